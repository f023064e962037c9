package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;

public class RmiCursor extends SqlRequest {

   // Remote object used to send request to SQL RMI server
   // (initialized in constructor)
   IWDHF_RMI rmiStub;

   public RmiCursor(String name, IWDHF_RMI stub) {
      super(name);
      rmiStub = stub;
   }

   public WDEntier advance() {
      int i;
      traversalMode = 2;
      try {
         i = rmiStub.SQLAvance(queryName);
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[7]), remoteException);
         i = 0;
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
         i = 0;
      }
      return new WDEntier(i);
   }

   public void close() {
      try {
         rmiStub.SQLFerme(queryName);
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[10]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
   }

   public boolean execute(String sql) {
      int j;
      try {
         j = rmiStub.SQLExec(sql, queryName);
         columnCount = rmiStub.getSQLNbCol();
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[2]), remoteException);
         j = 0;
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
         j = 0;
      }
      return j != 0;
   }

   public String getColumn(int column) {
      try {
         return rmiStub.SQLCol(queryName, column);
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[4]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      return "";
   }

   public String readColumn(int column) {
      try {
         return rmiStub.SQLLitCol(queryName, column);
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[1]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      return "";
   }

   public String readMemoText(int column) {
      try {
         return rmiStub.SQLLitMemoTexte(queryName, column);
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[9]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      return "";
   }

   public WDChaine readMemo(int column) {
      try {
         byte bytes[] = rmiStub.SQLLitMemo(queryName, column);
         if (bytes == null) {
            return new WDChaine("");
         }
         ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
         return new WDChaine(stream);
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[3]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      return new WDChaine("");
   }

   public String getColumnInfo(boolean flag) {
      try {
         return rmiStub.sqlColonne(queryName, flag);
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[12]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      return "";
   }

   public void first() {
      traversalMode = 1;
      try {
         rmiStub.SQLPremier(queryName, -1);
         WDAPISQL.EnDehors.setValeur(rmiStub.getSQLEnDehors());
         WDAPISQL.EnCours.setValeur(rmiStub.getSQLEnCours());
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[11]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      if (!WDAPISQL.EnDehors.getBoolean()) {
         loadCurrentRecord();
      }
   }

   public void last() {
      traversalMode = 1;
      try {
         rmiStub.SQLDernier(queryName);
         WDAPISQL.EnDehors.setValeur(rmiStub.getSQLEnDehors());
         WDAPISQL.EnCours.setValeur(rmiStub.getSQLEnCours());
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[6]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      if (!WDAPISQL.EnDehors.getBoolean()) {
         loadCurrentRecord();
      }
   }

   public void next() {
      try {
         rmiStub.SQLSuivant(queryName);
         WDAPISQL.EnDehors.setValeur(rmiStub.getSQLEnDehors());
         WDAPISQL.EnCours.setValeur(rmiStub.getSQLEnCours());
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[0]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      if (!WDAPISQL.EnDehors.getBoolean()) {
         loadCurrentRecord();
      }
   }

   public void previous() {
      try {
         rmiStub.SQLPrecedent(queryName);
         WDAPISQL.EnDehors.setValeur(rmiStub.getSQLEnDehors());
         WDAPISQL.EnCours.setValeur(rmiStub.getSQLEnCours());
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[13]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      if (!WDAPISQL.EnDehors.getBoolean()) {
         loadCurrentRecord();
      }
   }


   public void moveTo(int position) {
      traversalMode = 1;
      try {
         rmiStub.SQLPositionne(queryName, position);
         WDAPISQL.EnDehors.setValeur(rmiStub.getSQLEnDehors());
         WDAPISQL.EnCours.setValeur(rmiStub.getSQLEnCours());
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[5]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
      if (!WDAPISQL.EnDehors.getBoolean()) {
         loadCurrentRecord();
      }
   }

   public void modify(int column, String value) {
      try {
         rmiStub.SQLModifie(queryName, column, value);
      } catch (RemoteException remoteException) {
         WDAPISQL.erreurRMI(WDMSG.getMessage(encodedStrings[8]), remoteException);
      } catch (WDJNIException jniException) {
         WDAPISQL.erreurJNI(jniException);
      }
   }

   private static char[] toXoredChars(String s) {
      char[] carr = s.toCharArray();
      if (carr.length == 1) {
         carr[0] = (char) ((int) carr[0] ^ (char) 0x17);
      }
      return carr;
   }

   private static String decodeString(char[] carr) {
      int count = carr.length;

      for (int i = 0; i < count; i++) {
         carr[i] = (char) (carr[i] ^ (i % 5 == 0 ? 116 : (i % 5 == 1 ? 10 : (i % 5 == 2 ? 110 : (i % 5 == 3 ? 125 : 23)))));
      }
      return new String(carr).intern();
   }

   private static String encodedStrings[] = {
      decodeString(toXoredChars("'[\".b\u001d|\u000f\u0013c"))
, decodeString(toXoredChars("'[\"1~\u0000I\u0001\u0011"))
, decodeString(toXoredChars("'[\"8o\u0011i"))
, decodeString(toXoredChars("'[\"1~\u0000G\u000b\u0010x"))
, decodeString(toXoredChars("'[\">x\u0018"))
, decodeString(toXoredChars("'[\"-x\u0007c\u001a\u0014x\u001ad\u000b"))
, decodeString(toXoredChars("'[\"9r\u0006d\u0007\u0018e"))
, decodeString(toXoredChars("'[\"<a\u0015d\r\u0018"))
, decodeString(toXoredChars("'[\"0x\u0010c\u0008\u0014r"))
, decodeString(toXoredChars("'[\"1~\u0000G\u000b\u0010x o\u0016\u0009r"))
, decodeString(toXoredChars("'[\";r\u0006g\u000b"))
, decodeString(toXoredChars("'[\"-e\u0011g\u0007\u0018e"))
, decodeString(toXoredChars("'[\">x\u0018e\u0000\u0013r"))
, decodeString(toXoredChars("'[\"-e\u0011i\u000b\u0019r\u001a~"))
 };
}
