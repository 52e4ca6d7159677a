/*
 * Converts ProxySupplier references to and from CORBA streams and Any values, and narrows generic
 * references to the typed interface. The TypeCode is built once and then shared.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;

/** 
 * The helper class for the ProxySupplier interface.
 */
public abstract class ProxySupplierHelper {

  public static void insert(org.omg.CORBA.Any any, ProxySupplier s) {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    // The type is set before the value is read back, so the Any carries the interface TypeCode.
    any.type (type ());
    write (out, s);
    any.read_value(out.create_input_stream(), type());
  }

  public static ProxySupplier extract(org.omg.CORBA.Any any) {
    return read(any.create_input_stream());
  }

  private static TypeCode __typeCode = null;
  public static synchronized org.omg.CORBA.TypeCode type() {
    if (__typeCode == null) {
      // Built on the first call under the class lock, and later calls reuse the cached instance.
      __typeCode = org.omg.CORBA.ORB.init().create_interface_tc(id(), "ProxySupplier");
    }
    return __typeCode;
  }

  private static String _id = "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0";
  public static String id() {
    return _id;
  }

  public static ProxySupplier read(org.omg.CORBA.portable.InputStream in) {
    return narrow(in.read_Object(_ProxySupplierStub.class));
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, ProxySupplier s) {
    out.write_Object(s);
  }

  public static ProxySupplier narrow(org.omg.CORBA.Object obj) {
    if (obj == null)
      return null;
    else if (obj instanceof ProxySupplier)
      return (ProxySupplier) obj;
    else if (!obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM();
    else {
      org.omg.CORBA.portable.Delegate delegate =
        ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
      // The new stub shares the original delegate, so its calls reach the same object.
      _ProxySupplierStub stub = new _ProxySupplierStub();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
