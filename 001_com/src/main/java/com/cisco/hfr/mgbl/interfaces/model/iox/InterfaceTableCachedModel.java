/*
 * Keeps a cache of hardware interface models keyed by port ID and keeps it current from alarms,
 * lifecycle events and root-object changes. At construction it looks up the entity model,
 * subscribes to alarms and lifecycle events, fills the cache with an interface-brief XML request
 * for all nodes, and then observes each root object. Incoming events are queued by eventReceived
 * and drained on a separate thread by processEvents, which parses link and node alarm text to
 * update, add or remove cached models. Listeners register per port through addObjectAddListener
 * and are told when that port's model is updated or added. A root-object change clears both maps
 * and reloads the cache.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.inventory.model.State;
import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.EntityTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.EventNotSupportedException;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IEventConnectionSubscriber;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventPublisher;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.ILifeCycleMessage;
import com.cisco.hfr.mgbl.model.ILifecycleFilter;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.ObjectAddNotifier;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.util.ThreadedQueue;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The class provides interface to iox  for the interface table model.
 *
 */
public class InterfaceTableCachedModel implements
        IInterfaceTableCachedModel,IEventConnectionSubscriber, Observer {

    /**
     * Tag pairs and names used by getAllHardwareInterfaces to build the interface-brief request,
     * which filters on the hardware interface type set and optionally on one node.
     */
    protected static final String INTERFACES_OPEN = "<Interfaces>";
    protected static final String INTERFACES_CLOSE = "</Interfaces>";
    protected static final String IBT_OPEN = "<InterfaceBriefTable>";
    protected static final String IBT_CLOSE = "</InterfaceBriefTable>";
    protected static final String FILTER_OPEN = "<Filter>";
    protected static final String FILTER_CLOSE = "</Filter>";
    protected static final String INTSF_OPEN = "<InterfaceNodeAndTypeSetFilter>";
    protected static final String INTSF_CLOSE = "</InterfaceNodeAndTypeSetFilter>";
    protected static final String TSN_OPEN = "<TypeSetName>";
    protected static final String TSN_CLOSE = "</TypeSetName>";
    protected static final String HARDWARE_INTERFACES = "HardwareInterfaces";
    /**
     * Naming attribute read from each InterfaceBrief element; its value keys the discovered
     * elements by interface name.
     */
    protected static final String INTERFACE_NAME = "InterfaceName";
    protected static final String MGMT_ETHER = "MgmtEth";
    protected static final String GIG_E_INTERFACE = "GigabitEthernet";
    protected static final String TEN_GIG_E_INTERFACE = "TenGigE";
    protected static final String SERIAL_INTERFACE = "Serial";
    protected static final short ETHER_INTERFACE_PORT_ID = 7;
    protected static final short SERIAL_INTERFACE_PORT_ID = 9;
    public static final short TYPE_INTERFACE = 1;
    /**
     * Used only in the constructor to look up the entity model; getModelManager returns
     * ModelManager.instance() rather than this field.
     */
    private ModelManager mModelManager = null;
    protected ElementLogger mLogger = new ElementLogger("InterfaceTableCachedModel");
    /**
     * Cache of interface models keyed by port ID. The constructor wraps it as a synchronized map
     * because the event thread, root-object callbacks and outside callers all read and change it;
     * iteration over it is done inside blocks synchronized on the map.
     */
    protected Map mHardwareInterfaces = null;
    /**
     * Maps each port ID to the one ObjectAddNotifier for that port. It is filled by
     * addObjectAddListener and emptied by destroy and update.
     */
    protected Map mObservers;
    /**
     * Supplies the object mapper that turns interface names into port IDs, and its root objects
     * are observed for changes.
     */
    protected EntityTableModel mEntityModel = null;
    /**
     * Filled by eventReceived on the caller's thread and drained by the thread started in
     * registerForEvents, so event parsing runs only on that thread.
     */
    private ThreadedQueue mEventQueue;

    /**
     * The order matters. Both maps exist before registerForEvents starts the event thread that
     * writes to them, and the cache is loaded before root objects are observed, because their
     * change callback clears and reloads it. A failed entity model lookup is printed and rethrown,
     * and a second failed load propagates out of loadHardwareInterfaces, so the constructor throws
     * in either case.
     */
    public InterfaceTableCachedModel(IModelManager aModelManager) throws ModelNotSupportedException, Exception{
        mModelManager = (ModelManager)aModelManager;

        // Logger
        mLogger.writeDebugMessage("Cached interface table model is created ");
        try{
            //Getting the mModels for this object
            mEntityModel = (EntityTableModel) mModelManager.getModelByName ("EntityTableModel");
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        mHardwareInterfaces= Collections.synchronizedMap(new HashMap());
        mObservers= Collections.synchronizedMap(new HashMap());
        registerForEvents();
        loadHardwareInterfaces();
        listenToConnection();
    }
    
    /**
     * Does nothing; all setup happens in the constructor.
     */
    public void initialize() throws ElementException{
        // NOP
    }
    
    /**
     * Returns the global ModelManager instance, not the manager passed to the constructor.
     */
    public IModelManager getModelManager(){
        return ModelManager.instance();
    }
    
    /**
     * Empties the cache and the listener map. The event subscription, the event thread and the
     * root-object observation set up by the constructor are not touched here.
     */
    public void destroy(){
        mHardwareInterfaces.clear();
        mObservers.clear();
    }
    
    /**
     * Only enqueues the message. Parsing happens later on the event thread, so the caller returns
     * without waiting for it.
     */
    public void eventReceived (IEventMessage aMessage){
        this.mEventQueue.enqueue(aMessage);
    }

    
    /**
     * Registers this object as an Observer on the change notifier of every root object of the
     * entity model, so any change there reaches update, which rebuilds the cache. With no root
     * objects nothing is observed.
     */
    private void listenToConnection(){
        IManagedObject[] aObjects=mEntityModel.getRootObjects();
            
        if (aObjects.length == 0){                         
            return;
        }
            
        for ( int i = 0 ; i < aObjects.length ; i ++ ) {
	    aObjects[i].getObjectChangeNotifier().addObserver(this);
        }
    }

    public void registerForEvents() {
        try {
            IEventPublisher aPublisher =
                    (IEventPublisher)((IModelManager)ModelManager.instance ())
            .getModelByName ("EventPublisher");
            // The queue is created before subscribing so that eventReceived finds it in place when
            // the first event arrives.
            mEventQueue = new ThreadedQueue("InterfaceTableCachedModelEventQueue");
            // No filter object is passed, and this object is the subscriber for both alarms and
            // lifecycle events.
            aPublisher.subscribeAlarms(null, this);
            aPublisher.subscribeLifecycleEvents(null, this);
      
            // Starts the one thread that loops in processEvents without end. Any failure in this
            // method is logged, and the object then gets no event updates.
            Thread aThread = new Thread(new Runnable(){
                    public void run(){
                        processEvents();
                    }
                });
            aThread.start();
        }
        catch (Exception e) {
            mLogger.writeErrorMessage("Error registering for events");
            mLogger.writeException(e);
        }
    }

    /**
     * Loops without end, taking one message at a time from the queue, so the handlers below never
     * run at the same time as each other. Lifecycle messages with event code ALARM_CLEAR or source
     * class AlarmLog go to processAlarmLifecycleEvent; other lifecycle messages are only logged.
     * Alarms with a source are dispatched by group and event code. LINK with CHANGED or UPDOWN
     * updates one interface, and SHELFMGR with NODE_STATE_CHANGE rebuilds or drops a node's
     * interfaces. Every other alarm changes nothing.
     */
    private void processEvents(){   
        while (true){
            IEventMessage messageArg = (IEventMessage) mEventQueue.dequeue();
            mLogger.writeDebugMessage("eventReceived");
            // event type 1 is a lifecycle event, 0 an alarm
            if (messageArg.getEventType() == IEventMessage.EVENT_TYPE_LIFE_CYCLE){
                ILifeCycleMessage msg=(ILifeCycleMessage)messageArg;
                String key=msg.getSourceID();
                // An AlarmLog source class routes the message here even when its event code is not
                // ALARM_CLEAR, for example ALARM_PURGE.
                if (messageArg.getEventCode().equals("ALARM_CLEAR")
                        || msg.getSourceClass().equals("AlarmLog")) {
                    mLogger.writeDebugMessage("processAlarmLifecycleEvent");
                    processAlarmLifecycleEvent(msg);
                } else {
                    if(key!=null && !key.equals("AlarmLog")){
                        mLogger.writeDebugMessage("About to processLifecycleEvent");
                    }
                }
            } else if(messageArg.getEventType() == IEventMessage.EVENT_TYPE_ALARM){
                IAlarmMessage alarmMsg = (IAlarmMessage) messageArg;
                mLogger.writeDebugMessage("Group : " + alarmMsg.getGroup());
                mLogger.writeDebugMessage("Event Code : " +
                        alarmMsg.getEventCode());
                mLogger.writeDebugMessage("Event ID : " +
                        alarmMsg.getEventID());
                if(alarmMsg.getSource() != null){
                     IAlarmMessage a[]={alarmMsg};
                    mLogger.writeDebugMessage("Group : " + a[0].getGroup());
                    mLogger.writeDebugMessage("Event Code : " + a[0].getEventCode());
                    // CHANGED and UPDOWN alarms carry different text layouts;
                    // processLinkStateChangeMessage tells them apart by searching for each tag.
                    if(a[0].getGroup().equals("LINK") &&
                            (a[0].getEventCode().equals("CHANGED") || a[0].getEventCode().equals("UPDOWN"))){
                        mLogger.writeDebugMessage("Found link state " + a[0].getEventCode() + " alarm") ;
                        processLinkStateChangeAlarm(a[0]);
                    } else if (a[0].getGroup().equals("SHELFMGR") && a[0].getEventCode().equals("NODE_STATE_CHANGE")){
                        mLogger.writeDebugMessage("Found node state change alarm") ;
                        processNodeStateChangeAlarm(a[0]);
                    }
                    else if (a[0].getState() == 0){

                    }
                 }
            }
        }
    }
    
     /**
     * This method processes all alarm lifecycle events
     * @param aMessage is the message
     */
    private void processAlarmLifecycleEvent(ILifeCycleMessage aMessage){
        aMessage.getSourceClass();
        String eventCode = aMessage.getEventCode();
        aMessage.getLifecycleType();

        mLogger.writeDebugMessage("processAlarmLifecycleEvent with event code " + eventCode);
        // Only clear and purge codes lead to any work, and only when the payload is an
        // IAlarmMessage array. A null payload or a payload of any other type is ignored.
        if(eventCode.equals("ALARM_CLEAR") || eventCode.equals("ALARM_PURGE")){
            Object payload = aMessage.getPayload();
            if(payload == null || !(payload instanceof IAlarmMessage[])){
                return;
            } else {
                IAlarmMessage[] a= (IAlarmMessage[]) payload;
                processAlarmDeletion(a);
            }
        }   
    }
    
    /**
     * Skips null entries and re-parses only LINK alarms that have text, with addToCache false. In
     * that mode a found 'changed state to' phrase sets the state to Up instead of the text after
     * the phrase, so clearing a link alarm marks its interface Up. Without the phrase the state
     * stays UNKNOWN.
     */
    private void processAlarmDeletion(IAlarmMessage[] deletedAlarms){
        for(int i=0; i < deletedAlarms.length; i++) {
            if(deletedAlarms[i] != null) {
                mLogger.writeDebugMessage("deleting alarm: " + deletedAlarms[i]);
                String additionalText = deletedAlarms[i].getAdditionalText();
                String group = deletedAlarms[i].getGroup();
                if(additionalText != null && group != null && group.equals("LINK")) {
                    processLinkStateChangeMessage(additionalText, false);
                }
            }
        }
    }
    
    /**
     * Parses a link alarm's text into an interface name and a state, maps the name to a port ID,
     * then updates or creates the cached model and notifies the port's add listeners. The layout
     * is chosen by tag: CHANGED anywhere in the text wins. Otherwise UPDOWN is used, with an
     * offset of 23 when #ALMLOC# is present and 13 when it is not. Text with neither tag, with no
     * comma after the offset, or with a name the mapper cannot place changes nothing.
     */
    private void processLinkStateChangeMessage(String additionalText, boolean addToCache) {
        String changedTag = "CHANGED";
        int changed = additionalText.indexOf(changedTag);
        if (changed > -1) {
            mLogger.writeDebugMessage("Found " + changedTag + " at index " + changed);
            String commaTag = ",";
            // The comma is searched from the start of the interface ID, so a comma earlier in
            // the text does not end it.
            int start = changed + changedTag.length() + 13;
            // Because the comma is searched from start, comma is never below start, so the
            // substring below cannot have a negative length. If start lies past the end of the
            // text, indexOf returns -1 and the branch is skipped.
            int comma = additionalText.indexOf(commaTag, start);
            if (comma > -1) {
                mLogger.writeDebugMessage("Found comma at index " + comma);

                // The interface ID is assumed to start at a fixed 13 characters past the end of
                // "CHANGED" and to run up to the next comma. For example, with "CHANGED" at index
                // 10, start = 10 + 7 + 13 = 30.
                String interfaceId = additionalText.substring(start, comma);

                mLogger.writeDebugMessage("InterfaceID is " + interfaceId);
                // Stays UNKNOWN when the phrase is absent, and that value is what
                // getIfStateFromSyslog is then given.
                String intfState = "UNKNOWN";
                String stateTag = "changed state to";
                // Searched only after the comma, so an occurrence of the phrase before the
                // interface name ends is ignored.
                int state = additionalText.indexOf(stateTag, comma);
                if (state > -1) {
                    mLogger.writeDebugMessage("Found " + stateTag + " at index " + state);
                    // The 1 skips the space after the phrase. 'changed state to' has 16
                    // characters, so a phrase at index 40 gives start 57, and the state is
                    // everything from there to the end of the text.
                    start = state + stateTag.length() + 1;
                    if(addToCache) {
                        intfState = additionalText.substring(start);
                    } else {
                        intfState = "Up";
                    }
                }
                // A name the object mapper cannot place returns here, before the cache or any
                // listener is touched.
                String portId = this.mEntityModel.getObjectMapper().interfaceId2PortId(interfaceId);
                if (portId == null) {
                    return;
                }
                IInterfaceModel intfModel = (IInterfaceModel) mHardwareInterfaces.get(portId);

                // An existing model keeps its identity: its state is set for this interface name,
                // and its change notifier fires with the model itself. A new model is only put in
                // the cache, and no change notifier fires for it. In both cases the port's add
                // listeners are told next.
                if (intfModel != null) {
                    mLogger.writeDebugMessage("Interface found in cache on portID: " + portId);
                    intfModel.setState(InterfaceModelFactory.getIfStateFromSyslog(intfState), interfaceId);
                    mLogger.writeDebugMessage("Found state = " + intfState + " set state = " + InterfaceModelFactory.getIfStateFromSyslog(intfState) );
                    intfModel.getObjectChangeNotifier().notifyObservers(intfModel);
                } else {
                    intfModel = InterfaceModelFactory.createInterfaceModel(interfaceId, portId);
                    intfModel.setState(InterfaceModelFactory.getIfStateFromSyslog(intfState), interfaceId);
                    mHardwareInterfaces.put(portId, intfModel);
                    mLogger.writeDebugMessage("processLinkStateChangeMessage: adding interface " + interfaceId);
                }
                // The argument sent to the listeners is the port ID, not the model.
                notifyAllObservers(portId);
            }
        } else {
            String updownTag = "UPDOWN";
            int updown = additionalText.indexOf(updownTag);
            if (updown > -1) {
                mLogger.writeDebugMessage("Found " + updownTag + " at index " + updown);
                String almlocTag = "#ALMLOC#";
                int almloc = additionalText.indexOf(almlocTag);
                int start;
                if(almloc > -1) {
                    mLogger.writeDebugMessage("Found ALMLOC at index " + almloc);
                    String commaTag = ",";
                    // With #ALMLOC# present, the name starts 23 characters after the end of
                    // UPDOWN; for UPDOWN at index 20 that is 20 + 6 + 23 = 49.
                    start = updown + updownTag.length() + 23;
                    int comma = additionalText.indexOf(commaTag, start);
                    if (comma > -1) {
                        mLogger.writeDebugMessage("Found comma at index " + comma);

                        String interfaceId = additionalText.substring(start, comma);

                        mLogger.writeDebugMessage("InterfaceID is " + interfaceId);
                        String intfState = "UNKNOWN";
                        String stateTag = "changed state to";
                        int state = additionalText.indexOf(stateTag, comma);
                        if (state > -1) {
                            mLogger.writeDebugMessage("Found " + stateTag + " at index " + state);
                            start = state + stateTag.length() + 1;
                            if(addToCache) {
                                intfState = additionalText.substring(start);
                            } else {
                                intfState = "Up";
                            }
                        }
                        // From here the handling matches the CHANGED branch: unmapped names
                        // return, cached models are updated and notified, new models are cached,
                        // and then the port's listeners are told.
                        String portId = this.mEntityModel.getObjectMapper().interfaceId2PortId(interfaceId);
                        if (portId == null) {
                            return;
                        }
                        IInterfaceModel intfModel = (IInterfaceModel) mHardwareInterfaces.get(portId);

                        if (intfModel != null) {
                            mLogger.writeDebugMessage("Interface found in cache on port: " + portId);
                            intfModel.setState(InterfaceModelFactory.getIfStateFromSyslog(intfState), interfaceId);
                            mLogger.writeDebugMessage("Found state = " + intfState + " set state = " + InterfaceModelFactory.getIfStateFromSyslog(intfState) );
                            intfModel.getObjectChangeNotifier().notifyObservers(intfModel);
                        } else {
                            intfModel = InterfaceModelFactory.createInterfaceModel(interfaceId, portId);
                            intfModel.setState(InterfaceModelFactory.getIfStateFromSyslog(intfState), interfaceId);
                            mHardwareInterfaces.put(portId, intfModel);
                            mLogger.writeDebugMessage("processLinkStateChangeMessage: adding interface " + interfaceId);
                        }
                        notifyAllObservers(portId);
                    }
                } else {
                    // no ALMLOC tag
                    String commaTag = ",";
                    // Without #ALMLOC# the offset is 13, as in the CHANGED branch; for UPDOWN at
                    // index 20 the name starts at 20 + 6 + 13 = 39.
                    start = updown + updownTag.length() + 13;
                    int comma = additionalText.indexOf(commaTag, start);
                    if (comma > -1) {
                        mLogger.writeDebugMessage("Found comma at index " + comma);

                        String interfaceId = additionalText.substring(start, comma);

                        mLogger.writeDebugMessage("InterfaceID is " + interfaceId);
                        String intfState = "UNKNOWN";
                        String stateTag = "changed state to";
                        int state = additionalText.indexOf(stateTag, comma);
                        if (state > -1) {
                            mLogger.writeDebugMessage("Found " + stateTag + " at index " + state);
                            start = state + stateTag.length() + 1;
                            if(addToCache) {
                                intfState = additionalText.substring(start);
                            } else {
                                intfState = "Up";
                            }
                        }
                        // Unmapped names return without touching the cache, as in the other
                        // branches.
                        String portId = this.mEntityModel.getObjectMapper().interfaceId2PortId(interfaceId);
                        if (portId == null) {
                            return;
                        }
                        IInterfaceModel intfModel = (IInterfaceModel) mHardwareInterfaces.get(portId);

                        if (intfModel != null) {
                            mLogger.writeDebugMessage("Interface found in cache on port: " + portId);
                            intfModel.setState(InterfaceModelFactory.getIfStateFromSyslog(intfState), interfaceId);
                            mLogger.writeDebugMessage("Found state = " + intfState + " set state = " + InterfaceModelFactory.getIfStateFromSyslog(intfState) );
                            intfModel.getObjectChangeNotifier().notifyObservers(intfModel);
                        } else {
                            intfModel = InterfaceModelFactory.createInterfaceModel(interfaceId, portId);
                            intfModel.setState(InterfaceModelFactory.getIfStateFromSyslog(intfState), interfaceId);
                            mHardwareInterfaces.put(portId, intfModel);
                            mLogger.writeDebugMessage("processLinkStateChangeMessage: adding interface " + interfaceId);
                        }
                        notifyAllObservers(portId);
                    }
                }
            }
        }
    }
    
    /**
     * Live link alarms are parsed with addToCache true, so the state text after 'changed state to
     * ' is used as it is.
     */
    private void processLinkStateChangeAlarm(IAlarmMessage message){
        processLinkStateChangeMessage(message.getAdditionalText(), true);
    }

    /**
     * Reads a node location and an operational state from a SHELFMGR alarm. The location runs from
     * 20 characters past the start of NODE_STATE_CHANGE (its 17 characters plus 3) up to the next
     * space. ObjectMapper.getCWIIDFromNodeID then converts it, together with the alarm's NE name.
     * The state is the text after the word 'state' that follows that space. When its pretty form
     * equals the run state checked below, the node's interfaces are discovered and merged into the
     * cache. Any other state removes the node's cached interfaces. Text without the tag, the space
     * or the state word changes nothing.
     */
    private void processNodeStateChangeAlarm(IAlarmMessage message) {
        String additionalText = message.getAdditionalText();
        String tag = "NODE_STATE_CHANGE";
        int nodeStart = additionalText.indexOf(tag);
        if (nodeStart > -1) {
             mLogger.writeDebugMessage("Found " + tag + " at " + nodeStart);
             String tag2 = " ";
             // The space search starts at the same offset as the location, so the first space
             // after that offset ends the location. For the tag at index 5, both the search and
             // the location start at 5 + 17 + 3 = 25.
             int spaceAtNode = additionalText.indexOf(tag2, nodeStart + tag.length() + 3);
             if(spaceAtNode > -1) {
                  mLogger.writeDebugMessage("Found empty space after location at " + spaceAtNode);
                  int start = nodeStart + tag.length() + 3;
                  String nodeID = additionalText.substring(start, spaceAtNode);
                  mLogger.writeDebugMessage("NodeID is " + nodeID);
                  nodeID = ObjectMapper.instance().getCWIIDFromNodeID (message.getNEName(), nodeID);
                  mLogger.writeDebugMessage("ACT ID is " + nodeID);
                  // only object type 4 is handled here
                  if(ObjectIDUtils.getObjectTypeFromID(nodeID) != 4){
                        mLogger.writeDebugMessage("Skip processNodeStateAlarm for: " + nodeID);
                        return;
                  }
                  String stateTag = "state";
                  // Searched from the space that ends the location, so earlier text is ignored.
                  // The state text starts one character past the word and runs to the end of the
                  // text.
                  int state = additionalText.indexOf(stateTag, spaceAtNode);
                  if(state > -1) {
                    mLogger.writeDebugMessage("Found " + stateTag + " at " + state);
                    String nodeOperationalStateStr = additionalText.substring(state + stateTag.length() + 1);
                    String nodeOperationalStatePretty = State.getModuleOperStatePrettyStr(nodeOperationalStateStr);
                    mLogger.writeDebugMessage("Found " + nodeOperationalStateStr + ", assigned to " + nodeOperationalStatePretty);
                    if(nodeOperationalStatePretty.equals("IOS XR RUN")) {
                        try {
                            // discover interfaces on nodeID and add them to hardware interface table
                            mLogger.writeDebugMessage("Discover hardware interfaces on node " + nodeID + " as node oper state becomes " + 
                            nodeOperationalStatePretty);
                            HashMap intfMap = discoverInterfaces(nodeID);
                            // putAll replaces the entries for ports already cached with the new
                            // models and keeps any cached port that the node no longer reports. No
                            // notifier fires in this branch.
                            this.mHardwareInterfaces.putAll(intfMap);
                        } catch(Exception e) {
                            String errorMsg = "Error while trying to discover the interfaces on node: " + nodeID;
                            mLogger.writeWarningMessage(errorMsg);
                            mLogger.writeException(e);
                            try {
                                // One retry after a two second pause. A second failure is only
                                // logged, and the cache stays as it was before this alarm, because
                                // discoverInterfaces throws before anything is merged.
                                Thread.sleep(2000); // try again
                                HashMap intfMap = discoverInterfaces(nodeID);
                                this.mHardwareInterfaces.putAll(intfMap);
                            } catch(Exception e1) {
                                errorMsg =  "Error again while trying to discover the interfaces on node: " + nodeID;
                                mLogger.writeWarningMessage(errorMsg);
                                mLogger.writeException(e1);
                            }
                        }
                    } else {
                        // clear interfaces on nodeID from hardware interface table
                        mLogger.writeDebugMessage("Removing cached interfaces on node " + nodeID + " as node oper state changed to " + 
                            nodeOperationalStatePretty);
                        // findHardwareInterfacesInCache returns a separate map, so removing keys
                        // from the cache inside this loop does not disturb the iterator being
                        // walked.
                        HashMap map = findHardwareInterfacesInCache(nodeID);
                        Set keys = map.keySet();
                        Iterator keyItorator = keys.iterator();
                        while(keyItorator.hasNext()) {
                            String key = (String) keyItorator.next();
                            IInterfaceModel intfModel = (IInterfaceModel) map.get(key);
                            // Aggregation models are cleared before removal, and each removed
                            // model's delete notifier fires after the model has left the cache.
                            if(intfModel instanceof InterfaceAggregationModel) {
                                ((InterfaceAggregationModel)intfModel).clear();
                            }
                            this.mHardwareInterfaces.remove(key);
                            mLogger.writeDebugMessage("Removed cached interface on port " + key);
                            intfModel.getObjectDeleteNotifier().notifyObservers();
                        }
                    }
                  }
              }
        }
     }

    /*
     This method queries the hardware interfaces of a node and builds interface models keyed by port ID.
     @param aNodeID is the node to query, or null for all nodes
     @return HashMap of the interface models keyed by port ID
     @exception ElementException may be thrown
    */
    private HashMap discoverInterfaces(String aNodeID) throws ElementException {
        mLogger.writeDebugMessage("Entering discoverInterfaces on nodeID " + aNodeID);
        HashMap hardwareInterfaces = new HashMap();
        // Results keyed by port ID. Several interface names that map to the same port share one
        // model, which gets setState once per name, each time with the text of that element's
        // State child.
        HashMap intfModels = new HashMap();
        Element currElem= null;
        try {
            getAllHardwareInterfaces(hardwareInterfaces, aNodeID);
            Set keys = hardwareInterfaces.keySet();
            Iterator keyItr = keys.iterator();
            while(keyItr.hasNext()) {
                String intfID = (String) keyItr.next();
                currElem = (Element) hardwareInterfaces.get(intfID);

                String portID = mEntityModel.getObjectMapper().interfaceId2PortId (intfID);
                 // Interfaces the object mapper cannot place are left out of the result.
                 if(portID == null){
                    continue;
                 }
                IInterfaceModel intfModel = null;
                if(intfModels.containsKey(portID)) {
                    intfModel = (IInterfaceModel) intfModels.get(portID);
                } else {
                    intfModel = InterfaceModelFactory.createInterfaceModel(intfID, portID);
                    intfModels.put(portID, intfModel);
                    mLogger.writeDebugMessage("discoverInterfaces: adding interface " + intfID + " and key " + portID + " to map");
                }
                intfModel.setState(XMLDOMHelper.getChildElementText(currElem, "State"), intfID);
            }
        } catch(Exception e) {
            mLogger.writeException(e);
            // Any failure, including a response with no InterfaceBrief elements, is rethrown as
            // ModelNotInitializedException, so callers never receive a partly built map.
            throw new ModelNotInitializedException("InterfaceTableCachedModel", e);
        }
        return intfModels;
    }

    /*
     This method handles the subscription events.
     @param state is the state for the subscription event
    */
    public void subscriptionStateEvent(boolean state) {
    }
    
    /*
     This method is not applicable, hence empty (no-operation).
    */
    public void subscribeAlarms(IAlarmFilter afilter, IEventSubscriber mListener)
            throws EventNotSupportedException{
    }
    
    /*
     This method is not applicable, hence empty (no-operation).
    */
    public void subscribeLifecycleEvents(ILifecycleFilter filter, IEventSubscriber aSubscriber) 
        throws EventNotSupportedException {
    }
    
    /*
     This method is not applicable, hence empty (no-operation).
    */
    public void unSubscribeAllEvents(IEventSubscriber aSubscriber){
    }
    
    /*
     This method synchronizes the interface model
    */
    public void synchronize() throws ElementException {
    }
    
    /*
     This method sets the mHardwareInterfaces property.
     The method reads the all the hardware interfaces for this model and places them in 
     the mHardwareInterfaces maps.
    */
    protected void loadHardwareInterfaces() throws Exception{
        try {
            // A null node ID asks for hardware interfaces on all nodes, and the resulting models
            // are merged into the cache by port ID.
            this.mHardwareInterfaces.putAll(discoverInterfaces(null));
        } catch(Exception e) {
            // One retry after two seconds. If that also fails, the exception reaches the caller,
            // which is the constructor or update.
            Thread.sleep(2000); // try again
            this.mHardwareInterfaces.putAll(discoverInterfaces(null));
        }
    }

    /*
     Returns the child element given the name and parent.
     @param parent is the parent to get the child element.
     @param name is the name for the element to be returned.
     @returns the Element for name provided. Will return the first element if there are duplicates.
    */
    protected static Element getElementByName(
        Element parent,
        String name){
        // Get all the main chld nodes, right now we only need one of these
        NodeList mainChildNodes = parent.getElementsByTagName(name);

        // Get the first childNode element node
        if (mainChildNodes.getLength() > 0 ){
            // getElementsByTagName searches all descendants in document order, so a match nested
            // at any depth counts, not only a direct child.
            return (Element)mainChildNodes.item(0);
        } else {
            return null;
        }
    }

    /*
     This method returns the interfaces element given the XML request. 
     @param request is the XML request to the system.
     @return Element that contains the Interfaces element
     @throws ElementException is thrown if the exception is encountered when handling the underlying request.
    */
    protected Element getInterfaceElement(String request) throws ElementException {
        try{
            Element response= null; 
            // The two byte arguments go to the request factory unchanged, and the request is sent
            // through XMLUtils to the fixed target MAIN.
            XMLMDARequest aRequest = XMLMDARequest.createRequest(
                (byte) 0,
                (byte) 2,
                request);
            Element resp = XMLUtils.sendXMLMDARequest(aRequest,"MAIN",true);
            // Get the interface element
            response = getElementByName(resp, "Interfaces");
            // A response without an Interfaces element counts as a failure. Like every other
            // failure in this method, it is logged and wrapped in ModelNotInitializedException.
            if (response == null){
                String aErrorMsg="Could not find 'Interfaces' tag in the Response";
                
                //Log the information
                mLogger.writeErrorMessage(aErrorMsg);
                throw new Exception(aErrorMsg);             
            }
            return response;
        }catch(Exception e){
            mLogger.writeException(e);
            throw new ModelNotInitializedException ("InterfaceTableCachedModel", e);
        }
    }

    /*
     This method adds each InterfaceBrief element under the interfaces node to the map, keyed by interface name
     @param interfacesNode is the Interfaces element of the response
     @param nodeIDs is the map to populate
     @throws Exception is thrown if no InterfaceBrief element is found.
    */
    protected void getAllHardwareInterfaces(Element interfacesNode, HashMap nodeIDs) throws Exception {
        // add each InterfaceBrief element to the map indexed by its name
        NodeList nodeList = interfacesNode.getElementsByTagName("InterfaceBrief");
        // Elements with the same interface name overwrite each other, so the last one in document
        // order is kept. An empty list throws, so a node that reports no hardware interfaces makes
        // discovery fail.
        if(nodeList != null && nodeList.getLength() != 0) {
            for(int i=0; i<nodeList.getLength(); i++) {
                Element node = (Element) nodeList.item(i);
                String intfID = InterfaceXMLUtil.getNamingAttribute(node, INTERFACE_NAME);
                nodeIDs.put(intfID, node);
                mLogger.writeDebugMessage("getAllHardwareInterfaces: finding " + intfID);
            }
        } else {
            String aErrorMsg="Could not find 'IntefaceBrief' tag in the Response";
            //Log the information
            mLogger.writeErrorMessage(aErrorMsg);
            throw new Exception(aErrorMsg);             
        }
    }

    /*
     get the hardware Interfaces for node.
     @param nodeIDs is the map to populate with the InterfaceBrief elements keyed by interface name
     @param aNodeID is the node to query, or null for all nodes
     @throws ElementException is thrown
    */
    protected void getAllHardwareInterfaces(HashMap nodeIDs, String aNodeID) throws ElementException{
        // slotStr stays empty when no node is given and is used only when one is.
        String slotStr = "";
        if(aNodeID != null) {
            slotStr = ObjectIDUtils.getSlotNumberFromID(aNodeID);
            // Returning here leaves nodeIDs empty, so discoverInterfaces returns an empty map and
            // such a node adds nothing to the cache.
            if(slotStr.indexOf("FT") > -1 || slotStr.indexOf("PM") > -1) {
                // do not call iox if it is a FT or PM card
                return;
            }
	}

        StringBuffer request = new StringBuffer();
        // The filter nests NodeName, made of Rack, Slot and a fixed Instance of CPU0, before
        // TypeSetName HardwareInterfaces, and the tags are closed in the reverse of the order they
        // were opened. With no node, the NodeName element is left out and the request covers all
        // nodes.
        request.append(INTERFACES_OPEN).append(IBT_OPEN).append(FILTER_OPEN).append(INTSF_OPEN);
        if(aNodeID != null) {
            StringBuffer node = new StringBuffer();
            String temp = ObjectIDUtils.getRackNumberFromID(aNodeID);
            node.append("<Rack>").append(temp).append("</Rack>");
            temp = slotStr;
            node.append("<Slot>").append(temp).append("</Slot>");
            node.append("<Instance>").append("CPU0").append("</Instance>");
            request.append("<NodeName>").append(node).append("</NodeName>");
        }
        request.append(TSN_OPEN).append(HARDWARE_INTERFACES).append(TSN_CLOSE);
        request.append(INTSF_CLOSE).append(FILTER_CLOSE).append(IBT_CLOSE).append(INTERFACES_CLOSE);
        
        try{
            getAllHardwareInterfaces(getInterfaceElement(request.toString()), nodeIDs);
        }catch(Exception e){
            mLogger.writeException(e);
            throw new ModelNotInitializedException ("InterfaceTableCachedModel", e);
        }
    }

    /**
     * Answers from the cache only and sends no request, so the result reflects the last load plus
     * the alarm updates since then. The keys are port IDs that contain the node's rack/slot/card
     * pattern.
     */
    public HashMap getAllHardwareInterfaces(String aNodeID) throws ElementException {
        mLogger.writeDebugMessage("Entering getAllHardwareInterfaces on nodeID " + aNodeID);

        return findHardwareInterfacesInCache(aNodeID);
    }

    /**
     * Builds a port ID from the parts of the object ID: rack/slot/card/subslot/sfp, or
     * rack/slot/card/sfp when there is no subslot. A slot containing RSP forces the card part to
     * CPU0. Lookups in both maps succeed only when this string equals the port ID the object
     * mapper produced for the interface.
     */
    private String objectId2PortId(String aObjectID){
        String aPortID = null;
        String rackStr = ObjectIDUtils.getRackNumberFromID(aObjectID);
        String slotStr = ObjectIDUtils.getSlotNumberFromID(aObjectID);
        String cardStr = ObjectIDUtils.getCardNumberFromID(aObjectID);
        if(slotStr.indexOf("RSP") > -1) {
            cardStr = "CPU0";
        }
        String subSlotStr = ObjectIDUtils.getSubSlotNumberFromID(aObjectID);
        String sfpStr = ObjectIDUtils.getSFPNumberFromID(aObjectID);
        if (subSlotStr!=null){
            aPortID = rackStr + "/" + slotStr + "/" + cardStr + "/" + subSlotStr + "/" + sfpStr;
        } else {
            aPortID = rackStr + "/" + slotStr + "/" + cardStr + "/" + sfpStr;
        }
        return aPortID;
    
    }
    
    /**
     * Returns the cached model for the port that the object ID maps to, or null when no model is
     * cached for it.
     */
    public IInterfaceModel findInterfaces(String aObjectID) {
        String aPortID = objectId2PortId(aObjectID);
        return (IInterfaceModel) mHardwareInterfaces.get(aPortID);
     }

    /**
     * Copies into a new map every cached entry whose key contains the pattern R/S/C/ for the
     * node's rack R, slot S and card C, with C forced to CPU0 for RSP slots. The test is
     * containment, not prefix, so a key that holds the pattern anywhere matches.
     */
    private HashMap findHardwareInterfacesInCache(String aNodeID) {
        HashMap intfModels = new HashMap();
        String rackStr = ObjectIDUtils.getRackNumberFromID(aNodeID);
        String slotStr = ObjectIDUtils.getSlotNumberFromID(aNodeID);
        String cardStr = ObjectIDUtils.getCardNumberFromID(aNodeID);
        if(slotStr.indexOf("RSP") > -1) {
            cardStr = "CPU0";
        }
        String matchString = rackStr + "/" + slotStr + "/" + cardStr + "/";
        mLogger.writeDebugMessage(" Finding hardware interfaces in cache for node " + aNodeID);
        // Iterating a synchronized map's key set requires holding the map's lock; without it,
        // another thread's put or remove could break the iteration.
        synchronized (mHardwareInterfaces) {
            Set keys = mHardwareInterfaces.keySet();
            Iterator keyItr = keys.iterator();
            while(keyItr.hasNext()) {
                String key = (String) keyItr.next();
                if(key.indexOf(matchString) > -1) {
                     intfModels.put(key, mHardwareInterfaces.get(key));
                }
            }
        }
        mLogger.writeDebugMessage("Found cached hardware interfaces with size = " + intfModels.size() + " on objectID " + aNodeID);
        return intfModels;
    }

    /*
     This method notifies all the observers including ports.
     @param portID is the port ID whose observers should be notified
    */
    private void notifyAllObservers(String portID){
        // use portID as the key
        if (mObservers.containsKey(portID)) {
            ((ObjectAddNotifier) mObservers.get(portID)).notifyObservers(portID); // send the object that is added
        }
    }

    /*
     This adds the observer as a subscriber for the given object id.
     @param aObjectID for which this observer is subscribed for
     @param observer is the observer to be added
    */
    public void addObjectAddListener(String aObjectID, Observer observer){
        // Listeners are keyed by the port ID derived from the object ID, so they hear about any
        // model later updated or added on that port.
        String aPortID = objectId2PortId(aObjectID);
        if (mObservers.containsKey(aPortID)) {
            ((ObjectAddNotifier) mObservers.get(aPortID)).addObserver(observer);
            mLogger.writeDebugMessage("Added one more observer " + observer + " into my observer map keyed on portId " + aPortID);
        } else {
            ObjectAddNotifier newNotifier = new ObjectAddNotifier();
            newNotifier.addObserver(observer);
            mObservers.put(aPortID, newNotifier); //we only have one notifier for each port
            mLogger.writeDebugMessage("Added the first observer " + observer + " into my observer map keyed on portId " + aPortID);
        }
    }

    /*
     removes the observer from the list of subsbscribers for the object Id.
     @param aObjectID for which this observer is subscribed for
     @param observer is the observer to be removed
    */
    public void removeObjectAddListener(String aObjectID, Observer observer){
        // A port with no notifier is ignored, and a notifier left with no observers stays in the
        // map.
        String aPortID = objectId2PortId(aObjectID);
        if (mObservers.containsKey(aPortID)) {
            ((ObjectAddNotifier) mObservers.get(aPortID)).deleteObserver(observer);
            mLogger.writeDebugMessage("deleted observer " + observer + " from my observer map keyed on portId " + aPortID);
        }
    }
    /*
     This method is called whenever an observed root object changes. It clears the cached interfaces and observers and reloads the hardware interfaces.
     @param obs is the Observable that triggered the event
     @param obj contains the event specific argument
     */
    public void update(Observable obs, Object obj){    
        // Holds the map's lock while walking its values, so no other thread changes the cache
        // during the walk. Aggregation models are cleared before the whole cache is emptied.
        synchronized (mHardwareInterfaces) {
            Collection col = mHardwareInterfaces.values();
            Iterator itr = col.iterator();
            IInterfaceModel intfModel;
            while(itr.hasNext()) {
                intfModel = (IInterfaceModel) itr.next();
                if(intfModel instanceof InterfaceAggregationModel) {
                    ((InterfaceAggregationModel) intfModel).clear();
                }
            }
            mHardwareInterfaces.clear();
        }
        // Listeners are dropped too, so callers of addObjectAddListener must register again to
        // hear about the reloaded ports.
        mObservers.clear();
        // A failed reload, after its one retry, is only logged. The cache then stays empty until
        // the next root-object change, or until later alarms add entries to it.
        try {
            loadHardwareInterfaces();
        } catch(Exception e) {
             mLogger.writeException(e);
        }
    }
}
