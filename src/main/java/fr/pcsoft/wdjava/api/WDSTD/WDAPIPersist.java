package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.persistence.PersistenceManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDAPIPersist
{
	
	private static String[] strings=
		{
			deobfuscate(obfuscateChars("M)\u0007o\u0009G5\u0016d\u0006G5"))
			,deobfuscate(obfuscateChars("N8\u0001o\u0006F2\u0001`\u000eZ:\u0018u\u001bZ>"))
		};
  
  public static void initParametre(int sens, WDObjet name)
  {
    try
    {
      PersistenceManager.open(sens, name);
    }
    catch (WDException e)
    {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1])) + "\n" + e.getMessage());
    }
  }
  
  public static void initParametre(int sens)
  {
    initParametre(sens, null);
  }
  
  public static void initParameter(int sens, WDObjet name)
  {
    initParametre(sens, name);
  }
  
  public static void initParameter(int sens)
  {
    initParametre(sens);
    }
    
    public static void sauveParametre(String szCle,String szValeur)
    {
        //Si aucune clé n'est spécifiée, la valeur ne peut être sauvée...
        if ((szCle!=null) && (szCle.equals("")==false))
        {
            //Si la pseudo chaîne contient un zéro, on ne sauve que ce qui se trouve avant...
            int nIndex=-1;
            if ((nIndex=szValeur.indexOf('\0'))!=-1)
            {
                szValeur=szValeur.substring(0,nIndex);
            }
            //On sauve la valeur...
            PersistenceManager.getStore().writeValue(szCle,szValeur);
    	}
    }
    public static void saveParameter(String szCle,String szValeur)
    {
    	WDAPIPersist.sauveParametre(szCle,szValeur);
    }
    public static WDChaine chargeParametre(String szCle, String szValeurDefaut)
    {
        //Si aucune clé n'est spécifiée, on retourne la valeur par défaut...
        if ((szCle==null) || (szCle.equals("")==true))
        {
            return new WDChaine(szValeurDefaut);
        }
        //On charge la valeur demandée...
        String szVal=PersistenceManager.getStore().readValue(szCle);
        //Si la valeur n'existe pas, on retourne la valeur par défaut...
        if (szVal==null)
        {
        	return new WDChaine(szValeurDefaut);
        }
        //On retourne la valeur...
        return new WDChaine(szVal);
    }
    public static WDChaine chargeParametre(String szCle)
    {
      return chargeParametre(szCle, "");
    }
    
    public static WDChaine loadParameter(String szCle, String szValeurDefaut)
    {
      return chargeParametre(szCle, szValeurDefaut);
    }
    
    public static WDChaine loadParameter(String szCle)
    {
      return chargeParametre(szCle);
    }
    
    public static WDBooleen supprimeParametre(String szCle)
    {
      return new WDBooleen(PersistenceManager.getStore().delete(szCle));
    }
  
  public static WDBooleen supprimeParametre()
  {
    return new WDBooleen(PersistenceManager.getStore().deleteAll());
  }
  
  public static WDBooleen deleteParameter(String szCle)
  {
    return supprimeParametre(szCle);
  }
  
  public static WDBooleen deleteParameter()
  {
    return supprimeParametre();
  }

  private static char[] obfuscateChars(String s)
  {
    char[] result = s.toCharArray();
    if (result.length == 1)
    {
      result[0] = (char)(result[0] ^ 'O');
    }
    
    return result;
  }
  
  private static String deobfuscate(char[] value)
  {
    int j = value.length;
    for (int i = 0; j > i; i++)
    {
      value[i] = ((char)(value[i] ^ (i % 5 == 0 ? '\b' : i % 5 == 1 ? '{' : i % 5 == 2 ? 'U' : i % 5 == 3 ? '0' : 'O')));
    }
    return new String(value).intern();
  }
}
