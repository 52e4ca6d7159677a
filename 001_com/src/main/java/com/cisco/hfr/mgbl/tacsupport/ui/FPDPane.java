package com.cisco.hfr.mgbl.tacsupport.ui;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.DOMUtils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class implements the GUI and handlers for the HCM info(FPD) pane.
 */

public class FPDPane extends GenericDesktopWindow implements ActionListener {

	/**
	 * Period between model refresh in milliseconds
	 */
	private static final int REFRESH_INTERVAL = 1000 * 30;

	private ElementLogger mLogger = new ElementLogger("FPDPane");

	// ---------------------------------------------------------------------
	// CONSTANTS
	// ---------------------------------------------------------------------

	private static final String XML_TAG_EXEC = "Exec";
	private static final String ERR_MSG_GET_FPD = "Error while trying to get the Field Programmable Device Package.";

	// ---------------------------------------------------------------------
	// FIELDS
	// ---------------------------------------------------------------------

	/**
	 * Text Area for displaying the FPD information
	 */
	private JTextArea mTextArea = null;


	/**
	 * Updated PFD  info
	 */
	private String mPFDInfo = "";

	/**
	 * Timer for refreshing the model
	 */
	private Timer mRefreshTimer = null;

	/**
	 * Constructor takes a tabbedView as the parent and name as argument. Name
	 * of the tab will be same as name.
	 * 
	 * @param pane
	 * @param name
	 */
	public FPDPane(ITabbedView pane, String name) {
		super(name, pane);

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		setLayout(new BorderLayout());

		add(getTextPanel(), BorderLayout.CENTER);

		// Each tick calls actionPerformed, which reloads the FPD text.
		mRefreshTimer = new Timer(REFRESH_INTERVAL, this);

	}

	/**
	 * This method generates the panel with a TextArea and a scroll bar
	 */

	private JScrollPane getTextPanel() {
		JScrollPane textPane = null;

		mTextArea = new JTextArea();
		mTextArea.setEditable(false);
		mTextArea.setLineWrap(false);
		mTextArea.setFont(new Font("Courier", Font.PLAIN, 12));
		textPane = new JScrollPane(mTextArea);
		textPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		textPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		return textPane;
	}

	/**
	 * Return Field Programmable Device Package package information
	 * 
	 * @return the PFD package info, or an empty string on error
	 */
	public String getPFDPackageInfo() {
		// Returns the text of the first child of the first Exec element in the reply. The result
		// is empty when there is no Exec element or when any exception occurs, including an
		// authorization error. Such failures are only logged.
		String pfdInfo = "";

		String cmd = createGetFPDPackageQuery();

		try {
			Element resp = null;
			String usrLocationName = "MAIN";
			XMLMDARequest command = null;

			command = XMLMDARequest.createRequest((byte) 15, (byte) 0, cmd);

			resp = XMLUtils.sendXMLMDARequest(command, usrLocationName, true);

			checkXMLError(resp, ERR_MSG_GET_FPD);

			NodeList nodeList = resp.getElementsByTagName(XML_TAG_EXEC);

			if (nodeList != null && nodeList.getLength() != 0) {
				pfdInfo = nodeList.item(0).getChildNodes().item(0).getNodeValue();

			}

		} catch (Exception e) {
			mLogger.writeException(e);
			return "";
		}
		return pfdInfo;

	}

	/**
	 * Creates the query for retrieving the PFD package info
	 */
	private String createGetFPDPackageQuery() {
		// The query is a single Exec element whose text is the command to run.
		org.jdom.Element execRoot = new org.jdom.Element(XML_TAG_EXEC);

		execRoot.setText("show hw-module fpd loc all");

		return DOMUtils.outputString(execRoot);

	}

	/**
	 * Throws when the response carries any error text. An authorization error gives
	 * AAAAuthorizationException. Any other error gives an ElementException carrying defaultMsg,
	 * and the detailed text goes only to the log.
	 */
	private void checkXMLError(Element elem, String defaultMsg) throws ElementException {

		StringBuffer errBuf = new StringBuffer();

		boolean hasAuthError = ApplicationUtils.hasAuthorizationError(elem, errBuf);

		if (errBuf.length() > 0) {

			String errMsg = null;

			if (hasAuthError) {
				errMsg = "The user is not authorized";
				mLogger.writeErrorMessage(errMsg);
				throw new AAAAuthorizationException(errMsg);
			} else {
				// there is an error in the MDA response
				errMsg = "Error(s) in XML : " + errBuf.toString();
				mLogger.writeErrorMessage(errMsg);
				throw new ElementException(defaultMsg) {
				};
			}
		}
	}

	/**
	 * The GUI was changed to a different pane. This method stops the model from
	 * refreshing.
	 */
	public void leavingPane() throws Exception {
		// Stops the periodic reload while the pane is not shown.
		mRefreshTimer.stop();
		System.out.println("leavingPage" + this.getName());
	}

	/**
	 * Handle action events.
	 * 
	 * @param e
	 *            Event
	 */
	public void actionPerformed(ActionEvent e) {
		/*
		 * Do a refresh of the model
		 */
		refreshFromModel();
	}

	/**
	 * The GUI has entered this pane. Loads the FPD information for display and
	 * starts the periodic reload.
	 */
	public void enteringPane() throws Exception {
		/* Grab the model's data for display */
		refreshFromModel();
		mRefreshTimer.start();

		System.out.println("enteringPage" + this.getName());
	}

	/**
	 * Reloads the FPD information in a background thread.
	 */
	public void refreshFromModel() {

		// Each call starts a new thread, so the router query stays off the Swing event thread.
		new Thread(new ImageUpdate()).start();
	}

	class ImageUpdate implements Runnable {
		public void run() {

			/* Get FPD information from the router */

			mPFDInfo = getPFDPackageInfo();
			// The text area is updated on the event thread once the fetch has finished.
			SwingUtilities.invokeLater(new updateUI());
		}
	}

	class updateUI implements Runnable {
		public void run() {
			mTextArea.setText(mPFDInfo);
			// Moves the caret to the start so the view returns to the top after each reload.
			mTextArea.setCaretPosition(0);
		}
	}

	/**
	 * @see com.cisco.hfr.mgbl.desktop.GenericDesktopWindow#refresh()
	 */
	public void refresh() throws Exception {
	}

	/**
	 * Stops the periodic reload before the pane is disposed.
	 */
	public void destroy() {
		mRefreshTimer.stop();
		super.destroy();
	}

}
