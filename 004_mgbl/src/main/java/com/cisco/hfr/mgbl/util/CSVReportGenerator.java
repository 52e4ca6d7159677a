package com.cisco.hfr.mgbl.util;

import java.io.FileWriter;

import javax.swing.table.TableModel;

/**
 * Utility to Export tabular data from the model into a CSV file.
 * 
 *
 */
public class CSVReportGenerator {
	/**
	 * Comma delimiter
	 */
	public static final String COMMA = ",";
	/**
	 * Tab delimiter
	 */
	public static final String TAB = "\t";

	/**
	 * NEW_LINE replacement
	 */
	private static final String NEW_LINE = "\r\n";
	/**
	 * Replaces line breaks and other whitespace inside quoted strings, so each record stays on one
	 * line.
	 */
	private static final String SPACE = " ";

	/**
	 * End of line character
	 */
	private static final String END_OF_LINE = "\r\n";
	/**
	 * Model that holds the tablular data to be exported
	 */
	private TableModel mTableModel = null;
	/**
	 * Delimiter for each column, default comma
	 */
	private String mDelimiter = COMMA;

	/**
	 * Creates a new instance of CSVReportGenerator.
	 * 
	 * @param aModel Table model that holds the tabular data
	 * @param aDelimiter delimiter for each column while generating the CSV file
	 */
	public CSVReportGenerator(TableModel aModel, String aDelimiter) {
		mTableModel = aModel;
		mDelimiter = aDelimiter;
	}

	/**
	 * Generate the report (CSV)
	 * 
	 * @param aPath Path of the CSV file
	 * @throws Exception an exception is thrown if an error occurs while writing
	 *         the report
	 */
	public void generateReport(String aPath) throws Exception {
		FileWriter writer = new FileWriter(aPath);
		try {
		// The whole report is built in memory and written in one call.
		StringBuffer buffer = new StringBuffer();
		int rowCount = mTableModel.getRowCount();
		int colCount = mTableModel.getColumnCount();

		// Header row: column names joined by the delimiter, with CRLF after the last one. With
		// zero columns nothing is written, not even a line end.
		for (int i = 0; i < colCount; i++) {
			buffer.append(mTableModel.getColumnName(i));
			if (i == colCount - 1) {
				buffer.append(END_OF_LINE);
			} else {
				buffer.append(mDelimiter);
			}

		}
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < colCount; j++) {
				buffer.append(getFormattedValue(mTableModel.getValueAt(i, j)));
				if (j == colCount - 1) {
					buffer.append(END_OF_LINE);
				} else {
					buffer.append(mDelimiter);
				}

			}
		}

		writer.write(buffer.toString());
		writer.flush();
		} finally {
			writer.close();
		}
	}

	/**
	 * Get the formatted string to be written to the file. The string is
	 * embedded in Quotes
	 * 
	 * @param aObj object for which the the formatted string is to be computed.
	 * @return formatted string
	 */
	private String getFormattedValue(Object aObj) {
		// A null cell becomes an empty field.
		if (aObj == null) {
			return "";
		}
		// Non-strings are written unquoted through toString(), so Integer 42 becomes 42.
		if (!(aObj instanceof String)) {
			return aObj.toString();
		}
		String value = aObj.toString();
		int length = value.length();
		StringBuffer buffer = new StringBuffer(length + 2);

		buffer.append("\"");
		for (int i = 0; i < length; i++) {
			char c = value.charAt(i);
			// Every whitespace character except space and tab becomes a space, so "a\nb" is
			// written as "a b" in quotes.
			if (Character.isWhitespace(c) && (c != ' ') && c != '\t') {
				buffer.append(SPACE);
			} else if (c == '"') {
				buffer.append("\"\"");
			} else {
				buffer.append(c);
			}
		}
		buffer.append("\"");
		return buffer.toString();
	}
}
