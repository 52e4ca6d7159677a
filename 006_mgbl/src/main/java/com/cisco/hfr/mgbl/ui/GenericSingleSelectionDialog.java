package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GenericSingleSelectionDialog extends OkCancelDlgBox {

    /**
     * Constructor
     */
    public GenericSingleSelectionDialog(IDesktop iDesktop,
                                        String title,
                                        String selectionLabel,
                                        Object[] intialValues,
                                        Object selectedItem) {
        this(iDesktop, title, selectionLabel, intialValues, selectedItem, false);
    }

    public GenericSingleSelectionDialog(IDesktop iDesktop,
                                        String title,
                                        String selectionLabel,
                                        Object[] intialValues,
                                        Object selectedItem,
                                        boolean isPrependEmptyOption) {
        super(iDesktop.getApplicationFrame(), title, true, true);
        Object[] curValues = null;
        if (isPrependEmptyOption) {
            int valuesLength = ApplicationUtils.isEmpty(intialValues) ? 1 :
                    intialValues.length + 1;
            curValues = new Object[valuesLength];
            if (!ApplicationUtils.isEmpty(intialValues)) {
                System.arraycopy(intialValues, 0, curValues, 1,
                                 intialValues.length);
            }

            // Default the option to empty
            curValues[0] = EMPTY_SELECTION;
            if (ApplicationUtils.isEmpty(selectedItem)) {
                selectedItem = EMPTY_SELECTION;
            }
        }

        initialize(selectionLabel, isPrependEmptyOption ? curValues :
                                   intialValues, selectedItem);
    }

    private void initialize(String selectionLabel,
                            Object[] intialValues,
                            Object selectedItem) {
        // The panel must exist before jbInit, because createMainPanel only returns this field.
        mainPanel = new SingleSelectionPanel(selectionLabel, intialValues,
                                             selectedItem);
        setOkEnabled(true);
        jbInit(true);
    }

    protected Rectangle getWindowSize() {
        return new Rectangle(HORIZONTAL_SIZE, VERTICAL_SIZE);
    }

    @Override
    protected JPanel createMainPanel() throws Exception {
        return mainPanel;
    }

    @Override
    protected boolean onOk() {
        mSelection = mainPanel.getSelection();
        return true;
    }

    @Override
    public Object[] getListOfValues() {
        // Before OK the array holds the initial "none" string, not an empty string.
        Object[] selections = new Object[1];
        selections[0] = mSelection;
        return selections;
    }

    private static String EMPTY_SELECTION = "<none>";
    private Object mSelection = "none";
    private static final int HORIZONTAL_SIZE = 400;
    private static final int VERTICAL_SIZE = 300;

    // Main panel containing the selection list
    SingleSelectionPanel mainPanel = null;

    public class SingleSelectionPanel extends JPanel {

        public SingleSelectionPanel(String selectionLabel,
                                    Object[] intialValues,
                                    Object selection) {
            setLayout(new BorderLayout());
            JPanel top = new JPanel();
            // Two equal columns with a 10-pixel gap: the caller's label text and the label that
            // shows the current choice.
            top.setLayout(new GridLayout(0, 2, 10, 0));
            selectionValue = new JLabel();
            top.add(new JLabel(selectionLabel));
            top.add(selectionValue);

            selectionsList =
                    (ApplicationUtils.isEmpty(intialValues) ? new JList() :
                     new JList(intialValues));
            selectionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Scrolls the chosen value into view; if the value is not in the list, nothing is
            // selected.
            if (selection != null) {
                selectionsList.setSelectedValue(selection, true);
            }

            // Capture respond to mouse clicks
            selectionsList.addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent arg0) {
                    processMouseClick(arg0);
                }
            });

            selectionsList.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent arg0) {
                    // Ignores intermediate events. Clearing the selection blanks the label;
                    // otherwise the label shows the chosen value's text.
                    if (arg0.getValueIsAdjusting()) {
                        return;
                    }
                    JList list = (JList) arg0.getSource();
                    if (list.isSelectionEmpty()) {
                        setSelection("");
                    } else {
                        Object value = list.getSelectedValue();
                        setSelection(value);
                    }
                }
            });

            JScrollPane scrollableSelectionsList = new JScrollPane(selectionsList);
            // The preselection above happened before the listener was added, so the label is
            // filled here directly.
            setSelection(selection);

            add(scrollableSelectionsList, BorderLayout.SOUTH);
            add(top, BorderLayout.NORTH);
        }

        private void setSelection(Object selection) {
            // A null leaves the label's previous text in place.
            if (selection != null) {
                selectionValue.setText(selection.toString());
            }
        }

        public Object getSelection() {
            Object selection = selectionsList.getSelectedValue();
            return (selection != null &&
                    !selection.equals(EMPTY_SELECTION) ? selection : "");
        }

        public JList getSelectionsList() {
            return selectionsList;
        }

        private JLabel selectionValue = null;
        private JList selectionsList = null;
        private final int SIZE_X = 100;
        private final int SIZE_Y = 200;
    }

    private void processMouseClick(MouseEvent mouseEvent) {
        // On a double click the label is refreshed and the OK button is clicked in code, which
        // follows the same path as pressing it.
        if (mouseEvent.getClickCount() == 2) {
            mainPanel.setSelection(mainPanel.getSelection());
            okBtn.doClick();
        }
    }
}
