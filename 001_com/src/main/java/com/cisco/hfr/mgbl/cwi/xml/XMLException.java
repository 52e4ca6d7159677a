package com.cisco.hfr.mgbl.cwi.xml;

import com.cisco.hfr.mgbl.model.ElementException;

/**
 * Error while building, sending or parsing an XML request or response. The cause, when given, is
 * kept and returned by getRealException.
 */
public class XMLException extends ElementException {

    private Throwable mRealException = null;

    public XMLException(String message) {
        super(message);
    }

    public XMLException(String message, Throwable realException) {
        super(message);
        mRealException = realException;
    }

    public Throwable getRealException() {
        return mRealException;
    }
}
