// Replacement for the terminal library's Swing terminal display: own code written from this
// project's calls.
package de.welvalor.terminal;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 * A plain terminal of 80x24 on a text area: shows the text it is given (carriage return,
 * backspace, tab, and the VT100 sequences that erase a line or move the cursor along it; others
 * are dropped), keeps a buffer of lines, and sends the keys typed to an output stream.
 */
public class SwingTerminal extends JTextArea {

	private static final String ISO = "ISO-8859-1";

	private OutputStream mOut;

	private boolean mLocalEcho;

	private int mBufferSize = 200;

	private ILogListener mLogListener;

	/** Offset of the cursor's line in the document, and the cursor's column. */
	private int mLineStart;

	private int mColumn;

	/** An escape sequence that has begun, or null. */
	private StringBuilder mEscape;

	public SwingTerminal() {
		super(24, 80);
		setEditable(false);
		setLineWrap(true);
		setFont(new Font("Monospaced", Font.PLAIN, 12));
		getCaret().setVisible(true);
		setFocusTraversalKeysEnabled(false);
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
					type(String.valueOf(e.getKeyChar()));
				}
			}

			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:
					type("\033[A");
					break;
				case KeyEvent.VK_DOWN:
					type("\033[B");
					break;
				case KeyEvent.VK_RIGHT:
					type("\033[C");
					break;
				case KeyEvent.VK_LEFT:
					type("\033[D");
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * @param out where the keys typed go; a line end goes as "\n"
	 */
	public void setOutput(OutputStream out) {
		mOut = out;
	}

	public void setLocalEcho(boolean echo) {
		mLocalEcho = echo;
	}

	/**
	 * @param lines the lines kept above the screen
	 */
	public void setBufferSize(int lines) {
		mBufferSize = lines;
	}

	public int getBufferSize() {
		return mBufferSize;
	}

	public void startLogging(ILogListener listener) {
		mLogListener = listener;
	}

	public void stopLogging() {
		mLogListener = null;
	}

	/**
	 * @return the selected text, or all the text when nothing is selected
	 */
	public String getSelectedBuffer() {
		String s = getSelectedText();
		return s == null || s.length() == 0 ? getText() : s;
	}

	/**
	 * Sends text as if it was typed.
	 */
	public void type(String text) {
		try {
			if (mLocalEcho) {
				putString(text);
			}
			if (mOut != null) {
				mOut.write(text.replace("\r\n", "\n").replace('\r', '\n').getBytes(ISO));
			}
		} catch (IOException e) {
			// a terminal without connection drops the keys
		}
	}

	/**
	 * Shows text (one char a byte) and hands it to the log listener, on the event thread: first a
	 * line at a time, then as a whole.
	 */
	public void putString(final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				show(text);
				ILogListener log = mLogListener;
				if (log != null) {
					for (int start = 0, end; start < text.length(); start = end) {
						end = text.indexOf('\n', start) + 1;
						end = end == 0 ? text.length() : end;
						log.logUpdated(text.substring(start, end));
					}
					log.logHandleIncoming(text);
				}
			}
		});
	}

	private void show(String text) {
		try {
			StringBuilder done = new StringBuilder();
			StringBuilder line = new StringBuilder(getDocument().getText(mLineStart, getDocument().getLength() - mLineStart));
			int col = mColumn;
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (mEscape != null) {
					mEscape.append(c);
					if (mEscape.length() == 1 ? c != '[' : c >= '@') {
						col = escape(mEscape.toString(), line, col);
						mEscape = null;
					}
				} else if (c == 27) {
					mEscape = new StringBuilder();
				} else if (c == '\r') {
					col = 0;
				} else if (c == '\n') {
					done.append(line).append('\n');
					line.setLength(0);
					col = 0;
				} else if (c == '\b') {
					col = Math.max(0, col - 1);
				} else if (c == '\t') {
					col = (col / 8 + 1) * 8;
				} else if (c >= ' ') {
					while (line.length() < col) {
						line.append(' ');
					}
					if (col < line.length()) {
						line.setCharAt(col, c);
					} else {
						line.append(c);
					}
					col++;
				}
			}
			getDocument().remove(mLineStart, getDocument().getLength() - mLineStart);
			getDocument().insertString(mLineStart, done.append(line).toString(), null);
			mLineStart = getDocument().getLength() - line.length();
			mColumn = col;
			int extra = getLineCount() - mBufferSize - getRows();
			if (extra > 0) {
				int cut = getLineStartOffset(extra);
				getDocument().remove(0, cut);
				mLineStart -= cut;
			}
			setCaretPosition(mLineStart + Math.min(col, line.length()));
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Carries out "ESC [ n K" (erase in line), "C" and "D" (cursor right and left).
	 * @return the new column
	 */
	private static int escape(String sequence, StringBuilder line, int col) {
		char command = sequence.charAt(sequence.length() - 1);
		String arg = sequence.substring(1, sequence.length() - 1);
		int n = arg.matches("[0-9]+") ? Integer.parseInt(arg) : 0;
		if (command == 'K') {
			if (n == 0) {
				line.setLength(Math.min(col, line.length()));
			} else if (n == 2) {
				line.setLength(0);
			}
		} else if (command == 'C') {
			return col + Math.max(1, n);
		} else if (command == 'D') {
			return Math.max(0, col - Math.max(1, n));
		}
		return col;
	}
}
