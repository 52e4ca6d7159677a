/*
 * Holds one NotConnected exception so it can be passed as a Streamable, with all marshalling and
 * type information delegated to NotConnectedHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NotConnectedHolder
	implements Streamable
{
  public NotConnected value;

  public NotConnectedHolder()
  {
    value = null;
  }

  public NotConnectedHolder(NotConnected initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream in)
  {
    // Replaces the held exception with a fresh one built from the stream.
    value = NotConnectedHelper.read(in);
  }

  public void _write(OutputStream out)
  {
    NotConnectedHelper.write(out,value);
  }

  public TypeCode _type()
  {
    return NotConnectedHelper.type();
  }

}
