package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.dialog.TimedOptionPane;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

public class WDAPIFenetre
{
   private static final int
      FIRST_OPTION  = 0,
      SECOND_OPTION = 1;

   
   // Liste des chaines codées
   private static String [] 
      stringTable=
      {

         decodeChars( encodeChars( "P\u0012g[\u0008S\u001fv\\\u001aF\u001e`]" ) )
         ,decodeChars( encodeChars( "S\u0003a[\u0008S\u001fvP\u001cS\u000ezJ\u001aD\u001efR\u000fT\u001dv" ) )
         ,decodeChars( encodeChars( "S\u0003a[\u001eW\u0003rI\u000bB\u0003v[\u0007X\u0007rH\u0007R\u0014" ) )
         ,decodeChars( encodeChars( "S\u0003a[\u0008S\u001fvP\u001cS\u000eeA\u001c_\u0017zA\u001c" ) )
         ,decodeChars( encodeChars( "S\u0003a[\u0008S\u001fvP\u001cS\u000ezJ\rY\u001f}Q\u000b" ) )
         ,decodeChars( encodeChars( "B\u0008cA\u0011P\u0014}A\u001aD\u0014" ) )
         ,decodeChars( encodeChars( "S\u0003a[\u001aO\u0001v[\u001eW\u0003rI\u000bB\u0003v" ) )
         ,decodeChars( encodeChars( "S\u0003a[\u0008Y\u001fpP\u0007Y\u001f" ) )
         ,decodeChars( encodeChars( "" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0007U\u001e}M\u001dS" ) )
         
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001fv\\\u001aF\u001e`\\" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001fv\\\u001a^\u0010fP" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001fzJ\u001aF\u001e`]" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0001C\u0007aA\u001dY\u0014fV" ) )
         ,decodeChars( encodeChars( "T\u0005}[\u0001]" ) )
         ,decodeChars( encodeChars( "T\u0005}[\u000fX\u001ffH\u000bD" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001fzJ\u001a^\u0010fP" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0001C\u0007aA" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001fgE\u0007Z\u001dv" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001faA\u001eS\u0018}P" ) )
         
         ,decodeChars( encodeChars( "T\u0005}[\u0001C\u0018" ) )
         ,decodeChars( encodeChars( "T\u0005}[\u0000Y\u001f" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0003W\u0009zI\u0007E\u0014" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u0003~A" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001fzJ\u001aZ\u0010aC" ) )
         ,decodeChars( encodeChars( "" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001fzJ\u001aF\u001e`\\" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001fzI\u000fQ\u0014uK\u0000R" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u0008S\u001fv\\\u001aZ\u0010aC" ) )
         ,decodeChars( encodeChars( "P\u0012g[\u001cS\u0002gE\u001bD\u0014" ) )
      };
          

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un entier
    */
   public static WDEntier ouiNon( String texte )
   {
      return new WDEntier( showYesNoDialog( texte , FIRST_OPTION ) );
   }

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut Indique le bouton activé par défaut.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un entier
    */
   public static WDEntier ouiNon( int parDefaut , String texte )
   {
      return new WDEntier( showYesNoDialog( texte , parDefaut == FIRST_OPTION ? SECOND_OPTION : FIRST_OPTION ) );
   }

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut True active le premier bouton par défaut, False le second.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un entier
    */
   public static WDEntier ouiNon( boolean parDefaut , String texte )
   {
      return new WDEntier( showYesNoDialog( texte , parDefaut ? FIRST_OPTION : SECOND_OPTION ) );
   }


   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un entier
    */
   public static WDEntier ouiNon( String texte , String[] mots )
   {
      StringBuffer tmp = new StringBuffer( texte );
      for( int i = 0 ; i < mots.length ; i++ )
      {
         tmp.append( "\n" ).append( mots[i] );
      }
      return new WDEntier( showYesNoDialog( tmp.toString() , FIRST_OPTION ) );
   }

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut Indique le bouton activé par défaut.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un entier
    */
   public static WDEntier ouiNon( int parDefaut , String texte , String[] mots )
   {
      StringBuffer tmp = new StringBuffer( texte );
      for( int i = 0 ; i < mots.length ; i++ )
      {
         tmp.append( "\n" ).append( mots[i] );
      }

      return new WDEntier( showYesNoDialog( tmp.toString() , parDefaut == FIRST_OPTION ? SECOND_OPTION : FIRST_OPTION ) );
   }

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut True active le premier bouton par défaut, False le second.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un entier
    */
   public static WDEntier ouiNon( boolean parDefaut , String texte , String[] mots )
   {
      StringBuffer tmp = new StringBuffer( texte );
      for( int i = 0 ; i < mots.length ; i++ )
      {
         tmp.append( "\n" ).append( mots[i] );
      }

      return new WDEntier( showYesNoDialog( tmp.toString() , parDefaut ? FIRST_OPTION : SECOND_OPTION ) );
   }

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un entier
    */
   public static WDEntier yesNo( String texte )
   {
      return ouiNon( texte );
   }

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut Indique le bouton activé par défaut.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un entier
    */
   public static WDEntier yesNo( int parDefaut , String texte )
   {
      return ouiNon( parDefaut , texte );
   }

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut True active le premier bouton par défaut, False le second.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un entier
    */
   public static WDEntier yesNo( boolean parDefaut , String texte )
   {
      return ouiNon( parDefaut , texte );
   }


   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un entier
    */
   public static WDEntier yesNo( String texte , String[] mots )
   {
      return ouiNon( texte , mots );
   }

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut Indique le bouton activé par défaut.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un entier
    */
   public static WDEntier yesNo( int parDefaut , String texte , String[] mots )
   {
      return ouiNon( parDefaut , texte , mots );
   }

   /**
    * Retourne la valeur "oui" ou "non" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut True active le premier bouton par défaut, False le second.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un entier
    */
   public static WDEntier yesNo( boolean parDefaut , String texte , String[] mots )
   {
      return ouiNon( parDefaut , texte , mots );
   }
   
   
   /**
    * Retourne la valeur "vrai" ou "faux" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un booléen
    */
   public static WDBooleen okAnnuler( String texte )
   {
      return new WDBooleen( showOkCancelDialog( texte , FIRST_OPTION ) );
   }

   /**
    * Retourne la valeur "vrai" ou "faux" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut True active le premier bouton par défaut, False le second.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un booléen
    */
   public static WDBooleen okAnnuler( boolean parDefaut , String texte )
   {
      return new WDBooleen( showOkCancelDialog( texte , parDefaut ? FIRST_OPTION : SECOND_OPTION ) );
   }

   /**
    * Retourne la valeur "vrai" ou "faux" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un booléen
    */
   public static WDBooleen okAnnuler( String texte , String[] mots )
   {
      StringBuffer tmp = new StringBuffer( texte );
      for( int i = 0 ; i < mots.length ; i++ )
      {
         tmp.append( "\n" ).append( mots[i] );
      }
      return new WDBooleen( showOkCancelDialog( tmp.toString() , FIRST_OPTION ) );
   }

   /**
    * Retourne la valeur "vrai" ou "faux" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut True active le premier bouton par défaut, False le second.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un booléen
    */
   public static WDBooleen okAnnuler( boolean parDefaut , String texte , String[] mots )
   {
      StringBuffer tmp = new StringBuffer( texte );
      for( int i = 0 ; i < mots.length ; i++ )
      {
         tmp.append( "\n" ).append( mots[i] );
      }

      return new WDBooleen( showOkCancelDialog( tmp.toString() , parDefaut ? FIRST_OPTION : SECOND_OPTION  ) );
   }
   

   /**
    * Retourne la valeur "vrai" ou "faux" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un booléen
    */
   public static WDBooleen okCancel( String texte )
   {
      return okAnnuler( texte );
   }

   /**
    * Retourne la valeur "vrai" ou "faux" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut True active le premier bouton par défaut, False le second.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @return Retourne un booléen
    */
   public static WDBooleen okCancel( boolean parDefaut , String texte )
   {
      return okAnnuler( parDefaut , texte );
   }

   /**
    * Retourne la valeur "vrai" ou "faux" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un booléen
    */
   public static WDBooleen okCancel( String texte , String[] mots )
   {
      return okAnnuler( texte , mots );
   }

   /**
    * Retourne la valeur "vrai" ou "faux" selon la réponse de l'utilisateur à un message présenté dans une
    * boîte de dialogue.
    *
    * @param parDefaut True active le premier bouton par défaut, False le second.
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    * @return Retourne un booléen
    */
   public static WDBooleen okCancel( boolean parDefaut , String texte , String[] mots )
   {
      return okAnnuler( parDefaut , texte , mots );
   } 
   
   
   /**
    * Affiche une boîte de dialogue contenant un message à l'utilisateur.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    */
   public static void info( String texte )
   {
      showInfoDialog( texte );
   }

   /**
    * Affiche une boîte de dialogue contenant un message à l'utilisateur.
    *
    * @param texte Texte d'information présenté dans la boîte de dialogue.
    * @param mots Lignes ajoutées à la suite du texte.
    */
   public static void info( String texte , String[] mots )
   {
      StringBuffer tmp = new StringBuffer( texte );
      for( int i = 0 ; i < mots.length ; i++ )
      {
         tmp.append( "\n" ).append( mots[i] );
      }
      
      showInfoDialog( tmp.toString() );
   }

   
   public static void ouvreSoeur( WDObjet objet )
   {
      WDFenetre fenetre=findWindow( objet , WDMSG.getMessage( stringTable[13] ) );
      fenetre.ouvre( 2 , null );
   }

   public static void ouvreSoeur( WDObjet objet , WDObjet[] parametres )
   {
      WDFenetre fenetre=findWindow( objet , WDMSG.getMessage( stringTable[13] ) );
      fenetre.ouvre( 2 , parametres );
   }

   public static void openSister( WDObjet objet )
   {
      ouvreSoeur( objet );
   }

   public static void openSister( WDObjet objet , WDObjet[] parametres )
   {
      ouvreSoeur( objet , parametres );  
   }

   public static WDObjet ouvre( WDObjet objet )
   {
      WDFenetre fenetre=findWindow( objet , WDMSG.getMessage( stringTable[17] ) );
      fenetre.ouvre( 1 , null );
      return fenetre.getValeurRenvoyee();
   }

   public static WDObjet ouvre( WDObjet objet , WDObjet[] parametres )
   {
      WDFenetre fenetre=findWindow( objet , WDMSG.getMessage( stringTable[17] ) );
      fenetre.ouvre( 1 , parametres );
      return fenetre.getValeurRenvoyee();
   }

   public static WDObjet open( WDObjet objet )
   {
      return ouvre( objet );
   }

   public static WDObjet open( WDObjet objet , WDObjet[] parametres )
   {
      return ouvre( objet , parametres );
   }

   /**
    * Fermer la fenêtre en cours.
    */
   public static void ferme()
   {
      if(WDAppelContexte.getContexte().getFenetreEnCours()!=null)
      {
         WDAppelContexte.getContexte().getFenetreEnCours().ferme( true , null );
      }
   }

   /**
    * Ferme une fenêtre ouverte par la fonction OUVRE, OUVRESOEUR.
    *
    * @param fenetre Nom de la fenêtre à fermer ou objet de type fenêtre.
    */
   public static void ferme( WDObjet fenetre )
   {
      findWindow( fenetre , WDMSG.getMessage( stringTable[23] ) ).ferme( true , null );
   }

   /**
    * Ferme une fenêtre et lui affecte en plus une valeur à renvoyer.
    *
    * @param fenetre Nom de la fenêtre à fermer ou objet de type fenêtre.
    * @param valeurRenvoyee Valeur renvoyée par la fenêtre.
    * @return La valeur renvoyée
    */
   public static WDObjet ferme( WDObjet fenetre , WDObjet valeurRenvoyee )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[23] ) );
      if( valeurRenvoyee != null )
      {
         win.setValeurRenvoyee( valeurRenvoyee );
      }
      else
      {
         win.setValeurRenvoyee( new WDChaine( "" ) );
      }
      win.ferme( true , null );
      return valeurRenvoyee;
   }

   /**
    * Fermer la fenêtre en cours.
    */
   public static void close()
   {
      ferme();
   }

   /**
    * Ferme une fenêtre ouverte par la fonction OUVRE, OUVRESOEUR.
    *
    * @param fenetre Nom de la fenêtre à fermer ou objet de type fenêtre.
    */
   public static void close( WDObjet fenetre )
   {
      ferme( fenetre );
   }

   /**
    * Ferme une fenêtre et lui affecte en plus une valeur à renvoyer.
    *
    * @param fenetre Nom de la fenêtre à fermer ou objet de type fenêtre.
    * @param valeurRenvoyee Valeur renvoyée par la fenêtre.
    * @return La valeur renvoyée
    */
   public static WDObjet close( WDObjet fenetre , WDObjet valeurRenvoyee )
   {
      return ferme( fenetre , valeurRenvoyee );
   }



   public static WDBooleen fenImageFond( WDObjet fenetre , String imageFond , int mode )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[27] ) );
      boolean res=win.setImageFond( imageFond , mode );
      return new WDBooleen( res );
   }

   public static WDBooleen winBackgroundImage( WDObjet fenetre , String imageFond , int mode )
   {
      return fenImageFond( fenetre , imageFond , mode );
   }

   public static WDEntier fenIntHaut( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[16] ) );
      int height=win.getConteneur().getCompPrincipal().getHeight();
      return new WDEntier( height );
   }
   public static WDEntier fenIntHaut()
   {
      return fenIntHaut( new WDChaine("") );
   }
   public static WDEntier winIntHeight( WDObjet fenetre )
   {
      return fenIntHaut( fenetre );
   }
   public static WDEntier winIntHeight()
   {
      return fenIntHaut();
   }

   public static WDEntier fenIntLarg( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[24] ) );
      int width=win.getConteneur().getCompPrincipal().getWidth();
      return new WDEntier( width );
   }
   public static WDEntier fenIntLarg()
   {
      return fenIntLarg( new WDChaine("") );
   }
   public static WDEntier winIntWidth( WDObjet fenetre )
   {
      return fenIntLarg( fenetre );
   }
   public static WDEntier winIntWidth()
   {
      return fenIntLarg();
   }

   public static WDEntier fenIntPosX( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[26] ) );
      Point p=win.getConteneur().getCompPrincipal().getLocationOnScreen();
      return new WDEntier( (int)p.getX() );
   }
   public static WDEntier fenIntPosX()
   {
      return fenIntPosX( new WDChaine("") );
   }
   public static WDEntier winIntXPos( WDObjet typeElement )
   {
      return fenIntPosX( typeElement );
   }
   public static WDEntier winIntXPos()
   {
      return fenIntPosX();
   }

   public static WDEntier fenIntPosY( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[12] ) );
      Point p=win.getConteneur().getCompPrincipal().getLocationOnScreen();
      return new WDEntier( (int)p.getY() );
   }
   public static WDEntier fenIntPosY()
   {
      return fenIntPosY( new WDChaine("") );
   }
   public static WDEntier winIntYPos( WDObjet typeElement )
   {
      return fenIntPosY( typeElement );
   }
   public static WDEntier winIntYPos()
   {
      return fenIntPosY();
   }




   public static WDEntier fenExtHaut( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[11] ) );
      int height=win.getFenetre().getHeight();
      return new WDEntier( height );
   }
   public static WDEntier fenExtHaut()
   {
      return fenExtHaut( new WDChaine("") );
   }
   public static WDEntier winOutHeight( WDObjet fenetre )
   {
      return fenExtHaut( fenetre );
   }
   public static WDEntier winOutHeight()
   {
      return fenExtHaut();
   }

   public static WDEntier fenExtLarg( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[28] ) );
      int width=win.getFenetre().getWidth();
      return new WDEntier( width );
   }
   public static WDEntier fenExtLarg()
   {
      return fenExtLarg( new WDChaine("") );
   }
   public static WDEntier winOutWidth( WDObjet fenetre )
   {
      return fenExtLarg( fenetre );
   }
   public static WDEntier winOutWidth()
   {
      return fenExtLarg();
   }

   public static WDEntier fenExtPosX( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[10] ) );
      Point p=win.getFenetre().getLocationOnScreen();
      return new WDEntier( (int)p.getX() );
   }
   public static WDEntier fenExtPosX()
   {
      return fenExtPosX( new WDChaine("") );
   }
   public static WDEntier winOutXPos( WDObjet typeElement )
   {
      return fenExtPosX( typeElement );
   }
   public static WDEntier winOutXPos()
   {
      return fenExtPosX();
   }

   public static WDEntier fenExtPosY( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[0] ) );
      Point p=win.getFenetre().getLocationOnScreen();
      return new WDEntier( (int)p.getY() );
   }
   public static WDEntier fenExtPosY()
   {
      return fenExtPosY( new WDChaine("") );
   }
   public static WDEntier winOutYPos( WDObjet typeElement )
   {
      return fenExtPosY( typeElement );
   }
   public static WDEntier winOutYPos()
   {
      return fenExtPosY();
   }




   public static void fenRepeint()
   {
      WDFenetre win=WDAppelContexte.getContexte().getFenetreEnCours();
      if(win!=null)win.getConteneur().getCompPrincipal().repaint();
   }

   public static void fenRepeint( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[19] ) );
      win.getConteneur().getCompPrincipal().repaint();
   }

   public static void winRedraw()
   {
      fenRepeint();
   }

   public static void winRedraw( WDObjet fenetre )
   {
      fenRepeint( fenetre );
   }

   public static void iconise()
   {
      WDFenetre win=WDAppelContexte.getContexte().getFenetreEnCours();
      if( win != null && !win.estApplet() && win.getFenetre() instanceof Frame )
      {
         ( (Frame)win.getFenetre() ).setExtendedState( Frame.ICONIFIED );
      }
   }

   public static void iconise( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[9] ) );
      if( win != null && !win.estApplet() && win.getFenetre() instanceof Frame )
      {
         ( (Frame)win.getFenetre() ).setExtendedState( Frame.ICONIFIED );
      }
   }

   public static void iconize( WDObjet fenetre )
   {
      iconise( fenetre );
   }

   public static void iconize()
   {
      iconise();
   }

   public static void maximise( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[22] ) );
      if( win!= null && !win.estApplet() && win.getFenetre() instanceof Frame )
      {
         ( (Frame)win.getFenetre() ).setExtendedState( Frame.MAXIMIZED_BOTH );
      }
   }

   public static void maximise()
   {
      final WDFenetre win=WDAppelContexte.getContexte().getFenetreEnCours();
      if( win != null && !win.estApplet() && win.getFenetre() instanceof Frame )
      {
         ( (Frame)win.getFenetre() ).setExtendedState( Frame.MAXIMIZED_BOTH );
      }
   }

   public static void maximize( WDObjet fenetre )
   {
      maximise( fenetre );
   }

   public static void maximize()
   {
      maximise();
   }

   public static void restaure( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[29] ) );
      if( win != null && !win.estApplet() && win.getFenetre() instanceof Frame )
      {
         ( (Frame)win.getFenetre() ).setExtendedState( Frame.NORMAL );
      }
   }

   public static void restaure()
   {
      WDFenetre win=WDAppelContexte.getContexte().getFenetreEnCours();
      if( win != null && !win.estApplet() && win.getFenetre() instanceof Frame )
      {
         ( (Frame)win.getFenetre() ).setExtendedState( Frame.NORMAL );
      }
   }

   public static void restore( WDObjet fenetre )
   {
      restaure( fenetre );
   }

   public static void restore()
   {
      restaure();
   }

   public static WDEntier nombreFenetre()
   {
      WDFenetre win=WDAppelContexte.getContexte().getFenetreEnCours();
      if(win!=null)
      {
         return new WDEntier( win.getNbFenetreOuverte() );

      }else
      {
         return new WDEntier( 0 );
      }
   }

   public static WDEntier windowsCount()
   {
      return nombreFenetre();
   }


   public static void raz( boolean detruit )
   {
      WDFenetre win=WDAppelContexte.getContexte().getFenetreEnCours();
      if(win!=null)
      {
         win.getConteneur().raz( !detruit );
      }

   }
   public static void raz()
   {
      raz( false );
   }
   public static void reset( boolean detruit )
   {
      WDAPIFenetre.raz( detruit );
   }
   public static void reset()
   {
      WDAPIFenetre.raz();
   }


   public static WDEntier fenTaille( WDObjet fenetre )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[18] ) );
      if( win != null && !win.estApplet() && win.getFenetre() instanceof Frame )
      {
         if( ( (Frame)win.getFenetre() ).getExtendedState() == Frame.MAXIMIZED_BOTH )
         {
            return new WDEntier( 2 );
         }

         if( ( (Frame)win.getFenetre() ).getExtendedState() == Frame.ICONIFIED )
         {
            return new WDEntier( 1 );
         }

         return new WDEntier( 0 );
      }
      return new WDEntier( 0 );
   }
   public static WDEntier fenTaille()
   {
      return fenTaille( new WDChaine("") );
   }

   public static WDEntier fenTaille( WDObjet fenetre , int frameState )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[18] ) );

      if( win != null && !win.estApplet() && win.getFenetre() instanceof Frame )
      {
         int         returnValue = 0;

         if( ( (Frame)win.getFenetre() ).getExtendedState() == Frame.MAXIMIZED_BOTH )
         {
            returnValue = 2;
         }
         else
         {
            if( ( (Frame)win.getFenetre() ).getExtendedState() == Frame.ICONIFIED )
            {
               returnValue = 1;
            }
         }

         switch( frameState )
         {
            case 2:
               ( (Frame)win.getFenetre() ).setExtendedState( Frame.MAXIMIZED_BOTH );
               break;

            case 1:
               ( (Frame)win.getFenetre() ).setExtendedState( Frame.ICONIFIED );
               break;

            case 0:
               ( (Frame)win.getFenetre() ).setExtendedState( Frame.NORMAL );
               break;
         }
         return new WDEntier( returnValue );
      }
      return new WDEntier( 0 );
   }

   /**
    * Redimensionner une fenêtre.
    *
    * @param fenetre Nom de la fenêtre à redimensionner ou objet de type fenêtre.
    * @param largeur Nouvelle largeur de la fenêtre en pixels. Si elle vaut -1, la largeur n'est
    * pas modifiée.
    * @param hauteur Nouvelle hauteur de la fenêtre en pixels. Si elle vaut -1, la hauteur n'est
    * pas modifiée.
    */
   public static void fenTaille( WDObjet fenetre , int largeur , int hauteur )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[18] ) );
      if( win != null && !win.estApplet() )
      {
         final Window frame = win.getFenetre();
         int         width = largeur;
         int         height = hauteur;

         if( width == -1 )
         {
            width = frame.getWidth();
         }

         //Si l'on ne spécifie pas la hauteur, on garde la hauteur précédente
         if( height == -1 )
         {
            height = frame.getHeight();
         }

         frame.setSize( new Dimension( width , height ) );
         win.getConteneur().getPanel().repaint();
      }

   }

   /**
    * Déplacer et/ou redimensionner une fenêtre.
    *
    * @param fenetre Nom de la fenêtre à redimensionner ou objet de type fenêtre.
    * @param posX Nouvelle position en X de la fenêtre. Si elle vaut -1, la position n'est pas modifiée.
    * @param posY Nouvelle position en Y de la fenêtre. Si elle vaut -1, la position n'est pas modifiée.
    * @param largeur Nouvelle largeur de la fenêtre en pixels. Si elle vaut -1, la largeur n'est
    * pas modifiée.
    * @param hauteur Nouvelle hauteur de la fenêtre en pixels. Si elle vaut -1, la hauteur n'est
    * pas modifiée.
    */
   public static void fenTaille( WDObjet fenetre , int posX , int posY , int largeur , int hauteur )
   {
      WDFenetre win=findWindow( fenetre , WDMSG.getMessage( stringTable[18] ) );
      if( win != null && !win.estApplet() )
      {
         final Window     frame = win.getFenetre();
         int         x = posX , y = posY , width = largeur , height = hauteur;

         if( width == -1 )
         {
            width = frame.getWidth();
         }

         if( height == -1 )
         {
            height = frame.getHeight();
         }

         if( x == -1 )
         {
            x = frame.getX();
         }

         if( y == -1 )
         {
            y = frame.getY();
         }

         frame.setBounds( x , y , width , height );
         win.getConteneur().getPanel().repaint();

      }
   }

   public static WDEntier winSize( WDObjet fenetre )
   {
      return fenTaille( fenetre );
   }

   public static WDEntier winSize()
   {
      return fenTaille();
   }

   public static WDEntier winSize( WDObjet fenetre , int frameState )
   {
      return fenTaille( fenetre , frameState );
   }

   public static void winSize( WDObjet fenetre , int width , int height )
   {
      fenTaille( fenetre , width , height );
   }

   public static void winSize( WDObjet fenetre , int xPos , int yPos , int width , int height )
   {
      fenTaille( fenetre , xPos , yPos , width , height );
   }
   
   
   public static void titreEnCours(String titre)
   {
      WDFenetre win = WDAppelContexte.getContexte().getFenetreEnCours();
      if (win != null)
      {
         win.setTitle( titre );
      }
   }
   
   public static WDChaine fenEnCours()
   {
      WDFenetre win = WDAppelContexte.getContexte().getFenetreFocus();
      if (win != null)
      {
         return win.getNom();
      }
      return new WDChaine();
   }
   
   public static WDChaine fenEnExecution()
   {
      WDFenetre win = WDAppelContexte.getContexte().getFenetreEnCours();
      if (win != null)
      {
         return win.getNom();
      }
      return new WDChaine();
   }

   // Renvoie 1 si le premier bouton est choisi, 0 sinon
   private static int showYesNoDialog( String message , int defaultButton )
   {
      int option = 0;

      Object[] options = { WDMSG.getFormattedError( stringTable[20] ), 
                           WDMSG.getFormattedError( stringTable[21] ) };

      WDFenetre win=WDAppelContexte.getContexte().getFenetreEnCours();

      TimedOptionPane  optionPane = new TimedOptionPane(message ,
                                                        2 ,
                                                        0 ,
                                                        options ,
                                                        options[defaultButton] ,
                                                        win);

      optionPane.showDialog();

      switch( optionPane.computeSelectedIndex() )
      {
         case 0:
            option = 1;
            break;
         case 1:
            option = 0;
            break;
         default:
            option = 0;
            break;
      }
      return option;
   }
   
   // Renvoie true si le premier bouton est choisi, false sinon
   private static boolean showOkCancelDialog(final String message , final int defaultButton)
   {
      boolean option = false;

      Object[] options = { WDMSG.getFormattedError( stringTable[14] ), 
                           WDMSG.getFormattedError( stringTable[15] ) };
      
      WDFenetre win=WDAppelContexte.getContexte().getFenetreEnCours();

      TimedOptionPane  optionPane = new TimedOptionPane(message ,
                                                        2 ,
                                                        0 ,
                                                        options ,
                                                        options[defaultButton] ,
                                                        win);      

      optionPane.showDialog();

      switch( optionPane.computeSelectedIndex() )
      {
         case 0:
            option = true;
            break;

         case 1:
            option = false;
            break;

         default:
            option = false;
            break;
      }
      
      return option;
   }

   private static void showInfoDialog( final String msg )
   {
      final WDFenetre win=WDAppelContexte.getContexte().getFenetreEnCours();
      TimedOptionPane optionPane=new TimedOptionPane( msg ,
                                                   1,
                                                   win );

      optionPane.showDialog();
   }
   

   // Retrouve la fenêtre désignée par un objet fenêtre, un nom ou une chaîne vide (fenêtre en cours)
   private static WDFenetre findWindow( WDObjet valeur , String fonction )
   {
      WDFenetre win=null;
      if( valeur == null )
      {
         valeur=new WDChaine( "" );
      }
      if( valeur.isFenetre() ) 
      {
         win=(WDFenetre)valeur;
      }
      else
         if( valeur.isObjetAPCode() )
         {
            WDProjet projet = WDAppelContexte.getContexte().getProjetEnCours();
            if (projet!=null)win = projet.getFenetre(valeur.getValeur().getString());
            if(win==null)
            {
               WDAPIJava.lancerErreur(WDMSG.getMessageWithArg( stringTable[7], fonction ) + "\n"
                                    + WDMSG.getMessageWithArg( stringTable[4],valeur.getNom().getString()));
            }
         }
         else
            if( valeur.isChaine() )
            {
               WDFenetre win2 = null;
               if( valeur.getString().equals( "" ) )
               {
                  win2 = WDAppelContexte.getContexte().getFenetreEnCours();
               }
               else
               {
                  win2 = WDAppelContexte.getContexte().getProjetEnCours().getFenetre( valeur.getString() );
               }
               if( win2 == null )
               {
                  WDAPIJava.lancerErreur(WDMSG.getMessageWithArg( stringTable[7] , fonction ) + "\n"
                                       + WDMSG.getMessageWithArg( stringTable[1] , valeur.getString() ) + "\n"
                                       + stringTable[8]
                                       + WDMSG.getMessageWithArg( stringTable[3] , valeur.getString() ) );
               }
               return win2;
            }
            else
            {
               WDAPIJava.lancerErreur(WDMSG.getMessageWithArg( stringTable[7] , fonction ) + "\n"
                                    + WDMSG.getMessageWithArg( stringTable[2] , "" ) + "\n"
                                    + WDMSG.getMessageWith2Args( stringTable[6], 
                                                                 valeur.getNomType() ,
                                                                 WDMSG.getFormattedTitle( stringTable[5])));
            }
      return win;
   }
   
   private static String prefixMessage( String message )
   {
      if( message == null )
      {
         message="";
      }
      return ( stringTable[25]+message ) ;
   }

   static private char[] encodeChars(String s)
   {
      final char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         chars[FIRST_OPTION] ^= 'N';
      }
      return chars;
   }

   // Décode les caractères par un XOR avec une clé cyclique de 5 valeurs
   static private String decodeChars(char[] chars)
   {
      for ( int i = 0; i<chars.length ; i++)
      {
         final char c;

         switch (i % 5)
         {
           case 0:
             c = '\026';
             break;
           case 1:
             c = 'Q';
             break;
           case 2:
             c = '3';
             break;
           case 3:
             c = '\004';
             break;
           default:
             c = 'N';
             break;
         }

         chars[i] = (char)(chars[i] ^ c);
      }

      return (new String(chars)).intern();
   }  
   
}
