/*
 * Server-side skeleton that dispatches requests on a StructuredPullSupplier servant to the
 * subclass's operations. _invoke resolves the operation name to a case through a static table,
 * reads the arguments and calls the operation. It then writes the result, and for try_pull the out
 * parameter, into a reply built by the ResponseHandler. User exceptions are turned into exception
 * replies. _all_interfaces and _this report the supported ids and the narrowed reference.
 */
package org.omg.CosNotifyComm;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CosNotification.StructuredEvent;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class StructuredPullSupplierPOA extends Servant 
                                               implements StructuredPullSupplierOperations, InvokeHandler {

   /**
    * Operation names mapped to the case numbers in _invoke. Each new operation needs both an entry
    * here and a matching case.
    */
   private static Hashtable _methods = new Hashtable ();
   static {
       _methods.put ("pull_structured_event", new Integer (0));
       _methods.put ("try_pull_structured_event", new Integer (1));
       _methods.put ("disconnect_structured_pull_supplier", new Integer (2));
       _methods.put ("subscription_change", new Integer (3));
   }
   private static String[] __ids = {
      "IDL:CosNotifyComm/StructuredPullSupplier:1.0",
      "IDL:CosNotifyComm/NotifySubscribe:1.0"};

   public org.omg.CORBA.portable.OutputStream _invoke (
         String method,
         org.omg.CORBA.portable.InputStream _input,
         ResponseHandler handler) {
      org.omg.CORBA.portable.OutputStream _out = null;
      // Check whether a client requested operation exists in this implementation.
      Integer __method = (Integer)_methods.get (method);
      // An unknown operation is refused with BAD_OPERATION before any argument is read.
      if (__method == null)
         throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

      switch (__method.intValue ()) {
         case 0: // CosNotifyComm/StructuredPullSupplier/pull_structured_event
         {
            try {
               StructuredEvent ___result = null;
               // The reply stream is created only after the operation returns, so a Disconnected
               // thrown by it produces an exception reply with no partial result written.
               ___result = this.pull_structured_event ();
                  _out = handler.createReply();
               org.omg.CosNotification.StructuredEventHelper.write (_out, ___result);
            } catch ( org.omg.CosEventComm.Disconnected __ex) {
                  _out = handler.createExceptionReply ();
                  org.omg.CosEventComm.DisconnectedHelper.write (_out, __ex);
            }
            break;
         }

         case 1: // CosNotifyComm/StructuredPullSupplier/try_pull_structured_event
         {
            try {
               org.omg.CORBA.BooleanHolder has_event = new org.omg.CORBA.BooleanHolder ();
               StructuredEvent ___result = null;
               // The boolean out parameter comes back through a BooleanHolder. The reply writes
               // the returned event first and then has_event.value, which is the
               // result-then-out-parameter order the caller reads.
               ___result = this.try_pull_structured_event (has_event);
                  _out = handler.createReply();
               org.omg.CosNotification.StructuredEventHelper.write (_out, ___result);
               _out.write_boolean (has_event.value);
            } catch ( org.omg.CosEventComm.Disconnected __ex) {
                  _out = handler.createExceptionReply ();
                  org.omg.CosEventComm.DisconnectedHelper.write (_out, __ex);
            }
            break;
         }

         case 2: // CosNotifyComm/StructuredPullSupplier/disconnect_structured_pull_supplier
         {
            // Takes no arguments, and its reply carries no data.
            this.disconnect_structured_pull_supplier ();
                  _out = handler.createReply();
            break;
         }

         case 3: // CosNotifyComm/NotifySubscribe/subscription_change
         {
            try {
               // The added and removed sequences are read in signature order; reversing the reads
               // would swap the two lists.
               org.omg.CosNotification.EventType[] added = org.omg.CosNotification.EventTypeSeqHelper.read (_input);
               org.omg.CosNotification.EventType[] removed = org.omg.CosNotification.EventTypeSeqHelper.read (_input);
               this.subscription_change (added, removed);
                  _out = handler.createReply();
            } catch ( InvalidEventType __ex) {
                  _out = handler.createExceptionReply ();
                  InvalidEventTypeHelper.write (_out, __ex);
            }
            break;
         }

         default:
            throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
      }
      return _out;
   } // _invoke

   /**
    * Returns a clone, so callers cannot modify the shared id array.
    */
   public String[] _all_interfaces (POA poa, byte[] objectId) {
      return (String[])__ids.clone ();
   }

   public StructuredPullSupplier _this() {
      return StructuredPullSupplierHelper.narrow(super._this_object());
   }

   public StructuredPullSupplier _this(ORB orb) {
      return StructuredPullSupplierHelper.narrow(super._this_object(orb));
   }


}
