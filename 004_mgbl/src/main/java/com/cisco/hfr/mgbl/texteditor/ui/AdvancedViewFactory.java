package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * View factory that creates paragraph views with a line number gutter
 */
public class AdvancedViewFactory implements ViewFactory {
    private DesktopLogger mLogger = new DesktopLogger("AdvancedViewFactory");

    /**
     * Gutter width in pixels, added to every paragraph view's left inset and indent.
     */
    public final static int GUTTER_WIDTH = 60;

    /**
     * A single map is shared by all paragraph views this factory creates; each view adds itself on
     * construction.
     */
    private HashMap mElementViewHash = new HashMap();

    /**
     * Keyed by the view itself and used as a set of views to destroy in removeAll.
     */
    private HashMap mAdvancedParagraphViewHash = new HashMap();

    public AdvancedViewFactory() {
        super();
    }

    /**
     * Get hash of element to view mappings
     * @return element to view hash map
     */
    public HashMap getElementViewHash() {
        return mElementViewHash;
    }

    /**
     * Create a view for the element specified
     * 
     * @param elem element to create a view for
     * @return view created for element
     * @see javax.swing.text.ViewFactory#create(javax.swing.text.Element)
     */
    public View create(Element elem) {
        View v = null;
        String kind = elem.getName();
        // An element with no name gets no view, and null is returned.
        if (kind != null) {
            if (kind.equals(AbstractDocument.ContentElementName)) {
                v = new LabelView(elem);
            }
            else if (kind.equals(AbstractDocument.ParagraphElementName)) {
                // Only paragraph elements get the gutter-aware view and are tracked for removeAll.
                v = new AdvancedParagraphView(elem, mElementViewHash);
                mAdvancedParagraphViewHash.put(v, v);
            }
            else if (kind.equals(AbstractDocument.SectionElementName)) {
                v = new BoxView(elem, View.Y_AXIS);
            }
            else if (kind.equals(StyleConstants.ComponentElementName)) {
                v = new ComponentView(elem);
            }
            else if (kind.equals(StyleConstants.IconElementName)) {
                v = new IconView(elem);
            }
            // default to text display
            else {
                v = new LabelView(elem);
            }
        }
        return v;
    }

    /**
     * Destroy and empty all paragraph views created by this factory
     */
    public void removeAll() {
        // Any exception is logged and stops the loop, so later views are not destroyed and the set
        // is not cleared.
        try {
            Iterator viewIter = mAdvancedParagraphViewHash.values().iterator();
            while (viewIter.hasNext()) {
                AdvancedParagraphView view = (AdvancedParagraphView) viewIter.next();
                // The first destroy already empties the shared element-to-view map.
                view.destroy();
                view.removeAll();
            }
            mAdvancedParagraphViewHash.clear();
        }
        catch (Exception e) {
            mLogger.writeException(e);
        }
    }
}
