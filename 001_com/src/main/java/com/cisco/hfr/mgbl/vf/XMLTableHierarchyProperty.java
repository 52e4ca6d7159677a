package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.util.StringConverter;
import com.cisco.hfr.mgbl.util.XMLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.w3c.dom.Element;

/**
 * Hierarchical property node for an XML based table. It holds the table's
 * XPath (split into tokens and into its fixed, non-variable part), the filters
 * defined for the table, the parent tables referencing it and the relative
 * paths to its child tables.
 */
public class XMLTableHierarchyProperty extends AbstractTableHierarchyProperty implements IXMLHierarchyProperty
{

	/**
	 * Absolute XPath as given in the "XPath" attribute; stays null when the attribute is absent.
	 */
	private String                    mXPath;
	private String[]                  mXPathList;
	private boolean                   mIsRoot = false;
	private ArrayList                 mParentList;
	private HashMap                   mChildTableRelativePathStorage;
	private TreeMap                   mFilterStorage;
	private byte                      mQuerySpace;
	private boolean                   mIsVariablePath = false;
	private ArrayList                 mVariablePathLeafPropertyStorage;
	private int                       mVariablePathTokenCount = 0;
	/**
	 * Leading tokens of mXPathList before the first "$" token; the same array as mXPathList when
	 * the path has no "$".
	 */
	private String[]                  mFixedPathList;

	/**
	 * Inherited constructor.
	 * @param name The meaningful name of the power node.
	 * @param protocolType The ID of the corresponding protocol type.
	 */
	public XMLTableHierarchyProperty (String name, short protocolType)
	{
		super(name, protocolType);
	}

	/**
	 * Returns true, if the xpath of the table is defined as a root, which means, that
	 * it can be resolved with respect to the "/" (global root).
	 */
	public final boolean isRoot()
	{
		return mIsRoot;
	}

	/**
	 * Registers a new parent node to this table. A property can only
	 * be registered once with a certain parent node.
	 */
	public void addParent(XMLTableHierarchyProperty parent)
	{
		// The list is created lazily, so getParentList returns null, never an empty array, until a
		// parent is registered.
		if (mParentList==null) {mParentList = new ArrayList();}
		// Duplicates are detected with equals(), so registering the same parent again has no
		// effect.
		if (!mParentList.contains(parent)) {mParentList.add(parent);}
	}
	
	/**
	 * Returns all registered parents to this table. Within the hierarchical
	 * structure of the Abstract Hierarchy, the node can have several parents.
	 * In the physical, real world, there is only one. It is possible, however,
	 * that the property is refenced several times by different parent tables
	 * (within a property or a data source) as child node.
	 */
	public XMLTableHierarchyProperty[] getParentList()
	{
    	XMLTableHierarchyProperty[] result = null;
    	if (mParentList!=null) {result = (XMLTableHierarchyProperty[])mParentList.toArray(new XMLTableHierarchyProperty[mParentList.size()]);}
    	return result;
	}

	/**
	 * Returns a the relative path to the specified child node (by ID). This is
	 * the child's XPath list, extended by the XPath list of the referenced table
	 * when the child is a reference.<br>
	 * This may be a null instance, when the specified node is not a registered
	 * child, or the given string is not a valid property identifier.
	 */
	public String[] getChildTableRelativePath(String childID)
	{
    	String[] result = null;
    	if (mChildTableRelativePathStorage!=null) {result = (String[])mChildTableRelativePathStorage.get(childID);}
    	return result;
	}
	
	
		
	/**
	 * Inherited method. Every child element except the FilterList is
	 * treated as a property element.
	 */
	protected final boolean isPropertyElement(Element element)
	{
		// Any tag other than FilterList, including unknown ones, goes down the property path.
		return (!"FilterList".equals(element.getTagName()));
	}

	/**
	 * Inherited method. The unique non-property property child of an XMLTableHierarchyProperty
	 * is the FilterList, which contains a list of Filter elements. These are 
	 * added to the filter storage of the inheriting table.
	 * @see #addFilter(XMLFilterNode)
	 */
	protected void loadNonPropertyChild(Element element) throws Exception
	{
		// if a FilterList child has been found, it is parsed, and the
		// associated Filter objects are added.

		if ("FilterList".equals(element.getTagName()))
		{
			// Every child element of FilterList is loaded as a filter, whatever its tag name.
			Element[] filterArray = XMLHelper.getChildElements(element);
			for (int i=0; i<filterArray.length; i++)
			{
				XMLFilterNode filter = new XMLFilterNode ();
				filter.loadFromXML(filterArray[i]);
				this.addFilter(filter);
			}
		}
	}

	/**
	 * Overridden method to add the table specific attributes from the XML
	 * element to the XPath related member attributes of this table.
	 * @param element The DOM representation of this XML table property node.
	 */
	public void loadProtocolAttributes(Element element) throws Exception
	{
		String xPathIn = XMLHelper.getAttribute(element, "XPath", true);
		if (xPathIn!=null)
		{
			mXPath = xPathIn;
			mXPathList = StringConverter.splitString(xPathIn, "/");
			// A "$" anywhere in the path marks it as variable, even when no token starts with "$".
			mIsVariablePath = mXPath.indexOf("$")>=0;
			if (mIsVariablePath)
			{
				// index of the first variable token, -1 while none has been found
				int fixedTokenCount=-1;
				// Example: tokens {"a","b","$k","c","$m"} give a token count of 2 and
				// fixedTokenCount 2, so the fixed list is {"a","b"}.
				for (int i=0; i<mXPathList.length; i++)
				{
					if (mXPathList[i].startsWith("$")) 
					{
						mVariablePathTokenCount++;
						if (fixedTokenCount<0) {fixedTokenCount = i;}
					}
				}
				// Reached when "$" occurs only inside a token, such as "a[$k]"; the fixed list is
				// then empty.
				if (fixedTokenCount<0) {fixedTokenCount = 0;}
				mFixedPathList = new String[fixedTokenCount];
				System.arraycopy(mXPathList, 0, mFixedPathList, 0, fixedTokenCount);
			}
			else
			{
				// No copy is made, so changing one array also changes the other.
				mFixedPathList = mXPathList;
			}
		}
		// Without a "Root" attribute the table is not resolved against the global root.
		mIsRoot = XMLHelper.getBooleanAttribute(element, "Root", false);
		String space = XMLHelper.getAttribute(element, "Space", true);
		// Any other value, including a missing attribute, selects space 2.
		if ("AdminOper".equals(space)) {mQuerySpace = 4;}
		else {mQuerySpace = 2;}
	}

	/**
	 * Inherited method. The default storage has been implemented for the children
	 * of other property types than the table. In case of a table, the original
	 * children must be decomposed into two groups, which are stored separately.
	 */
	protected final void addChildImpl(AbstractHierarchyProperty child)
	{
		// On a per-leaf-property basis, the following actions are performed:
		// in case of a leaf property, it first of all is added to the standard 
		// child storage. In addition, when the child did have a variable path,
		// it is added to a special storage for quick access by the engine.
		if (child.isLeaf())
		{
			// Children reporting isLeaf() must be XMLLeafHierarchyProperty instances, or the cast
			// fails.
			getChildrenStorage().add(child);
			XMLLeafHierarchyProperty leaf = (XMLLeafHierarchyProperty)child;
			// Variable path leaves are kept in both storages, so they stay visible as ordinary
			// children as well.
			if (leaf.isVariablePath()) {this.addVariablePathChild(leaf);}
		}
		
		// Otherweise, two cases must be distunguished. In any case, the
		// XPath of the child property is ascertained. When this node is a reference,
		// the real target is fetched from the property lookup, and the XPath
		// of this property is concatenated with the XPath of the referenced
		// table.
		// The child node is added to the standard property vector. The relative
		// path of its XPath is added to a lookup map.
		// The parent node is also required for table children. Therefore, it
		// is added to the child ascertained above.

		else
		{
			XMLTableHierarchyProperty table = (XMLTableHierarchyProperty)child;
			String[] childTableXPath = table.getXPathList();
			// The target is looked up under the reference's own ID, so the relative path is stored
			// under that same ID.
			if (child.isReference())
			{
				table = null;
				try {table = (XMLTableHierarchyProperty)DefaultHierarchyPropertyLookup.getInstance().getHierarchyPropertyByID(child.getID(), this.getProtocolType());}
				catch (Exception exc) {this.getLogger().writeException(exc);}
				if (table==null) 
				{
					this.getLogger().writeErrorMessage("XMLTableHierarchyProperty: "+child.getName()+" references undefined property ");
					return;
				}
				else
				{
					// The relative path is the reference's own XPath tokens followed by the
					// target's. For example, {"x"} plus {"y","z"} gives {"x","y","z"}.
					childTableXPath = this.concat(childTableXPath, table.getXPathList());
				}
			}
			// The resolved target, not the reference node, is stored and linked back to this
			// table.
			this.getChildrenStorage().add(table);
			table.addParent(this);
            
			// With a null or empty path nothing is stored, so getChildTableRelativePath returns
			// null for this child.
			if (childTableXPath!=null && childTableXPath.length>0) {this.addChildTableRelativePath(table, childTableXPath);}
			else {this.getLogger().writeErrorMessage("XMLTableHierarchyProperty: "+this.getID()+" child relative path empty for "+table.getID()); System.out.println("XMLTableHierarchyProperty: "+this.getID()+" child relative path empty for "+table.getID());}
		}	
	}

	private void addChildTableRelativePath(IHierarchyProperty child, String[] relativePath)
	{
		if (relativePath!=null)
		{
			// the lookup map is created lazily
			if (mChildTableRelativePathStorage==null) {mChildTableRelativePathStorage = new HashMap();}
			// A second child with the same ID replaces the path stored earlier.
			mChildTableRelativePathStorage.put(child.getID(), relativePath);
		}
	}

	private void addVariablePathChild(IXMLHierarchyProperty leaf)
	{
		// The initial capacity is only a sizing hint; the list grows with each leaf added.
		if (mVariablePathLeafPropertyStorage==null) {mVariablePathLeafPropertyStorage = new ArrayList(this.getVariablePathTokenCount()+1);}
		mVariablePathLeafPropertyStorage.add(leaf);
	}
	
	/**
	 * Returns the vector of all child Property instances, which contain
	 * variable attributes in their relative paths. This method may return the
	 * Null object, when the current table has no variable path leaf properties.
	 */
	public IXMLHierarchyProperty[] getVariablePathLeafProperties()
	{
		int count;
		IXMLHierarchyProperty[] result = null;
		if (mVariablePathLeafPropertyStorage!=null)
		{
			count = mVariablePathLeafPropertyStorage.size();	
			result = (IXMLHierarchyProperty[])mVariablePathLeafPropertyStorage.toArray(new IXMLHierarchyProperty[count]);
		}
		return result;
	}
		
	/**
	 * Adds a new filter condition to the object, stored by the filter's name.
	 */
	private void addFilter (XMLFilterNode filter)
	{
		if (mFilterStorage==null) {mFilterStorage = new TreeMap();}
		// TreeMap keeps filters sorted by name; a later filter with the same name replaces the
		// earlier one.
		mFilterStorage.put(filter.getName(), filter);
	}
	
	private String[] concat(String[] array1, String[] array2)
	{
		String[] result = null;
		// When one side is null, the other array is returned uncopied and may be shared with a
		// child's XPath list.
		if (array1==null)				{result = array2;}
		else if (array2==null)			{result = array1;}	
		else
		{
			result = new String[array1.length+array2.length];
			System.arraycopy(array1, 0, result, 0, array1.length);
			System.arraycopy(array2, 0, result, array1.length, array2.length);
		}
		return result;
	}
	
	/**
	 * Inherited method. Creates a table child for a "Table" element and a
	 * leaf child for a "Property" element, with this table as parent.
	 */
	protected final AbstractHierarchyProperty createChild(String childName, Element childElement)
	{
		AbstractHierarchyProperty result = null;
		String childTag = childElement.getTagName();
		if      ("Table".equals(childTag))		{result = new XMLTableHierarchyProperty(childName, this.getProtocolType());}
		else if ("Property".equals(childTag))		{result = new XMLLeafHierarchyProperty(childName, this.getProtocolType());}
		result.setParent(this);
		return result;
	}

	/**
	 * Inherited Method. An XMLTableHierarchyProperty does not have supplemental
	 * protocol attributes, which need to be written. Therefore, the returned xml
	 * fragment is empty.
	 */
	public String writeProtocolAttributes()
	{
		return "";	
	}

	/**
	 * Returns, when available, the table's absolute xpath definition.
	 */
	public String getXPath()
	{
		return mXPath;
	}
	
	/**
	 * Returns the XPath as a reference onto a String array. Any changes of members of the returned vector
 	* implicate corresponding updates of the original XPath array. Therefore,
 	* objects which received an instance of this array MUST NOT mutate it.
	 */
	public String[] getXPathList()
	{
		return mXPathList;
	}
	
	/**
	 * Returns the table type of the current property: 2 when the table
	 * has no key properties, 1 otherwise.
	 */
	public short getSubType()
	{
		return getKeyProperties()==null?(short)2:(short)1;
	}
		
	/**
	 * Returns a filter node with specific name. If the applied name does not
	 * correspond to one of the defined names of sub filters, or no such node is
	 * existing, null is returned.
	 */
	public XMLFilterNode getFilter (String filterName)
	{
		XMLFilterNode filter = null;
		if (mFilterStorage!=null) {filter = (XMLFilterNode)mFilterStorage.get(filterName);}
		return filter;
	}

	/**
	 * Returns a complete list of all defined filters at this level, sorted by name.
	 * If no sub filters are defined, null is returned.
	 */
	public XMLFilterNode[] getAllFilters ()
	{
		XMLFilterNode[] filterArray = null;
		if (mFilterStorage!=null)
		{
			int count = mFilterStorage.size();
			filterArray = (XMLFilterNode[])mFilterStorage.values().toArray(new XMLFilterNode[count]);
		}
		return filterArray;
	}
	
	/**
	 * Returns the query space used during DB queries: 4, if this property
	 * is defined to use the admin_and_oper space, 2 otherwise.
	 */
	public final byte getQuerySpace()
	{
		return mQuerySpace;
	}
	
	/**
	 * Returns true, when this property contains variables. It then requires
	 * a proper mapping of the resolved cursor variables in order to execute
	 * a query.
	 */
	public boolean isVariablePath()
	{
		return mIsVariablePath;
	}
	
	/**
	 * Returns the number of cursor variables, which are inside the xpath,
	 * and must be instantiated in order to execute the table's query.
	 */
	public int getVariablePathTokenCount()
	{
		return mVariablePathTokenCount;
	}
	
	/**
	 * Returns the list of xpath tokens, which come before the variable sections, and 
	 * remain thus fixed. This requires a distinction between 
	 * fixed and variable parts of the xpath.
	 */
	public String[] getFixedXPathList()
	{
		return mFixedPathList;
	}
}
