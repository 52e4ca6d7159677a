/*
 * Checks that the client can reach the device named in the context's connection parameters, for
 * the standalone, browser, login-screen and application launches only. The ICMP ping through
 * Utilities.pingServer runs first, and a UDP ping is tried only when that call throws. A false
 * result from either ping gives a connectivity failure. Because continueIfFailed returns false, a
 * failure here tells the sequence not to go on.
 */
package com.cisco.hfr.mgbl.tshoot.model;

import com.cisco.hfr.mgbl.model.IConnectionParams;

public class PingTest extends AbstractTest {
	public PingTest() {}

	public String getID() {
		return ITestContext.LR_PING_TEST_ID;
	}

	public String getDescription() {
		return "Client to Device Connectivity Test...";
	}

	public boolean continueIfFailed(ITestContext context) {
		return false;
	}

	public boolean toBeChecked(ITestContext context) {
		switch(context.getLauchingContext()) {
		    case ITestContext.STANDALONE_CWI_LAUNCH:
		    case ITestContext.WEB_BROWSER_LAUNCH:
		    case ITestContext.LOGIN_SCREEN_LAUNCH:
		    case ITestContext.APPLICATION_LAUNCH:
  		    return true;
		    case ITestContext.DESKTOP_LAUNCH:
		    default:
		    	return false;
		}
	}

	protected AbstractTestFailure testImpl(ITestContext context) {
		IConnectionParams cxnParams = (IConnectionParams) context.getProperty(ITestContext.CONNECTION_PARAMS);
		// A missing parameter object and a missing element name both end in the same context
		// failure naming CONNECTION_PARAMS.
		String svrName = cxnParams == null ? null : cxnParams.getNetworkElementName();
		if(svrName == null)
			return new TestContextFailure(getID(), new String[] { ITestContext.CONNECTION_PARAMS });

		try {
			if(Utilities.pingServer(svrName))
				return null;
			else
			  return new PingTestFailure(svrName, null);
		}
	  catch(Exception e) {
		  System.err.println("ERROR: client to server ICMP ping failed: " + e);
		  e.printStackTrace();
                  // try UDP ping
                  try {
		    // This fallback runs only when the ICMP attempt threw, not when it returned false. An
		    // exception here gives the failure that carries its own message.
		    if(Utilities.pingServerUDP(svrName))
		   	return null;
                    else
                    	return new PingTestFailure(svrName, null);
		  }
                  catch (Exception e1) {
                    System.err.println("ERROR: client to server UDP ping failed: " + e1);
		    e1.printStackTrace();
                    return new PingTestFailure(svrName, "UDP ping error");
                  }
		}
	}

	/**
	 * A null errorMsg selects the network-connectivity texts. A non-null one is set only when the
	 * UDP ping threw; it selects the local ping-setup texts and is itself the reason.
	 */
	class PingTestFailure extends AbstractTestFailure {
	  private String svrName;
          private String errorMsg;

          protected PingTestFailure(String sName, String aMsg) {
                  svrName = sName; errorMsg = aMsg;
          }

          public String getReasonText() {
            if (errorMsg == null)
            	return "Client does not have proper connectivity to device (" + svrName + ")"; 
            else
                return errorMsg;

          }

          public String getCausesText() {
            if (errorMsg == null)
                  return "Faulty network configuration";
            else
                  return "Ping is not properly configured on the user machine";
          }

          public String getRepairActionText() {
            if (errorMsg == null)
                  return "Provide proper end-to-end network connectivity";
            else
                  return "Please configure ping on your machine and retry";
          }

	}
}
