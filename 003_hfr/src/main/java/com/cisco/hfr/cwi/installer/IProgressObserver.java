package com.cisco.hfr.cwi.installer;

/**
 * Follows the progress of a copy in bytes.
 */
public interface IProgressObserver {

	/**
	 * @param bytes the number of bytes copied since the last update
	 */
	public void progressUpdate(long bytes);

	public long getCurrent();

	public long getMaximum();
}
