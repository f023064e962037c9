package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Permet d'exploiter la persistance des éléments de l'IHM.
 *
 */
public class PersistenceManager {

   private static int mode = 0;
   private static PersistenceBase store = null;

   public static final String CHAINE_PERSISTANCE;

   private static String [] chaines;
   /**
    * Constante correspondant à la persistance par défaut
    */
   public static final int PERSISTANCE_REGISTRY = 0;
   /**
    * Constante correspondant à une persistance dans un fichier XML
    */
   public static final int PERSISTANCE_XML = 1;
   /**
    * Constante correspondant à une persistance dans un fichier INI
    */
   public static final int PERSISTANCE_INI = 3;

   private static final int PERSISTANCE_XML_MEMORY = 2;

   static {
      final String [] tab = new String[4];
      CHAINE_PERSISTANCE = decoder(preparer(":1)(\u0001\u0019 :5\u000b\u000f"));
      tab[0] = decoder(preparer("=\u0010\u0011:\u001e\u000b"));
      tab[1] = decoder(preparer("/\u0006\u0009\u0004%%\u0010\u001e\u00048/\u0006\u0008\u0012;>\u0015\u0015\u0018-"));
      tab[2] = decoder(preparer("D,67"));
      tab[3] = decoder(preparer("D=52"));
      chaines = tab;
   }

   static {
      store = new PreferencesPersistence(getProjectName());
   }

   /**
    * Renvoie l'instance chargée de l'opération de persistance.<br>
    * Cette instance peut être de type {@linkplain PreferencesPersistence}, {@linkplain XmlStore} ou {@linkplain IniStore}
    *
    * @return une instance de la classe gérant la persistance.
    */
   public static PersistenceBase getStore() {
      return store;
   }

   private static String getProjectName() {
      String nom = chaines[0];
      final WDProjet p = WDAppelContexte.getContexte() != null ? WDAppelContexte.getContexte().getProjetEnCours() : null;
      if(p != null) {
         nom = p.getNom();
      }
      return nom;
   }

   /**
    * Permet d'initialiser le mode de persistance qui sera utilisé pour sauvegarder
    * les informations spécifiques à l'IHM.<br>
    * Ce mode peut être :
    * <ul>
    * <li>Les préférences, par défaut :{@linkplain #PERSISTANCE_REGISTRY}
    * </li>
    * <li>La persistance dans un fichier XML local (si le paramètre <i>pChemin</i>
    * est indiqué) ou spécifique à l'application {@linkplain #PERSISTANCE_XML}
    * </li>
    * <li>La persistance via l'objet XML passé dans le paramètre <i>pChemin</i>, {@linkplain #PERSISTANCE_XML_MEMORY}
    * </li>
    * <li>Dans un fichier INI dont le chemin est précisé dans le paramètre <i>pChemin</i>, s'il est
    * ommis le fichier sera créée dans le répertoire de démarrage de l'application : {@linkplain #PERSISTANCE_INI}
    * </li>
    * </ul>
    *
    * @param pMode Le mode de persistance que l'on souhaite activer.
    * @throws WDException Si le mode de persistance spécifié n'est pas correct.
    */
   public static void open(final int pMode, final WDObjet pChemin) throws WDException {
      String chemin = "";
      switch(pMode) {
         case PERSISTANCE_REGISTRY :
            mode = pMode;
            store = new PreferencesPersistence(getProjectName());
            break;

         case PERSISTANCE_XML :
            mode = pMode;
            if(pChemin == null) {
               chemin = WDAPIFichier.fRepExe().getString() + "/" + getProjectName() + chaines[2];
            }
            else {
               chemin = pChemin.getString();
            }
            store = new XmlStore(chemin,null,0);
            break;

         case PERSISTANCE_XML_MEMORY:
            mode = pMode;
            store = new XmlStore(chemin,pChemin,1);
            break;

         case PERSISTANCE_INI :
            mode = pMode;
            if(pChemin == null) {
               chemin = WDAPIFichier.fRepExe().getString() + "/" + getProjectName() + chaines[3];
            }
            else {
               chemin = pChemin.getString();
            }
            store = new IniStore(chemin);
            break;

         default :
            throw new WDException(WDMSG.getMessage(chaines[1]));
      }
   }

   /**
    * Permet de forcer la persistance des informations en cours dans la mémoire et de
    * les enregistrer dans le support correspondant.
    * <p>
    * Seuls les modes de persistance XML ({@linkplain XmlStore}) sont concernés.
    */
   public static void flush(){
      if((mode == PERSISTANCE_XML) || (mode == PERSISTANCE_XML_MEMORY)) {
         ((XmlStore)store).save();
      }
   }

   // Prépare une chaîne chiffrée avant son déchiffrement
   private static char [] preparer(final String p) {
      char [] c = p.toCharArray();
      if(c.length == 1) {
         c[0] ^= 0x68;
      }
      return c;
   }

   // Déchiffre une chaîne par un XOR sur une clé de cinq caractères
   private static String decoder(final char [] p) {
      final int taille = p.length;
      final int t = taille;
      for(int i = 0; i < t; i++) {
         switch(i%5) {
            case 0 :
               p[i] = (char)(p[i]^0x6a);
               break;
            case 1 :
               p[i] = (char)(p[i]^0x54);
               break;
            case 2 :
               p[i] = (char)(p[i]^0x5b);
               break;
            case 3 :
               p[i] = (char)(p[i]^0x5b);
               break;
            default :
               p[i] = (char)(p[i]^0x68);
         }
      }
      return (new String(p)).intern();
   }
}
