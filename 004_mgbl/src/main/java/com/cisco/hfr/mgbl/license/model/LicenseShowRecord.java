/*
 * Represents one license-feature row in a show table. Reads of feature columns are answered live
 * from the bound ILicenseFeature. NEName and IsAdmin are the only attributes
 * setAttributeByNameImpl stores on the record. Cloning copies only the feature reference onto an
 * empty copy, so a feature must be bound before any feature column is read.
 */
package com.cisco.hfr.mgbl.license.model;

import com.cisco.hfr.mgbl.model.AbstractShowRecord;
import com.cisco.hfr.mgbl.model.ILicenseFeature;
import com.cisco.hfr.mgbl.model.ILicenseNode;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.HashMap;

public class LicenseShowRecord extends AbstractShowRecord {	
	
	/**
	 * Column tags matched in getAttributeByName; renaming one changes the tag callers must ask
	 * for.
	 */
	private final static String PROPERTY_FEATURE = "Feature";
	private final static String PROPERTY_SLOT_BASED = "SlotBased";
	private final static String PROPERTY_EVALUATION = "Evaluation";
	private final static String PROPERTY_EXPIRED = "Expired";
	private final static String PROPERTY_EVALDAYS = "EvalDays";
	private final static String PROPERTY_TOTAL_LICENSE_COUNT = "TotalLicenseCount";
	private final static String PROPERTY_ALLOCATED_COUNT = "AllocatedCount";
	private final static String PROPERTY_ACTIVE_COUNT = "ActiveCount";
	private final static String PROPERTY_AVAILABLE_COUNT = "AvailableCount";
	private final static String PROPERTY_LICENSED_SLOTS = "LicensedSlots";
	

	private String mNEName;
	/**
	 * Starts as FALSE so IsAdmin reads non-null before it is set.
	 */
	private Boolean mIsAdmin = Boolean.FALSE;
	/**
	 * Created on the first blind set; values kept here are never returned by getAttributeByName.
	 */
	private HashMap mStorage = null;
	private ILicenseFeature mLicFeature = null;
	
	/**
	 * Both branches store the argument, so passing null unbinds the feature.
	 */
	public void setLicenseFeature(ILicenseFeature licFeature){
		if(licFeature==null) {
			mLicFeature = null;
		}
		else {
			mLicFeature = licFeature;
		}
	}
	
	protected ILicenseFeature getLicenseFeature(){
		return mLicFeature;
	}
	
	/**
	 * Used by createRecord to make the empty copies that cloning fills in.
	 */
	protected LicenseShowRecord(){
	}
	
	public LicenseShowRecord(String neName){
		super(neName);
	}
	
	/**
	 * Unknown tags return null. Feature tags dereference mLicFeature, so on an unbound record they
	 * throw NullPointerException, while NEName and IsAdmin still answer.
	 */
	public Object getAttributeByName(String tag) {
		Object val = null;
		if ("NEName".equals(tag)) {
			val = mNEName;
		}
		else if ("IsAdmin".equals(tag)) {
			val = mIsAdmin;
		}
		else if(PROPERTY_FEATURE.equals(tag)){
			val = mLicFeature.getFeatureID();
		}
		else if(PROPERTY_SLOT_BASED.equals(tag)){
			val = mLicFeature.getSlotBased();
		}
		else if(PROPERTY_EVALUATION.equals(tag)){
			val = mLicFeature.getEvaluation();
		}
		else if(PROPERTY_EXPIRED.equals(tag)){
			val = mLicFeature.getExpired();
		}
		else if(PROPERTY_EVALDAYS.equals(tag)){
			val = mLicFeature.getEvalDays();
		}
		else if(PROPERTY_TOTAL_LICENSE_COUNT.equals(tag)){
			val = mLicFeature.getTotalLicCount();
		}
		else if(PROPERTY_ALLOCATED_COUNT.equals(tag)){
			val = mLicFeature.getAllocLicCount();
		}
		else if(PROPERTY_AVAILABLE_COUNT.equals(tag)){
			val = mLicFeature.getAvailLicCount();
		}
		else if(PROPERTY_ACTIVE_COUNT.equals(tag)){
			val = mLicFeature.getActLicCount();
		}
		else if(PROPERTY_LICENSED_SLOTS.equals(tag)){
			val = getLicensedSlotString();
		}
		return val;
	}
	

	/**
	 * Joins each node as "<nodeID> (Active/Allocated = <active>/<total>)". For example, node A
	 * with 1 of 2 and node B with 0 of 1 give "A (Active/Allocated = 1/2), B (Active/Allocated =
	 * 0/1)". No nodes give an empty string.
	 */
	private String getLicensedSlotString() {
		String slotStr = "";
		ILicenseNode licNodes[] = mLicFeature.getLicenseNodes();
		for(int i = 0; i < licNodes.length; i++){
			ILicenseNode licNode = licNodes[i];
			String activeCount = licNode.getActiveCount();
			String totalCount = licNode.getLicenseCount();
			String slotValue = licNodes[i].getNodeID() + " (Active/Allocated = " + activeCount + "/" + totalCount + ")";
			// The separator is added only between entries, so the result never ends with a comma.
			if (i+1 < licNodes.length){
				slotValue += ", ";
			}
			slotStr+=slotValue;
		}
		return slotStr;
	}

	@Override
	protected void setAttributeByNameImpl(String tag, Object val) {
		// Only NEName and IsAdmin are stored; any other tag is logged as an error and dropped. The
		// casts throw ClassCastException for values of the wrong type.
		if ("NEName".equals(tag))
		mNEName = (String)val;
		else if ("IsAdmin".equals(tag))
			mIsAdmin = (Boolean)val;
		else 
			getLogger().writeErrorMessage("LicenseShowRecord:setAttributeByName useless to set attribute " + tag );
	}

	@Override
	protected IShowRecord createRecord() {
		return new LicenseShowRecord();
	}

	@Override
	public IShowRecord cloneRecord() {
		// Only the feature reference is copied, so the original and the clone share one
		// ILicenseFeature object.
		LicenseShowRecord record = (LicenseShowRecord)createEmptyCopy();
		record.setLicenseFeature(getLicenseFeature());
		return record;
	}

	/**
	 * No earlier values are kept, so this is null for every field.
	 */
	public Object getLastValue(String fieldName) {
		return null;
	}

	@Override
	public void setAttributeByNameBlind(String fieldName, Object newValue) {
		// Created on first use, so records that are never blind-set carry no map.
		if (mStorage == null) {
			mStorage = new HashMap();
		}
		mStorage.put(fieldName, newValue);
	}

} // LicenseShowRecord
