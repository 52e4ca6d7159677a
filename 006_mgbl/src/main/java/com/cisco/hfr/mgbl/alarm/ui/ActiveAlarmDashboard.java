/*
 * Shows six coloured counters of active alarms, by severity, for the first root object of the
 * entity model. The constructor builds the labels and then calls updateAlarms. That method looks
 * up the entity and alarm models by name, registers this panel as an observer of the root's change
 * notifier and of its alarm status, and does a first refresh. Each later update call queues
 * refreshAlarmCounter on the Swing event thread, and destroy removes both registrations.
 */
package com.cisco.hfr.mgbl.alarm.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmCounter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.cwi.AlarmMappingUtility;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Show the counters of alarms by different severities. These alarm counters are updated by
 * the observation of the Entity model root node's observers.
 */
public class ActiveAlarmDashboard extends JPanel implements Observer
{
    /**
     * Used only to record an exception thrown while the models are looked up, registered or first
     * read.
     */
    private static final ElementLogger mLogger = new ElementLogger("ActiveAlarmDashboard");
    /**
     * The prefix and postfix wrap each severity name, so "Critical" gives the tooltip "<HTML>Alarm
     * count with Severity: <b>Critical</b></HTML>".
     */
    private static final String TOOLTIP_PREFIX = "<HTML>Alarm count with Severity: <b>";
    private static final String TOOLTIP_POSTFIX = "</b></HTML>";

    // ---- Control ----

    private JLabel mEmergencyLabel = null;
    private JLabel mAlertLabel = null;    
    private JLabel mCriticalLabel = null;
    private JLabel mErrorLabel = null;
    private JLabel mWarningLabel = null;
    private JLabel mMiscLabel = null;

    // ---- Model ----

    private IEntityTableModel mEntityTableModel = null;
    /**
     * Both observer registrations and every counter lookup use this object; it stays null until
     * updateAlarms gets it, which deleteObservers checks.
     */
    private IManagedObject mRootObject = null;
    private IAlarmTableCachedModel mAlarmModel = null;
    
    /**
     * Maps severity constants to the background colours of the counter labels.
     */
    private AlarmMappingUtility mAlarmMappingUtility = null;

    /**
     * Constructor
     */
    public ActiveAlarmDashboard()
    {
        // Set layout
        setLayout(new GridLayout(1, 6));

        // Must exist before the createCounter calls below, because each of them asks it for a
        // colour.
        mAlarmMappingUtility = new AlarmMappingUtility();

        // Severity values: 7 emergency, 6 alert, 5 critical, 4 error, 3 warning, 2 and below misc
        mEmergencyLabel = createCounter(TOOLTIP_PREFIX + "Emergency" + TOOLTIP_POSTFIX, mAlarmMappingUtility.getSeverityColor(IAlarmMessage.ALARM_SEVERITY_EMERGENCY)); 
        mAlertLabel = createCounter(TOOLTIP_PREFIX + "Alert" + TOOLTIP_POSTFIX, mAlarmMappingUtility.getSeverityColor(IAlarmMessage.ALARM_SEVERITY_ALERT)); 
        mCriticalLabel = createCounter(TOOLTIP_PREFIX + "Critical" + TOOLTIP_POSTFIX, mAlarmMappingUtility.getSeverityColor(IAlarmMessage.ALARM_SEVERITY_CRITICAL)); 
        mErrorLabel = createCounter(TOOLTIP_PREFIX + "Error" + TOOLTIP_POSTFIX, mAlarmMappingUtility.getSeverityColor(IAlarmMessage.ALARM_SEVERITY_ERROR));
        mWarningLabel = createCounter(TOOLTIP_PREFIX + "Warning" + TOOLTIP_POSTFIX, mAlarmMappingUtility.getSeverityColor(IAlarmMessage.ALARM_SEVERITY_WARNING));
        // The misc label takes the notification colour but shows the sum of every severity that
        // none of the five named cases matches.
        mMiscLabel = createCounter(TOOLTIP_PREFIX + "Notification, Informational" + TOOLTIP_POSTFIX, mAlarmMappingUtility.getSeverityColor(IAlarmMessage.ALARM_SEVERITY_NOTIFICATION));
        
        // Add to panel
        add(mEmergencyLabel);
        add(mAlertLabel);
        add(mCriticalLabel);
        add(mErrorLabel);
        add(mWarningLabel);
        add(mMiscLabel);

        // Runs only after all labels are added, because refreshAlarmCounter writes to them; if it
        // fails, the exception is logged and the labels keep showing "0".
        updateAlarms();
    }

    /**
     * Prepare the model to be updated by alarm change
     */
    private void updateAlarms()
    {
        try
        {
            // Get the entity model
            mEntityTableModel = (IEntityTableModel)ModelManager.instance().getModelByName("EntityTableModel");
            // Only index 0 is used; an empty array throws here, and the catch below logs it.
            mRootObject = mEntityTableModel.getRootObjects()[0];

            // Get the alarm model
            mAlarmModel = (IAlarmTableCachedModel)ModelManager.instance().getModelByName("AlarmCachedTableModel");

            // Register for model updates
            mRootObject.getObjectChangeNotifier().addObserver(this);
            // Two separate feeds: the change notifier reports changes to the root itself, and the
            // alarm status observer reports alarm changes; both arrive in update.
            mAlarmModel.addAlarmStatusObserver(mRootObject, this);

            // Refresh the alarm counter
            refreshAlarmCounter();
        }
        catch (Exception e)
        {
            mLogger.writeException(e);
        }
    }

    /**
     * Create a counter label with the given tooltip and background colour
     */
    private JLabel createCounter(String tooltip, Color color) 
    {
        // Starts at "0", so the panel shows zero until the first refresh succeeds.
        JLabel label = new JLabel("0");
        label.setToolTipText(tooltip);
        label.setBackground(color);
        // Swing paints a label's background only when the label is opaque, so without this the
        // severity colour would not show.
        label.setOpaque(true);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }

    /**
     * Refresh the alarm counters
     */
    private void refreshAlarmCounter() 
    {
        // Holds the per-severity counts for the root object; each severity index from 0 to
        // ALARM_SEVERITY_COUNT - 1 is read from it.
        IAlarmCounter alarmCounter = mAlarmModel.getAlarmCounter(mRootObject);
        int miscCount = 0;

        // Iterate through all the severities
        for (byte severity = 0; severity < IAlarmMessage.ALARM_SEVERITY_COUNT; ++severity)
            {
            // Get the severity
            int alarmCountForSeverity = alarmCounter.getAlarmCountForSeverity(severity);

            // Set the label to this severity count
            switch (severity)
            {
                case IAlarmMessage.ALARM_SEVERITY_EMERGENCY:
                {
                    mEmergencyLabel.setText(Integer.toString(alarmCountForSeverity));
                    break;                    
                }

                case IAlarmMessage.ALARM_SEVERITY_ALERT:
                {
                    mAlertLabel.setText(Integer.toString(alarmCountForSeverity));
                    break;                    
                }

                case IAlarmMessage.ALARM_SEVERITY_CRITICAL:
                {
                    mCriticalLabel.setText(Integer.toString(alarmCountForSeverity));
                    break;                    
                }

                case IAlarmMessage.ALARM_SEVERITY_ERROR:
                {
                    mErrorLabel.setText(Integer.toString(alarmCountForSeverity));
                    break;                    
                }

                case IAlarmMessage.ALARM_SEVERITY_WARNING:
                {
                    mWarningLabel.setText(Integer.toString(alarmCountForSeverity));
                    break;                    
                }

                // Unmatched severities accumulate, and the label is rewritten on each pass, so it
                // ends with their total; counts of 2 and 3 show "2" and then "5".
                default:
                {
                    miscCount += alarmCountForSeverity;
                    mMiscLabel.setText(Integer.toString(miscCount));
                    break;                    
                }
            }
        }

        // Finally, repaint the panel
        repaint();
    }

    /**
     * RefreshAlarmCounters executes refreshAlarmCounter
     */
    private class RefreshAlarmCounters implements Runnable
    {
        /**
         * Called through invokeLater, so the label updates run on the Swing event thread, not on
         * the thread that sent the notification.
         */
        public void run ()
        {
            refreshAlarmCounter();
        }
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // A change to the root object registers the alarm status observer again for mRootObject;
        // any notification, of either kind, then schedules a refresh.
        if (o ==  mRootObject.getObjectChangeNotifier())
        {
            // Root has changed
            mAlarmModel.addAlarmStatusObserver(mRootObject, this);
        }

        // Delegate the refresh to EDT
        SwingUtilities.invokeLater(new RefreshAlarmCounters());
    }

    /**
     * Call when the panel is discarded, so that neither model keeps calling update on it.
     */
    public void destroy()
    {
        deleteObservers();
    }

    /**
     * Delete all observers
     */
    private void deleteObservers()
    {
        // Both references can still be null if updateAlarms failed before assigning them.
        if (mRootObject != null)
        {
            if (mAlarmModel != null)
            {
                mAlarmModel.deleteAlarmStatusObserver(mRootObject, this);
            }

            mRootObject.getObjectChangeNotifier().deleteObserver(this);
        }
    }
}
