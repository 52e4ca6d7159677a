package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.util.EBMetadataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Factory and cache for show meta records
 */
public final class ShowMetaRecordFactory implements IShowMetaRecordFactory{

  //map ( key = EB name,  value = metaRecord)
  protected HashMap mShowMetaRecordStorage = new HashMap();

  private static ShowMetaRecordFactory mInstance = null;

  private ShowMetaRecordFactory(){
  }

  /**
   * get the ShowMetaRecordFactory singleton
   * @return the singleton instance of ShowMetaRecordFactory
   */
  public static synchronized IShowMetaRecordFactory getInstance(){
    if (mInstance == null){
      mInstance = new ShowMetaRecordFactory();
    }
    return mInstance;
  }

  /** Returns the metaRecord with the given name */
  public IShowMetaRecord getMetaRecord(String name) throws Exception {
    // On a miss the record is loaded through the object manager and cached. A null result is
    // cached too, and since get still returns null, the load is repeated next time.
    IShowMetaRecord iSMetaRec;
    synchronized (mShowMetaRecordStorage) {
      iSMetaRec = (IShowMetaRecord)mShowMetaRecordStorage.get(name);
    }
    if (iSMetaRec == null) {
      iSMetaRec = ShowMetaObjectManager.getInstance().getShowMetaRecordByName(name);
      synchronized (mShowMetaRecordStorage) {
        mShowMetaRecordStorage.put(name, iSMetaRec);
      }
    }
    return iSMetaRec;
  }

  private boolean isPoolMetaRecordID(String ebKey) {
    // Null-safe. The prefix includes the trailing slash, so "//AttributePoolX/..." does not match.
    return ebKey != null && ebKey.startsWith("//AttributePool/");
  }

  /**
   * get the proper IShowMetaRecord based on the given eb name
   */
  public IShowMetaRecord getShowMetaRecordByName(String ebKey) throws Exception{
    IShowMetaRecord result = null;

    if (isPoolMetaRecordID(ebKey)) {
      // Pool names go to PoolMetaRecordFactory; all others use the cache of this singleton.
      result = PoolMetaRecordFactory.getInstance().getMetaRecord(ebKey);
    }
    else {
      result = getInstance().getMetaRecord(ebKey);
    }

    return result;
  }

  /**
   * Truncate the local cache for the given application
   */
  public void deregisterAppVirtualMetaRecords(String appName) throws Exception{
    // Keys are collected first and removed afterwards, because removing from the map while
    // iterating its key set throws ConcurrentModificationException.
    ArrayList removeList = new ArrayList();
    synchronized(mShowMetaRecordStorage) {
      Iterator iter = mShowMetaRecordStorage.keySet().iterator();
      String ebKey;
      while (iter.hasNext()) {
        ebKey = (String) iter.next();
        if (EBMetadataUtils.isVirtualMetaRecordNameMatch(ebKey, appName)) {
          removeList.add(ebKey);
        }
      }
      if(!removeList.isEmpty()){
        Iterator iters = removeList.iterator();
        while (iters.hasNext()) {
          mShowMetaRecordStorage.remove((String)iters.next());
        }
      }
    }
  }
}
