/*
 * Swing combo model for a WDComboFichier that keeps the real selection in the combo and reads or
 * writes it through WDComboFichier's static accessors. setSelectedItem acts only when the
 * selection is not flagged as programmatic, or while an update is in progress. Before changing the
 * selection it may save the file position under the remembered record index, then stores the new
 * element and its record position, then hands the raw object to the base model. getSelectedItem
 * prefers the stored element and otherwise builds a placeholder item.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.combo.ComboItem;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import javax.swing.DefaultComboBoxModel;

class ComboFichierModel extends DefaultComboBoxModel
{
  private final WDComboFichier combo;

  ComboFichierModel(WDComboFichier combo)
  {
    this.combo = combo;
  }
  public void setSelectedItem(Object o)
  {
    // When the selection is flagged as programmatic and no update is running, the call does
    // nothing and the base model keeps its old selection.
    if (((!WDComboFichier.lireSelectionProgrammee(this.combo)) || (WDComboFichier.lireEnCoursMaj(this.combo))))
    {
      try
      {
        // A remembered index whose element is no longer in the model (getIndexOf gives -1) gets
        // the file's current position saved under it; if a position cache exists, the browsed item
        // is also given that id.
        if ((WDComboFichier.lireIndexMemorise(this.combo) >= 0) && (((DefaultComboBoxModel)this.combo.comboBox.getModel()).getIndexOf(WDComboFichier.lireElementSelectionne(this.combo)) == -1))
        {
          Integer integer = Integer.valueOf(WDComboFichier.lireIndexMemorise(this.combo));
          WDComboFichier.lireFichier(this.combo).savePosition(integer, WDComboFichier.lireFichier(this.combo).getPosition());
          if (WDComboFichier.lireRubriqueParcourue(this.combo).getPositionCache()!= null)
          {
            WDComboFichier.lireRubriqueParcourue(this.combo).setPositionId(integer);
          }
        }
        if (o!= null)
        {
          if ((o instanceof ComboItem))
          {
            WDComboFichier.definirElementSelectionne(this.combo, (ComboItem)o);
            // The remembered index follows the record position of the newly selected item.
            WDComboFichier.definirIndexMemorise(this.combo, WDComboFichier.lireElementSelectionne(this.combo).getPositionEnregistrement());
          } 
          else
          {
            // Any other object in an editable combo is replaced by an item built from the editor
            // text with record position -1; a non-editable combo keeps its previous element.
            if (this.combo.comboBox.isEditable())
            {
              WDComboFichier.definirElementSelectionne(this.combo, new ComboItem(this.combo, this.combo.textComponent.getText(), 0, -1));
              WDComboFichier.definirIndexMemorise(this.combo, WDComboFichier.lireElementSelectionne(this.combo).getPositionEnregistrement());
            }
          }
        }
        // The base model stores the object as passed, even when a ComboItem was built for it
        // above.
        super.setSelectedItem(o);
      }
      catch (WDException e)
      {
        // A file error skips the base update and is reported with the combo's name and the
        // exception message.
        WDAPIJava.lancerErreur(WDMSG
						.getMessageWith2Args(
								cleMessage, 
								combo.getNom().getString(),
								e.getMessage()));
      }
    }
  }
  /**
   * Message key for the error report, computed once at class load by running the literal through
   * the two helpers below.
   */
  private static String cleMessage = xorToString(toXorChars("S21am^!.nqP) vgS2"));
	private static char[] toXorChars(String str){
		char[] encryptedString=str.toCharArray();
		// Only a one-character string gets this extra XOR; longer strings are returned unchanged.
		if (encryptedString.length == 1)
			encryptedString[0] ^= 46;
		return encryptedString;
	}
	private static String xorToString(char[] encryptedString) {
		for (int i=0;i<encryptedString.length;i++){
			// Each character is XORed with one of five constants chosen by its position modulo 5,
			// and the result is interned.
			switch(i%5){
				case 0:encryptedString[i] ^= 22;break;
				case 1:encryptedString[i] ^= 96;break;
				case 2:encryptedString[i] ^= 99;break;
				case 3:encryptedString[i] ^= 62;break;
				default:encryptedString[i] ^= 46;break;
			}
		}
		return new String(encryptedString).intern();
	}

  public Object getSelectedItem()
  {
    // Never returns null: without a stored element a new item is built on each call.
    if (WDComboFichier.lireElementSelectionne(this.combo)!= null)
    {
      return WDComboFichier.lireElementSelectionne(this.combo);
    }
    if (this.combo.comboBox.isEditable())
    {
      return new ComboItem(this.combo, this.combo.textComponent.getText(), 0, -1);
    }
    // A non-editable combo with nothing selected yields an item with empty text and record
    // position -1.
    return new ComboItem(this.combo, "", 0, -1);
  }
}
