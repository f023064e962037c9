package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;

class OptionMenuFenetre extends WDOptionMenu {
	final private FenetreMenuContextuel menuParent;

	// Chaîne stockée masquée, démasquée au chargement de la classe
	private static String nomOption = decoder(versCaracteres("'\r,\u0005t\u0016"));

    // Constructeur de la classe
	public OptionMenuFenetre(FenetreMenuContextuel pWD_Parent, boolean pIsToggable) {
		super(pIsToggable);
		menuParent = pWD_Parent ;
    	
	}

    // (Re)Initialise l'option de menu
	public void initialiserObjet() {
		super.initialiserObjet();
		setFenetre(FenetreMenuContextuel.getFenetre(menuParent).getWDFenetreThis());
		setConteneurMenu(menuParent);
		setQuid(2585287891081319810L);
		setNom(nomOption);
		setType(40001);
		setLibelle(nomOption);
		setEtat(0);
		setImage("");
		setVisible(true);
		setCochee(false);
		FenetreMenuContextuel.getFenetre(menuParent).setLettreAppel(0);
		setNumero(2);
		activerEcoute();
	}

	private static char[] versCaracteres(String chaine) {
		char[] caracteres = chaine.toCharArray();
		if (caracteres.length == 1) {
			caracteres[0] ^= 0x11;
		}
		return caracteres;
	}

    // Demasque les caracteres par XOR avec une cle cyclique
	private static String decoder(char[] caracteres) {
		for (int i = 0; i < caracteres.length; i++) {
			int cle;
			switch (i % 5) {
				case 0:
					cle = 100;
					break;
				case 1:
					cle = 98;
					break;
				case 2:
					cle = 92;
					break;
				case 3:
					cle = 108;
					break;
				default:
					cle = 17;
					break;
			}
			caracteres[i] = (char) (caracteres[i] ^ cle);
		}
		return new String(caracteres).intern();
	}

}
