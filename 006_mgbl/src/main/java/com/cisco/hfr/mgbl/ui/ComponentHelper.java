/*
 * Static helpers that move values between edit components and a table configure model. Components
 * are wrapped through DefaultComponentFactory to compare their data with the model's value for the
 * selected rows and to run validation. Writes go through setUserInputInTable, which sets each
 * field on the rows and fires one change event. The configurer variants of
 * processComponentValueChange first post an undo edit holding clones of the rows and only then
 * write, so the snapshot reflects the values from before the change.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.DefaultInternalTableConfigureModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.IRecordList;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.vf.IValidationError;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public final class ComponentHelper {

    private static ElementLogger sLogger = new ElementLogger(
            "ComponentHelper");

    /**
     * Writes the list into every given row and always reports success.
     */
    public final static boolean processRecordListChange(
            ITableConfigureModel tabModel, IRecordList list, int rows[]) {
        setUserInputInTable(tabModel, list, rows);
        return true;
    }

    /**
     * Returns true when the wrapped component's equals does not match the model value for the
     * rows; an empty rows array gives a null model value to compare against.
     */
    public final static boolean componentValueChanged(
            ITableConfigureModel tabModel, JComponent compo, int rows[]) {
        IDefaultComponent comp = DefaultComponentFactory.getWrapper(compo);
        return !comp.equals(getComponentValue(tabModel, comp, rows));
    }

    private static Object getComponentValue(
            ITableConfigureModel tabModel, IDefaultComponent comp, int rows[]) {
        IRecordAttributeValue value = null;
        Object rv = null;
        // Empty rows yield null without querying the model.
        if (!ApplicationUtils.isEmpty(rows)) {
            value = getComponentPropertyValue(tabModel, comp, rows);
            if (value != null) {
                rv = value.getValue();
            }
        }
        return rv;
    }

    public final static IRecordAttributeValue getComponentPropertyValue(
            ITableConfigureModel tabModel, IDefaultComponent comp, int rows[]) {
        IRecordAttributeValue value = null;
        /*
         * Get Attribute Value for attributes only when the property is multi
         * editable or user has selected only one row.
         */
        if (comp.isMultiRowEditable() || rows.length == 1) {
            value = tabModel.getPropertyValueForSelectedRows(
                    comp.getPropertyName(), rows);
        }
        return value;
    }

    /**
     * Shared scratch arrays that the single-field overloads fill before delegating; each call
     * overwrites the previous contents.
     */
    private static String[] fieldNames = new String[1];
    private static Object[] fieldData = new Object[1];

    public final static void processComponentValueChange(
            ITableConfigureModel tabModel, String fieldName, Object data,
            int rows[]) {
        fieldNames[0] = fieldName;
        fieldData[0] = data;
        setUserInputInTable(tabModel, fieldNames, fieldData, rows);
    }

    public final static void processComponentValueChange(
            ITableConfigurer configurer, String fieldName, Object data,
            int rows[], String editType) {
        fieldNames[0] = fieldName;
        fieldData[0] = data;
        processComponentValueChange(configurer, fieldNames, fieldData, rows,
                editType);
    }

    public final static void processComponentValueChange(
            ITableConfigurer configurer, String fieldName[], Object data[],
            int rows[], String editType) {
        // The undo edit is posted before the write so that getCloneRecords captures the rows as
        // they were.
        postUndoableEvent(configurer, rows, editType, fieldName);
        ITableConfigureModel tabModel = configurer.getDataModel();
        setUserInputInTable(tabModel, fieldName, data, rows);
    }

    private static void postUndoableEvent(ITableConfigurer configurer,
            int[] rows, String editType, String[] fieldName) {
        // Without a configurer no undo edit is posted.
        if (configurer != null) {
            AbstractTableConfigureModel tabModel = configurer.getDataModel();
            RecordChangeUndoEdit newEdit = new RecordChangeUndoEdit(configurer,
                    rows, fieldName, tabModel.getCloneRecords(rows), editType);
            configurer.postUndoableEvent(newEdit);
        }
    }

    public final static boolean componentValueNeedsProcessing(
            ITableConfigureModel tabModel, JComponent compo, int rows[]) {
        // Short-circuit: validation, and any error dialog it shows, runs only when the value
        // actually changed.
        return componentValueChanged(tabModel, compo, rows)
                && validate(compo);
    }

    public final static boolean validate(JComponent compo,
            boolean showErrorDialog) {
        // A missing component, or one whose data is null, counts as valid without checking for
        // errors.
        if (compo == null) {
            return true;
        }
        IDefaultComponent comp = DefaultComponentFactory.getWrapper(compo);
        if (comp.getData() == null) {
            return true;
        }
        IValidationError errors[] = comp.getValidationErrors();
        if (ApplicationUtils.isEmpty(errors)) {
            return true;
        }
        if (showErrorDialog) {
            // All error detail messages are joined with newlines, so two errors with details A and
            // B give A, a line break, then B.
            String erroMesg = errors[0].getDetailMessage();
            for (int i = 1; i < errors.length; i++) {
                erroMesg += "\n" + errors[i].getDetailMessage();
            }
            compo.requestFocus();
            MessageDialog.errorDialog(compo.getRootPane(), erroMesg);
        }
        // Focus returns to the failing component whether or not a dialog was shown.
        compo.requestFocus();
        return false;
    }

    public final static boolean validate(JComponent compo) {
        return validate(compo, true);
    }

    private static void setUserInputInTable(ITableConfigureModel tabModel,
            String[] fieldName, Object[] data, int rows[]) {
        sLogger.writePerformanceMessage("Starting update of table from panel");

        // Each field i is written with data[i] on all rows, so the two arrays must have the same
        // length.
        for (int i = 0; i < fieldName.length; i++) {
            tabModel.setFieldValue(rows, fieldName[i], data[i]);
        }
        // One event covers rows[0] through the last element, so rows {2, 5, 7} gives rows 2 to 7;
        // rows must be non-empty or the index access throws.
        tabModel.fireTableChanged(new TableModelEvent(tabModel, rows[0],
                rows[rows.length - 1]));
        sLogger.writePerformanceMessage("Ending update of table from panel");
    }

    public final static void setUserInputInTable(ITableConfigureModel tabModel,
            IRecordList list, int rows[]) {

        // Unlike the array overload, this writes row by row keyed by the list's meta record ID and
        // fires no table event itself.
        for (int i = 0; i < rows.length; i++) {
            tabModel.setFieldValue(rows[i], list.getMetaRecordID(), list);
        }
    }

    public final static boolean checkComponentValueChange(
            ITableConfigureModel tabModel, IDefaultComponent comp, int rows[]) {
        // Inverse of componentValueChanged: true when the component still equals the model value.
        return comp.equals(getComponentValue(tabModel, comp, rows));
    }

    public static final void initInnerTable(JTable innerTable,
            DefaultInternalTableConfigureModel mInnerTableModel) {
        TableCellRenderer rv = null;
        TableColumn c = null;
        innerTable.setModel(mInnerTableModel);
        IColumnInfo cols[] = mInnerTableModel.getTablePreference()
                .getVisibleColumns();
        for (int i = 0; i < mInnerTableModel.getColumnCount(); i++) {
            // Header text and renderer are set only for columns that have a renderer; the header
            // text comes from the visible column at the same index.
            if ((rv = mInnerTableModel.getColumnRenderer(i)) != null) {
                c = innerTable.getColumnModel().getColumn(i);
                c.setHeaderValue(cols[i].getDisplayName());
                c.setCellRenderer(rv);
            }
            TableCellEditor ed = mInnerTableModel.getColumnEditor(i);
            if (ed != null) {
                innerTable.getColumnModel().getColumn(i).setCellEditor(ed);
            }
        }
        // Selects the first row once the model, renderers and editors are in place.
        innerTable.getSelectionModel().setSelectionInterval(0, 0);
    }
}
