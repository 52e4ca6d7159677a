package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;

import java.awt.Container;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * @interface IDesktopWindowController 
 * 
 * @brief The IDesktopWindowController interface provides functionality for
 *        managing desktop window.
 */
public interface IDesktopWindowController extends IDesktopWindow {

    /**
     * Sets the ViewController in order to access and manipulate properties of the corresponding
     * desktop.
     * 
     * @param viewController ViewController associated with this application view.
     */
    void setViewController(IViewController viewController);
    
    /**
     * Retrieves the ViewController.
     * 
     * @return ViewController the View controller.
     */
    IViewController getViewController();

    /**
     * Sets the ApplicationContext associated with this window.
     * 
     * @param appContext Application Context to be associated with this window.
     */   
    void setApplicationContext(IApplicationContext appContext);
    
    /**
     * Gets the ApplicationContext associated with this window.
     * 
     * @return IApplicationContext the application context associated
     */   
    IApplicationContext getApplicationContext();
    
    /**
     * Sets the ApplicationDescriptor associated with this IDesktopWindow
     * 
     * @param appDescriptor ApplicationDescriptor to be associated with this window
     */   
    void setApplicationDescriptor(IApplicationDescriptor appDescriptor);
    
    /**
     * Retrieves the ApplicationDescriptor associated with this IDesktopWindow
     * 
     * @return IApplicationDescriptor the application descriptor associated with this
     *         IDesktopWindow
     */   
    IApplicationDescriptor getApplicationDescriptor();
    
    /**
     * Sets the window ID associated with this window.
     * 
     * @param windowID the window ID associated with this window.
     */
    void setWindowID(String windowID);

    /**
     * Retrieves the window ID associated with this window.
     * 
     * @return String the window ID associated with this window.
     */
    String getWindowID();

    /**
     * Clean up prior to becoming unreferenced
     */
    void destroy();

    /**
     * Gets the window title
     */
    String getTitle();

    /**
     * Sets the window title
     */
    void setTitle(String title);

    /**
     * Packs the window into the given size.
     */
	void pack( Dimension size );

    /**
     * Determines if this is an internal window or an external window
     */
    boolean isInternal();

    /**
     * Retrieves the implementation (external window or internal component)
     */
    Container getImplementation();

    /**
     * Gets the IApplication associated with this IDesktopWindow
     * 
     * @return IApplication the application associated with this IDesktopWindow
     */    
    IApplication getRelatedAplication();

    /**
     *  Assign the toolbar to be displayed in the window
     */
    void setToolBar(JToolBar jToolBar );

    /**
     *  Assign the menubar associated with the window
     */
    void setMenuBar(JMenuBar jMenuBar );

    /**
     * Set the name of the NE context for the given window
     */
    void setNEName(String neName);

    /**
     * Get the name of the NE context for the given window
     */
    String getNEName();
    
    /**
     * Get the parent desktop associated with the window
     * 
     * @return IDesktop parent desktop
     */
    public IDesktop getParentDesktop();
    
    /**
     * Set the parent desktop of the window
     * 
     * @param desktop Parent desktop
     */
    public void setParentDesktop(IDesktop desktop);

    /**
     * Perform cleanup operations for the window
     */
    @Override
    void closeWindow(boolean force) throws PropertyVetoException;
}
