package com.cisco.hfr.mgbl.model;

/**
 * IEntityAttributes provides an interface for hardware resource information objects.
 * it encapsulates an element of the hardware resource list loaded during an element
 * discovery process
 */
public interface IEntityAttributes {

    /**
     * @return Description of the managed object
     */
    public String getDescription();

    /**
     * @return Vendor specific entity type
     */
    public String getVendorType();

    /**
     * @return Canonical name of the managed object
     */
    public String getName();

    /**
     * @return Hardware Revision of the managed entity
     */
    public String getHardwareRevision();

    /**
     * @return Software Revision of the managed entity
     */
    public String getSoftwareRevision();

    /**
     * @return Firmware Revision of the managed entity
     */
    public String getFirmwareRevision();

    /**
     * @return Serial Number of the managed entity
     */
    public String getSerialNumber();

    /**
     * @return Manufacturer Name of the managed entity
     */
    public String getManufactureName();

    /**
     * @return Model Name of the managed entity
     */
    public String getModelName();

    /**
     * @return Vendor defined alias name of the managed entity
     */
    public String getAlias();

    /**
     * @return Asset ID of the managed entity
     */
    public String getAssetID();

    /**
     * @return Indicate whether managed object is Replaceable Unit
     */
    public Boolean isFRU();
}
