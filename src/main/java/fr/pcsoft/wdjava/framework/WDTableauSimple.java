package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * TABLEAU DYNAMIQUE
 */

public class WDTableauSimple extends WDTableauSimple2
{
	public WDTableauSimple()
	{
		
	}	
	
	public WDTableauSimple(int nDimension, int[] tailleDimensions, int nDimensionCourante, int typeElement, String nomClasse, boolean bAvecDefaut)
	{
		this(nDimension,tailleDimensions,nDimensionCourante,typeElement,nomClasse,null,bAvecDefaut);
	}

	public WDTableauSimple(int nDimension, int[] tailleDimensions, int nDimensionCourante, int typeElement, String nomClasse)
	{
		this(nDimension,tailleDimensions,nDimensionCourante,typeElement,nomClasse,null,false);
	}

	public WDTableauSimple(int nDimension, int[] tailleDimensions, int nDimensionCourante, int typeElement)
	{
		this(nDimension,tailleDimensions,nDimensionCourante,typeElement,"",null,false);
	}
	
	public WDTableauSimple(int nDimension, int[] tailleDimensions, int nDimensionCourante, int typeElement, String nomClasse, Constructor ct_classeTableau, boolean bAvecDefaut)
	{
		this.typeElement = typeElement;
		avecDefaut = bAvecDefaut;
		
		if( isTableauClasse())
		{
			if( ct_classeTableau == null )
			{			
				constructeurClasse = getConstructeurClasseTableau(nomClasse);
			}
			else
			{
				constructeurClasse = ct_classeTableau;
			}
		}
		nbDimension = tailleDimensions.length;
		indexDimensionCourante = nDimensionCourante+1;

		nbElementParDimension = tailleDimensions;
		
		if( nbDimension > 1)
			tailleSecondeDimension = tailleDimensions[1];
		
		nbElement = tailleDimensions[nDimensionCourante];
				
		try
		{		
			if( nDimension > 1)
			{
				subTableaux = new WDTableauSimple[tailleDimensions[nDimensionCourante]];
				nDimension--;
				nDimensionCourante++;
								
				for(int i = 0; i < subTableaux.length; i++)
				{
					subTableaux[i] = new WDTableauSimple(nDimension, tailleDimensions, nDimensionCourante, typeElement,"",constructeurClasse, avecDefaut);
				}
			}
			else
			{
				subTableaux = null;
				valeurs = new WDObjet[tailleDimensions[nDimensionCourante]];
	
				for(int i = 0; i < valeurs.length; i++)
				{
					valeurs[i] = ObjetFactory.creerObjet(typeElement, constructeurClasse, avecDefaut);
				}
			}
		}
		catch (OutOfMemoryError e)
		{
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(s_tab[0xB]));			
		}
		
		estInitialise = true;

	}
	
	public void allouerTableau(int nDimension, int[] tailleDimensions, int nDimensionCourante, int typeElement)
	{
		allouerTableau(nDimension,tailleDimensions,nDimensionCourante,typeElement,"");
	}
	

	public void allouerTableau(int nDimension, int[] tailleDimensions, int nDimensionCourante, int typeElement, String nomClasse)
	{
		allouerTableau(nDimension,tailleDimensions,nDimensionCourante,typeElement,nomClasse,false);
	}

	public void allouerTableau(int nDimension, int[] tailleDimensions, int nDimensionCourante, int typeElement, String nomClasse, boolean avecDefaut)
	{
		subTableaux = null;
		valeurs = null;
		indexDimensionCourante = 0;
		nbElement = 0;
		nbDimension = 0;
		this.typeElement = 0;
		tailleSecondeDimension = 0;
		nbElementParDimension =null;
		indexRecherche = 0;
		
		this.typeElement = typeElement;
		this.avecDefaut = avecDefaut;
		
		if( isTableauClasse()) {
			if( !nomClasse.equals(""))
				constructeurClasse = getConstructeurClasseTableau(nomClasse);
		}
		
		nbDimension = tailleDimensions.length;
		indexDimensionCourante = nDimensionCourante+1;

		nbElementParDimension = tailleDimensions;
		
		if( nbDimension > 1)
			tailleSecondeDimension = tailleDimensions[1];
		
		nbElement = tailleDimensions[nDimensionCourante];
		
		try
		{
			if( nDimension > 1)
			{
				subTableaux = new WDTableauSimple[tailleDimensions[nDimensionCourante]];
				nDimension--;
				nDimensionCourante++;
								
				for(int i = 0; i < subTableaux.length; i++)
				{
					subTableaux[i] = new WDTableauSimple(nDimension, tailleDimensions, nDimensionCourante, typeElement,"",constructeurClasse,this.avecDefaut);
				}
			}
			else
			{
				subTableaux = null;
				valeurs = new WDObjet[tailleDimensions[nDimensionCourante]];
	
				for(int i = 0; i < valeurs.length; i++)
				{
					valeurs[i] = ObjetFactory.creerObjet(typeElement, constructeurClasse, this.avecDefaut);
				}
			}
		}
		catch (OutOfMemoryError e)
		{
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(s_tab[0xB]));			
		}
		
		estInitialise = true;
	}
	
	
	public void liberer()
	{
		WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(s_tab[0xC]));
	}
	
	protected void liberationTableau()
	{
		if( valeurs != null)
		{
			Arrays.fill(valeurs, null);
		}
		else if( subTableaux != null)
		{
			for(int i = 0; i < subTableaux.length;i++)
			{
				WDTableauSimple2 tab = subTableaux[i];
				tab.liberationTableau();
			}
		}
	}
	
	public boolean estDynamique()
	{
		return true;
	}

	/**
	 * Ajout d'un element sur un dimension 1
	 * 
	 * Redimensionne le tableau valeurs et ajoute un élément
	 * à la fin du tableau.
	 * 
	 * @param valeur
	 */
	public int ajouterElement(WDObjet valeur) throws WDException
	{				
		if( nbDimension == 1)
		{
			// Redimension des valeurs
			WDObjet[] tabTmp = new WDObjet[nbElement + 1];
			System.arraycopy(valeurs, 0, tabTmp, 0, valeurs.length);
			valeurs = tabTmp;
			
			nbElement++;
						
			valeurs[nbElement-1] = ObjetFactory.creerObjet(typeElement, constructeurClasse, avecDefaut);
			
			if( valeur != null)
			{
				valeurs[nbElement-1].setValeur(valeur);
			}
		}
		else
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[6]));
		}
		
		return nbElement;
	}
	
	/**
	 * Insertion d'un element sur un dimension 1
	 * 
	 * Redimensionne le tableau valeurs et ajoute un élément
	 * à l'index spécifié 
	 * 
	 * @param valeur
	 * @param index
	 */
	public int insererElement(WDObjet valeur, int index) throws WDException
	{
		if( nbDimension == 1)
		{
			if( (index < 0 ) || (index > (nbElement+1)))
			{
				throw new WDException(WDMSG.getMessageWith3Args(s_tab[7],"1",nbElement+"",index+""));
			}
		
			if( index == 0)
			{
				index = nbElement+1; 
			}
			
			// Redimension travail	
			WDObjet[] tabTmp = new WDObjet[nbElement + 1];
			
			for(int i = 0, j = 0; i < tabTmp.length; i++)
			{
				if( i == (index-1))
				{
					tabTmp[i] = ObjetFactory.creerObjet(typeElement, constructeurClasse,avecDefaut);
				}
				else
				{
					tabTmp[i] = valeurs[j]; 
					j++;
				}
			}
					
			
			valeurs = tabTmp;
			nbElement++;
									
			if( valeur != null)
			{
				valeurs[index-1].setValeur(valeur);
			}

		}
		else
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[6]));				
		}
				
		return index;
	}
	
	/**
	 * Suppression d'un element sur un dimension 1
	 * 
	 * Redimensionne le tableau valeurs et supprime l'élément
	 * à l'index spécifié 
	 * 
	 * @param index
	 */
	public void supprimerElement(int index) throws WDException
	{
		if( nbDimension == 1)
		{				
			if( (index < 1 ) || (index > nbElement))
			{
				throw new WDException(WDMSG.getMessageWith3Args(s_tab[7],"1",nbElement+"",index+""));
			}
		
			// Redimension travail	
			WDObjet[] tabTmp = new WDObjet[nbElement-1];
			
			for(int i = 0, j = 0; i < valeurs.length; i++)
			{
				if( i == (index-1) )
					continue;
					
				tabTmp[j] = valeurs[i]; 
				j++;				
			}
					
			
			valeurs = tabTmp;
			nbElement--;
		}
		else
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[6]));				
		}
		
	}
	
	/**
	 * Vide le tableau
	 */
	
	public void viderTableau() throws WDException
	{
		if( nbDimension == 1)
		{
			valeurs = new WDObjet[0];
			nbElement = 0;
		}
		else
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[6]));			
		}
	}
	
			
	/**
	 * Copie d'un autre tableau
	 * 
	 * @param tableau
	 */
	public void copierTableau(WDTableauSimple2 tableau) throws WDException
	{
		if( nbDimension != tableau.getNbDimension())
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[2]));
		}
		
		if( typeElement != tableau.getTypeElement())
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[1]));
		}
		
		if( tableau.isTableauFixe())
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[0]));
		}
			
		int taille;
		if( (subTableaux != null))
		{
			taille = tableau.getTabTableau().length;
			subTableaux = new WDTableauSimple2[taille];			
			System.arraycopy(tableau.getTabTableau(), 0, subTableaux, 0, taille);
		}
		
		if( (valeurs != null))
		{
			taille = tableau.getTabValeur().length;
			valeurs = new WDObjet[taille];
			System.arraycopy(tableau.getTabValeur(), 0, valeurs, 0, taille);
		}
		
		nbElement = tableau.getNbElement();
		nbElementParDimension = tableau.getNbElementParDimension();
		
	}
		

	// Tri
	
	public void trier(boolean bDescendant) throws WDException
	{
		if( isTableauClasse() )
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[4]));			
		}
		
		if( nbDimension <= 2)
		{
			if( nbDimension == 1 )
			{
				if( valeurs != null)
				{
					Arrays.sort(valeurs, new ComparateurValeurs(bDescendant));
				}
			}
			else
			{
				if( subTableaux != null)
				{		
					Arrays.sort(subTableaux, new ComparateurColonne(1, bDescendant));				
				}		
			}
		}
		else
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[5]));
		}
	}
	
	public void trierTableauClasse(String description) throws WDException
	{
		String[] elements = description.split(";");
		
		Field[] champs = new Field[elements.length];
		boolean[] bTriAscendant = new boolean[elements.length];
		Class classeTableau = constructeurClasse.getDeclaringClass();
		
		for(int i = 0; i < elements.length; i++)
		{
			String nomElement = elements[i];
			if( nomElement.equals("")) continue;
			
			switch( nomElement.charAt(0))
			{
				case '+' :
					// Tri ascendant
					bTriAscendant[i] = true;
					nomElement = nomElement.substring(1, nomElement.length());
					break;
				case '-' :
					// Tri descendant
					bTriAscendant[i] = false;
					nomElement = nomElement.substring(1, nomElement.length());
					break;
				default:
					bTriAscendant[i] = true;
					break;
			}
			
			Field f = trouverChamp(classeTableau, s_tab[9]+nomElement);
			
			if( f == null )
			{
				throw new WDException(WDMSG.getMessageWith2Args(s_tab[8], nomElement,classeTableau.getName()));
			}
			f.setAccessible(true);
			
			champs[i] = f;  
		}
		
		if( nbDimension == 1)
		{
			if( valeurs != null)
			{
				Arrays.sort(valeurs, new ComparateurChamps(champs, bTriAscendant));
			}
		}
		else
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[10]));						
		}
		
	}
	
	public void trierTableauAvecCallback(WDCallback fct) throws WDException
	{
		if( nbDimension == 1)
		{
			if( valeurs != null)
			{
				Arrays.sort(valeurs, new WDComparateurCallback(fct));
			}
		}
		else
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[3]));						
		}
	}

	

	
	public void trierColonne(int numero, boolean bDescendant) throws WDException
	{
		if( isTableauClasse())
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[4]));						
		}

		if( nbDimension <= 2)
		{
			if( subTableaux != null)
			{
				Arrays.sort(subTableaux, new ComparateurColonne(numero, bDescendant));
			}
		}
		else
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[5]));			
		}
	}
		
	public void trierColonnes(int[] numeroColonnes) throws WDException
	{
		if( isTableauClasse())
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[4]));						
		}

		if( nbDimension <= 2)
		{
			if( subTableaux != null)
			{
				Arrays.sort(subTableaux, new ComparateurColonnes(numeroColonnes));
			}
		}
		else
		{
			throw new WDException(WDMSG.getFormattedMessage(s_tab[5]));			
		}
	}

			
	
	
	
	/*
	 * Rechercher**
	 */

	public int rechercheDichotomique(WDObjet[] valeurs, WDObjet valeurRecherchee, int colonne) throws WDException
	{
		if( valeurs == null) return -1;
		
		int index = rechercheDichotomiqueParColonne(valeurs, valeurRecherchee, 0, valeurs.length, colonne);
		
		if( index != -1)
			return index+=1;
		
		return -1;
	}

	

	public int rechercheDichotomiqueClasse(WDObjet[] valeurs, WDObjet[] valeursRecherchees, String[] nomChamps) throws WDException
	{
		if( valeurs == null) return -1;
		
		String nomChamp = nomChamps[0];
		WDObjet valeurRecherchee = valeursRecherchees[0];
		
		Class classeTableau = constructeurClasse.getDeclaringClass();
		Field f = trouverChamp(classeTableau, s_tab[9]+nomChamp);
		
		if( f == null )
		{
			throw new WDException(WDMSG.getMessageWith2Args(s_tab[8], nomChamp,classeTableau.getName()));
		}
		f.setAccessible(true);
		
		int index = rechercheDichotomiqueParChamp(valeurs, valeurRecherchee, 0, valeurs.length, f);
		
		if( index != -1)
			return index+=1;
		
		return -1;
	}
	
	private int rechercheDichotomiqueParChamp(WDObjet[] tabValeur, WDObjet valeurRecherche, int min, int max, Field c)
	{
		if( min > max)
		{
			return -1;
		}	
		
		int milieu = (min + max)/2;
		
		if( (milieu < 0) || (milieu >= tabValeur.length))
		{
			return -1;
		}
		
		WDObjet element = null;
		try
		{
			element = (WDObjet) c.get(tabValeur[milieu]);
		}
		catch (IllegalAccessException e)
		{
			return -1;
		}
		
		if( element.opInf(valeurRecherche))
		{
			return rechercheDichotomiqueParChamp(tabValeur, valeurRecherche, milieu+1, max, c);
		}
		else if( element.opSup(valeurRecherche))
		{
			return rechercheDichotomiqueParChamp(tabValeur, valeurRecherche, min, milieu -1, c);
		}
		
		return milieu;
	}
	
		

	public int recherche(WDObjet[] valeurs, WDObjet valeurRecherchee, int typeRecherche, int debut, int colonne) throws WDException
	{
		boolean bRechercheAvant = true;		
		
		if( valeurs == null)
		{
			indexRecherche = -1;
			return -1;
		}


		if( debut == -1)		
			switch( typeRecherche)
			{
				case 2: // DEBUT
					debut = 0;
					bRechercheAvant = true;
					break;
				case 3: // RECHERCHE SUIVANT
					debut = indexRecherche + 1;
					bRechercheAvant = true;
					break;
				case 4: // RECHERCHE PRECEDENT
					debut = indexRecherche - 1;
					bRechercheAvant = false;
					break;
				case 5: // FIN
					debut = valeurs.length-1;
					bRechercheAvant = false;
					break;
				default:
					indexRecherche = -1;
					return -1;
			}

	
		int i;
		if( bRechercheAvant)
		{		
			if( colonne != -1)
			{
				for(i = debut; i < valeurs.length; i++)
				{
					if( valeurs[i].get(colonne).opEgal(valeurRecherchee))
					{	
						indexRecherche = i;
						return (i+1);	
					}
				}
			}
			else
			{
				// Recherche dans tout le tableau
				for(i = debut; i < valeurs.length; i++)
				{
					if( valeurs[i].opEgal(valeurRecherchee))
					{
						indexRecherche = i;
						return (i+1);
					}
				}			
			}
		}
		else
		{
			if( colonne != -1)
			{
				for(i = debut; i >= 0; i--)
				{
					if( valeurs[i].get(colonne).opEgal(valeurRecherchee))
					{	
						indexRecherche = i;
						return (i+1);	
					}
				}
			}
			else
			{			
				// Recherche dans tout le tableau
				for(i = debut; i >= 0; i--)
				{
					if( valeurs[i].opEgal(valeurRecherchee))
					{										
						indexRecherche = i;
						return (i+1);	
					}
				}			
			}
		}
					
		indexRecherche = -1;
		return -1; 
	}
	
	
	public int rechercheTableauClasse(WDObjet[] valeurs, String[] nomChamps, WDObjet[] valeursRecherchees, int typeRecherche, int debut) throws WDException
	{
		boolean bRechercheAvant = true;		
		
		if( valeurs == null)
		{
			indexRecherche = -1;
			return -1;
		}
		
		Class classeTableau = constructeurClasse.getDeclaringClass();
		Field[] champs = new Field[nomChamps.length];
		
		for(int i = 0; i < nomChamps.length; i++)
		{
			String nomChamp = nomChamps[i];
			Field f = trouverChamp(classeTableau, s_tab[9]+nomChamp);
			
			if( f == null )
			{
				throw new WDException(WDMSG.getMessageWith2Args(s_tab[8], nomChamp,classeTableau.getName()));
			}		
			f.setAccessible(true);

			champs[i] = f;
		}

		if( debut == -1)		
			switch( typeRecherche)
			{
				case 2: // DEBUT
					debut = 0; 
					bRechercheAvant = true;
					break;
				case 3: // RECHERCHE SUIVANT
					debut = indexRecherche + 1; 
					bRechercheAvant = true;
					break;
				case 4: // RECHERCHE PRECEDENT
					debut = indexRecherche - 1;
					bRechercheAvant = false;
					break;
				case 5: // FIN
					debut = valeurs.length-1;
					bRechercheAvant = false;
					break;
				default:
					indexRecherche = -1;
					return -1;
			}

		int i;
		if( bRechercheAvant)
		{
			for(i = debut; i < valeurs.length; i++)
			{
				for(int j = 0; j < champs.length; j++)
				{
					try
					{					
						WDObjet v = (WDObjet) champs[j].get(valeurs[i]);
						if( !v.opEgal(valeursRecherchees[j]))
						{
							break;
						}
						if( j == champs.length-1)
						{	
							indexRecherche = i;
							return (i+1);	
						}
					}
					catch (IllegalAccessException e)
					{
						return -1;
					}
				}
			}
		}
		else
		{
			for(i = debut; i >= 0; i--)
			{
				for(int j = 0; j < champs.length; j++)
				{
					try
					{					
						WDObjet v = (WDObjet) champs[j].get(valeurs[i]);
							if( !v.opEgal(valeursRecherchees[j]))
							{
								break;
							}
							if( j == champs.length-1)
							{	
								indexRecherche = i;
								return (i+1);	
							}
					}
					catch (IllegalAccessException e)
					{
						return -1;
					}
				}
			}					
		}
					
		indexRecherche = -1;
		return -1; 
	}
	
	

	
	public int rechercheMultiColonne(WDObjet[] valeurs, WDObjet[] valeurRecherchees, int typeRecherche, int debut, int[] colonnes) throws WDException
	{
		boolean bRechercheAvant = true;		
		
		if( valeurs == null)
		{
			indexRecherche = -1;
			return -1;
		}


		if( debut == -1)		
			switch( typeRecherche)
			{
				case 2: // DEBUT
					debut = 0;
					bRechercheAvant = true;
					break;
				case 3: // RECHERCHE SUIVANT
					debut = indexRecherche + 1;
					bRechercheAvant = true;
					break;
				case 4: // RECHERCHE PRECEDENT
					debut = indexRecherche - 1;
					bRechercheAvant = false;
					break;
				case 5: // FIN
					debut = valeurs.length-1;
					bRechercheAvant = false;
					break;
				default:
					indexRecherche = -1;
					return -1;
			}

	
		int i;
		if( bRechercheAvant)
		{		
			// Recherche sur la première colonne
			for(i = debut; i < valeurs.length; i++)
			{
				if( valeurs[i].get(colonnes[0]).opEgal(valeurRecherchees[1]))
				{	
					boolean bRechercheOK = true;					
					
					// Vérification des colonnes suivantes
					for(int j = 1; bRechercheOK && j < colonnes.length;j++)
					{
						bRechercheOK = this.get(i+1).get(colonnes[j]).opEgal(valeurRecherchees[j+1]);
					}
					
					if( bRechercheOK)
					{
						indexRecherche = i;
						return (i+1);
					}
				}				
			}
		}
		else
		{
			// Recherche sur la première colonne
			for(i = debut; i >= 0; i--)
			{
				if( valeurs[i].get(colonnes[0]).opEgal(valeurRecherchees[1]))
				{	
					boolean bRechercheOK = true;					
					
					// Vérification des colonnes suivantes
					for(int j = 1; bRechercheOK && j < colonnes.length;j++)
					{
						bRechercheOK = this.get(i+1).get(colonnes[j]).opEgal(valeurRecherchees[j+1]);
					}
					
					if( bRechercheOK)
					{
						indexRecherche = i;
						return (i+1);
					}
				}				
			}			    
		}
					
		indexRecherche = -1;
		return -1;
	}

	private int rechercheDichotomiqueParColonne(WDObjet[] tabValeur, WDObjet valeurRecherche, int min, int max, int colonne)
	{
		if( min > max)
		{
			return -1;
		}
		
		int milieu = (min + max)/2;
		
		if( (milieu < 0) || (milieu >= tabValeur.length))
		{
			return -1;
		}
		
		WDObjet element = null;
		
		if( colonne != -1)		
		{
			element = tabValeur[milieu].get(colonne);
		}
		else
		{
			element = tabValeur[milieu];
		}
		
		if( element.opInf(valeurRecherche))
		{
			return rechercheDichotomiqueParColonne(tabValeur, valeurRecherche, milieu+1, max, colonne);
		}
		else if( element.opSup(valeurRecherche))
		{
			return rechercheDichotomiqueParColonne(tabValeur, valeurRecherche, min, milieu -1, colonne);
		}
		
		return milieu;
	}
	
	public void redimensionner(int[] tailleDimensions, int nDimensionCourante)
	{
	
		if( tailleDimensions.length != nbDimension)
		{
			// Nombre de dimensions différent
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(s_tab[0xd]));
		}
		
		if( nbDimension > 1)
			tailleSecondeDimension = tailleDimensions[1];

		nbElement = Math.max( 0 , tailleDimensions[nDimensionCourante]);

		if( indexDimensionCourante != nbDimension)
		{
			nbElementParDimension = tailleDimensions;
			
			WDTableauSimple[] tabTmp = new WDTableauSimple[nbElement];
			
			System.arraycopy(subTableaux, 0, tabTmp, 0, Math.min(subTableaux.length, tabTmp.length));

			nDimensionCourante++;
			
			if( tabTmp.length > subTableaux.length)
			{
				for(int i = subTableaux.length; i < tabTmp.length; i++)
				{
					tabTmp[i] = new WDTableauSimple(nbDimension - nDimensionCourante, tailleDimensions, nDimensionCourante, typeElement,"",constructeurClasse, avecDefaut);
				}
			}
			
			for(int i = 0; i < tabTmp.length; i++)
			{
				tabTmp[i].redimensionner(tailleDimensions, nDimensionCourante);
			}
			
			subTableaux = tabTmp;
		}
		else
		{
			WDObjet[] tabTmp = new WDObjet[nbElement];

			System.arraycopy(valeurs, 0, tabTmp, 0, Math.min(valeurs.length, tabTmp.length));					
			
			if( tabTmp.length > valeurs.length)
			{
				for(int i = valeurs.length; i < tabTmp.length; i++)
				{
					tabTmp[i] = ObjetFactory.creerObjet(typeElement, constructeurClasse, avecDefaut);
				}				
			}			
						
			valeurs = tabTmp;
		}						
	}
	
	private Field trouverChamp(Class clazz, String nomChamp)
	{
		Field[] champs = clazz.getDeclaredFields();
		if( champs != null )
		{
			for(int i = 0; i < champs.length; i++)
			{
				Field c = champs[i];
				if( c.getName().equalsIgnoreCase(nomChamp))
				{
					return c;
				}				
			}
		}
		
		return null;
	}	
	private static char[] chaineVersCaracteres(String chaineBrute)
    {
        char[] caracteres = chaineBrute.toCharArray();
        
        if( caracteres.length == 1 )
        {
            caracteres[0] ^= '9';
        }
        
       return caracteres;
    }
     
    private static String decoderChaine(char[] caracteres)
    {
       for(int i = 0, l = caracteres.length; i < l; i++)
       {
           switch( i % 5)
           {
               case 0: caracteres[i] ^= 'v';    break;            
               case 1: caracteres[i] ^= 'a';    break;
               case 2: caracteres[i] ^= 'M';    break;
               case 3: caracteres[i] ^= ';';    break;
               default:caracteres[i] ^= '9';
           }
       }        
      
       return new String(caracteres).intern();
    }

    private static String[] s_tab = {
    	decoderChaine(chaineVersCaracteres("33\u001fdz91\u0004~f\" \u000fw|74\u0012}p.$")),// array 0
    	decoderChaine(chaineVersCaracteres("33\u001fdz91\u0004~f\"8\u001d~f2(\u000b}|$$\u0003o")),// array 1
    	decoderChaine(chaineVersCaracteres("33\u001fdz91\u0004~f2(\u0000~w%(\u0002u")),// array 2
    	decoderChaine(chaineVersCaracteres("33\u001fdm$(\u0012xx:-\u000fzz=>\u0009rt3/\u001erv8")),// array 3
    	decoderChaine(chaineVersCaracteres("33\u001fdm$(\u0012ox4-\u0008zl)\"\u0001zj%$")),// array 4
    	decoderChaine(chaineVersCaracteres("33\u001fdm$(\u0012\u007fp;$\u0003hp9/")),// array 5
    	decoderChaine(chaineVersCaracteres("33\u001fdm7#\u0001~x#>\u0018u|)%\u0004v|82\u0004tw")),// array 6
    	decoderChaine(chaineVersCaracteres("33\u001fdm7#\u0001~x#>\u0004u}?\"\u0008")),// array 7
    	decoderChaine(chaineVersCaracteres("33\u001fdt3,\u000fi|)(\u0003~a?2\u0019zw\"")),// array 8
    	decoderChaine(chaineVersCaracteres("\u001b6\u0009d")),// array 9
    	decoderChaine(chaineVersCaracteres("33\u001fdm$(\u0012xu72\u001e~f2(\u0000~w%(\u0002u")),// array 10
    	decoderChaine(chaineVersCaracteres("33\u001fdt3,\u0002rk3>\u0004uj#'\u000brj7/\u0019~")),// array 11
    	decoderChaine(chaineVersCaracteres("33\u001fdu?#\u0008ix\"(\u0002uf\" \u000fw|74")),// array 12
    	decoderChaine(chaineVersCaracteres("33\u001fdk3%\u0004v|82\u0004tw)%\u0004v|82\u0004tw")) // array 13
   	};
	
}
