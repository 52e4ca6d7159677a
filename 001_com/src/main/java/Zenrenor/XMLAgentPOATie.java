/*
 * Adapts any XMLAgentOperations object into a servant by forwarding each of the three operations
 * unchanged to the held delegate. The implementation therefore does not have to extend
 * XMLAgentPOA, and the delegate can be swapped at run time through _delegate.
 */
package Zenrenor;

public class XMLAgentPOATie
	extends XMLAgentPOA
{
	//
	// Fields...
	//
	private XMLAgentOperations _tie;
	private org.omg.PortableServer.POA _poa;
	
	//
	// Constructors...
	//
	public XMLAgentPOATie( XMLAgentOperations tieObject )
	{
		_tie = tieObject;
	}
	
	public XMLAgentPOATie( XMLAgentOperations tieObject, org.omg.PortableServer.POA poa )
	{
		_tie = tieObject;
		_poa = poa;
	}
	
	public XMLAgentOperations _delegate()
	{
		return _tie;
	}
	
	public void _delegate( XMLAgentOperations delegate )
	{
		_tie = delegate;
	}
	
	public org.omg.PortableServer.POA _default_POA()
	{
		// A POA given to the two-argument constructor takes precedence. With the one-argument
		// constructor, _poa stays null and the servant base class chooses.
		if(_poa != null) {
			return _poa;
		} else {
			return super._default_POA();
		}
	}
	
	//
	// IDL operations...
	//
	public boolean login(
		String user,
		String password,
		org.omg.CORBA.IntHolder sessionId,
		org.omg.CORBA.StringHolder msg_out
		)
	{
		return _tie.login( user,
				 password,
				 sessionId,
				 msg_out);
	}


	public void invoke(
		int sessionId,
		String request,
		org.omg.CORBA.StringHolder response
		)
	{
		_tie.invoke( sessionId,
			 request,
			 response);
	}


	public void logout(
		int sessionId,
		 org.omg.CORBA.StringHolder error
		)
	{
		_tie.logout( sessionId,
			 error);
	}
 }
