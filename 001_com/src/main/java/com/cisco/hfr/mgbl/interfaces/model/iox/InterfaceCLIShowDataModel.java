package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.ifconfig.model.IFUIUtil;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.DefaultShowData;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.IShowData;
import com.cisco.hfr.mgbl.model.IShowDataModel;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

import org.apache.regexp.RE;

/**
 * 
 * Parses the CLI output of "show interfaces" and creates an IShowData array.
 * 
 */
public class InterfaceCLIShowDataModel implements IShowDataModel
{	
	// -------------------------------------------------------------------------
	// Static data members
	// -------------------------------------------------------------------------
	
    private static final ElementLogger mLogger = new ElementLogger("InterfaceCLIShowDataModel");

    private static final String IF_SHOW_TABLE_MODEL = "InterfaceCLIShowDataModel";
    
    private static final String[] mFieldNames = 
    {
    	"Name",
    	"MTU",
    	"Interface State",
    	"Line State",
    	"Encapsulation"
    };
    
    // -------------------------------------------------------------------------
    // Instance data members
    // -------------------------------------------------------------------------
    
    private IShowData mPrototype;
    
    private static final String EXISTS_FLAG = "Y";
    
    
    // -------------------------------------------------------------------------
    // Regular Expression matchers
    // -------------------------------------------------------------------------
    
                                    // groups: 1 interface name, 2 state, 3 line protocol state
    private static RE intfRE ;
                                                  
                               // group 1: MTU
    private static RE mtuRE  ;                 
    
                               // group 1: encapsulation
    private static RE capRE ;
    
    
    private static RE slotRE ;
    
    
    private static RE cardRE ;
    
    private static RE ifnameRE ;
    
    private static RE ifnameRE2 ;
    
    /**
     * The patterns are compiled only here and shared by all instances. A compile failure is
     * swallowed and leaves that field null.
     */
    static
    {
    	try
    	{	
	        // Example: "Bundle-Ether1 is up, line protocol is up" gives group 1 "Bundle-Ether1",
	        // group 2 "up" and group 3 "up". The lazy groups run to the comma and to end of line.
	        intfRE= new RE( "^(\\S+)\\s+is\\s+(.*?), line protocol is (.*?)$" );
	        mtuRE  = new RE( "^\\s+MTU (\\d+) bytes" );  
	        capRE = new RE( "^\\s+Encapsulation (\\w+)," );
	        
	        // Example: "Slot.0" gives group 1 "0". "Slot.0/Card.1" does not match here because the
	        // digits must end the string, so it falls through to cardRE.
	        slotRE = new RE( "Slot.(\\d+)$" );
	        cardRE = new RE( "Slot\\.(\\d+)\\/Card\\.(\\d+)$" );
	        
	        // Matches names with no slash, letters then digits only, e.g. "Loopback0".
	        ifnameRE = new RE( "^([a-zA-Z]+)(\\d+)$" );
	        // Groups are numbered 1 for the whole match, then, as the regexp package numbers each
	        // of the three "x/" repetitions apart, 2 to 7 for them (3 the type and rack, 5 the
	        // slot, 7 the card), 8 for the final number and 9 for the optional ".n" suffix.
	        ifnameRE2 = new RE( "(((\\s*\\w*\\d+)\\s*/){3}(\\s*\\d+)(\\.\\d+)?)" ); //HundredGigE0/0/1/0
	    }
    	catch(Exception e)
    	{
    		
    	}
    }
     
    /**
     * Constructor which sets up the prototype row.
	 */        
	public InterfaceCLIShowDataModel(IModelManager modelManager) throws ModelNotSupportedException 
	{ 
        mPrototype = new DefaultShowData(mFieldNames);
	} 
    
    // -------------------------------------------------------------------------
    // IShowDataModel implementation
    // -------------------------------------------------------------------------
    
    /*
     * (non-Javadoc)
     * @see com.cisco.hfr.mgbl.model.IShowDataModel#getPrototypeData()
     */
    public IShowData getPrototypeData()
    {
    	return mPrototype;
    }
    
    /**
     * (non-Javadoc)
     * @see com.cisco.hfr.mgbl.model.IShowDataModel#getData(Object)
     */
    public IShowData[ ] getData(Object query) throws ElementException 
    {
    	// The query must be a String[]; any other type fails the cast here.
    	if (query != null)
    	{
    		mLogger.writeDebugMessage( "<InterfaceViewer>query criteria: " );
    		String[] cr = (String[]) query;	    			
    		
    		for(int i=0;i<cr.length;i++)
    		{
    			mLogger.writeDebugMessage( cr[i] + "," );
    		}
    		
    		
    	}
    	
    	// A null query is accepted here. It reaches filterData only when rows were parsed, and any
    	// exception raised there becomes a null result in getDataImpl.
    	return getDataImpl(query);
    	
    }
    
    private IShowData[] getDataImpl(Object query)
    {
    	LinkedList resultList= null;
    	
    	try 
    	{
    		 ICLIModel model = (ICLIModel) ModelManager.instance().getModelByName("CLIModel");
             resultList = parseCommandOutput(model.sendCLI("MAIN", "show interfaces", false, false).getOutput());
             synchronized (InterfaceCLIShowDataModel.class)
             {
                 return filterData(resultList, query);
             }
             
    	} 
    	catch (Exception e) 
    	{
    		mLogger.writeErrorMessage( "Error while setting issuing show interfaces command" );    			    		
    		mLogger.writeException(e);
		}
    	
    	// Null means the command or parsing failed, whereas an empty array means no interfaces
    	// were found.
    	return null;
    }
    

    
    /*
     * query criteria : slot and card number eg. Slot.0 or Slot.0/Card.0
     */
    private IShowData[] filterData(LinkedList resultList, Object query)
    {
    	// A null list comes from null CLI output. Both cases return before the query is read.
    	if( resultList == null || resultList.size() == 0)
    	{
    		return (new IShowData[0]);
    	}
    	
    	// construct a hashmap for the queried params - this is
    	// to try and quickly lookup the caller's params. 
    	String[] lquery = (query == null) ? new String[0] : (String[]) query;
    	
    	HashMap map = new HashMap();
    	int count=0;
    	for(int idx=0; idx < lquery.length; idx++)
    	{
    		if( slotRE.match( lquery[idx] ) )
    		{
    			map.put( slotRE.getParen(1) , EXISTS_FLAG );
    			count += 1;
    		}
    		
    		else if( cardRE.match( lquery[idx] ))
    		{
    			// A card query keys on its slot number only, so "Slot.0/Card.1" selects every
    			// interface in slot 0.
    			map.put( cardRE.getParen(1) , EXISTS_FLAG );
    			count += 1; 
    		}
    	}
    	
    	// no filter params specified by the caller.
    	// just return the whole dataset.
    	if( count == 0 )
    	{
    		// A query with no recognized Slot/Card strings returns every row.
    		return (IShowData[]) resultList.toArray( new IShowData[ resultList.size() ] );
    	}
    	
    	
    	// now, match the caller's filter params.
    	ArrayList filtered = new ArrayList();
    	Iterator it = resultList.iterator();
    	
    	// local rpnumber string. 
    	// will be needed in case interface name appears without slot/card info.
    	String rpnumber= null;
    	try
    	{
    		// rpnumber stays null if this lookup fails. Slash-less names then get a null slot and
    		// are excluded below.
    		rpnumber = ObjectIDUtils.getSlotNumberFromID( IFUIUtil.getRPCardID() );	
    	}
    	catch( Exception e )
    	{
    		mLogger.writeException( e );
    	}
		
    	while( it.hasNext() )
    	{
    		IShowData data = (IShowData) it.next();
    		
    		// basically, parse the interface to get slot / card info.
    		String iface = (String) data.getAttributeByName( "Name" );
    		String slots[] = getSlotCardForInterface( iface , rpnumber );
    		
    		if( slots != null )
    		{
    			String slot = slots[0];
    			String card = slots[1];
    			
    			// Rows with no slot are dropped, and the card value is not used for matching.
    			if( slot != null )
    			{
	    			if( map.get( slot ) != null )
	    			{
	    				filtered.add( data );
	    			}
    			}
    		}
    	}
    	
    	return (IShowData[ ]) filtered.toArray( new IShowData[ filtered.size() ]);
    	
    }
    
    /**
     * Returns {slot, card}, or null when the name matches neither pattern. Slash-less names are
     * tested first and get the RP slot.
     */
    private String[] getSlotCardForInterface( String iface, String rpnumber )
    {
    	String result[] = new String[2];
    	
    	if( ifnameRE.match( iface ) )
    	{
    		// no slot in the name, so the interface is on the RP
    		result[0] = rpnumber;
    	}
    	else if( ifnameRE2.match( iface ) )
    	{
    		int slotnumber=0;
    		String iftype = ifnameRE2.getParen(1);
    		IObjectMapper mapper = ObjectMapper.instance();
    		slotnumber   = mapper.getSlotNumberFromSlotType( mapper.getRackNumberFromString(iftype) , ifnameRE2.getParen(5) );
    		result[0] = String.valueOf( slotnumber );
    		result[1] =  ifnameRE2.getParen(7);
    	}
    	else
    	{
    		result=null;
    	}
    	
    	
    	
    	return result;
    }
    
	/**
	 * Function that parses the response string of "show interfaces" and builds a list of all the interfaces.
	 * 
	 * @param sResponse response string
	 */
    private LinkedList parseCommandOutput(String sResponse)  
    {
    	// Null output gives a null list, which filterData treats as empty.
    	if(sResponse == null)
    		return null;
    	
    	LinkedList resultList = new LinkedList();
    	
    	IShowData item = null;
    	StringTokenizer st = new StringTokenizer(sResponse, "\n");
    	
    	synchronized(InterfaceCLIShowDataModel.class)
    	{
	    	while(st.hasMoreTokens()) 
	    	{				
				String theLine = st.nextToken();
				
				
				// An interface block starts with the "<IF> is ..., line protocol is ..." line
				// and ends with the encapsulation line; the MTU line lies in between.
				if( item == null || intfRE.match(theLine) )
				{
					// Lines outside a block are skipped until a header line matches.
					if( intfRE.match(theLine) )
					{
						item =  getPrototypeData().reproduce();
						item.setAttributeByName("Name", intfRE.getParen(1) );
						item.setAttributeByName("Interface State", intfRE.getParen(2).toUpperCase() );
						item.setAttributeByName("Line State", intfRE.getParen(3).trim().toUpperCase() );
						
						// The row is listed as soon as its header is seen, and MTU and
						// encapsulation are set on that same object afterwards. A block without
						// those lines still yields a row with them unset.
						resultList.add(item);
					}
				}
				else
				{
					// Header lines were tested above, so here only the Encapsulation line
					// closes the block.
					if( mtuRE.match( theLine ) )
					{
						item.setAttributeByName("MTU", mtuRE.getParen(1) );
					}					
					
		            else if( capRE.match(theLine) )
					{
		            	item.setAttributeByName("Encapsulation", capRE.getParen(1).toUpperCase() );
		            	item = null;
					}					
				}		
			}
    	} 
    	
    	return resultList;
    }
	
    
    public IModelManager getModelManager()
    {
    	return ModelManager.instance();
    }

	/*
	 * (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IShowDataModel#destroy()
	 */
	public void destroy()
	{
	}
}
