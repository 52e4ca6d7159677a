package com.cisco.hfr.cwi.installer;

/**
 * Thrown when the installation cannot go on; the message tells the user why.
 */
public class InstallFailException extends Exception {

	public InstallFailException(String message) {
		super(message);
	}
}
