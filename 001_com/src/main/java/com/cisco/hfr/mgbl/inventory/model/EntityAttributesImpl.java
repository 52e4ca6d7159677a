/*
 * Holds the descriptive attributes of one inventory entity, such as description, revisions, serial
 * number and model name. Every field is null until initialize sets all of them in a single call,
 * and the getters return the fields unchanged.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IEntityAttributes;

public class EntityAttributesImpl implements IEntityAttributes {

   /**
    * Fields are package-private, so other classes in this package can read and write them
    * directly.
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
   /**
    * Boxed so isFRU can return null when the FRU flag was never set.
    */
   Boolean mIsFRU = null;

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

   public Boolean isFRU() {
      return mIsFRU;
   }

   /**
    * Overwrites every field, null arguments included; the twelve parameters are positional, so
    * swapping two String arguments still compiles.
    */
   public void initialize (String description, String vendorType, String name, 
	         String softwareRevision, String firmwareRevision, String hardwareRevision, 
	         String serialNumber, String manufactureName, String modelName, String alias, 
	         String assetID, Boolean isFRU) {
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

}
