// Stand-in for javax.comm's CommDriver (the Java communications API, which no registry serves).
package javax.comm;

import java.io.IOException;

/**
 * A driver that makes the ports of a platform known and opens them.
 */
public interface CommDriver {

	/**
	 * Makes the driver's ports known with CommPortIdentifier.addPortName.
	 */
	public void initialize();

	public CommPort getCommPort(String name, int type) throws IOException;
}
