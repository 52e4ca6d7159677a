// Replacement for the terminal library's FilterPlugin: own code written from this project's calls.
package de.welvalor.jta;

import java.io.IOException;

/**
 * A plugin in the chain between the connection and the terminal: it reads from and writes to its
 * source, the plugin below it.
 */
public interface FilterPlugin {

	public void setFilterSource(FilterPlugin source);

	public FilterPlugin getFilterSource();

	/**
	 * @return the number of bytes read, or -1 at the end of the stream
	 */
	public int read(byte[] buffer) throws IOException;

	public void write(byte[] buffer) throws IOException;
}
