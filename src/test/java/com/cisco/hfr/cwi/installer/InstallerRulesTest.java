package com.cisco.hfr.cwi.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the install jobs rest on: versions, version lists, the descriptor and the cache
 * backup.
 */
public class InstallerRulesTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	private static final String DESCRIPTOR = "<?xml version=\"1.0\"?><jnlp featurerelease=\"3.9\"><resources>"
			+ "<jar href=\"cwi_if.jar\" version=\"1.2\" size=\"12\" classpath=\"true\" compatibility=\"1.0\"/>"
			+ "<jar href=\"crs/cwi_ne.jar\" version=\"3.2\" size=\"34\" netype=\"crs\" backward_compatible_version_list=\"3.0-3.1\"/>"
			+ "</resources></jnlp>";

	private static CWIDescriptor descriptor(String xml) throws Exception {
		return new CWIDescriptor(() -> new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void versionsCompareAsNumbersAndOnlyWithinOneNEType() throws Exception {
		VersionFactory factory = VersionFactory.instance();
		assertEquals(1, factory.getVersion("2.10").compareVersion(factory.getVersion("2.9")));
		assertEquals(-1, factory.getVersion("2.9").compareVersion(factory.getVersion("3.0")));
		assertEquals(0, factory.getVersion("3.2", "crs").compareVersion(factory.getVersion("3.2", "crs")));
		try {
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
		assertFalse(list.contains(factory.getVersion("2.8")));
		assertFalse(list.contains(factory.getVersion("3.5")));
		assertEquals("2.3,2.4-2.7,2.9", list.toString());
		try {
			factory.getVersion("3.0", null, "2.4-3.7");
			fail();
		} catch (IncompatibleVersionListException expected) {
		}
	}

	@Test
	public void descriptorGivesFilesWithTypedPropertiesInOrder() throws Exception {
		CWIDescriptor descriptor = descriptor(DESCRIPTOR);
		CWIFile[] files = descriptor.getAllCWIFiles();
		assertEquals("cwi_if.jar", files[0].getFileName());
		assertEquals("3.9", descriptor.getProperty(Constants.DESCRIPTOR_PROPERTY_FEATURE_RELEASE));
		assertEquals(Constants.DEFAULT_MAX_HEAP_SIZE, descriptor.getProperty(Constants.DESCRIPTOR_PROPERTY_MAX_HEAP_SIZE));
		CWIFile interfaces = descriptor.getCWIFile("cwi_if.jar");
		assertEquals(Boolean.TRUE, interfaces.getProperty("classpath"));
		assertEquals(null, interfaces.getProperty("bootclasspath"));
		assertEquals(Long.valueOf(12), interfaces.getProperty("size"));
		assertEquals("1.0", interfaces.getProperty("compatibility"));
		CWIFile ne = descriptor.getCWIFile(CWIFile.getContextName("cwi_ne.jar", "crs"));
		assertEquals("cwi_ne.jar", ne.getFileName());
		assertEquals("crs", ((INEVersion) ne.getVersion()).getNEType());
		assertTrue(ne.getVersion().getBackwardCompatibleVersionList().contains(VersionFactory.instance().getVersion("3.1", "crs")));
	}

	@Test
	public void descriptorErrorsAreParsingExceptions() throws Exception {
		String[] broken = { DESCRIPTOR.replace("jnlp", "html"), DESCRIPTOR.replace("\"1.2\"", "\"1.2.1\""),
				DESCRIPTOR.replace("\"34\"", "\"@size@\""), DESCRIPTOR.replace("3.0-3.1", "3.0-4.1"),
				DESCRIPTOR.substring(0, 80) };
		for (String xml : broken) {
			try {
				descriptor(xml);
				fail(xml);
			} catch (XMLParsingException expected) {
			}
		}
	}

	@Test
	public void cacheBackupRestoresTheDirectoryOrRemovesANewOne() throws Exception {
		File compat = mTemp.newFolder("versions", "1.0");
		File file = new File(compat, "install_file_log");
		Files.write(file.toPath(), "old".getBytes());
		ICacheBackup backup = new CacheBackup(compat);
		Files.write(file.toPath(), "new".getBytes());
		Files.write(new File(compat, "added").toPath(), "added".getBytes());
		backup.restore();
		assertEquals("old", new String(Files.readAllBytes(file.toPath())));
		assertFalse(new File(compat, "added").exists());
		assertFalse(new File(compat.getPath() + ".backup").exists());

		File absent = new File(mTemp.getRoot(), "versions/2.0");
		backup = new CacheBackup(absent);
		new File(absent, "2.0").mkdirs();
		backup.restore();
		assertFalse(absent.exists());
	}
}
