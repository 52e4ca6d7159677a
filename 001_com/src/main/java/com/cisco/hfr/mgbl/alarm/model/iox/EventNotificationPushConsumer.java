/*
 * Acts as the push-mode servant that the notification channel calls for each structured event.
 * Each pushed event goes onto the shared queue and is then written to the log through
 * EventDispatcherHelper. When the channel disconnects, the servant deactivates itself in its POA
 * through destroy. Subscription offers are only logged.
 */
package com.cisco.hfr.mgbl.alarm.model.iox;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.ThreadedQueue;

import org.omg.CORBA.ORB;
import org.omg.CosEventComm.Disconnected;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyComm.StructuredPushConsumer;
import org.omg.CosNotifyComm.StructuredPushConsumerPOA;
import org.omg.PortableServer.POA;

public class EventNotificationPushConsumer
extends StructuredPushConsumerPOA {
	
	//Logger
	private static ElementLogger mLogger = new ElementLogger("Event Dispatcher");
	
	private ORB mORB = null;
	private POA mPOA = null;
	private ThreadedQueue mEventQueue = null;
	private StructuredPushConsumer mPushConsumer = null;

	
	public EventNotificationPushConsumer (ORB orb, POA default_poa, ThreadedQueue eventQueue) throws Exception {
		mORB = orb;
		mPOA = default_poa;
		this.mEventQueue = eventQueue;
		// _this registers the servant with the ORB and returns the object reference that
		// structuredPushConsumer hands out.
		mPushConsumer = this._this(orb);
	}

	@Override
	public void push_structured_event(StructuredEvent evt) throws Disconnected {
		mLogger.writeDebugMessage("Event Pushed");
		// Runs on an ORB request thread, so the queue must accept enqueues from threads other than
		// its consumer's.
		mEventQueue.enqueue(evt);
		EventDispatcherHelper.showEvent(evt);
		
	}

	@Override
	public void disconnect_structured_push_consumer() {
		mLogger.writeWarningMessage("Disconnected...");
		mLogger.writeWarningMessage("POA deactivate");
		// Deactivation stops further requests to this servant; the push consumer must be created
		// again to receive events.
		this.destroy();
	}

	@Override
	public void offer_change(EventType[] types1, EventType[] types2) {
		// Offered type changes are only logged; the wildcard subscription set up by the helper
		// stays as it is.
		mLogger.writeWarningMessage("Subscription change...");		
	}
	
	public StructuredPushConsumer structuredPushConsumer() {
		return mPushConsumer;
	}
	
	/**
	 * Deactivates the servant by its own object id in its own POA. Any failure, such as an object
	 * already deactivated, is printed to stderr and not rethrown.
	 */
	public void destroy() {
		try {
			_poa().deactivate_object(_object_id());
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
	}	
   	
}
