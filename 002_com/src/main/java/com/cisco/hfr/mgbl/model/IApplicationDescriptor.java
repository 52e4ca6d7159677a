package com.cisco.hfr.mgbl.model;

/**
 * The Interface to be implemented by Application Descriptor which will be used
 * to hold information of an application
 * 
 */
public interface IApplicationDescriptor
{
	/**
	 * The ID of the application.
	 * 
	 * @return ID of the application
	 */
	public Short getApplicationID();

	/**
	 * The name of the application.
	 * 
	 * @return name of the application
	 */
	public String getName();

	/**
	 * The class of the application.
	 * 
	 * @return class of the application
	 */
	public Class getApplicationClass();

	/**
	 * The display name of the application.
	 * 
	 * @return display name of the application
	 */
	public String getDisplayName();

	/**
	 * Indicates if the application supports Printing. The value of the flag that
	 * indicates if the Application supports Print or not. true if it does,
	 * false otherwise.
	 * 
	 * @return the isPrintSupported
	 */
	public boolean isPrintingSupported();

	/**
	 * Indicates if support for Export Functionality. The value of the flag that
	 * indicates if the Application supports Export Functionality or not. true if it does,
	 * false otherwise.
	 * 
	 * @return the isExportSupported
	 */
	public boolean isExportSupported();

	/**
	 * Indicates if support for Calling Preferences dialog. The value of the flag that
	 * indicates if the Application supports Calling Preferences or not. true if it does,
	 * false otherwise.
	 * 
	 * @return the isPreferencesSupported
	 */
	public boolean isPreferencesSupported();

	/**
	 * Indicates if support for Redisplay. The value of the flag that
	 * indicates if the Application supports Redisplay or not. <code>true</code> if it does,
	 * <code>false</code> otherwise.
	 * 
	 * @return the isRefreshSupported
	 */
	public boolean isRefreshSupported();
	
	/**
	 * Indicates if support for Find. The value of the flag that
	 * indicates if the Application supports Find or not. <code>true</code> if it does,
	 * <code>false</code> otherwise.
	 * 
	 * @return the isFindSupported
	 */
	public boolean isFindSupported();
	
	/**
	 * Indicates if support for Find Again. The value of the flag that
	 * indicates if the Application supports Find Again or not. <code>true</code> if it does,
	 * <code>false</code> otherwise.
	 * 
	 * @return the isFindAgainSupported
	 */
	public boolean isFindAgainSupported();
	
	/**
	 * Indicates if support for Copy. The value of the flag that
	 * indicates if the Application supports Copy or not. <code>true</code> if it does,
	 * <code>false</code> otherwise.
	 * 
	 * @return the isCopySupported
	 */
	public boolean isCopySupported();
	
	/**
	 * Indicates if support for Cut. The value of the flag that
	 * indicates if the Application supports Cut or not. <code>true</code> if it does,
	 * <code>false</code> otherwise.
	 * 
	 * @return the isCutSupported
	 */
	public boolean isCutSupported();
	
	/**
	 * Indicates if support for Paste. The value of the flag that
	 * indicates if the Application supports Paste or not. <code>true</code> if it does,
	 * <code>false</code> otherwise.
	 * 
	 * @return the isPasteSupported
	 */
	public boolean isPasteSupported();
	
	/**
	 * Indicates if support for Delete. The value of the flag that
	 * indicates if the Application supports Delete or not. <code>true</code> if it does,
	 * <code>false</code> otherwise.
	 * 
	 * @return the isDeleteSupported
	 */
	public boolean isDeleteSupported();

	/**
	 * Indicates if Application is added to Tree Node. The value of the flag that
	 * indicates if the Application will be added to Tree Node.
	 * <code>true</code> if it does, <code>false</code> otherwise.
	 * 
	 * @return the isAddedToTreeNode
	 */
	public boolean isAddedToTreeNode();

	/**
	 * Indicates if Application allows multiple nodes to be selected. The value of the
	 * flag that indicates if the Application allows multiple nodes to be selected. <code>true</code>
	 * if it does, <code>false</code> otherwise.
	 * 
	 * @return the isMultiNodeSelectable
	 */
	public boolean isMultiNodeSelectable();
	
	/**
	 * It indicates whether the application allows the heterogeneous node selection.
	 * The value of this flag says to the framework that if the current application 
	 * allows the different types of nodes to be selected in the tree or not.
	 *  <code>true</code> if It allows, <code>false</code> otherwise.
	 * @return the isHetroNodeSelectable
	 */
	public boolean isHetroNodeSelectable();
	
	/**
	 * Indicates if Application is added to Menu. The value of the flag that
	 * indicates if the Application will be added to Menu.
	 * <code>true</code> if it does, <code>false</code> otherwise.
	 * 
	 * @return the isAddedToMenu
	 */
	public boolean isAddedToMenu();

	/**
	 * Indicates if Application is added to Toolbar. The value of the flag that
	 * indicates if the Application will be added to Toolbar.
	 * <code>true</code> if it does, <code>false</code> otherwise.
	 * 
	 * @return the isAddedToToolbar
	 */
	public boolean isAddedToToolbar();

	/**
	 * Indicates if Application can be run in Offline Mode. The value of the flag that
	 * indicates if the Application can be run in offline mode.
	 * <code>true</code> if it supports, <code>false</code> otherwise.
	 * 
	 * @return boolean. <code>true</code> if it does, <code>false</code> otherwise
	 */
	public boolean isOfflineModeSupported();
	
	/**
	 * The ids of the exclusive operations, if they exist, which are related to
	 * operation tracking service.
	 * 
	 * @return the exclusiveOperationIDs
	 */
	public String[] getExclusiveOperationIDs();

	/**
	 * Indicates name of the resource containing the icons that will be used for
	 * Toolbar buttons of this Application.
	 * 
	 * @return the toolBarResourceName
	 */
	public String getToolbarResourceName();


	/**
	 * Represents the types of the selected node for which the current application
	 * can be presented.
	 * 
	 * @return the supported tree node types
	 */

	public String[] getSupportedTreeNodeTypes();
	
	/**
	 * Returns whether application is external window or not . If the app is internal window then app can be part of layout.
	 * Otherwise it it external then app cannot be part of layout. Indicates if the application window type is internal or external. 
	 * The value of the flag that indicates if the window type is internal or external. 
	 * true if it is external, false otherwise.
	 * 
	 * 
	 * @return boolean. 
	 * 			true: if the type of the application window is external
	 * 			false: if the type of the application window is internal
	 */
	public boolean getIsExternalWindow();
  
	/**
	 * The value of this flag indicates wether this application is Framework Application or not.
	 * The Frmaework Application cannot be added to any layout.
	 * 
	 * @return whether this application is a Framework Application
	 */
	public boolean isFrameworkApp();
  
	/**
	 * The value of this flag indicates whether this application is Admin user
	 * only or not.
	 * 
	 * @return whether this application is for Admin users only
	 */
	public boolean isAdminOnlyApp();
  
	/**
	 * The ID of the application's help. If set to <code>null</code>, the help
	 * for this application would not be displayed.
	 * 
	 * @return ID of the application's help
	 */
	public String getHelpID();
}
