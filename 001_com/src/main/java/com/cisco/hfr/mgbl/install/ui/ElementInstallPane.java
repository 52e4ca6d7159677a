/*
 * Builds a Swing tab for managing the install packages of one network element (NE). The left
 * column merges active and committed packages into a property pane, and the right column lists
 * inactive packages in a checkbox list. The buttons pass each action to an InstallController that
 * is created for the NE with this pane as its owner. A refresh runs the controller's refresh on a
 * worker thread, then repopulates both lists on the event thread. While it runs, Refresh, Package
 * Details and Install Log are disabled and a popup is shown. Entering the page starts a refresh,
 * and public methods show log text, package details and status text.
 */
package com.cisco.hfr.mgbl.install.ui;

import com.cisco.hfr.mgbl.install.model.IInstallEntry;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.ui.AbstractPane;
import com.cisco.hfr.mgbl.ui.AlertPopup;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.TextAreaDialog;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.jidesoft.swing.CheckBoxList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class ElementInstallPane extends AbstractPane implements ActionListener 
{
	/**
	 * Static, so one logger is shared by every instance of this pane. Each failure caught below is
	 * written here and not shown to the user.
	 */
	private static ElementLogger mLogger = new ElementLogger("ElementInstallPane");

	private final static String MSG_RETRIEVE_PACKAGES = "<HTML><B>Retrieve Package Information</B>"
      + "<BR><BR><FONT COLOR=BLUE>Retrieving active, inactive, and uncommitted packages from NE<BR></FONT></HTML>";
	private final static String CATEGORY_ACTIVE_PACKAGES = "Active Packages";
	private final static String LEFT_PANEL = CATEGORY_ACTIVE_PACKAGES + " (Orange highlights = Uncommitted)";
	private final static String RIGHT_PANEL = "Inactive Packages";
	private final static String INSTALL = "Add...";  
	private final static String REMOVE = "Remove..."; 
	private final static String ACTIVATE = "Activate..."; 
	private final static String DEACTIVATE = "Deactivate..."; 
	private final static String REFRESH = "Refresh"; 
	private final static String COMMIT = "Commit..."; 
	private final static String FTP = "FTP..."; 
	private final static String PACKAGE_DETAIL = "Package Details"; 
	private final static String INSTALL_LOG = "Install Log";

	private String mNEName;
	/**
	 * Starts as two spaces rather than empty text, so the label takes up room in the button row
	 * before any status is set.
	 */
	private JLabel mStatusLB = new JLabel("  ");
	private JButton mPackageDetailButton;
	private JButton mInstallLogButton;	
	private JButton mCommitButton;
	private JButton mAddButton;
	private JButton mActivateButton;
	private JButton mDeactivateButton;
	private JButton mRemoveButton;
	private JButton mFTPButton;
	private JButton mRefreshButton;
	private CheckBoxList lstInActive;
	private InstallController mInstallController;
	private InstallPropertyPane mPropertyPane = null;
	/**
	 * Set in refreshFromModel before the worker thread starts, and hidden in updateUI. The guard
	 * in refreshFromModel keeps a second refresh from replacing it while one is running.
	 */
	private AlertPopup mAlert = null;

	public ElementInstallPane(String neName, String name, ITabbedView view)
	{
		super(name, view);
		mNEName = neName;

		setBorder(BorderFactory.createEmptyBorder(10,10,10,10)); // top,left,bottom,right
		setLayout(new BorderLayout());

		// The controller and property pane must exist before createPackagePanel runs, because
		// createLeftPanel wraps mPropertyPane in a scroll pane. mNEName must also be set first,
		// since it is used in the status panel title.
		mInstallController = new InstallController(this, neName);
		mPropertyPane = new InstallPropertyPane(250,100);
		mPropertyPane.setShowToolBar(false);
		mPropertyPane.setShowDescription(false);

		add(createPackagePanel(),BorderLayout.CENTER);
	}

	private JPanel createPackagePanel()
	{
		JPanel mainPanel = new JPanel(new BorderLayout(0,0));
		// Three columns: active packages, an empty spacer column filled with vertical glue, and
		// inactive packages.
		JPanel centerPanel = createHorizontalPanel(null);
		JPanel leftPanelVR = createVerticalPanel(LEFT_PANEL);
		leftPanelVR.add(createLeftPanel());
		centerPanel.add(leftPanelVR);

		JPanel middleVR = createVerticalPanel(null);
		middleVR.add(Box.createVerticalGlue());
		centerPanel.add(middleVR);

		JPanel rightVR = createVerticalPanel(RIGHT_PANEL);
		rightVR.add(createRightPanel());
		centerPanel.add(rightVR);

		mainPanel.add(centerPanel,BorderLayout.CENTER);

		JPanel bottomPanelHR = createHorizontalPanel("Status (NE: " + mNEName + ")");
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Every button is built through makeActionButton, so this pane is the listener for all of
		// them, and actionPerformed tells them apart by reference.
		mPackageDetailButton = makeActionButton(PACKAGE_DETAIL);
		buttonPanel.add(mPackageDetailButton);
		mInstallLogButton = makeActionButton(INSTALL_LOG);
		buttonPanel.add(mInstallLogButton);
		mRefreshButton = makeActionButton(REFRESH);
		buttonPanel.add(mRefreshButton);
		// Add refresh icon
		URL url = ImageLoader.class.getResource(UIConstants.RELOAD_ICON);
		mRefreshButton.setIcon(ImageLoader.getImage(url,UIConstants.RELOAD_ICON));

		buttonPanel.add(mStatusLB);
		mStatusLB.setForeground(Color.blue);
		bottomPanelHR.add(buttonPanel);
		mainPanel.add(bottomPanelHR,BorderLayout.SOUTH);

		return mainPanel;
	}

	private JPanel createLeftPanel()
	{
		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		JScrollPane sp = new JScrollPane(mPropertyPane);
		leftPanel.add(sp, BorderLayout.CENTER);

		JPanel button_panel = new JPanel();
		button_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		mCommitButton = makeActionButton(COMMIT);
		button_panel.add(mCommitButton);
		mDeactivateButton = makeActionButton(DEACTIVATE);
		button_panel.add(mDeactivateButton);
		leftPanel.add(button_panel,BorderLayout.SOUTH);
		return leftPanel;
	}

	private JPanel createRightPanel()
	{
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		lstInActive = new CheckBoxList();
		JScrollPane sp = new JScrollPane(lstInActive);
		rightPanel.add(sp, BorderLayout.CENTER);

		mFTPButton = makeActionButton(FTP);
		mAddButton = makeActionButton(INSTALL);
		mRemoveButton = makeActionButton(REMOVE);
		mActivateButton = makeActionButton(ACTIVATE);

		JPanel button_panel = new JPanel();
		button_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		button_panel.add(mFTPButton);
		button_panel.add(mAddButton);
		button_panel.add(mActivateButton);
		button_panel.add(mRemoveButton);
		rightPanel.add(button_panel,BorderLayout.SOUTH);
		return rightPanel;
	}

	/**
	 * Registers this pane as the button's listener. A button created without this helper would get
	 * no response from actionPerformed.
	 */
	private JButton makeActionButton(String name)
	{
		JButton button = new JButton(name);
		button.addActionListener(this);
		return button;		
	}                   

	// Merges both arrays, de-duplicated and sorted by toString()
	private IInstallEntry[] getCombinedEntries(IInstallEntry[] images1, IInstallEntry[] images2)
	{
		// The key is toString(), so a later put with an equal key replaces the earlier entry. For
		// example, active {a, b} and committed {b, c} give a, b, c, with the b taken from the
		// committed array. A null array or a null element throws here.
		TreeMap sort = new TreeMap();
		for (int i = 0; i < images1.length; i++) {
			IInstallEntry image = images1[i];
			sort.put(image.toString(), image);
		}
		for (int i = 0; i < images2.length; i++) {
			IInstallEntry image = images2[i];
			sort.put(image.toString(), image);
		}
		return (IInstallEntry[]) sort.values().toArray(new IInstallEntry[0]);
	}

	private void populateActiveAndUnCommittedList()
	{
		// Cleared first so the pane doesn't keep entries from the last refresh. If a controller
		// call below throws, the exception is logged and the remaining steps are skipped.
		mPropertyPane.clearProperties();

		try 
		{
			IInstallEntry[] activeImages = mInstallController.getActiveImages();
			IInstallEntry[] committedImages = mInstallController.getCommittedImages();
			IInstallEntry[] entries = getCombinedEntries(activeImages, committedImages);
			addEntriesToPropertyPane(entries, CATEGORY_ACTIVE_PACKAGES); 
			// The raw committed array goes to the pane next to the merged list, so the pane can
			// tell committed entries from active-only ones.
			mPropertyPane.setCommittedList(committedImages);
			mPropertyPane.addPropertiesToModel();

		} 
		catch (Exception e)
		{
			mLogger.writeException(e);
		}
	}

	/**
	 * Each entry becomes one property keyed by its device info, with the image name as its value,
	 * all under the given category.
	 */
	private void addEntriesToPropertyPane(IInstallEntry[] entries, String category)
	{
		for (int i = 0; i < entries.length; i++) {
			IInstallEntry entry = entries[i];
			String property = entry.getDeviceInfo();
			mPropertyPane.addProperty(property,category);
			mPropertyPane.setValue(property, entry.getImageName());
		}		
	}

	/**
	 * Same ordering as getCombinedEntries, but for one array. Entries whose toString() values
	 * match collapse to the last one given.
	 */
	private IInstallEntry[] getSortedEntries(IInstallEntry[] input)
	{
		TreeMap sort = new TreeMap();
		for (int i = 0; i < input.length; i++) 
		{
			IInstallEntry image = input[i];
			sort.put(image.toString(), image);
		}
		return (IInstallEntry[]) sort.values().toArray(new IInstallEntry[0]);
	}
	
	private void populateInActivePackageList(CheckBoxList lstInActive)
	{
		try 
		{
			// A fresh model is built on each call rather than edited in place.
			DefaultListModel model = new DefaultListModel();
			IInstallEntry[] inActiveImages = mInstallController.getInActiveImages();
			IInstallEntry[] entries = getSortedEntries(inActiveImages);
			for (int i = 0; i < entries.length; i++) {
				model.addElement(entries[i]);
			}
			lstInActive.setModel(model);
			// Cleared because checked indices from the old model would now point at different
			// entries.
			lstInActive.getCheckBoxListSelectionModel().clearSelection();
			// Activate and Remove are enabled only when there is at least one inactive entry. If
			// an exception is thrown above, both keep their previous state.
			if (entries.length > 0) {
				mActivateButton.setEnabled(true);
				mRemoveButton.setEnabled(true);
			} else {
				mActivateButton.setEnabled(false);
				mRemoveButton.setEnabled(false);
			}
		} 
		catch (Exception e)
		{
			mLogger.writeException(e);
		}
	}

	/**
	 * Maps the checked indices to entries in the current model and skips null elements. Nothing is
	 * sent to the controller when no entry is checked. Controller failures are logged, not
	 * rethrown.
	 */
	public void activateImages()
	{
		int[] indices = lstInActive.getCheckBoxListSelectedIndices();
		ArrayList images = new ArrayList(0);
		ListModel model = lstInActive.getModel();
		for (int i = 0; i < indices.length; i++)
		{
			IInstallEntry image = (IInstallEntry)model.getElementAt(indices[i]);
			if (image != null) {
				images.add(image);
			}
		}
		if (images.size() > 0) {
			try
			{
				mInstallController.activateImages((IInstallEntry[]) images.toArray(new IInstallEntry[0]));
			}
			catch (Exception e) {
				mLogger.writeException(e);
			}
		}
	}

	/**
	 * Same index-to-entry walk as activateImages, but sends the entries to the controller's
	 * removeImages.
	 */
	public void removeImages()
	{
		int[] indices = lstInActive.getCheckBoxListSelectedIndices();
		ArrayList images = new ArrayList(0);
		ListModel model = lstInActive.getModel();
		for (int i = 0; i < indices.length; i++)
		{
			IInstallEntry image = (IInstallEntry)model.getElementAt(indices[i]);
			if (image != null) {
				images.add(image);
			} 
		}
		if (images.size() > 0) {
			try
			{
				mInstallController.removeImages((IInstallEntry[]) images.toArray(new IInstallEntry[0]));
			}
			catch (Exception e) {
				mLogger.writeException(e);
			}
		}
	}

	public void setProgressStatus(String text)
	{
		mStatusLB.setText(text);	
	}

	/**
	 * Dispatches on the source button's identity. Activate, Remove and Commit ask for a yes/no
	 * confirmation first. Add and Deactivate act only when their dialog reports OK.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object button = e.getSource();
		if (button == mAddButton) {
			InstallSelectionDialog dialog = new InstallSelectionDialog(this);
			if (dialog.isOK()) {
					mInstallController.installImage(dialog.getFilePath(),dialog.activateAfterInstall());					
			}
		}
		else if (button == mActivateButton) {
			boolean response = MessageDialog.yesNoDialog(this,
			"Activate selected packages?", "Activate Packages");	
			if (response) {
				activateImages();
			}
		}
		else if (button == mInstallLogButton) {
			mInstallController.getDetailedInstallLog();
		}
		else if (button == mPackageDetailButton) {
			mInstallController.getPackageDetail();
		}
		else if (button == mCommitButton) {	    
			boolean response = MessageDialog.yesNoDialog(this,
			"Perform Install Commit?", "Commit");	    
			if (response) {
				mInstallController.installCommit();
			}
		}
		else if (button == mDeactivateButton) {
			// The deactivation choices come from the controller's current active images, not from
			// the property pane's displayed entries.
			PackageSelectionDialog dialog = 
				new PackageSelectionDialog(this,mInstallController.getActiveImages(),"Deactivate");	    
			if (dialog.isOK())
			{
				deactivateImages(dialog.getSelectedEntries());
			}

		}
		else if (button == mRefreshButton) {
			refreshFromModel();
		}
		else if (button == mRemoveButton) {
			boolean response = MessageDialog.yesNoDialog(this,
			"Remove selected packages?", "Remove Packages");
			if (response) {
				removeImages();
			}
		}
		else if (button == mFTPButton) {
			new FTPClientDialog(this);
		}
	}

	/**
	 * Passes the given entries to the controller. An exception is logged and not passed to the
	 * caller.
	 */
	public void deactivateImages(IInstallEntry[] images) 
	{
		try
		{
			mInstallController.deactivateImages(images);
		}
		catch (Exception e) 
		{
			mLogger.writeException(e);
		}
	}

	public void showDetailedInstallLog(String output)
	{
		// Parented to the frame that holds this pane and sized 700 by 400.
		new TextAreaDialog(JOptionPane.getFrameForComponent(this),INSTALL_LOG,output,700,400); 
	}

	public void showPackageDetails(TreeMap images, TreeMap packages, TreeMap components)
	{
		new PackageDetailsDialog(JOptionPane.getFrameForComponent(this),images,packages,components);
	}

	public void refreshFromModel()
	{
		// Only one refresh runs at a time; updateUI re-enables these buttons when it ends.
		if (!mRefreshButton.isEnabled()) {
			return;
		}
		mRefreshButton.setEnabled(false);
		mPackageDetailButton.setEnabled(false);
		mInstallLogButton.setEnabled(false);
		mAlert = new AlertPopup(this, MSG_RETRIEVE_PACKAGES);
		mAlert.showPopup();
		// Started on its own thread so the controller's refresh doesn't block the event thread.
		// The UI update comes back through ImageUpdate.
		new Thread(new ImageUpdate()).start();
	}

	public InstallController getInstallController()
	{
		return mInstallController;
	}

	/**
	 * Runs on the worker thread started by refreshFromModel.
	 */
	class ImageUpdate implements Runnable
	{   
		public void run()
		{
			try {
				mInstallController.refresh();
			} finally {
				// Kept in finally so the buttons are re-enabled and the popup is hidden even if
				// refresh throws. Otherwise Refresh would stay disabled, and the guard in
				// refreshFromModel would block every later refresh.
				SwingUtilities.invokeLater(new updateUI()); // update UI
			}
		}
	}

	/**
	 * Queued with invokeLater so the lists, buttons and popup are changed on the Swing event
	 * thread.
	 */
	class updateUI implements Runnable
	{   
		public void run()
		{
			populateActiveAndUnCommittedList();
			populateInActivePackageList(lstInActive);
			mRefreshButton.setEnabled(true);
			mPackageDetailButton.setEnabled(true);
			mInstallLogButton.setEnabled(true);
			mAlert.hidePopup();
		}
	}

	public void leavingPage() throws Exception
	{
	}

	public void enteringPage() throws Exception
	{
		// Each time the page is entered it reloads from the NE. The guard in refreshFromModel
		// ignores the call if a refresh is already running.
		refreshFromModel();
	}

	public void refresh() throws Exception
	{
	}

	/**
	 * Turns off every action button at once, including the three that updateUI turns back on.
	 */
	private void disableButtons() 
	{
		mAddButton.setEnabled(false);
		mActivateButton.setEnabled(false);
		mRemoveButton.setEnabled(false);
		mCommitButton.setEnabled(false);
		mDeactivateButton.setEnabled(false);
		mRefreshButton.setEnabled(false);
		mPackageDetailButton.setEnabled(false);
		mInstallLogButton.setEnabled(false);		
	}
}
