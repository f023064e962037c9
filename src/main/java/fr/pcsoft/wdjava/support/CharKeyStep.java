package fr.pcsoft.wdjava.support;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/**
 * Etape d'une séquence de touches : un caractère ou une touche virtuelle (avec SHIFT / CTRL / ALT)
 * envoyé au composant sous forme d'événements clavier (appui, frappe, relâchement) postés dans la file
 * des événements (traités par le Multitâche qui suit la séquence).
 */
class CharKeyStep implements KeyStep {
  private final JComponent component;
  private final int keyCode;
  private final char keyChar;
  private final int modifiers;

  /**
   * Etape pour un caractère.
   */
  CharKeyStep(char key, int modifiers, JComponent component) {
    this.component = component;
    this.keyChar = (modifiers & KeySequence.MOD_SHIFT) != 0 ? Character.toUpperCase(key) : key;
    this.keyCode = KeyEvent.getExtendedKeyCodeForChar(key);
    this.modifiers = toInputModifiers(modifiers);
  }

  /**
   * Etape pour une touche virtuelle (KeyEvent.VK_*).
   */
  CharKeyStep(int vkCode, int modifiers, JComponent component) {
    this.component = component;
    this.keyCode = vkCode;
    this.keyChar = charOfKey(vkCode);
    this.modifiers = toInputModifiers(modifiers);
  }

  public void execute() {
    EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    long when = System.currentTimeMillis();
    queue.postEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, when, modifiers, keyCode, keyChar));
    if (keyChar != KeyEvent.CHAR_UNDEFINED
        && (modifiers & (InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK)) == 0) {
      queue.postEvent(new KeyEvent(component, KeyEvent.KEY_TYPED, when, modifiers, KeyEvent.VK_UNDEFINED, keyChar));
    }
    queue.postEvent(new KeyEvent(component, KeyEvent.KEY_RELEASED, when, modifiers, keyCode, keyChar));
  }

  /**
   * Modificateurs de KeySequence -> masques AWT.
   */
  private static int toInputModifiers(int modifiers) {
    int mask = 0;
    if ((modifiers & KeySequence.MOD_SHIFT) != 0)
      mask |= InputEvent.SHIFT_DOWN_MASK;
    if ((modifiers & KeySequence.MOD_CTRL) != 0)
      mask |= InputEvent.CTRL_DOWN_MASK;
    if ((modifiers & KeySequence.MOD_ALT) != 0)
      mask |= InputEvent.ALT_DOWN_MASK;
    return mask;
  }

  /**
   * Caractère produit par une touche virtuelle, ou CHAR_UNDEFINED.
   */
  private static char charOfKey(int vkCode) {
    switch (vkCode) {
      case KeyEvent.VK_ENTER:
        return '\n';
      case KeyEvent.VK_TAB:
        return '\t';
      case KeyEvent.VK_BACK_SPACE:
        return '\b';
      case KeyEvent.VK_ESCAPE:
        return (char) 27;
      case KeyEvent.VK_DELETE:
        return (char) 127;
      case KeyEvent.VK_SPACE:
        return ' ';
      default:
        return KeyEvent.CHAR_UNDEFINED;
    }
  }
}
