/*
 * Turns scrollbar movement on a WDListeFichier into a row index by dividing the scroll value by
 * the list's row height. When the list is scrolling internally, it passes the new and previous row
 * index to the list's scroll handler and then refills the visible rows. A restoring-value flag on
 * the list is raised while each event is handled. The last row index is kept between events so
 * each call can compare against the previous position.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

class ListScrollListener
      implements AdjustmentListener
{
	private final WDListeFichier owner;
  /**
   * Row index from the previous handled event, starting at 0; gererScrollStatic receives it as the
   * old position.
   */
  private int lastValue;

  ListScrollListener(WDListeFichier owner)
  {
    this.owner=owner;
    this.lastValue=0;
  }

  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    WDListeFichier.setRestoringValue(owner,true);
    if(WDListeFichier.getFichierSource(owner)!=null && WDListeFichier.getRowCount(owner)>0)
    {
      // When the list is not case sensitive, events sent while the user is still dragging are
      // ignored, so work happens only once the adjustment settles.
      if(!WDListeFichier.isCaseSensitive(owner) && e.getValueIsAdjusting())
        return;
      try
      {
        // Scroll value in pixels becomes a row index, rounded to nearest: a value of 250 with a
        // row height of 20 gives 12.5, which rounds to 13.
        int nNewPos=(int)Math.round(e.getValue()/(double)owner.hauteurLigne);
        if(owner.scrollingInternally)
        {
          WDListeFichier.gererScrollStatic(owner,(JScrollBar)e.getSource(),nNewPos,lastValue);
          WDListeFichier.remplirVisibles(owner,nNewPos);
        }
        // Updated even when the list is not scrolling internally, so the next event compares
        // against the real latest position.
        lastValue=nNewPos;
      }
      catch(java.lang.ArrayIndexOutOfBoundsException aioobe)
      {
        // An out-of-range index during refill is handled by asking the list to remove elements,
        // using the model's current size.
        WDListeFichier.retirerElementsStatic(owner,owner.model.size(),true);
      }
      catch(WDException ex)
      {
				// Failures from the list are reported as an error message built from messageKey,
				// the list name and the exception text.
				WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(messageKey,owner.getNom().getString(),ex.getMessage()));
      }
    }
    WDListeFichier.setRestoringValue(owner,false);
  }
	
	private static char[] toXorChars(String s)
	{
		final char[] cString = s.toCharArray();
		if (cString.length == 1)
			cString[0] ^= 'g';
		return cString;
	}

  private static String messageKey = xorDecode(toXorChars(";dF:$6wY588\u007fW-.;d"));

	// Decodes a string masked by a rotating XOR key
	private static String xorDecode(char[] s)
	{
		// The input array is overwritten in place, because cString is the same array as s; the
		// result is interned.
		int ls = s.length;
		final char[] cString = s;
		int c = 0;
		int s1 = ls;
		while (ls > c) {
			switch (c % 5) {
			case 0:
				s1 = ((char)(0176 ^ s[c]));
				break;
			case 1:
				s1 = ((char)(0066 ^ s[c]));
				break;
			case 2:
				s1 = ((char)(0024 ^ s[c]));
				break;
			case 3:
				s1 = ((char)(s[c] ^ 0145));
				break;
			default:
				s1 = ((char)(s[c] ^ 0147));
			}
			cString[c] = ((char)s1);
			c++;
		}

		return new String(cString).intern();
	}
}
