/*
 * Client-side proxy for a remote PullConsumer. Its single operation is forwarded through the ORB
 * delegate inherited from ObjectImpl. The operation builds a request, invokes it and releases the
 * reply in finally. A RemarshalException makes it issue the request again, and any user exception
 * reply becomes a MARSHAL carrying that exception's repository id. Serialization stores the object
 * reference in its stringified form and rebuilds the delegate from that string.
 */
package org.omg.CosEventComm;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

public class _PullConsumerStub extends org.omg.CORBA.portable.ObjectImpl
        implements org.omg.CosEventComm.PullConsumer {

    @Override
    public void disconnect_pull_consumer() {
        InputStream $in = null;
        try {
            // The true flag asks for a reply, so the call waits until the remote side has
            // finished.
            OutputStream $out = _request("disconnect_pull_consumer", true);
            $in = _invoke($out);
        } catch(ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            // Retries by recursion, and each retry builds a fresh request.
            disconnect_pull_consumer();
        } finally {
            _releaseReply($in);
        } // end try/catch/finally
    } // disconnect_pull_consumer

    private static String[] __ids = {
        "IDL:CosEventComm/PullConsumer:1.0"};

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

} // class _PullConsumerStub
