/*
 * Client-side CORBA proxy that turns each call on a ProxyPullSupplier reference into a remote
 * request and turns the reply back into Java values. Every operation follows the same sequence:
 * open a request named after the operation, marshal the arguments with the matching helper
 * classes, invoke it, and unmarshal the result. A user exception in the reply is matched by its
 * exact repository id against the exceptions the operation declares. A matching id is rethrown as
 * that typed exception; any other id becomes a MARSHAL. On a remarshal signal the method simply
 * calls itself again, and the reply stream is always handed back in a finally block.
 */
package org.omg.CosNotifyChannelAdmin;

/**
 * All remote traffic goes through the delegate inherited from ObjectImpl. That delegate is
 * supplied either by the ORB when the reference is narrowed or by readObject after
 * deserialization, so a stub with no delegate cannot make calls.
 */
public class _ProxyPullSupplierStub
    extends org.omg.CORBA.portable.ObjectImpl
    implements org.omg.CosNotifyChannelAdmin.ProxyPullSupplier
{

    /**
     * Sends the consumer reference and waits for the reply. The call can fail with
     * AlreadyConnected, which is rebuilt from the reply body when the remote side reports exactly
     * that repository id.
     */
    public void connect_any_pull_consumer (org.omg.CosEventComm.PullConsumer a_PullConsumer) throws org.omg.CosEventChannelAdmin.AlreadyConnected
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            // The true flag marks the request as needing a response, so the _invoke below blocks
            // until a normal reply or a user exception comes back.
            org.omg.CORBA.portable.OutputStream _output = this._request("connect_any_pull_consumer", true);
            org.omg.CosEventComm.PullConsumerHelper.write (_output, a_PullConsumer);
            // The reply stream is kept in _input even though nothing is read from it, so the
            // finally block can release it.
            _input = this._invoke(_output);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            // The exception carries its own reply stream; assigning it to _input lets the typed
            // exception be read from it and ensures that stream is the one released afterwards.
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            // The comparison is an exact string match, so only this precise id is decoded as
            // AlreadyConnected; any other id falls through to the MARSHAL below.
            if (_exception_id.equals("IDL:CosEventChannelAdmin/AlreadyConnected:1.0")) 
                throw org.omg.CosEventChannelAdmin.AlreadyConnectedHelper.read (_input);
            // An id the operation does not declare cannot be unmarshalled into a known type, so it
            // is reported as a MARSHAL system exception whose message is the id itself.
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            // RemarshalException tells the stub to rebuild the request from scratch, typically
            // after the ORB has redirected the reference. The method re-enters itself with the
            // same argument, and each retry is another full call.
            this.connect_any_pull_consumer (a_PullConsumer);
        } finally {
            // Runs on success, on a user exception and on a retry alike, so the ORB gets back
            // whichever reply stream was last obtained.
            this._releaseReply (_input);
        }
    }

    /**
     * Reads the MyType attribute. Attribute reads travel as operations whose names carry the _get_
     * prefix, and the enum value is decoded by ProxyTypeHelper.
     */
    public org.omg.CosNotifyChannelAdmin.ProxyType MyType ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("_get_MyType", true));
            return org.omg.CosNotifyChannelAdmin.ProxyTypeHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.MyType ();
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Same attribute-read pattern for MyAdmin. The reply holds an object reference that
     * ConsumerAdminHelper turns into a usable ConsumerAdmin proxy.
     */
    public org.omg.CosNotifyChannelAdmin.ConsumerAdmin MyAdmin ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("_get_MyAdmin", true));
            return org.omg.CosNotifyChannelAdmin.ConsumerAdminHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.MyAdmin ();
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Getter half of the priority_filter attribute. It has no declared exceptions, so every user
     * exception id ends in MARSHAL.
     */
    public org.omg.CosNotifyFilter.MappingFilter priority_filter ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("_get_priority_filter", true));
            return org.omg.CosNotifyFilter.MappingFilterHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.priority_filter ();
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Setter half of the same attribute, sent as _set_priority_filter. The new filter reference is
     * marshalled and the empty reply is only released, not read.
     */
    public void priority_filter (org.omg.CosNotifyFilter.MappingFilter value)
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("_set_priority_filter", true);
            org.omg.CosNotifyFilter.MappingFilterHelper.write (_output, value);
            _input = this._invoke(_output);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            this.priority_filter (value);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Reads the lifetime_filter attribute through _get_lifetime_filter, mirroring priority_filter
     * but naming a different remote attribute.
     */
    public org.omg.CosNotifyFilter.MappingFilter lifetime_filter ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("_get_lifetime_filter", true));
            return org.omg.CosNotifyFilter.MappingFilterHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.lifetime_filter ();
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Writes the lifetime_filter attribute. A retry resends the same value, since nothing is
     * changed locally before the request succeeds.
     */
    public void lifetime_filter (org.omg.CosNotifyFilter.MappingFilter value)
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("_set_lifetime_filter", true);
            org.omg.CosNotifyFilter.MappingFilterHelper.write (_output, value);
            _input = this._invoke(_output);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            this.lifetime_filter (value);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Marshals the mode enum and decodes the reply as a sequence of EventType structures. The
     * returned array length is whatever the remote side sent.
     */
    public org.omg.CosNotification.EventType[] obtain_offered_types (org.omg.CosNotifyChannelAdmin.ObtainInfoMode mode)
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("obtain_offered_types", true);
            org.omg.CosNotifyChannelAdmin.ObtainInfoModeHelper.write (_output, mode);
            _input = this._invoke(_output);
            return org.omg.CosNotification.EventTypeSeqHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.obtain_offered_types (mode);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Validates QoS settings for a single event. The only result is delivered through the holder,
     * because the operation returns nothing of its own.
     */
    public void validate_event_qos (org.omg.CosNotification.Property[] required_qos, org.omg.CosNotification.NamedPropertyRangeSeqHolder available_qos) throws org.omg.CosNotification.UnsupportedQoS
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("validate_event_qos", true);
            org.omg.CosNotification.QoSPropertiesHelper.write (_output, required_qos);
            _input = this._invoke(_output);
            // The holder is filled only on a normal reply. When UnsupportedQoS or MARSHAL is
            // thrown, available_qos.value keeps whatever the caller put there.
            available_qos.value = org.omg.CosNotification.NamedPropertyRangeSeqHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            if (_exception_id.equals("IDL:omg.org/CosNotification/UnsupportedQoS:1.0")) 
                throw org.omg.CosNotification.UnsupportedQoSHelper.read (_input);
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            this.validate_event_qos (required_qos, available_qos);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Fetches the current QoS as a Property array, decoded with the same QoSProperties helper that
     * set_qos uses to encode it.
     */
    public org.omg.CosNotification.Property[] get_qos ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("get_qos", true));
            return org.omg.CosNotification.QoSPropertiesHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.get_qos ();
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Sends the whole property array in one request. A rejected property comes back as
     * UnsupportedQoS, which is rebuilt from the reply only when its id matches exactly.
     */
    public void set_qos (org.omg.CosNotification.Property[] qos) throws org.omg.CosNotification.UnsupportedQoS
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("set_qos", true);
            org.omg.CosNotification.QoSPropertiesHelper.write (_output, qos);
            _input = this._invoke(_output);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            if (_exception_id.equals("IDL:omg.org/CosNotification/UnsupportedQoS:1.0")) 
                throw org.omg.CosNotification.UnsupportedQoSHelper.read (_input);
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            this.set_qos (qos);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Same wire layout as validate_event_qos, required properties out and a named range sequence
     * back into the holder, but sent under the operation name validate_qos.
     */
    public void validate_qos (org.omg.CosNotification.Property[] required_qos, org.omg.CosNotification.NamedPropertyRangeSeqHolder available_qos) throws org.omg.CosNotification.UnsupportedQoS
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("validate_qos", true);
            org.omg.CosNotification.QoSPropertiesHelper.write (_output, required_qos);
            _input = this._invoke(_output);
            available_qos.value = org.omg.CosNotification.NamedPropertyRangeSeqHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            if (_exception_id.equals("IDL:omg.org/CosNotification/UnsupportedQoS:1.0")) 
                throw org.omg.CosNotification.UnsupportedQoSHelper.read (_input);
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            this.validate_qos (required_qos, available_qos);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Registers a filter remotely and returns the id the remote side assigned, read as a plain int
     * through FilterIDHelper. That int is the key later passed to get_filter and remove_filter.
     */
    public int add_filter (org.omg.CosNotifyFilter.Filter new_filter)
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("add_filter", true);
            org.omg.CosNotifyFilter.FilterHelper.write (_output, new_filter);
            _input = this._invoke(_output);
            return org.omg.CosNotifyFilter.FilterIDHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.add_filter (new_filter);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Marshals only the int id. An unknown id comes back as FilterNotFound, so callers can tell a
     * missing filter from a transport failure.
     */
    public void remove_filter (int filter) throws org.omg.CosNotifyFilter.FilterNotFound
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("remove_filter", true);
            org.omg.CosNotifyFilter.FilterIDHelper.write (_output, filter);
            _input = this._invoke(_output);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            if (_exception_id.equals("IDL:omg.org/CosNotifyFilter/FilterNotFound:1.0")) 
                throw org.omg.CosNotifyFilter.FilterNotFoundHelper.read (_input);
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            this.remove_filter (filter);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Looks up a filter by the id returned from add_filter. It shares FilterNotFound handling with
     * remove_filter, and the reply is decoded as a Filter reference.
     */
    public org.omg.CosNotifyFilter.Filter get_filter (int filter) throws org.omg.CosNotifyFilter.FilterNotFound
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("get_filter", true);
            org.omg.CosNotifyFilter.FilterIDHelper.write (_output, filter);
            _input = this._invoke(_output);
            return org.omg.CosNotifyFilter.FilterHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            if (_exception_id.equals("IDL:omg.org/CosNotifyFilter/FilterNotFound:1.0")) 
                throw org.omg.CosNotifyFilter.FilterNotFoundHelper.read (_input);
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.get_filter (filter);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Returns the ids of all attached filters as an int array, decoded from a FilterID sequence.
     */
    public int[] get_all_filters ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("get_all_filters", true));
            return org.omg.CosNotifyFilter.FilterIDSeqHelper.read (_input);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.get_all_filters ();
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Sends a request with no arguments and reads no result. Any user exception id is turned into
     * MARSHAL, since this operation declares none.
     */
    public void remove_all_filters ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("remove_all_filters", true));
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            this.remove_all_filters ();
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Marshals two event type sequences in a fixed order, added first and then removed. The remote
     * side reads them positionally, so swapping the two writes would swap their meaning.
     */
    public void subscription_change (org.omg.CosNotification.EventType[] added, org.omg.CosNotification.EventType[] removed) throws org.omg.CosNotifyComm.InvalidEventType
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = this._request("subscription_change", true);
            org.omg.CosNotification.EventTypeSeqHelper.write (_output, added);
            org.omg.CosNotification.EventTypeSeqHelper.write (_output, removed);
            _input = this._invoke(_output);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            if (_exception_id.equals("IDL:CosNotifyComm/InvalidEventType:1.0")) 
                throw org.omg.CosNotifyComm.InvalidEventTypeHelper.read (_input);
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            this.subscription_change (added, removed);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Blocks until the remote supplier returns an event. The event is read directly as an Any
     * without a helper, and Disconnected is rebuilt when the reply carries exactly that id.
     */
    public org.omg.CORBA.Any pull () throws org.omg.CosEventComm.Disconnected
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("pull", true));
            return _input.read_any ();
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            if (_exception_id.equals("IDL:CosEventComm/Disconnected:1.0")) 
                throw org.omg.CosEventComm.DisconnectedHelper.read (_input);
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.pull ();
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Non-blocking variant of pull. The reply holds the return value followed by the out flag, and
     * the flag ends up in has_event.
     */
    public org.omg.CORBA.Any try_pull (org.omg.CORBA.BooleanHolder has_event) throws org.omg.CosEventComm.Disconnected
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("try_pull", true));
            // The Any must be read before the boolean because the reply lists the return value
            // first and then the out parameter. Reading in the other order would misparse the
            // stream.
            org.omg.CORBA.Any _result = _input.read_any ();
            has_event.value = _input.read_boolean ();
            return _result;
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            if (_exception_id.equals("IDL:CosEventComm/Disconnected:1.0")) 
                throw org.omg.CosEventComm.DisconnectedHelper.read (_input);
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return this.try_pull (has_event);
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Asks the remote supplier to disconnect. The reply carries no data, so only its stream is
     * released.
     */
    public void disconnect_pull_supplier ()
    {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            _input = this._invoke (this._request("disconnect_pull_supplier", true));
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL (_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            this.disconnect_pull_supplier ();
        } finally {
            this._releaseReply (_input);
        }
    }

    /**
     * Repository ids of every interface this stub claims to support, with the most derived type
     * first. They are used when the ORB checks whether a reference can be treated as a given type.
     */
    private static String[] __ids = {
        "IDL:omg.org/CosNotifyChannelAdmin/ProxyPullSupplier:1.0", 
        "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0", 
        "IDL:omg.org/CosNotification/QoSAdmin:1.0", 
        "IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0", 
        "IDL:CosNotifyComm/PullSupplier:1.0", 
        "IDL:CosNotifyComm/NotifySubscribe:1.0", 
        "IDL:CosEventComm/PullSupplier:1.0"
    };

    /**
     * Hands out a clone of the static array, so a caller that edits the returned array cannot
     * alter the ids seen by other stub instances.
     */
    public String[] _ids ()
    {
        return (String[])__ids.clone ();
    }

    /**
     * Java deserialization hook that rebuilds the remote reference from the stringified form
     * written by writeObject. It reads exactly one UTF string, matching the single string written
     * there.
     */
    private void readObject (java.io.ObjectInputStream s) throws java.io.IOException
    {
        String str = s.readUTF ();
        // An ORB is obtained with no arguments and no properties only to parse the string back
        // into an object reference.
        org.omg.CORBA.Object obj = org.omg.CORBA.ORB.init ((String[]) null, (java.util.Properties) null).string_to_object (str);
        // Only the parsed object's delegate is kept. Installing it on this instance lets all of
        // its remote calls work again after deserialization.
        org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
        _set_delegate (delegate);
    }

    /**
     * Serializes the stub as a single UTF string produced by the ORB from this reference, which
     * readObject turns back into a delegate.
     */
    private void writeObject (java.io.ObjectOutputStream s) throws java.io.IOException
    {
        // object_to_string encodes this stub's reference in the ORB's stringified form, so the
        // serialized stub carries no other field state.
        String str = org.omg.CORBA.ORB.init ((String[]) null, (java.util.Properties) null).object_to_string (this);
        s.writeUTF (str);
    }
} // class _ProxyPullSupplierStub
