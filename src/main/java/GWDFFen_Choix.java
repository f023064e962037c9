/*
 * Builds a start window where the user picks one of three actions and then either confirms or
 * quits. creerChamps creates the selector and the two buttons, each keeping a reference to this
 * window, and initialiserObjet then sets the window's own properties before initialising each
 * control and adding it to the container, so creerChamps has to run first. Nothing reacts to the
 * selector itself. The choice is only read when Valider is clicked, which opens the send, read or
 * account-settings window held by GWDPWD_JavaMail.ms_Project.
 */
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDSelecteur;

public class GWDFFen_Choix extends WDFenetre
{
	/**
	 * These three fields stay null until creerChamps runs, and initialiserObjet and the Valider
	 * click handler both use them.
	 */
	public GWDSEL_CHOIX mWD_SEL_CHOIX;
	public GWDQuitter mWD_Quitter;
	public GWDValider mWD_Valider;
	
	
	
	static class GWDSEL_CHOIX extends WDSelecteur
	{
		/**
		 * Back-reference used to attach the control to its window, and by Valider to reach the
		 * selector.
		 */
		final private GWDFFen_Choix fenetre;

		GWDSEL_CHOIX(GWDFFen_Choix _fen)
		{
			super();
			fenetre = _fen;
		}
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(fenetre.getWDFenetreThis());
			setRectLibelle(0,0,152,13);
			setXInterne(0);
			setYInterne(13);
			setNouvellePolice("Tahoma",8.25d,false,false);
			setQuid(2695120282972855110l);
			setChecksum("1525883796");
			setNom("SEL_CHOIX");
			setType(6);
			setBulle("");
			setLibelle("Vous souhaitez :");
			setMenuContextuelSysteme();
			setNote("");
			setCurseurSouris(0);
			setCouleur(0);
			setCouleurFond(0xffffffff);
			setNavigable(true);
			setEtatInitial(0);
			setXInitial(58);
			setYInitial(49);
			setLargeurInitiale(152);
			setHauteurInitiale(72);
			// With "1" as the start value, a click on Valider before any change of selection opens
			// the mail-sending window.
			setValeurInitiale("1");
			setPlan(0);
			setClicDroit("");
			setAncrage(0);
			setLargeurMin(0);
			setHauteurMin(0);
			setLargeurMax(134217727);
			setHauteurMax(134217727);
			setVisibleInitial(true);
			setNumTab(1);
			setAltitude(1);
			setTauxAncrageDroite(1000);
			setTauxAncrageLargeur(1000);
			setTauxAncrageBas(1000);
			setTauxAncrageHauteur(1000);
			// The order of these options lines up with the values 1, 2 and 3 tested in
			// GWDValider.clicSurBoutonGauche, so reordering them needs the same change there.
			ajouterOption("Envoyer un mail");
			ajouterOption("Lire les mails");
			ajouterOption("Paramétrer votre compte");
			setNombreColonne(1);
			setLettreAppel(65535);
			setPersistant(false);
			setPresenceLibelle(true);
			setStyleLibelle(0,"Tahoma",-11.0d,false,false,0);
			setCadreExterieur(1,0xffffffff,0xf1000000,0xf3000000,4,4);
			setCadreInterne(1,0xffffffff,0xf1000000,0xf3000000,4,4);
			setStyleCoche(14,0xf4000000,0xf4800000,0xf1000000,0xf3000000);
			// For the selector, activerEcoute is empty, so no listener is registered.
			activerEcoute();
		}
		public void activerEcoute()
		{
		}

	}
	
	
	
	static class GWDQuitter extends WDBouton
	{
		final private GWDFFen_Choix fenetre;

		GWDQuitter(GWDFFen_Choix _fen)
		{
			super();
			fenetre = _fen;
		}
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(fenetre.getWDFenetreThis());
			setNouvellePolice("Tahoma",8.25d,false,false);
			setQuid(2695120282972920646l);
			setChecksum("1525948420");
			setNom("Quitter");
			setType(4);
			setBulle("");
			setLibelle("Quitter");
			setMenuContextuelSysteme();
			setNote("");
			setCurseurSouris(0);
			setCouleur(0);
			setCouleurFond(0xc0c0c0);
			setNavigable(true);
			setEtatInitial(0);
			setXInitial(195);
			setYInitial(149);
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
			setNumTab(2);
			setAltitude(2);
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
		/**
		 * Runs the base click handling first, then calls ferme with no argument to close the
		 * window.
		 */
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			WDAPIFenetre.ferme();
		}
		public void activerEcoute()
		{
			// Registers the click listener through which clicSurBoutonGauche is reached; without
			// it, the button would not react.
			activerEcouteurClic();
		}

	}
	
	
	
	static class GWDValider extends WDBouton
	{
		final private GWDFFen_Choix fenetre;

		GWDValider(GWDFFen_Choix _fen)
		{
			super();
			fenetre = _fen;
		}
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(fenetre.getWDFenetreThis());
			setNouvellePolice("Tahoma",8.25d,false,false);
			setQuid(2695120282972986182l);
			setChecksum("1526013956");
			setNom("Valider");
			setType(4);
			setBulle("");
			setLibelle("Valider");
			setMenuContextuelSysteme();
			setNote("");
			setCurseurSouris(0);
			setCouleur(0);
			setCouleurFond(0xc0c0c0);
			setNavigable(true);
			setEtatInitial(0);
			setXInitial(109);
			setYInitial(149);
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
			setNumTab(3);
			setAltitude(3);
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
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Reads the selector through the back-reference, so the result depends on the value
			// shown when the click occurs.
			WDObjet mWD_SEL_CHOIX = fenetre.mWD_SEL_CHOIX;
			// The value is compared with 1, 2 and 3 in turn. Any other value matches no branch,
			// and the click does nothing.
			if (mWD_SEL_CHOIX.opEgal(1))
			{
				// The target windows are fields of the shared project object, so the same
				// instances are opened on every click.
				WDAPIFenetre.ouvre(GWDPWD_JavaMail.ms_Project.mWD_Fen_EnvoiMail);
			}
			else if (mWD_SEL_CHOIX.opEgal(2))
			{
				WDAPIFenetre.ouvre(GWDPWD_JavaMail.ms_Project.mWD_Fen_LectureMailAppli);
			}
			else if (mWD_SEL_CHOIX.opEgal(3))
			{
				WDAPIFenetre.ouvre(GWDPWD_JavaMail.ms_Project.mWD_Fen_Options);
			}
		}
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

	}
	

	public void activerEcoute()
	{
	}

	/**
	 * Only creates the controls, without setting any property. initialiserObjet configures them
	 * afterwards.
	 */
	protected void creerChamps()
	{
		mWD_SEL_CHOIX = new GWDSEL_CHOIX(this);
		mWD_Quitter = new GWDQuitter(this);
		mWD_Valider = new GWDValider(this);
	}
	
	/**
	 * Sets the window's size, title and frame first, then initialises each control and registers
	 * it under the same name passed to its setNom.
	 */
	public void initialiserObjet()
	{
		setQuid(2695120282972724038l);
		setChecksum("1528098997");
		setNom("Fen_Choix");
		setType(1);
		setBulle("");
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(0xc0c0c0);
		setXInitial(0);
		setYInitial(0);
		setLargeurInitiale(289);
		setHauteurInitiale(206);
		setTitre("WD JavaMail");
		setClicDroit("");
		setMode9Images(new int[]{1, 2, 1, 4, 2, 4, 1, 2, 1});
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
		// Each child is fully initialised before it is added to m_conteneur.
		mWD_SEL_CHOIX.initialiserObjet();
		m_conteneur.ajouterFils("SEL_CHOIX",mWD_SEL_CHOIX);
		mWD_Quitter.initialiserObjet();
		m_conteneur.ajouterFils("Quitter",mWD_Quitter);
		mWD_Valider.initialiserObjet();
		m_conteneur.ajouterFils("Valider",mWD_Valider);
	}
}
