package com.cisco.hfr.mgbl.aaa;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModel;

/**
 * The model (named "UserAuthorizationModel") that reads the current user's AAA authorization.
 */
public interface IUserAuthorizationTableModel extends IModel {

    /**
     * @return [0] the user's groups (String[]), [1] a HashMap from task ID to the user's task
     *         (UserTaskImpl)
     */
    public Object[] getUserAuthorizationInfo() throws ElementException;
}
