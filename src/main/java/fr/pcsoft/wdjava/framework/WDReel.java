package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class WDReel
      extends WDObjetChaine
      implements IWDDecimal
{
   double                  m_valeur;
   private static String[] CHAINES = { decodeToString(decodeToChars("\u0003^\nU)\u001fB\u000fB3")),
				 decodeToString(decodeToChars("\u0003^\nU)\u0005B\u001f\\")),
				 decodeToString(decodeToChars("\u0012U\u0008O5\u0018I\u000cU$\u0004N\u0015^")),
				 decodeToString(decodeToChars("\u0012U\u0008O9\u0007B\u0008Q\"\u0012R\u0008")),
				 decodeToString(decodeToChars("\u0012U\u0008O2\u001eQ\u0013C?\u0018I\u0005J3\u0005H")),
				 decodeToString(decodeToChars("\u0004")),
				 decodeToString(decodeToChars("\u001eI\u001c")),
				 decodeToString(decodeToChars("i:")),
				 decodeToString(decodeToChars("\u0003^\nU)\u0013F\u000eU>\u0012R\u0008U")),
				 decodeToString(decodeToChars("\u0003^\nU)\u0013F\u000eU")),
				 decodeToString(decodeToChars("k:")),
				 decodeToString(decodeToChars("k9")) };

   public WDReel()
   {
      m_valeur = 0.0;
   }

   public WDReel(double dParam)
   {
      m_valeur = dParam;
   }

   public WDReel(int nParam)
   {
      m_valeur = nParam;
   }

   public WDReel(long nParam)
   {
      m_valeur = nParam;
   }

   public WDReel(String sParam)
   {
      super(new WDChaine(sParam));
   }

   public WDReel(boolean bParam)
   {
      super(new WDBooleen(bParam));
   }

   public WDReel(WDObjet wdParam)
   {
      super(wdParam);
   }

   public void setValeur(double dValeur)
   {
      m_valeur = dValeur;
   }

   public void setValeur(int nValeur)
   {
      m_valeur = nValeur;
   }

   public void setValeur(WDObjet cVal)
   {
      m_valeur = cVal.getValeur().getDouble();
   }

   @Override
   public String getNomType()
   {
      return WDMSG.getMessage(CHAINES[1]);
   }

   @Override
   public int getTypeVar()
   {
      return 12;
   }

   @Override
   public boolean isReel()
   {
      return true;
   }

   @Override
   public boolean isNumerique()
   {
      return true;
   }

   @Override
   public boolean isDecimal()
   {
      return true;
   }

   @Override
   public boolean isNull()
   {
      return opEgal(0);
   }

   @Override
   public boolean isNotNull()
   {
      return opDiff(0);
   }

   @Override
   public String getString()
   {
      return formatNumber(m_valeur, 15);
   }

   @Override
   public int getInt()
   {
      return new Double(m_valeur).intValue();
   }

   @Override
   public long getLong()
   {
      return new Double(m_valeur).longValue();
   }

   @Override
   public double getDouble()
   {
      return m_valeur;
   }

   @Override
   public boolean getBoolean()
   {

      try
      {
	 return getInt() != 0 ? true : false;
      }
      catch (Exception e)
      {
	 return false;
      }
   }

   @Override
   public String getDate()
   {

      WDAPIJava
	    .lancerErreur(WDMSG.getMessageWith2Args(CHAINES[2], WDMSG.getMessage(CHAINES[1]), WDMSG.getMessage(CHAINES[9])));
      return null;
   }

   @Override
   public String getHeure()
   {

      WDAPIJava
	    .lancerErreur(WDMSG.getMessageWith2Args(CHAINES[2], WDMSG.getMessage(CHAINES[1]), WDMSG.getMessage(CHAINES[0])));
      return null;
   }

   @Override
   public String getDateHeure()
   {

      WDAPIJava
	    .lancerErreur(WDMSG.getMessageWith2Args(CHAINES[2], WDMSG.getMessage(CHAINES[1]), WDMSG.getMessage(CHAINES[8])));
      return null;
   }

   @Override
   public BigDecimal getMonetaire()
   {
      return new BigDecimal(m_valeur);
   }

   @Override
   public WDObjetChaine opPlus(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isReel() || cParam.isEntier() || cParam.isBooleen())
	 return new WDReel(getDouble() + cParam.getDouble());
      if (cParam.isMonetaire())
	 return new WDMonetaire(cParam.getMonetaire().add(new BigDecimal(
							       getString())));
      else if (cParam.isChaine() || cParam.isDate() || cParam.isHeure()
	       || cParam.isDateHeure())
	 return new WDChaine(getString() + cParam.getString());
      else
      {
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], "+", WDMSG.getMessage(CHAINES[1]),
						    cParam.getNomType()));
	 return null;
      }
   }

   @Override
   public WDObjetChaine opMoins(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isReel() || cParam.isEntier() || cParam.isBooleen())
	 return new WDReel(getDouble() - cParam.getDouble());
      if (cParam.isMonetaire()) return new WDMonetaire(
							new BigDecimal(
									getString())
							      .subtract(cParam
								    .getMonetaire()));
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], "-", WDMSG.getMessage(CHAINES[1]),
						    cParam.getNomType()));
      return null;
   }

   @Override
   public WDObjetChaine opMult(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isReel() || cParam.isEntier() || cParam.isBooleen())
	 return new WDReel(getDouble() * cParam.getDouble());
      if (cParam.isMonetaire())
	 return new WDMonetaire(new BigDecimal(getString())
	       .multiply(cParam.getMonetaire()));
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], "*", WDMSG.getMessage(CHAINES[1]),
						 cParam.getNomType()));
      return null;
   }

   @Override
   public WDObjetChaine opDiv(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isEntier() || cParam.isBooleen())
      {
	 if (cParam.getInt() == 0)
	 {
	    WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(CHAINES[4]));
	    return null;
	 }
	 else
	    return new WDReel(getDouble() / cParam.getDouble());
      }
      else if (cParam.isReel())
      {
	 if (cParam.getDouble() == 0.0)
	 {
	    WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(CHAINES[4]));
	    return null;
	 }
	 else
	    return new WDReel(getDouble() / cParam.getDouble());
      }
      else if (cParam.isMonetaire())
      {
	 if (cParam.getDouble() == 0.)
	 {
	    WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(CHAINES[4]));
	    return null;
	 }
	 else
	    return new WDMonetaire(m_valeur / cParam.getDouble());
      }
      else
      {
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], "/", WDMSG.getMessage(CHAINES[1]),
						    cParam.getNomType()));
	 return null;
      }

   }

   @Override
   public boolean opSup(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) return getString().compareTo(cParam.getString()) > 0;
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel()
	  || cParam.isMonetaire()) return (getDouble() - cParam.getDouble()) > 0;
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], ">", WDMSG.getMessage(CHAINES[1]),
						    cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opSupEgal(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) return getString().compareTo(cParam.getString()) >= 0;
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel()
	  || cParam.isMonetaire())
	 return (getDouble() - cParam.getDouble()) >= 0;
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], CHAINES[7], WDMSG.getMessage(CHAINES[1]),
						    cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opInf(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) return getString().compareTo(cParam.getString()) < 0;
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel()
	  || cParam.isMonetaire()) return (getDouble() - cParam.getDouble()) < 0;
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], "<", WDMSG.getMessage(CHAINES[1]),
						    cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opInfEgal(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) return getString().compareTo(cParam.getString()) <= 0;
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel()
	  || cParam.isMonetaire())
	 return (getDouble() - cParam.getDouble()) <= 0;
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], CHAINES[10], WDMSG.getMessage(CHAINES[1]),
						    cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opEgal(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) return getString().compareTo(cParam.getString()) == 0;
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel()
	  || cParam.isMonetaire())
	 return NumberComparator.compare(getDouble(),
					 cParam.getDouble());
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], "=", WDMSG.getMessage(CHAINES[1]),
						 cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opDiff(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) return getString().compareTo(cParam.getString()) != 0;
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel()
	  || cParam.isMonetaire())
	 return !NumberComparator
	       .compare(getDouble(), cParam.getDouble());
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], CHAINES[11], WDMSG.getMessage(CHAINES[1]),
						 cParam.getNomType()));
      return false;
   }

   @Override
   public WDObjetChaine opInc()
   {
      m_valeur++;
      return this;
   }

   @Override
   public WDObjetChaine opDec()
   {
      m_valeur--;
      return this;
   }

   @Override
   public WDObjetChaine opMoinsUnaire()
   {
      return new WDReel(-m_valeur);
   }

   @Override
   public WDObjetChaine opMod(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if ((!cParam.isEntier()) && (!cParam.isReel())
	  && (!cParam.isMonetaire()))
      {
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[3], CHAINES[5], WDMSG.getMessage(CHAINES[1]),
						    cParam.getNomType()));
	 return null;
      }
      if (cParam.getInt() == 0)
      {
	 WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(CHAINES[4]));
	 return null;
      }
      return new WDEntier(getInt() % cParam.getInt());
   }

   private String formatNumber(double nval, int nbDecimales)
   {
      if (Double.isInfinite(nval))
	 return CHAINES[6];
      String new_part = "";
      if (nval < 0)
      {
	 new_part = "-";
	 nval = Math.abs(nval);
      }
      NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
      format.setGroupingUsed(false);
      String number = format.format(nval);
      String integerpart = number;
      int separatorPosition = number.indexOf(".");
      if (separatorPosition != -1)
	 integerpart = number.substring(0, separatorPosition);

      if (integerpart.length() > nbDecimales)
      {
	 long lng;
	 String chaine = integerpart.substring(0, nbDecimales) + "." +
			 integerpart.substring(nbDecimales, integerpart.length());
	 lng = Math.round((Double.parseDouble(chaine)));
	 WDChaine sNum = new WDChaine(Long.toString(lng));

	 return new_part + WDAPIChaine.complete(sNum, chaine.length() - 1, "0").getString();

      }
      format
	    .setMaximumFractionDigits(nbDecimales - integerpart.length());
      format.setMinimumFractionDigits(0);

      String nombre_new = format.format((double) nval);

      return new_part + nombre_new;
   }

   /** Decodage des chaines constantes de la classe (XOR).
    */
   private static char[] decodeToChars(final String sParam) {
      char[] sTmp = sParam.toCharArray();
      if (sTmp.length == 1){
         sTmp[0] ^= 102+16;
      }
      return sTmp;
   }

   private static String decodeToString(final char[] cParam){
      for( int i=0, j=cParam.length; i<j; ++i ){
         switch( i%5 ){
            case 0: cParam[i]^=79+8; break;
            case 1: cParam[i]^=1+6; break;
            case 2: cParam[i]^=22+24+44; break;
            case 3: cParam[i]^=7+9; break;
            default: cParam[i]^=39+79; break;
         }
      }
      return new String( cParam ).intern();
   }
}
