/*
 * Carries a SequencePushConsumer reference through stream-based parameter passing. _read, _write
 * and _type all delegate to SequencePushConsumerHelper, so the holder uses exactly the helper's
 * encoding.
 */
package org.omg.CosNotifyComm;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class SequencePushConsumerHolder implements Streamable {
   /**
    * Stays null until the constructor or _read sets it.
    */
   public SequencePushConsumer value = null;

   public SequencePushConsumerHolder () {
   }

   public SequencePushConsumerHolder (SequencePushConsumer initial) {
      value = initial;
   }

   public void _read (InputStream istream) {
      value = SequencePushConsumerHelper.read(istream);
   }

   public void _write (OutputStream ostream) {
      SequencePushConsumerHelper.write (ostream, value);
   }

   public TypeCode _type () {
      return SequencePushConsumerHelper.type ();
   }

}
