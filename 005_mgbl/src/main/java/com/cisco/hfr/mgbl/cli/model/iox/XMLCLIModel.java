/*
 * CLI model that sends a command as an XML request on a connection and builds a SendCLIResponse
 * from the reply. It reads the first CLI child of the response and its ErrorMsg attribute, then
 * takes the text of that element's first Configuration child, trims it and parses it for CLI
 * errors. The other hooks return null, or false for returnToConfigRoot. Because the enter and exit
 * hooks return null, the base class updates its mode sets on every such call.
 */
package com.cisco.hfr.mgbl.cli.model.iox;

import com.cisco.hfr.mgbl.cli.model.CLIModel;
import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelp;
import com.cisco.hfr.mgbl.cli.model.ICLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.ICommandCompletion;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.cli.model.SendCLIResponse;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelUtils;
import com.cisco.hfr.mgbl.util.iox.CLIParsingUtils;

import org.w3c.dom.Element;

public class XMLCLIModel extends CLIModel {
    /**
     * Own logger for this class; the base class keeps its logger private.
     */
    private ElementLogger mLogger;
    private static final String NEWLINE = "\n";

    public XMLCLIModel (IModelManager modelManager)
    throws Exception {
        super(modelManager);
        mLogger = new ElementLogger("XMLCLIModel");
    }

    /**
     * An error message means the request was rejected, with null output and null errors. Otherwise
     * empty text gives output "" and null errors. Non-empty text is trimmed and parsed: "  ok\n"
     * becomes "ok", and the errors come from CLIParsingUtils on that trimmed string.
     */
    private ISendCLIResponse getSendCLIResponse (Element response) {
        String      output = null;
        StringBuffer cli = new StringBuffer();
        ICLIError[] cliErrors = null;
        boolean     requestAccepted = true;
        String      errMsg = getConfigurationCLI(response, cli);

        if (errMsg != null) {
            requestAccepted = false;
            mLogger.writeErrorMessage("Error sending CLI : " + errMsg);
        } else {
            output = cli.toString();

            if (output.length() > 0) {
                output = output.trim();
                cliErrors = CLIParsingUtils.getErrors(output);
            }
        }

        return new SendCLIResponse(requestAccepted, cliErrors, output);
    }

    /**
     * The command is escaped before it is placed in the request, and the caller's lock goes to the
     * send unchanged.
     */
    private Element sendCLIRequest(String connection, String command, Object lock) throws ElementException {
        XMLMDARequest   req = null;
        Element         rsp = null;

        try {
            req = XMLMDARequest.createRequest((byte) 15, (byte) 1, ModelUtils.escape(command));

            rsp = XMLUtils.sendXMLMDARequest(req, connection, false, lock);

        } catch (ElementException ex) {
            throw ex;
        } catch (Exception ex) {
            mLogger.writeException(ex);
            throw new ElementException(ex.toString()) {};
        }

        return rsp;
    }

    /**
     * Looks only at the first matching element. A missing or empty ErrorMsg attribute gives null,
     * which means success, because DOM getAttribute returns "" for an absent attribute. No
     * matching element gives a message naming the expected tag.
     */
    private String getErrorMessage(Element[] opEl, String tag) {
        String  errMsg = null;

        if (opEl != null && opEl.length > 0) {
            errMsg = opEl[0].getAttribute("ErrorMsg");
            if (errMsg.equals("")) {
                errMsg = null;
            }
        } else {
            errMsg = "No operation tag found in response! Expected : " + tag;
        }

        return errMsg;
    }

    /**
     * Returns the error message, or null on success; the configuration text goes into the caller's
     * buffer, not into the return value.
     */
    private String getConfigurationCLI(Element root, StringBuffer cli) {
        Element[] opEl = XMLUtils.getChildrenByTagName(root,"CLI");

        String errMsg = getErrorMessage(opEl, "CLI");

        if (errMsg == null) {
            // On success the text comes from the first Configuration child of the first CLI
            // element.
            opEl = XMLUtils.getChildrenByTagName(opEl[0],"Configuration");
            cli.append(XMLUtils.getElementText(opEl[0]));
        } else {
            mLogger.writeErrorMessage("XML rrror message found : " + errMsg);
        }

        return errMsg;
    }

    /**
     * Sends the command and turns the XML reply into a response; an ElementException from the send
     * reaches the caller before any parsing.
     */
    protected ISendCLIResponse sendCLIImplWithTransactionLock(String connection, String command,
                                                              boolean appendNewline, boolean sendAsPassword, Object lock)
    throws ElementException {
        Element rsp = null;

        rsp = sendCLIRequest(connection, command, lock);

        return getSendCLIResponse(rsp);
    }

    protected ICLIError[] enterAdminModeImplWithTransactionLock (String connection, Object lock)
    throws ElementException {
    // Null here counts as success in CLIModel, so each enterAdminMode call adds the connection to
    // the admin-mode set.
    return null;
    }

    protected ICLIError[] exitAdminModeImplWithTransactionLock (String connection, Object lock)
    throws ElementException {
    return null;
    }

    protected ICLIError[] enterConfigModeImpl (String connection, boolean exclusive, Object lock)
    throws ElementException {
    // Returning null makes CLIModel add the connection to its config-mode set on each
    // enterConfigMode call.
    return null;
    }

    protected ICLIError[] exitConfigModeImpl (String connection, Object lock)
    throws ElementException {
    // Likewise null, so exitConfigMode always removes the connection from the set.
    return null;
    }

    protected ICLIError[] commitImpl (String elementName, boolean confirm, Object lock)
    throws ElementException {
    return null;
    }

    protected String getFailedConfigurationImpl (String elementName, Object lock)
    throws ElementException {
        return null;
    }

    protected String getMergedConfigurationImpl (String elementName, Object lock)
    throws ElementException {
        return null;
    }

    protected String getRunningConfigurationImpl (String elementName, Object lock)
    throws ElementException {
        return null;
    }

    protected String getTargetConfigurationImpl (String elementName, Object lock)
    throws ElementException {
        return null;
    }

    protected ICLISyntaxCheck syntaxCheckImpl (String elementName, String cli, Object lock)
    throws ElementException {
        return null;
    }

    protected boolean returnToConfigRootImpl (String elementName, Object lock)
    throws ElementException {
        // Returns false, which returnToConfigRoot passes straight back to its caller.
        return false;
    }

    protected ICLIHelp getHelpImpl (String elementName, String cli, Object lock) {
        return null;
    }

    protected ICommandCompletion commandCompletionImpl (String elementName, String cli, Object lock)
    throws ElementException {
        return null;
    }

    protected ISendCLIResponse replaceRunningConfigurationImpl(String elementName, String target)
    throws ElementException {
        return null;
    }
}
