/*
 * Builds an options window that collects four mail account settings: SMTP server, POP server,
 * account name and password. It also shows a heading label and has two buttons. creerChamps
 * creates each nested control and hands it a reference back to this window. The window's
 * initialiserObjet then sets the window's own properties and, for each control in turn, calls that
 * control's initialiserObjet and registers it in m_conteneur under its name. Clicking Valider
 * copies the four fields into static variables of GWDPWD_JavaMail, calls fWD_sauveParametres and
 * closes the window; Annuler only closes it.
 */
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;

public class GWDFFen_Options extends WDFenetre {
	/**
	 * Created in creerChamps and read by Valider's click handler as the source of the password
	 * value.
	 */
	public GWDTXT_MOTDEPASSE mWD_TXT_MOTDEPASSE;

	/**
	 * Password entry field. It uses the same layout values as the other three entry fields but is
	 * the only one with setMotDePasse(true), and it also turns off automatic clearing and
	 * selection on display.
	 */
	static class GWDTXT_MOTDEPASSE extends WDChampSaisieSimple {
		/**
		 * Reference to the owning window, fixed at construction. The nested class is static and
		 * has no implicit outer instance, so this is its only way to reach the window.
		 */
		private final GWDFFen_Options optionsFenetre;

		GWDTXT_MOTDEPASSE(GWDFFen_Options fenetre) {
			optionsFenetre = fenetre;
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			// Attaches the field to the window reached through the back-reference, so the
			// constructor must have received a non-null window.
			setFenetre(optionsFenetre.getWDFenetreThis());
			// These label rectangle and inner offset values (0, 2, 83) are shared by all four
			// entry fields, which keeps their labels and input areas lined up in one column;
			// change them together.
			setRectLibelle(0,2,83,18);
			setXInterne(83);
			setYInterne(2);
			setNouvellePolice("Tahoma",8.25,false,false);
			setQuid(2695120433414578839L);
			setChecksum("1643750463");
			setNom("TXT_MOTDEPASSE");
			setType(20001);
			setBulle("");
			setLibelle("Mot de passe");
			setMenuContextuelSysteme();
			setNote("");
			setCurseurSouris(0);
			setTypeSaisie(0);
			setMasqueSaisie(new WDEntier(0));
			setTaille(0);
			setCouleur(-201326592);
			setCouleurFond(16777215);
			setNavigable(true);
			setEtatInitial(0);
			setXInitial(6);
			// The four fields are stacked 22 high at x 6: POP at y 34, SMTP at 64, account at 92
			// and password at 122, below the heading at y 6.
			setYInitial(122);
			setLargeurInitiale(288);
			setHauteurInitiale(22);
			setValeurInitiale("");
			setPlan(0);
			setClicDroit("");
			setCadrageHorizontal(0);
			// The only entry field in this window that sets this to true.
			setMotDePasse(true);
			setAncrage(0);
			setLargeurMin(0);
			setHauteurMin(0);
			// The same maximum width and height value is used by every control here, so sizing
			// limits stay uniform across the window.
			setLargeurMax(134217727);
			setHauteurMax(134217727);
			setVisibleInitial(true);
			// Tab order follows the top-to-bottom layout: POP 1, SMTP 2, account 3, password 4,
			// then Valider 5 and Annuler 6.
			setNumTab(4);
			setAltitude(1);
			setTauxAncrageDroite(1000);
			setTauxAncrageLargeur(1000);
			setTauxAncrageBas(1000);
			setTauxAncrageHauteur(1000);
			setDefilementHorizontal(true);
			setDefilementVertical(false);
			setAscenseurHorizontal(2);
			setAscenseurVertical(2);
			setSaisieObligatoire(false);
			// False here while the other three entry fields set it true, so the password field
			// differs from them in this behaviour.
			setEffacementAutomatique(false);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(false);
			setNullSiVide(false);
			// Each of the four entry fields sets this to true, whereas the window's own
			// initialiserObjet sets it to false.
			setPersistant(true);
			setPresenceLibelle(true);
			setStyleLibelle(0,"Tahoma",-11.0,false,false,4);
			setCadreExterieur(1,-1,-251658240,-218103808,4,4);
			setCadreInterne(2,-1,8421504,0,4,4);
			setStyleAscenseur(14,-159383552,-234881024,-251658240,-218103808,4,4);
			// The override below is empty, so this call registers no listener for the field.
			activerEcoute();
		}

		/**
		 * Left empty, so the entry fields react to no events defined in this class.
		 */
		@Override
		public void activerEcoute() {
		}

	}

	public GWDTXT_UTILISATEUR mWD_TXT_UTILISATEUR;

	/**
	 * Account name field, labelled "Compte"; third in the tab order and stacked between the SMTP
	 * and password fields.
	 */
	static class GWDTXT_UTILISATEUR extends WDChampSaisieSimple {
		private final GWDFFen_Options optionsFenetre;

		GWDTXT_UTILISATEUR(GWDFFen_Options fenetre) {
			optionsFenetre = fenetre;
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			// Same attachment step as the other controls; it depends on the window passed in by
			// creerChamps.
			setFenetre(optionsFenetre.getWDFenetreThis());
			setRectLibelle(0,2,83,18);
			setXInterne(83);
			setYInterne(2);
			setNouvellePolice("Tahoma",8.25,false,false);
			setQuid(2695120433414644375L);
			setChecksum("1643815912");
			setNom("TXT_UTILISATEUR");
			setType(20001);
			setBulle("");
			setLibelle("Compte");
			setMenuContextuelSysteme();
			setNote("");
			setCurseurSouris(0);
			setTypeSaisie(0);
			setMasqueSaisie(new WDEntier(0));
			setTaille(0);
			setCouleur(-201326592);
			setCouleurFond(16777215);
			setNavigable(true);
			setEtatInitial(0);
			setXInitial(6);
			setYInitial(92);
			setLargeurInitiale(288);
			setHauteurInitiale(22);
			setValeurInitiale("");
			setPlan(0);
			setClicDroit("");
			setCadrageHorizontal(0);
			// A plain-text field, unlike the password field below it.
			setMotDePasse(false);
			setAncrage(0);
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
			setDefilementHorizontal(true);
			setDefilementVertical(false);
			setAscenseurHorizontal(2);
			setAscenseurVertical(2);
			setSaisieObligatoire(false);
			// True here, as for the two server fields, in contrast to the password field.
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setNullSiVide(false);
			setPersistant(true);
			setPresenceLibelle(true);
			setStyleLibelle(0,"Tahoma",-11.0,false,false,4);
			setCadreExterieur(1,-1,-251658240,-218103808,4,4);
			setCadreInterne(2,-1,8421504,0,4,4);
			setStyleAscenseur(14,-159383552,-234881024,-251658240,-218103808,4,4);
			// Calls the empty override, so no listener is attached.
			activerEcoute();
		}

		@Override
		public void activerEcoute() {
		}

	}

	public GWDTXT_SERVEURPOP mWD_TXT_SERVEURPOP;

	/**
	 * POP server field; the topmost entry field and the first in the tab order.
	 */
	static class GWDTXT_SERVEURPOP extends WDChampSaisieSimple {
		private final GWDFFen_Options optionsFenetre;

		GWDTXT_SERVEURPOP(GWDFFen_Options fenetre) {
			optionsFenetre = fenetre;
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			// Attaches to the owning window in the same way as the other fields.
			setFenetre(optionsFenetre.getWDFenetreThis());
			setRectLibelle(0,2,83,18);
			setXInterne(83);
			setYInterne(2);
			setNouvellePolice("Tahoma",8.25,false,false);
			setQuid(2695120433414709911L);
			setChecksum("1643881448");
			setNom("TXT_SERVEURPOP");
			setType(20001);
			setBulle("");
			setLibelle("Serveur POP");
			setMenuContextuelSysteme();
			setNote("");
			setCurseurSouris(0);
			setTypeSaisie(0);
			setMasqueSaisie(new WDEntier(0));
			setTaille(0);
			setCouleur(-201326592);
			setCouleurFond(16777215);
			setNavigable(true);
			setEtatInitial(0);
			setXInitial(6);
			setYInitial(34);
			setLargeurInitiale(288);
			setHauteurInitiale(22);
			setValeurInitiale("");
			setPlan(0);
			setClicDroit("");
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(0);
			setLargeurMin(0);
			setHauteurMin(0);
			setLargeurMax(134217727);
			setHauteurMax(134217727);
			setVisibleInitial(true);
			// First tab stop, so focus moves from this field down through SMTP, account and
			// password.
			setNumTab(1);
			setAltitude(3);
			setTauxAncrageDroite(1000);
			setTauxAncrageLargeur(1000);
			setTauxAncrageBas(1000);
			setTauxAncrageHauteur(1000);
			setDefilementHorizontal(true);
			setDefilementVertical(false);
			setAscenseurHorizontal(2);
			setAscenseurVertical(2);
			setSaisieObligatoire(false);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setNullSiVide(false);
			setPersistant(true);
			setPresenceLibelle(true);
			setStyleLibelle(0,"Tahoma",-11.0,false,false,4);
			setCadreExterieur(1,-1,-251658240,-218103808,4,4);
			setCadreInterne(2,-1,8421504,0,4,4);
			setStyleAscenseur(14,-159383552,-234881024,-251658240,-218103808,4,4);
			activerEcoute();
		}

		@Override
		public void activerEcoute() {
		}

	}

	public GWDTXT_SERVEURSMTP mWD_TXT_SERVEURSMTP;

	/**
	 * SMTP server field; second in both vertical position (y 64) and tab order.
	 */
	static class GWDTXT_SERVEURSMTP extends WDChampSaisieSimple {
		private final GWDFFen_Options optionsFenetre;

		GWDTXT_SERVEURSMTP(GWDFFen_Options fenetre) {
			optionsFenetre = fenetre;
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(optionsFenetre.getWDFenetreThis());
			setRectLibelle(0,2,83,18);
			setXInterne(83);
			setYInterne(2);
			setNouvellePolice("Tahoma",8.25,false,false);
			setQuid(2695120433414775447L);
			setChecksum("1643946984");
			setNom("TXT_SERVEURSMTP");
			setType(20001);
			setBulle("");
			setLibelle("Serveur SMTP");
			setMenuContextuelSysteme();
			setNote("");
			setCurseurSouris(0);
			setTypeSaisie(0);
			setMasqueSaisie(new WDEntier(0));
			setTaille(0);
			setCouleur(-201326592);
			setCouleurFond(16777215);
			setNavigable(true);
			setEtatInitial(0);
			setXInitial(6);
			setYInitial(64);
			setLargeurInitiale(288);
			setHauteurInitiale(22);
			setValeurInitiale("");
			setPlan(0);
			setClicDroit("");
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(0);
			setLargeurMin(0);
			setHauteurMin(0);
			setLargeurMax(134217727);
			setHauteurMax(134217727);
			setVisibleInitial(true);
			// Tab stop 2, between the POP field and the account field.
			setNumTab(2);
			setAltitude(4);
			setTauxAncrageDroite(1000);
			setTauxAncrageLargeur(1000);
			setTauxAncrageBas(1000);
			setTauxAncrageHauteur(1000);
			setDefilementHorizontal(true);
			setDefilementVertical(false);
			setAscenseurHorizontal(2);
			setAscenseurVertical(2);
			setSaisieObligatoire(false);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setNullSiVide(false);
			setPersistant(true);
			setPresenceLibelle(true);
			setStyleLibelle(0,"Tahoma",-11.0,false,false,4);
			setCadreExterieur(1,-1,-251658240,-218103808,4,4);
			setCadreInterne(2,-1,8421504,0,4,4);
			setStyleAscenseur(14,-159383552,-234881024,-251658240,-218103808,4,4);
			// Calls the empty override below, so the field has no listener.
			activerEcoute();
		}

		@Override
		public void activerEcoute() {
		}

	}

	public GWDSaisissez_ici_les_parametres mWD_Saisissez_ici_les_parametres;

	/**
	 * Heading label at the top of the window. It sets no tab number and is not made navigable, so
	 * it takes no part in keyboard navigation.
	 */
	static class GWDSaisissez_ici_les_parametres extends WDLibelle {
		private final GWDFFen_Options optionsFenetre;

		GWDSaisissez_ici_les_parametres(GWDFFen_Options fenetre) {
			optionsFenetre = fenetre;
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(optionsFenetre.getWDFenetreThis());
			setNouvellePolice("Tahoma",8.25,false,false);
			setQuid(2695120433414840983L);
			setChecksum("1644012976");
			// The control name contains an accented "è" while the Java field drops it. The window
			// registers the control in m_conteneur under this accented spelling, so any lookup by
			// name must use it exactly.
			setNom("Saisissez_ici_les_paramètres");
			setType(3);
			setBulle("");
			setLibelle("Saisissez ici les paramètres de votre compte Email.");
			setNote("");
			setCurseurSouris(0);
			setCouleur(0);
			setCouleurFond(-1);
			setEtatInitial(0);
			setXInitial(6);
			setYInitial(6);
			setLargeurInitiale(303);
			setHauteurInitiale(20);
			setPlan(0);
			setCadrageHorizontal(0);
			setCadrageVertical(0);
			setAncrage(0);
			setLargeurMin(0);
			setHauteurMin(0);
			setLargeurMax(134217727);
			setHauteurMax(134217727);
			setVisibleInitial(true);
			// Altitude 5 sits after the four entry fields (1 to 4) and before the two buttons (6
			// and 7).
			setAltitude(5);
			setTauxAncrageDroite(1000);
			setTauxAncrageLargeur(1000);
			setTauxAncrageBas(1000);
			setTauxAncrageHauteur(1000);
			// The animation type, duration and initial flag apply only to this label; no other
			// control here sets them.
			setTypeAnimation(2);
			setCouleurClignotement(-1);
			setDureeAnimation(300);
			setAnimationInitiale(false);
			setPresenceLibelle(true);
			setStyleLibelle(0,"Tahoma",-11.0,false,false,3);
			setCadreExterieur(1,-1,-251658240,-218103808,4,4);
			activerEcoute();
		}

		@Override
		public void activerEcoute() {
		}

	}

	public GWDAnnuler1 mWD_Annuler1;

	/**
	 * Cancel button. Its click handler closes the window without writing any field value to the
	 * GWDPWD_JavaMail variables.
	 */
	static class GWDAnnuler1 extends WDBouton {
		private final GWDFFen_Options optionsFenetre;

		GWDAnnuler1(GWDFFen_Options fenetre) {
			optionsFenetre = fenetre;
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(optionsFenetre.getWDFenetreThis());
			setNouvellePolice("Tahoma",8.25,false,false);
			setQuid(2695120433414906519L);
			setChecksum("1644078968");
			setNom("Annuler1");
			setType(4);
			setBulle("");
			setLibelle("Annuler");
			setMenuContextuelSysteme();
			setNote("");
			setCurseurSouris(0);
			setCouleur(0);
			setCouleurFond(12632256);
			setNavigable(true);
			setEtatInitial(0);
			// Placed to the right of Valider on the same row (x 214 versus 128, both at y 162 and
			// 80 wide).
			setXInitial(214);
			setYInitial(162);
			setLargeurInitiale(80);
			setHauteurInitiale(24);
			setPlan(0);
			setClicDroit("");
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setLargeurMin(0);
			setHauteurMin(0);
			setLargeurMax(134217727);
			setHauteurMax(134217727);
			setVisibleInitial(true);
			setNumTab(6);
			setAltitude(6);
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
			// Same background image settings as Valider, so both buttons look alike.
			setImageFond("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\backg_btn_5.gif",1,0,2);
			activerEcoute();
		}

		@Override
		public void clicSurBoutonGauche() {
			// The inherited click handling runs before the window is closed.
			super.clicSurBoutonGauche();
			// Closes the window. The shared settings stay as they were before it opened.
			WDAPIFenetre.ferme();
		}

		@Override
		public void activerEcoute() {
			// Unlike the entry fields and the label, each button registers a click listener here;
			// that listener is what leads to clicSurBoutonGauche being invoked.
			activerEcouteurClic();
		}

	}

	public GWDValider mWD_Valider;

	/**
	 * Validate button. It is the only control in this window that pushes the entered values into
	 * GWDPWD_JavaMail and triggers the save.
	 */
	static class GWDValider extends WDBouton {
		private final GWDFFen_Options optionsFenetre;

		GWDValider(GWDFFen_Options fenetre) {
			optionsFenetre = fenetre;
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(optionsFenetre.getWDFenetreThis());
			setNouvellePolice("Tahoma",8.25,false,false);
			setQuid(2695120433414972055L);
			setChecksum("1644144504");
			setNom("Valider");
			setType(4);
			setBulle("");
			setLibelle("Valider");
			setMenuContextuelSysteme();
			setNote("");
			setCurseurSouris(0);
			setCouleur(0);
			setCouleurFond(12632256);
			setNavigable(true);
			setEtatInitial(0);
			// Left of Annuler on the bottom row at y 162.
			setXInitial(128);
			setYInitial(162);
			setLargeurInitiale(80);
			setHauteurInitiale(24);
			setPlan(0);
			setClicDroit("");
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setLargeurMin(0);
			setHauteurMin(0);
			setLargeurMax(134217727);
			setHauteurMax(134217727);
			setVisibleInitial(true);
			setNumTab(5);
			setAltitude(7);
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
			activerEcoute();
		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// Each of the four static variables receives its field object through setValeur. They
			// are all assigned before the save call below, so fWD_sauveParametres runs only after
			// every variable has been updated.
			GWDPWD_JavaMail.vWD_ServeurSMTP.setValeur(optionsFenetre.mWD_TXT_SERVEURSMTP);
			GWDPWD_JavaMail.vWD_ServeurPOP.setValeur(optionsFenetre.mWD_TXT_SERVEURPOP);
			GWDPWD_JavaMail.vWD_NomUtilisateur.setValeur(optionsFenetre.mWD_TXT_UTILISATEUR);
			GWDPWD_JavaMail.vWD_MotDePasse.setValeur(optionsFenetre.mWD_TXT_MOTDEPASSE);
			// Saving happens before the window closes, while the copied values are already in
			// place.
			GWDCProcedures_globales_de_WD_JavaMail.fWD_sauveParametres();
			// Closes the window last, after the values have been copied and saved.
			WDAPIFenetre.ferme();
		}

		@Override
		public void activerEcoute() {
			// Registers the click listener, as Annuler does; without it clicSurBoutonGauche would
			// have no listener to trigger it.
			activerEcouteurClic();
		}

	}

	/**
	 * The window itself registers no listeners; only the two buttons do, in their own overrides.
	 */
	@Override
	public void activerEcoute() {
	}

	@Override
	protected void creerChamps() {
		mWD_TXT_MOTDEPASSE = new GWDTXT_MOTDEPASSE(this);
		mWD_TXT_UTILISATEUR = new GWDTXT_UTILISATEUR(this);
		mWD_TXT_SERVEURPOP = new GWDTXT_SERVEURPOP(this);
		mWD_TXT_SERVEURSMTP = new GWDTXT_SERVEURSMTP(this);
		mWD_Saisissez_ici_les_parametres = new GWDSaisissez_ici_les_parametres(this);
		mWD_Annuler1 = new GWDAnnuler1(this);
		mWD_Valider = new GWDValider(this);
	}

	@Override
	public void initialiserObjet() {
		// Sets the window's own properties first, then initialises and registers the child
		// controls.
		setQuid(2695120433414447767L);
		setChecksum("1646131401");
		setNom("Fen_Options");
		setType(1);
		setBulle("");
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(12632256);
		setXInitial(0);
		setYInitial(0);
		// The window is 323 wide and 219 high. That leaves room for the 288-wide fields at x 6 and
		// the bottom buttons ending at x 294 and y 186.
		setLargeurInitiale(323);
		setHauteurInitiale(219);
		setTitre("Options");
		setClicDroit("");
		// Array and margin values for the nine-image background mode are passed through as given.
		setMode9Images(new int[]{1,2,1,4,2,4,1,2,1});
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
		// The window itself is not persistent, unlike its four entry fields.
		setPersistant(false);
		setGFI(true);
		setSymetrieImage(0);
		setPoigneeRedimensionnement("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\resize.gif");
		// Each child is initialised before it is registered in m_conteneur. Registration follows
		// the order of creation in creerChamps, and each child is keyed by the same string it set
		// with setNom.
		mWD_TXT_MOTDEPASSE.initialiserObjet();
		m_conteneur.ajouterFils("TXT_MOTDEPASSE",mWD_TXT_MOTDEPASSE);
		mWD_TXT_UTILISATEUR.initialiserObjet();
		m_conteneur.ajouterFils("TXT_UTILISATEUR",mWD_TXT_UTILISATEUR);
		mWD_TXT_SERVEURPOP.initialiserObjet();
		m_conteneur.ajouterFils("TXT_SERVEURPOP",mWD_TXT_SERVEURPOP);
		mWD_TXT_SERVEURSMTP.initialiserObjet();
		m_conteneur.ajouterFils("TXT_SERVEURSMTP",mWD_TXT_SERVEURSMTP);
		mWD_Saisissez_ici_les_parametres.initialiserObjet();
		// Registered under the accented name to match the control's setNom value.
		m_conteneur.ajouterFils("Saisissez_ici_les_paramètres",mWD_Saisissez_ici_les_parametres);
		mWD_Annuler1.initialiserObjet();
		m_conteneur.ajouterFils("Annuler1",mWD_Annuler1);
		mWD_Valider.initialiserObjet();
		// Valider is initialised and registered last, completing the window's set of seven
		// controls.
		m_conteneur.ajouterFils("Valider",mWD_Valider);
	}

}
