package com.cisco.hfr.mgbl.ui;

/**
 * A rule used to establish filters on data added to, or filtered out of, JTables.
 */
public interface ITableFilterRule {

    /**
     * Constant used with method getBaseType that indicates that the values to be compared are Comparable
     * objects.
     */
    public static final int TYPE_COMPARABLE = 0;

    /**
     * Constant used with method getBaseType that indicates that the values to be compared are String objects.
     */
    public static final int TYPE_STRING = 1;

    /**
     * One of the String rules defined in STRING_FILTER_METHODS.
     */
    public static final int STRING_FILTER_METHOD_INDEX_IS = 0;

    /**
     * One of the String rules defined in STRING_FILTER_METHODS.
     */
    public static final int STRING_FILTER_METHOD_INDEX_IS_NOT = 1;

    /**
     * One of the String rules defined in STRING_FILTER_METHODS.
     */
    public static final int STRING_FILTER_METHOD_INDEX_CONTAINS = 2;

    /**
     * One of the String rules defined in STRING_FILTER_METHODS.
     */
    public static final int STRING_FILTER_METHOD_INDEX_DOES_NOT_CONTAIN = 3;

    /**
     * One of the String rules defined in STRING_FILTER_METHODS.
     */
    public static final int STRING_FILTER_METHOD_INDEX_STARTS_WITH = 4;

    /**
     * One of the String rules defined in STRING_FILTER_METHODS.
     */
    public static final int STRING_FILTER_METHOD_INDEX_DOES_NOT_START_WITH = 5;

    /**
     * One of the String rules defined in STRING_FILTER_METHODS.
     */
    public static final int STRING_FILTER_METHOD_INDEX_ENDS_WITH = 6;

    /**
     * One of the String rules defined in STRING_FILTER_METHODS.
     */
    public static final int STRING_FILTER_METHOD_INDEX_DOES_NOT_END_WITH = 7;

    /**
     * The list of String rules supported. They are listed as an index to a String array whose strings are used
     * to initialize a dialog's JComboBox list of options.
     */
    public final String[] STRING_FILTER_METHODS = { "is", "is not", "contains", "does not contain",
        "starts with", "does not start with", "ends with", "does not end with" };

    /**
     * One of the Comparable rules defined in COMPARABLE_FILTER_METHODS.
     */
    public static final int COMPARABLE_FILTER_METHOD_INDEX_IS = 0;

    /**
     * One of the Comparable rules defined in COMPARABLE_FILTER_METHODS.
     */
    public static final int COMPARABLE_FILTER_METHOD_INDEX_IS_NOT = 1;

    /**
     * One of the Comparable rules defined in COMPARABLE_FILTER_METHODS.
     */
    public static final int COMPARABLE_FILTER_METHOD_INDEX_IS_GREATER_THAN = 2;

    /**
     * One of the Comparable rules defined in COMPARABLE_FILTER_METHODS.
     */
    public static final int COMPARABLE_FILTER_METHOD_INDEX_IS_LESS_THAN = 3;

    /**
     * The list of Comparable rules supported. They are listed as an index to a String array whose strings are
     * used to initialize a dialog's JComboBox list of options.
     */
    public final String[] COMPARABLE_FILTER_METHODS = { "is", "is not", "is greater than", "is less than" };

    /**
     * Get the column name to which this rule is to be applied.
     * 
     * @return Column name to which this rule is to be applied.
     */
    public String getColumnName();

    /**
     * Get the index to the list of rules that is to be applied, defined by either the STRING_FILTER_METHODS or
     * COMPARABLE_FILTER_METHODS fields.
     * 
     * @return Index to the list of rules that is to be applied.
     */
    public int getMethodIndex();

    /**
     * Indicate the type of base data, which determines which of the STRING_FILTER_METHODS or
     * COMPARABLE_FILTER_METHODS rules are applied.
     * 
     * @return Type of base data, either TYPE_STRING or TYPE_COMPARABLE.
     */
    public int getBaseType();

    /**
     * Return the string/object values that are to be used to match the rule type in column cell values. When
     * the base type is TYPE_COMPARABLE, the values will be wrapped objects representing an int, double, etc.
     * The remaining types will be Java Strings. In all cases, the object will implement the Comparable
     * interface.
     * 
     * @return String/object values that are to be used to match the rule type in column cell values.
     */
    public Object[] getValues();
}
