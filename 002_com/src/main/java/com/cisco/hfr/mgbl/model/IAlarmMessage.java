package com.cisco.hfr.mgbl.model;

/**
 * This interface exposes all the attributes needed by the framework
 * to perform alarm operations and/or return alarm details to belowing applications. This is the 
 * minaml interface which needs to be satisified by all Corba interfaces that might model 
 * alarms in any NE .
 **/
public interface IAlarmMessage extends IEventMessage
{ 
/* 
 * Constants describing the ManagedState 
 */  	
	public final static byte ALARM_STATE_ACTIVE 				= 0;
	/**
	 * Managed states run 0 to 3. They differ from the EventConstants alarm status, where 2 means
	 * active to cleared, not none.
	 */
	public final static byte ALARM_STATE_CLEARED 				= 1;
	public final static byte ALARM_STATE_NONE 					= 2;
	public final static byte ALARM_STATE_UNKNOWN 				= 3;
	
/* 
 * Constants describing the severity 
 */  		
	public final static byte ALARM_SEVERITY_UNKNOWN  	       		= -1;	
	/**
	 * Severities rank from 0 for none up to 7 for emergency. A larger value is more severe, so the
	 * maximum picks the worst alarm.
	 */
	public final static byte ALARM_SEVERITY_EMERGENCY				= 7;
	public final static byte ALARM_SEVERITY_ALERT 					= 6;
	public final static byte ALARM_SEVERITY_CRITICAL 				= 5;
	public final static byte ALARM_SEVERITY_ERROR 					= 4;
	public final static byte ALARM_SEVERITY_WARNING 				= 3;
	public final static byte ALARM_SEVERITY_NOTIFICATION 			= 2;
	public final static byte ALARM_SEVERITY_INFORMATIONAL               	= 1;
	public final static byte ALARM_SEVERITY_NONE 					= 0;
	/**
	 * 8 covers the values 0 to 7 only. UNKNOWN is -1 and would be out of bounds as an index into
	 * an array of this size.
	 */
	public  final static byte ALARM_SEVERITY_COUNT 					= 8;

/* 
 * Method used to retrieve alarm source.
 * @return lpszName name of the ASAP application which the originated
 *         the alarm
 */  	
	public String getSource();
		
/* 
 * Method used to retrieve group event belongs to.
 * @return lpszName group name the original request was initiated from
 *         the alarm
 */ 
	public String getGroup();

/* 
 * Gets the severity level.
 * @return severity severity level
 */ 
	public byte getSeverity();

/* 
 * Gets the Managed State
 * @return Managed State
 */ 
	public byte getState();
	
/* 
 * Gets the Correlation ID .
 * @return correlation id
 */ 
	public long getCorrelationID();		

/* 
 * Gets the Additional Text.
 * @return Additional Text
 */ 
	public String getAdditionalText (); 

/* 
 * Gets the source NE name of the event.
 * @return NE Name
 */ 
	public String getNEName ();
	
	/* 
	 * Gets if the Alarm event is minimal of full.
	 * @return boolean result
	 */ 
	public boolean getIsMinimal ();
	
	/* 
	 * Converts the current IAlarmMessage to its minimal version.
	 * @return IAlarmMessage A minimal equivalent alarm message. 
	 */ 
	public IAlarmMessage getMinimalVersion ();
}
