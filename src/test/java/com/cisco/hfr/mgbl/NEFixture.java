package com.cisco.hfr.mgbl;

import com.cisco.hfr.cwi.installer.NEVersion;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ICachedModel;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.ui.cwi.Desktop;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.FrameworkUtils;

import java.io.File;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import router.RouterStandIn;

/**
 * Test support: a router stand-in on free loopback ports, and a logged-in NE on it, reached as
 * NELoginImpl's steps 0 to 4 reach it (CLI session, ObjectManager.initializeNetworkElement, the
 * user's tasks, inventory). The NE classes come from the test class path (no NE jar is given, so
 * ObjectManager falls back to the application's class loader).
 */
public class NEFixture {

	public final RouterStandIn router;

	/** Starts a stand-in on the shipped data file (telnet, SSH and HTTP on free ports, no CORBA). */
	public NEFixture() throws Exception {
		this(new File("stubs/router-data.xml"), 0, 0, -1, 0);
	}

	/** Starts a stand-in on the given data file and ports (0 = a free port, -1 = off). */
	public NEFixture(File data, int telnet, int ssh, int corba, int http) throws Exception {
		router = new RouterStandIn(data, new File(System.getProperty("cwi.dir", "target/cwi")));
		router.start(telnet, ssh, corba, http);
	}

	/** @return the NE name as typed in the login dialog: host:port of the stand-in's CLI for the type */
	public String neName(int connectionType) {
		boolean ssh = connectionType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2
				|| connectionType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2;
		return "127.0.0.1:" + (ssh ? router.getSshPort() : router.getTelnetPort());
	}

	/** @return the connection parameters of the login dialog for admin/admin (category IP) */
	public NEConnectionParams params(String neName, int connectionType, boolean lite) {
		return new NEConnectionParams(connectionType, IConnectionParams2.CONNECTION_CATEGORY_IP, neName, "admin", "admin", null,
				null, new HashMap(), lite, false, null, null);
	}

	/** Logs in as NELoginImpl's steps 0 to 4 do and returns the NE's model manager. */
	public static INEModelManager login(NEConnectionParams params) throws Exception {
		INEModelManager manager = (INEModelManager) ObjectManager.instance().initializeNetworkElement(params, null,
				new NEVersion("asr9k", "1.0"), FrameworkUtils.getCliSession(params));
		manager.getUserAuthorizationManager();
		((ICachedModel) manager.getModelByName("EntityTableModel")).initialize();
		return manager;
	}

	/**
	 * Sets up the desktop for the logged-in NE as the main class and login step 5 do, on the event
	 * thread: its view of the NE opens on the first tab. Needs a display; the desktop frame is not
	 * shown (and not to be disposed: its dispose asks to exit).
	 */
	public static Desktop desktop(final NEConnectionParams params) throws Exception {
		BuildInfo.instance().setBuildStr("1.0.1.0.1.0");
		final Desktop[] desktop = new Desktop[1];
		SwingUtilities.invokeAndWait(() -> {
			desktop[0] = new Desktop();
			desktop[0].initialize(params);
			UIManager.instance().registerDesktopForNE("", desktop[0]);
			try {
				desktop[0].addNE(params.getNetworkElementName(), false, null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return desktop[0];
	}

	/** Logs out of the NE and stops the stand-in. */
	public void stop(NEConnectionParams params) {
		try {
			ObjectManager.instance().removeNetworkElement(params.getNetworkElementName());
		} catch (Exception e) {
			// the NE was not logged in
		}
		router.stop();
	}
}
