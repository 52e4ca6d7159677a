/*
 * Server-side skeleton for the notification ConsumerAdmin: a subclass implements the abstract
 * ConsumerAdminOperations methods, and _invoke is called for each incoming request. _invoke maps
 * the operation name to an index through the shared static _methods table, reads the arguments
 * from the request stream in declaration order, calls the matching operation, and writes the
 * return value followed by any out parameters into a reply built by the ResponseHandler. Declared
 * user exceptions are caught per case and marshalled into an exception reply instead.
 * _all_interfaces and _this expose the repository ids and an object reference for the servant.
 */
package org.omg.CosNotifyChannelAdmin;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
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
import org.omg.CosNotifyFilter.MappingFilter;
import org.omg.CosNotifyFilter.MappingFilterHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class ConsumerAdminPOA extends Servant
    implements ConsumerAdminOperations, InvokeHandler
{
    /**
     * Shared by all instances and filled once in the static block; keys are the operation names as
     * sent on the wire, with _get_ and _set_ prefixes for attribute accessors, and values are the
     * case labels used in _invoke.
     */
    private static Hashtable _methods = new Hashtable();
    /**
     * Repository ids this servant reports, most derived first; besides ConsumerAdmin they name the
     * QoS, subscription, filter and event-channel admin interfaces.
     */
    private static String _ids[] = {
        "IDL:omg.org/CosNotifyChannelAdmin/ConsumerAdmin:1.0", "IDL:omg.org/CosNotification/QoSAdmin:1.0", "IDL:CosNotifyComm/NotifySubscribe:1.0", "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0", "IDL:CosEventChannelAdmin/ConsumerAdmin:1.0"
    };

    static
    {
        // Each index must match a case in _invoke; an index without a case reaches the default
        // branch and fails with BAD_OPERATION.
        _methods.put("_get_MyID", new Integer(0));
        _methods.put("_get_MyChannel", new Integer(1));
        _methods.put("_get_MyOperator", new Integer(2));
        _methods.put("_get_priority_filter", new Integer(3));
        _methods.put("_set_priority_filter", new Integer(4));
        _methods.put("_get_lifetime_filter", new Integer(5));
        _methods.put("_set_lifetime_filter", new Integer(6));
        _methods.put("_get_pull_suppliers", new Integer(7));
        _methods.put("_get_push_suppliers", new Integer(8));
        _methods.put("get_proxy_supplier", new Integer(9));
        _methods.put("obtain_notification_pull_supplier", new Integer(10));
        _methods.put("obtain_notification_push_supplier", new Integer(11));
        _methods.put("destroy", new Integer(12));
        _methods.put("get_qos", new Integer(13));
        _methods.put("set_qos", new Integer(14));
        _methods.put("validate_qos", new Integer(15));
        _methods.put("subscription_change", new Integer(16));
        _methods.put("add_filter", new Integer(17));
        _methods.put("remove_filter", new Integer(18));
        _methods.put("get_filter", new Integer(19));
        _methods.put("get_all_filters", new Integer(20));
        _methods.put("remove_all_filters", new Integer(21));
        _methods.put("obtain_push_supplier", new Integer(22));
        _methods.put("obtain_pull_supplier", new Integer(23));
    }

    public OutputStream _invoke(String opName, InputStream _input, ResponseHandler handler)
    {
        OutputStream _out = null;
        // For example, the name "set_qos" yields 14, so the request is routed to the case that
        // decodes a QoS property sequence and calls set_qos.
        Integer whichOne = (Integer)_methods.get(opName);
        // Unknown names are rejected before any argument is read, with COMPLETED_MAYBE as the
        // status.
        if(whichOne == null)
            throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
        switch(whichOne.intValue())
        {
        case 0:
        {
            int $result = MyID();
            _out = handler.createReply();
            // The id goes out as a CORBA long, the 32-bit integer type.
            _out.write_long($result);
            break;
        }

        case 1:
        {
            EventChannel $result = null;
            $result = MyChannel();
            _out = handler.createReply();
            EventChannelHelper.write(_out, $result);
            break;
        }

        case 2:
        {
            InterFilterGroupOperator $result = null;
            $result = MyOperator();
            _out = handler.createReply();
            InterFilterGroupOperatorHelper.write(_out, $result);
            break;
        }

        case 3:
        {
            MappingFilter $result = null;
            $result = priority_filter();
            _out = handler.createReply();
            MappingFilterHelper.write(_out, $result);
            break;
        }

        case 4:
            // Attribute setters read the new filter, assign it, and send an empty reply with no
            // return value.
            priority_filter(MappingFilterHelper.read(_input));
            _out = handler.createReply();
            break;

        case 5:
        {
            MappingFilter $result = null;
            $result = lifetime_filter();
            _out = handler.createReply();
            MappingFilterHelper.write(_out, $result);
            break;
        }

        case 6:
            lifetime_filter(MappingFilterHelper.read(_input));
            _out = handler.createReply();
            break;

        case 7:
        {
            // Proxy ids come back as an int array and are written as a sequence through
            // ProxyIDSeqHelper.
            int $result[] = null;
            $result = pull_suppliers();
            _out = handler.createReply();
            ProxyIDSeqHelper.write(_out, $result);
            break;
        }

        case 8:
        {
            int $result[] = null;
            $result = push_suppliers();
            _out = handler.createReply();
            ProxyIDSeqHelper.write(_out, $result);
            break;
        }

        case 9:
            // Only ProxyNotFound becomes an exception reply here; any other exception from
            // get_proxy_supplier propagates out of _invoke.
            try
            {
                int proxyid = ProxyIDHelper.read(_input);
                ProxySupplier $result = null;
                $result = get_proxy_supplier(proxyid);
                _out = handler.createReply();
                ProxySupplierHelper.write(_out, $result);
            }
            catch(ProxyNotFound $ex)
            {
                _out = handler.createExceptionReply();
                ProxyNotFoundHelper.write(_out, $ex);
            }
            break;

        case 10:
            try
            {
                ClientType ctype = ClientTypeHelper.read(_input);
                // proxy_id is an out parameter: the operation fills the IntHolder, and its value
                // is written after the returned proxy, the order the caller must read them in.
                IntHolder proxy_id = new IntHolder();
                ProxySupplier $result = null;
                $result = obtain_notification_pull_supplier(ctype, proxy_id);
                _out = handler.createReply();
                ProxySupplierHelper.write(_out, $result);
                ProxyIDHelper.write(_out, proxy_id.value);
            }
            catch(AdminLimitExceeded $ex)
            {
                _out = handler.createExceptionReply();
                AdminLimitExceededHelper.write(_out, $ex);
            }
            break;

        case 11:
            try
            {
                ClientType ctype = ClientTypeHelper.read(_input);
                IntHolder proxy_id = new IntHolder();
                ProxySupplier $result = null;
                $result = obtain_notification_push_supplier(ctype, proxy_id);
                _out = handler.createReply();
                ProxySupplierHelper.write(_out, $result);
                ProxyIDHelper.write(_out, proxy_id.value);
            }
            catch(AdminLimitExceeded $ex)
            {
                _out = handler.createExceptionReply();
                AdminLimitExceededHelper.write(_out, $ex);
            }
            break;

        case 12:
            // destroy takes no arguments and returns nothing, so the reply carries no body.
            destroy();
            _out = handler.createReply();
            break;

        case 13:
        {
            Property $result[] = null;
            $result = get_qos();
            _out = handler.createReply();
            PropertySeqHelper.write(_out, $result);
            break;
        }

        case 14:
            try
            {
                // The property sequence is decoded before set_qos runs; an UnsupportedQoS thrown
                // by it is sent as an exception reply in place of the normal one.
                set_qos(QoSPropertiesHelper.read(_input));
                _out = handler.createReply();
            }
            catch(UnsupportedQoS $ex)
            {
                _out = handler.createExceptionReply();
                UnsupportedQoSHelper.write(_out, $ex);
            }
            break;

        case 15:
            try
            {
                Property qos[] = QoSPropertiesHelper.read(_input);
                // available_qos starts empty and is filled by validate_qos; it is written only
                // when validation returns normally.
                NamedPropertyRangeSeqHolder available_qos = new NamedPropertyRangeSeqHolder();
                validate_qos(qos, available_qos);
                _out = handler.createReply();
                NamedPropertyRangeSeqHelper.write(_out, available_qos.value);
            }
            catch(UnsupportedQoS $ex)
            {
                _out = handler.createExceptionReply();
                UnsupportedQoSHelper.write(_out, $ex);
            }
            break;

        case 16:
            try
            {
                // The two sequences must be read in this order, added types then removed types,
                // because they arrive back to back in the request stream.
                EventType added[] = EventTypeSeqHelper.read(_input);
                EventType deled[] = EventTypeSeqHelper.read(_input);
                subscription_change(added, deled);
                _out = handler.createReply();
            }
            catch(InvalidEventType $ex)
            {
                _out = handler.createExceptionReply();
                InvalidEventTypeHelper.write(_out, $ex);
            }
            break;

        case 17:
        {
            Filter filter = FilterHelper.read(_input);
            // add_filter declares no user exceptions, so it has no try block; the returned filter
            // id is written as a long.
            int $result = 0;
            $result = add_filter(filter);
            _out = handler.createReply();
            _out.write_long($result);
            break;
        }

        case 18:
            try
            {
                int filter_id = FilterIDHelper.read(_input);
                remove_filter(filter_id);
                _out = handler.createReply();
            }
            catch(FilterNotFound $ex)
            {
                _out = handler.createExceptionReply();
                FilterNotFoundHelper.write(_out, $ex);
            }
            break;

        case 19:
            try
            {
                // FilterNotFound from get_filter is sent back as an exception reply instead of a
                // filter reference.
                int filter_id = FilterIDHelper.read(_input);
                Filter $result = null;
                $result = get_filter(filter_id);
                _out = handler.createReply();
                FilterHelper.write(_out, $result);
            }
            catch(FilterNotFound $ex)
            {
                _out = handler.createExceptionReply();
                FilterNotFoundHelper.write(_out, $ex);
            }
            break;

        case 20:
        {
            int $result[] = null;
            $result = get_all_filters();
            _out = handler.createReply();
            FilterIDSeqHelper.write(_out, $result);
            break;
        }

        case 21:
            // Like destroy, this has neither arguments nor results.
            remove_all_filters();
            _out = handler.createReply();
            break;

        case 22:
        {
            // Cases 22 and 23 serve the inherited event-channel operations, so they use the proxy
            // types and helpers from the CosEventChannelAdmin package.
            org.omg.CosEventChannelAdmin.ProxyPushSupplier $result = null;
            $result = obtain_push_supplier();
            _out = handler.createReply();
            org.omg.CosEventChannelAdmin.ProxyPushSupplierHelper.write(_out, $result);
            break;
        }

        case 23:
        {
            org.omg.CosEventChannelAdmin.ProxyPullSupplier $result = null;
            $result = obtain_pull_supplier();
            _out = handler.createReply();
            org.omg.CosEventChannelAdmin.ProxyPullSupplierHelper.write(_out, $result);
            break;
        }

        default:
            // Reached only if _methods holds an index that no case handles.
            throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
        }
        // _out is non-null here, since every case that breaks has assigned either a normal or an
        // exception reply.
        return _out;
    }

    public String[] _all_interfaces(POA poa, byte objectId[])
    {
        // A clone is returned so callers cannot alter the shared static array.
        return (String[])_ids.clone();
    }

    public ConsumerAdmin _this()
    {
        // Narrows the generic reference for this servant to a typed ConsumerAdmin reference.
        return ConsumerAdminHelper.narrow(super._this_object());
    }

    public ConsumerAdmin _this(ORB orb)
    {
        // Same as _this(), but the reference is obtained through the given ORB.
        return ConsumerAdminHelper.narrow(super._this_object(orb));
    }
}
