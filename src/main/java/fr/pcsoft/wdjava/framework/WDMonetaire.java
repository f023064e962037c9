package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;

public class WDMonetaire
      extends WDObjetChaine
      implements IWDDecimal
{
   private static String[] CHAINES = { decodeToString(decodeToChars(",\u0004x\u0019\u000e0\u0018}\u000e\u0014")),
				 decodeToString(decodeToChars("=\u000fz\u0003\u00127\u0013~\u0019\u0003+\u0014g\u0012")),
				 decodeToString(decodeToChars(",\u0004x\u0019\u000e5\u0012f\u0019\u00059\u0014z\u0019")),
				 decodeToString(decodeToChars(",\u0004x\u0019\u000e<\u001c|\u0019\u0019=\u0008z\u0019")),
				 decodeToString(decodeToChars(",\u0004x\u0019\u000e<\u001c|\u0019")),
				 decodeToString(decodeToChars("=\u000fz\u0003\u001e(\u0018z\u001d\u0005=\u0008z")),
				 decodeToString(decodeToChars("=\u000fz\u0003\u00151\u000ba\u000f\u00187\u0013w\u0006\u0014*\u0012")),
				 decodeToString(decodeToChars("\u000c")),
				 decodeToString(decodeToChars("F`")),
				 decodeToString(decodeToChars("D`")),
				 decodeToString(decodeToChars("Dc")) };
   private BigDecimal      m_valeur;

   public WDMonetaire()
   {
      m_valeur = new BigDecimal(0.0);
   }

   public WDMonetaire(String sParam)
   {
      BigDecimal n = null;
      try
      {
         // On teste si la chaine est convertible en double.
         // Dans ce cas, pas d'erreur, c'est le cas normal.
         // Dans tous les autres cas il y a une erreur de conversion et on passe
         // dans le catch() du try
         Double.parseDouble(sParam);

         n = new BigDecimal(sParam);
      }
      catch (NumberFormatException e)
      {
         // Ici un plantage indique que la chaine contient au moins une lettre
         // et il faut utiliser atof() pour traduire la chaine en double
         n = new BigDecimal(new WDChaine(sParam).atof());
      }
      m_valeur = n.setScale(6, BigDecimal.ROUND_HALF_UP);
   }

   public WDMonetaire(int nParam)
   {
      m_valeur = new BigDecimal((double) nParam)
	    .setScale(6, BigDecimal.ROUND_HALF_UP);
   }

   public WDMonetaire(long nParam)
   {
      m_valeur = new BigDecimal((double) nParam).setScale(6,
							  BigDecimal.ROUND_HALF_UP);
   }

   public WDMonetaire(double dParam)
   {
      m_valeur = new BigDecimal(dParam).setScale(6, BigDecimal.ROUND_HALF_UP);
   }

   public WDMonetaire(boolean bParam)
   {
      m_valeur = (bParam
		  ? new BigDecimal(1.0)
		  : new BigDecimal(0.0)).setScale(6, BigDecimal.ROUND_HALF_UP);
   }

   public WDMonetaire(BigDecimal mParam)
   {
      m_valeur = mParam.setScale(6, BigDecimal.ROUND_HALF_UP);
   }

   public WDMonetaire(WDObjet wdParam)
   {
      super(wdParam);
   }

   public void setValeur(String sParam)
   {
      BigDecimal n = null;
      try
      {
         // On teste si la chaine est convertible en double.
         // Dans ce cas, pas d'erreur, c'est le cas normal.
         // Dans tous les autres cas il y a une erreur de conversion et on passe
         // dans le catch() du try
         Double.parseDouble(sParam);

         n = new BigDecimal(sParam);
      }
      catch (NumberFormatException e)
      {
         // Ici un plantage indique que la chaine contient au moins une lettre
         // et il faut utiliser atof() pour traduire la chaine en double
         n = new BigDecimal(new WDChaine(sParam).atof());
      }
      m_valeur = n.setScale(6, BigDecimal.ROUND_HALF_UP);
   }

   public void setValeur(WDObjet cVal)
   {
      m_valeur = cVal.getMonetaire().setScale(6, BigDecimal.ROUND_HALF_UP);
   }

   @Override
   public String getNomType()
   {
      return WDMSG.getMessage(CHAINES[2]);
   }

   @Override
   public int getTypeVar()
   {
      return 10;
   }

   @Override
   public boolean isMonetaire()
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
   public String getString()
   {
      String s = m_valeur.toString();
      if (s.indexOf(".") != -1)
      {
	 while (s.endsWith("0"))
	    s = s.substring(0, s.length() - 1);
	 if (s.endsWith("."))
	    s = s.substring(0, s.length() - 1);
      }
      return s;
   }

   @Override
   public int getInt()
   {
      return m_valeur.intValue();
   }

   @Override
   public long getLong()
   {
      return m_valeur.longValue();
   }

   @Override
   public double getDouble()
   {
      return m_valeur.doubleValue();
   }

   @Override
   public boolean getBoolean()
   {
      return getInt() != 0;
   }

   @Override
   public BigDecimal getMonetaire()
   {
      return m_valeur;
   }

   @Override
   public String getDate()
   {

      WDAPIJava
	    .lancerErreur(WDMSG.getMessageWith2Args(CHAINES[1], WDMSG.getMessage(CHAINES[2]), WDMSG.getMessage(CHAINES[4])));
      return null;
   }

   @Override
   public String getHeure()
   {
      WDAPIJava
	    .lancerErreur(WDMSG.getMessageWith2Args(CHAINES[1], WDMSG.getMessage(CHAINES[2]), WDMSG.getMessage(CHAINES[0])));
      return null;
   }

   @Override
   public String getDateHeure()
   {
      WDAPIJava
	    .lancerErreur(WDMSG.getMessageWith2Args(CHAINES[1], WDMSG.getMessage(CHAINES[2]), WDMSG.getMessage(CHAINES[3])));
      return null;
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
   public WDObjetChaine opPlus(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine() || cParam.isDate() || cParam.isHeure()
	  || cParam.isDateHeure())
      {
	 return new WDChaine(getString() + cParam.getString());
      }
      else if (cParam.isMonetaire())
	 return new WDMonetaire(m_valeur.add(cParam.getMonetaire()));
      return new WDMonetaire(m_valeur.add(new BigDecimal(cParam.getValeur()
	    .getString())));
   }

   @Override
   public WDObjetChaine opMoins(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel())
	 return new WDMonetaire(m_valeur.subtract(new BigDecimal(cParam
	       .getValeur().getString())));
      if (cParam.isMonetaire()) return new WDMonetaire(m_valeur
	    .subtract(cParam.getMonetaire()));
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], "-", WDMSG.getMessage(CHAINES[2]),
	       cParam.getNomType()));
      return null;
   }

   @Override
   public WDObjetChaine opMult(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel())
	 return new WDMonetaire(m_valeur.multiply(new BigDecimal(cParam
	       .getValeur().getString())));
      if (cParam.isMonetaire()) return new WDMonetaire(m_valeur
	    .multiply(cParam.getMonetaire()));
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], "*", WDMSG.getMessage(CHAINES[2]),
	       cParam.getNomType()));
      return null;
   }

   @Override
   public WDObjetChaine opDiv(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel())
      {
	 if (cParam.getDouble() == 0.0)
	 {
	    WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(CHAINES[6]));
	    return null;
	 }
	 else
	    return new WDMonetaire(m_valeur.divide(
		  new BigDecimal(cParam.getValeur().getString()),
		  BigDecimal.ROUND_HALF_UP));
      }
      else if (cParam.isMonetaire())
      {
	 if (cParam.getDouble() == 0.0)
	 {
	    WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(CHAINES[6]));
	    return null;
	 }
	 else
	    return new WDMonetaire(m_valeur.divide(cParam.getMonetaire(),
						   BigDecimal.ROUND_HALF_UP));
      }
      else
      {
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], "/", WDMSG.getMessage(CHAINES[2]),
						    cParam.getNomType()));
	 return null;
      }
   }

   @Override
   public boolean opSup(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) { return getString().compareTo(cParam.getString()) > 0; }
      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel())
	 return m_valeur.compareTo(new BigDecimal(cParam.getString())) > 0;
      if (cParam.isMonetaire())
	 return m_valeur.compareTo(cParam.getMonetaire()) > 0;
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], ">", WDMSG.getMessage(CHAINES[2]),
						 cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opSupEgal(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) { return getString().compareTo(cParam.getString()) >= 0; }

      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel())
	 return m_valeur.compareTo(new BigDecimal(cParam.getString())) >= 0;
      if (cParam.isMonetaire())
	 return m_valeur.compareTo((cParam.getMonetaire())) >= 0;
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], CHAINES[8], WDMSG.getMessage(CHAINES[2]),
						 cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opInf(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) { return getString().compareTo(cParam.getString()) < 0; }

      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel())
	 return m_valeur.compareTo(new BigDecimal(cParam.getString())) < 0;
      if (cParam.isMonetaire())
	 return m_valeur.compareTo(cParam.getMonetaire()) < 0;
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], "<", WDMSG.getMessage(CHAINES[2]),
						 cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opInfEgal(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) { return getString().compareTo(cParam.getString()) <= 0; }

      if (cParam.isEntier() || cParam.isBooleen() || cParam.isReel())
	 return m_valeur.compareTo(new BigDecimal(cParam.getString())) <= 0;
      if (cParam.isMonetaire())
	 return m_valeur.compareTo(cParam.getMonetaire()) <= 0;
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], CHAINES[9], WDMSG.getMessage(CHAINES[2]),
						 cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opEgal(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) { return getString().compareTo(cParam.getString()) == 0; }

      if (cParam.isEntier() || cParam.isBooleen())
	 return m_valeur.compareTo(new BigDecimal(cParam.getString())) == 0;
      if (cParam.isReel())
	 return NumberComparator.compare(getDouble(),
					 cParam.getDouble());
      if (cParam.isMonetaire())
	 return m_valeur.compareTo(cParam.getMonetaire()) == 0;
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], "=", WDMSG.getMessage(CHAINES[2]),
						 cParam.getNomType()));
      return false;
   }

   @Override
   public boolean opDiff(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if (cParam.isChaine()) { return getString().compareTo(cParam.getString()) != 0; }

      if (cParam.isEntier() || cParam.isBooleen())
	 return m_valeur.compareTo(new BigDecimal(cParam.getString())) != 0;
      if (cParam.isReel())
	 return !(NumberComparator.compare(getDouble(),
					   cParam.getDouble()));
      if (cParam.isMonetaire())
	 return m_valeur.compareTo(cParam.getMonetaire()) != 0;
      WDAPIJava
	    .lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], CHAINES[10], WDMSG.getMessage(CHAINES[2]),
					      cParam.getNomType()));
      return false;
   }

   @Override
   public WDObjetChaine opInc()
   {
      m_valeur = m_valeur.add(new BigDecimal("1"));
      return this;
   }

   @Override
   public WDObjetChaine opDec()
   {
      m_valeur = m_valeur.subtract(new BigDecimal("1"));
      return this;
   }

   @Override
   public WDObjetChaine opMoinsUnaire()
   {
      return new WDMonetaire(m_valeur.negate());
   }

   @Override
   public WDObjetChaine opMod(WDObjet cParam)
   {
      cParam = cParam.getValeur();
      if ((!cParam.isEntier()) && (!cParam.isReel())
	  && (!cParam.isMonetaire()))
      {
	 WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(CHAINES[5], CHAINES[7], WDMSG.getMessage(CHAINES[2]),
						    cParam.getNomType()));
	 return null;
      }
      if (cParam.getInt() == 0)
      {
	 WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(CHAINES[6]));
	 return null;
      }
      return new WDEntier(getInt() % cParam.getInt());
   }

   /** Decodage des chaines constantes de la classe (XOR).
    */
   private static char[] decodeToChars(final String sParam) {
      char[] sTmp = sParam.toCharArray();
      if (sTmp.length == 1){
         sTmp[0] ^= 51+30;
      }
      return sTmp;
   }

   private static String decodeToString(final char[] cParam){
      for( int i=0, j=cParam.length; i<j; ++i ){
         switch( i%5 ){
            case 0: cParam[i]^=32+88; break;
            case 1: cParam[i]^=11+76+6; break;
            case 2: cParam[i]^=34+6; break;
            case 3: cParam[i]^=6+86; break;
            default: cParam[i]^=51+30; break;
         }
      }
      return new String( cParam ).intern();
   }


}
