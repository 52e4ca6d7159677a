/*
 * Loads and caches model objects, grouped first by connection type and then by model name. It also
 * builds applications, group functions and formulas from the class descriptors that a
 * MetaModelManager looks up. One shared instance is kept in a static field: the constructor sets
 * it, instance() returns it and destroy() clears it. Models are created once per connection type
 * and name through reflection and reused afterwards. Group functions, formulas and applications
 * are built anew on each call.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;

public class DefaultModelManager implements IDefaultModelManager {

    /**
     * Shared instance; the public constructor assigns it, so every construction replaces the
     * object that instance() returns.
     */
    protected static DefaultModelManager mInstance = null;
    /**
     * Two-level cache: a connection type (an Integer, or null when no connection parameters were
     * given) maps to a HashMap from model name to IModel.
     */
    protected HashMap mModels = null;
    protected MetaModelManager mMetaModelManager = null;
    /**
     * Set once in the constructor from getLogger(); since it is still null at that moment, it
     * receives the no-op logger that getLogger() creates.
     */
    protected ILogger mLogger = null;

    /**
     * The MetaModelManager is initialized before the cache exists; an ElementException from it
     * propagates before mInstance is assigned, so the shared instance stays as it was.
     */
    public DefaultModelManager() throws ElementException {
        mMetaModelManager = new MetaModelManager(this);
        mMetaModelManager.initialize();
        mModels = new HashMap();

        mInstance = this;
        mLogger = getLogger();
    }

    /**
     * Runs the MetaModelManager's initialize again; any exception is logged and rethrown as an
     * ElementException, so callers see only that type.
     */
    public void initialize() throws ElementException {
        try {
            mMetaModelManager.initialize();
        } catch (Exception e) {
            mLogger.writeFatalMessage("Error initializing Default Model Manager");
            mLogger.writeException(e);
            throw new ElementException("Error trying to connect to initialize") {};
        }
    }

    /**
     * Creates the shared manager on first use; if construction throws, the error goes to standard
     * error, null is returned, and the next call tries again.
     */
    public static final DefaultModelManager instance() {
        if(null == mInstance) {
            try {
                mInstance = new DefaultModelManager();
                // instantiate new instance of "DefaultModelManager"
            } catch(Exception e) {
                System.err.println("Error initializing DefaultModelManager : " + e);
                e.printStackTrace();
            }
        }
        return mInstance;
    }

    /**
     * Returns the cached model for this name and connection type, or loads it: the
     * MetaModelManager's descriptor supplies the class, which is instantiated and cached. For
     * example, two calls for "X" with connection type 3 build the model once and then return the
     * same object. Load failures are logged or printed and the method returns null instead of
     * throwing.
     */
    public IModel getModelByName(String modelName, IConnectionParams connParams) throws ElementException {

        IModel model = null;
        Class modelClass;
        IModelDescriptor mDesc;
        // With null connParams the key stays null, which HashMap accepts, so all such models share
        // one group.
        Integer connType = null;
        if (connParams != null) {
            connType = new Integer(connParams.getConnectionType());
        }
        //First try to retrieve the model from the hashmap
        HashMap connModels = (HashMap)mModels.get (connType);
        // A missing group means no model has been loaded yet for this connection type.
        if (connModels != null) {
            model = (IModel) connModels.get(modelName);
        }
        if (model != null) {
            return model;
        }
        //The model is't in the hashmap, then it's not loaded, we have to load it
        try {
            mDesc = mMetaModelManager.getModelDescriptorByName(modelName, connParams);
            modelClass = null;
            if (mDesc != null) {
                modelClass = mDesc.getModelClass();
            }
            if (modelClass != null) {
                //now it's time to instantiate the model object
                model = instantiateModelClass (modelClass);
                // The first model for a connection type creates its name map; putting the group
                // back into mModels when it already existed just replaces it with itself.
                if (connModels == null) {
                    connModels = new HashMap();
                }
                connModels.put (modelName, model);
                mModels.put (connType, connModels);
            } else {
                // A missing descriptor and a descriptor without a class both end up in the
                // ClassNotFoundException handler below.
                throw new ClassNotFoundException ("No class could be located for model " + modelName);
            }
        } catch (ClassNotFoundException cnfe) {
            // Nothing is cached on failure, so a later call retries the load.
            getLogger().writeErrorMessage("Model Class not found for Model " + modelName);
        } catch (Exception e) {
            System.err.println("Unexpected exception: " + e);
            e.printStackTrace();
        } catch (Throwable e) {
			System.err.println("Unexpected exception: " + e);
			e.printStackTrace();
		}
        return model;
    }

    /**
     * Needs a public constructor taking one String, which receives the function name; reflection
     * errors propagate to getGroupFunction.
     */
    private IGroupFunction instantiateGroupFunctionClass (Class mClass, String functionName) throws Exception {

        IGroupFunction retValue;
        mLogger.writeDebugMessage ("Trying to instantiate Group Function class " + mClass.getName());
        Class[] modelParms = { String.class };
        Object[] modelObjs = { functionName };
        Constructor  modelConstruct = mClass.getConstructor (modelParms);
        retValue = (IGroupFunction) modelConstruct.newInstance (modelObjs);
        return retValue;
    }

    /**
     * Same reflective pattern as for group functions: a public String constructor receiving the
     * formula name.
     */
    private IDataFormula instantiateFormulaClass (Class mClass, String formulaName) throws Exception {

        IDataFormula retValue;
        mLogger.writeDebugMessage ("Trying to instantiate Formula class " + mClass.getName());
        Class[] modelParms = { String.class };
        Object[] modelObjs = { formulaName };
        Constructor  modelConstruct = mClass.getConstructor (modelParms);
        retValue = (IDataFormula) modelConstruct.newInstance (modelObjs);
        return retValue;
    }
	
	
    /**
     * Requires a public constructor with a single IModelManager parameter; it is invoked with null
     * rather than with this manager.
     */
    private IModel instantiateModelClass (Class mClass) throws Exception {

        IModel retValue;
        mLogger.writeDebugMessage ("Trying to instantiate Model class " + mClass.getName());
        Class[] modelParms = { IModelManager.class };
        Object[] modelObjs = { null };
        Constructor  modelConstruct = mClass.getConstructor (modelParms);
        retValue = (IModel) modelConstruct.newInstance (modelObjs);
        return retValue;
    }
    /**
     * Returns the stored logger or, while that is null, a new logger whose methods all do nothing,
     * so callers never get null.
     */
    public ILogger getLogger() {

        if (mLogger == null)
        {
            return new ILogger() {
                public void writeMessage(int messageType, String message) { }
                public void writeMessage(int messageType, String message, String hostname, String description) { }
                public void writePerformanceMessage(String message) { }
                public void writeFatalMessage(String message) { }
                public void writeErrorMessage(String message) { }
                public void writeWarningMessage(String message) { }
                public void writeDebugMessage(String message) { }
                public void writeException(Throwable ex) { }
                public void writeObject(int messageType, Object obj) { }
                public void writeNECommunication(String message) { }
            };
        }
        return mLogger;
    }


    /**
     * This and the next three methods pass their arguments straight to the MetaModelManager and
     * return its result.
     */
    public IApplicationDescriptor[] getApplicationDescriptors(boolean includeDefault, IConnectionParams[] connParams)
    {
        return mMetaModelManager.getApplicationDescriptors(includeDefault, connParams);
    }

    public IApplicationDescriptor getApplicationDescriptorByID(short id, IConnectionParams connParams) {
        return mMetaModelManager.getApplicationDescriptorByID(id, connParams);
    }

    public IApplicationDescriptor getApplicationDescriptorByName(String name, IConnectionParams connParams) {
        return mMetaModelManager.getApplicationDescriptorByName(name, connParams);
    }

    public IApplicationDescriptor [] getAllApplicationDescriptors()
    {
        return mMetaModelManager.getAllApplicationDescriptors();
    }

    /**
     * Builds a new application from its descriptor and initializes it with the given context; any
     * exception is logged and null is returned, so callers must check the result.
     */
    public IApplication instantiateApplication (IApplicationDescriptor appDescriptor, IApplicationContext context)
    {
        IApplication application = null;
        Class appClass = null;
        try {
            appClass = appDescriptor.getApplicationClass();
            String fullClassName = appClass.getName();
            // Reload the class through this class's own loader
            appClass = this.getClass().getClassLoader().loadClass(fullClassName);
            // newInstance needs an accessible no-argument constructor, and a class that does not
            // implement IApplication fails the cast into the catch block.
            application = (IApplication)appClass.newInstance();
            application.initialize(context);
        }
        catch (Exception e)
        {
            application = null;
            // appClass is still null here if the descriptor supplied no class, and the message
            // then shows "null".
            mLogger.writeDebugMessage("Unable to instantiate " + appClass);
            mLogger.writeException(e);
        }
        return application;
    }

    /**
     * Creates a new group function object on every call, from the descriptor the MetaModelManager
     * finds for the name; nothing is cached.
     */
    public IGroupFunction getGroupFunction(String funcName) throws ElementException {
        IGroupFunction tmpGroupFunc = null;
        try {
            mLogger.writeDebugMessage("DefaultModelManager.getGroupFunction( " + funcName + " )");
            Class functionClass = null;
            ILaunchableDescriptor mFuncDesc = mMetaModelManager.getFunctionDescriptor(funcName);
            mLogger.writeDebugMessage("<1 getGroupFunction( " + funcName + " )");
            // A missing descriptor is an error here; the message text calls such functions not
            // global.
            if (mFuncDesc == null) {
                String error = "Function " + funcName + " is not global and its descriptor is not found ";
                mLogger.writeErrorMessage(error);
                throw new Exception(error);
            }
            functionClass = mFuncDesc.getLaunchableClass();
            if (functionClass == null) {
                String error = "No class found for function " + funcName;
                mLogger.writeErrorMessage(error);
                throw new ClassNotFoundException(error);
            }
            //now it's time to instantiate the function object
            tmpGroupFunc = instantiateGroupFunctionClass(functionClass, funcName);
        } catch (Throwable throwable) {
            // Every failure, including the two checked cases above and reflection errors, is
            // logged and wrapped in an ElementException whose getRealException returns the
            // original throwable.
            mLogger.writeErrorMessage("Error retrieving function " + funcName);
            mLogger.writeException(throwable);
            throw new ElementException("Error retrieve function " + funcName) {
                public Throwable getRealException() {
                    return throwable;
                }
            };
        }
        return tmpGroupFunc;
    }

    /**
     * This method returns the Formula that matches the name passed as a parameter to it.
     *
     * @param formulaName String - the name of the formula.
     *
     * @return IDataFormula - the Formula that was found.
     * @throws ElementException
     */
    public IDataFormula getFormula(String formulaName) throws ElementException {
        IDataFormula tmpFormula = null;
        try {
            mLogger.writeDebugMessage("ModelManager.getFormula( " + formulaName + " )");

            Class formulaClass = null;
            // Same lookup as in getGroupFunction but through the formula descriptors; here the two
            // failure cases are logged only by the catch block below.
            ILaunchableDescriptor mFormulaDesc = mMetaModelManager.getFormulaDescriptor(formulaName);
            if (mFormulaDesc == null) {
                throw new Exception("Formula " + formulaName + " is not found ");
            }
            formulaClass = mFormulaDesc.getLaunchableClass();
            if (formulaClass == null) {
                throw new ClassNotFoundException("No class found for formula " + formulaName);
            }
            //now it's time to instantiate the formula object
            tmpFormula = instantiateFormulaClass (formulaClass, formulaName);
        } catch (Throwable throwable) {
            mLogger.writeErrorMessage("Error retrieving formula " + formulaName);
            mLogger.writeException(throwable);
            throw new ElementException("Error retrieve formula " + formulaName) {
                public Throwable getRealException() {
                    return throwable;
                }
            };
        }

        // Non-null here, since every failure path throws.
        return tmpFormula;
    }


    /**
     * Shuts the manager down: clears the shared instance so that instance() builds a new one,
     * destroys every cached model, then destroys the MetaModelManager.
     */
    public void destroy()
    {
        mInstance = null;
        if (mModels != null) {
            mLogger.writeDebugMessage ("Closing Models");
            for (Iterator i = mModels.keySet().iterator(); i.hasNext();)
            {
                // The try covers one connection-type group at a time, so an exception from one
                // model's destroy skips the rest of that group but not the other groups.
                try
                {
                    Object key = i.next();
                    HashMap connModels = (HashMap) mModels.get (key);
                    if (connModels != null) {

                        getLogger().writeDebugMessage ("Destroying Models for conn type : " + key);

                        for (Iterator j = connModels.keySet().iterator(); j.hasNext();) {
                            String modelName = (String) j.next();
                            IModel tmpModel = (IModel) connModels.get (modelName);
                            if (tmpModel != null) {
                                getLogger().writeDebugMessage ("Closing Model: " + modelName);
                                tmpModel.destroy();
                            }

                        }
                        // Each inner map is emptied on its own, dropping its model references
                        // before mModels itself is cleared.
                        connModels.clear();
                    }
                }
                catch (Exception e)
                {
                    mLogger.writeErrorMessage("Error while destroying models");
                    mLogger.writeException(e);
                }
            }
            mModels.clear();
            mModels = null;
        }

        // The MetaModelManager is destroyed last, after the models built from its descriptors have
        // been closed.
        if (mMetaModelManager != null) {
            mMetaModelManager.destroy();
        }
    }
}
