package com.cisco.hfr.mgbl.security;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

public class SSLInitializer 
{
	private static SSLInitializer mInstance 	= null;
	private SSLSocketFactory      mSocketFactory= null;

	/**
	 *  Default Constructor, made private to restrict usage.
	 */
	private SSLInitializer()
	{
		// No Creation
	}
	
	/**
	 *  SSLInitializer is implemented as a singleton and this method returns the instance. 
	 */
	public static synchronized SSLInitializer instance() throws NoSuchAlgorithmException, KeyManagementException
	{
		if( mInstance == null ) {
			
			SSLInitializer initializer = new SSLInitializer();
			initializer.initializeSocketFactory();
			
			mInstance = initializer;
			
		}
		
		return mInstance;
	}
	
	/**
	 *  Initializes SSL client context to start supporting SSL. On failure this function shall
	 * throw an appropriate exception.
	 */
	private void initializeSocketFactory() throws NoSuchAlgorithmException, KeyManagementException
	{
        // Set in Socket Factory
        
        KeyManager[] keyManagers = null;
        
		TrustManager[] trustManager = new TrustManager[]{ new CWIX509TrustManager() };
        
        SSLContext sslcontext = SSLContext.getInstance( "SSL" );
        
        sslcontext.init( keyManagers, trustManager, new SecureRandom() );

        mSocketFactory = sslcontext.getSocketFactory();
	}
	
	/**
	 *  Returns the socket factory used by SSL communication.
	 */
	public SSLSocketFactory getSocketFactory()
	{
		return mSocketFactory;
	}
	
	/**
	 *  Opens a connection to the given URL and, for https connections, sets the
	 * SSL socket factory and the default host name verifier, which checks the host name against the certificate.
	 */
	public HttpURLConnection initializeHttpsProtocol( String enrollUrlStr ) throws MalformedURLException, IOException
    {             
        URL url = new URL( enrollUrlStr );
        HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
		
		// This is just a work around as URLConnection only sets the socketfactory
		// for HttpsURLConnection.
		
		if( urlConn instanceof HttpsURLConnection ) 
		{
			((HttpsURLConnection)urlConn).setSSLSocketFactory( mSocketFactory );
		
			((HttpsURLConnection)urlConn).setHostnameVerifier( HttpsURLConnection.getDefaultHostnameVerifier() );
		}
		else {
			
			SSL14InitializerHelper.initializeHttpsProtocolForJDK14( urlConn, mSocketFactory );			
		}
		
		return urlConn;
    }      
	
    /**
     * Checks whether the key usage extension of the cert.
     *  contains the specified key usage extensions or not.
     */
	public static final boolean checkKeyUsage( X509Certificate cert, boolean[] requiredKeyUsage )
	{
		boolean keyUsageSet[] = null;
		
		// Null arguments or no key usage mentioned
		// =======================================
		if( requiredKeyUsage == null )
			return( true );
		
		// Check for key usage extension
		// =============================
		Set extensions = cert.getCriticalExtensionOIDs();

		if( ( extensions != null ) && ( extensions.contains( SSLConstants.OID_KEY_USAGE ) ) ) 
		{
			// Critical, mark this
			// ===================
			keyUsageSet = cert.getKeyUsage();
			
			// get the array of key usage for this certificate
			// ===============================================
			int length = ( requiredKeyUsage.length > keyUsageSet.length ) ? keyUsageSet.length 
																		  : requiredKeyUsage.length;
			
			for( int index = 0; index < length; index++ ) 
			{
				if( requiredKeyUsage[ index ] == true ) {
		
					if( keyUsageSet[ index ] != true ) 
						return( false );
				}
			}			
		}
		
		return( true );
	}

	/**
	 *  Accepts a certificate from the server and validates it as per the code conditions.
	 * In case the certificate is not trusted, the user is asked whether to trust it for
	 * the session, trust it permanently or reject it.
	 */		
	public static final boolean verifyCertificate( X509Certificate certificate ) throws Exception
	{
		// Get the cacerts file and the trusted certificates, and the password
		// ===================================================================
		String     		location   = System.getProperty( "java.home" ); 
		String     		separator  = System.getProperty( "file.separator" );
		String fileName = location + separator + "lib" + separator + "security" + separator + "cacerts",
			   keyStorePassword = null;

		keyStorePassword = System.getProperty( "javax.net.ssl.trustStore" );
		FileInputStream input = null;

		if( keyStorePassword != null )
			fileName = keyStorePassword;
		input = new FileInputStream( fileName );

		keyStorePassword = System.getProperty( "javax.net.ssl.trustStorePassword", SSLConstants.DEFAULT_KEY_STORE_PASSWORD );
		KeyStore keyStore = KeyStore.getInstance( "JKS" );
		
		try {
			keyStore.load( input, keyStorePassword.toCharArray() );
		}
		finally {
			input.close();
		}
		
		// Verify the certificate
		// ======================
		if( verifyTrustedCertificate( certificate, new boolean[]{ true }, keyStore, true ) )
			return( true );
		else 
		{
			// In case, unable to load trusted store/validate with the trusted store
			// =====================================================================
			VerifyCertificateDialog dialog = new VerifyCertificateDialog( null, true, new X509Certificate[]{ certificate } );
			dialog.show();
			
			switch( dialog.getSelectedOption() )
			{
			  case VerifyCertificateDialog.GRANT_YES :	// trust for this session
			  {
				// Copy a session truststore and prepare the application to use this.
				
				File newTrustFile = File.createTempFile("cacerts", ".cwi");
				createSessionStore( new File( fileName ), newTrustFile,
									newTrustFile.getCanonicalPath(), keyStorePassword, SSLConstants.DEFAULT_KEY_STORE_ALIAS, certificate );
				
				return( true );
			  }
			  case VerifyCertificateDialog.GRANT_ALWAYS :	// trust permanently
			  {
				keyStore.setCertificateEntry( SSLConstants.DEFAULT_KEY_STORE_ALIAS, certificate );
				    
				// Save and close the keystore - for future use  
				FileOutputStream output = new FileOutputStream( fileName );
				
				keyStore.store( output, keyStorePassword.toCharArray() );
				output.close();
				
				return( true );
			  }
			  default :
			  {
				return( false );
			  }
			}
		}
	}
	
	/**
	 *  This function verifies the certificate as per the store maintained in the JDK. This function would 
	 * return true if the certificate was verified as trusted. Would return false otherwise, in which case 
	 * the user has to be asked whether to accept the certificate temporary/permanently.
	 */
	private static final boolean verifyTrustedCertificate( X509Certificate certificate, 
														   boolean[] requiredKeyUsage, KeyStore keyStore, boolean execute ) throws Exception
	{
		// Initialize variables and constants
		// =================================
		Enumeration enumeration = keyStore.aliases();
		
		// Pick up the issuer and the subject name and public key
		// =======================================================
		Principal issuerName  = certificate.getIssuerDN();
		Principal subjectName = certificate.getSubjectDN();
		PublicKey publicKey   = certificate.getPublicKey();
		
        // check whether the certificate is valid or not
		// =============================================
		certificate.checkValidity();

		// Check the key-usage extension after that
		// ========================================
		if( checkKeyUsage( certificate, requiredKeyUsage ) == false )
			throw new Exception( "KEYUSAGE: Wrong Key Usage" );
	
		// Run through the list of entries in the keyStore
		// ===============================================
		while( enumeration.hasMoreElements() )
		{
			// Pick up the alias for the keyStore entry
			// ========================================
			String      alias      = (String)enumeration.nextElement();
			
			if( keyStore.isCertificateEntry( alias ) == true )
			{
				// Found a certificate entry
				// =========================
				X509Certificate trustedCertificate = (X509Certificate)keyStore.getCertificate( alias ); 
				
				if( isCertificateValid( trustedCertificate ) == true )
				{
					// Certificate is valid for the current date
					// =========================================
					Principal sName = trustedCertificate.getSubjectDN();
					Principal iName = trustedCertificate.getIssuerDN();
					PublicKey sPbk  = trustedCertificate.getPublicKey();
					
					if( issuerName.equals( sName ) == true )
					{
						// The issuer certificate is present as a trusted certificate
						// ==========================================================
						try
						{
							certificate.verify( sPbk );
							
							// Critical and extension check not added
							// ======================================
							return( true );
						}
						catch( SignatureException exception )
						{
							// Signature verification failed
							// =============================
							throw new Exception( "SIGNERROR: Signature verification failed for Certificate with Subject: " + 
												 subjectName.toString() );
						}
					}
					
					// Check if this is a trusted certificate itself, 
					// ==============================================
					if( ( subjectName.equals( sName ) == true ) && ( publicKey.equals( sPbk ) == true ) )
						return( true );
				}
			}
		}
		
		// In case the certificate is not verified, then this should present the certificate
		// to the user and ask to trust or not to trust this certificate.
		// ==================================================================
		return( false );
	}

    
    /**
     * Called whenever a certificate is accepted for the current session only.
     */
	private static void createSessionStore( File sourceFile, File destinationFile, 
											String keyStoreFile, String keystorePassword, String alias, X509Certificate certificate ) throws Exception
	{
		FileInputStream input =  null;
		String location = System.getProperty( "javax.net.ssl.trustStore" );
		
		// Initialize the security context
		// ===============================
		if( location == null ) {
			
			copyFile( sourceFile, destinationFile );
			input  = new FileInputStream( destinationFile );
		}
		else {
			
			copyFile( new File( location ), destinationFile );
			input  = new FileInputStream( destinationFile );
		}
		
		KeyStore keyStore = KeyStore.getInstance( "JKS" );   
		keyStore.load( input, keystorePassword.toCharArray() );
		input.close();

		keyStore.setCertificateEntry( alias, certificate );
		      
		FileOutputStream output = new FileOutputStream( keyStoreFile );
		keyStore.store( output, keystorePassword.toCharArray() );
		output.close();

		System.setProperty ("javax.net.ssl.trustStore", keyStoreFile);
		System.setProperty ("javax.net.ssl.trustStorePassword", keystorePassword);
	}
	
	/**
	 *  Helper function to copy file between locations.
	 */
	private static final void copyFile( File source, File destination ) throws Exception
	{
		BufferedInputStream input  = new BufferedInputStream( new FileInputStream( source ) );
		BufferedOutputStream output = new BufferedOutputStream( new FileOutputStream( destination ) );
		
		byte[] buffer = new byte[ 8192 ];
		int    number = -1;
		
		while( ( number = input.read( buffer, 0, buffer.length ) ) != -1 )
			output.write( buffer, 0, number );
		
		output.flush();
		output.close();
		input.close();
	}
    
	/**
	 *  Checks if the certificate is valid, with respect to the begin and end dates.
	 */
	private static final boolean isCertificateValid( X509Certificate certificate )
	{
		try
		{
	        certificate.checkValidity();
	        
	        return( true );
		}
		catch( Exception exception )
		{
			return( false );
		}
	}

	// **************************
	// X509TrustManager inner class
	// **************************
    
	static class CWIX509TrustManager implements X509TrustManager
    {
       public X509Certificate [] getAcceptedIssuers() 
       {
          return null;
       }

       public void checkClientTrusted( X509Certificate [] chain, String authType )
       {
    	   // Do nothing here
       }

       public void checkServerTrusted( X509Certificate [] chain, String authType ) throws CertificateException
       {
    	   if( !isServerTrusted( chain ) )
    		   throw new CertificateException( "Certificate not trusted: " + chain[ 0 ].getSubjectDN() );
       }

       public boolean isServerTrusted( X509Certificate [] chain ) 
       {
    	   try {
    		   
    		   // Verify the server certificate
    		   return( verifyCertificate( chain[ 0 ] ) );
    	   }
    	   catch( Exception exception ) {
    		   
    		   return( false );
    	   }
       }
       
       public boolean isClientTrusted( X509Certificate[] chain ) 
       {
     	   try {
     		   // Verify the client certificate
     		   return( verifyCertificate( chain[ 0 ] ) );
     	   }
     	   catch( Exception exception ) {
     		   return( false );
     	   }
       }
    };	
    
    
    
	/**
	 * registers the host with the ORB socket factory so that it is accessed in SSL mode.
	 * Needed because CORBA ORB does not create SSL sockets based on each connection 
	 * 
	 * this needs to be called at the start of the client program
	 * 
	 * @param ipAddr the address of the host which needs to be locked in SSL mode
	 */
	public void registerForSSLORB(String ipAddr){
			SSLORBSocketFactory.registerForSSLORB(ipAddr);
	}
    
    
    
	/**
	 * installs SSLORBSocketFactory as the ORB socket factory by overriding a property in System
	 * this needs to be called at the start of the client program
	 */
	public void initORB(){
    	System.setProperty( "com.sun.CORBA.transport.ORBSocketFactoryClass", 
    	        "com.cisco.hfr.mgbl.security.SSLORBSocketFactory" );    	
	}
}
