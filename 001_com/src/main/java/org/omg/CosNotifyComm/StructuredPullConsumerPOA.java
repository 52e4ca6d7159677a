/*
 * Server-side skeleton that dispatches requests on a StructuredPullConsumer servant to the
 * subclass's operations. _invoke maps the operation name to a case through a static table and
 * reads any arguments from the request stream. It then calls the operation and builds a normal or
 * exception reply with the ResponseHandler. _all_interfaces and _this expose the servant's
 * repository ids and narrowed reference.
 */
package org.omg.CosNotifyComm;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class StructuredPullConsumerPOA extends Servant
                                               implements StructuredPullConsumerOperations, InvokeHandler {

   /**
    * Operation names mapped to the case numbers used by _invoke. Adding an operation needs both a
    * table entry and a matching case.
    */
   private static Hashtable _methods = new Hashtable ();
   static {
       _methods.put ("disconnect_structured_pull_consumer", new Integer (0));
       _methods.put ("offer_change", new Integer (1));
   }
   private static String[] __ids = {
      "IDL:CosNotifyComm/StructuredPullConsumer:1.0",
      "IDL:CosNotifyComm/NotifyPublish:1.0"};

   public org.omg.CORBA.portable.OutputStream _invoke (
         String method,
         org.omg.CORBA.portable.InputStream _input,
         ResponseHandler handler) {
      org.omg.CORBA.portable.OutputStream _out = null;
      // Check whether a client requested operation exists in this implementation.
      Integer __method = (Integer)_methods.get (method);
      // Unknown operation names fail with BAD_OPERATION before anything is read from the request.
      if (__method == null)
         throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

      switch (__method.intValue ()) {
         case 0: // CosNotifyComm/StructuredPullConsumer/disconnect_structured_pull_consumer
         {
            // Takes no arguments, and its reply carries no data.
            this.disconnect_structured_pull_consumer ();
            _out = handler.createReply();
            break;
         }

         case 1: // CosNotifyComm/NotifyPublish/offer_change
         {
            try {
               // The two sequences are read in signature order, added then removed, and must stay
               // in that order to match the request layout.
               org.omg.CosNotification.EventType[] added = org.omg.CosNotification.EventTypeSeqHelper.read (_input);
               org.omg.CosNotification.EventType[] removed = org.omg.CosNotification.EventTypeSeqHelper.read (_input);
               this.offer_change (added, removed);
                  _out = handler.createReply();
            } catch ( org.omg.CosNotifyComm.InvalidEventType __ex) {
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

   public String[] _all_interfaces (POA poa, byte[] objectId) {
      return (String[])__ids.clone ();
   }

   public StructuredPullConsumer _this() {
      return StructuredPullConsumerHelper.narrow(super._this_object());
   }

   public StructuredPullConsumer _this(ORB orb) {
      return StructuredPullConsumerHelper.narrow(super._this_object(orb));
   }


}
