package com.cisco.hfr.mgbl.model;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Stores data by key, but lookups go through mSequence. Data is found only for a key that has a
 * sequence entry.
 */
public class XMLLoadingCache implements ILoadingCache {
	private ElementLogger logger = new ElementLogger("XMLLoadingCache");

	// cached data by key, and the relation from a key to its super set key
	private HashMap mStorage = new HashMap(); // contains Element class
	private HashMap mSequence = new HashMap();

	public XMLLoadingCache() {
	}

	@Override
	public final Object getCachedData(String key) {
		String topKey = lookForSuperSet(key);
		logger.writeDebugMessage("Top superSetKey for " + key + " is " + topKey);
		Object data = null;
		if (topKey != null) {
			data = mStorage.get(topKey);
			if (data == null) {
				logger.writeDebugMessage("Cached data for " + key + " with " + topKey + " not found");
			}
		}
		return data;
	}

	@Override
	public void addDataToCache(String key, Object data) {
		// subclasses can replace this method to implement more efficient storage
		if (data != null && data instanceof Element) {
			// Anything other than an org.w3c.dom.Element is dropped without notice.
			mStorage.put(key, data);
			logger.writeDebugMessage("Added data to cache " + key);
		}
	}

	@Override
	public final void clearCache() {
		// Only the data is cleared; sequence entries stay.
		mStorage.clear();
		logger.writeDebugMessage("cache cleared");
	}

	@Override
	public final boolean isEmpty() {
		return mStorage == null || mStorage.isEmpty();
	}

	@Override
	public final void setSequence(String key, String nextKey) {
		if (key != null) {
			mSequence.put(key, nextKey);
		}
	}


	// follows the sequence until it ends, returns to the given key, or has taken as many steps as there are entries
	private String lookForSuperSet(String key) {
		// With a->b and b->c, a resolves to c. With a->a, a resolves to itself. A key with no
		// entry gives null.
		String superSetKey = (String)mSequence.get(key);
		String oldKey = superSetKey;
		int steps = mSequence.size();
		while (oldKey != null && !oldKey.equals(key) && steps-- > 0) {
			superSetKey = oldKey;
			oldKey = (String)mSequence.get(oldKey);
		}
		return superSetKey;
	}

	// subclasses share the storage and the logger of this class
	protected final HashMap getDataStorage() {
		return mStorage;
	}

	protected final ElementLogger getLogger() {
		return logger;
	}
}
