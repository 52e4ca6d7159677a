package com.cisco.hfr.mgbl.cwi.orb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.omg.CORBA.ORB;

/**
 * A login after a logout (CWIModelManager.destroy destroys the ORB) needs a working ORB again.
 */
public class CWIOpenORBTest {

    @Test
    public void initKeepsALiveORBAndReplacesADestroyedOne() {
        CWIOpenORB holder = CWIOpenORB.instance();
        holder.init(null, System.getProperties());
        ORB first = holder.getORB();
        holder.init(null, System.getProperties());
        assertSame(first, holder.getORB());

        first.destroy();
        holder.init(null, System.getProperties());
        assertNotSame(first, holder.getORB());
        assertNotNull(holder.string_to_object("corbaloc:iiop:1.2@127.0.0.1:10001/NameService"));
        holder.getORB().destroy();
    }
}
