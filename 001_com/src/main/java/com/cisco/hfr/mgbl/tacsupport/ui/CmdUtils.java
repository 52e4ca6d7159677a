package com.cisco.hfr.mgbl.tacsupport.ui;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.DOMUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CmdUtils {
	// Logger for this class
	private static ElementLogger mLogger = new ElementLogger("CmdUtils");

	// Global error message string
	private final static String ERR_MSG = "Error while executing the operational command ";
	private final static String XML_TAG_EXEC = "Exec";

    /**
     * This fetches the list of valid hints for current command.
     */
	@SuppressWarnings("rawtypes")
	public static ArrayList<HintEntry> getHints(String phrase) {
        String output = null, command = null;
	    NodeList list = null;
        ArrayList<HintEntry> list_cmds = new ArrayList();

        // Built Help query string
        command = createGetHelpQuery(phrase);
        try {
            Element reply = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest(
                (byte) 15, (byte) 0,
                command), "MAIN", true);

            // Check for errors in the XML response
            XMLUtils.checkXMLError(reply, null);

            // Only the first child node of the first Exec element is read as the command output.
            list = reply.getElementsByTagName(XML_TAG_EXEC);
            if (list != null && list.getLength() != 0) {
                // Get the command output
                output = ((Element) list.item(0)).getChildNodes().item(0).getNodeValue();
            }
        } catch (Exception e) {
			// Failures are logged and yield an empty list, never null.
			mLogger.writeException(e);
        }
        // Split the results
        if (output != null) {
        	// See if this command is recognized by the CLI shell
        	if (output.indexOf("Invalid input detected") == -1
        			&& output.indexOf("Ambiguous command") == -1) {
		        String[] obj = output.split("\n");
		        for (int i = 0; i < obj.length; i++) {
		        	String s = obj[i].trim();
		        	if (s.length() > 0) {
		        		String sh = s;
		        		int ndx = s.indexOf(" ");
		        		if (ndx != -1) {
		        			// The first word of each line is the hint's first argument and the
		        			// full line its second, e.g. "brief  Brief output" gives ("brief",
		        			// that line).
		        			sh = s.substring(0, ndx);
		        		}
			        	HintEntry entry = new HintEntry(sh, s);
			        	list_cmds.add(entry);
		        	}
		        }
        	}
        }
        return list_cmds;
    }

	/**
	 * Build the help query
	 *
	 */
	private static final String createGetHelpQuery(String s) {
		// add a space after this
		s = s.trim() + " ";
	    StringBuffer sb = new StringBuffer();
	    sb.append("<" + XML_TAG_EXEC + " Operation=\"Help\">" + escapeXml(s) + "</" + XML_TAG_EXEC + ">");
		return sb.toString();
	}

    /**
     * This fetches the list of valid auto completion item(s) for current partial command.
     */
	@SuppressWarnings("rawtypes")
	public static ArrayList<HintEntry> getCompletionList(String phrase) {
        String output = null, command = null;
	    NodeList list = null;
        ArrayList<HintEntry> list_cmds = new ArrayList();

		// Do not query without connectivity
		if (!ModelManager.instance().checkConnectivity()) {
			return list_cmds;
		}

        // Built command completion query string
        command = createGetCompletionQuery(phrase);
        try {
            Element reply = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest(
                (byte) 15, (byte) 0,
                command), "MAIN", true);

            // Check for errors in the XML response
            XMLUtils.checkXMLError(reply, null);

            list = reply.getElementsByTagName(XML_TAG_EXEC);
            if (list != null && list.getLength() != 0) {
                // Get the command output
                output = ((Element) list.item(0)).getChildNodes().item(0).getNodeValue();
            }
        } catch (Exception e) {
			mLogger.writeException(e);
        }

        // Split the results
        if (output != null) {
        	// See if this command is recognized by the CLI shell
        	if (output.indexOf("Invalid input detected") == -1
        			&& output.indexOf("command not supported") == -1) {
		        String[] obj = output.split("\n");
		        for (int i = 0; i < obj.length; i++) {
		        	String s = obj[i];
		        	if (s.length() > 0) {
		        		HintEntry entry = new HintEntry(s, s);
		        		list_cmds.add(entry);
		        	}
		        }
		        // With several lines the first is dropped and the rest split into words, e.g.
		        // lines "x", "a b", "c" give a, b, c. A single line is kept whole and untrimmed.
		        if (list_cmds.size() > 1) {
		        	// Skip the first line and split the remaining lines into words
		        	ArrayList<HintEntry> newlist = new ArrayList();
		        	for (int i = 1; i < list_cmds.size(); i++) {
		        		obj = list_cmds.get(i).toString().trim().split(" ");
		        		for (int j = 0; j < obj.length; j++) {
		        			String s = obj[j].trim();
		        			if (s.length() > 0) {
					        	HintEntry entry = new HintEntry(s, s);
					        	newlist.add(entry);
		        			}
		        		}
		        	}
		        	list_cmds = newlist;
		        }
        	}
        }
        return list_cmds;
    }

    /**
     * This processes the request to fetch operational data for CLI
     * commands from the CLI XML interface.
     */
	public static String sendCommand(String opstring) {
        String command = null, output = null;
	    NodeList list = null;

        // Built query string
        command = createCommandQuery(opstring);
        try {
            Element reply = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest(
                (byte) 15, (byte) 0,
                command), "MAIN", true);

            // Check for errors in the XML response
            XMLUtils.checkXMLError(reply, ERR_MSG);

            list = reply.getElementsByTagName(XML_TAG_EXEC);
            if (list != null && list.getLength() != 0) {
                // Get the command output
                output = ((Element) list.item(0)).getChildNodes().item(0).getNodeValue();
            }
        } catch (Exception e) {
			mLogger.writeException(e);
        }
        // Null when the request fails or the reply has no Exec element.
        return output;
    }

	/**
	 * Build the command execution query
	 *
	 */
	private static String createCommandQuery(String opstring) {
        org.jdom.Element root = new org.jdom.Element(XML_TAG_EXEC);
        // Text is given raw; jdom escapes element content when it is written out.
        root.setText(opstring);
		return DOMUtils.outputString(root);
	}

	/**
	 * Build the command completion query
	 *
	 */
	private static final String createGetCompletionQuery(String s) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("<" + XML_TAG_EXEC + " Operation=\"CommandCompletion\">" + escapeXml(s) + "</" + XML_TAG_EXEC + ">");
		return sb.toString();
	}

	// Escape user text before embedding it as XML element content
	private static String escapeXml(String s) {
		if (s == null) {
			return s;
		}
		// '&' is replaced first so the entities added for '<' and '>' are not escaped twice.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
