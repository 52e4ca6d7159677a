/*
 * Fills a slot's entity attributes from a bag of inventory strings keyed by MDAXMLConstants names,
 * and derives a short slot ID from the object ID.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.EntityAttributesImpl;
import com.cisco.hfr.mgbl.inventory.model.Slot;

import java.util.HashMap;

public class IOXSlot extends Slot {
	/**
	 * Set Inventory bag attributes
	 * Only specific attributes are stored if they are present.
	 */
	public void setBagAttributes(HashMap bagAttribs) throws Exception {
		String str;
		
		// Kept aside so a missing flag stays a null Boolean; a present string becomes true only if
		// it equals "true" ignoring case, so "yes" gives false.
		str = (String) bagAttribs.get(MDAXMLConstants.INV_BAG_IS_FRU);
		
		if (null == mEntityAttributes)
			mEntityAttributes = new EntityAttributesImpl();
		mEntityAttributes.initialize(
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_DESCRIPTION),
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_VENDOR_TYPE),
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_NAME), 
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_SW_REV),
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_FW_REV),
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_HW_REV), 
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_SERAIL_NO),
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_MFG_NAME), 
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_MODEL_NAME), 
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_ALIAS),
				(String) bagAttribs.get(MDAXMLConstants.INV_BAG_ASSET_ID), 
				(str != null) ? new Boolean(str) : (Boolean)null);
	}
	
	public String getSlotID()
	{
		// Takes the text after the last dot, e.g. "x.y.3" gives "3"; with no dot, lastIndexOf
		// gives -1, so the whole ID is returned.
		return getObjectID().substring(getObjectID().lastIndexOf(".")+1);
	}

}
