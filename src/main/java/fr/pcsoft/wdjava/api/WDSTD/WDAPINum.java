package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDAPINum
{
	private static String[] strings =
		{	
			deobfuscate(obfuscateChars("TJ2#\u0006PK1)\u000e"))
			,deobfuscate(obfuscateChars("TJ2#\r^V#(\u0002^V"))
			,deobfuscate(obfuscateChars("_m\r\u00959xi\u0015\u0019\u001dtj\u0013?#p\u00f6\u000e\u0019"))
		};
	
	public static WDObjet min( WDObjet[] tObj )
	{
		//Si aucun objet n'a été spécifié, on renvoie une chaîne vide...
		
		if( tObj==null || tObj.length==0 )
			return new WDChaine("") ;
		WDObjet wdMin=tObj[ 0 ] ;
		
		final int LG=tObj.length ;
		for( int i=0 ; i<LG ; i++ )
		{
			WDObjet valeur=tObj[ i ].getValeur() ;
			if( valeur!=null )
				if( valeur.isChaine() )
				{
					if( WDAPIChaine.chaineCompare(valeur,wdMin,8).getInt()==-1 )
						wdMin=valeur ;
				}
				else if( valeur.opInf(wdMin) )
					wdMin=valeur ;
		}
		return wdMin ;
	}
	
	public static WDObjet max( WDObjet[] tObj )
	{
		//Si aucun objet n'a été spécifié, on renvoie une chaîne vide...
		if( tObj==null || tObj.length==0)
			return new WDChaine("") ;
		
		WDObjet wdMax=tObj[0];
		
		final int LG=tObj.length;
		for(int i=0;i<LG;i++)
		{
			WDObjet valeur=tObj[i].getValeur();
			if(valeur!=null)
				if( valeur.isChaine()) 
				{
					if( WDAPIChaine.chaineCompare(valeur, wdMax,8).getInt()==1)
						wdMax=valeur;
				}
				else if( valeur.opSup(wdMax))
					wdMax=valeur;
		}
		
		return wdMax;
	}

  	public static WDChaine numeriqueVersChaine(WDObjet objet, String masque)
  	{
        WDObjet objetTmp= objet.getValeur();
        if (objetTmp.isNumerique()==false)
        {
            return new WDChaine(objetTmp);
        }
        try
        {
        	return new WDChaine(NumberFormatter.formatReal(objetTmp.getDouble(),masque));
        }
        catch(Exception e)
        {
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(WDAPINum.strings[1],WDMSG.getMessage(WDAPINum.strings[2]))+"\n"+WDMSG.getMessageWith2Args(WDAPINum.strings[0],masque,WDMSG.getMessage(WDAPINum.strings[2])) );
            return new WDChaine("");
        }
	}
  	public static WDChaine numeriqueVersChaine(WDObjet objet)
  	{
      	return numeriqueVersChaine(objet,"");
	}
    public static WDChaine numToString(WDObjet objet, String pszMask)
    {
        return WDAPINum.numeriqueVersChaine(objet,pszMask);
    }
    public static WDChaine fumToString(WDObjet objet)
    {
    	return WDAPINum.numeriqueVersChaine(objet);
    }

  private static char[] obfuscateChars(String s)
  {
    char[] result = s.toCharArray();
    if (result.length == 1)
    {
      result[0] = (char)(result[0] ^ 'K');
    }
    
    return result;
  }
  
  private static String deobfuscate(char[] value)
  {
    int j = value.length;
    for (int i = 0; j > i; i++)
    {
      value[i] = ((char)(value[i] ^ (i % 5 == 0 ? '\021' : i % 5 == 1 ? '\030' : i % 5 == 2 ? '`' : i % 5 == 3 ? '|' : 'K')));
    }
    return new String(value).intern();
  }
}
