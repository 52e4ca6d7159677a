package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.vf.IJoinProperty;
import com.cisco.hfr.mgbl.vf.IShowProperty;
import com.cisco.hfr.mgbl.vf.JoinShowProperty;
import com.cisco.hfr.mgbl.vf.XMLConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Joins the records of a view or attribute pool (the primary side) with those of one foreign
 * record. A foreign record matches a local one when every constraint's local and foreign property
 * hold equal values. joinData writes the foreign values of the join properties into the local
 * records: the first match's value for a Single result, a list of all matches' values for a List
 * result, and null where nothing matches. As the local records are filled in place, a local
 * record without a match stays, so Equal and Outer joins give the same records.
 * <p>
 * A view loads the join from its Join element:
 * &lt;Join ForeignRecord="..." Type="Equal|Outer" ResultType="Single|List"&gt; with
 * &lt;Constraint Name="local property" ForeignProperty="..."/&gt; and
 * &lt;Property Name="..." ForeignProperty="..."/&gt; children (ForeignProperty defaults to Name).
 */
public class DefaultJoin implements IJoin
{
	private ILogger mLogger;
	private String mComponentName;
	private String mPrimaryMetaRecordName;
	private String mForeignMetaRecordName;
	private short mJoinType = JOINTYPE_OUTER;
	private short mResultType = RESULTTYPE_SINGLE;
	private ArrayList mConstraints = new ArrayList();
	private ArrayList mJoinProperties = new ArrayList();

	/**
	 * A join whose foreign record is read by loadFromXML.
	 */
	public DefaultJoin(ILogger logger, String componentName, String primaryMetaRecordName)
	{
		mLogger = logger;
		mComponentName = componentName;
		mPrimaryMetaRecordName = primaryMetaRecordName;
	}

	public DefaultJoin(ILogger logger, String componentName, String primaryMetaRecordName,
			String foreignMetaRecordName)
	{
		this(logger, componentName, primaryMetaRecordName);
		mForeignMetaRecordName = foreignMetaRecordName;
	}

	/**
	 * Reads a Join element. A foreign record name without "//" is taken from this component, as
	 * record names are.
	 */
	public void loadFromXML(Element joinElem) throws Exception
	{
		mForeignMetaRecordName = XMLHelper.getAttribute(joinElem, XMLConstants.ATTR_FOREIGNRECORD, false);
		if (!mForeignMetaRecordName.startsWith("//"))
			mForeignMetaRecordName = "//" + mComponentName + "/" + mForeignMetaRecordName;
		if (XMLConstants.VAL_EQUAL.equals(XMLHelper.getAttribute(joinElem, XMLConstants.ATTR_TYPE, true)))
			mJoinType = JOINTYPE_EQUAL;
		if (XMLConstants.VAL_LIST.equals(XMLHelper.getAttribute(joinElem, XMLConstants.ATTR_RESULTTYPE, true)))
			mResultType = RESULTTYPE_LIST;

		Element[] children = XMLHelper.getChildElements(joinElem);
		for (int i = 0; children != null && i < children.length; i++)
		{
			String name = XMLHelper.getAttribute(children[i], XMLConstants.ATTR_NAME, false);
			String foreignName = XMLHelper.getAttribute(children[i], XMLConstants.ATTR_FOREIGNPROPERTY, true);
			if (foreignName == null)
				foreignName = name;
			if (XMLConstants.ELEM_CONSTRAINT.equals(children[i].getTagName()))
			{
				addJoinKeys(name, foreignName);
			}
			else if (XMLConstants.ELEM_PROPERTY.equals(children[i].getTagName()))
			{
				JoinShowProperty property = new JoinShowProperty(mLogger, name,
						mPrimaryMetaRecordName, mForeignMetaRecordName, foreignName);
				property.loadFromXML(children[i]);
				addJoinProperty(property);
			}
		}
	}

	/**
	 * The join properties, which the view adds to its own properties.
	 */
	public IShowProperty[] getResultProperties()
	{
		return (IShowProperty[])mJoinProperties.toArray(new IShowProperty[mJoinProperties.size()]);
	}

	public String getName()
	{
		return mPrimaryMetaRecordName + "->" + mForeignMetaRecordName;
	}

	public short getJoinType()
	{
		return mJoinType;
	}

	public short getResultType()
	{
		return mResultType;
	}

	public String getPrimaryMetaRecordName()
	{
		return mPrimaryMetaRecordName;
	}

	public String getForeignMetaRecordName()
	{
		return mForeignMetaRecordName;
	}

	public void addJoinKeys(String localPropertyName, String foreignPropertyName)
	{
		mConstraints.add(new EqualConstraint(localPropertyName, foreignPropertyName));
	}

	public IJoinConstraint[] getConstraints()
	{
		return (IJoinConstraint[])mConstraints.toArray(new IJoinConstraint[mConstraints.size()]);
	}

	public boolean hasProperty(String joinPropertyName)
	{
		for (int i = 0; i < mJoinProperties.size(); i++)
		{
			if (((IJoinProperty)mJoinProperties.get(i)).getName().equals(joinPropertyName))
				return true;
		}
		return false;
	}

	public void addJoinProperty(IJoinProperty newJoinProperty)
	{
		mJoinProperties.add(newJoinProperty);
	}

	/**
	 * Sets the join properties named in columns (all of them when columns is null) on each local
	 * record from its matching foreign records.
	 */
	public void joinData(IShowRecord[] localRecords, IShowRecord[] foreignRecords, Collection columns)
	{
		HashMap matches = new HashMap();
		for (int i = 0; foreignRecords != null && i < foreignRecords.length; i++)
		{
			List key = getKey(foreignRecords[i], false);
			List list = (List)matches.get(key);
			if (list == null)
			{
				list = new ArrayList();
				matches.put(key, list);
			}
			list.add(foreignRecords[i]);
		}

		for (int i = 0; localRecords != null && i < localRecords.length; i++)
		{
			List found = (List)matches.get(getKey(localRecords[i], true));
			for (int j = 0; j < mJoinProperties.size(); j++)
			{
				IJoinProperty property = (IJoinProperty)mJoinProperties.get(j);
				if (columns != null && !columns.contains(property.getName()))
					continue;
				Object value = null;
				if (found != null && mResultType == RESULTTYPE_LIST)
				{
					ArrayList values = new ArrayList();
					for (int k = 0; k < found.size(); k++)
						values.add(((IShowRecord)found.get(k)).getAttributeByName(property.getForeignPropertyName()));
					value = values;
				}
				else if (found != null)
				{
					value = ((IShowRecord)found.get(0)).getAttributeByName(property.getForeignPropertyName());
				}
				localRecords[i].setAttributeByName(property.getName(), value);
			}
		}
	}

	/**
	 * The values of the constraint properties on one side, compared as text.
	 */
	private List getKey(IShowRecord record, boolean local)
	{
		ArrayList key = new ArrayList();
		for (int i = 0; i < mConstraints.size(); i++)
		{
			IJoinConstraint constraint = (IJoinConstraint)mConstraints.get(i);
			key.add(String.valueOf(record.getAttributeByName(local
					? constraint.getLocalPropertyName() : constraint.getForeignPropertyName())));
		}
		return key;
	}
}
