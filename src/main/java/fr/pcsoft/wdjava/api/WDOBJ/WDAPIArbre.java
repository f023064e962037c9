/*
 * Exposes static entry points that drive a WDArbre tree control: adding, inserting and modifying
 * nodes, copying or moving them, expanding, collapsing, counting, selecting, deleting, sorting and
 * searching. Each returns the tree's answer wrapped in a WDBooleen, WDEntier or WDChaine. Each
 * operation first passes its tree argument to getArbre. That argument can be the tree itself, a
 * tree name to look up, or an empty string meaning the current object. Failures are reported under
 * a function label taken from the strings table. Overloads taking an int instead of an identifier
 * or image accept only 7 and forward an empty string; the English-named methods delegate to their
 * French counterparts.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.IWDElement;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDArbre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Holds no instance state: every member is static, and each call works on the WDArbre it resolves.
 * The two static fields are filled once at class load. SYNT_ESC_ID is declared before strings, so
 * its initialiser runs first. Both depend only on decodeChars and toCharArray, which read no
 * field.
 */
public class WDAPIArbre
{

	//////////////////////////////////////////////////////////////////////////

	public final static String SYNT_ESC_ID = decodeChars(toCharArray(")"));

	//////////////////////////////////////////////////////////////////////////

	private static String[] strings = new String[] {
			decodeChars(toCharArray("rnQ@Zxr@KUxr")), // pos 0
			decodeChars(toCharArray("q\u007fW@]e~QZUyoFMY")), // pos 1
			decodeChars(toCharArray("rnQ@]e~QZCg}Q^QrhQZ")), // pos 2
			decodeChars(toCharArray("q\u007fW@]e~QZHeuF")), // pos 3
			decodeChars(toCharArray("q\u007fW@]e~QZ]}sVKY")), // pos 4
			decodeChars(toCharArray("q\u007fW@]e~QZOrpF\\H")), // pos 5
			decodeChars(toCharArray("q\u007fW@]e~QZNr\u007fVOYeyEVPd")), // pos 6
			decodeChars(toCharArray("q\u007fW@]e~QZXrnLJPr")), // pos 7
			decodeChars(toCharArray("q\u007fW@]e~QZQxxJYUr")), // pos 8
			decodeChars(toCharArray("q\u007fW@]e~QZXrnLJPrhLJH")), // pos 9
			decodeChars(toCharArray("q\u007fW@]e~QZNr\u007fVOYeyJ[YyhJYUvrW")), // pos 10
			decodeChars(toCharArray("q\u007fW@]e~QZP~oWZZ~pP")), // pos 11
			decodeChars(toCharArray("q\u007fW@]e~QZXrlO^_ryOZQrrW")), // pos 12
			decodeChars(toCharArray("q\u007fW@]e~QZ_xlJZY{yNZRc")), // pos 13
			decodeChars(toCharArray("q\u007fW@]e~QZSt\u007fVMNrr@Z")), // pos 14
			decodeChars(toCharArray("q\u007fW@]e~QZYc}W")), // pos 15
			decodeChars(toCharArray("q\u007fW@]e~QZYynLJPrhLJH")), // pos 16
			decodeChars(toCharArray("q\u007fW@]e~QZOrpF\\HgpVL")), // pos 17
			decodeChars(toCharArray("q\u007fW@]e~QZYynLJPr")), // pos 18
			decodeChars(toCharArray("q\u007fW@]e~QZLxoJKUxr")), // pos 19
			decodeChars(toCharArray("q\u007fW@]e~QZOblSMUzyEVPd")), // pos 20
			decodeChars(toCharArray("q\u007fW@]e~QZHnlFZPrqFQH")), // pos 21
			decodeChars(toCharArray("ceSZCvnAMY")), // pos 22
			decodeChars(toCharArray("rnQ@SuvFKC~r@PRyi")), // pos 23
			decodeChars(toCharArray("rnQ@LvnBRYcnF@UyjBSUsy")), // pos 24
			decodeChars(toCharArray("rnQ@_\u007f}NOCceSZ")), // pos 25
			decodeChars(toCharArray("ceSZCvnAMY")), // pos 26
			decodeChars(toCharArray("rnQ@HnlF@LvnBRYcnF")), // pos 27
			decodeChars(toCharArray("q\u007fW@]e~QZOblSMUzy")), // pos 28
			decodeChars(toCharArray("q\u007fW@]e~QZ_\u007fyQ\\Tr")), // pos 29
			decodeChars(toCharArray("rnQ@]e~QZCttFRUycUVXr")), // pos 30
			decodeChars(toCharArray("q\u007fW@]e~QZOblSMUzyWPIc"))  // pos 31
	};

	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle)
	{
		// Label-only add: identifier, both images and options go to ajouterNoeud as empty strings
		// and mode as 0. Every arbreAjoute overload hands strings[4] to getArbre, so a tree that
		// cannot be resolved is reported under the same label whichever overload was called.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		// ajouterNoeud takes label, identifier, unselected image, selected image, options, then
		// mode. The public overloads list mode before options, so the longer ones swap those two
		// when they call it.
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, "", "", "", "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			String pIdentifiant)
	{
		// Same as the label-only form except that the caller's identifier reaches ajouterNoeud;
		// the WDBooleen wraps whatever ajouterNoeud returns.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, pIdentifiant, "", "", "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle, int pIdentifiant)
	{
		// Here an int occupies the identifier slot. The tree is resolved before the value is
		// checked, so an unknown tree is reported before a wrong integer.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		// un paramètre entier n'est accepté qu'avec la valeur 7
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// The integer is never forwarded: after the check the identifier slot receives an empty
		// string, giving the same ajouterNoeud call as the label-only overload.
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, "", "", "", "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			String pIdentifiant,
			String pImageNonSelect)
	{
		// Identifier plus unselected image. This overload is the only method in the class that
		// changes tree flags before adding.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		// Both flags are set to true on every call through this overload, and nothing in this
		// class sets them back. They therefore stay on the WDArbre for all later operations,
		// including adds made through other overloads.
		arbre.setEnrouleParProgrammation(true);
		arbre.setSelectionParProgrammation(true);
		// Options stay empty and mode stays 0, matching the shorter add overloads.
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, pIdentifiant, pImageNonSelect, "", "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			String pIdentifiant,
			int pImageNonSelect)
	{
		// Text identifier with an int in the unselected-image slot; the int serves only as a value
		// checked against 7.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		// Only 7 passes the check. For example, 3 makes the test true, and lancerErreur receives
		// the header formatted with this function's label plus the strings[2] detail on a new
		// line.
		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// The unselected-image slot receives an empty string rather than the integer, while the
		// caller's identifier is kept.
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, pIdentifiant, "", "", "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			int pIdentifiant,
			String pImageNonSelect)
	{
		// Int identifier with a text image: only the identifier slot is emptied, and the image
		// reaches ajouterNoeud unchanged.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, "", pImageNonSelect, "", "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			int pIdentifiant,
			int pImageNonSelect)
	{
		// Both optional slots are ints here, and each must equal 7.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		// The tests are joined with OR, so a single wrong value triggers the error. (7, 7) passes,
		// while (7, 3) or (0, 7) calls lancerErreur.
		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// Both int slots become empty strings, so this produces the same ajouterNoeud call as the
		// label-only form.
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, "", "", "", "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			String pIdentifiant,
			String pImageNonSelect,
			String pImageSelect)
	{
		// Identifier and both images pass straight through; options are empty and mode is 0.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, pIdentifiant, pImageNonSelect, pImageSelect, "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			String pIdentifiant,
			int pImageNonSelect,
			String pImageSelect)
	{
		// Text identifier, int unselected image, text selected image; after resolution the int is
		// checked against 7.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// The identifier and selected image are kept, and only the unselected-image slot is
		// emptied.
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, pIdentifiant, "", pImageSelect, "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			int pIdentifiant,
			String pImageNonSelect,
			String pImageSelect)
	{
		// Int identifier with both images as text: the identifier slot is emptied and both images
		// are forwarded.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, "", pImageNonSelect, pImageSelect, "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			int pIdentifiant,
			int pImageNonSelect,
			String pImageSelect)
	{
		// Identifier and unselected image are both ints, so the selected image is the only
		// optional value that reaches ajouterNoeud.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, "", "", pImageSelect, "", 0));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			String pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			int pMode)
	{
		// First add overload that forwards a caller-chosen mode; options are still an empty
		// string.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		// Mode goes to the last position of ajouterNoeud, and the empty options string fills the
		// slot before it.
		return new WDBooleen(arbre.ajouterNoeud(pLibelle,
				pIdentifiant,
				pImageNonSelect,
				pImageSelect,
				"",
				pMode));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			String pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			int pMode)
	{
		// Mode variant of the int-image overload: the tree is resolved first, then the same 7
		// check runs.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));

		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// The identifier, selected image and mode are forwarded, and the unselected image is
		// replaced by an empty string.
		return new WDBooleen(arbre.ajouterNoeud(pLibelle,
				pIdentifiant,
				"",
				pImageSelect,
				"",
				pMode));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			int pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			int pMode)
	{
		// Mode variant with an int identifier; the images and mode survive while the identifier
		// slot is emptied.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));

		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle,
				"",
				pImageNonSelect,
				pImageSelect,
				"",
				pMode));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			int pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			int pMode)
	{
		// Both ints must be 7. Only the label, the selected image and the mode carry caller data
		// into ajouterNoeud.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));

		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle,
				"",
				"",
				pImageSelect,
				"",
				pMode));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			String pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			int pMode,
			String pOptions)
	{

		// Full form that forwards every value. The two trailing parameters are swapped on the way
		// in: pOptions goes fifth and pMode last.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle,
				pIdentifiant,
				pImageNonSelect,
				pImageSelect,
				pOptions,
				pMode));
	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			String pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			int pMode,
			String pOptions)
	{

		// Full form with an int unselected image: the check runs, then the options and mode are
		// forwarded with that slot emptied.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));

		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, pIdentifiant, "", pImageSelect, pOptions, pMode));

	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			int pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			int pMode,
			String pOptions)
	{

		// Full form with an int identifier: the identifier slot is emptied, and the images,
		// options and mode are forwarded.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));

		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, "", pImageNonSelect, pImageSelect, pOptions, pMode));

	}

	public static WDBooleen arbreAjoute(WDObjet pArbre, String pLibelle,
			int pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			int pMode,
			String pOptions)
	{

		// Full form with both ints; each must be 7, and the selected image, options and mode
		// remain.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[4]));

		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[4]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.ajouterNoeud(pLibelle, "", "", pImageSelect, pOptions, pMode));

	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle)
	{
		// English alias that only delegates. Error messages therefore still use the strings[4]
		// label chosen inside arbreAjoute.
		return arbreAjoute(pArbre, pLibelle);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, String pIdentifiant)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, int pIdentifiant)
	{
		// The int parameter makes Java pick the int overload of arbreAjoute, so the 7 check still
		// applies through this alias.
		return arbreAjoute(pArbre, pLibelle, pIdentifiant);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, String pIdentifiant, String pImageNonSelect)
	{
		// Reaches the overload that sets the two programmatic flags on the tree before adding.
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, String pIdentifiant, int pImageNonSelect)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, int pIdentifiant, String pImageNonSelect)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, int pIdentifiant, int pImageNonSelect)
	{
		// Both ints are passed on, and arbreAjoute rejects any pair other than (7, 7).
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, String pIdentifiant, String pImageNonSelect,
			String pImageSelect)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, String pIdentifiant, int pImageNonSelect,
			String pImageSelect)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, int pIdentifiant, String pImageNonSelect,
			String pImageSelect)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, int pIdentifiant, int pImageNonSelect,
			String pImageSelect)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, String pIdentifiant, String pImageNonSelect,
			String pImageSelect, int pMode)
	{
		// Mode is passed in public order; the mode/options swap happens only in arbreAjoute.
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect, pMode);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, String pIdentifiant, int pImageNonSelect,
			String pImageSelect, int pMode)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect, pMode);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, int pIdentifiant, String pImageNonSelect,
			String pImageSelect, int pMode)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect, pMode);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, int pIdentifiant, int pImageNonSelect,
			String pImageSelect, int pMode)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect, pMode);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, String pIdentifiant, String pImageNonSelect,
			String pImageSelect, int pMode, String pOptions)
	{
		// The delegate reorders options and mode when it calls ajouterNoeud.
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect, pMode, pOptions);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, String pIdentifiant, int pImageNonSelect,
			String pImageSelect, int pMode, String pOptions)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect, pMode, pOptions);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, int pIdentifiant, String pImageNonSelect,
			String pImageSelect, int pMode, String pOptions)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect, pMode, pOptions);
	}

	public static WDBooleen treeAdd(WDObjet pArbre, String pLibelle, int pIdentifiant, int pImageNonSelect,
			String pImageSelect, int pMode, String pOptions)
	{
		return arbreAjoute(pArbre, pLibelle, pIdentifiant, pImageNonSelect, pImageSelect, pMode, pOptions);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Copie un élément de l'arbre vers un autre élément.
	//
	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreCopieElement(WDObjet pArbre, String pIdentiCopie, String pIdentiDest, int pPos)
	{
		// Copy with an explicit pPos, forwarded unchanged to copierNoeud; strings[13] labels both
		// resolution and copy errors.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[13]));

		try {
			// The trailing true tells the copy apart from the move: arbreDeplaceElement calls the
			// same copierNoeud with false.
			return new WDBooleen(arbre.copierNoeud(pIdentiCopie, pIdentiDest, pPos, true));
		}
		catch (WDException e) {
			// A WDException from copierNoeud is not propagated. It is reported through
			// lancerErreur, with the header formatted with this function's label and followed by
			// the exception's own message.
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[13]))
					+ "\n"
					+ e.getMessage());
			// The method returns false explicitly after the report, so a failed copy yields a
			// WDBooleen.
			return new WDBooleen(false);
		}
	}

	public static WDBooleen arbreCopieElement(WDObjet pArbre, String pIdentiCopie, String pIdentiDest)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[13]));

		try {
			// Without a position argument, 0 is passed to copierNoeud.
			return new WDBooleen(arbre.copierNoeud(pIdentiCopie, pIdentiDest, 0, true));
		}
		catch (WDException e) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[13]))
					+ "\n"
					+ e.getMessage());
			return new WDBooleen(false);
		}
	}

	public static WDBooleen treeCopyItem(WDObjet pArbre, String pIdentiCopie, String pIdentiDest, int pPos)
	{
		// English alias; Java overload resolution on the argument count selects the four- or
		// three-argument copy.
		return arbreCopieElement(pArbre, pIdentiCopie, pIdentiDest, pPos);
	}

	public static WDBooleen treeCopyItem(WDObjet pArbre, String pIdentiCopie, String pIdentiDest)
	{
		return arbreCopieElement(pArbre, pIdentiCopie, pIdentiDest);
	}

	// Déplacement : copie sans conservation de l'élément source
	public static WDBooleen arbreDeplaceElement(WDObjet pArbre, String pIdentiCopie, String pIdentiDest, int pPos)
	{
		// Uses strings[12] as its label, distinct from the copy's strings[13].
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[12]));

		try {
			// Same copierNoeud call as the copy, except that the last argument is false.
			return new WDBooleen(arbre.copierNoeud(pIdentiCopie, pIdentiDest, pPos, false));
		}
		catch (WDException e) {
			// Unlike the copy, a WDException here produces no report: the caller only receives
			// false and cannot tell why the move failed.
			return new WDBooleen(false);
		}
	}

	public static WDBooleen arbreDeplaceElement(WDObjet pArbre, String pIdentiCopie, String pIdentiDest)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[12]));

		try {
			// When the position is omitted it defaults to 0, as in the copy.
			return new WDBooleen(arbre.copierNoeud(pIdentiCopie, pIdentiDest, 0, false));
		}
		catch (WDException e) {
			return new WDBooleen(false);
		}
	}

	public static WDBooleen treeMoveItem(WDObjet pArbre, String pIdentiCopie, String pIdentiDest, int pPos)
	{
		// English alias for the positioned move.
		return arbreDeplaceElement(pArbre, pIdentiCopie, pIdentiDest, pPos);
	}

	public static WDBooleen treeMoveItem(WDObjet pArbre, String pIdentiCopie, String pIdentiDest)
	{
		return arbreDeplaceElement(pArbre, pIdentiCopie, pIdentiDest);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Déroule l'élément dont l'identifiant est passé en paramètre.
	//
	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreDeroule(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[7]));
		// Wraps the boolean returned by deroulerNoeud for the node named by pIdentifiant.
		return new WDBooleen(arbre.deroulerNoeud(pIdentifiant));
	}

	public static WDBooleen treeExpand(WDObjet pArbre, String pIdentifiant)
	{
		return arbreDeroule(pArbre, pIdentifiant);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Déroule tous les éléments d'une arborescence
	//
	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreDerouleTout(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[9]));

		// deroulerTout receives the caller's identifier unchanged; strings[9] labels errors.
		return new WDBooleen(arbre.deroulerTout(pIdentifiant));
	}

	public static WDBooleen arbreDerouleTout(WDObjet pArbre)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[9]));

		// The one-argument form passes an empty string to deroulerTout, whereas arbreOccurrence
		// passes null in its own no-identifier form.
		return new WDBooleen(arbre.deroulerTout(""));
	}

	public static WDBooleen treeExpandAll(WDObjet pArbre, String pIdentifiant)
	{
		return arbreDerouleTout(pArbre, pIdentifiant);
	}

	public static WDBooleen treeExpandAll(WDObjet pArbre)
	{
		return arbreDerouleTout(pArbre);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Enroule l'élément dont l'identifiant est passé en paramètre.
	//
	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreEnroule(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[18]));

		// Wraps enroulerNoeud's boolean for the given identifier; strings[18] labels errors.
		return new WDBooleen(arbre.enroulerNoeud(pIdentifiant));
	}

	public static WDBooleen treeCollapse(WDObjet pArbre, String pIdentifiant)
	{
		return arbreEnroule(pArbre, pIdentifiant);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// enroule tous les éléments d'une arborescence
	//
	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreEnrouleTout(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[16]));
		// enroulerTout receives the caller's identifier; strings[16] labels errors.
		return new WDBooleen(arbre.enroulerTout(pIdentifiant));
	}

	public static WDBooleen arbreEnrouleTout(WDObjet pArbre)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[16]));
		// The one-argument form passes an empty string to enroulerTout, mirroring
		// arbreDerouleTout.
		return new WDBooleen(arbre.enroulerTout(""));
	}

	public static WDBooleen treeCollapseAll(WDObjet pArbre, String pIdentifiant)
	{
		return arbreEnrouleTout(pArbre, pIdentifiant);
	}

	public static WDBooleen treeCollapseAll(WDObjet pArbre)
	{
		return arbreEnrouleTout(pArbre);
	}

	public static WDEntier arbreEtat(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[15]));
		// Returns getEtatNoeud's integer for the identifier as a WDEntier; this class does not
		// interpret the value.
		return new WDEntier(arbre.getEtatNoeud(pIdentifiant));
	}

	public static WDEntier treeStatus(WDObjet pArbre, String pIdentifiant)
	{
		return arbreEtat(pArbre, pIdentifiant);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Cette fonction permet de positionner un nouvel élément dans un arbre d'éléments.
	//
	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));

		// insererNoeud takes element, reference, identifier, unselected image, selected image,
		// options, then mode. Without a mode argument this family passes 6, whereas the add family
		// passes 0.
		return new WDBooleen(arbre.insererNoeud(pElement, pReference, "", "", "", "", 6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// The identifier is forwarded, and images and options stay empty with mode 6.
		return new WDBooleen(arbre.insererNoeud(pElement, pReference, pIdentifiant, "", "", "", 6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// The int must be 7; failures use the insert label strings[1] both in getArbre and in the
		// header.
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// The identifier slot gets an empty string, giving the same call as the three-argument
		// insert.
		return new WDBooleen(arbre.insererNoeud(pElement, pReference, "", "", "", "", 6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			String pImageNonSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Identifier and unselected image are forwarded; the selected image and options are empty.
		return new WDBooleen(arbre.insererNoeud(pElement, pReference, pIdentifiant, pImageNonSelect, "", "", 6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			String pImageNonSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Int identifier with a text image: the image is kept and the identifier slot is emptied.
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement, pReference, "", pImageNonSelect, "", "", 6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			int pImageNonSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Only the unselected image is an int; after the check it becomes an empty string while
		// the identifier is kept.
		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement, pReference, pIdentifiant, "", "", "", 6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			int pImageNonSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Either int differing from 7 triggers the error, because the tests are joined with OR.
		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement, pReference, "", "", "", "", 6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			String pImageNonSelect,
			String pImageSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Identifier and both images are forwarded, options are empty, and mode keeps the default
		// 6.
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				pIdentifiant,
				pImageNonSelect,
				pImageSelect,
				"",
				6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			String pImageNonSelect,
			String pImageSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Int identifier check; both images are forwarded afterwards.
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				"",
				pImageNonSelect,
				pImageSelect,
				"",
				6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			int pImageNonSelect,
			String pImageSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Int unselected-image check; the identifier and selected image survive.
		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				pIdentifiant,
				"",
				pImageSelect,
				"",
				6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			int pImageNonSelect,
			String pImageSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Both ints must be 7, and only the selected image carries caller data into insererNoeud.
		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				"",
				"",
				pImageSelect,
				"",
				6));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			int pMode)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// First insert overload that replaces the default mode 6 with the caller's pMode.
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				pIdentifiant,
				pImageNonSelect,
				pImageSelect,
				"",
				pMode));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			int pMode)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Mode variant with an int identifier; the identifier slot is emptied after the check.
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				"",
				pImageNonSelect,
				pImageSelect,
				"",
				pMode));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			int pMode)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Mode variant with an int unselected image; that slot becomes empty.
		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				pIdentifiant,
				"",
				pImageSelect,
				"",
				pMode));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			int pMode)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Mode variant with both ints; both must be 7.
		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				"",
				"",
				pImageSelect,
				"",
				pMode));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			int pMode,
			String pOptions)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Full form: pOptions is passed sixth and pMode seventh, the reverse of the public
		// parameter order.
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				pIdentifiant,
				pImageNonSelect,
				pImageSelect,
				pOptions,
				pMode));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			int pMode,
			String pOptions)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Full form with an int identifier; options and mode are still forwarded.
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				"",
				pImageNonSelect,
				pImageSelect,
				pOptions,
				pMode));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			int pMode,
			String pOptions)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Full form with an int unselected image, emptied after the check.
		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				pIdentifiant,
				"",
				pImageSelect,
				pOptions,
				pMode));
	}

	public static WDBooleen arbreInsere(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			int pMode,
			String pOptions)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[1]));
		// Full form with both ints; only the element, reference, selected image, options and mode
		// reach insererNoeud.
		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[1]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.insererNoeud(pElement,
				pReference,
				"",
				"",
				pImageSelect,
				pOptions,
				pMode));
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference)
	{
		// English alias; errors use the insert label chosen inside arbreInsere.
		return arbreInsere(pArbre, pElement, pReference);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, String pIdentifiant)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, int pIdentifiant)
	{
		// The int argument selects the int overload of arbreInsere, so the 7 check applies.
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			String pImageNonSelect)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			String pImageNonSelect)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			int pImageNonSelect)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			int pImageNonSelect)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			String pImageNonSelect, String pImageSelect)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			String pImageNonSelect, String pImageSelect)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			int pImageNonSelect, String pImageSelect)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			int pImageNonSelect, String pImageSelect)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			String pImageNonSelect, String pImageSelect, int pMode)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pMode);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			String pImageNonSelect, String pImageSelect, int pMode)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pMode);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			int pImageNonSelect, String pImageSelect, int pMode)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pMode);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			int pImageNonSelect, String pImageSelect, int pMode)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pMode);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			String pImageNonSelect, String pImageSelect, int pMode, String pOptions)
	{
		// Options and mode are passed in public order; arbreInsere swaps them for insererNoeud.
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pMode, pOptions);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			String pImageNonSelect, String pImageSelect, int pMode, String pOptions)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pMode, pOptions);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			int pImageNonSelect, String pImageSelect, int pMode, String pOptions)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pMode, pOptions);
	}

	public static WDBooleen treeInsert(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			int pImageNonSelect, String pImageSelect, int pMode, String pOptions)
	{
		return arbreInsere(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pMode, pOptions);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Cette fonction permet de modifier un élément d'un arbre.
	//
	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		// modifierNoeud has no mode parameter and takes six strings: element, reference,
		// identifier, unselected image, selected image, options. With only two arguments the last
		// four are empty.
		return new WDBooleen(arbre.modifierNoeud(pElement, pReference, "", "", "", ""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant)
	{

		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		// Only the identifier is added to the minimal call; strings[8] labels errors.
		return new WDBooleen(arbre.modifierNoeud(pElement, pReference, pIdentifiant, "", "", ""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		// As elsewhere, the int stands in for the identifier and must be 7.
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// The identifier slot is emptied, so the call matches the two-argument form.
		return new WDBooleen(arbre.modifierNoeud(pElement, pReference, "", "", "", ""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			String pImageNonSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		// Identifier and unselected image are forwarded; the selected image and options are empty.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				pIdentifiant,
				pImageNonSelect,
				"",
				""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			String pImageNonSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// Int identifier replaced by an empty string; the image is kept.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				"",
				pImageNonSelect,
				"",
				""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			int pImageNonSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// Int unselected image replaced by an empty string; the identifier is kept.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				pIdentifiant,
				"",
				"",
				""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			int pImageNonSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		// Both ints must be 7, and the call then passes empty strings in all four trailing slots.
		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				"",
				"",
				"",
				""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			String pImageNonSelect,
			String pImageSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		// Identifier and both images are forwarded with empty options.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				pIdentifiant,
				pImageNonSelect,
				pImageSelect,
				""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			String pImageNonSelect,
			String pImageSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// Int identifier variant: both images are kept and the identifier is emptied.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				"",
				pImageNonSelect,
				pImageSelect,
				""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			int pImageNonSelect,
			String pImageSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// Int unselected-image variant: the identifier and selected image are kept.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				pIdentifiant,
				"",
				pImageSelect,
				""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			int pImageNonSelect,
			String pImageSelect)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// Both-int variant: only the selected image is forwarded among the optional values.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				"",
				"",
				pImageSelect,
				""));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			String pOptions)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		// Full form: every string is forwarded in order, and no reordering is needed because there
		// is no mode.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				pIdentifiant,
				pImageNonSelect,
				pImageSelect,
				pOptions));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			String pImageNonSelect,
			String pImageSelect,
			String pOptions)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		if (pIdentifiant != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// Full form with an int identifier; options are still forwarded.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				"",
				pImageNonSelect,
				pImageSelect,
				pOptions));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			String pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			String pOptions)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		if (pImageNonSelect != 7)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// Full form with an int unselected image, emptied after the check.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				pIdentifiant,
				"",
				pImageSelect,
				pOptions));
	}

	public static WDBooleen arbreModifie(WDObjet pArbre, String pElement, String pReference,
			int pIdentifiant,
			int pImageNonSelect,
			String pImageSelect,
			String pOptions)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[8]));
		if ((pImageNonSelect != 7) || (pIdentifiant != 7))
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[8]))
					+ "\n"
					+ WDMSG.getFormattedMessage(strings[2]));
		// Full form with both ints; the selected image and options remain.
		return new WDBooleen(arbre.modifierNoeud(pElement,
				pReference,
				"",
				"",
				pImageSelect,
				pOptions));
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference)
	{
		// English alias; errors use strings[8] from arbreModifie.
		return arbreModifie(pArbre, pElement, pReference);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, String pIdentifiant)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, int pIdentifiant)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			String pImageNonSelect)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			String pImageNonSelect)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			int pImageNonSelect)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			int pImageNonSelect)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			String pImageNonSelect, String pImageSelect)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			String pImageNonSelect, String pImageSelect)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			int pImageNonSelect, String pImageSelect)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			int pImageNonSelect, String pImageSelect)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			String pImageNonSelect, String pImageSelect, String pOptions)
	{
		// Options are forwarded as the last argument, matching modifierNoeud's order.
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pOptions);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			String pImageNonSelect, String pImageSelect, String pOptions)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pOptions);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, String pIdentifiant,
			int pImageNonSelect, String pImageSelect, String pOptions)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pOptions);
	}

	public static WDBooleen treeModify(WDObjet pArbre, String pElement, String pReference, int pIdentifiant,
			int pImageNonSelect, String pImageSelect, String pOptions)
	{
		return arbreModifie(pArbre, pElement, pReference, pIdentifiant, pImageNonSelect, pImageSelect, pOptions);
	}

	public static WDEntier arbreOccurrence(WDObjet pArbre)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[14]));
		// Counts with a null identifier and non-recursive mode; the result of getNbFils is wrapped
		// in a WDEntier.
		return new WDEntier(arbre.getNbFils(null, false));
	}

	public static WDEntier arbreOccurrence(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[14]));
		// Counts the children of the given identifier, non-recursively.
		return new WDEntier(arbre.getNbFils(pIdentifiant, false));
	}

	public static WDEntier arbreOccurrence(WDObjet pArbre, String pIdentifiant,
			int pRecursif)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[14]));
		// Any non-zero value counts recursively: 0 selects false, while 1, 2 or -1 all select
		// true.
		if (pRecursif == 0)
			return new WDEntier(arbre.getNbFils(pIdentifiant, false));
		else
			return new WDEntier(arbre.getNbFils(pIdentifiant, true));
	}

	public static WDEntier treeCount(WDObjet pArbre)
	{
		// English alias for the whole-tree count.
		return arbreOccurrence(pArbre);
	}

	public static WDEntier treeCount(WDObjet pArbre, String pIdentifiant)
	{
		return arbreOccurrence(pArbre, pIdentifiant);
	}

	public static WDEntier treeCount(WDObjet pArbre, String pIdentifiant, int pRecursif)
	{
		// English alias; pRecursif keeps the zero versus non-zero rule.
		return arbreOccurrence(pArbre, pIdentifiant, pRecursif);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Cette fonction permet de connaître la position d'un élément dans un arbre.
	//
	//////////////////////////////////////////////////////////////////////////

	public static WDChaine arbrePosition(WDObjet pArbre)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[19]));
		// Without an element argument, getPosition is called with false.
		return new WDChaine(arbre.getPosition(false));
	}

	public static WDChaine arbrePosition(WDObjet pArbre, WDObjet pElement)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[19]));

		// The element's value picks the getPosition overload. A numeric value is converted with
		// getBoolean and passed as a flag; any other value is read with getString and passed as
		// text.
		if (pElement.getValeur().isNumerique())
			return new WDChaine(arbre.getPosition(pElement.getBoolean()));
		else
			return new WDChaine(arbre.getPosition(pElement.getString()));
	}

	public static WDChaine treePosition(WDObjet pArbre)
	{
		return arbrePosition(pArbre);
	}

	public static WDChaine treePosition(WDObjet pArbre, WDObjet pElement)
	{
		return arbrePosition(pArbre, pElement);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////

	public static WDChaine arbreRecupereFils(WDObjet pArbre, String pIdentifiant, int pPosition)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[6]));
		// getFilsSuivant receives the parent identifier and pPosition unchanged; its string result
		// is wrapped in a WDChaine.
		return new WDChaine(arbre.getFilsSuivant(pIdentifiant, pPosition));
	}

	public static WDChaine treeGiveChild(WDObjet pArbre, String pIdentifiant, int pPosition)
	{
		return arbreRecupereFils(pArbre, pIdentifiant, pPosition);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDChaine arbreRecupereIdentifiant(WDObjet pArbre, String pLibelle)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[10]));
		// Looks up the identifier for the label pLibelle through getIdentifiant; strings[10]
		// labels errors.
		return new WDChaine(arbre.getIdentifiant(pLibelle));
	}

	public static WDChaine treeIdentifier(WDObjet pArbre, String pLibelle)
	{
		// This English form repeats the body instead of delegating; it uses the same label and the
		// same call, so the two behave alike.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[10]));
		return new WDChaine(arbre.getIdentifiant(pLibelle));
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDChaine arbreSelect(WDObjet pArbre)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[5]));
		// The no-argument form passes false to getNoeudSelectionne.
		return new WDChaine(arbre.getNoeudSelectionne(false));
	}

	public static WDChaine arbreSelect(WDObjet pArbre, boolean pBRenvoyerNomElement)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[5]));
		// The caller's flag is forwarded to getNoeudSelectionne unchanged.
		return new WDChaine(arbre.getNoeudSelectionne(pBRenvoyerNomElement));
	}

	public static WDChaine treeSelect(WDObjet pArbre)
	{
		// English alias only for the no-argument form, so it always passes false.
		return arbreSelect(pArbre);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreSelectPlus(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[17]));
		// Wraps selectionnerNoeud's boolean for the identifier; strings[17] labels errors.
		return new WDBooleen(arbre.selectionnerNoeud(pIdentifiant));
	}

	public static WDBooleen treeSelectPlus(WDObjet pArbre, String pIdentifiant)
	{
		return arbreSelectPlus(pArbre, pIdentifiant);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreSupprime(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[28]));
		// Deletes through supprimerNoeud; strings[28] labels errors.
		return new WDBooleen(arbre.supprimerNoeud(pIdentifiant));
	}

	public static WDBooleen treeDelete(WDObjet pArbre, String pIdentifiant)
	{
		return arbreSupprime(pArbre, pIdentifiant);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreSupprimeTout(WDObjet pArbre)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[31]));
		// supprimerTout takes no argument, so the tree is the only input; strings[31] labels
		// errors.
		return new WDBooleen(arbre.supprimerTout());
	}

	public static WDBooleen treeDeleteAll(WDObjet pArbre)
	{
		return arbreSupprimeTout(pArbre);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreSupprimeFils(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[20]));
		// supprimerFils receives the identifier; strings[20] labels errors.
		return new WDBooleen(arbre.supprimerFils(pIdentifiant));
	}

	public static WDBooleen treeDeleteChild(WDObjet pArbre, String pIdentifiant)
	{
		return arbreSupprimeFils(pArbre, pIdentifiant);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDEntier arbreTypeElement(WDObjet pArbre, String pIdentifiant)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[21]));
		// Wraps getTypeNoeud's integer for the identifier; strings[21] labels errors.
		return new WDEntier(arbre.getTypeNoeud(pIdentifiant));
	}

	public static WDEntier treeTypeItem(WDObjet pArbre, String pIdentifiant)
	{
		return arbreTypeElement(pArbre, pIdentifiant);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDBooleen arbreTrie(WDObjet pArbre, String pIdentifiant, int pType)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[3]));
		// Identifier and sort type go to trierArbre as given; strings[3] labels errors.
		return new WDBooleen(arbre.trierArbre(pIdentifiant, pType));
	}

	public static WDBooleen arbreTrie(WDObjet pArbre, WDObjet pType)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[3]));
		// One argument covers two cases. A numeric, non-null value is used as the sort type over a
		// null identifier; otherwise the value's string becomes the identifier and the type
		// defaults to 8. For example, a text value "n1" becomes trierArbre("n1", 8), and 3 becomes
		// trierArbre(null, 3).
		if (pType.getValeur().isNumerique() && !pType.isNull())
			return new WDBooleen(arbre.trierArbre(null, pType.getInt()));
		else
			return new WDBooleen(arbre.trierArbre(pType.getString(), 8));
	}

	public static WDBooleen arbreTrie(WDObjet pArbre)
	{
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[3]));
		// The no-argument form uses a null identifier with type 8, the same default as the text
		// branch above.
		return new WDBooleen(arbre.trierArbre(null, 8));
	}

	public static WDBooleen treeSort(WDObjet pArbre, String pIdentifiant, int pType)
	{
		return arbreTrie(pArbre, pIdentifiant, pType);
	}

	public static WDBooleen treeSort(WDObjet pArbre, WDObjet pType)
	{
		return arbreTrie(pArbre, pType);
	}

	public static WDBooleen treeSort(WDObjet pArbre)
	{
		return arbreTrie(pArbre);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDChaine arbreId(String pIdentifiant)
	{
		// A null identifier becomes an empty string, so the result is then just two delimiters
		// with nothing between them.
		if (pIdentifiant == null)
			pIdentifiant = "";
		// Concatenation wraps the identifier in SYNT_ESC_ID: for "abc" the result is delimiter,
		// "abc", delimiter.
		return new WDChaine(SYNT_ESC_ID + pIdentifiant + SYNT_ESC_ID);
	}

	public static WDChaine treeId(String pIdentifiant)
	{
		// English alias; the null handling is inherited from arbreId.
		return arbreId(pIdentifiant);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDChaine arbreCherche(WDObjet pArbre, String pTexte, WDObjet pElement, int pMode)
	{
		// Search uses strings[29] as its label for resolution and for the empty-start error.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[29]));

		// sName stays null unless a usable starting element is supplied, and null reaches
		// _arbreCherche unchanged.
		String sName = null;
		// A Java null and a WDObjet whose isNull is true are both treated as "no starting
		// element".
		if ((pElement != null) && !pElement.isNull())
		{
			sName = pElement.getString();
			// An element that is present but converts to an empty string is reported with the
			// strings[30] detail, instead of being treated as absent.
			if (sName.equals(""))
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[29]))
						+ "\n"
						+ WDMSG.getFormattedMessage(strings[30]));
		}

		// The name, text and mode go to _arbreCherche in that order, which differs from the public
		// parameter order.
		return new WDChaine(arbre._arbreCherche(sName, pTexte, pMode));
	}

	public static WDChaine arbreCherche(WDObjet pArbre, String pTexte, WDObjet pElement)
	{
		// Without a mode argument, 27 is passed.
		return arbreCherche(pArbre, pTexte, pElement, 27);
	}

	public static WDChaine arbreCherche(WDObjet pArbre, String pTexte)
	{
		// WDObjet.NULL is passed as the element, together with the default mode 27.
		return arbreCherche(pArbre, pTexte, WDObjet.NULL, 27);
	}

	//////////////////////////////////////////////////////////////////////////

	public static WDEntier arbreListeFils(WDObjet pArbre, WDObjet pNoeud,
			IWDElement pChaineRef, WDObjet pValeur, boolean pRecursif)
	{
		// Lists children under strings[11]; the count comes back as a WDEntier.
		WDArbre arbre = getArbre(pArbre, WDMSG.getMessage(strings[11]));

		// iNoeud stays null when no node is supplied.
		String iNoeud = null;
		if ((pNoeud != null) && !pNoeud.isNull())
		{
			iNoeud = pNoeud.getString();
			// An empty node string returns 0 at once, without calling the tree and without any
			// error report, unlike arbreCherche.
			if (iNoeud.equals(""))
				return new WDEntier(0);
		}

		// pChaineRef is converted with toString before the call; pValeur may be null when the
		// three-argument overload is used.
		return new WDEntier(arbre._arbreListeFils(iNoeud, pChaineRef
				.toString(),
				pValeur,
				pRecursif));
	}

	//appeler avec false

	public static WDEntier arbreListeFils(WDObjet pArbre, WDObjet pNoeud,
			IWDElement pChaineRef, WDObjet pValeur)
	{
		return arbreListeFils(pArbre, pNoeud, pChaineRef, pValeur, false);
	}

	//appelé avec null, false

	public static WDEntier arbreListeFils(WDObjet pArbre, WDObjet pNoeud,
			IWDElement pChaineRef)
	{
		// The null pValeur reaches _arbreListeFils unchanged.
		return arbreListeFils(pArbre, pNoeud, pChaineRef, null, false);
	}

	/**
	 * Turns the first argument of every public method into a WDArbre. A string resolves either to
	 * the current object or to a tree found by name. fctName is used only in error headers, so
	 * each caller's failures carry its own label.
	 */
	private static WDArbre getArbre(WDObjet pArbre, String fctName)
	{
		// /////////////////////////////////
		// Objet "Arbre"
		// /////////////////////////////////
		WDArbre arbre = null;
		// A local copy is used so the lookup can replace it without touching the caller's
		// parameter.
		WDObjet pObjet = pArbre;

		// A null argument is treated as an empty string, so it resolves to the current object.
		if (pObjet == null)
			pObjet = new WDChaine("");
		// Référence ByName
		if (pObjet.isChaine())
		{
			// The cast is guarded by the isChaine test just above.
			WDChaine pWDS = (WDChaine) pObjet; // Identifiant WD de l'objet
			if (pWDS.getString().equals("")) // chaîne vide : objet en cours
			{
				// The current object comes from the call context held by WDAppelContexte.
				pObjet = WDAppelContexte.getContexte().getObjetEnCours();
			}
			else {
				// A non-empty string is looked up by name through WDAPIJava.trouverArbre.
				pObjet = WDAPIJava.trouverArbre(pWDS.getString());
			}
			// Objet introuvable
			if (pObjet == null)
			{
				// The report joins three lines: the header with fctName, strings[24] with an empty
				// argument, and strings[23] with the name that was looked up.
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], fctName)
						+ "\n"
						+ WDMSG.getMessageWithArg(strings[24],
								"")
						+ "\n"
						+ WDMSG.getMessageWithArg(strings[23], pWDS.getString()));
			}
		}

		// arbre is assigned only in this branch, so every other path leaves it null.
		if (pObjet.isArbre())
			arbre = (WDArbre) pObjet;
		else if (pObjet.isObjetAPCode())
		{
			// An object flagged by isObjetAPCode gets its own message, built from the object's
			// name and the title from strings[22].
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], fctName)
					+ "\n"
					+ WDMSG.getMessageWith2Args(strings[25],
							pObjet.getNom().getString(),
							WDMSG.getFormattedTitle(strings[22])));
		}
		// Type incorrect
		else WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], fctName)
				+ "\n"
				+ WDMSG.getMessageWithArg(strings[24], "")
				+ "\n"
				+ WDMSG.getMessageWith2Args(strings[27],
						pObjet.getNomType(),
						WDMSG.getFormattedTitle(strings[26])));

		// The result is non-null only when the resolved object passed isArbre.
		return arbre;
	}

	// Déchiffrement des chaînes par XOR avec une clé de 5 caractères
	private static String decodeChars(char[] chars)
	{
		// Decodes each character in place with a key of five constants chosen by position.
		int i;
		int length = chars.length;
		for (i = 0; i < length; ++i)
		{
			int c;
			// The key repeats every five characters: indexes 0, 5 and 10 use the first constant,
			// while index 7 uses the third because 7 % 5 = 2.
			switch (i % 5)
			{
			case 0:
				c = 0x37;
				break;
			case 1:
				c = 0x3c;
				break;
			case 2:
				c = 0x3;
				break;
			case 3:
				c = 0x1f;
				break;
			default:
				c = 0x1c;
				break;
			}
			// XOR is applied directly to the array it received. toCharArray always supplies a
			// fresh copy, so the string literals themselves are not altered.
			chars[i] ^= c;
		}
		// Interning makes equal decoded texts share one instance, as with entries 22 and 26 of
		// strings.
		return new String(chars).intern();
	}

	private static char[] toCharArray(String s)
	{
		// String.toCharArray returns a new array, which is what lets decodeChars modify it freely.
		char[] chars = s.toCharArray();
		// Only one-character inputs get an extra XOR with 28 before decoding. In this class that
		// applies only to the SYNT_ESC_ID literal, since every entry of strings is longer.
		if (chars.length == 1)
			chars[0] ^= 28;
		return chars;
	}
}
