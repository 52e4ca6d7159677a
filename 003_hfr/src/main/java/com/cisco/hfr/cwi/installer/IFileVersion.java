package com.cisco.hfr.cwi.installer;

/**
 * A file of the cache with one of its versions.
 */
public interface IFileVersion {

	public IVersion getVersion();

	public String getFileName();
}
