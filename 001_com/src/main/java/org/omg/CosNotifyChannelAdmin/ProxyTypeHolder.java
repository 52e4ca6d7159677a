/*
 * Mutable container for one ProxyType, used where an operation returns a value through a
 * parameter; its stream and type-code methods delegate to ProxyTypeHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 *	Generated from IDL enum "ProxyType"
 */
public final class ProxyTypeHolder
	implements Streamable
{
	/* instance */
	public ProxyType value = null;

	/* constructors */
	public ProxyTypeHolder() {}

	public ProxyTypeHolder(ProxyType initial)
	{
		value = initial;
	}

	/* types */
	public void _read(InputStream i)
	{
		// Replaces whatever value was held with the one unmarshaled from the stream.
		value = ProxyTypeHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ProxyTypeHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return ProxyTypeHelper.type();
	}
}
