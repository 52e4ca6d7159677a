package com.cisco.hfr.mgbl.model;

/**
 * Constants for classes implementing the IEventMessage Interface.. 
 **/
public interface EventConstants 
{ 
	/**
		* Constant attribute to represent event Type 
		*/  
	public final static short  EVENT_TYPE_ALARM 			= 0;
	public final static short  EVENT_TYPE_LIFE_CYCLE 	= 1;
	public final static short  EVENT_TYPE_UNKNOWN 			= 2;
  /**
		* Constant attribute to represent life cycle event Type 
		*/ 
	public final static short EVENT_SUBTYPE_OBJECT_CREATION 			= 0;
	/**
	 * Subtypes share one number space: life cycle is 0 to 2, alarm is 3 to 5 and unknown is 6. A
	 * subtype value on its own therefore tells which family it belongs to.
	 */
	public final static short EVENT_SUBTYPE_OBJECT_DELETION 			= 1;	
	public final static short EVENT_SUBTYPE_ATTRIBUTE_VALUE_CHANGE 	= 2;
	/**
		* Constant attribute to represent alarm event Type 
		*/ 
	public final static short EVENT_SUBTYPE_ALARM_CREATION 		= 3;
	public final static short EVENT_SUBTYPE_ALARM_DELETION 		= 4;	
	public final static short EVENT_SUBTYPE_ALARM_CHANG 			= 5;
	public final static short EVENT_SUBTYPE_UNKNOWN 					= 6;

  /**
		* Constant attribute to represent alarm Severity 
		*/ 
	public final static short ALARM_SEVERITY_NONE 			= 0;	
	/**
	 * These short severities run 0 to 6 and differ from the byte severities in IAlarmMessage. Both
	 * use 5 for critical, but 6 here is indeterminate and 6 there is alert, so map values instead
	 * of casting.
	 */
	public final static short ALARM_SEVERITY_NORMAL 		= 1;
	public final static short ALARM_SEVERITY_WARNING 		= 2;
	public final static short ALARM_SEVERITY_MINOR 			= 3;	
	public final static short ALARM_SEVERITY_MAJOR 			= 4;
	public final static short ALARM_SEVERITY_CRITICAL 	= 5;
	public final static short ALARM_SEVERITY_INDETERMINATE 	= 6;
	/**
	 * 7 is the number of severities 0 to 6 above and can be used as an array size. Raise it when a
	 * severity is added.
	 */
	public final static short ALARM_SEVERITY_COUNT 					= 7;	

  /**
		* Constant attribute to represent alarm Status .
		*/ 
	public final static short ALARM_STATUS_ACTIVE 						= 0;					
	public final static short ALARM_STATUS_CLEARED 						= 1;	
	public final static short ALARM_STATUS_ACTIVETOCLEARED 		= 2;				 

  /**
		* Constant attribute to represent alarm catrgory .
		*/ 
	public final static short ALARM_CATEGORY_COMMUNICATIONS 		= 0;
	public final static short ALARM_CATEGORY_QOS 								= 1;
	public final static short ALARM_CATEGORY_PROCESSING 				= 2;
	public final static short ALARM_CATEGORY_EQUIPMENT 					= 3;
	public final static short ALARM_CATEGORY_ENVIRONMENTAL 			= 4;					
	public final static short ALARM_CATEGORY_UNKNOWN 						= 5;		

	/**
		* String attribute to represent alarm Severity 
		*/ 
	public final static String ALARM_SEVERITY_NONE_STR 						= "None";	
	/**
	 * There is one display string per severity 0 to 6, in the same order. Keep the two lists in
	 * step.
	 */
	public final static String ALARM_SEVERITY_NORMAL_STR 					= "Normal";
	public final static String ALARM_SEVERITY_WARNING_STR 				= "Warning";
	public final static String ALARM_SEVERITY_MINOR_STR 					= "Minor";	
	public final static String ALARM_SEVERITY_MAJOR_STR 					= "Major";
	public final static String ALARM_SEVERITY_CRITICAL_STR 				= "Critical";
	public final static String ALARM_SEVERITY_INDETERMINATE_STR		= "Indeterminate";
 	
}
