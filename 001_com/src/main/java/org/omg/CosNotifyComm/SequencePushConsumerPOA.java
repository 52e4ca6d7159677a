/*
 * Server-side skeleton that turns incoming requests on a SequencePushConsumer servant into calls
 * on the subclass's operations. _invoke looks the operation name up in a static table, reads the
 * arguments from the request stream and calls the operation. It then builds a normal or exception
 * reply through the ResponseHandler. _all_interfaces reports the supported repository ids, and
 * _this narrows the servant's activated reference.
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

public abstract class SequencePushConsumerPOA extends Servant
                                              implements SequencePushConsumerOperations, InvokeHandler {

   /**
    * Maps operation names to the case numbers in _invoke. A new operation needs both an entry here
    * and a matching case.
    */
   private static Hashtable _methods = new Hashtable ();
   static {
       _methods.put ("push_structured_events", new Integer (0));
       _methods.put ("disconnect_sequence_push_consumer", new Integer (1));
       _methods.put ("offer_change", new Integer (2));
   }
   /**
    * Repository ids this servant answers for. _all_interfaces hands out a clone, so callers cannot
    * change this shared array.
    */
   private static String[] __ids = {
      "IDL:CosNotifyComm/SequencePushConsumer:1.0",
      "IDL:CosNotifyComm/NotifyPublish:1.0"};

   public org.omg.CORBA.portable.OutputStream _invoke (
         String method,
         org.omg.CORBA.portable.InputStream _input,
         ResponseHandler handler) {
      org.omg.CORBA.portable.OutputStream _out = null;
      // Check whether a client requested operation exists in this implementation.
      Integer __method = (Integer)_methods.get (method);
      // An unknown operation name is rejected with BAD_OPERATION before any argument is read.
      if (__method == null)
         throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

      switch (__method.intValue ()) {
         case 0: // CosNotifyComm/SequencePushConsumer/push_structured_events
         {
            try {
               // If the servant throws Disconnected, the catch below sends it back as an exception
               // reply carrying that exception instead of a normal reply.
               org.omg.CosNotification.StructuredEvent[] notifications = org.omg.CosNotification.EventBatchHelper.read (_input);
               this.push_structured_events (notifications);
                  _out = handler.createReply();
            } catch ( org.omg.CosEventComm.Disconnected __ex) {
                  _out = handler.createExceptionReply ();
                  org.omg.CosEventComm.DisconnectedHelper.write (_out, __ex);
            }
            break;
         }

         case 1: // CosNotifyComm/SequencePushConsumer/disconnect_sequence_push_consumer
         {
            this.disconnect_sequence_push_consumer ();
                  _out = handler.createReply();
            break;
         }

         case 2: // CosNotifyComm/NotifyPublish/offer_change
         {
            try {
               // Arguments are read in signature order, added before removed; swapping the two
               // reads would mix up the two lists.
               org.omg.CosNotification.EventType[] added = org.omg.CosNotification.EventTypeSeqHelper.read (_input);
               org.omg.CosNotification.EventType[] removed = org.omg.CosNotification.EventTypeSeqHelper.read (_input);
               this.offer_change (added, removed);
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

   public String[] _all_interfaces (POA poa, byte[] objectId) {
      return (String[])__ids.clone ();
   }

   /**
    * Returns this servant's object reference, narrowed to SequencePushConsumer through the helper.
    */
   public SequencePushConsumer _this() {
      return SequencePushConsumerHelper.narrow(super._this_object());
   }

   public SequencePushConsumer _this(ORB orb) {
      return SequencePushConsumerHelper.narrow(super._this_object(orb));
   }

}
