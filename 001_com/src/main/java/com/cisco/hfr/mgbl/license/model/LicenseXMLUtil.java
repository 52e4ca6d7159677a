package com.cisco.hfr.mgbl.license.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * This class is helper class to get query string for license core model classes
 * . It contains all the tags that are used in to extract information from the
 * response of the commands.
 * 
 */
public final class LicenseXMLUtil {
	protected static final String XML_TAG_LICENSE = "License";

	protected static final String XML_TAG_STATUS = "Status";

	protected static final String XML_TAG_FEATURE_TABLE = "FeatureTable";

	/**
	 * The tag constants are combined into the opening and closing tags of the query.
	 */
	protected static final String LICENSE_OPEN = "<"
			+ XML_TAG_LICENSE + ">";

	protected static final String LICENSE_CLOSE = "</"
			+ XML_TAG_LICENSE + ">";

	protected static final String STATUS_OPEN = "<"
			+ XML_TAG_STATUS + ">";

	protected static final String STATUS_CLOSE = "</"
			+ XML_TAG_STATUS + ">";

	/**
	 * A self-closing empty element names the table being requested.
	 */
	protected static final String FEATURE_TABLE_OPEN_CLOSE = "<"
			+ XML_TAG_FEATURE_TABLE + "/>";

	protected static final String XML_TAG_FEATURE = "Feature";

	protected static final String XML_TAG_FEATURE_ID = "FeatureID";

	protected static final String XML_TAG_LICENSE_INFO = "LicenseInfo";

	protected static final String XML_TAG_ENTRY = "Entry";

	protected static final String XML_TAG_SLOT_BASED = "SlotBased";

	protected static final String XML_TAG_EVALUATION = "Evaluation";

	protected static final String XML_TAG_EXPIRED = "Expired";

	protected static final String XML_TAG_EVAL_DAYS = "EvalDays";

	protected static final String XML_TAG_TOTAL_LIC_COUNT = "TotalLicenseCount";

	protected static final String XML_TAG_AVAIL_LIC_COUNT = "AvailableCount";

	protected static final String XML_TAG_ALLOC_LIC_COUNT = "AllocatedCount";

	protected static final String XML_TAG_ACT_LIC_COUNT = "ActiveCount";

	protected static final String XML_TAG_LIC_COUNT = "LicenseCount";

	protected static final String XML_TAG_NODE_INFO_LIST = "NodeInfoList";

	protected static final String XML_TAG_RACK = "Rack";

	protected static final String XML_TAG_SLOT = "Slot";

	protected static final String XML_TAG_INSTANCE = "Instance";

	protected static final String XML_TAG_NODE_NAME = "NodeName";

	protected static final String XML_TAG_NODE_ID = "NodeID";

	/**
	 * Helper method to dynamically generate the structure of the Query string
	 * used to get licensing information.
	 * 
	 * <pre>
	 * &lt;License&gt;&lt;Status&gt;&lt;FeatureTable/&gt;&lt;/Status&gt;&lt;/License&gt;
	 * </pre>
	 * 
	 * @return String
	 */
	public static String createGetLicenseQueryStr() {
		// The append order sets the nesting: FeatureTable inside Status inside License.
		StringBuffer queryStr = new StringBuffer();

		queryStr.append(LICENSE_OPEN).append(STATUS_OPEN).append(
				FEATURE_TABLE_OPEN_CLOSE).append(STATUS_CLOSE).append(
				LICENSE_CLOSE);

		return queryStr.toString();
	}

	/**
	 * Returns the whole file as text, ending every line, including the last, with the platform
	 * line separator. If an IOException occurs, the stack trace is printed and the text read so
	 * far is returned. A file that cannot be opened yields an empty string.
	 */
	public static String getContents(File aFile) {
		StringBuilder contents = new StringBuilder();

		try {
			// use buffering, reading one line at a time
			// FileReader always assumes default encoding is OK!
			BufferedReader input = new BufferedReader(new FileReader(aFile));

			try {
				String line = null; // not declared within while loop
				/*
				 * readLine is a bit quirky : it returns the content of a line
				 * MINUS the newline. it returns null only for the END of the
				 * stream. it returns an empty String if two newlines appear in
				 * a row.
				 */
				while ((line = input.readLine()) != null) {
					contents.append(line);
					// readLine strips "\n", "\r\n" and "\r", so all line endings come out as the
					// platform separator.
					contents.append(System.getProperty("line.separator"));
				}
			} finally {
				// The reader is closed even when readLine throws.
				input.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return contents.toString();
	}
}
