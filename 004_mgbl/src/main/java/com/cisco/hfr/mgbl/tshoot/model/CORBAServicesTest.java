/*
 * Checks that the device's CORBA Naming Service and XML agent can be reached and used, and turns
 * each way this can fail into a specific failure. testImpl first checks the agent process over a
 * remote session. It then binds to the Naming Service through bindToNamingService, resolves the
 * agent by name and logs in; if all of that works it returns null. On errors it goes through
 * checkForDiscrepancyInModes, isProcessRunning and a device-side ping to pick a repairable
 * NotRunningCORBAFailure or LRDNSNameFailure, or a GeneralTestFailure. The ORB and the login
 * session context live in fields shared by bindToNamingService, loginToTheXMLAgent and the cleanup
 * in testImpl's finally block, and AbstractTest.test is synchronized, which serializes runs that
 * go through it.
 */
package com.cisco.hfr.mgbl.tshoot.model;

import Zenrenor.XMLAgent;
import Zenrenor.XMLAgentHelper;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.CLIIORRetriever;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IDefaultModelManager;
import com.cisco.hfr.mgbl.security.SSLInitializer;
import com.cisco.hfr.mgbl.security.SSLORBSocketFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * The object of this test is CORBA Services (Both XML Agent and Naming Service)
 */

public class CORBAServicesTest
    extends AbstractTest
{
    private static final String SSL_IOR_FILE_PATH = "/cwi/ns_ssl.ior";

    /**
     * Reused across runs; each place in testImpl that reads it assigns it in the same expression
     * first.
     */
    private AbstractTestFailure atf = null;

    /**
     * Session context from the agent's login, passed to logout in testImpl's finally block; it is
     * -1 until a login succeeds and keeps the last value afterwards.
     */
    private int mXMLSessionContext = -1;

    /**
     * ORB created by bindToNamingService; testImpl destroys and nulls it in the general error
     * branch of the bind and again in its final cleanup.
     */
    ORB mOrb;

    public String getID()
    {
        return "CORBA Services Test";
    }

    public String getDescription()
    {
        return "CORBA Services and XML Agent Test...";
    }

    public boolean continueIfFailed(ITestContext ctx)
    {
        return true;
    }

    /**
     * Runs only for launching contexts 2 and 4; for any other value AbstractTest.test skips the
     * test and returns null, as if it had passed.
     */
    public boolean toBeChecked(ITestContext ctx)
    {
        switch (ctx.getLauchingContext())
        {
            case 2:
            case 4:
                return true;
            default:
                return false;
        }

    }

    protected AbstractTestFailure testImpl(ITestContext ctx)
    {
        // Precondition: "Connection Params" must hold an IConnectionParams when set. Otherwise the
        // cast throws.
        IConnectionParams icp = (IConnectionParams) ctx.getProperty("Connection Params");
        String networkElementName = icp == null ? null : icp.getNetworkElementName();
        // A missing params object and a params object without a name both end the test with a
        // TestContextFailure that names the missing property.
        if (networkElementName == null)
            return new TestContextFailure(getID(), new String[] {"Connection Params"});

        // The link mode is derived from the chosen HTTP protocol only when none is set, and it is
        // written back so later checks and repairs see it; e.g. 'HTTPS' gives 'SSL', 'HTTP' gives
        // 'non-SSL', and no protocol leaves the key unset.
        if (ctx.getStringProperty("Socket Link Key") == null)
        {
            String protocolChosen = ctx.getStringProperty("HTTP Protocol Key");
            if (protocolChosen != null)
            {
                ctx.setProperty("Socket Link Key", protocolChosen.equals("HTTPS") ? "SSL" : "non-SSL");
            }
        }

        boolean isSSLconnection = false;
        // Only the exact string 'SSL' selects SSL; an unset key means non-SSL.
        String val = ctx.getStringProperty("Socket Link Key");
        if (val != null)
        {
            isSSLconnection = val.equals("SSL");
        }

        // These flags record how far the run got, and the catch block of the second try reads them
        // to choose the failure; i becomes 1 once the Naming Service is bound.
        String failedSection = null;
        int i = 0;
        boolean isAgentResolved = true;
        boolean isLoggedInToXMLAgent = false;

        NamingContext nc = null;
        XMLAgent xa = null;

        // The agent process check comes first; if it reports a failure, or the property for its
        // key is missing, nothing else is attempted.
        if ((atf = isProcessRunning(networkElementName, "XML Agent Proc Name", ctx)) != null)
            return atf;

        // A failed bind does not always end the test: after an IOR lookup failure, or an
        // unexpected error with no mode mismatch found, control falls through with nc still null.
        try
        {
            // bind to naming service and if fail check for problems to resolve
            // DONT repair the process
            nc = bindToNamingService(ctx, networkElementName, isSSLconnection);
        }
        catch (IORNotFoundException inf)
        {
            // Only an SSL bind raises this, because getNamingServiceIOR throws it only from its
            // SSL branch.
            trace("IOR not found - further investigation...");
            /* The discrepancy check is performed for the following scenario: */
            /* The agent is running in SSL mode */
            /* but the user requesting the connection in non-SSL mode */
            /* and vice-versa */
            if ((atf = checkForDiscrepancyInModes(networkElementName, ctx)) != null)
                return atf;
        }
        catch (java.lang.NoClassDefFoundError e)
        {
            return new GeneralTestFailure("Failed to load some class: cannot continue",
                "Class not available:\n" + e.getMessage(), "Check/fix your classpath");

        }
        catch (INITIALIZE ie)
        {
            return new GeneralTestFailure("Cannot connect via CORBA",
                "Default ORB implementation org.openorb.CORBA.ORB is not available",
                "Check if default ORB implementation is available in your classpath");

        }
        catch (InvalidIORException ioe)
        {
            return new GeneralTestFailure("Retrieved malformed IOR", "The Naming Sevice IOR is malformed on the server",
                "Report the problem to the relevany specialist(s)");
        }
        catch (Exception e)
        {
            trace("Unexpected exception: " + e);
            // The ORB may already exist if the failure came after ORB.init, so it is destroyed
            // here; the finally block further down covers only the second try.
            if (mOrb != null)
            {
                mOrb.destroy();
                mOrb = null;
            }
            // In SSL mode no further diagnosis is attempted, and the failure lists the SSL
            // detection as the only successful check.
            if (isSSLconnection)
            {
                return getHaveNoIdeaFailure("Unexpected error while trying to bind to the Naming Service:\n" + e, new String[] {
                    "SSL mode is detected",
                });
            }
            // Runs the remote process check again, this time gated on the Naming Service key,
            // before looking for an SSL mismatch.
            if ((atf = isProcessRunning(networkElementName, "Naming Service Proc Name", ctx)) != null)
                return atf;
            else
            {
                trace("XMLAGENT is running - further investigation (SSL or not)...");
                AbstractTestFailure atf = checkForDiscrepancyInModes(networkElementName, ctx);
                if (atf != null)
                    return atf;
            }
        }
        try
        {
            // When control fell through from the first block, nc is null, so getXMLAgent below
            // fails inside this try and the run is handled as an unresolved agent.
            i = (nc != null) ? 1 : 0;
            trace("bound to naming service!");

            // failedSection is set before each step so that the catch block can name the step that
            // threw in its causes text.
            failedSection = "XML Agent is not registered with the Naming Service";
            String xmlAgentName = ctx.getStringProperty("XML Agent Name");
            if (xmlAgentName == null)
                return new TestContextFailure(getID(), new String[] {"XML Agent Name"});
            else
            {
                // isAgentResolved is false only while resolution is in progress, so an exception
                // here marks the agent as unresolved.
                isAgentResolved = false;
                xa = getXMLAgent(nc, xmlAgentName);
                isAgentResolved = true;
            }
            failedSection = "Failed to connect to agent";
            loginToTheXMLAgent(xa, ctx);
            isLoggedInToXMLAgent = true;

            // Check to see what happens to the xmlagent
            failedSection = "XML Agent does not function properly";
            // On success the finally block still runs, logging out and releasing the references
            // before null is returned.
            return null;
        }
        catch (java.lang.NoClassDefFoundError e)
        {
            return new GeneralTestFailure("Failed to load some class: cannot continue",
                "Class not available:\n" + e.getMessage(), "Check/fix your classpath");
        }
        catch (INITIALIZE ie)
        {
            return new GeneralTestFailure("Cannot connect via CORBA",
                "Default ORB implementation org.openorb.CORBA.ORB is not available",
                "Check if default ORB implementation is available in your classpath");
        }
        catch (Exception e)
        {
            trace("OUCH! failed to resolve agent: " + e);
            // E.g. a failure in resolve gives 'XML Agent is not registered with the Naming
            // Service', a newline, then 'ERROR: ' and the exception text.
            String defaultCauses = failedSection + "\n" + "ERROR: " + e.toString();
            // An unresolved agent is first checked for an SSL mismatch; then
            // Utilities.pingServerToTarget is called with the element name as both server and
            // target, and a false result yields the repairable LRDNSNameFailure.
            if (!isAgentResolved)
            {
                /* The discrepancy check is performed for the following scenario: */
                /* The agent is running in SSL mode */
                /* but the user requesting the connection in non-SSL mode */
                /* and vice-versa */
                if ((atf = checkForDiscrepancyInModes(networkElementName, ctx)) != null)
                {
                    return atf;
                }
                else
                {
                    try
                    {
                        if (!Utilities.pingServerToTarget(networkElementName, networkElementName, icp.getUserName(),
                            icp.getPassword()))

                            return new LRDNSNameFailure(ctx, networkElementName);
                    }
                    catch (Exception ee)
                    {
                        return new GeneralTestFailure("Failed to perform the testing action", "Telnet session failed",
                            "Investigate the exception: " + ee.toString());
                    }
                }
            }
            // Resolved but not logged in means the login threw, which is reported as a credentials
            // problem.
            if (isAgentResolved && !isLoggedInToXMLAgent)
            {
                return new GeneralTestFailure("Failed to login to the device via XML agent",
                    "An invalid username/password may have been provided",
                    "Re-check the username & password that have been specified");
            }
            // if not check if binded ok. If OK then agent is not running
            if (i != 0 && isAgentResolved && isLoggedInToXMLAgent)
            {
                return new NotRunningCORBAFailure("CORBA XML agent is not running or is not responding",
                    "CORBA XML agent internal error", networkElementName, ctx, true);
            }
            // otherwise - have no idea
            return getHaveNoIdeaFailure(defaultCauses, new String[] {
                    (i != 0 ? "Naming Service successfully bound to" : "DNS Name support on the box"),
                    (isAgentResolved ? "Agent reference successfully resolved" : "CORBA process is running on the box"),
            });
        }
        finally
        {
            // Logout runs only after a successful login in this run, using the stored session
            // context.
            if (xa != null && isLoggedInToXMLAgent)
            {
                // Logout errors are only traced, so the releases below still happen.
                StringHolder sh = new StringHolder();
                try
                {
                    xa.logout(mXMLSessionContext, sh);
                }
                catch (Exception le)
                {
                    trace("Logout failed: " + le);
                }
            }
            // These releases run on every exit from the second try, including the early
            // TestContextFailure return for a missing agent name.
            if (nc != null)
                nc._release();
            if (xa != null)
                xa._release();

            nc = null;
            xa = null;
            // Destroyed and cleared so that each run initializes a new ORB in bindToNamingService.
            if (mOrb != null)
                mOrb.destroy();
            mOrb = null;
        }
    }

    /**
     * Compares the agent's SSL mode on the device with the requested link mode. A mismatch gives a
     * repairable NotRunningCORBAFailure with restart, an exception from the remote query gives a
     * GeneralTestFailure, and agreement gives null, e.g. agent in SSL mode with key 'SSL'.
     */
    private AbstractTestFailure checkForDiscrepancyInModes(String svr, ITestContext ctx)

    {
        /* The discrepancy check is performed for the following scenario: */
        /* The agent is running in SSL mode */
        /* but the user requesting the connection in non-SSL mode */
        /* and vice-versa */

        AbstractTestFailure atf = null;

        trace("Checking whether agent SSL config matches requested conn type");

        boolean isagentinssl = false;
        try
        {
            isagentinssl = isXMLAgentInSSLMode(svr, ctx);
        }
        catch (Exception e)
        {
            atf = new GeneralTestFailure("Failed to perform the testing action", "Telnet session failed",
                "Investigate the exception: " + e.toString());
        }

        if (atf == null)
        {
            Object o = ctx.getProperty("Socket Link Key");
            // An unset key counts as a non-SSL request.
            boolean isRequestedConnSSL = (o != null) && (o.equals("SSL")) ? true : false;

            if (isagentinssl && !isRequestedConnSSL)
            {
                trace("XMLAGENT is running in SSL mode");
                atf = new NotRunningCORBAFailure(
                    "CORBA XML agent running in SSL mode but requested\nconnection type is non-SSL",
                    "CORBA XML agent was configured with SSL", svr, ctx, true);
            }
            else if (!isagentinssl && isRequestedConnSSL)
            {
                trace("XMLAGENT is running in non-SSL mode");
                atf = new NotRunningCORBAFailure(
                    "CORBA XML agent running in non-SSL mode but requested\nconnection type is SSL",
                    "CORBA XML agent was configured without SSL", svr, ctx, true);
            }
        }
        return atf;
    }

    /**
     * E.g. causes A and B produce a repair text ending in 'failure', then '\nFYI the following
     * tests were performed successfully:\n* A\n* B\n'; a null or empty array adds nothing.
     */
    private AbstractTestFailure getHaveNoIdeaFailure(String causes, String[] moreCauses)
    {

        StringBuffer sb = new StringBuffer();
        if (moreCauses != null && moreCauses.length > 0)
        {
            sb.append("\nFYI the following tests were performed successfully:\n");
            for (int i = 0; i < moreCauses.length; i++)
            {
                sb.append("* " + moreCauses[i] + "\n");
            }
        }
        return new GeneralTestFailure("Failed to detect the reason of CORBA Sevice/Agent failure", causes,
            "Please, investigate other possible reasons of the failure" + sb.toString());

    }

    /**
     * Returns null when the remote check reports the process running, a TestContextFailure when
     * the property named by procNameKey is unset, a non-restart NotRunningCORBAFailure when the
     * process is not running, and a GeneralTestFailure when the remote session throws. The
     * property's value only gates the check; the name queried is 'xmlagent' for every key.
     */
    private AbstractTestFailure isProcessRunning(String svr, String procNameKey, ITestContext ctx)
    {
        IConnectionParams icp = (IConnectionParams) ctx.getProperty("Connection Params");
        String isCheckReqd = ctx.getStringProperty(procNameKey);

        if (isCheckReqd == null)
            return new TestContextFailure(getID(), new String[] {procNameKey});

        String procName = "xmlagent";
        try
        {
            if (Utilities.checkIfProcessRunning(svr, icp.getUserName(), icp.getPassword(), procName))
            {
                return null;
            }
            else
            {
                return new NotRunningCORBAFailure(
                    "CORBA XML agent process is not running or unable to determine process status",
                    "CORBA XML agent was not started, or user does not have sufficient privileges to query process state",
                    svr, ctx, false);
            }
        }
        catch (Exception ee)
        {
            return new GeneralTestFailure("Failed to perform the testing action", "Telnet session failed",
                "Investigate the exception: " + ee.toString());
        }
    }

    /**
     * Asks the device through Utilities, passing 'xml agent corba' as the process identifier;
     * exceptions from the remote session propagate to checkForDiscrepancyInModes.
     */
    private boolean isXMLAgentInSSLMode(String svr, ITestContext ctx)
        throws Exception
    {
        boolean ret = false;

        IConnectionParams icp = (IConnectionParams) ctx.getProperty("Connection Params");

        return (Utilities.isProcessRunningInSSLMode(svr, icp.getUserName(), icp.getPassword(), "xml agent corba"));
    }

    /**
     * Names the socket factory class in the system properties, builds an ORB from them, turns the
     * IOR string into an object and narrows it to a NamingContext. The new ORB is kept in mOrb for
     * testImpl to destroy. A context that reports itself non-existent raises a plain Exception,
     * which testImpl handles in its general branch.
     */
    private NamingContext bindToNamingService(ITestContext ctx, String elementName, boolean isSSL)
        throws IORNotFoundException, InvalidIORException, NoSuchAlgorithmException, KeyManagementException, Exception
    {
        NamingContext nc = null;
        org.omg.CORBA.Object obj = null;

        try
        {
            String nsiorstr = getNamingServiceIOR(ctx, elementName, isSSL);

            // Set before ORB.init because the ORB receives System.getProperties() as its
            // configuration; the property stays set JVM-wide afterwards.
            System.setProperty("com.sun.CORBA.transport.ORBSocketFactoryClass",
                "com.cisco.hfr.mgbl.security.SSLORBSocketFactory");

            mOrb = ORB.init((String[]) null, System.getProperties());

            // The imposed host name is in effect only during string_to_object and narrow, and
            // finally clears it so later connections do not inherit it.
            if (isSSL)
                SSLORBSocketFactory.setImposedHostName(elementName);

            trace("Naming Service URL=" + nsiorstr);
            obj = mOrb.string_to_object(nsiorstr);
            nc = NamingContextHelper.narrow(obj);
            if (nc._non_existent())
                throw new Exception("Unable to connect to Naming Service.");
        }
        finally
        {
            // The generic reference is released once narrowed; the returned nc is released by
            // testImpl.
            if (obj != null)
                obj._release();

            if (isSSL)
                SSLORBSocketFactory.setImposedHostName(null);
        }
        return nc;
    }

    /**
     * Resolves a one-component name whose kind is empty; e.g. agent name 'agentA' becomes the name
     * [('agentA', '')]. A missing binding throws from resolve, which testImpl treats as an
     * unresolved agent.
     */
    private XMLAgent getXMLAgent(NamingContext nc, String xmlAgentName)
        throws Exception
    {
        XMLAgent xa = null;
        org.omg.CORBA.Object oRef = null;

        NameComponent nc1 = new NameComponent(xmlAgentName, "");
        oRef = nc.resolve(new NameComponent[] {nc1});
        xa = XMLAgentHelper.narrow(oRef);
        if (oRef != null)
            oRef._release();

        return xa;
    }

    /**
     * Logs in with the stored credentials and turns a false result into an Exception, so testImpl
     * reports a login failure; the session context from the IntHolder is kept for logout.
     */
    private void loginToTheXMLAgent(XMLAgent xa, ITestContext ctx)
        throws Exception
    {
        IConnectionParams icp = (IConnectionParams) ctx.getProperty("Connection Params");

        IntHolder sc = new IntHolder();
        StringHolder sh = new StringHolder();
        if (!xa.login(icp.getUserName(), icp.getPassword(), sc, sh))
            throw new Exception("Failed to log into agent");
        mXMLSessionContext = sc.value;

    }

    /**
     * Non-SSL builds a corbaloc URL, e.g. element 'rtr1' gives
     * 'corbaloc:iiop:1.2@rtr1:10001/NameService'. SSL fetches a stringified IOR through the CLI
     * retriever, requires it to start with 'IOR' and registers the element for SSL before
     * returning it. Any failure in the SSL branch, a malformed IOR included, is rethrown as
     * IORNotFoundException.
     */
    private String getNamingServiceIOR(ITestContext ctx, String element, boolean isSSLmode)
        throws IORNotFoundException, InvalidIORException
    {
        String iorStr = null;
        if (!isSSLmode)
        {
            iorStr = "corbaloc:iiop:1.2@" + element + ":10001/NameService";
        }
        else
        {
            try
            {
                // make sure the SSL initializer is set up
                SSLInitializer.instance();
                // get connection params
                IConnectionParams connParams = (IConnectionParams) ctx.getProperty("Connection Params");
                IDefaultModelManager defaultModelManager = ObjectManager.instance().getDefaultModelManager();

                CLIIORRetriever cc = new CLIIORRetriever(defaultModelManager, connParams);
                iorStr = cc.getIOR();
                if (iorStr == null || !iorStr.startsWith("IOR"))
                {
                    throw new InvalidIORException();
                }
                trace("Registering for SSL:" + element);
                SSLInitializer.instance().registerForSSLORB(element);
            }
            catch (Exception e)
            {
                trace("Failed to get IOR: " + e);
                throw new IORNotFoundException();
            }

        }

        return iorStr;
    }

    /**
     * Repairable failure for a device that cannot resolve its own name; repair() hands repairImpl
     * the context given at construction.
     */
    class LRDNSNameFailure
        extends AbstractTestFailure
    {
        private String svrName;

        private static final String IP_HOST_CMD = "domain ipv4 host ";

        LRDNSNameFailure(ITestContext ctx, String svr)
        {
            super(ctx);
            svrName = svr;
        }

        public String getReasonText()
        {
            return "Device cannot resolve its own DNS Name " + svrName;
        }

        public String getCausesText()
        {
            return "No DNS Name Server support\nMissing " + IP_HOST_CMD + svrName + " configuration";
        }

        public String getRepairActionText()
        {
            return "Configure DNS Name support for device\nor click on 'Repair' to let ACT configure the ip host";
        }

        public boolean isRepairable()
        {
            return true;
        }

        protected void repairImpl(ITestContext ctx)
            throws Exception
        {
            String ipAddr = getIPAddress();
            if (ipAddr == null)
                throw new Exception("Cannot resolve DNS Name " + svrName);

            IConnectionParams icp = (IConnectionParams) ctx.getProperty("Connection Params");
            Utilities.remoteSilentCommandsInvocation(svrName, true, icp.getUserName(), icp.getPassword(),
                new String[] {
                        IP_HOST_CMD + svrName + " " + ipAddr,
                        "commit"
                });
        }

        /**
         * Returns null instead of throwing when the client cannot resolve the name.
         */
        private String getIPAddress()
        {
            try
            {
                return InetAddress.getByName(svrName).getHostAddress();
            }
            catch (UnknownHostException ue)
            {
                return null;
            }
        }
    }

    /**
     * Repairable failure that configures the agent on the device; isRestart chooses whether the
     * agent is removed and added again or only added.
     */
    class NotRunningCORBAFailure
        extends AbstractTestFailure
    {
        private String svrName;

        private boolean isRestart;

        private String reason;

        private String causes;

        NotRunningCORBAFailure(String rs, String cause, String svr, ITestContext ctx, boolean isRestart)
        {
            super(ctx);
            svrName = svr;
            this.isRestart = isRestart;
            reason = rs;
            causes = cause;
        }

        public String getReasonText()
        {
            return reason;
        }

        public String getCausesText()
        {
            return causes;
        }

        public String getRepairActionText()
        {
            return (isRestart ? "Reconfigure" : "Configure") + " the CORBA XML agent manually \n"
                + "or click on 'Repair' to let " + "ACT" + " do the job";
        }

        public boolean isRepairable()
        {
            return true;
        }

        /**
         * Asks the user for a link mode only when the failed context has none, offering 'SSL' and
         * 'non-SSL' under the same key that repairImpl reads.
         */
        public AdditionalRepairData getAdditionalRepairData()
        {

            if (getFailedTestContext().getStringProperty("Socket Link Key") != null)
            {
                return null;
            }
            AdditionalRepairData ad = new AdditionalRepairData();
            ad.key = "Socket Link Key";
            ad.values = new String[] {"SSL", "non-SSL"};
            ad.prompt = "Choose CORBA connection mode";

            return ad;
        }

        protected void repairImpl(ITestContext ctx)
            throws Exception
        {
            boolean isSSL = false;
            String val = ctx.getStringProperty("Socket Link Key");
            if (val != null)
            {
                // Here the match ignores case and surrounding spaces, so ' ssl ' selects SSL,
                // while testImpl needs exactly 'SSL'.
                isSSL = val.trim().equalsIgnoreCase("SSL");
            }
            trace("The SSL is " + (isSSL ? "" : "NOT") + " chosen");
            String[] cmds = null;
            // E.g. restart with SSL sends 'no xml agent corba ssl', 'xml agent corba ssl',
            // 'commit'; without restart only the enabling line and 'commit' are sent.
            if (isRestart)
            {
                cmds = new String[] {
                        isSSL ? "no xml agent corba ssl" : "no xml agent corba",
                        isSSL ? "xml agent corba ssl" : "xml agent corba",
                        "commit",
                };
            }
            else
            {
                cmds = new String[] {
                        isSSL ? "xml agent corba ssl" : "xml agent corba",
                        "commit"
                };
            }

            IConnectionParams icp = (IConnectionParams) ctx.getProperty("Connection Params");
            Utilities.remoteSilentCommandsInvocation(svrName, true, icp.getUserName(), icp.getPassword(), cmds);
        }
    }

    private class IORNotFoundException
        extends Exception
    {
    }

    private class InvalidIORException
        extends Exception
    {

    }

}
