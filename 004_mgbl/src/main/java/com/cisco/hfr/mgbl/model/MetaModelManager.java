package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The MetadataManager provides methods for retrieving the model descriptor classes and
 * application descriptor classes for the applications loaded by the framework.
 *
 */
public class MetaModelManager implements IDefaultMetaModelManager {
	/**
	 * Default model manager supplied at construction.
	 */
	private static IDefaultModelManager mModelMgr = null;
	
	/** XML Elements **/
	private static final String ELEM_MODEL = "Model";
	private static final String ELEM_MODEL_TABLE = "ModelTable";
	private static final String ELEM_APPLICATION = "Application";
	private static final String ELEM_APPLICATION_TABLE = "ApplicationTable";
	private static final String ATTR_NAME = "Name";
	private static final String ELEM_COMMON_MODEL_LIST = "CommonModelList";
	private static final String ELEM_COMMON_APPS_LIST = "CommonApplicationList";
	private static final String ELEM_COMMUNICATION = "Communication";
	private static final String ATTR_TYPE = "Type";
    private static final String ELEM_FORMULA = "Formula";
    private static final String ELEM_FORMULA_TABLE = "FormulaTable";
    private static final String ELEM_GROUPFUNCTION = "GroupFunction";
    private static final String ELEM_GROUPFUNCTION_TABLE = "GroupFunctionTable";
	
	/** Communication Types **/
	/** this one is for internal usage only **/
	public static final String COMM_ALL = "all";
	public static final String COMM_CORBA = "corba";
	public static final String COMM_TTY_XML = "ttyxml";
	public static final String COMM_TTY_CLI = "ttycli";
	public static final String COMM_TS = "terminalserver";
	public static final String COMM_SERIAL_PORT = "serialport";
	public static final String COMM_BEEP = "beep";
	
	/*** Path variables for loading the metadata ***/
	private static final String METADATA_PATH = "metadata/";
	private static final String APP_PATH = METADATA_PATH + "applications/";

	/*** Deployment Descriptor Location ***/
	private static final String DEFAULT_DEPLOYMENT_DESCRIPTOR = METADATA_PATH + "DefaultDescriptor.xml";
	
    /** Model Descriptors for models that are valid for all communication types **/
    private HashMap mModelDescriptors = null;
    
    /** Map of FormulaName Vs FormulaDescriptor **/
    private HashMap mFormulaDescriptorLookup = null;

    /** Map of FunctionName Vs GroupFunctionDescriptor **/
    private HashMap mGroupFunctionDescriptorLookup = null;
    
    /** Application Descriptors for Applications that are valid for all communication types **/
	private LinkedHashMap mApplicationDescriptors = null;
	
	/** Model Descriptors for models that are specific to a communication type **/
	private HashMap mModelCommunications = null;
	    	
    /** Application Descriptors for Applications that are valid for connections of a particular type **/
	private HashMap mAppCommunications = null;
	
	/** 
	 * Creates the manager and keeps the given default model manager.
	 */
	public MetaModelManager(IDefaultModelManager modelMgr) {
		// The field is static, so the model manager from the most recently constructed instance is
		// the one every instance sees.
		MetaModelManager.mModelMgr = modelMgr;		
	}
	
	/**
	 * Loads the meta data and stores it in system memory
	 * 
	 * @throws ElementException
	 */
	public void initialize() throws ElementException {
		// Load Deployment Descriptor 
		Element deploymentDescriptor = null;
		InputStream descriptorStream = null;
		// If the descriptor resource is absent, getResourceAsStream returns null and parsing
		// fails; that failure is reported as a MetadataInitializationException.
		try {
			descriptorStream = getClass()
					.getClassLoader()
					.getResourceAsStream(DEFAULT_DEPLOYMENT_DESCRIPTOR);
			deploymentDescriptor = parse(descriptorStream);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MetadataInitializationException("Error While loading Deployment Descriptor. ");
		} finally {
			closeQuietly(descriptorStream);
		}
		
		// Common models load before the per-communication model table, and common applications
		// before the per-communication application table. CommonModelList, ModelTable,
		// CommonApplicationList and ApplicationTable are required. A missing one aborts
		// initialisation with that element's name in the message.
		try {
			// Model Descriptor Loadup
			NodeList lstModels = deploymentDescriptor.getElementsByTagName(ELEM_COMMON_MODEL_LIST);
			// getElementsByTagName searches descendants at any depth, and only the first match is
			// used; any later CommonModelList elements are ignored.
			if(lstModels.getLength() > 0) {
				loadModels(((Element)lstModels.item(0)).getElementsByTagName(ELEM_MODEL));     
			} else {
				throw new MetadataInitializationException("Unable to load find Element: " + ELEM_COMMON_MODEL_LIST);
			}
			// Getting the map of all the model tables
			NodeList lstModelTables = deploymentDescriptor.getElementsByTagName(ELEM_MODEL_TABLE);
			if(lstModelTables.getLength() > 0) {
				loadCommunicationSpecificModels((Element)lstModelTables.item(0));
			} else {
				throw new MetadataInitializationException("Unable to load find Element: " + ELEM_MODEL_TABLE);
			}
			
			// The formula and group function tables are optional. When a table is absent its
			// lookup map stays null, and the matching getter returns null for every name.
			Element[] formulae = XMLHelper.getChildrenByTagName(deploymentDescriptor, ELEM_FORMULA_TABLE);
            if (formulae.length > 0) {
                loadFormulae(formulae[0]);
            }
            
            Element[] groupFunctions = XMLHelper.getChildrenByTagName(deploymentDescriptor, ELEM_GROUPFUNCTION_TABLE);
            if (groupFunctions.length > 0) {
                loadGroupFunctions(groupFunctions[0]);
            }

            // Applications that are valid for all the connection types
			NodeList lstApps = deploymentDescriptor.getElementsByTagName(ELEM_COMMON_APPS_LIST);
			if(lstApps.getLength() > 0) {
				loadApplications(((Element)lstApps.item(0)).getElementsByTagName(ELEM_APPLICATION));     
			} else {
				throw new MetadataInitializationException("Unable to load find Element: " + ELEM_COMMON_APPS_LIST);
			}
			
			// Getting the map of all the Application tables
			NodeList lstApplicationTables = deploymentDescriptor.getElementsByTagName(ELEM_APPLICATION_TABLE);
			if(lstApplicationTables.getLength() > 0) {
				loadCommunicationSpecificApps((Element)lstApplicationTables.item(0));
			} else {
				throw new MetadataInitializationException("Unable to load find Element: " + ELEM_APPLICATION_TABLE);
			}
		} catch (MetadataInitializationException ex) {		
			// Rethrown unchanged so the specific message above reaches the caller instead of being
			// wrapped again.
			throw ex;
		} catch (Exception ex) {
			// Any other failure, such as a runtime error from a descriptor loader, is wrapped, and
			// only its toString text is kept.
			throw new MetadataInitializationException(ex.toString());
		}		
	}
 
	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Parse XML InputStream and return a DOM XML object.
	 * @param input an XML InputStream
	 * @return a DOM XML document
	 * @throws Exception
	 */
	private static Element parse(InputStream input) throws Exception {
		DocumentBuilder builder = null;
		try {
			Document xmlDocument = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
            xmlDocument = builder.parse(input);
            return xmlDocument.getDocumentElement();
		} catch (SAXException e) {
            // A SAXException that wraps another exception is unwrapped, so callers see the
            // underlying cause rather than the SAX wrapper.
            Exception previous = e;
            if (e.getException() != null)
                previous = e.getException();
            throw previous;
        }
	}

	/**
	 * Loads the given node into local list of model descriptors
	 * @param modelNode
	 * @throws MetadataInitializationException
	 */
	private void loadModels(NodeList modelNode) throws MetadataInitializationException {		
		// Sized one larger than the node count. Names are keys, so a later Model with the same
		// Name replaces the earlier one.
		mModelDescriptors = new HashMap(modelNode.getLength()+1);
		Element element = null;
		ModelDescriptorImpl modelDescr = null;
		String modelName = null;
		for(int modelCount=0; modelCount < modelNode.getLength(); modelCount++) {
			element = (Element) modelNode.item(modelCount);
			modelDescr = new ModelDescriptorImpl();
			modelDescr.loadFromXML(element);
			modelName = modelDescr.getModelName();
			mModelDescriptors.put(modelName, modelDescr);
		}		
	}
	
	/**
	 * Loads a map of the onverall Model Descriptors.
	 */
	private void loadCommunicationSpecificModels(Element modelTableNode) throws MetadataInitializationException {
		NodeList commLst = modelTableNode.getElementsByTagName(ELEM_COMMUNICATION);
		mModelCommunications = new HashMap();
		for(int i=0; i < commLst.getLength(); i++) {
			Element elem = (Element)commLst.item(i);
			// Each Communication Type becomes a key. getAttribute returns an empty string when the
			// attribute is absent, and a repeated Type replaces the earlier map.
			String commType = elem.getAttribute(ATTR_TYPE);
			NodeList lstModels = elem.getElementsByTagName(ELEM_MODEL);
			HashMap modelMap = new HashMap(lstModels.getLength() + 1 );
			Element element = null;
			ModelDescriptorImpl modelDescr = null;
			String modelName = null;
			for(int modelCount=0; modelCount < lstModels.getLength(); modelCount++) {
				element = (Element) lstModels.item(modelCount);
				modelDescr = new ModelDescriptorImpl();
				modelDescr.loadFromXML(element);
				modelName = modelDescr.getModelName();
				modelMap.put(modelName, modelDescr);
			}		
			mModelCommunications.put(commType,modelMap);
		}
	}
	
	/**
	 * Loads Common Application Descriptors.
	 * @param appNode
	 * @throws MetadataInitializationException
	 */
	private void loadApplications(NodeList appNode) throws MetadataInitializationException {
		mApplicationDescriptors = new LinkedHashMap();//remember the order of application loaded from the deployment descriptor
		Short appID = null;
		for(int appCount=0; appCount < appNode.getLength(); appCount++) {
			ApplicationDescriptorImpl appDescr = loadApplicationDescriptor((Element) appNode.item(appCount));
			// Keys are Short, so lookups must also box to Short; an Integer key with the same
			// value would not match. A duplicate ID replaces the descriptor but keeps the first
			// ID's position in iteration order.
			appID = new Short(appDescr.getApplicationID());
			mApplicationDescriptors.put(appID, appDescr);
		}		
	}
	
	/**
	 * Loads a descriptor for a specific communication type
	 */
	private void loadCommunicationSpecificApps(Element appTableNode) throws MetadataInitializationException {
		NodeList commLst = appTableNode.getElementsByTagName(ELEM_COMMUNICATION);
		mAppCommunications = new HashMap();
		for(int i=0; i < commLst.getLength(); i++) {
			Element elem = (Element)commLst.item(i);
			String commType = elem.getAttribute(ATTR_TYPE);
			
			LinkedHashMap appMap = new LinkedHashMap();//remember the order of application loaded from the deployment descriptor
			NodeList appNode = elem.getElementsByTagName(ELEM_APPLICATION);
			Short appID = null;
			for(int j=0; j < appNode.getLength(); j++) {
				ApplicationDescriptorImpl appDescr = loadApplicationDescriptor((Element)appNode.item(j));
				appID = new Short(appDescr.getApplicationID());
				appMap.put(appID, appDescr);
			}		
			mAppCommunications.put(commType,appMap);		
		}
	}
	
	/**
	 * Always returns null.
	 */
    public ILaunchableDescriptor getFormulaDescriptor(String launchableName, IConnectionParams connP) {
        return null;
    }
    
    /**
     * Always returns null.
     */
    public ILaunchableDescriptor getFunctionDescriptor(String launchableName, IConnectionParams connP) {
        return null;
    }
    
    /**
     * Looks up a formula descriptor by its launchable name.
     */
    public ILaunchableDescriptor getFormulaDescriptor(String launchableName) {
        ILaunchableDescriptor formulaDescriptor = null;
        
        // The map is null when no FormulaTable or no Formula entries were present.
        if(mFormulaDescriptorLookup != null){
            formulaDescriptor = (ILaunchableDescriptor) mFormulaDescriptorLookup.get(launchableName);
        }
        return formulaDescriptor;
    }
    
    /**
     * Looks up a group function descriptor by its launchable name.
     */
    public ILaunchableDescriptor getFunctionDescriptor(String launchableName) {
        ILaunchableDescriptor functionDescriptor = null;
        
        if(mGroupFunctionDescriptorLookup != null){
            functionDescriptor = (ILaunchableDescriptor) mGroupFunctionDescriptorLookup.get(launchableName);
        }
        return functionDescriptor;
    }
	
	/**
	 * getModelDescriptorByName(String modelName) is a publicly accessible
	 * API for external classes.  Technically it should never be called until
	 * the metadata manager has been initialized.
	 */
	public IModelDescriptor getModelDescriptorByName(String modelName, IConnectionParams connParams) {
		// Needs initialize() to have run, because both maps are read without a null check. A
		// communication-specific model wins over a common one of the same name. With null
		// connParams, only the common list is searched.
		IModelDescriptor modelDesc = null;
		String commName = null;
		if(connParams != null) {
			commName = getMetadataConnType(connParams);
			HashMap modelMap = (HashMap) mModelCommunications.get(commName);
			if(modelMap != null) {
				modelDesc = (IModelDescriptor) modelMap.get(modelName);
			}
		}
		// if model is not found above, do a lookup in common model list
		if(modelDesc == null) {
			modelDesc = (IModelDescriptor) mModelDescriptors.get(modelName);
		}
		return modelDesc;
	}
	    	
    /**
     * Gets the applicationDescriptor associated with the applicationID
     * 
     * @param applicationID
     * @param connParams
     * @return
    */
	public IApplicationDescriptor getApplicationDescriptorByID(short applicationID, IConnectionParams connParams) {
		IApplicationDescriptor appDesc = null;

		if(connParams != null) {
			appDesc = getApplicationDescriptorByIDAndConnType(applicationID, getMetadataConnType(connParams));
		}

		// if application is not found above, do a lookup in common application list
		if(appDesc == null && mApplicationDescriptors != null) {
            // Boxed as Short to match the keys written by loadApplications.
            appDesc = (IApplicationDescriptor) mApplicationDescriptors.get(new Short(applicationID));
		}
		return appDesc;
	}
	
	/**
	 * 
	 * @param applicationID
	 * @param connType
	 * @return
	 */
	private IApplicationDescriptor getApplicationDescriptorByIDAndConnType(short applicationID, String connType) {
		IApplicationDescriptor appDesc = null;

		// A connection type with no metadata mapping gives a null connType, so only the common
		// list is then searched.
		if(connType != null) {
			LinkedHashMap appMap = (LinkedHashMap) mAppCommunications.get(connType);
			if(appMap != null) {
                appDesc = (IApplicationDescriptor) appMap.get(new Short(applicationID));
			}
		}
		return appDesc;
	}
	
	/**
	 * 
	 * @param appName
	 * @param connType
	 * @return
	 */
	private IApplicationDescriptor getApplicationDescriptorByNameAndConnType(String appName, String connType) {
		IApplicationDescriptor appDesc = null;
		LinkedHashMap appMap = (LinkedHashMap) mAppCommunications.get(connType);
		if(appMap != null) {
			appDesc = getApplicationDescriptor(appName, appMap);
		}
		
		if(appDesc == null && mApplicationDescriptors != null) {
            appDesc = (IApplicationDescriptor) mApplicationDescriptors.get(appName);
		}
		return appDesc;
	}

	/**
	 * 
	 * @param appName
	 * @param appMap
	 * @return
	 */
	private IApplicationDescriptor getApplicationDescriptor(String appName, LinkedHashMap appMap) {
		IApplicationDescriptor appDesc = null;
		Iterator keyitr = appMap.keySet().iterator();
		// Linear scan in load order, stopping at the first descriptor whose name matches; every
		// stored descriptor must have a non-null name.
		while(keyitr.hasNext() && appDesc == null) {
			IApplicationDescriptor desc = (IApplicationDescriptor) appMap.get(keyitr.next());
			if(desc.getName().equals(appName)) {
				appDesc = desc;
			}
		}
		return appDesc;
	}

	/**
	 * private method to return a list of all model descriptors loaded into the framework.
	 *
	 */
	private IModelDescriptor[] getAllModelDescriptors(){
		IModelDescriptor modelDescArray[] = null;
		ArrayList appListToReturn = new ArrayList();
		// Fill in the descriptors for common models
		if(mModelDescriptors!=null) {
			Iterator keyItr = mModelDescriptors.values().iterator();
			while(keyItr.hasNext()) {
				IModelDescriptor desc = (IModelDescriptor) keyItr.next();
				if(desc != null) {
					appListToReturn.add(desc); 
				}
			}
		}
		
		//form a IModelDescriptor array so that we can return to the caller
		if(appListToReturn.size() > 0) {
			modelDescArray = new IModelDescriptor[appListToReturn.size()];
			modelDescArray = (IModelDescriptor[]) appListToReturn.toArray(modelDescArray);	
		}
		return modelDescArray;
	}
	
	/**
	 * Obtain the Application Descriptors loaded within the metadata manager.
	 *
	 * @return an array of type IApplicationDescriptor.
	 */
	public IApplicationDescriptor[] getAllApplicationDescriptors(){
		// Returns null, not an empty array, when nothing has been loaded. Common descriptors come
		// first, then the per-communication ones in HashMap order. An application listed in both
		// places appears twice.
		IApplicationDescriptor appDescArray[] = null;
		ArrayList appListToReturn = new ArrayList();
		// Fill in the descriptors for default applications
		if(mApplicationDescriptors!=null) {
			Iterator keyItr = mApplicationDescriptors.values().iterator();
			while(keyItr.hasNext()) {
				ApplicationDescriptorImpl desc = (ApplicationDescriptorImpl) keyItr.next();
				if(desc != null) {
					appListToReturn.add(desc);
				}
			}
		}
		if(mAppCommunications != null){
			// Fill in the descriptors for the various communication types.
			Iterator itr = mAppCommunications.values().iterator();
			while(itr.hasNext()) {
				// Works because every per-communication map is a LinkedHashMap, which is a
				// HashMap.
				HashMap commDescList = (HashMap)itr.next();
				Iterator commItr = commDescList.values().iterator();
				while(commItr.hasNext()) {
					ApplicationDescriptorImpl desc = (ApplicationDescriptorImpl)commItr.next();
					if(desc != null)
						appListToReturn.add(desc);
				}
			}
		}
		//form a IApplicationDescriptor array so that we can return to the caller
		if(appListToReturn.size() > 0) {
			appDescArray = new IApplicationDescriptor[appListToReturn.size()];
			appDescArray = (IApplicationDescriptor[]) appListToReturn.toArray(appDescArray);	
		}
		return appDescArray;
	}

    /**
	 * Returns an array of applications based on the connTypes that belong 
	 * to both the default applicationlist and the list of connTypes application lists
	 * 
	 * @param includeDefault defines if the default application list (default applications for all connections)
	 * will be included in the return list of applications(even though the connList is not NULL)
	 * @param connList array of connection parameters for which the application 
	 * list is required.
	 *
	 * @return an array of IApplicationDescriptor objects.
	 */
	public IApplicationDescriptor[] getApplicationDescriptors(boolean includeDefault, IConnectionParams[] connList){
		IApplicationDescriptor appDescArray[] = null;
		// The set drops duplicates and keeps insertion order, so the common applications stay
		// ahead of communication-specific ones.
		LinkedHashSet appListToReturn = new LinkedHashSet();
		if(includeDefault){
			// When includeDefault is true, initialize() must have run, because the common map is
			// read without a null check.
			appListToReturn.addAll(mApplicationDescriptors.values());
		}
		if(mAppCommunications != null){
			if(connList!=null) {

				// a Set of metadata communication types associated with the connection types for getting a list of available apps.
				HashSet commTypes = new HashSet();
				String connType = null;
				// The first connection type adds its applications. Each later distinct type keeps
				// only the apps that are common or that this type also lists. Example with
				// includeDefault false: type A lists {x,y} and type B lists {y,z}; after A the set
				// is {x,y}, after B it is {y}. If a later type has no map, nothing is removed.
				for(int i=0; i < connList.length; i++) {
					// aggregate the list of applications for the different
					// communication types
					connType = getMetadataConnType(connList[i]);

					if(commTypes.isEmpty()){//if empty, need to add some apps into the list even though the "includeDefault" is false
						commTypes.add(connType);
						LinkedHashMap commDescList = (LinkedHashMap)mAppCommunications.get(connType);
						if(commDescList!=null){
							appListToReturn.addAll(commDescList.values());
						}
					} else {//let determine if some of the existing apps need to be removed from the list
						if(!commTypes.contains(connType)) {//if dealing with a new connType, check to see which apps should be removed from the list
							commTypes.add(connType);
							LinkedHashMap commDescList = (LinkedHashMap)mAppCommunications.get(connType);
							//Check against application descriptors mAppCommunications, take away the apps not in the new connType list and not in the mApplicationDescriptors
							if(commDescList!=null){
								Iterator it = appListToReturn.iterator();
								while(it.hasNext()){
									IApplicationDescriptor desc = (IApplicationDescriptor)it.next();
									if(!mApplicationDescriptors.containsValue(desc)) {
										if(!commDescList.containsValue(desc)) {
											it.remove();
										}
									}
								}
							}
						}
					}
				}
			}
		}
		//form a IApplicationDescriptor array so that we can return to the caller
		appDescArray = new IApplicationDescriptor[appListToReturn.size()];
		appDescArray = (IApplicationDescriptor[]) appListToReturn.toArray(appDescArray);
		return appDescArray;
	}

	/**
	 * The communication-specific lookup is tried first and falls back to a name scan of the common
	 * list in load order. With null connParams, only the common list is scanned.
	 */
	public IApplicationDescriptor getApplicationDescriptorByName(String applicationName, IConnectionParams connParams) {
		IApplicationDescriptor appDesc = null;
		// Check for application in the communication-specific set
		if(connParams != null) {
			String connType = getMetadataConnType(connParams);
			appDesc = getApplicationDescriptorByNameAndConnType(applicationName, connType);
		}
		// if application is not found above, do a lookup in common application list
		if(appDesc == null && mApplicationDescriptors != null) {
			Iterator keyitr = mApplicationDescriptors.keySet().iterator();
			IApplicationDescriptor desc = null;
			while(keyitr.hasNext()) {
				desc = (IApplicationDescriptor)mApplicationDescriptors.get(keyitr.next());
				if(desc.getName().equals(applicationName)) {
					appDesc = desc;
					break;
				}
			}
		}
		return appDesc;
	}

	/**
	 * Clear allocated resources in the DefaultMetadataManager
	 */
	public void destroy(){
		// Any exception ends cleanup at that point and is ignored. The common maps are set to
		// null, but the per-communication maps are only emptied. Lookups after this need
		// initialize() to run again.
		try {
			// Clean up all default Model Descriptors
			if(mModelDescriptors !=null) {
				mModelDescriptors.clear();
				mModelDescriptors = null;
			}
			// Clean up all default application descriptors
			if(mApplicationDescriptors != null) {
				Iterator itr = mApplicationDescriptors.keySet().iterator();
				while(itr.hasNext()) {
					// Only common application descriptors get destroy(); per-communication
					// descriptors are only dropped from their maps.
					ApplicationDescriptorImpl appDesc = (ApplicationDescriptorImpl)mApplicationDescriptors.get(itr.next());
					appDesc.destroy();
				}
				mApplicationDescriptors.clear();
				mApplicationDescriptors = null;
			}

			// Clean up all the model descriptors across all the core types
			if(mModelCommunications != null) {
				Iterator itr = mModelCommunications.keySet().iterator();
				while(itr.hasNext()) {
					HashMap commModelDescList = (HashMap) mModelCommunications.get(itr.next());
					commModelDescList.clear();
				}
				mModelCommunications.clear();
			}

			// Clean up all the application descriptors across all the core types
			if(mAppCommunications != null) {
				Iterator itr = mAppCommunications.keySet().iterator();
				while(itr.hasNext()) {
					HashMap commAppDescList = (HashMap)mAppCommunications.get(itr.next());
					commAppDescList.clear();
				}
				mAppCommunications.clear();
			}
		} catch(Exception ex) {
		}
	}
		
	/**
	 * Given an ApplicationType load it's descriptor from the 'Application' node.
	 * @param appNode
	 * @return
	 * @throws MetadataInitializationException
	 */
	private ApplicationDescriptorImpl loadApplicationDescriptor(Element appNode) throws MetadataInitializationException {
		// The Name attribute selects the file, so Name="Foo" loads metadata/applications/Foo.xml
		// from the class path.
		String appName = appNode.getAttribute(ATTR_NAME);		
		InputStream appStream = null;
		try {
			appStream = getClass()
					.getClassLoader()
					.getResourceAsStream(APP_PATH + appName + ".xml");
			Element appDescNode = parse(appStream);
			ApplicationDescriptorImpl app = new ApplicationDescriptorImpl(appName);		
			app.loadFromXML(appDescNode);
			return app;
		} catch(Exception ex) {
			// The underlying exception is dropped; only the application name is reported.
			throw new MetadataInitializationException("Error while loading application: " + appName);
		} finally {
			closeQuietly(appStream);
		}
	}

	private void loadGroupFunctions(Element groupFunctionTables) throws MetadataInitializationException {

	    Element[] groupFunctions = XMLHelper.getChildrenByTagName(groupFunctionTables,ELEM_GROUPFUNCTION);
        // With no GroupFunction children the lookup map stays null. A repeated launchable name
        // replaces the earlier descriptor.
        if(groupFunctions.length>0){
            mGroupFunctionDescriptorLookup = new HashMap(groupFunctions.length+1);
        
            for(int groupFunctionTableCount=0; groupFunctionTableCount < groupFunctions.length; groupFunctionTableCount++) {
                GroupFunctionDescriptor descriptor = new GroupFunctionDescriptor();
                descriptor.loadFromXML(groupFunctions[groupFunctionTableCount]);
                mGroupFunctionDescriptorLookup.put(descriptor.getLaunchableName(), descriptor);
            }
        }        
		
	}

	private void loadFormulae(Element formulaTables) throws MetadataInitializationException {

        Element[] formulae = XMLHelper.getChildrenByTagName(formulaTables,ELEM_FORMULA);
        // With no Formula children the lookup map stays null. A repeated launchable name replaces
        // the earlier descriptor.
        if(formulae.length>0){
            mFormulaDescriptorLookup = new HashMap(formulae.length+1);
        
            for(int formulaTableCount=0; formulaTableCount < formulae.length; formulaTableCount++) {
                FormulaDescriptor formulaDescr = new FormulaDescriptor();
                formulaDescr.loadFromXML(formulae[formulaTableCount]);
                mFormulaDescriptorLookup.put(formulaDescr.getLaunchableName(), formulaDescr);
            }
        }        
	}

	/**
	 * Get the Communication App type for the IConnectionType 
	 * @param connParams
	 * @return
	 */
	public static final String getMetadataConnType(IConnectionParams connParams) {
		// connParams must not be null.
		int appCommType = connParams.getConnectionType();
		String metadataCommType = null;

		// If we have IConnectionParams2 check for scripted connection. These
		// will use the metadata associated with the matching non-scripted type.
		// It is coded to return the "ScriptedLoginParams" attribute from
		// IConnectionParams2 hash map object.
		if(FrameworkUtils.isScriptedConnection(connParams)) {
			// The cast relies on isScriptedConnection accepting only IConnectionParams2 instances.
			IConnectionParams2 connParams2 = (IConnectionParams2) connParams;
			HashMap attrs = connParams2.getProperties();
			if(attrs != null) {
				// If Scripted and wake up on, use the connection type
				// corresponding to wake up on instead of serial.
				ILoginScriptParams scriptParams = (ILoginScriptParams) attrs.get("ScriptedLoginParams");
				if(scriptParams != null && scriptParams.sendWakeUpOnConnect()) {
					 // A scripted connection that sends a wake-up on connect is mapped like 11,
					 // which gives COMM_TS below.
					 appCommType = IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO; 
				}
			}
		}

		// Any value outside 0 to 14 leaves the result null. Callers then skip the
		// communication-specific maps and use only the common lists.
		switch(appCommType) {
		case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
		case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
			metadataCommType = COMM_CORBA;
			break;	
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO:
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
			metadataCommType = COMM_TTY_XML;
			break;
		case IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO:
		case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET:
		case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1:
		case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2:
			metadataCommType = COMM_TTY_CLI;
			break;			
		case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
			metadataCommType = COMM_SERIAL_PORT;
			break;
		case IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO:
		case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
		case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
		case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
			metadataCommType = COMM_TS;
			break;
		}
		return metadataCommType;
	}
}
