package com.cisco.hfr.cwi.installer;

/**
 * Thrown when a version list such as 2.3,2.4-2.7 cannot be parsed.
 */
public class IncompatibleVersionListException extends Exception {

	public IncompatibleVersionListException(String message) {
		super(message);
	}
}
