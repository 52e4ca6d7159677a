package com.cisco.hfr.mgbl.ui.cwi;

import static com.cisco.hfr.mgbl.ui.cwi.Gui.button;
import static com.cisco.hfr.mgbl.ui.cwi.Gui.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.sshv2.BatchModeProcessor;
import com.cisco.hfr.mgbl.sshv2.IBatchModeListener;
import com.cisco.hfr.mgbl.sshv2.SSHV2;
import com.cisco.hfr.mgbl.ui.ApplicationManagerImpl;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.ui.UsernamePasswordDialog;
import com.cisco.hfr.mgbl.util.BuildInfo;

import de.welvalor.terminal.SwingTerminal;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The terminals of the Tools menu, launched as a user does: the NE logged in
 * as the login steps do, the desktop set up for it as login step 5 does, and the menu item clicked
 * on the event thread (ShelfViewController.launchApplication, ApplicationManagerImpl.invokeApplication).
 * The application then runs on a launch thread of its own. Needs a display (Xvfb).
 */
public class TerminalLaunchTest {

	private NEFixture mFixture;

	private NEConnectionParams mParams;

	private Desktop mDesktop;

	@After
	public void stop() throws Exception {
		if (mFixture == null)
			return;
		try {
			// the applications' windows closed as the desktop's Close All does; the desktop frame,
			// never shown, stays (its dispose asks to exit)
			onEdt(() -> {
				try {
					if (mDesktop != null && mDesktop.isInited())
						mDesktop.getWindowManager().closeAllWindows(true);
				} catch (PropertyVetoException e) {
					throw new IllegalStateException(e);
				}
				for (Window window : Window.getWindows())
					if (!(window instanceof Desktop))
						window.dispose();
			});
			SessionTimer.instance().stopTimer();
		} finally {
			mFixture.stop(mParams);
		}
	}

	/** Runs the code on the event thread and waits for it to end, 20 seconds at most. */
	private static void onEdt(Runnable code) throws Exception {
		FutureTask<Object> task = new FutureTask<>(code, null);
		SwingUtilities.invokeLater(task);
		task.get(20, TimeUnit.SECONDS);
	}

	/** Logs in with the connection type and sets up the desktop for the NE as login step 5 does. */
	private void login(int connectionType) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		BuildInfo.instance().setBuildStr("1.0.1.0.1.0");
		mFixture = new NEFixture();
		mParams = mFixture.params(mFixture.neName(connectionType), connectionType, false);
		NEFixture.login(mParams);
		onEdt(() -> {
			mDesktop = new Desktop();
			mDesktop.initialize(mParams);
			UIManager.instance().setMultipleDesktops(false);
			UIManager.instance().registerDesktopForNE("", mDesktop);
			try {
				mDesktop.addNE(mParams.getNetworkElementName(), false, null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Clicks the Tools menu item of the application on the event thread.
	 * @return whether the application (named as shown) was still launching when the click returned
	 */
	private boolean clickTool(String displayName) throws Exception {
		boolean[] launching = new boolean[1];
		onEdt(() -> {
			JMenu tools = mDesktop.getDesktopMenuBar().getToolsMenu();
			for (int i = 0; i < tools.getItemCount(); i++)
				if (tools.getItem(i) != null && tools.getItem(i).getText().equals(displayName))
					tools.getItem(i).doClick();
			launching[0] = ApplicationManagerImpl.instance().isApplicationLaunching(displayName);
		});
		return launching[0];
	}

	/** Waits for a terminal to show the text, answering "Yes" to the host key question meanwhile. */
	private SwingTerminal waitForTerminal(String text) throws Exception {
		for (int i = 0; i < 200; i++) {
			SwingTerminal[] terminal = new SwingTerminal[1];
			onEdt(() -> {
				for (Window window : Window.getWindows()) {
					JOptionPane question = find(window, JOptionPane.class);
					if (question != null && window.isShowing() && question.getOptions() != null)
						question.setValue(question.getOptions()[1]);
					SwingTerminal found = window.isShowing() ? find(window, SwingTerminal.class) : null;
					if (found != null && found.getText().contains(text))
						terminal[0] = found;
				}
			});
			if (terminal[0] != null)
				return terminal[0];
			Thread.sleep(100);
		}
		throw new AssertionError("No terminal shows " + text);
	}

	private static <T> T find(Component component, Class<T> type) {
		if (type.isInstance(component))
			return type.cast(component);
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void telnetFromTheToolsMenuLogsInAndRunsACommand() throws Exception {
		login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET);
		// the click leaves the event thread free while the application connects on a launch thread
		assertTrue(clickTool("Telnet"));
		SwingTerminal terminal = waitForTerminal("#terminal width 80");
		terminal.type("show version\n");
		waitForTerminal("IOS XR Software");
	}

	@Test
	public void serviceConsoleFromTheToolsMenuStartsTheConsole() throws Exception {
		login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET);
		clickTool("Service Console");
		waitForTerminal("#run service_console");
	}

	/** A service console to a host that refuses the connection opens, with the error on its terminal. */
	@Test
	public void serviceConsoleShowsTheConnectionErrorWhenTheHostRefuses() throws Exception {
		login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET);
		mFixture.router.stop();
		clickTool("Service Console");
		waitForTerminal("Connection Error");
	}

	@Test
	public void sshV2FromTheToolsMenuOpensAShellThatRunsABatchIntoALogFile() throws Exception {
		login(IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2);
		clickTool("SSHv2");
		SwingTerminal terminal = waitForTerminal("#");
		terminal.type("show version\n");
		waitForTerminal("IOS XR Software");

		// a batch run as BatchModeDialog's Run does, with a log file
		File log = File.createTempFile("batch", ".log");
		log.deleteOnExit();
		CountDownLatch done = new CountDownLatch(1);
		BatchModeProcessor processor = startBatchProcessor(done);
		processor.startTelnetLogging(log.getPath());
		processor.setBatchCommandsList(new ArrayList(Arrays.asList("show version", "show clock")));
		processor.runBatchModeProcess(true);
		processor.processBatchCommands(0, 1, "Run", true);
		assertTrue(done.await(20, TimeUnit.SECONDS));
		processor.stopTelnetLogging();
		processor.interrupt();
		String logged = new String(Files.readAllBytes(log.toPath()), "ISO-8859-1");
		assertTrue(logged, logged.contains("IOS XR Software") && logged.contains("UTC"));
	}

	/** An empty line of a batch sends nothing; the run goes on to the next line. */
	@Test
	public void sshV2BatchWithAnEmptyLineRunsToItsEnd() throws Exception {
		login(IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2);
		clickTool("SSHv2");
		waitForTerminal("#");
		CountDownLatch done = new CountDownLatch(1);
		BatchModeProcessor processor = startBatchProcessor(done);
		processor.setBatchCommandsList(new ArrayList(Arrays.asList("show version", "", "show clock")));
		processor.runBatchModeProcess(true);
		processor.processBatchCommands(0, 2, "Run", true);
		assertTrue(done.await(20, TimeUnit.SECONDS));
		processor.interrupt();
	}

	/** Starts a batch processor on the open SSHv2 window, waiting for commands; done counts down when a batch ends. */
	private BatchModeProcessor startBatchProcessor(CountDownLatch done) throws InterruptedException {
		BatchModeProcessor processor = new BatchModeProcessor(null, (SSHV2) mDesktop.getWindowManager().getOpenWindows()[0]);
		processor.setBatchModeListener(0, new IBatchModeListener() {
			public void batchProcessCompleted() {
				done.countDown();
			}

			public void hasErrors() {
			}
		});
		processor.start();
		while (processor.getState() != Thread.State.WAITING)
			Thread.sleep(10);
		return processor;
	}

	/** Answers a host key (Yes), a message (closed) or a password (admin) dialog as a user does. */
	private static boolean answerDialogs() throws Exception {
		boolean[] answered = new boolean[1];
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				JOptionPane pane = find(w, JOptionPane.class);
				if (!w.isShowing() || pane == null && !(w instanceof UsernamePasswordDialog))
					continue;
				answered[0] = true;
				if (pane != null)
					pane.setValue(pane.getOptions() == null ? (Object) JOptionPane.CLOSED_OPTION : pane.getOptions()[1]);
				else {
					find(w, JPasswordField.class).setText("admin");
					((UsernamePasswordDialog) w).getRootPane().getDefaultButton().doClick();
				}
			}
		});
		return answered[0];
	}

	/** Opens the window's batch dialog, names the batch file in it and clicks the buttons in turn. */
	private static void runBatch(SSHV2 window, File batch, String... buttons) throws Exception {
		onEdt(() -> Gui.find(window.getContentPane(), AbstractButton.class,
				b -> "Process Batch Mode Commands".equals(b.getToolTipText())).doClick());
		onEdt(() -> {
			JDialog batchMode = dialog("Telnet Batch Mode");
			find(batchMode, JTextField.class).setText(batch.getPath());
			for (String button : buttons)
				button(batchMode, button).doClick();
		});
	}

	/**
	 * After a batch run, a batch stepped through its dialogs with Ignore Errors off stops
	 * at an error and leaves the session up, and keys typed after a click into the terminal reach
	 * it; New Session opens a second window.
	 */
	@Test
	public void sshV2StaysConnectedAfterABatchErrorAndOpensANewSession() throws Exception {
		login(IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2);
		clickTool("SSHv2");
		SwingTerminal terminal = waitForTerminal("#");
		SSHV2 window = (SSHV2) mDesktop.getWindowManager().getOpenWindows()[0];
		File batch = File.createTempFile("batch", ".txt");
		batch.deleteOnExit();
		Files.write(batch.toPath(), "show version\nfrobnicate now\nshow clock\n".getBytes());
		// first a batch run with Ignore Errors on, then one stepped with it off
		runBatch(window, batch, "Run");
		waitForTerminal("UTC");
		runBatch(window, batch, "Ignore Errors", "Step");
		// Step until the error's message, which a user closes; then Cancel
		for (int i = 0; i < 100 && !answerDialogs(); i++, Thread.sleep(300))
			onEdt(() -> {
				JDialog stepMode = dialog("Step Mode");
				if (stepMode != null)
					button(stepMode, "Step").doClick();
			});
		onEdt(() -> button(dialog("Step Mode"), "Cancel").doClick());
		// a click into the terminal, then keys typed where the keyboard focus is
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		Point at = terminal.getLocationOnScreen();
		robot.mouseMove(at.x + 20, at.y + 20);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		for (char c : "show users\n".toCharArray()) {
			int key = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
			robot.keyPress(key);
			robot.keyRelease(key);
		}
		waitForTerminal("vty-ssh");

		SwingUtilities.invokeLater(() -> find(window.getContentPane(), JButton.class).doClick());
		for (int i = 0; i < 100 && mDesktop.getWindowManager().getOpenWindows().length < 2; i++, Thread.sleep(100))
			answerDialogs();
		assertEquals(2, mDesktop.getWindowManager().getOpenWindows().length);
	}
}
