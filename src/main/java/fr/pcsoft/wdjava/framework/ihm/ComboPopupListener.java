package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.combo.ComboItem;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class ComboPopupListener implements PopupMenuListener {

	private final WDComboFichier combo;

	ComboPopupListener(WDComboFichier combo) {
		this.combo = combo;
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent evt) {
		// Rien
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
		// on ne fait rien là
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
		if (!WDComboFichier.estValide(this.combo)) {
			return;
		}
		try {
			this.combo.setSelectionParProgrammation(true);
			Object sItemEnCours = (this.combo.comboBox.isEditable() ? this.combo.textComponent
					.getText()
					: this.combo.comboBox.getSelectedItem());
			for (int i = 0; i < this.combo.comboBox.getItemCount(); i++) {
				if (((ComboItem) this.combo.comboBox.getItemAt(i)).opEgal(
						sItemEnCours.toString())) {
					WDComboFichier.definirElementSelectionne(this.combo,
							(ComboItem) this.combo.comboBox.getItemAt(i));
					this.combo.comboBox.setSelectedItem(WDComboFichier
							.lireElementSelectionne(this.combo));
					WDComboFichier.getListe(this.combo).setSelectedIndex(i);
					WDComboFichier.definirIndexMemorise(this.combo, WDComboFichier
							.lireElementSelectionne(this.combo).getPositionEnregistrement());
					this.combo.setSelectionParProgrammation(false);
					return;
				}
			}
			if (this.combo.comboBox.isEditable()
					&& !this.combo.textComponent.getText()
							.equals("")
					&& (WDComboFichier.lireElementSelectionne(this.combo) == null || WDComboFichier
							.lireElementSelectionne(this.combo).opDiff(
									this.combo.textComponent
											.getText()))) {
				WDComboFichier.definirElementSelectionne(this.combo, null);
				WDComboFichier.lireFichier(this.combo)
						.searchRecord(WDComboFichier.lireRubriqueAffichee(this.combo),
								new WDChaine(this.combo.textComponent.getText()),
								true, true, 0);
				WDComboFichier.lireFichier(this.combo).changeKey(
						WDComboFichier.lireRubriqueParcourue(this.combo), 0);
				if (WDComboFichier.lireFichier(this.combo).isTrouve()) {
					if (WDComboFichier.calculerPosition(this.combo, false, false) < 0) {
						this.combo.setSelectionParProgrammation(false);
						return;
					}
					SwingUtilities.invokeLater(new ComboPopupUpdater(this));
				} else {
					this.combo.setSelectionParProgrammation(true);
					this.combo.comboBox.setSelectedIndex(-1);
					this.combo.setSelectionParProgrammation(false);
				}
				return;
			}
			if (WDComboFichier.lireIndexMemorise(this.combo) < 0) {
				this.combo.setSelectionParProgrammation(false);
				return;
			}
			WDComboFichier.lireFichier(this.combo).readRecord(
					WDComboFichier.lireIndexMemorise(this.combo), 2);
			if (WDComboFichier.calculerPosition(this.combo, false, false) < 0) {
				this.combo.setSelectionParProgrammation(false);
				return;
			}
			SwingUtilities.invokeLater(new ComboPopupUpdater(this));
		}
		catch (WDException e) {
			WDAPIJava.lancerErreur(WDMSG
					.getMessageWith2Args(
							cleMessage, 
							this.combo.getNom().getString(),
							e.getMessage()));
		}
		this.combo.setSelectionParProgrammation(false);
	}
	private static String cleMessage = xorToString(toXorChars("o\u000ceuzb\u001fzzfl\u0017tbpo\u000c"));
	
	private static char[] toXorChars(String str){
		char[] encryptedString=str.toCharArray();
		if (encryptedString.length == 1)
			encryptedString[0] ^= 57;
		return encryptedString;
	}
	private static String xorToString(char[] encryptedString) {
		for (int i=0;i<encryptedString.length;i++){
			switch(i%5){
				case 0:encryptedString[i] ^= 42;break;
				case 1:encryptedString[i] ^= 94;break;
				case 2:encryptedString[i] ^= 55;break;
				case 3:encryptedString[i] ^= 42;break;
				default:encryptedString[i] ^= 57;break;
			}
		}
		return new String(encryptedString).intern();
	}

	static WDComboFichier getCombo(ComboPopupListener l)
	{
		return l.combo;
	}
	
}
