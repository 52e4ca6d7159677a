// Stand-in for javax.comm's CommPortIdentifier (the Java communications API, which no registry
// serves): the ports are those that a driver makes known with addPortName.
package javax.comm;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Names a communications port.
 */
public class CommPortIdentifier {

	public static final int PORT_SERIAL = 1;

	private static Vector sPorts = new Vector();

	private String mName;

	private int mType;

	private CommDriver mDriver;

	private CommPortIdentifier(String name, int type, CommDriver driver) {
		mName = name;
		mType = type;
		mDriver = driver;
	}

	/**
	 * @return the ports that the drivers made known
	 */
	public static Enumeration getPortIdentifiers() {
		return ((Vector) sPorts.clone()).elements();
	}

	/**
	 * Makes a port known; a port of the same name is replaced.
	 */
	public static synchronized void addPortName(String name, int type, CommDriver driver) {
		for (int i = 0; i < sPorts.size(); i++) {
			if (((CommPortIdentifier) sPorts.get(i)).getName().equals(name)) {
				sPorts.remove(i);
			}
		}
		sPorts.add(new CommPortIdentifier(name, type, driver));
	}

	public String getName() {
		return mName;
	}

	public int getPortType() {
		return mType;
	}

	/**
	 * Opens the port through its driver.
	 * @param owner the name of the application that opens it
	 * @param timeout not used
	 */
	public CommPort open(String owner, int timeout) throws IOException {
		return mDriver.getCommPort(mName, mType);
	}
}
