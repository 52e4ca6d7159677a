package com.cisco.hfr.mgbl.util;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Test support: points the desktop's preferences (the Preferences singleton, which reads its file
 * once) at a file of the test's own, and back to the one it had, so that no test writes the
 * user's preferences.
 */
public class PreferencesFile {

	private final Object mSaved;

	/** Loads the preferences from the given file from now on. */
	public PreferencesFile(File file) throws Exception {
		mSaved = singleton().get(null);
		singleton().set(null, null);
		System.setProperty("act.ini.file", file.getPath());
		Preferences.instance();
		System.clearProperty("act.ini.file");
	}

	/** Gives back the preferences the program had before. */
	public void restore() throws Exception {
		singleton().set(null, mSaved);
	}

	private static Field singleton() throws Exception {
		Field field = Preferences.class.getDeclaredField("singletonInstance");
		field.setAccessible(true);
		return field;
	}
}
