/*
 * Records the last command typed at a router prompt by watching the bytes that pass through this
 * filter. Bytes read from the source are collected one line at a time. A newline, tab or '?' ends
 * the line, and if the line begins with "RP/", the text after the prompt character becomes the
 * last command. Writes go straight to the source.
 */
package com.cisco.hfr.mgbl.telnet.plugin;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.PluginConfig;
import de.welvalor.jta.event.ConfigurationListener;
import de.welvalor.jta.event.OnlineStatusListener;

import java.io.IOException;

public class LastCommand extends Plugin implements FilterPlugin {
	private static final int MAX_LINE_SIZE = 512;
	private static final String RP_STR = "RP/";
	public static final char[] PROMPT_END_CHARS = { '#', '>' };
	private static final String NEW_LINE = "\n";
	private static final byte NEW_LINE_CHAR = (byte) '\n';
	private static final byte TAB_CHAR = (byte) '\t';
	private static final byte BS_CHAR = (byte) 8;
	private static final byte QUESTION_CHAR = (byte) '?';

	private String mLastCommand; // last command executed.
	private byte[] mUserOutput = new byte[MAX_LINE_SIZE];
	private int mUserOutputCounter = 0;
	protected FilterPlugin mSource;
	private boolean mIsIOS = false;
	private UserAuthenticationScript mScriptPlugin = null;

	public LastCommand(PluginBus bus, String name) {
		super(bus, name);
		// When the bus goes online, the script plugin, if one is held, becomes the source that all
		// reads and writes go through.
		bus.registerPluginListener(new OnlineStatusListener() {
			public void online() {
				if (mScriptPlugin != null) {
					setFilterSource(mScriptPlugin);
				}
			}

			public void offline() {
			}
		});
		bus.registerPluginListener(new ConfigurationListener() {
			public void setConfiguration(PluginConfig pc) {
			}
		});
	}

	public String getLastCommand() {
		return mLastCommand;
	}

	public void setFilterSource(FilterPlugin fp) {
		mSource = fp;
	}

	public FilterPlugin getFilterSource() {
		return mSource;
	}

	@Override
	public int read(byte[] buff) throws IOException {
		// The source must be set before the first read; only the ret bytes just returned are
		// scanned.
		int ret = mSource.read(buff);
		processUserOutput(buff, ret);
		return ret;
	}

	private void processUserOutput(byte[] buff, int ret) throws IOException {
		for (int i = 0; i < ret; i++) {
			switch (buff[i]) {
			case (NEW_LINE_CHAR):
			case (TAB_CHAR):
			case (QUESTION_CHAR):
				if (mUserOutputCounter > 0) {
					// All 512 bytes of the array are decoded, and the trim below removes the
					// trailing zero bytes.
					String str = new String(mUserOutput);
					if (str.startsWith(RP_STR) && !mIsIOS) {
						int start;
						// '#' is tried before '>', and a match at index 0 is ignored; for
						// "RP/0/CPU0:r1#show ver", '#' is at 12, giving "show ver".
						for (int j = 0; j < PROMPT_END_CHARS.length; j++) {
							start = str.indexOf(PROMPT_END_CHARS[j]);
							if (start > 0) {
								String t = str.substring(start + 1).trim();
								if (t.length() > 0) {
									mLastCommand = t; // new last command
								}
								break;
							}
						}
					}
				}
				resetUserOutput();
				break;

			case (BS_CHAR):
				// The counter can fall below zero; the bounds check below then drops bytes until
				// the next reset.
				mUserOutputCounter--;
				break;
			default:
				// Bytes below 30 are skipped, and so are bytes of 128 and up, which are negative
				// as Java bytes; a line past 512 bytes loses the rest.
				if (buff[i] >= 30) {
					if (mUserOutputCounter >= 0
							&& mUserOutputCounter < mUserOutput.length) {
						mUserOutput[mUserOutputCounter++] = buff[i];
					}
				}
			}
		}
	}

	@Override
	public void write(byte[] bytes) throws IOException {
		mSource.write(bytes);
		processUserInput(bytes);
	}

	private void processUserInput(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			switch (bytes[i]) {
			case (TAB_CHAR):
				resetUserOutput();
				break;
			default:
				break;
			}
		}

	}

	/*
	 * clears the collected user output.
	 */
	private void resetUserOutput() {
		mUserOutputCounter = 0;
		// A fresh array keeps old bytes out of the next line, since the whole array is decoded.
		mUserOutput = new byte[MAX_LINE_SIZE];
	}

}
