/*
 * Converts StructuredPullSupplier references to and from CORBA streams and Any values, and narrows
 * generic references to this interface. insert and read rely on write and narrow, and type builds
 * one shared interface TypeCode from the repository id on first use.
 */
package org.omg.CosNotifyComm;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class StructuredPullSupplierHelper {
   private static String  _id = "IDL:CosNotifyComm/StructuredPullSupplier:1.0";

   /**
    * Marshals the reference into a new output stream, then reloads it into the Any with this
    * TypeCode, so the stored value and its type agree.
    */
   public static void insert (Any any, StructuredPullSupplier that) {
      OutputStream out = any.create_output_stream ();
      any.type (type ());
      write (out, that);
      any.read_value(out.create_input_stream(), type ());
   }

   public static StructuredPullSupplier extract (Any any) {
      return read (any.create_input_stream ());
   }

   private static TypeCode __typeCode = null;
   /**
    * Synchronized so that concurrent first callers create the cached TypeCode just once.
    */
   synchronized public static TypeCode type () {
      if (__typeCode == null) {
         __typeCode = ORB.init().create_interface_tc (id(), "StructuredPullSupplier");
      }
      return __typeCode;
   }

   public static String id () {
      return _id;
   }

   public static StructuredPullSupplier read (InputStream istream) {
      return narrow (istream.read_Object (_StructuredPullSupplierStub.class));
   }

   public static void write (OutputStream ostream, StructuredPullSupplier value) {
      ostream.write_Object ((org.omg.CORBA.Object)value);
   }

   /**
    * Null yields null, and an object that is already a StructuredPullSupplier is cast directly. A
    * reference whose _is_a check fails raises BAD_PARAM; otherwise a new stub reuses the
    * reference's delegate.
    */
   public static StructuredPullSupplier narrow(org.omg.CORBA.Object obj) {
      if (obj == null)
         return null;
      else if (obj instanceof StructuredPullSupplier)
         return (StructuredPullSupplier)obj;
      else if (!obj._is_a(id()))
         throw new BAD_PARAM();
      else {
         Delegate delegate = ((ObjectImpl)obj)._get_delegate();
         _StructuredPullSupplierStub stub = new _StructuredPullSupplierStub();
         stub._set_delegate(delegate);
         return stub;
      }
   }

}
