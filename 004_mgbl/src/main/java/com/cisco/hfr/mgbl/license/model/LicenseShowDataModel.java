/*
 * Supplies show-table rows for the license features of one network element. loadData gets the
 * element-level model manager, asks its "LicenseModel" for the feature array, and wraps each
 * feature in a clone of the prototype LicenseShowRecord. It then passes the rows to
 * setMandatoryValues with the element name and admin flag. Loaded rows are returned unfiltered,
 * and refresh reloads the complete list.
 */
package com.cisco.hfr.mgbl.license.model;

import com.cisco.hfr.mgbl.model.AbstractShowDataModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ILicenseFeature;
import com.cisco.hfr.mgbl.model.ILicenseModel;
import com.cisco.hfr.mgbl.model.ILoadingCriteria;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.model.IShowRecordList;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;

import java.util.ArrayList;
import java.util.Collection;

public class LicenseShowDataModel extends AbstractShowDataModel {

	
	public LicenseShowDataModel(IModelManager modelMgr) {
		super(modelMgr);
		
	}
	
	@Override
	public String getSelfName() {
		return "EntityShowDataModel";
	}

	@Override
	protected IShowRecord createPrototypeRecord(String neName, short source) {
		return new LicenseShowRecord(neName);		
	}

	@Override
	protected IShowRecord[] filterDataAfterLoading(IShowRecord[] records, ILoadingCriteria criteria) {
		return records;
	}

	public IShowRecord[] loadData(String neName, ILoadingCriteria criteria, IShowMetaRecord mr)
			throws ElementException {
		IModelManager mgr = getNELevelModelManager(neName);
		// The cast assumes the manager registers an ILicenseModel under "LicenseModel"; an object
		// of another type there throws ClassCastException.
		ILicenseModel licenseModel = (ILicenseModel)mgr.getModelByName("LicenseModel");		
		ILicenseFeature[] licenseFeatureList = licenseModel.getLicenseFeatures();
		criteria.getObjectIDList();
		// Null when the model reports no features, so later steps and callers must accept a null
		// result.
		IShowRecord[] resultArray = createRecordsFromObjects(licenseFeatureList);
		setMandatoryValues(resultArray,neName,criteria.isAdmin());
		return resultArray;
	}
		

	private IManagedObject[] getObjectsAndChildrenByIDs(String[] objectIDs, IManagedObject[] allObjects){
		ArrayList<IManagedObject> foundObjects = new ArrayList<IManagedObject>();
		for(int i=0;i<objectIDs.length;i++) {
			for(int j=0;j<allObjects.length;j++) {
				String objectID = allObjects[j].getObjectID();
				if(objectID.equals(objectIDs[i]) || ObjectIDUtils.isChildObject(objectID,objectIDs[i])) {
					if (!foundObjects.contains(allObjects[j])) {
						foundObjects.add(allObjects[j]);
					}
				}
			}
		}
		return foundObjects.toArray(new IManagedObject[foundObjects.size()]);
	}

	
	/**
	 * Builds one row per feature, with the same length and order, so 3 features give a 3-element
	 * array. Each row is a clone of the prototype and is then bound to its feature. A null or
	 * empty input returns null, not an empty array.
	 */
	protected IShowRecord[] createRecordsFromObjects(ILicenseFeature[] licenseFeatureList) {
		IShowRecord[] result = null;
		if(licenseFeatureList!= null && licenseFeatureList.length>0) {
			result = new IShowRecord[licenseFeatureList.length];
			for(int i = 0 ; i<licenseFeatureList.length ; i++ ) {
				// The cast holds only because createPrototypeRecord creates LicenseShowRecord
				// instances.
				LicenseShowRecord  record = (LicenseShowRecord) (getPrototypeRecord().cloneRecord());
				record.setLicenseFeature(licenseFeatureList[i]);
				result[i]=record;		
			}
		}
		return result;
	}


	public void refresh(String neName, ILoadingCriteria criteria,
			Collection unChangedObjects, IShowRecordList prevListNeedsRefresh)
			throws ElementException {
				// unChangedObjects is not consulted; the whole list is rebuilt for the element.
				refreshCompleteList(neName,criteria,prevListNeedsRefresh,true);
			}
}
