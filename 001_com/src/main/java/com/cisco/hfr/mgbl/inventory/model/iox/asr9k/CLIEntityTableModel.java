package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.inventory.model.iox.AbstractEntityTableModel;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXCLIUtils;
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
import com.cisco.hfr.mgbl.model.cwi.UserAuthorizationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Entity table backed by CLI inventory. Events, alarm subscriptions, resync and single-entity
 * discovery do nothing here.
 */
public class CLIEntityTableModel extends AbstractEntityTableModel implements IEntityTableModel
                                               , IEventSubscriber {
  protected ElementLogger mLogger = new ElementLogger("CLIEntityTableModel");
  protected IManagedObject mRootObject = null;
  protected HashMap mEntityObjects = null;
  protected IObjectMapper mObjectMapper = null;
  private ASRCLIInventoryLoader mInvLoader = null;
  protected boolean mShowAdminPlane = false;  //default is iox plane

  public CLIEntityTableModel(IModelManager mgr) throws ModelNotSupportedException {
    // Each construction registers a new mapper through ObjectMapper.setMapper.
    mObjectMapper = new ASRPPCObjectMapper();
    ObjectMapper.setMapper(mObjectMapper);
  }

  //determines whether this is an AdminEntityTableModel instance.  Set the
  //method to true in the AdminEntityTableModel class
  protected boolean isAdminEntityTableModel() { return false;}

  public void reSynchronize() {
  }

  /**
   * This method creates the managed objects in memory.
   */
  public void initialize() throws ElementException {
    // The admin plane is shown only if the connection allows it and the user holds the admin task.
    // An authorization failure hides it, yet the admin model is still initialized. Other failures
    // become ModelNotInitializedException.
    try {
      mInvLoader = new ASRCLIInventoryLoader();
      mRootObject = mInvLoader.createLRObject();
      //Call initialize on AdminEntityTableModel when the admin view is enabled
      ModelManager manager = ModelManager.instance();
      if (manager.getConnectionParams().isShowAdmin()) {
          try {
              UserAuthorizationManager uam = UserAuthorizationManager.getInstance();
              mShowAdminPlane = uam.hasCurrentUserAdminTask();
          } catch (ElementException e1) {
              mLogger.writeException(e1);
              mShowAdminPlane = false;
              mLogger.writeErrorMessage("Unable to retrieve users"
                      + " task IDs - admin view is not shown");
          }
          IEntityTableModel adminModel =
              (IEntityTableModel)manager.getModelByName("AdminEntityTableModel");
          adminModel.initialize();

      }
    } catch (Exception e) {
      mLogger.writeException(e);
      throw new ModelNotInitializedException("EntityTableModel",e);
    }
  }

  protected void customLoadInventory() throws Exception {
    // Must follow initialize(). Primary RPs are set up over the freshly loaded map.
    mInvLoader.create(mRootObject);
    mEntityObjects = mInvLoader.getAllEntityObjects();
    IOXCLIUtils.initializePrimaryRPs(mEntityObjects);
  }


  /**
   * The passed Ids do not have to be of the same type. For example,
   * it is possible to get back the Rack, Slot and Card objects,
   * if their IDs are passed in.
   * @return ManagedObject[] with null entries for unknown IDs, or null
   *                         if no inventory is loaded
   */
  public IManagedObject[] getObjectsByID(String[] ids) {
    // Load errors are ignored here, so callers must handle a null result and null entries.
    loadInventoryIgnoreException();
    IManagedObject[] objs = null;
    IManagedObject mo;
    if (null != mEntityObjects) {
      objs = new IManagedObject[ids.length];
      for (int i = 0; i < ids.length; i++) {
        mo = (IManagedObject)mEntityObjects.get(ids[i]);
        objs[i] = mo;
      }
    }
    return objs;
  }

  /**
   * Returns null, not an empty array, when nothing is loaded or nothing matches the type.
   */
  public IManagedObject[] getObjectsByType(short type) {
    loadInventoryIgnoreException();
    IManagedObject[] result = null;
    if (mEntityObjects != null) {
      ArrayList matches = new ArrayList();
      ArrayList values = null;
      IManagedObject mo = null;
      // Iterates over a copy of the values rather than the map itself.
      values = new ArrayList(mEntityObjects.values());
      for (Iterator i = values.iterator(); i.hasNext();) {
        mo = (IManagedObject)i.next();
        if (mo.getObjectType() == type) {
          matches.add(mo);
        }
      }
      if (matches != null && matches.size() > 0) {
        result = new IManagedObject[matches.size()];
        result = (IManagedObject[])matches.toArray(result);
      }
    }
    return result;
  }

  public void synchronize() throws ElementException {
  }

  public IModelManager getModelManager() {
    return ModelManager.instance();
  }

  public void destroy() {
    mRootObject = null;
    // The shared map is cleared before the reference is dropped.
    if (null != mEntityObjects) {
        mEntityObjects.clear(); 
        mEntityObjects = null;
    }
  }


  public IManagedObject[] getAllObjects() throws ElementException {
    // Unlike getObjectsByID and getObjectsByType, load failures propagate from here.
    loadInventory();
    if (mEntityObjects == null) {
        return null;
    }
    return (IManagedObject[])(mEntityObjects.values().toArray(new IManagedObject[mEntityObjects.size()] ));
  }


  /*
   * This method returns the list of root objects
   * This is either the IOX EntityTableModel + AdminEntityTableModel objects
   * or just the IOX EntityTableModel root object
   */
  public IManagedObject[] getRootObjects(){

      IManagedObject[] result = null;
      ModelManager manager = ModelManager.instance();
      // Admin roots come first and this model's root last. The admin model itself always takes the
      // single-root branch, which prevents recursion. On ElementException only this model's root is
      // returned.
      if (mShowAdminPlane && (!isAdminEntityTableModel())) {
          try {
              IEntityTableModel adminModel =
                  (IEntityTableModel)ModelManager.instance().getModelByName("AdminEntityTableModel");
              IManagedObject[] adminRootObjs = adminModel.getRootObjects();
              result = new IManagedObject[adminRootObjs.length + 1];
              System.arraycopy(adminRootObjs, 0, result, 0, adminRootObjs.length);
              result[adminRootObjs.length] = mRootObject;
          } catch (ElementException ex) {
              mLogger.writeErrorMessage("Error accessing admin entity model");
              mLogger.writeException(ex);
              result = new IManagedObject[1];
              result[0] = mRootObject;
          }
      } else {
          result = new IManagedObject[1];
          result[0] = mRootObject;
      }
      return result;
  }

  public void eventReceived(IEventMessage arg0) {
  }

  public void subscribeAlarms(IAlarmFilter filter, IEventSubscriber subscriber)
      throws EventNotSupportedException {
  }

  public void subscribeLifecycleEvents(ILifecycleFilter arg0, IEventSubscriber arg1)
      throws EventNotSupportedException {
  }

  public void unSubscribeAllEvents(IEventSubscriber arg0) {
  }

  public boolean isAlphaNodeIDSupportEnabled() {
      return false;
  }


  /* Single entity discovery is not supported; always returns null.
   */
  public synchronized IManagedObject discoverEntity(String s) {
      return null;
  }


}
