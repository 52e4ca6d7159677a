/*
 * Runs the installer's jobs end to end: before each test the built install folder is copied into a
 * temporary folder, then the installer, AppletHost, Uninstall or the launch script runs in a child
 * JVM under DialogAnswerer, and the test checks the files left under home/act and the child's
 * output. java builds that command line, run starts it, waits at most 60 seconds and checks the
 * exit code, and install is java in the copied folder answering OK. The last tests call installer
 * classes in this JVM instead.
 */
package com.cisco.hfr.cwi.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import router.RouterStandIn;

/**
 * The install jobs as a new user runs them on a copy of the built install folder
 * (target/cwi), each in its own JVM with a home directory of its own; DialogAnswerer clicks OK or
 * Yes (or No) in the dialogs. Needs a display (Xvfb).
 */
public class InstallerJobsTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();
	/**
	 * mFolder is the copy of the install folder, mHome the user home handed to child JVMs, and
	 * mAct the act folder the installer fills under it.
	 */
	private File mFolder;
	private File mHome;
	private File mAct;

	@BeforeClass
	public static void needsDisplay() {
		// An assumption skips the tests on a headless JVM instead of failing them.
		assumeFalse(GraphicsEnvironment.isHeadless());
	}

	@Before
	public void copyInstallFolder() throws Exception {
		mFolder = new File(mTemp.getRoot(), "cwi");
		// The space in this folder's name puts a space in every installed path.
		mHome = mTemp.newFolder("my home");
		mAct = new File(mHome, "act");
		// The cwi.dir property can point at another built folder; the default is relative to the
		// working directory.
		Path built = Paths.get(System.getProperty("cwi.dir", "target/cwi"));
		try (Stream<Path> files = Files.walk(built)) {
			// Files.walk yields a directory before its contents, so each folder is created
			// (Files.copy of a directory makes it empty) before its files are copied; the first
			// path is built itself, which relativizes to the empty path and creates mFolder.
			for (Path file : (Iterable<Path>) files::iterator)
				Files.copy(file, mFolder.toPath().resolve(built.relativize(file)));
		}
	}

	@Test
	public void installsFromLocalFolderThenFetchesOnlyTheNewerFile() throws Exception {
		assertTrue(install().contains("Installation was successful."));
		assertTrue(new File(mAct, "versions/1.0/1.0/cwi_if.jar").isFile());
		assertTrue(new File(mAct, "versions/1.0/asr9k/1.0/cwi_ne.jar").isFile());
		assertTrue(new File(mAct, "versions/1.0/install_file_log").isFile());
		assertTrue(new File(mAct, "bin/ACT 1.0.cmd").canExecute());
		assertTrue(new File(mAct, "uninstall/ACT 1.0_uninstall.sh").isFile());
		assertArrayEquals(Files.readAllBytes(Paths.get("003_hfr/src/main/resources/images/act.ico")),
				Files.readAllBytes(new File(mAct, "versions/1.0/act.ico").toPath()));

		File descriptor = new File(mFolder, "cwi.xml");
		String xml = new String(Files.readAllBytes(descriptor.toPath()), "UTF-8");
		// Raising only the desktop jar to 1.1 in the descriptor makes the second install see
		// exactly one newer file.
		xml = xml.replace("\"cwi_desktop.jar\" version=\"1.0\"", "\"cwi_desktop.jar\" version=\"1.1\"");
		Files.write(descriptor.toPath(), xml.getBytes("UTF-8"));
		assertTrue(install().contains("Installation was successful."));
		assertTrue(new File(mAct, "versions/1.0/1.1/cwi_desktop.jar").isFile());
		assertFalse(new File(mAct, "versions/1.0/1.0/cwi_desktop.jar").exists());
		String log = new String(Files.readAllBytes(new File(mAct, "logger/install.log").toPath()), "UTF-8");
		// Splitting on the marker gives one more piece than there are markers, so the log must
		// hold exactly one "Caching : " line after the second install.
		assertEquals(log, 1, log.split("Caching : ").length - 1);
	}

	/** A maintenance release (compatibility 1.1 over 1.0) takes over the cache with cwi_if.jar, whose version it keeps. */
	@Test
	public void maintenanceReleaseKeepsTheInterfaceJarOfTheSameVersion() throws Exception {
		install();
		File descriptor = new File(mFolder, "cwi.xml");
		String xml = new String(Files.readAllBytes(descriptor.toPath()), "UTF-8");
		// replace changes every compatibility="1.0" in the descriptor.
		Files.write(descriptor.toPath(), xml.replace("compatibility=\"1.0\"", "compatibility=\"1.1\"").getBytes("UTF-8"));
		assertTrue(install().contains("Installation was successful."));
		// The new compatibility folder 1.1 holds cwi_if.jar under its unchanged version 1.0.
		assertTrue(new File(mAct, "versions/1.1/1.0/cwi_if.jar").isFile());
	}

	@Test
	public void installsFromTheRoutersHttpServer() throws Exception {
		RouterStandIn router = new RouterStandIn(new File("stubs/router-data.xml"), mFolder);
		// Telnet, SSH and CORBA are off (-1); HTTP serves the copied install folder on a free port
		// (0).
		router.start(-1, -1, -1, 0);
		try {
			String base = "http://127.0.0.1:" + router.getHttpPort() + "/";
			String out = java(mTemp.getRoot(), 0, 0, AppletHost.class.getName(), base + "index.html");
			// Both texts are needed: the success message and the close page that AppletHost prints
			// before exiting with 0.
			assertTrue(out, out.contains("Installation was successful.") && out.contains("Browser shows " + base + "closePage.html"));
			assertTrue(new File(mAct, "versions/1.0/asr9k/1.0/cwi_ne.jar").isFile());
		} finally {
			router.stop();
		}
	}

	@Test
	public void launchScriptStartsBootstrapWhichStartsTheDesktop() throws Exception {
		install();
		ProcessBuilder launch = new ProcessBuilder("sh", new File(mHome, "ACT 1.0").getPath()).redirectErrorStream(true);
		// JAVA_TOOL_OPTIONS is inherited by every JVM the script starts, so each one uses the
		// test's home; the value is quoted because that home contains a space.
		launch.redirectOutput(mTemp.newFile()).environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=\"" + mHome + "\"");
		Process shortcut = launch.start();
		String threads = "";
		try {
			// the desktop's threads, read with jcmd until its main thread waits for the login dialog
			String jcmd = System.getProperty("java.home") + "/bin/jcmd";
			// Polls up to 300 times, 200 ms apart, stopping early once the script ends or a dump
			// shows the login dialog; threads keeps the last dump taken.
			for (int i = 0; i < 300 && shortcut.isAlive() && !threads.contains("LoginDialog.show"); i++, Thread.sleep(200))
				for (ProcessHandle java : (Iterable<ProcessHandle>) shortcut.descendants()::iterator)
					if (java.info().command().orElse("").endsWith("/java"))
						threads = run(mTemp.getRoot(), -1, Arrays.asList(jcmd, "" + java.pid(), "Thread.print"));
		} finally {
			// The children are killed before the shell, since once the shell is gone they are no
			// longer its descendants.
			shortcut.descendants().forEach(ProcessHandle::destroyForcibly);
			shortcut.destroyForcibly();
		}
		// (?s) lets . cross line ends; a dump lists a thread's frames innermost first, so this
		// order means Bootstrap.main led down to the login dialog.
		assertTrue(threads, threads.matches("(?s).*LoginDialog.show.*NEInitializer.show.*DesktopMain.main.*Bootstrap.main.*"));

		File noMainClass = new File(mTemp.newFolder("desktop"), "cwi_desktop.jar");
		// A jar with an empty manifest, put first on the class path, stands as cwi_desktop.jar
		// without a Main-Class.
		new JarOutputStream(new FileOutputStream(noMainClass), new Manifest()).close();
		String out = run(mTemp.getRoot(), 1, Arrays.asList(javaCommand(), "-cp",
				noMainClass + File.pathSeparator + System.getProperty("java.class.path"), Bootstrap.class.getName(), "1.0.1.0.1.0"));
		assertTrue(out, out.contains("No Main-Class attribute"));
	}

	@Test
	public void uninstallDeletesListedFilesAndEmptyFolders() throws Exception {
		install();
		String log = new File(mAct, "versions/1.0/install_file_log").getPath();
		// Answering No (1) must end with exit code 2 and leave the files in place.
		java(mTemp.getRoot(), 1, 2, Uninstall.class.getName(), log);
		assertTrue(new File(mAct, "versions/1.0/1.0/cwi_if.jar").exists());
		java(mTemp.getRoot(), 0, 0, Uninstall.class.getName(), log);
		assertFalse(new File(mAct, "versions/1.0").exists());
		assertFalse(new File(mAct, "bin/ACT 1.0.cmd").exists());
		// A third run, after the folder is gone, must exit with 1.
		java(mTemp.getRoot(), 0, 1, Uninstall.class.getName(), log);
	}

	/** The install from a local folder on a Java release whose version string has no minor part, as a first release ("17") has. */
	@Test
	public void writesTheLaunchScriptOnAJavaVersionWithoutMinorPart() throws Exception {
		String javaVersion = System.getProperty("java.version");
		String userHome = System.getProperty("user.home");
		// These properties are JVM-wide, so the old values are put back in finally for later tests
		// in this JVM.
		System.setProperty("java.version", "17");
		System.setProperty("user.home", mHome.getPath());
		try {
			InstallerUtil.createCWIDirectoryStructure(mAct.getPath());
			LocalCopyFileRetriever copy = new LocalCopyFileRetriever(mFolder, new InstallerPanel());
			CacheUtilities.updateCache(copy, new CWIDescriptor(copy), mAct.getPath(), null);
		} finally {
			System.setProperty("java.version", javaVersion);
			System.setProperty("user.home", userHome);
		}
		String script = new String(Files.readAllBytes(new File(mAct, "bin/ACT 1.0.cmd").toPath()), "UTF-8");
		// The missing minor part is written as 0: "17" becomes 17.0.
		assertTrue(script, script.contains("JAVA_VER=17.0\n"));
	}

	/** The backup of a compatibility directory, put back when an install fails, holds its empty files too. */
	@Test
	public void cacheBackupRestoresEmptyFiles() throws Exception {
		File compatDir = new File(mAct, "versions/1.0");
		new File(compatDir, "1.0").mkdirs();
		new File(compatDir, "1.0/empty.txt").createNewFile();
		// The backup is taken before the folder is deleted, so restore must rebuild the
		// zero-length file from it.
		CacheBackup backup = new CacheBackup(compatDir);
		InstallerUtil.deleteDirectory(compatDir);
		backup.restore();
		assertTrue(new File(compatDir, "1.0/empty.txt").isFile());
	}

	/** A file left in several version directories of the cache keeps its newest version, in whatever order they are listed. */
	@Test
	public void cacheScanKeepsTheNewestVersionOfAFile() throws Exception {
		File compatDir = new File(mAct, "versions/1.0");
		for (int minor = 0; minor < 4; minor++) {
			new File(compatDir, "1." + minor).mkdirs();
			Files.write(new File(compatDir, "1." + minor + "/cwi_desktop.jar").toPath(), new byte[] { 1 });
		}
		CompatibilityDirectory cache = new CompatibilityDirectory(compatDir);
		// Of 1.0 to 1.3 the first version listed is 1.3.
		assertEquals("1.3", cache.getVersions("cwi_desktop.jar")[0].toString());
		assertTrue(new File(compatDir, "1.3/cwi_desktop.jar").isFile());
	}

	/** Runs InstallerApplet.main in the install folder, answering OK to each dialog. */
	private String install() throws Exception {
		return java(mFolder, 0, 0, InstallerApplet.class.getName());
	}

	/** Runs a main class of the test class path under DialogAnswerer, with the test's home. */
	private String java(File dir, int answer, int exitCode, String... mainClassAndArgs) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(javaCommand(), "-Duser.home=" + mHome,
				"-cp", System.getProperty("java.class.path"), DialogAnswerer.class.getName(), String.valueOf(answer)));
		command.addAll(Arrays.asList(mainClassAndArgs));
		return run(dir, exitCode, command);
	}

	/** Runs the command and checks its exit code, if it is not -1. */
	private String run(File dir, int exitCode, List<String> command) throws Exception {
		File output = mTemp.newFile();
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
		// destroyForcibly runs whether or not the wait ended, so a hung child never outlives the
		// test; a timeout still fails with the output in the message.
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		process.destroyForcibly();
		String out = new String(Files.readAllBytes(output.toPath()), "UTF-8");
		assertTrue(out, ended);
		// The jcmd calls pass -1 to skip the exit-code check.
		if (exitCode >= 0)
			assertEquals(out, exitCode, process.exitValue());
		return out;
	}

	private static String javaCommand() {
		// Children use the java of the JVM running the tests.
		return System.getProperty("java.home") + "/bin/java";
	}
}
