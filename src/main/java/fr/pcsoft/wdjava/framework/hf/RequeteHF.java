package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.analyse.AnalyseurRequete;
import fr.pcsoft.wdjava.framework.hf.rmi.WDRubriqueDescriptionEtendu;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Support d'une requ&ecirc;te SQL ex&eacute;cut&eacute;e sur des fichiers HF.
 */
public class RequeteHF
  extends HyperFileFile
{
  //Marqueur de param&egrave;tre
  private static final String marqueurParametre = textOf(charsOf("%"));
  
  //R&eacute;f&eacute;rence des types de requ&ecirc;te 
  private static final int TYPE_STANDARD = 1;
  private static final int TYPE_MODE_2 = 2;
  private static final int TYPE_MODE_3 = 3;
  private static final int TYPE_MODE_4 = 4;
  
  private static Matcher matcherInterdit;
  
  //Syst&egrave;me de matching de la requ&ecirc;te    
  private static Pattern  patternInterdit = null;
  private static Pattern  patternFichiers = null;
  private static Pattern  patternParametres = null;
  private static Pattern  patternChamps = null;
  private static Pattern  patternSeparateur = null;
  private static Pattern  patternAliasChamp = null;
  private static Pattern  patternAlias = null;
  private static Pattern  patternNombre = null;
  
  
  //Requ&ecirc;te originale
  private String requeteOriginale;  
  
  //Requ&ecirc;te actuellement trait&eacute;e
  private String requeteCourante;  
  
  //Requ&ecirc;te sans chaines
  private String requeteSansChaines;
  
  //Indique si la requ&ecirc;te a &eacute;t&eacute; correctement ex&eacute;cut&eacute;e
  private boolean requeteExecutee = false;
  
  //Liste des fichiers charg&eacute;s    
  private LinkedHashMap<String,HyperFileFile> fichiers = new LinkedHashMap<>();
  
  //Identifie la pr&eacute;sence d'une liste de champs apr&egrave;s la cl&eacute; select
  private boolean avecSelectionChamps = false;
  //Contient le marqueur de substitution des champs dans la requ&ecirc;te
  private String marqueurSelection = "";
  //Contient le premier champ sp&eacute;cifi&eacute; dans la liste de champs
  private ChampHF premierChamp = null;
  //Le mode courant est le mode non standard
  private boolean modeAlternatif = false;
  //Contient les champs supplementaires provenant du fichier courant
  private ArrayList<ChampHF> champsSupplementaires = new ArrayList<>();
  //Contient tous les champs g&eacute;n&eacute;r&eacute;s
  private ArrayList<ChampHF> tousLesChamps = new ArrayList<>();

  //Contient la liste des param&egrave;tres de la requ&ecirc;te
  private LinkedHashMap<String, ValueDataAccess> parametres = null;
  
  
  /**
   * Constructeur utilis&eacute; pour le support d'une requ&ecirc;te
   * 
   * @param nomFichier Nom m&eacute;moire de la requ&ecirc;te
   */
  public RequeteHF( String nomFichier )
  {
    super( nomFichier );
    this.fileName = nomFichier;
    requeteExecutee = false;    
  }
  
  /**
   * D&eacute;finit la requ&ecirc;te &agrave; la construction de la configuration associ&eacute;e.
   * @param sRequeteOriginale
   */
  public void definirRequete(String sRequeteOriginale)
  {    
    requeteOriginale = sRequeteOriginale;
    //Identifie les param&egrave;tres potentiels de la requ&ecirc;te
    String[] params = AnalyseurRequete.extraireParametres( sRequeteOriginale );
    if ( params != null && params.length > 0 )
    {
      parametres = new LinkedHashMap<>();
      for( int i = 0; i < params.length; i++ )
      {
        ValueDataAccess param = new ValueDataAccess( params[i]);
        parametres.put( WDAPIChaine.supprimerAccent( params[i].toLowerCase() ), param);
      }
    }
  }
  
  @Override
  public WDDataAccess getRubriqueSansCasseNiAccent( String nomRubrique )
  {
    WDDataAccess rubriqueOutput = getFieldByKey( nomRubrique );
    if (rubriqueOutput == null)    
    {
      //Recherche parmi les param&egrave;tres de la requ&ecirc;te
      rubriqueOutput = getRelationSource(nomRubrique);
      if (rubriqueOutput == null)
        WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args( chaines[7], nomRubrique, fileName ) );
    }
    return rubriqueOutput;
  }
  
  public ValueDataAccess getRelationSource(String nomRelation)
  {
    if (parametres != null && parametres.size() > 0)
    {
      return parametres.get( nomRelation );      
    }
    return null;
  }
  
  public ValueDataAccess getRelationTarget(String nomChamp)
  {
    if (parametres != null && parametres.size() > 0)
    {
      nomChamp = WDAPIChaine.supprimerAccent( nomChamp.toLowerCase() );          
      return parametres.get( nomChamp );
    }
    return null;
  }
  
  public LinkedHashMap<String, ValueDataAccess> getParametres() 
  {
    return parametres;
  } 
  
  private final void copierParametres()
  {
    if (parametres != null)
    {
      for( Object cle : parametres.keySet() )
      {
        String sCle = cle.toString();
        ValueDataAccess vValeur = parametres.get( sCle );
        parametres.put( sCle, new ValueDataAccess(vValeur.getName()) );
      }
    }        
  }
  
  @Override
  public WDBooleen getNullSupporte()
  {
    for(HyperFileFile fichier : fichiers.values())
    {
      if (fichier.getNullSupporte().getBoolean())
        return new WDBooleen(true);
    }
    return new WDBooleen(false);
  }
  
  /**
   * Ex&eacute;cution de la requ&ecirc;te sur le serveur
   */
  public boolean executer( String connexion, int i_option, WDObjet[] dejaRemplacePar )
    throws WDException
  {
    //Recherche la requ&ecirc;te SQL
    requeteCourante = requeteOriginale;
    remplacerParametres( dejaRemplacePar );
    
    //Teste la pr&eacute;sence d'un mot interdit
    matcherInterdit = getPatternInterdit().matcher( requeteCourante );
    if (matcherInterdit.find())
    {
      throw new WDException(WDMSG.getFormattedMessage(chaines[35]));
    }
    
    //Supprime les chaines constantes de la requ&ecirc;te de travail
    requeteSansChaines = supprimerChaines();
    
    //D&eacute;tecte le type de requ&ecirc;te
    int typeReq = getTypeRequete();
    
    //Affecte la connexion par d&eacute;faut
    if ( !connexion.equals( "" ) )
    {
      switchConnection( connexion );
    }
    
    //Execute la requ&ecirc;te
    if (typeReq == TYPE_STANDARD)
    {
      //Execute la requ&ecirc;te
      boolean succes = executerSimple( requeteCourante, i_option, dejaRemplacePar );
      return succes;
    }
    else
    {
      //Utilise le mode de connexion du premier fichier
      boolean usePremier = connexion.equals( "" );      
      //Extrait la connexion du fichier principal
      if (usePremier)
      {
        HyperFileFile fichier = getFichierParType( typeReq );
        if (fichier != null)
          connexion = fichier.getConnexion().getString();
      }

      //Demarre la connexion par d&eacute;faut
      switchConnection( connexion);
      HyperFileConnection connec = getConnection( "", true, false );
      
      //Execute la requ&ecirc;te
      if( isAccesRMI() )
      {
        boolean succes = false;
        try
        {
          long connectionID = 0;
          if (!usePremier)
            connectionID = connec.getConnectionId();
          succes = getRemoteHandle().HExecuteRequeteSQL( this.getFileId(), connectionID, i_option, requeteCourante );
        }
        catch( RemoteException fin )
        {
          WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(),fin);
        }
        catch( WDJNIException fin )
        {        
          WDAPISQL.erreurJNI( fin );
        }
        if (!succes)
          WDAPIHF.traiterErreurHyperFile(getRemoteHandle());
        copierParametres();
        return succes;
      }
      else
      {        
        if (i_option != 0)
        {
          WDAPIJava.lancerErreur(WDMSG.getMessageWithArg( chaines[17], WDMSG.getMessage(chaines[36])  )+ "\n" + WDMSG.getFormattedMessage(chaines[1]));
        }
        //Execution de la requ&ecirc;te
        boolean succes = connec.getDriver().executeStatement(requeteCourante, false);
        if ( succes == false )
        {
          //&Eacute;chec de l'ex&eacute;cution de la requ&ecirc;te
          reportError( connec, fileName);
          return false;
        }
        else
        {
          //R&eacute;ussite de l'ex&eacute;cution de la requ&ecirc;te
          setTrouve(false);
          setEnDehors(true);
          copierParametres();
          return true;
        }
      }      
    }
  }
  
  /**
   * Execution de la requ&ecirc;te si le type est standard
   * @param requete
   * @param option
   * @param remplacerPar
   */
  private boolean executerSimple( String requete, int option, WDObjet[] remplacerPar )
  {         
    //Analyse et charge les fichiers
    analyserFichiers( requete );
    
    //Affecte la connexion par d&eacute;faut
    boolean usePremier = connectionName.equals( "" );
    if (usePremier)
    {
      Iterator i = fichiers.values().iterator();
      switchConnection(( (HyperFileFile)i.next()).getConnexion().getString());      
    }
    
    //Fichier ouvert : ex&eacute;cution via le serveur
    if( isAccesRMI() ) {
      long connectionID = 0;
      if (!usePremier)
        connectionID = getConnection( "", true, false ).getConnectionId();       
      return executerAvecFichier( connectionID, option, remplacerPar );
    }
    else
    {
      HyperFileConnection connec = getConnection( "", true, false );
      
      if (option != 0)
      {
        throw new WDException(WDMSG.getFormattedMessage(chaines[1]));                
      }
      
      //Stocke dans le cache les types et les alias des rubriques
      fields.clear();
      analyserValeurs(requete);
      
      //Stocke dans le cache les champs &agrave; rapatrier
      analyserChamps(requete);           

      //Execution de la requ&ecirc;te
      boolean succes = connec.getDriver().executeStatement(requeteCourante, false);
      
      copierParametres();
      if ( succes == false )
      {
        //&Eacute;chec de l'ex&eacute;cution de la requ&ecirc;te
        reportError( connec, fileName);
        requeteExecutee = false;
        return false;
      }
      else
      {
        //R&eacute;ussite de l'ex&eacute;cution de la requ&ecirc;te
        setTrouve(false);
        setEnDehors(true);
        
        if (GestionnaireHF.getInstance().getRequete( this.fileName ) != null)
          reset();
        requeteExecutee = true;
        return true;
      }
    }
  }
  
  /**
   * Ex&eacute;cute la requ&ecirc;te via le fichier HF ouvert
   * @param idConnexion Identifiant de la connexion utilis&eacute;e
   * @param i_option Option d'ex&eacute;cution de la requ&ecirc;te
   * @param dejaRemplacePar Ensemble des param&egrave;tres
   */
  public boolean executerAvecFichier( long idConnexion, int i_option, WDObjet[] dejaRemplacePar )
  {
    try
    {    
      fileId = getRemoteHandle().getIdFichierHF( fileName );
      if( fileId == -1 )
        return false;
      boolean succes = false;
      try
      {
        //Ex&eacute;cution de la requ&ecirc;te
        succes =  getRemoteHandle().HExecuteRequeteSQL( getFileId(), idConnexion, i_option, requeteCourante );
      }
      catch( RemoteException fin )
      {
        WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(),fin);
      }
      catch( WDJNIException fin )
      {
        WDAPISQL.erreurJNI( fin );
      }
      if( !succes )
        WDAPIHF.traiterErreurHyperFile(getRemoteHandle());

      else
      {
        //Efface les champs d&eacute;j&agrave; constitu&eacute;s
        if (GestionnaireHF.getInstance().getRequete(this.fileName) != null)
          fields.clear();
        //Stocke la description des rubrique de la requ&ecirc;te
        WDRubriqueDescriptionEtendu description[] = getRemoteHandle().getDescriptionRequete(fileId);
        for( int i = 0; i < description.length; i++)
        {
          WDRubriqueDescriptionEtendu type = description[i];
          String nomFichier = type.getNomFichier();
          String nomChamp = type.getNomRubrique();
          
          HyperFileFile fichier = GestionnaireHF.getInstance().getFichier( nomFichier );
          if (fichier != null)
          {
            ChampHF fichierCourant = fichier.findField(nomChamp);
            if( fichierCourant != null )
            {
              ChampHF champAffecte =  fichierCourant.dupliquer();
              champAffecte.setNomFichier( fichier.getFileName() );
              addField( champAffecte );
              continue;
            }
          }
          addField( new ChampHF( nomChamp, type.getType() ) );
        }
      }
      requeteExecutee = succes;
      copierParametres();
      return succes;
    }
    catch( RemoteException fin )
    {
      WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(),fin);
    }
    catch( WDJNIException fin )
    {
      WDAPISQL.erreurJNI( fin );
    }
    return false;
  }
  
  /**
   * Attribut la liste de champs &agrave; utiliser en fonction du mode de la requ&ecirc;te
   */
  public String getFieldSqlName( ChampHF cField, boolean bAppliquerAlias )
  {
    if (cField != null && avecSelectionChamps && premierChamp != null)
    {
      //Gestion du premier champ
      if (cField.getName().equalsIgnoreCase(premierChamp.getName()))
      {
        //Substitue la liste des champs de la ligne
        String requete = remplacerMarqueur(requeteCourante,false,bAppliquerAlias);
        return "(" + requete + chaines[27] + getFileName();
      }
      else
      {
        //Substitue la liste des champs de la ligne
        modeAlternatif=true;
        String requete = remplacerMarqueur(requeteCourante,true,true);
        return "(" + requete + chaines[27] + getFileName();
      }    
    }
    return "(" + requeteCourante + chaines[27] + fileName;
  }
  
  
  /**
   * Trouver une chaine et la remplacer
   */
  private String remplacerMarqueur(String requete, boolean standard, boolean true_ou_false) 
  {
    int indMarqueur = requete.indexOf(marqueurSelection);
    if (indMarqueur < 0)
      return requete;
    else if (standard)
    {
      return requete.substring(0,indMarqueur) + requete.substring(indMarqueur + marqueurSelection.length() );
    }
    else if (champsSupplementaires.size() > 0)
    {
      StringBuffer listeChamps = new StringBuffer(marqueurSelection);
      for( Iterator<ChampHF> i = champsSupplementaires.iterator(); i.hasNext(); )
      {
        ChampHF cField = ( i.next() ); 
        listeChamps.append(',').append( cField.getNomSql( true_ou_false ) );   
      }
      return requete.substring(0,indMarqueur) + listeChamps.toString() + requete.substring(indMarqueur + marqueurSelection.length() );
    }
    else
      return requete;
  } 
  
  /**
   * Nom du Fichier associ&eacute;
   */
  public String getDisplayName() 
  {
    if (fichiers.size() == 0 || fichiers.size() > 1)
    {
      WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(chaines[13]));
    }
    Iterator i = fichiers.values().iterator();
    String nom =  ((HyperFileFile)i.next()).getFileName();
    return nom;
  }
  
  /**
   * Identifiant associ&eacute; au fichierHF
   */
  public String getQualifiedName()
  {
    return getDisplayName();
  }
  
  /**
   * R&eacute;cup&egrave;re la liste des champs
   * @param onlyThisOnes 
   * @param withWDPrefix
   */
  public String buildFieldList( Object[] onlyThisOnes, boolean withWDPrefix)
  {    
    if (avecSelectionChamps )
    {
      if (modeAlternatif)
      {
        modeAlternatif = false;
        return super.buildFieldList( onlyThisOnes, withWDPrefix );
      }
      else
      {
        return "";
      }
    }
    else
    {
      return super.buildFieldList( onlyThisOnes, withWDPrefix );
    }
  }
  
  /**
   * Retourne la liste des champs actuellement charg&eacute;s
   * @param champ
   */
  public Object[] getSortedFields(ChampHF champ)
  {
    if (avecSelectionChamps && !modeAlternatif)
    {
      return tousLesChamps.toArray();
    }
    else
      return super.getSortedFields(champ);
  }
  
  /**
   * Identifie le champ par d&eacute;faut
   */
  public ChampHF getDefaultField()
  {
    verifierExecutee();
    
    if (defaultField != null)
      return defaultField;
    else
    {
      if( fields.size() == 0 )
      {
        WDAPIJava.lancerErreur( WDMSG.getMessageWithArg( chaines[17], WDAPIHF.getDerniereFonctionHF() )+ "\n" + WDMSG.getMessageWithArg( chaines[16], fileName ) );
      }
      
      //Recherche le champ avec l'offset maximal
      ChampHF champ=premierChamp;
      if (champ==null)
      {
        for( Iterator<ChampHF> i = fields.values().iterator(); i.hasNext(); )
        {
          ChampHF current = ( i.next() ); 
          if (champ == null)
            champ = current;
          else if (current.getIndex() > champ.getIndex())
            champ = current;
        }
      }
      defaultField = champ;
      return defaultField;
    }
  }
  
  /**
   * Identification des fichiers HF &agrave; partir des requ&ecirc;tes
   * @param IN
   * @throws WDException
   */
  private void analyserFichiers( String IN ) 
    throws WDException
  {
    
    //Pr&eacute;pare la requ&ecirc;te
    IN=IN.trim();    
    //Recherche les tables de fichiers
    Matcher matcherFichiers;
    
    matcherFichiers = getPatternFichiers().matcher(IN);
    if (!matcherFichiers.find())
    {
      throw new WDException(WDMSG.getMessageWithArg(chaines[5], fileName ) +"\n"+WDMSG.getFormattedMessage(chaines[3]));
      
    }
    else if (matcherFichiers.groupCount() > 1)
    {
      //Recherche les noms de tables
      String[] nomsTables = matcherFichiers.group(1).trim().split(",");
      //Parcours les tables
      for(int i=0; i< nomsTables.length; i++)
      {             
        //S&eacute;pare les noms de tables
        String[] nomChamps = getPatternSeparateur().split(nomsTables[i]);
        for(int j=0; j< nomChamps.length; j++)
        {
          //Extrait les informations de la table
          String derniertable = nomChamps[j];
          int decouper = -1;          
          if (j > 0 && (decouper = derniertable.toUpperCase().indexOf(chaines[6])) >= 0)
          {
            derniertable = derniertable.substring(0,decouper);
          }
          
          ///Reconstitue le nom du fichier
          derniertable = derniertable.trim();
          
          Matcher matcher2 = getPatternChampAlias().matcher( derniertable );
          if (matcher2.find() && matcher2.groupCount() >= 5 && matcher2.group(4) != null)
          {
            HyperFileFile file = GestionnaireHF.getInstance().getFichier(matcher2.group(1).trim());
            if (file == null)
              throw new WDException(WDMSG.getMessageWithArg(chaines[5], fileName ) +"\n"+WDMSG.getMessageWithArg(chaines[4], derniertable));
            else
            {
              fichiers.put( matcher2.group(4).toLowerCase(), file );
            }              
          }            
          else
          {
            //V&eacute;rifie la pr&eacute;sence du fichier &agrave; partir du fichier de connexion
            HyperFileFile file = GestionnaireHF.getInstance().getFichier(derniertable);
            if (file == null)
              throw new WDException(WDMSG.getMessageWithArg(chaines[5], fileName ) +"\n"+WDMSG.getMessageWithArg(chaines[4], derniertable));              
            else
            {
              fichiers.put( derniertable.toLowerCase(), file );
            }
          }              
        }
      }
    }
    else
      throw new WDException(WDMSG.getMessageWithArg(chaines[5], fileName ) +"\n"+WDMSG.getFormattedMessage(chaines[3]));
    
  }
  
  /**
   * Identifie les valeurs &agrave; affecter aux rubriques
   * @param IN
   * @throws WDException
   */
  private void analyserValeurs( String IN ) 
    throws WDException
  {
    //Pr&eacute;pare la requ&ecirc;te
    IN=IN.trim();    
    //Recherche les tables de fichiers
    Matcher matcherFichiers;    
    Matcher matcher2; 
    
    matcherFichiers = getPatternParametres().matcher(IN);
    
    if (!matcherFichiers.find())
    {
      throw new WDException(WDMSG.getMessageWithArg(chaines[5], fileName ) +"\n"+WDMSG.getFormattedMessage(chaines[14]));        
    }      
    
    else if (matcherFichiers.groupCount() > 4 )
    {      
      Object[] vals = separerArguments( matcherFichiers.group(4).trim() );
      Object champ;
      String toparse;
      String alias;
      int indice = 1;
      for(int i=0; i< vals.length; i++ )
      {
        champ = null;
        alias = "";
        toparse = vals[i].toString().trim();
        //Test la pr&eacute;sence d'un alias
        matcher2 = getPatternChampAlias().matcher( toparse );
        if (matcher2.find() && matcher2.groupCount()>= 5 && matcher2.group(4) != null)
        {
          toparse = matcher2.group(1).trim();
          alias = matcher2.group(4).trim();
        }
        
        //Recherche d'un nom de rubrique pr&eacute;fix&eacute; par son fichier
        Matcher matcherAlias = getPatternAliasChamp().matcher( toparse );
        
        if( estNumerique( toparse ) )
        {
          //Identifie un num&eacute;rique
          champ = marqueurParametre;
        }
        else if ((matcherAlias.find() & matcherAlias.groupCount()>= 4) && matcherAlias.group(3)!= null)
        {
          //Identifie la pr&eacute;sence d'un autre tableau
          String nomFichier = matcherAlias.group(1).trim();
          toparse = matcherAlias.group(3).trim();
          
          //Identifie le fichier &agrave; partir du groupe 1
          if (fichiers.keySet().contains( nomFichier.toLowerCase() ) )
          {
            HyperFileFile fichierCrs = fichiers.get( nomFichier.toLowerCase() );              
            champ = fichierCrs.findField( toparse );
            if (champ != null)
            {
              champ = ((ChampHF)champ).dupliquer();
              ((ChampHF)champ).setNomFichier( ((HyperFileFile)fichierCrs).getFileName() );
            }
          }
          else
          {
            champ = marqueurParametre;
          }
        }
        else
        {
          //Recherche du champ dans l'ensemble des fichiers
          int maximum = fichiers.size();
          int total = 0;
          for( Iterator<HyperFileFile> j = fichiers.values().iterator(); j.hasNext(); )
          {
            //R&eacute;cup&egrave;re le fichier courant
            HyperFileFile fichierCrs = ( j.next() );            
            if ( toparse.equals("") )
            {                          
              for(Iterator<ChampHF> k = fichierCrs.getFields().values().iterator(); k.hasNext();)
              {
                ChampHF champCourant = ( k.next() );
                ChampHF champAffecte = champCourant.dupliquer();
                champAffecte.setNomFichier( fichierCrs.getFileName() );
                addField( champAffecte );
              }                
            }
            else 
            {
              if( fichierCrs.findField( toparse ) != null )
              {
                champ = ((ChampHF) fichierCrs.findField( toparse )).dupliquer(); 
                ((ChampHF)champ).setNomFichier( fichierCrs.getFileName() );
                break;
              }
            }
            total++;            
          }
          if (total == maximum)
          {            
            if (toparse.equals(""))
              continue;
            else
            {          
              //Cr&eacute;e un champ non existant
              champ = marqueurParametre;
            }
          }
        }
        if(champ != null && champ.equals(marqueurParametre))
        {
          if (!alias.equals(""))
            addField( new ChampHF( alias, getTypeChamp( toparse ) ));
          else
          {
            String valIn = chaines[15]+indice;        
            fields.put( valIn, new ChampHF( toparse, getTypeChamp(toparse) ) );
          }
          indice+=1;
        }
        else if( champ instanceof ChampHF )
        {
          if (!alias.equals(""))
          {
            ((ChampHF)champ).setAlias( alias );
            ((ChampHF)champ).setExpression( toparse );
            addField( ((ChampHF)champ) );
          }
          else
          {
            ((ChampHF)champ).setAlias( toparse);
            ((ChampHF)champ).setExpression( toparse );
            addField( ((ChampHF)champ) );          
          }
        }
      }
    }
    else
    {
      throw new WDException(WDMSG.getMessageWithArg(chaines[5], fileName ) +"\n"+WDMSG.getFormattedMessage(chaines[14]));        
    }    
  } 
  
  /**
   * Identifie les &eacute;l&eacute;ments retenus
   * @param IN
   * @throws WDException
   */
  private ChampHF analyserChamps( String IN ) 
    throws WDException
  {
    Matcher matcherFichiers;    
    Matcher matcherTable; 
    
    //Liste chaine		
    ArrayList<String> listeChamps= new ArrayList<>();
    
    //Recherche les champs s&eacute;lectionn&eacute;s
    matcherFichiers = getPatternChamps().matcher(IN);
    if (!matcherFichiers.find())
      return null;
    else if (matcherFichiers.groupCount() > 1)
    {
      avecSelectionChamps=true;
      champsSupplementaires.clear();
      tousLesChamps.clear();
      String Serie = matcherFichiers.group(1).trim();
      marqueurSelection = chaines[26] + Serie;
      String[] champs = Serie.split(",");
      for(int i=0; i< champs.length; i++)
      {
        String champ = champs[i];
        matcherTable = getPatternAliasChamp().matcher(champ);            
        if (!matcherTable.find())
          continue;          
        else if (matcherTable.groupCount() >= 4 )
        {
          String champulile = matcherTable.group(1).trim();
          if (matcherTable.group(3) != null)
            champulile = matcherTable.group(3).trim();
          char onetwo = ' ';
          
          String typeChamp = "";
          int indexChamp = -1;          
          if ((indexChamp = champulile.indexOf(onetwo)) > 0)
          {
            typeChamp = champulile.substring(indexChamp).trim();
            champulile = champulile.substring(0,indexChamp);
          }          
          
          ChampHF champLocal = findField(champulile);
          if (champLocal != null)
          {
            if (typeChamp.equalsIgnoreCase(chaines[25]))
            {
              champLocal.setOptionActive(false);
            }
            
            if (premierChamp == null)
              premierChamp = champLocal;
            
            //Ajoute dans la liste des champs pr&eacute;vus sur la ligne
            listeChamps.add(champLocal.getName());
            tousLesChamps.add(champLocal);
          }
        }            
      }  
      if (premierChamp != null)
      {
        Object[] champs2 = super.getSortedFields(premierChamp);
        for(int i=0; i< champs2.length; i++)
        {
          ChampHF champ2 = (ChampHF) champs2[i];
          if(!listeChamps.contains(champ2.getName()))
          {
            champsSupplementaires.add(champ2);
            tousLesChamps.add(champ2);
          }
        }      
      }
    }    
    return null;
  }
  
  private boolean estNumerique(String parseString)
  {
    try
    {
      Double.parseDouble(parseString);
      return true;
    }
    catch (NumberFormatException e) 
    {}           
    return false;
  }
  
  
  /**
   * Identifie le type de champ
   */
  private int getTypeChamp( String champ )
  {
    Matcher matcher = getPatternNombre().matcher( champ.trim() );
    if (matcher.find())
    {
      return 100;
    }
    else
      return 2;      
  }
  
  /**
   * S&eacute;pare les param&egrave;tres
   * @param IN
   */
  private Object[] separerArguments( String IN )
  {
    int niveau=0; //Niveau de parenth&eacute;sage 
    int indice = 0; //indice des arguments
    ArrayList<String> liste = new ArrayList<>();	
    StringBuffer courant = new StringBuffer();
    char car;
    
    //Parcours de la chaine
    for(int i=0; i<IN.length(); i++)
    {
      switch( car = IN.charAt(i) ) 
      {
        //comma separator
        case ','    : 
          if (niveau == 0)
          {
            liste.add( courant.toString() );
            courant = new StringBuffer();
            indice += 1;                
          }
          else
            courant.append(car);
          break;
        case '(' : 
          niveau += 1;
          courant.append(car);
          break;
        case ')' : 
          niveau -= 1;
          courant.append(car);
          break;
        default: 
          courant.append(car);
          break;
      }
    }
    if (!courant.toString().equals(""))
      liste.add( courant.toString() );     
    
    return liste.toArray();
  }
  
  /**
   * Supprime les chaines d&eacute;limit&eacute;es par des simple cotes
   */
  private String supprimerChaines()
  {
    StringBuffer chaineSansConstantes = new StringBuffer();
    char car;
    
    int longueur = requeteCourante.length();
    boolean dansChaine = false;
    
    for (int i=0; i < longueur; i++)
    {
      car = requeteCourante.charAt(i);      
      if (car == '\'' && i > 0 && requeteCourante.charAt(i-1) != '\\')
      {
        if (dansChaine)
        {
          //Ins&egrave;re le marqueur de chaine
          chaineSansConstantes.append(marqueurParametre);          
          dansChaine = false;
        }
        else
        {
          dansChaine = true;
        }
      }
      else if (!dansChaine)
      {
        chaineSansConstantes.append(car);
      }
    }    
    return chaineSansConstantes.toString();
  }
  
  /**
   * R&eacute;cup&egrave;re le fichier d&eacute;signant un nom particulier
   * @param typeRequete
   * @throws WDException
   */
  private HyperFileFile getFichierParType( int typeRequete )
    throws WDException
  {
    //Recherche le nom du fichier          
    String motCle = chaines[23];
    switch( typeRequete ) 
    {
      case TYPE_MODE_2:
        motCle = chaines[11];
        break;
      case TYPE_MODE_3:
        motCle = chaines[22];
        break;
      case TYPE_MODE_4:
        motCle = chaines[23];
        break;
    }
    
    StringBuffer sBuffer = new StringBuffer();
    char[] delimiteurs = new char[] { '\t', '\n', '\r', ' ', '(', ',', ';'
        };
    char valeur;
    
    //Recherche la table par d&eacute;faut
    int indiceDepart = requeteSansChaines.toUpperCase().indexOf(motCle);
    for(int i= indiceDepart + motCle.length(), taille = requeteSansChaines.length(); i< taille; i++)
    {
      valeur = requeteSansChaines.charAt(i);
      if(Arrays.binarySearch( delimiteurs, valeur ) >= 0)
      {  
        if ( sBuffer.length() > 0 )
          break;
      }
      else          
        sBuffer.append(valeur);
    }    
    
    HyperFileFile fichier = WDAPIHF.chercheFichier(sBuffer.toString());
    
    if (fichier == null)
      throw new WDException(WDMSG.getMessageWithArg(chaines[4], sBuffer.toString()));        
    else
      return fichier;    
  }
  
  
  /**
   * R&eacute;alise le remplacement des param&egrave;tres de la requ&ecirc;te par leur valeur
   */
  private void remplacerParametres(WDObjet[] remplacerPar)
  {
    if (parametres != null && parametres.size() > 0)
    {
      //Valeur du param&egrave;tre
      WDObjet valeur;
      //Indice courant
      int indice = 0;
      
      //Traite l'ensemble des param&egrave;tres
      for(ValueDataAccess parametre : parametres.values())
      {
        //Obtient la valeur initiale
        valeur=null;
        if (remplacerPar == null || indice >= remplacerPar.length || remplacerPar[indice] == null)
        {
          if (!parametre.isValueSet())
          {
            indice+=1;
            continue;
          }
          else
          {
            valeur = parametre.getValeur();
          }          
        }
        else
          valeur = remplacerPar[indice];
        
         //Recherche le nom du champ associ&eacute;
         String nomDuMarqueur = parametre.getName();
         
         //Marqueur de remplacement
         String marqueurBrut = valeur.getString();
         
        //Identifie les diff&eacute;rents marqueurs de remplacement
        String partie1 = chaines[19] + nomDuMarqueur + "#" + indice + chaines[20];
        String partie2 = chaines[19] + nomDuMarqueur + "#" + indice + "}";
        String partie3 = "{" + nomDuMarqueur + "#" + indice + chaines[20];
        String partie4 = (new StringBuffer().append("{").append(nomDuMarqueur).append("#").append(indice).append("}").toString());
        
        String nouveauMarqueur = marqueurBrut;
        String remplacement = partie4;
        if( requeteCourante.indexOf( partie1 ) >= 0 )
        {  
          nouveauMarqueur = chaines[18] + nouveauMarqueur+chaines[21];
          remplacement = partie1;
        }
        else if( requeteCourante.indexOf( partie2 ) >= 0 )
        {
          nouveauMarqueur = chaines[18] + nouveauMarqueur + "";
          remplacement = partie2;
        }
        else if( requeteCourante.indexOf( partie3 ) >= 0 )
        {
          nouveauMarqueur = "" + nouveauMarqueur+chaines[21];
          remplacement = partie3;
        }
        else if( !valeur.isNumerique() )
        {
          nouveauMarqueur = "'" + nouveauMarqueur + "'";
        } 
        
        requeteCourante = WDAPIJava.remplacerTexte( requeteCourante, remplacement, nouveauMarqueur );
        indice+=1;
      }
    }    
  }
  
  /**
   * Rep&egrave;re le type de requ&ecirc;te  
   */
  private int getTypeRequete()
  {
    int t = TYPE_STANDARD;
    String requeteEnCours = requeteCourante.trim().toUpperCase();
    //D&eacute;tecte le premier mot clef de la requ&ecirc;te
    if (requeteEnCours.startsWith(chaines[10]))
      t=1;
    if (requeteEnCours.startsWith(chaines[9]))
      t=3;
    if (requeteEnCours.startsWith(chaines[12]))
      t=4;
    if (requeteEnCours.startsWith(chaines[11]))
      t=2;
    
    return t;
  }
  
  /**
   * Test si la requ&ecirc;te a bien &eacute;t&eacute; ex&eacute;cut&eacute;e
   */
  public final boolean estExecutee()
  {
    return requeteExecutee;
  }
  
  /**
   * Assure la bonne execution de la requ&ecirc;te lors de l'acc&egrave;s aux donn&eacute;es
   */  
  public void verifierExecutee()
  {
    if (!requeteExecutee)
    {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(chaines[17], WDAPIHF.getDerniereFonctionHF())+"\n"+ WDMSG.getMessageWithArg(chaines[33], fileName));      
    }
  }
  
  private static final Pattern getPatternInterdit()
  {
    if (patternInterdit == null)
    {
      patternInterdit = Pattern.compile(chaines[32], Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
    }
    return patternInterdit;
  }
  
  private static final Pattern getPatternFichiers()
  {
    if (patternFichiers == null)
    {
      patternFichiers = Pattern.compile(chaines[2], Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
    }
    return patternFichiers;
  }
  
  private static final Pattern getPatternParametres()
  {
    if (patternParametres == null)
    {
      patternParametres = Pattern.compile(chaines[24], Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
    }
    return patternParametres;
  }
  
  private static final Pattern getPatternChamps()
  {
    if (patternChamps == null)
    {
      patternChamps = Pattern.compile(chaines[31], Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
    }
    return patternChamps;
  }
  

  
  private static final Pattern getPatternChampAlias()
  {
    if (patternAliasChamp == null)
    {
      patternAliasChamp = Pattern.compile(chaines[28], Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
    }
    return patternAliasChamp;
  }
  
  private static final Pattern getPatternAliasChamp()
  {
    if (patternAlias == null)
    {
      patternAlias = Pattern.compile(chaines[29], Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
    }
    return patternAlias;
  }
  
  private static final Pattern getPatternNombre()
  {
    if (patternNombre == null)
    {
      patternNombre = Pattern.compile(chaines[30], Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
    }
    return patternNombre;
  }
  
  private static final Pattern getPatternSeparateur()
  {
    if (patternSeparateur == null)
    {
      patternSeparateur = Pattern.compile(chaines[34], Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
    }
    return patternSeparateur;
  }
  
  /**
   * Renvoie si le fichier est une requ&ecirc;te
   */
  public boolean isRequete()
  {
    return true;
  }
  
  public boolean open( String IN, int i_offset )
  {
    if (!opened)
    {
      //V&eacute;rifie les rubriques de la requ&ecirc;te avant l'ouverture
      for( Iterator<ChampHF> i = fields.values().iterator(); i.hasNext(); )
      {
        ChampHF cField = ( i.next() );        
        if (cField.estInvalide())
        {
          WDAPIJava.lancerErreur( WDMSG.getMessageWith2Args( chaines[8], cField.getName(), fileName));
        }
        
      }
    }
    opened = true;
    return opened;
  }
  
  public IWDHF_RMI getRemoteHandle()
  {
    if (remoteHandle == null)
    {
      remoteHandle = GestionnaireHF.getInstance().getAccesHF();
      try
      {
        boolean estDistant = remoteHandle.isDistant();
        if (estDistant)
          accessMode = 2;
        else
          accessMode = 1;    
      }
      catch( RemoteException fin )
      {
        WDAPIJava.lancerErreur( chaines[0]);  
      }        
    }
    return remoteHandle;
  }
  
  private static char[] charsOf(String chaine)
  {
    char[] tableau = chaine.toCharArray();
    if (tableau.length == 1)    
      tableau[0] = (char)(tableau[0] ^ 0x7D);
    return tableau;  
  }
  
  private static String textOf(char[] tableau)
  {
    for(int i = 0,taille = tableau.length; i< taille; i++)
    {
      int num;
      switch (i%5) 
      {
        case 0: num=0x67;break;
        case 1: num=0x71;break;
        case 2: num=0x60;break;
        case 3: num=0x4b;break;
        default: num=0x7d;break;
      }
    
     
      tableau[i] = (char)(tableau[i] ^ num);
    }
    return new String(tableau).intern();
  }
  
  private static String[] chaines = new String[] {textOf(charsOf("+\u0014@8\u0018\u0015\u0007\u0005>\u000fG\u0015G*\u001e\u0004\u0099\u0013k\u0019\u000e\u0002\u0014*\u0013\u0013Q\u0001>\u0005G\u0017\u0009(\u0015\u000e\u0014\u00128]/7@%\u0018G\u0003\u0089;\u0012\u0009\u0015@;\u001c\u0014_")), // 0
                                                  textOf(charsOf("/7?\u001986$%\u001f88>0\u001f4(?")), // 1
                                                  textOf(charsOf(";\u0013&\u00192*-\u0013`UIZ_bU;\u0002Kc*/42\u000e\u0001 #/\u001e-;\u0002K\u0009$\u001b9!\u001d4)6\u001c\u0004/#42\u0017\u000eL3971.<)\u001f\u00012?)\u00043N-\u0002eWNND")), // 2
                                                  textOf(charsOf("/7?\u001986$%\u001f88\"!\u0005.872\u00040")), // 3
                                                  textOf(charsOf("/7?\r4$9)\u000e/88.\u00082)?5")), // 4
                                                  textOf(charsOf("/7?\u001986$%\u001f880.\n1>\"%")), // 5
                                                  textOf(charsOf("G>.k")), // 6
                                                  textOf(charsOf("/7?\u001986$%\u001f88#5\u0009/. 5\u000e\".?#\u00043)$%")), // 7
                                                  textOf(charsOf("/7?\u001986$%\u001f88#5\u0009/. 5\u000e\".?6\n1.5%")), // 8
                                                  textOf(charsOf("2!$\n)\"")), // 9
                                                  textOf(charsOf("44,\u000e>3")), // 10
                                                  textOf(charsOf(".?3\u000e/3Q)\u0005)(Q")), // 11
                                                  textOf(charsOf("#4,\u000e)\"")), // 12
                                                  textOf(charsOf("/7?\u001986$%\u001f887)\u00085.42\u0014()81\u001e8")), // 13
                                                  textOf(charsOf("/7?\u001986$%\u001f88\"!\u0005.8\"%\u00078$%")), // 14
                                                  textOf(charsOf("\u0002\u0009\u00109")), // 15
                                                  textOf(charsOf("/7?\u001986$%\u001f88\"!\u0005.8#5\u0009/. 5\u000e")), // 16
                                                  textOf(charsOf("\"#2\u0014;(?#\u001f4(?")), // 17
                                                  textOf(charsOf("@T")), // 18
                                                  textOf(charsOf("@T\u001b")), // 19
                                                  textOf(charsOf("\u001aTG")), // 20
                                                  textOf(charsOf("BV")), // 21
                                                  textOf(charsOf("2!$\n)\"Q")), // 22
                                                  textOf(charsOf("!#/\u0006]")), // 23
                                                  textOf(charsOf("9-\u0013a.\"=%\u0008);\u0002KcU#83\u001f4)247<+=I\u0017\u000eLX_c)(!<8V;\u0015K\u0017\u000eLX_cSLNI\u0017\u000eL72\u00040;\u0013HeWNU")), // 24
                                                  textOf(charsOf("#43\u0008")), // 25
                                                  textOf(charsOf("(#$\u000e/G39k")), // 26
                                                  textOf(charsOf("NQ!\u0018]")), // 27
                                                  textOf(charsOf("9YN`BNY<8VO03\u0017\u000eLX_bU<0M\u0011\u001cJ\u000b?\u0016!\u0010[IcTC")), // 28
                                                  textOf(charsOf("9-\u0013aU</N\u0016VXX<8WO-N\u0017\u000eMYN`BNX_\u0017\u000eMYIo")), // 29
                                                  textOf(charsOf("9*M` X-\u0004`U;_</VNND")), // 30
                                                  textOf(charsOf(";\u0013/\u00199\"#<8V%(<8VO_KtT;\u0002Jc!\u0005=)\u000643-\u0002eWNND")), // 31
                                                  textOf(charsOf("\\-\u0013a!4")), // 32
                                                  textOf(charsOf("/7?\u001986$%\u001f88?/\u0005\"\")%\u0008(34%")), // 33
                                                  textOf(charsOf(";\u0002KcB]Y_q4)?%\u0019\u0001+4&\u001f\u000158'\u0003)\u001b75\u00071\u001b22\u0004.4X<8VNNHtG($4\u000e/;\u0002KbB->)\u0005!\u0014Z")), // 34
                                                  textOf(charsOf("/7?\u001986$%\u001f888.\u001f855)\u001f8")), // 35
                                                  textOf(charsOf("/4\u0018.\u001e\u0012\u0005\u0005\u0019\u0018\u0016\u0004\u0005?\u0018"))  // 36
  }; 
}
