package com.cisco.hfr.mgbl.model;

import java.util.HashMap;

public class HeterogeneousTableModel extends DefaultTableModel{
	private ElementLogger logger = new ElementLogger("HeterogeneousTableModel");
	private HashMap recordPrototypeLookup = null;
	/**
	 * A unique list of all the record Prototype IDs in this Table Model
	 */
	private String[] recordPrototypeIds = null;
	
	public HeterogeneousTableModel(IModelManager mgr) {
		super(mgr);
	}

	/**
	 * This method builds the recordPrototypeLookup, where each 
	 * prototype id is associated with its prototype record.
	 */
	protected void setPrototypeLookup(String[] rpno, IRecord[] rn) {
	    // Rebuilt on every call. rn must be at least as long as rpno, and a duplicate id keeps its
	    // last record.
	    recordPrototypeLookup = new HashMap(); 
		for (int i = 0; i < rpno.length; i++) {
			recordPrototypeLookup.put(rpno[i], rn[i]);
		}
       // The caller's array is stored as is, so changes to it show through getRecordPrototypeIds.
       recordPrototypeIds = rpno; 
	}
	/**
	 * <P>Returns the prototype record for the given prototype id, or the
	 * default prototype if none is registered.
	 */
	protected final IRecord getRecordPrototype(String recordPrototypeID) {
		// Fails if setPrototypeLookup has not been called yet.
		IRecord protoRec = (IRecord) recordPrototypeLookup.get(recordPrototypeID);
		if (protoRec == null) {
		    // We use the default prototype.
			protoRec = getRecordPrototype(); 
		}
		return protoRec;
	}
	/**@return An array of all the record Prototype IDs in this Table Model*/
    public final String[] getRecordPrototypeIds() {
        return recordPrototypeIds;
    }
}
