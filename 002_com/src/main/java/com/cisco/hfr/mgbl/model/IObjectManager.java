package com.cisco.hfr.mgbl.model;

import java.util.Enumeration;

/**
 * This interface represents object manager which can be added as a child
 * within Managed Object.  In case child objects are loaded on demand when requested, the
 * returned object should be delegated. 
 */
public interface IObjectManager {
    /**
     * This method should be called to return a Managed Object.  In some cases the returned Object implements the IManagedObject\IObjectManager
     * Interface so that the user of API cannot distinguish between Managed Object and it's Manager implementations 
     * Eg. if a Managed Object has MetaRelation to be resolved via remote data lookup it returns an IObjectManager 
     * in order to delegate the responsibility for getting the related objects to separate class. 
     */
    public IManagedObject getObjectByID(String objectID); 
    
    /**
     * The reason of providing this method is to avoid unnecessary loading of object and backwards relations for the current
     * Managed Object. 
     * @param relationName
     * @return an Enumeration of objectID for relations with provided name 
     */
    public Enumeration getChildObjectIDs(String relationName);
    
    /**
     * This method gets the objects instead of objectIDs in case the objects are 
     * already loaded.
     * @param relationName
     * @return
     */
    public Enumeration getChildObjects(String relationName);    

   
}
