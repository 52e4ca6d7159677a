/*
 * A Swing table bound to an AbstractTableUtilityModel that installs the model's per-column header
 * renderers, cell renderers and editors, restores saved column widths, and turns header clicks
 * into sort requests. Construction and each structure-change event run the private initialize().
 * That method first removes the stored header mouse listener and this table's model listener, so
 * repeated runs do not stack them. The header listener sends clicks to the model's sort and then
 * setSortIcon. On mouse release it writes column moves into the table preference or copies current
 * widths back to the model. destroy() detaches the listeners and drops the Swing models, after
 * which the table cannot be used.
 */
package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.ITablePreference;
import com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel;
import com.cisco.hfr.mgbl.ui.SShManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SortableTable extends JTable
{
    private static final String TABLE_SORTABLE_UP_ARROW = "/images/up_arrow.gif"; //$NON-NLS-1$
    private static final String TABLE_SORTABLE_DOWN_ARROW = "/images/down_arrow.gif"; //$NON-NLS-1$
    private static final int ROW_HEIGHT = 16;
    private static final int MAX_COLUMN_WIDTH = 300; // in pixels
    /**
     * Kept so removeListeners can detach this exact listener from the header before a new one is
     * installed.
     */
    private MouseAdapter listMouseListener;
    /**
     * The field initializer runs only after JTable's own constructor, which already calls setModel
     * and tableChanged with a header event. During that call the flag is still false, so
     * initialize() is skipped while the model is not yet an AbstractTableUtilityModel.
     */
    private boolean mInited = true ;

    /**
     * Defaults to single-row selection.
     */
    public SortableTable( AbstractTableUtilityModel atm )
    {
        initialize( atm,
                    ListSelectionModel.SINGLE_SELECTION );
    }

    public SortableTable( AbstractTableUtilityModel atm,
                          int selectionMode )
    {
        initialize( atm,
                    selectionMode );
    }

    private void initialize( AbstractTableUtilityModel atm,
                             int selectionMode )
    {
        setAutoResizeMode( AUTO_RESIZE_OFF );
        setShowGrid( true );

        setSelectionMode( selectionMode );
        // setModel fires a HEADER_ROW tableChanged, which already runs initialize() once now that
        // mInited is true. The explicit call below runs it a second time.
        setModel( atm );

        initialize();

    }

    private void initialize()
    {
        AbstractTableUtilityModel tableUtilityModel = (AbstractTableUtilityModel) getModel();
        // Becomes true if at least one column is sortable; only then is the header mouse listener
        // installed.
        boolean sortable = false;

        // Must run first: without it, each re-initialization would add another header listener and
        // register this table with the model again.
        removeListeners();

        // Look for sortable columns to determine whether to add mouse listener
        for ( int i=0; i<tableUtilityModel.getColumnCount(); i++ )
        {
            if ( tableUtilityModel.isColumnSortable( i ))
            {
                sortable = true;
                break;
            }
        }

        getTableHeader();

        ColumnHeaderRenderer r;
        for ( int i=0; i<tableUtilityModel.getColumnCount(); i++ )
        {
            // The model index i is used as a view index. Right after a HEADER_ROW rebuild the
            // columns are created in model order, so the two match at that point.
            TableColumn tc = getColumnModel().getColumn( i );

            r = tableUtilityModel.getColumnHeaderRenderer( i );
            if ( r!=null )
            {
                tc.setHeaderRenderer( r );
                r.setColumnEditable();
            }

            TableCellRenderer cr = tableUtilityModel.getColumnRenderer( i );
            if ( cr!=null )
            {
                tc.setCellRenderer( cr );
            }

            TableCellEditor ce = tableUtilityModel.getColumnEditor( i );
            if ( ce!=null )
            {
                tc.setCellEditor( ce );
            }
        }

        // Install a mouse listener in the JTableHeader as a renderer for sortable columns
        if ( sortable )
        {
            // The same listener also records column moves and width changes on mouse release, so a
            // table with no sortable column saves neither.
            addMouseListenerToHeaderInTable(this);
        }


        setBackground( Color.white );

        //set icon
        int col = tableUtilityModel.getCurrentSortColumn();
        // -1 means the model has no current sort column, so no arrow is drawn.
        if(col != -1 && tableUtilityModel.isColumnSortable(col))
        {
            setSortIcon(col,tableUtilityModel.getCurrentSortOrder());
        }

        //set the column width
        initColumnWidths();

        ((AbstractTableUtilityModel)getModel()).addTableModelListener( this );

        this.validate();

        // Standard JTable client property that ends an active cell edit when the table loses
        // focus, instead of leaving the editor open.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Re-initializes the table (renderers, editors, listeners, widths)
     * when the model reports a structure change through the header row.
     */
    public void tableChanged(final TableModelEvent e)
    {
        // Must come first: on a HEADER_ROW event JTable rebuilds its TableColumns from the model,
        // dropping custom renderers and editors, which initialize() then reinstalls.
        super.tableChanged(e);
        if (mInited)
        {
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
            {
                // the structure has changed, remove the
                // listeners and set up again ...
                initialize();
            }
        }

    }

    /**
     * Header renderers and each column's row-0 cell renderer are shared components, so enabling or
     * disabling them changes how every header and cell drawn with them looks. The header is
     * repainted before the base class applies the flag.
     */
    public final void setEnabled( boolean flag )
    {
        TableColumnModel cm = getColumnModel();
        for ( int col=0; col<cm.getColumnCount(); col++ )
        {
            JComponent r = (JComponent)cm.getColumn( col ).getHeaderRenderer();
            if ( r!=null )
            {
                r.setEnabled( flag );
            }
            // getCellRenderer returns the column's renderer or the class default, so this works
            // even when the table has no rows.
            TableCellRenderer c = getCellRenderer( 0, col );
            if ( c!=null && c instanceof JComponent )
            {
                ((JComponent)c).setEnabled( flag );
            }
        }
        getTableHeader().repaint();
        super.setEnabled( flag );
    }

    private void addMouseListenerToHeaderInTable(JTable table)
    {
        final JTable tableView = table;
        final JTableHeader header = tableView.getTableHeader();
        final SortableTable sortableTable = this;
        tableView.setColumnSelectionAllowed(false);
        listMouseListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if(getModel() instanceof AbstractTableUtilityModel)
                {
                  if (!tableView.isEnabled())
                  {
                      return;
                  }
                    AbstractTableUtilityModel tableUtilityModel = 
                    	(AbstractTableUtilityModel) getModel();
                    TableColumnModel columnModel = tableView.getColumnModel();
                    // getColumnIndexAtX gives -1 past the last column, and
                    // convertColumnIndexToModel passes -1 through, which the check below skips.
                    int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                    int column = tableView.convertColumnIndexToModel(viewColumn);

                    if(e.getClickCount() <= 2  && column != -1)
                    {
                        if (tableUtilityModel.isColumnSortable( column ))
                        {
                            int oldCol = tableUtilityModel.getCurrentSortColumn();
                            // Clicking the current sort column flips its order. For example, the
                            // first click on column 3 sorts it with false (down arrow), and a
                            // second click sorts it with true (up arrow).
                            if(oldCol == column)
                            {
                                boolean oldOrder = tableUtilityModel.getCurrentSortOrder();
                                boolean newOrder = !oldOrder;
                                tableUtilityModel.sort(column,newOrder);
                                setSortIcon(column,newOrder);
                            }
                            else
                            {
                                if(oldCol != -1)
                                {
                                    // The old sort column is a model index, so it is converted to
                                    // a view index to find its header renderer and clear its
                                    // arrow.
                                    ColumnHeaderRenderer r = (ColumnHeaderRenderer)
                                        getColumnModel().getColumn(tableView.convertColumnIndexToView(oldCol)).getHeaderRenderer();
                                    r.setSortIcon(null);
                                }

                                // A newly chosen column always starts with order false, shown as
                                // the down arrow.
                                boolean order = false;
                                tableUtilityModel.sort(column,order);
                                setSortIcon(column,order);
                            }
                            header.repaint();
                        }
                    }
                }
            }

            // Runs after any press-release on the header, including the end of a column drag or
            // resize.
            public void mouseReleased(MouseEvent e) 
            {
                if(getModel() instanceof AbstractTableUtilityModel)
                {
                    if (!tableView.isEnabled())
                    {
                       return;
                    }

                    TableColumnModel columnModel = tableView.getColumnModel();
                    // oldViewIndex is the view position under the pointer and newViewIndex is the
                    // model index of the column there. The two differ only when columns are out of
                    // model order, meaning a column was moved.
                    int oldViewIndex = columnModel.getColumnIndexAtX( e.getX() );
                    
                    AbstractTableUtilityModel tableUtilityModel = 
                    	(AbstractTableUtilityModel) sortableTable.getModel();
                    int newViewIndex = tableView.convertColumnIndexToModel(oldViewIndex);
                    
                    //if different to previous place, update preference.
                    if (newViewIndex != oldViewIndex)
                    {
                        ITablePreference tablePref = 
                        	((AbstractTableUtilityModel) 
                        		getModel()).getTablePreference();
                        IColumnInfo[] visibleCols = tablePref.getVisibleColumns();

                        // Adjacent swaps move the entry at newViewIndex to oldViewIndex. For model
                        // column 1 dropped at view 3, i runs from 1 to 2: entry 1 ends at 3, and
                        // entries 2 and 3 shift down to 1 and 2.
                        if(newViewIndex < oldViewIndex)
                        {
                            for(int i = newViewIndex; i < oldViewIndex;i++)
                            {
                                IColumnInfo tmp = visibleCols[i];
                                visibleCols[i] = visibleCols[i+1];
                                visibleCols[i+1] = tmp;
                            }
                        }
                        else
                        {
                            // Same shift in the other direction. For model column 4 dropped at
                            // view 2, i runs 4 then 3, so entry 4 lands at 2 and entries 2 and 3
                            // move up.
                            for(int i = newViewIndex; i > oldViewIndex; i--)
                            {
                                IColumnInfo tmp = visibleCols[i];
                                visibleCols[i] = visibleCols[i-1];
                                visibleCols[i-1] = tmp;
                            }
                        }

                        //sort update
                        int sortColumn = tableUtilityModel.getCurrentSortColumn();
                        int newSortColumn = -1;
                        boolean sortAsc = tableUtilityModel.getCurrentSortOrder();
                        boolean changeSort = false;
                        // Keeps the sort on the same data after the shift. With sort column 2 and
                        // column 1 moved to 3, the condition 1 < 2 and 3 >= 2 holds, so the sort
                        // moves to 1. With sortColumn -1 no branch matches and no re-sort happens.
                        if(newViewIndex < sortColumn && oldViewIndex >= sortColumn)
                        {
                            newSortColumn = sortColumn - 1;
                            changeSort = true;
                        }
                        else if(newViewIndex > sortColumn && oldViewIndex <= sortColumn)
                        {
                            newSortColumn = sortColumn + 1;
                            changeSort = true;
                        }
                        else if(newViewIndex == sortColumn)
                        {
                            // The dragged column is the sort column itself, so the sort follows it
                            // to its drop position.
                            newSortColumn = oldViewIndex;
                            changeSort = true;
                        }

                        // The preference is written after the sort index is computed from the old
                        // values. setUpdated marks it changed.
                        tablePref.setVisibleColumns(visibleCols);
                        tablePref.setUpdated();
                        if(changeSort)
                        {
                            //set old sort icon to null
                            ColumnHeaderRenderer r = (ColumnHeaderRenderer)getColumnModel().
                                getColumn(tableView.convertColumnIndexToView(sortColumn)).getHeaderRenderer();
                            r.setSortIcon(null);

                            tableUtilityModel.sort(newSortColumn,sortAsc);
                            setSortIcon(newSortColumn,sortAsc);
                        }
                    }
                    else
                    {
                        // No move was detected, so the release is treated as the end of a resize.
                        // Each column's width at position i is stored in the model.
                        for (int i = 0; i < tableUtilityModel.getColumnCount(); i++)
                        {
                            tableUtilityModel.setColumnWidth(i,	sortableTable.getColumnModel().getColumn(i).getWidth());
                        }
                    }
                    header.repaint();
                }
            }
        };
        header.addMouseListener(listMouseListener);
    }

    public int getScrollableUnitIncrement(Rectangle vis_rect, int orientation, int direction)
    {
        // Multiplies the base step by ten, so a base increment of 16 pixels scrolls 160 pixels per
        // unit.
        int oldValue = super.getScrollableUnitIncrement(vis_rect,orientation,direction);

        // This is for scrollbar behaviour, higher is factor, faster scrolling
        return oldValue*10;
    }

    /**
     * isUp selects the up arrow and false the down arrow. The icon path is looked up by key
     * through SShManager, with the class constant as default. column is a model index, converted
     * to a view index. The column's header renderer must be a ColumnHeaderRenderer, or the cast
     * fails.
     */
    public void setSortIcon(int column, boolean isUp)
    {
        ImageIcon sortIcon = null;
        JTableHeader header = getTableHeader();
        if(isUp)
        {
          String up_arrow = SShManager.getInstance().getIconID("TABLE_SORTABLE_UP_ARROW",
                                                               TABLE_SORTABLE_UP_ARROW);

          sortIcon = ImageLoader.loadImage(up_arrow);
          ((ColumnHeaderRenderer)getColumnModel().getColumn(
                convertColumnIndexToView(column)).getHeaderRenderer()).setSortIcon(sortIcon);
        }
        else
        {
          String down_arrow = SShManager.getInstance().getIconID("TABLE_SORTABLE_DOWN_ARROW",
                                                               TABLE_SORTABLE_DOWN_ARROW);
  
          sortIcon = ImageLoader.loadImage(down_arrow);
          ((ColumnHeaderRenderer)getColumnModel().getColumn(
                convertColumnIndexToView(column)).getHeaderRenderer()).setSortIcon(sortIcon);
        }

        header.repaint();
    }

    private void removeListeners()
    {
        if (listMouseListener!=null)
        {
            getTableHeader().removeMouseListener(listMouseListener);
        }
        dataModel.removeTableModelListener(this);
    }

    // -- Release references from members to GC can happen
    public void destroy()
    {

        // Listeners are removed first because removeListeners reads the header and dataModel,
        // which are cleared below. After this the table must not be used again.
        removeListeners();

        listMouseListener = null;
        tableHeader.setTable(null);
        dataModel = null;
        selectionModel = null;
        columnModel = null;
        tableHeader = null;

    }

    // Returns the anchor index of the column selection, or -1 when there
    // is no column model or selection model.
    public int getSelectedColumn()
    {
        // Returns the anchor of the column selection rather than JTable's lowest selected index.
        // The null checks keep it working after destroy() clears columnModel.
        if( columnModel != null )
        {
            ListSelectionModel lsm = columnModel.getSelectionModel();
            if( lsm == null )
            {
                return -1;
            }
            return lsm.getAnchorSelectionIndex();
        }

        return -1;
    }

    // sets the column width's to what was retreived from the table preference
    public void initColumnWidths()
    {
        AbstractTableUtilityModel atum = (AbstractTableUtilityModel)getModel();
        for ( int col=0; col<atum.getColumnCount(); col++ )
        {
            // The model stores a saved width per column. Any negative value means none was saved.
            int width = atum.getColumnWidth(col);

            TableColumn tc = getColumnModel().getColumn( col );

            // a negative width means no column width preference
            // is available, so size the column from its contents
            if ( width<0 )
            {
                // sizeWidthToFit sets the width to the header's preferred width, which
                // getLongestEntryInColumn reads as its starting point.
                tc.sizeWidthToFit(); // updates the current width with the width of the header
                width = getLongestEntryInColumn(tc);
            }
            tc.setPreferredWidth( width );
        }
    }

    // expands the width of this table column to the size of the widest entry
    private final int getLongestEntryInColumn( final TableColumn tc )
    {
        AbstractTableUtilityModel tm = (AbstractTableUtilityModel)getModel();

        // The starting width is that of the header for the column
        int modelIndex = tc.getModelIndex();
        // Starts from the header width plus 20 pixels of padding. For example, an 80-pixel header
        // starts at 100.
        int longestWidth = tc.getWidth() + 20; // Add some padding for not squashing table

        for( int rows=0; rows<getRowCount(); rows++ )
        {
            // If rendering throws (including a null column renderer), this stays
            // Integer.MIN_VALUE. Adding 20 still gives a large negative number, so that row cannot
            // win the max below.
            int rowMaxWidth = Integer.MIN_VALUE;
            try
            {
                Object val = tm.getValueAt( rows, modelIndex );

                TableCellRenderer renderer = tm.getColumnRenderer( modelIndex );
                Component c = renderer.getTableCellRendererComponent( this,
                                                                      val,
                                                                      false,
                                                                      false,
                                                                      rows,
                                                                      modelIndex );

                c.getMaximumSize();
                rowMaxWidth = (int)c.getPreferredSize().getWidth();
            }
            catch( Exception e )
            {
                // getMaximumSize() can return invalid bounds, so just ignore the component
                // an keep processing incase something changed and can be caught in getPreferredSize
            }

            // Each row's preferred width plus 20 competes with the best so far, and the result is
            // capped at MAX_COLUMN_WIDTH. A 150-pixel cell gives 170, and a 400-pixel cell is cut
            // to 300.
            longestWidth = Math.max( rowMaxWidth + 20, longestWidth ); // Added some padding
        }

        // Limit the width to saved max width
        return Math.min( longestWidth, MAX_COLUMN_WIDTH );
    }
}
