package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;

public class WDClasse
	extends WDObjet {

  boolean nullState = false;

  public static int counter;

  public void setValeur(WDObjet obj) {
    if (obj.isNull()) {
      nullState = true;
      Field[] fields = getClass().getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
        Field field = fields[i];
        field.setAccessible(true);
        try {
          field.set(this, null);
        } catch (IllegalAccessException e) {
        }
      }
    } else if (obj.getTypeVar() == getTypeVar() && getClass().getName().equals(obj.getClass().getName())) {
      // Same class: copy a clone of each member of the source object, those of its parent classes too
      nullState = false;
      Class<?> classeSource = obj.getClass();
      for (Class<?> classe = getClass(); classe != WDClasse.class; classe = classe.getSuperclass(), classeSource = classeSource.getSuperclass()) {
        Field[] fields = classe.getDeclaredFields();
        Field[] sourceFields = classeSource.getDeclaredFields();
        for (int i = 0; i < sourceFields.length; i++) {
          try {
            Field field = fields[i];
            Field sourceField = sourceFields[i];
            field.setAccessible(true);
            sourceField.setAccessible(true);
            WDObjet clone = ((WDObjet) sourceField.get(obj)).getClone();
            if (clone != null) {
              field.set(this, clone);
            }
          } catch (IllegalAccessException e) {
          }
        }
      }
    } else {
      WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(strings[3]));
    }
  }

  public WDObjet getValeur() {
    if (nullState) {
      return WDObjet.NULL;
    }
    return this;
  }

  public String getString() {
    WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[2], WDMSG.getFormattedTitle(strings[0]), WDMSG.getFormattedTitle(strings[12])));
    return null;
  }

  public int getInt() {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[2], WDMSG.getFormattedTitle(strings[0]), WDMSG.getFormattedTitle(strings[1])));
      return 0;
  }

  public long getLong() {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[2], WDMSG.getFormattedTitle(strings[0]), WDMSG.getFormattedTitle(strings[19])));
      return 0;
  }

  public double getDouble() {
    WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[2], WDMSG.getFormattedTitle(strings[0]), WDMSG.getFormattedTitle(strings[23])));
    return 0;
  }

  public boolean getBoolean() {
    WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[2], WDMSG.getFormattedTitle(strings[0]), WDMSG.getFormattedTitle(strings[6])));
    return false;
  }

  public String getDate() {
    WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[2], WDMSG.getFormattedTitle(strings[0]), WDMSG.getFormattedTitle(strings[11])));
    return null;
  }

  public String getHeure() {
    WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[2], WDMSG.getFormattedTitle(strings[0]), WDMSG.getFormattedTitle(strings[9])));
    return null;
  }

  public String getDateHeure() {
    WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[2], WDMSG.getFormattedTitle(strings[0]), WDMSG.getFormattedTitle(strings[16])));
    return null;
  }

  public BigDecimal getMonetaire() {
    WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[2], WDMSG.getFormattedTitle(strings[0]), WDMSG.getFormattedTitle(strings[22])));
    return null;
  }

  public WDObjetChaine opPlus(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], "+", WDMSG.getFormattedTitle(strings[0]), obj.getNomType()));
    return null;
  }

  public WDObjetChaine opMoins(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], "-", WDMSG.getFormattedTitle(strings[0]), obj.getNomType()));
    return null;
  }

  public WDObjetChaine opMult(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], "*", WDMSG.getFormattedTitle(strings[0]), obj.getNomType()));
    return null;
  }

  public WDObjetChaine opDiv(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], "/", WDMSG.getFormattedTitle(strings[0]), obj.getNomType()));
    return null;
  }

  public boolean opSup(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], ">", WDMSG.getFormattedTitle(strings[0]), obj.getNomType()));
    return false;
  }

  public boolean opSupEgal(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], strings[13], WDMSG.getFormattedTitle(strings[0]),
                            obj.getNomType()));
    return false;
  }

  public boolean opInf(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], "<", WDMSG.getFormattedTitle(strings[0]), obj.getNomType()));
    return false;
  }

  public boolean opInfEgal(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], strings[21], WDMSG.getFormattedTitle(strings[0]),
                            obj.getNomType()));
    return false;
  }

  public boolean opEgal(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], "=", WDMSG.getFormattedTitle(strings[0]), obj.getNomType()));
    return false;
  }

  public boolean opDiff(WDObjet obj) {
    obj = obj.getValeur();
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[4], strings[10], WDMSG.getFormattedTitle(strings[0]),
                            obj.getNomType()));
    return false;
  }

  public WDObjetChaine opInc() {
     WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(strings[8]));
    return null;
  }

  public WDObjetChaine opDec() {
    WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(strings[20]));
    return null;
  }

  public boolean opCommencePar(WDObjet obj) {
    return false;
  }

  public boolean opEgalSouple(WDObjet obj) {
    return false;
  }

  public boolean opEgalTresSouple(WDObjet obj) {
    return false;
  }

  public String getNomType() {
    return WDMSG.getFormattedTitle(strings[0]);
  }

  public int getTypeVar() {
    return 37;
  }

  public String getMessageMauvaisePropriete(String sNomPropriete) {
    return WDMSG.getFormattedMessage(strings[7]);
  }

  public boolean isNull() {
    return nullState;
  }

  public boolean isNotNull() {
    return !nullState;
  }

  public WDObjet wdInvoquerMethode(String sNomMethode, WDObjet[] tWDParamIn) {
	if(sNomMethode == null || sNomMethode.equals(""))
	    return null;
	Class<?> [] tWDParamInClass = null;
	if(tWDParamIn != null) {
		tWDParamInClass = new Class<?>[tWDParamIn.length]; 
		for (int i = 0; i < tWDParamInClass.length; i++)
			tWDParamInClass[i] = WDObjet.class;
	}
	try {
		Method methodeAInvoquer = this.getClass().getMethod(sNomMethode,tWDParamInClass);
		methodeAInvoquer.setAccessible(true);
		return (WDObjet) methodeAInvoquer.invoke(this, tWDParamIn);
	}	catch (NoSuchMethodException e) {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[14], getNomType(), sNomMethode));
	}	catch (Exception e) {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[15], sNomMethode, getNomType()));
	}
	return null;
  }

  public WDObjet wdInvoquerMembre(String sNomMembre) {
	try {
		// a member declared in a parent class is looked up in that class
		Class<?> classe = this.getClass();
		while (classe != WDClasse.class && java.util.Arrays.stream(classe.getDeclaredFields()).noneMatch(f -> f.getName().equals(sNomMembre)))
			classe = classe.getSuperclass();
		java.lang.reflect.Field membreAInvoquer = classe.getDeclaredField(sNomMembre);
		membreAInvoquer.setAccessible(true);
		return (WDObjet) membreAInvoquer.get(this);
	}	catch (NoSuchFieldException e) {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[17], getNomType(), sNomMembre));
	}	catch (Exception e) {
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[18], sNomMembre, getNomType()));
	}
	return null;
  }

	public WDObjet getElement(String nomMembre) {
		   WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(strings[5]));
		   return null;
	}

	private static String decodeString(char[] buffer) {
		for (int i = 0, c = buffer.length, key;i < c ;i++ ) {
			switch(i%5) {
				case 0:
					key = 0x007A;
					break;
				case 1:
					key = 0x002A;
					break;
				case 2:
					key = 0x0051;
					break;
				case 3:
					key = 0x000E;
					break;
				default:
					key = 0x002C;
			}
			buffer[i] = (char) (buffer[i]  ^  key);
		}
		return (new String(buffer)).intern();	
	}

	private static  char [] stringToChars(String string) {
		char[] token = string.toCharArray();
		if(token.length == 1 )
			token[0] = (char) (token[0] ^ 0x002C);
		return token;
	}

	static private String strings[] = {
		decodeString(stringToChars(".s\u0001Ks9f\u0010]\u007f?")),
		decodeString(stringToChars(".s\u0001Ks?d\u0005Gi(")),
		decodeString(stringToChars("?x\u0003Qo5d\u0007K~)c\u001e@")),
		decodeString(stringToChars("?x\u0003Qm<l\u0014Mx;~\u0018Ab%i\u001dO\u007f)o")),
		decodeString(stringToChars("?x\u0003Qc*o\u0003Ox?\u007f\u0003")),
		decodeString(stringToChars("?x\u0003Qo6k\u0002]i%o\u001dKa?d\u0005")),
		decodeString(stringToChars(".s\u0001Ks8e\u001eBi?d")),
		decodeString(stringToChars("?x\u0003Qo6k\u0002]i%z\u0003A|(c\u0014Zi")),
		decodeString(stringToChars("?x\u0003Qc*o\u0003Ox?\u007f\u0003Qe4i")),
		decodeString(stringToChars(".s\u0001Ks2o\u0004\\i")),
		decodeString(stringToChars("F\u0014")),
		decodeString(stringToChars(".s\u0001Ks>k\u0005K")),
		decodeString(stringToChars(".s\u0001Ks9b\u0010Gb?")),
		decodeString(stringToChars("D\u0017")),
		decodeString(stringToChars("?x\u0003Qa?~\u0019Ah?u\u0018@i\"c\u0002Zm4~\u0014")),
		decodeString(stringToChars("?x\u0003Qm*z\u0014Bs7o\u0005Fc>o")),
		decodeString(stringToChars(".s\u0001Ks>k\u0005Kd?\u007f\u0003K")),
		decodeString(stringToChars("?x\u0003Qa?g\u0013\\i%i\u001dO\u007f)o\u000eGb?r\u0018]x;d\u0005")),
		decodeString(stringToChars("?x\u0003Qm9i\u0014]s7o\u001cL~?")),
		decodeString(stringToChars(".s\u0001Ks?d\u0005Gi(\u0012")),
		decodeString(stringToChars("?x\u0003Qc*o\u0003Ox?\u007f\u0003Qh?i")),
		decodeString(stringToChars("F\u0017")),
		decodeString(stringToChars(".s\u0001Ks7e\u001fKx;c\u0003K")),
		decodeString(stringToChars(".s\u0001Ks(o\u0014B"))};
}
