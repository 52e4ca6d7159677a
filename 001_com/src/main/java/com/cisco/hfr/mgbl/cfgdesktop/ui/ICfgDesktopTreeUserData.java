package com.cisco.hfr.mgbl.cfgdesktop.ui;

/**
 * General contract for application information to be added to the user objects added to tree nodes in the Configuration Desktop
 * or derivative products.
 *
 */
public interface ICfgDesktopTreeUserData {
	
	/**
	 * App Id mapping to this node
	 * Guaranteed to be >= 0
	 */
	public short getAppID();
	
	/**
	 * App has authorization to be started
	 */
	public boolean isAuthorized();

	/**
	 * Each flag has a setter, so it can change after this user object is attached to its tree
	 * node.
	 */
	public void setIsAuthorized(boolean isAuthorized);
	
	/**
	 * App is compatible with all NE Version on the node
	 */
	public boolean isAppCompatibleWithNEVersions();
	public void setIsAppCompatibleWithNEVersions(boolean isAppCompatibleWithNEVersions);
	
	/**
	 * App is compatible with the NE Context of the node
	 */
	public boolean isContextEnabled();
	public void setIsContextEnabled(boolean isContextEnabled);
	
	/**
	 * Are all configurations in the application committed (written to the CCB)?
	 * If this property is not implemented then it should be assumed false.
	 * To clear the uncommitted config property the application should interact with other dialogs (e.g.
	 * Commit and Undo Dialog) utilising functionality in the ICommitDialog
	 */
	public boolean hasUncommittedConfig();

	/**
	 * Passing false records that all of the application's configuration has been committed.
	 */
	public void setHasUncommittedConfig(boolean hasUncommittedConfig);
	
}
