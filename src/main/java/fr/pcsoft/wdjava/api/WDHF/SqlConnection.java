package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDTableauDynamique;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class SqlConnection extends DatabaseBase {
   // VARIABLES D'ETAT SQL
   public static WDChaine Base;
   public static WDEntier Connexion;
   public static WDChaine Erreur;
   public static WDChaine MesErreur;
   public static WDBooleen EnDehors;
   public static WDEntier EnCours;
   public static WDEntier NbCol;
   public static WDEntier NbLig;
   public static WDBooleen RecupEnCours;
   public static WDTableauDynamique TitreCol;

   private static String encodedStrings[] = { decodeString(toXoredChars("S.")), decodeString(toXoredChars("\u001dkj6\u0006\u0010{h\"\u0006\u001b")), decodeString(toXoredChars("\u001dkj6\u0006\u0010{u*\u0011\u001b")), decodeString(toXoredChars("\u001aer\"\u0014\n}v&")), decodeString(toXoredChars("n\u0014\u0016S{")), decodeString(toXoredChars("~\u001e\u0006")), decodeString(toXoredChars("\u001bvt<\u0018\u000fh")), decodeString(toXoredChars("\u0012md<\u0018\u000fhy \u0004\u001aa")), decodeString(toXoredChars("\u0012md<\u0018\u000fhy.\u000e\rwg$\u000e")), decodeString(toXoredChars("\u001f")), decodeString(toXoredChars("\u001cMH\u0002\",A")), decodeString(toXoredChars("\u0010QK\u008a97US\u0006")), decodeString(toXoredChars("\u0013\u00cdK\u000ck*A^\u0017.~")), decodeString(toXoredChars("\u0013\u00cdK\u000ck<MH\u0002\",A")), decodeString(toXoredChars("\nA^\u0017.~")), decodeString(toXoredChars("\u001aER\u0006k")), decodeString(toXoredChars("\u000c\u00cdC\u000fk-QTCs~KE\u0017.*W")), decodeString(toXoredChars("\u0010QK\u008a97US\u0006k:\u00cdE\n&?H")), decodeString(toXoredChars("\u0016AS\u0011.~")), decodeString(toXoredChars("\u000c\u00cdC\u000f")), decodeString(toXoredChars("\u001aER\u0006k6AS\u0011.~")), decodeString(toXoredChars("\u001bJR\n.,\u0004U\u00169~\u0016\u0006\u000c(*AR\u0010")), decodeString(toXoredChars("\u001cKI\u000f\u00a2;J")), decodeString(toXoredChars("\u000c\u00cdC\u000fk-QTC\u007f~KE\u0017.*W")), decodeString(toXoredChars("\u001bJR\n.,\u0004U\u00169~\u0015\u0006\u000c(*AR")), decodeString(toXoredChars("\u001bJR\n.,\u0004U\u00169~\u001c\u0006\u000c(*AR\u0010")), decodeString(toXoredChars("\u001cMH\u0002\",A\u0006\u0005\"&A")), decodeString(toXoredChars("\u001bJR\n.,\u0004U\u00169~\u0010\u0006\u000c(*AR\u0010")), decodeString(toXoredChars("\ruj $0JC\u0000?;")), decodeString(toXoredChars("\ruj<\u000e\u000cvc6\u0019\u0001bi-\u0008\nmi-")), decodeString(toXoredChars("\ruj<\u0008\u0011jh&\u0013\u0017kh<\u000e\u001dlc ")), decodeString(toXoredChars("\ruj<\u001b\u0017hi7\u000e\u0001mh7\u0019\u0011qp\"\u0009\u0012a")), decodeString(toXoredChars("\ned/\u000e")), decodeString(toXoredChars("\u0008mc4")), decodeString(toXoredChars("\ned/\u000e\u0001p\u007f3\u000e")), decodeString(toXoredChars("\ned/\u000e\u0001jg.\u000e")) };

   static {
      // Initialisation des variables d'etat SQL
      Base = new WDChaine("");
      Connexion = new WDEntier(0);
      Erreur = new WDChaine(encodedStrings[4]);
      MesErreur = new WDChaine("");
      EnDehors = new WDBooleen(false);
      EnCours = new WDEntier(0);
      NbCol = new WDEntier(0);
      NbLig = new WDEntier(0);
      RecupEnCours = new WDBooleen(false);
      TitreCol = new WDTableauDynamique(1, new int[] {1}, 0, 19);
   }

   private Connection connection = null;
   private static SQLException lastError = null;

   public void setConnection(Connection conn) {
      connection = conn;
   }

   public Connection getConnection() {
      return connection;
   }

   public void setLastException(SQLException error) {
      lastError = error;
   }

   public SqlRequest createQuery(String name) {
      return new LocalSqlCursor(name);
   }

   public boolean connect(String source, String user, String password, String database, String databaseType, String driverClass, String extraInfo) {
      lastError = null;

      if (driverClass == null) {
         return false;
      }

      try {
         Class.forName(driverClass);
      } catch (NoClassDefFoundError e) {
         WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[29], WDMSG.getMessage(encodedStrings[28])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[31], driverClass));
         return false;
      } catch (ClassNotFoundException e) {
         WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[29], WDMSG.getMessage(encodedStrings[28])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[31], driverClass));
         return false;
      }

      try {
         setConnection(DriverManager.getConnection(source, user, password));
         if (connection != null) {
            WDAPISQL.Base.setValeur(connection.getMetaData().getDatabaseProductName());
         }
         return true;
      } catch (SQLException e) {
         lastError = e;
         return false;
      } catch (Exception e) {
         WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[29], WDMSG.getMessage(encodedStrings[28])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[30]));
         return false;
      }
   }

   public boolean isNotConnected() {
      if (connection == null) {
         return true;
      }
      try {
         return connection.isClosed();
      } catch (SQLException e) {
         lastError = e;
         return true;
      }
   }

   public void disconnect() {
      try {
         connection.close();
      } catch (SQLException e) {
         lastError = e;
      }
   }

   public static String describeError(SQLException e) {
      StringBuffer buffer = new StringBuffer("");
      buffer.append(WDMSG.getFormattedError(encodedStrings[6]) + "\n");
      buffer.append(WDMSG.getFormattedError(encodedStrings[7]) + encodedStrings[5]);
      buffer.append(e.getErrorCode());
      buffer.append(encodedStrings[9]);
      buffer.append(WDMSG.getFormattedError(encodedStrings[8]) + "\n");
      buffer.append(e.getLocalizedMessage());
      return buffer.toString();
   }

   public void refreshInfo(String name) {
      if (lastError == null) {
         WDAPISQL.MesErreur.setValeur("");
         WDAPISQL.Erreur.setValeur(encodedStrings[4]);
      } else {
         WDAPISQL.MesErreur.setValeur(describeError(lastError));
         WDAPISQL.Erreur.setValeur(String.valueOf(lastError.getErrorCode()));
      }
      if (connection == null) {
         WDAPISQL.Base.setValeur("");
      } else {
         try {
            WDAPISQL.Base.setValeur(connection.getMetaData().getDatabaseProductName());
         } catch (SQLException e) {
            lastError = e;
         }
      }
   }

   public WDChaine getColumn(String tableName, boolean withTypes) {
      StringBuffer buffer = new StringBuffer("");
      try {
         ResultSet resultset = connection.getMetaData().getColumns(null, null, tableName, null);
         if (resultset != null) {
            while (resultset.next()) {
               if (resultset.getRow() > 1) {
                  buffer.append(encodedStrings[0]);
               }
               buffer.append(resultset.getString(encodedStrings[1]));
               if (withTypes) {
                  buffer.append("\t").append(sqlTypeToName(resultset.getInt(encodedStrings[3]), resultset.getInt(encodedStrings[2])));
               }
            }
         }
      } catch (SQLException e) {
         lastError = e;
         buffer = new StringBuffer("");
      }
      return new WDChaine(buffer.toString());
   }

   public static String sqlTypeToName(int sqlType, int size) throws SQLException {
      switch (sqlType) {
         case Types.BIT :
            return encodedStrings[22];
         case Types.TINYINT :
            return encodedStrings[24];
         case Types.BIGINT :
            return encodedStrings[25];
         case Types.LONGVARBINARY :
            return encodedStrings[13];
         case Types.VARBINARY :
            return encodedStrings[10];
         case Types.BINARY :
            return encodedStrings[26];
         case Types.LONGVARCHAR :
            return encodedStrings[12] + size;
         case Types.CHAR :
            return encodedStrings[14] + size;
         case Types.NUMERIC :
            return encodedStrings[11];
         case Types.DECIMAL :
            return encodedStrings[17];
         case Types.INTEGER :
            return encodedStrings[27];
         case Types.SMALLINT :
            return encodedStrings[21];
         case Types.FLOAT :
            return encodedStrings[19];
         case Types.REAL :
            return encodedStrings[23];
         case Types.DOUBLE :
            return encodedStrings[16];
         case Types.VARCHAR :
            return encodedStrings[14] + size;
         case Types.BOOLEAN :
            return encodedStrings[22];
         case Types.DATE :
            return encodedStrings[15] + size;
         case Types.TIME :
            return encodedStrings[18] + size;
         case Types.TIMESTAMP :
            return encodedStrings[20] + size;
         case Types.BLOB :
            return encodedStrings[13];
         case Types.CLOB :
            return encodedStrings[12] + size;
         default :
            return "";
      }
   }

   public WDChaine getTableList(boolean withTypes, boolean filterTypes) {
      StringBuffer buffer = new StringBuffer("");
      try {
         ResultSet resultset = getConnection().getMetaData().getTables(null, null, "%", null);
         if (resultset != null) {
            while (resultset.next()) {
               if (!filterTypes || (resultset.getString(encodedStrings[34]).equals(encodedStrings[32]) || resultset.getString(encodedStrings[34]).equals(encodedStrings[33]))) {
                  if (buffer.length() > 0) {
                     buffer.append(encodedStrings[0]);
                  }
                  buffer.append(resultset.getString(encodedStrings[35]));
                  if (withTypes) {
                     buffer.append("\t").append(resultset.getString(encodedStrings[34]));
                  }
               }
            }
         }
      } catch (SQLException e) {
         lastError = e;
         buffer = new StringBuffer("");
      }
      return new WDChaine(buffer.toString());
   }

   public boolean transaction(int mode) {
      boolean success = true;
      try {
         if (mode == 1) {
            getConnection().setAutoCommit(false);
         } else if (mode == 2) {
            getConnection().setAutoCommit(true);
         } else if (mode == 3) {
            getConnection().rollback();
         }
      } catch (SQLException e) {
         success = false;
         lastError = e;
      }
      return success;
   }

   private static char[] toXoredChars(String s) {
      char[] carr = s.toCharArray();
      if (carr.length == 1) {
         carr[0] = (char) ((int) carr[0] ^ 0x4B);
      }
      return carr;
   }

   private static String decodeString(char[] carr) {
      int count = carr.length;

      for (int i = 0; i < count; i++) {
         carr[i] = (char) (carr[i] ^ (i % 5 == 0 ? 94 : (i % 5 == 1 ? 36 : (i % 5 == 2 ? 38 : (i % 5 == 3 ? 99 : 75)))));
      }
      return new String(carr).intern();
   }

}
