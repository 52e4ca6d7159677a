package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.DOMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class which stores the descriptor for the Application.
 * 
 */
public class NEApplicationDescriptorImpl implements IConfigAppDescriptor, IApplicationDescriptor
{
    /**
     * Element and attribute names read by loadFromXML and its helpers; they must match the setup
     * XML exactly, since DOM lookups are case-sensitive.
     */
    private static final String ELEM_DESKTOP_PREFERENCES    = "DesktopPreferences";

    private static final String ELEM_CONFIGTREE             = "ConfigTree";

    private static final String ELEM_NODETYPE               = "NodeType";
    private static final String ELEM_TOOLBAR_BUTTONS        = "ToolbarButtons";
    private static final String ELEM_BUTTON                 = "Button";

    private static final String ELEM_TAB_GROUP              = "TabGroup";

    private static final String ELEM_AAA                    = "AAA";
    private static final String ELEM_TASK                   = "Task";

    private static final String ELEM_HELP                   = "Help";

    private static final String ATTR_NAME                   = "Name";
    private static final String ATTR_DISPLAY_NAME           = "DisplayName";
    private static final String ATTR_ID                     = "ID";
    private static final String ATTR_CLASS                  = "Class";

    private static final String ATTR_TOOLBAR_RESOURCE       = "ToolbarResource";
    private static final String ATTR_SUPPORTS_REFRESH       = "SupportsRefresh";
    private static final String ATTR_SUPPORTS_PREFERENCES   = "SupportsPreferences";
    private static final String ATTR_SUPPORTS_PRINTING      = "SupportsPrinting";

    private static final String ATTR_SUPPORTS_EXPORT        = "SupportsExport";

    private static final String ATTR_SUPPORTS_FIND          = "SupportsFind";
    private static final String ATTR_SUPPORTS_FIND_AGAIN    = "SupportsFindAgain";
    private static final String ATTR_SUPPORTS_COPY          = "SupportsCopy";
    private static final String ATTR_SUPPORTS_CUT           = "SupportsCut";
    private static final String ATTR_SUPPORTS_PASTE         = "SupportsPaste";
    private static final String ATTR_SUPPORTS_DELETE        = "SupportsDelete";

    private static final String ATTR_ADDTO_MENUBAR          = "AddToMenubar";
    private static final String ATTR_ADDTO_TOOLBAR          = "AddToToolbar";
    private static final String ATTR_ADDTO_TREE             = "AddToTree";

    private static final String ATTR_MULTI_NODE_SELECTABLE  = "MultiNodeSelectable";
    private static final String ATTR_HETRO_NODE_SELECTABLE  = "HetroNodeSelectable";

    private static final String ATTR_TREE_NODE_TYPES        = "TreeNodeTypes";
    private static final String ATTR_LAUNCH_EXTERNAL_WINDOW = "LaunchedInExternalWindow";

    private static final String ATTR_OFFLINE_MODE_SUPPORTED = "OfflineModeSupported";

    private static final String ATTR_EXCLUSIVE_OPERATION    = "ExclusiveOperationIDs";

    private static final String ATTR_ADMIN_APP              = "AdminApplication";

    private static final String ATTR_READ                   = "Read";
    private static final String ATTR_WRITE                  = "Write";
    private static final String ATTR_EXECUTE                = "Execute";
    private static final String ATTR_DEBUG                  = "Debug";

    private static final String ATTR_HELP_ID                = "HelpID";

    /**
     * IApplication interface FQN
     */
    private static final String IAPPLICATION_INTERFACE_CLASS = "com.cisco.hfr.mgbl.ui.IApplication";

    /**
     * Application ID.
     */
    private Short               mID                         = null;

    /**
     * The application Name.
     */
    private String              mName                       = null;

    /**
     * The application Display Name.
     */
    private String              mDisplayName               = null;

    /**
     * The Application Class.
     */
    private Class               mClass                     = null;

    /**
     * Show Preferences support flag
     */
    private boolean             mPreferencesSupported      = false;

    /**
     * Show Refresh support flag
     */
    private boolean             mRefreshSupported          = false;

    /**
     * Show Printing support flag
     */
    private boolean             mPrintingSupported         = false;

    /**
     * Show Export support flag
     */
    private boolean             mExportSupported           = false;

    /**
     * Show Find support flag
     */
    private boolean             mFindSupported             = false;

    /**
     * Show Find Again Refresh support flag
     */
    private boolean             mFindAgainSupported        = false;

    /**
     * Show Copy support flag
     */
    private boolean             mCopySupported             = false;

    /**
     * Show Cut support flag
     */
    private boolean             mCutSupported              = false;

    /**
     * Show Paste support flag
     */
    private boolean             mPasteSupported            = false;

    /**
     * Show Delete support flag
     */
    private boolean             mDeleteSupported           = false;

    /**
     * Launched in external window flag
     */
    private boolean             mIsExternal                = false;

    /**
     * Show ADMIN_APP support flag
     */
    private boolean             mIsAdminOnlyApp            = false;

    /**
     * Show Offline Mode supported flag
     */
    private boolean             mOfflineModeSupported      = false;

    /**
     * list of all the exclusive operation IDs
     */
    private String[]            mExclusiveOperationIDs     = null;

    /**
     * Map config tree node descriptors with node types.
     */
    private HashMap             mAllConfigTreeNodeTypes    = null;

    /**
     * Indicates that this app has been added to the GUI Menu.
     */
    private boolean             mAddedToMenu               = false;

    /**
     * Indicates that this app has been added to the GUI Toolbar.
     */
    private boolean             mAddedToToolbar            = false;

    /**
     * The toolbar resource String.
     */
    private String              mToolbarResource           = null;

    /**
     * Indicates that this app has been added to the navigation tree.
     */
    private boolean             mAddedToTreeNode           = false;

    /**
     * Indicates that multiple node selection supported.
     */
    private boolean             mMultiNodeSelectable       = false;

    /**
     * Indicates that hetro node selection supported.
     */
    private boolean             mHetroNodeSelectable       = false;

    /**
     * List of supported node types.
     */
    private String[]            mSupportedTreeNodeTypes    = null;

    /**
     * List of Icon ids for the toolbar buttons.
     */
    private String[]            mToolbarButtons            = null;

    /**
     * The tab group descriptors for this app.
     */
    private ArrayList           mTabGroups                 = null;

    /**
     * Authorization tasks for the application
     */
    private IAuthorizationTask[] mAppAuthorizationTasks    = null;

    /**
     * Help ID for the application
     */
    private String              mHelpID                    = null;

    /**
     * Constructor.
     */
    public NEApplicationDescriptorImpl( String name )
    {
        // Only the name is set here; every other field keeps its default until loadFromXML runs,
        // and the name is the fallback display name.
        mName = name;
    }

    /**
     * This function returns the Application ID.
     * 
     * @return the Application ID.
     */
    public Short getApplicationID()
    {
        return mID;
    }

    /**
     * This function returns the Application Name.
     * 
     * @return the Application Name.
     */
    public String getName()
    {
        return mName;
    }

    /**
     * This function returns the Application Class.
     * 
     * @return the Application Class.
     */
    public Class getApplicationClass()
    {
        return mClass;
    }

    /**
     * This function returns the Application Display Name.
     * 
     * @return the Application Display Name.
     */
    public String getDisplayName()
    {
        return mDisplayName;
    }

    /**
     * This function returns the hash code based on the Application ID.
     * 
     * @return the Application ID as int.
     */
    public int hashCode()
    {
        // Only usable after loadFromXML has set the ID; before that mID is null and this throws
        // NullPointerException.
        return getApplicationID().intValue();
    }

    /**
     * Over ridden to match with application Id
     *  
     */
    public boolean equals( Object obj )
    {
        // Equality is by application ID alone, so any IApplicationDescriptor with the same ID is
        // equal, whatever its class. The other side's ID must also be non-null.
        boolean b = false;
        if ( obj instanceof IApplicationDescriptor )
        {
            b = ( (IApplicationDescriptor) obj ).getApplicationID().equals( this.getApplicationID() );
        }
        return b;
    }

    public boolean isPrintingSupported()
    {
        return mPrintingSupported;
    }

    /**
     * This function returns true if application supports Export.
     * 
     * @return true if application supports Export else returns false.
     */
    public boolean isExportSupported()
    {
        return mExportSupported;
    }

    public boolean isPreferencesSupported()
    {
        return mPreferencesSupported;
    }

    public boolean isRefreshSupported()
    {
        return mRefreshSupported;
    }

    public boolean isFindSupported()
    {
        return mFindSupported;
    }

    public boolean isFindAgainSupported()
    {
        return mFindAgainSupported;
    }

    public boolean isCopySupported()
    {
        return mCopySupported;
    }

    public boolean isCutSupported()
    {
        return mCutSupported;
    }

    public boolean isPasteSupported()
    {
        return mPasteSupported;
    }

    public boolean isDeleteSupported()
    {
        return mDeleteSupported;
    }

    public boolean isAddedToMenu()
    {
        return mAddedToMenu;
    }

    public boolean isAddedToToolbar()
    {
        return mAddedToToolbar;
    }

    public String getToolbarResourceName()
    {
        return mToolbarResource;
    }

    public boolean isAddedToTreeNode()
    {
        return mAddedToTreeNode;
    }

    public boolean isMultiNodeSelectable()
    {
        return mMultiNodeSelectable;
    }

    public boolean isHetroNodeSelectable()
    {
        return mHetroNodeSelectable;
    }

    /**
     * Returns whether application can execute commands in offline mode.
     * 
     * @return true if application can work in offline mode otherwise false.
     */
    public boolean isOfflineModeSupported()
    {
        return mOfflineModeSupported;
    }

    /**
     * Returns list of operations ID that can not be executed parallel.
     * 
     * @return list of operation ID.
     */
    public String[] getExclusiveOperationIDs()
    {
        return mExclusiveOperationIDs;
    }

    /**
     * @return Returns the TreeNodeType.
     */
    public String[] getSupportedTreeNodeTypes()
    {
        return mSupportedTreeNodeTypes;
    }

    public boolean getIsExternalWindow()
    {
        return mIsExternal;
    }

    /**
     * Returns whether application is specific to framework.
     * 
     * @return always false.
     */
    public boolean isFrameworkApp()
    {
        return false;
    }

    /**
     * Returns whether application is specific to administrator only.
     * 
     * @return true if application is specific to administrator, otherwise false.
     */
    public boolean isAdminOnlyApp()
    {
        return mIsAdminOnlyApp;
    }

    /**
     * Gets the list of toolbar buttons.
     * 
     * @return the list of toolbar buttons.
     */
    public String[] getToolbarButtons()
    {
        return mToolbarButtons;
    }

    /**
     * Returns the list of all the tab group descriptors.
     * 
     * @return the list of all the tab group descriptors.
     */
    public List getAllTabGroups()
    {
        return mTabGroups;
    }

    /**
     * Gets descriptor of TabGroup specified in TabGroupName argument.
     * 
     * @param tabGroupName name of group tab
     * @return descriptor of TabGroup.
     */
    public ITabGroupDescriptor getTabGroupByName( String tabGroupName )
    {
        // Returns the first group whose name matches; each stored group must have a non-null name.
        // Null when no groups were loaded or none match.
        if ( null != mTabGroups )
        {
            int count = mTabGroups.size();
            for ( int i = 0; i < count; i++ )
            {
                if ( ( (ITabGroupDescriptor) mTabGroups.get( i ) ).getName().equals( tabGroupName ) )
                {
                    return (ITabGroupDescriptor) mTabGroups.get( i );
                }
            }
        }
        return null;
    }

    /**
     * Searches all the tree node types defined in the AppDefinition for the specified node name.
     * 
     * @param node the node name
     * @return the node descriptor for the node
     */
    public ITreeNodeTypeDescriptor getTreeNodeTypeByName( String node )
    {
        // Null both when no ConfigTree was defined and when the name is unknown.
        if ( mAllConfigTreeNodeTypes != null )
        {
            return (ITreeNodeTypeDescriptor) mAllConfigTreeNodeTypes.get( node );
        }
        return null;
    }

    /**
     * Performs initialization of application from setup configuration element.
     * 
     * @param app the application element
     * @exception MetadataInitializationException if details are not found or specify configuration data are invalid.
     */
    public void loadFromXML( Element app ) throws MetadataInitializationException
    {
        String classname = null;
        String id = null;
        try
        {
            // DOM getAttribute returns an empty string for a missing attribute, so a missing ID
            // reaches Short.valueOf as "" and fails to parse.
            id = app.getAttribute( ATTR_ID );
            // The ID must be a decimal in the short range, -32768 to 32767; "40000" or "" throws
            // NumberFormatException.
            mID = Short.valueOf( id );

            // Set the display string
            mDisplayName = app.getAttribute( ATTR_DISPLAY_NAME );
            // A missing or empty DisplayName falls back to the name given to the constructor.
            if ( isAttributeEmpty( mDisplayName ) )
            {
                mDisplayName = mName;
            }

            classname = app.getAttribute( ATTR_CLASS );
            mClass = Class.forName( classname );
            // The check sees only interfaces the class declares itself; see
            // isClassImplementsInterface.
            if ( !isClassImplementsInterface( mClass, "com.cisco.hfr.mgbl.ui.IApplication" ) )
            {
                throw new MetadataInitializationException(
                    "IApplication interface is not supported by Application Class: " + classname );
            }

            // Load launched in external window;
            mIsExternal = getBooleanValue( app, ATTR_LAUNCH_EXTERNAL_WINDOW );

            // Load desktop preference
            NodeList list = app.getElementsByTagName( ELEM_DESKTOP_PREFERENCES );
            // The admin flag is read from the application element itself, not from
            // DesktopPreferences.
            mIsAdminOnlyApp = getBooleanValue( app, ATTR_ADMIN_APP );
            // DesktopPreferences is required. getElementsByTagName searches all descendants, and
            // only the first match in document order is used.
            if ( list.getLength() == 0 )
            {
                throw new MetadataInitializationException(
                    "Desktop Preferences are missing from Application Definition: " + mName );
            }
            else
            {
                loadDesktopProperties(
                    (Element) list.item( 0 ) );
            }

            // Load Config application interface
            loadConfigTreeNodeTypes(
                app );

            // Order matters only for the failures: any exception thrown before this point leaves
            // later sections unloaded.
            loadAAA(app);

            // Load Toolbar buttons
            loadToolbarButtons(
                app );

            // Load Tab Groups
            loadTabGroups(
                app );

            loadHelpInfo(
                app );
        }
        catch ( NumberFormatException ex )
        {
            throw new MetadataInitializationException( "Invalid Application ID : " + id );
        }
        catch ( ClassNotFoundException ex )
        {
            throw new MetadataInitializationException( "Error Loading Application Class:" + classname );
        }
        catch ( MetadataInitializationException ex )
        {
            throw ex;
        }
    }

    /**
     * Returns true if interface InterfClass of given applicaiton implement class.
     * 
     * @param appClass application class
     * @param interfaceClass FQCN of the interface.
     * @return true if interface implemented.
     */
    static private final boolean isClassImplementsInterface( Class appClass, String interfaceClass )
    {
        // getInterfaces lists only interfaces named directly in this class's declaration. One
        // inherited from a superclass or through another interface does not count, so the class
        // must name the interface itself.
        Class[] interfaces = appClass.getInterfaces();
        if ( null != interfaces )
        {
            for ( int i = 0; i < interfaces.length; i++ )
            {
                if ( interfaces[i].getName().equals(
                    interfaceClass ) )
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the UI capability flags from DesktopPreferences. Each flag is false unless its
     * attribute is "true" in any case; see getBooleanValue.
     */
    private void loadDesktopProperties( Element desktopPreferences ) throws MetadataInitializationException
    {
        try
        {
            String tempToolbarResource = null;

            // An empty or missing ToolbarResource leaves the resource name null rather than "".
            if ( !isAttributeEmpty( tempToolbarResource = desktopPreferences.getAttribute( ATTR_TOOLBAR_RESOURCE ) ) )
            {
                mToolbarResource = tempToolbarResource;
            }

            mRefreshSupported = getBooleanValue(
                desktopPreferences,
                ATTR_SUPPORTS_REFRESH );
            mPreferencesSupported = getBooleanValue(
                desktopPreferences,
                ATTR_SUPPORTS_PREFERENCES );
            mPrintingSupported = getBooleanValue(
                desktopPreferences,
                ATTR_SUPPORTS_PRINTING );

            mExportSupported = getBooleanValue( desktopPreferences, ATTR_SUPPORTS_EXPORT );

            mFindSupported = getBooleanValue(
                desktopPreferences,
                ATTR_SUPPORTS_FIND );
            mFindAgainSupported = getBooleanValue(
                desktopPreferences,
                ATTR_SUPPORTS_FIND_AGAIN );
            mCopySupported = getBooleanValue(
                desktopPreferences,
                ATTR_SUPPORTS_COPY );
            mCutSupported = getBooleanValue(
                desktopPreferences,
                ATTR_SUPPORTS_CUT );
            mPasteSupported = getBooleanValue(
                desktopPreferences,
                ATTR_SUPPORTS_PASTE );
            mDeleteSupported = getBooleanValue(
                desktopPreferences,
                ATTR_SUPPORTS_DELETE );

            mAddedToMenu = getBooleanValue(
                desktopPreferences,
                ATTR_ADDTO_MENUBAR );
            mAddedToToolbar = getBooleanValue(
                desktopPreferences,
                ATTR_ADDTO_TOOLBAR );
            mAddedToTreeNode = getBooleanValue(
                desktopPreferences,
                ATTR_ADDTO_TREE );

            // Custom settings are taken from the setup xml file.
            mOfflineModeSupported = getBooleanValue(
                desktopPreferences,
                ATTR_OFFLINE_MODE_SUPPORTED );

            // Null when the attribute is missing or holds only separators; see getArrayValue.
            mExclusiveOperationIDs = getArrayValue(
                desktopPreferences,
                ATTR_EXCLUSIVE_OPERATION );

            // Selection flags and node types are read only for apps added to the tree; otherwise
            // they stay false and null whatever the XML says.
            if ( mAddedToTreeNode )
            {
                mMultiNodeSelectable = getBooleanValue(
                    desktopPreferences,
                    ATTR_MULTI_NODE_SELECTABLE );
                mHetroNodeSelectable = getBooleanValue(
                    desktopPreferences,
                    ATTR_HETRO_NODE_SELECTABLE );
                mSupportedTreeNodeTypes = getArrayValue(
                    desktopPreferences,
                    ATTR_TREE_NODE_TYPES );
            }
        }
        catch ( Exception ex )
        {
            new MetadataInitializationException( "Error loading desktop properties for Application: " + mName );
        }
    }

    /**
     * Without a ConfigTree the map stays null. With one, the map exists even when it has no
     * NodeType children.
     */
    private void loadConfigTreeNodeTypes( Element app ) throws MetadataInitializationException
    {
        NodeList configTree = app.getElementsByTagName( ELEM_CONFIGTREE );

        if ( isEmpty( configTree ) )
        {
            return;
        }

        mAllConfigTreeNodeTypes = new HashMap();
        // Only the first ConfigTree element is used.
        NodeList configChildren = DOMUtils.getChildElementsByTagName( (Element) configTree.item( 0 ), ELEM_NODETYPE );

        if ( isEmpty( configChildren ) )
        {
            return;
        }

        // for each configTreeNode read descriptor and add it to the map
        // and hierarchy.
        for ( int k = 0; k < configChildren.getLength(); k++ )
        {
            TreeNodeTypeDescriptorImpl rootConfigTreeNode = new TreeNodeTypeDescriptorImpl();
            rootConfigTreeNode.loadFromXML( (Element) configChildren.item( k ) );
            // Each top-level node type is registered with all of its descendants.
            registerTreeNodeDescriptor( rootConfigTreeNode, mAllConfigTreeNodeTypes );
        }
    }

    /**
     * The first descriptor registered under a name wins. A later one with the same name is ignored
     * together with its whole subtree, so a name met again further down does not recurse.
     */
    private static void registerTreeNodeDescriptor( ITreeNodeTypeDescriptor configTreeNode, HashMap allConfigTreeNodeTypes )
    {
        String name = configTreeNode.getName();

        if ( allConfigTreeNodeTypes.get(
            name ) == null )
        {
            allConfigTreeNodeTypes.put(
                name,
                configTreeNode );
            ITreeNodeTypeDescriptor[] children = configTreeNode.getChildren();

            if ( children != null )
            {
                for ( int i = 0; i < children.length; i++ )
                {
                    registerTreeNodeDescriptor( children[i], allConfigTreeNodeTypes );
                }
            }
        }
    }

    /**
     * Load AAA related information from the XML file
     * @param app Root node containing AAA information
     */
    private void loadAAA(Element app) throws MetadataInitializationException
    {
        // check if Node is included
        NodeList authTasks = app.getElementsByTagName( ELEM_AAA );

        // The AAA element only acts as a switch. Without it no tasks are loaded and
        // getAuthorizationTasks returns null.
        if ( isEmpty( authTasks ) )
        {
            //no tasks defined,
            return;
        }
        else
        {
            ArrayList tasks = new ArrayList();
            // Task elements are collected from anywhere under the application element, not only
            // from inside AAA.
            authTasks = app.getElementsByTagName( ELEM_TASK );
            int taskCount = authTasks.getLength();
            UserTaskImpl task = null;
            Element temp = null;

            for ( int i = 0; i < taskCount; i++ )
            {
                temp = (Element) authTasks.item( i );
                task = new UserTaskImpl();
                task.setTaskID( temp.getAttribute( "Name" ) );
                // Boolean.valueOf gives true only for "true" in any case; a missing attribute
                // arrives as "" and gives false.
                task.setReadPermission( Boolean.valueOf(temp.getAttribute( "Read" )) );
                task.setWritePermission( Boolean.valueOf(temp.getAttribute( "Write" )) );
                task.setExecutePermission( Boolean.valueOf(temp.getAttribute( "Execute" )) );
                task.setDebugPermission( Boolean.valueOf(temp.getAttribute( "Debug" )) );

                tasks.add( task );
            }
            // The array is sized to taskCount, which equals the list size, so toArray fills it in
            // place.
            mAppAuthorizationTasks = (IAuthorizationTask[]) tasks.toArray( new IAuthorizationTask[taskCount] );
        }
    }

    /**
     * Null and "" count as empty; whitespace-only values do not.
     */
    private static final boolean isAttributeEmpty( String value )
    {
        return !( ( null != value ) && ( value.length() != 0 ) );
    }

    /**
     * "TRUE" or "true" gives true; "yes", "1", "" or a missing attribute gives false.
     */
    private static final boolean getBooleanValue( Element app, String attributeName )
    {
        String value = null;
        if ( ( !isAttributeEmpty( value = app.getAttribute(
            attributeName ) ) ) )
        {
            return Boolean.valueOf(value).booleanValue();
        }
        return false;
    }

    /**
     * Splits on spaces, commas, tabs, CR and LF with empty tokens dropped: "a, b,,c" gives
     * {"a","b","c"}. Returns null, never an empty array, when there are no tokens.
     */
    private static final String[] getArrayValue( Element app, String attributeName )
    {
        String value = app.getAttribute(
        attributeName );
        ArrayList vals = new ArrayList();
        StringTokenizer st = new StringTokenizer( value, " ,\t \r\n" );
        while ( st.hasMoreTokens() )
        {
            vals.add( st.nextToken() );
        }
        if ( vals.isEmpty() )
        {
            return null;
        }
        return (String[]) vals.toArray( new String[vals.size()] );
    }

    // This method loads the names of the toolbar buttons.
    private void loadToolbarButtons( Element app ) throws MetadataInitializationException
    {
        //Build Toolbar Buttons
        NodeList toolbarButtons = app.getElementsByTagName( ELEM_TOOLBAR_BUTTONS );
        if ( isEmpty( toolbarButtons ) )
        {
            return;
        }

        //assuming only one node
        Element toolbar = (Element) toolbarButtons.item( 0 );

        // Button elements at any depth under the first ToolbarButtons are taken, in document
        // order.
        NodeList buttonNodes = toolbar.getElementsByTagName( ELEM_BUTTON );
        if ( null != buttonNodes )
        {
            int noOfChildrenNodes = buttonNodes.getLength();
            ArrayList buttonNames = new ArrayList( noOfChildrenNodes );

            String btnName = null;

            for ( int i = 0; i < noOfChildrenNodes; i++ )
            {
                btnName = ( (Element) buttonNodes.item( i ) ).getAttribute( ATTR_NAME );

                // Buttons with a missing or empty Name are skipped. If none remain,
                // mToolbarButtons stays null.
                if ( !isAttributeEmpty( btnName ) )
                {
                    buttonNames.add( btnName );
                }
            }

            if ( buttonNames.size() > 0 )
            {
                mToolbarButtons = (String[]) buttonNames.toArray( new String[buttonNames.size()] );
            }
        }
    }

    /**
     * Load TabGroup information from XML
     * @param app Root node containing Tabgroup information
     */
    private void loadTabGroups( Element app ) throws MetadataInitializationException
    {
        // check if Node is included
        NodeList tabGroups = app.getElementsByTagName( ELEM_TAB_GROUP );

        if ( isEmpty( tabGroups ) )
        {
            //no tabgroups defined,
            return;
        }
        else
        {
            // Every TabGroup under the application element is loaded, nested ones included, in
            // document order.
            int length = tabGroups.getLength();
            mTabGroups = new ArrayList( length );
            TabGroupDescriptorImpl tabGrp = null;
            for ( int i = 0; i < length; i++ )
            {
                tabGrp = new TabGroupDescriptorImpl();
                tabGrp.loadFromXML( (Element) tabGroups.item( i ) );
                mTabGroups.add( tabGrp );
            }
        }
    }

    public IAuthorizationTask[] getAuthorizationTasks()
    {
        return mAppAuthorizationTasks;
    }

    private static boolean isEmpty( NodeList list )
    {
        return null == list || list.getLength() == 0;
    }

    private void loadHelpInfo( Element app ) throws MetadataInitializationException
    {
        NodeList list = app.getElementsByTagName( ELEM_HELP );
        if ( isEmpty( list ) )
        {
            return;
        }
        // Only the first Help element is used. A Help element without HelpID leaves mHelpID as "".
        Element helpNode = (Element) list.item( 0 );
        mHelpID = helpNode.getAttribute( ATTR_HELP_ID );
    }

    public String getHelpID()
    {
        return mHelpID;
    }

    /**
     * Releases the loaded descriptors.
     */
    public void destroy()
    {
        // Drops references so the descriptor can be released; the scalar flags, names and class
        // are left as they are.
        if ( mAllConfigTreeNodeTypes != null )
        {
            mAllConfigTreeNodeTypes.clear();
            mAllConfigTreeNodeTypes = null;
        }

        if ( null != mTabGroups )
        {
            // The cast holds because loadTabGroups only ever adds TabGroupDescriptorImpl. Each
            // group is destroyed before the list is cleared.
            for ( int i = 0; i < mTabGroups.size(); i++ )
            {
                ( (TabGroupDescriptorImpl) mTabGroups.get( i ) ).destroy();
            }
            mTabGroups.clear();
            mTabGroups = null;
        }

        mAppAuthorizationTasks = null;

        mSupportedTreeNodeTypes = null;

        mToolbarButtons = null;
    }
}
