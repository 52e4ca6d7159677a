/*
 * Streamable holder that lets a ProxyPullConsumer reference pass as an out or inout argument.
 * Reading, writing and TypeCode lookup go through ProxyPullConsumerHelper, and value stays null
 * until it is set or read.
 */
package org.omg.CosEventChannelAdmin;

public final class ProxyPullConsumerHolder implements org.omg.CORBA.portable.Streamable
{
	public ProxyPullConsumer value = null;

	public ProxyPullConsumerHolder ()
	{
	}

	public ProxyPullConsumerHolder (ProxyPullConsumer initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream in)
	{
		value = ProxyPullConsumerHelper.read (in);
	}

	public void _write (org.omg.CORBA.portable.OutputStream out)
	{
		ProxyPullConsumerHelper.write (out, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return ProxyPullConsumerHelper.type ();
	}

}
