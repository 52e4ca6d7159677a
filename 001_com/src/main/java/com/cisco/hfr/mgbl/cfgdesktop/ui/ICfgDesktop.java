package com.cisco.hfr.mgbl.cfgdesktop.ui;

import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;

/**
 * Desktop whose launch context is used to start Configuration Applications from it.
 */
public interface ICfgDesktop extends IDesktop
{

	/**
	 * @return the ApplicationContext for launching a Configuration Application on this Desktop
	 * Will not return null
	 */
	public IApplicationContext getDesktopLaunchContext();

}
