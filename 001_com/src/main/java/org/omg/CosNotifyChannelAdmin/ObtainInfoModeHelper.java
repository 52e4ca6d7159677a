/*
 * Marshals the ObtainInfoMode enumeration as its integer ordinal and supplies the matching enum
 * TypeCode; insert and extract route through write and read.
 */
package org.omg.CosNotifyChannelAdmin;

abstract public class ObtainInfoModeHelper
{
  private static String  _id = "IDL:omg.org/CosNotifyChannelAdmin/ObtainInfoMode:1.0";

  public static void insert (org.omg.CORBA.Any a, ObtainInfoMode that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ObtainInfoMode extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The labels are listed in ordinal order 0 to 3, matching the constants in ObtainInfoMode.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (org.omg.CosNotifyChannelAdmin.ObtainInfoModeHelper.id (), "ObtainInfoMode", new String[] { "ALL_NOW_UPDATES_OFF", "ALL_NOW_UPDATES_ON", "NONE_NOW_UPDATES_OFF", "NONE_NOW_UPDATES_ON"} );
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ObtainInfoMode read (org.omg.CORBA.portable.InputStream istream)
  {
    // The long is mapped back through from_int, so a value outside 0 to 3 raises BAD_PARAM; for
    // example 2 yields NONE_NOW_UPDATES_OFF.
    return ObtainInfoMode.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ObtainInfoMode value)
  {
    ostream.write_long (value.value ());
  }

}
