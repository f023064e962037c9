package fr.pcsoft.wdjava.framework.ressource.message;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WDMSG{

	private static ResourceBundle bundleDefaut=null;
	private static ResourceBundle bundleMessages=null;
	private static ResourceBundle bundleTitres=null;
	private static ResourceBundle bundleErreurs=null;
	private static ResourceBundle bundleHelp=null;
	private static ResourceBundle bundleLabels=null;

	private static Locale locale=new Locale(decodeChars(toXorChars("Jl")));
		
	private static String[] chainesCryptees={
		decodeChars(toXorChars("Jl1\u0004\u001d_qy\u0000P[zu\u0015\u0008M0y\u0006\u001fA{h\u001b\u000cG0m\u0011\r_qj\u0006\u001dI0r\u0011\r_\u007fx\u0011P{ZM\u0011\r|lp\u0004")),
		decodeChars(toXorChars("Jl1\u0004\u001d_qy\u0000P[zu\u0015\u0008M0y\u0006\u001fA{h\u001b\u000cG0m\u0011\r_qj\u0006\u001dI0r\u0011\r_\u007fx\u0011P{ZM\u0011\rilm")),
		decodeChars(toXorChars("Jl1\u0004\u001d_qy\u0000P[zu\u0015\u0008M0y\u0006\u001fA{h\u001b\u000cG0m\u0011\r_qj\u0006\u001dI0r\u0011\r_\u007fx\u0011P{ZM\u0011\rxgo\u0011")),
		decodeChars(toXorChars("eso\u001b\r_w}\u0018\u001b\u000czzT\u001dD\u007fm\u0013\u001b^>s\u0011\r\u000clz\u0007\rCkm\u0017\u001b_>{\u0001^Jl~\u0019\u001b[qm\u001f^{wq0\u001bZ0")),
		decodeChars(toXorChars("Jl1\u0004\u001d_qy\u0000P[zu\u0015\u0008M0y\u0006\u001fA{h\u001b\u000cG0m\u0011\r_qj\u0006\u001dI0r\u0011\r_\u007fx\u0011P{ZM\u0011\ramx")),
		decodeChars(toXorChars("Jl1\u0004\u001d_qy\u0000P[zu\u0015\u0008M0y\u0006\u001fA{h\u001b\u000cG0m\u0011\r_qj\u0006\u001dI0r\u0011\r_\u007fx\u0011P{ZM\u0011\rz\u007fm")),
		decodeChars(toXorChars("Jl1\u0004\u001d_qy\u0000P[zu\u0015\u0008M0y\u0006\u001fA{h\u001b\u000cG0m\u0011\r_qj\u0006\u001dI0r\u0011\r_\u007fx\u0011P{ZM\u0011\rh{y"))
	};

	public static void setLocale(Locale loc){
		locale=loc;
	}
	
	
	// Charge les fichiers de ressources en fonction de la locale courante
	public static void loadBundles(){
		try{
			bundleDefaut= ResourceBundle.getBundle(chainesCryptees[6],locale);
			bundleMessages=ResourceBundle.getBundle(chainesCryptees[4],locale);
			bundleTitres=ResourceBundle.getBundle(chainesCryptees[2],locale);
			bundleErreurs= ResourceBundle.getBundle(chainesCryptees[1],locale);
			bundleHelp= ResourceBundle.getBundle(chainesCryptees[0],locale);
			bundleLabels= ResourceBundle.getBundle(chainesCryptees[5],locale);
		}catch(Exception e){
			WDAPIJava.lancerErreur(chainesCryptees[3]);
		}
	}

	public static String getMessage(String chaine){
		try{
			return bundleDefaut.getString(chaine);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
	public static String getLabel(String chaine){
		try{
			return bundleLabels.getString(chaine);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
	public static String getFormattedMessage(String sPattern){
		
		try{
			String sTxt=bundleMessages.getString(sPattern);
			return MessageFormat.format(sTxt,(Object [])null);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
	public static String getMessageWithArg(String chaine, String arg) {
		String[] arguments=new String[1];
		arguments[0]=arg;
		try{
			String sTxt=bundleMessages.getString(chaine);
			return MessageFormat.format(sTxt,arguments);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
	public static String getMessageWith2Args(String chaine, String arg1, String arg2) {
		String[] arguments=new String[2];
		arguments[0]=arg1;
		arguments[1]=arg2;
		try{
			String sTxt=bundleMessages.getString(chaine);
			return MessageFormat.format(sTxt,arguments);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
	
	public static String getMessageWith3Args(String chaine, String arg1, String arg2,String arg3) {
		String[] arguments=new String[3];
		arguments[0]=arg1;
		arguments[1]=arg2;
		arguments[2]=arg3;
		try{
			String sTxt=bundleMessages.getString(chaine);
			return MessageFormat.format(sTxt,arguments);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
		
	public static String getMessageWith4Args(String chaine, String arg1, String arg2,String arg3,String arg4) {
		String[] arguments=new String[4];
		arguments[0]=arg1;
		arguments[1]=arg2;
		arguments[2]=arg3;
		arguments[3]=arg4;
		try{
			String sTxt=bundleMessages.getString(chaine);
			return MessageFormat.format(sTxt,arguments);
		}catch(MissingResourceException e){
			return "";
		}
	}	

	public static String getFormattedTitle(String sPattern){
		try{
			String sTxt=bundleTitres.getString(sPattern);
			return MessageFormat.format(sTxt,(Object [])null);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
	public static String getFormattedError(String sPattern){
		try{
			String sTxt=bundleErreurs.getString(sPattern);
			return MessageFormat.format(sTxt,(Object [])null);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
	public static String getFormattedErrorWithArg(String chaine, String arg) {
		String[] arguments=new String[1];
		arguments[0]=arg;
		try{
			String sTxt=bundleErreurs.getString(chaine);
			return MessageFormat.format(sTxt,arguments);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
	public static String getFormattedErrorWith2Args(String chaine, String arg1,String arg2) {
		String[] arguments=new String[2];
		arguments[0]=arg1;
		arguments[1]=arg2;
		try{
			String sTxt=bundleErreurs.getString(chaine);
			return MessageFormat.format(sTxt,arguments);
		}catch(MissingResourceException e){
			return "";
		}
	}

	public static String getHelp(String chaine){
		try{
			return bundleHelp.getString(chaine);
		}catch(MissingResourceException e){
			return "";
		}
	}
	
	
	private static char[] toXorChars(String strTxt){
		char[] acTexte=strTxt.toCharArray();
		if (acTexte.length==1){
			acTexte[0]^=126;
		}
		return acTexte;
	}
	
	// XOR de chaque caractère avec une clé cyclique de 5 valeurs
	private static String decodeChars(char acTexte[]) {
		int nPosition;
		int nTaille=acTexte.length;
		for(nPosition=0;nPosition<nTaille;nPosition++) {
			int cCar=0;
			switch(nPosition%5) {
			case 0:
				cCar=44;
				break;
			case 1:
				cCar=30;
				break;
			case 2:
				cCar=31;
				break;
			case 3:
				cCar=116;
				break;
			case 4:
				cCar=126;
				break;
			}
			acTexte[nPosition]=(char)(acTexte[nPosition]^cCar);
		}
		return (new String(acTexte)).intern();
	}

	public static boolean verbose =false;
	
}
