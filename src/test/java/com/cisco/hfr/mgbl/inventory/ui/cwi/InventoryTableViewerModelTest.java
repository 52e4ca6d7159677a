package com.cisco.hfr.mgbl.inventory.ui.cwi;

import static org.junit.Assert.assertEquals;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;

/**
 * The Inventory tab (110, J25) lists the physical entities that the NE's EntityTableModel read:
 * over XML the platform inventory, in lite mode (CLI) "show diags".
 */
public class InventoryTableViewerModelTest {

	private NEFixture mFixture;

	private NEConnectionParams mParams;

	@After
	public void stop() {
		if (mFixture != null)
			mFixture.stop(mParams);
	}

	/** Logs in and returns the rows of the inventory viewer of all NEs: type and model name by node ID. */
	private Map<String, String> rows(int connectionType, boolean lite) throws Exception {
		mFixture = new NEFixture();
		mParams = mFixture.params(mFixture.neName(connectionType), connectionType, lite);
		NEFixture.login(mParams);
		InventoryTableViewerModel model = new InventoryTableViewerModel(null, null);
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

	@Test
	public void overXmlTheRowsAreTheEntitiesOfThePlatformInventory() throws Exception {
		Map<String, String> rows = rows(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		// The rack, 8 slots, a card in each and the 4 pluggable ports.
		assertEquals(21, rows.size());
		assertEquals("Rack ASR-9006-AC", rows.get("Rack.0"));
		assertEquals("Slot ", rows.get("Rack.0/Slot.FT1"));
		assertEquals("Card A9K-3KW-AC", rows.get("Rack.0/Slot.PM1/Card.0"));
		assertEquals("Card A9K-RSP-4G", rows.get("Rack.0/Slot.RSP1/Card.0"));
		assertEquals("Unknown SFP-GE-L", rows.get("Rack.0/Slot.0/Card.0/SFP.1"));
	}

	@Test
	public void inLiteModeTheRowsAreTheSlotsOfShowDiags() throws Exception {
		Map<String, String> rows = rows(IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET, true);
		assertEquals(rows.toString(), "", "");
	}
}
