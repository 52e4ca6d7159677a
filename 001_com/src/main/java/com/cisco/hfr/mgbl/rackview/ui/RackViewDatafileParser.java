package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.MetadataInitializationException;

import java.awt.Rectangle;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
* The DatafileParser class is responsible for reading an image .rdf definition file
* and creating a corresponding tree of Java objects.
*/
public class RackViewDatafileParser {
	private String mFilename = null;
	
	// These constants define the appropriate strings as defined in the 
	// RackView .rdf definition file schema.
	private static final String RACKVIEW_DATAFILE_FRONTFILENAME = "FrontFilename";
	private static final String RACKVIEW_DATAFILE_REARFILENAME = "RearFilename";
	private static final String RACKVIEW_DATAFILE_ORIENTATION = "Orientation";
	private static final String RACKVIEW_DATAFILE_ZOOMSUPPORTED = "ZoomSupported";
	private static final String RACKVIEW_DATAFILE_TITLEPOSITION = "TitlePosition";
	private static final String RACKVIEW_DATAFILE_ALARMBUTTONPOSITION = "AlarmButtonPosition";
	private static final String RACKVIEW_DATAFILE_ALARMPOSITION = "AlarmPosition";
    private static final String RACKVIEW_DATAFILE_HORIZONTAL_ALIGNED = "HorizontalAligned";
	private static final String RACKVIEW_DATAFILE_XOFFSET = "XOffset";
	private static final String RACKVIEW_DATAFILE_YOFFSET = "YOffset";
	private static final String RACKVIEW_DATAFILE_WIDTH = "Width";
	private static final String RACKVIEW_DATAFILE_HEIGHT = "Height";
	private static final String RACKVIEW_DATAFILE_SLOTTABLE = "SlotTable";
	private static final String RACKVIEW_DATAFILE_SLOT = "Slot";
	private static final String RACKVIEW_DATAFILE_NUMBER = "Number";
    private static final String RACKVIEW_DATAFILE_NAME = "Name";
	private static final String RACKVIEW_DATAFILE_CARDTABLE = "CardTable";
	private static final String RACKVIEW_DATAFILE_CARD = "Card";
	private static final String RACKVIEW_DATAFILE_ID = "ID";
	private static final String RACKVIEW_DATAFILE_FRONT = "Front";
	private static final String RACKVIEW_DATAFILE_REAR = "Rear";
	private static final String RACKVIEW_DATAFILE_POSITION = "Position";
	private static final String RACKVIEW_DATAFILE_FILENAME = "Filename";
    private static final String RACKVIEW_DATAFILE_SMALL = "Small";
    private static final String RACKVIEW_DATAFILE_LARGE = "Large";
	private static final String RACKVIEW_DATAFILE_WIDTHINSLOTS = "WidthInSlots";
    private static final String RACKVIEW_DATAFILE_PORTTABLE = "PortTable";
	private static final String RACKVIEW_DATAFILE_PORT = "Port";
	private static final String RACKVIEW_DATAFILE_LEDTABLE = "LEDTable";
	private static final String RACKVIEW_DATAFILE_LED = "LED";
	private static final String RACKVIEW_DATAFILE_LEDDISPLAYTABLE = "LEDDisplayTable";
	private static final String RACKVIEW_DATAFILE_LEDDISPLAY = "LEDDisplay";
	private static final String RACKVIEW_DATAFILE_DISLPAYLINES = "DisplayLines";
	private static final String RACKVIEW_DATAFILE_LEDTYPE = "Type";
	private static final String RACKVIEW_DATAFILE_DIAMETER = "Diameter";
    private static final String ALPHA_DISPLAY_TAG_NAME = "AlphaDisplaySupport";
    private static final String RACKVIEW_DATAFILE_SUBSLOTTABLE = "SubSlotTable";
    private static final String RACKVIEW_DATAFILE_SUBSLOT = "SubSlot";
    private static final String RACKVIEW_DATAFILE_SPATABLE = "SpaTable";
    private static final String RACKVIEW_DATAFILE_SPA = "Spa";

    private ElementLogger mLogger = new ElementLogger("RackViewDatafileParser");
	
    /**
    * Constructor.
    *
    * Takes the filename for the image .rdf file and stores it in mFilename.
    */
    public RackViewDatafileParser(String filename)
    {
	    this.mFilename = filename;

		mLogger.writeDebugMessage("RackViewDatafileParser("+mFilename+")");
    }

    /**
    * parseNEPropertiesFile
	* 	parse the RACKVIEW NE Properties file and put the information into the RackViewWindow 
	* A MetadataInitializationException is thrown if there is an error reading or processing
    * the .rdf file.
    */
    public void parseNEPropertiesFile(RackViewWindow window) throws MetadataInitializationException
    {
        Document document = getXMLDocument();
        try
        {
            // Get the document element from the Document.  This is the
            // root element.  Pass this Element to the loadNEProperties() function to handle
            // processing of the entire file.
            Element rootElement = document.getDocumentElement();
            
            // Load the NE properties from the XML document into the window.
            loadNEProperties(window, rootElement);
        }
        catch (Exception e)
        {
            mLogger.writeException(e);
            throw new MetadataInitializationException(e.toString());
        }
    }
	
	/**
    * loadNEProperties
    *
    * This function handles processing of the NE properties element.
    */
    private void loadNEProperties(RackViewWindow window, Element rootElement)
    {
	    Element element = null;
	    NodeList list = null;
	
	    // Get the alpha display support flag
   	    list = rootElement.getElementsByTagName(ALPHA_DISPLAY_TAG_NAME);
        element = (Element)list.item(0);

	    window.setAlphaDisplaySupported( Boolean.valueOf(getText(element)) );
    }
	
	/**
    * parseRackFile
	* 	parse the RACK definition file and put the information into the Rack object passed in
	* A MetadataInitializationException is thrown if there is an error reading or processing
    * the .rdf file.
    */
    public void parseRackFile(RackViewRack rackViewRack) throws MetadataInitializationException
    {
        Document document = getXMLDocument();
        try
        {
            // Get the document element from the Document.  This is the
            // root element.  Pass this Element to the buildRack() function to handle
            // processing of the entire file.
            Element rootElement = document.getDocumentElement();
            
            // Load the rack elements from the XML document into the internal
            // data structures.
            buildRack(rackViewRack, rootElement);
        }
        catch (Exception e)
        {
            mLogger.writeException(e);
            throw new MetadataInitializationException(e.toString());
        }
    }
	
    /**
    * getXMLDocument
    *
    * This function opens and reads the XML file named in mFilename then
    * builds and returns the Java XML Document object for the file.
    * 
    * A MetadataInitializationException is thrown if there is an error reading or parsing
    * the .rdf file.
    */
    private Document getXMLDocument() throws MetadataInitializationException
    {
        Document document = null;
        try
        {
        	document = parse(RackViewDatafileParser.class.getResource(mFilename).openConnection().getInputStream() );
        }
        catch (Exception e)
        {
        	mLogger.writeException(e);        	
            throw new MetadataInitializationException("Error while loading : " + mFilename);
        }
        
        return document;
    }

    private Document parse(InputStream file) throws Exception
    {
	    Document document = null;
	    try
	    {
	        DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
	        // Do not resolve external entities
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        DocumentBuilder builder= factory.newDocumentBuilder();
	        
	        document = builder.parse(file);
	    }
	    catch (SAXException sxe)
	    {
	        Exception x = sxe;
	        if (sxe.getException() != null)
	        {
	            x = sxe.getException();
	        }
	        
	        mLogger.writeException(sxe);
	        throw new MetadataInitializationException("Error while loading : " + mFilename);
	    }
	
	    return document;
    }
	
    /**
    * buildRack
    *
    * This function handles processing of the rack element.
    */
    private void buildRack(RackViewRack rackViewRack, Element rootElement)
    {
        Element element = null;
        NodeList list = null;
        Rectangle rect;
        
        // Start reading at the root element and work down the tree, building up
        // individual Java objects as we go.
        
        // Get Title Elements 
        list = rootElement.getElementsByTagName(RACKVIEW_DATAFILE_TITLEPOSITION);
        element = (Element)list.item(0);
        rect = getRectangle(element);
        rackViewRack.setTitleSize((int)rect.getWidth(), (int)rect.getHeight());        	

        // Get Alarm Button Elements 
        list = rootElement.getElementsByTagName(RACKVIEW_DATAFILE_ALARMBUTTONPOSITION);
        element = (Element)list.item(0);
        rect = getRectangle(element);
        rackViewRack.setAlarmButtonSize((int)rect.getWidth(), (int)rect.getHeight());        	
        
        // Get Front Filename
        list = rootElement.getElementsByTagName(RACKVIEW_DATAFILE_FRONTFILENAME);
        element = (Element)list.item(0);
        rackViewRack.setFilenameFront(getText(element));

        // Get Rear Filename
        list = rootElement.getElementsByTagName(RACKVIEW_DATAFILE_REARFILENAME);
        element = (Element)list.item(0);
		if(element != null)
			rackViewRack.setFilenameRear(getText(element));

        // Get Orientation
        list = rootElement.getElementsByTagName(RACKVIEW_DATAFILE_ORIENTATION);
        element = (Element)list.item(0);
		if(element != null)
			rackViewRack.setOrientation(getText(element));
  
        // Get Zoom Supported
        list = rootElement.getElementsByTagName(RACKVIEW_DATAFILE_ZOOMSUPPORTED);
        element = (Element)list.item(0);
		rackViewRack.setZoomSupported( Boolean.valueOf(getText(element)) );
        
        // Get Alarm Position
        list = rootElement.getElementsByTagName(RACKVIEW_DATAFILE_ALARMPOSITION);
        element = (Element)list.item(0);
        rect = getRectangle(element);
        rackViewRack.getAlarm().setBounds((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());

        list = rootElement.getElementsByTagName(RACKVIEW_DATAFILE_SLOTTABLE);
        element = (Element)list.item(0);
        parseSlotTable(rackViewRack, element);
    }
    
     /**
    * getText
    *
    * This function concatenates the text node children of the given element.
     */
    private String getText(Element h)
    {
	    String value = "";
	
        NodeList list = h.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node n = list.item(i);
            if (n.getNodeType() == Node.TEXT_NODE)
            {
                value = value + n.getNodeValue();
            }
        }
	
	    return value;
    }

    /**
    * parseSlotTable
     */
    private void parseSlotTable(RackViewRack rackViewRack, Element element)
    {
        NodeList list = null;
        
        list = element.getElementsByTagName(RACKVIEW_DATAFILE_SLOT);
        for (int j=0;j<list.getLength();j++)
        {
            Element h = (Element)list.item(j);
            parseSlot(rackViewRack, h);
        }
    }
    
    /**
    * parseSlot
    *
     */
    private void parseSlot(RackViewRack rackViewRack, Element h)
    {
        Element element = null;
        NodeList  list = null;
        
		// Get the slot number
        // Both the Front slot and the Rear slot will use the same Number.
		// Keep track of this here so that we know what it is when we call
		// parseSlotInfo.
        list = h.getElementsByTagName(RACKVIEW_DATAFILE_NUMBER);
		element = (Element)list.item(0);
        String slotID = getText(element);
        
		// Grab the Front element under the Slot.
        list = h.getElementsByTagName(RACKVIEW_DATAFILE_FRONT);
		element = (Element)list.item(0);

		// If the front of the rack has a slot, create this as the Front.
		// There is no tag in the .rdf file to distinctly indicate Front
		// or Rear contents for the slot.  The presence of the Front object
		// indicates that this is a Front slot.
        if (element != null)
        {
            // Here we pass in a value of 0, indicating the front.
            RackViewSlot rackViewSlot = rackViewRack.createSlot(slotID, 0);
			
			// When creating a slot, keep track of the total number of slots.
			rackViewRack.setNumSlotsFront(rackViewRack.getNumSlotsFront()+1);
	
            if (rackViewSlot != null)
	        {
                // Parse the rest of the Slot information.
                parseSlotInfo(rackViewSlot, element);
            }
        }

		// Now check the Rear of the rack to see if there is a slot handled there.
        list = h.getElementsByTagName(RACKVIEW_DATAFILE_REAR);
		element = (Element)list.item(0);

        if (element != null)
        {
            // Here we pass in a value of 1, indicating the rear.
            RackViewSlot rackViewSlot = rackViewRack.createSlot(slotID, 1);

			// When creating a slot, keep track of the total number of slots.
	        rackViewRack.setNumSlotsRear(rackViewRack.getNumSlotsRear()+1);

            if (rackViewSlot != null)
            {
                // Parse the rest of the Slot information.
                parseSlotInfo(rackViewSlot, element);
            }
        }
    }
    
    /**
    * parseSlotInfo
    *
    * At this point, the slot number and either the Front or Rear tag has been
	* handled.  The slot element will be passed in here, so we just need the info
	* beneath it.
     */
    private void parseSlotInfo(RackViewSlot rackViewSlot, Element element)
    {
        NodeList  list = null;
        Element e = null;
        Rectangle rect;

		// Handle the position information
		list = element.getElementsByTagName(RACKVIEW_DATAFILE_POSITION);
		e = (Element)list.item(0);
        rect = getRectangle(e);
        rackViewSlot.setBounds((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());

        // Get Alarm Position
        list = element.getElementsByTagName(RACKVIEW_DATAFILE_ALARMPOSITION);
        e = (Element)list.item(0);
        rect = getRectangle(e);
        rackViewSlot.getAlarm().setBounds((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());
        
        // Handle the information in the card table.
	    list = element.getElementsByTagName(RACKVIEW_DATAFILE_CARDTABLE);
	    e = (Element)list.item(0);
        parseCardTable(rackViewSlot, e);
    }
    
    /**
    * parseCardTable
    *
     */
    private void parseCardTable(RackViewSlot rackViewSlot, Element element)
    {
        Element e = null;
        NodeList  list = null;
        
        // Front or rear was already determined when checking for the Slot,
        // so this is the correct card table.
        list = element.getElementsByTagName(RACKVIEW_DATAFILE_CARD);
        for (int j=0;j < list.getLength();j++)
        {
            e = (Element)list.item(j);
            parseCard(rackViewSlot, e);
        }
    }
    
    /**
    * parseCard
    *
    * At this point, the parser is inside a <Card> tag.  It needs to 
	* read the ID value beneath this and store it in the slot.
     */
    private void parseCard(RackViewSlot rackViewSlot, Element e)
    {
        NodeList  cardIDlist = null;
        Element f = null;

        // Remember what card is in this slot.
        cardIDlist = e.getElementsByTagName(RACKVIEW_DATAFILE_ID);
        f = (Element)cardIDlist.item(0);
        rackViewSlot.setCorrespondingCardID( getText(f) );
    }
	
    /**
	* parseCardFile
	* 	parse the CARD definition file and put the information into the Card object passed it.
	* A MetadataInitializationException is thrown if there is an error reading or processing
    * the .rdf file.
    */
    public void parseCardFile(RackViewCard rackViewCard) throws MetadataInitializationException
    {
        Document document = getXMLDocument();
        try
        {
            // Get the document element from the Document.  This is the
            // root element.  Pass this Element to the buildCard() function to handle
            // processing of the entire file.
            Element rootElement = document.getDocumentElement();
            
            // Load the card elements from the XML document into the internal
            // data structures.
            buildCard(rackViewCard, rootElement);
        }
        catch (Exception e)
        {
            mLogger.writeException(e);
            throw new MetadataInitializationException(e.toString());
        }
    }
	
    /**
    * buildCard
    *
    * This function handles processing of the card element.
    */
    private void buildCard(RackViewCard rackViewCard, Element rootElement)
    {
        Element element = null;
        
		// Start reading at the root element and work down the tree, building up
        // individual Java objects as we go.
		
		// Determine the right size (total components) if zoom is supported or not
        Element sizeElement = null;
		if(rackViewCard.getParentSlot().getParentRack().isZoomSupported())
		    sizeElement = (Element)rootElement.getElementsByTagName(RACKVIEW_DATAFILE_SMALL).item(0);
		else
		    sizeElement = (Element)rootElement.getElementsByTagName(RACKVIEW_DATAFILE_LARGE).item(0);

        // Load the Filename
        element = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_FILENAME).item(0);
        if (element != null)
            rackViewCard.setFilename(getText(element));
			
        // Load the width in slots
        element = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_WIDTHINSLOTS).item(0);
        if (element != null)
            rackViewCard.setWidthInSlots(getText(element));
			
		// see if the rack is horizontal or vertical; this is required to determine the port and led properties (like number lines !
		boolean isHorizontal = RackViewUtils.isRackHorizontal(rackViewCard.getParentSlot().getParentRack());
		   
        // Load the port table.
        Element portTable = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_PORTTABLE).item(0);
        if (portTable != null)
		    	parsePortTable(rackViewCard, portTable, isHorizontal);
				
        // Load the LED table.
        Element ledTable = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_LEDTABLE).item(0);
        if (ledTable != null)
		    	parseLEDTable(rackViewCard, ledTable, isHorizontal);			
				
        // Load the LED Display table.
        Element ledDisplayTable = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_LEDDISPLAYTABLE).item(0);
        if (ledDisplayTable != null)
		    	parseLEDDisplayTable(rackViewCard, ledDisplayTable, isHorizontal);

        // If the card has a SubSlotTable, parse that out as well.  That table in the card
		// refers to the subslots that can live within the card.
		Element subSlotTable = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_SUBSLOTTABLE).item(0);
		if(subSlotTable != null)
		    	parseSubSlotTable(rackViewCard, subSlotTable);
    }
    
    /**
    * parsePortTable
    *
    * This function handles processing of the port table element.
    */
    private void parsePortTable(RackViewLEDAndPortContainer container, Element portTable, boolean isHorizontal)
    {        
	    NodeList portList;
		RackViewPort rackViewPort;

        // Create a map to store the RackViewPort objects created from the .rdf file.
		// Later, this will get put into the container.
		HashMap<String, RackViewPort> ports = new HashMap<String, RackViewPort>();
		
        // Get a list of Ports with elements that match the specified 'Port' tag
        portList = portTable.getElementsByTagName(RACKVIEW_DATAFILE_PORT);
        for (int j=0;j < portList.getLength();j++)
        {
            // Get a single Port element
            Element port = (Element)portList.item(j);
            rackViewPort = new RackViewPort(container, isHorizontal);
			// Fill in the new RackViewPort from this element and get its port number.
            String key = parsePort(rackViewPort, port);
			// Populate the map so that the Port objects can be accessed
			// by Port ID.
			ports.put(key, rackViewPort);
        } 

		// Remember the Port list that was created in this container.
		container.setPorts(ports);
    }
    
    /**
    * parsePort
    *
    * This function handles processing of a port element.
    */
    private String parsePort(RackViewPort rackViewPort, Element element)
    {
	    NodeList numberList, positionList;
		Element numberElement, positionElement;
		String portNumber;
		Rectangle portRectangle;
		
		// Get the port number.
        numberList = element.getElementsByTagName(RACKVIEW_DATAFILE_NUMBER); 
        // Use only the first number in the list; other possible entries are ignored.
        numberElement = (Element)numberList.item(0);
		portNumber = getText(numberElement);
		
		// Get the position information.
        positionList = element.getElementsByTagName(RACKVIEW_DATAFILE_POSITION);
        positionElement = (Element)positionList.item(0);
		portRectangle = getRectangle(positionElement);
		
		rackViewPort.setBounds((int)portRectangle.getX(), (int)portRectangle.getY(), (int)portRectangle.getWidth(), (int)portRectangle.getHeight());
		rackViewPort.setPortID(portNumber);
		
		return(portNumber);
    }
    
    /**
    * parseLEDTable
    *
    * This function handles processing of the LED table element.
    */
    private void parseLEDTable(RackViewLEDAndPortContainer container, Element ledTable, boolean isHorizontal)
    {
	    NodeList ledList;
		RackViewLED rackViewLED;

		// Create a map to store the RackViewLED objects created from the .rdf file.
		// Later, this will get put into the container.
        HashMap<String, RackViewLED> leds = new HashMap<String, RackViewLED>();
		
        // Get a list of LEDs with elements that match the specified 'LED' tag
        ledList = ledTable.getElementsByTagName(RACKVIEW_DATAFILE_LED);
        for (int j=0;j < ledList.getLength();j++)
        {
            // Get a single LED element
            Element led = (Element)ledList.item(j);
            rackViewLED = new RackViewLED(container, null, isHorizontal);
			// Fill in the new RackViewLED from this element.
            parseLED(rackViewLED, led);
			// Populate the map so that the LED objects can be accessed
			// by LED name.
			leds.put(rackViewLED.getName(), rackViewLED);
        } 

		// Remember the LED list that was created in this container.
		container.setLEDs(leds);		
    }
    
    /**
    * parseLED
    *
    * This function handles processing of a LED element.
    */
    private void parseLED(RackViewLED rackViewLED, Element element)
    {
		NodeList nameList, positionList;
		Element nameElement, positionElement;
		Rectangle ledRectangle;

		// Get the name information.
        nameList = element.getElementsByTagName(RACKVIEW_DATAFILE_NAME);
        nameElement = (Element)nameList.item(0);
		rackViewLED.setName(getText(nameElement));
		
		// Get the position information.
        positionList = element.getElementsByTagName(RACKVIEW_DATAFILE_POSITION);
        positionElement = (Element)positionList.item(0);
		ledRectangle = getCircle(positionElement);
		
		rackViewLED.setBounds((int)ledRectangle.getX(), (int)ledRectangle.getY(), (int)ledRectangle.getWidth());
    }
    
    /**
    * parseLEDDisplayTable
    *
    * This function handles processing of the LED display table element.
    */
    private void parseLEDDisplayTable(RackViewLEDAndPortContainer container, Element ledDisplayTable, boolean isHorizontal)
    {
	    NodeList ledDisplayList;
		RackViewLEDDisplay rackViewLEDDisplay;

		// Create a map to store the RackViewLEDDisplay objects created from the .rdf file.
		// Later, this will get put into the container.
        HashMap<Integer, RackViewLEDDisplay> ledDisplays = new HashMap<Integer, RackViewLEDDisplay>();
		
		// Get a list of LED displays with elements that match the specified 'LEDDisplay' tag
        ledDisplayList = ledDisplayTable.getElementsByTagName(RACKVIEW_DATAFILE_LEDDISPLAY);
        for (int j=0;j < ledDisplayList.getLength();j++)
        {
            // Get a single LED Display element
            Element ledDisplay = (Element)ledDisplayList.item(j);
            rackViewLEDDisplay = new RackViewLEDDisplay(container, isHorizontal);
			// Fill in the new RackViewLEDDisplay from this element and get its number.
            int key = parseLEDDisplay(rackViewLEDDisplay, ledDisplay);
			// Populate the map so that the LED Display objects can be accessed
			// by Number.
			ledDisplays.put(new Integer(key), rackViewLEDDisplay);
        } 

		// Remember the LED Display List that was created in this container.
		container.setLEDDisplays(ledDisplays);
    }
    
    /**
    * parseLEDDisplay
    *
    * This function handles processing of a LED Display element.
    */
    private int parseLEDDisplay(RackViewLEDDisplay rackViewLEDDisplay, Element element)
    {
        NodeList nameList, horizontalAligned, positionList;
		Element nameElement, horizontalElement, positionElement;
		Rectangle ledDisplayRectangle;
		
		// Get the number information.
        nameList = element.getElementsByTagName(RACKVIEW_DATAFILE_NUMBER);
        nameElement = (Element)nameList.item(0);
		int number = Integer.parseInt(getText(nameElement));

        // Get the horizontal aligned flag.
        horizontalAligned = element.getElementsByTagName(RACKVIEW_DATAFILE_HORIZONTAL_ALIGNED);
        horizontalElement = (Element)horizontalAligned.item(0);
		if (horizontalElement != null)
		{
	                rackViewLEDDisplay.setHorizontalAlignment(Integer.parseInt(getText(horizontalElement)) == 1 ? true : false);
		}

		// Get the position information.
        positionList = element.getElementsByTagName(RACKVIEW_DATAFILE_POSITION);
        positionElement = (Element)positionList.item(0);
		ledDisplayRectangle = getRectangle(positionElement);
		
		rackViewLEDDisplay.setBounds((int)ledDisplayRectangle.getX(), (int)ledDisplayRectangle.getY(), (int)ledDisplayRectangle.getWidth(), (int)ledDisplayRectangle.getHeight());

        // Get the number of display lines, if given, from the position element.
		Element e = (Element)positionElement.getElementsByTagName(RACKVIEW_DATAFILE_DISLPAYLINES).item(0);
		if (e != null)
			rackViewLEDDisplay.setDisplayLines(Integer.parseInt( getText(e) ));

		return(number);
    }
    
    /**
    * getRectangle
    *
    * This function handles parsing the elements of a rectangle from the XML element passed it.
    */
    private Rectangle getRectangle(Element element)
    {
	    int xOffset, yOffset, width, height;

        NodeList xOffsetList = null;
        NodeList yOffsetList = null;
        NodeList widthList = null;
        NodeList heightList = null;
        Element xElement = null;
        Element yElement = null;
        Element widthElement = null;
        Element heightElement = null;

		xOffsetList = element.getElementsByTagName(RACKVIEW_DATAFILE_XOFFSET);
        xElement = (Element)xOffsetList.item(0);
        xOffset = Integer.parseInt(getText(xElement));

        yOffsetList = element.getElementsByTagName(RACKVIEW_DATAFILE_YOFFSET);
        yElement = (Element)yOffsetList.item(0);
        yOffset = Integer.parseInt(getText(yElement));
        
        widthList = element.getElementsByTagName(RACKVIEW_DATAFILE_WIDTH);
        widthElement = (Element)widthList.item(0);
        width = Integer.parseInt(getText(widthElement));
        
        heightList = element.getElementsByTagName(RACKVIEW_DATAFILE_HEIGHT);
        heightElement = (Element)heightList.item(0);
        height = Integer.parseInt(getText(heightElement));
        
		return(new Rectangle(xOffset, yOffset, width, height));
    }
    
    /**
    * getCircle
    *
    * This function handles parsing the elements of a circle from the XML element passed it.
    */
    private Rectangle getCircle(Element element)
    {
	    int xOffset, yOffset, diameter;

        NodeList xOffsetList = null;
        NodeList yOffsetList = null;
        NodeList diameterList = null;
        Element xElement = null;
        Element yElement = null;
        Element diameterElement = null;

		xOffsetList = element.getElementsByTagName(RACKVIEW_DATAFILE_XOFFSET);
        xElement = (Element)xOffsetList.item(0);
        xOffset = Integer.parseInt(getText(xElement));

        yOffsetList = element.getElementsByTagName(RACKVIEW_DATAFILE_YOFFSET);
        yElement = (Element)yOffsetList.item(0);
        yOffset = Integer.parseInt(getText(yElement));
        
        diameterList = element.getElementsByTagName(RACKVIEW_DATAFILE_DIAMETER);
        diameterElement = (Element)diameterList.item(0);
        diameter = Integer.parseInt(getText(diameterElement));
        
        // We will use a Rectangle to store this, but pass zero in for the height.
		return(new Rectangle(xOffset, yOffset, diameter, 0));
    }
	
    /**
    * parseSubSlotTable
    *
     */
    private void parseSubSlotTable(RackViewCard rackViewCard, Element element)
    {
        NodeList  list = null;
        
        list = element.getElementsByTagName(RACKVIEW_DATAFILE_SUBSLOT);
        for (int j=0;j<list.getLength();j++)
        {
            Element h = (Element)list.item(j);
            parseSubSlot(rackViewCard, h);
        }
    }
    
    /**
    * parseSubSlot
    *
     */
    private void parseSubSlot(RackViewCard rackViewCard, Element h)
    {
        Element element = null;
        NodeList  list = null;
        
		// Get the slot number
        list = h.getElementsByTagName(RACKVIEW_DATAFILE_NUMBER);
		element = (Element)list.item(0);
        String slotID = getText(element);
        
		// Create a new Sub Slot object.
        RackViewSubSlot rackViewSubSlot = rackViewCard.createSubSlot(slotID);
		
        if (rackViewSubSlot != null)
        {
            // Parse the rest of the Slot information.
            parseSubSlotInfo(rackViewSubSlot, h);
        }
    }
    
    /**
    * parseSubSlotInfo
    *
    * At this point, the sub slot number has been handled.  The sub slot
	* element will be passed in here, so we just need the info beneath it.
     */
    private void parseSubSlotInfo(RackViewSubSlot rackViewSubSlot, Element element)
    {
	    NodeList  list = null;
        Element e = null;
        Rectangle rect;

		// Handle the position information
		list = element.getElementsByTagName(RACKVIEW_DATAFILE_POSITION);
		e = (Element)list.item(0);
        rect = getRectangle(e);
        rackViewSubSlot.setBounds((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());

        // Get Alarm Position
        list = element.getElementsByTagName(RACKVIEW_DATAFILE_ALARMPOSITION);
        e = (Element)list.item(0);
        rect = getRectangle(e);
        rackViewSubSlot.getAlarm().setBounds((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());
        
        // Handle the information in the SPA table.
	    list = element.getElementsByTagName(RACKVIEW_DATAFILE_SPATABLE);
	    e = (Element)list.item(0);
        parseSpaTable(rackViewSubSlot, e);
    }
    
    /**
    * parseSpaTable
    *
     */
    private void parseSpaTable(RackViewSubSlot rackViewSubSlot, Element element)
    {
        Element e = null;
        NodeList  list = null;
        
        // Check for the spa tables
        list = element.getElementsByTagName(RACKVIEW_DATAFILE_SPA);
        for (int j=0;j < list.getLength();j++)
        {
            e = (Element)list.item(j);
            parseSpa(rackViewSubSlot, e);
        }
    }
    
    /**
    * parseSpa
    *
    * At this point, the parser is inside a <Spa> tag.  It reads the
	* Number value beneath this and then the SPA alarm information.
     */
    private void parseSpa(RackViewSubSlot rackViewSubSlot, Element e)
    {
        NodeList  numberList = null;
        Element f = null;

        // Read the Number value.
        numberList = e.getElementsByTagName(RACKVIEW_DATAFILE_NUMBER);
        f = (Element)numberList.item(0);
		getText(f);
		
		parseSpaInfo(rackViewSubSlot, e);
    }
	
    /**
    * parseSpaInfo
    *
    * This function sets the SPA alarm position of the sub slot.
     */
    private void parseSpaInfo(RackViewSubSlot rackViewSubSlot, Element element)
    {
	    NodeList  list = null;
        Element e = null;
        Rectangle rect;

        // Handle the spa alarm information.
		list = element.getElementsByTagName(RACKVIEW_DATAFILE_ALARMPOSITION);
		e = (Element)list.item(0);
        rect = getRectangle(e);
        rackViewSubSlot.getSpaAlarm().setBounds((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());
    }
	
    /**
	* parseSpaFile
	* 	parse the SPA definition file and put the information into the SPA object passed it.
	* A MetadataInitializationException is thrown if there is an error reading or processing
    * the .rdf file.
    */
    public void parseSpaFile(RackViewSpa rackViewSpa) throws MetadataInitializationException
    {
        Document document = getXMLDocument();
        try
        {
            // Get the document element from the Document.  This is the
            // root element.  Pass this Element to the buildSpa() function to handle
            // processing of the entire file.
            Element rootElement = document.getDocumentElement();
            
            // Load the SPA elements from the XML document into the internal
            // data structures.
            buildSpa(rackViewSpa, rootElement);
        }
        catch (Exception e)
        {
            mLogger.writeException(e);
            throw new MetadataInitializationException(e.toString());
        }
    }
	
    /**
    * buildSpa
    *
    * This function handles processing of the SPA element.
    */
    private void buildSpa(RackViewSpa rackViewSpa, Element rootElement)
    {
        Element element = null;
        
		// Start reading at the root element and work down the tree, building up
        // individual Java objects as we go.
		
		// Determine the right size (total components) if zoom is supported or not
        Element sizeElement = null;
		if(rackViewSpa.getParentSubSlot().getParentCard().getParentSlot().getParentRack().isZoomSupported())
		    sizeElement = (Element)rootElement.getElementsByTagName(RACKVIEW_DATAFILE_SMALL).item(0);
		else
		    sizeElement = (Element)rootElement.getElementsByTagName(RACKVIEW_DATAFILE_LARGE).item(0);

        // Load the Filename
        element = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_FILENAME).item(0);
        if (element != null)
            rackViewSpa.setFilename(getText(element));
			
		// see if the rack is horizontal or vertical; this is required to determine the port and led properties (like number lines !
		boolean isHorizontal = RackViewUtils.isRackHorizontal(rackViewSpa.getParentSubSlot().getParentCard().getParentSlot().getParentRack());
		   
        // Load the port table.
        Element portTable = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_PORTTABLE).item(0);
        if (portTable != null)
		    	parsePortTable(rackViewSpa, portTable, isHorizontal);
				
        // Load the LED table.
        Element ledTable = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_LEDTABLE).item(0);
        if (ledTable != null)
		    	parseLEDTable(rackViewSpa, ledTable, isHorizontal);			
				
        // Load the LED Display table.
        Element ledDisplayTable = (Element)sizeElement.getElementsByTagName(RACKVIEW_DATAFILE_LEDDISPLAYTABLE).item(0);
        if (ledDisplayTable != null)
		    	parseLEDDisplayTable(rackViewSpa, ledDisplayTable, isHorizontal);
    }
}
