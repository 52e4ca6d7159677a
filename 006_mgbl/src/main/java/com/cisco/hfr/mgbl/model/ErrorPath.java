/*
 * Carries one error report, made of an XPath, an error code, a message and a map of keys. The
 * values are set only in a constructor and the IErrorPath getters return them as stored.
 */
package com.cisco.hfr.mgbl.model;

import java.util.HashMap;

public class ErrorPath implements IErrorPath {

    private String mPath;
    private String mErrorMessage;
    private String mErrorCode;
    private HashMap mKeysMap;

    public ErrorPath(String path, String errorCode, String errorMessage, HashMap keysMap) {

        mPath                   = path;
        mErrorCode              = errorCode;
        mErrorMessage           = errorMessage;
        mKeysMap                = keysMap;
    }

    /**
     * This constructor is for errors not tied to a location. The path and keys map stay null, so
     * callers of getPath and getKeysMap must handle null.
     */
    public ErrorPath(String errorCode, String errorMessage) {

        mPath                   = null;
        mErrorCode              = errorCode;
        mErrorMessage           = errorMessage;
        mKeysMap                = null;
    }

    // IErrorPath
    public String getPath() {

        return mPath;
    }

    // IErrorPath
    public String getErrorMessage() {

        return mErrorMessage;
    }

    // IErrorPath
    public String getErrorCode() {

        return mErrorCode;
    }

    // IErrorPath
    public HashMap getKeysMap() {

        return mKeysMap;
    }

}
