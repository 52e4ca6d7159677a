/*
 * Describes a named show record of one of six types, holding properties split into key and non-key
 * sets plus formulas, each tied to input fields, output fields and reference data.
 */
package com.cisco.hfr.mgbl.vf;

public interface IShowMetaRecord {
    public static final short RECORDTYPE_SIMPLE = 0;

    public static final short RECORDTYPE_VIEW = 1;

    public static final short RECORDTYPE_GROUPED = 2;

    public static final short RECORDTYPE_POOL = 3;
    
    public static final short RECORDTYPE_WITHKEY_VIRTUAL = 4;
    public static final short RECORDTYPE_NOKEY_VIRTUAL = 5;
    
    public short getType();
    
    public String getName();
    
    public String[] getFormulaNames();
    
    public InputOutputFields[] getInputOutputFields();
    
    /**
     * The three field arrays here match the three arrays that InputOutputFields holds.
     */
    public void addFormula(String input, String[] inputFields, String[] outputFields, String[] refData);
    
    public void removeFormula(int index);

    public String getDescription();

    public IShowProperty[] getAllProperties();

    public IShowProperty[] getKeyProperties();

    public IShowProperty[] getNonKeyProperties();

    public IShowProperty getPropertyByName(String name);

    /**
     * The isKey flag decides whether the property joins the key set or the non-key set.
     */
    public void addProperty(IShowProperty property, boolean isKey);

    public void removeProperty(IShowProperty property);

    public short[] getEntityDataTypes();

    public boolean isKeyProperty(String property);

    public IShowProperty[] getExportableProperties();
}
