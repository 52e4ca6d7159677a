/*
 * Server-side dispatch for the XMLAgent interface. The ORB hands each incoming request to _invoke,
 * which picks the operation by name and reads its arguments from the request stream. It then calls
 * the matching abstract login, invoke or logout that a subclass supplies, and writes the results
 * into a reply stream. In each branch, the order of arguments and results must match the order in
 * which _XMLAgentStub writes and reads them, or values end up in the wrong fields.
 */
package Zenrenor;

/**
 * Servant class for XMLAgent.
 */
public abstract class XMLAgentPOA extends org.omg.PortableServer.Servant
    implements XMLAgentOperations, org.omg.CORBA.portable.InvokeHandler
{
    public Zenrenor.XMLAgent _this()
    {
        // Turns this servant's activated object reference into an XMLAgent through
        // XMLAgentHelper.narrow.
        return Zenrenor.XMLAgentHelper.narrow(_this_object());
    }
    
    public Zenrenor.XMLAgent _this(final org.omg.CORBA.ORB orb)
    {
        return Zenrenor.XMLAgentHelper.narrow(_this_object(orb));
    }
    
    /** Array of all repositoryIds for this servant */
    private static String [] _ids_list = {
        "IDL:Zenrenor/XMLAgent:1.0"
    };
    
    public String[] _all_interfaces(final org.omg.PortableServer.POA poa,
                                    final byte [] objectId)
    {
        // Every call returns the same static array, so changing one of its elements changes what
        // all later callers see.
        return _ids_list;
    }
    
    public org.omg.CORBA.portable.OutputStream _invoke(final String opName,
                                                       final org.omg.CORBA.portable.InputStream _in,
                                                       final org.omg.CORBA.portable.ResponseHandler handler)
    {
        org.omg.CORBA.portable.OutputStream _out = null;
        
        if (opName.equals("login")) {
            
            // Arguments are read in exactly the order the stub wrote them: user first, then
            // password.
            final String user = _in.read_string();
            final String password = _in.read_string();
            
            // The out parameters start as empty holders. login fills them, and their values follow
            // the boolean result in the reply: session id first, then message.
            final org.omg.CORBA.IntHolder sessionID =
                new org.omg.CORBA.IntHolder();
            final org.omg.CORBA.StringHolder errorMsg = new org.omg.CORBA.StringHolder();
            
            final boolean returns = login(user, password, sessionID, errorMsg);
            
            _out = handler.createReply();
            _out.write_boolean(returns);
            _out.write_long(sessionID.value);
            _out.write_string(errorMsg.value);
            
        } else if (opName.equals("invoke")) {
            
            // The session id travels as an IDL long, which maps to a Java int.
            final int sessionID = _in.read_long();
            final String command = _in.read_string();
            
            final org.omg.CORBA.StringHolder output = new org.omg.CORBA.StringHolder();
            
            invoke(sessionID, command, output);
            
            _out = handler.createReply();
            _out.write_string(output.value);
            
        } else if (opName.equals("logout")) {
            
            final int sessionID = _in.read_long();
            final org.omg.CORBA.StringHolder errorMsg = new org.omg.CORBA.StringHolder();
            
            logout(sessionID, errorMsg);
            
            _out = handler.createReply();
            _out.write_string(errorMsg.value);
            
        } else {
          // Any name other than the three operations is refused with BAD_OPERATION before a reply
          // stream is created.
          throw new org.omg.CORBA.BAD_OPERATION();
        }
        
        return _out;
    } // _invoke
    
} // class XMLAgentPOA
