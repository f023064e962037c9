package fr.pcsoft.wdjava.framework;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Classe gérant une liste navigable qui associe une donnée à
 * un identifiant.<br>
 * <br>
 * <br>
 */

public class WDListeNavigable
{

	private ArrayList				elements;										// Liste de paire
	
	private int						position		= -1;							// Position dans la liste du curseur de navigation
	
	private boolean					horsBornes	= false;
	
	private boolean					trouve			= false;
	
	public static final String	libelle		= decodeToString(decodeToChars(""));

	/**
	 * Créé une liste de paires identifiant <-> valeur
	 */
	public WDListeNavigable()
	{
		super();
		elements = new ArrayList();
	}

	/**
	 * Ajoute une paire à la liste.<br>
	 * <br>
	 * @param id
	 *           Identifiant de la paire.<br>
	 * @param valeur
	 *           Valeur associée à l'identifiant.<br>
	 */
	public void ajouter(WDObjet id, WDObjet valeur)
	{
		try
		{
			WDObjet k = (WDObjet) id.clone();
			WDObjet v = (WDObjet) valeur.clone();
			PaireListeNavigable nouveau = new PaireListeNavigable(this, k, v);
			elements.add(nouveau);
			if (position == -1)
				position = 0;
		}
		catch (CloneNotSupportedException e)
		{
		}
	}

	/**
	 * Remplace la paire située à une position donnée.<br>
	 * <br>
	 * @param id
	 *           Identifiant de la paire.<br>
	 * @param valeur
	 *           Valeur associée à l'identifiant.<br>
	 * @param pos
	 *           Position de la paire à remplacer.<br>
	 */
	public void inserer(WDObjet id, WDObjet valeur, int pos)
	{
		try
		{
			pos = pos - 1;// Commence à 1 pour les membre mais @ à 0 dans le langage interne
			if (pos >= 0 && pos < elements.size())
			{
				WDObjet k = (WDObjet) id.clone();
				WDObjet v = (WDObjet) valeur.clone();
				elements.remove(pos);
				PaireListeNavigable nouveau = new PaireListeNavigable(this, k, v);
				elements.add(pos, nouveau);
			}
		}
		catch (CloneNotSupportedException e)
		{
		}
	}

	/**
	 * Supprime une paire de la liste.<br>
	 * <br>
	 * @param rang
	 *           Position de la paire à supprimer.<br>
	 */
	public void supprimer(int rang)
	{
		rang = rang - 1;// Commence à 1 pour les membre mais @ à 0 dans le langage interne
		if (rang >= 0 && rang < elements.size())
		{
			elements.remove(rang);
			if (rang < position)
				position--;
			if (position < 0 || position >= elements.size())
			{
				horsBornes = true;
				trouve = false;
			}
		}
		else
		{
			horsBornes = true;
			trouve = false;
		}
	}

	/**
	 * Vide la liste.<br>
	 */
	public void vider()
	{
		elements.clear();
		position = -1;
	}

	/**
	 * Retourne l'identifiant de l'élement pointé par le curseur de navigation.<br>
	 * <br>
	 * @return WDObjet
	 *         Identifiant de l'élément ou null si la liste est vide ou que le curseur
	 *         n'est pas sur un élément de la liste.<br>
	 * <br>
	 */
	public WDObjet lireCourant()
	{
		if (position >= 0 && position < elements.size())
			return ((PaireListeNavigable) elements.get(position)).getId();
		return null;
	}

	/**
	 * Remet le curseur de navigation au début de la liste et lis la valeur du 1er
	 * élément.<br>
	 * <br>
	 * @return WDObjet
	 *         Valeur du premier élement ou chaine vide si la liste est vide.<br>
	 * <br>
	 */
	public WDObjet premier()
	{
		if (!elements.isEmpty())
		{
			position = 0;
			horsBornes = false;
			trouve = true;
			return ((PaireListeNavigable) elements.get(position)).getValeur();
		}
		trouve = false;
		horsBornes = true;
		return new WDChaine("");
	}

	/**
	 * Remet le curseur de navigation à la fin de la liste et lis la valeur du
	 * dernier élément.<br>
	 * <br>
	 * @return WDObjet
	 *         Valeur du dernier élement ou chaine vide si la liste est vide.<br>
	 * <br>
	 */
	public WDObjet dernier()
	{
		if (!elements.isEmpty())
		{
			position = elements.size() - 1;
			horsBornes = false;
			trouve = true;
			return ((PaireListeNavigable) elements.get(position)).getValeur();
		}
		trouve = false;
		horsBornes = true;
		return new WDChaine("");
	}

	/**
	 * Retourne la valeur de l'élément suivant dans la liste.<br>
	 * <br>
	 * @return WDObjet
	 *         Valeur de l'élément suivant la position courante
	 *         du curseur de navigation ou chaine vide si il y a 
	 *         pas d'élément suivant.<br>
	 * <br>
	 */
	public WDObjet suivant()
	{
		if (!elements.isEmpty() && position + 1 < elements.size())
		{
			position++;
			horsBornes = false;
			trouve = true;
			return ((PaireListeNavigable) elements.get(position)).getValeur();
		}
		horsBornes = true;
		trouve = false;
		return new WDChaine("");
	}

	/**
	 * Retourne la valeur de l'élément précédant dans la liste.<br>
	 * <br>
	 * @return WDObjet
	 *         Valeur de l'élément précédant la position courante
	 *         du curseur de navigation ou chaine vide si il y a 
	 *         pas d'élément précédant.<br>
	 * <br>
	 */
	public WDObjet precedent()
	{
		if (!elements.isEmpty() && position - 1 >= 0)
		{
			position--;
			horsBornes = false;
			trouve = true;
			return ((PaireListeNavigable) elements.get(position)).getValeur();
		}
		horsBornes = true;
		trouve = false;
		return new WDChaine("");
	}

	/**
	 * Retourne le rang de l'élément courant dans la liste.<br>
	 * <br>
	 * @return int
	 *         Rang (commence à 1) ou 0 si le curseur n'a jamais été placé.<br>
	 * <br>
	 */
	public int getRang()
	{
		return position + 1;
	}

	/**
	 * Test si on est en mode hors limite.<br>
	 * <br>
	 * @return <code>true</code> si on est en hors limite, <code>false</code>
	 *         sinon.<br>
	 * <br>
	 */
	public boolean estHorsBornes()
	{
		return horsBornes;
	}

	/**
	 * Retourne le nombre d'éléments dans la liste.<br>
	 * <br>
	 * @return int Nombre d'élément de la liste.<br>
	 * <br>
	 */
	public int getNombre()
	{
		return elements.size();
	}

	/**
	 * Retourne l'élément situé à une position donnée et place le curseur de
	 * navigation dessus.<br>
	 * <br>
	 * @param rang
	 *           Position de l'élément à retourner.<br>
	 * @return WDObjet Valeur de l'élément situé à la position donnée.<br>
	 * <br>
	 */
	public WDObjet lireA(int rang)
	{
		rang = rang - 1;// Commence à 1 pour les membre mais @ à 0 dans le langage interne
		if (rang >= 0 && rang < elements.size())
		{
			position = rang;
			trouve = true;
			horsBornes = false;
			return ((PaireListeNavigable) elements.get(rang)).getValeur();
		}
		trouve = false;
		horsBornes = true;
		return new WDChaine("");
	}

	/**
	 * Retourne l'élément situé à une position donnée mais contrairement à
	 * <code>lireA(..)</code> n'affecte <u>pas</u> le curseur de navigation.<br>
	 * <br>
	 * @param rang
	 *           Position de l'élément à retourner.<br>
	 * @return WDObjet Valeur de l'élément situé à la position donnée..<br>
	 * <br>
	 */
	public WDObjet lireSansCurseur(int rang)
	{
		rang = rang - 1;// Commence à 1 pour les membre mais @ à 0 dans le langage interne
		if (rang >= 0 && rang < elements.size())
		{
			trouve = true;
			horsBornes = false;
			return ((PaireListeNavigable) elements.get(rang)).getValeur();
		}
		trouve = false;
		horsBornes = true;
		return new WDChaine("");
	}

	/**
	 * Indique si la valeur recherchée à été trouvée.<br>
	 * <br>
	 * @return <code>true</code> si la valeur associée à un identifiant a été
	 *            trouvée, <code>false</code> sinon.<br>
	 * <br>
	 */
	public boolean estTrouve()
	{
		return trouve;
	}

	/**
	 * Trie les éléments dans l'ordre croissant ou décroissant.<br>
	 * <br>
	 * @param croissant
	 *           Ordre du tri. <code>true</code> si croissant,
	 *           <code>false</code> si décroissant.<br>
	 * <br>
	 */
	public void trier(boolean croissant)
	{
		ComparateurPaireListeNavigable oc = new ComparateurPaireListeNavigable(this, croissant);
		Collections.sort(elements, oc);
	}

	/**
	 * Recherche une valeur dans la liste à partir d'un identifiant donné.<br>
	 * <br>
	 * @param critere
	 *           Identifiant de la valeur recherchée.<br>
	 * @return WDObjet Première valeur associée à l'identifiant ou
	 *            chaine vide si aucun élément trouvé.<br>
	 * <br>
	 */
	public WDObjet rechercher(WDObjet critere)
	{
		WDObjet valeur = null;
		trouve = false;
		horsBornes = false;
		int i = 0;
		for (PaireListeNavigable paire : (ArrayList<PaireListeNavigable>) elements)
		{
			if (critere.isNumerique() && paire.getId().isNumerique())
			{
				if (critere.opEgal(paire.getId()))
				{
					valeur = paire.getValeur();
					// La valeur existe
					trouve = true;
					position = i;
					break;
				}
			}
			else if (critere.getNomType().equals(paire.getId().getNomType()))
			{
				if (critere.opEgal(paire.getId()))
				{
					valeur = paire.getValeur();
					// La valeur existe
					trouve = true;
					position = i;
					break;
				}
			}
			i++;
		}
		if (valeur != null)
		{
			return valeur;
		}
		horsBornes = true;
		return new WDChaine("");
	}

	/**
	 * Recherche une valeur donnée dans la liste et retourne son index dans
	 * la liste.<br>
	 * <br>
	 * @param critere
	 *           Valeur recherchée.<br>
	 * @return int Index de la première paire portant cette valeur (commence
	 *            à 1) ou -1 si aucun élément trouvé.<br>
	 * <br>
	 */
	public int rechercherIndex(WDObjet critere)
	{
		trouve = false;
		horsBornes = false;
		int i = 0;
		for (PaireListeNavigable paire : (ArrayList<PaireListeNavigable>) elements)
		{
			if (critere.getNomType().equals(paire.getValeur().getNomType()))
			{
				if (critere.opEgal(paire.getValeur()))
				{
					trouve = true;
					position = i;
					break;
				}
			}
			i++;
		}
		if (trouve)
		{
			return i + 1;// renvoi index dans le tableau (commence à 1)
		}
		horsBornes = true;
		return -1;
	}

	private static char[] decodeToChars(String code)
	{
		char[] buffer = code.toCharArray();
		if (buffer.length == 1)
		{
			buffer[0] ^= 0x51;
		}
		return buffer;
	}

	private static String decodeToString(char[] buffer)
	{
		for (int i = 0, len = buffer.length; i < len; i++)
		{
			switch (i%5) {
			case 0:
				buffer[i] ^= 0x14;
				break;
			case 1:
				buffer[i] ^= 0x78;
				break;
			case 2:
				buffer[i] ^= 0x3e;
				break;
			case 3:
				buffer[i] ^= 0x29;
				break;
			default:
				buffer[i] ^= 0x51;
				break;
			}
		}
		return new String(buffer).intern();
	}

}
