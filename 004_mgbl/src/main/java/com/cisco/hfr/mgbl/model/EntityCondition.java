/*
 * A plain condition that constrains hierarchy entity properties. The constructor maps each entity
 * meta type ID to the name of the first property of that type that has a hierarchy property ID.
 * setEntityValue then adds a constraint on that property wrapping the given ID.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;

public class EntityCondition
extends PlainCondition {

	private short[] mEntityMetaTypeIDs;
	private String[] mEntityPropertyNames;

	public EntityCondition(short[] pEntityMetaTypeIDs, IShowMetaRecord pMetaRecord) {
		super();
		
		mEntityMetaTypeIDs = pEntityMetaTypeIDs;
		mEntityPropertyNames = new String[mEntityMetaTypeIDs.length];
		IShowProperty[] properties = pMetaRecord.getAllProperties();
		for (int i=0; i<mEntityMetaTypeIDs.length; i++) {
			for (int j=0; j<properties.length; j++) {
				if (mEntityMetaTypeIDs[i] == properties[j].getType() && properties[j].getHierarchyPropertyID() != null) {
					// A type ID with no such property keeps a null name, so setEntityValue ignores
					// it.
					mEntityPropertyNames[i] = properties[j].getName();
					break;
				}
			}
		}
	}
	
	public void setEntityValue(short pTypeID, Object pID) {
		String propertyName = getNameByIndex(pTypeID);
		if (propertyName != null) {
			super.addConstraint(propertyName, new DummyKeyValueList(propertyName, pID));
		}
	}

	private String getNameByIndex(short pTypeID) {
		
		String name = null;
		
		for (int i=0; i<mEntityMetaTypeIDs.length; i++) {
			if (mEntityMetaTypeIDs[i] == pTypeID) {
				name = mEntityPropertyNames[i];
				break;
			}
		}
		
		return name;
	}
}
