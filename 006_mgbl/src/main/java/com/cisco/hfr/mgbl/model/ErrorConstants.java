/*
 * Holds a single error code, kept as a string rather than a number.
 */
package com.cisco.hfr.mgbl.model;

/**
 * Error code constants
 * 
 */
public class ErrorConstants {
	public static final String AUTHORIZATION_ERROR_CODE = "0x43689800";
}
