package com.cisco.hfr.cwi.installer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the text of the descriptor (cwi.xml).
 */
public interface IDescriptorRetriever {

	/**
	 * @return the descriptor; the caller closes it
	 */
	public InputStream getDescriptorFile() throws IOException;
}
