/*
 * Supplies a table with one row for a network element. Loading builds one record and stores the
 * element name in it, ignoring the criteria and meta record, and refresh reloads the whole list
 * through the base class. Records are DefaultShowRecord instances, and filtering after load passes
 * them through unchanged.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.AbstractShowDataModel;
import com.cisco.hfr.mgbl.model.DefaultShowRecord;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ILoadingCriteria;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.model.IShowRecordList;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;

import java.util.Collection;

/**
 * 
 * Class to create a NE entity. 
 *
 */
public class EntityNEShowDataModel extends AbstractShowDataModel {
	public EntityNEShowDataModel(IModelManager modelManager) {
		super(modelManager);
	}

	public String getSelfName() {
		return "EntityNEShowDataModel";
	}

	protected IShowRecord createPrototypeRecord(String neName, short loadingType) {
		return new DefaultShowRecord(neName);
	}
	
	protected IShowRecord[] filterDataAfterLoading(IShowRecord[] suggestions,
													ILoadingCriteria criteria) {
		return suggestions;
	}
	
	/**
	 * The returned array always holds exactly one record, whose NEName attribute is the requested
	 * name.
	 */
	public IShowRecord[] loadData(	String neName,
									ILoadingCriteria criteria,
									IShowMetaRecord metaRecord) throws ElementException {
		IShowRecord rowSuggestion = buildRecord();
		rowSuggestion.setAttributeByName("NEName", neName);
		return new IShowRecord[]{rowSuggestion};
	}

	public void refresh(String neName,
						ILoadingCriteria criteria,
						Collection records,
						IShowRecordList recordList) throws ElementException {
		// The records collection is not used; the complete list is rebuilt instead.
		refreshCompleteList(neName, criteria, recordList, true);
	}
}
