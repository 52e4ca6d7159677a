/*
 * Holds classpath paths of icon images for desktop elements, all under /images/icons/. Each
 * element kind except PS and FAN has one image per alarm level. Its file name is the base name
 * plus the color suffix defined here, so HFR with EMERGENCY_COLOR gives hfr_red.gif. The remaining
 * constants are single icons that do not vary with alarm level.
 */
package com.cisco.hfr.mgbl.ui.cwi;

/**
 * Image icon resource locations used in the desktop.
 */
 
public interface ElemImageConstants
{
    /**
     * The leading slash makes each path absolute. Names are appended directly to this prefix, so
     * the trailing slash is needed.
     */
    public static final String IMG_LOC = "/images/icons/";

    /**
     * The no-alarm suffix is empty, which matches unsuffixed base names such as hfr.gif.
     */
    public static final String NO_ALARM_COLOR = "";
    public static final String EMERGENCY_COLOR = "_red";
    public static final String ALERT_COLOR = "_magenta";
    public static final String CRITICAL_COLOR = "_orange";
    public static final String ERROR_COLOR = "_yellow";
    public static final String WARNING_COLOR = "_blue";
    /**
     * Notification, informational and unknown levels all use _green, so their images look the
     * same.
     */
    public static final String NOTIFICATION_COLOR = "_green";
    public static final String INFORMATIONAL_COLOR = "_green";
    public static final String UNKNOWN_COLOR = "_green";

    /**
     * In each element set below, the last three levels all use the same green image.
     */
    public static final String HFR_NO_ALARM = IMG_LOC + "hfr.gif";
    public static final String HFR_EMERGENCY_ALARM = IMG_LOC + "hfr_red.gif";
    public static final String HFR_ALERT_ALARM = IMG_LOC + "hfr_magenta.gif";
    public static final String HFR_CRITICAL_ALARM = IMG_LOC + "hfr_orange.gif";
    public static final String HFR_ERROR_ALARM = IMG_LOC + "hfr_yellow.gif";
    public static final String HFR_WARNING_ALARM = IMG_LOC + "hfr_blue.gif";
    public static final String HFR_NOTIFICATION_ALARM = IMG_LOC + "hfr_green.gif";
    public static final String HFR_INFORMATIONAL_ALARM = IMG_LOC + "hfr_green.gif";
    public static final String HFR_UNKNOWN_ALARM = IMG_LOC + "hfr_green.gif";

    public static final String LR_NO_ALARM = IMG_LOC + "lr.gif";
    public static final String LR_EMERGENCY_ALARM = IMG_LOC + "lr_red.gif";
    public static final String LR_ALERT_ALARM = IMG_LOC + "lr_magenta.gif";
    public static final String LR_CRITICAL_ALARM = IMG_LOC + "lr_orange.gif";
    public static final String LR_ERROR_ALARM = IMG_LOC + "lr_yellow.gif";
    public static final String LR_WARNING_ALARM = IMG_LOC + "lr_blue.gif";
    public static final String LR_NOTIFICATION_ALARM = IMG_LOC + "lr_green.gif";
    public static final String LR_INFORMATIONAL_ALARM = IMG_LOC + "lr_green.gif";
    public static final String LR_UNKNOWN_ALARM = IMG_LOC + "lr_green.gif";

    public static final String RACK_NO_ALARM = IMG_LOC + "rack.gif";
    public static final String RACK_EMERGENCY_ALARM = IMG_LOC + "rack_red.gif";
    public static final String RACK_ALERT_ALARM = IMG_LOC + "rack_magenta.gif";
    public static final String RACK_CRITICAL_ALARM = IMG_LOC + "rack_orange.gif";
    public static final String RACK_ERROR_ALARM = IMG_LOC + "rack_yellow.gif";
    public static final String RACK_WARNING_ALARM = IMG_LOC + "rack_blue.gif";
    public static final String RACK_NOTIFICATION_ALARM = IMG_LOC + "rack_green.gif";
    public static final String RACK_INFORMATIONAL_ALARM = IMG_LOC + "rack_green.gif";
    public static final String RACK_UNKNOWN_ALARM = IMG_LOC + "rack_green.gif";

    public static final String SLOT_NO_ALARM = IMG_LOC + "slot.gif";
    public static final String SLOT_EMERGENCY_ALARM = IMG_LOC + "slot_red.gif";
    public static final String SLOT_ALERT_ALARM = IMG_LOC + "slot_magenta.gif";
    public static final String SLOT_CRITICAL_ALARM = IMG_LOC + "slot_orange.gif";
    public static final String SLOT_ERROR_ALARM = IMG_LOC + "slot_yellow.gif";
    public static final String SLOT_WARNING_ALARM = IMG_LOC + "slot_blue.gif";
    public static final String SLOT_NOTIFICATION_ALARM = IMG_LOC + "slot_green.gif";
    public static final String SLOT_INFORMATIONAL_ALARM = IMG_LOC + "slot_green.gif";
    public static final String SLOT_UNKNOWN_ALARM = IMG_LOC + "slot_green.gif";

    public static final String CARD_NO_ALARM = IMG_LOC + "card.gif";
    public static final String CARD_EMERGENCY_ALARM = IMG_LOC + "card_red.gif";
    public static final String CARD_ALERT_ALARM = IMG_LOC + "card_magenta.gif";
    public static final String CARD_CRITICAL_ALARM = IMG_LOC + "card_orange.gif";
    public static final String CARD_ERROR_ALARM = IMG_LOC + "card_yellow.gif";
    public static final String CARD_WARNING_ALARM = IMG_LOC + "card_blue.gif";
    public static final String CARD_NOTIFICATION_ALARM = IMG_LOC + "card_green.gif";
    public static final String CARD_INFORMATIONAL_ALARM = IMG_LOC + "card_green.gif";
    public static final String CARD_UNKNOWN_ALARM = IMG_LOC + "card_green.gif";

    /**
     * PS defines only a no-alarm image.
     */
    public static final String PS_NO_ALARM = IMG_LOC + "ps.gif";

    /**
     * FAN uses the same ps.gif file as PS_NO_ALARM.
     */
    public static final String FAN_NO_ALARM = IMG_LOC + "ps.gif";
	
    public static final String PROCESS_ICON = IMG_LOC + "process.gif";

    public static final String AREA_ICON = IMG_LOC + "area.gif";

    /**
     * AF_ICON and AREA_ICON point to the same area.gif.
     */
    public static final String AF_ICON = IMG_LOC + "area.gif";

    public static final String INTERFACE_ICON = IMG_LOC + "interface.gif";
}
