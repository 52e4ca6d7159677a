/*
 * Wraps a StructuredPullSupplier reference for stream-based parameter passing. Reading, writing
 * and the TypeCode all come from StructuredPullSupplierHelper, so the holder follows that helper's
 * encoding.
 */
package org.omg.CosNotifyComm;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StructuredPullSupplierHolder implements Streamable {
   /**
    * Null until it is assigned through the constructor or read from a stream by _read.
    */
   public StructuredPullSupplier value = null;

   public StructuredPullSupplierHolder () {
   }

   public StructuredPullSupplierHolder (StructuredPullSupplier initial) {
      value = initial;
   }

   public void _read (InputStream istream) {
      value = StructuredPullSupplierHelper.read(istream);
   }

   public void _write (OutputStream ostream) {
      StructuredPullSupplierHelper.write (ostream, value);
   }

   public TypeCode _type () {
      return StructuredPullSupplierHelper.type ();
   }

}
