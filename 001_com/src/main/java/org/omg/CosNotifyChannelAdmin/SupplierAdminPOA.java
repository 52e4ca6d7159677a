/*
 * Dispatches incoming CORBA requests for a supplier admin to the abstract SupplierAdminOperations
 * methods a subclass implements, acting as the server-side skeleton. _invoke looks up the
 * operation name in the static _methods table and switches on the resulting number. Each case
 * unmarshals arguments in order, calls the operation, and marshals its result, out parameters or
 * declared user exception into a reply created by the ResponseHandler. The ids array answers type
 * queries, and the _this methods narrow the servant's reference to SupplierAdmin.
 */
package org.omg.CosNotifyChannelAdmin;

import java.util.Hashtable;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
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
import org.omg.CosNotifyFilter.Filter;
import org.omg.CosNotifyFilter.FilterHelper;
import org.omg.CosNotifyFilter.FilterIDHelper;
import org.omg.CosNotifyFilter.FilterIDSeqHelper;
import org.omg.CosNotifyFilter.FilterNotFound;
import org.omg.CosNotifyFilter.FilterNotFoundHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Left abstract because only marshalling lives here; every operation body comes from the subclass.
 */
public abstract class SupplierAdminPOA extends Servant
	implements SupplierAdminOperations, InvokeHandler
{

	public SupplierAdminPOA()
	{
	}
	;

	/**
	 * Filled once at class load. Attribute reads use the _get_ prefix, so MyID arrives as
	 * "_get_MyID" and maps to case 0. Names and numbers must stay in step with the switch below.
	 */
	private static Hashtable _methods = new Hashtable();
	static
	{
		_methods.put("_get_MyID", new java.lang.Integer(0));
		_methods.put("_get_MyChannel", new java.lang.Integer(1));
		_methods.put("_get_MyOperator", new java.lang.Integer(2));
		_methods.put("_get_pull_consumers", new java.lang.Integer(3));
		_methods.put("_get_push_consumers", new java.lang.Integer(4));
		_methods.put("get_proxy_consumer", new java.lang.Integer(5));
		_methods.put("obtain_notification_pull_consumer", new java.lang.Integer(6));
		_methods.put("obtain_notification_push_consumer", new java.lang.Integer(7));
		_methods.put("destroy", new java.lang.Integer(8));
		_methods.put("get_qos", new java.lang.Integer(9));
		_methods.put("set_qos", new java.lang.Integer(10));
		_methods.put("validate_qos", new java.lang.Integer(11));
		_methods.put("offer_change", new java.lang.Integer(12));
		_methods.put("add_filter", new java.lang.Integer(13));
		_methods.put("remove_filter", new java.lang.Integer(14));
		_methods.put("get_filter", new java.lang.Integer(15));
		_methods.put("get_all_filters", new java.lang.Integer(16));
		_methods.put("remove_all_filters", new java.lang.Integer(17));
		_methods.put("obtain_push_consumer", new java.lang.Integer(18));
		_methods.put("obtain_pull_consumer", new java.lang.Integer(19));
	}

	/**
	 * Repository IDs this servant claims, most-derived first. The list includes two SupplierAdmin
	 * IDs, so type queries succeed for either one.
	 */
	private static String[] ids =
		{
			"IDL:omg.org/CosNotifyChannelAdmin/SupplierAdmin:1.0",
			"IDL:omg.org/CosNotification/QoSAdmin:1.0",
			"IDL:CosNotifyComm/NotifyPublish:1.0",
			"IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
			"IDL:CosEventChannelAdmin/SupplierAdmin:1.0" };

	/**
	 * Returns the reply stream. Only the user exceptions each operation declares are caught and
	 * written as exception replies; anything else propagates to the ORB.
	 */
	public OutputStream _invoke(String method, InputStream _in, ResponseHandler _so)
	{
		org.omg.CORBA.portable.OutputStream _out = null;
		// quick lookup of operation
		java.lang.Integer __method = (java.lang.Integer) _methods.get(method);
		// An unknown name fails with BAD_OPERATION before any argument is read.
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue())
		{

			//
			//    SupplierAdmin.MyID
			//
			case 0 : // CosNotifyChannelAdmin/SupplierAdmin/_get_MyID
			{
				// MyID is an int sent as an IDL long; the 0 initializer is always overwritten by
				// the call.
				int tmp_result = (int) 0;
				//do the work
				tmp_result = MyID();

				//prepare the reply
				_out = _so.createReply();
				_out.write_long(tmp_result);
				break;
			}
				//
				//    SupplierAdmin.MyChannel
				//
			case 1 : // CosNotifyChannelAdmin/SupplierAdmin/_get_MyChannel
			{
				EventChannel tmp_result;
				//do the work
				tmp_result = MyChannel();

				//prepare the reply
				_out = _so.createReply();
				EventChannelHelper.write(_out, tmp_result);
				break;
			}
				//
				//    SupplierAdmin.MyOperator
				//
			case 2 : // CosNotifyChannelAdmin/SupplierAdmin/_get_MyOperator
			{
				InterFilterGroupOperator tmp_result;
				//do the work
				tmp_result = MyOperator();

				//prepare the reply
				_out = _so.createReply();
				InterFilterGroupOperatorHelper.write(_out, tmp_result);
				break;
			}
				//
				//    SupplierAdmin.pull_consumers
				//
			case 3 : // CosNotifyChannelAdmin/SupplierAdmin/_get_pull_consumers
			{
				// Both consumer lists come back as int arrays of proxy IDs, marshalled as ProxyID
				// sequences.
				int[] tmp_result;
				//do the work
				tmp_result = pull_consumers();

				//prepare the reply
				_out = _so.createReply();
				ProxyIDSeqHelper.write(_out, tmp_result);
				break;
			}
				//
				//    SupplierAdmin.push_consumers
				//
			case 4 : // CosNotifyChannelAdmin/SupplierAdmin/_get_push_consumers
			{
				int[] tmp_result;
				//do the work
				tmp_result = push_consumers();

				//prepare the reply
				_out = _so.createReply();
				ProxyIDSeqHelper.write(_out, tmp_result);
				break;
			}
				//
				//    SupplierAdmin.get_proxy_consumer
				//
			case 5 : // CosNotifyChannelAdmin/SupplierAdmin/get_proxy_consumer
			{
				// The ID is read with ProxyIDHelper and passed on unchanged; a ProxyNotFound
				// thrown by get_proxy_consumer becomes an exception reply.
				try
				{
					//prepare the arguments
					int proxy_id = ProxyIDHelper.read(_in);
					ProxyConsumer tmp_result;
					//do the work
					tmp_result = get_proxy_consumer(proxy_id);

					//prepare the reply
					_out = _so.createReply();
					ProxyConsumerHelper.write(_out, tmp_result);
				}
				catch (ProxyNotFound _ex)
				{
					_out = _so.createExceptionReply();
					ProxyNotFoundHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    SupplierAdmin.obtain_notification_pull_consumer
				//
			case 6 : // CosNotifyChannelAdmin/SupplierAdmin/obtain_notification_pull_consumer
			{
				try
				{
					//prepare the arguments
					ClientType ctype = ClientTypeHelper.read(_in);
					// proxy_id is an out parameter, a new IntHolder that the implementation sets.
					// It is written after the returned ProxyConsumer because a reply carries the
					// result first and out parameters after it. Writing them in the other order
					// would make the client read the ID where it expects the object reference.
					org.omg.CORBA.IntHolder proxy_id = new org.omg.CORBA.IntHolder();
					ProxyConsumer tmp_result;

					//do the work
					tmp_result = obtain_notification_pull_consumer(ctype, proxy_id);

					//prepare the reply
					_out = _so.createReply();
					ProxyConsumerHelper.write(_out, tmp_result);
					ProxyIDHelper.write(_out, proxy_id.value);
				}
				catch (AdminLimitExceeded _ex)
				{
					_out = _so.createExceptionReply();
					AdminLimitExceededHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    SupplierAdmin.obtain_notification_push_consumer
				//
			case 7 : // CosNotifyChannelAdmin/SupplierAdmin/obtain_notification_push_consumer
			{
				// Same result-then-out-parameter order as the pull variant, and AdminLimitExceeded
				// is again the only user exception sent back.
				try
				{
					//prepare the arguments
					ClientType ctype = ClientTypeHelper.read(_in);
					org.omg.CORBA.IntHolder proxy_id = new org.omg.CORBA.IntHolder();
					ProxyConsumer tmp_result;
					//do the work
					tmp_result = obtain_notification_push_consumer(ctype, proxy_id);

					//prepare the reply
					_out = _so.createReply();
					ProxyConsumerHelper.write(_out, tmp_result);
					ProxyIDHelper.write(_out, proxy_id.value);
				}
				catch (AdminLimitExceeded _ex)
				{
					_out = _so.createExceptionReply();
					AdminLimitExceededHelper.write(_out, _ex);
				}
				break;
			}
				//
				//    SupplierAdmin.destroy
				//
			case 8 : // CosNotifyChannelAdmin/SupplierAdmin/destroy
			{
				//do the work
				destroy();

				//prepare the reply
				_out = _so.createReply();
				// destroy returns nothing, so the empty normal reply only confirms the call
				// completed.
				break;
			}
				//
				//    QoSAdmin.get_qos
				//
			case 9 : // CosNotifyChannelAdmin/SupplierAdmin/get_qos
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
			case 10 : // CosNotifyChannelAdmin/SupplierAdmin/set_qos
			{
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
			case 11 : // CosNotifyChannelAdmin/SupplierAdmin/validate_qos
			{
				try
				{
					//prepare the arguments
					Property[] required_qos = QoSPropertiesHelper.read(_in);
					// A new holder is made for each request, and its value is written only on
					// success. On UnsupportedQoS only the exception goes back.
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
				//    NotifyPublish.offer_change
				//
			case 12 : // CosNotifyChannelAdmin/SupplierAdmin/offer_change
			{
				// The added and removed EventType sequences are read in argument order, added
				// first; an InvalidEventType from offer_change becomes an exception reply.
				try
				{
					//prepare the arguments
					EventType[] added = EventTypeSeqHelper.read(_in);
					EventType[] deled = EventTypeSeqHelper.read(_in);

					//do the work
					offer_change(added, deled);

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
				//
				//    FilterAdmin.add_filter
				//
			case 13 : // CosNotifyChannelAdmin/SupplierAdmin/add_filter
			{
				//prepare the arguments
				Filter new_filter = FilterHelper.read(_in);
				// The new filter's ID is sent as an IDL long, the same int that FilterIDHelper
				// reads in the remove_filter and get_filter cases.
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
			case 14 : // CosNotifyChannelAdmin/SupplierAdmin/remove_filter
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
			case 15 : // CosNotifyChannelAdmin/SupplierAdmin/get_filter
			{
				// If get_filter throws FilterNotFound, createReply was never called, so the catch
				// can still start an exception reply.
				try
				{
					//prepare the arguments
					int filter_id = FilterIDHelper.read(_in);
					Filter tmp_result;
					//do the work
					tmp_result = get_filter(filter_id);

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
			case 16 : // CosNotifyChannelAdmin/SupplierAdmin/get_all_filters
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
			case 17 : // CosNotifyChannelAdmin/SupplierAdmin/remove_all_filters
			{
				//do the work
				remove_all_filters();

				//prepare the reply
				_out = _so.createReply();
				break;
			}
				//
				//    SupplierAdmin.obtain_push_consumer
				//
			case 18 : // CosNotifyChannelAdmin/SupplierAdmin/obtain_push_consumer
			{
				// These two operations return proxies typed in CosEventChannelAdmin, so their
				// helpers come from that package rather than this one.
				org.omg.CosEventChannelAdmin.ProxyPushConsumer tmp_result;
				//do the work
				tmp_result = obtain_push_consumer();

				//prepare the reply
				_out = _so.createReply();
				org.omg.CosEventChannelAdmin.ProxyPushConsumerHelper.write(_out, tmp_result);
				break;
			}
				//
				//    SupplierAdmin.obtain_pull_consumer
				//
			case 19 : // CosNotifyChannelAdmin/SupplierAdmin/obtain_pull_consumer
			{
				org.omg.CosEventChannelAdmin.ProxyPullConsumer tmp_result;
				//do the work
				tmp_result = obtain_pull_consumer();

				//prepare the reply
				_out = _so.createReply();
				org.omg.CosEventChannelAdmin.ProxyPullConsumerHelper.write(_out, tmp_result);
				break;
			}
			// Reached only if _methods holds a number with no case here.
			default :
				throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		} //switch

		return _out;
	} // _invoke

	// Type-specific CORBA::Object operations
	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// Cloned so no caller can change the shared static array.
		return (String[]) ids.clone();
	}

	public SupplierAdmin _this()
	{
		// Narrows this servant's generic reference to SupplierAdmin; the overload below obtains
		// the reference through the given ORB.
		return SupplierAdminHelper.narrow(super._this_object());
	}

	public SupplierAdmin _this(ORB orb)
	{
		return SupplierAdminHelper.narrow(super._this_object(orb));
	}

} // class SupplierAdminPOA
