/*
 * A dynamic array that adds a released state on top of the parent's estInitialise flag. get and
 * getValeur raise an error and return null when the storage has been freed or never allocated.
 * liberer frees the storage and sets released, and each allouerTableau overload or copierTableau
 * clears it again. Error texts come from a static table decoded at class load.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Classe de gestion d'un tableau dynamique derivant de la classe de base des
 * tableaux simples.<br>
 * Cette classe differe de {@link WDTableauFixe} par le fait qu'elle permet
 * l'allocation/liberation du tableau voire la redimensionnement.<br>
 */
public class WDTableauDynamique extends WDTableauSimple
{
	/**
	 * Set by liberer and cleared after every allocation or copy, so it is true only between a
	 * liberer and the next reallocation.
	 */
	private boolean released = false;
	
	private static String[] messages = {
		  decoderChaine(toXorChars("[gb+`_w|1uKj~;zAt|8{Kp")),
		  decoderChaine(toXorChars("[gb+`_w|1uKj|=v[gu"))
	};

	public WDTableauDynamique() {
	}

	public WDTableauDynamique(int nDimension, int[] tailleDimensions, int nDimensionCourante, int typeElement) {
		super(nDimension, tailleDimensions, nDimensionCourante, typeElement);
	}

	@Override
	public WDObjet get(int idx) {
		
		// Checked before estInitialise so that a freed array reports messages[1], not the
		// never-allocated messages[0].
		if (released) {
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(messages[1]));
			return null;
		}
		
		if (estInitialise) {
			return super.get(idx);
		} else {
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(messages[0]));
			return null;
		}
	}

	@Override
	public WDObjet getValeur() {
		// No released check here, but liberer also clears estInitialise, so a freed array still
		// fails with messages[0].
		if (estInitialise) {
			return super.getValeur();
		}
		WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(messages[0]));
		return null;
	}


	@Override
	public void allouerTableau(int typeElement, int[] capacites, int indDim,
			int tailleType) {
		super.allouerTableau(typeElement, capacites, indDim, tailleType);
		released = false;
	}

	@Override
	public void allouerTableau(int typeElement, int[] capacites, int indDim,
			int tailleType, String nomClasse) {
		super.allouerTableau(typeElement, capacites, indDim, tailleType,
				nomClasse);
		released = false;
	}

	@Override
	public void allouerTableau(int typeElement, int[] capacites, int indDim,
			int tailleType, String nomClasse, boolean isAvecDefaut) {
		super.allouerTableau(typeElement, capacites, indDim, tailleType,
				nomClasse, isAvecDefaut);
		released = false;
	}

	@Override
	public void liberer() {
		// Storage is freed only if allocated; a second call skips liberationTableau and just keeps
		// both flags set.
		if (estInitialise) {
			liberationTableau();
		}
		estInitialise = false;
		released = true;
	}

	@Override
	public boolean estDynamique() {
		return estInitialise;
	}

	public void copierTableau(WDTableauSimple2 pdt) throws WDException {
		super.copierTableau(pdt);
		released = false;
	}

	private static char[] toXorChars(String in) {
        char[] charArray = in.toCharArray();

        // Only a one-character string gets this extra XOR with 52; longer input is returned
        // unchanged.
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 52);
        }
        return charArray;
    }

    private static String decoderChaine(char[] charArray) {
        char[] cleBase = new char[]{'\u001e', '5', '0', 't', '4'};
        int argChars = charArray.length;
        int i = 0;
        for (; i < argChars; i++) {
            // The five-character key repeats, so index 7 is XORed with cleBase[2].
            charArray[i] = (char) (charArray[i] ^ cleBase[i % 5]);
        }
        return new String(charArray).intern();
    }

}
