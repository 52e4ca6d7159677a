/*
 * Holds the shared constants for the alarm viewer UI: action labels, icon identifiers, severity
 * and state display strings, and the two viewer mode values. The class is final and
 * package-private, so only code in this package reads these fields. The icon fields are not
 * compile-time constants. They are computed when the class is first initialized, so
 * SShManager.getInstance() must succeed by then, or initialization fails with
 * ExceptionInInitializerError.
 */
package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.ui.SShManager;

/**
 * Constants that are being used by the Alarm Applications UI.
 */
final class AlarmUIConstants {
    ///////////////////////
    // Alarm Operations. //
    ///////////////////////
    
    public static final String ACTION_REFRESH               = "Refresh";
    /**
     * These labels are full display text, and the clear and purge labels include a parenthetical
     * note on which alarms each action applies to.
     */
    public static final String ACTION_CLEAR                 = "Clear Alarm (applies to Bi-State alarms)";
    public static final String ACTION_PURGE                 = "Purge Alarm (applies to 'non Active' alarms)";
    public static final String ACTION_FILTER                = "Filter";
    public static final String ACTION_CORRELATION           = "Correlation Records";

    ///////////////////////
    // Images Constants. //
    ///////////////////////
    public static final String UP_ARROW_IMAGE_NAME          = SShManager.getInstance().getIconID("UP_ARROW_IMAGE_NAME", "/images/up_arrow.gif");
    /**
     * Each icon field passes a key and a resource path to getIconID, and the String it returns is
     * what is stored and used as the image name.
     */
    public static final String DOWN_ARROW_IMAGE_NAME        = SShManager.getInstance().getIconID("DOWN_ARROW_IMAGE_NAME", "/images/down_arrow.gif");
        
    /**
     * The filter and correlation resource paths contain spaces, so the image files must be named
     * exactly with those spaces.
     */
    public static final String FILTER_IMAGE_NAME            = SShManager.getInstance().getIconID("FILTER_IMAGE_NAME", "/images/icons/Filter 16x16.gif"); 
    public static final String CLEAR_IMAGE_NAME             = SShManager.getInstance().getIconID("CLEAR_IMAGE_NAME", "/images/icons/clear_alarm.png");
    public static final String PURGE_IMAGE_NAME             = SShManager.getInstance().getIconID("PURGE_IMAGE_NAME", "/images/icons/purge_alarm.png");
    public static final String CORRELATION_IMAGE_NAME       = SShManager.getInstance().getIconID("CORRELATION_IMAGE_NAME", "/images/icons/Correlation Records.gif");
    
    
    public static final String ACTIVE_ALARMS_TOOLBAR_IMAGE_NAME     = SShManager.getInstance().getIconID("ACTIVE_ALARMS_TOOLBAR_IMAGE_NAME", "/images/icons/activealarmviewer.gif");
    public static final String ALL_ALARMS_TOOLBAR_IMAGE_NAME        = SShManager.getInstance().getIconID("ALL_ALARMS_TOOLBAR_IMAGE_NAME", "/images/icons/alarmviewer.gif");

    public static final String SEVERITY_EMERGENCY_IMAGE             = SShManager.getInstance().getIconID("SEVERITY_EMERGENCY_IMAGE", "/images/icons/severity_red.gif");
    public static final String SEVERITY_ALERT_IMAGE                 = SShManager.getInstance().getIconID("SEVERITY_ALERT_IMAGE", "/images/icons/severity_magenta.gif");
    public static final String SEVERITY_CRITICAL_IMAGE              = SShManager.getInstance().getIconID("SEVERITY_CRITICAL_IMAGE", "/images/icons/severity_orange.gif");
    public static final String SEVERITY_ERROR_IMAGE                 = SShManager.getInstance().getIconID("SEVERITY_ERROR_IMAGE", "/images/icons/severity_yellow.gif");
    public static final String SEVERITY_WARNING_IMAGE               = SShManager.getInstance().getIconID("SEVERITY_WARNING_IMAGE", "/images/icons/severity_blue.gif");
    /**
     * Notification, Informational and Unknown severities all point at the same green image, so
     * they look identical wherever only the icon is shown.
     */
    public static final String SEVERITY_NOTIFICATION_IMAGE          = SShManager.getInstance().getIconID("SEVERITY_NOTIFICATION_IMAGE", "/images/icons/severity_green.gif");
    public static final String SEVERITY_INFORMATIONAL_IMAGE         = SShManager.getInstance().getIconID("SEVERITY_INFORMATIONAL_IMAGE", "/images/icons/severity_green.gif");
    public static final String SEVERITY_UNKNOWN_IMAGE               = SShManager.getInstance().getIconID("SEVERITY_UNKNOWN_IMAGE", "/images/icons/severity_green.gif");
    
    public static final String SEVERITY_EMERGENCY_STR               = "Emergency";
    public static final String SEVERITY_ALERT_STR                   = "Alert";
    public static final String SEVERITY_CRITICAL_STR                = "Critical";
    public static final String SEVERITY_ERROR_STR                   = "Error";
    public static final String SEVERITY_WARNING_STR                 = "Warning";
    public static final String SEVERITY_NOTIFICATION_STR            = "Notification";
    public static final String SEVERITY_INFORMATIONAL_STR           = "Informational";
    /**
     * SEVERITY_UNKNOWN_STR and STATE_UNKNOWN_STR hold the same word, so the displayed text alone
     * does not tell whether the severity or the state was unknown.
     */
    public static final String SEVERITY_UNKNOWN_STR                 = "Unknown";

    public static final String STATE_ACTIVE_STR                     = "Active";
    public static final String STATE_CLEARED_STR                    = "Cleared";
    public static final String STATE_NONE_STR                       = "None";
    public static final String STATE_UNKNOWN_STR                    = "Unknown";

    /**
     * The two viewer modes are the distinct ints 0, for active alarms only, and 1, for all alarms.
     * No other mode value is named here.
     */
    public static final int ALARM_APP_TYPE_ACTIVE_ALARMS            = 0;
    public static final int ALARM_APP_TYPE_ALL_ALARMS               = 1;
}
