package fr.pcsoft.wdjava.support;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Etape d'une séquence de touches : action de la souris sur le composant, aux coordonnées (x, y)
 * relatives au composant.
 */
class SpecialKeyStep implements KeyStep {
  private final JComponent component;
  private final int eventId;
  private final int button;
  private final int x;
  private final int y;

  /**
   * @param component composant cible
   * @param eventId MouseEvent.MOUSE_PRESSED, MOUSE_RELEASED ou MOUSE_CLICKED (appui + relâchement + clic)
   * @param button 1 gauche, 2 milieu, 3 droit, 4 déplacement sans bouton
   * @param x abscisse
   * @param y ordonnée
   */
  SpecialKeyStep(JComponent component, int eventId, int button, int x, int y) {
    this.component = component;
    this.eventId = eventId;
    this.button = button;
    this.x = x;
    this.y = y;
  }

  public void execute() {
    EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    long when = System.currentTimeMillis();
    if (button == 4 || button == 0) {
      queue.postEvent(new MouseEvent(component, MouseEvent.MOUSE_MOVED, when, 0, x, y, 0, false, MouseEvent.NOBUTTON));
      return;
    }
    int awtButton = (button == 1 ? MouseEvent.BUTTON1 : (button == 2 ? MouseEvent.BUTTON2 : MouseEvent.BUTTON3));
    int mask = InputEvent.getMaskForButton(awtButton);
    boolean popup = (button == 3);
    if (eventId == MouseEvent.MOUSE_PRESSED || eventId == MouseEvent.MOUSE_CLICKED)
      queue.postEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, when, mask, x, y, 1, popup, awtButton));
    if (eventId == MouseEvent.MOUSE_RELEASED || eventId == MouseEvent.MOUSE_CLICKED)
      queue.postEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, when, 0, x, y, 1, popup, awtButton));
    if (eventId == MouseEvent.MOUSE_CLICKED)
      queue.postEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, when, 0, x, y, 1, false, awtButton));
  }
}
