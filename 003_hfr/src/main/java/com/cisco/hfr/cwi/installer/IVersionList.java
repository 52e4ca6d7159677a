package com.cisco.hfr.cwi.installer;

/**
 * A list of versions such as 2.3,2.4-2.7,2.9. Its toString is that text.
 */
public interface IVersionList {

	/**
	 * @return true if version is an entry of the list or lies inside one of its ranges
	 */
	public boolean contains(IVersion version) throws IncompatibleCWIFileVersionException,
			IncompatibleVersionStringException, IncompatibleVersionListException;
}
