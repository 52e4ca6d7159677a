/*
 * Turns the text editor into a window whose OK, Cancel and Apply buttons replace a device's
 * running configuration with the edited text. replaceConfiguration asks the user to confirm,
 * clears old error marks from the CLIDocument and sends the full text through the config model of
 * the context's first network element. Any errors the device returns are marked in the document;
 * otherwise the replace counts as a success.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.OKCancelApplyPanel;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class ReplaceConfigEditorWindow extends TextEditorWindow implements IApplication {

	private DesktopLogger mLogger = new DesktopLogger("ReplaceConfigEditorWindow");

	private static final String WINDOW_TITLE  = "Replace Configuration Editor";

	/**
	 *
	 * Constructor - <code>ReplaceConfigEditorWindow</code>
	 */
	public ReplaceConfigEditorWindow() {
		super(WINDOW_TITLE);
	}
	
	/**
	 * Construct the button panel
	 */
	@Override
	protected JPanel createButtonPanel() {

		// TextEditorWindow.initializeUI calls this and adds the panel only when the editor was not
		// launched read-only.
		OKCancelApplyPanel okCancelApplyPanel = 
			new OKCancelApplyPanel();

		okCancelApplyPanel.getOKButton().addActionListener(new OKListener());
		okCancelApplyPanel.getCancelButton().addActionListener(new CancelListener());
		okCancelApplyPanel.getApplyButton().addActionListener(new ApplyListener());

		return okCancelApplyPanel;
	}
	
	/**
	 * replaceConfiguration
	 * @return whether the replace succeeded without errors
	 */
	private boolean replaceConfiguration() {
		
		IConfigModel modelManager = null;
		String message;
		boolean replaced = false;

		// If the user answers no, nothing is sent and the method returns false.
		if(MessageDialog.yesNoDialog(getApplicationWindow().getContentPane(),
				"Are you sure you wish to replace the running configuration\n" +
				"with the contents of this window?",
				"Confirm Replace")) {

			try {

				
				CLIDocument doc = (CLIDocument)getDocument();
				
				// Error marks from an earlier attempt are cleared first, so only the errors from
				// this send are shown.
				doc.removeAllErrorLines();
				 
				// replace the running configuration
				//
				modelManager = (IConfigModel)ObjectManager.instance().getModelManager(
						mContext.getNetworkElements()[0]).getModelByName("ConfigModel");
				
				StringBuffer buffer = new StringBuffer();

				ISendCLIResponse response;
				// The whole document is read, from offset 0 to its current length.
				buffer.append(getEditorPane().getText(0,doc.getLength()));
				
				response = modelManager.replaceRunningConfiguration(buffer.toString());
				
				// There are three outcomes. If the request is rejected, only a dialog is shown. If
				// errors come back, the model is still told the config was applied, the errors are
				// marked in the text, and the result stays false. If neither happens, the replace
				// succeeded.
				if(!response.requestAccepted()) {
					
					message = "Error sending request to device";
					MessageDialog.errorDialog(getParentDesktop()
							.getApplicationFrame(), message);

				} else if(response.getErrors()!=null){
					
					if(modelManager != null) {
						modelManager.configApplied(getApplicationDescriptor().getApplicationID()); 
					} else {
						mLogger.writeErrorMessage("Unable to get config desktop model");
					}
					
					doc.insertErrors(response.getErrors());
					
				} else {
					// This is the only branch that makes the method return true.
					replaced = true;
					if(modelManager != null) {
						modelManager.configApplied(getApplicationDescriptor().getApplicationID()); 
					} else {
						mLogger.writeErrorMessage("Unable to get config desktop model");
					}
					
				}

			} catch (Exception e) {
				// Any failure, including a failed cast or text read, is logged and reported in
				// an error dialog.
				mLogger.writeException(e);
				message = "Error replacing the running configuration";
				MessageDialog.errorDialog(getParentDesktop()
						.getApplicationFrame(), message);
			}

		}

		return replaced;
	}

	/**
	 * OKListener
	 *
	 */
	private class OKListener implements ActionListener {
		/**
		 * actionPerformed
		 *
		 * @param e
		 */
		public void actionPerformed(ActionEvent e) {
			// OK closes the window only when the replace succeeded without errors.
			if(replaceConfiguration()) {
				destroy();
			}
		}
	}
	
	
	/**
	 * ApplyListener 
	 *
	 */
	private class ApplyListener implements ActionListener {
		/**
		 * actionPerformed
		 *
		 * @param e
		 */
		public void actionPerformed(ActionEvent e) {
			// Apply ignores the result, so the window stays open whether or not the replace
			// worked.
			replaceConfiguration();
		}
	}
	
	private class CancelListener implements ActionListener {
		/**
		 * actionPerformed
		 *
		 * @param e
		 */
		public void actionPerformed(ActionEvent e) {
			// The window closes without sending anything to the device.
			destroy();
		}
	}

}
