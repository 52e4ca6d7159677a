package com.cisco.hfr.mgbl.cwi.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.model.cwi.CWIModelManager;

import de.welvalor.jta.ICliSession;
import de.welvalor.jta.IRawSession;
import de.welvalor.jta.ITTYEventSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Requests built by XMLMDARequest go through XMLUtils, the model manager's MAIN connection (XML
 * over telnet, TTYAgentConnection) and back through XMLMDAResponse. Only the terminal session is
 * replaced: it plays the router's XML agent, answering each request line with the next queued
 * reply.
 */
public class XMLUtilsTest {

    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    private static final List<String> sRequests = new ArrayList<String>();

    private static final LinkedList<String> sReplies = new LinkedList<String>();

    private static CWIModelManager sModelManager;

    @BeforeClass
    public static void connect() throws Exception {
        File ini = File.createTempFile("act", ".ini");
        ini.deleteOnExit();
        System.setProperty("act.ini.file", ini.getPath());
        Hashtable properties = new Hashtable();
        properties.put("InitialCLISession", new AgentSession());
        sModelManager = new CWIModelManager();
        sModelManager.initialize(new NEConnectionParams(3, 1, "127.0.0.1", "cisco", "cisco", null, null, null,
                false, false, null, null), properties, null);
    }

    @AfterClass
    public static void disconnect() {
        sModelManager.destroy();
    }

    @Before
    public void clear() {
        sRequests.clear();
        sReplies.clear();
    }

    @Test
    public void getQueryFollowsIteratorWithGetNext() throws Exception {
        sReplies.add(XML + "<Response MajorVersion=\"1\" MinorVersion=\"0\" IteratorID=\"7\"><Get><Operational>"
                + "<InterfaceTable><Interface><Naming><Name>Gi0/0/0/0</Name></Naming><State>up</State></Interface>"
                + "</InterfaceTable></Operational></Get></Response>");
        sReplies.add(XML + "<Response MajorVersion=\"1\" MinorVersion=\"0\"><Get><Operational>"
                + "<InterfaceTable><Interface><Naming><Name>Gi0/0/0/1</Name></Naming><State>down</State></Interface>"
                + "</InterfaceTable></Operational></Get></Response>");

        Element response = XMLUtils.executeGetOperQuery("<InterfaceTable/>");

        assertEquals(Arrays.asList(
                XML + "<Request><Get><Operational><InterfaceTable/></Operational></Get></Request>",
                XML + "<Request><GetNext IteratorID=\"7\"/></Request>"), sRequests);
        assertEquals(1, response.getElementsByTagName("InterfaceTable").getLength());
        assertEquals(2, response.getElementsByTagName("Interface").getLength());
        assertEquals("down", XMLUtils.getElementText((Element) response.getElementsByTagName("State").item(1)));
    }

    @Test
    public void severalOperationsGoInOneRequest() throws Exception {
        sReplies.add(XML + "<Response MajorVersion=\"1\" MinorVersion=\"0\"><Get><Operational><A/></Operational></Get>"
                + "<Get><AdminOperational><B/></AdminOperational></Get></Response>");
        ArrayList requests = new ArrayList();
        requests.add(XMLMDARequest.createRequest((byte) 0, (byte) 2, "<A/>"));
        requests.add(XMLMDARequest.createRequest((byte) 0, (byte) 4, "<B/>"));

        Element response = XMLUtils.sendXMLMDARequest(requests, "MAIN", false);

        assertEquals(Arrays.asList(XML + "<Request><Get><Operational><A/></Operational></Get>"
                + "<Get><AdminOperational><B/></AdminOperational></Get></Request>"), sRequests);
        assertEquals(2, XMLUtils.getChildrenByTagName(response, "Get").length);
    }

    @Test
    public void requestForms() {
        assertEquals(XML + "<Request><Lock/></Request>", XMLMDARequest.createRequest((byte) 8, (byte) 0, null).toString());
        assertEquals(XML + "<Request><Delete><Configuration/></Delete></Request>",
                XMLMDARequest.createRequest((byte) 4, (byte) 1, null).toString());
        XMLMDAParams help = new XMLMDAParams();
        help.type = 15;
        help.space = 1;
        help.spaceAttributes = "Operation=\"Help\"";
        assertEquals(XML + "<Request><CLI><Configuration Operation=\"Help\">show &amp; tell</Configuration></CLI></Request>",
                XMLMDARequest.createRequest(help, "show &amp; tell").toString());
    }

    @Test
    public void agentErrorsBecomeExceptions() throws Exception {
        sReplies.add(XML + "<Response MajorVersion=\"1\" MinorVersion=\"0\"><Get ErrorCode=\"0x4368a000\" "
                + "ErrorMsg=\"The requested object does not exist\"><Operational><Bogus/></Operational></Get></Response>");
        sReplies.add(XML + "<Response MajorVersion=\"1\" MinorVersion=\"0\"><Get ErrorCode=\"0x43689800\" "
                + "ErrorMsg=\"not authorised\"><Operational><AAA/></Operational></Get></Response>");
        sReplies.add("");

        try {
            XMLUtils.executeGetOperQuery("<Bogus/>");
            fail("no exception for ErrorCode");
        } catch (ElementException e) {
            assertTrue(e.getRealException().getMessage().startsWith("The requested object does not exist"));
        }
        try {
            XMLUtils.executeGetOperQuery("<AAA/>");
            fail("no exception for an authorisation error");
        } catch (ElementException e) {
            assertTrue(e.getRealException() instanceof AAAAuthorizationException);
        }
        try {
            XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 0, (byte) 2, "<A/>"), "MAIN", true);
            fail("no exception for an empty reply");
        } catch (XMLException e) {
            assertTrue(e.getRealException() != null);
        }
    }

    /**
     * The terminal session to the router in XML mode: "xml" enters the mode, IsAlivePing is
     * answered, and every other line is a request answered with the next queued reply.
     */
    private static class AgentSession implements ICliSession {

        public boolean sendCommand(String command, String[] expectedPrompts, String[] inputFieldEnums,
                String[] errorStrings, int timeout, String[] out, HashMap props) {
            if (command.indexOf("<IsAlivePing/>") < 0 && !command.equals("xml")) {
                sRequests.add(command);
                out[0] = sReplies.poll();
            }
            return true;
        }

        public void connect(String host, int timeout) {
        }

        public void login(String user, String password, HashMap parameters) {
        }

        public void disconnect() {
        }

        public void setSessionTimeout(int timeout) {
        }

        public boolean isClosed() {
            return false;
        }

        public void subscribeNotifications(ITTYEventSubscriber listener) {
        }

        public void sendKeepAlive() {
        }

        public IRawSession getRawSession() {
            return null;
        }

        public int getSessionType() {
            return SESSION_TYPE_TELNET;
        }
    }
}
