package com.cisco.hfr.cwi.installer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of one network element's NE jar (cwi_ne.jar). A class the NE jar holds is
 * loaded from it first, so that each NE gets its own copy (and its own singletons); any other
 * class comes from the parent, which holds the classes the NE jar shares with the desktop. The
 * standard CORBA classes (org.omg) come from the parent first, where the ORB and the whole of each
 * stub family are (the NE jar holds only some of a family), and else from the NE jar.
 */
public class CWICustomClassLoader extends URLClassLoader {

	/**
	 * @param jarPath the NE jar
	 * @param parent the loader of the classes the NE jar shares with the desktop
	 */
	public CWICustomClassLoader(String jarPath, ClassLoader parent) throws MalformedURLException {
		super(new URL[] { new File(jarPath).toURI().toURL() }, parent);
	}

	protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		Class c = findLoadedClass(name);
		if (c == null && name.startsWith("org.omg."))
			return super.loadClass(name, resolve);
		if (c == null) {
			try {
				c = findClass(name);
			} catch (ClassNotFoundException e) {
				return super.loadClass(name, resolve);
			}
		}
		if (resolve)
			resolveClass(c);
		return c;
	}
}
