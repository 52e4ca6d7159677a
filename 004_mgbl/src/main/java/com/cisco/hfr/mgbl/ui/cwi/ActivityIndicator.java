/*
 * Tracks data activity across network-element connections and switches an activity icon on when
 * any connection becomes busy, then off one second after all are idle. It registers itself as a
 * connection-status listener on each NE's model manager. It keeps a per-connection counter in a
 * map and uses a single-shot Swing timer to delay clearing the icon. Status events update the
 * counters while holding the map's lock, and the timer callback clears the icon.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent;
import com.cisco.hfr.mgbl.model.IConnectionStatusListener;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.Timer;

public class ActivityIndicator implements ActionListener, IConnectionStatusListener
{
    /**
     * Icon shown while at least one connection is counted as active.
     */
    private ImageIcon mActivityOn = UIConstants.ACTIVITY_ON_ICON_IMAGE;
    private ImageIcon mConnectionStatusIcon = null;

    /**
     * Maps a connection name to an Integer count of transfers in progress. Only names with a count
     * above zero are kept, so the map's size is the number of busy connections.
     */
    private HashMap mActiveConnections;

    /**
     * One-second delay before the icon is cleared; this object is the timer's listener.
     */
    private Timer mInactivityTimer = new Timer( 1000, this );

    private DesktopLogger mLogger = new DesktopLogger( "ActivityIndicator" );

    private Desktop mDesktop = null;

    public ActivityIndicator( Desktop aDesktop )
    {
        mDesktop = aDesktop;
        mActiveConnections = new HashMap();
        // Single shot: each start fires once, so the icon is cleared once after the last
        // connection goes idle.
        mInactivityTimer.setRepeats( false );
    }

    public ImageIcon getConnectionStatusIcon()
    {
        return mConnectionStatusIcon;
    }

    public void addNE( String aNEName )
    {
    	// Failures are logged rather than thrown, so the caller carries on.
    	try {
    		((INEModelManager)ObjectManager.instance().getModelManager( aNEName )).addConnectionStatusListener( this );
        } catch( Exception anE1 ) {
            mLogger.writeErrorMessage( "Unable to add conn status listener to " + aNEName );
 			mLogger.writeException( anE1 );
        }
    }

    public void removeNE( String aNEName )
    {
    	try {
    		((INEModelManager)ObjectManager.instance().getModelManager( aNEName )).removeConnectionStatusListener( this );
    	} catch( Exception anE1 ) {
    		mLogger.writeErrorMessage( "Unable to remove conn status listener from " + aNEName );
 			mLogger.writeException( anE1 );
    	}
    }

    public void statusEventReceived( IConnectionStatusEvent aConnectionStatusEvent )
    {
        // The lock keeps reading a counter, updating it and comparing the map size a single
        // consistent step.
        synchronized( mActiveConnections )
        {
            int lPreviousConnectionCount = mActiveConnections.size();

            String lConnectionName = aConnectionStatusEvent.getConnectionName();

            Integer activityCounterInt = ( Integer )mActiveConnections.get( lConnectionName );

            // A connection with no entry counts as zero.
            int lActivityCounter = 0;

            // Check if key-value pair exist
            if( null != activityCounterInt )
            {
                lActivityCounter = activityCounterInt.intValue();
            }

            // Status event: data transfer started or stopped
            if ( aConnectionStatusEvent.getEventType() == IConnectionStatusEvent.EVENT_TYPE_DATA )
            {
                // A send start adds one and a send end subtracts one, e.g. two overlapping
                // transfers give 2, and the first end brings it back to 1.
                if( aConnectionStatusEvent.isSendingData() )
                {
                    lActivityCounter++;
                } else
                {
                    lActivityCounter--;
                }
            }

            // Connect event: connection went down
            if ( aConnectionStatusEvent.getEventType() == IConnectionStatusEvent.EVENT_TYPE_STATE )
            {
                if( !aConnectionStatusEvent.isUp() )
                {
                    // A connection going down subtracts only one, even if several transfers were
                    // counted.
                    lActivityCounter--;
                }
            }

            // A count at or below zero removes the entry, so extra decrements never leave a
            // negative value behind.
            if( 0 >= lActivityCounter )
            {
                // Don't need it as long as it is 0 (no connection)
                mActiveConnections.remove( lConnectionName );

            } else
            {
                // Refresh value in list
                mActiveConnections.put( lConnectionName, new Integer( lActivityCounter ) );
            }
            
            // Now see if we have gone from 0 connections to something
            // or something to finally 0 connections
            if( mActiveConnections.size() != lPreviousConnectionCount )
            {
                // Only the idle/busy switch matters: going from 0 to some busy connections shows
                // the icon, and going to 0 starts the delay. Changes between non-zero sizes leave
                // the icon alone.
                if( 0 < mActiveConnections.size() && 0 == lPreviousConnectionCount )
                {
                    // Stopping first cancels a clear scheduled by an earlier idle period, so a
                    // quick restart keeps the icon on.
                    mInactivityTimer.stop();

                    mConnectionStatusIcon = mActivityOn;
                    refreshIcon();
                } else if( 0 == mActiveConnections.size() )
                {
                    mInactivityTimer.start();
                }
            }
        }
    }

    public void actionPerformed(ActionEvent aActionEvent)
    {
        // Fires once the timer runs out after all connections went idle; null means no activity
        // icon.
        mConnectionStatusIcon = null;
        refreshIcon();
    }

    public void refreshIcon()
    {
    	if (mDesktop.isInited()) {
    	}
    }
    
    /**
     * Returns the same field as getConnectionStatusIcon.
     */
    public ImageIcon getActivityIcon() {
    	return mConnectionStatusIcon;
    }
}
