package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.interfaces.model.IFUtils;
import com.cisco.hfr.mgbl.model.DefaultShowData;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IShowData;
import com.cisco.hfr.mgbl.model.IShowDataModel;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This model populates the show tech data in Interfaces view
 *
 *
 */
@SuppressWarnings("all")
public class InterfaceShowDataModel
	implements
	IShowDataModel
{

	/**
	 * Every record is reproduced from a prototype built on mFieldNames, so a column must be listed
	 * there before any setter can fill it.
	 */
	private static final String IF_SHOW_TABLE_MODEL = "InterfaceShowDataModel";
	private static final String NAME = "Name";
	private static final String PARENT_INTERFACE = "Parent Interface";
	private static final String MTU = "MTU";
	private static final String BUNDLE_PARENT = "Bundle Parent";
	private static final String ENCAPSULATION = "Encapsulation";
	private static final String INTERFACE_STATE = "Interface State";
	private static final String LINE_STATE = "Line State";
	private static final String[] mFieldNames = new String[] {
		NAME, 
		PARENT_INTERFACE, 
		MTU, 	
		ENCAPSULATION, 
		INTERFACE_STATE, 
		LINE_STATE, 
		BUNDLE_PARENT
	};
	
	private ElementLogger mLogger = new ElementLogger(IF_SHOW_TABLE_MODEL);
	private static final String XML_TAG_INTERFACE_ROOT = "InterfaceConfigurationTable";
	private static final String XML_TAG_INTERFACE_PROPS = "InterfaceProperties";
	private static final String XML_TAG_BUNDLE_TABLE = "BundleTable";
	private static final String XML_TAG_MEMBER_TABLE = "MemberTable";
	private static final String XML_TAG_MEMBER = "Member";	
	private static final String XML_TAG_BUNDLE_ROOT = "Bundle";
	private static final String XML_TAG_NAMING = "Naming";
	private static final String XML_TAG_INTERFACE = "Interface";
	private static final String XML_TAG_PARENT_INTERFACE = "ParentInterface";
	private static final String XML_TAG_BUNDLE_INTERFACE = "BundleInterface";
	private static final String XML_TAG_MEMBER_INTERFACE = "MemberInterface";
	private static final String XML_TAG_STATE = "State";
	private static final String XML_TAG_LINE_STATE = "LineState";
	
	private IShowData mPrototype = new DefaultShowData(mFieldNames);
	
	public InterfaceShowDataModel(
		IModelManager mm
		) throws ModelNotSupportedException
	{

	}

	/**
	 * parm must be a String[] of card names; null entries are dropped. Returns null, not an empty
	 * array, when no card name is left.
	 */
	public IShowData[] getData(
		Object parm
		) throws ElementException
	{
		
		IShowData[] allRecords = null;
		String[] LCIDs = null;
		
		LCIDs = removeEmptySlots((String[])parm);
			
		if(LCIDs.length > 0){
			/**
			 * LCIDs = nonEmptyResults found along with slots != null
			 */
			allRecords = getInterfaceIDsByCardIDs(LCIDs);
			// This runs after the records exist because it only fills Bundle Parent on rows
			// already built. A failed bundle query leaves that column unset but keeps the rows.
			findBundleParentForInterfaces(allRecords);
		}	
		
		return allRecords;
	}
	
	/**
	 * This method returns the list of data info for all the interfaces
	 * on the specified cards. The XML is parsed and all relevant data is fetched.
	 * @param LCIDS String array of card names such as 0/RP0/CPU0
	 * @return IShowData[]
	 * @throws ElementException
	 */
	public IShowData[] getInterfaceIDsByCardIDs(String[] LCIDS) throws ElementException
	{
		ArrayList ifResults = new ArrayList();
		
		// One response is fetched per request, and the records of all responses are joined in
		// request order.
		XMLMDARequest[] request = IFUtils.createOperRequest(LCIDS, mLogger);
		
		Element[] result = new Element[request.length];
		
		for(int i = 0; i < request.length; i++){
			result[i] = IFUtils.getResponse(request[i], mLogger);
		}
		
		return parseResponse(result);

	}
	
	/**
	 * This method queries and updates the 'BundleParent' of all the Interfaces.
	 * For querying, Bundle & Member records are fetched from XML and parsed.
	 * Then a HashMap is created with less complex data for easy access later.
	 * HashMap keys - Member Interface, Values - Bundle Interface
	 * Update is triggered with response as parameter.
	 * @param IShowData[] 
	 * @return void
	 */
	private void findBundleParentForInterfaces(
		IShowData[] allInterfaces
		)
	{
		// A failure here is logged and swallowed, so interface data is still returned without
		// bundle parents.
		XMLMDARequest request = IFUtils.getBundledInterfacesQueryDetail(true, null);
		Element resp = null;
			try{
				resp = IFUtils.getResponse(request, mLogger);
			}catch(ElementException e){
				mLogger.writeException(e);
				mLogger.writeErrorMessage("Error while querying Bundle Interfaces");
			}
		if(resp == null)
			return;
		HashMap memberBundleMap = parseBundleInterfacesResponse(resp);
		updateInterfaceRecords(memberBundleMap, allInterfaces);
	}
	
	/**
	 * Builds a map from member interface name to bundle interface name. Returns null when there is
	 * no BundleTable, which updateInterfaceRecords treats as nothing to update.
	 */
	private HashMap parseBundleInterfacesResponse(
		Element resp
		)
	{
		HashMap memberBundleMap = new HashMap();
		
		NodeList bundleInterfacesData = resp.getElementsByTagName(XML_TAG_BUNDLE_TABLE);
		/**
			 * Sample XML:
			 * <Bundle Interface="BE2">
             *    <MemberTable>
             *         <Member Interface="TE1/2/1/5"/>
             *    </MemberTable>
             * </Bundle>
			 */
			Element bundleMap = (Element)bundleInterfacesData.item(0);
			if(bundleMap == null){ /** No records found */
				mLogger.writeWarningMessage("No Bundle Interfaces returned");
				return null;
			}
			
			Element[] bundleRecords = XMLDOMHelper.getChildrenByTagName(bundleMap,XML_TAG_BUNDLE_ROOT);
			for(int i=0; i < bundleRecords.length; i++){
				 /** Bundle Interface Name */
				String bundleInterfaceName = XMLDOMHelper.getNamingAttribute(bundleRecords[i], XML_TAG_BUNDLE_INTERFACE);
				 /** Member Table record */
				NodeList memberNodes = bundleRecords[i].getElementsByTagName(XML_TAG_MEMBER);
				for(int j=0; j < memberNodes.getLength(); j++){
					Element member = (Element)memberNodes.item(j);
					/** 
					 * Member Interface Name
					 */
					String memberIF = XMLDOMHelper.getNamingAttribute(member, XML_TAG_MEMBER_INTERFACE);
					if(memberIF != null){
						// A member listed under two bundles keeps the bundle seen last. Members
						// without a name are skipped.
						memberBundleMap.put(memberIF, bundleInterfaceName);
					}
				}
			}
		return memberBundleMap;
	}
	/**
	 * Final method which makes the actual update.
	 * Using the data present in the HashMap, table rows 'BundleParent' column
	 * are updated.
	 * @param HashMap the object with mapping between Member and Bundle if
	 * @param IShowData[] the collection containing all records (all Interfaces of a device)
	 * @return void - No return from this method.
	 */ 
	private void updateInterfaceRecords(
		HashMap memberBundleMap,
		IShowData[] allInterfaceRecords
		)
	{
		// A null map means no bundle data, so every row keeps its prototype value.
		if(memberBundleMap == null)
			return; 
		
		for(int i=0; i < allInterfaceRecords.length; i++){
			/**
			 * Check if this is a member of any Bundle
			 */
			String bundleIF = (String)memberBundleMap.get((String)allInterfaceRecords[i].getAttributeByName(NAME));
			if(bundleIF != null){
				allInterfaceRecords[i].setAttributeByName(BUNDLE_PARENT, bundleIF);
			}
		}
	}
	
	/**
	 * Responses without InterfaceProperties add no records instead of failing the whole call.
	 */
	private IShowData[] parseResponse(Element[] result)
	{
		ArrayList interfaceRecords = new ArrayList();
		for(int i = 0; i < result.length; i++){
			
			ArrayList value = parseResponse(result[i]);
			if(value == null)
				continue;
			
			interfaceRecords.addAll(value);
		}
		
		return (IShowData[])interfaceRecords.toArray(new IShowData[interfaceRecords.size()]);
	}

	/**
	 * This methods extracts the return XML data into a usable IShowData format.
	 * The return object is an ArrayList consisting of minimalistic data (Name/Parent/MTU/Encapsulation/States).
	 * @param Element parent of all relevant Interface data
	 * @return ArrayList list of IShowData objects
	 */
	private ArrayList parseResponse (
	  Element resp
	)
	{
		ArrayList interfaceRecords = new ArrayList();
		
		/**
		 * Sample XML:
		 * <InterfaceConfigurationTable>
         *    <InterfaceProperties>
         *     <Interface>
         *     <ParentInterface Interface="GigabitEthernet0/0/1/4"/>
         *     <MTU>1514</MTU>
         *     <Encapsulation PcepType="arpa"/>
         *   </InterfaceProperties>
         * </InterfaceConfigurationTable>
		 */
		NodeList interfaceData = resp.getElementsByTagName(XML_TAG_INTERFACE_PROPS);
		// Only the first InterfaceProperties element is parsed.
		Element allInterfaces = (Element)interfaceData.item(0);
		if(allInterfaces == null){ /** No records found */
			mLogger.writeWarningMessage("No interfaces returned");
			return null;
		}
		
		 // This must run first: the getters below fill records by position, so the list has to
		 // exist before them. The i-th MTU, State, LineState or Encapsulation tag
		 // is written to the i-th record. This holds only if each interface carries each tag once
		 // and in the same order. A ParentInterface tag is written to the record of its own Interface.
		 getAllInterfaces(allInterfaces, interfaceRecords);
		 getParentInterfaceFromResponse(allInterfaces, interfaceRecords);
		 getMTUFromResponse(allInterfaces, interfaceRecords);
		 getInterfaceStateFromResponse(allInterfaces, interfaceRecords);
		 getLineStateFromResponse(allInterfaces, interfaceRecords);
		 getEncapsulationFromResponse(allInterfaces, interfaceRecords);
		
		return interfaceRecords;
	}
	
	private void getAllInterfaces(
		Element allInterfaces, 
		ArrayList interfaceRecords
		)
	{
		NodeList allRecords = allInterfaces.getElementsByTagName(XML_TAG_INTERFACE);
		ArrayList interfaceList = new ArrayList();
		IShowData ifRecord = null;
		if((allRecords != null) && (allRecords.getLength() > 0)){
			for(int i = 0; i < allRecords.getLength(); i++){
				Element element = (Element)allRecords.item(i);
				// Interfaces without a Name naming attribute get no record.
				String interfaceName = XMLDOMHelper.getNamingAttribute(element, NAME);
				if(interfaceName == null){
					continue;
				}
				else{
					ifRecord = null;
					// Each row gets its own copy of the prototype, so setting one row leaves the
					// others alone.
					ifRecord = getPrototypeData().reproduce();
					ifRecord.setAttributeByName(NAME, interfaceName);
					interfaceRecords.add(ifRecord);
				}
			}
		}
	}
	
	private void getParentInterfaceFromResponse(
    Element allInterfaces,
    ArrayList interfaceRecords
)
    {
		NodeList allRecords = allInterfaces.getElementsByTagName(XML_TAG_INTERFACE);
		int recordIndex = 0;
		
		/**
		 * Sample XML
		 * <ParentInterface Interface="GigabitEthernet0/0/1/4"/>
		 */
		if((allRecords != null)){
			for(int i = 0; i < allRecords.getLength(); i++){
				Element element = (Element)allRecords.item(i);
				if(XMLDOMHelper.getNamingAttribute(element, NAME) == null){
					continue;
				}
				Element parent = (Element)element.getElementsByTagName(XML_TAG_PARENT_INTERFACE).item(0);
				if(parent != null){
					String parentValue = IFUtils.getAttribute(parent);
					insertValueInResults(PARENT_INTERFACE, parentValue, interfaceRecords, recordIndex);
				}
				recordIndex++;
			}
		}	
    }
	
	private void getMTUFromResponse(
    Element allInterfaces,
    ArrayList interfaceRecords
)
    {
		NodeList allRecords = allInterfaces.getElementsByTagName(MTU);
		if((allRecords != null)){
			for(int i = 0; i < allRecords.getLength(); i++){
				Element element = (Element)allRecords.item(i);
				if(element != null){
					String parentValue = IFUtils.getAttribute(element);
					insertValueInResults(MTU, parentValue, interfaceRecords, i);
				}
			}
		}		
    }
	
	private void getEncapsulationFromResponse(
    Element allInterfaces,
    ArrayList interfaceRecords
)
    {
		// The raw encapsulation value is converted before it is stored, as the state values are.
		NodeList allRecords = allInterfaces.getElementsByTagName(ENCAPSULATION);
		/**
		 * <Encapsulation pcepType="arpa"/>
		 */
		if((allRecords != null) && (allRecords.getLength() > 0)){
			for(int i = 0; i < allRecords.getLength(); i++){
				Element element = (Element)allRecords.item(i);
				if(element != null){
					String parentValue = IFUtils.getAttribute(element);
					parentValue = IFUtils.getCapsIDConvertor(parentValue, mLogger);		
					insertValueInResults(ENCAPSULATION, parentValue, interfaceRecords, i);
				}
			}
		}		
    }
	
	private void getInterfaceStateFromResponse(
    Element allInterfaces,
    ArrayList interfaceRecords
)
    {
		NodeList allRecords = allInterfaces.getElementsByTagName(XML_TAG_STATE);
		/**
		 * <State>im-state-up</State>
		 */
		if((allRecords != null) && (allRecords.getLength() > 0)){
			for(int i = 0; i < allRecords.getLength(); i++){
				Element element = (Element)allRecords.item(i);
				if(element != null){
					String parentValue = IFUtils.getAttribute(element);
					parentValue = IFUtils.getStateConvertor(parentValue, mLogger);		
					insertValueInResults(INTERFACE_STATE, parentValue, interfaceRecords, i);
				}
			}
		}		
    }
	
	private void getLineStateFromResponse(
    Element allInterfaces,
    ArrayList interfaceRecords
)
    {
		NodeList allRecords = allInterfaces.getElementsByTagName(XML_TAG_LINE_STATE);
		/**
		 * <LineState>im-state-up</LineState>
		 */
		if((allRecords != null) && (allRecords.getLength() > 0)){
			for(int i = 0; i < allRecords.getLength(); i++){
				Element element = (Element)allRecords.item(i);
				if(element != null){
					String parentValue = IFUtils.getAttribute(element);
					parentValue = IFUtils.getStateConvertor(parentValue, mLogger);		
					insertValueInResults(LINE_STATE, parentValue, interfaceRecords, i);
				}
			}
		}		
    }
	
	private void insertValueInResults(
		String key,
		String value,
		ArrayList results,
		int ifIndex
	)
	{
		// ifIndex must be below the record count. A tag with no matching record raises
		// IndexOutOfBoundsException.
		IShowData temp = (IShowData)results.get(ifIndex);
		temp.setAttributeByName(key, value);
	}
	
	/**
	 * Keeps the order of the non-null entries. For example, {"0/0/CPU0", null, "0/1/CPU0"} becomes
	 * a two-element array. slots must not be null.
	 */
	private String[] removeEmptySlots(
		String[] slots
	)
	{
			ArrayList<String> nonEmptySlots = new ArrayList();
			for(int i = 0; i < slots.length; i++){
				if(slots[i] != null){
					nonEmptySlots.add(slots[i]);
				}
			}
			return nonEmptySlots.toArray(new String[nonEmptySlots.size()]);
	}

	public void destroy()
	{
	}
	
	public IModelManager getModelManager()
	{
		// This returns the shared singleton; the manager passed to the constructor is not kept.
		return ModelManager.instance();
	}

	public IShowData getPrototypeData
		() {
		
		return mPrototype;
	}
}
