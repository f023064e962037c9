package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDTableauDynamique;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.ihm.SelectableListField;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.rmi.IWDServeurRMI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class WDAPISQL {

  public static void fermerConnexionsOuvertes() {
    if (connections != null) {
      Iterator iter = connections.values().iterator();
      while (iter.hasNext()) {
        DatabaseBase connexion = (DatabaseBase) iter.next();
        try {
          connexion.disconnect();
        } catch (WDException e) {
        }
      }
    }
  }

  // GESTION DES CONNEXIONS

  private static LinkedHashMap connections = null;

  private static Hashtable requests = null;

  private static DatabaseBase currentConnection = null;

  public static WDChaine Base = new WDChaine("");

  public static WDEntier Connexion = new WDEntier(0);

  public static WDChaine Erreur = new WDChaine(decodeString(toXorChars("\u0015ZK-C")));

  public static WDChaine MesErreur = new WDChaine("");

  public static WDBooleen EnDehors = new WDBooleen(false);

  public static WDEntier EnCours = new WDEntier(0);

  public static WDEntier NbCol = new WDEntier(0);

  public static WDEntier NbLig = new WDEntier(0);

  public static WDBooleen RecupEnCours = new WDBooleen(false);

  public static WDEntier Requete = new WDEntier(0);

  public static WDTableauDynamique TitreCol = new WDTableauDynamique(1, new int[] {1},
      0, 19);

  public static int counter = 0;

  public static WDEntier sqlConnecte(String alias, String utilisateur,
      String motPasse, String base, String type, String serveur, String chemin) {

    try {
      currentConnection = null;

      if (type.compareToIgnoreCase(encodedStrings[21]) == 0) {

        if (serveur == null || serveur.equals("")) {
          WDAPIJava
              .lancerErreur(WDMSG
                  .getMessageWithArg(
                      encodedStrings[4],
                      WDMSG
                          .getMessage(encodedStrings[19]))
                  + "\n"
                  + WDMSG.getMessageWithArg(
                      encodedStrings[22],
                      base));
        }

        currentConnection = new SqlConnection();
      } else {
        // connexion distante :
        if (serveur != null && !serveur.equals("")) {
          // connexion distante à un serveur RMI déclaré
          String urlServeur = encodedStrings[17] + serveur + "/";

          IWDServeurRMI serveurRMI = null;
          try {
            serveurRMI = (IWDServeurRMI)Naming.lookup(urlServeur + encodedStrings[18]);
          } catch (NoSuchMethodError msg) {
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
                WDMSG.getMessage(encodedStrings[19]))
                + "\n"
                + WDMSG.getMessageWithArg(encodedStrings[16], urlServeur));

          } catch (Exception msg) {
            // erreur de connexion
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
                WDMSG.getMessage(encodedStrings[19]))
                + "\n"
                + WDMSG.getMessageWithArg(encodedStrings[16], urlServeur));
          }

          if (serveurRMI != null) {
            // en fonction du retour, on défini le type de connexion :
            try {
              IWDHF_RMI hfRMI = serveurRMI.getHF();
              currentConnection = new WDHFClient(hfRMI);
            } catch (RemoteException msg) {
              // erreur de connexion
              erreurRMI(WDMSG.getMessage(encodedStrings[19]), msg);
              return new WDEntier(0);
            } catch (WDException e) {
              WDAPIJava.lancerErreur(e.getMessage());
              return new WDEntier(0);
            }
          }
        } else {
          // connexion à HFSQL local
          WDHF hf = new WDHF();
          try {
            boolean b = hf.initialiser();
            if (!b) {
              return new WDEntier(0);
            }
          } catch (WDException e) {
            WDAPIJava.lancerErreur(e.getMessage());
            return new WDEntier(0);
          }
          currentConnection = new WDHFClient(hf);
        }
      }

      if (connections == null) {
        connections = new LinkedHashMap();
      }

      connections.put(currentConnection.getId(), currentConnection);

      if (currentConnection.connect(alias, utilisateur, motPasse, base,
          type, serveur, chemin) == false) {
        return new WDEntier(0);
      }

      int idConnexion = currentConnection.getId();
      return new WDEntier(idConnexion);

    } catch (WDException e) {
      MesErreur.setValeur(e.getMessage());
      Base.setValeur(base);
      Erreur.setValeur(encodedStrings[20]);
      currentConnection = null;
      return new WDEntier(0);
    }
  }

  public static WDEntier sqlConnecte(String alias, String utilisateur,
      String motPasse, String base, String type, String serveur) {
    return sqlConnecte(alias, utilisateur, motPasse, base, type, serveur, "");
  }

  public static WDEntier sqlConnecte(String alias, String utilisateur,
      String motPasse, String base, String type) {
    return sqlConnecte(alias, utilisateur, motPasse, base, type, "", "");
  }

  public static WDEntier sqlConnect(String alias, String utilisateur,
      String motPasse, String base, String type, String serveur, String chemin) {
    return sqlConnecte(alias, utilisateur, motPasse, base, type, serveur, chemin);
  }

  public static WDEntier sqlConnect(String alias, String utilisateur,
      String motPasse, String base, String type, String serveur) {
    return sqlConnecte(alias, utilisateur, motPasse, base, type, serveur);
  }

  public static WDEntier sqlConnect(String alias, String utilisateur,
      String motPasse, String base, String type) {
    return sqlConnecte(alias, utilisateur, motPasse, base, type);
  }

  public static void sqlDeconnecte() {
    if (currentConnection == null) {
      return;
    }
    if (currentConnection.isNotConnected()) {
      return;
    }

    currentConnection.closeRequests(requests);
    currentConnection.disconnect();

    connections.remove(currentConnection.getId());

    // determiner une nouvelle connexion : la dernière ouverte
    if (!connections.isEmpty()) {
      Iterator iter = connections.values().iterator();
      while (iter.hasNext()) {
        DatabaseBase nouvelleConnexion = (DatabaseBase) iter.next();
        currentConnection = nouvelleConnexion;
      }
    } else {
      currentConnection = null;
    }
    return;
  }

  public static void sqlDeconnect() {
    sqlDeconnecte();
  }

  public static void sqlInfoGene() {
    if (currentConnection != null) {
      currentConnection.refreshInfo("");

      Connexion.setValeur(currentConnection.getId().intValue());
    }
    return;
  }

  public static void sqlInfoGene(String alias) {
    checkRequest(alias, WDMSG.getMessage(encodedStrings[30]));

    SqlRequest request = (SqlRequest) requests.get(alias.toLowerCase());
    Requete.setValeur(request.getId());

    request.updateInfo();
    return;
  }

  public static void sqlInfo() {
    sqlInfoGene();
  }

  public static void sqlInfo(String alias) {
    sqlInfoGene(alias);
  }

  public static WDBooleen sqlChangeConnexion(int idc) {
    Integer key = new Integer(idc);
    if (connections != null) {
      if (connections.containsKey(key)) {
        DatabaseBase connection = (DatabaseBase) connections.get(key);
        if (connection != null && !connection.isNotConnected()) {
          currentConnection = connection;
          return new WDBooleen(true);
        }
        return new WDBooleen(false);
      }
      return new WDBooleen(false);
    }
    return new WDBooleen(false);
  }

  public static WDBooleen sqlChangeConnection(int idc) {
    return sqlChangeConnexion(idc);
  }

  public static WDBooleen sqlExec(String requete, String homonyme) {
    return sqlExec(requete, homonyme, null);
  }

  // valeurs (si non null) : liées dans l'ordre aux marqueurs ? de la requête, sur une connexion JDBC
  static WDBooleen sqlExec(String requete, String homonyme, Object[] valeurs) {
    checkConnected(WDMSG.getMessage(encodedStrings[23]));

    if (homonyme == null) {
      homonyme = "";
    }

    if (requete == null) {
      requete = "";
    }

    SqlRequest request = currentConnection.createQuery(homonyme);

    if (requests == null) {
      requests = new Hashtable();
    }

    requests.put(homonyme.toLowerCase(), request);

    currentConnection.addRequest(request);
    if (currentConnection.isNotConnected()) {
      return new WDBooleen(false);
    }
    return new WDBooleen(valeurs == null ? request.execute(requete)
        : ((LocalSqlCursor) request).execute(requete, valeurs));
  }

  public static WDBooleen sqlExecWDR(String nomRequete, WDObjet[] parametres) {

    WDProjet projet = WDAppelContexte.getContexte().getProjetEnCours();
    if (projet != null) {
      // Récupération de la requete
      String requete = projet.getCodeRequeteWDR(nomRequete);
      if (requete == null) {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
            encodedStrings[5])
            + "\n"
            + WDMSG.getMessageWithArg(encodedStrings[3], nomRequete));
        return new WDBooleen(false);
      }

      // Sur une connexion JDBC, les valeurs de texte sont liées aux marqueurs ?, rangées par position
      // dans la requête
      TreeMap<Integer, String> valeursLiees = currentConnection instanceof SqlConnection
          ? new TreeMap<Integer, String>() : null;
      String requeteOriginale = requete;

      // Analyse des paramètres
      if (parametres != null && parametres.length > 0) {
        String[] listeParametresRequete = fr.pcsoft.wdjava.framework.hf.analyse.AnalyseurRequete.extraireParametres(requete);
        int nbParametre = Math.min(parametres.length, listeParametresRequete.length);
        for (int i = 0; i < nbParametre; i++) {
          if (listeParametresRequete[i] != null && parametres[i] != null) {
            String nomParametre = listeParametresRequete[i];
            String cleRemplcement = "{" + nomParametre + "#"
                + i + "}";
            String valeur = parametres[i].getString();
            // marqueur avec les quotes qui l'entourent dans la requête, et valeur liée à sa place
            String cleLiee = null;
            String valeurLiee = null;

            String cleRemplcementTemp = encodedStrings[6] + nomParametre
                + "#" + i + encodedStrings[2];
            if (requete.indexOf(cleRemplcementTemp) != -1) {
              cleLiee = cleRemplcementTemp;
              valeurLiee = "%" + valeur + "%";
              valeur = encodedStrings[7] + valeur
                  + encodedStrings[1];
              cleRemplcement = cleRemplcementTemp;
            } else {
              cleRemplcementTemp = encodedStrings[6] + nomParametre
                  + "#" + i
                  + "}";
              if (requete.indexOf(cleRemplcementTemp) != -1) {
                cleLiee = cleRemplcementTemp + "'";
                valeurLiee = "%" + valeur;
                valeur = encodedStrings[7] + valeur
                    + "";
                cleRemplcement = cleRemplcementTemp;
              } else {
                cleRemplcementTemp = "{" + nomParametre
                    + "#" + i
                    + encodedStrings[2];
                if (requete.indexOf(cleRemplcementTemp) != -1) {
                  cleLiee = "'" + cleRemplcementTemp;
                  valeurLiee = valeur + "%";
                  valeur = "" + valeur
                      + encodedStrings[1];
                  cleRemplcement = cleRemplcementTemp;
                } else if (!parametres[i].isNumerique()) {
                  cleLiee = cleRemplcement;
                  valeurLiee = valeur;
                  valeur = "'" + valeur
                      + "'";
                }
              }
            }

            if (valeursLiees != null && cleLiee != null) {
              for (int pos = requeteOriginale.indexOf(cleLiee); pos != -1; pos = requeteOriginale.indexOf(cleLiee, pos + 1)) {
                valeursLiees.put(pos, valeurLiee);
              }
              cleRemplcement = cleLiee;
              valeur = "?";
            }

            requete = WDAPIChaine.remplace(new WDChaine(requete),
                new WDChaine(cleRemplcement), new WDChaine(valeur))
                .getString();
          }
        }
      }

      // Execution de la requete
      return sqlExec(requete, nomRequete, valeursLiees == null || valeursLiees.isEmpty() ? null
          : valeursLiees.values().toArray());
    }
    return new WDBooleen(false);
  }

  public static WDBooleen sqlExecWDR(String nomRequete) {
    return sqlExecWDR(nomRequete, null);
  }

  public static WDEntier sqlAvance(String homonyme) {
    if ((currentConnection == null) || (requests == null)
        || !requests.containsKey(homonyme.toLowerCase())) {
      return new WDEntier(1);

    }
    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());
    if (request.isBound()) {
      return new WDEntier(1);
    }
    return request.advance();
  }

  public static WDEntier sqlFetch(String homonyme) {
    return sqlAvance(homonyme);
  }

  protected static SqlRequest _clGetRequete(String homonyme, boolean avecDesChamps) {
    if ((currentConnection == null) || currentConnection.isNotConnected()
        || (requests == null)
        || !requests.containsKey(homonyme.toLowerCase())) {
      return null;

    }
    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());
    if (avecDesChamps == true) {
      if (request.isBound()) {
        return null;
      }
    } else {
      if (!request.isBound()) {
        return null;
      }
    }
    return request;
  }

  public static WDChaine sqlLitCol(String homonyme, int numColonne) {
    SqlRequest request = _clGetRequete(homonyme, true);
    if (request == null) {
      return new WDChaine("");
    }
    String valeur = request.readColumn(numColonne);
    return new WDChaine(valeur);
  }

  public static WDChaine sqlGetCol(String homonyme, int numColonne) {
    return sqlLitCol(homonyme, numColonne);
  }

  public static WDChaine sqlLitMemoTexte(String homonyme, int numColonne) {
    SqlRequest request = _clGetRequete(homonyme, true);
    if (request == null) {
      return new WDChaine("");
    }
    String valeur = request.readMemoText(numColonne);
    return new WDChaine(valeur);
  }

  public static WDChaine sqlGetTextMemo(String homonyme, int numColonne) {
    return sqlLitMemoTexte(homonyme, numColonne);
  }

  public static WDChaine sqlLitMemo(String homonyme, int numColonne) {
    SqlRequest request = _clGetRequete(homonyme, true);
    if (request == null) {
      return new WDChaine("");
    }
    return request.readMemo(numColonne);
  }

  public static WDChaine sqlGetMemo(String homonyme, int numColonne) {
    return sqlLitMemo(homonyme, numColonne);
  }

  public static WDChaine sqlCol(String homonyme, int numColonne) {
    SqlRequest request = _clGetRequete(homonyme, false);
    if (request == null) {
      return new WDChaine("");
    }
    String valeur = request.getColumn(numColonne);
    return new WDChaine(valeur);
  }

  public static WDChaine sqlColonne(WDObjet wdAlias, WDObjet wdNumOuNom) {
    wdAlias = wdAlias.getValeur();

    if (wdAlias.isChaine()) {
      return sqlColonne(wdAlias.getString(), wdNumOuNom
          .getBoolean());
    }
    if (wdAlias.isEntier()) {
      return sqlColonne(wdAlias.getInt(), wdNumOuNom
          .getString());
    }

    return sqlColonne(wdAlias.getString(), wdNumOuNom
        .getBoolean());

  }

  public static WDChaine sqlColonne(int idc, String homonyme,
      boolean iAvecDesTitres) {
    Integer key = new Integer(idc);
    if (homonyme == null) {
      return new WDChaine("");
    }

    if (connections == null) {
      return new WDChaine("");
    }

    if (!connections.containsKey(key)) {
      return new WDChaine("");
    }

    DatabaseBase curConnection = (DatabaseBase) connections.get(key);

    if (curConnection.isNotConnected()) {
      return new WDChaine("");
    }
    return curConnection.getColumn(homonyme, iAvecDesTitres);
  }

  public static WDChaine sqlColonne(int idc, String homonyme) {
    return sqlColonne(idc, homonyme, true);
  }

  public static WDChaine sqlColonne(String homonyme, boolean iAvecDesTitres) {
    if (homonyme == null) {
      return new WDChaine("");
    }
    if ((requests == null) || !requests.containsKey(homonyme.toLowerCase())) {
      return new WDChaine("");
    }
    String valeur = ((SqlRequest) requests.get(homonyme.toLowerCase()))
        .getColumnInfo(iAvecDesTitres);
    return new WDChaine(valeur);
  }

  public static WDChaine sqlColonne(String homonyme) {
    return sqlColonne(homonyme, true);
  }

  public static WDChaine sqlColumn(int idc, String homonyme,
      boolean iAvecDesTitres) {
    return sqlColonne(idc, homonyme, iAvecDesTitres);
  }

  public static WDChaine sqlColumn(int idc, String homonyme) {
    return sqlColonne(idc, homonyme);
  }

  public static WDChaine sqlColumn(String homonyme, boolean iAvecDesTitres) {
    return sqlColonne(homonyme, iAvecDesTitres);
  }

  public static WDChaine sqlColumn(String homonyme) {
    return sqlColonne(homonyme);
  }

  public static void sqlFerme(String homonyme) {
    if (homonyme == null) {
      return;
    }

    if ((requests == null) || !requests.containsKey(homonyme.toLowerCase())) {
      return;
    }
    SqlRequest rq = (SqlRequest) requests.get(homonyme.toLowerCase());
    rq.close();
    requests.remove(homonyme.toLowerCase());
    return;
  }

  public static void sqlClose(String homonyme) {
    sqlFerme(homonyme);
  }

  public static WDChaine sqlListeTable(boolean aSystem, boolean aViews) {
    checkConnected(WDMSG.getMessage(encodedStrings[26]));

    if (currentConnection.isNotConnected()) {
      return new WDChaine("");
    }

    return currentConnection.getTableList(aSystem, aViews);
  }

  public static WDChaine sqlListeTable(boolean aSystem) {
    return sqlListeTable(aSystem, false);
  }

  public static WDChaine sqlListeTable() {
    return sqlListeTable(true, false);
  }

  public static WDChaine sqlListTable(boolean aSystem, boolean aViews) {
    return sqlListeTable(aSystem, aViews);
  }

  public static WDChaine sqlListTable(boolean aSystem) {
    return sqlListeTable(aSystem);
  }

  public static WDChaine sqlListTable() {
    return sqlListeTable();
  }

  public static WDBooleen sqlReqExiste(String homonyme) {
    if (homonyme == null) {
      return new WDBooleen(false);
    }

    if ((requests != null) && requests.containsKey(homonyme.toLowerCase())) {
      return new WDBooleen(true);
    }
    return new WDBooleen(false);
  }

  public static WDBooleen sqlReqExits(String homonyme) {
    return sqlReqExiste(homonyme);
  }

  public static void sqlPremier(String homonyme) {
    checkRequest(homonyme, WDMSG.getMessage(encodedStrings[29]));

    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());
    request.first();
    return;
  }

  public static void sqlPremier(int idc, String homonyme) {
    sqlPremier(homonyme);
  }

  public static void sqlFirst(String homonyme) {
    sqlPremier(homonyme);
  }

  public static void sqlFirst(int idc, String homonyme) {
    sqlPremier(idc, homonyme);
  }

  public static void sqlDernier(String homonyme) {
    checkRequest(homonyme, WDMSG.getMessage(encodedStrings[25]));

    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());
    request.last();
    return;
  }

  public static void sqlLast(String homonyme) {
    sqlDernier(homonyme);
  }

  public static void sqlSuivant(String homonyme) {
    checkRequest(homonyme, WDMSG.getMessage(encodedStrings[0]));

    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());
    request.next();
    return;
  }

  public static void sqlNext(String homonyme) {
    sqlSuivant(homonyme);
  }

  public static void sqlPrecedent(String homonyme) {
    checkRequest(homonyme, WDMSG.getMessage(encodedStrings[27]));

    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());
    request.previous();
    return;
  }

  public static void sqlPrevious(String homonyme) {
    sqlPrecedent(homonyme);
  }

  public static void sqlPositionne(String homonyme, int numLigne) {
    checkRequest(homonyme, WDMSG.getMessage(encodedStrings[40]));

    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());
    request.moveTo(numLigne);
    return;
  }

  public static void sqlSeek(String homonyme, int numLigne) {
    sqlPositionne(homonyme, numLigne);
  }

  public static void sqlTable(String homonyme, WDObjet wdCh, int bAvecTitres,
      String iLargeur, String iProportion) {

    WDTable ch = null;

    SelectableListField champListe = resolveListField(wdCh,
        WDMSG.getMessage(encodedStrings[11]));

    checkRequest(homonyme, WDMSG.getMessage(encodedStrings[11]));

    if (champListe.isTable()) {
      ch = (WDTable) champListe;

      if (iLargeur != null && !iLargeur.equals("")) {
        String tablLargeurs[] = iLargeur.split("\t");

        int l = Math.min(ch.getNbColonne(), tablLargeurs.length);
        for (int i = 0; i < l; i++) {
          ch.setNomColonne(tablLargeurs[i], i);
        }
      }

      if (iProportion != null && !iProportion.equals("")) {
        String tablProportion[] = iProportion.split(" ");

        int l = Math.min(ch.getNbColonne(), tablProportion.length);
        for (int i = 0; i < l; i++) {
          ch.setLargeurColonne(new WDChaine(tablProportion[i]).getInt(),
              i);
        }
      }
    }

    if (bAvecTitres < 0) {
      bAvecTitres = 1;
    }

    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());

    if (request.isBound()) {
      WDAPIJava
          .lancerErreur(WDMSG.getMessageWithArg(
              encodedStrings[4],
              WDMSG
                  .getMessage(encodedStrings[11]))
              + "\n"
              + WDMSG.getMessageWithArg(
                  encodedStrings[10],
                  homonyme));
    }

    request.fillList(champListe, bAvecTitres);
    sqlFerme(homonyme);
    return;
  }

  public static void sqlTable(String homonyme, WDObjet wdCh, int bAvecTitres) {
    sqlTable(homonyme, wdCh, bAvecTitres, "", "");
  }

  public static void sqlTable(String homonyme, WDObjet wdCh, String iLargeur,
      String iProportion) {
    sqlTable(homonyme, wdCh, 0, iLargeur, iProportion);
  }

  public static void sqlTable(String homonyme, WDObjet wdCh) {
    sqlTable(homonyme, wdCh, 0, "", "");
  }

  public static void sqlTable(int idc, String homonyme, WDObjet wdCh,
      String iLargeur, String iProportion) {
    sqlTable(homonyme, wdCh, 0, iLargeur, iProportion);
  }

  public static void sqlTable(int idc, String homonyme, WDObjet wdCh) {
    sqlTable(homonyme, wdCh, 0, "", "");
  }

  public static void sqlAssocie(String homonyme, WDObjet[] parametres) {
    checkRequest(homonyme, WDMSG.getMessage(encodedStrings[28]));

    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());

    if (parametres != null) {
      request.bind(parametres);
    }
    return;
  }

  public static void sqlAssocie(String homonyme) {
    sqlAssocie(homonyme, null);
  }

  public static void sqlAssociate(String homonyme, WDObjet[] parametres) {
    sqlAssocie(homonyme, parametres);
  }

  public static void sqlAssociate(String homonyme) {
    sqlAssocie(homonyme);
  }

  public static void sqlModifie(String homonyme, int numColonne,
      String valeur) {
    checkRequest(homonyme, WDMSG.getMessage(encodedStrings[9]));

    SqlRequest request = (SqlRequest) requests.get(homonyme.toLowerCase());

    if (!request.isBound()) {
      WDAPIJava
          .lancerErreur(WDMSG.getMessageWithArg(
              encodedStrings[4],
              WDMSG
                  .getMessage(encodedStrings[9]))
              + "\n"
              + WDMSG.getMessageWithArg(encodedStrings[8], homonyme));
    }

    request.modify(numColonne, valeur);
    return;
  }

  public static WDBooleen sqlTransaction(int nType) {
    if (nType <= 3 && nType >= 1) {
      // nop
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
          WDMSG.getMessage(encodedStrings[13]))
          + "\n"
          + WDMSG.getFormattedMessage(encodedStrings[14]));
    }

    checkConnected(WDMSG.getMessage(encodedStrings[13]));

    boolean bOK = true;
    if (!currentConnection.isNotConnected()) {
      bOK = currentConnection.transaction(nType);
    }

    return new WDBooleen(bOK);
  }

  public static WDBooleen hPasse(String nomUtilisateur) {
    return hPass(nomUtilisateur, "");
  }

  public static WDBooleen hPasse(String nomUtilisateur, String motPasse) {
    boolean bOK = true;

    if (currentConnection != null) {
      bOK = currentConnection.checkPassword(nomUtilisateur, motPasse)
      .getBoolean();
    }

    if (GestionnaireHF.getInstance().hasDistributionHF()) {
      try {
        if (!GestionnaireHF.getInstance().getAccesHF().HPasse(nomUtilisateur,
            motPasse)) {
          bOK = false;
        }
      } catch (RemoteException msg) {
        erreurRMI(WDMSG.getMessage(encodedStrings[15]), msg);
      } catch (WDJNIException e) {
        erreurJNI(e);
      }
    }

    return new WDBooleen(bOK);
  }

  public static WDBooleen hPass(String nomUtilisateur) {
    return hPasse(nomUtilisateur);
  }

  public static WDBooleen hPass(String nomUtilisateur, String motPasse) {
    return hPasse(nomUtilisateur, motPasse);
  }

  public static WDBooleen hChangeRep(String chemin, String nomMDP) {
    boolean bOK = true;

    if (currentConnection != null) {
      bOK = currentConnection.changePassword(chemin, nomMDP).getBoolean();
    }

    try {
      if (GestionnaireHF.getInstance().hasDistributionHF()
          && !GestionnaireHF.getInstance().getAccesHF().HChangeRep(chemin, nomMDP)) {
        bOK = false;
      }
    } catch (RemoteException msg) {
      erreurRMI(WDMSG.getMessage(encodedStrings[39]), msg);
    } catch (WDJNIException e) {
      erreurJNI(e);
    }

    return new WDBooleen(bOK);
  }

  public static WDBooleen hChangeDir(String chemin, String nomMDP) {
    return hChangeRep(chemin, nomMDP);
  }

  public static WDBooleen hExtraitMemo(WDObjet cible, String chemin) {

    if (chemin != null && !chemin.equals("")) {
      File f = WDAPIFichier.creerFichier(chemin);
      // chemin invalide : répertoire existant ou dossier parent absent
      if ((f.exists() && f.isDirectory())
          || !f.getAbsoluteFile().getParentFile().exists()) {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
            WDMSG.getMessage(encodedStrings[33]))
            + "\n"
            + WDMSG.getMessageWithArg(encodedStrings[32], chemin));
        return new WDBooleen(false);
      }

      try {
        // on vérifie que le fichier existe
        if (!f.exists()) {
          f.createNewFile();
        }

        if (cible.isMemoBinaire() || cible.isChaine()) {
          byte donneeBinaire[] = ((WDChaine) cible)
          .getDonneeBinaire();

          if (donneeBinaire == null) {
            donneeBinaire = cible.toString().getBytes();
          }

          FileOutputStream fos = new FileOutputStream(f);
          ByteArrayInputStream bis = new ByteArrayInputStream(
              donneeBinaire);

          try {
            byte[] b = new byte[4096];
            int nbByte = -1;
            while ((nbByte = bis.read(b, 0, b.length)) != -1) {
              fos.write(b, 0, nbByte);
            }
          } catch (IOException e) {
            return new WDBooleen(false);
          } finally {
            fos.close();
            bis.close();
          }
        } else {
          return new WDBooleen(false);
        }
      } catch (Exception e) {
        return new WDBooleen(false);
      }
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
          WDMSG.getMessage(encodedStrings[33]))
          + "\n"
          + WDMSG.getFormattedMessage(encodedStrings[31]));
      return new WDBooleen(false);
    }

    return new WDBooleen(true);
  }

  public static WDBooleen hExtraitMemo(WDObjet cible, WDObjet curseur,
      String chemin) {
    return WDAPIHF.hExtraitMemo(cible, curseur, chemin);
  }

  public static WDBooleen hExtractMemo(WDObjet cible, String chemin) {
    return hExtraitMemo(cible, chemin);
  }

  /*
   * ======================================= Methodes privées
   * =========================
   * ============================
   */
  private static void checkConnected(String message) {
    if (currentConnection == null) {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
          message)
          + "\n"
          + WDMSG.getFormattedMessage(encodedStrings[24]));
    }
  }

  private static void checkRequest(String homonyme, String message) {
    if (homonyme == null || (requests == null)
        || !requests.containsKey(homonyme.toLowerCase())) {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
          message)
          + "\n"
          + WDMSG.getMessageWithArg(encodedStrings[3], homonyme));
    }
  }

  private static SelectableListField resolveListField(WDObjet wdCh, String context) {
    SelectableListField champListe = null;
    if (wdCh == null) {
      wdCh = new WDChaine("");
    }

    if (wdCh.isChaine()) {
      WDChaine chBase = (WDChaine) wdCh;
      if (chBase.getString().equals("")) {
        wdCh = WDAppelContexte.getContexte().getObjetEnCours();
      } else {
        wdCh = WDAPIJava.trouverChampListe(chBase.getString());
      }
      if (wdCh == null) {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
            context)
            + "\n"
            + WDMSG.getMessageWithArg(encodedStrings[34], "")
            + "\n"
            + WDMSG.getMessageWithArg(encodedStrings[36],
                chBase.getString()));
      }
    }

    if (wdCh.isChampListe()) {
      champListe = (SelectableListField) wdCh;
    } else if (wdCh.isObjetAPCode()) {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
          context)
          + "\n"
          + WDMSG.getMessageWithArg(encodedStrings[38], wdCh
              .getNom().getString()));
    } else {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
          context)
          + "\n"
          + WDMSG.getMessageWithArg(encodedStrings[34], "")
          + "\n"
          + WDMSG.getMessageWith2Args(
              encodedStrings[37],
              wdCh.getNomType(),
              WDMSG.getFormattedTitle(encodedStrings[35])));
    }

    return champListe;
  }

  public static void erreurRMI(String action, RemoteException e) {
    if (!action.equals("")) {
      WDAPIJava
          .lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4],
              action)
              + "\n"
              + WDMSG.getFormattedMessage(encodedStrings[12])
              + "\n" + e.getMessage());
    } else {
      WDAPIJava
          .lancerErreur(WDMSG.getFormattedMessage(encodedStrings[12])
              + "\n" + e.getMessage());
    }
  }

  public static void erreurJNI(WDJNIException e) {
    WDAPIJava.lancerErreur(e.getMessage());
  }

  private static String encodedStrings[] = {
      // 0
      decodeString(toXorChars("v;7N\u0006L\u001c\u001as\u0007")),
      // 1
      decodeString(toXorChars("\u0000M")),
      // 2
      decodeString(toXorChars("XO\\")),
      // 3
      decodeString(toXorChars("v;7B!`;.X'`52S0j$5H6")),
      // 4
      decodeString(toXorChars("v;7B6w8>H!z,4S0q#4S")),
      // 5
      decodeString(toXorChars("v;7X\u000b@\u0009,Y!")),
      // 6
      decodeString(toXorChars("\u0002O\u0000")),
      // 7
      decodeString(toXorChars("\u0002O")),
      // 8
      decodeString(toXorChars("v;7B!`;.X'`55R=z+(N<f#>X")),
      // 9
      decodeString(toXorChars("v;7P\u001cA\u0003\u001dt\u0016")),
      // 10
      decodeString(toXorChars("v;7B!`;.X'`5:N j)2X6")),
      // 11
      decodeString(toXorChars("v;7I\u0012G\u0006\u001e")),
      // 12
      decodeString(toXorChars("v;7B6w8>H!z86T")),
      // 13
      decodeString(toXorChars("v;7I\u0001D\u0004\u0008|\u0010Q\u0003\u0014s")),
      // 14
      decodeString(toXorChars("v;7B'w+5N2f>2R=z>\"M6")),
      // 15
      decodeString(toXorChars("m:\u001an\u0000@")),
      // 16
      decodeString(toXorChars("m,$N6w<>H!z86T,l$1R:b$:_?`")),
      // 17
      decodeString(toXorChars("\nE")),
      // 18
      decodeString(toXorChars("r.(x\u0001S\u000f\u000eo!h#")),
      // 19
      decodeString(toXorChars("v;7^\u001cK\u0004\u001e~\u0007@")),
      // 20
      decodeString(toXorChars("")),
      // 21
      decodeString(toXorChars("o.9^")),
      // 22
      decodeString(toXorChars("v;7B#l&4I6z+9N6k>")),
      // 23
      decodeString(toXorChars("v;7X\u000b@\u0009")),
      // 24
      decodeString(toXorChars("v;7B=j$$^<k$>^'`")),
      // 25
      decodeString(toXorChars("v;7Y\u0016W\u0004\u0012x\u0001")),
      // 26
      decodeString(toXorChars("v;7Q\u001aV\u001e\u001eI\u0012G\u0006\u001e")),
      // 27
      decodeString(toXorChars("v;7M\u0001@\u0009\u001ey\u0016K\u001e")),
      // 28
      decodeString(toXorChars("v;7\\\u0000V\u0005\u0018t\u0016")),
      // 29
      decodeString(toXorChars("v;7M\u0001@\u0007\u0012x\u0001")),
      // 30
      decodeString(toXorChars("v;7T\u001dC\u0005<x\u001d@")),
      // 31
      decodeString(toXorChars("m,$X+q8:T'z'>P<z)3X>l$$K:a/")),
      // 32
      decodeString(toXorChars("m,$X+q8:T'z'>P<z)3X>l$")),
      // 33
      decodeString(toXorChars("m/\u0003i\u0001D\u0003\u000fP\u0016H\u0005")),
      // 34
      decodeString(toXorChars("v;7B0m+6M,l$8R=k?")),
      // 35
      decodeString(toXorChars("q3+X,q+9Q6")),
      // 36
      decodeString(toXorChars("v;7B0m+6M,k%6")),
      // 37
      decodeString(toXorChars("v;7B0m+6M,q3+X")),
      // 38
      decodeString(toXorChars("v;7B#d9$^;d'+B?l9/X")),
      // 39
      decodeString(toXorChars("m)\u0013|\u001dB\u000f)x\u0003")),
      // 40
      decodeString(toXorChars("v;7M\u001cV\u0003\u000ft\u001cK\u0004\u001e")) };

  // chaînes d'un seul caractère : xor supplémentaire sur le premier caractère
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char) (chars[0] ^ 's');
    }
    return chars;
  }

  // xor cyclique sur une clé de 5 valeurs
  private static String decodeString(char[] chars) {
    int n = chars.length;
    for (int i = 0; i < n; i++) {
      switch (i % 5) {
      case 0:
        chars[i] = (char) (chars[i] ^ (char) 37);
        break;
      case 1:
        chars[i] = (char) (chars[i] ^ (char) 106);
        break;
      case 2:
        chars[i] = (char) (chars[i] ^ (char) 123);
        break;
      case 3:
        chars[i] = (char) (chars[i] ^ (char) 29);
        break;
      case 4:
        chars[i] = (char) (chars[i] ^ (char) 115);
        break;
      }
    }
    String str = new String(chars);
    return str.intern();
  }

}
