/*
 * Connects the core capture pane to the capture model. populateList loads the model's core file
 * map into the pane's sorted list and reports connection failures in dialogs. startCapture sizes
 * the progress bar, then captures the chosen files on a background thread. That thread posts
 * progress, completion and a status report back to the Swing event thread through mProgress and
 * mBuffer, which both sides share.
 */
package com.cisco.hfr.mgbl.tacsupport.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.tacsupport.model.CoreCaptureModel;
import com.cisco.hfr.mgbl.tacsupport.model.CoreFileInfo;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JList;
import javax.swing.SwingUtilities;

public class CoreCaptureController {

	private static final ElementLogger mLogger = new ElementLogger("CoreCaptureController");

	private static final String MSG_NEED_HTTP_SERVER = "Unable to connect to the router."
			+ "  This operation requires a running HTTP server on the router.\n"
			+ "To fix this problem, enable the HTTP server on the router and return back to this tab.";
	
	private static final String MSG_UNKNOWN_HOST = "Unable to resolve the host name." + 
			"  If you're using Scripted Login, this operation is not supported.";

	// -----------------------------------------------------------------------------------------------------------------
	// FIELDS
	// -----------------------------------------------------------------------------------------------------------------

	/**
	 * Number of core files captured so far
	 */
	private int mProgress = 0;

	/**
	 * Reference to Core File Capture pane
	 */
	private CoreCapturePane mCapturePane = null;

	/**
	 * A reference to the core capture model
	 */
	private CoreCaptureModel mCoreCaptureModel = null;

	/**
	 * Status text of the latest capture run, stored by the worker thread just before it posts the
	 * status dialog.
	 */
	private StringBuffer mBuffer = null;

	// ----------------------------------------------------------------------
	// METHODS
	// ----------------------------------------------------------------------

	/**
	 * Constructor takes a reference to core capture panel
	 * 
	 * @param capturePane
	 *            Core capture panel
	 */
	public CoreCaptureController(CoreCapturePane capturePane) {
		mCapturePane = capturePane;
		mCoreCaptureModel = new CoreCaptureModel();
	}

	/**
	 * The list's model must be a CoreCapturePane.SortableListModel, or the cast below throws
	 * ClassCastException.
	 */
	protected void populateList(JList listToPopulate) {
		TreeMap availList = null;
		try {
			availList = mCoreCaptureModel.getCoreLocationMap();
		} catch(SocketException e) {
			MessageDialog.errorDialog(mCapturePane, MSG_NEED_HTTP_SERVER);
		} catch (UnknownHostException e) {
			MessageDialog.errorDialog(mCapturePane, MSG_UNKNOWN_HOST);
		} catch (Exception e) {
			StringBuffer statusBuf = new StringBuffer("Exception encountered\n");
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			statusBuf.append(sw.toString() + "\n");

			mCapturePane.displayStatusDialog(statusBuf.toString());
			return;
		}
		// Also reached after the socket or unknown-host dialogs, since those catches do not
		// return, so the list is left unchanged.
		if (availList == null) {
			mLogger.writeErrorMessage("Core file location map is empty");
			return;
		}
		CoreCapturePane.SortableListModel mdl = (CoreCapturePane.SortableListModel) listToPopulate.getModel();
		// The list is cleared before refilling. addElement sorts by timestamp plus name and skips
		// duplicates, so the map's key order does not set the display order.
		mdl.removeAllElements();

		Set<String> keys = availList.keySet();
		for (String parsedStr : keys) {
			CoreFileInfo file = (CoreFileInfo) availList.get(parsedStr);
			mdl.addElement(file);
		}
	}

	public void startCapture(CoreCapturePane coreCapturePane, File dir, CoreFileInfo[] selectedItems) {
		/**
		 * Run the capturing of the core files in the background
		 * and show in the GUI a non-stoppable progress bar.
		 **/

		// clear progress bar and make it visible.
		mCapturePane.initProgressBar(selectedItems.length);
		// Reset so that each run counts from zero.
		mProgress = 0;

		// do thread run here.
		Thread thread = new Thread(new AsyncCaptureCore(dir, selectedItems));
		// The capture runs off the event thread, so the pane stays responsive and its button stays
		// disabled until setProgressDone.
		thread.start();
	}

	class AsyncCaptureCore implements Runnable {
		private File mDir;
		private CoreFileInfo[] mSelectedItems;

		private String filePath;

		public AsyncCaptureCore(File dir, CoreFileInfo[] selectedItems) {
			mDir = dir;
			mSelectedItems = selectedItems;
		}

		public void run() {
			StringBuffer statusBuf = new StringBuffer();

			CoreFileInfo fi = null;
			// A failure is logged into the status text and the loop goes on. mProgress is the item
			// index plus one, not a success count: with three items where the second fails,
			// progress goes 1, then 3.
			for (int i = 0; i < mSelectedItems.length; i++) {
				String fileName = null;
				try {
					fi = mSelectedItems[i];
					fileName = getFileName(fi);
					mCoreCaptureModel.startCapture(fi, fileName);
					mProgress = i + 1;

					// mProgress is read when this runnable runs, so it may already hold a later
					// value.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							mCapturePane.setProgress(mProgress);
						}
					});

					statusBuf.append(fi.getName() + " - was captured successfully and saved as " + fileName + "\n");
				} catch (Exception e) {
					mLogger.writeException(e);
					statusBuf.append("Exception encountered while capturing " + fi.getName() + "\n");
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					statusBuf.append(sw.toString() + "\n");
				}
			}

			// Posted after every item has been tried, even if some failed, so the bar is hidden
			// and the button re-enabled.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mCapturePane.setProgressDone();
				}
			});
			// statusBuf is created at the start of run, so the status dialog is posted after every
			// run.
			if (statusBuf != null) {
				mBuffer = statusBuf;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						mCapturePane.displayStatusDialog(mBuffer.toString());
					}
				});
			}
		}

		private String getFileName(CoreFileInfo fi) {
			// Spaces become underscores, so directory /tmp/out and name "core a" give
			// /tmp/out/core_a.
			return mDir.getAbsolutePath() + File.separator + fi.getName().replace(' ', '_');
		}
	}
}
