/*
 * Holds, as public static final strings, the element names, attribute names and attribute values
 * of the XML metadata that the record classes read and write, so that every reader and writer
 * shares one spelling. ViewShowMetaRecord compares ELEM_JOIN with a tag name and reads
 * ATTR_PRIMARYRECORD and ATTR_NAME, and VirtualShowMetaRecord wraps its output in ELEM_RECORD.
 * These are compile-time constants, so Java inlines them into the classes that use them, and
 * changing a value means recompiling those classes.
 */
package com.cisco.hfr.mgbl.vf;

public class XMLConstants
{
    /**
     * Element tag names. Checks such as ELEM_JOIN.equals(root.getTagName()) use String.equals, so
     * case and spelling must match the XML exactly.
     */
    public static final String ELEM_COMPONENT = "Component";
    public static final String ELEM_PROPERTY = "Property";
    public static final String ELEM_RECORD = "Record";
    public static final String ELEM_VALIDATOR = "Validator";
    public static final String ELEM_PROPGROUP = "PropertyGroup";
    public static final String ELEM_VERSIONED_CLASS = "VersionedClass";
    public static final String ELEM_VERSION_INFO = "VersionInfo";

    /**
     * Attribute names, passed to XMLHelper.getAttribute as ViewShowMetaRecord does with ATTR_NAME
     * and ATTR_PRIMARYRECORD. Renaming one here changes which attribute every such reader looks
     * for.
     */
    public static final String ATTR_COMMONPATH = "CommonPath";
    public static final String ATTR_RELATIVEPATH = "RelativePath";
    public static final String ATTR_NAME = "Name";
    public static final String ATTR_DISPLAY_NAME = "DisplayName";
    public static final String ATTR_TOOLTIP = "Tooltip";
    public static final String ATTR_TYPE = "Type";
    public static final String ATTR_SPACE = "Space";
    public static final String ATTR_REQUIRED = "Required";
    public static final String ATTR_KEY = "Key";
    public static final String ATTR_NILLABLE = "Nillable";
    public static final String ATTR_DEFAULT_VALUE = "DefaultValue";
    public static final String ATTR_MAX_LENGTH = "MaxLength";
    public static final String ATTR_MAX_VALUE = "MaxValue";
    public static final String ATTR_MIN_VALUE = "MinValue";
    public static final String ATTR_FIXED_VALUE = "FixedValue";
    public static final String ATTR_LIST_OF_VALUES = "ListOfValues";
    public static final String ATTR_CLASS = "Class";
    public static final String ATTR_XPATH = "XPath";
    public static final String ATTR_SERIALIZABLE = "Serializable";
    public static final String ATTR_VISIBLE = "Visible";
    public static final String ATTR_REGEXP = "RegularExpression";
    public static final String ATTR_DESCRIPTION = "Description";
    public static final String ATTR_SIZE = "Size";
    public static final String ATTR_VALUE = "Value";
    public static final String ATTR_MAJOR_VERSION = "MajorVersion";
    public static final String ATTR_MINOR_VERSION = "MinorVersion";

    /**
     * Three values under the TYPE_GROUP prefix. Like every constant here they are matched as
     * written and are case-sensitive.
     */
    public static final String TYPE_GROUP_PACKEDTUPPLE = "PackedTupple";
    public static final String TYPE_GROUP_CUSTOM = "UserDefined";
    public static final String TYPE_GROUP_PROXY = "Proxy";

    public static final String DISABLE = "DISABLE";

    // constants for show tables
    public static final String ELEM_TABLE = "Table";
    /**
     * Reference, Root and Command are attribute names, and Collection, FilterList and Filter are
     * element names, following the ATTR_ and ELEM_ prefixes used throughout.
     */
    public static final String ATTR_REFERENCE = "Reference";
    public static final String ATTR_ROOT = "Root";
    public static final String ATTR_COMMAND = "Command";
    public static final String ELEM_COLLECTION = "Collection";
    public static final String ELEM_FILTERLIST = "FilterList";
    public static final String ELEM_FILTER = "Filter";

    /**
     * XML and CLI have ADMIN counterparts that are separate full strings rather than a prefix
     * added at run time.
     */
    public static final String VAL_XML = "XML";
    public static final String VAL_CLI = "CLI";

    public static final String VAL_ADMINXML = "ADMINXML";
    public static final String VAL_ADMINCLI = "ADMINCLI";

    /**
     * InputProperty and InputProperties differ only by a trailing s, and exact equals checks keep
     * the two tags apart.
     */
    public static final String ELEM_TRANSFORM = "Transform";
    public static final String ELEM_GROUPFUNCTION = "GroupFunction";
    public static final String ELEM_INPUTPROPERTY = "InputProperty";
    public static final String ELEM_INPUTPROPERTIES = "InputProperties";
    public static final String ELEM_OUTPUTPROPERTIES = "OutputProperties";
    public static final String ELEM_REFDATA = "RefData";
    public static final String ATTR_FORMULA = "Formula";
    public static final String ATTR_ID = "ID";
    public static final String ATTR_EXPORTABLE = "Exportable";

    public static final String VAL_SPACE_OPER = "Oper";
    public static final String VAL_SPACE_ADMINOPER = "AdminOper";

    // constants for View
    public static final String ELEM_JOIN = "Join";
    /**
     * ViewShowMetaRecord.loadMoreAttributes reads ATTR_PRIMARYRECORD to find the record it is
     * built on, and loadMoreChildren turns each ELEM_JOIN child into a DefaultJoin.
     */
    public static final String ELEM_CONSTRAINT = "Constraint";
    public static final String ATTR_HIERARCHYID = "HierarchyPropertyID"; // for Join
    public static final String ATTR_EXTERNALKEY = "ExternalKey"; // for Join
    public static final String ATTR_RESULTTYPE = "ResultType";
    public static final String ATTR_FOREIGNRECORD = "ForeignRecord";
    public static final String ATTR_FOREIGNPROPERTY = "ForeignProperty";
    public static final String ATTR_PRIMARYRECORD = "PrimaryRecord";

    public static final String VAL_EQUAL = "Equal";
    public static final String VAL_OUTER = "Outer"; // outer join

    public static final String VAL_LISTOFVALUE = "ListOfValue";

    /**
     * Values under the VAL_ prefix, kept apart from the element and attribute names above.
     */
    public static final String VAL_LIST = "List";
    public static final String VAL_SINGLE = "Single";
    public static final String VAL_VIEW = "View";
    public static final String VAL_SIMPLE = "Simple"; // not attribute package but record doesn't have ID and EID and there is no attribute with Key="true"
    public static final String VAL_GROUPED = "Grouped"; // attribute package but record doesn't have ID and EID and there is no attribute with Key="true"
    public static final String VAL_ATTRPOOL = "AttributePool";
    public static final String VAL_WITHKEYSUSERAPP = "WithKeysUserApp";
    public static final String VAL_NOKEYSUSERAPP = "NoKeysUserApp";

    /**
     * The token with its leading dollar sign, as written in plain text.
     */
    public static final String CWI_HOME = "$CWI_HOME";
    /**
     * The same token with its dollar sign backslash-escaped, the form a java.util.regex pattern
     * needs to match a literal dollar sign rather than the end-of-input anchor.
     */
    public static final String CWI_HOME_ESC = "\\$CWI_HOME";

    /**
     * Every member is static, so an instance carries no state of its own.
     */
    public XMLConstants()
    {
    }

}
