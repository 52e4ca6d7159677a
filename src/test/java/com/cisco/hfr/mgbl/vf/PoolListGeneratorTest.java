/*
 * PoolListGenerator.main is run on a metadata directory, and the written list is matched against
 * one pattern for the License Feature record.
 */
package com.cisco.hfr.mgbl.vf;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The pool list generator turns the component metadata of a directory into one attribute list.
 */
public class PoolListGeneratorTest {

	@Test
	public void writesTheKeyAndOtherPropertiesOfEachRecord() throws Exception {
		File out = File.createTempFile("pool", ".xml");
		out.deleteOnExit();
		// The directory is relative, so the test must run from the folder holding 004_mgbl.
		PoolListGenerator.main(new String[] { "004_mgbl/src/main/resources/metadata/structural", out.getPath() });
		String list = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		// (?s) lets "." cross newlines; Feature must be the only key property, Expired a non-key
		// one, and only whitespace may follow the closing CWIAllPropertyList.
		assertTrue(list, list.matches("(?s).*<PropertyList ID=\"//License/Feature\".*<KeyProperties>\\s*<Property [^>]*"
				+ "ID=\"//License/Feature/Feature\"[^<]*</KeyProperties>\\s*<NonKeyProperties>.*ID=\"//License/Feature/Expired\""
				+ ".*</CWIAllPropertyList>\\s*"));
	}
}
