package fr.pcsoft.wdjava.support;

import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;

/**
 * Classe permettant de jouer une séquence de touche suivant une syntaxe définie : <code>
 * <table>
 * <tr><td><b>argument</b></td><td><b>rôle</b></td><td><b>exemple</b></td></tr>
 * <tr><td>+</td><td>SHIFT</td><td></td></tr>
 * <tr><td>^</td><td>CONTROL</td><td></td></tr>
 * <tr><td>%</td><td>ALT</td><td></td></tr>
 * <tr><td>{}</td><td>Regroupement des arguments</td><td></td></tr>
 * <tr><td>espace</td>Caractère blanc / Séparateur entre partie d'un groupe <td></td></tr>
 * <tr><td>virgule</td>Séparateur entre touche virtuelle et modificateur<td></td></tr>
 * </table>
 * </code>
 */
public class KeySequence {

  static final int MOD_SHIFT = 0x0002;
  static final int MOD_CTRL  = 0x0004;
  static final int MOD_ALT   = 0x0008;

  private static String[] encodedStrings = new String[] {xorDecode(toXorChars("/K\u0008r")),xorDecode(toXorChars("?H\u0014c{?"))};

  private static final String[]  keyNames             = new String[] {xorDecode(toXorChars("-C\u0005")),xorDecode(toXorChars(".F\u0002za<F\u0002t")),xorDecode(toXorChars(".L\u0012a")),xorDecode(toXorChars(".U\u0004py")),xorDecode(toXorChars(".T")),xorDecode(toXorChars("/F\u0011b~#D\n")),xorDecode(toXorChars("/K\u0008rv")),xorDecode(toXorChars("/K\u0008ru")),xorDecode(toXorChars("/K\u0008r\u007f")),xorDecode(toXorChars("(B\r")),xorDecode(toXorChars("(B\rtf)"))
      ,xorDecode(toXorChars("(N\u0017xv)")),xorDecode(toXorChars("(H\u0016\u007f")),xorDecode(toXorChars(")I\u0005")),xorDecode(toXorChars(")I\u0015t`")),xorDecode(toXorChars(")T\u0002")),xorDecode(toXorChars("*6")),xorDecode(toXorChars("*6q")),xorDecode(toXorChars("*6p")),xorDecode(toXorChars("*6s")),xorDecode(toXorChars("*6r")),xorDecode(toXorChars("*6u"))
      ,xorDecode(toXorChars("*6t")),xorDecode(toXorChars("*6w")),xorDecode(toXorChars("*5")),xorDecode(toXorChars("*4")),xorDecode(toXorChars("*3")),xorDecode(toXorChars("*2")),xorDecode(toXorChars("*1")),xorDecode(toXorChars("*0")),xorDecode(toXorChars("*?")),xorDecode(toXorChars("*>")),xorDecode(toXorChars("$B\ra"))
      ,xorDecode(toXorChars("$H\u000ct")),xorDecode(toXorChars("%I\u0012")),xorDecode(toXorChars("%I\u0012t`8")),xorDecode(toXorChars(" B\u0007e")),xorDecode(toXorChars("!R\re{<K\u0018")),xorDecode(toXorChars("\"R\u000c}}/L")),xorDecode(toXorChars("<@\u0005\u007f")),xorDecode(toXorChars("<@\u0014a")),xorDecode(toXorChars("<U\u0015bq")),xorDecode(toXorChars(">N\u0006yf")),xorDecode(toXorChars("?D\u0013~~ K\u000ery"))
      ,encodedStrings[1],xorDecode(toXorChars("?W\u0000rw")),xorDecode(toXorChars("?R\u0003e`-D\u0015")),xorDecode(toXorChars("8F\u0003")),xorDecode(toXorChars("9W"))};
  private static final int[]     keyCodes             = new int[] {KeyEvent.VK_ADD, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_PAUSE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_CAPS_LOCK, MouseEvent.MOUSE_CLICKED, MouseEvent.MOUSE_CLICKED, MouseEvent.MOUSE_CLICKED, KeyEvent.VK_DELETE, KeyEvent.VK_DELETE, KeyEvent.VK_DIVIDE, KeyEvent.VK_DOWN, KeyEvent.VK_END, KeyEvent.VK_ENTER, KeyEvent.VK_ESCAPE, KeyEvent.VK_F1, KeyEvent.VK_F10, KeyEvent.VK_F11, KeyEvent.VK_F12, KeyEvent.VK_F13, KeyEvent.VK_F14, KeyEvent.VK_F15, KeyEvent.VK_F16, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F5, KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_HELP, KeyEvent.VK_HOME, KeyEvent.VK_INSERT, KeyEvent.VK_INSERT, KeyEvent.VK_LEFT, KeyEvent.VK_MULTIPLY, KeyEvent.VK_NUM_LOCK, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_PAGE_UP, KeyEvent.VK_PRINTSCREEN, KeyEvent.VK_RIGHT, KeyEvent.VK_SCROLL_LOCK, MouseEvent.MOUSE_MOVED, KeyEvent.VK_SPACE, KeyEvent.VK_SUBTRACT, KeyEvent.VK_TAB, KeyEvent.VK_UP};

  private JComponent   component   = null;
  private Collection steps;

  private KeySequence(JComponent component) {
    this.component = component;
    steps = new LinkedList();
  }

  public static KeySequence parse(JComponent component, String sequence) {
    KeySequence obj = new KeySequence(component);
    if (obj.parseSequence(sequence) && obj.getStepCount() != 0) {
      return obj;
    }
    return null;
  }

  private int getStepCount() {
    return steps.size();
  }

  private boolean parseSequence(String sequence) {
    String currentToken = "";
    int modifiers = 0;
    for (int i = 0; i < sequence.length(); i++) {
      char c = sequence.charAt(i);
      switch (c) {
        case '{':
          String subToken = ""; // $NON-NLS-1$
          if (i == sequence.length() - 1)
            return false;
          i++;
          if (sequence.charAt(i) == '{') {
            if (i == sequence.length() - 1)
              break;
            i++;
            if (sequence.charAt(i) == '}') {
              if (!parseToken(String.valueOf('{'), modifiers))
                return false;
              modifiers = 0;
              break;
            }
            return false;
          } else {
            int endSubIndex = sequence.indexOf('{', i);
            if (endSubIndex != -1) {
              subToken = sequence.substring(i, endSubIndex);
            } else {
              subToken = sequence.substring(i, sequence.length());
            }
            int tokenEndIndex = subToken.lastIndexOf('}');
            if (tokenEndIndex == -1)
              return false;
            if (!parseToken(subToken.substring(0, tokenEndIndex), modifiers))
              return false;
            modifiers = 0;
            i = i + tokenEndIndex;
          }
          break;
        case '+':
          modifiers += MOD_SHIFT;
          break;
        case '^':
          modifiers += MOD_CTRL;
          break;
        case '%':
          modifiers += MOD_ALT;
          break;
        default:
          addChar(modifiers, c);
          modifiers = 0;
      }
    }
    return true;
  }

  /**
   * Exécute la séquence de touches chargée précédement.<br>
   */
  public void execute() {
    for (Iterator iter = steps.iterator(); iter.hasNext();) {
      KeyStep step = (KeyStep) iter.next();
      step.execute();
    }
    WDAPIVM._multitache();
  }

  /**
   * Ajoute un caractère à la séquence.<br>
   * 
   * @param modifiers
   *          Liste des modificateurs
   * @param key
   *          Caractère à ajouter
   */
  public void addChar(int modifiers, char key) {
    if (component != null) {
      KeyStep step = new CharKeyStep(key, modifiers, component);
      steps.add(step);
    }
  }

  /**
   * Analyse le contenu d'un groupe entre accolades et ajoute les étapes correspondantes.
   */
  private boolean parseToken(String token, int modifiers) {
    KeyStep step = null;
    try {
      String[] tokens = token.split(" ");
      if (tokens.length < 1) {
        if (token.startsWith(" ")) {
          tokens = new String[] { " " };
        } else {
          return false;
        }
      }

      if (tokens[0].equals(""))
        return false;
      boolean canBeRepeat = true;
      String keyName = tokens[0].toUpperCase();
      String spec = "";

      int comaIndex;
      if ((comaIndex = keyName.indexOf(',')) >= 0) {
        spec = keyName.substring(comaIndex, keyName.length());
        keyName = keyName.substring(0, comaIndex);
      }

      int keyIndex = Arrays.binarySearch(keyNames, keyName);
      if (keyIndex >= 0) {
        if (keyName.startsWith(encodedStrings[0]) || keyName.startsWith(encodedStrings[1])) {

          int x = 0, y = 0;
          int button = 0;
          if (keyName.startsWith(encodedStrings[1])) {
            button = 4;
          } else if (keyName.endsWith("D")) {
            button = 3;
          } else if (keyName.endsWith("G")) {
            button = 1;
          } else if (keyName.endsWith("M")) {
            button = 2;
          }
          if (!spec.equals("")) {
            String[] splitted = spec.split(",");
            if (splitted.length == 3) {
              try {
                x = Integer.parseInt(splitted[1]);
                y = Integer.parseInt(splitted[2]);
              } catch (NumberFormatException e) {
                return false;
              }
            } else if (splitted.length == 2) {
              try {
                x = Integer.parseInt(splitted[1]);
              } catch (NumberFormatException e) {
                return false;
              }
            }
          }
          step = new SpecialKeyStep(component, keyCodes[keyIndex], button, x, y);
        } else {
          if (!spec.equals(""))
            return false;
          step = new CharKeyStep(keyCodes[keyIndex], modifiers, component);
        }
      } else {
        canBeRepeat = tokens[0].length() <= 1;
        step = new CharKeyStep(tokens[0].charAt(0), modifiers, component);
      }
      int repeat = 1;
      if (tokens.length > 1 && canBeRepeat) {
        try {
          repeat = Integer.parseInt(tokens[1]);
        } catch (NumberFormatException e) {
        }
        repeat = Math.max(1, repeat);
      }
      if (step != null) {
        for (int i = 0; i < repeat; i++) {
          steps.add(step);
        }
      }
    } catch (StringIndexOutOfBoundsException e) {
      return false;
    }
    return true;
  }
  
  private static char[] toXorChars(String source){
    char chars[] = source.toCharArray();

    if (chars.length==1){
      chars[0]=(char) (chars[0]^50);
    }
    return chars;
  }
    
  private static String xorDecode(char[] chars) {
    char xor;
    for (int i = 0, n = chars.length; i < n; i++) {
      switch (i%5) {
        case 0:
          xor = 108;
          break;
        case 1:
          xor = 7;
          break;
        case 2:
          xor = 65;
          break;
        case 3:
          xor = 49;
          break;
        default:
          xor = 50;
          break;
      }
      chars[i] = (char) (chars[i] ^ xor);
    }
    return new String(chars).intern();
  }
  
}
