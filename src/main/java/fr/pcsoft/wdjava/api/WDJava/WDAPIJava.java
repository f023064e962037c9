package fr.pcsoft.wdjava.api.WDJava;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.ElementParent;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.StringCharacterIterator;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class WDAPIJava
{
	// Type d'objet
	private static final int TYPE_ANY = 0;
	private static final int TYPE_ARBRE = 1;
	private static final int TYPE_LISTE = 2;
	private static final int TYPE_TABLE = 3;
	private static final int TYPE_COLONNE = 4;
	private static final int TYPE_CHAMP_LISTE = 5;
	private static final int TYPE_COLONNE_COMBO = 6;
	private static final int TYPE_LIBELLE = 7;
	private static final int TYPE_COMBO = 8;
	private static final int TYPE_NOEUD = 9;
	private static final int TYPE_FENETRE = 10;

	private static Font defaultFont = new Font(dechiffrer(toXorChars("CP\u000evVv")),0,11);
	
	private static final Color selectionColor = new Color(SystemColor.textHighlight.getRed(),SystemColor.textHighlight.getGreen(),SystemColor.textHighlight.getBlue(),80);

	public static boolean actif = false;

	// Chaines techniques
	private static String[] CHAINES = {dechiffrer(toXorChars("9\u001f")),dechiffrer(toXorChars("Rc4F|R\u007f#KzCx)W")),
		dechiffrer(toXorChars("+\u001e\u0013'")),dechiffrer(toXorChars("+\u001e\u000emV{\u000f")),dechiffrer(toXorChars("+Y\u0012tW)")),dechiffrer(toXorChars("+DX"))     };
	
	public static void lancerErreur(String pszMessage) throws WDException
	{
		throw new WDException(pszMessage,true);
	}
	public static void lancerErreurTitre(String pszMessage, String pszTitle) throws WDException
	{
		throw new WDException(pszMessage,pszTitle,true);
	}
	public static void lancerErreurCode(String pszMessage, String pszImage, int iCode) throws WDException
	{
		throw new WDException(pszMessage,pszImage,iCode,true);
	}
	public static void lancerErreurComplete(String pszMessage, String pszImage, String pszDetail, int iCode) throws WDException
	{
		throw new WDException(pszMessage,pszImage,pszDetail,iCode,true);
	}
	public static void lancerErreurDetail(String pszMessage, String pszImage, String pszDetail) throws WDException
	{
		throw new WDException(pszMessage,pszImage,pszDetail,true);
	}
	
	/**
	 * Affiche un message d'information (non bloquant pour le traitement : pas d'exception).
	 */
	public static void afficherMessage(String pszMessage)
	{
		javax.swing.JOptionPane.showMessageDialog(null, pszMessage);
	}

	public static void erreurGeneration(String pszMessage)
	{
		if (WDAppelContexte.getContexte().getProjetEnCours() != null && WDAppelContexte.getContexte().getProjetEnCours().getFichierErrWL() != null)
		{
			try
			{			 
				FileOutputStream io = new FileOutputStream(WDAppelContexte.getContexte().getProjetEnCours().getFichierErrWL());
				io.write(pszMessage.getBytes());
				io.close();
					
				WDContexte context = WDAppelContexte.getContexte();
			
				if (context != null)
					context.terminerApplication();
				else
					System.exit(0);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			// Test d'une erreur de generation de code
			if (WDAPIFenetre.ouiNon(WDMSG.getFormattedErrorWithArg(CHAINES[1],pszMessage)).getInt() == 0)
			{
				WDContexte context = WDAppelContexte.getContexte();
		
				if (context != null)
					context.terminerApplication();
				else
					System.exit(0);
			}
		}
	}
		
	public static Color couleurDepuisCode(int pi_color)
	{
		Color col = null;

		switch(pi_color)
		{
			case 0xF1000000:
				col = SystemColor.controlLtHighlight;
				break;
			case 0xF1800000:
				col = SystemColor.controlLtHighlight;
				break;
			case 0xF2000000:
				col = SystemColor.control;
				break;
			case 0xF3000000:
				col = SystemColor.controlShadow;
				break;
			case 0xF3800000:
				col = SystemColor.controlDkShadow;
				break;
			case 0xF4000000:
				col = SystemColor.textText;
				break;
			case 0xF4800000:
				col = SystemColor.window;
				break;
			case 0xF5000000:
				col = SystemColor.textHighlight;
				break;
			case 0xF5800000:
				col = SystemColor.textHighlightText;
				break;
			case 0xF6000000:
				col = SystemColor.windowText;
				break;
			case 0xF6800000:
				col = SystemColor.scrollbar;
				break;
			case 0xF7000000:
				col = SystemColor.menuText;
				break;
			case 0xF7000001:
				col = SystemColor.menu;
				break;
			case 0xFFFFFFFF:
				col = new Color(255,0,255,0);
				break;
			default:
				col = new Color(((pi_color&0x000000FF)<<16)|(pi_color&0x0000FF00)|((pi_color&0x00FF0000)>>16));
				break;
		}

		return  col;
	}

	public static int codeCouleur(Color poCol)
	{
		int piCol ;
		
		if (poCol.getAlpha() == 0)
			piCol = 0xFFFFFFFF;
		else		
			piCol = (poCol.getRGB()&0x000000FF)<<16|(poCol.getRGB()&0x0000FF00)|(poCol.getRGB()&0x00FF0000)>>16;
		
		return piCol;
	}
	
	public static Color couleurEclaircie(Color poColor)
	{
		Color poNewColor = null;

		switch(poColor.getRGB())
		{
			default:
				poNewColor = new Color(Math.min(255,poColor.getRed()+64),Math.min(255,poColor.getGreen()+64),Math.min(255,poColor.getBlue()+64));
				break;		
			case 0xFF404040:
				poNewColor = SystemColor.controlShadow;
				break;
			case 0xFF808080:
				poNewColor = SystemColor.control;
				break;
			case 0xFFD4D0C8:
				poNewColor = SystemColor.controlLtHighlight;
				break;
			case 0xFFFFFFFF:
				poNewColor = Color.WHITE;
				break;
		}
		
		return poNewColor;
	}
	
	public static Color couleurAssombrie(Color poColor)
	{
		Color poNewColor = null;

		switch(poColor.getRGB())
		{
			default:
				poNewColor = new Color(Math.max(0,poColor.getRed()-64),Math.max(0,poColor.getGreen()-64),Math.max(0,poColor.getBlue()-64));
				break;
			case 0xFF808080:
				poNewColor = SystemColor.controlDkShadow;
				break;
			case 0xFFD4D0C8:
				poNewColor = SystemColor.controlShadow;
				break;
			case 0xFF404040:
				poNewColor = Color.BLACK;
				break;
			case 0xFFFFFFFF:
				poNewColor = SystemColor.control;
				break;
		}
		
		return poNewColor;
	}

	public static boolean estCouleurSysteme(Color poColor)
	{
		if (poColor instanceof SystemColor)
			return true;
		
		return false;
	}

	public static Color getSelectionColor()
	{
		return selectionColor;
	}

	/**
	 * Méthode convertissant une taille de police en points en une taille en pixels.
	 */
	public static int tailleEnPixels(double pdTaille)
	{
		if (pdTaille == 0d)
		{
			pdTaille = defaultFont.getSize();
		}
		else
		{
			pdTaille = Math.abs((int)Math.round(pdTaille*96/72));
		}
		return (int)pdTaille;
	}

	/**
	 * Méthode convertissant une taille de police en pixels en une taille en points.
	 */
	public static int tailleEnPoints(int piTaille)
	{
		return piTaille*72/96;
	}
	
	/**
	 * Fonction qui renvoie la valeur de pdTaille arrondie ; une valeur négative ou nulle est convertie en pixels.
	 */
	public static int arrondirTaille(double pdTaille)
	{
		if (pdTaille <= 0d)
			return tailleEnPixels(pdTaille);
		else
			return (int)Math.round(pdTaille);
	}

	public static Font creerPolice(String psNom, int piTaille, boolean pbGras, boolean pbItalique)
	{
		int piAttributs = Font.PLAIN;
		if (pbGras)
		{
			piAttributs = Font.BOLD;
		}
		if (pbItalique)
		{
			piAttributs |= Font.ITALIC;
		}
		if(piTaille <= 0)
		{
			piTaille = (int)Math.ceil((piTaille*58)/72);
		}
		
	    piTaille = arrondirTaille(piTaille);
	    return new Font(psNom, piAttributs, piTaille);
	}

	public static Font creerPoliceTaille(String psNom, double pdTaille, boolean pbGras, boolean pbItalique)
	{
		int piAttributs = Font.PLAIN;
		if (pbGras)
		{
			piAttributs = Font.BOLD;
		}
		if (pbItalique)
		{
			piAttributs |= Font.ITALIC;
		}
		if(pdTaille <= 0)
		{
			pdTaille = (int)Math.ceil((pdTaille*58)/72);
		}
		
	    int piTaille = tailleEnPixels(pdTaille);
	    return new Font(psNom, piAttributs, piTaille);
	}

	// Remplacer un texte par un autre
	public static String remplacerTexte(String pszSource, String pszSearch, String pszRemplace)
	{
		int iStart, iEnd;

		if (pszSearch.compareTo(pszRemplace) != 0)
		for (iStart = pszSource.indexOf(pszSearch);iStart != -1;iStart = pszSource.indexOf(pszSearch,iStart + pszRemplace.length()))
		{
			iEnd = iStart + pszSearch.length();
			pszSource = new StringBuffer().append(pszSource.substring(0,iStart)).append(pszRemplace).append(pszSource.substring(iEnd,pszSource.length())).toString();
		}
		return pszSource;
	}
	
	public static String traiterRaccourciLibelle(String pszStr, ElementFenetre pChamp)
	{
		// Recherche d'un caractère réserré &
		char chCur = 0;
		StringCharacterIterator iterator2;
		int iPosUnderline = -1;
		StringBuffer sRet = new StringBuffer();

		iterator2 = new java.text.StringCharacterIterator(pszStr);
		chCur = iterator2.first();
		for (int i=iterator2.getBeginIndex(); i < iterator2.getEndIndex(); i++)
		{
			if (chCur == '&')
			{
				char chNext = iterator2.next();
				i++;
				if (i < iterator2.getEndIndex())
				{
					sRet.append(chNext);
					if (chNext != '&')
						iPosUnderline = sRet.length()-1;
				}
				else
				{
					sRet.append(' ');
					iPosUnderline = sRet.length()-1;
				}
			}
			else
				sRet.append(chCur);

			// Récupérer le caractère suivant dans la chaine
			chCur = iterator2.next();
		}	
		

		// Si un caractère réservé & a été détecté
		if (iPosUnderline != -1)
		{
			if (pChamp != null && pChamp.getEtat().getInt() != 4)
			{
				pszStr = sRet.toString();
				sRet = new StringBuffer(CHAINES[4]);
				sRet.append(pszStr.substring(0,iPosUnderline));
				sRet.append(CHAINES[5]).append(pszStr.charAt(iPosUnderline)).append(CHAINES[2]);
				if (iPosUnderline != (sRet.length()-1))
					sRet.append(pszStr.substring(iPosUnderline+1,pszStr.length()));	
	
				sRet.append(CHAINES[3]);
				// enregistrer le nouveau caractère de déclenchement
				if (pChamp.isChamp())
					((WDChamp) pChamp).enregistrerLettreAppel(pszStr.charAt(iPosUnderline));
			}
		}
		// pour enlever un éventuel mot clé déjà mis en place au par avant
		else if (pChamp != null && pChamp.isChamp())
			((WDChamp) pChamp).enregistrerLettreAppel(-1);
		
		return sRet.toString();
	}	
	
	public static WDObjet trouverArbre(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_ARBRE); 
	}	
	public static WDObjet trouverObjetSpecial(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_FENETRE); 
	}	
	public static WDObjet trouverListe(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_LISTE); 
	}	
	public static WDObjet trouverTable(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_TABLE); 
	}	
	public static WDObjet trouverLibelle(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_LIBELLE); 
	}	
	public static WDObjet trouverNoeud(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_NOEUD); 
	}	
	public static WDObjet trouverColonne(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_COLONNE); 
	}	
	public static WDObjet trouverChampListe(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_CHAMP_LISTE); 
	}	
	public static WDObjet trouverColonneCombo(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_COLONNE_COMBO); 
	}	
	public static WDObjet trouverCombo(String plszNom)
	{
		return trouverObjet(plszNom,TYPE_COMBO); 
	}	
	public static WDObjet trouverObjet(String plszNom, int iType)
	{
		if (plszNom != null && !plszNom.equals(""))
		{
			WDObjet poObjet = null;

			if(plszNom.indexOf('.') != -1)
			{   
				if (plszNom.indexOf(CHAINES[0]) != -1 || plszNom.startsWith(".") || plszNom.endsWith("."))
					return null;
				
				java.util.StringTokenizer token = new java.util.StringTokenizer(plszNom,".");
				int q = token.countTokens();
				
				String pszCur = token.nextToken();
				poObjet = WDAPIJava.trouverObjetProche(pszCur,TYPE_ANY);

				q--; 

				while (poObjet != null && q > 1)
				{
					pszCur = token.nextToken();					
					poObjet = WDAPIJava.trouverFilsDe(pszCur, poObjet,TYPE_ANY);
					q--;
				}
				
				// maintenant enfin le dernier
				if (poObjet != null)
				{
					poObjet = WDAPIJava.trouverFilsDe(token.nextToken(), poObjet,iType);
				}				
			}
			else
			{
				// avec le type
				poObjet = WDAPIJava.trouverObjetProche(plszNom,iType);
			}
			
			return poObjet;
		}
		
		return null;
	}
	
	private static WDObjet trouverObjetProche(String plszNom, int iType)
	{	   
		ElementFenetre poObjet = null;
		ElementFenetre poObjetIdentifie = null;
		WDContexte context = WDAppelContexte.getContexte();
		int iZone = -1;
	
		// Tansforme le nom en minuculles
		plszNom = plszNom.toLowerCase();
	
		while (poObjet == null && (iZone = iZone+1) < 4)
		{
			switch(iZone)
			{
				case 0:				
					if (context.getObjetEnCours() != null)
						poObjet = context.getObjetEnCours().getFils(plszNom);
					break;
				case 1 :
					if (context.getObjetEnCours() != null)
						poObjet = context.getObjetEnCours().getFrere(plszNom);
					break;
				case 2 :
					if (context.getFenetreEnCours() != null)
						poObjet = context.getFenetreEnCours().getConteneur().getFils(plszNom, iType);
					break;
				case 3 :
					poObjet = context.getProjetEnCours().getFenetre(plszNom);
					// la fenêtre n'est retenue que si elle est ouverte
					if (poObjet != null && !((WDFenetre) poObjet).estOuverte())
						poObjet = null;
					break;
			}
			
			if (poObjet != null)
			{
				poObjetIdentifie = poObjet;
				if (!WDAPIJava.correspondType(poObjet,iType)) 				
					poObjet = null;
			}
		}
	
		// si pas trouvé, tant pis !
		return poObjetIdentifie;
	}
	
	private static WDObjet trouverFilsDe(String plszNom, WDObjet poObjet,int iType)
	{
		ElementFenetre poFils = null;
		if (poObjet.isFenetre())
		{
			poFils = ((WDFenetre) poObjet).getConteneur().getFils(plszNom, iType);
		}
		else if (poObjet.isNoeud())
		{
			poFils = ((ElementParent) poObjet).getFils(plszNom,iType);
		}
		
		return poFils;
	}

	public static boolean correspondType(WDObjet poObjet, int iType)
	{
		switch (iType)
		{
			case TYPE_ANY :
				return true;
			case TYPE_ARBRE :
				return poObjet.isArbre();
			case TYPE_LISTE :
				return poObjet.isListe();
			case TYPE_TABLE :
				return poObjet.isTable();
			case TYPE_COLONNE :
				return poObjet.isColonne();
			case TYPE_CHAMP_LISTE :	
				return poObjet.isChampListe();
			case TYPE_COLONNE_COMBO :
				return poObjet.isColonneCombo();
			case TYPE_LIBELLE :	
				return poObjet.isLibelle();
			case TYPE_COMBO :	
				return poObjet.isCombo();
		}
		
		return false;
	} 
	
	public static boolean extraireJar(String psJarFileName, String[] psNomJava)
	{
		boolean pbOk = true;

		try
		{
			JarFile jarFile = new JarFile(WDAPIFichier.formaterChemin(psJarFileName));
			Enumeration e = jarFile.entries();
			InputStream is;
			FileOutputStream fos;

			while (e.hasMoreElements())
			{
				JarEntry jentry = (JarEntry) e.nextElement();
				File file = new File((jentry).getName());

				if (psNomJava != null)
				{
					for (int i1=0; i1<psNomJava.length; i1++)
					{
						if (file.getName().equalsIgnoreCase(psNomJava[i1]))
						{
							is = jarFile.getInputStream(jentry);
							fos = new FileOutputStream(new File(psNomJava[i1]));
							while (is.available() > 0)
							{
							    fos.write(is.read());
							}
							fos.close();
							is.close();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			pbOk = false;
		}

		return pbOk;
	}

	public static boolean extraireRessource(String psNom)
	{
		boolean r = false;
		java.io.InputStream is = ClassLoader.getSystemClassLoader().getResourceAsStream(WDAPIFichier.formaterChemin(psNom));
		
		if (is != null)
		{
	    	BufferedInputStream in = new BufferedInputStream(is);
	    	BufferedOutputStream out = null;
	    	
		    // nom du nouveau fichier
		    String nomFile = WDAPIFichier.fExtraitChemin(psNom,12).getString();
		    
			try
			{	
				out = new BufferedOutputStream(new FileOutputStream(nomFile));
						
				int nbRead;
				byte[] buf = new byte[4096];
				
				while ( (nbRead = in.read(buf)) > 0)
					out.write(buf, 0, nbRead);
					
			    out.flush();
			    
			    r = true;
			}
			catch (java.io.IOException e)
			{
				r = false;
			} 
			finally 
			{
				try
				{
					in.close();
					if (out != null) out.close();
				}
				catch (java.io.IOException ioe)
				{
				}				
			}
		}
	    		
		return r;
	}	
		
	public static Font getDefaultFont()
	{
		return defaultFont;
	}

	/**
	 * Fonction qui prend une chaine en entrée et la convertit en nom identifiant :
	 * uniquement des caractères alphanumériques non accentués et des '_',
	 * le premier caractère étant retiré s'il est un chiffre
	 */
	public static String nettoyerNomIdentifiant(String plsName)
	{
		String pszId = WDAPIChaine.supprimerAccent(plsName);
		StringBuffer sb = new StringBuffer();
		final int piLen = pszId.length();
		
		for (int i=0;i<piLen;i++)
		{
			char ch = pszId.charAt(i);
			switch(ch)
			{
				case ' ':
				case '_':
					sb.append('_');
					break;
				case '@':
					sb.append('A');
					break;
				case '$':
					sb.append('S');
					break;
					
				default:
					if (Character.isLetterOrDigit(ch))
					{
						sb.append(ch);
					}
			}
		}
		pszId = sb.toString();
		
		if (pszId.equals(""))
			pszId = "_";
		
		// Si le premier caractère est un chiffre on l'enlève
		if (Character.isDigit(pszId.charAt(0)))
		{
			pszId = new StringBuffer().append("").append(pszId.substring(1,pszId.length())).toString();					
		}		
		
		return pszId;
	}

	/**
	 * Convertit la chaine en tableau de caractères ; pour une chaine d'un seul caractère, celui-ci est passé par un ou exclusif.
	 */
	private static char[] toXorChars(String psChaine) {
		char[] chaineEnCaracteres = psChaine.toCharArray();
		if (chaineEnCaracteres.length == 1) {
			chaineEnCaracteres[0] = (char)(chaineEnCaracteres[0]^0x3B);
		}
		return chaineEnCaracteres;
	}
	
	/**
	 * Déchiffrer le tableau de caractères par un ou exclusif afin d'accèder à la chaine d'origine.
	 * 
	 * @param paCaracteressXor	Le tableau de caractères à des chiffrer
	 * @return	La chaine dechiffrée
	 */
	private static String dechiffrer(char[] paCaracteressXor) {
	    char[] paCaracteresXorNonXored = paCaracteressXor;
		int iTailleTableau;
	    for (int iCpt = 0; iCpt<(iTailleTableau = paCaracteresXorNonXored.length); iCpt++) {
			switch(iCpt%5) {
			case 0:
			    paCaracteresXorNonXored[iCpt] = (char) (paCaracteresXorNonXored[iCpt] ^ 0x17);
			    break;
			case 1:
			    paCaracteresXorNonXored[iCpt] = (char) (paCaracteresXorNonXored[iCpt] ^ 0x31);
			    break;
			case 2:
			    paCaracteresXorNonXored[iCpt] = (char) (paCaracteresXorNonXored[iCpt] ^ 0x66);
			    break;
			case 3:
			    paCaracteresXorNonXored[iCpt] = (char) (paCaracteresXorNonXored[iCpt] ^ 0x19);
			    break;
			case 4:
			    paCaracteresXorNonXored[iCpt] = (char) (paCaracteresXorNonXored[iCpt] ^ 0x3B);
			    break;
			}
				
		}
		return new String(paCaracteresXorNonXored).intern();
	}	
}
