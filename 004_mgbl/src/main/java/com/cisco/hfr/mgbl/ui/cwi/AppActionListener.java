package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.alarm.ui.cwi.DashBoard;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.desktop.WindowManager;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.util.Preferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;

/**
 * Routes desktop menu and toolbar commands by their action command string. Desktop-wide commands
 * are handled first. Any other command goes to the application of the active desktop window. The
 * strings must match the menu item text exactly.
 */
public class AppActionListener implements ActionListener {
	
	private HashMap mActionListeners = null;
	private IDesktop mParentDesktop = null;
	private Component mGlassPane = null;
	
	private static DesktopLogger mLogger = new DesktopLogger("AppActionListener");

	// Constants to parse the ACT Preferences properties
	private static final String PREFS_TELNET_PATH = "cwi.telnet";
	private static final String PREFS_TN_PROGRAM_KEY = "program";
	private static final String PREFS_TN_PARAMS_KEY = "params";

	public AppActionListener(IDesktop parent) {
		mActionListeners = new HashMap();
		mParentDesktop = parent;
		
		// The glass pane is fetched once here. Refresh shows it, and RefreshThread hides it again.
		mGlassPane = mParentDesktop.getApplicationFrame().getGlassPane();
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		// Events without an action command are ignored.
		if(cmd == null) {
			return;
		}
		
		// First check for Desktop actions
		if (cmd.equals("Show Logical Tree")){
			((Desktop)mParentDesktop).showLogicalTree();
			return;
		}
		if (cmd.equals("Show Alarms")){
			// This assumes the event source is a JCheckBoxMenuItem. Any other source throws
			// ClassCastException here.
			JCheckBoxMenuItem chkSrc = (JCheckBoxMenuItem)e.getSource();
			((Desktop)mParentDesktop).showAlarms(chkSrc.isSelected());
			return;
		}
		if (cmd.equals("Login...")){
			addNE();
			return;
		}
		if (cmd.equals("Logout...")){
			deleteNE();
			return;
		}
		if (cmd.equals("Resync with NE...")){
			resyncNE();
			return;
		}
		if (cmd.equals("About ACT...")){
			new AboutDialog(mParentDesktop.getApplicationFrame()).show();
			return;
		}
		if(cmd.equals("Help Desktop")){
			UIManager.instance().launchHelp("desktop_id", mParentDesktop.getApplicationFrame());			
			return;
		}		
		
		if(cmd.equals("Show DashBoard")) {
			DashBoard board = DashBoard.instance();
			// This toggles visibility. The dashboard data is updated only when the board has just
			// been shown. If the update fails, it is logged and the board stays visible.
			board.setVisible(!board.isVisible());
			try {
				if (board.isVisible()) {
					DashBoard.instance().getDataModel().updateDashboard();
				}
			} catch(Exception ex) {
				mLogger.writeErrorMessage("ERROR: Failed to update the cache");
				mLogger.writeException(ex);
			}
			return;
		}
		
		if (cmd.equals("Show Tool Bar")){
			ToolBar bar = ((ToolBar)mParentDesktop.getDesktopToolBar());
			bar.setVisible(!bar.isVisible());
			return;
		}
		
		if (cmd.equals("Show Status Bar")){
			StatusBar bar = ((StatusBar)mParentDesktop.getStatusBar());
			bar.setVisible(!bar.isVisible());
			return;
		}
		
		if (cmd.equals("Open Telnet Connection...")) {
			startTelnetClient();
			return;
		}

		if (cmd.equals("Desktop Preferences...")) {
			showDesktopPreferencesDialog();
			return;
		}

		if (cmd.equals("Exit")){
			mParentDesktop.getApplicationFrame().dispose();
			return;
		}
		if (cmd.equals("Lock ACT")) {
			try {
			// This always uses the first loaded NE. Any exception here, including none being
			// loaded, is caught with no message, so no dialog appears.
			String NEName = ObjectManager.instance().getLoadedNENames()[0];
			INEModelManager manager = (INEModelManager) ObjectManager.instance().getModelManager(NEName);
			new DesktopLockDialog(mParentDesktop.getApplicationFrame(),manager.getUserName(),manager.getPassword(),NEName).show();
		} catch(Exception ex) {
			
		}

		return;
		}
		//Action not performed on desktop level
		
		//Get active desktop window
		WindowManager dWin = (WindowManager)mParentDesktop.getWindowManager();
		IDesktopWindowController window = dWin.getActiveWindow();
		
		//Check window not null
		if (window == null || !(window instanceof IDesktopWindowController)){
			mLogger.writeWarningMessage("\t WARNING: the active window in not an IDesktopWindowController!");
			return;
		}
		
		IApplicationDescriptor applicationDescriptor = window.getApplicationDescriptor();
		IApplication app = window.getRelatedAplication();
		
		// the window doesn't have any related application
		if (app == null){
			mLogger.writeWarningMessage("\tWARNING: there is no application related to the selected window: "+ window.getTitle());
			return;
		}
		
		try {
			
			// The exclusive-access check runs before any dispatch. This lets another application
			// holding the connection block the command with an error dialog.
			if (actionRequiresNECommunication(cmd)) {
				String[] loadedNEs = null;
				IApplicationContext currentContext = window.getApplicationContext();
				if (currentContext != null) loadedNEs = currentContext.getNetworkElements();
				IApplicationDescriptor vetoApplication = FrameworkUtils.exclusiveAppVetoingOperation(applicationDescriptor, mParentDesktop, false, loadedNEs);
				if (vetoApplication != null) {
					String appName = vetoApplication.getDisplayName();
					MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(), appName + " requires exclusive access to the connection.\n" + appName + " must be closed before you can use " + cmd + " on " + applicationDescriptor.getDisplayName());
					return;
				}
			}

			// Each command below runs only if the descriptor reports support for it. An
			// unsupported command falls through and does nothing. The operation codes must match
			// those used in AppMenuBar.
			if (cmd.equals("Find...") && applicationDescriptor.isFindSupported()){
				
				app.invoke(IApplication.OPNAME_FIND, null) ;
				return;
			}
			
			if (cmd.equals("Find Next") && applicationDescriptor.isFindAgainSupported()){
				app.invoke(IApplication.OPNAME_FIND_NEXT, null) ;
				return;  
			}
			
			if (cmd.equals("Print...") && applicationDescriptor.isPrintingSupported()){
				
				app.invoke(IApplication.OPNAME_PRINT, null) ;
				return;
			}
			
			if (cmd.equals("Export...") && applicationDescriptor.isExportSupported()){
				
				app.invoke(IApplication.OPNAME_EXPORT, null) ;
				return;
			}
			
			if (cmd.equals("Preferences...") && applicationDescriptor.isPreferencesSupported()){
				app.invoke(IApplication.OPNAME_PREFERENCES, null) ;
				return;
			}
			
			if (cmd.equals("Refresh") && applicationDescriptor.isRefreshSupported()){
				// Active the desktop wait glass pane until the update finish
				mLogger.writeDebugMessage("Activating desktop glass pane");
				// The pane is shown before the thread starts. RefreshThread hides it in a finally
				// block, so it is cleared even when the refresh fails.
				mGlassPane.setVisible(true);

				// Refresh in background
				mLogger.writeDebugMessage("Starting refresh thread");
				new RefreshThread(app).start();
				
				return;
			}
			
			if (cmd.equals("Cut") && applicationDescriptor.isCutSupported()){
				app.invoke(IApplication.OPNAME_CUT, null) ;
				return;
			}
			
			if (cmd.equals("Copy") && applicationDescriptor.isCopySupported()){
				app.invoke(IApplication.OPNAME_COPY, null) ;
				return;
			}
			
			if (cmd.equals("Paste") && applicationDescriptor.isPasteSupported()){
				app.invoke(IApplication.OPNAME_PASTE, null) ;
				return;
			}
			
			// Unlike the commands above, Help Contents is not gated by the descriptor.
			if (cmd.equals("Help Contents")){
			    app.invoke(IApplication.OPNAME_HELP, null);
			}
						
		}
		catch(Exception ex) {
			mLogger.writeErrorMessage("ERROR trying to invoke an operation on the window");
			mLogger.writeException(ex);
		}

	}
	
	/**
	 * Returns true if the specified action requires communication with the NE and therefore needs to
	 * determine if a desktop application has exclusive access to the connection.
	 * 
	 * @param actionName
	 * @return boolean
	 */
	private boolean actionRequiresNECommunication(String actionName) {
		// Only Refresh triggers the exclusive-access check in actionPerformed.
		boolean retVal = false;
		
		if (actionName.equals("Refresh")) {
			retVal = true;
		}
		
		return retVal;
	}
	
	/**
	 * Shows the dialog to log in to a network element
	 */
	private void addNE(){
		new NEInitializer((Desktop)mParentDesktop).show();
	}
	
	/**
	 * Logs out from a network element selected by the user
	 */
	private void deleteNE(){
		String[] loadedNEs = ObjectManager.instance().getLoadedNENames();
		
		//abort if there is only one loaded NE.
		if (loadedNEs != null && loadedNEs.length == 1){
			MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(), "You can not logout from the last or currently displayed NE", "Logout");
			return;
		}		

		//remove the current NE and get just remaining non-active NEs as a selection.
		String[] possibilities = excludeCurrentNE(loadedNEs);

		String NEName = (String) MessageDialog.inputDialog(
				mParentDesktop.getApplicationFrame(), "NE Name:", "Logout",
				possibilities, possibilities[0]);
		
		// A null result means the dialog was cancelled. A blank entry is treated the same way.
		if (NEName == null || NEName.trim().length() == 0) {
			return; // Nothing
		}
		if (!MessageDialog
						.yesNoDialog(
										mParentDesktop.getApplicationFrame(),
										"Logging out from the NE causes all NE Specific applications to be closed. Proceed?",
										"Logout")) {
			return; // Cancel
		}
		
		try {
			((Desktop)mParentDesktop).deleteNE(NEName);
		} catch (Exception e) {
			mLogger.writeException(e);
			MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(), "Errors while logging out from the NE: "+NEName, "Login");
		}
	}
	
	/**
	 * Creates a filtered list of the passed in NE names and exclude the active 
	 * network element.
	 */
	private String[] excludeCurrentNE(String[]loadedNEs){
		ArrayList neList = new ArrayList();
		ViewController vg = (ViewController) ((Desktop) mParentDesktop).getViewController();
		String currentNE = vg.getCurrentDisplayNE();
		
		// Every entry equal to the displayed NE is removed, including duplicates. If currentNE is
		// null, nothing is removed.
		for (int i=0; i<loadedNEs.length; i++){
			if (!loadedNEs[i].equals(currentNE)) neList.add(loadedNEs[i]);				
		}
		return (String [])neList.toArray(new String[0]);
	}
	
	/**
	 * Asks for the NE to resync with, lets the user confirm the resync and resyncs it.
	 */
	private void resyncNE(){
		String[] loadedNEs = ObjectManager.instance().getLoadedNENames();
		String NEName = null;
		
		// A single loaded NE is used without prompting. Otherwise the prompt preselects the NE of
		// the first selected tree node, or the NE on display.
		if (loadedNEs != null && loadedNEs.length == 1){
			//There is only one loaded NE, therefore it resync that one
			NEName = loadedNEs[0];
		}else{//select and NE
			//select the current NE
			int size = loadedNEs.length;
			String selected = getLeadNESelection();	
			NEName = (String) MessageDialog.inputDialog(
					mParentDesktop.getApplicationFrame(), "NE Name:", "Reload",
					loadedNEs, selected);
		}
		
		if (NEName == null || NEName.trim().length() == 0) {
			return; // Nothing
		}
		if (!MessageDialog
				.yesNoDialog(
						mParentDesktop.getApplicationFrame(),
						"Resyncing with NE causes all NE Specific applications to be closed. Proceed?",
						"Resync with NE")) {
			return; // Cancel
		}

		// The NE is logged out (its applications close) and logged in again with the same
		// connection parameters, so that its models and views are built anew.
		try {
			IConnectionParams params = ((INEModelManager) ObjectManager.instance().getModelManager(NEName)).getConnectionParams();
			((Desktop) mParentDesktop).deleteNE(NEName);
			if (new NEInitializer((Desktop) mParentDesktop).resyncNE(params)) {
				((ViewController) mParentDesktop.getViewController()).setSingleNeView();
			}
		} catch (Exception e) {
			mLogger.writeException(e);
			MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(), "Errors while resyncing with the NE: " + NEName, "Resync with NE");
		}
	}
	
	/**
	 * Returns the LR name taken from the object ID of the first selected tree node, or the NE on
	 * display when the desktop has no component tree. Returns null when the selection array is
	 * null or the node has no managed object.
	 */
	private String getLeadNESelection (){
		String leadSelectedNE = null;
		
		if (mParentDesktop.getComponentTree() == null) {
			return ((ViewController) mParentDesktop.getViewController()).getCurrentDisplayNE();
		}
		ITreeNode selectedNodes[] = mParentDesktop.getComponentTree().getSelectedNodes();
		if (selectedNodes != null) {
			IManagedObject managedObject = (IManagedObject)selectedNodes[0].getUserObject();
			if (managedObject != null) {
				leadSelectedNE = ObjectIDUtils.getLRNameFromID(managedObject.getObjectID());
			}
		} 
		return leadSelectedNE;
	}
	
	/**
	 * This method starts Windows/Unix telnet client.
	 */
	private void startTelnetClient() {
		try {
			String program = Preferences.instance().getProperty(PREFS_TELNET_PATH, PREFS_TN_PROGRAM_KEY, "telnet");
			String params = Preferences.instance().getProperty(PREFS_TELNET_PATH, PREFS_TN_PARAMS_KEY, "");
			ArrayList execArgs = new ArrayList();
			
			// On Windows, "cmd /c start cmd /c" opens the client in its own console window.
			// Elsewhere, xterm hosts the program (-e: xterm takes the rest as its command and
			// arguments).
			if (System.getProperty("os.name").startsWith("Win")) {
				execArgs.add("cmd");
				execArgs.add("/c");
				execArgs.add("start");
				execArgs.add("cmd");
				execArgs.add("/c");
				
				// Command needs to be enclosed by quotes if it contains spaces
				if (program.indexOf(" ") >= 0) {
					if (!program.startsWith("\""))
						program = "\"" + program;
					if (!program.endsWith("\""))
						program = program + "\"";
				}
			} else {
				execArgs.add("xterm");
				execArgs.add("-e");
			}
			execArgs.add(program);
			// Empty params add no argument at all, rather than an empty one.
			if (params.length() > 0)
				execArgs.add(params);
			
			// The process is started and not waited for. Any launch failure only shows the generic
			// error dialog.
			Runtime.getRuntime().exec((String[]) execArgs.toArray(new String[0]));
		} catch (Exception e) {
			MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(), "Error while launching Telnet client.", "ACT");
		}
	}
	
	/**
	 * This method launches the Desktop Preferences manager 
	 */
	private void showDesktopPreferencesDialog() {
		DesktopPreferencesDialog dpd = new DesktopPreferencesDialog(mParentDesktop.getApplicationFrame(),
				"ACT Desktop Preferences", true);
		dpd.show();
	}
	
	/**
	 * RefreshThread that executes the application refresh operation asynchronously and in the
	 * background. It turns off the desktop glass pane when it completes.
	 */
	private class RefreshThread extends Thread {
		
		private IApplication mApplication = null;
		
		public RefreshThread(IApplication app) {
			// The thread name includes the application's toString() to tell refresh threads apart.
			super("Main Desktop Refresh Thread for " + app); 
			mApplication = app;
		}
		
		public void run() {
			try {
				mLogger.writeDebugMessage("Invoking refresh on " + mApplication);
				mApplication.invoke(IApplication.OPNAME_REFRESH, null);  
			} catch (ElementException e) {
				mLogger.writeErrorMessage("Exception during refresh");
				mLogger.writeException(e);
			} finally {
				// disable the glass pane
				mLogger.writeDebugMessage("Deactivating desktop glass pane");
				// This runs on the refresh thread, not the event dispatch thread.
				mGlassPane.setVisible(false);
			}
		}
	}

}
