package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;

/**
 * Classe représentant un booléen
 * 
 */
public class WDBooleen extends WDObjetChaine
{
   boolean valeur;

   /**
    * Constructeur d'un booléen par défaut
    */
   public WDBooleen()
   {
      valeur=false;
   }

   /**
    * Constructeur d'un booléen avec une valeur
    * @param pvValeur valeur à affecter
    */
   public WDBooleen(boolean pvValeur)
   {
      valeur=pvValeur;
   }

   public WDBooleen(int pValeur)
   {
      super(new WDEntier(pValeur));
   }

   public WDBooleen(double pValeur)
   {
      super(new WDReel(pValeur));
   }

   public WDBooleen(String pValeur)
   {
      super(new WDChaine(pValeur));
   }

   public WDBooleen(WDObjet pValeur)
   {
      super(pValeur);
   }

   public void setValeur(boolean pvValeur)
   {
      valeur=pvValeur;
   }

   public void setValeur(WDObjet pCopie)
   {
       valeur=pCopie.getValeur().getInt()!=0;
   }

   @Override
   public String getNomType()
   {
      return WDMSG.getFormattedTitle(MESSAGES[2]);
   }

   @Override
   public int getTypeVar()
   {
      return 1;
   }

   @Override
   public boolean isBooleen()
   {
      return true;
   }

   @Override
   public boolean isNumerique()
   {
      return true;
   }

   @Override
   public boolean isNull()
   {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(MESSAGES[6],getNomType()));
      return false;
   }
   @Override
   public boolean isNotNull()
   {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(MESSAGES[6],getNomType()));
      return true;
   }

   @Override
   public String getString()
   {
      return valeur?"1":"0";
   }

   @Override
   public int getInt()
   {
      return valeur?1:0;
   }

   @Override
   public long getLong()
   {
     return this.getInt();
   }

   @Override
   public double getDouble()
   {
      return valeur?1:0;
   }

   @Override
   public boolean getBoolean()
   {
      return valeur;
   }

   @Override
   public String getDate()
   {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(MESSAGES[3],WDMSG.getFormattedTitle(MESSAGES[2]),WDMSG.getFormattedTitle(MESSAGES[5])));
      return null;
   }
   @Override
   public String getHeure()
   {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(MESSAGES[3],WDMSG.getFormattedTitle(MESSAGES[2]),WDMSG.getFormattedTitle(MESSAGES[9])));
      return null;
   }
   @Override
   public String getDateHeure()
   {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(MESSAGES[3],WDMSG.getFormattedTitle(MESSAGES[2]),WDMSG.getFormattedTitle(MESSAGES[4])));
      return null;
   }
   @Override
   public BigDecimal getMonetaire()
   {
      return new BigDecimal(getString());
   }

   @Override
   public WDObjetChaine opPlus(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isEntier() || pParam.isBooleen())
         return new WDEntier(getInt()+pParam.getInt());
      if (pParam.isChaine() || pParam.isDate() || pParam.isHeure() || pParam.isDateHeure() )
         return new WDChaine(getString()+pParam.getString()); 
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],"+",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
      return null;
   }

   @Override
   public WDObjetChaine opMoins(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],"-",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
      return null;
   }

   @Override
   public WDObjetChaine opMult(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isEntier() || pParam.isBooleen())
         return new WDEntier(getInt()*pParam.getInt());
      if (pParam.isReel())
         return new WDReel(getInt()*pParam.getDouble());
      if (pParam.isMonetaire())
         return new WDMonetaire(pParam.getMonetaire().multiply(new BigDecimal(getInt())));
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],"*",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
      return null;
   }

   @Override
   public WDObjetChaine opDiv(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],"/",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
      return null;
   }
   @Override
   public boolean opSup(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isChaine())
         return getString().compareTo(pParam.getString())>0;

      if (!pParam.isEntier() && !pParam.isBooleen() && !pParam.isReel() && !pParam.isMonetaire())
      {
         WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],">",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
         return false;
      }
      return getInt()-pParam.getDouble()>0;
   }
   @Override
   public boolean opSupEgal(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isChaine())
         return getString().compareTo(pParam.getString())>=0;
      if (!pParam.isEntier() && !pParam.isBooleen() && !pParam.isReel() && !pParam.isMonetaire())
      {
         WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],MESSAGES[10],WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
         return false;
      }
      return getInt()-pParam.getDouble()>=0;
   }
   @Override
   public boolean opInf(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isChaine())
         return getString().compareTo(pParam.getString())<0;
      if (!pParam.isEntier() && !pParam.isBooleen() && !pParam.isReel() && !pParam.isMonetaire())
      {
         WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],"<",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
         return false;
      }
      return getInt()-pParam.getDouble()<0;
   }
   @Override
   public boolean opInfEgal(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isChaine())
         return getString().compareTo(pParam.getString())<=0;
      if (!pParam.isEntier() && !pParam.isBooleen() && !pParam.isReel() && !pParam.isMonetaire())
      {
         WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],MESSAGES[8],WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
         return false;
      }
      return getInt()-pParam.getDouble()<=0;
   }
   @Override
   public boolean opEgal(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isChaine())
         return getString().compareTo(pParam.getString())==0;
      else if (pParam.isEntier() || pParam.isBooleen() || pParam.isMonetaire())
         return getInt()-pParam.getDouble()==0;
      else if (pParam.isReel())
         return NumberComparator.compare(getInt(),pParam.getDouble());
      
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],"=",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
      return false;
   }
   @Override
   public boolean opDiff(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isChaine())
         return getString().compareTo(pParam.getString())!=0;
      else if (pParam.isEntier() || pParam.isBooleen() || pParam.isMonetaire())
         return getInt()-pParam.getDouble()!=0;
      else if (pParam.isReel())
         return !NumberComparator.compare(getInt(),pParam.getDouble());
      
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[0],MESSAGES[1],WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
      return false;
   }

   @Override
   public WDObjetChaine opInc()
   {
      WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(MESSAGES[7]));
      return null;
   }
   
   @Override
   public WDObjetChaine opDec()
   {
      WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(MESSAGES[11]));
      return null;
   }

   // Table des identifiants de messages, décodés au chargement de la classe
   private static String[] MESSAGES=new String[]{(decodeToString(decodeToChars("\u0002M5ur\u0017Z5ki\u0002J5"))),(decodeToString(decodeToChars("{!"))),(decodeToString(decodeToChars("\u0013F7ob\u0005P(fx\u0002Q"))),(decodeToString(decodeToChars("\u0002M5u~\u0008Q1oo\u0014V(d"))),(decodeToString(decodeToChars("\u0013F7ob\u0003^3ou\u0002J5o"))),(decodeToString(decodeToChars("\u0013F7ob\u0003^3o"))),(decodeToString(decodeToChars("\u0002M5us\u0012S+ut\u0009K\"xy\u000eK"))),(decodeToString(decodeToChars("\u0002M5ur\u0017Z5ki\u0002J5ut\u0009\\"))),(decodeToString(decodeToChars("{\""))),(decodeToString(decodeToChars("\u0013F7ob\u000fZ2xx"))),(decodeToString(decodeToChars("y\""))),(decodeToString(decodeToChars("\u0002M5ur\u0017Z5ki\u0002J5uy\u0002\\")))};
   
   private static char[] decodeToChars(String s)
   {
      char[] c0=s.toCharArray();
      if (c0.length == 1)
          c0[0] ^= 61;
      
      return c0;
   }
   
   // Décodage par XOR avec une clé tournante de 5 valeurs
   private static String decodeToString(char[] chars)
   {
      int i,len=chars.length;
      for (i=0;i<len;i++)
      {
         chars[i] ^= (i%5)==0?71:((i%5)==1?31:((i%5)==2?103:((i%5)==3?42:61)));
      }
      
      return (new String(chars)).intern();
   }
}
