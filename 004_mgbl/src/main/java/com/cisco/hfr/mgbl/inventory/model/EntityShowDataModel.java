/*
 * Loads the inventory entities of one network element into table records. loadData picks the admin
 * or normal entity table model according to the criteria and drops objects of types 3 and 7. When
 * object IDs are requested, it narrows the rest to those objects and their children, then wraps
 * each remaining object in a clone of the prototype record. Subclasses change the rows by
 * overriding createPrototypeRecord and createRecordsFromObjects, as the card model does. refresh
 * rebuilds the complete list rather than updating single records.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.AbstractShowDataModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.ILoadingCriteria;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.model.IShowRecordList;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 
 * Base class for creating an entity list component. 
 *
 */
public class EntityShowDataModel extends AbstractShowDataModel {
	public EntityShowDataModel(IModelManager modelManager) {
		super(modelManager);
	}

	public String getSelfName() {
		return "EntityShowDataModel";
	}

	protected IShowRecord createPrototypeRecord(String neName, short loadingType) {
		return new EntityShowRecord(neName);
	}
	
	protected IShowRecord[] filterDataAfterLoading(IShowRecord[] suggestions,
													ILoadingCriteria criteria) {
		return suggestions;
	}
	
	/**
	 * Returns null when no object passes the filters, because createRecordsFromObjects returns
	 * null for an empty array. A null or empty ID list in the criteria means no narrowing.
	 * setMandatoryValues then gets the element name and admin flag along with the built records.
	 */
	public IShowRecord[] loadData(	String neName,
									ILoadingCriteria criteria,
									IShowMetaRecord metaRecord) throws ElementException {
		IShowRecord[] rowSuggestions = null;
		IEntityTableModel entityTable = null;
		String modelname = "EntityTableModel";
		// Admin criteria read from AdminEntityTableModel instead of EntityTableModel, and both are
		// looked up by name in the element's model manager.
		if (criteria.isAdmin()) {
			modelname = "AdminEntityTableModel";
		}
		entityTable = (IEntityTableModel)(getNELevelModelManager(neName).getModelByName(modelname));
		IManagedObject[] mObjArray = getObjectsExcludesSlots(entityTable);
		if (mObjArray != null) {
			String[] objectIDList = criteria.getObjectIDList();
			if ((objectIDList != null) && (objectIDList.length > 0)) {
				mObjArray = getObjectsAndChildrenByIDs(objectIDList, mObjArray);
			}
			rowSuggestions = createRecordsFromObjects(mObjArray);
		}
		setMandatoryValues(rowSuggestions, neName, criteria.isAdmin());

		return rowSuggestions;
	}
	
	/**
	 * Never returns null: if nothing is kept it gives an empty array, and kept objects stay in
	 * their table order.
	 */
	private IManagedObject[] getObjectsExcludesSlots(IEntityTableModel model) throws ElementException {
		List result = new ArrayList();
		IManagedObject[] objectsArray = model.getAllObjects();
		for (int loop = 0; loop < objectsArray.length; loop++) {
			// skip entity types 3 and 7
			if ((objectsArray[loop].getObjectType() != 3)
					 && (objectsArray[loop].getObjectType() != 7)) {
				result.add(objectsArray[loop]);
			}
		}
		return (IManagedObject[])(result.toArray(new IManagedObject[0]));
	}
	
	/**
	 * Gives one record per object at the same index, and null rather than an empty array for null
	 * or empty input.
	 */
	protected IShowRecord[] createRecordsFromObjects(IManagedObject[] objects) {
		IShowRecord[] records = null;
		if ((objects != null) && (objects.length > 0)) {
			records = new IShowRecord[objects.length];
			for (int loop = 0; loop < objects.length; loop++) {
				EntityShowRecord curRec =
					(EntityShowRecord)(getPrototypeRecord().cloneRecord());
				curRec.setManagedObject(objects[loop]);
				records[loop] = curRec;
			}
		}
		return records;
	}
	
	public void refresh(String neName,
						ILoadingCriteria criteria,
						Collection records,
						IShowRecordList recordList) throws ElementException {
		refreshCompleteList(neName, criteria, recordList, true);
	}
	
	/**
	 * Matches every object whose ID equals a requested ID or is a child of it according to
	 * ObjectIDUtils.isChildObject. Results follow the order of the requested IDs and then table
	 * order, and an object matched by two IDs is added once. Example: IDs [A] over objects A, a
	 * child of A and B yield A and the child.
	 */
	private IManagedObject[] getObjectsAndChildrenByIDs(String[] objectIDList, IManagedObject[] allObjects) {
		List resultObjects = new ArrayList();
		
		for (int objChildCnt = 0; objChildCnt < objectIDList.length; objChildCnt++) {
			for (int objCnt = 0; objCnt < allObjects.length; objCnt++) {
				String curObjID = allObjects[objCnt].getObjectID();
				if (curObjID.equals(objectIDList[objChildCnt])
					|| ObjectIDUtils.isChildObject(curObjID, objectIDList[objChildCnt])) {
					if (!resultObjects.contains(allObjects[objCnt])) {
						resultObjects.add(allObjects[objCnt]);
					}
				}
			}
		}
		
		return (IManagedObject[])(resultObjects.toArray(new IManagedObject[resultObjects.size()]));
	}
}
