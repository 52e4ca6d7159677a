/*
 * Reports whether a sent CLI request was accepted, plus its errors and output.
 */
package com.cisco.hfr.mgbl.cli.model;

public interface ISendCLIResponse
{
	public boolean requestAccepted();
	
	public ICLIError[] getErrors();
	
	public String getOutput();
}
