package com.cisco.hfr.mgbl.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * Size and orientation of a page, letter portrait by default, with half-inch margins: the
 * printable area of a letter page in portrait is 540 x 720 points, of a legal page 540 x 936.
 */
public class PrintPageFormat implements IPrintPageFormat {

    private static final double INCH = 72;

    private int mOrientation = ORIENTATION_PORTRAIT;

    private int mPageSizeIndex = PAGE_SIZE_LETTER;

    public void setPageOrientation(int orientation) {
        mOrientation = orientation;
    }

    public int getPageOrientation() {
        return mOrientation;
    }

    public void setPageSizeIndex(int pageSizeIndex) {
        mPageSizeIndex = pageSizeIndex;
    }

    public int getPageSizeIndex() {
        return mPageSizeIndex;
    }

    /**
     * The java.awt.print page format for this size and orientation.
     */
    public PageFormat getPageFormat() {
        Paper paper = new Paper();
        double height = ((mPageSizeIndex == PAGE_SIZE_LEGAL) ? 14 : 11) * INCH;
        paper.setSize(8.5 * INCH, height);
        paper.setImageableArea(INCH / 2, INCH / 2, 7.5 * INCH, height - INCH);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        format.setOrientation((mOrientation == ORIENTATION_LANDSCAPE) ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return format;
    }
}
