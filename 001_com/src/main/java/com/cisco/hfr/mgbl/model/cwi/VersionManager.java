/*
 * Queries the agent once, at construction, for schema class versions in three spaces and keeps
 * each MajorVersion/MinorVersion pair in a map keyed by space-qualified XPath.
 * isApplicationCompatible gathers the versioned classes of every meta record used by an
 * application's tabs and checks each one against that map through isVersionCompatibleWithNE. A
 * class passes only if its major version equals the map's major version and its minor version is
 * not higher than the map's minor version. destroy empties the map, and nothing in this class
 * loads it again.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDAResponse;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ISchemaVersionModel;
import com.cisco.hfr.mgbl.model.ITabDescriptor;
import com.cisco.hfr.mgbl.model.ITabGroupDescriptor;
import com.cisco.hfr.mgbl.model.LoadingDataException;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.NEApplicationDescriptorImpl;
import com.cisco.hfr.mgbl.vf.DefaultMetaRecord;
import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.IVersionedClass;
import com.cisco.hfr.mgbl.vf.MetaObjectManagerImpl;
import com.cisco.hfr.mgbl.vf.VersionedClass;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VersionManager implements ISchemaVersionModel {
    private static final String XML_TAG_CONFIGURATION = "Configuration";

    private static final String XML_TAG_MAJOR_VERSION = "MajorVersion";

    private static final String XML_TAG_MINOR_VERSION = "MinorVersion";

    private ElementLogger mLogger = new ElementLogger(VersionManager.class.getSimpleName());

    /**
     * Raw map from space-qualified XPath to VersionedClass. It stays null until some space's
     * response contains its root element, and destroy sets it back to null.
     * isVersionCompatibleWithNE reads it without a null check, so call that method only while the
     * map exists.
     */
    private HashMap mVersionedClasses = null;

    private IModelManager mModelMgr = null;

    // configuration, action and operational spaces
    private static final short mAllSpaces[] = { 0, 2, 1 };

    /**
     * Loading runs inside the constructor, so a VersionManager either holds whatever versions were
     * found or the constructor throws.
     */
    public VersionManager(IModelManager modelMgr) throws ElementException {
        mModelMgr = modelMgr;
        loadSchemaClassVersionInfo();
    }

    public IModelManager getModelManager() {
        return mModelMgr;
    }

    /**
     * Uses the "MAIN" connection from the ModelManager singleton, not the manager passed to the
     * constructor. An exception in any space stops the later spaces, keeps entries already loaded,
     * and is rethrown as a LoadingDataException carrying the message.
     */
    private void loadSchemaClassVersionInfo() throws ElementException {

        try {
            IAgentConnection conn = ModelManager.instance().getAgentConnection("MAIN");

            for (int i = 0; i < mAllSpaces.length; i++) {
                loadSchemaClassVersionInfoBySpace(conn, mAllSpaces[i]);
            }
        } catch (Exception e) {
            String message = "Error while loading schema class versioning information";
            mLogger.writeDebugMessage(message);
            mLogger.writeException(e);

            // Throw a loading data exception
            throw new LoadingDataException(new String[] { message });
        }
    }

    private void loadSchemaClassVersionInfoBySpace(IAgentConnection conn, short space)
            throws Exception {
        String reqstr = getGetVersionRequest(space);
        String respstr = conn.invoke(reqstr);

        XMLMDAResponse xmlResp = new XMLMDAResponse(respstr);

        // Picks the root element named for this space, for example "Operational" for space 1.
        Element elem = xmlResp.getElement(getRootElementNameBySpace(space));

        if (elem == null) {
            mLogger.writeDebugMessage("Element '" + XML_TAG_CONFIGURATION
                    + "' not found in the versioning query response");
            return;
        }

        // We found the class version information,
        // we proceed with the loading
        if (mVersionedClasses == null)
            mVersionedClasses = new HashMap();

        loadSchemaClassVersionInfoFromXML(elem.getChildNodes(), "", space);
    }

    /**
     * Walks the tree depth first and builds the XPath from tag names only; the root element itself
     * is not part of the path. For example, <Configuration><A><B MajorVersion="1"
     * MinorVersion="2"/></A></Configuration> gives the path "/A/B" for B before space
     * qualification. DOM getAttribute returns "" for a missing attribute, so only elements with a
     * non-empty MajorVersion are stored. Children of every element are still visited. A repeated
     * XPath in one space overwrites the earlier entry.
     */
    private void loadSchemaClassVersionInfoFromXML(NodeList nodeList, String xparent, short space) {
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // if node has the attributes named xml_tag_major_version and xml_tag_minor_version
                // then the class information shall be loaded

                String major_version = ((Element) node).getAttribute(XML_TAG_MAJOR_VERSION);
                String xpath = xparent + "/" + ((Element) node).getTagName();
                if (major_version.length() > 0) {
                    String minor_version = ((Element) node).getAttribute(XML_TAG_MINOR_VERSION);

                    String spaceXPath = DefaultMetaRecord.createXPathWithSpace(xpath, space);
                    VersionedClass vc = new VersionedClass(spaceXPath, major_version, minor_version);
                    mVersionedClasses.put(spaceXPath, vc);
                }
                loadSchemaClassVersionInfoFromXML(((Element) node).getChildNodes(), xpath, space);
            }
        }
    }

    /**
     * The request names the space's root element and then always adds <Action/><Operational/>. For
     * space 0 the body is
     * <GetVersionInfo><Configuration/><Action/><Operational/></GetVersionInfo>.
     */
    private String getGetVersionRequest(short space) {
        // get schema version
        return "<?xml version='1.0'?><Request><GetVersionInfo>" + "<"
                + getRootElementNameBySpace(space) + "/>" + "<Action/><Operational/></GetVersionInfo></Request>";
    }

    /**
     * Returns false if nothing was loaded, if the application ID is unknown, if any exception
     * occurs, or at the first class that fails the version check. An application with no versioned
     * classes passes.
     */
    @Override
    public boolean isApplicationCompatible(short appID) {

        if (mVersionedClasses == null)
            return false;

        NEApplicationDescriptorImpl appDesc = (NEApplicationDescriptorImpl) ((IModelManager) ModelManager
                .instance()).getApplicationDescriptorByID(appID);

        if (appDesc == null) {
            mLogger.writeWarningMessage("Could not find Application ID: " + appID);
            return false;
        }

        try {
            // Versioned classes from all records are merged by key. A later record with the same
            // key replaces an earlier one, so each XPath is checked once.
            HashMap appVersionedClasses = new HashMap();

            IVersionedClass vc = null;

            MetaObjectManagerImpl metaMgr = MetaObjectManagerImpl.instance();

            // Loop through all the tabs and get all the records used
            // by this application
            List tabGroups = appDesc.getAllTabGroups();
            if (tabGroups != null) {
                for (int i = 0; i < tabGroups.size(); i++) {
                    ITabGroupDescriptor tabGrpDesc = (ITabGroupDescriptor) tabGroups.get(i);
                    List tabDescriptors = tabGrpDesc.getAllTabs();
                    if (tabDescriptors != null) {
                        for (int j = 0; j < tabDescriptors.size(); j++) {
                            ITabDescriptor tabDesc = (ITabDescriptor) tabDescriptors.get(j);
                            String[] records = ((ITabDescriptor) tabDescriptors.get(j))
                                    .getMetaRecordNames();
                            if (records != null) {
                                for (int k = 0; k < records.length; k++)
                                    getRecordVersionedClasses(metaMgr.getMetaRecordByName(records[k]),
                                            appVersionedClasses);
                            }

                        }
                    }
                }
            }

            if (appVersionedClasses.size() > 0) {
                // The application has n versioned classes;
                for (Iterator iter = appVersionedClasses.values().iterator(); iter.hasNext();) {

                    vc = (IVersionedClass) iter.next();

                    IVersionedClass ne_vc = (IVersionedClass) mVersionedClasses.get(vc.getXPath());

                    // The record's own XPath is the lookup key, so records must use the same
                    // space-qualified form as the keys built during loading.
                    if (!isVersionCompatibleWithNE(vc.getXPath(), vc.getMajorVersion(),
                            vc.getMinorVersion()))
                        return false;
                }

            }

            return true;
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error while checking Version compatibility for App: "
                    + appDesc.getDisplayName());
            mLogger.writeException(e);
            return false;
        }
    }

    /**
     * Example with the map holding 2.5: application 2.3 passes; 2.6 fails on the minor version;
     * 1.0 and 3.0 both fail, because any major version that is not equal fails. An XPath that is
     * not in the map also fails.
     */
    @Override
    public boolean isVersionCompatibleWithNE(String classPath, short appMajorVersion,
            short appMinorVersion) {
        boolean order = false;

        mLogger.writeDebugMessage("Checking XPath : " + classPath);
        mLogger.writeDebugMessage("Major version : " + appMajorVersion + ", minor version : "
                + appMinorVersion);

        IVersionedClass ne_vc = (IVersionedClass) mVersionedClasses.get(classPath);
        String diff = "";
        if (ne_vc != null) {
            short majorVersion = ne_vc.getMajorVersion();
            short minorVersion = ne_vc.getMinorVersion();
            mLogger.writeDebugMessage("NE major version : " + majorVersion + ", minor version : "
                    + minorVersion);

            if (appMajorVersion == majorVersion) {
                if (appMinorVersion <= minorVersion) {
                    order = true;
                } else {
                    diff = "MinorVersion app " + appMinorVersion + " > ne " + minorVersion;
                    mLogger.writeWarningMessage("VersionChecking: " + classPath + " " + diff);
                }
            } else {
                diff = "MajorVersion app " + appMajorVersion + " != ne " + majorVersion;
                mLogger.writeWarningMessage("VersionChecking: " + classPath + " " + diff);
            }
        } else {
            mLogger.writeWarningMessage("VersionChecking: " + classPath + " not found");
        }
        return order;
    }

    /**
     * Adds the record's own versioned classes first and then recurses into the children. A child
     * entry with the same key overwrites its parent's entry in the shared map.
     */
    private void getRecordVersionedClasses(IMetaRecord metaRecord,
            HashMap appVersionedClasses) {
        mLogger.writeDebugMessage("Getting versions for record : " + metaRecord.getName());
        HashMap recordVers = metaRecord.getVersionedClasses();
        if (recordVers != null && recordVers.size() > 0) {
            mLogger.writeDebugMessage("Adding versioned classes");
            appVersionedClasses.putAll(recordVers);
        }

        IMetaRecord[] children = metaRecord.getAllChildRecords();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                mLogger.writeDebugMessage("Getting versions for child record...");
                getRecordVersionedClasses(children[i], appVersionedClasses);
            }
        }
    }

    /**
     * Code 2 maps to Action and 1 to Operational; 0 and any other value fall through to
     * Configuration.
     */
    private String getRootElementNameBySpace(short space) {
        if (space == 2)
            return "Action";
        else if (space == 1)
            return "Operational";
        else
            return "Configuration";
    }

    /**
     * After this call isApplicationCompatible returns false, because loading only happens in the
     * constructor.
     */
    @Override
    public void destroy() {
        if (mVersionedClasses != null)
            mVersionedClasses.clear();
        mVersionedClasses = null;
    }

}
