package com.cisco.hfr.mgbl.model;

/* 
 * The class representing an exception thrown when an operation is not supported
 * by an underlying implemented technology/protocol.
 */
public class EventNotSupportedException extends Exception
{
}
