package com.cisco.hfr.cwi.installer;

import java.io.IOException;
import java.util.Observable;

/**
 * One file being copied into the cache. Observers are told of each chunk copied; the count
 * runs on from the bytes of the files copied before it, out of the total of all of them.
 */
public class CachedFile extends Observable implements IProgressObserver {

	private String mSource;
	private String mDestination;
	private long mMaximum;
	private long mCurrent = 0;
	private ICopy mCopier;

	/**
	 * @param src the file to copy, as copier reads it
	 * @param dst the file in the cache
	 * @param total the bytes of all the files being copied
	 * @param copier does the copy
	 */
	public CachedFile(String src, String dst, long total, ICopy copier) {
		mSource = src;
		mDestination = dst;
		mMaximum = total;
		mCopier = copier;
	}

	public void setCurrent(long current) {
		mCurrent = current;
	}

	/**
	 * Copies the file. Observers are notified on the calling thread, which must not be the event
	 * dispatch thread (DownloadUpdate waits on it).
	 */
	public void init() throws IOException {
		mCopier.copyFile(mSource, mDestination, this);
	}

	public void progressUpdate(long bytes) {
		mCurrent += bytes;
		setChanged();
		notifyObservers();
	}

	public long getCurrent() {
		return mCurrent;
	}

	public long getMaximum() {
		return mMaximum;
	}
}
