/*
 * Listens on a loopback socket in its own thread and serves one telnet client at a time as a front
 * end to LogCommandProcessor. For each connection it makes the socket's output the console stream,
 * opens the default log file, then reads lines with its own character reader and passes each line
 * to exec until a quit word or end of input. Afterwards it unregisters the socket, closes the log
 * file and clears LogPreferences' logging flag before it waits for the next client.
 */
package com.cisco.hfr.mgbl.util;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LogTelnetServer extends Thread
{
	private final static int DEFAULT_LOG_SERVER_PORT = 20000;
	private final static String TOGGLE_ECHO = "~echo";
	private final static String KEY_UP		= "\033[A";
	private final static String KEY_DOWN	= "\033[B";
	private final static String KEY_RIGHT	= "\033[C";
	private final static String KEY_LEFT	= "\033[D";
	private int mServerPort 				= DEFAULT_LOG_SERVER_PORT;
	private boolean mEchoMode				= true;
	private ServerSocket mServerSocket;
	private PrintStream mOutSocket;	
	private LogCommandProcessor mCommandProcessor;
	
	public LogTelnetServer()
	{
		this(DEFAULT_LOG_SERVER_PORT);
	}

	/**
	 * Tries ports upward from the given one until a bind succeeds; if 20000 is taken it tries
	 * 20001. If no port binds, mServerSocket stays null and run ends at once.
	 */
	public LogTelnetServer(int port)
	{
		super("LogTelnetServer");
		mServerPort = port;
		mCommandProcessor = LogCommandProcessor.instance();
		System.err.print("LogTelnetServer: ");
		
		// try to find a free port starting from the configured port up to 65535
		while(mServerPort < 65535)
		{
			try 
			{
				// A null host name gives the loopback address, so only local clients can connect.
				mServerSocket = new ServerSocket(mServerPort, 0, InetAddress.getByName(null));
				break;
			}
			catch(BindException e)
			{
				//try again
			}
			catch (IOException ie)
			{
				//try again
			}
			mServerPort++;
		}
		System.err.println("Log Server Port is :" + mServerPort);
	}
	
	public int getServerPort()
	{
		return this.mServerPort;
	}
	
	public void run()
	{
		BufferedReader in = null;
		while(mServerSocket != null)
		{
			Socket socket = null;
			try 
			{
			    // Blocks until a client connects; the session is handled inline, so a second
			    // client waits until this one finishes.
			    socket = mServerSocket.accept();
				// Set Log Preferences mLoggingEnabled
				//true when log server is up
				LogPreferences.instance().mLoggingEnabled = true;
			    
				in = new BufferedReader(
					new InputStreamReader(socket.getInputStream()));
				
				mOutSocket = new PrintStream(socket.getOutputStream(), true);
				
				// The console stream must be set before createDefaultLogFile so the banner reaches
				// the client.
				mCommandProcessor.addConsolePrintStream(mOutSocket);
				mCommandProcessor.createDefaultLogFile();
				boolean bQuit = false;

				while (bQuit == false)
				{ 	
					try
                    {
	                    String input = read(in);
	      	
						if(input.equalsIgnoreCase(TOGGLE_ECHO))
						{
							toggleEcho();
							// "~echo" is handled here instead of by the processor; exec("") only
							// prints a fresh prompt.
							mCommandProcessor.exec("");
						}
						else
						{
							bQuit = mCommandProcessor.exec(input);
						}	
                    }
					catch (IOException e)
                    {
						//reach EOF
						bQuit = true;
                    }
					catch(Exception e)
                    {
						// Other errors are reported to the client, and the session keeps reading.
						mOutSocket.print("Exception occurred: "+e);
                    }
				}	 		
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Runs only if a session started: it unregisters the client, closes the log file
				// and clears the logging flag.
				if(mOutSocket != null)
				{
				    mCommandProcessor.removePrintStream(mOutSocket);
				    mCommandProcessor.closeLogFile();
				    mOutSocket.flush();
				    mOutSocket.close();
				    mOutSocket = null;

				    // Set Log Preferences mLoggingEnabled
				    // false, when we close the server
				    LogPreferences.instance().mLoggingEnabled = false;
				    
				}
			    try 
				{
			    	if(in != null)
			    	{
			    		in.close();
			    	}
			    	if(socket != null)
			    	{
			    		socket.close();
			    	}
				}
				catch(IOException ie)
				{
					ie.printStackTrace();
				}
		    }
		}
		System.err.println("LogTelnetServer: Logging disabled");
	}

	/**
	 * Builds one line from single characters: CR is skipped, LF ends the line, backspace (0x08)
	 * removes the last character, and ESC drops the next character; if that is '[', one more is
	 * read and a beep sounds. With echo on, each non-ESC character is echoed first, so "ab",
	 * backspace, "c", CR, LF returns "ac".
	 */
	private String read(BufferedReader in) throws Exception
	{
		StringBuffer sb = new StringBuffer();

		int i;
		while(true)
		{
			i = in.read();
			if(i == -1)
			{
				throw new IOException("EOF");
			}
			if( i == 27)
			{
				i = in.read();
				if(i == '[')
				{
					i = in.read();
					switch(i)
					{
					case 'A':
						Toolkit.getDefaultToolkit().beep();
						break;
					case 'B':
						Toolkit.getDefaultToolkit().beep();
						break;
					case 'C':
						Toolkit.getDefaultToolkit().beep();
						//Right Arrow
						break;
					case 'D':
						Toolkit.getDefaultToolkit().beep();
						//Left Arrow
						break;
					default:
						Toolkit.getDefaultToolkit().beep();
						break;
					}
				}
			}
			else
			{
				if(mEchoMode)
				{
					mOutSocket.print((char)i);
				}
				if(i == '\n')
				{
					break;
				}
				else if(i == '\r')
				{
					continue;
				}
				else if(i == 0x08)
				{
					if(sb.length()> 0)
					{
						sb = sb.deleteCharAt(sb.length() - 1);
					}
				}
				else
				{
					sb.append((char) i);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Flips echo and tells the client its new state.
	 */
	private void toggleEcho()
	{
	    mEchoMode = !mEchoMode;
	    mOutSocket.println("Echo=" + mEchoMode + 
                ". To toggle echo mode, type \"" +
                TOGGLE_ECHO + "\"");
	}

	/**
	 * Starts a server on the default port, or on the next free port after it.
	 */
	public static void main(String args[])
	{
		LogTelnetServer client = new LogTelnetServer();
		client.start();
	}
}
