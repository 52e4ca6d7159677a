package com.cisco.hfr.cwi.installer;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Example: the part a browser played for InstallerApplet, as no browser runs applets now. The
 * applet gets the page it was loaded from (document base) and that page's folder (code base,
 * holding cwi.xml and installer.jar), is shown in a frame, and init() and start() run. The
 * installation ends by showing the close page; this host prints its URL and exits.
 * Usage: AppletHost http://host:port/folder/index.html
 */
public class AppletHost {

	public static void main(String[] args) throws Exception {
		final URL page = new URL(args[0]);
		Object browser = Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
				new Class<?>[] { AppletStub.class, AppletContext.class }, (proxy, method, arguments) -> {
					switch (method.getName()) {
					case "getDocumentBase":
						return page;
					case "getCodeBase":
						return new URL(page, ".");
					case "getAppletContext":
						return proxy;
					case "isActive":
						return true;
					case "showDocument":
						System.out.println("Browser shows " + arguments[0]);
						System.exit(0);
					}
					return null;
				});
		InstallerApplet applet = new InstallerApplet();
		applet.setStub((AppletStub) browser);
		JFrame frame = new JFrame("ACT Installer");
		frame.getContentPane().add(applet);
		frame.pack();
		frame.setVisible(true);
		applet.init();
		applet.start();
	}
}
