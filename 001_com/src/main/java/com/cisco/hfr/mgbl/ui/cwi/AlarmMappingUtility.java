package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IAlarmMappingUtility;

import java.awt.Color;

/**
 * In an integrated application like CWI where system alarms can be taken
 * from managed objects in different MIBs, and the associated properties do
 * not share a common convention (such as enumerations) to map the alarms
 * into colors, this class can be used to better translate them into
 * something more meaningful. The class extends the IAlarmMappingUtility
 * interface and can be used to configure the Navigation tree node's
 * visual representation. (such as the tree icon or the tooltip)
 */
public class AlarmMappingUtility implements IAlarmMappingUtility {
    /**
     * Returns a simple string representation of this severity for display
     * on CWI.
     * 
     * @param severity
     *            the severity.
     * @return a string representation such as CRITICAL, WARNING, ERROR, or
     *         an empty string for unknown severities.
     */
    public String getSeverityDisplayString(final byte severity) {
        String retVal = null;
        // Only severities 1 to 7 have names. Values of 0, -1 and anything else give an empty
        // string, never null.
        switch (severity) {
        case 1:
            retVal = "INFORMATIONAL";
            break;

        case 2:
            retVal = "NOTIFICATION";
            break;

        case 3:
            retVal = "WARNING";
            break;

        case 4:
            retVal = "ERROR";
            break;

        case 5:
            retVal = "CRITICAL";
            break;

        case 6:
            retVal = "ALERT";
            break;

        case 7:
            retVal = "EMERGENCY";
            break;

        default:
            retVal = "";
            break;
        }

        return retVal;
    }

    /**
     * Returns the color associated with this alarm severity. The color will be
     * used to paint the background of the tree node and also to populate the
     * tooltip that appears when the cursor was over this object.
     * 
     * @param severity
     *            the alarm severity to translate.
     * @return translated color.
     */
    public Color getSeverityColor(final byte severity) {
        Color retVal = null;
        // Severities -1, 1 and 2 share one green. Severity 0 and unknown values are fully
        // transparent. Every other color uses alpha 0.3, i.e. 30 percent opaque. Each call creates
        // a new Color.
        switch (severity) {
        case -1:
        case 1:
        case 2:
            retVal = new Color(0.0f, 1.0f, 0.0f, 0.3f);
            break;

        case 0:
            retVal = new Color(0.0f, 0.0f, 0.0f, 0.0f);
            break;

        case 3:
            retVal = new Color(0.0f, 1.0f, 1.0f, 0.3f);
            break;

        case 4:
            retVal = new Color(1.0f, 1.0f, 0.0f, 0.3f);
            break;

        case 5:
            retVal = new Color(1.0f, 0.7f, 0.0f, 0.3f);
            break;

        case 6:
            retVal = new Color(1.0f, 0.0f, 1.0f, 0.3f);
            break;

        case 7:
            retVal = new Color(1.0f, 0.0f, 0.0f, 0.3f);
            break;

        default:
            retVal = new Color(0.0f, 0.0f, 0.0f, 0.0f);
            break;
        }

        return retVal;
    }

    /**
     * Returns the icon resource path for this alarm severity. The severity is
     * translated into a suffix such as "_red" which is appended to the
     * iconPrefix; the path is placed under the icon directory and ends in
     * ".gif".
     * 
     * @param iconPrefix
     *            the prefix string of the visual representation for this tree
     *            state. may be null.
     * @param iconPostfix
     *            the postfix string of the visual representation for this tree
     *            state; not used.
     * @param severity
     *            alarm severity to translate.
     * @return the full resource path for the icon.
     */
    public String getSeverityTreeIconString(final byte severity,
            final String iconPrefix, final String iconPostfix) {
        String retVal = null;
        // Example: prefix "node" with severity 7 gives "/images/icons/node_red.gif". Severity 0
        // and unknown values add no suffix. A null prefix is concatenated as the text "null".
        // iconPostfix is never used.
        switch (severity) {
        case -1:
        case 1:
        case 2:
            retVal = "_green";
            break;

        case 3:
            retVal = "_blue";
            break;

        case 4:
            retVal = "_yellow";
            break;

        case 5:
            retVal = "_orange";
            break;

        case 6:
            retVal = "_magenta";
            break;

        case 7:
            retVal = "_red";
            break;

        default:
            retVal = "";
            break;
        }

        // Return the full path now.
        return "/images/icons/" + iconPrefix + retVal + ".gif";
    }

    /**
     * Returns the number of severities to translate from.
     * 
     * @return number of severities to translate.
     */
    public int getNumberOfSeverities() {
        // Matches the named severities 1 to 7. Values -1 and 0 are still handled by the mapping
        // methods but are not counted here.
        return 7;
    }
}
