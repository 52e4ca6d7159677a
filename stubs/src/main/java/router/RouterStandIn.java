// Stands in for the router (a device that can't be had here): one small program that offers on
// 127.0.0.1 what the client uses of a router: the CLI over telnet and SSH, the XML agent and the
// alarm channel over CORBA, and the HTTP server with the install folder and the core files.
package router;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.cipher.BuiltinCiphers;
import org.apache.sshd.common.cipher.Cipher;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.mac.BuiltinMacs;
import org.apache.sshd.common.mac.Mac;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.common.signature.Signature;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * The router stand-in. Usage:
 * <code>java -cp ... router.RouterStandIn [--telnet 2323] [--ssh 2222] [--corba 10001] [--http 8080]
 * [--data stubs/router-data.xml] [--www target/cwi] [--https 8443] [--corba-ssl 10002] [--console 2324]
 * [--console-ssh 2225]</code> (the TLS servers and the console line are off by default); a port of 0
 * takes a free port, -1 leaves that server off. The console line is what a terminal server (over
 * telnet or SSH) or the serial line reaches. In a test:
 * <code>new RouterStandIn(data, www).start(0, 0, 0, 0)</code>, read
 * the ports with the getters, and stop().
 */
public class RouterStandIn {

	private RouterData mData;

	private File mWww;

	private ServerSocket mTelnet;

	private ServerSocket mConsole;

	private SshServer mSsh;

	private SshServer mConsoleSsh;

	private Corba mCorba;

	private int mCorbaPort = -1;

	private HttpServer mHttp;

	private HttpHandler mPages;

	private HttpsServer mHttps;

	private Corba mCorbaSsl;

	private int mCorbaSslPort = -1;

	public RouterStandIn(File data, File www) throws Exception {
		mData = new RouterData(data);
		mWww = www;
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> a = new HashMap<String, String>();
		String[] defaults = { "--telnet", "2323", "--ssh", "2222", "--corba", "10001", "--http", "8080", "--data",
				"stubs/router-data.xml", "--www", "target/cwi", "--https", "-1", "--corba-ssl", "-1", "--console", "-1",
				"--console-ssh", "-1" };
		for (int i = 0; i + 1 < defaults.length; i += 2)
			a.put(defaults[i], defaults[i + 1]);
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (!a.containsKey(args[i]))
				throw new IllegalArgumentException("Unknown option " + args[i] + "; options: " + a.keySet());
			a.put(args[i], args[i + 1]);
		}
		RouterStandIn r = new RouterStandIn(new File(a.get("--data")), new File(a.get("--www")));
		r.start(Integer.parseInt(a.get("--telnet")), Integer.parseInt(a.get("--ssh")), Integer.parseInt(a.get("--corba")),
				Integer.parseInt(a.get("--http")));
		if (Integer.parseInt(a.get("--console")) >= 0)
			r.startConsole(Integer.parseInt(a.get("--console")));
		if (Integer.parseInt(a.get("--console-ssh")) >= 0)
			r.startConsoleSsh(Integer.parseInt(a.get("--console-ssh")));
		System.out.println("Router stand-in '" + r.mData.getHostname() + "' on 127.0.0.1: telnet " + r.getTelnetPort()
				+ ", ssh " + r.getSshPort() + ", corba " + r.getCorbaPort() + ", http " + r.getHttpPort()
				+ (r.mConsole == null ? "" : ", console " + r.getConsolePort())
				+ (r.mConsoleSsh == null ? "" : ", console over ssh " + r.getConsoleSshPort()));
		r.startTls(Integer.parseInt(a.get("--https")), Integer.parseInt(a.get("--corba-ssl")));
		if (r.mHttps != null || r.mCorbaSsl != null)
			System.out.println("Router stand-in with TLS: https " + (r.mHttps == null ? -1 : r.mHttps.getAddress().getPort())
					+ ", corba ssl " + r.getCorbaSslPort());
	}

	/** Starts the servers; a port of 0 takes a free port, -1 leaves that server off. */
	public void start(int telnet, int ssh, int corba, int http) throws Exception {
		if (corba >= 0) {
			mCorbaPort = corba > 0 ? corba : freePort();
			mCorba = new Corba(mData, mCorbaPort, mWww);
		}
		if (telnet >= 0)
			startTelnet(telnet);
		if (ssh >= 0)
			mSsh = startSsh(ssh, false);
		if (http >= 0)
			startHttp(http);
	}

	/**
	 * Starts the servers that speak TLS with the router's self-signed certificate (Tls): HTTPS with
	 * the pages of the HTTP server (started before), and the SSL naming service, whose IOR the CLI
	 * shows for "show management craft ior ssl". A port of 0 takes a free one, -1 leaves it off.
	 */
	public void startTls(int https, int corbaSsl) throws Exception {
		if (corbaSsl >= 0) {
			mCorbaSslPort = corbaSsl > 0 ? corbaSsl : freePort();
			mCorbaSsl = new Corba(mData, mCorbaSslPort, mWww, Tls.class.getName());
		}
		if (https >= 0) {
			mHttps = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), https), 0);
			mHttps.setHttpsConfigurator(new HttpsConfigurator(Tls.context()));
			mHttps.createContext("/", mPages);
			mHttps.start();
		}
	}

	/** @return the port of the SSL naming service, as its IOR names it */
	public int getCorbaSslPort() {
		return mCorbaSslPort;
	}

	public void stop() {
		if (mHttps != null)
			mHttps.stop(0);
		if (mCorbaSsl != null)
			mCorbaSsl.stop();
		try {
			if (mTelnet != null)
				mTelnet.close();
			if (mConsole != null)
				mConsole.close();
			if (mSsh != null)
				mSsh.stop(true);
			if (mConsoleSsh != null)
				mConsoleSsh.stop(true);
		} catch (IOException e) {
			// stopping anyway
		}
		if (mHttp != null)
			mHttp.stop(0);
		if (mCorba != null)
			mCorba.stop();
	}

	public int getTelnetPort() {
		return mTelnet == null ? -1 : mTelnet.getLocalPort();
	}

	public int getConsolePort() {
		return mConsole == null ? -1 : mConsole.getLocalPort();
	}

	public int getSshPort() {
		return mSsh == null ? -1 : mSsh.getPort();
	}

	public int getConsoleSshPort() {
		return mConsoleSsh == null ? -1 : mConsoleSsh.getPort();
	}

	public int getCorbaPort() {
		return mCorbaPort;
	}

	public int getHttpPort() {
		return mHttp == null ? -1 : mHttp.getAddress().getPort();
	}

	public RouterData getData() {
		return mData;
	}

	private static int freePort() throws IOException {
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	private Cli newCli(String user, String line) {
		return new Cli(mData, user, line, mWww, mCorbaSsl == null ? null : mCorbaSsl.getIor());
	}

	/** Telnet: the router offers to echo and to suppress go-ahead, then runs a CLI session. */
	private void startTelnet(int port) throws IOException {
		mTelnet = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(new Runnable() {
			public void run() {
				for (int n = 0; !mTelnet.isClosed(); n++) {
					try {
						final Socket s = mTelnet.accept();
						final String line = "vty" + n;
						new Thread(new Runnable() {
							public void run() {
								try {
									s.getOutputStream().write(new byte[] { (byte) 255, (byte) 251, 1, (byte) 255, (byte) 251, 3 });
									newCli(null, line).from("telnet", s.getInetAddress().getHostAddress()).run(s.getInputStream(), s.getOutputStream());
								} catch (IOException e) {
									// the client went away
								} finally {
									try {
										s.close();
									} catch (IOException e) {
										// closed anyway
									}
								}
							}
						}, "router " + line).start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, "router telnet").start();
	}

	/**
	 * The console line: no telnet options, and silent until Return, then a CLI session with its
	 * login. A port of 0 takes a free port.
	 */
	public void startConsole(int port) throws IOException {
		mConsole = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			while (!mConsole.isClosed()) {
				try {
					Socket s = mConsole.accept();
					new Thread(() -> {
						try (Socket c = s) {
							newCli(null, "con0").console().run(c.getInputStream(), c.getOutputStream());
						} catch (IOException e) {
							// the client went away
						}
					}, "router con0").start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "router console").start();
	}

	/**
	 * The console line over SSH, as a terminal server's SSH line reaches it: the SSH login (the
	 * client sends the same user and password as to the console's prompts), then the console's
	 * session, silent until Return. A port of 0 takes a free port.
	 */
	public void startConsoleSsh(int port) throws IOException {
		mConsoleSsh = startSsh(port, true);
	}

	/**
	 * SSH: password login against the data, then a CLI session as the shell: a vty's, or with
	 * console the console line's. The old algorithms that j2ssh speaks (diffie-hellman-group1-sha1,
	 * 3des-cbc, blowfish-cbc, hmac-sha1, hmac-md5, ssh-rsa) are offered after the current ones.
	 */
	private SshServer startSsh(int port, boolean console) throws IOException {
		SshServer ssh = SshServer.setUpDefaultServer();
		ssh.setHost("127.0.0.1");
		ssh.setPort(port);
		SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider();
		keys.setAlgorithm("RSA");
		ssh.setKeyPairProvider(keys);
		ssh.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false, Arrays.asList(BuiltinDHFactories.ecdhp256,
				BuiltinDHFactories.dhg14_256, BuiltinDHFactories.dhg14, BuiltinDHFactories.dhg1), ServerBuilder.DH2KEX));
		ssh.setCipherFactories((Arrays.<NamedFactory<Cipher>> asList(BuiltinCiphers.aes128ctr,
				BuiltinCiphers.aes256ctr, BuiltinCiphers.aes128cbc, BuiltinCiphers.tripledescbc, BuiltinCiphers.blowfishcbc)));
		ssh.setMacFactories((Arrays.<NamedFactory<Mac>> asList(BuiltinMacs.hmacsha256,
				BuiltinMacs.hmacsha1, BuiltinMacs.hmacmd5, BuiltinMacs.hmacsha196, BuiltinMacs.hmacmd596)));
		ssh.setSignatureFactories((Arrays.<NamedFactory<Signature>> asList(BuiltinSignatures.rsaSHA256,
				BuiltinSignatures.rsaSHA512, BuiltinSignatures.rsa)));
		ssh.setPasswordAuthenticator((user, password, session) -> mData.checkLogin(user, password));
		ssh.setShellFactory(channel -> new Command() {
			private InputStream mIn;

			private OutputStream mOut;

			private ExitCallback mExit;

			public void setInputStream(InputStream in) {
				mIn = in;
			}

			public void setOutputStream(OutputStream out) {
				mOut = out;
			}

			public void setErrorStream(OutputStream err) {
			}

			public void setExitCallback(ExitCallback exit) {
				mExit = exit;
			}

			public void start(ChannelSession session, Environment env) {
				final String user = session.getSession().getUsername();
				new Thread(new Runnable() {
					public void run() {
						try {
							mData.reloadIfChanged();
							(console ? newCli(null, "con0").console() : newCli(user, "vty-ssh").from("ssh",
									((InetSocketAddress) session.getSession().getClientAddress()).getAddress().getHostAddress())).run(mIn, mOut);
						} catch (Exception e) {
							// the client went away
						}
						mExit.onExit(0);
					}
				}, "router ssh " + user).start();
			}

			public void destroy(ChannelSession session) {
			}
		});
		ssh.start();
		return ssh;
	}

	/**
	 * HTTP: /core lists the core files of the data (Cores, which holds the FileTable) and serves
	 * each at its FilePath (its FileSize bytes); any other path is a file of the install folder.
	 */
	private void startHttp(int port) throws IOException {
		mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		mPages = (HttpExchange x) -> {
			String path = x.getRequestURI().getPath();
			byte[] body = null;
			Element table = Xml.path(mData.getTop("Cores"), "FileTable");
			if (path.equals("/core") && table != null)
				body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + Xml.toString(mData.getTop("Cores"))).getBytes("UTF-8");
			for (Element f : Xml.descendants(table, "FileInfo"))
				if (path.equals(RouterData.text(RouterData.child(f, "FilePath")).trim())) {
					body = new byte[Integer.parseInt(RouterData.text(RouterData.child(f, "FileSize")).trim())];
					Arrays.fill(body, (byte) 'c');
				}
			File file = new File(mWww, path).getCanonicalFile();
			if (body == null && file.isFile() && file.getPath().startsWith(mWww.getCanonicalPath()))
				body = Files.readAllBytes(file.toPath());
			x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				x.getResponseBody().write(body);
			x.close();
		};
		mHttp.createContext("/", mPages);
		mHttp.start();
	}
}
