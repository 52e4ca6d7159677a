package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.aaa.IUserTask;

/**
 * Local implementation of the IUserTask interface.
 * 
 */
public class UserTaskImpl implements IUserTask {

	// Task is associated with a user
	private String mUserName = null;

	// Taskf id 
	private String mTaskID = null;

	/**
	 * All four permissions start as false, so a new task grants nothing until a setter is called.
	 */
	private boolean mReadPermission = false;

	private boolean mWritePermission = false;

	private boolean mExecutePermission = false;
	
	private boolean mDebugPermission = false;


    /**
     * Create a new UserTaskImpl object
     *
     */
    public UserTaskImpl() {}

	
	/**
	 * This is the API to get user name
	 * 
	 * @return The name of the user
	 */
	public String getUserName() {
		return mUserName;
	}

	/**
	 * This is the API to get task id
	 * 
	 * @return The task id
	 */
	public String getTaskID() {
		return mTaskID;
	}

	/**
	 * This is the API to check read permission
	 * 
	 * @return <code>true</code> if Allowed Read Permission to the User
	 */
	public boolean getReadPermission() {
		return mReadPermission;
	}

	/**
	 * This is the API to check write permission
	 * 
	 * @return <code>true</code> if Allowed Write Permission to the User
	 */
	public boolean getWritePermission() {
		return mWritePermission;
	}

	/**
	 * This is the API to check execute permission
	 * 
	 * @return <code>true</code> if Allowed Execute Permission to the User
	 */
	public boolean getExecutePermission() {
		return mExecutePermission;
	}
	
	/**
	 * This is the API to check debug permission
	 * 
	 * @return <code>true</code> if Allowed Debug Permission to the User
	 */
	public boolean getDebugPermission() {
		return mDebugPermission;
	}

	
	//===========================================
	//
	//  Public setter methods
	//
	//===========================================
	public void setUserName(String name){
		// Setters store any value, including null, without checking it.
		mUserName = name;
	}
	
	/**
	 * The task ID is not validated or matched against anything here.
	 */
	public void setTaskID(String id){
		mTaskID = id;
	}
	
	public void setReadPermission(boolean permission){
		mReadPermission = permission;
	}
	
	public void setWritePermission(boolean permission){
		mWritePermission = permission;
	}
	
	public void setExecutePermission(boolean permission){
		mExecutePermission = permission;
	}
	
	public void setDebugPermission(boolean permission){
		mDebugPermission = permission;
	}
}
