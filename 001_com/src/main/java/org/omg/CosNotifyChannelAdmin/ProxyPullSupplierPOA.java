/*
 * Turns incoming CORBA requests for a proxy pull supplier into calls on abstract operations that a
 * subclass implements. _invoke looks the operation name up in a static table and reads the in
 * arguments from the request stream. It then calls the matching operation. On success it writes
 * the result and any out parameters into a normal reply; if the operation throws one of its
 * declared user exceptions, it writes that exception into an exception reply instead. The table
 * numbers and the switch cases must agree entry for entry. _all_interfaces reports the repository
 * IDs this servant answers to, and _this turns the servant into a typed object reference.
 */
package org.omg.CosNotifyChannelAdmin;

import java.util.Hashtable;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Subclasses supply the bodies of all operations from ProxyPullSupplierOperations; this class only
 * unmarshals, dispatches and marshals.
 */
public abstract class ProxyPullSupplierPOA extends Servant implements ProxyPullSupplierOperations, InvokeHandler
{
  /**
   * Maps each wire operation name to the case number used in _invoke. Attribute reads and writes
   * arrive under _get_ and _set_ prefixed names: reading priority_filter arrives as
   * "_get_priority_filter" and selects case 3, while setting it selects case 4. The static block
   * fills the table once, and after that it is only read.
   */
  private static Hashtable _methods = new Hashtable();

  /**
   * The numbers 0 to 20 must match the case labels in _invoke, so adding an operation needs both a
   * new entry here and a new case there.
   */
  static
    {
      _methods.put("connect_any_pull_consumer", new Integer(0));
      _methods.put("_get_MyType", new Integer(1));
      _methods.put("_get_MyAdmin", new Integer(2));
      _methods.put("_get_priority_filter", new Integer(3));
      _methods.put("_set_priority_filter", new Integer(4));
      _methods.put("_get_lifetime_filter", new Integer(5));
      _methods.put("_set_lifetime_filter", new Integer(6));
      _methods.put("obtain_offered_types", new Integer(7));
      _methods.put("validate_event_qos", new Integer(8));
      _methods.put("get_qos", new Integer(9));
      _methods.put("set_qos", new Integer(10));
      _methods.put("validate_qos", new Integer(11));
      _methods.put("add_filter", new Integer(12));
      _methods.put("remove_filter", new Integer(13));
      _methods.put("get_filter", new Integer(14));
      _methods.put("get_all_filters", new Integer(15));
      _methods.put("remove_all_filters", new Integer(16));
      _methods.put("subscription_change", new Integer(17));
      // Entries 18 to 20 are the inherited event-service pull supplier operations, routed through
      // the same table as the notification operations.
      _methods.put("pull", new Integer(18));
      _methods.put("try_pull", new Integer(19));
      _methods.put("disconnect_pull_supplier", new Integer(20));
    }

  /**
   * Called by the ORB once per request. method is the operation name, _input holds the in
   * arguments in declaration order, and handler creates the reply stream. The stream returned
   * holds the reply body.
   */
  public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler)
    {
      Integer __method = (Integer) _methods.get(method);
      // A name missing from the table, such as one that belongs to another interface, is rejected
      // with BAD_OPERATION before any argument is read or any operation is called.
      if (__method == null)

        throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

      OutputStream _output;

      switch (__method.intValue())
        {
          case 0: // CosNotifyChannelAdmin/ProxyPullSupplier/connect_any_pull_consumer
            {
              // Arguments are read before the try block, so a failure while reading them is not
              // turned into a user exception reply; it leaves _invoke for the ORB to handle.
              org.omg.CosEventComm.PullConsumer arg0_in = org.omg.CosEventComm.PullConsumerHelper.read(_input);

              try
                {
                  connect_any_pull_consumer(arg0_in);
                  // The reply is created only after the operation returns, so if the operation
                  // throws AlreadyConnected the handler can still create an exception reply
                  // instead.
                  _output = handler.createReply();
                }
              catch (org.omg.CosEventChannelAdmin.AlreadyConnected _ex)
                {
                  // Only the user exceptions that the operation declares are caught and written
                  // into the reply. Any other exception leaves _invoke.
                  _output = handler.createExceptionReply();
                  org.omg.CosEventChannelAdmin.AlreadyConnectedHelper.write(_output, _ex);
                }
              break;
            }

          case 1: // CosNotifyChannelAdmin/ProxyPullSupplier/_get_MyType
            {
              // An attribute read has no arguments, so the attribute value alone becomes the reply
              // body.
              org.omg.CosNotifyChannelAdmin.ProxyType _result = MyType();
              _output = handler.createReply();
              org.omg.CosNotifyChannelAdmin.ProxyTypeHelper.write(_output, _result);
              break;
            }

          case 2: // CosNotifyChannelAdmin/ProxyPullSupplier/_get_MyAdmin
            {
              org.omg.CosNotifyChannelAdmin.ConsumerAdmin _result = MyAdmin();
              _output = handler.createReply();
              org.omg.CosNotifyChannelAdmin.ConsumerAdminHelper.write(_output, _result);
              break;
            }

          case 3: // CosNotifyChannelAdmin/ProxyPullSupplier/_get_priority_filter
            {
              org.omg.CosNotifyFilter.MappingFilter _result = priority_filter();
              _output = handler.createReply();
              org.omg.CosNotifyFilter.MappingFilterHelper.write(_output, _result);
              break;
            }

          case 4: // CosNotifyChannelAdmin/ProxyPullSupplier/_set_priority_filter
            {
              org.omg.CosNotifyFilter.MappingFilter _arg = org.omg.CosNotifyFilter.MappingFilterHelper.read(_input);
              // An attribute write returns nothing, so the reply has no body and only confirms
              // that the setter returned.
              priority_filter(_arg);
              _output = handler.createReply();
              break;
            }

          case 5: // CosNotifyChannelAdmin/ProxyPullSupplier/_get_lifetime_filter
            {
              org.omg.CosNotifyFilter.MappingFilter _result = lifetime_filter();
              _output = handler.createReply();
              org.omg.CosNotifyFilter.MappingFilterHelper.write(_output, _result);
              break;
            }

          case 6: // CosNotifyChannelAdmin/ProxyPullSupplier/_set_lifetime_filter
            {
              org.omg.CosNotifyFilter.MappingFilter _arg = org.omg.CosNotifyFilter.MappingFilterHelper.read(_input);
              lifetime_filter(_arg);
              _output = handler.createReply();
              break;
            }

          case 7: // CosNotifyChannelAdmin/ProxyPullSupplier/obtain_offered_types
            {
              // The mode is read from the request, and the resulting event type sequence is
              // written as the reply body.
              org.omg.CosNotifyChannelAdmin.ObtainInfoMode mode = org.omg.CosNotifyChannelAdmin.ObtainInfoModeHelper.read(_input);
              org.omg.CosNotification.EventType[] _result = obtain_offered_types(mode);
              _output = handler.createReply();
              org.omg.CosNotification.EventTypeSeqHelper.write(_output, _result);
              break;
            }

          case 8: // CosNotifyChannelAdmin/ProxyPullSupplier/validate_event_qos
            {
              org.omg.CosNotification.Property[] required_qos = org.omg.CosNotification.QoSPropertiesHelper.read(_input);
              // Out parameter: the holder starts empty, the implementation sets its value, and the
              // code writes that value after the reply is created.
              org.omg.CosNotification.NamedPropertyRangeSeqHolder available_qos = new org.omg.CosNotification.NamedPropertyRangeSeqHolder();

              try
                {
                  validate_event_qos(required_qos, available_qos);
                  _output = handler.createReply();
                  // The operation returns void, so the out parameter's value is the only thing in
                  // the reply body.
                  org.omg.CosNotification.NamedPropertyRangeSeqHelper.write(_output, available_qos.value);
                }
              catch (org.omg.CosNotification.UnsupportedQoS _ex)
                {
                  _output = handler.createExceptionReply();
                  org.omg.CosNotification.UnsupportedQoSHelper.write(_output, _ex);
                }
              break;
            }

          case 9: // CosNotifyChannelAdmin/ProxyPullSupplier/get_qos
            {
              org.omg.CosNotification.Property[] _result = get_qos();
              _output = handler.createReply();
              org.omg.CosNotification.PropertySeqHelper.write(_output, _result);
              break;
            }

          case 10: // CosNotifyChannelAdmin/ProxyPullSupplier/set_qos
            {
              org.omg.CosNotification.Property[] qos = org.omg.CosNotification.QoSPropertiesHelper.read(_input);
              try
                {
                  // set_qos has no return value or out parameters, so a successful reply carries
                  // no body.
                  set_qos(qos);
                  _output = handler.createReply();
                }
              catch (org.omg.CosNotification.UnsupportedQoS _ex)
                {
                  _output = handler.createExceptionReply();
                  org.omg.CosNotification.UnsupportedQoSHelper.write(_output, _ex);
                }
              break;
            }

          case 11: // CosNotifyChannelAdmin/ProxyPullSupplier/validate_qos
            {
              org.omg.CosNotification.Property[] required_qos = org.omg.CosNotification.QoSPropertiesHelper.read(_input);
              // Handled the same way as validate_event_qos: the out parameter travels in a holder
              // and is written only on success.
              org.omg.CosNotification.NamedPropertyRangeSeqHolder available_qos = new org.omg.CosNotification.NamedPropertyRangeSeqHolder();

              try
                {
                  validate_qos(required_qos, available_qos);
                  _output = handler.createReply();
                  org.omg.CosNotification.NamedPropertyRangeSeqHelper.write(_output, available_qos.value);
                }
              catch (org.omg.CosNotification.UnsupportedQoS _ex)
                {
                  _output = handler.createExceptionReply();
                  org.omg.CosNotification.UnsupportedQoSHelper.write(_output, _ex);
                }
              break;
            }

          case 12: // CosNotifyChannelAdmin/ProxyPullSupplier/add_filter
            {
              org.omg.CosNotifyFilter.Filter filter = org.omg.CosNotifyFilter.FilterHelper.read(_input);
              int _result = add_filter(filter);
              _output = handler.createReply();
              // The filter ID is an IDL long and is written as a 32-bit integer.
              _output.write_long(_result);
              break;
            }

          case 13: // CosNotifyChannelAdmin/ProxyPullSupplier/remove_filter
            {
              // The filter ID is read through its helper and passed straight to remove_filter; an
              // unknown ID comes back as a FilterNotFound exception reply.
              int filter_id = org.omg.CosNotifyFilter.FilterIDHelper.read(_input);

              try
                {
                  remove_filter(filter_id);
                  _output = handler.createReply();
                }
              catch (org.omg.CosNotifyFilter.FilterNotFound _ex)
                {
                  _output = handler.createExceptionReply();
                  org.omg.CosNotifyFilter.FilterNotFoundHelper.write(_output, _ex);
                }
              break;
            }

          case 14: // CosNotifyChannelAdmin/ProxyPullSupplier/get_filter
            {
              int filter_id = org.omg.CosNotifyFilter.FilterIDHelper.read(_input);

              try
                {
                  // The filter is looked up inside the try, so FilterNotFound is thrown before any
                  // normal reply has been created.
                  org.omg.CosNotifyFilter.Filter _result = get_filter(filter_id);
                  _output = handler.createReply();
                  org.omg.CosNotifyFilter.FilterHelper.write(_output, _result);
                }
              catch (org.omg.CosNotifyFilter.FilterNotFound _ex)
                {
                  _output = handler.createExceptionReply();
                  org.omg.CosNotifyFilter.FilterNotFoundHelper.write(_output, _ex);
                }
              break;
            }

          case 15: // CosNotifyChannelAdmin/ProxyPullSupplier/get_all_filters
            {
              // The IDs of all attached filters go back as one sequence; an empty array gives an
              // empty sequence.
              int[] _result = get_all_filters();
              _output = handler.createReply();
              org.omg.CosNotifyFilter.FilterIDSeqHelper.write(_output, _result);
              break;
            }

          case 16: // CosNotifyChannelAdmin/ProxyPullSupplier/remove_all_filters
            {
              remove_all_filters();
              _output = handler.createReply();
              break;
            }

          case 17: // CosNotifyChannelAdmin/ProxyPullSupplier/subscription_change
            {
              org.omg.CosNotification.EventType[] added = org.omg.CosNotification.EventTypeSeqHelper.read(_input);
              // The two sequences are read in declaration order, added and then removed; swapping
              // the reads would swap their meanings.
              org.omg.CosNotification.EventType[] removed = org.omg.CosNotification.EventTypeSeqHelper.read(_input);

              try
                {
                  subscription_change(added, removed);
                  _output = handler.createReply();
                }
              catch (org.omg.CosNotifyComm.InvalidEventType _ex)
                {
                  _output = handler.createExceptionReply();
                  org.omg.CosNotifyComm.InvalidEventTypeHelper.write(_output, _ex);
                }
              break;
            }

          case 18: // CosEventComm/PullSupplier/pull
            {
              try
                {
                  // The event is a CORBA Any, so write_any writes it together with its own type
                  // code.
                  org.omg.CORBA.Any _result = pull();
                  _output = handler.createReply();
                  _output.write_any(_result);
                }
              catch (org.omg.CosEventComm.Disconnected _ex)
                {
                  _output = handler.createExceptionReply();
                  org.omg.CosEventComm.DisconnectedHelper.write(_output, _ex);
                }
              break;
            }

          case 19: // CosEventComm/PullSupplier/try_pull
            {
              try
                {
                  // try_pull sets has_event.value as an out parameter alongside the returned Any.
                  BooleanHolder has_event = new BooleanHolder();
                  org.omg.CORBA.Any _result = try_pull(has_event);
                  _output = handler.createReply();
                  // The return value is written before the out parameter, matching the order the
                  // client reads them in; reversing the two writes would break that read.
                  _output.write_any(_result);
                  _output.write_boolean(has_event.value);
                }
              catch (org.omg.CosEventComm.Disconnected _ex)
                {
                  _output = handler.createExceptionReply();
                  org.omg.CosEventComm.DisconnectedHelper.write(_output, _ex);
                }
              break;
            }

          case 20: // CosEventComm/PullSupplier/disconnect_pull_supplier
            {
              // disconnect_pull_supplier declares no user exceptions, so the call is not wrapped
              // in a try.
              disconnect_pull_supplier();
              _output = handler.createReply();
              break;
            }

          default:
            // Reached only if a table entry carries a number that has no case here.
            throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
        }

      // Every path that reaches this point has assigned _output; the paths that produce no reply
      // throw instead.
      return _output;
    }

  // Type-specific CORBA::Object operations
  private static String[] __ids = 
  {
    "IDL:omg.org/CosNotifyChannelAdmin/ProxyPullSupplier:1.0",
    "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0",
    "IDL:omg.org/CosNotification/QoSAdmin:1.0",
    "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
    "IDL:CosNotifyComm/PullSupplier:1.0",
    "IDL:CosNotifyComm/NotifySubscribe:1.0",
    "IDL:CosEventComm/PullSupplier:1.0"
  };

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // Returns a copy, so a caller that changes the array cannot alter the shared static list.
    return (String[])__ids.clone();
  }

  public ProxyPullSupplier _this()
    {
      // Obtains a reference for this servant from the servant base class and narrows it to the
      // typed interface.
      return ProxyPullSupplierHelper.narrow(super._this_object());
    }

  public ProxyPullSupplier _this(org.omg.CORBA.ORB orb)
    {
      // Same as _this(), but the given ORB is used to obtain the reference.
      return ProxyPullSupplierHelper.narrow(super._this_object(orb));
    }
}
