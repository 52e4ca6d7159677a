/*
 * Checks that the device's TTY agent is usable, for login-screen and application launches only.
 * testImpl first requires the element name, user name and password in the connection parameters.
 * It then asks the device whether the process named under TTY_AGENT_PROC_KEY is running, and only
 * if it is does it try Utilities.configRouterForXMLMode to log into the agent. Each step stops at
 * the first failure found, and an exception becomes a general failure carrying the exception text.
 * A stopped agent gives a failure whose repair sends the agent command and then commit to the
 * device.
 */
package com.cisco.hfr.mgbl.tshoot.model;

import com.cisco.hfr.mgbl.model.IConnectionParams;

public class TTYServicesTest extends AbstractTest {

/**
 * Holds the latest process-check result; each testImpl call overwrites it before reading it.
 */
private AbstractTestFailure atf = null;

        public TTYServicesTest() {}

        public String getID() {
                return ITestContext.TTY_SVCS_TEST_ID;
        }

        public String getDescription() {
                return "TTY Agent Test...";
        }

        public boolean continueIfFailed(ITestContext context) {
                return true;
        }

        public boolean toBeChecked(ITestContext context) {
                switch(context.getLauchingContext()) {
                    case ITestContext.LOGIN_SCREEN_LAUNCH:
                    case ITestContext.APPLICATION_LAUNCH:
                    return true;
                    case ITestContext.DESKTOP_LAUNCH:
                    case ITestContext.STANDALONE_CWI_LAUNCH:
                    case ITestContext.WEB_BROWSER_LAUNCH:
                    default:
                        return false;
                }
        }

        protected AbstractTestFailure testImpl(ITestContext context) {
                IConnectionParams cxnParams = (IConnectionParams) context.getProperty(ITestContext.CONNECTION_PARAMS);
                String svrName = cxnParams == null ? null : cxnParams.getNetworkElementName();
                 // Each of the three required values gives the same context failure naming
                 // CONNECTION_PARAMS when it is null, so the failure does not say which value was
                 // missing.
                 if(svrName == null)
                        return new TestContextFailure(getID(), new String[] { ITestContext.CONNECTION_PARAMS });
                String uname = cxnParams.getUserName();
                if(uname == null)
                        return new TestContextFailure(getID(), new String[] { ITestContext.CONNECTION_PARAMS });
                String pwd = cxnParams.getPassword();
                if(pwd == null)
                        return new TestContextFailure(getID(), new String[] { ITestContext.CONNECTION_PARAMS });

		// check if the TTY agent (process) is running using the Context Key
		atf = isProcessRunning(svrName, ITestContext.TTY_AGENT_PROC_KEY, context);
		// A non-null result here is a context failure, a not-running failure or a general failure
		// from a session exception. The login check is skipped in all three cases.
		if(atf != null) return atf;

		// check if we can log into the Agent port. If we can and enter into the agent mode,
		// then there are no faulty configs to speak of
		try {
  		  // A false result means that logging in or entering agent mode did not succeed, and it is
  		  // reported as a jammed agent or bad credentials.
  		  boolean b = Utilities.configRouterForXMLMode(svrName, uname, pwd);
                  return b ? null : (new GeneralTestFailure("Failed to log into the TTY agent",
			"The agent is either jammed or the Username/Password combination is invalid",
			"1. Double-check your Username/Password combination\n" +
			"2. Ensure that TTY agent is not jammed"));
		}
		catch(Exception e) {
			return new GeneralTestFailure("Failed to perform the testing action",
				"Telnet/SSH session failed", "Investigate the exception: " + e.toString());
		}
	}

        /**
         * Returns null when the process is confirmed running. A missing or non-String value under
         * ctxKey gives a context failure naming that key, because TestContext.getStringProperty
         * yields null in both cases.
         */
        private AbstractTestFailure isProcessRunning(String hostName, String ctxKey, ITestContext ctx) {

                IConnectionParams cxnParams = (IConnectionParams) ctx.getProperty(ITestContext.CONNECTION_PARAMS);
                String agentProcName = ctx.getStringProperty(ctxKey);
                if(agentProcName == null)
                        return new TestContextFailure(getID(), new String[] { ctxKey });

                try {
                    // A false answer gives a TTYAgentConnectionFailure that keeps the context, so
                    // its repairability can depend on the launch context.
                    return (Utilities.checkIfProcessRunning(hostName,
                    	cxnParams.getUserName(), cxnParams.getPassword(), agentProcName)) ?
          				  null : new TTYAgentConnectionFailure(hostName,ctx);
                }
                catch(Exception e) {
		            return new GeneralTestFailure("Failed to perform the testing action",
		            	"Telnet session failed", "Investigate the exception: " + e.toString());
                }
        }

    //-----------------------------------------------------------------------------------

       class TTYAgentConnectionFailure extends AbstractTestFailure {

          private String serverName;

          TTYAgentConnectionFailure(String hostName, ITestContext ctx) {
           super(ctx);
          this.serverName = hostName;
          }

          public String getReasonText() {
            return "TTY XML agent process is not running or unable to determine process status";
          }

          public String getCausesText() {
            return "TTY Agent not started on " + serverName + ", or user does " +
            		"not have sufficient privileges to query process state";

          }

          public String getRepairActionText() {
            return "Start TTY Agent manually or click\non the \"" + "Repair" + "\" button to let ACT start the TTY Agent";
          }

          public boolean isRepairable() {
            // The repair is offered for every launch context except the standalone launch.
            switch(getFailedTestContext().getLauchingContext()) {
  			case ITestContext.STANDALONE_CWI_LAUNCH:
  			  return false;
  			default:
  			  return true;
  			}
          }

        
          protected void repairImpl(ITestContext ctx) throws Exception {
        
             IConnectionParams cxnParams = (IConnectionParams) ctx.getProperty(ITestContext.CONNECTION_PARAMS);
             // The agent command is followed by commit so that the configuration change is applied
             // on the device.
             String[] cmds = new String[] {"xml agent tty", 
                                           "commit"};             
             String[] outputs = null;
        
             Utilities.remoteSilentCommandsInvocation(serverName, true, cxnParams.getUserName(), cxnParams.getPassword(),
                        cmds);
            }
        
            /**
             * No additional repair data is supplied for this failure.
             */
            public AbstractTestFailure.AdditionalRepairData getAdditionalRepairData() {
                return null;
          }
        }
    //-----------------------------------------------------------------------------------
}
