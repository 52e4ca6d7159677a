// Replacement for the terminal library's CLI session: own code written from this project's calls.
package de.welvalor.jta;

import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.ILoginScriptStep;
import com.cisco.hfr.mgbl.model.ILoginScriptStepSend;

import de.welvalor.jta.event.SocketListener;
import de.welvalor.jta.plugin.SSH;
import de.welvalor.jta.plugin.Serial;
import de.welvalor.jta.plugin.Telnet;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * A CLI session over telnet or SSH. A reader thread collects what the router sends; login answers
 * the scripted steps and the "Username:"/"Password:" prompts and waits for the prompt;
 * sendCommand sends a line and collects the output up to the expected prompt. The raw session
 * hands the same stream to a terminal window.
 */
class CliSession implements ICliSession, IRawSession, Runnable {

	private static final String ISO = "ISO-8859-1";

	/** A command sent without a line end (Tab completion, '?' help) ends when the output pauses this long. */
	private static final int QUIET = 300;

	private static final String NOTIFICATION_REQUEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request><Notification/></Request>";

	private int mType;

	private IConnectionParams mParams;

	private FilterPlugin mTransport;

	private String mHost;

	private int mPort;

	private int mTimeout = 60000;

	/** The router's name as its prompt starts, known after login. */
	private String mPromptStart = "";

	private StringBuffer mPending = new StringBuffer();

	private boolean mEnded;

	/**
	 * @param type ICliSession.SESSION_TYPE_TELNET, _SSHV1, _SSHV2 or _SERIAL
	 * @param params the connection, for the scripted login's credentials; may be null
	 */
	CliSession(int type, IConnectionParams params) {
		mType = type;
		mParams = params;
	}

	/**
	 * Opens a telnet or serial connection; an SSH connection is opened by login, which has the
	 * credentials.
	 * @param theHostID host, or host:port; a "(...)" suffix is left out; or a serial port's name
	 * @param theTimeout not used: a connection attempt takes 30 s at most
	 */
	public void connect(String theHostID, int theTimeout) throws IOException {
		String host = theHostID.indexOf('(') > 0 ? theHostID.substring(0, theHostID.indexOf('(')) : theHostID;
		int colon = host.lastIndexOf(':');
		mPort = mType == SESSION_TYPE_TELNET ? 23 : 22;
		if (colon > 0) {
			mPort = Integer.parseInt(host.substring(colon + 1).trim());
			host = host.substring(0, colon);
		}
		mHost = host.trim();
		if (mType == SESSION_TYPE_TELNET) {
			mTransport = new Telnet(new PluginBus(), "Telnet");
			open();
		} else if (mType == SESSION_TYPE_SERIAL) {
			mTransport = new Serial(new PluginBus(), "Serial");
			open();
		}
	}

	/**
	 * Logs in. SSH logs in with the scripted credentials on a scripted connection, else with the
	 * given ones. The wake-up line end (ConsoleData, or the script's choice) and the script's steps
	 * come first; then "Username:" and "Password:" are answered, and "enable" with the
	 * EnablePassword at a ">" prompt, until a prompt ending in "#" or ">".
	 * @throws HostUnreachableException with CAUSE_LOGIN_ERROR when the router asks again
	 */
	public void login(String theUserId, String theUserPassword, HashMap theParameters) throws IOException {
		HashMap props = theParameters == null ? new HashMap() : theParameters;
		ILoginScriptParams script = (ILoginScriptParams) props.get("ScriptedLoginParams");
		IConnectionParams2 scripted = mParams instanceof IConnectionParams2
				&& ((IConnectionParams2) mParams).getConnectionCategory() == IConnectionParams2.CONNECTION_CATEGORY_SCRIPTED
				? (IConnectionParams2) mParams : null;
		if (mTransport == null) {
			SSH ssh = new SSH(new PluginBus(), "SSH");
			if (scripted != null) {
				ssh.setAuthenticationInfo(scripted.getScriptedUserName(), scripted.getScriptedPassword());
			} else {
				ssh.setAuthenticationInfo(theUserId, theUserPassword);
			}
			mTransport = ssh;
			open();
		}
		if (Boolean.TRUE.equals(props.get("ConsoleData")) || (scripted != null && script != null && script.sendWakeUpOnConnect())) {
			send("");
		}
		if (scripted != null && script != null) {
			ILoginScriptStep[] steps = script.getSteps();
			for (int i = 0; i < steps.length; i++) {
				String waitFor = steps[i].getWaitFor();
				StringBuffer text = new StringBuffer();
				while (waitFor != null && waitFor.length() > 0 && text.indexOf(waitFor) < 0) {
					text.append(nextAtLogin(false));
				}
				ILoginScriptStepSend step = steps[i].getSend();
				if (step != null && step.getActionType() == ILoginScriptStepSend.ACTION_TYPE_USERTEXT) {
					send(step.getUserText());
				} else if (step != null && step.getPreDefAction() == ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_USERNAME) {
					send(scripted.getScriptedUserName());
				} else if (step != null && step.getPreDefAction() == ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_PWD) {
					if (scripted.getScriptedPassword() == null) {
						throw new HostUnreachableException(HostUnreachableException.CAUSE_LOGIN_ERROR,
								HostUnreachableException.SUGGESTION_LOGIN_ERROR);
					}
					send(scripted.getScriptedPassword());
				}
			}
		}
		String enable = (String) props.get("EnablePassword");
		boolean noEnable = enable == null || enable.length() == 0;
		// 0 nothing sent, 1 the password sent, 2 "enable" sent, 3 the enable password sent
		int stage = 0;
		StringBuffer text = new StringBuffer();
		while (true) {
			text.append(nextAtLogin(stage == 1));
			String last = lastLine(text);
			if (last.endsWith("Username:") || last.endsWith("login:")) {
				if (stage > 0) {
					throw new HostUnreachableException(HostUnreachableException.CAUSE_LOGIN_ERROR,
							HostUnreachableException.SUGGESTION_LOGIN_ERROR);
				}
				send(theUserId);
			} else if (last.endsWith("Password:")) {
				if (stage % 2 == 1) {
					throw new HostUnreachableException(HostUnreachableException.CAUSE_LOGIN_ERROR,
							HostUnreachableException.SUGGESTION_LOGIN_ERROR);
				}
				send(stage == 2 ? enable : theUserPassword);
				stage++;
			} else if (last.endsWith("#") || (last.endsWith(">") && (noEnable || stage >= 2))) {
				int mode = last.indexOf('(');
				mPromptStart = mode > 0 ? last.substring(0, mode) : last.substring(0, last.length() - 1);
				return;
			} else if (last.endsWith(">")) {
				send("enable");
				stage = 2;
			} else {
				continue;
			}
			text.setLength(0);
		}
	}

	/**
	 * Sends a command and collects its output up to a prompt. Used by position as (command,
	 * expected prompts, strings the output must all hold, error strings, timeout, out, properties).
	 * <ul>
	 * <li>A line end is added unless the command ends in "\n", "\t" or "?"; a command without one
	 * ends when the output pauses.</li>
	 * <li>The prompts: the ones given, else the property "ExpectedPrompts" (String[]) and the
	 * router's prompt (its name, ending in "#" or ">"). A prompt is the end of the last line.</li>
	 * <li>The timeout (ms; 0 takes the session timeout) is the longest pause in the output.</li>
	 * <li>out[0]: with the property "RawOutput", all that came back (echo and prompt too); else the
	 * lines between the echo of the command and the prompt.</li>
	 * </ul>
	 * @return true when a prompt came, no error string and all the must strings are in the output
	 * @throws HostUnreachableException with CAUSE_HOST_CLOSE_ERROR when the session has ended
	 */
	public synchronized boolean sendCommand(String theCommand, String[] theInputFields, String[] theInputFieldEnums,
			String[] theRefDataEnums, int theTimeout, String[] theExpectedPrompts, HashMap theSendProps)
			throws IOException {
		HashMap props = theSendProps == null ? new HashMap() : theSendProps;
		String[] prompts = theInputFields;
		boolean hostPrompt = prompts == null || prompts.length == 0;
		if (hostPrompt) {
			prompts = (String[]) props.get(CONN_PROPERTY_EXPCTD_PROMPTS);
		}
		String command = theCommand == null ? "" : theCommand;
		boolean quiet = command.endsWith("\t") || command.endsWith("?");
		synchronized (mPending) {
			mPending.setLength(0);
		}
		write((quiet || command.endsWith("\n") ? command : command + "\n").getBytes(ISO));
		int timeout = theTimeout > 0 ? theTimeout : mTimeout;
		StringBuffer text = new StringBuffer();
		boolean prompted = false;
		while (true) {
			String s = next(quiet && text.length() > 0 ? QUIET : timeout, false);
			if (s.length() == 0) {
				prompted = quiet && text.length() > 0;
				break;
			}
			text.append(s);
			String last = lastLine(text);
			prompted = hostPrompt && last.startsWith(mPromptStart) && (last.endsWith("#") || last.endsWith(">"));
			for (int i = 0; prompts != null && i < prompts.length; i++) {
				prompted |= last.endsWith(prompts[i].trim());
			}
			if (prompted && !quiet) {
				break;
			}
		}
		String output = text.toString();
		int firstLine = output.indexOf('\n');
		if (firstLine >= 0 && command.trim().length() > 0
				&& output.substring(0, firstLine).indexOf(command.trim().split("\n")[0].trim()) >= 0) {
			output = output.substring(firstLine + 1);
		}
		output = prompted && !quiet ? output.substring(0, output.lastIndexOf('\n') + 1) : output;
		boolean ok = prompted;
		for (int i = 0; theRefDataEnums != null && i < theRefDataEnums.length; i++) {
			ok &= output.indexOf(theRefDataEnums[i]) < 0;
		}
		for (int i = 0; theInputFieldEnums != null && i < theInputFieldEnums.length; i++) {
			ok &= output.indexOf(theInputFieldEnums[i]) >= 0;
		}
		theExpectedPrompts[0] = props.containsKey(SEND_PROPERTY_RAW_OUTPUT) ? text.toString() : output;
		return ok;
	}

	public void disconnect() throws IOException {
		mEnded = true;
		if (mTransport != null) {
			((SocketListener) mTransport).disconnect();
		}
	}

	/**
	 * @param theSessionTimeout the longest pause (ms) in the output of a command or of the login
	 */
	public void setSessionTimeout(int theSessionTimeout) {
		mTimeout = theSessionTimeout;
	}

	public boolean isClosed() {
		return mEnded;
	}

	/**
	 * Asks the router for notifications (an XML request with "&lt;Notification/&gt;"; the session
	 * must be in xml mode), reports SESSION_STATUS_CONNECTED, then hands on each XML document line
	 * the router sends that is neither the echo of a Request nor a Response, until the session
	 * ends.
	 */
	public void subscribeNotifications(ITTYEventSubscriber theListener) throws IOException {
		write((NOTIFICATION_REQUEST + "\n").getBytes(ISO));
		theListener.eventReceived(SESSION_STATUS_CONNECTED);
		StringBuffer text = new StringBuffer();
		while (true) {
			text.append(next(Integer.MAX_VALUE, false));
			for (int end = text.indexOf("\n"); end >= 0; end = text.indexOf("\n")) {
				String line = text.substring(0, end).trim();
				text.delete(0, end + 1);
				int start = line.indexOf("<?xml");
				if (start >= 0 && line.indexOf("<Response") < 0 && line.indexOf("<Request") < 0) {
					theListener.eventReceived(line.substring(start));
				}
			}
		}
	}

	/**
	 * Telnet sends a NOP (not answered), SSH a global request, a serial port nothing.
	 */
	public void sendKeepAlive() throws IOException {
		if (mTransport instanceof Telnet) {
			((Telnet) mTransport).sendKeepAlive();
		} else if (mTransport instanceof SSH) {
			((SSH) mTransport).sendKeepAlive();
		}
	}

	public IRawSession getRawSession() {
		return this;
	}

	public int getSessionType() {
		return mType;
	}

	/**
	 * Blocks until data arrives.
	 * @return the number of bytes read, or -1 once the session has ended
	 */
	public int read(byte[] buffer) throws IOException {
		synchronized (mPending) {
			while (mPending.length() == 0 && !mEnded) {
				try {
					mPending.wait();
				} catch (InterruptedException e) {
					throw new IOException(e.toString());
				}
			}
			if (mPending.length() == 0) {
				return -1;
			}
			int n = Math.min(buffer.length, mPending.length());
			System.arraycopy(mPending.substring(0, n).getBytes(ISO), 0, buffer, 0, n);
			mPending.delete(0, n);
			return n;
		}
	}

	public void write(byte[] buffer) throws IOException {
		if (mEnded) {
			throw new HostUnreachableException(HostUnreachableException.CAUSE_HOST_CLOSE_ERROR,
					HostUnreachableException.SUGGESTION_HOST_CLOSE_ERROR);
		}
		mTransport.write(buffer);
	}

	/**
	 * The reader thread: collects what the router sends until the connection ends.
	 */
	public void run() {
		byte[] buffer = new byte[8192];
		try {
			for (int n = mTransport.read(buffer); n >= 0; n = mTransport.read(buffer)) {
				synchronized (mPending) {
					mPending.append(new String(buffer, 0, n, ISO));
					mPending.notifyAll();
				}
			}
		} catch (IOException e) {
			// the connection ended
		}
		synchronized (mPending) {
			mEnded = true;
			mPending.notifyAll();
		}
	}

	/**
	 * Connects the transport and starts the reader thread.
	 */
	private void open() throws IOException {
		try {
			((SocketListener) mTransport).connect(mHost, mPort);
		} catch (UnknownHostException e) {
			throw new HostUnreachableException(HostUnreachableException.CAUSE_HOST_ERROR,
					HostUnreachableException.SUGGESTION_HOST_ERROR);
		} catch (HostUnreachableException e) {
			throw e;
		} catch (ConnectException e) {
			throw new HostUnreachableException(HostUnreachableException.CAUSE_TELNET_SERVER_ERROR,
					HostUnreachableException.SUGGESTION_TELNET_SERVER_ERROR);
		} catch (IOException e) {
			throw new HostUnreachableException(HostUnreachableException.CAUSE_HOST_ERROR,
					HostUnreachableException.SUGGESTION_HOST_ERROR);
		}
		Thread reader = new Thread(this, "CLI session " + mHost + ":" + mPort);
		reader.setDaemon(true);
		reader.start();
	}

	private void send(String line) throws IOException {
		write((line + "\n").getBytes(ISO));
	}

	/**
	 * Takes what has arrived, waiting up to the given time for something.
	 * @param loginEnd whether the end of the session means a refused login
	 * @return the text, or "" if nothing came in time
	 * @throws HostUnreachableException once the session has ended and all is taken
	 */
	private String next(long wait, boolean loginEnd) throws IOException {
		synchronized (mPending) {
			long until = System.currentTimeMillis() + wait;
			for (long left = wait; mPending.length() == 0 && !mEnded && left > 0; left = until - System.currentTimeMillis()) {
				try {
					mPending.wait(left);
				} catch (InterruptedException e) {
					throw new IOException(e.toString());
				}
			}
			if (mPending.length() == 0 && mEnded) {
				throw new HostUnreachableException(loginEnd ? HostUnreachableException.CAUSE_LOGIN_ERROR
						: HostUnreachableException.CAUSE_HOST_CLOSE_ERROR, loginEnd ? HostUnreachableException.SUGGESTION_LOGIN_ERROR
						: HostUnreachableException.SUGGESTION_HOST_CLOSE_ERROR);
			}
			String s = mPending.toString();
			mPending.setLength(0);
			return s;
		}
	}

	/**
	 * Takes what has arrived during the login, waiting up to the session timeout.
	 * @throws HostUnreachableException with CAUSE_TELNET_SERVER_ERROR if nothing came in time, or
	 *             a telnet session got an SSH server's greeting
	 */
	private String nextAtLogin(boolean passwordSent) throws IOException {
		String s = next(mTimeout, passwordSent);
		if (s.length() == 0 || (mType == SESSION_TYPE_TELNET && s.startsWith("SSH-"))) {
			throw new HostUnreachableException(HostUnreachableException.CAUSE_TELNET_SERVER_ERROR,
					HostUnreachableException.SUGGESTION_TELNET_SERVER_ERROR);
		}
		return s;
	}

	/**
	 * @return the text after the last line end, without trailing blanks
	 */
	private static String lastLine(StringBuffer text) {
		String last = text.substring(text.lastIndexOf("\n") + 1);
		int end = last.length();
		while (end > 0 && last.charAt(end - 1) <= ' ') {
			end--;
		}
		return last.substring(0, end);
	}
}
