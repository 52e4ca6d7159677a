package de.welvalor.jta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.ILoginScriptStep;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.ui.cwi.LoginScriptParams;
import com.cisco.hfr.mgbl.ui.cwi.LoginScriptStep;
import com.cisco.hfr.mgbl.ui.cwi.LoginScriptStepSend;
import com.cisco.hfr.mgbl.util.FrameworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import router.RouterStandIn;

/**
 * The CLI sessions that the login and the connections open (FrameworkUtils.getCliSession), against
 * the router stand-in, used as their callers use them.
 */
public class CliSessionTest {

	private static RouterStandIn sRouter;

	@BeforeClass
	public static void startRouter() throws Exception {
		sRouter = new RouterStandIn(new File("stubs/router-data.xml"), new File(System.getProperty("cwi.dir", "target/cwi")));
		sRouter.start(0, 0, -1, -1);
	}

	@AfterClass
	public static void stopRouter() {
		sRouter.stop();
	}

	/**
	 * @param type the connection type: 3/7 telnet, 5/9 SSHv2, 10 serial
	 */
	static IConnectionParams params(int type, int category, String user, String password, HashMap props) {
		int port = type == 5 || type == 9 ? sRouter.getSshPort() : sRouter.getTelnetPort();
		return new NEConnectionParams(type, category, "127.0.0.1:" + port, user, password, "admin", "admin", props,
				false, false, null, null);
	}

	private static ICliSession login(int type) throws Exception {
		return FrameworkUtils.getCliSession(params(type, 1, "admin", "admin", new HashMap()));
	}

	@Test
	public void telnetSessionReturnsTheOutputUpToThePrompt() throws Exception {
		ICliSession cs = login(7);
		assertEquals(ICliSession.SESSION_TYPE_TELNET, cs.getSessionType());
		String[] out = new String[1];

		assertTrue(cs.sendCommand("show version", null, null, null, 0, out, null));
		assertTrue(out[0], out[0].startsWith("IOS XR Software"));
		assertFalse(out[0], out[0].contains("#"));

		HashMap raw = new HashMap();
		raw.put(ICliSession.SEND_PROPERTY_RAW_OUTPUT, null);
		assertTrue(cs.sendCommand("show clock", null, null, null, 0, out, raw));
		assertTrue(out[0], out[0].startsWith("show clock") && out[0].trim().endsWith("#"));

		assertFalse(cs.sendCommand("show no such thing", null, null, new String[] { "%" }, 0, out, null));
		assertTrue(out[0], out[0].contains("% Invalid input"));

		cs.disconnect();
		assertTrue(cs.isClosed());
	}

	@Test
	public void sshV2SessionRunsCommands() throws Exception {
		ICliSession cs = login(9);
		assertEquals(ICliSession.SESSION_TYPE_SSHV2, cs.getSessionType());
		String[] out = new String[1];
		assertTrue(cs.sendCommand("show version", null, null, null, 0, out, null));
		assertTrue(out[0], out[0].startsWith("IOS XR Software"));
		cs.sendKeepAlive();
		assertTrue(cs.sendCommand("show clock", null, null, null, 0, out, null));
		cs.disconnect();
	}

	/** As TTYAgentConnection enters xml mode and sends a request. */
	@Test
	public void xmlModeAnswersARequestUpToTheXmlPrompt() throws Exception {
		ICliSession cs = login(3);
		String[] out = new String[2];
		assertTrue(cs.sendCommand("xml", new String[] { "XML>" }, null, new String[] { "ERROR:", "% " }, 0, out, null));

		assertTrue(cs.sendCommand("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Get><Operational><AAA/>"
				+ "</Operational></Get></Request>", new String[] { "XML>" }, null, null, 0, out, null));
		assertTrue(out[0], out[0].trim().startsWith("<?xml") && out[0].trim().endsWith("</Response>"));
		assertTrue(out[0], out[0].contains("<AAA>"));
		cs.disconnect();
	}

	@Test
	public void aWrongPasswordIsALoginError() throws Exception {
		for (int type : new int[] { 7, 9 }) {
			try {
				FrameworkUtils.getCliSession(params(type, 1, "admin", "wrong", new HashMap()));
				fail("logged in with a wrong password");
			} catch (HostUnreachableException e) {
				assertEquals(HostUnreachableException.CAUSE_LOGIN_ERROR, e.getProbableCause());
			}
		}
	}

	/** The script logs in with the scripted user; the device's own user is never asked for. */
	@Test
	public void aScriptedLoginRunsItsStepsFirst() throws Exception {
		HashMap props = new HashMap();
		props.put("ScriptedLoginParams", new LoginScriptParams(new ILoginScriptStep[] {
				new LoginScriptStep("Username:", new LoginScriptStepSend(0, null, 1)),
				new LoginScriptStep("Password:", new LoginScriptStepSend(0, null, 2)) }, false, false));
		ICliSession cs = FrameworkUtils.getCliSession(params(7, 3, "nobody", "nothing", props));
		String[] out = new String[1];
		assertTrue(cs.sendCommand("show clock", null, null, null, 0, out, null));
		cs.disconnect();
	}

	/** As the alarm dispatcher subscribes on the notification connection. */
	@Test
	public void notificationsReachTheSubscriber() throws Exception {
		final ICliSession cs = login(3);
		String[] out = new String[1];
		assertTrue(cs.sendCommand("xml", new String[] { "XML>" }, null, null, 0, out, null));
		final BlockingQueue events = new LinkedBlockingQueue();
		Thread subscriber = new Thread() {
			public void run() {
				try {
					cs.subscribeNotifications(new ITTYEventSubscriber() {
						public void eventReceived(String xmlData) {
							events.add(xmlData);
						}
					});
				} catch (Exception e) {
					events.add(ICliSession.SESSION_STATUS_DISCONNECTED);
				}
			}
		};
		subscriber.start();
		assertEquals(ICliSession.SESSION_STATUS_CONNECTED, events.poll(10, TimeUnit.SECONDS));
		Thread.sleep(500);

		ICliSession config = login(7);
		config.sendCommand("configure", null, null, null, 0, out, null);
		config.sendCommand("interface GigabitEthernet0/0/0/1", null, null, null, 0, out, null);
		config.sendCommand("description notified", null, null, null, 0, out, null);
		config.sendCommand("commit", null, null, null, 0, out, null);
		config.disconnect();

		String event = (String) events.poll(10, TimeUnit.SECONDS);
		assertTrue(event, event != null && event.startsWith("<?xml") && event.contains("<Notification>"));
		cs.disconnect();
		assertEquals(ICliSession.SESSION_STATUS_DISCONNECTED, events.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void aSerialSessionNeedsAPortThatTheMachineHas() throws Exception {
		try {
			FrameworkUtils.getCliSession(params(10, 2, "admin", "admin", new HashMap()));
			fail("opened a serial port on a machine without one");
		} catch (HostUnreachableException e) {
			assertTrue(e.getProbableCause(), e.getProbableCause().contains("not found"));
		}
	}
}
