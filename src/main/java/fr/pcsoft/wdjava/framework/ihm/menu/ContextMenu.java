/*
 * Builds the right-click popup shown over a text component of a WDChamp, with Open, Save, Print
 * and Copy items, a Select All item, and a leading default item. Item labels come from WDMSG,
 * using message keys rebuilt at class load by decodeString. All items except the default one share
 * a single ContextMenuActionListener. The default item instead gets its behaviour from a
 * DefaultItemAction. Package-level static accessors let other classes in this package reach the
 * text component and each item through a menu instance.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.bordure.BordureThemeXP;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class ContextMenu extends JPopupMenu implements Menu {
	private JMenuItem itemDefault;

	private JMenuItem itemOpen;

	private JMenuItem itemSave;

	private JMenuItem itemPrint;

	private JMenuItem itemCopy;

	private JMenuItem itemSelectAll;

	/**
	 * The owner's parent window decides whether the XP border and XP-styled items are used.
	 */
	WDChamp ownerComponent;

	private JTextComponent textComponent;

	/**
	 * Read once per menu and applied to every item.
	 */
	private Font font = WDAPIJava.getDefaultFont();

	/**
	 * Message keys are built once at class load, and their order differs from menu order: index 5
	 * is the default item, 1 Open, 3 Save, 0 Print, 4 Copy, 2 Select All.
	 */
	private static String[] labels = {decodeString(toXorChars(")*lv:-\"rq,)*p")), decodeString(toXorChars(")*lv:+:tq,6")),
			decodeString(toXorChars(")*lv:0 ww:7*nf&0&mm+!=")), decodeString(toXorChars(")*lv:!!pf\"-<vq 6")),
			decodeString(toXorChars(")*lv:' rj 6")), decodeString(toXorChars(")*lv:%!lv)!="))};

	public ContextMenu(WDChamp prOwner, final JTextComponent prTextComponent) {
		super();
		boolean bAvecThemeXP = false;

		ownerComponent = prOwner;
		// With no parent window the XP theme stays off and the default border is kept.
		if (ownerComponent.getFenetreMere() != null) {
			bAvecThemeXP = ownerComponent.getFenetreMere().isThemeXPMenu();
			if (bAvecThemeXP) {
				setBorder(new BordureThemeXP());
			}
		}
		textComponent = prTextComponent;

		// Receives this menu so it can tell which item fired through the static accessors.
		final ContextMenuActionListener defaultActionListener = new ContextMenuActionListener(this);

		itemDefault = new WDMenuItemSysteme(WDMSG.getFormattedError(labels[5]),
				bAvecThemeXP);
		itemDefault.setFont(font);
		this.add(itemDefault);

		addSeparator();

		itemOpen = new WDMenuItemSysteme(WDMSG.getFormattedError(labels[1]),
				IconCache.getOpenIcon(), bAvecThemeXP);
		itemOpen.setFont(font);
		itemOpen.addActionListener(defaultActionListener);
		this.add(itemOpen);

		itemSave = new WDMenuItemSysteme(WDMSG.getFormattedError(labels[3]),
				IconCache.getSaveIcon(), bAvecThemeXP);
		itemSave.setFont(font);
		itemSave.addActionListener(defaultActionListener);
		this.add(itemSave);

		itemPrint = new WDMenuItemSysteme(WDMSG.getFormattedError(labels[0]),
				IconCache.getPrintIcon(), bAvecThemeXP);
		itemPrint.setFont(font);
		itemPrint.addActionListener(defaultActionListener);
		this.add(itemPrint);

		itemCopy = new WDMenuItemSysteme(WDMSG.getFormattedError(labels[4]),
				bAvecThemeXP);
		itemCopy.setFont(font);
		itemCopy.addActionListener(defaultActionListener);
		this.add(itemCopy);

		addSeparator();

		itemSelectAll = new WDMenuItemSysteme(WDMSG.getFormattedError(labels[2]),
				bAvecThemeXP);
		itemSelectAll.setFont(font);
		itemSelectAll.addActionListener(defaultActionListener);
		this.add(itemSelectAll);

		// Uses the same key as the default item's label; setAction also reconfigures the item from
		// this action's properties.
		DefaultItemAction defaultAction = new DefaultItemAction(this, WDMSG.getFormattedError(labels[5]));
		itemDefault.setAction(defaultAction);

		this
				.addPopupMenuListener(new ContextMenuPopupListener(this));

	}

	public void afficherMenuContextuel(MouseEvent prEv) {
		// The text component takes focus before showing, and the popup itself refuses focus
		// through isFocusable, so the component keeps it.
		if (!textComponent.hasFocus()) {
			textComponent.grabFocus();
		}
		show(prEv.getComponent(), prEv.getX(), prEv.getY());
	}

	public String getNomMenu() {
		return "";
	}

	public boolean isFocusable() {
		return false;
	}

	/**
	 * Static and package-private, so only classes in this package can read these private fields.
	 */
	static JTextComponent getTextComponent(ContextMenu menu){
		return menu.textComponent;
	}
	static JMenuItem getDefaultItem(ContextMenu menu) {
		return menu.itemDefault;
	}

	static JMenuItem getOpenItem(ContextMenu menu) {
		return menu.itemOpen;
	}

	static JMenuItem getSaveItem(ContextMenu menu) {
		return menu.itemSave;
	}

	static JMenuItem getCopyItem(ContextMenu menu) {
		return menu.itemCopy;
	}

	static JMenuItem getSelectAllItem(ContextMenu menu) {
		return menu.itemSelectAll;
	}

	static JMenuItem getPrintItem(ContextMenu menu) {
		return menu.itemPrint;
	}
	/**
	 * Only a one-character string is changed, by XOR with 0x65; longer strings pass through
	 * unchanged.
	 */
	private static char[] toXorChars(String labelSrc)
	{
		char[] labelTar = labelSrc.toCharArray();
		if (labelTar.length == 1)
		{
			labelTar[0] = (char) (labelTar[0] ^ 0x65);
		}
		return labelTar;
	}
	/**
	 * XORs each char in place with a key picked by index mod 5, so index 5 reuses the key of index
	 * 0; the result is interned.
	 */
	private static String decodeString(char[] xorLabel)
	{
		for (int i = 0, len = xorLabel.length; i < len; i++) xorLabel[i] = (char) (xorLabel[i] ^ switch(i%5) {
			case 0: yield 100;
			case 1: yield 111;
			case 2: yield 34;
			case 3: yield 35;
			default: yield 101;
		});
		return (new String(xorLabel)).intern();
	}

}
