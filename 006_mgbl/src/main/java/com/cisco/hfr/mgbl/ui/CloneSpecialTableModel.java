package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ColumnInfo;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.PreferenceStorage;
import com.cisco.hfr.mgbl.vf.IProperty;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.TableCellEditor;

/**
 * Table model for clone special table in clone special dialog.
 * 
 */
public class CloneSpecialTableModel extends AbstractTableUtilityModel {
	/** Element logger instance. */
	private ElementLogger mLogger = new ElementLogger("CloneSpecialTableModel");
	
	/** Column name for displaying key field names. */
	public static final String COL_NAME_KEY_FIELD = "Key Field";
	
	/** Column name for displaying cloning algorithms. */
	public static final String COL_NAME_ALGORITHM = "Selected Algorithms";
	
	/** Column name for displaying cloning base values. */
	public static final String COL_NAME_BASE_VALUE = "Base Value";
	
	/** Column name for displaying cloning increment values. */
	public static final String COL_NAME_INCREMENT_VALUE = "Increment Value";
	
	/**
	 * This array gives the default column order. Code elsewhere looks columns up by display name,
	 * because the visible columns come from the stored table preference.
	 */
	private static final String[] COLUMN_NAMES = { COL_NAME_KEY_FIELD, COL_NAME_ALGORITHM, 
		COL_NAME_BASE_VALUE, COL_NAME_INCREMENT_VALUE };
	// The record being cloned.
	private IRecord mRecord = null;
	private ArrayList mCloneSpecialRowList = null;
	private Component mParentComponent;

	/**
	 * Standard constructor.
	 * 
	 * @param record - cloned record
	 * @param parentComponent - parent component
	 */
	public CloneSpecialTableModel(IRecord record, Component parentComponent) {
		mRecord = record;
		mParentComponent = parentComponent;

		mCloneSpecialRowList = new ArrayList();
		
		//Construct cloned record's key properties
		IProperty keyProperties[] = mRecord.getMetaRecord().getKeyProperties();
		
		for (int count = 0; count < keyProperties.length; count++) {
			//Don't worry about any hidden key properties
			if (keyProperties[count].isVisible()) {
				short keyFieldType = keyProperties[count].getType();
				// The default algorithm must not be null, because CloneSpecialRow calls toString
				// on it.
				IKeyGeneratorAlgorithm algorithm = TypeAlgorithmMap.instance().getDefaultAlgorithm(keyFieldType);
				mCloneSpecialRowList.add(new CloneSpecialRow(keyProperties[count], algorithm));
			}
		}
		
		IColumnInfo[] columns = ColumnInfo.convertDisplayNamesToColumnInfo(COLUMN_NAMES);
		// The table layout is stored under the "CloneSpecialDialog" and "Table" names, which keeps
		// it separate from other tables.
		setTablePreference(PreferenceStorage.getInstance().createTablePreference("CloneSpecialDialog", "Table", columns));
	}
	
	/*
	 * (non Javadoc)
	 * @see com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel#getLoadedData()
	 */
	public List getLoadedData() {
		return mCloneSpecialRowList;
	}

	/**
	 * Returns parent component information.
	 * @return Parent component Information.
	 */
	public Component getParentComponent() {
		return mParentComponent;
	}
	
	/**
	 * Returns associated Cloned Record directly.
	 * @return Associated cloned record.
	 */
	public IRecord getCloneRecord() {
		return mRecord;
	}
	
	/**
	 * Returns number of rows within the clone special table.
	 */
	public int getRowCount() {
		return mCloneSpecialRowList.size();
	}

	/**
	 * Returns whether the cell for the given clone special table's row and column is editable.
	 */
	public boolean isCellEditable(int row, int columnIndex) {
		if (columnIndex == getColumnIndex(CloneSpecialTableModel.COL_NAME_KEY_FIELD)) {
			//Don't make key field column editable.
			return false;
		} else {
			ICloneSpecialRow cloneSpecialRow = getCloneSpecialRow(row);
			// Whether a cell is editable depends on the row's current algorithm. Changing the
			// algorithm can therefore make the base or increment cells editable or read-only.
			return cloneSpecialRow.isEditable(getColumnName(columnIndex));
		}
	}
	
	/**
	 * Returns column index for given column display name.
	 */
	public final int getColumnIndex(String displayName) {
		IColumnInfo[] columns = getTablePreference().getVisibleColumns();
		for (int colCount = 0; colCount < columns.length; colCount++) {
			if (columns[colCount].getDisplayName().equals(displayName)) {
				return colCount;
			}
		}
		// Returns -1 when the name is not among the visible columns.
		return -1;
	}
	
	/**
	 * Returns table cell editor for the given column index.
	 */
	public TableCellEditor getColumnEditor(int columnIndex) {
		// The column index is ignored. The editor returns null for the key field column, which is
		// never editable anyway.
		return new CloneSpecialTableCellEditor(this);
	}
	
	/**
	 * Returns value contained in cell at the given row and column.
	 */
	public Object getValueAt(int row, int column) {
		ICloneSpecialRow cloneSpecialRow = getCloneSpecialRow(row);
		String columnName = getColumnName(column);
		return cloneSpecialRow.get(columnName);
	}

	/**
	 * Sets the given value for cell contained at given row and column.
	 */
	public void setValueAt(Object value, int row, int column) {
		ICloneSpecialRow cloneSpecialRow = getCloneSpecialRow(row);
		String columnName = getColumnName(column);
		cloneSpecialRow.put(columnName, value);
		// The whole row is refreshed because changing the algorithm also resets the base and
		// increment cells.
		fireTableRowsUpdated(row, row);
	}

	/**
	 * Validate whether the requested clones can be successfully generated using 
	 * the clone algorithm on each property provided by the user. If every key field
	 * allows the requested number, this method returns null. Otherwise it returns
	 * the lowest maximum number of clones possible as well as the key field that
	 * limits it.
	 * 
	 * @param _cloneCount Number of records selected to be cloned by the user.
	 * 
	 * @return cloneValidate the maximum possible clone number (and the key property that
	 * limited it) if the original clone number entered by the user does not work.
	 */
	public ICloneValidate validateCloneCount(int _cloneCount) {
		CloneValidate cloneValidate = null;
		
		// Every row is checked and the lowest maximum is kept. For example, a request for 50 with
		// rows allowing 30 and then 20 reports 20 and the second field's name. On equal maximums
		// the first field's name stays, because only a strictly lower maximum replaces it. The
		// result is null when all rows allow the full count, and also when there are no rows.
		for (int i = 0; i < mCloneSpecialRowList.size(); i++) {
			ICloneSpecialRow cloneSpecialRow = getCloneSpecialRow(i);
			IProperty property = cloneSpecialRow.getKeyProperty();
			
			//Ask selected algorithm to find out whether cloning to the required number of clones
			//are possible. Depending on the selected algorithm, its base value and increment value,
			//it can return a lesser value of the maximum number of clones that can be generated
			int maxCloneCount = cloneSpecialRow.getSelectedAlgorithm().validateCloneCount(_cloneCount, property,
								cloneSpecialRow.get(COL_NAME_BASE_VALUE), cloneSpecialRow.get(COL_NAME_INCREMENT_VALUE));
			//Check if maximum clone count returned from the algorithm is less than the number of
			//clones required by the user.
			if (maxCloneCount < _cloneCount) {
				//It is. Hence we should keep record of it, keeping the lowest maximum clone count.
				if (cloneValidate == null) {
					//If this is the first time we are receiving lesser
					//number of max clones than the number originally requested/desired, then we should
					//create the ICloneValidate and remember the key field name which triggered this.
					cloneValidate = new CloneValidate(cloneSpecialRow.get(COL_NAME_KEY_FIELD).toString(),
							maxCloneCount);
				} else if (cloneValidate.getMaximumClonesPossible() > maxCloneCount) {
					//If the ICloneValidate instance is already present
					//and the current maxcount is lesser than that what was stored in the instance
					//then we should update the instance
					cloneValidate.setCloneLimitingKeyFieldName(cloneSpecialRow.get(COL_NAME_KEY_FIELD).toString());
					cloneValidate.setMaximumClonesPossible(maxCloneCount);
				}
			}
		}
		return cloneValidate;
	}

	/**
	 * Generate the keys for the cloned records using user selected clone algorithm, base and
	 * increment values into a HashMap
	 * 
	 * @param _cloneCount Number of records to be cloned.
	 * 
	 * @return HashMap An hashmap where each entry represents the property
	 * 		to be cloned, its name as the key and a list of generated values
	 * 	    as values. This list will contain newly generated keys for each
	 * 		of the cloned object.
	 */
	public HashMap getGeneratedKeysMap(int _cloneCount) {
		mLogger.writePerformanceMessage("Starting generation of keys map");
		HashMap generatedKeysMap = new HashMap();

		for (int i = 0; i < mCloneSpecialRowList.size(); i++) {
			ICloneSpecialRow cloneSpecialRow = getCloneSpecialRow(i);
			IProperty property = cloneSpecialRow.getKeyProperty();
			ArrayList clonedProperties = cloneSpecialRow.getSelectedAlgorithm().generateValues(_cloneCount,
				property, cloneSpecialRow.get(COL_NAME_BASE_VALUE), cloneSpecialRow.get(COL_NAME_INCREMENT_VALUE));
			// Entries are keyed by property name, with one list of generated values per visible
			// key field.
			generatedKeysMap.put(property.getName(), clonedProperties);
		}

		mLogger.writePerformanceMessage("Generation of keys map complete");
		return generatedKeysMap;
	}
	
	/**
	 * Returns whether the given increment value is compatible with the cloning algorithm at the given row number.
	 * 
	 * @param rowNumber - the number of the clone special table's row
	 * @param incrementValueString - increment value inputed by user for given clone special table's row
	 */
	public boolean isIncrementValueAlgorithmCompatible(int rowNumber, String incrementValueString) {
		ICloneSpecialRow cloneSpecialRow = getCloneSpecialRow(rowNumber);
		// The check uses the row's current algorithm, so a later algorithm change needs a new
		// check.
		return cloneSpecialRow.getSelectedAlgorithm().isIncrementValueCompatible(incrementValueString);
	}
	
	/**
	 * Returns ICloneSpecialRow which contain information about a single clone special table's row.
	 * 
	 * @param row - clone special table's row number
	 */
	private ICloneSpecialRow getCloneSpecialRow(int row) {
		return (ICloneSpecialRow) mCloneSpecialRowList.get(row);
	}
	
	/**
	 * Returns IProperty instance associated with the given clone special table's row.
	 * 
	 * @param row - clone special table row number
	 */
	public IProperty getPropertyAtRow(int row) {
		return getCloneSpecialRow(row).getKeyProperty();
	}

	/** 
	 * Disable sorting on all columns.
	 * 
	 * @param col - none
	 */
	public boolean isColumnSortable(int col) {
		return false;
	}
	
	/**
	 * ICloneValidate implementation. Contain maximum clone count for key field that is called limiting. 
	 */
	public class CloneValidate implements ICloneValidate {
		/** Key Field's display name that constraints the cloning ability to a few number of clones. */
		private String mKeyFieldDisplayName;
		
		/** Maximum number of clones that can be generated. */
		private int mMaxClonesPossible;
		
		/**
		 * Constructor.
		 * 
		 * @param keyFieldDisplayName key field's display name
		 * @param maxCloneCount maximum number of clones that can be generated for the given key field
		 */
		public CloneValidate(String keyFieldDisplayName, int maxCloneCount) {
			mKeyFieldDisplayName = keyFieldDisplayName;
			mMaxClonesPossible = maxCloneCount;
		}
		
		/**
		 * Sets key field's display name
		 * 
		 * @param keyFieldDisplayName key field's display name
		 */
		public void setCloneLimitingKeyFieldName(String keyFieldDisplayName) {
			this.mKeyFieldDisplayName = keyFieldDisplayName;
		}
		
		/**
		 * Sets maximum number of clones that can be generated using selected algorithm on given key field.
		 * 
		 * @param maxCloneCount maximum number of clones
		 */
		public void setMaximumClonesPossible(int maxCloneCount) {
			mMaxClonesPossible = maxCloneCount;
		}
		
		/**
		 * Returns key field's display name
		 */
		public String getCloneLimitingKeyFieldName() {
			return mKeyFieldDisplayName;
		}
		
		/**
		 * Returns maximum number of clones that can be generated using selected algorithm on given key field.
		 */
		public int getMaximumClonesPossible() {
			return mMaxClonesPossible;
		}
	}
	
	/**
	 * Implementation of ICloneSpecialRow interface.
	 * 
	 */
	public class CloneSpecialRow implements ICloneSpecialRow {
		/** Clone special table's row content. */
		private HashMap mTable;
		
		/** Clone special table's row editability fact. */
		private HashMap mEditableTable;
		
		/** Key field's property. */
		private IProperty mKeyProperty = null;
		
		/** Key field's cloning algorithm. */
		private IKeyGeneratorAlgorithm mAlgorithm = null;
		
		/**
		 * Standard constructor.
		 * 
		 * @param keyProperty key field's property
		 * @param algorithm algorithm that clones values for key field with given property
		 */
		public CloneSpecialRow(IProperty keyProperty, IKeyGeneratorAlgorithm algorithm) {
			mTable = new HashMap();
			mEditableTable = new HashMap();

			mKeyProperty = keyProperty;
			mAlgorithm = algorithm;

			mTable.put(COL_NAME_KEY_FIELD, keyProperty);
			// The key field cell is never editable.
			mEditableTable.put(COL_NAME_KEY_FIELD, new Boolean(false));

			mTable.put(COL_NAME_ALGORITHM, algorithm.toString());
			mEditableTable.put(COL_NAME_ALGORITHM, new Boolean(true));
			// The defaults for base and increment are filled in only after the key property is
			// assigned, because they are derived from it.
			updateOnAlgorithmChange(algorithm);
		}
		
		/**
		 * Updates information when cloning algorithm is changed.
		 * 
		 * @param algorithm new cloning algorithm
		 */
		private void updateOnAlgorithmChange(IKeyGeneratorAlgorithm algorithm) { 
			// The default base value is derived from the key property's value in the record being
			// cloned.
			Object originalValue =  mRecord.getAttributeByName(mKeyProperty.getName());
				
			Object baseValue = algorithm.getDefaultBaseValue(mKeyProperty, originalValue);
			mTable.put(COL_NAME_BASE_VALUE, baseValue);
			mEditableTable.put(COL_NAME_BASE_VALUE, new Boolean(algorithm.isBaseValueEditable()));

			mTable.put(COL_NAME_INCREMENT_VALUE, algorithm.getDefaultIncrementValue(mKeyProperty));
			mEditableTable.put(COL_NAME_INCREMENT_VALUE, new Boolean(algorithm.isIncrementValueEditable()));
		}

		/**
		 * Returns information related to column with the given name.
		 * 
		 * @param columnName name of the column for which information is requested
		 */
		public Object get(String columnName) {
			return mTable.get(columnName);
		}

		/**
		 * Store information about the given column.
		 * 
		 * @param columnName name of the column for information is provided
		 * @param value information about column
		 */
		public void put(String columnName, Object value) {
			Object oldValue = get(columnName);
			mTable.put(columnName, value);
			
			// The value must not be null, because it is compared as a string to detect an
			// algorithm change.
			String s = value.toString();
			//If algorithm is changing.
			if (columnName.equals(COL_NAME_ALGORITHM) && (oldValue == null || !s.equals(oldValue.toString()))) {
				mAlgorithm = (IKeyGeneratorAlgorithm) value;
				updateOnAlgorithmChange(mAlgorithm);
			}
		}

		/**
		 * Returns whether cell associated with given column is editable.
		 * 
		 * @param columnName column name
		 */
		public boolean isEditable(String columnName) {
			// All four column names are given an entry in the constructor, so the lookup finds a
			// flag for each of them.
			return ((Boolean) mEditableTable.get(columnName)).booleanValue();
		}
		
		/**
		 * Returns key field property.
		 */
		public IProperty getKeyProperty() {
			return mKeyProperty;
		}
		
		/**
		 * Returns cloning algorithm.
		 */
		public IKeyGeneratorAlgorithm getSelectedAlgorithm() {
			return mAlgorithm;
		}
	}
}
