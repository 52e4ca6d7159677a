package com.cisco.hfr.mgbl.model;

/**
 * This interface represents a user authorization manager. 
 *
 */
public interface IUserAuthorizationManager { 
    
    /**
     * Should return all the security tasks associated with user
     * with the specified name.
     *
     */
    public IAuthorizationTask[] getAllUserTasks(String userName);

    
    /**
     * Should return true if the specified application is accessible
     * to current user.
     *
     */
    public boolean isApplicationLaunchable(String applicationName, short applicationID);

    
    /**
     * Should return true if the current user is root system user.
     *
     */
    public boolean isCurrentUserRootSystem();
}
