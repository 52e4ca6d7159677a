package com.cisco.hfr.cwi.installer;

import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Version Factory used to return the required version object and 
 * validate version strings.
 *
 */
public class VersionFactory {
    private Log mLog = LogFactory.getLog(VersionFactory.class);
    
    private VersionFactory() {
        
    }
    
    /**
     * Created lazily on the first instance() call.
     */
    private static VersionFactory sInstance = null;
    
    /**
     * Singleton instance of the object.
     */
    public static VersionFactory instance() {
        if(sInstance == null) {
            sInstance = new VersionFactory();
        }
        return sInstance;
    }
    
    /**
     * 
     * @param version String representation of version. Format - Number.Number 
     * @return IVersion represented by the input version
     * @throws IncompatibleVersionListException 
     * @throws IncompatibleVersionStringException if the version string cannot be parsed
     */
    public IVersion getVersion(String version) throws IncompatibleVersionStringException, 
                                                IncompatibleVersionListException {
        return getVersion(version, null);
    }
    
    /**
     * 
     * @param version String representation of version. Format - Number.Number
     * @param neName name of the NE - doc name 
     * @return IVersion represented by the input version 
     * @throws IncompatibleVersionListException 
     * @throws IncompatibleVersionStringException if the version string cannot be parsed
     */
    public IVersion getVersion(String version, String neName) throws IncompatibleVersionStringException,
                                                IncompatibleVersionListException {
        return getVersion(version, neName, null);
    }

    /**
     * 
     * @param version String representation of version. Format - Number.Number
     * @param neName name of the NE - doc name 
     * @param versionList String representation of Version list. Format - 2.3,2.4-2.7,2.9
     * @return IVersion represented by the input version 
     * @throws IncompatibleVersionListException if the version list cannot be parsed
     * @throws IncompatibleVersionStringException if the version string cannot be parsed
     */
    public IVersion getVersion(String version, String neName, String versionList) throws IncompatibleVersionStringException,
                                    IncompatibleVersionListException{
        // Validation runs before construction. A bad string throws and nothing is built, so
        // Version never receives a dotless string from here.
        isVersionStringFormat(version);
        if(versionList != null) {
            mLog.debug("Version List is : " + versionList);
            isVersionListStringFormat(versionList);
        }
        IVersion ver = null;
        // A non-null neName selects NEVersion; otherwise a plain Version is built.
        if(neName != null) {
            ver = new NEVersion(neName, version, versionList);    //NE specific version
        } else {
            ver = new Version(version, versionList);   //non NE specific version
        }
        return ver;
    }
    
    /**
     * Check if input version string is in the right format. 
     * format is Number.Number meaning major version and minor version. 
     * @param version input string
     * @return true if the string is in the right format.
     * @throws IncompatibleVersionStringException otherwise
     */
    public boolean isVersionStringFormat(String version) throws IncompatibleVersionStringException {
        boolean isRightFormat = false;
        // Only the first dot splits. "2.3.1" yields minor "3.1", which fails parseInt and throws,
        // and "2" has no dot and throws. Whenever this returns, it returns true.
        int dotIndex = version.indexOf(".");
        if(dotIndex != -1) {
            String major = version.substring(0, dotIndex);
            String minor = version.substring(dotIndex + 1);
            try {
                Integer.parseInt(major);
                Integer.parseInt(minor);
                isRightFormat = true;
            }catch(NumberFormatException e) {
                String errorString = "Version string " + version 
                    + " is not of expected format - Number.Number";
                mLog.warn(errorString);
                throw new IncompatibleVersionStringException(errorString);
            }
        }else {
            throw new IncompatibleVersionStringException("Version string " 
                    + version + " is not of expected format - Number.Number");
        }
        return isRightFormat;
    }
    
    private boolean isVersionListStringFormat(String versionList) 
        throws IncompatibleVersionListException {
        boolean toReturn = true;
        StringBuffer sb = new StringBuffer();
        String lowerRange = null;
        // '.' is returned as a token only so it can be appended back into sb, while ',' and '-'
        // end an entry. For "2.3,2.4-2.7", the ',' checks "2.3", the '-' checks and holds "2.4",
        // and the end checks "2.7" and the range.
        StringTokenizer st = new StringTokenizer(versionList, ".,-", true);
        while(st.hasMoreTokens()) {
            String ver = st.nextToken();
            if(ver.equals(",") || ver.equals("-")) {
                String version = sb.toString();
                checkVersionStringFormat(version, versionList);
                if(ver.equals("-")) {
                    lowerRange = version;
                }else {
                    // A held lower bound is paired with the entry that ends at the next ',' or at
                    // the end of the list.
                    if(lowerRange != null) {
                        compareVersionRangeParameters(lowerRange, version, 
                                versionList);
                        lowerRange = null;
                    }
                }
                sb.delete(0, sb.length());
            }else {
                sb.append(ver);
            }
        }
        String version = sb.toString();
        // The last entry has no trailing separator, so it is checked here. An empty list or a
        // trailing ',' leaves an empty entry that fails the format check.
        checkVersionStringFormat(version, versionList);
        if(lowerRange != null) {
            compareVersionRangeParameters(lowerRange, version, 
                    versionList);
        }
        return toReturn;
    }
    
    private void checkVersionStringFormat(String version, 
            String versionList) throws  IncompatibleVersionListException {
        try {
            isVersionStringFormat(version);
        } catch (IncompatibleVersionStringException e) {
            String errStr = "Version string " + version + " not "
            +  " in version format while parsing version " 
            + "list: " + versionList;
            mLog.error(errStr, e);
            // Any bad entry is rethrown as a list error, so callers see a single exception type.
            throw new IncompatibleVersionListException(errStr);
        }
    }
    
    private void compareVersionRangeParameters(String lowerRange, 
            String higherRange, String versionList) 
            throws IncompatibleVersionListException {
        IVersion lowerVer = null;
        IVersion higherVer = null;
        try {
            lowerVer = getVersion(lowerRange);
            higherVer = getVersion(higherRange);
        } catch (IncompatibleVersionStringException e) {
            String err = "Range version parameters not correct "
                + "Version Strings: " + lowerRange + " and " + higherRange 
                + " while " + " parsing " + versionList;
            mLog.error(err, e);
            throw new IncompatibleVersionListException(err);
        }
        // A range is rejected only when both parts differ: 2.4-3.7 fails, while 2.4-2.7 and
        // 2.3-4.3 pass. Order is not checked here, so 2.7-2.4 is accepted.
        if(lowerVer.getFeatureVersion() != higherVer.getFeatureVersion() &&
           lowerVer.getMaintenanceVersion() != higherVer.getMaintenanceVersion()) {
            String err = "Range version parameters(" + lowerVer + " and " 
            + higherVer + ") not correct while " + " parsing "
            + versionList;
            mLog.error(err);
            throw new IncompatibleVersionListException(err);
        }
    }
    
    
}
