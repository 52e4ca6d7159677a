package com.cisco.hfr.cwi.installer;

/**
 * Constants for the CWI Installer module
 */
public class Constants {
	public static final String HTTP_PROTOCOL  = "http";
	public static final String HTTPS_PROTOCOL = "https";
	
	/* Application Name lower case string */
	public static final String APP_NAME = "ACT".toLowerCase();
	/* System property defined relative path for ini file */
	public static final String PROP_INI_FILE_PROPERTY = APP_NAME + ".ini.file";	
	/* Placed under ACT_HOME, if system property is not specified */
	public static final String PROP_WINDOWS_INI_FILE  = APP_NAME + ".ini";	
	/* Placed under USER_HOME, if system property is not specified */
	public static final String PROP_UNIX_INI_FILE     = "." + APP_NAME + "rc";
	/* ACT version if running in the release path. */
	public static final String PROP_CWI_PATH = APP_NAME;
	/* Environment variable name for ACT home directory */
	public static final String PROP_CWI_HOME="home";	
	
	/*
	 * Following string forms the directory path under ACT_HOME. Not the dir name itself. 
	 * Eg: 
	 * D:\act\versions == $ACT_VERSIONS as per convention
	 */ 
	public static final String CACHE_DIR      = "versions";	   // Is the cache dir or install directories
	/**
	 * Like CACHE_DIR, these are directory names under ACT_HOME.
	 */
	public static final String LOGGER_DIR     = "logger";	   // Holds the log.xml used for logger
	public static final String BIN_DIR        = "bin";         // Holds the shell scripts used for lauching ACT / use / admin jars
	public static final String UNINSTALL_DIR  = "uninstall";   // Holds the un-Installation directory of ACT
	
	public static final String CWI_DESCRIPTOR = "cwi.xml";     // Descriptor file
	
	// Executable commands for exec, windows and secondary process
	public static final String EXEC_COMMAND      = "java"; 
	public static final String EXEC_FORK_COMMAND = "javaw";	
	public static final String DEFAULT_MAX_HEAP_SIZE = "512m";
	
	// ACT file names - upgrade
	public static final String CWI_FILE_ORB_JAR     = "orb.jar";
	public static final String CWI_FILE_TOOLS_JAR   = "cwi_tools.jar";
	public static final String CWI_FILE_IF_JAR   = "cwi_if.jar";
	public static final String CWI_FILE_DESKTOP_JAR = "cwi_desktop.jar";
	/**
	 * This is the only file CompatibilityDirectory keeps in several versions at once. Every other
	 * file keeps one version, and the old one is deleted when it is replaced.
	 */
	public static final String CWI_FILE_NE_JAR      = "cwi_ne.jar";
	public static final String CWI_FILE_INSTALLER_JAR="installer.jar";
	public static final String CWI_FILE_DEFINITIONS_JAR = "cwi_definitions.jar";
	public static final String CWI_FILE_COMM_JAR = "comm.jar";
	/**
	 * Replacing this file also deletes the compatibility directory's help directory.
	 */
	public static final String CWI_FILE_HELP_ZIP = "cwi_help.zip";
	/**
	 * Property file read from each version directory for its backward compatible version list. It
	 * is logged when installed but never entered in the version map.
	 */
	public static final String FILE_BACKWARD_COMPATIBLE = "backward_compatible";
	public static final String FILE_MANIFEST_DATAFILE = "manifestdatafile";
	
	// Installation info.
	public static final String INSTALL_FILE_LOG = "install_file_log";  // Holds parent directory of file
	
	// Descriptor properties
	public static final String DESCRIPTOR_PROPERTY_CWIXML_VERSION = "cwixmlversion";
	public static final String DESCRIPTOR_PROPERTY_MAX_HEAP_SIZE  = "max-heap-size";
	public static final String DESCRIPTOR_PROPERTY_FEATURE_RELEASE= "featurerelease";
	
	// Installation parameters
	public static final String COLUMN_DELIMITER = ": ";
	
	// jar version list related
	public static final String VERSION_LIST_PROPERTY_PREFIX = "ne";
	/**
	 * Read together with VERSION_LIST_PROPERTY_PREFIX from the backward_compatible file.
	 */
	public static final String VERSION_LIST_PROPERTY_NAME   = "backward_compatible_version_list"; 
	
	// Compatible platforms to be considered
	public static final String CRS_PLATFORM     = "crs";
	/**
	 * These five values match the sPlatforms names that CompatibilityDirectory recognises as
	 * platform directories, so change both together.
	 */
	public static final String C12K_PLATFORM    = "c12k";
	public static final String ASR9K_PLATFORM   = "asr9k";
	public static final String IOS_C12K_PLATFORM   = "gsrios";
	public static final String IOS_800_PLATFORM   = "800ios";
	
	//Icon file
	public static final String CWI_ICON_FILE = APP_NAME + ".ico";

	public static final String JAVA_LAUNCHER_SCRIPT_TEMPLATE_WINDOWS   = "LauncherScriptTemplate_Windows";
	public static final String JAVA_LAUNCHER_SCRIPT_TEMPLATE_UNIX_LIKE = "LauncherScriptTemplate_UnixLike";
}
