/*
 * Client-side CORBA stub that forwards every call on a sequence pull consumer proxy to a remote
 * object through the ORB delegate inherited from ObjectImpl. Each operation follows one path:
 * _request opens a request by operation name with a reply expected, Helper classes marshal the
 * arguments onto the output stream, _invoke sends it and hands back the reply stream, and a Helper
 * reads the result or out value from that stream. A user exception arrives as ApplicationException
 * and is turned back into its typed Java exception by matching its repository ID, while a
 * RemarshalException makes the method call itself again with the same arguments. The only state is
 * the delegate, which Java serialization carries as a stringified object reference.
 */
package org.omg.CosNotifyChannelAdmin;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventChannelAdmin.AlreadyConnectedHelper;
import org.omg.CosEventChannelAdmin.TypeError;
import org.omg.CosEventChannelAdmin.TypeErrorHelper;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.EventTypeSeqHelper;
import org.omg.CosNotification.NamedPropertyRangeSeqHelper;
import org.omg.CosNotification.NamedPropertyRangeSeqHolder;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.QoSPropertiesHelper;
import org.omg.CosNotification.UnsupportedQoS;
import org.omg.CosNotification.UnsupportedQoSHelper;
import org.omg.CosNotifyComm.InvalidEventType;
import org.omg.CosNotifyComm.InvalidEventTypeHelper;
import org.omg.CosNotifyComm.SequencePullSupplier;
import org.omg.CosNotifyComm.SequencePullSupplierHelper;
import org.omg.CosNotifyFilter.Filter;
import org.omg.CosNotifyFilter.FilterHelper;
import org.omg.CosNotifyFilter.FilterIDHelper;
import org.omg.CosNotifyFilter.FilterIDSeqHelper;
import org.omg.CosNotifyFilter.FilterNotFound;
import org.omg.CosNotifyFilter.FilterNotFoundHelper;

/**
 * Holds no fields of its own beyond the static ID list; every remote call goes through the
 * delegate set on the ObjectImpl base, so a stub whose delegate was never set cannot invoke
 * anything.
 */
public class _SequenceProxyPullConsumerStub extends ObjectImpl 
    implements SequenceProxyPullConsumer {
    
    /**
     * Registers the given pull supplier with the remote proxy; it returns normally only when the
     * server sends a normal reply, and each failure reaches the caller as AlreadyConnected,
     * TypeError or MARSHAL.
     */
    public void connect_sequence_pull_supplier(SequencePullSupplier pull_supplier) throws AlreadyConnected, TypeError {
        // Kept outside the try so the finally block can release whichever reply stream was
        // obtained, either the normal one or the one carried by an ApplicationException; it stays
        // null if the call failed before any reply arrived.
        InputStream __in = null;
        try {
            // The second argument asks for a reply, so _invoke blocks until the server answers and
            // the user exceptions below can be delivered.
            OutputStream __out = _request("connect_sequence_pull_supplier",true);
            SequencePullSupplierHelper.write(__out, pull_supplier);
            __in = (InputStream) _invoke(__out);
            return;
        } catch  (ApplicationException x) {
            
            /* Determine what kind of exception this is by reading its ID */
            __in = (InputStream) x.getInputStream();
            // The repository ID in the exception picks the Helper that can unmarshal the rest of
            // the reply stream into a typed exception.
            String __id = x.getId();
            // The match is an exact string comparison, so the ID must read exactly as the server
            // writes it; this one has no omg.org prefix, unlike the IDs in the other operations.
            if (__id.equals("IDL:CosEventChannelAdmin/AlreadyConnected:1.0")) { /* AlreadyConnected */
                throw AlreadyConnectedHelper.read(__in);
            }
            if (__id.equals("IDL:CosEventChannelAdmin/TypeError:1.0")) { /* TypeError */
                throw TypeErrorHelper.read(__in);
            }
            // Any ID not listed for this operation is reported as a MARSHAL system exception whose
            // message is the unrecognised ID.
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            // The ORB asked for the request to be marshalled again, so the whole call is repeated
            // from scratch with a fresh request; the recursive call releases its own reply, and
            // this frame's finally then runs with no reply to release.
            connect_sequence_pull_supplier(pull_supplier);
        } finally {
            // Runs on every path, including the return inside the try, so the ORB can reclaim the
            // reply stream once the result or exception has been read from it.
            _releaseReply(__in);
        }
    } // connect_sequence_pull_supplier
    
    /**
     * Takes no arguments, so the request is created and invoked in one expression; a normal reply
     * carries no data.
     */
    public void suspend_connection() throws ConnectionAlreadyInactive, NotConnected {
        InputStream __in = null;
        try {
            __in = (InputStream) _invoke( _request("suspend_connection",true));
            return;
        } catch  (ApplicationException x) {
            
            /* Determine what kind of exception this is by reading its ID */
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            // This ID and the NotConnected ID below carry the omg.org prefix and must match the
            // server's IDs exactly.
            if (__id.equals("IDL:omg.org/CosNotifyChannelAdmin/ConnectionAlreadyInactive:1.0")) { /* ConnectionAlreadyInactive */
                throw ConnectionAlreadyInactiveHelper.read(__in);
            }
            if (__id.equals("IDL:omg.org/CosNotifyChannelAdmin/NotConnected:1.0")) { /* NotConnected */
                throw NotConnectedHelper.read(__in);
            }
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            suspend_connection();
        } finally {
            _releaseReply(__in);
        }
    } // suspend_connection
    
    /**
     * Mirror of suspend_connection, with ConnectionAlreadyActive taking the place of
     * ConnectionAlreadyInactive among its user exceptions.
     */
    public void resume_connection() throws ConnectionAlreadyActive, NotConnected {
        InputStream __in = null;
        try {
            __in = (InputStream) _invoke( _request("resume_connection",true));
            return;
        } catch  (ApplicationException x) {
            
            /* Determine what kind of exception this is by reading its ID */
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            if (__id.equals("IDL:omg.org/CosNotifyChannelAdmin/ConnectionAlreadyActive:1.0")) { /* ConnectionAlreadyActive */
                throw ConnectionAlreadyActiveHelper.read(__in);
            }
            if (__id.equals("IDL:omg.org/CosNotifyChannelAdmin/NotConnected:1.0")) { /* NotConnected */
                throw NotConnectedHelper.read(__in);
            }
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            resume_connection();
        } finally {
            _releaseReply(__in);
        }
    } // resume_connection
    
    /**
     * Reads a remote attribute, so the operation name on the wire is the attribute name with a
     * _get_ prefix rather than a method name.
     */
    public ProxyType MyType() {
        InputStream __in = null;
        try {
            __in = (InputStream) _invoke( _request( "_get_MyType",true));
            return ProxyTypeHelper.read(__in);
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            // The retry returns the result of the repeated call, since this method must yield a
            // value.
            return MyType();
        } finally {
            _releaseReply(__in);
        }
    } // MyType
    
    /**
     * Same attribute-read pattern as MyType, returning the remote proxy's admin object as
     * unmarshalled by SupplierAdminHelper.
     */
    public SupplierAdmin MyAdmin() {
        InputStream __in = null;
        try {
            __in = (InputStream) _invoke( _request( "_get_MyAdmin",true));
            return SupplierAdminHelper.read(__in);
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            return MyAdmin();
        } finally {
            _releaseReply(__in);
        }
    } // MyAdmin
    
    /**
     * The mode is the only argument and is written before invoking; the reply is a sequence of
     * event types read back as an array.
     */
    public EventType[] obtain_subscription_types(ObtainInfoMode mode) {
        InputStream __in = null;
        try {
            OutputStream __out = _request("obtain_subscription_types",true);
            ObtainInfoModeHelper.write(__out, mode);
            __in = (InputStream) _invoke(__out);
            EventType __result[] = (EventType[])null;
            __result = EventTypeSeqHelper.read(__in);
            return __result;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            return obtain_subscription_types(mode);
        } finally {
            _releaseReply(__in);
        }
    } // obtain_subscription_types
    
    /**
     * The holder must be non-null: its value is assigned only after a normal reply, and on
     * UnsupportedQoS or MARSHAL it is left as it was.
     */
    public void validate_event_qos(Property required_qos[], NamedPropertyRangeSeqHolder available_qos) throws UnsupportedQoS {
        InputStream __in = null;
        try {
            OutputStream __out = _request("validate_event_qos",true);
            QoSPropertiesHelper.write(__out, required_qos);
            __in = (InputStream) _invoke(__out);
            // Fills the caller's holder with the ranges the server reports as available, which is
            // how this void operation returns its out parameter.
            available_qos.value = NamedPropertyRangeSeqHelper.read(__in);
            return;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            if (__id.equals("IDL:omg.org/CosNotification/UnsupportedQoS:1.0")) { /* UnsupportedQoS */
                throw UnsupportedQoSHelper.read(__in);
            }
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            // On retry the same holder is passed along, so a successful repeated call fills it in
            // the same way.
            validate_event_qos(required_qos,available_qos);
        } finally {
            _releaseReply(__in);
        }
    } // validate_event_qos
    
    /**
     * Takes no arguments and reads the current QoS settings as a property array.
     */
    public Property[] get_qos() {
        InputStream __in = null;
        try {
            __in = (InputStream) _invoke( _request("get_qos",true));
            Property __result[] = (Property[])null;
            __result = QoSPropertiesHelper.read(__in);
            return __result;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            return get_qos();
        } finally {
            _releaseReply(__in);
        }
    } // get_qos
    
    /**
     * Sends the property array and expects an empty reply; rejection comes back as UnsupportedQoS.
     */
    public void set_qos(Property qos[]) throws UnsupportedQoS {
        InputStream __in = null;
        try {
            OutputStream __out = _request("set_qos",true);
            QoSPropertiesHelper.write(__out, qos);
            __in = (InputStream) _invoke(__out);
            return;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            if (__id.equals("IDL:omg.org/CosNotification/UnsupportedQoS:1.0")) { /* UnsupportedQoS */
                throw UnsupportedQoSHelper.read(__in);
            }
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            set_qos(qos);
        } finally {
            _releaseReply(__in);
        }
    } // set_qos
    
    /**
     * Same marshalling as validate_event_qos, but sent as validate_qos, with the same
     * out-parameter rule for the holder.
     */
    public void validate_qos(Property required_qos[], NamedPropertyRangeSeqHolder available_qos) throws UnsupportedQoS {
        InputStream __in = null;
        try {
            OutputStream __out = _request("validate_qos",true);
            QoSPropertiesHelper.write(__out, required_qos);
            __in = (InputStream) _invoke(__out);
            available_qos.value = NamedPropertyRangeSeqHelper.read(__in);
            return;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            if (__id.equals("IDL:omg.org/CosNotification/UnsupportedQoS:1.0")) { /* UnsupportedQoS */
                throw UnsupportedQoSHelper.read(__in);
            }
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            validate_qos(required_qos,available_qos);
        } finally {
            _releaseReply(__in);
        }
    } // validate_qos
    
    /**
     * Returns the identifier the server assigns to the new filter, read with FilterIDHelper as an
     * int; there are no user exceptions, so any ApplicationException becomes MARSHAL.
     */
    public int add_filter(Filter new_filter) {
        InputStream __in = null;
        try {
            OutputStream __out = _request("add_filter",true);
            FilterHelper.write(__out, new_filter);
            __in = (InputStream) _invoke(__out);
            int __result = (int)0;
            __result = FilterIDHelper.read(__in);
            return __result;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            return add_filter(new_filter);
        } finally {
            _releaseReply(__in);
        }
    } // add_filter
    
    /**
     * The argument is a filter identifier marshalled with the same FilterIDHelper that add_filter
     * uses to read its result.
     */
    public void remove_filter(int filter) throws FilterNotFound {
        InputStream __in = null;
        try {
            OutputStream __out = _request("remove_filter",true);
            FilterIDHelper.write(__out, filter);
            __in = (InputStream) _invoke(__out);
            return;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            if (__id.equals("IDL:omg.org/CosNotifyFilter/FilterNotFound:1.0")) { /* FilterNotFound */
                throw FilterNotFoundHelper.read(__in);
            }
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            remove_filter(filter);
        } finally {
            _releaseReply(__in);
        }
    } // remove_filter
    
    /**
     * Returns the remote filter registered under the given identifier, or throws FilterNotFound
     * when the server reports none.
     */
    public Filter get_filter(int filter) throws FilterNotFound {
        InputStream __in = null;
        try {
            OutputStream __out = _request("get_filter",true);
            FilterIDHelper.write(__out, filter);
            __in = (InputStream) _invoke(__out);
            Filter __result = (Filter)null;
            __result = FilterHelper.read(__in);
            return __result;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            if (__id.equals("IDL:omg.org/CosNotifyFilter/FilterNotFound:1.0")) { /* FilterNotFound */
                throw FilterNotFoundHelper.read(__in);
            }
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            return get_filter(filter);
        } finally {
            _releaseReply(__in);
        }
    } // get_filter
    
    /**
     * The result is the sequence of every filter identifier held by the remote proxy, read as an
     * int array.
     */
    public int[] get_all_filters() {
        InputStream __in = null;
        try {
            __in = (InputStream) _invoke( _request("get_all_filters",true));
            int __result[] = (int[])null;
            __result = FilterIDSeqHelper.read(__in);
            return __result;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            return get_all_filters();
        } finally {
            _releaseReply(__in);
        }
    } // get_all_filters
    
    /**
     * Sends a request with no arguments and no result; success is only a normal reply.
     */
    public void remove_all_filters() {
        InputStream __in = null;
        try {
            __in = (InputStream) _invoke( _request("remove_all_filters",true));
            return;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            remove_all_filters();
        } finally {
            _releaseReply(__in);
        }
    } // remove_all_filters
    
    /**
     * Ends the connection on the remote side; like remove_all_filters, any user exception ID is
     * reported as MARSHAL.
     */
    public void disconnect_sequence_pull_consumer() {
        InputStream __in = null;
        try {
            __in = (InputStream) _invoke( _request("disconnect_sequence_pull_consumer",true));
            return;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            disconnect_sequence_pull_consumer();
        } finally {
            _releaseReply(__in);
        }
    } // disconnect_sequence_pull_consumer
    
    /**
     * Both sequences go onto the same output stream, added first and removed second, and the
     * server must read them in that order; swapping the two writes would swap their meaning.
     */
    public void offer_change(EventType added[], EventType removed[]) throws InvalidEventType {
        InputStream __in = null;
        try {
            OutputStream __out = _request("offer_change",true);
            EventTypeSeqHelper.write(__out, added);
            EventTypeSeqHelper.write(__out, removed);
            __in = (InputStream) _invoke(__out);
            return;
        } catch  (ApplicationException x) {
            __in = (InputStream) x.getInputStream();
            String __id = x.getId();
            // Like AlreadyConnected, this ID has no omg.org prefix and must match the server's ID
            // exactly.
            if (__id.equals("IDL:CosNotifyComm/InvalidEventType:1.0")) { /* InvalidEventType */
                throw InvalidEventTypeHelper.read(__in);
            }
            throw new MARSHAL(__id);
        } catch (RemarshalException rm) {
            offer_change(added,removed);
        } finally {
            _releaseReply(__in);
        }
    } // offer_change
    
    /**
     * Repository IDs for the interface and the interfaces it inherits from, with the most derived
     * one first; _ids exposes them for type checks.
     */
    private static String[] __ids = {
        "IDL:omg.org/CosNotifyChannelAdmin/SequenceProxyPullConsumer:1.0", 
        "IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer:1.0", 
        "IDL:omg.org/CosNotification/QoSAdmin:1.0", 
        "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0", 
        "IDL:CosNotifyComm/SequencePullConsumer:1.0", 
        "IDL:CosNotifyComm/NotifyPublish:1.0"};
    
    /**
     * Hands out a copy so callers cannot alter the shared static array.
     */
    public String[] _ids() { return (String[])__ids.clone(); }
    
    /**
     * Rebuilds the delegate on deserialization by reading the one UTF string writeObject wrote,
     * resolving it through a newly initialised default ORB and adopting the delegate of the
     * resulting ObjectImpl.
     */
    private void readObject(ObjectInputStream s) throws IOException {
         String str = s.readUTF();
         org.omg.CORBA.Object obj = ORB.init((String[])null,(Properties)null).string_to_object(str);
         // The cast assumes string_to_object returns an ObjectImpl; only the delegate is kept, not
         // the temporary object.
         org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
         _set_delegate(delegate);
     } // readObject
        
    /**
     * Serializes only the object reference, as one string produced by object_to_string on a newly
     * initialised default ORB; writeUTF cannot encode more than 65535 bytes, so a longer string
     * fails with an IOException.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
         org.omg.CORBA.Object obj = this;
         String str = ORB.init((String[])null,(Properties)null).object_to_string(obj);
         s.writeUTF(str);
     } // writeObject
   
} // class _SequenceProxyPullConsumerStub
