package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.print.IPrintDocument;
import com.cisco.hfr.mgbl.print.PrintDocument;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.Timer;

/**
 * The Main class for instantiating the rack view.
 */
public class RackViewWindow extends DesktopWindow implements IApplication, IRackOIRListener {
	
	/**
	 * The Title of the Rack Veiw.
	 */
	private static final String WINDOW_TITLE = "Rack View";

	/**
	 * Scrolling pane.
	 */
	private JScrollPane mScrollPane = null;

	/**
	 * The pane with all of the rack panels on it.
	 */
	private JPanel mLayoutPane = null;

	/**
	 * The underlying model used by the rack view layout panel to display racks.
	 */
	private RackViewUIModel mRackViewUIModel = null;

	/**
	 * The array of OCE IDs used for determining the racks to show in the rack
	 * view layout panel.
	 */
	private ArrayList objectIDs = null;

	/**
	 * The static zoom button.
	 */
	private JToggleButton mStaticZoomButton = null;

	/**
	 * The panned zoom button.
	 */
	private JToggleButton mPannedZoomButton = null;

	/**
	 * The toolbar to draw buttons in.
	 */
	private JToolBar mToolBar = null;

	/**
	 * The application context object passed to this object.
	 */
	private IApplicationContext mAppContext = null;

	/**
	 * Has the UI been initialized already?
	 */
	private boolean mUIInited = false;

	/**
	 * Is wide alpha icon display supported?
	 */
	private boolean mAlphaDisplaySupported = false;

	/**
	 * A reference to IRackViewParams
	 */
	private IRackViewParams mRackViewParams = null;

	/**
	 * The Logger for this class.
	 */
	private ElementLogger mLogger = new ElementLogger("RackViewWindow");

	/**
	 * Constructor
	 */
	public RackViewWindow() {
		this(WINDOW_TITLE);
	}

	/**
	 * Constructor taking a window title; the title is not used.
	 * 
	 * @param title
	 *            the title for the window.
	 */
	public RackViewWindow(String title) {
	}

	/**
	 * Returns the SwingApplication associated with this.
	 */
	protected final IApplication getApplication() {
		return this;
	}

	/**
	 * Is static zoom active on this window?
	 * 
	 * @return true if it is active, false otherwise.
	 */
	public boolean isStaticZoomActive() {
		// The button exists only after initializeUI has run.
		return mStaticZoomButton.isSelected();
	}

	/**
	 * Determine if static zoom is active.
	 * 
	 * @param active
	 *            if true activate static zoomed images, otherwise don't.
	 */
	public void setStaticZoomActive(boolean active) {
		mStaticZoomButton.setSelected(active);
		// This refreshes the enabled state only once the UI is built; before that,
		// updateZoomButtons does nothing.
		updateZoomButtons();
	}

	/**
	 * Is pan zoom active on this window?
	 * 
	 * @return true if it is active, false otherwise.
	 */
	public boolean isPanZoomActive() {
		return mPannedZoomButton.isSelected();
	}

	/**
	 * Hook for adding a delete handler to the RV; currently does nothing.
	 * 
	 * @param panel
	 *            the panel to which we want the delete handler added.
	 */
	private void addDeleteHandler(JPanel panel) {

	}

	/**
	 * Initialize the rack view.
	 */
	public void initialize(IApplicationContext appContext) throws ElementException {

		super.init(appContext);
		mAppContext = appContext;

		// Selected tree nodes take precedence, and nodes with a null user object are skipped.
		// Otherwise only the first selected object ID is used, so an empty ID array throws here.
		ITreeNode[] nodes = appContext.getSelectedTreeNodes();
		String[] idsToView = appContext.getSelectedObjectIDs();
		// These params may be null; isZoomedInView treats null as false.
		mRackViewParams = (IRackViewParams) appContext.getActionApplicationParamters();
		objectIDs = new ArrayList();
		if (nodes != null && nodes.length > 0) {
			for (int j = 0; j < nodes.length; j++) {
				IManagedObject mo = (IManagedObject) nodes[j].getUserObject();
				if (mo != null) {
					objectIDs.add(mo.getObjectID());
				}
			}
		} else if (idsToView != null) {
			objectIDs.add(idsToView[0]);
		}

		// The following call will throw an ElementException if no racks are
		// found.
		checkForRacks();

		// load the neProperties for this rack view.
		getNEProperties();
	}

	/**
	 * Loads the neProperties file.
	 */
	private void getNEProperties() throws ElementException {
		RackViewDatafileParser rvdfParser = new RackViewDatafileParser("/rackview/NEProperties.xml");
		try {
			rvdfParser.parseNEPropertiesFile(this);
		} catch (Exception ex) {
			mLogger.writeErrorMessage("Unable to load NE Properties XML File");
			mLogger.writeException(ex);
			throw new ElementException(
					"Unable to initialize Rack View: Unable to load NE Properties XML File") {
			};

		}
	}

	/**
	 * Checks that the inventory model contains racks.
	 */
	private void checkForRacks() throws ElementException {
		mLogger.writeDebugMessage("Getting racks from inventory model.");
		try {
			IModelManager modelManager = (IModelManager) ModelManager.instance();
			IEntityTableModel entityModel = (IEntityTableModel) modelManager.getModelByName("EntityTableModel");

			// An empty result for object type 2 is reported as missing inventory.
			if (ApplicationUtils.isEmpty(entityModel.getObjectsByType((short) 2))) {
				throw new ElementException(
						"Unable to initialize Rack View: Unable to retrieve inventory information.") {
				};
			}
		} catch (ElementException ee) {
			// This is rethrown as is, so its message is not wrapped and logged again by the
			// general handler below.
			throw ee;
		} catch (Exception ex) {
			mLogger.writeErrorMessage("Unable to get managed objects");
			mLogger.writeException(ex);
			throw new ElementException("Unable to initialize Rack View: Unable to retrieve inventory information.") {
			};

		}
	}

	/**
	 * Creates the user interface for the ApplicationInvoker
	 */
	protected final void initializeUI() {
		mLogger.writePerformanceMessage("Starting initialization of rack view");
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// One row with any number of columns, so racks sit side by side with 20-pixel gaps.
		GridLayout layout = new GridLayout(1, 0, 20, 20);
		mLayoutPane = new JPanel(layout);
		addDeleteHandler(mLayoutPane);

		// Adds toolbar buttons
		mToolBar = getToolBar();

		mStaticZoomButton = addToggleToolBarButton("ZOOM_ICON_NAME",
				RackViewConstants.ZOOM_ICON_NAME, "Magnify", null);
		mPannedZoomButton = addToggleToolBarButton("PANNED_ZOOM_ICON_NAME",
				RackViewConstants.PANNED_ZOOM_ICON_NAME, "Panned Zoom", new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						RackViewRack[] racks = mRackViewUIModel.getRacks();
						for (int i = 0; i < racks.length; i++) {
							racks[i].getRackPanel().setRackViewBuffer(null);
						}
					}
				});

		String mess;
		// If model creation fails, the error is logged and shown, and the window is still built
		// around the layout pane.
		try {
			mRackViewUIModel = new RackViewUIModel(objectIDs, mLayoutPane, getParentDesktop(), this,
					mRackViewParams);
			 
		} catch (Exception ex) {
			mess = "Unable to initialize Rack View";
			if (!ApplicationUtils.isEmpty(ex.getMessage())) {
				mess += ": " + ex.getMessage();
			}

			mLogger.writeErrorMessage(mess);
			mLogger.writeException(ex);
			MessageDialog.errorDialog(getContentPane(), mess);
		}

		mScrollPane = new JScrollPane(mLayoutPane);

		// Size scroll pane to be only as big as needed (racks)
		int frameWidth = (int) (getParentDesktop().getApplicationFrame().getSize().getWidth());
		int frameHeight = (int) (getParentDesktop().getApplicationFrame().getSize().getHeight());
		int preferredWidth = (int) (mScrollPane.getPreferredSize().getWidth());
		int preferredHeight = (int) (mScrollPane.getPreferredSize().getHeight());
		int width = preferredWidth < frameWidth ? preferredWidth : frameWidth;
		int height = preferredHeight < frameHeight ? preferredHeight : frameHeight;

		contentPane.add(mScrollPane, BorderLayout.CENTER);
		mScrollPane.setPreferredSize(new Dimension(width, height));

		// The zoom buttons were added to this toolbar above; hiding it keeps them out of view.
		getToolBar().setVisible(false);
		getStatusBar().show(false);

		SShManager.getInstance().setUI(contentPane, true);

		ActionListener taskerL = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
			}
		};

		// This must be set before updateZoomButtons, which does nothing while the flag is false.
		mUIInited = true;
		updateZoomButtons();

		Timer tasker = new Timer(1000, taskerL);
		tasker.setRepeats(false);
		tasker.start();
		mLogger.writePerformanceMessage("Finished initialization of rack view");
	}

	/**
	 * Creates and returns the rack view panel to be displayed.
	 * 
	 * @param desktop
	 *            the desktop of the panel to be created
	 * @return a panel that contains the rack view
	 */
	protected final JPanel createRackViewPanel(IDesktop desktop) {

		JPanel panel = new JPanel(new BorderLayout());
		// One column, so this panel stacks the racks vertically, unlike initializeUI.
		GridLayout layout = new GridLayout(0, 1, 20, 20);
		mLayoutPane = new JPanel(layout);

		try {
			mRackViewUIModel = new RackViewUIModel(objectIDs, mLayoutPane, desktop, this, mRackViewParams);
		} catch (Exception ex) {
			mLogger.writeErrorMessage("Unable to initialize rack view");
			mLogger.writeException(ex);
		}

		panel.add(mLayoutPane, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Updates the state of the zoom buttons based on the supported zoom options
	 * and the zoom options currently selected.
	 */
	private void updateZoomButtons() {

		if (mUIInited) {
			boolean zoomedSupported = false;
			if (mRackViewUIModel != null && mRackViewUIModel.isZoomSupportedOnAnyRack()) {
				zoomedSupported = true;
			}

			mStaticZoomButton.setEnabled(zoomedSupported);
			mPannedZoomButton.setEnabled(zoomedSupported);
		}

	}

	/**
	 * Process requests for this invoker.
	 * 
	 * @param requestID
	 *            the request type ID.
	 * @param appContext
	 *            the application context.
	 * 
	 */
	public void invoke(short requestID, IApplicationContext appContext) throws ElementException {

		switch (requestID) {
			// Only request IDs 0, 8, 9 and 10 are handled; all others are ignored.
			case 0:
				processPrintRequest();
				break;

			case 8:
				processPreferencesRequest();
				break;

			case 9:
				if (mRackViewUIModel != null) {
					mRackViewUIModel.refresh();
				}
				break;
			case 10:
				launchHelpForSelf();
				break;

			default:
				break;
		}
	}

	/**
	 * Prints the Rack View.
	 */
	private void processPrintRequest() {
		IPrintDocument printSource = new PrintDocument();
		printSource.showPrintDialog(true);

		RackViewRack[] racks = mRackViewUIModel == null ? null : mRackViewUIModel.getRacks();

		if ((racks == null) || (racks.length == 0)) {
			mLogger.writeWarningMessage("No racks to print");
			return;
		}

		for (int i = 0; i < racks.length; i++) {
			// Each rack is printed on its own page, using its panel's root pane.
			printSource.createPage().setComponent(racks[i].getRackPanel().getRootPane());
		}

		printSource.print();
	}

	/**
	 * Invokes the preferences dialog.
	 */
	private void processPreferencesRequest() {
		if (mRackViewUIModel != null) {
			mRackViewUIModel.invokePreferencesDialog();
		}
	}

	/**
	 * Performs any final cleanup required by this invoker.
	 */
	public void destroy() {
		mScrollPane = null;
		mLayoutPane = null;
		mRackViewUIModel = null;
		mScrollPane = null;
	}

	/**
	 * Centers the scroll pane on the given x-coordinate. If centering the pane
	 * on the x-coordinate would scroll some of the view out of view, set the
	 * upper left corner of the view to x.
	 * 
	 * @param x
	 *            x-coordinate to center on
	 * @param y
	 *            the y coordinate to hold constant.
	 */
	private void centerOnXCoordinates(int x, int y) {
		JViewport port = mScrollPane.getViewport();
		// The view never scrolls left. If centring would place x left of the current position, the
		// current position is kept. For example, a 600-pixel viewport and x = 1000 give 700, but
		// if the view is already at 800 it stays at 800.
		int centeredXValue = x - (port.getWidth() / 2);
		int currentXValue = port.getViewPosition().x;

		if (centeredXValue < currentXValue) {
			centeredXValue = currentXValue;
		}

		mScrollPane.getViewport().setViewPosition(
				new Point(centeredXValue, y));

	}

	/**
	 * Is the wide alpha icon display supported?
	 * 
	 * @return true if wide alpha icon display is supported, false otherwise.
	 */
	public final boolean isAlphaDisplaySupported() {
		return mAlphaDisplaySupported;
	}

	/**
	 * Callback that signals that a new rack was added.
	 * 
	 * @param rack
	 *            the rack added.
	 */
	public final void rackAdded(RackViewRack rack) {
		updateZoomButtons();
	}

	/**
	 * Callback that signals that a rack was removed.
	 * 
	 * @param rack
	 *            the rack removed.
	 */
	public final void rackRemoved(RackViewRack rack) {
		updateZoomButtons();
	}

	/**
	 * Return the value of "zoomedInView", indicating whether or not the rack
	 * view should launch in "zoomed in" view mode.
	 * 
	 * @return the value of "zoomedInView"
	 */
	public final boolean isZoomedInView() {
		return mRackViewParams == null ? false : mRackViewParams.isZoomedInView();
	}

	/**
	 * Sets the value of "alphaDisplaySupported".
	 * 
	 * @param alphaDisplaySupported
	 *            the value to set "alphaDisplaySupported" to.
	 */
	public final void setAlphaDisplaySupported(boolean alphaDisplaySupported) {
		mAlphaDisplaySupported = alphaDisplaySupported;
	}

	public void refresh() throws Exception {
	}

	@Override
	public void pack(Dimension size) {
		// A null size falls back to the superclass pack.
		if (size != null) {
			fitWindowToSize (size);
		} else {
			super.pack (size);
		}
		
	}

	@Override
	public IApplicationContext getApplicationContext() {
		return mAppContext;
	}

	public void leavingPane() throws Exception {
		// no action
	}

	public void enteringPane() throws Exception {
		// no action
		
	}

}
