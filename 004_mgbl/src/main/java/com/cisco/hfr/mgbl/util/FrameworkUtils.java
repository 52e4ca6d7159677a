package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.metadata.IShowTablePreference;
import com.cisco.hfr.mgbl.metadata.IUserScript;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.tshoot.model.ITestContext;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.UsernamePasswordDialog;
import com.cisco.hfr.mgbl.ui.cwi.LoginDialog;
import com.cisco.hfr.mgbl.vf.DefinitionException;

import de.welvalor.jta.CliSessionFactory;
import de.welvalor.jta.ICliSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Static helpers for open-window lookup, exclusive-operation checks between applications sharing
 * NEs, connection parameter derivation and launch error reporting.
 */
public class FrameworkUtils {
	/**
	 * If an exclusive-operation list contains this value, no other application may share its NEs,
	 * whatever IDs the list also holds.
	 */
	public static final String EXCLUSIVE_OP_NONE = "none";
	
	private static DesktopLogger utilLogger = new DesktopLogger("Framework Utils");
	
	/**
	 * Neither the array nor item may be null. Null elements are allowed and never match, since the
	 * comparison is item.equals(element).
	 */
	public static boolean arrayContainsItem(String[] usageArray, String item){
		boolean containsItem = false;
		int index = 0;
				
		while (index < usageArray.length){
			if (item.equals(usageArray[index])){
				containsItem = true;
				break;
			}
			index++;
		}
		
		return containsItem;
	}
	
	/**
	 * Return the currently opened windows on this desktop for the specified application.
	 * If there are no open windows for this application, an empty array is returned. 
	 * 
	 * @param desktop
	 * @param appName
	 * @return
	 */
	public static IDesktopWindowController[] getOpenWindowControllers(IDesktop desktop, String appName) {
		// Windows without an application descriptor are skipped. appName must not be null. If the
		// window manager returns null, the result is an empty array.
		ArrayList openWindowsList = new ArrayList();
		
		IDesktopWindowController[] desktopWindows = desktop.getWindowManager().getOpenWindows();
		
		if (desktopWindows != null){	
			for (int index = 0; index < desktopWindows.length; index++){
				IDesktopWindowController windowController = desktopWindows[index];
				IApplicationDescriptor appDesc = windowController.getApplicationDescriptor();
				if (appDesc != null && appName.equals(appDesc.getName())){
					openWindowsList.add(desktopWindows[index]);
				}
			}
		}
		return (IDesktopWindowController[])openWindowsList.toArray(new IDesktopWindowController[openWindowsList.size()]);	
	}
	
	/**
	 * Collects descriptors of open windows that share an NE with neNames and that appDesc's
	 * exclusive-operation list does not admit. If appDesc has no exclusive-operation list, every
	 * window is compatible and the result is empty.
	 */
	public static Collection getOpenIncompatibleApps(IApplicationDescriptor appDesc, IDesktop myDesktop, String[]neNames){
		ArrayList incompatibleAppList = new ArrayList();
		IDesktopWindowController[] desktopWindows = myDesktop.getWindowManager().getOpenWindows();
		utilLogger.writeDebugMessage("getOpenIncompatibleApps: "+neNames);
		
		if (desktopWindows != null){	
			String[] usage = appDesc.getExclusiveOperationIDs();
			if (usage != null){
				for (int index = 0; index < desktopWindows.length; index++){
						IApplicationDescriptor desc = desktopWindows[index].getApplicationDescriptor();
						if (desc == null){
							continue;
						}
						IApplicationContext appContext = desktopWindows[index].getApplicationContext();
						String windowNeNames[] = null;
						// A window without a context passes null NE names, which isCommonNELaunch
						// treats as a shared NE, so the window can still be reported.
						if (appContext != null){
							windowNeNames = appContext.getNetworkElements();
						} else {
							utilLogger.writeErrorMessage("getOpenIncompatibleApps::null IApplicationContext");
						}
						utilLogger.writeDebugMessage("getOpenIncompatibleApps: "+desc.getDisplayName()+", appNeNames: "+windowNeNames);
						if (isCommonNELaunch(neNames, windowNeNames)){
							
							// Example: with usage {"12","15"}, a window with application ID 15 is
							// compatible and one with ID 20 is not. With usage {"none"}, every
							// window sharing an NE is incompatible.
							if (arrayContainsItem(usage, EXCLUSIVE_OP_NONE) || !arrayContainsItem(usage, desc.getApplicationID().toString())){
								utilLogger.writeDebugMessage("getOpenIncompatibleApps::Adding incompatibleApps: "+desc.getDisplayName());
								incompatibleAppList.add(desc);
							}
						}
				}
			}
		}
		return incompatibleAppList;
	}
	
	/**
	 * Return true is the appNeNames list contains at least one item that is found in the potentialNeNames list.
	 * Also returns true if either list is null.
	 * @param potentialNeNames
	 * @param appNeNames
	 * @return
	 */
	public static boolean isCommonNELaunch(String[] potentialNeNames, String[] appNeNames){
		boolean containsCommonNE = false;
		if ((potentialNeNames != null) && (appNeNames != null)){
			for (int potentialNeIndex = 0; potentialNeIndex < potentialNeNames.length;potentialNeIndex++){
				for (int appNeIndex = 0; appNeIndex < appNeNames.length; appNeIndex++){
					if (potentialNeNames[potentialNeIndex].equals(appNeNames[appNeIndex])){
						// Found a match, return control to the caller
						containsCommonNE = true;
						// This leaves only the inner loop. The flag check below ends the outer
						// loop.
						break;
					}
				}
				if (containsCommonNE){
					break;
				}
			}
		} else {
			//There's a serious problem if the NE names are null, terminate a bad situation
			utilLogger.writeErrorMessage("isCommonNELaunch::null values for NENames list");
			// Null counts as a match, so callers treat a window with unknown NEs as conflicting
			// rather than letting it through.
			containsCommonNE = true;
		}
		
		return containsCommonNE;
	}
	
	/**
	 * Obtain the Application Descriptors of the windows currently open on this desktop that are using the specified NEs and also specify
	 * exclusive operation IDs.
	 * If there is no such app, an empty collection is returned.
	 * @param myDesktop
	 * @param neNames
	 * @return
	 */
	public static Collection getExclusiveOperationAppList(IDesktop myDesktop, String[]neNames){
		ArrayList exclusiveWindowList = new ArrayList();
		IApplicationDescriptor returnDesc = null;
		IDesktopWindowController[] desktopWindows = myDesktop.getWindowManager().getOpenWindows();
		utilLogger.writeDebugMessage("getExclusiveOperationAppList: "+neNames);
		
		if (desktopWindows != null){	
			for (int index = 0; index < desktopWindows.length; index++){
				IApplicationDescriptor desc = desktopWindows[index].getApplicationDescriptor();
				if (desc != null && desc.getExclusiveOperationIDs() != null){
					String[] appNeNames = null;
					IApplicationContext appContext = desktopWindows[index].getApplicationContext();
					if (appContext != null){
						appNeNames = appContext.getNetworkElements();
					} else {
						utilLogger.writeErrorMessage("getExclusiveOperationAppList::null IApplicationContext");
					}
					utilLogger.writeDebugMessage("getExclusiveOperationAppList: "+desc.getDisplayName()+", appNeNames: "+appNeNames);
					
					if (isCommonNELaunch(neNames, appNeNames)){
						utilLogger.writeDebugMessage("getExclusiveOperationAppList::Adding to exclusive appList: "+desc.getDisplayName());
						exclusiveWindowList.add(desc);
					}
				}
			}
		}
		return exclusiveWindowList;
	}
	
	/**
	 * Returns null, not an empty array, when no window qualifies, so callers must check for null.
	 */
	public static IApplicationDescriptor[] getExclusiveOperationApp(IDesktop myDesktop, String[]neNames){	
		Collection exclusiveWindowList = getExclusiveOperationAppList(myDesktop, neNames);
		IApplicationDescriptor[] exclusiveAppArray = null;
		
		if (exclusiveWindowList.size() > 0){
			exclusiveAppArray = (IApplicationDescriptor[])exclusiveWindowList.toArray(new IApplicationDescriptor[0]);
		}
		return exclusiveAppArray;
	}
	
	/**
	 * Check to see if there is a currently opend window that is using the specified ne and also has exclusive use of that ne. If this is the case, 
	 * and if the <code>allowFirst</code> is true or false and the appDesc is not the first one, return the earliest appDesc of one of the vetoing windows. Otherwise, return
	 * <code>null</code>
	 * 
	 * @param appDesc
	 * @param myDesktop
	 * @param allowFirst
	 * @param neNames
	 * @return
	 */
	public static IApplicationDescriptor exclusiveAppVetoingOperation(IApplicationDescriptor appDesc, IDesktop myDesktop, boolean allowFirst, String[]neNames){
		IApplicationDescriptor returnDesc = null;
		short appID = appDesc.getApplicationID().shortValue();
		
		IApplicationDescriptor[] exclusiveAppArray = getExclusiveOperationApp(myDesktop, neNames);
		
		if (exclusiveAppArray != null){
			for (int index = 0; index < exclusiveAppArray.length; index++){
				String[] usageNamesArray = exclusiveAppArray[index].getExclusiveOperationIDs();
				if (usageNamesArray != null){
					if (arrayContainsItem(usageNamesArray,EXCLUSIVE_OP_NONE) ||!arrayContainsItem(usageNamesArray, appDesc.getApplicationID().toString())){
						// This window does not allows concurrent usage with the requested application, so return a reference to it
						returnDesc = exclusiveAppArray[index];
						break;
					}
				}
			}
			// This is a reference comparison against the first exclusive descriptor. When it holds
			// and allowFirst is false, the result is cleared even if a later window would have
			// vetoed.
			if (!allowFirst && (appDesc == exclusiveAppArray[0])){
				// It is the first application using the NE, return null because it can legitimately be launched
				returnDesc = null;
			}
		}
		
		return returnDesc;
	}
	
	/**
	 * Derives the connection for lite mode. Parent types 11 to 14 become 11, 10 stays 10, and
	 * every other type becomes 6. ConsoleData is set to true for the first two groups and removed
	 * otherwise.
	 */
	public static IConnectionParams2 getLiteModeConnParams(IConnectionParams parentConnParams){
		
		int connType = parentConnParams.getConnectionType();
		utilLogger.writeDebugMessage("Parent connection type is : " + connType);
        int newConnType = IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO;
		HashMap newProps = new HashMap();
		int connCategory = IConnectionParams2.CONNECTION_CATEGORY_IP;
		
		// Properties are copied into a new map, so the puts and removes below leave the map
		// returned by the parent untouched.
		HashMap parentProps = parentConnParams.getProperties();
		if(parentProps != null) {
			newProps.putAll(parentProps);
		}
				
		switch(connType) {
		case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
		case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
		case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
		case IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO:
			utilLogger.writeDebugMessage("Using auto term server for lite conn");
			newConnType = IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO;
			connCategory = IConnectionParams2.CONNECTION_CATEGORY_CONSOLEAUX;
			newProps.put("ConsoleData", Boolean.TRUE);
			break;
		case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
			utilLogger.writeDebugMessage("Using serial port for lite conn");
			newConnType = IConnectionParams.CONNECTION_TYPE_SERIAL_PORT;
			connCategory = IConnectionParams2.CONNECTION_CATEGORY_CONSOLEAUX;
			newProps.put("ConsoleData", Boolean.TRUE); 
			break;
		default:
			newProps.remove("ConsoleData"); 
			connCategory = IConnectionParams2.CONNECTION_CATEGORY_IP;
		}
		
		
		String scriptedUserName = null;
		String scriptedPassword = null;
		
		// For IConnectionParams2 the parent's category replaces the one chosen in the switch.
		// Scripted credentials exist only there and stay null otherwise.
		if(parentConnParams instanceof IConnectionParams2) {
			IConnectionParams2 parentConnParams2 = (IConnectionParams2) parentConnParams;
			connCategory = parentConnParams2.getConnectionCategory();
			scriptedUserName = parentConnParams2.getScriptedUserName();
			scriptedPassword = parentConnParams2.getScriptedPassword();
		}
		
		
        return LoginDialog.createConnectionParams(
        		newConnType, 
        		connCategory, 
        		parentConnParams.getNetworkElementName(),
                parentConnParams.getUserName(), 
                parentConnParams.getPassword(), 
                scriptedUserName, 
                scriptedPassword, 
                newProps,
                true,
                parentConnParams.isShowAdmin(),        				
                parentConnParams.getDeviceTreeNode(),
    			null);
	}
	
	/**
	 * Type 10 opens a serial session. Every other type goes through getCliSession with a mode
	 * value: 12, 7 and 3 give 2; 13, 8 and 4 give 1; 14, 9 and 5 give 0; any other type gives -1.
	 */
	public static ICliSession getCliSession(IConnectionParams cp) throws Exception {
		ICliSession cliSession = null;
        int connType = cp.getConnectionType();

        // The properties are copied so the ConsoleData change does not touch the map returned by
        // cp.
        HashMap newProps = new HashMap();
		HashMap cpProps= cp.getProperties();
		if(cpProps != null) {
			newProps.putAll(cpProps); 
		}

		utilLogger.writeDebugMessage("Connection type for launch is : " + connType);
		if(connType == IConnectionParams.CONNECTION_TYPE_SERIAL_PORT) {
			utilLogger.writeDebugMessage("Initiating Serial CLI connection");
			newProps.put("ConsoleData",Boolean.TRUE);
			utilLogger.writeDebugMessage("Console Data expected");
        	cliSession = CliSessionFactory.createSerialSession(cp.getNetworkElementName(), 
        			cp.getUserName(), cp.getPassword(), newProps);
        	
        } else {
			int plainOrSSL = -1;

			utilLogger.writeDebugMessage("Initiating Telnet/SSH CLI connection");
        	if(connType == IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO ||
        			connType == IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET ||
        			connType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1 ||
        			connType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2) {
    			newProps.put("ConsoleData", Boolean.TRUE);
    			utilLogger.writeDebugMessage("Console Data expected");
        	} else {
        		newProps.remove("ConsoleData"); 
        	}
        	
        	if(connType == IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET ||
        			connType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET ||
        			connType == IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET) {
        		plainOrSSL = 2;
        	} else if(connType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1 ||
        			connType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1 ||
        			connType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1) {
        		plainOrSSL = 1;
        	} else if(connType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2 ||
        			connType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2 ||
        			connType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2) {
        		plainOrSSL = 0;
        	}	
        	
        	cliSession = CliSessionFactory.getCliSession(cp, newProps, plainOrSSL); 
        }
        
        return cliSession;
	}
	
	/**
	 * Example: descriptors named "A" and "B" give "[A,B]". An empty collection gives "[]". Every
	 * element must be an IApplicationDescriptor.
	 */
	public static String concatenateDisplayNames(Collection appDescriptorsColl){
		StringBuffer buffer = new StringBuffer();
		IApplicationDescriptor desc;
		
		buffer.append("[");
		Iterator iter = appDescriptorsColl.iterator();
		
		while (iter.hasNext()){
			desc = (IApplicationDescriptor)iter.next();
			buffer.append(desc.getDisplayName());
			if (iter.hasNext()){
				buffer.append(",");
			}	
		}
		buffer.append("]");
		
		return buffer.toString();
	}
	
	/**
	 * If the init params represent a scripted login connection, try to retrieve the password
	 * directly from the user (using a dialog box) if necessary (which is the case when the scriptFile's
	 * <code>ILoginScriptParams</code> indicated that a password prompt is expected).
	 * If the user cancels the dialog, a null password will be set on the init params as a side effect of this method, letting
	 * the error handler deal with the lack of password (i.e., report a failed login).
	 * 
	 * @param initParams
	 * @param appIsLaunchedForMsg
	 * @param desktop
	 */
	public static void getScriptedPassword(IConnectionParams initParams, String appIsLaunchedForMsg, IDesktop desktop) {
		if (isScriptedConnection(initParams)) {
			IConnectionParams2 connParams2 = (IConnectionParams2)initParams;
			HashMap props = connParams2.getProperties();
			if (props != null) {		
				// The value under this key must be an ILoginScriptParams, or the cast throws
				// ClassCastException.
				ILoginScriptParams scriptParams = (ILoginScriptParams)props.get("ScriptedLoginParams");
				
				if(scriptParams != null && scriptParams.promptUserForPassword()) {
					String userMsg = "Scripted Login Credentials for " + connParams2.getNetworkElementName();
					if(appIsLaunchedForMsg != null) {
						userMsg += " ("+appIsLaunchedForMsg+")";
					}
					UsernamePasswordDialog passwordDlg = new UsernamePasswordDialog(userMsg,
							connParams2.getScriptedUserName(), 
							desktop);
					// On OK both the scripted user name and the password are replaced. On cancel
					// the user name is kept.
					if(passwordDlg.isOK()) {
						connParams2.setScriptedUserName(passwordDlg.getUserName());
						connParams2.setScriptedPassword(passwordDlg.getPassword());
					} else {
						// Just cancel scripted login; 
						connParams2.setScriptedPassword(null);
					}
				}
			}
		}
	}
	
	/**
	 * Plain IConnectionParams get 2 for types 10 to 14, and 1 for types 0 to 9 and 15. Unknown
	 * types are logged and give 0. A plain object therefore never gets category 3, the scripted
	 * category.
	 */
	public static int getConnectionCategory(IConnectionParams cParams) {
		int cat = IConnectionParams2.CONNECTION_CATEGORY_UNKNOWN;
		
		if(cParams instanceof IConnectionParams2) {
			IConnectionParams2 ext = (IConnectionParams2)cParams;
			cat = ext.getConnectionCategory();
		} else {
			// Some reasonable approximation of the connection category, based upon the connection type
			int connType = cParams.getConnectionType();
			switch(connType) {
			case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
			case IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO:
			case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
			case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
			case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
				cat = IConnectionParams2.CONNECTION_CATEGORY_CONSOLEAUX;
				break;
				
			case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
			case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
			case IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO:
			case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
			case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
			case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
			case IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO:
			case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET:
			case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1:
			case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2:
			case IConnectionParams.CONNECTION_TYPE_BEEP:
				cat = IConnectionParams2.CONNECTION_CATEGORY_IP;
				break;
			default:
				utilLogger.writeErrorMessage("Unknown conn type : " + connType);
				break;
			}
		}	
		return cat;
	}
	
	/**
	 * Tries to return only the hostname from the provided hostname which may have appended port info.
	 * Returns null if no hostname precedes the appended info (i.e., the result is empty).
	 * @param networkName
	 */
	public static String getHostnameOnly(String networkName){
		
		int portColIndex = networkName.indexOf(":");
		if (portColIndex != -1)
			networkName = networkName.substring(0, portColIndex);
		else {
			int openParenIndex = networkName.indexOf("(");
			if(openParenIndex != -1) {
				networkName = networkName.substring(0, openParenIndex);
			}
		}

		
		// Just in case someone passed in ":7031" only
		if(networkName != null && networkName.length() == 0) {
			networkName = null;
		}
		
		return networkName;
	}
	
	/**
	 * Returns the port number portion of the provided network name, or the default port if no port was appended.
	 * The default port is return if the port cannot be parsed. 
	 * <p>
	 * Caution: no information is recorded, and thus no warnings are given if a badly formatted port is detected 
	 * (beyond the error log entries).
	 * 
	 * @param networkName
	 * @param defaultPort
	 * @return
	 */
	public static int getPortOnly(String networkName, int defaultPort) {
		int port = defaultPort;
		String portStr = "";
		int openParenIndex = -1, portColIndex = -1;
		
		if((portColIndex = networkName.indexOf(":")) != -1) {
			portStr = networkName.substring(portColIndex+1);
			if((openParenIndex = portStr.indexOf("(")) != -1) {
				portStr = portStr.substring(0, openParenIndex);
			}
			try {
				port = Integer.parseInt(portStr);
			} catch (NumberFormatException e) {
				// Ignore port
				utilLogger.writeErrorMessage("getPortOnly::Unable to parse numeric port value out of the hostname: " + networkName);
				utilLogger.writeException(e);
			}			
		}
		
		return port;
	}
	
	/**
	 * For a DefinitionException the summary becomes its category and code, e.g. "Parse, error code
	 * 4", and the detail is its message. Other exceptions keep the generic summary, and the detail
	 * starts with the class name.
	 */
	public static void handleDefinitionException(String appName, IDesktop desktop, Exception exception) {
		String summary = "";
		String detail;

		summary = "Error loading the definition file";
		if(exception instanceof DefinitionException) {
			DefinitionException defEx = (DefinitionException)exception;
			short errCode = defEx.getErrorCode(); 
			String errCategory = defEx.getErrorCategory();
			summary = errCategory + ", error code " + errCode;
			detail = defEx.getMessage();
		} else {
			detail = exception.getClass().getName() + ": " + exception.getMessage();
		}
		

		utilLogger.writeErrorMessage(detail);
		utilLogger.writeException(exception);

		MessageDialog.scrollableMsgDialog(desktop, (short) 2, "Application Launching Error : [" + appName + "]", summary, detail, false);
	}
	
	/**
	 * True as soon as any script has usage type 1. A null script list gives false.
	 */
	public static boolean isScriptDrivenTable(IShowTablePreference preference) {
		boolean scriptDriven = false;
		IUserScript scripts[] = preference.getUserScripts();
		
		if(scripts != null) {
			for(int i=0; i<scripts.length; i++) {
				if(scripts[i].getUsageType() == IUserScript.USAGETYPE_APPLICATION) {
					scriptDriven = true;
					break;
				}
			}
		}
		
		return scriptDriven;
	}
	
	/**
	 * Only types 0 to 5 count as XML connections.
	 */
	public static boolean isXMLConnectionType(IConnectionParams connParams) {
		int cType = connParams.getConnectionType();
		return (cType == IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO
		|| cType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2
		|| cType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1
		|| cType == IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET
		|| cType == IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL
		|| cType == IConnectionParams.CONNECTION_TYPE_CORBA_SSL);
				
	}
	
	/**
	 * Duplicate names collapse into one entry. getLoadedNENames must not return null.
	 */
	public static HashSet getLoadedNENameSet() {
		ObjectManager om = ObjectManager.instance();
		String neNames[] = om.getLoadedNENames();
		HashSet neSet = new HashSet(neNames.length+1);
		for(int i=0; i<neNames.length; i++) {
			neSet.add(neNames[i]);
		}
		return neSet;
	}
	
	/**
	 * Adds properties to testContext and returns nothing. Only types 0 to 5 and category 3 add
	 * anything, so other connections leave the context unchanged.
	 */
	public static void getConnectionTestContext(ITestContext testContext, IConnectionParams connParams) {
		switch(connParams.getConnectionType()) {
		case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
			testContext.setProperty("Socket Link Key", "non-SSL");
			break;
		case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
			testContext.setProperty("Socket Link Key", "SSL");
			break;
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO:
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
			testContext.setProperty("Connection Type", "TTY");
			break;
		default:
			break;
		}
		
		int connCat = getConnectionCategory(connParams);
		switch(connCat) {
		case IConnectionParams2.CONNECTION_CATEGORY_SCRIPTED:
			testContext.setProperty("Connection Category", "Scripted");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Return true if sending the "enter" key to the modem (the so-called wake-up sequence) is necessary in order
	 * to result in an AUX port response from a term server, or the remote device if using a directly 
	 * connected aux port.
	 * 
	 * @param connParams
	 * @return
	 */
	public static boolean isConsoleAuxBasedConnection(IConnectionParams connParams) {
		boolean wakeUpOnConnect = false;
		int connType = connParams.getConnectionType();
		if(connType == IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO ||
				connType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1  ||
				connType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2  ||
				connType == IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET  ||
				connType == IConnectionParams.CONNECTION_TYPE_SERIAL_PORT) {		
		wakeUpOnConnect = true;
		} else if(isScriptedConnection(connParams)) {
			HashMap props = ((IConnectionParams2)connParams).getProperties();
			if(props != null) {
				ILoginScriptParams scriptParams = (ILoginScriptParams)props.get("ScriptedLoginParams");
				if(scriptParams != null && scriptParams.sendWakeUpOnConnect()) {
					wakeUpOnConnect = true;	
				}
			}
		}
		
		return wakeUpOnConnect;
	}	
	
	/**
	 * Category 3 marks a scripted login. A plain IConnectionParams is never scripted.
	 */
	public static boolean isScriptedConnection(IConnectionParams connParams) {
		boolean cat = false; 
		
		if(connParams instanceof IConnectionParams2) {
			IConnectionParams2 ext = (IConnectionParams2)connParams;
			cat = ext.getConnectionCategory() == IConnectionParams2.CONNECTION_CATEGORY_SCRIPTED;
		}
		
		return cat;
	}
	
	/**
	 * Always returns six lines. Index 2 is an empty separator line.
	 */
	public static String[] getScriptedTelnetSSHAppMsg(String appName, boolean isTelnet) {
		String[] message = new String[6];
		
		String conTypeStr = " Telnet";
		if(!isTelnet) {
			String strSSHKludge = "n SSH";
			// Appended to "with a", so the message reads "with an SSH"
			conTypeStr = strSSHKludge;
		}
		message[0] = "You are attempting to use the " + appName + " application";
		message[1] = "with a" + conTypeStr + "-based Scripted Login connection.";
		message[2] = "";
		message[3] = "The " + appName + " application will attempt to connect to";
		if(!isTelnet) {
			message[4] = "the intermediate server but will only auto-connect";
			message[5] = "to the remote device after you login.";
		} else {
			message[4] = "the intermediate server but will not auto-connect";
			message[5] = "to the remote device.";
		}		
		
		return message;
	}
}
