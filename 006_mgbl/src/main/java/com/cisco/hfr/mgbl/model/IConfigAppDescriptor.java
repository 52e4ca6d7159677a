package com.cisco.hfr.mgbl.model;

import java.util.List;

/**
 * This interface extends the IApplicationDescriptor and defines some function
 * which only makes sense for generic configuration application.
 *
 */

public interface IConfigAppDescriptor extends IApplicationDescriptor {
    /**
     * Gets an array of names of the toolbar buttons specific for the application
     * @return the array of names of the buttons
     */
    public String[] getToolbarButtons();
    /**
     * Gets a list of names of the tab groups for the application.
     * 
     * @return the list of tab groups
     */
    public List getAllTabGroups();
    /**
     * Gets an array of AuthorizationTask
     * @return the array of AuthorizationTask objects
     */
    public IAuthorizationTask[] getAuthorizationTasks();
    /**
     * Gets tabGroup descriptor by the tabGroup name
     * @param tabGroup tabGroup name
     * @return the TabGroupDescriptor object
     */
    public ITabGroupDescriptor getTabGroupByName(String tabGroup);
    /**
     * Gets the node type 
     * @param nodeType the node type name
     * @return the node type descriptor
     */
    public ITreeNodeTypeDescriptor getTreeNodeTypeByName(String nodeType);
}
