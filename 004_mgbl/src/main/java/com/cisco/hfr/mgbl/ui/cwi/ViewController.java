/*
 * Switches the desktop between a multi-element view, whose controller is created together with
 * this object, and a single-element view, whose controller is created on the first request that
 * names an element. Until that request, single-view calls do nothing or return null. Panels for
 * the single view are handed on to the Desktop.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.ApplicationManagerImpl;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IViewController;

import java.awt.Component;

/**
 * The IViewController implementation. This class provides methods for toggling
 * the view between single and multi NE models.
 *
 */

public class ViewController
    implements IViewController

{
    private Desktop mDesktop = null;

    private IViewController currentVC = null;

    /**
     * Created once by setSingleNeView(String); later calls with another name keep the first
     * controller and its element.
     */
    private SingleNeViewController mSingleNeViewController = null;

    private MultiNeViewController mMultiNeViewController = null;

    /**
     * Pass in a Desktop reference here.
     *
     * @param desktop the desktop hosting the views
     */

    public ViewController(Desktop desktop)
    {
        this.mDesktop = desktop;
        // Created before the definition-file check runs, and handed this object.
        mMultiNeViewController = new MultiNeViewController(this);
        ApplicationManagerImpl.instance().checkDefinitionFiles(desktop);
    }


    //---------------------------------------------------------------------------
    protected void setMultiNeView()
    {
        mMultiNeViewController.setViewActive();
    }

    //---------------------------------------------------------------------------
    public void setSingleNeView(){
    	// Does nothing until setSingleNeView(String) has created the controller.
    	if (mSingleNeViewController != null) {
			mSingleNeViewController.setViewActive();
    	}
    }

    //---------------------------------------------------------------------------
    public void setSingleNeView(String neName) {
    	// This method only creates the controller and does not call setViewActive itself.
    	if (mSingleNeViewController == null) {
			mSingleNeViewController = new SingleNeViewController(this, neName);
    	}
    }

    //---------------------------------------------------------------------------
	public MultiNeViewController getMultiNeViewController() {
		return mMultiNeViewController;
	}

	//---------------------------------------------------------------------------
	public   void setSingleNePanel(Component panel)
	{
		// The Desktop decides where the single-element panel goes.
		mDesktop.setSingleNePanel(panel);
	}




    //---------------------------------------------------------------------------
    public IDesktop getDesktop()
    {
        return mDesktop;
    }

	public void setViewActive(IDesktop desktop) {
	}

	public IApplicationDescriptor getApplicationDescriptor(short desktopObject) {
		return null;
	}

	public IApplicationContext createAppContext(IApplicationDescriptor appDescriptor) {
		return null;
	}

	public IApplication launchApplication(IApplicationDescriptor appDescriptor, IApplicationContext appContext, IDesktopWindowController wCont) throws Exception {
		return null;
	}

	public String getCurrentDisplayNE()
	{
		// Returns null until a single-element controller exists.
		if (mSingleNeViewController != null) {
			return mSingleNeViewController.getCurrentDisplayNE();
		}
		return null;
	}

	public void destroy() {
	}

}
