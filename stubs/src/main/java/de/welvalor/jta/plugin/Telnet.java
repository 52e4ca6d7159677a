// Replacement for the terminal library's Telnet plugin: own code written from this project's calls.
package de.welvalor.jta.plugin;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.event.OnlineStatus;
import de.welvalor.jta.event.SocketListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The telnet connection (RFC 854): holds the socket, negotiates the options (it lets the server
 * echo and suppress go-ahead, and sends its terminal type and window size when asked) and passes
 * the data on without the telnet commands. A line end written as "\n" goes out as CR LF.
 */
public class Telnet extends Plugin implements FilterPlugin, SocketListener {

	/**
	 * The command that sets the router's terminal width; the caller adds the line end.
	 */
	public static String ADJ_TERM_WIDTH = "terminal width 80";

	private static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250, SE = 240,
			NOP = 241;

	private static final int ECHO = 1, SGA = 3, TTYPE = 24, NAWS = 31;

	private Socket mSocket;

	private InputStream mIn;

	private OutputStream mOut;

	private boolean mLastCR;

	/** Telnet command parsing: 0 data, 1 after IAC, 2 after WILL/WONT/DO/DONT, 3 in SB, 4 IAC in SB. */
	private int mState;

	private int mVerb;

	private ByteArrayOutputStream mSub = new ByteArrayOutputStream();

	/** The options turned on: 0-255 at the server, 256-511 here. */
	private boolean[] mOn = new boolean[512];

	public Telnet(PluginBus bus, String id) {
		super(bus, id);
		bus.registerPluginListener(this);
	}

	/**
	 * Opens the connection (30 s at most) and tells the bus that it is online.
	 * @param host the host; a ":port" or "(...)" after it (a network element's name) is left out
	 */
	public void connect(String host, int port) throws IOException {
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(host.replaceFirst("[:(].*", ""), port), 30000);
		mSocket = socket;
		mIn = socket.getInputStream();
		mOut = socket.getOutputStream();
		mState = 0;
		mOn = new boolean[512];
		bus.broadcast(new OnlineStatus(true));
	}

	public void disconnect() throws IOException {
		Socket socket = mSocket;
		if (socket != null) {
			mSocket = null;
			socket.close();
			bus.broadcast(new OnlineStatus(false));
		}
	}

	public void setFilterSource(FilterPlugin source) {
	}

	public FilterPlugin getFilterSource() {
		return null;
	}

	/**
	 * Blocks until data arrives; telnet commands are answered and left out.
	 */
	public int read(byte[] buffer) throws IOException {
		if (mSocket == null) {
			return -1;
		}
		byte[] raw = new byte[buffer.length];
		int count = 0;
		while (count == 0) {
			int n = mIn.read(raw);
			if (n < 0) {
				return -1;
			}
			for (int i = 0; i < n; i++) {
				int b = raw[i] & 0xff;
				switch (mState) {
				case 0:
					if (b == IAC) {
						mState = 1;
					} else {
						buffer[count++] = (byte) b;
					}
					break;
				case 1:
					mState = 0;
					if (b == IAC) {
						buffer[count++] = (byte) b;
					} else if (b >= WILL) {
						mVerb = b;
						mState = 2;
					} else if (b == SB) {
						mSub.reset();
						mState = 3;
					}
					break;
				case 2:
					negotiate(mVerb, b);
					mState = 0;
					break;
				case 3:
					if (b == IAC) {
						mState = 4;
					} else {
						mSub.write(b);
					}
					break;
				default:
					if (b == SE) {
						mState = 0;
						byte[] sub = mSub.toByteArray();
						// TERMINAL-TYPE SEND: answer IS "VT100"
						if (sub.length > 1 && sub[0] == TTYPE && sub[1] == 1) {
							send(new byte[] { (byte) IAC, (byte) SB, TTYPE, 0, 'V', 'T', '1', '0', '0', (byte) IAC, (byte) SE });
						}
					} else {
						mSub.write(b);
						mState = 3;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Escapes IAC and sends "\n" as CR LF.
	 */
	public void write(byte[] buffer) throws IOException {
		if (mSocket == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < buffer.length; i++) {
			int b = buffer[i] & 0xff;
			if (b == '\n' && !mLastCR) {
				out.write('\r');
			}
			if (b == IAC) {
				out.write(IAC);
			}
			out.write(b);
			mLastCR = b == '\r';
		}
		send(out.toByteArray());
	}

	/**
	 * Sends a telnet NOP, which the server reads and drops.
	 */
	public void sendKeepAlive() throws IOException {
		send(new byte[] { (byte) IAC, (byte) NOP });
	}

	private synchronized void send(byte[] data) throws IOException {
		mOut.write(data);
		mOut.flush();
	}

	/**
	 * Answers a request only when it changes an option's state, so that no loop of answers arises.
	 */
	private void negotiate(int verb, int option) throws IOException {
		boolean remote = verb == WILL || verb == WONT;
		boolean want = verb == WILL || verb == DO;
		boolean accept = remote ? option == ECHO || option == SGA : option == TTYPE || option == NAWS;
		int index = (remote ? 0 : 256) + option;
		if (want && accept) {
			if (!mOn[index]) {
				mOn[index] = true;
				send(new byte[] { (byte) IAC, (byte) (remote ? DO : WILL), (byte) option });
			}
			if (option == NAWS && !remote) {
				send(new byte[] { (byte) IAC, (byte) SB, NAWS, 0, 80, 0, 24, (byte) IAC, (byte) SE });
			}
		} else if (want || mOn[index]) {
			mOn[index] = false;
			send(new byte[] { (byte) IAC, (byte) (remote ? DONT : WONT), (byte) option });
		}
	}
}
