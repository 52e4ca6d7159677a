/*
 * Holds twelve descriptive values for one inventory entity and exposes them through
 * IEntityAttributes. Every field stays null until initialize stores all twelve in a single call,
 * and each getter only returns what was stored.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IEntityAttributes;

public class EntityAttributesImpl implements IEntityAttributes {

	public String getDescription() {
		return mDescription;
	}

	public String getVendorType() {
		return mVendorType;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getHardwareRevision() {
		return mHardwareRevision;
	}

	public String getSoftwareRevision() {
		return mSoftwareRevision;
	}

	public String getFirmwareRevision() {
		return mFirmwareRevision;
	}

	public String getSerialNumber() {
		return mSerialNumber;
	}

	public String getManufactureName() {
		return mManufactureName;
	}
	
	public String getModelName() {
		return mModelName;
	}
	
	public String getAlias() {
		return mAlias;
	}
	
	public String getAssetID() {
		return mAssetID;
	}
	
	/**
	 * Returns a Boolean, so it is null before initialize runs or when null was passed in; unboxing
	 * it to boolean then throws NullPointerException.
	 */
	public Boolean isFRU() {
		return mIsFRU;
	}
	
	/**
	 * Arguments are matched by position, with software, firmware and hardware revision in that
	 * order, unlike the getter order; each call overwrites every field, nulls included.
	 */
	public void initialize(String description, String vendorType, 
			String name,
			String softwareRevision, String firmwareRevision, String hardwareRevision, 
			String serialNumber, String manufactureName, 
			String modelName, String alias, String assetID,
			Boolean isFRU) {

		mDescription = description;
		mVendorType = vendorType;
		mName = name;
		mSoftwareRevision = softwareRevision;
		mFirmwareRevision = firmwareRevision;
		mHardwareRevision = hardwareRevision;
		mSerialNumber = serialNumber;
		mManufactureName = manufactureName;
		mModelName = modelName;
		mAlias = alias;
		mAssetID = assetID;
		mIsFRU = isFRU;
	}

	/**
	 * These fields are package-private, so code in this package can also set them without going
	 * through initialize.
	 */
	String mDescription = null;
	String mVendorType = null;
	String mName = null;
	String mSoftwareRevision = null;
	String mFirmwareRevision = null;
	String mHardwareRevision = null;
	String mSerialNumber = null;
	String mManufactureName = null;
	String mModelName = null;
	String mAlias = null;
	String mAssetID = null;
	Boolean mIsFRU = null;
}
