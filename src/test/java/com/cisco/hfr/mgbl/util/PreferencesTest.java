package com.cisco.hfr.mgbl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The desktop's preferences file (.actrc), as the desktop's windows save their settings to it. */
public class PreferencesTest {

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/**
	 * A file that cannot be read (here a Windows path, whose backslash before "users" starts a
	 * malformed escape) is not written over by the next save, which fails instead.
	 */
	@Test
	public void aFileThatCannotBeReadIsNotWrittenOver() throws Exception {
		File file = new File(mFolder.getRoot(), ".actrc");
		String text = "telnet.program=C:\\users\\putty.exe\ndesktop.x=5\n";
		Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		PreferencesFile preferences = new PreferencesFile(file);
		try {
			Preferences.instance().setProperty("desktop", "y", "7");
			try {
				Preferences.instance().store();
				fail();
			} catch (IOException e) {
				// the save fails
			}
			assertEquals(text, new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
		} finally {
			preferences.restore();
		}
	}
}
