package com.cisco.hfr.mgbl.print;

/**
 * The IPrintDocument interface provides functionality for printing a document. Print documents contain one or
 * more pages, which are added to the document with method createPage. The client may optionally set the
 * document's name, indicate if pages should display their page number, decide to suppress the 'Print Dialog'
 * display, or specify other print-related items.
 */
public interface IPrintDocument {

    /**
     * Set the document's name (optional).
     *
     * @param name Document's name.
     */
    public void setDocumentName(String name);

    /**
     * Get the document's name
     *
     * @return Document's name, if supplied, null otherwise.
     */
    public String getDocumentName();

    /**
     * Creates a new document page view, and appends it to the end of the current page list.
     *
     * @return The new document page view.
     */
    public IPrintPage createPage();

    /**
     * Creates a new document page view, and inserts it to the given page number.
     *
     * @param pageNum Page number.
     * @return The new document page view.
     */
    public IPrintPage insertPage(int pageNum);

    /**
     * Removes from display the page that was created from the given document page view.
     *
     * @param pageObject Document page view
     */
    public void removePage(IPrintPage pageObject);

    /**
     * Removes from display the page for a given page number.
     *
     * @param pageNum Page number.
     */
    public void removePage(int pageNum);

    /**
     * Return the document page view for the given page number.
     *
     * @param pageNum Page number.
     * @return Document page view.
     */
    public IPrintPage getPage(int pageNum);

    /**
     * Return the number of document pages in the given document
     *
     * @return Number of document pages in the given document.
     */
    public int getPageCount();

    /**
     * Returns the page number for the given document page view.
     *
     * @param pageObject Document page view.
     * @return Page number.
     */
    public int getPageNumber(IPrintPage pageObject);

    /**
     * Causes pages to display their page number when rendered.
     *
     * @param yes Boolean value to determine whether page numbers are displayed.
     */
    public void showPageNumbers(boolean yes);

    /**
     * Determines whether the Print Dialog is displayed.
     *
     * @param yes Boolean value to determine whether the Print Dialog is displayed.
     */
    public void showPrintDialog(boolean yes);

    /**
     * Prints the given document. Displays the print dialog (unless otherwise indicated with method
     * showPrintDialog), at which point the client may change the printer settings or cancel the printer dialog.
     */
    public void print();
}
