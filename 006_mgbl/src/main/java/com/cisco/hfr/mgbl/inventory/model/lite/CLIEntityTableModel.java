/*
 * In-memory entity table for the logical router, kept in a map from object ID to managed object.
 * Initialize creates the root LR object through createTypedObject, which reuses an existing entry
 * for the same ID or builds and registers a new one; when admin display is on in the connection
 * params and this is not the admin model, it also initializes the admin model, whose roots
 * getRootObjects later places ahead of this model's root. Lookups by type or ID read the same map,
 * and destroy drops it. Sync, subscription and event methods do nothing.
 */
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
import com.cisco.hfr.mgbl.model.InventoryConstants;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CLIEntityTableModel 
implements IEntityTableModel, IEventSubscriber
{
	private ElementLogger mLogger = new ElementLogger(CLIEntityTableModel.class.getSimpleName());

	protected IManagedObject mRootObject = null;
	/**
	 * Keyed by object ID string; written only by addEntityObject.
	 */
	private HashMap mEntityObjects = null;

	private IObjectMapper mObjectMapper = null;

	public CLIEntityTableModel(IModelManager modelManager)
	throws ModelNotSupportedException
	{
		mEntityObjects = new HashMap();
		mObjectMapper = new LITEObjectMapper();


		// Installs this model's mapper as the shared mapper through a static setter, so creating
		// any instance replaces whichever mapper was set before.
		ObjectMapper.setMapper(mObjectMapper);
	}	
	
	public synchronized IManagedObject discoverEntity(String entityID) {
		// Always returns null; entities are not discovered on demand.
		return null;
	}

	public IManagedObject [] getRootObjects(){
		IManagedObject[] objects = null;

		Object[] objectArray = null;
		// With admin display on, the result holds the admin roots then this root, e.g. one admin
		// root gives a two-element array with mRootObject at index 1.
		if (ModelManager.instance().getConnectionParams().isShowAdmin() && !isAdminEntityTableModel()){
			IEntityTableModel adminEntityModel;
			try {
				adminEntityModel = (IEntityTableModel)ModelManager.instance().getModelByName("AdminEntityTableModel");
				IManagedObject[] adminRoots = adminEntityModel.getRootObjects();
				objects = new IManagedObject[adminRoots.length + 1];
				System.arraycopy(adminRoots, 0, objects, 0, adminRoots.length);
				objects[adminRoots.length] = mRootObject;
			} catch (ElementException e) {
				mLogger.writeErrorMessage("Error accessing admin entity model");
				mLogger.writeException(e);
				objects = new IManagedObject[1];
				objects[0] = mRootObject;
			}

		}else{
			objects = new IManagedObject[1];
			objects[0] = mRootObject;
		}

		return objects;

	}

	public IManagedObject[] getObjectsByType( short type )
	{
		ArrayList objectList = new ArrayList();

		Object[] objectArray = null;

		IManagedObject [] objects = null;

		for (IManagedObject nextObj : (Collection<IManagedObject>) mEntityObjects.values()){
			if (nextObj.getObjectType() == type){
				objectList.add(nextObj);
			}
		}
		
		// With no match the method returns null rather than an empty array.
		if (objectList.size() > 0){
			objects = new IManagedObject [objectList.size()];
			objects = (IManagedObject [])objectList.toArray(objects);
		}

		return objects;
	}

	public IManagedObject[] getObjectsByID(String[] aObjectID){
		IManagedObject[] objects = new IManagedObject[aObjectID.length];

		for (int count = 0; count < aObjectID.length; count++){
			// An unknown ID leaves null in its slot; the result always has the input's length.
			objects[count] = (IManagedObject)mEntityObjects.get(aObjectID[count]);			
		}
		
		return objects;
	}


	public IManagedObject [] getAllObjects() throws ElementException {

		return (IManagedObject [])mEntityObjects.values().toArray(new IManagedObject[mEntityObjects.size()]);
	}

	public void synchronize()
	throws ElementException
	{

	}

	public void initialize()
	throws ElementException
	{
		try
		{			
			// createLRObject logs and returns null on failure, so the root can be null without
			// this block throwing.
			mRootObject = createLRObject();

            if (ModelManager.instance().getConnectionParams().isShowAdmin() && !isAdminEntityTableModel()){
            	IEntityTableModel adminModel = (IEntityTableModel)ModelManager.instance().getModelByName("AdminEntityTableModel");
            	adminModel.initialize();
			}
		}
		catch( Exception e )
		{
			mLogger.writeException( e );
			throw new ModelNotInitializedException("EntityTableModel", e);
		}
	}
	public IManagedObject createLRObject(){
		ManagedObjectImpl object = null;
		String routerName = ModelManager.instance().getNetworkElementName();

		try {
			// 1 is the LR object type
			object = createTypedObject(InventoryConstants.TYPE_LR, routerName, null);
		}
		catch (Exception e) {
			mLogger.writeErrorMessage("Problem creating LR node");
			mLogger.writeException(e);
		}

		return object;
	}
	
	/**
	 * Builds the ID from type, router name and parent ID, returns the stored object when that ID
	 * exists, else creates an LR or admin object, links it to the parent, sets its ID and short
	 * name and stores it; other types throw.
	 */
	protected ManagedObjectImpl createTypedObject(short objectType, String routerName, IManagedObject parent) throws Exception{
		String parentObjID = null;
		if (parent != null){
			parentObjID = parent.getObjectID();
		}
		String objectID = ObjectIDUtils.getObjectID(objectType, routerName, parentObjID);
				
		ManagedObjectImpl newObject = null;
		
		ManagedObjectImpl existingObject = (ManagedObjectImpl)mEntityObjects.get(objectID);
		
		if (existingObject != null){
			newObject = existingObject;
		}else{
			switch (objectType) {
			case InventoryConstants.TYPE_LR:
				newObject = new LiteLR();
				break;
			case InventoryConstants.TYPE_ADMIN:
				newObject = new LiteAdmin();
				break;
			default:
				throw new Exception("Unknown Inventory Object Type: " + objectType);
			}
			
			if (parent != null){
				newObject.setParent(parent);
				parent.addChildObject(newObject);
			}
			newObject.setObjectID(objectID);
			newObject.setName(ObjectIDUtils.getShortName(objectID));
			addEntityObject(newObject);
		}		
		return newObject;
	}

	private void addEntityObject(IManagedObject newObject){
		mEntityObjects.put(newObject.getObjectID(), newObject);
	}	

	/**
	 * The admin subclass returns true here, which switches off the admin-model steps in initialize
	 * and getRootObjects.
	 */
	protected boolean isAdminEntityTableModel(){
		return false;
	}

	public void reSynchronize()
	{

	}
	
	/**
	 * Leaves the map null, so the lookup methods cannot be used on this instance afterwards.
	 */
	public void destroy()
	{
		mRootObject = null;
	
		if (mEntityObjects != null)
		{
			mEntityObjects.clear();
			mEntityObjects = null;
		}
	}
	
	public IModelManager getModelManager(){
		return ModelManager.instance();
	}

	public void unSubscribeAllEvents(IEventSubscriber subscriber)
	{

	}

	public void subscribeLifecycleEvents(ILifecycleFilter filter, IEventSubscriber subscriber) throws EventNotSupportedException
	{

	}

	public void subscribeAlarms(IAlarmFilter filter, IEventSubscriber subscriber) throws EventNotSupportedException
	{

	}

	//--------- IEventSubscriber methods
	public void eventReceived(IEventMessage eventMessage)
	{

	}
}
