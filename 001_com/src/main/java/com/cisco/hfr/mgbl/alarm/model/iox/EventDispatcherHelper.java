/*
 * Connects a consumer to a CORBA Notification Service event channel found by name, and turns
 * structured events into text for the log. subscribeToPushNotificationService looks up the channel
 * through connectToEventChannel and subscribes the channel's default consumer admin to every event
 * type. It then obtains a structured push supplier proxy and connects a new
 * EventNotificationPushConsumer to it, and that consumer feeds incoming events into the given
 * queue. connectToEventChannel returns null instead of throwing when the name cannot be resolved
 * or narrowed, so both callers check for null. showEvent formats an event through getEventStr and
 * writes it to the logger.
 */
package com.cisco.hfr.mgbl.alarm.model.iox;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.ThreadedQueue;
import com.cisco.hfr.mgbl.util.XMLUtils;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventChannelAdmin.TypeError;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyChannelAdmin.AdminLimitExceeded;
import org.omg.CosNotifyChannelAdmin.ClientType;
import org.omg.CosNotifyChannelAdmin.ConsumerAdmin;
import org.omg.CosNotifyChannelAdmin.EventChannel;
import org.omg.CosNotifyChannelAdmin.EventChannelHelper;
import org.omg.CosNotifyChannelAdmin.ProxySupplier;
import org.omg.CosNotifyChannelAdmin.StructuredProxyPushSupplier;
import org.omg.CosNotifyChannelAdmin.StructuredProxyPushSupplierHelper;
import org.omg.PortableServer.POA;

/**
 * Common operations used to interact with an event channel
 */
public class EventDispatcherHelper {

	//Logger
	private static ElementLogger mLogger = new ElementLogger("Event Dispatcher");

	/**
	 * Returns the narrowed proxy supplier; from then on the channel delivers events to the push
	 * consumer, which puts them on eventQueue. A failure at any step is logged and rethrown,
	 * except AlreadyConnected during the final connect, which is only logged, so the proxy is
	 * still returned.
	 */
	public static StructuredProxyPushSupplier subscribeToPushNotificationService(ORB orb, NamingContext channelsContext, POA defaultRootPOA, String channelName, ThreadedQueue eventQueue) throws Exception {
		//Connect to an event channel
		EventChannel myEventChannel = connectToEventChannel(orb, channelsContext, channelName);
		if (myEventChannel == null) {
			mLogger.writeErrorMessage("No event channel available");
			throw new Exception("No event channel available");
		}
		mLogger.writeDebugMessage("Obtain the channel's default Consumer Admin");
		//Obtain the channel's default Consumer Admin
		ConsumerAdmin consumerAdmin = myEventChannel.default_consumer_admin();

		try {
			// Subscribe to filter
			mLogger.writeDebugMessage("Changing the Subscription");
			// The ("*", "*") event type is the Notification Service wildcard for all domains and
			// type names, and the empty second array removes nothing, so the admin forwards every
			// event.
			EventType[] evt = new EventType[1];
			EventType[] noevt = new EventType[0];
			evt[0] = new EventType("*", "*");		
			consumerAdmin.subscription_change(evt, noevt);
		} catch (Exception e) {
			mLogger.writeErrorMessage("Error while changing the subscription");
			mLogger.writeException(e);
			throw e;
		}

		//Obtain a supplier proxy
		mLogger.writeDebugMessage("Obtain a supplier proxy");
		IntHolder myProxySupId = new IntHolder();
		ProxySupplier myProxySup = null;

		ProxySupplier myProxyPushSup;
		try {
			// STRUCTURED_EVENT must agree with the StructuredProxyPushSupplier narrow below; the
			// admin writes the new proxy's id into myProxySupId.
			myProxyPushSup = consumerAdmin.obtain_notification_push_supplier(ClientType.STRUCTURED_EVENT, myProxySupId);
		} catch (AdminLimitExceeded e) {
			mLogger.writeErrorMessage("Error while obtaining a supplier proxy");
			mLogger.writeException(e);
			throw e;
		}

		//Narrow to a proxy push supplier
		mLogger.writeDebugMessage("Narrow to a proxy push supplier");
		StructuredProxyPushSupplier proxyPushSup = null;
		try {
			// narrow raises BAD_PARAM when the proxy is not a structured push supplier.
			proxyPushSup = StructuredProxyPushSupplierHelper.narrow(myProxyPushSup);
		} catch (BAD_PARAM e) {
			mLogger.writeErrorMessage("Error while narrowing a proxy push supplier");
			mLogger.writeException(e);
			throw e;
		}
		//Create the push consumer and activate on root POA
		mLogger.writeDebugMessage("Create the push consumer and activate on root POA");
		// The constructor activates the servant through _this, so it can receive pushes once
		// connected.
		EventNotificationPushConsumer pushConsumer = new EventNotificationPushConsumer(orb, defaultRootPOA, eventQueue);

		//Connect to the consumer proxy<-->Push consumer
		mLogger.writeDebugMessage("Connect to the consumer proxy: push consumer");
		try {
			proxyPushSup.connect_structured_push_consumer(pushConsumer._this(orb));
		} catch(AlreadyConnected ac) {
			mLogger.writeWarningMessage("Already Connected to Supplier");
			mLogger.writeException(ac);
		}
		catch(TypeError te) {
			mLogger.writeErrorMessage("Error while connecting to Supplier");
			mLogger.writeException(te);
			throw te;
		}

		return proxyPushSup;
	}    	

	/**
	 * Resolves a one-part name, with channelName as id and an empty kind, in channelsContext. It
	 * returns null if resolve throws anything or if the object is not an EventChannel.
	 */
	public static EventChannel connectToEventChannel (ORB orb, NamingContext channelsContext, String channelName) {
		EventChannel returnEventChannel = null;
		try {
			org.omg.CORBA.Object myCORBAObject = null;

			// Get the event channel (by binding object name from the CORBA Naming Service)
			NameComponent myName = new NameComponent(channelName, "");
			NameComponent [] name = { myName };
			try {
				//running resolve inside try block to catch exceptions error
				myCORBAObject = channelsContext.resolve(name);
			} catch (Exception e) {
				mLogger.writeErrorMessage("Error while resolving channel name:" + channelName);
				mLogger.writeException(e);
				return null;
			}
			// Narrow Generic Object to EventChannel interface 
			returnEventChannel = EventChannelHelper.narrow(myCORBAObject);

		} catch (BAD_PARAM e) {
			// A failed narrow leaves returnEventChannel null, and null is what gets returned.
			mLogger.writeErrorMessage("Exception while connecting to Channel:" + channelName);
			mLogger.writeException(e);
		}
		return returnEventChannel;
	}

	/***
	 * Show a Structured Event.
	 * 
	 */
	public static void showEvent(StructuredEvent event) {
		mLogger.writeNECommunication(getEventStr(event));		
	}

	/**
	 * Builds multi-line text: "Fixed header: domain.type.event_name", then "name : value" lines
	 * for the filterable data and variable header, then the remainder formatted as XML. For
	 * example, domain "D", type "T" and name "N" give "Fixed header: D.T.N". extract_string throws
	 * when an Any does not hold a string; the Throwable catch appends that error to the text built
	 * so far, so logging never fails.
	 */
	private static String getEventStr(StructuredEvent event) {
		StringBuffer strBuffer = new StringBuffer();
		try {
			int i;
			// Display the content of the Structure Event  
			strBuffer.append("Fixed header: ").append(event.header.fixed_header.event_type.domain_name).append(".").append(event.header.fixed_header.event_type.type_name).append(".").append(event.header.fixed_header.event_name).append("\n");
			strBuffer.append("Filterable data:\n");
			for (i = 0; i < event.filterable_data.length; i++) {
				strBuffer.append(event.filterable_data[i].name).append(" : ").append(event.filterable_data[i].value.extract_string()).append("\n");
			}
			strBuffer.append("Variable header:\n");
			for (i = 0; i < event.header.variable_header.length; i++) {
				strBuffer.append(event.header.variable_header[i].name).append(" : ").append(event.header.variable_header[i].value.extract_string()).append("\n");
			}
			strBuffer.append("Remainder: \n");
			String remainder = event.remainder_of_body.extract_string();
			// A null or empty remainder adds nothing after the "Remainder:" line.
			if(remainder!=null && remainder.length()>0)
				strBuffer.append(XMLUtils.formatXMLString(remainder));
		}
		catch(Throwable t) {
			strBuffer.append(t);
		}
		return strBuffer.toString();
	}	
}
