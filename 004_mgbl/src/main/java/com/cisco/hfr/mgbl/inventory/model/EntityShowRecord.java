/*
 * Holds one inventory row: the element name and admin flag set through setAttributeByName, plus a
 * managed object wrapped in an EntityID. getAttributeByName answers the name and flag directly and
 * derives entity columns from the wrapped object and its entity attributes on each call. For any
 * other name it falls back to a map filled by setAttributeByNameBlind. Cloning copies the managed
 * object reference into a record made by createRecord, so subclasses override both to keep their
 * own type.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.AbstractShowRecord;
import com.cisco.hfr.mgbl.model.EntityID;
import com.cisco.hfr.mgbl.model.IEntityAttributes;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.HashMap;

/**
 * 
 * Data record for inventory entities.  
 *
 */
public class EntityShowRecord extends AbstractShowRecord {
	private String mNEName;
	/**
	 * Defaults to FALSE, so IsAdmin reads as a Boolean until a null is set explicitly.
	 */
	private Boolean mIsAdmin = Boolean.FALSE;
	/**
	 * Created on the first blind set; it holds values for names the record does not compute.
	 */
	private HashMap mStorage = null;
	/**
	 * While null, only NEName and IsAdmin return values.
	 */
	private EntityID mEntityID = null;
	
	protected EntityShowRecord() {
		super();
	}
	
	public EntityShowRecord(String neName) {
		super(neName);
	}

	/**
	 * A null object clears the entity ID; otherwise a new EntityID wraps the object and replaces
	 * any earlier one.
	 */
	public void setManagedObject(IManagedObject obj) {
		if (obj == null) {
			mEntityID = null;
		}
		else {
			mEntityID = new EntityID(obj);
		}
	}
	
	protected IManagedObject getManagedObject() {
		IManagedObject result = null;
		if (mEntityID != null) {
			result = mEntityID.getManagedObject();
		}
		return result;
	}
	
	protected EntityID getEntityID() {
		return mEntityID;
	}
	
	/**
	 * Entity names need both an entity ID and its managed object, and every name after Type also
	 * needs non-null entity attributes. Unmatched names then read the blind storage. So a value
	 * stored by setAttributeByNameBlind comes back only when the record has such an object;
	 * otherwise the result is null.
	 */
	public Object getAttributeByName(String name) {
		Object result = null;
		
		if ("NEName".equals(name)) {
			result = mNEName;
		}
		else if ("IsAdmin".equals(name)) {
			result = mIsAdmin;
		}
		else if (mEntityID != null) {
			IManagedObject curMObj = mEntityID.getManagedObject();
			if (curMObj != null) {
				if (PROPERTY_ENTITYID.equals(name)) {
					result = mEntityID;
				}
				else if (PROPERTY_ENTITYTYPE.equals(name)) {
					// EntityType gives the numeric type boxed as a Short, while Type gives its
					// string form from ObjectIDUtils.
					result = new Short(curMObj.getObjectType());
				}
				else if (PROPERTY_TYPE.equals(name)) {
					result = ObjectIDUtils.getObjectTypeString(curMObj.getObjectType());
				}
				else {
					IEntityAttributes entityAttribs = curMObj.getEntityAttributes();
					if (entityAttribs != null) {
						if (PROPERTY_ALIAS.equals(name)) {
							result = entityAttribs.getAlias();
						}
						else if (PROPERTY_ASSETID.equals(name)) {
							result = entityAttribs.getAssetID();
						}
						else if (PROPERTY_DESC.equals(name)) {
							result = entityAttribs.getDescription();
						}
						else if (PROPERTY_FIRMWARE.equals(name)) {
							result = entityAttribs.getFirmwareRevision();
						}
						else if (PROPERTY_HARDWARE.equals(name)) {
							result = entityAttribs.getHardwareRevision();
						}
						else if (PROPERTY_MANUFACTURER.equals(name)) {
							result = entityAttribs.getManufactureName();
						}
						else if (PROPERTY_NAME.equals(name)) {
							result = entityAttribs.getName();
						}
						else if (PROPERTY_SERIAL.equals(name)) {
							result = entityAttribs.getSerialNumber();
						}
						else if (PROPERTY_SOFTWARE.equals(name)) {
							result = entityAttribs.getSoftwareRevision();
						}
						else if (PROPERTY_VENDOR.equals(name)) {
							result = entityAttribs.getVendorType();
						}
						else if (PROPERTY_FRU.equals(name)) {
							result = entityAttribs.isFRU();
						}
						else {
							if (mStorage != null) {
								result = mStorage.get(name);
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Only NEName and IsAdmin are stored; any other name is logged as an error and dropped, since
	 * the other columns are computed. A value of the wrong class makes the cast throw
	 * ClassCastException.
	 */
	protected void setAttributeByNameImpl(String attributeName, Object attributeValue) {
		if ("NEName".equals(attributeName)) {
			mNEName = (String)(attributeValue);
		}
		else if ("IsAdmin".equals(attributeName)) {
			mIsAdmin = (Boolean)(attributeValue);
		}
		else {
			getLogger().writeErrorMessage("EntityShowRecord:setAttributeByName "
											+ "useless to set attribute " + attributeName);
		}
	}

	protected IShowRecord createRecord() {
		return new EntityShowRecord();
	}
	
	/**
	 * Only the managed object is set here, so the copy builds its own EntityID from the same
	 * object; this method does not copy the blind storage.
	 */
	public IShowRecord cloneRecord() {
		EntityShowRecord copy = (EntityShowRecord)(createEmptyCopy());
		copy.setManagedObject(getManagedObject());
		return copy;
	}

	/**
	 * Writes to the side map that getAttributeByName reads for names it does not compute; storing
	 * the same name again overwrites the earlier value.
	 */
	public void setAttributeByNameBlind(String name, Object value) {
		if (mStorage == null) {
			mStorage = new HashMap();
		}
		mStorage.put(name, value);
	}

	/**
	 * Always null, because no earlier value is kept.
	 */
	public Object getLastValue(String name) {
		return null;
	}

	//properties
	private static final String PROPERTY_ENTITYID = "EntityID";
	private static final String PROPERTY_ENTITYTYPE = "EntityType";
	private static final String PROPERTY_TYPE = "Type";
	private static final String PROPERTY_DESC = "Description";
	private static final String PROPERTY_NAME = "Name";
	private static final String PROPERTY_VENDOR = "VendorType";
	private static final String PROPERTY_HARDWARE = "HardwareRevision";
	private static final String PROPERTY_SOFTWARE = "SoftwareRevision";
	private static final String PROPERTY_FIRMWARE = "FirmwareRevision";
	private static final String PROPERTY_SERIAL = "SerialNumber";
	private static final String PROPERTY_MANUFACTURER = "ManufacturerName";
	private static final String PROPERTY_ALIAS = "Alias";
	private static final String PROPERTY_ASSETID = "AssetID";
	private static final String PROPERTY_FRU = "FRU";
}
