package com.cisco.hfr.cwi.installer;

/**
 * Thrown when two versions cannot be compared, e.g. versions of different NE types.
 */
public class IncompatibleCWIFileVersionException extends Exception {

	public IncompatibleCWIFileVersionException(String message) {
		super(message);
	}
}
