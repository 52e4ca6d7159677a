package com.cisco.hfr.mgbl.alarm.model.iox;

import com.cisco.hfr.mgbl.alarm.model.AlarmMessageImpl;
import com.cisco.hfr.mgbl.alarm.model.IElementAlarmTableModel;
import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

public class CLIAlarmTableModel implements IElementAlarmTableModel 
{
    private ModelManager mModelManager = null;
    
    private ElementLogger mLogger = new ElementLogger("AlarmAgent");
    
    private static final String SHOW_LOGGING_PREFIX = "show logging events buffer";
    private static final String ID_HEADER = "#ID";
    private static final String RESPONSE_NO_ALARMS = "No records matching query found";
    
    /**
     * Constructor
     * 
     * @param modelManager model manager that this alarm table model is associated with
     */
    public CLIAlarmTableModel( final IModelManager modelManager ) 
        throws ModelNotSupportedException
    {
        // An IModelManager of any other class fails here with ClassCastException, not
        // ModelNotSupportedException.
        mModelManager = (ModelManager)modelManager;        
    }
    
    /**
     * Gets the Alarm Messages that match the given alarm filter, for this network element.
     * <p>
     * If no alarms that match the given filter can be found, this function returns
     * null.
     *
     * @param filter alarm filter used for querying alarms
     * @param activeAlarmsOnly not used by this model
     * @return array of alarm messages, or null if no alarm messages found
     * @exception ElementException thrown if the alarms cannot be retrieved
     */
    @Override
    public IAlarmMessage[] getAlarms( final IAlarmFilter filter, boolean activeAlarmsOnly )
        throws ElementException
    {
        try
        {
            // Declare stuff
            IAlarmMessage alarms[] = null;
            
            // unless the filter asks for active alarms only, the query is done twice, once to find all alarms that
            // meet the criteria filter, and another to find active alarms that meet the criteria filter. In doing this, we
            // ensure that we're not setting any alarm timestamps and states incorrectly
            HashMap<Long,IAlarmMessage> inactiveAlarmMap = new HashMap<Long,IAlarmMessage>();
        
            // first pass, look for all matching alarms
            if ( !isOnlyActive( filter ) )
            {
                mLogger.writeDebugMessage( "Alarm filter is NOT only active alarms" );
                // create the CLI that is used for querying the alarms that match the criteria, issue it and get the response
                String showAlarmsCLI = createGetAlarmsCLI( filter, false );
                String response = issueCLIAndGetResponse( showAlarmsCLI );
                mLogger.writeDebugMessage( "Response is :\n" + response );
                
                // parse out any alarms from the response
                inactiveAlarmMap = getAlarmMessagesFromCLIResponse( response, filter );
            }
        
            // second pass, look for active alarms
            mLogger.writeDebugMessage( "Getting active alarms that match filter" );
            String showActiveAlarmsCLI = createGetAlarmsCLI( filter, true );
            String response = issueCLIAndGetResponse( showActiveAlarmsCLI );
            mLogger.writeDebugMessage( "Response is :\n" + response );
            HashMap<Long,IAlarmMessage> activeAlarmMap = getAlarmMessagesFromCLIResponse( response, filter );
            
            // we at least have the active alarms, so make some adjustments to the inactive alarms
            Iterator<Long> eventIDIt = activeAlarmMap.keySet().iterator();
            Long curEventID;
            // Alarms from the active pass are forced to state 0. Alarms seen only in the first
            // pass keep the state 2 set by parseAlarmLogLine. When an ID is in both maps, the
            // first-pass object is kept, so its timestamp and text win.
            while ( eventIDIt.hasNext() )
            {
                curEventID = eventIDIt.next();
                // if the active alarm is contained in the inactive alarms, we only need to set the state of that alarm to active (0) and leave the timestamps alone
                if ( inactiveAlarmMap.containsKey( curEventID ) )
                {
                    ((AlarmMessageImpl)inactiveAlarmMap.get( curEventID )).setState( (byte)0 );
                }
                // otherwise, add it to the inactive alarms as is and update state
                else
                {
                    AlarmMessageImpl activeAlarm = (AlarmMessageImpl)activeAlarmMap.get( curEventID );
                    activeAlarm.setState( (byte)0 );
                    inactiveAlarmMap.put( curEventID, activeAlarm );
                }
            }

            // return the merged alarms as an array
            if ( inactiveAlarmMap.size() > 0 )
            {
                // The array follows HashMap iteration order, not event ID order.
                alarms = inactiveAlarmMap.values().toArray( new IAlarmMessage[inactiveAlarmMap.size()] );
            }
            
            mLogger.writeDebugMessage("Alarm messages : " + alarms);
            
            return ( alarms );
        }
        catch ( Exception e )
        {
            String msg = "Error while trying to get Alarms: " + e.getMessage();
            mLogger.writeErrorMessage( msg );
            mLogger.writeException( e );
            // Every failure, including the ElementException thrown for a malformed response, is
            // replaced by a new ElementException carrying only the message. The cause and stack
            // trace survive only in the log.
            throw new ElementException( msg ) {};
        }
    }
    
    /*
     * This method parses the CLI output and generates alarm messages from it
     * The format of the alarm message is as follows:
                                                                                      #ID              Correlator        Location                        Time                      Attributes/Catcodes
    --------------------------------------------------------------------------------------------------------------------------------------------------
    #8:  1                : 0/0/CPU0        : Mar 10 15:19:15 2015:Permanent Peer Filtering:%SW-5-LDAPERR : LDAP Filter error, Search for LDAP Server IP
    */
    private HashMap<Long,IAlarmMessage> getAlarmMessagesFromCLIResponse( final String response, final IAlarmFilter filter )
        throws Exception
    {
        HashMap<Long,IAlarmMessage> alarms = new HashMap<Long,IAlarmMessage>();
        
        // make sure no alarms were found
        if ( response.indexOf( RESPONSE_NO_ALARMS ) != -1 )
        {
            mLogger.writeDebugMessage( "No alarms found in CLI response" );
            // no alarms, return empty map
        }
        // Otherwise, parse alarms
        else
        {
            // Make sure that we're indeed dealing with a valid response
            // i.e. should contain an header #ID
            int index = response.indexOf( ID_HEADER );
            mLogger.writeDebugMessage( "Index of ID header : " + index );
            if ( index != -1 )
            {
                mLogger.writeDebugMessage( "Found valid response" );
                // Get the information that we need using a tokenizer
                StringTokenizer st = new StringTokenizer( response, "\n" );
                String token;

                // We are going to ignore the first 2 tokens
                // as they do not pertain to alarms
                st.nextToken();
                st.nextToken();
                
                // Now process the rest of the alarms
                while ( st.hasMoreTokens() )
                {
                    // Construct an AlarmMessage from each line
                    token = st.nextToken();
                    mLogger.writeDebugMessage( "Processing line : " + token );
                    
                    // Now parse the line and try to extract all the information
                    AlarmMessageImpl alarmMessage = parseAlarmLogLine( token );
                    
                    // Did we actually construct an alarm message from this line?
                    if ( alarmMessage != null )
                    {
                        // Does the alarm match the filter?
                        if ( alarmMessageMatchesFilter( alarmMessage, filter ) )
                        {
                            mLogger.writeDebugMessage( "Alarm matches filter" );
                            
                            // Since this line was a valid alarm message, add it to the hash
                            alarms.put( new Long( alarmMessage.getEventID() ), alarmMessage );
                        }
                    }
                }
            }
            else
            {
                mLogger.writeErrorMessage( "Malformed CLI response : " + response );
                // Reached when the response holds neither the no-records text nor the "#ID"
                // header.
                throw new ElementException( "Unable to retrieve alarm information" ) {};
            }
        }
        
        return alarms;
    }
    
    private AlarmMessageImpl parseAlarmLogLine( String line )
    {
        AlarmMessageImpl alarmMessage = null;
        
        try
        {
            // Lines cannot be completely whitespace
            if ( isWhitespace( line ) )
            {
                mLogger.writeDebugMessage( "Line is completely whitespace" );
            }
            else
            {
                // Line is not whitespace so let's try and parse this alarm
                alarmMessage = new AlarmMessageImpl();
                
                // Set the initial state for this alarm
                alarmMessage.setState( (byte)2 );
                
                // Set the NE Name for this alarm
                alarmMessage.setNEName( mModelManager.getNetworkElementName() );
                
                // We'll use a tokenizer to get the rest of the tokens
                StringTokenizer st = new StringTokenizer( line, ":" );
                String token;
                
                // Get the next token which should contain the #ID of the alarm
                if ( st.hasMoreTokens() )
                {
                    // An event has been found, try and get its ID
                    mLogger.writeDebugMessage( "Found potential alarm ID" );
                    // The ID column starts with "#", so "#8" gives 8. A token that trims to empty
                    // makes substring throw into the outer catch.
                    token = st.nextToken().trim().substring( 1 );
                    mLogger.writeDebugMessage( "ID : " + token );
                    try
                    {
                        alarmMessage.setEventID( Long.parseLong( token ) );
                    }
                    catch ( NumberFormatException e )
                    {
                        // For some reason this is not an integer
                        // If this is the case, we'll just log it
                        // and go on with the rest of the line
                        mLogger.writeException( e );
                    }
                }
                
                // Get the next token which should contain the Correlator ID of the alarm
                if ( st.hasMoreTokens() )
                {
                    // Try and get the correlator ID
                    mLogger.writeDebugMessage( "Found potential correlator ID" );
                    token = st.nextToken().trim();
                    mLogger.writeDebugMessage( "Correlator ID : " + token );
                    // A blank correlator column leaves the correlation ID unset rather than
                    // failing the line.
                    if ( token.length() > 0 )
                    {
                        try
                        {
                            alarmMessage.setCorrelationID( Long.parseLong( token ) );
                        }
                        catch ( NumberFormatException e )
                        {
                            // For some reason this is not an integer
                            // If this is the case, we'll just log it
                            // and go on with the rest of the line
                            mLogger.writeException( e );
                        }
                    }
                }
                
                // Get the next token which should contain the source of the alarm
                if ( st.hasMoreTokens() )
                {
                    // Try and get the source
                    mLogger.writeDebugMessage( "Found potential source" );
                    token = st.nextToken().trim();
                    mLogger.writeDebugMessage( "Source : " + token );
                    String nodeID = token;                    
                    // Convert to Active Shelf/Slot/Instance ID and set for the alarm
                    // So, token has string in Node format
                    // Call ObjectMapper to get the Active Shelf/Slot/Instance ID					
                    String ActID = ObjectMapper.instance().getCWIIDFromNodeID(ModelManager.instance().getNetworkElementName(), nodeID);	
                    mLogger.writeDebugMessage( "ACT ID" + " : " + ActID );
                    alarmMessage.setSource( ActID );
                }
                
                // Get the next 3 tokens which together should contain the timestamp of the alarm
                if ( st.hasMoreTokens() )
                {
                    // Try and get the timestamp
                    mLogger.writeDebugMessage( "Found potential timestamp" );
                    // Splitting on ":" cuts the timestamp at its two time colons. A "MMM dd
                    // HH:mm:ss yyyy" stamp therefore arrives as three tokens, "MMM dd HH", "mm"
                    // and "ss yyyy", and is rejoined here. If fewer than three tokens remain,
                    // nextToken throws and the outer catch discards the message.
                    token = (st.nextToken() + ":" + st.nextToken() + ":" + st.nextToken()).trim();
                    mLogger.writeDebugMessage( "Timestamp" + ": " + token );
                    Date timestamp = getDate( token );
                    mLogger.writeDebugMessage( "Processed date : " + timestamp );                    
                    // getDate returns null when neither pattern matches. The NullPointerException
                    // lands in the outer catch, which discards the message.
                    alarmMessage.setTimestamp( timestamp.getTime() );
                }
                
                // Parse the rest of the additional text
                if ( st.hasMoreTokens() )
                {
                    // Collect the remaining tokens as additional text
                    mLogger.writeDebugMessage( "Found potential additional text" );
                    StringBuffer temp = new StringBuffer();
                    while ( st.hasMoreTokens() )
                    {
                        temp.append( st.nextToken() );
                        
                        // Append a colon after all the text except at the end
                        if ( st.hasMoreTokens() )
                        {
                            temp.append( ":" );
                        }
                    }
                    token = temp.toString();
                    mLogger.writeDebugMessage( "Additional text : " + token );                    
                    alarmMessage.setAdditionalText( token );
                    
                    // Now, we need to break up the additional text into its parts :-(
                    st = new StringTokenizer( token, ":" );

                    // Skip the first token which holds the attributes/catcodes
                    st.nextToken();
                    
                    // Next token has the alarm code
                    // This should start with a %
                    // Otherwise for some reason it's not a valid alarm
                    token = st.nextToken().trim();
                    // A code without a leading "%" leaves group, severity and event unset, but the
                    // message is still returned.
                    if ( token.startsWith( "%" ) )
                    {
                        // Check if we need to figure out the category
                        token = token.substring( 1 );
                        st = new StringTokenizer( token, "-" );
                        
                        // If this has three tokens, then we have the group, severity and event
                        // If this has four tokens, then we have the category, group, severity and event
                        // Otherwise, the code is in the wrong format
                        int numTokens = st.countTokens();
                        // Four parts put the category first, and three parts have none;
                        // "SW-5-LDAPERR" is the three-part form.
                        if ( numTokens == 4 )
                        {
                            token = st.nextToken();
                            mLogger.writeDebugMessage( "Found potential category : " + token );
                            alarmMessage.setCategory( token );
                            
                            // Now, get the message group, the severity and the event code
                            extractGroupSeverityAndEvent( st, alarmMessage );
                        }
                        else if ( numTokens == 3 )
                        {
                            // Now, get the message group, the severity and the event code
                            extractGroupSeverityAndEvent( st, alarmMessage );
                        }
                        else
                        {
                            // Not in the correct format
                            mLogger.writeErrorMessage( "Invalid format for alarm code : " + token );
                        }
                    }
                }
            }
        }
        catch ( Exception e )
        {
            // No need to die, we will log the line
            // which had a problem and continue
            mLogger.writeErrorMessage( "Unable to parse alarm line : " + line );
            mLogger.writeException( e );
            alarmMessage = null;
        }
        
        // After any exception null is returned, as for an all-whitespace line, so partial alarms
        // never reach the filter or the result map.
        return alarmMessage;
    }
    
    /**
     * Reads exactly three tokens in order: group, severity and event code. The tokenizer must
     * already be past any category. A missing token throws NoSuchElementException, and a
     * non-numeric severity throws NumberFormatException; parseAlarmLogLine catches both, and the
     * group may already be set by then.
     */
    private void extractGroupSeverityAndEvent( final StringTokenizer st, final AlarmMessageImpl alarmMessage )
    {
        String token;
        
        // The next token should have the message group
        mLogger.writeDebugMessage( "Found potential message group" );
        token = st.nextToken();
        mLogger.writeDebugMessage( "Group : " + token );                            
        alarmMessage.setGroup( token );
        
        // The next token should have the severity
        mLogger.writeDebugMessage( "Found potential severity" );
        token = st.nextToken();
        mLogger.writeDebugMessage( "Severity : " + token );
        
        // Now, we need to map the severity to the IModel defined abstraction
        // In CISCO land, 7 is debug, 0 is fatal, so we'll simply
        // subtract from 7 to get the normalized severity
        alarmMessage.setSeverity( (byte)( 7 - Byte.parseByte( token ) ) );
        
        // For now the next token has the event code
        mLogger.writeDebugMessage( "Found potential event code" );
        token = st.nextToken();
        mLogger.writeDebugMessage( "Event code : " + token );                            
        alarmMessage.setEventCode( token );
    }
    
    private Date getDate( final String dateStr )
    {
        Date date = null;
        
        // The CLI issues timestamps in one of two formats:
        // 1.) MMM dd HH:mm:ss.SSS yyyy (e.g., Mar 10 15:19:15.566 2015)
        // 2.) MMM dd HH:mm:ss yyyy (e.g., Mar 10 15:19:15 2015)
        // When parsing the date using SimpleDateFormat, if a match is not possible, a
        // ParseException is thrown. Therefore, we'll first try to parse the string 
        // assuming it is in format #1
        SimpleDateFormat df = new SimpleDateFormat( "MMM dd HH:mm:ss.SSS yyyy", Locale.ENGLISH );
        try
        {
            // Month abbreviations are matched in English. parse accepts
            // trailing text after the pattern has been matched.
            df.applyPattern( "MMM dd HH:mm:ss.SSS yyyy" );
            date = df.parse( dateStr );
        }
        catch ( ParseException e1 )
        {
            // Try the second possibility
            mLogger.writeDebugMessage( "Timestamp is not millisecond variant" );
            try
            {
                df.applyPattern( "MMM dd HH:mm:ss yyyy" );
                date = df.parse( dateStr );
            }
            catch ( ParseException e2 )
            {
                // The string cannot be parsed
                // so null is returned
                mLogger.writeErrorMessage( "Timestamp is neither year variant nor millisecond" );
            }
        }
        // Null when neither pattern fits the string.
        return date;
    }
    
    private boolean isWhitespace( final String inputString )
    {
        boolean isWhiteSpace = true;
        for ( int i=0; i<inputString.length(); i++ )
        {
            if ( !Character.isWhitespace( inputString.charAt( i ) ) )
            {
                // There is one non-whitespace character, so this
                // is not a whitespace line
                isWhiteSpace = false;
                
                // Quickly bail out
                break;
            }
        }
        
        return isWhiteSpace;
    }
    
    private boolean alarmMessageMatchesFilter( final AlarmMessageImpl alarmMessage, final IAlarmFilter filter )
    {
        boolean matches = true;
        
        if ( filter != null )
        {
            // if the list is not empty, compare the source
            final String sourceIDList[] = filter.getSourceIDList();
            if ( !ApplicationUtils.isEmpty( sourceIDList ) )
            {
                // see if the specified sub-tree contains the source
                for ( int i=0; i<sourceIDList.length; i++ )
                {
                    // One compatible ID is enough. matches ends false only when the list is
                    // non-empty and no ID is compatible. A null filter or an empty list accepts
                    // every alarm.
                    if ( ObjectIDUtils.checkSourceCompatibility( sourceIDList[i], alarmMessage.getSource() ) )
                    {
                        mLogger.writeDebugMessage( "COMPATIBLE: " + sourceIDList[i] + " with alarm " + alarmMessage.getSource() );
                        matches = true; // this is a shortcut for best performance
                        break;
                    }
                    else
                    {
                        mLogger.writeDebugMessage( "NOT COMPATIBLE: " + sourceIDList[i] + " with alarm " + alarmMessage.getSource() );
                        matches = false;
                    }
                }
            }
        }
        return( matches );
    }
    
    private String getSource( final String source )
    {
        // For now, we assume that the source is in the following format
        // Rack/slot/instance/pic/port
        // We are converting it to the following format:
        // Rack/slot/instance/pic
        StringTokenizer tok = null;
        String newSource = source;
        
        int index = source.indexOf( "Rack" );
        int index2 = source.indexOf( "Slot" );
        if ( index != -1 && index2 == -1)
            newSource = source.substring( 0, source.lastIndexOf( "/" ) );
        
        return( newSource );
    }
    
    private String issueCLIAndGetResponse( final String cli )
        throws ElementException
    {
        String result = "";

        final ICLIModel cliModel = (ICLIModel)ModelManager.instance().
                                        getModelByName( "CLIModel" );
        // Send the CLI and get its output
        result = cliModel.sendCLI( "MAIN", cli, false, false ).getOutput();
                    
        return( result );
    }
    
    public IAlarmMessage[] getAlarms( final IAlarmFilter alarmFilter )
            throws ElementException
    {
        // The flag is ignored by getAlarms, so this behaves the same for any filter.
        return( getAlarms( alarmFilter, false ) );
    }
        
    public long[] clearAlarms( final long alarmIDs[] )
        throws ElementException
    {
    	String cli;
    	
    	// clear all the alarms passed into this function
    	for ( int i=0; i<alarmIDs.length; i++ )
    	{
    		// One command per ID, and the response is not examined. If a command throws, the
    		// remaining IDs are never sent. An empty array sends nothing.
    		cli = "clear logging events reset " + alarmIDs[i];
    		issueCLIAndGetResponse( cli );
    	}
    	
    	// return null since we never know what wasn't cleared
    	return( null );
    }
    
    public long[] clearCorrelations( final long correlatorIDs[] )
        throws ElementException
    {
    	throw new ElementException( "This function is not supported for this NE." ) {};
    }
        
    public long[] purgeAlarms( final long alarmIDs[] )
        throws ElementException
    {
        String cli;
        
        // purge all the purgable alarms passed into this function
        for ( int i=0; i<alarmIDs.length; i++ )
        {
            // Equal low and high limits select exactly one event; ID 8 gives "clear logging events
            // delete event-lo-limit 8 event-hi-limit 8".
            cli = "clear logging events delete event-lo-limit " + alarmIDs[i] + 
                    " event-hi-limit " + alarmIDs[i];
            issueCLIAndGetResponse( cli );
        }
    	
    	// return null since we never know what wasn't purged
    	return( null );
    }
        
    public long[] purgeCorrelations( final long correlatorIDs[] )
        throws ElementException
    {
        String cli;
        
        // purge all the purgable correlations passed into this function
        for ( int i=0; i<correlatorIDs.length; i++ )
        {
            // As with the other bulk commands, a throwing command stops the loop and leaves later
            // IDs unsent.
            cli = "clear logging correlator delete " + correlatorIDs[i];
            issueCLIAndGetResponse( cli );
        }
        
        // return null since we never know what wasn't purged
        return( null );
    }
        
    public IAlarmMessage[] getCorrelationRecords( long correlationID )
        throws ElementException
    {
        // simply search through all the alarms looking for a matching
        // correlationID
        IAlarmMessage records[] = null;
        ArrayList<IAlarmMessage> list = new ArrayList<IAlarmMessage>();
        // A null filter queries the whole buffer and accepts every source. The correlation match
        // is then done here on the full list.
        IAlarmMessage alarms[] = getAlarms( null, false );
        // getAlarms returns null when no alarms were found
        if ( alarms != null )
        {
            for ( int i=0; i<alarms.length; i++ )
            {
                if ( alarms[i].getCorrelationID() == correlationID )
                {
                    list.add( alarms[i] );
                }
            }
        }
        if ( list.size() > 0 )
        {
            records = list.toArray( new IAlarmMessage[list.size()] );
        }
        
        return( records );
    }
    
    public IModelManager getModelManager()
    {
        return( mModelManager );
    }
    
    public void destroy()
    {
        
    }
    
    /**
     * Only used internally by element agents to determine if the sub-model is alive.
     */
    public boolean isAlive()
    {
        return true;
    }

    @Override
    public void purgeAlarmLog() throws ElementException
    {
		throw new ElementException( "This function is not supported for this NE." ) {};

    }

    @Override
    public void purgeCorrelationLog() throws ElementException
    {
	
		throw new ElementException( "This function is not supported for this NE." ) {};

    }

    @Override
    public long getAlarmLogSize()
    {
		// Always -1, as are the other size and count getters below; this model reads no such
		// figure from the device.
		return -1;
    }

    @Override
    public long getAlarmRecordCount()
    {
		return -1;
    }

    @Override
    public long getCorrelationLogSize()
    {
		return -1;
    }

    @Override
    public long getMaxAlarmLogSize()
    {
		return -1;    }

    @Override
    public long getMaxCorrelationLogSize()
    {
		return -1;
    }
    
    /**
     * Given the filter, returns TRUE if the filter is only looking for active alarms, false otherwise. 
     * @param filter the filter to check, this may be null
     * @return true if every state in the filter's state list is the active state (0)
     */
    public boolean isOnlyActive( IAlarmFilter filter )
    {
        // A null filter, or a null or empty state list, gives false, so getAlarms runs both
        // passes. Both [0] and [0, 0] give true.
        boolean isOnlyActive = true;
        
        // if the filter is null, we can return immediately since a null filter is supported
        if ( filter == null )
        {
            isOnlyActive = false;
        }
        else
        {
            // walk through the array of states in the filter
            byte[] states = filter.getStateList();

            // if there is something in the list, walk through and make sure everything is an active alarm
            if ( states != null && states.length > 0 )
            {
                for ( int i=0; i<states.length; i++ )
                {
                    // do we not have an active alarm?
                    if ( states[i] != 0 )
                    {
                        return( false );
                    }
                }
            }
            else
            {
                isOnlyActive = false;
            }
        }
        
        return isOnlyActive;
    }
    
    /**
     * Builds the CLI string that will be used to find all the alarms that match the 
     * specified criteria. 
     * If only active alarms are being requested (activeAlarmsOnly is true, or the filter's state list
     * holds only the active state), the "bistate-alarms-set" option is added
     * 
     * @param filter the filter to use when finding the alarms, this may be null
     * @param activeAlarmsOnly if true, we're looking for active alarms only, false otherwise
     * @return the CLI string
     */
    private String createGetAlarmsCLI( IAlarmFilter filter, boolean activeAlarmsOnly )
    {
        StringBuffer cli = new StringBuffer( SHOW_LOGGING_PREFIX );
        
        boolean usedFilter = false;
        // With a null filter, activeAlarmsOnly alone decides whether bistate-alarms-set is added,
        // so the two passes of getAlarms send different queries.
        if ( filter != null )
        {
            // If anything was added to the CLI, then set usedFilter = true
            
            // get the event IDs from the filter
            long minEventID = filter.getMinEventID();
            long maxEventID = filter.getMaxEventID();
            // if the min is >= 0...
            if ( minEventID >= 0 )
            {
                // add low limit
                cli.append( " event-lo-limit " + minEventID );
                usedFilter = true;
            }
            // if the max is >= 0...
            if ( maxEventID >= 0 )
            {
                // add high limit
                cli.append( " event-hi-limit " + maxEventID );
                usedFilter = true;
            }

            // get the timestamps from the filter
            long minTimestamp = filter.getMinTimestamp();
            long maxTimestamp = filter.getMaxTimestamp();
            // if the min is >= 0...
            if ( minTimestamp >= 0 )
            {
                String cliTimeString = getCLITime( minTimestamp );
                // add low limit
                cli.append( " timestamp-lo-limit " + cliTimeString );
                usedFilter = true;
            }
            // if the max is >= 0...
            if ( maxTimestamp >= 0 )
            {
                String cliTimeString = getCLITime( maxTimestamp );
                // add high limit
                cli.append( " timestamp-hi-limit " + cliTimeString );
                usedFilter = true;
            }
            
            // get the min and max severity level and determine whether to add the CLIs
            byte minSeverity = filter.getMinSeverity();
            // For severities only -1 means unset. Any other value, negative or not, is passed to
            // AlarmUtil.mapSeverityToCLI.
            if ( minSeverity != -1 )
            {
                String cliSeverity = AlarmUtil.mapSeverityToCLI( minSeverity );
                cli.append( " severity-lo-limit " + cliSeverity );
                usedFilter = true;
            }
            
            byte maxSeverity = filter.getMaxSeverity();
            if ( maxSeverity != -1 )
            {
                String cliSeverity = AlarmUtil.mapSeverityToCLI( maxSeverity );
                cli.append( " severity-hi-limit " + cliSeverity );
                usedFilter = true;
            }
            
            // check if we have to set the flag
            // if true, set if active is true
            if ( activeAlarmsOnly )
            {
                cli.append( " bistate-alarms-set" );
                usedFilter = true;
            }
            // else if the filter contains only active alarms
            else 
            {
                final byte stateList[] = filter.getStateList();
                if ( stateList != null && stateList.length > 0 )
                {
                    // is the list only set to active? if then we can limit the search to only active alarms
                    if ( stateList.length == 1 && 
                         stateList[0] == 0 )
                    {
                        cli.append( " bistate-alarms-set" );
                        usedFilter = true;
                    }
                }
            }
            
            final String sourceIDList[] = filter.getSourceIDList();
            if ( sourceIDList != null )
            {
            	// if the source does not need client side filtering, then we can specify the location of the first source
            	if ( !AlarmUtil.needsClientSideSourceFiltering( filter ) )
            	{
                    // need to get the node ID from the filter
                    IObjectMapper mapper = ObjectMapper.instance();
                    IAlphaNodeID nodeID;
                    try
                    {
                        // Only sourceIDList[0] narrows the CLI by location. Further IDs, or a
                        // failed conversion, leave the query wider and rely on
                        // alarmMessageMatchesFilter. An empty array makes this index throw into
                        // the catch below, so no location is added.
                        nodeID = mapper.getAlphaNodeID( sourceIDList[0] );
                        cli.append( " location " + nodeID.getRackID() + "/" + 
                                                   nodeID.getSlotID() + "/" + 
                                                   nodeID.getInstanceID() );
                        usedFilter = true;
                    }
                    catch ( Exception e ) 
                    {
                        mLogger.writeDebugMessage( "Unable to convert the Object ID to Node ID format: " + sourceIDList[0]);
                        mLogger.writeException(e);
                        
                    }
            	}
            }
        }
        else if ( activeAlarmsOnly )
        {
            cli.append( " bistate-alarms-set" );
            usedFilter = true;
        }
        
        // if we didn't use the filter, then do a query of all the records
        if ( !usedFilter )
        {
            cli.append( " all-in-buffer" );
        }
        
        return( cli.toString() );
    }
    
    private String getCLITime( long timestampInSeconds )
    {
        String cliString;
        // Filter timestamps are taken as seconds since the epoch and scaled to milliseconds. The
        // text has an unpadded day and a two-digit year, formatted in the JVM's default time zone
        // with English month abbreviations.
        Date date = new Date( timestampInSeconds * 1000 );
        SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm:ss MMM d yy", Locale.ENGLISH );
        cliString = sdf.format( date );
        return( cliString );
    }
}
