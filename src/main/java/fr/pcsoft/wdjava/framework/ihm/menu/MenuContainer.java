package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.Color;
import java.awt.Font;

/**
 * Menu (principal ou contextuel) contenant des options : style des options au repos et au survol.
 */
public interface MenuContainer {

	boolean isThemeXPActif();

	Color getCouleurRepos();

	Color getCouleurFondRepos();

	Font getPoliceRepos();

	Color getCouleurSurvol();

	Color getCouleurFondSurvol();

	Font getPoliceSurvol();
}
