package com.cisco.hfr.mgbl.telnet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.telnet.plugin.CWITerminal;
import com.cisco.hfr.mgbl.telnet.plugin.DynamicPluginLoader;
import com.cisco.hfr.mgbl.telnet.plugin.UserAuthenticationScript;

import de.welvalor.jta.event.SocketRequest;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import router.RouterStandIn;

/**
 * The telnet terminal as the Telnet window builds it (default.conf, mode 0), and its batch mode,
 * against the router stand-in.
 */
public class TelnetTerminalTest {

	private static RouterStandIn sRouter;

	private DynamicPluginLoader mSetup;

	private CWITerminal mTerminal;

	@BeforeClass
	public static void startRouter() throws Exception {
		sRouter = new RouterStandIn(new File("stubs/router-data.xml"), new File(System.getProperty("cwi.dir", "target/cwi")));
		sRouter.start(0, -1, -1, -1);
	}

	@AfterClass
	public static void stopRouter() {
		sRouter.stop();
	}

	@Before
	public void connect() throws Exception {
		Properties props = new Properties();
		props.load(getClass().getResourceAsStream("/de/welvalor/jta/default.conf"));
		mSetup = new DynamicPluginLoader(props, 0);
		mTerminal = (CWITerminal) mSetup.getPlugins().get("CWITerminal");
		establishConnection();
		UserAuthenticationScript script = (UserAuthenticationScript) mSetup.getPlugins().get("UserAuthenticationScript");
		for (int i = 0; i < 100 && !script.isReadyForCommand(); i++)
			Thread.sleep(100);
		assertTrue(script.isReadyForCommand());
		// the script's own commands after login (terminal width) answer with more prompts: let them pass
		for (String seen = ""; !seen.equals(mTerminal.getSelectedBuffer()); Thread.sleep(500))
			seen = mTerminal.getSelectedBuffer();
	}

	/** As the Telnet window connects: the login script gets the credentials, then the bus connects. */
	private void establishConnection() {
		UserAuthenticationScript script = (UserAuthenticationScript) mSetup.getPlugins().get("UserAuthenticationScript");
		script.setUserName("admin");
		script.setPassword("admin");
		script.setConnectionParams(null);
		mSetup.broadcast(new SocketRequest("127.0.0.1:" + sRouter.getTelnetPort(), sRouter.getTelnetPort()));
		assertTrue(mTerminal.isConnected());
	}

	private void waitForText(String text) throws Exception {
		for (int i = 0; i < 100 && !mTerminal.getSelectedBuffer().contains(text); i++)
			Thread.sleep(100);
		assertTrue(mTerminal.getSelectedBuffer(), mTerminal.getSelectedBuffer().contains(text));
	}

	@Test
	public void theTerminalShowsTheReplyAndReconnects() throws Exception {
		mTerminal.write("show version\n".getBytes());
		waitForText("IOS XR Software");

		mSetup.broadcast(new SocketRequest());
		assertFalse(mTerminal.isConnected());

		establishConnection();
		// logged in again by the script: the prompt after the second login
		String prompt = "RP/0/RSP0/CPU0:" + sRouter.getData().getHostname() + "#";
		waitForText(prompt + "\n\nUser Access Verification\n\nUsername: admin\nPassword: \n\n" + prompt);
		mTerminal.write("show clock\n".getBytes());
		waitForText("UTC");
		mSetup.broadcast(new SocketRequest());
	}

	/** After a reconnect the script logs in again and is ready for commands again. */
	@Test
	public void theScriptIsReadyAgainAfterAReconnect() throws Exception {
		mSetup.broadcast(new SocketRequest());
		establishConnection();
		UserAuthenticationScript script = (UserAuthenticationScript) mSetup.getPlugins().get("UserAuthenticationScript");
		for (int i = 0; i < 100 && !script.isReadyForCommand(); i++)
			Thread.sleep(100);
		assertTrue(script.isReadyForCommand());
		mSetup.broadcast(new SocketRequest());
	}

	/** Runs a batch as TelnetBatchModeDialog does and returns the log. */
	private String runBatch(boolean ignoreErrors, final CountDownLatch done, String... commands) throws Exception {
		File log = File.createTempFile("batch", ".log");
		log.deleteOnExit();
		final TelnetBatchModeProcessor processor = new TelnetBatchModeProcessor(null, mTerminal);
		IBatchModeListener listener = new IBatchModeListener() {
			public void batchProcessCompleted() {
				done.countDown();
			}

			public void hasErrors() {
				done.countDown();
			}
		};
		// as TelnetBatchModeDialog: completion in slot 0, the dialog's error listener in slot 2; slot 1
		// keeps the processor's own, whose message a user closes
		processor.setBatchModeListener(0, listener);
		processor.setBatchModeListener(2, listener);
		Thread user = new Thread() {
			public void run() {
				try {
					while (!done.await(100, TimeUnit.MILLISECONDS))
						for (Window window : Window.getWindows())
							if (window instanceof JDialog && window.isShowing())
								window.dispose();
				} catch (InterruptedException e) {
				}
			}
		};
		user.setDaemon(true);
		user.start();
		processor.start();
		while (processor.getState() != Thread.State.WAITING)
			Thread.sleep(10);
		processor.startTelnetLogging(log.getPath());
		processor.setBatchCommandsList(new ArrayList(Arrays.asList(commands)));
		processor.runBatchModeProcess(true);
		processor.processBatchCommands(0, commands.length - 1, "Run", ignoreErrors);
		Thread.sleep(200);
		while (processor.getState() != Thread.State.WAITING)
			Thread.sleep(10);
		mTerminal.write("\n".getBytes());
		assertTrue(done.await(20, TimeUnit.SECONDS));
		Thread.sleep(500);
		processor.stopTelnetLogging();
		return new String(Files.readAllBytes(log.toPath()), "ISO-8859-1");
	}

	@Test
	public void aBatchRunsItsCommandsIntoTheLogFile() throws Exception {
		String log = runBatch(true, new CountDownLatch(1), "show version", "show clock");
		assertTrue(log, log.contains("IOS XR Software") && log.contains("UTC"));
		mSetup.broadcast(new SocketRequest());
	}

	/** An empty line sends nothing; the batch goes on to the next command. */
	@Test
	public void aBatchWithAnEmptyLineRunsToItsEnd() throws Exception {
		String log = runBatch(true, new CountDownLatch(1), "show version", "", "show clock");
		assertTrue(log, log.contains("UTC"));
		mSetup.broadcast(new SocketRequest());
	}

	@Test
	public void aBatchStopsAtATypingError() throws Exception {
		String log = runBatch(false, new CountDownLatch(1), "show version", "shwo clock", "show clock");
		assertTrue(log, log.contains("shwo clock"));
		assertFalse(log, log.contains("UTC"));
		mSetup.broadcast(new SocketRequest());
	}

	/** With errors ignored the batch ends (and the dialog closes the log) after the last reply. */
	@Test
	public void aBatchIgnoringATypingErrorEndsAfterTheLastReply() throws Exception {
		final boolean[] replied = new boolean[1];
		runBatch(true, new CountDownLatch(1) {
			public void countDown() {
				replied[0] = mTerminal.getSelectedBuffer().contains("UTC");
				super.countDown();
			}
		}, "show version", "shwo clock", "show clock");
		assertTrue(replied[0]);
		mSetup.broadcast(new SocketRequest());
	}
}
