package com.cisco.hfr.mgbl.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLHandshakeException;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import router.RouterStandIn;
import router.Tls;

/**
 * XML over CORBA SSL. With the ORB's socket factory installed as the desktop's start installs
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
		answerYes(asked);
		try {
			NEFixture.login(params);
			assertEquals("CWI - Verify Certificate", asked[0]);
			assertTrue(Tls.getHandshakes() > 0);
		} finally {
			fixture.stop(params);
			trust.delete();
		}
	}

	/** A trust store of the user's own, with its own password, that holds the router's certificate. */
	@Test
	public void theConfiguredTrustStoreIsReadWithItsPassword() throws Exception {
		X509Certificate router = routerCertificate();
		File trust = trustStore("secret", router);
		String[] old = setTrustStore(trust.getPath(), "secret");
		try {
			assertTrue(SSLInitializer.verifyCertificate(router));
		} finally {
			setTrustStore(old[0], old[1]);
			trust.delete();
		}
	}

	/** Yes trusts the certificate for this run only: the user's trust store is left as it was. */
	@Test
	public void trustForThisRunLeavesTheConfiguredTrustStoreAsItWas() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		X509Certificate router = routerCertificate();
		File trust = trustStore("changeit", null);
		String[] old = setTrustStore(trust.getPath(), null);
		Thread user = answerYes(new String[1]);
		try {
			assertTrue(SSLInitializer.verifyCertificate(router));
			KeyStore store = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(trust)) {
				store.load(in, "changeit".toCharArray());
			}
			assertFalse(store.aliases().hasMoreElements());
		} finally {
			user.interrupt();
			setTrustStore(old[0], old[1]);
			trust.delete();
		}
	}

	/** An https connection goes to the host that the trusted certificate names, and to no other. */
	@Test
	public void httpsConnectionChecksTheHostNameAgainstTheCertificate() throws Exception {
		File trust = trustStore("changeit", routerCertificate());
		String[] old = setTrustStore(trust.getPath(), null);
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		RouterStandIn router = new RouterStandIn(new File("stubs/router-data.xml"), new File(System.getProperty("cwi.dir", "target/cwi")));
		router.start(-1, -1, -1, 0);
		router.startTls(port, -1);
		try {
			assertEquals(200, SSLInitializer.instance().initializeHttpsProtocol("https://127.0.0.1:" + port + "/cwi.xml").getResponseCode());
			try {
				SSLInitializer.instance().initializeHttpsProtocol("https://localhost:" + port + "/cwi.xml").getResponseCode();
				fail();
			} catch (SSLHandshakeException expected) {
			}
		} finally {
			router.stop();
			setTrustStore(old[0], old[1]);
			trust.delete();
		}
	}

	/** Starts a user who answers the first certificate dialog with Yes and keeps its title in asked[0]. */
	private static Thread answerYes(String[] asked) {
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
		return user;
	}

	private static X509Certificate routerCertificate() throws Exception {
		Tls.context();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(System.getProperty("java.io.tmpdir"), "router-stand-in.p12"))) {
			keys.load(in, "router".toCharArray());
		}
		return (X509Certificate) keys.getCertificate("router");
	}

	private static File trustStore(String password, X509Certificate entry) throws Exception {
		File trust = File.createTempFile("trust", ".jks");
		KeyStore store = KeyStore.getInstance("JKS");
		store.load(null, null);
		if (entry != null)
			store.setCertificateEntry("router", entry);
		try (OutputStream out = new FileOutputStream(trust)) {
			store.store(out, password.toCharArray());
		}
		return trust;
	}

	/** @return the properties' former values */
	private static String[] setTrustStore(String path, String password) {
		String[] old = { System.getProperty("javax.net.ssl.trustStore"), System.getProperty("javax.net.ssl.trustStorePassword") };
		String[] keys = { "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword" };
		String[] values = { path, password };
		for (int i = 0; i < 2; i++)
			if (values[i] == null)
				System.clearProperty(keys[i]);
			else
				System.setProperty(keys[i], values[i]);
		return old;
	}

	private static void yes(java.awt.Container c) {
		for (java.awt.Component child : c.getComponents())
			if (child instanceof AbstractButton && ((AbstractButton) child).getText().equals("Yes"))
				((AbstractButton) child).doClick();
			else if (child instanceof java.awt.Container)
				yes((java.awt.Container) child);
	}
}
