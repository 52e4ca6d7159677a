/*
 * Moves SupplierAdmin object references into and out of CORBA Anys and streams, builds the
 * interface TypeCode once on demand, and narrows generic references to the typed interface through
 * a stub.
 */
package org.omg.CosNotifyChannelAdmin;

public abstract class SupplierAdminHelper
{
	private static String _id = "IDL:omg.org/CosNotifyChannelAdmin/SupplierAdmin:1.0";

	public static void insert(org.omg.CORBA.Any any, SupplierAdmin s)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, s);
		any.read_value(out.create_input_stream(), type());
	}

	public static SupplierAdmin extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * Synchronized so concurrent first calls build and cache a single TypeCode.
	 */
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			__typeCode = org.omg.CORBA.ORB.init().create_interface_tc(SupplierAdminHelper.id(), "SupplierAdmin");
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	public static SupplierAdmin read(org.omg.CORBA.portable.InputStream istream)
	{
		return narrow(istream.read_Object(_SupplierAdminStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, SupplierAdmin value)
	{
		ostream.write_Object((org.omg.CORBA.Object) value);
	}

	/**
	 * Null narrows to null, and an object already of this type is returned as is. Otherwise the
	 * object must pass the _is_a check or BAD_PARAM is thrown, and a new stub then shares the
	 * original delegate.
	 */
	public static SupplierAdmin narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof SupplierAdmin)
			return (SupplierAdmin) obj;
		else if (!obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM();
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			_SupplierAdminStub stub = new _SupplierAdminStub();
			stub._set_delegate(delegate);
			return (SupplierAdmin) stub;
		}
	}

} //class SupplierAdminHelper
