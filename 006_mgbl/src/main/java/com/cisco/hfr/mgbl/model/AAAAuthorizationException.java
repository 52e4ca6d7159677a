/*
 * Adds no state or behavior to ElementException; it only passes the message up.
 */
package com.cisco.hfr.mgbl.model;

public class AAAAuthorizationException extends ElementException
{
    public AAAAuthorizationException(String argMsg)
    {
        super(argMsg);
    }
}
