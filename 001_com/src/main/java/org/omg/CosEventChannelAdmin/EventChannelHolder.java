/*
 * Streamable holder that lets an EventChannel reference pass as an out or inout argument,
 * delegating reading, writing and TypeCode lookup to EventChannelHelper.
 */
package org.omg.CosEventChannelAdmin;

public final class EventChannelHolder implements org.omg.CORBA.portable.Streamable
{
	public EventChannel value = null;

	public EventChannelHolder ()
	{
	}

	public EventChannelHolder (EventChannel initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream in)
	{
		value = EventChannelHelper.read (in);
	}

	public void _write (org.omg.CORBA.portable.OutputStream out)
	{
		EventChannelHelper.write (out, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return EventChannelHelper.type ();
	}

}
