/*
 * Maps a numeric alarm severity byte to the label, translucent colour and tree icon path the UI
 * shows for it. Each method is a separate switch over the same severity values, so a new level has
 * to be added to all three to show consistently. A value a switch does not list falls to its
 * default: empty text, a transparent colour or no icon suffix.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IAlarmMappingUtility;

import java.awt.Color;

public class AlarmMappingUtility implements IAlarmMappingUtility
{
    /**
     * Returns a label for severities 1 through 7, with 7 as EMERGENCY and 1 as INFORMATIONAL. 0,
     * -1 and any other value give an empty string, never null.
     */
    public String getSeverityDisplayString(byte severity)
    {
        String string = null;
        switch (severity)
        {
            case 6:
                string = "ALERT";
                break;
            case 5:
                string = "CRITICAL";
                break;
            case 4:
                string = "ERROR";
                break;
            case 7:
                string = "EMERGENCY";
                break;
            case 3:
                string = "WARNING";
                break;
            case 2:
                string = "NOTIFICATION";
                break;
            case 1:
                string = "INFORMATIONAL";
                break;
            default:
                string = "";
                break;
        }
        return string;
    }
    
    /**
     * Builds a new RGBA Color on every call, tinted with alpha 0.3. Severity 0 and any unlisted
     * value give fully transparent black, and 1, 2 and -1 all share the same green.
     */
    public Color getSeverityColor(byte severity) {
        Color severityColor = null;
            switch(severity){
            case 5:
                severityColor = new Color(1.0f,0.7f,0.0f,0.3f);
                break;
            
            case 4:
                severityColor = new Color(1.0f,1.0f,0.0f,0.3f);
                break;
                
            case 7:
                severityColor = new Color(1.0f,0.0f,0.0f,0.3f);
                break;
            
            case 6:
                severityColor = new Color(1.0f,0.0f,1.0f,0.3f);
                break;
                
            case 3:
                severityColor = new Color(0.0f,1.0f,1.0f,0.3f);
                break;
                
            case 1:
                severityColor = new Color(0.0f,1.0f,0.0f,0.3f);
                break;
                
            case 2:
                severityColor = new Color(0.0f,1.0f,0.0f,0.3f);
                break;
                
            case 0:
                severityColor = new Color(0.0f,0.0f,0.0f,0.0f);
                break;
                
            case -1:
                severityColor = new Color(0.0f,1.0f,0.0f,0.3f);
                break;
                
            default:
                severityColor = new Color(0.0f,0.0f,0.0f,0.0f);
                break;
            }
            return severityColor;
            
        }
    
    /**
     * Appends a colour suffix to base, then adds the icon directory and the .gif extension. For
     * example, severity 7 with base card gives /images/icons/card_red.gif, while 0 or an unlisted
     * value gives /images/icons/card.gif.
     */
    public String getSeverityTreeIconString(byte severity, String base, String def)
    {
        String suffix = null;
        switch (severity)
        {
            
            case 5:
                suffix = "_" + "orange";
                break;
            
            case 4:
                suffix = "_" + "yellow";
                break;
                
            case 7:
                suffix = "_" + "red";
                break;
            
            case 6:
                suffix = "_" + "magenta";
                break;
                
            case 3:
                suffix = "_" + "blue";
                break;
                
            case 1:
                suffix = "_" + "green";
                break;
                
            case 2:
                suffix = "_" + "green";
                break;
                
            case -1:
                suffix = "_" + "green";
                break;
                
            default:
                suffix = "";
                break;
        }
        
        return "/images/icons/" + base + suffix + ".gif";
    }
    
    /**
     * Matches the highest severity that getSeverityDisplayString labels, so the labelled levels
     * run from 1 to 7.
     */
    public int getNumberOfSeverities()
    {
        return 7;
    }
}
