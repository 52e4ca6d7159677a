package com.cisco.hfr.mgbl.tacsupport.model;

import static org.junit.Assert.assertEquals;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.io.File;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Core Files: the model lists http://&lt;NE&gt;/core and downloads the chosen core file from the
 * NE's web server. The NE is logged in by its address, 127.0.0.1, as a router is: its CLI on
 * telnet port 23 and its web server on port 80 (run it under flock /tmp/fixed-ports.lock).
 */
public class CoreCaptureModelTest {

    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();

    private NEFixture mFixture;

    private NEConnectionParams mParams;

    @After
    public void tearDown() {
        if (mFixture != null)
            mFixture.stop(mParams);
    }

    @Test
    public void listsAndDownloadsTheCoreFilesOfTheNE() throws Exception {
        mFixture = new NEFixture(new File("stubs/router-data.xml"), 23, -1, -1, 80);
        mParams = mFixture.params("127.0.0.1", IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
        NEFixture.login(mParams);
        CoreCaptureModel model = new CoreCaptureModel();

        TreeMap cores = model.getCoreLocationMap();
        assertEquals(1, cores.size());
        CoreFileInfo core = (CoreFileInfo) cores.values().iterator().next();
        assertEquals("ospf.by.11.20100101-000000.node0_RSP0_CPU0.ppc.Z", core.getName());

        File copy = new File(mDir.getRoot(), core.getName());
        model.startCapture(core, copy.getPath());
        assertEquals(2048, copy.length());
    }
}
