package com.cisco.hfr.cwi.installer;

import java.io.IOException;

/**
 * Fetches the files of the descriptor into the cache.
 */
public interface IFileRetriever {

	/**
	 * Copies each file into its version directory of compatibilityDirectory and records it there.
	 */
	public void getFiles(CWIFile[] files, CompatibilityDirectory compatibilityDirectory) throws IOException;
}
