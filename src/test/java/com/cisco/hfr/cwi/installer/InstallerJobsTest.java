package com.cisco.hfr.cwi.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import router.RouterStandIn;

/**
 * The install jobs as a new user runs them (J01-J04), each in its own JVM with a home directory
 * of its own; DialogAnswerer clicks OK or Yes (or No) in the dialogs. Needs a display (Xvfb).
 * The install folder is the shipped cwi.xml with small stand-ins for the files it lists.
 */
public class InstallerJobsTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();
	private File mFolder;
	private File mHome;
	private File mAct;

	/** Main class of the stand-in cwi_desktop.jar. */
	public static class LaunchedDesktop {
		public static void main(String[] args) {
			System.out.println("desktop started with " + args[0]);
		}
	}

	@BeforeClass
	public static void needsDisplay() {
		assumeFalse(GraphicsEnvironment.isHeadless());
	}

	@Before
	public void makeInstallFolder() throws Exception {
		mFolder = mTemp.newFolder("cwi");
		mHome = mTemp.newFolder("my home");
		mAct = new File(mHome, "act");
		String xml = new String(Files.readAllBytes(new File("003_hfr/src/main/cwi/cwi.xml").toPath()), "UTF-8");
		Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(xml);
		while (href.find()) {
			File file = new File(mFolder, href.group(1));
			file.getParentFile().mkdirs();
			if (file.getName().equals("installer.jar"))
				jar(file, null, "templates/LauncherScriptTemplate_UnixLike", "images/act.ico", classFile(Bootstrap.class),
						classFile(NoMainClassAttributeException.class), classFile(Constants.class));
			else if (file.getName().equals("cwi_desktop.jar"))
				jar(file, LaunchedDesktop.class.getName(), classFile(LaunchedDesktop.class));
			else if (file.getName().equals("cwi_definitions.jar"))
				jar(file, null, Constants.FILE_MANIFEST_DATAFILE);
			else
				Files.write(file.toPath(), file.getName().getBytes());
			xml = xml.replace("@" + href.group(1) + "@", String.valueOf(file.length()));
		}
		Files.write(new File(mFolder, "cwi.xml").toPath(), xml.getBytes("UTF-8"));
		Files.copy(new File("003_hfr/src/main/cwi/closePage.html").toPath(), new File(mFolder, "closePage.html").toPath());
	}

	@Test
	public void j02InstallsFromLocalFolderThenFetchesOnlyTheNewerFile() throws Exception {
		assertTrue(install().contains("Installation was successful."));
		assertTrue(new File(mAct, "versions/1.0/1.0/cwi_if.jar").isFile());
		assertTrue(new File(mAct, "versions/1.0/asr9k/1.0/cwi_ne.jar").isFile());
		assertTrue(new File(mAct, "versions/1.0/install_file_log").isFile());
		assertTrue(new File(mAct, "bin/ACT 1.0.cmd").canExecute());
		assertTrue(new File(mAct, "uninstall/ACT 1.0_uninstall.sh").isFile());
		assertArrayEquals(readAll(getClass().getResourceAsStream("/images/act.ico")),
				Files.readAllBytes(new File(mAct, "versions/1.0/act.ico").toPath()));

		File descriptor = new File(mFolder, "cwi.xml");
		String xml = new String(Files.readAllBytes(descriptor.toPath()), "UTF-8");
		xml = xml.replace("\"cwi_desktop.jar\" version=\"1.0\"", "\"cwi_desktop.jar\" version=\"1.1\"");
		Files.write(descriptor.toPath(), xml.getBytes("UTF-8"));
		assertTrue(install().contains("Installation was successful."));
		assertTrue(new File(mAct, "versions/1.0/1.1/cwi_desktop.jar").isFile());
		assertFalse(new File(mAct, "versions/1.0/1.0/cwi_desktop.jar").exists());
		String log = new String(Files.readAllBytes(new File(mAct, "logger/install.log").toPath()), "UTF-8");
		assertEquals(log, 1, log.split("Caching : ").length - 1);
	}

	@Test
	public void j01InstallsFromTheRoutersHttpServer() throws Exception {
		RouterStandIn router = new RouterStandIn(new File("stubs/router-data.xml"), mFolder);
		router.start(-1, -1, -1, 0);
		try {
			String base = "http://127.0.0.1:" + router.getHttpPort() + "/";
			String out = java(mTemp.getRoot(), 0, 0, AppletHost.class.getName(), base + "index.html");
			assertTrue(out, out.contains("Installation was successful.") && out.contains("Browser shows " + base + "closePage.html"));
			assertTrue(new File(mAct, "versions/1.0/asr9k/1.0/cwi_ne.jar").isFile());
		} finally {
			router.stop();
		}
	}

	@Test
	public void j03LaunchScriptStartsBootstrapWhichStartsTheDesktop() throws Exception {
		install();
		String out = run(mTemp.getRoot(), 0, Arrays.asList("sh", new File(mHome, "ACT 1.0").getPath()));
		assertTrue(out, out.contains("desktop started with 1.0.1.0.1.0"));

		File noMainClass = new File(mTemp.newFolder("desktop"), "cwi_desktop.jar");
		jar(noMainClass, null);
		out = run(mTemp.getRoot(), 1, Arrays.asList(javaCommand(), "-cp",
				noMainClass + File.pathSeparator + System.getProperty("java.class.path"), Bootstrap.class.getName(), "1.0.1.0.1.0"));
		assertTrue(out, out.contains("No Main-Class attribute"));
	}

	@Test
	public void j04UninstallDeletesListedFilesAndEmptyFolders() throws Exception {
		install();
		String log = new File(mAct, "versions/1.0/install_file_log").getPath();
		java(mTemp.getRoot(), 1, 2, Uninstall.class.getName(), log);
		assertTrue(new File(mAct, "versions/1.0/1.0/cwi_if.jar").exists());
		java(mTemp.getRoot(), 0, 0, Uninstall.class.getName(), log);
		assertFalse(new File(mAct, "versions/1.0").exists());
		assertFalse(new File(mAct, "bin/ACT 1.0.cmd").exists());
		java(mTemp.getRoot(), 0, 1, Uninstall.class.getName(), log);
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

	private String run(File dir, int exitCode, List<String> command) throws Exception {
		File output = mTemp.newFile();
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		process.destroyForcibly();
		String out = new String(Files.readAllBytes(output.toPath()), "UTF-8");
		assertTrue(out, ended);
		assertEquals(out, exitCode, process.exitValue());
		return out;
	}

	private static String javaCommand() {
		return System.getProperty("java.home") + "/bin/java";
	}

	private static String classFile(Class<?> type) {
		return type.getName().replace('.', '/') + ".class";
	}

	/** Writes a jar of the given class path resources; a name that is none gives an empty entry. */
	private static void jar(File file, String mainClass, String... entries) throws IOException {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		if (mainClass != null)
			manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file), manifest)) {
			for (String entry : entries) {
				jar.putNextEntry(new JarEntry(entry));
				InputStream resource = InstallerJobsTest.class.getResourceAsStream("/" + entry);
				if (resource != null)
					jar.write(readAll(resource));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read = in.read(buffer); read != -1; read = in.read(buffer))
			bytes.write(buffer, 0, read);
		return bytes.toByteArray();
	}
}
