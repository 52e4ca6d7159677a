package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;

/**
 * @class IApplicationContext
 * 
 * @brief The IApplicationContext interface represents the context/environment in which an 
 *        application will run.
 */
public interface IApplicationContext {

    /**
     * Action source codes returned by getActionSource, as byte values 0 to 4. ACTION_SOURCE_OTHER
     * covers any source not listed here.
     */
    byte ACTION_SOURCE_TREE = 0;
    byte ACTION_SOURCE_MENU = 1;
    byte ACTION_SOURCE_TOOLBAR = 2;
    byte ACTION_SOURCE_APPLICATION = 3;    
    /**
     * OTHER is the highest value, 4. A new source added after it would take 5, which still fits
     * easily in a byte.
     */
    byte ACTION_SOURCE_OTHER = 4;

    /**
     * Returns the application descriptor.
     *
     * @return Application descriptor.
     */
    IApplicationDescriptor getApplicationDescriptor();
    
    /**
     * Returns the current tree nodes selected.
     * 
     * @return Currently selected nodes.
     */
    ITreeNode[] getSelectedTreeNodes();    

    /**
     * Returns the current tree nodes MO selected.
     * 
     * @return Currently (mo) selected nodes.
     */
    String[] getSelectedObjectIDs();

    /**
     * Return the type of the current tree view type
     */
    String getCurrentTreeViewType();

    /**
     * Indicates the source of a user action.  One of:
     * 
     *  ACTION_SOURCE_TREE
     *  ACTION_SOURCE_MENU
     *  ACTION_SOURCE_TOOLBAR
     *  ACTION_SOURCE_APPLICATION
     *  ACTION_SOURCE_OTHER
     */
    byte getActionSource();

    /**
     * Returns the application that resulted in the current action.
     */
    IApplication getActionSourceApplication();


    /**
     * Some applications have a set of parameters that may be passed to them via the action context.
     */
    Object getActionApplicationParamters();

    /*
     * Provides the list of network elements associated with an Application
     */
     String[] getNetworkElements();

    /**
     * Return the IBuildInfo associated with the Application
     */
    IBuildInfo getBuildInfo();
}
