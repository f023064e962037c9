package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.rmi.WDRubriqueDescription;
import fr.pcsoft.wdjava.framework.hf.rmi.WDStructureHF;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Classe représentant un fichier HyperFile.
 */
public class HyperFileFile
extends WDDataAccess
implements HyperFileAccess {

  /**
   * Nom du fichier HyperFile.
   */
  protected String fileName = ""; //$NON-NLS-1$

  protected String connectionName = ""; //$NON-NLS-1$

  private String lastConnectionName;
  private String abbreviation = null;

  /**
   * Liste (LinkedHashMap) des descripteurs des rubriques associées à la table du fichier HyperFile.
   */
  protected LinkedHashMap fields = new LinkedHashMap();

  /**
   * Descripteur de la rubrique clé du fichier HyperFile.
   */
  private ChampHF keyField = null;

  private int stateCounter = 0;
  private boolean savedFlag = false;
  private boolean trouve = false;
  private boolean enDehors = true;

  private Object[] currentValues = null;
  private Object[] bufferValues = null;
  private Object[] previousValues = null;
  private FilterState filter = null;

  /**
   * Descripteur de la rubrique courante.
   */
  private ChampHF currentField = null;

  /**
   * Descripteur de la rubrique par défaut.
   */
  protected ChampHF defaultField = null;

  private HashMap savedPositions = null;

  private Boolean pendingFlag = null;

  protected boolean opened = false;
  private boolean lockMode = false;

  /**
   * Référence distante de l'HyperFile.
   */
  protected IWDHF_RMI remoteHandle = null;

  protected byte accessMode = 0;

  long fileId = -1;

  private boolean nullSupported = false;

  public static boolean traceEnabled;

  private static final String[] messages = {
      textOf(charsOf("0C\u0001\u0016\u0013;M\u0017\u0015\u0008'U\u000c\u001f\n*L\u001b\u0004\u001f'I\u001b\u0013\u000e-W\u001b")), textOf(charsOf("XD\u0010\u0014z")), textOf(charsOf("XR\u0016\u0015\u0008=%")), textOf(charsOf("XJ\u000cp")),
      textOf(charsOf("XR\u0016\u0015\u0008=%v")), textOf(charsOf("0C\u0001\u0016\u0013;M\u0017\u0015\u0008'G\u0012\u001f\u000b-@")), textOf(charsOf("0C\u0001\u0013\u00156K\u001b\u0008\u00137K\u0001\u0019\u0014;J\u0010\u001e\u000f=")), textOf(charsOf(";J\u000b\u001e\u000eP/w")),
      textOf(charsOf("\u0008")), textOf(charsOf("+@\u0012\u0015\u0019,%\u001d\u001f\u000f6Qv")), textOf(charsOf("Q%\u0018\u0002\u00155%")), textOf(charsOf("XJ\u000c\u0014\u001f*%\u001c\u0009z")),
      textOf(charsOf("T%")), textOf(charsOf(".D\u0012\u0005\u001f+%v")), textOf(charsOf("6P\u0012\u001c")), textOf(charsOf("1K\r\u0015\u0008,%\u0017\u001e\u000e7%")),
      textOf(charsOf("0C\u0001\u0019\u001e=K\n\u0019\u001c1D\u0010\u0004\u00056@\u0019\u0011\u000e1C")), textOf(charsOf("0C\u0001\u0000\u001b*F\u0011\u0005\u0008+Z\u001f\u0012\u0009=K\n")), textOf(charsOf("XL\rp\u00147Q~\u001e\u000f4I")), textOf(charsOf("X;")),
      textOf(charsOf("X8~")), textOf(charsOf("X9")), textOf(charsOf("XI\u0017\u001b\u001fX")), textOf(charsOf("XL\rp\u0014-I\u0012")),
      textOf(charsOf("E%")), textOf(charsOf("0C\u0001\u0016\u0013;M\u0017\u0015\u0008'D\u0018\u0016\u001f;Q\u001f\u0004\u00137K")), textOf(charsOf("0C\u0001\u0002\u000f:W\u0017\u0001\u000f=Z\u0017\u001e\u00197K\u0010\u0005\u001f")), textOf(charsOf("0C\u0001\u0000\u001b+Z\u001b\u001e\u0008=B\u0017\u0003\u000e*@\u0013\u0015\u0014,")),
      textOf(charsOf("0C\u0001\u001c\u001f;Q\u000b\u0002\u001f'K\u000b\u001d\u001f*J")), textOf(charsOf("+T\u0012\u000f\u001f*W\u001b\u0005\u0008'C\u0011\u001e\u0019,L\u0011\u001e")), textOf(charsOf("0C\u0001\u0016\u00134Q\u000c\u0015\u00051K\u0008\u0011\u00161A\u001b")), textOf(charsOf("XD\u0010\u0014zP")),
      textOf(charsOf("4`~#?\ns;%(Xay19\u001b\u00ed-p>\u0011v*14\u000c%?%\"Xc732\u0011`,#z0C~>?Xw\u00b7 5\u0016a~ ;\u000b+")), textOf(charsOf("0C\u0001\u0002\u000f:W\u0017\u0001\u000f=Z\u0010\u001f\u0014'V\u000b\u0000\n7W\n\u0015\u001f")), textOf(charsOf("0C\u0001\u0013\u0015(L\u001b\u000f\u0013<@\u0010\u0004\u0013>L\u001f\u001e\u000e")), textOf(charsOf("0C\u0001\u0013\u0015(L\u001b\u000f\u001b-F\u000b\u001e\u001f'W\u000b\u0012\u00081T\u000b\u0015")),
      textOf(charsOf("0C\u0001\u0013\u0015(L\u001b\u000f\u00194@\u0001\u0013\u00155U\u0011\u0003\u001f=")), textOf(charsOf("\u000e")), textOf(charsOf("0C\u0001\u0013\u0015(L\u001b\u000f\u0014:Z\u000c\u0005\u0018*L\u000f\u0005\u001f+")), textOf(charsOf("0F1 3\u001d@0\"?\u001f")),
      textOf(charsOf("0C\u0001\u0011\u0019;@\r\u000f\u00149Q\u0017\u0016\u0005=F\u0016\u0015\u0019")), textOf(charsOf("0C\u0001\u0016\u0013;M\u0017\u0015\u0008'U\u000c\u001f\n*L\u001b\u0004\u001f'@\u001d\u0002\u0013,P\u000c\u0015")), textOf(charsOf("XJ\u000cpr")), textOf(charsOf("XV\u001b\u0004z")),
      textOf(charsOf("-U\u001a\u0011\u000e=%")), textOf(charsOf("0C\u0001\u001d\u0015<L\u0018\u0019\u00199Q\u0017\u001f\u0014'L\u0010\u0014\u0013+U\u0011\u001e\u0013:I\u001b")), textOf(charsOf("X;~")), textOf(charsOf("X;cp")),
      textOf(charsOf("X9cp")), textOf(charsOf("X9~")), textOf(charsOf("0C\u0001\u0011\u000e,D\u001d\u0018\u001f'H\u001b\u001d\u0015'Q\u0007\u0000\u001f")), textOf(charsOf("0C\u0001\u0002\u001f(@\u000c\u0004\u00151W\u001b\u000f\u00136F\u0011\u001e\u0014-")),
      textOf(charsOf("0C\u0001\u0002\u001f)P\u001b\u0004\u001f'@\u001d\u0018\u001f;")), textOf(charsOf("+T\u0012\u000f\u001f*W\u001b\u0005\u0008'A\u001b\u0004\u001b1I")), textOf(charsOf("0C\u0001\u0013\u00154J\u0010\u001e\u001f'L\u0010\u0013\u00156K\u000b\u0015")), textOf(charsOf("0C\u0001\u0004\u001b:I\u001b\u000f\u00136F\u0011\u001e\u0014-@")),
      textOf(charsOf("0C\u0001\u0015\u0008*@\u000b\u0002\u0005+T\u0012")), textOf(charsOf("\u0006X")), textOf(charsOf("0C\u0001\u0016\u00134Q\u000c\u0015\u0005;M\u001f\u0019\u0014=")), textOf(charsOf("]\"")),
      textOf(charsOf("\u007f")), textOf(charsOf("0C\u0001\u0016\u00134Q\u000c\u0015\u0005>L\u001d\u0018\u0013=W")), textOf(charsOf("7P")), textOf(charsOf("9K\u001a")),
      textOf(charsOf("0C\u0001\u0016\u00134Q\u000c\u0015\u00057U\u001b\u0002\u001b,@\u000b\u0002")), textOf(charsOf("_ ")), textOf(charsOf("0C\u0001\u0016\u00134Q\u000c\u0015\u0005+\\\u0010\u0004\u001b @")), textOf(charsOf("=Q")),
      textOf(charsOf("7W")), textOf(charsOf("_x")), textOf(charsOf("\u0003q~w")), textOf(charsOf("\u0003a~w")),
      textOf(charsOf("\u0003q-p}")), textOf(charsOf("_\"")), textOf(charsOf("<@\u0012\u0015\u000e=%\u0018\u0002\u00155%")), textOf(charsOf("u\u000f"))
  };

  private static final char[] separators = {' ', '\'', '(', ')', '<', '=', '>', ']', '~'};
  private static final String[] keywords = {
      messages[63], messages[67], messages[68], messages[62]
  };


  public HyperFileFile(String fileName) {
    super();
    this.fileName = fileName;
  }

  /**
   * @return le nom du fichier HyperFile.
   */
  public final String getFileName() {
    return fileName;
  }

  public long resolveFileId(boolean fileOpen) {
    if (fileId == -1 && fileOpen) {
      try {
        fileId = getRemoteHandle().getIdFichierHF(fileName);
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }
    }

    return fileId;
  }

  public final long getFileId() {
    return resolveFileId(true);
  }

  protected Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void switchConnection(String connectionName) {
    if (this.connectionName.equals("")) { //$NON-NLS-1$
      this.lastConnectionName = connectionName;
    }

    if (connectionName.equals("")) { //$NON-NLS-1$
      connectionName = lastConnectionName;
    }

    this.connectionName = connectionName;

    if (this.connectionName.equals("")) { //$NON-NLS-1$
      accessMode = 1;
      return;
    }

    HyperFileConnection con = GestionnaireHF.getInstance().getConnexion(
        this.connectionName);

    if (con != null) {
      if (!con.isOpen()) {
        if (remoteHandle != null && fileId != -1) {
          if (accessMode == 2) {
            try {
              getRemoteHandle().libererIdFichierEtRubrique(fileId);
            } catch (RemoteException e) {
              WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
            } catch (WDJNIException e) {
              WDAPISQL.erreurJNI(e);
            }
          } else {

            long[] tabIdRub = new long[fields.size()];

            int i = 0;
            ChampHF champHF;

            for (Iterator it = fields.values().iterator(); it.hasNext(); i++) {
              champHF = (ChampHF) it.next();
              tabIdRub[i] = champHF.getIdRubrique();
              champHF.setIdRubrique(-1L);
            }

            try {
              getHF().libererIdRubriques(tabIdRub);
              getHF().libererIdFichier(fileId);
            } catch (WDException e) {
              WDAPIJava.lancerErreur(e.getMessage());
            }
          }
        }

        remoteHandle = null;
        fileId = -1;
        accessMode = (byte) 0x00;
      } else {
        accessMode = (byte) 0x01;
      }
    }
  }

  /**
   * @param abreviation l'abreviation du fichier HyperFile.
   */
  public void setAbbreviation(String abreviation) {
    this.abbreviation = abreviation;
  }

  /**
   * @return l'abréviation du fichier HyperFile.
   */
  public final String getAbbreviationText() {
    if (abbreviation == null) {
      return ""; //$NON-NLS-1$
    }
    return abbreviation;
  }

  public void setTrouve(boolean trouve) {
    this.trouve = trouve;
  }

  public final boolean isTrouve() {
    return trouve;
  }

  public void setEnDehors(boolean enDehors) {
    this.enDehors = enDehors;
  }

  public final boolean isEnDehors() {
    return enDehors;
  }

  public Object[] getBufferValues() {
    return bufferValues;
  }

  public Object[] getCurrentValues() {
    return currentValues;
  }

  public void setBufferValues(Object[] values) {
    bufferValues = values;
  }

  public final int getStateCounter() {
    return stateCounter;
  }

  public void setFilterActive(boolean activate) {
    if (filter != null)
      filter.setActive(activate);
  }

  public final boolean isFilterActive() {
    return filter != null && filter.isActive();
  }

  public final Boolean getPendingFlag() {
    return pendingFlag;
  }

  public void setPendingFlag(boolean pendingFlag) {
    this.pendingFlag = new Boolean(pendingFlag);
  }

  public final boolean isOpened() {
    return opened;
  }

  public final boolean isNullSupported() {
    return nullSupported;
  }

  public void setNullSupported(boolean nullSupported) {
    this.nullSupported = nullSupported;
  }

  /**
   * @return le mode d'accès au fichier (0: Aucun, 1: Direct, 2: Distant).
   */
  public final int getAccessMode() {
    return accessMode;
  }

  /**
   * Renvoie la connexion HyperFile du fichier.
   *
   * @param fileName le nom du fichier à valider sur la connexion, ou une chaîne vide.
   * @param signalError <code>true</code> si la connexion doit être validée.
   * @param openRequested <code>true</code> si le fichier doit être ouvert au préalable.
   * @return la connexion HyperFile, ou <code>null</code>.
   */
  public HyperFileConnection getConnection(String fileName,
      boolean signalError, boolean openRequested) {
    if (openRequested && !opened) {
      if (!open("", 3)) { //$NON-NLS-1$
        return null;
      }
    }

    HyperFileConnection connection = GestionnaireHF.getInstance().getConnexion(
        connectionName);

    if (connection != null) {
      if (!signalError) {
        return connection;
      }

      if (!fileName.equals("")) { //$NON-NLS-1$

        if (connection.openConnection(true, fileName)) {
          return connection;
        }
      } else {
        if (connection.isConnected() || connection.openConnection(true, null)) {
          return connection;
        }
      }

    } else {
      reportMessage(WDMSG.getMessageWithArg(messages[6], connectionName));
    }

    return null;
  }

  /**
   * Enregistre une rubrique dans la table.
   *
   * @param field le descripteur de la rubrique.
   */
  public void addField(ChampHF field) {
    String fieldName = WDAPIChaine.supprimerAccent(field.getName().toLowerCase());

    field.setIndex(fields.size());
    fields.put(fieldName, field);

    if (field.isAutoId()) {
      keyField = field;
    }

    field.setFile(this);
  }

  public final LinkedHashMap getFields() {
    return fields;
  }

  /**
   * Change la rubrique courante de la table.
   *
   * @param field le descripteur de la rubrique à définir comme rubrique courante.
   */
  public void setCurrentField(ChampHF field) {
    currentField = field;
  }

  /**
   * Retourne la rubrique courante de la table.
   *
   * @return le descripteur de la rubrique courante, ou <code>null</code> si aucune rubrique
   * n'a été définie comme rubrique courante.
   * @see #setCurrentField
   */
  public ChampHF getCurrentField() {
    return currentField;
  }

  public final ChampHF getFieldByKey(String fieldKey) {
    return (ChampHF) fields.get(WDAPIChaine.supprimerAccent(fieldKey.toLowerCase())); // clé : nom sans casse ni accent
  }

  /**
   * Recherche une rubrique de la table sans tenir compte de la casse ni des accents.
   *
   * @param fieldName le nom de la rubrique.
   * @return le descripteur de la rubrique, ou <code>null</code>.
   */
  public ChampHF findField(String fieldName) {
    String fieldKey = WDAPIChaine.supprimerAccent(fieldName.toLowerCase());
    return (ChampHF) fields.get(fieldKey);
  }

  /**
   * Recherche une rubrique de la table.
   * S'il n'existe aucune correspondance, un message d'erreur est affiché.
   *
   * @param fieldName le nom de la rubrique.
   * @return le descripteur de la rubrique, ou <code>null</code> si aucune rubrique n'a
   * été trouvée.
   */
  public WDDataAccess getRubriqueSansCasseNiAccent(String fieldName) {
    ChampHF field = getFieldByKey(fieldName);

    if (field == null) {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(messages[26], fieldName, fileName));
    }
    return field;
  }

  /**
   * Recherche une rubrique de la table.
   * S'il n'existe aucune correspondance, un message d'erreur est affiché.
   *
   * @param fieldName le nom de la rubrique.
   * @return le descripteur de la rubrique, ou <code>null</code> si aucune rubrique n'a
   * été trouvée.
   */
  public ChampHF requireField(String fieldName) {
    ChampHF field = getFieldByKey(fieldName);

    if (field == null) {
      WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(messages[26], fieldName, fileName));
    }
    return field;
  }

  public ValueDataAccess getRelationSource(String fileName) {
    return null;
  }

  public ValueDataAccess getRelationTarget(String fileName) {
    return null;
  }

  public final SavedPosition getSavedPosition(Integer id) {
    if (savedPositions == null)
      return null;

    return (SavedPosition) savedPositions.get(id);
  }

  public final void savePosition(Integer id, SavedPosition savedPosition) {
    if (savedPositions == null) {
      savedPositions = new HashMap();
    }

    savedPositions.put(id, savedPosition);
  }

  /**
   * @return l'état courant du parcours (HTrouve, HEnDehors, enregistrement, filtre), à mémoriser
   * par {@link #savePosition}.
   */
  public SavedPosition getPosition() {
    return new SavedPosition(this, trouve, enDehors, currentValues, filter);
  }

  public final boolean releasePosition(Integer id, boolean requestToHF) {
    if (id.intValue() == -1)
      return false;

    boolean ok = true;

    if (requestToHF) {
      try {
        ok = getRemoteHandle().HLiberePosition(id);

        if (!ok) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }
    }

    if (savedPositions != null) {
      savedPositions.remove(id);
    }

    return ok;
  }

  /**
   * Détermine le descripteur de la rubrique à utiliser : la rubrique nommée si
   * <i>indice</i> n'est pas vide, sinon la rubrique courante, sinon la rubrique par défaut.
   *
   * @see #getDefaultField
   * @see #setCurrentField
   * @see #findField
   */
  public ChampHF resolveField(String indice) {
    if (!indice.equals("")) { //$NON-NLS-1$
      return findField(indice);
    }

    // Rubrique courante sur le fichier HyperFile.
    if (currentField != null) {
      return currentField;
    }

    // On utilise la rubrique par défaut.
    return getDefaultField();
  }

  /**
   * Rubrique par défaut de la table : la rubrique clé si elle existe, sinon la rubrique
   * de meilleur rang.
   *
   * @return le descripteur de la rubrique par défaut.
   * @see #resolveField
   */
  public ChampHF getDefaultField() {
    if (defaultField != null) {
      return defaultField;
    }

    if (keyField != null) {
      defaultField = keyField;
      return defaultField;
    }

    ChampHF field;

    for (Iterator it = fields.values().iterator(); it.hasNext();) {
      field = (ChampHF) it.next();

      if (defaultField == null) {
        defaultField = field;
        continue;
      }

      if (field.getKeyRank() > defaultField.getKeyRank()) {
        defaultField = field;
        continue;
      }
    }

    return defaultField;
  }

  /**
   * Réinitialise l'état du fichier HyperFile.
   *
   * @return <code>true</code>.
   */
  public boolean reset() {
    ChampHF champHF;

    for (Iterator it = fields.values().iterator(); it.hasNext();) {
      champHF = (ChampHF) it.next();
      champHF.clearState();
      champHF.setFiltered(false);
    }

    lockMode = false;
    stateCounter = 0;
    savedFlag = false;
    previousValues = null;
    filter = null;

    if (savedPositions != null) {
      savedPositions.clear();
    }

    opened = false;

    return true;
  }

  /**
   * Ouvre le fichier HyperFile.
   *
   * @param distantHF la connexion HyperFile à utiliser.
   * @param openMode le mode d'ouverture de la table.
   * @return <code>true</code> si l'opération s'est correctement déroulée ;
   * <code>false</code> sinon.
   */
  public boolean open(String distantHF, int openMode) {
    if (isAccesRMI()) {

      boolean res = false;

      try {

        res = getRemoteHandle().HOuvre(getFileId(), distantHF, openMode);

        if (!res) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return res;
    }

    if (opened) {
      return true;
    }

    ChampHF field;

    for (Iterator i = fields.values().iterator(); i.hasNext();) {
      field = (ChampHF) i.next();

      if (field.isUnsupported()) {
        WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(messages[33], field.getName(), fileName));
      }
    }

    lockMode = (openMode == 1);

    HyperFileConnection connection = getConnection("", true, false); //$NON-NLS-1$

    if (connection == null) {
      return false;
    }

    String sql = connection.getDriver().buildSelect(connection.getDriver().getColumnList(this),
        getFileName(), "", "", 1); //$NON-NLS-1$

    if (!connection.getDriver().executeStatement(sql, true)) {
      reportError(connection, ""); //$NON-NLS-1$
      return false;
    }

    opened = true;

    return true;
  }

  /**
   * Annule une recherche en cours sur une rubrique.
   *
   * @param field le descripteur de la rubrique pour laquelle la recherche doit être
   * annulée.
   *
   * @return <code>true</code> en cas de réussite ;  <code>false</code> dans le cas
   * contraire.
   */
  public boolean cancelSearch(ChampHF field) {
    if (field == null) {
      return false;
    }

    if (isAccesRMI()) {
      boolean res = false;

      try {
        try {
          res = getRemoteHandle().HAnnuleRecherche(fileId, field.getIdRubrique());
        } catch (IllegalArgumentException e) {
          field.refreshIdRubrique(getRemoteHandle(), fileId);
          res = getRemoteHandle().HAnnuleRecherche(fileId, field.getIdRubrique());
        }

        if (!res) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return res;
    }

    RecordCursor cursor = field.getCursor();

    if (cursor != null) {
      cursor.setSearchValue((String) null);
      cursor.setStateCounter(stateCounter);
      cursor.setDirty(true);
    }

    return true;
  }

  public Object[] collectValues() {
    Object[] values = new Object[fields.size()];

    ChampHF field;
    Object value;

    Iterator t = fields.values().iterator();

    while (t.hasNext()) {
      field = (ChampHF) t.next();

      if (field.isComposite()) {
        continue;
      }

      value = field.getDefaultValue();

      values[field.getIndex()] = value;
    }

    return values;
  }

  /**
   * Détermine le nombre d'enregistrements du fichier, éventuellement restreint par une
   * condition sur une rubrique ou par le filtre actif.
   *
   * @return le nombre d'enregistrements, ou -1 en cas d'échec.
   */
  public long countRecords(int lockMode, String compare, ChampHF field,
      boolean inViewMode) {
    if (isAccesRMI()) {
      long count = -1;

      try {
        count = getRemoteHandle().HNbEnr(fileId, lockMode);

        if (count == -1) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return count;
    }

    HyperFileConnection con = getConnection("", true, true); //$NON-NLS-1$

    if (con == null)
      return -1;

    String requete = messages[7];

    String fileName = getFieldSqlName(field, true);
    String whereClause = ""; //$NON-NLS-1$

    if (!compare.equals("") && field != null) { //$NON-NLS-1$
      whereClause = new StringBuffer(messages[2]).append(this.buildCondition(field, compare, 2, true, true, false)).toString();
    } else if (inViewMode && filter != null && filter.isActive() && !filter.getSql().equals("")) { //$NON-NLS-1$
      whereClause = new StringBuffer(messages[2]).append(filter.getSql()).toString();
    }

    String sql = con.getDriver().buildSelect(requete, fileName, whereClause, "", -1); //$NON-NLS-1$

    if (!con.getDriver().executeStatement(sql, true)) {
      reportError(con, ""); //$NON-NLS-1$
      return -1;
    }

    Integer nombre = con.getDriver().getIntValue(1, true);

    if (nombre == null) {
      reportError(con, ""); //$NON-NLS-1$
      return -1;
    }

    return nombre.intValue();
  }

  public long getNumEnr() {
    if (isAccesRMI()) {
      long res = -1;
      try {
        res = getRemoteHandle().HNumEnr(fileId);

        if (res == -1) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return res;
    }

    return 0;
  }

  /**
   * Exécute une requête de comptage sur la rubrique <i>field</i> à partir des valeurs
   * <i>val</i>.
   *
   * @return le résultat du comptage, ou -1 en cas d'erreur.
   */
  public int countRecordsBefore(ChampHF field, Object[] val, boolean repere,
      Object posWanted) {
    HyperFileConnection con = getConnection("", true, true); //$NON-NLS-1$

    if (con == null)
      return -1;

    StringBuffer buffer = new StringBuffer(messages[9]);

    buffer.append(field.getSqlName());

    buffer.append(messages[10]).append(getFieldSqlName(null, repere));

    Object[] sortedFields = getSortedFields(field);

    if (sortedFields != null && sortedFields.length > 0) {
      buffer.append(buildUpdateClause(sortedFields, !repere, val));

      if (posWanted != null) {
        buffer.append(messages[1]);
        buffer.append(this.buildCondition(field, posWanted, 2, true, true, false));
      }

      if (filter != null && filter.isActive() && field.isFiltered()) {
        buffer.append(messages[1]).append(filter.getSql());
      }
    }

    if (!con.getDriver().executeStatement(buffer.toString(), true)) {
      reportError(con, ""); //$NON-NLS-1$
      return -1;
    }

    Integer oCount = con.getDriver().getIntValue(1, true);

    if (oCount == null) {
      reportError(con, ""); //$NON-NLS-1$
      return -1;
    }

    return oCount.intValue();
  }

  public void setCurrentValues(Object[] values, boolean updateBuffer) {
    currentValues = values;

    if (updateBuffer) {
      bufferValues = copyValues(values);
    }
  }

  public void loadBufferValues() {
    try {
      bufferValues = getHF().readValues(fileId, fields.values().iterator(),
          fields.size());
    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    }
  }

  public boolean applyStructure(WDStructureHF struct, boolean updateBuffer) {
    boolean ok = false;

    if (struct != null) {

      ok = struct.isOk();
      trouve = struct.isTrouve();
      enDehors = struct.isEnDehors();

      if (updateBuffer && struct.getValues() != null) {
        bufferValues = struct.getValues();
      }
    }

    return ok;
  }

  private Object[] copyValues(Object[] values) {
    if (values == null)
      return null;

    Object[] copy = new Object[values.length];
    System.arraycopy(values, 0, copy, 0, values.length);

    return copy;
  }

  private void advanceState(boolean preserve) {
    stateCounter++;
    savedFlag = preserve;
    previousValues = currentValues;
  }

  public boolean activateFilter() {
    if (isAccesRMI()) {
      boolean ok = false;

      try {
        ok = getRemoteHandle().HActiveFiltre(fileId);

        if (!ok) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return ok;
    }

    if (filter != null && !filter.isActive()) {
      filter.setActive(true);
      refreshFilterState();
      return true;
    }

    return true;
  }

  public boolean deactivateFilter() {
    if (isAccesRMI()) {
      boolean ok = false;

      try {
        ok = getRemoteHandle().HDesactiveFiltre(fileId);

        if (!ok) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return ok;
    }

    if (filter != null && filter.isActive()) {
      filter.setActive(false);
      refreshFilterState();

      return true;
    }

    return true;
  }

  private void refreshFilterState() {
    if (filter != null) {
      ChampHF indexField = findField(filter.getFieldName());

      if (indexField != null && indexField.isFiltered() && indexField.getCursor() != null) {
        indexField.getCursor().setStateCounter(stateCounter);
        indexField.getCursor().setDirty(true);
      }

    }
  }

  public boolean insertValues(Object values[], boolean passToSql) {
    HyperFileConnection con = getConnection("", true, true); //$NON-NLS-1$

    if (con == null)
      return false;

    ChampHF field;
    Object value;

    long keyValue = 0;

    StringBuffer sql1 = new StringBuffer(messages[15]);
    sql1.append(getDisplayName()).append(" ("); //$NON-NLS-1$

    StringBuffer sql2 = new StringBuffer(messages[13]);

    boolean hasField = false;
    ChampHF keyField = null;

    LinkedList blobs = new LinkedList();

    for (Iterator t = fields.values().iterator(); t.hasNext();) {
      field = (ChampHF) t.next();

      if (field.isComposite())
        continue;

      if (field.isAutoId()) {
        long k = 0;

        if (values[field.getIndex()] instanceof Number) {
          k = ((Number) values[field.getIndex()]).longValue();
        } else {
          k = new WDEntier(values[field.getIndex()].toString()).getInt();
        }

        keyField = field;

        // Vérifie la valeur de la clé.

        if (!passToSql || k == 0) {
          keyValue = con.getDriver().nextAutoIncrementValue(this, field);

          if (keyValue < 0) {
            reportError(con, ""); //$NON-NLS-1$
            return false;
          }
          continue;
        } else if (k < 0) {
          reportMessage(WDMSG.getMessageWith2Args(messages[16], String.valueOf(k), fileName));
          return false;
        }

      }

      if (hasField) {
        sql1.append(messages[12]);
        sql2.append(messages[12]);
      } else {
        hasField = true;
      }

      sql1.append(field.getSqlName());

      if (field.getTypeHF() == 30) {
        value = bufferValues[field.getIndex()];

        if (value != null && value instanceof WDChaine) {
          blobs.add(value);
          sql2.append("?"); //$NON-NLS-1$
        } else {
          sql2.append(messages[14]);
        }
      } else {
        sql2.append(formatValue(field, values[field.getIndex()]));
      }
    }

    sql1.append(") ").append(sql2.toString()).append(")"); //$NON-NLS-1$ //$NON-NLS-2$

    String requete = sql1.toString();

    if (passToSql) {
      requete = con.getDriver().translateSql(requete, fileName);
    }

    if (!con.getDriver().executePrepared(requete, blobs.toArray())) {
      reportError(con, ""); //$NON-NLS-1$
      return false;
    }

    Object keys = con.getDriver().getGeneratedKey();

    if (!passToSql) {
      if (keyField != null) {
        if (keyValue != 0 || keys == null) {
          bufferValues[keyField.getIndex()] = new Long(keyValue);
        } else {
          // Clé générée par la base.
          bufferValues[keyField.getIndex()] = keys;
        }
      }
    }

    return true;
  }

  public boolean updateRecord(boolean ignoreKey) {
    ChampHF field;

    boolean done = false;

    StringBuffer sql1 = new StringBuffer(messages[44]).append(getQualifiedName()).append(messages[43]);

    StringBuffer updateCondition = new StringBuffer(messages[4]);
    int count = 0;
    boolean isKeyField = false;
    LinkedList blobs = new LinkedList();

    for (Iterator t = fields.values().iterator(); t.hasNext();) {
      field = (ChampHF) t.next();

      if (field.isComposite())
        continue;

      if (field.isAutoId()) {
        long k;

        if (bufferValues[field.getIndex()] instanceof Number) {
          k = ((Number) bufferValues[field.getIndex()]).longValue();
        } else {
          k = new WDEntier(bufferValues[field.getIndex()].toString()).getInt();
        }

        if (ignoreKey && k < 0) {
          reportMessage(WDMSG.getMessageWith2Args(messages[16], String.valueOf(k), fileName));
          return false;
        }

        if (!ignoreKey) {
          // La clé sert uniquement de condition de mise à jour.
          updateCondition = new StringBuffer(messages[4]).append(buildCondition(
              field, currentValues[field.getIndex()], 1, true, true, true));
          isKeyField = true;
          continue;
        }
      }

      if (count > 0) {
        sql1.append(messages[12]);
      }

      if (field.getTypeHF() == 30 && bufferValues[field.getIndex()] instanceof WDChaine) {
        blobs.add(bufferValues[field.getIndex()]); // mémo binaire : écrit comme à l'ajout (insertValues)
        sql1.append(field.getSqlName()).append(" = ?"); //$NON-NLS-1$
      } else
      sql1.append(buildCondition(field, bufferValues[field.getIndex()], 1, true, false, true));

      if (!field.isAutoId() && !field.isUniqueKey()) {
        if (!isKeyField) {
          if (count != 0) {
            updateCondition.append(messages[1]);
          }
          updateCondition.append(buildCondition(field,
              currentValues[field.getIndex()], 1, true, true, true));
        }
      } else if (!isKeyField) { // la première clé unique (l'identifiant) désigne l'enregistrement
        isKeyField = true;
        updateCondition = new StringBuffer(messages[4]).append(buildCondition(
            field, currentValues[field.getIndex()], 1, true, true, true));
      }

      count++;
    }

    sql1.append(updateCondition.toString()).append(")"); //$NON-NLS-1$

    HyperFileConnection con = getConnection("", true, true); //$NON-NLS-1$

    if (con == null)
      return false;

    if (con.getType() == 3) {
      reportMessage(WDMSG.getFormattedMessage(messages[45]));
      return false;
    }

    if (!(blobs.isEmpty() ? con.getDriver().executeUpdate(sql1.toString(), 1) : con.getDriver().executePrepared(sql1.toString(), blobs.toArray()))) {
      reportError(con, ""); //$NON-NLS-1$
      return false;
    }

    done = true;

    return done;
  }

  public boolean deleteCurrentRecord() {
    ChampHF field;

    StringBuffer sql1 = new StringBuffer(messages[74]).append(getDisplayName());

    StringBuffer updateCondition = new StringBuffer(messages[4]);
    boolean hasField = false;

    for (Iterator t = fields.values().iterator(); t.hasNext();) {
      field = (ChampHF) t.next();

      if (field.isComposite())
        continue;

      if (field.isAutoId() || field.isUniqueKey()) {
        updateCondition = new StringBuffer(messages[4]).append(buildCondition(
            field, currentValues[field.getIndex()], 1, true, true, true));
        break;
      }

      if (hasField) {
        updateCondition.append(messages[1]);
      } else {
        hasField = true;
      }

      updateCondition.append(buildCondition(field, currentValues[field.getIndex()],
          1, true, true, true));
    }

    sql1.append(updateCondition.toString()).append(")"); //$NON-NLS-1$

    HyperFileConnection con = getConnection("", true, true); //$NON-NLS-1$

    if (con == null)
      return false;

    if (!con.getDriver().executeUpdate(sql1.toString(), 1)) {
      reportError(con, ""); //$NON-NLS-1$
      return false;
    }

    return true;
  }

  /**
   * Renvoie les rubriques déterminant l'ordre de parcours selon la rubrique donnée.
   *
   * @param field le descripteur de la rubrique de parcours.
   * @return les descripteurs des rubriques, la rubrique de parcours en tête.
   */
  public Object[] getSortedFields(ChampHF field) {
    if (field == null) {
      return new ChampHF[0];
    }

    if (keyField != null) {
      ChampHF[] temp;

      if (keyField.getName().equals(field.getName())) {
        temp = new ChampHF[] {
            field
        };
      } else {
        temp = new ChampHF[] {
            field, keyField
        };
      }

      return temp;
    }

    ArrayList sortedField = new ArrayList();
    ArrayList usedField = new ArrayList();

    // sauvegarde le field initial
    sortedField.add(field);
    usedField.add(field.getName());

    int position = -1;

    for (Iterator fieldIt = fields.values().iterator(); fieldIt.hasNext();) {
      ChampHF currentField = (ChampHF) fieldIt.next();

      if (!currentField.getName().equals(field.getName())) {

        if (currentField.getKeyType() == 3) {
          return new ChampHF[] {
              currentField, field
          };
        }

        if (currentField.getKeyType() == 1) {
          if (currentField.isComposite()) {
            boolean valide = true;

            // verifie que aucun des champs ne fait deja partie de la clef

            for (Iterator it = currentField.getComponentNames(); it.hasNext();) {
              if (usedField.contains(it.next().toString())) {
                valide = false;
                break;
              }
            }

            if (valide) {
              sortedField.add(1, currentField);
              for (Iterator it = currentField.getComponentNames(); it.hasNext();) {
                usedField.add(it.next().toString());
              }
            }
          } else {
            if (!usedField.contains(currentField.getName())) {
              sortedField.add(1, currentField);
              usedField.add(currentField.getName());
            }
          }
        } else if (currentField.getKeyType() == 2) {
          if (currentField.isComposite()) {
            boolean valide = true;

            // verifie que aucun des champs ne fait deja partie de la clef

            for (Iterator it = currentField.getComponentNames(); it.hasNext();) {
              if (usedField.contains(it.next().toString())) {
                valide = false;
                break;
              }
            }

            if (valide) {
              if (position == -1) {
                sortedField.add(currentField);
              } else {
                sortedField.add(position, currentField);
              }
              for (Iterator it = currentField.getComponentNames(); it.hasNext();) {
                usedField.add(it.next().toString());
              }
            }
          } else {
            if (!usedField.contains(currentField.getName())) {
              if (position == -1) {
                sortedField.add(currentField);
              } else {
                sortedField.add(position, currentField);
              }
              usedField.add(currentField.getName());
            }
          }
        } else if (currentField.getKeyType() == 0) {

          if (!currentField.isMemo() && !usedField.contains(currentField.getName())) {
            if (position == -1) {
              position = sortedField.size();
            }
            sortedField.add(currentField);
            usedField.add(currentField.getName());
          }
        }
      }
    }
    return sortedField.toArray();
  }

  public String getFieldSqlName(ChampHF field, boolean updated) {
    return getFileName();
  }

  /**
   * Renvoie le nom du fichier HyperFile.
   *
   * @return le nom du fichier HyperFile.
   */
  public String getDisplayName() {
    return fileName;
  }

  /**
   * Renvoie le nom qualifié du fichier HyperFile.
   *
   * @return le nom du fichier HyperFile.
   */
  public String getQualifiedName() {
    return fileName;
  }

  public String buildFieldList(Object[] fields, boolean single) {
    if (fields == null || fields.length == 0) {
      return ""; //$NON-NLS-1$
    }

    StringBuffer sql = new StringBuffer();

    sql.append(messages[11]);

    int count = fields.length;

    for (int i = 0; i < fields.length; i++) {
      count--;
      String fieldName = ((ChampHF) fields[i]).getOrderByName(single);

      sql.append(fieldName);

      if (count > 0 && !fieldName.equals("")) //$NON-NLS-1$
      {
        sql.append(messages[12]);
      }

    }

    return sql.toString();
  }

  public String buildUpdateClause(Object[] fields, boolean preferView, Object[] values) {
    StringBuffer sql = new StringBuffer();

    sql.append(messages[4]);

    int count = 0;
    ChampHF prevField = null;

    for (int i = 0; i < fields.length; i++) {
      ChampHF field = (ChampHF) fields[i];

      if (field.isComposite()) {
        HashMap groupFields = field.getComponents();
        boolean prevView;

        Iterator it = groupFields.keySet().iterator();

        while (it.hasNext()) {
          String fieldName = it.next().toString();

          field = (ChampHF) this.fields.get(fieldName);
          prevView = field.isDescending();
          field.setDescending(((Boolean) groupFields.get(fieldName)).booleanValue());

          if (prevField != null) {
            sql.append(messages[42]);
            sql.append(this.buildCondition(prevField,
                values[prevField.getIndex()].toString(), 1, preferView,
                true, false));
            sql.append(messages[31]);
            count += 2;
          }
          sql.append(this.buildCondition(field, values[field.getIndex()].toString(),
              0, preferView, true, false));

          prevField = field;
          field.setDescending(prevView);
        }
      } else if (field.getTypeHF() != 100) {

        if (prevField != null) {
          sql.append(messages[42]);
          sql.append(this.buildCondition(prevField,
              values[prevField.getIndex()].toString(), 1, preferView,
              true, false));
          sql.append(messages[31]);

          count += 2;
        }
        sql.append(buildCondition(field, values[field.getIndex()], 0,
            preferView, true, false));
        prevField = field;
      }
    }

    for (int i = 0; i < count; i++) {
      sql.append(")"); //$NON-NLS-1$
    }
    sql.append(")"); //$NON-NLS-1$
    return sql.toString();
  }

  public String buildCondition(ChampHF field, Object value, int compare,
      boolean noDiacritics, boolean srcTest, boolean viewed) {
    StringBuffer sql = new StringBuffer();
    if (viewed) {
      sql.append(field.getSqlName());
    } else {
      sql.append(field.getName());
    }

    if (value == null && srcTest) {
      if (compare == 1) {
        sql.append(messages[23]);
      } else {
        sql.append(messages[18]);
      }
      return sql.toString();
    }

    if (compare == 1) {
      sql.append(messages[20]);
    } else if (compare == 2) {
      if (field.isNumericType()) {
        sql.append(messages[20]);
      } else if (value != null) {
        sql.append(messages[22]);
        sql.append(formatValue(field, new StringBuffer(value.toString()).append("%").toString())); //$NON-NLS-1$
        return sql.toString();
      } else {
        sql.append(messages[23]);
        return sql.toString();
      }
    } else {
      // Le sens de comparaison dépend du sens de parcours et de la clé.
      if (!field.isDescending()) { // une composante de clé composée n'est pas une clé elle-même
        if (noDiacritics) {
          sql.append(messages[19]);
        } else {
          sql.append(messages[21]);
        }
      } else {
        if (noDiacritics) {
          sql.append(messages[21]);
        } else {
          sql.append(messages[19]);
        }
      }

      if (compare == 32 || compare == 16) {
        sql.append(messages[24]);
      } else {
        sql.append(" "); //$NON-NLS-1$
      }
    }

    sql.append(formatValue(field, value));

    return sql.toString();
  }

  /**
   * Construit une condition simple sur une rubrique.
   */
  public String buildSimpleCondition(ChampHF field, Object compare, int op,
      boolean viewed, boolean srcTest) {
    StringBuffer sql = new StringBuffer();

    if (srcTest) {
      sql.append(field.getSqlName());
    } else {
      sql.append(field.getName());
    }

    if (compare == null && viewed) {
      if (op == 1) {
        sql.append(messages[23]);
      } else {
        sql.append(messages[18]);
      }
      return sql.toString();
    }

    switch (op) {
      case 1:
        sql.append(messages[20]);
        break;
      case 2:
        if (field.isNumericType()) {
          sql.append(messages[20]);
        } else if (compare != null) {
          sql.append(messages[22]);
          sql.append(formatValue(field, new StringBuffer(compare.toString()).append("%").toString())); //$NON-NLS-1$
          return sql.toString();
        } else {
          sql.append(messages[23]);
          return sql.toString();
        }
        break;
      case 4:
        sql.append(messages[46]);
        break;
      case 8:
        sql.append(messages[49]);
        break;
      case 16:
        sql.append(messages[47]);
        break;
      case 32:
        sql.append(messages[48]);
        break;
      default:
        break;
    }

    sql.append(formatValue(field, compare));

    return sql.toString();
  }

  /**
   * Construit une condition à partir d'une valeur de clé composée.
   */
  public String buildConditionFromKey(String conditionValue, int op, boolean keyFormat, boolean noEscape, String[] fieldInfos) {
    StringBuffer sql = new StringBuffer(""); //$NON-NLS-1$

    String value = conditionValue.substring(1, conditionValue.length());

    String plus = ""; //$NON-NLS-1$

    if (value.endsWith(String.valueOf((char) 0)) || value.endsWith(String.valueOf((char) 255))) {
      plus = value.substring(value.length() - 1);
      value = value.substring(0, value.length() - 1);
    }

    String[] tempFields = value.split(String.valueOf((char) 0x1D));

    for (int i = 0; i < tempFields.length; i++) {
      String[] expression = tempFields[i].split(String.valueOf((char) 0x1F));

      if (i > 0) {
        sql.append(messages[1]);
      } else if (fieldInfos != null) {
        System.arraycopy(expression, 0, fieldInfos, 0, Math.min(fieldInfos.length, expression.length));
      }

      sql.append(this.buildCondition(findField(expression[0]), new StringBuffer(expression[1]).append(plus).toString(), op, keyFormat, noEscape, false));
    }

    return sql.toString();
  }

  /**
   * Construit une condition simple à partir d'une valeur de clé composée.
   */
  public String buildConditionFromNames(String value, int op, boolean keyFormat, String[] fieldInfos) {
    StringBuffer sql = new StringBuffer(""); //$NON-NLS-1$

    value = value.substring(1, value.length());

    String plus = ""; //$NON-NLS-1$

    if (value.endsWith(String.valueOf((char) 0)) || value.endsWith(String.valueOf((char) 255))) {
      plus = value.substring(value.length() - 1);
      value = value.substring(0, value.length() - 1);
    }

    String[] tempFields = value.split(String.valueOf((char) 0x1D));

    for (int i = 0; i < tempFields.length; i++) {
      String[] expression = tempFields[i].split(String.valueOf((char) 0x1F));

      if (i > 0) {
        sql.append(messages[1]);
      } else {
        fieldInfos = expression;
      }

      sql.append(this.buildSimpleCondition(findField(expression[0]), new StringBuffer(expression[1]).append(plus).toString(), op, keyFormat, false));
    }

    return sql.toString();
  }

  /**
   * Exécute une requête ; en cas d'échec, signale l'erreur et marque la fin de parcours.
   *
   * @param connection la connection à utiliser.
   * @return <code>true</code> si la requête s'est correctement déroulée.
   */
  public boolean commitStatement(String sql, HyperFileConnection connection,
      boolean close) {
    if (!connection.getDriver().executeStatement(sql, close)) {
      reportError(connection, ""); //$NON-NLS-1$

      trouve = false;
      enDehors = true;
      return false;
    }

    return true;
  }

  /**
   * Mise en forme d'une valeur en fonction du champ.
   */
  public String formatValue(ChampHF field, Object value) {

    if (value == null) {
      return messages[14];
    }

    String fieldValue = value.toString();

    if (field.isNumericType()) {
      if (fieldValue.equals("")) { //$NON-NLS-1$
        return "NULL"; //$NON-NLS-1$
      } else if (field.getTypeHF() == 37 && value instanceof Boolean) {
        if (((Boolean) value).booleanValue()) {
          return "1"; //$NON-NLS-1$
        } else {
          return "0"; //$NON-NLS-1$
        }
      } else {
        return fieldValue;
      }

    } else {
      if (field.isMemo()) {
        return messages[14];
      } else if (field.getTypeHF() == 11 && value instanceof Time) {
        return new StringBuffer(messages[70]).append(fieldValue).append(messages[69]).toString();
      } else if (field.getTypeHF() == 14 && value instanceof Date) {
        return new StringBuffer(messages[71]).append(fieldValue).append(messages[69]).toString();
      } else if (field.getTypeHF() == 34 && value instanceof Timestamp) {
        return new StringBuffer(messages[72]).append(fieldValue).append(messages[69]).toString();
      } else {
        StringBuffer sql = new StringBuffer(""); //$NON-NLS-1$

        fieldValue = fieldValue.replaceAll("'", messages[73]);  //$NON-NLS-1$

        sql.append("'").append(fieldValue).append("'"); //$NON-NLS-1$ //$NON-NLS-2$
        return sql.toString();
      }
    }

  }

  /**
   * Signale l'erreur de la dernière requête exécutée sur la connexion.
   */
  public void reportError(HyperFileConnection connection, String req) {
    HyperFileQuery handler = connection.getDriver();

    int code = handler.getErrorType();

    switch (code) {
      case 1:
        GestionnaireHF.getInstance().setErreurDoublon(true);
        break;
      case 2: {
        HyperFileError hfError = new HyperFileError(
            handler.getErrorType(),
            WDMSG.getMessageWithArg(messages[55], fileName),
            handler.getErrorCode(),
            WDMSG.getMessageWith3Args(messages[53], handler.getErrorMessage(),
                String.valueOf(handler.getErrorCode()), handler.getErrorDetail()),
            fileName,
            "", //$NON-NLS-1$
            connection.getConnectionName(),
            connection.getServer());
        GestionnaireHF.getInstance().setErreur(hfError);
        break;
      }
      case 3: {
        HyperFileError hfError = new HyperFileError(
            handler.getErrorType(),
            WDMSG.getMessageWithArg(messages[54], fileName),
            handler.getErrorCode(),
            WDMSG.getMessageWith3Args(messages[53], handler.getErrorMessage(),
                String.valueOf(handler.getErrorCode()), handler.getErrorDetail()),
            fileName,
            "", //$NON-NLS-1$
            connection.getConnectionName(),
            connection.getServer());
        GestionnaireHF.getInstance().setErreur(hfError);
        break;
      }
      default:
        if (!req.equals("")) { //$NON-NLS-1$
          WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[52], req));
        } else {
          WDAPIJava.lancerErreur(new StringBuffer(WDMSG.getFormattedMessage(messages[56])).append("\n").append(WDMSG.getMessageWith3Args(messages[53], //$NON-NLS-1$
                  handler.getErrorMessage(), String.valueOf(handler.getErrorCode()), handler.getErrorDetail())).toString());
        }
        break;
    }
  }

  /**
   * Analyse une condition de filtre, signale ses erreurs de syntaxe et renvoie la condition
   * SQL correspondante. Les noms des rubriques rencontrées sont ajoutés à <i>blobs</i>.
   */
  private String parseExpression(String expression, LinkedList blobs) {
    StringBuffer tempExpression = new StringBuffer(""); //$NON-NLS-1$

    int openParenthesis = 0;
    int closeParenthesis = 0;
    String previousComparator = ""; //$NON-NLS-1$
    String previousKeyword = ""; //$NON-NLS-1$
    String previousField = ""; //$NON-NLS-1$
    int expectField = 0;
    int expectConstantOrPlus = 0;
    int expectTypeCompatibility = 0;
    int expectKeywordOrComparator = 0;

    int len = expression.length();

    char previousCharacter;

    for (int i = 0; i < len; i++) {
      previousCharacter = expression.charAt(i);

      switch (previousCharacter) {
        case ' ':
          tempExpression.append(' ');
          break;
        case '\'': {
          StringBuffer tempString = new StringBuffer(""); //$NON-NLS-1$
          char c;
          i++;
          c = expression.charAt(i);

          while (i < len && (c = expression.charAt(i)) != '\'') {
            tempString.append(c);
            i++;
          }

          if (i >= len) {
            reportMessage(WDMSG.getFormattedMessage(messages[58]));
            break;
          }

          if (expectConstantOrPlus != 0 || expectTypeCompatibility != 0) {
            reportMessage(WDMSG.getMessageWithArg(messages[66], tempString.toString()));
          }

          expectField = (expectField == 0) ? 1 : 0;

          if (expectField != 0) {
            expectConstantOrPlus = 1;
            expectKeywordOrComparator = 0;
          } else {
            expectTypeCompatibility = 1;

            // Ajoute les délimiteurs selon le comparateur précédent.
            if (previousComparator.equals("") //$NON-NLS-1$
                || previousComparator.equals(messages[60])) {
              tempExpression.append(messages[65]).append(tempString.toString()).append(messages[59]);
            } else if (previousComparator.equals(messages[57])) {
              tempExpression.append('\'').append(tempString.toString()).append(messages[59]);
              break;
            } else {
              tempExpression.append('\'').append(tempString.toString()).append('\'');
            }
          }

          previousField = tempString.toString();
          break;
        }
        case '(':
          tempExpression.append('(');
          openParenthesis++;
          break;
        case ')':
          tempExpression.append(')');
          closeParenthesis++;
          break;
        case '<':
          tempExpression.append(previousCharacter);
          previousComparator = String.valueOf(previousCharacter);

          previousCharacter = expression.charAt(i + 1);

          if (previousCharacter == '=' || previousCharacter == '>') {
            tempExpression.append(previousCharacter);
            i++;
            previousComparator += previousCharacter;
          }

          if (expectConstantOrPlus == 0) {
            reportMessage(WDMSG.getMessageWithArg(messages[66], previousComparator));
          }
          expectConstantOrPlus = 0;

          break;
        case '=':
          previousComparator = String.valueOf(previousCharacter);
          previousCharacter = expression.charAt(i + 1);
          if (previousCharacter == '=') {
            i++;
            previousComparator += previousCharacter;
          }

          tempExpression.append(messages[20]);

          if (expectConstantOrPlus == 0) {
            reportMessage(WDMSG.getMessageWithArg(messages[66], previousComparator));
          }
          expectConstantOrPlus = 0;

          break;
        case '>':
          tempExpression.append(previousCharacter);
          previousComparator = String.valueOf(previousCharacter);

          previousCharacter = expression.charAt(i + 1);

          if (previousCharacter == '=') {
            tempExpression.append(previousCharacter);
            i++;
            previousComparator += previousCharacter;
          }

          if (expectConstantOrPlus == 0) {
            reportMessage(WDMSG.getMessageWithArg(messages[66], previousComparator));
          }
          expectConstantOrPlus = 0;

          break;
        case ']': {
          previousComparator = String.valueOf(previousCharacter);
          previousCharacter = expression.charAt(i + 1);

          if (previousCharacter == '=') {
            i++;
            previousComparator += previousCharacter;
          }

          tempExpression.append(messages[22]);

          if (expectConstantOrPlus == 0) {
            reportMessage(WDMSG.getMessageWithArg(messages[66], previousComparator));
          }
          expectConstantOrPlus = 0;

          break;
        }
        case '~': {
          previousComparator = String.valueOf(previousCharacter);
          previousCharacter = expression.charAt(i + 1);
          if (previousCharacter != '=' && previousCharacter != '~'
              && previousCharacter != ']') {
            reportMessage(WDMSG.getMessageWithArg(messages[66], previousComparator));
          } else {
            i++;
            previousComparator += previousCharacter;
          }

          switch (previousCharacter) {
            case '=':
            case '~':
              reportMessage(WDMSG.getMessageWithArg(messages[64], previousComparator));
              break;
            case ']':
              tempExpression.append(messages[22]);
              break;
            default:
              break;
          }

          if (expectConstantOrPlus == 0) {
            reportMessage(WDMSG.getMessageWithArg(messages[66], previousComparator));
          }
          expectConstantOrPlus = 0;

          break;
        }
        default: {
          StringBuffer field = new StringBuffer(""); //$NON-NLS-1$

          // Récupère la chaîne.
          char c;

          while (i < len
              && Arrays.binarySearch(separators, (c = expression.charAt(i))) < 0) {
            field.append(c);
            i++;
          }

          String value = field.toString();

          if (Arrays.binarySearch(keywords, value.toUpperCase()) >= 0) {
            if (expectTypeCompatibility == 0) {
              reportMessage(WDMSG.getMessageWithArg(messages[66], value));
            }
            expectTypeCompatibility = 0;

            if (value.equalsIgnoreCase(messages[67]) || value.equalsIgnoreCase(messages[63])) {
              tempExpression.append(messages[63]);
            } else if (value.equalsIgnoreCase(messages[68])
                || value.equalsIgnoreCase(messages[62])) {
              tempExpression.append(messages[68]);
            }

            previousKeyword = value;
            expectKeywordOrComparator = 1;
          } else {

            if (expectConstantOrPlus != 0 || expectTypeCompatibility != 0) {
              reportMessage(WDMSG.getMessageWithArg(messages[66], value));
            }

            expectField = (expectField == 0) ? 1 : 0;

            if (expectField != 0) {
              expectConstantOrPlus = 1;
              expectKeywordOrComparator = 0;
            } else {
              expectTypeCompatibility = 1;
            }

            tempExpression.append(value);

            previousField = value;

            // Une valeur non numérique est un nom de rubrique, éventuellement qualifié par le fichier.

            boolean ok = true;

            try {
              Double.parseDouble(value);
            } catch (NumberFormatException e) {
              ok = false;
            }

            if (!ok) {
              int pos = value.indexOf('.');

              if (pos >= 0) {
                String fileName = value.substring(0, pos);

                if (WDAPIChaine.chaineCompare(new WDChaine(this.fileName), new WDChaine(fileName), 20).getInt() != 0) {
                  reportMessage(WDMSG.getMessageWithArg(messages[61], fileName));
                }

                value = value.substring(pos + 1, value.length());
              }

              blobs.add(value);
            }
          }

          i--;
          break;
        }
      }
    }

    if (openParenthesis < closeParenthesis) {
      reportMessage(WDMSG.getMessageWithArg(messages[66], "")); //$NON-NLS-1$
    }
    if (openParenthesis > closeParenthesis) {
      reportMessage(WDMSG.getMessageWithArg(messages[66], "")); //$NON-NLS-1$
    }
    if (expectConstantOrPlus != 0) {
      reportMessage(WDMSG.getMessageWithArg(messages[66], previousField));
    }
    if (expectField != 0) {
      reportMessage(WDMSG.getMessageWithArg(messages[66], previousComparator));
    }
    if (expectKeywordOrComparator != 0) {
      reportMessage(WDMSG.getMessageWithArg(messages[66], previousKeyword));
    }

    return tempExpression.toString();
  }

  /**
   * Se positionne sur le premier ou le dernier enregistrement selon une rubrique.
   *
   * @param field le descripteur de la rubrique de parcours.
   * @param first <code>true</code> pour le premier enregistrement, <code>false</code> pour le dernier.
   * @param start <code>true</code> si le buffer doit être mis à jour.
   *
   * @return <code>true</code> en cas de réussite ;<code>false</code> dans le cas contraire.
   */
  public boolean seekRecord(ChampHF field, boolean first,
      boolean start, int fieldToUse) {
    if (field == null)
      return false;

    if (isAccesRMI())
      return navigateRecord(field, first, start, fieldToUse);

    boolean useFieldDescription = ((fieldToUse & 0x2000) == 8192);
    boolean noFilter = ((fieldToUse & 0x4000) == 16384);

    if (field.getCursor() != null) {
      RecordCursor cursor = field.getCursor();

      if (!useFieldDescription) {
        cursor.setStateCounter(stateCounter);
        field.setCursor((RecordCursor) null);
      } else {
        if (cursor.getSearchValue() == null && first == cursor.isForward() && cursor.isEndReached()) {

          Object[] values = null;

          if (first == cursor.isForward()) {
            values = cursor.readFirst(this);
          } else {
            values = cursor.readLast(this);
          }

          if (values != null) {
            setCurrentValues(values, start);
            return true;
          } else {
            return false;
          }
        }
      }
    }

    HyperFileConnection con = getConnection("", true, true); //$NON-NLS-1$

    if (con == null)
      return false;

    String fileName = con.getDriver().getColumnList(this);

    String fieldName = getFieldSqlName(field, first);
    String whereClause = ""; //$NON-NLS-1$
    String orderByFields = ""; //$NON-NLS-1$

    Object[] sortedFields = getSortedFields(field);

    if (sortedFields != null && sortedFields.length > 0) {

      if (filter != null && filter.isActive()
          && (filter.getFieldName().equals(field.getName())
              || noFilter)) {
        field.setFiltered(true);
        whereClause = new StringBuffer(messages[2]).append(filter.getSql()).toString();
      } else if (filter != null && !field.getName().equals(filter.getFieldName())) {
        field.setFiltered(false);
      }

      orderByFields = buildFieldList(sortedFields, first);
    }

    RecordCursor cursor = new RecordCursor(field, stateCounter);

    if (!commitStatement(con.getDriver().buildSelect(fileName, fieldName, whereClause, orderByFields,
        cursor.getFetchSize()), con, true)) {
      return false;
    }

    field.setCursor(cursor);

    cursor.setForward(first);

    int readCount1 = cursor.getFetchSize();

    int readCount2 = con.getDriver().readRecords(this, cursor);

    if (readCount2 < readCount1) {
      if (readCount2 <= 0) {
        if (readCount2 == -1) {
          reportError(con, ""); //$NON-NLS-1$
        }
        trouve = false;
        enDehors = true;
        return false;
      }
      cursor.setEndReached(true);
    }

    Object[] values = cursor.readFirst(this);

    if (values == null) {
      return false;
    } else {
      setCurrentValues(values, start);
      return true;
    }
  }

  /**
   * Lit un enregistrement dans un fichier HyperFile.
   * <p>
   * L'enregistrement lu est accessible à travers la fonction {@link #getCurrentValues}.
   *
   * @param index coordonnée de l'enregistrement à lire dans le fichier HyperFile.
   * @param lock les options de lecture.
   *
   * @return <code>true</code> en cas de réussite ;<code>false</code> dans le cas contraire.
   * @see #getCurrentValues
   */
  public boolean readRecord(long index, int lock) {
    if (isAccesRMI())
      return readRecordInternal(index, lock);

    if (index != 0) {
      reportMessage(WDMSG.getFormattedMessage(messages[28]));
      return false;
    }

    if (currentValues == null) {
      reportMessage(WDMSG.getMessageWithArg(messages[27], fileName));
      return false;
    }

    bufferValues = copyValues(currentValues);

    return true;
  }

  private boolean navigateRecord(ChampHF field, boolean first, boolean start,
      int lock) {
    IWDHF_RMI hf = getRemoteHandle();

    boolean ok = false;
    WDStructureHF struct = null;

    try {
      if (accessMode == 2) {

        if (start) {
          struct = hf.HLitPremierDernier(first, fileId, field.getIndex(), lock);
        } else {
          struct = hf.HPremierDernier(first, fileId, field.getIndex(), lock);
        }

        ok = applyStructure(struct, struct.isOk());
      } else {
        long id = field.getIdRubrique();

        if (start) {
          try {
            ok = getHF().readFirstLast(first, fileId, id, lock);
          } catch (IllegalArgumentException e) {
            id = getHF().getIdRubriqueHF(fileId, field.getName());
            field.setIdRubrique(id);

            ok = getHF().readFirstLast(first, fileId, id, lock);
          }

        } else {
          try {
            ok = getHF().firstLast(first, fileId, id, lock);
          } catch (IllegalArgumentException e) {
            id = getHF().getIdRubriqueHF(fileId, field.getName());
            field.setIdRubrique(id);

            ok = getHF().firstLast(first, fileId, id, lock);
          }
        }

        if (ok && start) {
          loadBufferValues();
        }

        trouve = getHF().isAtStart(fileId);
        enDehors = getHF().isAtEnd(fileId);

      }

      if (!ok) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    } catch (RemoteException e) {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
    }

    return ok;
  }

  private boolean readRecordInternal(long index, int lock) {
    IWDHF_RMI hf = getRemoteHandle();

    boolean ok = false;
    WDStructureHF struct = null;

    try {
      if (accessMode == 2) {

        struct = hf.HLit(fileId, index, lock);
        ok = applyStructure(struct, struct.isOk());

      } else {

        ok = getHF().read(fileId, index, lock);

        if (ok) {
          loadBufferValues();
        }

        trouve = getHF().isAtStart(fileId);
        enDehors = getHF().isAtEnd(fileId);
      }

      if (!ok) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    } catch (RemoteException e) {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
    }

    return ok;
  }

  /**
   * Lit l'enregistrement suivant ou précédent selon une rubrique.
   *
   * @param field le descripteur de la rubrique de parcours.
   * @param first détermine le sens de lecture.
   * @param start <code>true</code> si le buffer doit être mis à jour.
   * @param count le décalage du rang de l'enregistrement à charger, par rapport à l'enregistrement courant
   * @return <code>true</code> si le chargement s'est correctement déroulé ; <code>false</code> dans le cas contraire.
   */
  public boolean seekRecordWithCount(ChampHF field, boolean first,
      boolean start, long count, int fieldToUse) {
    boolean firstUsed = first;

    if (field == null)
      return false;

    if (isAccesRMI())
      return navigateRecordWithCount(field, first, start, count, fieldToUse);

    RecordCursor cursor = field.getCursor();

    if (cursor == null) {
      reportMessage(WDMSG.getMessageWith2Args(messages[17], field.getName(), fileName));
    }

    // Le sens de lecture est inversé si le curseur a été ouvert dans l'autre sens.

    if (!cursor.isForward()) {
      firstUsed = !first;
    }

    if (cursor.getStateCounter() < stateCounter) {
      cursor.setStateCounter(stateCounter);

      cursor.setPosition(-1);
      cursor.setForward(first);

      if (savedFlag) {
        if (previousValues != null) {
          cursor.setStartValues(previousValues);
        } else {
          cursor.setStartValues(currentValues);
        }
      }

    } else {
      Object[] values = null;

      if (count == 1) {
        if (firstUsed) {
          values = cursor.readNext(this);
        } else {
          values = cursor.readPrevious(this);
        }
      } else {
        if (firstUsed) {
          values = cursor.skipForward((int) count, this);
        } else {
          values = cursor.skipBackward((int) count, this);
        }
      }

      if (values != null) {
        setCurrentValues(values, start);
        return true;
      } else if (cursor.isExhausted() && cursor.isEndReached()) {
        return false;
      } else if ((firstUsed && cursor.isEndReached())
          || (!firstUsed && cursor.getRow() == 0)
          || (cursor.isBeginReached() && !cursor.isComplete())) {

        if (cursor.getSearchValue() == null
            && cursor.getRows() != null
            && cursor.getRows().length > 0
            && (firstUsed || cursor.getRow() != 0 || cursor.isScrolled())) {
          return false;
        }

        cursor.setStateCounter(stateCounter);
        cursor.setPosition(-1);
        cursor.setForward(first);

      } else {
        cursor.setStateCounter(stateCounter);
        cursor.setPosition(-1);
        cursor.setForward(first);

      }

    }

    cursor.setDirty(false);

    HyperFileConnection con = getConnection("", true, true); //$NON-NLS-1$

    if (con == null)
      return false;

    String requete;

    String fileName = con.getDriver().getColumnList(this);

    String fieldName = getFieldSqlName(field, cursor.isForward());

    String whereClause = ""; //$NON-NLS-1$
    String orderByFields = ""; //$NON-NLS-1$

    Object[] sortedFields = getSortedFields(field);

    if (sortedFields != null && sortedFields.length > 0) {

      // Construction de la clause de positionnement.

      Object[] values = null;

      if (cursor.getStartValues() == null) {
        values = currentValues;
      } else {
        values = cursor.getStartValues();
      }

      whereClause = buildUpdateClause(sortedFields,
          cursor.isForward(), values);

      // Ajoute le filtre éventuel.

      if (filter != null && filter.isActive() && field.isFiltered()) {
        whereClause = new StringBuffer(whereClause).append(messages[1]).append(filter.getSql()).toString();
      }

      orderByFields = buildFieldList(sortedFields, cursor.isForward());
    }

    long pos = 0;

    if (count > 1) {
      cursor.setCacheable(false);

      if (count <= 100) {
        pos = count - 1;
      } else {
        pos = 100;
      }
    }

    if (count > 1) {
      long decalage = count - pos - 1;
      long limit = cursor.getFetchSize();

      HyperFileQuery handler = con.getDriver();

      if (handler.supportsOffset()) {
        requete = handler.buildRangeClause(fileName, fieldName, whereClause, orderByFields,
            decalage, limit, getDefaultField().getSqlName(), first);
      } else {
        if (decalage == 0) {
          requete = handler.buildSelect(fileName, fieldName, whereClause, orderByFields,
              (int) limit);
        } else {
          // Lit d'abord les valeurs de la clé de positionnement à la position demandée.

          StringBuffer fields = new StringBuffer(" "); //$NON-NLS-1$

          for (int i = 0; i < sortedFields.length; i++) {
            if (i > 0) {
              fields.append(messages[12]);
            }
            fields.append(((ChampHF) sortedFields[i]).getSqlName());
          }

          if (!commitStatement(handler.buildSelect(fields.toString(), fieldName, whereClause,
              orderByFields, (int) decalage), con, true)) {
            return false;
          }

          Object[] keyValues = handler.fetchRows(sortedFields, this.fields.size(), (int) decalage);

          if (keyValues == null) {

            trouve = false;
            enDehors = true;

            if (handler.getErrorCode() != 0) {
              reportError(con, ""); //$NON-NLS-1$
            }

            return false;
          }

          requete = handler.buildSelect(fileName, fieldName,
              this.buildUpdateClause(sortedFields, first, keyValues),
              orderByFields, (int) limit);

        }

      }

    } else {
      requete = con.getDriver().buildSelect(fileName, fieldName, whereClause, orderByFields,
          cursor.getFetchSize());
    }

    if (!commitStatement(requete, con, true)) {
      return false;
    }

    int readCount1 = cursor.getFetchSize();

    int readCount2 = con.getDriver().readRecords(this, cursor);

    if (readCount2 < readCount1) {

      if (readCount2 <= 0) {
        if (readCount2 == -1) {
          reportError(con, ""); //$NON-NLS-1$
        }
        trouve = false;
        enDehors = true;
        return false;
      } else {
        cursor.setEndReached(true);

        if (readCount2 <= pos) {
          // fin de fichier atteinte avant la position demandée
          enDehors = true;
          return false;
        }
      }
    }

    if (pos > 0) {
      cursor.setPosition((int) (pos - 1));
    }

    Object[] values = cursor.readNext(this);

    if (values == null) {
      return false;
    } else {
      setCurrentValues(values, start);
      return true;
    }
  }

  private boolean navigateRecordWithCount(ChampHF field, boolean first,
      boolean start, long count, int fieldToUse) {
    IWDHF_RMI hf = getRemoteHandle();

    boolean ok = false;
    WDStructureHF struct = null;

    try {
      if (accessMode == 2) {

        if (count == 1) {
          if (start) {
            struct = hf.HLitSuivantPrecedent(first, fileId, field.getIndex(), fieldToUse);
          } else {
            struct = hf.HSuivantPrecedent(first, fileId, field.getIndex(), fieldToUse);
          }
        } else {
          struct = hf.HAvanceRecule(first, fileId, field.getIndex(), count, fieldToUse);
        }

        ok = applyStructure(struct, true);
      } else {
        long id = field.getIdRubrique();

        if (count == 1) {
          if (start) {
            try {
              ok = getHF().readNextPrevious(first, fileId, id, fieldToUse);
            } catch (IllegalArgumentException e) {
              id = getHF().getIdRubriqueHF(fileId, field.getName());
              field.setIdRubrique(id);

              ok = getHF().readNextPrevious(first, fileId, id, fieldToUse);
            }
          } else {
            try {
              ok = getHF().nextPrevious(first, fileId, id, fieldToUse);
            } catch (IllegalArgumentException e) {
              id = getHF().getIdRubriqueHF(fileId, field.getName());
              field.setIdRubrique(id);

              ok = getHF().nextPrevious(first, fileId, id, fieldToUse);
            }

          }
        } else {
          try {
            ok = getHF().skip(first, fileId, id, count, fieldToUse);
          } catch (IllegalArgumentException e) {
            id = getHF().getIdRubriqueHF(fileId, field.getName());
            field.setIdRubrique(id);

            ok = getHF().skip(first, fileId, id, count, fieldToUse);
          }
        }

        if (start) {
          loadBufferValues();
        }

        trouve = getHF().isAtStart(fileId);
        enDehors = getHF().isAtEnd(fileId);

      }

      if (!ok) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

    } catch (RemoteException e) {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    }

    return ok;
  }

  /**
   * Recherche une valeur sur une rubrique.
   *
   * @param field le descripteur de rubrique de la rubrique à utiliser.
   * @param value la valeur à trouver.
   * @param first détermine le sens de lecture.
   * @param start <code>true</code> si le buffer doit être mis à jour.
   *
   * @return <code>true</code> si la recherche s'est correctement déroulée ; <code>false</code>
   * dans le cas contraire. L'enregistrement trouvé est accessible à travers la fonction
   * {@link #getCurrentValues}.
   * @see #getCurrentValues
   */
  public boolean searchRecord(ChampHF field, WDObjet value, boolean first,
      boolean start, int fieldToUse) {

    boolean keyCompare = ((fieldToUse & 0x1000) != 4096);
    boolean lastKey = ((fieldToUse & 0x200000) == 2097152);

    if (keyCompare == false && value.getString().equals("")) { //$NON-NLS-1$
      if (lastKey) {
        fieldToUse -= 2097152;
      }

      return this.seekRecord(field, first, start, fieldToUse - 4096);
    }

    if (field == null)
      return false;

    if (isAccesRMI()) {
      return searchRecordRemote(field, value, first, start, fieldToUse);
    }

    String keyValue = field.toKeyValue(value).toString();
    boolean useFieldDescription = ((fieldToUse & 0x2000) == 8192);
    boolean noFilter = ((fieldToUse & 0x4000) == 16384);

    RecordCursor cursor = field.getCursor();

    if (cursor != null) {
      if (!useFieldDescription) {
        cursor.setStateCounter(stateCounter);
        field.setCursor((RecordCursor) null);
      } else {
        boolean sameValue = keyValue.equalsIgnoreCase(cursor.getSearchValue());

        if (sameValue && cursor.isValueSearch() && cursor.isKeyCompare() == keyCompare
            && (first == cursor.isForward() || cursor.isEndReached())) {

          Object[] values = null;

          if (first == cursor.isForward()) {
            values = cursor.readFirst(this);
          } else {
            values = cursor.readLast(this);
          }

          if (values != null) {
            setCurrentValues(values, start);
            return true;
          } else {
            return false;
          }
        }
      }
    }

    HyperFileConnection con = getConnection("", true, true); //$NON-NLS-1$

    if (con == null)
      return false;

    String fileName = con.getDriver().getColumnList(this);

    String fieldName = getFieldSqlName(field, first);

    StringBuffer whereClause = new StringBuffer(messages[4]);
    String orderByFields = ""; //$NON-NLS-1$

    if (field.isComposite()) {

      if (keyValue.startsWith(String.valueOf((char) 0x02))) {
        String[] fieldInfos = new String[2];

        if (keyCompare) {
          whereClause.append("(").append(buildConditionFromKey(keyValue, 1, first, true, fieldInfos)).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
          whereClause.append("(").append(buildConditionFromKey(keyValue, 2, first, true, fieldInfos)).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (fieldInfos[0] != null) {
          ChampHF field2 = findField(fieldInfos[0]);
          whereClause.append(messages[3]).append(
              this.buildCondition(field2,
                  fieldInfos[1], 4, first, true, false));
        }
      } else {
        ChampHF field2 = (ChampHF) fields.get(field.getFirstComponentKey());

        if (keyCompare) {
          whereClause.append(this.buildCondition(field2,
              keyValue, 1, first, true, false));
        } else {
          whereClause.append(this.buildCondition(field2,
              keyValue, 2, first, true, false));
        }
        whereClause.append(messages[3]).append(this.buildCondition(field2,
            keyValue, 4, first, true, false));
      }
    } else {
      if (keyCompare) {
        whereClause.append(buildCondition(field, keyValue, 1, first, true, false));
      } else {
        whereClause.append(buildCondition(field, keyValue, 2, first, true, false));
      }

      whereClause.append(messages[3]).append(buildCondition(field, keyValue, 4, first, true, false));
    }

    whereClause.append(")"); //$NON-NLS-1$

    if ((filter != null && filter.isActive() && field.getName().equals(filter.getFieldName()))
        || (noFilter && filter != null)) {
      field.setFiltered(true);
      whereClause.append(messages[1]).append(filter.getSql());
    } else if (filter != null && !field.getName().equals(filter.getFieldName())) {
      field.setFiltered(false);
    }

    Object[] sortedFields = getSortedFields(field);

    if (sortedFields != null) {
      orderByFields = buildFieldList(sortedFields, first);
    }

    RecordCursor newCursor = new RecordCursor(field, stateCounter, keyValue,
        keyCompare, lastKey);

    if (!commitStatement(con.getDriver().buildSelect(fileName, fieldName, whereClause.toString(),
        orderByFields, newCursor.getFetchSize()), con, true)) {
      return false;
    }

    field.setCursor(newCursor);

    newCursor.setForward(first);

    int readCount1 = newCursor.getFetchSize();

    int readCount2 = con.getDriver().readRecords(this, newCursor);

    if (readCount2 < readCount1) {
      if (readCount2 <= 0) {
        if (readCount2 == -1) {
          reportError(con, ""); //$NON-NLS-1$
        }
        trouve = false;
        enDehors = true;
        return false;
      } else {
        newCursor.setEndReached(true);
      }
    }

    Object[] values = newCursor.readFirst(this);

    if (values == null) {
      return false;
    } else {
      setCurrentValues(values, start);
      return true;
    }
  }

  private boolean searchRecordRemote(ChampHF field, WDObjet value,
      boolean first, boolean start, int fieldToUse) {
    IWDHF_RMI hf = getRemoteHandle();

    boolean ok = false;
    WDStructureHF struct = null;

    try {
      if (accessMode == 2) {

        if (start) {
          if (value.isMemoBinaire()) {
            struct = hf.HLitRecherchePremierDernierBin(first,
                fileId,
                field.getIndex(),
                ((WDChaine) value).getDonneeBinaire(),
                fieldToUse);
          } else {
            struct = hf.HLitRecherchePremierDernier(first,
                fileId,
                field.getIndex(),
                value.getString(),
                fieldToUse);
          }
        } else {
          if (value.isMemoBinaire()) {
            struct = hf.HRecherchePremierDernierBin(first,
                fileId,
                field.getIndex(),
                ((WDChaine) value).getDonneeBinaire(),
                fieldToUse);
          } else {
            struct = hf.HRecherchePremierDernier(first,
                fileId,
                field.getIndex(),
                value.getString(),
                fieldToUse);
          }
        }

        ok = applyStructure(struct, struct.isOk());
      } else {
        long id = field.getIdRubrique();

        if (start) {

          try {
            ok = getHF().readSearchFirstLast(first, fileId, id, value, fieldToUse);
          } catch (IllegalArgumentException e) {
            id = getHF().getIdRubriqueHF(fileId, field.getName());
            field.setIdRubrique(id);

            ok = getHF().readSearchFirstLast(first, fileId, id, value, fieldToUse);
          }
        } else {
          try {
            ok = getHF().searchFirstLast(first, fileId, id, value, fieldToUse);
          } catch (IllegalArgumentException e) {
            id = getHF().getIdRubriqueHF(fileId, field.getName());
            field.setIdRubrique(id);

            ok = getHF().searchFirstLast(first, fileId, id, value, fieldToUse);
          }
        }

        if (ok && start) {
          loadBufferValues();
        }

        trouve = getHF().isAtStart(fileId);
        enDehors = getHF().isAtEnd(fileId);

      }

      if (!ok) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

    } catch (RemoteException e) {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    }

    return ok;
  }

  /**
   * Crée le fichier HyperFile.
   *
   * @param siInexistant <code>true</code> pour ne créer le fichier que s'il n'existe pas déjà.
   *
   * @return <code>true</code> si l'opération s'est correctement déroulée ; <code>false</code>
   * dans le cas contraire.
   */
  public boolean cree(String data, String admin, String connDistante,
      int taille, boolean siInexistant) {
    if (!reset())
      return false;

    if (isAccesRMI()) {

      boolean res = false;
      try {
        if (siInexistant) {
          res = getRemoteHandle().HCreationSiInexistant(getFileId(), data, admin,
              connDistante, taille);
        } else {
          res = getRemoteHandle().HCreation(getFileId(), data, admin, connDistante,
              taille);
        }

        if (!res) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return res;
    }

    HyperFileConnection con = getConnection("", true, false); //$NON-NLS-1$

    if (con == null)
      return false;

    HyperFileQuery handler = con.getDriver();

    if (!siInexistant) {
      if (!handler.executeStatement(handler.buildDropTable(fileName), false)) {
        reportError(con, ""); //$NON-NLS-1$
        return false;
      }
    } else {
      String requete = handler.buildSelect(messages[8],
          fileName,
          "", //$NON-NLS-1$
          "", //$NON-NLS-1$
          0);

      if (handler.executeStatement(requete, true)) {
        return true;
      }
    }

    if (!handler.executeBatch(handler.buildCreateScripts(this))) {
      reportError(con, ""); //$NON-NLS-1$
      return false;
    }

    currentValues = null;

    return true;
  }

  public boolean raz(ChampHF field) {
    if (bufferValues == null) {
      bufferValues = collectValues();
    }

    if (isAccesRMI())
      return resetFieldRemote(field);

    if (field == null) {
      bufferValues = collectValues();
    } else {
      bufferValues[field.getIndex()] = field.getDefaultValue();
    }

    return true;
  }

  private boolean resetFieldRemote(ChampHF field) {
    IWDHF_RMI hf = getRemoteHandle();

    boolean ok = false;
    WDStructureHF struct = null;

    try {
      if (accessMode == 2) {
        if (field == null) {
          struct = hf.HRazTous(fileId);
        } else {
          struct = hf.HRaz(fileId, field.getIndex());
        }

        if (struct != null) {
          ok = struct.isOk();

          if (ok) {
            if (field == null) {
              bufferValues = struct.getValues();
            } else {
              bufferValues[field.getIndex()] = struct.getValues()[field.getIndex()];
            }
          }
        }

        if (!ok) {
          WDAPIHF.traiterErreurHyperFile(hf);
        }

      } else {

        if (field == null) {
          ok = getHF().resetAll(fileId);

          if (ok) {
            loadBufferValues();
          }

        } else {
          long id = field.getIdRubrique();

          try {
            ok = getHF().resetField(fileId, id);
          } catch (IllegalArgumentException e) {
            id = getHF().getIdRubriqueHF(fileId, field.getName());
            field.setIdRubrique(id);

            ok = getHF().resetField(fileId, id);
          }

          if (ok) {
            bufferValues[field.getIndex()] = getHF().readFieldValue(fileId, field);
          }

        }
      }

      if (!ok) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

    } catch (RemoteException e) {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    }

    return ok;
  }

  public int getVersion() {
    if (isAccesRMI()) {
      int res = -1;

      try {
        res = getRemoteHandle().HVersion(fileId);
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      if (res < 0) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

      return res;
    }

    return 0;
  }

  public int verifyStructure(int mode) {
    if (isAccesRMI()) {
      int res = -1;

      try {
        res = getRemoteHandle().HVerifieStructure(fileId, mode);
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      if (res < 0) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

      return res;
    }

    return 524288;
  }

  /**
   * Sauvegarde la position courante dans le fichier HyperFile.
   *
   * @return un identifiant qui peut être utilisé lors d'un retour à la position sauvegardée,
   * ou -1 si l'opération échoue.
   * @see #restorePosition
   */
  public int saveCurrentPosition(ChampHF field) {
    if (isAccesRMI()) {
      int pos = -1;

      try {
        if (field == null) {
          pos = getRemoteHandle().HSauvePosition(fileId);
        } else {
          long id = field.getIdRubrique();

          try {
            pos = getRemoteHandle().HSauvePosition(fileId, id);
          } catch (IllegalArgumentException e) {
            field.refreshIdRubrique(getRemoteHandle(), fileId); id = field.getIdRubrique();

            pos = getRemoteHandle().HSauvePosition(fileId, id);
          }
        }

        if (pos != -1) {
          savePosition(new Integer(pos), SavedPosition.createRemote());
        } else {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return pos;
    }

    int pos = -1;

    SavedPosition position = new SavedPosition(this,
        trouve,
        enDehors,
        currentValues,
        filter);

    pos = GestionnaireHF.getInstance().nextPositionId();

    Integer id = new Integer(pos);

    savePosition(id, position);

    if (field != null) {
      field.setPositionId(id);
    } else {
      ChampHF champHF;

      for (Iterator t = fields.values().iterator(); t.hasNext();) {
        champHF = (ChampHF) t.next();
        champHF.setPositionId(id);
      }
    }

    return pos;
  }

  /**
   * Retourne à une position sauvegardée par {@link #saveCurrentPosition}.
   *
   * @return <code>true</code> si le retour à la position s'est correctement déroulé ;
   * <code>false</code> dans le cas contraire.
   * @see #saveCurrentPosition
   */
  public boolean restorePosition(int advancement, int fieldToUse) {
    Integer id = new Integer(advancement);

    SavedPosition savedPosition = getSavedPosition(id);

    if (savedPosition != null) {
      return restorePositionState(id, savedPosition, fieldToUse);
    } else {
      return false;
    }
  }

  public boolean restorePositionState(Integer id,
      SavedPosition savedPosition, int fieldToUse) {
    boolean ok = true;

    boolean useFilter = ((fieldToUse & 8) == 8);
    boolean preserve = ((2 & fieldToUse) == 2);

    if (savedPosition.isRemote()) {
      ok = returnToPosition(id.intValue(), fieldToUse);
    } else {
      enDehors = savedPosition.isEnDehors();
      trouve = savedPosition.isTrouve();

      setCurrentValues(savedPosition.getValues(), true);

      if (useFilter) {
        filter = savedPosition.getFilter();
      }

      ChampHF field;

      for (Iterator t = fields.values().iterator(); t.hasNext();) {
        field = (ChampHF) t.next();
        field.restoreCursor(id, stateCounter, preserve);

        if (useFilter && filter != null) {
          field.setFiltered(field.getName().equals(filter.getFieldName()));
        }
      }
    }

    if (!preserve) {
      savedPositions.remove(id);
    }

    return ok;
  }

  /**
   * Retourne à une position sauvegardée sur le fichier HyperFile.
   *
   * @return <code>true</code> si le retour à la position s'est correctement déroulé ;
   * <code>false</code> dans le cas contraire.
   * @see #saveCurrentPosition
   */
  public boolean returnToPosition(int advancement, int lock) {
    IWDHF_RMI hf = getRemoteHandle();

    boolean ok = false;

    try {
      if (accessMode == 2) {
        WDStructureHF struct = hf.HRetourPosition(fileId, advancement, lock);
        ok = applyStructure(struct, struct.isOk());
      } else {
        ok = getHF().returnToPosition(fileId, advancement, lock);

        if (ok) {
          loadBufferValues();
        }

        trouve = getHF().isAtStart(fileId);
        enDehors = getHF().isAtEnd(fileId);
      }

      if (!ok) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    } catch (RemoteException e) {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
    }

    return ok;
  }

  /**
   * Ajoute le contenu du buffer comme nouvel enregistrement.
   *
   * @return <code>true</code> en cas de succès ; <code>false</code> dans le cas contraire.
   */
  public boolean saveRecord(int option) {

    boolean noReset = ((option & 0x100) == 256)
        || ((option & 0x400) == 1024);
    boolean noLock = ((option & 0x40) == 64);

    if (bufferValues == null) {
      bufferValues = collectValues();
    }

    if (isAccesRMI()) {
      return insertRecordValues(option, noReset);
    }

    if (lockMode) {
      reportMessage(WDMSG.getMessageWithArg(messages[5], fileName));
    }

    boolean ok = insertValues(bufferValues, noReset);

    if (ok) {
      currentValues = copyValues(bufferValues);
    }

    if (ok) {
      advanceState(noLock);
    }

    return ok;
  }

  private boolean insertRecordValues(int option, boolean noReset) {
    IWDHF_RMI hf = getRemoteHandle();

    boolean ok = false;

    try {
      if (accessMode == 2) {

        WDStructureHF struct = new WDStructureHF();
        struct.setValues(bufferValues);

        if (keyField != null && !noReset) {

          WDStructureHF structUpdate = hf.HAjouteAvecMaj(struct,
              keyField.getIndex(),
              fileId,
              option);

          if (structUpdate != null) {
            ok = structUpdate.isOk();
            if (ok) {
              bufferValues[keyField.getIndex()] = structUpdate.getValues()[0];
            }
          }

        } else {
          ok = hf.HAjoute(struct, fileId, option);
        }

      } else {

        getHF().writeValues(fileId, fields.values().toArray(), bufferValues);

        ok = getHF().add(fileId, option);

        if (ok && !noReset && keyField != null) {
          try {
            if (keyField.getTypeHF() == 24) {
              bufferValues[keyField.getIndex()] = new Long(getHF().getLong(keyField.getIdRubrique()));
            } else {
              bufferValues[keyField.getIndex()] = new Integer(getHF().getInt(keyField.getIdRubrique()));
            }
          } catch (IllegalArgumentException e) {
            keyField.refreshIdRubrique(getRemoteHandle(), fileId);

            if (keyField.getTypeHF() == 24) {
              bufferValues[keyField.getIndex()] = new Long(getHF().getLong(keyField.getIdRubrique()));
            } else {
              bufferValues[keyField.getIndex()] = new Integer(getHF().getInt(keyField.getIdRubrique()));
            }
          }
        }
      }

      if (!ok) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    } catch (RemoteException e) {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
    }

    return ok;
  }

  /**
   * Modifie l'enregistrement courant avec le contenu du buffer.
   *
   * @return <code>true</code> si l'opération s'est correctement déroulée ;  <code>false</code>
   * dans le cas contraire.
   */
  public boolean modifyRecord(long key, int option) {

    boolean noReset = ((option & 0x100) == 256)
        || ((option & 0x400) == 1024);
    boolean noLock = ((option & 0x40) == 64);

    if (bufferValues == null) {

      WDAPIJava.lancerErreur(new StringBuffer(WDMSG.getMessageWithArg(messages[29], WDAPIHF.getDerniereFonctionHF()))
          .append("\n").append(WDMSG.getMessageWithArg(messages[27], fileName)).toString()); //$NON-NLS-1$

      return false;
    }

    if (isAccesRMI()) {
      return modifyRecordRemote(key, option);
    }

    if (key != 0) {
      reportMessage(WDMSG.getFormattedMessage(messages[28]));
    }

    if (lockMode) {
      reportMessage(WDMSG.getMessageWithArg(messages[5], fileName));
    }

    boolean ok = updateRecord(noReset);

    if (ok) {
      currentValues = copyValues(bufferValues);
      advanceState(noLock);
    }

    return ok;
  }

  private boolean modifyRecordRemote(long key, int option) {
    IWDHF_RMI hf = getRemoteHandle();

    boolean ok = false;

    try {
      if (accessMode == 2) {

        WDStructureHF struct = new WDStructureHF();
        struct.setValues(bufferValues);

        if (keyField != null) {
          WDStructureHF structUpdate = hf.HModifieAvecMaj(struct,
              keyField.getIndex(),
              fileId,
              key,
              option);

          if (structUpdate != null) {
            ok = structUpdate.isOk();

            if (ok) {
              bufferValues[keyField.getIndex()] = structUpdate.getValues()[0];
            }
          }
        } else {
          ok = hf.HModifie(struct, fileId, key, option);
        }
      } else {

        getHF().writeValues(fileId, fields.values().toArray(), bufferValues);

        ok = getHF().modify(fileId, key, option);

        if (ok && keyField != null) {
          try {
            if (keyField.getTypeHF() == 24) {
              bufferValues[keyField.getIndex()] = new Long(getHF().getLong(keyField.getIdRubrique()));
            } else {
              bufferValues[keyField.getIndex()] = new Integer(getHF().getInt(keyField.getIdRubrique()));
            }
          } catch (IllegalArgumentException e) {
            keyField.refreshIdRubrique(getRemoteHandle(), fileId);

            if (keyField.getTypeHF() == 24) {
              bufferValues[keyField.getIndex()] = new Long(getHF().getLong(keyField.getIdRubrique()));
            } else {
              bufferValues[keyField.getIndex()] = new Integer(getHF().getInt(keyField.getIdRubrique()));
            }
          }
        }

      }

      if (!ok) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    } catch (RemoteException e) {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
    }

    return ok;
  }

  /**
   * Supprime l'enregistrement courant du fichier HyperFile.
   *
   * @return <code>true</code> si l'enregistrement a correctement été supprimé ;
   * <code>false</code> dans le cas contraire.
   */
  public boolean deleteRecord(long key, int option) {
    boolean ok = false;

    if (isAccesRMI()) {
      try {
        ok = getRemoteHandle().HSupprime(fileId, key, option);

        if (!ok) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return ok;
    }

    if (key != 0) {
      reportMessage(WDMSG.getFormattedMessage(messages[28]));
      return false;
    }

    if (lockMode) {
      reportMessage(WDMSG.getMessageWithArg(messages[5], fileName));
    }

    if (currentValues == null) {
      reportMessage(WDMSG.getMessageWithArg(messages[27], fileName));
      return false;
    }

    ok = deleteCurrentRecord();

    if (ok) {
      if (currentField != null && currentField.getCursor() != null) {
        currentField.getCursor().invalidate();
      }
    }

    return ok;
  }

  /**
   * Change la rubrique de parcours.
   *
   * @param field le descripteur de rubrique à utiliser.
   *
   * @return <code>true</code> si l'opération s'est correctement déroulée ; <code>false</code>
   * dans le cas contraire.
   */
  public boolean changeKey(ChampHF field, int filterMode) {
    boolean res = false;

    if (isAccesRMI()) {
      try {
        long id = field.getIdRubrique();
        try {
          res = getRemoteHandle().HChangeCle(fileId, id, filterMode);
        } catch (IllegalArgumentException e) {
          field.refreshIdRubrique(getRemoteHandle(), fileId); id = field.getIdRubrique();

          res = getRemoteHandle().HChangeCle(fileId, id, filterMode);
        }

      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      if (!res) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

      return res;
    }

    // L'ancien curseur de la rubrique ne sert plus.

    if (field.getCursor() != null) {
      field.getCursor().setStateCounter(stateCounter);
    }

    field.setCursor(new RecordCursor(field, stateCounter));

    if (filterMode == 16384 && filter != null) {
      field.setFiltered(true);
    }

    return true;
  }

  /**
   * Force l'écriture du fichier HyperFile.
   */
  public void forceWrite() {
    if (isAccesRMI()) {
      try {
        getRemoteHandle().HForceEcriture(fileId);
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }
    }
  }

  public int setMode(int paramHF, int new_value) {
    if (isAccesRMI()) {
      try {
        getRemoteHandle().HMode(fileId, paramHF, new_value);
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }
    }
    return 1031;
  }

  public boolean loadBlob(ChampHF field, File file) {
    if (bufferValues == null) {
      bufferValues = collectValues();
    }

    if (field.getTypeHF() != 30) {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(
          messages[29],
          new StringBuffer(WDAPIHF.getDerniereFonctionHF())
              .append("\n").append(WDMSG.getMessageWith2Args(messages[50], field.getName(), fileName)).toString())); //$NON-NLS-1$
    }

    if (file == null) {
      bufferValues[field.getIndex()] = field.getDefaultValue();
      return true;
    }

    try {
      FileInputStream stream = new FileInputStream(file);

      WDChaine chaineContenu = new WDChaine(stream);
      bufferValues[field.getIndex()] = chaineContenu;
      return true;
    } catch (FileNotFoundException e) {
      WDAPIJava.lancerErreur(
          WDMSG.getMessageWithArg(
              messages[29],
              new StringBuffer(WDAPIHF.getDerniereFonctionHF()).append("\n").append(WDMSG.getMessageWithArg(messages[51], file.getParent())).toString())); //$NON-NLS-1$
      return false;
    }
  }

  /**
   * Renvoie la position de l'enregistrement courant en millièmes, ou -1.
   */
  public int getPercentPosition(ChampHF field, int inViewMode) {
    if (field == null)
      return -1;

    if (isAccesRMI()) {

      int pos = -1;

      try {
        long id = field.getIdRubrique();
        try {
          pos = getRemoteHandle().HPositionCourante(fileId, id, inViewMode);
        } catch (IllegalArgumentException e) {
          field.refreshIdRubrique(getRemoteHandle(), fileId); id = field.getIdRubrique();

          pos = getRemoteHandle().HPositionCourante(fileId, id, inViewMode);
        }

        if (pos == -1) {
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        }

      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return pos;
    }

    if (currentValues == null) {
      reportMessage(WDMSG.getMessageWithArg(messages[27], fileName));
      return -1;
    }

    RecordCursor cursor = field.getCursor();

    if (cursor == null) {
      reportMessage(WDMSG.getMessageWith2Args(messages[17], field.getName(), fileName));
    }

    long total = countRecords(0, "", field, true); //$NON-NLS-1$

    if (total == 0) {
      return -1;
    }

    int pos = countRecordsBefore(field, currentValues, true, null);

    if (pos == -1) {
      return -1;
    }

    long result = Math.round((double) (pos * 1000) / total);

    return (int) result;
  }

  /**
   * Spécifie un filtre sur le fichier HyperFile, à partir de bornes sur une rubrique et/ou
   * d'une condition.
   *
   * @return le nom de la rubrique de parcours du filtre.
   */
  public String filter(ChampHF filterField, WDObjet fieldValue, WDObjet rangeMax,
      String whereClause) {

    if (isAccesRMI()) {

      if (rangeMax == null || rangeMax.isValeurNull()) {
        rangeMax = fieldValue;
      }

      String result = null;
      try {

        if (filterField != null) {
          long id = filterField.getIdRubrique();

          try {
            result = getRemoteHandle().HFiltre(fileId,
                id,
                fieldValue,
                rangeMax,
                whereClause);

          } catch (IllegalArgumentException e) {
            filterField.refreshIdRubrique(getRemoteHandle(), fileId); id = filterField.getIdRubrique();

            result = getRemoteHandle().HFiltre(fileId,
                id,
                fieldValue,
                rangeMax,
                whereClause);

          }
        } else {
          result = getRemoteHandle().HFiltre(fileId, whereClause);
        }

        if (result != null && !result.equals("")) //$NON-NLS-1$
        {
          findField(result).setFiltered(true);

          String filterMin, filterMax;
          filterMin = ""; //$NON-NLS-1$
          filterMax = ""; //$NON-NLS-1$

          if (fieldValue != null && !fieldValue.isValeurNull()) {
            filterMin = fieldValue.getString();
          }

          if (rangeMax != null && !rangeMax.isValeurNull()) {
            filterMax = rangeMax.getString();
          }

          filter = new FilterState("", whereClause, result, filterMin, filterMax);//$NON-NLS-1$
        }
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      if (result == null || result.equals("")) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

      return result;
    }

    StringBuffer expression = new StringBuffer(""); //$NON-NLS-1$
    ChampHF activeField = null;

    if (filterField != null && fieldValue != null && !fieldValue.isValeurNull()) {
      String value = fieldValue.getString();

      expression.append("("); //$NON-NLS-1$

      value = value.replaceAll(String.valueOf((char) 0),
          filterField.getMinValue().toString());
      value = value.replaceAll(String.valueOf((char) 255),
          filterField.getMaxValue().toString());

      if (rangeMax != null && !rangeMax.isValeurNull()) {
        String value2 = rangeMax.getString();

        if (value.startsWith(String.valueOf((char) 2))) {
          expression.append(buildConditionFromNames(value, 16, true, null));
        } else {
          expression.append(this.buildSimpleCondition(filterField,
              value,
              16,
              true,
              false));
        }

        expression.append(messages[1]);

        value2 = value2.replaceAll(String.valueOf((char) 0),
            filterField.getMinValue().toString());
        value2 = value2.replaceAll(String.valueOf((char) 255),
            filterField.getMaxValue().toString());

        if (value2.startsWith(String.valueOf((char) 2))) {
          expression.append(buildConditionFromNames(value2,
              32,
              true,
              null));
        } else {
          expression.append(this.buildSimpleCondition(filterField,
              value2,
              32,
              true,
              false));
        }
      } else {
        if (value.startsWith(String.valueOf((char) 2))) {
          expression.append(buildConditionFromNames(value,
              1,
              true,
              null));
        } else {
          expression.append(this.buildSimpleCondition(filterField,
              value,
              1,
              true,
              false));
        }
      }
      expression.append(")"); //$NON-NLS-1$

      activeField = filterField;
    }

    if (!whereClause.equals("")) { //$NON-NLS-1$
      LinkedList browseFields = new LinkedList();

      String requete = parseExpression(whereClause, browseFields);

      if (requete.equals("")) {
        return ""; //$NON-NLS-1$
      }

      if (!expression.toString().equals("")) { //$NON-NLS-1$
        expression.append(messages[31]).append(requete).append(")"); //$NON-NLS-1$
      } else {
        expression.append("(").append(requete).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
      }

      String field;

      ChampHF hfField;

      for (Iterator t = browseFields.iterator(); t.hasNext();) {
        field = t.next().toString();

        String fieldName = WDAPIChaine.supprimerAccent(field.toLowerCase());
        hfField = (ChampHF) fields.get(fieldName);

        if (hfField == null) {
          reportMessage(WDMSG.getMessageWith2Args(messages[26], fileName, field));
        }

      }

      HyperFileConnection con = getConnection("", true, true); //$NON-NLS-1$

      if (con == null)
        return ""; //$NON-NLS-1$

      String sql = con.getDriver().buildSelect(messages[8],
          getFieldSqlName(null, true), new StringBuffer(messages[2]).append(expression.toString()).toString(),
          "", //$NON-NLS-1$
          1);

      if (!con.getDriver().executeStatement(sql, false)) {
        reportMessage(WDMSG.getFormattedMessage(messages[30]));
      }

      if (activeField == null) {
        if (!browseFields.isEmpty()) {
          activeField = findField(browseFields.get(0).toString());

          Iterator it = browseFields.iterator();

          while (it.hasNext()) {
            hfField = findField(it.next().toString());

            if (hfField.isAutoId()) {
              // Rubrique clé.
              activeField = hfField;
              break;
            }

            // Rubrique de meilleur rang.

            if (hfField.getKeyRank() > activeField.getKeyRank()) {
              activeField = hfField;
            }
          }

          if (activeField.isMemo()) {
            // Une rubrique mémo ne peut pas servir au parcours.

            activeField = getDefaultField();
          }

        }

        else {
          activeField = getDefaultField();
        }
      }
    }

    String activeFieldName = ""; //$NON-NLS-1$

    if (activeField != null) {

      activeFieldName = activeField.getName();
      activeField.setFiltered(true);

      String fieldMin, fieldMax;
      fieldMin = ""; //$NON-NLS-1$
      fieldMax = ""; //$NON-NLS-1$

      if (fieldValue != null && !fieldValue.isValeurNull()) {
        fieldMin = fieldValue.getString();
      }

      if (rangeMax != null && !rangeMax.isValeurNull()) {
        fieldMax = rangeMax.getString();
      }

      filter = new FilterState(expression.toString(), whereClause, activeFieldName,
          fieldMin, fieldMax);
    }

    return activeFieldName;

  }

  /**
   * Création d'un filtre sur les valeurs particulière d'une rubrique
   *
   * @param filterField rubrique associée au filtre
   * @param propertyFilter propriété de filtrage pour chaque valeurs
   * @param tabValue valeur des valeurs des rubriques
   * @return le nom de la rubrique filtrée
   */
  public String filterByValues(ChampHF filterField,
      int propertyFilter,
      String[] tabValue) {
    StringBuffer filtreSQL = new StringBuffer(""); //$NON-NLS-1$

    if (filterField.isComposite()) {

      int nbField = Math.min(tabValue.length, filterField.getComponentCount());

      ChampHF field;
      Iterator it = filterField.getComponentNames();

      for (int i = 0; i < nbField; i++) {
        if (i > 0) {
          filtreSQL.append(messages[1]);
        }

        field = findField((String) it.next());

        filtreSQL.append(this.buildSimpleCondition(field, tabValue[i],
            propertyFilter, true, false));
      }
    } else {
      filtreSQL.append(this.buildSimpleCondition(filterField, tabValue[0],
          propertyFilter, true, false));
    }

    if (isAccesRMI()) {

      String res = null;

      try {
        long id = filterField.getIdRubrique();
        try {
          if (propertyFilter == 1) {
            res = getRemoteHandle()
                .HFiltreIdentique(fileId, id, tabValue);
          } else if (propertyFilter == 2) {
            res = getRemoteHandle()
                .HFiltreCommencePar(fileId, id, tabValue);
          } else {
            res = getRemoteHandle().HFiltre(fileId, filtreSQL
                .append("") //$NON-NLS-1$
                .toString());
          }
        } catch (IllegalArgumentException e) {
          filterField.refreshIdRubrique(getRemoteHandle(), fileId); id = filterField.getIdRubrique();

          if (propertyFilter == 1) {
            res = getRemoteHandle()
                .HFiltreIdentique(fileId, id, tabValue);
          } else if (propertyFilter == 2) {
            res = getRemoteHandle()
                .HFiltreCommencePar(fileId, id, tabValue);
          } else {
            res = getRemoteHandle().HFiltre(fileId, filtreSQL
                .append("") //$NON-NLS-1$
                .toString());
          }
        }

      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      if (res != null && !res.equals("")) {
        filter = new FilterState("", "", res, null, null); //$NON-NLS-1$ //$NON-NLS-2$
      } else {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
      }

      return res;
    }

    filter = new FilterState(filtreSQL.append("") //$NON-NLS-1$
        .toString(), "", filterField.getName(), null, null); //$NON-NLS-1$
    return filterField.getName();
  }

  /**
   * Création d'un filtre sur une valeur particulière d'une rubrique
   *
   * @param filterField rubrique associée au filtre
   * @param propertyFilter propriété de filtrage
   * @param objet valeur de la rubrique
   * @return le nom de la rubrique filtrée
   */
  public String filterByObject(ChampHF filterField,
      int propertyFilter,
      WDObjet objet) {

    if (!filterField.isComposite() || !objet.isMemoBinaire() || !isAccesRMI()) {

      String[] tabVal = new String[] {
          objet.getString()
      };

      return filterByValues(filterField, propertyFilter, tabVal);
    }

    String res = null;

    try {
      long id = filterField.getIdRubrique();
      try {
        if (propertyFilter == 1) {
          res = getRemoteHandle().HFiltreIdentiqueBin(
              fileId,
              id,
              ((WDChaine) objet).getDonneeBinaire());
        } else if (propertyFilter == 2) {
          res = getRemoteHandle().HFiltreCommenceParBin(
              fileId,
              id,
              ((WDChaine) objet).getDonneeBinaire());
        } else {
          String[] tabVal = new String[] {
              objet.getString()
          };

          return filterByValues(filterField, propertyFilter, tabVal);
        }

      } catch (IllegalArgumentException e) {
        filterField.refreshIdRubrique(getRemoteHandle(), fileId); id = filterField.getIdRubrique();

        if (propertyFilter == 1) {
          res = getRemoteHandle().HFiltreIdentiqueBin(
              fileId,
              id,
              ((WDChaine) objet).getDonneeBinaire());
        } else if (propertyFilter == 2) {
          res = getRemoteHandle().HFiltreCommenceParBin(
              fileId,
              id,
              ((WDChaine) objet).getDonneeBinaire());
        }
      }

    } catch (RemoteException e) {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
    } catch (WDJNIException e) {
      WDAPISQL.erreurJNI(e);
    }

    if (res != null && !res.equals("")) {
      filter = new FilterState("", "", res, null, null); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
    }

    return res;
  }

  /**
   * Construit la valeur d'une clé composée à partir des valeurs de ses composantes.
   *
   * @param firstField la rubrique clé composée
   * @param value les valeurs des composantes
   * @return la valeur de la clé construite
   */
  public WDChaine buildKeyValue(ChampHF firstField, String[] value) {
    if (isAccesRMI()) {

      WDChaine res = null;

      try {
        long id = firstField.getIdRubrique();
        try {
          res = getRemoteHandle().HConstruitValCle(fileId, id, value);
        } catch (IllegalArgumentException e) {
          firstField.refreshIdRubrique(getRemoteHandle(), fileId); id = firstField.getIdRubrique();

          res = getRemoteHandle().HConstruitValCle(fileId, id, value);
        }

      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      if (res == null) {
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        return new WDChaine();
      }

      return res;
    }

    StringBuffer keyValue = new StringBuffer(String.valueOf((char) 2));

    ChampHF currentField;

    int nbField = Math.min(value.length, firstField.getComponentCount());

    Iterator it = firstField.getComponentNames();

    for (int i = 0; i < nbField; i++) {
      if (i > 0) {
        keyValue.append((char) 29);
      }

      currentField = findField((String) it.next());
      // Remplace les caractères spéciaux (\0 et \255).
      value[i] = value[i].replaceAll(String.valueOf((char) 0),
          currentField.getMinValue().toString());
      value[i] = value[i].replaceAll(String.valueOf((char) 255),
          currentField.getMaxValue().toString());

      keyValue.append(currentField.getSqlName())
          .append((char) 31)
          .append(value[i]);
    }

    return new WDChaine(keyValue.toString());
  }

  public String listRubriques(String sVide, String sourceField,
      int propertyField) {

    if (isAccesRMI()) {

      String lstRub = ""; //$NON-NLS-1$

      try {
        lstRub = getRemoteHandle().HListeRubrique(fileId, sVide, sourceField,
            propertyField);
      } catch (RemoteException e) {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
      } catch (WDJNIException e) {
        WDAPISQL.erreurJNI(e);
      }

      return lstRub;
    }

    boolean libelle = (propertyField & 4) == 4;
    boolean inViewMode = (propertyField & 8) == 8;
    boolean shortViewAbb = (propertyField & 0x80) == 128;
    boolean useRealAlbel = (propertyField & 0x2000) == 8192;
    boolean noOrder = (propertyField & 0x10) == 16;
    boolean withOutKeyField = (propertyField & 2) == 2;
    boolean titleCouvered = (propertyField & 0x20) == 32;
    boolean onlyMemo = (propertyField & 0x40) == 64;
    boolean translateLibelle = (propertyField & 0x100) == 256;

    if (!translateLibelle && !noOrder && !libelle && !inViewMode
        && !withOutKeyField && !titleCouvered) {
      translateLibelle = true;
    }

    ChampHF field;

    ArrayList resultat = new ArrayList();

    for (Iterator t = fields.values().iterator(); t.hasNext();) {
      field = (ChampHF) t.next();

      if (field.isComposite()) {
        if (inViewMode | titleCouvered) {
          resultat.add(field.describe(shortViewAbb, useRealAlbel));
        }
      } else if (field.isMemo()) {

        if (noOrder | titleCouvered | translateLibelle) {
          resultat.add(field.describe(shortViewAbb, useRealAlbel));
        }
      } else if (field.isKey()) {
        if (libelle | titleCouvered | translateLibelle) {
          resultat.add(field.describe(shortViewAbb, useRealAlbel));
        }
      } else {

        if (translateLibelle | titleCouvered | withOutKeyField) {
          resultat.add(field.describe(shortViewAbb, useRealAlbel));
        }
      }
    }

    if (onlyMemo) {
      Collections.sort(resultat);
    }

    StringBuffer lstColumns = new StringBuffer();
    Iterator it = resultat.iterator();
    int i = 0;

    while (it.hasNext()) {
      if (i > 0) {
        lstColumns.append(messages[75]);
      }
      lstColumns.append(it.next());
      i++;
    }

    return lstColumns.toString();
  }

  /**
   * Affecte aux rubriques de ce fichier les valeurs des rubriques d'un autre fichier
   * HyperFile.
   *
   * @param fileSource le descripteur de fichier HyperFile source.
   * @return <code>true</code> si au moins une rubrique a été affectée ; <code>false</code>
   * dans le cas contraire. En cas d'échec, un message d'erreur est généré.
   */
  public boolean copyValuesFrom(HyperFileFile fileSource,
      String libelleSource,
      String libelleDest,
      int mode) {
    boolean withBufferCurrentField = (mode & 0x800) == 2048;
    boolean copyAllField = (mode & 0x20) == 32;
    boolean ok = false;

    if (libelleSource == null) {
      ArrayList lstDestSansValeur = new ArrayList();

      WDObjet valeurSource = null;
      ChampHF field;
      ChampHF frzRubriqueSource;

      Iterator it = fields.values().iterator();

      while (it.hasNext()) {
        field = (ChampHF) it.next();

        frzRubriqueSource = fileSource.findField(field.getName());

        if (frzRubriqueSource != null) {
          // on exclut le champ clef des champs qu'on remplit
          if (field.isAutoId() && !withBufferCurrentField || field.isComposite()) {
            continue;
          }

          valeurSource = frzRubriqueSource.getValeur();
          if (valeurSource.isValeurNull() && !isNullSupported()) {
            if (field.isNumerique()) {
              valeurSource = new WDEntier();
            } else {
              valeurSource = new WDChaine();
            }
          }

          field.setValeur(valeurSource);
          ok = true;
          continue;
        }

        if (copyAllField) {
          lstDestSansValeur.add(field);
        }
      }

      if (!ok) {
        WDAPIJava.lancerErreur(
            new StringBuffer(WDMSG.getMessageWithArg(messages[29], WDMSG.getMessage(messages[39]))).append("\n") //$NON-NLS-1$
                .append(WDMSG.getMessageWith2Args(messages[35], getFileName(), fileSource.getFileName())).toString());
      }

      if (copyAllField) {
        it = lstDestSansValeur.iterator();

        while (it.hasNext()) {
          field = (ChampHF) it.next();
          field.setValeur(field.getDefaultValue().toString());
        }
      }

      return ok;
    }

    ArrayList lstSourceAff = null;
    ArrayList lstDestAff = null;
    ChampHF field;
    ChampHF frzRubriqueSource;

    if (libelleSource.equals("")) { //$NON-NLS-1$
      lstSourceAff = new ArrayList(fields.values());
    } else {

      String[] tLibelles = libelleSource.split(messages[37]);
      lstSourceAff = new ArrayList(tLibelles.length);

      int i;

      for (i = 0; i < tLibelles.length; i++) {
        lstSourceAff.add(requireField(
            WDAPIChaine.supprimerAccent(tLibelles[i].trim().toLowerCase())));
      }
    }

    if (libelleDest != null) {
      // Affectation position par position.

      if (libelleDest.equals("")) { //$NON-NLS-1$
        lstDestAff = new ArrayList(fileSource.getFields().values());
      } else {
        String[] tLibellesDest = libelleDest.split(messages[37]);

        lstDestAff = new ArrayList(tLibellesDest.length);

        for (int i = 0; i < tLibellesDest.length; i++) {
          lstDestAff.add(fileSource.requireField(
               WDAPIChaine.supprimerAccent(tLibellesDest[i].trim().toLowerCase())));
        }
      }

      if (lstDestAff == null || lstSourceAff.size() != lstDestAff.size()) {
        WDAPIJava.lancerErreur(
            new StringBuffer(WDMSG.getMessageWithArg(messages[29], WDMSG.getMessage(messages[39]))).append("\n") //$NON-NLS-1$
                .append(
                    WDMSG.getMessageWith2Args(messages[38], String.valueOf(lstSourceAff.size()),
                        String.valueOf(lstDestAff.size()))).toString());
      }
    }

    int i;
    WDObjet valeurSource = null;

    for (i = 0; i < lstSourceAff.size(); i++) {
      field = (ChampHF) lstSourceAff.get(i);

      if ((field.isAutoId()) && !withBufferCurrentField) {
        WDAPIJava.lancerErreur(
           new StringBuffer(WDMSG.getMessageWithArg(messages[29], WDMSG.getMessage(messages[39]))).append("\n") //$NON-NLS-1$
              .append(WDMSG.getMessageWith2Args(messages[34], getFileName(), field.getName())).toString());
      }

      if (field.isComposite()) {
        WDAPIJava.lancerErreur(
            new StringBuffer(WDMSG.getMessageWithArg(messages[29], WDMSG.getMessage(messages[39]))).append("\n") //$NON-NLS-1$
                .append(
                       WDMSG.getMessageWithArg(messages[36], field.getName())).toString());
      }

      frzRubriqueSource = null;

      if (lstDestAff == null) {
        frzRubriqueSource = fileSource.findField(field.getName());
      } else {
        frzRubriqueSource = (ChampHF) lstDestAff.get(i);
      }

      if (frzRubriqueSource != null) {
        valeurSource = frzRubriqueSource.getValeur();
        if (valeurSource.isValeurNull() && !isNullSupported()) {
          if (field.isNumerique()) {
            valeurSource = new WDEntier();
          } else {
            valeurSource = new WDChaine();
          }
        }

        field.setValeur(valeurSource);
        ok = true;
      } else if (copyAllField) {
        field.setValeur(field.getDefaultValue().toString());
      }
    }

    if (!ok) {
      WDAPIJava.lancerErreur(
         new StringBuffer(WDMSG.getMessageWithArg(messages[29], WDMSG.getMessage(messages[39]))).append("\n") //$NON-NLS-1$
            .append(
                WDMSG.getMessageWith2Args(messages[35], getFileName(), fileSource.getFileName())).toString());
    }

    if (copyAllField) {
      Iterator it = fields.values().iterator();

      while (it.hasNext()) {
        field = (ChampHF) it.next();

        if (lstSourceAff != null && lstSourceAff.contains(field)) {
          continue;
        }
        field.setValeur(field.getDefaultValue().toString());
      }
    }

    return ok;
  }

  WDHF getHF() {
    try {
      return (WDHF) getRemoteHandle();
    } catch (ClassCastException e) {
      WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(messages[40]));
    }
    return null;
  }

  public final boolean isAccesRMI() {
    return accessMode != 0;
  }

  public IWDHF_RMI getRemoteHandle() {

    if (remoteHandle == null) {

      ChampHF champHF;

      for (Iterator it = fields.values().iterator(); it.hasNext();) {
        champHF = (ChampHF) it.next();

        if (champHF.isUnsupported()) {
          WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(messages[33], champHF.getName(), fileName));
        }
      }

      remoteHandle = GestionnaireHF.getInstance().getAccesHF();

      try {

        if (remoteHandle.isDistant()) {

          WDRubriqueDescription[] tabFields = new WDRubriqueDescription[fields.size()];
          WDRubriqueDescription rubrique;

          for (Iterator it = fields.values().iterator(); it.hasNext();) {
            champHF = (ChampHF) it.next();

            rubrique = new WDRubriqueDescription();
            rubrique.setName(champHF.getName());
            rubrique.setType(champHF.getTypeHF());
            rubrique.setIndex(champHF.getIndex());

            tabFields[champHF.getIndex()] = rubrique;
          }

          fileId = remoteHandle.enregistrerFichier(fileName, tabFields);

          accessMode = 2;

        } else {

          fileId = getHF().getIdFichierHF(fileName);

          accessMode = 1;
        }

      } catch (RemoteException e) {
        WDAPIJava.lancerErreur(messages[32]);
      }
    }

    return remoteHandle;
  }

  private final void reportJdbcError(String sql, String table, int code,
      String name) {
    String connectionName = ""; //$NON-NLS-1$
    String dbName = ""; //$NON-NLS-1$

    HyperFileConnection connection = getConnection("", false, false); //$NON-NLS-1$

    if (connection != null) {
      connectionName = connection.getConnectionName();
      dbName = connection.getServer();
    }

    WDAPIHF.erreurAccesJDBC(sql, code, name, fileName, table, connectionName,
        dbName);
  }

  private final void reportMessage(String message) {
    reportJdbcError(message, "", 0, ""); //$NON-NLS-1$ //$NON-NLS-2$
  }

  public WDChaine getNom() {
    return new WDChaine(fileName);
  }

  public void setValeur(WDObjet val) {
    WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[25], fileName));
  }

  public WDObjet getValeur() {
    return new WDChaine(fileName);
  }

  public String getString() {
    return fileName;
  }

  public boolean isFichier() {
    return true;
  }

  public WDObjet getElement(String name) {
    ChampHF frzValue = resolveField(name);

    if (frzValue != null) {
      return frzValue;
    }

    WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(messages[26], name, fileName));

    return null;
  }

  public WDChaine getAbreviation() {
    String res = ""; //$NON-NLS-1$

    if (abbreviation != null) {
      res = abbreviation;
    }

    return new WDChaine(res);
  }

  public WDChaine getConnexion() {
    return new WDChaine(connectionName);
  }

  public void setConnexion(String s) {
    HyperFileConnection connection;
    connection = GestionnaireHF.getInstance().getConnexion(s);

    if (connection == null) {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[6], s));
    } else {
      reset();
      switchConnection(s); // HChangeConnexion : accès SQL ou HF selon la nouvelle connexion
    }
  }

  public WDChaine getBaseDeDonnees() {
    String res = ""; //$NON-NLS-1$

    HyperFileConnection connection;
    connection = getConnection(connectionName, false, false);

    if (connection != null) {
      res = connection.getDatabase();
    }

    return new WDChaine(res);
  }

  public WDChaine getConditionFiltre() {
    String res = ""; //$NON-NLS-1$
    if (filter != null && filter.isActive()) {
      res = filter.getCondition();
    }

    return new WDChaine(res);
  }

  public WDEntier getNbRubrique() {
    return new WDEntier(fields.size());
  }

  public WDEntier getNbRubriqueCle() {
    ChampHF champHF;
    int count = 0;
    for (Iterator it = fields.values().iterator(); it.hasNext();) {
      champHF = (ChampHF) it.next();
      if (champHF.isKey()) {
        count++;
      }
    }
    return new WDEntier(count);
  }

  public WDEntier getNbRubriqueMemo() {
    ChampHF champHF;
    int count = 0;
    for (Iterator it = fields.values().iterator(); it.hasNext();) {
      champHF = (ChampHF) it.next();
      if (champHF.isMemo()) {
        count++;
      }
    }
    return new WDEntier(count);
  }

  public WDBooleen getNullSupporte() {
    return new WDBooleen(isNullSupported());
  }

  public WDChaine getRubriqueFiltree() {

    String res = ""; //$NON-NLS-1$
    if (filter != null) {
      res = filter.getFieldName();
    }

    return new WDChaine(res);
  }

  public WDChaine getBorneMin() {
    String res = ""; //$NON-NLS-1$
    if (filter != null) {
      res = filter.getMin();
    }

    return new WDChaine(res);
  }

  public WDChaine getBorneMax() {
    String res = ""; //$NON-NLS-1$
    if (filter != null) {
      res = filter.getMax();
    }

    return new WDChaine(res);
  }

  public WDBooleen getFiltreAvecBornes() {
    return new WDBooleen(filter != null && filter.hasBounds());
  }

  public WDEntier getType() {
    return new WDEntier(72);
  }

  public String getMessageLecturePropieteInterdite(String nomChamp) {
    return WDMSG.getMessageWith2Args(messages[0], nomChamp, fileName);
  }

  public String getMessageAccesPropieteInterdite(String nomChamp) {
    return WDMSG.getMessageWith2Args(messages[41], nomChamp, fileName);
  }

  private static char[] charsOf(String s) {
    char[] result = s.toCharArray();
    if (result.length == 1)
      result[0] = (char) (result[0] ^ 0x5A);
    return result;
  }

  private static String textOf(char[] chars) {
    final int n = chars.length;
    char[] result = chars;
    for (int i = 0; i < n; i++) {
      result[i] = (char) (result[i] ^ (i % 5 == 0 ? 0x78 : (i % 5 == 1 ? 0x05 : (i % 5 == 2 ? 0x5E : (i % 5 == 3 ? 0x50 : 0x5A)))));
    }
    return new String(result).intern();
  }

}
