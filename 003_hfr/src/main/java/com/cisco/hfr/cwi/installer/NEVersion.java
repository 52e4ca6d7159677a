/*
 * Tags a parsed version with a network element type, and can also build a compatible-version list
 * for that type. compareVersion orders two versions only when the other is an INEVersion of the
 * same type. The feature version decides first and the maintenance version breaks ties. Any other
 * argument raises IncompatibleCWIFileVersionException.
 */
package com.cisco.hfr.cwi.installer;

import java.io.File;

public class NEVersion extends Version implements INEVersion {

    private String mNEType = null;

    public NEVersion(String neType, String currentVersion,
            String versionsCompatible) {
        super(currentVersion);
        mNEType = neType;
        
        // The inherited version list is only replaced when a compatible-versions string is given.
        if (versionsCompatible != null) {
            super.mVersionList =
                    new Version.VersionList(versionsCompatible, mNEType);
        }
    }
    
    public NEVersion(String neType, String currentVersion) {
        this(neType, currentVersion, null);
    }

    public int compareVersion(IVersion neVersion)
            throws IncompatibleCWIFileVersionException {
        int thisFeatureVersion = getFeatureVersion();
        int thisMaintVersion = getMaintenanceVersion();
        int comparisonResult = 0;

        // The type names must match exactly, since equals is case-sensitive.
        if (neVersion instanceof INEVersion
                && mNEType.equals(((INEVersion) neVersion).getNEType())) {
            int inputFeatureVersion = neVersion.getFeatureVersion();
            int inputMaintVersion = neVersion.getMaintenanceVersion();
            // Example: 3.2 against 3.5 gives -1. 4.0 against 3.9 gives 1, because the feature
            // version wins before the maintenance version is looked at.
            if (thisFeatureVersion == inputFeatureVersion) {
                if (thisMaintVersion > inputMaintVersion)
                    comparisonResult = 1;
                else if (thisMaintVersion < inputMaintVersion)
                    comparisonResult = -1;
            } else {
                if (thisFeatureVersion > inputFeatureVersion)
                    comparisonResult = 1;
                else
                    comparisonResult = -1;
            }
        } else {
            throw new IncompatibleCWIFileVersionException(
                    (neVersion instanceof INEVersion) ? "Compatible NE version object not found" :
                    "The object is not" + "a Version object.");
        }

        return comparisonResult;
    }

    public String toString() {
        // For feature 3 and maintenance 2, this gives the type, then the platform file separator,
        // then "3.2".
        return mNEType + File.separator + getVersionStringWithoutNE();
    }
    
    public String getNEType() {
        return mNEType;
    }
    
    public String getVersionStringWithoutNE() {
        return getFeatureVersion() + "." + getMaintenanceVersion();
    }
}
