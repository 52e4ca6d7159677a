/*
 * Identifies a class by its XPath, with a major and a minor version.
 */
package com.cisco.hfr.mgbl.vf;

public interface IVersionedClass {
    public String getXPath();
    public short getMajorVersion();
    public short getMinorVersion();
}
