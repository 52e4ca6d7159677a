/*
 * Mutable box for one SequenceProxyPullSupplier reference, used for parameters the callee fills
 * in. Its `_read`, `_write` and `_type` delegate to SequenceProxyPullSupplierHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 *	Generated from IDL type "SequenceProxyPullSupplier"
 */
public final class SequenceProxyPullSupplierHolder
	implements Streamable
{
	/* instance */
	public SequenceProxyPullSupplier value = null;

	/* constructors */
	public SequenceProxyPullSupplierHolder() {}

	/**
	 * The default constructor leaves `value` null until it is assigned or read from a stream.
	 */
	public SequenceProxyPullSupplierHolder(SequenceProxyPullSupplier initial)
	{
		value = initial;
	}

	/* types */
	public void _read(InputStream i)
	{
		// The helper reads the reference and narrows it, so `value` ends up typed as
		// SequenceProxyPullSupplier or null.
		value = SequenceProxyPullSupplierHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		SequenceProxyPullSupplierHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return SequenceProxyPullSupplierHelper.type();
	}
}
