/*
 * Runs the XML request helpers against one NE for the whole class. login copies
 * stubs/router-data.xml with 150 Loopback interfaces added, starts the fixture on that copy and
 * logs in over the MAIN XML connection; logout stops it after the last test. executeGetOperQuery
 * is given only the query text and checkXMLError only the reply, so login must run before any
 * test, and every test shares that one session.
 */
package com.cisco.hfr.mgbl.cwi.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionStatusListener;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Requests built by XMLMDARequest go through XMLUtils, the MAIN connection (XML over telnet) of
 * an NE logged in as the login steps do, the router stand-in's XML agent, and back through
 * XMLMDAResponse. The stand-in's data has 150 more interfaces than the agent gives in one reply.
 */
public class XMLUtilsTest {

    /**
     * Static because JUnit's BeforeClass and AfterClass methods must be static; all tests share
     * it.
     */
    private static NEFixture sFixture;

    private static NEConnectionParams sParams;

    @BeforeClass
    public static void login() throws Exception {
        File data = File.createTempFile("router-data", ".xml");
        data.deleteOnExit();
        // The builder begins with the opening tag, so replacing that tag keeps it and puts
        // Loopback0 to Loopback149 ahead of the stub's own entries.
        StringBuilder table = new StringBuilder("<InterfaceBriefTable>");
        for (int i = 0; i < 150; i++)
            table.append("<InterfaceBrief><Naming><InterfaceName>Loopback" + i + "</InterfaceName></Naming></InterfaceBrief>");
        Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get("stubs/router-data.xml")), "UTF-8")
                .replace("<InterfaceBriefTable>", table).getBytes("UTF-8"));
        sFixture = new NEFixture(data, 0, -1, -1, -1);
        sParams = sFixture.params(sFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
                IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
        NEFixture.login(sParams);
    }

    @AfterClass
    public static void logout() {
        sFixture.stop(sParams);
    }

    @Test
    public void getQueryFollowsIteratorWithGetNext() throws Exception {
        Element response = XMLUtils.executeGetOperQuery("<Interfaces><InterfaceBriefTable/></Interfaces>");

        assertEquals(1, response.getElementsByTagName("InterfaceBriefTable").getLength());
        // The 150 added Loopbacks plus the stub's 3 entries give 153. A single InterfaceBriefTable
        // shows the replies were merged into one table rather than returned piece by piece.
        assertEquals(153, response.getElementsByTagName("InterfaceBrief").getLength());
        // Index 152 is the last entry, and since the Loopbacks come first, it is one of the stub's
        // own interfaces.
        assertEquals("GigabitEthernet0/0/0/1",
                XMLUtils.getElementText((Element) response.getElementsByTagName("InterfaceName").item(152)));
    }

    @Test
    public void severalOperationsGoInOneRequest() throws Exception {
        ArrayList requests = new ArrayList();
        requests.add(XMLMDARequest.createRequest((byte) 0, (byte) 2, "<Interfaces><InterfaceSummary/></Interfaces>"));
        requests.add(XMLMDARequest.createRequest((byte) 0, (byte) 4, "<PlatformInventory/>"));

        Element response = XMLUtils.sendXMLMDARequest(requests, "MAIN", false);

        // Both operations in the list went out in one request on MAIN, and the reply holds one Get
        // per operation, in list order.
        Element[] gets = XMLUtils.getChildrenByTagName(response, "Get");
        assertEquals(2, gets.length);
        assertEquals(1, gets[0].getElementsByTagName("InterfaceSummary").getLength());
        assertEquals(1, gets[1].getElementsByTagName("PlatformInventory").getLength());
    }

    @Test
    public void agentErrorsBecomeExceptions() throws Exception {
        // sendXMLMDARequest hands back the reply with its error attributes instead of throwing;
        // only checkXMLError turns an ErrorCode into an ElementException.
        Element response = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 2, (byte) 2, "<Interfaces/>"),
                "MAIN", false);
        try {
            XMLUtils.checkXMLError(response, null);
            fail("no exception for ErrorCode");
        } catch (ElementException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("'Operational' can not be changed"));
        }
    }

    /** A reply with an error on the Response and on two of its operations names each error once. */
    @Test
    public void eachAgentErrorIsReportedOnce() throws Exception {
        // Parsed locally, so this exercises checkXMLError alone, without the NE.
        Element response = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(
                        "<Response ErrorCode='0x1' ErrorMsg='r'><Set ErrorCode='0x2' ErrorMsg='a'/>"
                        + "<Get ErrorCode='0x3' ErrorMsg='b'/></Response>")))
                .getDocumentElement();
        try {
            XMLUtils.checkXMLError(response, null);
            fail("no exception for ErrorCode");
        } catch (ElementException e) {
            // Each ErrorMsg is followed by ". ", in document order: the Response's first, then the
            // Set's, then the Get's.
            assertEquals("r. a. b. ", e.getMessage());
        }
    }

    /** A window that starts watching the NE while another thread's requests run leaves those requests working. */
    @Test(timeout = 60000)
    public void aListenerAddedDuringRequestsLeavesThemWorking() throws Exception {
        INEModelManager manager = (INEModelManager) ObjectManager.instance().getModelManager(sParams.getNetworkElementName());
        // An array, so that the lambda, which can only capture effectively final variables, can
        // hand the request thread's exception back to the test.
        ElementException[] failure = new ElementException[1];
        Thread requests = new Thread(() -> {
            try {
                for (int i = 0; i < 50; i++)
                    XMLUtils.executeGetOperQuery("<Interfaces><InterfaceSummary/></Interfaces>");
            } catch (ElementException e) {
                failure[0] = e;
            }
        });
        requests.start();
        // Adds and removes a listener for as long as the request thread runs, so changes to the
        // listener list overlap its 50 queries; the test timeout bounds this loop.
        while (requests.isAlive()) {
            IConnectionStatusListener listener = event -> { };
            manager.addConnectionStatusListener(listener);
            manager.removeConnectionStatusListener(listener);
        }
        assertNull(failure[0]);
    }
}
