/*
 * Holds the settings for connecting to one network element: connection type and category, login
 * and scripted credentials, a property map, two flags, a device group node and a description. The
 * constructor sets all of these except the host name, which stays null until setHostName is
 * called. After construction only the element name, the scripted credentials, the device tree node
 * and the host name can change. Every getter returns the stored value itself.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.IInfoTreeNode;

import java.util.HashMap;

public class NEConnectionParams implements IConnectionParams2
{
    // mDescription can be null.
    private int mConnectionType;
    private int mConnectionCategory;
    private String mNEName;
	private String mUserName;
    private String mPassword;
    private String mScriptedUserName;
    private String mScriptedPassword;
    /**
     * Holds the caller's own map, not a copy, so a change made by the caller or through
     * getProperties is seen by both.
     */
    private HashMap mProperties;
    private boolean mIsLite;
    private boolean mShowAdmin;
    private String mDescription;
    private IInfoTreeNode mDeviceGroupInfo;

    /**
     * Separate from mNEName, so setting one never changes the other.
     */
    private String mHostname;

    /**
     * Stores all the connection parameters.
     * @param connectionType
     * @param connectionCategory
     * @param neName
     * @param userName
     * @param password
     * @param scriptedUserName
     * @param scriptedPassword
     * @param properties
     * @param isLite
     * @param showAdmin
     * @param deviceGroupInfo
     * @param description
     */
    public NEConnectionParams(int connectionType, int connectionCategory, String neName, String userName, String password, String scriptedUserName, String scriptedPassword, HashMap properties, boolean isLite, boolean showAdmin, IInfoTreeNode deviceGroupInfo, String description)
    {
    	mConnectionType = connectionType;
        mConnectionCategory = connectionCategory;
    	mNEName = neName;
        mUserName = userName;
        mPassword = password;
        mScriptedUserName = scriptedUserName;
        mScriptedPassword = scriptedPassword;
        mProperties = properties;
        mIsLite = isLite;
        mShowAdmin = showAdmin;
        mDeviceGroupInfo = deviceGroupInfo;
    	mDescription = description;
    }

	public int getConnectionType()
    {
	    return mConnectionType;
    }
	public int getConnectionCategory()
    {
        return mConnectionCategory;
    }
    public String getNetworkElementName()
    {
        return mNEName;
    }
    public void setNetworkElementName(String neName)
    {
        mNEName=neName;
    }
    public String getUserName()
    {
        return mUserName;
    }
    public String getPassword()
    {
        return mPassword;
    }
    public String getScriptedUserName()
    {
        return mScriptedUserName;
    }
    public String getScriptedPassword()
    {
        return mScriptedPassword;
    }
    /**
     * Lets the scripted credentials be replaced after construction, while the login credentials
     * given to the constructor stay fixed.
     */
    public void setScriptedUserName(String userName)
    {
        mScriptedUserName=userName;
    }
    public void setScriptedPassword(String password)
    {
    	mScriptedPassword=password;
    }
    public HashMap getProperties()
    {
        return mProperties;
    }
    public boolean isShowAdmin()
    {
        return mShowAdmin;
    }
    public boolean isLite()
    {
        return mIsLite;
    }
    public IInfoTreeNode getDeviceTreeNode()
    {
    	return mDeviceGroupInfo;
    }
    /**
     * Sets the same field that the constructor filled from deviceGroupInfo and that
     * getDeviceTreeNode returns.
     */
    public void setDeviceTreeNode( IInfoTreeNode deviceTreeNode )
    {
    	mDeviceGroupInfo = deviceTreeNode;
    }

    public String getDescription()
    {
        return mDescription;
    }

    // additional methods
    public void setHostName( String hostname )
    {
        mHostname = hostname;
    }
    
    public String getHostName()
    {
        return mHostname;
    }
    
}
