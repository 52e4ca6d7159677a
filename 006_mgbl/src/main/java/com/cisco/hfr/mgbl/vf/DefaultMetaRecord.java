/*
 * Holds the metadata of one record: its properties, nested child records, validators and property
 * groups, all filled from a Record XML element by loadFromXML. Loading runs in a fixed order.
 * First the attributes are read. Then one pass over the direct children builds properties and
 * child records and collects Validator and PropertyGroup elements, which are processed next.
 * VersionedClass entries come last. Validators sit in two lists, one for those from XML and one
 * for those added at run time; name lookups use maps, while mChildren keeps document order.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultMetaRecord implements IMetaRecord {
	private static final int INVALID_INDEX = -1;
	/**
	 * These maps turn XML Type and Space values into constants; a value not found here leaves the
	 * field at its current value.
	 */
	private static HashMap mTypes = new HashMap();
	private static HashMap mSpaces = new HashMap();
	private static ElementLogger logger = new ElementLogger(
			"DefaultMetaRecord");

	static {
		mTypes.put("Scalar", new Short(MetadataConstants.REC_TYPE_SCALAR));
		mTypes.put("Vector", new Short(MetadataConstants.REC_TYPE_VECTOR));
		mSpaces.put("Config", new Short(MetadataConstants.SPACE_CONFIG));
		mSpaces.put("Oper", new Short(MetadataConstants.SPACE_OPER));
		mSpaces.put("Action", new Short(MetadataConstants.SPACE_ACTION));

	}

	/**
	 * Properties and child records mixed in document order, so indexes used by getPropertyByNumber
	 * count child records too.
	 */
	protected ArrayList mChildren = new ArrayList();
	private HashMap mProperties = new HashMap();
	private ArrayList mChildRecords = new ArrayList();
	/**
	 * Validators added through the public addValidator; removeValidators clears only this list.
	 */
	private ArrayList mRuntimeValidators;
	/**
	 * Validators defined in the record's XML.
	 */
	private ArrayList mMetaDataValidators;

	private HashMap mPropertyGroups = null;

	private String mName = null;
	private String mCommonPath = null;
	private short mType = MetadataConstants.REC_TYPE_VECTOR;
	private short mSpace = MetadataConstants.SPACE_CONFIG;
	private IMetaRecord mParentRecord = null;
	private IMetaComponent mComponent = null;
	/**
	 * VersionedClass entries keyed by their space-prefixed XPath.
	 */
	private HashMap mVersionedClasses = new HashMap();
	private String mDescription;

	public DefaultMetaRecord() {

	}

	public DefaultMetaRecord(String aMetaRecordName) {

		mName = aMetaRecordName;
	}

	public IProperty[] getAllProperties() {
		// return the array of properties belonging to the meta record.

		return filterProperties(new PropertyFilter());
	}

	public String getName() {
		// return name of the meta record

		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getCommonPath() {
		return mCommonPath;
	}

	public short getType() {

		return mType;
	}

	public short getSpace() {

		return mSpace;
	}

	public String getDescription() {
		return mDescription;
	}

	public IProperty[] getKeyProperties() {
		// return the array of key(index) properties

		return filterProperties(new PropertyFilter() {
			public boolean propOK(IProperty p) {
				return p.isKey();
			}
		});
	}

	public IProperty[] getNonKeyProperties() {
		// return the array of properties which are not keys(indices)

		return filterProperties(new PropertyFilter() {
			public boolean propOK(IProperty p) {
				return !p.isKey();
			}
		});
	}

	/**
	 * Logs an error and returns null when no property is registered under exactly that name.
	 */
	public IProperty getPropertyByName(String propName) {
		// return a property object from the MetaRecord, with the property name
		// specified as the input parameter

		IProperty prop = (IProperty) mProperties.get(propName);
		if (null == prop) {
			logger.writeErrorMessage("Could not find property mapped to: "
					+ propName);
		}
		return prop;
	}

	/**
	 * The index counts child records too, so an index that lands on a record throws
	 * ClassCastException; an out-of-range index makes ArrayList.get throw.
	 */
	public IProperty getPropertyByNumber(int propNum) {
		// return a property object from the meta record, by its index

		Object obj = mChildren.get(propNum);

		IProperty result = null;
		if (obj == null) {
			result = null;
		} else if (obj instanceof IProperty) {
			result = (IProperty) obj;
		} else {
			StringBuffer sb = new StringBuffer(256);
			sb.append("IProperty is expected, got ");
			sb.append(obj.getClass().getName());
			sb.append(" instead");
			throw new ClassCastException(sb.toString());
		}
		return result;
	}

	public IProperty[] getPropertiesByType(final short propType) {
		// Returns an array of properties from the MetaRecord, the type of
		// these properties is specified as the input parameter

		return filterProperties(new PropertyFilter() {
			public boolean propOK(IProperty p) {
				return p.getType() == propType;
			}
		});
	}

	/**
	 * Synchronized, so two loads of the same record do not interleave; any failure is printed and
	 * rethrown unchanged.
	 */
	public synchronized void loadFromXML(MetaComponent parent, Element e)
			throws Exception {

		try {
			loadAttributes(parent, e);

			ArrayList validators = new ArrayList();
			ArrayList propertyGroups = new ArrayList();

			loadProperties(e, validators, propertyGroups);
			// Validators and groups are handled only after the child pass, so every Property
			// element is already in mProperties by then.
			loadValidators(validators.iterator());
			loadPropertyGroups(propertyGroups.iterator(), propertyGroups.size());

			loadVersionedClasses(e);

		} catch (Exception exc) {

			System.out.println("Error loading Property: ");
			System.out.println(exc.toString());
			throw exc;
		}

	}

	private final void loadAttributes(MetaComponent parent, Element e) {

		// The record name is qualified with the parent component's name. An absent attribute has
		// length zero, so Type and Space then keep their current values.
		mName = MetaObjectManagerImpl.getFullName(parent.getName(), e
				.getAttribute("Name"));
		mCommonPath = e.getAttribute("CommonPath");
		String type = e.getAttribute("Type");
		if (type.length() > 0) {
			Short s = (Short) mTypes.get(type);
			if (s != null) {
				mType = s.shortValue();
			}
		}
		String space = e.getAttribute("Space");
		if (space.length() > 0) {
			Short s = (Short) mSpaces.get(space);
			if (s != null) {
				mSpace = s.shortValue();
			}
		}

		mDescription = e.getAttribute("Description");

		setParentComponent(parent);
	}

	private final void loadProperties(Element e, ArrayList validatorElements,
			ArrayList propertyGroups) throws Exception {

		PropertyImpl prop;
		NodeList nl = e.getChildNodes();
		Element child;
		// New collections replace the old ones, so a reload drops earlier properties and child
		// records.
		mChildren = new ArrayList();
		mProperties = new HashMap();
		mChildRecords = new ArrayList();
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
				child = (Element) nl.item(i);
				if (child.getTagName().equals("Property")) {
					prop = new PropertyImpl(mName);
					prop.loadFromXML(child);
					mChildren.add(prop);
					// A repeated property name replaces the map entry, but both objects stay in
					// mChildren.
					mProperties.put(prop.getName(), prop);
				} else if (child.getTagName().equals("Validator")) {
					validatorElements.add(child);
				} else if (child.getTagName().equals("PropertyGroup")) {
					propertyGroups.add(child);
				} else if (child.getTagName().equals("Record")) {
					// Child records come from the factory by their bare Name attribute, not a
					// qualified one, and get this record as parent. Tags other than the four
					// handled here are ignored.
					DefaultMetaRecord aMetaRecord = (DefaultMetaRecord) MetaRecordFactory
							.getInstance().getMetaRecord(
									child.getAttribute("Name"));
					aMetaRecord.setParentRecord(this);
					mChildren.add(aMetaRecord);
					mChildRecords.add(aMetaRecord);
				}
			}
		}
	}

	private final void loadVersionedClasses(Element e) {

		// VersionedClass elements are found at any depth below e, not only as direct children; a
		// repeated key replaces the earlier entry.
		NodeList nl = e.getElementsByTagName("VersionedClass");

		Element child = null;

		for (int i = 0; i < nl.getLength(); i++) {
			child = (Element) nl.item(i);

			String xPath = child.getAttribute("XPath");
			String lMajorVersion = child.getAttribute("MajorVersion");
			String lMinorVersion = child.getAttribute("MinorVersion");

			String key = xPath;

			key = createXPathWithSpace(key, this.getSpace());

			VersionedClass lVersionedClass = new VersionedClass(key,
					lMajorVersion, lMinorVersion);

			mVersionedClasses.put(key, lVersionedClass);
		}

	}

	/**
	 * Prefixes xpath with a slash and the decimal space value: space 2 and xpath /a/b give /2/a/b.
	 */
	public final static String createXPathWithSpace(String xpath, short space) {
		StringBuffer lStrBuffer = new StringBuffer();

		lStrBuffer.append("/");
		lStrBuffer.append(space);
		lStrBuffer.append(xpath);

		return lStrBuffer.toString();
	}

	private final void loadValidators(Iterator i) throws Exception {

		if (!i.hasNext())
			return;

		Element child = null;
		String type = null;

		while (i.hasNext()) {

			child = (Element) i.next();

			type = child.getAttribute("Type");
			// Only the PackedTupple and Custom types are built; any other Type is skipped with no
			// message. A Custom validator is built through the no-argument constructor of the
			// class named by the Class attribute.
			if (type.equals("PackedTupple")) {
				addValidator(new PackedTuppleValidator(), child);
			} else if (type.equals("Custom")) {
				String l_Class = child.getAttribute("Class");
				IValidator validator = null;
				try {
					validator = (IValidator) Class.forName(l_Class)
							.newInstance();
					addValidator(validator, child);
				} catch (Exception exc) {
					// The failure is printed and rethrown, which aborts the whole record load.
					System.out.println("Error loading the Validation Class: "
							+ l_Class);
					System.out.println(exc);
					throw exc;
				}

			}
		}
	}

	private final void loadPropertyGroups(Iterator iterator, int groupCount)
			throws Exception {

		// With no PropertyGroup elements the earlier group map is kept; otherwise a new map, sized
		// to the element count, replaces it.
		if (!iterator.hasNext()) {
			return;
		}

		PropertyGroupImpl aPropertyGroup = null;
		Element child = null;

		mPropertyGroups = new HashMap(groupCount);

		while (iterator.hasNext()) {

			child = (Element) iterator.next();

			aPropertyGroup = new PropertyGroupImpl();
			aPropertyGroup.setMetaParent(this);
			aPropertyGroup.loadFromXML(child);

			addPropertyGroup(aPropertyGroup);
		}
	}

	private final void addValidator(IValidator validator, Element e)
			throws Exception {

		// An XML-defined validator reads its element first and then goes into the metadata list,
		// which removeValidators leaves in place.
		validator.loadFromXML(e);
		addValidator(validator, false);
	}

	public void addValidator(IValidator validator) {
		addValidator(validator, true);
	}

	/**
	 * Creates the target list on first use and sets this record as the validator's parent even if
	 * it is then rejected. The validator is added only if no equivalent one, meaning one with the
	 * same name, is already in the list.
	 */
	private final void addValidator(IValidator validator, boolean runTimeFlag) {

		if (runTimeFlag && mRuntimeValidators == null)
			mRuntimeValidators = new ArrayList();
		else if (!runTimeFlag && mMetaDataValidators == null)
			mMetaDataValidators = new ArrayList();

		ArrayList validators = (runTimeFlag) ? mRuntimeValidators
				: mMetaDataValidators;

		validator.setMetaParent(this);

		if (indexOfValidator(validators, validator) == INVALID_INDEX) {
			validators.add(validator);
		}
	}

	/*
	 * remove from only the Run-time so that the Meta data Validators will still
	 * exist. For example - Meta data validators specified in the MetaRecord
	 * should be available whenever the Record/RecordPage is instantiated.
	 * However, Validators added to the MetaRecord using the addValidator() -
	 * such as Element/Leaf Validators at run time will be removed and hence not
	 * available for the new Record instances.
	 * 
	 */

	public final void removeValidators() {
		if (!ApplicationUtils.isEmpty(mRuntimeValidators))
			mRuntimeValidators.clear();
	}

	private int indexOfValidator(ArrayList validators, IValidator aValidator) {

		for (int i = 0; i < validators.size(); i++) {
			// Both the stored and the new validator must be DefaultValidator instances, or the
			// cast throws ClassCastException.
			if (((DefaultValidator) validators.get(i))
					.isEquivalentTo((DefaultValidator) aValidator)) {
				return i;
			}
		}

		return INVALID_INDEX;
	}

	/**
	 * Runtime validators come first, then metadata ones; if the concatenation yields null, an
	 * empty array is returned instead.
	 */
	public IValidator[] getAllValidators() {

		IValidator[] typeValidators = null;
		IValidator[] typeMetaDataValidators = null;
		if (!ApplicationUtils.isEmpty(mRuntimeValidators)) {
			IValidator[] tempValidatorArray = new IValidator[mRuntimeValidators
					.size()];
			typeValidators = (IValidator[]) mRuntimeValidators
					.toArray(tempValidatorArray);
		}
		if (!ApplicationUtils.isEmpty(mMetaDataValidators)) {
			IValidator[] tempValidatorArray2 = new IValidator[mMetaDataValidators
					.size()];
			typeMetaDataValidators = (IValidator[]) mMetaDataValidators
					.toArray(tempValidatorArray2);
		}
		IValidator[] allValidators = ApplicationUtils
				.concatenateValidatorArrays(typeValidators,
						typeMetaDataValidators);
		if (allValidators == null) {
			// return empty list
			return new IValidator[0];
		}
		return allValidators;
	}

	/**
	 * The order follows HashMap iteration and is not stable across inserts.
	 */
	public IPropertyGroup[] getAllPropertyGroups() {

		if (mPropertyGroups == null) {
			return new IPropertyGroup[0];
		}

		return (IPropertyGroup[]) mPropertyGroups.values().toArray(
				new IPropertyGroup[0]);
	}

	/**
	 * Returns a new array, so callers cannot change mChildren through it; the elements themselves
	 * are shared.
	 */
	public Object[] getAllChildren() {
		Object[] children = new Object[mChildren.size()];
		mChildren.toArray(children);
		return children;
	}

	public IMetaComponent getParentComponent() {
		return mComponent;
	}

	public IMetaRecord getParentRecord() {
		return mParentRecord;
	}

	public IMetaRecord[] getAllChildRecords() {

		IMetaRecord[] allChildren = new IMetaRecord[mChildRecords.size()];
		return (IMetaRecord[]) mChildRecords.toArray(allChildren);
	}

	public void setParentComponent(IMetaComponent component) {
		mComponent = component;
	}

	public void setParentRecord(IMetaRecord parentRecord) {
		mParentRecord = parentRecord;
	}

	// protected helper methods & inner classes

	class PropertyFilter {
		/**
		 * The base filter accepts every property; the anonymous subclasses above narrow this test.
		 */
		public boolean propOK(IProperty p) {
			return true;
		}
	}

	/**
	 * Walks mChildren in document order, skips child records and keeps each property the filter
	 * accepts.
	 */
	private IProperty[] filterProperties(PropertyFilter filter) {
		Object o;
		IProperty p;
		Iterator i = mChildren.iterator();
		ArrayList filtered = new ArrayList();
		p = null;
		o = null;
		while (i.hasNext()) {
			o = i.next();
			if (!(o instanceof IProperty)) {
				continue;
			}

			p = (IProperty) o;
			if (filter.propOK(p)) {
				filtered.add(p);
			}
		}

		IProperty[] retArray = new IProperty[filtered.size()];
		return (IProperty[]) filtered.toArray(retArray);
	}

	public final void addPropertyGroup(IPropertyGroup propgroup) {

		if (mPropertyGroups == null) {
			mPropertyGroups = new HashMap();
		}

		// Groups are keyed by name, so a later group with the same name replaces the earlier one.
		mPropertyGroups.put(propgroup.getName(), propgroup);

	}

	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap getVersionedClasses() {
		return mVersionedClasses;
	}

	/**
	 * Logs an error and returns null when the name is absent.
	 */
	public final IPropertyGroup getPropertyGroupByName(String groupName) {

		IPropertyGroup propgroup = (IPropertyGroup) mPropertyGroups
				.get(groupName);

		if (null == propgroup) {
			logger.writeErrorMessage("Could not find property group mapped to: "
					+ groupName);
		}

		return propgroup;
	}

}
