/*
 * Holds shared strings for the session UI: menu action labels, icon resource identifiers and
 * status-bar tooltips. Labels and tooltips are literals, while each icon identifier is computed
 * during class initialization by passing a lookup key and a resource path to
 * SShManager.getInstance().getIconID. Reading any icon field therefore initializes the class and
 * computes all of them, so that singleton must be reachable by then. The class is final and
 * package-private, so only code in this package can read these values.
 */
package com.cisco.hfr.mgbl.sshv2;

import com.cisco.hfr.mgbl.ui.SShManager;

/************************************************/
/**
 * A set of consntants used by Telnet UI
 * 
 *
 */
/*************************************************/
final class SSHV2UIConstants {

    /* Menu Items Actions */
    public static final String ACTION_CONNECT           = "Create New Session";
    public static final String ACTION_DISCONNECT        = "Disconnect" ;
    public static final String ACTION_COPY_LAST_COMMAND = "Copy Last Command";
    public static final String ACTION_COMMAND_CLIPBORAD = "Last Command Clipboard";
    public static final String ACTION_CLEAR_LAST_COMMAND = "Clear Last Command List";
    public static final String ACTION_SAVE_LAST_COMMAND = "Save Last Command List";
    public static final String ACTION_LOAD_LAST_COMMAND = "Load Last Command List";
    public static final String ACTION_PROCESS_BATCH_COMMANDS = "Process Batch Mode Commands";
    public static final String ACTION_LAUNCH_TEXT_EDITOR = "Launch Screen Capture";

    /*Toolbar button icons*/

    /* Image names */
    public static final String CONNECT_IMAGE_NAME = SShManager.getInstance().getIconID("CONNECT_IMAGE_NAME","/images/icons/new_session.png");
    public static final String DISCONNECT_IMAGE_NAME = SShManager.getInstance().getIconID("DISCONNECT_IMAGE_NAME","/images/icons/close_session.png");
    public static final String COPY_LAST_COMMAND_IMAGE_NAME = SShManager.getInstance().getIconID("COPY_LAST_COMMAND_IMAGE_NAME","/images/icons/copy_command.png");
    public static final String CLEAR_LAST_COMMAND_IMAGE_NAME = SShManager.getInstance().getIconID("CLEAR_LAST_COMMAND_IMAGE_NAME","/images/icons/clear_config.png");
    public static final String SAVE_LAST_COMMAND_IMAGE_NAME = SShManager.getInstance().getIconID("SAVE_LAST_COMMAND_IMAGE_NAME","/images/icons/save_file.png");
    public static final String LOAD_LAST_COMMAND_IMAGE_NAME = SShManager.getInstance().getIconID("LOAD_LAST_COMMAND_IMAGE_NAME","/images/icons/load_file.png");
    public static final String TELNET_FRAME_IMAGE_NAME = SShManager.getInstance().getIconID("TELNET_FRAME_IMAGE_NAME","/images/icons/telnet16.gif");
    public static final String PROCESS_BATCH_COMMANDS_IMAGE_NAME = SShManager.getInstance().getIconID("PROCESS_BATCH_COMMANDS_IMAGE_NAME","/images/icons/batch_mode.png");
    public static final String LAUNCH_TEXT_EDITOR_IMAGE_NAME = SShManager.getInstance().getIconID("LAUNCH_TEXT_EDITOR_IMAGE_NAME","/images/icons/snapshot.png");
        
    /* Status bar icons */
    public static final String STATUSBAR_TRANSPORT_INSECURE = SShManager.getInstance().getIconID("STATUSBAR_TRANSPORT_INSECURE","/images/icons/unlock.png");
    public static final String STATUSBAR_TRANSPORT_SECURE = SShManager.getInstance().getIconID("STATUSBAR_TRANSPORT_SECURE","/images/icons/lock.png");
    /**
     * Its lookup key adds NE and differs from the field name, as does the next one, so searching
     * for these keys by field name finds nothing.
     */
    public static final String STATUSBAR_CONNECTED = SShManager.getInstance().getIconID("STATUSBAR_NE_CONNECTED","/images/icons/ne_connected.gif");
    public static final String STATUSBAR_DISCONNECTED = SShManager.getInstance().getIconID("STATUSBAR_NE_DISCONNECTED","/images/icons/ne_disconnected.gif");

    /* Status bar tool tip */
    public static final String CONNECTED_TOOLTIP = "<HTML><b>Connectivity Status: </b>Connected</HTML>";
    /**
     * Swing renders tooltip text that begins with <html>, in any letter case, as HTML, so the
     * status label part shows in bold.
     */
    public static final String DISCONNECTED_TOOLTIP = "<HTML><b>Connectivity Status: </b>Disconnected</HTML>";
    public static final String SECURE_TOOLTIP = "<HTML><b>Transport Status: </b>Secure</HTML>";
    public static final String INSECURE_TOOLTIP = "<HTML><b>Transport Status: </b>Unsecure</HTML>";
}
