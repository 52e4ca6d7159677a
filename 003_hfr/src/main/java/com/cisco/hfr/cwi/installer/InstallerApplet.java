/*
 * Installs or updates the local application cache, either as a browser applet or, through main, as
 * a standalone window. Each entry path first sets up logging and picks a file retriever: a
 * local-copy retriever rooted at the working directory for standalone use, or an HTTP retriever
 * built from the page's code base for the applet. The single retriever object is also cast to the
 * descriptor retriever, so it must implement both interfaces. initialize places the shared
 * InstallerPanel and runs install on a new thread. install chooses the home directory, opens a log
 * file, reads the descriptor, backs up the cache, updates it, and restores the backup in its
 * finally block unless the update succeeded.
 */
package com.cisco.hfr.cwi.installer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.logging.impl.Jdk14Logger;
import org.apache.commons.logging.impl.LogFactoryImpl;

public class InstallerApplet extends JApplet{

	/**
	 * Stays null until initializeApacheCommonsLogging runs, so both main and init call that first;
	 * initialize, install and viewClosePage all log through it.
	 */
	private Log mLog = null;
	//Operation status strings
	private final static String INSTALLATION_UNSUCCESSFUL = "Installation was unsuccessful.";
	private final static String INSTALLATION_SUCCESSFUL = "Installation was successful.";
	/**
	 * Both read once at class load; sCurrentDir is the folder the standalone mode copies files
	 * from.
	 */
	private final static String sUserHome=System.getProperty("user.home");
	private final static String sCurrentDir=System.getProperty("user.dir");
	private final static String CLOSE_PAGE_HTML="closePage.html";
	private CWIDescriptor mDescriptor=null;
	private IDescriptorRetriever mDescriptorRetriever=null;
	private IFileRetriever mFileRetriever=null;
	/**
	 * Set when the permission check fails, so init skips all protocol, retriever and install
	 * setup.
	 */
	private boolean mAppletProblem=false;
	private String mCWIHomeDir=null;
	private boolean mAddToDesktop=false;
	private String mNodeName;
	private String mUserName;
	private String mPassword;
	private String mProtocol=null;
	/**
	 * init overwrites this with the document base port, which is -1 when the URL names none;
	 * initPort then replaces -1 with a protocol default.
	 */
	private int mPort=80;
    /**
     * Non-null means a restore point exists that the finally block in install will restore;
     * install nulls it after a successful clean so nothing is restored.
     */
    private ICacheBackup mBackup = null;

	/**
	 * One panel shared by the retrievers, the applet layout and install for progress text.
	 */
	private InstallerPanel mInstallerPanel=new InstallerPanel();

	public static void main(String [] args){
		/*
		 * This allows us to 'run' the installer applet as
		 * a normal java application
		 */
		final JFrame mainFrame=new JFrame("ACT Installer");
		InstallerApplet applet=new InstallerApplet();
		applet.initializeApacheCommonsLogging();
		// Standalone mode reads everything from the current working directory, not from a server.
		applet.mFileRetriever=new LocalCopyFileRetriever(new File(sCurrentDir),applet.mInstallerPanel);
		applet.mDescriptorRetriever=(IDescriptorRetriever)applet.mFileRetriever;

		try{
			// true makes the install thread call System.exit when install returns, whether it
			// succeeded, failed or was cancelled.
			applet.initialize(true);
		}catch(Exception exception){
			exception.printStackTrace();
			InstallerUtil.showErrorDialog(null,"Error while initializing ACT Installer");
			System.exit(0);
		}
		mainFrame.getContentPane().add("Center",applet);
		Dimension d=new Dimension(800,600);
		Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
		mainFrame.setSize(d);
		// pack resizes the frame to its preferred size after setSize, and centering uses that
		// packed size; for a 1280x1024 screen and an 800x600 frame the location is (240,212).
		mainFrame.pack();
		Dimension panelSize=mainFrame.getSize();
		mainFrame.setLocation((dim.width-panelSize.width)/2,(dim.height-panelSize.height)/2);
		mainFrame.addWindowListener(
				new WindowListener(){
					public void windowActivated(WindowEvent e) {
					}

					public void windowClosed(WindowEvent e) {
						System.exit(0);
					}

					// dispose fires windowClosed, which exits the VM.
					public void windowClosing(WindowEvent e) {
						mainFrame.dispose();

					}

					public void windowDeactivated(WindowEvent e) {
					}

					public void windowDeiconified(WindowEvent e) {
					}

					public void windowIconified(WindowEvent e) {
					}

					public void windowOpened(WindowEvent e) {
					}
				});
		mainFrame.show();
		applet.start();
	}

	
	private void initPort(){
		if(mPort == -1 ){ //needs to adjust
			if("https".equalsIgnoreCase(mProtocol)){
				mPort = 443;
			}else{
				mPort = 80;
			}
		}
	}
	
	/*
	 * Initialized the Installer Applet
	 * @see java.applet.Applet#init()
	 */
	public void init(){
		initializeApacheCommonsLogging();
		//check basic permissions
		if(!InstallerUtil.checkPermissions()){
			mAppletProblem=true;
			InstallerUtil.showErrorDialog(
					this,
			"Applet security restrictions are preventing ACT from\n"
					+"starting.  Please review the installation instructions\n"
					+"to make sure that the ACT installer is given the permissions it needs.\n\n"
					+"Note that you must exit and re-start your browser in order\n"+
			"for the new permissions to take effect. ");

			// The flag, not stop, is what keeps the following block from running.
			stop();
		}

		if(!mAppletProblem){
			mProtocol=getDocumentBase().getProtocol();
			// Read before initPort, which depends on the protocol set just above.
			mPort = getDocumentBase().getPort();
			InstallerUtil.initializeProtocol(mProtocol);
			initPort();
			setupCommonParameters(getDocumentBase().getHost());	
			// Files come from the applet's code base, while the node name is the document base
			// host.
			mFileRetriever=new HTTPFileRetriever(mUserName,mPassword,mNodeName,getCodeBase(),mInstallerPanel);
			mDescriptorRetriever=(IDescriptorRetriever)mFileRetriever;
			try{
				initialize(false);

			}catch(Exception exception){
				String message = "Error while initializing ACT Installer";
				mLog.error(message,exception);
				InstallerUtil.showErrorDialog(this,message);
				stop();
			}
		}
	}

	private void setupCommonParameters(String nodeName){
		mNodeName=nodeName;
	}

	/**
	 * Initializes the Installer Applet.
	 * @param isStandaloneApplication
	 */
	private void initialize(final boolean isStandaloneApplication){
		try{
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		}catch(Exception exception){
			mLog.warn("Metal look and feel not supported",exception);
		}

		// A "/" separator is taken to mean a Unix-style system, which selects the Unix ini file
		// name under the user's home.
		if(File.separator.equals("/")){
			System.setProperty(Constants.PROP_INI_FILE_PROPERTY,
					sUserHome+File.separator+Constants.PROP_UNIX_INI_FILE);
		}else{
			System.setProperty(Constants.PROP_INI_FILE_PROPERTY,
					sUserHome+File.separator+Constants.PROP_WINDOWS_INI_FILE);
		}

		Container container=getContentPane();
		container.setLayout(new BorderLayout());
		container.add(mInstallerPanel,BorderLayout.CENTER);
		// The panel must be laid out before install starts so its progress text and dialogs have a
		// visible parent.
		container.validate();				

		//start the installation
		new Thread(
				new Runnable(){
					public void run(){
						install(isStandaloneApplication);
						if(isStandaloneApplication){
							System.exit(0);
						}
					}
				}
		).start();
	}

	/**
	 * The system properties must be set before LogFactory.getLog so the factory returns a JDK 1.4
	 * logger; the root logger at ALL then lets every level reach the file handler install adds.
	 */
	private void initializeApacheCommonsLogging(){
		// Set up the global Commons Logging configuration
		System.setProperty(
				"org.apache.commons.logging.LogFactory",
				LogFactoryImpl.class.getName());
		System.setProperty(
				"org.apache.commons.logging.Log",
		Jdk14Logger.class.getName());
		mLog = LogFactory.getLog(InstallerApplet.class);
		Logger.getLogger("").setLevel(Level.ALL);
	}
	
	/**
	 * Shows the close page located next to the document base.
	 */
	private void viewClosePage(){
		try{
			mLog.info(" Document Base : "+getDocumentBase());
			mLog.info(" Code Base : "+getCodeBase());
			String documentBase = getDocumentBase().toString();
			if(null != documentBase){
				String filePath = null;
				// Example: ".../cwi/index.html" and ".../cwi/" both become
				// ".../cwi/closePage.html".
				if( documentBase.endsWith("/") ){					
				  filePath = documentBase +CLOSE_PAGE_HTML;
				}else{
					String folderPath = documentBase.substring(0,documentBase.lastIndexOf('/')+1);
					filePath = folderPath+ CLOSE_PAGE_HTML;
				}					
				getAppletContext().showDocument(new URL(filePath));
			}						
		}catch (Exception ex) {
			mLog.error("Error while loading the Close Page :", ex);
		}
	}
	/**
	 * Does the installation
	 * @param isStandaloneApplication
	 */
	private void install(boolean isStandaloneApplication){
		FileHandler fileHandler = null;
		try{
			Preferences data=Preferences.getPreferenceInstance(InstallerUtil.getCWIPreferenceFileName());
			String cwiHome=InstallerUtil.getCWIHomeDirectory();
			// An empty home means none is recorded, so the user is asked for a parent folder.
			if(cwiHome.length()==0){
				InstallOptionsDialog installDialog=new InstallOptionsDialog(null,this);
				installDialog.show();
				if(installDialog.isOKSelected()){
					String installDir=installDialog.getInstallDirectory().trim();
					if(installDir.endsWith(File.separator)){
						// "ACT".toLowerCase() is "act", so "/opt/" and "/opt" both give
						// "/opt/act".
						mCWIHomeDir=installDir+"ACT".toLowerCase();
					}else{
						mCWIHomeDir=installDir+File.separator+"ACT".toLowerCase();
					}
				}else{
					// The finally block still runs: nothing is restored because mBackup is null,
					// and the applet still shows the close page.
					return; //quit now, dialog canceled
				}
			}else{
				mCWIHomeDir=cwiHome;
			}

			// The log file lives in the "logger" subdirectory, so the structure is created before
			// the FileHandler opens it.
			InstallerUtil.createCWIDirectoryStructure(mCWIHomeDir);
			/*
			 * Adding the FileHandler to the Root Level Logger.
			 */
			String filepath = mCWIHomeDir + File.separator + "logger"
                           + File.separator + "install.log";
			File file = new File(filepath);
			// Removing the old log makes each run start a fresh install.log.
			if(file.exists()){
			  file.delete();
			}
			fileHandler = new FileHandler(filepath);
			fileHandler.setFormatter(new SimpleFormatter());
			Logger.getLogger("").addHandler(fileHandler);
			
			mLog.info("ACT Home directory : "+ mCWIHomeDir);
			// The chosen home is written to the preference file so it can be recorded for later
			// runs.
			data.setProperty(Constants.PROP_CWI_PATH,"home",mCWIHomeDir);
			data.store();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			mInstallerPanel.setInfoLabel("Retrieving Version information...");
			mInstallerPanel.showInfo();
			mDescriptor = new CWIDescriptor(mDescriptorRetriever);
		    try {
		    	mInstallerPanel.setInfoLabel("Backing up cache...");
		    	// An IOException here only logs a warning and leaves mBackup null, so the update
		    	// proceeds with no restore point.
		    	mBackup = new CacheBackup(CacheUtilities.getCompatibilityFile(mDescriptor,mCWIHomeDir));
		    } catch (IOException exception){
		    	mLog.warn("Unexpected IOException occurred during backing up compatibility directory",exception);
		    }
		    
			mInstallerPanel.setInfoLabel("Verifying the local cache...");        		
			// Any exception from the update skips the clean below, leaving mBackup set for the
			// finally block to restore.
			String updateMessage = CacheUtilities.updateCache(mFileRetriever,mDescriptor,mCWIHomeDir,this);
			//only remove backup if update was a success
			if(mBackup != null){
				mInstallerPanel.setInfoLabel("Cleaning backed up cache...");
				mBackup.clean();
				mBackup = null;
			}
			InstallerUtil.showInfoDialog(this,updateMessage + "\n"+ INSTALLATION_SUCCESSFUL);
			return;
			
		}catch(SecurityException exception){
			mLog.error("SecurityException occurred during installation.", exception);
			InstallerUtil.showErrorDialog(
					this,
					"Unable to launch ACT due to applet security restrictions.\n\n"+
					"Please review the installation instructions to make sure\n"+
					"that the ACT installer is given the permissions it needs.\n\n"+
					"Note that you must exit and re-start your browser in order\n"+
					"for the new permissions to take effect.\n"						
					+ INSTALLATION_UNSUCCESSFUL);			
		}catch (NoRouteToHostException exception) {
			mLog.error("NoRouteToHostException occurred during installation.", exception);	           
            InstallerUtil.showErrorDialog(this,"The host name (e.g., for the network element)\n"+
			"was successfully resolved to its address, but\n"+
			"no route can be found through the network to\n"+
			"reach the address.\n"
			+ INSTALLATION_UNSUCCESSFUL);
		}catch (UnknownHostException exception) { 
			mLog.error("UnknownHostException occurred during installation.", exception);            
			InstallerUtil.showErrorDialog(this, "The host name of the network element cannot\n" + 
					"be resolved to an address.\n"
					+ INSTALLATION_UNSUCCESSFUL);           
        } catch (IOException exception) {
        	 mLog.error("IOException occurred during installation.", exception);
             InstallerUtil.showErrorDialog(this, exception.getMessage() + "\n"+ INSTALLATION_UNSUCCESSFUL); 
        } catch (InstallFailException installFailException){
        	 mLog.error("InstallFailException occurred during installation.", installFailException);
        	 InstallerUtil.showErrorDialog(this, installFailException.getMessage() + "\n"+ INSTALLATION_UNSUCCESSFUL);
        } catch (Exception exception) {
        	 mLog.error("Exception occurred during installation.", exception);
        	 InstallerUtil.showErrorDialog(this, exception.getMessage() + "\n"+ INSTALLATION_UNSUCCESSFUL);
        }finally{
        	 try {
        		 // On success or cancel mBackup is null here; after a failure with a backup the
        		 // previous cache is put back.
        		 if(mBackup != null){
     		    	mInstallerPanel.setInfoLabel("Restoring backed up cache...");
     		    	mBackup.restore();
     		     }
     		 } catch (IOException exception) {
     			 // A failed restore is reported to the user, but the rest of the cleanup below
     			 // still runs.
     			 InstallerUtil.showErrorDialog(this,"Unable to restore ACT to previous state\n"+INSTALLATION_UNSUCCESSFUL);
     			 mLog.warn("Unexpected IOException occurred during restoring the backup : Unable to restore ACT to previous state", exception);
     		 }
            mInstallerPanel.showCiscoLogo();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // Standalone runs have no applet context, so only the applet navigates to the close
            // page.
            if (!isStandaloneApplication) 
            	viewClosePage();            	
            // Detaching and closing the handler releases install.log and keeps repeated installs
            // in the same VM from stacking handlers on the root logger.
            if(fileHandler != null){
                Logger.getLogger("").removeHandler(fileHandler);
                fileHandler.close();
            }
       }       
   }
	
}
