package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.IWDElement;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.WDTableauSimple2;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.StringTokenizer;

public class WDAPITableau
{
  private static String[] messageIds = {
			decodeString(xorKeyChars("hh\u0007\u000c}\u007fs\n\u0010eli\u0006\u0016")), decodeString(xorKeyChars("hh\u0007\u000c}lx\n\u0000hci\n\u0010fau\u001b\u001dl")), decodeString(xorKeyChars("y[7?LLO\u0001!@H")),
			decodeString(xorKeyChars("hh\u0007\u000cy\u007fu\u0016\u000c`cy\u001a\u001dgx\u007f")), decodeString(xorKeyChars("hh\u0007\u000cobt\u0016\u0007`bt")), decodeString(xorKeyChars("hh\u0007\u000c}\u007fs\n\u001cyys\u001a\u001d")),
			decodeString(xorKeyChars("hh\u0007\u000cjbv\u001a\u001dgh")), decodeString(xorKeyChars("y[7?LLO\u00149FXN0")), decodeString(xorKeyChars("y[7?LLO\u0006&Y]H<>L")),
			decodeString(xorKeyChars("y[7?LLO\u001c=Z\u00c5H0")), decodeString(xorKeyChars("hh\u0007\u000c{hy\u001d\u0016{nr\u0010\u000cylh\u0014\u001e")), decodeString(xorKeyChars("hh\u0007\u000c{hy\u001d\u0016{nr\u0010\u000cmhx\u0000\u0007")),
			decodeString(xorKeyChars("y[7?LLO\u0016;L_Y=6")), decodeString(xorKeyChars("hh\u0007\u000c{hy\u001d\u0016{nr\u0010\u000cmdw\u0010\u001dzdu\u001b")), decodeString(xorKeyChars("y[7?LLO\u0016<YD_")),
			decodeString(xorKeyChars("hh\u0007\u000c}\u007fs\n\u0000lci")), decodeString(xorKeyChars("`i\u0012\u000c}tj\u0010\u000c}lx\u0019\u0016hx")), decodeString(xorKeyChars("hh\u0007\u000c}tj\u0010\u000cylh\u0014\u001e")),
			decodeString(xorKeyChars("hh\u0007\u000cylh\u0014\u001e")), decodeString(xorKeyChars("hh\u0007\u000c}lx\n\u001dfce\u0014\u001febo\u0010")), decodeString(xorKeyChars("y[7?LLO\u0006&Y]H<>LyU '")),
			decodeString(xorKeyChars("y[7?LLO\u001a0JXH'6GN_")), decodeString(xorKeyChars("y[7?LLO\u001c=OB")), decodeString(xorKeyChars("hh\u0007\u000c`c|\u001a\u000c`c~\u001c\u0000ybt\u001c\u0011eh"))
		};
	
	/**
   Add an element in an existing array
  **/
  public static WDEntier tableauAjoute(WDObjet arrayElement,WDObjet valeurElement) {
		int iIndex=-1;
    // Check if the variable passed in by reference exists
		if (arrayElement==null) {
			return new WDEntier(iIndex);
    }
    // Check if the array does exist
		WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[7]),1,true);
		try {
			// Add a new value at the end of the array
			iIndex=tabTableau.ajouterElement(valeurElement);
    }
    catch (WDException e) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[7]))+"\n"+e.getMessage());
    }
		return new WDEntier(iIndex);
	}
  
  public static WDEntier tableauAjoute(WDObjet arrayElement) {
    return tableauAjoute(arrayElement,null);
  }
	
  public static WDEntier arrayAdd(WDObjet arrayElement,WDObjet valeurElement) {
    return tableauAjoute(arrayElement,valeurElement);
  }
	
  public static WDEntier arrayAdd(WDObjet arrayElement) {
    return tableauAjoute(arrayElement);
  }
	
	public static void tableauSupprime(WDObjet arrayElement,int iPosition) {
    // Check if the variable passed in by reference exists
		if (arrayElement==null) {
			return;
    }
    // Check if the array does exist
		WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[8]),1,true);
    try {
			// Delete the values of an existing array
			tabTableau.supprimerElement(iPosition);
		}
    catch (WDException e) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[8]))+"\n"+e.getMessage());
    }
	}
  
  public static void arrayDelete(WDObjet arrayElement,int iPosition) {
    tableauSupprime(arrayElement,iPosition);
  }
	
	public static void tableauSupprimeTout(WDObjet arrayElement) {
		// Check if the variable passed in reference exists
		if (arrayElement==null) {
			return;
    }
    // Check if the array does exist
		WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[20]),1,true);
		try {
			// Delete the values of an existing array
			tabTableau.viderTableau();
		}
    catch (WDException e) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[20]))+"\n"+e.getMessage());
    }
	}
  
  public static void arrayDeleteAll(WDObjet arrayElement) {
    tableauSupprimeTout(arrayElement);
  }
  
  public static WDEntier tableauInsere(WDObjet arrayElement,int iNuméroElement,WDObjet valeurElement) {
    int iEtat=-1;
    // Check if the variable passed in by reference exists
    if (arrayElement==null) {
    	return new WDEntier(iEtat);
    }
    // Check if the array does exist
		WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[9]),1,true);
    try	{
      // Add an element on an existing array
      iEtat=tabTableau.insererElement(valeurElement,iNuméroElement);
    }
    catch (WDException e) {
    	WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[9]))+"\n"+e.getMessage());
    }
    return new WDEntier(iEtat);
  }
  
  public static WDEntier tableauInsere(WDObjet arrayElement,int iNuméroElement) {
    return tableauInsere(arrayElement,iNuméroElement,null);
  }
	
  public static WDEntier arrayInsert(WDObjet arrayElement,int iNuméroElement,WDObjet valeurElement) {	
    return tableauInsere(arrayElement,iNuméroElement,valeurElement);
  }
  
  public static WDEntier arrayInsert(WDObjet arrayElement,int iNuméroElement) {
    return tableauInsere(arrayElement,iNuméroElement);
  }

	public static void tableauTrie(final WDObjet arrayElement,int iOrder) {
		// Check if the variable passed in by reference exists
		if (arrayElement==null) {
			return;
    }
    // Check if the array does exist
		WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[2]),1,true);
		try {
			boolean bAscending=true;
      switch (iOrder) {
      case 1:
      	bAscending=true;
        break;
      case 2:
      	bAscending=false;
        break;
      default:
      	throw new WDException(WDMSG.getFormattedError(messageIds[15]));
      }
      tabTableau.trier(bAscending);
		}
    catch (WDException e) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[2]))+"\n"+e.getMessage());
    }
	}
  
  public static void tableauTrie(final WDObjet arrayElement) {
  	// Ascending by default
    int iOrder=1;
    tableauTrie(arrayElement,iOrder);
  }
  
  public static void tableauTrie(WDObjet arrayElement,int iOrder,IWDElement valeurChampOuIndexColonne) {
  	// Numeric value: column index; otherwise field, column list or procedure name
    if (((WDObjet)valeurChampOuIndexColonne).isNumerique()) {
    	sortByColumn(arrayElement,iOrder,((WDObjet)valeurChampOuIndexColonne).getInt());
    }
    else {
    	sortByKey(arrayElement,iOrder,((WDObjet)valeurChampOuIndexColonne).getString());
    }
  }
	
  private static void sortByColumn(WDObjet arrayElement,int iOrder,int i_valeurChampOuIndexColonne) {
    // Check if the variable passed in by reference exists
    if (arrayElement==null) {
    	return;
    }
    // Check if the array does exist
		WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[2]),1,true);
    try {
      // Array has no column
      if (tabTableau.getNbDimension()==1) {
				throw new WDException(WDMSG.getFormattedError(messageIds[1]));
      }
      boolean bAscending=true;
      switch (iOrder) {
      case 1:
      	bAscending=true;
        break;
      case 2:
      	bAscending=false;
        break;
      default:
      	throw new WDException(WDMSG.getFormattedError(messageIds[15])); 
      }
      // Column index min and max
      if ( (i_valeurChampOuIndexColonne<1) || (i_valeurChampOuIndexColonne>tabTableau.getNbColonne())) {
      	throw new WDException(WDMSG.getMessageWith2Args(messageIds[6],""+i_valeurChampOuIndexColonne,""+tabTableau.getNbColonne()));
      }
      tabTableau.trierColonne(i_valeurChampOuIndexColonne,bAscending);
    }	catch (WDException e) {
    	WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[2]))+"\n"+e.getMessage());
    }
  }
  
  private static void sortByKey(WDObjet arrayElement,int iOrder,String i_valeurChampOuIndexColonne) {
    // Check if the variable passed in by reference exists
    if (arrayElement==null) {
    	return;
    }
    // Check if the array does exist
		WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[2]),1,true);
		try	{
      if (iOrder==5) {
        WDCallback tabCallBack=WDCallback.chercherProcedure(i_valeurChampOuIndexColonne,-1);
        if (tabCallBack==null) {
        	throw new WDException(WDMSG.getMessageWithArg(messageIds[3],i_valeurChampOuIndexColonne));
        }
        // Ask the array to sort the objects with a method
        tabTableau.trierTableauAvecCallback(tabCallBack);
      }
      else {
      	if (tabTableau.isTableauClasse()) {
        	if (iOrder!=4) {
        		throw new WDException(WDMSG.getFormattedError(messageIds[0]));
        	}
        	tabTableau.trierTableauClasse(i_valeurChampOuIndexColonne);
        }
      	// for an array multidimension
        else {
          if (i_valeurChampOuIndexColonne==null) {
          	i_valeurChampOuIndexColonne="";
          }
        	// Array has no column
          if (tabTableau.getNbDimension()==1) {
						throw new WDException(WDMSG.getFormattedError(messageIds[1]));
          }
          if (!(iOrder!=3) || !(iOrder!=4)) {
						StringTokenizer stCol=new StringTokenizer(i_valeurChampOuIndexColonne,";");
            int[] tabColonne=new int[stCol.countTokens()];
            WDChaine tabChaine=new WDChaine();
            int k=0;
            while (stCol.hasMoreTokens()) {
							tabChaine.setValeur(stCol.nextToken());
            	int i_col=tabChaine.getInt();
              // Existing column
            	if (Math.abs(i_col)<1) {
              	throw new WDException(WDMSG.getMessageWith2Args(messageIds[6],""+i_col,""+tabTableau.getNbColonne()));
              }
              if (Math.abs(i_col)>tabTableau.getNbColonne()) {
              	throw new WDException(WDMSG.getMessageWith2Args(messageIds[6],""+i_col,""+tabTableau.getNbColonne()));
              }
              tabColonne[k]=i_col;
              k++;
            }
            // Sort on the listed columns
            tabTableau.trierColonnes(tabColonne);
          }
          else {
          	throw new WDException(WDMSG.getFormattedError(messageIds[5]));
          }
        }
      }
    }	catch (WDException e) {
    	WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[2]))+"\n"+e.getMessage());
    }
  }
  
  public static void arraySort(WDObjet arrayElement,int iOrder) {
    tableauTrie(arrayElement,iOrder);
  }
  
  public static void arraySort(WDObjet arrayElement) {
   	tableauTrie(arrayElement);
  }

  public static void arraySort(WDObjet arrayElement,int iOrder,WDObjet nomPropriété) {
    tableauTrie(arrayElement,iOrder,nomPropriété);
  }
  
  public static WDEntier tableauInfo(WDObjet arrayElement, int iTypeInfo, int i_NumeroRang) {
    int iNombre=0;
    // Check if the variable passed in by reference exists
    if (arrayElement==null) {
			return new WDEntier(iNombre);
    }
    // Check if the array does exist
    WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[22]),1,false);
    int i=0;
    switch (iTypeInfo) {
    case 1:
    	// iTypeInfo = 1 << nombre de dimensions
    	iNombre=tabTableau.getNbDimension();
      break;
    case 2:
    	// iTypeInfo = 2 << Nombre d'éléments
      if ((i_NumeroRang<0) || (i_NumeroRang>tabTableau.getNbDimension())) {
      	// The dimension doesn't exist, return 0
        return new WDEntier(0);
      }
      // Single dimensional array
      if (tabTableau.getNbDimension()==1) {
      	iNombre=tabTableau.getNbElement();
      }
      // Multi-dimensional array
      else {
      	iNombre=tabTableau.getNbElement(i_NumeroRang);
      }
      break;
    case 6:
    	// iTypeInfo = 6 << 0 inchangeable/1 dynamique
      if (tabTableau.estDynamique()) {
      	iNombre=1;
      }
      else {
      	iNombre=0;
      }
      break;
  	case 3:
  		// iTypeInfo = 3 << nombre (typetableau)
  		iNombre=tabTableau.getTypeElement();
      break;
    case 4:
    	// iTypeInfo = 4 << nombre (typetableau_minimum)
    	// Info not available
    case 5:
    	// iTypeInfo = 5 << nombre (typetableau_maximum)
    	// Info not available
    	WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[22]))+"\n"+WDMSG.getFormattedError(messageIds[23]));
    	break;
   	case 7:
    	// iTypeInfo = 7 << Nombre total d'éléments
    	for (i=1; i<=tabTableau.getNbDimension(); i++) {
        if (i==1) {
        	iNombre=tabTableau.getNbElement();
        }
        else	{
        	iNombre=iNombre*tabTableau.getNbElement(i);
        }
    	}
    	break;
    case 8:
    	// iTypeInfo = 8 << Nombre de colonnes
      if (tabTableau.getNbDimension()==2) {
      	iNombre=tabTableau.getNbElement(2);
      }
      // <= return 0 for a one Dimension array
      else {
      	iNombre=0;
      }
      break;
    case 9:
    	// iTypeInfo = 9 << Nombre de lignes
      if (tabTableau.getNbDimension()==2) {
      	iNombre=tabTableau.getNbElement(1);
      }
      else {
      	iNombre=0;
      }
      break;
    default:
    	iNombre=0;
    }
    return new WDEntier(iNombre);
  }
  
  public static WDEntier tableauInfo(WDObjet arrayElement, int iTypeInfo) {
		return tableauInfo(arrayElement,iTypeInfo,1);
  }

  public static WDEntier arrayInfo(WDObjet arrayElement, int iTypeInfo) {
  	return tableauInfo(arrayElement,iTypeInfo);
  }
  
  public static WDEntier arrayInfo(WDObjet arrayElement, int iTypeInfo, int 	i_NumeroRang) {
  	return tableauInfo(arrayElement,iTypeInfo,i_NumeroRang);
  }
  
  public static void tableauCopie(WDObjet arraySource,WDObjet arrayDestination) {
    // Check if the variable passed in by reference exists
    if ( (arraySource==null) || (arrayDestination==null)) {
			return;
    }
    // Check if the source array does exist
    WDTableauSimple2 tabSource=requireArray(arraySource,WDMSG.getMessage(messageIds[14]),1,true);
    // Check if the destination array does exist
    WDTableauSimple2 tabDestination=requireArray(arrayDestination,WDMSG.getMessage(messageIds[14]),2,false);
    try {
      tabDestination.copierTableau(tabSource);
    }	catch (WDException e) {
    	WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[14]))+"\n"+e.getMessage());
    }
  }
  
  public static void arrayCopy(WDObjet arraySource,WDObjet arrayDestination) {
  	tableauCopie(arraySource,arrayDestination);
  }
		
  public static WDEntier tableauCherche(WDObjet arrayElement,int iOrder,WDObjet[] paramVariants) {
    // Check if the variable passed in by reference exists if not stop the verification
    if (arrayElement==null) {
			return new WDEntier(-1);
    }
    // Check that the array does exist
		WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[12]),1,true);
    try {
      if (tabTableau.isTableauClasse()) {
    		if (tabTableau.getNbDimension()>1) {
					throw new WDException(WDMSG.getFormattedError(messageIds[13]));
    		}
        int iNbParam;
        int iPosDebut=0;
        String tabChampsRecherche[]=paramVariants[0].getString().split(";");
        WDObjet paramValue[]=new WDObjet[paramVariants.length-1];
        if (paramVariants.length>1) {
    			System.arraycopy(paramVariants,1,paramValue,0,paramVariants.length-1);
    		}
    		iNbParam=paramVariants.length-1;
        // Analyse the parameters, we have to find the max index paramValue's size and min index tabChampsRecherche's size
    		if ((tabChampsRecherche.length>iNbParam) || (paramVariants.length>(tabChampsRecherche.length+2))) {
    			throw new WDException(WDMSG.getFormattedError(messageIds[10]));
    		}
        // The number of parameters is higher than the number of search
        // fields: the last parameter is the start index
    		if (iNbParam>tabChampsRecherche.length) {
    			if (!paramVariants[(tabChampsRecherche.length+1)].isEntier()) {
    				throw new WDException(WDMSG.getFormattedError(messageIds[11]));
    			}
    			iPosDebut=paramVariants[(tabChampsRecherche.length+1)].getInt();
    			if (iPosDebut<0) {
    				return new WDEntier(-1);
    			}
    		}
        if (iOrder==1) {
    			return new WDEntier(tabTableau.rechercheDichotomiqueClasse(tabTableau.getTableau(),paramValue,tabChampsRecherche));
        }
    		
    		return new WDEntier(tabTableau.rechercheTableauClasse(tabTableau.getTableau(),tabChampsRecherche,paramValue,iOrder,iPosDebut-1));
      }
      // Case of an array without class
      else if ( (tabTableau.getNbDimension()==1) && (	(paramVariants.length>=1)) && (	paramVariants.length<=2)) {
        // Number of search parameters allowed only one if this is a one dimension array
      	int iPosDebut=0;
      	if (paramVariants.length==2) {
      		iPosDebut=paramVariants[1].getInt();
      	}
      	// Test the validity of the start index
        if (iPosDebut<0) {
        	return new WDEntier(-1);
      	}
      	if (iOrder==1) {
          return new WDEntier(tabTableau.rechercheDichotomique(tabTableau.getTableau(),paramVariants[0],-1));
        }
        return new WDEntier(tabTableau.recherche(tabTableau.getTableau(),paramVariants[0],iOrder,iPosDebut-1,-1));
      }
      // case an array with more than one dimension, in that case,
      // we need to have at least two param (field(s)_index + value)
      else if ( (tabTableau.getNbDimension()==2) && (paramVariants.length>=2)) {
      	// case of a column list
        if (paramVariants[0].isChaine()) {
        	// select the columns
          StringTokenizer stColonnes=new StringTokenizer(paramVariants[0].getString(),";");
          int[] iTabColonnesRequetes=new int[stColonnes.countTokens()];
          try {
            int iNumColonne;
            int iCompteur=0;
            while (stColonnes.hasMoreTokens()) {
            	iNumColonne=Integer.parseInt(stColonnes.nextToken());
              // Test the validity
            	if (iNumColonne<1 || iNumColonne>tabTableau.getNbColonne()) {
                throw new WDException(WDMSG.getMessageWith2Args(messageIds[6],""+iNumColonne,""+tabTableau.getNbColonne()));
            	}
            	iTabColonnesRequetes[iCompteur]=iNumColonne;
              iCompteur++;
            }
          }
          catch (Exception exc) {
          	return new WDEntier(-1);
          }
          // set the start index when given as last parameter
          int iPosDebut=0;
          if ((paramVariants.length-2)==iTabColonnesRequetes.length) {
         	 	iPosDebut=paramVariants[(paramVariants.length-1)].getInt();
			    }
          // no start index given
          else if ((paramVariants.length-1)==iTabColonnesRequetes.length) {
          	iPosDebut=0;
          }
          // the number of parameters is not good
          else {
          	throw new WDException(WDMSG.getFormattedError(messageIds[10]));
          }
          // test the validity
          if (iPosDebut<0) {
          	return new WDEntier(-1);
          }
          int iPosGlobale=-1;
          iPosGlobale=tabTableau.rechercheMultiColonne(tabTableau.getTableau(),paramVariants,iOrder,iPosDebut-1,iTabColonnesRequetes);
          // Give a line index
          return new WDEntier(iPosGlobale);
        }
      	else		{
      		// you have 2 possibilities: (column, value) or (column, value, start index)
					int iPosDebut;
					if (paramVariants.length==3) {
            iPosDebut=paramVariants[2].getInt();
					}
          else if (paramVariants.length>3) {
			      throw new WDException(WDMSG.getFormattedError(messageIds[10]));
          }
          else		{
          	iPosDebut=0;
          }
          // test the validity
          if (iPosDebut<0) {
          	return new WDEntier(-1);
          }
          int iNbColonne=paramVariants[0].getInt();
					// test the validity
          if (iNbColonne<1 || iNbColonne>tabTableau.getNbColonne()) {
            throw new WDException(WDMSG.getMessageWith2Args(messageIds[6],""+iNbColonne,""+tabTableau.getNbColonne()));
          }
          WDObjet tabTableauCible[]=tabTableau.getTableau();
					if (iOrder==1) {
            return new WDEntier(tabTableau.rechercheDichotomique(tabTableauCible,paramVariants[1],iNbColonne));
          }
          return new WDEntier(tabTableau.recherche(tabTableauCible,paramVariants[1],iOrder,iPosDebut-1,iNbColonne));
        }
      }
      else		{
      	throw new WDException(WDMSG.getFormattedError(messageIds[10]));
      }
    }
    catch (WDException e) {	 
    	WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],WDMSG.getMessage(messageIds[12]))+"\n"+e.getMessage());
    }
    return new WDEntier(-1);
  }
  
  public static WDEntier tableauOccurrence(WDObjet arrayElement) 			{
    // Check if the variable passed in by reference exists
    if (arrayElement==null) {
			return new WDEntier(0);
    }
  	// Check if the array does exist
		WDTableauSimple2 tabTableau=requireArray(arrayElement,WDMSG.getMessage(messageIds[21]),1,true);
    return new WDEntier(tabTableau.getNbElement());
  }
  
  private static WDTableauSimple2 requireArray(WDObjet element,String nomFonction,int iNumP,
                                               boolean bTstAllocation) {
    if (element==null) {
			return null;
    }
    else if (element.isTableau()) {
      if ((bTstAllocation) && 	!((WDTableauSimple2) element).estAlloue()) {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],
            nomFonction)+"\n"+WDMSG.getFormattedError(
            messageIds[19]));
      }
      return (WDTableauSimple2) element;
	  }
		else		{
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageIds[4],nomFonction)+"\n"
      		 +WDMSG.getMessageWithArg(
            messageIds[18],""+iNumP)+"\n"
          +WDMSG.getMessageWith2Args(messageIds[17],element.getNomType(),WDMSG.getFormattedMessage(messageIds[16])));
    }
		return null;
  }
	
	private static char[] xorKeyChars(String plain) {
		char[] chars = plain.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x29L;
		return chars;
	}
	
	private static String decodeString(char[] chars) {
		for (int i = 0, e = chars.length; i < e; i++)
			chars[i] ^= (char)(switch (i % 5) {
				case 0 -> 0x2DL;
				case 1 -> 0x3AL;
				case 2 -> 0x55L;
				case 3 -> 0x53L;
				default -> 0x29L;
			});
		return new String(chars).intern();
	}
}
