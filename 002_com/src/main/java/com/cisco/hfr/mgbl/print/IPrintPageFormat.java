package com.cisco.hfr.mgbl.print;

/**
 * The IPrintPageFormat interface describes the size and orientation of a page to be printed. It is chained to
 * each page.
 */
public interface IPrintPageFormat {
    /**
     * Orientation values accepted by setPageOrientation. Only these two are defined.
     */
    public static final int ORIENTATION_PORTRAIT = 0;

    public static final int ORIENTATION_LANDSCAPE = 1;

    /**
     * Page size indexes start again at 0. A size index and an orientation are both plain ints with
     * overlapping values, so passing one where the other is expected still compiles.
     */
    public static final int PAGE_SIZE_LETTER = 0;

    public static final int PAGE_SIZE_LEGAL = 1;

    /**
     * Set the page orientation to either ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     *
     * @param orientation Page orientation.
     */
    public void setPageOrientation(int orientation);

    /**
     * Return the page orientation.
     *
     * @return Page orientation.
     */
    public int getPageOrientation();

    /**
     * Set the page size by specifying one of the following constants, exactly as with method
     * setPageOrientation.
     *
     *
     * PAGE_SIZE_LETTER specifies a letter size page, and
     *
     * PAGE_SIZE_LEGAL specifies a legal size page format.
     *
     *
     * @param pageSizeIndex Page size.
     */
    public void setPageSizeIndex(int pageSizeIndex);

    /**
     * Return the page size index.
     *
     * @return Page size index.
     */
    public int getPageSizeIndex();
}
