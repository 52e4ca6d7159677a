/*
 * Moves StructuredPullConsumer object references between CORBA streams and Any values, and narrows
 * generic references to this interface. insert and read build on write and narrow, while type
 * lazily creates and caches a single interface TypeCode for the repository id.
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

public abstract class StructuredPullConsumerHelper {
   private static String  _id = "IDL:CosNotifyComm/StructuredPullConsumer:1.0";

   /**
    * Encodes the reference into a temporary output stream, then reads it back into the Any with
    * this TypeCode, so the Any carries both value and type.
    */
   public static void insert (Any any, StructuredPullConsumer that) {
      OutputStream out = any.create_output_stream ();
      any.type (type ());
      write (out, that);
      any.read_value(out.create_input_stream(), type ());
   }

   public static StructuredPullConsumer extract (Any any) {
      return read (any.create_input_stream ());
   }

   private static TypeCode __typeCode = null;
   /**
    * Synchronized so that simultaneous first calls build only one cached TypeCode.
    */
   synchronized public static TypeCode type () {
      if (__typeCode == null) {
         __typeCode = ORB.init().create_interface_tc (id(), "StructuredPullConsumer");
      }
      return __typeCode;
   }

   public static String id () {
      return _id;
   }

   public static StructuredPullConsumer read (InputStream istream) {
      return narrow (istream.read_Object (_StructuredPullConsumerStub.class));
   }

   public static void write (OutputStream ostream, StructuredPullConsumer value) {
      ostream.write_Object ((org.omg.CORBA.Object)value);
   }

   /**
    * Returns null for null and casts an existing StructuredPullConsumer. A reference rejected by
    * _is_a throws BAD_PARAM; otherwise a fresh stub takes over the reference's delegate.
    */
   public static StructuredPullConsumer narrow(org.omg.CORBA.Object obj) {
      if (obj == null)
         return null;
      else if (obj instanceof StructuredPullConsumer)
         return (StructuredPullConsumer)obj;
      else if (!obj._is_a(id()))
         throw new BAD_PARAM();
      else {
         Delegate delegate = ((ObjectImpl)obj)._get_delegate();
         _StructuredPullConsumerStub stub = new _StructuredPullConsumerStub();
         stub._set_delegate(delegate);
         return stub;
      }
   }

}
