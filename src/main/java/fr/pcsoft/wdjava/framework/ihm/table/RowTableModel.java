package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

/**
 * Table model backed by a list of MemoryRow objects; FileRow entries are also stored here. Most
 * index-based mutators swallow IndexOutOfBoundsException, so an out-of-range call changes nothing.
 */
public class RowTableModel extends AbstractTableModel {

  /**
   * La table utilisant ce modèle
   */
  private WDTable table;
  /**
   * Les données de la tables
   */
  private ArrayList rows=new ArrayList();

  public static int counter;

  public RowTableModel(WDTable pTable) {
    super();
    table=pTable;
  }


  @Override
  public boolean isCellEditable(int rowIndex,int columnIndex) {
    // Only the edited row is editable, and only when it is within the max selectable index and the
    // table is editable.
    if (rowIndex==table.getLigneEditee() && rowIndex<=table.getIndiceMaxLigneSelectionnable() && table.isEditable()) {
      return true;
    }
    return false;
  }

  public void deleteRow(int pRow) {
    try {
      rows.remove(pRow);
      table.setLigneVirtuelle(true);
      // The row is removed before the event fires. If no selectable row is left afterwards (max
      // index of 0 or less), an empty row is appended.
      fireTableRowsDeleted(pRow,pRow);
      // Si après suppression de ligne, nous nous retrouvons à 0 ligne sélectionnable
      // nous insérons une ligne d'insertion
      if (table.getIndiceMaxLigneSelectionnable()<=0) {
        table.ajouterLigneVide();
      }
    } catch (IndexOutOfBoundsException ignore) {
    }
  }

  public void insertValues(int rowIndex,String[] pValues) {
    try {
      MemoryRow row=new MemoryRow(this,pValues);
      // An out-of-range index throws here, before ligneAjoutee or any event, so the model is left
      // unchanged.
      rows.add(rowIndex,row);
      table.ligneAjoutee();
      fireTableRowsInserted(rowIndex,rowIndex);
    } catch (IndexOutOfBoundsException e) {
      return;
    }
  }

  public void insertRow(int rowIndex,MemoryRow pRow) {
    try {
      rows.add(rowIndex,pRow);
      table.ligneAjoutee();
      fireTableRowsInserted(rowIndex,rowIndex);
    } catch (IndexOutOfBoundsException e) {
      return;
    }
  }

  @Override
  public void setValueAt(Object pValeur,int rowIndex,int columnIndex) {
    // Writes to an empty model are ignored. An index past the end throws from get().
    if (rows.size()==0) {
      return;
    }
    MemoryRow rowValue=(MemoryRow)rows.get(rowIndex);
    // A null slot is replaced by a fresh row sized to the current column count.
    if (rowValue==null) {
      rowValue=new MemoryRow(this,this.getColumnCount());
      rowValue.setValue(columnIndex,pValeur.toString());
      rows.set(rowIndex,rowValue);
    } else {
      rowValue.setValue(columnIndex,pValeur.toString());
    }
    // Writing into the last selectable row of an editable table grows the selectable area. If it
    // is also the JTable's last row, an empty row is appended; otherwise only the max index moves
    // up by one. A virtual row is added in both cases.
    if (table.isEditable() && rowIndex==table.getIndiceMaxLigneSelectionnable()) {
      if (table.getIndiceMaxLigneSelectionnable()==table.getTable().getRowCount()-1) {
        // On ajoute une ligne
        table.ajouterLigneVide();
      } else {
        // Il y a une ligne d'insertion on lui ajoute un indice sélectionnable
        table.setIndiceMaxLigneSelectionnable(table.getIndiceMaxLigneSelectionnable()+1);
      }
      // On ajoute la ligne virtuelle
      table.ajouterLigneVirtuelle();
    }
    // Enfin nous signalons qu'une cellule de la table est modifiée
    table.celluleModifiee(rowIndex,columnIndex);
    // On averti tout le monde que c'est modifé
    fireTableCellUpdated(rowIndex,columnIndex);
  }

  @Override
  public Object getValueAt(int rowIndex,int columnIndex) {
    // Out-of-range indexes and null rows read as an empty string instead of throwing.
    if (rowIndex>=0 && rowIndex<rows.size()) {
      MemoryRow row=(MemoryRow)rows.get(rowIndex);
      if (row!=null) {
        return row.getValue(columnIndex);
      }
    }
    return "";
  }

  /**
   * Fonction utilisé pour ajouter une ligne dans le modèle sous forme de tableau.
   * 
   * @param pValues
   *          le tableau contenant les valeurs de la ligne
   */
  public void appendValues(String[] pValues) {
    try {
      MemoryRow row=new MemoryRow(this,pValues);
      rows.add(row);
      int rowIndex=rows.size()-1;
      table.ligneAjoutee();
      fireTableRowsInserted(rowIndex,rowIndex);
    } catch (IndexOutOfBoundsException e) {
      return;
    }
  }

  /**
   * Fonction utilisée pour ajouter une ligne ENTIERE dans le modèle sous forme d'objet {@link MemoryRow}
   * 
   * @param pRow
   *          La ligne à ajouter à la suite.
   */
  public void appendRow(MemoryRow pRow) {
    try {
      rows.add(pRow);
      int rowIndex=rows.size()-1;
      table.ligneAjoutee();
      fireTableRowsInserted(rowIndex,rowIndex);
    } catch (IndexOutOfBoundsException e) {
      return;
    }
  }

  public void setRowCount(int rowCount) {
    try {
      int oldRowCount=rows.size();
      // Si pas de correction necessaire
      if (rowCount==oldRowCount) {
        return;
      }
      // Si moins de ligne, on supprime les lignes excédantes
      if (rowCount<oldRowCount) {
        // subList is only a view, so it is copied to drop the excess rows. Example: going from 10
        // to 6 rows fires a deletion for rows 6..9.
        rows=new ArrayList(rows.subList(0,rowCount));
        fireTableRowsDeleted(rowCount,oldRowCount-1);
      } else if (rowCount>oldRowCount) {
        // Si plus de ligne que de ligne dans le modèle
        // On ajoute le nombre de lignes nécessaires
        MemoryRow dataObjectVector;
        // Rows are built the same way appendEmptyRow builds memory rows. A single event covers the
        // whole range: going from 4 to 7 rows fires an insertion for rows 4..6.
        while (rows.size()<rowCount) {
          dataObjectVector=new MemoryRow(this,this.getColumnCount(),true);
          rows.add(dataObjectVector);
        }
        fireTableRowsInserted(oldRowCount,rowCount-1);
      }
    } catch (Exception ignore) {
    }
  }

  @Override
  public int getColumnCount() {
    // The column count comes from the JTable, not from the stored rows.
    return table.getTable().getColumnCount();
  }

  @Override
  public int getRowCount() {
    return rows.size();
  }

  public Color getCellColor(int row,int col) {
    try {
      return ((MemoryRow)rows.get(row)).getColor(col);
    } catch (IndexOutOfBoundsException e) {
      return null;
    }
  }

  public void setCellColor(int row,int col,Color pCouleur) {
    try {
      ((MemoryRow)rows.get(row)).setColor(pCouleur,col);
      table.getTable().repaint();
    } catch (IndexOutOfBoundsException e) {
    }
  }

  public void setCellBackground(int row,int col,Color pCouleur) {
    try {
      ((MemoryRow)rows.get(row)).setBackgroundColor(pCouleur,col);
      table.getTable().repaint();
    } catch (IndexOutOfBoundsException e) {
    }
  }

  public Color getCellBackground(int row,int col) {
    try {
      return ((MemoryRow)rows.get(row)).getBackgroundColor(col);
    } catch (IndexOutOfBoundsException e) {
      return null;
    }
  }

  public Font getCellFont(int row,int col) {
    try {
      return ((MemoryRow)rows.get(row)).getFont(col);
    } catch (IndexOutOfBoundsException e) {
      return null;
    }
  }

  public void setCellFont(int row,int col,Font pPolice) {
    try {
      ((MemoryRow)rows.get(row)).setFont(pPolice,col);
      table.getTable().repaint();
    } catch (IndexOutOfBoundsException e) {
    }
  }

  /**
   * Fonction utilisée pour effectuer le tri de la table en fonction de la colonne spécifiée en paramètre
   * 
   * @param pColumn
   */
  public void sortRows(int pColumn) {
    // Si la colonne n'est pas valide, pas de tri
    if (pColumn<0 || pColumn>=getColumnCount())
      return;
    // On utilise la fonction Java pour le tri
    Collections.sort(rows,new RowComparator(this,pColumn,table.getTriAsc()));
  }

  /**
   * Fonction retournant la ligne identifiée par pIndex
   * 
   * @param pIndex
   *          l'index de la ligne concernée
   * @return La ligne correspondante ou une ligne vide si index invalide
   */
  public MemoryRow getRow(int pIndex) {
    // Si l'index de la ligne est valide
    if (pIndex>=0 && pIndex<rows.size())
      return (MemoryRow)rows.get(pIndex);
    // An invalid index yields a new row that is not in the list, so writes to it are lost.
    return new MemoryRow(this,getColumnCount());
  }

  /**
   * Fonction utilisée pour l'ajout d'une ligne vide au modèle.<br>
   * Cette fonction est automatiquement appelé par la table.
   */
  public void appendEmptyRow() {
    int columnCount=getColumnCount();
    if (columnCount==0) {
      // Falls back to 20 columns while the JTable has none.
      columnCount=20;
    }
    MemoryRow row=null;
    if (table.isMemoire()) {
      row=new MemoryRow(this,columnCount,true);
    } else {
      // Non-memory tables get a FileRow at position -1 flagged as empty.
      row=new FileRow(this,columnCount,-1);
      row.setEmpty(true);
    }
    appendRow(row);
  }

  /**
   * Fonction retournant la dernière ligne sélectionnable dans le tableau interne utilisé par le modèle pour conserver les données.
   */
  public FileRow getLastRow() {
    // Returns the row just below the max selectable index. This throws if that entry is not a
    // FileRow or the index is out of range.
    return (FileRow)rows.get(table.getIndiceMaxLigneSelectionnable()-1);
  }

  /**
   * Fonction retournant la première ligne
   */
  public FileRow getFirstRow() {
    return (FileRow)rows.get(0);
  }

  /**
   * Fonction retournant la ligne à la position <code>pLine</code> dans le tableau.
   */
  public FileRow getRowAt(int pLine) {
    return (FileRow)rows.get(pLine);
  }

  /**
   * Fonction retournant une nouvelle ligne.<br>
   * le paramètre <code>pPosition</code> de cette fonction est utilisé pour indiqué au modèle la position afin qu'il
   * soit plus simple de le charger de données.
   */
  public FileRow newRow(int pPosition) {
    return new FileRow(this,table.getColumnCount(),pPosition);
  }

  /**
   * Fonction permettant de créer une nouvelle FileRow à partir de données déjà existantes.
   */
  final public FileRow createRow(String[] pData,int pRowNumber,WDObjet pValeurId) {
    return new FileRow(this,pData,pRowNumber,pValeurId);
  }
  
  
  static WDTable getTable(RowTableModel pThis__inner) {
  	return pThis__inner.table ;
  }

}
