/*
 * Holds one EventChannel reference so it can travel as a Streamable out or inout argument, with
 * all marshalling and type information delegated to EventChannelHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EventChannelHolder
	implements Streamable
{
  public EventChannel value;

  public EventChannelHolder()
  {
    value = null;
  }

  public EventChannelHolder(EventChannel initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream in)
  {
    // Overwrites the held reference with the narrowed one read from the stream.
    value = EventChannelHelper.read(in);
  }

  public void _write(OutputStream out)
  {
    EventChannelHelper.write(out,value);
  }

  public TypeCode _type()
  {
    return EventChannelHelper.type();
  }

}
