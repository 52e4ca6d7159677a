package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.XMLHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class provides a way to get access to Model descriptors.
 *  
 */
public class NEMetaModelManager implements IMetaModelManager {

    /*
     * XML Elements in DeploymentDescriptor.xml
     */
    private static final String ELEM_MODEL = "Model";

    private static final String ELEM_MODEL_TABLE = "ModelTable"; //$NON-NLS-1$

    private static final String ELEM_APPLICATION = "Application"; //$NON-NLS-1$

    private static final String ELEM_APPLICATION_TABLE = "ApplicationTable"; //$NON-NLS-1$

    private static final String ATTR_NAME = "Name"; //$NON-NLS-1$

    private static final String ELEM_COMMON_MODEL_LIST = "CommonModelList"; //$NON-NLS-1$

    private static final String ELEM_COMMON_APPS_LIST = "CommonApplicationList"; //$NON-NLS-1$

    private static final String ELEM_COMMUNICATION = "Communication"; //$NON-NLS-1$

    private static final String ATTR_TYPE = "Type"; //$NON-NLS-1$

    private static final String ATTR_CLASS = "Class"; //$NON-NLS-1$

    private static final String ELEM_FORMULA = "Formula"; //$NON-NLS-1$

    private static final String ELEM_FORMULA_TABLE = "FormulaTable"; //$NON-NLS-1$

    private static final String ELEM_GROUPFUNCTION = "GroupFunction"; //$NON-NLS-1$

    private static final String ELEM_GROUPFUNCTION_TABLE = "GroupFunctionTable"; //$NON-NLS-1$

    //
    // Connection Type identification tags for ModelTable Communication
    // element.

    private static final String COMM_CORBA = "corba"; //$NON-NLS-1$

    private static final String COMM_TTY_XML = "ttyxml"; //$NON-NLS-1$

    private static final String COMM_TTY_CLI = "ttycli"; //$NON-NLS-1$

    private static final String COMM_TS = "terminalserver"; //$NON-NLS-1$

    private static final String COMM_SERIAL_PORT = "serialport"; //$NON-NLS-1$
    
    private static final String COMM_BEEP = "beep"; //$NON-NLS-1$

    /*
     * File path
     */
    private static final String METADATA_PATH = "metadata/"; //$NON-NLS-1$

    private static final String APP_PATH = METADATA_PATH + "applications/"; //$NON-NLS-1$

    private static final String NE_DEPLOYMENT_DESCRIPTOR = METADATA_PATH
            + "DeploymentDescriptor.xml"; //$NON-NLS-1$

    //
    // Class Data: Members that are shared among all instances of this class
    //

    // Common IModelManager, set by the most recently created instance.
    private static IModelManager mModelMgr = null;

    //
    // Instance level data members. Each instance of the class maintains its own
    // version of the data members listed below.
    //

    // specific mode descriptors that are communication independent
    private HashMap mModelDescriptors = null;

    // specific formula descriptors that are communication independent
    private HashMap mFormulaDescriptorLookup = null;

    // specific group function descriptors that are communication independent
    private HashMap mGroupFunctionDescriptorLookup = null;

    // specific applications that are communication independent
    // Hash Map is used to perserve the loading sequence when returning values
    private LinkedHashMap mApplicationDescriptors = null;

    private HashMap mModelCommunications = null;

    private HashMap mAppCommunications = null;

    /**
     * The manager is kept in a static field, so every constructor call replaces it for all
     * existing instances. Connection-type lookups always use the most recently supplied manager,
     * and it must implement INEModelManager.
     */
    public NEMetaModelManager(IModelManager modelMgr) {
        mModelMgr = modelMgr;
    }

    /**
     * Loads in this order: common models, per-communication models, the optional formula and
     * group-function tables, common applications, then per-communication applications.
     * CommonModelList, ModelTable, CommonApplicationList and ApplicationTable are required, and a
     * missing one aborts with MetadataInitializationException. Only the first occurrence of each
     * section is used.
     */
    public void initialize() throws ElementException {
        Element doc = null;
        try {
            // The descriptor is read from the classpath, not the file system. Any failure here,
            // including a missing resource, is reported with the same generic message.
            doc = parse(getClass().getClassLoader().getResourceAsStream(
                    NE_DEPLOYMENT_DESCRIPTOR));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetadataInitializationException(
                    "Error While loading Deployment Descriptor. "); //$NON-NLS-1$
        }

        try {
            NodeList nl = doc.getElementsByTagName(ELEM_COMMON_MODEL_LIST);
            if (nl.getLength() == 0) {
                throw new MetadataInitializationException(
                        "Unable to load find Element: "
                                + ELEM_COMMON_MODEL_LIST); //$NON-NLS-1$
            }
            Element el = (Element) nl.item(0);
            // getElementsByTagName searches the whole subtree, so Model elements are collected at
            // any depth below the list.
            NodeList children = el.getElementsByTagName(ELEM_MODEL);

            // Load communication independent Models.
            loadModels(children);

            // Load the communication type specific models.
            nl = doc.getElementsByTagName(ELEM_MODEL_TABLE);
            if (nl.getLength() == 0) {
                throw new MetadataInitializationException(
                        "Unable to load find Element: " + ELEM_MODEL_TABLE); //$NON-NLS-1$
            }
            el = (Element) nl.item(0);
            // The model  look up table for each
            // Communication Type.
            loadCommunicationSpecificModels(el);
            
            // Load the formula list.
            Element[] formElements = XMLHelper.getChildrenByTagName(doc,
                    ELEM_FORMULA_TABLE);
            // The formula and group-function tables are optional. When one is absent its lookup
            // map stays null and the matching getter returns null.
            if (formElements.length > 0) {
                el = formElements[0];
                loadFormulae(el);
            }
            
            // Load the Group Function list
            formElements = XMLHelper.getChildrenByTagName(doc,
                    ELEM_GROUPFUNCTION_TABLE);
            if (formElements.length > 0) {
                el = formElements[0];
                loadGroupFunctions(el);
            }            

            // Load the generic applications.
            nl = doc.getElementsByTagName(ELEM_COMMON_APPS_LIST);
            if (nl.getLength() == 0) {
                throw new MetadataInitializationException(
                        "Unable to load find Element: " + ELEM_COMMON_APPS_LIST); //$NON-NLS-1$
            }
            el = (Element) nl.item(0);
            children = el.getElementsByTagName(ELEM_APPLICATION);
            loadApplications(children);

            // Load the communication type specific applications.
            nl = doc.getElementsByTagName(ELEM_APPLICATION_TABLE);
            if (nl.getLength() == 0) {
                throw new MetadataInitializationException(
                        "Unable to load find Element: " + ELEM_APPLICATION_TABLE); //$NON-NLS-1$
            }
            el = (Element) nl.item(0);
            // The application structure will have a look up table for each
            // Communication Type.
            loadCommunicationSpecificApps(el);
        } catch (MetadataInitializationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new MetadataInitializationException(ex.toString());
        }
    }

    /*
     ********************************************************
     * Method: Used as a parser to convert an input stream to an XML DOM object.
     ********************************************************
     */
    private static Element parse(InputStream in) throws Exception {
        // Shared by the deployment descriptor and every application file. It returns the root
        // element rather than the Document.
        try {
            DocumentBuilder builder = null;
            Document doc = null;
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            builder = factory.newDocumentBuilder();
            doc = builder.parse(in);

            return doc.getDocumentElement();
        } catch (SAXException ex) {
            Exception ex1 = ex;
            if (ex.getException() != null) {
                ex1 = ex.getException();
            }
            throw ex1;
        }
    }

    //
    // Load the communication independent models.
    //
    private void loadModels(NodeList children)
            throws MetadataInitializationException {
        mModelDescriptors = new HashMap(children.getLength() + 1);
        Element el = null;
        NEModelDescriptorImpl modelDesc = null;
        // A later Model with the same name replaces the earlier descriptor in the map.
        for (int i = 0; i < children.getLength(); i++) {
            el = (Element) children.item(i);
            modelDesc = new NEModelDescriptorImpl();
            modelDesc.loadFromXML(el);
            mModelDescriptors.put(modelDesc.getModelName(), modelDesc);
        }
    }// void loadModels()

    //
    // The deployment descriptor has model tables specific for
    // each communication type. Add a model descriptor table
    // for each of them.
    //
    private void loadCommunicationSpecificModels(Element modelTable)
            throws MetadataInitializationException {
        NodeList communicationTypes = modelTable
                .getElementsByTagName(ELEM_COMMUNICATION);

        Element el = null;
        String connType = null;
        mModelCommunications = new HashMap();
        int size = 0;
        HashMap commonModels = null;
        Element modelElement = null;
        NEModelDescriptorImpl modelDesc = null;
        // Each Communication element's Type attribute becomes the key for its own model table. Two
        // elements with the same Type do not merge: the later table replaces the earlier one.
        for (int i = 0; i < communicationTypes.getLength(); i++) {
            el = (Element) communicationTypes.item(i);
            // Get the Communication Type of interest.
            connType = el.getAttribute(ATTR_TYPE);
            // Get all the models defined for the communication type.
            NodeList connModels = el.getElementsByTagName(ELEM_MODEL);

            size = connModels.getLength();
            commonModels = new HashMap(size + 1);

            // Add the models that are specific to the communication type.
            for (int i1 = 0; i1 < connModels.getLength(); i1++) {
                modelElement = (Element) connModels.item(i1);
                modelDesc = new NEModelDescriptorImpl();
                modelDesc.loadFromXML(modelElement);
                commonModels.put(modelDesc.getModelName(), modelDesc);
            }

            // Add the model table for the connection type.
            mModelCommunications.put(connType, commonModels);
        }
    }// void loadCommunicationSpecificModels()

    // Load the communication independent applications. Each entry
    // points to an application xml file.
    private void loadApplications(NodeList children)
            throws MetadataInitializationException {
        Element el = null;
        NEApplicationDescriptorImpl appDesc = null;
        // LinkedHashMap keeps file order, so getApplicationDescriptors returns applications in the
        // order the descriptor lists them.
        mApplicationDescriptors = new LinkedHashMap();

        for (int i = 0; i < children.getLength(); i++) {
            el = (Element) children.item(i);
            // The name of the file is <AppName>.xml located in application
            // specific folder
            appDesc = loadApplicationDescriptor(el);
            // Keyed by application ID. A duplicate ID replaces the earlier descriptor but keeps
            // the position of the first insertion in iteration order.
            mApplicationDescriptors.put(appDesc.getApplicationID(), appDesc);
        }
    }

    //
    // The method is used to get the metadata communication type of
    // the model manager's connection.
    private String getMetadataConnectionType() {
        String metadataConnType = null;
        INEModelManager modMgr = (INEModelManager) mModelMgr;
        IConnectionParams connParams = modMgr.getConnectionParams();
        metadataConnType = getMetadataConnType(connParams);
        return metadataConnType;
    }

    private void loadCommunicationSpecificApps(Element appTable)
            throws MetadataInitializationException {
        NodeList communicationTypes = appTable
                .getElementsByTagName(ELEM_COMMUNICATION);
        Element el = null;
        String connType = null;
        mAppCommunications = new HashMap();
        LinkedHashMap commonApps = null;
        Element appElement = null;
        NEApplicationDescriptorImpl appDesc = null;
        // Same scheme as the model tables: one LinkedHashMap per Type attribute, and a repeated
        // Type replaces the earlier table.
        for (int i = 0; i < communicationTypes.getLength(); i++) {
            el = (Element) communicationTypes.item(i);
            // Get the Communication Type of interest.
            connType = el.getAttribute(ATTR_TYPE);
            // Get all the applications defined for the communication type.
            NodeList connModels = el.getElementsByTagName(ELEM_APPLICATION);

            commonApps = new LinkedHashMap();

            // Add the applications that are specific to the communication type.
            // The app structure is read from the xml file specified in the
            // descriptor file.
            for (int i1 = 0; i1 < connModels.getLength(); i1++) {
                appElement = (Element) connModels.item(i1);
                appDesc = loadApplicationDescriptor(appElement);
                commonApps.put(appDesc.getApplicationID(), appDesc);
            }

            // Add the application table for the connection type.
            mAppCommunications.put(connType, commonApps);
        }
    }

    //
    // Methods implementing IMetaModelManager interface
    //

    public ILaunchableDescriptor getFormulaDescriptor(String name) {
        ILaunchableDescriptor descriptor = null; 
        if (mFormulaDescriptorLookup != null) {
        	descriptor = (ILaunchableDescriptor)mFormulaDescriptorLookup.get(name);
        }
        return descriptor;
    }

    public ILaunchableDescriptor getFunctionDescriptor(String name) {
        
        ILaunchableDescriptor descriptor = null; 
        if (mGroupFunctionDescriptorLookup != null) {
        	descriptor = (ILaunchableDescriptor)mGroupFunctionDescriptorLookup.get(name);
        }
        
        return descriptor;
    }

    /**
     * Call only after initialize(). A communication-specific model shadows a common model with the
     * same name, and the common table is consulted only on a miss.
     */
    public IModelDescriptor getModelDescriptorByName(String modelName) {
        IModelDescriptor md = null;
        // Check the communication specific models.
        IConnectionParams connParams = ((INEModelManager) mModelMgr)
                .getConnectionParams();
        String metadataConnType = NEMetaModelManager.getMetadataConnType(connParams);
        HashMap model = (HashMap) mModelCommunications.get(metadataConnType);
        if (model != null) {
            md = (IModelDescriptor) model.get(modelName);
        }
        // Check the general models if a specific one does not exist.
        if (md == null) {
            md = (IModelDescriptor) mModelDescriptors.get(modelName);
        }
        return md;
    }

    /**
     * The communication-specific table shadows the common one. The boxed Short key matches only if
     * the stored application IDs are Short values too.
     */
    public IApplicationDescriptor getApplicationDescriptorByID(short appId) {
        IApplicationDescriptor ad = null;
        // Check the communication specific applications.
        String metadataConnType = getMetadataConnectionType();
        LinkedHashMap app = (LinkedHashMap) mAppCommunications
                .get(metadataConnType);
        if (app != null) {
            ad = (IApplicationDescriptor) app.get(new Short(appId));
        }
        if (ad == null && mApplicationDescriptors != null) {
            ad = (IApplicationDescriptor) mApplicationDescriptors
                    .get(new Short(appId));
        }
        return ad;
    }

    /**
     * Communication-specific models come first, then common ones, so a name defined in both
     * appears twice. Returns null, not an empty array, when nothing is found.
     */
    private IModelDescriptor[] getAllModelDescriptors() {
        IModelDescriptor[] modelDescs = null;
        ArrayList values = new ArrayList();
        // First add the communication specific models.
        IConnectionParams connParams = ((INEModelManager) mModelMgr)
                .getConnectionParams();
        String metadataConnType = NEMetaModelManager.getMetadataConnType(connParams);

        HashMap models = (HashMap) mModelCommunications.get(metadataConnType);
        if (models != null) {
            for (Iterator it = models.values().iterator(); it.hasNext();) {
                values.add(it.next());
            }
        }
        // Add the general models.
        if (mModelDescriptors != null) {
            for (Iterator it = mModelDescriptors.values().iterator(); it
                    .hasNext();) {
                values.add(it.next());
            }
        }
        // Return the composite list of the models.
        if (values.size() > 0) {
            modelDescs = new IModelDescriptor[values.size()];
            modelDescs = (IModelDescriptor[]) values
                    .toArray(modelDescs);
        }
        return modelDescs;
    }

    /**
     * getAll adds the common applications first; isNEScope then appends those for the current
     * connection type. With both false the result is an empty array, never null. With getAll set,
     * call only between initialize() and destroy().
     */
    public IApplicationDescriptor[] getApplicationDescriptors(boolean getAll,
            boolean isNEScope) {
        ArrayList values = new ArrayList();
        // First add the communication independent applications.

        if (getAll) {
            values.addAll(mApplicationDescriptors.values());
        }

        if (isNEScope && mAppCommunications != null) {
            String metadataConnType = getMetadataConnectionType();

            LinkedHashMap apps = (LinkedHashMap) mAppCommunications
                    .get(metadataConnType);
            if (apps != null) {
                values.addAll(apps.values());
            }

        }

        // Return the composite list of the applications.
        IApplicationDescriptor[] appDescs = new IApplicationDescriptor[values
                .size()];
        appDescs = (IApplicationDescriptor[]) values
                .toArray(appDescs);
        return appDescs;
    }

    /**
     * Communication-specific applications are searched before common ones. The loops do not stop
     * at the first hit, so when several share a name the last one in load order is returned.
     */
    public IApplicationDescriptor getApplicationDescriptorsByName(String name) {
        IApplicationDescriptor appDesc = null;
        // First check the communication specific applications.
        String metadataConnType = getMetadataConnectionType();
        LinkedHashMap apps = (LinkedHashMap) mAppCommunications
                .get(metadataConnType);
        if (apps != null) {
            Set keys = apps.keySet();
            for (Iterator iter = keys.iterator(); iter.hasNext();) {
                IApplicationDescriptor temp = (IApplicationDescriptor) apps
                        .get(iter.next());
                if (temp.getName().equals(name)) {
                    appDesc = temp;
                }
            }
        }

        if (appDesc == null && mApplicationDescriptors != null) {
            Set keys = mApplicationDescriptors.keySet();
            for (Iterator iter = keys.iterator(); iter.hasNext();) {
                IApplicationDescriptor temp = (IApplicationDescriptor) mApplicationDescriptors
                        .get(iter.next());
                if (temp.getName().equals(name)) {
                    appDesc = temp;
                }
            }
        }
        return appDesc;
    }

    /**
     * Exceptions are swallowed so cleanup never fails the caller. A failure part way through
     * leaves the remaining maps as they were.
     */
    public void destroy() {
        try {
            if (mModelDescriptors != null) {
                mModelDescriptors.clear();
                mModelDescriptors = null;
            }
            // Need to explicitly call destroy on all the application descriptor
            // for models contained in them.
            if (mApplicationDescriptors != null) {
                Set keys = mApplicationDescriptors.keySet();
                NEApplicationDescriptorImpl appDesc = null;
                for (Iterator iter = keys.iterator(); iter.hasNext();) {
                    appDesc = (NEApplicationDescriptorImpl) mApplicationDescriptors.get(iter.next());
                    appDesc.destroy();
                }
                mApplicationDescriptors.clear();
                mApplicationDescriptors = null;
            }
            if (mModelCommunications != null) {
                Set keys = mModelCommunications.keySet();
                HashMap models = null;
                for (Iterator iter = keys.iterator(); iter.hasNext();) {
                    models = (HashMap) mModelCommunications.get(iter.next());
                    models.clear();
                }
                mModelCommunications.clear();
            }
            if (mAppCommunications != null) {
                Set keys = mAppCommunications.keySet();
                HashMap apps = null;
                for (Iterator iter = keys.iterator(); iter.hasNext();) {
                    // The per-communication application tables are LinkedHashMaps, which extend
                    // HashMap, so this cast holds.
                    apps = (HashMap) mAppCommunications.get(iter.next());
                    for (Iterator it = apps.values().iterator(); it.hasNext();) {
                        ((NEApplicationDescriptorImpl) it.next()).destroy();
                    }
                    apps.clear();
                }
                mAppCommunications.clear();
            }
        } catch (Exception e) {
            // Do not throw any exception: Cleanup code.
        }
    }

    //
    // Function to load application information from the
    // specified file.
    private NEApplicationDescriptorImpl loadApplicationDescriptor(Element appNameXml)
            throws MetadataInitializationException {
        String applicationName = appNameXml.getAttribute(ATTR_NAME);
        String applicationFile = APP_PATH + applicationName + ".xml"; //$NON-NLS-1$
        Element appElement = null;
        try {
            appElement = parse(getClass().getClassLoader().getResourceAsStream(
                    applicationFile));
            NEApplicationDescriptorImpl appDesc = new NEApplicationDescriptorImpl(
                    applicationName);
            appDesc.loadFromXML(appElement);
            return appDesc;
        } catch (Exception e) {
            // Error due to invalid application name or application xml parse
            // failure.
            throw new MetadataInitializationException(
                    "Error while loading application: " + applicationName); //$NON-NLS-1$
        }
    }

    //
    // Loads the formulae of the formula table by launchable name; with none the
    // lookup map stays null.
    private void loadFormulae(Element formulaTable) throws MetadataInitializationException {
        Element[] formulae = XMLHelper.getChildrenByTagName(formulaTable, ELEM_FORMULA);
        if (formulae.length > 0) {
            mFormulaDescriptorLookup = new HashMap(formulae.length + 1);
            for (int i = 0; i < formulae.length; i++) {
                FormulaDescriptor descriptor = new FormulaDescriptor();
                descriptor.loadFromXML(formulae[i]);
                mFormulaDescriptorLookup.put(descriptor.getLaunchableName(), descriptor);
            }
        }
    }

    //
    // Loads the group functions of the group function table by launchable
    // name; with none the lookup map stays null.
    private void loadGroupFunctions(Element groupFunctionTable) throws MetadataInitializationException {
        Element[] groupFunctions = XMLHelper.getChildrenByTagName(groupFunctionTable, ELEM_GROUPFUNCTION);
        if (groupFunctions.length > 0) {
            mGroupFunctionDescriptorLookup = new HashMap(groupFunctions.length + 1);
            for (int i = 0; i < groupFunctions.length; i++) {
                GroupFunctionDescriptor descriptor = new GroupFunctionDescriptor();
                descriptor.loadFromXML(groupFunctions[i]);
                mGroupFunctionDescriptorLookup.put(descriptor.getLaunchableName(), descriptor);
            }
        }
    }

    //
    // Translates the connection parameters into the metadata
    // communication type tag, or null if there is none.
    //
    private static final String getMetadataConnType(IConnectionParams connParams) {
        String metadataConnType = null;

        int connectionType = connParams.getConnectionType();
        boolean isScriptedConnection = false;

        if (connParams instanceof IConnectionParams2) { 
            IConnectionParams2 connParams2 = (IConnectionParams2) connParams;

            int connCategory = connParams2.getConnectionCategory();
            // Only connection categories 1, 2 and 3 are
            // handled by this method
            switch(connCategory) {
                case 1 :
                case 3 :
                case 2 :
                    isScriptedConnection = true;
            }

            // Example: category 3, type 4 with wake-up enabled yields "terminalserver" instead of
            // "ttyxml".
            if (connCategory == 3) {

                // Scripted connections may need to send a wake-up sequence
                // after connect; check the ScriptedLoginParams property.
                HashMap hmp = connParams2.getProperties();

                if (hmp != null) {
                    ILoginScriptParams loginParams = (ILoginScriptParams) hmp
                            .get("ScriptedLoginParams");

                    if (loginParams != null) {
                        // If the wake-up sequence should be invoked, treat
                        // it as a terminal server connection
                        if (loginParams.sendWakeUpOnConnect()) {
                            // 11 lies in the terminal server range 11–14.
                            connectionType = IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO;
                        }
                    }
                }
            }
        } else {
            // if connParams is just "IConnectionParams",
            // not IConnectionParams2 (or derived), it is
            // always translated
            isScriptedConnection = true;    
        }
        
       if (isScriptedConnection) {   
           // Translate the connection type into the correct metadata type
           switch (connectionType) {
            case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
            case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
                metadataConnType = COMM_CORBA;
                break;
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO:
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
                metadataConnType = COMM_TTY_XML;
                break;
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO:
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET:
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1:
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2:
                metadataConnType = COMM_TTY_CLI;
                break;
            case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
                metadataConnType = COMM_SERIAL_PORT;
                break;
            case IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
                metadataConnType = COMM_TS;
                break;
            default:
                break;
           }
       }
       
       return metadataConnType;
    }
}
