/*
 * Shows the records of an HF file or query in a Swing list without loading them all. Only the rows
 * that fit the viewport are held in the list model, and the vertical scroll bar is sized to the
 * full record count times the row height, so its value maps to a record rank. Settings (file,
 * browsed field, displayed field, stored field, filter, order) come from setSourceRemplissage or
 * the property setters. finInit then calls initialiser to resolve the fields, count the records,
 * place the file cursor and fill the visible rows. Scrolling, searching and selection all move the
 * file cursor with seekRecord or seekRecordWithCount and refill rows through remplirLignes, while
 * selectedRows keeps the selection as absolute zero-based ranks. Public positions are one-based.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.persistence.PersistenceManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.framework.hf.RequeteHF;
import fr.pcsoft.wdjava.framework.ihm.combo.ComboItem;
import fr.pcsoft.wdjava.framework.ihm.combo.ElementCombo;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Point;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Uses the inherited list, model, scroller, hauteurLigne, multiSelection and memorisation members
 * directly; model holds only the rows currently on screen, never the whole file.
 */
public class WDListeFichier
		extends WDListe
{
	/**
	 * File or query being browsed; it is null after setFichierParcouru is given an empty name.
	 * Every cursor move in this class acts on it, so methods that only peek (setValeur by memo,
	 * positionnerScroll) save and restore its position around the search.
	 */
	private HyperFileFile fichier;
	/**
	 * Key field whose order defines row ranks; every seek, count, percent position and position
	 * cache used here is relative to it.
	 */
	private ChampHF rubriqueParcourue;
	/**
	 * Its current value becomes each row's label through getLibelleRubrique, so the cursor must
	 * sit on the row's record when the row is built.
	 */
	private ChampHF rubriqueAffichee;
	/**
	 * When null, getValeur returns a one-based rank instead of a stored value, and
	 * setValeur(WDObjet) treats its argument as a rank.
	 */
	private ChampHF rubriqueMemorisee;
	/**
	 * Total number of records, not rows in the model; it sets the scroll range (nbElement *
	 * hauteurLigne) and bounds every one-based position check.
	 */
	private int nbElement = 0;
	private boolean caseSensitive = false;
	private boolean ascending = true; // le premier element est le plus petit, et le dernier le plus grand. Le dessous est le contraire.
	/**
	 * Absolute zero-based ranks of the selected records, which may lie outside the visible rows;
	 * ajouterSelection and supprimerSelection rely on it being sorted ascending for
	 * Arrays.binarySearch.
	 */
	private int[] selectedRows = new int[0];
	/**
	 * True only while restaurerValeur reapplies a persisted selection; readable through
	 * isRestoringValue.
	 */
	private boolean restoringValue = false;
	/**
	 * Field names as given: index 0 browsed, 1 displayed, 2 stored. They are kept so initialiser
	 * can resolve fields later and getters can still report a name when a field did not resolve.
	 */
	private String[] rubriqueNames = new String[3];
	private WDChaine filtre = new WDChaine();
	/**
	 * Package-visible; positionnerScroll clears it only for the duration of its own scroll bar
	 * move.
	 */
	boolean scrollingInternally = true;
	/**
	 * Set by initialiser; the property setters redraw through listeAffiche only once this is true.
	 */
	boolean initialized = false;
	/**
	 * Cleared when a required file or field fails to resolve; scroll handling, filling, get and
	 * chercherElement bail out or report an error while it is false.
	 */
	private boolean valid = true;
	/**
	 * Swing timer started by calculerNbElement for remote access when the count is not final yet;
	 * it is stopped and dropped on every recount so only one runs.
	 */
	private Timer refreshTimer = null;
	/**
	 * Message texts built once at class load by passing each literal through prepare then decode;
	 * entries are picked by index for error messages, the default label and the option keywords
	 * accepted by listeAffiche(String).
	 */
	private static String[] messages2 =
			{
					decode( prepare( "" ) ),
					decode( prepare( "" ) ),
					decode( prepare( "" ) ),
					decode( prepare( "" ) ),
					decode( prepare( "" ) ),
					decode( prepare( "" ) ),
					decode( prepare( "\u0019^PNg\u0019" ) ),
					decode( prepare( "\u0019^]\u00c9l\u0018K" ) ),
					decode( prepare( "" ) ),
					decode( prepare( "" ) ),
					decode( prepare( "" ) ),
			};
	
	/**
	 * Installs a key listener and a custom selection model, both given this instance.
	 */
	public WDListeFichier()
	{
		super();
		list.addKeyListener( new ListeFichierKeyListener( this ) );
		list.setSelectionModel( new ListFichierSelectionModel( this ) );
	}


	/**
	 * Opens the file immediately but only stores the field names. If open fails, the WDException
	 * thrown inside the try is caught below and reported with the control's name and the HF error
	 * text, and the names, filter and order keep their previous values.
	 */
	protected void setSourceRemplissage( String pFichier,
											 String pRubriquePA,
											 String pRubriqueLibelle,
											 String pRubriqueMemo,
											 boolean pAscending,
											 String pFiltre,
											 boolean pCaseSensitive )
	{
		try
		{
			fichier = WDAPIHF.getFichierSansCasseNiAccent( pFichier );
			if( !fichier.open( "", 3 ) )
			{
				throw new WDException( WDAPIHF.hErreurInfo().getString() );
			}
			// Les nom des rubrique sont calculé dans #initialiser()
			rubriqueNames[0] = pRubriquePA;
			rubriqueNames[1] = pRubriqueLibelle;
			rubriqueNames[2] = pRubriqueMemo;
			filtre.setValeur( pFiltre );
			caseSensitive = pCaseSensitive;
			ascending = pAscending;
		}
		catch( WDException e )
		{
			WDAPIJava.lancerErreur( WDMSG.getMessageWith2Args( messages2[1],
																 getNom().getString(),
																 e.getMessage() ) );

		}
	}


	public void finInit()
	{
		super.finInit();
		initialiser();
	}


	/**
	 * Fields not already set by a setter are resolved from rubriqueNames. An empty browsed name
	 * falls back to the file's default field, a displayed name equal to the browsed name reuses
	 * the browsed field, and an empty stored name leaves no stored field. A query is executed
	 * first if it has not run yet.
	 */
	void initialiser()
	{
		initialized = true;
		if( valid )
		{
			if( fichier.isRequete() && !( (RequeteHF)fichier ).estExecutee() )
			{
				( (RequeteHF)fichier ).executer( "", 0, null );
			}
			if( rubriqueParcourue == null )
			{
				if( rubriqueNames[0].equals( "" ) )
				{
					rubriqueParcourue = fichier.getDefaultField();
				}
				else
				{
					rubriqueParcourue = fichier.requireField( rubriqueNames[0] );
				}
			}
			if( rubriqueAffichee == null )
			{
				if( !rubriqueNames[1].equals( rubriqueNames[0] ) )
				{
					rubriqueAffichee = fichier.requireField( rubriqueNames[1] );
				}
				else
				{
					rubriqueAffichee = rubriqueParcourue;
				}
			}
			if( rubriqueMemorisee == null && !rubriqueNames[2].equals( "" ) )
			{
				rubriqueMemorisee = fichier.requireField( rubriqueNames[2] );
			}
			// The filter must be applied before counting so nbElement and the scroll range reflect
			// only matching records.
			if( !filtre.opEgal( "" ) )
			{
				fichier.filterByObject( rubriqueParcourue, 2, filtre );
			}
			nbElement = (int)calculerNbElement();
			scroller.getVerticalScrollBar().setMaximum( nbElement * hauteurLigne );
			// The cursor is put on the first record in the current order so remplirLignes starts
			// the viewport at rank 0.
			fichier.seekRecord( rubriqueParcourue, ascending, true, 0 );
			remplirLignes( true, true );
			valid = true;
		}

		// The scroll bar is forced to stay visible when the records are at least as many as the
		// rows shown; with 30 records and 10 rows displayed, the policy switches to ALWAYS.
		if( scroller.getVerticalScrollBarPolicy() == ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
			&& nbElement >= model.size() )
		{
			scroller.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		}

		scroller.getVerticalScrollBar().addAdjustmentListener( new ListScrollListener( this ) );

	}


	/**
	 * Selects by one-based rank. With first visible rank F and R rows shown: a rank in [F, F+R) is
	 * selected in place; a rank among the last R records is stored in selectedRows and the bar
	 * jumps to its end; any other rank is scrolled to the top row and row 0 is selected. With 100
	 * records, F=20 and R=10: 25 selects row 4, 95 jumps to the end, 50 scrolls to
	 * 49*hauteurLigne. Out-of-range values only clear the selection.
	 */
	@Override
	public void setValeur( int pValeur )
	{
		selectedRows = new int[0];
		list.clearSelection();

		if( pValeur > 0 && pValeur <= nbElement )
		{
			pValeur--;
			int firstVisible = getPremierIndexVisible();
			if( pValeur >= firstVisible && pValeur < firstVisible + model.size() )
			{
				// item visible
				setSelectionParProgrammation( true );
				list.setSelectedIndex( pValeur - firstVisible );
				setSelectionParProgrammation( false );
			}
			else if( pValeur >= nbElement - model.size() )
			{
				// Si l'élément est a la fin, mais pas visible (la liste est
				// scrollée ailleurs) on le selectionnera simplement
				selectedRows = new int[1];
				selectedRows[0] = pValeur;
				scroller.getVerticalScrollBar().setValue( scroller.getVerticalScrollBar().getMaximum() );
			}
			else
			{
				// item non visible
				scroller.getVerticalScrollBar().setValue( pValeur * hauteurLigne );
				setSelectionParProgrammation( true );
				list.setSelectedIndex( 0 ); // l'élément sera au dessus
				setSelectionParProgrammation( false );
			}
		}
	}


	/**
	 * Looks the value up in the stored field, then lines the list up on the found record with
	 * positionnerScroll. The key is changed back to the browsed field only when the stored field
	 * is a different field. The saved cursor position is restored afterwards so later fills are
	 * not shifted.
	 */
	@Override
	public void setValeur( WDObjet pMemo )
	{
		if( rubriqueMemorisee != null )
		{
			if( !valid )
			{
				supprimerSelection();
			}
			int pos = fichier.saveCurrentPosition( rubriqueMemorisee );
			fichier.searchRecord( rubriqueMemorisee,
									new WDChaine( pMemo.getString() ),
									ascending,
									true,
									0 );
			fichier.cancelSearch( rubriqueParcourue );
			if( fichier.isTrouve() )
			{
				positionnerScroll( rubriqueParcourue != rubriqueMemorisee, true );
			}
			else
			{
				// l'item n'a pas été trouvé, on supprime donc la selection
				supprimerSelection();
			}
			fichier.restorePosition( pos, 0 );
		}
		else
		{
			setValeur( pMemo.getInt() );
		}
	}


	/**
	 * Reads the stored value of the lowest selected rank through get, which builds a row from the
	 * file when that rank is off screen. Without a selection it returns an empty string, or -1
	 * when there is no stored field.
	 */
	@Override
	public WDObjet getValeur()
	{
		if( rubriqueMemorisee != null )
		{
			if( selectedRows != null && selectedRows.length > 0 )
			{
				return get( selectedRows[0] + 1 ).getValeurMemorisee();
			}
			else
			{
				return new WDChaine();
			}
		}
		else
		{
			if( selectedRows != null && selectedRows.length > 0 )
			{
				return new WDEntier( selectedRows[0] + 1 );
			}
			else
			{
				return new WDEntier( -1 );
			}
		}
	}


	/**
	 * A leading "-" means descending order: "-NAME" browses NAME with ascending false, while "-"
	 * alone leaves the order unchanged. Rows and selection are cleared first. The list is redrawn
	 * only when the field resolves and initialiser has run; an unresolved field, or no file, marks
	 * the list invalid.
	 */
	public void setRubriqueParcourue( String pRubriquePA )
	{
		reinitialiser();
		// suppression du signe pour l'ordre
		boolean desc = pRubriquePA.startsWith( "-" );
		if( desc )
		{
			pRubriquePA = pRubriquePA.substring( 1, pRubriquePA.length() );
		}
		if( !pRubriquePA.equals( "" ) )
		{
			ascending = !desc;
		}
		rubriqueNames[0] = pRubriquePA;
		rubriqueParcourue = null;
		if( fichier != null )
		{
			if( !pRubriquePA.equals( "" ) )
			{
				rubriqueParcourue = fichier.resolveField( pRubriquePA );
				if( rubriqueParcourue != null && initialized )
				{
					listeAffiche( "" );
				}
			}
		}
		if( rubriqueParcourue == null )
		{
			valid = false;
		}
	}


	/**
	 * Returns the resolved field name or else the stored name, prefixed with "-" when descending,
	 * so the value round-trips through setRubriqueParcourue.
	 */
	public WDChaine getRubriqueParcourue()
	{
		String nom = "";
		if( rubriqueParcourue != null )
		{
			nom = rubriqueParcourue.getName();
		}
		else if( rubriqueNames != null )
		{
			nom = rubriqueNames[0];
		}
		if( !ascending )
		{
			nom = "-" + nom;
		}
		return new WDChaine( nom );
	}


	// on cherche le fichier
	public void setFichierParcouru( String pNomFichier )
	{
		// The name is lowercased and stripped of accents before lookup. All three fields are
		// re-found by their stored names. A missing browsed or displayed field marks the list
		// invalid and returns before the filter is applied. An open failure throws with two HF
		// error texts, and an empty name detaches the file.
		reinitialiser();
		if( !pNomFichier.equals( "" ) )
		{
			fichier = WDAPIHF.getFichierSansCasseNiAccent( WDAPIChaine.supprimerAccent( pNomFichier.toLowerCase() ) );
			if( !fichier.open( "", 3 ) )
			{
				throw new WDException( WDAPIHF.hErreurInfo( 1070 ).getString(),
										 WDAPIHF.hErreurInfo( 1089 ).getString(),
										 true );
			}
			// on résoud les rubriques
			rubriqueMemorisee = fichier.findField( rubriqueNames[2] );
			rubriqueParcourue = fichier.findField( rubriqueNames[0] );
			rubriqueAffichee = fichier.findField( rubriqueNames[1] );
			if( rubriqueParcourue == null || rubriqueAffichee == null )
			{
				valid = false;
				return;
			}

			if( filtre != null && !filtre.opEgal( "" ) )
			{
				fichier.filterByObject( rubriqueParcourue, 2, filtre );
			}

			valid = true;

			if( initialized )
			{
				listeAffiche( "" );
			}
		}
		else
		{
			fichier = null;
			valid = false;
		}
	}


	public WDChaine getFichierParcouru()
	{
		String nom = "";
		if( fichier != null )
		{
			nom = fichier.getFileName();
		}
		return new WDChaine( nom );
	}


	/**
	 * An empty name shows the browsed field's values. The redraw happens only when a file is set
	 * and the list is initialised, and a field that does not resolve marks the list invalid.
	 */
	public void setRubriqueAffichee( String pNomRubriqueAffichee )
	{
		reinitialiser();
		rubriqueNames[1] = pNomRubriqueAffichee;
		rubriqueAffichee = null;
		if( fichier != null )
		{
			if( !pNomRubriqueAffichee.equals( "" ) )
			{
				rubriqueAffichee = fichier.resolveField( pNomRubriqueAffichee );
			}
			else
			{
				rubriqueAffichee = rubriqueParcourue;
			}
			if( initialized )
			{
				listeAffiche( "" );
			}
		}

		if( rubriqueAffichee == null )
		{
			valid = false;
		}
	}


	public WDChaine getRubriqueAffichee()
	{
		String nom = "";
		if( rubriqueAffichee != null )
		{
			nom = rubriqueAffichee.getName();
		}
		else if( rubriqueNames != null )
		{
			nom = rubriqueNames[1];
		}
		return new WDChaine( nom );
	}


	/**
	 * Unlike the other setters, this keeps the rows and rewrites the stored value of each visible
	 * row by restoring its saved record position (mode 2) and reading the new field. Rows with
	 * position -1 are skipped, and the file cursor is left on the last row visited.
	 */
	public void setRubriqueMemorisee( String pRubrique )
	{
		rubriqueNames[2] = pRubrique;
		rubriqueMemorisee = null;
		if( fichier != null && !pRubrique.equals( "" ) )
		{
			rubriqueMemorisee = fichier.resolveField( pRubrique );

			if( rubriqueMemorisee != null )
			{
				// on remplace les valeur memorisée
				for( int i = 0; i < model.size(); i++ )
				{
					ComboItem item = (ComboItem)model.get( i );
					if( item != null && item.getPositionEnregistrement() != -1 )
					{
						fichier.restorePosition( item.getPositionEnregistrement(), 2 );
						item.setValeurMemorisee( rubriqueMemorisee.getString() );
					}
				}
			}
		}
	}


	public WDChaine getRubriqueMemorisee()
	{
		String nom = "";
		if( rubriqueMemorisee != null )
		{
			nom = rubriqueMemorisee.getName();
		}
		else if( rubriqueNames != null )
		{
			nom = rubriqueNames[2];
		}
		return new WDChaine( nom );
	}


	/**
	 * The text is always kept. It is applied only after initialisation with a file and browsed
	 * field: empty deactivates the filter, otherwise it filters on the browsed field. The list is
	 * then redrawn from rank 1.
	 */
	public void setFiltre( String pFiltre )
	{
		if( rubriqueNames != null )
		{
			filtre.setValeur( pFiltre );
		}

		if( initialized && fichier != null && rubriqueParcourue != null )
		{
			if( pFiltre.equals( "" ) )
			{
				fichier.deactivateFilter();
			}
			else
			{
				fichier.filterByValues( rubriqueParcourue,
										  2,
										  new String[] { pFiltre } );
			}

			listeAffiche( "" );
		}

	}


	/**
	 * Same flow as the String overload, but the stored WDChaine itself is handed to
	 * filterByObject.
	 */
	public void setFiltre( WDObjet pFiltre )
	{
		if( rubriqueNames != null )
		{
			filtre.setValeur( pFiltre );
		}

		if( initialized && fichier != null && rubriqueParcourue != null )
		{
			if( filtre.equals( "" ) )
			{
				fichier.deactivateFilter();
			}
			else
			{
				fichier.filterByObject( rubriqueParcourue, 2, filtre );

			}
			listeAffiche( "" );
		}
	}


	public WDChaine getFiltre()
	{
		String f = "";
		if( rubriqueNames != null )
		{
			f = filtre.getString();
		}
		return new WDChaine( f );
	}


	/**
	 * Ignored: rows always come from the file.
	 */
	@Override
	public void ajouterElementInitial( String pElement )
	{
		// DO NOTHING
	}


	public void raz( boolean pDesactiverProprieteValeurAffichee )
	{
		// DO NOTHING
	}


	/**
	 * Total record count, not the number of rows on screen.
	 */
	public WDEntier getOccurrence()
	{
		return new WDEntier( nbElement );
	}


	/**
	 * Displayed value of the lowest selected rank, fetched through get so off-screen ranks are
	 * read from the file.
	 */
	public WDObjetChaine getValeurAffichee()
	{
		if( selectedRows == null ||
			selectedRows.length == 0 )
		{
			return new WDChaine( "" );
		}
		return ( (ElementCombo)get( selectedRows[0] + 1 ) ).getValeurAffichee();
	}


	public WDChaine getValeurMemorisee()
	{
		if( selectedRows == null ||
			selectedRows.length == 0 )
		{
			return new WDChaine( "" );
		}
		return ( (ElementCombo)get( selectedRows[0] + 1 ) ).getValeurMemorisee();

	}


	public WDBooleen getVide()
	{
		return new WDBooleen( nbElement == 0 );
	}


	/**
	 * A rank in view returns the model row. Otherwise the cursor goes to the first record and
	 * steps forward rank-1 times: get(50) seeks 49 steps and builds a ComboItem with saved
	 * position -1, not tied to the row cache. The file cursor stays where the seek left it.
	 */
	@Override
	public WDObjet get( int pPosition )
	{
		// Vérification de la validité de la liste
		if( nbElement == 0 || !valid )
		{
			WDAPIJava.lancerErreur( WDMSG.getFormattedTitle( messages2[2] ) + "\n" +
									  WDMSG.getMessageWith2Args( messages2[3],
																   getNom().getString(),
																   "" + pPosition ) );
		}

		if( pPosition > 0 && pPosition <= nbElement )
		{
			pPosition--;
			int firstVisible = getPremierIndexVisible();
			if( pPosition >= firstVisible && pPosition < firstVisible + model.size() )
			{
				// item visible
				return (ElementCombo)model.get( pPosition - firstVisible );
			}
			else
			{
				fichier.seekRecord( rubriqueParcourue, ascending, true, 0 );
				if( pPosition > 0 )
				{
					fichier.seekRecordWithCount( rubriqueParcourue, ascending, true, pPosition, 0 );
				}
				if( !fichier.isEnDehors() )
				{
					ComboItem item = new ComboItem( this, getLibelleRubrique(), pPosition, -1 );
					if( rubriqueMemorisee != null )
					{
						item.setValeurMemorisee( rubriqueMemorisee.getString() );
					}

					return item;
				}
			}
		}
		// Reached for an out-of-range rank or when the forward seek ran past the last record.
		WDAPIJava.lancerErreur( WDMSG.getMessageWith2Args( messages2[10],
															 "" + pPosition,
															 getNom().getString() ) );
		return null;
	}


	/**
	 * The viewport is a ScrollViewport given this instance, with the list as its view.
	 */
	@Override
	protected JScrollPane creerScroller()
	{
		JScrollPane ret = new JScrollPane();
		ret.setViewport( new ScrollViewport( this ) );
		ret.setViewportView( list );
		return ret;
	}


	/**
	 * Content is file-backed, not held in memory.
	 */
	@Override
	public boolean isMemoire()
	{
		return false;
	}


	/**
	 * Order comes from the browsed field and the ascending flag, so the sort flag is ignored.
	 */
	@Override
	public void setTriee( boolean pTriee )
	{
		// DO NOTHING
	}


	public int getNbElement()
	{
		return nbElement;
	}


	/**
	 * Scrolls so the one-based rank becomes the top row unless it is already visible. A value of
	 * -1 means the lowest selected rank, and it returns quietly when nothing is selected. The
	 * errors tell an empty list apart from an out-of-range rank, which is reported with the record
	 * count.
	 */
	@Override
	public void getPosition( int pElement )
			throws WDException
	{
		if( pElement == -1 )
		{
			if( selectedRows == null ||
				selectedRows.length < 1 )
			{
				return;
			}

			// C'est la selection qui détermine la position
			pElement = selectedRows[0];
			pElement++;
		}
		if( pElement > 0 && pElement <= nbElement )
		{
			pElement--;
			if( pElement >= getPremierIndexVisible() && pElement < getPremierIndexVisible() + model.size() )
			{
				return; // visible
			}
			scroller.getVerticalScrollBar().setValue( pElement * hauteurLigne );
		}
		else
		{
			if( nbElement == 0 )
			{
				throw new WDException( WDMSG.getFormattedTitle( messages2[2] ) +
										 "\n" +
										 WDMSG.getMessageWith2Args( messages2[3],
																	  getNom().getString(),
																	  "" + pElement ) );
			}
			throw new WDException( WDMSG.getMessageWith4Args( messages2[4], "" + pElement, /*%1%*/
																getNom().getString(),	 /*%2%*/
																"", /*%3%*/
																"" + nbElement/*%4%*/
			) );
		}
	}


	// ON RENVOIE L'INDEX PLUS 1
	@Override
	public int getPosition()
	{
		// Example: a scroll value of 3*hauteurLigne gives 4.
		return 1 + getPremierIndexVisible();
	}


	public int getElementSelectionne()
	{
		if( selectedRows != null && selectedRows.length >= 1 )
		{
			return selectedRows[0] + 1;
		}
		else
		{
			return -1;
		}
	}


	/**
	 * pIndex is one-based into selectedRows; an index outside 1..length gives -1.
	 */
	public int getElementSelectionne( int pIndex )
	{
		if( selectedRows != null && selectedRows.length >= 1 )
		{
			if( pIndex - 1 < 0 || pIndex - 1 >= selectedRows.length )
			{
				return -1;
			}
			else
			{
				return selectedRows[pIndex - 1] + 1;
			}
		}
		else
		{
			return -1;
		}
	}


	public int getNbElementSelectionne()
	{
		if( selectedRows != null && selectedRows.length >= 1 )
		{
			return selectedRows.length;
		}
		else
		{
			return 0;
		}
	}


	// Positionne la liste sur l'enregistrement courant.
	// On cherche par pourcentage le rang de l'enregistrement, comme pour la scrollbar,
	// puis on le précise avec quelques seekRecordWithCount
	private int positionnerScroll( boolean pChangeKey, boolean pSelectionner )
	{
		// Used when the cursor was placed through another key, as after setValeur's search on the
		// stored field, so the percent position below refers to the browsed order.
		if( pChangeKey )
		{
			fichier.changeKey( rubriqueParcourue, 16384 );
		}
		// The percent is on a 0..1000 scale and is flipped for descending order; -1 means unknown,
		// and then the method returns -1. Example: 250 out of 1000 with 200 records gives rang 50,
		// reduced to 49 when ascending.
		int percent = fichier.getPercentPosition( rubriqueParcourue, 1041 );

		if( !ascending && percent > -1 )
		{
			percent = 1000 - percent;
		}

		if( percent > -1 )
		{
			int rang = ( percent * nbElement ) / 1000;

			if( ascending )
			{
				rang--;
			}
			else
			{
				rang++;
			}

			// A small estimate is replaced by an exact count of the records before the current
			// one, stepping backwards until off the file. With 3 records before it, the steps give
			// r=1, 2, 3, then one more step leaves the file, so rang becomes 3. Larger estimates
			// keep the percentage value.
			if( rang < 1000 )
			{
				int pos = fichier.saveCurrentPosition( rubriqueParcourue );
				fichier.seekRecordWithCount( rubriqueParcourue, !ascending, true, 1, 0 );
				int r = 0;
				while( !fichier.isEnDehors() )
				{
					r++;
					fichier.seekRecordWithCount( rubriqueParcourue, !ascending, true, 1, 0 );
				}
				rang = r;
				fichier.restorePosition( pos, 0 );
			}

			// on est au bout
			if( rang + model.getSize() > nbElement )
			{
				// on calcul le rang
				int f = nbElement - 1;
				if( rang < 1000 )
				{
					f = rang;
				}
				else
				{
					int pos = fichier.saveCurrentPosition( rubriqueParcourue );
					while( true )
					{
						fichier.seekRecordWithCount( rubriqueParcourue,
													   ascending,
													   true,
													   1,
													   0 );
						if( fichier.isEnDehors() )
						{
							fichier.restorePosition( pos, 0 );
							break;
						}
						f--;
					}
				}
				// on charge la fin pour pouvoir remonter
				if( scroller.getVerticalScrollBar().getVisibleAmount() == scroller.getVerticalScrollBar()
						.getMaximum() )
				{
					retirerElements( model.getSize(), true );
					fichier.seekRecord( rubriqueParcourue, ascending, true, 0 );
					if( fichier.isEnDehors() )
					{
						reinitialiser();
					}
					else
					{
						remplirLignes( true, true );
					}
				}
				else
				{
					scroller.getVerticalScrollBar().setValue( scroller.getVerticalScrollBar().getMaximum() );
				}
				// Returns the zero-based rank; the row to select is that rank minus the first
				// visible rank, and only when it lies within the rows shown.
				int resultat = f;
				f -= getPremierIndexVisible();
				if( pSelectionner && f >= 0 && model.getSize() > f )
				{
					list.setSelectedIndex( f );
				}
				return resultat;
			}

			// si effectivement on en a la place, on y dessine la liste en se
			// basant sur le rang
			// et non la position de scrolling
			retirerElements( model.getSize(), true );
			remplirLignes( true, true );
			scrollingInternally = false;
			scroller.getVerticalScrollBar().setValue( rang * hauteurLigne );
			scrollingInternally = true;
			if( pSelectionner && model.getSize() > 0 )
			{
				list.setSelectedIndex( 0 );
			}
			return rang;
		}
		return -1;
	}


	/**
	 * Local files are counted with countRecords. For remote queries that report their count while
	 * filling, a positive count is used; otherwise a 300 ms polling timer is started and |nb|
	 * returned. When the server cannot report, a 100 ms retry timer runs and 0 is returned. Remote
	 * files needing a parse probe up to 1000 records with tableVirtualMove: pos 41 gives 42. At
	 * 1000 or more, the partial count pos+1 is returned while a filling timer runs.
	 */
	private long calculerNbElement()
	{
		if( fichier == null )
		{
			return 0;
		}

		if( fichier.isAccesRMI() )
		{
			if( refreshTimer != null )
			{
				refreshTimer.stop();
				refreshTimer = null;
			}

			nbElement = 0;
			try
			{
				if( fichier.isRequete() )
				{
					if( fichier.getRemoteHandle().isCanGiveNbEnrWhileFilling( fichier.getFileId() ) )
					{
						long nb = fichier.getRemoteHandle().getNbEnrWhileFilling( fichier.getFileId() );
						if( nb > 0 )
						{
							nbElement = (int)nb;
						}
						else
						{
							refreshTimer = new Timer( 300, new PollingTimerListener( this ) );
							refreshTimer.start();
						}
						return Math.abs( nb );
					}
					refreshTimer = new Timer( 100, new RetryTimerListener( this ) );
					refreshTimer.start();

					return 0;
				}
				if( !fichier.getRemoteHandle().isNbEnrNeedParse( fichier.getFileId(),
																	rubriqueParcourue.getIdRubrique() ) )
				{
					return fichier.countRecords( 0, "", null, true );
				}
				long pos = fichier.getRemoteHandle().tableVirtualMove( fichier.getFileId(),
																		 rubriqueParcourue.getIdRubrique(),
																		 1000,
																		 2 );
				if( pos < 1000 )
				{
					// A zero result from the probe does not tell an empty file from a
					// single-record one, so a seek decides between 0 and 1.
					if( pos == 0 )
					{
						// le move renvoie zero, il peut quand même y avoir
						// un enregistrement dans le fichier
						fichier.seekRecord( rubriqueParcourue, true, true, 16384 );
						if( !fichier.isEnDehors() )
						{
							return 1;
						}
						return 0;
					}
					return Math.max( 0, pos + 1 );
				}
				// on utilise tout de suite le nombre renvoyé par
				// tableVirtualMove
				refreshTimer = new Timer( 300, new FillingTimerListener( this ) );
				refreshTimer.start();

				return pos + 1;
			}
			catch( RemoteException e )
			{
				WDAPISQL.erreurRMI( WDAPIHF.getDerniereFonctionHF(), e );
			}
			catch( WDJNIException e )
			{
				WDAPISQL.erreurJNI( e );
			}
			// Remote or JNI errors are reported and the count falls back to 0.
			return 0;
		}
		return fichier.countRecords( 0, "", null, true );
	}


	/**
	 * Selects every row on screen and every rank 0..nbElement-1 in selectedRows; does nothing in
	 * single selection.
	 */
	@Override
	public void ajouterSelection()
	{
		if( multiSelection )
		{
			list.setSelectionInterval( 0, model.size() - 1 );

			selectedRows = new int[nbElement];
			for( int i = 0; i < selectedRows.length; i++ )
			{
				selectedRows[i] = i;
			}
		}
	}


	/**
	 * Positions are one-based, and single selection uses only the first. Visible ranks are
	 * selected on the list. Hidden ranks are inserted into selectedRows, which is re-sorted, and
	 * duplicates are skipped: [3,8] plus hidden rank 5 gives [3,5,8]. An out-of-range first entry
	 * is ignored silently, while later out-of-range entries throw.
	 */
	@Override
	public void ajouterSelection( int[] pPositions )
			throws WDException
	{
		int insert = pPositions.length;
		if( !multiSelection )
		{
			insert = 1;
		}
		int firstVisible = getPremierIndexVisible();
		for( int a = 0; a < insert; a++ )
		{
			int p = pPositions[a] - 1;
			if( p >= 0 && p < nbElement )
			{
				if( p >= firstVisible && p < firstVisible + model.getSize() )
				{
					// VISIBLE
					list.addSelectionInterval( p - firstVisible, p - firstVisible );
				}
				else if( Arrays.binarySearch( selectedRows, p ) < 0 )
				{
					// PAS VISIBLE (et pas encore sélectionné)
					int[] old = selectedRows;
					selectedRows = new int[selectedRows.length + 1];
					System.arraycopy( old, 0, selectedRows, 0, old.length );
					selectedRows[selectedRows.length - 1] = p;
					Arrays.sort( selectedRows );
				}
			}
			else
			{
				if( a != 0 )
				{
					if( nbElement == 0 )
					{
						throw new WDException( WDMSG.getFormattedTitle( messages2[2] ) + "\n" +
												 WDMSG.getMessageWith2Args( messages2[3],
																			  getNom().getString(),
																			  "" + ( p + 1 ) ) );
					}
					throw new WDException( WDMSG.getMessageWith4Args( messages2[4], "" + ( p + 1 ), /*%1%*/
																		getNom().getString(),				 /*%2%*/
																		"", /*%3%*/
																		"" + nbElement/*%4%*/
					) );
				}
			}
		}
	}


	@Override
	public void supprimerSelection()
	{
		selectedRows = new int[0];
		list.clearSelection();
	}


	/**
	 * Visible ranks are deselected on the list. Hidden ones are cut out of selectedRows by copying
	 * around index k: [3,5,8] without 5 (k=1) gives [3,8]. Position 0 (p == -1) clears the whole
	 * selection, and any other out-of-range position throws.
	 */
	@Override
	public void supprimerSelection( int[] pPositions )
			throws WDException
	{
		int firstVisible = getPremierIndexVisible();
		for( int a = 0; a < pPositions.length; a++ )
		{
			int q = pPositions[a];
			int p = q - 1;
			if( p >= 0 && p < nbElement )
			{
				if( p >= firstVisible && p - firstVisible < model.size() )
				{
					// VISIBLE
					list.removeSelectionInterval( p - firstVisible, p - firstVisible );
				}
				else
				{
					int k;
					// PAS VISIBLE
					if( ( k = Arrays.binarySearch( selectedRows, p ) ) >= 0 )
					{
						int[] old = selectedRows;
						selectedRows = new int[selectedRows.length - 1];
						System.arraycopy( old, // depuis ce tableau
											0, // à partir de l'index 0
											selectedRows, // vers ce tableau
											0, // en place 0
											k // longueur
						);

						System.arraycopy( old, // depuis ce tableau
											k + 1, // à partir de l'index k+1 car on retire k
											selectedRows, // vers ce tableau
											k, // déplacer la cellule k + 1 en k
											selectedRows.length - k // longueur
						);
					}
				}
			}
			else
			{
				if( p != -1 )
				{
					if( nbElement == 0 )
					{
						throw new WDException( WDMSG.getFormattedTitle( messages2[2] ) +
												 "\n" +
												 WDMSG.getMessageWith2Args( messages2[3],
																			  getNom().getString(),
																			  "" + ( p + 1 ) ) );
					}
					throw new WDException( WDMSG.getMessageWith4Args( messages2[4], "" + ( p + 1 ), /*%1%*/
																		getNom().getString(),				 /*%2%*/
																		"", /*%3%*/
																		"" + nbElement/*%4%*/
					) );
				}
				supprimerSelection();
			}
		}

	}


	/**
	 * pMin and pMax are row indexes in the model, turned into ranks by adding the first visible
	 * rank. With F=20, selectedRows [18,22,23,30] and rows 1..3 (ranks 21..23), k=1 and rpz=3, so
	 * 2 entries go and [18,30] remains.
	 */
	private void retirerSelectionDepuis( int pMin, int pMax )
	{
		int firstVisible = getPremierIndexVisible();
		int k = Arrays.binarySearch( selectedRows, Math.min( pMin, pMax ) + firstVisible );
		if( k < 0 )
		{
			k = -k - 1; // première ligne sélectionnée après le début de la plage
		}
		if( k < selectedRows.length )
		{
			int rpz = k; // Debut du tableau a recopier : première ligne sélectionnée après la plage
			while( rpz < selectedRows.length && selectedRows[rpz] <= Math.max( pMin, pMax ) + firstVisible )
			{
				rpz++;
			}
			int count = rpz - k;
			if( selectedRows.length >= count )
			{
				int[] old = selectedRows;
				selectedRows = new int[selectedRows.length - count];
				System.arraycopy( old,
									0,
									selectedRows,
									0,
									k ); // On recopie ce qui est en dessous de la sélection
				// on recopie ce qui est au dessus de la
				// seléction,
				System.arraycopy( old,
									rpz,
									selectedRows,
									k,
									old.length - rpz );
			}
		}
	}


	@Override
	public void modifierElement( String pElement,
								 int pPosition )
			throws WDException
	{
		if( pElement == null )
		{
			pElement = "";
		}
		// valeurGLien splits the text into stored value [0] and displayed value [1].
		String[] s = valeurGLien( pElement );
		String valeurMemorisee = s[0];
		String valeurAffichee = s[1];

		if( pPosition == 0 )
		{
			pPosition = 1;
		}
		// Position 0 means the first record. Only a visible row is changed, in the model, and
		// repainted; a valid hidden rank is accepted with no effect, and the file is not written.
		if( pPosition > 0 && pPosition <= nbElement )
		{
			int firstVisible = getPremierIndexVisible();
			int index = pPosition - 1;
			if( index >= firstVisible && index < firstVisible + model.size() )
			{
				// On remplace l'item en mémoire
				((ElementCombo)model.get( index - firstVisible ))
						.setValeur( valeurAffichee );
				((ElementCombo)model.get( index - firstVisible ))
						.setValeurMemorisee( valeurMemorisee );
				list.updateUI();
			}
		}
		else
		{
			if( nbElement == 0 )
			{
				throw new WDException( WDMSG.getFormattedTitle( messages2[2] ) +
										 "\n" +
										 WDMSG.getMessageWith2Args( messages2[3],
																	  getNom().getString(),
																	  "" + pPosition ) );
			}
			throw new WDException( WDMSG.getMessageWith4Args( messages2[4], "" + pPosition, /*%1%*/
																getNom().getString(),				 /*%2%*/
																"", /*%3%*/
																"" + nbElement/*%4%*/
			) );
		}
	}


	/**
	 * Searches the browsed field. pSens above 1 steps forward past the first match pSens-1 times,
	 * so 3 means the third match. The list is then realigned on the record and selectedRows
	 * reapplied to the new rows. Returns the one-based rank, or -1 when not found or the list is
	 * invalid.
	 */
	public int chercherElement( String pValeur,
								boolean pGenMaj,
								int pSens )
	{
		if( !valid )
		{
			return -1;
		}
		int p = 0;
		if( !pGenMaj )
		{
			// on desactive la casse
			p = 4096;
		}

		fichier.searchRecord( rubriqueParcourue,
								new WDChaine( pValeur ),
								ascending,
								true,
								p );

		// report du rang de l'occurence recherchée
		while( pSens > 1 && fichier.isTrouve() )
		{
			fichier.seekRecordWithCount( rubriqueParcourue, ascending, true, 1, 0 );
			pSens--;
		}
		fichier.cancelSearch( rubriqueParcourue );
		if( fichier.isTrouve() )
		{
			// on fait suivre le rang de la liste, et on la rempli si
			// nécessaire
			int f = positionnerScroll( false, false );
			if( f >= 0 )
			{
				f++;
				restaurerSelection( getPremierIndexVisible() );
			}
			return f;
		}
		return -1;
	}


	/**
	 * Screen coordinates are first converted to list coordinates. A point outside the scroller's
	 * height or width gives -1; otherwise the list row maps to the one-based rank row + first
	 * visible + 1.
	 */
	public int getInfoXY( int pX,
						  int pY,
						  boolean pIsScreenCoordinate )
	{
		Point p = new Point( pX, pY );
		if( pIsScreenCoordinate )
		{
			SwingUtilities.convertPointFromScreen( p, list );
		}
		if( p.y < 0 || p.y > scroller.getHeight() )
		{
			return -1;
		}
		if( p.x >= 0 && p.x <= scroller.getWidth() )
		{
			int l = list.locationToIndex( p );
			if( l >= 0 )
			{
				return l + getPremierIndexVisible() + 1;
			}
			return -1;
		}
		return -1;
	}


	/**
	 * Options are compared case-insensitively. messages2[6] also calls appelPCode(14) before
	 * reloading. An empty option or messages2[7] reloads from rank 1 and selects the first row.
	 * "taCourantEnreg" lines up on the current record, and anything else is reported as an error.
	 */
	public void listeAffiche( String pOption )
	{
		if( pOption.equalsIgnoreCase( messages2[6] ) )
		{
			appelPCode( 14 );
			listeAffiche( 1 );
			if( model.size() > 0 )
			{
				list.setSelectedIndex( 0 );
			}
		}
		else if( pOption.equalsIgnoreCase( "" ) ||
				   pOption.equalsIgnoreCase( messages2[7] ) )
		{
			listeAffiche( 1 );
			if( model.size() > 0 )
			{
				list.setSelectedIndex( 0 );
			}
		}
		else if( pOption.equalsIgnoreCase( "taCourantSélection" ) )
		{
			// Row indexes are captured before supprimerSelection clears them, then reapplied by
			// row index, not by rank, after the reload at the same top rank.
			int[] selectedIndices = list.getSelectedIndices();
			supprimerSelection();
			listeAffiche( getPremierIndexVisible() + 1 );
			// seules les lignes encore présentes sont resélectionnées
			if( selectedIndices != null && selectedIndices.length > 0 )
			{
				for( int i = 0; i < selectedIndices.length; i++ )
				{
					if( selectedIndices[i] < model.size() )
					{
						list.addSelectionInterval( selectedIndices[i],
													 selectedIndices[i] );
					}
				}
			}
			else if( model.size() > 0 &&
					   list.getSelectedIndex() == -1 )
			{
				list.setSelectedIndex( 0 );
			}
		}
		else
		{
			if( pOption.equalsIgnoreCase( "taCourantEnreg" ) )
			{
				positionnerScroll( true, true );
			}
			else
			{
				WDAPIJava.lancerErreur( WDMSG.getMessageWithArg( messages2[8],
																   WDMSG.getMessage( messages2[9] ) ) +
										  "\n" +
										  WDMSG.getMessageWithArg( messages2[5], pOption ) );
			}
		}
	}


	/**
	 * The count and scroll range are refreshed before the range check, so an out-of-range start
	 * rank still updates nbElement but keeps the old rows. The cursor is placed at rank pValeur-1
	 * counting from the first record.
	 */
	public void listeAffiche( int pValeur )
	{
		int val = pValeur - 1;

		if( fichier != null && rubriqueParcourue != null )
		{
			int oldNb = nbElement;
			// tout retirer, on redessine depuis le fichier
			nbElement = (int)calculerNbElement();
			scroller.getVerticalScrollBar().setMaximum( nbElement * hauteurLigne );
			int offset = nbElement - oldNb;
			if( val < 0 || val > nbElement )
			{
				return;
			}
			retirerElements( model.size(), true );
			// on se repositionne donc en défaut
			fichier.seekRecord( rubriqueParcourue,
								  ascending,
								  true,
								  0 );
			if( val > 0 )
			{
				fichier.seekRecordWithCount( rubriqueParcourue,
											   ascending,
											   true,
											   val,
											   0 );
			}
			int scrollto = val * hauteurLigne;
			// A move smaller than one row would not change the first visible rank, so the rows are
			// filled directly. A larger move is left to the scroll handling triggered by setValue.
			if( Math.abs( scrollto - scroller.getVerticalScrollBar().getValue() ) < hauteurLigne )
			{
				// le scroll ne bougera pas, on remplit donc directement
				remplirLignes( true, true );
			}
			else
			{
				scroller.getVerticalScrollBar().setValue( scrollto );
			}

			if( scroller.getVerticalScrollBarPolicy() == ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
				&& nbElement >= model.size() )
			{
				scroller.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
			}
		}
	}


	@Override
	public void sauverValeur()
	{
		// With multi-selection and memorisation, ranks are joined with ";", so [2,7,9] is stored
		// as "2;7;9".
		if( multiSelection )
		{
			if( memorisation )
			{
				String result = "";
				if( selectedRows.length > 500 )
				{
					return; // Au dela de 500 lignes on ne sauve rien
				}
				for( int i = 0; i < selectedRows.length; i++ )
				{
					if( i > 0 )
					{
						result += ";";
					}
					result += selectedRows[i];
				}
				PersistenceManager.getStore().writeNode( this, result );
			}
		}
		else
		{
			super.sauverValeur();
		}
	}


	/**
	 * Without memorisation, and with rows present, it just selects the first row and reports
	 * nothing restored. With multi-selection the saved ranks are parsed, and entries that fail to
	 * parse stay 0. They are applied from rank 0, so only ranks below the number of rows shown are
	 * selected on the list. appelPCode(33) runs when at least one rank was restored.
	 */
	@Override
	public boolean restaurerValeur()
	{
		boolean regen = false;

		if( !memorisation &&
			model.size() > 0 )
		{
			list.setSelectedIndex( 0 );
			return false;
		}

		if( multiSelection )
		{
			if( memorisation )
			{
				String data = PersistenceManager.getStore().readNode( this );
				if( data == null || data.equals( "" ) )
				{
					list.clearSelection();
					return true;
				}
				String[] sel = data.split( ";" );
				int[] ssel = new int[sel.length];
				for( int a = 0; a < sel.length; a++ )
				{
					try
					{
						ssel[a] = Integer.parseInt( sel[a] );
					}
					catch( NumberFormatException e )
					{
					}
				}
				selectedRows = ssel;
				restoringValue = true;
				restaurerSelection( 0 );
				restoringValue = false;
				regen = true;
			}
			if( regen && getNbElementSelectionne() > 0 )
			{
				appelPCode( 33 );
			}
			return regen;
		}
		return super.restaurerValeur();
	}


	/**
	 * Releases every row's file position and empties count and selection; the scroll bar range and
	 * the list's own selection are left as they are.
	 */
	private void reinitialiser()
	{
		retirerElements( model.size(), true );
		nbElement = 0;
		selectedRows = new int[0];
		restoringValue = false;
	}


	/**
	 * Reads the displayed field at the cursor's current record; messages2[0] is used when no
	 * displayed field is set.
	 */
	private String getLibelleRubrique()
	{
		if( rubriqueAffichee != null )
		{
			return rubriqueAffichee.getString();
		}
		else
		{
			return messages2[0];
		}
	}


	/**
	 * Selection events are flagged as programmatic for the whole refill. An unchanged value
	 * adjusts the row count to the viewport, a move from 0 refills from the first record, and
	 * reaching the end refills backwards from the last record. Otherwise the difference in scroll
	 * value is passed as the count: a decrease goes to avancerLignes, an increase to
	 * reculerLignes.
	 */
	private void gererScroll( JScrollBar pSource,
							  int pOldValue,
							  int pNewValue )
	{
		if( !valid )
		{
			return;
		}

		setSelectionParProgrammation( true );
		if( pNewValue == pOldValue )
		{
			ajusterFin();
		}
		else if( pOldValue == 0 )
		{
			retirerElements( model.size(), false );
			fichier.seekRecord( rubriqueParcourue,
								  ascending,
								  true,
								  8192 );
			remplirLignes( true, true );
		}
		else if( pSource.getValue() + pSource.getVisibleAmount() >= pSource.getMaximum() )
		{
			retirerElements( model.size(), false );
			fichier.seekRecord( rubriqueParcourue,
								  !ascending,
								  true,
								  8192 );
			remplirLignes( false, false );
		}
		else
		{
			if( pNewValue < pOldValue )
			{
				avancerLignes( pOldValue - pNewValue );
			}
			else if( pNewValue > pOldValue )
			{
				reculerLignes( pNewValue - pOldValue );
			}
		}
		setSelectionParProgrammation( false );
	}


	/**
	 * Three cases, using half a row as slack. At the bar's end the list is completed. If the list
	 * is shorter than the viewport, reading continues after the last row (row 20 px, viewport 200,
	 * list 170: 170+10 < 200, so fill). If it is taller, bottom rows are dropped, releasing their
	 * positions, until it fits or two rows remain.
	 */
	private void ajusterFin()
	{
		// Sans remplissage
		if( !valid )
		{
			return;
		}

		if( scroller.getVerticalScrollBar().getMaximum() <= scroller.getVerticalScrollBar().getValue() + 1 )
		{
			// si fin on complete au dessus
			completerListe( true );
		}
		else if( list.getPreferredSize().getHeight() +
				   ( hauteurLigne / 2 ) < scroller.getViewport().getHeight() )
		{
			// il manque des enregistrements, on complète depuis le dernier
			ComboItem cmbL = (ComboItem)model.get( model.size() - 1 );
			fichier.restorePosition( cmbL.getPositionEnregistrement(),
									   2 );
			// on passe un cran plus loin
			fichier.seekRecordWithCount( rubriqueParcourue,
										   ascending,
										   true,
										   1,
										   0 );
			remplirLignes( true, true );
		}
		else if( list.getPreferredSize().getHeight() >
				   scroller.getViewport().getHeight() + ( hauteurLigne / 2 ) )
		{
			// si trop d'items par rapport à la taille allouée
			while( list.getPreferredSize().getHeight() > scroller.getViewport().getHeight() + ( hauteurLigne / 2 ) &&
				   model.size() >= 2 )
			{
				Integer pos = new Integer( ( (ComboItem)model
							.get( model.size() - 1 ) )
						.getPositionEnregistrement() );
				fichier.releasePosition( pos, fichier.isAccesRMI() );
				if( rubriqueParcourue.getPositionCache() != null )
				{
					rubriqueParcourue.getPositionCache().remove( pos );
				}
				model.remove( model.size() - 1 );
			}
		}

	}


	/**
	 * For an empty model at the end, the rank counted back from the last record is (max - value -
	 * visible) / hauteurLigne. Example: (2000-1800-200)/20 = 0, so filling starts at the last
	 * record. When not at the end, the cursor goes to first visible rank minus 1 and rows are
	 * added above. An empty file resets the list.
	 */
	private void completerListe( boolean pfin )
	{
		if( model.isEmpty() && pfin )
		{
			JScrollBar vscroll = scroller.getVerticalScrollBar();

			int rang = ( ( vscroll.getMaximum() -
						   vscroll.getValue() ) -
						 vscroll.getVisibleAmount() ) / hauteurLigne;

			fichier.seekRecord( rubriqueParcourue,
								  !ascending,
								  true,
								  0 );

			if( fichier.isEnDehors() )
			{
				reinitialiser();
				return;
			}

			if( rang > 0 )
			{
				fichier.seekRecordWithCount( rubriqueParcourue,
											   !ascending,
											   true,
											   rang,
											   0 );
			}
			remplirLignes( true, true );
		}
		else if( !pfin )
		{
			// on va placer le seek à rangVisible - 1 et le remplissage
			// se fera au dessus
			int rang = getPremierIndexVisible() - 1;
			fichier.seekRecord( rubriqueParcourue, ascending, true, 0 );

			if( fichier.isEnDehors() )
			{
				reinitialiser();
				return;
			}

			if( rang > 0 )
			{
				fichier.seekRecordWithCount( rubriqueParcourue, ascending, true, rang, 0 );
			}

			remplirLignes( false, false );
		}
	}


	/**
	 * Adds records until the list height plus half a row reaches the viewport height. With 20 px
	 * rows and a 200 px viewport that is 10 rows. The first row is the current record; each next
	 * one is one step in the reading direction. Normal reading appends (pAbove) or inserts at
	 * addCpt ahead of existing rows. Reverse reading inserts at 0, so on-screen order stays
	 * ascending in rank. Each row keeps its saved cursor position.
	 */
	private void remplirLignes( boolean pAbove, boolean dansUnSensNormal )
	{
		if( !valid )
		{
			return;
		}

		if( !fichier.isEnDehors() )
		{
			// ajoute dans le sens de lecture
			boolean asc = ascending;
			if( !dansUnSensNormal )
			{
				asc = !ascending;
			}
			int addCpt = 0;
			int height = scroller.getViewport().getHeight();
			if( height == 0 )
			{
				// hauteur du viewport pas encore connue, on prend celle du scroller
				height = scroller.getHeight();
			}
			while( list.getPreferredSize().getHeight() + ( hauteurLigne / 2 ) <
				   height )
			{
				if( addCpt > 0 )
				{
					fichier.seekRecordWithCount( rubriqueParcourue,
												   asc,
												   true,
												   1,
												   0 );
				}
				if( fichier.isEnDehors() )
				{
					return;
				}

				int pos = fichier.saveCurrentPosition( rubriqueParcourue );
				ComboItem item = null;
				if( dansUnSensNormal )
				{
					if( pAbove )
					{
						item = new ComboItem( this,
											  getLibelleRubrique(),
											  model.size(),
											  pos );
						model.addElement( item );
					}
					else
					{
						item = new ComboItem( this,
											  getLibelleRubrique(),
											  addCpt,
											  pos );
						model.add( addCpt, item );
					}
				}
				else
				{
					item = new ComboItem( this, getLibelleRubrique(), addCpt, pos );
					model.add( 0, item );
				}

				if( rubriqueMemorisee != null )
				{
					item.setValeurMemorisee( rubriqueMemorisee.getString() );
				}

				addCpt++;
			}
		}
		else
		{
			// The cursor is already off the file, so completerListe picks a starting record
			// instead.
			completerListe( pAbove );
		}
	}


	/**
	 * Starts from the last row's record, drops up to pLignes rows from the top, then moves forward
	 * (pLignes - removed + 1) to reach the first new record. With 10 rows and pLignes 3 it removes
	 * 3 and moves 1; with pLignes 15 it removes 10 and moves 6.
	 */
	private void avancerLignes( int pLignes )
	{
		if( model.size() > 0 )
		{
			ComboItem cmbL = (ComboItem)model.get( model.size() - 1 );
			fichier.restorePosition( cmbL.getPositionEnregistrement(), 2 );
			pLignes = pLignes - retirerElements( pLignes, true ) + 1;
			fichier.seekRecordWithCount( rubriqueParcourue,
										   ascending,
										   true,
										   pLignes,
										   0 );
		}
		remplirLignes( true, true );
	}


	/**
	 * Starts from the first row's record, drops pLignes rows from the bottom and moves back
	 * pLignes. remplirLignes(false, true) then inserts the forward-read records ahead of the
	 * remaining rows, keeping rank order.
	 */
	private void reculerLignes( int pLignes )
	{
		if( model.size() > 0 )
		{
			ComboItem cmbFirst = (ComboItem)model.get( 0 );
			fichier.restorePosition( cmbFirst.getPositionEnregistrement(), 2 );

			retirerElements( pLignes, false );
			fichier.seekRecordWithCount( rubriqueParcourue,
										   !ascending,
										   true,
										   pLignes,
										   0 );
		}

		remplirLignes( false, true );
	}


	/**
	 * Removes from index 0 or the last index. Each removed row's file position is released and
	 * dropped from the browsed field's position cache. It stops early when the model empties and
	 * returns how many rows were removed.
	 */
	private int retirerElements( int pCount, boolean depuisLehaut )
	{
		int i;
		for( i = 0; i < pCount; i++ )
		{
			if( model.size() > 0 )
			{
				int removed = 0;
				if( !depuisLehaut )
				{
					removed = model.size() - 1;
				}
				// on retire et on libère la position dans le fichier
				Integer pos = new Integer( ( (ComboItem)model.get( removed ) )
						.getPositionEnregistrement() );
				fichier.releasePosition( pos,
										   fichier.isAccesRMI() );
				if( rubriqueParcourue.getPositionCache() != null )
				{
					rubriqueParcourue.getPositionCache().remove( pos );
				}
				model.remove( removed );
			}
			else
			{
				break;
			}
		}
		return i;
	}


	/**
	 * Maps each selected rank k to row k - minN when it falls in view; with minN 20 and 10 rows,
	 * rank 25 selects row 5.
	 */
	private void restaurerSelection( int minN )
	{
		setSelectionParProgrammation( true );
		if( selectedRows != null )
		{
			list.clearSelection();
			for( int a = 0; a < selectedRows.length; a++ )
			{
				int k = selectedRows[a];
				if( k >= minN && k < minN + model.size() )
				{

					list.addSelectionInterval( k - minN, k - minN );
				}
			}
		}
		setSelectionParProgrammation( false );
	}


	private int getPremierIndexVisible()
	{
		// Rounds to the nearest row: a value of 95 with 20 px rows gives 4.75, so rank 5.
		return (int)Math.round( (double)scroller.getVerticalScrollBar().getValue() / hauteurLigne );
	}

	// Accesseurs pour les classes internes

	static boolean isRestoringValue( WDListeFichier wdListeFichier )
	{
		return wdListeFichier.restoringValue;
	}


	static int[] getSelectedRows( WDListeFichier wdListeFichier )
	{
		return wdListeFichier.selectedRows;
	}


	static int getFirstVisibleIndex( WDListeFichier wdListeFichier )
	{
		return wdListeFichier.getPremierIndexVisible();
	}


	static int[] setSelectedRows( WDListeFichier wdListeFichier,
								  int[] rang )
	{
		// Stores the caller's array itself; it is neither copied nor sorted here.
		wdListeFichier.selectedRows = rang;
		return rang;
	}


	static void retirerSelectionStatic( WDListeFichier wdListeFichier,
										int pMin,
										int pMax )
	{
		wdListeFichier.retirerSelectionDepuis( pMin, pMax );
	}


	static int getRowCount( WDListeFichier wdListeFichier )
	{
		return wdListeFichier.nbElement;
	}


	static boolean setRestoringValue( WDListeFichier wdListeFichier,
									  boolean pRestoringValue )
	{
		wdListeFichier.restoringValue = pRestoringValue;
		return pRestoringValue;
	}


	static HyperFileFile getFichierSource( WDListeFichier wdListeFichier )
	{
		return wdListeFichier.fichier;
	}


	static boolean isCaseSensitive( WDListeFichier wdListeFichier )
	{
		return wdListeFichier.caseSensitive;
	}


	static void gererScrollStatic( WDListeFichier pSource,
								   JScrollBar pSrc,
								   int pOld,
								   int pNew )
	{
		pSource.gererScroll( pSrc, pOld, pNew );
	}


	static void remplirVisibles( WDListeFichier pSource,
								 int minN )
	{
		pSource.restaurerSelection( minN );
	}


	static int retirerElementsStatic( WDListeFichier pSource,
									  int pCount,
									  boolean depuisLehaut )
	{
		return pSource.retirerElements( pCount, depuisLehaut );
	}


	static boolean isValid( WDListeFichier wdListeFichier )
	{
		return wdListeFichier.valid;
	}


	static ChampHF getRubriqueSource( WDListeFichier wdListeFichier )
	{
		return wdListeFichier.rubriqueParcourue;
	}


	static Timer getRefreshTimer( WDListeFichier timerListener )
	{
		return timerListener.refreshTimer;
	}


	static Timer setRefreshTimer( WDListeFichier t,
								  Timer val )
	{
		t.refreshTimer = val;
		return val;
	}


	static int addToNbElement( WDListeFichier t,
							   long val )
	{
		// The sum is narrowed back to int after adding the long increment.
		t.nbElement = (int)( t.nbElement + val );
		return t.nbElement;
	}


	static int setNbElement( WDListeFichier t,
							 int val )
	{
		t.nbElement = val;
		return t.nbElement;
	}


	static int addNbElement( WDListeFichier t,
							 int val )
	{
		t.nbElement += val;
		return t.nbElement;
	}

    /**
     * Alters a one-character string only, XORing that character with 14; other lengths pass
     * through as their char array.
     */
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 14;
        }
        return chars;
    }

    /**
     * XORs each character in place with a constant chosen from a five-entry cycle by index mod 5,
     * then interns the resulting string.
     */
    private static String decode(char[] chars) {
        int theLength = chars.length;
        char[] origin = chars;
        int i2 = 0;
        int i3 = theLength;
        for (; i3 > i2; i2++) {
            char[] z_chars = origin;
            int p = i2;
            char c = z_chars[p];
            char c2;
            switch (i2 % 5) {
                case 0:
                    c2 = 'm';
                    break;
                case 1:
                    c2 = '?';
                    break;
                case 2:
                    c2 = 25;
                    break;
                case 3:
                    c2 = ' ';
                    break;
                default:
                    c2 = 14;
                    break;
            }
            z_chars[p] = (char) (c ^ c2);
        }
        return new String(origin).intern();
    }


}
