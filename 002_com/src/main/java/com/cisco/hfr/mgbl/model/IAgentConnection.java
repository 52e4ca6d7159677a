package com.cisco.hfr.mgbl.model;

import de.welvalor.jta.IRawSession;

import java.util.HashMap;

/**
 * This interface represents a connection to an external Agent that communicates with
 * a device remotely.  The connection allows for a uniform means of communicating with
 * a variety of remote communication techniques, including CORBA, SNMP, HTTP, and RMI.
 */

public interface IAgentConnection 
{
	/**
	 * These are built with new Integer, so each is a distinct object. Compare them with equals,
	 * not ==, because another Integer holding 0 is a different instance.
	 */
	public final static Integer PROPERTY_GET_RAW_OUTPUT = new Integer(0);
	public final static Integer PROPERTY_EXPCTD_PROMPTS = new Integer(1); 
	public void connect() throws ElementException;
	public boolean isValid();
	public String invoke(String command) throws ElementException;
	public String invoke(String command, HashMap options) throws ElementException;
	
	public void close();
	public IRawSession getRawSession();
	public void stopKeepAlives();
	public void startKeepAlives();
	
	void addListener (IConnectionStatusListener listener);
	void removeListener (IConnectionStatusListener listener);
	
	String getTypeAsString ();
	
	String invoke (String command, HashMap options, Object transactionLock) throws ElementException;
	Object getTransactionLock ();
	void releaseTransactionLock (Object transactionLock);	
}
