package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.XMLHelper;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Set;

import org.w3c.dom.Element;

/* Base class to store user preferences. A user preference includes one or more table
 * preferences, plus other preferences defined by each application. 
 */
public class ApplicationPreference implements IApplicationPreference {
	// table preferences are stored in a hashtable whose key is the table name
	private HashMap mTStorage = null;	
	
	// general preferences are stored in a hashtable whose key is the property name
	private HashMap mGStorage = null;
	private String mName = null;
	private Comparable mVersion = null;
	
	/**
	 * Table preferences are keyed by table name and general preferences by property name. Both
	 * maps start empty.
	 */
	public ApplicationPreference(String name, Comparable version) {
		mName = name;
		mVersion = version;
		mTStorage = new HashMap();
		mGStorage = new HashMap(1);
	}
	
	/**
	 * Initialize the preference data.
	 * @param data The preference data to be loaded.
	 */
	public void loadPreferenceData(Object data) {
		// Data that is not an Element is ignored: the failed cast is caught and xmlElement stays
		// null. Only an element named "Application" is loaded; anything else leaves the stored
		// preferences unchanged.
		Element xmlElement = null;
		try {
		    xmlElement = (Element)data;
		}
		catch(Exception e) {
		}
		
		if(xmlElement != null) {
			if("Application".equals(xmlElement.getNodeName())) {			
				loadFromXML((Element)data);
			}
		}
	}

	private void loadFromXML(Element xmlRoot) {
	    Element xmlTreeElement = null;
	    Element[] xmlNodes = null;
	    
	    // load talbe pref
	    xmlNodes = XMLHelper.getChildrenByTagName(xmlRoot, "TablePreferences");
	    // Only the first TablePreferences element returned is read; the same holds for
	    // GeneralPreferences below.
	    if(xmlNodes.length > 0) {
	    	xmlTreeElement = xmlNodes[0];
	    	
	    	xmlNodes = XMLHelper.getChildrenByTagName(xmlTreeElement, "Table");
		    if(xmlNodes.length > 0) {

		    	for(int i=0; i < xmlNodes.length; i++) {
                    ITablePreference tablePref = loadTablePreference(xmlNodes[i]);
                    if(tablePref != null) {
                    	// A later Table with the same name replaces an earlier one. Tables that
                    	// failed to load come back null and are skipped.
                    	setTablePreference(tablePref.getName(), tablePref);
                    }
		    	}
		    }	    	
	    }
	    
	    // general pref
	    xmlNodes = XMLHelper.getChildrenByTagName(xmlRoot, "GeneralPreferences");
	    if(xmlNodes.length > 0) {
	    	xmlTreeElement = xmlNodes[0];
	    	
	    	xmlNodes = XMLHelper.getChildrenByTagName(xmlTreeElement, "Item");
		    if(xmlNodes.length > 0) {

		    	for(int i=0; i < xmlNodes.length; i++) {
		    		String key = xmlNodes[i].getAttribute("Name");
		    		String value = xmlNodes[i].getAttribute("Value");
		    		// Values read from XML are stored as strings, and a repeated Name keeps the
		    		// last value. A missing attribute gives an empty-string key or value.
		    		mGStorage.put(key, value);
		    	}
		    }    	
	    }	    
	    	    
	}
	
    private ITablePreference loadTablePreference(Element xmlElement) {
		ITablePreference tablePref = null;
    	
    	try {
    		// get table type
    		String tableType = xmlElement.getAttribute("TableType");
    		
    		// A missing or empty TableType, or "basic", gives a plain TablePreference.
    		// "ElementBrowser" is built by reflection through its single-String constructor,
    		// passing the application name.
    		if ( tableType == null || tableType.equals("basic") || tableType.equals("")) {
    			tablePref = new TablePreference(mName);
    		}
    		else if(tableType.equals("ElementBrowser")) {
    			Class c = Class.forName("com.cisco.hfr.mgbl.model.ShowTablePreference");
				Constructor cts = c.getConstructor(new Class[]{mName.getClass()});
				tablePref = (ITablePreference)cts.newInstance(new Object[]{mName});
    		}
    		else {    		
    			// For an unknown type tablePref stays null, and the method ends up returning null.
    			System.out.println("loadTablePreference::invalid table type: " 
    				+ tableType);
    		}
    		
    		// load elements
    		tablePref.loadFromXML(xmlElement);
    		
    	}
		catch(Exception ex) {
		    System.out.println("loadTablePreference::failed to load");
			ex.printStackTrace();
		}    	
    	    	
    	return tablePref;    	
    }	
    
	/**
	 * Returns the preference data in string format, to be written to persistent storage (such as
	 * a file). The data should be serialized in such a way that it can later be read and reloaded 
	 * by the loadPreferenceData() method. If there is no data to write, this method should return
	 * null.
	 * @return The serialized preference data, or null if there is no data to write.
	 */	
	public String writeToXML() {
		// Only table column visibility is written; general preferences are not serialized. Returns
		// null when no tables are stored.
		StringBuffer xmlString = new StringBuffer();
		int itableCount = 0;
		
		xmlString.append("<").append("Application").append(" ");
		xmlString.append("Name").append("=\"").append(mName).append("\">\n   ");
		xmlString.append("<").append("TablePreferences").append(">\n");
		
		// Follows HashMap iteration order, so table order in the output is unspecified.
		for(String name : (Set<String>)mTStorage.keySet()) {
			xmlString.append("<").append("Table").append(" ");
			xmlString.append("Name").append("=\"").append(XMLHelper.escape(name)).append("\">");
			
			ITablePreference tablePref = (ITablePreference)mTStorage.get(name);
			
			// Visible columns are written first with Show="true", then hidden ones with
			// Show="false", each in array order.
			IColumnInfo[] visibleColumns = tablePref.getVisibleColumns();
	        for(int i=0; i < visibleColumns.length; i++) {
	        	xmlString.append(serializeColumn(visibleColumns[i], true));
	        }
	            
	        IColumnInfo[] hiddenColumns = tablePref.getHiddenColumns();
	        for(int i=0; i < hiddenColumns.length; i++) {
	        	xmlString.append(serializeColumn(hiddenColumns[i], false));
	        }			

			xmlString.append("</").append("Table").append(">\n");
			itableCount++;
		}
		
		// With no tables the partly built string is discarded and null is returned, as the
		// contract above requires.
		if(itableCount == 0)
			return null;
		else {
			xmlString.append("</").append("TablePreferences").append(">\n");
			xmlString.append("</").append("Application").append(">");
			return xmlString.toString();
		}
	}	
	
	private StringBuffer serializeColumn(IColumnInfo colInfo, boolean visible) {
		StringBuffer xmlString = new StringBuffer();
		xmlString.append("<").append("Column").append(" ");
		xmlString.append("Name").append("=\"").append(XMLHelper.escape(colInfo.getPropertyName())).append("\" ");
		xmlString.append("Display").append("=\"").append(XMLHelper.escape(colInfo.getDisplayName())).append("\" ");
		xmlString.append("Show").append("=\"");
		if(visible)
			xmlString.append("true");
		else
			xmlString.append("false");
		xmlString.append("\"/>\n   ");
		
		return xmlString;
	}
	
	    /**
	 * Store a table preference in this preference object.
	 * @param tableName The name of the table whose preference data is to be saved.
	 * @param pref The ITablePreference object representing the user's preference for this
	 * table. 
	 */
	public void setTablePreference(String tableName, ITablePreference pref) {
		mTStorage.put(tableName, pref);
	}
	
	/**
	 * Retrieve the ITablePreference object that was previously stored via the
	 * setTablePreference() method.
	 * @param tableName The name of the table whose preference data is to be retrieved.
	 * @return The preference data for the table, or null if no preference data could be
	 * found for the given table.
	 * 
	 * @see setTablePreference(String, ITablePreference)
	 */
	public ITablePreference getTablePreference(String tableName) {
		return (ITablePreference)mTStorage.get(tableName);
	}	

	/**
	 * Store an application-specific general preference as a key-value pair.
	 */
	public void setGeneralPreference(String key, Object value) {
		mGStorage.put(key, value);
	}

	/**
	 * Retrieve an application-specific general preference, given a nown key.
	 * @return The value of the preference, or null if it's not found.
	 */
    public Object getGeneralPreference(String key) {
    	return mGStorage.get(key);
    }
    
    public String getApplicationName() {
    	return mName;
    }
    
    public Comparable getVersion() {
    	return mVersion;
    }
    
    public void migrateContent(IApplicationPreference oldPref) {
    }  
    
    public Set getAllTablePreferences() {
    	// Entries map table name to ITablePreference. The set is the map's own entry view, not a
    	// copy.
    	return mTStorage.entrySet();
    }
    

}
