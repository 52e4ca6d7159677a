package com.cisco.hfr.mgbl.controller;

import com.cisco.hfr.cwi.installer.CWICustomClassLoader;
import com.cisco.hfr.cwi.installer.INEVersion;
import com.cisco.hfr.mgbl.model.ConnectionNotAllowedException;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IDefaultModelManager;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.ObjectAddNotifier;
import com.cisco.hfr.mgbl.model.ObjectDeleteNotifier;
import com.cisco.hfr.mgbl.ui.IElementUIManager;
import com.cisco.hfr.mgbl.ui.IUIManager;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.LoggerImpl;

import de.welvalor.jta.ICliSession;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;

/**
 * This is a singleton class and all other modules can get a reference/instance
 * of this class using ObjectManager.instance(). This will store all
 * the ModelManager references (both Default and associated with NE) in a
 * Hashtable and UIManager reference in another Hashtable. It also stores the  
 * class loaders used to load the context specific classes, in a Hashtable.
 */
public class ObjectManager
{
	
	private static final String NE_JAR = "NE_JAR";
	public static final String PROXY_UI_MANAGER_CLASS = "com.cisco.hfr.mgbl.ui.ElementUIManager";
	// Singleton instance
	private static ObjectManager mInstance = null;

	private static DesktopLogger mLogger = new DesktopLogger("ObjectManager");
	
	// This stores all the ModelManager references i.e. Key = name of the NE & Value = Reference to the corresponding ModelManager
	private Hashtable mModelManagers = new Hashtable();

	// This stores the versions of all the NEs loaded in the client, indexed by the NE name 
	private HashMap mLoadedNEVersions = new HashMap();

	// This stores all the ui manager references i.e. Key = name of the NE & Value = Reference to the corresponding ui manager
	private Hashtable mUIManagers = new Hashtable();

	// This stores all the class loaders used to load the classes in a particular context 
	private Hashtable mClassLoaders = new Hashtable();
	
	private String MODEL_MANAGER_CLASS = null;
	public String DEF_MODEL_MANAGER = "DefaultModelManager";
	private String DEF_MODEL_MANAGER_CLASS = "com.cisco.hfr.mgbl.model.DefaultModelManager";
	
	private ObjectAddNotifier mAddNENotifier = new ObjectAddNotifier();
	private ObjectDeleteNotifier mRemoveNENotifier = new ObjectDeleteNotifier();
	
	/**
	 * Constructor.
	 */
	private ObjectManager()
	{
		//Get the name of the model manager class, falling back to the CWI one. 
		MODEL_MANAGER_CLASS = System.getProperty("MODEL_MANAGER_CLASS");
		// The model manager class can be chosen with the MODEL_MANAGER_CLASS system property; when
		// it is not set, the CWI model manager, which the NE models cast to, is used.
		if(MODEL_MANAGER_CLASS == null)
		{
			MODEL_MANAGER_CLASS = "com.cisco.hfr.mgbl.model.cwi.CWIModelManager";
		}		
		mLogger.writeDebugMessage("The loaded model manager class is " + MODEL_MANAGER_CLASS);
		
		// A failure here is only logged. The singleton is still created, and
		// getDefaultModelManager then returns null.
		try
		{
			initializeDefaultModelManager(DEF_MODEL_MANAGER);
		}
		catch (Exception e)
		{
			mLogger.writeException(e);
		}
	}
	 
	/**
	 * This method is used to initialize the default modal manager (Generic modal manager).
	 * @param defaultModalManagerName
	 * @return
	 * @throws Exception
	 */
	private synchronized IDefaultModelManager initializeDefaultModelManager(String defaultModalManagerName) throws Exception
	{
		// The default manager is stored in the same map as the NE managers, under the
		// DEF_MODEL_MANAGER key. getLoadedNENames skips that key.
		IDefaultModelManager defaultModelManager = 
				(IDefaultModelManager)mModelManagers.get(defaultModalManagerName);
		if(defaultModelManager == null)
		{	
			try
			{
				// Since default modal manager is always loaded at first time it must be from application jar.So just load the class with current class loader.
				defaultModelManager = (IDefaultModelManager) getClass().getClassLoader().loadClass(DEF_MODEL_MANAGER_CLASS).newInstance();
				// initialize runs before put, so if it throws, nothing is registered and a later
				// call tries again.
				defaultModelManager.initialize();
				mModelManagers.put(defaultModalManagerName, defaultModelManager);
			}
			catch (Exception e)
			{
				throw e;
			}
		}
		return defaultModelManager;
	}
	
	/**
	 * This method will be called by the connection factory to notify the object manager
	 * to create a new ModelManager and UIManager for the NE name provided in the IConnectionParams reference.
	 * Also it will create and store a new ClassLoader used to load the context specific classes.
	 * @param connectionParams
	 * @return IModelManager (The newly created ModelManager object)
	 * @throws Exception 
	 */
	public synchronized IModelManager initializeNetworkElement(IConnectionParams connectionParams, String jarPath, INEVersion neVersion, ICliSession session) throws Exception
	{
		String neName = connectionParams.getNetworkElementName();	
		// Only one model manager may exist per NE name. A second connection is rejected below
		// until removeNetworkElement has run.
		if((IModelManager)mModelManagers.get(neName)==null)
		{
			try
			{
				//Getting the current Class Loader.
				ClassLoader customClassLoader = getClass().getClassLoader();
				// If the NE class loader cannot be created, the application's loader loads the NE
				// classes and nothing is stored in mClassLoaders.
				try
				{
					// The parent is the loader that defined IModelManager. The casts below succeed
					// only if the loaded classes resolve that interface to the same Class.
					ClassLoader parentClassLoader = IModelManager.class.getClassLoader();
					customClassLoader = new CWICustomClassLoader(jarPath, parentClassLoader);
					//Storing the NE class loader for future reference.
					mClassLoaders.put(neName, customClassLoader);
				}
				catch (Exception exception) 
				{
					//Fall back to the application's class loader.
				}
	
				IModelManager modelManager = (IModelManager) customClassLoader.loadClass(MODEL_MANAGER_CLASS).newInstance();
				((INEModelManager)modelManager).setLogger(LoggerImpl.instance());
				IDefaultModelManager defaultModelMgr = (IDefaultModelManager)mModelManagers.get(DEF_MODEL_MANAGER);
				Hashtable initParams = new Hashtable();
				initParams.put("InitialCLISession", session);	

				// The manager is registered only after initialize returns, so an exception leaves
				// no model manager under neName.
				modelManager.initialize(connectionParams, initParams, defaultModelMgr);
				//Registering the new model Manager in hash table.
				mModelManagers.put(neName, modelManager);
				
				// An empty parameter type array selects the public no-argument constructor.
				Class[] aTypes = new Class[0];
				
				//Adding the loaded NE version
				synchronized (mLoadedNEVersions) {
					mLoadedNEVersions.put(neName, neVersion);
				}
				
				//Initializing the new UI Manager class through the NE class loader and storing its reference 
				IElementUIManager uiManager = (IElementUIManager) customClassLoader.loadClass(PROXY_UI_MANAGER_CLASS).getConstructor(aTypes).newInstance();
				mUIManagers.put(neName, uiManager);
				
				//notify observers of new NE addition
				mAddNENotifier.notifyObservers(neName);
				
				return modelManager;
			}
			catch (Exception e)
			{	
				throw e;
			}
		}
		else
		{
			mLogger.writeErrorMessage("Multiple connections to same NE not allowed");
			throw new ConnectionNotAllowedException("Multiple connections to same NE not allowed.\n" +
					"Please Logout from the existing NE session, \n" +
					"before making a new connection.");
		}	
	}
	
	/**
	 * This method enables access to the current instance of ObjectManager
	 * 
	 * @return
	 */
	public static final synchronized ObjectManager instance()
	{
		// The instance is created lazily. After destroy clears it, the next call builds a new
		// ObjectManager and a new default model manager.
		if (mInstance == null)
			mInstance = new ObjectManager();

		return mInstance;
	}

	/**
	 * This method returns the ModelManager associated with the name passed as parameter. 
	 * @param sessionKey
	 * @return
	 * @throws Exception
	 */
	public IModelManager getModelManager(String sessionKey) throws Exception
	{
		return (IModelManager)mModelManagers.get(sessionKey);
	}
	
	/**
	 * This method destroys all the model managers and clears out the various collections
	 */
	public void destroy()
	{
		if(mModelManagers != null)
		{
			// The default manager is destroyed through IDefaultModelManager and NE managers
			// through INEModelManager. A failure is logged and the loop moves on to the next key.
			Iterator iterator = mModelManagers.keySet().iterator();
			while(iterator.hasNext())
			{
				try{
					String key = (String)iterator.next();
					if(key.equals(DEF_MODEL_MANAGER)){
						((IDefaultModelManager)mModelManagers.get(key)).destroy();	
					}else{
						((INEModelManager)mModelManagers.get(key)).destroy();
					}
				}
				catch(Exception ex)
				{
					mLogger.writeErrorMessage("Exception destroying a ModelManager");
					mLogger.writeException(ex);
				}
			}
		}
		// After this point the instance must not be used, because its maps are null; callers must
		// fetch a new one through instance().
		mModelManagers = null;
		
		if(mLoadedNEVersions != null) {
			mLoadedNEVersions.clear();
			mLoadedNEVersions = null;
		}
		mInstance = null;
	}
	
	/**
	 * A null neName loads through the default manager's loader. Otherwise the NE's model manager
	 * loader is used, which is the CWICustomClassLoader when that could be created.
	 */
	public Class loadClass(String neName, String className) throws Exception
	{
		Object modelManager = null;
		if(neName != null)
		{
			modelManager = getModelManager(neName);
			if(modelManager == null)
			{
				throw new Exception("Failed to load the class " + className + " for NE " + neName);
			}
		}
		else
		{
			modelManager = getDefaultModelManager();
			if(modelManager == null)
			{
				throw new Exception("Failed to load the class " + className + " for NE " + neName);
			}
		}
		
		// Load through the class loader of the matching model manager
		return modelManager.getClass().getClassLoader().loadClass(className);
	}

	/**
	 * This method returns the mLoadedNEVersions 
	 * @return
	 */
	public final HashMap getLoadedNEVersions()
	{
		// This returns the live map, not a copy.
		return mLoadedNEVersions;
	}
	
	/**
	 * This method returns an array of NE names for which ModelManager instances are created 
	 * @return
	 */
	public String[] getLoadedNENames()
	{
		// Returns null rather than an empty array when only the default manager is present or when
		// the default manager is missing. For example, keys {DefaultModelManager, NE1, NE2} give
		// an array of 2.
		String[] neNames = (String[])mModelManagers.keySet().toArray(new String[0]);
		String[] loadedNeNames = null;
		mLogger.writeDebugMessage("Number of ModelManagers: " + neNames.length);
		if((neNames.length > 1) && (mModelManagers.containsKey(DEF_MODEL_MANAGER)) )
		{
			loadedNeNames = new String[neNames.length-1];
		}
		else
		{
			mLogger.writeDebugMessage("No defaultModelManager found or no NE loaded");
			return null;
		}
		int index = 0;
		for(int i=0;i < neNames.length; i++)
		{
			if(neNames[i].equals(DEF_MODEL_MANAGER))
			{
				continue;
			}
			loadedNeNames[index++] = neNames[i];
		}
		return loadedNeNames;
	}


	
	/**
	 * This method returns the DefaultModelManager reference
	 * @return
	 */
	public IDefaultModelManager getDefaultModelManager() {
		return (IDefaultModelManager)mModelManagers.get(DEF_MODEL_MANAGER);
	}
	/**
	 * This method will delete an NE from the context. It destroys the NE's model manager
	 * and removes its class loader, version and element UI manager.
	 */
	public void removeNetworkElement(String neName) throws Exception{
		// neName must be registered. Otherwise remove returns null and destroy throws
		// NullPointerException.
		INEModelManager neModelMgr = (INEModelManager)mModelManagers.remove(neName);
		neModelMgr.destroy();
		
		//Removing the class loader
		ClassLoader neClsLoader = (ClassLoader) mClassLoaders.remove(neName);
		
		//Removing the NE version
		synchronized (mLoadedNEVersions) {
			mLoadedNEVersions.remove(neName);
		}
		mUIManagers.remove(neName);

		//notifies the observers of the associated NE removal
		mRemoveNENotifier.notifyObservers(neName);
	}
	
	/**
	 *return the reference of UIManager  
	 */

	public IUIManager getUIManager()
	{
		return UIManager.instance();
		
	}
	
	/**
	 * This method returns the reference of the ui manager associated with the name passed as parameter. 
	 * @param neName
	 */
	public IElementUIManager getElementUIManager(String neName)
	{
		return (IElementUIManager) mUIManagers.get(neName);
	}

	/**
	 * This method checks whether the NE is loaded.
	 * @param networkElementType 
	 * @return loadedNE: boolean, Returns true, if the NE is loaded false otherwise . 
	 */
	public boolean isNELoaded(String networkElementType)
	{
		boolean loadedNE = false;
		// Matches exact NE names; the default manager key is never counted.
		String[] loadedNENames = getLoadedNENames();
		int index = 0 ;
		if(loadedNENames != null)
		{
			while (index < loadedNENames.length)
			{
				if(loadedNENames[index].equals(networkElementType))
				{
					loadedNE = true;
					break;
				}
				index++;
			}
		}
		
		return loadedNE;
	}

	public int getNumberOfLoadedNEs()
	{
		String[] loadedNENames = getLoadedNENames();
		return (loadedNENames==null)? 0 : loadedNENames.length;
	}

	public Observable getAddNENotifier() {
		return mAddNENotifier;
	}
	
	public Observable getRemoveNENotifier() {
		return mRemoveNENotifier;
	}
}
