package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.cwi.installer.IDescriptorRetriever;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Retrieves the descriptor file from the shelf via CLI and generates an input
 * steam.
 * 
 * 
 */
public class CLIDescriptorRetriever implements IDescriptorRetriever {
	
	/*
	 * Log for this class
	 */
	private Log mlog = LogFactory.getLog(CLIDescriptorRetriever.class);

	/**
	 * CLI command to show the info needed from the shelf
	 */
	private static final String SHOW_CRAFT_DESCRIPTOR = "show management craft descriptor";

	/**
	 * Expected prompt that the CLI will return as a command response
	 */
	public static final String PROMPT_POSTFIX = "#";
	/**
	 * Any response containing "%" counts as an error response.
	 */
	public static final String[] ERROR_RESPONSE = { "%" };

	/**
	 * Start tag to find in the output of the show management craft descriptor
	 * command
	 */
	private static final String DESCRIPTOR_START_ELEMENT = "<?xml ";

	/**
	 * End tag to find in the output of the show management craft descriptor
	 * command
	 */
	private static final String DESCRIPTOR_END_ELEMENT = "</jnlp>";

	/**
	 * CLI Session to communicate with the shelf
	 */
	private ICliSession mCliSession;

	/**
	 * Construct a retriever that uses the CLI session passed in to retrieve the
	 * descriptor file from the shelf
	 * 
	 * @param aCliSession CLI Session to be used to retrieve the descriptor file
	 */
	public CLIDescriptorRetriever(ICliSession aCliSession) {
		mCliSession = aCliSession;
	}

	/**
	 * Retrieve the descriptor file via CLI
	 * 
	 * @return An InputStream containing the descriptor
	 */
	public InputStream getDescriptorFile() throws HostUnreachableException {

		ByteArrayInputStream shelfDescriptorStream = null;
		int startPos;
		int endPos;
		String descriptorString = null;

		try {

			// Only results[0] is read below; it holds the raw command output.
			String[] results = new String[2];
			boolean gotResult = mCliSession.sendCommand(SHOW_CRAFT_DESCRIPTOR,
					new String[] { PROMPT_POSTFIX }, null, ERROR_RESPONSE, 0,
					results, null);

			if (gotResult) {
				String rawOutput = results[0];
				mlog.debug("Raw Output from CLI is:\n" + rawOutput);
				// Keeps everything from the first "<?xml " through the last "</jnlp>", tag
				// included. This drops the echoed command and the trailing prompt. A missing start
				// tag gives -1 and makes substring throw.
				startPos = rawOutput.indexOf(DESCRIPTOR_START_ELEMENT);
				endPos = rawOutput.lastIndexOf(DESCRIPTOR_END_ELEMENT);
				descriptorString = rawOutput.substring(startPos, endPos
						+ DESCRIPTOR_END_ELEMENT.length());
				mlog.debug("Filtered output from CLI is:\n" + descriptorString);
				// getBytes() uses the platform default charset.
				shelfDescriptorStream = new ByteArrayInputStream(
						descriptorString.getBytes());
			}

		} catch (Exception e) {
			// Every failure, including a parse failure above, reaches the caller as
			// HostUnreachableException with the original message.
			mlog.error("Error during CLI command send", e);
			throw (new HostUnreachableException(e.getMessage()));
		}

		// Null when sendCommand reports no result.
		return shelfDescriptorStream;

	}

}
