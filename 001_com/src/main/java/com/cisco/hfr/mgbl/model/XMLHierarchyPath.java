package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.vf.IHierarchyProperty;
import com.cisco.hfr.mgbl.vf.IXMLHierarchyProperty;
import com.cisco.hfr.mgbl.vf.XMLFilterNode;
import com.cisco.hfr.mgbl.vf.XMLTableHierarchyProperty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.jdom.Element;

/**
 * Ordered chain of table nodes from a starting table up towards the root. mPath holds the starting
 * node at index 0 and each added parent after it, so the last entry is always the highest node.
 */
public class XMLHierarchyPath {
	private ArrayList mPath = new ArrayList();

	// counts the variable-path nodes added to this path, -1 if none
	private int mVariablePropertyPosition = -1;

	public XMLHierarchyPath() {
	}

	public XMLHierarchyPath getCopy() {
		XMLHierarchyPath copy = new XMLHierarchyPath();
		copy.mPath.addAll(mPath); // shallow copy of the nodes
		copy.mVariablePropertyPosition = mVariablePropertyPosition;
		return copy;
	}

	/**
	 * Appends a parent above the current highest node. One variable-path node makes
	 * mVariablePropertyPosition 0, and a second makes it 1.
	 */
	public void addNode(XMLTableHierarchyProperty node) {
		mPath.add(node);
		if (node.isVariablePath()) {
			mVariablePropertyPosition++;
		}
	}

	/**
	 * Returns the nodes highest first: [table, parent, root] in mPath gives [root, parent, table].
	 * An empty path gives null, not an empty array.
	 */
	public XMLTableHierarchyProperty[] getNodes() {
		XMLTableHierarchyProperty[] reverse = null;
		int size = mPath.size();
		if (size > 0) {
			reverse = new XMLTableHierarchyProperty[size];
			for (int i = 0; i < size; i++) {
				reverse[i] = (XMLTableHierarchyProperty) mPath
						.get(size - 1 - i);
			}
		}
		return reverse;
	}

	// 0 being highest
	public XMLTableHierarchyProperty getNodeAt(int i) {
		// Throws IndexOutOfBoundsException unless 0 <= i <= getLastPos().
		return (XMLTableHierarchyProperty) mPath.get(mPath.size() - 1 - i);
	}

	// get highest position
	public int getLastPos() {
		// -1 for an empty path.
		return mPath.size() - 1;
	}

	public boolean isRootReached() {
		XMLTableHierarchyProperty last = getHighest();
		return last != null && last.isRoot();
	}

	public XMLTableHierarchyProperty getHighest() {
		XMLTableHierarchyProperty high = null;
		if (mPath.size() > 0) {
			high = (XMLTableHierarchyProperty) mPath.get(mPath.size() - 1);
		}
		return high;
	}

	// Returns the first element of the highest node
	public String getTopElementName() {
		String name = null;
		XMLTableHierarchyProperty last = getHighest();
		if (last != null) {
			// This is the same name createXMLRequest takes as topElemName when the highest node
			// uses its absolute XPath.
			name = last.getXPathList()[0];
		}
		return name;
	}

	// Adds this path and every branch towards the root to the given list
	public void pursueRoot(ArrayList allPaths) {
		// contains() compares by identity because this class does not override equals(). The path
		// is still changed after it is added, so the list ends up holding the finished path.
		if (!allPaths.contains(this)) {
			allPaths.add(this);
		}
		while (isRootReached() == false) {
			XMLTableHierarchyProperty highest =  getHighest();
			XMLTableHierarchyProperty[] parents = highest.getParentList();
			if (parents != null && parents.length > 0) {
				// add a new instance after the first branch for each extra parent node
				for (int i = 1; i < parents.length; i++) {
					// Each extra parent is explored on a copy taken before this path grows, so the
					// copy shares the nodes below the fork. With parents A and B, the branch
					// through B is completed and added first, then this path continues through A.
					XMLHierarchyPath extra = this.getCopy();
					extra.addNode(parents[i]);
					extra.pursueRoot(allPaths);
				}
				XMLTableHierarchyProperty first = parents[0];
				addNode(first);
				// The recursive call climbs all the way to the root, so the enclosing loop ends
				// after this pass.
				pursueRoot(allPaths);
			} else {
				break;
			}
		}
	}

	// return true if all keys of the parameter set belong to keyed nodes in the path
	public boolean isConditionMet(Set keyList) {
		// A null or empty set is always met. Keys are matched with equals() against getID()
		// values, so condition keys must be those same IDs.
		boolean met = true;
		if (keyList != null && !keyList.isEmpty()) {
			// compute each set of keys on the path
			HashSet keyPropID = new HashSet();
			for (int i = 0; i < mPath.size(); i++) {
				IHierarchyProperty[] keyProps = ((XMLTableHierarchyProperty) mPath.get(i)).getKeyProperties();
				if (keyProps != null && keyProps.length > 0) {
					for (int j = 0; j <keyProps.length; j++) {
						keyPropID.add(keyProps[j].getID());
					}
				}
			}

			// now count the number of them are matched in the condition keys
			int count = 0;
			Iterator iter = keyList.iterator();
			while (iter.hasNext()) {
				Object elem = iter.next();
				if (keyPropID.contains(elem)) {
					count++;
				}
			}

			if (count == keyList.size()) {
				met = true;
			} else {
				met = false;
			}
		}
		return met;
	}

	/**
	 * Return MD request based on the required, keys, and filters.
	 * @param crit contains all the conditions to be satisfied
	 * @param keyAssignment contains an array of values to be applied to all key properties in sequence
	 * @return XMLMDARequest
	 */
	private XMLMDARequest createXMLRequest(ILoadingCriteria crit, Object[] keyAssignment) {
		String topElemName = null;
		byte space = 0;

		// construct from root; only the top element below the root is sent
		Element root = new Element("Operational");
		Element parentElem = root;
		// Nodes are processed from the highest (index size-1) down. Each element nests inside its
		// parent's element, and keyAssignment is used top-down, the order
		// getAllCombosFromCondition builds its combos in.
		int size = mPath.size();

		// get XML Filter condition once
		ICondition filterCond = getXMLFilterCondition(crit);

		XMLTableHierarchyProperty lastProp = null;
		int keyAssignmentIndex = 0;

		// if a variable property is used, only process the nodes down to and
		// including the variable node; it gets its fixed XPath and no keys or filters
		int size_offset = 0;
		// With one variable node the offset is 0, so the loop runs down to index 0, the starting
		// node. That node gets its fixed XPath and no keys or filters.
		if (mVariablePropertyPosition >= 0) {
			size_offset = mVariablePropertyPosition;
		}
		// go reverse order
		for (int i = size - 1; i >= size_offset; i--) {
			boolean stopProcess = false;
			if (i == size_offset && mVariablePropertyPosition >= 0) {
				stopProcess = true;
			}
			XMLTableHierarchyProperty currProp = (XMLTableHierarchyProperty) mPath.get(i);

			String[] xPath = null;
			if (stopProcess) {
				xPath = currProp.getFixedXPathList();
			} else if (lastProp == null) {
				xPath = currProp.getXPathList();
			} else {
				//  xPath is the relative xPath to child table
				xPath = lastProp.getChildTableRelativePath(currProp.getID());
			}

			if (topElemName == null) {
				topElemName = xPath[0];
			}
			String newElemName = xPath[xPath.length -1];
			Element currElem = new Element(newElemName);
			DOMUtils.addElementToXMLTree(parentElem, xPath, currElem);

			if (!stopProcess) {
				// add keys
				IHierarchyProperty[] keyProps = currProp.getKeyProperties();
				if (keyProps != null) {
					for (int j = 0; j < keyProps.length; j++) {
						// leaf path
						String[] leafXpath = ((IXMLHierarchyProperty) keyProps[j]).getXPathList();
						Element leafElem = null;
						// keyAssignment needs one entry per key property across all processed
						// nodes. A null array or a null entry asks for every value with Match="*".
						if (keyAssignment != null && keyAssignment[keyAssignmentIndex] != null) {
							leafElem = createValueElement(leafXpath[leafXpath.length - 1], keyAssignment[keyAssignmentIndex]);
						} else {
							leafElem = createMatchAllLeafElement(leafXpath[leafXpath.length - 1]);
						}
						DOMUtils.addElementToXMLTree(currElem, leafXpath, leafElem);
						keyAssignmentIndex ++;
					}
				}

				// add filters
				XMLFilterNode[] filterList = currProp.getAllFilters();
				if (filterList != null && filterList.length > 0) {
					for (int j = 0; j < filterList.length; j++) {
						String filterPropID = filterList[j].getName();
						Object value = null;
						boolean toAddFilter = false;
						// A required filter is always sent with its fixed value. An optional one
						// is sent only when the filter condition has a value for that filter name.
						if (filterList[j].isRequired()) {
							 value = filterList[j].getFixedValue();
							 toAddFilter = true;
						} else {
							value = getXMLFilterValue(filterCond, filterPropID);
							if (value != null) {
								toAddFilter = true;
							}
						}
						if (toAddFilter) {
							String[] leafXpath = filterList[j].getXPathList();
							Element leafElem = createValueElement(leafXpath[leafXpath.length - 1], value);
							DOMUtils.addElementToXMLTree(currElem, leafXpath, leafElem);
						}
					}
				}
			}

			parentElem = currElem;
			lastProp = currProp;
		}
		// The query space always comes from the highest node.
		space = ((XMLTableHierarchyProperty)mPath.get(size-1)).getQuerySpace();
		// Only the element named topElemName is serialized, so the Operational wrapper itself is
		// not part of the request.
		String database = DOMUtils.outputString(root.getChild(topElemName));
		return XMLMDARequest.createRequest((byte) 0, space, database);
	}

	// find out the first filter condition object in the action set
	private ICondition getXMLFilterCondition(ILoadingCriteria crit) {
		// Stays null when crit is null or has no type-1 condition, which leaves only required
		// filters in the request.
		ICondition filterCondition = null;
		if (crit != null) {
			ICondition[] xmlConditions = crit.getConditionsByType((short) 1);
			if (xmlConditions != null && xmlConditions.length > 0) {
				filterCondition = xmlConditions[0];
			}
		}
		return filterCondition;
	}

	// Get the constraint object for a specific filter by id
	private Object getXMLFilterValue(ICondition cond, String propID) {
		Object value = null;
		if (cond != null) {
			IKeyValueList kv = cond.getConstraint(propID);
			if (kv != null) {
				value = kv.getValues()[0];  // only the first value is used
			}
		}
		return value;
	}


	/**
	 * Returns an array of MD Requests needed to load the data based on the filter.
	 */
	public XMLMDARequest[] createLoadingRequests(ILoadingCriteria crit) {
		// A null crit gives exactly one request with every key matched by *. Otherwise there is
		// one request per distinct key combo, and zero combos give a zero-length array.
		XMLMDARequest[] request = null;
		Object[] values = null;
		if (crit == null) {
			request = new XMLMDARequest[1];
			request[0] = createXMLRequest(crit, null);
		} else {
			Set keyDataList = getAllKeyValueCombos(crit);
			request = new XMLMDARequest[keyDataList.size()];
			Iterator iter = keyDataList.iterator();
			int i = 0;
			while (iter.hasNext()) {
				PossibleCombo combo= (PossibleCombo) iter.next();
				values = combo.getValues();
				request[i] = createXMLRequest(crit, values);
				i++;
			}
		}
		return request;
	}

	// all leaf nodes are asked to match *
	private Element createMatchAllLeafElement(String leafTag) {
		Element elem = new Element(leafTag);
		elem.setAttribute("Match", "*");
		return elem;
	}

	// create a Element with the leaf node name and populate the value
	private Element createValueElement(String leafTag, Object value) {
		Element elem = new Element(leafTag);
		// A null value yields an empty element, not a Match="*" element.
		if (value != null) {
			elem.setText(value.toString());
		}
		return elem;
	}

	// From the start to the end of the node, find all combinations of key values
	// supported by the filter.
	// return a list of PossibleCombo objects
	private List getAllCombosFromCondition(ICondition cond) {
		ArrayList combos = new ArrayList();
		// Walks from the highest node down so combo positions line up with the key order used in
		// createXMLRequest.
		for (int i = mPath.size() - 1; i >= 0; i--) {
			XMLTableHierarchyProperty node = ((XMLTableHierarchyProperty) mPath.get(i));
			IHierarchyProperty[] paramTypes = node.getKeyProperties();
			boolean missingKey = false;
			if (paramTypes != null) {
				for (int j = 0; j < paramTypes.length; j++) {
					if (cond.getConstraint(((IXMLHierarchyProperty) paramTypes[j]).getID()) == null) {
						missingKey = true;
						break;
					}
				}
				// isPartialWildcardSupported always returns false, so one unconstrained key turns
				// every key of that node into a null entry. The values given for its other keys
				// are dropped: keys a and b with only a constrained give [null, null].
				if (missingKey && !isPartialWildcardSupported()) {
					// partial wild card is not supported:
					// fill in null for every key of this node to ask for all records
					for (int j = 0; j < paramTypes.length; j++) {
						combos.add(null);
					}
				} else {
					for (int j = 0; j < paramTypes.length; j++) {
						String key = ((IXMLHierarchyProperty) paramTypes[j]).getID();
						IKeyValueList values = cond.getConstraint(key);
						if (values == null) {
							// include all values from this parameter type in wild cards
							values = new SimpleKeyValueList(key, new Object[] { null });
						}
						combos.add(values);
					}
				}
			}
		}

		// convert the collected IKeyValueList into PossibleCombo
		IKeyValueList[] keyValueOneTypeArray = (IKeyValueList[]) combos.toArray(new IKeyValueList[combos.size()]);
		PossibleCombo all = new PossibleCombo(keyValueOneTypeArray);
		List list = null;
		// Type-1 conditions flatten into a single combo. Others expand into one combo per value
		// combination, and incomplete ones are then removed.
		if (cond.getType() == 1) {
			list = new ArrayList(2);
			all.flatten();
			list.add(all);
		} else {
			list = new LinkedList();
			all.exhaust(list);

			// remove the value combination if there are incomplete key values
			PossibleCombo.removeIncomplete(list);
		}
		return list;
	}

	private boolean isPartialWildcardSupported() {
		return false;
	}

	// For each condition from the action, extract all unique key value combinations to get data
	private Set getAllKeyValueCombos(ILoadingCriteria crit) {
		// Combos count as duplicates when their toString() results are equal, so the set keeps the
		// first of each. It iterates in string order, and createLoadingRequests sends requests in
		// that order.
		Set set = new TreeSet(new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return o1.toString().compareTo(o2.toString());
			}

			@Override
			public boolean equals(Object obj) {
				return this == obj;
			}
		});

		// Only type-0 conditions supply key combos. The type-1 filter condition is read separately
		// in createXMLRequest.
		ICondition[] conditions = crit.getConditionsByType((short) 0);
		for (int i = 0; i < conditions.length; i++) {
			List dataList = getAllCombosFromCondition(conditions[i]);

			set.addAll(dataList);
		}

		return set;
	}

}
