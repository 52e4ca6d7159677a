/*
 * Marshals SequencePushSupplier references to and from CORBA streams and Any values, and narrows
 * generic references to this interface. insert and read route through write and narrow, and type
 * lazily creates one shared interface TypeCode from the repository id.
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

public abstract class SequencePushSupplierHelper {
   private static String  _id = "IDL:CosNotifyComm/SequencePushSupplier:1.0";

   /**
    * Writes the reference into a fresh output stream and loads the result back into the Any under
    * this TypeCode, so the value and its type stay together.
    */
   public static void insert (Any any, SequencePushSupplier that) {
      OutputStream out = any.create_output_stream ();
      any.type (type ());
      write (out, that);
      any.read_value(out.create_input_stream(), type ());
   }

   public static SequencePushSupplier extract (Any any) {
      return read (any.create_input_stream ());
   }

   private static TypeCode __typeCode = null;
   /**
    * Synchronized, so concurrent first calls create the cached TypeCode only once.
    */
   synchronized public static TypeCode type () {
      if (__typeCode == null) {
         __typeCode = ORB.init().create_interface_tc (id(), "SequencePushSupplier");
      }
      return __typeCode;
   }

   public static String id () {
      return _id;
   }

   public static SequencePushSupplier read (InputStream istream) {
      return narrow (istream.read_Object (_SequencePushSupplierStub.class));
   }

   public static void write (OutputStream ostream, SequencePushSupplier value) {
      ostream.write_Object ((org.omg.CORBA.Object)value);
   }

   /**
    * Null maps to null, and an object that already implements SequencePushSupplier is cast. A
    * reference failing _is_a raises BAD_PARAM; any other reference gets a new stub wired to its
    * delegate.
    */
   public static SequencePushSupplier narrow(org.omg.CORBA.Object obj) {
      if (obj == null)
         return null;
      else if (obj instanceof SequencePushSupplier)
         return (SequencePushSupplier)obj;
      else if (!obj._is_a(id()))
         throw new BAD_PARAM();
      else {
         Delegate delegate = ((ObjectImpl)obj)._get_delegate();
         _SequencePushSupplierStub stub = new _SequencePushSupplierStub();
         stub._set_delegate(delegate);
         return stub;
      }
   }

}
