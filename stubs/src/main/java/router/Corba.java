// Stands in for the router's CORBA services (the router is a device that can't be had here): a
// naming service at corbaloc:iiop:1.2@127.0.0.1:<port>/NameService holding "XMLAgent" (the XML
// agent) and "AlarmChannel" (a notification channel that pushes the router's alarms).
package router;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TCKind;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNotification.EventHeader;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.EventTypeSeqHelper;
import org.omg.CosNotification.FixedEventHeader;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyChannelAdmin.ClientTypeHelper;
import org.omg.CosNotifyChannelAdmin.ConsumerAdminHelper;
import org.omg.CosNotifyChannelAdmin.EventChannelHelper;
import org.omg.CosNotifyChannelAdmin.ProxySupplierHelper;
import org.omg.CosNotifyChannelAdmin.StructuredProxyPushSupplierHelper;
import org.omg.CosNotifyComm.StructuredPushConsumer;
import org.omg.CosNotifyComm.StructuredPushConsumerHelper;
import org.omg.PortableServer.DynamicImplementation;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import Zenrenor.XMLAgentPOA;

/**
 * The ORB of the router: its naming service, XML agent and alarm channel.
 */
public class Corba {

	private ORB mOrb;

	private String mIor;

	/**
	 * Starts the ORB on 127.0.0.1:port (fixed: the client's corbaloc names the port).
	 */
	public Corba(final RouterData data, int port, final File www) throws Exception {
		this(data, port, www, null);
	}

	/** Starts the ORB with the given socket factory class (the SSL naming service: Tls), or the ORB's own. */
	public Corba(final RouterData data, int port, final File www, String socketFactory) throws Exception {
		Properties p = new Properties();
		if (socketFactory != null)
			p.put("com.sun.CORBA.transport.ORBSocketFactoryClass", socketFactory);
		p.put("org.omg.CORBA.ORBClass", "com.sun.corba.se.impl.orb.ORBImpl");
		p.put("org.omg.CORBA.ORBSingletonClass", "com.sun.corba.se.impl.orb.ORBSingleton");
		p.put("com.sun.CORBA.ORBServerHost", "127.0.0.1");
		p.put("com.sun.CORBA.ORBServerPort", "" + port);
		mOrb = ORB.init(new String[0], p);
		POA poa = POAHelper.narrow(mOrb.resolve_initial_references("RootPOA"));
		poa.the_POAManager().activate();
		// Registers the initial reference "NameService", which corbaloc reaches by that object key.
		new com.sun.corba.se.impl.naming.cosnaming.TransientNameService((com.sun.corba.se.spi.orb.ORB) mOrb);
		org.omg.CORBA.Object ns = mOrb.resolve_initial_references("NameService");
		mIor = mOrb.object_to_string(ns);
		NamingContext names = NamingContextHelper.narrow(ns);
		names.rebind(new NameComponent[] { new NameComponent("XMLAgent", "") },
				poa.servant_to_reference(new Agent(data, www)));
		names.rebind(new NameComponent[] { new NameComponent("AlarmChannel", "") },
				poa.servant_to_reference(new Channel(data, 0, poa)));
		new Thread(new Runnable() {
			public void run() {
				mOrb.run();
			}
		}, "router ORB").start();
	}

	/** @return the IOR of the naming service */
	public String getIor() {
		return mIor;
	}

	public void stop() {
		mOrb.shutdown(false);
		mOrb.destroy();
	}

	/**
	 * The XML agent: a session per login, each answering its requests from the data.
	 */
	private class Agent extends XMLAgentPOA {

		private RouterData mData;

		private File mWww;

		private Map<Integer, XmlAgent> mSessions = new ConcurrentHashMap<Integer, XmlAgent>();

		Agent(RouterData data, File www) {
			mData = data;
			mWww = www;
		}

		public boolean login(String user, String password, IntHolder sessionID, StringHolder errorMsg) {
			sessionID.value = 0;
			errorMsg.value = "";
			try {
				mData.reloadIfChanged();
			} catch (Exception e) {
				errorMsg.value = e.toString();
				return false;
			}
			if (!mData.checkLogin(user, password)) {
				errorMsg.value = "Authentication failed for user '" + user + "'";
				return false;
			}
			sessionID.value = mData.newSessionID();
			mSessions.put(sessionID.value, new XmlAgent(new Cli(mData, user, "XML Agent", mWww, mIor)));
			return true;
		}

		public void invoke(int sessionID, String command, StringHolder output) {
			XmlAgent a = mSessions.get(sessionID);
			output.value = a != null ? a.answer(command)
					: "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response MajorVersion=\"1\" MinorVersion=\"0\" "
							+ "ErrorCode=\"0x4368a000\" ErrorMsg=\"No session " + sessionID + "\"/>";
		}

		public void logout(int sessionID, StringHolder errorMsg) {
			errorMsg.value = "";
			XmlAgent a = mSessions.remove(sessionID);
			if (a != null)
				a.answer("<Request><Clear/><Unlock/></Request>");
		}
	}

	/**
	 * The alarm channel, its consumer admin and its structured push suppliers, one servant class
	 * (kind 0, 1, 2) answering only the operations that a consumer calls.
	 */
	private class Channel extends DynamicImplementation {

		private RouterData mData;

		private int mKind;

		private POA mPoa;

		private Consumer<String> mListener;

		private ExecutorService mPusher;

		Channel(RouterData data, int kind, POA poa) {
			mData = data;
			mKind = kind;
			mPoa = poa;
		}

		public String[] _all_interfaces(POA poa, byte[] objectId) {
			return mKind == 0 ? new String[] { EventChannelHelper.id() } : mKind == 1 ? new String[] { ConsumerAdminHelper.id() }
					: new String[] { StructuredProxyPushSupplierHelper.id(), ProxySupplierHelper.id() };
		}

		public void invoke(ServerRequest req) {
			String op = req.operation();
			NVList args = mOrb.create_list(0);
			Any result = mOrb.create_any();
			try {
				if (op.equals("_get_default_consumer_admin")) {
					req.arguments(args);
					// Each call activates a new consumer admin servant, unlike the CosNotification
					// default consumer admin, which is one admin object that every call returns.
					ConsumerAdminHelper.insert(result, ConsumerAdminHelper.narrow(mPoa.servant_to_reference(new Channel(mData, 1, mPoa))));
				} else if (op.equals("subscription_change")) {
					args.add(ARG_IN.value).value().type(EventTypeSeqHelper.type());
					args.add(ARG_IN.value).value().type(EventTypeSeqHelper.type());
					req.arguments(args);
					result.type(mOrb.get_primitive_tc(TCKind.tk_void));
				} else if (op.equals("obtain_notification_push_supplier")) {
					// The ClientType argument is read but never used: a structured push supplier
					// is always returned, whereas a notification channel gives an any, structured
					// or sequence supplier as the ClientType asks.
					args.add(ARG_IN.value).value().type(ClientTypeHelper.type());
					Any id = args.add(ARG_OUT.value).value();
					req.arguments(args);
					id.insert_long(mData.newSessionID());
					ProxySupplierHelper.insert(result, ProxySupplierHelper.narrow(mPoa.servant_to_reference(new Channel(mData, 2, mPoa))));
				} else if (op.equals("connect_structured_push_consumer")) {
					args.add(ARG_IN.value).value().type(StructuredPushConsumerHelper.type());
					req.arguments(args);
					connect(StructuredPushConsumerHelper.extract(args.item(0).value()));
					result.type(mOrb.get_primitive_tc(TCKind.tk_void));
				} else if (op.equals("disconnect_structured_push_supplier")) {
					req.arguments(args);
					disconnect();
					result.type(mOrb.get_primitive_tc(TCKind.tk_void));
				} else {
					// Any other operation of these interfaces, such as the supplier side or filter
					// administration, raises BAD_OPERATION in this stub, where a notification
					// channel would serve it.
					throw new BAD_OPERATION(op + " is not offered by the router's alarm channel");
				}
			} catch (BAD_OPERATION e) {
				throw e;
			} catch (Exception e) {
				throw new BAD_OPERATION(e.toString());
			}
			req.set_result(result);
		}

		/** Pushes each alarm of the router to the consumer, in order, until a push fails. */
		private void connect(final StructuredPushConsumer consumer) {
			disconnect();
			mPusher = Executors.newSingleThreadExecutor();
			final ExecutorService pusher = mPusher;
			mListener = new Consumer<String>() {
				public void accept(final String xml) {
					pusher.execute(new Runnable() {
						public void run() {
							Any body = mOrb.create_any();
							body.insert_string(xml);
							try {
								consumer.push_structured_event(new StructuredEvent(new EventHeader(new FixedEventHeader(
										new EventType("Alarm", "Alarm"), "Alarm"), new Property[0]), new Property[0], body));
							} catch (Exception e) {
								disconnect();
							}
						}
					});
				}
			};
			mData.addAlarmListener(mListener);
		}

		private synchronized void disconnect() {
			if (mListener != null)
				mData.removeAlarmListener(mListener);
			if (mPusher != null)
				mPusher.shutdown();
			mListener = null;
		}
	}
}
