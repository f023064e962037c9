package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDSuperChamp;
import fr.pcsoft.wdjava.framework.ihm.ElementParent;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.StringTokenizer;

public class WDIndirection {
	public static boolean active;

	private static String[] labels = {decodeString(toXorChars("6}")), decodeString(toXorChars("]\u0001&\\\u001fV\u0017=Q\u0013[\u0007=L\u0018")),
			decodeString(toXorChars("]\u0001&\\\u001fV\u0017=Q\u0013[\u0007=L\u0018G\u0005=G\u0013"))};

	
	public static WDObjet get(String variable) {
		return get(variable, 0);
	}

	public static WDObjet get(String variable, int mode) {
		if (variable == null || variable.equals(""))
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(labels[2]));

		WDObjet wdObj = null;

		if (variable.indexOf('.') != -1) {
			if (variable.indexOf(labels[0])!=-1
					|| variable.startsWith(".")
					|| variable.endsWith(".")) {
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(labels[1], variable));
			}
			else {
				StringTokenizer st = new StringTokenizer(variable, ".");
				if (st.countTokens() > 2)
					wdObj = findObject(st.nextToken(), 4);

				else {
					switch (mode) {
						case 0 :
							String firstName=st.nextToken();
							wdObj = findObject(firstName, 3);
							
							if (wdObj==null) {
								wdObj = findObject(firstName, 4);
							}
							break;
						case 4 :
							wdObj = findObject(st.nextToken(), 4);
							break;
						case 5 :
							wdObj = findObject(st.nextToken(), 4);

							break;
						case 6 :
							wdObj = findObject(st.nextToken(), 3);

							break;
					}
				}

				while (wdObj != null && st.hasMoreTokens())
					wdObj = rechercherVariableDans(st.nextToken(), wdObj, mode);
			}
		}
		else
			wdObj = findObject(variable, mode);

		if (wdObj == null) 
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(labels[1], variable));
		
		return wdObj;
	}

	public static WDObjet get2(String variable, int mode) {
		if (variable == null || variable.equals(""))
			return null;
		
		WDObjet wdObj = null;

		if (variable.indexOf('.') != -1) {
			if (variable.indexOf(labels[0])!=-1
				|| variable.startsWith(".")
				|| variable.endsWith(".")) {
				return null;
			}
			StringTokenizer st = new StringTokenizer(variable, ".");
			if (st.countTokens() > 2)
				wdObj = findObject(st.nextToken(), 4);

			else {
				switch (mode) {
					case 0 :
						String firstName=st.nextToken();
						wdObj = findObject(firstName, 3);
						
						if (wdObj==null) {
							wdObj = findObject(firstName, 4);
						}
						break;
					case 4 :
						wdObj = findObject(st.nextToken(), 4);
						break;
					case 5 :
						wdObj = findObject(st.nextToken(), 4);

						break;
					case 6 :
						wdObj = findObject(st.nextToken(), 3);

						break;
				}
			}

			while (wdObj != null && st.hasMoreTokens())
				wdObj = rechercherVariableDans(st.nextToken(), wdObj, mode);
		}
		else
			wdObj = findObject(variable, mode);
		
		return wdObj;
	}

	
	// The search mode selects a range of lookup levels, tried in order until an object is found
	private static WDObjet findObject(String prNom, int prModeRecherche) {
		WDContexte ctx=WDAppelContexte.getContexte();
		String nomMin = prNom.toLowerCase();
		WDObjet result = null;

		int i;
		int nBorneMaxMode;

		switch (prModeRecherche) {
			case 1 : {
			
				i = 5;
				nBorneMaxMode = 6;

				break;
			}
			case 3 : {
				
				i = 6;
				nBorneMaxMode = 7;

				break;
			}
			case 4 : {
				
				i = 2;
				nBorneMaxMode = 6;
				break;
			}
			case 5 : {
				
				i = 0;
				nBorneMaxMode = 2;
				break;
			}
			case 8 : {
				
				i = 7;
				nBorneMaxMode = 8;
				break;
			}
			case 6 :
			default : {
				
				i = 0;
				nBorneMaxMode = 8;
			}
		}

		while (result == null && i < nBorneMaxMode) {
			
			i++;

			switch (i) {
				case 1 : {

					if (ctx.getFenetreEnCours() != null)
						result = findObjectInWindow(nomMin, ctx.getFenetreEnCours());

					break;
				}

				case 2 : {
					
					result = ctx.getProjetEnCours().chercheVariableGlobale(nomMin);
					
					break;
				}

				case 3 : {
					
					if (ctx.getObjetEnCours() != null)
						result =ctx.getObjetEnCours().getFils(nomMin);

					break;
				}

				case 4 : {
					
					if (ctx.getObjetEnCours() != null)
						result =ctx.getObjetEnCours().getFrere(nomMin);

					break;
				}
				case 5 : {
					
					if (ctx.getFenetreEnCours() != null && ctx.getFenetreEnCours().estOuverte())
						result = ctx.getFenetreEnCours().getConteneur().getFils(nomMin);

					break;
				}

				case 6 : {
									
					result = ctx.getProjetEnCours().getFenetre(nomMin);
					if (result != null && !((WDFenetre) result).estOuverte())
						result = null;
					break;
				}

				case 7 : {
					
					result = WDAPIHF.chercheFichier(nomMin);
					break;
				}
				case 8 : {
					
					result = GestionnaireHF.getInstance().chercheObjet(nomMin);
					break;
				}
			}
		}

		return result;
	}

	public static WDObjet rechercherVariableDans(String prNom, WDObjet prObj, int prModeRecherche) {
		WDObjet retour = null;
		
		if (prObj.isFichier()) {
			
			if (prModeRecherche == 0 || prModeRecherche == 6) {
				
				String prNomNormalise = WDAPIChaine.supprimerAccent(prNom.toLowerCase());
				retour = ((HyperFileFile) prObj).getFieldByKey(prNomNormalise);

				if (retour == null) {
					
					retour = ((HyperFileFile) prObj).getRelationSource(prNomNormalise);
				}
			}
		}
		else if (prObj.isFenetre()) {

			WDFenetre fenetre = (WDFenetre) prObj;
			if (prModeRecherche == 0 || prModeRecherche == 5)
				
				retour = fenetre.chercheVariableGlobale(prNom);

			if (retour == null && (prModeRecherche == 0 ||
								   prModeRecherche == 4 ||
								   prModeRecherche == 1))
				
				retour = fenetre.getConteneur().getFils(prNom);
		}
		else if (prObj.isSuperChamp()) {

			WDSuperChamp superChamp = (WDSuperChamp) prObj;
			
			if (prModeRecherche == 0 || prModeRecherche == 5) 
				
				retour = superChamp.chercheVariableGlobale(prNom);

			if (retour == null && (prModeRecherche == 0 ||
								   prModeRecherche == 4 ||
								   prModeRecherche == 1))
				
				retour = superChamp.getFils(prNom);
		}
		else if (prObj.isNoeud()) {

			if (prModeRecherche == 0 || prModeRecherche == 4) {
				ElementParent fenetreParent = (ElementParent) prObj;
				retour = fenetreParent.getFils(prNom);
			}
		}
	
		return retour;

	}

	private static WDObjet findObjectInWindow(String prNom,
			WDFenetre prFenetre) {
		WDObjet result = null;
		WDFenetre fCourant = null;

		result = prFenetre.chercheVariableGlobale(prNom);

		if (result == null && prFenetre.getFenetreMere() != null
				&& prFenetre.getFenetreMere() != prFenetre) {
			
			return findObjectInWindow(prNom, prFenetre.getFenetreMere());
		}
		return result;
	}

	private static char[] toXorChars(String labelSrc)
	{
		char[] labelTar = labelSrc.toCharArray();
		if (labelTar.length == 1)
		{
			labelTar[0] = (char) (labelTar[0] ^ 0x56);
		}
		return labelTar;
	}
	private static String decodeString(char[] xorLabel)
	{
		for (int i = 0, len = xorLabel.length; i < len; i++) xorLabel[i] = (char) (xorLabel[i] ^ switch(i%5) {
			case 0: yield 24;
			case 1: yield 83;
			case 2: yield 116;
			case 3: yield 3;
			default: yield 86;
		});
		return (new String(xorLabel)).intern();
	}

}
