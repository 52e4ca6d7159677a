/*
 * Checks the NE dashboard's panes against the router's data at two logins. The data file is first
 * copied to a temporary file and checked as shipped. Then the file is rewritten with a new
 * hostname, version and alarm severity, and checked again. Each check starts and stops its own
 * fixture on the file, so the second login reads the changed data.
 */
package com.cisco.hfr.mgbl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The NE dashboard's guest panes, as the desktop's NE selector shows them: the system
 * information (pane 1) and the bi-state alarm counters (pane 0) come from the router's data, and
 * a changed data file shows at the next login.
 */
public class ElementUIManagerTest {

	/**
	 * Holds the copied data file; it is removed after the test.
	 */
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	@Test
	public void dashboardShowsTheRoutersDataAndItsChangeAtTheNextLogin() throws Exception {
		File data = mFolder.newFile("router-data.xml");
		// Read and written as UTF-8, so the copy matches the shipped file.
		String text = new String(Files.readAllBytes(Paths.get("stubs/router-data.xml")), "UTF-8");
		Files.write(data.toPath(), text.getBytes("UTF-8"));
		// Six alarm counters, joined by spaces.
		assertDashboard(data, "standin1", "1.0.0[00]", "0 0 1 1 0 0");

		// Each replace changes every occurrence. Turning the Error alarm into Emergency moves one
		// count from the fourth counter to the first: "0 0 1 1 0 0" becomes "1 0 1 0 0 0".
		Files.write(data.toPath(), text.replace("hostname standin1", "hostname edge7")
				.replace("Version 1.0.0[00]", "Version 2.1.0[07]")
				.replace("<Severity>Error</Severity>", "<Severity>Emergency</Severity>").getBytes("UTF-8"));
		assertDashboard(data, "edge7", "2.1.0[07]", "1 0 1 0 0 0");
	}

	/** Logs in to a stand-in on the data and checks the two panes of the NE. */
	private static void assertDashboard(File data, String hostname, String version, String counters) throws Exception {
		NEFixture fixture = new NEFixture(data, 0, -1, -1, -1);
		NEConnectionParams params = fixture.params(fixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
				IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		// The finally block stops the fixture even when an assertion fails, so the next login
		// starts afresh.
		try {
			NEFixture.login(params);
			// The UI manager is looked up by the NE's name.
			IElementUIManager ui = ObjectManager.instance().getElementUIManager(params.getNetworkElementName());

			// The first JTable found anywhere in pane 1.
			JTable info = find(ui.getGuestPane(1), JTable.class);
			// The IP Address row shows the NE's name.
			assertEquals(params.getNetworkElementName(), value(info, "IP Address"));
			assertEquals("admin", value(info, "Username"));
			assertEquals(hostname, value(info, "Hostname"));
			assertEquals("Yes", value(info, "Admin User"));
			assertEquals(version, value(info, "SW Version"));
			assertEquals("XML over Telnet", value(info, "Connection Type"));
			// Uptime changes between runs, so only its unit is checked.
			assertTrue(value(info, "System Uptime"), value(info, "System Uptime").endsWith(" minutes"));

			JPanel alarms = ui.getGuestPane(0);
			StringBuilder shown = new StringBuilder();
			// Assumes every child of pane 0 is a JLabel; any other component throws
			// ClassCastException.
			for (Component label : alarms.getComponents())
				shown.append(shown.length() > 0 ? " " : "").append(((JLabel) label).getText());
			assertEquals(counters, shown.toString());
		} finally {
			fixture.stop(params);
		}
	}

	/**
	 * Row labels are in column 0 and values in column 1. String.valueOf turns a null cell into
	 * "null".
	 */
	private static String value(JTable table, String name) {
		for (int row = 0; row < table.getRowCount(); row++)
			if (name.equals(String.valueOf(table.getValueAt(row, 0))))
				return String.valueOf(table.getValueAt(row, 1));
		// Fails the test when the row is missing, rather than returning null.
		throw new AssertionError(name + " is not shown");
	}

	/**
	 * A depth-first search in component order that returns the first match, or null when none is
	 * found.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
