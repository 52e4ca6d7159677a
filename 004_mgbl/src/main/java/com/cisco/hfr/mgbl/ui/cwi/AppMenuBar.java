/*
 * Builds a File menu (Print, Export, Refresh) and an Edit menu (Find, Find Next, Preferences) for
 * one application, and turns each click into an invoke call with the matching operation code on
 * that application. The bar listens to its own items: addMenuItem registers it and sets each
 * item's text as its action command, so actionPerformed matches on those display strings. Refresh
 * runs on a separate thread, while the other operations run on the thread that delivers the event.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Application Menu Bar
 * 
 * Main generic application menu bar
 * 
 */

public class AppMenuBar extends CommandMenuBar implements ActionListener {

	private JideMenu mFileMenu;
	private JideMenu mEditMenu;
	private IApplication mApp;
	
	private static DesktopLogger mLogger = new DesktopLogger("AppMenuBar");
	
	/**
	 * Builds the File and Edit menus for the given application.
	 * @param app
	 * @param applicationDescriptor
	 */

	public AppMenuBar(IApplication app,IApplicationDescriptor applicationDescriptor ) {
		
		JMenuItem mi;
		// Every menu action goes to this application, so a null app makes each click throw inside
		// actionPerformed, where the exception is caught and logged.
		mApp = app;
		
		mFileMenu = new JideMenu("File");
		mFileMenu.setMnemonic(KeyEvent.VK_F);
		mi = addMenuItem(mFileMenu, UIConstants.PRINT_ICON, "Print...", KeyEvent.VK_P);
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
		addMenuItem(mFileMenu, UIConstants.EXPORT_ICON, "Export...", KeyEvent.VK_E);
		
		mFileMenu.addSeparator();
		
		addMenuItem(mFileMenu, UIConstants.RELOAD_ICON, "Refresh", KeyEvent.VK_R);
		
		mEditMenu = new JideMenu("Edit");
		mEditMenu.setMnemonic(KeyEvent.VK_E);
		mi = addMenuItem(mEditMenu,UIConstants.FIND_ICON, "Find...", KeyEvent.VK_F);
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
		mi = addMenuItem(mEditMenu, UIConstants.FIND_NEXT_ICON, "Find Next", KeyEvent.VK_N);
		// A modifier of 0 binds the bare F3 key with no Ctrl, Shift or Alt.
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		mEditMenu.addSeparator();
		addMenuItem(mEditMenu,UIConstants.PREFERENCES_ICON, "Preferences...", KeyEvent.VK_E);
		
		this.add(mFileMenu);
		this.add(mEditMenu);
	}


	/** Performs action.
	 * @param e
	 */

	public void actionPerformed(ActionEvent e){
		
		// There are no descriptor support checks or exclusive-access check here. Every exception
		// is caught and logged. The operation codes must match those in AppActionListener.
		try{
		String cmd = e.getActionCommand();
		if (cmd.equals("Export...")){
			mApp.invoke(IApplication.OPNAME_EXPORT, null);
		}
		else if (cmd.equals("Print..."))
			mApp.invoke(IApplication.OPNAME_PRINT, null);
		else if (cmd.equals("Refresh"))
			new RefreshThread(mApp).start();
		else if (cmd.equals("Find..."))
			mApp.invoke(IApplication.OPNAME_FIND, null);
		else if (cmd.equals("Find Next"))
			mApp.invoke(IApplication.OPNAME_FIND_NEXT, null);
		else if(cmd.equals("Preferences...")){
			mApp.invoke(IApplication.OPNAME_PREFERENCES, null);
		}

		}catch (Exception ex){
			// Only the exception's string form is logged, not its stack trace.
			mLogger.writeErrorMessage("Exception during menu action " + e.getActionCommand() + ": " + ex);
			
		}
	}

	/** Adds application menu item.
	 * @param owner
	 * @param key
	 * @param txt
	 * @param mnemonic
	 * @return
	 */

	private JMenuItem addMenuItem(JMenu owner, String key, String txt, int mnemonic) {
		// The int argument is the item's mnemonic within its open menu, unlike the accelerators
		// set by the constructor, which work without opening the menu.
		JMenuItem mi = new JMenuItem(txt, mnemonic);
		// The key is a resource path resolved relative to this class's location.
		if (key != null)
			mi.setIcon(new ImageIcon(getClass().getResource(key)));
		mi.addActionListener(this);
		// Because the command equals the label, changing a label's text also requires changing the
		// matching string in actionPerformed.
		mi.setActionCommand(txt);
		owner.add(mi);
		return mi;
	}
	
	
	
	/**
	 * RefreshThread that executes the application refresh operation asynchronously and in the
	 * background.
	 *
	 */
	private class RefreshThread extends Thread {
		
		private IApplication mApplication = null;
		
		public RefreshThread(IApplication app) {
			super("Main Desktop Refresh Thread for " + app); 
			mApplication = app;
		}
		
		/**
		 * The refresh call blocks this thread rather than the event thread, so the menus stay
		 * responsive while it runs.
		 */
		public void run() {
			try {
				mLogger.writeDebugMessage("Invoking refresh on " + mApplication);
				mApplication.invoke(IApplication.OPNAME_REFRESH, null);  
			} catch (ElementException e) {
				mLogger.writeErrorMessage("Exception during refresh");
				mLogger.writeException(e);
			} finally {
				mLogger.writeDebugMessage("Deactivating desktop glass pane");
			}
		}
	}
	



}
