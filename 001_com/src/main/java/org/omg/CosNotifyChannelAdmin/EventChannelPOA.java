package org.omg.CosNotifyChannelAdmin;

import java.util.Hashtable;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.Servant;

/**
 * Server-side skeleton. _invoke looks up the requested operation name and calls the matching
 * EventChannelOperations method on this servant.
 */
public abstract class EventChannelPOA extends Servant
  implements InvokeHandler, EventChannelOperations
{
	public EventChannel _this()
  {
    return EventChannelHelper.narrow(super._this_object());
  }

  public EventChannel _this(org.omg.CORBA.ORB orb)
  {
    return EventChannelHelper.narrow(super._this_object(orb));
  }

  // Maps operation names to their dispatch index in _invoke.
  private static Hashtable _methods = new Hashtable();
  /**
   * Each index here must equal a case label in _invoke. An entry without a matching case reaches
   * the default branch and throws BAD_OPERATION.
   */
  static
  {
    _methods.put("_get_MyFactory", new java.lang.Integer(0));
    _methods.put("_get_default_consumer_admin", new java.lang.Integer(1));
    _methods.put("_get_default_supplier_admin", new java.lang.Integer(2));
    _methods.put("_get_default_filter_factory", new java.lang.Integer(3));
    _methods.put("new_for_consumers", new java.lang.Integer(4));
    _methods.put("new_for_suppliers", new java.lang.Integer(5));
    _methods.put("get_consumeradmin", new java.lang.Integer(6));
    _methods.put("get_supplieradmin", new java.lang.Integer(7));
    _methods.put("get_all_consumeradmins", new java.lang.Integer(8));
    _methods.put("get_all_supplieradmins", new java.lang.Integer(9));
    _methods.put("get_qos", new java.lang.Integer(10));
    _methods.put("set_qos", new java.lang.Integer(11));
    _methods.put("validate_qos", new java.lang.Integer(12));
    _methods.put("get_admin", new java.lang.Integer(13));
    _methods.put("set_admin", new java.lang.Integer(14));
    _methods.put("for_consumers", new java.lang.Integer(15));
    _methods.put("for_suppliers", new java.lang.Integer(16));
    _methods.put("destroy", new java.lang.Integer(17));
  }

  /**
   * The first id equals EventChannelHelper.id(). The others name the inherited interfaces, which
   * _all_interfaces also reports.
   */
  private static final String[] __ids =
  {
    "IDL:omg.org/CosNotifyChannelAdmin/EventChannel:1.0",
    "IDL:omg.org/CosNotification/QoSAdmin:1.0",
    "IDL:omg.org/CosNotification/AdminPropertiesAdmin:1.0",
    "IDL:CosEventChannelAdmin/EventChannel:1.0"
  };

  /**
   * Parameters are read from in before the operation runs. The reply stream is created only after
   * the operation returns, so a user exception can take the exception reply instead.
   */
  public OutputStream _invoke(String method, InputStream in, ResponseHandler rh)
  {
    OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get(method);
    // Unknown operation names are rejected before anything is read, with COMPLETED_MAYBE.
    if (__method == null)
		throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue())
    {
	       case 0: // CosNotifyChannelAdmin/EventChannel/_get_MyFactory
    {

      // Invoke the CORBA method
      org.omg.CosNotifyChannelAdmin.EventChannelFactory __result = null;
      // Attribute getters (cases 0 to 3) take no arguments and reply with the single returned
      // reference.
      __result = this.MyFactory();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotifyChannelAdmin.EventChannelFactoryHelper.write(out, __result);

  break;
    }

	       case 1: // CosNotifyChannelAdmin/EventChannel/_get_default_consumer_admin
    {

      // Invoke the CORBA method
      org.omg.CosNotifyChannelAdmin.ConsumerAdmin __result = null;
      __result = this.default_consumer_admin();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotifyChannelAdmin.ConsumerAdminHelper.write(out, __result);

  break;
    }

	       case 2: // CosNotifyChannelAdmin/EventChannel/_get_default_supplier_admin
    {

      // Invoke the CORBA method
      org.omg.CosNotifyChannelAdmin.SupplierAdmin __result = null;
      __result = this.default_supplier_admin();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotifyChannelAdmin.SupplierAdminHelper.write(out, __result);

  break;
    }

	       case 3: // CosNotifyChannelAdmin/EventChannel/_get_default_filter_factory
    {

      // Invoke the CORBA method
      org.omg.CosNotifyFilter.FilterFactory __result = null;
      __result = this.default_filter_factory();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotifyFilter.FilterFactoryHelper.write(out, __result);

  break;
    }

	       case 4: // CosNotifyChannelAdmin/EventChannel/new_for_consumers
    {

      // Read I/O parameters from the input stream.
      org.omg.CosNotifyChannelAdmin.InterFilterGroupOperator arg0_in = org.omg.CosNotifyChannelAdmin.InterFilterGroupOperatorHelper.read(in);
      // Out parameter. The servant fills arg1_out.value with the new admin's id.
      org.omg.CORBA.IntHolder arg1_out = new org.omg.CORBA.IntHolder();

      // Invoke the CORBA method
      org.omg.CosNotifyChannelAdmin.ConsumerAdmin __result = null;
      __result = this.new_for_consumers(arg0_in, arg1_out);

      // Write the results to the output stream.
      out = rh.createReply();
      // The order is fixed: the return value goes first, then the out parameter. Swapping them
      // breaks clients reading the reply.
      org.omg.CosNotifyChannelAdmin.ConsumerAdminHelper.write(out, __result);
      org.omg.CosNotifyChannelAdmin.AdminIDHelper.write(out, arg1_out.value);

  break;
    }

	       case 5: // CosNotifyChannelAdmin/EventChannel/new_for_suppliers
    {

      // Read I/O parameters from the input stream.
      org.omg.CosNotifyChannelAdmin.InterFilterGroupOperator arg0_in = org.omg.CosNotifyChannelAdmin.InterFilterGroupOperatorHelper.read(in);
      org.omg.CORBA.IntHolder arg1_out = new org.omg.CORBA.IntHolder();

      // Invoke the CORBA method
      org.omg.CosNotifyChannelAdmin.SupplierAdmin __result = null;
      __result = this.new_for_suppliers(arg0_in, arg1_out);

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotifyChannelAdmin.SupplierAdminHelper.write(out, __result);
      org.omg.CosNotifyChannelAdmin.AdminIDHelper.write(out, arg1_out.value);

  break;
    }

	       case 6: // CosNotifyChannelAdmin/EventChannel/get_consumeradmin
    {

      // Read I/O parameters from the input stream.
      int arg0_in = org.omg.CosNotifyChannelAdmin.AdminIDHelper.read(in);

      // Invoke the CORBA method
      org.omg.CosNotifyChannelAdmin.ConsumerAdmin __result = null;
      // Only AdminNotFound becomes a user-exception reply. Other exceptions propagate out of
      // _invoke.
      try
      {
        __result = this.get_consumeradmin(arg0_in);
      }
      catch (org.omg.CosNotifyChannelAdmin.AdminNotFound ex)
      {
        // Write the user exception to the output stream.
        out = rh.createExceptionReply();
        org.omg.CosNotifyChannelAdmin.AdminNotFoundHelper.write(out, ex);

        // Leaves the switch and skips the normal reply below.
        break;
      }

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotifyChannelAdmin.ConsumerAdminHelper.write(out, __result);

  break;
    }

	       case 7: // CosNotifyChannelAdmin/EventChannel/get_supplieradmin
    {

      // Read I/O parameters from the input stream.
      int arg0_in = org.omg.CosNotifyChannelAdmin.AdminIDHelper.read(in);

      // Invoke the CORBA method
      org.omg.CosNotifyChannelAdmin.SupplierAdmin __result = null;
      try
      {
        __result = this.get_supplieradmin(arg0_in);
      }
      catch (org.omg.CosNotifyChannelAdmin.AdminNotFound ex)
      {
        // Write the user exception to the output stream.
        out = rh.createExceptionReply();
        org.omg.CosNotifyChannelAdmin.AdminNotFoundHelper.write(out, ex);

        break;
      }

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotifyChannelAdmin.SupplierAdminHelper.write(out, __result);

  break;
    }

	       case 8: // CosNotifyChannelAdmin/EventChannel/get_all_consumeradmins
    {

      // Invoke the CORBA method
      int[] __result = null;
      __result = this.get_all_consumeradmins();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotifyChannelAdmin.AdminIDSeqHelper.write(out, __result);

  break;
    }

	       case 9: // CosNotifyChannelAdmin/EventChannel/get_all_supplieradmins
    {

      // Invoke the CORBA method
      int[] __result = null;
      __result = this.get_all_supplieradmins();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotifyChannelAdmin.AdminIDSeqHelper.write(out, __result);

  break;
    }

	       case 10: // CosNotifyChannelAdmin/EventChannel/get_qos
    {

      // Invoke the CORBA method
      org.omg.CosNotification.Property[] __result = null;
      __result = this.get_qos();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotification.PropertySeqHelper.write(out, __result);

  break;
    }

	       case 11: // CosNotifyChannelAdmin/EventChannel/set_qos
    {

      // Read I/O parameters from the input stream.
      org.omg.CosNotification.Property[] arg0_in = org.omg.CosNotification.QoSPropertiesHelper.read(in);

      // Invoke the CORBA method
      try
      {
        // set_qos returns nothing, so success is an empty normal reply.
        this.set_qos(arg0_in);
      }
      catch (org.omg.CosNotification.UnsupportedQoS ex)
      {
        // Write the user exception to the output stream.
        out = rh.createExceptionReply();
        org.omg.CosNotification.UnsupportedQoSHelper.write(out, ex);

        break;
      }

      // Write the results to the output stream.
      out = rh.createReply();

  break;
    }

	       case 12: // CosNotifyChannelAdmin/EventChannel/validate_qos
    {

      // Read I/O parameters from the input stream.
      org.omg.CosNotification.Property[] arg0_in = org.omg.CosNotification.QoSPropertiesHelper.read(in);
      // Filled by the servant and written only when validate_qos returns normally.
      org.omg.CosNotification.NamedPropertyRangeSeqHolder arg1_out = new org.omg.CosNotification.NamedPropertyRangeSeqHolder();

      // Invoke the CORBA method
      try
      {
        // On UnsupportedQoS the out parameter is dropped and only the exception is sent.
        this.validate_qos(arg0_in, arg1_out);
      }
      catch (org.omg.CosNotification.UnsupportedQoS ex)
      {
        // Write the user exception to the output stream.
        out = rh.createExceptionReply();
        org.omg.CosNotification.UnsupportedQoSHelper.write(out, ex);

        break;
      }

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotification.NamedPropertyRangeSeqHelper.write(out, arg1_out.value);

  break;
    }

	       case 13: // CosNotifyChannelAdmin/EventChannel/get_admin
    {

      // Invoke the CORBA method
      org.omg.CosNotification.Property[] __result = null;
      __result = this.get_admin();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosNotification.PropertySeqHelper.write(out, __result);

  break;
    }

	       case 14: // CosNotifyChannelAdmin/EventChannel/set_admin
    {

      // Read I/O parameters from the input stream.
      org.omg.CosNotification.Property[] arg0_in = org.omg.CosNotification.AdminPropertiesHelper.read(in);

      // Invoke the CORBA method
      try
      {
        this.set_admin(arg0_in);
      }
      catch (org.omg.CosNotification.UnsupportedAdmin ex)
      {
        // Write the user exception to the output stream.
        out = rh.createExceptionReply();
        org.omg.CosNotification.UnsupportedAdminHelper.write(out, ex);

        break;
      }

      // Write the results to the output stream.
      out = rh.createReply();

  break;
    }

	       case 15: // CosNotifyChannelAdmin/EventChannel/for_consumers
    {

      // Invoke the CORBA method
      org.omg.CosEventChannelAdmin.ConsumerAdmin __result = null;
      // for_consumers and for_suppliers answer with the CosEventChannelAdmin admin types, not the
      // CosNotifyChannelAdmin ones.
      __result = this.for_consumers();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosEventChannelAdmin.ConsumerAdminHelper.write(out, __result);

  break;
    }

	       case 16: // CosNotifyChannelAdmin/EventChannel/for_suppliers
    {

      // Invoke the CORBA method
      org.omg.CosEventChannelAdmin.SupplierAdmin __result = null;
      __result = this.for_suppliers();

      // Write the results to the output stream.
      out = rh.createReply();
      org.omg.CosEventChannelAdmin.SupplierAdminHelper.write(out, __result);

  break;
    }

	       // destroy has no result. The reply is created only after the call returns, so an
	       // exception from destroy produces no normal reply.
	       case 17: // CosNotifyChannelAdmin/EventChannel/destroy
    {

      // Invoke the CORBA method
      this.destroy();

      // Write the results to the output stream.
      out = rh.createReply();

  break;
    }

		   default:
			// Reached only if _methods holds an index that has no case.
			throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }
    return out;
  }

	   @Override
public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] oid)
  {
    // Returns a copy so callers cannot alter the shared static id list.
    return (String[])__ids.clone();
  }

}
