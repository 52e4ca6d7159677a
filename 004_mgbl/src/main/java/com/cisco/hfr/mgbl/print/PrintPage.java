/*
 * Draws one page for PrinterJob. It first draws a header line, adding "Page n of m" when the
 * document shows page numbers, and then only the content set last, because each setter clears the
 * other two. Text wraps at the printable width. An image or component is shrunk by one factor on
 * both axes so it fits the area under the header. The page number and count are read from the
 * document when the page prints.
 */
package com.cisco.hfr.mgbl.print;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.StringTokenizer;

/**
 * One page of a PrintDocument. It prints its header and page number on the first line, then its
 * content (a component or an image scaled down to fit, or text, with long lines wrapped) in the
 * printable area below.
 */
public class PrintPage implements IPrintPage, Printable {

    private static final Font FONT = new Font("Monospaced", Font.PLAIN, 9);

    private PrintDocument mDocument;

    private PrintPageFormat mPageFormat = new PrintPageFormat();

    private Component mComponent;

    private Image mImage;

    private String mText;

    private String mHeader;

    public PrintPage(PrintDocument document) {
        mDocument = document;
    }

    public int getPageNumber() {
        return mDocument.getPageNumber(this);
    }

    public IPrintDocument getDocument() {
        return mDocument;
    }

    public IPrintPageFormat getPageFormat() {
        return mPageFormat;
    }

    public void setComponent(Component comp) {
        mComponent = comp;
        mImage = null;
        mText = null;
    }

    public void setImage(Image image) {
        mComponent = null;
        mImage = image;
        mText = null;
    }

    public void setTextDocument(String text) {
        mComponent = null;
        mImage = null;
        mText = text;
    }

    public void setPageHeader(String strHdr) {
        mHeader = strHdr;
    }

    public int print(Graphics graphics, PageFormat format, int pageIndex) {
        // Draws on a copy of the graphics so the translation, clip and scale below don't reach the
        // caller's context; the copy is disposed at the end.
        Graphics2D g = (Graphics2D) graphics.create();
        g.translate(format.getImageableX(), format.getImageableY());
        int width = (int) format.getImageableWidth();
        int height = (int) format.getImageableHeight();
        g.setFont(FONT);
        g.setColor(java.awt.Color.black);
        FontMetrics metrics = g.getFontMetrics();
        int top = 0;

        String header = (mHeader == null) ? "" : mHeader;
        if (mDocument.isShowingPageNumbers()) {
            header = header + "    Page " + getPageNumber() + " of " + mDocument.getPageCount();
        }
        if (header.length() > 0) {
            g.drawString(header, 0, metrics.getAscent());
            // Content starts two line heights down, which leaves one blank line under the header;
            // with no header it starts at the top.
            top = 2 * metrics.getHeight();
        }
        g.clipRect(0, top, width, height - top);

        if (mText != null) {
            int y = top + metrics.getAscent();
            // Consecutive newlines give no empty token, so blank lines in the text take no space
            // on the page.
            StringTokenizer lines = new StringTokenizer(mText, "\n");
            while (lines.hasMoreTokens()) {
                String line = lines.nextToken();
                // wrap a long line at the last character that fits
                do {
                    int end = line.length();
                    // Never cuts a line below one character, so each pass shortens it even when a
                    // character is wider than the page; e.g. with characters 6 points wide and a
                    // width of 540, a 100-character line prints as 90 and then 10.
                    while (end > 1 && metrics.stringWidth(line.substring(0, end)) > width) {
                        end--;
                    }
                    g.drawString(line.substring(0, end), 0, y);
                    y += metrics.getHeight();
                    line = line.substring(end);
                } while (line.length() > 0);
            }
        } else if (mImage != null) {
            int w = mImage.getWidth(null);
            int h = mImage.getHeight(null);
            // The smaller of the two ratios keeps the aspect, capped at 1; e.g. a 1080 x 600 image
            // in a 540 x 700 area gives min(0.5, 1.17) = 0.5 and is drawn 540 x 300.
            double scale = Math.min(1, Math.min((double) width / w, (double) (height - top) / h));
            g.drawImage(mImage, 0, top, (int) (w * scale), (int) (h * scale), null);
        } else if (mComponent != null) {
            double scale = Math.min(1, Math.min((double) width / mComponent.getWidth(),
                    (double) (height - top) / mComponent.getHeight()));
            g.translate(0, top);
            g.scale(scale, scale);
            mComponent.printAll(g);
        }
        g.dispose();
        return PAGE_EXISTS;
    }
}
