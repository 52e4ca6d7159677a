package com.cisco.hfr.mgbl.model;

/**
 * IModel is a base interface that describes data model through which the client
 * application accesses the data. The model instances can represent different component
 * hierarchies (arrays, Lists, Trees, Graphs, Tables, Objects and Providers). Please refer
 * to interface of a particular model implementation that you wish to use.
 */
public interface IModel {
    
    /**
     * Should return instance of the current Model Manager - parent node for the Model.
     */
    public IModelManager getModelManager();

    /**
     * Should release the resources held by the model.
     */
    public void destroy();

}
