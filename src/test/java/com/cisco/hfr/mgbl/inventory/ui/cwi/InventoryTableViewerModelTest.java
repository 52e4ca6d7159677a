/*
 * Tests the Inventory tab of a logged-in NE's desktop. Each test logs in first, which fills the
 * fields that stop() later tears down. The GUI tests walk the Swing tree with find(), always on
 * the event thread, to reach the tab, its table or its dialogs. rows() turns the table model into
 * a sorted map from node ID to "type model" text. The lite-mode test builds the model directly and
 * needs no display.
 */
package com.cisco.hfr.mgbl.inventory.ui.cwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.ui.FindHelper;
import com.cisco.hfr.mgbl.ui.FindParameters;
import com.cisco.hfr.mgbl.ui.cwi.Desktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The Inventory tab (110) lists the physical entities that the NE's EntityTableModel read:
 * over XML the platform inventory, in lite mode (CLI) "show diags".
 */
public class InventoryTableViewerModelTest {

	private NEFixture mFixture;

	private NEConnectionParams mParams;

	/**
	 * Runs after every test, including those skipped for want of a display: every window except
	 * the Desktop is disposed on the event thread, and the fixture is stopped only if the test got
	 * far enough to create it.
	 */
	@After
	public void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				if (!(window instanceof Desktop))
					window.dispose();
		});
		if (mFixture != null)
			mFixture.stop(mParams);
	}

	/**
	 * Stores the fixture and params in the fields, so stop() tears down this same connection; it
	 * must run before NEFixture.desktop(mParams).
	 */
	private void login(int connectionType, boolean lite) throws Exception {
		mFixture = new NEFixture();
		mParams = mFixture.params(mFixture.neName(connectionType), connectionType, lite);
		NEFixture.login(mParams);
	}

	/** @return the rows of the model: type and model name by node ID (from the rack down) */
	private static Map<String, String> rows(InventoryTableViewerModel model) {
		// The TreeMap keeps the rows sorted by node ID, and a repeated ID keeps only its last row.
		// With id "//ne/Rack.0/Slot.FT1", indexOf("/Rack") is 4, and +1 skips the slash, giving
		// "Rack.0/Slot.FT1". If "/Rack" is missing, -1 + 1 = 0 keeps the whole ID. An empty model
		// name leaves a trailing space, as in "Slot ".
		Map<String, String> rows = new TreeMap<String, String>();
		for (int i = 0; i < model.getRowCount(); i++) {
			Object entity = model.getObjectAtIndex(i);
			String id = (String) model.getValueByColumnName(entity, InventoryTableViewerModel.COL_NAME_NODE_ID);
			rows.put(id.substring(id.indexOf("/Rack") + 1), model.getValueByColumnName(entity,
					InventoryTableViewerModel.COL_NAME_TYPE) + " " + model.getValueByColumnName(entity,
					InventoryTableViewerModel.COL_NAME_MODEL_NAME));
		}
		return rows;
	}

	/** @return the first component in the tree that passes the test */
	private static Component find(Component component, Predicate<Component> test) {
		// Depth-first in child order, testing a component before its children, so the first match
		// in that order wins; it returns null when nothing matches.
		if (test.test(component))
			return component;
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) {
				Component found = find(child, test);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void theInventoryTabListsTheEntitiesOfThePlatformInventory() throws Exception {
		// Skips the test, rather than failing it, when there is no display.
		assumeFalse(GraphicsEnvironment.isHeadless());
		login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		Desktop desktop = NEFixture.desktop(mParams);
		Map<String, String> rows = new TreeMap<String, String>();
		// Swing state is read and changed only on the event thread. invokeAndWait blocks until the
		// block finishes and rethrows anything thrown inside, so a failed assertion still fails
		// the test.
		SwingUtilities.invokeAndWait(() -> {
			// If no pane has an "Inventory" tab, find returns null and the next line throws.
			JTabbedPane tabs = (JTabbedPane) find(desktop,
					c -> c instanceof JTabbedPane && ((JTabbedPane) c).indexOfTab("Inventory") >= 0);
			tabs.setSelectedIndex(tabs.indexOfTab("Inventory"));
			rows.putAll(rows((InventoryTableViewerModel) ((JTable) find(tabs, c -> c instanceof JTable
					&& ((JTable) c).getModel() instanceof InventoryTableViewerModel)).getModel()));
			// The label's count must agree with the 21 rows checked below.
			assertNotNull(find(tabs, c -> c instanceof JLabel && "21 record entries".equals(((JLabel) c).getText())));
		});
		// The rack, 8 slots, a card in each and the 4 pluggable ports.
		assertEquals(21, rows.size());
		assertEquals("Rack ASR-9006-AC", rows.get("Rack.0"));
		assertEquals("Slot ", rows.get("Rack.0/Slot.FT1"));
		assertEquals("Card A9K-3KW-AC", rows.get("Rack.0/Slot.PM1/Card.0"));
		assertEquals("Card A9K-RSP-4G", rows.get("Rack.0/Slot.RSP1/Card.0"));
		assertEquals("Unknown SFP-GE-L", rows.get("Rack.0/Slot.0/Card.0/SFP.1"));
	}

	/** Cancel in the filter dialog leaves the Filter toggle off, as no filter is on. */
	@Test
	public void cancellingTheFilterDialogLeavesTheFilterButtonOff() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		Desktop desktop = NEFixture.desktop(mParams);
		// One-element arrays carry results out of lambdas, because captured locals must be
		// effectively final.
		AbstractButton[] filter = new AbstractButton[1];
		SwingUtilities.invokeAndWait(() -> {
			JTabbedPane tabs = (JTabbedPane) find(desktop,
					c -> c instanceof JTabbedPane && ((JTabbedPane) c).indexOfTab("Inventory") >= 0);
			tabs.setSelectedIndex(tabs.indexOfTab("Inventory"));
			assertNotNull(find(tabs, c -> c instanceof JLabel && "21 record entries".equals(((JLabel) c).getText())));
			filter[0] = (AbstractButton) find(tabs,
					c -> c instanceof JToggleButton && "Filter".equals(((JToggleButton) c).getToolTipText()));
		});
		// invokeLater lets the test thread go on: if the dialog is modal, doClick would not return
		// until the dialog closed, and waiting on it here would hang.
		SwingUtilities.invokeLater(filter[0]::doClick);
		JDialog[] dialog = new JDialog[1];
		// Polls every 50 ms, scanning the windows on the event thread for a showing JDialog titled
		// "Filter", and fails with "no filter dialog" once 30 s have passed.
		for (long end = System.currentTimeMillis() + 30000; dialog[0] == null; Thread.sleep(50)) {
			assertFalse("no filter dialog", System.currentTimeMillis() > end);
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
					if (window instanceof JDialog && window.isShowing() && "Filter".equals(((JDialog) window).getTitle()))
						dialog[0] = (JDialog) window;
			});
		}
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(dialog[0],
				c -> c instanceof AbstractButton && "Cancel".equals(((AbstractButton) c).getText()))).doClick());
		// isSelected is read on the event thread, after the Cancel click has been handled there.
		SwingUtilities.invokeAndWait(() -> assertFalse(filter[0].isSelected()));
	}

	/** After a column was moved, Find selects the cell that shows the match. */
	@Test
	public void findAfterMovingAColumnSelectsTheCellThatShowsTheMatch() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		Desktop desktop = NEFixture.desktop(mParams);
		SwingUtilities.invokeAndWait(() -> {
			JTabbedPane tabs = (JTabbedPane) find(desktop,
					c -> c instanceof JTabbedPane && ((JTabbedPane) c).indexOfTab("Inventory") >= 0);
			tabs.setSelectedIndex(tabs.indexOfTab("Inventory"));
			JTable table = (JTable) find(tabs, c -> c instanceof JTable
					&& ((JTable) c).getModel() instanceof InventoryTableViewerModel);
			// Moves the last column to view position 0, so view and model column indexes differ.
			// The check below reads the cell by view indexes, which JTable maps back to the model.
			table.moveColumn(table.getColumnCount() - 1, 0);
			table.clearSelection();
			FindParameters params = new FindParameters();
			params.setSearchString("A9K-RSP-4G");
			params.setIsFindAgain(true);
			FindHelper.find(desktop, null, table, params);
			assertTrue(String.valueOf(table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()))
					.contains("A9K-RSP-4G"));
		});
	}

	@Test
	public void inLiteModeTheRowsAreTheModulesOfShowDiags() throws Exception {
		login(IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET, true);
		// In lite mode the model is built without a table, and rows come straight from it; model
		// names are empty here, so each value ends in a space.
		Map<String, String> rows = rows(new InventoryTableViewerModel(null, null));
		assertEquals("Rack ", rows.get("Rack.0"));
		assertEquals("Slot ", rows.get("Rack.0/Slot.RSP0"));
		assertEquals("Card ", rows.get("Rack.0/Slot.PM2/Card.0"));
		assertEquals("Card ", rows.get("Rack.0/Slot.0/Card.0"));
	}
}
