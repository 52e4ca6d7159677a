/*
 * Models a leaf property loaded from XML: the XPath attribute is kept whole and split on '/', and
 * a leading '$' marks a variable path. It is never root, loads no children and has subtype 0.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.util.StringConverter;

import org.w3c.dom.Element;

public class XMLLeafHierarchyProperty extends AbstractHierarchyProperty implements IXMLHierarchyProperty
{
	private String   mXPath     = null;
	private String[] mXPathList = null;
	private boolean  mIsVariablePath = false;

	public XMLLeafHierarchyProperty(String name, short type)
	{
		super(name, type);
	}
	
	@Override
	public final void loadProtocolAttributes(Element element) throws Exception
	{
		// DOM getAttribute returns an empty string for a missing attribute, so an absent or empty
		// XPath leaves the path, the list and the variable flag at null, null and false.
		final String xpath = element.getAttribute("XPath");
		if (xpath != null && xpath.length() > 0)
		{
			mXPath = xpath;
			mXPathList = StringConverter.splitString(mXPath,
					"/");
			// a path starting with '$' is a variable path
			mIsVariablePath = mXPath.startsWith("$");
		}
	}

	@Override
	public final boolean isLeaf() {
		return true;
	}

	@Override
	public final boolean isRoot() {
		return false;
	}
	
	@Override
	public final String writeProtocolAttributes()
	{
		StringBuffer sb = new StringBuffer();
		// With no XPath loaded nothing is written; otherwise the attribute ends in a space for
		// whatever follows it.
		if (mXPath != null)
		{
			sb.append("XPath")
			.append("=\"")
			.append(mXPath)
			.append("\" ");
		}
		return sb.toString();
	}


	@Override
	public final String getTopXMLTag()
	{
		return "Property";
	}

	@Override
	public final String getXPath() { return mXPath; }
	
	@Override
	public final String[] getXPathList() { return mXPathList; }

	@Override
	protected final void loadChildren(Element element) throws Exception {
		// a leaf has no children
	}

	@Override
	public final short getSubType() {
		return 0;
	}
	/** 
     * @return Returns true if this is a variable path
     */
    public boolean isVariablePath()
    {
        return mIsVariablePath;
    }
}
