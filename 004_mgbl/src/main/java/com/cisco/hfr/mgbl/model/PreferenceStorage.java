/*
 * Single shared store of application preferences, cached by NE version in a static map from
 * version string to a map of application name to IApplicationPreference. Each version maps to one
 * XML file in the storage directory's preferences folder, named after the version, or unknown when
 * the version is null. getApplicationPreference reads a version's file the first time that version
 * is asked for. Both setters first trigger that read, then update the cache and rewrite the whole
 * file for the version.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.Preferences;
import com.cisco.hfr.mgbl.util.XMLHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PreferenceStorage {
    private static PreferenceStorage mInstance = null;
    private static final String PREF_PATH = "cwi.preferences";
    private static final String PREF_STORAGE = "storage";
    /**
     * Keyed by getVersion's string, which is null for a null version and allowed by HashMap. Each
     * value maps an application name to its IApplicationPreference.
     */
    private static HashMap mVersionedPreferenceLookup = null;

    private static final String SEPARATOR = System.getProperty("file.separator");

    private PreferenceStorage() {
        super();
        mVersionedPreferenceLookup = new HashMap(1);
    }

    /**
     * Creates the instance on the first call. Its constructor also sets up the shared version
     * cache.
     */
    public static PreferenceStorage getInstance() {
        if (mInstance == null)
            mInstance = new PreferenceStorage();

        return mInstance;
    }

    private synchronized void loadPreferenceByNEVersion(Comparable neVersion)
            throws FileNotFoundException, IOException,
            ParserConfigurationException, SAXException {
        // attempt to load file
        String fileName = getStorageFileName(neVersion);

        // A missing file throws FileNotFoundException here. getApplicationPreference turns that
        // into a null result without caching anything, so the file is tried again on the next
        // request.
        InputStream iStream = new BufferedInputStream(new FileInputStream(fileName));
        Document tempDoc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // preference files carry no DOCTYPE; refuse one to keep external entities out
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setExpandEntityReferences(false);

            DocumentBuilder builder = factory.newDocumentBuilder();

            tempDoc = builder.parse(iStream);
        } finally {
            // Closed in finally so a parse failure still releases the file. The cache is touched
            // only after a successful parse.
            iStream.close();
        }

        loadAppsInfo(tempDoc, neVersion);
    }

    private void loadAppsInfo(Document doc, Comparable neVersion) {
        // get the list of Application elements
        Element[] appList = XMLHelper.getChildrenByTagName(doc.getDocumentElement(),
                PreferenceConstants.TAG_APPLICATION);

        // get lookup list for all saved table preferences
        Comparable version = neVersion;
        HashMap appLookup = new HashMap();

        // A later Application element with the same name replaces the earlier one in appLookup.
        for (int i = 0; i < appList.length; i++) {
            String appName = appList[i].getAttribute(PreferenceConstants.ATTR_NAME);
            IApplicationPreference appPref = createApplicationPreference(appName, neVersion);
            appPref.loadPreferenceData(appList[i]);

            appLookup.put(appName, appPref);
        }

        // Replaces any cached map for this version with the one just read from the file.
        mVersionedPreferenceLookup.put(getVersion(version), appLookup);

    }

    public void setTablePreference(String appName, String tableName, Comparable neVersion,
            ITablePreference tablePref) {
        Comparable version = neVersion;
        // read this version's stored file into the cache first, if it exists and is not cached yet
        getApplicationPreference(appName, version);
        HashMap appLookup = (HashMap) mVersionedPreferenceLookup.get(getVersion(version));

        // create new app lookup if necessary
        if (appLookup == null) {
            appLookup = new HashMap();
            mVersionedPreferenceLookup.put(getVersion(version), appLookup);
        }

        // create new app preference if necessary
        IApplicationPreference appPref = (IApplicationPreference) appLookup.get(appName);
        if (appPref == null) {
            appPref = createApplicationPreference(appName, neVersion);
            appLookup.put(appName, appPref);
        }

        // set the table preference then write to file
        appPref.setTablePreference(tableName, tablePref);
        // Rewrites the whole file for this version from the cache, not just the changed table. The
        // boolean result is ignored.
        savePreference(version);
    }

    private synchronized boolean savePreference(Comparable neVersion) {
        String version = getVersion(neVersion);
        String filePath = getStorageFileName(neVersion);
        String xmlString = serializePreferences(neVersion);

        // get and access the preference file
        File preferenceFile = new File(filePath);
        // The parent is the preferences directory, which is created along with any missing
        // ancestors on the first save.
        File parentDir = new File(preferenceFile.getParent());
        if (!parentDir.exists()) {
            try {
                parentDir.mkdirs();
            } catch (Exception e) {
                return false;
            }
        }

        // The file is created even when xmlString is null, and is then deleted just below.
        if (!preferenceFile.exists()) {
            try {
                preferenceFile.createNewFile();
            } catch (Exception e) {
                return false;
            }
        }

        // write the XML data to file
        if (xmlString == null) {
            // delete the file
            try {
                // No application entries means no XML, so the version's file is removed rather
                // than left empty.
                preferenceFile.delete();
            } catch (SecurityException se) {
                return false;
            }
        } else {
            PrintWriter out = null;

            try {
                // Opening the FileOutputStream truncates the old content, so the file holds only
                // this call's XML.
                out = new PrintWriter(new BufferedOutputStream(new FileOutputStream(preferenceFile)));
                out.print(xmlString);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Convert map data into XML string formatting.
     */
    private String serializePreferences(Comparable neVersion) {
        HashMap appLookup = (HashMap) mVersionedPreferenceLookup.get(getVersion(neVersion));
        ApplicationPreference appPref = null;
        StringBuffer xmlStrBuf = new StringBuffer();
        Iterator iter;

        if (appLookup != null) {
            // write preferences to XML string buffer
            iter = appLookup.keySet().iterator();
            while (iter.hasNext()) {
                // Values must be ApplicationPreference instances, or this cast throws
                // ClassCastException. Applications are written in HashMap order.
                appPref = (ApplicationPreference) appLookup.get(iter.next());
                if (appPref != null)
                    xmlStrBuf.append(appPref.writeToXML());
            }
        }

        // The root tags are added only around non-empty content. An empty result becomes null,
        // which savePreference takes to mean the file should be deleted.
        if (xmlStrBuf.length() > 0) {
            xmlStrBuf.insert(0, "<" + PreferenceConstants.TAG_PREFERENCES + ">\n");
            xmlStrBuf.append("</").append(PreferenceConstants.TAG_PREFERENCES).append(">\n");

            return xmlStrBuf.toString();
        }

        return null;
    }

    private String getVersion(Comparable neVersion) {
        return (neVersion != null) ? neVersion.toString() : null;
    }

    private String getStorageFileName(Comparable neVersion) {
        String dir = getStorageDirectory() + SEPARATOR;
        // A null version is read and written as a file named unknown, while the cache keys it as
        // null. For example, version gsr-1.0 gives the storage directory, the separator, then
        // gsr-1.0.
        return ((neVersion != null) ? dir + neVersion.toString() : dir + "unknown");
    }

    private String getStorageDirectory() {
        // The base path comes from the Preferences property, with
        // Preferences.getDefaultPreferenceLocation passed as the default value. The separator and
        // the folder name preferences are then appended.
        StringBuffer dir = new StringBuffer(Preferences.instance().getProperty(PREF_PATH, PREF_STORAGE,
                Preferences.getDefaultPreferenceLocation()));

        dir.append(SEPARATOR);
        dir.append("preferences");
        return dir.toString();
    }

    public void saveApplicationPreference(IApplicationPreference appPref) {
        if (appPref == null)
            return;

        Comparable version = appPref.getVersion();
        // read this version's stored file into the cache first, if it exists and is not cached yet
        getApplicationPreference(appPref.getApplicationName(), version);
        HashMap appLookup = (HashMap) mVersionedPreferenceLookup.get(getVersion(version));
        if (appLookup == null) {
            appLookup = new HashMap();
            mVersionedPreferenceLookup.put(getVersion(version), appLookup);
        }

        // Replaces any cached entry with the same application name, including one just loaded from
        // the file.
        appLookup.put(appPref.getApplicationName(), appPref);

        savePreference(getVersion(version));
    }

    public IApplicationPreference getApplicationPreference(String appName, Comparable neVersion) {
        IApplicationPreference appPref = null;
        String key = getVersion(neVersion);
        HashMap appLookup = null;

        // Only a version with no cache entry triggers a read. After a successful read, later calls
        // use the cache, and changes made on disk are not reread.
        if (!mVersionedPreferenceLookup.containsKey(key)) {
            try {
                loadPreferenceByNEVersion(key);
            } catch (Exception e) {
                // Any failure, including a missing or unparsable file, gives null and leaves the
                // version uncached.
                return null;
            }
        }

        appLookup = (HashMap) mVersionedPreferenceLookup.get(key);
        if (appLookup != null) {
            appPref = (IApplicationPreference) appLookup.get(appName);
        }

        return appPref;
    }

    public IApplicationPreference createApplicationPreference(String appName, Comparable neVersion) {
        IApplicationPreference appPref = null;

        // Returns a new object that is not put into the cache; saveApplicationPreference is what
        // stores one.
        appPref = new ApplicationPreference(appName, neVersion);
        return appPref;
    }

    public ITablePreference createTablePreference(String appName, String tableName, IColumnInfo[] columns) {
        ITablePreference tablePref = null;

        // Always looks in the TEMP_NE_VERSION file. If no table matches, a new TablePreference is
        // built from columns and is not stored.
        tablePref = getTablePreference(appName, tableName, PreferenceConstants.TEMP_NE_VERSION);
        if (tablePref == null) {
            tablePref = new TablePreference(appName, tableName, columns);
        }

        return tablePref;
    }

    public ITablePreference getTablePreference(String appName, String tableName, Comparable neVersion) {
        ITablePreference tablePref = null;
        IApplicationPreference appPref = null;

        appPref = getApplicationPreference(appName, neVersion);
        if (appPref != null) {
            tablePref = appPref.getTablePreference(tableName);
        }

        return tablePref;
    }
}
