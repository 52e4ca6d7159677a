/*
 * Ties the multi-NE side bar and document pane to a parent ViewController. The constructor builds
 * both, passing itself. setViewActive installs them into the parent's Desktop: the command bar,
 * wrapped in a scroll pane, as the multi-NE panel, and the tabbed pane as content.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.JScrollPane;

public class MultiNeViewController
{
	private static final ILogger mLogger = new DesktopLogger("MultiNeViewController");

	private ViewController mParentVC = null;

	private MultiNeCommandBar mCommandBar = null;
	private MultiNeTabbedPane mTabbedPane = null;

	public MultiNeViewController(ViewController vc)
	{
		mParentVC = vc;

		mCommandBar = new MultiNeCommandBar(this);
		mTabbedPane = new MultiNeTabbedPane(this);
	}

	public void setViewActive()
	{
		// The parent's desktop must be a Desktop, or the cast fails.
		Desktop desktop = (Desktop)mParentVC.getDesktop();
		desktop.setMultiNePanel(new JScrollPane(mCommandBar));
		desktop.setContentPanel(mTabbedPane);
	}

    public Desktop getDesktop()
    {
        Desktop retValue = null;
        retValue = (Desktop)mParentVC.getDesktop();

        return retValue;
    }

}
