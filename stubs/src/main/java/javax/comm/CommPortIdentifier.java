// Stand-in for javax.comm's CommPortIdentifier (the Java communications API, which no registry
// serves): this machine has no serial port device, so no port is listed.
package javax.comm;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Names a communications port.
 */
public class CommPortIdentifier {

	public static final int PORT_SERIAL = 1;

	private String mName;

	private int mType;

	/**
	 * @return the ports of this machine: none
	 */
	public static Enumeration getPortIdentifiers() {
		return Collections.enumeration(Collections.EMPTY_LIST);
	}

	public String getName() {
		return mName;
	}

	public int getPortType() {
		return mType;
	}
}
