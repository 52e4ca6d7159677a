/*
 * Lists the string names for the model kinds, plus an event publisher, a shelf-view controller and
 * a widget pane; every value here is distinct, so each name picks out exactly one kind.
 */
package com.cisco.hfr.mgbl.model;

/**
 * @class ModelConstants
 * @brief the ModelConstants class is to contains model specific constants.
 *        Basically, this class is to enlist all the model types.
 */
public class ModelConstants {
    public static final String MODEL_NAME_ALARM = "AlarmTableModel";
    /**
     * The alarm and cached-alarm names differ, so the cached variant is a separate kind rather
     * than a flag on the same one.
     */
    public static final String MODEL_NAME_ALARM_CACHED = "AlarmCachedTableModel";
    public static final String MODEL_NAME_ENTITY = "EntityTableModel";
    /**
     * Admin variants, such as this one and the admin config name, are kept apart from their plain
     * counterparts.
     */
    public static final String MODEL_NAME_ADMIN_ENTITY = "AdminEntityTableModel";
    public static final String MODEL_NAME_EVENT_PUBLISHER = "EventPublisher";
    public static final String MODEL_NAME_NE_STATUS = "NEStatusModel";
    public static final String MODEL_NAME_CLI_SESSION = "CliSessionModel";
    public static final String MODEL_NAME_CONFIG = "ConfigModel";
    public static final String MODEL_NAME_ADMIN_CONFIG = "AdminConfigModel";
    public static final String MODEL_NAME_CLI = "CLIModel";
    public static final String MODEL_NAME_CONFIG_EDITOR = "ConfigEditorModel";
    public static final String MODEL_NAME_TELNET_CLI = "TelnetCLIModel";
    public static final String MODEL_NAME_EB = "EBModel";
    public static final String MODEL_NAME_LICENSE = "LicenseModel";
    public static final String MODEL_NAME_INTERFACE_CACHED = "InterfaceTableCachedModel";
    public static final String MODEL_NAME_SHELF_VIEW_CONTROLLER = "ShelfViewController";
    public static final String MODEL_NAME_WIDGET_PANE = "WidgetPane";

}
