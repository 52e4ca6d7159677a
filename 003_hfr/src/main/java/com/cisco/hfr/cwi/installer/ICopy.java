package com.cisco.hfr.cwi.installer;

import java.io.IOException;

/**
 * Copies one file to a local path.
 */
public interface ICopy {

	/**
	 * @param src the source, in the form the implementation reads (a path or a URL)
	 * @param dst the local file to write
	 * @param observer told of each chunk copied; may be null
	 */
	public void copyFile(String src, String dst, IProgressObserver observer) throws IOException;
}
