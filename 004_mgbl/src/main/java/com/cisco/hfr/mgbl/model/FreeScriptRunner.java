package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.metadata.IUserScript;

import java.util.ArrayList;

/**
 * Runner whose seed records carry only the selected object IDs and whose results go into the
 * record list given by initializeShowData.
 */
public final class FreeScriptRunner extends ScriptRunner {
	private IShowRecordList mDataList;
	private IUserScriptContext mScriptContext;
	private String mRecordName;

	public FreeScriptRunner(final IUserScript script,
			final IShowRecordList dataList, final ILogger logger,
			final String recipientRecordName,
			final IUserScriptContext scriptContext) {
		super(script, dataList, logger);
		mRecordName = recipientRecordName;
		mScriptContext = scriptContext;
	}

	protected final void initializeShowData(final IShowRecordList dataList) {
		mDataList = dataList;
	}

	/**
	 * One seed record per selected object ID, each with a single ObjectID attribute.
	 */
	protected String getOutboundData() {
		mScriptContext.getNetworkElements();
		final String[] selectedObjectIDs = mScriptContext.getSelectedObjectIDs();
		final int objectsLength = selectedObjectIDs.length;
		final IShowRecord[] seedRecords = new IShowRecord[objectsLength];
		for (int i = 0; i < objectsLength; i++) {
			seedRecords[i] = new ScriptShowRecord();
			seedRecords[i]
					.setAttributeByNameBlind("ObjectID", selectedObjectIDs[i]);
		}
		final String[] propertyNames = new String[1];
		propertyNames[0] = "ObjectID";
		return serializeShowData(seedRecords, propertyNames);
	}

	/**
	 * Returns null when the raw data has no rows. Otherwise the first record carries the recipient
	 * record name and the rest are empty copies of it, e.g. 3 rows give the named record plus 2
	 * copies.
	 */
	protected IShowRecord[] preprocessScriptData(
			final IUserScriptRawData rawData) {
		IShowRecord[] records = null;
		final int dataRowCount = rawData.getDataRowCount();
		if (dataRowCount > 0) {
			final ArrayList recList = new ArrayList(dataRowCount + 1);
			// Create a "real" record to start off, then create
			// empty copies of it as needed to fill up all
			// the rows in the raw data.
			final ScriptShowRecord realRecord = new ScriptShowRecord(
					mRecordName);
			recList.add(realRecord);
			for (int i = 1; i < dataRowCount; i++) {
				recList.add(realRecord.createEmptyCopy());
			}
			final Object[] recordArray = recList.toArray();
			int totalRecords = recordArray.length;
			records = new IShowRecord[totalRecords];
			for (int i = 0; i < totalRecords; i++) {
				records[i] = (IShowRecord) recordArray[i];
			}
		}
		return records;
	}

	/**
	 * Put the contents of the IShowRecord[] into the local storage. For table
	 * types 0 and 1 the storage is cleared first; for table type 3 the records
	 * are appended. Other table types are ignored.
	 * 
	 * @param loadedShowRecords
	 *            IShowRecord[]
	 * @param tableType
	 *            short indicating the table type that loadedShowRecords was
	 *            populated with.
	 */
	protected final void postProcessScriptData(
			final IShowRecord[] loadedShowRecords, final short tableType) {
		switch (tableType) {
			case 0 :
			case 1 :
				mDataList.clear();
				addLoadedRecordsToStorage(loadedShowRecords);
				break;
			case 3 :
				addLoadedRecordsToStorage(loadedShowRecords);
				break;
		}
	}

	private void addLoadedRecordsToStorage(
			final IShowRecord[] loadedShowRecords) {
		if (loadedShowRecords != null) {
			mDataList.addRecords(loadedShowRecords);
		}
	}

	/**
	 * The column index is returned unchanged, with no remapping.
	 */
	protected final int checkResultColumnData(final int columnIndex,
			final int rowIndex) {
		return columnIndex;
	}
}
