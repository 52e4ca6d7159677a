package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.DOMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implementation of the IConfigAppDescriptor interface.
 */
public class NEApplicationDescriptorImpl implements IConfigAppDescriptor, IApplicationDescriptor {
	
	/**
	 * Constants:  NE Application Descriptor elements and their attributes.
	 */
    private static final String ELEM_DESKTOP_PREFERENCES = "DesktopPreferences" ;
    private static final String ELEM_CONFIGTREE = "ConfigTree" ;
    private static final String ELEM_NODETYPE = "NodeType" ;
    private static final String ELEM_TOOLBAR_BUTTONS = "ToolbarButtons" ;
    private static final String ELEM_BUTTON = "Button" ;
    private static final String ELEM_TAB_GROUP = "TabGroup" ;
    private static final String ELEM_AAA = "AAA" ;
    private static final String ELEM_TASK = "Task" ;
    private static final String ELEM_HELP = "Help";
    
    private static final String ATTR_NAME = "Name" ;
    private static final String ATTR_DISPLAY_NAME = "DisplayName" ;
    private static final String ATTR_ID = "ID" ;
    private static final String ATTR_CLASS = "Class" ;
    private static final String ATTR_TOOLBAR_RESOURCE = "ToolbarResource" ;
    
    private static final String ATTR_SUPPORTS_REFRESH = "SupportsRefresh" ;
    private static final String ATTR_SUPPORTS_PREFERENCES = "SupportsPreferences" ;
    private static final String ATTR_SUPPORTS_PRINTING = "SupportsPrinting";
    private static final String ATTR_SUPPORTS_EXPORT = "SupportsExport";

    
    private static final String ATTR_SUPPORTS_FIND = "SupportsFind";
    private static final String ATTR_SUPPORTS_FIND_AGAIN = "SupportsFindAgain";
    private static final String ATTR_SUPPORTS_COPY = "SupportsCopy";
    private static final String ATTR_SUPPORTS_CUT = "SupportsCut";
    private static final String ATTR_SUPPORTS_PASTE = "SupportsPaste";
    private static final String ATTR_SUPPORTS_DELETE = "SupportsDelete";
    
    
    private static final String ATTR_ADDTO_MENUBAR = "AddToMenubar" ;
    private static final String ATTR_ADDTO_TOOLBAR = "AddToToolbar" ;
    
    private static final String ATTR_ADDTO_TREE = "AddToTree" ;
    private static final String ATTR_MULTI_NODE_SELECTABLE = "MultiNodeSelectable" ;
    private static final String ATTR_HETRO_NODE_SELECTABLE = "HetroNodeSelectable" ;
    private static final String ATTR_TREE_NODE_TYPES = "TreeNodeTypes" ;
    
    private static final String ATTR_LAUNCH_EXTERNAL_WINDOW = "LaunchedInExternalWindow" ;
    private static final String ATTR_OFFLINE_MODE_SUPPORTED = "OfflineModeSupported" ;
    private static final String ATTR_EXCLUSIVE_OPERATION = "ExclusiveOperationIDs";
    private static final String ATTR_ADMIN_APP = "AdminApplication";
    
    private static final String ATTR_READ = "Read" ;
    private static final String ATTR_WRITE = "Write" ;
    private static final String ATTR_EXECUTE = "Execute" ;
    private static final String ATTR_DEBUG = "Debug" ;
    
    private static final String ATTR_HELP_ID = "HelpID";
    
    private static final String IAPPLICATION_INTERFACE_CLASS = "com.cisco.hfr.mgbl.ui.IApplication";
    
    /** ID of the Application */
    private Short                mID                     = null;

    /** Name of the Application*/
    private String                      mName            = null;

    private String                      mDisplayName     = null;

    /** Application Class*/
    private Class                       mClass             = null;
    
    
    /** Indicates if the Preferences are supported */
    private boolean                     mPreferencesSupported  = false;
    
    /** Indicates if Refresh operation is supported */
    private boolean                     mRefreshSupported  = false;

    /** Indicates if Print operation is supported */
    private boolean                     mPrintingSupported  = false;
    
    private boolean                     mExportSupported  = false;

    /** Indicates if Find operation is supported */
    private boolean                     mFindSupported  = false;

    /** Indicates if Find Again operation is supported */
    private boolean                     mFindAgainSupported  = false;
    
    /** Indicates if Copy is supported */
    private boolean                     mCopySupported  = false;
    
    /** Indicates if Cut is supported */
    private boolean                     mCutSupported  = false;
    
    /** Indicates if Paste is supported */
    private boolean                     mPasteSupported  = false;
    
    /** Indicates if Delete is supported */
    private boolean                     mDeleteSupported  = false;
    
    /** boolean Indicates if the Application should be launched in a external Window */
    private boolean                     mIsExternal  = false;
    
    /** boolean Indicates if the Application is only available to admin users */
    private boolean                     mIsAdminOnlyApp  = false;
    
    /** Indicates if the application is going to support offline mode */
    private boolean                     mOfflineModeSupported  = false; 

    /** Indicates if there are any exclusive operations for all the tree nodes supported by this application 
        based on the AppDescriptor.
    */
    private String[]                     mExclusiveOperationIDs = null;
    
    /** HashMap containing all Configuration tree node types registered by this Application */
    private HashMap                     mAllConfigTreeNodeTypes = null;
    
    /** Indicates if this application appears in the main menu */
    private boolean                     mAddedToMenu  = false;
    /** Indicates if this application appears in the main toolbar*/
    private boolean                     mAddedToToolbar  = false;    
    
    /** Complete path and filaneme of the toolbar resource file.
     *  null if this Application Descriptor does not have any toolbar info.
     */
    private String                      mToolbarResource = null;
    
    /** Indicates if this application appears in the context menu of Configuration tree */
    private boolean                     mAddedToTreeNode  = false;
    /** Indicates if this application can be launched when multiple nodes are selected in the Config Tree */
    private boolean                     mMultiNodeSelectable  = false;
    /** Indicates if this application can be launched when multiple nodes and of different types are selected in the Config Tree */ 
    private boolean                     mHetroNodeSelectable  = false;
    /** All the types of configuration tree nodes supported by this application */
    private String[]                    mSupportedTreeNodeTypes = null;
    
    
    /** All the buttons in All the toolbars in the application :: defined explicity by the App Descriptor file */
    private String[]                    mToolbarButtons = null;
    
    /** Set of all the TabGroups defined for all the Tree nodes by this Application */
    private ArrayList                   mTabGroups = null;
    
    /** List of all the AAA tasks registered by this Application for user 
     * access control configuration from AAA Tool */  
    private IAuthorizationTask[]            mAppAuthorizationTasks = null;  
    
    /** Help ID for this Application */
    private String                      mHelpID = null;
    
    /**
     * Constructor
     */ 
    public NEApplicationDescriptorImpl(String name) {
        // The name doubles as the display name when the descriptor gives none.
        mName = name;
    }

    
    // ------------------------------------------------------------------------
    // Interface : IApplicationDescriptor
    // ------------------------------------------------------------------------
    
    /**
     * Returns ID of this Application Object.
     * @return Short value of Application ID.
     */
    @Override
    public Short getApplicationID() {
        return mID;
    }

    /**
     * Returns the Application Name.
     * @return Name of the Application.
     */
    @Override
    public String getName() {
        return mName;
    }
    
    /**
     * Returns the Application instantiable Class object as defined in XML file.
     * @return Class Object reference.
     */
    public Class getApplicationClass() {
        return mClass;
    }
    
    /**
     * Returns the Application Display Name.
     * @return Display name of the Application.
     */
    @Override
    public String getDisplayName() {
        return mDisplayName;
    }
    
    
   /** 
    * Override default hash code.
    * @return int hash code value for this object.
    */
    @Override
    public int hashCode() {
        
        // Hashes on the same ID that equals compares, so equal descriptors get equal hashes. It
        // dereferences the ID, so it must only be called after loadFromXML has parsed it.
        return getApplicationID().intValue();
    }

    
    /** 
    * Overridden equals method
    * @param o Object with whom comparison has to be done.
    * @return true if both are same otwerwise false.
    */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof IApplicationDescriptor) {
            // Equality uses the application ID alone, against any IApplicationDescriptor
            // implementation. Name, class and flags are not compared. Like hashCode, this needs
            // loadFromXML to have set the ID first, because getApplicationID() is null until then.
            result = ((IApplicationDescriptor)o).getApplicationID().equals(getApplicationID());
        }
        return result;
    }
    
    /**
     * Indicates if printing is supported
     * @return boolean True value indicates printing is supported and false otherwise.
     */
    public boolean isPrintingSupported() 
    {    
        return mPrintingSupported;
    }

    /**
     * Indicates if Export operation is supported
     * @return boolean True value indicates export is supported and false otherwise.
     */
    public boolean isExportSupported() 
    {    
        return mExportSupported;
    }

   /**
    * Indicates if preferences are supported
    * @return boolean True value indicates preferences are supported and false otherwise.
    */
    public boolean isPreferencesSupported() {
        return mPreferencesSupported;
    }

    /**
     * Indicates if refresh is supported
     * @return boolean True value indicates refresh is supported and false otherwise.
     */
    public boolean isRefreshSupported() {
        return mRefreshSupported;
    }
    
    /**
     * Indicates if find operation is supported
     * @return boolean True value indicates find is supported and false otherwise.
     */
    public boolean isFindSupported() {
        return mFindSupported;
    }
    
    /**
     * Indicates if find again operation is supported
     * @return boolean True value indicates find again is supported and false otherwise.
     */
    public boolean isFindAgainSupported() {
        return mFindAgainSupported;
    }
    
    /**
     * Indicates if copy operation is supported
     * @return boolean True value indicates copy is supported and false otherwise.
     */
    public boolean isCopySupported() {
        return mCopySupported;
    }
    
    /**
     * Indicates if cut operation is supported
     * @return boolean True value indicates cut is supported and false otherwise.
     */
    public boolean isCutSupported() {
        return mCutSupported;
    }

    /**
     * Indicates if paste operation is supported
     * @return boolean True value indicates paste is supported and false otherwise.
     */
    public boolean isPasteSupported() {
        return mPasteSupported;
    }

    /**
     * Indicates if delete operation is supported
     * @return boolean True value indicates delete is supported and false otherwise.
     */
    public boolean isDeleteSupported() {
        return mDeleteSupported;
    }

    /**
     * Indicates if the Application is added to the main menubar.
     * @return boolean TRUE = Added to the menubar; else FALSE.
     */
    public boolean isAddedToMenu() {
        return mAddedToMenu;
    }

    /**
     * Indicates if the Application is added to the main toolbar.
     * @return boolean TRUE = Added to the toolbar; else FALSE.
     */
    public boolean isAddedToToolbar() {
        return mAddedToToolbar;
    }

    /**
     * Complete path and name of the resource file loaded to populate the contents
     * of the main toolbar. This is the name of the resource file defined for this application.
     * @return String complete filename (including path) of this application toolbar;
     *  null if there is no toolbar defined for this Application.
     */
    public String getToolbarResourceName() {
        return mToolbarResource;
    }
    
    /**
     * Indicates if the Application is being launched from context menu of Tree Node.
     * @return boolean True if it is context menu else false.
     */
    public boolean isAddedToTreeNode() {
        return mAddedToTreeNode;
    }

    /**
     * Indicates if the application can be concurrently launched for multiple nodes 
     * selection in the Config Tree.
     * @return boolean True if it multiple nodes selection is allowed.
     */
    public boolean isMultiNodeSelectable() {
        return mMultiNodeSelectable;
    }
    
    /**
     * Indicates if the Application can be launched when multiple nodes of different
     * types are selected in the Configuration tree
     * @return boolean True if it multiple nodes of different types allowed.
     */
    public boolean isHetroNodeSelectable() {
        return mHetroNodeSelectable;
    }
    
    /**
     * isOfflineModeSupported returns if this application should support the offline mode
     * as opposed to "online only".
     * @return boolean : True if offline mode supported on this application
     */
    public boolean isOfflineModeSupported() {
    	return mOfflineModeSupported;
    }
    
    /**
     * getExclusiveOperationIDs() returns the List of all the exclusive operation IDs that are specified
     *  in the Application Descriptor file. Will return mapped 'null' if there are
     *  not exclusive operations.
     * 
     * @return String[] - array of operation IDs
     */
    public String[] getExclusiveOperationIDs() {
    	return mExclusiveOperationIDs;
    }
    
    /**
     * Returns the types of tree nodes supported by this application. Returns the mapped String array
     *  for list of ConfigTree node type names (case-sensitive).
     * @return String[] Array of tree node types supported.
     */
    public String[] getSupportedTreeNodeTypes() {
        return  mSupportedTreeNodeTypes;
    }
    
    
    /** 
    * Indicates if tool should be launched in an Externam window.
    * @return boolan True if the tool should be opened in an external window.
    */
    @Override
    public boolean getIsExternalWindow() {
        return mIsExternal;
    }
    
    /**
     * isFrameworkApp checks if this application is built as part of framework or not.
     * @return boolean : True if it is framework application, else False
     */
    public boolean isFrameworkApp() {
    	// Always false: descriptors loaded by this class are never framework applications.
    	return false;
    }

    /**
     * isAdminOnlyApp checks if the visibility of this application is restricted to Admin users only.
     * @return boolean : True if application visibility is restricted to only admin users. Else, Add, Delete etc permissions can be 
     * subjected depending upon the configuration via AAA framework.
     */
    public boolean isAdminOnlyApp() {
    	return mIsAdminOnlyApp;
    }

    /**
     * Returns all the toolbar buttons for this application
     * @return String[] : null if NO toolbar buttons ; else Array containing all tool buttons.
     */
    @Override
    public String[] getToolbarButtons() {
        return mToolbarButtons;
    }

    /**
     * getAllTabGroups returns the List of all ITabGroupDescriptor objects associated with this Application.
     * This list will be null if none exists.
     * @return List of ITabGroupDescriptor Objects.
     */
    @Override
    public List getAllTabGroups() {
    	return mTabGroups;
    }

    /**
     * getTabGroupByName returns an ITabGroupDescriptor object to the tab group matching the name specified.
     * @param String name : Name of the tab group to be retrieved
     * @return ITabGroupDescriptor : retrieved ITabGroupDescriptor (will be null if no such tab group exists)
     */
    @Override
    public ITabGroupDescriptor getTabGroupByName(String name) {
        
        ITabGroupDescriptor  tabGroup = null;
        
        if( mTabGroups != null) {
            int len = mTabGroups.size() ;
            for( int i = 0 ; i < len ; i++) {
                // Names are compared case-sensitively, and the first match in document order wins.
                // A null name never matches, since equals(null) is false.
                if( ((ITabGroupDescriptor)mTabGroups.get(i)).getName().equals(name)) {
                    tabGroup = (ITabGroupDescriptor)mTabGroups.get(i);
                    break;
                }
            }
        }
        
        return tabGroup; 
    }
    
    /**
     * getTreeNodeTypeByName returns an ITreeNodeTypeDescriptor object for the tree node type with name as specified.
     * @param String name : Name of the tree node type to be searched. This is case-sensitive.
     * @return ITreeNodeTypeDescriptor : will be null if no such tree node type exists.
     */
    @Override
    public ITreeNodeTypeDescriptor getTreeNodeTypeByName(String name) {
    	
    	if( mAllConfigTreeNodeTypes != null ) {
    		// This is a case-sensitive key lookup over every node type registered from the tree,
    		// at any depth.
    		return (ITreeNodeTypeDescriptor)mAllConfigTreeNodeTypes.get(name);
    	}
    	
        return null;
    }
    
    
    // ------------------------------------------------------------------------
    // Interface : IConfigAppDescriptor
    // ------------------------------------------------------------------------
   
    /** 
     * Adds this Application details from XML file into its Descriptor Object.
     * @throws MetadataInitializationException if any exception is there.
     * Element DOM Element having all Application related info from NE Plugin File.
     */ 
    public void loadFromXML(Element applicationElement) throws MetadataInitializationException {
        
        String  applicationID = null;   
        String applicationClass = null;
        
        try {
            applicationID = applicationElement.getAttribute( ATTR_ID );
            // Short.valueOf accepts only a decimal integer from -32768 to 32767. An absent ID
            // arrives here as an empty string, and a value such as "40000" or "12a" raises
            // NumberFormatException.
            mID = Short.valueOf(applicationID);
            
            // DOM getAttribute returns an empty string, not null, for a missing attribute. An
            // absent or empty DisplayName therefore falls back to the name given to the
            // constructor.
            mDisplayName =  applicationElement.getAttribute( ATTR_DISPLAY_NAME );
            if( isAttributeEmpty( mDisplayName ))
                mDisplayName = mName ;
                        
            
            applicationClass = applicationElement.getAttribute( ATTR_CLASS );
            // Loads and initializes the named class through this class's loader. A missing or
            // empty Class attribute fails with ClassNotFoundException.
            mClass = Class.forName(applicationClass);
            
            // Only interfaces declared directly on the class count. A class that gets IApplication
            // from a superclass, or only through a subinterface, is rejected here.
            if (!isClassImplementsInterface(mClass, IAPPLICATION_INTERFACE_CLASS)) {
                throw new MetadataInitializationException("IApplication interface is not supported by Application Class: " + applicationClass);
            }
					
            // The external-window and admin-only flags are read from the application element
            // itself, not from DesktopPreferences.
            mIsExternal = getBooleanValue(applicationElement, ATTR_LAUNCH_EXTERNAL_WINDOW);
            
            // This matches DesktopPreferences at any depth below the application element, in
            // document order. Only the first one found is loaded.
            NodeList tempList = applicationElement.getElementsByTagName(ELEM_DESKTOP_PREFERENCES);
            
            mIsAdminOnlyApp = getBooleanValue(applicationElement, ATTR_ADMIN_APP);
                        
            // An application element without DesktopPreferences is rejected before any tree, AAA,
            // toolbar, tab group or help data is read.
            if (tempList.getLength() == 0) {
                throw new MetadataInitializationException("Desktop Preferences are missing from Application Definition: " + mName);
            } else {
                loadDesktopProperties((Element) tempList.item(0));
                loadConfigTreeNodeTypes(applicationElement);
                loadAAA(applicationElement);
                loadToolbarButtons(applicationElement);
                loadTabGroups(applicationElement);
                loadHelpInfo(applicationElement);        
            }
        } catch ( NumberFormatException e ) {
            throw new MetadataInitializationException("Invalid Application ID : "
            + applicationID);
        } catch ( ClassNotFoundException e ) {
            throw new MetadataInitializationException("Error Loading Application Class:"
            + applicationClass);
        } catch ( MetadataInitializationException metaE ) {
            throw metaE;  
        }
    } 

    
    /**
     * Checks if the class directly implements the interface with the given name.
     * @param srcClass class to be checked
     * @param interfaceClass fully qualified name of the interface
     * @return true if the interface is among the directly implemented interfaces
     */
    private static final boolean isClassImplementsInterface(Class srcClass,
        String interfaceClass) {
        Class[] interfaces = srcClass.getInterfaces();
        if (interfaces != null) {
            for (int index = 0; index < interfaces.length; index++) {
                if (interfaces[index].getName().equals(interfaceClass))
                    return true;
            }
        }
        return false;
    }
   
    
    /** 
     * Method to load the Desktop properties.
     * @param preferencesNode Node reference from XML file.
     * When user invokes this method, the result of invoking this method is that the
     * Desktop information for the Application is loaded ....
     * @throws MetadataInitializationException if any exception is there.
     */ 
    private void loadDesktopProperties (Element preferencesNode) throws MetadataInitializationException {
        try {
            // Each setting below comes from an attribute of the preferences element. An absent
            // attribute leaves boolean flags false and arrays null.
            String toolBarResourceAttributeValue =  null;
        
			Object naRef = null; // NA object reference
			
            toolBarResourceAttributeValue =  preferencesNode.getAttribute(ATTR_TOOLBAR_RESOURCE);
            // An empty or absent ToolbarResource leaves the field null. Callers of
            // getToolbarResourceName() rely on that null to mean no toolbar.
            if (!isAttributeEmpty(toolBarResourceAttributeValue)) {
                mToolbarResource = toolBarResourceAttributeValue;
            }
            
            
            mRefreshSupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_REFRESH );
                          
            mPreferencesSupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_PREFERENCES);
            
            mPrintingSupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_PRINTING );
            
            mExportSupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_EXPORT);
            
            mFindSupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_FIND);
                        
            mFindAgainSupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_FIND_AGAIN);
            
            mCopySupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_COPY);
            
            mCutSupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_CUT);
            
            mPasteSupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_PASTE);
            
            mDeleteSupported = getBooleanValue(preferencesNode, ATTR_SUPPORTS_DELETE);
            
            mAddedToMenu = getBooleanValue(preferencesNode, ATTR_ADDTO_MENUBAR);
            
            mAddedToToolbar = getBooleanValue(preferencesNode, ATTR_ADDTO_TOOLBAR);
            
            mAddedToTreeNode = getBooleanValue(preferencesNode, ATTR_ADDTO_TREE);  
            
            mOfflineModeSupported = getBooleanValue( preferencesNode , ATTR_OFFLINE_MODE_SUPPORTED );
            
			// getArrayValue returns null, not an empty array, when the attribute is absent or
			// holds only separators.
			mExclusiveOperationIDs = getArrayValue(preferencesNode, ATTR_EXCLUSIVE_OPERATION);	
          
            // The multi-node, mixed-type and node-type settings are only read when AddToTree is
            // true. Otherwise they keep their defaults of false, false and null, even if the
            // attributes are present.
            if (mAddedToTreeNode) {
            	mMultiNodeSelectable = getBooleanValue(preferencesNode, ATTR_MULTI_NODE_SELECTABLE);	
                mHetroNodeSelectable = getBooleanValue(preferencesNode, ATTR_HETRO_NODE_SELECTABLE);	
                mSupportedTreeNodeTypes = getArrayValue(preferencesNode, ATTR_TREE_NODE_TYPES);	
            }
		} catch ( Exception e ) { 
			new MetadataInitializationException("Error loading desktop properties for Application: " 
            + mName); 
        }
    }

    /**
     * loadConfigTreeNodeTypes : parses the Application Descriptor XML file for ConfigTree elements of 
     * the application and recursivley registers within this application.
     * @param Element : ApplicationElement reference to the &lt;Application&gt; element from XML file.
     * @throws MetadataInitializationException  If any exception is thrown.
     */
    private void loadConfigTreeNodeTypes(Element applicationElement) throws MetadataInitializationException {
    	
    	// get the root tree node - list
    	NodeList elemList = applicationElement.getElementsByTagName(ELEM_CONFIGTREE);
        
    	// See if there are any Config Tree nodes defined for this application
    	if ( isEmpty( elemList )) {
    		return ;
    	}
       	
    	// The map exists only when a ConfigTree element is present. Without one,
    	// getTreeNodeTypeByName always returns null.
    	mAllConfigTreeNodeTypes = new HashMap();
     	
        // get the set of all the top level nodes defined for this application
    	NodeList rootNodeTypeList = DOMUtils.getChildElementsByTagName((Element) elemList.item(0), ELEM_NODETYPE);
        
        // If atleast one root tree node exists
        if( !isEmpty(rootNodeTypeList)) {
		
        	for( int index = 0 ; index < rootNodeTypeList.getLength() ; index++ ) {
        		
        		// Load Config node type info from XML
				TreeNodeTypeDescriptorImpl configTreeNodeTypeDescritor = new TreeNodeTypeDescriptorImpl(); 
				configTreeNodeTypeDescritor.loadFromXML((Element)rootNodeTypeList.item(index));
				
				// register all the node types recursively
				registerTreeNodeDescriptor(configTreeNodeTypeDescritor,  mAllConfigTreeNodeTypes );
            }
        }  	    	
    }
    
    /**
     * registerTreeNodeDescriptor : will recursively traverse ITreeNodeTypeDescriptor and register each
     * node in the tree.
     * @param ITreeNodeTypeDescriptor : PARENT tree node type
     * @param HashMap  : Tree node map to which the node is to be registered.
     */
    private static void registerTreeNodeDescriptor(ITreeNodeTypeDescriptor parentTreeNodeType,
    		HashMap nodeTypeMap ) {

    	String nodeTypeName = parentTreeNodeType.getName();
    	
    	// if the node type not registered yet
    	if( nodeTypeMap.get(nodeTypeName) == null) {

    		 nodeTypeMap.put(nodeTypeName, parentTreeNodeType);
    		
    		// get all the children of this node
    		ITreeNodeTypeDescriptor[] childTreeNodeTypes = parentTreeNodeType.getChildren();
    		
    		if( childTreeNodeTypes != null ) {
    			for( int i = 0 ; i < childTreeNodeTypes.length ; i++ ) {
    				registerTreeNodeDescriptor(childTreeNodeTypes[i], nodeTypeMap);
    			}
    		}
    	}
    	
    }
       
    /**
     * Add the authorization tasks for the NE apps
     * 
     * @param applicationElement
     * @throws MetadataInitializationException
     */
    private void loadAAA( Element applicationElement) 
    	throws MetadataInitializationException {

    	// get the AAA section for application
    	NodeList elemAAAList = applicationElement.getElementsByTagName(ELEM_AAA);
    	
    	// see if there is any AAA info related to application defined ...
    	if ( isEmpty( elemAAAList ) ) {
    		return ;
    	}
    	
    	ArrayList tasks = new ArrayList();
    	
        // Task elements are looked up anywhere below the application element
        NodeList elemList = applicationElement.getElementsByTagName(ELEM_TASK);

        
		Element appTaskNode = null; // Task definition node from the Application Descriptor file.
		UserTaskImpl userTask = null;	// UserTask Object
		
        // One UserTaskImpl is built per Task element, in document order. Its ID comes from the
        // Name attribute, which may be an empty string.
        for( int index = 0; index < elemList.getLength(); index++) {
         	appTaskNode  = (Element) elemList.item(index);
			userTask = new UserTaskImpl();
            
			userTask.setTaskID(
                appTaskNode.getAttribute( ATTR_NAME ) );
            
			// Boolean.valueOf(String) is true only for "true", in any case. An absent attribute
			// (empty string), "yes" or "1" all give false. The same applies to the three
			// permissions below.
			userTask.setReadPermission(Boolean.valueOf(
                appTaskNode.getAttribute( ATTR_READ ) ) );
            
			userTask.setWritePermission(Boolean.valueOf(
                appTaskNode.getAttribute( ATTR_WRITE ) ) );

			userTask.setExecutePermission(Boolean.valueOf(
                appTaskNode.getAttribute( ATTR_EXECUTE ) ) );
            
			userTask.setDebugPermission(Boolean.valueOf(
                appTaskNode.getAttribute( ATTR_DEBUG ) ) );
          
			
			tasks.add(userTask);
        }
        
        // The target array is sized to the number of Task elements, which equals the list size, so
        // toArray fills it exactly. With an AAA section but no tasks, the result is an empty
        // array, not null.
        mAppAuthorizationTasks = (IAuthorizationTask[]) tasks.toArray(new IAuthorizationTask[ elemList.getLength()]); 
    }
    
    /** 
     * This is helper method to check any attribute value is set or not.....
     * @param attributeValue String reference.
     * @return boolean true if the value is null or empty.
     */
    private static final boolean isAttributeEmpty ( String attributeValue )
    {
    	// The empty string that DOM returns for a missing attribute is treated the same as null.
    	if( (attributeValue== null) || (attributeValue.length()==0) ) {
    		return true;
        } else {
            return false;
        }
    }
    
    
    /**
     * getBooleanValue() Helper API to retrieve the Boolean value from the Element Attribute for supplied key.
     * @param preferencesNode : Element from ApplicationDescription
     * @param attrKey  : Key of the Attribute for which the retrieval is needs to be done
     * @return boolean
     */
    private static final boolean getBooleanValue( Element preferencesNode, String attrKey ) {
    	
    	String attrValue = preferencesNode.getAttribute( attrKey );
    	
    	if( ! isAttributeEmpty( attrValue )) {
    		// Parsing is case-insensitive "true". Any other non-empty text, such as "yes" or "1",
    		// yields false, the same as an absent attribute.
    		return Boolean.valueOf(attrValue).booleanValue();
    	} else {
    		return false;
    	}
    }

    /**
     * getArrayValue : API returns a String array for comma/space separated values from the Attribute for given atributeKey.
     * @param preferencesNode : Element from ApplicationDescription
     * @param attrKey  : Key of the Attribute for which the retrieval is needs to be done
     * @return String : Mapped String array
     */
    private static final String[] getArrayValue( Element preferencesNode , String attrKey ) {
    	
    	String attrValue = preferencesNode.getAttribute( attrKey );
    	
    	ArrayList strArray = new ArrayList();
    	
    	// Splits on spaces, commas, tabs, CR and LF, and drops empty tokens. For example, "A,
    	// B,,C" gives {"A", "B", "C"}. The repeated space in the delimiter set has no effect.
    	StringTokenizer strTokenizer = new StringTokenizer( attrValue, " ,\t \r\n" ); 
    	    	
    	while( strTokenizer.hasMoreTokens()) {
    		strArray.add( strTokenizer.nextToken());
    	}
    	
    	
        // Returns null rather than an empty array when there are no tokens, so callers must check
        // for null.
        if (strArray.isEmpty()){
            return null;
        }
        return (String[]) strArray.toArray(new String[ strArray.size() ]);
    }
    
    /**
     * Loads all the toolbar buttons for this application
     */
    private void loadToolbarButtons(Element applicationElement) throws MetadataInitializationException {
    	
    	// get the toolbar node from application element
    	NodeList toolbarElemList = applicationElement.getElementsByTagName(ELEM_TOOLBAR_BUTTONS);
    	
    	// see if there is any Toolbar info defined for application
    	if ( isEmpty( toolbarElemList )) {
    		return ;
    	}
    	
    	// get the button list from Toolbar 
    	NodeList buttonList = ((Element)toolbarElemList.item(0)).getElementsByTagName(ELEM_BUTTON);
    	
    	Object buttonDescriptor = null;
    	
    	// See if there is atleast one button defined
    	if( buttonList != null ) {
    		int buttonCount = buttonList.getLength();
    		
    		ArrayList buttons = new ArrayList( buttonCount );
    		
    		for( int i=0; i< buttonCount; i++ ) {
                String name = ((Element)buttonList.item(i)).getAttribute(ATTR_NAME);
                
                // Buttons without a Name are skipped. Duplicate names are kept in document order.
                if( !isAttributeEmpty(name) ) {
                    buttons.add(name);
                }
            }
                       
           // The field stays null, not an empty array, when no named button was found.
           if( buttons.size() > 0 ) {
                mToolbarButtons = (String[]) buttons.toArray( new String[buttons.size()] );
           }
    	}
    }

    /**
     * loadTabGroups 
     * @param applicationElement : Element reference to the &lt;Application&gt; element from ApplictionDescriptior
     */
    private void loadTabGroups(Element applicationElement) throws MetadataInitializationException {
    	
    	// get the tab group list from Application element
    	NodeList tabGroupList = applicationElement.getElementsByTagName( ELEM_TAB_GROUP );
    	
    	// See if there is any TabGroup info defined for application
    	if( isEmpty(tabGroupList) ) {
    		return ;
    	}
    	
    	int tabGroupCount = tabGroupList.getLength();
    	
    	TabGroupDescriptorImpl tabGroup = null;
    	
    	// TabGroup elements are collected from any depth below the application element, in
    	// document order.
    	mTabGroups = new ArrayList(tabGroupCount);
    	
    	// Tab groups are added in document order, and getTabGroupByName relies on that order when
    	// names repeat.
    	for( int i=0; i< tabGroupCount; i++ ) {
    		// create each tab group
    		tabGroup = new TabGroupDescriptorImpl();
    		
    		tabGroup.loadFromXML( (Element)tabGroupList.item(i) );
    		
    		mTabGroups.add( tabGroup );
    	}
    }

    /**
     * getAuthorizationTasks retrieves all the authorization tasks specific to the application.
     */
    @Override
    public IAuthorizationTask[] getAuthorizationTasks() {
    	return mAppAuthorizationTasks;
    }

    /**
     * isEmpty is a helper method for checking if the nodelist is EMPTY or not
     * @param nodeList NodeList : NodeList to be tested
     * @return boolean : return true if empty else false
     */
    private static boolean isEmpty(NodeList nodeList) {
    	// A null list and a zero-length list are treated alike, so callers can skip a separate
    	// null check.
    	return (( nodeList == null ) || ( nodeList.getLength() == 0)) ;
    }
    
    /**
     * Reading any help info from the descriptor file.
     * @param applicationNode
     * @throws MetadataInitializationException
     */
		private void loadHelpInfo(Element applicationNode)
				throws MetadataInitializationException {
			NodeList helpList = applicationNode.getElementsByTagName(ELEM_HELP);
			// see if there is any help specified for application
			if (! isEmpty(helpList)) {
				// Only the first Help element is used. If it has no HelpID attribute, the ID
				// becomes an empty string rather than staying null.
				Element lElement = (Element) helpList.item(0);
				// Get the Attribute associated for this Element
				mHelpID = lElement.getAttribute(ATTR_HELP_ID);
			}
		}
    
    /**
     * getHelpID returns the Help ID of the application.
     * @return String which will be 'null' is there is none.
     */
    @Override
    public String getHelpID() {
    	return mHelpID;
    }
	
 
	/**
	 * Destroy the NE Application Config info
	 */
	public void destroy() {
		// After destroy, lookups by name and the array and list getters return null, so the
		// descriptor must not be queried for that data again.
		if( mAllConfigTreeNodeTypes != null ) {
			mAllConfigTreeNodeTypes.clear();
			mAllConfigTreeNodeTypes = null;
		}
	
		if( mTabGroups != null ) {
			for (int i =0; i < mTabGroups.size(); i++) {
				// The cast holds because loadTabGroups only ever adds TabGroupDescriptorImpl
				// instances.
				TabGroupDescriptorImpl tabGroupDesc = (TabGroupDescriptorImpl)mTabGroups.get(i);

				// Each tab group is destroyed before the list is cleared, because its references
				// are lost once the list is emptied.
				tabGroupDesc.destroy();
			}
			mTabGroups.clear();
			mTabGroups = null;
		}

		mAppAuthorizationTasks = null;
		mSupportedTreeNodeTypes = null;
		mToolbarButtons = null;

	}

}
