/*
 * Carries a ProxyPushConsumer reference for out and inout parameters, handing reading, writing and
 * the type code to ProxyPushConsumerHelper; value stays null unless set.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;

public final class ProxyPushConsumerHolder	implements org.omg.CORBA.portable.Streamable
{
  public ProxyPushConsumer value = null;

  public ProxyPushConsumerHolder ()
  {
  }

  public ProxyPushConsumerHolder (ProxyPushConsumer initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ProxyPushConsumerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ProxyPushConsumerHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return ProxyPushConsumerHelper.type ();
  }

}
