// Stands in for the router's own certificate and its TLS servers (the router is a device that can't
// be had here): a self-signed certificate for 127.0.0.1 made at the first start with the JDK's
// keytool and kept, as a router keeps its own, in the temporary folder; and the socket factory of
// the ORB behind the router's SSL naming service, which logs each handshake.
package router;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import com.sun.corba.se.pept.transport.Acceptor;
import com.sun.corba.se.spi.orb.ORB;
import com.sun.corba.se.spi.transport.ORBSocketFactory;

/**
 * The router's TLS: its context, and as the ORB's socket factory (the ORB makes it by class name),
 * server sockets that speak TLS.
 */
public class Tls implements ORBSocketFactory {

	private static SSLContext sContext;

	private static final AtomicInteger sHandshakes = new AtomicInteger();

	/**
	 * @return the router's TLS context; the first start makes its key and self-signed certificate,
	 *         later ones (in any process) take them again, so that a client that trusts them once
	 *         goes on trusting them
	 */
	public static synchronized SSLContext context() throws Exception {
		if (sContext == null) {
			File store = new File(System.getProperty("java.io.tmpdir"), "router-stand-in.p12");
			char[] password = "router".toCharArray();
			if (!store.isFile()) {
				File made = File.createTempFile("router", ".p12");
				made.delete();
				Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
						"-genkeypair", "-keystore", made.getPath(), "-storetype", "PKCS12", "-storepass", "router", "-alias",
						"router", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
						"CN=127.0.0.1, OU=Router Stand-In, O=Router Stand-In", "-ext", "san=ip:127.0.0.1").inheritIO().start();
				if (keytool.waitFor() != 0)
					throw new IOException("keytool could not make the router's certificate");
				Files.move(made.toPath(), store.toPath(), StandardCopyOption.ATOMIC_MOVE);
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(store)) {
				keys.load(in, password);
			}
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(managers.getKeyManagers(), null, null);
			sContext = context;
		}
		return sContext;
	}

	/** @return the number of TLS handshakes that the SSL naming service's ORB completed */
	public static int getHandshakes() {
		return sHandshakes.get();
	}

	public void setORB(ORB orb) {
	}

	public ServerSocket createServerSocket(String type, InetSocketAddress address) throws IOException {
		try {
			return context().getServerSocketFactory().createServerSocket(address.getPort(), 50, address.getAddress());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public Socket createSocket(String type, InetSocketAddress address) throws IOException {
		return new Socket(address.getHostName(), address.getPort());
	}

	public void setAcceptedSocketOptions(Acceptor acceptor, ServerSocket server, Socket socket) throws SocketException {
		socket.setTcpNoDelay(true);
		((SSLSocket) socket).addHandshakeCompletedListener(e -> {
			sHandshakes.incrementAndGet();
			System.out.println("Router stand-in: TLS handshake (" + e.getSession().getProtocol() + ") with "
					+ e.getSocket().getRemoteSocketAddress());
		});
	}
}
