package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.support.DateUtils;
import fr.pcsoft.wdjava.support.SizeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * Classe représentant une chaîne
 * 
 */
public class WDChaine extends WDObjetChaine implements IWDDecimal
{
   private String texte;
   private byte[] donneeBinaire;

   /**
    * Constructeur d'une chaîne par défaut
    */
   public WDChaine()
   {
      texte = "";
   }

   /**
    * Constructeur d'une chaîne avec une valeur de type chaine
    * @param pvValeur valeur à affecter
    */
   public WDChaine(String pvValeur)
   {
      texte = pvValeur;
   }
   
   /**
    * Constructeur de la classe WDChaine à partir d'une valeur entière
    * @param pValeur valeur au format int
    */
   public WDChaine(int pValeur)
   {
      super(new WDEntier(pValeur));
   }

   /**
    * Constructeur de la classe WDChaine à partir d'une valeur entière sur 64 bits
    * @param pValeur  valeur au format long
    */
   public WDChaine(long pValeur)
   {
      super(new WDEntier8(pValeur));
   }

   /**
    * Constructeur de la classe WDChaine à partir d'une valeur booleenne
    * @param pValeur valeur au format boolean
    */
   public WDChaine(boolean pValeur)
   {
      super(new WDBooleen(pValeur));
   }

   /**
    * Constructeur de la classe WDChaine à partir d'une valeur réelle
    * @param pValeur valeur au format double
    */
   public WDChaine(double pValeur)
   {
      super(new WDReel(pValeur));
   }

   /**
    * Constructeur de la classe WDChaine à partir d'un flux de données
    * @param pstream flux de données
    */
   public WDChaine(InputStream pstream)
   {
      if (readStream(pstream) == true)
         decodeBinary();
   }

   /**
    * Constructeur de la classe WDChaine à partir d'un mémo binaire
    * @param pValeur valeur au format byte[]
    */
   public WDChaine(byte[] pValeur)
   {
      donneeBinaire = pValeur;
      if (pValeur != null)
         decodeBinary();
      else
         texte = "";
   }

   /**
    * Constructeur de la classe WDChaine à partir d'une valeur de type WDObjet
    * @param pValeur valeur au format WDObjet
    */
   public WDChaine(WDObjet pValeur)
   {
      super(pValeur);
   }

   @Override
   public void setValeur(String pvValeur)
   {
      texte = pvValeur;
      donneeBinaire = null;
   }

   /**
    * Autre méthode de modification de la valeur
    * @param pDonneeBinaire
    */
   public void setValeur(byte[] pDonneeBinaire)
   {
      donneeBinaire = pDonneeBinaire;
      if (pDonneeBinaire != null)
         decodeBinary();
   }

   @Override
   public void setValeur(WDObjet pCopie)
   {
      if (pCopie==null)
         pCopie=new WDChaine("");
      if (pCopie.isMemoBinaire())
      {
         donneeBinaire=((WDChaine)pCopie).getDonneeBinaire();
         texte = pCopie.getString();
      }
      else
      {
         texte = pCopie.getValeur().getString();
         donneeBinaire=null;
      }
   }

   /**
    * Renvoie le nom du type
    */
   @Override
   public String getNomType()
   {
      return donneeBinaire!=null?WDMSG.getFormattedTitle(MESSAGES[1]):WDMSG.getFormattedTitle(MESSAGES[2]);
   }
   
   @Override
   public int getTypeVar()
   {
      return donneeBinaire!=null ? 30 : 19;
   }

   @Override
   public boolean isChaine()
   {
      return true;
   }

   // IWDElement : une chaîne passée en paramètre procédure donne le nom de la procédure (callback des fonctions FTP, fListeFichier...)
   @Override
   public String toString()
   {
      return getString();
   }

   @Override
   public boolean isMemoBinaire()
   {
      return donneeBinaire!=null;
   }

   @Override
   public String getString()
   {
      return texte;
   }

   @Override
   public int getInt()
   {
      return atoi();
   }

   @Override
   public long getLong()
   {
      return atol();
   }

   @Override
   public double getDouble()
   {
      return atof();
   }

   @Override
   public boolean getBoolean()
   {
      return getInt()!=0;
   }

   @Override
   public String getDate()
   {
      return texte;
   }

   @Override
   public String getHeure()
   {
      return texte;
   }

   @Override
   public String getDateHeure()
   {
      return texte;
   }

   @Override
   public BigDecimal getMonetaire()
   {
      return new WDMonetaire(texte).getMonetaire();
   }

   @Override
   public WDObjetChaine opPlus(WDObjet pParam)
   {
      return new WDChaine(texte+pParam.getValeur().getString());
   }

   @Override
   public WDObjetChaine opMoins(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[3],"-",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
      return null;
   }

   @Override
   public WDObjetChaine opMult(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[3],"*",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
      return null;
   }

   @Override
   public WDObjetChaine opDiv(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(MESSAGES[3],"/",WDMSG.getFormattedTitle(MESSAGES[2]),pParam.getNomType()));
      return null;
   }
   @Override
   public boolean opSup(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isDateHeure())
        return pParam.opInf(this);
      return getString().compareTo(pParam.getString())>0;
   }
   @Override
   public boolean opSupEgal(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isDateHeure())
        return pParam.opInfEgal(this);
      return getString().compareTo(pParam.getString())>=0;
   }
   @Override
   public boolean opInf(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isDateHeure())
        return pParam.opSup(this);
      return getString().compareTo(pParam.getString())<0;
   }
   @Override
   public boolean opInfEgal(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isDateHeure())
        return pParam.opSupEgal(this);
      return getString().compareTo(pParam.getString())<=0;
   }
   @Override
   public boolean opEgal(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isDateHeure())
        return pParam.opEgal(this);
      return getString().compareTo(pParam.getString())==0;
   }
   @Override
   public boolean opDiff(WDObjet pParam)
   {
      pParam=pParam.getValeur();
      if (pParam.isDateHeure())
        return pParam.opDiff(this);
      return getString().compareTo(pParam.getString())!=0;
   }

   @Override
   public WDObjetChaine opInc()
   {
      WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(MESSAGES[4]));
      return null;
   }

   @Override
   public WDObjetChaine opDec()
   {
      WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(MESSAGES[0]));
      return null;
   }

   /**
    * Méthode permettant de remplacer/supprimer un caractère à une position
    * @param pPosition position du caractère dans la chaîne à partir de 1
    * @param pNouveauCar nouveau caractère (ou chaine) à insérer
    * @return this
    */
   public WDChaine extraireChaine(int pPosition, String pNouveauCar)
   {
      String origine;

      if (pNouveauCar == null)
         pNouveauCar = "";
      origine = getString();

      if (pPosition < 1 || pPosition > origine.length())
         return new WDChaine("");

      pPosition--;
      setValeur(origine.substring(0, pPosition) + pNouveauCar + origine.substring(pPosition + 1, origine.length()));

      return this;
   }

   /**
    * Méthode permettant de remplacer la fin d'une chaîne par une autre, à la position.
    * @param pPosition position à laquelle il faut couper la chaîne
    * @param pNouvelleFin chaîne de remplacement de la partie coupée
    * @return this
    */
   public WDChaine extraireFinChaine(int pPosition, String pNouvelleFin)
   {
      String origine;

      origine = getString();

      if (pPosition < 1 || pPosition > origine.length())
      {
         setValeur(pNouvelleFin);
         return this;
      }
      pPosition--;
      setValeur(origine.substring(0, pPosition) + pNouvelleFin);
      return this;
   }

   /**
    * Méthode permettant de remplacer le début de la chaîne par une autre chaîne jusqu'à la position
    * @param pPositionFin position de fin pour la coupe de la chaine
    * @param pNouveauDebut chaîne de remplacement
    * @return this
    */
   public WDChaine extraireDebutChaine(int pPositionFin, String pNouveauDebut)
   {
      String origine;

      origine = getString();

      if (pPositionFin < 1)
      {
         setValeur(pNouveauDebut);
         return this;
      }

      if (pPositionFin >= origine.length())
         pPositionFin = origine.length();

      setValeur(pNouveauDebut + origine.substring(pPositionFin, origine.length()));
      return this;
   }

   /**
    * Méthode permettant de remplacer une sous-chaîne par une autre à un certain intervalle.
    * @param pPositionDeb début de la sous-chaîne
    * @param pPositionFin fin de la sous-chaîne
    * @param pNouvelleChaine chaîne de remplacement
    * @return this
    */
   public WDChaine extraireSousChaine(int pPositionDeb, int pPositionFin, String pNouvelleChaine)
   {
      String origine;

      origine = getString();

      if (pPositionDeb < 1 || pPositionDeb > origine.length() || pPositionFin < pPositionDeb || pPositionFin < 1)
      {
         setValeur(pNouvelleChaine);
         return this;
      }

      pPositionDeb--;

      if (pPositionFin > origine.length())
         pPositionFin = origine.length();
      setValeur(origine.substring(0, pPositionDeb) + pNouvelleChaine + origine.substring(pPositionFin, origine.length()));

      return this;
   }

   /**
    * Méthode permettant de remplacer une sous-chaîne par une autre à une position donnée et avec une certaine longueur.
    * @param pPositionDeb début de la sous-chaîne
    * @param pNbreCar nombre de caractères
    * @param pNouvelleChaine chaîne de remplacement
    * @return this
    */
   public WDChaine extrairePartieChaine(int pPositionDeb, int pNbreCar, String pNouvelleChaine)
   {
      return extraireSousChaine(pPositionDeb, pPositionDeb + pNbreCar - 1, pNouvelleChaine);
   }

   /**
    * Extraction d'un entier depuis la chaine
    * @return entier extrait
    */
   public int atoi()
   {
      return DateUtils.parseInt(texte);
   }

   /**
    * Extraction d'un entier 64 bits depuis la chaine
    * @return entier extrait
    */
   public long atol()
   {
      return DateUtils.parseLong(texte);
   }

   /**
    * Extraction d'un réel depuis la chaine
    * @return réel extrait
    */
   public double atof()
   {
      return DateUtils.parseDouble(texte);
   }

   /**
    * Récupération de la donnée binaire
    * @return la donnée binaire
    */
   public byte[] getDonneeBinaire()
   {
      return donneeBinaire;
   }
   
   public long sizeOf()
   {
      long l = 0;
      if (texte!=null)
         l+=SizeUtils.sizeOf(texte);
      if (donneeBinaire!=null)
         l+=SizeUtils.sizeOf(donneeBinaire);
      return l;
   }
   
   private boolean readStream(InputStream pInput)
   {
      boolean success = false;
      
      if (pInput!=null)
      {
         ByteArrayOutputStream baos = null;
         try
         {
            baos = new ByteArrayOutputStream();
            
            byte buffer[] = new byte[0x1000]; // 4096
            int len = -1;
            while ((len=pInput.read(buffer, 0, buffer.length)) != -1) 
               baos.write(buffer, 0, len);
            
            donneeBinaire=baos.toByteArray();
            success = true;
         }
         catch (IOException e)
         {
            donneeBinaire = null;
         }
         finally
         {
            try
            {
               if (baos != null)
                  baos.close();
               pInput.close();
            }
            catch (IOException e)
            { }
         }
      }
    return success;
   }
   
   // Lit le texte jusqu'au premier octet nul ; sans octet nul, la donnée n'est pas considérée comme binaire
   private void decodeBinary()
   {
      texte = "";
      StringBuffer sb = new StringBuffer("");
      if (donneeBinaire!=null)
      {
         try
         {
            ByteArrayInputStream bais = new ByteArrayInputStream(donneeBinaire);
            int code = -1;
            while ((code = bais.read()) != -1)
            {
               if (code == 0)
                  break;
               sb.append((char)code);
            }
            
            if (code==-1)
            {
               if (donneeBinaire.length>0)
                  donneeBinaire = null;
            }

            texte = sb.toString();
            bais.close();
         }
         catch (IOException e)
         {
            texte = "";
         }
      }
   }

   // Table des identifiants de messages, décodés au chargement de la classe
   private static String[] MESSAGES=new String[]{(decodeToString(decodeToChars("@\u0014fF\u0000U\u0003fX\u001b@\u0013fF\u000b@\u0005"))),(decodeToString(decodeToChars("Q\u001fd\\\u0010H\u0003yV\rL\u0008uP\u001d@"))),(decodeToString(decodeToChars("Q\u001fd\\\u0010F\u000euP\u0001@"))),(decodeToString(decodeToChars("@\u0014fF\u0000U\u0003fX\u001b@\u0013f"))),(decodeToString(decodeToChars("@\u0014fF\u0000U\u0003fX\u001b@\u0013fF\u0006K\u0005"))) };
   private static char[] decodeToChars(String s)
   {
      char[] c0=s.toCharArray();
      if (c0.length == 1)
          c0[0] ^= 79;
      return c0;
   }
   // Décodage par XOR avec une clé tournante de 5 valeurs
   private static String decodeToString(char[] chars)
   {
      int i,len=chars.length;
      for (i=0;i<len;i++)
      { chars[i] ^= (i%5)==0?5:((i%5)==1?70:((i%5)==2?52:((i%5)==3?25:79))); }
      return (new String(chars)).intern();
   }
}
