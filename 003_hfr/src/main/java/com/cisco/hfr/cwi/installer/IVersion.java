package com.cisco.hfr.cwi.installer;

/**
 * Version of an ACT file, written Number.Number: the feature version, a dot and the
 * maintenance version. Its toString is that text, which also names the file's cache directory.
 */
public interface IVersion {

	public int getFeatureVersion();

	public int getMaintenanceVersion();

	/**
	 * @return 1, 0 or -1 as this version is newer than, equal to or older than versionObj
	 * @throws IncompatibleCWIFileVersionException if the two versions cannot be compared
	 */
	public int compareVersion(IVersion versionObj) throws IncompatibleCWIFileVersionException;

	/**
	 * @return the versions this one stays compatible with, or null if none was given
	 */
	public IVersionList getBackwardCompatibleVersionList();
}
