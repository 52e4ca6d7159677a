package com.cisco.hfr.mgbl.model;

/**
 * This interface defines types of model updates that are used
 * to notify clients that model has been changed. The clients
 * can use this information to upate their user interfaces.
 */
public interface IModelUpdateType {

    /**
     * This type indicates to the client that object that is being send
     * represents deleted object.
     */
    public final static Integer DELETED = new Integer(0);

    /**
     * This type indicates to the client that object that is being send
     * represents changed object.
     */
    public final static Integer CHANGED = new Integer(1);

    /**
     * This type indicates to the client that object that is being send
     * represents added object.
     */
    public final static Integer ADDED = new Integer(2);

    /**
     * This type indicates to the client that the object passed with the
     * instance of this class describes change in model structure. This is
     * currently the same as CHANGED so no new integer instance is created.
     */
    public final static Integer STRUCTURE_CHANGED = CHANGED;

}
