/*
 * Client-side proxy for a remote PullSupplier, offering a blocking pull, a non-blocking try_pull
 * and a disconnect call, all forwarded through the ORB delegate inherited from ObjectImpl. Each
 * operation writes its request, invokes it, decodes the reply and releases the reply stream in
 * finally. A Disconnected user exception reply is decoded and rethrown as that type, any other
 * user exception id becomes a MARSHAL, and a RemarshalException reissues the same operation.
 * Serialization stores the object reference as its stringified form.
 */
package org.omg.CosEventComm;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

public class _PullSupplierStub extends org.omg.CORBA.portable.ObjectImpl
        implements org.omg.CosEventComm.PullSupplier {

    @Override
    public org.omg.CORBA.Any pull()
        throws org.omg.CosEventComm.Disconnected {
        InputStream $in = null;
        try {
            OutputStream $out = _request("pull", true);
            $in = _invoke($out);
            // The reply carries only the event, packed in an Any.
            org.omg.CORBA.Any $result = $in.read_any();
            return $result;
        } catch(ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            // The reply stream from the ApplicationException is handed to DisconnectedHelper to
            // rebuild the Disconnected instance that is thrown.
            if (_id.equals("IDL:CosEventComm/Disconnected:1.0")) {
                throw org.omg.CosEventComm.DisconnectedHelper.read($in);
            }
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            return pull();
        } finally {
            _releaseReply($in);
        } // end try/catch/finally
    } // pull

    @Override
    public org.omg.CORBA.Any try_pull(org.omg.CORBA.BooleanHolder has_event)
        throws org.omg.CosEventComm.Disconnected {
        InputStream $in = null;
        try {
            OutputStream $out = _request("try_pull", true);
            $in = _invoke($out);
            // The reply order is fixed: the Any result comes first, then the out boolean, and
            // reading them in another order would misdecode the reply.
            org.omg.CORBA.Any $result = $in.read_any();
            has_event.value = $in.read_boolean();
            return $result;
        } catch(ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            if (_id.equals("IDL:CosEventComm/Disconnected:1.0")) {
                throw org.omg.CosEventComm.DisconnectedHelper.read($in);
            }
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            // The same holder is passed again, so the retry fills in the caller's has_event.
            return try_pull(has_event);
        } finally {
            _releaseReply($in);
        } // end try/catch/finally
    } // try_pull

    @Override
    public void disconnect_pull_supplier() {
        InputStream $in = null;
        try {
            OutputStream $out = _request("disconnect_pull_supplier", true);
            $in = _invoke($out);
        } catch(ApplicationException $ex) {
            $in = $ex.getInputStream();
            String _id = $ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException $rm) {
            disconnect_pull_supplier();
        } finally {
            _releaseReply($in);
        } // end try/catch/finally
    } // disconnect_pull_supplier

    /**
     * _ids returns a clone, so callers cannot change this shared array.
     */
    private static String[] __ids = {
        "IDL:CosEventComm/PullSupplier:1.0"};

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

} // class _PullSupplierStub
