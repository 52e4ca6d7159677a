// Replacement for SSHTerm's TerminalEmulation (SSHTools' terminal, which no registry serves): own
// code written from this project's calls.
package com.sshtools.sshterm.emulation;

import java.io.OutputStream;

/**
 * Joins a terminal display to the session: the output stream takes what is typed to the remote
 * shell.
 */
public class TerminalEmulation {

	private TerminalPanel mPanel;

	private OutputStream mOut;

	public TerminalEmulation(TerminalPanel panel) {
		mPanel = panel;
	}

	/**
	 * @param out the session's input, where the typed text goes
	 */
	public void setOutputStream(OutputStream out) {
		mOut = out;
		mPanel.setOutput(out);
	}

	public OutputStream getOutputStream() {
		return mOut;
	}

	/**
	 * @param lines the lines kept above the screen
	 */
	public void setBufferSize(int lines) {
		mPanel.setBufferSize(lines);
	}
}
