/*
 * Maps numeric object-type codes to XML class names, loads XML documents from a class-path
 * resource or from a file, and builds or reformats XML text. Both loaders pass their stream to
 * parse(), which builds a namespace-aware DOM and rethrows the exception wrapped inside a
 * SAXException. The loaders print a message naming the source and rethrow the failure unchanged.
 * createAttributeXML and createBoolAttributeXML append escaped name="value" pairs to a
 * StringBuffer supplied by the caller. readKey and getExpandedPathName depend on
 * XMLHelper.getAttribute and on the compatibility path from BuildInfo.instance().
 */
package com.cisco.hfr.mgbl.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class XMLUtils 
{
    public static final String XML_OBJECT_CLASS_LR    = "LR";
    public static final String XML_OBJECT_CLASS_ADMIN = "Admin";
    public static final String XML_OBJECT_CLASS_RACK  = "Rack";
    public static final String XML_OBJECT_CLASS_SLOT  = "Slot";
    public static final String XML_OBJECT_CLASS_PHYSICAL_ENTITY  = "PhysicalEntity";

    public static final String XML_OBJECT_TYPE_STRING_LR    = "LR";
    public static final String XML_OBJECT_TYPE_STRING_RACK  = "Rack";
    public static final String XML_OBJECT_TYPE_STRING_SLOT  = "Slot";
    public static final String XML_OBJECT_TYPE_STRING_CARD  = "Card";
    public static final String XML_OBJECT_TYPE_STRING_POWERSUPPLY = "PS";
    public static final String XML_OBJECT_TYPE_STRING_FAN         = "Fan";
    
    private static final String NEW_LINE = "\r\n";
    public static final String DELIM = ">";
    private static final String OFFSET = "   ";


    /**
     * Get the XML File type from a object type. 
     * @param objectType object type.
     * @return the xml class associated to object type.
     */
    public static String getXMLClassFromObjectType( short objectType ) 
    {
    	String xmlClass = null;
        
        // Codes 4, 5 and 6 all map to PhysicalEntity. Any code not listed, such as 0 or 7, matches
        // no case and returns null.
        switch( objectType ) 
        {
            case 1:
               xmlClass = XML_OBJECT_CLASS_LR;
               break;
               
            case 2:
               xmlClass = XML_OBJECT_CLASS_RACK;
               break;
               
            case 3:
               xmlClass = XML_OBJECT_CLASS_SLOT;
               break;
               
            case 4:
               xmlClass = XML_OBJECT_CLASS_PHYSICAL_ENTITY;
               break;
               
            case 5:
               xmlClass = XML_OBJECT_CLASS_PHYSICAL_ENTITY;
               break;
               
            case 6:
               xmlClass = XML_OBJECT_CLASS_PHYSICAL_ENTITY;
               break;
               
            case 11:
               xmlClass = XML_OBJECT_CLASS_ADMIN;
               break;
                
        }

        return xmlClass;
    }

    
    

    public static Element loadDocElementFromXML( String xmlFile, Object loader ) throws Exception
    {
    	Element docElement;
    	
    	try
    	{
    		// The resource is looked up through the class loader of the loader object's class. If
    		// the resource is missing, in is null and the finally block skips close(); the failure
    		// from parse() reaches the catch below.
    		InputStream in = loader.getClass().getClassLoader().getResourceAsStream ( xmlFile);
    		Document doc;
    		try
    		{
    			doc = XMLUtils.parse ( in );
    		}
    		finally
    		{
    			if ( in != null )
    				in.close();
    		}
    		docElement = doc.getDocumentElement();
    	}
    	catch (Exception e)
    	{
    		// The message only reports the failure. The original exception is rethrown as it was
    		// thrown.
    		System.out.println( "Error loading Component Information from "+xmlFile+". " );
    		throw e;
    	}
    	
    	return docElement;
    }
    
    
    public static Document loadDocElementFromXML( String folder, String xmlFile ) throws FileNotFoundException, SecurityException, Exception
    {
    	Document fileDocument;
    	
    	// ".xml" is appended here, so callers pass a bare name. For example, folder "conf" and
    	// xmlFile "rack" give "conf/rack.xml".
    	String xmlFileName = folder+"/"+xmlFile+".xml";
    	
    	// FileNotFoundException and SecurityException are caught before the general Exception so
    	// that each gets its own message. All three handlers rethrow.
    	try
    	{
    		FileInputStream fileInputStream = new FileInputStream ( xmlFileName );
    		
    		try
    		{
    			fileDocument = XMLUtils.parse ( fileInputStream );
    		}
    		finally
    		{
    			fileInputStream.close();
    		}
    	}
    	catch (FileNotFoundException e)
    	{
    		System.out.println( "Error loading File Information (FileNotFoundException): " + xmlFileName );
    		throw e;
    	}
    	catch (SecurityException e)
    	{
    		System.out.println( "Error loading File Information (SecurityException): " + xmlFileName );
    		throw e;
    	}
    	catch (Exception e)
    	{
    		System.out.println( "Error loading File Information: " + xmlFileName );
    		throw e;
    	}
    	
    	return fileDocument;
    }
 
    
    private static Document parse( InputStream in ) throws Exception
    {
        Document doc = null;

        try 
        {
            DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
            fact.setNamespaceAware( true ) ;
            // Do not resolve external entities
            fact.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            fact.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            DocumentBuilder builder = fact.newDocumentBuilder() ;
            doc = builder.parse( in );
        } 
        catch( SAXException sax ) 
        {
            // When the SAXException wraps another exception, that inner exception is thrown
            // instead, so callers see the underlying cause.
            Exception x = sax ;
            if( sax.getException () != null )
                x = sax.getException () ;
            throw x ;
        }

        return doc;
    }
    
    

    public static final void createAttributeXML(String name, Object value, StringBuffer stringBuffer) 
    {
        // A null value, or a value whose toString() is empty, adds nothing. Otherwise the pair is
        // appended with a trailing space so that attributes can be chained: name "Key" with value
        // true gives Key="true" .
        if ( value!=null && !value.toString().equals("")) 
        {
            String s = XMLHelper.escape( value.toString() ) ;
            stringBuffer.append( name ).append( "=\"" ).append( s ).append( "\" " );
        }
    }


    public static final void createBoolAttributeXML(String name, boolean b, StringBuffer stringBuffer) 
    {
        createAttributeXML( name, Boolean.toString( b ), stringBuffer );
    }    
    
    
     /**
     * Creates a formatted XML string for the incoming XML string.
     * 
     * @param xmlString XML string.
     * 
     * @return String formatted for human readability.
     */
    public static String formatXMLString ( String xmlString )
    {
        String offset = "";
        String oneTagLine;

        StringBuffer   formattedXML = new StringBuffer();

        // The text is split on '>', and each trimmed token has '>' appended again, so every tag
        // ends up on its own line. Text before a closing tag stays on the same line as that tag.
        StringTokenizer tokenizer = new StringTokenizer( xmlString, DELIM );
        
        String  previousTag = "";
        
        while ( tokenizer.hasMoreTokens() )
        {
            oneTagLine = tokenizer.nextToken().trim() + DELIM;
            
            // A closing tag is outdented before it is printed, which puts it at the level of its
            // opening tag.
            if ( oneTagLine.startsWith( "</" ) )
            {
                offset = offset.substring ( 0, offset.length() - OFFSET.length() );
            }

            formattedXML.append( offset ).append( oneTagLine ).append( NEW_LINE );
            
            // Trace for "<r><a>x</a></r>". The tokens are "<r", "<a", "x</a" and "</r". The output
            // lines are "<r>", "   <a>", "      x</a>" and "</r>". "x</a>" contains "</" after its
            // first character, so the indent drops after it is printed. Self-closing and closing
            // tags do not deepen the indent.
            if ( oneTagLine.indexOf( "</" ) > 0 )
            {
                offset = offset.substring ( 0, offset.length() - OFFSET.length() );
            }
            else if ( ! ( oneTagLine.endsWith( "/>" ) || oneTagLine.startsWith( "</" )) )
            {
                offset += OFFSET;
            }
        }
        
        return formattedXML.toString();
    }
    
    
    /**
     * Retrieve the key from XML element, will default to false.
     * 
     * @param node XML element.
     *  
     * @return boolean true/false whether or not the node has a key value.
     * 
     * @throws Exception:
     */
    public static boolean readKey( Element node ) throws Exception
    {
        boolean key = false; 
        
        // With missing values allowed, an absent or empty Key attribute returns null and leaves
        // key false. Boolean.valueOf gives true only for "true" in any letter case.
        String keyStr = XMLHelper.getAttribute( node, "Key", true );  // can be null
        
        if ( keyStr != null )
        {
            key = Boolean.valueOf( keyStr ).booleanValue();
        }
        
        return key;
    }
    
    
    /**
     * Substitute $CWI_HOME with the compatibility path for the current HFR.
     * 
     * @param path Unexpanded path to convert.
     * 
     * @return String expanded path for the current HFR.
     */
    public static String getExpandedPathName( String path )
    {
        String   expandedPath = path;
        
        if ( path.indexOf( "$CWI_HOME" ) != -1 )
        {
            String  cwiHome = BuildInfo.instance().getCompatibilityPath();
            // The limit of -1 keeps trailing empty segments, so a marker at the end of the path is
            // still replaced. "$CWI_HOME/lib" splits into "" and "/lib", which gives cwiHome +
            // "/lib". "a$CWI_HOMEb$CWI_HOME" splits into "a", "b" and "", which gives a, then
            // cwiHome, then b, then cwiHome.
            String[]  pathSegments = path.split( "\\$CWI_HOME", -1 );
            
            if ( pathSegments.length > 1 )
            {
                expandedPath = pathSegments[0];
                
                for ( int i = 1; i < pathSegments.length; i++ )
                {
                    expandedPath += cwiHome + pathSegments[i];
                }
            }
        }

        return expandedPath;
    }

}
