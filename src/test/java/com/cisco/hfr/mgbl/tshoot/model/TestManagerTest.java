/*
 * Runs the TTY services test through the TestManager singleton twice. The first run uses
 * parameters for the fixture's router and expects no failures. The second uses a port that was
 * just closed and expects one failure with set cause and repair texts. Because the manager is
 * shared, each run sets its context and initializes before testAll, and isSuccessfull reflects the
 * latest run.
 */
package com.cisco.hfr.mgbl.tshoot.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.util.FrameworkUtils;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

/**
 * The troubleshooter's TTY services test (XML over telnet), run by the TestManager as the
 * troubleshooter's panel runs it, against the router stand-in and against a closed port.
 */
public class TestManagerTest {

	/**
	 * tearDown stops only the fixture's router.
	 */
	private NEFixture mFixture;

	@After
	public void tearDown() {
		if (mFixture != null)
			mFixture.router.stop();
	}

	/** The context the troubleshooter application builds for a network element. */
	private static ITestContext context(IConnectionParams params) {
		ITestContext ctx = new TestContext();
		ctx.setLauchingContext(ITestContext.APPLICATION_LAUNCH);
		ctx.setProperty(ITestContext.CONNECTION_PARAMS, params);
		ctx.setProperty(ITestContext.TTY_AGENT_PROC_KEY, "xml_tty_agent");
		// Its return value is ignored; the context built above is what is returned.
		FrameworkUtils.getConnectionTestContext(ctx, params);
		return ctx;
	}

	private static IAbstractTestFailure[] runTTYServicesTest(ITestContext ctx) {
		// Every call gets the same instance, so state from the previous run is replaced by the
		// next two calls.
		TestManager manager = TestManager.instance();
		manager.setTestContext(ctx);
		manager.initTestManager(ITestContext.TTY_SVCS_TEST_ID);
		return manager.testAll(ctx);
	}

	@Test
	public void ttyServicesPassOnTheRouterAndFailOnAClosedPort() throws Exception {
		mFixture = new NEFixture();
		int telnet = IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET;
		assertEquals(0, runTTYServicesTest(context(mFixture.params(mFixture.neName(telnet), telnet, false))).length);
		assertTrue(TestManager.instance().isSuccessfull());

		// Port 0 gets a free port; closing the socket at once leaves nothing listening there, so
		// the connection fails.
		ServerSocket socket = new ServerSocket(0);
		String closed = "127.0.0.1:" + socket.getLocalPort();
		socket.close();
		IAbstractTestFailure[] failures = runTTYServicesTest(context(mFixture.params(closed, telnet, false)));
		// A refused connection must give exactly one failure, not one per dependent check.
		assertEquals(1, failures.length);
		assertEquals("Telnet session failed", failures[0].getCausesText());
		assertTrue(failures[0].getRepairActionText().contains("Unable to establish Telnet/SSH session"));
		assertFalse(TestManager.instance().isSuccessfull());
	}
}
