package com.cisco.hfr.mgbl.cfgdesktop.ui;

import com.cisco.hfr.mgbl.ui.ITreeNode;

/**
 * Tree node that reports whether the application it refers to can be launched.
 */
public interface ICfgDesktopTreeNode extends ITreeNode
{
	/**
	 * @return <code>boolean</code> indicating if a Configuration Application referred to by the Node's content
	 * can currently be launched. 
	 */
	public boolean appCanBeLaunched();
	
}
