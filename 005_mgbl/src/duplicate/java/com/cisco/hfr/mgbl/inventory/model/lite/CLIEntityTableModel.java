package com.cisco.hfr.mgbl.inventory.model.lite;

import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.EventNotSupportedException;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.ILifecycleFilter;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Lite entity table model holding the LR root object and, when admin info is
 * shown, the root objects of the admin entity table model.
 */
public class CLIEntityTableModel implements IEntityTableModel,
		IEventSubscriber {
	
	private ElementLogger mLogger = new ElementLogger("CLIEntityTableModel");
	protected IManagedObject mRootObject = null;
	private HashMap mEntityObjects = null;
	private IObjectMapper mObjectMapper = null;	
	
	public CLIEntityTableModel(IModelManager  modelManager)
	throws ModelNotSupportedException
	{
		mEntityObjects = new HashMap();
		//Lite Object Mapping
		mObjectMapper = new LITEObjectMapper();
		//Assign lite object mappping
		ObjectMapper.setMapper(mObjectMapper);
	}	

	public synchronized IManagedObject discoverEntity(String objectID) {
		return null;
	}

	public IManagedObject[] getRootObjects() {
		IManagedObject[] objects = null;
		IManagedObject[] adminObjects = null;
		//Check if we are showing admin info and are not creating an admin object on top of an unintialized admin
		if (ModelManager.instance().getConnectionParams().isShowAdmin() && !isAdminEntityTableModel())
		{
			try
			{				
				IEntityTableModel adminEntity = (IEntityTableModel)ModelManager.instance().getModelByName("AdminEntityTableModel");
				adminObjects = adminEntity.getRootObjects();
				//Add the LR object + admin objects
				objects = new IManagedObject[adminObjects.length+1];
				//Add the admin objects first
				System.arraycopy(adminObjects, 0, objects, 0, adminObjects.length);
				//Add the lr object
				objects[adminObjects.length] = mRootObject;
			}catch(ElementException e)
			{
				mLogger.writeErrorMessage("Error accessing admin entity model");
				mLogger.writeException(e);
				objects = new IManagedObject[1];
				objects[0]=mRootObject;
			}
		}
		else
		{
			objects = new IManagedObject[1];
			objects[0]=mRootObject;
		}
		
		return objects;
	}

	public IManagedObject[] getObjectsByType(short objectType) {
		ArrayList objects = new ArrayList();
		IManagedObject[] obj = null;
		Collection c = null;
		c = mEntityObjects.values();
		ArrayList list = new ArrayList(c);
		for(Object o: list) {
			if (((IManagedObject) o).getObjectType() == objectType)
				objects.add((IManagedObject) o);
		}
		if(objects.size() > 0) {
			obj = new IManagedObject[objects.size()];
			obj = (IManagedObject[]) objects.toArray(obj);
		}
		return obj;
	}

	public IManagedObject[] getObjectsByID(String[] ids) {
		IManagedObject[] objs = new IManagedObject[ids.length];
		for (int i = 0; i < ids.length; i++)
			objs[i] = (IManagedObject) mEntityObjects.get(ids[i]);
		return objs;
	}

	public IManagedObject[] getAllObjects() throws ElementException {
		IManagedObject[] objects = null;
		Collection c = null;
		c = mEntityObjects.values();
		objects = new IManagedObject[c.size()];
		objects = (IManagedObject[]) c.toArray(objects);
		return objects;
	}

	public void synchronize() throws ElementException {
	}

	public void initialize() throws ElementException {
		try {
			mRootObject = createLRObject();			
			//If this entity table model is not the admin and we need to show admin then initialize the admin entity table model as well 			
			if (ModelManager.instance().getConnectionParams().isShowAdmin() && !isAdminEntityTableModel())
			{
				IEntityTableModel adminTableModel = (IEntityTableModel) ModelManager.instance().getModelByName("AdminEntityTableModel");
				adminTableModel.initialize();
			}
		} catch (Exception e) {
			mLogger.writeException(e);
			throw new ModelNotInitializedException("EntityTableModel", e);
		}

	}

	public IManagedObject createLRObject() {
		ManagedObjectImpl rootObject = null;
		String rootName = ModelManager.instance().getNetworkElementName();
		try {
			// type 1 is the LR object
			rootObject = createTypedObject((short) 1, rootName, null);
		} catch (Exception e) {
			mLogger.writeErrorMessage("Problem creating LR node");
			mLogger.writeException(e);
		}
		return rootObject;
	}

	/**
	 * 
	 * Creates and adds a single object to the model with proper navigation pointers,
	 * or returns the already existing object with the same ID.
	 * @param objectType Type of the object.
	 * @param name Object name.
	 * @param parent Parent of the current object.
	 * @return the existing or newly created object
	 * @throws Exception if the object type is unknown
	 */
	protected ManagedObjectImpl createTypedObject(short objectType,
			String name, IManagedObject parent)
			throws Exception {
		String objectID;
		String strParentID = null;		
		if (parent != null) {
			strParentID = (parent).getObjectID();
		}
		objectID = ObjectIDUtils.getObjectID(objectType, name, strParentID);

		ManagedObjectImpl mo = (ManagedObjectImpl) mEntityObjects
				.get(objectID);
		if(mo == null) {
			switch (objectType) {
			case 1:
				mo = new LiteLR();
				break;
			case 11:
				mo = new LiteAdmin();
				break;			
			default:
				throw new Exception("Unknown Inventory Object Type: " + objectType);
			}

			if (parent != null) {
				mo.setParent(parent);
				parent.addChildObject(mo);
			}
			mo.setObjectID(objectID);
			mo.setName(ObjectIDUtils.getShortName(objectID));
			addEntityObject(mo);			
		}
		return mo;
	}

	/**
	 * this method adds the object to the model
	 */
	private void addEntityObject(IManagedObject mo) {
		mEntityObjects.put(mo.getObjectID(), mo);
	}
	
	/**
	 * This method will return if this entity table model is the admin or not.  The default is false unless the admin sub class overrides it and return true
	 * @return true if this is the admin entity table model
	 */
	protected boolean isAdminEntityTableModel()
	{
		return false;
	}

	public void reSynchronize() {
	}

	public void destroy() {
		mRootObject = null;

		if (mEntityObjects != null) {
			mEntityObjects.clear();
			mEntityObjects = null;
		}
	}

	public IModelManager getModelManager() {
		return ModelManager.instance();
	}

	public void unSubscribeAllEvents(IEventSubscriber sub) {
		
		
	}

	public void subscribeLifecycleEvents(ILifecycleFilter lifeCycleFilter,
			IEventSubscriber subscriber) throws EventNotSupportedException {
		
		
	}

	public void subscribeAlarms(IAlarmFilter alarmfilter,
			IEventSubscriber subscriber) throws EventNotSupportedException {
		
		
	}

	public void eventReceived(IEventMessage event) {
		
		
	}

}
