package com.cisco.hfr.mgbl.model;

/**
 * IEntityID provides set of getter methods which together describe unique entity object
 * which belongs to the network element.
 */

public interface IEntityID {


    /**
     * Network Element Name of the ManagedObject
     * @return
     */
    public String getNEName();


    /**
     *
     * @return The rack ID of the hardware module
     */
    public Integer getRackID();


    /**
     * The slot identifier for the card
     * @return
     */
    public String getSlotID();


    /**
     * The hardware module ID
     * @return
     */
    public Integer getInstanceID();


    /**
     *
     * @return The subslot ID of the subslot module
     */
    public Integer getSubSlotID();


    /**
     * The spa instance ID
     * @return
     */
    public Integer getSpaID();


    /**
     * The port slot ID.
     * @return
     */
    public Integer getPortSlotID();


    /**
     * The SFP instance ID
     * @return
     */
    public Integer getSfpID();


    /**
     *
     * @return is this  an administrative object
     */
    public Boolean getIsAdmin();


    /**
     *
     * @return the object id
     */
    public String getNodeID();


    /**
     * Returns the managed object that this identifier describes. The other getters give the parts
     * of its identity, such as NE name, rack and slot.
     */
    public IManagedObject getManagedObject();


}
