/*
 * Port-slot model whose one method copies string values from a keyed attribute map into the
 * inherited entity-attributes object, creating that object on first use.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.EntityAttributesImpl;
import com.cisco.hfr.mgbl.inventory.model.PortSlot;

import java.util.HashMap;

public class IOXPortSlot extends PortSlot
{
	public void setBagAttributes(HashMap aAttrMap) throws Exception
	{
		// A present value becomes a Boolean that is true only for "true" in any case, so "yes"
		// gives false; a missing key passes null instead.
		String isFRU = (String) aAttrMap.get("IsFieldReplaceableUnit");
	
		// A later call reuses the same object rather than creating a new one.
		if (mEntityAttributes == null) {
			mEntityAttributes = new EntityAttributesImpl();
	    }
		// Each argument is a map lookup cast to String: a missing key gives null, and a non-String
		// value throws ClassCastException.
		mEntityAttributes.initialize ((String)aAttrMap.get("Description"),
                (String) aAttrMap.get("VendorType"),
                (String) aAttrMap.get("Name"),
                (String) aAttrMap.get("SoftwareRevision"),
                (String) aAttrMap.get("FirmwareRevision"),
                (String) aAttrMap.get("HardwareRevision"),
                (String) aAttrMap.get("SerialNumber"),
                (String) aAttrMap.get("ManufacturerName"),
                (String) aAttrMap.get("ModelName"),
                (String) aAttrMap.get("Alias"),
                (String) aAttrMap.get("AssetIdentification"),
                     (isFRU != null ? new Boolean(isFRU) : null));
		
		
	}
	
}
