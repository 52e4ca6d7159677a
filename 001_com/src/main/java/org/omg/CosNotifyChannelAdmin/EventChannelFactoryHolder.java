/*
 * Holds one EventChannelFactory reference so it can be passed where a Streamable is needed, such
 * as an out or inout argument; reading, writing and type information are all delegated to
 * EventChannelFactoryHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EventChannelFactoryHolder
	implements Streamable
{
  public EventChannelFactory value;

  public EventChannelFactoryHolder()
  {
    value = null;
  }

  public EventChannelFactoryHolder(EventChannelFactory initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream in)
  {
    // Replaces any previously held reference with the one the helper reads.
    value = EventChannelFactoryHelper.read(in);
  }

  public void _write(OutputStream out)
  {
    EventChannelFactoryHelper.write(out,value);
  }

  public TypeCode _type()
  {
    return EventChannelFactoryHelper.type();
  }

}
