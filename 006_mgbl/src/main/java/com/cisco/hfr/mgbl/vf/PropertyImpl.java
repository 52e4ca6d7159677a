/*
 * Holds one property's metadata, read from the attributes of an XML element, and checks candidate
 * values against it. loadFromXML fills the fields in a fixed order: it resolves the type code
 * first, from the static mTypes table, so that createTypedValue can turn MinValue, MaxValue,
 * FixedValue and DefaultValue text into typed objects. validate runs a chain of checks and gathers
 * every error instead of stopping at the first: required, fixed value, list of values, length,
 * range, regular expression, type-specific format, then added validators. getToolTipText builds an
 * HTML-style hint from the same constraints, and transformValue normalizes some network and
 * interface values.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.HexInteger;
import com.cisco.hfr.mgbl.model.IPAddress;
import com.cisco.hfr.mgbl.model.IPAddressPrefix;
import com.cisco.hfr.mgbl.model.NodeID;
import com.cisco.hfr.mgbl.model.RangeEnum;
import com.cisco.hfr.mgbl.model.ValueNodeID;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.regexp.RE;
import org.w3c.dom.Element;

/**
 * Property metadata loaded from XML, with validation of property values.
 */
public final class PropertyImpl implements IProperty
{
	//the name of the Class
	private String mComponentName = null;
	
	//the name of the property
	private String mName = null;
	//the displayName of the required property
	private String mDisplayName = null;
	//Is the property required (this means is the value required)
	private boolean mRequired = false;
	//Is the property a key
	private boolean mKey = false;
	//Is the property Nillable
	private boolean mNillable = false;
	//the type of the property
	private short mType = 0;

	//the length of the value
	private int mLength = -1;
	//The default value, null if no default value
	private Object mDefaultValue = null;
	//The tool tip of the property: default is null
	private String mTooltip = null;
	//the min value
	private Object mMinValue = null;
	//the max value
	private Object mMaxValue = null;
	//the fixed value of the property
	private Object mFixedValue = null;
	//LOV
	private Object[] mListOfValues = null;
	//validators
	private ArrayList mValidators = null;
	//Is it part of a group
	private boolean mPartOfGroup = false;
	//XPath
	private String mXPath = null;
	//Relative Path
	private String mRelativePath = null;
	//Regular Expression
	private String mRegExp = null;
	//if the property is serializable or not
	private boolean mIsSerializable = true;
	//is the property visible
	private boolean mIsVisible = true;
	// parsed RegularExpression
	private RE mRE = null;
	
	/**
	 * Maps each type name accepted in the XML "Type" attribute to its short type code. It is
	 * shared by all instances and read only in loadConstraints, where a name missing from the map
	 * leaves mType unchanged.
	 */
	static private HashMap mTypes = new HashMap();
	/**
	 * Shared pattern for Word, ACL and RouteMap values. It is anchored at both ends and accepts
	 * one or more characters that are '.', '-', '_' or word characters, so "acl-1.in" matches and
	 * "acl 1" does not.
	 */
	static private RE wordRE;
	static
	{
		//maps the type names used in the XML to the type codes used below
		mTypes.put("String",  new Short(MetadataConstants.ATTR_TYPE_STRING));
		mTypes.put("Char",  new Short(MetadataConstants.ATTR_TYPE_CHAR));
		mTypes.put("Byte",  new Short(MetadataConstants.ATTR_TYPE_BYTE));
		mTypes.put("UnsignedByte",  new Short(MetadataConstants.ATTR_TYPE_UNSIGNED_BYTE));
		mTypes.put("Short",  new Short(MetadataConstants.ATTR_TYPE_SHORT));
		mTypes.put("UnsignedShort",  new Short(MetadataConstants.ATTR_TYPE_UNSIGNED_SHORT));
		mTypes.put("Int",  new Short(MetadataConstants.ATTR_TYPE_INT));
		mTypes.put("UnsignedInt",  new Short(MetadataConstants.ATTR_TYPE_UNSIGNED_INT));
		mTypes.put("Long",  new Short(MetadataConstants.ATTR_TYPE_LONG));
		mTypes.put("UnsignedLong",  new Short(MetadataConstants.ATTR_TYPE_UNSIGNED_LONG));
		mTypes.put("Float",  new Short(MetadataConstants.ATTR_TYPE_FLOAT));
		mTypes.put("Double",  new Short(MetadataConstants.ATTR_TYPE_DOUBLE));
		mTypes.put("Boolean",  new Short(MetadataConstants.ATTR_TYPE_BOOLEAN));
		mTypes.put("Time",  new Short(MetadataConstants.ATTR_TYPE_TIME));
		mTypes.put("TimePeriod",  new Short(MetadataConstants.ATTR_TYPE_TIME_PERIOD));
		mTypes.put("Param",  new Short(MetadataConstants.ATTR_TYPE_PARAM));
		mTypes.put("Word",  new Short(MetadataConstants.ATTR_TYPE_WORD));
		mTypes.put("ACL",  new Short(MetadataConstants.ATTR_TYPE_ACL));
		mTypes.put("RouteMap",  new Short(MetadataConstants.ATTR_TYPE_ROUTEMAP));
		mTypes.put("IPV4Address",  new Short(MetadataConstants.ATTR_TYPE_IPV4_ADDRESS));
		mTypes.put("IPV4Mask",  new Short(MetadataConstants.ATTR_TYPE_IPV4_MASK));
		mTypes.put("IPV4Wildcard",  new Short(MetadataConstants.ATTR_TYPE_IPV4_WILDCARD));
		mTypes.put("PrefixLength",  new Short(MetadataConstants.ATTR_TYPE_IPV4_PREFIX_LENGTH));
		mTypes.put("MACAddress",  new Short(MetadataConstants.ATTR_TYPE_MAC_ADDRESS));
		mTypes.put("IPAddressPrefix", new Short(MetadataConstants.ATTR_TYPE_IP_ADDRESS_PREFIX));
		mTypes.put("IPAddress",  new Short(MetadataConstants.ATTR_TYPE_IP_ADDRESS));
		mTypes.put("IPV6Address",  new Short(MetadataConstants.ATTR_TYPE_IPV6_ADDRESS));
		mTypes.put("IPV6Mask",  new Short(MetadataConstants.ATTR_TYPE_IPV6_MASK));
		mTypes.put("IPV6Wildcard",  new Short(MetadataConstants.ATTR_TYPE_IPV6_WILDCARD));
		mTypes.put("RangeEnum", new Short(MetadataConstants.ATTR_TYPE_RANGE_ENUM));
		mTypes.put("NodeID", new Short(MetadataConstants.ATTR_TYPE_NODE_ID));
		mTypes.put("ValueNodeID", new Short(MetadataConstants.ATTR_TYPE_VALUE_NODE_ID));
		mTypes.put("ProprietaryPassword", new Short(MetadataConstants.ATTR_TYPE_PROPRIETARY_PWD));
		mTypes.put("MD5Password", new Short(MetadataConstants.ATTR_TYPE_MD5_PWD));
		mTypes.put("HexInteger", new Short(MetadataConstants.ATTR_TYPE_HEXINT));
		mTypes.put("Interface", new Short(MetadataConstants.ATTR_TYPE_INTERFACE));
		mTypes.put("Loopback", new Short(MetadataConstants.ATTR_TYPE_LOOPBACK));
		mTypes.put("Tunnel", new Short(MetadataConstants.ATTR_TYPE_TUNNEL));
		mTypes.put("TETunnel", new Short(MetadataConstants.ATTR_TYPE_TETUNNEL));
		mTypes.put("IPV4AddressInterfaceName", new Short(MetadataConstants.ATTR_TYPE_IP_INTERFACE));
		mTypes.put("IPV4AddressLoopback", new Short(MetadataConstants.ATTR_TYPE_IP_LOOPBACK));
		
		try
		{
			wordRE = new RE("^((\\.)|(\\-)|(\\w)|_)+$");
		}
		catch(Exception e)
		{
		}
	}	
	/**
	 * Constructor.
	 * Creates a new instance.
	 */
	public PropertyImpl(String componentName)
	{
		// The component name is kept so that loadName can later build the full property name from
		// it.
		mComponentName = componentName;
	}
	
	/**
	 * @see IProperty#getName()
	 */
	public final String getName()
	{
		return mName;
	}
	/**
	 * @see IProperty#getDisplayName()
	 */
	public final String getDisplayName()
	{
		return mDisplayName;
	}
	/**
	 * @see IProperty#getComponentName()
	 */
	public final String getComponentName()
	{
		return mComponentName;
	}
	/**
	 * @see IProperty#isRequired()
	 */
	public final boolean isRequired()
	{
		return mRequired;
	}
	
	/**
	 * @see IProperty#isNillable()
	 */
	public final boolean isNillable()
	{
		return mNillable;
	}
	
	/**
	 * @see IProperty#isKey()
	 */
	public final boolean isKey()
	{
		return mKey;
	}

	/**
	 * @see IProperty#getType()
	 */
	public final short getType()
	{
		return mType;
	}

	/**
	 * @see IProperty#getLength()
	 */
	public final int getLength()
	{
		return mLength;
	}

	/**
	 * @see IProperty#getDefaultValue()
	 */
	public final Object getDefaultValue()
	{
		return mDefaultValue;
	}
		
	/**
	 * @see IProperty#setDefaultValue(Object)
	 */
	public final void setDefaultValue(Object value)
	{
		mDefaultValue = value;
	}
	
	/**
	 * @see IProperty#getMinValue()
	 */
	public final Object getMinValue()
	{
		return mMinValue;
	}
	
	/**
	 * @see IProperty#getMaxValue()
	 */
	public final Object getMaxValue()
	{
		return mMaxValue;
	}

	/**
	 * @see IProperty#getFixedValue()
	 */
	public final Object getFixedValue()
	{
		return mFixedValue;
	}
	
	/**
	 * @see IProperty#getListOfValues()
	 */
	public final Object[] getListOfValues()
	{
		return mListOfValues;
	}
	
	/**
	 * @see IProperty#getRelativePath()
	 */
	public final String getRelativePath()
	{
		return mRelativePath;
	}
	
	/**
	 * @see IProperty#getXPath()
	 */
	public final String getXPath()
	{
		return mXPath;
	}
	
	/**
	 * @see IProperty#getRegularExpression()
	 */
	public final String getRegularExpression()
	{
		return mRegExp;
	}
	/**
	 * @see IProperty#isSerializable()
	 */	
	public final boolean isSerializable()
	{
		return mIsSerializable;
	}
	
	/**
	 * @see IProperty#isVisible()
	 */	
	public final boolean isVisible()
	{
		return mIsVisible;
	}
		
	/**
	 * @see IProperty#addValidator(IValidator)
	 */
	public final void addValidator(IValidator validator)
	{
		// The list is created lazily, so getAllValidators returns null until the first validator
		// is added. On later calls any validator with the same name is removed first, which keeps
		// names unique and puts the replacement at the end of the list.
		if (mValidators == null)
		{
			mValidators = new ArrayList();
		}
		else
		{
			//remove the validator from the list if present
			removeValidator(validator.getName());
		}
		mValidators.add(validator);		
	}
	
	/**
	 * Removes only the first validator whose name equals name. An empty name, or no list yet, does
	 * nothing.
	 */
	private void removeValidator(String name)
	{
		if ((!ApplicationUtils.isEmpty(name)) && (mValidators != null))
		{
			// Copies the list into an array in the same order, so the index i found in the scan is
			// the list position that remove(int) needs.
			IValidator[] validators = new IValidator[mValidators.size()];
			mValidators.toArray(validators);
			for(int i = 0; i < validators.length; i++)
			{
				if (name.equals(validators[i].getName()))
				{
					mValidators.remove(i);
					break;
				}
			}
		}		
	}

	/**
	 * Once this is set, checkRequired no longer reports a missing value for this property, even
	 * when Required is true.
	 */
	void setPartOfGroupValidation()
	{
		mPartOfGroup = true;
	}
	
	
	//fetch all validators
	/**
	 * @see IProperty#getAllValidators()
	 */
	public final IValidator[] getAllValidators()
	{
		if (mValidators != null)
		{
			// Each call returns a new array, so changing the returned array does not change the
			// internal list.
			IValidator[] va = new IValidator[mValidators.size()];
			mValidators.toArray(va);
			return va;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Order matters here. loadName runs before loadDisplayableParameters because the fallback
	 * display name is cut from mName. loadConstraints runs before loadListOfValues and
	 * loadDefaultValue because both depend on mType. Any exception is printed with the property
	 * name and rethrown unchanged.
	 */
	public final void loadFromXML(Element propertyElement) throws Exception
	{
		try
		{
			loadName(propertyElement);
			loadDisplayableParameters(propertyElement);
			loadConstraints(propertyElement);
			loadListOfValues(propertyElement);
			loadKey(propertyElement);
			loadRequired(propertyElement);
			loadNillable(propertyElement);
			loadDefaultValue(propertyElement);
			loadXMLParameters(propertyElement);
		}
		catch(Exception e)
		{
			// mName may still be null here if the failure happened inside loadName.
			System.out.println("Error loading Property: " + mName);
			System.out.println(e.toString());
			throw e;
		}
	}
	
	private void loadName(Element propertyElement)
	{
		String name = propertyElement.getAttribute("Name");
		// The XML gives a short name; the stored name is the full name built together with the
		// component name.
		mName = MetaObjectManagerImpl.getFullName(mComponentName, name);
	}
	
	private void loadDisplayableParameters(Element propertyElement)
	{
		mDisplayName = propertyElement.getAttribute("DisplayName");
		// DOM getAttribute returns an empty string, not null, for a missing attribute, which is
		// why every loader in this class tests length rather than null.
		if (mDisplayName.length() == 0)
		{
			mDisplayName = constructDisplayName(mName);
		}
		String strVisible = propertyElement.getAttribute("Visible");
		if (strVisible.length() > 0)
		{
			// Boolean.valueOf gives true only for "true" in any letter case, so any other text,
			// such as "yes", hides the property.
			mIsVisible = Boolean.valueOf(strVisible).booleanValue();
		}
			
		String tooltip = propertyElement.getAttribute("Tooltip");
		if (tooltip.length() > 0)
		{
			mTooltip = tooltip;
		}
	}
	
	/**
	 * Returns the text after the last '/'. For example "Iface/Mtu" gives "Mtu", a name with no '/'
	 * is returned whole, and a trailing '/' gives an empty string.
	 */
	private final static String constructDisplayName(final String name)
	{
		final int lastIndx = name.lastIndexOf("/");
		if (lastIndx >= 0)
		{
			return name.substring(lastIndx + 1);
		}
		return name;
	}
	
	private void loadDefaultValue(Element propertyElement)
	{
		String defaultValue = propertyElement.getAttribute("DefaultValue");
		// The default is typed through createTypedValue, so a bad number for a numeric type throws
		// NumberFormatException out of loadFromXML.
		if (defaultValue.length() > 0)
		{
			//update the default Value
			mDefaultValue = createTypedValue(defaultValue);
		}	
	}
	
	private void loadListOfValues(Element propertyElement)
	{
		//Boolean
		if (mType == MetadataConstants.ATTR_TYPE_BOOLEAN)
		{
			// Boolean properties ignore any ListOfValues attribute and always offer true and
			// false, in that order.
			mListOfValues = new Object[2];
			mListOfValues[0] = new Boolean(true);
			mListOfValues[1] = new Boolean(false);
		}
		else
		{
			String lov = propertyElement.getAttribute("ListOfValues");
			if (lov.length() > 0)
			{
				// Entries stay Strings and are not trimmed. StringTokenizer drops empty tokens, so
				// "a,,b" gives two entries and "a, b" gives "a" and " b". countTokens is read
				// before any token is consumed, so the array is exactly sized.
				StringTokenizer st = new StringTokenizer(lov, ",");
				mListOfValues = new Object[st.countTokens()];
				int i = 0;				
				while(st.hasMoreElements())
				{
					mListOfValues[i++] = st.nextElement();
				}
			}
		}						
	}
	
	private void loadConstraints(Element propertyElement) throws Exception
	{
		String strType = propertyElement.getAttribute("Type");
		if (strType.length() > 0)
		{
			// An unknown type name leaves mType at its initial value 0 and raises no error.
			Short sShort = (Short)mTypes.get(strType);
			if (sShort != null)
			{
				mType = sShort.shortValue();
			}
		}
		
		String minValue = propertyElement.getAttribute("MinValue");
		if (minValue.length() > 0)
		{
			// Min, max and fixed values are parsed by createTypedValue, which reads mType, so they
			// must be handled after the type is set above.
			mMinValue = createTypedValue(minValue);
		}

		String maxValue = propertyElement.getAttribute("MaxValue");
		if (maxValue.length() > 0)
		{
			mMaxValue = createTypedValue(maxValue);
		}

		String fixedValue = propertyElement.getAttribute("FixedValue");
		if (fixedValue.length() > 0)
		{
			mFixedValue = createTypedValue(fixedValue);
		}

		String maxLength = propertyElement.getAttribute("MaxLength");
		if (maxLength.length() > 0)
		{
			// mLength stays -1, meaning no limit, when MaxLength is absent. Non-numeric text
			// throws NumberFormatException.
			mLength = Integer.valueOf(maxLength).intValue();
		}
		
		String regEx = propertyElement.getAttribute("RegularExpression");
		if (regEx.length() > 0)
		{
			mRegExp = regEx;
			// The pattern is compiled once at load time, and a bad pattern throws here. When no
			// pattern is given, mRE stays null and checkRegularExpression lets every value pass.
			mRE = new RE(mRegExp);
		}
	}
	
	private void loadXMLParameters(Element propertyElement)
	{
		// Serializable, like Visible, defaults to true and changes only when the attribute is
		// present.
		String strSerializable = propertyElement.getAttribute("Serializable");
		if (strSerializable.length() > 0)
		{
			mIsSerializable = Boolean.valueOf(strSerializable).booleanValue();
		}
		String xPath = propertyElement.getAttribute("XPath");
		if (xPath.length() > 0)
		{
			mXPath = xPath;
		}
		String rPath = propertyElement.getAttribute("RelativePath");
		if (rPath.length() > 0)
		{
			mRelativePath = rPath;
		}	
	}

	private void loadKey(Element propertyElement)
	{
		// As with the other flags, only text equal to "true" in any letter case turns Key on; any
		// other non-empty text turns it off.
		String key = propertyElement.getAttribute("Key");
		if (key.length() > 0)
		{
			mKey = Boolean.valueOf(key).booleanValue();
		}	
	}

	private void loadRequired(Element propertyElement)
	{
		String required = propertyElement.getAttribute("Required");
		if (required.length() > 0)
		{
			mRequired = Boolean.valueOf(required).booleanValue();
		}
	}
	
	private void loadNillable(Element propertyElement)
	{
		String strNillable = propertyElement.getAttribute("Nillable");
		if (strNillable.length() > 0)
		{
			mNillable = Boolean.valueOf(strNillable).booleanValue();
		}
	}
			
	//if ToolTip is not NULL or Empty use it
	//1. get manual tooltip
	//2. if required add to tool tip
	//3. if min/max values are defined add to tool tip
	//4. if default value is not null add to tool tip
	/**
	 * @see IProperty#getToolTipText()
	 */
	public final String getToolTipText()
	{
		// Every piece is joined with "<BR>" by addToToolTip. Example: Required true, type Int,
		// MinValue 1, MaxValue 10, DefaultValue 5 and no Tooltip give "Value is required.<BR>Value
		// must be between 1 and 10.<BR>Default value : 5.".
		StringBuffer tt = new StringBuffer();
		// A Tooltip of exactly "DISABLE" turns off the whole hint, including the generated
		// constraint text.
		if ("DISABLE".equals(mTooltip))
		{
			return "";
		}
		// A manual tooltip that starts with "Default value : " is held back and placed last, in
		// place of the generated default text. Any other manual text goes first and gets a
		// trailing period if it lacks one.
		if (!isEmpty(mTooltip) && !mTooltip.startsWith("Default value : "))
		{
			if (mTooltip.endsWith("."))
			{
				addToToolTip(mTooltip,tt);
			}
			else
			{
				addToToolTip(mTooltip + ".",tt);
			}
		}
		if (mRequired)
		{
			addToToolTip("Value is required.", tt);
		}
		addMDATypeToolTips(tt);
		
		
		// When only one bound is set, the hint is a one-sided message. isEmpty treats both null
		// and "" as absent.
		if (!isEmpty(mMinValue))
		{
			if (!isEmpty(mMaxValue))
			{
				addToToolTip("Value must be between " + mMinValue + " and " + mMaxValue + ".", tt);
			}
			else
			{
				addToToolTip("Value must be greater than " + mMinValue + ".", tt);
			}
		}
		else if (!isEmpty(mMaxValue))
		{
			addToToolTip("Value must be less than " + mMaxValue + ".", tt);
		}
		// The length hint is shown for any type that has MaxLength, while checkMaxLength enforces
		// the limit only for String, Word, ACL and RouteMap.
		if (mLength != -1)
		{
			addToToolTip("Value can have a maximum of " + mLength + " characters.", tt);
		}
		if (!isEmpty(mTooltip) && mTooltip.startsWith("Default value : "))
		{
			addToToolTip(mTooltip + ".", tt);
		}
		else if (!isEmpty(mDefaultValue))
		{
			addToToolTip("Default value : " + mDefaultValue + ".",tt);
		}		
		return tt.toString();

	}
	
	private void addMDATypeToolTips(StringBuffer tt)
	{
		// Adds one format hint for network, interface, word and password types; all other type
		// codes add nothing here. Both password types share one message.
		switch(getType())
		{
			case MetadataConstants.ATTR_TYPE_IPV4_ADDRESS:
				addToToolTip("Value must be an IPv4 address.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_IPV4_MASK:
				addToToolTip("Value must be an IPv4 mask or prefix length.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_IPV4_PREFIX_LENGTH:
				addToToolTip("Value must be prefix length or IPv4 mask.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_IPV4_WILDCARD:
				addToToolTip("Value must be an IPv4 wildcard or prefix length.", tt);
				break;		
			case MetadataConstants.ATTR_TYPE_MAC_ADDRESS:
				addToToolTip("Value must be a MAC address.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_IPV6_ADDRESS:
				addToToolTip("Value must be an IPv6 address.", tt);
				break;		
			case MetadataConstants.ATTR_TYPE_IPV6_MASK:
				addToToolTip("Value must be an IPv6 mask or prefix length.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_IPV6_WILDCARD:
				addToToolTip("Value must be an IPv6 wildcard or prefix length.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_IP_ADDRESS:
				addToToolTip("Value must be an IPv4 or IPv6 address.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_HEXINT:
				addToToolTip("Value must be a Hexadecimal Integer.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_INTERFACE:
				addToToolTip("Value must be an interface name.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_TETUNNEL:
				addToToolTip("Value must be an MPLS-TE tunnel name.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_IP_INTERFACE:
				addToToolTip("Value must be an interface name or IPv4 address.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_IP_LOOPBACK:
				addToToolTip("Value must be a loopback name or IPv4 address.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_IP_ADDRESS_PREFIX:
				addToToolTip("Value must be an IPAddress with prefix length.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_LOOPBACK:
				addToToolTip("Value must be a loopback name.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_TUNNEL:
				addToToolTip("Value must be a tunnel name.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_WORD:
				addToToolTip("Value must be a alpha-numeric word.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_ACL:
				addToToolTip("Value must be an ACL.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_ROUTEMAP:
				addToToolTip("Value must be a route-map name.", tt);
				break;
			case MetadataConstants.ATTR_TYPE_PROPRIETARY_PWD:
			case MetadataConstants.ATTR_TYPE_MD5_PWD:
				addToToolTip("Value must be a Password.", tt);
				break;
		}
	}
	
	private static void addToToolTip(String text, StringBuffer tt)
	{
		// No separator goes before the first entry, so the result never starts with "<BR>".
		if (tt.length() == 0)
		{
			tt.append(text);
		}
		else
		{
			tt.append("<BR>").append(text);
		}
	}
	
	/**
	 * True when obj1 is null, so a missing expected value accepts anything; otherwise the result
	 * is obj1.equals(obj2).
	 */
	private boolean isEqual(Object obj1, Object obj2)
	{
		return (obj1 == null ) || obj1.equals(obj2);
	}
	
	/**
	 * Null, or any value equal to the empty string, counts as empty.
	 */
	private boolean isEmpty(Object obj)
	{
		return (obj == null) || isEqual(obj, "");
	}
	
	private boolean isEmpty(Object[] objArr)
	{
		return (objArr == null) || (objArr.length <= 0);
	}
			
	/**
	 * @see IProperty#transformValue(Object)
	 */
	public final Object transformValue(Object value)
	{
		// Null passes through as null. IPv4 mask and wildcard types are rewritten to
		// dotted-decimal form and prefix-length types to prefix-length form. Interface-name types
		// are rewritten to the form InterfaceNameValidator.convertToMDACompatibleString gives.
		// Every other type returns the original object, not its string.
		if (value == null)
		{
			return null;
		}
		String str = value.toString();
		switch(mType)
		{
			case MetadataConstants.ATTR_TYPE_IPV4_MASK:
				return IPAddressMaskValidator.convertToDottedDecimal(str, IPAddressMaskValidator.NETWORK);
			case MetadataConstants.ATTR_TYPE_IPV4_WILDCARD:
				return IPAddressMaskValidator.convertToDottedDecimal(str, IPAddressMaskValidator.WILDCARD);
			case MetadataConstants.ATTR_TYPE_IPV4_PREFIX_LENGTH:
				return IPAddressMaskValidator.convertToPrefixLength(str, IPAddressMaskValidator.NETWORK);
			case MetadataConstants.ATTR_TYPE_INTERFACE:
			case MetadataConstants.ATTR_TYPE_LOOPBACK:
			case MetadataConstants.ATTR_TYPE_TUNNEL:
			case MetadataConstants.ATTR_TYPE_IP_INTERFACE:
			case MetadataConstants.ATTR_TYPE_IP_LOOPBACK:
			case MetadataConstants.ATTR_TYPE_TETUNNEL:
				return InterfaceNameValidator.convertToMDACompatibleString(str);
		}
		return value;
	}
	
	/**
	 * @see IProperty#validate(Object)
	 */
	public final IValidationError[] validate(Object value)
	{
		// Checks run in order and each failing check adds its own error, so one value can yield
		// several errors. When every check passes the method returns null, not an empty array.
		ArrayList errors = new ArrayList();
		IValidationError error = null;
		
		//check if a required property is missing
		if (!checkRequired(value))
		{
			error = ValidationError.createAttributeRequiredError(mName, mDisplayName);
			errors.add(error);
		}

		// A null or "" value skips every check below. An optional empty value is therefore valid,
		// and a required one gets only the required error.
		if (!isEmpty(value))
		{
			if (!checkFixedValue(value))
			{
				error = ValidationError.createFixedValueError(mName, mDisplayName, mFixedValue);
				errors.add(error);
			}
			//RangeEnum values are checked against the list in validateMDATypes
			if ((mType == MetadataConstants.ATTR_TYPE_RANGE_ENUM) || checkListOfValues(value))
			{
				//OK
			}
			else
			{
				// RangeEnum is exempt from this list check because checkRangeEnum, reached through
				// validateMDATypes, accepts in-range values even when they are not listed.
				error = ValidationError.createLOVError(mName, mDisplayName, mListOfValues);
				errors.add(error);
			}
			// For the four string-like types the value is cast to String, so it must be a String
			// there.
			if (!checkMaxLength(value)) //this is only for String types
			{
				error = ValidationError.createMaxLengthError(mName, mDisplayName, mLength);
				errors.add(error);
			}
			if (mType != MetadataConstants.ATTR_TYPE_RANGE_ENUM)
			{
				// The range is checked only when both bounds exist. With only MinValue or only
				// MaxValue set, this step does nothing.
				if ((mMinValue != null) && (mMaxValue != null))
				{
					if (!checkRange(value))
					{
						error = ValidationError.createRangeError(mName, mDisplayName, mMinValue.toString(), mMaxValue.toString());
						errors.add(error);
					}
				}
			}
			if (!checkRegularExpression(value))
			{
					error = ValidationError.createInvalidDataError(mName, "The format of " + mDisplayName + " is invalid");
					errors.add(error);
			}
			// check MDA types like ACL, route map, IPV4address, prefix etc.
			addError(errors,validateMDATypes(value));
			// Validators added through addValidator run last, in the order they were added, and
			// each may contribute several errors.
			addCustomValidationErrors(value, errors);
		}
		if (errors.size() == 0)
		{
			return null;
		}
		IValidationError[] vErrors = new IValidationError[errors.size()];
		errors.toArray(vErrors);
		return vErrors;
		
	}

	private final void addCustomValidationErrors(Object value, ArrayList errors)
	{
		IValidationError[] msg = null;
		if (!isEmpty(mValidators))
		{
			IValidator validator = null;
			for (Iterator iter = mValidators.iterator(); iter.hasNext();) 
			{
				validator = (IValidator)iter.next();
				msg = validator.validate(value);		
				addError(errors, msg);
			}
		}
	}
	
	/**
	 * These two overloads let single results and arrays be collected alike. A null result or an
	 * empty array adds nothing.
	 */
	private void addError(ArrayList errors, IValidationError error)
	{
		if (error != null)
		{
			errors.add(error);
		}
	}
	
	private void addError(ArrayList errors, IValidationError[] errorArray)
	{
		if (!isEmpty(errorArray))
		{
			errors.addAll(Arrays.asList(errorArray));
		}	
	}
	
	/**
	 * Boolean values always pass. Otherwise the check passes when no fixed value is set, or when
	 * mFixedValue.equals(value). That comparison is made against the typed fixed value, not its
	 * string form.
	 */
	private boolean checkFixedValue(Object value)
	{
		//Postpone boolean
		if (value instanceof Boolean)
		{
			return true;
		}
		return isEqual(mFixedValue, value);			
	}
	
	/**
	 * Fails only for a required property that is not part of a group and whose value is null or
	 * "".
	 */
	private boolean checkRequired(Object value)
	{
		//check if a required property is missing
		if (!mPartOfGroup && mRequired && isEmpty(value))
		{
			return false;
		}
		return true;
	}
	
	private boolean checkMaxLength(Object value)
	{
		//String, Word, ACL and RouteMap
		if ((mLength != -1) && 
			((mType == MetadataConstants.ATTR_TYPE_STRING)||
			 (mType == MetadataConstants.ATTR_TYPE_WORD) ||
			 (mType == MetadataConstants.ATTR_TYPE_ACL) ||
			 (mType == MetadataConstants.ATTR_TYPE_ROUTEMAP)))
		{
			// A null value passes. For example, with MaxLength 8, "ge-0/0/1" (8 characters) passes
			// and "ge-0/0/10" fails.
			if ((value == null) || (((String)value).length() <= mLength))
			{
			//ok
			}
			else
			{
				return false;
			}
		}	
		return true;
	}

	
	/**
	 * Re-parses the value's string form using the property type. Text that can't be parsed fails,
	 * non-numeric typed values always pass, and numbers are compared with the bounds. Example with
	 * Int bounds 1 and 10: "12" becomes Integer 12, max.compareTo(12) is below zero, so it fails;
	 * "abc" throws NumberFormatException and also fails.
	 */
	private boolean checkRange(Object value)
	{
		Object newValue = null;
		try 
		{
			newValue = createTypedValue(value.toString());	
		}
		catch(Exception e)
		{
			return false;
		}
		// only numeric values are range checked
		if (!(newValue instanceof Number))
			return true;
		if (isEmpty(newValue))
		{
			return false;
		} 
		else 
		{
			if (isOutOfRange(newValue) )
			{
					return false;
			}
			else 
			{
				return true;
			}
		}
	}
	
	/**
	 * True when the value is below mMinValue or above mMaxValue; a null bound sets no limit on its
	 * side. Each bound must be Comparable with the argument, or compareTo may throw
	 * ClassCastException.
	 */
	private boolean isOutOfRange(Object newValue)
	{
		return  ((mMinValue != null) && (((Comparable)mMinValue).compareTo(newValue) > 0)) ||
							((mMaxValue != null) && (((Comparable)mMaxValue).compareTo(newValue) < 0));
	}
	
	/** 
	 * @see IProperty#createTypedValue(String)
	 */
	public final Object createTypedValue(String value)
	{
		// Text that ApplicationUtils.isEmpty reports as empty gives null. Numeric parsing throws
		// NumberFormatException on bad text. Each unsigned type is read into the next wider signed
		// type so its full range fits: UnsignedByte into Short, UnsignedShort into Integer,
		// UnsignedInt into Long, and UnsignedLong into BigInteger.
		if (ApplicationUtils.isEmpty(value))
		{
			return null;
		}
		switch(getType())
		{
			case MetadataConstants.ATTR_TYPE_BOOLEAN:
				return new Boolean(value);
			case MetadataConstants.ATTR_TYPE_FLOAT:
				return new Float(value);
			case MetadataConstants.ATTR_TYPE_DOUBLE:
				return new Double(value);
			case MetadataConstants.ATTR_TYPE_SHORT:
			case MetadataConstants.ATTR_TYPE_UNSIGNED_BYTE:
				return new Short(value);
			case MetadataConstants.ATTR_TYPE_BYTE:
				return new Byte(value);
			case MetadataConstants.ATTR_TYPE_INT:
			case MetadataConstants.ATTR_TYPE_UNSIGNED_SHORT:
				return new Integer(value);
			case MetadataConstants.ATTR_TYPE_LONG:
			case MetadataConstants.ATTR_TYPE_UNSIGNED_INT:
				return new Long(value);
			case MetadataConstants.ATTR_TYPE_UNSIGNED_LONG:
				return new BigInteger(value);
			case MetadataConstants.ATTR_TYPE_RANGE_ENUM:
				return new RangeEnum(value);
			case MetadataConstants.ATTR_TYPE_NODE_ID:
				return new NodeID(value);
			 case MetadataConstants.ATTR_TYPE_VALUE_NODE_ID:
			    return new ValueNodeID(value);
			case MetadataConstants.ATTR_TYPE_IPV4_ADDRESS:
			case MetadataConstants.ATTR_TYPE_IPV6_ADDRESS:
			case MetadataConstants.ATTR_TYPE_IPV4_MASK:
			case MetadataConstants.ATTR_TYPE_IPV4_WILDCARD:
			case MetadataConstants.ATTR_TYPE_IPV6_MASK:
			case MetadataConstants.ATTR_TYPE_IPV6_WILDCARD:
			case MetadataConstants.ATTR_TYPE_MAC_ADDRESS:
			case MetadataConstants.ATTR_TYPE_IPV4_PREFIX_LENGTH:
			case MetadataConstants.ATTR_TYPE_ACL:
			case MetadataConstants.ATTR_TYPE_ROUTEMAP:
			case MetadataConstants.ATTR_TYPE_PARAM:
			case MetadataConstants.ATTR_TYPE_WORD:
			case MetadataConstants.ATTR_TYPE_CHAR:
			case MetadataConstants.ATTR_TYPE_STRING:
			case MetadataConstants.ATTR_TYPE_PROPRIETARY_PWD:  
			case MetadataConstants.ATTR_TYPE_MD5_PWD:  
			case MetadataConstants.ATTR_TYPE_INTERFACE:
			case MetadataConstants.ATTR_TYPE_LOOPBACK:
			case MetadataConstants.ATTR_TYPE_TUNNEL:
			case MetadataConstants.ATTR_TYPE_TETUNNEL:
			case MetadataConstants.ATTR_TYPE_IP_INTERFACE:
			case MetadataConstants.ATTR_TYPE_IP_LOOPBACK:
				// String-like, mask, address and interface types keep the raw text; only
				// IPAddress, IPAddressPrefix and HexInteger below are wrapped in model objects.
				return value;
			case MetadataConstants.ATTR_TYPE_IP_ADDRESS:
				return new IPAddress(value);
			case MetadataConstants.ATTR_TYPE_IP_ADDRESS_PREFIX:
				return new IPAddressPrefix(value);
			case MetadataConstants.ATTR_TYPE_HEXINT:
				return new HexInteger(value);
		}
		
		// Type codes with no case above, such as Time and TimePeriod, also keep the raw text.
		return value;
	}
	
	/**
	 * Returns at most one error, or null when the value matches its type's format or the type has
	 * no format check. The interface, loopback and tunnel types take their error straight from the
	 * validator helpers, which receive the full name mName rather than the display name.
	 */
	private IValidationError validateMDATypes(Object value)
	{
		IValidationError error = null;
		String valueStr = value.toString();
		
		switch (getType())
		{
			case MetadataConstants.ATTR_TYPE_IP_ADDRESS:
				if (!IPAddressMaskValidator.isIPAddress(valueStr))
				{
					error = ValidationError.createIPAddressError(mName, mDisplayName, valueStr);
				}
				break;
			case MetadataConstants.ATTR_TYPE_IPV4_ADDRESS:
				if (!IPAddressMaskValidator.isIPV4Address(valueStr))
				{
					error = ValidationError.createIPV4AddressError(mName, mDisplayName, valueStr);
				}
				break;
			case MetadataConstants.ATTR_TYPE_IPV6_ADDRESS:
				if (!IPAddressMaskValidator.isIPV6Address(valueStr))
				{
					error = ValidationError.createIPV6AddressError(mName, mDisplayName, valueStr);
				}
				break;		
			case MetadataConstants.ATTR_TYPE_IPV4_MASK:
				if (!IPAddressMaskValidator.isIPV4Mask(valueStr))
				{
					error = ValidationError.createIPV4MaskError(mName, mDisplayName, valueStr);
				}
				break;
				
			case MetadataConstants.ATTR_TYPE_IPV6_MASK:
				if (!IPAddressMaskValidator.isIPV6Mask(valueStr))
				{
					error = ValidationError.createIPV6MaskError(mName, mDisplayName, valueStr);
				}
				break;		
	
			case MetadataConstants.ATTR_TYPE_IPV4_WILDCARD:
				if (!IPAddressMaskValidator.isIPV4Wildcard(valueStr))
				{
					error = ValidationError.createIPV4WildcardError(mName, mDisplayName, valueStr);
				}
				break;		
			case MetadataConstants.ATTR_TYPE_IPV6_WILDCARD:
				if (!IPAddressMaskValidator.isIPV6Wildcard(valueStr))
				{
					error = ValidationError.createIPV6WildcardError(mName, mDisplayName, valueStr);
				}
				break;		
			// Prefix-length properties use the same isIPV4Mask test as IPv4 masks, but report a
			// prefix-length error.
			case MetadataConstants.ATTR_TYPE_IPV4_PREFIX_LENGTH:
				if (!IPAddressMaskValidator.isIPV4Mask(valueStr))
				{
					error = ValidationError.createPrefixLengthError(mName, mDisplayName, valueStr);
				}
				break;		
			case MetadataConstants.ATTR_TYPE_IPV6_PREFIX_LENGTH:
				if (!IPAddressMaskValidator.isPrefixLength(valueStr, true))
				{
					error = ValidationError.createPrefixLengthError(mName, mDisplayName, valueStr);
				}
				break;		
			case MetadataConstants.ATTR_TYPE_MAC_ADDRESS:
				if (!MACAddressValidator.isMACAddress(valueStr))
				{
					error = ValidationError.createMACAddressError(mName, mDisplayName, valueStr);
				}
				break;	
			case MetadataConstants.ATTR_TYPE_INTERFACE:
				error = InterfaceNameValidator.checkInterface(valueStr, mName);
				break;
			case MetadataConstants.ATTR_TYPE_LOOPBACK:
				error = InterfaceNameValidator.checkLoopback(valueStr, mName);
				break;
			case MetadataConstants.ATTR_TYPE_TUNNEL:
				error = InterfaceNameValidator.checkTunnel(valueStr, mName);
				break;
			case MetadataConstants.ATTR_TYPE_IP_INTERFACE:
				error = InterfaceNameIPValidator.checkInterfaceOrIP(valueStr, mName);
				break;
			case MetadataConstants.ATTR_TYPE_IP_LOOPBACK:
				error = InterfaceNameIPValidator.checkLoopbackOrIP(valueStr, mName);
				break;
			case MetadataConstants.ATTR_TYPE_TETUNNEL:
				error = InterfaceNameValidator.checkTETunnel(valueStr, mName);
				break;
			// checkRangeEnum decides RangeEnum validity, and the error lists both the allowed
			// values and the bounds.
			case MetadataConstants.ATTR_TYPE_RANGE_ENUM:
			    if (!checkRangeEnum(valueStr))
			    {
			    	error = ValidationError.createLOVRangeError(mName, mDisplayName, mListOfValues, mMinValue, mMaxValue, valueStr);
			    }
			    break;
			case MetadataConstants.ATTR_TYPE_ACL:  
			case MetadataConstants.ATTR_TYPE_ROUTEMAP:
			case MetadataConstants.ATTR_TYPE_WORD:
				{
					String pError = null;
					// The label only changes the message text; all three types are matched against
					// the same wordRE.
					if (getType() == MetadataConstants.ATTR_TYPE_WORD)
					{
						pError = "word";
					}
					else if (getType() == MetadataConstants.ATTR_TYPE_ACL)
					{
						pError = "ACL";
					}
					else
					{
						pError = "route-map";
					}

					if (!wordRE.match(valueStr))
					{
						error = ValidationError.createInvalidDataError(mName, "Invalid " + pError + ".  Value can only contain alpha-numeric, '.', '_', and '-' characters.");
					}
				}
				break;
		}
		
		return error;
	}

	/**
	 * An absent or empty list allows any value. Comparison is by toString, so an Integer 5 matches
	 * the list entry "5".
	 */
	private boolean checkListOfValues(Object value)
	{
		//List of values
		if (isEmpty(mListOfValues))
		{
			return true;
		}
			
		for(int i = 0; i < mListOfValues.length; i++)
		{
				if (isStringEquivalentEqual(value,mListOfValues[i]))
				{
					return true;
				}
		}
		return false;
	}
	
	private boolean checkRegularExpression(Object value)
	{
		// With no compiled pattern, every value passes.
		if (isEmpty(mRE))
		{
				return true;
		}
		return mRE.match(value.toString());
	}
	
	/**
	 * A null obj1 counts as equal to anything.
	 */
	private boolean isStringEquivalentEqual(Object obj1, Object obj2)
	{
		if (obj1 == null)
		{
			return true;
		}
		return obj1.toString().equals(obj2.toString());
	}
	
	/**
	 * Returns the display name, falling back to the full name when it is null.
	 */
	public final String toString()
	{
		if (mDisplayName != null)
		{
			return mDisplayName;
		}
		return mName;
	}

	/**
	 * A value within the bounds is accepted whether or not it is listed. A value out of range, or
	 * one whose comparison with the bounds throws, must appear in the list of values. result
	 * starts as true, so a thrown comparison falls through to the list check. With no bounds set,
	 * isOutOfRange is false and every value passes.
	 */
	private boolean checkRangeEnum(Object value)
	{
		if (isEmpty(value))
		{
			return true;
		}
		boolean result = true;
		try
		{
			result = isOutOfRange(value);
		}
		catch(Exception e)
		{
		}
		if (result)
		{
			return checkListOfValues(value);
		}
		
		return true;
	}
}
