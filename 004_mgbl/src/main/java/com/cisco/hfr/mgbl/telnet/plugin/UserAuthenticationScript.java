package com.cisco.hfr.mgbl.telnet.plugin;

import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.ILoginScriptStep;
import com.cisco.hfr.mgbl.model.ILoginScriptStepSend;
import com.cisco.hfr.mgbl.util.FrameworkUtils;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.PluginConfig;
import de.welvalor.jta.event.ConfigurationListener;
import de.welvalor.jta.event.OnlineStatusListener;
import de.welvalor.jta.plugin.Telnet;

import java.io.IOException;

/**
 * Answers login prompts. Configured script steps run first, then username and password are sent on
 * their prompts. After that come the terminal width command and, for admin, "admin".
 */
public class UserAuthenticationScript extends Plugin implements FilterPlugin {
	private static final String NEW_LINE = "\n";
	private static final String USERNAME_TEXT_LIST = "Username: ";
	public static final String PASSWORD_TEXT_LIST = "Password: ";
	private static final String ENTER_ADMIN_MODE = "admin";

	protected FilterPlugin mSource;

	private String mUserName = null;
	private String mPassword = null;
	private IConnectionParams mConnParams;
	private boolean mIsAdmin = false;
	private boolean mDone = false;
	private boolean mTermWidthSent = false;
	private boolean mScriptDone = false;
	private int mScriptStep = 0;

	/**
	 * UserAuthenticationScript
	 * 
	 * 
	 * @param bus
	 *            The bus you register yourself with
	 * @param name
	 *            Your plugin name
	 */
	public UserAuthenticationScript(PluginBus bus, String name) {
		super(bus, name);

		bus.registerPluginListener(new OnlineStatusListener() {
			public void online() {
				// If either the userName or password is null then we
				// are not performing an authentication login. The user
				// is presented the standard telnet login.
				if (mUserName == null || mUserName.length() == 0
						|| mPassword == null) {
					mDone = true;
				}
			}

			public void offline() {
				mDone = false;
				mTermWidthSent = false;
				mScriptDone = !(mConnParams instanceof IConnectionParams2)
						|| !FrameworkUtils.isScriptedConnection(mConnParams);
				mScriptStep = 0;
			}
		});
		bus.registerPluginListener(new ConfigurationListener() {
			public void setConfiguration(PluginConfig cfg) {
			}
		});
	}

	public void setUserName(String userName) {
		mUserName = userName;

	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public void setConnectionParams(IConnectionParams connParams) {
		mConnParams = connParams;
		// Script steps run only for IConnectionParams2 flagged as scripted. Anything else skips
		// straight to prompt matching.
		if (mConnParams instanceof IConnectionParams2) {
			boolean scripted = FrameworkUtils
					.isScriptedConnection(connParams);
			if (!scripted) {
				mScriptDone = true;
			}
		} else {
			mScriptDone = true;
		}
	}

	public void setIsAdmin(boolean isAdmin) {
		mIsAdmin = isAdmin;

	}

	public void setFilterSource(FilterPlugin source) {
		mSource = source;
	}

	public FilterPlugin getFilterSource() {
		return mSource;
	}

	/**
	 * read
	 * 
	 * @param buff
	 *            byte[]
	 * @return int
	 */
	public int read(byte[] buff) throws IOException {
		int i = mSource.read(buff);
		// Only reads with data are scanned; zero or end of stream passes through.
		if (i > 0) {
			match(buff, i);
		}
		return i;
	}

	/**
	 * write
	 * 
	 * @param buff
	 *            byte[]
	 */
	public void write(byte[] buff) throws IOException {
		mSource.write(buff);
	}

	/**
	 * match
	 * <p>
	 * Runs the login script steps and answers the login prompts.
	 */
	private void match(byte[] buff, int ret) throws IOException {

		/*
		 * If we sent the Username, Password, and the adjustment terminal length
		 * command. At this point we are ready to receive commands.
		 */
		if (mDone) {
			return;
		}

		// At most one step runs per read. A step with no waitFor runs on any read, and the step
		// index advances even when there is nothing to send.
		if (!mScriptDone) {
			// The cast holds because setConnectionParams leaves mScriptDone false only for
			// IConnectionParams2.
			IConnectionParams2 connectParams2 = (IConnectionParams2) mConnParams;
			ILoginScriptParams scriptParams = (ILoginScriptParams) connectParams2
					.getProperties().get("ScriptedLoginParams");
			if (scriptParams != null) {
				ILoginScriptStep[] steps = scriptParams.getSteps();
				if (mScriptStep < steps.length) {
					ILoginScriptStep step = steps[mScriptStep];
					byte[] match = null;
					String waitFor = step.getWaitFor();
					int start = 0;
					if (waitFor != null) {
						match = waitFor.getBytes();
						if (!contains(buff, ret, match))
							start = -1;
					}

					if (start >= 0) {
						ILoginScriptStepSend send = step.getSend();

						if (send != null) {
							int sendType = send.getActionType();
							/* send between here */
							if (sendType == ILoginScriptStepSend.ACTION_TYPE_PREDEFINED) { /* pre-defined action */
								if (send.getPreDefAction() == ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_USERNAME) { /* user name */
									write(connectParams2.getScriptedUserName()
											.getBytes());
									write(NEW_LINE.getBytes());
								}

								// The scripted password is sent only when the script does not ask
								// the user for it.
								if ((scriptParams.promptUserForPassword() == false)
										&& (send.getPreDefAction() == ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_PWD)) { /* password */
									write(connectParams2.getScriptedPassword()
											.getBytes());
									write(NEW_LINE.getBytes());
								}
							} else if (sendType == 1) { /* user-defined text */
								write(send.getUserText().getBytes());
								write(NEW_LINE.getBytes());
							}
						}
						mScriptStep++;
					}
				} else {
					// Once the steps run out, this same read goes on to the prompt checks below.
					mScriptDone = true;
				}
			} else {
				mScriptDone = true;
			}
		}

		if (mScriptDone) {
			/*
			 * If we received the Username text then send the Username followed
			 * by the enter key.
			 */
			if (contains(buff, ret, USERNAME_TEXT_LIST.getBytes())) {
				write(mUserName.getBytes());
				write(NEW_LINE.getBytes());
			}

			/*
			 * If we received the Password text then send the Password followed
			 * by the enter key.
			 */
			else if (contains(buff, ret, PASSWORD_TEXT_LIST.getBytes())) {
				write(mPassword.getBytes());
				write(NEW_LINE.getBytes());
			} else if (promptReceived(buff, ret)) {
				/*
				 * Now send the command to adjust the terminal width.
				 */
				if (!mTermWidthSent) {
					write(Telnet.ADJ_TERM_WIDTH.getBytes());
					write(NEW_LINE.getBytes());
					mTermWidthSent = true;

					if (!mIsAdmin) { /* not admin mode */
						mDone = true;
					}
				} else if (mIsAdmin) { /* admin mode */
					write(ENTER_ADMIN_MODE.getBytes());
					write(NEW_LINE.getBytes());
					mDone = true;
				}
			}
		}
	}

	/**
	 * True once login has finished, or when it was skipped for lack of credentials.
	 */
	public boolean isReadyForCommand() {
		return mDone;
	}

	/**
	 * contains
	 * 
	 * @return boolean
	 */
	private boolean contains(byte[] space, int spaceLen, byte[] what) {
		// Counts consecutive bytes equal to what, scanning only the first spaceLen bytes. A
		// mismatch restarts at what's first byte. Text split across two reads is not found.
		int counter = 0;
		for (int i = 0; i < spaceLen; i++) {
			if (space[i] == what[counter]) {
				counter++;
				if (counter >= what.length) {
					return true;
				}
			} else {
				counter = 0;
			}
		}
		return false;
	}

	/**
	 * promptReceived
	 * 
	 * @param buff
	 *            byte[]
	 * @param ret
	 *            int
	 * @return boolean
	 */
	private boolean promptReceived(byte[] buff, int ret) {
		// True when '#' or '>' appears anywhere in the read, not only at its end.
		String buffer = new String(buff, 0, ret);
		int lastPromptCharLocation = 0;
		boolean foundPromptCharacter = false;

		for (int i = 0; i < LastCommand.PROMPT_END_CHARS.length; i++) {
			if (buffer.indexOf(LastCommand.PROMPT_END_CHARS[i]) != -1) {
				foundPromptCharacter = true;
			}
		}

		return foundPromptCharacter;
	}

	/**
	 * startsWith
	 * 
	 * @param buff
	 *            byte[]
	 * @param ret
	 *            int
	 * @param start
	 *            byte[]
	 * @return boolean
	 */
	private boolean startsWith(byte[] buff, int ret, byte[] start) {
		// Compares only min(start.length, ret) bytes. For example, a 3-byte read matches if it
		// equals the first 3 bytes of start.
		int len = start.length < ret ? start.length : ret;
		for (int i = 0; i < len; i++) {
			if (buff[i] != start[i]) {
				return false;
			}
		}
		return true;
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}
}
