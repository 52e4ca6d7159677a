/*
 * Narrows the entity table to card rows. It reuses the base class loading and uses CardShowRecord
 * as the prototype, so each accepted object becomes a card record that also exposes rack, slot and
 * instance attributes.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.ArrayList;
import java.util.List;

public class CardShowDataModel extends EntityShowDataModel {
	public CardShowDataModel(IModelManager modelManager) {
		super(modelManager);
	}

	public String getSelfName() {
		return "CardShowDataModel";
	}

	protected final IShowRecord createPrototypeRecord(String neName, short loadingType) {
		return new CardShowRecord(neName);
	}
	
	/**
	 * Keeps only objects of type 4, in input order. Returns null rather than an empty array when
	 * the input is null or empty, or when it holds no such object.
	 */
	protected final IShowRecord[] createRecordsFromObjects(IManagedObject[] objects) {
		IShowRecord[] records = null;
		if ((objects != null) && (objects.length > 0)) {
			List entityObjectIDs = new ArrayList();
			ArrayList resultRecords = new ArrayList(); //list of accepted records
			
			for (int loop = 0; loop < objects.length; loop++) {
				// only card entities are shown
				if (objects[loop].getObjectType() == 4) {
					// Cloning the prototype gives a fresh record with its settings, and then one
					// object is bound to it.
					CardShowRecord curRec = (CardShowRecord)(getPrototypeRecord().cloneRecord());				
					curRec.setManagedObject(objects[loop]);
					resultRecords.add(curRec);
				}
			}
			if (resultRecords.size() > 0) {
				records = (IShowRecord[])(resultRecords.toArray(new IShowRecord[resultRecords.size()]));
			}
		}
		return records;
	}

}
