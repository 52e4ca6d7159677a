package com.cisco.hfr.mgbl.rackview.model;

import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.inventory.model.IRack;
import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements all core logic for the UI Rack View Model.
 *
 */
public class RackViewModel implements IRackViewModel {

	private ElementLogger mLogger = new ElementLogger(
			"RackViewModel(model)");
	protected ModelManager mModelManager = null;

	/**
	 * Constructor
	 */
	public RackViewModel(IModelManager modelManager) throws Exception {
		// The cast requires the concrete ModelManager; any other IModelManager implementation
		// throws ClassCastException.
		mModelManager = (ModelManager) modelManager;
	}

	public IModelManager getModelManager() {
		return mModelManager;
	}

	public void destroy() {
	}

	/**
	 * Returns an array of rack information based on rack id.
	 * 
	 * @param rackId
	 *            String of rack id.
	 */
	public IRack[] getRacks(String rackId[]) {
		mLogger.writeDebugMessage("getRacks()");
		// type 2: racks
		IManagedObject[] mos = getManagedObjects(rackId, (short) 2);
		if (mos == null) {
			return new IRack[0];
		}
		// Every object of type 2 must implement IRack, or toArray throws ArrayStoreException.
		IRack[] racks = new IRack[mos.length];
		Arrays.asList(mos).toArray(racks);
		return racks;
	}

	/**
	 * Returns a list of unread alarm messages for a given source id if any
	 * exist.
	 * 
	 * @param sourceid
	 *            String[] of source id
	 * @return IAlarmMessage[] alarm messages
	 */
	public IAlarmMessage[] getAlarms(String[] sourceid) {
		mLogger.writeDebugMessage("getAlarms()");
		IAlarmTableCachedModel alarmTableCachedModel = null;
		IAlarmFilter filter = null;
		IAlarmMessage[] alarmMessages = null;
		boolean hasUnsolicitedAlarms = false;
		ArrayList unsolicitedAlarms = new ArrayList();
		try {
			// The shared ModelManager instance is used here, not mModelManager.
			IModelManager modelManager = (IModelManager) ModelManager
					.instance();
			alarmTableCachedModel = (IAlarmTableCachedModel) modelManager
					.getModelByName("AlarmCachedTableModel");
			filter = new AlarmFilterImpl();
			filter.setSourceIDList(sourceid);
			// The filter asks only for state 0, and the loop below also drops state 1.
			byte[] states = new byte[1];
			states[0] = 0;
			filter.setStateList(states);
			IAlarmMessage[] myMessages = alarmTableCachedModel
					.getAlarms(filter);
			if (myMessages != null) {
				for (int i = 0; i < myMessages.length; i++) {
					// Keep every alarm whose state is not 1
					if (myMessages[i].getState() != 1) {
						hasUnsolicitedAlarms = true;
						unsolicitedAlarms.add(myMessages[i]);
					}
				}
			}
		} catch (Exception e) {
			mLogger.writeErrorMessage("Error loading alarm information");
			mLogger.writeException(e);
		}

		// Returns null, not an empty array, when no alarm is kept or the lookup fails.
		if (hasUnsolicitedAlarms) {
			alarmMessages = (IAlarmMessage[]) 
				unsolicitedAlarms.toArray(new IAlarmMessage[unsolicitedAlarms.size()]);
			
		}
		return alarmMessages;
	}

	/**
	 * Not supported; always returns null.
	 * 
	 * @param cardId
	 *            String of card id.
	 */
	public String[] getInterfaces(String[] cardId) {
		return null;
	}

	public IManagedObject getCard(String cardId) {
		mLogger.writeDebugMessage("getCard(" + cardId + ")");
		IManagedObject mo;
		mo = null;
		String[] cardIds = { cardId };
		// type 4: linecard, 6: power supply, 5: fan
		IManagedObject[] mos = getManagedObjects(cardIds, (short) 4);
		if (mos != null && mos.length > 0) {
			mLogger.writeDebugMessage("Card is linecard");
			mo = mos[0];
		} else {
			mos = getManagedObjects(cardIds, (short) 6);
			if (mos != null && mos.length > 0) {
				mLogger.writeDebugMessage("Card is powersupply");
				mo = mos[0];
			} else {
				mos = getManagedObjects(cardIds, (short) 5);
				if (mos != null && mos.length > 0) {
					mLogger.writeDebugMessage("Card is fan");
					mo = mos[0];
				}
			}
		}
		return mo;
	}

	/**
	 * Returns the objects of this type whose ID contains any of the ids, or all of them when ids is
	 * null. The HashSet drops an object that matches more than one id, and the result order is not
	 * defined. On an exception the error is logged and null is returned.
	 */
	public IManagedObject[] getManagedObjects(String[] ids, short type) {
		mLogger.writeDebugMessage("getManagedObjects()");
		IManagedObject[] managedObjects = null;
		HashSet objects = new HashSet();
		try {
			IModelManager modelManager = (IModelManager) ModelManager
					.instance();
			IEntityTableModel entityModel = (IEntityTableModel) modelManager
					.getModelByName("EntityTableModel");
			managedObjects = entityModel.getObjectsByType(type);
			if (ids == null) {
				return managedObjects;
			}
			for (int i = 0; i < managedObjects.length; i++) {
				for (int j = 0; j < ids.length; j++) {
					if (managedObjects[i].getObjectID().indexOf(ids[j]) > -1) {
						objects.add(managedObjects[i]);
					}
				}
			}
			managedObjects = new IManagedObject[objects.size()];
			managedObjects = (IManagedObject[]) objects.toArray(managedObjects);
		} catch (Exception e) {
			mLogger.writeErrorMessage("Unable to get managed objects");
			mLogger.writeException(e);
			managedObjects = null;
		}
		return managedObjects;
	}

	@SuppressWarnings("unused")
	private boolean idsIncludeLR(String[] ids) {
		boolean retVal = false;

		for (int i = 0; i < ids.length; i++) {
			retVal = ids[i].indexOf("Rack.") == -1;
			if (retVal) {
				break;
			}
		}
		return retVal;

	}

	public HashMap getAlphaNumericDisplayInfo(String[] cardId) {
		return getAlphaNumericDisplayInfoImpl(cardId);
	}

	/**
	 * Hook for subclasses. This class returns null.
	 */
	protected HashMap getAlphaNumericDisplayInfoImpl(String[] cardId) {
		return null;
	}

	public HashMap getLEDInfo(String[] cardId) {
		return getLEDInfoImpl(cardId);
	}

	protected HashMap getLEDInfoImpl(String[] cardId) {
		return null;
	}

	public int setAlphaNumericDisplayInfo(String cardId,
			IAlphaNumericDisplayInfo ANDDisplayInfo) {
		return setAlphaNumericDisplayInfoImpl(cardId, ANDDisplayInfo);
	}

	protected int setAlphaNumericDisplayInfoImpl(String cardId,
			IAlphaNumericDisplayInfo ANDDisplayInfo) {

		// Not supported: returns 1 without changing anything.
		return 1;
	}
}
