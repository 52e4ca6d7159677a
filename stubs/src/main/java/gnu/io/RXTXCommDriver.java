// Stand-in for the serial-port driver that the login dialog loads on Linux and the Mac (a driver of
// serial devices, which this machine lacks): it makes one serial port known, a line to a console
// port over TCP. Settings (system properties): serial.console, the console's host:port (the router
// stand-in's --console); without it no port is known. serial.port, the port's name (/dev/ttyS0).
package gnu.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.comm.CommDriver;
import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

/**
 * The serial driver: one port, whose streams are those of a connection to the console.
 */
public class RXTXCommDriver implements CommDriver {

	public void initialize() {
		if (System.getProperty("serial.console") != null) {
			CommPortIdentifier.addPortName(System.getProperty("serial.port", "/dev/ttyS0"),
					CommPortIdentifier.PORT_SERIAL, this);
		}
	}

	/**
	 * Connects to the console.
	 */
	public CommPort getCommPort(String name, int type) throws IOException {
		String console = System.getProperty("serial.console");
		int colon = console.lastIndexOf(':');
		final Socket socket = new Socket(console.substring(0, colon), Integer.parseInt(console.substring(colon + 1)));
		return new SerialPort() {
			public InputStream getInputStream() throws IOException {
				return socket.getInputStream();
			}

			public OutputStream getOutputStream() throws IOException {
				return socket.getOutputStream();
			}

			public void close() {
				try {
					socket.close();
				} catch (IOException e) {
					// closed anyway
				}
			}
		};
	}
}
