/*
 * Builds a modal dialog where the user stacks up to MAX_FILTER_ENTRIES row-filter rules, each made
 * of a column, a match method and a keyword, and chooses whether the rules combine with And or Or.
 * The constructor stores the columns and any existing filter, then calls jbInit. createMainPanel
 * adds one FilterEntry row per existing rule, or one blank row, followed by the More/Fewer and
 * And/Or controls. More and Fewer grow or shrink the active rows counted by mFilterIndex, and each
 * button press or caret move re-enables OK only while every active keyword is non-empty. On OK
 * each entry is type-checked, and getFilter then turns the active rows into a TableFilter.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TableFilterDialog extends OkCancelDlgBox implements ActionListener, CaretListener {
    /**
     * Upper bound on rows and the fixed length of mFilterEntries; updateButtonStates disables More
     * once this many rows exist.
     */
    protected static int MAX_FILTER_ENTRIES = 5;
    /**
     * Number of active rows and also the next free slot in mFilterEntries; only indices below it
     * are read by validation, the completeness check and getFilter.
     */
    protected int mFilterIndex = 0;
    private JPanel mFiltersPanel;
    private FilterEntry[] mFilterEntries;
    private JButton mMoreBtn;
    private JButton mFewerBtn;
    private JRadioButton mAndBtn;
    private JRadioButton mOrBtn;
    protected IColumnInfo[] mColumnInfo;
    protected ITableFilter mCurrentFilter;
    protected boolean mIsAnd = true;

    /**
     * One visual filter row, laid out as five cells in a single GridBag row of the shared filters
     * panel: a label, the column combo, a second label, the method combo and the keyword field.
     */
    private class FilterEntry implements ItemListener {
        private JComboBox mColumnList;
        private JComboBox mMethodList;
        private JTextField mKeywordField;
        private JPanel mPanel;
        private JLabel mTheLabel = new JLabel("The");
        private JLabel mOfTheRowLabel = new JLabel("of the row");

        public FilterEntry(IColumnInfo columnInfo[], CaretListener caretListener, ITableFilterRule filterRule,
                           JPanel parentPanel, int rowIndex) {
            mPanel = parentPanel;
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            // Each entry gets its own grid row, so rows stay stacked in creation order.
            gc.gridy = rowIndex;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.insets = new Insets(3, 3, 3, 3);
            parentPanel.add(mTheLabel, gc);
            mColumnList = new JComboBox(columnInfo);
            mMethodList = new JComboBox();
            mKeywordField = new JTextField(10);
            mKeywordField.setMinimumSize(new Dimension(100, 20));

            gc.gridx = 1;
            parentPanel.add(mColumnList, gc);
            // A null rule gives a blank row whose method list matches the first column; otherwise
            // the row is prefilled from the rule.
            if (filterRule == null) {
                createFieldsByColumnIndex(0);
            } else {
                createFieldsByRule(filterRule);
            }
            // Registered after the prefill so that the programmatic column selection inside
            // createFieldsByRule does not fire itemStateChanged and replace the rule's own method
            // list with the one chosen by getBaseType.
            mColumnList.addItemListener(this);
            
            gc.gridx = 2;
            parentPanel.add(mOfTheRowLabel, gc);
            gc.gridx = 3;
            parentPanel.add(mMethodList, gc);
            gc.gridx = 4;
            parentPanel.add(mKeywordField, gc);
            // Caret moves in the keyword field go to the enclosing dialog, which rechecks whether
            // OK may be enabled.
            mKeywordField.addCaretListener(TableFilterDialog.this);
        }
        
        /**
         * Detaches this row's five components from the panel; the caller must invalidate and
         * repack so the dialog shrinks.
         */
        public void remove() {
            mPanel.remove(mTheLabel);
            mPanel.remove(mColumnList);
            mPanel.remove(mOfTheRowLabel);
            mPanel.remove(mMethodList);
            mPanel.remove(mKeywordField);
        }

        /**
         * Returns null when the keyword fits the column, else a one-line message. The check runs
         * only for base type 0 and depends on getTypedValue throwing on bad text; with this
         * class's getBaseType every column is type 1, so no check runs unless a subclass overrides
         * it.
         */
        public String validateEntry() {
            String error = null;
            String propertyName = ((IColumnInfo)mColumnList.getSelectedItem()).getPropertyName();
            int colIndex = mColumnList.getSelectedIndex();
            int baseType = getBaseType(colIndex);
            if(baseType == 0) {
                try {
                    getTypedValue(baseType, propertyName, mKeywordField.getText());
                }
                catch(Exception e) {
                    error = "'" + mKeywordField.getText() + "' is not the correct type for "
                            + mColumnList.getSelectedItem();
                }
            }
            return error;
        }
        
        /**
         * A row counts as complete when its keyword text is non-empty; text made only of spaces
         * still counts.
         */
        public boolean isComplete() {
            String keyword;
            boolean isComplete = true;
            keyword = mKeywordField.getText();
            if (keyword == null || keyword.length() == 0)
                isComplete = false;
            return isComplete;
        }
        
        /**
         * JComboBox reports both the deselected and the newly selected item, so the method list
         * can be rebuilt more than once per change; each rebuild resets the method choice to its
         * first entry.
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            createFieldsByColumnIndex(mColumnList.getSelectedIndex());
            mPanel.invalidate();
        }

        /**
         * Picks the method list from the rule's own base type, selects the first column whose
         * property name equals the rule's column name (keeping the default selection if none
         * matches), then restores the method index and shows the first stored value as text. A
         * base type other than 0 or 1 leaves the new, empty method combo empty.
         */
        private void createFieldsByRule(ITableFilterRule filterRule) {
            switch (filterRule.getBaseType()) {
            case 0:
                mMethodList.setModel(new DefaultComboBoxModel(ITableFilterRule.COMPARABLE_FILTER_METHODS));
                break;
            case 1:
                mMethodList.setModel(new DefaultComboBoxModel(ITableFilterRule.STRING_FILTER_METHODS));
                break;
            };
            for (int i = 0; i < mColumnList.getModel().getSize(); i++) {
                if (((IColumnInfo) mColumnList.getModel().getElementAt(i)).getPropertyName().equals(filterRule.getColumnName())) {
                    mColumnList.setSelectedIndex(i);
                    break;
                }
            }
            int methodIndex = filterRule.getMethodIndex();
            mMethodList.setSelectedIndex(methodIndex);
            mKeywordField.setText(filterRule.getValues()[0].toString());
        }

        /**
         * Base type 0 gets the comparable methods and type 1 the string methods; any other type
         * keeps the current method model.
         */
        private void createFieldsByColumnIndex(int colIndex) {
            switch (getBaseType(colIndex)) {
            case 0:
                mMethodList.setModel(new DefaultComboBoxModel(ITableFilterRule.COMPARABLE_FILTER_METHODS));
                break;
            case 1:
                mMethodList.setModel(new DefaultComboBoxModel(ITableFilterRule.STRING_FILTER_METHODS));
                break;
            };
        }

        /**
         * The returned rule fixes the column name and base type now, but reads the method index
         * and keyword text from this row's widgets each time it is asked, so it reflects later
         * edits to the same row.
         */
        public ITableFilterRule getFilterRule() {
            final String propertyName = ((IColumnInfo) mColumnList.getSelectedItem()).getPropertyName();
            final int baseType = getBaseType(mColumnList.getSelectedIndex());
            return new ITableFilterRule() {
                @Override
                public String getColumnName() {
                    return propertyName;
                }

                @Override
                public int getMethodIndex() {
                    return mMethodList.getSelectedIndex();
                }

                @Override
                public int getBaseType() {
                    return baseType;
                }

                @Override
                public Object[] getValues() {
                    // Values are converted afresh through getTypedValue on every call.
                    return getTypedValue(baseType, propertyName, mKeywordField.getText());
                }

            };
        }
    }

    public TableFilterDialog(IDesktop desktop, String title, IColumnInfo[] columnInfo, 
                             ITableFilter currentFilter) {
        super(desktop.getApplicationFrame(), title, true, true);
        mColumnInfo = columnInfo;
        mFilterEntries = new FilterEntry[MAX_FILTER_ENTRIES];
        mCurrentFilter = currentFilter;
        this.setResizable(false);
        // Runs last, after the column array, slot array and current filter that createMainPanel
        // and createControlsPanel read have been assigned.
        super.jbInit(true);
    }

    @Override
    protected JPanel createMainPanel() {

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mFiltersPanel = new JPanel();
        mFiltersPanel.setLayout(new GridBagLayout());
        mainPanel.add(mFiltersPanel);
        // An existing filter is shown rule by rule; without one, a single blank row is offered.
        if (mCurrentFilter != null) {
            ITableFilterRule[] filterRules = mCurrentFilter.getRules();
            for (int i = 0; i < filterRules.length; i++) {
                addFilterEntry(filterRules[i]);
            }
        } else {
            addFilterEntry(null);
        }
        mainPanel.add(createControlsPanel());
        // OK starts enabled only if every prefilled row has keyword text, so a dialog opened with
        // a blank row starts with OK off.
        okBtn.setEnabled(allFiltersComplete());
        return mainPanel;
    }


    /**
     * Precondition: mFilterIndex is below MAX_FILTER_ENTRIES; for rows the user adds, the More
     * button's enabled state keeps this true.
     */
    private void addFilterEntry(ITableFilterRule filterRule) {
        mFilterEntries[mFilterIndex] =
            new FilterEntry(mColumnInfo, this, filterRule, mFiltersPanel, mFilterIndex);
        mFilterIndex++;
    }

    private JPanel createControlsPanel() {

        // Null layout, so each control is placed at fixed pixel bounds and the panel's size is set
        // by hand below.
        JPanel controlsPanel = new JPanel(null);
        mMoreBtn = new JButton("More");
        mFewerBtn = new JButton("Fewer");

        UIHelper.addToNullLayout(mMoreBtn, controlsPanel, 10, 10, 80, 25);
        mMoreBtn.addActionListener(this);

        UIHelper.addToNullLayout(mFewerBtn, controlsPanel, 100, 10, 80, 25);
        mFewerBtn.addActionListener(this);

        JLabel combineLabel =
            new JLabel("Combine these rules with :");
        UIHelper.addToNullLayout(combineLabel, controlsPanel, 210, 10, 200, 25);

        mAndBtn = new JRadioButton("And");
        UIHelper.addToNullLayout(mAndBtn, controlsPanel, 400, 10, 50, 20);
        mOrBtn = new JRadioButton("Or");
        UIHelper.addToNullLayout(mOrBtn, controlsPanel, 400, 30, 50, 20);
        ButtonGroup radioGroup = new ButtonGroup();
        // An existing filter's logical operator picks the radio button, and any value other than
        // COMBINE_AND selects Or; without a filter, And is the default.
        if (mCurrentFilter != null) {
            boolean isAnd =
                mCurrentFilter.getLogicalOperator() == ITableFilter.COMBINE_AND;
            mAndBtn.setSelected(isAnd);
            mOrBtn.setSelected(!isAnd);
        } else {
            mAndBtn.setSelected(true);
        }
        radioGroup.add(mAndBtn);
        radioGroup.add(mOrBtn);
        updateButtonStates();
        
        // Set by hand because a null-layout panel cannot compute its own size; a width of 460
        // covers the radio buttons at x 400 plus their width of 50.
        Dimension dim = new Dimension(460,55);
        controlsPanel.setSize(dim);
        controlsPanel.setPreferredSize(dim);
        controlsPanel.setMinimumSize(dim);
        return controlsPanel;
    }


    /**
     * Both buttons start enabled and then at most one is turned off: with 5 rows More is disabled,
     * with 1 row Fewer is disabled, and with 2 to 4 rows both stay on.
     */
    private void updateButtonStates() {
        mMoreBtn.setEnabled(true);
        mFewerBtn.setEnabled(true);
        if (mFilterIndex >= MAX_FILTER_ENTRIES)
            mMoreBtn.setEnabled(false);
        else if (mFilterIndex <= 1)
            mFewerBtn.setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == mMoreBtn)
            processMore();
        else if (e.getSource() == mFewerBtn)
            processFewer();
        updateButtonStates();
        // A newly added blank row turns OK off until it gets text, and removing the only empty row
        // can turn OK back on.
        okBtn.setEnabled(allFiltersComplete());
    }

    private void processFewer() {
        // Decrements first so the index names the last active row; that slot keeps the old entry
        // until the next addition overwrites it.
        mFilterIndex--;
        mFilterEntries[mFilterIndex].remove();
        mFiltersPanel.invalidate();
        // pack resizes the dialog to fit the new number of rows.
        pack();
    }

    private void processMore() {
        addFilterEntry(null);
        mFiltersPanel.invalidate();
        pack();
    }

    @Override
    protected boolean onOk() {
        // A failed validation has already shown an error dialog, and false is returned; otherwise
        // true.
        if(filtersAreValid())
            return true;
        return false;
    }

    /**
     * Hook for subclasses that returns a column's base type, 0 for comparable and 1 for string;
     * this class treats every column as string.
     */
    protected int getBaseType(int colIndex) {
        return 1;
    }

    /**
     * Hook that turns keyword text into filter values; here the text is returned unchanged in a
     * one-element array, and the base type and property name are not consulted.
     */
    protected Object[] getTypedValue(int baseType, String propertyName, 
                                     String keywordText) 
    {
        return new Object[] {keywordText};
    }

    /**
     * Collects every failing row's message joined by newlines, so the user sees all problems in
     * one error dialog; two bad rows, for example, give a two-line message.
     */
    private boolean filtersAreValid() {
        String errMsg = null;
        String error;
        for (int i = 0; i < mFilterIndex; i++) {
            error = mFilterEntries[i].validateEntry();
            if (error != null) {
                if (errMsg != null) errMsg += "\n" + error;
                else
                    errMsg = error;
            }
        }
        if (errMsg != null) {
            MessageDialog.errorDialog(TableFilterDialog.this, errMsg);
            return false;
        }
        return true;
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        okBtn.setEnabled(allFiltersComplete());
    }
    
    /**
     * Checks only active rows and stops at the first empty keyword; with no active rows it returns
     * true.
     */
    private boolean allFiltersComplete() {
        boolean complete = true;
        for (int i = 0; i < mFilterIndex; i++) {
            if (!mFilterEntries[i].isComplete()) {
                complete = false;
                break;
            }
        }
        return complete;
    }


    /**
     * Any state other than And being selected yields COMBINE_OR, and one rule is built per active
     * row, in row order.
     */
    public ITableFilter getFilter() {
        int logicalOperator;
        if (mAndBtn.isSelected())
            logicalOperator = ITableFilter.COMBINE_AND;
        else
            logicalOperator = ITableFilter.COMBINE_OR;
        ITableFilterRule[] filterRules = new ITableFilterRule[mFilterIndex];
        for (int i = 0; i < mFilterIndex; i++) {
            filterRules[i] = mFilterEntries[i].getFilterRule();
        }
        return new TableFilter(filterRules, logicalOperator);
    }

}
