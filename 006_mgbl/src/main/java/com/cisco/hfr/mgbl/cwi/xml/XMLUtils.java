package com.cisco.hfr.mgbl.cwi.xml;

import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ErrorPath;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.IErrorPath;
import com.cisco.hfr.mgbl.model.IGUIInvocationContext;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordPropertyIndex;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ISavedPropertyList;
import com.cisco.hfr.mgbl.model.MetaRecordXMLAdapter;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.model.PropertyXMLAdapter;
import com.cisco.hfr.mgbl.model.RecordPropertyIndex;
import com.cisco.hfr.mgbl.model.RecordsErrors;
import com.cisco.hfr.mgbl.model.cwi.SerializerFactory;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.RecordXMLUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.ValidationError;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This helper class is for manipulating the XML used for interaction with the server.
 */
public final class XMLUtils {
    /**
     * Logger
     */
    private static ElementLogger mLogger = new ElementLogger("XMLUtils");

    /**
     * Gets all the properties in an XML response that have errors
     * 
     * @param aElement Element to read from
     * @param aArray Array of stored properties from the request
     * @return IRecordsErrors object that contains error information
     */
    public static IRecordsErrors getErrorsInResponse(Element aElement,
            ISavedPropertyList aArray, IRecord[] aRecords) {
        return getRecordsErrors(aArray, getErrorPathsInResponse(aElement, aArray), aRecords);
    }

    private static IRecordsErrors getRecordsErrors(ISavedPropertyList aArray,
            IErrorPath[] aErrorPaths, IRecord[] aRecords) {
        if (!ApplicationUtils.isEmpty(aErrorPaths)) {
            IRecordsErrors aErrorTracker = new RecordsErrors(aRecords);
            for (int ii = 0; ii < aErrorPaths.length; ii++) {
                String aCompletePath = aErrorPaths[ii].getPath();
                String aErrorMessage = aErrorPaths[ii].getErrorMessage();
                // Without a path or saved property list there is nothing to match against, so the
                // error is attached to no property and uses index -1.
                if (!ApplicationUtils.isEmpty(aCompletePath) && !ApplicationUtils.isEmpty(aArray)) {
                    IProperty[] aProps = aArray.getProperties(aCompletePath);

                    HashMap aKeysMap = aErrorPaths[ii].getKeysMap();
                    IRecordPropertyIndex[] aRecordPropertyIndexes = getRecordPropertyIndexByKeysMap(aRecords, aProps, aKeysMap);

                    // No record matched the error's keys, so the error cannot be placed on a
                    // record.
                    if (aRecordPropertyIndexes == null)
                        aErrorTracker.addValidationError(ValidationError.createServerError(null,
                                aErrorMessage, -1));
                    else if (aProps == null) {
                        String aMessage = getErrorMessageWithContext(aRecordPropertyIndexes,
                                aErrorMessage, aArray);
                        aErrorTracker
                                .addValidationError(ValidationError.createServerError(
                                        getFirstVisiblePropertyInRecord(
                                                aRecordPropertyIndexes[0].getRecord()).getName(),
                                        aMessage,
                                        aRecordPropertyIndexes[0].getIndex()));
                    } else {
                        String aMessage = getErrorMessageWithContext(aRecordPropertyIndexes,
                                aErrorMessage, aArray);
                        aErrorTracker.addValidationError(ValidationError.createServerError(
                                aRecordPropertyIndexes[0].getProperty().getName(),
                                aMessage, aRecordPropertyIndexes[0].getIndex()));
                    }
                } else { // we can't find a particular record to put this error onto
                    aErrorTracker.addValidationError(ValidationError.createServerError(null,
                            aErrorMessage, -1));
                }
            }
            // Returns null both when there were no error paths and when the tracker ends up with
            // no validation errors.
            if (aErrorTracker.getValidationErrors() != null)
                return aErrorTracker;
        }
        return null;
    }

    /**
     * Returns the first visible property of a record
     */
    private static IProperty getFirstVisiblePropertyInRecord(IRecord aRecord) {
        return getFirstVisiblePropertyInRecord(aRecord, false);
    }

    private static IProperty getFirstVisiblePropertyInRecord(IRecord aRecord,
            boolean aKeyPropertySet) {
        IProperty[] keyProperties = aRecord.getMetaRecord().getKeyProperties();
        IProperty aFirstPropUsed = null;
        IProperty aFirstKeyPropUsed = getFirstVisibleProperty(keyProperties);

        // When no key property is visible and the caller did not force the key branch, the first
        // visible non-key property is used instead. This may be null if none is visible.
        if (aFirstKeyPropUsed == null && !aKeyPropertySet) {
            aFirstPropUsed = getFirstVisibleProperty(aRecord.getMetaRecord().getNonKeyProperties());
        } else // use the first key property
        {
            // This returns the first key property, not necessarily the visible key found above.
            // The record must have at least one key property whenever this branch is taken.
            aFirstPropUsed = keyProperties[0];
        }
        return aFirstPropUsed;
    }

    /**
     * Returns the first visible property if contained in the given array
     * 
     * @param properties Property array
     * @return The first visible property or null if not present
     */
    private static IProperty getFirstVisibleProperty(IProperty[] properties) {
        IProperty aFirstKeyPropUsed = null;
        // Returns null for an empty array or when no property is visible.
        for (int index = 0; index < properties.length; ++index) {
            if (properties[index].isVisible()) {
                aFirstKeyPropUsed = properties[index];
                break;
            }
        }
        return aFirstKeyPropUsed;
    }

    private static IRecordPropertyIndex[] getRecordPropertyIndexByKeysMap(IRecord[] aRecords,
            IProperty[] aProperties, HashMap aKeysMap) {
        IRecordPropertyIndex[] aReturnMatchingRecordPropertyEntry = null;
        ArrayList aMatchingRecordPropertyList = new ArrayList();
        for (int ii = 0; ii < aRecords.length; ii++) {
            IRecord aRecord = aRecords[ii];
            // Records are matched only by key values, and the index stored is the record's
            // position in aRecords. The property is null when none of aProperties exists in that
            // record's meta record.
            if (aRecord.getKey().areKeyPropertiesSame(aKeysMap))
                aMatchingRecordPropertyList.add(new RecordPropertyIndex(aRecord, findPropertyInRecord(
                        aRecord, aProperties), ii));
        }
        // Returns null rather than an empty array when nothing matches, and callers test for that
        // null.
        if (aMatchingRecordPropertyList.size() > 0) {
            aReturnMatchingRecordPropertyEntry = (IRecordPropertyIndex[]) aMatchingRecordPropertyList.toArray(new IRecordPropertyIndex[0]);
        }
        return aReturnMatchingRecordPropertyEntry;
    }

    private static IProperty findPropertyInRecord(IRecord aRecord, IProperty[] aProperties) {

        if (aProperties != null) {
            for (int ii = 0; ii < aProperties.length; ii++) {
                // The first property, in the order given, whose name exists in the record's meta
                // record wins.
                if (aRecord.getMetaRecord().getPropertyByName(aProperties[ii].getName()) != null)
                    return aProperties[ii];
            }
        }
        return null;
    }

    private static String getErrorMessageWithContext(IRecordPropertyIndex[] aRecordPropertyIndexes,
            String aErrorMessage,
            ISavedPropertyList aArray) {
        String aMessageWithContext = null;
        String contextStr = "";
        IGUIInvocationContext aContext = null;
        String appInfoStr = "";
        String recordStr = "";
        String propertyStr = "";
        boolean aKeyPropertySet = false;
        if (aRecordPropertyIndexes != null) {
            for (int ii = 0; ii < aRecordPropertyIndexes.length; ii++) {
                IRecord aRecord = aRecordPropertyIndexes[ii].getRecord();
                IProperty aPropertyFromTracker = aRecordPropertyIndexes[ii].getProperty();
                IProperty aProperty = aPropertyFromTracker;
                appInfoStr = "";

                // With no matched property, the key branch is forced. From then on the flag stays
                // set for the rest of the records, so their property part is left out.
                if (aPropertyFromTracker == null) {
                    aPropertyFromTracker = getFirstVisiblePropertyInRecord(aRecord, true);
                    aKeyPropertySet = true;
                }

                if (aPropertyFromTracker != null) {
                    aContext = (aArray.getContextByProperty(aPropertyFromTracker));
                    if (aContext != null)
                        appInfoStr = "ApplicationName=" + aContext.getApplicationName() + ";"
                                + "TabName" + "=" + aContext.getTabName() + ";";
                    if (!aPropertyFromTracker.isVisible())
                        aKeyPropertySet = true;
                }
                recordStr = ApplicationUtils.getFormattedKeyString(aRecord);
                if (aProperty != null && !aKeyPropertySet)
                    propertyStr = aProperty + "="
                            + aRecord.getAttributeByName(aProperty.getName());
                else
                    propertyStr = "";
                if (propertyStr.equals(""))
                    contextStr += appInfoStr + recordStr;
                else
                    contextStr += appInfoStr + recordStr + ";" + propertyStr;
                if (ii < aRecordPropertyIndexes.length - 1)
                    contextStr += "/";
            }
            // The result has the form "<server message> :: <context>". It is null only when no
            // record indexes are given.
            aMessageWithContext = aErrorMessage + " :: " + contextStr;
        }
        return aMessageWithContext;
    }
    /**
     * Gets all of the error message attributes in a response and builds an array of error paths
     * 
     * @param aElement Element to read from
     * @param aArray Array of stored properties from the request
     * @return The array of error paths
     */
    public static IErrorPath[] getErrorPathsInResponse(Element aElement, ISavedPropertyList aArray) {
        ArrayList aErrPaths = new ArrayList();
        IErrorPath[] aErrorPathArray = null;

        // if there's an error on the response path that is not on any other path so we need to add it to the array as well
        if (aElement.getTagName().equals("Response") && !aElement.getAttribute("ErrorCode").equals("")) {
            aErrorPathArray = new IErrorPath[1];
            aErrorPathArray[0] = new ErrorPath(aElement.getAttribute("ErrorCode"),
                    aElement.getAttribute("ErrorMsg"));
        }

        NodeList nl = aElement.getChildNodes();

        // search for any children of the root node
        for (int ii = 0; ii < nl.getLength(); ii++) {
            if (nl.item(ii).getNodeType() == Node.ELEMENT_NODE) // element node
            {
                Element aSubElement = (Element) nl.item(ii);
                aErrorPathArray = ApplicationUtils.concatenateErrorPathArrays(aErrorPathArray,
                        addAllErrorPathsUnderElement((Element) nl.item(ii), aErrPaths, aArray,
                                null));
            }
        }

        // Errors with the two codes listed below are dropped from every path list built here.
        return parseOutRedundantErrors(aErrorPathArray);
    }

    private static IErrorPath[] parseOutRedundantErrors(IErrorPath[] aErrors) {
        IErrorPath[] aReturnErrors = null;
        // parse out errors with codes 0x4081b400 and 0x43679000
        if (aErrors != null) {
            ArrayList aReturnErrorList = new ArrayList();
            for (int ii = 0; ii < aErrors.length; ii++) {
                String aErrorCode = aErrors[ii].getErrorCode();
                if ("0x4081b400".equals(aErrorCode) || "0x43679000".equals(aErrorCode))
                    ;
                else
                    aReturnErrorList.add(aErrors[ii]);
            }
            // A non-null input always gives a non-null result. If every entry is filtered out, the
            // result is an empty array rather than null.
            aReturnErrors = (IErrorPath[]) aReturnErrorList.toArray(new IErrorPath[aReturnErrorList.size()]);
        }
        return aReturnErrors;
    }

    /**
     * Helper method that adds all of the error paths under a tag to an array list
     * 
     * @param aElement Element to read from
     * @param aErrPaths Array list to add to
     * @param aArray Array of stored properties from the request
     */
    private static IErrorPath[] addAllErrorPathsUnderElement(Element aElement, ArrayList aErrPaths,
            ISavedPropertyList aArray, IErrorPath[] aErrorPathArray) {

        IErrorPath[] aRetErrorPath = null;
        HashMap aKeysMap = new HashMap();
        // A top-level child with no ErrorCode of its own is not searched at all, and null is
        // returned for it. Errors nested under such a child are not reported.
        if (!aElement.getAttribute("ErrorCode").equals("")) // there's an error on this element so it and its children are added to the array
        {
            // The element's own error is recorded with code and message only, without a path,
            // ahead of the errors found beneath it.
            aErrPaths.add(new ErrorPath(aElement.getAttribute("ErrorCode"),
                    aElement.getAttribute("ErrorMsg")));
            getErrorPaths(aElement, aErrPaths, aArray, aKeysMap, "");
            if (aErrPaths.size() > 0) {
                aRetErrorPath = ApplicationUtils.concatenateErrorPathArrays(aErrorPathArray,
                        (IErrorPath[]) aErrPaths.toArray(new IErrorPath[0]));
                // The list is shared between calls for sibling elements, so it is emptied once its
                // contents have been copied into the result.
                aErrPaths.clear();
            }
        }
        return aRetErrorPath;
    }

    /**
     * Recursive helper method that adds all of the error paths under an element to an array list
     * 
     * @param aElement Element to read from
     * @param aErrPaths Array list to add to
     * @param aArray Array of stored properties from the request
     */
    private static void getErrorPaths(Element aElement, ArrayList aErrPaths,
            ISavedPropertyList aArray, HashMap aKeysMap, String aCompletePath) {
        if (aElement != null) {
            NodeList nl = aElement.getChildNodes();

            if (nl != null && nl.getLength() > 0) // if there are children fire on them
            {
                // loop through all of its children
                for (int ii = 0; ii < nl.getLength(); ii++) {
                    // Reset for every child so that text, comment and other non-element nodes skip
                    // the path trim below.
                    String aTag = "";
                    if (nl.item(ii).getNodeType() == Node.ELEMENT_NODE) // element node
                    {
                        Element aElementFromItem = (Element) nl.item(ii);
                        aTag = aElementFromItem.getTagName();

                        // logical space tags are not part of the path
                        if (!isRouterLogicalSpaceTag(aTag))
                            aCompletePath += "/" + aTag;
                        // Each element's path is checked for a saved key property before its error
                        // code is looked at, so keys on the path itself are collected.
                        addToKeysMap(aElementFromItem, aArray, aKeysMap, aCompletePath);
                        String aErrorCode = aElementFromItem.getAttribute("ErrorCode");
                        if (!aErrorCode.equals("")) {
                            NodeList aNodeList = aElementFromItem.getChildNodes();
                            for (int nn = 0; nn < aNodeList.getLength(); nn++) {
                                if (aNodeList.item(nn).getNodeType() == Node.ELEMENT_NODE) {
                                    Element aNodeElement = (Element) aNodeList.item(nn);
                                    // Key values of an element in error sit under its Naming
                                    // child. Each one is looked up at ".../Naming/<tag>" so its
                                    // saved property can be found by path.
                                    if ("Naming".equals(aNodeElement.getTagName())) {
                                        NodeList aNamingKeyNodes = aNodeElement.getChildNodes();
                                        String aNewPath = aCompletePath + "/" + "Naming";
                                        for (int pp = 0; pp < aNamingKeyNodes.getLength(); pp++) {
                                            if (aNamingKeyNodes.item(pp).getNodeType() != Node.ELEMENT_NODE)
                                                continue;
                                            Element aNamingElement = (Element) aNamingKeyNodes.item(pp);
                                            addToKeysMap(
                                                    aNamingElement,
                                                    aArray,
                                                    aKeysMap,
                                                    aNewPath + "/" + aNamingElement.getTagName());
                                        }
                                    }
                                }
                            }
                            // The keys map is shared across the whole walk, so it is cloned here.
                            // The stored error path keeps the keys gathered so far, and later
                            // additions do not change it. The Naming keys above are added first so
                            // that this snapshot includes them.
                            aErrPaths.add(new ErrorPath(aCompletePath, aErrorCode,
                                    aElementFromItem.getAttribute("ErrorMsg"),
                                    (HashMap) aKeysMap.clone()));
                        }
                        // now fire on the children
                        getErrorPaths(aElementFromItem, aErrPaths, aArray, aKeysMap, aCompletePath);
                    }
                    // now remove the last piece of path
                    if (!aTag.equals("") && !isRouterLogicalSpaceTag(aTag))
                        aCompletePath = aCompletePath.substring(0, aCompletePath.lastIndexOf(aTag) - 1);
                }
            }
        }
    }

    private static void addToKeysMap(Element aElementFromItem, ISavedPropertyList aArray,
            HashMap aKeysMap, String aCompletePath) {
        if (aArray != null) {
            IProperty[] aProperties = aArray.getProperties(aCompletePath);
            // Only the first property saved under a path is used, and only when it is a key. The
            // map is keyed by that property and holds the value read through the property's
            // serializer.
            if (aProperties != null && aProperties[0].isKey()) {
                // The serializers read JDOM elements, so the DOM element is converted before its
                // value is loaded.
                org.jdom.Element aJDomElement = RecordXMLUtils.domBuilder.build(aElementFromItem);
                aKeysMap.put(aProperties[0], getPropertyValue(aJDomElement, aProperties[0]));
            }
        }
    }

    private static Object getPropertyValue(org.jdom.Element aNameEl, IProperty aProperty) {
        return SerializerFactory.instance().getSerializerByProperty(aProperty).loadDataFromXML(aNameEl, aProperty);
    }

    /**
     * Gets the text value of an element
     * 
     * @param aElement Element to read from
     * @return The text or null if not found
     */
    public static String getElementText(Element aElement) {
        String aTextToReturn = null;

        NodeList aNodes = aElement.getChildNodes();
        if (aNodes != null && aNodes.getLength() > 0) {
            // loop through looking for text node as there can be whitespace or comments
            for (int ii = 0; ii < aNodes.getLength(); ii++) {
                // Only the first plain text node is returned, untrimmed. CDATA sections are a
                // different node type and are not matched.
                if (aNodes.item(ii).getNodeType() == Node.TEXT_NODE) {
                    aTextToReturn = aNodes.item(ii).getNodeValue();
                    break;
                }
            }
        }
        return aTextToReturn;
    }

    /**
     * Reads a key property value from an XML element using the xml adapter. If the key value does
     * not exist in the XML NULL is returned.
     * 
     * @param aElement Element to read from
     * @param aPropertyName Name of the key property
     * @param aAdapter Property XML adapter
     * @return Object value or null if not found
     */
    public static Object getKeyValueFromXML(Element aElement, String aPropertyName,
            MetaRecordXMLAdapter aAdapter) {
        return getKeyValueFromXML(aElement, aPropertyName, aAdapter, 0);
    }

    /**
     * Reads a key property value from an XML element using the xml adapter starting at an index in
     * the path stored in the adapter for the given property. This is used when the key tags for a
     * property start in the middle of the path. If the key value does not
     * exist in the XML NULL is returned.
     * 
     * @param aElement Element to read from
     * @param aPropertyName Name of the key property
     * @param aAdapter Property XML adapter
     * @param aStartPathIndex Index to start getting the value at
     * @return Object value or null if not found
     */
    public static Object getKeyValueFromXML(Element aElement, String aPropertyName,
            MetaRecordXMLAdapter aAdapter, int aStartPathIndex) {
        Object aRetVal = null;
        if (aElement != null && aPropertyName != null && aAdapter != null) {
            String[] aPaths = aAdapter.getPath(aPropertyName);
            PropertyXMLAdapter aPropertyAdapter = aAdapter.getItem(aPropertyName);

            if (aPaths != null) {
                String aValue = getValueFromXML(aElement, aPaths, aStartPathIndex);
                // An empty value counts as absent, so the adapter only converts non-empty text.
                if (aValue != null && aValue.length() != 0) {
                    aRetVal = aPropertyAdapter.convertValueFromString(aValue);
                }
            }
        }
        return aRetVal;
    }

    /**
     * Helper method that gets an XML element given a set of tag names
     * 
     * @param aDocElement Element to read values from
     * @param aPathElements Tag names to follow to get to the element
     * @param aStartIndex Index in the tag name array to start at
     * @param aTerminateAt Index in the tag name array to stop before
     * @return The element or null if not found
     */
    public static Element getElementValueFromXML(Element aDocElement, String[] aPathElements, int aStartIndex, int aTerminateAt) {
        if (aDocElement != null && aPathElements != null) {
            // A start index outside the path array gives null, not an exception.
            if (aStartIndex >= 0 && aStartIndex < aPathElements.length) {
                // loop through all tag names until the last one

                Element aElementToTravserse = aDocElement;
                Element[] aNewChildren = null;
                Element aDeepestChild = null;
                // aTerminateAt is capped at the path length. If it is not above aStartIndex, the
                // loop does not run and aDocElement itself is returned. For example, path {A, B,
                // C} with start 0 and stop 2 gives the first A/B element.
                int aTerminatingPathLength = aPathElements.length > aTerminateAt ? aTerminateAt : aPathElements.length;

                for (int ii = aStartIndex; ii < aTerminatingPathLength; ii++) {
                    aNewChildren = getChildrenByTagName(aElementToTravserse, aPathElements[ii]);
                    if (aNewChildren.length == 0) {
                        aElementToTravserse = null;
                        break;
                    }

                    // When several children share a tag, only the first is followed.
                    aElementToTravserse = aNewChildren[0];
                }

                return aElementToTravserse;

            } else
                return null;
        }
        return null;
    }

    /**
     * Helper method that gets an XML property value given a set of tag names
     * 
     * @param aDocElement Element to read values from
     * @param aPathElements Tag names to follow to get to the value
     * @param aStartIndex Index in the tag name array to start at
     * @return Value
     */
    public static String getValueFromXML(Element aDocElement, String[] aPathElements, int aStartIndex) {
        if (aDocElement != null && aPathElements != null) {
            if (aStartIndex >= 0 && aStartIndex < aPathElements.length) {
                // loop through all tag names until the last one

                Element aElementToTravserse = aDocElement;
                Element[] aNewChildren = null;
                Element aDeepestChild = null;
                for (int ii = aStartIndex; ii < aPathElements.length; ii++) {
                    aNewChildren = getChildrenByTagName(aElementToTravserse, aPathElements[ii]);
                    if (aNewChildren.length == 0) {
                        return null;
                    }

                    aElementToTravserse = aNewChildren[0];
                }
                String aRetValue = null;
                // The value must be the very first child. A leading comment, element or CDATA
                // section gives null even when text follows.
                Node aTextNode = aElementToTravserse.getFirstChild();
                if (aTextNode != null && aTextNode.getNodeType() == Node.TEXT_NODE) {
                    String aValue = aTextNode.getNodeValue();
                    // Surrounding whitespace is trimmed, so an all-whitespace value comes back as
                    // "".
                    aRetValue = aValue.trim();
                }
                return aRetValue;

            } else
                return null;
        }
        return null;
    }

    /**
     * Returns all children with the tag name within this element
     * 
     * @param aElement Element to read from
     * @param aName Name of the children
     * @return Array of children
     */
    public static Element[] getChildrenByTagName(Element aElement, String aName) {
        return XMLHelper.getChildrenByTagName(aElement, aName);
    }

    /**
     * Sends the specified XML Request to the specified agent and returns the Element.
     * 
     * @param aXMLMDARequest The XMLRequest object
     * @return Element containing the respone to the request
     * @throws ElementException Thrown when a transport exception occurs or when a specific
     *         server exception occurs
     */
    public static Element sendXMLMDARequest(XMLMDARequest aXMLMDARequest, String aAgentName,
            boolean aFixElements) throws ElementException {
        return sendXMLMDARequest(aXMLMDARequest, aAgentName, aFixElements, null);
    }

    /**
     * Sends the specified XML Request to the specified agent and returns the Element.
     * 
     * @param aXMLMDARequest The XMLRequest object
     * @param aFixElements True if the results of get bulks should be attached to the tree
     * @return Element containing the respone to the request
     * @throws ElementException Thrown when a transport exception occurs or when a specific
     *         server exception occurs
     */
    public static Element sendXMLMDARequest(XMLMDARequest aXMLMDARequest, String aAgentName,
            boolean aFixElements, Object aSkipCountOnConnection) throws ElementException {
        Element aElement = null;
        XMLMDAResponse aXMLResponse = null;
        try {
            ModelManager aModelManager = ModelManager.instance();
            IAgentConnection aAgentConnection = aModelManager.getAgentConnection(aAgentName);
            mLogger.writePerformanceMessage("Starting send of XML string");
            String aResponseString = aAgentConnection.invoke(aXMLMDARequest.toString(),
                    null, aSkipCountOnConnection);
            mLogger.writePerformanceMessage("Finished send of XML string");
            mLogger.writePerformanceMessage("Starting creation of response object");
            aXMLResponse = new XMLMDAResponse(aResponseString);
            mLogger.writePerformanceMessage("Finished creation of response object");
            Document aDoc = aXMLResponse.getDocument();
            if (aFixElements) {
                mLogger.writePerformanceMessage("Starting fix of response");
                aElement = loadElements(aXMLResponse, aDoc, aAgentConnection, aModelManager);
                mLogger.writePerformanceMessage("Ending fix of response");
            } else
                aElement = aDoc.getDocumentElement();
        } catch (ElementException e) {
            throw e;
        } catch (Exception aException) {
            mLogger.writeErrorMessage("Exception during sending XML Request");
            mLogger.writeException(aException);
            throw new ElementException("" + aException) {};
        }
        return aElement;
    }

    /**
     * Sends a set of XML Requests to the specified agent and returns the Element.
     * 
     * @param aXMLMDARequests ArrayList of XMLRequest objects
     * @param aFixElements True if the results of get bulks should be attached to the tree
     * @return Element containing the respone to the request
     * @throws ElementException Thrown when a transport exception occurs or when a specific
     *         server exception occurs
     */
    public static Element sendXMLMDARequest(ArrayList aXMLMDARequests, String aAgentName,
            boolean aFixElements) throws ElementException {
        Element aElement = null;
        XMLMDAResponse aXMLResponse = null;
        try {
            ModelManager aModelManager = null;
            IAgentConnection aAgentConnection = null;
            aModelManager = ModelManager.instance();
            aAgentConnection = aModelManager.getAgentConnection(aAgentName);

            mLogger.writePerformanceMessage("Starting send concatenated XML string");
            // The first request is removed from the caller's list and serialized together with the
            // rest, so the caller's list is changed. An empty list fails here and is rethrown as
            // an ElementException.
            String aResponseString = aAgentConnection.invoke(((XMLMDARequest) aXMLMDARequests.remove(0)).toString(aXMLMDARequests),
                    null, null);
            mLogger.writePerformanceMessage("Finished send of XML string");
            mLogger.writePerformanceMessage("Starting creation of response object");
            aXMLResponse = new XMLMDAResponse(aResponseString);
            mLogger.writePerformanceMessage("Finished creation of response object");
            Document aDoc = aXMLResponse.getDocument();
            if (aFixElements) {
                mLogger.writePerformanceMessage("Starting fix of response");
                aElement = loadElements(aXMLResponse, aDoc, aAgentConnection, aModelManager);
                mLogger.writePerformanceMessage("Ending fix of response");
            } else
                aElement = aDoc.getDocumentElement();
        } catch (ElementException e) {
            throw e;
        } catch (Exception aException) {
            mLogger.writeErrorMessage("Exception during sending XML Request");
            mLogger.writeException(aException);
            throw new ElementException("" + aException) {};
        }
        return aElement;
    }

    /**
     * Loads the iterated elements and attaches to the returned XML document
     * 
     * @param aXMLResponse The XML response to modify
     * @param aDoc The document containing the Element
     * @param aAgentConnection Connection to the agent
     * @param aModelManager ModelManager instance
     * @return The first level element that contains all iterations in the tree
     * @throws Exception
     */
    private static Element loadElements(XMLMDAResponse aXMLResponse, Document aDoc,
            IAgentConnection aAgentConnection, ModelManager aModelManager) throws Exception {
        XMLTreeFixer aFixer = new XMLTreeFixer();

        // parse the response to get the iterator id
        Element aRootElement = aXMLResponse.getElement();
        Element aReturnedElement = aFixer.fixTree(aRootElement, aDoc);
        String aIteratorId = aRootElement.getAttribute("IteratorID");

        // iterate through the rest of the results
        XMLMDAParams aParams = new XMLMDAParams();
        aParams.space = 2;
        aParams.type = 1;

        // DOM returns "" for a missing attribute, so the loop stops at the first response without
        // an IteratorID. Every further batch is fixed into the same document.
        while (aIteratorId.length() > 0) {
            aParams.iteratorid = aIteratorId;
            Element aIterationElement = new XMLMDAResponse(
                    aAgentConnection.invoke(
                            XMLMDARequest.createRequest(aParams, "").toString())).getElement();
            mLogger.writePerformanceMessage("Starting to fix iteration");
            aFixer.fixTree(aIterationElement, aDoc);
            mLogger.writePerformanceMessage("End of fixing iteration");
            aIteratorId = aIterationElement.getAttribute("IteratorID");
        }

        // This is the element from the first fix. Later batches are attached to the document
        // without changing which element is returned.
        return aReturnedElement;
    }

    /**
     * This never throws. If the response parses, its ErrorMsg becomes the message; if not, the raw
     * response text is included instead.
     */
    public static final ElementException pasreAgentResponse(String aResponse) {
        try {
            XMLMDAResponse aXMLResponse = new XMLMDAResponse(aResponse);
            Document aDoc = aXMLResponse.getDocument();
            Element aRoot = aDoc.getDocumentElement();
            String aErrorCode = aRoot.getAttribute("ErrorCode");
            String aErrorMessage = aRoot.getAttribute("ErrorMsg");
            return new ElementException(aErrorMessage) {};
        } catch (Exception aEx) {

        }
        return new ElementException("Error pasring agent response :" + aResponse) {};

    }

    public static String getErrorMessage(Element[] aTopLevelElements, String aOp) {
        return getErrorMessage(aTopLevelElements, aOp, false);
    }

    public static String getErrorMessage(Element[] aTopLevelElements, String aOp,
            boolean aIncludeFullPaths) {
        String aMsg = null;
        if (aTopLevelElements != null && aTopLevelElements.length > 0) {
            if (aIncludeFullPaths) {
                // With no saved property list, no key values are gathered, and only the messages
                // are used. They are joined with newlines.
                IErrorPath[] aErrorPaths = getErrorPathsInResponse(aTopLevelElements[0], (ISavedPropertyList) null);
                if (aErrorPaths != null) {
                    StringBuffer aSB = new StringBuffer();
                    for (int ii = 0; ii < aErrorPaths.length; ii++) {
                        aSB.append(aErrorPaths[ii].getErrorMessage());
                        if (ii < aErrorPaths.length - 1)
                            aSB.append("\n");
                    }
                    if (aSB.length() > 0)
                        aMsg = aSB.toString();

                }
            } else {
                // The ErrorMsg of the first element is used, and an empty attribute counts as no
                // error.
                String aToplevelErrMsg = aTopLevelElements[0].getAttribute("ErrorMsg");
                aMsg = (!aToplevelErrMsg.equals("")) ? aToplevelErrMsg : null;
            }
        } else {
            // A null or empty element array means the expected operation tag was not in the
            // response.
            aMsg = "No operation tag found in response! Expected : " + aOp;
        }
        return aMsg;
    }

    private static boolean isRouterLogicalSpaceTag(String aTag) {
        // These top-level space tags are left out of error paths, so the paths line up with the
        // saved property paths.
        return ("Configuration".equals(aTag)
                || "AdminConfiguration".equals(aTag)
                || "Action".equals(aTag)
                || "AdminAction".equals(aTag)
                || "Operational".equals(aTag) || "AdminOperational".equals(aTag));
    }

    public static Element executeGetAdminOperQuery(String aQueryPath) throws ElementException {
        return executeGetQuery((byte) 0, (byte) 4, aQueryPath);
    }

    public static Element executeGetOperQuery(String aQueryPath) throws ElementException {
        return executeGetQuery((byte) 0, (byte) 2, aQueryPath);
    }

    public static Element executeGetCLIQuery(String aQueryString) throws ElementException {
        return executeGetQuery((byte) 15, (byte) 0, aQueryString);
    }

    private static Element executeGetQuery(byte aType, byte aSpace, String aQueryPath) throws ElementException {
        Element aResponseElement = null;
        try {
            aResponseElement = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest(
                    aType, aSpace, aQueryPath), "MAIN", true);
            checkXMLError(aResponseElement, null);
        } catch (AAAAuthorizationException aAuthEx) {
            throw aAuthEx;
        } catch (Exception aEx) {
            mLogger.writeException(aEx);
            throw new ModelNotInitializedException("Model not initialized", aEx);
        }
        return aResponseElement;
    }

    public static void checkXMLError(Element aResponseElement, String aQuery) throws ElementException {
        StringBuffer aErrorBuffer = new StringBuffer();
        boolean aErrorFound = ApplicationUtils.hasAuthorizationError(aResponseElement, aErrorBuffer);
        // An error exists only when the helper wrote something into the buffer. The returned flag
        // then picks the authorization exception over the generic one.
        if (aErrorBuffer.length() > 0) {
            if (aErrorFound) {
                String aErrorMsg = "The user is not authorized to perform the requested operation.";
                mLogger.writeErrorMessage(aErrorMsg);
                throw new AAAAuthorizationException(aErrorMsg);
            } else {
                String aErrorMsg = aErrorBuffer.toString();
                mLogger.writeErrorMessage(aErrorMsg);
                // With no query, the message is the buffer text alone. Otherwise the query comes
                // first, on its own line.
                if (aQuery == null)
                    throw new ElementException(aErrorMsg) {};
                else
                    throw new ElementException(aQuery + "\n" + aErrorMsg) {};
            }
        }
    }
}
