package com.cisco.hfr.mgbl.cwi.orb;

import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * The ORB that the client's CORBA connections share.
 */
public interface IORB {

    /**
     * Makes the ORB with these arguments and properties, unless a live one exists.
     */
    public void init(String[] args, Properties props);

    public org.omg.CORBA.Object string_to_object(String ior);

    public ORB getORB();
}
