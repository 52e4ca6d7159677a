/*
 * Builds the path strings used to address the environment monitor model by joining the root with
 * table and entry names.
 */
package com.cisco.hfr.mgbl.envmon.model;

public final class EnvmonModelConstants {

	/**
	 * Model root level constant
	 */
	public static final String HR_CP_ENVMON = "//EnvMonitor";
	
	/**
	 * Each path extends its parent, for example "//EnvMonitor/SensorTypeTable/SensorType".
	 */
	public static final String HR_PT_SENSORTYPE_TABLE = HR_CP_ENVMON + "/SensorTypeTable";
	
	public static final String HR_PT_SENSORNAME_TABLE = HR_CP_ENVMON + "/SensorNameTable";
	
	public static final String HR_PT_SENSORTYPE = HR_PT_SENSORTYPE_TABLE + "/SensorType";

	public static final String HR_PT_SENSORNAME_TYPE = HR_PT_SENSORNAME_TABLE + "/SensorType";	
	
}
