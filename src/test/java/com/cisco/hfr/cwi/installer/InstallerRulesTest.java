/*
 * Checks VersionFactory in this JVM: versions compare part by part as numbers and only within one
 * NE type, a three-part version string is refused, and a backward-compatible list accepts single
 * entries and ranges with both ends included, keeping its text form.
 */
package com.cisco.hfr.cwi.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The rules the install jobs rest on: versions and version lists.
 */
public class InstallerRulesTest {

	@Test
	public void versionsCompareAsNumbersAndOnlyWithinOneNEType() throws Exception {
		VersionFactory factory = VersionFactory.instance();
		// 2.10 is above 2.9, since 10 and 9 compare as numbers, not as text.
		assertEquals(1, factory.getVersion("2.10").compareVersion(factory.getVersion("2.9")));
		assertEquals(-1, factory.getVersion("2.9").compareVersion(factory.getVersion("3.0")));
		assertEquals(0, factory.getVersion("3.2", "crs").compareVersion(factory.getVersion("3.2", "crs")));
		try {
			// The same version for two NE types cannot be compared and throws.
			factory.getVersion("3.2", "crs").compareVersion(factory.getVersion("3.2", "c12k"));
			fail();
		} catch (IncompatibleCWIFileVersionException expected) {
		}
		try {
			factory.getVersion("2.3.1");
			fail();
		} catch (IncompatibleVersionStringException expected) {
		}
	}

	@Test
	public void versionListHoldsEntriesAndTheInsideOfRanges() throws Exception {
		IVersionList list = VersionFactory.instance().getVersion("3.0", null, "2.3,2.4-2.7,2.9").getBackwardCompatibleVersionList();
		VersionFactory factory = VersionFactory.instance();
		assertTrue(list.contains(factory.getVersion("2.3")));
		assertTrue(list.contains(factory.getVersion("2.5")));
		assertTrue(list.contains(factory.getVersion("2.7")));
		// 2.8 lies between the range 2.4-2.7 and the entry 2.9, so it is not held.
		assertFalse(list.contains(factory.getVersion("2.8")));
		assertFalse(list.contains(factory.getVersion("3.5")));
		assertEquals("2.3,2.4-2.7,2.9", list.toString());
		try {
			// A range reaching 3.7, above the version 3.0 it belongs to, is refused.
			factory.getVersion("3.0", null, "2.4-3.7");
			fail();
		} catch (IncompatibleVersionListException expected) {
		}
	}

	/** An NE at the first version of a listed range finds the NE jar that lists it. */
	@Test
	public void versionListHoldsTheFirstVersionOfARange() throws Exception {
		VersionFactory factory = VersionFactory.instance();
		assertTrue(factory.getVersion("3.0", null, "2.4-2.7").getBackwardCompatibleVersionList().contains(factory.getVersion("2.4")));
	}
}
