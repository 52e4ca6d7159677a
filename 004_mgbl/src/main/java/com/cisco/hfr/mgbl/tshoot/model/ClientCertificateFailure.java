/*
 * Repairable failure reporting that the client has no suitable security certificate; all its texts
 * are fixed, and the repair action text gives manual keytool steps for trusting the device
 * certificate.
 */
package com.cisco.hfr.mgbl.tshoot.model;

public class ClientCertificateFailure
    extends AbstractTestFailure
{
    private String svrName;

    public ClientCertificateFailure(String svrName, ITestContext ctx)
    {
        super(ctx);
        this.svrName = svrName;
    }

    public String getReasonText()
    {
        return "Problems with client security certificate";
    }

    public String getCausesText()
    {
        return "Client has no proper security certificate installed";
    }

    public String getRepairActionText()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("1. Download the router certificate by exporting from a browser\n"
                + "   or copying from the CA server. Use base64 encoding.\n"
                + "2. Install the certificate on the client using the Java command\n"
                + "   keytool -import -file <certificate filename> -keystore cacerts");

        return sb.toString();
    }

    public boolean isRepairable()
    {
        return true;
    }

    /**
     * repair() runs this on its repair thread and rethrows this exception to its caller.
     */
    protected void repairImpl(ITestContext ctx)
        throws Exception
    {
        throw new Exception("This is the placeholder for the repair action - to be provided later");

    }
}
