package com.cisco.hfr.mgbl.model;

/**
 * This is the interface of a cache for storing data or records
 * associated with a sequence key.
 */
public interface ILoadingCache {
  //================ Methods on the content of cache================//

  /**
   * Return the data recorded for the given sequence key, or null if none can be found.
   * @param sequence
   * @return The past data if exisited, otherwise it is null.
   */
  public Object getCachedData(String sequence);

  
  /**
   * Stores data under a sequence key. getCachedData returns that data for the same key, or null
   * when nothing is stored; clearCache drops all of it.
   */
  public void addDataToCache(String sequence, Object data);

  /**
   * Sets the sequence key for the given module name.
   * @param sequence
   * @param moduleName
   */
  public void setSequence(String sequence, String moduleName);

  
  //================ Methods on cache sequence maintenance  ================//

  /**
   * Discard any stored data.
   */
  public void clearCache();

  /**
   * Predict whether the cache is empty.
   * 
   * @return True if the cache is empty.
   */
  public boolean isEmpty();
}
