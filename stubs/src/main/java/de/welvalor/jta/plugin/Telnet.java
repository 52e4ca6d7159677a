// Replacement for the terminal library's Telnet plugin: own code written from this project's calls,
// on commons-net's TelnetClient.
package de.welvalor.jta.plugin;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.event.OnlineStatus;
import de.welvalor.jta.event.SocketListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.telnet.EchoOptionHandler;
import org.apache.commons.net.telnet.InvalidTelnetOptionException;
import org.apache.commons.net.telnet.SuppressGAOptionHandler;
import org.apache.commons.net.telnet.TelnetClient;
import org.apache.commons.net.telnet.TelnetCommand;
import org.apache.commons.net.telnet.TerminalTypeOptionHandler;
import org.apache.commons.net.telnet.WindowSizeOptionHandler;

/**
 * The telnet connection: a commons-net TelnetClient that lets the server echo and suppress
 * go-ahead, and sends its terminal type (VT100) and window size (80x24) when asked. The data
 * passes without the telnet commands; a line end written as "\n" goes out as CR LF.
 */
public class Telnet extends Plugin implements FilterPlugin, SocketListener {

	/**
	 * The command that sets the router's terminal width; the caller adds the line end.
	 */
	public static String ADJ_TERM_WIDTH = "terminal width 80";

	private TelnetClient mClient;

	private InputStream mIn;

	private OutputStream mOut;

	public Telnet(PluginBus bus, String id) {
		super(bus, id);
		bus.registerPluginListener(this);
	}

	/**
	 * Opens the connection (30 s at most) and tells the bus that it is online.
	 * @param host the host; a ":port" or "(...)" after it (a network element's name) is left out
	 */
	public void connect(String host, int port) throws IOException {
		TelnetClient client = new TelnetClient("VT100");
		try {
			client.addOptionHandler(new EchoOptionHandler(false, false, false, true));
			client.addOptionHandler(new SuppressGAOptionHandler(false, false, false, true));
			client.addOptionHandler(new TerminalTypeOptionHandler("VT100", false, false, true, false));
			client.addOptionHandler(new WindowSizeOptionHandler(80, 24, false, false, true, false));
		} catch (InvalidTelnetOptionException e) {
			throw new IOException(e.toString());
		}
		// Read in the caller's thread: a read then takes all that one packet brought (see read).
		client.setReaderThread(false);
		client.setConnectTimeout(30000);
		client.connect(host.replaceFirst("[:(].*", ""), port);
		mClient = client;
		mIn = client.getInputStream();
		mOut = client.getOutputStream();
		bus.broadcast(new OnlineStatus(true));
	}

	public void disconnect() throws IOException {
		TelnetClient client = mClient;
		if (client != null) {
			mClient = null;
			client.disconnect();
			bus.broadcast(new OnlineStatus(false));
		}
	}

	public void setFilterSource(FilterPlugin source) {
	}

	public FilterPlugin getFilterSource() {
		return null;
	}

	/**
	 * Blocks until data arrives; returns all that has arrived, as a line-oriented reader (the
	 * login script) expects a prompt in one piece. The stream hands out a single byte when it had
	 * to wait, so the rest that came with it is read at once.
	 */
	public int read(byte[] buffer) throws IOException {
		if (mClient == null) {
			return -1;
		}
		int n = mIn.read(buffer);
		while (n > 0 && n < buffer.length && mIn.available() > 0) {
			int more = mIn.read(buffer, n, buffer.length - n);
			if (more < 0) {
				break;
			}
			n += more;
		}
		return n;
	}

	public void write(byte[] buffer) throws IOException {
		if (mClient == null) {
			return;
		}
		mOut.write(buffer);
		mOut.flush();
	}

	/**
	 * Sends a telnet NOP, which the server reads and drops.
	 */
	public void sendKeepAlive() throws IOException {
		mClient.sendCommand((byte) TelnetCommand.NOP);
	}
}
