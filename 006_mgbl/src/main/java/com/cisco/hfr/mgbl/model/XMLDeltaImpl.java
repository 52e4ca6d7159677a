package com.cisco.hfr.mgbl.model;

import org.jdom.Element;

/**
 * Implementation of IXMLDelta interface.
 * 
 */
public class XMLDeltaImpl implements IXMLDelta {

    // Set Portion
    private Element setPortion = null;

    // Delete Portion
    private Element delPortion = null;

    /**
     * Create the delta from its set and delete portions.
     */
    public XMLDeltaImpl(Element setPortionElement, Element delPortionElement) {
        // Both portions are held by reference and either may be null. Changes to the elements show
        // through the getters.
        setPortion = setPortionElement;
        delPortion = delPortionElement;
    }

    /**
     * This is the API to return the Set Portion of the delta
     * 
     * @return Element Light weight DOM Element representing the set portion of
     *         the Delta
     */
    public Element getSetPortion() {
        return setPortion;
    }

    /**
     * This is the API to return the Delete Portion of the Delta
     * 
     * @return Element Light weight Delete Portion of the Delta
     */
    public Element getDeletePortion() {
        return delPortion;
    }

}
