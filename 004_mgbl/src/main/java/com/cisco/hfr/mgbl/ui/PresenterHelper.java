package com.cisco.hfr.mgbl.ui;

public class PresenterHelper 
{

	// This value returned should be set to a JLabel, text should be
	// wrapped in html markup.
	// For those rows that have the hyperlink value, the text should be underlined
    public static String hyperlinkValue(Object inObj, String inTip) 
    {
    	// Null input gives the empty string.
    	String result = "";
      
    	if ( inObj != null )  
    	{
    		// Sometimes, the string can come back with spaces at the end of the string
    		//  (which causes the jtable to clip off the trailing characters).
    		//  Here we check for the spaces and if found, we do not apply the underline
    		//   which will allow the table cell to close up around the spaces,
    		result = inObj.toString();
    		// Blank or whitespace-only text is returned as is, with no markup. For example, "  "
    		// stays "  ".
    		if(result.trim().length() > 0){
    			StringBuffer buff = new StringBuffer();
    			buff.append("<html><a href=\"");
    			buff.append(inTip);
    			buff.append("\">");
    			buff.append(result);
    			buff.append("</a></html>");
    			result = buff.toString();
    		}
    	}

        return result;
    }
    public static String formatToolTipText(String inToolTipText){
        String result = "";
        int startIdx = 0;
        int endIdx = 0;
        String temp = null;
        // The delimiter is the two characters backslash and n, not a newline, so its length is 2.
        int delimLength = "\\n".length();
        while(endIdx != -1){
           endIdx = inToolTipText.indexOf("\\n",startIdx);
           if(endIdx != -1)
               temp = inToolTipText.substring(startIdx, endIdx);
           else
               temp = inToolTipText.substring(startIdx, inToolTipText.length());
           // "a\\nb" is split into "a" and "b". A trailing delimiter yields a final empty piece.
           startIdx = endIdx + delimLength;
           result = UIUtils.combineTextAsHTML(result, temp);
        }
        return result;
    }
 
}
