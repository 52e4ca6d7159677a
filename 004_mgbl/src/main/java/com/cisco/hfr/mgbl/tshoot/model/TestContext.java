/*
 * Stores test context properties in a Hashtable and keeps the launch context, which defaults to
 * the application launch. Every new context starts with the HTTP document key set to index.html.
 */
package com.cisco.hfr.mgbl.tshoot.model;

import java.util.Hashtable;

public class TestContext extends Hashtable implements ITestContext {
  private int mLaunchingCtx = ITestContext.APPLICATION_LAUNCH;
  private int[] mAllLaunchCtxs = new int[] { 	
                                                ITestContext.STANDALONE_CWI_LAUNCH,
						ITestContext.WEB_BROWSER_LAUNCH,
						ITestContext.LOGIN_SCREEN_LAUNCH,
						ITestContext.DESKTOP_LAUNCH,
						ITestContext.APPLICATION_LAUNCH	};

  /*
   * Defines the context in which the test is invoked
   */
  public TestContext(int aCtx) {
    this();
  	setLauchingContext(aCtx);
  }

  public TestContext() {
	  setProperty(ITestContext.HTTP_DOCUMENT_KEY, "index.html");
  }
    
  public void setLauchingContext(int aCtx) {
  	// A value outside the five known launch constants falls back to the application launch. For
  	// example, 7 leaves APPLICATION_LAUNCH in place.
  	mLaunchingCtx = ITestContext.APPLICATION_LAUNCH;  // Default
  	for(int i = 0; i < mAllLaunchCtxs.length; i++)
  	  if(mAllLaunchCtxs[i] == aCtx) {
  	    mLaunchingCtx = aCtx;
  	}
  }

  public int getLauchingContext() {
    return mLaunchingCtx;
  }
  
  public Object getProperty(String key) {
    return get(key);
  }

  public void setProperty(String key, Object property) {
  	// Hashtable rejects null keys and values with a NullPointerException, so a property cannot be
  	// cleared by setting it to null.
  	put(key, property);
  }

  public String getStringProperty( String key )
  {
      String retval = null;
      try {
          retval = (String) getProperty( key );
      }
      catch( ClassCastException cce ) {
      }

      return retval;

  }

}
