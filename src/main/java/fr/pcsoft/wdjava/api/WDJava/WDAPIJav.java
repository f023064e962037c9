package fr.pcsoft.wdjava.api.WDJava;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;

public class WDAPIJav {
	static Class urlClassLoaderClass;
	static Class stringClass;
	static ClassLoader chargeur = WDAPIJav.class.getClassLoader();

	
	public static WDBooleen javaCharge(String chemins) {
		  boolean b = true;
		  if ((   chemins   != null   )   
		       && !"" .equals(   chemins   )) {
		    StringTokenizer tokenizer = new StringTokenizer(   chemins   , ";"   );
		    ClassLoader classLoader;
		    URLClassLoader c;
		    File fichier;
		    URL url;
		    while (tokenizer.hasMoreElements()) {
		        String chemin = tokenizer.nextToken();
		        fichier = new File(WDAPIFichier.formaterChemin(chemin));
		        if (fichier.exists()) {
		          try {
		            url = fichier.toURL();
		            classLoader = ClassLoader.getSystemClassLoader();
		            chargeur = new URLClassLoader(new URL[] {url}, chargeur);
		            Object[] args = {url};
		          } catch (Exception exception) {
		        	  WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[0])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[2])   );
		          }
		        } else {
		          b = false;
		        }
		    }
		    return new WDBooleen(b);
		  } else {
		    return new WDBooleen(false);
		  }
	}
	public static WDBooleen javaLoad(String chemins) {
		return javaCharge(chemins);
	}
	
	
	public static void javaExecute(String classe, String parametres) {
		  if (classe == null) {
		    classe = "";
		  }
		  classe = classe.replace('/', '.');
		  try {
		    String[] arg = {parametres};
		    invokeMethodInferred(Class.forName(classe, true, chargeur), null,encodedStrings[12],new Object[]{arg});
		  } catch (InvocationTargetException ignorer1) {} catch (NoSuchMethodException exception2) {
			  WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[11])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[13])   );
		  } catch (IllegalAccessException | SecurityException exception3) {
			  WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[11])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[5])   );
		  } catch (Exception exception5) {
			  WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[11])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[10])   );
		  }
	}
	public static void javaExecute(String classe) {
		javaExecute(classe, "");
	}

	
	public static WDObjet javaExecuteFonction(String classe, String methode, int typeRetour, WDObjet[] parametres) {
		  if (classe == null) {
		    classe = "";
		  }
		  classe = classe.replace('/', '.');
		  try {
		    Class c = Class.forName(classe, true, chargeur);
		    Method  methodeJava;
		    Class<?>[] typesParametres = null;
		    Object[] parametresJava = null;
		    if (parametres != null) {
		      typesParametres = new Class<?>[parametres.length];
		      parametresJava = new Object[parametres.length];
		      WDObjet objet;
		      for (int i = 0; i < parametres.length; i++) {
		        objet = parametres[i];
		        if (objet != null) {
		          if (objet.getValeur().isEntier()) {
		            typesParametres[i] = Integer.TYPE;
		            parametresJava[i] = new Integer(objet.getInt());
		          } else if (objet.getValeur().isReel() || objet.getValeur().isMonetaire()) {
		            typesParametres[i] = Double.TYPE;
		            parametresJava[i] = new Double(objet.getDouble());
		          } else if (objet.getValeur().isChaine()) {
		            typesParametres[i] = stringClass != null?stringClass:(stringClass = loadClass(encodedStrings[7])   );
		            parametresJava[i] = objet.getString();
		          } else if (objet.getValeur().isDate() || objet.getValeur().isHeure() || objet.getValeur().isDateHeure()) {
		            typesParametres[i] = stringClass != null?stringClass:(stringClass = loadClass(encodedStrings[7])   );
		            parametresJava[i] = objet.getString();
		          } else if (objet.getValeur().isBooleen()) {
		            typesParametres[i] = Boolean.TYPE;
		            parametresJava[i] = new Boolean(objet.getBoolean());
		          } else {
		            typesParametres[i] = null;
		            parametresJava[i] = null;
		          }
		        }
		      }
		      methodeJava = c.getDeclaredMethod(methode, typesParametres);
		      methodeJava.setAccessible(true);

		    } else {
		      methodeJava = c.getDeclaredMethod(methode, null);
		      methodeJava.setAccessible(true);
		    }
		    switch (typeRetour) {
		      case 0:
		        checkReturnType(methodeJava, Void.TYPE);
		        methodeJava.invoke(null, parametresJava);
		        return new WDVoid(WDMSG.getMessage(encodedStrings[6]));

		      case 9:
		        checkReturnType(methodeJava, stringClass != null?stringClass:(stringClass = loadClass(encodedStrings[7])   ));
		        return new WDChaine((String) methodeJava.invoke(null, parametresJava));

		      case 1:
		        checkReturnType(methodeJava, Boolean.TYPE);
		        return new WDBooleen(((Boolean) methodeJava.invoke(null, parametresJava)).booleanValue());

		      case 2:
		        checkReturnType(methodeJava, Byte.TYPE);
		        return new WDEntier(((Byte) methodeJava.invoke(null, parametresJava)).byteValue());

		      case 3:
		    	  checkReturnType(methodeJava, Character.TYPE);
		        return new WDChaine(String.valueOf(((Character) methodeJava.invoke(null, parametresJava)   ).charValue()));

		      case 4:
		        checkReturnType(methodeJava, Short.TYPE);
		        return new WDEntier(((Short) methodeJava.invoke(null, parametresJava)   ).shortValue());

		      case 5:
		        checkReturnType(methodeJava, Integer.TYPE);
		        return new WDEntier(((Integer) methodeJava.invoke(null, parametresJava)   ).intValue());

		      case 6:
		        checkReturnType(methodeJava, Long.TYPE);
		        return new WDEntier8(((Long) methodeJava.invoke(null, parametresJava)   ).longValue());

		      case 7:
		        checkReturnType(methodeJava, Float.TYPE);
		        return new WDReel(((Float) methodeJava.invoke(null, parametresJava)   ).floatValue());

		      case 8:
		        checkReturnType(methodeJava, Double.TYPE);
		        return new WDReel(((Double) methodeJava.invoke(null, parametresJava)).doubleValue());

		      default:
		    	  WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[6])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[9])   );
		        return null;
		    }
		  } catch (InvocationTargetException exception) {
		  } catch (NoSuchMethodException exception2) {
		    WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[6])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[8],methode)   );
		  } catch (IllegalAccessException exception3) {
			  WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[6])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[5])   );
		  } catch (SecurityException exception4) {
			  WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[6])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[5])   );
		  } catch (Exception exception5) {
			  WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[6])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[10])   );
		  }
		  return new WDChaine("");
	}
	public static WDObjet javaExecuteFonction(String classe, String methode, int typeRetour) {
		return javaExecuteFonction(classe, methode, typeRetour, null);
	}

	
	
	private static void invokeMethod(Class classe, Object reference, String nomMethode, Class[] tabParametres, Object[] tabObjets)
	     throws Exception {
		 Method  methode = classe.getDeclaredMethod(nomMethode,tabParametres);
		 methode.setAccessible(true);
		 methode.invoke(reference, tabObjets );
	}
	
	
	private static void invokeMethodInferred(Class classe, Object reference, String nomMethode, Object[] tabObjets)
	     throws Exception {
	 Class[] tabParametres=new Class[tabObjets.length];
	 for (int i=0;i<tabObjets.length;i++) {
		 tabParametres[i]=tabObjets[i].getClass();  
	 }
	 Method  methode = classe.getDeclaredMethod(nomMethode,tabParametres);
	 methode.setAccessible(true);
	 methode.invoke(reference, tabObjets );
	}
	
	private static void checkReturnType(Method  methodeJava, Class  typeAttendu) throws Exception {
	  if (! methodeJava.getReturnType(   ).equals(typeAttendu))   
	   WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[3],WDMSG.getMessage(encodedStrings[11])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[8],methodeJava.getName(   ))   );
	}
	
	static Class loadClass(String classe)
	  {
	    try
	    {
	      return Class.forName(classe);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
	      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	    }
	  }
	
	  // ----- Gestion de la protection par chaines cryptées

	  private static String[] encodedStrings = { decodeString(xorChars("\u00199\u007fY\u0016;9{_0")),decodeString(xorChars("2<mm\u0007\u001f")),decodeString(xorChars("\u0016\n[g\u001f\u0012\u000eHg\u0016\u001b\u0019[\u007f\u0010")),decodeString(xorChars("\u0016\n[g\u0013\u001c\u0016Jl\u001c\u001c\u0016")),decodeString(xorChars("99\u007fY{==}\u0016\u0000\u0001\u0014JT4 +EW47={"))
		  ,decodeString(xorChars("\u0016\n[g\u001f\u0012\u000eHg\u0014\u0010\u001bLk")),decodeString(xorChars("\u00199\u007fY\u0010+\u00b1jM!6\u001efV6'1fV")),decodeString(xorChars("99\u007fY{?9g_{\u0000,{Q;4")),decodeString(xorChars("\u0016\n[g\u001f\u0012\u000eHg\u0018\u0016\u000cAw\u0011\u0016")),decodeString(xorChars("\u0016\n[g\u001f\u0012\u000eHg\u0001\n\u0008Lg\u0007\u0016\u000cFm\u0007"))
		  ,decodeString(xorChars("\u0016\n[g\u001f\u0012\u000eHg\u0016\u001f\u0019Zk\u0010")),decodeString(xorChars("\u00199\u007fY\u0010+\u00b1jM!6")),decodeString(xorChars(">9`V")),decodeString(xorChars("\u0016\n[g\u001f\u0012\u000eHg\u0018\u0012\u0011G")) };

	  private static char[] xorChars( final String original) {
	      final String reverse = original;
	      char[] chars = reverse.toCharArray();
	      if (chars.length == 1) {
	          chars[0] ^= 0x55; 
	      }
	      return chars;
	  }

	  private static String decodeString(char[] chars) {
	      int i_1_ = chars.length;
	      for (int i_2_ = 0; i_2_ < i_1_; i_2_++) {
	          switch (i_2_ % 5) {
	          case 0:
	              chars[i_2_] ^= 0x53;
	              break;
	          case 1:
	              chars[i_2_] ^= 0x58;
	              break;
	          case 2:
	              chars[i_2_] ^= 0x9;
	              break;
	          case 3:
	              chars[i_2_] ^= 0x38;
	              break;
	          default:
	              chars[i_2_] ^= 0x55;
	              break;
	          }
	      }
	      final String decodedString = new String(chars);
	      return decodedString.intern();
	  }
	
}
