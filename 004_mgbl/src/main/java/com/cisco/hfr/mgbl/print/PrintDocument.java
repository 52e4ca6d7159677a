/*
 * Keeps an ordered list of PrintPage objects, in which a page's number is its list index plus one,
 * and serves them to PrinterJob as the Pageable of a single job. createPage and insertPage build
 * pages that point back to this document, so each page can look up its own number and the page
 * count when it prints. print sets the job name when one is given, shows the print dialog unless
 * it is turned off, and logs a PrinterException instead of throwing it.
 */
package com.cisco.hfr.mgbl.print;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.awt.print.Printable;
import java.util.ArrayList;

/**
 * A document of PrintPage pages, printed through java.awt.print as one print job. Page numbers
 * start at 1.
 */
public class PrintDocument implements IPrintDocument, Pageable {

    private static final DesktopLogger mLogger = new DesktopLogger("PrintDocument");

    private String mName;

    private ArrayList mPages = new ArrayList();

    private boolean mShowPageNumbers = false;

    private boolean mShowPrintDialog = true;

    public void setDocumentName(String name) {
        mName = name;
    }

    public String getDocumentName() {
        return mName;
    }

    public IPrintPage createPage() {
        return insertPage(mPages.size() + 1);
    }

    public IPrintPage insertPage(int pageNum) {
        PrintPage page = new PrintPage(this);
        // Moves the pages at pageNum and after back by one place; pageNum must be from 1 to
        // getPageCount() + 1, or ArrayList throws IndexOutOfBoundsException.
        mPages.add(pageNum - 1, page);
        return page;
    }

    public void removePage(IPrintPage pageObject) {
        mPages.remove(pageObject);
    }

    public void removePage(int pageNum) {
        mPages.remove(pageNum - 1);
    }

    public IPrintPage getPage(int pageNum) {
        return (IPrintPage) mPages.get(pageNum - 1);
    }

    public int getPageCount() {
        return mPages.size();
    }

    public int getPageNumber(IPrintPage pageObject) {
        // A page that is not in this document gives 0, because indexOf returns -1 for it.
        return mPages.indexOf(pageObject) + 1;
    }

    public void showPageNumbers(boolean yes) {
        mShowPageNumbers = yes;
    }

    public boolean isShowingPageNumbers() {
        return mShowPageNumbers;
    }

    public void showPrintDialog(boolean yes) {
        mShowPrintDialog = yes;
    }

    /**
     * Prints all pages. With the print dialog shown, cancelling it prints nothing. A printing
     * failure is logged.
     */
    public void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        if (mName != null) {
            job.setJobName(mName);
        }
        job.setPageable(this);
        try {
            if (!mShowPrintDialog || job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            mLogger.writeErrorMessage("Printing failed: " + e.getMessage());
        }
    }

    public int getNumberOfPages() {
        return mPages.size();
    }

    public PageFormat getPageFormat(int pageIndex) {
        // PrinterJob counts pages from 0 while getPage counts from 1, so index 0 is page 1.
        return ((PrintPageFormat) getPage(pageIndex + 1).getPageFormat()).getPageFormat();
    }

    public Printable getPrintable(int pageIndex) {
        return (PrintPage) mPages.get(pageIndex);
    }
}
