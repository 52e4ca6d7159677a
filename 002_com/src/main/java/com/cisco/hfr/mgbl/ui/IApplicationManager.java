package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IConnectionParams;

/**
 * @class IApplicationManager
 * 
 * @brief The IApplicationManager interface provides functionality for managing OS Element 
 *        Browser applications.
 */
public interface IApplicationManager {

    /**
     * Launch an application.
     * 
     * @param applicationDescriptor Application to be launched.
     * @param applicationContext Context describing the application's environment (if it has one).
     * @param initialDesktop Desktop in which the application is launched.
     * @return Reference to the launched application.
     */
    IApplication invokeApplication(IApplicationDescriptor applicationDescriptor, 
            IApplicationContext applicationContext, IDesktop initialDesktop);

    /**
     * Convenience method to retrieve a Framework application.
     * 
     * @param appId Framework application ID.
     * @param connectionParams Connection parameters.
     * @return Framework application descriptor.
     */
    IApplicationDescriptor getFrameworkApplication(short appId, IConnectionParams connectionParams);

    /**
     * Retrieve all the Framework applications.
     * 
     * @param connectionParams Connection parameters.
     * @return Framework applications descriptor.
     */
    IApplicationDescriptor[] getFrameworkApplications(IConnectionParams connectionParams);
    

    /**
     * Return a list of available client applications that may be launched
     * for the specified application identifier.
     * 
     * @param applicationId Application identifier.
     * @return Client application descriptors.
     * 
     * @throws Exception
     */
    IApplicationDescriptor[] getApplications(String applicationId) throws Exception;

    /**
     * Return the set of applications applicable to the specified nodes selected in the tree.
     * 
     * @return Application descriptors that satisfy the selected node conditions.
     */
    IApplicationDescriptor[] getApplicationsForSelectedTreeNodes(ITreeNode[] selectedNodes);

    /**
     * Counterpart of getApplicationsForSelectedTreeNodes that takes object ID strings instead of
     * tree nodes. The parameter has the same String[] type that
     * IApplicationContext.getSelectedObjectIDs returns, so a context's current selection can be
     * passed straight through. It returns the application descriptors that apply to those IDs.
     */
    IApplicationDescriptor[] getApplicationsForSelectedObjectIDs(String[] selectedObjectIDs);

    /**
     * Retrieve application information
     */
    IApplicationDescriptor getElementBrowserApplication(String applicationId);

    /**
     * Registers an application with the application manager. 
     */
    void registerElementBrowserApplication(IApplicationDescriptor appDescriptor);

    /**
     * De-registers an application with the application manager. 
     */
    void deregisterElementBrowserApplication(IApplicationDescriptor appDescriptor);

	/**
	 * Indicate if an application is launching
	 */
	public boolean isApplicationLaunching(String appName);
}
