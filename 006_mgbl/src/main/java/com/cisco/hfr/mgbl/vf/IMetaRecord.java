package com.cisco.hfr.mgbl.vf;

import java.util.HashMap;

/**
 * Metadata for one record type: its properties, property groups, validators, child records and
 * versioned classes.
 */
public interface IMetaRecord extends IMetaContainer {

    /**
     * Returns the name of the IMetaRecord
     * @return Name of the IMetaRecord
     */
    public String getName();

    /**
     * Returns the common path that each property in this IMetaRecord has in
     * common.
     * @return Common Path that each property shares
     */
    public String getCommonPath();

    /**
     * Adds a validator to the record
     * @param validator the validator to add
     */
    public void addValidator(IValidator validator);

    /**
     * Removes all validators from the record
     */
    public void removeValidators();

    /**
     * Returns the type for this IMetaRecord
     * @return this IMetaRecord type
     */
    public short getType();

    /**
     * Returns a multiline description of this IMetaRecord along with the
     * descriptions of each property
     * @return description of this IMetaRecord
     */
    public String getDescription();

    /**
     * Returns all the properties of this IMetaRecord
     * @return All properties of this IMetaRecord
     */
    public IProperty[] getAllProperties();

    /**
     * Returns all the properties marked as key properties
     * @return All the key properties in this IMetaRecord
     */
    public IProperty[] getKeyProperties();

    /**
     * Returns all the non key properties for this IMetaRecord
     * @return all non Key properties defined in this IMetaRecord
     */
    public IProperty[] getNonKeyProperties();

    /**
     * Returns a property given a name.
     * @param name The name of the property you are looking for.
     * @return The IProperty with the given name.
     */
    public IProperty getPropertyByName(String name);

    /**
     * Returns a property given a number.
     * @param number The number of the property you are looking for.
     * @return The IProperty with the given number.
     */
    public IProperty getPropertyByNumber(int number);

    /**
     * Returns all properties of the IMetaObject that have the specified type
     * @param type the property type to look for
     * @return Array of IProperty objects
     */
    public IProperty[] getPropertiesByType(short type);

    /**
     * Returns all validators of the IMetaRecord
     * @return Array of IValidator objects
     */
    public IValidator[] getAllValidators();

    /**
     * Returns the property groups of this IMetaRecord.
     */
    public IPropertyGroup[] getAllPropertyGroups();

    /**
     * Returns all the records and properties within this record in a flat tree structure
     */
    public Object[] getAllChildren();

    /**
     * Returns the IMetaComponent this IMetaRecord belongs to.
     */
    public IMetaComponent getParentComponent();

    /**
     * Returns the parent IMetaRecord of this IMetaRecord
     * Returns null if this IMetaRecord is an orphan
     *
     * @return IMetaRecord object
     */
    public IMetaRecord getParentRecord();

    /**
     * Returns all the records that are children of this
     * IMetaRecord.
     *
     * @return An array of child IMetaRecord objects.
     */
    public IMetaRecord[] getAllChildRecords();

    /**
     * Adds a PropertyGroup to the internal list that keeps track
     * of all the PropertyGroups that this IMetaRecord contains.
     * @param group IPropertyGroup for this IMetaRecord object
     */
    public void addPropertyGroup(IPropertyGroup group);

    /**
     * Returns all classes that this IMetaRecord is annotated with.
     * @return HashMap of classes(Strings) as keys and a short array
     * as value. The short array in the 0 and 1 position holds the
     * major and minor versions respsectively
     */
    public HashMap getVersionedClasses();

    /**
     * Looks up one of this IMetaRecord's property groups by name.
     */
    public IPropertyGroup getPropertyGroupByName(String name);

    public short getSpace();

}
