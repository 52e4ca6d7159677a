/*
 * Static helpers for SequenceProxyPullSupplier references: marshaling to and from streams and Any
 * values, narrowing a generic object reference, and supplying the interface's id and type code.
 * `insert`/`extract` rely on `write`/`read`. `read` produces a reference through `narrow`.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 *	Generated from IDL interface "SequenceProxyPullSupplier"
 */

public abstract class SequenceProxyPullSupplierHelper
{
	private static String _id = "IDL:omg.org/CosNotifyChannelAdmin/SequenceProxyPullSupplier:1.0";

	/* insert/extract */
	public static void insert(Any a, SequenceProxyPullSupplier that)
	{
		// The reference is first written into an output stream from the Any. That stream is then
		// read back into the Any under this interface's type code, so the Any carries the
		// marshaled reference.
		OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static SequenceProxyPullSupplier extract(Any a)
	{
		return read(a.create_input_stream());
	}

	/* typecode */
	private static TypeCode __typeCode = null;

	public static synchronized TypeCode type()
	{
		// Built lazily once and cached; the method is synchronized so that concurrent first calls
		// cannot each build and store a type code.
		if (__typeCode == null)
		{
			__typeCode = ORB.init().create_interface_tc(id(), "SequenceProxyPullSupplier");
		}
		return __typeCode;
	}

	/* Ids */
	public static String id()
	{
		return _id;
	}

	/* helper methods */
	public static SequenceProxyPullSupplier read(InputStream istream)
	{
		// The stub class tells the stream which proxy class to create for the reference read.
		return narrow(istream.read_Object(_SequenceProxyPullSupplierStub.class));
	}

	public static void write(OutputStream ostream, SequenceProxyPullSupplier value)
	{
		ostream.write_Object((org.omg.CORBA.Object) value);
	}

	public static SequenceProxyPullSupplier narrow(org.omg.CORBA.Object obj)
	{
		// Null passes through as null, and an object already of this type is only cast. An object
		// that denies the id gets BAD_PARAM. Otherwise a new stub is made that shares the object's
		// delegate.
		if (obj == null)
			return null;
		else if (obj instanceof SequenceProxyPullSupplier)
			return (SequenceProxyPullSupplier)obj;
		else if (!obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM();
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
			_SequenceProxyPullSupplierStub stub = new _SequenceProxyPullSupplierStub();
			stub._set_delegate(delegate);
			return stub;
		}
	}
}
