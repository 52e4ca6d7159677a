/*
 * Builds an application's metadata from an XML element and exposes it through read-only getters.
 * After the constructor sets the name, loadFromXML reads the ID, display name and application
 * class from the element's own attributes. It then requires a DesktopPreferences element, whose
 * attributes fill the feature and placement flags. Optional ToolbarButtons and Help elements add
 * button names and a help ID. Until loadFromXML succeeds, every other field keeps its default of
 * null or false, so equality and hashing depend on it having run.
 */
package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ApplicationDescriptorImpl implements IApplicationDescriptor {
	private final static String ELEM_DESKTOP_PREFERENCES = "DesktopPreferences";
	private final static String ELEM_TOOLBAR_BUTTONS="ToolbarButtons";
	private final static String ELEM_BUTTON="Button";
	private final static String ELEM_HELP="Help";	
	
    //XML attribute names
    protected static final String ATTR_NAME = "Name";
    private static final String ATTR_DISPLAY_NAME = "DisplayName";    
    private static final String ATTR_ID = "ID";
    private static final String ATTR_CLASS = "Class";
    private static final String ATTR_TOOLBAR_RESOURCE = "ToolbarResource";
    private static final String ATTR_SUPPORTS_REFRESH = "SupportsRefresh";    
    private static final String ATTR_SUPPORTS_PREFERENCES = "SupportsPreferences";
    private static final String ATTR_SUPPORTS_PRINTING = "SupportsPrinting";
    private static final String ATTR_SUPPORTS_EXPORT = "SupportsExport";
    private static final String ATTR_SUPPORTS_FIND = "SupportsFind";
    private static final String ATTR_SUPPORTS_FIND_AGAIN = "SupportsFindAgain";    
    private static final String ATTR_SUPPORTS_COPY = "SupportsCopy";
    private static final String ATTR_SUPPORTS_CUT = "SupportsCut";
    private static final String ATTR_SUPPORTS_PASTE = "SupportsPaste";    
    private static final String ATTR_SUPPORTS_DELETE = "SupportsDelete";
    private static final String ATTR_ADDTO_MENUBAR = "AddToMenubar";
    private static final String ATTR_ADDTO_TOOLBAR = "AddToToolbar";
    private static final String ATTR_ADDTO_TREE = "AddToTree";
    private static final String ATTR_MULTI_NODE_SELECTABLE = "MultiNodeSelectable"; 
    private static final String ATTR_HETRO_NODE_SELECTABLE = "HetroNodeSelectable";
    private static final String ATTR_TREE_NODE_TYPES = "TreeNodeTypes";    
    private static final String ATTR_LAUNCH_EXTERNAL_WINDOW = "LaunchedInExternalWindow";
    private static final String ATTR_FRAMEWORK_APP = "FrameworkApplication";
    private static final String ATTR_ADMIN_APP = "AdminApplication";
    private static final String ATTR_OFFLINE_MODE_SUPPORTED = "OfflineModeSupported";
    private static final String ATTR_EXCLUSIVE_OPERATION = "ExclusiveOperationIDs";
    private static final String ATTR_HELP_ID="HelpID";
    
    /**
     * Compared by name against the class's directly declared interfaces, so the interface class
     * itself never has to be loaded here.
     */
    private static final String IAPPLICATION_INTERFACE_CLASS = "com.cisco.hfr.mgbl.ui.IApplication";
        
    /**
     * Stays null until loadFromXML parses the ID attribute, and both hashCode and equals read it.
     */
    private Short           mID = null;
    /**
     * Set by the constructor and used as the display name when the DisplayName attribute is empty.
     */
    private String          mName = null;
    private String          mDisplayName = null;
    private Class           mClass = null;    
    private boolean         mPreferencesSupported = false;
    private boolean         mRefreshSupported  = false;
    private boolean         mPrintingSupported = false;
    private boolean         mExportSupported = false;
    private boolean         mFindSupported = false;
    private boolean         mFindAgainSupported = false;    
    private boolean         mCopySupported = false;
    private boolean         mCutSupported = false;
    private boolean         mPasteSupported = false;
    private boolean         mDeleteSupported = false;
    private boolean  		mIsExternal = false;
    private boolean         mIsFrameworkApp = false;
    private boolean         mIsAdminOnlyApp = false;
    private boolean         mOfflineModeSupported = false;
    /**
     * Null when the attribute is absent or holds only delimiters, never an empty array.
     */
    private String[]        mExclusiveOperationIDs = null;
    
    private boolean         mAddedToMenu = false;    
    private boolean         mAddedToToolbar = false;
    private String  		mToolbarResource = null;
    private boolean 		mAddedToTreeNode = false;
    private boolean         mMultiNodeSelectable = false;
    private boolean         mHetroNodeSelectable = false;
    /**
     * Read only when AddToTree is true, so it stays null for applications that are not added to
     * the tree.
     */
    private String[]     	mSupportedTreeNodeTypes = null;   
    /**
     * Stays null when no Button element carries a non-empty Name.
     */
    private String[]     	mToolbarButtons=null;
    
    private String			mHelpID=null;
	

	
	/**
	 * Only the name is set here, and loadFromXML must run before the descriptor is hashed or
	 * compared.
	 */
	public ApplicationDescriptorImpl(String name) {
		mName = name;
	}

	public Short getApplicationID() {
		return mID;
	}

	protected void setApplicationID(Short id) {
		mID = id;		
	}
	
	public String getName() {
		return mName;
	}		

	protected void setName(String name) {
		mName = name;		
	}	
	
    public Class getApplicationClass() {
    	return mClass;
    }

    public String getDisplayName() {
    	return mDisplayName;
    }
    
    protected void setDisplayName(String name) {
    	mDisplayName = name;
    }

    /**
     * Hashes by application ID, which matches equals, so the ID must already be loaded.
     */
    public int hashCode() {
    	return getApplicationID().intValue();
    }

    /**
     * Any IApplicationDescriptor with an equal ID counts as equal, whatever its concrete class or
     * name.
     */
    public boolean equals(Object obj) {
        boolean comparison = false;
        if(obj instanceof IApplicationDescriptor)
        {
        	comparison = ((IApplicationDescriptor)obj).getApplicationID().equals(getApplicationID());
        }       
        return comparison;        	
    }
    
	public boolean isPrintingSupported() {
		return mPrintingSupported;
	}

	public boolean isExportSupported() {
		return mExportSupported;
	}	
	
	public boolean isPreferencesSupported() {
		return mPreferencesSupported;
	}

	public boolean isRefreshSupported() {
		return mRefreshSupported;
	}

	public boolean isFindSupported() {
		return mFindSupported;
	}	
	
	public boolean isFindAgainSupported() {
		return mFindAgainSupported;
	}		
	
	public boolean isCopySupported() {
		return mCopySupported;
	}

	public boolean isCutSupported() {
		return mCutSupported;
	}

	public boolean isPasteSupported() {
		return mPasteSupported;
	}
	
	public boolean isDeleteSupported() {
	    return mDeleteSupported;
	}

	public boolean isAddedToMenu() {
		return mAddedToMenu;
	}

	public boolean isAddedToToolbar() {
		return mAddedToToolbar;
	}

	public boolean isAddedToTreeNode() {
		return mAddedToTreeNode;
	}

	public boolean isMultiNodeSelectable() {
		return mMultiNodeSelectable;
	}
	
	public boolean isHetroNodeSelectable() {
        return mHetroNodeSelectable;
    }
	
	public boolean isOfflineModeSupported() {
		return mOfflineModeSupported;
	}
	
	public String[] getExclusiveOperationIDs() {
		return mExclusiveOperationIDs;
	}		

	public String[] getSupportedTreeNodeTypes() {
		return mSupportedTreeNodeTypes;
	}
	
	
	public boolean getIsExternalWindow() {
		return mIsExternal;
	}
	
    public boolean isFrameworkApp() {
        return mIsFrameworkApp;
    }
    
    public boolean isAdminOnlyApp() {
        return mIsAdminOnlyApp;
    }
    
    /**
	 * @return mToolbarButtons
	 */
	public String[] getToolbarButtons() {
		return mToolbarButtons;
	}


	public String getToolbarResourceName() {
		return mToolbarResource;
	}	
	
	/**
	 * create an application descriptor from an XML descriptor
	 * @param element	the xml element containing the application desciptor
	 * @throws MetadataInitializationException	throw if metadata is invalid or missing
	 */
	public void loadFromXML(Element element) throws MetadataInitializationException {	

		// Both are declared outside the try so that the catch blocks can name the offending value
		// in their messages.
		String classname = null;
		String appID = null;
		try
		{
			// get the applicaiton ID
			appID = element.getAttribute(ATTR_ID);
			// Short.valueOf accepts only -32768 to 32767. Both "40000" and an absent attribute
			// (DOM returns "") throw NumberFormatException, which is reported as an invalid ID.
			mID = Short.valueOf(appID);						
			
			// get the application display name, use the name field if not availabe
			mDisplayName = element.getAttribute(ATTR_DISPLAY_NAME);
			// DOM getAttribute returns an empty string rather than null for a missing attribute,
			// so the empty check covers both cases.
			if(isAttributeEmpty(mDisplayName))
				mDisplayName = mName;
			
			// get the application class name
			classname = element.getAttribute(ATTR_CLASS);
			
			// An empty or unknown class name throws ClassNotFoundException, which is reported with
			// the name below.
			mClass = Class.forName(classname);
			
			//verify the class implements IApplication interface
			if(!isClassImplementsInterface(mClass, IAPPLICATION_INTERFACE_CLASS))
			{
				throw new MetadataInitializationException("IApplication interface is not supported by" +
						" Application Class: " + classname);
			}			
						
			// These three flags come from the application element itself, not from
			// DesktopPreferences.
			mIsExternal = getBooleanValue(element, ATTR_LAUNCH_EXTERNAL_WINDOW);			
			mIsFrameworkApp = getBooleanValue(element, ATTR_FRAMEWORK_APP);
			mIsAdminOnlyApp = getBooleanValue(element,ATTR_ADMIN_APP);
			
			// getElementsByTagName searches all descendants, not only direct children, and only
			// the first match in document order is used.
			NodeList nl = element.getElementsByTagName(ELEM_DESKTOP_PREFERENCES);
			
			// Desktop preferences are mandatory, while the toolbar buttons and help info loaded
			// after them are optional.
			if(nl.getLength() == 0)
				throw new MetadataInitializationException("Desktop Preferences are missing " +
					"from Application Definition: " + mName);
			loadDesktopProperties((Element)nl.item(0));
			
			loadToolbarButtons(element);
			
			loadHelpInfo(element);
			
		}
		catch (NumberFormatException e) {
			throw new MetadataInitializationException("Invalid Application ID : " +
					appID);
		}
		catch (ClassNotFoundException e) {
			throw new MetadataInitializationException("Error Loading Application Class:" +
					classname);
		}
		catch (MetadataInitializationException e1)
		{
			// Passes validation failures through unchanged, so callers see the specific message
			// built above.
			throw e1;
		}
	}	

	/**
	 * Helper function to verify the implementation of an interface 
	 * @param clazz		Class object to be verified
	 * @param interfaceName	Interface classname
	 * @return true if the class directly implements the named interface
	 */
	private static final boolean isClassImplementsInterface(Class clazz, String interfaceName)
	{
		boolean flag = false;
		
		// check for the existence of interface in derived implementation
		Class[] interfaces = clazz.getInterfaces();
		// Only interfaces declared directly on this class are checked. A class that inherits
		// IApplication from a superclass or a superinterface therefore returns false.
		if(interfaces != null)
		{
			for(int count = 0; count < interfaces.length; count++)
			{	
				if(interfaces[count].getName().equals(interfaceName))
				{
					flag = true;
					break;
				}
			}	
		}		
				
		return flag;
	}	

	/**
	 * Extract the Desktop specific metadata
	 * @param element
	 * @throws MetadataInitializationException
	 */
	private void loadDesktopProperties(Element element) throws MetadataInitializationException
	{
		try
		{			
			String attrValue = element.getAttribute(ATTR_TOOLBAR_RESOURCE);
			// The toolbar resource keeps its previous value, null after construction, when the
			// attribute is empty.
			if(!isAttributeEmpty(attrValue))
				mToolbarResource = attrValue;
			
	        // Each getBooleanValue call yields false for a missing attribute, so only explicitly
	        // enabled features are turned on.
	        mRefreshSupported = getBooleanValue(element, ATTR_SUPPORTS_REFRESH);
			mPreferencesSupported = getBooleanValue(element, ATTR_SUPPORTS_PREFERENCES);
			mPrintingSupported = getBooleanValue(element, ATTR_SUPPORTS_PRINTING);
			mExportSupported = getBooleanValue(element, ATTR_SUPPORTS_EXPORT);
			mFindSupported = getBooleanValue(element, ATTR_SUPPORTS_FIND);	
			mFindAgainSupported = getBooleanValue(element, ATTR_SUPPORTS_FIND_AGAIN);
	        mCopySupported = getBooleanValue(element, ATTR_SUPPORTS_COPY);
			mCutSupported = getBooleanValue(element, ATTR_SUPPORTS_CUT);
			mPasteSupported = getBooleanValue(element, ATTR_SUPPORTS_PASTE);
			mDeleteSupported = getBooleanValue(element, ATTR_SUPPORTS_DELETE);
                        
			mAddedToMenu = getBooleanValue(element, ATTR_ADDTO_MENUBAR);
			mAddedToToolbar = getBooleanValue(element, ATTR_ADDTO_TOOLBAR);
			mAddedToTreeNode = getBooleanValue(element, ATTR_ADDTO_TREE);			
			
			mOfflineModeSupported = getBooleanValue(element, ATTR_OFFLINE_MODE_SUPPORTED);
			// For example, "A, B C" becomes {"A","B","C"}. A missing attribute leaves the field
			// null.
			mExclusiveOperationIDs = getArrayValue(element, ATTR_EXCLUSIVE_OPERATION);			
			
	        // The selection flags and node types are read only when the application is added to
	        // the tree. Otherwise they keep their defaults.
	        if(mAddedToTreeNode)
			{
				mMultiNodeSelectable = getBooleanValue(element, ATTR_MULTI_NODE_SELECTABLE);
				mHetroNodeSelectable = getBooleanValue(element, ATTR_HETRO_NODE_SELECTABLE);
				mSupportedTreeNodeTypes = getArrayValue(element,ATTR_TREE_NODE_TYPES);
			}			      
		}
		catch(Exception exObj)
		{
			new MetadataInitializationException("Error loading desktop properties" +
					" for Application: " + mName);			
		}
	}
	
	protected static final boolean isAttributeEmpty(String value) {
		return (value == null || value.length() == 0);
	}
	
	private static final boolean getBooleanValue(Element element, String propertyName)
	{
		boolean property = false;
		String value = element.getAttribute(propertyName);		
		if(!isAttributeEmpty(value))
			property = (Boolean.valueOf(value)).booleanValue();			
		
		return property;
	}
	
	private static final String[] getArrayValue(Element element, String propertyNames) {
		
		String value = element.getAttribute(propertyNames);
		String[] retValue = null;
		
		ArrayList nameList = new ArrayList();
		// Splits on spaces, commas, tabs, CR and LF. Runs of delimiters produce no empty tokens,
		// so "a,,b" gives two entries.
		StringTokenizer st = new StringTokenizer(value," ,\t \r\n");
		
		while(st.hasMoreTokens())
		{
			nameList.add(st.nextToken());
		}
		
		// An empty result is turned into null, so callers must check for null rather than for
		// length zero.
		if(!(nameList.isEmpty()))
		    retValue = (String[]) nameList.toArray(new String[nameList.size()]);
		else
		    retValue = null;
		
		return retValue;
	}	
		
	/**
	 * load toolbar buttons
	 * @param the element
	 * @throws MetadataInitializationException
	 */
	private void loadToolbarButtons(Element element)throws MetadataInitializationException {
		
		
		// Like the desktop lookup, this matches descendants at any depth and uses only the first
		// ToolbarButtons element.
		NodeList nl = element.getElementsByTagName(ELEM_TOOLBAR_BUTTONS);
		
		if(!isEmpty(nl))
		{
			nl = ((Element)nl.item(0)).getElementsByTagName(ELEM_BUTTON);		
			Element monitorsDOMElement = null;
			String attribValue = null;
			
			if(nl != null)
			{
				int length = nl.getLength();
				ArrayList listToolbarButtons = new ArrayList(length);
				for(int count = 0; count < length; count++)
				{
					monitorsDOMElement = (Element)nl.item(count);
					attribValue = monitorsDOMElement.getAttribute(ATTR_NAME);
					
					// Buttons whose Name is missing or empty are skipped, so the array can be
					// shorter than the number of Button elements.
					if(!isAttributeEmpty(attribValue))
					{
						listToolbarButtons.add(attribValue);						
					}
				}
				
				// create new array for the toolbar button names
				if(listToolbarButtons.size() > 0)
				{
					// The presized array is filled in place by toArray, in document order.
					mToolbarButtons = new String[listToolbarButtons.size()];
					mToolbarButtons = (String[]) listToolbarButtons.toArray(mToolbarButtons);
				}
			}
		}
	}	
	
    /**
     * Treats a null list and a zero-length list the same, which lets callers guard both with one
     * test.
     */
    protected static boolean isEmpty(NodeList nLst) {
    	boolean empty = true;
    	if(nLst != null) {
    		if(nLst.getLength() > 0)
    			empty = false;
    	}
    	return empty;
    }
    
    private void loadHelpInfo(Element element) throws MetadataInitializationException
    {
    	NodeList nl = element.getElementsByTagName(ELEM_HELP);
		
		if(!isEmpty(nl))
		{
			Element helpElement = (Element)nl.item(0);
			// The help ID becomes an empty string when the Help element lacks the attribute. It
			// stays null when there is no Help element at all.
			mHelpID=helpElement.getAttribute(ATTR_HELP_ID);
		}
    }
    
   public String getHelpID()
   {
	   return mHelpID;
   }
   
   /**
    * Drops only the two array references. Flags, the class and the ID stay readable afterwards.
    */
   public void destroy()
   {
	   this.mSupportedTreeNodeTypes = null;
	   this.mToolbarButtons = null;
   }    
}
