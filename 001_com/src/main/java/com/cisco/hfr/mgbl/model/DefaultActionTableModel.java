package com.cisco.hfr.mgbl.model;

import java.util.HashMap;

/**
 * 
 * This class provides a higher level action abstraction on top of <code>DefaultTableModel</code>.
 * <p> 
 * Deriving from this class should do the following:
 * <ul>
 * <li> Call {@linkplain #setStorageRecord(MappedRecord)} to register the storage object, which 
 * should be derived from MappedRecord class. A storage object stores the state or the input of 
 * some action.
 * <li>Implement {@linkplain #processBeforeActionHandling(MappedRecord, ActionMap)} to interpret/translate
 * the stored data to something suitable for command execution. 
 * <li>Use {@linkplain #preprocessAction(ActionMap)} or {@linkplain #performAction(ActionMap)} to intiate
 * action request.
 * <li> Before starting the first action, check the returned value from the method 
 * {@linkplain #preprocessAction(ActionMap)}. No exception is thrown but null value returned means
 * that data are unacceptable.
 * </ul>
 */
public class DefaultActionTableModel extends DefaultTableModel {

    /**
     * The record object which represents <code>IRecord</code> and defined externaly. This 
     * object will be shared and used in <code>processBeforeActionHandling</code> method.
     */
	private MappedRecord storageRecord;
	
	/**
	 * The meta ID of the record which is registered in an action. It is set up when performAction(String)
	 * is called with a non-null ID.  
	 */
	private String activeActionRecordId;

	/**
	 * @param modelManager
	 * @throws ModelNotSupportedException
	 */
	public DefaultActionTableModel(IModelManager modelManager) throws ModelNotSupportedException {
		super(modelManager);
		
		// initialize
		activeActionRecordId = null;
	}
	
	/**
	 * Always use default mapping method. A derived class may override it and return specialized mapping field.
	 */
    public HashMap getFieldMapping(String toModel, String fromRecord) {
        // Mapping lookup is delegated to the shared factory for the pair of target model and
        // source record.
        return RecordFieldMappingFactory.instance().getFieldNameMapping(toModel, fromRecord);
    }

    /**
     * This method must be called before performing another action so that something unregistered for 
     * the current action can be adjusted in {@linkplain #processBeforeActionHandling(MappedRecord, ActionMap)}. 
     * <p>
     * @param actionRecord
     * the action map to be prepared for the action. 
     * @return the meta ID of the matched record, or null if the data are unacceptable
     */
	public final String preprocessAction(ActionMap actionRecord) throws ElementException {
		// Returns null without calling the hook when actionRecord is null. A null result also
		// means that no child record matched the stored data.
		String rtn = null;

		if (actionRecord != null) {
			// The hook runs before the storage is bound and matched, so adjustments it makes to
			// the storage record affect which meta record matches.
			processBeforeActionHandling(storageRecord, actionRecord);
			actionRecord.setStorage(storageRecord);
			rtn = actionRecord.getMetaID();
		}
		
		return rtn;
	}

	/**
	 * This is a shortcut method.
	 *  <p>  
	 * @param actionMap
	 * An ActionMap describing the action to perform.
	 * @return 
	 * A IRecordsErrors object that can be used to determine if the update was successful.
	 * @throws ElementException 
	 */
	public final IRecordsErrors performAction(ActionMap actionMap) throws ElementException {
        IRecordsErrors rtnInfo = null;
        
        if (actionMap != null) {
            // A null from preprocessAction is passed on, and performAction(String) then returns
            // null without sending anything.
            rtnInfo = performAction(preprocessAction(actionMap));
        }
        
        return rtnInfo;
	}
	
	/**
	 * Start performing the current action. 
	 * @throws ElementException 
	 */
	public final IRecordsErrors performAction(String actionRecordId) throws ElementException {
        IRecordsErrors rtnInfo = null;
		
		// setStorageRecord must have been called first. The backup is cleared and the active ID is
		// set before sendData, so the ID is visible while the data is being sent.
		if (actionRecordId != null) {
			// performing the current action after the data input is resolved.
			storageRecord.clearBackupRecord();
			activeActionRecordId = actionRecordId;
		    rtnInfo = sendData(new IRecord[] {storageRecord}, (byte) -1);
		}
		
		return rtnInfo;
	}
	
	/**
	 * This method is called right before the action is handled so that all
	 * initialization can be done here.
	 * <p>
	 *  
	 * @param storageRecord 
	 * the registered storage record.
	 * <br>
	 * @param record
	 * the action map that is registered to handle the current action.   
	 */
	protected void processBeforeActionHandling(MappedRecord storageRecord, ActionMap record) {
        
	}

	/**
	 * @return the activeActionRecordId
	 */
	public final String getActiveActionRecordId() {
		return activeActionRecordId;
	}

	/**
	 * This is the storage record.
	 * 
	 * @param storageRecord
	 */
	public void setStorageRecord(MappedRecord storageRecord) {
		// The record is shared, not copied. The action methods read and modify this same object.
		this.storageRecord = storageRecord;
	}
}
