/*
 * OK/Cancel dialog built around a SelectionList panel holding two lists with their titles, values
 * and size limits. The panel is created before jbInit, because createMainPanel only returns this
 * field. Pressing OK copies the panel's selected right-list values, which getListOfValues then
 * returns; before OK it returns null. setListOfValues and setRightList fill the right list and do
 * not change that stored result.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.Rectangle;

import javax.swing.JPanel;

public class GenericSelectionDialog extends OkCancelDlgBox {

    /**
     * Constructor
     */
    public GenericSelectionDialog(IDesktop iDesktop,
                                  String title,
                                  String iterativeTitle,
                                  String showTitle,
                                  Object[] iterativeValues,
                                  Object[] showValues) {
        // Passes 0 and -1 as the size limits to the full constructor.
        this(iDesktop, title, iterativeTitle, showTitle, iterativeValues,
             showValues, 0, -1);
    }

    public GenericSelectionDialog(IDesktop iDesktop,
                                  String title,
                                  String iterativeTitle,
                                  String showTitle,
                                  Object[] iterativeValues,
                                  Object[] showValues,
                                  int minimumSize,
                                  int maximumSize) {
        super(iDesktop.getApplicationFrame(), title, true, true);
        mShowTitle = showTitle;
        mIterativeTitle = iterativeTitle;
        mMainPanel =
                new SelectionList(mShowTitle, mIterativeTitle, showValues,
                                  iterativeValues, minimumSize, maximumSize);
        setResizable(true);
        setOkEnabled(true);
        jbInit(true);
    }

    protected Rectangle getWindowSize() {
        // Fixed 400 by 300 size placed at the origin.
        return new Rectangle(HORIZONTAL_SIZE, VERTICAL_SIZE);
    }

    @Override
    protected JPanel createMainPanel() throws Exception {
        return mMainPanel;
    }

    @Override
    protected boolean onOk() {
        // Stores the right-list selection for getListOfValues and reports OK as accepted;
        // cancelling leaves the earlier stored value.
        mRightSelection = mMainPanel.getSelectedRightList();
        return true;
    }

    public void setRightList(Object[] values) {
        mMainPanel.setRightList(values);
    }

    public void setLeftList(Object[] values) {
        mMainPanel.setLeftList(values);
    }

    @Override
    public Object[] getListOfValues() {
        return mRightSelection;
    }

    @Override
    public void setListOfValues(Object[] values) {
        setRightList(values);
    }

    private static int HORIZONTAL_SIZE = 400;
    private static int VERTICAL_SIZE = 300;

    // Titles of the left and right lists
    private String mIterativeTitle = null;
    private String mShowTitle = null;

    // Main panel containing the left and right tables
    SelectionList mMainPanel = null;

    // Selection from right list
    private Object[] mRightSelection = null;
}
