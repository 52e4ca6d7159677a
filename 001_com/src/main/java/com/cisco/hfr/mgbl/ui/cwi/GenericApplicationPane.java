package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ITabbedView;

/**
 * The GenericApplicationPane is a subclass of GenericDesktopWindow that can be used to contain and launch any
 * application as a GenericDesktopWindow view.
 */
public class GenericApplicationPane extends GenericDesktopWindow {

    private IApplication mApp = null;
    private IApplicationDescriptor mAppDescr = null;
    private IApplicationContext mAppContext = null;

    /**
     * Construct this generic application pane.
     * 
     * @param parentView
     *            the parent view for this pane.
     * @param windowName
     *            the name for this panel.
     * @param appDescriptor
     *            the descriptor to eventually use in launching.
     * @param appContext
     *            the application context. May be necessary to launch this app.
     */
    public GenericApplicationPane(ITabbedView parentView, String windowName,
            IApplicationDescriptor appDescriptor, IApplicationContext appContext) {
        super(windowName, parentView);
        mAppDescr = appDescriptor;
        mAppContext = appContext;

    }

    /*
     * Launch the application when this pane is selected. For some applications it may be better to delay the launch
     * until the user actually selects this instead of starting it before it is actually needed.
     * 
     * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#enteringPane()
     */
    @Override
    public void enteringPane() throws Exception {

        // The launch happens on first entry, and later entries reuse mApp. If the launch returns
        // null, the next entry tries again. The parent's view controller must be a
        // ShelfViewController, or the cast throws ClassCastException.
        if (mApp == null)
            mApp = ((ShelfViewController) parent.getViewController()).launchApplication(mAppDescr, mAppContext, this);
    }

    /**
     * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#leavingPane()
     */
    @Override
    public void leavingPane() throws Exception {
    }

    /**
     * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#refresh()
     */
    @Override
    public void refresh() throws Exception {
    }

    /**
     * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#destroy()
     */
    @Override
    public void destroy() {
    }
}
