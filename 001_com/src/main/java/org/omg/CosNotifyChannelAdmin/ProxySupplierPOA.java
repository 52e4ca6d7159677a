/*
 * Server-side skeleton for the ProxySupplier interface that turns incoming requests into calls on
 * the abstract operations a subclass must implement. An operation name is looked up in a shared
 * static table to get a case number. The switch then unmarshals any arguments from the request
 * stream and calls the operation. It writes a normal or exception reply through the handler and
 * returns that stream. The interface-id list and the `_this` methods let the object adapter and
 * callers identify and narrow the servant.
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
 *	Generated from IDL interface "ProxySupplier"
 */

public abstract class ProxySupplierPOA
	extends		Servant
	implements	ProxySupplierOperations, InvokeHandler
{
	/**
	 * Shared by every instance and filled once in the static block; maps each operation name to
	 * its case number in `_invoke`, so names and numbers here must stay in step with the switch.
	 */
	private static Hashtable _methods = new Hashtable();

	static
	{
		// Attribute reads and writes arrive under `_get_`/`_set_` names, so `MyType` is found as
		// `_get_MyType`; read-only attributes have no `_set_` entry.
		_methods.put("_get_MyType", new Integer(0));
		_methods.put("_get_MyAdmin", new Integer(1));
		_methods.put("_get_priority_filter", new Integer(2));
		_methods.put("_set_priority_filter", new Integer(3));
		_methods.put("_get_lifetime_filter", new Integer(4));
		_methods.put("_set_lifetime_filter", new Integer(5));
		_methods.put("obtain_offered_types", new Integer(6));
		_methods.put("validate_event_qos", new Integer(7));
		_methods.put("get_qos", new Integer(8));
		_methods.put("set_qos", new Integer(9));
		_methods.put("validate_qos", new Integer(10));
		_methods.put("add_filter", new Integer(11));
		_methods.put("remove_filter", new Integer(12));
		_methods.put("get_filter", new Integer(13));
		_methods.put("get_all_filters", new Integer(14));
		_methods.put("remove_all_filters", new Integer(15));
	}

	/**
	 * Repository ids of this interface and of the two it inherits, QoSAdmin and FilterAdmin, with
	 * the most derived first.
	 */
	private static String[] __ids = {
		"IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0",
		"IDL:omg.org/CosNotification/QoSAdmin:1.0",
		"IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0"};

	/**
	 * Dispatches one request: reads the arguments in declared order, calls the operation, and
	 * creates the reply only after the call returns. Declared user exceptions are turned into
	 * exception replies; any other exception thrown by an operation leaves this method.
	 */
	public OutputStream _invoke(String opName, InputStream _in, ResponseHandler handler)
	{
		java.lang.Object poo = null;
		OutputStream _out = null;
		Integer __method = (Integer)_methods.get(opName);
		// Names not in the table, such as a misspelled operation, fail before anything is read
		// from the stream.
		if (__method == null)
		throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue())
		{
		case 0: // _get_MyType
			{
			ProxyType r =MyType();

			_out = handler.createReply();
			ProxyTypeHelper.write(_out, r);
			}
			break;

		case 1: // _get_MyAdmin
			{
				ConsumerAdmin r =MyAdmin();

				_out = handler.createReply();
				ConsumerAdminHelper.write(_out, r);
			}
			break;

		case 2: // _get_priority_filter
			{
			MappingFilter result =priority_filter();

			_out = handler.createReply();
			MappingFilterHelper.write(_out, result);
			}
			break;

		case 3: // _set_priority_filter
			// A setter reads its single argument and sends an empty reply; nothing is written
			// after `createReply`.
			priority_filter(MappingFilterHelper.read(_in));
			_out = handler.createReply();
			break;

		case 4: // _get_lifetime_filter
			{
			MappingFilter r =lifetime_filter();

			_out = handler.createReply();
			MappingFilterHelper.write(_out, r);
			}
			break;

		case 5: // _set_lifetime_filter
			lifetime_filter(MappingFilterHelper.read(_in));
			_out = handler.createReply();
			break;

		case 6: // obtain_offered_types
			{
			ObtainInfoMode mode =ObtainInfoModeHelper.read(_in);

			EventType[] result =obtain_offered_types(mode);

			_out = handler.createReply();
			EventTypeSeqHelper.write(_out, result);
			}
			break;

		case 7: // validate_event_qos
			try
			{
			Property[] required =QoSPropertiesHelper.read(_in);

			// The `available` out-parameter is passed in an empty holder that the operation fills,
			// and `available.value` is marshaled after the call returns.
			NamedPropertyRangeSeqHolder available =new NamedPropertyRangeSeqHolder();

			validate_event_qos(required, available);

			_out = handler.createReply();
			NamedPropertyRangeSeqHelper.write(_out, available.value);
			}
			catch(UnsupportedQoS e)
			{
				// When the operation throws UnsupportedQoS, no normal reply has been created yet,
				// so an exception reply is built instead and the exception is marshaled into it
				// for the client.
				_out = handler.createExceptionReply();
				UnsupportedQoSHelper.write(_out, e);
			}
			break;

		case 8: // get_qos
			{
			Property[] r =get_qos();

			_out = handler.createReply();
			PropertySeqHelper.write(_out, r);
			}
			break;

		case 9: // set_qos
			try
			{
			Property[] required =QoSPropertiesHelper.read(_in);

			set_qos(required);

			_out = handler.createReply();
			}
			catch(UnsupportedQoS e)
			{
				_out = handler.createExceptionReply();
				UnsupportedQoSHelper.write(_out, e);
			}
			break;

		case 10: // validate_qos
			try
			{
			Property[] required =QoSPropertiesHelper.read(_in);

			NamedPropertyRangeSeqHolder available =new NamedPropertyRangeSeqHolder();

			validate_qos(required, available);

			_out = handler.createReply();
			NamedPropertyRangeSeqHelper.write(_out, available.value);
			}
			catch(UnsupportedQoS e)
			{
				_out = handler.createExceptionReply();
				UnsupportedQoSHelper.write(_out, e);
			}
			break;

		case 11: // add_filter
			{
			Filter filter =FilterHelper.read(_in);

			int result =add_filter(filter);

			_out = handler.createReply();
			// The int filter id is sent as an IDL long.
			_out.write_long(result);
			}
			break;

		case 12: // remove_filter
			try
			{
			int filter =FilterIDHelper.read(_in);

			remove_filter(filter);

			_out = handler.createReply();
			}
			catch(FilterNotFound e)
			{
				_out = handler.createExceptionReply();
				// An unknown filter id produces a FilterNotFound exception reply rather than a
				// normal reply.
				FilterNotFoundHelper.write(_out, e);
			}
			break;

		case 13: // get_filter
			try
			{
			int filter =FilterIDHelper.read(_in);

			Filter r =get_filter(filter);

			_out = handler.createReply();
			FilterHelper.write(_out, r);
			}
			catch(FilterNotFound e)
			{
				_out = handler.createExceptionReply();
				FilterNotFoundHelper.write(_out, e);
			}
			break;

		case 14: // get_all_filters
			{
			int[] r =get_all_filters();

			_out = handler.createReply();
			FilterIDSeqHelper.write(_out, r);
			}
			break;

		case 15: // remove_all_filters
			remove_all_filters();
			_out = handler.createReply();
			break;

		default:
			// Every value put in `_methods` has a case above, so this branch is reached only if
			// the table and switch disagree.
			throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		}

		return _out;
	}

	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// Returns a copy, so a caller that alters the array cannot change the shared static list.
		return (String[])__ids.clone();
	}

	public ProxySupplier _this()
	{
		// Gets this servant's object reference from the base class and narrows it to the
		// ProxySupplier type; the ORB overload below uses the given ORB instead.
		return ProxySupplierHelper.narrow(super._this_object());
	}

	public ProxySupplier _this(ORB orb)
	{
		return ProxySupplierHelper.narrow(super._this_object(orb));
	}
}
