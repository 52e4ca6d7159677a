package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;

/**
 * This interface describes interface for a default model manager.
 * The default model manager provides access to the default model, eg, the model
 * that is not attached to any Network Element.
 */
public interface IDefaultModelManager {

    /**
     * Initialize method - responsible for initializing the Model Manager.
     * @throws ElementException
     */
    public void initialize() throws ElementException;

    /**
     * Returns an instance of the specified model from the model manager hierarchy.
     * @param modelName -
     * @param params connection parameters
     * @return - an instance of a model or throws an element exception
     * error message is returned describing the problem.
     * @throws ElementException
     */
    public IModel getModelByName(String modelName, IConnectionParams params) throws ElementException;


    /**
     * Returns the Applications which can be launched against the Network Element.
     * The applications can be CLI Based Applications which implement IApplication
     * and interact with the Default Model Manager.
     * @param isDebug - indicates if the application should return the debuggHidden Applications.
     * @param connParametersCollection - an array of network element connaction parameters.
     * If specified, the call will return only those applications which are available
     * on all the network element types
     * @return
     */
    public IApplicationDescriptor[] getApplicationDescriptors(boolean isDebug, IConnectionParams[] connParametersCollection);

    /**
     * Looks up one application descriptor by numeric ID for the element described by params.
     * IModelManager has the same lookup without params.
     */
    public IApplicationDescriptor getApplicationDescriptorByID(short elementID, IConnectionParams params);

    /**
     * Looks up one application descriptor by name for the element described by params.
     */
    public IApplicationDescriptor getApplicationDescriptorByName(String name, IConnectionParams params);

    /**
    * Returns the collection of all available applications.
    * @return An array of application information objects.
    */
    public IApplicationDescriptor[] getAllApplicationDescriptors();

    /**
     * Returns the named group function, the group-level counterpart of getFormula. Throws
     * ElementException when the function cannot be provided.
     */
    public IGroupFunction getGroupFunction(String functionName) throws ElementException;

    /**
     * Returns an instance of IDataFormula interface implementation.
     * @param formulaName - name of the formula
     * @return - a data formula
     * @see IDataFormula
     */
    public IDataFormula getFormula(String formulaName) throws ElementException;

    /**
     * Instantiates the specified eManager Application together with an Application Context
     * which bundles the parameters passed to the application.
     *
     * @param appDescriptor - Application Descriptor
     * @param appContext - Context for the launched application
     * @return IApplication instance
     */
    public IApplication instantiateApplication(IApplicationDescriptor appDescriptor, IApplicationContext appContext);


    /**
     * Cleans up objects and collections, closes connections and other resources
     */
    public void destroy();


}
