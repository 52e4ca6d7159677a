/*
 * Marshals the NotConnected user exception, which has no fields, so only its repository id travels
 * on the wire; insert and extract move it through an Any by way of write and read.
 */
package org.omg.CosNotifyChannelAdmin;

public abstract class NotConnectedHelper
{
  private static String  _id = "IDL:omg.org/CosNotifyChannelAdmin/NotConnected:1.0";

  public static void insert (org.omg.CORBA.Any a, NotConnected that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static NotConnected extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds an exception TypeCode with zero members on first use. The __active flag marks a build
   * in progress, so a reentrant call during that window gets a recursive TypeCode for the id
   * instead of starting a second build.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (org.omg.CosNotifyChannelAdmin.NotConnectedHelper.id (), "NotConnected", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static NotConnected read (org.omg.CORBA.portable.InputStream istream)
  {
    // The exception is created first and the id string is then consumed, which keeps the stream
    // positioned after this exception's data.
    NotConnected value = new NotConnected ();
    // read and discard the repository ID
    istream.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, NotConnected value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
