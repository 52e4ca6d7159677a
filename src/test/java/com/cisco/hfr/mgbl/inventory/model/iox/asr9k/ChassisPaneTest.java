package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeFalse;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.rackview.ui.CardOverlayPanel;
import com.cisco.hfr.mgbl.rackview.ui.RackViewCard;
import com.cisco.hfr.mgbl.ui.cwi.Desktop;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The Shelf Display tab of an NE logged in as the login steps do: its ChassisPane launches
 * the rack view (2001) zoomed in, which draws a card for each module of the inventory,
 * coloured by the highest severity of the module's active alarms. Needs a display (Xvfb).
 */
public class ChassisPaneTest {

	private NEFixture mFixture;

	private NEConnectionParams mParams;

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

	/** Gathers the cards drawn in the component tree, by slot name. */
	private static void cards(Component component, Map<String, RackViewCard> cards) {
		if (component instanceof CardOverlayPanel) {
			RackViewCard card = ((CardOverlayPanel) component).getRackViewCard();
			cards.put(ObjectIDUtils.getSlotNumberFromID(card.getObjectID()), card);
		}
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				cards(child, cards);
	}

	@Test
	public void shelfDisplayDrawsTheModulesOfTheInventoryColouredByTheirAlarms() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		mFixture = new NEFixture();
		mParams = mFixture.params(mFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
				IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		NEFixture.login(mParams);
		Desktop desktop = NEFixture.desktop(mParams);
		Map<String, RackViewCard> cards = new TreeMap<String, RackViewCard>();
		SwingUtilities.invokeAndWait(() -> cards(desktop, cards));

		assertEquals("[0, FT0, FT1, PM0, PM1, PM2, RSP0, RSP1]", cards.keySet().toString());
		assertEquals("_ASR9006_8T_4", cards.get("0").getCardType());
		assertEquals("_ASR9006_RSP", cards.get("RSP1").getCardType());
		assertEquals("_ASR9006_FT", cards.get("FT0").getCardType());
		assertEquals("_ASR9006_PM", cards.get("PM2").getCardType());
		// The fan tray has the Critical alarm of the data and the line card the Error one.
		assertEquals(5, cards.get("FT0").getParentSlot().getAlarm().getSeverity());
		assertEquals(4, cards.get("0").getParentSlot().getAlarm().getSeverity());
		assertEquals(0, cards.get("RSP0").getParentSlot().getAlarm().getSeverity());
		assertFalse(cards.get("FT0").getParentSlot().getAlarm().getColor()
				.equals(cards.get("0").getParentSlot().getAlarm().getColor()));
		// laid out by the rack and card files: 11 front slots, the card's LEDs and ports, the RSP's character display
		assertEquals(11, cards.get("0").getParentSlot().getParentRack().getNumSlotsFront());
		assertEquals(140, cards.get("0").getParentSlot().getYOffset());
		assertEquals(8, cards.get("0").getNumPorts());
		assertNotNull(cards.get("0").getLEDs().get("CardState"));
		assertNotNull(cards.get("RSP0").getLEDDisplays().get(0));
	}

	/**
	 * An operator (no root-system rights) over SSH, promptly: the loader takes the rack type from
	 * the backplane's product ID, read over the CLI session, and draws the line card and RSPs.
	 */
	@Test(timeout = 30000)
	public void anOperatorOverSshSeesTheLineCardAndRouteProcessors() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		mFixture = new NEFixture();
		int ssh = IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2;
		mParams = new NEConnectionParams(ssh, IConnectionParams2.CONNECTION_CATEGORY_IP, mFixture.neName(ssh), "operator",
				"operator", null, null, new HashMap(), false, false, null, null);
		NEFixture.login(mParams);
		Desktop desktop = NEFixture.desktop(mParams);
		Map<String, RackViewCard> cards = new TreeMap<String, RackViewCard>();
		SwingUtilities.invokeAndWait(() -> cards(desktop, cards));
		assertEquals("[0, RSP0, RSP1]", cards.keySet().toString());
	}
}
