/*
 * Runtime exception carrying a short code for a failed connection to a network element service,
 * with an optional underlying throwable, and a message built from that code.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementRuntimeException;

public class CommunicationErrorException extends ElementRuntimeException {

    public static final short NS_IOR = 1000;

    public static final short NAMING_SERVICE = 1001;

    public static final short INVENTORY = 1002;

    public static final short INTERFACE = 1003;

    public static final short ALARM_LOG = 1004;

    public static final short NOTIFICATION = 1005;

    /**
     * Stays 0 unless a constructor sets it; 0 matches none of the named codes.
     */
    private short mErrorCode = 0;

    private Throwable mRealException = null;

    public CommunicationErrorException(short errorCode) {
        // super() is called with no cause, so the underlying throwable is reachable only through
        // getRealException.
        super();
        mErrorCode = errorCode;
    }

    public CommunicationErrorException(short errorCode, Throwable realException) {
        this(errorCode);
        mRealException = realException;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public Throwable getRealException() {
        return mRealException;
    }

    @Override
    public String getMessage() {
        String agent = "CORBA Agent";
        switch (mErrorCode) {
            case NS_IOR:
                return "Could not obtain a valid Naming Service IOR from the network Element.";
            case NAMING_SERVICE:
                return "Could not connect to Naming Service on the Network Element. \nPlease"
                        + " check the naming Service on the Network Element and try again... ";
            case INVENTORY:
                agent = "Inventory Agent";
                break;
            case INTERFACE:
                agent = "Interface Agent";
                break;
            case ALARM_LOG:
                agent = "Alarm Log Accessor Agent";
                break;
            case NOTIFICATION:
                agent = "Notifier Agent";
                break;

        }
        return "Could not connect to " + agent + ". \nPlease check the " + agent
                + " on the Network Element and try again... ";
    }
}
