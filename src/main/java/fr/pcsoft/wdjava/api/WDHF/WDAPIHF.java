package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.AnalyseHF;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileAccess;
import fr.pcsoft.wdjava.framework.hf.HyperFileConnection;
import fr.pcsoft.wdjava.framework.hf.HyperFileError;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.framework.hf.RequeteHF;
import fr.pcsoft.wdjava.framework.hf.SavedPosition;
import fr.pcsoft.wdjava.framework.hf.ValueDataAccess;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.pourtout.ParcoursHFIterator;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.rmi.IWDServeurRMI;

import java.io.File;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class WDAPIHF implements HyperFileAccess {
	private static final String VIDE = "";

	/**
	 * Le code de la dernière fonction HyperFile appelée.
	 */
	private static String derniereFonctionHF = VIDE;

	/**
	 * Le fichier courant (le dernier fichier, rubrique, requête, etc. manipulé
	 * par HyperFile).
	 */
	private static HyperFileFile fichierCourant = null;

	private static String[] libelles = {
			fromXorChars(toXorChars("4:Ewr\u000e\u0013AjG\u000e")), fromXorChars(toXorChars("45CsK\u00193BqG\u001b")), fromXorChars(toXorChars("40sEk?>eFp#?b@m28y")), fromXorChars(toXorChars("/'`\\g.$iVp#0cMa(?cM")),
			fromXorChars(toXorChars("4$IwM\u0009\u0004|lQ\u0015\u0002ElL")), fromXorChars(toXorChars("40sSm/?xJm2)eMa38bVg")), fromXorChars(toXorChars("48NFL\u000e")), fromXorChars(toXorChars("4 IqK\u001a\u001fIPV\u000e\u0003OwW\u000e\u0013")),
			fromXorChars(toXorChars("40EoV\u000e\u0013olO\u0011\u0013B`G,\u0017^")), fromXorChars(toXorChars("43^qG\u0009\u0004noM\u001f\u0017Kf")), fromXorChars(toXorChars("48Yng\u0012\u0004")), fromXorChars(toXorChars("49YuP\u0019")),
			fromXorChars(toXorChars(":\u001fOkK\u0019\u0004zfP\u000f3OqC\u0012")), fromXorChars(toXorChars("40sQw>$eRw9)eMt=:eGg")), fromXorChars(toXorChars("4&CpK\u0008\u001fCma\u0013\u0003^bL\u0008\u0013")), fromXorChars(toXorChars("40s@m28i[k38sIf>5sPc2%sPg. iVp")),
			fromXorChars(toXorChars("\u0016\u0012N`")), fromXorChars(toXorChars("40sBl=:uPg#9yUg.\"yQg")), fromXorChars(toXorChars("49YuP\u00197BbN\u0005\u0005I")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("R\u0001Hg")), fromXorChars(toXorChars("/'`\\a47aS}58oLl2#")), fromXorChars(toXorChars("40sEg23xQg#8cN")), fromXorChars(toXorChars("/'`\\a47aS}(/|F")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("40sEg23xQg#9yUg.\"i")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("40sEg23xQg#?b@m28yF")),
			fromXorChars(toXorChars("4:EaG\u000e\u0013|lQ\u0015\u0002ElL")), fromXorChars(toXorChars("9\u0015^bL*\u0013^pd\u0015\u0015DjG\u000e")), fromXorChars(toXorChars("4%MvT\u0019&CpK\u0008\u001fCm")), fromXorChars(toXorChars("4:Ewf\u0019\u0004BjG\u000e")),
			fromXorChars(toXorChars("4\u000f\\fP\\0EoG\\5@jG\u0012\u0002\u0003PG\u000e\u0000IvP")), fromXorChars(toXorChars("40sSk09xF}58zBn52i")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("49YuP\u00195CmL\u0019\u000eElL")),
			fromXorChars(toXorChars("42I`P\u0015\u0002olL\u0012\u0013TjM\u0012")), fromXorChars(toXorChars("40EoV\u000e\u0013")), fromXorChars(toXorChars("43BGG\u0014\u0019^p")), fromXorChars(toXorChars("40IqO\u0019")),
			fromXorChars(toXorChars("4:Ew")), fromXorChars(toXorChars("4:EpV\u0019$YaP\u0015\u0007Yf")), fromXorChars(toXorChars("4:Ewq\u0009\u001fZbL\u0008")), fromXorChars(toXorChars("40sQw>$eRw9)eMa38bVg")),
			fromXorChars(toXorChars("43^qG\u0009\u0004emV\u0019\u0011^jV\u0019")), fromXorChars(toXorChars("47OwK\n\u0013jjN\u0008\u0004I")), fromXorChars(toXorChars("4&^fA\u0019\u0012ImV")), fromXorChars(toXorChars("4;CgG")),
			fromXorChars(toXorChars("40EoV\u000e\u0013egG\u0012\u0002ErW\u0019")), fromXorChars(toXorChars("4;CgK\u001a\u001fI")), fromXorChars(toXorChars("40sBw?#b\\d55dJg.)oLw.7bW")), fromXorChars(toXorChars("40sSc/)bFe=\"eE")),
			fromXorChars(toXorChars("4$I`W\u0010\u0013")), fromXorChars(toXorChars("45DbL\u001b\u0013olL\u0012\u0013TjM\u0012")), fromXorChars(toXorChars("40sMm2)eMk(?mOk/3")), fromXorChars(toXorChars("40CqA\u00193OqK\u0008\u0003^f")),
			fromXorChars(toXorChars("47BmW\u0010\u0013~fA\u0014\u0013^`J\u0019")), fromXorChars(toXorChars("4:Ewp\u0019\u0015DfP\u001f\u001eISP\u0019\u001bEfP")), fromXorChars(toXorChars("42IqL\u0015\u0013^")), fromXorChars(toXorChars("\\L")),
			fromXorChars(toXorChars("=\u0015O\u00ebQ\\\u0017Y{\u0002\u0018\u0019Bm\u00cb\u0019\u0005")), fromXorChars(toXorChars("?\u0019Hf\u0002\u0018QIqP\u0019\u0003^#\u0018\\S\u001d")), fromXorChars(toXorChars("(\u000f\\f\u0002\u0018QIqP\u0019\u0003^#\u0018\\S\u001d")), fromXorChars(toXorChars("1\u0013_pC\u001b\u0013\u000c9")),
			fromXorChars(toXorChars(":\u0019B`V\u0015\u0019B#\u0018\\S\u001d")), fromXorChars(toXorChars("q|")), fromXorChars(toXorChars("5\u0018JlP\u0011\u0017XjM\u0012\u0005\u000cwG\u001f\u001eBjS\u0009\u0013_")), fromXorChars(toXorChars("40s@m28i[k38sJl?9bMw9")),
			fromXorChars(toXorChars("4$I`J\u0019\u0004OkG,\u0004InK\u0019\u0004")), fromXorChars(toXorChars("45^fC\u0008\u001fCmq\u0015?BfZ\u0015\u0005XbL\u0008")), fromXorChars(toXorChars("43^qG\u0009\u0004alV8\u0013|bQ\u000f\u0013")), fromXorChars(toXorChars("q|")),
			fromXorChars(toXorChars("47FlW\u0008\u0013")), fromXorChars(toXorChars("47ZbL\u001f\u0013")), fromXorChars(toXorChars("4&^fO\u0015\u0013^")), fromXorChars(toXorChars("43TfA\u0009\u0002IQG\r\u0003IwG")),
			fromXorChars(toXorChars("4\"^lW\n\u0013")), fromXorChars(toXorChars("40s@n9)yMg# mOg)$")), fromXorChars(toXorChars("R\u001eJb")), fromXorChars(toXorChars("40sBl=:uPg#5dBp;3aFl(")),
			fromXorChars(toXorChars("4%YjT\u001d\u0018X")), fromXorChars(toXorChars("45CmQ\u0008\u0004YjV*\u0017@@N\u0019")), fromXorChars(toXorChars("4:Ewr\u000e\u0013OfF\u0019\u0018X")), fromXorChars(toXorChars("40IqO\u00195CmL\u0019\u000eElL")),
			fromXorChars(toXorChars("4%YsR\u000e\u001fAf")), fromXorChars(toXorChars("4$I`W\u000c\u0013^fg\u0012\u0004IdK\u000f\u0002^fO\u0019\u0018X")), fromXorChars(toXorChars("47XwC\u001f\u001eING\u0011\u0019")), fromXorChars(toXorChars("4:Ewp\u0019\u0015DfP\u001f\u001eIGG\u000e\u0018EfP")),
			fromXorChars(toXorChars("4:Ewp\u0019\u0015DfP\u001f\u001eI")), fromXorChars(toXorChars("42IpC\u001f\u0002EuG:\u001f@wP\u0019")), fromXorChars(toXorChars("4$I`J\u0019\u0004OkG8\u0013^mK\u0019\u0004")), fromXorChars(toXorChars("45^fC\u0008\u001fCm")),
			fromXorChars(toXorChars("4$I`J\u0019\u0004OkG")), fromXorChars(toXorChars("4 IqQ\u0015\u0019B")), fromXorChars(toXorChars("43TwP\u001d\u001fXNG\u0011\u0019")), fromXorChars(toXorChars("40sFz($mJv#;iNm#\"uSg")),
			fromXorChars(toXorChars("45DbL\u001b\u0013ooG")), fromXorChars(toXorChars("4$My")) };

	static {
		chargerAnalyse();
	}

	public static WDBooleen hLitPremier( WDObjet pFichier, WDObjet pRubrique, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[0]);
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecord(obtenirRubrique(pRubrique, true),
				true, true, pEtat));
	}

	public static WDBooleen hLitPremier( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return hLitPremier(pFichier, null, pRubrique.getInt());
		else
			return hLitPremier(pFichier, pRubrique, 0);
	}

	public static WDBooleen hLitPremier( WDObjet pFichier ) {
		return hLitPremier(pFichier, null, 0);
	}

	public static WDBooleen hLitPremier() {
		return hLitPremier(getFichierCourant(), null, 0);
	}

	public static WDBooleen hPremier( WDObjet pFichier, WDObjet pRubrique, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[74]);
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecord(obtenirRubrique(pRubrique, true),
				true, false, pEtat));
	}

	public static WDBooleen hPremier( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return hPremier(pFichier, null, pRubrique.getInt());
		else
			return hPremier(pFichier, pRubrique, 0);
	}

	public static WDBooleen hPremier( WDObjet pFichier ) {
		return hPremier(pFichier, null, 0);
	}

	public static WDBooleen hPremier() {
		return hPremier(getFichierCourant(), null, 0);
	}

	public static WDBooleen hLitDernier( WDObjet pFichier, WDObjet pRubrique, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[31]);
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecord(obtenirRubrique(pRubrique, true),
				false, true, pEtat));
	}

	public static WDBooleen hLitDernier( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return hLitDernier(pFichier, null, pRubrique.getInt());
		else
			return hLitDernier(pFichier, pRubrique, 0);
	}

	public static WDBooleen hLitDernier( WDObjet pFichier ) {
		return hLitDernier(pFichier, null, 0);
	}

	public static WDBooleen hLitDernier() {
		return hLitDernier(getFichierCourant(), null, 0);
	}

	public static WDBooleen hDernier( WDObjet pFichier, WDObjet pRubrique, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[58]);
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecord(obtenirRubrique(pRubrique, true),
				false, false, pEtat));
	}

	public static WDBooleen hDernier( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return hDernier(pFichier, null, pRubrique.getInt());
		else
			return hDernier(pFichier, pRubrique, 0);
	}

	public static WDBooleen hDernier( WDObjet pFichier ) {
		return hDernier(pFichier, null, 0);
	}

	public static WDBooleen hDernier() {
		return hDernier(getFichierCourant(), null, 0);
	}

	public static WDBooleen hLitSuivant( WDObjet pFichier, WDObjet pRubrique, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[42]);
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecordWithCount(obtenirRubrique(pRubrique, true),
				true, true, 1, pEtat));
	}

	public static WDBooleen hLitSuivant( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return hLitSuivant(pFichier, null, pRubrique.getInt());
		else
			return hLitSuivant(pFichier, pRubrique, 0);
	}

	public static WDBooleen hLitSuivant( WDObjet pFichier ) {
		return hLitSuivant(pFichier, null, 0);
	}

	public static WDBooleen hLitSuivant() {
		return hLitSuivant(getFichierCourant(), null, 0);
	}

	public static WDBooleen hSuivant( WDObjet pFichier, WDObjet pRubrique, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[80]);
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecordWithCount(obtenirRubrique(pRubrique, true),
				true, false, 1, pEtat));
	}

	public static WDBooleen hSuivant( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return hSuivant(pFichier, null, pRubrique.getInt());
		else
			return hSuivant(pFichier, pRubrique, 0);
	}

	public static WDBooleen hSuivant( WDObjet pFichier ) {
		return hSuivant(pFichier, null, 0);
	}

	public static WDBooleen hSuivant() {
		return hSuivant(getFichierCourant(), null, 0);
	}

	public static WDBooleen hLitPrecedent( WDObjet pFichier, WDObjet pRubrique, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[82]);
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecordWithCount(obtenirRubrique(pRubrique, true),
				false, true, 1, pEtat));
	}

	public static WDBooleen hLitPrecedent( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return hLitPrecedent(pFichier, null, pRubrique.getInt());
		else
			return hLitPrecedent(pFichier, pRubrique, 0);
	}

	public static WDBooleen hLitPrecedent( WDObjet pFichier ) {
		return hLitPrecedent(pFichier, null, 0);
	}

	public static WDBooleen hLitPrecedent() {
		return hLitPrecedent(getFichierCourant(), null, 0);
	}

	public static WDBooleen hPrecedent( WDObjet pFichier, WDObjet pRubrique, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[46]);
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecordWithCount(obtenirRubrique(pRubrique, true),
				false, false, 1, pEtat));
	}

	public static WDBooleen hPrecedent( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return hPrecedent(pFichier, null, pRubrique.getInt());
		else
			return hPrecedent(pFichier, pRubrique, 0);
	}

	public static WDBooleen hPrecedent( WDObjet pFichier ) {
		return hPrecedent(pFichier, null, 0);
	}

	public static WDBooleen hPrecedent() {
		return hPrecedent(getFichierCourant(), null, 0);
	}

	public static WDBooleen hTrouve( WDObjet pFichier ) {
		derniereFonctionHF = WDMSG.getMessage(libelles[76]);
		return new WDBooleen(obtenirFichier(pFichier, false).isTrouve());
	}

	public static WDBooleen hTrouve() {
		return hTrouve(getFichierCourant());
	}

	public static WDBooleen hEnDehors( WDObjet pFichier ) {
		derniereFonctionHF = WDMSG.getMessage(libelles[38]);
		return new WDBooleen(obtenirFichier(pFichier, false).isEnDehors());
	}

	public static WDBooleen hEnDehors() {
		return hEnDehors(getFichierCourant());
	}

	public static WDBooleen hLitRecherchePremier( WDObjet pFichier, WDObjet pRubrique,
			WDObjet pCle, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[57]);
		return new WDBooleen(obtenirFichier(pFichier, true).searchRecord(obtenirRubrique(pRubrique, true),
				pCle, true, true, pEtat));
	}

	public static WDBooleen hLitRecherchePremier( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle ) {
		return hLitRecherchePremier(pFichier, pRubrique, pCle, 0);
	}

	public static WDBooleen hRecherchePremier( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle,
			int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[68]);
		return new WDBooleen(obtenirFichier(pFichier, true).searchRecord(obtenirRubrique(pRubrique, true),
				pCle, true, false, pEtat));
	}

	public static WDBooleen hRecherchePremier( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle ) {
		return hRecherchePremier(pFichier, pRubrique, pCle, 0);
	}

	public static WDBooleen hLitRechercheDernier( WDObjet pFichier, WDObjet pRubrique,
			WDObjet pCle, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[87]);
		return new WDBooleen(obtenirFichier(pFichier, true).searchRecord(obtenirRubrique(pRubrique, true),
				pCle, false, true, pEtat));
	}

	public static WDBooleen hLitRechercheDernier( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle ) {
		return hLitRechercheDernier(pFichier, pRubrique, pCle, 0);
	}

	public static WDBooleen hRechercheDernier( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle,
			int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[90]);
		return new WDBooleen(obtenirFichier(pFichier, true).searchRecord(obtenirRubrique(pRubrique, true),
				pCle, false, false, pEtat));
	}

	public static WDBooleen hRechercheDernier( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle ) {
		return hRechercheDernier(pFichier, pRubrique, pCle, 0);
	}

	public static WDBooleen hLitRecherche( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle,
			int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[88]);
		if ((pEtat & 0x80000) == 0x80000)
			return new WDBooleen(obtenirFichier(pFichier, true).searchRecord(obtenirRubrique(pRubrique, true),
					pCle, true, true, pEtat - 0x80000));
		else
			return new WDBooleen(obtenirFichier(pFichier, true).searchRecord(obtenirRubrique(pRubrique, true),
					pCle, true, true, pEtat + 0x1000));
	}

	public static WDBooleen hLitRecherche( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle ) {
		return hLitRecherche(pFichier, pRubrique, pCle, 0);
	}

	public static WDBooleen hRecherche( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle, int pEtat ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[92]);

		if ((pEtat & 0x80000) == 0x80000) {

			return new WDBooleen(obtenirFichier(pFichier, true).searchRecord(obtenirRubrique(pRubrique, true),
					pCle, true, false, pEtat - 0x80000));
		} else
			return new WDBooleen(obtenirFichier(pFichier, true).searchRecord(obtenirRubrique(pRubrique, true),
					pCle, true, false, pEtat + 0x1000));
	}

	public static WDBooleen hRecherche( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle ) {
		return hRecherche(pFichier, pRubrique, pCle, 0);
	}

	public static WDBooleen hOuvreConnexion( WDObjet pNomConnexion ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[35]);

		HyperFileConnection lConnexion = obtenirConnexion(pNomConnexion);

		return new WDBooleen(lConnexion.openConnection(true, null));
	}

	public static WDBooleen hOuvreConnexion( String pNomConnexion, String pUtilisateur,
			String pMotDePasse, String pTypeConnexion, String pNomBase, String pDriverJDBC,
			int pEtat, String pServeur, int pOptions ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[35]);

		boolean lResultat = false;

		HyperFileConnection lConnexion;

		lConnexion = new HyperFileConnection(pNomConnexion, pDriverJDBC);

		lConnexion.setUtilisateur(pUtilisateur);
		lConnexion.setPassword(pMotDePasse);
		lConnexion.setSourceName(pTypeConnexion);
		lConnexion.setDatabase(pNomBase);
		lConnexion.setServer(pServeur);
		lConnexion.setDeclaree(true);

		if (pDriverJDBC.equalsIgnoreCase(libelles[32])
				|| pDriverJDBC.equalsIgnoreCase(libelles[34])) {
			IWDHF_RMI lHFRMI = GestionnaireHF.getInstance().getAccesHF();
			try {
				long idConnexionHFRMI = lConnexion.getConnectionId();
				lResultat = lHFRMI.HOuvreConnexion(idConnexionHFRMI, pUtilisateur, pMotDePasse,
						pTypeConnexion, pNomBase, pDriverJDBC, pEtat, pServeur, pOptions);
				if (!lResultat) {
					traiterErreurHyperFile(lHFRMI);
					lHFRMI.libererIdConnexionHF(idConnexionHFRMI);
				}
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDJNIException e) {
				WDAPISQL.erreurJNI(e);
			}
		} else if (pDriverJDBC.toLowerCase().startsWith(libelles[16].toLowerCase())) {

			lResultat = lConnexion.openConnection(true, null);

		} else {
			// Gestion du nom du driver
			WDAPIJava.lancerErreur(WDMSG.getFormattedError(libelles[33]));
		}

		if (lResultat)
			GestionnaireHF.getInstance().ajouterConnexion(lConnexion);

		return new WDBooleen(lResultat);
	}

	public static WDBooleen hOuvreConnexion( String pNomConnexion, String pUtilisateur,
			String pMotDePasse, String pTypeConnexion, String pNomBase, String pDriverJDBC,
			int pEtat, String pServeur ) {
		return hOuvreConnexion(pNomConnexion, pUtilisateur, pMotDePasse, pTypeConnexion, pNomBase,
				pDriverJDBC, pEtat, pServeur, 0);
	}

	public static WDBooleen hOuvreConnexion( String pNomConnexion, String pUtilisateur,
			String pMotDePasse, String pTypeConnexion, String pNomBase, String pDriverJDBC,
			int pEtat ) {
		if (pDriverJDBC.toLowerCase().startsWith(libelles[16])) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
					+ '\n' + WDMSG.getMessageWithArg(libelles[15], derniereFonctionHF));
			return new WDBooleen(false);
		} else
			return hOuvreConnexion(pNomConnexion, pUtilisateur, pMotDePasse, pTypeConnexion, pNomBase, pDriverJDBC,
				pEtat, VIDE, 0);
	}

	public static WDBooleen hOuvreConnexion( String pNomConnexion, String pUtilisateur,
			String pMotDePasse, String pTypeConnexion, String pNomBase, String pDriverJDBC ) {

		if (pDriverJDBC.toLowerCase().startsWith(libelles[16])) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
					+ '\n' + WDMSG.getMessageWithArg(libelles[15], derniereFonctionHF));

			return new WDBooleen(false);
		} else
			return hOuvreConnexion(pNomConnexion, pUtilisateur, pMotDePasse, pTypeConnexion,
					pNomBase,
					pDriverJDBC, 3, VIDE, 0);
	}

	public static WDBooleen hOuvreConnexion( String pNomConnexion, String pUtilisateur,
			String pMotDePasse, String pTypeConnexion, String pNomBase ) {

		return hOuvreConnexion(pNomConnexion, pUtilisateur, pMotDePasse, pTypeConnexion,
				pNomBase, VIDE,
				3, VIDE, 0);
	}

	public static WDBooleen hChangeConnexion( WDObjet pFichier, WDObjet pConnexion ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[53]);

		boolean lResultat = true;
		boolean lEstHS;
		String nomConn = pConnexion.getString();
		lEstHS = nomConn.equals(VIDE);

		if (!lEstHS)
			pConnexion = obtenirConnexion(pConnexion);
		HyperFileFile lFichier = null;
		if (pFichier.getString().equals(VIDE)) { // Tous les fichiers
			Iterator<HyperFileFile> lIterator = GestionnaireHF.getInstance().getFichiers();
			while (lIterator.hasNext()) {
				lFichier = lIterator.next();
				if (!lFichier.reset()) {
					lResultat = false;
					break;
				}
				if (lEstHS) {
					lFichier.setConnexion(VIDE);
				} else {
					lFichier.setConnexion(((HyperFileConnection) pConnexion).getConnectionName());
				}
			}
		} else {
			// Le fichier à basculer est indiqué
			lFichier = obtenirFichier(pFichier, true);

			if (!lFichier.reset()) {
				lResultat = false;
			} else {
				if (lEstHS) {
					lFichier.setConnexion(""); //$NON-NLS-1$
				} else {
					lFichier.setConnexion(((HyperFileConnection) pConnexion).getConnectionName());
				}
			}
		}

		if (pConnexion instanceof HyperFileConnection && ((HyperFileConnection) pConnexion).isRemote()) {
			try {
				IWDHF_RMI lHFRMI = GestionnaireHF.getInstance().getAccesHF();

				if (pFichier.getString().equals(VIDE)) {
					// Tous les fichiers
					lResultat = lHFRMI.HChangeConnexionTous(((HyperFileConnection) pConnexion).getConnectionId());

				} else {
					if (lFichier != null)
						lResultat = lHFRMI.HChangeConnexion(lFichier.getFileId(),
								((HyperFileConnection) pConnexion).getConnectionId());
				}

				if (!lResultat)
					traiterErreurHyperFile(lHFRMI);
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDJNIException e) {
				WDAPISQL.erreurJNI(e);
			}
		}
		return new WDBooleen(lResultat);
	}

	public static WDBooleen hDecritConnexion( String pNomConnexion, String pUtilisateur,
			String pMotDePasse, String pTypeConnexion, String pNomBase, String pDriverJDBC,
			int pEtat, String pServeur, int pOptions ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[36]);

		boolean lResultat = true;

		HyperFileConnection lConnexion;

		lConnexion = new HyperFileConnection(pNomConnexion, pDriverJDBC);

		lConnexion.setUtilisateur(pUtilisateur);
		lConnexion.setPassword(pMotDePasse);
		lConnexion.setSourceName(pTypeConnexion);
		lConnexion.setDatabase(pNomBase);
		lConnexion.setServer(pServeur);
		lConnexion.setDeclaree(true);

		if (pDriverJDBC.equalsIgnoreCase(libelles[32])
				|| pDriverJDBC.equalsIgnoreCase(libelles[34])) {

			IWDHF_RMI lHFRMI = GestionnaireHF.getInstance().getAccesHF();
			try {
				lResultat = lHFRMI.HDecritConnexion(pNomConnexion, pUtilisateur, pMotDePasse,
						pTypeConnexion, pNomBase, pDriverJDBC, pEtat, pServeur, pOptions);
				if (!lResultat)
					traiterErreurHyperFile(lHFRMI);
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDJNIException e) {
				WDAPISQL.erreurJNI(e);
			}
		} else if (!pDriverJDBC.toLowerCase().startsWith(libelles[16].toLowerCase())) {

			// Gestion du nom du driver
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
					+ '\n' + WDMSG.getFormattedError(libelles[33]));
		}

		if (lResultat)
			GestionnaireHF.getInstance().ajouterConnexion(lConnexion);

		return new WDBooleen(lResultat);
	}

	public static WDBooleen hDecritConnexion( String pNomConnexion, String pUtilisateur,
			String pMotDePasse, String pTypeConnexion, String pNomBase, String pDriverJDBC,
			int pEtat, String pServeur ) {
		return hDecritConnexion(pNomConnexion, pUtilisateur, pMotDePasse, pTypeConnexion, pNomBase,
				pDriverJDBC, pEtat, pServeur, 0);
	}

	public static WDBooleen hDecritConnexion( String pNomConnexion, String pUtilisateur,
			String pMotDePasse, String pTypeConnexion, String pNomBase, String pDriverJDBC,
			int pEtat ) {
		if (pDriverJDBC.toLowerCase().startsWith(libelles[16])) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
					+ '\n' + WDMSG.getMessageWithArg(libelles[15], derniereFonctionHF));
			return new WDBooleen(false);
		} else
			return hDecritConnexion(pNomConnexion, pUtilisateur, pMotDePasse, pTypeConnexion, pNomBase,
				pDriverJDBC, pEtat, VIDE, 0);
	}

	public static WDBooleen hDecritConnexion( String pNomConnexion, String pUtilisateur,
			String pMotDePasse, String pTypeConnexion, String pNomBase, String pDriverJDBC ) {

		if (pDriverJDBC.toLowerCase().startsWith(libelles[16])) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
					+ '\n' + WDMSG.getMessageWithArg(libelles[15], derniereFonctionHF));
			return new WDBooleen(false);
		} else
			return hDecritConnexion(pNomConnexion, pUtilisateur, pMotDePasse, pTypeConnexion,
					pNomBase,
					pDriverJDBC, 3, VIDE, 0);
	}

	public static WDBooleen hFermeConnexion( WDObjet pConnexion ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[83]);

		HyperFileConnection conn = obtenirConnexion(pConnexion);
		return new WDBooleen(conn.closeConnection());
	}

	public static WDBooleen hOuvre( WDObjet pFichier, WDObjet pCle, int pModeOuverture ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[11]);

		boolean lResultat = true;
		String lCle = null;

		if (pCle != null)
			lCle = pCle.getString();

		if (pFichier.getString().equals(VIDE)) {
			// Tous les fichiers
			Iterator<HyperFileFile> lIterator = GestionnaireHF.getInstance().getFichiers();
			while (lIterator.hasNext()) {
				HyperFileFile lFichier = lIterator.next();
				if (!lFichier.open(lCle, pModeOuverture)) {
					lResultat = false;
					break;
				}
			}
		} else {
			// Le fichier à ouvrir est indiqué
			lResultat = obtenirFichier(pFichier, false).open(lCle, pModeOuverture);
		}

		return new WDBooleen(lResultat);
	}

	public static WDBooleen hOuvre( WDObjet pFichier, WDObjet pCle ) {
		if (pCle.isNumerique())
			return hOuvre(pFichier, null, pCle.getInt());
		else
			return hOuvre(pFichier, pCle, 3);
	}

	public static WDBooleen hOuvre( WDObjet pFichier ) {
		return hOuvre(pFichier, null, 3);
	}

	public static WDBooleen hOuvre() {
		return hOuvre(getFichierCourant(), null, 3);
	}

	public static WDBooleen hFerme( WDObjet pFichier ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[39]);

		boolean lResultat = true;

		boolean lToutFichiers = (pFichier.getString().equals(VIDE)
				|| pFichier.getString().equals(VIDE));

		if (lToutFichiers) {
			// Tous les fichiers
			Iterator<HyperFileFile> lIterator = GestionnaireHF.getInstance().getFichiers();
			while (lIterator.hasNext()) {
				HyperFileFile lFichier = lIterator.next();
				boolean lFerme = true;
				if (lFichier != null && lFichier.isAccesRMI()) {
					try {
						lFerme = lFichier.getRemoteHandle().HFerme(lFichier.getFileId());
						if (!lFerme) {
							lResultat = false;
							traiterErreurHyperFile(lFichier.getRemoteHandle());
						}
					} catch (RemoteException re) {
						WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
					} catch (WDJNIException e) {
						WDAPISQL.erreurJNI(e);
					}
				}
				if (lFerme && !lFichier.reset()) {
					lResultat = false;
					break;
				}
			}
		} else {
			HyperFileFile lFichier = obtenirFichier(pFichier, false);

			if (lFichier != null && lFichier.isAccesRMI()) {
				try {
					lResultat = lFichier.getRemoteHandle().HFerme(lFichier.getFileId());
					if (!lResultat)
						traiterErreurHyperFile(lFichier.getRemoteHandle());
				} catch (RemoteException re) {
					WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
				} catch (WDJNIException e) {
					WDAPISQL.erreurJNI(e);
				}
			}

			if (!lFichier.isAccesRMI() || lResultat)
				lResultat = lFichier.reset();
		}

		return new WDBooleen(lResultat);
	}

	public static WDBooleen hFerme() {
		return hFerme(new WDChaine(VIDE));
	}

	public static WDBooleen hCreation( WDObjet pNomFichier, String pDescription,
			String pCreateurFichier, String pCodeAntivol, int pOptions ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[91]);

		HyperFileFile lFichier = obtenirFichier(pNomFichier, false);

		return new WDBooleen(lFichier.cree(pDescription, pCreateurFichier, pCodeAntivol, pOptions,
				false));
	}

	public static WDBooleen hCreation( WDObjet pNomFichier, String pDescription,
			String pCreateurFichier, WDObjet pParam4 ) {
		if (pParam4.isNumerique())
			return hCreation(pNomFichier, pDescription, VIDE, VIDE, pParam4.getInt());
		else
			return hCreation(pNomFichier, pDescription, pCreateurFichier, pParam4.getString(), 0);
	}

	public static WDBooleen hCreation( WDObjet pNomFichier, String pDescription, WDObjet pParam3 ) {
		if (pParam3.isNumerique())
			return hCreation(pNomFichier, pDescription, VIDE, VIDE, pParam3.getInt());
		else
			return hCreation(pNomFichier, pDescription, pParam3.getString(), VIDE, 0);
	}

	public static WDBooleen hCreation( WDObjet pNomFichier, WDObjet pParam2 ) {
		if (pParam2.isNumerique())
			return hCreation(pNomFichier, VIDE, VIDE, VIDE, pParam2.getInt());
		else
			return hCreation(pNomFichier, pParam2.getString(), VIDE, VIDE, 0);
	}

	public static WDBooleen hCreation( WDObjet pNomFichier ) {
		return hCreation(pNomFichier, VIDE, VIDE, VIDE, 0);
	}

	public static WDBooleen hCreationSiInexistant( WDObjet pFichier, String pDescription,
			String pUtilisateur, String pCodeAntivol, int pOptions ) {
		GestionnaireHF.getInstance().debutFonction();

		boolean lResultat = true;

		derniereFonctionHF = WDMSG.getMessage(libelles[69]);

		if (pFichier.getString().equals(VIDE)) {
			// Tous les fichiers

			Iterator<HyperFileFile> lIterator = GestionnaireHF.getInstance().getFichiers();
			while (lIterator.hasNext()) {
				HyperFileFile lFichier = lIterator.next();
				if (!lFichier.cree(pDescription, pUtilisateur, pCodeAntivol, pOptions, true)) {
					lResultat = false;
					break;
				}
			}
		} else {
			// Le fichier à créer est indiqué
			HyperFileFile lFichier = obtenirFichier(pFichier, false);
			lResultat = lFichier.cree(pDescription, pUtilisateur, pCodeAntivol, pOptions, true);
		}

		return new WDBooleen(lResultat);
	}

	public static WDBooleen hCreationSiInexistant( WDObjet pFichier, String pDescription,
			String pCreateurFichier, WDObjet pParam4 ) {
		if (pParam4.isNumerique()) {
			return hCreationSiInexistant(pFichier, pDescription, pCreateurFichier, VIDE, pParam4.getInt());
		} else {
			return hCreationSiInexistant(pFichier, pDescription, pCreateurFichier,
					pParam4.getString(), 0);
		}
	}

	public static WDBooleen hCreationSiInexistant( WDObjet pFichier, String pDescription,
			WDObjet pParam3 ) {
		if (pParam3.isNumerique()) {
			return hCreationSiInexistant(pFichier, pDescription, VIDE, VIDE, pParam3.getInt());
		} else {
			return hCreationSiInexistant(pFichier, pDescription, pParam3.getString(), VIDE, 0);
		}
	}

	public static WDBooleen hCreationSiInexistant( WDObjet pFichier, WDObjet pParam2 ) {
		if (pParam2.isNumerique()) {
			return hCreationSiInexistant(pFichier, VIDE, VIDE, VIDE, pParam2.getInt());
		} else {
			return hCreationSiInexistant(pFichier, pParam2.getString(), VIDE, VIDE, 0);
		}
	}

	public static WDBooleen hCreationSiInexistant( WDObjet pFichier ) {
		return hCreationSiInexistant(pFichier, VIDE, VIDE, VIDE, 0);
	}

	public static WDBooleen hCreationSiInexistant() {
		return hCreationSiInexistant(getFichierCourant(), VIDE, VIDE, VIDE, 0);
	}

	public static WDBooleen hAvance( WDObjet pFichier, WDObjet pRubrique, long pPas, int pArret ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[73]);
		if (pPas <= 0) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
					+
					'\n' + WDMSG.getFormattedError(libelles[51]));
		}
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecordWithCount(obtenirRubrique(pRubrique, true),
				true, true, pPas, pArret));
	}

	public static WDBooleen hAvance( WDObjet pFichier, WDObjet pRubrique, long pPas ) {
		if (pRubrique.isNumerique())
			return _hAvance(pFichier, pRubrique.getInt(), (int) pPas);
		else
			return hAvance(pFichier, pRubrique, pPas, 0);
	}

	public static WDBooleen hAvance( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return _hAvance(pFichier, pRubrique.getInt());
		else
			return hAvance(pFichier, pRubrique, 1, 0);
	}

	public static WDBooleen hAvance( WDObjet pFichier ) {
		return hAvance(pFichier, null, 1, 0);
	}

	public static WDBooleen hAvance() {
		return hAvance(getFichierCourant(), null, 1, 0);
	}

	public static WDBooleen _hAvance( WDObjet pFichier, long pPas, int pArret ) {
		return hAvance(pFichier, null, pPas, pArret);
	}

	public static WDBooleen _hAvance( WDObjet pFichier, long pPas ) {
		return hAvance(pFichier, null, pPas, 0);
	}

	public static WDBooleen hRecule( WDObjet pFichier, WDObjet pRubrique, long pPas, int pArret ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[52]);
		if (pPas <= 0) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF) + '\n' + WDMSG.getFormattedError(libelles[51]));
		}
		return new WDBooleen(obtenirFichier(pFichier, true).seekRecordWithCount(obtenirRubrique(pRubrique, true),
				false, true, pPas, pArret));
	}

	public static WDBooleen hRecule( WDObjet pFichier, WDObjet pRubrique, long pPas ) {
		if (pRubrique.isNumerique())
			return _hRecule(pFichier, pRubrique.getInt(), (int) pPas);
		else
			return hRecule(pFichier, pRubrique, pPas, 0);
	}

	public static WDBooleen hRecule( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique())
			return _hRecule(pFichier, pRubrique.getInt());
		else
			return hRecule(pFichier, pRubrique, 1, 0);
	}

	public static WDBooleen hRecule( WDObjet pFichier ) {
		return hRecule(pFichier, null, 1, 0);
	}

	public static WDBooleen hRecule() {
		return hRecule(getFichierCourant(), null, 1, 0);
	}

	public static WDBooleen _hRecule( WDObjet pFichier, long pPas, int pArret ) {
		return hRecule(pFichier, null, pPas, pArret);
	}

	public static WDBooleen _hRecule( WDObjet pFichier, long pPas ) {
		return hRecule(pFichier, null, pPas, 0);
	}

	public static WDEntier hErreur( int pTypeErreur ) {
		HyperFileError resultError = GestionnaireHF.getInstance().getErreur();
		if (resultError != null) {
			return new WDEntier(resultError.getCodeErreur());
		}

		if (GestionnaireHF.getInstance().isAccesHFOuvert()) {
			try {
				IWDHF_RMI lHFRMI = GestionnaireHF.getInstance().getAccesHF();
				return new WDEntier(lHFRMI.HErreur(pTypeErreur));
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDJNIException e) {
				WDAPISQL.erreurJNI(e);
			}
		}
		return new WDEntier(0);
	}

	public static WDEntier hErreur() {
		return hErreur(2000);
	}

	public static WDChaine hErreurInfo( int pTypeInfo ) {
		HyperFileError resultError = GestionnaireHF.getInstance().getErreur();
		if (resultError != null) {
			switch (pTypeInfo) {
				case 1073 :
					return new WDChaine(GestionnaireHF.getInstance().getInfoErreur());
				case 1083 :
					return new WDChaine(String.valueOf(resultError.getCodeErreurNatif()));
				case 1071 :
					return new WDChaine(resultError.getInfoFichier());
				case 1072 :
					return new WDChaine(resultError.getInfoChaine());
				case 1086 :
					return new WDChaine(resultError.getDetail());
				case 1091 :
					return new WDChaine(resultError.getInfoHFErreur());
				case 1090 :
					return new WDChaine(resultError.getInfoConnexion());
				case 1070 : {
					StringBuffer sResult = new StringBuffer(VIDE);
					sResult.append(WDAPIChaine
							.chaineConstruit(
									new WDChaine(libelles[61]),
									new String[] { String.valueOf(resultError.getCodeErreur()) }));

					sResult.append(libelles[65]);
					sResult.append(libelles[63]);
					sResult.append(libelles[65]);
					sResult.append(resultError.getLibelle());
					sResult.append(libelles[65]);
					sResult.append(resultError.getDetail());

					return new WDChaine(sResult.toString());
				}
				case 1089 : {
					StringBuffer sResult = new StringBuffer(VIDE);
					sResult
							.append(WDAPIChaine.chaineConstruit(new WDChaine(libelles[62]),
									new String[] { libelles[60] }));
					sResult.append(libelles[65]);
					sResult.append(WDAPIChaine.chaineConstruit(new WDChaine(libelles[64]),
							new String[] { derniereFonctionHF }));
					sResult.append(libelles[65]);
					sResult.append(WDAPIChaine
							.chaineConstruit(
									new WDChaine(libelles[61]),
									new String[] { String.valueOf(resultError.getCodeErreur()) }));
					sResult.append(libelles[65]);
					sResult.append(libelles[66]);
					sResult.append(libelles[59]);
					sResult.append("\n");
					sResult.append(libelles[63]);
					sResult.append(libelles[65]);
					sResult.append(resultError.getLibelle());
					sResult.append(libelles[65]);
					sResult.append(resultError.getDetail());

					return new WDChaine(sResult.toString());
				}
				default:
					return new WDChaine();
			}
		} else if (GestionnaireHF.getInstance().isAccesHFOuvert()) {
			{
				try {

					IWDHF_RMI lHFRMI = GestionnaireHF.getInstance().getAccesHF();
					return new WDChaine(lHFRMI.HErreurInfo(pTypeInfo));
				} catch (RemoteException re) {
					WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
				} catch (WDJNIException e) {
					WDAPISQL.erreurJNI(e);
				}
			}
		}
		return new WDChaine();
	}

	public static WDChaine hErreurInfo() {
		return hErreurInfo(1089);
	}

	public static WDBooleen hRaz( WDObjet pFichier, WDObjet pRubrique ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[97]);
		if (pRubrique.getString().equals(VIDE))
			return new WDBooleen(obtenirFichier(pFichier, true).raz((ChampHF)null));
		else
			return new WDBooleen(obtenirFichier(pFichier, true).raz(obtenirRubrique(pRubrique, false)));
	}

	public static WDBooleen hRaz( WDObjet pFichier ) {
		return hRaz(pFichier, new WDChaine(VIDE));
	}

	public static WDBooleen hRaz() {
		return hRaz(getFichierCourant(), new WDChaine(VIDE));
	}

	public static WDBooleen hAnnuleRecherche( WDObjet pFichier, WDObjet pRubrique ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[56]);

		return new WDBooleen(obtenirFichier(pFichier, true).cancelSearch(obtenirRubrique(pRubrique, false)));
	}

	public static WDBooleen hAnnuleRecherche( WDObjet pFichier ) {
		return hAnnuleRecherche(pFichier, null);
	}

	public static WDBooleen hAnnuleRecherche() {
		return hAnnuleRecherche(getFichierCourant(), null);
	}

	public static WDEntier8 hNbEnr( WDObjet pFichier, int pMode ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[6]);
		return new WDEntier8(obtenirFichier(pFichier, true).countRecords(pMode, "", null, false)); //$NON-NLS-1$
	}

	public static WDEntier8 hNbEnr( WDObjet pFichier ) {
		return hNbEnr(pFichier, 0);
	}

	public static WDEntier8 hNbEnr() {
		return hNbEnr(getFichierCourant(), 0);
	}

	public static WDEntier8 hNumEnr( WDObjet pFichier ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[10]);

		return new WDEntier8(obtenirFichier(pFichier, true).getNumEnr());
	}

	public static WDEntier8 hNumEnr() {
		return hNumEnr(getFichierCourant());
	}

	public static WDBooleen hLit( WDObjet pFichier, long pNumEnr, int pVerrouillage ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[40]);
		return new WDBooleen(obtenirFichier(pFichier, true).readRecord(pNumEnr, pVerrouillage));
	}

	public static WDBooleen hLit( WDObjet pFichier, long pNumEnr ) {
		return hLit(pFichier, pNumEnr, 0);
	}

	public static WDBooleen hLit( WDObjet pFichier ) {
		return hLit(pFichier, 0, 0);
	}

	public static WDEntier hSauvePosition( WDObjet pFichier, WDObjet pRubrique ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[30]);

		return new WDEntier(obtenirFichier(pFichier, true).saveCurrentPosition(obtenirRubrique(pRubrique, false)));
	}

	public static WDEntier hSauvePosition( WDObjet pFichier ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[30]);

		int lIDSauvGlobal = obtenirFichier(pFichier, true).saveCurrentPosition(null);

		return new WDEntier(lIDSauvGlobal);
	}

	public static WDEntier hSauvePosition() {
		return hSauvePosition(getFichierCourant());
	}

	public static WDBooleen hRetourPosition( int pIDSauvegarde, int pVerrouillage ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[4]);

		SavedPosition lSauvegarde = null;
		HyperFileFile lFichier = null;
		Integer lIDSauvegarde = new Integer(pIDSauvegarde);

		Iterator<HyperFileFile> lIterator = GestionnaireHF.getInstance().getFichiers();
		while (lIterator.hasNext()) {
			lFichier = lIterator.next();
			lSauvegarde = lFichier.getSavedPosition(lIDSauvegarde);
			if (lSauvegarde != null)
				break;
		}

		if (lSauvegarde == null) {
			Iterator<RequeteHF> lIteraRequete = GestionnaireHF.getInstance().getRequetes();
			while (lIteraRequete.hasNext()) {
				lFichier = lIteraRequete.next();
				lSauvegarde = lFichier.getSavedPosition(lIDSauvegarde);
				if (lSauvegarde != null)
					break;
			}
		}

		if (lSauvegarde != null && lFichier != null) {
			boolean resultat = lFichier.restorePositionState(lIDSauvegarde, lSauvegarde, pVerrouillage);

			return new WDBooleen(resultat);
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
					+ '\n' + WDMSG.getFormattedError(libelles[5]));
			return new WDBooleen(false);
		}
	}

	public static WDBooleen hRetourPosition( int pIDSauvegarde ) {
		return hRetourPosition(pIDSauvegarde, 0);
	}

	public static WDBooleen hLiberePosition( int pIDSauvegarde ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[28]);

		SavedPosition lSauvegarde = null;
		HyperFileFile lFichier = null;
		Integer lIDSauvegarde = new Integer(pIDSauvegarde);

		Iterator<HyperFileFile> lIterator = GestionnaireHF.getInstance().getFichiers();
		while (lIterator.hasNext()) {
			lFichier = lIterator.next();
			lSauvegarde = lFichier.getSavedPosition(lIDSauvegarde);
			if (lSauvegarde != null)
				break;
		}

		if (lSauvegarde == null) {
			Iterator<RequeteHF> lIteraRequete = GestionnaireHF.getInstance().getRequetes();
			while (lIteraRequete.hasNext()) {
				lFichier = lIteraRequete.next();
				lSauvegarde = lFichier.getSavedPosition(lIDSauvegarde);
				if (lSauvegarde != null)
					break;
			}
		}

		if (lSauvegarde != null && lFichier != null) {

			// Relâche la sauvegarde
			lFichier.releasePosition(lIDSauvegarde, lFichier.isAccesRMI());

			// Libère aussi la sauvegarde au niveau de chaque rubrique
			Iterator<ChampHF> lIteraAutresChamps = lFichier.getFields().values().iterator();
			ChampHF lValeur;
			while (lIteraAutresChamps.hasNext()) {
				lValeur = lIteraAutresChamps.next();
				if (lValeur.getPositionCache() != null)
					lValeur.getPositionCache().remove(lIDSauvegarde);
			}
			return new WDBooleen(true);
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
					+ '\n' + WDMSG.getFormattedError(libelles[5]));
			return new WDBooleen(false);
		}
	}

	public static WDBooleen hAjoute( WDObjet pFichier, int pVerrouillage ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[72]);

		return new WDBooleen(obtenirFichier(pFichier, true).saveRecord(pVerrouillage));
	}

	public static WDBooleen hAjoute( WDObjet pFichier ) {
		return hAjoute(pFichier, 0x80);
	}

	public static WDBooleen hAjoute() {
		return hAjoute(getFichierCourant(), 0x80);
	}

	public static WDBooleen hModifie( WDObjet pFichier, long pNumEnr, int pType ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[49]);
		return new WDBooleen(obtenirFichier(pFichier, true).modifyRecord(pNumEnr, pType));
	}

	public static WDBooleen hModifie( WDObjet pFichier, long pNumEnr ) {
		return hModifie(pFichier, pNumEnr, 0);
	}

	public static WDBooleen hModifie( WDObjet pFichier ) {
		return hModifie(pFichier, 0);
	}

	public static WDBooleen hModifie() {
		return hModifie(getFichierCourant(), 0);
	}

	public static WDBooleen hSupprime( WDObjet pFichier, long pNumEnr, int pSupprEnVue ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[84]);

		return new WDBooleen(obtenirFichier(pFichier, true).deleteRecord(pNumEnr, pSupprEnVue));
	}

	public static WDBooleen hSupprime( WDObjet pFichier, long pNumEnr ) {
		return hSupprime(pFichier, pNumEnr, 0);
	}

	public static WDBooleen hSupprime( WDObjet pFichier ) {
		return hSupprime(pFichier, 0);
	}

	public static WDBooleen hSupprime() {
		return hSupprime(getFichierCourant(), 0);
	}

	public static WDChaine hListeConnexion( int pType ) {
		StringBuffer sResult = new StringBuffer(VIDE);

		boolean bToutes = (pType & 0x80) == 128;
		boolean bNET = (pType & 0x10000) == 65536;
		boolean bConnectees = (pType & 0x20) == 32;

		ArrayList<String> resultat = new ArrayList<>();

		HyperFileConnection lConnexion;
		CharSequence lLigne;

		Iterator<HyperFileConnection> lIterator = GestionnaireHF.getInstance().getConnexions();
		while (lIterator.hasNext()) {
			lConnexion = lIterator.next();

			if (bConnectees || (!bNET && lConnexion.isConnected())
					|| (bNET && lConnexion.isRemote())) {

				if (bToutes) {
					StringBuffer lDetail = new StringBuffer(lConnexion.getConnectionName()).append('\t');

					lDetail.append(lConnexion.getDriverName()).append('\t');

					lDetail.append(lConnexion.getDatabase()).append('\t');

					lDetail.append(lConnexion.getIndicateurTCPIP());

					lLigne = lDetail;

				} else {
					lLigne = lConnexion.getConnectionName();
				}

				resultat.add(lLigne.toString());

			}
		}

		Object[] resultat_object = resultat.toArray();

		if ((pType & 0x40) == 64)
			Arrays.sort(resultat_object);

		for (int i = 0; i < resultat_object.length; i++) {
			if (i > 0)
				sResult.append(libelles[71]);

			sResult.append(resultat_object[i]);
		}

		return new WDChaine(sResult.toString());
	}

	public static WDChaine hListeConnexion() {
		return hListeConnexion(256);
	}

	public static WDBooleen hAttacheMemo( WDObjet pFichier, WDObjet pRubrique, String pCompression,
			int pOp2, String pNoms ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[86]);

		File rep = null;
		if (!pCompression.equals(VIDE)) {
			rep = WDAPIFichier.creerFichier(WDAPIFichier.formaterChemin(pCompression));
		}
		return new WDBooleen(obtenirFichier(pFichier, true).loadBlob(obtenirRubrique(pRubrique, false),
				rep));
	}

	public static WDBooleen hAttacheMemo( WDObjet pFichier, WDObjet pRubrique, String pCompression,
			int pOp2 ) {
		return hAttacheMemo(pFichier, pRubrique, pCompression, pOp2, VIDE);
	}

	public static WDBooleen hAttacheMemo( WDObjet pFichier, WDObjet pRubrique, String pCompression ) {
		return hAttacheMemo(pFichier, pRubrique, pCompression, 0, VIDE);
	}

	public static WDBooleen hAttacheMemo( WDObjet pFichier, WDObjet pRubrique ) {
		return hAttacheMemo(pFichier, pRubrique, VIDE, 0, VIDE);
	}

	public static WDBooleen hExtraitMemo( WDObjet pFichier, WDObjet pRubrique, String pChemin ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[94]);

		HyperFileFile lFichier = obtenirFichier(pFichier, true);
		WDObjet lRubrique = obtenirRubrique(pRubrique, false);
		int type = ((ChampHF) lRubrique).getTypeHF();
		if (type != 30) {

			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3],
					getDerniereFonctionHF() + '\n' + WDMSG.getMessageWith2Args(libelles[95], ((ChampHF) lRubrique).getName(),
							((HyperFileFile) lFichier).getFileName())));
		}
		return WDAPISQL.hExtraitMemo(lRubrique.getValeur(), pChemin);
	}

	public static WDBooleen herreurDoublon() {
		if (GestionnaireHF.getInstance().isAccesHFOuvert()) {
			try {
				final boolean erreurDoublon = GestionnaireHF.getInstance().getAccesHF().HErreurDoublon();
				if (erreurDoublon)
					return new WDBooleen(true);
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDException e) {
				WDAPIJava.lancerErreur(e.getMessage());
			}
		}
		return new WDBooleen(GestionnaireHF.getInstance().isErreurDoublon());
	}

	public static WDChaine hFiltre( WDObjet pFichier, WDObjet pRubrique, WDObjet pValMin,
			WDObjet pValMax, String pNomFiltre ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[37]);

		HyperFileFile lFichier = obtenirFichier(pFichier, true);
		if (pRubrique != null)
			pRubrique = obtenirRubrique(pRubrique, true);
		return new WDChaine(((HyperFileFile) lFichier).filter((ChampHF) pRubrique, pValMin, pValMax,
				pNomFiltre));
	}

	public static WDChaine hFiltre( WDObjet pFichier, WDObjet pRubrique, WDObjet pValMin,
			WDObjet pValMax ) {
		return hFiltre(pFichier, pRubrique, pValMin, pValMax, VIDE);
	}

	public static WDChaine hFiltre( WDObjet pFichier, WDObjet pRubrique, WDObjet pCle ) {
		return hFiltre(pFichier, pRubrique, pCle, null, VIDE);
	}

	public static WDChaine hFiltre( WDObjet pFichier, String pNomFiltre ) {
		return hFiltre(pFichier, null, null, null, pNomFiltre);
	}

	public static WDBooleen hActiveFiltre( WDObjet pFichier ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[45]);

		return new WDBooleen(obtenirFichier(pFichier, true).activateFilter());
	}

	public static WDBooleen hActiveFiltre() {
		return hActiveFiltre(getFichierCourant());
	}

	public static WDBooleen hDesactiveFiltre( WDObjet pFichier ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[89]);

		return new WDBooleen(obtenirFichier(pFichier, true).deactivateFilter());
	}

	public static WDBooleen hDesactiveFiltre() {
		return hDesactiveFiltre(getFichierCourant());
	}

	public static WDChaine hFiltreCommencePar( WDObjet pFichier, WDObjet pRubrique, String[] pValeurs ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[8]);

		return new WDChaine(((HyperFileFile) obtenirFichier(pFichier, true)).filterByValues(
				obtenirRubrique(pRubrique, true), 2, pValeurs));
	}

	public static WDChaine hFiltreCommencePar( WDObjet pFichier, WDObjet pRubrique, WDObjet pValeurs ) {
		if (pValeurs.isMemoBinaire()) {
			GestionnaireHF.getInstance().debutFonction();
			derniereFonctionHF = WDMSG.getMessage(libelles[8]);

			return new WDChaine(((HyperFileFile) obtenirFichier(pFichier, true)).filterByObject(
					obtenirRubrique(pRubrique, true), 2, pValeurs));
		} else {
			return new WDChaine(obtenirFichier(pFichier, true).filterByValues(obtenirRubrique(pRubrique, true), 2,
					new String[] { pValeurs.getString() }));
		}
	}

	public static WDChaine hFiltreIdentique( WDObjet pFichier, WDObjet pRubrique, String[] pValeurs ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[48]);

		return new WDChaine(((HyperFileFile) obtenirFichier(pFichier, true)).filterByValues(
				obtenirRubrique(pRubrique, true), 1, pValeurs));
	}

	public static WDChaine hFiltreIdentique( WDObjet pFichier, WDObjet pRubrique, WDObjet pValeurs ) {
		if (pValeurs.isMemoBinaire()) {
			GestionnaireHF.getInstance().debutFonction();
			derniereFonctionHF = WDMSG.getMessage(libelles[48]);

			return new WDChaine(((HyperFileFile) obtenirFichier(pFichier, true)).filterByObject(
					obtenirRubrique(pRubrique, true), 1, pValeurs));
		} else {
			return new WDChaine(obtenirFichier(pFichier, true).filterByValues(obtenirRubrique(pRubrique, true), 1,
					new String[] { pValeurs.getString() }));
		}
	}

	public static WDChaine hConstruitValCle( WDObjet pFichier, WDObjet pRubrique, String[] pValeurs ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[81]);

		WDChaine wdResult =
				((HyperFileFile) obtenirFichier(pFichier, true)).buildKeyValue(obtenirRubrique(pRubrique, false),
						pValeurs);

		return wdResult;

	}

	public static WDChaine _hConstruitValCle( String[] pValeurs ) {
		HyperFileFile lFichier = getFichierCourant();
		ChampHF lRubrique = getRubriqueCourante();

		if (!lRubrique.isComposite()) {
			if (pValeurs.length == 1)
				return new WDChaine(pValeurs[0]);
			// Erreur, on doit avoir une seule valeur
			WDAPIJava.lancerErreurDetail(WDMSG.getMessageWith3Args(libelles[77], lRubrique.getName(), lFichier.getFileName(), VIDE),
					VIDE, getDerniereFonctionHF());

		}
		return getFichierCourant().buildKeyValue(getRubriqueCourante(), pValeurs);
	}

	public static void ecranVersFichier( WDObjet pFenetre, WDObjet pFichier ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[29]);

		String nom = VIDE;

		if (!pFichier.getString().equals(VIDE)) {
			HyperFileFile f = obtenirFichier(pFichier, true);
			nom = f.getFileName();
		}

		WDFenetre lFenetre = obtenirFenetre(pFenetre, WDMSG.getMessage(libelles[29]));
		((WDFenetre) lFenetre).ecranVersFichier(nom);
	}

	public static void ecranVersFichier( WDObjet pFenetre ) {
		ecranVersFichier(pFenetre, new WDChaine());
	}

	public static void ecranVersFichier() {
		ecranVersFichier(new WDChaine(), new WDChaine());
	}

	public static void fichierVersEcran( WDObjet pFenetre, WDObjet pFichier ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[12]);

		String nom = VIDE;

		if (!pFichier.getString().equals(VIDE)) {
			HyperFileFile f = obtenirFichier(pFichier, true);
			nom = f.getFileName();
		}
		WDFenetre lFenetre = obtenirFenetre(pFenetre, WDMSG.getMessage(libelles[12]));
		((WDFenetre) lFenetre).fichierVersEcran(nom);
	}

	public static void fichierVersEcran( WDObjet pFenetre ) {
		fichierVersEcran(pFenetre, new WDChaine());
	}

	public static void fichierVersEcran() {
		fichierVersEcran(new WDChaine(), new WDChaine());
	}

	public static WDChaine hRecupereEnregistrement( WDObjet pFichier, String pSeparateur,
			String pDelimiteur ) {
		derniereFonctionHF = WDMSG.getMessage(libelles[85]);

		HyperFileFile lFichier = obtenirFichier(pFichier, true);

		int nb = 0;
		StringBuffer sResult = new StringBuffer();

		Iterator<ChampHF> lIterator = ((HyperFileFile) lFichier).getFields().values().iterator();
		while (lIterator.hasNext()) {
			if (nb > 0)
				sResult.append(pSeparateur);

			ChampHF lValeur = lIterator.next();

			// Les mémos binaires et les clés composées restent vides
			if (lValeur.getTypeHF() != 30 && !lValeur.isComposite())
				sResult.append(lValeur.getValeur().getString());

			nb++;
		}
		return new WDChaine(sResult.toString());
	}

	public static WDChaine hRecupereEnregistrement( WDObjet pFichier, String pSeparateur ) {
		return hRecupereEnregistrement(pFichier, pSeparateur, "\t"); //$NON-NLS-1$
	}

	public static WDChaine hRecupereEnregistrement( WDObjet pFichier ) {
		return hRecupereEnregistrement(pFichier, "\t", "\t"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static WDChaine hRecupereEnregistrement() {
		return hRecupereEnregistrement(getFichierCourant(), "\t", "\t"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static WDChaine hListeRubrique( WDObjet pFichier, String pTypeRubrique, String pFiltre,
			int pType ) {
		derniereFonctionHF = WDMSG.getMessage(libelles[41]);

		HyperFileFile lFichier = obtenirFichier(pFichier, true);
		WDChaine lResult = new WDChaine(lFichier.listRubriques(pTypeRubrique, pFiltre, pType));
		return lResult;

	}

	public static WDChaine hListeRubrique( WDObjet pFichier, String pFiltre, WDObjet pType ) {
		if (pType.isNumerique()) {
			return hListeRubrique(pFichier, pFiltre, VIDE, pType.getInt());
		} else {
			return hListeRubrique(pFichier, pFiltre, pType.getString(), 256);
		}

	}

	public static WDChaine hListeRubrique( WDObjet pFichier, WDObjet pType ) {
		if (pType.isNumerique()) {
			return hListeRubrique(pFichier, VIDE, VIDE, pType.getInt());
		} else {
			return hListeRubrique(pFichier, pType.getString(), VIDE, 256);
		}
	}

	public static WDChaine hListeRubrique( WDObjet pFichier ) {
		return hListeRubrique(pFichier, VIDE, VIDE, 256);
	}

	public static WDBooleen hExecuteRequete( WDObjet pRequete, String pGroupe, int pNb,
			WDObjet[] pParam3 ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[75]);
		RequeteHF lRequete = null;

		String nom = WDAPIChaine.supprimerAccent(pRequete.getString().toLowerCase());

		RequeteHF lRequeteEnCours = GestionnaireHF.getInstance().getRequete(nom);
		if (lRequeteEnCours != null && lRequeteEnCours.estExecutee()) {
			GestionnaireHF.getInstance().retirerRequete(nom);
			lRequete = obtenirRequete(new WDChaine(pRequete.getString()));

			if (lRequete != null) {
				// Recopie des paramètres renseignés dans la requête à exécuter
				LinkedHashMap<String, ValueDataAccess> lVariablesSource = lRequeteEnCours.getParametres();

				if (lVariablesSource != null) {
					LinkedHashMap<String, ValueDataAccess> lVariablesCible =
							((RequeteHF) lRequete).getParametres();
					ValueDataAccess lValeurSource_V;
					ValueDataAccess lValeurCible_V;
					Iterator<String> lIt = lVariablesSource.keySet().iterator();
					while (lIt.hasNext()) {
						nom = lIt.next();

						lValeurSource_V = lVariablesSource.get(nom);
						if (lValeurSource_V != null && lValeurSource_V.isValueSet()) {
							lValeurCible_V = lVariablesCible.get(nom);
							lValeurCible_V.setValeur(lValeurSource_V.getValeur());
						}
					}
				}
			}
		} else {
			lRequete = obtenirRequete(pRequete);
		}

		try {
			return new WDBooleen(lRequete.executer(pGroupe, pNb, pParam3));
		} catch (WDException e) {
			if (e.getMessage().startsWith(
					WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF))) {
				WDAPIJava.lancerErreur(e.getMessage());
			} else {
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
						+ '\n' + e.getMessage());
			}
			return new WDBooleen(false);
		}
	}

	public static WDBooleen hExecuteRequete( WDObjet pRequete, WDObjet pGroupeOuNb,
			WDObjet[] pParam3 ) {
		if (pGroupeOuNb.isNumerique()) {
			return hExecuteRequete(pRequete, VIDE, pGroupeOuNb.getInt(), pParam3);
		} else {
			return hExecuteRequete(pRequete, pGroupeOuNb.getString(), pParam3[0].getInt(), null);
		}
	}

	public static WDBooleen hExecuteRequete( WDObjet pRequete, WDObjet pGroupeOuNb ) {
		if (pGroupeOuNb.isNumerique()) {
			return hExecuteRequete(pRequete, VIDE, pGroupeOuNb.getInt(), null);
		} else {
			return hExecuteRequete(pRequete, pGroupeOuNb.getString(), 0, null);
		}
	}

	public static WDBooleen hExecuteRequete( WDObjet pRequete ) {
		return hExecuteRequete(pRequete, VIDE, 0, null);
	}

	public static WDEntier hPositionCourante( WDObjet pFichier, WDObjet pRubrique, int pHandle ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[14]);

		return new WDEntier(obtenirFichier(pFichier, true).getPercentPosition(obtenirRubrique(pRubrique, true),
				pHandle));
	}

	public static WDEntier hPositionCourante( WDObjet pFichier, WDObjet pRubrique ) {
		if (pRubrique.isNumerique()) {
			return hPositionCourante(pFichier, null, pRubrique.getInt());
		} else {
			return hPositionCourante(pFichier, pRubrique, 1041);
		}
	}

	public static WDEntier hPositionCourante( WDObjet pFichier ) {
		return hPositionCourante(pFichier, null, 1041);
	}

	public static WDEntier hPositionCourante() {
		return hPositionCourante(getFichierCourant(), null, 1041);
	}

	public static WDBooleen hErreurMotDePasse() {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[70]);
		boolean lResultat = false;

		if (GestionnaireHF.getInstance().isAccesHFOuvert()) {
			try {
				lResultat = GestionnaireHF.getInstance().getAccesHF().HErreurMotDePasse();
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDException e) {
				WDAPIJava.lancerErreur(e.getMessage());
			}
		}
		return new WDBooleen(lResultat);
	}

	public static WDBooleen hErreurIntegrite() {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[44]);
		boolean lResultat = false;

		if (GestionnaireHF.getInstance().isAccesHFOuvert()) {
			try {
				lResultat = GestionnaireHF.getInstance().getAccesHF().HErreurIntegrite();
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDException e) {
				WDAPIJava.lancerErreur(e.getMessage());

			}
		}
		return new WDBooleen(lResultat);
	}

	public static WDBooleen hErreurBlocage() {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[9]);
		boolean lResultat = false;

		if (GestionnaireHF.getInstance().isAccesHFOuvert()) {
			try {
				lResultat = GestionnaireHF.getInstance().getAccesHF().HErreurBlocage();
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDException e) {
				WDAPIJava.lancerErreur(e.getMessage());
			}
		}

		return new WDBooleen(lResultat);
	}

	public static WDEntier hVersion( WDObjet pFichier ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[93]);

		return new WDEntier(obtenirFichier(pFichier, true).getVersion());
	}

	public static WDEntier hVerifieStructure( WDObjet pFichier, int pOp1 ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[7]);

		if (pFichier.getString().equals(VIDE) && GestionnaireHF.getInstance().isAccesHFOuvert()) {
			try {
				IWDHF_RMI lHFRMI = GestionnaireHF.getInstance().getAccesHF();
				return new WDEntier(lHFRMI.HVerifieStructure(-1, pOp1));
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDException e) {
				WDAPIJava.lancerErreur(e.getMessage());
			}
		}
		return new WDEntier(obtenirFichier(pFichier, true).verifyStructure(pOp1));
	}

	public static WDBooleen hChangeCle( WDObjet pFichier, WDObjet pRubrique, int pOp2 ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[96]);

		return new WDBooleen(obtenirFichier(pFichier, true).changeKey(obtenirRubrique(pRubrique, true),
				pOp2));

	}

	public static WDBooleen hChangeCle( WDObjet pFichier, WDObjet pRubrique ) {
		return hChangeCle(pFichier, pRubrique, 0);
	}

	public static WDBooleen hChangeCle( WDObjet pFichier ) {
		return hChangeCle(pFichier, null, 0);
	}

	public static void hForceEcriture( WDObjet pFichier ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[55]);

		if (pFichier.getString().equals(VIDE)) {
			if (GestionnaireHF.getInstance().isAccesHFOuvert()) {
				try {
					IWDHF_RMI lHFRMI = GestionnaireHF.getInstance().getAccesHF();
					lHFRMI.HForceEcriture(-1);
				} catch (RemoteException re) {
					WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
				} catch (WDException e) {
					WDAPIJava.lancerErreur(e.getMessage());
				}
			}
		} else {

			obtenirFichier(pFichier, true).forceWrite();
		}
	}

	public static void hForceEcriture() {
		hForceEcriture(getFichierCourant());
	}

	public static WDEntier hMode( WDObjet pFichier, int pMode, int pOptions ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[47]);
		int lResultat = 0;

		if (pFichier.getString().equals(VIDE)) {
			try {
				IWDHF_RMI lHFRMI = GestionnaireHF.getInstance().getAccesHF();
				lResultat = lHFRMI.HModeTous(pMode, pOptions);
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDException e) {
				WDAPIJava.lancerErreur(e.getMessage());
			}
		} else {
			HyperFileFile lFichier = obtenirFichier(pFichier, true);

			lResultat = lFichier.setMode(pMode, pOptions);
		}
		return new WDEntier(lResultat);
	}

	public static WDEntier hMode( WDObjet pFichier, int pOptions ) {
		if (pFichier.isNumerique())
			return hMode(new WDChaine(VIDE), pFichier.getInt(), pOptions);
		else
			return hMode(pFichier, pOptions, 1020);
	}

	public static WDEntier hMode( int pMode ) {
		return hMode(new WDChaine(VIDE), pMode, 1020);
	}

	public static WDBooleen hCopieEnreg( WDObjet pFichierSource, WDObjet pFichierCible,
			String pListeOmission, String pMotCle2, int pMotCle1 ) {
		GestionnaireHF.getInstance().debutFonction();
		derniereFonctionHF = WDMSG.getMessage(libelles[1]);

		return new WDBooleen(obtenirFichier(pFichierSource, true).copyValuesFrom(
				obtenirFichier((WDObjet) pFichierCible, true), pListeOmission, pMotCle2, pMotCle1));

	}

	public static WDBooleen hCopieEnreg( WDObjet pFichierSource, WDObjet pFichierCible,
			String pListeOmission, WDObjet pParam4 ) {

		if (pParam4.isNumerique())
			return hCopieEnreg(pFichierSource, pFichierCible, pListeOmission, null, pParam4.getInt());
		else
			return hCopieEnreg(pFichierSource, pFichierCible, pListeOmission, pParam4.getString(), 0);

	}

	public static WDBooleen hCopieEnreg( WDObjet pFichierSource, WDObjet pFichierCible,
			WDObjet pParam3 ) {
		if (pParam3.isNumerique())
			return hCopieEnreg(pFichierSource, pFichierCible, null, null, pParam3.getInt());
		else
			return hCopieEnreg(pFichierSource, pFichierCible, pParam3.getString(), null, 0);
	}

	public static WDBooleen hCopieEnreg( WDObjet pFichierSource, WDObjet pFichierCible ) {
		return hCopieEnreg(pFichierSource, pFichierCible, null, null, 0);
	}

	public static IWDParcours pourTout(WDObjet pFichier, WDObjet pRubrique, boolean pAscendant) {
		try {
			return new ParcoursHFIterator(obtenirFichier((WDObjet) pFichier, true),
					obtenirRubrique(pRubrique, false), pAscendant);
		} catch (WDException e) {

			String nomFichier = VIDE;
			String nomRubrique = VIDE;

			if (pFichier != null) {
				if (pFichier.isFichier())
					nomFichier = pFichier.getNom().getString();
				else
					nomFichier = pFichier.getString();
			}
			if (pRubrique != null) {
				if (pRubrique.isRubrique())
					nomRubrique = pRubrique.getNom().getString();
				else
					nomRubrique = pRubrique.getString();
			}
			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(libelles[13], nomFichier, nomRubrique)
					+'\n'+ e.getMessage());
			return null;
		}
	}

	public static IWDParcours pourTout(WDObjet pFichier, WDObjet pRubrique, String pSens, boolean pAscendant) {
		try {
			if (pRubrique != null) {
				return new ParcoursHFIterator(obtenirFichier(pFichier, true),
						obtenirRubrique(pRubrique, false), pSens, pAscendant);
			} else {
				return new ParcoursHFIterator(obtenirFichier(pFichier, true), null, pSens,
						pAscendant);
			}
		} catch (WDException e) {
			String nomFichier = VIDE;
			String nomRubrique = VIDE;

			if (pFichier != null) {
				nomFichier = pFichier.getNom().getString();
			}
			if (pRubrique != null)
				nomRubrique = pRubrique.getNom().getString();

			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(libelles[13], nomFichier, nomRubrique) + '\n'
					+ e.getMessage());
			return null;
		}
	}

	public static IWDParcours pourTout(WDObjet pFichier, WDObjet pRubrique, WDObjet pDebut, int pEtat,
			boolean pAscendant) {
		try {
			return new ParcoursHFIterator(obtenirFichier(pFichier, true),
					obtenirRubrique(pRubrique, false), pDebut, pEtat,
					pAscendant);
		} catch (WDException e) {

			String nomFichier = VIDE;
			String nomRubrique = VIDE;
			if (pFichier != null)
				nomFichier = pFichier.getNom().getString();
			if (pRubrique != null)
				nomRubrique = pRubrique.getNom().getString();

			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(libelles[13], nomFichier, nomRubrique) + '\n'
					+ e.getMessage());
			return null;
		}
	}

	public static IWDParcours pourTout(WDObjet pFichier, WDObjet pRubrique, WDObjet[] pDebutEtFin, int pEtat,
			boolean pAscendant) {
		try {
			return new ParcoursHFIterator(obtenirFichier(pFichier, true),
					obtenirRubrique(pRubrique, false), pDebutEtFin, pEtat,
					pAscendant);
		} catch (WDException e) {

			String nomFichier = VIDE;
			String nomRubrique = VIDE;
			if (pFichier != null)
				nomFichier = pFichier.getNom().getString();
			if (pRubrique != null)
				nomRubrique = pRubrique.getNom().getString();

			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(libelles[13], nomFichier, nomRubrique) + '\n'
					+ e.getMessage());
			return null;
		}
	}

	private static HyperFileFile obtenirFichier( WDObjet pWDFichier, boolean pPositionner ) {
		HyperFileFile lFichier = null;
		if (pWDFichier.isFichier()) {
			lFichier = (HyperFileFile) pWDFichier;
			fichierCourant = lFichier;
		} else {

			lFichier = chercheFichier(pWDFichier.getString());
			if (lFichier != null) {
				fichierCourant = lFichier;
				GestionnaireHF.getInstance().setFichierActif(lFichier);
			} else {
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
						+ '\n' + WDMSG.getMessageWithArg(libelles[2], pWDFichier.getString()));
			}
		}
		if (lFichier.isRequete() && pPositionner) {
			((RequeteHF) lFichier).verifierExecutee();
		}
		return lFichier;
	}

	private static RequeteHF obtenirRequete( WDObjet pWDFichier ) {
		RequeteHF lRequete = null;
		if (pWDFichier.isRequete()) {
			lRequete = (RequeteHF) pWDFichier;
			fichierCourant = lRequete;
		} else {

			lRequete = chercheRequete(pWDFichier.getString());
			if (lRequete != null) {
				fichierCourant = lRequete;
				GestionnaireHF.getInstance().setFichierActif(lRequete);
			} else {
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
						+ '\n' + WDMSG.getMessageWithArg(libelles[2], pWDFichier.getString()));
			}
		}
		return lRequete;
	}

	private static ChampHF obtenirRubrique( WDObjet pWDRubrique, boolean pMC ) {

		ChampHF lRubrique = (ChampHF) null;

		if (pWDRubrique == null)
			pWDRubrique = getRubriqueCourante();

		if (pWDRubrique.isRubrique()) {
			lRubrique = (ChampHF) pWDRubrique;

		} else {

			lRubrique = getRubriqueSansCasseNiAccent(pWDRubrique.getString());
		}

		if (lRubrique != null && pMC)
			lRubrique.getFichierParent().setCurrentField(lRubrique);
		return lRubrique;
	}

	private static HyperFileConnection obtenirConnexion( WDObjet pWDConnexion ) {
		verifierInitialisation();

		if (pWDConnexion.isConnexion())
			return (HyperFileConnection) pWDConnexion;
		else {
			String nom = pWDConnexion.getValeur().getString();
			HyperFileConnection conn = GestionnaireHF.getInstance().getConnexion(nom);
			if (conn == null)
				WDAPIJava.lancerErreur(
						WDMSG.getMessageWithArg(libelles[3],
								getDerniereFonctionHF())
								+ '\n'
								+ WDMSG.getMessageWithArg(libelles[67],
								nom));
			return conn;
		}
	}

	public static HyperFileFile getFichierSansCasseNiAccent( String pNom ) {
		GestionnaireHF g = GestionnaireHF.getInstance();
		HyperFileFile lFichier = g.getFichier(pNom);

		if (lFichier == null) {
			// Pas trouvé, on cherche parmi les requêtes

			lFichier = g.getRequete(pNom);

			if (lFichier == null) {
				lFichier = chercheFichier(pNom);
			}
		}

		if (lFichier != null) {
			GestionnaireHF.getInstance().setFichierActif(lFichier);
		} else {
			// Recherche sans succès
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[2], pNom));
		}
		return lFichier;
	}

	public static RequeteHF getRequeteSansCasseNiAccent( String pNom ) {
		RequeteHF lRequete = GestionnaireHF.getInstance().getRequete(pNom);

		if (lRequete == null) {
			// Pas trouvé, on va chercher dans le projet

			lRequete = chercheRequeteProjet(pNom);
		}

		if (lRequete != null) {

			GestionnaireHF.getInstance().setFichierActif(lRequete);
		} else {
			// Recherche sans succès
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[2], pNom));
		}
		return lRequete;
	}

	/**
	 * @return le fichier courant
	 */
	private final static HyperFileFile getFichierCourant() {
		if (fichierCourant != null) {
			return fichierCourant;
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
					+ '\n' + WDMSG.getFormattedError(libelles[50]));
			return null;
		}
	}

	public static ChampHF getRubriqueSansCasseNiAccent( String pNom ) {

		HyperFileFile lFichierActif = GestionnaireHF.getInstance().getFichierActif();
		String lNomFichier = VIDE;
		ChampHF lRubrique = null;

		if (lFichierActif != null) {
			lNomFichier = lFichierActif.getFileName();

			lRubrique = lFichierActif.resolveField(pNom);

			if (lRubrique != null) {
				return lRubrique;
			}
		}

		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], derniereFonctionHF)
				+ '\n' + WDMSG.getMessageWith2Args(libelles[43], pNom, lNomFichier));
		return null;
	}

	/**
	 * @return la rubrique courante du fichier actif
	 */
	private static final ChampHF getRubriqueCourante() {
		return getRubriqueSansCasseNiAccent(VIDE);
	}

	public static HyperFileFile chercheFichier( String pNom ) {
		GestionnaireHF lGere = GestionnaireHF.getInstance();

		if (pNom.equals(VIDE)) {
			return getFichierCourant();
		}

		HyperFileFile lHF;

		lHF = lGere.getFichier(WDAPIChaine.supprimerAccent(pNom.toLowerCase()));

		if (lHF == null) {
			if (pNom.length() <= 2) {
				// On reparcourt tous les fichiers pour voir si un nom court correspond
				Iterator<HyperFileFile> lIt = lGere.getFichiers();
				while (lIt.hasNext()) {
					HyperFileFile h = lIt.next();

					if (h.getAbbreviationText().equalsIgnoreCase(pNom))
						return h;
				}
			}

			// puis dans les requetes
			HyperFileFile h = chercheRequete(pNom);
			if (h != null)
				return h;
		} else
			return lHF;
		// Ni les requetes, ni les fichiers => echec
		return null;
	}

	public static RequeteHF chercheRequete( String pNom ) {

		RequeteHF lHR;

		String lNomRequetes = pNom.toLowerCase();

		lNomRequetes = WDAPIChaine.supprimerAccent(lNomRequetes);

		lHR = GestionnaireHF.getInstance().getRequete(lNomRequetes);

		if (lHR == null) {
			// Pas trouvé, on va chercher dans le projet
			lHR = chercheRequeteProjet(lNomRequetes);
		}
		return lHR;
	}

	private static RequeteHF chercheRequeteProjet( String pNom ) {
		WDProjet projet;

		RequeteHF lRequete = null;

		projet = WDAppelContexte.getContexte().getProjetEnCours();

		if (projet != null) {
			lRequete = projet.getRequeteWDR(pNom);
			if (lRequete != null) {
				GestionnaireHF.getInstance().ajouterRequete(lRequete);
			}
		}
		return lRequete;

	}

	public static HyperFileConnection getConnexion( String pNom ) {
		HyperFileConnection lConnexion = GestionnaireHF.getInstance().getConnexion(pNom);
		if (lConnexion != null)
			return lConnexion;
		else {
			// Erreur => Connexion de nom pNom inconnue !
			WDAPIJava.lancerErreur(
					WDMSG.getMessageWithArg(libelles[3],
							getDerniereFonctionHF())
							+ '\n'
							+ WDMSG.getMessageWithArg(libelles[67],
							pNom));
		}
		return null;
	}

	public static String getDerniereFonctionHF() {
		return derniereFonctionHF;
	}

	private static void verifierInitialisation(){
		if (!GestionnaireHF.getInstance().isInitialise()) {
			WDAPIJava.lancerErreur(
					WDMSG.getFormattedError(libelles[54]));
		}
	}

	private static WDFenetre obtenirFenetre( WDObjet pFenetre, String pNomFonction ) {
		WDProjet projet = null;
		WDObjet objTaille = pFenetre;
		WDFenetre lFenetre = null;

		if (objTaille == null)
			objTaille = new WDChaine(VIDE);

		if (objTaille.isFenetre()) {
			lFenetre = (WDFenetre) objTaille;
		} else if (objTaille.isObjetAPCode()) {
			projet = WDAppelContexte.getContexte().getProjetEnCours();

			if (projet != null)
				lFenetre = (WDFenetre) projet.getFenetre(objTaille.getNom().getString());

			if (lFenetre == null)
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3], pNomFonction)
						+ '\n'
						+ WDMSG.getMessageWithArg(libelles[27],
						objTaille.getNom().getString()));
		} else if (objTaille.isChaine()) {
			if (objTaille.getString().equals(VIDE)) {
				lFenetre = WDAppelContexte.getContexte().getFenetreEnCours();
			} else {
				lFenetre = WDAppelContexte.getContexte().getProjetEnCours().getFenetre(objTaille.getString());
			}

			if (lFenetre == null)
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3],
						pNomFonction)
						+
						'\n' +
						WDMSG.getMessageWithArg(libelles[22], objTaille.getString())
						+ '\n'
						+
						libelles[24] + WDMSG.getMessageWithArg(libelles[25], objTaille.getString()));
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[3],
					pNomFonction)
					+ '\n'
					+ WDMSG.getMessageWithArg(libelles[21], VIDE)
					+ '\n'
					+ WDMSG.getMessageWith2Args(libelles[23], objTaille.getNomType(), WDMSG.getLabel(libelles[26])));
		}

		return lFenetre;
	}

	public static IWDHF_RMI creerAccesHF() {

		String lRep = (WDAppelContexte.getContexte().getProjetEnCours().getNomAnalyseProjet());
		boolean lActionComplete = true;
		String lAnalyse = lRep + libelles[20];

		IWDHF_RMI lHFRMI = null;

		IWDServeurRMI lIW = null;

		if (lIW != null) {
			try {
				lHFRMI = lIW.getHF();
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
			} catch (WDException e) {
				WDAPIJava.lancerErreur(e.getMessage());
			}
		} else {

			lHFRMI = new WDHF();
			WDHF lWHF = (WDHF) lHFRMI;
			lWHF.initialiser();

			if (lRep != null && !lRep.equals(VIDE)) {
				final File lFile = new File(lAnalyse);
				if (lFile.exists()) {
					boolean b = lFile.delete();
					if (b) {
						lActionComplete = WDAPIJava.extraireRessource(lAnalyse);
					}

				} else
					lActionComplete = WDAPIJava.extraireRessource(lAnalyse);
			}
		}

		if (lActionComplete) {
			try {
				File f = new File(lAnalyse);

				if (f.exists()) {
					if (!lHFRMI.HOuvreAnalyse(lAnalyse, ""))
						WDAPIJava.lancerErreurTitre(
								WDMSG.getMessageWithArg(libelles[17],
										lAnalyse)
										+ '\n'
										+ lHFRMI.HErreurInfo(1070),
								lHFRMI.HErreurInfo(1089));
					if (WDAppelContexte.getContexte().getProjetEnCours().isModeGestionFichierMultiUtilisateur())
						lHFRMI.HModeTous(1031, 1020);
					else
						lHFRMI.HModeTous(1030, 1020);
				}
			} catch (RemoteException re) {
				WDAPISQL.erreurRMI(WDMSG.getMessage(libelles[18]), re);
			} catch (WDJNIException e) {
				WDAPISQL.erreurJNI(e);
			}
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(libelles[17], lAnalyse));
		}
		return lHFRMI;
	}

	public static void traiterErreurHyperFile( IWDHF_RMI pHFRMI ) {
		GestionnaireHF.getInstance().libererErreur();

		try {
			if (pHFRMI.isErreurFatale()) {
				WDAPIJava.lancerErreurCode(
						WDMSG.getMessageWithArg(libelles[3],
								getDerniereFonctionHF())
								+ '\n'
								+ pHFRMI.HErreurInfo(1070),
						pHFRMI.HErreurInfo(1089),
						pHFRMI.HErreur(2000));
			}
		} catch (RemoteException re) {
			WDAPISQL.erreurRMI(getDerniereFonctionHF(), re);
		}

	}

	private static void chargerAnalyse() {
		// Chargement de l'analyse
		InputStream lInputStram = null;

		try {
			String lRep = (WDAppelContexte.getContexte().getProjetEnCours().getNomAnalyseProjet());
			if (lRep == null || lRep.equals(VIDE))
				return;
			String lAnalyse = lRep + libelles[78];

			if (lRep != null && !lRep.equals(VIDE)) {
				lInputStram = ClassLoader.getSystemClassLoader().getResourceAsStream(lAnalyse);
			}
			if (lInputStram != null)
				AnalyseHF.instance.charger(lInputStram);

			if(!GestionnaireHF.getInstance().isInitialise())
			{
				WDAPIJava.lancerErreur(
					WDMSG.getFormattedError(libelles[79]));
			}
		} catch (WDException e) {
			// Probleme d'analyse avec le projet
			e.afficher();
		}

	}

	public static void erreurAccesJDBC( String pMessageErreur, int pCodeErreur, String pCodeErreurSQL,
			String pinfoHF, String pNomConnexion, String pUtilisateur, String pHFErreur ) {
		HyperFileError lErreur =
				new HyperFileError(73001, pMessageErreur,
						pCodeErreur, pCodeErreurSQL, pinfoHF, pNomConnexion, pUtilisateur, pHFErreur);
		GestionnaireHF.getInstance().setErreur(lErreur);
		WDAPIJava.lancerErreurComplete(pMessageErreur, VIDE, getDerniereFonctionHF(), 73001);
	}

	private static char[] toXorChars( String text ) {
		char[] maChaine = text.toCharArray();
		if (maChaine.length == 1)
			maChaine[0] = (char) (maChaine[0] ^ 0x22);
		return maChaine;
	}

	private static String fromXorChars( char[] pChars ) {
		for (int i = 0, j = pChars.length; i < j; i++) {
			switch (i % 5) {
				case 0:
					pChars[i] = (char) (pChars[i] ^ 124);
					break;
				case 1:
					pChars[i] = (char) (pChars[i] ^ 118);
					break;
				case 2:
					pChars[i] = (char) (pChars[i] ^ 44);
					break;
				case 3:
					pChars[i] = (char) (pChars[i] ^ 3);
					break;
				default:
					pChars[i] = (char) (pChars[i] ^ 34);
					break;
			}
		}
		return new String(pChars).intern();
	}
}
