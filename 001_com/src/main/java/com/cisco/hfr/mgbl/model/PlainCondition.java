package com.cisco.hfr.mgbl.model;

/**
 * This class will be used by Action to execute command for data not available
 * in PropertyList or but other data e.g. selected table row record.
 * It holds map of property and IKeyValueList
 * key is property name.
 * For instance, In case of deleting inverse relation, we need information of
 * primary node which is being deleted. This information is passed through key-value list.
 * Typically this object will contain more than one KeyValueList for different property.
 * This class may contain list of other information like IPageable etc.  
 *  
 */
public class PlainCondition extends AbstractCondition
{  
    /** 
     * {@inheritDoc}
     */
    public final short getType()
    {
        return 1;
    }

    /**
     * Add DummyKeyValueList if required along with it property name which actions command is being executed.
     *  
     * @param property property.
     * @param keyValueList the dummy key value list.
     */
    public void addConstraint( String property, IKeyValueList keyValueList )
    {
        // The cast makes any IKeyValueList that is not a DummyKeyValueList throw
        // ClassCastException; a null list passes the cast.
        super.addConstraint( property, (DummyKeyValueList) keyValueList );
    }
}
