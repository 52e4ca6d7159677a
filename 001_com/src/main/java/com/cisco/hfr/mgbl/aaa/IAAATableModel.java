package com.cisco.hfr.mgbl.aaa;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModel;

import java.util.ArrayList;

/**
 * Interface for Model Manager to get data from Device
 */

public interface IAAATableModel 
    extends IModel
{

    /**
     * Gets all Understandable Tasks that are supported by the system.
     * @return String[]
     */
    public String[] getAllSystemSupportedTasks() throws ElementException;

    /**
     * Gets all User Group Names which are user defined. Owner
     * usergroups(root,sysadmin) are not returned if includeOwnerGroups
     * is set to true.
     * @param   includeOwnerGroups
     * @return  String
     */
    public String[] getAllUserGroups(boolean includeOwnerGroups)  throws ElementException;
   /**
     * Gets all Task Groups which are user defined.
     * @return String
     */
    public String[] getAllTaskGroups() throws ElementException;

    /**
     * Gets the list of tacacs servers.
     * @param    force
     * @return   String[]  Array of strings with server ip address.
     */
    public String[] getAllTacacsServers(boolean force) throws ElementException;

    /**
     * Gets the list of Server Groups from device.
     * @return  String[]   Array of strings with Server Group names.
     */
    public String[] getAllServerGroups() throws ElementException;

    /**
     * Gets the task permissions of the given users.
     * @return ArrayList
     */
	public ArrayList getUserTasks(String[] userIds) throws ElementException;


} // IAAATableModel
