package fr.pcsoft.wdjava.framework.pourtout;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Classe de parcours d'un fichier HF utilisé par le Pour Tout.
 * 
 */
public class ParcoursHFIterator
		implements
		IWDParcours {
	private HyperFileFile hfSource;
	private ChampHF hfFile;
	private boolean ascending;
	private int savedPosition = -1;

	private boolean started = false;

	public static boolean enabled;

	/**
	 * Construction d'un parcours HF.
	 * 
	 * @param p_fichier
	 *          Fichier HF à parcourir.
	 * @param p_rubrique
	 *          Rubrique utilisée pour le parcours.
	 * @param p_bAscendant
	 *          Indique s'il faut parcourir le fichier HF dans l'ordre ascendant
	 *          ou non.
	 */
	public ParcoursHFIterator(HyperFileFile p_fichier, ChampHF p_rubrique,
			boolean p_bAscendant) {
		hfSource = p_fichier;
		hfFile = p_rubrique;
		ascending = p_bAscendant;
		savePosition();
	}

	/**
	 * Construction d'un parcours HF.
	 * 
	 * @param p_fichier
	 *          Fichier HF à parcourir.
	 * @param p_rubrique
	 *          Rubrique utilisée pour le parcours.
	 * @param p_sIndexSpecifie
	 *          Index spécifique utilisé pour filtrer le fichier. Si la rubrique
	 *          est <code>null</code>, elle est recherchée à partir du résultat
	 *          du filtre.
	 * @param p_bAscendant
	 *          Indique s'il faut parcourir le fichier HF dans l'ordre ascendant
	 *          ou non.
	 */
	public ParcoursHFIterator(HyperFileFile p_fichier, ChampHF p_rubrique,
			String p_sIndexSpecifie, boolean p_bAscendant) {
		hfSource = p_fichier;
		hfFile = p_rubrique;
		ascending = p_bAscendant;
		savePosition();

		String sIndex = hfSource.filter(null, null, null, p_sIndexSpecifie);
		if (hfFile == null) {
			hfFile = hfSource.findField(sIndex);
		}
	}

	public ParcoursHFIterator(HyperFileFile p_fichier, ChampHF p_rubrique,
			WDObjet p_valeurDebut, int typeRech, boolean p_bAscendant) {
		hfSource = p_fichier;
		hfFile = p_rubrique;
		ascending = p_bAscendant;
		savePosition();

		hfSource.filterByValues(p_rubrique, typeRech,
				new String[] { p_valeurDebut.getString() });
	}

	public ParcoursHFIterator(HyperFileFile p_fichier, ChampHF p_rubrique,
			WDObjet valeurs[], int typeRech, boolean p_bAscendant) {
		hfSource = p_fichier;
		hfFile = p_rubrique;
		ascending = p_bAscendant;
		savePosition();

		String sValeurs[] = new String[valeurs.length];
		for (int nIdx = 0; nIdx < valeurs.length; nIdx++) {
			sValeurs[nIdx] = valeurs[nIdx].getString();
		}

		hfSource.filterByValues(p_rubrique, typeRech, sValeurs);
	}

	private void savePosition() {
		try {
			savedPosition = hfSource.saveCurrentPosition(hfFile);
		} catch (WDException e) {
		}
	}

	@Override
	public void finParcours() {
		try {
			if (savedPosition != -1) {
				WDAPIHF.hRetourPosition(savedPosition);
			}
		} catch (WDException e) {
		}
	}

	@Override
	public boolean testParcours() {
		try {
			if (!started) {
				started = true;
				hfSource.seekRecord(hfFile, ascending, true, 16384);
			} else {
				hfSource.seekRecordWithCount(hfFile, ascending, true, 1L, 0);
			}
			return hfSource.isTrouve();
		} catch (WDException e) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(
					errorTitle,
					hfSource.getFileName(),
					hfFile.getName())
					+ "\n" + e.getMessage());
			return false;
		}
	}

	 	private static String decodeString(char[] buffer) {
		for (int i = 0, c = buffer.length, key;i < c ;i++ ) {
			switch(i%5) {
				case 0:
					key = 0x0015;
					break;
				case 1:
					key = 0x0060;
					break;
				case 2:
					key = 0x0048;
					break;
				case 3:
					key = 0x007D;
					break;
				default:
					key = 0x003A;
			}
			buffer[i] = (char) (buffer[i]  ^  key);
		}
		return (new String(buffer)).intern();	
	}

	private static char [] stringToChars(String string) {
		char[] token = string.toCharArray();
		if(token.length == 1)
			token[0] = (char) (token[0] ^ 0x003a);
		return token;
	}

	static private String errorTitle = decodeString(stringToChars("]&\u0017-u@2\u001c2oA?\r/hP5\u001a"));
}
