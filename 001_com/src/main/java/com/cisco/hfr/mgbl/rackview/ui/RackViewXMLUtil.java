/*
 * Builds a help request for the "interface <type>" command, sends it through
 * XMLUtils.executeGetCLIQuery, and turns the text of the first Configuration element in the reply
 * into an array holding the first word of each line. Before the type goes into the request, its
 * markup characters are escaped. If the query raises an ElementException, it is logged and the
 * names gathered so far are returned.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RackViewXMLUtil {
	private static ElementLogger mLogger  = new ElementLogger("RackViewXMLUtil");
	
	private static String CONFIGURATION = "Configuration";
	private static String XML_CONFIG_HELP_OPEN = "<"+CONFIGURATION+" Operation=\"Help\">";
	private static String XML_CONFIG_HELP_CLOSE = "</"+CONFIGURATION+">";
	private static String XML_EXEC = "";
	
	public static String[] getInterfaceByType(String interfaceType) {
		ArrayList interfaceList = new ArrayList();
		try
        {
			Element interfaceHelpDom = XMLUtils.executeGetCLIQuery(getInterfaceQueryStr(interfaceType));
			
			Element cliCfg = (Element)interfaceHelpDom.getElementsByTagName(CONFIGURATION).item(0);
			String cliStr = XMLDOMHelper.getElementText(cliCfg);
			// Each line is trimmed and cut at spaces, so the line "abc def" yields "abc" and a
			// blank line yields an empty string.
			String[] interfaceArray = cliStr.split("\\n");
			for (int i=0;i<interfaceArray.length;i++) {
				String intf = interfaceArray[i].trim();
				if (intf != null)
				{
					String[] intfArray = intf.split(" ");
					if ((intfArray != null) && (intfArray[0] != null))
					{
						interfaceList.add(intfArray[0]);
					}
				}
			}
        }
        catch ( ElementException e )
        {
        	mLogger.writeException(e);
        }
		return (String[])interfaceList.toArray(new String[]{});
	}
	
	protected static String getInterfaceQueryStr(String inft)
    {
        final StringBuffer cmd = new StringBuffer();
        // With the type "a<b", the request body becomes "interface a&lt;b " inside the
        // Configuration element, whose Operation attribute is "Help".
        cmd.append( XML_CONFIG_HELP_OPEN ).append( "interface " + escapeXml(inft) + " ") .append( XML_CONFIG_HELP_CLOSE );
        return cmd.toString();
    }

	// Escapes XML markup characters so the value cannot alter the request structure.
	private static String escapeXml(String value)
    {
        if (value == null) {
            return null;
        }
        // & must be replaced first, so the & in the &lt; and &gt; added afterwards is not escaped
        // again.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
