import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

@SuppressWarnings("unused")
public class GWDPWD_JavaMail extends WDProjet
{
	//{ WDJava Variables globales declaration
	/*Fin Variables globales declaration WDJava}*/
public static GWDPWD_JavaMail ms_Project;
/*Debut Variables globales WDJava}*/
// Fenetres du projet.
public GWDFFen_EnvoiMail mWD_Fen_EnvoiMail = new GWDFFen_EnvoiMail();
public GWDFFen_EnvoiMail getFen_EnvoiMail()
{
	mWD_Fen_EnvoiMail.verifierOuverte();
	return mWD_Fen_EnvoiMail;
}


// Fenetres du projet.
public GWDFFen_Options mWD_Fen_Options = new GWDFFen_Options();
public GWDFFen_Options getFen_Options()
{
	mWD_Fen_Options.verifierOuverte();
	return mWD_Fen_Options;
}


// Fenetres du projet.
public GWDFFen_LectureMailAppli mWD_Fen_LectureMailAppli = new GWDFFen_LectureMailAppli();
public GWDFFen_LectureMailAppli getFen_LectureMailAppli()
{
	mWD_Fen_LectureMailAppli.verifierOuverte();
	return mWD_Fen_LectureMailAppli;
}


// Fenetres du projet.
public GWDFFen_Choix mWD_Fen_Choix = new GWDFFen_Choix();
public GWDFFen_Choix getFen_Choix()
{
	mWD_Fen_Choix.verifierOuverte();
	return mWD_Fen_Choix;
}


/*Fin Variables globales WDJava}*/
/**
 * Constructeur.
 */
public GWDPWD_JavaMail()
{
	//{ WDJava Initialisation variables du projet
	/*Fin Initialisation variables du projet WDJava}*/
	// Ajout fenetres du projet
	ajouterFenetre( "Fen_EnvoiMail", mWD_Fen_EnvoiMail );
	ajouterFenetre( "Fen_Options", mWD_Fen_Options );
	ajouterFenetre( "Fen_LectureMailAppli", mWD_Fen_LectureMailAppli );
	ajouterFenetre( "Fen_Choix", mWD_Fen_Choix );

	// Ajout des fichiers associes au projet.
	ajouterFichierAssocie( "D:\\EXEMPLESWD\\11.0\\EXEMPLES DIDACTIQUES\\WD JAVAMAIL\\RESIZE.GIF", "RESIZE_2.GIF" );
	ajouterFichierAssocie( "D:\\EXEMPLESWD\\11.0\\EXEMPLES DIDACTIQUES\\WD JAVAMAIL\\BACKG_FEN.GIF", "BACKG_FEN_1.GIF" );
	ajouterFichierAssocie( "D:\\EXEMPLESWD\\11.0\\EXEMPLES DIDACTIQUES\\WD JAVAMAIL\\BACKG_BTN_5.GIF", "BACKG_BTN_5_0.GIF" );
}
public void initProjet()
{
	super.initProjet();
	ajouterVariableGlobale( "NomUtilisateur", vWD_NomUtilisateur);
	ajouterVariableGlobale( "MotDePasse", vWD_MotDePasse);
	ajouterVariableGlobale( "ServeurPOP", vWD_ServeurPOP);
	ajouterVariableGlobale( "ServeurSMTP", vWD_ServeurSMTP);
	GWDCProcedures_globales_de_WD_JavaMail.fWD_recupereParametres();
}
public static		WDObjet		vWD_NomUtilisateur	=	new WDChaine() ;
public static		WDObjet		vWD_MotDePasse	=	new WDChaine() ;
public static		WDObjet		vWD_ServeurPOP	=	new WDChaine() ;
public static		WDObjet		vWD_ServeurSMTP	=	new WDChaine() ;

/**
 * Initialisation du projet.
 */
protected static void GWDPWD_JavaMail_InitProjet(String[] ap_args)
{
	ms_Project = new GWDPWD_JavaMail();
	ms_Project.initialiserProjet( "WD JavaMail", "Exécutable Java (Jar)", ap_args);
	ms_Project.setNomCollectionProcedure(new String[] {"GWDCProcedures_globales_de_WD_JavaMail"});
}
/**
 * Terminaison du projet.
 */
protected static void GWDPWD_JavaMail_TermineProjet()
{
	ms_Project = null;
}
/**
 * Lancement du projet.
 */
public static void main(String[] ap_args)
{
	GWDPWD_JavaMail_InitProjet(ap_args);
	ms_Project.lancerProjet("Fen_Choix");
}
}
