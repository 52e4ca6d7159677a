package com.cisco.hfr.mgbl.tacsupport.model;

import static org.junit.Assert.assertEquals;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.io.File;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Core Files: the model lists http://&lt;NE&gt;/core and downloads the chosen core file from the
 * NE's web server. The NE is named by host:port of the stand-in's HTTP server, as a router's NE
 * name (its address) leads to its web server.
 */
public class CoreCaptureModelTest {

    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();

    private NEFixture mFixture;

    @After
    public void tearDown() {
        mFixture.router.stop();
    }

    @Test
    public void listsAndDownloadsTheCoreFilesOfTheNE() throws Exception {
        mFixture = new NEFixture(new File("stubs/router-data.xml"), -1, -1, -1, 0);
        final String ne = "127.0.0.1:" + mFixture.router.getHttpPort();
        new ModelManager() {
            public String getNetworkElementName() {
                return ne;
            }

            public String getUserName() {
                return "admin";
            }

            public String getPassword() {
                return "admin";
            }
        };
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
