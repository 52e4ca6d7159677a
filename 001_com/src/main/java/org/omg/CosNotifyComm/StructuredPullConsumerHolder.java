/*
 * Holds a StructuredPullConsumer reference for stream-based parameter passing. _read, _write and
 * _type each delegate to StructuredPullConsumerHelper, so the holder's encoding always matches the
 * helper's.
 */
package org.omg.CosNotifyComm;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StructuredPullConsumerHolder implements Streamable {
   /**
    * Null until it is assigned by the constructor or filled in by _read.
    */
   public StructuredPullConsumer value = null;

   public StructuredPullConsumerHolder () {
   }

   public StructuredPullConsumerHolder (StructuredPullConsumer initial) {
      value = initial;
   }

   public void _read (InputStream istream) {
      value = StructuredPullConsumerHelper.read(istream);
   }

   public void _write (OutputStream ostream) {
      StructuredPullConsumerHelper.write (ostream, value);
   }

   public TypeCode _type () {
      return StructuredPullConsumerHelper.type ();
   }

}
