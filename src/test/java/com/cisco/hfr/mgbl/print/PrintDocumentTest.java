package com.cisco.hfr.mgbl.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.Test;

/**
 * The text editor's print (J45) pages its text into a PrintDocument; the print job takes the
 * pages through Pageable. Rendered here into an image, with no printer.
 */
public class PrintDocumentTest {

    @Test
    public void pagesArePrintedInOrderWithLongLinesWrappedInsideTheMargins() throws Exception {
        PrintDocument doc = new PrintDocument();
        IPrintPage second = doc.createPage();
        IPrintPage first = doc.insertPage(1);
        StringBuffer longLine = new StringBuffer();
        for (int i = 0; i < 300; i++)
            longLine.append('x');
        first.setTextDocument("short\n" + longLine + "\n");

        assertEquals(2, doc.getNumberOfPages());
        assertEquals(1, first.getPageNumber());
        assertSame(second, doc.getPage(2));

        PageFormat format = doc.getPageFormat(0);
        assertEquals(540, format.getImageableWidth(), 0.1);
        assertEquals(720, format.getImageableHeight(), 0.1);
        BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 612, 792);
        assertEquals(Printable.PAGE_EXISTS, doc.getPrintable(0).print(g, format, 0));

        int lines = 0;
        boolean inLine = false;
        for (int y = 0; y < 792; y++) {
            boolean ink = false;
            for (int x = 0; x < 612; x++) {
                if ((image.getRGB(x, y) & 0xff) < 128) {
                    ink = true;
                    assertTrue("ink outside the printable area at " + x + "," + y, x >= 36 && x < 576 && y >= 36);
                }
            }
            if (ink && !inLine)
                lines++;
            inLine = ink;
        }
        // "short" and the long line wrapped onto at least two more lines
        assertTrue("printed lines: " + lines, lines >= 3);
    }
}
