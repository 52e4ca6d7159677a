package com.cisco.hfr.cwi.installer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * The class the launch script runs, with the build string as its argument. It finds
 * cwi_desktop.jar on the class path and calls the main method of the class its manifest tags as
 * Main-Class, with the same arguments.
 */
public class Bootstrap {

	private Bootstrap() {
	}

	public static void main(String[] args) {
		String desktopJar = null;
		StringTokenizer classPath = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
		// the first one, as the class path is searched
		while (desktopJar == null && classPath.hasMoreTokens()) {
			String entry = classPath.nextToken();
			if (new File(entry).getName().equals(Constants.CWI_FILE_DESKTOP_JAR))
				desktopJar = entry;
		}
		if (desktopJar == null)
			fatal(Constants.CWI_FILE_DESKTOP_JAR + " is not on the class path");
		try {
			JarFile jar = new JarFile(desktopJar);
			Manifest manifest = jar.getManifest();
			jar.close();
			String mainClass = (manifest == null) ? null
					: manifest.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
			if (mainClass == null)
				throw new NoMainClassAttributeException();
			// cwi_desktop.jar is on the class path, so the application class loader has the class
			Method main = Class.forName(mainClass).getMethod("main", new Class[] { String[].class });
			main.invoke(null, new Object[] { args });
		} catch (NoMainClassAttributeException e) {
			fatal("No Main-Class attribute in the manifest of " + desktopJar);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			fatal("Load class failed to load a class..." + e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			fatal("cannot access the 'main(String[])' method");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			fatal("'main(String[])' not in class tagged as Main-Class");
		} catch (InvocationTargetException e) {
			e.getTargetException().printStackTrace();
			fatal("failed to invoke 'main(String[])'");
		} catch (IOException e) {
			e.printStackTrace();
			fatal("I/O error while reading " + desktopJar);
		}
	}

	private static void fatal(String errMsg) {
		System.err.println(errMsg);
		System.err.println("Exit value is " + 1);
		System.err.flush();
		System.exit(1);
	}
}
