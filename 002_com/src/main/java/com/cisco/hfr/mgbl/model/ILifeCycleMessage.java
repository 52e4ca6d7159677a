package com.cisco.hfr.mgbl.model;

/**
 * This interface defines an event message concept. The purpose
 * of this interface is to check event indentity and serialize
 * events for storage in a messaging system.
 */
public interface ILifeCycleMessage extends IEventMessage {
    
    /**
     * Lifecycle type that specifies creation of a new object
     */
    public final static byte LIFECYCLE_TYPE_CREATE = 0;
    
    /**
     * Lifecycle type that specifies deletion of an existing object
     */
    public final static byte LIFECYCLE_TYPE_DELETE = 1;

    /**
     * Lifecycle type that specifies modification to an existing object
     */
    public final static byte LIFECYCLE_TYPE_MODIFY = 2;
    
    /**
     * Lifecycle type that is used for unknown type lifecycle events
     */
    public final static byte LIFECYCLE_TYPE_UNKNOWN = 3;
    
    /**
     * Returns name of the system module that has been modified.
     * @return name of the system module
     */
    public String getModuleName();

    /**
     * Returns the name of class inside the module that has been modified. A null
     * value of this parameter is interpreted as any class inside the module.
     * @return name of the class inside the module
     */
    public String getSourceClass();
    
    /**
     * Returns type of the modification. Valid values: LIFECYCLE_TYPE_CREATE, LIFECYCLE_TYPE_DELETE
     * LIFECYCLE_TYPE_MODIFY, and LIFECYCLE_TYPE_UNKNOWN.
     * @return type of modification to an existing object
     */
    public byte getLifecycleType();
    
    /**
     * Returns the identifier of the objects that has been modified.
     * @return
     */
    public String getSourceID();
    
    /**
     * Optional, can be null.
     * Contains the payload associated with this event
     * @return
     */
    public Object getPayload();
    
}
