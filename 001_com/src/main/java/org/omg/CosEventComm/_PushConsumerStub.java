/*
 * Client-side proxy for a remote PushConsumer. push sends one event as an Any, and
 * disconnect_push_consumer ends the connection; both go through the ORB delegate inherited from
 * ObjectImpl. Each call builds a request, invokes it and releases the reply in finally, and a
 * RemarshalException makes it send the request again. A Disconnected reply is rethrown as that
 * exception, and any other user exception id is rethrown as MARSHAL.
 */
package org.omg.CosEventComm;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

public class _PushConsumerStub extends org.omg.CORBA.portable.ObjectImpl
        implements org.omg.CosEventComm.PushConsumer {

    @Override
    public void push(org.omg.CORBA.Any data)
        throws org.omg.CosEventComm.Disconnected {
        InputStream $in = null;
        try {
            OutputStream $out = _request("push", true);
            // The event must be written to the request stream before _invoke sends it, and the
            // reply carries no return value.
            $out.write_any(data);
            $in = _invoke($out);
        } catch(ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            if (_id.equals("IDL:CosEventComm/Disconnected:1.0")) {
                throw org.omg.CosEventComm.DisconnectedHelper.read($in);
            }
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            // The retry marshals the same data again into a new request.
            push(data);
        } finally {
            _releaseReply($in);
        } // end try/catch/finally
    } // push

    @Override
    public void disconnect_push_consumer() {
        InputStream $in = null;
        try {
            OutputStream $out = _request("disconnect_push_consumer", true);
            $in = _invoke($out);
        } catch(ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            disconnect_push_consumer();
        } finally {
            _releaseReply($in);
        } // end try/catch/finally
    } // disconnect_push_consumer

    /**
     * The single repository id, which _ids returns as a copy.
     */
    private static String[] __ids = {
        "IDL:CosEventComm/PushConsumer:1.0"};

    @Override
    public String[] _ids() { return (String[])__ids.clone(); }

    private void readObject(java.io.ObjectInputStream in)
            throws java.io.IOException {
        String str = in.readUTF();
        org.omg.CORBA.Object obj = ORB.init((String[])null, (java.util.Properties)null).string_to_object(str);
        org.omg.CORBA.portable.Delegate dup = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
        _set_delegate(dup);
    } // readObject

    private void writeObject(java.io.ObjectOutputStream out)
            throws java.io.IOException {
        String str = ORB.init((String[])null, (java.util.Properties)null).object_to_string(this);
        out.writeUTF(str);
    } // writeObject

} // class _PushConsumerStub
