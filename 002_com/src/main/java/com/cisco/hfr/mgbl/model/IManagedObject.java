package com.cisco.hfr.mgbl.model;

import java.util.Observable;

/**
 * IManagedObject points to an object of arbitrary type managed by the particular
 * instance of a Network Element model manager. The object can be either of simple
 * or of aggregate type and can occupy a node in graph (composite) structure
 * that is constructed using different getXXX() methods provided by this object.
 */
public interface IManagedObject {

    /**
     * Should return Object type
     * @return the object type
     */
     public short getObjectType();
    
    
    /**
     * Should return the object\node\entity\resource id 
     */
    public String getObjectID();

  	/**
   	 * Should return a string that identifies this instance
   	 * @return
   	 */
    @Override
    public String toString();

    /**
     * Should return the name of the object - typically the name of the object type
     * Examples of Names: "Slot", "Rack", "ModulePort", etc.
     */
    public String getName();

    /**
     * If the object has parent, the getParentID() method should return the
     * ID of the parent object (in case of terminal node, it is usually the object
     * on one layer above). If the getParentID() object returns empty string or null the object
     * is top level object (root).
     * @return parent object identifier
     */
    public String getParentID();

    /**
     *
     * @return parent object
     */
    public IManagedObject getParent();

    /**
     * If the object is terminal node (property), the method should return empty array.
     * @return array of child objects for current parent
     */
    public IManagedObject[] getChildObjects();

    /**
     * Should be called when new entity is discovered based on the parentID information
     * associated with the entity. The model should add the entity as a child of the parent
     * entity in the data structure
     */
    public void addChildObject(IManagedObject entity);

    /**
     * Should be called when existing entity should be removed.
     * The removal of the entity from the model list is used to maintain the
     * consistency of the model.
     */
    public void removeChildObject(String objectID);

    /**
     * Should return returns an IEntityAttributes implementation which includes
     * information about the current Managed Object
     */
    public IEntityAttributes getEntityAttributes();

    /**
     * Returns observable notifier instance for listeners who want to be
     * notified of the object addition event.
     * @return
     */
    public Observable getObjectAddNotifier();

    /**
     * Returns observable notifier instance for listeners who want to be
     * notified of the object modified event.
     * @return
     */
    public Observable getObjectChangeNotifier();

    /**
     * Returns observable notifier instance for listeners who want to be
     * notified of the object delete event.
     * @return
     */
    public Observable getObjectDeleteNotifier();

}
