/*
 * Loads the records of one table through XML requests. It picks the table from the requested
 * properties and builds every hierarchy path from that table up to the root. It keeps only the
 * paths whose keyed nodes cover all constraint names in the criteria, and sends one request for
 * each key-value combination of each kept path. Each response is checked for authorization and
 * validation errors, parsed into records from the path's query space, and filtered on required and
 * key values.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;
import com.cisco.hfr.mgbl.vf.IHierarchyProperty;
import com.cisco.hfr.mgbl.vf.IValidationError;
import com.cisco.hfr.mgbl.vf.XMLTableHierarchyProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;

public class XMLShowProtocolHelper extends AbstractShowProtocolHelper {

	public XMLShowProtocolHelper(IModelManager manager) {
		super(manager);
	}

	@Override
	protected String getSelfName() {
		return "XMLShowProtocolHelper";
	}


	/*
	 * (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.AbstractShowProtocolHelper#loadDataImpl(com.cisco.hfr.mgbl.vf.IHierarchyProperty[], com.cisco.hfr.mgbl.model.ILoadingCriteria)
	 */
	@Override
	protected IKeyValueRecord[] loadDataImpl(IHierarchyProperty[] prop, ILoadingCriteria crit) throws ElementException {

		IKeyValueRecord[] valueResults = null;
		// A null result means no requested property is a non-key leaf with a parent, so there is
		// no table to load.
		IHierarchyProperty tableContainerProp = findLowestTable(prop);
		if (tableContainerProp == null) {
			throw new ElementException("Not found low container property") {};
		}
		ArrayList list = loadRawData(tableContainerProp, crit);

		// With no matching records the result is null, not an empty array.
		if (list.size() > 0 ) {
			valueResults = (IKeyValueRecord[])list.toArray(new IKeyValueRecord[list.size()]);
		}
		return valueResults;
	}

	/**
	 * The first non-key leaf with a parent wins. For example, for [key leaf K, data leaf D under
	 * table T, data leaf E under table U] the result is T. A leaf whose getParent is null does not
	 * end the search.
	 */
	protected IHierarchyProperty findLowestTable(IHierarchyProperty[] prop){
		IHierarchyProperty tableContainerProp = null;

		// Walk the list to find the first non-key leaf, then return its parent
		for (int i = 0, count = prop.length; tableContainerProp == null && i < count; i++) {
			IHierarchyProperty currProp = prop[i];
			if (currProp.isLeaf() && !currProp.isKey()) {
				tableContainerProp = currProp.getParent();
			}
		}
		return tableContainerProp;
	}

	private ArrayList loadRawData(IHierarchyProperty prop, ILoadingCriteria crit) throws ElementException{

		ArrayList recordList = new ArrayList();

		// must be all XMLTableHierarchyProperty at this point
		XMLTableHierarchyProperty lowContainerProp = (XMLTableHierarchyProperty) prop;

		// There can be one or more paths from lowContainerProp to the Root if the model
		// is NOT a strict tree
		ArrayList paths = getAllValidHierarchyPaths(lowContainerProp, crit);
		// These are the lowest table's own properties. They filter the parsed records, so rows
		// from other tables or rows missing a value are dropped.
		IHierarchyProperty[] keyProp = lowContainerProp.getKeyProperties();
		IHierarchyProperty[] reqProp = lowContainerProp.getRequiredProperties();

		for (int i = 0; i < paths.size(); i++) {
			XMLHierarchyPath myPath = (XMLHierarchyPath)paths.get(i);
			XMLMDARequest[] requests = myPath.createLoadingRequests(crit);

			if (requests != null) {
				for (int j = 0; j < requests.length; j++) {
					getLogger().writeDebugMessage("XMLShowProtocolHelper: request " + requests[j]);
					Element result = sendRequest(requests[j]);
					// The space carried by the request selects which query-space element of the
					// response is parsed.
					ArrayList records = parseResponse(result, myPath, requests[j].getSpace());
					if (records != null) {
						// With no key and no required properties, every parsed record is kept.
						// Otherwise a record needs every required value and at least one key
						// value.
						if (keyProp == null && reqProp == null) {
							recordList.addAll(records);
						} else {
							for (int k = 0; k < records.size(); k++) {
								IKeyValueRecord elem = (IKeyValueRecord)records.get(k);
								if (recordHasRequiredValues(elem, reqProp) && recordHasKeyValue(elem, keyProp)) {
									recordList.add(elem);
								}
							}
						}
					}
				}
			}
		}

		return recordList;
	}

	/**
	 * Returns true when reqProp is null or empty, and false at the first required property whose
	 * value is null.
	 */
	private boolean recordHasRequiredValues(IKeyValueRecord elem, IHierarchyProperty[] reqProp) {
		boolean has = true;
		if (reqProp != null && reqProp.length > 0) {
			for (int i = 0; i < reqProp.length; i++) {
				Object value = elem.get(reqProp[i].getID());
				if (value == null) {
					has = false;
					break;
				}
			}
		}
		return has;
	}

	/**
	 * A single non-null key value is enough. For example, with keys A and B, a record where only B
	 * is set passes.
	 */
	private boolean recordHasKeyValue(IKeyValueRecord elem, IHierarchyProperty[] keyProp) {
		boolean has = false;
		if (keyProp == null || keyProp.length == 0) {
			// pass this test if a table does not have keys
			has = true;
		} else {
			for (int i = 0; i < keyProp.length; i++) {
				Object value = elem.get(keyProp[i].getID());
				if (value != null) {
					has = true;
					break;
				}
			}
		}
		return has;
	}
	// INPUT: criteria to remove unneeded paths
	// OUTPUT: return paths whose keyed nodes cover all keys of the criteria
	public ArrayList getAllValidHierarchyPaths( XMLTableHierarchyProperty lowContainerProp, ILoadingCriteria crit)
	{
		ArrayList allPaths = new ArrayList();
		ArrayList validPaths = new ArrayList();
		XMLHierarchyPath partialPath = new XMLHierarchyPath();
		// pursueRoot adds this seed path to allPaths, plus one copy for each extra parent met on
		// the way to the root. The copies hold the same node objects.
		partialPath.addNode(lowContainerProp);
		partialPath.pursueRoot(allPaths);

			// collect the constraint names of all conditions
			ICondition[] cond = null;
			Set keyList = null;
			// With no criteria, keyList stays null and isConditionMet returns true, so every path
			// is kept. The same holds when the conditions name no constraints.
			if (crit != null) {
				cond = crit.getConditionsByType((short) 0);
				keyList = new HashSet();

				for (int i = 0; i < cond.length; i++) {
					keyList.addAll(cond[i].getAllConstraintNameSet());
				}
			}
			// keep the paths whose keyed nodes contain all keys in keyList
			ArrayList tempList = new ArrayList();
			for (int i = 0; i < allPaths.size(); i++) {
				XMLHierarchyPath currPath = (XMLHierarchyPath)allPaths.get(i);
				if (currPath.isConditionMet(keyList)) {
					tempList.add(currPath);
				}
			}
			validPaths = tempList;

		return validPaths;
	}

	public ArrayList parseResponse(Element result, XMLHierarchyPath path, byte space) {
		// A null list means the response has no element for this query space, and loadRawData then
		// skips that response.
		Element spaceElement = XMLDOMHelper.getQuerySpaceElement(result, space);
		ArrayList recordList = null;
		if (spaceElement != null) {
			recordList = new ArrayList();
			new HierarchyRecord(path, 0).handleElement(spaceElement, recordList);
		}
		return recordList;
	}

	protected Element sendRequest(XMLMDARequest request)
		throws LoadingDataException, AAAAuthorizationException {
		Element result = null;
		// result is still null at this point, so the request is always sent.
		if (result == null) {
			try {
				result = XMLUtils.sendXMLMDARequest(request, "MAIN", true);
			} catch (ElementException e) {
				throw new LoadingDataException(new String[] { "Error error while sending the request." });
			}

			StringBuffer buffer = new StringBuffer();
			boolean nofPerm = ApplicationUtils.hasAuthorizationError(result, buffer);
			// Authorization failure is checked first and always throws. Other errors throw only if
			// getErrorInResponse finds them, otherwise the response is returned as is.
			if (buffer.length() > 0) {
				if (nofPerm) {
					String msg = "The user is not authorized to retrieve this information";
					getLogger().writeErrorMessage(msg);
					throw new AAAAuthorizationException(msg);
				}
				IRecordsErrors errors = getErrorInResponse(result);
				if (errors != null) {
					IValidationError[] error = errors.getValidationErrors();
					// One message per validation error, in the same order as the errors.
					String[] messages = new String[error.length];
					for (int i = 0; i < error.length; i++) {
						messages[i] = error[i].getDetailMessage();
					}
					throw new LoadingDataException(messages);
				}
			}
		}
		return result;
	}

	protected IRecordsErrors getErrorInResponse(Element result) {
		// pass in null so all errors are picked up
		return XMLUtils.getErrorsInResponse(result, null, null);
	}

}
