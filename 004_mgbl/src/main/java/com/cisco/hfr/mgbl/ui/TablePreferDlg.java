/*
 * Runs a modal dialog for choosing which table columns are visible and in what order. The visible
 * and hidden columns from the ITablePreference are loaded into two list models shown side by side
 * by a SelectionList, and the Up/Down buttons swap the single selected row of the right-hand list
 * with its neighbour. Any move, and any change to the visible model, enables OK. onOk then writes
 * the right list back as the visible columns and the left list as the hidden columns, and saves
 * the preference.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.ITablePreference;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class TablePreferDlg extends OkCancelDlgBox implements ActionListener, ListDataListener {
    private static final String TABLE_PREF_DLG_ARROW_UP = "/images/icons/arrowup16.gif";
    private static final String TABLE_PREF_DLG_ARROW_DOWN = "/images/icons/arrowdown16.gif";
    private SelectionList mListPanel;
    private DefaultListModel mHiddenColumnList = new DefaultListModel();
    private DefaultListModel mVisibleColumnList = new DefaultListModel();
    private JButton mUpBtn = new JButton(ImageLoader.loadImage(SShManager.getInstance().getIconID("TABLE_PREF_DLG_ARROW_UP",TABLE_PREF_DLG_ARROW_UP)));
    private JButton mDownBtn = new JButton(ImageLoader.loadImage(SShManager.getInstance().getIconID("TABLE_PREF_DLG_ARROW_DOWN",TABLE_PREF_DLG_ARROW_DOWN)));
    private ITablePreference mTablePreference;

    public TablePreferDlg(IDesktop desktop, ITablePreference tablePreference) {
        super(desktop.getApplicationFrame(), "Table Preferences", true, true);

        mTablePreference = tablePreference;
        this.setResizable(false);
        super.jbInit(false);
    }


    public ITablePreference getTablePreference() {
        return mTablePreference;
    }

    @Override
    protected final JPanel createMainPanel() throws Exception {
        JPanel mainPanel = new JPanel(new BorderLayout());

        // Either array may be null, which leaves that list empty.
        IColumnInfo[] visibleCols = mTablePreference.getVisibleColumns();
        if (visibleCols != null) {
            for (int i = 0; i < visibleCols.length; i++)
                mVisibleColumnList.addElement(visibleCols[i]);
        }
        IColumnInfo[] hiddenCols = mTablePreference.getHiddenColumns();
        if (hiddenCols != null) {
            for (int i = 0; i < hiddenCols.length; i++)
                mHiddenColumnList.addElement(hiddenCols[i]);
        }
        // Attached after both lists are filled, so loading them does not enable OK, while later
        // edits to the visible model do.
        mVisibleColumnList.addListDataListener(this);
        mListPanel =
            new SelectionList("Visible Columns", "Hidden Columns", mVisibleColumnList,
                              mHiddenColumnList, 1);
        mListPanel.setPreferredSize(new Dimension(400, 150));
        mainPanel.add(mListPanel, "Center");

        JPanel upDownPanel = new JPanel(null);
        mUpBtn.addActionListener(this);
        mDownBtn.addActionListener(this);
        // Fixed pixel positions on a null-layout panel, whose preferred size is set by hand below.
        UIHelper.addToNullLayout(mUpBtn, upDownPanel, 5, 30, 21, 21);
        UIHelper.addToNullLayout(mDownBtn, upDownPanel, 5, 100, 21, 21);
        upDownPanel.setPreferredSize(new Dimension(45, 70));
        mainPanel.add(upDownPanel, "East");
        return mainPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == mUpBtn)
            moveUp();
        else if (e.getSource() == mDownBtn)
            moveDown();
    }


    private void enableBtns(boolean enable) {
        okBtn.setEnabled(enable);
    }

    /**
     * Does nothing when there is no selection, when several rows are selected, or when the top row
     * is selected. Otherwise it swaps the row with the one above through two setElementAt calls,
     * keeps the moved row selected and scrolls up by about one row.
     */
    private void moveUp() {
        JList theList = mListPanel.getRightList();
        if (theList.getSelectedIndex() == -1)
            return;
        if (theList.getSelectedIndices().length > 1)
            return;
        int pos = theList.getSelectedIndex();
        if (pos == 0)
            return;
        DefaultListModel theModel = (DefaultListModel) theList.getModel();
        Object tmp = theModel.getElementAt(pos);
        theModel.setElementAt(theModel.getElementAt(pos - 1), pos);
        theModel.setElementAt(tmp, pos - 1);
        theList.setSelectedIndex(pos - 1);
        moveScrollBar(true);
        theList.invalidate();
        enableBtns(true);
    }

    /**
     * Mirror of moveUp: it returns early on no selection, several selected rows or the last row
     * selected, and otherwise swaps with the row below and scrolls down.
     */
    private void moveDown() {
        JList theList = mListPanel.getRightList();
        if (theList.getSelectedIndex() == -1)
            return;
        if (theList.getSelectedIndices().length > 1)
            return;
        DefaultListModel theModel = (DefaultListModel) theList.getModel();
        int pos = theList.getSelectedIndex();
        if (pos == theModel.getSize() - 1)
            return;
        Object tmp = theModel.getElementAt(pos);
        theModel.setElementAt(theModel.getElementAt(pos + 1), pos);
        theModel.setElementAt(tmp, pos + 1);
        theList.setSelectedIndex(pos + 1);
        moveScrollBar(false);
        theList.invalidate();
        enableBtns(true);
    }

    /**
     * Approximates one row's scroll distance as the bar's maximum divided by the row count: with a
     * maximum of 300 and 10 rows the step is 30, so a value of 20 moving up clamps to 0. Callers
     * only get here with a row selected, so the row count is not zero.
     */
    private void moveScrollBar(boolean up) {
        JList theList = mListPanel.getRightList();
        DefaultListModel theModel = (DefaultListModel) theList.getModel();

        JScrollBar sb = mListPanel.getRightScrollPane().getVerticalScrollBar();
        if (sb != null) {
            int max = sb.getMaximum();
            int avg = max / theModel.getSize();
            int val = sb.getValue();
            if (up) {
                val = val - avg;
                if (val < 0)
                    val = 0;
            } else {
                val = val + avg;
                if (val >= max)
                    val = max;
            }
            sb.setValue(val);
        }
    }


    @Override
    protected final boolean onOk() {
        DefaultListModel listModel = mListPanel.getRightModel();
        IColumnInfo[] columns = new IColumnInfo[listModel.getSize()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = (IColumnInfo) listModel.getElementAt(i);
        }
        mTablePreference.setVisibleColumns(columns);

        listModel = mListPanel.getLeftModel();
        columns = new IColumnInfo[listModel.getSize()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = (IColumnInfo) listModel.getElementAt(i);
        }
        mTablePreference.setHiddenColumns(columns);
        mTablePreference.save();
        return true;
    }

    /**
     * All three list-data callbacks enable OK only for events that come from the visible model.
     */
    @Override
    public void contentsChanged(ListDataEvent e) {
        if (e.getSource() == mVisibleColumnList)
            enableBtns(true);
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        if (e.getSource() == mVisibleColumnList)
            enableBtns(true);
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
        if (e.getSource() == mVisibleColumnList)
            enableBtns(true);
    }
}
