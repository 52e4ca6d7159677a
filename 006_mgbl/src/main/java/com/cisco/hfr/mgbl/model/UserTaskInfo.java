package com.cisco.hfr.mgbl.model;

import java.util.HashMap;
import java.util.Set;

/**
 * Contains authorization information for a AAA Task for a user
 */
public class UserTaskInfo {

    private String mTaskID = null;

    private HashMap mPermissions = null;

    /**
     * Users authorization for this permission is not determinable.
     */
    public static final Integer NOT_DETERMINABLE = new Integer(3);

    /**
     * Users is false for this permission.
     */
    public static final Integer FALSE = new Integer(2);

    /**
     * Users is true for this permission.
     */
    public static final Integer TRUE = new Integer(1);

    /**
     * Debug permission keyword.
     */
    public static final String DEBUG_PERMISSION = "D";

    /**
     * Execute permission keyword.
     */
    public static final String EXECUTE_PERMISSION = "X";

    /**
     * Write permission keywrod.
     */
    public static final String WRITE_PERMISSION = "W";

    /**
     * Read permission keyword.
     */
    public static final String READ_PERMISSION = "R";

    /**
     * Create the UserTaskInfo object with the specified taskId.
     * 
     * @param taskId
     */
    public UserTaskInfo(String taskId) {
        mTaskID = taskId;
        // The map keys are permission keywords such as READ_PERMISSION. The values are meant to be
        // TRUE, FALSE or NOT_DETERMINABLE.
        mPermissions = new HashMap();
    }

    /**
     * This method returns the taskId of the user task associated with this
     * object
     * 
     * @return String task Id for this user task
     */
    public String getTaskID() {
        return mTaskID;
    }

    /**
     * Set the permission of the passed type for this tasks.
     * 
     * @param type
     *            Permission Type
     * @param value
     *            Permeission value
     */
    public void setPermission(String type, Integer value) {
        // A later call for the same type replaces the earlier value. Neither the type nor the
        // value is checked.
        mPermissions.put(type, value);
    }

    /**
     * Get the set of permissions for this task.
     * 
     * @return Permission set
     */
    public Set getAllPermissions() {
        // Returns the map's live key view, so removing a key through it drops that permission.
        return mPermissions.keySet();
    }

    /**
     * Return the value of the permission for this task as specified by the type
     * keyword.
     * 
     * @param type
     *            Permission Type desired.
     * @return UserTaskInfo.TRUE, UserTaskInfo.FALSE, or
     *         UserTaskInfo.NOT_DETERMINABLE
     */
    public Integer getPermissionValue(String type) {
        // Returns null for a type never set, which is distinct from NOT_DETERMINABLE. Compare with
        // equals: new Integer makes distinct objects, so == matches only the same constant
        // instance.
        return (Integer) mPermissions.get(type);
    }

}
