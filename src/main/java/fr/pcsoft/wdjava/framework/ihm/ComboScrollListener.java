package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

class ComboScrollListener implements AdjustmentListener {
  private int lastValue;

  private final WDComboFichier combo;

  ComboScrollListener(WDComboFichier combo) {
    this.combo = combo;
    this.lastValue = 0;
  }

  @Override
  public void adjustmentValueChanged(AdjustmentEvent evt) {
    WDComboFichier.definirSelectionProgrammee(this.combo, true);
    if ((WDComboFichier.lireFichier(this.combo) != null) &&
        (WDComboFichier.lireNbElement(this.combo) > 0)) {
      if (this.combo.scroller.getVerticalScrollBar()
          .getValueIsAdjusting()) {
        return;
      }

      try {
        int nouveau = (int)Math.round((double) evt.getValue() / this.combo.hauteurLigne);
        if (this.combo.evenementsActifs) {
          WDComboFichier.appliquerDefilement(this.combo, (JScrollBar)evt.getSource(), nouveau,
              this.lastValue);
          WDComboFichier.rafraichirSelection(this.combo, nouveau);
        }
        this.lastValue = nouveau;
      } catch (ArrayIndexOutOfBoundsException ex) {
        WDComboFichier.supprimerElementsPour(this.combo, this.combo.comboBox.getItemCount(), true);
      } catch (WDException e) {
        WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(cleMessage,
            this.combo.getNom().getString(),
            e.getMessage()));
      }
    }

    WDComboFichier.definirSelectionProgrammee(this.combo, false);
  }
  private static String cleMessage = xorToString(toXorChars("Ut\u001dNlXg\u0002ApVo\u000cYfUt"));
	
	private static char[] toXorChars(String str){
		char[] encryptedString=str.toCharArray();
		if (encryptedString.length == 1)
			encryptedString[0] ^= 47;
		return encryptedString;
	}
	private static String xorToString(char[] encryptedString) {
		for (int i=0;i<encryptedString.length;i++){
			switch(i%5){
				case 0:encryptedString[i] ^= 16;break;
				case 1:encryptedString[i] ^= 38;break;
				case 2:encryptedString[i] ^= 79;break;
				case 3:encryptedString[i] ^= 17;break;
				default:encryptedString[i] ^= 47;break;
			}
		}
		return new String(encryptedString).intern();
	}
}
