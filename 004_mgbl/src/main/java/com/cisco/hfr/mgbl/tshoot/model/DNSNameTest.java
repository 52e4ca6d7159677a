/*
 * Checks that the client can resolve the device's host name. testImpl takes the name from the
 * connection params, cuts it to the host part with Utilities.getHostnameOnly and resolves it with
 * InetAddress; success returns null. A failed lookup gives a non-repairable GeneralTestFailure
 * whose repair text names the hosts file to edit for the client OS.
 */
package com.cisco.hfr.mgbl.tshoot.model;

import com.cisco.hfr.mgbl.model.IConnectionParams;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The object of this test is a technical DNS system problem verification, that
 * is, whether the device DNS name can be resolved from the client. Failure
 * leads to a non-repairable GeneralTestFailure describing the manual fix.
 * 
 */
public class DNSNameTest
    extends AbstractTest
{
    public String getID()
    {
        return "DNS Name Test";
    }

    public String getDescription()
    {
        return "Device DNS Name Test...";
    }

    /**
     * A failure here stops the sequence of tests.
     */
    public boolean continueIfFailed(ITestContext ctx)
    {
        return false;
    }

    /**
     * Runs for launching contexts 0, 1, 2 and 4; every other value skips the test.
     */
    public boolean toBeChecked(ITestContext ctx)
    {
        switch (ctx.getLauchingContext())
        {
            case 0:
            case 1:
            case 2:
            case 4:
                return true;
            default:
                return false;
        }
    }

    protected AbstractTestFailure testImpl(ITestContext ctx)
    {
        IConnectionParams icp = (IConnectionParams) ctx.getProperty("Connection Params");
        String networkElementName = icp == null ? null : icp.getNetworkElementName();
        if (networkElementName == null)
            return new TestContextFailure(getID(), new String[] {"Connection Params"});
        
        try
        {
            // The lookup uses only the host part, and the failure texts below name that shorter
            // form.
            networkElementName = Utilities.getHostnameOnly(networkElementName);
            InetAddress ia = InetAddress.getByName(networkElementName);
            trace("The host " + networkElementName + " is VALID" + ", DNS name is " + ia.getHostName()
                + ", IP addr is " + ia.getHostAddress());
            return null;
        }
        catch (UnknownHostException ue)
        {
            // E.g. name 'rtr1' on a UNIX client ends the text with the line '<ip address> rtr1'
            // and then 'to /etc/hosts file'; for other OS values nothing is appended.
            StringBuffer repairActionText = new StringBuffer("Cannot automatically repair the DNS Name problem." + 
            		"\nPlease add manually an entry\n'<ip address> " + networkElementName + "'\nto ");
            
            // OS codes: 2 - Solaris/Unix style hosts file, 0 - Windows NT
            if (Utilities.getOS() == Utilities.UNIX) {
            	repairActionText.append("/etc/hosts file");
            } else if (Utilities.getOS() == Utilities.WIN_NT) {
            	repairActionText.append("[WinNT]\\system32\\drivers\\etc\\hosts file");
            }
            
        	return new GeneralTestFailure("Cannot resolve device DNS Name " + networkElementName,
                "Incorrect DNS Name specified\nDNS Server not accessible"
                + "\nDevice DNS Name not present in DNS Server\nDevice DNS Name not present in client system file",
                repairActionText.toString());
        }
    }
}
