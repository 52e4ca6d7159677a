// Replacement for SSHTerm's SshTermSessionPanel (SSHTools' terminal, which no registry serves): own
// code written from this project's calls. j2ssh-common finds it as the session provider "sshterm"
// through the resource /session.provider.
package com.sshtools.sshterm;

import com.sshtools.common.configuration.SshToolsConnectionProfile;
import com.sshtools.common.ui.ResourceIcon;
import com.sshtools.common.ui.SshToolsApplicationSessionPanel;
import com.sshtools.common.ui.SshToolsConnectionTab;
import com.sshtools.j2ssh.connection.ChannelEventListener;
import com.sshtools.j2ssh.session.SessionChannelClient;
import com.sshtools.sshterm.emulation.TerminalEmulation;
import com.sshtools.sshterm.emulation.TerminalPanel;

import java.awt.BorderLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * A terminal on a shell session of an SSH connection: a VT100 pseudo terminal of 80x24 whose
 * output the terminal panel shows.
 */
public class SshTermSessionPanel extends SshToolsApplicationSessionPanel implements ClipboardOwner, Runnable {

	private TerminalPanel mTerminal = new TerminalPanel();

	private TerminalEmulation mEmulation = new TerminalEmulation(mTerminal);

	private SessionChannelClient mSession;

	private List mListeners = new ArrayList();

	public SshTermSessionPanel() {
		super(new BorderLayout());
		add(new JScrollPane(mTerminal), BorderLayout.CENTER);
	}

	public TerminalEmulation getEmulation() {
		return mEmulation;
	}

	public TerminalPanel getTerminal() {
		return mTerminal;
	}

	/**
	 * Applies the profile's BACKGROUND_COLOR, FOREGROUND_COLOR and FONT_SIZE.
	 */
	public void setTerminalProperties(SshToolsConnectionProfile profile) {
		mTerminal.setBackground(profile.getApplicationPropertyColor("BACKGROUND_COLOR", mTerminal.getBackground()));
		mTerminal.setForeground(profile.getApplicationPropertyColor("FOREGROUND_COLOR", mTerminal.getForeground()));
		mTerminal.setCaretColor(mTerminal.getForeground());
		mTerminal.setFont(mTerminal.getFont().deriveFont((float) profile.getApplicationPropertyInt("FONT_SIZE",
				mTerminal.getFont().getSize())));
	}

	/**
	 * Opens the shell session; the listeners added so far follow its channel.
	 */
	public boolean onOpenSession() throws IOException {
		setTerminalProperties(getCurrentConnectionProfile());
		mSession = manager.openSession();
		for (int i = 0; i < mListeners.size(); i++) {
			mSession.addEventListener((ChannelEventListener) mListeners.get(i));
		}
		if (!mSession.requestPseudoTerminal("vt100", 80, 24, 0, 0, "") || !mSession.startShell()) {
			return false;
		}
		mEmulation.setOutputStream(mSession.getOutputStream());
		new Thread(this, "SSH terminal").start();
		return true;
	}

	/**
	 * Shows what the shell sends until the session ends.
	 */
	public void run() {
		byte[] buffer = new byte[8192];
		try {
			InputStream in = mSession.getInputStream();
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
				mTerminal.putString(new String(buffer, 0, n, "ISO-8859-1"));
			}
		} catch (IOException e) {
			// the session ended
		}
	}

	/**
	 * The keys go to the terminal.
	 */
	public void requestFocus() {
		mTerminal.requestFocus();
	}

	public void addEventListener(ChannelEventListener listener) {
		mListeners.add(listener);
		if (mSession != null) {
			mSession.addEventListener(listener);
		}
	}

	public SshToolsConnectionTab[] getAdditionalConnectionTabs() {
		return new SshToolsConnectionTab[0];
	}

	public boolean requiresConfiguration() {
		return false;
	}

	public String getId() {
		return "sshterm";
	}

	public boolean canClose() {
		return true;
	}

	public void close() {
		try {
			if (mSession != null) {
				mSession.close();
			}
		} catch (IOException e) {
			// closed anyway
		}
	}

	public void setAvailableActions() {
	}

	public ResourceIcon getIcon() {
		return null;
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
