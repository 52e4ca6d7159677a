package com.cisco.hfr.mgbl.model;

/**
 * 
 * This interface can be implemented if you wish to use the cWI model 
 * serialization and deserialization functions the model.
 * <li> Note that it operate with the table values like state names and state values defined inside of the model. </li>
 * <p>
 * When you implement this interface in a concrete class type 
 * the generic serialization functions can be applied  
 * </p>
 */

public interface IAutoSerdes {
    
    /**
     * The mapping type which is used to construct the table mapping model fields to GUI name.
     */

    public static final int MODEL_TO_GUI_MAPPING = 0;
    
    /**
     * The mapping type which is used to construct the table mapping GUI name to model field.
     */

    public static final int GUI_TO_MODEL_MAPPING = 1;
    
    /**
     * Maps the table values like state names with the state values of the model 
     * 
     * @param mappingType The type of mapping, allowed types are MODEL_TO_GUI_MAPPING and GUI_TO_MODEL_MAPPING
     * @param keyValuePair the pair of key and value objects, where the key is the state name of the field e.g. "up" or "down" 
     * and the value is the state number of the field e.g. Integer.MAX_VALUE
     */

    public void synchronize(int mappingType, IKeyValuePair keyValuePair);
    
    /**
     * Adds the state list
     * 
     * @param keys names of the states e.g. "up" and "down"
     * @param values values of the states e.g. Integer.MAX_VALUE, Integer.MIN_VALUE
     */

    public void addState(Object[] keys, Object[] values);
}
