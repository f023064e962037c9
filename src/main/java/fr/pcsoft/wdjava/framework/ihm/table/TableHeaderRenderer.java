/*
 * Draws a column header as a panel with a sort icon, centred text and a filter icon. Each render
 * picks the sort icon by matching the column's model index against the table's sorted column, and
 * shows or hides the parts according to the table state. The mouse handlers share the pressed flag
 * and the filter icon state: motion sets pressed and shows the hover icon, a click may open the
 * search zone, and clearPressedState resets both. applyHeaderStyle chooses between the gradient
 * fill drawn in paintComponent and a plain background.
 */
package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class TableHeaderRenderer extends JPanel implements TableCellRenderer  {

	private WDTable table;
	private TableColumnBase column;

	// Composants internes
	private JLabel sortLabel;
	private JLabel textLabel;
	private JLabel filterLabel;

	private ImageIcon filterIcon = null;
	private ImageIcon filterHoverIcon = null;
	private ImageIcon filterPressedIcon = null;
	private ImageIcon sortNoneIcon = null;
	private ImageIcon sortAscIcon = null;
	private ImageIcon sortDescIcon = null;

	private boolean sortEnabled = true;
	private boolean filterEnabled = true;
	/**
	 * When false, a column that is not sorted shows no sort icon instead of the neutral one.
	 */
	private boolean defaultSortIconShown = true;

	/**
	 * When non-null, paintComponent fills the panel with a gradient ending in this color.
	 */
	private Color headerColor = null;
	/**
	 * Set by handleHeaderMotion and cleared by clearPressedState. It adds a selection-colored
	 * overlay, drawn only when a gradient is in use.
	 */
	private boolean pressed = false;
	
	/**
	 * BorderLayout constraints: index 0 places the sort label, 2 the text and 1 the filter label.
	 */
	private static String[] labelKeys = {
		decodeStrings(toXorChars0("a{u]")),
		decodeStrings(toXorChars0("s\u007fu]")),
		decodeStrings(toXorChars0("u{h];D"))
	};

	public TableHeaderRenderer(WDTable table, TableColumnBase tableColumn) {
		this.table = table;
		this.column = tableColumn;
		setLayout(new BorderLayout());
		sortNoneIcon = IconCache.getSortNoneIcon();
		sortAscIcon = IconCache.getSortAscIcon();
		sortDescIcon = IconCache.getSortDescIcon();
		sortLabel = new JLabel(sortNoneIcon);
		sortLabel.setVerticalAlignment(SwingConstants.NORTH);
		add(sortLabel, labelKeys[0]);

		textLabel = new JLabel();
		textLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(textLabel, labelKeys[2]);

		filterIcon = IconCache.getFilterIcon();
		filterHoverIcon = IconCache.getFilterHoverIcon();
		filterPressedIcon = IconCache.getFilterPressedIcon();
		filterLabel = new JLabel(filterIcon);
		add(filterLabel, labelKeys[1]);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (headerColor != null) {
			Graphics2D g2d = (Graphics2D) g;
			// The gradient starts above the top by 15% of the height, so the first visible row is
			// already tinted. With a height of 20, white sits at y=-3 and headerColor at y=20.
			g2d.setPaint(new GradientPaint(0f, -(getHeight() * 15f / 100f), Color.white, 0f, getHeight(), headerColor, false));
			g2d.fillRect(0, 0, getWidth(), getHeight());
			if (pressed) {
				g.setColor(WDAPIJava.getSelectionColor());
				g.fillRect(1, 1, getWidth() - 4, getHeight() - 4);
				g.setColor(SystemColor.textHighlight);
				g.drawRect(1, 1, getWidth() - 4, getHeight() - 4);
			}
		}
	}

	public Component getTableCellRendererComponent(JTable table1, Object obj, boolean isSelect, boolean hasFocus, int line, int column) {
		if (sortEnabled) {
			// Compares model indexes so the sort icon follows a moved column. For example, if
			// model column 2 is dragged to view 0, view 0 converts to 2 and matches a sort on
			// column 2.
			if (table.getTable().convertColumnIndexToModel(column) == table.getIndiceColonneTriee()) {
				if (table.getTriAsc()) {
					sortLabel.setIcon(sortAscIcon);
				} else {
					sortLabel.setIcon(sortDescIcon);
				}
			} else {
				if (defaultSortIconShown) {
					sortLabel.setIcon(sortNoneIcon);
				} else {
					sortLabel.setIcon(null);
				}
			} 
		} else {
			sortLabel.setIcon(null);
		}
		// State 4 disables the text and hides both icons. State 5 only hides and disables the
		// filter label. Any other state restores every part.
		if (table.getEtat().getInt() == 4) {
			textLabel.setEnabled(false);
			filterLabel.setVisible(false);
			sortLabel.setVisible(false);
		} else if (table.getEtat().getInt() == 5) {
			filterLabel.setVisible(false);
			filterLabel.setEnabled(false);
		} else {
			textLabel.setEnabled(true);
			filterLabel.setVisible(true);
			filterLabel.setEnabled(true);
			sortLabel.setVisible(true);
		}
		if (obj == null) {
			textLabel.setText("");
		} else {
			textLabel.setText(obj.toString());
		}
		return this;
	}
	
	/**
	 * Mutates the caller's event. The translation subtracts the header cell's origin and the
	 * filter label's offset inside this panel. For example, with mouse x=190, cell x=100 and label
	 * x=80, the result is 10, inside the label if it is wider than 10. Reordering permission
	 * follows the column's getDeplacable flag on every motion.
	 */
	public void handleHeaderMotion(MouseEvent mouseEvent, int column) {
		if (!pressed) {
			pressed = true;
			table.getTable().getTableHeader().repaint();
		}
		if (this.column.getDeplacable().getBoolean()) {
			table.getTable().getTableHeader().setReorderingAllowed(true);
		} else {
			table.getTable().getTableHeader().setReorderingAllowed(false);
		}
		if (filterEnabled) {
			Rectangle rectangle = table.getTable().getTableHeader().getHeaderRect(column);
			mouseEvent.translatePoint((int) (-filterLabel.getX() - rectangle.getX()), (int) (-filterLabel.getY() - rectangle.getY()));
			Point point = mouseEvent.getPoint();
			if (filterLabel.contains(point)) {
				filterLabel.setIcon(filterHoverIcon);
			} else {
				filterLabel.setIcon(filterIcon);
			}
			table.getTable().getTableHeader().repaint();
		}
	}
	
	/**
	 * Traitement du clic sur le header.
	 * @param mouseEvent l'évènement souris.
	 * @param column la colonne sur laquelle le clic est réalisé
	 * @return <code>false</code> si le clic cible la "zone de filtre", sinon si la colonne est triable.
	 */
	public boolean handleHeaderClick(MouseEvent mouseEvent, int column) {
		table.getTable().validate();
		if (filterEnabled) {
			Rectangle rectangle = table.getTable().getTableHeader().getHeaderRect(column);
			mouseEvent.translatePoint((int) (-filterLabel.getX() - rectangle.getX()), (int) (-filterLabel.getY() - rectangle.getY()));
			Point point2 = mouseEvent.getPoint();
			if (filterLabel.contains(point2)) {
				// Shifts x by the horizontal scroll offset and puts y at the scroller's top before
				// opening the search zone. Returning false keeps the click from sorting.
				Point point = table.getScroller().getViewport().getViewPosition();
				rectangle.setLocation((int) rectangle.getX() - (int) point.getX(), table.getScroller().getY());
				table.afficherZoneDeRecherche(rectangle);
				filterLabel.setIcon(filterPressedIcon);
				return false;
			}
		}
		table.getTable().getTableHeader().repaint();
		// A click outside the filter area reports whether the column can be sorted.
		return this.column.getTriable().getBoolean();
	}

	/**
	 * Does nothing unless pressed, which avoids needless repaints.
	 */
	public void clearPressedState() {
		if (pressed) {
			pressed = false;
			if (filterEnabled) {
				filterLabel.setIcon(filterIcon);
			}
			table.getTable().getTableHeader().repaint();
		}
	}

	public JLabel getTextLabel() {
		return textLabel;
	}

	/**
	 * The flag also gates the hit tests in both mouse handlers; a null icon hides the filter.
	 */
	public void setFilterEnabled(boolean isEnabled) {
		if (isEnabled) {
			filterLabel.setIcon(filterIcon);
		} else {
			filterLabel.setIcon(null);
		}
		filterEnabled = isEnabled;
	}

	public void setSortEnabled(boolean isEnabled) {
		sortEnabled = isEnabled;
		table.getTable().getTableHeader().repaint();
	}

	public void setTextStyle(Font font, Color color, int align) {
		textLabel.setFont(font);
		textLabel.setForeground(color);
		switch (align) {
		case 0:
			textLabel.setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case 2:
			textLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			break;
		default:
			textLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	/**
	 * A non-null gradient leaves opacity and background untouched, since paintComponent covers
	 * them. Without one, a code of -1 makes the panel transparent. A null border becomes a 1-pixel
	 * empty border.
	 */
	public void applyHeaderStyle(Border border, int bgColor, Color gradBgColor) {
		headerColor = gradBgColor;
		if (gradBgColor == null) {
			if (bgColor == -1) {
				setOpaque(false);
			} else {
				setOpaque(true);
				setBackground(WDAPIJava.couleurDepuisCode(bgColor));
			}
		}
		if (border == null) {
			setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		} else {
			setBorder(border);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		// Height comes from the table's header setting, raised to the text's preferred height. A
		// setting of 18 with 16-pixel text gives 18, and a setting of 0 or less collapses the
		// header to 0.
		Dimension dimension = super.getPreferredSize();
		int hauteurCadreTitreColonne = table.getHauteurCadreTitreColonne();
		if (hauteurCadreTitreColonne > 0) {
			dimension.height = Math.max(hauteurCadreTitreColonne, (int) textLabel.getPreferredSize().getHeight());
		}
		else {
			dimension.height = 0;
		}
		return dimension;
	}


	public void setDefaultSortIconShown(boolean b) {
		defaultSortIconShown  = b;
	}

	/**
	 * Only a one-character string is XORed, here with 0x5E.
	 */
	private static char[] toXorChars0(String k) {
		char[] cK0 = null;

		cK0 = k.toCharArray();
		if (cK0.length == 1) {
			cK0[0] = (char) (cK0[0] ^ 0x5E);
		}
		return cK0;
	}

	// Déchiffre une chaîne masquée par XOR sur une clé de 5 valeurs
	private static String decodeStrings(char[] ps) {
		// Same in-place cycle of 5 keys, with this class's own values.
		String s1 = null;
		char[] sb = ps;

		int n1 = ps.length;
		for (int i1 = 0; i1 < n1; i1++) {
			int key = 0;
			switch (i1 % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 30;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 41;
				break;
			case 4:
				key = 94;
				break;
			}
			sb[i1] = (char) (ps[i1] ^ key);
		}
		s1 = new String(sb);
		return s1.intern();
	}
}
