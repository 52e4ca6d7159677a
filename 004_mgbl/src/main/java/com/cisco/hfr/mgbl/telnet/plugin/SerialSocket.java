package com.cisco.hfr.mgbl.telnet.plugin;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.IAgentConnection2;
import com.cisco.hfr.mgbl.model.INEModelManager;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.IRawSession;
import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.event.OnlineStatus;
import de.welvalor.jta.event.SocketListener;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Last plugin on the bus. It borrows the raw session of the model manager's MAIN connection
 * instead of opening its own socket.
 */
public class SerialSocket extends Plugin implements FilterPlugin,
		SocketListener {

	private Log log = LogFactory.getLog(SerialSocket.class);

	/**
	 * raw session for this socket plugin
	 */
	protected IRawSession rawSession;

	/**
	 * variable to store any error message
	 */
	private String error = null;

	private String mNEName;

	private Object mTransactionLock;

	/**
	 * Construct a new instance of this plugin.
	 * 
	 * @param bus
	 *            The plugin bus this plugin is registered with.
	 * @param name
	 *            The name of this plugin.
	 */
	public SerialSocket(PluginBus bus, String name) {
		super(bus, name);
		bus.registerPluginListener(this);
	}

	/**
	 * connect
	 * <p>
	 * looks up the model manager for host:port (or host) and takes over the
	 * raw session of its MAIN connection
	 * 
	 * @param host
	 *            The hostname to connect to.
	 * @param port
	 *            The port to connect to.
	 * @exception IOException
	 *                If an error occured.
	 */
	public void connect(String host, int port) throws IOException {
		// A null host returns without a lookup or any status broadcast.
		if (host == null) {
			return;
		}

		try {
			// The model manager is looked up first as "host:port", then as the host alone. For
			// example, "r1:23" falls back to "r1".
			String name = host + ":" + port;

			// A try to look for this model manager
			log.debug("Looking for ModelManager for " + name);
			INEModelManager mgr = (INEModelManager) ObjectManager.instance()
					.getModelManager(name);
			if (mgr == null) {
				// A try to look for this model manager, without the port
				name = host;
				log.debug("Looking for ModelManager for " + name);
				mgr = (INEModelManager) ObjectManager.instance().getModelManager(
						name);

				// We are unable to find this model manager
				if (mgr == null) {
					throw new Exception("Model Manager not found for host "
							+ host + ", port " + port);
				}
			}
			// Stored so disconnect and its reconnect thread look up the same manager.
			mNEName = name;

			// We acquire the Agent Connection
			IAgentConnection con = mgr.getAgentConnection("MAIN");

			log.debug("Stopping keep-alives on MAIN connection");
			// Keep-alives stay off while the session is borrowed. The reconnect thread in
			// disconnect restarts them.
			con.stopKeepAlives();

			if (con instanceof IAgentConnection2) {
				IAgentConnection2 con2 = (IAgentConnection2) con;
				// The lock is kept so disconnect can release it; disconnect also resets this
				// timeout.
				mTransactionLock = con2.getTransactionLock();
				con2.setTransactionLockTimeout(-1);
			}

			// Gets the RawSession, which has the input and output streams
			// to be accessed.
			rawSession = con.getRawSession();

			if (rawSession == null) {
				throw new Exception(
						"Connection does not support raw session interface");
			}

			// signal to other plug-ins that we are up and running.
			bus.broadcast(new OnlineStatus(true));
		} catch (Exception e) {
			// allow the user to be notified of failure.
			error = "Sorry, Could not connect to: " + host + " " + port
					+ "\r\n" + "Reason: " + e + "\r\n\r\n";
			// Any failure leaves the message in error, and read returns it before anything else.
			// Disconnect then broadcasts offline.
			log.error(error, e);

			// disconnect all plugins
			disconnect();
		}
	}

	/**
	 * disconnect
	 * <p>
	 * closes the MAIN connection and reconnects it in the background
	 * 
	 * @exception IOException
	 *                If an error occured.
	 */
	public void disconnect() throws IOException {
		// Offline is broadcast before the connection is closed. Failures here are only logged, and
		// rawSession is cleared in every case.
		bus.broadcast(new OnlineStatus(false));

		try {
			INEModelManager mgr = (INEModelManager) ObjectManager.instance().getModelManager(mNEName);
			IAgentConnection con = mgr.getAgentConnection("MAIN");

			if (con instanceof IAgentConnection2) {
				IAgentConnection2 con2 = (IAgentConnection2) con;
				con2.resetTransactionLockTimeout();
				con2.releaseTransactionLock(mTransactionLock);
			}

			log.debug("Closing MAIN connection");
			con.close();

			// The reconnect runs on its own thread so disconnect returns without waiting for
			// connect.
			Thread thread = new Thread() {
				public void run() {
					try {
						// The manager is looked up again by mNEName when the thread runs.
						IAgentConnection con = ((INEModelManager) ObjectManager.instance().getModelManager(mNEName)).getAgentConnection("MAIN");
						log.debug("Connecting MAIN connection");
						con.connect();

						log.debug("Restarting keep-alives on MAIN connection");
						con.startKeepAlives();
					} catch (ElementException e) {
						log.error("Error restarting connection", e);
					} catch (Exception e) {
						log.error("Error restarting connection", e);
					}
				}
			};
			thread.start();
		} catch (ElementException e) {
			log.error("Error reinitializing connection", e);
		} catch (Exception e) {
			log.error("Error restarting connection", e);
		}

		rawSession = null;
	}

	/**
	 * setFilterSource
	 * <p>
	 * This plugin should be the last one in the bus, so the given source is
	 * ignored.
	 * 
	 * @param source
	 *            The filter plugin that should be set as source.
	 */
	public void setFilterSource(FilterPlugin source) {
	}

	/**
	 * getFilterSource
	 * <p>
	 * This plugin source will always be null.
	 * 
	 * @return The filter plugin set as source, null in this case.
	 */
	public FilterPlugin getFilterSource() {
		return null;
	}

	/**
	 * read
	 * <p>
	 * Returns any pending error message first, otherwise reads from the raw
	 * session.
	 * 
	 * @param buffer
	 *            The buffer to read from the input.
	 * @return The number of bytes actually read.
	 * @exception IOException
	 *                If there are problems with reading from the socket.
	 */
	public int read(byte[] buffer) throws IOException {
		// The error is delivered in chunks of at most the buffer length. For example, a 100-char
		// message with a 64-byte buffer returns 64, then 36; once empty, reads go to the session.
		if (error != null && error.length() > 0) {
			int len = error.length() < buffer.length ? error.length()
					: buffer.length;
			System.arraycopy(error.getBytes(), 0, buffer, 0, len);
			error = error.substring(len);
			return len;
		}
		// With no session, -1 signals end of stream to the caller.
		if (rawSession == null) {
			return -1;
		}
		int readbytes = rawSession.read(buffer);
		// A negative count means end of stream. The session is released, and the count is still
		// returned.
		if (readbytes < 0) {
			disconnect();
		}

		return readbytes;
	}

	/**
	 * write
	 * <p>
	 * Write to the output stream of the socket. There is no
	 * <code>filter</code> nor a <code>string</code> related write method,
	 * because this plugin should be the last one in the bus, so there is no
	 * need to forward any message.
	 * 
	 * @param buffer
	 *            The buffer to write out to the socket.
	 * @exception IOException
	 *                May be thrown by the socket output stream.
	 */
	public void write(byte[] buffer) throws IOException {
		// Writes made while not connected are dropped.
		if (rawSession == null) {
			return;
		}
		try {
			rawSession.write(buffer);
		} catch (IOException e) {
			// A write failure disconnects instead of propagating.
			disconnect();
		}
	}
}
