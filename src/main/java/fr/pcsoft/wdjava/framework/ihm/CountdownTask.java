/*
 * Counts down in a button's label from a timer: each run lowers the remaining seconds and shows
 * them after the saved label, and at zero it triggers the button's processing and cancels.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.util.TimerTask;

/**
 * Compte à rebours affiché dans le libellé d'un bouton, qui déclenche son traitement à échéance.
 */
class CountdownTask extends TimerTask {

	private static String[] chaines = { 
		decodeString(encodeChars("+")), 
		decodeString(encodeChars("Oa"))
		};
	private final WDBouton bouton;
	int secondesRestantes;
	String libelleOriginal;

	public CountdownTask(WDBouton btn, int ticks) {
		bouton = btn;
		secondesRestantes = 0;
		libelleOriginal = bouton.getLibelle().getString();
		// Ticks are divided by 100 with integer division, so 3000 gives 30, and anything below 100
		// gives 0, which fires on the first run.
		secondesRestantes = ticks / 100;
	}

	@Override
	public void run() {
		secondesRestantes--;
		bouton.setLibelle(libelleOriginal + chaines[1] + secondesRestantes + chaines[0]);
		if (secondesRestantes <= 0) {
			bouton.appelPCode(18);
			cancel();
		}
	}

	@Override
	public boolean cancel() {
		// Restoring here puts the saved label back whether the countdown ends on its own or is
		// cancelled from outside.
		bouton.setLibelle(libelleOriginal);
		return super.cancel();
	}

   private static char[] encodeChars(final String s) {
      final char[] c = s.toCharArray();  
      if(c.length == 1) c[0]^=109;   
      return c;
   }

   private static String decodeString(final char[] r) {
      final int n = r.length;
      final char[] chars=r;
      for(int i=0;i<n;i++){
         chars[i]=(char)(chars[i]^((i%5)==0?111:((i%5)==1?73:((i%5)==2?20:(((i%5)==3?12:109))))));   
      }
      return new String(chars).intern();
   }   
}
