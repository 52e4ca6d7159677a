package com.cisco.hfr.mgbl.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import router.Tls;

/**
 * J11: XML over CORBA SSL. With the ORB's socket factory installed as the desktop's start installs
 * it, the login reads the SSL naming service's IOR over the CLI (port 23) and talks IIOP over TLS;
 * the stand-in's self-signed certificate (not in the test's empty trust store) is trusted once the
 * user says Yes. Needs a display.
 */
public class SSLLoginTest {

	@Test
	public void xmlOverCorbaSslAsksToTrustTheCertificate() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		File trust = File.createTempFile("trust", ".jks");
		KeyStore empty = KeyStore.getInstance("JKS");
		empty.load(null, null);
		try (OutputStream out = new FileOutputStream(trust)) {
			empty.store(out, "changeit".toCharArray());
		}
		System.setProperty("javax.net.ssl.trustStore", trust.getPath());
		SSLInitializer.instance().initORB();
		NEFixture fixture = new NEFixture(new File("stubs/router-data.xml"), 23, -1, -1, -1);
		fixture.router.startTls(-1, 0);
		NEConnectionParams params = fixture.params("127.0.0.1", IConnectionParams.CONNECTION_TYPE_CORBA_SSL, false);
		String[] asked = new String[1];
		Thread user = new Thread(() -> {
			while (asked[0] == null) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows())
							if (w instanceof VerifyCertificateDialog && w.isShowing()) {
								asked[0] = ((VerifyCertificateDialog) w).getTitle();
								yes(w);
							}
					});
				} catch (Exception e) {
					return;
				}
			}
		});
		user.setDaemon(true);
		user.start();
		try {
			NEFixture.login(params);
			assertEquals("CWI - Verify Certificate", asked[0]);
			assertTrue(Tls.getHandshakes() > 0);
		} finally {
			fixture.stop(params);
			trust.delete();
		}
	}

	private static void yes(java.awt.Container c) {
		for (java.awt.Component child : c.getComponents())
			if (child instanceof AbstractButton && ((AbstractButton) child).getText().equals("Yes"))
				((AbstractButton) child).doClick();
			else if (child instanceof java.awt.Container)
				yes((java.awt.Container) child);
	}
}
