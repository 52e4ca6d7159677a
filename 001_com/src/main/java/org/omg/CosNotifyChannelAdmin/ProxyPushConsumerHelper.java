/*
 * Moves ProxyPushConsumer object references to and from CORBA streams and Any values. It also
 * narrows untyped references by wrapping their delegate in a typed stub. read and extract both
 * pass through narrow, so every reference they return has gone through the same type check.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class ProxyPushConsumerHelper
{
  private static String  _id = "IDL:omg.org/CosNotifyChannelAdmin/ProxyPushConsumer:1.0";

  public static void insert (Any a, ProxyPushConsumer that)
  {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Writes the reference into a temporary stream and reads it back as the Any's value, so the
    // Any holds the written reference under the interface type code.
    a.read_value (out.create_input_stream (), type ());
  }

  public static ProxyPushConsumer extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static TypeCode __typeCode = null;
  /**
   * Built on first use from the default ORB and then cached; synchronized so that concurrent first
   * calls create it only once.
   */
  synchronized public static TypeCode type ()
  {
    if (__typeCode == null)
      {
        __typeCode = ORB.init ().create_interface_tc (ProxyPushConsumerHelper.id (), "ProxyPushConsumer");
      }
    return __typeCode;
  }
  public static String id ()
  {
    return _id;
  }

  public static ProxyPushConsumer read (InputStream istream)
  {
    return narrow (istream.read_Object (_ProxyPushConsumerStub.class));
  }

  public static void write (OutputStream ostream, ProxyPushConsumer value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static ProxyPushConsumer narrow (org.omg.CORBA.Object obj)
  {
    // null yields null, and a local instance is simply cast. A reference whose remote _is_a check
    // fails raises BAD_PARAM, and any other reference is wrapped in a stub.
    if (obj == null)
      return null;
    else if (obj instanceof ProxyPushConsumer)
      return (ProxyPushConsumer)obj;
    else if (!obj._is_a (id()))
      throw new BAD_PARAM ();
    else
    {
      // The new stub shares the original reference's delegate, so calls through it reach the same
      // target object.
      Delegate delegate = ((ObjectImpl)obj)._get_delegate ();
      _ProxyPushConsumerStub stub = new _ProxyPushConsumerStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }
}
