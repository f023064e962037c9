package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.ihm.WDVoletOnglet;

class VoletDetail extends WDVoletOnglet {

 	private final OngletPrincipal onglet2;
    
    private static String[] chaines = {
        xorDecodeChars(versTableauMasque("\u000c\u0096\u000f\u0015u$")),
        xorDecodeChars(versTableauMasque("\u001b>2+X-\u000b\u001a\u001dp"))
     
    };

    VoletDetail(OngletPrincipal ongletPrincipal) {
        super();
        this.onglet2 = ongletPrincipal;
    }

    /**
     * Initialisation des objets fils du volet<br>
     * <br>
     * 
     */
    @Override
    public void initialiserSousObjets() {
        // Detail
        onglet2.mWD_AfficheDetail.initialiserObjet();

        ajouterFils(chaines[1], onglet2.mWD_AfficheDetail);
    }

    /**
     * Initialisation de l'objet<br>
     * <br>
     */
    @Override
    public void initialiserObjet() {
        super.initialiserObjet();

        setFenetre(OngletPrincipal.getFenetreParente(onglet2).getWDFenetreThis());
        setOnglet(OngletPrincipal.getFenetreParente(onglet2).mWD_Onglet1);
        setQuid(2585697817428602720l);
        setType(0);
        setLibelle(chaines[0]);
        setEtatInitial(0);
        setVisibleInitial(true);
        setLettreAppel(0);

        initialiserSousObjets();
    }

    // Démasquage des chaînes : première étape
    private static char[] versTableauMasque(String s) {
		char[] tab = s.toCharArray();
		if (tab.length == 1) {
			tab[0] ^= 28;
		}
		return tab;
	}

	// Démasquage des chaînes : XOR avec une clé cyclique de 5 valeurs
	private static String xorDecodeChars(char[] tab) {
		int taille = tab.length;

		for (int i = 0; i < taille; i++) {
			char decodeByte;
			switch (i % 5) {
			case 0:
				decodeByte = 72;
				break;
			case 1:
				decodeByte = 127;
				break;
			case 2:
				decodeByte = 123;
				break;
			case 3:
				decodeByte = 116;
				break;
			default:
				decodeByte = 28;
				break;
			}
			tab[i] ^= decodeByte;
		}

		return new String(tab).intern();
	}

    
}
