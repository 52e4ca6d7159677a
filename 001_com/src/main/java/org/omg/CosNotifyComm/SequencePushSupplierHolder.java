/*
 * Holds a SequencePushSupplier reference for stream-based parameter passing. Each Streamable
 * method delegates to SequencePushSupplierHelper, so reading, writing and typing match the helper.
 */
package org.omg.CosNotifyComm;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class SequencePushSupplierHolder implements Streamable {
   /**
    * Remains null until it is set by the constructor or by _read.
    */
   public SequencePushSupplier value = null;

   public SequencePushSupplierHolder () {
   }

   public SequencePushSupplierHolder (SequencePushSupplier initial) {
      value = initial;
   }

   public void _read (InputStream istream) {
      value = SequencePushSupplierHelper.read(istream);
   }

   public void _write (OutputStream ostream) {
      SequencePushSupplierHelper.write (ostream, value);
   }

   public TypeCode _type () {
      return SequencePushSupplierHelper.type ();
   }

}
