package fr.pcsoft.wdjava.rmi;

import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;
import fr.pcsoft.wdjava.framework.exception.WDException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteStub;

/**
 * <u><b>Classe</b> :</u> WDServeurRMI_Stub - <i>RMI RPC</i><br/>
 * Stub RMI client du service d'accès distant {@link IWDServeurRMI}.<br/>
 * @memo Accès au service distant de partage.
 */
public final class WDServeurRMI_Stub extends RemoteStub implements IWDServeurRMI,Remote  {
	/**
	 * Version
	 */
	private static final long serialVersionUID=2;
	/**
	 * Les opérations du stub de l'objet en mode RPC.
	 */
	private static Method rep;
	/**
	 * Les opérations du stub de l'objet en mode RPC.
	 */
	private static Method rse;
	/**
	 * Les opérations du stub de l'objet en mode RPC.
	 */
	private static Method rpHF;

	/**
	 * Classe distante dont les opérations sont résolues (chargée à la demande).
	 */
	static Class remoteClass;

	/**
	 * Donné pour les messages d'erreurs.
	 */
	private static String mess=xorDecode(toXorChars("1\u0019\u001b/p(\u0016\r/wd\u0014\u0017/p/\u0012\u001bjv<\u0014\u001a:g-\u0018\u0011"));

	/*
	 * Code d'initialisation RMI.
	 */
	static {
		try {
			rep=(remoteClass==null ? (remoteClass=forName(xorDecode(toXorChars("\"\u0005Q:p7\u0018\u0019>=3\u0013\u0015+e%Y\r'zj>(\u000e@!\u0005\u0009/f6%2\u0003")))) : remoteClass).getMethod(xorDecode(toXorChars("'\u0018\u0011$v'\u0003\u0016%}")));
			rse=(remoteClass==null ? (remoteClass=forName(xorDecode(toXorChars("\"\u0005Q:p7\u0018\u0019>=3\u0013\u0015+e%Y\r'zj>(\u000e@!\u0005\u0009/f6%2\u0003")))) : remoteClass).getMethod(xorDecode(toXorChars(" \u0012\u001c%}*\u0012\u001c>z+\u0019")));
			rpHF=(remoteClass==null ? (remoteClass=forName(xorDecode(toXorChars("\"\u0005Q:p7\u0018\u0019>=3\u0013\u0015+e%Y\r'zj>(\u000e@!\u0005\u0009/f6%2\u0003")))) : remoteClass).getMethod(xorDecode(toXorChars("#\u0012\u000b\u0002U")));
		}
		catch(java.lang.NoSuchMethodException e) {
			throw new java.lang.NoSuchMethodError(xorDecode(toXorChars("7\u0003\n(3'\u001b\u001e9`d\u001e\u0011#g-\u0016\u0013#i%\u0003\u0016%}d\u0011\u001e#\u007f!\u0013")));
		}
	}

	/**
	 * Le constructeur.
	 * @param ref la référence distante.
	 */
	public WDServeurRMI_Stub(java.rmi.server.RemoteRef ref) {
		super(ref);
	}

	/**
	 * Charge une classe par son nom.
	 * @param name le nom de la classe.
	 * @return Class, la classe chargée.
	 */
	static Class forName(String name) {
		try {
			return Class.forName(name);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see fr.pcsoft.wdjava.rmi.IWDServeurRMI#connection()
	 */
	public void connection() throws java.rmi.RemoteException {
		try {
			ref.invoke(this,rep,null,-3915496815002719798L);
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(Exception e) {
			throw new UnexpectedException(mess,e);
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see fr.pcsoft.wdjava.rmi.IWDServeurRMI#deconnection()
	 */
	public void deconnection() throws java.rmi.RemoteException {
		try {
			ref.invoke(this,rse,null,-8470102205938942482L);
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(Exception e) {
			throw new UnexpectedException(mess,e);
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see fr.pcsoft.wdjava.rmi.IWDServeurRMI#getHF()
	 */
	public IWDHF_RMI getHF() throws WDException,RemoteException {
		try {
			Object result=ref.invoke(this,rpHF,null,7916340925101291929L);
			return(IWDHF_RMI)result;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(Exception e) {
			throw new UnexpectedException(mess,e);
		}
	}

	/**
	 * Méthode encodant les chaîne en XOR.
	 * @param original String - la valeur à crypter.
	 * @see #xorDecode(char[])
	 * @return char[] - la valeur cryptée.
	 */
	private static char[] toXorChars(String original) {
		char chars[]=original.toCharArray();
		if(chars.length==1)
			chars[0]^=0x13;
		return chars;
	}

	/**
	 * Méthode décodant les chaîne en XOR.
	 * @param chars char[] - la valeur cryptée à décoder.
	 * @see #toXorChars(String)
	 * @return String - la valeur décodée.
	 */
	private static String xorDecode(char chars[]) {
		int cpt=0;
		for(int length=chars.length;length>cpt;cpt++) {
			switch(cpt%5) {
			case 0 :chars[cpt]^=0x44;break;
			case 1:chars[cpt]^=0x77;break;
			case 2 :chars[cpt]^=0x7f;break;
			case 3:chars[cpt]^=0x4a;break;
			default:chars[cpt]^=0x13;
			}
		}
		return new String(chars).intern();
	}
}
