/*
 * Contract for a runnable login task that shows a failed-log dialog, supplies fallback connection
 * parameters, aborts and cleans up.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IConnectionParams2;

public interface INELogin extends Runnable
{
	public int launchFailedLogDialog();  
	public IConnectionParams2 getFallbackConnectionParams();
	public void cleanup();
	public void abortLogin();
}
