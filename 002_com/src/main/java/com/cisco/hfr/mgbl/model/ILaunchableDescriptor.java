package com.cisco.hfr.mgbl.model;

/**
 * This is the definition of Launchable Descriptor
 */
public interface ILaunchableDescriptor {


    /**
     * Specifies the name of the Application Module which the client wishes to load
     * @return - name of the Application as String
     */
    public String getLaunchableName() ;



    /**
     * Returns the class implementing the launchable.
     * @return - desired class for the launchable
     */
    public Class getLaunchableClass() ;



}
