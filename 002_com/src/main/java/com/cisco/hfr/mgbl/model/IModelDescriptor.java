package com.cisco.hfr.mgbl.model;

/**
 * Interface describes a Model Descriptor
 * Model descriptor provides the following information:
 * 1. Network Element - Model name
 * 2. Model implementation class
 * 3. Model serializer/deserializer
 */
public interface IModelDescriptor {

    // Model Information - name
    /**
     * Model urlName name
     * @return
     */
    public String getModelName();

    // Model Information - classes
    /**
     * The model class
     * @return
     */
    public Class getModelClass();

    /**
     * Used for loading the Model from a stream
     * @return The Model Serializer class
     */
    public Class getModelSerializer();


}
