/*
 * Marshals ProxyPullConsumer object references for CORBA. write() sends the reference, and read()
 * takes it back as a _ProxyPullConsumerStub and passes it through narrow(). type() caches an
 * interface TypeCode, which insert() uses when placing a reference in an Any.
 */
package org.omg.CosEventChannelAdmin;

public abstract class ProxyPullConsumerHelper
{
	private static String  _id = "IDL:CosEventChannelAdmin/ProxyPullConsumer:1.0";

	public static void insert (org.omg.CORBA.Any any, ProxyPullConsumer s)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out,s);
		any.read_value(out.create_input_stream(),type());
	}

	public static ProxyPullConsumer extract (org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * The method is synchronized, so concurrent first calls create and cache only one TypeCode.
	 */
	public static synchronized org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			__typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (ProxyPullConsumerHelper.id (), "ProxyPullConsumer");
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static ProxyPullConsumer read (org.omg.CORBA.portable.InputStream istream)
	{
		return narrow (istream.read_Object (_ProxyPullConsumerStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, ProxyPullConsumer value)
	{
		ostream.write_Object ((org.omg.CORBA.Object)value);
	}

	/**
	 * Null maps to null, and an existing ProxyPullConsumer is returned unchanged. BAD_PARAM is
	 * thrown when _is_a rejects the ID; otherwise the object's delegate is moved onto a new stub.
	 */
	public static ProxyPullConsumer narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof ProxyPullConsumer)
			return (ProxyPullConsumer)obj;
		else if (!obj._is_a (id ()))
			throw new org.omg.CORBA.BAD_PARAM ();
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
			_ProxyPullConsumerStub stub = new _ProxyPullConsumerStub ();
			stub._set_delegate(delegate);
			return stub;
		}
	}

}
