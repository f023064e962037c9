package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.ext.ui.IWDWindow;
import fr.pcsoft.wdjava.ext.ui.event.IWDWindowListener;
import fr.pcsoft.wdjava.ext.ui.event.WDWindowEvent;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.FatalError;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper;
import fr.pcsoft.wdjava.framework.ihm.cadre.FabriqueCadre;
import fr.pcsoft.wdjava.framework.ihm.clavier.GestionnaireClavier;
import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;
import fr.pcsoft.wdjava.framework.persistence.PersistenceManager;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class WDFenetre extends WDChamp implements IWDWindow {

	private static final int POSITION_ABSOLUE = 0;
	private static final int POSITION_RELATIVE_MERE = 1;
	private static final int POSITION_CENTREE = 2;
	private static final int POSITION_CENTREE_MERE = 3;
	private static final int POSITION_MAXIMISEE = 4;
	private static final int POSITION_HORS_ECRAN = 5;
	
	private static final int CADRE_DIALOGUE = 0;
	private static final int CADRE_SANS_LEGENDE = 1;
	private static final int CADRE_DIMENSIONNABLE_SANS_LEGENDE = 2;
	private static final int CADRE_MODAL = 3;
	
	private static final int MODE_OUVERTURE_MODALE = 1;
	private static final int MODE_OUVERTURE_SOEUR = 2;
	private static final int MODE_OUVERTURE_APPLET = 8;
	private WDProjet projet;
	public WDConteneurFenetre m_conteneur;
	private JFrame frame;
	private FenetreModale modalDialog;
	
	private HashMap globalVariables = new HashMap();
	private static int openWindowCount = 0;
	
	private JPanel statusBarPanel;
	private boolean statusBarVisible = false;
	private WDChaine titre = new WDChaine();
	
	private WDFenetre$WDJaugeBarreDeMessage gauge;
	private JLabel statusLabel;
	private boolean gaugeShown = false;
	
	protected ArrayList navigableFields = new ArrayList();
	protected int currentFieldIndex = -1;
	
	private ArrayList numberedFields = new ArrayList();
	
	private int maxTabNumber = 1;
	
	private WDBouton abandonButton = null;
	
	private WDObjet returnValue = new WDChaine("");
	
	private WDFenetre$WDGlassPane glassPane;
	
	private WDObjet[] openParameters = null;
	
	private boolean openedAndDisplayed = false;
	
	protected boolean initialized = false;
	protected boolean callsPostInit = false;
	
	private boolean resizable = true;
	
	private WDMenuPrincipal mainMenu;
	
	private int positionMode = POSITION_ABSOLUE;
	
	private boolean finOuverture = false;
	
	private HashMap optionMenus;
	
	private JApplet applet = null;
	private boolean appletOpen = false;
	private String imagePath = "";
	private ArrayList windowListeners = null;
	
	public static final WDObjet mWD_NO_CONTEXT_MENU = null;
	
	protected int savedWidth = 0, savedHeight = 0;
	protected boolean restoredSize = false;
	
	private boolean officeXPMenu = false;
	private boolean gfiEnabled = false;
	
	private Dimension unmaximizedSize = new Dimension(800,600);
	private Point unmaximizedPosition = new Point(0,0);
	
	private boolean titleBarEnabled = true;
	private String resizeHandleImage = null;
	
	private JComponent firstFocusComponent = new JButton("");
	
	private boolean created = false;
	
	protected WindowAdapter windowListener = new FenetreWindowListener(this);
	
	private FocusListener focusListener = new EcouteurFocusApplet(this);

	protected void creerFenetre() {
		globalVariables.clear();
		statusBarVisible = false;
		gaugeShown = false;
		navigableFields.clear();
		titre = new WDChaine();
		created = false;
		currentFieldIndex = -1;
		numberedFields.clear();
		maxTabNumber = 1;
		abandonButton = null;
		returnValue = new WDChaine("");
		statusBarPanel = new PanneauBarreDeMessage(this);
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
		layout.setVgap(0);
		layout.setHgap(1);
		statusBarPanel.setLayout(layout);
		statusLabel = new JLabel(" ");
		statusBarPanel.add(statusLabel);
		statusBarPanel.setBorder(FabriqueCadre.creerCadre(4,
				Color.WHITE, Color.GRAY,
				0,0));
		gauge = new WDFenetre$WDJaugeBarreDeMessage(this);
		m_conteneur = new WDConteneurFenetre(this);
		creerChamps();
	}

	public void activerEcouteurModification() {
	}

	public void majContexte() {
	}

	public void declarerGlobale(WDObjet[] _params) {
	}

	public void ouvertureFenetre() {
		m_conteneur.activerEcouteurComposant();
		m_conteneur.reinitialiserConteneur();
		if(restoredSize) {
			m_conteneur.largeurInitiale -= (savedWidth - largeurInitiale);
			m_conteneur.hauteurInitiale -= (savedHeight - hauteurInitiale);
		}
		m_conteneur.appliquerAncrage(0,0);
		openedAndDisplayed = true;
	}

	public void activerEcouteurFocus() {
	}

	public void modification() {
		setModifie(true);
		super.modification();
	}

	public JComponent getCompPrincipal() {
		return m_conteneur.getPanel();
	}

	public JComponent getCompConteneur() {
		return null;
	}

	public void setValeur(String _nouvelleValeur) {
		titre.setValeur(_nouvelleValeur);
		if(estApplet()) return;
		if(modalDialog != null)
			modalDialog.setTitle(_nouvelleValeur);
		else if(frame != null)
			frame.setTitle(_nouvelleValeur);
		else WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[2],getNom().getString()));
	}

	public void setValeur(WDObjet _nouvelleValeur) {
		titre.setValeur(_nouvelleValeur);
		if(estApplet()) return;
		if(modalDialog != null)
			modalDialog.setTitle(_nouvelleValeur.getValeur().getString());
		else if(frame != null)
			frame.setTitle(_nouvelleValeur.getValeur().getString());
		else WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[2],getNom().getString()));
	}

	public WDObjet getValeur() {
		if(estApplet()) return titre;
		if(modalDialog != null || frame != null)
			return titre;
		else WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[2],getNom().getString()));
		return null;
	}

	public String getNomType() {
		return WDMSG.getFormattedTitle(encodedStrings[9]);
	}

	public WDChaine getNomComplet() {
		return getNom();
	}

	public void setImageFond(String _valeur) {
		if(_valeur == null || _valeur.equals("")) {
			imagePath = "";
			return;
		}
		imagePath = _valeur;

		// Chargement de l'image
		BufferedImage imgLue = ImageTools.loadImage(_valeur);
		if(imgLue == null) return;

		// Traitement de la couleur
		BufferedImage imgFond = ImageTools.makeMagentaTransparent(imgLue);
		PanneauFond pnlFond = (PanneauFond)getConteneur().getPanel();
		pnlFond.setImageFond(imgFond);
	}

	public void setImage(String _valeur) {
	}

	public WDChaine getImage() {
		return new WDChaine();
	}

	public WDChaine getImageFond() {
		return new WDChaine(imagePath);
	}

	public boolean setImageFond(String _imagePath, int _flags) {
		boolean statutRetour = false;
		if(_imagePath == null || _imagePath.equals("")) {
			statutRetour = false;
			return statutRetour;
		}
		BufferedImage imgLue = ImageTools.loadImage(_imagePath);
		if(imgLue != null) {
			BufferedImage imgFond = ImageTools.makeMagentaTransparent(imgLue);
			PanneauFond pnlFond = (PanneauFond)getConteneur().getPanel();
			pnlFond.setImageFond(imgFond);
			pnlFond.setModeImage(_flags);
			statutRetour = true;
		} else statutRetour = false;
		return statutRetour;
	}

	protected void setPositionImage(int _flags) {
		if(getConteneur() == null) return;
		PanneauFond pnlFond = (PanneauFond)getConteneur().getPanel();
		if((_flags & 0xffff & 8) == 8)
			pnlFond.setModeImage(8);
		else if((_flags & 0xffff & 7) == 7)
			pnlFond.setModeImage(7);
		else if((_flags & 0xffff & 6) == 6)
			pnlFond.setModeImage(72);
		else if((_flags & 0xffff & 5) == 5)
			pnlFond.setModeImage(5);
		else if((_flags & 0xffff & 4) == 4)
			pnlFond.setModeImage(77);
		else if((_flags & 0xffff & 3) == 3)
			pnlFond.setModeImage(69);
		else if((_flags & 0xffff & 2) == 2)
			pnlFond.setModeImage(67);
		else pnlFond.setModeImage(78);
		(((PanneauFond)getConteneur().getPanel())).setOptionsImage(_flags);
	}

	protected void setSymetrieImage(int _flags) {
		if(getConteneur() == null) return;
		switch (_flags) {
			case 0:
				(((PanneauFond)getConteneur().getPanel())).symetrieNormale();
				break;
			case 1:
				(((PanneauFond)getConteneur().getPanel())).symetrieHorizontale();
				break;
			case 2:
				(((PanneauFond)getConteneur().getPanel())).symetrieVerticale();
				break;
			case 3:
				(((PanneauFond)getConteneur().getPanel())).symetrieDiagonale();
				break;
			default:
				(((PanneauFond)getConteneur().getPanel())).symetrieNormale();
				break;
		}
	}

	protected void setTransparenceImage(int _flags) {
		if(getConteneur() == null) return;
		switch (_flags) {
			case 2:
				(((PanneauFond)getConteneur().getPanel())).transparenceCouleurDroite();
				break;
			case 3:
				(((PanneauFond)getConteneur().getPanel())).transparenceCouleurHautGauche();
				break;
			default:
				break;
		}
	}

	public WDProjet getProjet() {
		return projet;
	}

	public void setProjet(WDProjet _projet) {
		projet = _projet;
	}

	public ConteneurChamps getConteneur() {
		return m_conteneur;
	}

	public void setPlan(int _nouveauPlan) {
		this.plan = _nouveauPlan;
		getConteneur().majPlan(plan);
	}

	public WDEntier getPlan() {
		return new WDEntier(plan);
	}

	public void setEtat(int _nouvelEtat) {
		switch (_nouvelEtat) {
			case 0:
				this.etat = _nouvelEtat;
				getFenetre().setEnabled(true);
				glassPane.afficheSeul(false);
				break;
			case 1:
				this.etat = _nouvelEtat;
				glassPane.afficheSeul(true);
				break;
			case 2:
				this.etat = _nouvelEtat;
				this.setVisible(false);
				break;
			case 4:
				this.etat = _nouvelEtat;
				getFenetre().setEnabled(true);
				glassPane.afficheSeul(false);
				break;
			case 16384:
				setEtat(0);
				this.setVisible(true);
				break;
		}
	}

	public void setVisible(boolean _estVisible) {
		this.visible = _estVisible;
		if(frame != null) frame.setVisible(_estVisible);
	}

	public WDBooleen getVisible() {
		return new WDBooleen(this.visible);
	}

	public void setVisibleInitial(boolean _estVisibleInitialement) {
		if(isFenetreCree())
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[1],WDMSG.getHelp(encodedStrings[0])));
		this.visibleInitial = _estVisibleInitialement;
	}

	public void setConteneur(ConteneurChamps _conteneur) {
	}

	public WDObjet getElement(String _nomElement) {
		if(getConteneur() != null) {
			ElementFenetre obj = getConteneur().getFilsDirect(_nomElement);
			if(obj != null) return obj;
		}
		return super.getElement(_nomElement);
	}

	public void setValeurRenvoyee(WDObjet _valeurRenvoyee) {
		this.returnValue = _valeurRenvoyee;
	}

	public WDObjet getValeurRenvoyee() {
		return this.returnValue;
	}

	public WDObjet chercheVariableGlobale(String _nomVariableGlobale) {
		return (WDObjet)globalVariables.get(_nomVariableGlobale.toLowerCase());
	}
	
	public void ajouterVariableGlobale(String _nomVariableGlobale, WDObjet _variableGlobale) {
		globalVariables.put(_nomVariableGlobale.toLowerCase(),_variableGlobale);
	}

	public ElementParent getPere() {
		return null;
	}

	public boolean isFenetre() {
		return true;
	}

	public boolean getModale() {
		if (modalDialog != null)
			return true;
		else if (frame != null)
			return false;
		return false;
	}

	public JComponent getFirstFocusedComponent() {
		return firstFocusComponent;
	}

	public void verifierOuverte() {
		if(!estOuverte()) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[2],getNom().getString()));
		}
	}

	public boolean estOuverte() {
		return modalDialog != null || frame != null
		|| appletOpen;
	}

	public boolean estOuverteEtAffichee() {
		return openedAndDisplayed;
	}

	public final boolean estCreee() {
		return created;
	}

	protected boolean isFenetreCree() {
		return estCreee();
	}
	
	public WDChaine getTitre() {
		return titre;
	}

	public void setTitre(String _titre) {
		if (modalDialog == null && frame == null)
			this.titre = new WDChaine(_titre);
		else setValeur(_titre);
	}

	public WDChaine getLibelle() {
		return titre;
	}

	public void setLibelle(String _libelle) {
		setValeur(_libelle);
	}

	public WDEntier getLigne() {
		Window fenetre = getFenetre();
		if(fenetre != null) return new WDEntier(fenetre.getY()); 
		else WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[2],getNom().getString()));
		return null;
	}

	public WDEntier getColonne() {
		Window fenetre = getFenetre();
		if(fenetre != null) return new WDEntier(fenetre.getX());
		else WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(encodedStrings[6]));
		return null;
	}

	public WDEntier getLargeur() {
		Window fenetre = getFenetre();
		if(fenetre != null) return new WDEntier(fenetre.getWidth());
		else WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(encodedStrings[6]));
		return null;
	}

	public WDEntier getHauteur() {
		Window fenetre = getFenetre();
		if(fenetre != null) return new WDEntier(fenetre.getHeight());
		else WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(encodedStrings[6]));
		return null;
	}
	
	public Dimension getDimensionNonMaximisee() {
		return unmaximizedSize;
	}
	
	public Point getPositionNonMaximisee() {
		return unmaximizedPosition;
	}
	
	protected void setBarreDeTitre(boolean flag) {
		titleBarEnabled = flag;
	}
	
	protected void setTypeCadre(int _typeCadre) {
		if(estApplet()) return;
		switch (_typeCadre) {
			case CADRE_DIALOGUE:
				if(!titleBarEnabled) 
					m_conteneur.panneau.setBorder(
						FabriqueCadre.creerCadre(6,
							SystemColor.control,SystemColor.controlShadow,
							0,0));
				break;
			case CADRE_SANS_LEGENDE:
				setBarreDeTitre(false);
				m_conteneur.panneau.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				break;
			case CADRE_DIMENSIONNABLE_SANS_LEGENDE:
				setBarreDeTitre(false);
				break;
			case CADRE_MODAL:
				if(!titleBarEnabled) 
					m_conteneur.panneau.setBorder(
						FabriqueCadre.creerCadre(10,
							SystemColor.control,SystemColor.controlShadow,
							0,0));
				break;
			default:
				break;
		}
	}
	
	protected void setPoigneeRedimensionnement(String _imagePath) {
		if(!resizable || _imagePath == null || estApplet()) return;
		Image poignee = null;
		if(_imagePath.equals("")) poignee = IconCache.getIconePoignee().getImage();
		else poignee = ImageTools.loadImage(_imagePath);
		if(poignee != null) {
			this.resizeHandleImage = _imagePath;
			m_conteneur.panneau.setImagePoignee(poignee);
		}
	}
	
	public void setBarreDeMessage(boolean _estVisible) {
		statusBarVisible = _estVisible;
		
		if(_estVisible) {
			if(modalDialog != null)  {
				modalDialog.getContentPane().add(statusBarPanel,encodedStrings[4]);
				modalDialog.getContentPane().validate();
			}
			else if(frame != null)  {
				frame.getContentPane().add(statusBarPanel,encodedStrings[4]);
				frame.getContentPane().validate();
			}
			m_conteneur.panneau.setImagePoignee((Image)null);
		}
		else {
			if(modalDialog != null)  {
				modalDialog.getContentPane().remove(statusBarPanel);
				modalDialog.getContentPane().validate();
			}
			else if(frame != null)  {
				frame.getContentPane().remove(statusBarPanel);
				frame.getContentPane().validate();
			}
			if(resizeHandleImage != null) {
				setPoigneeRedimensionnement(resizeHandleImage);
			}
		}
	}

	public WDBooleen getBarreDeMessage() {
		return new WDBooleen(statusBarVisible);
	}

	public void setBulle(String _info) {
		super.setBulle(_info);
		ToolTipHelper.appliquerBulle(m_conteneur.getCompPrincipal(), _info);
	}
	
	public void setLargeurInitiale(int _largeurInitiale) {
		this.largeurInitiale = _largeurInitiale;
		m_conteneur.setLargeurInitiale(_largeurInitiale);
	}

	public void setHauteurInitiale(int _hauteurInitiale) {
		if(hauteurInitiale == 0 && Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty(encodedStrings[5])))
			_hauteurInitiale += 7;				
		this.hauteurInitiale = _hauteurInitiale;
		m_conteneur.setHauteurInitiale(_hauteurInitiale);
	}

	public void setXInitial(int _x) {
		xInitial = _x;
	}

	public void setYInitial(int _y) {
		yInitial = _y;
	}

	public void setX(int _x) {
		this.x = _x;
		getFenetre().setLocation(x,getY().getInt());
	}

	public void setY(int _y) {
		this.y = _y;
		getFenetre().setLocation(getX().getInt(),y);
	}

	// Position et taille d'une fenetre : celles de sa fenetre Swing
	public WDEntier getX() {
		Window w = getFenetre();
		return new WDEntier(w != null ? w.getX() : x);
	}

	public WDEntier getY() {
		Window w = getFenetre();
		return new WDEntier(w != null ? w.getY() : y);
	}

	public void setLargeur(int _largeur) {
		Window w = getFenetre();
		setTailleChamp(_largeur, w != null ? w.getHeight() : hauteurInitiale);
	}

	public void setHauteur(int _hauteur) {
		Window w = getFenetre();
		setTailleChamp(w != null ? w.getWidth() : largeurInitiale, _hauteur);
	}

	public void setCouleur(int _couleur) {
		m_conteneur.setCouleur(_couleur);
	}

	public WDEntier getCouleur() {
		return m_conteneur.getCouleur();
	}

	public void setCouleurFond(int _couleurFond) {
		m_conteneur.setCouleurFond(_couleurFond);
	}

	public WDEntier getCouleurFond() {
		return m_conteneur.getCouleurFond();
	}

	public WDEntier getNumTab() {
		erreurAppelPropriete(WDMSG.getHelp(encodedStrings[8]));
		return null;
	}

	public void setNumTab(int _numTab) {
		erreurAppelPropriete(WDMSG.getHelp(encodedStrings[8]));
	}

	public void setAltitude(int _altitude) {
		erreurAppelPropriete(WDMSG.getHelp(encodedStrings[3]));
	}

	public WDEntier getAltitude() {
		erreurAppelPropriete(WDMSG.getHelp(encodedStrings[3]));
		return null;
	}

	protected void setGroupe(WDGroupe _wdGroupe) {
		erreurAppelPropriete(WDMSG.getHelp(encodedStrings[7]));
	}

	public WDChaine getGroupe() {
		erreurAppelPropriete(WDMSG.getHelp(encodedStrings[7]));
		return null;
	}

	protected void appliquerCouleurFond(Color _c) {
		m_conteneur.appliquerCouleurFond(_c);
	}

	protected void appliquerCouleurFondTransparent() {
		m_conteneur.appliquerCouleurFondTransparent();
	}
	
	public int getNbFenetreOuverte() {
		return openWindowCount;
	}

	public ElementFenetre getMonParent() {
		return this;
	}

	public Window getFenetre() {
		Window w = null;
		if(estApplet()) return new JFrame();
		if(modalDialog != null) w = modalDialog;
		else if(frame != null) w = frame;
		return w;
	}

	public WDFenetre getFenetreMere() {
		return fenetreMere;
	}
	
	public WDFenetre getWDFenetreThis() {
		return this;
	}
	
	private Container getContentPane() {
		Container conteneur = null;
		if(modalDialog != null)
			conteneur = modalDialog.getContentPane();
		else if(frame != null)
			conteneur = frame.getContentPane();
		return conteneur;
	}

	public void centrer() {
		Window w = getFenetre();
		if(w != null) w.setLocationRelativeTo(null);
		else WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[2],getNom().getString()));
	}
	
	public void setTailleChamp(int _x, int _y) {
		Window w = getFenetre();
		if(w != null) {
			w.setSize(_x,_y);
			try {
				w.validate();
			} catch(Exception e) {				
			}
		} else WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[2],getNom().getString()));
	}

	protected void creerChamps() {
	}
	
	public void ouvreSoeur() {
		openByMode(MODE_OUVERTURE_SOEUR);
	}

	public void ouvre() {
		openByMode(MODE_OUVERTURE_MODALE);
	}
	
	public void setApplet(JApplet _applet) {
		applet = _applet;
	}
	
	public boolean estApplet() {
		return applet != null;
	}
	
	private void openByMode(int _flagsOuverture) {
		try {
			if(estOuverte()) {
				// Fenetre deja ouverte : une nouvelle instance est ouverte
				try {
					WDFenetre oWD = (WDFenetre)getClass().newInstance();
					if (_flagsOuverture == MODE_OUVERTURE_MODALE)
						oWD.getClass().getMethod(encodedStrings[12],
								null).invoke(oWD,null);
					else
						oWD.getClass().getMethod(encodedStrings[10],
								null).invoke(oWD,null);
				} catch (Exception _e) {
					WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[11],
						getNom().getString()));
				}
				return;
			}
			creerFenetre();
			initialiserObjet();
			m_conteneur.initialiserObjet();
			this.created = true;
			m_conteneur.setLigne(0); // Etant forcement a l'offset 0 dans la fenetre
			m_conteneur.setColonne(0); // Etant forcement a l'offset 0 dans la fenetre
			finOuverture = false;
			if (modalDialog != null || frame != null)
				return;
			getConteneur().majOrdreNavigation(this);
			openWindowCount++;
			// Mode 4 : la fenetre est seulement comptee, sans etre affichee
			if(_flagsOuverture == 4) return;
			else if(_flagsOuverture == MODE_OUVERTURE_MODALE) {
				WDFenetre fenetreCourante = WDAppelContexte.getContexte().getFenetreEnCours();
				if(fenetreCourante != null) {
					setFenetre(fenetreCourante);
					if(fenetreCourante.getGFI() && fenetreCourante.getGlassPane() != null) {
						fenetreCourante.getGlassPane().activerGFI();
					}
					modalDialog = new FenetreModale(fenetreCourante.getFenetre(),titre.getString(),true);
				}
				else modalDialog = new FenetreModale(new JFrame(),titre.getString(),true);
				modalDialog.getContentPane().setLayout(new BorderLayout());
				modalDialog.setUndecorated(!titleBarEnabled);
				modalDialog.getContentPane().add(firstFocusComponent);
				modalDialog.getContentPane().add(m_conteneur.panneau,encodedStrings[13]);
				if(statusBarVisible) setBarreDeMessage(true);
				modalDialog.setSize(largeurInitiale,hauteurInitiale);
				modalDialog.setResizable(resizable);
				modalDialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				modalDialog.addWindowListener(windowListener);
				modalDialog.addComponentListener(new EcouteurComposantModale(this));
				if(mainMenu != null) modalDialog.setJMenuBar(mainMenu.getBarreMenu());
				glassPane = new WDFenetre$WDGlassPane(this);
				WDAppelContexte.getContexte().initPCode(116,this);
				try {
					declarerGlobale(openParameters);
				} catch (WDException e) {
					ferme(false,e);
				} finally {
					WDAppelContexte.getContexte().finPCode();
				}
				if(!estOuverte()) return;
				modalDialog.afficher(this);
				return;				
			}
			else if(_flagsOuverture == MODE_OUVERTURE_APPLET) {
				if(applet == null) return;
				appletOpen = true;
				WDFenetre fenetreCourante = WDAppelContexte.getContexte().getFenetreEnCours();
				if(fenetreCourante != null && fenetreCourante.getFenetreMere() != null) {	
					setFenetre(fenetreCourante.getFenetreMere());
				}
				applet.getContentPane().setLayout(new BorderLayout());
				applet.getContentPane().add(firstFocusComponent);
				applet.getContentPane().add(m_conteneur.panneau,encodedStrings[13]);
				ThreadMiseAJour updateThread = new ThreadMiseAJour(this);
				updateThread.start();
				firstFocusComponent.requestFocusInWindow();
				applet.addFocusListener(focusListener);	
				if(statusBarVisible) setBarreDeMessage(true);
				if(mainMenu != null) applet.setJMenuBar(mainMenu.getBarreMenu());
				glassPane = new WDFenetre$WDGlassPane(this);
				WDAppelContexte.getContexte().initPCode(116,this);
				try {
					declarerGlobale(openParameters);
				} catch (WDException e) {
					ferme(false,e);
				} finally {
					WDAppelContexte.getContexte().finPCode();
				}
				if(!estOuverte()) return;
				finOuverture = true;
				try {
					getConteneur().appelPCode(14);
					getConteneur().initialiserFils();
					getConteneur().finInit();
				} catch (WDException we) {
					ferme(false,we);
				}
				if(!estOuverte()) return;
				getConteneur().restaurerValeur();
				ouvertureFenetre();
				if(!estOuverte()) return;
				try {
					appelPCode(14);
				} catch (WDException we) {
					ferme(false,we);
				}
				if(!estOuverte()) return;
				initialized = true;
				if(callsPostInit) appelPCode(11);
				WDChamp premierChamp;
				if(currentFieldIndex == -1) {
					premierChamp = getPremierChamp();
					if(premierChamp != null) premierChamp.getCompPrincipal().requestFocusInWindow();
				} else {
					premierChamp = getChampNavigable(currentFieldIndex);
					if(premierChamp != null && premierChamp.estNavigable(true))
						premierChamp.getCompPrincipal().requestFocusInWindow();
				}
				return;
			}
			frame = new JFrame();
			WDFenetre fenetreCourante = WDAppelContexte.getContexte().getFenetreEnCours();
			if(fenetreCourante != null && fenetreCourante.getFenetreMere() != null) {	
				setFenetre(fenetreCourante.getFenetreMere());
			}
			frame.setTitle(titre.getString());
			frame.getContentPane().setLayout(new BorderLayout());
			frame.setUndecorated(!titleBarEnabled);
			frame.getContentPane().add(firstFocusComponent);
			frame.getContentPane().add(m_conteneur.panneau,encodedStrings[13]);
			if(statusBarVisible) setBarreDeMessage(true);
			frame.setSize(largeurInitiale,hauteurInitiale);
			frame.setResizable(resizable);
			positionnerFenetre();
			frame.addWindowListener(windowListener);
			frame.addComponentListener(new EcouteurComposantFenetre(this));
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			if(mainMenu != null) frame.setJMenuBar(mainMenu.getBarreMenu());
			glassPane = new WDFenetre$WDGlassPane(this);
			WDAppelContexte.getContexte().initPCode(116,this);
			try {
				declarerGlobale(openParameters);
			} catch (WDException e) {
				ferme(false,e);
			} finally {
				WDAppelContexte.getContexte().finPCode();
			}
			if(!estOuverte()) return;
			finOuverture = true;
			try {
				getConteneur().appelPCode(14);
				getConteneur().initialiserFils();
				getConteneur().finInit();
			} catch (WDException we) {
				ferme(false,we);
			}
			if(!estOuverte()) return;
			getConteneur().restaurerValeur();
			restaurerTailleEtPosition();
			frame.setVisible(true);
			firstFocusComponent.requestFocusInWindow();
			waitFirstFocus();
			ouvertureFenetre();
			if(!estOuverte()) return;
			rafraichirAffichage();
			try {
				appelPCode(14);
			} catch (WDException we) {
				ferme(false,we);
			}
			if(!estOuverte()) return;
			initialized = true;
			if(callsPostInit) appelPCode(11);
			WDChamp premierChamp;
			if(currentFieldIndex == -1) {
				premierChamp = getPremierChamp();
				if(premierChamp != null)
					premierChamp.getCompPrincipal().requestFocusInWindow();
			} else {
				premierChamp = getChampNavigable(currentFieldIndex);
				if(premierChamp != null && premierChamp.estNavigable(true))
					premierChamp.getCompPrincipal().requestFocusInWindow();
			}	
			creerFenetreUtilisateur();
			if(restoredSize && frame.getExtendedState() != JFrame.MAXIMIZED_BOTH)
				setTailleChamp(savedWidth+1,savedHeight+1);
		} catch (FatalError e) {
			return;
		}		
	}
	
	public void waitFirstFocus() {
		// Appele apres l'affichage de la fenetre, avant ouvertureFenetre()
	}
	
	public boolean getFinOuverture() {
		return finOuverture;
	}
	
	public void setFinOuverture(boolean val) {
		finOuverture = val;
	}
	
	public void ouvre(int _flagsOuverture,WDObjet[] _params) {
		openParameters = _params;
		openByMode(_flagsOuverture);
	}
		
	public void ferme(boolean _ecouteurTermine,WDException e) {
		WDFenetre fenetreEnCours = WDAppelContexte.getContexte().getFenetreEnCours();	
		if(_ecouteurTermine) {
			fermetureFenetre();
			if(persistant) {
				PersistenceManager.getStore().saveWindow(this);
			}
			if(getConteneur() != null) getConteneur().sauverValeur();
			PersistenceManager.flush();
		}
		openWindowCount--;
		if(openWindowCount == 0 && WDAppelContexte.getContexte().getProjetEnCours().estCharge())
			WDAppelContexte.getContexte().getProjetEnCours().fermerProjet();
		if(getFenetre() != null && getFenetre() instanceof FenetreModale) {
			WDFenetre fenetreMere = getFenetreMere();
			if(fenetreMere != null && fenetreMere.getGFI()) {
				fenetreMere.getGlassPane().desactiverGFI();
			}
		}
		if(openedAndDisplayed) {
			Window w = getFenetre();
			((GestionnaireClavier)FocusManager
					.getCurrentKeyboardFocusManager()).setActif(false);
			if(m_conteneur != null) {
			}
			((GestionnaireClavier)FocusManager
					.getCurrentKeyboardFocusManager()).setActif(true);
			if(w != null) {
				w.dispose();
			}
		}
		modalDialog = null;
		frame = null;
		openedAndDisplayed = false;
		WDAPIVM.multitache(-5);
		if(e != null) throw e;
		if(_ecouteurTermine && fenetreEnCours == this) throw new FatalError();
	}

	public void prendreFocus() throws WDException {
		verifierOuverte();
		if(!getVisible().getBoolean()) return;
		if(modalDialog != null) modalDialog.requestFocus();
		else if(frame != null) frame.requestFocus();
	}
	
	public void majNumTab(int ancien,int nouveau) {
		for(WDChamp champ : (ArrayList<WDChamp>)numberedFields) {
			if(champ.m_numTab <= nouveau && champ.m_numTab > ancien) champ.m_numTab--;
			else if(champ.m_numTab >= nouveau && champ.m_numTab < ancien) champ.m_numTab++;
		}			
	}
	
	public void ajouterChampNumTable(WDChamp _champNumTab) {
		numberedFields.add(_champNumTab);
		if(_champNumTab.m_numTab > maxTabNumber) maxTabNumber = _champNumTab.m_numTab;
	}
	
	public void viderListeChampNavigable() {
		navigableFields.clear();
	}
	
	public void ajouterChampNavigable(WDChamp _champNavigable) {
		navigableFields.add(_champNavigable);
	}
	
	public int getMaxNumTab() {
		return maxTabNumber;
	}
	
	public WDChamp getChampNavigable(int _indice) {
		if(_indice >= 0 && _indice < navigableFields.size())
			return (WDChamp)navigableFields.get(_indice);
		return null;
	}
	
	public int getNbChampNavigable() {
		return navigableFields.size();
	}
	
	public void setIndiceChampCourant(int _champCourant) {
		this.currentFieldIndex = _champCourant;
	}
	
	public int getIndiceChampCourant() {
		return currentFieldIndex;
	}
	
	public void setRedimensionnable(boolean _isRedimensionnable) {
		resizable = _isRedimensionnable;
	}
	
	protected void setThemeXP(boolean oui) {
	}

	protected void setMenuOfficeXP(boolean oui) {
		officeXPMenu = oui;
	}
	
	protected void setGFI(boolean avec) {
		gfiEnabled = avec;
	}
	
	public boolean getGFI() {
		return gfiEnabled;
	}
	
	public boolean isThemeXPMenu() {
		return officeXPMenu;
	}
	
	public void ajouterMenuPrincipal(WDMenuPrincipal _menuPrincipal) {
		mainMenu = _menuPrincipal;
	}
	
	public void ajouterMenuContextuel(WDMenuContextuel _menuContextuel) {
		if(_menuContextuel == null || getConteneur() == null) return;
		getConteneur().ajouterFils(_menuContextuel.getNom().getString(),_menuContextuel);
	}
	
	public void ajouterOptionMenu(WDOptionMenu _optionMenu) {
		if(optionMenus == null) optionMenus = new HashMap();
		if(_optionMenu == null) return;
		optionMenus.put(new Integer(_optionMenu.getValeur().getInt()),_optionMenu);
		if(getConteneur() != null)
			getConteneur().ajouterFils(_optionMenu.getNom().getString(),_optionMenu);
	}
	
	public WDOptionMenu chercherOptionMenu(int _num) {
		WDOptionMenu result = null;
		if(optionMenus != null)
			result = (WDOptionMenu)optionMenus.get(new Integer(_num));
		return result;
	}
	
	public WDOptionMenu chercherOptionMenu(String _concat) {
		JMenuItem item = null;
		if(mainMenu != null && _concat != null) {
			if(_concat.length() == 0 || !Character.isDigit(_concat.charAt(0)))
				return null;
			// Chaque chiffre donne la position (a partir de 1) du menu a chaque niveau
			WDEntier valeur = new WDEntier(_concat);
			_concat = valeur.getString();
			int i = 0;
			item = mainMenu.getBarreMenu().getMenu(Math.max(Integer.parseInt(
					"" + _concat.charAt(i)) - 1,0));
			for(i++; i < _concat.length()
				 && item != null && item instanceof JMenu; i++)
				item = ((JMenu)item).getItem(Math.max(Integer.parseInt(
							"" + _concat.charAt(i)) - 1,0));
			if(i != _concat.length() || item == null) return null;
			for(WDOptionMenu optionMenu: (Collection<WDOptionMenu>)optionMenus.values())
				if(optionMenu.getItem() == item) { 
					return optionMenu;
				}
		}		
		return null;
	}
	
	public void rafraichirAffichage() {
		Window w = getFenetre();
		if (w != null) {
			if (SwingUtilities.isEventDispatchThread()) {
				w.update(w.getGraphics());
			} else {
				try {
					SwingUtilities.invokeAndWait(new RafraichissementFenetre(this,w));
				} catch (Exception e) {
				}
			}
		}
	}

	public void afficherJauge(String _message, int _pas, int _total) {
		if (statusBarVisible) {
			if(!gaugeShown) {
				statusBarPanel.setBorder(BorderFactory.createEmptyBorder());
				statusBarPanel.remove(statusLabel);
				statusBarPanel.add(gauge);
				gaugeShown = true;
				statusBarPanel.repaint();
			}
			gauge.changerValeur(_message,_pas,_total);
		}
	}
	
	protected void setPersistant(boolean _persistant) {
		this.persistant = _persistant;
	}
	
	public void restaurerTailleEtPosition() {
		if(persistant && !estApplet()) {
			WDEntier[] params = PersistenceManager.getStore().readWindow(this);
			if(params != null) {		
				if(params[4] != null && params[4].getBoolean() && frame != null)
					frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
				else {
					if(params[0] != null && params[1] != null) {
						restoredSize = true;
						if(largeurMax < 0) largeurMax = Integer.MAX_VALUE;
						if(hauteurMax < 0) hauteurMax = Integer.MAX_VALUE;
						savedWidth = Math.min(Math.max(params[0].getInt(),getLargeurMin().getInt()),
								getLargeurMax().getInt()) - 1;
						savedHeight = Math.min(Math.max(params[1].getInt(),getHauteurMin().getInt()),
								getHauteurMax().getInt()) - 1;
						setLargeur(savedWidth);
						setHauteur(savedHeight);
					}
					if(params[2] != null && params[3] != null) {
						if(fenetreMere != null && estRelatifMere())
							getFenetre().setLocation(fenetreMere.getX().getInt() + params[2].getInt(),
									fenetreMere.getY().getInt() + params[3].getInt());
						else {
							setX(params[2].getInt());
							setY(params[3].getInt());
						}
					}				
				}
			}
		}
		unmaximizedSize.height = getFenetre().getHeight();
		unmaximizedSize.width = getFenetre().getWidth();
		unmaximizedPosition.x = getFenetre().getX();
		unmaximizedPosition.y = getFenetre().getY();		
	}

	public void setDeplacementParLeFond(boolean val) {
		if(val) m_conteneur.deplacerParLeFond();
	}
	
	public void setBoutonAbandon(WDBouton _bouton) {
		if(_bouton != null) abandonButton = _bouton;
	}
	
	public WDChamp getPremierChamp() {
		WDChamp champ;
		for(int i = 0; null != (champ = getChampNavigable(i)); i++) {
			JComponent comp = champ.getCompPrincipal();
			if(comp.isEnabled() && comp.isShowing() && champ.estNavigable(true))
				return champ;
		}
		return null;
	}
	
	protected void setPositionFenetre(int _positionMode) {
		this.positionMode = _positionMode;
	}
	
	public boolean estRelatifMere() {
		return (positionMode == POSITION_RELATIVE_MERE
				|| positionMode == POSITION_CENTREE_MERE);
	}
	
	public void positionnerFenetre() {
		if (!estApplet()) {
			switch (positionMode) {
			case POSITION_ABSOLUE:
				getFenetre().setLocation(xInitial, yInitial);
				break;
			case POSITION_RELATIVE_MERE:
				if (fenetreMere == null)
					getFenetre().setLocation(xInitial, yInitial);
				else
					getFenetre().setLocation(fenetreMere.getX().getInt()
							+ xInitial,
							fenetreMere.getY().getInt() + yInitial);
				break;
			case POSITION_CENTREE:
				getFenetre().setLocationRelativeTo(null);
				break;
			case POSITION_CENTREE_MERE:
				if (fenetreMere == null)
					getFenetre().setLocationRelativeTo(null);
				else
					getFenetre().setLocationRelativeTo(
							fenetreMere.getFenetre());
				break;
			case POSITION_MAXIMISEE:
				if(frame != null) frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
				break;
			case POSITION_HORS_ECRAN:
				getFenetre().setLocation(-4000, -4000);
				break;
			}
		}
	}
	
	public void ecranVersFichier(String _nomFichier) {
		verifierOuverte();
		getConteneur().ecranVersFichier(_nomFichier);
	}

	public void fichierVersEcran(String _nomFichier) {
		verifierOuverte();
		getConteneur().fichierVersEcran(_nomFichier);
	}

	
	// Implementation de IWDWindow
	public void setTitle(String _nouveauTitre) {
		try {
			setTitre(_nouveauTitre);
		} catch(WDException e) {
		}
	}

	public String getTitle() {
		try {
			return getTitre().getString();
		} catch(WDException e) {
		}
		return "";
	}

	public void setReturnValue(String _valeur) {
		try {
			setValeurRenvoyee(new WDChaine(_valeur));
		} catch(WDException e) {
		}
	}

	public String getReturnValue() {
		try {
			return getValeurRenvoyee().getString();
		} catch(WDException e) {
		}
		return "";
	}

	public void setBackgroundImage(String _imagePath) {
		try {
			setImageFond(_imagePath);
		} catch(WDException e) {
		}
	}

	public String getBackgroundImage() {
		try {
			return getImageFond().getString();
		} catch(WDException e) {
		}
		return "";
	}

	public void setStatusBar(boolean _statusBar) {
		try {
			setBarreDeMessage(_statusBar);
		} catch(WDException e) {
		}		
	}

	public boolean getStatusBar() {
		try {
			return getBarreDeMessage().getBoolean();
		} catch(WDException e) {
		}
		return false;
	}
	
	public void addWindowListener(IWDWindowListener _ecouteur) {
		if (windowListeners == null) 
			windowListeners = new ArrayList();
		windowListeners.add(_ecouteur);
	}

	public void removeWindowListener(IWDWindowListener _ecouteur) {
		if(windowListeners != null) windowListeners.remove(_ecouteur);
	}

	// _type : 0 ouverture, 1 fermeture, 2 activation, 3 desactivation
	private void notifierEcouteurs(WindowEvent _evenement,int _type) {
		if(windowListeners != null && windowListeners.size() > 0) {
			WDWindowEvent ev = new WDWindowEvent(this,_evenement.getWindow(),_evenement.getID(),
				_evenement.getOppositeWindow(),_evenement.getOldState(),_evenement.getNewState());
			IWDWindowListener ecouteur;

			for (int i = 0; i < windowListeners.size(); i++) {
				ecouteur = (IWDWindowListener) windowListeners.get(i);

				switch (_type) {
				case 2:
					ecouteur.windowActivated(ev);
					break;
				case 1:
					ecouteur.windowClosed(ev);
					break;
				case 3:
					ecouteur.windowDeactivated(ev);
					break;
				case 0:
					ecouteur.windowOpened(ev);
				}
			}
		}
	}
	
	public void close() {
		ferme(true,null);
	}
	
	protected void setMode9Images(int[] _params) {
		((PanneauFond)getConteneur().getPanel()).setMode9Images(_params);
	}
	
	protected void setMargeMode9Images(int _haut,int _bas,int _gauche,int _droite) {
		((PanneauFond)getConteneur().getPanel()).setMargeMode9Images(_haut,_bas,_gauche,_droite);
	}
	
	public void afficherSablier() {
		if(glassPane != null) glassPane.afficherSablier();
	}
	
	public void masquerSablier() {
		if(glassPane != null) glassPane.masquerSablier();
	}

	public void changerCouleurJauge(int _couleur) {
		gauge.getJauge().setForeground(WDAPIJava.couleurDepuisCode(_couleur));
	}
	
	public void masquerJauge() {
		if(gaugeShown) {
			statusBarPanel.remove(gauge);
			statusBarPanel.add(statusLabel);
			statusBarPanel.setBorder(FabriqueCadre.creerCadre(4,
					Color.WHITE, Color.GRAY,0,0));
			gaugeShown = false;
			statusBarPanel.repaint();
		}
	}
	
	protected void creerFenetreUtilisateur() {
	}
	
	public WDFenetre$WDGlassPane getGlassPane() {
		return glassPane;
	}
	
	private static String[] encodedStrings = {
		decodeString(toXorChars("bP6\u0005\u0006dK*\u001c\u001b~G")),
		decodeString(toXorChars("wP+\n\u0009`M)\u0007\u0010wV<\n\u0010|K-\u001c\u0018~G")),
		decodeString(toXorChars("wP+\n\u001fwL<\u0001\u000bw]7\u001a\u0017mM,\u0003\u001c`V<")), 
		decodeString(toXorChars("bP6\u0005\u0006sN-\u001c\rgF<")),
		decodeString(toXorChars("am\u000c!1")), 
		decodeString(toXorChars("Ek\u0017{!Bq\r,5W,\r=<_g86-[t\u001c")),
		decodeString(toXorChars("wP+\n\u001fwL<\u0001\u000bw]?\u0010\u000b\u007fG<")), 
		decodeString(toXorChars("bP6\u0005\u0006uP6\u0000\u0009w")),
		decodeString(toXorChars("bP6\u0005\u0006|W4\u0001\u0018p")), 
		decodeString(toXorChars("f[)\u0010\u0006tG7\u0010\r`G")), 
		decodeString(toXorChars("]w\u000f'<am\u001c +")), 
		decodeString(toXorChars("wP+\n\u0016gT<\u0007\rgP<\n\u0010|Q-\u0014\u0017qG")), 
		decodeString(toXorChars("]w\u000f'<")), 
		decodeString(toXorChars("qg\u0017!<@"))};

	private static char[] toXorChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1)
		{
		      chars[0] = (char)(chars[0] ^ 0x59);
		}
		return chars;
	}
	
	private static String decodeString(char[] xored) {
		for (int i=0,n=xored.length;n>i;i++) {
			xored[i]^=(char)(i%5==0?0x32:(i%5==1?0x02:(i%5==2?0x79:(i%5==3?0x055:0x59))));
		}
		return new String(xored).intern();
	}
	
/*package*/ static String getResizeHandleImage(WDFenetre _info) {
	return _info.resizeHandleImage;
}
/*package*/ static WDBouton getAbandonButton(WDFenetre _info) {
	return _info.abandonButton;
}
static void notifierEcouteursStatic(WDFenetre fenetre,WindowEvent evenement,int type) {
	fenetre.notifierEcouteurs(evenement, type);
}
/*package*/ static FenetreModale getModalDialog(WDFenetre _info) {
	return _info.modalDialog;
}
/*package*/ static Dimension setUnmaximizedSize(WDFenetre _info,Dimension _unmaximizedSize) {
	return _info.unmaximizedSize = _unmaximizedSize;
}
/*package*/ static Point setUnmaximizedPosition(WDFenetre _info,Point _unmaximizedPosition) {
	return _info.unmaximizedPosition = _unmaximizedPosition;
}
/*package*/ static JApplet getApplet(WDFenetre _info) {
	return _info.applet;
}
/*package*/ static JFrame getFrame(WDFenetre _info) {
	return _info.frame;
}
}
