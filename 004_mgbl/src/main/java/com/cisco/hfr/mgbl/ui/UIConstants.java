/*
 * Holds UI constants for the whole application. These are icon identifiers fetched from the
 * SShManager singleton, classpath URLs and ImageIcons built from some of them, two shared
 * GridBagConstraints for row layouts, and fixed action label and status strings. Every field is
 * static and is set during class initialization in the order the declarations appear. So the first
 * access to any member runs all the SShManager lookups and image resource resolution at once.
 * Derived fields such as the widget URLs and activity images read identifiers declared above them.
 * A failure in any initializer, such as an exception from SShManager or a missing port or LED
 * image, makes the whole class fail to initialize.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Used only through its static members; nothing here needs an instance. The icon identifiers come
 * from method calls rather than literals, so they are not compile-time constants and callers read
 * them from this class at run time. The plain string and int constants further down are copied
 * into callers when those callers are compiled.
 */
public class UIConstants {

    /**
     * Each getIconID call passes a key and a classpath-style image path, and callers receive
     * whatever string it returns. The widget and activity fields below hand such returned values
     * straight to Class.getResource, so there they are used as resource names. getInstance is
     * called again for every field, so SShManager must load and produce its singleton before this
     * class can finish initializing.
     */
    public static final String CISCO_LOGO = SShManager.getInstance().getIconID("CISCO_LOGO",
                                                                               "/images/logo.gif"); // NoI18N
    public static final String ALARM_VIWER_ICON = SShManager.getInstance().getIconID("ALARM_VIWER_ICON",
                                                                                "/images/icons/alarmviewer.gif");  // NoI18N
    public static final String APPLICATION_ICON = SShManager.getInstance().getIconID("APPLICATION_ICON",
                                                                               "/images/icons/app_icon.gif"); // NoI18N
    public static final String SW_UPGRADE_ICON =  SShManager.getInstance().getIconID("SW_UPGRADE_ICON",
                                                                               "/images/icons/sw_upgrade16.gif"); // NoI18N

    /**
     * Each field in this group passes a key equal to its own field name and a default path under
     * /images/icons. A new icon is added with another such call. Its position only matters if
     * another field's initializer reads it.
     */
    public static final String LOCK_ICON                = SShManager.getInstance().getIconID("LOCK_ICON", "/images/icons/lock_session.png"); // NoI18N
    public static final String LOGIN_ICON               = SShManager.getInstance().getIconID("LOGIN_ICON", "/images/icons/login.png");        // NoI18N
    public static final String LOGOUT_ICON              = SShManager.getInstance().getIconID("LOGOUT_ICON", "/images/icons/logout.png");      // NoI18N
    public static final String EXIT_ICON                = SShManager.getInstance().getIconID("EXIT_ICON", "/images/icons/Exit16.gif");        // NoI18N

    public static final String UNDO_ICON                = SShManager.getInstance().getIconID("UNDO_ICON", "/images/icons/undo16.gif");        // NoI18N
    public static final String REDO_ICON                = SShManager.getInstance().getIconID("REDO_ICON", "/images/icons/redo16.gif");        // NoI18N

    public static final String COPY_ICON                 = SShManager.getInstance().getIconID("COPY_ICON", "/images/icons/Copy16.gif");        // NoI18N
    public static final String CUT_ICON                  = SShManager.getInstance().getIconID("CUT_ICON", "/images/icons/Cut16.gif");            // NoI18N
    public static final String PASTE_ICON               = SShManager.getInstance().getIconID("PASTE_ICON", "/images/icons/Paste16.gif");        // NoI18N

    public static final String FIND_ICON            = SShManager.getInstance().getIconID("FIND_ICON", "/images/icons/find.png");              // NoI18N
    public static final String FIND_NEXT_ICON       = SShManager.getInstance().getIconID("FIND_NEXT_ICON", "/images/icons/find_next.png");     // NoI18N
    public static final String EXPORT_ICON          = SShManager.getInstance().getIconID("EXPORT_ICON", "/images/icons/export.png");           // NoI18N
    public static final String IMPORT_ICON          = SShManager.getInstance().getIconID("IMPORT_ICON", "/images/icons/import16.gif");             // NoI18N
    public static final String RELOAD_ICON          = SShManager.getInstance().getIconID("RELOAD_ICON", "/images/icons/refresh.png");         // NoI18N

    public static final String SSHV1_ICON           = SShManager.getInstance().getIconID("SSHV1_ICON", "/images/icons/sshv1.png");
    public static final String SSHV2_ICON           = SShManager.getInstance().getIconID("SSHV2_ICON", "/images/icons/sshv2.png");
    public static final String CONFIG_EDITOR_ICON   = SShManager.getInstance().getIconID("CONFIG_EDITOR_ICON", "/images/icons/config_editor.png");     // NoI18N

    public static final String TROUBLESHOOTER_ICON  = SShManager.getInstance().getIconID("TROUBLESHOOTER_ICON", "/images/icons/troubleshooter.png");   // NoI18N
    public static final String SERVICE_CONSOLE_ICON = SShManager.getInstance().getIconID("SERVICE_CONSOLE_ICON", "/images/icons/service_console.png"); // NoI18N
    /**
     * ACTIVITY_ON_ICON and ACTIVITY_OFF_ICON are read again by ACTIVITY_ON_URL and
     * ACTIVITY_OFF_URL further down, so they must stay declared above those fields. The compiler
     * rejects a simple-name forward reference inside a static field initializer.
     */
    public static final String ACTIVITY_ON_ICON     = SShManager.getInstance().getIconID("ACTIVITY_ON_ICON", "/images/icons/activityon.gif");
    public static final String ACTIVITY_OFF_ICON    = SShManager.getInstance().getIconID("ACTIVITY_OFF_ICON", "/images/icons/title_bar.png");

    /* ACT Desktop Icon Constants*/
    public static final String FILE_SYSTEM_WIDGET_ICON      = SShManager.getInstance().getIconID("FILE_SYSTEM_WIDGET_ICON", "/images/icons/file_system_widget.png");                 // NoI18N
    /**
     * Class.getResource resolves the returned identifier through the class loader of ImageLoader.
     * A name beginning with a slash is looked up from the classpath root. When nothing matches,
     * the result is null rather than an exception, so this URL and the other widget URLs can be
     * null and users of them have to allow for that.
     */
    public static final URL FILE_SYSTEM_WIDGET_URL          = ImageLoader.class.getResource(FILE_SYSTEM_WIDGET_ICON);

    public static final String ALARM_WIDGET_ICON    = SShManager.getInstance().getIconID("ALARM_WIDGET_ICON", "/images/icons/alarm_widget.png");
    public static final URL ALARM_WIDGET_URL        = ImageLoader.class.getResource(ALARM_WIDGET_ICON);

    /**
     * The key passed here is FAN_TRAY_WIDGET_ICON, not the field's name, so a search for this
     * entry by its field name will not find the key.
     */
    public static final String FAN_WIDGET_ICON      = SShManager.getInstance().getIconID("FAN_TRAY_WIDGET_ICON", "/images/icons/fan_tray_widget.png");                 // NoI18N
    public static final URL FAN_WIDGET_URL          = ImageLoader.class.getResource(FAN_WIDGET_ICON);

    public static final String POWER_STATUS_WIDGET_ICON     = SShManager.getInstance().getIconID("POWER_STATUS_WIDGET_ICON", "/images/icons/power_status_widget.png");                  // NoI18N
    public static final URL POWER_STATUS_WIDGET_URL         = ImageLoader.class.getResource(POWER_STATUS_WIDGET_ICON);

    public static final String POWER_CAL_WIDGET_ICON        = SShManager.getInstance().getIconID("POWER_CAL_WIDGET_ICON", "/images/icons/power_calculator_widget.png");                 // NoI18N
    public static final URL POWER_CAL_WIDGET_URL            = ImageLoader.class.getResource(POWER_CAL_WIDGET_ICON);

    public static final String SYNCHRONIZE_WIDGET_ICON      = SShManager.getInstance().getIconID("SYNCHRONIZE_WIDGET_ICON", "/images/icons/synchronize_widget.png");                  // NoI18N
    public static final URL SYNCHRONIZE_WIDGET_URL          = ImageLoader.class.getResource(SYNCHRONIZE_WIDGET_ICON);

    /**
     * The P2MP and P2P pairs follow the same ICON-then-URL pattern as the widgets above. Each URL
     * has to stay below the ICON field it reads.
     */
    public static final String P2MP_WIDGET_ICON      = SShManager.getInstance().getIconID("P2MP_WIDGET_ICON", "/images/icons/p2mp_widget.png");                  // NoI18N
    public static final URL P2MP_WIDGET_URL          = ImageLoader.class.getResource(P2MP_WIDGET_ICON);

    public static final String P2P_WIDGET_ICON      = SShManager.getInstance().getIconID("P2P_WIDGET_ICON", "/images/icons/p2p_widget.png");                  // NoI18N
    public static final URL P2P_WIDGET_URL          = ImageLoader.class.getResource(P2P_WIDGET_ICON);

// Icons for activity status indicator
    public static final String ACTIVITY_ON_INDICATOR     = "Activity On Indicator";
    /**
     * The two indicator strings are passed to ImageLoader.getImage together with the matching URL
     * below, so they too must be declared before those image fields.
     */
    public static final String ACTIVITY_OFF_INDICATOR    = "Activity Off Indicator";
   
    public static final URL ACTIVITY_ON_URL = ImageLoader.class.getResource(ACTIVITY_ON_ICON);
    /**
     * The ImageIcon is created once, at class load, and the same object is shared by every user of
     * the constant. ImageLoader.getImage receives the URL from the line above, which may be null,
     * along with the indicator text.
     */
    public static final ImageIcon ACTIVITY_ON_ICON_IMAGE = ImageLoader.getImage(ACTIVITY_ON_URL, ACTIVITY_ON_INDICATOR);
   
    public static final URL ACTIVITY_OFF_URL = ImageLoader.class.getResource(ACTIVITY_OFF_ICON);
    public static final ImageIcon ACTIVITY_OFF_ICON_IMAGE = ImageLoader.getImage(ACTIVITY_OFF_URL, ACTIVITY_OFF_INDICATOR);

    /*
     * Port LED Icons
     */
    private static final URL GREEN_PORT_ICON_URL  = ImageLoader.class.getResource("/images/icons/port_indicator_green.png");
    /**
     * Unlike the activity images, the port icons use the ImageIcon(URL) constructor directly, and
     * that constructor dereferences the URL to build the icon's description. If the png is not on
     * the classpath, getResource returns null and the constructor throws a NullPointerException.
     * That aborts initialization of the whole class with an ExceptionInInitializerError, and later
     * accesses then fail with NoClassDefFoundError.
     */
    public static final ImageIcon GREEN_PORT_ICON = new ImageIcon(GREEN_PORT_ICON_URL);
    private static final URL AMBER_PORT_ICON_URL  = ImageLoader.class.getResource("/images/icons/port_indicator_amber.png");
    public static final ImageIcon AMBER_PORT_ICON = new ImageIcon(AMBER_PORT_ICON_URL);
    private static final URL RED_PORT_ICON_URL    = ImageLoader.class.getResource("/images/icons/port_indicator_red.png");
    public static final ImageIcon RED_PORT_ICON   = new ImageIcon(RED_PORT_ICON_URL);

    /*
     * Alarm Indicator Icons
     */
    private static final URL GREEN_LED_ICON_URL  = ImageLoader.class.getResource("/images/icons/led_indicator_green.png");
    /**
     * The LED icons use fixed resource paths rather than SShManager identifiers, so no key can
     * redirect them. As with the port icons, each image must be present for the class to load. All
     * three ImageIcon objects are shared, so altering one, for example through setImage, changes
     * it for every component that displays it.
     */
    public static final ImageIcon GREEN_LED_ICON = new ImageIcon(GREEN_LED_ICON_URL);
    private static final URL RED_LED_ICON_URL    = ImageLoader.class.getResource("/images/icons/led_indicator_red.png");
    public static final ImageIcon RED_LED_ICON   = new ImageIcon(RED_LED_ICON_URL);
    private static final URL AMBER_LED_ICON_URL  = ImageLoader.class.getResource("/images/icons/led_indicator_amber.png");
    public static final ImageIcon AMBER_LED_ICON = new ImageIcon(AMBER_LED_ICON_URL);

    /**
     * Both constraints objects are public, static and assignable, and hold null until the static
     * block below runs. GridBagLayout stores a clone of the constraints when a component is added,
     * so one shared instance can be reused for many components. Changing its fields afterwards
     * affects only components added after the change, and reassigning a field affects every later
     * user in the application.
     */
    public static GridBagConstraints BUTTON_CONSTRAINTS     = null;
    public static GridBagConstraints ACTIVITY_IND_CONSTRAINTS     = null;
    static {
        // The block runs in textual order with the field initializers: after every field above and
        // before HELP_ICON and the fields after it. gridx, gridy, gridwidth and gridheight keep
        // their GridBagConstraints defaults, so components added with either object are placed one
        // after another along the row.
        GridBagConstraints constraints = new GridBagConstraints();
        // Zero weights give a button cell none of the spare width or height when the container
        // grows, so the button stays at its preferred size. Fill NONE keeps the component from
        // stretching, and WEST pins it to the left edge of its cell.
        constraints.weightx = 0.0;
        constraints.weighty = 0.0f;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        BUTTON_CONSTRAINTS = constraints;

        ACTIVITY_IND_CONSTRAINTS = new GridBagConstraints();
        // A weightx of 1.0, against 0.0 for the buttons, sends all spare horizontal space in the
        // row to the activity indicator. For example, if the row is 100 pixels wider than the
        // preferred widths of its components, the indicator cell receives all 100 extra pixels,
        // since it holds the only nonzero weightx. HORIZONTAL fill then stretches the component
        // across that cell.
        ACTIVITY_IND_CONSTRAINTS.weightx = 1.0f;
        ACTIVITY_IND_CONSTRAINTS.weighty = 0.0f;
        ACTIVITY_IND_CONSTRAINTS.fill = GridBagConstraints.HORIZONTAL;
        ACTIVITY_IND_CONSTRAINTS.anchor = GridBagConstraints.WEST;
        // These insets leave 3 pixels to the left and right of the indicator and none above or
        // below. They are taken out of the cell before fill is applied, so a 106-pixel-wide cell
        // yields a 100-pixel-wide component.
        ACTIVITY_IND_CONSTRAINTS.insets = new Insets(0, 3, 0, 3);
    }

    public static final String HELP_ICON = SShManager.getInstance().getIconID("HELP_ICON",
                                                                              "/images/icons/help.png"); // NoI18N

    public static final String CONNECT_ICON = SShManager.getInstance().getIconID("CONNECT_ICON",
                                                                                 "/images/icons/connect16.gif"); // NoI18N
    public static final String PRINT_ICON = SShManager.getInstance().getIconID("PRINT_ICON",
                                                                               "/images/icons/printer.png"); // NoI18N
    public static final String REPORT_ICON = SShManager.getInstance().getIconID("REPORT_ICON",
                                                                                "/images/icons/report16.gif"); // NoI18N
    public static final String TELNET_ICON = SShManager.getInstance().getIconID("TELNET_ICON",
                                                                                "/images/icons/telnet.png"); // NoI18N
    public static final String PREFERENCES_ICON = SShManager.getInstance().getIconID("PREFERENCES_ICON",
                                                                                     "/images/icons/preferences.png"); // NoI18N
    public static final String PROPERTIES_ICON = SShManager.getInstance().getIconID("PROPERTIES_ICON",
                                                                                    "/images/icons/properties16.gif"); // NoI18N
    public static final String ADD_ICON = SShManager.getInstance().getIconID("ADD_ICON",
                                                                             "/images/icons/table16_addrow.gif"); // NoI18N
    public static final String CLONE_ICON = SShManager.getInstance().getIconID("CLONE_ICON",
                                                                               "/images/icons/table16_clonerow.gif"); // NoI18N
    public static final String CLONE_SPECIAL_ICON = SShManager.getInstance().getIconID("CLONE_SPECIAL_ICON",
                                                                               "/images/icons/row_clone_special16.gif"); // NoI18N
    public static final String DEFAULT_ICON = SShManager.getInstance().getIconID("DEFAULT_ICON",
                                                                                 "/images/icons/default.gif"); // NoI18N
    public static final String DELETE_ICON = SShManager.getInstance().getIconID("DELETE_ICON",
                                                                                "/images/icons/table16_deleterow.gif"); // NoI18N
    public static final String FILTER_ICON = SShManager.getInstance().getIconID("FILTER_ICON",
                                                                                "/images/icons/Filter 16x16.gif"); // NoI18N
    public static final String SEARCH_ICON = SShManager.getInstance().getIconID("SEARCH_ICON",
                                                                                "/images/icons/search16.gif"); // NoI18N

    /**
     * The row copy and paste icons use keys of their own, separate from COPY_ICON and PASTE_ICON
     * above. So table row actions and text edit actions get distinct identifiers.
     */
    public static final String ROW_COPY_ICON = SShManager.getInstance().getIconID("ROW_COPY_ICON",
                                                                                  "/images/icons/row_copy16.gif"); // NoI18N
    public static final String ROW_PASTE_ICON = SShManager.getInstance().getIconID("ROW_PASTE_ICON",
                                                                                    "/images/icons/row_paste16.gif"); // NoI18N
    public static final String ROW_PASTE_SPECIAL_ICON = SShManager.getInstance().getIconID("ROW_PASTE_SPECIAL_ICON",
                                                                                    "/images/icons/row_paste_special16.gif"); // NoI18N

    /**
     * DEFAULT_APP_ICON passes the same default path as APPLICATION_ICON but under its own key, so
     * the two fields come from independent lookups.
     */
    public static final String DEFAULT_APP_ICON = SShManager.getInstance().getIconID("DEFAULT_APP_ICON",
                                                                                     "/images/icons/app_icon.gif"); // NoI18N
    /**
     * The status bar identifiers come in full and LITE variants for the connected and disconnected
     * states. Each variant is looked up with its own key and its own gif path.
     */
    public static final String STATUSBAR_TRANSPORT_INSECURE = SShManager.getInstance().getIconID("STATUSBAR_TRANSPORT_INSECURE",
                                                                                                 "/images/icons/transport_insecure.gif"); // NoI18N
    public static final String STATUSBAR_NE_CONNECTED = SShManager.getInstance().getIconID("STATUSBAR_NE_CONNECTED",
                                                                                           "/images/icons/ne_connected.gif"); // NoI18N
    public static final String STATUSBAR_NE_CONNECTED_LITE = SShManager.getInstance().getIconID("STATUSBAR_NE_CONNECTED_LITE",
                                                                                                "/images/icons/ne_connected_lite.gif"); // NoI18N
    public static final String STATUSBAR_NE_DISCONNECTED = SShManager.getInstance().getIconID("STATUSBAR_NE_DISCONNECTED",
                                                                                              "/images/icons/ne_disconnected.gif"); // NoI18N
    public static final String STATUSBAR_NE_DISCONNECTED_LITE = SShManager.getInstance().getIconID("STATUSBAR_NE_DISCONNECTED_LITE",
                                                                                                   "/images/icons/ne_disconnected_lite.gif"); // NoI18N
    public static final String STATUSBAR_DASHBOARD = SShManager.getInstance().getIconID("STATUSBAR_DASHBOARD",
                                                                                        "/images/icons/dashboard_statusbar.gif"); // NoI18N

    public static final String LICENSE_ICON = SShManager.getInstance().getIconID("LICENSE_ICON",
                                                                                  "/images/icons/customer_license16x16.gif"); // NoI18N
    public static final String CHASSIS_ICON = SShManager.getInstance().getIconID("CHASSIS_ICON",
                                                                                  "/images/icons/router16.gif"); // NoI18N
    public static final String INVENTORY_ICON = SShManager.getInstance().getIconID("INVENTORY_ICON",
                                                                                    "/images/icons/inventory16.gif"); // NoI18N
    public static final String EVENT_ALARM_ICON = SShManager.getInstance().getIconID("EVENT_ALARM_ICON",
                                                                                     "/images/icons/event_alarm16.gif"); // NoI18N
    public static final String INTERFACES_ICON = SShManager.getInstance().getIconID("INTERFACES_ICON",
                                                                                     "/images/icons/interfaces16.gif"); // NoI18N
    public static final String MONITOR_ICON = SShManager.getInstance().getIconID("MONITOR_ICON",
                                                                                  "/images/icons/monitor16.gif"); // NoI18N
    public static final String MAINTAIN_ICON = SShManager.getInstance().getIconID("MAINTAIN_ICON",
                                                                                  "/images/icons/maintain16.gif"); // NoI18N
    public static final String LICENSE_KEYS_ICON = SShManager.getInstance().getIconID("LICENSE_ICON",
                                                                                      "/images/icons/key_chain16.gif"); // NoI18N
    public static final String TAC_SUPPORT_ICON = SShManager.getInstance().getIconID("TAC_SUPPORT_ICON",
                                                                                     "/images/icons/support16.gif"); // NoI18N
    public static final String CAPTURE_ICON = SShManager.getInstance().getIconID("CAPTURE_ICON",
                                                                                  "/images/icons/capture16.gif"); // NoI18N
    public static final String PACKAGES_ICON = SShManager.getInstance().getIconID("PACKAGES_ICON",
                                                                                   "/images/icons/packages16.gif"); // NoI18N

    /**
     * The ACTION_ strings are literal compile-time constants, so javac copies their values into
     * each class that uses them. After changing one, every class that references it must be
     * recompiled, or that class keeps the old text. The trailing ellipsis on several labels is
     * part of the value, so any comparison against these strings must include it.
     */
    public static final String ACTION_LOCK                  = "Lock ACT";                           //NoI18N
    public static final String ACTION_LOGIN                 = "Login...";                           //NoI18N
    public static final String ACTION_LOGOUT                = "Logout...";                          //NoI18N
    public static final String ACTION_RESYNC                = "Resync with NE...";                  //NoI18N
    public static final String ACTION_PRINT                 = "Print...";                           //NoI18N
    public static final String ACTION_EXPORT                = "Export...";                          //NoI18N
    public static final String ACTION_EXIT                  = "Exit";                               //NoI18N
    public static final String ACTION_UNDO                  = "Undo";                               //NoI18N
    public static final String ACTION_REDO                  = "Redo";                               //NoI18N
    public static final String ACTION_CUT                   = "Cut";                                //NoI18N
    public static final String ACTION_COPY                  = "Copy";                               //NoI18N
    public static final String ACTION_FIND                  = "Find...";                            //NoI18N
    public static final String ACTION_FIND_NEXT             = "Find Next";                          //NoI18N
    public static final String ACTION_PASTE                 = "Paste";                              //NoI18N
    public static final String ACTION_PREF                  = "Preferences...";                     //NoI18N
    public static final String ACTION_SHOW_SB               = "Show Status Bar";                    //NoI18N
    public static final String ACTION_SHOW_TB               = "Show Tool Bar";                      //NoI18N
    public static final String ACTION_SHOW_DB               = "Show DashBoard";                     //NoI18N
    public static final String ACTION_PHYSICAL_TREE         = "Show Physical Tree";                 //NoI18N
    public static final String ACTION_LOGICAL_TREE          = "Show Logical Tree";                  //NoI18N
    public static final String ACTION_HIDE_EMPTY_SLOTS      = "Hide Empty Slots";                   //NoI18N
    public static final String ACTION_SHOW_ALARMS           = "Show Alarms";                        //NoI18N
    public static final String ACTION_SHOW_INVENTORY        = "Show Inventory";                     //NoI18N
    public static final String ACTION_REFRESH               = "Refresh";                            //NoI18N
    public static final String ACTION_PROPERTIES            = "Properties...";                      //NoI18N
    public static final String ACTION_DESKTOP_PREFS         = "Desktop Preferences...";             //NoI18N
    public static final String ACTION_TL1                   = "Open Telnet Connection...";          //NoI18N
    public static final String ACTION_ALARM_VIEWER          = "Active Alarm Table Viewer...";       //NoI18N
    public static final String ACTION_ALARM_LOG_VIEWER      = "Alarm Log Viewer...";                //NoI18N
    public static final String ACTION_EVENT_LOG_VIEWER      = "Event Log Viewer...";                //NoI18N
    public static final String ACTION_CLOSE                 = "Close";                              //NoI18N
    public static final String ACTION_CLOSE_ALL             = "Close All";                          //NoI18N
    public static final String ACTION_CASCADE               = "Cascade";                            //NoI18N
    public static final String ACTION_MINIMIZE_ALL          = "Minimize All";                       //NoI18N
    public static final String ACTION_WINDOWS               = "Windows...";                         //NoI18N
    public static final String ACTION_HELP                  = "Help Contents";                      //NoI18N
    public static final String ACTION_USERS_GUIDE           = "Users Guide";                        //NoI18N
    public static final String ACTION_HELP_DESKTOP          = "Help Desktop";                       //NoI18N
    public static final String ACTION_LINK_TO_CCO           = "Link to CCO";                        //NoI18N
    public static final String ACTION_ABOUT                 = "About ACT...";                       //NoI18N

    /**
     * The leading spaces are part of each value, so text joined in front stays separated. For
     * example, "42" + STATUS_MESSAGE gives "42 record entries", and "7" + STATUS_ALARMS_MESSAGE
     * gives "7  alarm table entries" with two spaces.
     */
    public static final String STATUS_MESSAGE               = " record entries";                    //NoI18N
    public static final String STATUS_ALARMS_MESSAGE        = "  alarm table entries";               //NoI18N

    public static final String LOGICAL_INTERFACES           = "Logical Interfaces";
    public static final String LOGICAL_INTERFACES_TOOLTIP   = "Expand to view logical interfaces";
    /**
     * Both container icon fields pass the same default path, file16_open.gif, but different keys,
     * LOGICAL_CONTAINER_ICON and BUNDLE_CONTAINER_ICON, so each is a separate lookup. Neither key
     * matches its field name.
     */
    public static final String LOGICAL_INTERFACES_ICON      = SShManager.getInstance().getIconID("LOGICAL_CONTAINER_ICON",
                                                                                                   "/images/icons/file16_open.gif");

    public static final String BUNDLE_INTERFACES            = "Bundle Interfaces";
    public static final String BUNDLE_INTERFACES_TOOLTIP    = "Expand to view bundled interfaces";
    public static final String BUNDLE_INTERFACES_ICON       = SShManager.getInstance().getIconID("BUNDLE_CONTAINER_ICON",
                                                                                                   "/images/icons/file16_open.gif");

    /* Fault Action Constants */
    public static final String FAULT                        = "Fault";
    /**
     * These labels, like the performance ones below, are literal compile-time constants and are
     * inlined into callers in the same way as the action strings.
     */
    public static final String FAULT_BROWSER                = "Alarm Browser";
    public static final String FAULT_LOG                    = "Alarm Log";
    public static final String FAULT_EXPORT_MANAGER         = "Event Export Manager";


    /* Performance Action Constants */
    public static final String PERFORMANCE                  = "Performance";
    public static final String PERFORMANCE_1_DAY            = "HFR 1 Day";
    public static final String PERFORMANCE_15_MINUTES       = "HFR 15 Minutes";

    /* Icons for ACT Config Editor. */
    public static final String CONFIG_LOCK_ICON             = SShManager.getInstance().getIconID("CONFIG_LOCK_ICON",
                                                                                         "/images/icons/lock.png");                     //NoI18N
    public static final String CONFIG_UNLOCK_ICON           = SShManager.getInstance().getIconID("CONFIG_UNLOCK_ICON",
                                                                                         "/images/icons/unlock.png");                   //NoI18N
    public static final String CONFIG_LOAD_ICON             = SShManager.getInstance().getIconID("CONFIG_LOAD_ICON",
                                                                                         "/images/icons/load_file.png");                //NoI18N
    public static final String CONFIG_SAVE_ICON             = SShManager.getInstance().getIconID("CONFIG_SAVE_ICON",
                                                                                         "/images/icons/save_file.png");                //NoI18N
    public static final String CONFIG_COMMIT_ICON           = SShManager.getInstance().getIconID("CONFIG_COMMIT_ICON",
                                                                                         "/images/icons/configcommit.png");             //NoI18N
    public static final String CONFIG_CLEAR_ICON            = SShManager.getInstance().getIconID("CONFIG_CLEAR_ICON",
                                                                                         "/images/icons/config_clear.png");             //NoI18N
    public static final String CONFIG_ROLLBACK_ICON         = SShManager.getInstance().getIconID("CONFIG_ROLLBACK_ICON",
                                                                                         "/images/icons/configrollback.png");           //NoI18N
    public static final String VIEW_UNCOMMITTED_ICON        = SShManager.getInstance().getIconID("VIEW_UNCOMMITTED_ICON",
                                                                                         "/images/icons/view_uncommitted.png");         //NoI18N
    public static final String EDITOR_COLLAPSE_ALL_ICON     = SShManager.getInstance().getIconID("EDITOR_COLLAPSE_ALL_ICON",
                                                                                         "/images/icons/collapseall.png");              //NoI18N
    public static final String EDITOR_EXPAND_ALL_ICON       = SShManager.getInstance().getIconID("EDITOR_EXPAND_ALL_ICON",
                                                                                         "/images/icons/expandall.png");                //NoI18N
    public static final String EDITOR_SRC_HYPERLINK_ICON    = SShManager.getInstance().getIconID("EDITOR_SRC_HYPERLINK_ICON",
                                                                                         "/images/icons/srchyperlink.png");             //NoI18N
    /**
     * The hyperlink entries pass keys such as EDITOR_SRC_HYPERLINK_EDIT and
     * EDITOR_SRC_HYPERLINK_TOGGLE_ON, which differ from their field names. Any search for one of
     * these keys has to use the literal given here.
     */
    public static final String EDITOR_HYPERLINK_EDIT_ICON   = SShManager.getInstance().getIconID("EDITOR_SRC_HYPERLINK_EDIT",
                                                                                         "/images/icons/hypereditor.png");              //NoI18N
    public static final String EDITOR_HYPERLINK_TOGGLE_ICON_ON = SShManager.getInstance().getIconID("EDITOR_SRC_HYPERLINK_TOGGLE_ON",
                                                                                         "/images/icons/hyperlinktoggleon.png");        //NoI18N
    public static final String EDITOR_HYPERLINK_TOGGLE_ICON_OFF = SShManager.getInstance().getIconID("EDITOR_SRC_HYPERLINK_TOGGLE_OFF",
                                                                                         "/images/icons/hyperlinktoggleoff.png");        //NoI18N

    /* Actions for ACT Config Editor. */
    public static final String ACTION_CONFIG_LOCK_UNLOCK    = "LockUnlock";                         //NoI18N
    /**
     * The config editor action values mix a command-style word, LockUnlock above, with readable
     * menu labels. Each is an inlined compile-time constant like the other action strings.
     */
    public static final String ACTION_CONFIG_LOAD           = "Load from File";                     //NoI18N
    public static final String ACTION_CONFIG_SAVE           = "Save to File";                       //NoI18N
    public static final String ACTION_CONFIG_COMMIT         = "Commit";                             //NoI18N
    public static final String ACTION_CONFIG_CLEAR          = "Clear";                              //NoI18N
    public static final String ACTION_CONFIG_ROLLBACK       = "Load Rollback Changes";              //NoI18N
    public static final String ACTION_VIEW_UNCOMMITTED      = "View Uncommitted Configuration";     //NoI18N
    public static final String ACTION_EDITOR_COLLAPSE_ALL   = "Collapse All";                       //NoI18N
    public static final String ACTION_EDITOR_EXPAND_ALL     = "Expand All";                         //NoI18N
    public static final String ACTION_EDITOR_SRC_HYPERLINK  = "Return To Last Hyperlink";           //NoI18N
    public static final String ACTION_EDITOR_HYPERLINK_EDIT = "Edit Hyperlink Rules";               //NoI18N
    public static final String ACTION_EDITOR_HYPERLINK_TOGGLE      = "Toggle Hyperlink State";      //NoI18N
    /**
     * The ON text goes with EDITOR_HYPERLINK_TOGGLE_ICON_ON and the OFF text with
     * EDITOR_HYPERLINK_TOGGLE_ICON_OFF only by name. Nothing in this class links a text to its
     * icon, so a caller must pick the matching pair itself whenever the state flips.
     */
    public static final String ACTION_EDITOR_HYPERLINK_TOGGLE_ON  = "Hyperlinks ON. Click to turn OFF";  //NoI18N
    public static final String ACTION_EDITOR_HYPERLINK_TOGGLE_OFF = "Hyperlinks OFF. Click to turn ON";  //NoI18N

    /**
     * A compile-time int constant, so each caller compiled against it holds its own copy of 1000.
     * Changing the value here needs those callers recompiled before they see it.
     */
    public static final int INACTIVITY_DELAY  = 1000;

}
