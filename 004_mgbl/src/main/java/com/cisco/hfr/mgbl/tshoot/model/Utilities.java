package com.cisco.hfr.mgbl.tshoot.model;

import de.welvalor.jta.CliSessionFactory;
import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * This class contains a number of useful general utilities
 *
 */
public class Utilities {
	/**
	 * Private constructor to prevent instantiation
	 *
	 */
	private Utilities() {}

	//--------------------------------- Lock Objects ------------------------------------

	private static final Object pingServer_LOCK = new Object();
	/**
	 * Separate locks, so an OS ping and a UDP ping do not block each other.
	 */
	private static final Object pingServerUDP_LOCK = new Object();

	//--------------------------------- Constants ---------------------------------

	public static final String LOGIN_PROMPT = "Username:";
	public static final String PWD_PROMPT  = "Password:";

	/**
	 * Values returned by getOS().
	 */
	public static final int WIN_NT = 0;
	public static final int WIN_9x = 1;
	public static final int UNIX   = 2;
	public static final int LINUX  = 3;
	public static final int MAC    = 4;

	//----------------------- Helper examples -----------------------------------


	/**
	 * Retreives the temporary directory name
	 *
	 * @return The name of temporary directory
	 */
	public static String getTempDirectory() throws Exception {
		return System.getProperty("java.io.tmpdir");
	}

	/**
	 * Retreives the User directory
	 *
	 * @return The name of the User Directory
	 */
	public static String getUserDirectory() {
		return System.getProperty("user.home");
	}


	/**
	 * Retreives the local machine name
	 *
	 * @param reverseLook Whether the reverse lookup is necessary to retreive name
	 * @return The name of the local machine, or null if it cannot be resolved
	 */
	public static String getLocalMachineName( boolean reverseLook )
	{
		InetAddress ownIP;
		String ownName;

		try {
			ownIP = InetAddress.getLocalHost();
			if ( reverseLook ) {
				String localIP = ownIP.getHostAddress();
				// The address text is resolved again so the name comes from a reverse lookup
				// instead of the local host entry.
				ownName = InetAddress.getByName(localIP).getHostName();
			} else {
				ownName = ownIP.getHostName();
			}
		} catch (UnknownHostException e) {
			trace( e + " for local machine" );
			ownName = null;
		}
		return ownName;
	}


	/**
	 * Returns the local addresses of all the NICs on the machine
	 * @return Array (i.e. String[]) of IP addresses on this machine
	 */
	public static String[] getLocalMachineIPs()
	{
		ArrayList ips = new ArrayList();

		try
		{
			Enumeration e = NetworkInterface.getNetworkInterfaces () ;
			if ( e != null ) {
				while ( e.hasMoreElements() ) {
					NetworkInterface ni = (NetworkInterface) e.nextElement () ;
					Enumeration addrs = ni.getInetAddresses() ;
					while ( addrs.hasMoreElements() ) {
						InetAddress addr = (InetAddress) addrs.nextElement();
						// Loopback addresses are skipped. With no interfaces, or on
						// SocketException, the array is empty.
						if ( !addr.isLoopbackAddress() ) {
							ips.add( addr.getHostAddress() );
						}
					}
				}
			}
		}
		catch (SocketException se)
		{
			trace(se + " when getLocalMachineIPs");
		}
		String[] sa = new String[ips.size()];
		ips.toArray(sa);
		return sa;
	}

	/**
	 * Retreives the operation system this Java App is running on
	 *
	 * @return The integer value associated with the system name
	 */
	public static synchronized int getOS() {
		String name = System.getProperty("os.name").toUpperCase();
		if (name.startsWith("WINDOWS")) {
			// Only names ending in 95, 98 or ME map to WIN_9x; any other Windows name,
			// such as WINDOWS XP, maps to WIN_NT.
			if (!(name.endsWith("95") || name.endsWith("98") || name.endsWith(" ME")))
				return WIN_NT;
			else
				return WIN_9x;
		}
		else if ( name.startsWith("LINUX") ) {
			return LINUX;
		}	
		else if ( name.startsWith("MAC OS X") ) {
			return MAC;
		}
		else 
			return UNIX;
	}


	/**
	 * Initializes HTTPS protocol support (the JDK's own providers serve HTTPS).
	 */
	public static final void	initializeHttpsProtocol()
	{
		// register the sun provider
		System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
	}

	/**
	 * Generates the base 64 encoding of the credentials given by the username and the password
	 *
	 * @param username username to base encode
	 * @param password password to base encode
	 * @return base 64 encoding of the credentials given by the username and the password
	 */
	public static final String encodeAuthenticationInfo(String username, String password)
	{
		// This is the user:password form used by HTTP Basic authentication. For example, "a" and
		// "b" give "a:b", which encodes to "YTpi". getBytes uses the platform default charset.
		String s =  username + ":" + password;
		return Base64.getEncoder().encodeToString(s.getBytes());
	}


	/**
	 * Goes to TTY HFR Telnet session, reusing the current one if it is still open.
	 * @param remHost to authenticate on
	 * @param userName
	 * @param pWord password
	 * @throws HostUnreachableException if the session cannot be opened
	 */
	private static ICliSession mTelnet = null;
	
	private static ICliSession getCliSession(String remHost, String userName, String pWord) throws HostUnreachableException
	{		
		// One static session is shared by every method here. Each public method closes it in
		// finally, so reuse happens only within a single call.
		if (mTelnet == null || mTelnet.isClosed()) {
		        mTelnet = CliSessionFactory.getCliSession(remHost, userName, pWord, -1);
		        mTelnet.setSessionTimeout(20000);
		}
	        
	        return mTelnet;
	}

	/**
	 * After the first close mTelnet is null, so a second close does nothing.
	 */
	private static void closeCliSession() throws IOException {
		if (mTelnet != null) {
		        mTelnet.disconnect();
		        mTelnet = null;
		}
	}
	
	/**
	 * Connects to a remote host and with "show config running..." checks for "ssl" string presence in the output
	 * Then closes session
	 * 
	 * @param remHost the host to open CLI session with 
	 * @param user the username
	 * @param pass the password
	 * @param pName the process name
	 * @return whether the process is configured in SSL mode
	 * @throws Exception communication error
	 */
	public static synchronized boolean isProcessRunningInSSLMode(String remHost, String user, String pass, String pName) throws Exception
	{
		boolean result;
		// pName is inserted as-is into the CLI command line.
		String cmdString = "show config running | inc " + pName;
		String cmdOutput[] = new String[3];
		try {
			ICliSession cs = getCliSession(remHost, user, pass);

			boolean running = cs.sendCommand(cmdString, null, new String[]{"ssl"}, null, 1000, cmdOutput, null);
			trace("Utilities: output is [" + cmdOutput[0] + "] and the result=" + running);

			result = running;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		}finally{
			// The session is closed even on success, so the next call opens a new one.
			closeCliSession();
		}


		return result;

	}


	/**
	 *  Performes several commands remotely
	 *  One may enter config mode first, then issue cmds
	 * or just exectue cmds in No-config mode
	 * @throws CommadFailedException ( cmd# failed: output)
	 * @throws Exception communication error
	 */
	public static synchronized void remoteSilentCommandsInvocation (String remHost, boolean confMode, 
			String relogin, String repass, String[] cmds) throws CommadFailedException, Exception {

		String cmdString = null;
		boolean saved    = false;
		boolean run      = true;
		String cmdOutput[] = new String [3];

		trace("\t-----> connecing to the host " + remHost);
		try {
			ICliSession cs;

			cs = getCliSession(remHost, relogin, repass);

			// Enable configure mode (if required) to perform config commands
			if (confMode) {
				cmdOutput = new String [3];

				cmdString = "conf t" ;
				boolean cfMode = cs.sendCommand(cmdString, null, null, null, 1000, cmdOutput, null);
				trace("Utilities: sendModeCommand output is [" + cmdOutput[0]
				                                                           + "], outcome = " + (new Boolean(cfMode)).toString() );

				if (!cfMode) {
					throw new Exception ("Failed to enter configure mode: " + cmdOutput[0]) ;
				}

			} // ENDOF entering configure mode


			// Perform all the cmds issued

			for (int i=0; i< cmds.length; ++i) {
				// Commands are sent in order. The first one reported as unsuccessful throws, and
				// the rest are not sent.
				cmdString = cmds[i] ;

				boolean successfull = cs.sendCommand(cmdString, null, null, new String[]{"%"}, 2000, cmdOutput, null);
				trace("Utilities: " + cmdString + " output is [" + cmdOutput[0]
				                                                             + "], outcome = " + (new Boolean(successfull)).toString() );

				if (!successfull)	
					throw new CommadFailedException ("Failed to perform command \"" + cmdString + "\": " + cmdOutput[0]) ;

			}	// EndFor
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		}	finally{
			closeCliSession();
		}

	} // ENDOF remoteSilentCommandsInvocation

	/**
	 * Custom exection fired if a remote command failed
	 */
	public static class CommadFailedException extends Exception {
		public CommadFailedException (String msg) {
			super(msg);
		}
	}

	/**
	 * Connects to a remote host and with "show proc dynamic..." checks for "Run" string presence in the output
	 * Then closes session
	 * 
	 * @param remHost the host to open CLI session with 
	 * @param user the username
	 * @param pass the password
	 * @param pName the process name
	 * @return whether the process is running
	 * @throws Exception communication error
	 */
	public static synchronized boolean checkIfProcessRunning(String remHost, String user, String pass, String pName) throws Exception
	{
		boolean result;
		String cmdString = "show proc dynamic | inc " + pName;
		String cmdOutput[] = new String[3];
		try {
			ICliSession cs = getCliSession(remHost, user, pass);

			boolean running = cs.sendCommand(cmdString, null, new String[]{"Run", pName}, new String[] {"Exited", "Killed", "Not configured"}, 1000, cmdOutput, null);
			trace("Utilities: output is [" + cmdOutput[0] + "] and the result=" + running);

			result = running;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		} finally{
			closeCliSession();
		}
		return result;
	}

	/**
	 * executes ping comand on remHost to testPort
	 * 
	 * @param testPort the IP to ping
	 * @param remHost the host to open CLI session with 
	 * @param user the username
	 * @param pass the password
	 * @return whether the ping succeeded
	 * @throws Exception communication error
	 */
	public static synchronized boolean pingServerToTarget(String testPort, String remHost, String user, String pass) throws Exception
	{
		boolean result;
		String cmdString = "ping " + testPort;
		String cmdOutput[] = new String[3];
		try {
			ICliSession cs = getCliSession(remHost, user, pass);

			boolean opened = cs.sendCommand(cmdString, null, new String[]{"!!!"}, new String[] {" 0 percent", "%"}, 1000, cmdOutput, null);
			trace("Utilities: output is [" + cmdOutput[0] + "]");

			result = opened;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		} finally{
			closeCliSession();
		}
		return result;
	}

	/**
	 * Checks if the relevant client machine is contained in config database
	 * if not, removes the stale host mappings for it
	 * 
	 * @param clientHost machine mapping to be checked
	 * @param ips IP addresses to look for in the mapping
	 * @param remHost the host to open CLI session with 
	 * @param user the username
	 * @param pass the password
	 * @throws Exception communication error
	 */
	public static synchronized void checkClientIPMapping(String clientHost, String[] ips, String remHost, String user, String pass) throws Exception
	{
		boolean result;
		String negation_mapping_nrw = "no domain ipv4 host ";
		String commit = "commit";
		String cmdString = "show hosts | inc " + clientHost;
		String cmdOutput[] = new String[3];
		boolean ipFound = false;
		try {
			ICliSession cs = getCliSession(remHost, user, pass);

			boolean opened = cs.sendCommand(cmdString, null, new String[]{clientHost}, null, 1000, cmdOutput, null);
			if (opened)
			{
				for (int i=0; i<ips.length; i++)
				{
					// ipFound is never reset between addresses, so a match for any one address
					// skips the removal below.
					StringTokenizer st = new StringTokenizer(cmdOutput[0]);
					while (st.hasMoreTokens() && !ipFound)
					{
						if (st.nextToken().equals(ips[i])) ipFound = true;
					}
				}
				trace("Utilities: output is [" + cmdOutput[0] + "]");

				if (!ipFound)
				{
					StringTokenizer st = new StringTokenizer(cmdOutput[0],"\n\r" );
					ArrayList mappingsList = new ArrayList();

					if (st.hasMoreTokens())
					{
						while (st.hasMoreTokens())
						{
							// The text before the first "(" on each line is taken as the host
							// name. For example, "pc1 (x)" yields "no domain ipv4 host pc1".
							StringTokenizer host = new StringTokenizer(st.nextToken(), "(");

							if (host.hasMoreTokens())
							{
								String hostName = host.nextToken().trim();
								mappingsList.add(negation_mapping_nrw + hostName);
							}
						}
						// commit is sent last, after every removal command, in configure mode.
						mappingsList.add(commit);
						String[] mappingsStringArray = new String[mappingsList.size()];
						for (int i=0; i<mappingsList.size(); i++)
						{
							mappingsStringArray[i] = (String)mappingsList.get(i);
						}

						// This nested call closes the shared session in its own finally. The outer
						// close then finds it null.
						Utilities.remoteSilentCommandsInvocation(remHost, true, user, pass, mappingsStringArray );
					}						
				}
			}
			result = opened;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		} finally{
			closeCliSession();
		}
	}

	/**
	 * performs an OS call ping to the hostName
	 * 
	 * @param hostName the hostname to ping
	 * @return normally the ping result
	 * @throws Exception OS error while pinging
	 */
	public static boolean pingServer (String hostName) throws Exception {
		// Check that only one thread is in the method at the moment
		synchronized (pingServer_LOCK) {
			// Strips a ":port" or "(proxy)" suffix before validation.
			hostName = Utilities.getHostnameOnly( hostName ); // Clean the seting (remove port if exists)

			boolean pingOK = false;
			final String cmdPing     = "ping";
			String[] fullPing;
			boolean isLinux = Utilities.getOS() == Utilities.LINUX;
			boolean isMAC = Utilities.getOS() == Utilities.MAC;
			boolean isUnix = Utilities.getOS () == Utilities.UNIX;

			// A leading "-" is rejected so the host name cannot be read as a ping option.
			if ( hostName == null || hostName.trim().length() == 0 || hostName.trim().startsWith("-") ) {
				throw new Exception("Invalid host name to ping: " + hostName);
			}
			hostName = hostName.trim();

			if ( isLinux || isMAC ) {
				// On Linux and Mac, ping keeps sending until stopped unless given a count, so -c 5
				// bounds the run.
				fullPing = new String[] { cmdPing, "-c", "5", hostName };
			} else {
				fullPing = new String[] { cmdPing, hostName };
			}


			// activate ping
			Runtime runPing = Runtime.getRuntime();
			// exec with an array passes hostName as one argument, with no shell parsing.
			Process pingTest  = runPing.exec(fullPing);

			String output              = ""; // PING response (to be taken from Std Output)
			InputStream             resStream = pingTest.getInputStream();
			BufferedReader          reader      = new BufferedReader(new InputStreamReader(resStream));
			String                  strRead     = "";
			int pingResponse;
			try {

			// Standard output is drained before waitFor, so the process does not block on a full
			// pipe.
			while ((strRead = reader.readLine()) != null) {
				// Just keep on receiving lines
				if (strRead.length() == 0) continue;
				else output += (strRead+'\n');
			}
			boolean pingInterrupted = false;
			try {
				// If this wait is interrupted, the ping process is stopped and an exception
				// is thrown.
				int ret = pingTest.waitFor(); 
			}
			catch(InterruptedException ie) {
				trace("\tWARNING: Ping OS process interrupted");
				pingInterrupted = true;
				Thread.currentThread().interrupt();
			}
			if (pingInterrupted) {
				throw new Exception("Ping OS process interrupted");
			}


			// Analize ping output
			pingResponse = pingTest.exitValue();
			trace("OS Response = " + pingResponse);
			} finally {
			reader.close();
			resStream.close();
			pingTest.getErrorStream().close();
			pingTest.getOutputStream().close();
			pingTest.destroy();
			}


			if (pingResponse == -1) {
				throw new Exception("OS error while pinging");
			} else if (isUnix || isLinux || isMAC ) {

				// On Unix-like systems, exit codes 0 and 1 decide directly. Other codes fall
				// through to the text check.
				if (pingResponse == 0) {
					return true;
				}
				else if (pingResponse == 1) {
					return false;
				}

			}

			// Otherwise check the ping output text
			if ( isUnix ) {
				// The UNIX branch looks for "alive". Every other case, including Linux and Mac
				// with an unusual exit code, looks for "Reply".
				if (output.indexOf("alive", 0) != -1)
					pingOK = true;
				else
					pingOK = false;
			}
			else /* if (!isUnix) */ {
				if (output.indexOf("Reply", 0) != -1)
					pingOK = true;
				else
					pingOK = false;
			}

			return pingOK;
		}
	} // ENDOF pingServer()


	
	
	/**
	 * issues pingServer by sending UDP packet to an echo port
	 * returns with no packet echo returned within TimeOut
	 * 
	 * @param hostIP The host IP address
	 * @return resutlt of ping attempt (true if successful)
	 * @throws Exception 
	 */
	public static boolean pingServerUDP (String hostIP) throws Exception {
		// Check that only one thread is in the method at the moment
		synchronized (pingServerUDP_LOCK) {
		    trace("Pinging (UDP) to " + hostIP);
		    // Name resolution failures propagate as UnknownHostException.
		    UDPPinger ping = new UDPPinger(InetAddress.getByName(hostIP) );
		    long t = ping.doPing(); // ping! 
                    // Only a positive time counts as success. Timeout (-1), socket failure (0) and
                    // a 0 ms reply all return false.
                    if (t > 0) {
                        return true;
		    } else {
                        return false;
		    }  // End if successful ping
		} 
	} // ENDOF pingServerUDP()	


	/**
	 * Returns the hostname part (without the port if exists) 
	 *
	 * @param serName The server name to clean and get host without port
	 */
	public static String getHostnameOnly(String serName)
	{
		String cs = serName;
		// ":" is checked first. "host:8080" gives "host", and "host(proxy)" gives "host".
		int n = cs.indexOf( ":" ); // Where is the delimeter? 
		if (n != -1) {
			cs = cs.substring (0, n);
		}  else {
			  // If proxy setting
			  n = cs.indexOf("("); 
			  if (n != -1 ) {
				  cs = cs.substring (0, n);
			  }
		  }
		return cs;
	}
	
	
	/**
	 * Configures the router for XML mode.
	 * @param remHost the host to open CLI session with
	 * @param user
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public static synchronized boolean configRouterForXMLMode(String remHost, String user, String password) throws Exception
	{
	    boolean result;
	    try
	    {
	        ICliSession cs = getCliSession(remHost, user, password);
	        String cmdString = "xml";
	        String cmdOutput[] = new String[2];
	        boolean isHealthy = cs.sendCommand(cmdString, new String[]{"XML>"}, null, new String[]{"ERROR:"}, 0, cmdOutput, null);
	        trace("Utilities: output is [" + cmdOutput[0] + "]");
	        result = (isHealthy)?true:false;
	    }
	    catch (IOException e)
	    {
	        e.printStackTrace();
	        throw e;
	    }
	    finally {
            closeCliSession();
        }
		return result;
	}

    private static void trace(String s) 
    {
        // Unlike TestManager, trace output here goes to standard error.
        System.err.println(s);
    }
}
