package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;

/**
 * @interface IViewController
 * 
 * @brief The IViewController interface provides functionality for launching applications and creating
 *        context based on windows/desktop
 *
 */
public interface IViewController {
    
    /**
     * Retrieves the application descriptor for an application type.
     * @param appType The application type.
     * @return IApplicationDescriptor Application descriptor.
     */
    IApplicationDescriptor getApplicationDescriptor(short appType);

    /**
     * Creates an Application Context based on the given app and from the selected tree node
     * @param appDescriptor Application descriptor.
     * @return IApplicationContext Application context.
     */
    IApplicationContext createAppContext(IApplicationDescriptor appDescriptor);

    /**
     * Launches an application.
     * @param elementApp     Application descriptor.
     * @param context        Application's context.
     * @param relatedWindow  Associated window, may be null
     * @return               Invoked application.
     */
    IApplication launchApplication(IApplicationDescriptor elementApp, IApplicationContext context,
        IDesktopWindowController relatedWindow) throws Exception;

    /**
     * Returns the current desktop object
     * @return IDesktop Desktop object.
     */
    IDesktop getDesktop();

    /**
     * Notifies the view controller that the view has been made active. This occurs when the view newly
     * receives focus.
     * @param desktop   The desktop.
     */
    void setViewActive(IDesktop desktop);

    /**
     * Cleans up this view controller, the counterpart of IDesktopWindowController.destroy for
     * windows. Calling launchApplication or createAppContext after this is not defined by this
     * interface.
     */
    void destroy();
}
