/*
 * Client-side proxy for XMLAgent. When the target is remote, each operation marshals its arguments
 * into a request, sends it and unmarshals the reply. When the servant is in the same process, the
 * operation calls it directly. Every operation runs in an endless loop that is left only by a
 * return or an exception, so a request the ORB asks to resend, or a local call it cannot serve, is
 * simply tried again from the top. The write and read order mirrors XMLAgentPOA._invoke exactly.
 */
package Zenrenor;

public class _XMLAgentStub
    extends org.omg.CORBA.portable.ObjectImpl
    implements Zenrenor.XMLAgent
{    
    // Type-specific CORBA::Object operations
    static final String[] _ids_list = {
        "IDL:Zenrenor/XMLAgent:1.0"
    };
    
    /**
     * These are the repository ids this proxy claims; the ORB uses them for type checks such as
     * _is_a.
     */
    public String[] _ids ()
    {
        return _ids_list;
    }
    
    /**
     * Passed to _servant_preinvoke as the type the local servant must have; the servant returned
     * is then cast to it.
     */
    private static final Class _opsClass = Zenrenor.XMLAgentOperations.class;
    
    // Operations performed
    public boolean login (final String user,
                          final String password,
                          final org.omg.CORBA.IntHolder sessionID,
                          final org.omg.CORBA.StringHolder errorMsg)
    {
        // The locality test is repeated on every pass, so a retry may take the other path than the
        // previous attempt did.
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                
                try {
                    // The flag true asks for a reply, which is needed to read back the result and
                    // both out values.
                    final org.omg.CORBA.portable.OutputStream _os =
                        _request("login", true);
                    
                    _os.write_string(user);
                    _os.write_string(password);
                    
                    _is = _invoke(_os);
                    
                    // Results are read in the order the servant writes them: boolean result, then
                    // session id, then message.
                    final boolean returns = _is.read_boolean();
                    sessionID.value = _is.read_long();
                    errorMsg.value = _is.read_string();
                    
                    return (returns);
                    
                } catch (final org.omg.CORBA.portable.RemarshalException _rm) {
                    // RemarshalException means the ORB wants the request sent again; the next pass
                    // builds a fresh request from the same arguments.
                    continue;                
                } catch (final org.omg.CORBA.portable.ApplicationException _ex) {
                    // None of these operations declares a user exception, so any one that arrives
                    // is reported only by its repository id inside a system UNKNOWN exception.
                    final String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexcepected User Exception: " + _id);
                } finally {
                    // Runs on every exit (the return, the retry and each exception), so the reply
                    // stream is always handed back.
                    _releaseReply(_is);
                } 
            } else {
                final org.omg.CORBA.portable.ServantObject _so =
                    _servant_preinvoke("login", _opsClass);
                
                // A null from _servant_preinvoke means the local servant cannot be used for this
                // call, so the loop starts over.
                if (_so == null)
                    continue;
                
                final Zenrenor.XMLAgentOperations _self =
                    (Zenrenor.XMLAgentOperations)_so.servant;
                
                try {  
                    // The caller's own holders go straight to the servant, which fills them in
                    // place with no marshalling.
                    return(_self.login(user, password, sessionID, errorMsg));
                    
                } finally {
                    // Each successful preinvoke is paired with a postinvoke, even when login
                    // throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    } // login
    
    public void invoke (final int sessionID,
                        final String command,
                        final org.omg.CORBA.StringHolder output)
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                
                try {
                    // Arguments go out in the order the servant reads them: session id, then
                    // command.
                    final org.omg.CORBA.portable.OutputStream _os = _request("invoke", true); 
                    _os.write_long(sessionID);
                    _os.write_string(command);
                    
                    _is = _invoke(_os);
                    
                    // The only result is the output string; the method itself returns nothing.
                    output.value = _is.read_string();
                    return;
                    
                } catch (final org.omg.CORBA.portable.RemarshalException _rm) {
                    continue;                
                } catch (final org.omg.CORBA.portable.ApplicationException _ex) {
                    final String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexcepected User Exception: " + _id);
                } finally {
                    _releaseReply(_is);
                } 
            } else {
                final org.omg.CORBA.portable.ServantObject _so =
                    _servant_preinvoke("invoke", _opsClass);
                
                if (_so == null)
                    continue;
                
                final Zenrenor.XMLAgentOperations _self =
                    (Zenrenor.XMLAgentOperations)_so.servant;
                
                try {                         
                    _self.invoke(sessionID, command, output);
                    return;
                    
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    } // invoke
    
    public void logout (final int sessionID,
                        final org.omg.CORBA.StringHolder errorMsg)
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                
                try {
                    final org.omg.CORBA.portable.OutputStream _os = _request("logout", true);
                    
                    // Only the session id is sent; the reply carries back just the message string.
                    _os.write_long(sessionID);
                    
                    _is = _invoke(_os);
                    
                    errorMsg.value = _is.read_string();
                    return;
                    
                } catch (final org.omg.CORBA.portable.RemarshalException _rm) {
                    continue;                
                } catch (final org.omg.CORBA.portable.ApplicationException _ex) {
                    final String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexcepected User Exception: " + _id);
                } finally {
                    _releaseReply(_is);
                } 
            } else {
                final org.omg.CORBA.portable.ServantObject _so =
                    _servant_preinvoke("logout", _opsClass);
                
                if (_so == null)
                    continue;
                
                final Zenrenor.XMLAgentOperations _self =
                    (Zenrenor.XMLAgentOperations)_so.servant;
                
                try {                         
                    _self.logout(sessionID, errorMsg);
                    return;
                    
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
        
    } // logout
}
