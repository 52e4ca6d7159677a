package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ICachedModel;

import java.util.HashMap;
import java.util.Observer;

/**
 * <code>IInterfaceTableCachedModel</code>defines the basic interface for an
 * interface table for IOX device
 * 
 */
public interface IInterfaceTableCachedModel
        extends ICachedModel
{

    /**
     * Gets all hardware interfaces of a rack.
     * 
     * @param rackId
     *            the rack to look in
     * @return a map of interface name and interface model
     * @throws ElementException
     *             if the interfaces can't be read
     */
    public HashMap getAllHardwareInterfaces(String rackId)
            throws ElementException;

    /**
     * Finds the model of an interface.
     * 
     * @param interfaceNum
     *            the interface to look for
     * @return IInterfaceModel the interface model
     */
    public IInterfaceModel findInterfaces(String interfaceNum);

    /**
     * Set an observable and observer combination to start inquiry on this model
     * object
     * 
     * @param interfaceName -
     *            the unique element name for what we are looking for
     * @param client -
     *            an object to update
     */
    public void addObjectAddListener(String interfaceName, Observer client);

    /**
     * Remove an observable and observer combination used for triggering an
     * update on a nexus table
     * 
     * @param interfaceName -
     *            the unique element name for what we are looking for
     * @param client -
     *            an object to update
     */
    public void removeObjectAddListener(String interfaceName, Observer client);
}
