package com.cisco.hfr.cwi.installer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A class that manages persistent properties.  It implements 
 * a set of interfaces that permits the caller to set and retrieve
 * properties as well as store them to a file.
 *
 */
public class Preferences {

    private Log mLog = LogFactory.getLog( Preferences.class );

    // character delimiter to define the path in the form section.subsection..key
    private static final char pathDelim = '.';

    // character delimited to separate an array of strings
    private static final char arrayDelim = '\n';

    // prefix of the property name used to obtain the name of another properties
    // file to include
    private static final String CWIPreferencesPrefix = "ACT".toLowerCase();

    private static final String preferencesFileHeader = "Preferences File";

    private static final String version = "1.0";

    private static final String title = "ACT";

    // key names
    private static final String versionKey = "version";

    /**
     * With the lower-cased prefix, the include key looked up in a file is "act.include".
     */
    private static final String includeKey = "include";

    private static final String titleKey = "title";

    // preferences file name
    private String fileName = null;

    // save the file modification time to be able to detect 
    // if the file has been changed underneath us
    private long fileLastModified = 0;

    // properties read from the preferences file and its included files
    private Properties prefs = null;

    // properties of the original preferences file, written back on store
    private SortableProperties originalPrefs = null;

    // indicating that we are trying to read/write the original preferences file
    private boolean isOriginalPrefFile = false;

    // indicates which files have been read already during an init
    // to avoid infinite recursive call in case of circular include
    // in preferences files
    private HashSet includeFileSet = null;

    // Stores a list of Preferences
    private static HashMap preferencesMap = new HashMap();

    // property change listeners
    private Vector listeners;

    /**
     * Initialize a preference object with the filename. All of the initialization
     * is done in init().
     *
     * @param pFilename file from which the preferences are read, and stored
     */
    private Preferences(String pFilename) {
        // Instances are created only through getPreferenceInstance(), one per file name.
        fileName = pFilename;

        prefs = new Properties();
        init();
    }

    /**
     * Returns a Preferences object for a specific file.
     *
     * @param pFilename file from which the preferences are read, and stored.
     */
    public static synchronized Preferences getPreferenceInstance(
            String pFilename) {
        // The cache is keyed on the exact string, so two different spellings of the same file get
        // separate instances. Cached instances live as long as the class.
        Preferences pr = (Preferences) preferencesMap.get(pFilename);
        if (pr == null) {
            pr = new Preferences(pFilename);
            preferencesMap.put(pFilename, pr);
        }
        return pr;
    }

    /**
     * Initialize the properties used to store all preference
     * items and loads all the preferences from all sources
     * recursively
     * 
     */
    public void init() {
        // The modification time is taken at load. A file that does not exist reports 0, and
        // creating it later triggers a reload.
        fileLastModified = new File(fileName).lastModified();
        prefs = new Properties();
        originalPrefs = new SortableProperties();
        // Only the first file read fills originalPrefs. Included files feed prefs but are never
        // written back.
        isOriginalPrefFile = true;
        includeFileSet = new HashSet();
        init(fileName);
    }

    /**
     * Retrieve the preferences from a file, following the include property
     * to another preferences file.
     *
     * @param pFilename file from which the preferences are read
     */
    private void init(String pFilename) {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        Properties p = new Properties();
        File f = new File(pFilename);

        // A missing file is not an error. It just contributes no properties.
        if (f.exists()) {
            try {
                fis = new FileInputStream(pFilename);
                bis = new BufferedInputStream(fis);
                p.load(bis);

                if (isOriginalPrefFile) {
                    originalPrefs.putAll(p);
                    isOriginalPrefFile = false;
                }

                // add this file to the search list to avoid infinite recursive include
                includeFileSet.add(pFilename);

                // see if we should include another preferences file
                if (p.containsKey(CWIPreferencesPrefix + pathDelim
                        + includeKey)) {
                    String includeFileName =
                            p.getProperty(CWIPreferencesPrefix + pathDelim
                                    + includeKey);
                    // avoid recursion
                    if (!includeFileSet.contains(includeFileName)) {
                        // The included file is merged before this file's own entries. Keys in the
                        // including file therefore override the included ones.
                        init(includeFileName);
                    }
                }
                prefs.putAll(p);

            } catch (IOException ioe) {
                mLog.warn("IOException occurred while loading preferences file " + pFilename, ioe);
                try {
                    // if the file got corrupted write back the preferences
                    // this code clears up any garbage that exists when the properties file is opened for writing
                    if (!isOriginalPrefFile) {
                        store();
                    }
                } catch (IOException e) {
                    mLog.warn("IOException occurred while storing preferences file " + pFilename, e);
                }
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                        fis.close();
                    }
                } catch (IOException ioe) {
                    mLog.warn("IOException occurred while closing " + pFilename, ioe);
                }
            }
        }
    }

    /**
     * Check if the file the property came from has been modified underneath us.
     * In this case invalidate all of the current properties and reinitialize 
     * them from the file.
     */
    private void checkForFileChange() {
        // Any difference in modification time, including one from this object's own store(),
        // reloads everything. Values set but not yet stored are dropped by the reload.
        if (new File(fileName).lastModified() != fileLastModified) {
            init();
        }
    }
    
    /**
     * Create a denormalized key from a section and key name
     * 
     * @param section section in the file
     * @param key key in the section
     * @return the denormalized key
     */
    public static String getFullName(String section, String key) {
        // Example: ("cwi.recent", "nodes") gives "cwi.recent.nodes".
        return section + pathDelim + key;
    }

    /**
     * Deternine if a property exist in the file
     * 
     * @param section section in the file
     * @param key key in the section
     * @return false if the property does not exist, true otherwise
     */
    public boolean propertyExist(String section, String key) {
        // Reads the cached values without checking for a changed file. Values from included files
        // count.
        return prefs.getProperty(getFullName(section, key)) != null;

    }
    
    /**
     * Retrieves a property with a specified key form the file. If the property not found in the
     * file the default value is returned instead.
     *
     * @param fullName the key for the property
     * @param defaultValue the value returned if the property is not found
     * @return the property if found otherwise the default value
     */
    private String getProperty(String fullName, String defaultValue) {

        String value = prefs.getProperty(fullName);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    /**
     * Retrieves a property with a specified key form the file. If the property is not found in the
     * file the default value is returned instead.
     * 
     * @param section section in the file
     * @param key key in the section
     * @param defaultValue the value returned if the property is not found
     * @return the property if found otherwise the default value
     */
    public String getProperty(String section, String key, String defaultValue) {
        // see if the properties file has been changed
        checkForFileChange();

        return getProperty(getFullName(section, key), defaultValue);
    }

    /**
     * Get a boolean property. If the property is not found in the
     * file the default value is returned instead.
     * 
     * @param section section in the file
     * @param key key in the section
     * @param defaultValue the value returned if the property is not found
     * @return the property if found otherwise the default value
     */
    public boolean getBoolean(String section, String key, boolean defaultValue) {
        String tmpString = getProperty(section, key, null);
        if (tmpString != null) {
            // Only "true", in any case, gives true. Any other stored text gives false, not the
            // default.
            return (new Boolean(tmpString)).booleanValue();
        }
        return defaultValue;
    }

    /**
     * Get an integer property. If the property is not found in the
     * file the default value is returned instead.
     *
     * @param section section in the file
     * @param key key in the section
     * @param defaultValue the value returned if the property is not found
     * @return the property if found otherwise the default value
     */
    public int getInt(String section, String key, int defaultValue) {
        String tmpString = getProperty(section, key, null);
        if (tmpString != null) {
            try {
                // A value that is not an int falls back to the default.
                return Integer.parseInt(tmpString);
            } catch (NumberFormatException e) { // here we return the default value
            }
        }
        return defaultValue;
    }

    /**
     * Get an array of strings.  The strings are separated by a newline 
     * character.  The array of strings is returned or the default value if the
     * property doesn't exist in the file.
     * 
     * @param section section in the file
     * @param key key in the section
     * @param defaultValue the value returned if the property is not found
     * @return the property if found otherwise the default value
     */
    public String[] getPropertyArray(String section, String key,
            String[] defaultValue) throws IOException {
        // see if the properties file has been changed
        checkForFileChange();

        // Segments are split on newline and empty ones are dropped. Example: "a\n\nb\n" gives [a,
        // b]. A stored "" gives an empty array, not the default.
        String tmpString = prefs.getProperty(getFullName(section, key));
        List tmpArray = new ArrayList();

        if (tmpString == null) {
            return defaultValue;
        }

        // manually parse the string into an array
        int length = tmpString.length();
        int start = 0;

        while (true) {
            int nextIndex = tmpString.indexOf(arrayDelim, start);
            int nextLength;
            if (nextIndex != -1) {
                nextLength = nextIndex - start;
            } else {
                // no more arrayDelim
                nextLength = length - start;
            }
            if (nextLength > 0) {
                tmpArray.add(tmpString.substring(start, start + nextLength));
            }
            if (nextIndex == -1) {
                break;
            }
            start = nextIndex + 1;
        }
        return (String[]) tmpArray.toArray(new String[0]);
    }

    /**
     * Saves a property with the specified full key and value pair.
     * 
     * @param fullName the key for the property
     * @param value the property value to set 
     */
    private void setProperty(String fullName, String value) {
        // Both maps are updated: prefs so reads see the value at once, originalPrefs so store()
        // writes it.
        prefs.setProperty(fullName, value);
        originalPrefs.setProperty(fullName, value);
    }

    /**
     * Saves a property to the properties file with the specified key and value pair. 
     * 
     * @param section section in the file
     * @param key key in the section
     * @param value the property value to set 
     */
    public void setProperty(String section, String key, String value) {
        // see if the properties file has been changed
        checkForFileChange();
        setProperty(getFullName(section, key), value);
    }

    /**
     * Saves a boolean property to the properties file with the specified key and value pair. 
     * 
     * @param section section in the file
     * @param key key in the section
     * @param value the property value to set 
     */
    public void setBoolean(String section, String key, boolean value) {
        setProperty(section, key, (new Boolean(value)).toString());
    }

    /**
     * Saves an integer property to the properties file with the specified key and value pair. 
     *
     * @param section section in the file
     * @param key key in the section
     * @param value the property value to set
     */
    public void setInt(String section, String key, int value) {
        setProperty(section, key, (Integer.toString(value)));
    }

    /**
     * Saves an array of strings to the properties file with the specified key and value pair. 
     * 
     * @param section section in the file
     * @param key key in the section
     * @param values the property values to set 
     */
    public void setPropertyArray(String section, String key, String[] values) {
        // Example: [a, b] is stored as "a\nb". An empty array stores "". Elements that contain a
        // newline or are empty do not round-trip through getPropertyArray().
        String tmpString = "";
        for (int i = 0; i < values.length; i++) {
            if (i == 0) {
                tmpString = values[i];
            } else {
                tmpString += arrayDelim + values[i];
            }
        }
        setProperty(section, key, tmpString);
    }

    /**
     * From a properties node remove all the sub-properties (section, keys).
     *
     * @param section section in the file
     * @param key key in the section
     */
    public void removeAllProperties(String section, String key) {
        String token;
        LinkedList propertiesToRemove = new LinkedList();
        // get the parent node
        String parentNode = getFullName(section, key);

        for (Iterator it = prefs.keySet().iterator(); it.hasNext();) {
            token = (String) it.next();
            // The node itself and keys below it such as "s.k.y" match, but not "s.kx.y". The
            // file-change check is not run here.
            if (token.equals(parentNode) || token.startsWith(parentNode + pathDelim))
                propertiesToRemove.add(token);
        }
        // Keys are collected first and removed afterwards, because removing while iterating the
        // keySet would break the iteration.
        Iterator it2 = propertiesToRemove.iterator();
        while (it2.hasNext()) {
            removeProperty((String) it2.next());
        }
    }

    /**
     * Removes the specified property key and value pair
     * 
     * @param fullName the key for the property
     */
    private void removeProperty(String fullName) {
        prefs.remove(fullName);
        originalPrefs.remove(fullName);
    }

    /**
     * Removes the specified property key and value pair
     * 
     * @param section section in the file
     * @param key key in the section
     */
    public void removeProperty(String section, String key) {
        // see if the properties file has been changed
        checkForFileChange();
        removeProperty(getFullName(section, key));
    }
    
    /**
     * Returns the enumeration of the property names.
     * 
     * @return Enumeration of all property names
     */
    public Enumeration propertyNames() {
        return prefs.propertyNames();
    }

    /**
     * List all the properties to the specified output stream.
     *
     * @param printStream the output stream
     */
    public void list(PrintStream printStream) {
        prefs.list(printStream);
    }

    /**
     * List all the properties to the specified print writer.
     *
     * @param printWriter the output writer
     */
    public void list(PrintWriter printWriter) {
        prefs.list(printWriter);
    }

    /**
     * Store the preferences to a stream.
     * 
     * @param os output stream
     * @param message Header of the preferences
     */
    public void store(OutputStream os, String message) throws IOException {
        // Key sorting is on only for the length of the write. Other callers of keys() see the
        // normal order.
        originalPrefs.setSortedKeys(true);
        // Only the original file's entries and values set here are written. Values that came from
        // included files are not.
        originalPrefs.store(os, message);
        originalPrefs.setSortedKeys(false);

    }

    /**
     * Store the preferences to a file.
     * 
     * @param pfilename name of the output file
     * @param message Header of the preferences
     */
    public void store(String pfilename, String message)
            throws FileNotFoundException, IOException {
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(pfilename);
            store(fos, message);
            fos.flush();
        } catch (FileNotFoundException ex) {
            mLog.warn(
                    "FileNotFoundException occurred while storing preferences "
                            + " in " + pfilename + " with header: " + message, ex);
            throw ex;
        } catch (IOException ioe) {
            mLog.warn(
                    "FileNotFoundException occurred while storing preferences "
                            + " in " + pfilename + " with header: " + message, ioe);
            throw ioe;
        } finally {
            if (fos != null) {
                // Closed even when the write failed and the exception is rethrown.
                fos.close();
            }
        }
    }

    /**
     * Store the preferences to a file.
     * 
     */
    public void store() throws FileNotFoundException, IOException {
        // isOriginalPrefFile is still set when the file is there but could not be read, for
        // example for a malformed escape. Its settings are not in memory then, so the file is not
        // written over.
        if (isOriginalPrefFile && new File(fileName).exists())
            throw new IOException("Unable to read preferences file " + fileName + ", so it is left as it is");
        store(fileName, preferencesFileHeader);
        // The file now holds what is in memory, so it may be written from now on.
        isOriginalPrefFile = false;
    }

    /**
     * Look at all the entries and write them into the file that is in the process
     * of being closed
     */
    public void finalize() throws Throwable {
        // Writes the current values when the object is collected. Instances kept in preferencesMap
        // are never collected.
        store();
        // Clean up the listeners, as they are no longer needed.
        listeners.clear();
    }

    /**
     * Add a PropertyChangeListener to the listener list.
     * The listener is registered for all properties.
     */
    public synchronized void addPropertyChangeListener(
            PropertyChangeListener l) {
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(l);
    }

    /**
     * Remove a PropertyChangeListener from the listener list.
     * This removes a PropertyChangeListener that was registered
     * for all properties.
     */
    public synchronized void removePropertyChangeListener(
            PropertyChangeListener l) {
        if (listeners == null) {
            return;
        }
        listeners.removeElement(l);
    }

    /**
     * Report a bound property update to any registered listeners.
     * The change is broadcast to all registered PropertyChangeListeners.
     */
    public void firePropertyChange(String propertyName) {
        Vector targets;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // The copy is made under the lock, so listeners may add or remove themselves during a
            // callback. Callbacks also run without holding the lock.
            targets = (Vector) listeners.clone();
        }

        // Old and new values are always null. Listeners get only the property name.
        PropertyChangeEvent event =
                new PropertyChangeEvent(this, propertyName, null, null);
        for (int i = 0; i < targets.size(); i++) {
            PropertyChangeListener target =
                    (PropertyChangeListener) targets.elementAt(i);
            target.propertyChange(event);
        }
    }

    /**
     * We override the properties class to support sorting of the property names
     * when writing to the properties file
     */
    private class SortableProperties extends Properties {

        private boolean sortedKeys = false;

        SortableProperties() {
            super();
        }

        public synchronized Enumeration keys() {
            if (sortedKeys) {
                Enumeration e = super.keys();
                // Sorting relies on all keys being Strings, which every setter here ensures.
                TreeSet result = new TreeSet();
                while (e.hasMoreElements()) {
                    result.add(e.nextElement());
                }
                Vector v = new Vector(result);
                return v.elements();
            } else {
                return super.keys();
            }
        }

        // switch to enable sorting of keys when writing the property to a file
        void setSortedKeys(boolean flag) {
            sortedKeys = flag;
        }
    }
}
