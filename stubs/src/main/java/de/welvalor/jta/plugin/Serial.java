// Replacement for the terminal library's serial connection: own code written from this project's
// calls.
package de.welvalor.jta.plugin;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.event.OnlineStatus;
import de.welvalor.jta.event.SocketListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;

/**
 * The serial connection: opens a port that javax.comm lists and passes the data on as it is.
 */
public class Serial extends Plugin implements FilterPlugin, SocketListener {

	private CommPort mPort;

	private InputStream mIn;

	private OutputStream mOut;

	public Serial(PluginBus bus, String id) {
		super(bus, id);
		bus.registerPluginListener(this);
	}

	/**
	 * Opens the port and tells the bus that it is online.
	 * @param device the port's name
	 * @param port not used
	 * @throws HostUnreachableException when javax.comm lists no port of that name
	 */
	public void connect(String device, int port) throws IOException {
		for (Enumeration ports = CommPortIdentifier.getPortIdentifiers(); ports.hasMoreElements();) {
			CommPortIdentifier id = (CommPortIdentifier) ports.nextElement();
			if (id.getName().equals(device)) {
				mPort = id.open("ACT", 2000);
				mIn = mPort.getInputStream();
				mOut = mPort.getOutputStream();
				bus.broadcast(new OnlineStatus(true));
				return;
			}
		}
		throw new HostUnreachableException("Serial port " + device + " not found on this machine.",
				HostUnreachableException.SUGGESTION_HOST_ERROR);
	}

	public void disconnect() throws IOException {
		CommPort port = mPort;
		if (port != null) {
			mPort = null;
			port.close();
			bus.broadcast(new OnlineStatus(false));
		}
	}

	public void setFilterSource(FilterPlugin source) {
	}

	public FilterPlugin getFilterSource() {
		return null;
	}

	public int read(byte[] buffer) throws IOException {
		return mPort == null ? -1 : mIn.read(buffer);
	}

	public void write(byte[] buffer) throws IOException {
		if (mPort != null) {
			mOut.write(buffer);
			mOut.flush();
		}
	}
}
