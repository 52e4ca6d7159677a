package com.cisco.hfr.mgbl.model;

/** Filter criteria for Alarm Events. Typically, this can be passed to
  * the Alarm Service's retrieval call in order to retrieve alarms subset
	* by filter criteria. An alarm is retrieval, if all the attributes match.
	* Note that this contraint is an OR contraint, if a specific alarm attribute
	* list is specified, when checking alarm(i,j) value is not in attribute list
	* corresponding to alarm attribute j, alarm will be rejected.
	*    severity 	:	[] - ALL
	*						:  [3,2]  - $ON$
	*	state    	:	[] - ALL, 0 = ACTIVE, 1 = CLEARED
	*	eventID     :	SQL like search on eventID.
	*						 is an intersection of SrcIDs in the list. SrcID can be specific SQL string
	*						 or place holder characters used by SQL.
	*	time stamp  :	Time stamp data.
	* Typically, use a filter as follows:
	* - Use the getMinEventTime and getMaxEventTime to close a range of events
	*/
public interface IAlarmFilter
{
	/** Returns the NE list.
	    * @return An array of NE names. 
	    */	
	public String [] getNEsList ();
		
	/** Returns the severity list.
	    * @return the severity list. 
	    */	
	public byte [] getSeverityList ();
		
	/** Sets a severity list.
	    * @param severityList list of severities to match during the retrieval call.
	    */	
	public void setSeverityList (byte[] severityList);
	
	/** Returns the minimum severity to match when retrieving alarms
	    * @return the minimum severity. 
	    */	
	public byte getMinSeverity ();	
	
	/** Returns the maximum severity to match when retrieving alarms
	    * @return the maximum severity. 
	    */	
	public byte getMaxSeverity ();
	
	/** Sets a minimum and maximum severity to match when retrieving alarms
	    * @param minSev minimum severity to match. if minSev is 0, is ignored.
	    * @param maxSev maximum severity to match. if maxSev is 0, is ignored.
	    */		
	public void setSeverityRange (byte minSev, byte maxSev);
	
	/** Returns the state list.
	    * @return the state list. 
	    */	
	public byte [] getStateList ();
		
	/** Sets a state list.
	    * @param stateList list of states to match during the retrieval call.
	    */	
	public void setStateList (byte[] stateList);
	
	/** Returns an array representing an alarm event ID.
	    * @return an array representing an alarm event ID.
	    */	
	public long [] getEventIDList ();

			
	/** Sets a eventIDList.
	    * @param eventIDList list of event ids to match alarms against.
	    */	
	public void setEventIDList (long[] eventIDList);
	
	/** Returns the minimum event id to match when retrieving alarms
	    * @return the minimum event id. 
	    */	
	public long getMinEventID ();	
	
	/** Returns the maximum event id to match when retrieving alarms
	    * @return the maximum event id. 
	    */	
	public long getMaxEventID ();
	
	/** Sets a minimum and maximum event id to match when retrieving alarms
	    * @param minEvent minimum event id to match. No check is made for beggining of index
	    * @param maxEvent maximum event id to match. No check is made for end of index
	    */		
	public void setEventIDRange (long minEvent, long maxEvent);
	
	/** Returns the minimum event time to match when retrieving alarms
	    * @return the minimum event Time. 
	    */	
	public long getMinTimestamp ();	
	
	/** Returns the maximum event time to match when retrieving alarms
	    * @return the maximum event time. 
	    */	
	public long getMaxTimestamp ();
	
	/** Sets a minimum and maximum event time to match when retrieving alarms
	    * @param minTime minimum event time to match. No check is made for beggining of index
	    * @param maxTime maximum event time to match. No check is made for end of index
	    */		
	public void setTimestampRange (long minTime, long maxTime);
	
	/** Returns an array representing a source ID.
	    * @return a source ID. SQL wildcard can be set here.
	    */	
	public String [] getSourceIDList ();
		
	/** Sets a source list.
	    * @param srcList list of src to match during the retrieval call. SQL wildcards can
	    *               be present in the contraint
	    */	
	public void setSourceIDList (String [] srcList);
}
