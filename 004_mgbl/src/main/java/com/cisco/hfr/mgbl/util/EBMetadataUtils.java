package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.CompositeRatio;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.vf.DefinitionException;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;
import com.cisco.hfr.mgbl.vf.PoolMetaRecordFactory;
import com.cisco.hfr.mgbl.vf.ShowMetaRecordFactory;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.regexp.RE;
import org.w3c.dom.Element;

/*******************************************************************************
 * The utility class that contains some (meta) metadata utility methods.
 ******************************************************************************/
public final class EBMetadataUtils {

	// the color map
	public static final HashMap mColorMap = new HashMap();

	// the word regular expression.
	private static RE wordRE = null;

	static {

		// init the color map
		mColorMap.put("RED", Color.RED);
		mColorMap.put("BLUE", Color.BLUE);
		mColorMap.put("YELLOW", Color.YELLOW);
		mColorMap.put("ORANGE", Color.ORANGE);
		mColorMap.put("WHITE", Color.WHITE);
		mColorMap.put("GRAY", Color.GRAY);
		mColorMap.put("LIGHT_GRAY", Color.LIGHT_GRAY);
		mColorMap.put("DARK_GRAY", Color.DARK_GRAY);
		mColorMap.put("BLACK", Color.BLACK);
		mColorMap.put("PINK", Color.PINK);
		mColorMap.put("GREEN", Color.GREEN);
		mColorMap.put("MAGENTA", Color.MAGENTA);
		mColorMap.put("CYAN", Color.CYAN);

		// init the regular expression
		try {
			wordRE = new RE("^((\\.)|(\\-)|(\\w)|_)+$");
		} catch (Exception e) {}
	}

	/**
	 * Get a color from an attribute
	 */
	public static Color getColor(Element _definitionElement, String _keyName)
			throws Exception {
		String colorName = XMLHelper.getAttribute(_definitionElement, _keyName,
				true);
		Color color = null;

		if (colorName != null) {
			// The lookup ignores case because map keys are stored in upper case. An unknown name
			// gives null rather than an error.
			color = (Color) mColorMap.get(colorName.toUpperCase());
		}
		return color;
	}

	/**
	 * Get color str from color object. Return null if color not found.
	 */
	public static String getColorStr(Color _color) {
		String colorStr = null;

		if (_color != null) {
			Iterator keys = EBMetadataUtils.mColorMap.keySet().iterator();

			while (keys.hasNext()) {
				colorStr = (String) keys.next();

				if (EBMetadataUtils.mColorMap.get(colorStr).equals(_color)) {
					break; // quit searching
				}

				// Reset so that the loop ends with null when no entry matches. Color.equals
				// compares RGB and alpha, so any Color with the same components as a listed one
				// maps to that name.
				colorStr = null;
			}
		}
		return colorStr;
	}

	/**
	 * Get a font from the font tag
	 */
	public static Font getFont(Element _definitionElement, String _fontTag)
			throws Exception {
		Font font = null;
		Element[] fonts = XMLHelper.getChildrenByTagName(_definitionElement,
				_fontTag);
		// No font tag gives a null font, and more than one tag is an error.
		if (fonts.length == 1) {
			// create the font
			String fontName = XMLHelper.getAttribute(fonts[0], "Name", true);
			if (fontName == null) {
				fontName = "Serif"; // set to default
			}
			int style = 0;
			String styleStr = XMLHelper.getAttribute(fonts[0], "Style", true);
			if (styleStr != null) {
				// Only PLAIN, BOLD and ITALIC are recognised, case-insensitively. Any other style,
				// such as BOLDITALIC, leaves the font plain.
				if (styleStr.toUpperCase().equals("PLAIN")) {
					style = 0;
				} else if (styleStr.toUpperCase().equals("BOLD")) {
					style = Font.BOLD;
				} else if (styleStr.toUpperCase().equals("ITALIC")) {
					style = Font.ITALIC;
				}
			}
			// The size must be an integer string, or parseInt throws NumberFormatException to the
			// caller.
			int fontSize = Integer.parseInt(XMLHelper.getAttribute(fonts[0],
					"Size", true));
			font = new Font(fontName, style, fontSize);
		} else if (fonts.length != 0) {
			throw new Exception("getFont::invalid font tags for element: "
					+ _fontTag + " = " + fonts.length);
		}
		return font;
	}

	/**
	 * Get the refresh interval for the visual.
	 */
	public static int getRefreshInterval(Element _definitionElement)
			throws Exception {
		int refreshInterval = -1;

		// get the refresh interval
		String refreshIntervalStr = _definitionElement
				.getAttribute("RefreshInterval");
		if (refreshIntervalStr != null && !refreshIntervalStr.equals("")
				&& !refreshIntervalStr.equals("None")) {
			try {
				refreshInterval = Integer.parseInt(refreshIntervalStr);
			} catch (NumberFormatException nfe) {
				throw new DefinitionException(DefinitionException.ERR_XML_INVALID_VALUE,
						"Refresh Interval can only be '"
								+ "None"
								+ "' or a number >= "
								+ 0);
			}
		}

		// -1 means no refresh, 0 is also accepted
		if (refreshInterval < 1
				&& refreshInterval != 0
				&& refreshInterval != -1) {
			throw new DefinitionException(
					DefinitionException.ERR_XML_INVALID_VALUE,
					"Refresh Interval is too small: "
							+ refreshInterval
							+ ", must be set to '"
							+ "None"
							+ "' or a number >= "
							+ 0);
		}
		return refreshInterval;
	}

	/**
	 * Use metadata name to construct a MetaRecord explicitly.
	 */
	public static IShowMetaRecord getShowMetaRecordByName(String _metaRecordName)
			throws Exception {
		IShowMetaRecord mr = null;
		// Names beginning with //AttributePool/ go to the pool factory, and all others, including
		// virtual names, go to the show factory.
		if (isPoolMetaRecordID(_metaRecordName)) {
			// pool metarecord
			mr = PoolMetaRecordFactory.getInstance()
					.getMetaRecord(_metaRecordName);

		} else {
			// this is not a pool metarecord name,
			// so we build normal show meta record
			mr = ShowMetaRecordFactory.getInstance()
					.getMetaRecord(_metaRecordName);
		}
		return mr;
	}

	/**
	 * Return an array of show properties that have the same specified type
	 */
	public static IShowProperty[] getShowPropertiesByType(
			IShowMetaRecord showMR, short propertyType) {
		IShowProperty[] showProperties = null;

		IShowProperty[] props = showMR.getAllProperties();
		ArrayList list = new ArrayList();
		for (int i = 0; i < props.length; i++) {
			if (props[i].getType() == propertyType) {
				list.add(props[i]);
			}
		}
		// With no property of the requested type, the result stays null rather than an empty
		// array.
		if (list.size() > 0) {
			showProperties = (IShowProperty[]) list
					.toArray(new IShowProperty[list.size()]);
		}
		return showProperties;
	}

	/**
	 * Get the matching keys from the joint MetaRecord that have the same key
	 * name
	 */
	public static IShowProperty[] getMatchingKeys(IShowMetaRecord joint,
			IShowMetaRecord subordinate) {

		// Get the key property lists from each meta record
		IShowProperty[] jointKeyList = joint.getKeyProperties();
		IShowProperty[] subKeyList = subordinate.getKeyProperties();

		// Keep the joint keys whose names also appear among the
		// subordinate keys
		ArrayList matchingKeys = new ArrayList();
		for (int i = 0; i < jointKeyList.length; i++) {
			for (int j = 0; j < subKeyList.length; j++) {
				if (jointKeyList[i].getName().equals(subKeyList[j].getName())) {
					matchingKeys.add(jointKeyList[i]);
					// Stop at the first name match so that one joint key is added only once, even
					// if the subordinate repeats the name. The result keeps the joint key order
					// and may be empty, but never null.
					break;
				}
			}
		}

		return (IShowProperty[]) matchingKeys
				.toArray(new IShowProperty[matchingKeys.size()]);
	}

	/**
	 * Return true if all the matching keys have the same value in both records
	 */
	public static boolean isMatchingRecord(IShowRecord subordinateRecord,
			IShowRecord parentRecord, IShowProperty[] matchingKeys) {
		boolean matching = true;
		for (int j = 0; j < matchingKeys.length; j++) {
			String keyName = matchingKeys[j].getName();
			Object subordinateKeyValue = subordinateRecord
					.getAttributeByName(keyName);
			Object parentKeyValue = parentRecord
					.getAttributeByName(keyName);
			// Each subordinate key value must be non-null, or this call throws. An empty
			// matchingKeys array gives true.
			if (!subordinateKeyValue.equals(parentKeyValue)) {
				// Different value, so return false
				matching = false;
				break;
			}
		}
		return matching;
	}

	/**
	 * Get the name of the virtual metarecord for the master visual with the
	 * specified definition ID.
	 * 
	 * @param _poolVisualName
	 *            The name of the master visual with the specified definition ID
	 */
	public static String getVirtualMetaRecordName(String _primaryPoolVisualName,
			String _poolVisualName) {
		// For example, "MR1" and "DEF1" give //VIRTUAL/{MR1{DEF1}}, the form that
		// isVirtualMetaRecordNameMatch parses.
		return "//VIRTUAL/" + "{"
				+ _primaryPoolVisualName + "{" + _poolVisualName + "}}";
	}

	/**
	 * Check if a meta record name is the special VIRTUAL one
	 * 
	 * @param _metaRecordName
	 *            The name of the virtual metarecord.
	 * @return True if yes, else False
	 */
	public static boolean isVirtualMetaRecordName(String _metaRecordName) {
		// The name must not be null here, unlike in isPoolMetaRecordID, which returns false for
		// null.
		return _metaRecordName.startsWith("//VIRTUAL/");
	}

	/**
	 * Check if a meta record name is the special //VIRTUAL/, and
	 * matches the specified definition ID
	 * 
	 * @param _metaRecordName
	 *            The name of the virtual metarecord. e.g. //VIRTUAL/{MR1{DEF1}}
	 * @param _poolVisualName
	 *            The definition ID (or the master visual's name)
	 * @return True if yes, else False
	 */
	public static boolean isVirtualMetaRecordNameMatch(String _metaRecordName,
			String _poolVisualName) {
		boolean isMatch = false;

		if (isVirtualMetaRecordName(_metaRecordName)) {
			int idx1 = _metaRecordName.indexOf('{');
			// The name is taken from between the first two braces, which getVirtualMetaRecordName
			// fills from its first argument. For example, //VIRTUAL/{MR1{DEF1}} yields MR1, so
			// DEF1 never matches.
			int idx2 = _metaRecordName.indexOf('{', idx1 + 1);
			if (idx1 != -1 && idx2 != -1) {
				isMatch = _poolVisualName.equals(_metaRecordName.substring(idx1 + 1,
						idx2));
			}
		}
		return isMatch;
	}

	/**
	 * Check the shown metarecord name is a pool mroot name it or not.
	 * 
	 * @param _metaRecordName
	 *            The name of the metarecord to be shown.
	 * @return True if yes, else False.
	 */
	public static boolean isPoolMetaRecordID(String _metaRecordName) {
		return (_metaRecordName != null) && _metaRecordName.startsWith("//AttributePool/");
	}

	/**
	 * Convenience method to get the definition property attribute.
	 * 
	 * @param _definitionElement
	 *            The definition element
	 * @param _attributeName
	 *            The name of the attribute
	 * @param _required
	 *            If the attribute is required or not
	 * @param _additionalErrorDesc
	 *            Additional error description (to be used as part of the input
	 *            exception)
	 */
	public static String getDefinitionAttribute(Element _definitionElement,
			String _attributeName, boolean _required,
			String _additionalErrorDesc) throws DefinitionException {
		String attr = null;

		try {
			attr = XMLHelper.getAttribute(_definitionElement, _attributeName,
					_required);
		} catch (Exception e) {
			// Any failure from XMLHelper is reported as code 2005. A non-empty description
			// replaces the original exception instead of wrapping it.
			if ((_additionalErrorDesc != null) && _additionalErrorDesc.length() > 0) {
				throw new DefinitionException(DefinitionException.ERR_XML_MISSING_ATTRIBUTE,
						_additionalErrorDesc);
			}
			throw new DefinitionException(DefinitionException.ERR_XML_MISSING_ATTRIBUTE, e);
		}
		return attr;
	}

	/**
	 * Convenience method to get the definition child properties.
	 * 
	 * @param _definitionElement
	 *            The definition element
	 * @param _tagName
	 *            The name of the tag
	 * @param _min
	 *            minimum number allowed.
	 * @param _max
	 *            maximum number allowed.
	 */
	public static Element[] getDefinitionChildElementsByTagName(
			Element _definitionElement, String _tagName, int _min, int _max)
			throws DefinitionException {
		// get the configured visuals
		Element[] visuals = XMLHelper
				.getChildrenByTagName(_definitionElement, _tagName);

		// validate the list
		if (visuals.length < _min) {
			throw new DefinitionException(DefinitionException.ERR_XML_MISSING_ELEMENT,
					"There should be at least " + _min + " " + _tagName
							+ " element(s) under " + _definitionElement.getTagName()
							+ " element");
		} else if (visuals.length > _max) {
			throw new DefinitionException(DefinitionException.ERR_XML_MISSING_ELEMENT,
					"There should be at most " + _max + " " + _tagName
							+ " element(s) under " + _definitionElement.getTagName()
							+ " element");
		}
		return visuals;
	}

	/**
	 * Create a typed value for an attribute
	 */
	public static final Object createTypedValue(String _strValue,
			short _attributeType) throws Exception {
		Object attrValue = null;

		// Empty input yields a null value for every attribute type.
		if (MetadataUtils.isEmpty(_strValue)) {
			// set to NULL value
		} else {
			switch (_attributeType) {
			// Composite ratios are built here, and every other type is left to MetadataUtils.
			case 86: // composite ratio
				attrValue = new CompositeRatio(_strValue);
				break;
			default:
				attrValue = MetadataUtils.createTypedValue(_strValue,
						_attributeType);
			}
		}
		return attrValue;
	}

}
