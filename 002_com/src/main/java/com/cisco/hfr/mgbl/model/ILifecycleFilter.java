package com.cisco.hfr.mgbl.model;

/**
 * A lifecycle subscriber passes the lifecycle filter to the event publisher
 * in order to subscribe for particular type of messages. Filter uses text strings
 * to match the event messages with filtering criteria.
 * 
 */
public interface ILifecycleFilter {


    /**
     * Returns the names of the modules whose events should be delivered.
     */
    public String[] getModuleNames();

}
