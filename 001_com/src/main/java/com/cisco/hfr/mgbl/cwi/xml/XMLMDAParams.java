package com.cisco.hfr.mgbl.cwi.xml;

/**
 * The settings of one XMLMDARequest. Type and space are the codes that XMLMDARequest documents.
 */
public class XMLMDAParams {

    /**
     * Request type: selects the operation element.
     */
    public byte type;

    /**
     * Data space: selects the element that holds the content (0 = none).
     */
    public byte space;

    /**
     * Loading mode the content was built with (0 none, 1 Entries, 2 All). The content already
     * carries it as the Content attribute of the requested node.
     */
    public byte content;

    /**
     * IteratorID of the reply that a GetNext (type 1) continues.
     */
    public String iteratorid;

    /**
     * Attributes written as is into the start tag of the space element, e.g. Operation="Help".
     */
    public String spaceAttributes;
}
