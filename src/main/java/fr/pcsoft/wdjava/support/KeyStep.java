package fr.pcsoft.wdjava.support;

/**
 * Etape d'une séquence de touches (KeySequence) : une touche ou une action de souris à jouer.
 */
interface KeyStep {
  /**
   * Joue l'étape sur son composant.
   */
  void execute();
}
