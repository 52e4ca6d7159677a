/*
 * Server-side skeleton for ConsumerAdmin. The ORB calls _invoke with an operation name, which the
 * static _methods table maps to a case index. The matching abstract operation runs, and the proxy
 * it returns is written into a reply stream created from the handler.
 */
package org.omg.CosEventChannelAdmin;

public abstract class ConsumerAdminPOA extends org.omg.PortableServer.Servant
		implements ConsumerAdminOperations,
				org.omg.CORBA.portable.InvokeHandler
{
	/**
	 * Both _this forms take the object reference from the base servant and narrow it to
	 * ConsumerAdmin through the helper.
	 */
	public ConsumerAdmin _this ()
	{
		return ConsumerAdminHelper.narrow(super._this_object());
	}

	public ConsumerAdmin _this (org.omg.CORBA.ORB orb)
	{
		return ConsumerAdminHelper.narrow(super._this_object(orb));
	}

	private static java.util.Hashtable _methods = new java.util.Hashtable ();

	static
	{
		_methods.put ("obtain_push_supplier", new java.lang.Integer (0));
		_methods.put ("obtain_pull_supplier", new java.lang.Integer (1));
	}

	public org.omg.CORBA.portable.OutputStream _invoke (String method,
	org.omg.CORBA.portable.InputStream _input,
	org.omg.CORBA.portable.ResponseHandler handler)
	{
		org.omg.CORBA.portable.OutputStream _out = null;
		java.lang.Integer __method = (java.lang.Integer) _methods.get (method);
		// An unknown operation name, or an index with no case, raises BAD_OPERATION with
		// COMPLETED_MAYBE.
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		switch (__method.intValue ())
		{
			case 0:  // CosEventChannelAdmin/ConsumerAdmin/obtain_push_supplier
			{
				ProxyPushSupplier _arg0 = null;
				_arg0 = obtain_push_supplier ();
				// The reply is created only after the operation returns, so an exception thrown by
				// the operation leaves no reply stream here.
				_out = handler.createReply();
				ProxyPushSupplierHelper.write (_out,_arg0);
				break;
			}

			case 1:  // CosEventChannelAdmin/ConsumerAdmin/obtain_pull_supplier
			{
				ProxyPullSupplier _arg0 = null;
				_arg0 = obtain_pull_supplier ();
				_out = handler.createReply();
				ProxyPullSupplierHelper.write (_out, _arg0);
				break;
			}

			default:
				throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		return _out;
	}

	private static String[] __ids =
	{
		"IDL:CosEventChannelAdmin/ConsumerAdmin:1.0"
	};

	/**
	 * A clone is returned so that callers cannot alter the shared ID array.
	 */
	public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return (String[])__ids.clone ();
	}
}
