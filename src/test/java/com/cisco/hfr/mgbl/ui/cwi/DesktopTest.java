package com.cisco.hfr.mgbl.ui.cwi;

import static com.cisco.hfr.mgbl.ui.cwi.Gui.button;
import static com.cisco.hfr.mgbl.ui.cwi.Gui.dialog;
import static com.cisco.hfr.mgbl.ui.cwi.Gui.find;
import static com.cisco.hfr.mgbl.ui.cwi.Gui.onEdt;
import static com.cisco.hfr.mgbl.ui.cwi.Gui.waitFor;
import static com.cisco.hfr.mgbl.ui.cwi.Gui.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.cisco.hfr.cwi.installer.CWIDescriptor;
import com.cisco.hfr.cwi.installer.CacheUtilities;
import com.cisco.hfr.cwi.installer.Constants;
import com.cisco.hfr.cwi.installer.InstallerPanel;
import com.cisco.hfr.cwi.installer.InstallerUtil;
import com.cisco.hfr.cwi.installer.LocalCopyFileRetriever;
import com.cisco.hfr.cwi.installer.NEVersion;
import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.alarm.ui.cwi.DashBoard;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ICachedModel;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.rackview.ui.CardOverlayPanel;
import com.cisco.hfr.mgbl.rackview.ui.RackViewCard;
import com.cisco.hfr.mgbl.ui.AlertPopup;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.UFrame;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.Preferences;
import com.cisco.hfr.mgbl.util.PreferencesFile;
import com.jidesoft.combobox.CheckBoxListComboBox;
import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.CheckBoxList;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The desktop frame with a network element logged in as NELoginImpl's steps do it (steps 0 to 4
 * through NEFixture, then step 5: Desktop.initialize, registration and addNE), in an install of
 * the test's own, with its own preferences file; the menu commands go through the desktop's
 * AppActionListener as the menu items send them. Needs a display (Xvfb).
 */
public class DesktopTest {

	private static String sUserHome;
	private static File sHome;
	private static PreferencesFile sPreferences;
	private static NEFixture sFixture;
	private static NEConnectionParams sParams;
	private static String sNE;

	private final List<Desktop> mDesktops = new ArrayList<Desktop>();
	private NEFixture mFixture2;
	private NEConnectionParams mParams2;

	@BeforeClass
	public static void loginFirstNE() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		sUserHome = System.getProperty("user.home");
		sHome = Files.createTempDirectory("act-home").toFile();
		System.setProperty("user.home", sHome.getPath());
		String act = new File(sHome, "act").getPath();
		com.cisco.hfr.cwi.installer.Preferences prefs = com.cisco.hfr.cwi.installer.Preferences
				.getPreferenceInstance(InstallerUtil.getCWIPreferenceFileName());
		prefs.setProperty(Constants.PROP_CWI_PATH, "home", act);
		prefs.store();
		InstallerUtil.createCWIDirectoryStructure(act);
		LocalCopyFileRetriever copy = new LocalCopyFileRetriever(new File(System.getProperty("cwi.dir", "target/cwi")),
				new InstallerPanel());
		CacheUtilities.updateCache(copy, new CWIDescriptor(copy), act, null);
		BuildInfo.instance().setBuildStr("1.0.1.0.1.0");
		// the desktop's preferences share the file with the installer's
		sPreferences = new PreferencesFile(new File(sHome, ".actrc"));

		sFixture = new NEFixture();
		sParams = sFixture.params(sFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
				IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		NEFixture.login(sParams);
		sNE = sParams.getNetworkElementName();
	}

	@AfterClass
	public static void logout() throws Exception {
		if (sHome == null)
			return;
		sFixture.stop(sParams);
		SessionTimer.instance().stopTimer();
		sPreferences.restore();
		System.setProperty("user.home", sUserHome);
		InstallerUtil.deleteDirectory(sHome);
	}

	@After
	public void closeAll() throws Throwable {
		if (mFixture2 != null)
			mFixture2.stop(mParams2);
		onEdt(() -> {
			for (Window window : Window.getWindows())
				if (!(window instanceof Desktop))
					window.dispose();
		});
		UFrame.setMainFrame(null);
		for (Desktop desktop : mDesktops)
			close(desktop);
	}

	/** A second NE joins the NE selector; picking it shows its shelf and dashboard. */
	@Test
	public void secondNeJoinsTheSelectorAndShowsWhenPicked() throws Exception {
		Desktop desktop = newDesktop();
		String ne2 = loginSecond(desktop, IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET);
		JComboBox selector = selector(desktop);
		waitFor(() -> items(selector).equals(Arrays.asList(sNE, ne2)));
		assertEquals("ASR9K Craft Tool (ACT) - " + sNE, desktop.getTitle());

		onEdt(() -> selector.setSelectedItem(ne2));
		assertEquals(ne2, ((ViewController) desktop.getViewController()).getCurrentDisplayNE());
		assertEquals("ASR9K Craft Tool (ACT) - " + ne2, desktop.getTitle());
		onEdt(() -> assertEquals("standin2", value(find(desktop, JTable.class, t -> true), "Hostname")));
	}

	/** The Multi-NE View's Filter link shows the selector's filter row. */
	@Test
	public void multiNeFilterLinkShowsTheFilterRow() throws Exception {
		MultiNeSelectorPane pane = multiNeSelector(newDesktop());
		onEdt(() -> {
			button(pane, "Filter").doClick();
			assertNotNull(find(pane, QuickListFilterField.class, f -> true));
		});
	}

	/** The Multi-NE View's selector offers the loaded NEs and nothing else. */
	@Test
	public void multiNeSelectorOffersTheLoadedNes() throws Exception {
		MultiNeSelectorPane pane = multiNeSelector(newDesktop());
		onEdt(() -> {
			find(pane, BasicArrowButton.class, b -> b.getParent() instanceof CheckBoxListComboBox).doClick();
			ListModel offered = find(null, CheckBoxList.class, l -> true).getModel();
			List<Object> names = new ArrayList<Object>();
			for (int i = 0; i < offered.getSize(); i++)
				names.add(offered.getElementAt(i));
			assertEquals(Arrays.asList(ObjectManager.instance().getLoadedNENames()), names);
		});
	}

	/** Shows the NE Explorer's Multi-NE View and returns its NE selector. */
	private static MultiNeSelectorPane multiNeSelector(Desktop desktop) throws Exception {
		MultiNeSelectorPane[] pane = new MultiNeSelectorPane[1];
		onEdt(() -> {
			JTabbedPane tabs = find(desktop, JTabbedPane.class, t -> t.indexOfTab("Multi-NE View") >= 0);
			tabs.setSelectedIndex(tabs.indexOfTab("Multi-NE View"));
			pane[0] = find(desktop, MultiNeSelectorPane.class, p -> true);
		});
		return pane[0];
	}

	/** When the shown NE's connection goes down, an alert pops up. */
	@Test
	public void lostConnectionOfTheShownNePopsAnAlert() throws Exception {
		Desktop desktop = newDesktop();
		String ne2 = loginSecond(desktop, IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2);
		JComboBox selector = selector(desktop);
		waitFor(() -> items(selector).contains(ne2));
		onEdt(() -> selector.setSelectedItem(ne2));

		mFixture2.router.stop();
		// the check that the desktop's model monitor runs on each NE
		INEModelManager manager = (INEModelManager) ObjectManager.instance().getModelManager(ne2);
		// the stand-in's open SSH session ends a moment after it stops
		for (int i = 0; i < 50 && manager.validateConnectivity(); i++)
			Thread.sleep(100);
		assertFalse(manager.validateConnectivity());
		waitFor(() -> find(null, AlertPopup.class, p -> true) != null);
		onEdt(() -> assertTrue(find(find(null, AlertPopup.class, p -> true), JLabel.class,
				l -> l.getText() != null && l.getText().contains("ACT has lost connectivity to")).getText()
				.contains("(" + ne2 + ")")));
	}

	/** File > Logout... offers the NEs not shown, and logs out of the one picked. */
	@Test
	public void logoutOffersTheNesNotShownAndRemovesThePickedOne() throws Exception {
		Desktop desktop = newDesktop();
		String ne2 = loginSecond(desktop, IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET);
		JComboBox selector = selector(desktop);
		waitFor(() -> items(selector).contains(ne2));

		SwingUtilities.invokeLater(() -> command(desktop, "Logout..."));
		waitFor(() -> dialog("Logout") != null);
		onEdt(() -> {
			assertEquals(Arrays.asList(ne2), items(find(dialog("Logout"), JComboBox.class, c -> true)));
			button(dialog("Logout"), "OK").doClick();
		});
		waitFor(() -> dialog("Logout") != null && button(dialog("Logout"), "Yes") != null);
		onEdt(() -> button(dialog("Logout"), "Yes").doClick());
		waitFor(() -> items(selector).equals(Arrays.asList(sNE)));
		assertEquals(Arrays.asList(sNE), Arrays.asList(ObjectManager.instance().getLoadedNENames()));
		mFixture2.router.stop();
		mFixture2 = null;
	}

	/**
	 * File > Lock ACT, and the session timer when the desktop was idle, lock the desktop until
	 * the NE user's password is typed.
	 */
	@Test
	public void lockOpensOnlyWithThePassword() throws Exception {
		Desktop desktop = newDesktop();
		SwingUtilities.invokeLater(() -> command(desktop, "Lock ACT"));
		unlock();
		// what the idle timer does when it fires
		SwingUtilities.invokeLater(() -> SessionTimer.instance().actionPerformed(null));
		unlock();
	}

	/** Waits for the lock, which shows the NE and its user; a wrong password keeps it locked. */
	private static void unlock() throws Exception {
		waitFor(() -> window(w -> w instanceof DesktopLockDialog && w.isShowing()) != null);
		Window lock = window(w -> w instanceof DesktopLockDialog && w.isShowing());
		onEdt(() -> {
			assertNotNull(find(lock, JTextField.class, f -> f.getText().equals("admin")));
			assertNotNull(find(lock, JTextField.class, f -> f.getText().equals(sNE)));
			find(lock, JPasswordField.class, f -> true).setText("operator");
			button(lock, "Unlock").doClick();
		});
		onEdt(() -> {
			assertTrue(lock.isShowing());
			find(lock, JPasswordField.class, f -> true).setText("admin");
			button(lock, "Unlock").doClick();
		});
		waitFor(() -> !lock.isShowing());
	}

	/**
	 * The window's size and the View menu's tool bar and status bar choices are saved
	 * on exit, and the next start shows them so.
	 */
	@Test
	public void exitSavesTheWindowAndBarsForTheNextStart() throws Exception {
		Desktop desktop = newDesktop();
		command(desktop, "Show Tool Bar");
		command(desktop, "Show Status Bar");
		onEdt(() -> desktop.setBounds(40, 30, 900, 640));
		// what Exit does before the program ends, after the user confirms
		Method save = Desktop.class.getDeclaredMethod("savePreferences");
		save.setAccessible(true);
		save.invoke(desktop);

		Desktop next = newDesktop();
		assertEquals(new Dimension(900, 640), next.getSize());
		assertEquals(new Point(40, 30), next.getLocation());
		assertFalse(((ToolBar) next.getDesktopToolBar()).isVisible());
		assertFalse(((StatusBar) next.getStatusBar()).isVisible());
		assertFalse(((JCheckBoxMenuItem) ((MenuBar) next.getDesktopMenuBar()).getMenuItemForAction("Show Tool Bar"))
				.isSelected());
	}

	/**
	 * The Tools menu and the element tool bar launch the applications by ID; the Window
	 * menu lists the open windows and Close All closes them.
	 */
	@Test
	public void toolsLaunchWindowsThatTheWindowMenuListsAndCloses() throws Exception {
		Desktop desktop = newDesktop();
		MenuBar menu = (MenuBar) desktop.getDesktopMenuBar();
		onEdt(() -> {
			List<String> tools = new ArrayList<String>();
			for (Component item : menu.getToolsMenu().getMenuComponents())
				tools.add(((JMenuItem) item).getText());
			assertEquals(Arrays.asList("Telnet", "SSHv1", "SSHv2", "Config Editor", "Replace Config", "Troubleshooter",
					"Service Console"), tools);
			find(desktop, AbstractButton.class, b -> "16001".equals(b.getName())).doClick();
			((JMenuItem) menu.getToolsMenu().getMenuComponent(tools.indexOf("Service Console"))).doClick();
		});
		waitFor(() -> titles(desktop).equals(Arrays.asList("Service Console- " + sNE, "Telnet Plus- " + sNE)));

		JMenu windows = menu.getWindowsMenu();
		onEdt(() -> {
			windows.setSelected(true);
			List<String> items = new ArrayList<String>();
			for (Component item : windows.getMenuComponents())
				if (item instanceof JMenuItem)
					items.add(((JMenuItem) item).getText());
			assertEquals(4, items.size());
			assertEquals("Close All", items.get(0));
			assertEquals("Windows...", items.get(3));
			menu.getMenuItemForAction("Close All").doClick();
		});
		assertNull(desktop.getWindowManager().getOpenWindows());
		waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && !(w instanceof Desktop)));
	}

	/** Help > About ACT... lists the installed components and the system properties. */
	@Test
	public void aboutListsComponentVersionsAndSystemProperties() throws Exception {
		Desktop desktop = newDesktop();
		SwingUtilities.invokeLater(() -> command(desktop, "About ACT..."));
		waitFor(() -> dialog("About ASR9K Craft Tool") != null);
		onEdt(() -> {
			JDialog about = dialog("About ASR9K Craft Tool");
			assertEquals("1.0", value(find(about, JTable.class, t -> true), "cwi_desktop.jar"));
			find(about, JTabbedPane.class, t -> true).setSelectedIndex(1);
			assertEquals(System.getProperty("java.version"), value(find(about, JTable.class, t -> true), "java.version"));
			button(about, "Close").doClick();
		});
	}

	/**
	 * Refresh on the active window (the All Alarms tab) runs the window's refresh in the
	 * background: the alarm the router raised since shows. It runs first (JUnit orders by name
	 * hash): the NE's tabs report the active window to the first desktop that showed them.
	 */
	@Test
	public void refreshReloadsTheActiveWindow() throws Exception {
		Desktop desktop = newDesktop();
		showTab(desktop, "All Alarms", null);
		waitFor(() -> find(desktop, JLabel.class, l -> "3  alarm table entries".equals(l.getText())) != null);
		IDesktopWindowController alarms = desktop.getActiveWindow();
		assertEquals("All Alarms", alarms.getApplicationDescriptor().getDisplayName());

		Element table = (Element) sFixture.router.getData().getSpace("Operational").getElementsByTagName("AlarmTable").item(0);
		Node alarm = table.getElementsByTagName("Alarm").item(0).cloneNode(true);
		((Element) alarm).getElementsByTagName("EventID").item(0).setTextContent("9");
		table.appendChild(alarm);
		try {
			onEdt(() -> command(desktop, "Refresh"));
			waitFor(() -> find(desktop, JLabel.class, l -> "4  alarm table entries".equals(l.getText())) != null);
			waitFor(() -> !desktop.getGlassPane().isVisible());
		} finally {
			table.removeChild(alarm);
		}
	}

	/** File > Resync with NE... logs in again: the NE's windows close, its view is built anew. */
	@Test
	public void resyncLogsInAgainAndBuildsTheNeAnew() throws Exception {
		Desktop desktop = newDesktop();
		JTable[] info = new JTable[1];
		onEdt(() -> {
			info[0] = find(desktop, JTable.class, t -> true);
			find(desktop, AbstractButton.class, b -> "16001".equals(b.getName())).doClick();
		});
		waitFor(() -> desktop.getWindowManager().getOpenWindows() != null);
		SwingUtilities.invokeLater(() -> command(desktop, "Resync with NE..."));
		waitFor(() -> dialog("Resync with NE") != null);
		onEdt(() -> button(dialog("Resync with NE"), "Yes").doClick());
		waitFor(() -> find(desktop, JTable.class, t -> t != info[0]) != null);
		assertNull(desktop.getWindowManager().getOpenWindows());
		assertEquals(Arrays.asList(sNE), items(selector(desktop)));
		// The resync loaded the NE from the install's NE jar: the other tests name the NE's classes of the class path.
		ObjectManager.instance().removeNetworkElement(sNE);
		NEFixture.login(sParams);
	}

	/** View > Show DashBoard opens the alarm counts by severity, Emergency too, and checks the item. */
	@Test
	public void dashBoardShowsTheAlarmCounts() throws Exception {
		Desktop desktop = newDesktop();
		Element table = (Element) sFixture.router.getData().getSpace("Operational").getElementsByTagName("AlarmTable").item(0);
		Element alarm = (Element) table.getElementsByTagName("Alarm").item(0).cloneNode(true);
		alarm.getElementsByTagName("EventID").item(0).setTextContent("9");
		alarm.getElementsByTagName("Severity").item(0).setTextContent("Emergency");
		table.appendChild(alarm);
		try {
			onEdt(() -> command(desktop, "Show DashBoard"));
		} finally {
			table.removeChild(alarm);
		}
		onEdt(() -> {
			assertTrue(((MenuBar) desktop.getDesktopMenuBar()).getDashBoardMenuItem().isSelected());
			assertEquals("1", find(DashBoard.instance(), JLabel.class, l -> l.getToolTipText().contains("Critical")).getText());
			assertEquals("1", find(DashBoard.instance(), JLabel.class, l -> l.getToolTipText().contains("Emergency")).getText());
		});
	}

	/** File > Open Telnet Connection... runs the program of the Desktop Preferences in an xterm. */
	@Test
	public void openTelnetConnectionRunsThePreferredProgram() throws Exception {
		Desktop desktop = newDesktop();
		File ran = new File(sHome, "telnet-ran");
		Preferences.instance().setProperty("cwi.telnet", "program", "touch");
		Preferences.instance().setProperty("cwi.telnet", "params", ran.getPath());
		onEdt(() -> command(desktop, "Open Telnet Connection..."));
		waitFor(() -> ran.exists());
	}

	/**
	 * Help > Help Desktop unpacks the help on first use and opens the desktop's page in
	 * the browser; the tests' BROWSER (see the pom) names none, which it says.
	 */
	@Test
	public void helpUnpacksOnFirstUseAndOpensTheDesktopPage() throws Exception {
		Desktop desktop = newDesktop();
		SwingUtilities.invokeLater(() -> command(desktop, "Help Desktop"));
		waitFor(() -> dialog("Help") != null);
		onEdt(() -> button(dialog("Help"), "Yes").doClick());
		waitFor(() -> dialog("Online Help Installer") != null && button(dialog("Online Help Installer"), "Close").isEnabled());
		onEdt(() -> button(dialog("Online Help Installer"), "Close").doClick());
		waitFor(() -> dialog("Web Browser") != null);
		// the page made from the help's index.html, which frames the desktop's page
		String page = BuildInfo.instance().getCompatibilityPath() + "/help/desktop/desktop_idx.html";
		onEdt(() -> assertNotNull(find(dialog("Web Browser"), JTextArea.class, t -> t.getText().contains(page + "."))));
	}

	/** The Interfaces tab lists the interfaces of the data; Refresh shows a change of it. */
	@Test
	public void interfacesTabShowsTheInterfacesOfTheData() throws Exception {
		JTable table = showTab(newDesktop(), "Interfaces", "4 record entries");
		onEdt(() -> assertEquals("ADMINDOWN", value(table, "GigabitEthernet0/0/0/1")));
		// the third interface of the data
		Element state = (Element) ((Element) sFixture.router.getData().getSpace("Operational")
				.getElementsByTagName("InterfaceProperties").item(0)).getElementsByTagName("State").item(2);
		refreshShows(table, state, "IM_STATE_UP",
				() -> "3 / 0".equals(cell(table, "Location Admin Up / Down", "GigabitEthernet0/0/0/1", "UP")));
	}

	/** Maintenance > Licenses lists the NE's features through its element browser (2000). */
	@Test
	public void licensesTabShowsTheFeaturesOfTheNE() throws Exception {
		Desktop desktop = newDesktop();
		showTab(desktop, "Maintenance", null);
		showTab(desktop, "Licenses", null);
		waitFor(() -> find(desktop, JTable.class, t -> t.getColumnCount() > 2 && cell(t, "Feature", "A9K-ADV-VIDEO-LIC") != null) != null);
	}

	/** The Monitoring tab's Card Sensors show the sensors of the data; Refresh shows a change. */
	@Test
	public void cardSensorsTabShowsTheSensorsOfTheData() throws Exception {
		Desktop desktop = newDesktop();
		showTab(desktop, "Monitoring", null);
		JTable table = showTab(desktop, "Card Sensors", "20 record entries");
		onEdt(() -> assertEquals("12.05V", cell(table, "Value", "PM0", "host__Vout", "Voltage")));
		// the inlet temperature of PM0, 34.0\u00b0C
		Element value = (Element) sFixture.router.getData().getSpace("AdminOperational").getElementsByTagName("ValueBrief").item(10);
		refreshShows(table, value, "612", () -> "61.2\u00b0C".equals(cell(table, "Value", "PM0", "host__Inlet0")));
	}

	/** One alarm with a correlation ID opens its records (102); its menu shows its text. */
	@Test
	public void alarmShowsItsCorrelationRecordsAndInformation() throws Exception {
		Desktop desktop = newDesktop();
		showTab(desktop, "All Alarms", null);
		waitFor(() -> find(desktop, JTable.class, t -> t.getColumnCount() == 10 && t.getRowCount() >= 3) != null);
		onEdt(() -> {
			JTable table = find(desktop, JTable.class, t -> t.getColumnCount() == 10);
			AbstractButton records = find(desktop, AbstractButton.class, b -> "Correlation Records".equals(b.getToolTipText()));
			int two = 0;
			for (int row = 0; row < table.getRowCount(); row++) {
				table.setRowSelectionInterval(row, row);
				// alarm 3 has no correlation ID
				assertEquals(!table.getValueAt(row, 3).equals(3L), records.isEnabled());
				two = table.getValueAt(row, 3).equals(2L) ? row : two;
			}
			table.selectAll();
			assertFalse(records.isEnabled());
			table.setRowSelectionInterval(two, two);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3));
			find(null, JMenuItem.class, i -> "Show Alarm Info".equals(i.getText())).doClick();
			assertNotNull(find(dialog("Alarm ID - 2"), JTextArea.class, a -> a.getText().endsWith("changed state to Down")));
			records.doClick();
		});
		waitFor(() -> find(null, JLabel.class, l -> "2 Correlation Records".equals(l.getText())) != null);
	}

	/** Capture Logs is the Troubleshooting tab's fourth sub-tab. */
	@Test
	public void captureLogsIsTheFourthTroubleshootingTab() throws Exception {
		Desktop desktop = newDesktop();
		showTab(desktop, "Troubleshooting", null);
		onEdt(() -> assertEquals(3, find(desktop, JTabbedPane.class, t -> t.getTabCount() == 4).indexOfTab("Capture Logs")));
	}

	/** The widget frame opens the bridge-domain lookup (its circuits) and the XConnect one. */
	@Test
	public void widgetButtonsOpenTheLookups() throws Exception {
		Desktop desktop = newDesktop();
		onEdt(() -> find(desktop, AbstractButton.class, b -> "Look up a Bridge domain".equals(b.getToolTipText())).doClick());
		waitFor(() -> find(null, JTree.class, t -> t.getRowCount() == 2
				&& t.getPathForRow(1).getLastPathComponent().toString().equals("GigabitEthernet0/0/0/1")) != null);
		onEdt(() -> find(desktop, AbstractButton.class, b -> "Look up a XConnect".equals(b.getToolTipText())).doClick());
		assertNotNull(window(w -> w.isShowing() && "XConnect Lookup".equals(((Frame) w).getTitle())));
	}

	/** Closing the bridge-domain lookup releases its window, and the desktop stays open. */
	@Test
	public void closingTheBridgeLookupReleasesItAndKeepsTheDesktop() throws Exception {
		Desktop desktop = newDesktop();
		onEdt(() -> find(desktop, AbstractButton.class, b -> "Look up a Bridge domain".equals(b.getToolTipText())).doClick());
		Window lookup = window(w -> w instanceof Frame && w.isShowing() && "Bridge Domain Lookup".equals(((Frame) w).getTitle()));
		onEdt(() -> lookup.dispatchEvent(new WindowEvent(lookup, WindowEvent.WINDOW_CLOSING)));
		waitFor(() -> !lookup.isDisplayable());
		onEdt(() -> assertTrue(desktop.isShowing()));
	}

	/** The NE refuses a card's Set Character Display; the error shows over the desktop. */
	@Test
	public void refusedCharacterDisplayShowsTheError() throws Exception {
		JDialog set = characterDisplay(newDesktop());
		onEdt(() -> {
			find(set, JTextField.class, f -> true).setText("hello");
			button(set, "OK").doClick();
		});
		waitFor(() -> dialog("Error") != null);
	}

	/** A message pasted into Set Character Display is cut to the display's 16 characters. */
	@Test
	public void characterDisplayTakesSixteenCharacters() throws Exception {
		JDialog set = characterDisplay(newDesktop());
		onEdt(() -> {
			JTextField text = find(set, JTextField.class, f -> true);
			text.setText("ABCDEFGHIJKLMNOPQRST");
			assertEquals("ABCDEFGHIJKLMNOP", text.getText());
			button(set, "Cancel").doClick();
		});
	}

	/** Opens Set Character Display for the shelf's first card and returns the dialog. */
	private static JDialog characterDisplay(Desktop desktop) throws Exception {
		showTab(desktop, "Shelf Display", null);
		SwingUtilities.invokeLater(() -> {
			RackViewCard card = find(desktop, CardOverlayPanel.class, c -> true).getRackViewCard();
			card.getParentSlot().getParentRack().getUIModel().invokeCardLEDDisplayDlg(card.getObjectID());
		});
		waitFor(() -> dialog("Set Character Display") != null);
		return dialog("Set Character Display");
	}

	/** Selects the tab; waits for its table to show the entries (if given) and returns it. */
	private static JTable showTab(Desktop desktop, String tab, String entries) throws Exception {
		onEdt(() -> {
			JTabbedPane tabs = find(desktop, JTabbedPane.class, t -> t.indexOfTab(tab) >= 0);
			tabs.setSelectedIndex(tabs.indexOfTab(tab));
		});
		if (entries != null)
			waitFor(() -> find(desktop, JLabel.class, l -> entries.equals(l.getText())) != null);
		JTable[] table = new JTable[1];
		onEdt(() -> table[0] = find(desktop, JTable.class, t -> t.isShowing() && t.getColumnCount() > 2
				&& SwingUtilities.getAncestorOfClass(ShelfTabbedView.class, t) != null));
		return table[0];
	}

	/**
	 * Changes the stand-in's data element to the value, refreshes through the desktop that the NE's
	 * view (kept from the first desktop) reports to, waits until the check holds, and restores the
	 * element.
	 */
	private static void refreshShows(JTable table, Element changed, String value, Gui.Check shown) throws Exception {
		String old = changed.getTextContent();
		changed.setTextContent(value);
		try {
			Desktop desktop = (Desktop) ((ShelfTabbedView) SwingUtilities.getAncestorOfClass(ShelfTabbedView.class, table)).getDesktop();
			onEdt(() -> command(desktop, "Refresh"));
			waitFor(() -> !desktop.getGlassPane().isVisible());
			waitFor(shown);
		} finally {
			changed.setTextContent(old);
		}
	}

	/** @return the value in the column of the first row that holds the values, or null */
	private static String cell(JTable table, String column, String... values) {
		for (int r = 0; r < table.getRowCount(); r++) {
			List<String> row = new ArrayList<String>(), columns = new ArrayList<String>();
			for (int c = 0; c < table.getColumnCount(); c++) {
				row.add(String.valueOf(table.getValueAt(r, c)));
				columns.add(table.getColumnName(c));
			}
			if (row.containsAll(Arrays.asList(values)))
				return row.get(columns.indexOf(column));
		}
		return null;
	}

	/** Starts a desktop on the first NE as the login's step 5 does, and shows it. */
	private Desktop newDesktop() throws Exception {
		Desktop desktop = new Desktop();
		mDesktops.add(desktop);
		desktop.initialize(sParams);
		UIManager.instance().setMultipleDesktops(false);
		UIManager.instance().registerDesktopForNE("", desktop);
		desktop.addNE(sNE, false, null);
		onEdt(() -> desktop.display());
		return desktop;
	}

	/**
	 * Logs in to a second stand-in (named standin2 in its data) over the connection type, with the
	 * NE classes from the installed NE jar as the login loads them (so that its models are its
	 * own), and adds it to the desktop as step 5 does.
	 */
	private String loginSecond(Desktop desktop, int connectionType) throws Exception {
		File data = File.createTempFile("router-data", ".xml", sHome);
		Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get("stubs/router-data.xml")), "UTF-8")
				.replace("hostname standin1", "hostname standin2").getBytes("UTF-8"));
		mFixture2 = new NEFixture(data, 0, 0, -1, -1);
		mParams2 = mFixture2.params(mFixture2.neName(connectionType), connectionType, false);
		String jar = new File(sHome, "act/versions/1.0/asr9k/1.0/cwi_ne.jar").getPath();
		INEModelManager manager = (INEModelManager) ObjectManager.instance().initializeNetworkElement(mParams2, jar,
				new NEVersion("asr9k", "1.0"), FrameworkUtils.getCliSession(mParams2));
		manager.getUserAuthorizationManager();
		((ICachedModel) manager.getModelByName("EntityTableModel")).initialize();
		desktop.addNE(mParams2.getNetworkElementName(), false, null);
		return mParams2.getNetworkElementName();
	}

	/** Sends the menu command, as a menu item of the desktop does. */
	private static void command(Desktop desktop, String command) {
		JMenuItem item = ((MenuBar) desktop.getDesktopMenuBar()).getMenuItemForAction(command);
		new AppActionListener(desktop).actionPerformed(new ActionEvent(item == null ? desktop : item, 0, command));
	}

	/**
	 * Closes the frame without the desktop's own dispose, which asks to exit the program; it is no
	 * longer the main frame, so closing it doesn't end the program either.
	 */
	private static void close(Desktop desktop) throws Throwable {
		MethodHandles.privateLookupIn(Desktop.class, MethodHandles.lookup())
				.findSpecial(JFrame.class, "dispose", MethodType.methodType(void.class), Desktop.class).invoke(desktop);
	}

	private static JComboBox selector(Desktop desktop) throws Exception {
		JComboBox[] found = new JComboBox[1];
		onEdt(() -> found[0] = find(desktop, JComboBox.class, c -> items(c).contains(sNE)));
		return found[0];
	}

	private static List<Object> items(JComboBox combo) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++)
			items.add(combo.getItemAt(i));
		return items;
	}

	private static List<String> titles(Desktop desktop) {
		List<String> titles = new ArrayList<String>();
		IDesktopWindowController[] open = desktop.getWindowManager().getOpenWindows();
		for (int i = 0; open != null && i < open.length; i++)
			titles.add(open[i].getTitle().trim());
		titles.sort(null);
		return titles;
	}

	private static String value(JTable table, String name) {
		for (int row = 0; row < table.getRowCount(); row++)
			if (name.equals(String.valueOf(table.getValueAt(row, 0))))
				return String.valueOf(table.getValueAt(row, 1));
		return null;
	}
}
