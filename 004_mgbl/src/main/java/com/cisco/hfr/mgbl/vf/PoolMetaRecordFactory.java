package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class PoolMetaRecordFactory {
    
    private ILogger mLogger;

    protected HashMap mMetaRecordStorage = new HashMap();
    
    protected HashMap mPoolRecordStorage = new HashMap();
    
    private static PoolMetaRecordFactory mInstance = null;

    private PoolMetaRecordFactory() {
    }
    
    /**
     * Sets the logger; only the first logger set is kept.
     * @param logger
     */
    public void setLogger(ILogger logger) {
        // Later calls are ignored, so the first logger set stays for the life of the singleton.
        if (mLogger == null) {
            mLogger = logger;
        }
    }

    /**
     * Returns the singleton instance, creating it on first use.
     *
     * @return the PoolMetaRecordFactory instance
     */
    public synchronized static PoolMetaRecordFactory getInstance() {
        // Synchronized, so concurrent first calls still create a single instance.
        if (mInstance == null) {
            mInstance = new PoolMetaRecordFactory();
        }
        return mInstance;
    }

    ////////////////////
    // public methods //
    ////////////////////
    /**
     * Looks up a loaded record by name.
     *
     * @param metaRecordName
     * @return the record, or null if not loaded
     */
    public IShowMetaRecord getMetaRecord(String metaRecordName) throws Exception {

        return (IShowMetaRecord) mMetaRecordStorage.get(metaRecordName);
    }

    /**
     * Loads a pool record from a "Record" element.
     * @param elem
     * @return the record name, or null if the element is not a record
     * @throws Exception
     */
    public String loadRecordFromXML(Element elem) throws Exception {
        String recName = null;
        String tag = elem.getTagName();
        if ("Record".equals(tag)) {
            recName = XMLHelper.getAttribute(elem, "Name", false);
            PoolShowMetaRecord record = 
                new PoolShowMetaRecord(mLogger);
            record.loadFromXML(elem);
            // The record is stored in both maps, here under its loaded name and in the pool map
            // under the Name attribute. A later record with the same name replaces the earlier
            // one.
            mMetaRecordStorage.put(record.getName(), record);
            mPoolRecordStorage.put(recName, record);
        }
        return recName;
    }
    
    /**
     * Writes the named pool records as XML, skipping unknown names.
     * @param recList
     * @return the XML text
     */
    public String writeToXML(Collection recList) {
        StringBuffer sb = 
            new StringBuffer();
        // A null list gives an empty string.
        if (recList != null) {
            Iterator it = recList.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                PoolShowMetaRecord meta = 
                    (PoolShowMetaRecord) mPoolRecordStorage.get(name);
                if (meta == null) {
                    // A name not in the pool map is skipped. Known names after it are still
                    // written.
                    continue;
                }
                sb.append("<").append("Record").append(" ");               
                XMLUtils.createAttributeXML( 
                        "Name",
                        name,
                        sb);
                sb.append(meta.writeToXML());
                sb.append("</").append("Record").append(" >");
            }            
        }
        return sb.toString();
    }
}
