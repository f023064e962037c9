package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class ValueDataAccess extends WDDataAccess {
	
	private String name = "";
	private WDObjet value = null;
	private boolean valueSet = false;
	
	private static String[] messages = {
		/* 00 */decode7(decode7("K\u0006#F8O\u0005)B&S\u00123@+J\u0005(U")),
		/* 01 */decode7(decode7("K\u0006#F8O\u0005)B&F\u000c9]<M\u0014"))};

	public ValueDataAccess(String name) {
		super();
		this.name = name;
	}
	
	public String getMessageAccesPropieteInterdite(String propriete) {
		return WDMSG.getFormattedMessage(messages[0]);
	}

    public String getMessageLecturePropieteInterdite(String propriete) {
        return WDMSG.getFormattedMessage(messages[0]);
    }
	
	public String getName() {
		return name;
	}
	
	public void setValeur(WDObjet value) {
		valueSet = true;
		this.value = value;
	}

	public WDObjet getValeur() {
		if (value==null) {
			return new WDChaine();
		}
		return value;
	}
	
	public boolean isValueSet() {
		return valueSet;
	}

	public WDObjet getElement(String nomElement) {
		WDAPIJava.lancerErreur( WDMSG.getFormattedMessage(messages[1]));
		return null;
	}
	
	private static char[] decode7(String source) {
		char[] t = source.toCharArray();
		if (t.length == 1) {
			t[0] ^= 0x79;
		}
		return t;
    }

	// décodage des chaînes par un XOR cyclique sur 5 valeurs
	private static String decode7(char[] source) {
		for(int i = 0, len = source.length; i < len; ++i) {
			switch (i % 5) {
				case 0: source[i] ^= 0x03; break;
				case 1: source[i] ^= 0x40; break;
				case 2: source[i] ^= 0x7C; break;
				case 3: source[i] ^= 0x10; break;
				default: source[i] ^= 0x79; break;
			}
		}
		return new String(source).intern(); 
	}
}
