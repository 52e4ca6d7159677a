package com.cisco.hfr.cwi.installer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class representation of version strings that contain a major
 * and minor version separated by a . - "2.3" would mean major
 * version 2 and minor version 3
 *
 */
public class Version implements IVersion {
    
    private Log mLog = LogFactory.getLog(Version.class);
    private int mFeatureVersion = 0;
    private int mMaintenanceVersion = 0;
    /**
     * Null unless a version list was given to the constructor. getBackwardCompatibleVersionList
     * returns it as is.
     */
    protected IVersionList mVersionList = null;
    

    /**
     * @param version String representation of version - Format: Number.Number
     */
    public Version(String version) {
        this(version, null);
    }
    
    /**
     * Constructor
     * @param version String representation of version - Format: Number.Number
     * @param versionList String representation of Version list. Format - 2.3,2.4-2.7,2.9
     */
    public Version(String version, String versionList) {
        // "2.3" gives feature 2 and maintenance 3. A string without a dot makes substring(0, -1)
        // throw, which is not caught here; VersionFactory checks the format before constructing.
        int dotIndex = version.indexOf(".");
        try {
            mFeatureVersion = Integer.parseInt(version.substring(0, dotIndex));
            mMaintenanceVersion = Integer.parseInt(version.substring(dotIndex + 1));
        } catch (NumberFormatException e) {
            // On a non-integer part the fields keep whatever was parsed before it, so "2.x"
            // becomes 2.0.
            mLog.warn("Version : " + version + " is not integral");
        }
        if(versionList != null) {
            mVersionList = new VersionList(versionList);
        }
    }
    
    /**
     * @see com.cisco.hfr.cwi.installer.IVersion#getFeatureVersion()
     */
    public int getFeatureVersion() {
        return mFeatureVersion;
    }

    /**
     * @see com.cisco.hfr.cwi.installer.IVersion#getMaintenanceVersion()
     */
    public int getMaintenanceVersion() {
        return mMaintenanceVersion;
    }

    /**
     * @see com.cisco.hfr.cwi.installer.IVersion#compareVersion(IVersion)
     */
    public int compareVersion(IVersion versionObj) throws IncompatibleCWIFileVersionException{
        int compareValue = 0;
        if(versionObj instanceof IVersion) {
            int featureVersion = versionObj.getFeatureVersion();
            int maintenanceVersion = versionObj.getMaintenanceVersion();
            // Feature version decides first, and maintenance only on a tie. Parts compare as
            // numbers, so 2.10 is newer than 2.9.
            if(mFeatureVersion == featureVersion) {
                if(mMaintenanceVersion > maintenanceVersion) {
                    compareValue = 1;
                }else if(mMaintenanceVersion < maintenanceVersion) {
                    compareValue = -1;
                }else {
                    compareValue = 0;
                }
            }else if(mFeatureVersion > featureVersion) {
                compareValue = 1;
            }else {
                compareValue = -1;
            }
            
        }else {
            throw new IncompatibleCWIFileVersionException("The object is not" 
                    + "a Version object.");
        }
        return compareValue;
    }

    /**
     * This class parses the string passed in, creates an iterator, 
     * and returns values we really need - high, low and single versions
     * 
     *
     */
    public class VersionList implements IVersionList {
        /**
         * The key is the second version of a range and the value the first. Ascending ranges go to
         * mHigherRanges ("2.4-2.7" stored as "2.7" -> "2.4"), descending ones to mLowerRanges
         * ("2.7-2.4" stored as "2.4" -> "2.7").
         */
        HashMap mLowerRanges = new HashMap();
        HashMap mHigherRanges = new HashMap();
        HashSet mSingleVersions = new HashSet();
        String mNEType = null;
        String mVersionList = null;
        
        /**
         * @param versions String representation of Version list. Format - 2.3,2.4-2.7,2.9
         */
        public VersionList(String versions) {
            this(versions, null);
        }
        
        /**
         * @param versions String representation of Version list. Format - 2.3,2.4-2.7,2.9 
         * @param neType Name of the NE
         */
        public VersionList(String versions, String neType) {
            mVersionList = versions;
            mNEType = neType;
            // Parse failures are logged, not thrown. Entries read before the failure are kept and
            // the rest of the string is dropped.
            try {
                StringTokenizer st = new StringTokenizer(versions, ",");
                while(st.hasMoreTokens()) {
                    String ver = st.nextToken();
                    // An entry without '-' is kept as text and matched only by exact string.
                    if(ver.indexOf("-") == -1) {
                        mSingleVersions.add(ver);
                    }else {
                        StringTokenizer rangeVersions = new StringTokenizer(ver, "-");
                        String lowerRange = rangeVersions.nextToken();
                        String higherRange = rangeVersions.nextToken();
                        IVersion lowerVersion = VersionFactory.instance().getVersion(lowerRange);
                        IVersion higherVersion = VersionFactory.instance().getVersion(higherRange);
                        if(higherVersion.compareVersion(lowerVersion) >= 0) {
                            mHigherRanges.put(higherRange, lowerRange);
                        }else {
                            mLowerRanges.put(higherRange, lowerRange);
                        }
                    }
                }
            } catch (IncompatibleVersionStringException e) {
                mLog.warn("IncompatibleVersionStringException occurred during" 
                        + " initialization of VersionList ", e);
            } catch (IncompatibleVersionListException e) {
                mLog.warn("IncompatibleVersionListException occurred during" 
                        + " initialization of VersionList ", e);
            }  catch (IncompatibleCWIFileVersionException e) {
                mLog.warn("IncompatibleCWIFileVersionException occurred during" 
                        + " initialization of VersionList ", e);
            }
        }
        
        /**
         * @throws IncompatibleVersionListException if the input string cannot be parsed
         * @throws IncompatibleVersionStringException 
         * @throws IncompatibleCWIFileVersionException 
         * 
         * @see com.cisco.hfr.cwi.installer.IVersionList#contains(IVersion)
         */
        public boolean contains(IVersion version) 
                throws IncompatibleCWIFileVersionException, IncompatibleVersionStringException, 
                IncompatibleVersionListException  {
            boolean toReturn = false;
            String versionString = null;
            // With an NE type set, only a version of that same NE type is accepted; without one,
            // any version is. A mismatch throws instead of returning false.
            if(mNEType != null && (version instanceof INEVersion) 
                    && mNEType.equals(((INEVersion)version).getNEType())) {
                    versionString = ((NEVersion)version).getVersionStringWithoutNE(); 
            }else if(mNEType == null && version instanceof IVersion) {
                // toString rebuilds Number.Number from the parsed ints, and that text is what gets
                // matched against the list entries.
                versionString = version.toString();
            } else {
                throw new IncompatibleCWIFileVersionException("Compatible " 
                        +   "NE version object not found");
            }
            
            // An exact hit is a single entry or the second version of any range.
            if(mSingleVersions.contains(versionString) ||
                    mHigherRanges.get(versionString) != null 
                    || mLowerRanges.get(versionString) != null) {
                toReturn = true;
            }else {
                IVersion inputVersion = VersionFactory.instance().getVersion(versionString);
                // Only ascending ranges are searched, with a strict upper bound and an inclusive
                // lower bound: for 2.4-2.7, 2.4, 2.5 and 2.6 match here.
                for(Iterator iter = mHigherRanges.keySet().iterator(); iter.hasNext();) {
                    String key = (String) iter.next();
                    IVersion higherVersion = VersionFactory.instance().getVersion(key);
                    if(higherVersion.compareVersion(inputVersion) == 1) {
                        String lowerRange = (String) mHigherRanges.get(key);
                        IVersion lowerVersion = VersionFactory.instance().getVersion(lowerRange);
                        if(lowerVersion.compareVersion(inputVersion) <= 0) {
                            /* The input version matches the lower and higher ranges.
                             * But we have to ensure that the ranges have the same 
                             * major or minor versions input - something like 3.4 will not
                             * fit in the range 2.5-2.8 
                             */ 
                            if(isSameRangeType(higherVersion, lowerVersion, inputVersion)) {
                                toReturn = true;
                                break;
                            }
                        }
                    }
                }
            }
            return toReturn;
        }
        
        /**
         * Range bounds share either the feature version (2.4-2.7) or the maintenance version
         * (2.3-4.3), and the input must share that same part. So 3.3 fits 2.3-4.3.
         */
        private boolean isSameRangeType(IVersion higher, IVersion lower, 
                IVersion input) {
            /* the higher and lower versions should match major or minor for
             * range to be valid.
             */
            return (((higher.getFeatureVersion() == lower.getFeatureVersion()) 
                    && (higher.getFeatureVersion() == input.getFeatureVersion())) 
                    || (higher.getMaintenanceVersion() == lower.getMaintenanceVersion() 
                    && higher.getMaintenanceVersion() == input.getMaintenanceVersion())); 
        }
        
        /**
         * return string representation of version list.
         */
        public String toString() {
            return mVersionList;
        }
    }
    
    /**
     * @see com.cisco.hfr.cwi.installer.IVersion#getBackwardCompatibleVersionList()
     */
    public IVersionList getBackwardCompatibleVersionList() {
        return mVersionList;
    }
    
    /**
     * Returns string representation of the version. Format Number.Number
     */
    public String toString() {
        return String.valueOf(mFeatureVersion) + "." 
        + String.valueOf(mMaintenanceVersion);
    }
}
