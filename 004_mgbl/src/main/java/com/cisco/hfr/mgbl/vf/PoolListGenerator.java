/*
 * Command-line tool that writes one XML file listing the exportable properties of every record in
 * every component whose ".xml" file sits in a given directory. main checks the arguments,
 * processAllCompFiles turns file names into component names, and createAttributeList writes the
 * root element around the output of each component. createListForComp walks the component's
 * registered records, and createListForRecord and createListForProperty append their XML to a
 * shared StringBuffer. Records with no exportable properties add nothing to the file.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.util.XMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Util class generate CWIAllPropertyList from cwi component list
 */
public final class PoolListGenerator {
    
    private static final String ELEM_ALLPROPERTYLIST = "CWIAllPropertyList";
    private static final String ELEM_PROPERTYLIST = "PropertyList";
    private static final String ELEM_KEYPROPERTYLIST = "KeyProperties";
    private static final String ELEM_PROPERTY = "Property";
    private static final String ELEM_NONKEYPROPERTYLIST = "NonKeyProperties";
    
    private static final String ATTR_ID = "ID";
    private static final String ATTR_TYPE = "Type";
    private static final String ATTR_DESCRIPTION = "Description";
    
    /**
     * Writes one self-closing Property element; Type is the name MetadataUtils gives the
     * property's short type code, which for a JoinShowProperty comes from its foreign property.
     */
    private static void createListForProperty(StringBuffer sb, IShowProperty prop) {
        sb.append("      <").append(ELEM_PROPERTY).append(" ");
        XMLUtils.createAttributeXML(
                PoolListGenerator.ATTR_TYPE, 
                MetadataUtils.getTypeString(prop.getType()), sb);
        if (prop instanceof JoinShowProperty) {
            XMLUtils.createAttributeXML(ATTR_ID, prop.getID(), sb);
        } else {
            XMLUtils.createAttributeXML(
                    PoolListGenerator.ATTR_ID, 
                    prop.getID(), sb);
        }
        // The newline and padding put Description on a continuation line under the other
        // attributes.
        sb.append("\n               ");
        XMLUtils.createAttributeXML(
                PoolListGenerator.ATTR_DESCRIPTION, 
                prop.getDescription(), sb);
        sb.append(" />\n");
    }
    
    /**
     * Keys and non-keys go to separate buffers so that every key property comes before every
     * non-key one, whatever the array order; e.g. [a non-key, b key] yields KeyProperties b, then
     * NonKeyProperties a.
     */
    private static void createListForRecord(StringBuffer sb, IShowMetaRecord rec) {
        IShowProperty[] props = rec.getExportableProperties();
        
        // A null or empty property array writes no PropertyList element at all.
        if (props != null && props.length > 0) {
            sb.append("  <").append(ELEM_PROPERTYLIST).append(" ");
            XMLUtils.createAttributeXML( 
                    PoolListGenerator.ATTR_ID, 
                    rec.getName(), sb);
            XMLUtils.createAttributeXML( 
                    PoolListGenerator.ATTR_DESCRIPTION, 
                    rec.getDescription(), sb);
            sb.append(">\n");
            
            StringBuffer kp = new StringBuffer();
            StringBuffer nkp = new StringBuffer();

            kp.append("    <").append(ELEM_KEYPROPERTYLIST).append(">\n");
            nkp.append("    <").append(ELEM_NONKEYPROPERTYLIST).append(">\n");

            for (int i = 0; i < props.length; i++) {
                if (rec.isKeyProperty(
                        props[i].getName())) {
                    createListForProperty(kp, props[i]);
                } else {
                    createListForProperty(nkp, props[i]);
                }
            }
            
            kp.append("    </").append(ELEM_KEYPROPERTYLIST).append(">\n");
            nkp.append("    </").append(ELEM_NONKEYPROPERTYLIST).append(">\n");
            sb.append(kp);
            sb.append(nkp);
            
            sb.append("  </").append(ELEM_PROPERTYLIST).append(">\n\n");
        }
    }

    /**
     * Concatenates the XML of the component's registered records in the order the component
     * returns them.
     */
    private static String createListForComp(
            ShowMetaObjectManager mgr, String compName) throws Exception {
        StringBuffer sb = new StringBuffer();

        IShowMetaRecord[] recList = 
            mgr.getShowMetaComponentByName(compName).getRegisteredMetaRecords();
        
        for (int j = 0; j < recList.length; ++j) {
            createListForRecord(sb, recList[j]);
        }
        
        return sb.toString();
    }
    
    private static void createAttributeList(String[] compList, String fileName) throws Exception {
        // The stream is opened before the try, so if opening fails there is no writer to close.
        PrintWriter output = new PrintWriter(new FileOutputStream(fileName));
        try {
            // The logger is set on the manager before any component is looked up through it.
            ShowMetaObjectManager mgr = ShowMetaObjectManager.getInstance();
            mgr.setLogger(new DesktopLogger("ShowMetaObjectManager"));
            output.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            output.println("<" + ELEM_ALLPROPERTYLIST + ">");
            for (int i = 0; i < compList.length; i++) {
                output.print( createListForComp(mgr, compList[i]));
            }
            output.println("</" + ELEM_ALLPROPERTYLIST + ">");
            output.flush();
        } finally {
            output.close();
        }
   }

    private static void processAllCompFiles(
            String dirName, String outFile) throws Exception {
        
        File dir = new File(dirName);
        
        // A path that is not a directory only prints the usage text.
        if (!dir.isDirectory()) {
            usage();
            return;
        }
        
        String[] fileList = dir.list();
        ArrayList compNameList = new ArrayList();
        
        String suffix = ".xml";
    
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].endsWith(suffix)
                    && fileList[i].length() > suffix.length()) {
                // The manager reads each component from the class path, as the program does, so
                // a component missing there is reported and no file is written.
                String resource = "metadata/structural/" + fileList[i];
                if (PoolListGenerator.class.getClassLoader().getResource(resource) == null) {
                    System.out.println("Component " + resource + " is not on the class path");
                    return;
                }
                // The length check keeps a bare ".xml" from becoming an empty component name; e.g.
                // "bgp.xml" gives "bgp".
                compNameList.add(fileList[i].substring(0, fileList[i].length() - suffix.length()));
            }
        }
        
        String[] compNameStr = new String[compNameList.size()];
        // The array passed in already has the list's size, so toArray fills and returns it.
        compNameStr = (String[]) compNameList.toArray(compNameStr);
        
        createAttributeList(compNameStr, outFile);
    }

    private static void usage() {
        System.out.println("Usage: java PoolListGenerator <dir_name> <target_file_name>");
    }

    /**
     * @param args
     */
    public static void main(String[] args) {
        // Exactly two arguments are required: the component directory and the output file.
        if (args.length != 2) {
            usage();
            return;
        }

        try {
            processAllCompFiles(args[0], args[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
