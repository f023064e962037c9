package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.dialog.TimedOptionPane;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDGroupe;
import fr.pcsoft.wdjava.framework.ihm.WDSuperChamp;
import fr.pcsoft.wdjava.framework.ihm.WDVoletOnglet;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.menu.WDCheckBoxMenuItemSysteme;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuItemSysteme;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.bordure.BordureThemeXP;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.persistence.PersistenceManager;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class WDAPIDivers {
	
	public WDAPIDivers() {
		
	}
	
	
	
	// CONST
	private static final int yes = 0;
	private static final int no = 1;
	private static final int cancel = 2;
	// PRIVATE
	private static Iterator itEnum;
	private static int typeEnum;
		
	public static JFrame fenetreTrace;
	public static JList champTrace;
	private static DefaultListModel lstTrace;
	
	private static JScrollPane scrollPane;
	
	private static boolean bSauvegarde;
	private static int x;
	private static int y;
	private static int w;
	private static int h;
	
	private static boolean scrollHorizontal;
	private static int scrollPolicy;
	private static boolean sautLigneAuto;
	
	private static ArrayList trace;
	
	private static boolean plusieursTaches;
	private static int compteurTrace;
	
	public static MouseAdapter ecouteurSourisTrace;
	public static WindowAdapter ecouteurFenetreTrace;
	public static ComponentAdapter ecouteurComposantTrace;
	private static JPopupMenu menuContextuel;
	private static JMenuItem effacerMenu;
	private static JMenuItem copierMenu;
	private static JMenuItem enregistrerMenu;
	private static JMenuItem masquerMenu;
	private static JCheckBoxMenuItem sauvegardeMenu;
	private static JCheckBoxMenuItem barreHorizontaleMenu;
	private static JCheckBoxMenuItem sautLignesMenu;
	public static boolean traceActive;
	private static String[] messages = {unscrambleString(toXorChars("")),
		unscrambleString(toXorChars("_Q~tGMM`tLYM")), unscrambleString(toXorChars("NZ|n^DFmeQDF")), unscrambleString(toXorChars("NZ|nLRXknHJZo|]_Zk")), unscrambleString(toXorChars("")), unscrambleString(toXorChars("NZ|nHJZo|]_ZknQE^o}QOM")),
		unscrambleString(toXorChars("NZ|n^NFkeJNWg\u007fLYG{gYIDk")), unscrambleString(toXorChars("NZ|n^NFkeJNWg\u007f[DF`d]")),
		unscrambleString(toXorChars("NZ|n^NFkeJNWxtJBNgtJ")), unscrambleString(toXorChars("MKzn]HZo\u007fHYMcx]Y")), unscrambleString(toXorChars("NZ|n]HZo\u007fHYMcx]Y")),
		unscrambleString(toXorChars("Fg@^k{iMT|")), unscrambleString(toXorChars("+%\u000e")), unscrambleString(toXorChars("_Azc]T\\|p[N")), unscrambleString(toXorChars("NZ|n]E]ctJNWmyYFX")),
		unscrambleString(toXorChars("MKzn]E]ctJNKfpU[")), unscrambleString(toXorChars("NZ|n]E]ctJNW`dUNZa")), unscrambleString(toXorChars("NZ|n]E]ctJNW`~UIZk")),
		unscrambleString(toXorChars("3")), unscrambleString(toXorChars("3")), unscrambleString(toXorChars("")), unscrambleString(toXorChars("\u0006\u0002")), unscrambleString(toXorChars("")),
		unscrambleString(toXorChars("+(\u000e\u0011")), unscrambleString(toXorChars("3")), unscrambleString(toXorChars("I\\`nYEF{}]Y")), unscrambleString(toXorChars("I\\`nVDF")), unscrambleString(toXorChars("I\\`nW^A")), unscrambleString(toXorChars("MKzn[CIcaHYMcx]Y")),
		unscrambleString(toXorChars("MKznHJZk\u007fLDJdtL")), unscrambleString(toXorChars("MKzn\\NDoxY]I`e^NZctL^Zk")), unscrambleString(toXorChars("+(\u000e\u0011")), unscrambleString(toXorChars("NZ|nWIBkeGBFm~VE]")),
		unscrambleString(toXorChars("NZ|nRJ]itGII|c]")), unscrambleString(toXorChars("MKznRJ]it")), unscrambleString(toXorChars("_gA]Lbx\u0000SyhcICw~fJ")), unscrambleString(toXorChars("_gA]Lbx\u0000WwymICw~fJ")),
		unscrambleString(toXorChars(""))};
	
	static {
		itEnum = null;
		typeEnum = -2;
		bSauvegarde = true;
		x = 0;
		y = 0;
		w = 402;
		h = 102;
		scrollHorizontal = false;
		scrollPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		sautLigneAuto = false;
		trace = new ArrayList();
		plusieursTaches = true;
		compteurTrace = 0;
		ecouteurSourisTrace = new TraceMouseListener();
		ecouteurFenetreTrace = new TraceWindowListener();
		ecouteurComposantTrace = new TraceComponentListener();
		menuContextuel = new JPopupMenu();
		effacerMenu = new WDMenuItemSysteme(WDMSG.getFormattedError(unscrambleString(toXorChars("FM`dG_Zor]TMhwYHM|"))), IconCache.getClearIcon(), true);
		copierMenu = new WDMenuItemSysteme(WDMSG.getFormattedError(unscrambleString(toXorChars("FM`dGHG~x]Y"))), IconCache.getCopyIcon(), true);
		enregistrerMenu = new WDMenuItemSysteme(WDMSG.getFormattedError(unscrambleString(toXorChars("FM`dG_Zor]TM`c]LA}eJNZ"))), IconCache.getSaveIcon(), true);
		masquerMenu = new WDMenuItemSysteme(WDMSG.getFormattedError(unscrambleString(toXorChars("FM`dG_Zor]TEobI^M|"))), true);
		sauvegardeMenu = new WDCheckBoxMenuItemSysteme(WDMSG.getFormattedError(unscrambleString(toXorChars("FM`dG_Zor]TEk|WYA}tJ"))), true);
		barreHorizontaleMenu = new WDCheckBoxMenuItemSysteme(WDMSG.getFormattedError(unscrambleString(toXorChars("FM`dG_Zor]TI}r]E[kdJ"))), true);
		sautLignesMenu = new WDCheckBoxMenuItemSysteme(WDMSG.getFormattedError(unscrambleString(toXorChars("FM`dG_Zor]TZkeW^Z"))), true);
		
		effacerMenu.addMouseListener(ecouteurSourisTrace);
		copierMenu.addMouseListener(ecouteurSourisTrace);
		enregistrerMenu.addMouseListener(ecouteurSourisTrace);
		masquerMenu.addMouseListener(ecouteurSourisTrace);
		sauvegardeMenu.addMouseListener(ecouteurSourisTrace);
		barreHorizontaleMenu.addMouseListener(ecouteurSourisTrace);
		sautLignesMenu.addMouseListener(ecouteurSourisTrace);
		Font ft=WDAPIJava.getDefaultFont();
		effacerMenu.setFont(ft);
		copierMenu.setFont(ft);
		enregistrerMenu.setFont(ft);
		masquerMenu.setFont(ft);
		sauvegardeMenu.setFont(ft);
		sauvegardeMenu.setSelected(true);
		barreHorizontaleMenu.setFont(ft);
		sautLignesMenu.setFont(ft);
		menuContextuel.setBorder(new BordureThemeXP());
		menuContextuel.add(effacerMenu);
		menuContextuel.add(copierMenu);
		menuContextuel.add(enregistrerMenu);
		menuContextuel.addSeparator();
		menuContextuel.add(masquerMenu);
		menuContextuel.addSeparator();
		menuContextuel.add(sauvegardeMenu);
		menuContextuel.add(barreHorizontaleMenu);
		menuContextuel.add(sautLignesMenu);
		
		
	}
	
	// ---------------------
	// -- API DE DIVERS --
	// ---------------------
	
	public static void trace() {
		traceDebut();
		traceLine("");
	}
	public static void trace(boolean p_b) {
		traceDebut();
		traceLine(p_b+"");
	}
	public static void trace(int p_i) {
		traceDebut();
		traceLine(p_i+"");
	}
	public static void trace(double p_dbl) {
		traceDebut();
		traceLine(p_dbl+"");
	}
	public static void trace(String p_str) {
		traceDebut();
		traceLine(p_str);
	}
	public static void traceDebut() {
		if (fenetreTrace==null) {
			
			fenetreTrace = new JFrame();
			fenetreTrace.setIconImage(IconCache.getTraceIcon().getImage());
			champTrace = new TraceList();
			scrollPane = new JScrollPane(champTrace, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, scrollPolicy);
			
			// Informations de persistence
			WDEntier[] info = PersistenceManager.getStore().readTable();
			if (info != null && info.length >= 8) {
				boolean moreInfo = info[7] != null ? info[7].getBoolean() : false;
				if (moreInfo) {
					// Position & Taille de la fenêtre
					fenetreTrace.setExtendedState(JFrame.NORMAL);
					w = info[0] != null ? info[0].getInt() : w;
					h = info[1] != null ? info[1].getInt() : h;
					x = info[2] != null ? info[2].getInt() : x;
					y = info[3] != null ? info[3].getInt() : y;
					// Si la valeur est à "vrai", la fenêtre est maximisée
					boolean bMax = info[4] != null ? info[4].getBoolean() : false;
					if (bMax) fenetreTrace.setExtendedState(JFrame.MAXIMIZED_BOTH);
					bSauvegarde= info[7].getBoolean();
					if (bSauvegarde) {
						sauvegardeMenu.setSelected(true);
					} else {
						sauvegardeMenu.setSelected(false);
					}
				}
				// Autoriser le saut à la ligne automatique
				sautLigneAuto = info[5] != null ? info[5].getBoolean() : false;
				if (sautLigneAuto) {
					sautLignesMenu.setSelected(true);
				} else {
					sautLignesMenu.setSelected(false);
				}
				// Autoriser la barre de trace horizontale
				scrollHorizontal = info[6] != null ? info[6].getBoolean() : false;
				if (scrollHorizontal) {
					barreHorizontaleMenu.setSelected(true);
					scrollPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
					scrollPane.setHorizontalScrollBarPolicy(scrollPolicy);
				} else {
					barreHorizontaleMenu.setSelected(false);
					scrollPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
					scrollPane.setHorizontalScrollBarPolicy(scrollPolicy);
				}
			}
			
			// Positionnement & dimensionnement de la fenêtre
			fenetreTrace.setLocation(x, y);
			fenetreTrace.setSize(w, h);
			if (WDAppelContexte.getContexte()!=null && WDAppelContexte.getContexte().getProjetEnCours()!=null) {
				fenetreTrace.setTitle(WDMSG.getFormattedError(messages[13]) + messages[12] + WDAppelContexte.getContexte().getProjetEnCours().getNom() );
			} else {
				fenetreTrace.setTitle(WDMSG.getFormattedError(messages[13]));
			}
			fenetreTrace.addWindowListener(ecouteurFenetreTrace);
			fenetreTrace.addComponentListener(ecouteurComposantTrace);
			
			champTrace.setFont(new Font(messages[11], Font.PLAIN, 13));
			champTrace.setBackground(new Color(0xffff00));
			champTrace.addMouseListener(ecouteurSourisTrace);
			lstTrace = new DefaultListModel();
			champTrace.setModel(lstTrace);
			scrollPane.addMouseListener(ecouteurSourisTrace);
			fenetreTrace.getContentPane().setLayout(new BorderLayout());
			fenetreTrace.getContentPane().add(scrollPane);
			fenetreTrace.setFocusableWindowState(false);
			fenetreTrace.show();
			WDAPIVM.multitache(-1);
		} else {
			fenetreTrace.setFocusableWindowState(false);
		}
		fenetreTrace.toFront();
	}
	//**
	// Enregistre l'état de la trace puis ferme la fenêtre de trace
	public static void traceFin() {
		saveTraceState();
		if (fenetreTrace!=null) {
			champTrace.removeMouseListener(ecouteurSourisTrace);
			fenetreTrace.removeWindowListener(ecouteurFenetreTrace);
			fenetreTrace.removeComponentListener(ecouteurComposantTrace);
			
			champTrace=null;
			scrollPane=null;
			fenetreTrace.setVisible(false);
			fenetreTrace=null;
			compteurTrace=0;
		}
	}
	//**
	// Enregistre la position, le dimensionnement et les options de la trace.
	private static void saveTraceState() {
		if (fenetreTrace != null) {
			// La trace est-elle débutée ?
			String taille = "";
			String position = "";
			boolean maximised = false;
			if (bSauvegarde) {
				taille = "" + w + ";" + h;
				position =  "" + x + ";" + y;
				// La fenêtre est-elle maximisée ?
				maximised = fenetreTrace.getExtendedState() == JFrame.MAXIMIZED_BOTH;
			}
			PersistenceManager.getStore().writeTableFlags(taille, position, maximised, sautLigneAuto, scrollHorizontal, bSauvegarde);
			PersistenceManager.flush();
		}
	}
	//**
	// Ajouter une ligne à la trace
	// @param p_line ligne à afficher
	private static void traceLine(String p_line) {
		try {
			if (p_line==null || p_line.equals("")) {
				p_line=" ";
			}
			trace.add(p_line);
			
			enregistrerMenu.setEnabled(true);
			if (!sautLigneAuto) {
				lstTrace.addElement(escapeTraceText(p_line));
			} else {
				String valueEscape = WDAPIJava.remplacerTexte(p_line,"\t",messages[31]);
				StringTokenizer st = new StringTokenizer(valueEscape, messages[21]);
				while (st.hasMoreTokens()) {
					lstTrace.addElement(st.nextToken());
				}
			}
			SwingUtilities.invokeLater(new TraceRefreshTask());
			if (compteurTrace%5==0 && plusieursTaches) {
				WDAPIVM.multitache(-1);
			}
			compteurTrace++;
		}catch (ArrayIndexOutOfBoundsException exception) {
		}catch (NullPointerException exception) {
		}
	}
	//**
	// Remplace certains caractères de la ligne avant affichage
	private static String escapeTraceText(String p_text) {
		p_text = WDAPIJava.remplacerTexte(p_text,"",messages[20]);
		p_text = WDAPIJava.remplacerTexte(p_text,"",messages[22]);
		p_text = WDAPIJava.remplacerTexte(p_text,messages[21],messages[19]);
		p_text = WDAPIJava.remplacerTexte(p_text,"\n",messages[24]);
		p_text = WDAPIJava.remplacerTexte(p_text,"\r",messages[18]);
		p_text = WDAPIJava.remplacerTexte(p_text,"\t",messages[23]);
		return p_text;
	}
	//**
	// Préfixe le texte à afficher dans la trace
	private static String prefixTraceLine(String p_text) {
		if (p_text==null) {
			p_text = "";
		}
		return messages[0]+p_text;
	}
	//**
	// Jouer un son
	public static void bip() {
		Toolkit.getDefaultToolkit().beep();
	}
	public static void beep() {
		bip();
	}
	public static WDBooleen bulleActive(boolean p_bulleActive) {
		boolean bulleDef=ToolTipManager.sharedInstance().isEnabled();
		ToolTipManager.sharedInstance().setEnabled(p_bulleActive);
		return new WDBooleen(bulleDef);
	}
	public static WDBooleen showToolTip(boolean p_bulleActive) {
		return bulleActive(p_bulleActive);
	}
	public static void bulleCouleur(int p_bulleFond, int p_bulleTexte) {
		UIManager.put(messages[36],new ColorUIResource(WDAPIJava.couleurDepuisCode(p_bulleTexte)));
		UIManager.put(messages[35],new ColorUIResource(WDAPIJava.couleurDepuisCode(p_bulleFond)));
	}
	public static void toolTipColor(int p_bulleFond, int p_bulleTexte) {
		bulleCouleur(p_bulleFond, p_bulleTexte);
	}
	//**
	// Demande à l'utilisateur de confirmer par Oui ou Non ou Annuler
	public static WDEntier confirmer(String question) {
		return new WDEntier(answerConfirm(question,0));
	}
	//**
	// Demande à l'utilisateur de confirmer par Oui ou Non ou Annuler
	public static WDEntier confirmer(int position, String question) {
		int responseCode = 0;
		switch (position) {
			case yes:
				responseCode = 1;
				break;
			case no:
				responseCode = 0;
				break;
			case cancel:
				responseCode = 2;
				break;
			default:
				responseCode = 0;
				break;
		}
		return new WDEntier(answerConfirm(question,responseCode));
	}
	public static WDEntier confirmer(String question, String[] details) {
		StringBuffer sb = new StringBuffer(question);
		for (int i=0; i<details.length; i++) {
			sb.append("\n").append(details[i]);
		}
		return new WDEntier(answerConfirm(sb.toString(),0));
	}
	public static WDEntier confirmer(int position, String question, String[] details) {
		int responseCode = 0;
		switch (position) {
			case yes:
				responseCode = 1;
				break;
			case no:
				responseCode = 0;
				break;
			case cancel:
				responseCode = 2;
				break;
			default:
				responseCode = 0;
				break;
		}
		StringBuffer sb = new StringBuffer(question);
		for (int i=0; i<details.length; i++) {
			sb.append("\n").append(details[i]);
		}
		return new WDEntier(answerConfirm(sb.toString(), responseCode));
	}
	public static WDEntier confirm(String p_question) {
		return confirmer(p_question);
	}
	public static WDEntier confirm(int position, String p_question) {
		return confirmer(position, p_question);
	}
	public static WDEntier confirm(String p_question, String[] p_tableauTexte) {
		return confirmer(p_question, p_tableauTexte);
	}
	public static WDEntier confirm(int position, String p_question, String[] p_tableauTexte) {
		return confirmer(position, p_question, p_tableauTexte);
	}
	//**
	// Afficher une erreur à l'utilisateur
	public static void erreur(String p_erreurTexte) {
		showError(p_erreurTexte);
	}
	public static void erreur(String p_erreurTexte, String[] p_tableauTexte) {
		StringBuffer sb = new StringBuffer("");
		if (p_erreurTexte==null) {
			p_erreurTexte = "";
		}
		sb.append(p_erreurTexte);
		for (int i=0; i<p_tableauTexte.length; i++) {
			sb.append("\n").append(p_tableauTexte[i]);
		}
		showError(sb.toString());
	}
	public static void error(String p_erreurTexte) {
		erreur(p_erreurTexte);
	}
	public static void error(String p_erreurTexte, String[] p_tableauTexte) {
		erreur(p_erreurTexte, p_tableauTexte);
	}
	public static void avertissement(String p_texteAlertes) {
		showWarning(p_texteAlertes);
	}
	//**
	// Afficher une alerte à l'utilisateur
	public static void avertissement(String p_texteAlertes, String[] p_tableauTexte) {
		StringBuffer sb = new StringBuffer(p_texteAlertes);
		for (int i=0; i<p_tableauTexte.length; i++) {
			sb.append("\n").append(p_tableauTexte[i]);
		}
		showWarning(sb.toString());
	}
	public static void warning(String p_texteAlertes) {
		showWarning(p_texteAlertes);
	}
	public static void warning(String p_texteAlertes, String[] p_tableauTexte) {
		StringBuffer sb = new StringBuffer(p_texteAlertes);
		for (int i=0; i<p_tableauTexte.length; i++) {
			sb.append("\n").append(p_tableauTexte[i]);
		}
		showWarning(sb.toString());
	}
	//**
	// Retourne un identifiant numérique unique par projet
	public static WDEntier donneIdentifiant() {
		int identificationCode = WDAppelContexte.getContexte().getProjetEnCours().getIdentifiant();
		identificationCode ++;
		WDAppelContexte.getContexte().getProjetEnCours().setIdentifiant(identificationCode);
		return new WDEntier(identificationCode);
	}
	//**
	// Retourne un identifiant numérique unique par projet
	public static WDEntier getIdentifier() {
		return donneIdentifiant();
	}
	public static void sablier(boolean p_etatSablier) {
		WDFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
		if (fenetre != null) {
			if (p_etatSablier) {
				fenetre.afficherSablier();
			} else {
				fenetre.masquerSablier();
			}
		}
	}
	public static void hourGlass(boolean p_etatSablier) {
		sablier(p_etatSablier);
	}
	//**
	// Donne le focus à l'objet indiqué
	public static void ecranPremier(WDObjet p_cibleObjet) {
		ElementFenetre objectAPCode = resolveObject(p_cibleObjet,WDMSG.getMessage(messages[9]));
		try {
			((ElementFenetre)objectAPCode).prendreFocus();
		}catch (WDException exception) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],WDMSG.getMessage(messages[9]))+"\n"+
				WDMSG.getFormattedMessage(messages[10]) + "\n" +
				exception.getMessage());
		}
	}
	public static void screenFirst(WDObjet p_cibleObjet) {
		ecranPremier(p_cibleObjet);
	}
	public static WDBooleen champExiste(String p_verificationNom) {
		WDObjet verificationNom = WDIndirection.get2(p_verificationNom, 4);
		if (verificationNom==null) {
			return new WDBooleen(false);
		} else if (verificationNom.isColonne()) {
			return new WDBooleen(false);
		}
		return new WDBooleen(true);
	}
	public static WDBooleen fieldExist(String p_verificationNom) {
		return champExiste(p_verificationNom);
	}
	public static void jauge(int p_pourcentage) {
		int p = p_pourcentage;
		if (p>100) p = 100;
		if (WDAppelContexte.getContexte().getFenetreEnCours()!=null) {
			WDAppelContexte.getContexte().getFenetreEnCours().afficherJauge("",100,p);
		}
	}
	public static void jauge(int p_courant, int p_max) {
		int p = p_courant;
		if (p>p_max) p = p_max;
		if (WDAppelContexte.getContexte().getFenetreEnCours()!=null) {
			WDAppelContexte.getContexte().getFenetreEnCours().afficherJauge("",p_max,p);
		}
	}
	public static void jauge(int p_pourcentage, String p_texteAffiche) {
		int p = p_pourcentage;
		if (p>100) p = 100;
		if (WDAppelContexte.getContexte().getFenetreEnCours()!=null) {
			WDAppelContexte.getContexte().getFenetreEnCours().afficherJauge(p_texteAffiche, 100, p);
		}
	}
	//**
	// Le premier paramètre est soit le texte affiché, soit le maximum ;
	// le second est soit le texte affiché, soit la couleur de la jauge
	public static void jauge(int p_pourcentage, WDObjet p_maxOuTexte, WDObjet p_texteOuCouleur) {
		int p = p_pourcentage;
		if (p>100) p = 100;
		WDObjet o = p_maxOuTexte.getValeur();
		WDObjet o2 = p_texteOuCouleur.getValeur();
		if (o.isChaine() || o.isDate() || o.isHeure() || o.isDateHeure()) {
			WDFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
			fenetre.changerCouleurJauge(o2.getInt());
			fenetre.afficherJauge(o.getString(),100, p);
		} else if (o.isEntier() || o.isDecimal() || o.isBooleen()) {
			if (o2.isChaine() || o2.isDate() || o2.isHeure() || o2.isDateHeure()) {
				WDAppelContexte.getContexte().getFenetreEnCours().afficherJauge(o2.getString(), o.getInt(), p);
			} else if (o2.isEntier() || o2.isDecimal() || o2.isBooleen()) {
				WDFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
				fenetre.changerCouleurJauge(o2.getInt());
				fenetre.afficherJauge("",o.getInt(),p);
			} else {
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],WDMSG.getMessage(messages[34]))+"\n"+
					WDMSG.getMessageWithArg(messages[33],WDMSG.getMessage(messages[34])));
			}
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],WDMSG.getMessage(messages[34]))+"\n"+
				WDMSG.getMessageWithArg(messages[33],WDMSG.getMessage(messages[34])));
		}
	}
	public static void jauge(int p_actuel, int p_max, String p_texteAffiche, int p_couleurJauge) {
		int p = p_actuel;
		if (p>p_max) p = p_max;
		if (WDAppelContexte.getContexte().getFenetreEnCours()!=null) {
			WDFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
			fenetre.changerCouleurJauge(p_couleurJauge);
			fenetre.afficherJauge(p_texteAffiche,p_max,p);
		}
	}
	public static void jauge() {
		if (WDAppelContexte.getContexte().getFenetreEnCours()!=null) {
			WDAppelContexte.getContexte().getFenetreEnCours().masquerJauge();
		}
	}
	public static void gauge(int p_pourcentage) {
		jauge(p_pourcentage);
	}
	public static void gauge(int p_courant, int p_max) {
		jauge(p_courant, p_max);
	}
	public static void gauge(int p_pourcentage, String p_texteAffiche) {
		jauge(p_pourcentage, p_texteAffiche);
	}
	public static void gauge(int p_pourcentage, WDObjet p_maxOuTexte, WDObjet p_texteOuCouleur) {
		jauge(p_pourcentage, p_maxOuTexte, p_texteOuCouleur);
	}
	public static void gauge(int p_actuel, int p_max, String p_texteAffiche, int p_couleurJauge) {
		jauge(p_actuel, p_max, p_texteAffiche, p_couleurJauge);
	}
	public static void gauge() {
		jauge();
	}
	//**
	// Retourne le nom du propriétaire d'un objet de type contrôle ou colonne
	public static WDChaine parentObjet(WDObjet p_cibleObjet) {
		WDObjet objectAPCode = resolveObject(p_cibleObjet,WDMSG.getMessage(messages[29]));
		if (objectAPCode.isColonne()) {
			return new WDChaine(((TableColumnBase)objectAPCode).getTable().getNom());
		} else if (objectAPCode.isChamp()) {
			WDFenetre fenetre = ((WDChamp)objectAPCode).getFenetreMere();
			if (fenetre!=null) {
				return new WDChaine(fenetre.getNom());
			}
		}
		return new WDChaine("");
	}
	//**
	// Position en X de la souris
	public static WDEntier sourisPosX() {
		ElementFenetre objectAPCode = WDAppelContexte.getContexte().getObjetEnCours();
		if (objectAPCode!=null && objectAPCode.isChamp()) {
			return new WDEntier(((WDChamp)objectAPCode).getSourisPosX());
		}
		return new WDEntier(-1);
	}
	//**
	// Position en X de la souris
	public static WDEntier mouseXPos() {
		return sourisPosX();
	}
	//**
	// Position en Y de la souris
	public static WDEntier sourisPosY() {
		ElementFenetre objectAPCode = WDAppelContexte.getContexte().getObjetEnCours();
		if (objectAPCode!=null && objectAPCode.isChamp()) {
			return new WDEntier(((WDChamp)objectAPCode).getSourisPosY());
		}
		return new WDEntier(-1);
	}
	//**
	// Position en Y de la souris
	public static WDEntier mouseYPos() {
		return sourisPosY();
	}
	//**
	// Nom du champ en cours
	public static WDChaine champEnCours() {
		ElementFenetre objectAPCode = WDAppelContexte.getContexte().getChampFocus();
		if (objectAPCode==null) {
			return new WDChaine("");
		}
		WDFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
		if (fenetre!=null && objectAPCode.getFenetreMere()!=null && !fenetre.equals(objectAPCode.getFenetreMere())) {
			return new WDChaine(objectAPCode.getFenetreMere().getNom()+"." + objectAPCode.getNom());
		}
		return new WDChaine(objectAPCode.getNom());
	}
	//**
	// Nom du champ en cours
	public static WDChaine currentField() {
		return champEnCours();
	}
	//**
	// Retourne le nom du premier champ de la fenêtre spécifiée
	public static WDChaine champPremier(WDObjet p_cibleObjet) {
		WDFenetre fenetre = resolveWindow(p_cibleObjet, WDMSG.getMessage(messages[28]));
		if (fenetre == null) return new WDChaine("");
		WDChamp champs = fenetre.getChampNavigable(0);
		if (champs==null) return new WDChaine();
		return new WDChaine(champs.getNom());
	}
	//**
	// Retourne le nom du premier champ de la fenêtre en cours
	public static WDChaine champPremier() {
		WDFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
		if (fenetre == null) return new WDChaine("");
		WDChamp champs = fenetre.getChampNavigable(0);
		if (champs==null) return new WDChaine();
		return new WDChaine(champs.getNom());
	}
	//**
	// Retourne le nom du premier champ de la fenêtre spécifiée
	public static WDChaine fieldFirst(WDObjet p_cibleObjet) {
		return champPremier(p_cibleObjet);
	}
	//**
	// Retourne le nom du premier champ de la fenêtre en cours
	public static WDChaine fieldFirst() {
		return champPremier();
	}
	public static void delaiAvantFermeture(int p_delai) {
		if (WDAppelContexte.getContexte()!=null) {
			if (p_delai==0) {
				WDAppelContexte.getContexte().setDelaiAvantFermeture(0);
			} else {
				WDAppelContexte.getContexte().setDelaiAvantFermeture(Math.max(1,p_delai));
			}
		}
	}
	public static void delaiAvantFermeture() {
		delaiAvantFermeture(0);
	}
	public static void delaiAvantFermeture(WDObjet p_fenetre, WDObjet p_cibleObjet, int p_delai) {
		WDFenetre fenetre = resolveWindow(p_fenetre,WDMSG.getMessage(messages[30]));
		WDObjet cibleObjet = null;
		WDBouton bouton = null;
		if (p_cibleObjet.isChaine()) {
			cibleObjet = WDIndirection.rechercherVariableDans(p_cibleObjet.getString(),fenetre,4);
			if (cibleObjet.isBouton()) {
				bouton = (WDBouton)cibleObjet;
			}
		} else if (p_cibleObjet.isObjetAPCode()) {
			cibleObjet = WDIndirection.rechercherVariableDans(p_cibleObjet.getNom().getString(),fenetre,4);
			if (cibleObjet.isBouton()) {
				bouton = (WDBouton)cibleObjet;
			}
		}
		if (bouton == null) return;
		bouton.setDelai(p_delai);
	}
	public static void delaiAvantFermeture(WDObjet p_fenetre, WDObjet p_cibleObjet) {
		delaiAvantFermeture(p_fenetre, p_cibleObjet, 0);
	}
	public static void delayBeforeClosing(int p_delai) {
		delaiAvantFermeture(p_delai);
	}
	public static void delayBeforeClosing() {
		delaiAvantFermeture();
	}
	public static void delayBeforeClosing(WDObjet p_fenetre, WDObjet p_cibleObjet, int p_delai) {
		delaiAvantFermeture(p_fenetre, p_cibleObjet, p_delai);
	}
	public static void delayBeforeClosing(WDObjet p_fenetre, WDObjet p_cibleObjet) {
		delaiAvantFermeture(p_fenetre, p_cibleObjet);
	}
	public static WDChaine enumereChamp(WDObjet p_cibleObjet, int numero_enumeration) {
		ElementFenetre objectAPCode = resolveObject(p_cibleObjet, WDMSG.getMessage(messages[15]));
		Iterator it = null;
		if (objectAPCode.isFenetre()) {
			it = ((WDFenetre)objectAPCode).getConteneur().getFilsDirect().values().iterator();
		} else if (objectAPCode.isGroupe()) {
			it = ((WDGroupe)objectAPCode).getLstChamps().iterator();
		} else if (objectAPCode.isSuperChamp()) {
			it = ((WDSuperChamp)objectAPCode).getFilsDirect().values().iterator();
		} else if (objectAPCode.isVoletOnglet()) {
			it = ((WDVoletOnglet)objectAPCode).getFilsDirect().values().iterator();
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],WDMSG.getMessage(messages[15]))+"\n"+
				WDMSG.getMessageWithArg(messages[14], objectAPCode.getNom().getString()));
		}
		// Recherche du "N"ieme
		ElementFenetre fils = null;
		int i=0;
		if (it != null) {
			while (it.hasNext()) {
				fils = (ElementFenetre)it.next();
				if (fils.isChamp()) {
					i++;
					if (i==numero_enumeration) {
						return new WDChaine(fils.getNom());
					}
				}
			}
		}
		// Si le N est égal au nombre de contrôles + 1, renvoyer la chaine vide
		if ((i+1)==numero_enumeration) return new WDChaine("");
		// Sinon erreur
		WDAPIJava.lancerErreur(
				WDMSG.getMessageWithArg(messages[2],WDMSG.getMessage(messages[15]))+"\n"+
				WDMSG.getMessageWith2Args(messages[16],"",numero_enumeration+"")+"\n"+
				WDMSG.getMessageWith2Args(messages[17],"",i+""));
		// Pour la forme seulement
		return new WDChaine("");
	}
	public static WDChaine enumereChamp(WDObjet p_cibleObjet, int numero_enumeration, int recomencer) {
		return enumereChamp(p_cibleObjet, numero_enumeration);
	}
	public static WDChaine enumControl(WDObjet p_cibleObjet, int numero_enumeration) {
		return enumereChamp(p_cibleObjet, numero_enumeration);
	}
	public static WDChaine enumControl(WDObjet p_cibleObjet, int numero_enumeration, int recomencer) {
		return enumereChamp(p_cibleObjet, numero_enumeration, recomencer);
	}
	public static WDChaine enumereElement() {
		if (itEnum==null) return new WDChaine("");
		switch (typeEnum) {
			case -2:
			case 2:
				if (itEnum.hasNext()) {
					String nomFenetre=itEnum.next().toString();
					return new WDChaine(nomFenetre);
				} else {
					itEnum=null;
				}
			break;
		}
		return new WDChaine("");
	}
	public static WDChaine enumereElement(int type_element_enumere) {
		typeEnum=type_element_enumere;
		switch (typeEnum) {
			case -2:
			case 2:
				WDProjet projetEnCours=WDAppelContexte.getContexte().getProjetEnCours();
				if (projetEnCours!=null) {
					itEnum=projetEnCours.getLstFenetre();
					if (itEnum.hasNext()) {
						String nomFenetre=itEnum.next().toString();
						return new WDChaine(nomFenetre);
					} else {
						itEnum=null;
					}
				}
			break;
		}
		return new WDChaine("");
	}
	
	
	// --------------------
	// -- METHODES UTILES--
	// --------------------
	//**
	// Appelle la boîte de dialogue de confirmation et retourne le code de réponse
	private static int answerConfirm(String p_question, int position) {
		int responseCode=0;
			Object[] options = {WDMSG.getFormattedError(messages[27]),
				WDMSG.getFormattedError(messages[26]),
				WDMSG.getFormattedError(messages[25]) };
			
			WDFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
			TimedOptionPane dialog = new TimedOptionPane(p_question,
			2,
			1,
			options,
			options[position],
			fenetre);
			
			dialog.showDialog();
			int bouton = dialog.computeSelectedIndex();
			switch (bouton) {
				case 0:
					responseCode = 1;
				break;
				case 1:
					responseCode = 0;
				break;
				case 2:
					responseCode = 2;
				break;
				case -1:
					responseCode = 2;
				break;
				default:
					responseCode = 2;
				break;
			}
			return responseCode;
		
	}
	//**
	// Afficher une boîte de dialogue de type: Erreur
	private static void showError(String p_texteErreur) {
		WDFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
		TimedOptionPane dialog = new TimedOptionPane(p_texteErreur,
			0,
			fenetre);
		dialog.showDialog();
	}
	//**
	// Afficher une boîte de dialogue de type: Alerte
	private static void showWarning(String p_texteAlertes) {
		WDFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
		TimedOptionPane dialog = new TimedOptionPane(p_texteAlertes,
			2,
			fenetre);
		dialog.showDialog();
	}
	private static WDFenetre resolveWindow(WDObjet p_objet, String p_nomElement) {
		WDFenetre cibleFenetre = null;
		if (p_objet==null) { p_objet = new WDChaine(""); }
		// appel par reference de fenetre
		if (p_objet.isFenetre()) {
			cibleFenetre = ((WDFenetre)p_objet);
		} else {
			// appel par reference de champ
			if (p_objet.isObjetAPCode()) {
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],p_nomElement)+"\n"+
						WDMSG.getMessageWithArg(messages[7], p_objet.getNom().getString()));
			}
			// appel par nom de fenetre
			if (p_objet.isChaine()) {
				if (p_objet.getString().equals("")) {
					cibleFenetre = WDAppelContexte.getContexte().getFenetreEnCours();
				} else {
					cibleFenetre = WDAppelContexte.getContexte().getProjetEnCours().getFenetre(p_objet.getString());
				}
				if (cibleFenetre==null) {
					WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],p_nomElement)+"\n"+
						WDMSG.getMessageWithArg(messages[6],p_objet.getString())+"\n"+
						messages[4]+
						WDMSG.getMessageWithArg(messages[8],p_objet.getString()));
				}
				return cibleFenetre;
			}
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],p_nomElement)+"\n"+
				WDMSG.getMessageWithArg(messages[5], "")+"\n"+
				WDMSG.getMessageWith2Args(messages[3],p_objet.getNomType(),WDMSG.getFormattedTitle(messages[1])));
		}
		return cibleFenetre;
	}
	private static ElementFenetre resolveObject(WDObjet p_fenetre, String p_nomElement) {
		ElementFenetre objectAPCode = null;
		// si objet null, on prend l'objet en cours
		if (p_fenetre==null) { p_fenetre = new WDChaine(""); }
		
		// si c'est une chaine, il s'agit du nom de l'objet
		
		if (p_fenetre.isChaine()) {
			WDChaine cible = (WDChaine)p_fenetre;
			if (cible.getString().equals("")) {
				p_fenetre = WDAppelContexte.getContexte().getObjetEnCours();
			} else {
				p_fenetre = WDIndirection.get(cible.getString(), 4);
			}
		
			if (p_fenetre == null) {
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],p_nomElement)+"\n"+
					WDMSG.getMessageWithArg(messages[5], "")+"\n"+
					WDMSG.getMessageWithArg(messages[32],cible.getString()));
			}
		}
		
		if (p_fenetre.isObjetAPCode()) {
			objectAPCode = (ElementFenetre)p_fenetre;
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],p_nomElement)+"\n"+
				WDMSG.getMessageWithArg(messages[5], "")+"\n"+
				WDMSG.getMessageWith2Args(messages[3],p_fenetre.getNomType(),WDMSG.getFormattedTitle(messages[1])));
		}
		return objectAPCode;
	}
	static JPopupMenu getPopupMenu() {
		return menuContextuel;
	}
	static JMenuItem getClearMenuItem() {
		return effacerMenu;
	}
	static DefaultListModel getTraceModel() {
		return lstTrace;
	}
	static ArrayList getTraceLines() {
		return trace;
	}
	static JMenuItem getCopyMenuItem() {
		return copierMenu;
	}
	static JMenuItem getSaveMenuItem() {
		return enregistrerMenu;
	}
	static JMenuItem getHideMenuItem() {
		return masquerMenu;
	}
	static int setTraceCount(int count) {
		compteurTrace = count;
		return count;
	}
	static JCheckBoxMenuItem getSaveBoundsCheckItem() {
		return sauvegardeMenu;
	}
	static boolean setSaveBounds(boolean p_saveBounds) {
		bSauvegarde = p_saveBounds;
		return p_saveBounds;
	}
	static boolean isSaveBounds() {
		return bSauvegarde;
	}
	static int setLocationX(int x) {
		WDAPIDivers.x = x;
		return x;
	}
	static int setLocationY(int p_locationY) {
		y = p_locationY;
		return p_locationY;
	}
	static int setTraceWidth(int width) {
		w = width;
		return width;
	}
	static int setTraceHeight(int p_traceHeight) {
		h = p_traceHeight;
		return p_traceHeight;
	}
	static JCheckBoxMenuItem getScrollCheckItem() {
		return barreHorizontaleMenu;
	}
	static boolean setHorizontalScroll(boolean p_horizontalScroll) {
		scrollHorizontal = p_horizontalScroll;
		return p_horizontalScroll;
	}
	static boolean isHorizontalScroll() {
		return scrollHorizontal;
	}
	static int setScrollPolicy(int p_scrollPolicy) {
		scrollPolicy = p_scrollPolicy;
		return p_scrollPolicy;
	}
	static int getScrollPolicy() {
		return scrollPolicy;
	}
	static JScrollPane getTraceScrollPane() {
		return scrollPane;
	}
	static JCheckBoxMenuItem getWrapCheckItem() {
		return sautLignesMenu;
	}
	static boolean setWrapLines(boolean p_wrapLines) {
		sautLigneAuto = p_wrapLines;
		return p_wrapLines;
	}
	static boolean isWrapLines() {
		return sautLigneAuto;
	}
	static boolean setMultitaskEnabled(boolean p_multitaskEnabled) {
		plusieursTaches = p_multitaskEnabled;
		return p_multitaskEnabled;
	}
	static void addTraceLine(String p_line) {
		traceLine(p_line);
	}
	private static char[] toXorChars(String s) {
		char[] tabChar=s.toCharArray();
		if (tabChar.length == 1) { // chaîne d'au plus un caractère : premier caractère XOR 24
			tabChar[0]^=24;
		}
		return tabChar;
	}
	private static String unscrambleString(char[] chars) {
		int length = chars.length;
		for (int index = 0; index < length; index++) {
			int key;
			switch (index % 5) {
				case 0:
				key = 11;
				break;
				case 1:
				key = 8;
				break;
				case 2:
				key = 46;
				break;
				case 3:
				key = 49;
				break;
				default:
				key = 24;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
		}
	
		return (new String(chars)).intern();
	}

}
