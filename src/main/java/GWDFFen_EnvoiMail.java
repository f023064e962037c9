/*
 * Defines an email-sending window. It has three single-line fields for recipient, sender and
 * subject, a multi-line message field, and Send and Close buttons. creerChamps builds one instance
 * of each nested control class, and each instance keeps a back-reference to the window.
 * initialiserObjet then configures the window and initialises and registers every child in its
 * container. Clicking Send opens an SMTP session on a server value read from GWDPWD_JavaMail,
 * copies the four fields into the shared WDAPIEmail message state, sends it, reports the outcome
 * and closes the session; Close closes the window.
 */
import fr.pcsoft.wdjava.api.WDCOM.WDAPIEmail;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * The six control fields below stay null until creerChamps runs. initialiserObjet dereferences all
 * six, so creerChamps must have run before it.
 */
public class GWDFFen_EnvoiMail extends WDFenetre {
/**
* Champ de saisie Sujet.
*/
public GWDTXT_SUJET mWD_TXT_SUJET;
/**
* Champ de saisie Destinataire.
*/
public GWDTXT_DESTINATAIRE mWD_TXT_DESTINATAIRE;

/**
* Champ de saisie Message.
*/
public GWDTXT_MESSAGE mWD_TXT_MESSAGE;

/**
* Bouton Envoyer.
*/
public GWDBTNENVOI mWD_BTNENVOI;

/**
* Bouton Fermer.
*/
public GWDBTNFERME mWD_BTNFERME;

/**
* Champ de saisie Expéditeur.
*/
public GWDTXT_EXPEDITEUR mWD_TXT_EXPEDITEUR;

/**
 * Subject input, third in tab order. At 238 wide it is about half the width of the other
 * single-line fields, which are 445.
 */
static class GWDTXT_SUJET extends WDChampSaisieSimple {
/**
 * Back-reference to the owning window, used by initialiserObjet to attach this field to it.
 */
private final GWDFFen_EnvoiMail fenetre;

GWDTXT_SUJET(GWDFFen_EnvoiMail fenetre) { this.fenetre = fenetre; }

public void initialiserObjet() {
super.initialiserObjet();
setFenetre(fenetre.getWDFenetreThis());
// The label takes an 83 by 18 rectangle at the left. setXInterne(83) and setYInterne(2) start the
// input area just after that label, so changing one width without the other makes the label and
// input overlap.
setRectLibelle(0, 2, 83, 18);
setXInterne(83);
setYInterne(2);
setNouvellePolice("Tahoma", 8.25, false, false);
setQuid(2695120360341332015L);
setChecksum("1584947567");
setNom("TXT_SUJET");
setType(20001);
setBulle("");
setLibelle("Sujet :");
setMenuContextuelSysteme();
setNote("");
setCurseurSouris(0);
setTypeSaisie(0);
setMasqueSaisie(new WDEntier(0));
setTaille(0);
setCouleur(-201326592);
setCouleurFond(16777215);
setNavigable(true);
setEtatInitial(0);
setXInitial(6);
setYInitial(70);
setLargeurInitiale(238);
setHauteurInitiale(22);
setValeurInitiale("");
setPlan(0);
setClicDroit("");
setCadrageHorizontal(0);
setMotDePasse(false);
setAncrage(0);
setLargeurMin(0);
setHauteurMin(0);
setLargeurMax(134217727);
setHauteurMax(134217727);
setVisibleInitial(true);
// Tab order across the window runs Destinataire 1, Expéditeur 2, Sujet 3, Message 4, Envoyer 5,
// Fermer 6. This matches the fields' top-to-bottom y positions (6, 34, 70, 98, then the buttons at
// 236), not the order in which creerChamps creates them.
setNumTab(3);
setAltitude(1);
setTauxAncrageDroite(1000);
setTauxAncrageLargeur(1000);
setTauxAncrageBas(1000);
setTauxAncrageHauteur(1000);
setDefilementHorizontal(true);
setDefilementVertical(false);
setAscenseurHorizontal(2);
setAscenseurVertical(2);
setSaisieObligatoire(false);
setEffacementAutomatique(true);
setFinSaisieAutomatique(false);
setLettreAppel(65535);
setSelectionEnAffichage(true);
setNullSiVide(false);
setPersistant(false);
setPresenceLibelle(true);
setStyleLibelle(0, "Tahoma", -11.0, false, false, 4);
setCadreExterieur(1, -1, -251658240, -218103808, 4, 4);
setCadreInterne(2, -1, 8421504, 0, 4, 4);
setStyleAscenseur(14, -159383552, -234881024, -251658240, -218103808, 4, 4);
activerEcoute();
}

/**
 * No listener is registered here, so the field adds no event handling of its own. The two buttons,
 * by contrast, enable click listening.
 */
public void activerEcoute() {
}

}

/**
 * Recipient input, placed at the top (y 6) and first in tab order. Its whole text is later passed
 * as the single recipient of the message.
 */
static class GWDTXT_DESTINATAIRE extends WDChampSaisieSimple {
private final GWDFFen_EnvoiMail fenetre;

GWDTXT_DESTINATAIRE(GWDFFen_EnvoiMail fenetre) { this.fenetre = fenetre; }

public void initialiserObjet() {
super.initialiserObjet();
setFenetre(fenetre.getWDFenetreThis());
setRectLibelle(0, 2, 83, 18);
setXInterne(83);
setYInterne(2);
setNouvellePolice("Tahoma", 8.25, false, false);
setQuid(2695120360341397551L);
setChecksum("1585013103");
setNom("TXT_DESTINATAIRE");
setType(20001);
setBulle("");
setLibelle("Destinataire :");
setMenuContextuelSysteme();
setNote("");
setCurseurSouris(0);
setTypeSaisie(0);
setMasqueSaisie(new WDEntier(0));
setTaille(0);
setCouleur(-201326592);
setCouleurFond(16777215);
setNavigable(true);
setEtatInitial(0);
setXInitial(6);
setYInitial(6);
setLargeurInitiale(445);
setHauteurInitiale(22);
setValeurInitiale("");
setPlan(0);
setClicDroit("");
setCadrageHorizontal(0);
setMotDePasse(false);
setAncrage(0);
setLargeurMin(0);
setHauteurMin(0);
setLargeurMax(134217727);
setHauteurMax(134217727);
setVisibleInitial(true);
setNumTab(1);
setAltitude(2);
setTauxAncrageDroite(1000);
setTauxAncrageLargeur(1000);
setTauxAncrageBas(1000);
setTauxAncrageHauteur(1000);
setDefilementHorizontal(true);
setDefilementVertical(false);
setAscenseurHorizontal(2);
setAscenseurVertical(2);
setSaisieObligatoire(false);
setEffacementAutomatique(true);
setFinSaisieAutomatique(false);
setLettreAppel(65535);
setSelectionEnAffichage(true);
setNullSiVide(false);
setPersistant(false);
setPresenceLibelle(true);
setStyleLibelle(0, "Tahoma", -11.0, false, false, 4);
setCadreExterieur(1, -1, -251658240, -218103808, 4, 4);
setCadreInterne(2, -1, 8421504, 0, 4, 4);
setStyleAscenseur(14, -159383552, -234881024, -251658240, -218103808, 4, 4);
activerEcoute();
}

public void activerEcoute() {
}

}

/**
 * Message body input, the only multi-line control in the window.
 */
static class GWDTXT_MESSAGE extends WDChampSaisieMultiLigne {
private final GWDFFen_EnvoiMail fenetre;

GWDTXT_MESSAGE(GWDFFen_EnvoiMail fenetre) { this.fenetre = fenetre; }

public void initialiserObjet() {
super.initialiserObjet();
setFenetre(fenetre.getWDFenetreThis());
// The label rectangle is 128 high, while the single-line fields use 18, so the label column spans
// the 132-high text area.
setRectLibelle(0, 2, 83, 128);
setXInterne(83);
setYInterne(2);
setNouvellePolice("Tahoma", 8.25, false, false);
setQuid(2695120360341463087L);
setChecksum("1585086497");
setNom("TXT_MESSAGE");
setType(20001);
setBulle("");
setLibelle("Message :");
setMenuContextuelSysteme();
setNote("");
setCurseurSouris(0);
setTypeSaisie(0);
setMasqueSaisie(new WDEntier(0));
setTaille(0);
setCouleur(-201326592);
setCouleurFond(16777215);
setNavigable(true);
setEtatInitial(0);
setXInitial(6);
setYInitial(98);
setLargeurInitiale(445);
setHauteurInitiale(132);
setValeurInitiale("");
setPlan(0);
setClicDroit("");
setCadrageHorizontal(0);
setMotDePasse(false);
setAncrage(0);
setLargeurMin(0);
setHauteurMin(0);
setLargeurMax(134217727);
setHauteurMax(134217727);
setVisibleInitial(true);
setNumTab(4);
setAltitude(3);
setTauxAncrageDroite(1000);
setTauxAncrageLargeur(1000);
setTauxAncrageBas(1000);
setTauxAncrageHauteur(1000);
// Only vertical scrolling is enabled, the reverse of the single-line fields, so long message lines
// stay inside the area instead of scrolling sideways.
setDefilementHorizontal(false);
setDefilementVertical(true);
setAscenseurHorizontal(2);
setAscenseurVertical(2);
setSaisieObligatoire(false);
setEffacementAutomatique(false);
setFinSaisieAutomatique(false);
setLettreAppel(65535);
setSelectionEnAffichage(false);
setNullSiVide(false);
setPersistant(false);
setPresenceLibelle(true);
setStyleLibelle(0, "Tahoma", -11.0, false, false, 4);
setCadreExterieur(1, -1, -251658240, -218103808, 4, 4);
setCadreInterne(2, -1, 8421504, 0, 4, 4);
setStyleAscenseur(14, -159383552, -234881024, -251658240, -218103808, 4, 4);
activerEcoute();
}

public void activerEcoute() {
}

}

/**
 * Send button. Its click handler reads the four text fields of the owning window through the
 * back-reference.
 */
static class GWDBTNENVOI extends WDBouton {
private final GWDFFen_EnvoiMail fenetre;

GWDBTNENVOI(GWDFFen_EnvoiMail fenetre) { this.fenetre = fenetre; }

public void initialiserObjet() {
super.initialiserObjet();
setFenetre(fenetre.getWDFenetreThis());
setNouvellePolice("Tahoma", 8.25, false, false);
setQuid(2695120360341528623L);
setChecksum("1585145087");
setNom("BTNENVOI");
setType(4);
setBulle("");
setLibelle("Envoyer");
setMenuContextuelSysteme();
setNote("");
setCurseurSouris(0);
setCouleur(0);
setCouleurFond(12632256);
setNavigable(true);
setEtatInitial(0);
setXInitial(285);
setYInitial(236);
setLargeurInitiale(80);
setHauteurInitiale(24);
setPlan(0);
setClicDroit("");
setAncrage(0);
setImageEtat(1);
setImageFondEtat(5);
setLargeurMin(0);
setHauteurMin(0);
setLargeurMax(134217727);
setHauteurMax(134217727);
setVisibleInitial(true);
setNumTab(5);
setAltitude(4);
setTauxAncrageDroite(1000);
setTauxAncrageLargeur(1000);
setTauxAncrageBas(1000);
setTauxAncrageHauteur(1000);
setLettreAppel(65535);
setTypeBouton(0);
setPresenceLibelle(true);
setImage("", 0, 1);
setLibelleVAlign(1);
setLibelleHAlign(4);
setImageFondTroisImage(true);
setImageFond("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\backg_btn_5.gif", 1, 0, 2);
activerEcoute();
}

/**
 * The super call runs first, then the SMTP work happens synchronously in the click handler. Every
 * failure is reported in a dialog rather than thrown.
 */
public void clicSurBoutonGauche() {
super.clicSurBoutonGauche();
// The session name "SessionSMTP" is the key that the send and close calls below also use, so all
// three must match. If opening fails, the error dialog shows the text from erreurInfo(2) and
// nothing is sent.
if (WDAPIEmail.emailOuvreSessionSMTP("SessionSMTP", GWDPWD_JavaMail.vWD_ServeurSMTP.getString()).opEgal(false)) {
WDAPIDivers.erreur("Impossible d'ouvrir la session SMTP", new String[] { 
"Détails : ", 
WDAPIVM.erreurInfo(2).getString()
});
} else {
{
// WDAPIEmail holds one static, shared message state. For that reason every part the send needs is
// assigned below, including zero attachments and an empty HTML body.
WDAPIEmail.emailRAZ();
// The field objects themselves, not strings read from them, are handed to setValeur.
WDAPIEmail.Expediteur.setValeur(fenetre.mWD_TXT_EXPEDITEUR);
WDAPIEmail.Destinataire.setValeur(fenetre.mWD_TXT_DESTINATAIRE);
// Declares exactly one recipient, namely the content of the Destinataire field.
WDAPIEmail.NbDestinataire.setValeur(1);
WDAPIEmail.NbAttache.setValeur(0);
WDAPIEmail.Sujet.setValeur(fenetre.mWD_TXT_SUJET);
WDAPIEmail.Message_2.setValeur(fenetre.mWD_TXT_MESSAGE);
WDAPIEmail.HTML.setValeur("");
// Sends on the session opened above. On failure, the dialog adds the text from erreurInfo(19); on
// success, the same dialog call shows the confirmation text.
if (WDAPIEmail.emailEnvoieMessage("SessionSMTP").opEgal(false)) {
WDAPIDivers.erreur("Impossible d'envoyer le message", new String[] { 
"Détails : ", 
WDAPIVM.erreurInfo(19).getString()
});
} else {
WDAPIDivers.erreur("Message envoyé");
}
// Reached after either send outcome, so the session is closed whether or not the message went out.
// It is not reached when opening failed, because that branch never opened a session.
WDAPIEmail.emailFermeSession("SessionSMTP");
}
}
}

/**
 * Enables click listening, without which clicSurBoutonGauche would not receive clicks.
 */
public void activerEcoute() {
activerEcouteurClic();
}

}

/**
 * Close button, placed beside Send and last in tab order.
 */
static class GWDBTNFERME extends WDBouton {
private final GWDFFen_EnvoiMail fenetre;

GWDBTNFERME(GWDFFen_EnvoiMail fenetre) { this.fenetre = fenetre; }

public void initialiserObjet() {
super.initialiserObjet();
setFenetre(fenetre.getWDFenetreThis());
setNouvellePolice("Tahoma", 8.25, false, false);
setQuid(2695120360341594159L);
setChecksum("1585210623");
setNom("BTNFERME");
setType(4);
setBulle("");
setLibelle("Fermer");
setMenuContextuelSysteme();
setNote("");
setCurseurSouris(0);
setCouleur(0);
setCouleurFond(12632256);
setNavigable(true);
setEtatInitial(0);
setXInitial(371);
setYInitial(236);
setLargeurInitiale(80);
setHauteurInitiale(24);
setPlan(0);
setClicDroit("");
setAncrage(0);
setImageEtat(1);
setImageFondEtat(5);
setLargeurMin(0);
setHauteurMin(0);
setLargeurMax(134217727);
setHauteurMax(134217727);
setVisibleInitial(true);
setNumTab(6);
setAltitude(5);
setTauxAncrageDroite(1000);
setTauxAncrageLargeur(1000);
setTauxAncrageBas(1000);
setTauxAncrageHauteur(1000);
setLettreAppel(65535);
setTypeBouton(3);
setPresenceLibelle(true);
setImage("", 0, 1);
setLibelleVAlign(1);
setLibelleHAlign(4);
setImageFondTroisImage(true);
setImageFond("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\backg_btn_5.gif", 1, 0, 2);
activerEcoute();
}

public void clicSurBoutonGauche() {
super.clicSurBoutonGauche();
// Closes the window with no confirmation. Anything typed in the fields is not sent.
WDAPIFenetre.ferme();
}

public void activerEcoute() {
activerEcouteurClic();
}

}

/**
 * Sender input, second in tab order, positioned between the recipient and subject fields. Its
 * content becomes the message's sender when Send is clicked.
 */
static class GWDTXT_EXPEDITEUR extends WDChampSaisieSimple {
private final GWDFFen_EnvoiMail fenetre;

GWDTXT_EXPEDITEUR(GWDFFen_EnvoiMail fenetre) { this.fenetre = fenetre; }

public void initialiserObjet() {
super.initialiserObjet();
setFenetre(fenetre.getWDFenetreThis());
setRectLibelle(0, 2, 83, 18);
setXInterne(83);
setYInterne(2);
setNouvellePolice("Tahoma", 8.25, false, false);
setQuid(2695120360341659695L);
setChecksum("1585275247");
setNom("TXT_EXPEDITEUR");
setType(20001);
setBulle("");
setLibelle("Expéditeur : ");
setMenuContextuelSysteme();
setNote("");
setCurseurSouris(0);
setTypeSaisie(0);
setMasqueSaisie(new WDEntier(0));
setTaille(0);
setCouleur(-201326592);
setCouleurFond(16777215);
setNavigable(true);
setEtatInitial(0);
setXInitial(6);
setYInitial(34);
setLargeurInitiale(445);
setHauteurInitiale(22);
setValeurInitiale("");
setPlan(0);
setClicDroit("");
setCadrageHorizontal(0);
setMotDePasse(false);
setAncrage(0);
setLargeurMin(0);
setHauteurMin(0);
setLargeurMax(134217727);
setHauteurMax(134217727);
setVisibleInitial(true);
setNumTab(2);
setAltitude(6);
setTauxAncrageDroite(1000);
setTauxAncrageLargeur(1000);
setTauxAncrageBas(1000);
setTauxAncrageHauteur(1000);
setDefilementHorizontal(true);
setDefilementVertical(false);
setAscenseurHorizontal(2);
setAscenseurVertical(2);
setSaisieObligatoire(false);
setEffacementAutomatique(true);
setFinSaisieAutomatique(false);
setLettreAppel(65535);
setSelectionEnAffichage(true);
setNullSiVide(false);
setPersistant(false);
setPresenceLibelle(true);
setStyleLibelle(0, "Tahoma", -11.0, false, false, 4);
setCadreExterieur(1, -1, -251658240, -218103808, 4, 4);
setCadreInterne(2, -1, 8421504, 0, 4, 4);
setStyleAscenseur(14, -159383552, -234881024, -251658240, -218103808, 4, 4);
activerEcoute();
}

public void activerEcoute() {
}

}

/**
 * The window itself registers no listener; only the two buttons do.
 */
public void activerEcoute() {
}

/**
 * Creates the six controls, each bound to this window. It only constructs them, and all layout and
 * registration happen later in initialiserObjet.
 */
protected void creerChamps() {
mWD_TXT_SUJET = new GWDTXT_SUJET(this);
mWD_TXT_DESTINATAIRE = new GWDTXT_DESTINATAIRE(this);
mWD_TXT_MESSAGE = new GWDTXT_MESSAGE(this);
mWD_BTNENVOI = new GWDBTNENVOI(this);
mWD_BTNFERME = new GWDBTNFERME(this);
mWD_TXT_EXPEDITEUR = new GWDTXT_EXPEDITEUR(this);
}

/**
 * Configures the window, a 470 by 299 resizable frame titled "Envoi de mail", then prepares each
 * child.
 */
public void initialiserObjet() {
setQuid(2695120360341200943L);
setChecksum("1588275592");
setNom("Fen_EnvoiMail");
setType(1);
setBulle("");
setMenuContextuelSysteme();
setNote("");
setCouleur(0);
setCouleurFond(12632256);
setXInitial(0);
setYInitial(0);
setLargeurInitiale(470);
setHauteurInitiale(299);
setTitre("Envoi de mail");
setClicDroit("");
setMode9Images(new int[] { 
1, 
2, 
1, 
4, 
2, 
4, 
1, 
2, 
1 
});
setMargeMode9Images(225, 285, 75, 115);
setImageFond("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\backg_fen.gif");
setLargeurMin(-1);
setHauteurMin(-1);
setLargeurMax(20000);
setHauteurMax(19993);
setBarreDeMessage(false);
setTransparenceImage(1);
setPositionImage(1);
setPositionFenetre(3);
setBarreDeTitre(true);
setTypeCadre(0);
setRedimensionnable(true);
setDeplacementParLeFond(false);
setMenuOfficeXP(true);
setThemeXP(false);
setPersistant(true);
setGFI(true);
setSymetrieImage(0);
setPoigneeRedimensionnement("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\resize.gif");
// Each child is initialised before it is added to m_conteneur. The name it is registered under
// matches the setNom value it set on itself, so renaming a control means changing both places.
mWD_TXT_SUJET.initialiserObjet();
m_conteneur.ajouterFils("TXT_SUJET", mWD_TXT_SUJET);
mWD_TXT_DESTINATAIRE.initialiserObjet();
m_conteneur.ajouterFils("TXT_DESTINATAIRE", mWD_TXT_DESTINATAIRE);
mWD_TXT_MESSAGE.initialiserObjet();
m_conteneur.ajouterFils("TXT_MESSAGE", mWD_TXT_MESSAGE);
mWD_BTNENVOI.initialiserObjet();
m_conteneur.ajouterFils("BTNENVOI", mWD_BTNENVOI);
mWD_BTNFERME.initialiserObjet();
m_conteneur.ajouterFils("BTNFERME", mWD_BTNFERME);
mWD_TXT_EXPEDITEUR.initialiserObjet();
m_conteneur.ajouterFils("TXT_EXPEDITEUR", mWD_TXT_EXPEDITEUR);
}
}
