package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IAlarmTableModel;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventPublisher;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.ILifeCycleMessage;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.ThreadedQueue;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

/**
 * The DashBoard model retrieves the alarm counts to be displayed in the
 * DashBoard and keeps them up to date from the alarm and lifecycle events it
 * receives.
 * 
 */

public class DashBoardModel implements IEventSubscriber {
	private static DesktopLogger mLogger = new DesktopLogger("Dashboard");

	/**
	 * Indexed by mapSeverityToIndex. Index 2 is never produced, since severities 1 and 2 both map
	 * to 1. The array is also the lock for every count change.
	 */
	private int[] mAlarmTotals = null; // an array of totals for each severity

	private ThreadedQueue mEventQueue = null;

	protected EventListenerList mListenerList = new EventListenerList();

	protected ArrayList mEventPublishers = null;

	private volatile int mBiStateAlarmsReceived = 0;

	private volatile boolean notificationReceived = false;

	/**
	 * Constructor for DashboardModel
	 * 
	 */
	public DashBoardModel() {
		super();
		mAlarmTotals = new int[8];
		// Publishers only enqueue here. Counts change on the single thread started in initialize,
		// which drains this queue.
		mEventQueue = new ThreadedQueue("Dashboard Model Event Queue");
		mLogger.writeDebugMessage("DashBoardModel created");
	}

	/**
	 * Initialize the model
	 * 
	 * @throws Exception
	 *             thrown if model could not be initialized, e.g. due to failure
	 *             to obtain an NE
	 */
	public void initialize() throws Exception {
		// Counts are downloaded and the cached models subscribed before the queue thread starts,
		// so events arriving in between wait in mEventQueue.
		String[] neNames = ObjectManager.instance()
				.getLoadedNENames();
		mLogger.writeDebugMessage("Initialize: got " + neNames.length + " NEs");

		IEventPublisher alarmTableCachedModel = null;
		IEventPublisher alarmTableModel = null;

		// Download the current alarm counts and subscribe to alarm and
		// lifecycle events
		downloadActiveAlarmCounts(false);

		// process queued events on a separate thread
		new Thread(new Runnable() {
			// Runs for the life of the process, because processEventQueue never returns.
			public void run() {
				// process queued events
				processEventQueue();
			}
		}).start();

	}

	/**
	 * Reloads the set of active alarms for use in the dashboard and
	 * re-subscribes to alarm and lifecycle events.
	 */
	public void refreshDashboard() {
		// clear existing alarms in the dashboard
		clearAlarms();
		// clearAlarms runs before the try, so if the download fails the counts stay zero or
		// partial until the next refresh.
		try {
			// unsubscribe all events
			unsubscribeAllAlarms();
			// Passing false reads the cached model and subscribes to it again, after
			// unsubscribeAllAlarms dropped the old subscriptions.
			downloadActiveAlarmCounts(false);
			// now issue the fireDataChanged event
			fireDataChanged(new DashBoardEvent(-1, 0, 3));
		} catch (Exception e) {
			mLogger.writeErrorMessage("ERROR: failed to refresh the alarms dashboard");
			mLogger.writeException(e);
		}

	}

	/**
	 * Clears all the alarms from the dashboard
	 */
	public void clearAlarms() {
		// Each reset fires a type 1 event, the same type removeAlarm uses. Listeners run while
		// this lock is held.
		synchronized (mAlarmTotals) {
			for (int i = 0; i < mAlarmTotals.length; i++) {
				mAlarmTotals[i] = 0;
				fireDataChanged(new DashBoardEvent(i, mAlarmTotals[i], 1));
			}
		}
	}

	/**
	 * Try to update the alarm counts on the dashboard if we haven't got any
	 * notifications recently. Nothing is updated while bi state alarms are
	 * still being received.
	 */
	public void updateDashboard() throws Exception {
		// The counter only rises in processEventQueue and only resetBiStateAlarmsReceived zeroes
		// it. After any counted alarm, this method does nothing until a reset.
		if (mBiStateAlarmsReceived == 0) {
			// Notify anyway for any keep alive messages sent
			fireDataChanged(new DashBoardEvent(-1, 0, 3));
			// Only re-read the whole table model when no notifications
			// were received
			if (notificationReceived == false) {
				// clear existing alarms in the dashboard
				clearAlarms();
				// Passing true reads AlarmTableModel and makes no subscriptions, so
				// mEventPublishers is left as it was.
				downloadActiveAlarmCounts(true);
				// now issue the fireDataChanged event with new data
				fireDataChanged(new DashBoardEvent(-1, 0, 3));
			}
			// Cleared so that the next call, if no alarm arrives in between, performs the full
			// reload.
			notificationReceived = false;
		}// end of if (mBiStateAlarmsReceived == 0
	}

	/**
	 * Downloads the active alarms of all loaded NEs and adds them to the
	 * dashboard counts. When the alarm table model is not queried, the cached
	 * table model is used and this model subscribes to its events.
	 * 
	 */
	private void downloadActiveAlarmCounts(boolean useTableModel)
			throws Exception {
		// add those to Dashboard as if they were received
		ObjectManager objMgr = ObjectManager.instance();

		IAlarmMessage[] alarmsDown = null;
		String[] neNames = objMgr.getLoadedNENames();
		IModelManager modelMgr;
		IAlarmTableCachedModel atcm;
		IAlarmTableModel atm;

		// Set the filter
		Object[] filters = null;
		AlarmFilterImpl alarmFilters = new AlarmFilterImpl();

		// set the alarm states that you want to search for
		byte[] alarmStateList = new byte[1];
		// Only alarms in state 0 are downloaded, while live events are counted for any state
		// except 1.
		alarmStateList[0] = 0;

		alarmFilters.setStateList(alarmStateList);

		// go through all loaded NEs
		for (int i = 0; i < neNames.length; i++) {
			modelMgr = objMgr.getModelManager(neNames[i]);

			if (useTableModel == true) {
				// Use the alarm table model
				atm = (IAlarmTableModel) modelMgr
						.getModelByName("AlarmTableModel");
				alarmsDown = atm.getAlarms(alarmFilters);
			} else {
				// Use the cached alarm table model
				atcm = (IAlarmTableCachedModel) modelMgr
						.getModelByName("AlarmCachedTableModel");
				alarmsDown = atcm.getAlarms(alarmFilters);
				// now subscribe to all alarms from the AlarmCachedTableModel
				filters = null;
				if (i == 0)
					mEventPublishers = new ArrayList();
				IEventPublisher alarmTableCachedModel = (IEventPublisher) modelMgr
						.getModelByName("AlarmCachedTableModel");
				// Both subscriptions deliver to eventReceived. Lifecycle events carry the clear
				// and purge lists handled in processEventQueue.
				alarmTableCachedModel.subscribeAlarms(null, this);
				alarmTableCachedModel.subscribeLifecycleEvents(null, this);
				mEventPublishers.add(alarmTableCachedModel);
			}// end of else
			if (alarmsDown != null) {
				// go through each alarm
				mLogger.writeDebugMessage("Dashboard: adding "
						+ alarmsDown.length + " new alarms coming from "
						+ neNames[i]);
				for (int j = 0; j < alarmsDown.length; j++) {
					// Each alarm goes through addAlarm, so one listener event fires per downloaded
					// alarm.
					addAlarm(alarmsDown[j].getSeverity());
				}// end of for (int j = 0; j < alarmsDown.length; j++)
			}// end of if (alarmsDown != null)
		}// end of for (int i = 0; i < neNames.length; i++)
	}

	/**
	 * Errors are logged, not thrown, so refreshDashboard still downloads and re-subscribes when
	 * unsubscribing fails. Null publishers are skipped.
	 */
	private void unsubscribeAllAlarms() {
		try {
			if (mEventPublishers != null) {
				for (int i = 0; i < mEventPublishers.size(); i++) {
					IEventPublisher publisher = (IEventPublisher) mEventPublishers
							.get(i);
					if (publisher != null)
						// Following call will unsubscribe us from all the
						// alarms and lifecycle events
						publisher.unSubscribeAllEvents(this);
				}// end of for (int i = 0; i < mEventPublishers.size(); i++)
			}// end of if (mEventPublishers != null)
		} catch (Exception ex) {
			mLogger.writeWarningMessage(" Error while unsubscrining all Alarms");
			mLogger.writeException(ex);
		}// end of catch (Exception ex)

	}

	/**
	 * Adds a <code>DashBoardModelListener</code> to the model. When the model
	 * is modified via any of its public methods, it will check for listeners
	 * and fire a <code>DashBoardEvent</code>.
	 * 
	 * @param listener
	 *            <code>DashBoardModelListener</code> to add
	 * @see removeDashBoardModelListener
	 */
	public void addDashBoardModelListener(DashBoardModelListener listener) {
		mListenerList.add(DashBoardModelListener.class, listener);
	}// addDashBoardModelListener

	/**
	 * Removes a <code>DashBoardModelListener</code> from the model.
	 * 
	 * @param listener
	 *            <code>DashBoardModelListener</code> to remove
	 * @see addDashBoardModelListener
	 */
	public void removeDashBoardModelListener(DashBoardModelListener listener) {
		mListenerList.remove(DashBoardModelListener.class, listener);
	}// removeDashBoardModelListener

	/**
	 * Fires a general dashboard changed event
	 */
	public void fireDataChanged(DashBoardEvent dashBoardEvent) {
		fireDashBoardChanged(dashBoardEvent);
	}// fireDataChanged

	/**
	 * Fires a dashboard changed event to all listeners
	 */
	public void fireDashBoardChanged(DashBoardEvent dashBoardEvent) {
		// Guaranteed to return a non-null array
		Object[] listeners = mListenerList.getListenerList();

		// Process the listeners last to first, notifying
		// those that are interested in this event
		synchronized (listeners)
		{
			// The list holds class/listener pairs: even slots hold the class and odd slots the
			// listener, hence the step of 2.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DashBoardModelListener.class) {
					((DashBoardModelListener) listeners[i + 1])
							.dashBoardChanged(dashBoardEvent);
				} // if classname matches...
			} // for (i = length-2; i >= 0; i -= 2)
		}// synchonized

	}// fireDashBoardChanged(DashBoardEvent)

	/**
	 * Adds an alarm to the data model. Fires an event for listeners.
	 * 
	 * @param severity
	 *            severity of the alarm to add to the dashboard
	 */
	public void addAlarm(byte severity) {
		// Fires event type 0 carrying the new total for the column.
		int severityID = mapSeverityToIndex(severity);
		synchronized (mAlarmTotals) {
			// An index at or past the array length is logged and dropped, and no event is fired.
			if (severityID < mAlarmTotals.length) {
				mAlarmTotals[severityID]++;
				mLogger.writeDebugMessage("alarm[" + severityID
						+ "] has now " + mAlarmTotals[severityID] + " alarms");
				// inform the listeners that the data has been updated
				fireDataChanged(new DashBoardEvent(severityID,
						mAlarmTotals[severityID], 0));
			} else {
				mLogger.writeDebugMessage("FAILED: Adding alarm to column "
						+ severityID);
				return;
			}
		}// synchronized
	}// addAlarm(byte)

	/**
	 * Removes an alarm from the data model. Fires an event for listeners.
	 * 
	 * @param severity
	 *            severity of the alarm to remove from the dashboard
	 */
	public void removeAlarm(byte severity) {
		int severityID = mapSeverityToIndex(severity);

		mLogger.writeDebugMessage("Removing alarm from column "
				+ severityID);

		synchronized (mAlarmTotals) {
			if (severityID < mAlarmTotals.length) {
				mAlarmTotals[severityID]--;
				// Clamps at zero, so clearing or purging an alarm not counted since the last
				// reload leaves 0, not -1.
				if (mAlarmTotals[severityID] < 0)
					// just ensure we never set alarms < 0
					mAlarmTotals[severityID] = 0;
				// inform the listeners that the data has been updated
				fireDataChanged(new DashBoardEvent(severityID,
						mAlarmTotals[severityID], 1));
			} else
				return;
		}// synchronized
	}// removeAlarm(byte)

	/***************************************************************************
	 * eventReceived(IEventMessage event) Process event messages
	 * 
	 * @param event
	 *            the event that was received
	 **************************************************************************/
	public void eventReceived(IEventMessage event) {

		// enqueue this event for later processing
		mEventQueue.enqueue(event);
	}// eventReceived(IEventMessage)

	/***************************************************************************
	 * processEventQueue() Process any events in the queue
	 **************************************************************************/
	private void processEventQueue() {
		// Loops forever on the thread started in initialize. dequeue blocks while the queue is
		// empty.
		while (true) {
			// wait for a message to arrive. This is a blocking call.
			IEventMessage event = (IEventMessage) mEventQueue.dequeue();
			mLogger.writeDebugMessage("Dashboard received an event: " + event);

			// Type 1 is handled as a lifecycle message and type 0 as an alarm. Other types are
			// ignored.
			if (event.getEventType() == IEventMessage.EVENT_TYPE_LIFE_CYCLE) {
				if (((ILifeCycleMessage) event).getSourceClass().equals(
						"AlarmLog")) {
					// lifecycle events with this sourceClass MAY contain a
					// list of cleared or purged alarms as the payload,
					// we therefore need to decrement our dashboard counts
					ILifeCycleMessage life = (ILifeCycleMessage) event;

					// Only ALARM_CLEAR and ALARM_PURGE from AlarmLog lower the counts, and only
					// when the payload is an IAlarmMessage array. Neither sets
					// notificationReceived.
					if (life.getEventCode().equals("ALARM_CLEAR")) {
						// parse payload
						Object payload = life.getPayload();
						if (payload != null
								&& (payload instanceof IAlarmMessage[])) {
							// we have alarms
							IAlarmMessage[] alarms = (IAlarmMessage[]) payload;
							for (int j = 0; j < alarms.length; j++) {
								// remove this alarm from the dashboard
								removeAlarm(alarms[j].getSeverity());
							}// end of for
						}// end of if payload
					} else if (life.getEventCode().equals("ALARM_PURGE")) {
						// parse payload
						Object payload = life.getPayload();
						if (payload != null
								&& (payload instanceof IAlarmMessage[])) {
							// we have alarms
							IAlarmMessage[] alarms = (IAlarmMessage[]) payload;
							for (int j = 0; j < alarms.length; j++) {
								// remove this alarm from the dashboard
								removeAlarm(alarms[j].getSeverity());
							}// end of for
						}// end of if payload
					}// end of else if ALARM_PURGE
				}// end of if ((ILifeCycleMessage)event).getSourceClass()
				// .equals("AlarmLog")
			} else if (event.getEventType() == IEventMessage.EVENT_TYPE_ALARM) {
				// handle normal alarms, ignoring those in state 1
				if ((((IAlarmMessage) event).getState() != IAlarmMessage.ALARM_STATE_CLEARED))
				{
					// add the alarm
					addAlarm(((IAlarmMessage) event).getSeverity());
					// Notify that we did receive a message
					notificationReceived = true;
					// Any counted alarm makes updateDashboard do nothing until
					// resetBiStateAlarmsReceived is called.
					synchronized (this) { mBiStateAlarmsReceived++; }
				}// end of if(((IAlarmMessage)event).getState() != IAlarmMessage.ALARM_STATE_CLEARED)
			}// end of else if (event.getEventType() == IEventMessage.EVENT_TYPE_ALARM)
		}// end of while (true)
	}// processEventQueue()

	/***************************************************************************
	 * updateConnectivityStaus() Updates the NE connectivity status on the
	 * Dashboard
	 * 
	 **************************************************************************/
	public void updateConnectivityStaus(int count) {

		// inform the listeners that the data has been updated
		// Fire the event with count as total alarms
		// index as -1
		fireDataChanged(new DashBoardEvent(-1, count, 2));
	}// updateConnectivityStaus(int count)

	/**
	 * Maps the alarm severity to an index within the array of totals.
	 * 
	 * @param severity
	 *            the severity for which the index needs to be mapped
	 * @return index in the array of totals to use when incrementing /
	 *         decrementing this severity
	 */

	private int mapSeverityToIndex(byte severity) {
		int value = 0;
		// Severities 1 and 2 share index 1, and 3 to 7 keep their own value. Anything else,
		// including 0 and negatives, maps to 0.
		switch (severity) {
		case 1:
		case 2:
			value = 1;
			break;
		case 3:
			value = 3;
			break;
		case 4:
			value = 4;
			break;
		case 5:
			value = 5;
			break;
		case 6:
			value = 6;
			break;
		case 7:
			value = 7;
			break;
		default:
			break;
		}// switch
		return value;
	}

	/**
	 * Resets the Bi state alarms received count to zero so that the Dashboard
	 * check can update the counts again.
	 * 
	 */

	public synchronized void resetBiStateAlarmsReceived() {
		// notificationReceived is not touched here. Only updateDashboard clears it.
		mBiStateAlarmsReceived = 0;
	}
}
