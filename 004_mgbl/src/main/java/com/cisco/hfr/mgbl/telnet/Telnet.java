/*
 * Hosts one terminal session (Telnet, Service Console, SSH or serial terminal) inside a desktop
 * window, choosing the variant from the display name of the application descriptor. The framework
 * calls initialize first: it records the context, takes the host from the first selected object ID
 * and gets credentials either from a launching window's parameters or from the host's model
 * manager. initializeUI runs next, and it depends on the fields initialize set. It loads the
 * plugin configuration, builds the plugin loader, terminal, toolbar and status bar, applies saved
 * preferences and then connects. From then on, connectionStatusChanged keeps mConnected, the
 * status indicator and the toolbar buttons in step. The toolbar's command history lives in one
 * shared combo box model, and connect hands that model, together with the credentials, to any new
 * session window it opens.
 */
package com.cisco.hfr.mgbl.telnet;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.desktop.ExternalDesktopWindow;
import com.cisco.hfr.mgbl.desktop.InternalDesktopWindow;
import com.cisco.hfr.mgbl.model.ApplicationConstants;
import com.cisco.hfr.mgbl.model.CloseOperationVetoException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.telnet.plugin.CWITerminal;
import com.cisco.hfr.mgbl.telnet.plugin.DynamicPluginLoader;
import com.cisco.hfr.mgbl.telnet.plugin.LastCommand;
import com.cisco.hfr.mgbl.telnet.plugin.UserAuthenticationScript;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.ui.UIUtils;
import com.cisco.hfr.mgbl.ui.UsernamePasswordDialog;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.util.Preferences;

import de.welvalor.jta.Plugin;
import de.welvalor.jta.event.FocusStatusListener;
import de.welvalor.jta.event.OnlineStatusListener;
import de.welvalor.jta.event.SocketRequest;
import de.welvalor.jta.plugin.SSH;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Serves as both the desktop window and the IApplication the framework drives. getApplication
 * returns this same object, so the base class's hooks and the invoke dispatch reach the same
 * instance and the same fields.
 */
public class Telnet extends DesktopWindow implements IApplication {
    
    /*
     * Constants
     */
    
    // Line separator appended to commands sent to the terminal.
    private static final String NEW_LINE = "\n";
    /**
     * Used as the line separator when saving command lists. When loading, StringTokenizer treats
     * each of its two characters as a separate delimiter, so files with either "\n" or "\r\n"
     * endings split into lines, and runs of blank lines produce no empty tokens.
     */
    private static final String FILE_NEW_LINE = "\r\n";
    
    /*
     * Command for setting the terminal width to 80 char.
     */
    private static final String ADJ_TERM_WIDTH = "terminal width 80" + NEW_LINE;
    
    /**
     * Like ADJ_TERM_WIDTH, this ends in NEW_LINE, so each of the two strings written in
     * initializeUI reaches the terminal as its own line.
     */
    private static final String LAUNCH_SERVICE_CONSOLE = "run service_console"+ NEW_LINE;
    
    /*
     * Preference keys.
     */
    private static final String PROP_TELNET_PATH = "telnet";
    /**
     * Colors are stored as "r,g,b" decimal text made by getRGBStringFromColor; for example, white
     * is stored as "255,255,255" and read back by getColorFromRGBString.
     */
    private static final String PROP_BG_COLOR = "bgcolor";
    private static final String PROP_FG_COLOR = "fgcolor";
    private static final String PROP_FONT_NAME = "font_name";
    /**
     * The font style is the java.awt.Font style int written as decimal text; for example,
     * Font.BOLD | Font.ITALIC is stored as "3". loadPreferences parses it with Integer.valueOf.
     */
    private static final String PROP_FONT_STYLE = "font_style";
    private static final String PROP_FONT_SIZE = "font_size";
    /**
     * Stored as decimal text and passed to mTerminal.setBufferSize. The preferences dialog starts
     * from the terminal's maximum buffer size, not from this value.
     */
    private static final String PROP_BUFFER_SIZE = "buffer_size";
    /**
     * When the flag is true, commandSelected appends NEW_LINE to a history entry before writing
     * it, so the pasted command ends with a line break.
     */
    private static final String PROP_CR_APPEND_FLAG = "cr_append_flag";
    
    /*
     * Default preference values.
     */
    private static final String DEFAULT_BG_COLOR = getRGBStringFromColor(Color.black);
    /**
     * Uses the same "r,g,b" encoding as the stored values: black becomes "0,0,0" and white
     * "255,255,255". getRGBStringFromColor reads only its argument, so calling it from these
     * static initializers does not depend on their order.
     */
    private static final String DEFAULT_FG_COLOR = getRGBStringFromColor(Color.white);
    private static final String DEFAULT_FONT_NAME = "Monospaced";
    private static final int DEFAULT_FONT_STYLE = Font.PLAIN;
    private static final int DEFAULT_FONT_SIZE = 12;
    /**
     * Applies only until loadPreferences finds a saved buffer size, or when reading preferences
     * fails before that key is reached.
     */
    private static final int DEFAULT_BUFFER_SIZE = 200;
    private static final boolean DEFAULT_CR_APPEND_FLAG = false;
    
    /*
     * Title for different apps.
     */
    private static final String TELNET_TITLE = " Telnet Plus";
    /**
     * Each title begins with a space. getTitle picks one by mCommonAppID and appends whatever
     * follows the first '-' in the base window title.
     */
    private static final String SERVICE_CONSOLE_TITLE = " Service Console";
    private static final String SSH_TITLE = " SSH Plus";
    private static final String TERMINAL_TITLE = " Terminal Plus";

    /*
     * Caps for the last commands combobox and the input command length.
     */
    private static final int MAX_LAST_COMMAND_LIST_SIZE = 50;
    /**
     * Enforced only when a command file is loaded, where longer lines are cut to this many
     * characters. Entries added by copyLastCommand keep their full length.
     */
    private static final int MAX_COMMAND_LENGTH = 512;

    /**
     * Static, so every window instance logs through the same "Telnet" logger.
     */
    private static DesktopLogger mLogger = new DesktopLogger("Telnet");

    /* 
     * Instance variables.
     */

    private String mHostName;
    /**
     * Held as text and parsed with Integer.parseInt in establishConnection. Nothing in this class
     * sets it before initializeUI, so initializeUI fills in the default port that matches the
     * loaded plugin set.
     */
    private String mPort;
    /**
     * Selects which frame type the proxy casts target: a JFrame and ExternalDesktopWindow when
     * true, a JInternalFrame and InternalDesktopWindow when false.
     */
    private boolean mIsExternal = false;
    private short mAppID;   // Application ID of this instance.
    /**
     * Set by getCommonApplicationID, which returns -1 for an unrecognized display name. It decides
     * the title, the plugin set, the default port path, the status bar transport flag and the
     * Service Console startup commands.
     */
    private short mCommonAppID;   // Common Application ID of this instance.
    /**
     * Must be assigned before getCommonApplicationID and createToolbar run, because both read the
     * application descriptor through it.
     */
    private IApplicationContext mContext = null;

    /*
     * Preferences.
     */
    private String mBGColor = DEFAULT_BG_COLOR;
    /**
     * These fields start at the defaults. loadPreferences in initializeUI replaces them, and an
     * accepted preferences dialog in invoke replaces them again.
     */
    private String mFGColor = DEFAULT_FG_COLOR;
    private String mFontName = DEFAULT_FONT_NAME;
    private int mFontStyle = DEFAULT_FONT_STYLE;
    private int mFontSize = DEFAULT_FONT_SIZE;
    private int mBufferSize = DEFAULT_BUFFER_SIZE;
    private boolean mCRAppendFlag = DEFAULT_CR_APPEND_FLAG;

    /*
     * Components.
     */
    private JComboBox mCommandCombo = null;
    /**
     * Owns the plugins used here. Plugins are looked up by name through getPlugins():
     * "CWITerminal", "SerialCWITerminal", "LastCommand", "SSH" and "UserAuthenticationScript".
     * Socket requests go to them through broadcast.
     */
    private DynamicPluginLoader mSetup = null;
    /**
     * Written only in connectionStatusChanged. It decides whether disconnect prompts, whether
     * destroy sends a close request, and whether connect reconnects or opens a new session.
     */
    private boolean mConnected = false;
    private JToolBar mToolbar = null;
    /**
     * Chosen in initializeUI: the serial variant for the Terminal application and the regular one
     * otherwise. Most toolbar actions write to it or return focus to it.
     */
    private CWITerminal mTerminal = null;
    private LastCommand mLastCommand = null;
    private TelnetStatusBar mStatusBar = null;

    /**
     * Combo box model for the last command combo box.
     */
    private DefaultComboBoxModel mComboBoxModel = new DefaultComboBoxModel();

    /*
     * Temp flag for avoiding race condition with the combo box. The actionPerformed()
     * method will be called if we even add items or remove items from the combo.
     */
    private boolean mProcessingClipboardRequest = false;

    /*
     * Telnet batch mode variable
     */
    private TelnetBatchModeDialog batchModeDialog = null;
    
    /**
     * The Object IDs for selected Object.
     */
    private String []mObjectIDList = null;
        
    /**
     * Telnet user name.
     */
    private String mUserName = null;
   
    /**
     * Telnet Password.
     */
    private String mPassword = null;
    
    /**
     * Taken from the model manager in initialize. When FrameworkUtils.isScriptedConnection accepts
     * it, it is cast to IConnectionParams2 to read the connection type and the scripted
     * credentials.
     */
    private IConnectionParams mConnectionParams = null;
    
    /**
     * Stays null when the loaded plugin set has no "UserAuthenticationScript". In that case the
     * Service Console startup wait and its two commands are skipped.
     */
    private UserAuthenticationScript mScript = null;
    
    /*-------------------------------------------------------------------------------------------
     * Public Methods
     *-------------------------------------------------------------------------------------------
     */
    
    /**
     * Default constructor.
     */
    public Telnet() {
        // The title passed here matters only for the part after its first '-', because getTitle
        // rebuilds the rest from mCommonAppID.
        super(TELNET_TITLE, false);
    }
    
    /**
     * As with the default constructor, getTitle keeps only the part of this title from its first
     * '-' onward.
     */
    public Telnet(String title) {
        super(title);
    }

    /*-------------------------------------------------------------------------------------------
     * Protected Methods
     *-------------------------------------------------------------------------------------------
     */
    
    @Override
    protected final IApplication getApplication() {
        // Returning this lets the base window and the batch mode dialog address the same instance
        // that handles invoke.
        return this;
    }
    
    /*-------------------------------------------------------------------------------------------
     * Interface Implementation
     *-------------------------------------------------------------------------------------------
     */
    
    /**
     * IApplication Interface Implementation.
     */
    public void initialize(IApplicationContext context) throws ElementException {
        
        // The context must be stored first, because getCommonApplicationID reads the descriptor
        // through mContext two steps later.
        mContext = context;
        super.init(context);

        final IApplicationDescriptor appDescr = context.getApplicationDescriptor();
        
        mIsExternal = appDescr.getIsExternalWindow();
        mAppID = appDescr.getApplicationID();
        // Maps the display name to a shared ID; for example, "SSHv1" and "SSHv2" both map to
        // ApplicationConstants.SSH. An unknown name gives -1, and none of the later branches that
        // test this ID match it.
        mCommonAppID = getCommonApplicationID();
       
        // Only the first selected ID contributes the host. A null selection leaves mHostName null,
        // and establishConnection then sends no socket request.
        mObjectIDList = context.getSelectedObjectIDs();
        mHostName = getHostnameFromSelectedNodes(mObjectIDList);
        
        INEModelManager modelManager = null;
        
        try {
        
            // Any failure to get the model manager stops initialization with an ElementException
            // that names the host. The empty braces make it an anonymous subclass.
            modelManager = (INEModelManager)ObjectManager.instance().getModelManager(mHostName);
        
        } catch (Exception e) {
        
            String msg = "Unable to connect to host : " + mHostName;
            mLogger.writeErrorMessage(msg);
            mLogger.writeException(e);
        
            throw new ElementException(msg) { };
        }
        
        // Non-null parameters come from a window that launched this one through connect. Its user
        // name, password and command history then take priority over the model manager's
        // credentials.
        ITelnetSSHParams params = (ITelnetSSHParams)context.getActionApplicationParamters();
        
        if (params != null) {
        
            mUserName = params.getUserName();
            mPassword = params.getPassword();
            DefaultComboBoxModel commandList = params.getLastCommandList();
        
            /*
             * Has been invoked from another instance.
             */
            if (commandList != null) {
        
                // Use the commands from another window.
                for (int i = 0; i < commandList.getSize(); i++) {
        
                    // Copies element references into this window's own model, so the two windows
                    // share LastCommandItem objects but keep separate lists. The first added item
                    // becomes selected, but the combo box and its listener do not exist yet, so
                    // nothing is written to any terminal.
                    mComboBoxModel.addElement(commandList.getElementAt(i));
                }
            }
            
        } else {
        
            // modelManager is non-null here, because a failed lookup has already thrown above.
            mUserName = modelManager.getUserName();
            mPassword = modelManager.getPassword();
        }
        
        mConnectionParams = modelManager.getConnectionParams();
        
        // For scripted connections, this warns when the application and the configured transport
        // disagree. The Telnet application with an SSH connection type passes false to
        // getScriptedTelnetSSHAppMsg, and the SSH application with a Telnet type passes true.
        // Initialization continues after the warning either way.
        if(FrameworkUtils.isScriptedConnection(mConnectionParams)) {
            
            int connType = ((IConnectionParams2)mConnectionParams).getConnectionType();
            
            if(mCommonAppID == ApplicationConstants.TELNET) {
                
                if(connType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1 || connType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2 || connType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1 || connType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2) {
                    
                    MessageDialog.warningDialog(null, FrameworkUtils.getScriptedTelnetSSHAppMsg(appDescr.getDisplayName(), false), 
                            getTitle());
                    
                } else {
                    
                    mLogger.writeDebugMessage("Conn Type is not SSHv1/2");
                }
                
            } else if(mCommonAppID == ApplicationConstants.SSH)  {
             
                if(connType == IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET || connType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET) {
                    
                    MessageDialog.warningDialog(null, FrameworkUtils.getScriptedTelnetSSHAppMsg(appDescr.getDisplayName(), true), 
                            getTitle());
                    
                } else {
                    
                    mLogger.writeDebugMessage("Conn Type is not Telnet");
                }
            }
        }

        // Replacing null with an empty string means the password handed to the authentication
        // script, the SSH plugin and a launched session's parameters is never null on this path.
        if(mPassword == null) {

            mPassword = "";
        }
    }

    /**
     * Returns the hostname for selected Object.
     * 
     * @param selectedObjectIDs - Object IDs for the selected objects
     * @return the hostname, or null if nothing is selected
     */
    private static final String getHostnameFromSelectedNodes(final String []selectedObjectIDs) {

        // The name is taken from the first ID by ObjectIDUtils.getLRNameFromID. Any other selected
        // IDs are ignored.
        String hostname = null;

        if (selectedObjectIDs != null) {
            
            hostname = ObjectIDUtils.getLRNameFromID(selectedObjectIDs[0]);
        }

        return hostname;
    }

    /**
     * IApplication interface implementation.
     */
    public void initializeUI() {
        
        // An internal frame takes an Icon through setFrameIcon, while an external JFrame needs an
        // Image. For the JFrame, the same resource is loaded through the toolkit from the class's
        // resource URL.
        if(mIsExternal == false) {
        
            ((JInternalFrame)super.getDWProxy().getImplementation()).setFrameIcon(
                ImageLoader.loadImage(TelnetUIConstants.TELNET_FRAME_IMAGE_NAME)
                    );
                        
        } else {
        
            ((JFrame)super.getDWProxy().getImplementation()).setIconImage(
                Toolkit.getDefaultToolkit().getImage(
                    Telnet.class.getResource(TelnetUIConstants.TELNET_FRAME_IMAGE_NAME))
                    );
        }

        // The desktop's own status bar is hidden, and a TelnetStatusBar is added to the SOUTH
        // region further down.
        super.getDWProxy().getStatusBar().show(false);  

        final Properties props = new Properties();
        
        try {
        
            // The base terminal configuration comes from the default.conf bundled on the
            // classpath. An IOException is only logged, and the properties then stay empty.
            props.load(this.getClass().getResourceAsStream("/de/welvalor/jta/default.conf"));
        
        } catch (IOException ioe) {
        
            mLogger.writeWarningMessage("Cannot load default.conf"); //$NON-NLS-1$
        
        }

        // An optional "Main.config" entry names an extra configuration, which is tried first as a
        // URL and then as a file path. For example, "/etc/jta.conf" has no protocol, so new URL
        // throws MalformedURLException, an IOException, and the file attempt follows. Keys loaded
        // here overwrite same-named defaults.
        String ucf = props.getProperty("Main.config"); //$NON-NLS-1$
        
        if (ucf != null) {
        
            try {
        
                InputStream in = new URL(ucf).openStream();
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
        
            } catch (IOException ioe) {
        
                try {
        
                    FileInputStream fis = new FileInputStream(ucf);
                    try {
                        props.load(fis);
                    } finally {
                        fis.close();
                    }
        
                } catch (Exception e) {
        
                    mLogger.writeWarningMessage("Cannot load " + ucf); //$NON-NLS-1$
        
                }
            }
        }
        
        // Telnet and Service Console pass the same selector, 0, so both get the same plugin set.
        // Each common ID that is handled gets its own selector value.
        if((mCommonAppID == ApplicationConstants.TELNET) || (mCommonAppID == ApplicationConstants.SERVICE_CONSOLE)) {
            
            mSetup = new DynamicPluginLoader(props, 0);
            
        } else if(mCommonAppID == ApplicationConstants.SSH)  {
            
            mSetup = new DynamicPluginLoader(props, 1);
            
        } else if(mCommonAppID == ApplicationConstants.TERMINAL)  {
        	
            mSetup = new DynamicPluginLoader(props, 2);
                
        }
        
        // The default port depends on whether the loaded plugin set contains "SSH", not on the
        // common ID. The host name and either 22 or 23 go to FrameworkUtils.getPortOnly, and the
        // result is stored as text.
        if(mPort == null || mPort.length() == 0) {
            
            if(mSetup.getPlugins().containsKey("SSH")) {
                
                /*
                 * SSH port.
                 */
                mPort = String.valueOf(FrameworkUtils.getPortOnly(mHostName, 22));
                
            } else {
                
                /*
                 * Telnet port.
                 */
                mPort = String.valueOf(FrameworkUtils.getPortOnly(mHostName, 23));
            }
        }

        // Registered before establishConnection is called at the end of initializeUI, so online
        // and offline changes from the first connection attempt reach connectionStatusChanged.
        mSetup.registerPluginListener(new OnlineStatusListener() {
        
            public void online() {
        
                connectionStatusChanged(true);
        
            }
        
            public void offline() {
        
                connectionStatusChanged(false);
        
            }
        });

        // Both focus callbacks have empty bodies, so focus changes inside the plugins have no
        // effect on this window.
        mSetup.registerPluginListener(new FocusStatusListener() {
        
            public void pluginLostFocus(Plugin plugin) {}
        
            public void pluginGainedFocus(Plugin plugin) {}
        });
        
         // load preferences from disk
        loadPreferences();

        // The serial terminal plugin is cast to the same CWITerminal type, so the preference,
        // write and copy/paste code below serves both variants.
        if(mCommonAppID == ApplicationConstants.TERMINAL) {
        	mTerminal = (CWITerminal) mSetup.getPlugins().get("SerialCWITerminal"); //$NON-NLS-1$
        } else {
        	mTerminal = (CWITerminal) mSetup.getPlugins().get("CWITerminal"); //$NON-NLS-1$
        }
        
        // set the preferences into the CWI Terminal Plugin (GUI)
        mTerminal.setBackground(getColorFromRGBString(mBGColor));
        mTerminal.setForeground(getColorFromRGBString(mFGColor));
        mTerminal.setFont(new Font(mFontName, mFontStyle, mFontSize));
        mTerminal.setBufferSize(mBufferSize);

         // get the LastCommand ref.
        mLastCommand = (LastCommand) mSetup.getPlugins().get("LastCommand"); //$NON-NLS-1$
        
        mSetup.getComponents();

        // The terminal's visual goes in the CENTER region. The toolbar and the status bar around
        // it are built by this class, not by the plugin frame.
        JComponent topComponent = mTerminal.getPluginVisual();
        
        // Now create the other menu bars/status panels. We don't embed the menu bar into the CWI frame.
        createToolbar();

        mStatusBar = new TelnetStatusBar();
        // The transport flag is false for Telnet and Service Console and true for every other ID,
        // including SSH, Terminal and -1.
        mStatusBar.setTransportStatus(mCommonAppID != ApplicationConstants.TELNET && mCommonAppID != ApplicationConstants.SERVICE_CONSOLE);
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mToolbar, BorderLayout.NORTH);
        getContentPane().add(topComponent, BorderLayout.CENTER);
        getContentPane().add(mStatusBar, BorderLayout.SOUTH);

        if(mIsExternal == false) {
            
            ((InternalDesktopWindow)getDWProxy()).addInternalFrameListener(new InternalFrameAdapter() {
                
                public void internalFrameActivated(InternalFrameEvent e) {

                    // Make sure that the terminal has the focus
                    mTerminal.requestFocus();
                }
                
                public void internalFrameDeiconified(InternalFrameEvent e) {

                    // Make sure that the terminal has the focus.
                    mTerminal.requestFocus();
                }
            });
            // The layout and pack calls are wrapped so that any exception from them is ignored.
            // Resizing and maximizing are then switched off for the internal frame.
            try {
                ((InternalDesktopWindow)getDWProxy()).updateUI();
                ((InternalDesktopWindow)getDWProxy()).pack();
                ((InternalDesktopWindow)getDWProxy()).doLayout();
                ((InternalDesktopWindow)getDWProxy()).validate();
            } catch(Exception e) {
            }
            ((InternalDesktopWindow)getDWProxy()).setResizable(false);
            ((InternalDesktopWindow)getDWProxy()).setMaximizable(false);
            
        } else {
            
            // add listener for close event
            ((ExternalDesktopWindow)getDWProxy()).addWindowListener(new WindowAdapter() {

                // Closing an external window asks to disconnect when connected. The boolean result
                // is ignored here, so declining the prompt does not affect this listener's caller.
                public void windowClosing(WindowEvent e) {

                    disconnect();
                }
            });
                
            ((ExternalDesktopWindow)getDWProxy()).setResizable(false);
            ((ExternalDesktopWindow)getDWProxy()).pack();
        }

        // Connecting comes last because connectionStatusChanged updates mStatusBar and mToolbar,
        // and both exist only from this point on.
        establishConnection();
        
        // Service Console opens a normal session. Once the authentication script reports it is
        // ready, it sends the terminal width command and then the service console launch command,
        // in that order. The wait checks once a second on the calling thread and ends too when
        // the connection fails or drops; the terminal then sends nothing. An interrupt or a
        // write failure is only logged.
        if(mCommonAppID == ApplicationConstants.SERVICE_CONSOLE) {
            
            try {

                if(mScript != null) {

                    while(mScript.isReadyForCommand() == false && mConnected) {

                        Thread.sleep(1000);
                    }

                    mTerminal.write(ADJ_TERM_WIDTH.getBytes());
                    mTerminal.write(LAUNCH_SERVICE_CONSOLE.getBytes());
                }

            } catch (Exception e) {

                mLogger.writeException(e);
            }
        }
    }
    
    /**
     * Pushes credentials into the authentication script and the SSH plugin, then broadcasts a
     * socket request for the host and port. Both initializeUI and the reconnect path of connect
     * use it. If the connection did not come up, the error is shown on the terminal and the
     * offline state is forced.
     */
    private void establishConnection() {
        
        if(mCommonAppID == ApplicationConstants.SSH) {
            
            // Called only for the SSH variant, with "SSHv1" as the label and the parent desktop
            // for any dialog. The return value is not kept.
            FrameworkUtils.getScriptedPassword(mConnectionParams, "SSHv1", getParentDesktop());
        }
        
        mScript = (UserAuthenticationScript) mSetup.getPlugins().get("UserAuthenticationScript"); //$NON-NLS-1$

        if(mScript != null) {
            
            mScript.setUserName(mUserName);
            mScript.setPassword(mPassword);
            mScript.setConnectionParams(mConnectionParams);
        
            // The admin flag is set when ObjectIDUtils.getAdminFromID finds a value in the first
            // selected ID.
            boolean isAdmin = ObjectIDUtils.getAdminFromID(mObjectIDList[0]) != null;
            mScript.setIsAdmin(isAdmin);
        }

        // If SSH Plugin is present, then supply the user name and password.
        SSH ssh = (SSH) mSetup.getPlugins().get("SSH"); //$NON-NLS-1$

        if (ssh != null) {
            
            // Scripted connections authenticate SSH with the scripted user name and password from
            // IConnectionParams2, ignoring the credentials gathered in initialize or connect.
            if(FrameworkUtils.isScriptedConnection(mConnectionParams)) {
                
                IConnectionParams2 connParams = (IConnectionParams2)mConnectionParams;
                ssh.setAuthenticationInfo(connParams.getScriptedUserName(), connParams.getScriptedPassword());
                
            } else {
                
                ssh.setAuthenticationInfo(mUserName, mPassword);    
            }
        }

        // With a null or empty host, no request is sent and no error is shown, so the window stays
        // offline.
        if (mHostName != null && mHostName.length() > 0) {
            
            mSetup.broadcast(new SocketRequest(mHostName, Integer.parseInt(mPort)));

            // The check runs as soon as broadcast returns. Success needs both the terminal's own
            // connected state and mConnected, which only the online callback or connect sets. For
            // example, "router1" on port "23" that fails to answer produces the error text with
            // both values.
            if(!(mTerminal.isConnected() && mConnected)) {
            	
            	String errorString = "Connection Error: Unable to connect to host '" + mHostName + "' at port '" + mPort + "'."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            	
            	mTerminal.displayErrorOnTerminal(errorString);
            	
                // This has to be done forcibly here.
                this.connectionStatusChanged(false);
            }
        }
    }

    
    /**
     * Every toolbar entry with a tooltip follows the connected state, except the one whose tooltip
     * is "Create New Session". Separators and the combo panel have no tooltip, so they are
     * skipped. The result is that only the connect button stays usable while offline.
     */
    private void connectionStatusChanged(boolean connected) {
        
        mStatusBar.setConnectivityIndicator(connected);
        mConnected = connected;

        // Disable and Re-enable the toolbar buttons as appropriate.
        setTitle(getTitle());  // Call setTitle since it may override getTitle.
        // The count differs by variant: the Service Console toolbar holds just two buttons and a
        // separator, while the others also have the editor, batch, history, copy/paste/preferences
        // buttons and the combo panel.
        int numComponents = mToolbar.getComponentCount();

        for (int i = 0; i < numComponents; i++) {
    
            JComponent comp = (JComponent) mToolbar.getComponentAtIndex(i);
            String toolTip = comp.getToolTipText();

            if (toolTip == null || toolTip.equals("Create New Session")) { //$NON-NLS-1$
                continue;
            }

            Component c = mToolbar.getComponent(i);
            c.setEnabled(mConnected);
        }
    }


    /**
     * Returns a common app ID created internally for common handling of Telnet/SSH/Serial,
     * derived from the display name of the application descriptor.
     */
    private short getCommonApplicationID() {
    
        // The comparison is exact and case-sensitive; for example, "SSHv2" yields
        // ApplicationConstants.SSH, while "telnet" yields -1.
        short returnID = -1;
        String name = mContext.getApplicationDescriptor().getDisplayName();

        if(name.equals("Telnet")) { //$NON-NLS-1$
        
            returnID = ApplicationConstants.TELNET;
        
        } else if(name.equals("Service Console")) { //$NON-NLS-1$
        
            returnID = ApplicationConstants.SERVICE_CONSOLE;
        
        } else if(name.equals("SSHv1") || name.equals("SSHv2")) { //$NON-NLS-1$ //$NON-NLS-2$
        
            returnID = ApplicationConstants.SSH;
        
        } else if(name.equals("Terminal")) { //$NON-NLS-1$
        
            returnID = ApplicationConstants.TERMINAL;
        
        }

        return returnID;
    }
    
    /**
     * Builds the shown title from the common ID plus the tail of the base title. For example, a
     * base title "Telnet - router1" has '-' at index 7, so the result is " Telnet Plus- router1".
     * Without a '-', only the application title is returned.
     */
    public String getTitle()
    {
        String title = null;
        
        if(mCommonAppID == ApplicationConstants.TELNET)
        {
            title = TELNET_TITLE;
        
        } else if(mCommonAppID == ApplicationConstants.SERVICE_CONSOLE){
        
            title = SERVICE_CONSOLE_TITLE;
        
        } else if(mCommonAppID == ApplicationConstants.SSH){
            
            title = SSH_TITLE;
            
        } else if(mCommonAppID == ApplicationConstants.TERMINAL){
            
            title = TERMINAL_TITLE;
        }
         
        String parentTitle = super.getTitle();
        int hostNameIdx = parentTitle.indexOf("-"); //$NON-NLS-1$
        
        if(hostNameIdx != -1) {
        
            title = title + parentTitle.substring(hostNameIdx);
        }
        
        return title;
    }
    
    /**
     * IApplication interface implementation.
     */
    public void invoke( final short actionID, 
                final IApplicationContext appContext) throws ElementException {
        
        // The finally block returns focus to the terminal for every action, including a cancelled
        // preferences dialog's early return and a thrown close veto.
        try {

            switch (actionID) {
        
                case IApplication.OPNAME_HELP:
        
                    launchHelpForSelf();
                    
                    break;
        
                case IApplication.OPNAME_PREFERENCES:
        
                    // The dialog opens with the current colors and font, parsed back from their
                    // stored strings. Its buffer value comes from the terminal's maximum buffer
                    // size.
                    TelnetPreferencesDialog preferencesDialog = 
                                new TelnetPreferencesDialog(
                                    getParentDesktop(),
                                    "ACT Telnet/SSH Preferences", //$NON-NLS-1$
                                    getColorFromRGBString(mBGColor),
                                    getColorFromRGBString(mFGColor),
                                    mFontName,
                                    mFontStyle,
                                    mFontSize,
                                    mTerminal.getMaxBufferSize(),
                                    mCRAppendFlag);
        
                    // Cancelling leaves every preference field and the terminal unchanged.
                    if (preferencesDialog.isOK() == false) {
        
                        return;
                    }

                    Color backgroundColor = preferencesDialog.getTelnetBackgroundColor();
                    Color foregroundColor = preferencesDialog.getTelnetForegroundColor();

                    // Colors are kept as "r,g,b" strings so that savePreferences can write them in
                    // the same form loadPreferences reads.
                    mBGColor = getRGBStringFromColor(backgroundColor);
                    mFGColor = getRGBStringFromColor(foregroundColor);

                    Font font = preferencesDialog.getTelnetFont();

                    mFontName = font.getName();
                    mFontStyle = font.getStyle();
                    mFontSize = font.getSize();

                    mBufferSize = preferencesDialog.getTelnetBufferSize();
                    mCRAppendFlag = preferencesDialog.getCRAppendFlag();

                    // Writing to disk is optional. The new values apply to this window whether or
                    // not the user agrees, and later windows get only what loadPreferences finds
                    // saved.
                    if (MessageDialog.yesNoDialog(
                            getRootFrame(), 
                            "Would you like to apply these preferences to all future Telnet/SSH Applications as well?", //$NON-NLS-1$
                            "ACT Telnet/SSH Preferences")) { //$NON-NLS-1$
        
                        savePreferences();
                    }
                    
                    // The terminal receives the dialog's Color and Font objects directly rather
                    // than values re-parsed from the stored strings.
                    mTerminal.setBackground(backgroundColor);
                    mTerminal.setForeground(foregroundColor);
                    mTerminal.setFont(font);
                    mTerminal.setBufferSize(mBufferSize);
                    
                    // After the change, only internal windows are re-laid out and repacked, and
                    // any exception from those calls is ignored.
                    if(mIsExternal == false) {
                        
                        try {
                            ((InternalDesktopWindow)getDWProxy()).updateUI();
                            ((InternalDesktopWindow)getDWProxy()).pack();
                            ((InternalDesktopWindow)getDWProxy()).doLayout();
                            ((InternalDesktopWindow)getDWProxy()).validate();
                        } catch(Exception e) {
                        }
                    }
        
                    break;
        
                case IApplication.OPNAME_COPY: {
        
                    mTerminal.copy(Toolkit.getDefaultToolkit().getSystemClipboard());
        
                    break;
                }
        
                case IApplication.OPNAME_PASTE: {
        
                    mTerminal.paste(Toolkit.getDefaultToolkit().getSystemClipboard());
        
                    break;
                }
        
                case IApplication.OPNAME_CLOSE:
        
                    // When connected and the user declines the disconnect prompt, the
                    // CloseOperationVetoException thrown out of invoke carries the refusal to the
                    // caller.
                    if (!disconnect()) {
        
                        throw new CloseOperationVetoException("Do not want to Close the App"); //$NON-NLS-1$
        
                    }
        
                    break;
        
                default:
                    // Any other action ID is ignored, apart from the focus request in finally.
                    break;
            }

        } finally {

            mTerminal.requestFocus();
        }
    }
    
    /**
     * destroy() interface implementation.
     */
    public void destroy() {
       
        // An empty SocketRequest is the same request disconnect broadcasts. It is sent only while
        // mConnected is true, and base cleanup runs afterwards in both cases.
        if(mConnected) {
        
            mSetup.broadcast(new SocketRequest());
        }
        super.destroy();
    }

    /*-------------------------------------------------------------------------------------------
     * Private Methods
     *-------------------------------------------------------------------------------------------
     */
    
    /*
     * Listeners for the toolbar operations.
     */

    private void connect() {

        /*
         * Prompt the user for the username/password credentials.
         */
        try {
            // The dialog starts from the model manager's current user name. If the lookup fails,
            // the name already held is used.
            mUserName = ((INEModelManager)ObjectManager.instance().getModelManager(mHostName)).getUserName();
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error while getting the Model Manager");
            mLogger.writeException(e);
        }
        
        // The serial Terminal variant skips the credentials dialog and keeps the stored user name
        // and password.
        if(mCommonAppID != ApplicationConstants.TERMINAL) { 
            
            UsernamePasswordDialog userNamePwdDialog = 
                new UsernamePasswordDialog(
                    "Device Login Credentials", 
                    mUserName, getParentDesktop());
        
            // Cancelling the dialog ends the action without reconnecting and without opening a new
            // window.
            if (!userNamePwdDialog.isOK()) {
        
                return;
            }
        
            mUserName = userNamePwdDialog.getUserName();
            mPassword = userNamePwdDialog.getPassword();
            
            if(mPassword == null)
            {
                mPassword = "";
            }
        }        

        // While offline, this window reconnects using the entered credentials. While online,
        // another instance of the same application opens on the same host.
        if (!mConnected) {

            establishConnection();

            // After a successful reconnect, the status bar, title and toolbar are refreshed again.
            if(mConnected) {

                connectionStatusChanged(true);
            }
        } else {

            /*
             * Create a new session.
             */
            try {

                // The descriptor is fetched again from the model manager by this window's mAppID,
                // so the new window runs the same application.
                final IApplicationDescriptor appDescriptor = 
                    ((INEModelManager)ObjectManager.instance().getModelManager(
                            mHostName)).getApplicationDescriptorByID(mAppID);
                
                // The context mirrors this window: the same selected IDs, no tree nodes, an
                // application action source and this window as its source. The new window's
                // initialize sees the non-null parameters and takes its credentials and history
                // from them.
                IApplicationContext context = new IApplicationContext() {
                
                    public IApplicationDescriptor getApplicationDescriptor() {
                
                        return appDescriptor;
                    }

                    @Override
                    public ITreeNode[] getSelectedTreeNodes() {
                
                        return null;
                    }

                    @Override
                    public String[] getSelectedObjectIDs() {
                
                        return mObjectIDList;
                    }

                    public String getCurrentTreeViewType() {
                
                        return "";
                    }

                    public byte getActionSource() {
                
                        return IApplicationContext.ACTION_SOURCE_APPLICATION;
                    }

                    public IApplication getActionSourceApplication() {
                
                        return Telnet.this;
                    }

                    // The returned getters read this window's fields when called, so the new
                    // window receives the values current at the time its initialize runs,
                    // including the shared command history model.
                    public Object getActionApplicationParamters() {
                
                        return new ITelnetSSHParams() {              

                            public String getPassword() {
                
                                return mPassword;
                            }

                            public DefaultComboBoxModel getLastCommandList() {
                
                                return mComboBoxModel;
                            }
                
                            public String getUserName() {
                
                                 return mUserName;
                            }
                        };
                    }

                    public String[] getNetworkElements() {
                
                        // If the model manager lookup fails, a single empty name is returned
                        // instead.
                        String neName = "";
                
                        try {
                
                            neName = ((INEModelManager)ObjectManager.instance().getModelManager(mHostName)).getNetworkElementName();
                
                        } catch (Exception e) {
                
                            mLogger.writeErrorMessage("Error while getting Model Manager");
                            mLogger.writeException(e);
                        } 
                
                        return new String[]{neName};
                    }

                    public IBuildInfo getBuildInfo() {
                
                        return mContext.getBuildInfo();
                    } 
                };
                
                getParentDesktop().getApplicationManager().invokeApplication(appDescriptor, context, getParentDesktop());
        
            } catch (Exception e) {
        
                // A failure at any step of the launch is logged and shown in an error dialog, and
                // this window keeps its own session.
                String msg = "Unable to launch another application instance";
        
                mLogger.writeWarningMessage(msg);
                mLogger.writeException(e);
                MessageDialog.errorDialog(getRootFrame(), msg, getTitle());
            }
        }
    }
    
    /**
     * Disconnects the currently established connection from client to server.
     * @return false if the user cancelled the disconnect, else true
     */
    private boolean disconnect() {

        // When not connected, this returns true without a prompt, so closing an unconnected window
        // is never vetoed.
        if (mConnected) {
        
            if(MessageDialog.yesNoDialog(getRootFrame(), "Are you sure you want to disconnect?", this.getTitle()) == false) {
            
                return false;
            }
        
            // mConnected is not cleared here. It changes when the offline callback reaches
            // connectionStatusChanged.
            mSetup.broadcast(new SocketRequest());
        }

        return true;
    }

    /**
     * Get the last command invoked by the user and add it to the combox box.
     */
    private void copyLastCommand() {

        try {

            // Make sure that we don't trigger in commandSelected for the 
            // combo box until we are done.
            mProcessingClipboardRequest = true;

            // A null result from the LastCommand plugin leaves the history untouched.
            String lastCommand = mLastCommand.getLastCommand();

            if (lastCommand != null) {

                // Remove an existing equal entry so the command moves to the top.
                mComboBoxModel.removeElement(new LastCommandItem(lastCommand));

                // LastCommandItem.equals ignores case, so copying "show ver" first removes an
                // existing "SHOW VER" entry before the new item goes to index 0.
                LastCommandItem lastCommandItem = new LastCommandItem(lastCommand);
                mComboBoxModel.insertElementAt(lastCommandItem, 0);
                // For example, with 50 entries a new distinct command raises the size to 51, and
                // the bottom entry is dropped to get back to 50. A repeated command keeps the
                // size, because its old entry was removed first.
                int size = mComboBoxModel.getSize();

                if (size > MAX_LAST_COMMAND_LIST_SIZE) {
                    
                    mComboBoxModel.removeElementAt(size - 1);
                }
                
                // Selecting the new entry triggers the combo's action listener, but the flag is
                // still set, so commandSelected writes nothing.
                mComboBoxModel.setSelectedItem(lastCommandItem);
            }
            
        } finally {

            // Resetting in finally keeps later user selections working even if reading or
            // inserting throws.
            mProcessingClipboardRequest = false;
        }
    }

    /**
     * Get the command selected from the combo box and paste it to the CWI frame.
     */
    private void commandSelected() {
        
        // Only selections made while no history update is in progress get written to the terminal.
        if (mProcessingClipboardRequest == false) {

            LastCommandItem lastCommandItem = (LastCommandItem) mComboBoxModel.getSelectedItem();

            if (lastCommandItem == null) {
        
                return;
            }
    
            String lastCommand = lastCommandItem.getCommand();
    
            // For example, with the flag set, "show clock" is written as "show clock\n".
            if (mCRAppendFlag) {
        
                lastCommand += NEW_LINE;
            }

            try {
                
                // The command is encoded with the platform default charset. Write errors are
                // dropped without a message.
                mTerminal.write(lastCommand.getBytes());

            } catch (Exception e) {
            
                // Ignore write failures.
            }
        }
    }

    /**
     * Create the Telnet toolbar.
     */
    private void createToolbar() {

        // Each button's tooltip also serves as its action command and is the text
        // connectionStatusChanged matches. Renaming "Create New Session" would change which button
        // stays enabled while offline.
        mToolbar = new JToolBar(SwingConstants.HORIZONTAL);
        mToolbar.setFloatable(false);

        mToolbar.add(createToolbarButton(
                        TelnetUIConstants.CONNECT_IMAGE_NAME, 
                        "Create New Session", //$NON-NLS-1$
                        new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                connect();

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));

        mToolbar.add(createToolbarButton(
                TelnetUIConstants.DISCONNECT_IMAGE_NAME, 
                "Disconnect", //$NON-NLS-1$
                new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                disconnect();
            }
        }));

        mToolbar.addSeparator();
        
        // The Service Console toolbar stops after connect, disconnect and a separator, so it never
        // creates mCommandCombo or the history buttons.
        if((mContext.getApplicationDescriptor().getDisplayName()).equals("Service Console")){
            return;
        }
        
        mToolbar.add(createToolbarButton(
                TelnetUIConstants.LAUNCH_TEXT_EDITOR_IMAGE_NAME, 
                "Launch Screen Capture", //$NON-NLS-1$
                new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                launchTextEditor(mTerminal.getSelectedBuffer());

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));

        mToolbar.addSeparator();

        mToolbar.add(createToolbarButton(
                TelnetUIConstants.PROCESS_BATCH_COMMANDS_IMAGE_NAME, 
                "Process Batch Mode Commands", //$NON-NLS-1$
                new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                processBatchModeCommands();

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));

        mToolbar.addSeparator();

        mToolbar.add(createToolbarButton(
                TelnetUIConstants.LOAD_LAST_COMMAND_IMAGE_NAME, 
                "Load Last Command List", //$NON-NLS-1$
                new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                loadLastCommandList();

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));

        mToolbar.add(createToolbarButton(
                TelnetUIConstants.SAVE_LAST_COMMAND_IMAGE_NAME, 
                "Save Last Command List", //$NON-NLS-1$
                new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                saveLastCommandList();

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));

        mToolbar.add(createToolbarButton(
                TelnetUIConstants.CLEAR_LAST_COMMAND_IMAGE_NAME, 
                "Clear Last Command List", //$NON-NLS-1$
                new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                clearLastCommandList();

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));

        mToolbar.add(createToolbarButton(
                TelnetUIConstants.COPY_LAST_COMMAND_IMAGE_NAME, 
                "Copy Last Command", //$NON-NLS-1$
                new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                copyLastCommand();

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));

        mToolbar.addSeparator();

        mToolbar.add(createToolbarButton(
                UIConstants.COPY_ICON, 
                "Copy", //$NON-NLS-1$
                new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                // The numeric action IDs go through invokeAction into invoke, so these buttons
                // share invoke's handling and its focus restore.
                invokeAction((short) 3);

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));

        mToolbar.add(createToolbarButton(
                UIConstants.PASTE_ICON, 
                "Paste", //$NON-NLS-1$
                new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                invokeAction((short) 4);

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));
   
        mToolbar.add(createToolbarButton(
                UIConstants.PREFERENCES_ICON, 
                "Preferences...", //$NON-NLS-1$
                new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                invokeAction((short) 8);

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        }));

        mToolbar.addSeparator();

        // The combo box shows mComboBoxModel directly, so every history change made by the list
        // methods appears in it immediately.
        mCommandCombo = new JComboBox(mComboBoxModel);

        // The popup shows at most ten rows and scrolls for the rest of the history, which can hold
        // up to 50 entries.
        mCommandCombo.setMaximumRowCount(10);

        // Use a renderer that shows the full command as a tooltip.
        ToolTipCBRenderer tooltipCBRenderer = new ToolTipCBRenderer();
        mCommandCombo.setRenderer(tooltipCBRenderer); 
        mCommandCombo.setEditable(false); 
        
        // This listener fires both on user picks and on selection changes made through the model.
        // commandSelected tells them apart using mProcessingClipboardRequest.
        mCommandCombo.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {

                commandSelected();

                // Make sure that the terminal has the focus.
                mTerminal.requestFocus();
            }
        });

        // Now add the combo
        JPanel panel = new JPanel();
        // In a BorderLayout panel, the combo box in CENTER takes the panel's full size within the
        // toolbar.
        panel.setLayout(new BorderLayout());
        panel.add(mCommandCombo, BorderLayout.CENTER);

        mToolbar.add(panel);
    }

    /**
     * The context comes from the base window's getApplicationContext. An ElementException from
     * invoke is logged and not shown.
     */
    private void invokeAction(short actionID) {

        try {
            
            invoke(actionID, getApplicationContext());

        } catch (ElementException e) {
            
            mLogger.writeException(e);
        }
    }
        
    
    /**
     * Opens a dialog that processes the batch mode commands
     * 
     */
    private void processBatchModeCommands(){
    	
    		// The dialog is created on first use and reused afterwards, with resetBatchMode
    		// clearing its previous state before it is shown again. Any failure is logged only.
    		try{
    			
    			if(batchModeDialog == null){
    				
                batchModeDialog = new TelnetBatchModeDialog(getParentDesktop(), getApplication(), getRootFrame(), mTerminal, mHostName);
                        
            } else{

                batchModeDialog.resetBatchMode();
    		}
    			
            batchModeDialog.show();
    			
        } catch(Exception e){
        
            mLogger.writeErrorMessage("Problem opening batch mode dialog"); //$NON-NLS-1$
            mLogger.writeException(e);
        }
    }

    /**
     * Launches the text editor.
     * @param buffer - the buffer to be displayed by the text editor.
     */
    private void launchTextEditor(String buffer) {
        // Opens the terminal's selected buffer in the text editor titled "Telnet Capture", using
        // this host's model manager.
        try {
            
            INEModelManager modelManager = (INEModelManager)ObjectManager.instance().getModelManager(mHostName);
            
            UIUtils.startTextEditor(buffer, null, true, "Telnet Capture", getParentDesktop(), modelManager, mLogger);   
            
        } catch (Exception e) {
            mLogger.writeErrorMessage("Problem launching text editor"); //$NON-NLS-1$
            mLogger.writeException(e);
        }
    }

    /**
     * Replaces the whole history with up to MAX_LAST_COMMAND_LIST_SIZE non-blank lines from a
     * chosen file, asking first only if the history is not empty. The file is read before the list
     * is cleared, so a read error keeps the old history.
     */
    private void loadLastCommandList() {
    
        // We have data in the clipboard. Check if the user wants to overwrite
        // the current contents of the clipboard.
        if (mComboBoxModel.getSize() > 0) {
    
            if (MessageDialog.yesNoDialog(
                        getRootFrame(), 
                        "Are you sure you want to overwrite the contents of command Clipboard?", //$NON-NLS-1$
                        this.getTitle()) == false) { // Not sure.
    
                return;
            }
        }
    
        File file = null;
    
        try {
    
            // Suppress combo box selection handling while the list is rebuilt.
            mProcessingClipboardRequest = true;
    
            // The flag is raised before the chooser opens, and the finally block lowers it on
            // every exit, including cancel, a missing file and the cap-reached return.
            JFileChooser fileChooser = new JFileChooser();
            
            int result = fileChooser.showOpenDialog(getRootFrame());
    
            if (result != JFileChooser.APPROVE_OPTION) {
    
                return;
            }
    
            file = fileChooser.getSelectedFile();
    
            if (file.exists()) {
    
                FileInputStream fis = new FileInputStream(file);
    
                BufferedInputStream bis = new BufferedInputStream(fis);
    
                // The file is read in one call into an array sized from available() and then
                // decoded with the platform default charset.
                byte []source = new byte[bis.available()];
                try {
                    bis.read(source);
                } finally {
                    bis.close();
                }
    
                String content = new String(source);
                // For example, "show ip\r\n\r\n  show clock \n" yields "show ip" and "show clock":
                // the delimiters are single characters and each token is trimmed.
                StringTokenizer st = new StringTokenizer(content, FILE_NEW_LINE);
    
                int count = 0;
    
                // Remove all prior items.
                mComboBoxModel.removeAllElements();
    
                while (st.hasMoreTokens()) {
    
                    // Trimming turns whitespace-only lines into empty tokens, which the next check
                    // skips, so they do not count toward the cap.
                    String nextToken = st.nextToken().trim();
    
                    if (nextToken.length() == 0) {
    
                        continue;
                    }
    
                    // Trim it to MAX_COMMAND_LENGTH chars.
                    if (nextToken.length() > MAX_COMMAND_LENGTH) {
    
                        nextToken = nextToken.substring(0, MAX_COMMAND_LENGTH);
                    }
    
                    // Adding the first item to the cleared model also selects it, but the raised
                    // flag keeps commandSelected from writing it.
                    mComboBoxModel.addElement(new LastCommandItem(nextToken));
    
                    // Only kept lines are counted; for example, a file with 60 commands loads the
                    // first 50 and stops.
                    if (++count >= MAX_LAST_COMMAND_LIST_SIZE) {  // Cap it to MAX_LAST_COMMAND_LIST_SIZE.
    
                        return;
                    }
                }
    
            } else { // File does not exist.
    
                // Reached when the chooser returns a typed name for a file that does not exist.
                // The history is left unchanged.
                MessageDialog.errorDialog(
                        getRootFrame(), 
                        "Error while loading selected command file.", //$NON-NLS-1$
                        this.getTitle());
            }
    
        } catch (Exception e) {
    
            String msg;
    
            // The error text names the file when one was chosen, and uses a generic message
            // otherwise.
            if (file != null) {
                
                msg = " Error while loading the selected file to the command clipboard: " + file.getName(); //$NON-NLS-1$
            
            } else {
                
                msg =" Error while loading to the command clipboard.";
            }
    
            MessageDialog.errorDialog(getRootFrame(), msg, this.getTitle());
    
        } finally {
    
            mProcessingClipboardRequest = false;
        }
    }

    /**
     * Writes every history entry in list order, one full command per line followed by "\r\n".
     * loadLastCommandList reads the file back the same way, except that it cuts lines longer than
     * MAX_COMMAND_LENGTH.
     */
    private void saveLastCommandList() {

        int count = mComboBoxModel.getSize();

        if (count == 0) {

            MessageDialog.infoDialog(
                    getRootFrame(), 
                    "There are no commands in the clipboard.", //$NON-NLS-1$
                    this.getTitle());

            return;
        }

        File file = null;

        try {

            JFileChooser fileChooser = new JFileChooser();

            int result = fileChooser.showSaveDialog(getRootFrame());

            if (result != JFileChooser.APPROVE_OPTION) {

                return;
            }

            file = fileChooser.getSelectedFile();

            // The overwrite prompt appears only for an existing file, and declining it ends the
            // save without writing anything.
            if (file.exists() && (MessageDialog.yesNoDialog(
                    getRootFrame(), 
                    "Are you sure you want to overwrite the existing file?",  //$NON-NLS-1$
                    this.getTitle()) == false)) {

                return; // User does not want to overwrite.
            }

            // Opening the FileWriter truncates an existing file before the content is built.
            FileWriter fw = new FileWriter(file);

            StringBuffer content = new StringBuffer();

            // The full command is saved, not the 50-character display string shown in the combo
            // box.
            for (int i = 0; i < count; i++) {

                LastCommandItem lastCommandItem = (LastCommandItem) mComboBoxModel.getElementAt(i);
                String command = lastCommandItem.getCommand();
                content.append(command).append(FILE_NEW_LINE);
            }

            try {
                fw.write(content.toString());

                fw.flush();
            } finally {
                fw.close();
            }

        } catch (Exception e) {

            String msg;

            if (file != null) {
                
                msg =" Error while saving the command clipboard to the file: " + file.getName(); //$NON-NLS-1$
            } else {
                
                msg =" Error while saving the command clipboard.";
            }

            MessageDialog.errorDialog(getRootFrame(), msg, this.getTitle());
        }
    }

    private void clearLastCommandList() {

        // Once cleared, the model has no selection, so any combo action that follows finds a null
        // item in commandSelected and writes nothing.
        if (MessageDialog.yesNoDialog(
                getRootFrame(), 
                "Are you sure you want to clear the Command clipboard?", //$NON-NLS-1$
                this.getTitle())) {

            // Remove all items from the combobox.
            mComboBoxModel.removeAllElements();
        }
    }

    /**
     * Writes all seven preference values under PROP_TELNET_PATH and then stores them. Any failure
     * is only logged, and this window's values stay in effect either way.
     */
    private void savePreferences() {

        try {

            // load existing preferences
            Preferences prefs = Preferences.instance();

            prefs.setProperty(PROP_TELNET_PATH, PROP_BG_COLOR, mBGColor);
            prefs.setProperty(PROP_TELNET_PATH, PROP_FG_COLOR, mFGColor);

            prefs.setProperty(PROP_TELNET_PATH, PROP_FONT_NAME, mFontName);
            // Appending "" turns the ints into decimal text, for example 12 into "12", matching
            // the Integer.valueOf parsing in loadPreferences.
            prefs.setProperty(PROP_TELNET_PATH, PROP_FONT_STYLE, mFontStyle + ""); //$NON-NLS-1$
            prefs.setProperty(PROP_TELNET_PATH, PROP_FONT_SIZE, mFontSize + ""); //$NON-NLS-1$

            prefs.setProperty(PROP_TELNET_PATH, PROP_BUFFER_SIZE, mBufferSize + ""); //$NON-NLS-1$
            prefs.setBoolean(PROP_TELNET_PATH, PROP_CR_APPEND_FLAG, mCRAppendFlag);

            // store the preferences
            prefs.store();
            
        } catch (Exception e) {

            // log the problem.
            mLogger.writeWarningMessage("Error while saving Telnet Preferences."); //$NON-NLS-1$
            mLogger.writeException(e);        
        }
    }

    /**
     * Load the Telnet preferences from the disk.
     */
    private void loadPreferences() {

        // The fields are assigned in order, so a failure partway keeps the values read before it
        // and the defaults after it.
        try {

            // load existing preferences
            Preferences prefs = Preferences.instance();

            mBGColor = prefs.getProperty(PROP_TELNET_PATH, PROP_BG_COLOR, DEFAULT_BG_COLOR);
            mFGColor = prefs.getProperty(PROP_TELNET_PATH, PROP_FG_COLOR, DEFAULT_FG_COLOR);
    
            mFontName = prefs.getProperty(PROP_TELNET_PATH, PROP_FONT_NAME, DEFAULT_FONT_NAME);
            // For example, a stored style of "bold" makes Integer.valueOf throw: the colors and
            // font name are already loaded, but the style, size, buffer and CR flag keep their
            // current values, which are the defaults on first load.
            mFontStyle = Integer.valueOf(prefs.getProperty(PROP_TELNET_PATH, PROP_FONT_STYLE, DEFAULT_FONT_STYLE + "")); //$NON-NLS-1$
            mFontSize = Integer.valueOf(prefs.getProperty(PROP_TELNET_PATH, PROP_FONT_SIZE, DEFAULT_FONT_SIZE + "")); //$NON-NLS-1$
    
            mBufferSize = Integer.valueOf(prefs.getProperty(PROP_TELNET_PATH, PROP_BUFFER_SIZE, DEFAULT_BUFFER_SIZE + "")); //$NON-NLS-1$
            mCRAppendFlag = prefs.getBoolean(PROP_TELNET_PATH, PROP_CR_APPEND_FLAG, DEFAULT_CR_APPEND_FLAG);

        } catch(Exception e) {

            mLogger.writeWarningMessage("Error while loading preferences"); //$NON-NLS-1$
            mLogger.writeException(e);
        }
    }

    /**
     * Helper method to create a toolbar button.
     * @return the new button
     */
    private final static JButton createToolbarButton(
        final String imageName, 
        final String tooltip,
        final ActionListener listener) {

        JButton button = new JButton(ImageLoader.loadImage(imageName));
        button.addActionListener(listener);
        button.setToolTipText(tooltip);
        button.setMargin(TB_MARGIN);
        // Setting the action command to the tooltip gives each button a distinct action command
        // string.
        button.setActionCommand(tooltip);
        
        return button;
    }

    /**
     * Returns the Color object created from the RGB encoded string.
     *
     * @param rgb - the rgb encoded string
     * @return null if the input is improper, else
     *         an RGB color based on the encoded string.
     */
    private static final Color getColorFromRGBString(final String rgb) {
    
        // Parses "r,g,b" text; for example, "0,128,255" gives Color(0,128,255), while "0,128" has
        // two tokens and returns null. A token with spaces or letters makes Integer.valueOf throw,
        // and a component outside 0–255 makes the Color constructor throw.
        StringTokenizer st = new StringTokenizer(rgb, ","); //$NON-NLS-1$
    
        if (st.countTokens() != 3) {
    
            return null;
        }
    
        int redComponent = Integer.valueOf(st.nextToken());
        int greenComponent = Integer.valueOf(st.nextToken());
        int blueComponent = Integer.valueOf(st.nextToken());
    
        return new Color(redComponent, greenComponent, blueComponent);
    }

    /**
     * Returns the RGB encoded string corresponing to the given color.
     *
     * @param color - the color object
     * @return rgb - the rgb encoded string
     */
    private static final String getRGBStringFromColor(final Color color) {

        // The inverse of getColorFromRGBString. Alpha is dropped; for example, Color.white becomes
        // "255,255,255".
        return color.getRed() + "," + color.getGreen() + "," + color.getBlue(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    
    /**
     * Renders each history row with one reused label. As the highlighted row changes, it sets the
     * list's tooltip to that row's full command broken into HTML lines.
     */
    class ToolTipCBRenderer extends JLabel implements ListCellRenderer {

        /**
         * A fixed one-pixel empty border is used for every cell, and cellHasFocus is not
         * consulted.
         */
        private final Border mNOFocusBorder = new EmptyBorder(1, 1, 1, 1);

        public ToolTipCBRenderer() {

            setOpaque(true);
            setBorder(mNOFocusBorder);
        }

        public Component getListCellRendererComponent(
                JList list, 
                Object value, 
                int index,
                boolean isSelected, 
                boolean cellHasFocus) {

            if (isSelected) {
        
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
        
                // Index -1 is the closed combo's display cell. The tooltip is updated only for
                // rows in the popup that hold an item.
                if (-1 < index && value != null) {
        
                    list.setToolTipText(((LastCommandItem) value).getTooltipText());
                }
        
            } else {
        
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont(list.getFont());
            // The label shows the item's toString, which is the display string cut to 50
            // characters plus "..." for long commands.
            setText((value == null) ? "" : value.toString());  //$NON-NLS-1$

            return this;
        }
    }

    // ---------------------------------------
    // Item of the last command combo box.
    // ---------------------------------------

    class LastCommandItem {

        private String mLastCommand;
        private String mDisplayString;

        /**
         * A command up to this many characters is shown whole. Longer ones show this many
         * characters plus "...".
         */
        private static final int MAX_DISPLAY_WIDTH = 50;

        /**
         * For example, a 60-character command is displayed as its first 50 characters followed by
         * "...", 53 characters in all, while getCommand still returns all 60.
         */
        public LastCommandItem(String lastCommand) {
    
            mLastCommand = lastCommand;
    
            // Display only the first MAX_DISPLAY_WIDTH chars. The remaining will be in 
            // the tooltip.
            if (mLastCommand.length() > MAX_DISPLAY_WIDTH) {
    
                mDisplayString = mLastCommand.substring(0, MAX_DISPLAY_WIDTH) + "..."; //$NON-NLS-1$
            
            } else {
    
                mDisplayString = mLastCommand;
            }
        }

        public String toString() {
    
            return mDisplayString;
        }

        public String getCommand() {
    
            return mLastCommand;
        }

        /**
         * Splits the full command into HTML lines at the first space at or after index 50 of the
         * remaining text, dropping that space. For example, a 120-character command with spaces at
         * 30, 55 and 90 breaks at 55. The rest is 64 characters whose next space sits at 34, below
         * 50, so it becomes a single second line.
         */
        public String getTooltipText() {
    
            // Break the tooltip into several HTML lines, splitting at the first
            // space after 50 chars so that words are kept intact.
    
            StringBuffer tooltip = new StringBuffer();
            tooltip.append("<html>"); //$NON-NLS-1$
    
            int lastIndex = 0;
            String remainingChars = mLastCommand;
            boolean connChar = false;
    
            while (true) { // One line per iteration
                
                if (connChar) {
    
                    tooltip.append("<br>"); //$NON-NLS-1$
                }
    
                // Find the delimiter from where the next line starts
                lastIndex = remainingChars.indexOf(' ', 50);
    
                // indexOf starting at 50 returns either a value of 50 or more or -1, so this test
                // means a break point exists. A space that is the last character ends the loop
                // without a trailing empty line.
                if (lastIndex > 0) {
    
                    tooltip.append(remainingChars.substring(0, lastIndex));
    
                    if (remainingChars.length() > (lastIndex + 1)) { // Found and there are still some chars left
                        
                        remainingChars = remainingChars.substring(lastIndex + 1);
                        connChar = true;
                    
                    } else { // No remaining chars..
                        
                        break;
                    }
    
                } else { // No delimiter found then just append what is left. That is the end of it.
    
                    tooltip.append(remainingChars);
                    break;
                }
            }
    
            tooltip.append("</html>"); //$NON-NLS-1$
    
            return tooltip.toString();
        }

        /**
         * Equality ignores case and accepts only LastCommandItem instances. copyLastCommand relies
         * on it to remove an earlier entry when the same command is copied again.
         */
        public boolean equals(Object obj) {
    
            if (obj instanceof LastCommandItem) {

                return mLastCommand.equalsIgnoreCase(((LastCommandItem) obj).getCommand()); 
            }
            
            return false;
        }
    }
            
}
