package com.cisco.hfr.mgbl.security;

import java.net.HttpURLConnection;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * Dummy helper class for SSLInitializer. This is used make sure that class verification errors (object/Class not found type 
 * exceptions do not occur). This is required because there are some duplicate APIs defined in different class libraries with 
 * the same name, (e.g. HttpsURLConnection in com.sun.net.ssl.HttpsURLConnection and in
 * javax.net.ssl.HttpsURLConnection. Use of these libraries on explicit references would result in exceptions was run on a version
 * where the libraries are not present.
 * 
 * Be carefull on refactoring the above.
 *
 */
class SSL14InitializerHelper 
{

	/**
	 *  Protocol initializer for JDK14.
	 */
	public static void initializeHttpsProtocolForJDK14( HttpURLConnection connection, SSLSocketFactory socketFactory )
	{
		if( connection instanceof javax.net.ssl.HttpsURLConnection ) 
		{
			((javax.net.ssl.HttpsURLConnection)connection).setSSLSocketFactory( socketFactory );
			
			((javax.net.ssl.HttpsURLConnection)connection).setHostnameVerifier(new javax.net.ssl.HostnameVerifier(){
		        public boolean verify(String hostname, SSLSession session) {
		          return true; 
		        }
			});
		}
	}
	
}
