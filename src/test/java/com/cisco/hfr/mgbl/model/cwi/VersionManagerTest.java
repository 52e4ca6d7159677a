/*
 * Copies the router data to a temporary file with the AlarmLogger class set to major version 2,
 * logs in against it, and checks that VersionManager accepts a class at the same major version but
 * refuses AlarmLogger at version 1.0.
 */
package com.cisco.hfr.mgbl.model.cwi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The NE's schema class versions as VersionManager reads them after login (GetVersionInfo): a
 * class that the NE has in another major version is refused.
 */
public class VersionManagerTest {

	@Test
	public void refusesAClassOfAnotherMajorVersion() throws Exception {
		File data = File.createTempFile("router-data", ".xml");
		data.deleteOnExit();
		String xml = new String(Files.readAllBytes(new File("stubs/router-data.xml").toPath()), StandardCharsets.UTF_8);
		// String.replace changes every "<AlarmLogger>" in the data, not only the first.
		Files.write(data.toPath(), xml.replace("<AlarmLogger>", "<AlarmLogger MajorVersion=\"2\" MinorVersion=\"0\">")
				.getBytes(StandardCharsets.UTF_8));
		NEFixture fixture = new NEFixture(data, 0, -1, -1, -1);
		NEConnectionParams params = fixture.params(fixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
				IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		// The finally stops the fixture even when an assertion fails.
		try {
			VersionManager versions = new VersionManager(NEFixture.login(params));
			assertTrue(versions.isVersionCompatibleWithNE("/1/AAA", (short) 1, (short) 0));
			assertFalse(versions.isVersionCompatibleWithNE("/1/AlarmLogger", (short) 1, (short) 0));
		} finally {
			fixture.stop(params);
		}
	}
}
