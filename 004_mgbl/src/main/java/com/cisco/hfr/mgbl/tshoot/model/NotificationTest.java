package com.cisco.hfr.mgbl.tshoot.model;

import com.cisco.hfr.mgbl.model.IConnectionParams;

import de.welvalor.jta.HostUnreachableException;

/**
 * Notification Test tests that the device can 'push' to the client
 */
public class NotificationTest extends AbstractTest {
	/**
	 * Filled once at construction. getTestTimeout and the IP scan read its length, so it must not
	 * be null.
	 */
	private String[] clientIPs;

	public NotificationTest() {
		clientIPs = Utilities.getLocalMachineIPs();
	}	

	public String getID() {
		return ITestContext.NOTIFICATION_TEST_ID;
	}

	public String getDescription() {
		return "Notification Test...";
	}

	public boolean continueIfFailed(ITestContext context) {
		return true;
	}

	/**
	 * Runs only for application, desktop and login-screen launches; the other codes and unknown
	 * codes skip it.
	 */
	public boolean toBeChecked(ITestContext context) {
		switch(context.getLauchingContext()) {
		    case ITestContext.APPLICATION_LAUNCH:
		    case ITestContext.DESKTOP_LAUNCH:
		    case ITestContext.LOGIN_SCREEN_LAUNCH:
  		    return true;
		    case ITestContext.STANDALONE_CWI_LAUNCH:
		    case ITestContext.WEB_BROWSER_LAUNCH:
		    default:
		    	return false;
		}
	}

	/**
	 * CONNECTION_PARAMS, when set, must hold an IConnectionParams. A missing one gives a context
	 * failure.
	 */
	protected AbstractTestFailure testImpl(ITestContext context) {
		IConnectionParams cxnParams = (IConnectionParams) context.getProperty(ITestContext.CONNECTION_PARAMS);
		String svrHostName = cxnParams == null ? null : cxnParams.getNetworkElementName();
		if(svrHostName == null)
			return new TestContextFailure(getID(), new String[] { ITestContext.CONNECTION_PARAMS });
		
		// This is checked before any DNS lookup or remote call, so an SSL session fails at once
		// with fixed texts.
		String socketLink = (String)context.getProperty(ITestContext.SOCKET_LINK_KEY);
		// Notifications are not supported with CORBA SSL !!!
		if((socketLink != null) && (socketLink.equals(ITestContext.SSL_LINK)))
			return new GeneralTestFailure(
				"Cannot receive Notifications when connecting with CORBA SSL.", 
			        "Notifications are unsupported with CORBA SSL",
				"Notifications can be received with :\n\n  - XML over CORBA (non-SSL)\n  - XML over Telnet/SSHv1/SSHv2");
		
		// Firstly obtain the local machine's name
		String loggedInShortName = Utilities.getLocalMachineName(false);
		String loggedInLongName = Utilities.getLocalMachineName(true);
                trace("the local machine *long* DNS name is " + loggedInLongName);
                trace("the local machine *short* DNS name is " + loggedInShortName);
		// Only the short name must be non-blank; the long name is pinged as given, even when it is
		// empty.
		if((loggedInShortName == null) || loggedInShortName.trim().length() == 0)
			return new GeneralTestFailure("DNS Name is not configured for localhost",
				"Faulty DNS configuration", "Provide proper DNS Name configuration");

		String uname = cxnParams.getUserName();
		String pwd = cxnParams.getPassword();

		// Any exception from the remote steps below reaches the catch and becomes a failure
		// instead of propagating. A ping that succeeds on either name ends the test as a pass.
		try {

      // ensure device has client IP <-> name mapping
      Utilities.checkClientIPMapping(loggedInShortName, clientIPs, svrHostName, uname, pwd);

      // Ping from the server to both short and long names
      //
		  if(testServerClientDNSPing(uname, pwd, svrHostName, loggedInShortName, loggedInLongName))
        return null;

			// If DNS pings fail, scan the entire array of client IPs
			// to see if the ICMP ping works from the server to any of the IPs
		  String foundIP = testServerClientIPPing(uname, pwd, svrHostName, clientIPs);

			// The device reached an IP but not the names, so the failure is the repairable DNS
			// mapping. Otherwise basic connectivity is missing.
			if(foundIP != null) {
				// The server could ping the client (at IP address foundIP), but failed to ping its hostname !
				return new DNSNameTestFailure(svrHostName, loggedInLongName, foundIP, context);
			}
			else {
				// The server could not ping any of the IP addresses of the client !
				StringBuffer ips = new StringBuffer();
				for(int i = 0; i < clientIPs.length; i++) {
					ips.append(clientIPs[i]);
					if(i < clientIPs.length - 1) ips.append("/");
				}
				return new GeneralTestFailure("Device cannot ping client " + ips.toString(),
					"Faulty network configuration",	"Provide proper end-to-end network connectivity");
			}
		}
		catch(Exception e) {
			trace("ERROR: server " + svrHostName + " to client " + loggedInLongName + " ping failed: " + e);
			e.printStackTrace();
                        // A HostUnreachableException carries its own cause and suggestion texts,
                        // and these replace the generic network advice.
                        if (e instanceof HostUnreachableException) {
                          return new GeneralTestFailure("Unable to execute Notification Test." , ((HostUnreachableException)e).getProbableCause(), ((HostUnreachableException)e).getSuggestion());
                        } else {
                          return new GeneralTestFailure("server " + svrHostName + " to client " 
						  + loggedInLongName + " ping failed: " + e,
					  "Faulty network configuration",	"Provide proper end-to-end network connectivity");
                        }
		}
	}

	/**
	* Returns the timeout, in seconds, for the test: the base timeout per client IP
	*/
  public int getTestTimeout() {
  	// Example: 3 client IPs with a base of 10 seconds gives 30 seconds; no IPs gives 0.
  	int perDestTimeout = super.getTestTimeout();
		return (clientIPs.length) * perDestTimeout;
	}


	/**
	 * Pings from the server to either short client name or long client name
	 */
	private boolean testServerClientDNSPing(String username, String passwd, String svrHostName, 
	String clientShortName, String clientLongName) throws Exception {
		// The long name is tried only when the short name fails; success on either one counts.
		boolean result = Utilities.pingServerToTarget(clientShortName, svrHostName, username, passwd);
		if(!result) {
			result = Utilities.pingServerToTarget(clientLongName, svrHostName, username, passwd);
		}
		return result;
	}

	private String testServerClientIPPing(String username, String passwd, String svrHostName, 
	String[] clientIPs) throws Exception {
		// Returns the first IP, in array order, that the server can ping, or null if none answers.
		for(int i = 0; i < clientIPs.length; i++) {
			if(Utilities.pingServerToTarget(clientIPs[i], svrHostName, username, passwd)) {
				return clientIPs[i];
			}
		}

		return null;
	}

	//-----------------------------------------------------------------------------------

	class DNSNameTestFailure extends AbstractTestFailure {

	  private String svrName;
	  private String cltName;
	  private String cltIP;

	  private final static String IP_HOST_CMD = "domain ipv4 host ";
	  
	  protected DNSNameTestFailure(String sName, String cName, String cIP, ITestContext ctx) {
		  super(ctx);
		  svrName = sName; cltIP = cIP; cltName = cName;
	  }

	  public String getReasonText() {
		  return "Device cannot resolve client DNS Name " + cltName;
	  }

	  public String getCausesText() {
		  return "No DNS Name server support\n" + "Missing " + IP_HOST_CMD + cltName + " " + cltIP + " configuration"; 
	  }

	  public String getRepairActionText() {
	  	return "Provide proper DNS Name support for the client\n" +
	  	"or click on 'Repair' to let ACT configure the ip host";
     }

	  /**
	   * Always repairable, whatever the launch context.
	   */
	  public boolean isRepairable() {
		  	return true;
	  }
		
	  /**
	   * Takes the credentials from the context passed in here, not from the one given at
	   * construction. The host command is sent before the commit.
	   */
	  protected void repairImpl(ITestContext ctx) throws Exception {
		  IConnectionParams cxnParams = (IConnectionParams) ctx.getProperty(ITestContext.CONNECTION_PARAMS);
		  Utilities.remoteSilentCommandsInvocation(svrName, true, cxnParams.getUserName(), cxnParams.getPassword(),
		     new String[] { IP_HOST_CMD + cltName + " " + cltIP, "commit" } );
	  }
	}
}
