package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;

/** A TextBlockParser which is able to process a text line by mColumnHierarchyNames and mColumnStartPos.
 *
 */
public class TableTextBlockParser extends AbstractTextBlockParser{
	private int mDataStartLineNumber;
	private String[] mColumnHierarchyNames;
	private int[] mColumnStartPos;
	private static ILogger mLogger = new ElementLogger("TableTextBlockParser");
	/** 
	 *  Create a table text block with dataStartLine default set to 2 (actual data)
	 * @param columnHierarchyNames
	 * @param columnStartPos
	 */
	public TableTextBlockParser(String[] columnHierarchyNames,int[] columnStartPos){
		// Lines 0 and 1 are skipped by default; data begins at line 2.
		this(columnHierarchyNames,columnStartPos, 2);
	}
	
	
	/** Create a table text block parser. 
	 * @param columnHierarchyNames
	 * @param columnStartPos
	 * @param dataStartLine
	 */
	public TableTextBlockParser(String[] columnHierarchyNames,int[] columnStartPos,int dataStartLine){
		mColumnHierarchyNames = columnHierarchyNames;
		mColumnStartPos = columnStartPos;
		mDataStartLineNumber = dataStartLine;
	}

	/** This method can be used to handle a field value when the hierarchy
	 * name is not predetermined.
	 * @param record
	 * @param keyIndex
	 * @param value
	 */
	protected void processToken(IKeyValueRecord record,int keyIndex, String value){
		
	}
	/**
	 * 
	 * @param block the text block which need to be parsed
	 * @return the parsed records, or null if there are none
	 */
	public IKeyValueRecord[] parseCommandOutput(TextBlock block){
		IKeyValueRecord retRecords[] = null;		
		int lineCnt = block.getLineCount();
		// With no lines past the data start, this returns null, not an empty array.
		if(lineCnt > mDataStartLineNumber){
			ArrayList recordList =  new ArrayList();
			IKeyValueRecord record = null;
			for(int j = mDataStartLineNumber;j<lineCnt;j++){
				String linej = block.getLineAt(j);
				record = createRecord();
				// Columns are cut between successive start positions, which must rise; the last
				// column runs to the end of the line. E.g. starts {0, 6, 12} cut "eth0  up
				// 1500" into eth0, up and 1500 after trimming.
				int startPos = mColumnStartPos[0];
				//make sure the end pos is included by using <=
				for(int k = 1; k <= mColumnStartPos.length; k++){
					String token;
					if( k < mColumnStartPos.length){
						// Every data line must reach each start position, or substring throws
						// StringIndexOutOfBoundsException.
						token = linej.substring(startPos, mColumnStartPos[k]);
						startPos = mColumnStartPos[k];
					}else{
						//Go all the way to the end
						token = linej.substring(startPos);
					}
					//set the value of the token in to the collection record vector.
					token = token.trim();
					int keyIndex = k-1;
					// A column with no name, past the end of the names or null, goes to
					// processToken, which by default drops it.
					if( (mColumnHierarchyNames.length > keyIndex) && 
						(mColumnHierarchyNames[keyIndex] != null) ){
						record.put(mColumnHierarchyNames[keyIndex],token);						
					}else{
						processToken(record,keyIndex, token);
					}
				}
				recordList.add(record);
			}
			if(recordList.size() > 0){
				retRecords = (IKeyValueRecord[]) recordList.toArray(new IKeyValueRecord[recordList.size()]);
			}

		}
		return retRecords;
	}
	
	/**
	 * Subclasses can override this to build another record type.
	 */
	protected IKeyValueRecord createRecord(){
		return new DefaultKeyValueRecord();
	}
}
