/*
 * Keeps the current user's groups and authorization tasks in a process-wide single instance and
 * answers permission questions from them. The first getInstance call creates the instance after
 * checking that the "MAIN" agent connection can be obtained; the second call loads groups and
 * tasks from the "UserAuthorizationModel" model. destroy resets both steps so the cycle can start
 * again. When loading fails, isApplicationLaunchable lets every application through and
 * compareUserTasks marks missing permissions as not determinable rather than denied.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.aaa.IUserAuthorizationTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAuthorizationTask;
import com.cisco.hfr.mgbl.model.IConfigAppDescriptor;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IUserAuthorizationManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.UserTaskInfo;

import java.util.HashMap;

/**
 * @see IUserAuthorizationManager
 */
public class UserAuthorizationManager implements IUserAuthorizationManager {

	private static final String ROOT_SYSTEM_GROUP_NAME = "root-system";

	private static final String ADMIN_TASK_NAME = "admin";

	// Logger for this class
	private ElementLogger mLogger = new ElementLogger("UserAuthorizationMgr");

	// Reference to HashMap which maps task IDs
	// to IAuthorizationTask
	private HashMap mUserTasks = null;

	/**
	 * Group names from the first element of the model's result; null until tasks are loaded.
	 */
	private String[] mUserGroups = null;

	private static UserAuthorizationManager mInstance = null;
	
	/**
	 * Set when the model is missing or loading throws; once set it stays set for this instance,
	 * and destroy is the way to start fresh.
	 */
	private boolean mLoadingTasksFailed = false;
	
	/**
	 * Static so it is reset together with mInstance in destroy.
	 */
	private static boolean mTaskLoadingInitiated = false;

	/**
	 * Returns the instance of IUserAuthorizationManager
	 */
	public static final UserAuthorizationManager getInstance()
			throws ElementException {
		// The first call only authenticates; tasks are loaded on a later call.
		if (mInstance == null) {
			UserAuthorizationManager instance = new UserAuthorizationManager();
			instance.authenticateUser();
			// Assigned only after authentication succeeds, so a failed attempt leaves mInstance
			// null and the next call tries again.
			mInstance = instance;
		} else if (!mTaskLoadingInitiated) {
			// The flag is set before loading, so a load that throws is not retried until destroy
			// is called.
			mTaskLoadingInitiated = true;
			mInstance.loadUserTasks();
		}
		return mInstance;
	}

	/**
	 * UserAuthorizationManager is a Singleton
	 */
	private UserAuthorizationManager() {}

	/**
	 * Drops the instance and the loading flag so the next getInstance authenticates and loads
	 * again.
	 */
	public static void destroy() {
		mInstance = null;
		mTaskLoadingInitiated = false;
	}

	/**
	 * Success means getAgentConnection returned without throwing; ElementExceptions pass through
	 * unchanged and any other exception is wrapped with its message.
	 */
	private void authenticateUser() throws ElementException {
		try {
			// Here we check whether user is 
			// authenticated or not...
			ModelManager.instance().getAgentConnection(
					"MAIN");
		} catch (ElementException e) {
			throw e;
		} catch (Exception e) {
			String errorMsg = "Failed while authenticating user.\n"
					+ e.getMessage();
			mLogger.writeDebugMessage(errorMsg);
			throw new ElementException(errorMsg) {
			};
		}
	}

	/**
	 * @see IUserAuthorizationManager
	 */
	public void loadUserTasks() throws ElementException {
		try {
			IUserAuthorizationTableModel userAuthTblModel = (IUserAuthorizationTableModel) 
			ModelManager.instance().getModelByName("UserAuthorizationModel");
			if (userAuthTblModel != null) {
				// Get user groups and user tasks info
				Object[] result = userAuthTblModel.getUserAuthorizationInfo();
				mUserGroups 
				= (String[])result[0];
				mUserTasks 
				= (HashMap) result[1];
			} else {
				// A missing model marks the load as failed without throwing.
				mLoadingTasksFailed = true;
			}
		} catch (ElementException e) {
			mLoadingTasksFailed = true;
			mLogger.writeException(e);
			throw e;
		} catch (Exception e) {
			mLoadingTasksFailed = true;
			String errorMsg = "Error while loading user authorization information\n"
					+ e.getMessage();
			mLogger.writeDebugMessage(errorMsg);
			throw new ElementException(errorMsg) {
			};
		}
	}

	/**
	 * @see IUserAuthorizationManager
	 */
	public IAuthorizationTask[] getAllUserTasks(String domain) {
		if (mUserTasks != null) {
			// Order follows the HashMap and is not fixed; null is returned until tasks are loaded.
			return (IAuthorizationTask[]) mUserTasks.values().toArray(
					new IAuthorizationTask[mUserTasks.size()]);
		}
		return null;
	}

	/**
	 * @see IUserAuthorizationManager
	 */
	public boolean isApplicationLaunchable(String domain, short appID) {
		// Failed to load user tasks, allow all the 
		// applications to be loaded.
		if (mLoadingTasksFailed) return true;
		
		// With no failure recorded, a null table means tasks have not been loaded yet, so the
		// application is refused.
		if (mUserTasks == null) return false;
		IConfigAppDescriptor appDesc 
		= (IConfigAppDescriptor) ((IModelManager)ModelManager.instance()).getApplicationDescriptorByID(appID);
		if (appDesc == null) {
			mLogger.writeWarningMessage("Could not find Application ID: " + appID);
			return false;
		}
		// An application that declares no tasks is always launchable.
		IAuthorizationTask[] appTasks = appDesc.getAuthorizationTasks();
		if (appTasks == null) {
			mLogger.writeDebugMessage("No AAA Tasks are defined for Application: "
					+ appDesc.getDisplayName());
			return true;
		}
		IAuthorizationTask dbTask = null;
		// Every declared task must exist in the user's table, and read permission is checked only
		// where the application requires it; write, execute and debug are not checked here. For
		// tasks A (read) and B (no read), a user with A readable and B present passes, but a
		// missing B refuses launch.
		for (int idx = 0; idx < appTasks.length; idx++) {
			dbTask = (IAuthorizationTask) mUserTasks.get
			(appTasks[idx].getTaskID());
			if (dbTask == null) {
				mLogger.writeWarningMessage("Could not find Task: "
						+ appTasks[idx].getTaskID());
				return false;
			}
			// Atleast Read permission must be available 
			if (appTasks[idx].getReadPermission()) {
				if (!dbTask.getReadPermission()) {
					mLogger.writeWarningMessage("User Does not have Read Permission for App : "
							+ appDesc.getDisplayName());
					return false;
				}
			}
		}
		return true;
	}

	public String[] getUserGroups() {
		return mUserGroups;
	}
	/**
	 * True only if the groups include root-system; false when groups are not loaded.
	 */
	public boolean isCurrentUserRootSystem() {
		if (mUserGroups != null) {
			for (int idx = 0; idx < mUserGroups.length; idx++) {
				if (ROOT_SYSTEM_GROUP_NAME
						.equals(mUserGroups[idx])) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Checks only that an admin task is present, not which permissions it grants.
	 */
	public boolean hasCurrentUserAdminTask() {
		return ((mUserTasks != null) && 
				(mUserTasks.containsKey(ADMIN_TASK_NAME)));
	}
	/**
	 * @see IUserAuthorizationManager
	 */
	public void compareUserTasks(HashMap taskInfos, short appID) {
		// Adds one UserTaskInfo per declared task to taskInfos, keyed by task ID; nothing is added
		// when the application is unknown or declares no tasks.
		IConfigAppDescriptor appDesc 
		= (IConfigAppDescriptor) ((IModelManager)ModelManager.instance()).getApplicationDescriptorByID(appID);
		if (appDesc == null) {
			mLogger.writeWarningMessage("Could not find Application ID: " + appID);
			return;
		}
		IAuthorizationTask[] appTasks = appDesc.getAuthorizationTasks();
		if (appTasks == null) {
			mLogger.writeDebugMessage("No AAA Tasks are defined for Application: "
					+ appDesc.getDisplayName());
			return;
		}
		IAuthorizationTask dbTask = null;
		for (int idx = 0; idx < appTasks.length; idx++) {
			String taskName = appTasks[idx].getTaskID();
			UserTaskInfo userTaskInfo = new UserTaskInfo(taskName);
			if (mUserTasks != null) {
				dbTask = (IAuthorizationTask) mUserTasks.get
				(taskName);
			}
			if (dbTask == null) {
				mLogger.writeWarningMessage("Could not find Task: "
						+ appTasks[idx].getTaskID());
			}
			// Each permission the application requires becomes TRUE when the user's task grants
			// it, otherwise NOT_DETERMINABLE if loading failed, else FALSE; permissions not
			// required are left unset. For an application needing R and W where the user's task
			// grants only R, R is TRUE and W is FALSE.
			if (appTasks[idx].getReadPermission()) {
				if (dbTask != null && dbTask.getReadPermission()) {
					userTaskInfo.setPermission("R", 
							UserTaskInfo.TRUE);
				} else {
					if (mLoadingTasksFailed) {
						userTaskInfo.setPermission("R", 
								UserTaskInfo.NOT_DETERMINABLE);
						mLogger.writeWarningMessage("Cannot determine Read Permission for user for App : "
								+ appDesc.getDisplayName());	
					} else {
						userTaskInfo.setPermission("R", 
								UserTaskInfo.FALSE);
						mLogger.writeWarningMessage("User Does not have Read Permission for App : "
								+ appDesc.getDisplayName());
					}
				}
			}
			if (appTasks[idx].getWritePermission()) {
				if (dbTask != null && dbTask.getWritePermission()) {
					userTaskInfo.setPermission("W", 
							UserTaskInfo.TRUE);
				} else {
					if (mLoadingTasksFailed) {
						userTaskInfo.setPermission("W", 
								UserTaskInfo.NOT_DETERMINABLE);
						mLogger.writeWarningMessage("Cannot determine Write Permission for user for App : "
								+ appDesc.getDisplayName());	
					} else {
						userTaskInfo.setPermission("W", 
								UserTaskInfo.FALSE);
						mLogger.writeWarningMessage("User Does not have Write Permission for App : "
								+ appDesc.getDisplayName());
					}
				}
			}
			if (appTasks[idx].getExecutePermission()) {
				if (dbTask != null && dbTask.getExecutePermission()) {
					userTaskInfo.setPermission("X", 
							UserTaskInfo.TRUE);
				} else {
					if (mLoadingTasksFailed) {
						userTaskInfo.setPermission("X", 
								UserTaskInfo.NOT_DETERMINABLE);
						mLogger.writeWarningMessage("Cannot determine Execute Permission for user for App : "
								+ appDesc.getDisplayName());	
					} else {
						userTaskInfo.setPermission("X", 
								UserTaskInfo.FALSE);
						mLogger.writeWarningMessage("User Does not have Execute Permission for App : "
								+ appDesc.getDisplayName());
					}
				}
			}
			if (appTasks[idx].getDebugPermission()) {
				if (dbTask != null && dbTask.getDebugPermission()) {
					userTaskInfo.setPermission("D", 
							UserTaskInfo.TRUE);
				} else {
					if (mLoadingTasksFailed) {
						userTaskInfo.setPermission("D", 
								UserTaskInfo.NOT_DETERMINABLE);
						mLogger.writeWarningMessage("Cannot determine Debug Permission for user for App : "
								+ appDesc.getDisplayName());	
					} else {
						userTaskInfo.setPermission("D", 
								UserTaskInfo.FALSE);
						mLogger.writeWarningMessage("User Does not have Debug Permission for App : "
								+ appDesc.getDisplayName());
					}
				}
			}
			// A task ID declared twice replaces the earlier entry, as does a key already in the
			// caller's map.
			taskInfos.put(taskName, userTaskInfo);
		}

	}

	/**
	 * @see IUserAuthorizationManager
	 */
	public boolean isLoadingTasksSuccessful() {
		return !mLoadingTasksFailed;
	}
}
