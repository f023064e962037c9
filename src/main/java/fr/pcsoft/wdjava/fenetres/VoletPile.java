package fr.pcsoft.wdjava.fenetres;

import fr.pcsoft.wdjava.framework.ihm.WDVoletOnglet;

class VoletPile extends WDVoletOnglet {

    private final OngletPrincipal onglet3;
 
    private static String[] chaines = {
        xorDecodeChars(versTableauMasque("]XrZ[iTm\u001f\u001a}A{S\u0008")),
        xorDecodeChars(versTableauMasque("^pW`+d]{"))
     };

    VoletPile(OngletPrincipal ongletPrincipal) {
        super();
        this.onglet3 = ongletPrincipal;
    }

    /**
     * Initialisation des objets fils du volet<br>
     * <br>
     * 
     */
    @Override
    public void initialiserSousObjets() {
        // Pile
        onglet3.mWD_AffichePile.initialiserObjet();

        ajouterFils(chaines[1], onglet3.mWD_AffichePile);
    }

    /**
     * Initialisation de l'objet<br>
     * <br>
     */
    @Override
    public void initialiserObjet() {
        super.initialiserObjet();

        setFenetre(OngletPrincipal.getFenetreParente(onglet3).getWDFenetreThis());
        setOnglet(OngletPrincipal.getFenetreParente(onglet3).mWD_Onglet1);
        setQuid(2585697817428799328l);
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
			tab[0] ^= 123;
		}
		return tab;
	}

	// Démasquage des chaînes : XOR avec une clé cyclique de 5 valeurs
	private static String xorDecodeChars(char[] tab) {
    	int taille = tab.length;

    	for (int i=0;i<taille;i++) {
    		char decodeByte;
            switch (i % 5) {
            	case 0:decodeByte=13; break;
            	case 1:decodeByte=49; break;
            	case 2:decodeByte=30; break;
            	case 3:decodeByte=63; break;
            	default:decodeByte=123; break;
            }
            tab[i]^=decodeByte;
    	}

        return new String(tab).intern();
    }

}
