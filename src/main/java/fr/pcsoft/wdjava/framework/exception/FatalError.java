package fr.pcsoft.wdjava.framework.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Erreur au message fixe dont la trace n'est pas affichée.
 */
@SuppressWarnings("serial")
public class FatalError extends Error {

    private static String[] strings = {
            decodeString(decodeToChars("\u0017Gp\u0018)$\u000ejJ,8Z{U(?Z>]#qMqM?\"\u0000")),
            decodeString(decodeToChars("\u0017Gp\u0018)$\u000ejJ,8Z{U(?Z>]#qMqM?\"\u0000"))
    };

    /**
     * getMessage().
     *
     * @return le message de l'erreur.
     */
    public String getMessage() {
        return strings[1];
    }

    /**
     * N'affiche rien.
     */
    public void printStackTrace() {
    }

    /**
     * Écrit un message fixe dans le flux.
     *
     * @param ps le flux PrintStream.
     */
    public void printStackTrace(PrintStream ps) {
        ps.println(strings[0]);
    }

    /**
     * N'affiche rien.
     *
     * @param pw le flux PrintWriter.
     */
    public void printStackTrace(PrintWriter pw) {
    }

    /**
     * Methode permettant de décoder la chaine ecrypte
     */
    private static char[] decodeToChars(String str) {
        char[] charStr = str.toCharArray();
        if (charStr.length == 1) {
            charStr[0] ^= 77;
        }
        return charStr;
    }

    /**
     * Methode permettant de décoder la chaine ecrypte
     */
    private static String decodeString(char[] str) {
        for (int x = 0, len = str.length; x < len; x++) {
            str[x] ^= x % 5 == 3 ? 56 : (x % 5 == 2 ? 30 : (x % 5 == 0 ? 81 : (x % 5 == 1 ? 46 : 77)));
        }
        return new String(str).intern();
    }
}
