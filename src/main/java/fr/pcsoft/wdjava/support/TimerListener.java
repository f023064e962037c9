package fr.pcsoft.wdjava.support;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gestionnaire d'un timer(cf procedure callback).<br>
 */
class TimerListener implements ActionListener {
  private final WDCallback callback;
  private final TimerManager owner;

  TimerListener(TimerManager _owner, WDCallback _callback){
    owner  = _owner;
    callback = _callback;
  }
  
  public void actionPerformed(ActionEvent arg0) {
    // Fenêtre fermée : arrêt et suppression du timer
    if (TimerManager.getWindow(owner)!=null && ! TimerManager.getWindow(owner).estOuverte()){
      owner.stop();
      WDAPIVM.supprimerTimer(TimerManager.getTimerId(owner));
      return;
    }
    WDAppelContexte.getContexte().setIdTimerEnCours(TimerManager.getTimerId(owner));
    try {
      callback.executerProcedureCallback(new WDObjet[0],false);
    } catch (Exception e) {
      WDAPIJava.lancerErreur(new StringBuffer()
                  .append(WDMSG.getFormattedMessage(encodedString))
                  .append("\n")
                  .append(e.getMessage())
                  .toString());
    }
    WDAppelContexte.getContexte().setIdTimerEnCours(-1);
  
  }

  private static String encodedString = xorDecode(toXorChars("/Y\u001e,U#F\u0009!"));
  
  private static char[] toXorChars(String source){
    char chars[] = source.toCharArray();

    if (chars.length==1){
      chars[0]=(char) (chars[0]^1);
    }
    return chars;
  }
    
  private static String xorDecode(char[] chars) {
    char xor;
    for (int i = 0, n = chars.length; i < n; i++) {
      switch (i%5) {
        case 0:
          xor = 106;
          break;
        case 1:
          xor = 11;
          break;
        case 2:
          xor = 76;
          break;
        case 3:
          xor = 115;
          break;
        default:
          xor = 1;
          break;
      }
      chars[i] = (char) (chars[i] ^ xor);
    }
    return new String(chars).intern();
  }
  
}
