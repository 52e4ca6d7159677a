/*
 * Builds two-rack data by copying the rack entries of the router data with the first rack renamed
 * from 0 to 1, logs in against it, and checks that the rack view model yields two racks with
 * distinct object IDs. The model is built and read on the event thread, and each rack is destroyed
 * after its ID is taken.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rack view of a system with several racks: each rack is drawn from its own rack object.
 * Needs a display.
 */
public class RackViewRackTest {

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private NEFixture mFixture;

	private NEConnectionParams mParams;

	@After
	public void tearDown() {
		if (mFixture != null)
			mFixture.stop(mParams);
	}

	@Test
	public void eachRackOfATwoRackSystemKeepsItsOwnRack() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		// the data with a second rack, a copy of rack 0
		String text = new String(Files.readAllBytes(Paths.get("stubs/router-data.xml")), "UTF-8");
		// start is the first "<Rack>" after "<PlatformInventory>", and end is the "</RackTable>"
		// that follows it. The copy is inserted just before that closing tag, so it stays inside
		// the same table.
		int start = text.indexOf("<Rack>", text.indexOf("<PlatformInventory>"));
		int end = text.indexOf("</RackTable>", start);
		// replaceFirst takes a regex, but this pattern has no special characters, so only the
		// first literal "<Name>0</Name>" in the copy becomes 1.
		String rack1 = text.substring(start, end).replaceFirst("<Name>0</Name>", "<Name>1</Name>");
		File data = mFolder.newFile("router-data.xml");
		Files.write(data.toPath(), (text.substring(0, end) + rack1 + text.substring(end)).getBytes("UTF-8"));
		mFixture = new NEFixture(data, 0, -1, -1, -1);
		mParams = mFixture.params(mFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
				IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		NEFixture.login(mParams);

		TreeSet<String> racks = new TreeSet<String>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				RackViewUIModel model = new RackViewUIModel(null, new JPanel(), null, new RackViewWindow(), null);
				for (RackViewRack rack : model.getRacks()) {
					// The TreeSet merges equal IDs, so a size of 2 shows the two racks kept
					// different objects.
					racks.add(rack.getObjectID());
					rack.destroy();
				}
			} catch (Exception e) {
				// The Runnable cannot throw checked exceptions, so they are wrapped; invokeAndWait
				// then rethrows, and the test fails.
				throw new IllegalStateException(e);
			}
		});
		assertEquals(2, racks.size());
	}
}
