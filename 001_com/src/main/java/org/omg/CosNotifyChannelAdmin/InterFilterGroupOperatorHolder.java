/*
 * Wraps one InterFilterGroupOperator value so it can be passed as a Streamable out or inout
 * argument; reading, writing and the TypeCode all come from InterFilterGroupOperatorHelper.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InterFilterGroupOperatorHolder
	implements Streamable
{
  public InterFilterGroupOperator value;

  public InterFilterGroupOperatorHolder()
  {
    value = null;
  }

  public InterFilterGroupOperatorHolder(InterFilterGroupOperator initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream in)
  {
    // Replaces the held value with the operator decoded from the stream.
    value = InterFilterGroupOperatorHelper.read(in);
  }

  public void _write(OutputStream out)
  {
    InterFilterGroupOperatorHelper.write(out,value);
  }

  public TypeCode _type()
  {
    return InterFilterGroupOperatorHelper.type();
  }

}
