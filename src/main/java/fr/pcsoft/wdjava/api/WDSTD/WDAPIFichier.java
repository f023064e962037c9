package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.IWDElement;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.b.FileHandle;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.support.DateUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class WDAPIFichier {

    private static File[] matchedFiles = null;
    private static int matchIndex = 0;
    private static boolean filesOnly = true;
    private static String defaultDir = System.getProperty(fromXorChars(toXorChars("Z*b\u000csG6j\u001b")));
    private static String currentDir = System.getProperty(fromXorChars(toXorChars("Z*b\u000csK0u")));
    private static String rootDir = null;
    private static boolean overwriteAll = false;
    private static boolean copyAborted = false;
    private static ProgressDialog progressDialog = null;
    private static int tempCounter = -1;
    public static int flag;

    public static WDChaine fAttribut(String pstNomFichier) {
        StringBuffer strBuffer = new StringBuffer("");
        String strNomFichier = WDAPIJava.remplacerTexte(pstNomFichier, "\\", File.separator);
        strNomFichier = WDAPIJava.remplacerTexte(strNomFichier, "/", File.separator);
        File fileAttr = creerFichier(strNomFichier);
        if (fileAttr.exists()) {
            if (fileAttr.canRead() && !fileAttr.canWrite())
                strBuffer.append("R");
            if (fileAttr.isHidden())
                strBuffer.append("H");
            if (FileSystemView.getFileSystemView().isDrive(fileAttr))
                strBuffer.append("");
            if (fileAttr.isDirectory())
                strBuffer.append("D");
        } else
            strBuffer.append(encodedStrings[10]);
        return new WDChaine(strBuffer.toString());
    }

    public static WDEntier fCree(String pstNomFichier) {
        ErrorLogger.reset();
        int iIndice = -1;
        File file = creerFichier(formaterChemin(pstNomFichier));
        try {
            if (file.exists()) {
                BufferedWriter bufWriter = new BufferedWriter(new FileWriter(file));
                bufWriter.write("");
                bufWriter.close();
            } else {
                if (!file.getParentFile().exists()) {
                    ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[32]));
                    ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[31], file.toString()));
                    return new WDEntier(-1);
                }
                file.createNewFile();
            }
            iIndice = WDAppelContexte.getContexte().ajouterFichier(file, 1);
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[32]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[30], file.toString()));
            ErrorLogger.setDetail(ex.getMessage());
            return new WDEntier(-1);
        }
        return new WDEntier(iIndice);
    }

    public static WDEntier fCreate(String pstNomFichier) {
        return fCree(pstNomFichier);
    }

    public static WDEntier fCompare(String pstNomFichierA, String pstNomFichierB) {
        ErrorLogger.reset();
        String strFormatNomA = formaterChemin(pstNomFichierA);
        String strFormatNomB = formaterChemin(pstNomFichierB);
        if (new File(strFormatNomA).equals(new File(strFormatNomB))) {
            return new WDEntier(0);
        } else {
            File fileA = creerFichier(strFormatNomA);
            if (!fileA.exists()) {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[82]));
                ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[81], fileA.toString()));
                return new WDEntier(-1);
            }
            File fileB = creerFichier(strFormatNomB);
            if (!fileB.exists()) {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[82]));
                ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[81], fileB.toString()));
                return new WDEntier(-2);
            }
            try {
                if (fileA.length() != fileB.length()) {
                    return new WDEntier(1);
                } else {
                    int iBufSize = 65536;
                    byte bufA[] = new byte[iBufSize];
                    byte bufB[] = new byte[iBufSize];
                    BufferedInputStream bufIn1 = new BufferedInputStream(new FileInputStream(fileA));
                    BufferedInputStream bufIn2 = new BufferedInputStream(new FileInputStream(fileB));
                    boolean bIdentique = true;
                    int iNumOctetsA = -1;
                    int iNumOctetsB = -1;
                    do {
                        iNumOctetsA = bufIn1.read(bufA);
                        iNumOctetsB = bufIn2.read(bufB);
                        if (iNumOctetsA == iNumOctetsB)
                            bIdentique = Arrays.equals(bufA, bufB);
                        else
                            bIdentique = false;
                    } while (bIdentique && iNumOctetsA > -1);
                    bufIn1.close();
                    bufIn2.close();
                    return new WDEntier(!bIdentique);
                }
            } catch (Exception e) {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[82]));
                ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[83], fileA.toString(), fileB.toString()));
                ErrorLogger.setDetail(e.getMessage());
                return new WDEntier(-3);
            }
        }
    }

    public static WDEntier fEcrit(int piDescFichier, String pstExpression) {
        ErrorLogger.reset();
        FileHandle fd = WDAppelContexte.getContexte().getFichier(piDescFichier);
        if (fd == null) {
            lancerErreurFichier(WDMSG.getMessage(encodedStrings[36]), piDescFichier);
        }
        try {
            fd.getFile().writeBytes(pstExpression);
            return new WDEntier(pstExpression.length());
        } catch (IOException e) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[36]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[37], fd.getPath()));
            ErrorLogger.setDetail(e.getMessage());
        }
        return new WDEntier(-1);
    }

    public static WDEntier fEcrit(int piDescFichier, String pstExpression, int piMaxValeurs) {
        ErrorLogger.reset();
        FileHandle fd = WDAppelContexte.getContexte().getFichier(piDescFichier);
        if (fd == null) {
            lancerErreurFichier(WDMSG.getMessage(encodedStrings[36]), piDescFichier);
        }
        try {
            RandomAccessFile raf = fd.getFile();
            int iNombreDOctetEcrit = Math.min(piMaxValeurs, pstExpression.length());
            raf.writeBytes(pstExpression.substring(0, iNombreDOctetEcrit));
            return new WDEntier(iNombreDOctetEcrit);
        } catch (IOException e) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[36]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[37], fd.getPath()));
            ErrorLogger.setDetail(e.getMessage());
        }
        return new WDEntier(-1);
    }

    public static WDEntier fEcrit(int piDescFichier, WDObjet pObjet, int piMaxValeurs) {
        ErrorLogger.reset();
        FileHandle fd = WDAppelContexte.getContexte().getFichier(piDescFichier);
        if (fd == null) {
            lancerErreurFichier(WDMSG.getMessage(encodedStrings[36]), piDescFichier);
        }
        try {
            RandomAccessFile raf = fd.getFile();
            if (pObjet.isMemoBinaire()) {
                ByteArrayInputStream bais = new ByteArrayInputStream(((WDChaine) pObjet).getDonneeBinaire());
                int iBufferSize = 4096;
                byte bBuffer[] = new byte[iBufferSize];
                int iSize = -1;
                int iTotalEcrit = 0;
                if (piMaxValeurs != -1 && piMaxValeurs < iBufferSize)
                    iBufferSize = piMaxValeurs;
                while ((iSize = bais.read(bBuffer, 0, iBufferSize)) > 0) {
                    raf.write(bBuffer, 0, iSize);
                    iTotalEcrit += iSize;
                    if (piMaxValeurs != -1 && iTotalEcrit + iBufferSize > piMaxValeurs) {
                        iBufferSize = piMaxValeurs - iTotalEcrit;
                        if (iTotalEcrit >= piMaxValeurs)
                            break;
                    }
                }
                bais.close();
                return new WDEntier(iTotalEcrit);
            }
            String valeur = pObjet.getString();
            int iQdEcrit;
            if (piMaxValeurs != -1) {
                iQdEcrit = Math.min(piMaxValeurs, valeur.length());
                raf.writeBytes(valeur.substring(0, iQdEcrit));
            } else {
                iQdEcrit = valeur.length();
                raf.writeBytes(valeur);
            }
            return new WDEntier(iQdEcrit);
        } catch (IOException e) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[36]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[37], fd.getPath()));
            ErrorLogger.setDetail(e.getMessage());
        }
        return new WDEntier(-1);
    }

    public static WDEntier fEcrit(int piDescFichier, WDObjet pObjet) {
        return fEcrit(piDescFichier, pObjet, -1);
    }

    public static WDEntier fWrite(int piDescFichier, String pstExpression) {
        return fEcrit(piDescFichier, pstExpression);
    }

    public static WDEntier fWrite(int piDescFichier, String pstExpression, int piMaxValeurs) {
        return fEcrit(piDescFichier, pstExpression, piMaxValeurs);
    }

    public static WDEntier fWrite(int piDescFichier, WDObjet pObjet) {
        return fEcrit(piDescFichier, pObjet);
    }

    public static WDEntier fWrite(int piDescFichier, WDObjet pObjet, int piMaxValeurs) {
        return fEcrit(piDescFichier, pObjet, piMaxValeurs);
    }

    public static WDEntier fOuvre(String pstNomFichier) {
        ErrorLogger.reset();
        int iIndice = -1;
        File file = creerFichier(formaterChemin(pstNomFichier));
        try {
            if (file.exists())
                iIndice = WDAppelContexte.getContexte().ajouterFichier(file, 1);
            else {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[8]));
                ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[6], file.toString()));
                ErrorLogger.setDetail(WDMSG.getFormattedMessage(encodedStrings[9]));
                iIndice = -1;
            }
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[8]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[6], file.toString()));
            ErrorLogger.setDetail(ex.getMessage());
            iIndice = -1;
        }
        return new WDEntier(iIndice);
    }

    public static WDEntier fOuvre(String pstNomFichier, int piControlOuv) {
        ErrorLogger.reset();
        int iIndice = -1;
        boolean bTexte = false;
        boolean bReinitialise = false;
        boolean bCree = false;
        boolean bLectureSeule = false;
        int iControleLecEcr = 0;
        if ((piControlOuv & 0x800) == 2048)
            bTexte = true;
        if ((piControlOuv & 0x200) == 512)
            bReinitialise = true;
        if ((piControlOuv & 0x100) == 256)
            bCree = true;
        iControleLecEcr = piControlOuv & 3;
        if ((iControleLecEcr & 3) == 3)
            bLectureSeule = false;
        else if ((iControleLecEcr & 1) == 1)
            bLectureSeule = true;
        File file = creerFichier(formaterChemin(pstNomFichier));
        try {
            if (bReinitialise) {
                if (!file.exists() || file.delete()) {
                    if (file.getParentFile() != null)
                        file.getParentFile().mkdirs();
                    file.createNewFile();
                } else {
                    ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[8]));
                    ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[6], file.toString()));
                    ErrorLogger.setDetail(WDMSG.getFormattedMessage(encodedStrings[7]));
                    iIndice = -1;
                    return new WDEntier(-1);
                }
            } else if (bCree) {
                if (!file.exists()) {
                    if (file.getParentFile() != null)
                        file.getParentFile().mkdirs();
                    file.createNewFile();
                }
            } else if (!file.exists()) {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[8]));
                ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[6], file.toString()));
                ErrorLogger.setDetail(WDMSG.getFormattedMessage(encodedStrings[9]));
                iIndice = -1;
                return new WDEntier(-1);
            }
            if (bLectureSeule)
                iIndice = WDAppelContexte.getContexte().ajouterFichier(file, 0);
            else
                iIndice = WDAppelContexte.getContexte().ajouterFichier(file, 1);
            if (iIndice != -1) {
                if (bTexte) {
                    FileHandle fd = WDAppelContexte.getContexte().getFichier(iIndice);
                    RandomAccessFile raf = fd.getFile();
                    long lFinFichier = raf.length();
                    raf.seek(lFinFichier);
                }
                return new WDEntier(iIndice);
            }
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[8]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[6], file.toString()));
            ErrorLogger.setDetail(ex.getMessage());
            iIndice = -1;
            return new WDEntier(-1);
        }
        return new WDEntier(-1);
    }

    public static WDEntier fOpen(String pstNomFichier) {
        return fOuvre(pstNomFichier);
    }

    public static WDEntier fOpen(String pstNomFichier, int piControlOuv) {
        return fOuvre(pstNomFichier, piControlOuv);
    }

    public static WDBooleen fEcritLigne(int piDescFichier, String pstExpression) {
        ErrorLogger.reset();
        FileHandle fd = WDAppelContexte.getContexte().getFichier(piDescFichier);
        if (fd == null) {
            lancerErreurFichier(WDMSG.getMessage(encodedStrings[94]), piDescFichier);
        }
        try {
            RandomAccessFile raf = fd.getFile();
            raf.writeBytes(pstExpression + System.getProperty(encodedStrings[93]));
            return new WDBooleen(true);
        } catch (Exception e) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[94]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[37], fd.getPath()));
            ErrorLogger.setDetail(e.getMessage());
        }
        return new WDBooleen(false);
    }

    public static WDBooleen fWrtiteLine(int piDescFichier, String pstExpression) {
        return fEcritLigne(piDescFichier, pstExpression);
    }

    public static WDChaine fLit(int piDescFichier, int piMaxValeurs) {
        ErrorLogger.reset();
        FileHandle fd = WDAppelContexte.getContexte().getFichier(piDescFichier);
        if (fd == null) {
            lancerErreurFichier(WDMSG.getMessage(encodedStrings[79]), piDescFichier);
        }
        try {
            RandomAccessFile raf = fd.getFile();
            long lPositionDebut = raf.getFilePointer();
            long lPositionFin = Math.min(lPositionDebut + (long) piMaxValeurs, raf.length());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (; raf.getFilePointer() < lPositionFin; baos.write(raf.read()))
                ;
            WDChaine resultat = new WDChaine(new ByteArrayInputStream(baos.toByteArray()));
            baos.close();
            return resultat;
        } catch (Exception e) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[79]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[34], fd.getPath()));
            ErrorLogger.setDetail(e.getMessage());
        }
        return new WDChaine("");
    }

    public static WDChaine fRead(int piDescFichier, int piMaxValeurs) {
        return fLit(piDescFichier, piMaxValeurs);
    }

    public static WDChaine fLitLigne(int piDescFichier) {
        ErrorLogger.reset();
        FileHandle fd = WDAppelContexte.getContexte().getFichier(piDescFichier);
        if (fd == null) {
            lancerErreurFichier(WDMSG.getMessage(encodedStrings[35]), piDescFichier);
        }
        try {
            RandomAccessFile raf = fd.getFile();
            String lu = "";
            lu = raf.readLine();
            if (lu != null)
                return new WDChaine(lu);
            return new WDChaine(IWDConstante.FIN_FICHIER);
        } catch (Exception e) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[35]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[34], fd.getPath()));
            ErrorLogger.setDetail(e.getMessage());
        }
        return new WDChaine("");
    }

    public static WDChaine fReadLine(int piDescFichier) {
        return fLitLigne(piDescFichier);
    }

    public static WDEntier fPositionne(int piDescFichier, long plDeplacement, int piOrigine) {
        ErrorLogger.reset();
        FileHandle fd = WDAppelContexte.getContexte().getFichier(piDescFichier);
        if (fd == null) {
            lancerErreurFichier(WDMSG.getMessage(encodedStrings[73]), piDescFichier);
        }
        try {
            RandomAccessFile raf = fd.getFile();
            if (piOrigine == 0)
                raf.seek(0L);
            else
            if (piOrigine == 2) {
                long lFinFichier = raf.length();
                raf.seek(lFinFichier);
            } else
            if (piOrigine != 1)
                WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[73])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[72]));
            plDeplacement = raf.getFilePointer() + plDeplacement;
            raf.seek(plDeplacement);
            return new WDEntier((int) plDeplacement);
        } catch (Exception e) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[73]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[74], fd.getPath()));
            ErrorLogger.setDetail(e.getMessage());
        }
        return new WDEntier(-1);
    }

    public static WDEntier fSeek(int piDescFichier, long plDeplacement, int piOrigine) {
        return fPositionne(piDescFichier, plDeplacement, piOrigine);
    }

    public static WDChaine fExtraitChemin(String pstNomFichier, int piOptn) {
        String chemin = formaterChemin(pstNomFichier);
        if (chemin.length() > 260)
            return new WDChaine("");
        StringBuffer resultat = new StringBuffer("");
        int iIndice;
        if (chemin.startsWith(File.separator + File.separator)) {
            iIndice = chemin.indexOf(File.separator, 2);
            if (iIndice != -1) {
                int iFin = chemin.indexOf(File.separator, iIndice + 1);
                if (iFin != -1) {
                    if ((piOptn & 1) == 1)
                        resultat.append(chemin.substring(0, iFin));
                    chemin = chemin.substring(iFin, chemin.length());
                } else {
                    if ((piOptn & 1) == 1)
                        resultat.append(chemin.substring(0, chemin.length()));
                    chemin = "";
                }
            }
        } else
        if (chemin.length() > 1 && chemin.charAt(1) == ':') {
            if ((piOptn & 1) == 1)
                resultat.append(chemin.substring(0, 2));
            chemin = chemin.substring(2, chemin.length());
        }
        if (chemin.lastIndexOf(File.separator) != -1) {
            iIndice = chemin.lastIndexOf(File.separator);
            if ((piOptn & 2) == 2)
                resultat.append(chemin.substring(0, iIndice + 1));
            chemin = chemin.substring(iIndice + 1, chemin.length());
        }
        iIndice = chemin.lastIndexOf('.');
        if (iIndice != -1) {
            if ((piOptn & 4) == 4)
                resultat.append(chemin.substring(0, iIndice));
            String exnsionPoint = chemin.substring(iIndice, chemin.length());
            if ((piOptn & 8) == 8)
                resultat.append(exnsionPoint);
        } else
        if ((piOptn & 4) == 4)
            resultat.append(chemin.substring(iIndice + 1, chemin.length()));
        return new WDChaine(resultat.toString());
    }

    public static WDChaine fExtractPath(String pstNomFichier, int piOptn) {
        return fExtraitChemin(pstNomFichier, piOptn);
    }

    public static WDEntier fFerme(int piDescFichier) {
        ErrorLogger.reset();
        FileHandle fd = null;
        try {
            fd = WDAppelContexte.getContexte().supprimerFichier(piDescFichier);
            if (fd != null) {
                fd.getFile().close();
                return new WDEntier(0);
            }
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[46]));
            String chemin = "";
            if (fd != null)
                chemin = fd.getPath();
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[47], chemin));
            ErrorLogger.setDetail(ex.getMessage());
        }
        return new WDEntier(-1);
    }

    public static WDEntier fClose(int piDescFichier) {
        return fFerme(piDescFichier);
    }

    public static WDBooleen fRenomme(String pstNomFichierSource, String pstNomFichierCible) {
        ErrorLogger.reset();
        String sourceChemin = formaterChemin(pstNomFichierSource);
        String ciblechemin = formaterChemin(pstNomFichierCible);
        File fileA = creerFichier(sourceChemin);
        File fileB = creerFichier(ciblechemin);
        boolean bRenommage = true;
        if (!sourceChemin.equals("") && !ciblechemin.equals("") && fileA.exists() && !fileB.exists()) {
            try {
                bRenommage = fileA.renameTo(fileB);
                if (bRenommage)
                    return new WDBooleen(true);
            } catch (Exception e) {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[52]));
                ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[53], fileA.toString(), fileB.toString()));
                ErrorLogger.setDetail(e.getMessage());
            }
        } else {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[52]));
            if (sourceChemin.equals("") || ciblechemin.equals(""))
                ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[51]));
            else
            if (!fileA.exists() || !fileB.exists()) {
                ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[53], fileA.toString(), fileB.toString()));
                ErrorLogger.setDetail(WDMSG.getFormattedMessage(encodedStrings[9]));
            }
        }
        return new WDBooleen(false);
    }

    public static WDBooleen fRename(String pstNomFichierSource, String pstNomFichierCible) {
        return fRenomme(pstNomFichierSource, pstNomFichierCible);
    }

    public static WDChaine fFiltreImage() {
        return new WDChaine(WDMSG.getFormattedError(encodedStrings[70]) + encodedStrings[69] + encodedStrings[66] + encodedStrings[68] + encodedStrings[67] + encodedStrings[65] + encodedStrings[71] + encodedStrings[64]);
    }

    public static WDChaine fgraphicFilter() {
        return fFiltreImage();
    }

    public static WDBooleen fRepCree(String pstNomRepertoire) {
        ErrorLogger.reset();
        boolean bSuccess = false;
        File dir = creerFichier(formaterChemin(pstNomRepertoire));
        try {
            if (dir.exists())
                return new WDBooleen(true);
            bSuccess = dir.mkdirs();
            if (bSuccess)
                return new WDBooleen(true);
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[11]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[12], dir.toString()));
            ErrorLogger.setDetail(ex.getMessage());
        }
        return new WDBooleen(false);
    }

    public static WDBooleen fMakeDir(String pstNomRepertoire) {
        return fRepCree(pstNomRepertoire);
    }

    public static WDChaine fRepExe() {
        if (WDAppelContexte.getContexte() != null) {
            String strNomJar = WDAppelContexte.getContexte().getJar();
            File fileJar = new File(formaterChemin(strNomJar));
            File fileJarDir = fileJar.getParentFile();
            return new WDChaine(fileJarDir.getPath());
        } else {
            return new WDChaine("");
        }
    }

    public static WDChaine fExeDir() {
        return fRepExe();
    }

    public static WDBooleen fSauveTexte(String pstNomFichier, WDObjet pvParametre) {
        ErrorLogger.reset();
        if (pvParametre == null)
            return new WDBooleen(false);
        WDEntier descFichier = fOuvre(pstNomFichier, 512);
        if (descFichier.getInt() == -1) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[97]));
            return new WDBooleen(false);
        }
        if (pvParametre.isMemoBinaire()) {
            ByteArrayInputStream bais = new ByteArrayInputStream(((WDChaine) pvParametre).getDonneeBinaire());
            FileHandle fd = WDAppelContexte.getContexte().getFichier(descFichier.getInt());
            RandomAccessFile raf = fd.getFile();
            try {
                if (raf != null) {
                    int iBufferSize = 4096;
                    byte bBuffer[] = new byte[iBufferSize];
                    int iSize = -1;
                    while ((iSize = bais.read(bBuffer, 0, iBufferSize)) != -1) {
                        raf.write(bBuffer, 0, iSize);
                    }
                    raf.close();
                }
                bais.close();
                return new WDBooleen(true);
            } catch (IOException es) {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[97]));
                ErrorLogger.setDetail(es.getMessage());
                return new WDBooleen(false);
            }
        }
        WDEntier iQdEcrit = fEcrit(descFichier.getInt(), pvParametre);
        if (iQdEcrit.getInt() == -1) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[97]));
            return new WDBooleen(false);
        }
        fFerme(descFichier.getInt());
        if (iQdEcrit.getInt() == -1) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[97]));
            return new WDBooleen(false);
        }
        return new WDBooleen(true);
    }

    public static WDBooleen fSaveText(String pstNomFichier, WDObjet pvParametre) {
        return fSauveTexte(pstNomFichier, pvParametre);
    }

    public static WDEntier8 fTaille(String pstNomFichier) {
        ErrorLogger.reset();
        File fichierSortie = creerFichier(formaterChemin(pstNomFichier));
        if (!fichierSortie.exists()) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[85]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[5], fichierSortie.toString()));
            return new WDEntier8(-1L);
        }
        long lSize = -1L;
        try {
            lSize = fichierSortie.length();
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[84]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[86], fichierSortie.toString()));
            ErrorLogger.setDetail(ex.getMessage());
        }
        return new WDEntier8(lSize);
    }

    public static WDEntier8 fSize(String pstNomFichier) {
        return fTaille(pstNomFichier);
    }

    public static WDChaine fChargeTexte(String pstNomFichier) {
        ErrorLogger.reset();
        File fichierSortie = creerFichier(formaterChemin(pstNomFichier));
        if (!fichierSortie.exists()) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[63]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[6], fichierSortie.toString()));
            ErrorLogger.setDetail(WDMSG.getFormattedMessage(encodedStrings[9]));
            return new WDChaine("");
        }
        StringBuffer greffer = new StringBuffer("");
        try {
            return new WDChaine(new FileInputStream(fichierSortie));
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[63]));
            ErrorLogger.setMessage(WDMSG.getMessage(encodedStrings[62]));
            ErrorLogger.setDetail(ex.getMessage());
        }
        return new WDChaine("");
    }

    public static WDChaine fLoadText(String pstNomFichier) {
        return fChargeTexte(pstNomFichier);
    }

    public static WDBooleen fFichierExiste(String pstNomFichier) {
        File file = creerFichier(formaterChemin(pstNomFichier));
        if (file.exists() && file.isFile())
            return new WDBooleen(true);
        else
            return new WDBooleen(false);
    }

    public static WDBooleen fFileExist(String pstNomFichier) {
        return fFichierExiste(pstNomFichier);
    }

    public static WDBooleen fRepertoireExiste(String pstNomRepertoire) {
        File file = creerFichier(formaterChemin(pstNomRepertoire));
        if (file.exists() && file.isDirectory())
            return new WDBooleen(true);
        else
            return new WDBooleen(false);
    }

    public static WDBooleen fRepSupprime(String pstNomRepertoire) {
        ErrorLogger.reset();
        boolean bSuccess = true;
        File dir = creerFichier(formaterChemin(pstNomRepertoire));
        try {
            if (!dir.isDirectory()) {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[1]));
                ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[3], dir.toString()));
                bSuccess = false;
            } else
            if (dir.canRead() && !dir.canWrite() || !dir.delete()) {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[1]));
                ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[2]));
                bSuccess = false;
            } else {
                bSuccess = true;
            }
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[1]));
            ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[2]));
            ErrorLogger.setDetail(ex.getMessage());
            bSuccess = false;
        }
        return new WDBooleen(bSuccess);
    }

    public static WDBooleen fRepSupprime(String pstNomRepertoire, int piOptn) {
        ErrorLogger.reset();
        boolean bSuccess = true;
        boolean bSuppressionRecursive = false;
        boolean bSuppressionRep = false;
        if (piOptn == 8)
            bSuppressionRecursive = true;
        else
        if (piOptn == 1)
            bSuppressionRep = true;
        else
        if (piOptn == 9) {
            bSuppressionRecursive = true;
            bSuppressionRep = true;
        } else {
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[1])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[4]));
        }
        File dir = creerFichier(formaterChemin(pstNomRepertoire));
        try {
            if (bSuppressionRep) {
                if (!dir.isDirectory()) {
                    ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[1]));
                    ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[5], dir.toString()));
                    return new WDBooleen(false);
                }
                bSuccess = supprimeRecursif(dir, bSuppressionRecursive);
                if (!bSuccess) {
                    ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[1]));
                    ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[2]));
                    return new WDBooleen(false);
                } else {
                    return new WDBooleen(true);
                }
            }
            if (dir.isDirectory()) {
                if (bSuppressionRecursive) {
                    if (!dir.delete()) {
                        ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[1]));
                        ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[2]));
                        return new WDBooleen(false);
                    } else {
                        return new WDBooleen(true);
                    }
                }
                if (dir.canRead() && !dir.canWrite() || !dir.delete()) {
                    ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[1]));
                    ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[2]));
                    return new WDBooleen(false);
                } else {
                    return new WDBooleen(true);
                }
            }
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[1]));
            ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[3]));
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[1]));
            ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[2]));
            ErrorLogger.setDetail(ex.getMessage());
        }
        return new WDBooleen(false);
    }

    public static WDBooleen fRemoveDir(String pstNomRepertoire) {
        return fRepSupprime(pstNomRepertoire);
    }

    public static WDBooleen fRemoveDir(String pstNomRepertoire, int piOptn) {
        return fRepSupprime(pstNomRepertoire, piOptn);
    }

    public static WDChaine fRep(String pstNomFichier) {
        String nomAvecMask = formaterChemin(pstNomFichier);
        return new WDChaine(nextMatchName(nomAvecMask, true));
    }

    public static WDChaine fRep(String pstNomFichier, int piAttribut) {
        boolean bSeulementFichier = true;
        if ((piAttribut & 0x37) == 55)
            bSeulementFichier = false;
        else
        if ((piAttribut & 0x27) == 39)
            bSeulementFichier = true;
        else
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[57])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[58]));
        String nomAvecMask = formaterChemin(pstNomFichier);
        return new WDChaine(nextMatchName(nomAvecMask, bSeulementFichier));
    }

    public static WDChaine fDir(String pstNomFichier) {
        return fRep(pstNomFichier);
    }

    public static WDChaine fDir(String pstNomFichier, int piAttribut) {
        return fRep(pstNomFichier, piAttribut);
    }

    public static WDChaine fSelecteur(String pstRepDeb, String pstNomDeb, String pstTitre, String pstFiltreListe, String pstExtDef) {
        return new WDChaine(showFileDialog(pstRepDeb, pstNomDeb, pstTitre, pstFiltreListe, pstExtDef, 6, 1));
    }

    public static WDChaine fSelecteur(String pstRepDeb, String pstNomDeb, String pstTitre, String pstFiltreListe, String pstExtDef, int piOptn) {
        return new WDChaine(showFileDialog(pstRepDeb, pstNomDeb, pstTitre, pstFiltreListe, pstExtDef, piOptn, 1));
    }

    public static WDChaine fSelecteur(String pstNomDeb, String pstTitre, String pstFiltreListe, String pstExtDef, int piOptn) {
        return new WDChaine(showFileDialog("", pstNomDeb, pstTitre, pstFiltreListe, pstExtDef, piOptn, 1));
    }

    public static WDChaine fSelecteur(String pstNomDeb, String pstTitre, String pstFiltreListe, String pstExtDef) {
        return new WDChaine(showFileDialog("", pstNomDeb, pstTitre, pstFiltreListe, pstExtDef, 6, 1));
    }

    public static WDChaine fSelect(String pstRepDeb, String pstNomDeb, String pstTitre, String pstFiltreListe, String pstExtDef) {
        return fSelecteur(pstRepDeb, pstNomDeb, pstTitre, pstFiltreListe, pstExtDef);
    }

    public static WDChaine fSelect(String pstRepDeb, String pstNomDeb, String pstTitre, String pstFiltreListe, String pstExtDef, int piOptn) {
        return fSelecteur(pstRepDeb, pstNomDeb, pstTitre, pstFiltreListe, pstExtDef, piOptn);
    }

    public static WDChaine fSelect(String pstNomDeb, String pstTitre, String pstFiltreListe, String pstExtDef, int piOptn) {
        return fSelecteur(pstNomDeb, pstTitre, pstFiltreListe, pstExtDef, piOptn);
    }

    public static WDChaine fSelect(String pstNomDeb, String pstTitre, String pstFiltreListe, String pstExtDef) {
        return fSelecteur(pstNomDeb, pstTitre, pstFiltreListe, pstExtDef);
    }

    public static WDChaine fSelecteurImage(String pstRepDeb, String pstNomDeb, String pstTitre, String pstFiltreListe) {
        return new WDChaine(showFileDialog(pstRepDeb, pstNomDeb, pstTitre, pstFiltreListe, "", 6, 2));
    }

    public static WDChaine fSelecteurImage(String pstRepDeb, String pstNomDeb, String pstTitre) {
        String strFiltreListe = WDMSG.getFormattedError(encodedStrings[70]) + encodedStrings[91] + encodedStrings[90] + encodedStrings[89] + encodedStrings[92];
        return new WDChaine(showFileDialog(pstRepDeb, pstNomDeb, pstTitre, strFiltreListe, "", 6, 2));
    }

    public static WDChaine fImageSelect(String pstRepDeb, String pstNomDeb, String pstTitre, String pstFiltreListe) {
        return fSelecteurImage(pstRepDeb, pstNomDeb, pstTitre, pstFiltreListe);
    }

    public static WDChaine fImageSelect(String pstRepDeb, String pstNomDeb, String pstTitre) {
        return fSelecteurImage(pstRepDeb, pstNomDeb, pstTitre);
    }

    public static WDBooleen fCopieFichier(String pstFichierSource, String pstFichierDest, int piOptn) {
        ErrorLogger.reset();
        boolean bPlusRecent = false;
        boolean bRecursive = false;
        if ((piOptn & 1) == 1)
            bRecursive = true;
        if ((piOptn & 4) == 4)
            bPlusRecent = true;
        overwriteAll = false;
        copyAborted = false;
        String sourceChemin = formaterChemin(pstFichierSource);
        String destChemin = formaterChemin(pstFichierDest);
        if (sourceChemin.equals("") || destChemin.equals("")) {
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[61])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[51]));
            if (progressDialog != null) {
                progressDialog.close();
                progressDialog = null;
            }
            return new WDBooleen(false);
        }
        if (destChemin.indexOf('*') != -1 || destChemin.indexOf('?') != -1)
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[61])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[59], WDMSG.getMessage(encodedStrings[61])));
        File sourceFile = creerFichier(sourceChemin);
        File destFile = creerFichier(destChemin);
        String strCheminAbsolue = sourceFile.getAbsolutePath();
        String strNouveauChemin = destFile.getAbsolutePath();
        boolean bSuccess = false;
        try {
            bSuccess = copyFiles(strCheminAbsolue, strNouveauChemin, bPlusRecent, bRecursive);
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
            ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[60], strCheminAbsolue, strNouveauChemin));
            ErrorLogger.setDetail(ex.getMessage());
        }
        if (progressDialog != null) {
            progressDialog.close();
            progressDialog = null;
        }
        return new WDBooleen(bSuccess);
    }

    public static WDBooleen fCopieFichier(String pstFichierSource, String pstFichierDest) {
        ErrorLogger.reset();
        boolean bPlusRecent = false;
        boolean bRecursive = false;
        overwriteAll = false;
        copyAborted = false;
        String sourceChemin = formaterChemin(pstFichierSource);
        String destChemin = formaterChemin(pstFichierDest);
        if (sourceChemin.equals("") || destChemin.equals("")) {
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[61])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[51]));
            return new WDBooleen(false);
        }
        if (destChemin.indexOf('*') != -1 || destChemin.indexOf('?') != -1)
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[61])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[59], WDMSG.getMessage(encodedStrings[61])));
        File sourceFile = creerFichier(sourceChemin);
        File destFile = creerFichier(destChemin);
        String strCheminAbsolue = sourceFile.getAbsolutePath();
        String strNouveauChemin = destFile.getAbsolutePath();
        boolean bSuccess = false;
        try {
            bSuccess = copyFiles(strCheminAbsolue, strNouveauChemin, bPlusRecent, bRecursive);
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
            ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[60], strCheminAbsolue, strNouveauChemin));
            ErrorLogger.setDetail(ex.getMessage());
        }
        return new WDBooleen(bSuccess);
    }

    public static WDBooleen fCopyFile(String pstFichierSource, String pstFichierDest, int piAttribut) {
        return fCopieFichier(pstFichierSource, pstFichierDest, piAttribut);
    }

    public static WDBooleen fCopyFile(String pstFichierSource, String pstFichierDest) {
        return fCopieFichier(pstFichierSource, pstFichierDest);
    }

    public static WDBooleen fRepCopie(String pstFichierSource, String pstFichierDest, int piOptn) {
        ErrorLogger.reset();
        boolean bPlusRecent = false;
        boolean bRecursive = false;
        if ((piOptn & 1) == 1)
            bRecursive = true;
        if ((piOptn & 4) == 4)
            bPlusRecent = true;
        overwriteAll = false;
        copyAborted = false;
        String sourceChemin = formaterChemin(pstFichierSource);
        String ciblechemin = formaterChemin(pstFichierDest);
        if (sourceChemin.equals("") || ciblechemin.equals("")) {
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[56])) + "\n" + WDMSG.getFormattedMessage(encodedStrings[51]));
            if (progressDialog != null) {
                progressDialog.close();
                progressDialog = null;
            }
            return new WDBooleen(false);
        }
        File sourceFile = creerFichier(sourceChemin);
        File destFile = creerFichier(ciblechemin);
        if (sourceFile.getName().indexOf("*") != -1 || sourceFile.getName().indexOf("?") != -1)
            return fCopieFichier(sourceChemin, ciblechemin, piOptn);
        String strCheminAbsolue = sourceFile.getAbsolutePath();
        String strNouveauChemin = destFile.getAbsolutePath();
        boolean bSuccess = false;
        try {
            bSuccess = copyDirs(strCheminAbsolue, strNouveauChemin, bPlusRecent, bRecursive);
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[56]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[55], strCheminAbsolue));
            ErrorLogger.setDetail(ex.getMessage());
        }
        if (progressDialog != null) {
            progressDialog.close();
            progressDialog = null;
        }
        return new WDBooleen(bSuccess);
    }

    public static WDBooleen fRepCopie(String pstFichierSource, String pstFichierDest) {
        return fRepCopie(pstFichierSource, pstFichierDest, 0);
    }

    public static WDBooleen fCopyDir(String pstFichierSource, String pstFichierDest, int piOptn) {
        return fRepCopie(pstFichierSource, pstFichierDest, piOptn);
    }

    public static WDBooleen fCopyDire(String pstFichierSource, String pstFichierDest) {
        return fRepCopie(pstFichierSource, pstFichierDest);
    }

    public static WDChaine fRepEnCours() {
        return new WDChaine(currentDir);
    }

    public static WDChaine fRepEnCours(String pstRepertoire) {
        ErrorLogger.reset();
        File file = creerFichier(formaterChemin(pstRepertoire));
        if (file.isDirectory()) {
            currentDir = file.getAbsolutePath();
            updateRootDir();
        } else {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[49]));
            ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[50]));
            return new WDChaine(encodedStrings[48]);
        }
        return new WDChaine(currentDir);
    }

    public static WDChaine fCurrentDir() {
        return fRepEnCours();
    }

    public static WDChaine fCurrentDir(String pstRepertoire) {
        return fRepEnCours(pstRepertoire);
    }

    public static WDChaine fDisqueEnCours() {
        return new WDChaine(getRootDir());
    }

    public static WDChaine fCurrentDrive() {
        return fDisqueEnCours();
    }

    public static WDChaine fRepertoireTemp() {
        ErrorLogger.reset();
        String tempPath = System.getProperty(encodedStrings[78]);
        if (tempPath == null) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[77]));
            ErrorLogger.setMessage(WDMSG.getFormattedMessage(encodedStrings[76]));
            return new WDChaine("");
        } else {
            return new WDChaine(tempPath);
        }
    }

    public static WDChaine fTempDirectory() {
        return fRepertoireTemp();
    }

    public static WDBooleen fSupprime(String pstNomFichier) {
        return fSupprime(pstNomFichier, 0);
    }

    public static WDBooleen fSupprime(String pstNomFichier, int piOptn) {
        ErrorLogger.reset();
        boolean bOptnIgnoreSR = false;
        boolean bSuccess = true;
        int iNbSuppressions = 0;
        if ((piOptn & 8) == 8)
            bOptnIgnoreSR = true;
        String strNomFichier = formaterChemin(pstNomFichier);
        if (strNomFichier.equals("")) {
            return new WDBooleen(false);
        }
        File file = creerFichier(strNomFichier);
        try {
            String strChemin = file.getAbsolutePath();
            if (strChemin.indexOf('*') != -1 || strChemin.indexOf('?') != -1) {
                File matchingFiles[] = matchExpReg(strChemin);
                if (matchingFiles == null || matchingFiles.length == 0)
                    return new WDBooleen(false);
                int iIndice = 0;
                do {
                    if (iIndice >= matchingFiles.length)
                        break;
                    if (matchingFiles[iIndice].isFile()) {
                        file = matchingFiles[iIndice];
                        if (file.canRead() && !file.canWrite() && !bOptnIgnoreSR) {
                            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[95]));
                            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[96], file.toString()));
                            ErrorLogger.setDetail(WDMSG.getFormattedMessage(encodedStrings[7]));
                            bSuccess = false;
                            return new WDBooleen(false);
                        }
                        if (!file.delete()) {
                            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[95]));
                            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[96], file.toString()));
                            bSuccess = false;
                        } else {
                            iNbSuppressions++;
                        }
                    }
                    iIndice++;
                } while (true);
            } else {
                file = creerFichier(strChemin);
                if (file.exists() && file.isFile()) {
                    if (file.canRead() && !file.canWrite() && !bOptnIgnoreSR) {
                        ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[95]));
                        ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[96], file.toString()));
                        ErrorLogger.setDetail(WDMSG.getFormattedMessage(encodedStrings[7]));
                        bSuccess = false;
                        return new WDBooleen(false);
                    }
                    if (!file.delete()) {
                        ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[95]));
                        ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[96], file.toString()));
                        bSuccess = false;
                    } else {
                        iNbSuppressions++;
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[95]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[96], file.toString()));
            ErrorLogger.setDetail(ex.getMessage());
            bSuccess = false;
        }
        return new WDBooleen(bSuccess && iNbSuppressions > 0);
    }

    public static WDBooleen fDelete(String pstNomFichier) {
        return fSupprime(pstNomFichier);
    }

    public static WDBooleen fDelete(String pstNomFichier, int piOptn) {
        return fSupprime(pstNomFichier, piOptn);
    }

    public static WDChaine fDate(String pstNomFichier, String pstDate, int piTypeDate) {
        if (piTypeDate != 0)
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[88])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[39], String.valueOf(piTypeDate)));
        WDChaine resultat = new WDChaine("");
        if (piTypeDate != 0)
            return resultat;
        File file = creerFichier(formaterChemin(pstNomFichier));
        if (!file.exists()) {
            return resultat;
        } else {
            if (pstDate == null || pstDate.equals("")) {
                resultat.setValeur(DateUtils.formatDate(new Date(file.lastModified())));
                return resultat;
            }
            WDDate date = new WDDate(pstDate);
            if (!date.estValide())
                return resultat;
            resultat.setValeur(date);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(file.lastModified());
            cal.set(date.getAnnee().getInt(), date.getMois().getInt() - 1, date.getJour().getInt());
            if (cal.getTimeInMillis() < 0L) {
                file.setLastModified(0L);
                resultat = new WDChaine(encodedStrings[87]);
            } else {
                file.setLastModified(cal.getTimeInMillis());
            }
        }
        return resultat;
    }

    public static WDChaine fDate(String pstNomFichier, String pstDate) {
        return fDate(pstNomFichier, pstDate, 0);
    }

    public static WDChaine fDate(String pstNomFichier) {
        return fDate(pstNomFichier, "", 0);
    }

    public static WDChaine fHeure(String pstNomFichier, String pstHeure, int piTypeHeure) {
        if (piTypeHeure != 0)
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[40])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[39], String.valueOf(piTypeHeure)));
        WDChaine resultat = new WDChaine("");
        if (piTypeHeure != 0)
            return resultat;
        File file = creerFichier(formaterChemin(pstNomFichier));
        if (!file.exists()) {
            return resultat;
        } else {
            if (pstHeure == null || pstHeure.equals("")) {
                resultat.setValeur(DateUtils.formatFullDatePrefix8(new Date(file.lastModified())));
                return resultat;
            }
            WDHeure heure = new WDHeure(pstHeure);
            if (!heure.estValide())
                return resultat;
            resultat.setValeur(heure);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(file.lastModified());
            cal.set(11, heure.getTHeure().getInt());
            cal.set(12, heure.getMinute().getInt());
            cal.set(13, heure.getSeconde().getInt());
            file.setLastModified(cal.getTimeInMillis());
        }
        return resultat;
    }

    public static WDChaine fHeure(String pstNomFichier, String pstHeure) {
        return fHeure(pstNomFichier, pstHeure, 0);
    }

    public static WDChaine fHeure(String pstNomFichier) {
        return fHeure(pstNomFichier, "", 0);
    }

    public static WDChaine fTime(String pstNomFichier, String pstHeure, int piTypeHeure) {
        return fHeure(pstNomFichier, pstHeure, piTypeHeure);
    }

    public static WDChaine fTime(String pstNomFichier, String pstHeure) {
        return fHeure(pstNomFichier, pstHeure);
    }

    public static WDChaine fTime(String pstNomFichier) {
        return fHeure(pstNomFichier);
    }

    public static WDChaine fFichierTemp(String pstPrefixe, String pstRepTemp) {
        String strChemin = formaterChemin(pstRepTemp);
        File file = creerFichier(strChemin);
        if (!file.exists() || !file.isDirectory())
            WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[43])) + "\n" + WDMSG.getMessageWith2Args(encodedStrings[44], strChemin, pstPrefixe) + "\n" + WDMSG.getFormattedMessage(encodedStrings[41]));
        if (pstPrefixe.length() > 3)
            pstPrefixe = pstPrefixe.substring(0, 3);
        if (tempCounter == -1)
            tempCounter = (new Random()).nextInt() & 0xffff;
        tempCounter++;
        String strNomFichier = pstPrefixe + Integer.toString(tempCounter);
        strNomFichier = WDAPIChaine.completeRep(file.getPath()).getString() + strNomFichier + encodedStrings[42];
        return new WDChaine(strNomFichier);
    }

    public static WDChaine fFichierTemp(String pstPrefixe) {
        String repTemp = System.getProperty(encodedStrings[78]);
        if (repTemp == null || repTemp.equals(""))
            repTemp = currentDir;
        return fFichierTemp(pstPrefixe, repTemp);
    }

    public static WDChaine fFichierTemp() {
        return fFichierTemp("");
    }

    public static WDEntier8 fListeFichier(String pstMasque, IWDElement pvCallback, WDObjet pvParametre, int piOptn) {
        long iNbFichier = 0L;
        boolean bSousRepertoire = (piOptn & 2) != 2;
        boolean bAnnulationParClavier = (piOptn & 4) == 4;
        WDCallback laProcedure = null;
        String nomProcedure = "";
        if (pvCallback != null)
            nomProcedure = pvCallback.toString();
        if (!nomProcedure.equals("")) {
            laProcedure = WDCallback.chercherProcedure(nomProcedure, -1);
            if (laProcedure == null) {
                WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[33])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[29], nomProcedure));
                return new WDEntier8(0L);
            }
        }
        String strRepertoire = WDAPIChaine.completeRep(fExtraitChemin(pstMasque, 1).getString()).getString();
        String strNomFichier = WDAPIChaine.completeRep(fExtraitChemin(pstMasque, 2).getString()).getString();
        String strFichier;
        if (strNomFichier.equals(""))
            strFichier = currentDir;
        else
        if (strRepertoire.equals(""))
            strFichier = getRootDir() + File.separator + strNomFichier;
        else
            strFichier = strRepertoire + strNomFichier;
        String strExpression = fExtraitChemin(pstMasque, 12).getString();
        File file = creerFichier(strFichier);
        if (!file.exists())
            iNbFichier = 0L;
        else
            iNbFichier = Math.abs(walkFiles(file, strExpression, laProcedure, pvParametre, bSousRepertoire, bAnnulationParClavier, true));
        return new WDEntier8(iNbFichier);
    }

    public static WDEntier8 fListeFichier(String pstMasque, IWDElement pvCallback, WDObjet pvParametre) {
        return fListeFichier(pstMasque, pvCallback, pvParametre, 1);
    }

    public static WDEntier8 fListeFichier(String pstMasque, IWDElement pvCallback) {
        return fListeFichier(pstMasque, pvCallback, null, 1);
    }

    public static WDEntier8 fListeFichier(String pstMasque) {
        return fListeFichier(pstMasque, null, null, 1);
    }

    public static WDEntier8 fListeRepertoire(String pstRepertoire, IWDElement pvCallback, WDObjet pvParametre, int piOptn) {
        ErrorLogger.reset();
        long iNbRepertoires = 0L;
        boolean bSousRepertoire = (piOptn & 2) != 2;
        boolean bAnnulationParClavier = (piOptn & 4) == 4;
        WDCallback laProcedure = null;
        String nomProcedure = "";
        if (pvCallback != null)
            nomProcedure = pvCallback.toString();
        if (!nomProcedure.equals("")) {
            laProcedure = WDCallback.chercherProcedure(nomProcedure, -1);
            if (laProcedure == null) {
                WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[28])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[29], nomProcedure));
                return new WDEntier8(0L);
            }
        }
        File fileA = creerFichier(pstRepertoire);
        if (!fileA.exists()) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[28]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[3], fileA.getPath()));
            iNbRepertoires = 0L;
        } else {
            iNbRepertoires = Math.abs(walkDirs(fileA, laProcedure, pvParametre, bSousRepertoire, bAnnulationParClavier));
        }
        return new WDEntier8(iNbRepertoires);
    }

    public static WDEntier8 fListeRepertoire(String pstRepertoire, IWDElement pvCallback, WDObjet pvParametre) {
        return fListeRepertoire(pstRepertoire, pvCallback, pvParametre, 1);
    }

    public static WDEntier8 fListeRepertoire(String pstRepertoire, IWDElement pvCallback) {
        return fListeRepertoire(pstRepertoire, pvCallback, null, 1);
    }

    public static WDEntier8 fListeRepertoire(String pstRepertoire) {
        return fListeRepertoire(pstRepertoire, null, null, 1);
    }

    public static File creerFichier(String pstNomFichier) {
        String strNomFichier = pstNomFichier;
        if (strNomFichier == null)
            strNomFichier = "";
        File file = new File(strNomFichier);
        if (!file.isAbsolute())
            if (strNomFichier.indexOf(File.separator) == 0 && strNomFichier.indexOf(File.separator, 1) != 1)
                file = new File(getRootDir(), strNomFichier);
            else
                file = new File(currentDir, strNomFichier);
        return file;
    }

    private static void updateRootDir() {
        File file = creerFichier(currentDir);
        File parent = file;
        while ((file = file.getParentFile()) != null)
            parent = file;

        String newRoot = parent.getPath();
        if (newRoot.endsWith(encodedStrings[45]))
            newRoot = newRoot.substring(0, newRoot.lastIndexOf("\\") + 1);
        rootDir = newRoot;
    }

    private static String getRootDir() {
        if (rootDir == null)
            updateRootDir();
        return rootDir;
    }

    public static boolean supprimeRecursif(File pRepertoire, boolean pbSuppressionInconditionnelle) throws Exception {
        if (pRepertoire.isDirectory()) {
            File entries[] = pRepertoire.listFiles();
            for (int iIndice = 0; iIndice < entries.length; iIndice++)
                supprimeRecursif(entries[iIndice], pbSuppressionInconditionnelle);

        }
        if (pbSuppressionInconditionnelle) {
            if (!pRepertoire.delete())
                return false;
            else
                return true;
        }
        if (pRepertoire.canRead() && !pRepertoire.canWrite())
            return false;
        if (!pRepertoire.delete())
            return false;
        else
            return true;
    }

    // An empty mask continues the enumeration started by the previous call.
    private static String nextMatchName(String pstNomFichierAvecMask, boolean pbSeulementFichier) {
        File f = null;
        if (pstNomFichierAvecMask.compareTo("") != 0) {
            filesOnly = pbSeulementFichier;
            if (pstNomFichierAvecMask.indexOf('*') == -1 && pstNomFichierAvecMask.indexOf('?') == -1) {
                matchedFiles = new File[1];
                matchedFiles[0] = creerFichier(pstNomFichierAvecMask);
            } else {
                matchedFiles = matchExpReg(pstNomFichierAvecMask);
            }
            matchIndex = 0;
        } else {
            matchIndex++;
            pbSeulementFichier = filesOnly;
        }
        if (matchedFiles == null)
            return "";
        if (pbSeulementFichier) {
            for (; matchIndex < matchedFiles.length; matchIndex++) {
                f = matchedFiles[matchIndex];
                if (f.isFile())
                    break;
            }

            if (f != null && f.isFile())
                return f.getName();
            else
                return "";
        }
        for (; matchIndex < matchedFiles.length; matchIndex++) {
            f = matchedFiles[matchIndex];
            if (f.isDirectory())
                break;
        }

        if (f != null && f.isDirectory())
            return f.getName();
        else
            return "";
    }

    public static String formaterChemin(String pstChemin) {
        if (pstChemin != null) {
            String strResultat = pstChemin;
            strResultat = WDAPIJava.remplacerTexte(strResultat, "\\", File.separator);
            strResultat = WDAPIJava.remplacerTexte(strResultat, "/", File.separator);
            return strResultat;
        } else {
            return "";
        }
    }

    public static String toUrl(File file) {
        String strResultat;
        if (file != null) {
            strResultat = file.getPath();
            if (File.separatorChar != '/')
                strResultat = strResultat.replace(File.separatorChar, '/');
        } else {
            strResultat = "";
        }
        return strResultat;
    }

    public static File[] matchExpReg(String pstNomFichierAvecMask) {
        File matchingFiles[] = null;
        StringTokenizer stoken = new StringTokenizer(pstNomFichierAvecMask, File.separator);
        String strDernierToken = "";
        while (stoken.hasMoreTokens()) {
            String token = stoken.nextToken();
            if (token.compareTo("") != 0)
                strDernierToken = token;
        }

        if (strDernierToken.compareTo("") != 0) {
            File repPrincipal = creerFichier(pstNomFichierAvecMask.substring(0, pstNomFichierAvecMask.lastIndexOf(strDernierToken)));
            if (repPrincipal.exists() && repPrincipal.isDirectory())
                matchingFiles = repPrincipal.listFiles(new NameFilter(strDernierToken));
        }
        return matchingFiles;
    }

    private static void lancerErreurFichier(String pstContexte, int piIndice) {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], pstContexte) + "\n" + WDMSG.getMessageWithArg(encodedStrings[54], "" + piIndice));
    }

    // A negative result means the walk was stopped by the callback or the keyboard.
    private static long walkFiles(File pRep, String pstMasque, WDCallback plCallBack, WDObjet pvParametre, boolean pbSousRepertoires, boolean pbAnnulation, boolean pbPartAbsolue) {
        long iNbFichiers = 0L;
        int iNbParamCallBack = 0;
        if (plCallBack != null)
            iNbParamCallBack = Math.min(plCallBack.getNbParametre(), 4);
        String strMasque = pstMasque;
        if (strMasque.equals(""))
            strMasque = encodedStrings[25];
        File files[] = pRep.listFiles(new WildcardFilter(strMasque));
        if (files == null)
            return 0L;
        int iIndice = 0;
        do {
            if (iIndice >= files.length)
                break;
            if (pbAnnulation) {
                WDAPIVM.MultitacheClavier(27);
                WDBooleen bAnnulation = WDAPIDiversSTD.toucheEnfoncee(27);
                if (bAnnulation.getBoolean())
                    return -iNbFichiers;
            }
            int iNiveauCourant = 0;
            if (iIndice == 0) {
                if (pbPartAbsolue)
                    iNiveauCourant = 2;
                else
                    iNiveauCourant = 1;
            }
            File f = files[iIndice];
            iNbFichiers++;
            if (plCallBack != null) {
                WDObjet vParamsPrivesPourCallBack[] = new WDObjet[iNbParamCallBack];
                if (iNbParamCallBack > 0) {
                    for (int iIndiceParam = 1; iIndiceParam <= iNbParamCallBack; iIndiceParam++)
                        switch (iIndiceParam) {
                            case 1:
                                vParamsPrivesPourCallBack[iIndiceParam - 1] = new WDChaine(pRep.getPath());
                                break;

                            case 2:
                                vParamsPrivesPourCallBack[iIndiceParam - 1] = new WDChaine(f.getName());
                                break;

                            case 3:
                                vParamsPrivesPourCallBack[iIndiceParam - 1] = new WDEntier(iNiveauCourant);
                                break;

                            case 4:
                                if (pvParametre != null)
                                    vParamsPrivesPourCallBack[iIndiceParam - 1] = pvParametre;
                                else
                                    vParamsPrivesPourCallBack[iIndiceParam - 1] = WDObjet.NULL;
                                break;
                        }

                }
                try {
                    WDObjet resultatCallBackAnnulation = (WDObjet) plCallBack.executerProcedureCallback(vParamsPrivesPourCallBack, true);
                    if (resultatCallBackAnnulation == null)
                        resultatCallBackAnnulation = new WDBooleen(true);
                    if (!resultatCallBackAnnulation.getBoolean())
                        return -iNbFichiers;
                } catch (Exception e) {
                    WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(encodedStrings[75]) + "\n" + e.getMessage());
                }
            }
            iIndice++;
        } while (true);
        if (pbSousRepertoires) {
            File repertoires[] = pRep.listFiles(new SubdirFilter());
            for (iIndice = 0; iIndice < repertoires.length; iIndice++) {
                if (pbAnnulation) {
                    WDAPIVM.MultitacheClavier(27);
                    WDBooleen bAnnulation = WDAPIDiversSTD.toucheEnfoncee(27);
                    if (bAnnulation.getBoolean())
                        return -iNbFichiers;
                }
                long iResultat = walkFiles(repertoires[iIndice], strMasque, plCallBack, pvParametre, pbSousRepertoires, pbAnnulation, false);
                iNbFichiers += Math.abs(iResultat);
                if (iResultat < 0L) {
                    iNbFichiers = -iNbFichiers;
                    break;
                }
            }

        }
        return iNbFichiers;
    }

    // A negative result means the walk was stopped by the callback or the keyboard.
    private static long walkDirs(File pRep, WDCallback plCallBack, WDObjet pvParametre, boolean pbSousRepertoires, boolean pbAnnulation) {
        long iNbRepertoires = 0L;
        int iNbParamCallBack = 0;
        if (plCallBack != null)
            iNbParamCallBack = Math.min(plCallBack.getNbParametre(), 4);
        File files[] = pRep.listFiles(new SubdirFilter());
        if (files == null)
            return 0L;
        int iIndice = 0;
        do {
            if (iIndice >= files.length)
                break;
            if (pbAnnulation) {
                WDAPIVM.MultitacheClavier(27);
                WDBooleen bAnnulation = WDAPIDiversSTD.toucheEnfoncee(27);
                if (bAnnulation.getBoolean())
                    return -iNbRepertoires;
            }
            int iNiveauCourant = 0;
            if (iIndice == 0)
                iNiveauCourant = 1;
            File f = files[iIndice];
            iNbRepertoires++;
            if (plCallBack != null) {
                WDObjet vParamsPrivesPourCallBack[] = new WDObjet[iNbParamCallBack];
                if (iNbParamCallBack > 0) {
                    for (int iIndiceParam = 1; iIndiceParam <= iNbParamCallBack; iIndiceParam++)
                        switch (iIndiceParam) {
                            case 1:
                                vParamsPrivesPourCallBack[iIndiceParam - 1] = new WDChaine(pRep.getPath());
                                break;

                            case 2:
                                vParamsPrivesPourCallBack[iIndiceParam - 1] = new WDChaine(f.getName());
                                break;

                            case 3:
                                vParamsPrivesPourCallBack[iIndiceParam - 1] = new WDEntier(iNiveauCourant);
                                break;

                            case 4:
                                if (pvParametre != null)
                                    vParamsPrivesPourCallBack[iIndiceParam - 1] = pvParametre;
                                else
                                    vParamsPrivesPourCallBack[iIndiceParam - 1] = WDObjet.NULL;
                                break;
                        }

                }
                try {
                    WDObjet resultatCallBackAnnulation = (WDObjet) plCallBack.executerProcedureCallback(vParamsPrivesPourCallBack, true);
                    if (resultatCallBackAnnulation == null)
                        resultatCallBackAnnulation = new WDBooleen(true);
                    if (!resultatCallBackAnnulation.getBoolean())
                        return -iNbRepertoires;
                } catch (Exception e) {
                    WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(encodedStrings[75]) + "\n" + e.getMessage());
                }
            }
            iIndice++;
        } while (true);
        if (pbSousRepertoires) {
            for (iIndice = 0; iIndice < files.length; iIndice++) {
                long iResultat = walkDirs(files[iIndice], plCallBack, pvParametre, pbSousRepertoires, pbAnnulation);
                iNbRepertoires += Math.abs(iResultat);
                if (iResultat < 0L) {
                    iNbRepertoires = -iNbRepertoires;
                    break;
                }
            }

        }
        return iNbRepertoires;
    }

    private static boolean copyFiles(String pstFichierSource, String pstFichierDest, boolean pbPlusRecent, boolean pbStructureRep) throws Exception {
        ErrorLogger.reset();
        if (progressDialog != null && progressDialog.isCancelled())
            copyAborted = true;
        if (copyAborted)
            return false;
        File file = creerFichier(pstFichierSource);
        boolean bSuccess = true;
        if (pstFichierSource.indexOf('*') == -1 && pstFichierSource.indexOf('?') == -1) {
            if (file.exists() && file.isFile())
                return copyFile(file, creerFichier(pstFichierDest), pbPlusRecent);
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
            if (file.isFile())
                ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[5], file.toString()));
            else
                ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[3], file.toString()));
            return false;
        }
        if (progressDialog != null && !progressDialog.isVisible())
            progressDialog.showDialog();
        File destRep = creerFichier(pstFichierDest);
        File matchingFiles[] = matchExpReg(pstFichierSource);
        if (pbStructureRep) {
            int iPosDernierSep = pstFichierSource.lastIndexOf(File.separatorChar);
            if (iPosDernierSep != -1) {
                String strSourceRepParent = pstFichierSource.substring(0, iPosDernierSep);
                String strFiltre = pstFichierSource.substring(iPosDernierSep + 1, pstFichierSource.length());
                File repParent = creerFichier(strSourceRepParent);
                if (repParent.exists()) {
                    File sousElements[] = repParent.listFiles();
                    if (sousElements != null) {
                        for (int iIndice = 0; iIndice < sousElements.length; iIndice++) {
                            if (sousElements[iIndice].isDirectory() && !copyFiles(sousElements[iIndice].getPath() + File.separatorChar + strFiltre, destRep.getPath() + File.separatorChar + sousElements[iIndice].getName(), pbPlusRecent, pbStructureRep)) {
                                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
                                ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[60], sousElements[iIndice].toString(), destRep.toString()));
                                bSuccess = false;
                            }
                        }

                    }
                } else {
                    ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
                    ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[3], repParent.toString()));
                    bSuccess = false;
                }
            }
        }
        if (matchingFiles != null)
            if (!destRep.isDirectory() && !destRep.mkdirs()) {
                WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0], WDMSG.getMessage(encodedStrings[61])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[12], "" + destRep.toString()));
                bSuccess = false;
            } else {
                for (int iIndice = 0; iIndice < matchingFiles.length; iIndice++) {
                    if (copyAborted) {
                        ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
                        ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[60], matchingFiles[iIndice].toString(), destRep.toString()));
                        return false;
                    }
                    if (matchingFiles[iIndice].isDirectory())
                        continue;
                    if (!copyFile(matchingFiles[iIndice], destRep, pbPlusRecent)) {
                        ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
                        ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[60], matchingFiles[iIndice].toString(), destRep.toString()));
                        bSuccess = false;
                    }
                }

            }
        return bSuccess;
    }

    private static boolean copyFile(File f, File fd, boolean pbPlusRecent) throws Exception {
        ErrorLogger.reset();
        int iResultat = 0;
        boolean bCopyOK = true;
        if (fd.exists() && fd.getCanonicalPath().equals(f.getCanonicalPath())) {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
            ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[60], f.toString(), fd.toString()));
            return false;
        }
        File destComplet = fd;
        if (destComplet.isDirectory())
            destComplet = creerFichier(fd.getPath() + File.separatorChar + f.getName());
        if (pbPlusRecent && destComplet.exists() && !overwriteAll) {
            iResultat = FileConflictDialog.showConflictDialog(f, destComplet);
            switch (iResultat) {
                case 4:
                    copyAborted = true;
                    ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
                    ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[60], f.toString(), destComplet.toString()));
                    return false;

                case 0:
                    ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[61]));
                    ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[60], f.toString(), destComplet.toString()));
                    return false;

                case 2:
                    overwriteAll = true;
                    break;
            }
        }
        if (destComplet.getParentFile() != null)
            destComplet.getParentFile().mkdirs();
        destComplet.createNewFile();
        FileInputStream fis = new FileInputStream(f);
        FileOutputStream fos = new FileOutputStream(destComplet);
        if (progressDialog != null) {
            progressDialog.setFileName(f.getName());
            progressDialog.setDetailMessage(f.getParentFile().getName(), destComplet.getParentFile().getName());
        }
        if (WDContexte.getVersionOS().equalsIgnoreCase(encodedStrings[80])) {
            byte buf[] = new byte[1024];
            int len;
            while ((len = fis.read(buf)) > 0)
                fos.write(buf, 0, len);
        } else {
            FileChannel srcChannel = fis.getChannel();
            FileChannel destChannel = fos.getChannel();
            destChannel.transferFrom(srcChannel, 0L, srcChannel.size());
        }
        fis.close();
        fos.close();
        return bCopyOK;
    }

    private static boolean copyDirs(String pstRepSource, String pstRepDest, boolean pbPlusRecent, boolean pbStructureRep) throws Exception {
        ErrorLogger.reset();
        if (progressDialog != null && progressDialog.isCancelled())
            copyAborted = true;
        if (copyAborted)
            return false;
        File fileSource = creerFichier(pstRepSource);
        boolean bSuccess = true;
        if (fileSource.exists() && fileSource.isDirectory()) {
            File fileDest = creerFichier(pstRepDest);
            if (!fileDest.isDirectory() && !fileDest.mkdirs()) {
                ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[56]));
                ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[55], pstRepSource));
                return false;
            }
            if (progressDialog != null && !progressDialog.isVisible())
                progressDialog.showDialog();
            File files[] = fileSource.listFiles();
            if (files != null) {
                for (int iIndice = 0; iIndice < files.length; iIndice++) {
                    if (pbStructureRep && files[iIndice].isDirectory()) {
                        if (!copyDirs(files[iIndice].getPath(), fileDest.getPath() + File.separator + files[iIndice].getName(), pbPlusRecent, pbStructureRep))
                            bSuccess = false;
                        continue;
                    }
                    if (!files[iIndice].isFile())
                        continue;
                    if (copyAborted) {
                        ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[56]));
                        ErrorLogger.setMessage(WDMSG.getMessageWith2Args(encodedStrings[60], files[iIndice].toString(), fileDest.toString()));
                        return false;
                    }
                    File fichierSource = files[iIndice];
                    File fileDestCible = creerFichier(fileDest.getPath() + File.separatorChar + files[iIndice].getName());
                    if (!copyFile(fichierSource, fileDestCible, pbPlusRecent)) {
                        ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[56]));
                        ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[55], pstRepSource));
                        bSuccess = false;
                    }
                }
            }

            return bSuccess;
        } else {
            ErrorLogger.setContext(WDMSG.getMessage(encodedStrings[56]));
            ErrorLogger.setMessage(WDMSG.getMessageWithArg(encodedStrings[3], fileSource.toString()));
            return false;
        }
    }

    public static String formaterExpReg(String pstExpReg) {
        String strResultat = "";
        if (pstExpReg.equals(encodedStrings[25]))
            strResultat = encodedStrings[13];
        else {
            String strMasque = pstExpReg;
            if (pstExpReg.indexOf("\\") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "\\", encodedStrings[21]);
            if (pstExpReg.indexOf(".") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, ".", encodedStrings[15]);
            if (pstExpReg.indexOf(encodedStrings[18]) != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, encodedStrings[18], encodedStrings[16]);
            if (pstExpReg.indexOf("^") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "^", encodedStrings[20]);
            if (pstExpReg.indexOf("(") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "(", encodedStrings[14]);
            if (pstExpReg.indexOf(")") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, ")", "\\)");
            if (pstExpReg.indexOf("[") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "[", encodedStrings[19]);
            if (pstExpReg.indexOf("]") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "]", encodedStrings[27]);
            if (pstExpReg.indexOf("{") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "{", encodedStrings[24]);
            if (pstExpReg.indexOf("}") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "}", encodedStrings[23]);
            if (pstExpReg.indexOf("+") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "+", encodedStrings[26]);
            if (pstExpReg.indexOf("*") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "*", encodedStrings[22]);
            if (pstExpReg.indexOf("?") != -1)
                strMasque = WDAPIJava.remplacerTexte(strMasque, "?", encodedStrings[17]);
            strResultat = "^" + strMasque + "$";
        }
        return strResultat;
    }

    private static String showFileDialog(String pstRepDeb, String pstNomDeb, String pstTitre, String pstFiltreListe, String pstExtDef, int pOptionPar, int piOptionAffichage) {
        WDFenetre laFenetre = WDAppelContexte.getContexte().getFenetreEnCours();
        String strRepDeb = formaterChemin(pstRepDeb);
        String strNomDeb = formaterChemin(pstNomDeb);
        boolean bIsSave = (pOptionPar & 1) == 1;
        boolean bOptPath = (pOptionPar & 4) == 4;
        if (pstTitre == null || pstTitre.equals(""))
            if (laFenetre != null)
                pstTitre = laFenetre.getTitre().getString();
            else
                pstTitre = "";
        if (strRepDeb.equals(""))
            strRepDeb = defaultDir;
        JFileChooser fileChooser = new ConfirmingFileChooser(bOptPath, bIsSave);
        if (!strNomDeb.equals(""))
            fileChooser.setSelectedFile(creerFichier(strNomDeb));
        fileChooser.setCurrentDirectory(new File(strRepDeb));
        if ((piOptionAffichage & 2) == 2)
            fileChooser.setAccessory(new FileChooserAccessory(fileChooser));
        fileChooser.setMultiSelectionEnabled((pOptionPar & 0x10) == 16);
        fileChooser.setDialogTitle(pstTitre);
        fileChooser.setAcceptAllFileFilterUsed(false);
        StringTokenizer listeExt = new StringTokenizer(pstFiltreListe, encodedStrings[38]);
        while (listeExt.hasMoreElements())
            fileChooser.addChoosableFileFilter(new ExtensionFileFilter(listeExt.nextToken()));
        if (fileChooser.getChoosableFileFilters() != null && fileChooser.getChoosableFileFilters().length > 0)
            fileChooser.setFileFilter(fileChooser.getChoosableFileFilters()[0]);
        int returnVal;
        if (bIsSave)
            returnVal = fileChooser.showSaveDialog(laFenetre != null ? laFenetre.getFenetre() : null);
        else
            returnVal = fileChooser.showOpenDialog(laFenetre != null ? laFenetre.getFenetre() : null);
        if (returnVal == 0) {
            if (fileChooser.isMultiSelectionEnabled()) {
                ExtensionFileFilter filter = (ExtensionFileFilter) fileChooser.getFileFilter();
                StringBuffer strBuffer = new StringBuffer("");
                File files[] = fileChooser.getSelectedFiles();
                for (int i = 0; i < files.length; i++) {
                    String strExtention = "";
                    if (bIsSave && filter != null && !filter.accept(files[i])) {
                        if (!pstExtDef.equals(""))
                            strExtention = "." + pstExtDef;
                        else
                            strExtention = filter.getExtension();
                    }
                    if (bOptPath && !bIsSave) {
                        if (files[i].exists())
                            strExtention = files[i] + strExtention;
                    } else {
                        strExtention = files[i] + strExtention;
                    }
                    if (!strBuffer.toString().equals("") && !strExtention.equals(""))
                        strBuffer.append(encodedStrings[38]);
                    strBuffer.append(strExtention);
                }

                return strBuffer.toString();
            } else {
                ExtensionFileFilter filter = (ExtensionFileFilter) fileChooser.getFileFilter();
                File file = fileChooser.getSelectedFile();
                String strExtention = "";
                if (bIsSave && filter != null && !filter.accept(file)) {
                    if (!pstExtDef.equals(""))
                        strExtention = "." + pstExtDef;
                    else
                        strExtention = filter.getExtension();
                }
                if (bOptPath && !bIsSave) {
                    if (file.exists())
                        strExtention = file + strExtention;
                } else {
                    strExtention = file + strExtention;
                }
                return strExtention;
            }
        } else {
            return "";
        }
    }

    static String setDefaultDir(String pStRepertoire) {
        defaultDir = pStRepertoire;
        return defaultDir;
    }

    private static char[] toXorChars(String str) {
        char xorChars[] = str.toCharArray();
        if (xorChars.length == 1)
            xorChars[0] ^= 0x5d;
        return xorChars;
    }

    // XOR with a repeating five-character key.
    private static String fromXorChars(char str[]) {
        for (int i = 0; i < str.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;

                case 1:
                    key = 89;
                    break;

                case 2:
                    key = 7;
                    break;

                case 3:
                    key = 126;
                    break;

                default:
                    key = 93;
                    break;
            }
            str[i] = (char) (str[i] ^ key);
        }

        return new String(str).intern();
    }

    // Encoded string table, decoded when the class is loaded.
    private static String encodedStrings[] = {fromXorChars(toXorChars("j\u000bU!\u001b`\u0017D*\u0014`\u0017")),
            fromXorChars(toXorChars("i\u001aS!\u001b}\u001cW-\u0008\u007f\u0009U7\u0010j")),
            fromXorChars(toXorChars("j\u000bU!\u000ez\u0009W,\u0018|\nN1\u0013p\u000bB.\u0018}\rH7\u000fj")),
            fromXorChars(toXorChars("j\u000bU!\u000fj\u0009B,\u0009`\u0010U;\u0002n\u001bT;\u0013{")),
            fromXorChars(toXorChars("j\u000bU!\u001b}\u001cW-\u0008\u007f\u0009U7\u0010j\u0006H.\u0009f\u0016I")),
            fromXorChars(toXorChars("j\u000bU!\u001bf\u001aO7\u0018}\u0006F<\u000ej\u0017S")),
            fromXorChars(toXorChars("j\u000bU!\u0012z\u000fB,\u0009z\u000bB!\u001bf\u001aO7\u0018}")), fromXorChars(toXorChars("j\u000bU!\u001bf\u001aO7\u0018}\u0006K;\u001e{\u000cU;\u0002|\u001cR2\u0018")),
            fromXorChars(toXorChars("i\u001aS!\u001b`\u000cQ,\u0018")), fromXorChars(toXorChars("j\u000bU!\u001bf\u001aO7\u0018}\u0006N0\u0018w\u0010T*\u001ca\r")),
            fromXorChars(toXorChars("\u0002h")), fromXorChars(toXorChars("i\u001aS!\u001b}\u001cW=\u000fj\u001c")),
            fromXorChars(toXorChars("j\u000bU!\u001e}\u001cF*\u0014`\u0017X,\u0018\u007f\u001cU*\u0012f\u000bB")),
            fromXorChars(toXorChars("\u0001s")), fromXorChars(toXorChars("sq")), fromXorChars(toXorChars("sw")), fromXorChars(toXorChars("s}")), fromXorChars(toXorChars("\\")), fromXorChars(toXorChars("V")),
            fromXorChars(toXorChars("s\u0002")), fromXorChars(toXorChars("s\u0007")), fromXorChars(toXorChars("s\u0005")), fromXorChars(toXorChars("\u0001s")), fromXorChars(toXorChars("s$")), fromXorChars(toXorChars("s\"")), fromXorChars(toXorChars("\u0005w-")),
            fromXorChars(toXorChars("sr")), fromXorChars(toXorChars("s\u0004")), fromXorChars(toXorChars("i\u001aS!\u001bc\u0010T*\u0018}\u001cW;\u000f{\u0016N,\u0018")),
            fromXorChars(toXorChars("j\u000bU!\r}\u0016D!\u0014a\u001aH0\u0013z\u001c")),
            fromXorChars(toXorChars("j\u000bU!\u001e}\u001cF*\u0014`\u0017X8\u0014l\u0011N;\u000f")),
            fromXorChars(toXorChars("j\u000bU!\u000fj\u0009B,\u0009`\u0010U;\u0002i\u0010D6\u0014j\u000b")), fromXorChars(toXorChars("i\u001aS!\u001bl\u000bB;")),
            fromXorChars(toXorChars("i\u001aS!\u001bc\u0010T*\u0018i\u0010D6\u0014j\u000b")),
            fromXorChars(toXorChars("j\u000bU!\u0011j\u001aS+\u000fj\u0006A7\u001eg\u0010B,")), fromXorChars(toXorChars("i\u001aS!\u001bc\u0010S2\u0014h\u0017B")),
            fromXorChars(toXorChars("i\u001aS!\u001bj\u001aU7\u0009")), fromXorChars(toXorChars("j\u000bU!\u0018l\u000bN*\u0008}\u001cX8\u0014l\u0011N;\u000f")), fromXorChars(toXorChars("\"S")),
            fromXorChars(toXorChars("j\u000bU!\u001bk\u0018S;\u0002{\u0000W;")),
            fromXorChars(toXorChars("i\u001aS!\u001bg\u001cR,\u0018")),
            fromXorChars(toXorChars("j\u000bU!\u000bj\u000bN8\u0014j\u000bX,\u0018\u007f\u001cU*\u0012f\u000bB")), fromXorChars(toXorChars("\u0001-j\u000e")),
            fromXorChars(toXorChars("i\u001aS!\u001bi\u0010D6\u0014j\u000bS;\u0010\u007f")),
            fromXorChars(toXorChars("j\u000bU!\u001bf\u001aO7\u0018}\u0006S;\u0010\u007f")),
            fromXorChars(toXorChars(".")), fromXorChars(toXorChars("i\u001aS!\u001bi\u001cU3\u0018")),
            fromXorChars(toXorChars("j\u000bU!\u001bj\u000bJ;\u0009z\u000bB!\u001bf\u001aO7\u0018}")), fromXorChars(toXorChars("B")),
            fromXorChars(toXorChars("i\u001aS!\u001b}\u001cW;\u0013l\u0016R,\u000e")),
            fromXorChars(toXorChars("j\u000bU!\u000fj\u0009B,\u0009`\u0010U;\u0002f\u0017B&\u0014|\rF0\u0009")),
            fromXorChars(toXorChars("j\u000bU!\u0013`\u0014X8\u0014l\u0011N;\u000fp\u000fN:\u0018")),
            fromXorChars(toXorChars("i\u001aS!\u001b}\u001cI1\u0010b\u001c")), fromXorChars(toXorChars("j\u000bU!\u000fj\u0017H3\u0010n\u001eB!\u001bf\u001aO7\u0018}")),
            fromXorChars(toXorChars("j\u000bU!\u0019j\nD,\u0014\u007f\rB+\u000fp\u001fN=\u0015f\u001cU")),
            fromXorChars(toXorChars("j\u000bU!\u001e`\u0009N;\u0002}\u001cW;\u000f{\u0016N,\u0018")),
            fromXorChars(toXorChars("i\u001aS!\u001b}\u001cW=\u0012\u007f\u0010B")), fromXorChars(toXorChars("i\u001aS!\u001b}\u001cW")),
            fromXorChars(toXorChars("j\u000bU!\u001b}\u001cW!\u001c{\rU7\u001fz\r")),
            fromXorChars(toXorChars("j\u000bU!\u001e`\u0009N;\u0002k\u001cT*\u0014a\u0018S7\u0012a\u0006J?\u000e~\u000cB")),
            fromXorChars(toXorChars("j\u000bU!\u001e`\u0009N;\u0002i\u0010D6\u0014j\u000b")),
            fromXorChars(toXorChars("i\u001aS!\u001bl\u0016W7\u0018i\u0010D6\u0014j\u000b")),
            fromXorChars(toXorChars("j\u000bU!\u001eg\u0018U9\u0018b\u001cI*\u0002{\u001c_*\u0018")),
            fromXorChars(toXorChars("i\u001aS!\u001bl\u0011F,\u001aj\rB&\u0009j")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("&s)\u001c0_b-P:F?<TsE)`Ew\u00013w\u001b:\u0014s)\u000e3Hb-P)F?<Ts[0a\u0018f\u0005wn\u001d2")),
            fromXorChars(toXorChars("i\u0010K*\u000fj\u0006N3\u001ch\u001cT")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("j\u000bU!\u001b\u007f\u0016T7\u0009f\u0016I0\u0018p\u0016U7\u001af\u0017B")),
            fromXorChars(toXorChars("i\u001aS!\u001b\u007f\u0016T7\u0009f\u0016I0\u0018")),
            fromXorChars(toXorChars("j\u000bU!\r`\nN*\u0014`\u0017I;\u0010j\u0017S!\u001bf\u001aO7\u0018}")),
            fromXorChars(toXorChars("j\u000bU!\r}\u0016D;\u0019z\u000bB!\rn\u000bD1\u0008}\n")),
            fromXorChars(toXorChars("j\u000bU!\u000fj\u0009B,\u0009`\u0010U;\u0002{\u001cJ.")),
            fromXorChars(toXorChars("i\u001aS!\u001b}\u001cW;\u000f{\u0016N,\u0018{\u001cJ.")), fromXorChars(toXorChars("E8q\u001fsF6)\n0_=n\u000c")), fromXorChars(toXorChars("i\u001aS!\u001bc\u0010S")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("j\u000bU!\u001bf\u001aO7\u0018}\u0006F<\u000ej\u0017S")),
            fromXorChars(toXorChars("i\u001aS!\u001bl\u0016J.\u001c}\u001c")),
            fromXorChars(toXorChars("j\u000bU!\u001e`\u0014W?\u000fn\u0010T1\u0013p\u001fN=\u0015f\u001cU")),
            fromXorChars(toXorChars("i\u001aS!\u001b{\u0018N2\u0011j")), fromXorChars(toXorChars("i\u001aS!\u001b{\u0018N2\u0011j")),
            fromXorChars(toXorChars("j\u000bU!\u0009n\u0010K2\u0018p\u001fN=\u0015f\u001cU")),
            fromXorChars(toXorChars("\u001e`0Nm\u001ei6")), fromXorChars(toXorChars("i\u001aS!\u001bk\u0018S;")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("&s)\u001c0_b-P:F?<TsE)`Ew\u00013w\u001b:\u0014s)\u000e3Hb-P)F?<Ts[0a\u0018f\u0005wn\u001d2")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("C0i\u001bs\\<w\u001f/N-h\u000c")), fromXorChars(toXorChars("i\u001aS!\u001bj\u001aU7\u0009c\u0010@0\u0018")),
            fromXorChars(toXorChars("i\u001aS!\u001b|\u000cW.\u000ff\u0014B")),
            fromXorChars(toXorChars("j\u000bU!\u000ez\u0009W,\u0018|\nN1\u0013p\u001fN=\u0015f\u001cU")),
            fromXorChars(toXorChars("i\u001aS!\u001b|\u0018R(\u0018{\u001c_*\u0018"))};

}
