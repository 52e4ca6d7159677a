/*
 * Static CLIParsingUtils methods are fed literal router replies and their results are checked
 * field by field.
 */
package com.cisco.hfr.mgbl.util.iox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelpEntry;

import org.junit.Test;

/**
 * The reading of the router's CLI replies that the configuration editor's inline errors, help and
 * completion rest on.
 */
public class CLIParsingUtilsTest {

	@Test
	public void errorsNameTheirLineAndMarker() {
		// Lines starting with "%" count as errors, except the WARNING line; a marker line under
		// the command fills in the marker.
		ICLIError[] errors = CLIParsingUtils.getErrors("interface Gi0/0/0/1\n bogus line\n ^\n\n"
				+ "% Invalid input detected at '^' marker.\n% WARNING: not an error\nhostnam\n% Incomplete command.\n");
		assertEquals(2, errors.length);
		assertEquals("bogus line", errors[0].getCLI());
		// The CLI loses its indent, but the marker keeps its leading space.
		assertEquals(" ^", errors[0].getErrorPositionMarker());
		assertEquals("% Invalid input detected at '^' marker.", errors[0].getErrorMessage());
		assertEquals("hostnam", errors[1].getCLI());
		// No marker line stood under "hostnam", so the marker is null.
		assertNull(errors[1].getErrorPositionMarker());
		// A reply with no error lines gives null, not an empty array.
		assertNull(CLIParsingUtils.getErrors("hostname a\n"));
	}

	@Test
	public void helpListsTheWordsWithOrWithoutDescriptions() {
		// An entry's description is optional: "buffered" is parsed without one.
		ICLIHelpEntry[] described = CLIParsingUtils.getCLIHelp("  console  Console logging\n  buffered\n").getHelpEntries();
		assertEquals("console", described[0].getCLIString());
		assertEquals("Console logging", described[0].getHelpDescription());
		assertEquals("buffered", described[1].getCLIString());
		// Several words on one line give one entry each.
		ICLIHelpEntry[] words = CLIParsingUtils.getCLIHelp("hostname  hw-module\n").getHelpEntries();
		assertEquals(2, words.length);
		assertEquals("hw-module", words[1].getCLIString());
		// Drops the first two lines and keeps the rest, with its newline.
		assertEquals("b\n", CLIParsingUtils.skipLines("Building\n!! Last\nb\n", 2));
	}
}
