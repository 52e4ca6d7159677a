package com.cisco.hfr.cwi.installer;

/**
 * Thrown when a version string is not of the form Number.Number.
 */
public class IncompatibleVersionStringException extends Exception {

	public IncompatibleVersionStringException(String message) {
		super(message);
	}
}
