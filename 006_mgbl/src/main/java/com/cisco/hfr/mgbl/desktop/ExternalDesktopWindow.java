/*
 * A top-level JFrame version of the window controller, which DesktopWindow creates when an
 * application is not shown inside the desktop. It builds a toolbar, an inner content panel and an
 * optional DesktopStatusBar, then sizes itself with pack. It keeps the application, descriptor,
 * context, view-controller, parent-desktop and identifier fields that DesktopWindow forwards to.
 * Iconify and selection calls in the JInternalFrame style are accepted and ignored, so both window
 * kinds answer the same calls.
 */
package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.accessibility.Accessible;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Implementation of an external window.
 * 
 */
public class ExternalDesktopWindow extends JFrame implements
		IDesktopWindowController {
	private static final Insets TB_MARGIN = new Insets(2, 2, 2, 2);
	private String mWindowID = null;
	private JToolBar mToolBar = null;
	private DesktopStatusBar mStatusBar = null;
	private JPanel mContentPane = null;
	private IApplication mApp = null;
	private String mNEName = null;
	private IDesktop mParentDesktop = null;
	private IViewController mVC = null;
	private IApplicationDescriptor mAppDescriptor = null;
	private IApplicationContext mAppContext = null;

	/**
	 * Sets up an external desktop window with an optional status bar and the
	 * application icon
	 * 
	 * @param title
	 * @param withStatusBar
	 * @param app
	 */
	public ExternalDesktopWindow(String title, boolean withStatusBar,
			IApplication app) {
		// The layout is built before mApp is assigned, so initialize cannot see the application.
		super(title);
		initialize(withStatusBar);
		mApp = app;
		// Closing through the title bar disposes the frame, whereas closeWindow only hides it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Any failure while locating or loading the application icon is swallowed, leaving the
		// frame's default icon.
		try {
			URL url = ExternalDesktopWindow.class
					.getResource(UIConstants.APPLICATION_ICON);
			Image icon = Toolkit.getDefaultToolkit().getImage(url);
			setIconImage(icon);
		} catch (Exception e) {
		}
	}

	@Override
	public IApplication getRelatedAplication() {
		return mApp;
	}

	public Accessible getAccessibleAt(Point p) {
		return SwingUtilities.getAccessibleAt(this, p);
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
		// Each call that stores a descriptor also runs addApplicationButtons.
		addApplicationButtons();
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

	public void destroy() {
		// Releases the frame through dispose; unlike InternalDesktopWindow, mApp is kept.
		dispose();
	}

	public void closeWindow(boolean ignoreVeto) throws PropertyVetoException {
		// Only hides the frame, so it can be shown again until destroy disposes it. No veto arises
		// here, whatever ignoreVeto says.
		setVisible(false);
	}

	public Container getContentPane() {
		return mContentPane;
	}

	public IStatusBar getStatusBar() {
		return mStatusBar;
	}

	public final boolean showLoseChangesDialog() {
		// The frame is already top-level, so it is the dialog's parent.
		return MessageDialog.loseChangesDialog(ExternalDesktopWindow.this);
	}

	public JToolBar getToolBar() {
		return mToolBar;
	}

	// ====================================================================================
	// Override JInternalFrame interface
	// ====================================================================================
	public final boolean isWindowIconfied() {
		// Always false, matching the setters below that do nothing.
		return false;
	}

	public final void setWindowIconfied(boolean value) {
	}

	/**
	 * Selection and iconify requests are accepted and ignored, so this frame always reports itself
	 * as unselected.
	 */
	public void setSelected(boolean selected) throws PropertyVetoException {
	}

	public boolean isSelected() {
		return false;
	}

	public void setIcon(boolean b) throws PropertyVetoException {
	}

	// ====================================================================================
	// end Override JInternalFrame interface
	// ====================================================================================
	public boolean isInternal() {
		return false;
	}

	public Container getImplementation() {
		return this;
	}

	// ====================================================================================
	// utility methods
	// ====================================================================================
	private void initialize(boolean withStatusBar) {
		// Uses the root pane's content pane directly because getContentPane() is overridden to
		// return mContentPane, which is still null at this point.
		JComponent container = (JComponent) getRootPane().getContentPane();
		container.setLayout(new BorderLayout());

		// Unlike the internal window, a non-floatable toolbar is always placed at the top; only
		// the status bar depends on withStatusBar.
		if (mToolBar == null)
			mToolBar = new JToolBar();
		mToolBar.setFloatable(false);
		mContentPane = new JPanel();
		container.add(mToolBar, BorderLayout.NORTH);
		container.add(mContentPane, BorderLayout.CENTER);
		if (withStatusBar) {
			mStatusBar = new DesktopStatusBar();
			mStatusBar.setBackground(container.getBackground());
			container.add(mStatusBar, BorderLayout.SOUTH);
		}

		// validate then pack sizes the frame to the preferred sizes of the toolbar, panel and
		// status bar.
		validate();
		pack();
	}

	private void addApplicationButtons() {
	}

	private JButton addToolBarButton(String filename, String toolTip,
			ActionListener al) {
		// Loads the icon by plain filename, without the SShManager icon-id lookup that the other
		// toolbar helpers use. The tooltip is also the action command.
		ImageIcon icon = ImageLoader.loadImage(filename);
		JButton jb = new JButton(icon);
		jb.addActionListener(al);
		jb.setToolTipText(toolTip);
		jb.setMargin(TB_MARGIN);
		jb.setActionCommand(toolTip);
		mToolBar.add(jb);
		return jb;
	}

	// ====================================================================================
	// end utility methods
	// ====================================================================================

	public String toString() {
		return getTitle();
	}

	public void setToolBar(JToolBar tb) {
		// Only replaces the stored reference; the toolbar already in the layout is not swapped.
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
		// The dimension is ignored, and the frame packs to its preferred size.
		pack();
	}
}
