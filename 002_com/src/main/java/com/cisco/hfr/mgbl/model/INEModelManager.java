package com.cisco.hfr.mgbl.model;

/**
 * This interface describes generic interface for a model manager which can control
 * a network element - NE Model Manager
 */
public interface INEModelManager extends IModelManager {


    /**
     * This method is used to set the error logger of the model manager. The
     * logger is used byt both Model Manager and subcomponents to log event
     * and errors for debug purposes.
     */
    public void setLogger(ILogger logger);

    /**
     * Both probes report their result as a boolean. Neither declares ElementException, so neither
     * can throw it.
     */
    public boolean validateConnectivity();
    public boolean checkConnectivity();

    /**
     * This method is used to destroy the model manager. Model manager destruction
     * removes all the opened files and connections. After destruction, the
     * returned IModel instances should not be used any more.
     */
    public void destroy();

    /**
     * The method should return the network element name associated with this
     * model manager.
     */
    public String getNetworkElementName();

    /**
     * The method should return the user name that was used to contact the device
     */
    public String getUserName();

    /**
     * The method should return the user password that was used to contact the device
     */
    public String getPassword();

    /**
     * Should return IUserAuthorizationManager instance that
     * allows user to operate NE Model Manager with authorized
     * access to the device
     */
    public IUserAuthorizationManager getUserAuthorizationManager() throws ElementException;

    /**
     * This method allows to set any of the known application properties
     * to the specified value.
     *
     */
    public void setProperty(String name, String value);

    /**
     * This method is used to get the value of known application properties set
     * with the setProperty method.
     * @param name - name of the property
     * @return
     */
    public String getProperty(String name);

    /**
     * Returns the Connection params for the current NE.
     * @return
    */
    public IConnectionParams getConnectionParams();

    /**
     * Should return an AgentConnection instance given the type of the connection.
     * Possible values are: "MAIN", "CONFIG", "VERIFY", "APP_XML", "APP_CLI".
     * This method can throw an ElementException if the given agent connection
     * request cannot be satisfied. If the requested connection has not been opened,
     * the agent model manager should open it automatically.
     */
    @Override
    public IAgentConnection getAgentConnection(String connectionName) throws ElementException;

    /**
     * Should return the specified data formula.
     * @param formulaName formula name
     */
    public IDataFormula getFormula(String formulaName) throws ElementException;

    /**
     * Should return the specified group function.
     * @param functionName function name
     */
    @Override
    public IGroupFunction getGroupFunction(String functionName) throws ElementException;


    /**
     * Registers a listener for this manager's connection status events, which arrive through
     * statusEventReceived.
     */
    public void addConnectionStatusListener(IConnectionStatusListener listener);

    /**
     * Removes a listener added with addConnectionStatusListener; pass the same instance.
     */
    public void removeConnectionStatusListener(IConnectionStatusListener listener);

    /**
     * Returns the default model manager this NE manager works with. IModelManager.initialize
     * receives one as a parameter.
     */
    public IDefaultModelManager getDefaultModelManager();
}
