/*
 * Builds a split panel with a sortable table on top and, below it, a two-column detail table that
 * lists each column of the main model beside its value in the current row. The panel listens to
 * the main table's selection and stores the selected row in mCurrentRow, and the detail model
 * reads that field whenever it is painted. A listener on the main model rebuilds the detail
 * table's columns and then restores the width of its name column. initialize must run before
 * selectCellAt, lockFirstColumn or the selection getters, because it creates the tables and scroll
 * panes they use. lockFirstColumn moves column 0 into a fixed row-header table and keeps its
 * selection in step with the main table in both directions.
 */
package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel;
import com.cisco.hfr.mgbl.ui.ITableFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel showing a sortable table above a vertical "column name / value" view
 * of the currently selected row.
 */
public class TableViewer extends JPanel implements ListSelectionListener {

    /**
     * Header labels for the detail table; the array length fixes that table at two columns, with
     * names at index 0 and values at index 1.
     */
    public static final String[] VERTICAL_COLUMN_NAMES = { "Column Name",
            "Value" };

    /**
     * Pixel height per row, used only to size the preferred heights of the two scroll panes; it is
     * not set on the tables.
     */
    private static final int ROW_HEIGHT = 18;
    private static final Color TABLE_BG_COLOR = new Color(255, 255, 204);

    /**
     * Model of the main table; its column count also sets the number of rows in the detail table.
     */
    protected AbstractTableUtilityModel mSortTableDataModel; // all Attribute
                                                             // table Model
    protected AbstractTableUtilityModel mVerticalTableDataModel = null;

    /**
     * Adapter that turns one row of mVerticalTableDataModel into name/value rows; it is created in
     * initialize.
     */
    protected AbstractTableModel mVerticalModel = null;

    protected SortableTable mTable;

    private JTable mVerticalTable;

    private JSplitPane mSplitPane;

    private JScrollPane mTableScrollPane;
    private JScrollPane mVertScrollPane;

    /**
     * Row whose values the detail table shows; -1 means none. valueChanged keeps it in step with
     * the main table's selection.
     */
    protected int mCurrentRow = -1;

    // to hold the frame on which this dialog is dependent
    protected Container mParent = null;

    private boolean mIsTableColumnChanged = false;

    /**
     * Saved by setVerticalTableColumnWidths so the model listener can reapply it after
     * fireTableStructureChanged recreates the detail columns.
     */
    private int mVerticalTableFirstColumnWidth = 0;

    // hold the locked column
    private boolean mFirstColumnLocked = false;
    /**
     * These three are set together by lockFirstColumn: the main column model, the column removed
     * from it, and the one-column table that shows that column as the row header.
     */
    private TableColumnModel mFirstColumnModel = null;
    private TableColumn mFirstColumn = null;
    private JTable mFirstColumnTable = null;

    /**
     * Filter settings are passed only to the detail model's copy; the main model is not touched
     * here.
     */
    private boolean mFilterOn = false;
    private ITableFilter mFilter = null;

    /**
     * Class constructor
     */
    public TableViewer(Container parent,
            AbstractTableUtilityModel sortDataModel) {
        mSortTableDataModel = sortDataModel; // all Attribute table Model
        // The detail table reads names and values from this copy rather than from the main model,
        // so filters set on this panel affect only the detail view.
        mVerticalTableDataModel = mSortTableDataModel.getAllAttributeCopy();

        mParent = parent;
        mFirstColumnLocked = false;
    }

    public JScrollPane getTableScrollPane() {
        return mTableScrollPane;
    }

    protected AbstractTableUtilityModel getVerticalTableModel() {
        return mVerticalTableDataModel;
    }

    public void setFilterOn(boolean isOn) {
        mFilterOn = isOn;
        mVerticalTableDataModel.setFilterOn(mFilterOn);
    }

    public void setTableFilter(ITableFilter filter) {
        mFilter = filter;
        mVerticalTableDataModel.setTableFilter(mFilter);
    }

    public JComponent initialize() {
        return initialize(null);
    }

    /**
     * Build the main table and the vertical detail table below it.
     * 
     * @param table
     *            the table to use, or null to create a new SortableTable
     * @return this panel
     */
    public JComponent initialize(SortableTable table) {

        if (table != null) {
            mTable = table;
        } else {
            mTable = new SortableTable(mSortTableDataModel);
        }
        // With no rows mCurrentRow stays -1; otherwise row 0 is shown, which matches the selection
        // set below.
        if (mSortTableDataModel.getRowCount() > 0) {
            mCurrentRow = 0;
        }

        // Columns keep their preferred widths, and the scroll pane scrolls sideways instead of
        // squeezing them.
        mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        mTable.setShowGrid(true);
        TableCellRenderer renderer = null;
        TableCellEditor editor = null;
        // Set the rendered and editors
        for (int i = 0; i < mSortTableDataModel.getColumnCount(); i++) {
            // Column i of the column model gets the model's renderer and editor for column i; a
            // null leaves the table default in place.
            renderer = mSortTableDataModel.getColumnRenderer(i);
            if (renderer != null) {
                mTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
            }
            editor = mSortTableDataModel.getColumnEditor(i);
            if (editor != null) {
                mTable.getColumnModel().getColumn(i).setCellEditor(editor);
            }
        }
        // Row 0 is selected before the listener is added, so this selection does not call
        // valueChanged; mCurrentRow was set directly above.
        mTable.getSelectionModel().setSelectionInterval(0, 0);
        mTable.getSelectionModel().addListSelectionListener(this);

        // set the Vertical Table Data Model
        mVerticalModel = new AbstractTableModel() {

            public int getColumnCount() {
                return VERTICAL_COLUMN_NAMES.length;
            }

            // One detail row per column of the main model.
            public int getRowCount() {
                int rowCount = 0;
                if (mSortTableDataModel != null) {
                    rowCount = mSortTableDataModel.getColumnCount();
                }
                return rowCount;
            }

            // Column 0 returns the column name at index row, and column 1 returns that column's
            // value in mCurrentRow. The row-count check leaves the value null when the copy has no
            // rows.
            public Object getValueAt(int row, int col) {
                Object val = null;
                if (mVerticalTableDataModel != null) {
                    // Column headers - these should remain the same
                    if (col == 0) {
                        val = mVerticalTableDataModel.getColumnName(row);
                    } else if (col == 1) {
                        if (mVerticalTableDataModel.getRowCount() > 0) {
                            val = mVerticalTableDataModel.getValueAt(
                                    mCurrentRow, row);
                        }
                    }
                }
                return val;
            }

            /**
             * Returns a default name for the column
             * 
             * @param col
             *            the column being queried
             * @return a string containing the default name of <code>column</code>
             */
            public String getColumnName(int col) {
                return VERTICAL_COLUMN_NAMES[col];
            }

            /**
             * A cell is editable only when its string value is wider than its
             * column.
             */
            public boolean isCellEditable(int row, int col) {
                // Width is measured with the detail table's default font, and values that are not
                // strings are never editable. For example, a string 300 pixels wide in a 200-pixel
                // column becomes editable. Column 0 names go through the same check.
                boolean editable = false;
                Object value = getValueAt(row, col);
                TableColumn column = mVerticalTable.getColumnModel().getColumn(
                        col);
                Font font = mVerticalTable.getFont(); // default Font
                FontMetrics metrics = mVerticalTable.getFontMetrics(font);
                if ((value instanceof String)) {
                    if (column.getWidth() < metrics
                            .stringWidth((String) value)) {
                        editable = true;
                    }
                }

                return editable;
            }
        };

        // The value column gets a new ComboBoxCellRenderer on every call, so any renderer set on
        // that column is ignored.
        mVerticalTable = new JTable(mVerticalModel) {

            public TableCellRenderer getCellRenderer(int row, int column) {
                if (column == 1) {
                    return (new ComboBoxCellRenderer());
                } else {
                    return super.getCellRenderer(row, column);
                }
            }
        };
        mVerticalTable.setBackground(TABLE_BG_COLOR);
        // Cell selection in single-selection mode lets the user pick one name or value cell at a
        // time.
        mVerticalTable.setColumnSelectionAllowed(false);
        mVerticalTable.setRowSelectionAllowed(false);
        mVerticalTable.setCellSelectionEnabled(true);
        mVerticalTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Only the last (value) column absorbs extra width, so the name column keeps the width set
        // in setVerticalTableColumnWidths.
        mVerticalTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        mTableScrollPane = new JScrollPane(mTable);
        // The preferred height covers at most 13 rows: 13 * 18 + 20 = 254 pixels, or 5 * 18 + 20 =
        // 110 pixels for a model with 5 rows.
        int rowCount = 13;
        if (mSortTableDataModel.getRowCount() < rowCount) {
            rowCount = mSortTableDataModel.getRowCount();
        }
        mTableScrollPane.setPreferredSize(new Dimension(750, rowCount
                * ROW_HEIGHT + 20));
        mTableScrollPane.setMinimumSize(new Dimension(20, 100));

        // bottom field attribute area

        mVertScrollPane = new JScrollPane(mVerticalTable);

        // The pane fits one 18-pixel row per column plus 10, with a floor of 180: 8 columns give
        // 154, raised to 180, while 20 columns give 370.
        int height = mSortTableDataModel.getColumnCount() * ROW_HEIGHT + 10;
        if (height < 180) { // at least 180
            height = 180;
        }
        mVertScrollPane.setPreferredSize(new Dimension(500, height));
        mVertScrollPane.setMinimumSize(new Dimension(20, 20));

        JScrollBar vertBar = mTableScrollPane.getVerticalScrollBar();
        JScrollBar hozBar = mTableScrollPane.getHorizontalScrollBar();
        // One horizontal scroll step is ten times the screen's dots per inch, halved; at 96 dpi
        // that is 480 pixels.
        hozBar.setUnitIncrement(Toolkit.getDefaultToolkit()
                .getScreenResolution() * 10 / 2);

        // This must run after mVerticalTable exists, because it measures names with that table's
        // font.
        setVerticalTableColumnWidths();

        setLayout(new BorderLayout());
        mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        mSplitPane.setBottomComponent(mVertScrollPane);
        mSplitPane.setTopComponent(mTableScrollPane);
        add(mSplitPane, BorderLayout.CENTER);

        // Any change to the main model recreates the detail table's columns, which loses the name
        // column's width, so the saved width is applied again.
        mSortTableDataModel.addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                mVerticalModel.fireTableStructureChanged();
                mVerticalTable.getColumnModel().getColumn(0).setMaxWidth(
                        mVerticalTableFirstColumnWidth);
                mVerticalTable.getColumnModel().getColumn(0).setPreferredWidth(
                        mVerticalTableFirstColumnWidth);
            }
        });

        return this;
    }

    /**
     * Selects one cell of the main table and scrolls to it. col is taken as a model index, and row
     * is used as given.
     */
    public void selectCellAt(int row, int col) {
        mTable.setRowSelectionAllowed(true);
        mTable.setColumnSelectionAllowed(true);
        // Clears the column selection first, so that at the end only col is selected.
        mTable.removeColumnSelectionInterval(0, mTable.getColumnCount() - 1);
        // col is converted to a view index before the scrolling below uses it.
        col = mTable.convertColumnIndexToView(col);
        // scroll so that (row, col) comes into view
        JScrollBar hozBar = this.mTableScrollPane.getHorizontalScrollBar();
        if (hozBar != null) {
            // The scroll value is scrollAreaWidth * (w / scrollAreaWidth), which is w, the sum of
            // the preferred widths of the columns left of col. With widths 100 and 150 and col 2,
            // the bar moves to 250.
            int scrollAreaWidth = mTable.getWidth();
            int w = 0;
            for (int i = 0; i < col; i++) {
                w = w + mTable.getColumnModel().getColumn(i)
                        .getPreferredWidth();
            }

            double ratio = w / (double) scrollAreaWidth;
            hozBar.setValue((int) (scrollAreaWidth * ratio));
        }
        JScrollBar vertBar = this.mTableScrollPane.getVerticalScrollBar();
        if (vertBar != null) {
            // Rows work the same way: row times row height, so row 10 at 16 pixels scrolls to 160.
            int height = mTable.getHeight();
            int rowth = row * mTable.getRowHeight();
            double ratio = rowth / (double) height;
            vertBar.setValue((int) (height * ratio));
        }

        // convertColumnIndexToView gives -1 for a column that is not in the view, such as column 0
        // after lockFirstColumn removed it; in that case only the row is selected.
        if (col >= 0) {
            mTable.setColumnSelectionInterval(col, col);
        }
        mTable.setRowSelectionInterval(row, row);

    }

    /**
     * Falls back to 0 when nothing is selected, so callers never receive -1; getSelectedColumn
     * below does the same.
     */
    public int getSelectedRow() {
        int selectedRow = mTable.getSelectedRow();
        if (selectedRow == -1) {
            selectedRow = 0;
        }
        return selectedRow;
    }

    public int getSelectedColumn() {
        int selectedColumn = mTable.getSelectedColumn();
        if (selectedColumn == -1) {
            selectedColumn = 0;
        }
        return selectedColumn;
    }

    /**
     * Later calls return at once, so the column is moved only once.
     */
    public void lockFirstColumn() {
        if (mFirstColumnLocked) {
            return;
        }
        // The header table's model reads column 0 of the main model. Registering it as a listener
        // on the main model makes it update when that model changes.
        mFirstColumnTable = new JTable(new LockedColumnTableModel());
        mSortTableDataModel.addTableModelListener(mFirstColumnTable);
        // Get the first column (= row headers) from the main table .
        mFirstColumnModel = mTable.getColumnModel();
        mFirstColumn = mFirstColumnModel.getColumn(0);

        // Turn off auto - resizing so that we can set column sizes programmatically .
        // In this mode , all columns will get their preferred widths , as set below.
        mFirstColumnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Make sure the header does not get reordered.
        mFirstColumnTable.getTableHeader().setReorderingAllowed(false);

        // Make it so only one row at a time can be selected .
        mFirstColumnTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mFirstColumnTable.getSelectionModel().setSelectionInterval(0, 0);
        // Set the preferred size of the viewport.
        mFirstColumnTable.setPreferredScrollableViewportSize(new Dimension(
                mFirstColumn.getPreferredWidth() - 5, 0));

        // Now get the scroll pane that this table is in , and make the table the
        // row header , and the upper left corner component the table header .
        JScrollPane scrollPane = (JScrollPane) SwingUtilities
                .getAncestorOfClass(JScrollPane.class, this.mTable);

        // Remove the column from the main table so it just shows the other
        // columns .
        mFirstColumnModel.removeColumn(mFirstColumn);
        // The scroll pane found above is the one initialize created. A row header scrolls
        // vertically with the table but stays put when scrolling horizontally.
        scrollPane.setRowHeaderView(mFirstColumnTable);
        scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, mFirstColumnTable
                .getTableHeader());

        TableColumnModel rhModel = mFirstColumnTable.getColumnModel();
        rhModel.getColumn(0).setHeaderRenderer(new ColumnHeaderRenderer());
        TableCellRenderer renderer = mSortTableDataModel.getColumnRenderer(0);
        rhModel.getColumn(0).setCellRenderer(renderer);

        // The same min and max fix the header column at the preferred width minus 5; a 120-pixel
        // column becomes 115.
        rhModel.getColumn(0).setMinWidth(mFirstColumn.getPreferredWidth() - 5);
        rhModel.getColumn(0).setMaxWidth(mFirstColumn.getPreferredWidth() - 5);

        TableCellEditor editor = mSortTableDataModel.getColumnEditor(0);
        rhModel.getColumn(0).setCellEditor(editor);

        // Selecting a row in the header selects the same row in the main table. Comparing with
        // mCurrentRow, together with the matching check in valueChanged, stops the two listeners
        // from triggering each other endlessly.
        mFirstColumnTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent event) {
                        int[] selectedRows = mFirstColumnTable
                                .getSelectedRows();
                        if (selectedRows != null) {
                            if (selectedRows.length == 1) {
                                if (selectedRows[0] != mCurrentRow) {
                                    // select new row in big table
                                    mTable.getSelectionModel()
                                            .setLeadSelectionIndex(
                                                    selectedRows[0]);
                                    mTable.getSelectionModel()
                                            .setSelectionInterval(
                                                    selectedRows[0],
                                                    selectedRows[0]);
                                    mTable.requestFocus();

                                }
                            }

                        }

                    }
                });

        // The main table needs a new layout after a column was removed from its model.
        mTable.revalidate();
        mFirstColumnLocked = true;
    }

    /**
     * A negative model width means it is derived from the name: ten pixels per character plus 50,
     * and 40 more for names starting with TimeStamp or Source. A 6-letter name gets 110, and
     * "TimeStamp" gets 90 + 90 = 180.
     */
    private void setColumnWidths() {
        int columnWidth = 10;
        int length = 10;
        String columnName = null;
        for (int i = 0; i < mSortTableDataModel.getColumnCount(); i++) {
            columnWidth = mSortTableDataModel.getColumnWidth(i);
            if (columnWidth < 0) {
                columnName = mSortTableDataModel.getColumnName(i);
                length = columnName.length() * 10;

                if (columnName.startsWith("TimeStamp")
                        || columnName.startsWith("Source")) {
                    mTable
                            .getColumnModel()
                            .getColumn(i)
                            .setPreferredWidth(
                                    length + 20 + 30 + 40);
                } else {
                    mTable
                            .getColumnModel()
                            .getColumn(i)
                            .setPreferredWidth(
                                    length + 20 + 30);
                }
            } else {
                mTable.getColumnModel().getColumn(i).setPreferredWidth(
                        columnWidth);
            }

        }
    }

    /**
     * The name column's width is the widest main-model column name in the detail table's font,
     * plus 100. It is used as both the max and the preferred width and is saved for the model
     * listener.
     */
    private void setVerticalTableColumnWidths() {
        int colWidth = 0;
        Font font = mVerticalTable.getFont(); // default Font
        FontMetrics metrics = mVerticalTable.getFontMetrics(font);
        for (int i = 0; i < mSortTableDataModel.getColumnCount(); i++) {
            if (colWidth < metrics.stringWidth(mSortTableDataModel
                    .getColumnName(i))) {
                colWidth = metrics.stringWidth(mSortTableDataModel
                        .getColumnName(i));
            }
        }
        colWidth += 100;
        mVerticalTable.getColumnModel().getColumn(0).setMaxWidth(colWidth);
        mVerticalTable.getColumnModel().getColumn(0).setPreferredWidth(colWidth);
        mVerticalTableFirstColumnWidth = colWidth;
    }

    public JTable getMainTable() {
        return this.mTable;
    }

    public JTable getLockedColumnsTable() {
        return mFirstColumnTable;
    }

    // ListSelectionListener Method
    public void valueChanged(ListSelectionEvent event) {
        // Sets mCurrentRow from the main table's selection: -1 for none, otherwise the lowest
        // selected row. Only a single-row selection is copied into the locked header table.
        int[] selectedRows = mTable.getSelectedRows();

        if (selectedRows != null) {
            if (selectedRows.length <= 0) {
                mCurrentRow = -1;
            } else if (selectedRows.length == 1) {
                mCurrentRow = selectedRows[0];
                if (mFirstColumnLocked) {
                    // Copying only when the rows differ keeps the header table's listener from
                    // calling back into this method again.
                    if (mFirstColumnTable.getSelectedRow() != mCurrentRow) {
                        mFirstColumnTable.getSelectionModel()
                                .setSelectionInterval(mCurrentRow, mCurrentRow);
                        mFirstColumnTable.getSelectionModel()
                                .setLeadSelectionIndex(mCurrentRow);
                    }
                }
            } else {
                // take first row as current row
                mCurrentRow = selectedRows[0];
            }
        }

        // Repainting the panel repaints the detail table, whose getValueAt reads the new
        // mCurrentRow.
        repaint();
    }

    /**
     * Destroys both models and the main table, then drops every reference. The panel must not be
     * used afterwards, because getSelectedRow, valueChanged and others dereference these fields.
     */
    public void destroy() {
        if (mVerticalTableDataModel != null) {
            mVerticalTableDataModel.destroy();
        }
        if (mSortTableDataModel != null) {
            mSortTableDataModel.destroy();
        }
        if (mTable != null) {
            mTable.destroy();
        }
        mVerticalTableDataModel = null;
        mSortTableDataModel = null;
        mVerticalModel = null;
        mTable = null;
        mVerticalTable = null;
        mSplitPane = null;
        mTableScrollPane = null;
        mVertScrollPane = null;
        mParent = null;
        mFirstColumnTable = null;
    }

    /**
     * Single-column model behind the locked row header. It passes col straight to the main model,
     * and col is 0 because there is one column. Every cell reports as editable, so the main
     * model's editor for column 0 applies.
     */
    private class LockedColumnTableModel extends AbstractTableModel {

        public int getRowCount() {
            return mSortTableDataModel.getRowCount();
        }

        public int getColumnCount() {
            return 1;
        }

        public Object getValueAt(int row, int col) {
            return mSortTableDataModel.getValueAt(row, col);

        }

        public void setValueAt(Object value, int row, int col) {

            mSortTableDataModel.setValueAt(value, row, col);

        }

        public boolean isCellEditable(int row, int col) {
            return true;
        }

        public String getColumnName(int aColumn) {
            return mSortTableDataModel.getColumnName(aColumn);

        }
    }

}
