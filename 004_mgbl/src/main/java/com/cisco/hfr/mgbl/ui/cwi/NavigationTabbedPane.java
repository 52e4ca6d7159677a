package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NavigationTabbedPane extends JideTabbedPane implements
		ChangeListener {

	private static DesktopLogger mLogger = new DesktopLogger(
			"NavigationTabbedPane");

	private static ImageIcon ICON_CHASSIS = ImageLoader
			.loadImage(UIConstants.CHASSIS_ICON);

	/**
	 * These are tab indices, so they must match the order in which tabs are added.
	 */
	public static final int SINGLE_DEVICE_VIEW = 0;
	public static final int MULTI_DEVICE_VIEW = 1;

	private static final String SINGLE_DEVICE_TAB = "NE Dashboard";
	private static final String MULTI_DEVICE_TAB = "Multi-NE View";

	/** Instance of the ACT application's ViewController */
	private ViewController mVC = null;

	/**
	 * Constructor
	 * 
	 * @param vc
	 *            the view controller
	 * @param desktop
	 *            the desktop
	 */
	public NavigationTabbedPane(ViewController vc, Desktop desktop) {
		// Places the tab strip along the bottom edge.
		super(BOTTOM);
		mVC = vc;

		// Added first, so it sits at index 0, which is SINGLE_DEVICE_VIEW.
		addTab(SINGLE_DEVICE_TAB, ICON_CHASSIS, new JPanel());
		// Added second, so it sits at index 1, which is MULTI_DEVICE_VIEW.
		addTab(MULTI_DEVICE_TAB, new JPanel());

		addChangeListener(this);

	}

	/**
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent e) {
		JTabbedPane pane = (JTabbedPane) e.getSource();

		int tabIndex = pane.getSelectedIndex();

		// Any other index switches no view.
		if (tabIndex == SINGLE_DEVICE_VIEW) {
			mVC.setSingleNeView();
		} else if (tabIndex == MULTI_DEVICE_VIEW) {
			mVC.setMultiNeView();
		}
		mLogger.writeDebugMessage("Tab changed to: "
				+ pane.getTitleAt(tabIndex));
	}

	public void setContent(int tabId, Component component) {
		// Reuses the current component when it is the same one, so an unchanged tab is not re-set.
		if (component != getComponentAt(tabId)) {
			setComponentAt(tabId, component);
		}
	}

	/**
	 * Returns the view controller associated with this tabbed pane
	 * 
	 * @return the view controller
	 */
	public IViewController getViewController() {
		return mVC;
	}
}
