/*
 * Supplies models, data formulas and group functions for one network element and builds each
 * object the first time it is asked for. Each lookup first checks its own cache map. On a miss it
 * asks the meta model manager for a descriptor and builds the descriptor's class by reflection,
 * or, when there is no descriptor, asks the default model manager. A successful result is cached,
 * so later calls with the same name return the same object. The fallback manager, connection
 * params and credentials are set only by initialize, which must run before any lookup reaches a
 * fallback path.
 */
package com.cisco.hfr.mgbl.model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ModelManager implements INEModelManager,INEModelManager2
{
    public static final String CONNECTION_TYPE_MAIN = "MAIN";
    public static final String CONNECTION_TYPE_CONFIG = "CONFIG";
    
    /**
     * Set by every constructor call and by instance(), so the manager constructed most recently is
     * the one instance() returns.
     */
    protected static ModelManager mInstance = null;
    protected Hashtable mInitialProperties = null;
    /**
     * Keyed by model name. getModelByID turns the id into its decimal string, so id 7 and the name
     * "7" share one entry.
     */
    protected Hashtable mModels = null;
    /**
     * Holds only formulas that were built without error, so a failed name is looked up again on
     * the next call.
     */
    private HashMap mFormulaLookup = null;
    private HashMap mFunctionLookup = null;
    protected  String mNEName = null;
    protected String mUserName = null;
    protected String mPassword = null;
    protected ILogger mLogger = null;
    protected IDefaultModelManager mDefaultModelManager = null;
    /**
     * Listeners are kept in insertion order, and one listener may be added more than once.
     */
    protected ArrayList mConnectionStatusListeners = new ArrayList();
    protected NEMetaModelManager mMetaModelManager = null;
    /**
     * Free-form string settings set through setProperty, kept apart from mInitialProperties.
     */
    protected HashMap mProperties = new HashMap();
    protected IConnectionParams mConnectionParams = null;
    
     public ModelManager() throws ElementException
    {
        // The meta model manager gets this manager before it is initialized; its own initialize
        // call waits until initialize() runs.
        mMetaModelManager = new NEMetaModelManager(this);
        mModels = new Hashtable(10);
        mFormulaLookup = new HashMap();
        mFunctionLookup = new HashMap();
        mInstance = this;
        // mLogger is still null here, so getLogger returns a new no-op logger, which is stored
        // until setLogger replaces it.
        mLogger = getLogger();
    }

    public void initialize(IConnectionParams connParams, Hashtable initialProps, IDefaultModelManager defaultModelManager) throws ElementException
    {
        try
        {
            // Runs first, so if it throws, none of the fields below are set and mNEName in the log
            // message is still null.
            mMetaModelManager.initialize();
            mInitialProperties = initialProps;
            mConnectionParams = connParams;
            mNEName = connParams.getNetworkElementName();
            mUserName = connParams.getUserName();
            mPassword = connParams.getPassword();
            mDefaultModelManager = defaultModelManager;
        }
        catch (Exception ex)
        {
            mLogger.writeFatalMessage("Error initializing Model Manager for NE: " + mNEName);
            mLogger.writeException(ex);
            // Any failure, including a null connParams, becomes an ElementException with a fixed
            // message; the cause is only written to the logger.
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
     * Builds a manager only if none has been constructed yet. If the constructor throws, the error
     * is printed and null is returned.
     */
    public static final ModelManager instance()
    {
        if (mInstance == null)
        {
            try
            {
                mInstance = new ModelManager();
            }
            catch (Exception ex)
            {
                System.err.println("Error initializing Model Manager for NE: " + ex);
                ex.printStackTrace();
            }
        }
        return mInstance;
    }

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
    
    public IGroupFunction getGroupFunction(String pName) throws ElementException
    {
         // The debug message is written on every call, cached or not, after the cache read.
         IGroupFunction function = (IGroupFunction)mFunctionLookup.get(pName);
         mLogger.writeDebugMessage("ModelManager.getGroupFunction( "+pName+" )");
        if (function == null)
        {
            try
            {
                Class functionClass = null;
                ILaunchableDescriptor descriptor = mMetaModelManager.getFunctionDescriptor(pName);
                // No descriptor means the function is not in the meta model, so the default
                // manager must supply it or the lookup fails. For example, a first call for "X"
                // with no descriptor takes the default manager's function, caches it, and a second
                // call returns it from the cache without asking again.
                if (descriptor == null)
                {
                    function = mDefaultModelManager.getGroupFunction(pName);
                    if (function == null)
                    {
                        throw new Exception("Function " + pName + " is not global and its descriptor is not found ");
                    }
                }
                else
                {
                    functionClass = descriptor.getLaunchableClass();
                    if (functionClass == null)
                    {
                        throw new ClassNotFoundException("No class found for function " + pName);
                    }
                    // The function class needs a public constructor that takes a single String;
                    // the looked-up name is passed to it.
                    function = instantiateGroupFunctionClass(functionClass, pName);
                }
                // Reached only on success, so exceptions leave no null entry in the cache.
                mFunctionLookup.put(pName, function);
            }
            catch (final Throwable ex)
            {
                mLogger.writeException(ex);
                throw new ElementException("Error retrieve function " + pName)
                {
                    public Throwable getRealException()
                    {
                        return ex;
                    }
                };

            }
        }
        return function;    }

    public IDataFormula getFormula(String pName) throws ElementException
    {
        // Works the same way as getGroupFunction, but uses the formula descriptor, the formula
        // cache and the default manager's getFormula.
        IDataFormula formula = (IDataFormula)mFormulaLookup.get(pName);
        mLogger.writeDebugMessage("ModelManager.getFormula( "+pName+" )");
        if (formula == null)
        {
            try
            {
                Class formulaClass = null;
                ILaunchableDescriptor descriptor = mMetaModelManager.getFormulaDescriptor(pName);
                if (descriptor == null)
                {
                    formula = mDefaultModelManager.getFormula(pName);
                    if (formula == null)
                    {
                        throw new Exception("Formula " + pName + " is not found ");
                    }
                }
                else
                {
                    formulaClass = descriptor.getLaunchableClass();
                    if (formulaClass == null)
                    {
                        throw new ClassNotFoundException("No class found for formula " + pName);
                    }
                    // Formula classes need a public constructor that takes a single String and
                    // receive the formula name.
                    formula = instantiateFormulaClass(formulaClass, pName);
                }
                mFormulaLookup.put(pName, formula);
            }
            catch (final Throwable ex)
            {
                mLogger.writeException(ex);
                throw new ElementException("Error retrieve formula " + pName)
                {
                    public Throwable getRealException()
                    {
                        return ex;
                    }
                };

            }
        }
        return formula;
    }
    
    public IModel getModelByName(String pName) throws ModelNotSupportedException
    {
        IModel model = (IModel)mModels.get(pName);
        mLogger.writeDebugMessage("ModelManager.getModelByName( "+pName+" )");
        // A cache hit returns at once, so a model is built at most once per name unless building
        // throws.
        if (model != null)
        {
            return model;
        }
        Class modelClass = null;
        try
        {
             IModelDescriptor descriptor = mMetaModelManager.getModelDescriptorByName(pName);
            if (descriptor != null)
            {
                modelClass = descriptor.getModelClass();
            }
            // modelClass is null either when there is no descriptor or when the descriptor names
            // no class; in both cases the default manager is asked, with this manager's connection
            // params.
            if (modelClass == null)
            {
                model = mDefaultModelManager.getModelByName(pName, getConnectionParams());
                if (model == null)
                {
                    throw new ClassNotFoundException("No class could be located for model " + pName);
                }
            }

            // Still null only when the descriptor supplied a class, so descriptor is non-null in
            // this block.
            if (model == null)
            {
                model = instantiateModelClass(modelClass);
                // Table models must get a protocol helper before they are cached. It comes from
                // the descriptor's serializer class, or else from the class named by
                // getDefaultProtocolHelperClassName, loaded through the model's own class loader.
                if (model instanceof DefaultTableModel)
                {
                    Class serializerClass = descriptor.getModelSerializer();
                    if (serializerClass == null)
                    {
                        // This class returns null here, so a subclass has to supply a class name
                        // for table models whose descriptor has no serializer.
                        String defaultSerializerClassName = getDefaultProtocolHelperClassName();
                        serializerClass = model.getClass().getClassLoader().loadClass(defaultSerializerClassName);
                        if (serializerClass == null)
                        {
                            throw new ClassNotFoundException("No SERDES class could be located for model " + pName);
                        }
                    }
                    // The serializer class needs a public constructor that takes a
                    // DefaultTableModel; the model is passed in, and the result becomes its
                    // helper.
                    ITableModel protocolHelper = instantiateProtocolHelper((DefaultTableModel)model, serializerClass);
                    mLogger.writeDebugMessage("ModelManager: instantiated serialization class " + protocolHelper);
                    ((DefaultTableModel)model).setProtocolHelper(protocolHelper);
                }
            }
            // Cached only after the helper is attached, so a model whose helper failed to build is
            // never served from the cache.
            mModels.put(pName, model);
        }
        catch (ModelNotSupportedException e)
        {
            throw e;
        }
        catch (ClassNotFoundException e)
        {
            getLogger().writeErrorMessage("Model Class : " + modelClass +
                    " not found for Model " + pName);
            throw new ModelNotSupportedException(pName, e);
        }
        catch (Exception e)
        {
            System.err.println("Unexpected exception: " + e);
            e.printStackTrace();
            throw new ModelNotSupportedException(pName, e);
        }
        catch (Throwable e)
        {
            System.err.println("Unexpected exception: " + e);
            e.printStackTrace();
            throw new ModelNotSupportedException(pName, null);
        }
        return model;
    }
    
    public IModel getModelByID(short id) throws ModelNotSupportedException
    {
        // For example, id 12 becomes the name "12", which then follows the same lookup and cache
        // as getModelByName.
        return getModelByName((new Short(id)).toString());
    }
    
    public void destroy()
    {
    }
    
    public IMetaModelManager getMetaModelManager()
    {
        return mMetaModelManager;
    }
    
    /**
     * Each function instance receives the name it was looked up under; getConstructor finds only
     * public constructors.
     */
    private IGroupFunction instantiateGroupFunctionClass(Class pFunctionClass, String pFunctionName) throws Exception
    {
        mLogger.writeDebugMessage("Trying to instantiate Group Function class " + pFunctionClass.getName());
        Class[] contructorParamTypes = { String.class };
        Object[] contructorParamValues = { pFunctionName };
        Constructor classConstructor = pFunctionClass.getConstructor(contructorParamTypes);
        IGroupFunction function = (IGroupFunction) classConstructor.newInstance(contructorParamValues);
        return function;
    }
    private IDataFormula instantiateFormulaClass(Class pFormulaClass, String pFormulaName) throws Exception
    {
        mLogger.writeDebugMessage("Trying to instantiate Formula class " + pFormulaClass.getName());
        Class[] contructorParamTypes = { String.class };
        Object[] contructorParamValues = { pFormulaName };
        Constructor classConstructor = pFormulaClass.getConstructor(contructorParamTypes);
        IDataFormula formula = (IDataFormula) classConstructor.newInstance(contructorParamValues);
        return formula;
    }
    private IModel instantiateModelClass(Class pModelClass) throws Exception
    {
        mLogger.writeDebugMessage("Trying to instantiate Model class " + pModelClass.getName());
        // Model classes need a public constructor that takes an IModelManager, and this manager is
        // passed to it.
        Class[] contructorParamTypes = { IModelManager.class };
        java.lang.reflect.Constructor classContructor = pModelClass.getConstructor(contructorParamTypes);
        Object[] contructorParamValues = { this };
        IModel model = (IModel) classContructor.newInstance(contructorParamValues);
        return model;
    }
    private ITableModel instantiateProtocolHelper(DefaultTableModel pTableModel, Class pSerializerClass) throws Exception
    {
        mLogger.writeDebugMessage("Trying to instantiate SERDES class " + pSerializerClass.getName());
        Class[] contructorParamTypes = { DefaultTableModel.class };
        java.lang.reflect.Constructor classContructor = pSerializerClass.getConstructor(contructorParamTypes);
        Object[] contructorParamValues = { pTableModel };
        ITableModel serializer = (ITableModel) classContructor.newInstance(contructorParamValues);
        return serializer;
    }
    
    public void setLogger(ILogger logger)
    {
        mLogger = logger;
    }
    public ILogger getLogger()
    {
        // Until a logger is set, each call returns a fresh logger that discards everything.
        // Because the constructor stores one, mLogger stays non-null unless setLogger(null) is
        // called.
        if (mLogger == null)
        {
            return new ILogger()
            {
                public void writeMessage(int a, String b)
                {
                }
                public void writeMessage(int a, String b, String c, String d)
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
                public void writePerformanceMessage(String message)
                {
                }
                public void writeException(Throwable th)
                {
                }
                public void writeObject(int level, Object object)
                {
                }
                public void writeNECommunication( String message )
                {
                }
            };
        }
        return mLogger;
    }
    
    /**
     * Both connectivity checks report success without contacting anything in this class.
     */
    public synchronized boolean validateConnectivity()
    {
        return true;
    }
    public boolean checkConnectivity()
    {
        return true;
    }
    public void addConnectionStatusListener(IConnectionStatusListener listener)
    {
        mConnectionStatusListeners.add(listener);
    }
    public void removeConnectionStatusListener(IConnectionStatusListener listener)
    {
        // remove drops only the first matching entry, so a listener added twice stays registered
        // once.
        if (mConnectionStatusListeners != null)
        {
            mConnectionStatusListeners.remove(listener);
        }
    }
    public IUserAuthorizationManager getUserAuthorizationManager() throws ElementException
    {
        IUserAuthorizationManager impl = null;
        // A new permissive manager is built on every call: every application is launchable, the
        // user is never root, and there are no tasks.
        impl = new IUserAuthorizationManager()
        {
            public boolean isApplicationLaunchable(String userID, short applicationID)
            {
                return true;
            }
            public boolean isCurrentUserRootSystem()
            {
                return false;
            }
            public IAuthorizationTask[] getAllUserTasks(String userID)
            {
                return new IAuthorizationTask[0];
            }
        };
        return impl;
    }
    
    protected String getDefaultProtocolHelperClassName()
    {
        return null;
    }
    public void setProperty(String property, String val)
    {
        // A repeated property name overwrites the earlier value.
        mProperties.put(property, val);
    }
    public String getProperty(String property)
    {
        // Returns null for a name that was never set.
        return (String)mProperties.get(property);
    }
    
    public IConnectionParams getConnectionParams()
    {
        return mConnectionParams;
    }
    public IAgentConnection getAgentConnection(String connType) throws ElementException
    {
        // Returns null for every connection type in this class, including CONNECTION_TYPE_MAIN and
        // CONNECTION_TYPE_CONFIG.
        return null;
    }
    
    public  IApplicationDescriptor[] getApplicationDescriptors(boolean authenticate, boolean launchable)
    {
        // The meta model manager is asked first. Only a null result, not an empty array, falls
        // back to the default manager, which is given a one-element array holding this manager's
        // connection params.
        IApplicationDescriptor[] result = mMetaModelManager.getApplicationDescriptors(authenticate, launchable);
        if (result == null)
        {
            result =mDefaultModelManager.getApplicationDescriptors(authenticate, new IConnectionParams[]{getConnectionParams()});
        }
        return result;
    }

    public IApplicationDescriptor getApplicationDescriptorByID(short applicationID)
    {
        // A null from the meta model manager falls back to the default manager's lookup, scoped by
        // this manager's connection params.
        IApplicationDescriptor result = mMetaModelManager.getApplicationDescriptorByID(applicationID);
        if (result == null)
        {
            result = mDefaultModelManager.getApplicationDescriptorByID(applicationID, getConnectionParams());
        } 
        return result;
    }

    public IApplicationDescriptor getApplicationDescriptorsByName(String name)
    {
        // The name lookup falls back the same way; note that the default manager's method is named
        // getApplicationDescriptorByName.
        IApplicationDescriptor result = mMetaModelManager.getApplicationDescriptorsByName(name);
        if (result == null)
        {
            result = mDefaultModelManager.getApplicationDescriptorByName(name, getConnectionParams());
        }         
        return result;
    }
}
