/*
 * Turns a numeric alarm severity into a display label, a translucent highlight colour and a
 * tree-icon resource path. Severities 1 through 7 are the recognised range. The three lookups are
 * separate switches over the same byte, so a new severity has to be added to each switch and to
 * the count returned at the end.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IAlarmMappingUtility;

import java.awt.Color;

public class AlarmMappingUtility implements IAlarmMappingUtility {

	public String getSeverityDisplayString(byte aSeverity) {
		// Any value outside 1 to 7, including -1, falls through and returns this empty label.
		String lReturnValue = "";
		
        switch( aSeverity )
        {
            case 1:
                lReturnValue = "INFORMATIONAL";
                break;
            case 2:
                lReturnValue = "NOTIFICATION";
                break;
            case 3:
                lReturnValue = "WARNING";
                break;
            case 4:
                lReturnValue = "ERROR";
                break;
            case 5:
                lReturnValue = "CRITICAL";
                break;
            case 6:
                lReturnValue = "ALERT";
                break;
            case 7:
                lReturnValue = "EMERGENCY";
                break;
        }   

		return lReturnValue;
	}

    public Color getSeverityColor(byte aSeverity) {      
        // The default is fully transparent (alpha 0), so an unrecognised severity paints nothing
        // over the row.
        Color color = new Color( 0, 0, 0, 0);

        switch( aSeverity )
        {
            // -1 gets the same green as the two lowest severities; every recognised case uses
            // alpha 0.3 so the text underneath stays readable.
            case -1:
                color = new Color( 0f, 1f, 0f, 0.3f);
                break;
            case 1:
                // informational
                color = new Color( 0f, 1f, 0f, 0.3f);
                break;
            case 2:
                // notification
                color = new Color( 0f, 1f, 0f, 0.3f);
                break;
            case 3:
                // warning
                color = new Color( 0f, 1f, 1f, 0.3f);
                break;
            case 4:
                // error
                color = new Color( 1f, 1f, 0f, 0.3f);
                break;
            case 5:
                // critical
                color = new Color( 1f, 0.7f, 0f, 0.3f);
                break;
            case 6:
                // alert
                color = new Color( 1f, 0f, 1f, 0.3f);
                break;
            case 7:
                // emergency
                color = new Color( 1f, 0f, 0f, 0.3f);
                break;
        }

        return color;
    }

    public String getSeverityTreeIconString(byte aSeverity, String aFileName,String aFileType) {      
        // An unrecognised severity keeps this empty suffix and yields the plain icon, e.g. name
        // "alarm" with severity 0 gives "/images/icons/alarm.gif", while severity 7 gives
        // "/images/icons/alarm_red.gif".
        String color = "";

        switch( aSeverity )
        {
            case -1:
                color = "_green";
                break;
            case 1:
                // informational
                color = "_green";
                break;
            case 2:
                // notification
                color = "_green";
                break;
            case 3:
                // warning
                color = "_blue";
                break;
            case 4:
                // error
                color = "_yellow";
                break;
            case 5:
                // critical
                color = "_orange";
                break;
            case 6:
                // alert
                color = "_magenta";
                break;
            case 7:
                // emergency
                color = "_red";
                break;
        }

        return "/images/icons/" + aFileName + color + ".gif";
    }
    
	/**
	 * Equals the highest severity the switches above recognise, so 1 through this value covers
	 * every labelled case.
	 */
	public int getNumberOfSeverities() {
		return 7;
	}
}
