package com.cisco.hfr.mgbl.model.cwi;

/**
 * Constants used to construct AAA XML The requests use in MG Baselight
 */
public class AAAXMLConstants {

	/** Tag - Tasks in AAA Usergroups XML **/
	public static final String TASKS = "Tasks";

	/** Tag - Entry in AAA Usergroups XML **/
	public static final String TASK_ENTRY = "Entry";

	/** Tag - Taskid in AAA Usergroups XML **/
	public static final String TASKID = "TaskID";

	/** Value - Read attribute in AAA Usergroups XML **/
	public static final String AAA_OPER_READ = "Read";

	/** Value - Write attribute in AAA Usergroups XML **/
	public static final String AAA_OPER_WRITE = "Write";

	/** Value - Execute attribute in AAA Usergroups XML **/
	public static final String AAA_OPER_EXECUTE = "Execute";

	/** Value - Debug attribute in AAA Usergroups XML **/
	public static final String AAA_OPER_DEBUG = "Debug";

	/** Tag - Usergroups in AAA XML **/
	public static final String USERGROUPS = "Usergroups";
}
