package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.IPropertyGroup;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

/**
 * <code>RecordHelper</code> is utility class for performing some operations on
 * the given row(s).
 * 
 */
public class RecordHelper {

	private static ElementLogger sRecordHelperLogger = new ElementLogger(
			"RecordHelper");

	private static String sDefaultVersion = "Version 1.0";

	/**
	 * method for setting the row selection in the gui table.
	 * 
	 * @param table ,
	 *            the gui to be operated upon.
	 * @param rows ,
	 *            row numbers to be selected.
	 */
	public static void setRowSelection(JTable table, int[] rows) {
		// make sure we have rows.
		if (!ApplicationUtils.isEmpty(rows)) {

			// The selection is rebuilt from scratch. A null or empty rows array leaves the current
			// selection untouched.
			table.clearSelection();

			// Sorting lets consecutive numbers merge into one interval, e.g. {5,2,3,4,8} gives
			// intervals 2-5 and 8-8. The sort happens in place, so the caller's array order
			// changes.
			Arrays.sort(rows);

			int startRowNo;
			int endRowNo;
			int nextRowNoToMatch;
			for (int j = 0; j < rows.length;) {

				startRowNo = rows[j];
				endRowNo = rows[j];
				nextRowNoToMatch = startRowNo + 1;

				// continue while the consecutive row numbers are there
				// in selection range.
				for (j++; j < rows.length; j++, nextRowNoToMatch++) {
					// check for the next consecutive sorted value.
					if (rows[j] != nextRowNoToMatch) {
						// if not then break
						break;
					}
					endRowNo = rows[j];
				}

				// One selection interval is added per run of consecutive rows.
				table.addRowSelectionInterval(startRowNo, endRowNo);

			}// end of for for row loop.
		}
	}

	/**
	 * After a delete, selects the row just above the first entry of guiRowNos, e.g. deleting {3,4}
	 * selects row 2. If that entry is row 0, row 0 is selected when rows remain. An empty
	 * guiRowNos throws ArrayIndexOutOfBoundsException.
	 */
	public static void setDeletionRowSelection(
			ITableConfigurer tableConfigurer, int[] guiRowNos) {

		// First clear the current selection
		tableConfigurer.getMainTable().clearSelection();

		AbstractTableConfigureModel model = tableConfigurer.getDataModel();

		// Now set the previous record as selected
		if (guiRowNos[0] != 0) {
			tableConfigurer.getMainTable().getSelectionModel()
					.setSelectionInterval(guiRowNos[0] - 1, guiRowNos[0] - 1);
		} else {
			if (model.getRowCount() != 0) {
				// Set the 1st record as selected
				tableConfigurer.getMainTable().getSelectionModel()
						.setSelectionInterval(0, 0);
			} else {
				// No rows are left to select, so a full change event refreshes the view instead.
				model.fireTableChanged(new TableModelEvent(model));
			}
		}
	}

	/**
	 * Method implementing the clone record operation
	 * 
	 * @param param ,
	 *            TableParam which contains table configurer
	 */
	public static int cloneRecord(ITableParam param) {
		// Returns -1 when cloning fails; the exception is only logged. Only the first selected row
		// is cloned.
		int dupRowNo = -1;
		try {
			ITableConfigurer tableConfigurer = param.getTableConfigurer();

			AbstractTableConfigureModel model = tableConfigurer.getDataModel();

			int selectedRow = tableConfigurer.getSelectedRows()[0];

			cloneRecord(model, selectedRow);

			// The clone lands directly below the source, e.g. cloning row 4 selects row 5.
			dupRowNo = selectedRow + 1;

			setRowSelection(tableConfigurer.getMainTable(),
					new int[] { dupRowNo });
		}

		catch (Exception e) {
			sRecordHelperLogger.writeErrorMessage("Cloning of record failed!");
			sRecordHelperLogger.writeException(e);
		}

		return dupRowNo;
	}

	/**
	 * Method implements the core clone functionality
	 * 
	 * @param model
	 *            , table model containing the records
	 * @param selectedRow
	 *            , row number to be cloned
	 */
	private final static void cloneRecord(AbstractTableConfigureModel model,
			int selectedRow) {

		CloneParam cloneParam = new CloneParam(selectedRow, 1, 0, null);

		model.cloneRecords(cloneParam);
	}

	/**
	 * Method implementing the clone special record operation
	 * 
	 * @param param ,
	 *            TableParam which contains table configurer
	 */
	public static int[] cloneSpecialRecord(ITableParam param, IDesktop desktop) {
		// Returns null when the dialog is cancelled or the clone count is zero. Unlike
		// cloneRecord, failures are rethrown as a RuntimeException that carries only the exception
		// text.
		int[] clonedRowNos = null;
		try {
			ITableConfigurer tableConfigurer = param.getTableConfigurer();

			AbstractTableConfigureModel model = tableConfigurer.getDataModel();

			int selectedRow = tableConfigurer.getSelectedRows()[0];

			IRecord record = model.getRecordByRowNo(selectedRow);

			CloneSpecialDialogBox box = new CloneSpecialDialogBox(desktop,
					record);

			if (box.isOK()) {

				ICloneParam cloneParam = box.getCloneParam();
				// The param from the dialog has no row yet, so the row must be set before
				// cloneRecords.
				cloneParam.setSelectedRow(selectedRow);

				model.cloneRecords(cloneParam);

				sRecordHelperLogger
						.writePerformanceMessage("Resetting indices");

				int cloneCount = cloneParam.getCloneCount();

				if (cloneCount != 0) {
					clonedRowNos = new int[cloneCount];

					for (int i = 0; i < cloneParam.getCloneCount(); i++) {
						// The clones are taken to occupy the rows right below the source, e.g.
						// source 4 with count 3 gives rows 5, 6 and 7.
						clonedRowNos[i] = selectedRow + 1 + i;
					}
					setRowSelection(tableConfigurer.getMainTable(),
							clonedRowNos);
				}
				sRecordHelperLogger
						.writePerformanceMessage("Finished resetting indices");
			}
		}

		catch (Exception e) {
			sRecordHelperLogger
					.writeErrorMessage("Cloning Special of record failed!");
			sRecordHelperLogger.writeException(e);
			throw new RuntimeException(e.toString());
		}

		return clonedRowNos;
	}

	/**
	 * Method for implementing the copy record functionality
	 * 
	 * @param param ,
	 *            ITableParam , holds the tableConfigurer
	 * @param listener ,
	 *            IClipboardListener ,which is notified of any changes by gui
	 *            toolbars.
	 */
	public static void copyRecord(ITableParam param,
			IClipboardListener listener, IDesktop desktop) {
		// Only the first selected row is copied. On failure the error is logged and the listener
		// is not notified.
		try {
			ITableConfigurer tableConfigurer = param.getTableConfigurer();

			AbstractTableConfigureModel model = tableConfigurer.getDataModel();

			int selectedRow = tableConfigurer.getSelectedRows()[0];

			IRecord record = model.getRecordByRowNo(selectedRow);

			HashMap hmap = getRecordTable(record);

			byte[] data = serializedMap(hmap);
			if (data == null) {
				throw new IOException("Serializing the record failed");
			}

			// The clipboard object holds the meta record name, sDefaultVersion and the serialized
			// property map.
			desktop
					.setClipboard(new RecordClipboardObject(record
							.getMetaRecord().getName(), sDefaultVersion, data));

			// set the flag for enabling the relevant gui components.
			listener.clipboardUpdated(true);
		} catch (Exception e) {
			sRecordHelperLogger.writeErrorMessage("Copying of record failed!");
			sRecordHelperLogger.writeException(e);
		}

	}

	/**
	 * method for getting the properties of the record in the hashmap.
	 * 
	 * @param record
	 * @return hashmap containing the property names as keys and property values
	 *         as values.
	 */
	private static final HashMap getRecordTable(IRecord record) {

		// Keys are the names of every property of the meta record. Values must be Serializable,
		// otherwise serializing the map fails with an IOException.
		HashMap hmap = new HashMap();

		IProperty[] propArray = record.getMetaRecord().getAllProperties();

		for (int i = 0; i < propArray.length; i++) {
			String propName = propArray[i].getName();
			hmap.put(propName, record.getAttributeByName(propName));
		}

		return hmap;
	}

	/**
	 * Method for implementing the delete record functionality
	 * 
	 * @param param
	 *            , contains the table configurer which in turn contains the
	 *            screen table
	 */
	public static void deleteRecords(ITableParam param) {
		// Selection after the delete follows setDeletionRowSelection. Failures are logged, not
		// rethrown.
		try {
			ITableConfigurer tableConfigurer = param.getTableConfigurer();

			AbstractTableConfigureModel model = tableConfigurer.getDataModel();

			int[] selectedRowNos = tableConfigurer.getSelectedRows();

			// now go in the model and perform deletion
			model.deleteRecords(selectedRowNos);

			// set the row selection after deletion is complete
			setDeletionRowSelection(tableConfigurer, selectedRowNos);
		} catch (Exception e) {
			sRecordHelperLogger.writeErrorMessage("Deletion of record(s) failed!");
			sRecordHelperLogger.writeException(e);
		}

	}

	/**
	 * Method for implementing the paste record functionality
	 * 
	 * @param param ,
	 *            ITableParam , holds the tableConfigurer
	 * @param special ,
	 *            true if this is a special paste.
	 * @return Undoable object which has created.
	 */
	public static AbstractUndoRedoEventProducer pasteRecord(ITableParam param,
			boolean special, IDesktop desktop) {
		
		// A null return means no undoable change was made: the special paste was cancelled,
		// nothing was chosen, or a step threw.
		RecordChangeUndoEdit undoObject = null;
		try {

			ITableConfigurer tableConfigurer = param.getTableConfigurer();

			AbstractTableConfigureModel model = tableConfigurer.getDataModel();

			int[] selectedRowNos = tableConfigurer.getSelectedRows();

			IClipboardObject clipboardObject = desktop.getClipboard();

			// Cloned before pasting so the undo edit can restore the old values.
			IRecord[] previousRecords = model
					.getCloneRecords(selectedRowNos);

			HashMap sourceHashMap = deserializedData(clipboardObject.getData());

			// Property groups come from the first selected row's meta record only.
			IPropertyGroup[] groups = model.getRecordByRowNo(selectedRowNos[0])
					.getMetaRecord().getAllPropertyGroups();

			IProperty[] properties = model.getPastableProperties(special);

			HashMap destinationMap = getMapToBePasted(properties, sourceHashMap,
					groups, special, desktop);

			Object changedFields = null;

			// A null map means the dialog was cancelled or no field was chosen, and the model is
			// left unchanged.
			if (destinationMap != null) {// not cancelled

				Set keySet = destinationMap.keySet();
				String[] changedFieldNames = (String[]) keySet
						.toArray(new String[keySet.size()]);

				// The changed field names are exactly the keys of the map about to be pasted.
				undoObject = new RecordChangeUndoEdit(tableConfigurer,
						selectedRowNos, changedFieldNames, previousRecords,
						special ? "Row Paste Special" : "Row Paste");
				
				model.paste(destinationMap);
			}

			// The original selection is restored even when nothing was pasted.
			setRowSelection(tableConfigurer.getMainTable(), selectedRowNos);
		}

		catch (Exception e) {
			sRecordHelperLogger.writeErrorMessage("Pasting of record failed!");
			sRecordHelperLogger.writeException(e);
		}
		
		return undoObject;

	}

	/**
	 * convert hashmap into a byte array.
	 * 
	 * @param hashMap -
	 *            a map which needs to be serialized
	 * @return byte array
	 */

	public static byte[] serializedMap(HashMap hashMap) {

		ByteArrayOutputStream bos = null;

		try {

			bos = new ByteArrayOutputStream();
			ObjectOutputStream ois = new ObjectOutputStream(bos);

			// write object
			ois.writeObject(hashMap);

		} catch (IOException ie) {

			sRecordHelperLogger
					.writeErrorMessage("Exception while serializing the map "
							+ hashMap);
			sRecordHelperLogger.writeException(ie);
			bos = null;

		}

		return bos != null ? bos.toByteArray() : null;

	}

	/**
	 * convert serialized data into HashMap.
	 * 
	 * @param data -
	 *            byte array that contains a serialized of HashMap
	 * @return HashMap
	 */

	public static HashMap deserializedData(byte[] data) {

		// Returns null on IOException or ClassNotFoundException. A null data array or a
		// non-HashMap object is not caught here and propagates.
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		HashMap newHashMap = null;

		try {
			bis = new ByteArrayInputStream(data);
			ois = new ObjectInputStream(bis);

			// read object
			newHashMap = (HashMap) ois.readObject();

		} catch (IOException ie) {
			// return null in case of any exception
			sRecordHelperLogger
					.writeErrorMessage("Exception while deserializing data: IOException");
			sRecordHelperLogger.writeException(ie);
		} catch (ClassNotFoundException ce) {
			sRecordHelperLogger
					.writeErrorMessage("Exception while deserializing data: ClassNotFoundException");
			sRecordHelperLogger.writeException(ce);
		}

		return newHashMap;

	}

	/**
	 * method operating on the source hashmap and property itself returns the
	 * resultant hashmap
	 * 
	 * @param properties ,
	 *            list of properties corresponding to source hashMap.
	 * @param sourceHashMap ,
	 *            hashMap of property names and values
	 * @param groups ,
	 *            grouping information of the properties
	 * @param special ,
	 *            true if this is a paste special op.
	 * @param desktop,
	 *            desktop of the application
	 * @return resultant map to be copied.
	 */
	private static HashMap getMapToBePasted(IProperty[] properties,
			HashMap sourceHashMap, IPropertyGroup[] groups, boolean special,
			IDesktop desktop) {

		// Special paste asks the user which fields to take; plain paste takes every pastable
		// property.
		if (special) {
			return getSpecialPasteMap(properties, sourceHashMap, groups,
					desktop);
		} else {
			return getPasteMap(properties, sourceHashMap);
		}
	}

	/**
	 * method responsible for pasting the value onto the given hashmap.
	 * 
	 * @param tobePastedProperties ,
	 *            the property which to be pasted.
	 * @param sourceHashMap ,
	 *            the map from which the property values are to be picked.
	 * @return resultant hashMap, which contains the paste values
	 */
	private static HashMap getPasteMap(IProperty[] tobePastedProperties,
			HashMap sourceHashMap) {

		// Every pastable property gets an entry. Names missing from the source map paste as null
		// rather than being skipped.
		HashMap destinationMap = new HashMap();
		for (int i = 0; i < tobePastedProperties.length; i++) {
			String propName = tobePastedProperties[i].getName();
			destinationMap.put(propName, sourceHashMap.get(propName));
		}

		return destinationMap;
	}

	/**
	 * Method responsible for doing the special paste moves. Shows a dialog and
	 * then collects the values which are to be copied from the given map.
	 * 
	 * @param properties ,
	 *            the properties which can be pasted.
	 * @param sourceHashMap ,
	 *            the map which contains property names and values.
	 * @param groups ,
	 *            grouping of the properties.
	 * @param desktop,
	 *            the desktop of the application
	 * @return resultant map containing the values which are to be pasted.
	 */
	private static HashMap getSpecialPasteMap(IProperty[] properties,
			HashMap sourceHashMap, IPropertyGroup[] groups, IDesktop desktop) {

		// Only visible properties whose type is not 15 are offered. If none qualify, the dialog
		// receives null.
		IProperty[] availableValues = null;
		ArrayList listOfAvailableValues = new ArrayList();

		for (int i = 0; i < properties.length; i++) {
			if (properties[i].isVisible()
					&& properties[i].getType() != MetadataConstants.ATTR_TYPE_PARAM) {
				listOfAvailableValues.add(properties[i]);
			}
		}

		if (listOfAvailableValues.size() > 0) {
			availableValues = (IProperty[]) listOfAvailableValues
					.toArray(new IProperty[0]);
		}

		GenericSelectionDialog dialog = new GenericSelectionDialog(desktop,
				"Paste Special", "Pastable Fields", "Paste Selected Fields",
				availableValues, null);

		if (dialog.isOK()) {

			Object[] listOfTobePastedValues = dialog.getListOfValues();
			properties = getPropertiesToBePasted(groups, listOfTobePastedValues);

			return getSelectedFieldMap(properties, sourceHashMap);
		} else {
			// A cancel returns null, which pasteRecord treats as no paste.
			return null;
		}
	}

	/**
	 * Method response for evaluating which properties are to be pasted.
	 * 
	 * @param groups ,
	 *            property groups
	 * @param selectedItems ,
	 *            selected values from the property dialog box.
	 * 
	 * @return IProperty[] , the array of properties that are to be pasted.
	 */
	private static IProperty[] getPropertiesToBePasted(
			IPropertyGroup[] groups, Object[] selectedItems) {

		// An empty selection yields null, and getSelectedFieldMap passes that null through.
		if (ApplicationUtils.isEmpty(selectedItems)) {
			return null;
		}

		// Without groups, the selected items are used unchanged.
		if (ApplicationUtils.isEmpty(groups)) {
			return ApplicationUtils.convertToIPropertyArray(selectedItems);
		}

		// The set removes duplicates when a property is reached more than once. The order of the
		// returned array is not defined.
		HashSet properties = new HashSet(Arrays.asList(selectedItems));

		for (int i = 0; i < groups.length; i++) {
			for (int j = 0; j < selectedItems.length; j++) {
				IProperty[] groupedProperties = null;

				// A selected group member pulls in the group's hidden properties, which the dialog
				// never offers.
				if (groups[i].contains(selectedItems[j])) {

					groupedProperties = groups[i].getProperties();

					// add the group property itself.
					properties.add(selectedItems[j]);

					// now add the non visible grouped properties.
					for (int k = 0; k < groupedProperties.length; k++) {

						if (!groupedProperties[k].isVisible()) {
							properties.add(groupedProperties[k]);
						}

					}
				}

			}

		}

		return (IProperty[]) properties.toArray(new IProperty[0]);
	}

	/**
	 * getting the map of selected fields.
	 * 
	 * @param properties ,
	 *            array of properties which are to be pasted.
	 * @param sourceHashMap ,
	 *            map from which we want to copy the values.
	 * 
	 * @return HashMap , resultant map of pastable fields.
	 */

	private static HashMap getSelectedFieldMap(IProperty[] properties,
			HashMap sourceHashMap) {

		// A null property list propagates as a null map, meaning nothing is pasted.
		if (properties == null) {
			return null;
		}

		HashMap destinationHashMap = new HashMap();

		for (int i = 0; i < properties.length; i++) {

			String name = properties[i].getName();

			// Names absent from the source map are stored with a null value.
			destinationHashMap.put(name, sourceHashMap.get(name));
		}

		return destinationHashMap;
	}
}
