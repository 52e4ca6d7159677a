/*
 * Singleton registry of hierarchy properties, one pair of maps per protocol index 0 to 3. Each XML
 * component file is parsed once into property trees. Every non-reference node is indexed by ID,
 * and root nodes are grouped by component name. Lookups by ID load the component's file on demand,
 * working out the file name from the ID's first segment.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.MetadataInitializationException;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;

public class DefaultHierarchyPropertyLookup implements
		IHierarchyPropertyLookup {
	private static final String RESOURCE_PATH = "metadata/hierarchy/";

	/**
	 * Indexed by protocol, in the same order that getHierarchyType maps XML, CLI, ADMINXML and
	 * ADMINCLI to 0 through 3.
	 */
	private static final String RESOURCE_PATH_LIST[] = {
			RESOURCE_PATH + "xml/", RESOURCE_PATH + "cli/",
			RESOURCE_PATH + "adminxml/", RESOURCE_PATH + "admincli/" };

	private static DefaultHierarchyPropertyLookup mInstance;

	/**
	 * Per protocol, maps property ID to property.
	 */
	private HashMap mStorage[] = new HashMap[4];

	/**
	 * Per protocol, maps component name to a list of root properties.
	 */
	private HashMap mRootStorage[] = new HashMap[4];

	/**
	 * Filenames that loaded without error, so that each file is parsed at most once.
	 */
	private HashMap mLoadedFileLookup = new HashMap();

	private static ElementLogger mLogger = new ElementLogger(
			"DefaultHierarchyPropertyLookup");

	private DefaultHierarchyPropertyLookup() {
		for (int i = 0; i < 4; i++) {
			mStorage[i] = new HashMap();
			mRootStorage[i] = new HashMap();
		}
	}
/**
 * Returns singleton instance of DefaultHierarchyPropertyLookup
 * @return singleton instance of DefaultHierarchyPropertyLookup
 */
	public synchronized static DefaultHierarchyPropertyLookup getInstance() {
		if (mInstance == null) {
			mInstance = new DefaultHierarchyPropertyLookup();
		}

		return mInstance;
	}
/**
 * Returns a property that has the Id
 * @param hpid String
 * @param protocol short
 * @return a property that has the Id
 * @throws Exception
 */
	public IHierarchyProperty getHierarchyPropertyByID(String hpid,
			short protocol) throws Exception {
		HashMap storage = getStorage(protocol);

		IHierarchyProperty hp = (IHierarchyProperty) storage.get(hpid);

		if (hp == null) {
			// IDs must start with "//" and hold a slash after the component name. For example,
			// "//ip/Iface/Mtu" with protocol 1 loads "metadata/hierarchy/cli/ip.xml".
			if (hpid.indexOf("//") != 0) {
				throw new Exception("Invalid hierarchy property id: " + hpid);
			}

			int start = 2;
			int end = hpid.indexOf("/", start);

			if (end < 0) {
				throw new Exception("Invalid hierarchy property id: " + hpid);
			}

			String filename = RESOURCE_PATH_LIST[protocol]
					+ hpid.substring(start, end) + ".xml";

			// The file's own Type attribute picks which storage it fills, so the second lookup
			// finds the ID only if that type matches the requested protocol.
			if (mLoadedFileLookup.get(filename) == null) {
				loadFromXML(filename);
			}

			// Still null when the file holds no property with this ID.
			hp = (IHierarchyProperty) storage.get(hpid);
		}

		return hp;
	}
/**
 * Returns array of root properties
 * @param compName String
 * @param protocol short
 * @return array of root properties
 */
	public IHierarchyProperty[] getRootProperties(String compName, short protocol) {
		HashMap rootStorage = getRootStorage(protocol);

		IHierarchyProperty[] roots = null;

		if (rootStorage != null) {
			ArrayList arr = (ArrayList) rootStorage.get(compName);

			// An empty or missing list gives null rather than an empty array.
			if (arr != null && arr.size() > 0) {
				roots = (IHierarchyProperty[]) arr
						.toArray(new IHierarchyProperty[arr.size()]);
			}
		}

		return roots;
	}
/**
 * Load DefaultHierarchyPropertyLookup from XML
 * @param filename String
 * @throws Exception
 */
	public void loadFromXML(String filename) throws Exception {
		// The file is marked loaded only after a successful parse, so a failed file is tried again
		// on the next lookup.
		try {
			Element element = XMLUtils.loadDocElementFromXML(filename, this);
			loadComponentInfo(element);
		} catch (Exception e) {
			mLogger.writeErrorMessage("Error loading Component Information. ");
			throw e;
		}
		mLoadedFileLookup.put(filename, Boolean.TRUE);
	}

	private short getHierarchyType(Element element) throws Exception {
		short type;
		String str = element.getAttribute("Type");

		if ("XML".equals(str)) {
			type = 0;
		} else if ("CLI".equals(str)) {
			type = 1;
		} else if ("ADMINXML".equals(str)) {
			type = 2;
		} else if ("ADMINCLI".equals(str)) {
			type = 3;
		} else {
			String strMsg = "Invalid hierarchy type " + str;
			mLogger.writeErrorMessage(strMsg);
			throw new MetadataInitializationException(strMsg);
		}

		return type;
	}

	private HashMap getRootStorage(short type) {
		// Out-of-range types are logged and give null rather than throwing.
		if (type >= mRootStorage.length || type < 0) {
			mLogger.writeErrorMessage("Invalid hierarchy type " + type);
			return null;
		} else {
			return mRootStorage[type];
		}
	}

	private HashMap getStorage(short type) {
		if (type >= mStorage.length || type < 0) {
			mLogger.writeErrorMessage("Invalid hierarchy type " + type);
			return null;
		} else {
			return mStorage[type];
		}
	}

	private void loadComponentInfo(Element element) throws Exception {
		String compName = element.getAttribute("Name");

		if (compName == null || compName.length() == 0) {
			throw new MetadataInitializationException("Empty component "
					+ "Name");
		} else {
			short protocol = getHierarchyType(element);

			HashMap storage = this.getStorage(protocol);
			HashMap rootStorage = this.getRootStorage(protocol);

			Element[] children = XMLHelper.getChildElements(element);

			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					Element propertyElement = children[i];

					AbstractHierarchyProperty property = createProperty(
							compName, propertyElement, protocol);

					// Child elements other than "Table" and "Property" give no property and are
					// skipped.
					if (property != null) {
						property.loadFromXML(propertyElement);
						addToStorage(storage, property);

						// Only top-level elements are checked for root status; nested children go
						// into the ID map only.
						if (property.isRoot()) {
							addToRootStorage(rootStorage, property);
						}
					}
				}
			}
		}
	}

	private AbstractHierarchyProperty createProperty(String compName,
			Element element, short protocol) {
		AbstractHierarchyProperty property = null;

		String tag = element.getTagName();

		if ("Table".equals(tag)) {
			switch (protocol) {
			case 0:
			case 2:
				property = new XMLTableHierarchyProperty(compName, protocol);
				break;

			case 1:
			case 3:
				property = new CLITableHierarchyProperty(compName, protocol);
				break;

			default:
				// Should never get here.
				property = new XMLTableHierarchyProperty(compName, protocol);
				break;
			}
		} else if ("Property".equals(tag)) {
			switch (protocol) {
			case 0:
			case 2:
				property = new XMLLeafHierarchyProperty(compName, protocol);
				break;

			case 1:
			case 3:
				property = new CLILeafHierarchyProperty(compName, protocol);
				break;

			default:
				// Should never get here.
				property = new XMLLeafHierarchyProperty(compName, protocol);
				break;
			}
		}

		return property;
	}

	private void addToStorage(HashMap storage, IHierarchyProperty property) {
		// References are not indexed by ID, but their children are still walked. Reference tables
		// have no children, so the walk ends there.
		if (!property.isReference()) {
			String propertyID = property.getID();

			// When two nodes share an ID, the first one stored stays.
			if (storage.get(propertyID) == null) {
				storage.put(propertyID, property);
				mLogger
						.writeDebugMessage("Add to DefaultHierarchyPropertyLookup "
								+ propertyID);
			}
		}

		if (!property.isLeaf()) {
			IHierarchyProperty[] children = property.getChildren();

			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					addToStorage(storage, children[i]);
				}
			}
		}
	}

	/**
	 * Roots are appended with no duplicate check, in file order.
	 */
	private void addToRootStorage(HashMap storage, IHierarchyProperty property) {
		String compName = property.getComponentName();

		ArrayList arr = (ArrayList) storage.get(compName);

		if (arr == null) {
			arr = new ArrayList(2);
			storage.put(compName, arr);
		}

		arr.add(property);
	}
}
