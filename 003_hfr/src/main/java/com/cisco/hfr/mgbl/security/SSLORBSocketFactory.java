package com.cisco.hfr.mgbl.security;

import com.sun.corba.se.pept.transport.Acceptor;
import com.sun.corba.se.spi.orb.ORB;
import com.sun.corba.se.spi.transport.ORBSocketFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.HashSet;

import javax.net.ssl.SSLSocketFactory;

/**
* Class to make ORB specific functional to be executed in SSL protocol
*
*/
public class SSLORBSocketFactory implements ORBSocketFactory 
{
	
	// SSL transport identifier
	private static final String IIOP_SSL = "SSL";
	
	// the Hashset will have the list of hosts which shall be accessed in SSL mode.
	static private HashSet mSSLEnabledHosts = new HashSet();
	
	
	// socket factory obtained from the SLLInitializer
	private static SSLSocketFactory mSSLSocketFactory = null;

	// the host name for which the the host shall be ignored and the mentioned address shall be used instead
	static private String mImposedHostName = null;
	
	// Map of host name to imposed host name
	static private HashMap mHostsMap = new HashMap();
	static private HashSet mImposedHosts = new HashSet();
	
	private ORB	                  mORB					= null;
	
	
	public SSLORBSocketFactory(){
		
		if ( mSSLSocketFactory == null )
			try { 			
				
				mSSLSocketFactory = SSLInitializer.instance().getSocketFactory();
				
			} catch (Exception e) {
				
				System.err.println("Error while initializing SSL libraries.");
			
			}
	}
	
	public void setORB(ORB orb) {
		mORB = orb;
	}


	public void setAcceptedSocketOptions(Acceptor acceptor,
			ServerSocket serverSocket, Socket socket) throws SocketException {

	}

	
	/**
	* Mandatory that we need to Override
	*/
	public ServerSocket createServerSocket(String type, InetSocketAddress inetSocketAddress) throws IOException 
	{						
		return new ServerSocket(inetSocketAddress.getPort());
	}

	
	
	/**
	* Very important interface : responsible for the actual Server connection
	* i.e. the proxy on the client shall connect to the server only through this interface
	*/
	public Socket createSocket(String type, InetSocketAddress inetSocketAddress) throws IOException
	{
		Socket 		socket 			= null;				
		String 		hostName     	= getUserSpecifiedHostName(inetSocketAddress.getHostName().toLowerCase());		
		int			port			= inetSocketAddress.getPort();
		
		// Check for ssl services
		if ( mSSLEnabledHosts.contains(hostName.toLowerCase()))
		{			
			if ( mSSLSocketFactory == null )
				throw new IOException("SSL libraries are not initialized; cannot open SSL connection to " + hostName);
			
			if ( port == 10001 )	// ugly - make this parameterizable
				port = 10002;
			
			socket = mSSLSocketFactory.createSocket(hostName, port);			 			
			
		}
		else
			socket = new Socket(hostName, port);
	
		
		
		return  socket;		
	}
	
	
	
	/**
	 * this routine returns the host name to communicate with the NE - depending on the imposed host names set
	 * 
	 * @param hostName the hostname of the NE
	 * @return the imposed host name if one is set or mapped - otherwise returns the hostname itself
	 */
	static synchronized private String getUserSpecifiedHostName (String hostName)
	{		
		String	newHostName = hostName;
		
		String	hostNameFromMap = null;
	
		// any overriding procedures
		// =========================
		if ( mImposedHostName != null ) {

			hostNameFromMap = mImposedHostName;
			mHostsMap.put(hostName, mImposedHostName);
			mImposedHosts.add(mImposedHostName);
		
		}
		else
			hostNameFromMap = (String) mHostsMap.get(hostName);
								
			
		if ( hostNameFromMap != null )
			newHostName = hostNameFromMap ;
		
		return newHostName;
	}
		
	static synchronized public void setImposedHostName(String hostName) { 
	
		// a host name which was already imposed is not set again
		if ( hostName == null || !mImposedHosts.contains(hostName) )
			mImposedHostName = hostName;
	}
	
	static public final void registerForSSLORB(String host)
	{    
		mSSLEnabledHosts.add(host.toLowerCase());
		
	}        
}
