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

/** The preferences file (.actrc) that the desktop's windows and the installer save their settings to. */
public class PreferencesTest {

	/** A Windows path, whose backslash before "users" starts a malformed escape. */
	private static final String TEXT = "telnet.program=C:\\users\\putty.exe\ndesktop.x=5\n";

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/** A file that cannot be read is not written over by the next save, which fails instead. */
	@Test
	public void aFileThatCannotBeReadIsNotWrittenOver() throws Exception {
		File file = new File(mFolder.getRoot(), ".actrc");
		Files.write(file.toPath(), TEXT.getBytes(StandardCharsets.ISO_8859_1));
		PreferencesFile preferences = new PreferencesFile(file);
		try {
			Preferences.instance().setProperty("desktop", "y", "7");
			try {
				Preferences.instance().store();
				fail();
			} catch (IOException e) {
				// the save fails
			}
			assertEquals(TEXT, new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
		} finally {
			preferences.restore();
		}
	}

	/**
	 * The installer's preferences read the same file: when it changes into one that cannot be read,
	 * it is not written over either.
	 */
	@Test
	public void theInstallerLeavesAFileThatCannotBeReadAsItIs() throws Exception {
		File file = new File(mFolder.getRoot(), ".actrc");
		Files.write(file.toPath(), "act.home=/opt/act\n".getBytes(StandardCharsets.ISO_8859_1));
		com.cisco.hfr.cwi.installer.Preferences installer = com.cisco.hfr.cwi.installer.Preferences
				.getPreferenceInstance(file.getPath());
		Files.write(file.toPath(), TEXT.getBytes(StandardCharsets.ISO_8859_1));
		file.setLastModified(file.lastModified() + 2000);
		try {
			installer.setProperty("cwi.recent", "user", "admin");
		} catch (IllegalArgumentException e) {
			// the changed file is read again, and cannot be
		}
		try {
			installer.store();
			fail();
		} catch (IOException e) {
			// the save fails
		}
		assertEquals(TEXT, new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
	}
}
