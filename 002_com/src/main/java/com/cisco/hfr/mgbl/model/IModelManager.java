package com.cisco.hfr.mgbl.model;

import java.util.Hashtable;

/**
 * This interface describes interface for a model manager.
 * The names used to describe the data models are URLs (or URNs of
 * the resource) prefixed with information about the data source
 * and implementation layer
 */
public interface IModelManager {

    /** The main connection type */
    public final static String CONNECTION_TYPE_MAIN = "MAIN";

    /** The config connection type */
    public final static String CONNECTION_TYPE_CONFIG = "CONFIG";

    /** The admin config connection type */
    public final static String CONNECTION_TYPE_ADMIN_CONFIG = "ADMIN_CONFIG";

    /** The verify connection type */
    public final static String CONNECTION_TYPE_VERIFY = "VERIFY";

    /** The admin verify connection type */
    public final static String CONNECTION_TYPE_ADMIN_VERIFY = "ADMIN_VERIFY";

    /** The apps xml connection type */
    public final static String CONNECTION_TYPE_APP_XML = "APP_XML";

    /** The apps cli connection type */
    public final static String CONNECTION_TYPE_APP_CLI = "APP_CLI";

    /** The implicit commit connection type  */
    public final static String CONNECTION_TYPE_IMPLICIT_COMMIT = "IMPLICIT_COMMIT";

    /** This array includes all the types of connection names that can be returned
     * by NEModelManager.getAgentConnection(). */
    public final static String[] ALL_CONNECTION_NAMES = {
        CONNECTION_TYPE_MAIN,
        CONNECTION_TYPE_CONFIG,
        CONNECTION_TYPE_ADMIN_CONFIG,
        CONNECTION_TYPE_VERIFY,
        CONNECTION_TYPE_ADMIN_VERIFY,
        CONNECTION_TYPE_APP_XML,
        CONNECTION_TYPE_APP_CLI,
        CONNECTION_TYPE_IMPLICIT_COMMIT
    };

    /**
     * Method used to create and return the model. This method should be called for the model
     * implemented by the model manager, otherwise an ElementException is thrown
     */
    public IModel getModelByName(String modelName) throws ElementException;

    /**
     * Initialize method - responsible for initializing the Model Manager.
     * It is implemented by subclasses and called by parent after construction.
     * @param params Connection params for the network element connection
     * @param properties is the hashtable used for storing model manager properties.
     * @param defaultModelManager is the default model manager.
     * @throws ElementException
     */
    public void initialize(IConnectionParams params, Hashtable properties,
            IDefaultModelManager defaultModelManager) throws ElementException;

    /**
     * Returns the Applications which can be launched against the Network Element.
     * The applications can be CLI Based Applications which implement IApplication
     * and interact with the Default Model Manager.
     * @param isDebug - indicates if the application should return the debuggHidden Applications.
     * @param isLite - indicates a lite connection
     * @return the applications available on the specific network element
     */
    public IApplicationDescriptor[] getApplicationDescriptors(boolean isDebug, boolean isLite);

    /**
     * Looks up one descriptor by numeric ID for the element this manager serves.
     * IDefaultModelManager has a variant that takes connection parameters.
     */
    public IApplicationDescriptor getApplicationDescriptorByID(short elementID);

    /**
     * Returns a single descriptor matched by application name, despite the plural in the method
     * name.
     */
    public IApplicationDescriptor getApplicationDescriptorsByName(String name);

    /**
     * Should return an AgentConnection instance given the type of the connection.
     * Possible values are: "MAIN", "CONFIG", "ADMIN_CONFIG", "VERIFY", "ADMIN_VERIFY",
     * "APP_XML", "APP_CLI". This method can throw an ElementException if the given
     * agent connection request cannot be satisfied. If the requested connection has
     * not been opened, the agent model manager should open it automatically.
     */
    public IAgentConnection getAgentConnection(String connectionName) throws ElementException;

    /**
     * Should return the specified group function.
     * @param functionName function name
     */
    public IGroupFunction getGroupFunction(String functionName) throws ElementException;

}
