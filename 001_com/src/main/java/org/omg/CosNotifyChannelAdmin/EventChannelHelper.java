/*
 * Converts EventChannel object references to and from CORBA streams and Any values, and narrows
 * generic references to EventChannel. Insert and extract go through write and read, and read
 * relies on narrow to produce the typed reference.
 */
package org.omg.CosNotifyChannelAdmin;

public abstract class EventChannelHelper
{
  private static String  _id = "IDL:omg.org/CosNotifyChannelAdmin/EventChannel:1.0";

  public static void insert (org.omg.CORBA.Any a, EventChannel that)
  {
    // The reference is written into a scratch stream first, then read back into the Any together
    // with the interface TypeCode, so the Any carries both value and type.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static EventChannel extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // The first caller builds the TypeCode; later calls reuse the cached instance.
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (org.omg.CosNotifyChannelAdmin.EventChannelHelper.id (), "EventChannel");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static EventChannel read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_EventChannelStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, EventChannel value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  /**
   * Null yields null and an existing EventChannel is returned as is. Otherwise the object must
   * report this repository id or BAD_PARAM is thrown, and its delegate is rewrapped in a new
   * _EventChannelStub.
   */
  public static EventChannel narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof EventChannel)
      return (EventChannel)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      org.omg.CosNotifyChannelAdmin._EventChannelStub stub = new org.omg.CosNotifyChannelAdmin._EventChannelStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
