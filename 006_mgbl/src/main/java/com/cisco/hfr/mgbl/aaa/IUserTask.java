package com.cisco.hfr.mgbl.aaa;

import com.cisco.hfr.mgbl.model.IAuthorizationTask;

/**
 * A task and its permissions for one user, as read from the router's AAA data.
 */
public interface IUserTask extends IAuthorizationTask {
}
