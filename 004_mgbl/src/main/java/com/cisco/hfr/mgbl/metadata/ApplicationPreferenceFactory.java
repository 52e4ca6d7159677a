/*
 * Process-wide cache of application preferences keyed by application name. The first request for a
 * name builds an ApplicationPreferenceNew, which loads that application's XML file. Later requests
 * return the same object until removeApplicationPreference drops it. Loading the class also gives
 * one shared "MetaData" logger to the two metadata singletons.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.vf.PoolMetaRecordFactory;
import com.cisco.hfr.mgbl.vf.ShowMetaObjectManager;

import java.util.HashMap;

public class ApplicationPreferenceFactory {
  private static ApplicationPreferenceFactory mInstance;
  protected static DesktopLogger mLogger = new DesktopLogger("ApplicationPreferenceFactory");
  /**
   * Maps an application name to its loaded preference object; accessed only inside the
   * synchronized methods.
   */
  private HashMap mInstanceMap = new HashMap();

  // ------------ static -----------------
  
  static {
    // Set metadata logger
    DesktopLogger logger = new DesktopLogger("MetaData");   
    // The static block runs once at class load, before any instance exists.
    ShowMetaObjectManager.getInstance().setLogger(logger);
    PoolMetaRecordFactory.getInstance().setLogger(logger);
  } // static


  public static ApplicationPreferenceFactory getInstance() {
    if (mInstance == null) {
      mInstance = new ApplicationPreferenceFactory();
    }
    return mInstance;
  } // getInstance
  
  
  private ApplicationPreferenceFactory () {
  }
  
  /**
   * mergable takes effect only when the entry is first created; later calls with a different flag
   * get the cached object. If construction throws, nothing is cached, so the next call tries
   * again.
   */
  public synchronized IApplicationPreferenceNew getApplicationPreference (String appName, boolean mergable)
      throws Exception {
     IApplicationPreferenceNew appPreference = (IApplicationPreferenceNew)mInstanceMap.get(appName);
     if (appPreference == null) {
       appPreference = new ApplicationPreferenceNew(appName, mergable);
       mInstanceMap.put(appName, appPreference);
     }
     return appPreference;
  } // getApplicationPreference

  
  /**
   * The next get for this name rebuilds the preference from its file.
   */
  public synchronized void removeApplicationPreference (String appName) {
    mInstanceMap.remove(appName);
  
  } // removeApplicationPreference

}
