package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ihm.menu.Menu;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuItemSysteme;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuSysteme;
import fr.pcsoft.wdjava.framework.ihm.bordure.BordureThemeXP;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Menu contextuel utilisé dans les tables.
 */
class TableContextMenu extends JPopupMenu implements Menu {

	private static String[] chaines = { 
		decodeString(encodeChars("~w")), 
		decodeString(encodeChars("p{&")), 
		decodeString(encodeChars("\u0013\u0010Ft\u0016\n\u0014Jm\u000c\u0001\u0016Gq\u0000\u001b\u0007Wb\u000c\u0012\u0019]m\u000c")), 
      decodeString(encodeChars("\u0013\u0010Ft\u0016\n\u0014Jm\u000c\u0001\u0016Gq\u0000\u001b\u0007Wm\u0000\u0019\u001bMr")), 
      decodeString(encodeChars("\u0013\u0010Ft\u0016\n\u0014Jm\u000c\u0001\u0016Gq\u0000\u001b\u0007Wr\u000c\u0012\u0010Ku\u0000\u0011\u001b")), 
      decodeString(encodeChars("\u0013\u0010Ft\u0016\n\u0014Jm\u000c\u0001\u0010Pq\u0006\u000c\u0001Ms")),
		decodeString(encodeChars("\u0013\u0010Ft\u0016\n\u0014Jm\u000c\u0001\u0016Gm\u0006\u0010\u001bMr")), 
		decodeString(encodeChars("\u0013\u0010Ft\u0016\n\u0014Jm\u000c\u0001\u0016Gq\u0000\u001b\u0007Wu\u0006\u000b\u0001")), 
		decodeString(encodeChars("\u0013\u0010Ft\u0016\n\u0014Jm\u000c\u0001\u0016Gq\u0000\u001b\u0007Wr\u000c\u0012\u0010Ku\u0000\u0011\u001b[")) 
		};
	private JMenu menuSysteme;
	private JMenuItem itemCopierSelection;
	private JMenuItem itemCopierLigne;
	private JMenuItem itemCopierTout;
	private JMenuItem itemExporter;
	private JMenuItem itemCopierCellule;
	private ArrayList itemsColonnes;
	private int nbColonnesVisibles;
	private final WDTable table;
	private Font police;
	// Valeur sur laquelle l'utilisateur a cliqué droit.
	private Object valeurCellule;
	// Lorsque true, le menu contextuel est simple et ne dépend pas du menu système.
	private boolean estSimple = false;  

	protected TableContextMenu(WDTable table,boolean menuSimple) {
		// Initialisation des composants graphiques du menu contextuel
		super();
		this.table = table;
		this.nbColonnesVisibles = 0;
		this.police = WDAPIJava.getDefaultFont();
		this.valeurCellule = null;
		this.estSimple = false;
		this.itemsColonnes = new ArrayList();
		
		this.estSimple = menuSimple;

      boolean isUsingThemes = false;
      if (this.table.getFenetreMere() != null)
         isUsingThemes = this.table.getFenetreMere().isThemeXPMenu();
      if(isUsingThemes) {
         setBorder(new BordureThemeXP());         
      }//if

      if (!menuSimple) {
        
         this.menuSysteme = new WDMenuSysteme(WDMSG.getFormattedError(chaines[6]),IconCache.getIconeMenuSysteme(),isUsingThemes);         
         if(isUsingThemes) {
            this.menuSysteme.getPopupMenu().setBorder(new BordureThemeXP());
         }//if
         this.itemCopierSelection = new WDMenuItemSysteme(WDMSG.getFormattedError(chaines[4]),IconCache.getIconeCopierSelection(),isUsingThemes);
         this.itemCopierLigne = new WDMenuItemSysteme(WDMSG.getFormattedError(chaines[3]),IconCache.getIconeCopierLigne(),isUsingThemes);
         this.itemCopierTout = new WDMenuItemSysteme(WDMSG.getFormattedError(chaines[7]),IconCache.getIconeCopierTout(),isUsingThemes);
         
         this.itemCopierCellule = new WDMenuItemSysteme(IconCache.getIconeCopierSelection(),isUsingThemes);
         this.itemCopierCellule.setVisible(false);
         this.itemExporter = new WDMenuItemSysteme(WDMSG.getFormattedError(chaines[5]),IconCache.getIconeExporter(),isUsingThemes);
         
         this.menuSysteme.setFont(this.police);
         this.itemCopierSelection.setFont(this.police);
         this.itemExporter.setFont(this.police);
         this.itemCopierTout.setFont(this.police);
         this.itemCopierLigne.setFont(this.police);
         this.itemCopierCellule.setFont(this.police);
         
         this.add(this.menuSysteme);         
         this.addSeparator();         
         this.add(this.itemCopierTout);
         this.itemCopierTout.setEnabled(false);         
         this.add(this.itemCopierSelection);                 
         this.add(this.itemCopierCellule);
         this.add(this.itemCopierLigne);
         this.add(this.itemExporter);
         this.itemExporter.setEnabled(false);

         // Déclaration des gestionnaires d'événement
         MenuActionListener actionListener = new MenuActionListener(this);
         this.itemCopierSelection.addActionListener(actionListener);
         this.itemCopierLigne.addActionListener(actionListener);
         this.itemCopierCellule.addActionListener(actionListener);         
      }
      
		this.addPopupMenuListener(new PopupVisibilityListener(this));
	}

   /* (non-Javadoc)
    * @see javax.swing.JComponent#isFocusable()
    */
   public boolean isFocusable() {      
      return false;
   }

   /* (non-Javadoc)
    * @see javax.swing.JComponent#isRequestFocusEnabled()
    */
   public boolean isRequestFocusEnabled() {      
      return false;
   }

   
	/**
	 * Cette méthode met à jour l'état du menu contextuel c'est à dire permet
    * de connaitre les sous-menus visibles, le nombre de colonnes visibles, 
    * le nombre de lignes sélectionnées, etc.
	 */
	private void mettreAJourEtat() {

		// On repercute sur les menus la visibilité des colonnes.         
		int nbCol = this.table.tableSwing.getColumnCount();
		if (nbCol <= 1) {
			// Une seule colonne : le sous-menu des colonnes est masqué.
		   if (!this.estSimple) this.menuSysteme.setVisible(false);
			this.nbColonnesVisibles = 1;
		} else {
			this.nbColonnesVisibles = 0;
			ColumnMenuItem itemCol;
			String titre;
			for (final Object itemsColonne : this.itemsColonnes) {
				itemCol = (ColumnMenuItem) itemsColonne;
				if (!itemCol.getColonne().getVisibleInitial().getBoolean())
					itemCol.setVisible(false);
				else {
					titre = itemCol.getColonne().getTitre().getString();
					itemCol.setText(titre);
					itemCol.setVisible(!titre.equals(""));
					itemCol.setState((itemCol.getColonne().getVisible()).getBoolean());
					if (itemCol.getColonne().getVisible().getBoolean()) this.nbColonnesVisibles++;
				}
			}
		}
      if (!this.estSimple) {
         if (this.table.nbLignes == 0)
            this.itemCopierLigne.setEnabled(false);
         final int nbSelect = this.table.tableSwing.getSelectedRowCount();
         if (nbSelect == 0) {
            this.itemCopierSelection.setText(WDMSG.getFormattedError(chaines[4]));
            this.itemCopierSelection.setEnabled(false);
         } else {
            this.itemCopierSelection.setEnabled(true);
            this.itemCopierLigne.setEnabled(true);
            if (nbSelect > 1)
               this.itemCopierSelection.setText(WDMSG.getFormattedError(chaines[8]));
            else
               this.itemCopierSelection.setText(WDMSG.getFormattedError(chaines[4]));
         }
	   }
	}

	/**
	 * Permet d'afficher le menu à l'endroit courant de la souris.
	 * 
	 * @param event
	 *            l'événement souris reçu, null pour l'afficher sous le
	 *            composant d'affichage de la table.
	 */
	private void afficherMenuAuPoint(final MouseEvent event) {   
           
      if (this.estSimple && event != null) {
         show(event.getComponent(), event.getX(), event.getY());
      } else {
   		
   		if (event == null) {
   			// On place le menu sous le champ
   			show(WDTable.getComposantAffichage(this.table), 0, WDTable.getComposantAffichage(this.table).getHeight());
   		} else {
   			int newX = event.getX();
   			int newY = event.getY();
   			
   			if (!(event.getComponent() instanceof JTable))
   			{
   				// Le sender peut ne pas être la table mais 
   				// le composant sous-jacent.
   				final Point correct = SwingUtilities.convertPoint(event.getComponent(),event.getX(), event.getY(),this.table.tableSwing);
   				newX = correct.x;
   				newY = correct.y;
   			}
   			final int iRow = this.table.tableSwing.rowAtPoint(new Point(newX, newY));
   			final int iIndiceColumn = this.table.tableSwing.columnAtPoint(new Point(newX, newY));
   			if ((iRow != -1) && (iIndiceColumn != -1)) {
   				
   				final int iColumn = this.table.tableSwing.convertColumnIndexToModel(iIndiceColumn);				
   				
   				final Object valeur = this.table.modele.getValueAt(iRow,iColumn);
   				if (valeur != null) {
   					this.valeurCellule = valeur;
   					// On affiche la valeur tronquée dans le menu contextuel afin 
   					// de donner une idée de celle ci à l'utilisateur.
   					String s = valeur.toString();
   					if (s.length() > 15) {
   						s = s.substring(0, 15) + chaines[1];
   					}
   					this.itemCopierCellule.setText(WDMSG.getFormattedError(chaines[2]) + chaines[0] + s +  "\""); 
   					this.itemCopierCellule.setVisible(true);
   					WDTable.getMenuContextuel(this.table).show(this.table.getCompPrincipal(), newX, newY);
   					return;	
   				}
   			}
   			this.itemCopierCellule.setVisible(false);
   			this.valeurCellule = null;
   			WDTable.getMenuContextuel(this.table).show(this.table.getCompPrincipal(), newX, newY);	   
   		}
      }
	}

	/**
	 * Permet d'ajouter une colonne au menu contextuel qui la représente.
	 * 
	 * @param col
	 *            la colonne à ajouter au menu.
	 */
	protected void ajouterColonne(TableColumnBase col) {
      boolean  isUsingThemes = false;
      if (this.table.getFenetreMere() != null)
         isUsingThemes = this.table.getFenetreMere().isThemeXPMenu();
		final ColumnMenuItem item = new ColumnMenuItem(this, col,isUsingThemes);
		item.addActionListener(new ColumnItemListener(this));
		if (this.estSimple) {
		   add(item);
		} else {
		   this.menuSysteme.add(item);
		}
		this.itemsColonnes.add(item);
	}

	/**
	 * Permet de copier la sélection courante dans le presse papier.
	 */
	private void copierSelection() {
    
		final StringBuffer sb = new StringBuffer();
		final int nbLignesSelection = this.table.tableSwing.getSelectedRowCount();
		final int[] indices = this.table.tableSwing.getSelectedRows();
		int colonne;
		final int[] masque = new int[this.nbColonnesVisibles];
		int indice = 0;
		for (final TableColumnBase col : (Collection<TableColumnBase>) this.table.colonnes.values()) {
			if (col.getVisible().getBoolean()) {
				masque[indice] = this.table.tableSwing.convertColumnIndexToView(col
						.getIndiceCreation());				
				indice++;
			}
		}
		Arrays.sort(masque); 

		for (int indice_ligne = 0; indice_ligne < nbLignesSelection; indice_ligne++) {

			if (indice_ligne <= this.table.nbLignes) {
				
				for (int i_Colonne = 0; i_Colonne < this.nbColonnesVisibles; i_Colonne++) {
					colonne = this.table.tableSwing.convertColumnIndexToModel(masque[i_Colonne]);
					final Object valeur = this.table.tableSwing.getModel().getValueAt(indices[indice_ligne], colonne);
					if (valeur == null) {
						sb.append("");
					} else {
						sb.append(valeur.toString());
					}
					if (i_Colonne < (this.nbColonnesVisibles - 1)) {
						sb.append("\t");
					}
				}
			}
			if (indice_ligne < (nbLignesSelection - 1)) {
				sb.append("\n");
			}
		}
		final StringSelection selection = new StringSelection(sb.toString());
		// On met la sélection dans le presse papiers
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection,
				selection);
	}

	/**
	 * Permet de copier la cellule courante dans le presse papier.
	 */
	private void copierCellule() {		
		if (this.valeurCellule != null) {
			final StringSelection selection = new StringSelection(this.valeurCellule.toString());
			// On met la sélection dans le presse papiers
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection,selection);
		}		
	}

	/**
	 * Permet de copier la table entière dans le presse papiers.
	 */
	private void copierTout() {
    
		final StringBuffer sb = new StringBuffer();
		final int nbLignes = this.table.nbLignes;
		int colonne;
		final int[] masque = new int[this.nbColonnesVisibles];  
		int indice = 0;
		for (final TableColumnBase elem : (Collection<TableColumnBase>) this.table.colonnes.values()) {
			if (elem.getVisible().getBoolean()) {
				masque[indice] = this.table.tableSwing.convertColumnIndexToView(elem.getIndiceCreation());
				indice++;
			}
		}
		Arrays.sort(masque);

		
		for (int i_ligne = 0; i_ligne < nbLignes; i_ligne++) {
			
			for (int i_Colonne = 0; i_Colonne < this.nbColonnesVisibles; i_Colonne++) {
				colonne = this.table.tableSwing.convertColumnIndexToModel(masque[i_Colonne]);
				final Object valeur = this.table.tableSwing.getModel().getValueAt(i_ligne, colonne);
				if (valeur == null) {
					sb.append("");
				} else {
					sb.append(valeur.toString());
				}
				if (i_Colonne < (this.nbColonnesVisibles - 1)) {
					sb.append("\t");
				}
			}
	
			if (i_ligne < (nbLignes - 1)) {
				sb.append("\n");
			}			
		}
		final StringSelection selection = new StringSelection(sb.toString());
		// On met la sélection dans le presse papiers
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection,selection);
	}

   /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.menu.Menu#afficherMenuContextuel(java.awt.event.MouseEvent)
    */
   public void afficherMenuContextuel(final MouseEvent event) {     
      afficherMenuAuPoint(event);
   }

   /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.menu.Menu#getNomMenu()
    */
   public String getNomMenu() {      
      return "";
   }

   static void afficherMenu(TableContextMenu m,MouseEvent e) {     
      m.afficherMenuAuPoint(e);
   }
   
   static void mettreAJourMenu(TableContextMenu m) {
      m.mettreAJourEtat();
   }
   
   static int getNbColonnesVisibles(TableContextMenu m) {
      return m.nbColonnesVisibles;
   }
   
   static WDTable getTable(TableContextMenu m) {
      return m.table;
   }
   
   static Font getPolice(TableContextMenu m) {
      return m.police;
   }
   static JMenuItem getItemCopierSelection(TableContextMenu m) {
      return m.itemCopierSelection;
   }
   
   static void declencherCopierSelection(TableContextMenu m) {
      m.copierSelection();
   }
   static JMenuItem getItemCopierLigne(TableContextMenu m) {
      return m.itemCopierLigne;
   }
   
   static void declencherCopierTout(TableContextMenu m) {
      m.copierTout();
   }

   static JMenuItem getItemCopierCellule(TableContextMenu m) {
      return m.itemCopierCellule;
   }
   
   static void declencherCopierCellule(TableContextMenu m) {
      m.copierCellule();
   }   

   private static char[] encodeChars(final String s) {
      final char[] c = s.toCharArray();  
      if(c.length==1) c[0]^=73;   
      return c;
   }

   private static String decodeString(final char[] r) {
      final int n = r.length;
      final char[] chars=r;
      for(int i=0;i<n;i++){
         chars[i]=(char)(chars[i]^((i%5)==0?94:((i%5)==1?85:((i%5)==2?8:(((i%5)==3?33:73))))));   
      }
      return new String(chars).intern();
   }   
}
