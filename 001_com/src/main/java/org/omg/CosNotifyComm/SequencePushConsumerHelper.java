/*
 * Marshals SequencePushConsumer object references to and from CORBA streams and Any values, and
 * narrows plain references to this interface. insert and read go through write and narrow, and
 * type builds one interface TypeCode from the repository id and caches it for all callers.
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

public abstract class SequencePushConsumerHelper {
   private static String  _id = "IDL:CosNotifyComm/SequencePushConsumer:1.0";

   /**
    * Writes the reference to a scratch stream, then reloads those bytes into the Any under this
    * TypeCode, so the value and its type are stored together.
    */
   public static void insert (Any any, SequencePushConsumer that) {
      OutputStream out = any.create_output_stream ();
      any.type (type ());
      write (out, that);
      any.read_value(out.create_input_stream(), type ());
   }

   public static SequencePushConsumer extract (Any any) {
      return read (any.create_input_stream ());
   }

   private static TypeCode __typeCode = null;
   /**
    * Synchronized so that racing first callers build the cached TypeCode only once.
    */
   synchronized public static TypeCode type () {
      if (__typeCode == null) {
         __typeCode = ORB.init().create_interface_tc (id(), "SequencePushConsumer");
      }
      return __typeCode;
   }

   public static String id () {
      return _id;
   }

   public static SequencePushConsumer read (InputStream istream) {
      return narrow (istream.read_Object (_SequencePushConsumerStub.class));
   }

   public static void write (OutputStream ostream, SequencePushConsumer value) {
      ostream.write_Object ((org.omg.CORBA.Object)value);
   }

   /**
    * Null gives null, and an existing SequencePushConsumer is returned as is. A failed _is_a check
    * throws BAD_PARAM; otherwise a new stub is made that shares the reference's delegate.
    */
   public static SequencePushConsumer narrow(org.omg.CORBA.Object obj) {
      if (obj == null)
         return null;
      else if (obj instanceof SequencePushConsumer)
         return (SequencePushConsumer)obj;
      else if (!obj._is_a(id()))
         throw new BAD_PARAM();
      else {
         Delegate delegate = ((ObjectImpl)obj)._get_delegate();
         _SequencePushConsumerStub stub = new _SequencePushConsumerStub();
         stub._set_delegate(delegate);
         return stub;
      }
   }

}
