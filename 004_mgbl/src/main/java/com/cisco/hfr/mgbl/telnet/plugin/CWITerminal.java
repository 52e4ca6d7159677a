package com.cisco.hfr.mgbl.telnet.plugin;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.PluginConfig;
import de.welvalor.jta.VisualTransferPlugin;
import de.welvalor.jta.event.ConfigurationListener;
import de.welvalor.jta.event.OnlineStatusListener;
import de.welvalor.jta.event.SocketRequest;
import de.welvalor.terminal.ILogListener;
import de.welvalor.terminal.SwingTerminal;

import java.awt.Color;
import java.awt.Font;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JScrollPane;

/**
 * The terminal plugin of the Telnet/SSH windows: the top of the plugin chain. While online, its
 * thread reads from the chain and shows the text; the keys typed, and what the window writes, go
 * down the chain. When the connection ends from the far side, it asks the bus to disconnect, so
 * every plugin goes offline.
 */
public class CWITerminal extends Plugin implements FilterPlugin, VisualTransferPlugin, ClipboardOwner, Runnable {
	private static DesktopLogger mLogger = new DesktopLogger("CWITerminal");

	protected FilterPlugin mSource;

	private SwingTerminal mTerminal = new SwingTerminal();

	private JScrollPane mVisual = new JScrollPane(mTerminal);

	private volatile boolean mConnected = false;

	private Thread mReader;

	public CWITerminal(PluginBus bus, String name) {
		super(bus, name);
		mTerminal.setOutput(new OutputStream() {
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				byte[] bytes = new byte[len];
				System.arraycopy(b, off, bytes, 0, len);
				CWITerminal.this.write(bytes);
			}
		});
		bus.registerPluginListener(new OnlineStatusListener() {
			public void online() {
				mConnected = true;
				mReader = new Thread(CWITerminal.this, "CWITerminal");
				mReader.start();
			}

			public void offline() {
				mConnected = false;
			}
		});
		bus.registerPluginListener(new ConfigurationListener() {
			public void setConfiguration(PluginConfig cfg) {
				configure(cfg);
			}
		});
	}

	/**
	 * Configure
	 * <p>
	 * Sets local echo from "CWITerminal.localecho" (off unless "true").
	 * 
	 * @param cfg The configuration object to configure self.
	 */
	protected void configure(PluginConfig cfg) {
		setLocalEcho("true".equals(cfg.getProperty("CWITerminal", "localecho")));
	}

	protected void setLocalEcho(boolean echo) {
		mTerminal.setLocalEcho(echo);
	}

	/**
	 * Whether what is typed goes down the chain while the terminal is offline. This terminal drops
	 * it.
	 */
	protected boolean connectionAttempt() {
		return false;
	}

	/**
	 * Reads from the chain and shows the text until the connection ends.
	 */
	public void run() {
		byte[] buffer = new byte[4096];
		try {
			for (int n = read(buffer); n >= 0 && mConnected; n = read(buffer)) {
				mTerminal.putString(new String(buffer, 0, n, "ISO-8859-1"));
			}
		} catch (IOException e) {
			mLogger.writeDebugMessage("Connection ended : " + e);
		}
		// Ended from the far side: every plugin goes offline
		if (mConnected && mReader == Thread.currentThread()) {
			bus.broadcast(new SocketRequest());
		}
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void setFilterSource(FilterPlugin source) {
		mSource = source;
	}

	public FilterPlugin getFilterSource() {
		return mSource;
	}

	public int read(byte[] buffer) throws IOException {
		return mSource.read(buffer);
	}

	public void write(byte[] buffer) throws IOException {
		if (mConnected || connectionAttempt()) {
			mSource.write(buffer);
		}
	}

	public void displayErrorOnTerminal(String message) {
		mTerminal.putString("\r\n" + message + "\r\n");
	}

	public JComponent getPluginVisual() {
		return mVisual;
	}

	public JMenu getPluginMenu() {
		return null;
	}

	public void setBackground(Color color) {
		mTerminal.setBackground(color);
	}

	public void setForeground(Color color) {
		mTerminal.setForeground(color);
		mTerminal.setCaretColor(color);
	}

	public void setFont(Font font) {
		mTerminal.setFont(font);
	}

	/**
	 * @param size the lines kept above the screen
	 */
	public void setBufferSize(int size) {
		mTerminal.setBufferSize(size);
	}

	public int getMaxBufferSize() {
		return mTerminal.getBufferSize();
	}

	public void requestFocus() {
		mTerminal.requestFocus();
	}

	/**
	 * @return the selected text, or all the text when nothing is selected
	 */
	public String getSelectedBuffer() {
		return mTerminal.getSelectedBuffer();
	}

	public void startLogging(ILogListener listener) {
		mTerminal.startLogging(listener);
	}

	public void stopLogging() {
		mTerminal.stopLogging();
	}

	public void copy(Clipboard clipboard) {
		String selection = mTerminal.getSelectedText();
		if (selection != null) {
			clipboard.setContents(new StringSelection(selection), this);
		}
	}

	/**
	 * Types the clipboard's text.
	 */
	public void paste(Clipboard clipboard) {
		try {
			mTerminal.type((String) clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor));
		} catch (Exception e) {
			mLogger.writeDebugMessage("Clipboard Operation Error");
			mLogger.writeException(e);
		}
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
