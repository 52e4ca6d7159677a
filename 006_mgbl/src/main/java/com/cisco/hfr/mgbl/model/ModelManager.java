/*
 * Supplies models, data formulas and group functions by name and caches each one after its first
 * successful lookup. A lookup first asks the meta-model manager for a descriptor and builds the
 * object through reflection; when no descriptor or class is found, it asks the default model
 * manager passed to initialize. The constructor creates the caches and the meta-model manager and
 * records itself as the static instance. initialize must run before any lookup that falls back to
 * the default manager or reads connection parameters, because those fields stay null until then.
 * Connectivity, authorization and agent connections return fixed answers here.
 */
package com.cisco.hfr.mgbl.model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Contains references to active models and related pointers to NE objects.
 *
 */
public class ModelManager implements INEModelManager,INEModelManager2 
{
	public static final String CONNECTION_TYPE_MAIN = "MAIN";
    public static final String CONNECTION_TYPE_CONFIG = "CONFIG";
    
/**
 * @param mInstance is the intance of the ModelManager using the singleton
 * design pattern.
 */    
    protected static ModelManager mInstance = null;

/**
 * @param mInitialProperties is the Hash table containing the
 * NE names,etc.
 */

    protected Hashtable mInitialProperties = null;
	/**
	 * Cache of models keyed by model name, filled only by getModelByName; a cached model is
	 * returned without consulting any descriptor again.
	 */
	protected Hashtable mModels = null;
    /**
     * Cache of formulas keyed by formula name; getFormula fills it only after an instance has been
     * obtained.
     */
    private HashMap mFormulaLookup = null;
    /**
     * Cache of group functions keyed by function name; getGroupFunction fills it only after an
     * instance has been obtained.
     */
    private HashMap mFunctionLookup = null;
    /**
     * The name, user and password are copied from the connection parameters in initialize and are
     * null before it runs.
     */
    protected String mNEName = null;
    protected String mUserName = null;
    protected String mPassword = null;
    /**
     * Assigned in the constructor from getLogger; setLogger replaces it.
     */
    protected ILogger mLogger = null;
    /**
     * Fallback source for lookups that have no descriptor; null until initialize runs.
     */
    protected IDefaultModelManager mDefaultModelManager = null;
    //Registered connection status listeners
    
    protected ArrayList mConnectionStatusListeners = new ArrayList();

    /**
     * Built by the constructor with this manager, but only initialized inside initialize.
     */
    protected NEMetaModelManager mMetaModelManager = null;
    /**
     * Free-form string properties read and written by getProperty and setProperty.
     */
    protected HashMap mProperties = new HashMap();
    protected IConnectionParams mConnectionParams = null;
	
/**
 * Constructor.
 * 
 */
 
	public ModelManager() throws ElementException
	{	
		// Only the meta-model manager is created here; its initialize call is deferred to this
		// class's initialize.
		mMetaModelManager = new NEMetaModelManager(this);
        mModels = new Hashtable(10);
        mFormulaLookup = new HashMap();
        mFunctionLookup = new HashMap();
	    // Every construction overwrites the static instance, so instance() returns the most
	    // recently built manager.
	    mInstance = this;
        // mLogger is still null at this point, so the getLogger shown here returns a logger whose
        // methods do nothing, and messages are dropped until setLogger is called.
        mLogger = getLogger();
	}
    
/**  
 * Intialize the ModelManager
 * @param mInitialProperties is the Hash table containing the
 * NE names,etc.
 */    
	
    public void initialize(IConnectionParams connectionParams,
                           Hashtable initialProperties,
                            IDefaultModelManager modelManager) throws ElementException
	{
        // Any exception from meta-model initialization or from reading the connection parameters
        // is logged and rethrown as an ElementException with a fixed message. Fields assigned
        // before the failure keep their new values.
        try
        {
            mMetaModelManager.initialize();
            mInitialProperties = initialProperties;
            
            mConnectionParams = connectionParams;
            mNEName = connectionParams.getNetworkElementName();
            mUserName = connectionParams.getUserName();
            mPassword = connectionParams.getPassword();
            mDefaultModelManager = modelManager;         
             
        }
        catch (Exception e)
        {
            // If the failure happens before the name is read, this message reports a null network
            // element name.
            mLogger.writeFatalMessage("Error initializing Model Manager for NE: " + mNEName);
            mLogger.writeException(e);
            // The caught exception is written to the log; the ElementException thrown here does
            // not carry it.
            throw new ElementException("Error trying to connect to Naming Service.")
            {
                
            };
        }
    
    }
    
    public IDefaultModelManager getDefaultModelManager()
    {
        return mDefaultModelManager;
    }
	
/**
 * Returns the instance. 
 */
	
	public static final ModelManager instance() 
	{
		// Creates the instance lazily on first call; if construction throws, the error is printed
		// and no instance is stored.
		if (mInstance == null)
		{
			try
			{
	    		mInstance = new ModelManager();

			}
			catch (Exception e)
			{
				System.err.println("Error initializing Model Manager for NE: " + e);
				e.printStackTrace();
			}
		}
	
		// Returns null when construction failed above.
		return mInstance;
	}

	/**
	 * Returns name of the NE owning this model manager.
	 */
	 
	public String getNetworkElementName()
	{
		return mNEName;			
	}
    
    public String getUserName()
    {
        return mUserName;
    }
    
    public String getPassword()
    {
        return mPassword;
    }

	/**
	 * Returns an group function object instance. 
	 * @param 'FunctionName' Name of the function
	 */
	 
	
	public IGroupFunction getGroupFunction(String functionName) throws ElementException
	{
		// A cached function is returned directly. Otherwise the descriptor route or the default
		// manager supplies one, and only a successful result is cached.
		IGroupFunction latestFunct = (IGroupFunction)mFunctionLookup.get(functionName);
        mLogger.writeDebugMessage("ModelManager.getGroupFunction( " + functionName + " )");
		if (latestFunct == null)
		{
			try
			{
                Class latestFunctionClass = null;
                ILaunchableDescriptor descriptor = mMetaModelManager.getFunctionDescriptor(functionName);
                if (descriptor == null)
                {
                    // A function with no descriptor must come from the default manager; a null
                    // result there is turned into an exception and wrapped below.
                    latestFunct = mDefaultModelManager.getGroupFunction(functionName);
                    if (latestFunct == null)
                    {
                        throw new Exception("Function " + functionName + 
                            " is not global and its descriptor is not found ");
                    }
                }
                else
                {
                    latestFunctionClass = descriptor.getLaunchableClass();
				    if (latestFunctionClass == null)
				    {
					    throw new ClassNotFoundException("No class found for function " + functionName);
				    }
                    // For example, a descriptor for "Sum" leads to a call to the class's public
                    // constructor taking a String, with "Sum" as the argument.
                    latestFunct = instantiateGroupFunctionClass(latestFunctionClass, functionName);
                }
                // This line is reached only on success, so a failed lookup is attempted again on
                // the next call.
                mFunctionLookup.put(functionName, latestFunct);
			}
			catch (final Throwable tex)
			{
				mLogger.writeException(tex);

                // Any Throwable, including Errors, becomes an ElementException whose
                // getRealException returns the original cause.
                throw new ElementException("Error retrieve function " + functionName)
                {
                    public Throwable getRealException()
                    {
                        return tex;
                    }
                };
			}
        }
        return latestFunct;
	}
 
	/**
	 * Returns an IDataFormula object instance. 
	 * @param 'FormulaName' Name of the formula
	 */
	 
	public IDataFormula getFormula(String formulaName) throws ElementException
	{
		// Formulas follow the same sequence as group functions: cache, then descriptor and
		// reflection, then the default manager, then caching on success.
		IDataFormula latestFormula = (IDataFormula)mFormulaLookup.get(formulaName);
        mLogger.writeDebugMessage("ModelManager.getFormula( " + formulaName + " )");
        
		if (latestFormula == null)
		{
			try
			{
				Class latestFormulaClass = null;
                
                ILaunchableDescriptor descriptor = mMetaModelManager.getFormulaDescriptor(formulaName); 
                if (descriptor == null)
                {
                    latestFormula = mDefaultModelManager.getFormula(formulaName);
                    if (latestFormula == null)
                    {
                        throw new Exception("Formula " + formulaName + " is not found ");
                    }
                }   
                else
                {
                    latestFormulaClass = descriptor.getLaunchableClass();
				    if (latestFormulaClass == null)
				    {
					    throw new ClassNotFoundException("No class found for formula " + formulaName);
				    }
                    latestFormula = instantiateFormulaClass(latestFormulaClass, formulaName);
                }
				mFormulaLookup.put(formulaName, latestFormula);
			}
			catch (final Throwable tex)
			{
				mLogger.writeException(tex);

                // The wrapped ElementException keeps the original Throwable through
                // getRealException.
                throw new ElementException("Error retrieve formula " + formulaName)
                {
                    public Throwable getRealException()
                    {
                        return tex;
                    }
                };
			}
        }
        
        return latestFormula;
	}
    
/**
 * Returns an IModel object instance. 
 * @param 'modelName' Name of the model
 */ 

	public IModel getModelByName(String modelName) throws ModelNotSupportedException
	{
	
        
		// A cached model is returned at once. Otherwise the descriptor's model class is used if
		// present; if not, the default manager builds the model with this manager's connection
		// parameters.
		IModel newModel = (IModel)mModels.get(modelName);
        mLogger.writeDebugMessage("ModelManager.getModelByName( " + modelName + " )");

		if (newModel != null) return newModel;

        Class newModelClass = null;

		try
		{   
            // A missing descriptor and a descriptor with no model class both lead to the
            // default-manager branch.
            IModelDescriptor descriptor = mMetaModelManager.getModelDescriptorByName(modelName);
            
            if (descriptor != null)
            {
                newModelClass = descriptor.getModelClass();
            }
			if (newModelClass == null)
			{
				newModel = mDefaultModelManager.getModelByName(modelName, getConnectionParams());
			    if (newModel == null) 
			 	   throw new ClassNotFoundException("No class could be located for model " + modelName);
            }
            
            // newModel is still null here only when a descriptor supplied a model class.
            if (newModel == null)
            {
                // Requires a public constructor taking an IModelManager; this manager is passed to
                // it.
                newModel = instantiateModelClass(newModelClass);
			
			    //start native specific model
			    if(newModel instanceof com.cisco.hfr.mgbl.model.DefaultTableModel)
			    {
				   // A DefaultTableModel also needs a serializer. The descriptor's class is used
				   // first; otherwise the class named by getDefaultProtocolHelperClassName is
				   // loaded through the model's own class loader. That method returns null in this
				   // class.
				   Class protoclass = descriptor.getModelSerializer();
                    if (protoclass == null)
                    {
                       
                        String protocolClassName = getDefaultProtocolHelperClassName();
                        
                        protoclass = newModel.getClass().getClassLoader().loadClass(protocolClassName); 
                        if (protoclass == null)
					        throw new ClassNotFoundException("No SERDES class could be located for model "+modelName);
                    }
		    	   // The helper is built with the model as its constructor argument and then
		    	   // attached to that model.
		    	   ITableModel protocolHelper = instantiateProtocolHelper
                                                ((DefaultTableModel) newModel, protoclass);
				
				    mLogger.writeDebugMessage("ModelManager: instantiated serialization class " + protocolHelper);
				    ((DefaultTableModel)newModel).setProtocolHelper(protocolHelper);
	    		}
            }

			// Only fully built models are cached; any exception above leaves the cache unchanged.
			mModels.put(modelName,newModel);
            return newModel;
            
		}
		catch (ModelNotSupportedException mnse)
		{
			// Rethrown as is, so the more general Exception handler below does not wrap it a
			// second time.
			throw mnse;
		}
		catch (ClassNotFoundException ex)
		{
			// newModelClass is null in this message when the failure came from the default-manager
			// route.
			getLogger().writeErrorMessage("Model Class : " + newModelClass +
							   " not found for Model " + modelName);
			
			throw new ModelNotSupportedException(modelName,ex);
		}
		catch (Exception ex)
		{
			// Other exceptions, such as a missing constructor or a constructor that throws, become
			// ModelNotSupportedException with the cause attached.
			System.err.println("Unexpected exception: " + ex);
			ex.printStackTrace();
			
			throw new ModelNotSupportedException(modelName,ex);
		}
		catch(Throwable ex)
        {
            System.err.println("Unexpected exception: " + ex);
			ex.printStackTrace();
			
			// For non-Exception Throwables the cause is printed but passed on as null.
			throw new ModelNotSupportedException(modelName, null);
        }
	}

/**
 * Returns an IModel object instance. 
 * @param 'modelID' ID of the model
 */

	public IModel getModelByID(short modelID) throws ModelNotSupportedException
	{
		// The ID is turned into its decimal text, for example 42 becomes "42", so lookups by ID
		// and by name share one cache.
		return getModelByName(new Short(modelID).toString());
	}
	
	/**
	 * Destroys the ModelManager instance.
	 */
	
	public void destroy() 
	{
	}
    
    public IMetaModelManager getMetaModelManager()
    {
        return mMetaModelManager;
    }
    
    /**
     * Uses Class.getConstructor, which finds only public constructors; a class without a public
     * String constructor fails with NoSuchMethodException, which the caller wraps.
     */
    private IGroupFunction instantiateGroupFunctionClass(Class theClass, String functionName) throws Exception
    {
        Class[] formalParamTypes = {String.class}; 
        Object[] actualParams = {functionName}; 
        mLogger.writeDebugMessage("Trying to instantiate Group Function class " + theClass.getName());
        Constructor c = theClass.getConstructor(formalParamTypes);
        return (IGroupFunction) c.newInstance(actualParams);
    }
    
    private IDataFormula instantiateFormulaClass(Class theClass, String formulaName) throws Exception
    {
        Class[] formalParamTypes = {String.class}; 
        Object[] actualParams = {formulaName}; 
        mLogger.writeDebugMessage("Trying to instantiate Formula class " + theClass.getName());
        Constructor c = theClass.getConstructor(formalParamTypes);
        return (IDataFormula) c.newInstance(actualParams);
    }
    
    /**
     * The model class must declare a public constructor whose single parameter type is exactly
     * IModelManager.
     */
    private IModel instantiateModelClass(Class theClass) throws Exception
    {
        
        mLogger.writeDebugMessage("Trying to instantiate Model class " + theClass.getName());
        Class[] formalParamTypes = {IModelManager.class}; 
        Object[] actualParams = {this}; 
        Constructor c = theClass.getConstructor(formalParamTypes);
        return (IModel) c.newInstance(actualParams);
    }
    
    /**
     * The serializer class must declare a public constructor whose single parameter type is
     * exactly DefaultTableModel.
     */
    private ITableModel instantiateProtocolHelper(DefaultTableModel tmodel, Class protoclass) throws Exception
    {
        mLogger.writeDebugMessage("Trying to instantiate SERDES class " + protoclass.getName());
        Class[] formalParamTypes = {DefaultTableModel.class}; 
        Object[] actualParams = {tmodel}; 
        Constructor c = protoclass.getConstructor(formalParamTypes);
        return (ITableModel) c.newInstance(actualParams);
    }

    
    public void setLogger(ILogger logger)
    {
        mLogger = logger;
    }
    
    public ILogger getLogger()
    {
        // When no logger is set, a new logger whose methods do nothing is created on every call.
        if (mLogger == null)
        {
            return new ILogger()
            {
                
            	public void writeMessage(int priority, String message)
                {
                }

            	public void writeMessage(int priority, String message, String className, String methName)
                {
                    
                }
                
                public void writePerformanceMessage(String operationName)
                {
                }
                
                public void writeFatalMessage(String message)
                {
                }
                
                public void writeErrorMessage(String message)
                {
                }
                
                public void writeWarningMessage(String message)
                {
                }
                
                public void writeDebugMessage(String message)
                {
                }
                
                public void writeException(Throwable ex)
                {
                }
                
                public void writeObject(int priority, Object object)
                {
                }
                
                public void writeNECommunication(String message)
                {
                }
            };
        }
        else
        {
            return mLogger;
        }
    }
    
    /**
     * Both connectivity checks always return true.
     */
    public synchronized boolean validateConnectivity()
    {
        return true;
    }
    
    public boolean checkConnectivity()
    {
        return true;
    }
    
    public void addConnectionStatusListener(IConnectionStatusListener typeListener)
    {
        // Listeners are kept in registration order, and adding the same listener twice stores it
        // twice.
        mConnectionStatusListeners.add(typeListener);
    }
    public void removeConnectionStatusListener(IConnectionStatusListener typeListener)
    {
        // ArrayList.remove(Object) removes only the first matching entry.
        if(mConnectionStatusListeners != null)
            mConnectionStatusListeners.remove(typeListener);
    }
    public IUserAuthorizationManager getUserAuthorizationManager() throws ElementException
    {
        // A new object is returned on each call. It reports no tasks, lets every application
        // launch and never reports the root system user.
        return new IUserAuthorizationManager()
        {
            public IAuthorizationTask[] getAllUserTasks(String userName)
            {
                return new IAuthorizationTask[0];
            }
            
            public boolean isApplicationLaunchable(String userName, short appId)
            {
                return true;
            }
            
            public boolean isCurrentUserRootSystem()
            {
                return false;
            }
        };
    }
    /**
     * This class names no default serializer; getModelByName consults it only when a
     * DefaultTableModel's descriptor gives no serializer class.
     */
    protected String getDefaultProtocolHelperClassName()
    {
        return null;
    }
	public void setProperty(String propertyName, String propertyValue)
    {
        mProperties.put(propertyName, propertyValue);
    }
	public String getProperty(String propertyName)
    {
        return (String)mProperties.get(propertyName);
    }
    
    public IConnectionParams getConnectionParams()
    {
        return mConnectionParams;
    }
    /**
     * No agent connection is provided; the result is always null.
     */
    public IAgentConnection getAgentConnection(String agentName) throws ElementException
    {
        return null;
    }

	public IApplicationDescriptor[] getApplicationDescriptors(
			boolean getAll, boolean isNEScope) {
		IApplicationDescriptor[] newAppDescs = null;
		// The meta-model manager is asked first. The default manager is asked only if the result
		// is null, and it receives a one-element array holding this manager's connection
		// parameters.
		newAppDescs = mMetaModelManager.getApplicationDescriptors(getAll,isNEScope);
		if (newAppDescs == null) {
			IConnectionParams[] connParams = {getConnectionParams()};
			newAppDescs = mDefaultModelManager.getApplicationDescriptors(getAll, connParams);
		}
		return newAppDescs;
	}
    
    public IApplicationDescriptor getApplicationDescriptorByID(short appId)
    {
        // Lookup by ID and by name use the same fallback: meta-model manager first, then the
        // default manager with the connection parameters.
        IApplicationDescriptor ambAppDescriptor = mMetaModelManager.getApplicationDescriptorByID(appId);
        if (ambAppDescriptor == null)
        {
           ambAppDescriptor = mDefaultModelManager.getApplicationDescriptorByID(appId, getConnectionParams());
        }
        return ambAppDescriptor;
    }
    
    public IApplicationDescriptor getApplicationDescriptorsByName(String name) 
    {
        IApplicationDescriptor ambAppDescriptor = mMetaModelManager.getApplicationDescriptorsByName(name);
        if (ambAppDescriptor == null)
        {
           ambAppDescriptor = mDefaultModelManager.getApplicationDescriptorByName(name, getConnectionParams());
        }
        return ambAppDescriptor;
    }

    
}
