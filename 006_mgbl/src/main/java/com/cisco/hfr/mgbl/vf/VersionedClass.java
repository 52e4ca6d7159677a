/*
 * Holds an XPath with a major and minor version, each parsed from a string into a short. A value
 * that cannot be parsed keeps the previous number, which is 0 at first.
 */
package com.cisco.hfr.mgbl.vf;

public class VersionedClass implements IVersionedClass
{
    private String mXPath;
    private short mMajorVersion = 0;
    private short mMinorVersion = 0;
   
    public VersionedClass(String xPath, String strMajorVer, 
            String strMinorVer)
    {
        this.mXPath = xPath;
        // Both parses share one try, so if the major parse fails the minor one never runs. For
        // example ("p", "b", "3") gives 0 and 0, while ("p", "2", "a") gives 2 and 0; "40000"
        // exceeds the short range and fails too.
        try
        {
            mMajorVersion = Short.valueOf(strMajorVer).shortValue();
            mMinorVersion = Short.valueOf(strMinorVer).shortValue();
        }
        catch(Exception ex)
        {
            // values that cannot be parsed leave the version unchanged
        }
    }
    
    public short getMinorVersion()
    {
        return mMinorVersion;
    }
    
    public void setMinorVersion(String strMinorVer)
    {
        try
        {
            mMinorVersion = Short.valueOf(strMinorVer).shortValue();
        }
        catch(Exception ex)
        {
        }
    }
    
    public String getXPath()
    {
        return mXPath;
    }
    
    public void setXPath(String xPath)
    {
        this.mXPath = xPath;
    }
    
    public short getMajorVersion()
    {
        return mMajorVersion;
    }
    
    public void setMajorVersion(String strMajorVer)
    {
        try
        {
            mMajorVersion = Short.valueOf(strMajorVer).shortValue();
        }
        catch(Exception ex)
        {
        }
    }
    
    /**
     * Yields three lines, for example "XPath=p", "MajorVersion=2" and "MinorVersion=0".
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("XPath=" + mXPath);
        buff.append("\nMajorVersion=" + mMajorVersion);
        buff.append("\nMinorVersion=" + mMinorVersion);
        
        return buff.toString();
    }
}
