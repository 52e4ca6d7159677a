/*
 * Dispatches incoming CORBA requests for a structured push supplier proxy to the abstract
 * operations a subclass implements, acting as the server-side skeleton. The ORB calls _invoke with
 * the operation name, which the static _methods table maps to a case number. The case unmarshals
 * arguments from the request stream in declaration order, calls the operation, and marshals its
 * result, out parameters or declared user exception into a reply obtained from the
 * ResponseHandler. The ids array answers type queries, and the _this methods turn the servant into
 * a typed object reference.
 */
package org.omg.CosNotifyChannelAdmin;

import java.util.Hashtable;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventChannelAdmin.AlreadyConnectedHelper;
import org.omg.CosEventChannelAdmin.TypeError;
import org.omg.CosEventChannelAdmin.TypeErrorHelper;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.EventTypeSeqHelper;
import org.omg.CosNotification.NamedPropertyRangeSeqHelper;
import org.omg.CosNotification.NamedPropertyRangeSeqHolder;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.PropertySeqHelper;
import org.omg.CosNotification.QoSPropertiesHelper;
import org.omg.CosNotification.UnsupportedQoS;
import org.omg.CosNotification.UnsupportedQoSHelper;
import org.omg.CosNotifyComm.InvalidEventType;
import org.omg.CosNotifyComm.InvalidEventTypeHelper;
import org.omg.CosNotifyComm.StructuredPushConsumer;
import org.omg.CosNotifyComm.StructuredPushConsumerHelper;
import org.omg.CosNotifyFilter.Filter;
import org.omg.CosNotifyFilter.FilterHelper;
import org.omg.CosNotifyFilter.FilterIDHelper;
import org.omg.CosNotifyFilter.FilterIDSeqHelper;
import org.omg.CosNotifyFilter.FilterNotFound;
import org.omg.CosNotifyFilter.FilterNotFoundHelper;
import org.omg.CosNotifyFilter.MappingFilter;
import org.omg.CosNotifyFilter.MappingFilterHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Left abstract because only marshalling and dispatch live here; every operation body comes from a
 * subclass implementing StructuredProxyPushSupplierOperations.
 */
public abstract class StructuredProxyPushSupplierPOA extends Servant
	implements StructuredProxyPushSupplierOperations, InvokeHandler
{

	public StructuredProxyPushSupplierPOA()
	{
	}
	;

	/**
	 * Filled once at class load and shared by all instances. Attribute accessors use the _get_ and
	 * _set_ prefixes, so reading MyType arrives as "_get_MyType" and maps to case 3. Every name
	 * and number here must match a case in the switch below.
	 */
	private static Hashtable _methods = new Hashtable();
	static
	{
		_methods.put("connect_structured_push_consumer", new java.lang.Integer(0));
		_methods.put("suspend_connection", new java.lang.Integer(1));
		_methods.put("resume_connection", new java.lang.Integer(2));
		_methods.put("_get_MyType", new java.lang.Integer(3));
		_methods.put("_get_MyAdmin", new java.lang.Integer(4));
		_methods.put("_get_priority_filter", new java.lang.Integer(5));
		_methods.put("_set_priority_filter", new java.lang.Integer(6));
		_methods.put("_get_lifetime_filter", new java.lang.Integer(7));
		_methods.put("_set_lifetime_filter", new java.lang.Integer(8));
		_methods.put("obtain_offered_types", new java.lang.Integer(9));
		_methods.put("validate_event_qos", new java.lang.Integer(10));
		_methods.put("get_qos", new java.lang.Integer(11));
		_methods.put("set_qos", new java.lang.Integer(12));
		_methods.put("validate_qos", new java.lang.Integer(13));
		_methods.put("add_filter", new java.lang.Integer(14));
		_methods.put("remove_filter", new java.lang.Integer(15));
		_methods.put("get_filter", new java.lang.Integer(16));
		_methods.put("get_all_filters", new java.lang.Integer(17));
		_methods.put("remove_all_filters", new java.lang.Integer(18));
		_methods.put("disconnect_structured_push_supplier", new java.lang.Integer(19));
		_methods.put("subscription_change", new java.lang.Integer(20));
	}

	/**
	 * Repository IDs of this interface and its bases, most-derived first; _all_interfaces returns
	 * them so the servant can answer type queries.
	 */
	private static String[] ids =
		{
			"IDL:omg.org/CosNotifyChannelAdmin/StructuredProxyPushSupplier:1.0",
			"IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0",
			"IDL:omg.org/CosNotification/QoSAdmin:1.0",
			"IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
			"IDL:CosNotifyComm/StructuredPushSupplier:1.0",
			"IDL:CosNotifyComm/NotifySubscribe:1.0" };

	/**
	 * Returns the reply stream the ORB sends back. Only the user exceptions an operation declares
	 * are caught and written as exception replies; anything else, such as a system exception
	 * raised while unmarshalling or thrown by the implementation, propagates to the ORB.
	 */
	public OutputStream _invoke(String method, InputStream _in, ResponseHandler _so)
	{
		org.omg.CORBA.portable.OutputStream _out = null;
		// quick lookup of operation
		java.lang.Integer __method = (java.lang.Integer) _methods.get(method);
		// An unknown operation name is rejected with BAD_OPERATION before any argument is read.
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue())
		{

			//
			//    StructuredProxyPushSupplier.connect_structured_push_consumer
			//
			case 0 : // CosNotifyChannelAdmin/StructuredProxyPushSupplier/connect_structured_push_consumer
			{
				// The consumer reference is read inside the try, but only AlreadyConnected and
				// TypeError become exception replies. Each catch starts the exception reply first
				// and then writes the exception body into it with its helper.
				try
				{
					StructuredPushConsumer pushConsumer = StructuredPushConsumerHelper.read(_in);

					//do the work
					connect_structured_push_consumer(pushConsumer);

					// prepare the reply
					_out = _so.createReply();
				}
				catch (AlreadyConnected _ex)
				{
					_out = _so.createExceptionReply();
					AlreadyConnectedHelper.write(_out, _ex);
				}
				catch (TypeError _ex)
				{
					_out = _so.createExceptionReply();
					TypeErrorHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    StructuredProxyPushSupplier.suspend_connection
				//
			case 1 : // CosNotifyChannelAdmin/StructuredProxyPushSupplier/suspend_connection
			{
				// Either of two user exceptions can come back from suspend_connection; each has
				// its own catch and helper, so the client receives the exact exception type.
				try
				{
					//do the work
					suspend_connection();

					// prepare the reply
					_out = _so.createReply();
				}
				catch (ConnectionAlreadyInactive _ex)
				{
					_out = _so.createExceptionReply();
					ConnectionAlreadyInactiveHelper.write(_out, _ex);
				}
				catch (NotConnected _ex)
				{
					_out = _so.createExceptionReply();
					NotConnectedHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    StructuredProxyPushSupplier.resume_connection
				//
			case 2 : // CosNotifyChannelAdmin/StructuredProxyPushSupplier/resume_connection
			{
				try
				{
					//do the work
					resume_connection();

					// prepare the reply
					_out = _so.createReply();
				}
				catch (ConnectionAlreadyActive _ex)
				{
					_out = _so.createExceptionReply();
					ConnectionAlreadyActiveHelper.write(_out, _ex);
				}
				catch (NotConnected _ex)
				{
					_out = _so.createExceptionReply();
					NotConnectedHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    ProxySupplier.MyType
				//
			case 3 : // CosNotifyChannelAdmin/ProxySupplier/MyType
			{
				// Getters take no arguments, so the result is written straight after createReply
				// begins the reply.
				ProxyType tmp_result;
				//do the work
				tmp_result = MyType();

				//prepare the reply
				_out = _so.createReply();
				ProxyTypeHelper.write(_out, tmp_result);
				break;
			}
				//
				//    ProxySupplier.MyAdmin
				//
			case 4 : // CosNotifyChannelAdmin/ProxySupplier/MyAdmin
			{
				ConsumerAdmin tmp_result;
				//do the work
				tmp_result = MyAdmin();

				//prepare the reply
				_out = _so.createReply();
				ConsumerAdminHelper.write(_out, tmp_result);
				break;
			}
				//
				//    ProxySupplier.priority_filter
				//
			case 5 : // CosNotifyChannelAdmin/ProxySupplier/_get_priority_filter
			{
				MappingFilter tmp_result;
				//do the work
				tmp_result = priority_filter();

				//prepare the reply
				_out = _so.createReply();
				MappingFilterHelper.write(_out, tmp_result);
				break;
			}
				//
				//    ProxySupplier.priority_filter
				//
			case 6 : // CosNotifyChannelAdmin/ProxySupplier/_set_priority_filter
			{
				//prepare the arguments
				MappingFilter val = MappingFilterHelper.read(_in);

				//do the work
				priority_filter(val);

				//prepare the reply
				_out = _so.createReply();
				// A setter returns nothing, so the empty normal reply only tells the client the
				// call returned.
				break;
			}
				//
				//    ProxySupplier.lifetime_filter
				//
			case 7 : // CosNotifyChannelAdmin/ProxySupplier/_get_lifetime_filter
			{
				MappingFilter tmp_result;
				//do the work
				tmp_result = lifetime_filter();

				//prepare the reply
				_out = _so.createReply();
				MappingFilterHelper.write(_out, tmp_result);
				break;
			}
				//
				//    ProxySupplier.lifetime_filter
				//
			case 8 : // CosNotifyChannelAdmin/ProxySupplier/_set_lifetime_filter
			{
				//prepare the arguments
				MappingFilter val = MappingFilterHelper.read(_in);

				//do the work
				lifetime_filter(val);

				//prepare the reply
				_out = _so.createReply();
				break;
			}
				//
				//    ProxySupplier.obtain_offered_types
				//
			case 9 : // CosNotifyChannelAdmin/ProxySupplier/obtain_offered_types
			{
				//prepare the arguments
				ObtainInfoMode obtain_mode = ObtainInfoModeHelper.read(_in);
				// obtain_mode is the only argument, and the returned EventType array is written as
				// a sequence.
				EventType[] tmp_result;
				//do the work
				tmp_result = obtain_offered_types(obtain_mode);

				//prepare the reply
				_out = _so.createReply();
				EventTypeSeqHelper.write(_out, tmp_result);
				break;
			}
				//
				//    ProxySupplier.validate_event_qos
				//
			case 10 : // CosNotifyChannelAdmin/ProxySupplier/validate_event_qos
			{
				try
				{
					//prepare the arguments
					Property[] required_qos = QoSPropertiesHelper.read(_in);
					// The out parameter is a fresh holder that the implementation fills. Because
					// the operation returns void, the holder's value is the only thing written
					// into the normal reply. If UnsupportedQoS is thrown, the holder is dropped
					// and only the exception is sent.
					NamedPropertyRangeSeqHolder available_qos = new NamedPropertyRangeSeqHolder();

					//do the work
					validate_event_qos(required_qos, available_qos);

					//prepare the reply
					_out = _so.createReply();
					NamedPropertyRangeSeqHelper.write(_out, available_qos.value);
				}
				catch (UnsupportedQoS _ex)
				{
					_out = _so.createExceptionReply();
					UnsupportedQoSHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    QoSAdmin.get_qos
				//
			case 11 : // CosNotifyChannelAdmin/ProxySupplier/get_qos
			{
				Property[] tmp_result;
				//do the work
				tmp_result = get_qos();

				//prepare the reply
				_out = _so.createReply();
				PropertySeqHelper.write(_out, tmp_result);
				break;
			}
				//
				//    QoSAdmin.set_qos
				//
			case 12 : // CosNotifyChannelAdmin/ProxySupplier/set_qos
			{
				// The whole property sequence is read before set_qos runs; if UnsupportedQoS is
				// thrown, no normal reply is created.
				try
				{
					//prepare the arguments
					Property[] qos = QoSPropertiesHelper.read(_in);

					//do the work
					set_qos(qos);

					//prepare the reply
					_out = _so.createReply();
				}
				catch (UnsupportedQoS _ex)
				{
					_out = _so.createExceptionReply();
					UnsupportedQoSHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    QoSAdmin.validate_qos
				//
			case 13 : // CosNotifyChannelAdmin/ProxySupplier/validate_qos
			{
				try
				{
					//prepare the arguments
					Property[] required_qos = QoSPropertiesHelper.read(_in);
					NamedPropertyRangeSeqHolder available_qos = new NamedPropertyRangeSeqHolder();

					//do the work
					validate_qos(required_qos, available_qos);

					//prepare the reply
					_out = _so.createReply();
					NamedPropertyRangeSeqHelper.write(_out, available_qos.value);
				}
				catch (UnsupportedQoS _ex)
				{
					_out = _so.createExceptionReply();
					UnsupportedQoSHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    FilterAdmin.add_filter
				//
			case 14 : // CosNotifyChannelAdmin/ProxySupplier/add_filter
			{
				//prepare the arguments
				Filter new_filter = FilterHelper.read(_in);
				// The new filter ID is an int written straight as an IDL long, the same int that
				// FilterIDHelper.read yields in the remove_filter and get_filter cases.
				int tmp_result = (int) 0;
				//do the work
				tmp_result = add_filter(new_filter);

				//prepare the reply
				_out = _so.createReply();
				_out.write_long(tmp_result);
				break;
			}
				//
				//    FilterAdmin.remove_filter
				//
			case 15 : // CosNotifyChannelAdmin/ProxySupplier/remove_filter
			{
				try
				{
					//prepare the arguments
					int filter = FilterIDHelper.read(_in);

					//do the work
					remove_filter(filter);

					//prepare the reply
					_out = _so.createReply();
				}
				catch (FilterNotFound _ex)
				{
					_out = _so.createExceptionReply();
					FilterNotFoundHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    FilterAdmin.get_filter
				//
			case 16 : // CosNotifyChannelAdmin/ProxySupplier/get_filter
			{
				// If get_filter throws, createReply was never reached, so the catch can still
				// start an exception reply.
				try
				{
					//prepare the arguments
					int filter = FilterIDHelper.read(_in);
					Filter tmp_result;
					//do the work
					tmp_result = get_filter(filter);

					//prepare the reply
					_out = _so.createReply();
					FilterHelper.write(_out, tmp_result);
				}
				catch (FilterNotFound _ex)
				{
					_out = _so.createExceptionReply();
					FilterNotFoundHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    FilterAdmin.get_all_filters
				//
			case 17 : // CosNotifyChannelAdmin/ProxySupplier/get_all_filters
			{
				int[] tmp_result;
				//do the work
				tmp_result = get_all_filters();

				//prepare the reply
				_out = _so.createReply();
				FilterIDSeqHelper.write(_out, tmp_result);
				break;
			}
				//
				//    FilterAdmin.remove_all_filters
				//
			case 18 : // CosNotifyChannelAdmin/ProxySupplier/remove_all_filters
			{
				//do the work
				remove_all_filters();

				//prepare the reply
				_out = _so.createReply();
				break;
			}
				//
				//    StructuredProxyPushSupplier.disconnect_structured_push_supplier
				//
			case 19 : // CosNotifyChannelAdmin/StructuredProxyPushSupplier/disconnect_structured_push_supplier
			{
				//do the work
				disconnect_structured_push_supplier();

				//prepare the reply
				_out = _so.createReply();
				break;
			}
				//
				//    StructuredProxyPushSupplier.subscription_change
				//
			case 20 : // CosNotifyChannelAdmin/StructuredProxyPushSupplier/subscription_change
			{
				// The two sequences are read back to back in argument order, added first; swapping
				// the reads would hand the implementation the lists reversed.
				try
				{
					//prepare the arguments
					EventType[] added = EventTypeSeqHelper.read(_in);
					EventType[] deled = EventTypeSeqHelper.read(_in);

					//do the work
					subscription_change(added, deled);

					//prepare the reply
					_out = _so.createReply();
				}
				catch (InvalidEventType _ex)
				{
					_out = _so.createExceptionReply();
					InvalidEventTypeHelper.write(_out, _ex);
				}
				break;
			}
			// Reached only if _methods holds a number that has no case here.
			default :
				throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		} //switch

		return _out;
	} // _invoke

	// Type-specific CORBA::Object operations
	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// A clone is returned so callers cannot alter the shared static array.
		return (String[]) ids.clone();
	}

	public StructuredProxyPushSupplier _this()
	{
		// _this_object gives the generic reference for this servant, and narrow checks it and
		// returns it as the typed interface; the overload below obtains the reference through the
		// given ORB.
		return StructuredProxyPushSupplierHelper.narrow(super._this_object());
	}

	public StructuredProxyPushSupplier _this(ORB orb)
	{
		return StructuredProxyPushSupplierHelper.narrow(super._this_object(orb));
	}

} // class StructuredProxyPushSupplierPOA
