/*
 * Defines a multi-line text field owned by an OngletPrincipal. Its static string table is unmasked
 * once, when the class loads. initialiserObjet then applies a fixed set of properties through the
 * inherited setters, covering font, name, checksum, position and size, anchoring, frames and
 * scroll-bar style. The window comes from the owning tab via OngletPrincipal.getFenetreParente.
 */
package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;

class ChampSaisieMultiLigneC extends WDChampSaisieMultiLigne {
	   /**
	    * The owning tab, read only to reach its parent window during initialisation.
	    */
	   final private OngletPrincipal fenetre;

	   // Chaînes stockées masquées, démasquées au chargement de la classe
	   private static String[] chaines = {decoder(versCaracteres("&Jkge\u0013")), decoder(versCaracteres("")),
	           decoder(versCaracteres("@\u001e4>?K\u00124::K\u001d711G\u001c4;")), decoder(versCaracteres("!jJWX\u001bGf"))};

	    // Constructeur de la classe
	   ChampSaisieMultiLigneC(OngletPrincipal pWD_Fenetre) {
		      super();
		      fenetre = pWD_Fenetre;		           	
	   }

	    // (Re)Initialise le champ a modifier
	   public void initialiserObjet() {
	      super.initialiserObjet();
	      setFenetre(OngletPrincipal.getFenetreParente(fenetre).getWDFenetreThis());
	      setXInterne(0);
	      setYInterne(2);
	      // chaines[0] is used both as the field font here and as the label style font further
	      // down, so changing it affects both.
	      setNouvellePolice(chaines[0], 8.250000000000000000E+000, false, false);
	      setQuid(2576799722965126845L);
	      setChecksum(chaines[2]);
	      setNom(chaines[3]);
	      setType(20001);
	      setBulle("");
	      setLibelle(chaines[1]);
	      setMenuContextuelSysteme();
	      setCurseurSouris(0);
	      setTypeSaisie(0);
	      setMasqueSaisie(new WDEntier(0));
	      setTaille(0);
	      setCouleur(0);
	      setCouleurFond(16777215);
	      setNavigable(true);
	      setEtatInitial(1);
	      setXInitial(73);
	      setYInitial(226);
	      setLargeurInitiale(463);
	      setHauteurInitiale(268);
	      setValeurInitiale("");
	      setPlan(0);
	      setClicDroit("");
	      setCadrageHorizontal(0);
	      setMotDePasse(false);
	      setAncrage(10);
	      setLargeurMin(0);
	      setHauteurMin(0);
	      setLargeurMax(134217727);
	      setHauteurMax(134217727);
	      setVisibleInitial(true);
	      setNumTab(8);
	      setAltitude(1);
	      setTauxAncrageDroite(1000);
	      setTauxAncrageLargeur(1000);
	      setTauxAncrageBas(1000);
	      setTauxAncrageHauteur(1000);
	      setDefilementHorizontal(false);
	      setDefilementVertical(true);
	      setAscenseurHorizontal(2);
	      setAscenseurVertical(0);
	      setSaisieObligatoire(false);
	      setEffacementAutomatique(true);
	      setFinSaisieAutomatique(false);
	      setLettreAppel(65535);
	      setSelectionEnAffichage(true);
	      setNullSiVide(false);
	      setPersistant(false);
	      setPresenceLibelle(true);
	      setStyleLibelle(0, chaines[0], -1.100000000000000000E+001, false, false, 4);
	      setCadreExterieur(1, -1, 14737632, 12632256, 4, 4);
	      setCadreInterne(23, -1, 12946258, 4524800, 4, 4);
	      setStyleAscenseur(17, 14215660, 16635331, 16777215, 8355711, 4, 4);
	      activerEcoute();	   
	   }
	   
	   /**
	    * Left empty, so this field registers no event listener, unlike BoutonCopiePresse, which
	    * enables click listening here.
	    */
	   public void activerEcoute() {
		   
	   }

	   /**
	    * Only a one-character input is pre-XORed with 8; empty or longer strings pass through
	    * unchanged. For one character, decoder then XORs index 0 with 114, so the net key is 8 ^
	    * 114 = 122.
	    */
	   private static char[] versCaracteres(String chaine) {
	      char[] caracteres = chaine.toCharArray();
	      if (caracteres.length == 1) {
	         caracteres[0] ^= 8;
	      }
	      return caracteres;
	   }

	    // Demasque les caracteres par XOR avec une cle cyclique
	   private static String decoder(char[] caracteres) {
	      // The key depends on i % 5. Indices 0, 5, 10… use 114, indices 1, 6… use 43 and index 2
	      // uses 3. Remainders 3 and 4 both use 8. Because XOR undoes itself, the same sequence
	      // also produces the stored form.
	      for (int i = 0; i < caracteres.length; i++) {
	         int cle;
	         switch (i % 5) {
	            case 0:
	               cle = 114;
	               break;
	            case 1:
	               cle = 43;
	               break;
	            case 2:
	               cle = 3;
	               break;
	            case 3:
	               cle = 8;
	               break;
	            default:
	               cle = 8;
	               break;
	         }
	         caracteres[i] = (char) (caracteres[i] ^ cle);
	      }
	      // intern makes equal decoded strings share one pooled instance.
	      return new String(caracteres).intern();
	   }
}
