package com.cisco.hfr.mgbl.model;

/**
 * This interface is used in conjunction with the IAuthorizationService to assist in authorization implementations.
 * Given that requesting authorization for a single permission is not a common practice, rather authorization
 * is usually requested for each permission type (Read, Write, Execute, Debug) on multiple tasks.  As such, a 
 * mechanism is needed to allow for authorization for multiple tasks with multiple permissions.  This interface
 * makes this possible by allowing multiple authorizations to be bundled into a single request, or retrieved in a
 * single response.
 * 
 */
public interface IAuthorizationTask
{
/**
 * Returns the Task ID for the IAuthorizationTask.  The Task ID is contructed using the following example:
 * <P><font face ="courier">ConfigSave.SaveNow.Read</font></P>
 * <P>The first part of the Task ID represents the Component or application that this resource is associated with.</P>
 * <P>The second part of the Task ID represents the functionality associated with the Task ID.</P>
 * <P>The final part of the Task ID represents the permissions requested for this Task.</P>
 * Please note that the ID can have as many parts as necessary to accurately represent the Task ID.
 * @return A String representation of the Task ID for the Authorization Task.
 */
	public String getTaskID();

/**
 * Returns the read permission associated with the authorization task.
 * @return A <code>boolean</code> representation to whether or not the user has permissions to read
 * this authorization task. 
 */
	public boolean getReadPermission();
	
/**
 * Returns the write permission associated with the authorization task.
 * @return A <code>boolean</code> representation to whether or not the user has permissions to write
 * this authorization task.
 */
	public boolean getWritePermission();
	
/**
 * Returns the execute permission associated with the authorization task.
 * @return A <code>boolean</code> representation to whether or not the user has permissions to execute
 * this authorization task.
 */
	public boolean getExecutePermission();

/**
 * Returns the debug permission associated with the authorization task.
 * @return A <code>boolean</code> representation to whether or not the user has permissions to debug
 * this authorization task.
 */
	public boolean getDebugPermission();
}
