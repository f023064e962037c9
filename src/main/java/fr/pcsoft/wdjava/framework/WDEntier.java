package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.support.DateUtils;

import java.math.BigDecimal;
import java.util.GregorianCalendar;

/**
 * Gération du type de variable entier long (int Java)
 */
public class WDEntier extends WDObjetChaine {
  /**
   * Calendrier WinDev pour la conversion des dates
   */
  private static GregorianCalendar calendar = DateUtils.getCalendar();

  private static String[] strings = {
      decodeToString(decodeToChars(";LP\\S.[PBH;KP")), // 00
      decodeToString(decodeToChars("B#")), // 01
      decodeToString(decodeToChars("*GRFC;PVJY,")), // 02
      decodeToString(decodeToChars(";LP\\X7HKPU1P]YY,Q")), // 03
      decodeToString(decodeToChars("G")), // 04
      decodeToString(decodeToChars("B ")), // 05
      decodeToString(decodeToChars("*GRFC:_VFT;KPF")), // 06
      decodeToString(decodeToChars(";LP\\_1PTFN-WMM")), // 07
      decodeToString(decodeToChars("@#")), // 08
      decodeToString(decodeToChars(";LP\\T;KPFC0[EBH7HG")), // 09
  };
  /**
   * Nombre entier contenu dans l'objet
   */
  int value;

  /**
   * Initialise une instance d'un entier long à 0.
   */
  public WDEntier() {
    value = 0;
  }

  /**
   * Initialise une instance d'un entier long avec l'entier long donné.
   *
   * @param vi nouvelle valeur
   */
  public WDEntier(int vi) {
    this.value = vi;
  }

  /**
   * Initialise une instance d'un entier long avec la valeur passée. <br>
   * La valeur est une chaine de caractères devant représenter un nombre entier
   * (signé ou non signé).
   *
   * @param vs nouvelle valeur
   */
  public WDEntier(String vs) {
    super(new WDChaine(vs));
  }

  /**
   * Initialise une instance d ' un entier long avec le nombre réel passé en paramètre.
   *
   * @param vr nouvelle valeur numérique décimale
   */
  public WDEntier(double vr) {
    super(new WDReel(vr));
  }

  /**
   * Initialise une instance de type entier long à partir d ' un booleen
   *
   * @param vb valeur booléenne
   */
  public WDEntier(boolean vb) {
    super(new WDBooleen(vb));
  }

  /**
   * Clonage d ' une variable de type entier long à partir d ' un objet .
   *
   * @param o l ' objet devant être transformé en entier long
   */
  public WDEntier(WDObjet o) {
    super(o);
  }

  /**
   * Valoristion de la variables avec une valeur numerique
   * <p>
   *
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#setValeur(int)
   */
  public void setValeur(int vi) {
    value = vi;
  }

  /**
   * Valoristion de la variables par clonage d ' un autre objet
   * <p>
   *
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#setValeur(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public void setValeur(WDObjet vo) {
    value = vo.getValeur().getInt();
  }

  /**
   * Retourne la chaine contenant le type de la variable
   *
   * @return la chaine contenant le type
   */
  public String getNomType() {
    return WDMSG.getFormattedTitle(strings[2]);
  }

  /**
   * Retourne le type de l'objet.
   *
   * @return le type d ' un entier long
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#getTypeVar()
   */
  public int getTypeVar() {
    return 8;
  }

  /**
   * Test ' Est-ce un " entier
   *
   * @return vrai
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#isEntier()
   */
  public boolean isEntier() {
    return true;
  }

  /**
   * Test ' Est-ce un " numérique
   *
   * @return vrai
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#isNumerique()
   */
  public boolean isNumerique() {
    return true;
  }

  /**
   * Conversion de l ' entier vers la chaine de caractères son format par défaut
   *
   * @return le valeur sous forme d ' une chaine de caractères
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#getString()
   */
  public String getString() {
    return Integer.toString(value);
  }

  /**
   * Conversion de l ' entier en entier long
   *
   * @return la valeur contenu dans la variable
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#getInt()
   */
  public int getInt() {
    return value;
  }

  /**
   * Conversion de l ' entier en entier de type long
   *
   * @return la valeur
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#getLong()
   */
  public long getLong() {
    return getInt();
  }

  /**
   * Conversion vers un double
   *
   * @return la variable sous forme d ' un numérique réel
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#getDouble()
   */
  public double getDouble() {
    return (new Integer(value)).doubleValue();
  }

  /**
   * Conversion vers un booléen conformement au représentation logique
   * vrai si l ' entier est différent de 0
   *
   * @return un booléen correspondant à la convertion logique de l'entier
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#getBoolean()
   */
  public boolean getBoolean() {
    return getInt() != 0;
  }

  /**
   * Conversion vers le format date long
   * <p>
   *
   * @return la chaine convertie suivant le grégorien WinDev
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#getDate()
   */
  public String getDate() {
    calendar.clear();
    // Le jour 1 correspond au 1er janvier 1800
    calendar.set(1800, 0, 1);
    calendar.add(GregorianCalendar.DAY_OF_MONTH, value - 1);
    int adapt = 0;
    if (calendar.get(GregorianCalendar.YEAR) < 1582
        || (calendar.get(GregorianCalendar.YEAR) == 1582 && calendar.get(GregorianCalendar.MONTH) <= 10 && calendar
        .get(GregorianCalendar.DAY_OF_MONTH) <= 4)) {
      // Décalage julien / grégorien selon le siècle
      adapt = (calendar.get(GregorianCalendar.YEAR) - 1500) / 100;
      adapt = 10 - (adapt - adapt / 4);
    }
    calendar.add(GregorianCalendar.DAY_OF_MONTH, -adapt);
    return DateUtils.formatDate(calendar.getTime());
  }

  /**
   * Conversion en heure, la valeur étant exprimée en centièmes de seconde
   *
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#getHeure()
   */
  public String getHeure() {
    if (value < 0) {
      WDAPIJava.lancerErreur(WDMSG.getFormattedError(strings[9]));
    }
    calendar.clear();
    calendar.set(0, 0, 0, 0, 0, 0);
    calendar.add(GregorianCalendar.SECOND, value / 100);
    calendar.add(GregorianCalendar.MILLISECOND, (value % 100) * 10);
    return DateUtils.formatFullDatePrefix8(calendar.getTime());
  }

  /**
   * Conversion en date heure : lève une erreur
   *
   * @return null, une erreur est levée
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#getDateHeure()
   */
  public String getDateHeure() {
    WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(strings[7], WDMSG.getFormattedTitle(strings[2]), WDMSG.getFormattedTitle(strings[6])));
    return null;
  }

  /**
   * Convertion de l'entier en monétaire BigDecimal
   *
   * @return le BigDecimal correspondant à la valeur entière
   */
  public BigDecimal getMonetaire() {
    return new BigDecimal(getString());
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#isNull()
   */
  public boolean isNull() {
    return opEgal(0);
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#isNotNull()
   */
  public boolean isNotNull() {
    return opDiff(0);
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opPlus(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public WDObjetChaine opPlus(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isChaine() || vo2.isDate() || vo2.isHeure() || vo2.isDateHeure()) {
      return new WDChaine((new StringBuffer(getString())).append(vo2.getString()).toString());
    } else if (vo2.isReel()) {
      return new WDReel(getInt() + vo2.getDouble());
    }
    if (vo2.isMonetaire()) {
      return new WDMonetaire(vo2.getMonetaire().add(new BigDecimal(getString())));
    }
    return new WDEntier(value + (vo2.getValeur().getInt()));
  }

  /**
   * Opération de soustraction
   *
   * @param vo l'objet à soustraire
   * @return la nouvelle valeur de l'objet
   */
  public WDObjetChaine opMoins(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isEntier() || vo2.isBooleen()) {
      return new WDEntier(value - vo2.getValeur().getInt());
    } else if (vo2.isReel()) {
      return new WDReel(value - (vo2.getValeur().getDouble()));
    } else if (vo2.isMonetaire()) {
      return new WDMonetaire(new BigDecimal(getString()).subtract(vo2.getMonetaire()));
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], "-", WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opMult(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public WDObjetChaine opMult(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isEntier() || vo2.isBooleen()) {
      return new WDEntier(value * vo2.getValeur().getInt());
    } else if (vo2.isReel()) {
      return new WDReel(value * vo2.getValeur().getDouble());
    } else if (vo2.isMonetaire()) {
      return new WDMonetaire(vo2.getMonetaire().multiply(new BigDecimal(getString())));
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], "*", WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opDiv(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public WDObjetChaine opDiv(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isEntier() || vo2.isBooleen()) {
      if (vo2.getInt() == 0) {
        WDAPIJava.lancerErreur(WDMSG.getFormattedError(strings[3]));
        return null;
      }
      return new WDReel(getDouble() / vo2.getDouble());
    } else if (vo2.isReel()) {
      if (vo2.getDouble() == 0) {
        WDAPIJava.lancerErreur(WDMSG.getFormattedError(strings[3]));
        return null;
      }
      return new WDReel(getDouble() / vo2.getDouble());
    } else if (vo2.isMonetaire()) {
      if (vo2.getDouble() == 0) {
        WDAPIJava.lancerErreur(WDMSG.getFormattedError(strings[3]));
        return null;
      }
      return new WDMonetaire(value / vo2.getDouble());
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], "/", WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opSup(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public boolean opSup(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isChaine()) {
      return getString().compareTo(vo2.getString()) > 0;
    }
    if (vo2.isEntier() || vo2.isBooleen() || vo2.isReel() || vo2.isMonetaire()) {
      return (getInt() - vo2.getDouble() > 0);
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], ">", WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opSupEgal(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public boolean opSupEgal(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isChaine()) {
      return getString().compareTo(vo2.getString()) >= 0;
    }
    if (vo2.isEntier() || vo2.isBooleen() || vo2.isReel() || vo2.isMonetaire()) {
      return (getInt() - vo2.getDouble() >= 0);
    }
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], strings[8], WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    return false;
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opInf(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public boolean opInf(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isChaine()) {
      return getString().compareTo(vo2.getString()) < 0;
    }
    if (vo2.isEntier() || vo2.isBooleen() || vo2.isReel() || vo2.isMonetaire()) {
      return (getInt() - vo2.getDouble() < 0);
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], "<", WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opInfEgal(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public boolean opInfEgal(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isChaine()) {
      return getString().compareTo(vo2.getString()) <= 0;
    }
    if (vo2.isEntier() || vo2.isBooleen() || vo2.isReel() || vo2.isMonetaire()) {
      return (getInt() - vo2.getDouble() <= 0);
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], strings[1], WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opEgal(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public boolean opEgal(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isChaine()) {
      return getString().compareTo(vo2.getString()) == 0;
    } else if (vo2.isEntier() || vo2.isBooleen() || vo2.isMonetaire()) {
      return getInt() - vo2.getDouble() == 0;
    } else if (vo2.isReel()) {
      return NumberComparator.compare(getInt(), vo2.getDouble());
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], "=", WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opDiff(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public boolean opDiff(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isChaine()) {
      return getString().compareTo(vo2.getString()) != 0;
    } else if (vo2.isEntier() || vo2.isBooleen() || vo2.isMonetaire()) {
      return getInt() - vo2.getDouble() != 0;
    } else if (vo2.isReel()) {
      return !NumberComparator.compare(getInt(), vo2.getDouble());
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], strings[5], WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    }
    return false;
  }

  /**
   * Implémentation de l ' opérateur ++
   *
   * @return l ' objet modifié avec l ' incrémentation
   */
  public WDObjetChaine opInc() {
    value++;
    return this;
  }

  /**
   * Implémentation de l ' opérateur --
   *
   * @return l ' objet modifié avec la décrémentation
   */
  public WDObjetChaine opDec() {
    value--;
    return this;
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opMoinsUnaire()
   */
  public WDObjetChaine opMoinsUnaire() {
    return new WDEntier(-value);
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.WDObjetChaine#opMod(fr.pcsoft.wdjava.framework.WDObjet)
   */
  public WDObjetChaine opMod(WDObjet vo) {
    WDObjet vo2 = vo.getValeur();
    if (vo2.isEntier() || vo2.isReel() || vo2.isMonetaire()) {
      if (vo2.getInt() == 0) {
        WDAPIJava.lancerErreur(WDMSG.getFormattedError(strings[3]));
        return null;
      }
      return new WDEntier(getInt() % vo2.getInt());
    }
    WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(strings[0], strings[4], WDMSG.getFormattedTitle(strings[2]), vo2.getNomType()));
    return null;
  }

  /*
   * Décodage des chaînes de la table : XOR cyclique sur 5 clés
   */
  private static String decodeToString(char[] msg) {
    int i = 0;
    int len = msg.length;
    char[] ret = msg;
    while (i < len) {
      switch (i % 5) {
        case 0:
          ret[i] = (char) (ret[i] ^ 0x7E);
          break;
        case 1:
          ret[i] = (char) (ret[i] ^ 0x1E);
          break;
        case 2:
          ret[i] = (char) (ret[i] ^ 0x02);
          break;
        case 3:
          ret[i] = (char) (ret[i] ^ 0x03);
          break;
        default:
          ret[i] = (char) (ret[i] ^ 0x1C);
          break;
      }
      i++;
    }
    return new String(ret).intern();
  }

  /*
   * Préparation d'une chaîne codée avant son décodage
   */
  private static char[] decodeToChars(String chaineclaire) {
    char[] ret = chaineclaire.toCharArray();
    if (ret.length == 1) {
      ret[0] = (char) (ret[0] ^ 0x1C);
    }
    return ret;
  }
}
