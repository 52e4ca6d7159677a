/*
 * Receives alarm notifications from a network element and delivers them to registered subscribers.
 * Events arrive either through a CORBA push subscription or through a CLI notification session,
 * and both routes feed the same alarm queue. A single processing thread, started by the
 * constructor, takes events off that queue, parses their XML into alarm, lifecycle or status
 * messages, and hands each one to the matching subscribers. The subscriber maps are static and
 * guarded by the class lock, so every dispatcher delivers to the same subscribers, and a count of
 * live dispatchers decides when destroy may drop the maps. destroy sets a volatile flag and then
 * wakes the processing thread so that it exits.
 */
package com.cisco.hfr.mgbl.alarm.model.iox;

import com.cisco.hfr.mgbl.alarm.model.AlarmTableCachedModel;
import com.cisco.hfr.mgbl.alarm.model.LifecycleMessageImpl;
import com.cisco.hfr.mgbl.alarm.model.StatusMessageImpl;
import com.cisco.hfr.mgbl.cwi.orb.CWIOpenORB;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.EventNotSupportedException;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IEventConnectionSubscriber;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventPublisher;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.ILifeCycleMessage;
import com.cisco.hfr.mgbl.model.ILifecycleFilter;
import com.cisco.hfr.mgbl.model.IModel;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.cwi.CWIModelManager;
import com.cisco.hfr.mgbl.model.cwi.TTYAgentNotificationConnection;
import com.cisco.hfr.mgbl.util.ThreadedQueue;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import de.welvalor.jta.ITTYEventSubscriber;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNotification.StructuredEvent;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is the Event Dispatcher. It subscribes to the xnManager's notification service for alarms.
 * When an alarm is received it is sent to all the local subscribers (who had requested the alarm
 * to be sent to them)
 * 
 */
public class EventDispatcher implements IEventPublisher, IModel, ITTYEventSubscriber {
    private static final String XML_ELEM_LIFECYCLE_EVENT = "LifeCycleEvent";
    /**
     * Element name searched for in each notification. Only the first Alarm element becomes the
     * message. In the string path, an AlarmLog notification may also use all of its Alarm elements
     * to build the payload.
     */
    private static final String XML_ELEM_ALARM = "Alarm";

    // Weak hash map of all the lifecycle event subscribers
    private static WeakHashMap<IEventSubscriber, ILifecycleFilter> mLCSubscribers = null;

    // Weak hash map of all the alarm subscribers
    private static WeakHashMap<IEventSubscriber, IAlarmFilter> mAlarmSubscribers = null;

    // Number of dispatchers built and not yet destroyed, which share the subscriber maps
    private static int mLiveDispatchers = 0;

    // Queue for LC events
    private ThreadedQueue mLCQueue = null;

    // Queue for Alarms
    private ThreadedQueue mAlarmQueue = null;

    // reference to the model manager
    private CWIModelManager mModelManager = null;

    // XML parser object used to parse the incoming notifications
    private DocumentBuilder mAlarmXMLParser = null;
    private DocumentBuilder mLifecycleXMLParser = null;

    // the alarm server (subscription) object
    private org.omg.CORBA.Object mAlarmServerObj = null;

    // the alarm cache model
    private IAlarmTableCachedModel mCachedAlarmModel = null;

    // Hash set of received alarm IDs - used to check for duplicate alarms
    private HashSet<Long> mReceivedAlarms = new HashSet<Long>();
    // true when the object is destroyed
    private volatile boolean mDestroyed = false;
    // Scheduled Executor Service
    private ScheduledExecutorService scheduler;

    private ElementLogger mLogger = new ElementLogger("Event Dispatcher");

    // flag that shows whether we are subscribed to the TTY notification service (or its state)
    private boolean isSubscribedToTTYNotif = false;

    /**
     * Creates the queues and the XML parsers, subscribes according to the connection type, starts
     * the processing thread and only then counts itself as live. Any failure, including the SSL
     * rejection below, is wrapped in ModelNotSupportedException, so a dispatcher that fails to
     * build never raises the live count.
     */
    public EventDispatcher(IModelManager modelManager) throws ElementException {
        try {
            mLogger.writeDebugMessage("Initializing event dispatcher");
            this.mDestroyed = false;
            // The manager must be a CWIModelManager, and must also be an INEModelManager for the
            // next lookup. Otherwise the ClassCastException ends up wrapped by the catch at the
            // end.
            this.mModelManager = (CWIModelManager) modelManager;
            // The subscriber maps are static and shared by every dispatcher. They are created only
            // when absent, and only the last dispatcher to be destroyed clears them. The weak keys
            // let a subscriber drop out once nothing else references it.
            if (mLCSubscribers == null)
                mLCSubscribers = new WeakHashMap<IEventSubscriber, ILifecycleFilter>();
            if (mAlarmSubscribers == null)
                mAlarmSubscribers = new WeakHashMap<IEventSubscriber, IAlarmFilter>();
            mLCQueue = new ThreadedQueue("LifeCycle Event Queue");
            mAlarmQueue = new ThreadedQueue("Alarm Queue");
            DocumentBuilderFactory domFact = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities or DTDs in incoming notifications
            domFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
            domFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            domFact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            domFact.setExpandEntityReferences(false);
            mAlarmXMLParser = domFact.newDocumentBuilder();
            mLifecycleXMLParser = domFact.newDocumentBuilder();
            // The connection type picks the route: 0 or 1 use the CORBA notification channel, and
            // 2 to 5 use the TTY session. Any other value subscribes to nothing, yet the
            // processing thread still starts.
            int connType = ((INEModelManager) modelManager).getConnectionParams().getConnectionType();
            if ((connType == 0) || (connType == 1)) {
                // CORBA connections use the notification service
                if (mModelManager.isSSLEnabled()) {
                    mLogger.writeWarningMessage("Connection is IIOPS - notifications not supported");
                    // Caught by the constructor's own catch and rethrown as
                    // ModelNotSupportedException.
                    throw new Exception("Notifications through SSL are not supported");
                } else {
                    mLogger.writeDebugMessage("Subscribing to notification service");
                    NamingContext context = mModelManager.getNamingService();
                    ORB orb = CWIOpenORB.instance().getORB();
                    subscribeToNotificationService(orb, context);
                }
            } else if (connType == 2 || connType == 3 || connType == 4 || connType == 5) {
                // TTY connections use the CLI notification session
                mLogger.writeDebugMessage("Subscribing to TTY notifications");
                // One scheduler thread runs the TTY subscription loop. That loop retries on its
                // own, so it is scheduled only once, with no delay.
                scheduler = Executors.newScheduledThreadPool(1);
                createTTYSubscriberThread(0);
            }
            mLogger.writeDebugMessage("Starting alarm processing thread");
            // The outer loop only ends after processAlarms returns, which happens once it sees the
            // destroyed flag. Catching RuntimeException here keeps a single bad event from ending
            // delivery for every later event.
            Thread alarmThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!mDestroyed) {
                        try {
                            processAlarms();
                        } catch (RuntimeException e) {
                            mLogger.writeErrorMessage("Error while processing event");
                            mLogger.writeException(e);
                        }
                    }
                }
            });
            alarmThread.start();
            // Uses the same class lock that guards the subscriber maps, so destroy sees a count
            // that matches which dispatchers can still reach the maps.
            synchronized (EventDispatcher.class) {
                mLiveDispatchers++;
            }
        } catch (Throwable t) {
            mLogger.writeErrorMessage("Error trying to connect to Notification Service/Channels");
            mLogger.writeException(t);
            throw new ModelNotSupportedException("EventPublisher", t);
        }
    }

    /**
     * Runs the TTY subscription loop on the scheduler after the given number of seconds. The
     * scheduler is created only in the TTY branch, so this must not be called for CORBA
     * connections.
     */
    private void createTTYSubscriberThread(int interval) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                subscribeToTTYNotificationService();
            }
        }, interval, TimeUnit.SECONDS);
    }

    /**
     * Reports the CORBA alarm server object only. _non_existent makes a remote call. For TTY
     * connections the object stays null, so the result is always false there.
     */
    public boolean isAlive() {
        boolean ret = true;
        if (mAlarmServerObj == null || (mAlarmServerObj._non_existent() == true))
            ret = false;
        mLogger.writeDebugMessage("isAlive = " + ret);
        return ret;
    }

    /**
     * Subscribe to the alarm notification service
     * 
     * @throws Exception - InvalidName or BAD_PARAM
     */
    private void subscribeToNotificationService(final ORB orb, NamingContext nameService)
            throws Exception {
        // The steps must stay in this order. The root POA is resolved and its manager activated
        // before subscribing, so the consumer servant can accept the pushed events. The blocking
        // orb.run is then started on its own thread.
        mLogger.writeDebugMessage("Trying Push Supplier - Initializing RootPOA");
        POA poa = null;
        org.omg.CORBA.Object obj = null;
        try {
            obj = orb.resolve_initial_references("RootPOA");
        } catch (InvalidName t) {
            mLogger.writeErrorMessage("Error while initializing root POA");
            mLogger.writeException(t);
            throw t;
        }

        /* Now we narrow the CORBA Object reference to a POA reference */
        mLogger.writeDebugMessage("Narrowing the CORBA Object reference to a POA");
        try {
            poa = POAHelper.narrow(obj);
            poa.the_POAManager().activate();
        } catch (BAD_PARAM t) {
            mLogger.writeErrorMessage("Error while narrowing root POA");
            mLogger.writeException(t);
            throw t;
        }

        mLogger.writeDebugMessage("Subscribing to push notification service");
        // The helper receives the alarm queue that the processing thread reads. The returned
        // object is what isAlive checks and what destroy releases.
        mAlarmServerObj = EventDispatcherHelper.subscribeToPushNotificationService(orb, nameService,
                poa, "AlarmChannel", mAlarmQueue);
        mLogger.writeDebugMessage("Starting the ORB thread");
        Thread orbThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // orb.run blocks until the ORB shuts down, which is why it runs on a separate
                // thread rather than in the constructor.
                orb.run();
            }
        });
        orbThread.start();
    }

    /**
     * Submit the lifecycle event to all the subscribers whose filter matches it.
     * 
     * @param lcEvent - the lifecycle event
     */
    private void submitLifecycleEvent(ILifeCycleMessage lcEvent) {
        ILifecycleFilter filter = null;
        Map<IEventSubscriber, ILifecycleFilter> subscribers;
        synchronized (EventDispatcher.class) {
            // Copies the map under the lock and delivers outside it. Callbacks can then subscribe
            // or unsubscribe without disturbing the loop, and the copy keeps the weakly held keys
            // reachable until delivery is done.
            subscribers = new HashMap<IEventSubscriber, ILifecycleFilter>(mLCSubscribers);
        }
        for (IEventSubscriber subscriber : subscribers.keySet()) {
            filter = subscribers.get(subscriber);
            mLogger.writeDebugMessage("Subscriber/filter " + subscriber + "/" + filter
                    + " submitted LC event: " + lcEvent);
            // A subscriber registered with a null filter receives every lifecycle event.
            if (filter == null) {
                subscriber.eventReceived(lcEvent);
            } else if (checkLifecycleFilter(lcEvent, filter) == true) {
                mLogger.writeDebugMessage("Message matches filter");
                subscriber.eventReceived(lcEvent);
            }
        }
    }

    /**
     * Submit the alarm to all the subscribers. Also checks if the alarm is a duplicate
     * 
     * @param alarm the alarm
     */
    private void submitAlarmEvent(IAlarmMessage alarm) {
        // The set is cleared before each add, so it only ever holds the most recent ID. A repeat
        // is therefore dropped only when it follows the same ID directly. For example, IDs 5,5
        // deliver once, but 5,6,5 deliver three times. Only the processing thread reaches this
        // method, so the set is not shared across threads.
        Long alarmID = new Long(alarm.getEventID());
        mLogger.writeDebugMessage("Alarm ID : " + alarmID);
        if (mReceivedAlarms.contains(alarmID)) {
            // Dup alarm
            mLogger.writeDebugMessage("Duplicate alarm - will not notify subscribers");
            return;
        }
        mLogger.writeDebugMessage("Adding alarm to received alarms");
        mReceivedAlarms.clear();
        mReceivedAlarms.add(alarmID);
        IAlarmFilter filter = null;
        Map<IEventSubscriber, IAlarmFilter> subscribers;
        synchronized (EventDispatcher.class) {
            // Copies the map for the same reason as in submitLifecycleEvent: delivery happens
            // outside the class lock.
            subscribers = new HashMap<IEventSubscriber, IAlarmFilter>(mAlarmSubscribers);
        }
        for (IEventSubscriber subscriber : subscribers.keySet()) {
            filter = subscribers.get(subscriber);
            mLogger.writeDebugMessage("Subscriber/filter " + subscriber + "/" + filter
                    + " submitted ALARM event: " + alarm);
            if (filter == null) {
                subscriber.eventReceived(alarm);
            } else if (checkAlarmFilter(alarm, filter) == true) {
                mLogger.writeDebugMessage("Message matches filter");
                subscriber.eventReceived(alarm);
            }
        }
    }

    /**
     * Notifies all subscribers that require an event regarding current connection status
     * 
     * @param eventMessage the status message
     */
    private void submitStatusEvent(IEventMessage eventMessage) {
        // A set is used so that a subscriber registered in both maps gets only one state callback.
        final HashSet<IEventSubscriber> results = new HashSet<IEventSubscriber>();
        boolean isConnected = false;
        if ("STATUS: Connected".equals(eventMessage.getEventCode())) {
            isConnected = true;
        }
        // Subscribers are told only when the state changes. The TTY retry loop posts Disconnected
        // after every failed attempt, but this produces one callback. Starting from false:
        // Disconnected returns early; Connected flips to true and notifies; a later Disconnected
        // flips back and notifies false.
        if (isConnected != this.isSubscribedToTTYNotif) {
            this.isSubscribedToTTYNotif = isConnected;
        } else {
            return;
        }
        synchronized (EventDispatcher.class) {
            // The maps are null once the last dispatcher has been destroyed, hence the checks.
            if (mAlarmSubscribers != null) {
                results.addAll(mAlarmSubscribers.keySet());
            }
            if (mLCSubscribers != null) {
                results.addAll(mLCSubscribers.keySet());
            }
        }
        for (IEventSubscriber it : results) {
            // Only subscribers that implement the connection interface receive the state; all
            // others are skipped.
            if (it != null && it instanceof IEventConnectionSubscriber) {
                ((IEventConnectionSubscriber) it).subscriptionStateEvent(isConnected);
            }
        }
    }

    /**
     * Thread for processing the incoming events. Each dequeued event is parsed; events without an
     * event ID or event code are skipped. Alarm, lifecycle and status events are then submitted to
     * the subscribers accordingly.
     */
    private void processAlarms() {
        Object event;
        while (true) {
            // The destroyed flag is checked after each dequeue. The empty string that destroy
            // enqueues therefore makes this loop exit, and any event taken after destroy is
            // discarded.
            event = mAlarmQueue.dequeue();
            mLogger.writeDebugMessage("Event dequeued : " + event);
            if (mDestroyed == true) {
                mLogger.writeDebugMessage("EventDispatcher destroyed");
                break;
            }
            IEventMessage message = null;
            // StructuredEvent instances come from the CORBA subscription, and strings come from
            // eventReceived. Any other object parses to null and is skipped.
            if (event instanceof StructuredEvent) {
                mLogger.writeDebugMessage("Event is structured event");
                message = createEventMessageFromStructuredEvent((StructuredEvent) event);
            } else if (event instanceof String) {
                mLogger.writeDebugMessage("Event is string");
                message = createEventMessageFromString((String) event);
            }
            if (message == null) {
                mLogger.writeWarningMessage("Message is null after parsing - do not process");
                continue;
            }
            mLogger.writeDebugMessage("Event ID : " + message.getEventID());
            mLogger.writeDebugMessage("Event Code : " + message.getEventCode());
            // An ID of 0 or a missing event code drops the message before any subscriber sees it.
            if ((message.getEventID() == 0) || (message.getEventCode() == null)) {
                // non bi-state or invalid alarm
                mLogger.writeDebugMessage("Non bi-state or invalid alarm - do not process");
                continue;
            }
            mLogger.writePerformanceMessage("Starting processing alarm with event ID : "
                    + message.getEventID());
            // Type 1 is treated as lifecycle and type 0 as alarm, and each is cast to the matching
            // message interface. Every other type goes to the status path.
            if (1 == message.getEventType()) {
                mLogger.writeDebugMessage("Processing lifecycle event");
                ILifeCycleMessage lcEvent = (ILifeCycleMessage) message;
                submitLifecycleEvent(lcEvent);
            } else if (0 == message.getEventType()) {
                mLogger.writeDebugMessage("Processing alarm event");
                IAlarmMessage alarm = (IAlarmMessage) message;
                submitAlarmEvent(alarm);
            } else {
                mLogger.writeDebugMessage("Processing status event");
                submitStatusEvent(message);
            }
            mLogger.writePerformanceMessage("Finished processing alarm with event ID : "
                    + message.getEventID());
        }
    }

    /**
     * Subscribe to alarms
     */
    @Override
    public void subscribeAlarms(IAlarmFilter filter, IEventSubscriber subscriber)
            throws EventNotSupportedException {
        synchronized (EventDispatcher.class) {
            // get returns null both when the subscriber is absent and when it was registered with
            // a null filter. In the second case put replaces that filter, while a non-null first
            // filter is kept. Lookup here uses equals and hashCode, not identity.
            if (mAlarmSubscribers.get(subscriber) == null) {
                mLogger.writeDebugMessage("Adding new ALARM event subscriber " + subscriber
                        + " with filter " + filter);
                mAlarmSubscribers.put(subscriber, filter);
            }
        }
    }

    /**
     * Subscribe to lifecycle events
     */
    @Override
    public void subscribeLifecycleEvents(ILifecycleFilter filter, IEventSubscriber subscriber)
            throws EventNotSupportedException {
        mLogger.writeDebugMessage("Requested LC event subscriber " + subscriber + " with filter "
                + filter);
        synchronized (EventDispatcher.class) {
            // Check if this subscriber already exists - if so return
            for (IEventSubscriber sub : mLCSubscribers.keySet()) {
                if (sub == subscriber) {
                    mLogger.writeDebugMessage("Subscriber already exists");
                    return;
                }
            }
            mLogger.writeDebugMessage("Adding new LC event subscriber");
            mLCSubscribers.put(subscriber, filter);
        }
    }

    /**
     * Unsubscribe from alarms
     */
    public void unSubscribe(IAlarmFilter filter, IEventSubscriber subscriber) {

    }

    /**
     * Unsubscribe from all events
     */
    public void unSubscribeAllEvents(IEventSubscriber subscriber) {
        mLogger.writeDebugMessage("Requested unsubscribe of " + subscriber);
        synchronized (EventDispatcher.class) {
            // Removes by reference through the iterator, which is the only way to remove during
            // iteration without a ConcurrentModificationException. Both maps are scanned, so a
            // subscriber is dropped from alarm and lifecycle delivery alike.
            for (Iterator<IEventSubscriber> it = mLCSubscribers.keySet().iterator(); it.hasNext();) {
                if (it.next() == subscriber) {
                    mLogger.writeDebugMessage("Removing subscriber from LC subscription");
                    it.remove();
                }
            }
            for (Iterator<IEventSubscriber> it = mAlarmSubscribers.keySet().iterator(); it.hasNext();) {
                if (it.next() == subscriber) {
                    mLogger.writeDebugMessage("Removing subscriber from alarm subscription");
                    it.remove();
                }
            }
        }
    }

    /**
     * Check whether alarm matches the filter. Currently always returns true
     */
    private boolean checkAlarmFilter(IAlarmMessage alarm, IAlarmFilter filter) {
        return true;
    }

    /**
     * Check if the lifecycle event matches the filter. Currently only checks the module names
     */
    private boolean checkLifecycleFilter(ILifeCycleMessage lcEvent, ILifecycleFilter filter) {
        // An empty or null module list matches everything. Otherwise the event's module name must
        // equal one of the listed names. For example, a filter of {"A","B"} matches an event from
        // "B" but not one from "C".
        boolean matches = false;
        String[] moduleNames = filter.getModuleNames();
        mLogger.writeDebugMessage("Module names : " + moduleNames);
        if (moduleNames == null || moduleNames.length == 0) {
            mLogger.writeDebugMessage("No module names");
            matches = true;
        } else {
            for (int i = 0; i < moduleNames.length; i++) {
                if (lcEvent.getModuleName().equals(moduleNames[i])) {
                    mLogger.writeDebugMessage("Message module name matches filter : "
                            + moduleNames[i]);
                    matches = true;
                }
            }
        }
        return matches;
    }

    /**
     * Destroys the model
     */
    @Override
    public void destroy() {
        // The flag is set first so that both the processing loop and the TTY retry loop stop.
        // Scheduler shutdown does not interrupt a running task, so the TTY loop ends on its next
        // flag check.
        mDestroyed = true;
        if (scheduler != null)
            scheduler.shutdown();
        synchronized (EventDispatcher.class) {
            // The maps stay while another NE's dispatcher still delivers through them.
            mLiveDispatchers--;
            if (mLCSubscribers != null && mLiveDispatchers == 0) {
                mLCSubscribers.clear();
                mLCSubscribers = null;
            }
            if (mAlarmSubscribers != null && mLiveDispatchers == 0) {
                mAlarmSubscribers.clear();
                mAlarmSubscribers = null;
            }
        }
        if (mAlarmServerObj != null)
            mAlarmServerObj._release();
        if (mAlarmQueue != null) {
            // Pending events are dropped before the wake-up string is added. The processing thread
            // then dequeues that string next and exits on the flag rather than parsing stale
            // events.
            mAlarmQueue.clear();
            // wake the processing thread so it sees the flag and exits
            mAlarmQueue.enqueue("");
        }
        if (mLCQueue != null)
            mLCQueue.clear();
        mLCQueue = null;
        mAlarmQueue = null;
        mModelManager = null;

    }

    /**
     * Returns null after destroy.
     */
    public IModelManager getModelManager() {
        return mModelManager;
    }

    /**
     * Create an alarm or lifecycle event out of the structured event
     */
    private IEventMessage createEventMessageFromStructuredEvent(StructuredEvent event) {
        IEventMessage message = null;
        // Parse the body to get xnM's alarm XML string
        String alarmXMLString = event.remainder_of_body.extract_string();
        // Generate a local XMLAlarmImpl by loading the XML string
        Document doc = parse(alarmXMLString, mAlarmXMLParser);
        if (doc == null) {
            mLogger.writeErrorMessage("XML parsing failed");
            return message;
        }
        // getElementsByTagName searches only below the root element. An Alarm that is itself the
        // root is therefore not found, and the method returns null.
        NodeList nodeList = doc.getDocumentElement().getElementsByTagName(XML_ELEM_ALARM);
        Element element = null;
        if ((nodeList != null) && (nodeList.getLength() > 0)) {
            element = (Element) nodeList.item(0);
        } else {
            mLogger.writeErrorMessage("No Alarm tags found in XML");
            return message;
        }
        XMLAlarmMessageImpl alarm = new XMLAlarmMessageImpl();
        // The network element name is set before loadFromXML fills in the rest of the alarm.
        alarm.setNEName(mModelManager.getNetworkElementName());
        try {
            alarm.loadFromXML(element, true);
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error trying to create an Alarm. ");
            mLogger.writeException(e);
            return message;
        }
        // Check the event code - if event code falls in OIR_EVENT_CODE or if
        // it is an entry from the AlarmLog, generate a lifecycle
        // event out of the alarm
        if (isLifecycleEvent(alarm)) {
            mLogger.writeDebugMessage("Alarm is a lifecycle event");
            LifecycleMessageImpl lcEvent = new LifecycleMessageImpl(alarm);
            String src = alarm.getSource();
            mLogger.writeDebugMessage("Alarm source : " + src);
            if (src.equals("AlarmLog")) {
                mLogger.writeDebugMessage("Source is alarm log");
                AlarmTableCachedModel cachedAlarmModel = (AlarmTableCachedModel) getCachedAlarmModel();
                IAlarmMessage dirtyAlarm = cachedAlarmModel.getAlarmByID(alarm.getEventID());
                if (dirtyAlarm != null)
                    lcEvent.setPayload(new IAlarmMessage[] { dirtyAlarm });
                else
                    lcEvent.setPayload(null);

            }
            message = lcEvent;
        } else {
            mLogger.writeDebugMessage("Message is normal alarm");
            // Just send the alarm
            message = alarm;
        }
        return message;
    }

    /**
     * An alarm counts as lifecycle when its source is AlarmLog or when its event code is one of
     * the lifecycle message class's OIR codes.
     */
    private boolean isLifecycleEvent(IAlarmMessage alarm) {
        boolean result = false;
        if (alarm.getSource().equals("AlarmLog")
                || LifecycleMessageImpl.getOIREventCodes().contains(alarm.getEventCode()))
            result = true;
        mLogger.writeDebugMessage("Is lifecycle event? : " + result);
        return result;
    }

    /**
     * Looks the model up by name on first use and caches it afterwards. A failed lookup is
     * rethrown as NullPointerException carrying the cause's text, and the processing thread's
     * RuntimeException catch then logs it.
     */
    private IAlarmTableCachedModel getCachedAlarmModel() {
        if (mCachedAlarmModel == null)
            try {
                mCachedAlarmModel = (IAlarmTableCachedModel) this.mModelManager
                        .getModelByName("AlarmCachedTableModel");
            } catch (Exception e) {
                throw new NullPointerException("ERROR: error getting the alarms cache model: " + e);
            }
        mLogger.writeDebugMessage("Cached alarm model : " + mCachedAlarmModel);
        return mCachedAlarmModel;
    }

    /**
     * Returns null on any parse failure, and callers treat null as "skip this event". When a
     * SAXException wraps another exception, the inner one is logged because it carries the real
     * cause.
     */
    private Document parse(String xmlDocument, DocumentBuilder xmlParser) {
        mLogger.writeDebugMessage("Parsing alarm XML");
        Document document = null;

        try {
            document = xmlParser.parse(new InputSource(new StringReader(xmlDocument)));
        } catch (SAXException sax) {
            Exception e = sax;
            if (sax.getException() != null) {
                e = sax.getException();
            }
            mLogger.writeErrorMessage("Error While Parsing Alarm/Event Message : ");
            mLogger.writeException(e);
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error While Parsing Alarm/Event Message : ");
            mLogger.writeException(e);
        }
        mLogger.writeDebugMessage("Response document : " + document);
        return document;
    }

    /**
     * On each pass it subscribes this object on the CLI session. When that call returns or throws,
     * the finally block posts a Disconnected status through the queue. It then waits and tries
     * again until the dispatcher is destroyed.
     */
    private void subscribeToTTYNotificationService() {
        while (!mDestroyed) {
            mLogger.writeDebugMessage("Subscribing to TTY Notification service");
            try {
                ((TTYAgentNotificationConnection) mModelManager
                        .getAgentConnection("TTY_XML_NOTIFY")).getCliSession()
                        .subscribeNotifications(this);
            } catch (Exception e) {
                mLogger.writeErrorMessage("Error while 'subscribeToTTYNotificationService'");
                mLogger.writeException(e);
            } finally {
                eventReceived("STATUS: Disconnected");
            }
            try {
                // A five second pause between attempts keeps a failing session from being retried
                // in a tight loop. An interrupt only cuts the wait short.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // do nothing here
            }
        }
    }

    private IEventMessage createEventMessageFromString(String xmlData) {
        mLogger.writeDebugMessage("Creating event message from String");
        mLogger.writeNECommunication(xmlData);
        IEventMessage message = null;
        // Connection status strings become status messages
        if ("STATUS: Connected".equals(xmlData) || "STATUS: Disconnected".equals(xmlData)) {
            return new StatusMessageImpl(xmlData);
        }
        // Generate a local XMLAlarmImpl by loading the XML string
        Document doc = parse(xmlData, mAlarmXMLParser);
        if (doc == null) {
            mLogger.writeErrorMessage("XML parsing failed");
            return message;
        }
        NodeList nodeList = doc.getDocumentElement().getElementsByTagName(XML_ELEM_ALARM);
        Element element = null;
        if ((nodeList != null) && (nodeList.getLength() > 0)) {
            element = (Element) nodeList.item(0);
        } else {
            mLogger.writeErrorMessage("No Alarm tags found in XML");
            return message;
        }
        XMLAlarmMessageImpl alarm = new XMLAlarmMessageImpl();
        alarm.setNEName(mModelManager.getNetworkElementName());
        try {
            alarm.loadFromXML(element, true);
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error trying to create an Alarm. ");
            mLogger.writeException(e);
            return message;
        }
        // Check the event code - if event code falls in OIR_EVENT_CODE or if
        // it is an entry from the AlarmLog, generate a lifecycle
        // event out of the alarm
        if (isLifecycleEvent(alarm)) {
            mLogger.writeDebugMessage("Alarm is a lifecycle event");
            LifecycleMessageImpl lcEvent = new LifecycleMessageImpl(alarm);
            String src = alarm.getSource();
            mLogger.writeDebugMessage("Alarm source : " + src);
            if (src.equals("AlarmLog")) {
                mLogger.writeDebugMessage("Source is alarm log");
                // With more than one Alarm element, the payload collects every listed alarm found
                // in the cache. With one element, it falls back to the single lookup used in the
                // structured-event path.
                if (nodeList.getLength() > 1) {
                    setPayload(nodeList, lcEvent);
                } else {
                    AlarmTableCachedModel cachedAlarmModel = (AlarmTableCachedModel) getCachedAlarmModel();
                    IAlarmMessage dirtyAlarm = cachedAlarmModel.getAlarmByID(alarm.getEventID());
                    if (dirtyAlarm != null)
                        lcEvent.setPayload(new IAlarmMessage[] { dirtyAlarm });
                    else
                        lcEvent.setPayload(null);
                }
            }
            message = lcEvent;
        } else {
            mLogger.writeDebugMessage("Message is normal alarm");
            // Just send the alarm
            message = alarm;
        }
        return message;
    }

    /**
     * Reads the EventID child of each Alarm element, skipping blank values, and keeps the alarms
     * found in the cache. For example, IDs "10", "" and "12" with only 10 cached give a payload of
     * one alarm. Finding none gives null. Non-numeric ID text makes Long.valueOf throw
     * NumberFormatException, and the processing thread logs it and drops the event.
     */
    private void setPayload(NodeList nodeList, LifecycleMessageImpl lcEvent) {
        List<String> eventIDs = new ArrayList<String>();
        List<IAlarmMessage> payloadAlarms = new ArrayList<IAlarmMessage>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element element = (Element) nodeList.item(i);
            String eventId = XMLDOMHelper.getChildElementText(element, "EventID");
            if (eventId != null && eventId.length() > 0)
                eventIDs.add(eventId);
        }
        AlarmTableCachedModel cachedAlarmModel = (AlarmTableCachedModel) getCachedAlarmModel();
        for (int i = 0; i < eventIDs.size(); i++) {
            IAlarmMessage dirtyAlarm = cachedAlarmModel.getAlarmByID(Long.valueOf(eventIDs.get(i)));
            if (dirtyAlarm != null)
                payloadAlarms.add(dirtyAlarm);
        }
        lcEvent
                .setPayload(payloadAlarms.size() > 0 ? payloadAlarms
                        .toArray(new IAlarmMessage[0]) : null);
    }

    /**
     * Runs on the caller's thread and only enqueues the text. Parsing and delivery happen on the
     * processing thread, so the CLI session and the retry loop are not held up by subscribers.
     */
    public void eventReceived(String xmlData) {
        mLogger.writeDebugMessage("Event received : " + xmlData);
        mAlarmQueue.enqueue(xmlData);
    }

    /**
     * Reflects the last state change that submitStatusEvent applied. It starts as false and stays
     * false for CORBA connections unless a status string arrives.
     */
    public boolean isNotifConnected() {
        return isSubscribedToTTYNotif;
    }
}
