/*
 * Adapts a DefaultTableModel to ITableModel by loading records from, and sending record changes
 * to, the network element through XML MDA requests. Loading builds loading requests per meta
 * record, sends each one (or reads a cached reply), walks the reply down the adapter's common path
 * and interest node, turns the matching elements into records, and then outer-joins records from
 * joined schemas. Sending turns the records into a delete portion and a set portion per meta
 * record, registers the property list and records with the config model, sends each portion and
 * gathers the errors from the reply. Joined schemas are handled recursively in both directions,
 * and nearly all state (params, filter criteria, loading mode, meta record IDs, cache) is read
 * from the wrapped table model.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.cfgdesktop.model.ICfgDesktopModel;
import com.cisco.hfr.mgbl.cwi.xml.XMLException;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDAParams;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLRequestFormatException;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.AbstractRecord;
import com.cisco.hfr.mgbl.model.DefaultTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IKeyValuePair;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ISavedPropertyList;
import com.cisco.hfr.mgbl.model.ISchemaJoin;
import com.cisco.hfr.mgbl.model.ITableModel;
import com.cisco.hfr.mgbl.model.IXMLDelta;
import com.cisco.hfr.mgbl.model.LoadingDataException;
import com.cisco.hfr.mgbl.model.MappedRecord;
import com.cisco.hfr.mgbl.model.MetaRecordXMLAdapter;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.SavedPropertyList;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.util.RecordXMLUtils;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.IValidationError;
import com.cisco.hfr.mgbl.vf.MetaRecordFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.input.DOMBuilder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CWIProtocolHelper implements ITableModel {
	/**
	 * Wrapped table model that every delegating method and every request reads from; it must be
	 * set before any other call.
	 */
	protected DefaultTableModel mDTM = null;
	protected ElementLogger logger = new ElementLogger("CWIProtocolHelper");
	
	public CWIProtocolHelper(DefaultTableModel dtm) {
		this.mDTM = dtm;
	}
	
	/**
	 * Left empty, so prototype setup stays with the wrapped model.
	 */
	@Override
	public void initialize(IRecord prototype) throws ModelNotSupportedException{
		/*do nothing*/
	}
	
	@Override
	public void setLoadingMode(byte loadingMode){
		this.mDTM.setLoadingMode(loadingMode);
	}
	
	@Override
	public IRecord buildRecord() {
		return this.mDTM.buildRecord();
	}
	
	public final boolean isAlive() {
		return this.mDTM.isAlive();
	}
	
	@Override
	public void setParamList(IParams[] paramList) {
		this.mDTM.setParamList(paramList);
	}
	
	public final IModelManager getModelManager() {
		return this.mDTM.getModelManager();
	}
	
	/**
	 * Does nothing, so the wrapped model is not torn down by this call.
	 */
	@Override
	public final void destroy(){
		/*do nothing*/
	}
	
	@Override
	public IRecordsErrors sendData(IRecord[] records, byte updateType)
			throws ElementException {
		// When ApplicationUtils reports the array as empty, no request is sent and null is
		// returned.
		if (ApplicationUtils.isEmpty(records)) {
			return null;
		}
		return sendDataImpl(records, updateType);
	}
	
	protected IRecordsErrors sendDataImpl(IRecord[] records, byte updateType) throws ElementException {
		// Covers every meta record ID of the table model, in the order the model returns them.
		return sendRecordsDelta(records, updateType, this.mDTM.getAllMetaRecordIs());
	}
	
	protected IRecordsErrors sendRecordsDelta(IRecord[] records, byte updateType,
			String[] metaRecordIDs) throws XMLRequestFormatException, XMLException {
		IRecordsErrors er = null;
		// Types 2 and 6 take the delta path, which can send both delete and set portions, and 4
		// takes the deletion path. Any other value sends nothing and returns null. For example, 6
		// reaches getDeltaType as delta type 0, and 2 reaches it as 1.
		if(updateType == 2 || updateType == 6){
			er = this.sendModifyRecords(records, metaRecordIDs, updateType);
		}else if(updateType == 4){
			er = this.sendDeleteRecords(records, metaRecordIDs);
		}
		return er;
	}
		
	/**
	 * The same propertyList and records are both stored in the config model and used to read the
	 * errors in the reply. XMLException is rethrown unchanged, and any other ElementException is
	 * wrapped in an XMLException, so callers see only XMLException.
	 */
	protected final IRecordsErrors processResponse(
			XMLMDARequest requestMDA, ISavedPropertyList propertyList,
			IRecord[] records) throws XMLException {
		Element rootEle = null;
		IRecordsErrors response = null;
		try {
			// Store Property List and record
			storePropertyListAndRecordArray(propertyList, records);
			
			// Send request
			logger.writePerformanceMessage("Start sending XML request");
			rootEle = XMLUtils.sendXMLMDARequest(requestMDA, "CONFIG", mDTM.isFixReply());
			logger.writePerformanceMessage("Finished sending XML request");
			
			// Get errors in Response.
			logger.writePerformanceMessage("Start getting errors in response");
			response = XMLUtils.getErrorsInResponse(rootEle, propertyList, records);
			logger.writePerformanceMessage("Finished getting errors in response");
		} catch (XMLException xe){
			throw xe;
		} catch (ElementException e) {
			throw new XMLException("Error while sending request.", e);
		}
		return response;
	}

	/**
	 * If the "ConfigModel" lookup throws ModelNotSupportedException, it is logged and swallowed,
	 * and the request is still sent.
	 */
	private void storePropertyListAndRecordArray(
			ISavedPropertyList propertyList, IRecord[] records) {
		try {
			ICfgDesktopModel configModel = (ICfgDesktopModel)ModelManager.instance().getModelByName("ConfigModel");
			configModel.addPropertyListAndRecords(propertyList, records);
		} catch (ModelNotSupportedException e) {
			logger.writeException(e);
		}
	}
	
	/**
	 * For each meta record ID, this builds a fresh property list with that ID's key properties,
	 * computes the delta, sends the delete portion as type 4 before the set portion as type 2, and
	 * then recurses into each joined schema with a one-element ID array. er holds the errors of
	 * the most recent response, and the errors from joins are merged into it through
	 * addRecordsErrors.
	 */
	private IRecordsErrors sendModifyRecords(IRecord[] records,
			String[] metaRecordIDs, byte updateType) throws XMLException {
		logger.writePerformanceMessage("Starting sendModifyRecords()");
		IRecordsErrors er = null;
		for (int i = 0 ; i < metaRecordIDs.length; i ++) {
			logger.writePerformanceMessage("Starting processing metarecord : "+metaRecordIDs[i]);
			new HashMap<String, String>();
			// A new list per meta record keeps the properties of one request out of the next.
			ISavedPropertyList propertyList = new SavedPropertyList(mDTM.getContext());
			
			//Regardless of the metaRecordIDs passed, only those properties related to the current metaRecordID is added
			addKeyProperties(propertyList, metaRecordIDs[i]);
			
			//Get XML Delta
			logger.writePerformanceMessage("Starting getting XML Delta");
			IXMLDelta xmlDelta = getXMLDelta(records, this.mDTM.getParams(), metaRecordIDs[i], updateType, propertyList);
			logger.writePerformanceMessage("Finished getting XML Delta");
			// A null delta sends nothing for this ID, but its joined schemas are still processed
			// below.
			if(xmlDelta != null){
				org.jdom.Element deletePortion = xmlDelta.getDeletePortion();
				if (deletePortion != null) {
					logger.writePerformanceMessage("Starting sending delete portion");
					XMLMDARequest requestMDA = createRequest((byte) 4, getConfigType(), DOMUtils.outputString(deletePortion));
					er = processResponse(requestMDA, propertyList, records);
					logger.writePerformanceMessage("Finished sending delete portion");
				}
				org.jdom.Element setPortion = xmlDelta.getSetPortion();
				if (setPortion != null) {
					logger.writePerformanceMessage("Starting sending set portion");
					XMLMDARequest requestMDA = createRequest((byte) 2, getConfigType(), DOMUtils.outputString(setPortion));
					er = processResponse(requestMDA, propertyList, records);
					logger.writePerformanceMessage("Finished sending set portion");
				}
			}
			
			String[] joinSchemaIDs = getJoinSchemaIds(metaRecordIDs[i]);
			if(joinSchemaIDs != null)
				for(int j = 0;j < joinSchemaIDs.length; j ++){
					// The recursive call looks up joins again for the joined schema, so joins of
					// joins are followed as well.
					er = ApplicationUtils.addRecordsErrors(er, sendModifyRecords(records, new String[]{joinSchemaIDs[j]}, updateType));;
				}
			logger.writePerformanceMessage("Finished processing metarecord : "+metaRecordIDs[i]);
		}
		logger.writePerformanceMessage("Finished sendModifyRecords()");
		return er;
	}
	
	/**
	 * Same structure as sendModifyRecords, but with a single deletion string per meta record,
	 * always sent as delta type 4.
	 */
	private IRecordsErrors sendDeleteRecords(IRecord[] records,
			String[] metaRecordIDs) throws XMLException {
		IRecordsErrors er = null;
		for (int i = 0 ; i < metaRecordIDs.length; i ++) {
			new HashMap<String, String>();
			ISavedPropertyList propertyList = new SavedPropertyList(mDTM.getContext());
			addKeyProperties(propertyList, metaRecordIDs[i]);
			//Get XML Deletion
			String xmlDeletion = getXMLDeletion(records, metaRecordIDs[i], propertyList);
			if(xmlDeletion != null){
				XMLMDARequest requestMDA = createRequest((byte) 4, getConfigType(), xmlDeletion);
				er = processResponse(requestMDA, propertyList, records);
			}
			String[] joinSchemaIDs = getJoinSchemaIds(metaRecordIDs[i]);
			if(joinSchemaIDs != null)
				for(int j = 0;j < joinSchemaIDs.length; j ++){
					er = ApplicationUtils.addRecordsErrors(er, sendDeleteRecords(records, new String[]{joinSchemaIDs[j]}));;
				}
		}
		return er;
	}
	
	/**
	 * Overridable hook; the third argument carries the XML body for every delta type, including
	 * set portions and actions.
	 */
	protected XMLMDARequest createRequest(byte deltaType, byte config_type, String xmlDeletion){
		return XMLMDARequest.createRequest(deltaType, config_type, xmlDeletion);
	}

	/**
	 * With one meta record this returns a list through loadSimpleData. With several, it merges the
	 * first reply node of each meta record into one record built for the first ID, using only the
	 * first loading request of each ID. For example, with IDs A and B where only B's reply has
	 * nodes, one A-built record loaded with B's data is returned (atleastOne = 1).
	 */
	@Override
	public IRecord[] loadTable() throws ElementException {
		IRecord[] records = null;
		try{
			// If the tableModel contains one metaRecord
			if(this.mDTM.getAllMetaRecordIs().length == 1){
				records = loadSimpleData();
			}else if(this.mDTM.getAllMetaRecordIs().length > 1){
				/* Load MultiSchema table. */
				records = new IRecord[1];
				AbstractRecord record = this.mDTM.buildRecord(this.mDTM.getAllMetaRecordIs()[0]);
				//Start processing
				int atleastOne = 0;
				NodeList tempRes = null;
				for(int i = 0; i < this.mDTM.getAllMetaRecordIs().length; i ++){
					tempRes = loadDataByXMLRequest(this.mDTM.getAllMetaRecordIs()[i], (byte) 0, getConfigType(), 
							getLoadingRequest(this.mDTM.getParams(), this.mDTM.getAllMetaRecordIs()[i])[0]);
					if(tempRes != null && tempRes.getLength() >= 1){
						RecordXMLUtils.loadRecordFromXMLByPath(((Element)tempRes.item(0)), this.mDTM.getAllMetaRecordIs()[i], record);
						// Runs once after each meta record's data is merged, so it can run several
						// times on the same record.
						record.processAfterLoad();
						atleastOne++;
					}
				}
				if(atleastOne > 0){
					records[0] = record;
					// The backup is taken only after all meta records have been merged into the
					// record.
					records[0].backupRecord();
				}else{
					records = null;
				}
			}
			// Marked as loaded even when no record came back.
			this.mDTM.setIsLoaded(true);
			// When nothing was loaded, a prototype whose meta record type is 0 gets the model's
			// default records, and any other type gets null.
			return records != null ? records:(this.mDTM.getRecordPrototype().getMetaRecord().getType() == 0 ? this.mDTM.defaultRecordBuildBehavior():null);
		}catch(XMLException xe){
			logger.writeException(xe);
			return defaultRecordBuildBehavior(xe);
		}catch (XMLRequestFormatException xe) {
			logger.writeException(xe);
			return defaultRecordBuildBehavior(xe);
		}catch (RuntimeException e) {
			logger.writeException(e);
			return defaultRecordBuildBehavior(e);
		}
	}
	
	/**
	 * Loads the first meta record's records and then outer-joins the joined schemas' records into
	 * them.
	 */
	protected IRecord[] loadSimpleData() throws ElementException {
		IRecord[] records =  loadDataByRequest(this.mDTM.getAllMetaRecordIs()[0]);
		loadTableFromJoin(records, this.mDTM.getAllMetaRecordIs()[0]);
		return records;
	}
	
	@Override
	public IRecord[] loadTable(IParams params) throws ElementException {
		// Replaces the whole param list with this one entry, which the later loads read as
		// getParamList()[0].
		this.mDTM.setParamList(new IParams[]{params});
		return loadTable();
	}
	
	protected String[] getLoadingRequest(IParams params){
		return getLoadingRequest(params, this.mDTM.getAllMetaRecordIs()[0]);
	}
	
	/**
	 * With no filter criteria, this returns one unfiltered request. Otherwise it returns one slot
	 * per criterion, and criteria whose key is not in this meta record leave their slot null. For
	 * example, criteria [k1 present, k2 absent] give [request(k1), null]. If no criterion applies,
	 * it falls back to a single unfiltered request.
	 */
	protected String[] getLoadingRequest(IParams params, String metaRecordID){
		String[] res = null;
		
		IKeyValuePair[] filterCriteria = this.mDTM.getFilterCriteria();
		if(ApplicationUtils.isEmpty(filterCriteria)){
			res = new String[]{RecordXMLUtils.createLoadingRequest(metaRecordID, params, null, this.mDTM.getLoadingMode())};
		}else {
			res = new String[filterCriteria.length];
			boolean atleastOne = false;
			for(int i = 0; i < filterCriteria.length; i ++){
				if(!RecordXMLUtils.isKeyInMetaRecord(metaRecordID, filterCriteria[i]))
					continue;
				atleastOne = true;
				res[i] = RecordXMLUtils.createLoadingRequest(metaRecordID, params, filterCriteria[i], this.mDTM.getLoadingMode());
			}
			
			// If no filterCriteria towards this metaRecord
			if(!atleastOne)
				res = new String[]{RecordXMLUtils.createLoadingRequest(metaRecordID, params, null, this.mDTM.getLoadingMode())};
		}
		return res;
	}
	
	/**
	 * Parse NodeList into IRecord[]
	 * @param nodelist
	 * @param metaRecordID
	 * @return the loaded and filtered records, or null if the list is null or empty
	 * @throws ElementException 
	 */
	protected IRecord[] loadTableFromNodeList(NodeList nodelist, String metaRecordID) throws ElementException{
		if(nodelist == null)
			return null;
		int size = nodelist.getLength();
		if(size == 0)
			return null;
		// One new record per element. A record the model already reports as loaded is kept in the
		// list without being reloaded, unless an unconditional reload is set.
		List<AbstractRecord> recordList = new ArrayList<AbstractRecord>();
		AbstractRecord record = null;
		for(int i = 0; i < size; i ++){
			record = this.mDTM.buildRecord(metaRecordID);
			Element tempElement = ((Element)nodelist.item(i));
			recordList.add(record);
			/*Load Records only the first time or if unconditional reload needs to be carried out */
			if (!this.mDTM.isLoaded(record) || this.mDTM.getUnconditionalReload()) {
				loadAndMatchRecords(tempElement, metaRecordID, record);
			}
		}
		// Post-load processing waits until every element is read, and it runs before the backup so
		// the backup holds the processed values.
		if(!recordList.isEmpty()){
			for(int i = 0; i < recordList.size(); i ++){
				//Do processing after all records get loaded
				recordList.get(i).processAfterLoad();
				//back up the loaded value
				recordList.get(i).backupRecord();
			}
		}
		IRecord[] recordArray = recordList.toArray(new IRecord[recordList.size()]);
		// The model's filter has the final say, so the result can be shorter than the node list.
		return this.mDTM.filterRecords(recordArray);
	}
	
	protected void loadAndMatchRecords(Element tempElement,String metaRecordID,AbstractRecord record)
	{
		//Find key
		RecordXMLUtils.loadRecordKeyFromXMLByPath(tempElement, metaRecordID, record, (String[][])null);
		record.getKey().getKeyString();
		//Find value
		RecordXMLUtils.loadRecordFromXMLByPath(tempElement, metaRecordID, record);
	}
	
	/**
	 * Load data From the Element Manager for single request. Performs post load operations as well.
	 * @param metaRecordID 
	 * @return the loaded records, or null if none were loaded
	 * @throws ElementException 
	 */
	protected IRecord[] loadDataByRequest(String metaRecordID) throws ElementException{
		// Concatenates the records from every node list in request order. If no list yields a
		// record, it returns null instead of an empty array.
		NodeList[] nodelists = getAllNodeListsForRequest(metaRecordID);
		if(nodelists == null){
			return null;
		}
		
		List<IRecord> recordList = new ArrayList<IRecord>();
		for(int i = 0; i < nodelists.length; i++){
			IRecord[] recordArray = loadTableFromNodeList(nodelists[i], metaRecordID);
			if(ApplicationUtils.isEmpty(recordArray))
				continue;
			for(int j = 0; j < recordArray.length; j++){
				recordList.add(recordArray[j]);
			}
		}
		if(recordList.size() > 0){
			return recordList.toArray(new IRecord[recordList.size()]);
		}else{
			return null;
		}
	}
	
	
	/**
	 * Find all LoadingRequests and create the corresponding NodeLists
	 * @param metaRecordID
	 * @return the node lists, or null if there are none
	 * @throws ElementException 
	 */
	protected NodeList[] getAllNodeListsForRequest(String metaRecordID) throws ElementException{
		// Always uses the first param list entry and produces one node list per loading request,
		// so null is returned only if there are no requests.
		String[] LoadingRequests = getLoadingRequest(this.mDTM.getParamList()[0], metaRecordID);
		List<NodeList> nodeLists = new ArrayList<NodeList>();
		for (int i = 0; i < LoadingRequests.length; i++) {
			nodeLists.add(loadDataByXMLRequest(metaRecordID, (byte) 0, getConfigType(), LoadingRequests[i]));
		}
		return (nodeLists.size() > 0) ? nodeLists.toArray(new NodeList[nodeLists.size()]) : null;
	}
	
	/**
	 * Load data From the Element Manager for single request and select the nodes of interest.
	 * @param metaRecordID
	 * @param deltaType
	 * @param configType
	 * @param xmlRequest
	 * @return the nodes of interest in the response
	 * @throws XMLRequestFormatException
	 * @throws XMLException
	 * @throws LoadingDataException
	 * @throws AAAAuthorizationException 
	 */
	protected final NodeList loadDataByXMLRequest(
			String metaRecordID, byte deltaType, 
			byte configType, String xmlRequest) throws XMLRequestFormatException, XMLException, LoadingDataException, AAAAuthorizationException{
		Element rootEle = loadData(metaRecordID, deltaType, configType, xmlRequest);
		MetaRecordXMLAdapter adapter = DefaultTableModel.getAdapter(metaRecordID);
		String[] commonPath = adapter.getCommonPath();
		String interestNode = adapter.getInterestNodeName();
		String[] interestNodes = null;
		// An empty or null interest node name means only the common path is walked.
		if(interestNode != null && interestNode.length() > 0)
			interestNodes = new String[]{interestNode};
		return getNodeList(rootEle, commonPath, interestNodes);
	}
	
	/**
	 * Walks down the common path and then the interest nodes, returning the last node list found.
	 */
	protected final NodeList getNodeList(Element rootEle, String[] commonPath, String[] interestNodes) {
		// Each common path step takes the first matching descendant at any depth, and each
		// interest step uses DOMUtils.getChildElementsByTagName. The first empty step returns that
		// empty list instead of null. For example, with path [a, b] and interest [c], the c list
		// under the first b under the first a is returned. With both arrays null, the result is
		// null.
		if (rootEle == null){
			return null;
		}
		Element ele = rootEle;
		NodeList nodeList = null;
		if(commonPath != null){
			for(int i = 0; i < commonPath.length; i ++){
				nodeList = ele.getElementsByTagName(commonPath[i]);
				if(nodeList == null || nodeList.getLength() == 0)
					return nodeList;
				else{
					ele = (Element) nodeList.item(0);
				}
			}
		}
		if(interestNodes != null){
			for(int i = 0; i < interestNodes.length; i ++){
				nodeList = DOMUtils.getChildElementsByTagName(ele, interestNodes[i]);
				if(nodeList == null || nodeList.getLength() == 0)
					return nodeList;
				else{
					ele = (Element) nodeList.item(0);
				}
			}
		}
		return nodeList;
	}
	
	/**
	 * Joins the text of the Naming element's children with '#', so children "x" and "1" give
	 * "x#1". Without a Naming child, the element's own name is returned.
	 */
	private String getKeyString(Element element){
		org.jdom.Element tempEle = new DOMBuilder().build(element);
		org.jdom.Element key = tempEle.getChild("Naming");
		if (key == null)
			return tempEle.getName();
		Iterator iter = key.getChildren().iterator();
		StringBuffer keyValue = new StringBuffer();
		keyValue.append(((org.jdom.Element) iter.next()).getText());
		while (iter.hasNext()) {
			keyValue.append("#");
			keyValue.append(((org.jdom.Element) iter.next()).getText());
		}
		return keyValue.toString();
	}
	
	private boolean isEmpty(NodeList nodeList) {
		return (nodeList == null || nodeList.getLength() == 0);
	}
	
	/**
	 * For each join schema, loads that schema's records (which may be null) and lets the schema
	 * join outer-join them into records. If the adapter has no join, nothing changes.
	 */
	private void loadTableFromJoin(IRecord[] records, String metaRecordID)
			throws ElementException {
		String[] joinSchemaIDs;
		ISchemaJoin schemaJoin = getSchemaJoin(metaRecordID);
		if (schemaJoin == null) {
			return;
		}
		joinSchemaIDs = schemaJoin.getJoinSchemaIds();
		for (int i = 0; i < joinSchemaIDs.length; ++i) {
			schemaJoin.outerJoinRecords(records,
					loadDataByRequest(joinSchemaIDs[i]), joinSchemaIDs[i]);
		}
	}
	
	private String[] getJoinSchemaIds(String metaRecordID) {
		ISchemaJoin schemaJoin = getSchemaJoin(metaRecordID);
		if (schemaJoin == null) {
			return null;
		}
		return schemaJoin.getJoinSchemaIds();
	}
	
	/**
	 * An unknown meta record ID has no adapter, which gives null here and so no joins.
	 */
	private ISchemaJoin getSchemaJoin(String metaRecordID) {
		MetaRecordXMLAdapter adapter = DefaultTableModel
				.getAdapter(metaRecordID);
		if (adapter == null) {
			return null;
		}
		return adapter.getSchemaJoin();
	}
	
	
	/**
	 * Get xml data delta.
	 * @param records 
	 * @param params 
	 * @param metaRecordID 
	 * @param updateType 
	 * @param propertyList 
	 * @return the XML delta of the records
	 */
	protected IXMLDelta getXMLDelta(IRecord[] records, IParams params, String metaRecordID, byte updateType, ISavedPropertyList propertyList){
		// When a field mapping exists, each record gets it before the delta is written and has it
		// cleared to null afterwards. In that case every record must be a MappedRecord.
		HashMap<String, String> fieldMap = mDTM.getFieldMapping(metaRecordID, mDTM.getRecordPrototype().getMetaRecord().getName());
		setFieldMapping(fieldMap, records, (fieldMap != null));
		// updateType 6 is written as delta type 0, and every other type as 1.
		IXMLDelta res = RecordXMLUtils.writeRecordsXMLDeltaWithFullPath(records, metaRecordID, params,
				getDeltaType(updateType), propertyList);
		setFieldMapping(null, records, (fieldMap != null));
		return res;
        
    }
	
    /**
     * Get xml data deletion.
     * @param records 
     * @param metaRecordID 
     * @param propertyList 
     * @return the XML deletion of the records
     */
	protected String getXMLDeletion(IRecord[] records, String metaRecordID, ISavedPropertyList propertyList){
		HashMap<String, String> fieldMap = mDTM.getFieldMapping(metaRecordID, mDTM.getRecordPrototype().getMetaRecord().getName());
		setFieldMapping(fieldMap, records, (fieldMap != null));
		// The deletion uses the first param list entry, not a params argument.
		String res = RecordXMLUtils.writeRecordsXMLDeletionWithFullPath(records, metaRecordID, this.mDTM.getParamList()[0],  propertyList);
		setFieldMapping(null, records, (fieldMap != null));
        return res;
	}
	
	/**
	 * Concatenates the set portions for each params entry, or once with null params, and sends
	 * them as one type 2 request with config type 3 instead of getConfigType(). Empty content
	 * sends nothing, and the reply is not checked for errors.
	 */
	protected final void sendActionRecords(IRecord[] records, IParams[] paramList, String metaRecordID) throws XMLException{
		StringBuffer data = new StringBuffer();
		if (paramList != null && paramList.length > 0) {
			for (int i = 0; i < paramList.length; i++) {
				data.append(createAction(records, paramList[i], metaRecordID));
			}
		} else {
			data.append(createAction(records, null, metaRecordID));
		}
		String xmlRequest = data.toString().trim();
		if (xmlRequest.length() > 0) {
			XMLMDARequest requestMDA = createRequest((byte) 2, (byte) 3, xmlRequest);
			try {
				XMLUtils.sendXMLMDARequest(requestMDA, "CONFIG", mDTM.isFixReply());
			} catch (XMLException xe) {
				throw xe;
			} catch (ElementException e) {
				throw new XMLException("Error while sending the request.", e);
			}
		}
	}

	private String createAction(IRecord[] records, IParams params,
			String actionID) {
		// The action ID is used as the meta record ID with update type 6. The throwaway property
		// list is not kept.
		IXMLDelta xmlDelta = this.getXMLDelta(records, params, actionID,
				(byte) 6, new SavedPropertyList(mDTM.getContext()));
		if (xmlDelta != null) {
			org.jdom.Element setPortion = xmlDelta.getSetPortion();
			if (setPortion != null) {
				return DOMUtils.outputString(setPortion);
			}
		}
		return "";
	}

	
	/**
	 * Load data from Loading cache or Element Manager.
	 * @param metaRecord 
	 * @param deltaType 
	 * @param configType 
	 * @param xmlRequest 
	 * @return the root element of the response
	 * @throws LoadingDataException 
	 * @throws AAAAuthorizationException 
	 */
	protected Element loadData(String metaRecord, byte deltaType, byte configType, String xmlRequest) throws LoadingDataException, AAAAuthorizationException {
		// A cache hit returns the cached element without any error check. On a miss, the request
		// content is the loading mode.
		Element rootEle = null;
		// Check from the cache
		boolean utilizeCache = this.mDTM.utilizeCache(metaRecord);
		if (utilizeCache) {
			rootEle = getDataFromCacheForSingleRequest(metaRecord);
		}
		// Get data from Element Manager.
		if (rootEle == null) {
			XMLMDAParams params = new XMLMDAParams();
			params.type = deltaType;
			params.space = configType;
			params.content = this.mDTM.getLoadingMode();

			XMLMDARequest requestMDA = XMLMDARequest.createRequest(params,xmlRequest);
			try {
				rootEle = XMLUtils.sendXMLMDARequest(requestMDA,
						"CONFIG", mDTM.isFixReply());
			} catch (ElementException e) {
				// Any ElementException from sending becomes a LoadingDataException with a fixed
				// message.
				throw new LoadingDataException(new String[]{"Connection error while sending the request."});
			}
			// Add the retrieved data when parameter is set to true
			if (utilizeCache) {
				addDataToCacheForSingleRequest(metaRecord, rootEle);
			}
			StringBuffer errorDetail = new StringBuffer();
			// hasAuthorizationError fills errorDetail. Only a non-empty detail leads to a throw:
			// an AAAAuthorizationException for authorization errors, otherwise a
			// LoadingDataException with one message per validation error. If no errors can be
			// parsed, the reply is returned.
			boolean authorizationError = ApplicationUtils.hasAuthorizationError(rootEle, errorDetail);
			if(errorDetail.length() > 0){
				if(authorizationError){
					String message = "The user is not authorized to retrieve this information";
					logger.writeErrorMessage(message);
					throw new AAAAuthorizationException(message);
				}
				IRecordsErrors errors = this.getErrorInResponse(rootEle);
				if (errors != null) {
					IValidationError[] validationErrors = errors.getValidationErrors();
					String[] errorMessages = new String[validationErrors.length];
					for(int i = 0; i < validationErrors.length; i ++){
						errorMessages[i] = validationErrors[i].getDetailMessage();
					}
					 throw new LoadingDataException(errorMessages);
				}
			}
		}
		return rootEle;
	}
	
	/**
     * Get optimized data from cache for a single request.
     * @param metaRecord 
     * @return the cached element, or null
     */
	protected Element getDataFromCacheForSingleRequest(String metaRecord) {
		return (Element) this.mDTM.getLoadingCache().getCachedData(metaRecord);
	}

	/**
     * Save data to cache for a single request.
     * @param metaRecord 
     * @param rootEle 
     */

	protected void addDataToCacheForSingleRequest(String metaRecord,
			Element rootEle) {
		this.mDTM.getLoadingCache().addDataToCache(metaRecord, rootEle);
	}

	protected IRecordsErrors getErrorInResponse(Element rootEle) {
		return XMLUtils.getErrorsInResponse(rootEle, null, null);
	}
	
	/**
	 * Maps update type 6 to delta type 0, and every other value to 1.
	 */
	private int getDeltaType(byte updateType){
		int res = 1;
		if(updateType == 6){
			res = 0;
		}
		return res;
	}
	
	/**
	 * Any exception, such as one from an unknown meta record ID, is logged, and the list keeps
	 * whatever properties were added before it.
	 */
	private void addKeyProperties(ISavedPropertyList propertyList, String metaRecordID) {
		try {
			IProperty[] props = MetaRecordFactory.getInstance()
					.getMetaRecord(metaRecordID).getKeyProperties();
			for (int i = 0; i < props.length; i++) {
				propertyList.addProperty(props[i]);
			}
		} catch (Exception e) {
			logger.writeException(e);
			logger.writeErrorMessage("Meta Record Id may be invalid "
					+ metaRecordID);
		}
	}
	
	/**
	 * Overridable; loads and record sends use 1, while sendActionRecords always uses 3.
	 */
	protected byte getConfigType(){
		return 1;
	}
	
	/**
	 * Logs which first meta record failed and falls back to the model's default records.
	 */
	private IRecord[] defaultRecordBuildBehavior(Exception e){
		System.out.println(mDTM.getAllMetaRecordIs()[0] + " failed to load ");
		e.printStackTrace();
		return this.mDTM.defaultRecordBuildBehavior();
	}
	
	/**
	 * A false condition leaves the records untouched, so no cast happens.
	 */
	private void setFieldMapping(HashMap<String, String> fieldMap, IRecord[] records, boolean condition){
		if(condition){
			for(int i = 0;i < records.length; i ++){
				((MappedRecord)records[i]).setFieldMap(fieldMap);
			}
		}
	}

}
