package com.cisco.hfr.mgbl.controller;

import com.cisco.hfr.mgbl.util.IInfoTreeNode;

/**
 * This class maintains the connection parameters like username, password, network element
 * name, device tree etc
 *
 */
public class Session {

	private static Session mSession = null;
	
	private String mUserName = null;
	
	private String mNEName = null;
	
	private String mPassword = null;
	
	private IInfoTreeNode mDeviceTreeNode = null;
	
	private boolean mIsShowAdmin = false;
	
	/**
	 * This method initializes the session object
	 * @param neName
	 * @param user
	 * @param password
	 */
	public static void initialize(String neName, String user, String password,boolean isShowAdminTab,
			IInfoTreeNode deviceInfoTree) throws Exception{
		// This replaces any earlier session. It also creates the ObjectManager singleton, so the
		// default model manager loads at this point.
		mSession = new Session(neName, user, password, isShowAdminTab, deviceInfoTree);
		
		// This line is here just to pre-load the ObjectManager's static instance
		ObjectManager.instance();
	}
	
	/**
	 * This method returns the session object
	 * @return
	 */
	public static Session instance(){
		// This is null before initialize and after destroy.
		return mSession;
	}
	
	/**
	 * Constructor
	 * @param neName
	 * @param user
	 * @param password
	 */
	private Session(String neName, String user, String password,boolean isShowAdminTab,
			IInfoTreeNode deviceInfoTree){
		mNEName = neName;
		mPassword = password;
		mUserName = user;
		mDeviceTreeNode = deviceInfoTree;
		mIsShowAdmin = isShowAdminTab;
	}
	
	/**
	 * This method returns the name of the NE
	 * @return
	 */
	public String getNEName(){
		return mNEName;
	}
	
	/**
	 * This method returns the user name
	 * @return
	 */
	public String getUserName(){
		return mUserName;
	}
	
	/**
	 * This method returns the password
	 * @return
	 */
	public String getPassword(){
		return mPassword;
	}
	
	public IInfoTreeNode getDeviceTreeNode(){
		return mDeviceTreeNode;
	}

	
	/**
	 * This method will return the isShowAdminTab
	 * @return
	 */
	public boolean isShowAdmin(){
		return mIsShowAdmin;
	}
	
	/** This method clears the session data and the static session instance
	 * 
	 */
	public void destroy(){
		mUserName = null;
		mNEName = null;
		mPassword = null;
		// The static reference is cleared even when destroy is called on a Session that a later
		// initialize has already replaced.
		mSession = null;
		mDeviceTreeNode = null;
	}
}
