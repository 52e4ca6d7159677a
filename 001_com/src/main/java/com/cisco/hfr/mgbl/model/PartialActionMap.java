package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IProperty;

/**
 * Class defines validation for thsi action map.
 * This can be used if some action map is detailed.
 * Only required property has to be filled.
 * 
 */ 
public class PartialActionMap extends ActionMap
{
    /**
     * Creates action map with ID and map of value for property.
     * 
     * @param mapId ID of ative map.
     * @param values map of values for property.
     */
    public PartialActionMap( String mapId, String[] values )
    {
        super( mapId, values );
    }

    /** 
     * {@inheritDoc}
     */
    protected final boolean isValueFilled( IProperty property, Object value )
    {
        // Optional properties always count as filled; a required property is filled only when its
        // value is not empty by ApplicationUtils.isEmpty.
        return !property.isRequired() || !ApplicationUtils.isEmpty( value );
    }
}
