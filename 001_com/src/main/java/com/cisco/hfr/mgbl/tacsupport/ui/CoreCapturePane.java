package com.cisco.hfr.mgbl.tacsupport.ui;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.tacsupport.model.CoreFileInfo;
import com.cisco.hfr.mgbl.ui.DirectoryChooserDialog;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.TextAreaDialog;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * This class implements the GUI components and handlers for the Core File
 * Capture pane.
 */
public class CoreCapturePane extends GenericDesktopWindow implements ActionListener {

	// -----------------------------------------------------------------------------------------------------------------
	// POJOS
	// -----------------------------------------------------------------------------------------------------------------

	/**
	 * List model that keeps the core files sorted by timestamp and name
	 */
	public class SortableListModel extends AbstractListModel {
		/**
		 * Kept in order by addElement, which synchronizes on this list while it searches and
		 * inserts.
		 */
		ArrayList theList = new ArrayList();

		public Object getElementAt(int index) {
			return theList.get(index);
		}

		public int getSize() {
			return theList.size();
		}

		/**
		 * The sort key is the timestamp text followed by the name, compared as plain strings.
		 * Timestamps therefore order correctly only when their text sorts that way. A null
		 * argument is ignored.
		 */
		public void addElement(Object object) {
			// insert in ascending order of timestamp and name; duplicates are skipped
			int added = 0;
			CoreFileInfo fi = (CoreFileInfo) object;
			if (fi != null) {
				String objTS = fi.getTimestamp() + fi.getName();
				synchronized (theList) {
					for (int i = 0; i < theList.size(); i++) {
						CoreFileInfo fi1 = (CoreFileInfo) theList.get(i);
						String currentTS = fi1.getTimestamp() + fi1.getName();

						// This is string order, not numeric order. For example, key "10a" sorts
						// before "9b" because '1' < '9'.
						int chk = objTS.compareTo(currentTS);

						if (chk < 0) {
							break;
						} else if (chk == 0) {
							return;
						}

						// Counts the entries with a smaller key. The count becomes the insertion
						// index, and it equals the size when the new key is the largest.
						added++;
					}
					add(added, object);
				}
			}
		}

		public boolean contains(Object obj) {
			return theList.contains(obj);
		}

		/**
		 * Fires an event for just the inserted row so the JList updates that row.
		 */
		private void add(int index, Object element) {
			theList.add(index, element);
			fireIntervalAdded(this, index, index);
		}

		public void remove(Object obj) {
			// The index is read before removal so the event names the row that was removed. An
			// object not in the list fires no event.
			int index = theList.indexOf(obj);
			theList.remove(obj);
			if (index >= 0) {
				fireIntervalRemoved(this, index, index);
			}
		}

		public void removeElementAt(int index) {
			theList.remove(index);
			fireIntervalRemoved(this, index, index);
		}

		public void removeAllElements() {
			// This is the last index before clearing. For example, 5 entries fire a removal of
			// rows 0..4, and an empty list fires nothing.
			int size = theList.size() - 1;
			theList.clear();
			if (size >= 0) {
				fireIntervalRemoved(this, 0, size);
			}
		}
	}

	// ----------------------------------------------------------------------
	// STATIC FIELDS
	// ----------------------------------------------------------------------

	private static final String ERR_MSG_OUT_DIR_EMPTY = "The output directory has not been specified.";
	private static final String ERR_MSG_OUT_DIR_NOT_EXIST = "The output directory does not exist.";
	private static final String ERR_MSG_NO_ITEM_SELECTED = "There is no item selected to be captured.";

	private static ElementLogger mLogger = new ElementLogger("LogCapturePane");

	// ----------------------------------------------------------------------
	// CONSTANTS
	// ----------------------------------------------------------------------

	private static final String CAPTURE_LOGS = "Start Capture";
	private static final String BROWSE = "Browse...";

	// ----------------------------------------------------------------------
	// FIELDS
	// ----------------------------------------------------------------------

	/**
	 * List of available core log files
	 */
	private JList mAvailList = null;

	/**
	 * Reference to the browse button
	 */
	private JButton mBrowseButton = null;

	/**
	 * Reference to the start capture button
	 */
	private JButton mCaptureButton = null;

	/**
	 * Reference to the directory text field
	 */
	private JTextField mDirTF = null;

	/**
	 * Directory where the core files will be saved.
	 */
	private File mSelectedDir = null;

	/**
	 * CoreCaptureController holding startCapture function
	 */
	private CoreCaptureController coreCaptureController = null;

	/**
	 * Progress bar shown while core files are captured.
	 **/
	private JProgressBar mProgressBar = null;

	/**
	 * Constructor; initializes the fields.
	 */
	public CoreCapturePane(ITabbedView parent, String name) {
		super(name, parent);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Add all the contents
		add(createLogsPanel(), BorderLayout.CENTER);
		add(createBottomPanel(), BorderLayout.SOUTH);

		// Created after the panels exist, since the controller refers back to this pane.
		coreCaptureController = new CoreCaptureController(this);
	}

	/**
	 * List for selecting which core files to capture
	 * 
	 * @return JPanel with the list of available core files
	 */
	private JPanel createLogsPanel() {
		// Create main panel
		JPanel logsPanel = new JPanel(new BorderLayout(0, 0));

		// Panel for horizontal layout
		JPanel tmpPanel = createHorizontalPanel(null);

		JPanel coreLogs = createVerticalPanel(
				"Select Core Files to Capture (requires enabling of the HTTP server on the router)");

		mAvailList = new JList(new SortableListModel());
		mAvailList.setFont(new Font("Courier", Font.PLAIN, 12));

		coreLogs.add(new JScrollPane(mAvailList));

		tmpPanel.add(coreLogs);

		return tmpPanel;
	}

	/**
	 * Panel to select destination directory
	 * 
	 * @return JPanel with GUI elements for setting and saving the location of
	 *         log files
	 */
	private JPanel createBottomPanel() {
		// Panel for vertical layout
		JPanel tmpPanel = createVerticalPanel(null);

		// Panel for laying out the various controls at the bottom pane.
		JPanel bottomPanel = new JPanel(new BorderLayout());

		JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		radioPanel.add(new JLabel("Output Directory"));
		radioPanel.add(mDirTF = new JTextField(30));
		radioPanel.add(mBrowseButton = makeActionButton(BROWSE));

		// The directory can only be set through the Browse dialog, so mSelectedDir and this field
		// stay in step.
		mDirTF.setEditable(false);

		mProgressBar = new JProgressBar();
		// Hidden until a capture starts.
		mProgressBar.setVisible(false);

		buttonPanel.add(mCaptureButton = makeActionButton(CAPTURE_LOGS));
		buttonPanel.add(mProgressBar);

		bottomPanel.add(radioPanel, BorderLayout.NORTH);
		bottomPanel.add(buttonPanel, BorderLayout.SOUTH);

		tmpPanel.add(bottomPanel);

		return tmpPanel;
	}

	private JButton makeActionButton(String name) {
		JButton ret = new JButton(name);
		ret.addActionListener(this);
		return ret;
	}

	/**
	 * Handle action events.
	 * 
	 * @param event
	 *            The action event.
	 */
	public void actionPerformed(ActionEvent event) {
		// One handler serves both buttons, which are told apart by the event source.
		Object eventSource = event.getSource();
		if (eventSource == mCaptureButton) {

			if (mSelectedDir == null) {
				MessageDialog.errorDialog(this.parent.getDesktop().getApplicationFrame(), ERR_MSG_OUT_DIR_EMPTY);
				return;
			}

			// is the directory exists or not
			if (!mSelectedDir.exists()) {
				MessageDialog.errorDialog(this.parent.getDesktop().getApplicationFrame(),
						mDirTF.getText() + ". " + ERR_MSG_OUT_DIR_NOT_EXIST);
				// A directory that no longer exists is cleared, so the next capture needs a new
				// Browse.
				mSelectedDir = null;
				mDirTF.setText("");
				return;
			}

			// if there is no selected log in the list
			ListSelectionModel listModel = mAvailList.getSelectionModel();
			if (listModel.isSelectionEmpty()) {
				MessageDialog.errorDialog(this.parent.getDesktop().getApplicationFrame(), ERR_MSG_NO_ITEM_SELECTED);
				return;
			}

			// gets the selected items that they have chosen to capture
			ArrayList selectedItemsList = new ArrayList();
			// The selection may have gaps, so only rows marked selected between the min and max
			// index are taken. For example, rows 1 and 4 give two items in list order.
			int firstIndex = listModel.getMinSelectionIndex();
			int lastIndex = listModel.getMaxSelectionIndex();
			SortableListModel mdl = (SortableListModel) mAvailList.getModel();
			for (int index = firstIndex; index <= lastIndex; index++) {
				if (listModel.isSelectedIndex(index)) {
					selectedItemsList.add(mdl.getElementAt(index));
				}
			}
			CoreFileInfo[] selectedItems = (CoreFileInfo[]) selectedItemsList.toArray(new CoreFileInfo[0]);

			/* Disable capture button and start capture in the model. */

			mCaptureButton.setEnabled(false);
			// The Capture button stays disabled until setProgressDone runs at the end of the
			// capture.
			coreCaptureController.startCapture(CoreCapturePane.this, mSelectedDir, selectedItems);

		} else if (eventSource == mBrowseButton) {
			DirectoryChooserDialog dirChooser = new DirectoryChooserDialog(this.parent.getDesktop().getApplicationFrame(), mSelectedDir);
			// A cancelled dialog keeps the previous directory.
			if (dirChooser.getSelectedDirectory() != null) {
				mSelectedDir = dirChooser.getSelectedDirectory();
				mDirTF.setText(mSelectedDir.toString());
			}
		}
	}

	protected void initProgressBar(int numToCapture) {
		mProgressBar.setValue(0);
		mProgressBar.setMinimum(0);
		// The maximum is the number of files, so each captured file moves the bar by one step.
		mProgressBar.setMaximum(numToCapture);
		mProgressBar.setStringPainted(true);
		mProgressBar.setVisible(true);
	}

	protected void setProgress(int value) {
		mProgressBar.setValue(value);
		int min = mProgressBar.getMinimum();
		int max = mProgressBar.getMaximum();
		System.out.println("Progress=" + value + " min=" + min + " max=" + max);
		// Reaching the maximum hides the bar and re-enables the Capture button.
		if (value >= mProgressBar.getMaximum()) {
			setProgressDone();
		}
	}

	protected void setProgressDone() {
		mProgressBar.setVisible(false);
		mCaptureButton.setEnabled(true);
	}

	protected void displayStatusDialog(String statusStr) {
		new TextAreaDialog(parent.getDesktop().getApplicationFrame(), "Core File Capture Status", statusStr, 600,
				300);
	}

	/**
	 * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#leavingPane
	 */
	public void leavingPane() throws Exception {
		// Do nothing.
	}

	/**
	 * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#enteringPane
	 */
	public void enteringPane() throws Exception {

		// The core file list is reloaded from the router every time this pane is shown.
		coreCaptureController.populateList(mAvailList);
	}

	/**
	 * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#refresh
	 */
	public void refresh() throws Exception {
		// Do nothing for now.
	}

	/**
	 * Destroy the pane.
	 */
	public void destroy() {
		// Do nothing for now.
	}
}
