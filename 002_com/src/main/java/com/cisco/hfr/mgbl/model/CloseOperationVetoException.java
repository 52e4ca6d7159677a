/*
 * A checked exception, since ElementException extends Exception, that carries only a message about
 * a vetoed close operation.
 */
package com.cisco.hfr.mgbl.model;

public class CloseOperationVetoException extends ElementException
{
	public CloseOperationVetoException(String message) {
		super(message);
	}
}
