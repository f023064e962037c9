package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;

/**
 * Definition d'un tableau WLangage.<br>
 * Un tableau est l'assemblage d'objet nommes indicees.<br>
 */
public abstract class WDTableauSimple2 extends WDObjet {
	/**
	 * Sous-tableaux (tableau multidimensions)
	 */
	protected WDTableauSimple2[] subTableaux;
	/**
	 * Valeurs contenues dans le tableau (tableau lineaire)
	 */
	protected WDObjet[] valeurs;
	/**
	 * Nombre de niveaux du tableau.
	 */
	protected int indexDimensionCourante;
	/**
	 * Taille du tableau
	 */
	protected int nbElement;
	/**
	 * Nombre de dimension
	 */
	protected int nbDimension;
	/**
	 * Type des elements stockes dans le tableau.
	 */
	protected int typeElement;
	
	/**
	 * Nombre de colonnes si tableau multi-colonnes
	 */
	protected int tailleSecondeDimension=0;
	/**
	 * Contient le nombre d'elements dans chaque dimension du tableau.
	 */
	protected int[] nbElementParDimension;
	/**
	 * Position en cours dans le tableau
	 */
	protected int indexRecherche=0;
	/**
	 * Indique si la variable tableau est allouee
	 */
	protected boolean estInitialise = false;
	
	/**
	 * Constructeur des tableaux de classe
	 */
	protected Constructor constructeurClasse = null;
	/**
	 * Indique si le tableau est dynamique ou pas
	 */
	protected boolean avecDefaut = false;
	
	
	public WDObjet get(int p_nIndice) {
		if (p_nIndice<1 || p_nIndice>nbElement) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[19], indexDimensionCourante+"", nbElement+"", p_nIndice+""));
			return null;
		}
		if (valeurs==null) {
			return subTableaux[p_nIndice-1];
		}
		return valeurs[p_nIndice-1];
	}
	
	protected void liberationTableau() {
		
	}

	public void setValeur(WDObjet p_var) {
		if (indexDimensionCourante==1) {
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(chainesDecodees[13]));
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[12], nbDimension+"", (indexDimensionCourante-1)+""));							
			return;								
		}
	}

	public boolean isTableau() {
		return true;
	}
	
	/**
	 * Definit si le tableau stocke un tableau de classe.
	 * @return <code>true</code> si le tableau stocke un type classe ou enumeration<br>
	 * 		<code>false</code> si le tableau stocke un autre type de valeur.
	 */
	public final boolean isTableauClasse() {
		return (typeElement==37 || typeElement==36);
	}

	public WDObjet getValeur() {		
		return this;
	}
	
	public String getString() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[1], WDMSG.getFormattedTitle(chainesDecodees[2]), WDMSG.getFormattedTitle(chainesDecodees[23])));
		return null;
	}
	
	public int getInt() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[1], WDMSG.getFormattedTitle(chainesDecodees[2]), WDMSG.getFormattedTitle(chainesDecodees[17])));
		return 0;
	}

	public long getLong() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[1], WDMSG.getFormattedTitle(chainesDecodees[2]), WDMSG.getFormattedTitle(chainesDecodees[0])));
		return 0;
	}

	public double getDouble() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[1], WDMSG.getFormattedTitle(chainesDecodees[2]), WDMSG.getFormattedTitle(chainesDecodees[21])));
		return 0;
	}

	public boolean getBoolean() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[1], WDMSG.getFormattedTitle(chainesDecodees[2]), WDMSG.getFormattedTitle(chainesDecodees[25])));
		return false;
	}

	public String getDate() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[1], WDMSG.getFormattedTitle(chainesDecodees[2]), WDMSG.getFormattedTitle(chainesDecodees[9])));
		return null;
	}

	public String getHeure() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[1], WDMSG.getFormattedTitle(chainesDecodees[2]), WDMSG.getFormattedTitle(chainesDecodees[8])));
		return null;
	}
	
	public String getDateHeure() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[1], WDMSG.getFormattedTitle(chainesDecodees[2]), WDMSG.getFormattedTitle(chainesDecodees[18])));
		return null;
	}
	
	public BigDecimal getMonetaire() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(chainesDecodees[1],WDMSG.getFormattedTitle(chainesDecodees[2]), WDMSG.getFormattedTitle(chainesDecodees[5])));
		return null;
	}

	public WDObjetChaine opPlus(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], "+", WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));
		return null;
	}
	
	public WDObjetChaine opMoins(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], "-", WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));
		return null;
	}

	public WDObjetChaine opMult(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], "*", WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return null;
	}

	public WDObjetChaine opDiv(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], "/", WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return null;
	}

	public boolean opSup(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], ">", WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return false;
	}

	public boolean opSupEgal(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], chainesDecodees[6], WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return false;
	}

	public boolean opInf(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], "<", WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return false;
	}

	public boolean opInfEgal(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], chainesDecodees[4], WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return false;
	}

	public boolean opEgal(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], "=", WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return false;
	}

	public boolean opDiff(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], chainesDecodees[11], WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return false;
	}

	public WDObjetChaine opInc() {
		WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(chainesDecodees[15]));
		return null;
	}

	public WDObjetChaine opDec() {
		WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(chainesDecodees[22]));
		return null;
	}

	public boolean opCommencePar(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], chainesDecodees[7], WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return false;
	}

	public boolean opEgalSouple(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3],  chainesDecodees[20], WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return false;
	}

	public boolean opEgalTresSouple(WDObjet p_var) {
		WDObjet var;
		var = p_var.getValeur();
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(chainesDecodees[3], chainesDecodees[14], WDMSG.getFormattedTitle(chainesDecodees[2]), var.getNomType()));		
		return false;
	}

	public String getNomType() {
		return WDMSG.getFormattedTitle(chainesDecodees[2]);
	}

	public int getTypeVar() {
		return 34;
	}

	public String getMessageMauvaisePropriete(String p_prop) {
		return WDMSG.getFormattedMessage(chainesDecodees[10]);
	}
	
	/**
	 * Retourne le nombre de dimension du tableau.
	 * @return nombre de dimension.
	 */
	public int getNbDimension() {
		return nbDimension;
	}
	
	/**
	 * Retourne le nombre de colonne du tableau.
	 * @return nombre de colonne du tableau
	 */
	public int getNbColonne() {
		return tailleSecondeDimension;
	}
	
	/**
	 * Tester si le tableau est dynamique ou non
	 * @return <code>true</code> si le tableau est dynamique<br>
	 * 			<code>false</code> si le tableau est predimensionne.
	 */
	public abstract boolean estDynamique();
	
	/**
	 * Test si le tableau a ete alloue (ne pas confondre avec la definition de la variable).<br>
	 * @return <code>true</code> si le tableau a ete alloue.<br>
	 * 			<code>false</code> sinon.
	 */
	public boolean estAlloue() {
		return estInitialise;
	}
	
	/**
	 * Indication si un tableau est Nul (jamais alloue).
	 * @return <code>true</code> si le tableau n'a jamais ete alloue.<br>
	 * 			<code>false</code> si le tableau a ete alloue.
	 * @see #isNotNull()
	 */
	public boolean isNull() {
		return !estInitialise;
	}

	/**
	 * Indication si un tableau n'est pas NUl (alloue).
	 * @return <code>true</code> si le tableau a ete alloue.<br>
	 * 			<code>false</code> si le tableau n'a jamais ete alloue.
	 */
	public boolean isNotNull() {
		return estInitialise;
	}

	/**
	 * Lecture du nombre d'elements dans la dimension cible.
	 * @param p_dimension dimension concernee (a partir de 1).
	 * @return 0 si aucun element (ou dimension invalide).<br>
	 * 				Sinon le nombre d'elements de la cible.
	 */
	public int getNbElement(int p_dimension) {
		if (nbElementParDimension!=null && p_dimension>0 && p_dimension<=nbElementParDimension.length) {
			return nbElementParDimension[p_dimension-1];
		}
		return 0;
	}
	
	/**
	 * Lecture du nombre d'elements pour chaque dimension du tableau.
	 * @return table contenant le nombre de cellules pour chaque dimension du tableau (peut etre <code>null</code>)
	 */
	public int[] getNbElementParDimension() {
		return nbElementParDimension;
	}

	/**
	 * Lecture du nombre d'elements d'un tableau lineaire.
	 * @return 0 si aucun element.<br>
	 * 				Sinon le nombre d'elements du tableau.
	 */
	public int getNbElement() {
		if (valeurs!=null) {
			return valeurs.length;
		}
		if (subTableaux!=null) {
			return subTableaux.length;
		}
		return 0;
	}
	
	/**
	 * Lecture du type des elements stockes dans le tableau.
	 * @return Le type des elements stockes dans le tableau.
	 */
	public int getTypeElement() {
		return typeElement;
	}
	
	public abstract int ajouterElement(WDObjet p_valeur) throws WDException;

	public abstract int insererElement(WDObjet p_valeur, int p_nPosition) throws WDException;
	
	public abstract void supprimerElement(int p_nPosition) throws WDException;

	public abstract void viderTableau() throws WDException;

	public abstract void copierTableau(WDTableauSimple2 p_SourceTable) throws WDException;

	public abstract void trier(boolean p_bAscendant) throws WDException;

	public abstract void trierTableauClasse(String p_sProprieteCompare) throws WDException;

	public abstract void trierTableauAvecCallback(WDCallback p_callBack) throws WDException;
	
	public abstract void trierColonne(int p_nOrdreTri, boolean p_bAscendant) throws WDException;

	public abstract void trierColonnes(int[] p_pOrdreTri) throws WDException;

	public abstract int recherche(WDObjet[] p_values, WDObjet p_searchValue, int p_searchStart, int p_searchEnd, int p_searchedCol)  throws WDException;

	public abstract int rechercheTableauClasse(WDObjet[] p_values, String[] p_searchedFields, WDObjet[] p_searchValues, int p_searchStart, int p_searchEnd) throws WDException;

	public abstract int rechercheMultiColonne(WDObjet[] p_searchedColumn, WDObjet[] p_searchValues, int p_searchStart, int p_searchEnd, int[] p_searchedCols) throws WDException;

	public abstract int rechercheDichotomique(WDObjet[] p_values, WDObjet p_searchValue, int p_searchedCol)  throws WDException;

	public abstract int rechercheDichotomiqueClasse(WDObjet[] p_values, WDObjet[] p_searchValues, String[] p_searchedFields) throws WDException;
	
	public abstract void redimensionner(int[] p_dimensions, int p_value2);

	/**
	 * Tire le tableau des valeurs (verifier la classe de l'objet par vous meme par utilisation de <code>isTableauClasse()</code>).
	 * @return le tableau des objets contenus dans le tableau
	 */
	public WDObjet[] getTableau() {
		// Le tableau peut contenir des objets ou des tableaux
		if (valeurs==null) {
			return subTableaux;
		}
		return valeurs;
	}
	
	/**
	 * Methode permettant de recuperer directement les valeurs contenu dans le tableau si c'est bien le cas (cad un tableau lineaire avec valeurs simples)
	 * @return La liste des valeurs du tableau ou <code>null</code> si le tableau n'est pas de ce type.
	 */	
	public WDObjet[] getTabValeur() {
		return valeurs;
	}
	
	/**
	 * Methode permettant de recuperer directement les tableaux contenu dans le tableau si c'est bien le cas (cad un tableau multidimensions)
	 * @return La liste des tableau du tableau ou <code>null</code> si le tableau n'est pas de ce type.
	 */
	public WDTableauSimple2[] getTabTableau() {
		return subTableaux;
	}

	public WDObjet getElement(String p_nomField) {
		WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(chainesDecodees[16]));
		return null;
	}
	
	/**
	 * Recherche le constructeur sans parametre de la classe des elements du tableau.
	 * @param p_nomClasseTableau Le chemin complet et valide de la classe a instancier
	 * @return Le constructeur pour l'instanciation de la classe precisee, <code>null</code> en cas d'echec
	 */
	protected Constructor getConstructeurClasseTableau(String p_nomClasseTableau) {
		Class classe ;
		try {
			classe = Class.forName(p_nomClasseTableau);
			try {
				Constructor constructeur = classe.getConstructor(null);
				constructeur.setAccessible(true);
				return constructeur;
			} catch (NoSuchMethodException e) {
				WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(chainesDecodees[24]));
				return null;
			}
		} catch (WDException e) {
			throw e;
		} catch (Exception e1) {
			return null;
		}
	}	
	
	private static String[] chainesDecodees = {
		xorDecode(stringToChars(".DK\\\u000f?SOP\u0015(%")),
		xorDecode(stringToChars("?OIF\u00135SM\\\u0002)TTW")),
		xorDecode(stringToChars(".DK\\\u000f.\\YU\u0015;H")),
		xorDecode(stringToChars("?OIF\u001f*XIX\u0004?HI")),
		xorDecode(stringToChars("F ")),
		xorDecode(stringToChars(".DK\\\u000f7RU\\\u0004;TI\\")),
		xorDecode(stringToChars("D ")),
		xorDecode(stringToChars("! ")),
		xorDecode(stringToChars(".DK\\\u000f2XNK\u0015")),
		xorDecode(stringToChars(".DK\\\u000f>\\O\\")),
		xorDecode(stringToChars("?OIF\u0004;_W\\\u0011/BKK\u001f*OR\\\u0004?")),
		xorDecode(stringToChars("F#")),
		xorDecode(stringToChars("?OIF\u0004;_W\\\u0011/BZ_\u0016?^OX\u00043RUF\u00143P")),
		xorDecode(stringToChars("?OIF\u0004;_W\\\u0011/BZ_\u0016?^OX\u00043RU")),
		xorDecode(stringToChars("\u0004c")),
		xorDecode(stringToChars("?OIF\u001f*XIX\u0004?HIF\u00194^")),
		xorDecode(stringToChars("?OIF\u0004;_W\\\u0011/BKK\u001f*OR\\\u0004?")),
		xorDecode(stringToChars(".DK\\\u000f?SOP\u0015(")),
		xorDecode(stringToChars(".DK\\\u000f>\\O\\\u0018?HI\\")),
		xorDecode(stringToChars("?OIF\u0004;_W\\\u0011/BRW\u00143^^")),
		xorDecode(stringToChars("\u0004 ")),
		xorDecode(stringToChars(".DK\\\u000f(X^U")),
		xorDecode(stringToChars("?OIF\u001f*XIX\u0004?HIF\u0014?^")),
		xorDecode(stringToChars(".DK\\\u000f9UZP\u001e?")),
		xorDecode(stringToChars("?OIF\u00136\\HJ\u0015%NZW\u0003%^TW\u0003.ONZ\u0004?HI")),
		xorDecode(stringToChars(".DK\\\u000f8RTU\u0015?S")),
	};
	private static char[] stringToChars(String p_Texte) {
		char chars[] = p_Texte.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0]^0x50);
		}
		return chars;
	}
	private static String xorDecode(char[] p_Texte){
		for(int i=0,max=p_Texte.length;i<max;i++){
			p_Texte[i] = (char) (p_Texte[i]^((new int[]{0x7a,0x1d,0x1b,0x19,0x50})[i%5]));
		}
		return new String(p_Texte).intern();
	}
}
