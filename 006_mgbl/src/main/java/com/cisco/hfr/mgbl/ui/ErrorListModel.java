/*
 * Turns validation errors from record sets into a Swing list model whose elements are each error's
 * detail message. As a selection listener on that list, it also moves the user to the failing row.
 * Each entry keeps its error together with the card, tab number and record it came from. With a
 * parent configure model, selecting an entry asks the parent for that card and tab's table
 * configurer, finds the record's visible row and offers to drop an active filter. It then selects
 * the row and focuses the error's attribute. When the model is built from errors alone, the tab
 * number must be -1 and selection does nothing.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.vf.IValidationError;

import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;

public class ErrorListModel extends AbstractListModel implements ListSelectionListener {

    private DefaultConfigureModel mParent = null;
    /**
     * Holds ErrorListEntry objects in insertion order, so list indices map directly onto positions
     * here.
     */
    private ArrayList mErrors = new ArrayList();

    public ErrorListModel(DefaultConfigureModel parentModel) {
        mParent = parentModel;
    }

    /**
     * No parent is set here, so addErrors accepts only INVALID_INDEX and processSelection returns
     * at once.
     */
    public ErrorListModel(IRecordsErrors recordErrors) {
        addErrors(null, INVALID_INDEX, recordErrors);
    }

    public final void addErrors(String card,
                                int tabNumber,
                                IRecordsErrors recordErrors) {
        // Without a parent there is no table to locate, so any tab number other than -1 is
        // rejected before any error is added.
        if (mParent == null && tabNumber != INVALID_INDEX) {
            throw new IllegalArgumentException("Tab number should be -1 if model created with no gui context");
        }

        if (recordErrors != null) {
            IValidationError[] errors = recordErrors.getValidationErrors();
            IRecord[] records = recordErrors.getRecords();
            for (int i = 0; i < errors.length; i++) {
                IRecord record = null;
                // The error's record number indexes the records array; -1 ties the error to no
                // record, and a null array also leaves the record null.
                int recordNumber = errors[i].getRecordNumber();
                if (recordNumber != -1) {
                    record = records == null ? null : records[recordNumber];
                }
                mErrors.add(new ErrorListEntry(errors[i], card, tabNumber, record));
            }
        }
    }

    public final boolean hasErrors() {
        return (getSize() > 0);
    }

    public final int getSize() {
        return mErrors.size();
    }

    /**
     * List Selection events
     * 
     * @param e
     */
    public void valueChanged(ListSelectionEvent e) {
        // Acts only on the final event of a selection gesture; with several rows selected, only
        // the first selected index is used.
        if (e.getValueIsAdjusting() == false) {
            JList list = (JList) e.getSource();
            int[] selectedIndices = list.getSelectedIndices();
            if (!ApplicationUtils.isEmpty(selectedIndices)) {
                processSelection(selectedIndices[0]);
            }
        }
    }

    public final Object getElementAt(int index) {
        // The list displays the error's detail message, not the entry object itself.
        return getErrorListEntry(index).getDetailMessage();
    }

    private ErrorListEntry getErrorListEntry(int index) {
        return (ErrorListEntry) mErrors.get(index);
    }

    private void processSelection(int selectedIndex) {

        if (mParent == null) {
            return;
        }

        ErrorListEntry errorListEntry = getErrorListEntry(selectedIndex);
        IRecord record = errorListEntry.getRecord();

        // The parent resolves the card and tab number to a configurer; without a configurer or a
        // record there is nothing to move to.
        ITableConfigurer configurer =
                mParent.getTableConfigurerForErrorListModel(errorListEntry.getCard(),
                                                            errorListEntry.getTabNumber());
        if (configurer == null || record == null) {
            return;
        }

        AbstractTableConfigureModel dataModel = configurer.getDataModel();
        int recordIndex = dataModel.getGUIRowNoByRecord(record);

        // -1 means the record is not visible in the table
        if (recordIndex == -1) {
            // A filter may be hiding the row: on a yes answer the filter is switched off, the
            // table is told its data changed, and the row is looked up again.
            if (dataModel.isFilterOn()) {
                boolean yesNoOption =
                        MessageDialog.yesNoDialog(mParent,
                                                  "The errored row is not visible. Do you wish to undo the filter to view the errored row?",
                                                  "UnFilter?");
                if (yesNoOption) {
                    // Removing the filter
                    dataModel.setFilterOn(false);
                    dataModel.fireTableChanged(new TableModelEvent(dataModel));
                    recordIndex = dataModel.getGUIRowNoByRecord(record);
                }
            }
            // The warning appears only when the row is still missing and no filter is active; if
            // the user kept the filter, nothing is shown or selected.
            if (recordIndex == -1 && !dataModel.isFilterOn()) {
                // Populating the error message
                MessageDialog.warningDialog(mParent,
                                            "The row has been deleted. Selecting the error message cannot direct to the deleted row");
            }
        }

        // Selects exactly that one row, then asks the config panel to focus the component for the
        // error's attribute.
        if (recordIndex >= 0) {
            configurer.getMainTable().getSelectionModel().setSelectionInterval(recordIndex, recordIndex);
            configurer.getConfigPanel().focusOnComp(errorListEntry.getAttributeName());
        }
    }

    //
    // PRIVATE CLASSES
    //
    private class ErrorListEntry {
        private IValidationError mValidationError = null;
        private String mCard = null;
        private int mTabNumber = -1;
        private IRecord mRecord = null;

        public ErrorListEntry(IValidationError error,
                              String card,
                              int tabNo,
                              IRecord record) {
            mValidationError = error;
            mCard = card;
            mTabNumber = tabNo;
            mRecord = record;
        }

        public String getDetailMessage() {
            return mValidationError.getDetailMessage();
        }

        public String getCard() {
            return mCard;
        }

        public int getTabNumber() {
            return mTabNumber;
        }

        public IRecord getRecord() {
            return mRecord;
        }

        public String getAttributeName() {
            return mValidationError.getAttributeName();
        }
    }

    /**
     * Tab number given to entries that have no GUI context.
     */
    private static int INVALID_INDEX = -1;
}
