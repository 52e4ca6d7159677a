package com.cisco.hfr.mgbl.tshoot.model;

/*
* This is a simple model of a Test Context, which is simply a associative collection
* of keys and their corresponding values
*/
public interface ITestContext {
	/*
	 * keys and values used in the test context
	 */
	final static String HTTP_DOCUMENT_KEY    	= "HTTP Server Doc Key";
	/**
	 * Keys for getProperty and setProperty. Entries are matched by exact string, so renaming a key
	 * breaks every reader of it.
	 */
	final static String HTTP_PROTOCOL_KEY    	= "HTTP Protocol Key";
	final static String SOCKET_LINK_KEY    		= "Socket Link Key";
	/**
	 * Values stored under SOCKET_LINK_KEY; NotificationTest compares the link against SSL_LINK
	 * with equals.
	 */
	final static public String SSL_LINK  			= "SSL";
	final static public String NON_SSL_LINK                 = "non-SSL";
	final static String HTTP_PROTOCOL     = "HTTP";
	final static String HTTPS_PROTOCOL    = "HTTPS";
	
	final static String XML_AGENT_NAME_KEY    = "XML Agent Name";
	final static String XML_AGENT_PROC_KEY    = "XML Agent Proc Name";
	final static String XML_NAMING_SVC_PROC_KEY = "Naming Service Proc Name";
	final static String XML_GET_REQUEST_KEY    = "XML Request String";
	final static String TTY_AGENT_PROC_KEY	  = "TTY Agent Proc Name";
	
	final static String CONNECTION_PARAMS    = "Connection Params";

	/*
	 * these constants define the contexts in which a test can be invoked
	 */
	final static public int STANDALONE_CWI_LAUNCH  = 0;
	/**
	 * Launch context codes. TestContext accepts only these five values and replaces any other code
	 * with APPLICATION_LAUNCH.
	 */
	final static public int WEB_BROWSER_LAUNCH     = 1;
	final static public int LOGIN_SCREEN_LAUNCH    = 2;
	final static public int DESKTOP_LAUNCH         = 3;
	final static public int APPLICATION_LAUNCH     = 4;


	/**
	 * IDs returned by getID of the tests; these are the strings to pass to testStep and
	 * removeTest.
	 */
	final static String DNS_NAME_TEST_ID	  = "DNS Name Test";
	final static String LR_PING_TEST_ID	  = "Ping Test";
	final static String HTTP_SERVER_TEST_ID = "HTTP Server Test";
	final static String CORBA_SVCS_TEST_ID  = "CORBA Services Test";
	final static String NOTIFICATION_TEST_ID = "Notification Test";
	final static String TTY_SVCS_TEST_ID    = "TTY Services Test";
	
	final static String CONNECTION_TYPE     = "Connection Type";
	final static String CONNECTION_CATEGORY = "Connection Category";
        final static String CONNECTION_CATEGORY_SCRIPTED = "Scripted";
	final static String CONNECTION_TYPE_TTY = "TTY";
        
    /*
     * Defines the context in which the test is invoked
     */
    void setLauchingContext(int aCtx);
    int getLauchingContext();

	/*
	 * Returns the property object corresposnding to the key
	 */
	Object getProperty(String key);
	

	/*
	 * Sets a property on the context. This property will be accessible with the supplied key
 	 */
	void setProperty(String key, Object property);


        /**
         * Gets a string property from the context.  The object will
         * be dereferenced for the given key, then cast to a String.
         * If those steps fail, then null is returned, rather than
         * forcing the caller to deal with exceptions.
         */
        String getStringProperty( String key );
        
        
}
