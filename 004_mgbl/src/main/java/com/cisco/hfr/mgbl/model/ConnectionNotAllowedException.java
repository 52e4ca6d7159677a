package com.cisco.hfr.mgbl.model;

/**
 * Thrown when a connection to a network element is refused, such as a second connection to an NE
 * that is already connected.
 */
public class ConnectionNotAllowedException extends ElementException
{
	public ConnectionNotAllowedException(String message) {
		super(message);
	}
}
