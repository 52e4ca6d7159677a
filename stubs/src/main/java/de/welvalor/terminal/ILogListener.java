// Replacement for the terminal library's ILogListener: own code written from this project's calls.
package de.welvalor.terminal;

/**
 * Follows what a terminal shows.
 */
public interface ILogListener {

	/**
	 * Called with the text shown, a line at a time (the last piece of a chunk may be a line's
	 * start, such as a prompt).
	 */
	public void logUpdated(String text);

	/**
	 * Called with each chunk of text as it arrives.
	 */
	public void logHandleIncoming(String text);
}
