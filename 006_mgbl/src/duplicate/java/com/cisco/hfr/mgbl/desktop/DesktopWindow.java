/*
 * A base for application windows that passes nearly every window operation to a proxy. The proxy
 * is either an InternalDesktopWindow, a frame inside the desktop, or an ExternalDesktopWindow, a
 * separate top-level frame. The getApplicationWindow variants create it lazily, picking the kind
 * from the external flag set by the constructor, init or setIsInternal, or they accept one
 * ready-made from the caller. In each case the parent desktop is attached and the subclass's
 * initializeUI hook runs after install. Most delegating methods need an installed proxy; the
 * title, location and size accessors also work without one.
 */
package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindow;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public abstract class DesktopWindow implements IDesktopWindowController {
	/**
	 * A shared margin for every toolbar button these helpers create.
	 */
	protected static final Insets TB_MARGIN = new Insets(2, 2, 2, 2);

	private String mTitle = null;

	/**
	 * Holds the real window, and every forwarded IDesktopWindowController call lands on it.
	 * setDWProxy is the normal way to replace it.
	 */
	protected IDesktopWindowController dwProxy = null;

	/**
	 * True selects a JFrame proxy and false a JInternalFrame one. It also decides how getRootFrame
	 * casts the proxy.
	 */
	private boolean mIsExternal = false;

	protected void setDWProxy(IDesktopWindowController dwp) {
		// The previous proxy is destroyed first so its window does not linger beside the new one.
		// The new proxy must be a Component, because of the cast for the SShManager registration.
		if (dwProxy != null)
			dwProxy.destroy();
		dwProxy = dwp;
		SShManager.getInstance().setUI((Component)dwp, true);
	}

	protected IDesktopWindowController getDWProxy() {
		return dwProxy;
	}

	public DesktopWindow() {
		super();
	}

	public DesktopWindow(String title) {
		super();
		mTitle = title;
	}

	public DesktopWindow(String title, boolean isExternal) {
		this(title);
		mIsExternal = isExternal;
	}

	// ====================================================================================
	// IDesktopWindowController
	// ====================================================================================
	public void setApplicationContext(IApplicationContext appContext) {
		getDWProxy().setApplicationContext(appContext);
	}

	public IApplicationContext getApplicationContext() {
		return getDWProxy().getApplicationContext();
	}

	public void setViewController(IViewController vc) {
		getDWProxy().setViewController(vc);
	}

	public IViewController getViewController() {
		return getDWProxy().getViewController();
	}

	public void setApplicationDescriptor(IApplicationDescriptor appDescriptor) {
		getDWProxy().setApplicationDescriptor(appDescriptor);
	}

	public IApplicationDescriptor getApplicationDescriptor() {
		return getDWProxy().getApplicationDescriptor();
	}

	public final void setWindowID(String id) {
		getDWProxy().setWindowID(id);
	}

	public final String getWindowID() {
		return getDWProxy().getWindowID();
	}

	public void destroy() {
		getDWProxy().destroy();
	}

	public void closeWindow(boolean ignoreVeto) throws PropertyVetoException {
		getDWProxy().closeWindow(ignoreVeto);
	}

	public Container getContentPane() {
		return getDWProxy().getContentPane();
	}

	// ====================================================================================

	// ====================================================================================
	// implemented methods
	// ====================================================================================
	public void init(IApplicationContext appContext) {
		// Reads the window kind from the application descriptor. Call this before
		// getApplicationWindow() so the matching proxy type is built.
		IApplicationDescriptor appDescriptor = appContext
				.getApplicationDescriptor();
		mIsExternal = appDescriptor.getIsExternalWindow();
	}

	/**
	 * For internal windows - this methods always return the root JFrame
	 * 
	 * @return the root JFrame
	 */
	public final JFrame getRootFrame() {
		// An external proxy is itself the JFrame. For an internal one the frame's top-level
		// ancestor is returned, which is null while the internal frame is not yet inside a window
		// hierarchy.
		if (mIsExternal)
			return (JFrame) getDWProxy();
		Component rootFrame = (Component) ((JInternalFrame) getDWProxy())
				.getTopLevelAncestor();
		return (JFrame) rootFrame;
	}

	public IStatusBar getStatusBar() {
		return getDWProxy().getStatusBar();
	}

	public final boolean showLoseChangesDialog() {
		return MessageDialog.loseChangesDialog(getRootFrame());
	}

	public JToolBar getToolBar() {
		return getDWProxy().getToolBar();
	}

	protected JButton addToolBarButton(String filename, String altFileName,
			String toolTip, ActionListener al) {
		// The icon id comes from SShManager.getIconID(filename, altFileName), and the button goes
		// onto the proxy's toolbar, so a proxy and its toolbar must exist. The tooltip is also the
		// action command, so one shared listener can tell buttons apart by getActionCommand().
		ImageIcon icon = ImageLoader
				.loadImage(SShManager.getInstance().getIconID(filename,altFileName));
		JButton jb = new JButton(icon);
		jb.addActionListener(al);
		jb.setToolTipText(toolTip);
		jb.setMargin(TB_MARGIN);
		jb.setActionCommand(toolTip);
		getToolBar().add(jb);
		return jb;
	}

	/**
	 * adds button that is toggled like toggle button
	 * 
	 * @param filename
	 * @param altFileName
	 * @param toolTip
	 * @param al
	 * @return the added toggle button
	 */
	protected JToggleButton addToggleToolBarButton(String filename,
			String altFileName, String toolTip, ActionListener al) {
		ImageIcon icon = ImageLoader
		.loadImage(SShManager.getInstance().getIconID(filename,altFileName));
		// Same steps as addToolBarButton, but a JToggleButton keeps its pressed state between
		// clicks.
		JToggleButton jb = new JToggleButton(icon);
		jb.addActionListener(al);
		jb.setToolTipText(toolTip);
		jb.setMargin(TB_MARGIN);
		jb.setActionCommand(toolTip);
		getToolBar().add(jb);
		return jb;
	}

	// ====================================================================================
	// abstract methods
	// ====================================================================================

	protected abstract IApplication getApplication();

	/**
	 * Hook for subclasses to build their content. It runs right after a new proxy is installed and
	 * given its parent desktop, so getContentPane and getToolBar already reach the proxy.
	 */
	protected void initializeUI() {
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		// The title is kept here as well because a proxy created later receives getTitle() in its
		// constructor.
		mTitle = title;
		IDesktopWindowController dw = getDWProxy();
		if (dw != null)
			dw.setTitle(title);
	}

	public String toString() {
		return mTitle;
	}

	public void pack(Dimension dim) {
		getDWProxy().pack(dim);
	}

	public void pack() {
		// InternalDesktopWindow and ExternalDesktopWindow both ignore the dimension and do a plain
		// pack.
		pack(null);
	}

	public IDesktopWindow getApplicationWindowExternal() {
		// Forces an external proxy with no parent desktop, whatever mIsExternal says. It does
		// nothing if a proxy already exists.
		initializeApplicationWindowImpl(false, null);
		return this;
	}

	public IDesktopWindow getApplicationWindowInternal() {
		initializeApplicationWindowImpl(true, null);
		return this;
	}

	protected void initializeApplicationWindowImpl(boolean isInternal,
			IDesktop desktop) {
		// Does nothing once a proxy exists, so repeated calls keep the first window and do not
		// rerun initializeUI. Order matters: the proxy is installed before setParentDesktop and
		// initializeUI, because both go through getDWProxy().
		if (isDWProxyEmpty()) {
			IDesktopWindowController dwp = null;
			if (isInternal) {
				dwp = new InternalDesktopWindow(getTitle(), true,
						getApplication());
			} else {
				dwp = new ExternalDesktopWindow(getTitle(), true,
						getApplication());
			}
			setDWProxy(dwp);
			getDWProxy().setParentDesktop(desktop);
			initializeUI();
		}
	}

	public boolean isInternal() {
		return getDWProxy().isInternal();
	}

	public void setIsInternal(boolean val) {
		// Stores the inverse, since this class tracks externality. It affects proxies created
		// afterwards and the cast in getRootFrame.
		mIsExternal = !val;
	}

	public Container getImplementation() {
		return (Container) getDWProxy();
	}

	public IApplication getRelatedAplication() {
		return getDWProxy().getRelatedAplication();
	}

	public void setToolBar(JToolBar tb) {
		getDWProxy().setToolBar(tb);
	}

	public void setMenuBar(JMenuBar menuBar) {
		getDWProxy().setMenuBar(menuBar);
	}

	public void setCloseOperationVetoable(boolean val) {
	}

	public Point getLocation() {
		// These location and size accessors check for a missing proxy and then return null or do
		// nothing.
		if (dwProxy != null)
			return ((Component) dwProxy).getLocation();
		return null;
	}

	public Dimension getSize() {
		if (dwProxy != null)
			return ((Component) dwProxy).getSize();
		return null;
	}

	public void setSize(Dimension d) {
		if (dwProxy != null)
			((Component) dwProxy).setSize(d);
	}

	public void setLocation(Point p) {
		if (dwProxy != null)
			((Component) dwProxy).setLocation(p);
	}

	public void setNEName(String neName) {
		IDesktopWindowController dw = getDWProxy();
		dw.setNEName(neName);
	}

	public String getNEName() {
		IDesktopWindowController dw = getDWProxy();
		return dw.getNEName();
	}

	protected final boolean isDWProxyEmpty() {
		return dwProxy == null;
	}

	/**
	 * Return an instance of IDesktopWindow. The instance will be of type
	 * InternalDesktopWindow or ExternalDesktopWindow depending on the
	 * isExternal setting of this window. The method creates a new instance
	 * only if there is no instance already and sets the instance as the dWProxy
	 * 
	 * @return IDesktopWindow
	 */

	public IDesktopWindow getApplicationWindow() {
		return mIsExternal ? getApplicationWindowExternal()
				: getApplicationWindowInternal();
	}

	public IDesktopWindow getApplicationWindow(IDesktop parentDesktop,
			IDesktopWindowController dwProxy) {
		// The parameter shadows the field, so setDWProxy receives the argument. It is adopted only
		// when no proxy is installed; otherwise it is ignored and the existing proxy stays.
		if (isDWProxyEmpty()) {
			setDWProxy(dwProxy);
			getDWProxy().setParentDesktop(parentDesktop);
			initializeUI();
		}
		return this;
	}

	public IDesktopWindow getApplicationWindow(IDesktop parentDesktop) {
		// Negating mIsExternal turns the stored flag into the isInternal argument.
		initializeApplicationWindowImpl(!mIsExternal, parentDesktop);
		return this;
	}

	public IDesktop getParentDesktop() {
		return getDWProxy().getParentDesktop();
	}

	public void setParentDesktop(IDesktop desktop) {
		getDWProxy().setParentDesktop(desktop);
	}

	protected final void launchHelpForSelf() {
		// Needs both a parent desktop and an application descriptor reachable through the proxy.
		getParentDesktop().launchHelp(
				getApplicationDescriptor().getHelpID());
	}

	protected void fitWindowToSize(Dimension parentSize) {
		// Only internal frames are clipped; an external window or a null parent size leaves
		// everything unchanged.
		if (!getDWProxy().isInternal()) {
			return;
		}
		if (parentSize == null) {
			return;
		}

		JInternalFrame intWin = (JInternalFrame) getDWProxy()
				.getImplementation();
		Dimension d = intWin.getSize();
		Point location = intWin.getLocation();
		// Example: parent 800x600, frame 500x700 at (400,10). The height exceeds 600 and y is
		// above 0, so it becomes 580. Since 500+400 exceeds 800, the width becomes 400. A frame at
		// y=0 would get the full 600 instead.
		if (d.height > parentSize.height) {
			if (location.y > 0)
				d.height = parentSize.height - 20;
			else
				d.height = parentSize.height;
		}
		if (d.width + location.x > parentSize.width)
			d.width = parentSize.width - location.x;
		// Setting the preferred size as well keeps a later pack from restoring the old size.
		intWin.setPreferredSize(d);
		intWin.setSize(d);
		intWin.repaint();
	}

}
