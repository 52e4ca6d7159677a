package com.cisco.hfr.mgbl.print;

import java.awt.Component;
import java.awt.Image;

/**
 * The IPrintPage interface represents a single page in an IPrintDocument object. A page is created by the
 * IPrintDocument's createPage method.
 */

public interface IPrintPage {
    /**
     * Get the page number of the current page.
     *
     * @return Page number of the current page.
     */
    public int getPageNumber();

    /**
     * Returns the document that this page is a part of.
     *
     * @return Document that this page is a part of.
     */
    public IPrintDocument getDocument();

    /**
     * Returns the pageformat data for this page.
     *
     * @return Pageformat data for this page.
     */
    public IPrintPageFormat getPageFormat();

    /**
     * Replaces the content of this page with a given graphical component.
     *
     * @param comp New graphical component that will replace the existing content.
     */
    public void setComponent(Component comp);

    /**
     * Replaces the content of this page with a given image.
     *
     * @param image New image that will replace the existing content.
     */
    public void setImage(Image image);

    /**
     * Replaces the content of this page with a given text document.
     *
     * @param text New text document that will replace the existing content.
     */
    public void setTextDocument(String text);

    /**
     * Specifies strings to appear in the header.
     *
     * @param strHdr String for the page header, which is placed to the left of the page number.
     */
    public void setPageHeader(String strHdr);
}
