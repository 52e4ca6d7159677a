/*
 * A JInternalFrame-based window controller that lives inside the desktop pane. It holds the
 * application, descriptor, context, view controller, parent desktop and identifiers that
 * DesktopWindow forwards to it. Its getContentPane returns an inner panel centred in the real
 * content pane, with an optional toolbar above and a DesktopStatusBar below. The controller fields
 * are plain holders that callers set and read.
 */
package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.accessibility.Accessible;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class InternalDesktopWindow extends JInternalFrame implements
		IDesktopWindowController {
	private static final Insets TB_MARGIN = new Insets(2, 2, 2, 2);
	private String mWindowID = null;
	private boolean mWindowIconfied = false;
	private JToolBar mToolBar = null;
	private DesktopStatusBar mStatusBar = null;
	private JPanel mContentPane = null;
	private IApplication mApp = null;
	private String mNEName = null;
	private IDesktop mParentDesktop = null;
	private IViewController mVC = null;
	private IApplicationDescriptor mAppDescriptor = null;
	private IApplicationContext mAppContext = null;

	public InternalDesktopWindow(String title) {
		this(title, true, null);
	}

	public InternalDesktopWindow(String title, boolean withStatusBar) {
		this(title, withStatusBar, null);
	}

	public InternalDesktopWindow(String title, boolean withStatusBar,
			IApplication app) {
		// Resizable, closable, maximizable and iconifiable are all turned on.
		super(title, true, true, true, true);
		initialize(withStatusBar);

		mApp = app;
	}

	public Accessible getAccessibleAt(Point p) {
		return SwingUtilities.getAccessibleAt(this, p);
	}

	public IApplication getRelatedAplication() {
		return mApp;
	}

	private void initialize(boolean withStatusBar) {
		// Goes through the root pane because getContentPane() is overridden to return
		// mContentPane, which is still null here.
		JComponent container = (JComponent) getRootPane().getContentPane();
		container.setLayout(new BorderLayout());

		mContentPane = new JPanel();
		container.add(mContentPane, BorderLayout.CENTER);
		// Without a status bar no toolbar is made either, so getToolBar returns null and
		// addToolBarButton cannot be used on such a window.
		if (!withStatusBar)
			return;
		mToolBar = new JToolBar();
		mToolBar.setFloatable(false);

		mStatusBar = new DesktopStatusBar();
		// Matching the container's background makes the status bar blend into the frame.
		mStatusBar.setBackground(container.getBackground());

		container.add(mToolBar, BorderLayout.NORTH);
		container.add(mStatusBar, BorderLayout.SOUTH);
	}

	// ====================================================================================
	// Interface IDesktopWindowController
	// ====================================================================================
	public void setApplicationContext(IApplicationContext appContext) {
		mAppContext = appContext;
	}

	public IApplicationContext getApplicationContext() {
		return mAppContext;
	}

	public void setViewController(IViewController vc) {
		mVC = vc;
	}

	public IViewController getViewController() {
		return mVC;
	}

	public void setApplicationDescriptor(IApplicationDescriptor appDescriptor) {
		mAppDescriptor = appDescriptor;
	}

	public IApplicationDescriptor getApplicationDescriptor() {
		return mAppDescriptor;
	}

	public final void setWindowID(String id) {
		mWindowID = id;
	}

	public final String getWindowID() {
		return mWindowID;
	}

	public final boolean isWindowIconfied() {
		return mWindowIconfied;
	}

	/**
	 * Only a flag kept for callers; it does not iconify the frame or follow isIcon().
	 */
	public final void setWindowIconfied(boolean value) {
		mWindowIconfied = value;
	}

	public void closeWindow(boolean ignoreVeto) throws PropertyVetoException {
		try {
			// A listener may veto setClosed. Then setVisible(false) is skipped, and with
			// ignoreVeto true the veto is swallowed and the frame stays open and visible.
			setClosed(true);
			setVisible(false);
		} catch (PropertyVetoException pve) {
			if (!ignoreVeto)
				throw pve;
		}
	}

	public void destroy() {
		// Clearing the application before dispose means getRelatedAplication returns null
		// afterwards.
		mApp = null;
		dispose();
	}

	public Container getContentPane() {
		// Callers add their UI to this inner panel, while the toolbar and status bar stay in the
		// outer BorderLayout.
		return mContentPane;
	}

	public IStatusBar getStatusBar() {
		return mStatusBar;
	}

	public final boolean showLoseChangesDialog() {
		// The dialog's parent is the top-level window holding this frame, which is null until the
		// frame is placed in one.
		return MessageDialog.loseChangesDialog(getTopLevelAncestor());
	}

	public JToolBar getToolBar() {
		return mToolBar;
	}

	protected JButton addToolBarButton(String filename, String altFileName,
			String toolTip, ActionListener al) {
		ImageIcon icon = ImageLoader.loadImage(SShManager.getInstance().getIconID(filename,altFileName));
		JButton jb = new JButton(icon);
		jb.addActionListener(al);
		jb.setToolTipText(toolTip);
		jb.setMargin(TB_MARGIN);
		jb.setActionCommand(toolTip);
		mToolBar.add(jb);
		return jb;
	}

	public String toString() {
		return getTitle();
	}

	public boolean isInternal() {
		return true;
	}

	public Container getImplementation() {
		return this;
	}

	public void setToolBar(JToolBar tb) {
		// Only swaps the reference used by getToolBar and addToolBarButton; the bar already placed
		// at the top stays in the layout.
		this.mToolBar = tb;
	}

	public void setMenuBar(JMenuBar menuBar) {
		this.setJMenuBar(menuBar);
	}

	public void setNEName(String neName) {
		this.mNEName = neName;
	}

	public String getNEName() {
		return this.mNEName;
	}

	public IDesktop getParentDesktop() {
		return mParentDesktop;
	}

	public void setParentDesktop(IDesktop desktop) {
		mParentDesktop = desktop;
	}

	public void pack(Dimension dim) {
		// The requested dimension is ignored, and the frame packs to its preferred size.
		pack();
	}
}
