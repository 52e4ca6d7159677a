package com.cisco.hfr.mgbl.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Wraps a {@link java.util.ResourceBundle} and converts the looked-up values to specific types. Malformed data is reported
 * as a {@link java.util.MissingResourceException}.
 */
public final class DefaultResourceBundle {
	
	/**
	 * The lookup {@link java.util.ResourceBundle} instance that encapsulates the target resource file.
	 */
	private ResourceBundle lookup;
	/**
	 * The fully qualified class name of the properties file.
	 */
	private String className;
	
	/**
	 * Constructor that finds the properties file for the resource bundle.
	 */
	public DefaultResourceBundle (String clsName) throws MissingResourceException {
		this.className = clsName;
		// getBundle throws MissingResourceException when no bundle exists for the name; the name
		// is kept for later error messages.
		this.lookup = ResourceBundle.getBundle (clsName);
	}
	
	/**
	 * The prefix prepended to looked-up keys while configured for a table, or null.
	 */
	private String tableName;
	
	/**
	 * Configures this object to look up keys prefixed with the given table name.
	 * @param table The table name that is to be used.
	 */
	public final void configureForTable (String table) {
		// For example, after configureForTable("port"), getString("name") looks up "port_name".
		// The prefix applies to every later lookup on this instance until endConfigureForTable. A
		// null table gives the prefix "null_".
		this.tableName = table + "_";
	}
	
	/**
	 * Resets the lookup.
	 */
	public final void endConfigureForTable () {
		this.tableName = null;
	}
	
	/**
	 * Retrieves the string mapped to the provided key.
	 * @param key The key used to look up the string.
	 * @return The string looked up.
	 */
	public final String getString (String key) throws MissingResourceException {
		String finalKey = buildKeyName (key);
		// A key absent from the bundle makes ResourceBundle throw MissingResourceException itself,
		// naming the prefixed key.
		String template = lookup.getString (finalKey);
		if (template == null) {
			throw new MissingResourceException ("Value mapped to " + finalKey + " not found in " + className, className, finalKey);
		}
		return template;
	}
	
	/**
	 * Retrieves the boolean value of the object whose key is specified.
	 * @param key The key used to retrieve the boolean value.
	 * @return The boolean retrieved.
	 * @throws java.util.MissingResourceException If no value is mapped to the key.
	 */
	public final boolean getBoolean (String key) throws MissingResourceException {
		// Only "true", ignoring case, yields true; any other text, such as "yes", gives false
		// without an exception.
		return (Boolean.valueOf (getString (key))).booleanValue ();
	}
	
	/**
	 * Retrieves the integer value of the object whose key is specified.
	 * @param key The key used to retrieve the integer value.
	 * @return The integer retrieved.
	 * @throws java.util.MissingResourceException If an underlying NumberFormatException is encountered in retrieving and
	 * converting the value.
	 */
	public final int getInt (String key) throws MissingResourceException {
		return convertToInt (key, getString (key));
	}
	
	/**
	 * Retrieves the short value of the object whose key is specified.
	 * @param key The key used to retrieve the integer value.
	 * @return The short retrieved.
	 * @throws java.util.MissingResourceException If an underlying NumberFormatException is encountered in retrieving and
	 * converting the value.
	 */
	public final short getShort (String key) throws MissingResourceException {
		String val = getString (key);
		try {
			// Short.decode accepts forms like "0x1F", "#1F" and "010" (octal, so 8). A value out
			// of short range, such as "40000", also throws NumberFormatException and is reported
			// as missing data.
			return Short.decode (val).shortValue ();
		} catch (NumberFormatException nfe) {
			throw new MissingResourceException (key + " key in " + className + " points to malformed short data.", className, key);
		}
	}
	
	/**
	 * Retrieves the string array of the object whose key is specified.
	 * @param key The key used to retrieve the string array.
	 * @throws java.util.MissingResourceException If no value is mapped to the key.
	 */
	public final String[] getStrings (String key) throws MissingResourceException {
		String finalKey = buildKeyName (key);
		// The mapped object must be a String[]; a plain String value throws ClassCastException,
		// not MissingResourceException.
		String[] template = lookup.getStringArray (finalKey);
		if (template == null) {
			throw new MissingResourceException ("Value mapped to " + finalKey + " not found in " + className, className, finalKey);
		}
		return template;
	}
	
	/**
	 * Retrieves the integer array of the object whose key is specified.
	 * @param key The key used to retrieve the string array.
	 * @throws java.util.MissingResourceException If an underlying NumberFormatException is encountered in retrieving and
	 * converting the value.
	 */
	public final int[] getInts (String key) throws MissingResourceException {
		String[] vals = getStrings (key);
		int[] retVals = new int[vals.length];
		for (int i=0; i<vals.length; i++) {
			// The first malformed element aborts the whole array.
			retVals[i] = convertToInt (key, vals[i]);
		}
		return retVals;
	}
	
	/**
	 * Convenience function to convert a value to integer.
	 */
	private final int convertToInt (String key, String val) {
		try {
			// Integer.decode reads "0x10" as 16 and "010" as 8, and rejects surrounding spaces
			// such as " 5".
			return (Integer.decode (val)).intValue ();
		} catch (NumberFormatException nfe) {
			throw new MissingResourceException (key + " key in " + className + " points to malformed integer data.", className, key);
		}
	}
	
	/**
	 * Convenience function to build a key name based on the table configuration.
	 */
	private final String buildKeyName (String key) {
		return (this.tableName == null ? key : this.tableName + key);
	}
	
}
