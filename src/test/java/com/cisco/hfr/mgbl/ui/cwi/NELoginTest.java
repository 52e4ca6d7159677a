package com.cisco.hfr.mgbl.ui.cwi;

import static com.cisco.hfr.mgbl.ui.cwi.Gui.onEdt;
import static com.cisco.hfr.mgbl.ui.cwi.Gui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import com.cisco.hfr.cwi.installer.CWIDescriptor;
import com.cisco.hfr.cwi.installer.CacheUtilities;
import com.cisco.hfr.cwi.installer.Constants;
import com.cisco.hfr.cwi.installer.InstallerPanel;
import com.cisco.hfr.cwi.installer.InstallerUtil;
import com.cisco.hfr.cwi.installer.LocalCopyFileRetriever;
import com.cisco.hfr.cwi.installer.Preferences;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.util.BuildInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import router.RouterStandIn;

/**
 * Logging in as a user does: the desktop's start (NEInitializer.show on a
 * thread of its own, as DesktopMain runs it), the login dialog filled in (or a device of the login
 * tree picked) and Login pressed, the progress dialog, and the NE loaded from the NE jar of an
 * install. The install is made once, by the installer's own code (as InstallerApplet runs it on a
 * local copy), from the build's install folder into a home folder of the test's own. Needs a
 * display (Xvfb); lite mode needs cwi_desktop.jar, which holds the lite NE jars, on the class path;
 * XML over CORBA needs the ports 23 and 10001.
 */
public class NELoginTest {

	private static String sUserHome;
	private static File sHome;
	private static File sLoginFile;
	private static byte[] sSavedLoginFile;

	private RouterStandIn mRouter;

	private NEInitializer mInitializer;

	@BeforeClass
	public static void install() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		// the login tree's file stays where the desktop keeps it for the test run; it is restored after
		sLoginFile = LoginTreeModel.getLoginFile();
		sSavedLoginFile = sLoginFile.exists() ? Files.readAllBytes(sLoginFile.toPath()) : null;
		sUserHome = System.getProperty("user.home");
		sHome = Files.createTempDirectory("act-home").toFile();
		System.setProperty("user.home", sHome.getPath());
		String act = new File(sHome, "act").getPath();
		Preferences prefs = Preferences.getPreferenceInstance(InstallerUtil.getCWIPreferenceFileName());
		prefs.setProperty(Constants.PROP_CWI_PATH, "home", act);
		prefs.store();
		InstallerUtil.createCWIDirectoryStructure(act);
		LocalCopyFileRetriever copy = new LocalCopyFileRetriever(new File(System.getProperty("cwi.dir", "target/cwi")),
				new InstallerPanel());
		CacheUtilities.updateCache(copy, new CWIDescriptor(copy), act, null);
		BuildInfo.instance().setBuildStr("1.0.1.0.1.0");
	}

	@AfterClass
	public static void restore() throws Exception {
		if (sUserHome == null)
			return;
		System.setProperty("user.home", sUserHome);
		sLoginFile.delete();
		if (sSavedLoginFile != null)
			Files.write(sLoginFile.toPath(), sSavedLoginFile);
		InstallerUtil.deleteDirectory(sHome);
	}

	@Before
	public void startRouter() throws Exception {
		sLoginFile.delete();
		mRouter = new RouterStandIn(new File("stubs/router-data.xml"),
				new File(System.getProperty("cwi.dir", "target/cwi")));
	}

	@After
	public void stopAll() throws Exception {
		ObjectManager.instance().destroy();
		// the desktop frame is never shown (its dispose asks to exit)
		onEdt(() -> {
			for (Window window : Window.getWindows())
				if (!(window instanceof Desktop))
					window.dispose();
		});
		mRouter.stop();
	}

	@Test
	public void xmlOverTelnetTypedInTheDialog() throws Exception {
		mRouter.start(0, -1, -1, -1);
		String node = "127.0.0.1:" + mRouter.getTelnetPort();
		assertLoggedIn(node, "cwi_ne.jar", typed(ConnectionPanel.CONNECTION_XML_TTY_TELNET, node, "admin"));
	}

	@Test
	public void xmlOverSshV2TypedInTheDialog() throws Exception {
		mRouter.start(-1, 0, -1, -1);
		String node = "127.0.0.1:" + mRouter.getSshPort();
		assertLoggedIn(node, "cwi_ne.jar", typed(ConnectionPanel.CONNECTION_XML_TTY_SSHV2, node, "admin"));
	}

	@Test
	public void cliOverTelnetFromTheLoginTree() throws Exception {
		mRouter.start(0, -1, -1, -1);
		String node = "127.0.0.1:" + mRouter.getTelnetPort();
		saveDevice(node, ConnectionPanel.CONNECTION_CLI_TTY_TELNET, false);
		assertLoggedIn(node, "cwi_ne.jar", picked(node));
		assertNull(terminalOnTheLoginSession(node));
	}

	/** A terminal server reaches the router's console line, which is silent until the client's Return. */
	@Test
	public void terminalServerFromTheLoginTree() throws Exception {
		mRouter.startConsole(0);
		assertTerminalServerLogsIn(mRouter.getConsolePort(), ConnectionPanel.CONNECTION_TS_TELNET);
	}

	/** A terminal server's SSH line reaches the console line too, after the SSH login. */
	@Test
	public void terminalServerOverSshFromTheLoginTree() throws Exception {
		mRouter.startConsoleSsh(0);
		assertTerminalServerLogsIn(mRouter.getConsoleSshPort(), ConnectionPanel.CONNECTION_TS_SSHV2);
	}

	private void assertTerminalServerLogsIn(int port, String type) throws Exception {
		String node = "127.0.0.1:" + port;
		saveDevice(node, ConnectionPanel.CONNECTION_CAT_CONSOLEAUX, type, false, "");
		assertLoggedIn(node, "cwi_ne.jar", picked(node));
		assertNotNull(terminalOnTheLoginSession(node));
	}

	/** The serial port that the login dialog's driver lists is a line to the console. */
	@Test
	public void serialPortFromTheLoginTree() throws Exception {
		mRouter.startConsole(0);
		System.setProperty("serial.console", "127.0.0.1:" + mRouter.getConsolePort());
		saveDevice("/dev/ttyS0", ConnectionPanel.CONNECTION_CAT_CONSOLEAUX, ConnectionPanel.CONNECTION_SERIAL_PORT, false,
				"<SerialInformation><BaudRate>9600</BaudRate><DataBits>8</DataBits><FlowControl>None</FlowControl>"
						+ "<Parity>None</Parity><StopBits>1</StopBits></SerialInformation>");
		assertLoggedIn("/dev/ttyS0", "cwi_ne.jar", picked("/dev/ttyS0"));
	}

	/** @return the NE's Terminal application (16003), which only console connections offer */
	private static Object terminalOnTheLoginSession(String node) throws Exception {
		return ((INEModelManager) ObjectManager.instance().getModelManager(node)).getApplicationDescriptorByID((short) 16003);
	}

	@Test
	public void cliOverSshV2FromTheLoginTree() throws Exception {
		mRouter.start(-1, 0, -1, -1);
		String node = "127.0.0.1:" + mRouter.getSshPort();
		saveDevice(node, ConnectionPanel.CONNECTION_CLI_TTY_SSHV2, false);
		assertLoggedIn(node, "cwi_ne.jar", picked(node));
	}

	@Test
	public void liteModeFromTheLoginTree() throws Exception {
		mRouter.start(0, -1, -1, -1);
		String node = "127.0.0.1:" + mRouter.getTelnetPort();
		saveDevice(node, ConnectionPanel.CONNECTION_CLI_TTY_TELNET, true);
		assertLoggedIn(node, NEVersionLoader.DESKTOP_LITE_IOX_JAR, picked(node));
	}

	/**
	 * The client reaches the naming service at port 10001 of the node and its CLI at port 23; the
	 * NE's classes subscribe to the alarm channel.
	 */
	@Test
	public void xmlOverCorbaFromTheLoginTree() throws Exception {
		mRouter.start(23, -1, 10001, -1);
		saveDevice("127.0.0.1", ConnectionPanel.CONNECTION_XML_CORBA_NONSSL, false);
		assertLoggedIn("127.0.0.1", "cwi_ne.jar", picked("127.0.0.1"));
		assertNotNull(((INEModelManager) ObjectManager.instance().getModelManager("127.0.0.1")).getModelByName("EventPublisher"));
	}

	/** The login script answers the router's prompts with the scripted user name and password. */
	@Test
	public void scriptedLoginFromTheLoginTree() throws Exception {
		mRouter.start(0, -1, -1, -1);
		String node = "127.0.0.1:" + mRouter.getTelnetPort();
		saveDevice(node, ConnectionPanel.CONNECTION_CAT_SCRIPTED, ConnectionPanel.CONNECTION_XML_TTY_TELNET, false,
				"<ScriptInformation><UsesConsole>false</UsesConsole><PromptForPassword>false</PromptForPassword><UserSteps>"
						+ "<Step><WaitFor>Username:</WaitFor><Send><PredefinedAction>SEND_SCRIPTED_USERNAME</PredefinedAction>"
						+ "</Send></Step><Step><WaitFor>Password:</WaitFor><Send><PredefinedAction>SEND_SCRIPTED_PASSWORD"
						+ "</PredefinedAction></Send></Step>"
						+ "</UserSteps></ScriptInformation>");
		assertLoggedIn(node, "cwi_ne.jar", dialog -> {
			picked(node).run(dialog);
			findAll(dialog, JTextField.class, f -> !(f instanceof JPasswordField)).get(1).setText("admin");
			findAll(dialog, JPasswordField.class, f -> true).get(0).setText("not used");
			findAll(dialog, JPasswordField.class, f -> true).get(1).setText("admin");
		});
	}

	/**
	 * The dialog refuses, before any session, a node without a host, the same node twice, and a
	 * scripted login without description and script.
	 */
	@Test
	public void theDialogRefusesWhatItCannotLogInto() {
		assertEquals("Please specify at least one device.\n",
				LoginDialog.validateConnectionParams(new NEConnectionParams[] { params(3, 1, ":2323", "") }).toString());
		assertEquals("Multiple connections to same NE not allowed.\nYour selection contains the NE 'r1:23' more than once.\n",
				LoginDialog.validateConnectionParams(new NEConnectionParams[] { params(3, 1, "r1:23", ""),
						params(7, 1, "r1:23", "") }).toString());
		assertEquals("Device description is required for Scripted login.\nNo login script steps specified. Click\n"
				+ "on '...' button next to Node Name/Port fields\nto define login script.\n",
				LoginDialog.validateConnectionParams(new NEConnectionParams[] { params(3, 3, "r1:23", "") }).toString());
	}

	/**
	 * A saved device opened in the device dialog gives back its node, port and type; a node edited
	 * in the fields shown for its type is saved as typed.
	 */
	@Test
	public void theDeviceDialogKeepsTheNodeAndPort() throws Exception {
		onEdt(() -> {
			ConnectionPanel panel = new ConnectionPanel(false, null, null, true);
			panel.setConnectionParams(params(5, 1, "r1:2222", "lab"));
			NEConnectionParams params = panel.getConnectionParams();
			assertEquals("r1:2222 5 lab", params.getNetworkElementName() + " " + params.getConnectionType() + " "
					+ params.getDescription());
			JDialog dialog = new JDialog();
			ConnectionPanel telnet = new ConnectionPanel(false, null, null, true);
			dialog.add(telnet);
			telnet.setConnectionParams(params(3, 1, "r1:2312", "lab"));
			dialog.pack();
			dialog.setVisible(true);
			find(dialog, JTextField.class, f -> "Device Port".equals(f.getToolTipText())).setText("2313");
			assertEquals("r1:2313", telnet.getConnectionParams().getNetworkElementName());
		});
	}

	private static NEConnectionParams params(int type, int category, String node, String description) {
		return LoginDialog.createConnectionParams(type, category, node, "admin", "admin", null, null, new HashMap(), false,
				false, null, description);
	}

	/** A wrong password, then a closed port, each end in the failed log; Back To Login. */
	@Test
	public void failedLoginsShowTheirStepLogAndGoBackToLogin() throws Exception {
		mRouter.start(0, -1, -1, -1);
		FutureTask<Boolean> shown = startDesktop();
		String node = "127.0.0.1:" + mRouter.getTelnetPort();
		pressLogin(typed(ConnectionPanel.CONNECTION_XML_TTY_TELNET, node, "wrong"));
		assertEquals("ACT Initialization failed on " + node + "\n"
				+ "Session Initialization. Please wait...Failed\n Wrong UserName/Password combination.\n"
				+ "Login with correct UserName and Password.\n\n ACT Initialization failed with Errors\n",
				failedLog(node));

		mRouter.stop();
		pressLogin(typed(ConnectionPanel.CONNECTION_XML_TTY_TELNET, node, "admin"));
		assertTrue(failedLog(node).contains("Unable to establish Telnet/SSH session."));
		waitFor(() -> window(w -> w instanceof LoginDialog) != null);
		onEdt(() -> {
			Window dialog = window(w -> w instanceof LoginDialog);
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		});
		assertFalse(shown.get(10, TimeUnit.SECONDS));
	}

	/** Logs in with the dialog filled in by the given step; checks the NE and its NE jar. */
	private void assertLoggedIn(String node, String neJar, Step fillIn) throws Exception {
		FutureTask<Boolean> shown = startDesktop();
		pressLogin(fillIn);
		waitFor(() -> {
			Window progress = window(w -> w instanceof ProgressDialog);
			AbstractButton proceed = find(progress, AbstractButton.class,
					b -> b.getText().equals("Continue To Desktop") && b.isEnabled());
			if (proceed != null)
				proceed.doClick();
			return shown.isDone()
					|| find(progress, AbstractButton.class, b -> b.getText().equals("Details...") && b.isEnabled()) != null;
		});
		if (!shown.isDone())
			fail(failedLog(node));
		assertTrue(shown.get());
		assertTrue(mInitializer.getDesktop().isInited());
		assertEquals(Arrays.asList(node), Arrays.asList(ObjectManager.instance().getLoadedNENames()));
		URLClassLoader loader = (URLClassLoader) ObjectManager.instance().getModelManager(node).getClass().getClassLoader();
		File jar = new File(loader.getURLs()[0].toURI());
		assertTrue(jar.getPath(), jar.getPath().startsWith(sHome.getCanonicalPath()) && jar.getName().equals(neJar));
	}

	private FutureTask<Boolean> startDesktop() {
		mInitializer = new NEInitializer(null, true);
		FutureTask<Boolean> shown = new FutureTask<Boolean>(() -> mInitializer.show());
		new Thread(shown, "desktop").start();
		return shown;
	}

	/** Waits for the login dialog, fills it in and presses Login. */
	private void pressLogin(Step fillIn) throws Exception {
		waitFor(() -> window(w -> w instanceof LoginDialog) != null);
		onEdt(() -> {
			Window dialog = window(w -> w instanceof LoginDialog);
			find(dialog, JTextField.class, f -> !(f instanceof JPasswordField)).setText("admin");
			fillIn.run(dialog);
			find(dialog, AbstractButton.class, b -> b.getText().trim().equals("Login")).doClick();
		});
	}

	/**
	 * Waits for the failed login, opens its log with Details..., closes the log and presses Back
	 * To Login; returns the log's message and steps.
	 */
	private String failedLog(String node) throws Exception {
		Predicate<AbstractButton> details = b -> b.getText().equals("Details...") && b.isEnabled();
		waitFor(() -> find(window(w -> w instanceof ProgressDialog), AbstractButton.class, details) != null);
		SwingUtilities.invokeLater(() -> find(window(w -> w instanceof ProgressDialog), AbstractButton.class,
				details).doClick());
		waitFor(() -> window(w -> w instanceof FailedLogAndOptionsDialog) != null);
		String[] text = new String[1];
		onEdt(() -> {
			JDialog log = (JDialog) window(w -> w instanceof FailedLogAndOptionsDialog);
			assertEquals("Failed Log : " + node, log.getTitle());
			text[0] = find(log, JOptionPane.class, p -> true).getMessage() + find(log, JTextPane.class, p -> true).getText();
			find(log, AbstractButton.class, b -> b.getText().equals("Close")).doClick();
		});
		waitFor(() -> window(w -> w instanceof FailedLogAndOptionsDialog) == null);
		onEdt(() -> find(window(w -> w instanceof ProgressDialog), AbstractButton.class,
				b -> b.getText().equals("Back To Login")).doClick());
		return text[0];
	}

	/**
	 * The user picks the connection type, types the node into the field shown for it (host and
	 * port apart where the type shows a port field) and the password.
	 */
	private static Step typed(String type, String node, String password) {
		return dialog -> {
			find(dialog, JComboBox.class, c -> ((DefaultComboBoxModel) c.getModel()).getIndexOf(type) >= 0)
					.setSelectedItem(type);
			JTextField port = find(dialog, JTextField.class, f -> "Device Port".equals(f.getToolTipText()));
			if (port == null) {
				find(find(dialog, ConnectionPanel.class, p -> true), JTextField.class, f -> true).setText(node);
			} else {
				find(dialog, JTextField.class, f -> "Device Name/IP Address".equals(f.getToolTipText()))
						.setText(node.substring(0, node.indexOf(':')));
				port.setText(node.substring(node.indexOf(':') + 1));
			}
			find(dialog, JPasswordField.class, f -> true).setText(password);
		};
	}

	/** The user selects the saved device in the login tree and types the password. */
	private static Step picked(String node) {
		return dialog -> {
			JTree tree = find(dialog, JTree.class, t -> true);
			TreeNode root = (TreeNode) tree.getModel().getRoot();
			for (int i = 0; i < root.getChildCount(); i++)
				if (root.getChildAt(i).toString().equals(node))
					tree.setSelectionPath(new TreePath(new Object[] { root, root.getChildAt(i) }));
			find(dialog, JPasswordField.class, f -> true).setText("admin");
		};
	}

	/** Saves a device in the login tree's file, as the tree writes it (no description for IP devices). */
	private static void saveDevice(String node, String type, boolean lite) throws Exception {
		saveDevice(node, ConnectionPanel.CONNECTION_CAT_IP, type, lite, "");
	}

	private static void saveDevice(String node, String category, String type, boolean lite, String script) throws Exception {
		sLoginFile.getParentFile().mkdirs();
		Files.write(sLoginFile.toPath(), ("<LoginInformation><Device><Name>" + node + "</Name>"
				+ (script.isEmpty() ? "" : "<Description>" + type.replaceAll("[()]", "") + "</Description>") + "<ConnectionType>" + type
				+ "</ConnectionType><ConnectionCategory>" + category
				+ "</ConnectionCategory><ShowAdmin>No</ShowAdmin><LiteMode>" + (lite ? "Yes" : "No") + "</LiteMode>" + script
				+ "</Device></LoginInformation>").getBytes("UTF-8"));
	}

	/** @return the first showing window that matches, or null */
	private static Window window(Predicate<Window> test) {
		for (Window window : Window.getWindows())
			if (window.isShowing() && test.test(window))
				return window;
		return null;
	}

	/** @return the first showing component of the type under the container that matches, or null */
	private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
		List<T> found = findAll(container, type, test);
		return found.isEmpty() ? null : found.get(0);
	}

	/** @return the showing components of the type under the container that match, in their order */
	private static <T extends Component> List<T> findAll(Container container, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<T>();
		for (Component c : container == null ? new Component[0] : container.getComponents()) {
			if (c.isShowing() && type.isInstance(c) && test.test(type.cast(c)))
				found.add(type.cast(c));
			else if (c.isShowing() && c instanceof Container)
				found.addAll(findAll((Container) c, type, test));
		}
		return found;
	}

	interface Step {
		void run(Window dialog) throws Exception;
	}
}
