/*
 * Server-side dispatcher for the ProxyPushSupplier remote interface. A subclass supplies the
 * operations, and _invoke receives an operation name, a request stream and a reply handler. The
 * static name table turns the name into an index. The switch then unmarshals the arguments in wire
 * order, calls the matching abstract operation, and marshals either the result or a declared user
 * exception into the reply stream. The repository id list answers type queries, and _this turns
 * the servant into a typed object reference.
 */
package org.omg.CosNotifyChannelAdmin;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventChannelAdmin.AlreadyConnectedHelper;
import org.omg.CosEventChannelAdmin.TypeErrorHelper;
import org.omg.CosEventComm.PushConsumer;
import org.omg.CosEventComm.PushConsumerHelper;
import org.omg.CosNotification.EventType;
import org.omg.CosNotifyFilter.Filter;
import org.omg.CosNotifyFilter.FilterIDSeqHelper;
import org.omg.CosNotifyFilter.FilterNotFound;
import org.omg.CosNotifyFilter.FilterNotFoundHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/** 
 * Skeleton class for the ProxyPushSupplier interface. 
 */
public abstract class ProxyPushSupplierPOA extends Servant
  implements ProxyPushSupplierOperations, InvokeHandler
{
  // Operation name to dispatch index
  private static Hashtable _methods = new Hashtable();
  /**
   * Filled once at class load, and each index from 0 to 20 has a matching switch case in _invoke,
   * so a name added here needs a case there and the reverse. IDL attributes are reached through
   * names prefixed _get_ and _set_.
   */
  static
  {
    _methods.put("connect_any_push_consumer", new java.lang.Integer(0));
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
    _methods.put("subscription_change", new java.lang.Integer(19));
    _methods.put("disconnect_push_supplier", new java.lang.Integer(20));
  }
  
  // Methods
  public org.omg.CORBA.portable.OutputStream _invoke(String method, 
    org.omg.CORBA.portable.InputStream _in, ResponseHandler handler)
  {
    // Every case either assigns a reply stream or lets an exception escape, so a known name never
    // returns null.
    org.omg.CORBA.portable.OutputStream out = null;
    // Lookup uses the exact, case-sensitive operation name, and the raw table needs the cast back
    // to Integer.
    java.lang.Integer __method = (java.lang.Integer)_methods.get(method);
    // An unknown name fails before any argument is read, with minor code 0 and COMPLETED_MAYBE as
    // completion status.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION
        (0, CompletionStatus.COMPLETED_MAYBE);
    
    switch (__method.intValue())
    {
       case 0: // CosNotifyChannelAdmin/ProxyPushSupplier/connect_any_push_consumer
       {
         try {
           // Arguments must be read in the same order the caller wrote them into the request.
           PushConsumer push_consumer = PushConsumerHelper.read(_in);
           connect_any_push_consumer(push_consumer);
           // The reply is created only after the call returns, so a thrown declared exception
           // produces an exception reply instead of a normal one.
           out = handler.createReply();
         }
         catch (AlreadyConnected $ex)
         {
           // Only AlreadyConnected and TypeError become exception replies here, and any other
           // exception leaves _invoke uncaught.
           out = handler.createExceptionReply();
           AlreadyConnectedHelper.write(out, $ex);
         }
         catch (org.omg.CosEventChannelAdmin.TypeError $ex)
         {
           out = handler.createExceptionReply();
           TypeErrorHelper.write(out, $ex);
         }
         break;
       }

       case 1: // CosNotifyChannelAdmin/ProxyPushSupplier/suspend_connection
       {
         try {
           // Takes no arguments, and an already inactive connection and a missing consumer are
           // reported as two distinct exceptions, each written by its own helper.
           suspend_connection();
           out = handler.createReply();
         }
         catch (ConnectionAlreadyInactive $ex)
         {
           out = handler.createExceptionReply();
           ConnectionAlreadyInactiveHelper.write(out, $ex);
         }
         catch (NotConnected $ex)
         {
           out = handler.createExceptionReply();
           NotConnectedHelper.write(out, $ex);
         }
         break;
       }

       case 2: // CosNotifyChannelAdmin/ProxyPushSupplier/resume_connection
       {
         try {
           // Mirrors suspend_connection: an already active connection and a missing consumer each
           // get their own exception reply.
           resume_connection();
           out = handler.createReply();
         }
         catch (ConnectionAlreadyActive $ex)
         {
           out = handler.createExceptionReply();
           ConnectionAlreadyActiveHelper.write(out, $ex);
         }
         catch (NotConnected $ex)
         {
           out = handler.createExceptionReply();
           NotConnectedHelper.write(out, $ex);
         }
         break;
       }

       case 3: // CosNotifyChannelAdmin/ProxyPushSupplier/_get_MyType
       {
         org.omg.CORBA.portable.InputStream $in = null;
         try {
           org.omg.CosNotifyChannelAdmin.ProxyType $result = null;
           // Attribute getter: no exceptions are declared, so the result is simply written as the
           // reply body.
           $result = MyType();
           out = handler.createReply();
           ProxyTypeHelper.write(out, $result);
         }
         finally {
         }
         break;
       }

       case 4: // CosNotifyChannelAdmin/ProxyPushSupplier/_get_MyAdmin
       {
         org.omg.CORBA.portable.InputStream $in = null;
         try {
           org.omg.CosNotifyChannelAdmin.ConsumerAdmin $result = null;
           // Writes the owning ConsumerAdmin reference as the reply body.
           $result = MyAdmin();
           out = handler.createReply();
           ConsumerAdminHelper.write(out, $result);
         }
         finally {
         }
         break;
       }

       case 5: // _get_priority_filter
       {
         org.omg.CORBA.portable.InputStream $in = null;
         try {
           org.omg.CosNotifyFilter.MappingFilter $result = null;
           // Returns the current priority filter, marshalled as a MappingFilter reference.
           $result = priority_filter();
           out = handler.createReply();
           org.omg.CosNotifyFilter.MappingFilterHelper.write(out, $result);
         }
         finally {
         }
         break;
       }

       case 6: // _set_priority_filter
       {
         // Attribute setter: the new filter is the only argument, and the reply carries no body.
         org.omg.CosNotifyFilter.MappingFilter value = org.omg.CosNotifyFilter.MappingFilterHelper.read(_in);
         priority_filter(value);
         out = handler.createReply();
         break;
       }

       case 7: // _get_lifetime_filter
       {
         org.omg.CORBA.portable.InputStream $in = null;
         try {
           org.omg.CosNotifyFilter.MappingFilter $result = null;
           // Same shape as the priority filter getter, for the lifetime filter.
           $result = lifetime_filter();
           out = handler.createReply();
           org.omg.CosNotifyFilter.MappingFilterHelper.write(out, $result);
         }
         finally {
         }
         break;
       }

       case 8: // _set_lifetime_filter
       {
         // Same shape as the priority filter setter, for the lifetime filter.
         org.omg.CosNotifyFilter.MappingFilter value = org.omg.CosNotifyFilter.MappingFilterHelper.read(_in);
         lifetime_filter(value);
         out = handler.createReply();
         break;
       }

       case 9: // CosNotifyChannelAdmin/ProxySupplier/obtain_offered_types
       {
         // The mode is read before the call, and the returned event types are written as one
         // sequence.
         ObtainInfoMode mode = ObtainInfoModeHelper.read(_in);
         org.omg.CORBA.portable.InputStream $in = null;
         try {
           EventType[] $result = null;
           $result = obtain_offered_types(mode);
           out = handler.createReply();
           org.omg.CosNotification.EventTypeSeqHelper.write(out, $result);
         }
         finally {
         }
         break;
       }

       case 10: // CosNotification/QoSAdmin/validate_event_qos
       {
         try {
           org.omg.CosNotification.Property[] required_qos = org.omg.CosNotification.QoSPropertiesHelper.read(_in);
           // The out parameter starts as an empty holder that validate_event_qos fills, and
           // whatever value it holds is written after the reply header.
           org.omg.CosNotification.NamedPropertyRangeSeqHolder available_qos = 
             new org.omg.CosNotification.NamedPropertyRangeSeqHolder();
           validate_event_qos(required_qos, available_qos);
           out = handler.createReply();
           org.omg.CosNotification.NamedPropertyRangeSeqHelper.write(out, available_qos.value);
         }
         catch (org.omg.CosNotification.UnsupportedQoS $ex)
         {
           out = handler.createExceptionReply();
           org.omg.CosNotification.UnsupportedQoSHelper.write(out, $ex);
         }
         break;
       }

       case 11: // CosNotification/QoSAdmin/get_qos
       {
         org.omg.CORBA.portable.InputStream $in = null;
         try {
           org.omg.CosNotification.Property[] $result = null;
           // The current QoS properties are written as a property sequence, and no exceptions are
           // declared.
           $result = get_qos();
           out = handler.createReply();
           org.omg.CosNotification.PropertySeqHelper.write(out, $result);
         }
         finally {
         }
         break;
       }

       case 12: // CosNotification/QoSAdmin/set_qos
       {
         try {
           org.omg.CosNotification.Property[] qos = org.omg.CosNotification.QoSPropertiesHelper.read(_in);
           // If the implementation throws UnsupportedQoS, an exception reply replaces the normal
           // one.
           set_qos(qos);
           out = handler.createReply();
         }
         catch (org.omg.CosNotification.UnsupportedQoS $ex)
         {
           out = handler.createExceptionReply();
           org.omg.CosNotification.UnsupportedQoSHelper.write(out, $ex);
         }
         break;
       }

       case 13: // CosNotification/QoSAdmin/validate_qos
       {
         try {
           org.omg.CosNotification.Property[] required_qos = org.omg.CosNotification.QoSPropertiesHelper.read(_in);
           org.omg.CosNotification.NamedPropertyRangeSeqHolder available_qos = 
             new org.omg.CosNotification.NamedPropertyRangeSeqHolder();
           // Same out-parameter pattern as validate_event_qos: the holder's value becomes the
           // reply body on success.
           validate_qos(required_qos, available_qos);
           out = handler.createReply();
           org.omg.CosNotification.NamedPropertyRangeSeqHelper.write(out, available_qos.value);
         }
         catch (org.omg.CosNotification.UnsupportedQoS $ex)
         {
           out = handler.createExceptionReply();
           org.omg.CosNotification.UnsupportedQoSHelper.write(out, $ex);
         }
         break;
       }

       case 14: // CosNotifyFilter/FilterAdmin/add_filter
       {
         try {
           Filter new_filter = org.omg.CosNotifyFilter.FilterHelper.read(_in);
           // The returned filter id is written directly as a 32-bit IDL long, with no helper.
           int $result = add_filter(new_filter);
           out = handler.createReply();
           out.write_long($result);
         }
         finally {
         }
         break;
       }

       case 15: // CosNotifyFilter/FilterAdmin/remove_filter
       {
         try {
           // An id that the implementation does not know comes back to the caller as
           // FilterNotFound.
           int filter = org.omg.CosNotifyFilter.FilterIDHelper.read(_in);
           remove_filter(filter);
           out = handler.createReply();
         }
         catch (FilterNotFound $ex)
         {
           out = handler.createExceptionReply();
           FilterNotFoundHelper.write(out, $ex);
         }
         break;
       }

       case 16: // CosNotifyFilter/FilterAdmin/get_filter
       {
         try {
           int filter = org.omg.CosNotifyFilter.FilterIDHelper.read(_in);
           org.omg.CORBA.portable.InputStream $in = null;
           try {
             org.omg.CosNotifyFilter.Filter $result = null;
             // The inner try has no catch, so a FilterNotFound thrown here passes through it to
             // the outer handler.
             $result = get_filter(filter);
             out = handler.createReply();
             org.omg.CosNotifyFilter.FilterHelper.write(out, $result);
           }
           finally {
           }
         }
         catch (FilterNotFound $ex)
         {
           out = handler.createExceptionReply();
           FilterNotFoundHelper.write(out, $ex);
         }
         break;
       }

       case 17: // CosNotifyFilter/FilterAdmin/get_all_filters
       {
         org.omg.CORBA.portable.InputStream $in = null;
         try {
           int[] $result = null;
           // The result is an array of filter ids, written as a FilterIDSeq.
           $result = get_all_filters();
           out = handler.createReply();
           FilterIDSeqHelper.write(out, $result);
         }
         finally {
         }
         break;
       }

       case 18: // CosNotifyFilter/FilterAdmin/remove_all_filters
       {
         // Takes no arguments and declares no exceptions, so the reply is empty.
         remove_all_filters();
         out = handler.createReply();
         break;
       }

       case 19: // CosNotifyChannelAdmin/ProxySupplier/subscription_change
       {
         try {
           // Additions are read first and removals second, and swapping these two reads would swap
           // their meaning.
           org.omg.CosNotification.EventType[] added = org.omg.CosNotification.EventTypeSeqHelper.read(_in);
           org.omg.CosNotification.EventType[] removed = org.omg.CosNotification.EventTypeSeqHelper.read(_in);
           subscription_change(added, removed);
           out = handler.createReply();
         }
         catch (org.omg.CosNotifyComm.InvalidEventType $ex)
         {
           out = handler.createExceptionReply();
           org.omg.CosNotifyComm.InvalidEventTypeHelper.write(out, $ex);
         }
         break;
       }

       case 20: // CosNotifyChannelAdmin/ProxyPushSupplier/disconnect_push_supplier
       {
         // Takes no arguments and declares no exceptions, and the reply is empty.
         disconnect_push_supplier();
         out = handler.createReply();
         break;
       }

       // Any index without a case ends the same way as an unknown name.
       default:
         throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }
    
    // The stream created by the handler is handed back to the caller of _invoke.
    return out;
  } // _invoke
  
  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:omg.org/CosNotifyChannelAdmin/ProxyPushSupplier:1.0", 
    "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0", 
    "IDL:omg.org/CosNotification/QoSAdmin:1.0", 
    "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0", 
    "IDL:CosNotifyComm/PushSupplier:1.0", 
    "IDL:CosNotifyComm/NotifySubscribe:1.0", 
    "IDL:CosEventComm/PushSupplier:1.0"};
  
  /**
   * Lists the supported repository ids, starting with the most derived interface.
   */
  public String[] _all_interfaces(POA poa, byte[] obj)
  {
    // A copy is returned so callers cannot change the shared static array.
    return (String[])__ids.clone();
  }
  
  public ProxyPushSupplier _this()
  {
    // Gets the servant's object reference and narrows it to ProxyPushSupplier.
    return ProxyPushSupplierHelper.narrow(
    super._this_object());
  }
  
  public ProxyPushSupplier _this(org.omg.CORBA.ORB orb)
  {
    // Same as _this(), but the reference is obtained through the given ORB.
    return ProxyPushSupplierHelper.narrow(
    super._this_object(orb));
  }
  
} // class ProxyPushSupplierPOA
