package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.Constructor;

public class WDTableauFixe extends WDTableauSimple2
{
	private static String[] messages = {
		  decodeString(toXorChars("\u001c\u00101\u0017,\u0018\u0000/\r9\u000c\u001d%\u0001 \u001c")),
		  decodeString(toXorChars("\u001c\u00101\u00177\u0009\u00071\u0009,\u0010\r-\u00171\u0014\u0012,\u001b+\u0010\u0000/\r")),
		  decodeString(toXorChars("\u001c\u00101\u00175\u001c\u000f,\u0001*\u001c\u001d*\u0006+\u000c\u0004%\u0001+\u0018\u000c7\r")),
		  decodeString(toXorChars("\u001c\u00101\u00176\u000c\u000e/\u00171\u0017\u0016&\u001a<\u0010\u0016")),
		  decodeString(toXorChars("\u001c\u00101\u0017*\u001c\u0006*\u0005=\u0017\u0011*\u00076\u0006\u0016\"\n4\u001c\u00036\u0017>\u0010\u001a&"))
	};
	
	public WDTableauFixe(int _nbDimension, int[] _tailleTableau,
			int _indDimCourante, int _typeElement, String _nomClasse,
			boolean isAvecDefaut) {
		this(_nbDimension, _tailleTableau, _indDimCourante, _typeElement, _nomClasse,
				null, isAvecDefaut);
	}

	public WDTableauFixe(int _nbDimension, int[] _tailleTableau,
			int _indDimCourante, int _typeElement, String _nomClasse) {
		this(_nbDimension, _tailleTableau, _indDimCourante, _typeElement, _nomClasse,
				null, false);
	}

	public WDTableauFixe(int _nbDimension, int[] _tailleTableau,
			int _indDimCourante, int _typeElement) {
		this(_nbDimension, _tailleTableau, _indDimCourante, _typeElement,
				"", null, false);
	}

	public WDTableauFixe(int _nbDimension, int[] _tailleTableau,
			int _indDimCourante, int _typeElement, String nomClasse,
			Constructor constructeur, boolean isAvecDefaut) {

		// Memorisation du type des elements du tableau.
		typeElement = _typeElement;
		// Verification de l'initialisation d'un WDObjet par defaut pour chaque
		// element du tableau
		avecDefaut = isAvecDefaut;

		if (isTableauClasse()) {
			if (constructeur == null) {
				constructeurClasse = getConstructeurClasseTableau(nomClasse);
			} else {
				constructeurClasse = constructeur;
			}
		}

		// Copie du nombre de dimension du tableau.
		nbDimension = _tailleTableau.length;
		// Memorisation de l'index de la dimension a laquelle correspond le
		// tableau courant.
		indexDimensionCourante = _indDimCourante+1;
		// Memorisation du nombre d'element dans chaque dimension du tableau.
		nbElementParDimension = _tailleTableau;
		if (nbDimension > 1) {
			tailleSecondeDimension = _tailleTableau[1];
		}
		// Memorisation de la taille de la dimension courant du tableau.
		nbElement = _tailleTableau[_indDimCourante];
		// Allocation des sous-tableaux ou des elements du tableaux suivant la
		// taille des dimensions.
		try {
		    if (_nbDimension>1) {
				subTableaux = new WDTableauFixe[_tailleTableau[_indDimCourante]];
				_nbDimension--;
				_indDimCourante++;
				for (int i = 0; i < subTableaux.length; i++) {
					subTableaux[i] = new WDTableauFixe(_nbDimension,
							_tailleTableau, _indDimCourante, _typeElement,
							"", constructeurClasse, avecDefaut);
				}
				valeurs = null;
		    } else {
		    	subTableaux = null;
		    	
		    	valeurs = new WDObjet[_tailleTableau[_indDimCourante]];
		        for (int i = 0; i < valeurs.length; i++) {		            
		            valeurs[i] = ObjetFactory.creerObjet(_typeElement, constructeurClasse, avecDefaut);
		        }
		    }
		} catch (OutOfMemoryError e) {
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(messages[2]));
		}
		estInitialise=true;
	}

	@Override
	public boolean estDynamique() {
		return false;
	}

	@Override
	public boolean isTableauFixe() {
		return true;
	}

	public boolean isNull() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[3], getNomType()));
		return false;
	}

	public boolean isNotNull() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[3], getNomType()));
		return true;
	}


	public int ajouterElement(WDObjet _item) throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "") + "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public int insererElement(WDObjet _item, int _position)
			throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public void supprimerElement(int _position) throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public void viderTableau() throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public void copierTableau(WDTableauSimple2 pdt) throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}


	public void trier(boolean isAscending) throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public void trierTableauClasse(String nomMethode) throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public void trierTableauAvecCallback(WDCallback callback)
			throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public void trierColonne(int numeroColonne, boolean isAscending)
			throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public void trierColonnes(int listeColonnes[]) throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public int recherche(WDObjet[] _data, WDObjet _donneeRecherchee,
			int _iDimension, int _nbDim, int _iCaseIndexPrecedente)
			throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public int rechercheTableauClasse(WDObjet[] _data, String[] _occurrencesPrecedentes,
			WDObjet[] _pRitems, int _nbItem, int _iDimension)
			throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public int rechercheMultiColonne(WDObjet[] _data,
			WDObjet[] _pRitems, int _nbItem, int _iDimension,
			int[] _listeColonnes) throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public int rechercheDichotomique(WDObjet[] _data,
			WDObjet _donneeRecherchee, int _iDimension) throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}

	public int rechercheDichotomiqueClasse(WDObjet[] _data,
			WDObjet[] _pRitems, String[] _occurrencesPrecedentes)
			throws WDException {
		throw new WDException(
				WDMSG.getMessageWithArg(messages[1], "")
						+ "\n" + WDMSG.getFormattedMessage(messages[0]));
	}


	public void redimensionner(int[] sizeAllocation,	int taillePourAllocation) {
		WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(messages[4]));
	}

	private static char[] toXorChars(String in) {

		char[] charArray = in.toCharArray();
		if (charArray.length == 1) {
			charArray[0] = (char) (charArray[0] ^ 120);
		}
		return charArray;

	}

	private static String decodeString(char[] in) {

		char cleBase[] = new char[]{'Y', 'B', 'c', 'H', 'x'};

		for (int i = 0, in_length = in.length; i < in_length; i++) {
			char charDecode;
			char charCle = cleBase[i % 5];
			charDecode = in[i];
			in[i] = ((char) (charDecode ^ charCle));
		}
		return new String(in).intern();
	}

}
