package com.cisco.hfr.mgbl.model;

/**
 * This interface describes interface for a model that holds a Entity Data Base.
 * The entity table model holds a collection of hardware resource objects which
 * represent hardware entities which live on network elements.
 *
 */
public interface IEntityTableModel extends ICachedModel {

    /**
     * Should return list of all managed objects.
     * @return Array of Managed Objects
     * @throws ElementException
     */
    public IManagedObject[] getAllObjects() throws ElementException;

    /**
     * Should return list of selected reference objects. If any of
     * the requested reference objects are not in the table, they
     * should be discovered and added to the table.
     * @param objectIDs
     * @return
     * @throws ElementException
     */
    public IManagedObject[] getObjectsByID(String[] objectIDs)
            throws ElementException;


    /**
     * Should return all objects of the specified type.
     * @param objectType the type of the object
     * @return
     * @throws ElementException
     */
    public IManagedObject[] getObjectsByType(short objectType)
            throws ElementException;


    /**
     * Should return all root objects.
     * @return
     * @throws ElementException
     */
    public IManagedObject[] getRootObjects()
            throws ElementException;


    /**
     * Should discover an object and its children under it
     * @param objectID
     * @return
     */
    public IManagedObject discoverEntity(String objectID);

    /**
     * Should refresh the state of all the objects in the model
     */
    public void reSynchronize();
}
