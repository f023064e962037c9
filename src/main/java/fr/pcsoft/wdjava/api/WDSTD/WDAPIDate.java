package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.support.DateUtils;

import java.text.StringCharacterIterator;
import java.util.Date;

public class WDAPIDate {
    private static String[] encodedStrings={
		decodeString(xorChars("7V@^s=JQU|=J")),
		decodeString(xorChars("6efdc\u0017vaKZ\u0007vWoy\u0017pfsP")),
		decodeString(xorChars("6efdq\u001bbt\u00e8G\u0017jqd")),
		decodeString(xorChars("\"I")),
		decodeString(xorChars("3I")),
		decodeString(xorChars("!W")),
		decodeString(xorChars("3IBL")),
		decodeString(xorChars(":agsP$a`rv\u001ae\u00fcoP")),
		decodeString(xorChars(":L")),
		decodeString(xorChars("1G")),
		decodeString(xorChars("?I")),
		decodeString(xorChars("8N=Lx]ES@t")),
		decodeString(xorChars("6@")),
		decodeString(xorChars("8N")),
		decodeString(xorChars("3ES@")),
		decodeString(xorChars("\\.S@\u001bX")),
		decodeString(xorChars("\\.KX\u001bX")),
		decodeString(xorChars("+]KX")),
		decodeString(xorChars("+]")),
		decodeString(xorChars("3E")),
		decodeString(xorChars("C=")),
		decodeString(xorChars("@4")),
		decodeString(xorChars("Q'")),
		decodeString(xorChars("Q'1\"")),
		decodeString(xorChars("3E")),
		decodeString(xorChars("+]")),
		decodeString(xorChars("6efdc\u0017vaB]\u0013\u00ea|d")),
		decodeString(xorChars(":agsP6mtg\u00dc\u0000a|bP")),
		decodeString(xorChars("6efdc\u0017vaD[\u0006mws")),
		decodeString(xorChars("6efdc\u0017vaKZ\u0007v")),
		decodeString(xorChars("8NXK")),
		decodeString(xorChars("6@VE")),
		decodeString(xorChars("6@V")),
		decodeString(xorChars("?I_")),
		decodeString(xorChars("8NX")),
		decodeString(xorChars("?I_L")),
		decodeString(xorChars("6efdc\u0017vaO@\u001f\u00ed`nq\u0017WwlT\u001bjw")),
		decodeString(xorChars(":agsP$a`rp\u001cp{dG")),
		decodeString(xorChars("7jfhP\u0000RwsF:agsP")),
		decodeString(xorChars("7V@^}7Q@Dj<AU@a;RW"))
	};
    public static WDChaine chaineVersDate(String chrDate) {
        return chaineVersDate(chrDate,encodedStrings[11]);
    }
    public static WDChaine chaineVersDate(String chrDate, String chrMaskDate) {
        int nDernierePos = 0, nPos1 = 0, nPos2 = 0;
        if (isValidFormat(chrMaskDate) == false) {
            return (new WDChaine(""));
        }
        StringBuffer sbDate = new StringBuffer("");
        appendToken(chrDate, chrMaskDate, sbDate, encodedStrings[14]);
        appendToken(chrDate, chrMaskDate, sbDate, encodedStrings[17]);

        nPos1 = chrMaskDate.lastIndexOf(encodedStrings[14]);
        nPos2 = chrMaskDate.lastIndexOf(encodedStrings[17]);

        // Le masque est reecrit selon le jeton trouve le plus loin
        nDernierePos = Math.max(nPos1, nPos2);
        if ((nDernierePos != -1) && (nDernierePos == nPos1)) {
            chrMaskDate = WDAPIJava.remplacerTexte(WDAPIJava.remplacerTexte(chrMaskDate, encodedStrings[14], encodedStrings[23]), encodedStrings[24], encodedStrings[22]);
        } else {
            if ((nDernierePos != -1) && (nDernierePos == nPos2))
            {
                chrMaskDate = WDAPIJava.remplacerTexte(WDAPIJava.remplacerTexte(chrMaskDate, encodedStrings[17], encodedStrings[23]), encodedStrings[25], encodedStrings[22]);
            }
        }
        int nPos3 = 0;
        int nPos4 = 0;
        nPos3 = chrMaskDate.lastIndexOf(encodedStrings[19]);
        nPos4 = chrMaskDate.lastIndexOf(encodedStrings[18]);
        nDernierePos = Math.max(nPos3, nPos4);
        if ((nDernierePos != -1) && (nDernierePos == nPos3)) {
            if (chrDate.length() > chrMaskDate.length()) { //| Une date plus longue que le masque donne une chaine vide
                return (new WDChaine(""));
            }
            appendToken(chrDate, chrMaskDate, sbDate, encodedStrings[19]);
        } else {
            if ((nDernierePos != -1) && (nDernierePos == nPos4)) {
                if (chrDate.length() > chrMaskDate.length()) { //| Une date plus longue que le masque donne une chaine vide
                    return (new WDChaine(""));
                }
                appendToken(chrDate, chrMaskDate, sbDate, encodedStrings[18]);
            }
        }
        appendToken(chrDate, chrMaskDate, sbDate, encodedStrings[10]);
        appendToken(chrDate, chrMaskDate, sbDate, encodedStrings[13]);
        appendToken(chrDate, chrMaskDate, sbDate, encodedStrings[12]);
        return (new WDChaine(sbDate.toString()));
    }

    public static WDChaine stringToDate(String chrDate) {
        return chaineVersDate(chrDate);
    }
    public static WDChaine stringToDate(String chrDate, String chrMaskDate) {
        return chaineVersDate(chrDate, chrMaskDate);
    }

    public static WDEntier dateDifference(String dateDebut, String dateFin) {
        WDDate Date_Entree;
        WDDate Date_Sortie;
        Date_Entree = new WDDate(dateDebut);
        Date_Sortie = new WDDate(dateFin);
        try {
            Date_Entree.verifDate(false);
            Date_Sortie.verifDate(false);
        } catch (WDException e) {
            String _sMessage="";

            _sMessage = WDMSG.getMessageWithArg(encodedStrings[0],
                    WDMSG.getMessage(encodedStrings[2]));
            _sMessage += "\n" + e.getMessage();
            fr.pcsoft.wdjava.api.WDJava.WDAPIJava.lancerErreur(_sMessage);
        }

        int Resultat = Date_Sortie.getValeur().getInt()
                - Date_Entree.getValeur().getInt();
        return new WDEntier(Resultat);
    }
    public static WDChaine dateDuJour() {
        String Result;
        Date Date_du_jour = new Date();
        Result = DateUtils.formatDate(Date_du_jour);
        return new WDChaine(Result);
    }
    public static void dateDuJour(String maDate) {
    }
    public static WDChaine today() {
        return dateDuJour();
    }
    public static WDChaine dateSys() {
        String Result;
        Date Date_du_jour = new Date();
        Result = DateUtils.formatDate(Date_du_jour);
        return new WDChaine(Result);
    }
    public static void dateSys(String maDate) {
    }

    public static WDBooleen dateValide(String chDateATester) {
        if ((chDateATester == null) || (chDateATester.length() != 8)) {
            return (new WDBooleen(false));
        }
        return (new WDBooleen(new WDDate(chDateATester).estValide()));
    }
    public static WDBooleen dateValid(String chDateATester) {
        return dateValide(chDateATester);
    }
    public static WDBooleen dateEstValide(String chDateATester) {
        return dateValide(chDateATester);
    }
    public static WDBooleen dateIsValid(String chDateATester) {
        return dateEstValide(chDateATester);
    }
    
    public static WDChaine dateVersChaine( String DateConv ){
        if( DateConv != null && !DateConv.equals("") ){
            WDDate date = new WDDate( DateConv );
            try {
                date.verifDate( true );
            } catch (WDException e) {
                fr.pcsoft.wdjava.api.WDJava.WDAPIJava
                        .lancerErreur(WDMSG
                                .getMessageWithArg(encodedStrings[0],
                                        WDMSG.getMessage(encodedStrings[26]))
                                + "\n" + e.getMessage());
            }

            return ( new WDChaine( date.getChaineJour() + "/" + date.getChaineMois() + "/" + date.getChaineAnnee() ));
            }
        return(new WDChaine(""));
    }
    public static WDChaine dateVersChaine( String DateConv, String Format ){
        if( DateConv != null && !DateConv.equals("") ){
            WDDate date1;
            String formatSource = Format;
            date1 = new WDDate( DateConv );
            try {
                date1.verifDate( true );
            } catch (WDException e) {
                fr.pcsoft.wdjava.api.WDJava.WDAPIJava
                        .lancerErreur(WDMSG
                                .getMessageWithArg(encodedStrings[0],
                                        WDMSG.getMessage(encodedStrings[26]))
                                + "\n" + e.getMessage());
            }
            return ( new WDChaine( formatDate(date1,Format) ) );
        }
        return(new WDChaine(""));

    }
    public static WDChaine dateToString(String chrDate) {
        return dateVersChaine(chrDate);
    }
    public static WDChaine dateToString(String chrDate, String chrMaskDate) {
        return dateVersChaine(chrDate, chrMaskDate);
    }
    public static WDEntier dateVersEntier( String DateConv){
        WDDate date;
        date = new WDDate( DateConv );
        try {
            date.verifDate( true );
        } catch (WDException e) {
            fr.pcsoft.wdjava.api.WDJava.WDAPIJava
            .lancerErreur(WDMSG
                    .getMessageWithArg(encodedStrings[0],
                            WDMSG.getMessage(encodedStrings[28]))
                    + "\n" + e.getMessage());
        }
        return( new WDEntier( date.getInt() ) );
    }
    public static WDEntier dateVersEntier( String DateConv, boolean AnneeCourante){
        WDDate date;
        date = new WDDate( DateConv );
        try {
            date.verifDate( true );
        } catch (WDException e) {
            fr.pcsoft.wdjava.api.WDJava.WDAPIJava
            .lancerErreur(WDMSG
                    .getMessageWithArg(WDAPIDate.encodedStrings[0],
                            WDMSG.getMessage(WDAPIDate.encodedStrings[28]))
                    + "\n" + e.getMessage());
        }
        if( AnneeCourante == true )
            return( new WDEntier( date.nbJourAnneeCourante() ) );
       return( new WDEntier( date.getInt() ) );
    }

    public static WDEntier dateToInteger(String chrDate) {
        return dateVersEntier(chrDate);
    }
    public static WDEntier dateToInteger(String chrDate, boolean _bFlagAnneeInternationale) {
        return dateVersEntier(chrDate, _bFlagAnneeInternationale);
    }
    public static WDEntier dateVersJour( String DateConv ){
        WDDate date;
        date = new WDDate( DateConv );
        try {
            date.verifDate( true );
        } catch (WDException e) {
            fr.pcsoft.wdjava.api.WDJava.WDAPIJava
            .lancerErreur(WDMSG
                    .getMessageWithArg(encodedStrings[0],
                            WDMSG.getMessage(encodedStrings[29]))
                    + "\n" + e.getMessage());
        }
        return( new WDEntier( date.getNumeroJour() ) );
    }

    public static WDEntier dateToDay(String _sChrJour) {
        return dateVersJour(_sChrJour);
    }

    public static WDChaine dateVersJourEnLettre(String _sDate) {
        WDDate  date = new WDDate( _sDate );
        try {
            date.verifDate( true );
        } catch (WDException e) {
            fr.pcsoft.wdjava.api.WDJava.WDAPIJava
            .lancerErreur(WDMSG
                    .getMessageWithArg(encodedStrings[0],
                            WDMSG.getMessage(encodedStrings[1]))
                    + "\n" + e.getMessage());
        }
        return( new WDChaine( date.getJourEnLettre() ) );
    }

    public static WDChaine dateToDayInAlpha(String _sChrJour) {
        return dateVersJourEnLettre( _sChrJour );
    }

    public static WDChaine dateVersMoisEnLettre(String chrDate) {
        WDDate  date = new WDDate(chrDate);
        if( chrDate != null && !chrDate.equals("") ){
           return( new WDChaine( date.getMoisEnLettre() ) );
        }
        return(new WDChaine(""));
    }

    public static WDChaine dateToMonthInAlpha(String _sChrMois) {
        return dateVersMoisEnLettre(_sChrMois);
    }

    public static WDEntier dateVersNumeroDeSemaine(String _sDate) {
        WDDate  date = new WDDate( _sDate );
        try {
            date.verifDate( true );
          } catch (WDException e) {
              fr.pcsoft.wdjava.api.WDJava.WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0],WDMSG.getMessage(encodedStrings[36])) + "\n" + e.getMessage());
          }
        return( new WDEntier( date.getNumeroSemaine() ) );
    }

    public static WDEntier dateToWeekNumber(String _sChrJour) {
        return dateVersNumeroDeSemaine(_sChrJour);
    }

    public static WDChaine entierVersDate( int nInteger){

        WDEntier date = new WDEntier( nInteger );
        return( new WDChaine( date.getDate()));
    }
    public static WDChaine entierVersDate( int nInteger, String TypeSTrait){
        WDDate DateConv= new WDDate( nInteger );
        switch(TypeSTrait.charAt(0)){
            case 'j':
            case 'J':
            case 'd':
            case 'D':
                return(new WDChaine(DateConv.getChaineJour()));
            case 'a':
            case 'A':
            case 'y':
            case 'Y':
                return(new WDChaine(DateConv.getChaineAnnee()));
            case 'm':
            case 'M':
                return(new WDChaine(DateConv.getChaineMois()));
            default:
                return( new WDChaine( DateConv ) );
      }
    }
    public static WDChaine integerToDate(int nInteger) {
        return entierVersDate(nInteger);
    }
    public static WDChaine integerToDate(int nInteger, String chrMask) {
        return entierVersDate(nInteger, chrMask);
    }
    public static WDEntier entierVersJour( int nInteger){
        WDDate date = new WDDate( nInteger );
        return( new WDEntier( date.getNumeroJour() ) );
    }

    public static WDEntier integerToDay(int nInteger) {
        return entierVersJour(nInteger);
    }

    public static WDChaine entierVersJourEnLettre(int nInteger) {
        WDDate date = new WDDate( nInteger );
        return( new WDChaine( date.getJourEnLettre() ) );
    }

    public static WDChaine integerToDayInAlpha(int _nJour) {
        return entierVersJourEnLettre(_nJour);
    }

    public static WDChaine entierVersMoisEnLettre(int nInteger) {
        WDDate date = new WDDate( nInteger);
        return( new WDChaine( date.getMoisEnLettre() ));
    }

    public static WDChaine integerToMonthInAlpha(int _nMois) {
        return entierVersMoisEnLettre(_nMois);
    }

    public static WDEntier entierVersNumeroDeSemaine(int nInteger) {
        WDDate date = new WDDate( nInteger);
        return( new WDEntier( date.getNumeroSemaine() ) );
    }

    public static WDEntier integerToWeekNumber(int nInteger) {
        return entierVersNumeroDeSemaine(nInteger);
    }

    public static WDEntier numeroDeSemaine( String Date){
        WDDate date = new WDDate(Date);
        return( new WDEntier( date.getNumeroSemaine() ) );
    }

    public static WDEntier numberOfWeek(String _sDate) {
        return numeroDeSemaine(_sDate);
    }

    public static WDChaine dateHeureDifference(String _sDateHeureDebut, String _sDateHeureFin) {
        return null;
    }

    public static WDChaine dateTimeDifference(String _sDateHeureDebut, String _sDateHeureFin) {
        return dateHeureDifference(_sDateHeureDebut, _sDateHeureFin);
    }

    public static WDChaine entierVersHeure( int nInteger){
        if( nInteger < 0 )
            fr.pcsoft.wdjava.api.WDJava.WDAPIJava.lancerErreur( WDMSG.getMessageWithArg(encodedStrings[0],WDMSG.getMessage(encodedStrings[38]))
                    + "\n" + WDMSG.getFormattedMessage(encodedStrings[39]));
        WDEntier heure = new WDEntier( nInteger );
        return( new WDChaine( heure.getHeure() ) );
    }
    public static WDChaine integerToTime(int nInteger) {
        return entierVersHeure(nInteger);
    }

    public static WDEntier heureDifference(String _sHeureDebut, String _sHeureFin) {
        WDHeure Heure_Entree;
        WDHeure Heure_Sortie;
        Heure_Entree = new WDHeure(_sHeureDebut);
        Heure_Sortie = new WDHeure(_sHeureFin);
        try {
            Heure_Entree.verifHeure();
            Heure_Sortie.verifHeure();
          } catch (WDException e) {
              fr.pcsoft.wdjava.api.WDJava.WDAPIJava
              .lancerErreur(WDMSG
                      .getMessageWithArg(encodedStrings[0],
                              WDMSG.getMessage(encodedStrings[27]))
                      + "\n" + e.getMessage());
          }
        int Resultat = Heure_Sortie.getValeur().getInt() - Heure_Entree.getValeur().getInt();
        return new WDEntier(Resultat);
    }

    public static WDEntier timeDifference(String _sHeureDebut, String _sHeureFin) {
        return heureDifference(_sHeureDebut, _sHeureFin);
    }

    public static WDChaine heureSys() {
        Date Date_du_jour = new Date();
        String MaHeure = DateUtils.formatFullDatePrefix8(Date_du_jour);
        return( new WDChaine( MaHeure.substring( 0, 8 ))) ;
    }

    public static WDChaine timeSys() {
        return (heureSys());
    }

    public static WDBooleen heureValide(String _sChrHeureATester) {
        WDHeure heure = new WDHeure(_sChrHeureATester);
        return(new WDBooleen( heure.estValide() ));
    }

    public static WDBooleen timeValid(String _sChrHeureATester) {
        return heureValide(_sChrHeureATester);
    }

    public static WDBooleen heureEstValide(String _sChrHeureATester) {
        return heureValide(_sChrHeureATester);
    }

    public static WDBooleen timeIsValid(String _sChrHeureATester) {
        return heureEstValide(_sChrHeureATester);
    }

    public static WDChaine heureVersChaine(String _sChrHeure) {
        WDHeure heure = new WDHeure( _sChrHeure );
        try {
            heure.verifHeure();
        } catch (WDException e) {
            fr.pcsoft.wdjava.api.WDJava.WDAPIJava
            .lancerErreur(WDMSG
                    .getMessageWithArg(encodedStrings[0],
                            WDMSG.getMessage(encodedStrings[7]))
                    + "\n" + e.getMessage());
        }
        int TailleMS = Math.min(heure.getChaineMilliseconde().length(), 2);
        return( new WDChaine( heure.getChaineHeure() + ":"+
                              heure.getChaineMinute() + ":"+
                              heure.getChaineSeconde() + ":"+
                              heure.getChaineMilliseconde().substring(0, TailleMS ))
               );
    }
    public static WDChaine heureVersChaine(String _sChrHeure, String _sFormatage) {
        WDHeure heure = new WDHeure(_sChrHeure);
        try {
            heure.verifHeure();
        } catch (WDException e) {
            fr.pcsoft.wdjava.api.WDJava.WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0],WDMSG.getMessage(encodedStrings[7]))+ "\n" + e.getMessage());
        }
        int TailleMS = Math.min(heure.getChaineMilliseconde().length(), 2);
        if( _sFormatage == null || _sFormatage.equals("") )
            return(new WDChaine(""));
        String chrHeureFormatee = _sFormatage;
        String sRemplacement=encodedStrings[4];
        if( chrHeureFormatee.indexOf(encodedStrings[6]) != -1 ){
            if( heure.getTHeure().getInt() > 12 ){
                heure.setHeure( heure.getTHeure().getInt() - 12 );
                sRemplacement=encodedStrings[3];
            }
            chrHeureFormatee = WDAPIJava.remplacerTexte( chrHeureFormatee,encodedStrings[6], sRemplacement );
        }
        chrHeureFormatee = WDAPIJava.remplacerTexte( chrHeureFormatee, encodedStrings[8], heure.getChaineHeure() );
        chrHeureFormatee = WDAPIJava.remplacerTexte( chrHeureFormatee, encodedStrings[10], heure.getChaineMinute() );
        chrHeureFormatee = WDAPIJava.remplacerTexte( chrHeureFormatee, encodedStrings[5], heure.getChaineSeconde() );
        chrHeureFormatee = WDAPIJava.remplacerTexte( chrHeureFormatee, encodedStrings[9], heure.getChaineMilliseconde().substring(0, TailleMS ) );
        return( new WDChaine( chrHeureFormatee ) );
    }
    public static WDChaine timetoString(String chrHeure) {
        return heureVersChaine(chrHeure);
    }

    public static WDChaine timetoString(String chrHeure, String chrMaskHeure) {
        return heureVersChaine(chrHeure, chrMaskHeure);
    }


    public static WDEntier heureVersEntier(String chrHeure) {
        WDHeure heure = new WDHeure( chrHeure );
        try {
            heure.verifHeure();
        } catch (WDException e) {
            fr.pcsoft.wdjava.api.WDJava.WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[0],WDMSG.getMessage(encodedStrings[37])) + "\n" + e.getMessage());
        }

        return( new WDEntier( heure.getInt() ) );
    }

    public static WDEntier timeTointeger(String chrHeure) {
        return heureVersEntier(chrHeure);
    }

    public static WDChaine maintenant() {
        Date Date_du_jour = new Date();
        String MaHeure = DateUtils.formatFullDatePrefix8(Date_du_jour);
        return(new WDChaine(MaHeure.substring(0, 8)));
    }

    public static WDChaine now() {
        return maintenant();
    }
    // Ajoute au tampon la partie de la date placee sous le jeton du masque
    private static void appendToken(String chrJourSource,String chrMaskDate, StringBuffer sbDateDest, String chrToken ){
        int position=chrMaskDate.lastIndexOf(chrToken);
        if(position!=-1 ){
            String token="";
            if(position<chrJourSource.length()){
                if( position+chrToken.length() < chrJourSource.length() )
                    token=chrJourSource.substring(position,position+chrToken.length());
                else
                    token=chrJourSource.substring(position,chrJourSource.length());
            }
            if( chrToken.compareTo( encodedStrings[19] )==0 || chrToken.compareTo(encodedStrings[18])==0 ){
                if( new WDChaine(token).getInt() <= 50 )
                    token=encodedStrings[21]+token;
                else
                    token=encodedStrings[20]+token;
            }
            sbDateDest.append(token);
        }

    }
    private static String formatDate(WDDate date, String formatSource){
        StringBuffer sbRes= new StringBuffer("");
        StringCharacterIterator sciFormatSource = new StringCharacterIterator( formatSource );
        char currentChar=sciFormatSource.first();
        int i=sciFormatSource.getIndex();
        while( i < sciFormatSource.getEndIndex() ){
            switch ( currentChar ){
                case 'A':
                    if( formatSource.indexOf( encodedStrings[14],i ) == i ){
                        sbRes.append( date.getChaineAnnee() );
                        currentChar = sciFormatSource.setIndex( i+4 );
                    }
                    else {
                        if ( formatSource.indexOf( encodedStrings[19],i ) == i ){
                            sbRes.append( date.getChaineAnnee().substring( 2,4 ) );
                            currentChar = sciFormatSource.setIndex( i+2 );
                        }
                        else {
                            sbRes.append( currentChar );
                            currentChar = sciFormatSource.next();
                        }
                    }
                    break;
                case 'D':
                    if( formatSource.indexOf( encodedStrings[31],i ) == i ){
                        sbRes.append( date.getJourEnLettre() );
                        currentChar = sciFormatSource.setIndex( i+4 );
                    }
                    else {
                        if ( formatSource.indexOf( encodedStrings[32],i ) == i ){
                            sbRes.append( date.getJourEnLettreSur3() );
                            currentChar = sciFormatSource.setIndex( i+3 );
                        }
                        else {
                            if ( formatSource.indexOf( encodedStrings[12],i ) == i ){
                                sbRes.append( date.getChaineJour() );
                                currentChar = sciFormatSource.setIndex( i+2 );
                            }
                            else{
                                sbRes.append( currentChar );
                                currentChar = sciFormatSource.next();
                            }
                        }
                    }
                    break;
                case 'J':
                    if( formatSource.indexOf( encodedStrings[30],i ) == i ){
                        sbRes.append( date.getJourEnLettre() );
                        currentChar = sciFormatSource.setIndex( i+4 );
                    }
                    else {
                        if ( formatSource.indexOf( encodedStrings[34],i ) == i ){
                            sbRes.append( date.getJourEnLettreSur3() );
                            currentChar = sciFormatSource.setIndex( i+3 );
                        }
                        else {
                            if ( formatSource.indexOf( encodedStrings[13],i ) == i ){
                                sbRes.append( date.getChaineJour() );
                                currentChar = sciFormatSource.setIndex( i+2 );
                            }else{
                                sbRes.append( currentChar );
                                currentChar = sciFormatSource.next();
                            }
                        }
                    }
                    break;
                case 'M':
                    if( formatSource.indexOf( encodedStrings[35],i ) == i ){
                        sbRes.append( date.getMoisEnLettre() );
                        currentChar = sciFormatSource.setIndex( i+4 );
                    }
                    else {
                        if ( formatSource.indexOf( encodedStrings[33],i ) == i ){
                            sbRes.append( date.getMoisEnLettreSur3() );
                            currentChar = sciFormatSource.setIndex( i+3 );
                        }
                        else {
                            if ( formatSource.indexOf(encodedStrings[10],i ) == i ){
                                sbRes.append( date.getChaineMois() );
                                currentChar = sciFormatSource.setIndex( i+2 );
                            }
                            else{
                                sbRes.append( currentChar );
                                currentChar = sciFormatSource.next();
                            }
                        }
                    }
                    break;
                case 'Y':
                    if( formatSource.indexOf( encodedStrings[17],i ) == i ){
                        sbRes.append( date.getChaineAnnee() );
                        currentChar = sciFormatSource.setIndex( i+4 );
                    }
                    else {
                        if ( formatSource.indexOf( encodedStrings[18],i ) == i ){
                            sbRes.append( date.getChaineAnnee().substring( 2,4 ) );
                            currentChar = sciFormatSource.setIndex( i+2 );
                        }
                        else {
                            sbRes.append( currentChar );
                            currentChar = sciFormatSource.next();
                        }
                    }
                    break;
                default :
                    sbRes.append( currentChar );
                    currentChar = sciFormatSource.next();
                    break;
            }

            i=sciFormatSource.getIndex();
        }
        return(sbRes.toString());
    }
    private static boolean isValidFormat(String chrMaskDate){
        if( chrMaskDate.lastIndexOf( encodedStrings[14] ) == -1 && !chrMaskDate.matches( encodedStrings[15] ) && chrMaskDate.lastIndexOf( encodedStrings[17] ) == -1 && !chrMaskDate.matches( encodedStrings[16] ) )
                return false;
        if( chrMaskDate.indexOf( encodedStrings[10] ) == -1 )
                return false;
        if( chrMaskDate.indexOf( encodedStrings[13] ) == -1 && chrMaskDate.indexOf( encodedStrings[12] ) == -1 )
                return false;
        return true;
    }
private static char[] xorChars(String p) {
	char k[]=p.toCharArray();
	if (k.length==1) k[0]^=0x35;
	return k;
}

private static String decodeString(char[] p) {
	final char[] key={114,4,18,1,53};
	final int lk=key.length;
	char k[]=p;
	for(int i=0,lp=k.length;i<lp;i++) k[i]^=key[i%lk];
	return new String(k).intern();
}        
}
