/*
 * Receives structured events from a named notification channel in pull mode. The constructor looks
 * up the channel, obtains a structured pull supplier proxy from the default consumer admin and
 * connects to it, and throws if the channel cannot be found. run then blocks on each pull, puts
 * every event on the shared queue, logs it, and returns only when the supplier reports
 * Disconnected. The thread that calls run is held in that loop for the life of the connection.
 */
package com.cisco.hfr.mgbl.alarm.model.iox;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.ThreadedQueue;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CosEventComm.Disconnected;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyChannelAdmin.ClientType;
import org.omg.CosNotifyChannelAdmin.ConsumerAdmin;
import org.omg.CosNotifyChannelAdmin.EventChannel;
import org.omg.CosNotifyChannelAdmin.ProxySupplier;
import org.omg.CosNotifyChannelAdmin.StructuredProxyPullSupplier;
import org.omg.CosNotifyChannelAdmin.StructuredProxyPullSupplierHelper;

public class EventNotificationPullConsumer implements Runnable {
	
	private StructuredProxyPullSupplier mSupplier = null;	
	private ThreadedQueue mEventQueue = null;
	
	//Logger
	private static ElementLogger mLogger = new ElementLogger("Event Dispatcher");
	
	public EventNotificationPullConsumer(NamingContext channelsContext, ORB orb, String channelName, ThreadedQueue eventQueue) throws Exception {

    	//Connect to an event channel
		EventChannel myEventChannel = EventDispatcherHelper.connectToEventChannel(orb, channelsContext, channelName);
		this.mEventQueue = eventQueue;
		// mEventQueue is set before this check, but the object is never finished when the channel
		// lookup fails.
		if (myEventChannel == null) {
			mLogger.writeDebugMessage("No " + channelName + " available");
			throw new Exception("No " + channelName + " available");
		}

		mLogger.writeDebugMessage("Obtain the channel's default Consumer Admin");
		//Obtain the channel's default Consumer Admin
		ConsumerAdmin consumerAdmin = myEventChannel.default_consumer_admin();		

		mLogger.writeDebugMessage("Obtain a supplier proxy");
		//Obtain a supplier proxy
		IntHolder myProxySupId = new IntHolder();
		ProxySupplier myProxySup = null;

		ProxySupplier myProxyPullSup;
		myProxyPullSup = consumerAdmin.obtain_notification_pull_supplier(ClientType.STRUCTURED_EVENT, myProxySupId);

		mLogger.writeDebugMessage("Narrow to a proxy pull supplier");
		//Narrow to a proxy pull supplier
		mSupplier = StructuredProxyPullSupplierHelper.narrow(myProxyPullSup);
		
		// A null consumer reference gives the proxy nothing to call back, so run learns of
		// disconnection only through the Disconnected exception from the pull.
		mLogger.writeDebugMessage("Connect to the supplier proxy: null pull consumer");
		//Connect to the supplier proxy: null pull consumer
		mSupplier.connect_structured_pull_consumer(null);
		
		mLogger.writeDebugMessage("Pulling events...");

	}
  	
	@Override
	public void run() {
		StructuredEvent evt;
		// Only Disconnected ends the loop; any other runtime exception from pull, enqueue or
		// logging propagates out of run.
		while (true) {
			try {
				mLogger.writeDebugMessage("Pulling syncronously...");
				evt = mSupplier.pull_structured_event();
				// The event is queued before it is formatted for the log, so a slow log write does
				// not delay the hand-off.
				mEventQueue.enqueue(evt);
				EventDispatcherHelper.showEvent(evt);
			}
			catch (Disconnected e) {
				mLogger.writeException(e);
				break;
			}

		}
		
	}

	/**
	 * Returns the proxy connected in the constructor, or null if construction failed.
	 */
	public StructuredProxyPullSupplier getSupplier() {
		return mSupplier;		
	}

}
