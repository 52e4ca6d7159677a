package Zenrenor;

/**
 * Operations for IDL interface 'Zenrenor.XMLAgent'
 */
public interface XMLAgentOperations
{ 
    /**
     * Logs the user in. 
     *
     * @param        user
     * @param        password
     * @param        sessionID
     * @param        errorMsg
     * @return        the boolean value
     */
    boolean login (String user,
                   String password,
                   org.omg.CORBA.IntHolder sessionID,
                   org.omg.CORBA.StringHolder errorMsg);
    
    /**
     * Handles both exec and config commands.
     *
     * @param        sessionID
     * @param        command
     * @param        output
     */
    void invoke (int sessionID,
		 String command,
		 org.omg.CORBA.StringHolder output);
    
    /**
     * Logouts the user.
     *
     * @param        sessionID
     * @param        errorMsg
     */
    void logout (int    sessionID,
		 org.omg.CORBA.StringHolder errorMsg);
    
} // interface XMLAgentOperations
