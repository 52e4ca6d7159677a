/*
 * Keeps the presentation layout of one record: presented properties indexed by integer column
 * number and split into visible and hidden groups, plus a refresh interval and auto-export
 * settings. addProperty is the single point that stamps column numbers and files each property
 * into the all-columns map, the name-to-column map and either the visible or the hidden map. Each
 * reorder or update clears these maps and re-adds properties through addProperty, so the new order
 * becomes columns 0, 1, 2 and so on. loadFromXML reads the refresh interval, the Export element
 * and the Property elements of the single Presentation element, then validates sorting weights;
 * writeToXML writes the same pieces back.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.ColumnInfo;
import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;
import com.cisco.hfr.mgbl.vf.DefinitionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

import org.w3c.dom.Element;

/** 
 * Record of a Custom Presented Record.  Contains definitions of the Metarecord's properties.
 * Properties are sorted by column number.
 */
public class DefaultPresentMetaRecord implements IPresentMetaRecord {
    static private DesktopLogger mLogger = new DesktopLogger("DefaultPresentMetaRecord");
    
    /**
     * Accepted values are -1, 0 or any positive number; writeToXML writes -1 as "None".
     */
    private int mRefreshInterval;
    private String mShowMetaRecordName = null;
    /**
     * All properties keyed by Integer column number, so values iterate in ascending column order.
     */
    private TreeMap mProperties = null;
    /**
     * Maps property name to column number; every lookup by name goes through this map first.
     */
    private HashMap mKeyMapping = null;
    /**
     * Same column keys as mProperties, holding only properties whose isVisible was true when
     * added; mHiddenProperties holds the rest.
     */
    private TreeMap mVisibleProperties = null;
    private TreeMap mHiddenProperties = null;
    /**
     * Next column number to hand out, kept one above the highest number seen by addProperty.
     */
    private int mColCount = 0;
    
    private boolean mAutoExport = false;
    /**
     * Export directory as read from XML and written back unchanged; mExpandedExportDir is the
     * path-expanded form returned by getExportDir.
     */
    private String mExportDir = null;
    private String mExpandedExportDir = null;
    
    
    public DefaultPresentMetaRecord() {
        mRefreshInterval = 0;
        mProperties = new TreeMap();
        mKeyMapping = new HashMap();
        mVisibleProperties = new TreeMap();
        mHiddenProperties = new TreeMap();
    }
    
    public DefaultPresentMetaRecord(String aPresentMetaRecordName) {
        this();
        mShowMetaRecordName = aPresentMetaRecordName;
    }

    /**
     * Copies only the properties, each cloned and re-added in column order; the new record's name,
     * refresh interval and export settings keep the no-argument constructor's defaults.
     */
    public IPresentMetaRecord clonePresentMetaRecord() {
        IPresentMetaRecord aPresentRecord = null;
        
        DefaultPresentMetaRecord cloneObject = new DefaultPresentMetaRecord();
        if (mProperties != null) {
            for (IPresentProperty aProperty : (Collection<IPresentProperty>)mProperties.values()) {
                cloneObject.addProperty(aProperty.clonePresentProperty());
            }
        }
        aPresentRecord = cloneObject;
        
        return aPresentRecord;
    }
    
    /**
     * Preferences are matched by property name; each match is merged in with overwrite set, and
     * properties with no entry in prefsProperties are left as they are.
     */
    public void mergePreferences(HashMap prefsProperties) {
        for (IPresentProperty aProperty : (Collection<IPresentProperty>)mProperties.values()) {
            IPresentProperty prefsProperty = (IPresentProperty)prefsProperties.get(aProperty.getName());
            if (prefsProperty != null) {
                aProperty.merge(prefsProperty, true);
            }
        }
    }
    
    /**
     * Returns null rather than an empty array when there are no properties; elements come in
     * ascending column order.
     */
    public IPresentProperty[] getProperties() {
        IPresentProperty[] aProps = null;
        if (mProperties != null && mProperties.size() > 0) {
            IPresentProperty[] dummy = new IPresentProperty[mProperties.size()];
            aProps = (IPresentProperty[])mProperties.values().toArray(dummy);
        }
        return aProps;        
    }

    public IPresentProperty getPresentProperty(String aPropName) {
        // An unknown name gives a null key, which is not looked up because TreeMap.get(null)
        // throws NullPointerException under natural ordering.
        Integer key = (Integer)mKeyMapping.get(aPropName);
        if (key == null) {
            return null;
        }
        return (IPresentProperty)mProperties.get(key);
    }

    /**
     * Resolves the name to a column through mKeyMapping, then looks only in the visible map, so a
     * hidden property gives null here.
     */
    private IPresentProperty getVisiblePresentProperty(String aPropName) {
        Integer key = (Integer)mKeyMapping.get(aPropName);
        return (IPresentProperty)mVisibleProperties.get(key);
    }

    /**
     * Mirror of the visible lookup: a visible property gives null here.
     */
    private IPresentProperty getHiddenPresentProperty(String aPropName) {
        Integer key = (Integer)mKeyMapping.get(aPropName);
        return (IPresentProperty)mHiddenProperties.get(key);
    }

    
    /**
     * Example: with mColCount at 0, a property stamped 5 moves the count to 6, and a following
     * unstamped property gets 6 and leaves the count at 7; a stamped number below the count leaves
     * the count alone.
     */
    public void addProperty(IPresentProperty  aProperty) {
        if (aProperty.getColumnNumber() == null) {
            // Property is from edit GUI, so assign column number.
            aProperty.setColumnNumber(new Integer(mColCount++));
        } else {
            // column number is stamped, is col count less than or equal to it?
            if (mColCount <= aProperty.getColumnNumber().intValue()) {
                mColCount = aProperty.getColumnNumber().intValue() + 1;
            }
        }
        
        // A column number already in use replaces the earlier property in the column maps, and a
        // repeated name makes mKeyMapping point to the newer column.
        mProperties.put(aProperty.getColumnNumber(), aProperty);
        mKeyMapping.put(aProperty.getName(), aProperty.getColumnNumber());
        // Visibility is read once here, so changing it on the property later does not move it
        // between the visible and hidden maps.
        if (aProperty.isVisible() == true) {
            mVisibleProperties.put(aProperty.getColumnNumber(), aProperty);
            
        } else {
            mHiddenProperties.put(aProperty.getColumnNumber(), aProperty);
        } 
    }
    
    public void removeProperty(IPresentProperty aProperty) {
        if (mProperties != null) {
            // Removal uses the property's current column number and name, so they must still match
            // what addProperty stored; mColCount is not lowered, so later additions still get
            // higher numbers.
            mProperties.remove(aProperty.getColumnNumber());
            mKeyMapping.remove(aProperty.getName());
            mVisibleProperties.remove(aProperty.getColumnNumber());
            mHiddenProperties.remove(aProperty.getColumnNumber());
        }
    }
    
    public int getRefreshInterval() {
        return mRefreshInterval;
    }
    
    public void setRefreshInterval(int refreshInterval) {
        // Negative values other than -1 are logged and ignored, keeping the previous interval; 0,
        // -1 and any positive value are stored.
        if (refreshInterval < 1) {
            if (refreshInterval != 0
                    && refreshInterval != -1) {
                mLogger.writeErrorMessage("Interval is too small: " + refreshInterval + ", must be set to >= " +
                        1);
                return;
            }
        }
        mRefreshInterval = refreshInterval;
    }
    
    public String getShowMetaRecordName() {
        return mShowMetaRecordName;
    }
    
    /** Returns only the visible members of the record's presented properties
     * -----------------------------------------------------------------------*/
    public IPresentProperty[] getVisibleProperties() {
        IPresentProperty[] aProps = null;
        // Returns null, not an empty array, when nothing is visible; mapPropertiesToColumnInfo
        // turns that null into a zero-length column array.
        if (mProperties != null && mVisibleProperties.size() > 0) {
            IPresentProperty[] dummy = new IPresentProperty[mVisibleProperties.size()];
            aProps = (IPresentProperty[])mVisibleProperties.values().toArray(dummy);
        }
        return aProps;        
    }

    /** Returns only the hidden members of the record's presented properties
     * --------------------------------------------------------------------*/
    public IPresentProperty[] getHiddenProperties() {
        IPresentProperty[] aProps = null;
        if (mProperties != null && mHiddenProperties.size() > 0) {
            IPresentProperty[] dummy = new IPresentProperty[mHiddenProperties.size()];
            aProps = (IPresentProperty[])mHiddenProperties.values().toArray(dummy);
        }
        return aProps;
    }
    
    /** Returns only the visible members of the record's presented properties
     * ---------------------------------------------------------------------*/
    public Collection getVisiblePropertyCollection() {
        // Returns the map's live view; clearProperties replaces the map, so a view obtained
        // earlier keeps showing the old contents.
        return mVisibleProperties.values();
    }

    /** Returns only the hidden members of the record's presented properties
     * --------------------------------------------------------------------*/
    public Collection getHiddenPropertyCollection() {
        return mHiddenProperties.values();
    }

    /**
     * Builds one ColumnInfo per property from its display name and name, keeping the array order,
     * which is column order.
     */
    private IColumnInfo[] mapPropertiesToColumnInfo(IPresentProperty[] anArray) {
        IColumnInfo[] columns = null;
        
        if (anArray == null) {
            columns = new IColumnInfo[0];
        } else {
            columns = new IColumnInfo[anArray.length];
            for (int i = 0; i < anArray.length; i++) {
                columns[i] = new ColumnInfo(anArray[i].getDisplayName(), anArray[i].getName());
            }
        }
        return columns;
    }
    
    /** Returns only the visible column representations of the record's 
     * presented properties. 
    * --------------------------------------------------------------------*/
    public IColumnInfo[] getVisibleColumns() {
        IColumnInfo[] aCols = null;
        
        aCols = mapPropertiesToColumnInfo(getVisibleProperties());
        return aCols;        
    }

    /** Returns only the hidden column representations of the record's 
     * presented properties. 
    * --------------------------------------------------------------------*/
    public IColumnInfo[] getHiddenColumns() {
        IColumnInfo[] aCols = null;
        
        aCols = mapPropertiesToColumnInfo(getHiddenProperties());
        return aCols;        
    }
    
    /**
     * Resetting each property's column number to null lets addProperty assign fresh sequential
     * numbers when the same objects are added again; mColCount restarts at 0.
     */
    public void clearProperties() {

        // Clear columns from properties
        for (IPresentProperty aProp : (Collection<IPresentProperty>)mProperties.values()) {
            aProp.setColumnNumber(null);
        }

        mProperties = new TreeMap();
        mKeyMapping = new HashMap();
        mVisibleProperties = new TreeMap();
        mHiddenProperties = new TreeMap();
        
        mColCount = 0;        
    }

    /**
     * Walks newVisilbleColumns in order and adds the first existing property whose name matches,
     * so after clearProperties those properties get columns in that order; unmatched names are
     * skipped, and newProperties are added after them. Each property still lands in the visible or
     * hidden map by its own isVisible flag.
     */
    public void updateVisibleProperties(IColumnInfo[] newVisilbleColumns,
            Collection existingProperties,
            Collection newProperties) {
        
        for (int i = 0; i < newVisilbleColumns.length; i++) {
            IColumnInfo newColumn = newVisilbleColumns[i];    
            for (IPresentProperty aProp : (Collection<IPresentProperty>)existingProperties) {
                if (newColumn.getPropertyName().equals(aProp.getName()) == true) {
                    addProperty(aProp);
                    break;
                }
            }            
        }
                
        // Now add any new props
        for (IPresentProperty aProp : (Collection<IPresentProperty>)newProperties) {
            addProperty(aProp);
        }
    }
    
    public void updateProperties(IPresentProperty[] newProperties) {
        // Clearing first renumbers properties already in this record as 0, 1, 2 in array order; a
        // property not previously in the record keeps any column number it already carries.
        clearProperties();
        
        for (int i = 0; i < newProperties.length; i++) {
            addProperty(newProperties[i]);
        }
    }
    
    /**
     * Example: visible columns b, a and hidden column c give b column 0, a column 1 and c column
     * 2. A name whose property sits in the other group's map returns null and is dropped from the
     * record.
     */
    public void reorderProperties(IColumnInfo[] theVisible, IColumnInfo[] theHidden) {
        ArrayList newPropertyList = new ArrayList();
        
        for (int i = 0; i < theVisible.length; i++) {
            IColumnInfo aColInfo = theVisible[i];
            IPresentProperty aProp = getVisiblePresentProperty(aColInfo.getPropertyName());
            
            if (aProp != null) {
                newPropertyList.add(aProp);
            }            
        }
        
        for (int i = 0; i < theHidden.length; i++) {
            IColumnInfo aColInfo = theHidden[i];
            IPresentProperty aProp = getHiddenPresentProperty(aColInfo.getPropertyName());
            
            if (aProp != null) {
                newPropertyList.add(aProp);
            }            
        }
                
        // The list is built before clearing because the lookups above need the old maps and column
        // numbers.
        clearProperties();

        for (IPresentProperty aProp : (ArrayList<IPresentProperty>)newPropertyList) {
            addProperty(aProp);
        }
    }
    
    /**
     * Scans only the visible properties, so a hidden or unknown name returns -1.
     */
    public int getColumnNumber(String aPropertyName) {
        for (IPresentProperty aProp : (Collection<IPresentProperty>)mVisibleProperties.values()) {
            if (aProp.getName().equals(aPropertyName) == true) {
                return aProp.getColumnNumber().intValue();
            }
        }
        return -1;
    }

    /**
     * Counts visible properties only, matching the columns getVisibleColumns returns.
     */
    public int getNumberOfColumns() {
        return mVisibleProperties.size();
    }    
    
    public boolean isAutoExport() {
        return mAutoExport;
    }
    
    /**
     * Returns the expanded path, while writeToXML persists the unexpanded mExportDir.
     */
    public String getExportDir() {
        return mExpandedExportDir;
    }
      
    //
    // XML persistence support
    //

    private IColumnInfo[] getColumnInfo(IPresentProperty[] anArray) {
        IColumnInfo[] columns = null;
        
        if (anArray == null) {
            columns = new IColumnInfo[0];
        } else {
            columns = new IColumnInfo[anArray.length];
            for (int i = 0; i < anArray.length; i++) {
                IPresentProperty aProp = anArray[i];
                columns[i] = new ColumnInfo(aProp.getDisplayName(), aProp.getName());
            }
        }
        return columns;
    }

    /**
     * Reads the named resource's document element and loads it into a new record; any failure is
     * logged with the resource name and rethrown.
     */
    public static IPresentMetaRecord loadFromXML (String presentMRName) throws Exception {
    	try { 
	        DefaultPresentMetaRecord aRecord = new DefaultPresentMetaRecord();
	        Element docElement = XMLUtils.loadDocElementFromXML(presentMRName, aRecord);
	        aRecord.loadFromXML(docElement);
	        return aRecord;
    	} catch (Exception e) {
    		mLogger.writeErrorMessage("loadFromXML failed, resourceName= " + presentMRName);
    		mLogger.writeException(e);
    		throw e;
    	} 
    }
    
    /**
     * No Export element resets auto-export to false and the directory to null; exactly one
     * supplies both attributes and expands the directory; two or more throw.
     */
    private void loadExport(Element presentElement) throws Exception {
	       // Look for an 'Export' tag and determine if it has a AutoExport and ExportDir attributes, that is what we care about.
        Element []expArr = XMLHelper.getChildrenByTagName(presentElement, "Export");
        
        if (expArr.length == 0) {
            mAutoExport = false;
            mExportDir = null;
            mLogger.writeDebugMessage("Loading default " + "Export" + " properties for: " + mShowMetaRecordName);
        } else if (expArr.length == 1) {
            mAutoExport = XMLHelper.getBooleanAttribute(expArr[0], "AutoExport", false);
            mExportDir = XMLHelper.getAttribute(expArr[0], "ExportDir", false);
            mExpandedExportDir = XMLUtils.getExpandedPathName(mExportDir);
            mLogger.writeDebugMessage("Loading " + "Export" + " properties for: " + mShowMetaRecordName + ", " + 
                                      "AutoExport" + "= " + mAutoExport + ", " + 
                                      "ExportDir" + "= " + mExpandedExportDir);
        } else {
            // invalid length
            throw new Exception("loadExport::invalid " + "Export" + " length:: " + 
                    expArr.length);
        }
    }
 
    
    public synchronized void loadFromXML (Element presentElement) throws Exception {
        // A name given to the constructor takes precedence over the Record attribute.
        if (mShowMetaRecordName == null) {
            mShowMetaRecordName = presentElement.getAttribute("Record");
        }
        // DOM getAttribute returns an empty string for a missing attribute, which the length check
        // catches.
        if (mShowMetaRecordName == null || mShowMetaRecordName.length() == 0) {
            throw new Exception("loadFromXML::no structural metarecord reference");
        }
        
        try {
            // A DefinitionException from reading the interval is logged and rethrown; an
            // out-of-range value is only logged by setRefreshInterval, and loading continues.
            int refInterval = EBMetadataUtils.getRefreshInterval(presentElement);
            setRefreshInterval(refInterval);
        } catch (DefinitionException dEx) {
            mLogger.writeException(dEx);
            mLogger.writeErrorMessage("Unable to setRefreshInterval for: " + mShowMetaRecordName);
            throw dEx;
        }
        
        // look for an 'Export' tag and determine if it has a AutoExport and ExportDir attributes, that is what we care about.
        loadExport(presentElement);
        
        // NOTE: there is always only 1 child.
        Element []presentArr = XMLHelper.getChildrenByTagName(presentElement, 
                "Presentation");
        
        // Exactly one Presentation element with at least one Property child is required.
        if (presentArr.length == 0) {
            throw new Exception("loadFromXML::empty " + "Presentation" + " tag");
        } else if (presentArr.length == 1) {
            Element []array = XMLHelper.getChildrenByTagName(presentArr[0], 
                    "Property");

            if (array.length == 0) {
                throw new Exception("loadFromXML::no Properties for " + 
                        "Presentation" + " for: " + 
                        mShowMetaRecordName);
            }
            
            // Properties are added in document order, so any that come without a column number get
            // the next free number in that order.
            for (int i = 0; i < array.length; i++) {
                DefaultPresentProperty aProp = new DefaultPresentProperty();
                aProp.loadFromXML(array[i]);
                addProperty(aProp);
            }
        } else {
            // invalid length
            throw new Exception("loadFromXML::invalid " + 
                    "Presentation" + " length:: " + presentArr.length);
        }
        
        // Validation runs after all properties are added, so on failure they stay in the record
        // while the exception propagates.
        validate();
    }

    /**
     * Collects every duplicated sorting weight and checks that the distinct weights form 1, 2, 3
     * with no gap, then throws one DefinitionException holding all messages; properties without a
     * weight are ignored. Example: weights 1, 1, 2 report one duplicate but pass the sequence
     * check, while weights 1 and 3 fail it because 3 is met where 2 is expected.
     */
    protected synchronized void validate() throws DefinitionException {
        ArrayList errArray = null;
        TreeSet sortedWeights = new TreeSet();
        
        if (mProperties != null) {
            for (IPresentProperty aProp : (Collection<IPresentProperty>)mProperties.values()) {
                // Check if sorting weights are set
                Integer sortWeight = aProp.getSortingWeight();
                if ((null != sortWeight)) {
                    // check for duplicates
                    if (sortedWeights.contains(sortWeight)) {
                        if (errArray == null) {
                            errArray = new ArrayList();
                        }
                        errArray.add("Property: " + aProp.getName() + " , has a duplicate " +
                                        "sorting weight: " + sortWeight + "\n");
                    } else {
                        sortedWeights.add(sortWeight);
                    }
                }
            }
        }

        // Sorting weights should go in increasing order - 1,2,3..
        String sortingWeightgs = null;
        int i = 1;
        // TreeSet iterates in ascending order, so the counter i matches every weight only when the
        // weights start at 1 and have no gaps.
        for (Integer weight : (TreeSet<Integer>)sortedWeights) {
            if (weight.intValue() != i++) {
                sortingWeightgs = "Sorting Weights are not sequential - must follow a sequence of 1,2,3... with no gaps.";
            }
        } 
        
        String allProperlyWithError = ""; 
        if (null != errArray) {
            for (Iterator iter = errArray.iterator(); iter.hasNext();) {
                allProperlyWithError += (String)iter.next();
            }
        }

        /* Now add up duplicate and sequence sorting weight errors if there are any 
         * to make into one Exception message */
        if ((null !=sortingWeightgs)) {
            allProperlyWithError += "\n" + sortingWeightgs;
        }
        
        if (allProperlyWithError.length() != 0) {
            throw new DefinitionException(DefinitionException.ERR_VALIDATION, "" + allProperlyWithError); 
        }
    }

    /**
     * Returns only the outer element's attributes and children: it starts with attributes and ends
     * with the Presentation closing tag, so the caller must write the enclosing element's name and
     * closing tag.
     */
    public String writeToXML () {
        StringBuffer buf = new StringBuffer();
        
        // Virtual record names are not written as a Record attribute.
        if (EBMetadataUtils.isVirtualMetaRecordName(mShowMetaRecordName) == false) {
            XMLUtils.createAttributeXML("Record", mShowMetaRecordName, buf);
        }
        
        // write the refresh interval
        int interval = getRefreshInterval();
        String intervalStr = null;
        if (interval == -1) {
            intervalStr = "None";
        } else {
            intervalStr = Integer.toString(interval);
        }
        XMLUtils.createAttributeXML("RefreshInterval", intervalStr, buf);
        buf.append("> ");
        
        // The Export element is written only when a directory was loaded, so auto-export alone is
        // not persisted.
        if (mExportDir != null) {
            buf.append("<").append("Export").append(" ");
            XMLUtils.createBoolAttributeXML("AutoExport", mAutoExport, buf);
       
            XMLUtils.createAttributeXML("ExportDir", mExportDir, buf);
            buf.append("/> ");
        }

        buf.append("<").append("Presentation").append(" > ");
        
        // Visible properties come first, then hidden ones, each group in column order.
        for (IPresentProperty aProp : (Collection<IPresentProperty>)mVisibleProperties.values()) {
            buf.append(aProp.writeToXML());
        }
        
        for (IPresentProperty aProp : (Collection<IPresentProperty>)mHiddenProperties.values()) {
            buf.append(aProp.writeToXML());
        }
        
        buf.append("</").append("Presentation").append(" >");
        return buf.toString();
    }  
}
