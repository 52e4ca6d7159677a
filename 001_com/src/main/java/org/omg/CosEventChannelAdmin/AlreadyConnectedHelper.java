/*
 * Marshals the AlreadyConnected exception for CORBA. Its wire form is only the repository ID
 * string. type() lazily builds an exception TypeCode with no members, and insert() stamps that
 * TypeCode on an Any before writing the value and reading it back.
 */
package org.omg.CosEventChannelAdmin;

public abstract class AlreadyConnectedHelper
{
	private static String  _id = "IDL:CosEventChannelAdmin/AlreadyConnected:1.0";

	public static void insert (org.omg.CORBA.Any any, AlreadyConnected s)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out,s);
		any.read_value(out.create_input_stream(),type());
	}

	public static AlreadyConnected extract (org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	/**
	 * The __active flag returns a recursive TypeCode if construction re-enters this method before
	 * __typeCode has been set.
	 */
	public static synchronized org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[0];
					org.omg.CORBA.TypeCode _tcOf_members = null;
					__typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (AlreadyConnectedHelper.id (), "AlreadyConnected", _members);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	/**
	 * The exception carries nothing beyond its ID, so every read returns a fresh instance with the
	 * default message; the stream must be positioned at the ID string written by write().
	 */
	public static AlreadyConnected read (org.omg.CORBA.portable.InputStream istream)
	{
		AlreadyConnected value = new AlreadyConnected ();
		// read and discard the repository ID
		istream.read_string ();
		return value;
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, AlreadyConnected value)
	{
		// write the repository ID
		ostream.write_string (id ());
	}
}
