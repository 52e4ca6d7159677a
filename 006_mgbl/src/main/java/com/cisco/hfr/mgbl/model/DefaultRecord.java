/*
 * A concrete AbstractRecord that adds only constructors and inherits all behaviour.
 */
package com.cisco.hfr.mgbl.model;

public class DefaultRecord extends AbstractRecord implements Cloneable
{
    public DefaultRecord() {}

    public DefaultRecord(String appModelName)
    {
        super(appModelName);
    }
}
