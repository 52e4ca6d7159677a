/*
 * Keeps an in-memory cache of state-0 alarms, loads it lazily on the first query, keeps it current
 * from publisher events, and passes accepted events on to its own subscribers. The first call to
 * getAlarms, getAlarmByID or addAlarmStatusObserver subscribes to the event publisher, fetches
 * state-0 alarms from the alarm table model and starts one worker thread. After that,
 * eventReceived only queues events, and the worker drains the queue, updates the cache and
 * notifies subscribers. Each cached alarm is also counted in a tree of counters keyed by object ID
 * path, where each counter links to the counter of its parent path. destroy unsubscribes from the
 * publisher and interrupts the worker.
 */
package com.cisco.hfr.mgbl.alarm.model;

import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.EventNotSupportedException;
import com.cisco.hfr.mgbl.model.IAlarmCounter;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IAlarmTableModel;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventPublisher;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.ILifeCycleMessage;
import com.cisco.hfr.mgbl.model.ILifecycleFilter;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.util.ThreadedQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observer;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class AlarmTableCachedModel implements  IAlarmTableCachedModel, IEventSubscriber { 

	/**
	 * Used to look up the "EventPublisher" and "AlarmTableModel" models by name.
	 */
	private ModelManager mModelManager = null;
	private ElementLogger mLogger = new ElementLogger("AlarmAgent");
	/**
	 * Maps each subscriber to its filter, where a null filter means every event. The keys are
	 * weak, so a subscriber that is otherwise unreachable drops out. Access to this map is guarded
	 * by the monitor of mAlarmSubscribers, not by this map.
	 */
	private WeakHashMap mLCSubscribers = new WeakHashMap();
	/**
	 * Same layout as mLCSubscribers, and its monitor guards both subscriber maps.
	 */
	private WeakHashMap mAlarmSubscribers = new WeakHashMap();

	/**
	 * The handoff point: eventReceived enqueues here and processEvents dequeues on the worker
	 * thread.
	 */
	private ThreadedQueue mEventQueue = new ThreadedQueue("Alarm Cached Model Event Queue");

	/**
	 * Set only after the initial fetch succeeds, so a failed load is tried again on the next
	 * query.
	 */
	private boolean mIsCacheLoaded = false;

	/**
	 * Volatile because loadCache writes it and destroy reads and clears it, possibly from another
	 * thread.
	 */
	private volatile Thread mProcessingThread = null;

	/**
	 * Keyed by Long.toString of the event ID, so alarm 42 is stored under "42". Every lookup must
	 * build its key the same way.
	 */
	private Hashtable mAlarms = new Hashtable();

	/**
	 * Maps an object ID path to its counter. getAlarmCounter fills it, creating parent counters on
	 * demand.
	 */
	private TreeMap<String, IAlarmCounter> mAlarmStore = new TreeMap<String, IAlarmCounter>();

	/**
	 * The cast throws ClassCastException if the manager is another IModelManager implementation.
	 */
	public AlarmTableCachedModel(IModelManager mManager) throws ModelNotSupportedException {
		this.mModelManager = (ModelManager)mManager;
		mLogger.writeDebugMessage("Cached alarm model is created ");
	}

	public IAlarmMessage[] getAlarms(IAlarmFilter filter)  {
		loadCache();

		IAlarmMessage[] lAlarms = filterAlarms(filter);

		mLogger.writeDebugMessage("getAlarms() returns " + lAlarms.length +" elements");
		return lAlarms;
	}
	
	public IAlarmMessage getAlarmByID(long alarmID) {
		loadCache();
		
		// Returns null when the ID is not cached.
		return (IAlarmMessage) mAlarms.get(Long.toString(alarmID));
	}

	private IAlarmMessage[] filterAlarms(IAlarmFilter filter) {
		// Takes a snapshot of the cached values so that filtering works on a fixed array.
		IAlarmMessage[] lAlarmsTemp = (IAlarmMessage[])(mAlarms.values().toArray( new IAlarmMessage[mAlarms.size()] ));

		if (filter == null) {
			return lAlarmsTemp;
		}

		// Only state-0 alarms are cached, so a state list without 0 yields nothing. For example,
		// {1,2} returns an empty array, while {2,0} goes on to the source check. A null list skips
		// this check.
		byte[] lStateList = filter.getStateList();
		if (lStateList != null) {

			boolean foundActive = false;

			for (int i=0; i < lStateList.length; i++) {
				if (lStateList[i] == 0)  {
					foundActive = true;
					break;
				}
			}
			if (!foundActive) {
				return new IAlarmMessage[0];
			}
		}
		
		ArrayList<IAlarmMessage> matchedAlarms = new ArrayList<IAlarmMessage>();
		// Each source ID is tested against every alarm with checkSourceCompatibility, and matches
		// are kept. A null source list leaves the snapshot unfiltered.
		String[] lSourceIDList = filter.getSourceIDList();
		if (lSourceIDList != null) {
			for (int i=0; i < lSourceIDList.length; i++) {
				//loop all alarms
				for (int j = 0; j < lAlarmsTemp.length; j++) {
					if (ObjectIDUtils.checkSourceCompatibility(lSourceIDList[i], lAlarmsTemp[j].getSource())) {
					    mLogger.writeDebugMessage("COMPATIBLE: " + lSourceIDList[i] + " with alarm " + lAlarmsTemp[j].getSource());
					    matchedAlarms.add(lAlarmsTemp[j]);
					} else {
					    mLogger.writeDebugMessage("NOT COMPATIBLE: " + lSourceIDList[i] + " with alarm " + lAlarmsTemp[j].getSource());
					}
				}
			}
			
			lAlarmsTemp = matchedAlarms.toArray( new IAlarmMessage[matchedAlarms.size()] );
		} 
		
		//TODO: Filter the alarms without the SourceIDList
		
		return lAlarmsTemp;
	}


	/**
	 * Synchronized so that concurrent first callers load only once. It shares the lock with
	 * synchronize.
	 */
	private synchronized void loadCache() {
		if (mIsCacheLoaded == false) {

			Thread t = null;
			// Order matters: subscribing comes before the fetch, so events published during the
			// fetch wait in mEventQueue. The worker starts only afterwards, so those events are
			// applied on top of the fetched set, and repeats of fetched alarms are dropped by
			// isThisDuplicateAlarm.
			try {      

				//subscribe for alarms and lc events
				initialize();

				//retrieve active alarms
				retrieveActiveAlarms();

				//start processing thread
				t =	new Thread(new Runnable() { public void run() { processEvents(); } } );
				t.start();


				mProcessingThread = t;
				mIsCacheLoaded = true;
			} catch (Exception e) {
				//stopping the event processing
				if (t != null) {
					// t is set only once the thread was created. Stopping it means no worker runs
					// for a cache that stays marked unloaded.
					t.stop();
				}

				mLogger.writeErrorMessage("ERROR: problems subscribing to events."); 
				mLogger.writeException(e);
			}
		}
	}

	/**
	 * Catches and logs its own errors, so a failed subscription does not stop loadCache from
	 * marking the cache loaded. The null filters ask for every alarm and lifecycle event.
	 */
	public void initialize() throws ElementException {
		try {   
			IEventPublisher lEventPublisher = (IEventPublisher)mModelManager.getModelByName("EventPublisher");
			lEventPublisher.subscribeAlarms(null, this);
			lEventPublisher.subscribeLifecycleEvents(null, this);

		} catch (Exception e) {
			mLogger.writeErrorMessage("ERROR: problems subscribing to events."); 
			mLogger.writeException(e);
		}
	}

	private void retrieveActiveAlarms() throws ElementException {
		mLogger.writeDebugMessage("initializing the cache...");
		//retrieve active alarms
		IAlarmTableModel lAlarmTableModel = (IAlarmTableModel)mModelManager.getModelByName("AlarmTableModel");
		AlarmFilterImpl lFilter = new AlarmFilterImpl();
		// Asks the table model only for state-0 alarms, which is the only state this cache holds.
		byte alarmStates[] = { (byte)0 };
		lFilter.setStateList(alarmStates);
		IAlarmMessage[] lActiveAlarms = lAlarmTableModel.getAlarms(lFilter, true);		

		// Runs after the fetch, so if the fetch throws, the previous cache and counters stay as
		// they were.
		resetCache();

		if (lActiveAlarms != null) {
			for (int i = 0; i < lActiveAlarms.length; i++) {
				// Stores the fetched message itself, whereas processAlarmCreation stores
				// getMinimalVersion().
				mAlarms.put(Long.toString(lActiveAlarms[i].getEventID()), lActiveAlarms[i]);
				addAlarmToAlarmStore(lActiveAlarms[i]);
			}
		}
		mLogger.writeDebugMessage("the cache has now " + mAlarms.size() +" elements");
	}

	/*
	 * Reset Alarm Cache
	 */
	private void resetCache() {
		mAlarms.clear();
		
		for (Iterator<IAlarmCounter> i = mAlarmStore.values().iterator(); i.hasNext();) {
			// This cast holds because getAlarmCounter is the only place counters are created, and
			// it always builds AlarmCounterImpl. Each counter is disposed before the store is
			// emptied.
			AlarmCounterImpl counter = (AlarmCounterImpl) i.next();
			counter.dispose();
		}
		mAlarmStore.clear();
	}

	/*
	 * Synchronizes the cache by retrieving the active alarms again
	 */
	public synchronized void synchronize() throws ElementException {
		// Replaces the whole cache and disposes every counter. Counters obtained earlier are no
		// longer in mAlarmStore afterwards.
		retrieveActiveAlarms();
	}

	public IModelManager getModelManager() {
		return mModelManager;
	}

	public void destroy() {
		//cleanup
		if (mProcessingThread != null) {
			try {
				IEventPublisher lEventPublisher = (IEventPublisher)mModelManager.getModelByName("EventPublisher");
				lEventPublisher.unSubscribeAllEvents(this);
			} catch (Exception e) {
				mLogger.writeException(e);
			}
			// dequeue returns null once the thread is interrupted, which ends processEvents
			mProcessingThread.interrupt();
			// Cleared so that a second destroy call skips unsubscribing and interrupting.
			mProcessingThread = null;
		}
		if (mLCSubscribers != null) {
			mLCSubscribers.clear();
			mLCSubscribers = null;
		}
		if (mAlarmSubscribers != null)
			mAlarmSubscribers.clear();

		if (mAlarms != null)
			mAlarms.clear();
	}



	/**
	 * Subscribers are matched by identity. Subscribing again with a different filter returns early
	 * and keeps the first filter.
	 */
	public void subscribeAlarms(IAlarmFilter filter, IEventSubscriber subscriber) throws EventNotSupportedException {

		boolean found = false;
		
        synchronized (mAlarmSubscribers) {
        for (Iterator i= mAlarmSubscribers.keySet().iterator(); i.hasNext(); ) {
        	IEventSubscriber currentSubscriber = (IEventSubscriber)i.next();
        	if (currentSubscriber == subscriber) {
        		found = true;
        		break;
        	}
        }
        
        //if found, the subscriber is already registered
        if (found) return;

		mLogger.writeDebugMessage("Adding new ALARM subscriber " + subscriber.getClass().getName());

		mAlarmSubscribers.put(subscriber,  filter);
        }
	}


	public void subscribeLifecycleEvents(ILifecycleFilter filter, IEventSubscriber subscriber) throws EventNotSupportedException {
		
		boolean found = false;
		
        // Locks mAlarmSubscribers even though mLCSubscribers is scanned, since that one monitor
        // guards both maps.
        synchronized (mAlarmSubscribers) {
        for (Iterator i= mLCSubscribers.keySet().iterator(); i.hasNext(); ) {
        	IEventSubscriber currentSubscriber = (IEventSubscriber)i.next();
        	if (currentSubscriber == subscriber) {
        		found = true;
        		break;
        	}
        }
        
        //if found, the subscriber is already registered
        if (found) return;
        

		mLogger.writeDebugMessage("Adding new LIFECYCLE subscriber " + subscriber.getClass().getName() + " with the filter " + filter);

		mLCSubscribers.put(subscriber,  filter);
        }
	}

	public void unSubscribeAllEvents(IEventSubscriber subscriber) {
		synchronized (mAlarmSubscribers) {
		if (mLCSubscribers != null && mLCSubscribers.size() > 0) {
            for (Iterator i= mLCSubscribers.keySet().iterator(); i.hasNext(); ) {
            	Object o =  i.next();
            	if ((IEventSubscriber)o == subscriber) {
            		// Found, remove it
            		mLCSubscribers.remove(o);
            		// The loop breaks right after removing through the map, so the iterator is not
            		// advanced after the change. That avoids a ConcurrentModificationException.
            		break;
            	}
            }
		}

		if (mAlarmSubscribers != null && mAlarmSubscribers.size() > 0) {
            for (Iterator i= mAlarmSubscribers.keySet().iterator(); i.hasNext(); ) {
            	Object o =  i.next();
            	if ((IEventSubscriber)o == subscriber) {
            		// Found, remove it
            		mAlarmSubscribers.remove(o);
            		break;
            	}
            }
		}
		}
	}

	/**
	 * Runs on the publisher's thread and only enqueues, so the publisher is not held up by cache
	 * updates or by this class's subscribers.
	 */
	public void eventReceived(IEventMessage event) {
		mLogger.writeDebugMessage("\n\t Event Received: " + event.getEventCode() + "\n");
		//put events into the a queue and process it in the processEvents method
		mEventQueue.enqueue(event);
	}

	// Process all the lifecycle and alarm events
	private void processEvents() {
		IEventMessage lReceivedEvent = null;
		boolean modified = false;
		// This loop ends only when dequeue returns null.
		while (true) {
            lReceivedEvent = (IEventMessage)mEventQueue.dequeue();
            if (lReceivedEvent == null) {
            	// interrupted by destroy
            	return;
            }
            if (lReceivedEvent.getEventType() == IEventMessage.EVENT_TYPE_LIFE_CYCLE) {
            	modified = processLifecycleEvent((ILifeCycleMessage)lReceivedEvent);
			} else if (lReceivedEvent.getEventType() == IEventMessage.EVENT_TYPE_ALARM) {
				// A repeat of an already cached alarm is dropped here, before processing, so
				// subscribers are not notified twice.
				if (isThisDuplicateAlarm((IAlarmMessage)lReceivedEvent)) {
					mLogger.writeDebugMessage("Received duplicate Alarm with ID: " + lReceivedEvent.getEventID());
					continue;
				}
				modified = processAlarmEvent((IAlarmMessage)lReceivedEvent);
			}
            
            // Subscribers hear only about events that the processing methods report as changing
            // something.
            if (modified) {
            	//Notify subscribers of the event
            	notifySubscribers(lReceivedEvent);
            }
		}
	}

	private void notifySubscribers(IEventMessage event) {


		//Deliver the event to the subscribers whose filter matches
		Iterator i;

		if (event.getEventType() == IEventMessage.EVENT_TYPE_LIFE_CYCLE) {

			ILifeCycleMessage alcEvent = (ILifeCycleMessage)event;


			IEventSubscriber subscriber;
			ILifecycleFilter filter;	
			HashMap lLCSubscribers;
			// Copies the map under the lock so that callbacks run without holding it. A subscriber
			// that subscribes or unsubscribes during delivery then cannot disturb this iteration.
			synchronized (mAlarmSubscribers) {
				lLCSubscribers = new HashMap(mLCSubscribers);
			}
			for (i= lLCSubscribers.keySet().iterator(); i.hasNext(); ) {
				subscriber = (IEventSubscriber)i.next();
				if (subscriber == null) continue;
				filter = (ILifecycleFilter) lLCSubscribers.get(subscriber);	
				// An exception from one subscriber is logged, and delivery goes on to the rest.
				try {
					if (filter != null) {
						if (checkLifecycleFilter(alcEvent, filter)) {
							//send the event to the subscriber
							mLogger.writeDebugMessage("Sending event to LC subscriber " + subscriber.getClass().getName());
							subscriber.eventReceived(alcEvent);
						}
					} else {
						//send the event to the subscriber
						mLogger.writeDebugMessage("Sending event to LC subscriber " + subscriber.getClass().getName());
						subscriber.eventReceived(alcEvent);
					}

				} catch (Exception ex) {
					mLogger.writeErrorMessage("Error while sending event to subscriber: " + subscriber.getClass().getName());
				}

			}

		} else if (event.getEventType() == IEventMessage.EVENT_TYPE_ALARM) {  

			IAlarmMessage alcEvent = (IAlarmMessage)event;

			IEventSubscriber subscriber;
			IAlarmFilter filter;	
			HashMap lAlarmSubscribers;
			synchronized (mAlarmSubscribers) {
				// Same copy-under-lock step as for lifecycle subscribers.
				lAlarmSubscribers = new HashMap(mAlarmSubscribers);
			}
			for (i= lAlarmSubscribers.keySet().iterator(); i.hasNext(); ) {
				subscriber = (IEventSubscriber)i.next();
				if (subscriber == null) continue;
				filter = (IAlarmFilter) lAlarmSubscribers.get(subscriber);
				mLogger.writeDebugMessage("Sending event to ALARM subscriber " + subscriber.getClass().getName());

				try {
					if (filter != null) {
						if (checkAlarmFilter(alcEvent, filter)) {
							//send the event to the subscriber
							subscriber.eventReceived(alcEvent);
						}
					} else {
						//send the event to the subscriber
						subscriber.eventReceived(alcEvent);
					}

				} catch (Exception ex) {
					mLogger.writeErrorMessage("Error while Sending event to ALARM subscriber " + subscriber.getClass().getName());
				}
			}

		}	
	}


	private boolean isThisDuplicateAlarm(IAlarmMessage event) {
		// The cached entry counts as a duplicate when state and severity both match. For example,
		// if ID 7 is cached with state 0 and severity 3, another 0/3 event for ID 7 is dropped,
		// but 0/2 passes.
		IAlarmMessage preAlarm = (IAlarmMessage) mAlarms.get(Long.toString(event.getEventID()));
		
		if ( preAlarm != null) {
			if (preAlarm.getState() == event.getState() && preAlarm.getSeverity() == event.getSeverity()) {
				return true;
			} 
		}
		return false;
	}

	private void processAlarmCreation(IAlarmMessage event) {
		mLogger.writeDebugMessage("adding alarm: "+ event);
		
		// The cache keeps the minimal version, while the full event is added to the counter tree.
		mAlarms.put(Long.toString(event.getEventID()), event.getMinimalVersion());
		
		addAlarmToAlarmStore(event);
	}

	/**
	 * IDs not in the cache are skipped, and a null array does nothing. The cached copies are
	 * passed on, so the counters are cleared with the same objects that were stored.
	 */
	public synchronized void removeAlarms(long[] alarmIDs) {
		
		 if (alarmIDs != null) {
			 ArrayList<IAlarmMessage> alarmsToBeDeleted = new ArrayList<IAlarmMessage>();
			 
			 IAlarmMessage aAlarm = null;
			 
			 for (int i=0; i < alarmIDs.length; i++) {
				 aAlarm = (IAlarmMessage) mAlarms.get(Long.toString(alarmIDs[i]));
				 
				 if (aAlarm != null) {
					 alarmsToBeDeleted.add(aAlarm);
				 }
			 }
			 processAlarmDeletion(alarmsToBeDeleted.toArray(new IAlarmMessage[0]));
		 }
	}
	
	private void processAlarmDeletion(IAlarmMessage[] alarmArray) {
		
		for (int i=0; i < alarmArray.length; i++) {
			if (alarmArray[i] != null) {
				
				String alarmID = Long.toString(alarmArray[i].getEventID());
				
				// The presence check means an ID listed twice, or already removed, is not cleared
				// from its counter a second time.
				if (mAlarms.get(alarmID) != null) {
					mLogger.writeDebugMessage("deleting alarm: "+ alarmArray[i]);
					mAlarms.remove(alarmID);
					clearAlarmInAlarmStore(alarmArray[i]);
				}
			}
		}
	}

	private boolean modifyAlarm(IAlarmMessage event) {
		mLogger.writeDebugMessage("modifying alarm: "+ event);

		return false;
	}

	private boolean processLifecycleEvent(ILifeCycleMessage event) {

		//check for Alarm Log Clear
		if (event.getSourceClass().equals("AlarmLog")) {
			if (event.getEventCode().equals("ALARM_CLEAR")) {
				Object payLoad = event.getPayload();

				// A null payload already fails the instanceof test.
				if (!(payLoad instanceof IAlarmMessage[]) || payLoad == null) {
					mLogger.writeDebugMessage("ERROR: Invalid payload: " + payLoad); 
					return false;
				}

				processAlarmDeletion((IAlarmMessage[])payLoad);
			}
		} else {

			String lSource = event.getSourceID();
			// A lifecycle event without a source ID returns false, so subscribers are not
			// notified.
			if (lSource == null || lSource.length() == 0) return false;

			// Type 0 means insertion and 1 means deletion. Any other type is ignored but still
			// returns true.
			switch (event.getLifecycleType()) {

			case 0 :
				processObjectInsertion(event);
				break;
			case 1 :
				processObjectDeletion(event);
				break;
			default: break;
			}
		}
		
		return true;
	}

	private boolean processAlarmEvent(IAlarmMessage event) {

		// Only state 0 adds the alarm. Other states return false, so they leave the cache alone
		// and reach no subscriber.
		switch(event.getState()) {
		case 0 :
			processAlarmCreation(event);
           return true;
		default:
			break;
		}		
		
		return false;

	}

	private synchronized void processObjectInsertion(ILifeCycleMessage event) {
		mLogger.writeDebugMessage("processObjectInsertion: "+ event);
	}

	private synchronized void processObjectDeletion(ILifeCycleMessage event) {
		mLogger.writeDebugMessage("processObjectDeletion: "+ event);
	}

	private boolean checkAlarmFilter(IAlarmMessage event, IAlarmFilter filter) {
		return true;	
	}

	private boolean checkLifecycleFilter(ILifeCycleMessage lcevent, ILifecycleFilter filter) {
		// A null or empty module list matches every event. Otherwise the event's module name must
		// equal one entry; for example, a filter of {"fabric"} passes an event from module
		// "fabric" and rejects one from "shelf".
		String[] moduleNames = filter.getModuleNames();
		
		if (moduleNames == null || moduleNames.length == 0) {
			//nothing is set
			return true;
		}
		
		for (int i=0; i < moduleNames.length; i++) {
			if (moduleNames[i].equals(lcevent.getModuleName())) return true;
		}
		return false;
	}
	
	public void addAlarmStatusObserver(IManagedObject mo, Observer listener) {
		// Loads first so that the observer is attached to a counter in the current store.
		loadCache();
		IAlarmCounter counter = getAlarmCounter(mo.getObjectID());
		//add the observer
		counter.addObserver(listener);
	}
	
	public void deleteAlarmStatusObserver(IManagedObject mo, Observer listener) {
		// Does not load the cache. If no counter exists yet for the object, one is created here
		// and the observer is deleted from it.
		IAlarmCounter counter = getAlarmCounter(mo.getObjectID());
		//delete the observer
		counter.deleteObserver(listener);
	}

	public IAlarmCounter getAlarmCounter(IManagedObject mo) {
		return getAlarmCounter(mo.getObjectID());
	}
	
	public byte getHighestSeverityAlarm(IManagedObject mo) {
		// Creates an empty counter if the object has none yet.
		IAlarmCounter counter = getAlarmCounter(mo.getObjectID());
		return counter.getHighestSeverityAlarm();
	}
	
	private synchronized void addAlarmToAlarmStore(IAlarmMessage alarm) {
		//getAlarmCounter and add the alarm
		IAlarmCounter counter = getAlarmCounter(alarm.getSource());
		counter.addAlarm(alarm);
	}
	
	private synchronized void clearAlarmInAlarmStore(IAlarmMessage alarm) {
		//getAlarmCounter and clear the alarm
		IAlarmCounter counter = getAlarmCounter(alarm.getSource());
		counter.clearAlarm(alarm);
	}
	
	/**
	 * Synchronized and recursive: a missing counter gets a parent counter first. For example,
	 * "/r/s/c" looks up "/r/s", which is created with parent "/r". "/r" has parent "", which is
	 * too short, so "/r" gets a null parent.
	 */
	private synchronized IAlarmCounter getAlarmCounter(String objectID) {
		IAlarmCounter counter = mAlarmStore.get(objectID);
		
		if (counter != null) {
			return counter;
		}  
		
		IAlarmCounter parentCounter = null;
		String parentID = getParentID(objectID);
		// A parent must be longer than one character, so "/x" (parent "") and "a/x" (parent "a")
		// both get no parent counter.
		if (parentID != null && parentID.length() > 1) {
			//check if the parent already exists
			parentCounter = mAlarmStore.get(parentID);
			
			if (parentCounter == null) {
				//the parent doesn't exist, so create a new parent in recursion	
				parentCounter = getAlarmCounter(parentID);
			}
		}

		counter = new AlarmCounterImpl(parentCounter);
		mAlarmStore.put(objectID, counter);
		
		return counter;
	}
	
	private String getParentID(String objectID) {
		// Cuts at the last slash, so "a/b/c" gives "a/b", "/x" gives "", and "abc" gives null.
		int lastSlash = objectID.lastIndexOf("/");
		if (lastSlash != -1) {
			return objectID.substring(0, lastSlash);
		} else {
			return null;
		}

	}
	
	/**
	 * Advances one character past each match, so overlapping matches count. For example, "/a/b"
	 * with "/" gives 2, and "aaa" with "aa" also gives 2.
	 */
	private int countOccurrences(String source, String seperator) {
		
		int number = 0;
		int offset = 0;
		
		while ((offset = source.indexOf(seperator, offset)) != -1) {
			offset = offset + 1;
			number = number +1;
		};
		
		return number;
	}
}
