/*
 * Builds a mail-reading window with a refresh button, a four-column message table, a multi-line
 * body box and a close button, and fills the table from a POP3 mailbox. Each control is a nested
 * class that holds a reference back to the window. creerChamps creates the controls, and the
 * window's initialiserObjet then configures each one and registers it. declarerGlobale closes the
 * window when the server, user name or password held in GWDPWD_JavaMail's static fields is empty,
 * and init runs a refresh-button handler through the VM. A refresh click opens a POP3 session,
 * clears the table, adds one row per message read and closes the session; selecting a row copies
 * that row's hidden body column into the body box.
 */
import fr.pcsoft.wdjava.api.WDCOM.WDAPIEmail;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPITable;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDColonneTexteSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

/**
 * Controls are public fields so that nested handlers can reach sibling controls through their
 * fenetre reference, as the table's selection handler and the refresh button do.
 */
public class GWDFFen_LectureMailAppli extends WDFenetre
{
   public GWDBTNFERME mWD_BTNFERME;
   /**
    * Close button; apart from its layout, its only behaviour is closing the window on a left
    * click.
    */
   static class GWDBTNFERME extends WDBouton
   {
      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         // Appel des initialisations
         setFenetre(fenetre.getWDFenetreThis());
         setNouvellePolice("Tahoma",8.25,false,false);
         setQuid(2695120394730831742L);
         setChecksum("1614709846");
         setNom("BTNFERME");
         setType(4);
         setBulle("");
         setLibelle("Fermer");
         setMenuContextuelSysteme();
         setNote("");
         setCurseurSouris(0);
         setCouleur(0);
         setCouleurFond(12632256);
         setNavigable(true);
         setEtatInitial(0);
         // At x 529 with width 80, its right edge is at 609, in line with the refresh button; y
         // 404 leaves 6 units below the body box, which ends at 210 + 188 = 398.
         setXInitial(529);
         setYInitial(404);
         setLargeurInitiale(80);
         setHauteurInitiale(24);
         setPlan(0);
         setClicDroit("");
         setAncrage(5);
         setImageEtat(1);
         setImageFondEtat(5);
         setLargeurMin(0);
         setHauteurMin(0);
         setLargeurMax(134217727);
         setHauteurMax(134217727);
         setVisibleInitial(true);
         // Tab order across the window is refresh 1, table 2, body box 3, and this button 4.
         setNumTab(4);
         setAltitude(1);
         setTauxAncrageDroite(1000);
         setTauxAncrageLargeur(1000);
         setTauxAncrageBas(1000);
         setTauxAncrageHauteur(1000);
         setLettreAppel(65535);
         setTypeBouton(3);
         setPresenceLibelle(true);
         setImage("",0,1);
         setLibelleVAlign(1);
         setLibelleHAlign(4);
         setImageFondTroisImage(true);
         setImageFond("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\backg_btn_5.gif",1,0,2);
         // Ecouteurs 
         activerEcoute();
         
         // Fin d'initialisation
      }
      /**
       * Registers the click listener that clicSurBoutonGauche depends on.
       */
      @Override
      public void activerEcoute()
      {
         activerEcouteurClic();
      }
      @Override
      public void clicSurBoutonGauche()
      {
         // Base click handling runs before the window is closed.
         super.clicSurBoutonGauche();
         WDAPIFenetre.ferme();
      }
      /**
       * Owning window, set once in the constructor and read by setFenetre.
       */
      private final GWDFFen_LectureMailAppli fenetre;
      GWDBTNFERME(GWDFFen_LectureMailAppli _fth)
      {
         super();
         fenetre=_fth;
      }
   }
   public GWDTXT_CORPS mWD_TXT_CORPS;
   /**
    * Multi-line field that shows the body of the selected message; the table's selectionLigne
    * handler sets its value.
    */
   static class GWDTXT_CORPS extends WDChampSaisieMultiLigne
   {
      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         // Appel des initialisations
         setFenetre(fenetre.getWDFenetreThis());
         setRectLibelle(0,0,609,17);
         setXInterne(4);
         setYInterne(17);
         setNouvellePolice("MS Shell Dlg",8.25,false,false);
         setQuid(2695120394730897278L);
         setChecksum("1614782328");
         setNom("TXT_CORPS");
         setType(20001);
         setBulle("");
         setLibelle("Corps du message");
         setMenuContextuelSysteme();
         setNote("");
         setCurseurSouris(0);
         setTypeSaisie(0);
         setMasqueSaisie(new WDEntier(0));
         setTaille(0);
         setCouleur(-167772160);
         setCouleurFond(16777215);
         setNavigable(true);
         setEtatInitial(0);
         // Starts at y 210, just below the table, which spans y 36 to 36 + 173 = 209; its width of
         // 609 matches the table's.
         setXInitial(6);
         setYInitial(210);
         setLargeurInitiale(609);
         setHauteurInitiale(188);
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
         setNumTab(3);
         setAltitude(2);
         setTauxAncrageDroite(1000);
         setTauxAncrageLargeur(1000);
         setTauxAncrageBas(1000);
         setTauxAncrageHauteur(1000);
         setDefilementHorizontal(false);
         setDefilementVertical(true);
         setAscenseurHorizontal(2);
         setAscenseurVertical(0);
         setSaisieObligatoire(false);
         setEffacementAutomatique(false);
         setFinSaisieAutomatique(false);
         setLettreAppel(65535);
         setSelectionEnAffichage(false);
         setNullSiVide(false);
         setPersistant(false);
         setPresenceLibelle(true);
         setStyleLibelle(-201326592,"MS Shell Dlg",-11.0,false,false,2);
         setCadreExterieur(7,-1,-251658240,-218103808,4,4);
         setCadreInterne(5,-1,-234881024,-218103808,4,4);
         setStyleAscenseur(14,-159383552,-234881024,-234881024,-218103808,4,4);
         // Ecouteurs 
         activerEcoute();
         
         // Fin d'initialisation
      }
      /**
       * Empty, so no handlers are attached to this field.
       */
      @Override
      public void activerEcoute()
      {
      }
      /**
       * Owning window, used only for setFenetre here.
       */
      private final GWDFFen_LectureMailAppli fenetre;
      GWDTXT_CORPS(GWDFFen_LectureMailAppli _fth)
      {
         super();
         fenetre=_fth;
      }
   }
   public GWDTableMail mWD_TableMail;
   /**
    * Table with one row per message; its columns are inner classes, so they reach the window
    * through GWDTableMail.this.fenetre.
    */
   static class GWDTableMail extends WDTable
   {
      public GWDDate mWD_Date;
      /**
       * Date column, filled from the first value of each row added by the refresh button.
       */
      class GWDDate extends WDColonneTexteSimple
      {
         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            // Appel des initialisations
            setFenetre(GWDTableMail.this.fenetre.getWDFenetreThis());
            setNouvellePolice("Tahoma",8.25,false,false);
            setQuid(2695120394731028350L);
            setNom("Date");
            setType(20001);
            setBulle("");
            setMenuContextuelSysteme();
            setNote("");
            setCurseurSouris(0);
            setEtatInitial(0);
            setLargeurInitiale(100);
            setTitre("Date");
            setClicDroit("");
            setLargeurMin(14);
            setVisibleInitial(true);
            setTriable(true);
            setDeplacable(true);
            setTauxAncrageLargeur(0);
            setAjustable(true);
            setAvecRecherche(true);
            setCadrageHorizontal(0);
            setCadrageVertical(1);
            setAscenseurHorizontal(2);
            setAscenseurVertical(2);
            setSaisieObligatoire(false);
            setMotDePasse(false);
            setTaille(0);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setTypeSaisie(0);
            setMasqueSaisie(new WDEntier(0));
            // Ecouteurs 
            activerEcoute();
            
            // Fin d'initialisation
         }
         @Override
         public void activerEcoute()
         {
         }
         GWDDate()
         {
            super();
         }
      }
      public GWDExpediteur mWD_Expediteur;
      /**
       * Sender column, filled from the second value of each added row.
       */
      class GWDExpediteur extends WDColonneTexteSimple
      {
         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            // Appel des initialisations
            setFenetre(GWDTableMail.this.fenetre.getWDFenetreThis());
            setNouvellePolice("Tahoma",8.25,false,false);
            setQuid(2695120394731093886L);
            setNom("Expéditeur");
            setType(20001);
            setBulle("");
            setMenuContextuelSysteme();
            setNote("");
            setCurseurSouris(0);
            setEtatInitial(0);
            setLargeurInitiale(100);
            setTitre("Expéditeur");
            setClicDroit("");
            setLargeurMin(14);
            setVisibleInitial(true);
            setTriable(true);
            setDeplacable(true);
            setTauxAncrageLargeur(0);
            setAjustable(false);
            setAvecRecherche(true);
            setCadrageHorizontal(0);
            setCadrageVertical(1);
            setAscenseurHorizontal(2);
            setAscenseurVertical(2);
            setSaisieObligatoire(false);
            setMotDePasse(false);
            setTaille(0);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setTypeSaisie(0);
            setMasqueSaisie(new WDEntier(0));
            // Ecouteurs 
            activerEcoute();
            
            // Fin d'initialisation
         }
         @Override
         public void activerEcoute()
         {
         }
         GWDExpediteur()
         {
            super();
         }
      }
      public GWDSujet mWD_Sujet;
      /**
       * Subject column, filled from the third value of each added row.
       */
      class GWDSujet extends WDColonneTexteSimple
      {
         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            // Appel des initialisations
            setFenetre(GWDTableMail.this.fenetre.getWDFenetreThis());
            setNouvellePolice("Tahoma",8.25,false,false);
            setQuid(2695120394731159422L);
            setNom("Sujet");
            setType(20001);
            setBulle("");
            setMenuContextuelSysteme();
            setNote("");
            setCurseurSouris(0);
            setEtatInitial(0);
            // Visible column widths add up to 100 + 100 + 388 = 588, against the table's width of
            // 609.
            setLargeurInitiale(388);
            setTitre("Sujet");
            setClicDroit("");
            setLargeurMin(14);
            setVisibleInitial(true);
            setTriable(true);
            setDeplacable(true);
            setTauxAncrageLargeur(0);
            setAjustable(true);
            setAvecRecherche(true);
            setCadrageHorizontal(0);
            setCadrageVertical(1);
            setAscenseurHorizontal(2);
            setAscenseurVertical(2);
            setSaisieObligatoire(false);
            setMotDePasse(false);
            setTaille(0);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setTypeSaisie(0);
            setMasqueSaisie(new WDEntier(0));
            // Ecouteurs 
            activerEcoute();
            
            // Fin d'initialisation
         }
         @Override
         public void activerEcoute()
         {
         }
         GWDSujet()
         {
            super();
         }
      }
      public GWDCorps mWD_Corps;
      /**
       * Body column, filled from the fourth value of each row; it is hidden, so the table shows
       * date, sender and subject while still holding the full text that selectionLigne copies into
       * the body box.
       */
      class GWDCorps extends WDColonneTexteSimple
      {
         @Override
         public void initialiserObjet()
         {
            super.initialiserObjet();
            // Appel des initialisations
            setFenetre(GWDTableMail.this.fenetre.getWDFenetreThis());
            setNouvellePolice("Tahoma",8.25,false,false);
            setQuid(2695120394731224958L);
            setNom("Corps");
            setType(20001);
            setBulle("");
            setMenuContextuelSysteme();
            setNote("");
            setCurseurSouris(0);
            setEtatInitial(0);
            setLargeurInitiale(100);
            setTitre("Corps");
            setClicDroit("");
            setLargeurMin(14);
            setVisibleInitial(false);
            setTriable(true);
            setDeplacable(true);
            setTauxAncrageLargeur(0);
            setAjustable(true);
            setAvecRecherche(true);
            setCadrageHorizontal(0);
            setCadrageVertical(1);
            setAscenseurHorizontal(2);
            setAscenseurVertical(2);
            setSaisieObligatoire(false);
            setMotDePasse(false);
            setTaille(0);
            setEffacementAutomatique(true);
            setFinSaisieAutomatique(false);
            setTypeSaisie(0);
            setMasqueSaisie(new WDEntier(0));
            // Ecouteurs 
            activerEcoute();
            
            // Fin d'initialisation
         }
         @Override
         public void activerEcoute()
         {
         }
         GWDCorps()
         {
            super();
         }
      }
      /**
       * Registration order sets column positions, so the value arrays passed to tableAjouteLigne
       * must stay in the order Date, Expéditeur, Sujet, Corps.
       */
      @Override
      public void initialiserSousObjets()
      {
         // Appel de l'ajout des colonnes 
         ajouterColonne("Date",mWD_Date);
         ajouterColonne("Expéditeur",mWD_Expediteur);
         ajouterColonne("Sujet",mWD_Sujet);
         ajouterColonne("Corps",mWD_Corps);
         // Appel des initialisations des colonnes 
         mWD_Date.initialiserObjet();
         mWD_Expediteur.initialiserObjet();
         mWD_Sujet.initialiserObjet();
         mWD_Corps.initialiserObjet();
      }
      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         // Appel des initialisations
         setFenetre(fenetre.getWDFenetreThis());
         setNouvellePolice("",0.0,false,false);
         setQuid(2695120394730962814L);
         setChecksum("1614843198");
         setNom("TableMail");
         setType(9);
         setBulle("");
         setLibelle("Table");
         setMenuContextuelSysteme();
         setNote("");
         setCurseurSouris(0);
         setCouleur(0);
         setCouleurFond(0);
         setNavigable(true);
         setEtatInitial(1);
         setXInitial(6);
         setYInitial(36);
         setLargeurInitiale(609);
         setHauteurInitiale(173);
         setValeurInitiale("");
         setPlan(0);
         setClicDroit("");
         setDoubleClic("");
         setAncrage(8);
         setLargeurMin(0);
         setHauteurMin(0);
         setLargeurMax(134217727);
         setHauteurMax(134217727);
         setVisibleInitial(true);
         setNumTab(2);
         setAltitude(3);
         setHauteurLigne(18);
         setTauxAncrageDroite(1000);
         setTauxAncrageLargeur(1000);
         setTauxAncrageBas(1000);
         setTauxAncrageHauteur(1000);
         setAscenseurHorizontal(1);
         setAscenseurVertical(0);
         setModeSelection(3);
         setSaisieEnCascade(true);
         setLettreAppel(0);
         setNumColonneAncree(1);
         setRetourLigneParEntree(true);
         setEnregistrementSortieLigne(true);
         setPersistant(false);
         setPresenceLibelle(false);
         setStyleLibelle(0,"Tahoma",-11.0,false,false,3);
         setCouleurFondLignePaire(16777215);
         setCouleurFondLigneImpaire(16119285);
         setCouleurLignePaire(0);
         setCouleurLigneImpaire(0);
         setStyleSeparateurVerticaux(true,8421504);
         setStyleSeparateurHorizontaux(true,8421504);
         setCadreTitreColonne(18,17,12632256,-201326592,0,4,4,true);
         setStyleTitreColonne(0,"Tahoma",-11.0,false,false,1);
         setCadreExterieur(2,-1,8421504,0,4,4);
         setCadreInterne(2,-1,-251658240,-218103808,4,4);
         setStyleAscenseur(2,-159383552,-234881024,-251658240,-218103808,4,4,0);
         setStyleSelection(-176160768,-184549376,"Tahoma",-11.0,false,false);
         // Ecouteurs 
         activerEcoute();
         
         // Appel de l'initialisation des sous objets
         initialiserSousObjets();
      }
      @Override
      public void activerEcoute()
      {
         // Only the selection listener is active, and it drives selectionLigne; the double-click
         // handler is set to an empty string above.
         activerEcouteurSelection();
      }
      @Override
      public void selectionLigne()
      {
         super.selectionLigne();
         fenetre.mWD_TXT_CORPS.setValeur(fenetre.mWD_TableMail.mWD_Corps.get(fenetre.mWD_TableMail));
      }
      /**
       * Owning window, used for setFenetre and by selectionLigne to reach the body box.
       */
      private final GWDFFen_LectureMailAppli fenetre;
      /**
       * Stores the window before creating the four columns, whose later initialisation reads it
       * through GWDTableMail.this.fenetre.
       */
      GWDTableMail(GWDFFen_LectureMailAppli _fth)
      {
         super();
         fenetre=_fth;
         mWD_Date = new GWDDate();
         mWD_Expediteur = new GWDExpediteur();
         mWD_Sujet = new GWDSujet();
         mWD_Corps = new GWDCorps();
      }
   }
   public GWDBTN_ACTUALISE mWD_BTN_ACTUALISE;
   /**
    * Refresh button: its click reloads the whole table from the POP3 mailbox, using the
    * credentials held in GWDPWD_JavaMail.
    */
   static class GWDBTN_ACTUALISE extends WDBouton
   {
      @Override
      public void initialiserObjet()
      {
         super.initialiserObjet();
         // Appel des initialisations
         setFenetre(fenetre.getWDFenetreThis());
         setNouvellePolice("Tahoma",8.25,false,false);
         setQuid(2695120394731290494L);
         setChecksum("1615168598");
         setNom("BTN_ACTUALISE");
         setType(4);
         setBulle("");
         setLibelle("Actualiser");
         setMenuContextuelSysteme();
         setNote("");
         setCurseurSouris(0);
         setCouleur(0);
         setCouleurFond(12632256);
         setNavigable(true);
         setEtatInitial(0);
         // Top-right at y 6, above the table, which starts at y 36.
         setXInitial(529);
         setYInitial(6);
         setLargeurInitiale(80);
         setHauteurInitiale(24);
         setPlan(0);
         setClicDroit("");
         setAncrage(4);
         setImageEtat(1);
         setImageFondEtat(5);
         setLargeurMin(0);
         setHauteurMin(0);
         setLargeurMax(134217727);
         setHauteurMax(134217727);
         setVisibleInitial(true);
         setNumTab(1);
         setAltitude(4);
         setTauxAncrageDroite(1000);
         setTauxAncrageLargeur(1000);
         setTauxAncrageBas(1000);
         setTauxAncrageHauteur(1000);
         setLettreAppel(65535);
         setTypeBouton(0);
         setPresenceLibelle(true);
         setImage("",0,1);
         setLibelleVAlign(1);
         setLibelleHAlign(4);
         setImageFondTroisImage(true);
         setImageFond("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\backg_btn_5.gif",1,0,2);
         // Ecouteurs 
         activerEcoute();
         
         // Fin d'initialisation
      }
      @Override
      public void activerEcoute()
      {
         activerEcouteurClic();
      }
      @Override
      public void clicSurBoutonGauche()
      {
         // Base click handling runs before the mailbox is read.
         super.clicSurBoutonGauche();
         //Code
         WDAPIEmail.emailChangeTimeOut(20) ;
         // Opens a POP3 session with the user name, password and server held as static values in
         // GWDPWD_JavaMail; the same user name is then passed to each read and to the close to
         // identify this session.
         if (WDAPIEmail.emailOuvreSessionPOP3(GWDPWD_JavaMail.vWD_NomUtilisateur.getString(), GWDPWD_JavaMail.vWD_MotDePasse.getString(), GWDPWD_JavaMail.vWD_ServeurPOP.getString()).opEgal(false))
         {
         	// On failure, shows an error with the details from erreurInfo and returns before the
         	// table is cleared, so rows from an earlier refresh stay on screen.
         	WDAPIDivers.erreur("Impossible d'ouvrir la session POP",new String[]{"Détails : ",WDAPIVM.erreurInfo(19).getString()});
         	return;
         }
         // Clears the table only once a session is open, so each successful refresh replaces the
         // rows instead of appending copies of messages already listed.
         WDAPITable.tableSupprimeTout(fenetre.mWD_TableMail);
         
         // Reads the first message; the loop then adds the message currently read as a row and
         // reads the next.
         WDAPIEmail.emailLitPremier(GWDPWD_JavaMail.vWD_NomUtilisateur.getString());
         // Stops when EnDehors is true after a read. If it is true right after the first read, no
         // row is added and the table stays empty; if three messages are read before it turns
         // true, three rows are added.
         while (!WDAPIEmail.EnDehors.getBoolean())
         {
         	//Peuplement de la table (Date, Expéditeur, Sujet, Corps)
         	WDAPITable.tableAjouteLigne(fenetre.mWD_TableMail, new String[]{WDAPIEmail.DateReception.getString(), WDAPIEmail.Expediteur.getString(), WDAPIEmail.Sujet.getString(), WDAPIEmail.TexteBrut.getString()});
         	
         	//Lecture du mail SUIVANT dans la liste
         	WDAPIEmail.emailLitSuivant(GWDPWD_JavaMail.vWD_NomUtilisateur.getString());
         }
         // The session is closed only after the loop has listed every message it read.
         WDAPIEmail.emailFermeSession(GWDPWD_JavaMail.vWD_NomUtilisateur.getString());
         // Fin Code
      }
      /**
       * Owning window, used for setFenetre and to reach the table being refreshed.
       */
      private final GWDFFen_LectureMailAppli fenetre;
      GWDBTN_ACTUALISE(GWDFFen_LectureMailAppli _fth)
      {
         super();
         fenetre=_fth;
      }
   }
   /**
    * The three credential checks run independently with no early return, so each empty value shows
    * its own message and makes its own close call.
    */
   @Override
   public void declarerGlobale(WDObjet[] p)
   {
      //Code
      if(GWDPWD_JavaMail.vWD_ServeurPOP.opEgalSouple(""))
      {
      	// Every missing setting shows the same message, which does not name the empty one.
      	WDAPIDivers.erreur("Vos paramètres n'ont pas été correctement saisis");
      	WDAPIFenetre.ferme();
      }
      if(GWDPWD_JavaMail.vWD_NomUtilisateur.opEgalSouple(""))
      {
      	WDAPIDivers.erreur("Vos paramètres n'ont pas été correctement saisis");
      	WDAPIFenetre.ferme();      	
      }
      if(GWDPWD_JavaMail.vWD_MotDePasse.opEgalSouple(""))
      {
      	WDAPIDivers.erreur("Vos paramètres n'ont pas été correctement saisis");
      	WDAPIFenetre.ferme();      	
      }
      // Fin Code
   }
   /**
    * Sets up the window actions first, then runs a refresh-button handler through the VM with code
    * 18; on that button, only the click handler has code.
    */
   @Override
   public void init()
   {
      // Initialisation des actions de la fenêtre 
      super.initialiserAction();
      //Code
      WDAPIVM.executeTraitement(mWD_BTN_ACTUALISE, 18);
      // Fin Code
   }
   /**
    * Empty: the window registers no listeners itself; each control attaches its own in its
    * initialiserObjet.
    */
   public void activerEcoute()
   {
   }
   /**
    * Only constructs the controls, passing this window to each; their settings are applied later
    * in initialiserObjet, which dereferences these fields and so needs them set first.
    */
   @Override
   protected void creerChamps()
   {
      // Déclaration des champs 
      mWD_BTNFERME = new GWDBTNFERME(this);
      mWD_TXT_CORPS = new GWDTXT_CORPS(this);
      mWD_TableMail = new GWDTableMail(this);
      mWD_BTN_ACTUALISE = new GWDBTN_ACTUALISE(this);
   }
   /**
    * Sets the window's properties, then initialises each control and adds it to m_conteneur under
    * the name it gave itself in setNom, in the order close, body, table, refresh.
    */
   @Override
   public void initialiserObjet()
   {
      // Appel des initialisations
      setQuid(2695120394730700670L);
      setChecksum("1619935959");
      setNom("Fen_LectureMailAppli");
      setType(1);
      setBulle("");
      setMenuContextuelSysteme();
      setNote("");
      setCouleur(0);
      setCouleurFond(12632256);
      setXInitial(0);
      setYInitial(0);
      // A width of 629 leaves room for the table's right edge at 6 + 609 = 615 and the buttons'
      // right edge at 529 + 80 = 609.
      setLargeurInitiale(629);
      setHauteurInitiale(473);
      setTitre("Lecture des mails");
      setClicDroit("");
      setMode9Images(new int[] { 1,2,1,4,2,4,1,2,1 });
      setMargeMode9Images(225,285,75,115);
      setImageFond("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\backg_fen.gif");
      setLargeurMin(-1);
      setHauteurMin(-1);
      setLargeurMax(20000);
      setHauteurMax(19993);
      setBarreDeMessage(false);
      setTransparenceImage(1);
      setPositionImage(1);
      setPositionFenetre(3);
      setBarreDeTitre(true);
      setTypeCadre(0);
      setRedimensionnable(true);
      setDeplacementParLeFond(false);
      setMenuOfficeXP(true);
      setThemeXP(false);
      setPersistant(false);
      setGFI(true);
      setSymetrieImage(0);
      setPoigneeRedimensionnement("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\resize.gif");
      // Appel des initialisations des champs 
      mWD_BTNFERME.initialiserObjet();
      m_conteneur.ajouterFils("BTNFERME",mWD_BTNFERME);
      mWD_TXT_CORPS.initialiserObjet();
      m_conteneur.ajouterFils("TXT_CORPS",mWD_TXT_CORPS);
      mWD_TableMail.initialiserObjet();
      m_conteneur.ajouterFils("TableMail",mWD_TableMail);
      mWD_BTN_ACTUALISE.initialiserObjet();
      m_conteneur.ajouterFils("BTN_ACTUALISE",mWD_BTN_ACTUALISE);
   }
}
