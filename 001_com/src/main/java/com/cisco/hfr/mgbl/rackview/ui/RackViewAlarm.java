package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.alarm.model.AlarmTableCachedModel;
import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmCounter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.IDesktop;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A <code>RackViewAlarm</code> represents an outstanding alarm for 
 * a managed object or one of its children.
 */
public class RackViewAlarm {

	
	/**
	 * Maps each alarm's event ID (Long) to its IAlarmMessage.
	 */
	private HashMap mParentAlarms = null;
	/**
	 * Key of the highest-severity alarm in mParentAlarms, or null when none has been chosen.
	 */
	private Object mHighestSevKey = null;
	private int mXOffset = 0;
	private int mYOffset = 0;
	private int mWidth = 0;
	private int mHeight = 0;
	private IDesktop mParentDesktop = null;
	private AlarmTableCachedModel mAlarmModel;
	/** HashMap of severity Byte values against alarm counts
	 */
	private HashMap mAlarmCounts = null;
	/**
	 * Flag that specifies whether the Alarm overlay panel is 
	 * for a horizontal alarm.
	 */
	private boolean mHorizontal = false;
	
	private IManagedObject mManagedObject = null;
	private ElementLogger mLogger = new ElementLogger( "RackViewAlarm" );
	private byte mSeverity = 0; 

	/**
	 * Construct an RackViewAlarm that will be rendered over the rack image.
	 * @param parentDesktop IDesktop which this alarm is on.
	 * @param horizontal Flag that specifies if the alarm presence is horizontal
	 * @see RackViewAlarm
	 */
	public RackViewAlarm( IDesktop parentDesktop, boolean horizontal ) {
		mParentAlarms = new HashMap();
		mAlarmCounts = new HashMap();
		mParentDesktop = parentDesktop;
		mHorizontal = horizontal;
		
		try
		{
			// If the lookup fails, the exception is logged, mAlarmModel stays null and
			// getAlarmInfo returns null.
			mAlarmModel = 
		(AlarmTableCachedModel) ModelManager.instance().getModelByName( "AlarmCachedTableModel" );
		}
		catch( Exception e )
		{
			mLogger.writeException( e );
		}
	}
	
	
	/**
	 * Set the alarm source.
	 * @param source the source to associate this alarm with
	 */
	public void setSource( IManagedObject source )
	{
		mManagedObject = source;
	}
	/**
	 * Adds an parent alarm.
	 * @param alarm The IAlarmMessage to add
	 */
	public void addParentAlarm( IAlarmMessage alarm )
	{
		Long key  = new Long( alarm.getEventID() );
		byte newAlmSev = alarm.getSeverity();
		Byte newSevKey = new Byte( newAlmSev );
		mParentAlarms.put( key, alarm );
		addToAlarmCounts( newSevKey );
		// The new alarm is compared with the alarm stored under mHighestSevKey. Re-adding an
		// event ID replaces its map entry but still increments its severity count.
		if( ( mHighestSevKey == null ) ||
			( newAlmSev > ((IAlarmMessage)mParentAlarms.get( mHighestSevKey )).getSeverity() ) )
		{
			mHighestSevKey = key;
		}
	}

	/** Adds to the map keeping track of number of alarms per severity */
	private void addToAlarmCounts( Byte sevKey )
	{
		// Counts are Long values keyed by the severity Byte. The first alarm of a severity stores
		// 1.
		Long count = (Long)mAlarmCounts.get( sevKey );
		if( count == null )
		{
			mAlarmCounts.put( sevKey, new Long( 1L ) );
		}
		else
		{
			Long newCount = new Long( count.longValue() + 1L );
			mAlarmCounts.put( sevKey, newCount );
		}
	}

	/** Reduce the number in the map keeping track of number of alarms per severity */
	private void removeFromAlarmCounts( Byte sevKey )
	{
		Long count = (Long)mAlarmCounts.get( sevKey );
		// A count can fall to zero and stays in the map. A severity with no count is only logged.
		if( count != null )
		{
			Long newCount = new Long( count.longValue() - 1L );
			mAlarmCounts.put( sevKey, newCount );
		}
		else
		{
			mLogger.writeErrorMessage( "Unable to reduce severity count in " +
					"removeFromAlarmCounts() since found no existing count for severity " + sevKey );	
		}
	}

	/**
	 * Removes a parent (child generates child alarm) alarm previously added.
	 *
	 * Will recompute the highest severity child alarm.
	 */
	public void removeParentAlarm( IAlarmMessage alarm )
	{
		mParentAlarms.remove( new Long( alarm.getEventID() ) );
		removeFromAlarmCounts( new Byte( alarm.getSeverity() ) );
		mHighestSevKey = null;
		if( mParentAlarms.size() != 0 )
		{
			// maxSev starts at 0, so alarms with severity 0 or below never become the highest, and
			// mHighestSevKey stays null if all are.
			byte maxSev = 0;
			Iterator it = mParentAlarms.keySet().iterator();
			while( it.hasNext() )
			{
				Object key = it.next();
				byte sev = ((IAlarmMessage)mParentAlarms.get( key )).getSeverity();
				if( sev > maxSev )
				{
					maxSev = sev;
					mHighestSevKey = key;
				}
			}
		}

	}
	
	/*
	 * Removes all parent alarms and alarm counts.
	 */
	public void removeAllParentAlarms(){
		this.mParentAlarms.clear();
		this.mAlarmCounts.clear();
		this.mHighestSevKey = null;
	}
	
	/**
	 * Returns the name of the source managed object
	 */
	public String getSourceID()
	{
		String sourceID = null;
		if( mManagedObject != null )
		{
			// The source must be a ManagedObjectImpl. Its model name is preferred over the object
			// ID.
			String modelName = ((ManagedObjectImpl)mManagedObject).getModelName();
			sourceID = ( modelName==null ? mManagedObject.getObjectID() : modelName );
		}	
		return sourceID;
	}
		
	/**
	 * Returns the XOffset of the RackViewAlarm relative to it's parent.
	 * @return X offset.
	 */
	public int getXOffset() {
		return mXOffset;
	}

	/**
	 * Returns the YOffset of the RackViewAlarm relative to it's parent.
	 * @return Y offset.
	 */
	public int getYOffset() {
		return mYOffset;
	}
	
	/**
	 * Returns width of the Alarm indicator.
	 * @return Width in pixels.
	 */
	public int getWidth() {
		// Horizontal alarms swap width and height. For example, setBounds(0, 0, 10, 30) gives
		// width 30 and height 10.
		int width = 0;
		if( mHorizontal ) {
			width = mHeight;
		} else {
			width = mWidth;
		}
		return width;
	}
	
	/**
	 * Returns height of the Alarm indicator.
	 * @return Height in pixels.
	 */
	public int getHeight() {
		int height = 0;
		if( mHorizontal ) {
			height = mWidth;
		} else {
			height = mHeight;
		}
		return height;
	}

	/**
	 * Sets the bounds for the RackViewAlarm.
	 * @param x X Offset from parent.
	 * @param y Y Offset from parent.
	 * @param width Width in pixels.
	 * @param height Height in pixels.
	 */
	public void setBounds( int x, int y, int width, int height ) {
		mXOffset = x;
		mYOffset = y;
		mWidth = width;
		mHeight = height;
	}
	
	/**
	 * Returns severity of this component.
	 * @return Severity
	 */
	public byte getSeverity() {
		return mSeverity;
	}
	
	/**
	 * Sets severity of this component.
	 * @param severity Severity
	 */
	public void setSeverity( byte severity ) {
		mSeverity = severity;
	}
	

	/*
	 * Returns the color for the severity of this component.
	 */
	public Color getColor() {
		return mParentDesktop.getAlarmMappingUtility().
			getSeverityColor( getSeverity() );
	}

	public String getSeverityString() {
		return getSeverityString( getSeverity() );
	}

	private String getSeverityString( byte sevKey ) {
		return mParentDesktop.getAlarmMappingUtility().
			getSeverityDisplayString( sevKey );
	}

	/**
	 * Returns number of alarms contributing to this alarm
	 */
	public int getNumAlarms()
	{
		return mParentAlarms.size();
	}
	
	public final String getAlarmInfo()
	{
		if( mAlarmModel != null && mManagedObject != null ){
			IAlarmCounter counter = mAlarmModel.getAlarmCounter( mManagedObject );
			
			// The result is null without a model, a source or a counter.
			if( counter == null ){
				return null;
			}					
			int[] alarms = counter.getPropagatedAlarmCount();			
						
			StringBuffer sb = new StringBuffer();
			// Severities run from 7 down to 1, so the propagated count array needs at least 8
			// entries, and index 0 is never read.
			int severityLevels = 7;
			// 7 / 2 + 1 = 4, so "<BR>" follows severity 4. The first line lists 7 to 4 and the
			// second lists 3 to 1, ending with ".".
			byte linebreakSev = (byte) ( (severityLevels / 2) + 1);
			for( byte i = (byte) severityLevels; i > 0 ; i-- ){
				sb.append( getSeverityString( i ) + " : ");
				sb.append(alarms[i]);				
				if( i != 1 ) {
					sb.append(", ");
				}
				else {					
					sb.append(".");
				}
				
				if( i == linebreakSev ) {
					sb.append( "<BR>" );
				}
			}
			return sb.toString() ;				
		}		
		return null;
		
	}
}
