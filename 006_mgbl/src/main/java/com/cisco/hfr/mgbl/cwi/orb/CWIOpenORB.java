package com.cisco.hfr.mgbl.cwi.orb;

import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * The one ORB of the process (the JDK ORB of openjdk-orb). init makes it on the first call and
 * again once it has been shut down or destroyed; a live ORB is kept.
 */
public class CWIOpenORB implements IORB {

    private static CWIOpenORB mInstance = null;

    private ORB mOrb = null;

    private CWIOpenORB() {
    }

    public static synchronized CWIOpenORB instance() {
        if (mInstance == null) {
            mInstance = new CWIOpenORB();
        }
        return mInstance;
    }

    public synchronized void init(String[] args, Properties props) {
        if (mOrb != null) {
            try {
                // A shut down ORB refuses calls with BAD_INV_ORDER; a destroyed one fails with a
                // NullPointerException.
                mOrb.list_initial_services();
                return;
            } catch (RuntimeException e) {
                mOrb = null;
            }
        }
        mOrb = ORB.init(args, props);
    }

    public org.omg.CORBA.Object string_to_object(String ior) {
        return mOrb.string_to_object(ior);
    }

    public ORB getORB() {
        return mOrb;
    }
}
