/*
 * Tests of the log console drive a LogTelnetServer over a real loopback socket. Each test starts
 * its own server on a port that was just free, sends commands as lines and reads the answers with
 * readUntil, which skips prompts and other lines until the text it waits for. Around each test the
 * preferences are loaded from a file in the test's temporary folder and the earlier ones are put
 * back afterwards.
 */
package com.cisco.hfr.mgbl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The debug log console. A telnet client of LogTelnetServer gets the welcome, runs the
 * commands (help, set, show, redirect, history, bye) and sees their answers; while it is connected
 * the program's log messages of the severity set go to the file it redirected them to.
 */
public class LogTelnetServerTest {

	/**
	 * A new folder for each test, removed after it; it holds the preferences file and the log
	 * files the console is redirected to.
	 */
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/**
	 * Set before each test and restored after it, so the next test starts from the preferences the
	 * program had.
	 */
	private PreferencesFile mPreferences;

	@Before
	public void usePreferencesOfTheTest() throws Exception {
		mPreferences = new PreferencesFile(new File(mFolder.getRoot(), ".actrc"));
	}

	@After
	public void restorePreferences() throws Exception {
		// Puts the saved singleton back even when the test failed, since @After methods run either
		// way.
		mPreferences.restore();
	}

	@Test
	public void consoleAnswersItsCommandsAndShowsTheLog() throws Exception {
		// Try-with-resources closes the socket even when an assertion fails.
		try (Socket socket = connectToANewServer()) {
			// ISO-8859-1 maps every byte to one char, so no byte the server sends can fail the
			// decoding.
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			// Commands end in an explicit "\n" rather than println's platform separator; with
			// autoflush on, each print that writes a '\n' is sent at once.
			PrintStream out = new PrintStream(socket.getOutputStream(), true);
			assertEquals("Welcome to ACT Log Server", in.readLine());
			// The toggle's answer reports echo as false; readUntil drops the prompt in front of
			// it.
			out.print("~echo\n");
			assertEquals("Echo=false. To toggle echo mode, type \"~echo\"", readUntil(in, "Echo="));

			out.print("help\n");
			assertEquals("?, help                 - Print this help message", readUntil(in, "?, help"));
			// Two commands in one write: the answer to set is skipped by readUntil, which stops at
			// the Severity line of show.
			out.print("set severity debug\nshow severity\n");
			assertEquals("Severity = debug", readUntil(in, "Severity"));

			File log = new File(mFolder.getRoot(), "act.log");
			out.print("redirect " + log + "\n");
			assertEquals("Writing Log Messages to the file :" + log, readUntil(in, "Writing"));
			// A debug message passes the debug severity just set and must reach the redirected
			// file; the test checks only the text after the "]" that comes before it.
			new DesktopLogger("LogTelnetServerTest").writeDebugMessage("a message of the program");
			assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("]a message of the program"));

			// History lists newest first: [0] is the set just sent, then redirect, then the show
			// from before it.
			out.print("set severity error\n!?\n");
			assertEquals("[ 0] set severity error", readUntil(in, "[ 0]"));
			assertEquals("[ 1] redirect " + log, in.readLine());
			assertEquals("[ 2] show severity", in.readLine());
			// Reruns history entry 2; the console echoes it after "->", and the answer shows the
			// newer severity, error.
			out.print("!2\n");
			assertEquals("->show severity", readUntil(in, "->"));
			assertEquals("Severity = error", readUntil(in, "Severity"));
			out.print("bye\n");
			assertEquals("Goodbye", readUntil(in, "Goodbye"));
			// After Goodbye comes one more prompt line, then the server closes the connection, so
			// readLine returns null.
			assertEquals("> ", in.readLine());
			assertNull(in.readLine());
		}
	}

	@Test
	public void perfSeverityIsShownAndTheLogGetsOnePromptPerCommand() throws Exception {
		File log = new File(mFolder.getRoot(), "perf.log");
		try (Socket socket = connectToANewServer()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			PrintStream out = new PrintStream(socket.getOutputStream(), true);
			out.print("redirect " + log + "\n");
			readUntil(in, "Writing");
			out.print("set severity perf\nshow severity\n");
			assertEquals("Severity = perf", readUntil(in, "Severity"));
			out.print("bye\n");
			readUntil(in, "Goodbye");
		}
		// Read after the socket is closed: the console's own output went into the redirected file,
		// and just one prompt lies between the show answer and Goodbye.
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("Severity = perf\n> Goodbye"));
	}

	/** Starts a log server on a free port and connects to it. */
	private static Socket connectToANewServer() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed so the server can bind
		// that port.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		LogTelnetServer server = new LogTelnetServer(port);
		// A daemon thread does not keep the JVM alive once the tests are done.
		server.setDaemon(true);
		server.start();
		Socket socket = new Socket("127.0.0.1", server.getServerPort());
		// Any read that waits over 10 seconds throws SocketTimeoutException, failing the test
		// instead of hanging it.
		socket.setSoTimeout(10000);
		return socket;
	}

	/** @return the next line that holds the text, from it on (prompts before it dropped) */
	private static String readUntil(BufferedReader in, String text) throws Exception {
		// Reads lines until one contains the text, e.g. "> Severity = debug" with "Severity" gives
		// "Severity = debug"; if the stream ends first, readLine returns null and the call throws
		// NullPointerException.
		String line;
		while ((line = in.readLine()).indexOf(text) < 0)
			;
		return line.substring(line.indexOf(text));
	}
}
