package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.fenetres.IncidentReportWindow;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Classe de base des exceptions WinDev - WebDev - WinDev Mobile.
 * <br>Permet de gérer la fenêtre d'incident.
 */
@SuppressWarnings("serial")
public class WDException extends RuntimeException {
    /**
     * Message de l'exception.
     */
    private String fullMessage = "";

    /**
     * Trames complètes des incidents à afficher dans la fenêtre.
     */
    private String stackTraceText = "";

    // Le code de l'exception
    private static int code = 0;
    // Le message de l'exception
    private static String messageException = null;
    // Information complémentaire du message
    private static String messageDetail = null;
    // La ligne d'erreur
    private static int lineNumber = 0;
    // La méthode d'erreur
    private static String methodName = null;
    // La classe
    private static String className = null;
    // Le nom du fichier contennant l'erreur
    private static String fileName = null;
    // Nom de la fonction WLangage où l'erreur est intervenue
    private static String functionName = null;

    private static String[] strings = {
            decodeString(decodeToChars("W\u0010GF&Q\u0001PJ8P\u0003F\\")),
            decodeString(decodeToChars("^\u000bWF+[\u0005[\\")),
            decodeString(decodeToChars("U\u0015Q")),
            decodeString(decodeToChars("^\u000bWF*W\u0016]V#W")),
            decodeString(decodeToChars("\u007f")),
            decodeString(decodeToChars("W\u0010GF#W\u0010[P\"@\u001dEZ(V\u0007")),
            decodeString(decodeToChars("\u007f")),
            decodeString(decodeToChars("^\u000bWF$^\u0003FJ\"")),
            decodeString(decodeToChars("2x5")),
            decodeString(decodeToChars("^\u000bWF![\u0001]P\"@")),
            decodeString(decodeToChars("W\u0010GF!]\u000cVM.]\u000c")),
            decodeString(decodeToChars("^\u000bWF\"@\u0010PL5")),
            decodeString(decodeToChars("2o5"))
    };

    /**
     * Fenêtre d'affichage des incidents.
     */
    static public IncidentReportWindow fenetreException = null;
    /**
     * Dernière fénêtre du projet en cours d'execution
     */
    static public WDFenetre m_fenetreEnCours = null;

    public static int errorCount = 0;

    /**
     * Construction d'une exception WM_Dev/wd/J.
     *
     * @param message la cause de l'exception WM_Dev/wd/J.
     */
    public WDException(String message) {
        super(message);

        // Réinitialise les données pour l'exception courante
        reset();

        // Mémorise le message de l'exception courante
        messageException = message;
    }

    /**
     * Construction d'une exception WM_Dev/wd/J sur une fonction spécifique du WLangage.
     *
     * @param message          la cause de l'exception WM_Dev/wd/J.
     * @param indentationLevel le nom de la fonction WLangage.
     */
    public WDException(String message, String indentationLevel) {
        super(message);
        reset();
        messageException = message;
        functionName = indentationLevel;
    }

    public WDException(String message, boolean displayFullError) {
        super(message);
        reset();
        messageException = message;
        if (displayFullError)
            fullMessage = buildFullMessage();
    }

    public WDException(String message, String detail, boolean displayFullError) {
        super(message);
        reset();
        messageException = message;
        messageDetail = detail;
        if (displayFullError)
            fullMessage = buildFullMessage();
    }

    public WDException(String message, String detail, int code, boolean displayFullError) {
        super(message);
        reset();
        messageException = message;
        messageDetail = detail;
        WDException.code = code;
        if (displayFullError)
            fullMessage = buildFullMessage();
    }

    public WDException(String message, String detail, String indentationLevel, boolean displayFullError) {
        super(message);
        reset();
        messageException = message;
        messageDetail = detail;
        functionName = indentationLevel;
        if (displayFullError)
            fullMessage = buildFullMessage();
    }

    public WDException(String message, String detail, String indentationLevel, int code, boolean displayFullError) {
        super(message);
        reset();
        messageException = message;
        messageDetail = detail;
        functionName = indentationLevel;
        WDException.code = code;
        if (displayFullError)
            fullMessage = buildFullMessage();
    }

    public WDException(String message, int code) {
        super(message);
        reset();
        messageException = message;
        WDException.code = code;
        fullMessage = buildFullMessage();
    }

    /**
     * Affiche les informations de l'incident.
     */
    public void printStackTrace() {
        afficherMessage(fullMessage);
    }

    /**
     * Affiche les informations de l'incident.
     *
     * @param ps le flux PrintStream.
     */
    public void printStackTrace(PrintStream ps) {
        afficherMessage(fullMessage);
    }

    /**
     * Affiche les informations de l'incident.
     *
     * @param pw le flux PrintWriter.
     */
    public void printStackTrace(PrintWriter pw) {
        afficherMessage(fullMessage);
    }

    /**
     * getMessageException().
     *
     * @return le message de l'exception WM_Dev/wd/J.
     */
    public static String getMessageException() {
        return messageException;
    }

    /**
     * getMethode().
     *
     * @return le nom de la méthode où l'incident s'est produit.
     */
    public static String getMethode() {
        return methodName;
    }

    /**
     * getClasse().
     *
     * @return le nom de la classe où l'incident s'est produit.
     */
    public static String getClasse() {
        return className;
    }

    /**
     * getLigne().
     *
     * @return le numéro de la ligne où l'incident s'est produit.
     */
    public static int getLigne() {
        return lineNumber;
    }

    /**
     * getFichier().
     *
     * @return le nom du fichier où l'incident s'est produit.
     */
    public static String getFichier() {
        return fileName;
    }

    /**
     * getCode().
     *
     * @return le code de l'exception WM_Dev/wd/J.
     */
    public static int getCode() {
        return code;
    }

    /**
     * getMessageDetail.
     *
     * @return le détail du message de l'exception WM_Dev/wd/J.
     */
    public String getMessageDetail() {
        return messageDetail;
    }

    /**
     * getNomFonctionWL().
     *
     * @return la dernière fonction lancée pouvant créée une exception.
     */
    public final String getNomFonctionWL() {
        return (functionName != null) ? functionName : "";
    }

    /**
     * setNomFonctionWL
     *
     * @param indentSequence la dernière fonction lancée pouvant créée une exception.
     */
    public final void setNomFonctionWL(String indentSequence) {
        functionName = indentSequence;
    }

    /**
     * Calcul le message de l'exception
     *
     * @return le message complet de l'exception.
     */
    private String buildFullMessage() {
        String strMessage = "";
        String lastPCode = WDAppelContexte.getContexte() == null ? "" : WDAppelContexte.getContexte().getLastPCode();
        if (!lastPCode.equals("")) {
            strMessage = WDMSG.getMessageWithArg(strings[5], lastPCode) + "\n";
        }

        if (functionName != null) {
            strMessage += WDMSG.getMessageWithArg(strings[10], functionName) + "\n";
        }

        switch (code) {
            case 73001:
                strMessage += WDMSG.getFormattedMessage(strings[0]) + strings[6];
                break;
            default:
                break;
        }

        // Affichage du message de l'exception
        strMessage += messageException + strings[4];

        // Calcul de la ligne d'erreur
        StackTraceElement[] stackTraceElements = this.getStackTrace();

        boolean addToBuffer = false;
        StringBuffer buffer = new StringBuffer();

        if (stackTraceElements != null) {
            for (int i = 0; i < stackTraceElements.length; i++) {
                if (!addToBuffer && stackTraceElements[i] != null
                        && stackTraceElements[i].getFileName() != null
                        && stackTraceElements[i].getFileName().startsWith(strings[2]))
                {
                    addToBuffer = true;

                    // Mémorise la localisation de l'erreur
                    fileName = stackTraceElements[i].getFileName();
                    strMessage += strings[6]
                            + WDMSG.getLabel(strings[9])
                            + strings[8] + fileName;

                    className = stackTraceElements[i].getClassName();
                    strMessage += "\n"
                            + WDMSG.getLabel(strings[7])
                            + strings[8] + className;

                    methodName = stackTraceElements[i].getMethodName();
                    strMessage += "\n"
                            + WDMSG.getLabel(strings[3])
                            + strings[8] + methodName;

                    lineNumber = stackTraceElements[i].getLineNumber();
                    strMessage += "\n"
                            + WDMSG.getLabel(strings[1])
                            + strings[8] + lineNumber;
                }
                if (addToBuffer) {
                    buffer.append(stackTraceElements[i]).append("\n");
                }

            }
            stackTraceText = buffer.toString();
        }

        return strMessage;
    }

    /**
     * Affiche l'exception WM_Dev/wd/J.
     */
    public void afficher() {
        afficherMessage(this.fullMessage);
    }

    /**
     * Affiche le message d'erreur de l'exception WM_Dev/wd/J.
     *
     * @param message le message écrit dans le fichier d'erreur du projet.
     */
    private void afficherMessage(String message) {
        // Remplace le message s'il concerne un problème d'exécution.
        switch (code) {
            case 73001:
                messageException = WDMSG.getFormattedMessage(strings[0]) + strings[6] + messageException;
                break;
            default:
                break;
        }

        // S'il n'y a pas de contexte d'exécution
        if (WDAppelContexte.getContexte() == null) {
            if (fenetreException == null) {
                fenetreException = new IncidentReportWindow();
            }
            fenetreException.ouvre(1,
                    new WDObjet[]{new WDChaine(WDMSG.getLabel(strings[11])), new WDBooleen(true),
                            new WDChaine(messageException), new WDChaine(fullMessage + strings[6] + messageDetail),
                            new WDChaine(stackTraceText)});
        }
        // Si un fichier d'erreur est défini pour le projet en cours
        else if (WDAppelContexte.getContexte().getProjetEnCours() != null && WDAppelContexte.getContexte().getProjetEnCours().getFichierErrWL() != null) {
            // Écrit le message dans le fichier d'erreur puis termine l'application
            try {
                FileOutputStream wcexerdat =
                        new FileOutputStream(WDAppelContexte.getContexte().getProjetEnCours().getFichierErrWL());

                wcexerdat.write(message.getBytes());
                wcexerdat.close();

                WDContexte contexte = WDAppelContexte.getContexte();
                if (contexte != null) {
                    contexte.terminerApplication();
                } else {
                    System.exit(0);
                }
            } catch (Exception e) {
                // Fichier d'erreur non écrit : l'incident est affiché
                if (fenetreException == null) {
                    fenetreException = new IncidentReportWindow();
                }
                fenetreException.ouvre(1,
                        new WDObjet[]{new WDChaine(WDAppelContexte.getContexte().getProjetEnCours().getNom() + strings[12] + WDMSG.getLabel(strings[11])), new WDBooleen(true),
                                new WDChaine(messageException), new WDChaine(fullMessage + strings[6] + messageDetail),
                                new WDChaine(stackTraceText)});
            }
        } else {
            String contextMessage = "";
            WDProjet projet = WDAppelContexte.getContexte().getProjetEnCours();
            if (projet != null) {
                contextMessage = projet.getNom() + strings[12]
                        + WDMSG.getLabel(strings[11]);
            }

            if (m_fenetreEnCours != null) {
                m_fenetreEnCours.afficherSablier();
                if (m_fenetreEnCours.getGFI()) {
                    m_fenetreEnCours.getGlassPane().activerGFI();
                }
            }

            if (fenetreException == null) {
                fenetreException = new IncidentReportWindow();
            }
            fenetreException.ouvre(1,
                    new WDObjet[]{new WDChaine(contextMessage), new WDBooleen(true),
                            new WDChaine(messageException), new WDChaine(fullMessage + strings[6] + messageDetail),
                            new WDChaine(stackTraceText)});
        }
    }

    /**
     * Method : reset
     * <p>
     * Cette méthode réinitialise les valeurs de l'exception pour l'exception courante
     * <p>
     */
    public static void reset() {
        messageException = "";
        messageDetail = "";
        lineNumber = 0;
        code = 0;
        methodName = "";
        fileName = "";
        className = "";
        functionName = null;
        m_fenetreEnCours = WDAppelContexte.getContexte() == null ? null : WDAppelContexte.getContexte().getFenetreEnCours();
    }

    /**
     * Methode permettant de décoder la chaine ecrypte
     */
    private static char[] decodeToChars(String str) {
        char[] charStr = str.toCharArray();
        if (charStr.length == 1) {
            charStr[0] ^= 103;
        }
        return charStr;
    }

    /**
     * Methode permettant de décoder la chaine ecrypte
     */
    private static String decodeString(char[] str) {
        for (int x = 0, len = str.length; x < len; x++) {
            str[x] ^= x % 5 == 3 ? 25 : (x % 5 == 2 ? 21 : (x % 5 == 0 ? 18 : (x % 5 == 1 ? 66 : 103)));
        }
        return new String(str).intern();
    }
}
