package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDColonneCombo;
import fr.pcsoft.wdjava.framework.ihm.WDCombo;
import fr.pcsoft.wdjava.framework.ihm.WDListe;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.SelectableListField;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * API du langage WLangage portant les fonctions faisant partie du groupe [Liste].
 */

public class WDAPIListe
{

	// tableau de chaines utilisees par l'API
	private static String[] strings = {
		decode(toChars("o\u0003r\u000b\u0009h\u001be\u0000\u0019c\u001fc\u001b\u0008d\u0004")),
		decode(toChars("o\u0003r\u000b\u0016k\u0002\u007f\u0017\u0009g\u0013o")),
		decode(toChars("o\u0003r\u000b\u0000e\u001fc\u0000\u000fe\u001f")),
		decode(toChars("~\u0008p\u0011\u0019f\u0018s\u0000\u0003")),
		decode(toChars("o\u0003r\u000b\u0016k\u0003a\u0019\u0003~\u0003e\u000b\u000fd\u0007a\u0018\u000fn\u0014")),
		decode(toChars("o\u0003r\u000b\u0012s\u0001e\u000b\u0016k\u0003a\u0019\u0003~\u0003e")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0015\u007f\u0001p\u0006\u000fg\u0014")),
		decode(toChars("l\u0012t\u000b\u0001f\u0018e\u001a\u0007i\u0005i\u0002\u0003")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0015o\u001de\u0017\u0012g\u001ei\u001a\u0015")),
		decode(toChars("l\u0012t\u000b\u0005e\u0004l\u0011\u0013x\u0002e\u0018\u0003i\u0005i\u001b\u0008")),
		decode(toChars("o\u0003r\u000b\nc\u0002t\u0011\u0019~\u0010b\u0018\u0003")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u000be\u0015i\u0012\u000fo")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u000fd\u0002e\u0006\u0003")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0016e\u0002i\u0000\u000fe\u001f")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0007l\u0017i\u0017\u000eo")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0005b\u0014r\u0017\u000eo")),
		decode(toChars("o\u0003r\u000b\nc\u0002t\u0011\u0019c\u001ff\u001b")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u000fd\u0017o\u000c\u001f")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0015o\u001de\u0017\u0012z\u001du\u0007")),
		decode(toChars("o\u0003r\u000b\u0016k\u0002\u007f\u0018\u000fy\u0005e")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0007`\u001eu\u0000\u0003")),
		decode(toChars("l\u0012t\u000b\u0005e\u001cb\u001b\u0000o\u0003m\u0011")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0015o\u001de\u0017\u0012")),
		decode(toChars("v#\u001f\u0008(")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0015o\u001de\u0017\u0012e\u0012c\u0001\u0014x\u0014n\u0017\u0003")),
		decode(toChars("l\u0012t\u000b\u0005e\u001cb\u001b\u0009\u007f\u0007r\u0011")),
		decode(toChars("l\u0012t\u000b\nc\u0002t\u0011\u0015\u007f\u0001p\u0006\u000fg\u0014t\u001b\u0013~")),
		decode(toChars("o\u0003r\u000b\nc\u0002t\u0011\u0019g\u0014m\u001b\u000fx\u0014"))
	};

	// ========================== Les fonctions de l'API ==========================

	/**
	 * Insère une chaîne en fin de liste
	 */

	public static WDBooleen listeAjoute(WDObjet objetChpListe, String sNouvelElem)
	{
		boolean ok = true;

		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[20]), false);

		// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		// Decompose la chaine en elements
		String[] tTokens = sNouvelElem.split(strings[23]);
		for (int i = 0; i < tTokens.length; i++)
		{
			// ajoute le nouvel element
			if (!liste.ajouterElement(tTokens[i])) ok = false;
		}

		// Rétablit l'exécution du code associé à la réalisation d'une action
		liste.setSelectionParProgrammation(false);

		return new WDBooleen(ok);
	}

	/**
	 * Insère une chaîne vide en fin de liste
	 */

	public static WDBooleen listeAjoute(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[20]), false);

		// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		// ajoute une chaine vide correspondant au nouvel element
		WDBooleen ok = new WDBooleen(liste.ajouterElement(""));

		// Rétablit l'exécution du code associé à la réalisation d'une action
		liste.setSelectionParProgrammation(false);

		return ok;
	}

	/**
	 * Non implémentée : retourne null
	 */

	public static WDBooleen listeAjoute(WDObjet objetChpListe, String sValeur, String position)
	{
		// TODO - listeAjoute
		return null;
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Ajoute une ou plusieurs lignes en fin de liste.
	 *
	 * @param objetChpListe L'objet champ liste dont il faut ajouter la ligne en fin de liste
	 * @param sNouvelElem la ou les chaînes de caractères correspondant au nouvel élément (ou à la liste d'éléments).
	 * @return WDBooleen
	 */

	public static WDBooleen listAdd(WDObjet objetChpListe, String sNouvelElem)
	{
		return listeAjoute(objetChpListe, sNouvelElem);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Ajoute une ligne vide en fin de liste.
	 *
	 * @param objetChpListe L'objet champ liste dont il faut ajouter la ligne en fin de liste
	 * @return WDBooleen
	 */

	public static WDBooleen listAdd(WDObjet objetChpListe)
	{
		return listeAjoute(objetChpListe);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Non implémentée : retourne null.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param sValeurs La valeur à ajouter
	 * @param sDepuis La position
	 * @return WDBooleen
	 */

	public static WDBooleen listAdd(WDObjet objetChpListe, String sValeurs, String sDepuis)
	{
		return listeAjoute(objetChpListe, sValeurs, sDepuis);
	}

	/**
	 * Retourne le nombre d'éléments du champ liste
	 */

	public static WDEntier listeOccurrence(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[20]), true);

		// Desactive l'execution du code associe a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		// recupere le nombre d'éléments de la liste
		WDEntier iNb = new WDEntier(liste.getNbElement());

		// Rétablit l'exécution du code associé à la réalisation d'une action
		// (s'il y a lieu)
		liste.setSelectionParProgrammation(false);

		return iNb;
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Retourne le nombre d'éléments de la liste.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @return WDEntier
	 */

	public static WDEntier listCount(WDObjet objetChpListe)
	{
		return listeOccurrence(objetChpListe);
	}

	/**
	 * Non implémentée : ne fait rien
	 */

	public static void listeModifie(WDObjet objetChpListe, String sValeurs, String sPosition, int position)
	{
		// TODO - listeModifie
	}

	/**
	 * Modifie le contenu d'une chaîne existante
	 */

	public static void listeModifie(WDObjet objetChpListe, String sNouvValeur, int position)
	{
		// declenche une erreur si l'objet est un tableau
		if (objetChpListe.isTable())
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], WDMSG.getMessage(strings[11])) + "\n" + WDMSG.getMessageWith2Args(strings[10], WDMSG.getMessage(strings[11]), objetChpListe.getNom().getString()));
		}

		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[11]), true);

		try
		{
			// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
			liste.setSelectionParProgrammation(true);

			// modifie le contenu du champ liste
			if (position == -1) liste.modifierElement(sNouvValeur);
			else liste.modifierElement(sNouvValeur, position);

			// Rétablit l'exécution du code associé à la réalisation d'une action
			liste.setSelectionParProgrammation(false);
		}
		catch (WDException e)
		{
			liste.setSelectionParProgrammation(false);
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], WDMSG.getMessage(strings[11])) + "\n" + e.getMessage());
		}
	}

	/**
	 * Modifie le contenu de la chaîne courante
	 */

	public static void listeModifie(WDObjet objetChpListe, String sNouvValeur)
	{
		// declenche une erreur si l'objet est un tableau
		if (objetChpListe.isTable())
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], WDMSG.getMessage(strings[11])) + "\n" + WDMSG.getMessageWith2Args(strings[10], WDMSG.getMessage(strings[11]), objetChpListe.getNom().getString()));
		}

		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[11]), true);

		// Desactive l'execution du code associe a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		// modifie le contenu du champ liste
		liste.modifierElement(sNouvValeur);

		// Rétablit l'exécution du code associé à la réalisation d'une action
		liste.setSelectionParProgrammation(false);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Non implémentée : ne fait rien.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param sValeurs La valeur
	 * @param sPosition La position
	 * @param position Le numéro
	 * @return void
	 */

	public static void listModify(WDObjet objetChpListe, String sValeurs, String sPosition, int position)
	{
		listeModifie(objetChpListe, sValeurs, sPosition, position);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Renseigne une ligne du champ liste d'un formulaire.
	 *
	 * @param objetChpListe L'objet champ liste dont il faut modifier la ligne
	 * @param sNouvValeur La chaîne de caractères correspondant au nouvel élément
	 * @param numLigne Le numéro de ligne ou -1 pour la ligne courante.
	 * @return void
	 */

	public static void listModify(WDObjet objetChpListe, String sNouvValeur, int numLigne)
	{
		listeModifie(objetChpListe, sNouvValeur, numLigne);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Renseigne une ligne du champ liste d'un formulaire.
	 *
	 * @param objetChpListe L'objet champ liste dont il faut modifier la ligne
	 * @param sNouvValeur La chaîne de caractères correspondant au nouvel élément
	 * @return void
	 */

	public static void listModify(WDObjet objetChpListe, String sNouvValeur)
	{
		listeModifie(objetChpListe, sNouvValeur);
	}

	/**
	 * Non implémentée : retourne null
	 */

	public static WDBooleen listeInsere(WDObjet objetChpListe, String sValeur, String sPosition, int position)
	{
		// TODO - listeInsere
		return null;
	}

	/**
	 * Non implémentée : retourne null
	 */

	public static WDBooleen listeInsere(WDObjet objetChpListe, String sValeur, String sPosition)
	{
		// TODO - listeInsere
		return null;
	}

	/**
	 * Insère une chaîne à la position indiquée
	 */

	public static WDBooleen listeInsere(WDObjet objetChpListe, String sValeurElem, int position)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[12]), false);

		// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		WDBooleen ok = new WDBooleen(liste.insererElement(sValeurElem, position));

		// Rétablit l'exécution du code associé à la réalisation d'une action
		// (s'il y a lieu)
		liste.setSelectionParProgrammation(false);

		return ok;
	}

	/**
	 * Insère une chaîne à la position de la ligne courante
	 */

	public static WDBooleen listeInsere(WDObjet objetChpListe, String sValeurElem)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[12]), false);

		// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		WDBooleen ok = new WDBooleen(liste.insererElement(sValeurElem));

		// Rétablit l'exécution du code associé à la réalisation d'une action
		// (s'il y a lieu)
		liste.setSelectionParProgrammation(false);

		return ok;
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Non implémentée : retourne null.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param sValeur La valeur
	 * @param sPosition La position
	 * @param position Le numéro
	 * @return WDBooleen
	 */

	public static WDBooleen listInsert(WDObjet objetChpListe, String sValeur, String sPosition, int position)
	{
		return listeInsere(objetChpListe, sValeur, sPosition, position);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Non implémentée : retourne null.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param sValeur La valeur
	 * @param sPosition La position
	 * @return WDBooleen
	 */

	public static WDBooleen listInsert(WDObjet objetChpListe, String sValeur, String sPosition)
	{
		return listeInsere(objetChpListe, sValeur, sPosition);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Insère une chaîne de caractères dans le champ liste à la position indiquée.
	 *
	 * @param objetChpListe L'objet champ liste dont il faut insérer la ligne
	 * @param sValeur La chaîne de caractères correspondant à la nouvelle ligne.
	 * @param position Le numéro de la ligne où insérer la nouvelle ligne.
	 * @return WDBooleen
	 */

	public static WDBooleen listInsert(WDObjet objetChpListe, String sValeur, int position)
	{
		return listeInsere(objetChpListe, sValeur, position);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Insère une chaîne de caractères dans le champ liste.
	 *
	 * @param objetChpListe L'objet champ liste dont il faut insérer la ligne
	 * @param sValeur La chaîne de caractères correspondant à la nouvelle ligne.
	 * @return WDBooleen
	 */

	public static WDBooleen listInsert(WDObjet objetChpListe, String sValeur)
	{
		return listeInsere(objetChpListe, sValeur);
	}

	/**
	 * Positionne la sélection sur la ligne indiquée
	 */

	public static void listePosition(WDObjet objetChpListe, int position)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[13]), true);
		try
		{
			liste.setSelectionParProgrammation(true);
			// positionne le champ sur la ligne indiquee
			liste.getPosition(position);
			// Rétablit l'exécution du code associé à la réalisation d'une action
			// (s'il y a lieu)
			liste.setSelectionParProgrammation(false);
		}
		catch (WDException e)
		{
			liste.setSelectionParProgrammation(false);
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], WDMSG.getMessage(strings[13])) + "\n" + e.getMessage());
		}
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Positionne le curseur sur l'emplacement spécifié.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param numLigne Le numéro de ligne
	 * @return void
	 */

	public static void listPosition(WDObjet objetChpListe, int numLigne)
	{
		listePosition(objetChpListe, numLigne);
	}

	/**
	 * Retourne la position du champ liste
	 */

	public static WDEntier listePosition(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[13]), true);

		// Desactive l'execution du code associe a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		WDEntier entier = new WDEntier(liste.getPosition());

		// Rétablit l'exécution du code associé à la réalisation d'une action
		// (s'il y a lieu)
		liste.setSelectionParProgrammation(false);

		return entier;
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Retourne la position du curseur.
	 *
	 * @param champ Le champ liste dont on souhaite connaître la position du curseur
	 * @return WDEntier
	 */

	public static WDEntier listPosition(WDChamp champ)
	{
		return listePosition(champ);
	}

	/**
	 * Retourne le numéro de la ligne sélectionnée (pour une sélection simple)
	 */

	public static WDEntier listeSelect(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[22]), true);

		// Desactive l'execution du code associe a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		// record the position of the selected item
		WDEntier entier = new WDEntier(liste.getElementSelectionne());

		// Rétablit l'exécution du code associé à la réalisation d'une action
		// (s'il y a lieu)
		liste.setSelectionParProgrammation(false);

		return entier;
	}

	/**
	 * Retourne le numéro de la ligne de la ième ligne sélectionnée (pour une sélection multiple)
	 */

	public static WDEntier listeSelect(WDObjet objetChpListe, int position)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[22]), true);

		// Desactive l'execution du code associe a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		WDEntier entier = new WDEntier(liste.getElementSelectionne(position));

		// Rétablit l'exécution du code associé à la réalisation d'une action
		// (s'il y a lieu)
		liste.setSelectionParProgrammation(false);

		return entier;
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Retourne le numéro de la ligne sélectionnée (pour une sélection simple).
	 *
	 * @param champ Le champ liste
	 * @return WDEntier
	 */

	public static WDEntier listSelect(WDChamp champ)
	{
		return listeSelect(champ);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Retourne le numéro de la ligne sélectionnée (pour une sélection multiple).
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param occurrenceSelection Le rang de la sélection
	 * @return WDEntier
	 */

	public static WDEntier listSelect(WDObjet objetChpListe, int occurrenceSelection)
	{
		return listeSelect(objetChpListe, occurrenceSelection);
	}

	/**
	 * Retourne le nombre d'éléments sélection du champ liste
	 */

	public static WDEntier listeSelectOccurrence(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[24]), true);

		// Desactive l'execution du code associe a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		// recupere le nombre d'éléments selectionnes de la liste
		WDEntier iNb = new WDEntier(liste.getNbElementSelectionne());

		// Rétablit l'exécution du code associé à la réalisation d'une action
		// (s'il y a lieu)
		liste.setSelectionParProgrammation(false);

		return iNb;
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Retourne le nombre d'éléments sélectionnés.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @return WDEntier
	 */

	public static WDEntier listSelectCount(WDObjet objetChpListe)
	{
		return listeSelectOccurrence(objetChpListe);
	}

	/**
	 * Supprime la ligne sélectionnée dans la liste
	 */

	public static void listeSupprime(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[6]), false);

		// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		// supprime l'élément sélectionné
		liste.supprimerElementSelectionne();

		// Rétablit l'exécution du code associé à la réalisation d'une action
		liste.setSelectionParProgrammation(false);
	}

	/**
	 * Supprime l'élément à la position indiquée dans la liste
	 */

	public static void listeSupprime(WDObjet objetChpListe, int noElem)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[6]), false);

		try
		{
			liste.setSelectionParProgrammation(true);
			// supprime l'élément a la position "noElem"
			liste.supprimerElementA(noElem);
			// Rétablit l'exécution du code associé à la réalisation d'une action
			liste.setSelectionParProgrammation(false);
		}
		catch (WDException e)
		{
			liste.setSelectionParProgrammation(false);
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], WDMSG.getMessage(strings[6])) + "\n" + e.getMessage());
		}
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Supprime la ligne sélectionnée dans la liste.
	 *
	 * @param objetChpListe L'objet champ liste dont il faut supprimer la ligne sélectionné
	 * @return void
	 */

	public static void listDelete(WDObjet objetChpListe)
	{
		listeSupprime(objetChpListe);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Supprime l'élément à la position indiquée dans le champ liste.
	 *
	 * @param objetChpListe L'objet champ liste dont il faut supprimer l'élément
	 * @param position La position de l'élément à supprimer
	 * @return void
	 */

	public static void listDelete(WDObjet objetChpListe, int position)
	{
		listeSupprime(objetChpListe, position);
	}

	/**
	 * Supprime tout le contenu du champ liste
	 */

	public static void listeSupprimeTout(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[26]), false);

		// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		// supprime tout le contenu
		liste.supprimerTout();

		// Rétablit l'exécution du code associé à la réalisation d'une action
		liste.setSelectionParProgrammation(false);

		WDAPIVM._multitache();
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Supprime tout le contenu d'un champ liste.
	 *
	 * @param objetChpListe L'objet champ liste dont il faut supprimer le contenu
	 * @return void
	 */

	public static void listDeleteAll(WDObjet objetChpListe)
	{
		listeSupprimeTout(objetChpListe);
	}

	/**
	 * Ajoute la ligne sélectionnée à la sélection (sélection multiple)
	 */

	public static void listeSelectPlus(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[18]), true);

		// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		liste.ajouterSelection();

		// Rétablit l'exécution du code associé à la réalisation d'une action
		liste.setSelectionParProgrammation(false);
	}

	/**
	 * Ajoute des lignes (indices) à la sélection (sélection multiple)
	 */

	public static void listeSelectPlus(WDObjet objetChpListe, int[] indices)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[18]), true);

		try
		{
			// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
			liste.setSelectionParProgrammation(true);

			// ajoute les position indiquees à la sélection
			liste.ajouterSelection(indices);

			// Rétablit l'exécution du code associé à la réalisation d'une action
			liste.setSelectionParProgrammation(false);
		}
		catch (WDException e)
		{
			liste.setSelectionParProgrammation(false);
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], WDMSG.getMessage(strings[18])) + "\n" + e.getMessage());
		}
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Ajoute la ligne active à la sélection (sélection multiple).
	 *
	 * @param objetChpListe L'objet champ liste
	 * @return void
	 */

	public static void listSelectPlus(WDObjet objetChpListe)
	{
		listeSelectPlus(objetChpListe);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Ajoute des éléments à la sélection (sélection multiple).
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param indices Les positions des éléments à ajouter à la sélection
	 * @return void
	 */

	public static void listSelectPlus(WDObjet objetChpListe, int[] indices)
	{
		listeSelectPlus(objetChpListe, indices);
	}

	/**
	 * Supprime la ligne active de la sélection (sélection multiple)
	 */

	public static void listeSelectMoins(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[8]), true);

		// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		liste.supprimerSelection();

		// Rétablit l'exécution du code associé à la réalisation d'une action
		liste.setSelectionParProgrammation(false);
	}

	/**
	 * Supprime des lignes (indices) de la sélection (sélection multiple)
	 */

	public static void listeSelectMoins(WDObjet objetChpListe, int[] indices)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[8]), true);

		try
		{
			// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
			liste.setSelectionParProgrammation(true);

			// retire les position indiquees de la sélection
			liste.supprimerSelection(indices);

			// Rétablit l'exécution du code associé à la réalisation d'une action
			liste.setSelectionParProgrammation(false);
		}
		catch (WDException e)
		{
			liste.setSelectionParProgrammation(false);
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], WDMSG.getMessage(strings[8])) + "\n" + e.getMessage());
		}
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Supprime la ligne active de la sélection (sélection multiple).
	 *
	 * @param objetChpListe L'objet champ liste
	 * @return void
	 */

	public static void listSelectMinus(WDObjet objetChpListe)
	{
		listeSelectMoins(objetChpListe);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Retire des éléments de la sélection (sélection multiple).
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param indices Les positions des éléments à retirer de la sélection
	 * @return void
	 */

	public static void listSelectMinus(WDObjet objetChpListe, int[] indices)
	{
		listeSelectMoins(objetChpListe, indices);
	}

	/**
	 * Recherche une chaîne dans la liste
	 */

	public static WDEntier listeCherche(WDObjet objetChpListe, String sValeur)
	{
		// on appelle la recherche en cascade avec les valeurs par defaut
		return listeCherche(objetChpListe, sValeur, true);
	}

	/**
	 * Recherche une chaîne dans la liste
	 */

	public static WDEntier listeCherche(WDObjet objetChpListe, String sValeur, boolean completMot)
	{
		// on appelle la recherche en cascade avec les valeurs par defaut
		return listeCherche(objetChpListe, sValeur, completMot, 1);
	}

	/**
	 * Recherche une chaîne dans la liste
	 */

	public static WDEntier listeCherche(WDObjet objetChpListe, String sValeur, boolean completMot, int iComparaison)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[15]), true);

		// NOTE : il faut desactiver l'execution du code associee a la réalisation d'une action
		liste.setSelectionParProgrammation(true);

		WDEntier iNum = new WDEntier(liste.chercherElement(sValeur, completMot, iComparaison));

		// Rétablit l'exécution du code associé à la réalisation d'une action
		liste.setSelectionParProgrammation(false);

		return iNum;
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Recherche un libellé dans la liste.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param sLibelle La chaîne de caractères recherchée
	 * @return WDEntier
	 */

	public static WDEntier listSeek(WDObjet objetChpListe, String sLibelle)
	{
		return listeCherche(objetChpListe, sLibelle);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Recherche un libellé dans la liste.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param sLibelle La chaîne de caractères recherchée
	 * @param wholeWord Option de recherche transmise au champ liste
	 * @return WDEntier
	 */

	public static WDEntier listSeek(WDObjet objetChpListe, String sLibelle, boolean wholeWord)
	{
		return listeCherche(objetChpListe, sLibelle, wholeWord);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Recherche un libellé dans la liste.
	 *
	 * @param objetChpListe L'objet champ liste
	 * @param sLibelle La chaîne de caractères recherchée
	 * @param wholeWord Option de recherche transmise au champ liste
	 * @param iComparaison Le mode de comparaison transmis au champ liste
	 * @return WDEntier
	 */

	public static WDEntier listSeek(WDObjet objetChpListe, String sLibelle, boolean wholeWord, int iComparaison)
	{
		return listeCherche(objetChpListe, sLibelle, wholeWord, iComparaison);
	}

	/**
	 * Active / désactive la discrimination des gLiens et retourne l'état précédent
	 */

	public static WDBooleen gLienActive(WDObjet objetChpListe, boolean actifOuInactif)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[7]), true);

		boolean discrimineInactif = liste.getGLienActive();

		liste.setGLienActive(actifOuInactif);

		return new WDBooleen(discrimineInactif);
	}

	/**
	 * Retourne l'état actuel de la discrimination des gLiens
	 */

	public static WDBooleen gLienActive(WDObjet objetChpListe)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[7]), true);

		return new WDBooleen(liste.getGLienActive());

	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Active ou inhibe la discrimination des gLiens pour la liste spécifiée.
	 *
	 * @param objetChpListe L'objet champ liste ciblé
	 * @param actifOuInactif Le nouvel état d'activation
	 * @return WDBooleen
	 */

	public static WDBooleen gLinkActivate(WDObjet objetChpListe, boolean actifOuInactif)
	{
		return gLienActive(objetChpListe, actifOuInactif);
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Retourne l'état d'activation de la discrimination des gLiens pour la liste spécifiée.
	 *
	 * @param objetChpListe L'objet champ liste ciblé
	 * @return WDBooleen
	 */

	public static WDBooleen gLinkActivate(WDObjet objetChpListe)
	{
		return gLienActive(objetChpListe);
	}

	/**
	 * Ouvre la liste déroulante de la combo box ou d'une colonne de tableau
	 */

	public static void comboOuvre(WDObjet objetChpListe)
	{

		if (objetChpListe.isColonneCombo())
		{
			WDColonneCombo colonne = (WDColonneCombo) objetChpListe;

			// desactive l'execution du code associe a la réalisation d'une action
			colonne.getTable().setSelectionParProgrammation(true);

			// test si une ligne est selectionnee
			if (colonne.getCompTable().getSelectedRow() != -1)
			{
				// deroule la combo
				colonne.deroule();
			}

			// Desactive la selection par programmation
			colonne.getTable().setSelectionParProgrammation(false);

		}
		else
		{
			// recupere la combo
			WDCombo combo = findCombo(objetChpListe, WDMSG.getMessage(strings[25]));

			// desactive l'execution du code associe a la réalisation d'une action
			combo.setSelectionParProgrammation(true);

			// deroule la combo
			combo.deroule();

			// Desactive la selection par programmation
			combo.setSelectionParProgrammation(false);
		}

		WDAPIVM._multitache();
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Déroule la liste déroulante de la combo spécifiée.
	 *
	 * @param objetChpListe L'objet combo à dérouler
	 * @return void
	 */

	public static void comboOpen(WDObjet objetChpListe)
	{
		comboOuvre(objetChpListe);
	}

	/**
	 * Ferme la liste déroulante de la combo box ou d'une colonne de tableau
	 */

	public static void comboFerme(WDObjet objetChpListe)
	{

		if (objetChpListe.isColonneCombo())
		{
			WDColonneCombo colonne = (WDColonneCombo) objetChpListe;

			// desactive l'execution du code associe a la réalisation d'une action
			colonne.getTable().setSelectionParProgrammation(true);

			// test si une ligne est selectionnee
			if (colonne.getCompTable().getSelectedRow() != -1)
			{
				// enroule la combo
				colonne.enroule();
			}

			// Desactive la selection par programmation
			colonne.getTable().setSelectionParProgrammation(false);

		}
		else
		{
			// recupere la combo
			WDCombo combo = findCombo(objetChpListe, WDMSG.getMessage(strings[21]));

			// desactive l'execution du code associe a la réalisation d'une action
			combo.setSelectionParProgrammation(true);

			// enroule la combo
			combo.enroule();

			// Desactive la selection par programmation
			combo.setSelectionParProgrammation(false);
		}

		WDAPIVM._multitache();
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Enroule la liste déroulante de la combo spécifiée.
	 *
	 * @param objetChpListe L'objet combo à enrouler
	 * @return void
	 */

	public static void comboClose(WDObjet objetChpListe)
	{
		comboFerme(objetChpListe);
	}

	/**
	 * Modifie les couleurs de sélection sur un champ liste
	 */

	public static void couleurSelection(WDObjet objetChpListe, int couleurCaractere, int couleurFond)
	{
		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[9]), true);

		liste.setCouleurSelection(couleurCaractere);
		liste.setCouleurFondSelection(couleurFond);
		liste.getCompPrincipal().repaint();
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Modifie les couleurs de sélection sur un champ liste.
	 *
	 * @param objetChpListe L'objet champ liste pour lequel la couleur de sélection des éléments change
	 * @param couleurCaractere La couleur de caractère de la ligne sélectionnée
	 * @param couleurFond La couleur de fond de la ligne sélectionnée
	 * @return void
	 */

	public static void selectionColor(WDObjet objetChpListe, int couleurCaractere, int couleurFond)
	{
		couleurSelection(objetChpListe, couleurCaractere, couleurFond);
	}

	/**
	 * Retourne les informations pour un point d'une liste
	 */

	public static WDEntier listeInfoXY(WDObjet objetChpListe, int typeInfo, int x, int y)
	{
		WDListe liste = findListe(objetChpListe, WDMSG.getMessage(strings[17]));

		boolean bCol = false;

		// 65537 : information de colonne, 1 : information de ligne, sinon erreur
		if (typeInfo == 65537) bCol = true;
		else if (typeInfo != 1) WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], WDMSG.getMessage(strings[17])) + "\n" + WDMSG.getMessageWithArg(strings[16], String.valueOf(typeInfo)));

		return new WDEntier(liste.getInfoXY(x, y, bCol));
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Force l'affichage de l'élément passé en paramètre (libellé ou position).
	 *
	 * @param objetChpListe L'objet champ dont il faut afficher l'élément
	 * @param libelleOuPosition Le libellé ou la position de l'élément à afficher
	 * @return void
	 */

	public static void listeAffiche(WDObjet objetChpListe, WDObjet libelleOuPosition)
	{

		SelectableListField liste = findListComponent(objetChpListe, WDMSG.getMessage(strings[14]), true);

		if (libelleOuPosition.isNumerique())
		{
			// Selectionne la ligne que l'on veut qu'elle soit affichee de maniere
			// forcee
			liste.listeAffiche(libelleOuPosition.getInt());

		}
		else
		{
			// Selectionne la ligne que l'on veut qu'elle soit affichee de maniere
			// forcee
			liste.listeAffiche(libelleOuPosition.getString());
		}
	}

	/**
	 * <i>Fonction Note&nbsp;:</i>
	 * Force l'affichage avec un libellé vide.
	 *
	 * @param objetChpListe L'objet champ dont il faut afficher le libellé
	 * @return void
	 */

	public static void listeAffiche(WDObjet objetChpListe)
	{
		listeAffiche(objetChpListe, new WDChaine(""));
	}

	/**
	 * Recupere l'objet ChampListe et genere ou declenche une erreur
	 */

	private static SelectableListField findListComponent(WDObjet objet, String sNomFonction, boolean isFonctionEtisable)
	{

		SelectableListField liste = null;

		// Initialise au champ vide si la variable passee a la fonction est a NULL
		if (objet == null)
		{
			objet = new WDChaine("");
		}

		// traite le cas ou la variable est une chaine
		if (objet.isChaine())
		{
			// ==> soit on prend l'objet en cours si le nom est vide
			WDChaine nomChp = (WDChaine) objet;
			if (nomChp.getString().equals("")) objet = WDAppelContexte.getContexte().getObjetEnCours();
			// ==> soit on recherche le champ liste par son nom
			else objet = WDAPIJava.trouverChampListe(nomChp.getString());

			// test si le champ liste a ete trouve
			if (objet == null)
			{
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWithArg(strings[4], "") + WDMSG.getMessageWithArg(strings[0], nomChp.getString()));
			}
		}

		// teste si c'est un champ liste
		if (objet.isChampListe())
		{
			// cast l'objet en liste si cela est necessaire (pour les combos)
			if (objet instanceof WDColonneCombo)
				liste = ((WDColonneCombo)objet).getCombo();
			else
				liste = (SelectableListField) objet;
		}
		else if (objet.isObjetAPCode())
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWithArg(strings[19], objet.getNom().getString()));
		}
		else
		{
			// l'objet n'est pas un champ liste
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWithArg(strings[4], "") + WDMSG.getMessageWith2Args(strings[5], objet.getNomType(), WDMSG.getFormattedTitle(strings[3])));
		}

		// genere une erreur si le champ liste n'est pas un champ liste mémoire
		if (!isFonctionEtisable)
		{
			if (!liste.isMemoire()) WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWith2Args(strings[27], objet.getNom().getString(), liste.getNomType()));
		}
		return liste;
	}

	/**
	 * Recupere l'objet Liste et genere ou declenche une erreur
	 */

	private static WDListe findListe(WDObjet objet, String sNomFonction)
	{
		WDListe liste = null;

		// Initialise au champ vide si la variable passee a la fonction est a NULL
		if (objet == null)
		{
			objet = new WDChaine("");
		}

		// traite le cas ou la variable est une chaine
		if (objet.isChaine())
		{
			// ==> soit on prend l'objet en cours si le nom est vide
			WDChaine nomChp = (WDChaine) objet;
			if (nomChp.getString().equals("")) objet = WDAppelContexte.getContexte().getObjetEnCours();
			// ==> soit on recherche la liste par son nom
			else objet = WDAPIJava.trouverListe(nomChp.getString());

			// test si la liste a ete trouvee
			if (objet == null)
			{
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWithArg(strings[4], "") + WDMSG.getMessageWithArg(strings[0], nomChp.getString()));
			}
		}

		// teste si c'est une liste
		if (objet.isListe())
		{
			// cast l'objet en liste
			liste = (WDListe) objet;
		}
		else if (objet.isObjetAPCode())
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWithArg(strings[19], objet.getNom().getString()));
		}
		else
		{
			// l'objet n'est pas une liste
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWithArg(strings[4], "") + WDMSG.getMessageWith2Args(strings[5], objet.getNomType(), WDMSG.getFormattedTitle(strings[3])));
		}

		return liste;

	}

	/**
	 * Recupere l'objet Combo et genere ou declenche une erreur
	 */

	private static WDCombo findCombo(WDObjet objet, String sNomFonction)
	{
		WDCombo combo = null;

		// Initialise au champ vide si la variable passee a la fonction est a NULL
		if (objet == null)
		{
			objet = new WDChaine("");
		}

		// traite le cas ou la variable est une chaine
		if (objet.isChaine())
		{
			// ==> soit on prend l'objet en cours si le nom est vide
			WDChaine nomChp = (WDChaine) objet;
			if (nomChp.getString().equals("")) objet = WDAppelContexte.getContexte().getObjetEnCours();
			// ==> soit on recherche la combo par son nom
			else objet = WDAPIJava.trouverCombo(nomChp.getString());

			// test si la combo a ete trouvee
			if (objet == null)
			{
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWithArg(strings[4], "") + WDMSG.getMessageWithArg(strings[0], nomChp.getString()));
			}
		}

		// teste si c'est une combo box
		if (objet.isColonneCombo())
		{
			// recupere la combo de la colonne
			combo = ((WDColonneCombo) objet).getCombo();
		}
		else if (objet.isCombo()) combo = (WDCombo) objet;
		else if (objet.isObjetAPCode())
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWithArg(strings[1], objet.getNom().getString()));
		}
		else
		{
			// l'objet n'est pas une combo
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[2], sNomFonction) + "\n" + WDMSG.getMessageWithArg(strings[4], "") + WDMSG.getMessageWith2Args(strings[5], objet.getNomType(), WDMSG.getFormattedTitle(strings[3])));
		}

		return combo;
	}

	private static char[] toChars(String s)
	{
		char[] aChars = s.toCharArray();
		if (aChars.length == 1)
		{
			aChars[0] ^= 70;
		}
		return aChars;
	}

	private static String decode(char[] aChars)
	{
        int pos = 0;

		int len = aChars.length;

		while (len > pos)
        {
			char c = aChars[pos];
			// masque cyclique sur 5 positions
			switch (pos % 5)
            {
				case 0: {
				    c = (char) (c ^ 42);
				    break;
                }
				case 1: {
				    c = (char) (c ^ 81);
				    break;
                }
				case 2: {
				    c = (char) (c ^ 32);
				    break;
                }
				case 3: {
				    c = (char) (c ^ 84);
				    break;
                }
				default: {
				    c = (char) (c ^ 70);
				    break;
                }
			}
			aChars[pos] = c;
			pos++;
		}
		return new String(aChars).intern();
	}

}
