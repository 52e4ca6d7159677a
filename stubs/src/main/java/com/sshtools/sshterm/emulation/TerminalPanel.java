// Replacement for SSHTerm's TerminalPanel (SSHTools' terminal, which no registry serves): own code
// written from this project's calls, on the terminal display of the de.welvalor.terminal
// replacement.
package com.sshtools.sshterm.emulation;

import de.welvalor.terminal.SwingTerminal;

/**
 * The terminal display of an SSH session.
 */
public class TerminalPanel extends SwingTerminal {

	/**
	 * @return the selected text, or ""
	 */
	public String getSelection() {
		String s = getSelectedText();
		return s == null ? "" : s;
	}

	public String getBufferContents() {
		return getText();
	}
}
