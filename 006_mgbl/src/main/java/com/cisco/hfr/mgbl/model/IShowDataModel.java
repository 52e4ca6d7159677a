package com.cisco.hfr.mgbl.model;

/**
 * This interface must be implemented when writing a cWI model of type 
 * IShowDataModel. 
 * Since the Show Data model is read only, there are no methods to send data.
 */

public interface IShowDataModel extends IModel {
    
    /**
     * Called when the model needs to load data
     *
     * @param param context in which the model is expected to load the data
     * @return array containing the loaded data
     * @throws ElementException if the model reports an  error in loading
     */
    public IShowData[] getData(Object param) throws ElementException;    
    /** 
     * Get the prototype data of the IShowData of this model
     * @return the prototype data
     */
    public IShowData getPrototypeData();
}
