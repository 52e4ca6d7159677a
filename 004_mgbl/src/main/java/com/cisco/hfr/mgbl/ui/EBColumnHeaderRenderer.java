/*
 * Renders a table column header whose tooltip and formatting come from an IPresentProperty. The
 * tooltip joins the header tooltip text and, for script columns, the script's name, and script
 * column headers are shown in italics.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.metadata.IUserScript;
import com.cisco.hfr.mgbl.util.ColumnHeaderRenderer;

public class EBColumnHeaderRenderer extends ColumnHeaderRenderer
{
    /**
     * Never reassigned after construction, and every method dereferences it, so the constructor
     * argument must be non-null.
     */
    private IPresentProperty mPresentProperty = null;

    
    public EBColumnHeaderRenderer(IPresentProperty presentProperty)
    {
        super();
        mPresentProperty = presentProperty;
    }
    
    public String getToolTipText() 
    {
        StringBuffer sb = new StringBuffer();
        String text = mPresentProperty.getHeaderToolTipText();
        if (text != null)
            sb.append(text);
        
        // The script line is added only when the column is a script column and actually has a
        // script attached.
        if (mPresentProperty.isScriptColumn()) {
            IUserScript script = mPresentProperty.getScript();
            if (script != null) {
                sb.append("Script: ");
                sb.append(script.getScriptName());
            }
        }
        
        return PresenterHelper.formatToolTipText(sb.toString());
    }
    
    /**
     * Format the text for HTML; for script columns the text is italicized instead.
     */
    protected String formatWithHTML(String theBody)
    {
        String dest = super.formatWithHTML(theBody);
        if (mPresentProperty.isScriptColumn()) {
            StringBuffer sb = new StringBuffer();
            sb.append("<I>");
            sb.append(theBody);
            sb.append("</I>");
            dest = sb.toString();
        }
        return dest;
    }  
}
