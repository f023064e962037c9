package fr.pcsoft.wdjava.support;

import java.io.File;

/**
 * Cette classe permet de gérer différents algorithmes de cryptage.<br>
 */
public class CryptFacade {
  /**
   * Modes de cryptage possible.
   */
  public static final int CRYPT_AUCUN                = 0;// Pas de cryptage.
  public static final int CRYPT_BLOWFISH             = 1;// Utilisation de l'algorithme Blowfish.
  public static final int CRYPT_PBE_WITH_MD5_AND_DES = 2;// Utilisation de PBE with MD5 and DES.
                                       
  private static String key = null;
  private static String[] encodedStrings = new String[]{xorDecode(toXorChars(",L")),xorDecode(toXorChars("\nF")),xorDecode(toXorChars("8d")),xorDecode(toXorChars("%A5)")),xorDecode(toXorChars("\u001aR")),xorDecode(toXorChars(";I.*6\n\r\u0011"))};

  /**
   * Permet de crypter une donnée en utilisant la clé spécifique du logiciel.
   * 
   * @param page
   *          texte à crypter.
   * @return texte crypté
   * @throws Exception
   */
  public static String encrypt(String page) throws Exception {
    if (page.equals(""))
      return "";

    return new PbeCrypter(getDefaultKey()).encrypt(page);
  }

  /**
   * Permet de crypter une donnée avec une clé.
   * 
   * @param page
   *          texte à crypter.
   * @param sKey
   *          Clé de cryptage
   * @param sTypeCrypt
   *          {@link CryptFacade#CRYPT_AUCUN}, {@link CryptFacade#CRYPT_BLOWFISH}, {@link CryptFacade#CRYPT_PBE_WITH_MD5_AND_DES}.
   * @return texte crypté
   * @throws Exception
   */
  public static String encrypt(String page, String sKey, int sTypeCrypt) throws Exception {
    if (page.equals(""))
      return "";

    CipherEngine c = createCipher(sTypeCrypt, sKey);
    if (c == null)
      return "";

    return c.encrypt(page);
  }

  /**
   * Permet de crypter un fichier en utilisant une clé.
   * 
   * @param cible
   *          fichier à crypter.
   * @param destination
   *          fichier crypté.
   * @param cle
   *          Clé de cryptage
   * @param sTypeCrypt
   *          {@link CryptFacade#CRYPT_AUCUN}, {@link CryptFacade#CRYPT_BLOWFISH}, {@link CryptFacade#CRYPT_PBE_WITH_MD5_AND_DES}.
   * @return <code>true</code> si OK.
   * @throws Exception
   */
  public static boolean encryptFile(File cible, File destination, String cle, int sTypeCrypt) throws Exception {
    CipherEngine c = createCipher(sTypeCrypt, cle);
    if (c == null)
      return false;
    c.encryptFile(cible, destination);
    return true;
  }

  /**
   * Permet de décrypter une donnée en utilisant la clé spécifique du logiciel.
   * 
   * @param page
   *          texte à décrypter.
   * @return texte décrypté
   * @throws Exception
   */
  public static String decrypt(String page) throws Exception {
    if (page.equals(""))
      return "";
    return new PbeCrypter(getDefaultKey()).decrypt(page);
  }

  /**
   * Permet de décrypter une donnée avec une clé.
   * 
   * @param page
   *          texte à décrypter.
   * @param sKey
   *          Clé de cryptage.
   * @param sTypeCrypt
   *          {@link CryptFacade#CRYPT_AUCUN}, {@link CryptFacade#CRYPT_BLOWFISH}, {@link CryptFacade#CRYPT_PBE_WITH_MD5_AND_DES}.
   * @return texte décrypté
   * @throws Exception
   */
  public static String decrypt(String page, String sKey, int sTypeCrypt) throws Exception {
    if (page.equals(""))
      return "";

    CipherEngine c = createCipher(sTypeCrypt, sKey);
    if (c == null)
      return "";
    return c.decrypt(page);
  }

  /**
   * Permet de décrypter un fichier en utilisant une clé.
   * 
   * @param cible
   *          fichier crypté.
   * @param destination
   *          fichier décrypté.
   * @param cle
   *          Clé de cryptage.
   * @param sTypeCrypt
   *          {@link CryptFacade#CRYPT_AUCUN}, {@link CryptFacade#CRYPT_BLOWFISH}, {@link CryptFacade#CRYPT_PBE_WITH_MD5_AND_DES}.
   * @return <code>true</code> si OK.
   * @throws Exception
   */
  public static boolean decryptFile(File cible, File destination, String cle, int sTypeCrypt) throws Exception {
    CipherEngine c = createCipher(sTypeCrypt, cle);
    if (c == null)
      return false;
    c.decryptFile(cible, destination);
    return true;
  }

  /**
   * Permet de créer le cryptage.
   * 
   * @param sTypeCrypt
   *          mode de cryptage.
   * @param sKey
   *          clé de cryptage.
   * @return CipherEngine, ou <code>null</code> si la clé est vide pour un mode qui en demande une.
   */
  private static CipherEngine createCipher(int sTypeCrypt, String sKey) {
    switch (sTypeCrypt) {
      case CRYPT_PBE_WITH_MD5_AND_DES:
        if (sKey.equals(""))
          return null;
        return new PbeCrypter(sKey);
      case CRYPT_AUCUN:
        return new Base64Crypter();
      case CRYPT_BLOWFISH:
      default:
      if (sKey.equals(""))
          return null;
        return new SecretKeyCrypter(sKey);
    }
  }

  /**
   * Retourne la clé de chiffrement par défaut, reconstituée à partir des chaînes encodées.
   * 
   * @return la Clé.
   */
  private final static String getDefaultKey() {
    if (key==null){
      key = new StringBuffer(encodedStrings[2]).append(encodedStrings[5]).append(encodedStrings[4]).append(encodedStrings[0]).append(encodedStrings[1]).append(encodedStrings[3]).toString();
    }
    return key;
  }
  
  private static char[] toXorChars(String source){
    char chars[] = source.toCharArray();

    if (chars.length==1){
      chars[0]=(char) (chars[0]^68);
    }
    return chars;
  }
    
  private static String xorDecode(char[] chars) {
    char xor;
    for (int i = 0, n = chars.length; i < n; i++) {
      switch (i%5) {
        case 0:
          xor = 111;
          break;
        case 1:
          xor = 32;
          break;
        case 2:
          xor = 67;
          break;
        case 3:
          xor = 72;
          break;
        default:
          xor = 68;
          break;
      }
      chars[i] = (char) (chars[i] ^ xor);
    }
    return new String(chars).intern();
  }

}
