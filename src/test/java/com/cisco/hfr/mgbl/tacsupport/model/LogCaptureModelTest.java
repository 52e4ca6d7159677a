package com.cisco.hfr.mgbl.tacsupport.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The TAC support log groups are read from metadata/tacsupport/TacSupportLog.xml.
 */
public class LogCaptureModelTest {

    @Test
    public void logGroupsHoldTheirShowCommands() throws Exception {
        TreeMap groups = new LogCaptureModel().getDefinitionMap();

        assertEquals("[Show Configuration, Show Install, Show Interfaces, Show Logs, Show Platform, Show Version]",
                groups.keySet().toString());
        assertEquals("[show version, show clock]", groups.get("Show Version").toString());
        for (Iterator it = groups.values().iterator(); it.hasNext();) {
            ArrayList commands = (ArrayList) it.next();
            assertTrue(commands.size() > 0);
            for (int i = 0; i < commands.size(); i++)
                assertTrue(commands.get(i).toString(), commands.get(i).toString().startsWith("show "));
        }
    }
}
