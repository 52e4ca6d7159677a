package com.cisco.hfr.mgbl.util;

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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

/**
 *
 *  This class wraps the functionality in java.util.Properties with the 
 *  following additional things:
 *       - If no file is specified, a default will be sought or created
 *         (defaults to a file in the user's home directory called .actrc
 *          on unix and act.ini on pcs.
 *       - Additional utility methods to handle properties specified as
 *         a string array 
 * 
 *  Note that the elements in the property String Array must first be converted
 *  to a String prior to adding or retrieving to this class
 */

public class Preferences {
    /**
     *  Default preference values
     */
    protected Properties defaults;

    /**
     * Joins category and key into one property name, e.g. category "cwi" and key "home" give
     * "cwi.home".
     */
    private static final char pathDelim = '.';
    /**
     * Separates the values of a property array inside a single property value.
     */
    private static final char arrayDelim = '\n';

    /**
     * Lower-cased so the file names come out as ".actrc" and "act.ini", and the key prefix as
     * "act".
     */
    private static final String APP_NAME = "ACT".toLowerCase();
    private static final String CmsPreferencesPrefix = APP_NAME;

    private static final String defaultPcFileName = APP_NAME + ".ini";
    private static final String defaultUnixFileName = "." + APP_NAME + "rc";

    private static final String defaultFilePath = System.getProperty("user.home");

    private static final String preferencesFileHeader = "ACT Preferences File";
    private static final String version = "1.0";
    private static final String title = "ACT";

    private static final String fileKey = "PreferencesFileName";
    private static final String versionKey = "version";
    private static final String includeKey = "include";
    private static final String titleKey = "title";

    private String fileName = null;
    private long fileLastModified = 0;
    private Properties prefs = null;
    private SortableProperties originalPrefs = null;
    private boolean isOriginalPrefFile = false;
    private HashSet                 includeFileSet  = null;

    /**
     * System property "act.ini.file". When set, it overrides the default preferences file
     * location.
     */
    private final static String PROP_INI_FILE = APP_NAME + ".ini.file";
    private static Preferences singletonInstance = null;

   /**
     * Default constructor.
     */
    private Preferences () {
        // Guards the singleton: only instance() is meant to construct this class.
        if(singletonInstance != null) {
            throw new RuntimeException("Fatal Error: Multiple Preferences instances present!");
        }
        // Must run before init(), because it sets fileName, which init() reads.
        initDefaults();
        prefs = new Properties(defaults);
        // Failures while loading are swallowed so that instance() always returns an object, even
        // when the file cannot be read.
        try{
            init();
        }catch(Exception e) {
            //do nothing
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized Preferences instance() {
        if(singletonInstance == null) {
            singletonInstance = new Preferences();
        }
        return (singletonInstance);
    }

    /**
     * Initializes Preferences from the preferences file, unless this
     * has already been done.
     * @throws IOException 
     * @throws FileNotFoundException 
     */
    public void init () throws IOException, FileNotFoundException {
        // A non-null originalPrefs marks the first load as done, so every later call returns here.
        if(null != originalPrefs)
            return;   //already been called!

        // File.lastModified() returns 0 when the file does not exist.
        fileLastModified = (new File(fileName)).lastModified();
        prefs = new Properties(defaults);
        originalPrefs = new SortableProperties(defaults);
        // Makes the first file read, the main one, the only one copied into originalPrefs.
        isOriginalPrefFile = true;
        // Records every file read so that an include chain that loops back stops instead of
        // recursing forever.
        includeFileSet = new HashSet();
        init(fileName);
    }


    /**
     * Initializes Preferences from specified file
     *
     * @param fileNameToInit the file from which to read the preferences.
     * @throws FileNotFoundException
     * @throws IOException
     */
    private void init (String fileNameToInit) throws IOException, FileNotFoundException 
    {
        FileInputStream fis = null;
        BufferedInputStream bufIS = null;
        Properties p = new Properties();

        try {
            // In both branches a missing file reaches the outer catch, which calls store() and so
            // writes originalPrefs to fileName.
            if (isOriginalPrefFile) { 
                try{
                    fis = new FileInputStream(fileNameToInit);
                    bufIS = new BufferedInputStream(fis);
                }catch(FileNotFoundException e) {
                    //throw the exception, we will create a default file
                    //in the catch of the overall try block
                    throw e;
                }
            }
            else {
                fis = new FileInputStream(fileNameToInit);
                bufIS = new BufferedInputStream(fis);
            }
            
            try {
                p.load(bufIS);

                if (isOriginalPrefFile) { 
                    // Only the main file's own entries go here, with no defaults and no included
                    // files, so store() never copies included values into the main file.
                    originalPrefs.putAll(p);//at this point defaults have not been added in
                    isOriginalPrefFile = false;
                }

                includeFileSet.add(fileNameToInit);

            
                // Only one include per file, under the key "act.include". A file already in
                // includeFileSet is skipped.
                if (p.containsKey(CmsPreferencesPrefix + pathDelim + includeKey )) {
                    String str = p.getProperty(CmsPreferencesPrefix + pathDelim + includeKey);
                    if (!includeFileSet.contains(str))
                        init(str);
                }
                // Runs after the recursive include, so values in the including file override those
                // in the file it includes.
                prefs.putAll(p);
            }catch(IOException e) {
                throw new IOException(
                        "Unable to read ACT Preferences from file: " + fileNameToInit + "\n" +
                        e.toString());
            }
        } catch (FileNotFoundException e) {
            //create a default file, but not over a main file that exists and cannot be read
            if (!isOriginalPrefFile || !new File(fileNameToInit).exists())
                this.store();
        } finally {
            if (bufIS != null)
                bufIS.close();
            if (fis != null)
                fis.close();
        }
    }

    /**
     * Checks to see if the preferences files has been updated,
     * and calls init() if so.
     */
    private void checkForFileChange()
    {
        // Calls init() whenever the file's timestamp differs from the one recorded at load. Errors
        // are ignored so that reads still return the values held in memory.
        long newFileLastModified = (new File(fileName)).lastModified();
        if(newFileLastModified != fileLastModified) {
            try{
                originalPrefs = null;
                init();
            }catch(FileNotFoundException e) {
                //ignored
            }catch(IOException e) {
                //ignored
            }catch(IllegalArgumentException e) {
                //ignored, as a malformed escape in the file is when it is first read
            }
        }
    }

    /**
     * Initializes default preferences
     */
    private void initDefaults()
    {
        // A separator of "/" is taken to mean a Unix-like system, which selects ".actrc" over
        // "act.ini".
        String fs = System.getProperty("file.separator");

        /* Create the defaults */
        defaults = new Properties();

        /* First decide on location of the preferences file */
        String pFile= null;

        //check the system property first
        String iniFile = System.getProperty(PROP_INI_FILE);
        if(iniFile != null) {
            pFile = iniFile;
        }else if (fs.equals("/")) 
        {
            pFile = defaultFilePath + fs + defaultUnixFileName;
        } else {
            pFile = defaultFilePath + fs + defaultPcFileName;
        }

        fileName = pFile;

        /* Set up the default values */
        defaults.setProperty(CmsPreferencesPrefix + pathDelim +
                             fileKey, fileName);
    }


    ///////////////////////////////////////////////////////////////////
    // Accessor methods
    ///////////////////////////////////////////////////////////////////
    
    /**
     * @return    The fullname value
     */

    public static String getFullName(String category, String key) {
        // Example: ("cwi", "home") gives "cwi.home".
        StringBuffer s = new StringBuffer(category);
        s.append(pathDelim);
        s.append(key);
        return s.toString();
    }
    
    /**
     * tells if a property is already present in the preferences
     * @param category
     * @param key
     * @return true if the property is present
     */
    public boolean propertyExist(String category, String key) {
        // Also true when only a default exists. Unlike the public getters, this does not check
        // whether the file has changed.
        String value = prefs.getProperty(getFullName(category, key));
        return (value != null);
    }

    /**
     * Convenience method to load indicated value
     * @param fullName
     * @param defaultValue
     * @return The value of the Property or defalt value if not present
     */

    private String getProperty(String fullName, String defaultValue) 
    {
        String prop = prefs.getProperty(fullName);
        return prop != null ? prop : defaultValue;
    }

    /**
     * This method gets a property with the given category and key.
     *
     * @param  category   the property category
     * @param  key        the property key
     * @param  defaultValue the value returned if the property is not present
     * @return            The Property value or defaultValue
     */

    public String getProperty(String category, String key, String defaultValue) 
    {
        checkForFileChange();
        return getProperty(getFullName(category,key), defaultValue);
    }

    /**
     * This method gets a property with the given category and key.
     *
     * @param  category   the property category
     * @param  key        the property key
     * @param  defaultValue the value returned if the property is not present
     * @return            The Property value as a boolean
     */

    public boolean getBoolean(String category, String key, 
            boolean defaultValue) 
    {

        String b = getProperty(category, key, null);
        // Any value other than "true" (case ignored) yields false, not defaultValue.
        return (b != null ? new Boolean(b).booleanValue() : defaultValue);
    }




    /**
     * This method gets a property with the given category and key.
     *
     * @param  category   the property category
     * @param  key        the property key
     * @param  defaultValue the value returned if the property is not present or not a number
     * @return            The Property value as an int
     */

    public int getInt(String category, String key, int defaultValue) 
    {
        String i = getProperty(category, key, null);
        try {
            // A value that does not parse, including one with spaces or out of int range, yields
            // defaultValue.
            return i != null ? Integer.parseInt(i) : defaultValue;
        }catch(NumberFormatException e) {
            return defaultValue;
        }
    }



    /**
     * This method gets an array of properties with the given
     * category and key.
     * Values in the property array are stored in the file with a single
     * new-line characters between values
     *
     * @param  category   the property category
     * @param  key        the property key
     * @param  def        the array returned if the property is not present
     * @return            The array of Property values
     * @exception IOException
     */

    public String[] getPropertyArray(String category, String key, String[] def) 
    throws IOException 
    {
        checkForFileChange();

        String valuesAsString = prefs.getProperty(getFullName(category, key));
        List propertyList = new ArrayList();

        // An absent property returns def. A present but empty value returns an empty array.
        if (valuesAsString == null) return def;

        int vasLen = valuesAsString.length();
        // Empty segments are dropped: "a\n\nb\n" gives {"a", "b"}.
        for (int valStart = 0; ;) {
            int newLine = valuesAsString.indexOf(arrayDelim, valStart);
            int valLen = (newLine != -1) ? (newLine - valStart) : vasLen - valStart;
            if (valLen > 0)
                propertyList.add(valuesAsString.substring(valStart, valStart + valLen));
            if (newLine == -1) break;
            valStart = newLine + 1;
        }

        return (String[]) propertyList.toArray(new String[0]);
    }


    ///////////////////////////////////////////////////////////////////
    // Setter methods
    ///////////////////////////////////////////////////////////////////

    /**
     * Convenience method to set indicated value
     * @param   fullName
     * @param   value
     */

    private void setProperty(String fullName, String value) 
    {
        prefs.setProperty(fullName, value);
        // Written to both tables so the value is visible to getters now and written by the next
        // store(). Nothing reaches the file until store() is called.
        originalPrefs.setProperty(fullName, value);	
    }

    /**
     * This method sets a property with the given category, key and
     * String value.
     *
     * @param  category  the property category
     * @param  key       the property key
     * @param  value     the value to set
     */

    public void setProperty(String category, String key, String value) 
    {
        checkForFileChange();
        setProperty(getFullName(category, key), value);
    }



    /**
     * This method sets a property with the given category, key and
     * Boolean value.
     *
     * @param  category  the property category
     * @param  key       the property key
     * @param  value     the value to set
     */

    public void setBoolean(String category, String key, boolean value) 
    {
        setProperty(category, key, (new Boolean(value)).toString());
    }



    /**
     * This method sets a property with the given category, key and
     * integer value.
     *
     * @param  category  the property category
     * @param  key       the property key
     * @param  value     the value to set
     */

    public void setInt(String category, String key, int value) 
    {
        setProperty(category, key, Integer.toString(value));
    }



    /**
     * Round trip is lossy: {"a", "", "b"} is stored as "a\n\nb" and read back as {"a", "b"}. An
     * element containing '\n' reads back as several elements. An empty array stores "".
     */
    public void setPropertyArray(String category, String key, String[] values) {
        String valuesAsString = "";
        for (int i = 0; i < values.length; i++)
        {
            if (i == 0) 
                valuesAsString = values[i];
            else
                valuesAsString += arrayDelim + values[i];
        }
        setProperty(category, key, valuesAsString);
    }

    /** Removes all properties whose names start with the given
     *   category and key from the Preferences.
     */
    public void removeAllProperties(String category, String key) 
    {
        // "cwi.home" removes itself and "cwi.home.x", not "cwi.homeDir". Only keys held in prefs
        // itself are seen, not defaults.
        LinkedList props = new LinkedList();
        String fullName = getFullName(category, key);
        Iterator it = prefs.keySet().iterator();
        while(it.hasNext()){
            String propName = (String) it.next();
            if(propName.equals(fullName) || propName.startsWith(fullName + pathDelim)){
                props.add(propName);
            }
        }

        it = props.iterator();  //collected first to avoid modifying the table while iterating over it
        while(it.hasNext()) {
            String propName = (String) it.next();
            removeProperty(propName);
        }
    }
    
    private void removeProperty(String sKey) {
        // A default for the same key stays visible to getters after removal.
        prefs.remove(sKey);
        originalPrefs.remove(sKey);
    }

    /**
     * This method removes a property with the given category and key.
     *
     * @param  category  the property category
     * @param  key       the property key
     */

    public void removeProperty(String category, String key) 
    {
        checkForFileChange();
        removeProperty(getFullName(category, key));        
    }


    ///////////////////////////////////////////////////////////////////
    // Miscellaneous methods mostly from Properties
    ///////////////////////////////////////////////////////////////////

    /**
     * Perform procedure here similar to the Properties
     * @return    the names of all properties
     */
    public Enumeration propertyNames() 
    {
        return prefs.propertyNames();
    }



    /**
     * Perform procedure here similar to the Properties
     * @param  out
     */
    public void list(PrintStream out) 
    {
        prefs.list(out);
    }



    /**
     * Perform procedure here similar to the Properties
     * @param  out
     */
    public void list(PrintWriter out) 
    {
        prefs.list(out);
    }


    /**
     * Saves a replica of the current properties to the specified
     * OutputStream.
     *
     * @param  stream            the stream to which to output
     * @param  header            some text to place in the first line
     * @exception  IOException   if writing fails
     */
    public void store(OutputStream stream, String header) 
    throws IOException
    {
        // Key sorting applies only while writing. At other times keys() returns the table's own
        // order.
        originalPrefs.setSortedKeys(true);
        originalPrefs.store(stream, header);
        originalPrefs.setSortedKeys(false);
    }


    /**
     * Locates the named file, creating it if necessary, and writes
     * the current key-value pairs to this file.
     *
     * @param  fName             Name of the desired file
     * @param  header            Some text to place in the first line
     * @exception  FileNotFoundException
     * @exception  IOException   if writing fails
     */
    public void store(String fName, String header)
    throws FileNotFoundException, IOException
    {
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates any existing file before the write.
            fos = new FileOutputStream(fName);
            store(fos, header);
            fos.flush();
        } catch (FileNotFoundException e) {
            throw new FileNotFoundException(
                    "Unable to find directory for ACT Preferences to file: " + fName + "\n" +
                    e.toString());
        } catch (IOException e) {
            throw new IOException(
                    "Unable to write to ACT Preferences file: " + fName + "\n" +
                    e.toString());
        } finally {
            // Closed in finally, so the stream is released on both success and failure.
            if (fos != null)
                fos.close();
        }
    }

    /**
     * Writes the current key-value pairs to the file in which these
     * properties were originally loaded, or to the default file if
     * none was specified.
     *
     * @exception  FileNotFoundException
     * @exception  IOException   if writing fails
     */
    public void store() 
    throws FileNotFoundException, IOException
    {
        // isOriginalPrefFile is still set when the main file could not be read (a read error or a
        // malformed escape). Its settings are not in memory then, so the file is not written over.
        if (isOriginalPrefFile && new File(fileName).exists())
            throw new IOException("Unable to read ACT Preferences from file: " + fileName
                    + "\nThe file is left as it is.");
        store(fileName, preferencesFileHeader);
        // The file now holds what is in memory, so the next read does not load it again, and it
        // may be written from now on.
        fileLastModified = (new File(fileName)).lastModified();
        isOriginalPrefFile = false;
    }

    @Override
    public void finalize() throws Throwable {
        // Writes the in-memory preferences back to the file when the object is collected.
        this.store();
        listeners.clear();
    }

    /**
     * A Properties table whose keys() can return its keys in sorted order, used when writing the
     * file.
     */
    private class SortableProperties extends Properties 
    {
        SortableProperties(Properties sp) {
            super(sp);
        }
        public synchronized Enumeration keys() {
            if (sortedKeys) {
                Enumeration i = super.keys();
                // TreeSet requires mutually comparable keys, which holds for the String keys
                // loaded and set here.
                TreeSet ts = new TreeSet();

                while (i.hasMoreElements()) 
                    ts.add(i.nextElement());

                // Returns a snapshot, so later changes to the table do not affect an enumeration
                // already handed out.
                Vector v = new Vector(ts);
                return v.elements();
            }
            else
                return super.keys();
        }
        void setSortedKeys(boolean flag) {
            sortedKeys = flag;
        }
        private boolean sortedKeys = false;
    }

    ///////////////////////////////////////////////////////////////////
    // Supporting methods for PropertyChangeListener
    ///////////////////////////////////////////////////////////////////
    private Vector listeners = null;

    public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
        // Created lazily on the first registration.
        if(listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(l);
    }

    /**
     * Remove a listener.
     *
     * @param l The PropertyChangeListener to be removed
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
        if (listeners == null) {
            return;
        }
        listeners.removeElement(l);
    }

    /**
     * Report a bound property update to any registered listeners.
     *
     * @param propertyName  The programmatic name of the property that was changed.
     */
    public void firePropertyChange(String propertyName) {
        Vector targets;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // A copy is made under the lock so that listeners may add or remove listeners during
            // the callbacks below, which run without holding the lock.
            targets = (Vector)listeners.clone();
        }

        //old and new values are not reported
        PropertyChangeEvent evt = new PropertyChangeEvent(this, propertyName, null, null);
        for (int i = 0; i < targets.size(); i++) {
            PropertyChangeListener target = (PropertyChangeListener)targets.elementAt(i);
            target.propertyChange(evt);
        }
    }
    
    /**
     * Independent of fileName and of the act.ini.file property.
     */
    public static String getDefaultPreferenceLocation(){
        String fs = System.getProperty("file.separator");
        
        //cwi directory in home directory
        return defaultFilePath + fs + ".cwi" + fs + "cache";
    }  

}
