package com.cisco.hfr.cwi.installer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of one network element's NE jar (cwi_ne.jar); a class its parent knows
 * comes from the parent.
 */
public class CWICustomClassLoader extends URLClassLoader {

	/**
	 * @param jarPath the NE jar
	 * @param parent the loader of the classes the NE jar shares with the desktop
	 */
	public CWICustomClassLoader(String jarPath, ClassLoader parent) throws MalformedURLException {
		super(new URL[] { new File(jarPath).toURI().toURL() }, parent);
	}
}
