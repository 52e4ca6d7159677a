// Replacement for the terminal library's IRawSession: own code written from this project's calls.
package de.welvalor.jta;

import java.io.IOException;

/**
 * The byte stream of a logged-in CLI session, as a terminal window uses it.
 */
public interface IRawSession {

	/**
	 * Blocks until data arrives.
	 * @return the number of bytes read, or -1 once the session has ended
	 */
	public int read(byte[] buffer) throws IOException;

	public void write(byte[] buffer) throws IOException;
}
