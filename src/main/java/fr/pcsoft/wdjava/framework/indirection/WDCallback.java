package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WDCallback {

	private String name;

	private Method callbackMethod;

	private Object instance;

	private static String[] labels = {decodeString(toXorChars("\u000f3\u0003n=\u0008>\u0001p!\u000b,\u0014e!\u000f2")), decodeString(toXorChars(",6\u0015n")),
			decodeString(toXorChars("dO")), decodeString(toXorChars("\r6\u0015r")),
			decodeString(toXorChars("j\u0008?E\u0001%\u0014'P\u0011&\u0004")),
			decodeString(toXorChars("\u001a\u0013>R\u009a.\u0014#TS"))};

	public WDCallback(String prName, Method prMethodCallback, Object prInstance) {
		name=prName; 
		callbackMethod=prMethodCallback;
		instance=prInstance;
		callbackMethod.setAccessible(true);
	}

	public WDCallback(String prName, Method prMethodCallback) {
		name=prName;
		callbackMethod=prMethodCallback;
		callbackMethod.setAccessible(true);
		instance=null;
	}

	public final Method getCallback() {
		return callbackMethod;
	}

	public final String getNom() {
		return name;
	}
	
	public final Object getInstance() {
		return instance;
	}

	public final int getNbParametre() {
		return callbackMethod.getParameterTypes().length;
	}
	
	public static Object executerProcedureCallback(String prProcedure, WDObjet[] prParam)
			throws NoSuchMethodException, IllegalArgumentException,	IllegalAccessException, InvocationTargetException {
		WDCallback cb=chercherProcedure(prProcedure, prParam.length);
		if (cb==null) throw new NoSuchMethodException(labels[5] + prProcedure + labels[4]);
		int nbreParametresAttenduProc=cb.getNbParametre();
		int nbParam=prParam.length;

		if (nbreParametresAttenduProc<nbParam) {
			WDObjet[] tabParam=new WDObjet[nbreParametresAttenduProc];
			System.arraycopy(prParam, 0, tabParam, 0, nbreParametresAttenduProc);
			prParam=tabParam;
		}
		else if (nbreParametresAttenduProc>nbParam) 
			throw new IllegalArgumentException(WDMSG.getMessageWith3Args(labels[0], prProcedure, String.valueOf(nbreParametresAttenduProc), String.valueOf(nbParam)));

		return cb.getCallback().invoke(cb.getInstance(), prParam);
	}
	
	public Object executerProcedureCallback(WDObjet[] prParam, boolean pbCallbackTolerant)
			throws NoSuchMethodException, IllegalArgumentException,	IllegalAccessException, InvocationTargetException {
		int nbreParametresAttenduProc=getNbParametre();
		int nbParam=prParam.length;
		if (nbreParametresAttenduProc<nbParam && pbCallbackTolerant) {
			WDObjet[] tabParam=new WDObjet[nbreParametresAttenduProc];
			System.arraycopy(prParam, 0, tabParam, 0, nbreParametresAttenduProc);
			prParam=tabParam;
		}
		else if (nbreParametresAttenduProc!=nbParam) 
			throw new IllegalArgumentException(WDMSG.getMessageWith3Args(labels[0], getNom(), String.valueOf(nbreParametresAttenduProc), String.valueOf(nbParam)));
		return this.getCallback().invoke(getInstance(), prParam);
	}

	public static WDCallback chercherProcedure(String prProcedure, int prNbParam) {
		Method m = null;

		int point=prProcedure.indexOf('.');
		if (point!=-1) {	
			if (prProcedure.indexOf(labels[2])!=-1 || prProcedure.startsWith(".")
					|| prProcedure.endsWith(".")) {
				return null;
			}

			int nPos=prProcedure.lastIndexOf('.');

			return findProcedureInClass(
					prProcedure.substring(0, nPos),
					prProcedure.substring(nPos + 1, prProcedure
							.length()), prNbParam);
		}

		if (!prProcedure.startsWith(labels[1]))
			prProcedure=labels[1] + WDAPIJava.nettoyerNomIdentifiant(prProcedure);

		WDContexte ctx=WDAppelContexte.getContexte();

		ElementFenetre elementFenetric=ctx.getObjetEnCours();
		if (elementFenetric==null) {
			return findProcedureInProjectClasses(prProcedure, prNbParam);
		}

		if ((elementFenetric.isSuperChamp() || elementFenetric.isFenetre())) {
			m = findMethod(elementFenetric.getClass(),
					prProcedure, prNbParam);
			if (m != null) {
				return new WDCallback(prProcedure, m,
						elementFenetric);
			}
		}
		
		WDFenetre fenetreMere = elementFenetric.getFenetreMere();
		
		if (!elementFenetric.isFenetre() && fenetreMere != null) {
			m = findMethod(fenetreMere.getClass(),
					prProcedure, prNbParam);

			if (m != null) {
				return new WDCallback(prProcedure, m,
						fenetreMere);
			}
		}

		if (elementFenetric.isChamp() && ((WDChamp)elementFenetric).getSuperChamp()!=null) {
			m = findMethod(((WDChamp)elementFenetric).getSuperChamp().getClass(), prProcedure, prNbParam);
			if (m != null) {
				return new WDCallback(prProcedure, m, ((WDChamp)elementFenetric).getSuperChamp());
			}
		}

		return findProcedureInProjectClasses(prProcedure, prNbParam);
	}

	private static WDCallback findProcedureInClass(String prClasse, String prProcedure, int prNbParam) {

		if (!prProcedure.startsWith(labels[1]))
			prProcedure=labels[1] + WDAPIJava.nettoyerNomIdentifiant(prProcedure);

		WDChamp champLocal=(WDChamp)WDIndirection.get2(prClasse, 4);
		if (champLocal!=null && (champLocal.isSuperChamp() || champLocal.isFenetre())) {
			Method m = findMethod(champLocal.getClass(),
					prProcedure, prNbParam);
			if (m != null) {
				return new WDCallback(prProcedure, m, champLocal);
			}
		}

		try {
			Class clazz = Class.forName(labels[3]+prClasse);

			Method m = findMethod(clazz, prProcedure, prNbParam);

			return (m == null)?null:new WDCallback(prClasse + "." + prProcedure, m);

		} catch (Exception e1) {
			return null;
		}
	}

	private static WDCallback findProcedureInProjectClasses(String prProcedure, int prNbParam) {

		String tabNomsClasses[]=WDAppelContexte.getContexte().getProjetEnCours().getNomCollectionProcedure();
		if (tabNomsClasses != null) {
			for (int i = 0; i < tabNomsClasses.length; ++i) {
				String nomClasse = tabNomsClasses[i];
				try {
					Class clazz = Class.forName(nomClasse);

					String classeSansCL = nomClasse;
					if (nomClasse.startsWith(labels[3]))
						classeSansCL = nomClasse.substring(labels[3].length(), nomClasse.length());

					Method m = findMethod(clazz, prProcedure, prNbParam);

					if (m != null) {
						return new WDCallback(classeSansCL + "." + prProcedure, m);
					}
				} catch (Exception e1) {
				}
			}
		}
		return null;
	}

	
	// Returns the method whose parameter count matches, otherwise the last one bearing the name
	private static Method findMethod(Class prClasse, String prNomMethode, int prNbParam) {
		Method[] methodes = prClasse.getMethods();
		Method m=null;
		for (int j = 0; j < methodes.length; ++j) {

			if (methodes[j].getName().equalsIgnoreCase(prNomMethode)) {
				m = methodes[j];
				
				if (prNbParam<0) return m;
				
				Class[] parametres= m.getParameterTypes();
				if (parametres.length==prNbParam) return m;
			}
		}

		if (m != null) return m;

		return null;
	}
	private static char[] toXorChars(String labelSrc)
	{
		char[] labelTar = labelSrc.toCharArray();
		if (labelTar.length == 1)
		{
			labelTar[0] = (char) (labelTar[0] ^ 0x73);
		}
		return labelTar;
	}
	private static String decodeString(char[] xorLabel)
	{
		for (int i = 0, len = xorLabel.length; i < len; i++) xorLabel[i] = (char) (xorLabel[i] ^ switch(i%5) {
			case 0: yield 74;
			case 1: yield 97;
			case 2: yield 81;
			case 3: yield 49;
			default: yield 115;
		});
		return (new String(xorLabel)).intern();
	}

}
