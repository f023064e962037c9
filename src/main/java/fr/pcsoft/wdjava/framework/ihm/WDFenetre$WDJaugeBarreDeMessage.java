package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Panneau pour l'implémentation de la gestion de la jauge dans la barre de
 * messages.
 */
public class WDFenetre$WDJaugeBarreDeMessage extends JPanel {
  /**
   * Gère la barre de progression
   */
  private JProgressBar barreProgression;

  /**
   * Gère le libellé
   */
  private JLabel libelle;

  private final WDFenetre fenetre;

  // Suffixe ajouté au pourcentage affiché
  private static String suffixe = xorToString( toCharArrayXor( "#X" ) );

  /**
   * Constructeur.
   *
   */
  public WDFenetre$WDJaugeBarreDeMessage(WDFenetre fenetre) {
    super();

    this.fenetre = fenetre;

    // Organise les controles
    FlowLayout layout = new FlowLayout();
    layout.setVgap(0);
    layout.setAlignment(FlowLayout.LEFT);
    setLayout(layout);

    // Crée la barre de progression
    barreProgression = new JProgressBar(0, 0, 0);
    barreProgression.setValue(0);

    // Crée le libellé
    libelle = new JLabel("");

    // Définit la police de la Jauge
    Font font = WDAPIJava.getDefaultFont();

    libelle.setFont(font);

    // Ajoute les contrôles
    add(barreProgression);
    add(libelle);
  }

  /**
   * Change la valeur affichée de la jauge.
   *
   * @param message
   * @param amplitude
   * @param position
   */
  public void changerValeur(String message, int amplitude, int position) {
    // Met à jour la position et l'amplitude de la jauge
    barreProgression.setMaximum(amplitude);
    barreProgression.setValue(position);

    // Met à jour le libellé
    if (message.compareTo("") == 0) {
      message = (int) (barreProgression.getPercentComplete() * 100) + suffixe;
    }

    libelle.setText(message);
  }

  /**
   * Renvoie la barre de progression associée à ce panneau.
   *
   * @return la barre de progression.
   */
  public JProgressBar getJauge() {
    return barreProgression;
  }

  /*
   * Décode une chaîne XORée, puis la place dans le pool de chaînes de Java.
   */
  private static char[] toCharArrayXor( String s ) {
    char[] tab = s.toCharArray();
    if ( tab.length == 1 ) {
      tab[ 0 ] ^= '@';
    }
    return tab;
  }

  private static String xorToString( char[] aCar ) {
    int x = 0;
    for ( int i = 0, nMax = aCar.length; i < nMax; i++ ) {
      switch ( i % 5 ) {
        case 0:
          x = 3;
          break;
        case 1:
          x = 125;
          break;
        case 2:
          x = 87;
          break;
        case 3:
          x = 79;
          break;
        default:
          x = 64;
          break;
      }
      aCar[ i ] = (char)( aCar[ i ] ^ x );
    }
    return new String( aCar ).intern();
  }
}
