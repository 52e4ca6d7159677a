/*
 * Turns incoming CORBA requests for a proxy push consumer into calls on abstract operations that a
 * subclass implements. _invoke maps the operation name to a number through a static table and
 * reads the in arguments. It then calls the operation and builds either a normal reply with the
 * result or an exception reply carrying a declared user exception. The table entries and the
 * switch cases must stay in step. _all_interfaces lists the repository IDs the servant answers to,
 * and _this gives a typed reference through ProxyPushConsumerHelper.narrow.
 */
package org.omg.CosNotifyChannelAdmin;

import java.util.Hashtable;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Subclasses supply the operation bodies from ProxyPushConsumerOperations; this class handles only
 * dispatch and the reading and writing of arguments and results.
 */
public abstract class ProxyPushConsumerPOA extends Servant implements ProxyPushConsumerOperations, InvokeHandler
{
  /**
   * Maps wire operation names to the case numbers in _invoke. An attribute read such as MyType
   * arrives as "_get_MyType" and selects case 1. The static block fills the table once, and
   * afterwards it is only read.
   */
  private static Hashtable _methods = new Hashtable();

  static {
    _methods.put("connect_any_push_supplier", new Integer(0));
    _methods.put("_get_MyType", new Integer(1));
    _methods.put("_get_MyAdmin", new Integer(2));
    _methods.put("obtain_subscription_types", new Integer(3));
    _methods.put("validate_event_qos", new Integer(4));
    _methods.put("get_qos", new Integer(5));
    _methods.put("set_qos", new Integer(6));
    _methods.put("validate_qos", new Integer(7));
    _methods.put("add_filter", new Integer(8));
    _methods.put("remove_filter", new Integer(9));
    _methods.put("get_filter", new Integer(10));
    _methods.put("get_all_filters", new Integer(11));
    _methods.put("remove_all_filters", new Integer(12));
    _methods.put("offer_change", new Integer(13));
    // Entries 14 and 15 are the inherited event-service push consumer operations, sharing the
    // table with the notification operations.
    _methods.put("push", new Integer(14));
    _methods.put("disconnect_push_consumer", new Integer(15));
  }

  /**
   * Called by the ORB for each request with the operation name, the stream of in arguments and the
   * handler that creates the reply. It returns the stream holding the reply body.
   */
  public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler)
  {
    Integer __method = (Integer)_methods.get(method);
    // A name missing from the table is rejected with BAD_OPERATION before anything is read or
    // called.
    if (__method == null)

      throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

    OutputStream _output ;

    switch (__method.intValue())
    {
      case 0: // CosNotifyChannelAdmin/ProxyPushConsumer/connect_any_push_supplier
      {
        // The supplier reference is read before the try, so a failure while reading it leaves
        // _invoke for the ORB to handle instead of producing an AlreadyConnected reply.
        org.omg.CosEventComm.PushSupplier arg0_push_supplier = org.omg.CosEventComm.PushSupplierHelper.read(_input);

        try
        {
          connect_any_push_supplier(arg0_push_supplier);
          // The reply is created only after the operation returns, leaving room to create an
          // exception reply if the operation throws.
          _output = handler.createReply();
        }
        catch (org.omg.CosEventChannelAdmin.AlreadyConnected _ex)
        {
          // Only the declared user exception is caught and written; any other exception leaves
          // _invoke.
          _output = handler.createExceptionReply();
          org.omg.CosEventChannelAdmin.AlreadyConnectedHelper.write(_output,_ex);
        }
        break;
      }

      case 1: // CosNotifyChannelAdmin/ProxyPushConsumer/_get_MyType
      {
        // An attribute read has no arguments; its value becomes the whole reply body.
        org.omg.CosNotifyChannelAdmin.ProxyType _result = MyType();
        _output = handler.createReply();
        org.omg.CosNotifyChannelAdmin.ProxyTypeHelper.write(_output,_result);
        break;
      }

      case 2: // CosNotifyChannelAdmin/ProxyPushConsumer/_get_MyAdmin
      {
        org.omg.CosNotifyChannelAdmin.SupplierAdmin _result = MyAdmin();
        _output = handler.createReply();
        org.omg.CosNotifyChannelAdmin.SupplierAdminHelper.write(_output,_result);
        break;
      }

      case 3: // CosNotifyChannelAdmin/ProxyPushConsumer/obtain_subscription_types
      {
        org.omg.CosNotifyChannelAdmin.ObtainInfoMode mode = org.omg.CosNotifyChannelAdmin.ObtainInfoModeHelper.read(_input);
        // The mode picks what obtain_subscription_types returns, and the resulting sequence is the
        // reply body.
        org.omg.CosNotification.EventType[] _result = obtain_subscription_types(mode);
        _output = handler.createReply();
        org.omg.CosNotification.EventTypeSeqHelper.write(_output,_result);
        break;
      }

      case 4: // CosNotifyChannelAdmin/ProxyPushConsumer/validate_event_qos
      {
        org.omg.CosNotification.Property[] required_qos = org.omg.CosNotification.QoSPropertiesHelper.read(_input);
        // Out parameter: the holder starts empty, the implementation sets its value, and that
        // value is written only after a successful return.
        org.omg.CosNotification.NamedPropertyRangeSeqHolder available_qos = new org.omg.CosNotification.NamedPropertyRangeSeqHolder();

        try
        {
          validate_event_qos(required_qos, available_qos);
          _output = handler.createReply();
          // The operation returns void, so the out parameter's value is the only thing in the
          // reply body.
          org.omg.CosNotification.NamedPropertyRangeSeqHelper.write(_output,available_qos.value);
        }
        catch (org.omg.CosNotification.UnsupportedQoS _ex)
        {
          _output = handler.createExceptionReply();
          org.omg.CosNotification.UnsupportedQoSHelper.write(_output,_ex);
        }
        break;
      }

      case 5: // CosNotifyChannelAdmin/ProxyPushConsumer/get_qos
      {
        org.omg.CosNotification.Property[] _result = get_qos();
        _output = handler.createReply();
        org.omg.CosNotification.PropertySeqHelper.write(_output,_result);
        break;
      }

      case 6: // CosNotifyChannelAdmin/ProxyPushConsumer/set_qos
      {
        org.omg.CosNotification.Property[] qos = org.omg.CosNotification.QoSPropertiesHelper.read(_input);
        try
        {
          // A successful set_qos reply has no body; a rejected one carries UnsupportedQoS.
          set_qos(qos);
          _output = handler.createReply();
        }
        catch (org.omg.CosNotification.UnsupportedQoS _ex)
        {
          _output = handler.createExceptionReply();
          org.omg.CosNotification.UnsupportedQoSHelper.write(_output,_ex);
        }
        break;
      }

      case 7: // CosNotifyChannelAdmin/ProxyPushConsumer/validate_qos
      {
        org.omg.CosNotification.Property[] required_qos = org.omg.CosNotification.QoSPropertiesHelper.read(_input);
        org.omg.CosNotification.NamedPropertyRangeSeqHolder available_qos = new org.omg.CosNotification.NamedPropertyRangeSeqHolder();

        try
        {
          // Handled like validate_event_qos, with the out parameter written only on success.
          validate_qos(required_qos, available_qos);
          _output = handler.createReply();
          org.omg.CosNotification.NamedPropertyRangeSeqHelper.write(_output,available_qos.value);
        }
        catch (org.omg.CosNotification.UnsupportedQoS _ex)
        {
          _output = handler.createExceptionReply();
          org.omg.CosNotification.UnsupportedQoSHelper.write(_output,_ex);
        }
        break;
      }

      case 8: // CosNotifyChannelAdmin/ProxyPushConsumer/add_filter
      {
        org.omg.CosNotifyFilter.Filter filter = org.omg.CosNotifyFilter.FilterHelper.read(_input);
        int _result = add_filter(filter);
        _output = handler.createReply();
        // The returned filter ID is an IDL long, written as a 32-bit integer.
        _output.write_long(_result);
        break;
      }

      case 9: // CosNotifyChannelAdmin/ProxyPushConsumer/remove_filter
      {
        int filter_id = org.omg.CosNotifyFilter.FilterIDHelper.read(_input);

        try
        {
          remove_filter(filter_id);
          _output = handler.createReply();
        }
        catch (org.omg.CosNotifyFilter.FilterNotFound _ex)
        {
          _output = handler.createExceptionReply();
          org.omg.CosNotifyFilter.FilterNotFoundHelper.write(_output,_ex);
        }
        break;
      }

      case 10: // CosNotifyChannelAdmin/ProxyPushConsumer/get_filter
      {
        int filter_id = org.omg.CosNotifyFilter.FilterIDHelper.read(_input);

        try
        {
          // The filter is looked up before any reply exists, so FilterNotFound can still produce
          // an exception reply.
          org.omg.CosNotifyFilter.Filter _result = get_filter(filter_id);
          _output = handler.createReply();
          org.omg.CosNotifyFilter.FilterHelper.write(_output,_result);
        }
        catch (org.omg.CosNotifyFilter.FilterNotFound _ex)
        {
          _output = handler.createExceptionReply();
          org.omg.CosNotifyFilter.FilterNotFoundHelper.write(_output,_ex);
        }
        break;
      }

      case 11: // CosNotifyChannelAdmin/ProxyPushConsumer/get_all_filters
      {
        // An empty array from get_all_filters is written as an empty sequence.
        int[] _result = get_all_filters();
        _output = handler.createReply();
        org.omg.CosNotifyFilter.FilterIDSeqHelper.write(_output,_result);
        break;
      }

      case 12: // CosNotifyChannelAdmin/ProxyPushConsumer/remove_all_filters
      {
        remove_all_filters();
        _output = handler.createReply();
        break;
      }

      case 13: // CosNotifyChannelAdmin/ProxyPushConsumer/offer_change
      {
        org.omg.CosNotification.EventType[] added = org.omg.CosNotification.EventTypeSeqHelper.read(_input);
        // Sequences are read in declaration order, added and then removed; reading them the other
        // way round would swap their meanings.
        org.omg.CosNotification.EventType[] removed = org.omg.CosNotification.EventTypeSeqHelper.read(_input);

        try
        {
          offer_change(added, removed);
          _output = handler.createReply();
        }
        catch (org.omg.CosNotifyComm.InvalidEventType _ex)
        {
          _output = handler.createExceptionReply();
          org.omg.CosNotifyComm.InvalidEventTypeHelper.write(_output,_ex);
        }
        break;
      }

      case 14: // CosEventComm/PushConsumer/push
      {
        try
        {
          // The event is read with read_any and passed straight to push. A read failure is not a
          // Disconnected exception, so it leaves _invoke even though it happens inside the try.
          push(_input.read_any());
          _output = handler.createReply();
        }
        catch (org.omg.CosEventComm.Disconnected _ex)
        {
          _output = handler.createExceptionReply();
          org.omg.CosEventComm.DisconnectedHelper.write(_output, _ex);
        }
        break;
      }

      case 15: // CosEventComm/PushConsumer/disconnect_push_consumer
      {
        // disconnect_push_consumer declares no user exceptions, so no try is needed and the reply
        // has no body.
        disconnect_push_consumer();
        _output = handler.createReply();
        break;
      }

      default:
        // Reached only if the table holds a number with no matching case.
        throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }

    // Every path that reaches this point has assigned _output; the paths that produce no reply
    // throw instead.
    return _output ;
  }

  // Type-specific CORBA::Object operations
  private static String[] __ids =
  {
    "IDL:omg.org/CosNotifyChannelAdmin/ProxyPushConsumer:1.0",
    "IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer:1.0",
    "IDL:omg.org/CosNotification/QoSAdmin:1.0",
    "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
    "IDL:CosNotifyComm/PushConsumer:1.0",
    "IDL:CosNotifyComm/NotifyPublish:1.0",
    "IDL:CosEventComm/PushConsumer:1.0"
  };

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // Returns a copy, so callers cannot change the shared static ID list.
    return (String[])__ids.clone();
  }

  public ProxyPushConsumer _this()
    {
      // Obtains this servant's reference from the servant base class and narrows it to
      // ProxyPushConsumer.
      return ProxyPushConsumerHelper.narrow(super._this_object());
    }

  public ProxyPushConsumer _this(org.omg.CORBA.ORB orb)
    {
      // Same as _this(), but the given ORB is used to obtain the reference.
      return ProxyPushConsumerHelper.narrow(super._this_object(orb));
    }
}
