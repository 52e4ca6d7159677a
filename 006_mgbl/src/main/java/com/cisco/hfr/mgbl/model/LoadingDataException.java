/*
 * Loading failure that carries an array of error messages, which toString joins after the class
 * name.
 */
package com.cisco.hfr.mgbl.model;

public class LoadingDataException extends ElementException {
  public static final String LOADING_EXCEPTION =
    "Error retrieving data from the router.This may be a transient problem. "+
    "Please try again later.\nIf the problem persists, contact Cisco support.";

  private String mErrorMsgs[] = null;

  public LoadingDataException(String msgs[]) {
    mErrorMsgs = msgs;
  }

  public String[] getErrorMsgs() {    return mErrorMsgs;
  }

  /**
   * Each message is followed by one space, so {"a","b"} gives "LoadingDataException : a b ". A
   * null array yields just the class name, while an empty array yields "LoadingDataException : ".
   */
  public final String toString() {
    String ret = "LoadingDataException";
    if (mErrorMsgs != null) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < mErrorMsgs.length; i++) {
        buf.append(mErrorMsgs[i] + " ");
      }
      ret += " : " + buf.toString();
    }
    return ret;
  }

}
