// Stand-in for javax.comm's SerialPort (the Java communications API, which no registry serves):
// the settings' constants, which the login dialog uses as switch labels.
package javax.comm;

/**
 * A serial port; only its setting values are used here.
 */
public abstract class SerialPort extends CommPort {

	public static final int DATABITS_5 = 5;

	public static final int DATABITS_6 = 6;

	public static final int DATABITS_7 = 7;

	public static final int DATABITS_8 = 8;

	public static final int STOPBITS_1 = 1;

	public static final int STOPBITS_2 = 2;

	public static final int STOPBITS_1_5 = 3;

	public static final int PARITY_NONE = 0;

	public static final int PARITY_ODD = 1;

	public static final int PARITY_EVEN = 2;

	public static final int PARITY_MARK = 3;

	public static final int PARITY_SPACE = 4;

	public static final int FLOWCONTROL_NONE = 0;

	public static final int FLOWCONTROL_RTSCTS_IN = 1;

	public static final int FLOWCONTROL_RTSCTS_OUT = 2;

	public static final int FLOWCONTROL_XONXOFF_IN = 4;

	public static final int FLOWCONTROL_XONXOFF_OUT = 8;
}
