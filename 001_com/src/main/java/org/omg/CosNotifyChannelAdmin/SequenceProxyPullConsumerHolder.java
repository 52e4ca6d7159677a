/*
 * Mutable box for one SequenceProxyPullConsumer reference, used for parameters the callee fills
 * in. Reading, writing and the type code are all handed to SequenceProxyPullConsumerHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 *	Generated from IDL type "SequenceProxyPullConsumer"
 */
public final class SequenceProxyPullConsumerHolder
	implements Streamable
{
	/* instance */
	public SequenceProxyPullConsumer value = null;

	/* constructors */
	public SequenceProxyPullConsumerHolder() {}

	/**
	 * The default constructor leaves `value` null until it is assigned or read from a stream.
	 */
	public SequenceProxyPullConsumerHolder(SequenceProxyPullConsumer initial)
	{
		value = initial;
	}

	/* types */
	public void _read(InputStream i)
	{
		// Overwrites any earlier reference with the one read from the stream.
		value = SequenceProxyPullConsumerHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		SequenceProxyPullConsumerHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return SequenceProxyPullConsumerHelper.type();
	}
}
