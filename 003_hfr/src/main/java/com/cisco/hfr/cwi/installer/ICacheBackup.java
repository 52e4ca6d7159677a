package com.cisco.hfr.cwi.installer;

import java.io.IOException;

/**
 * A copy of the cache taken before an installation changes it.
 */
public interface ICacheBackup {

	/**
	 * Drops the copy, after a successful installation.
	 */
	public void clean();

	/**
	 * Puts the cache back as it was, after a failed installation.
	 */
	public void restore() throws IOException;
}
