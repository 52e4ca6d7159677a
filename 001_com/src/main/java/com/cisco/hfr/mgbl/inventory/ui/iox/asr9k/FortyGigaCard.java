/*
 * Draws a card with forty small ports arranged as twenty pairs, stepped along one axis by 7 pixels
 * from 84, with the two ports of a pair offset on the other axis. The constructor picks vertical
 * or horizontal placement and looks up each port's model in the EntityTableModel by an object ID
 * built from the port index and the card's ID. Painting, tooltip lookup and disposal all walk the
 * same array of GigaPort graphics.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.EntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

public class FortyGigaCard extends CardGraphic {

    private static final int NUM_PORTS = 40;

    /**
     * Index i holds port i; the constructor sets every entry.
     */
    private PortGraphic[] mPortGraphics = null;

    public FortyGigaCard(AbstractShelfLayout sl, IManagedObject theCardModel, final int ori) {
        super(sl, theCardModel);
        mPortGraphics = new PortGraphic[NUM_PORTS];
        // Any orientation other than VERTICAL gets the horizontal layout.
        if (ori == SwingConstants.VERTICAL) {
            displayVerticalPorts();
        } else {
            displayHorizontalPorts();
        }
    }

    private void displayHorizontalPorts() {
        ModelManager mm = ModelManager.instance();
        EntityTableModel etm = null;
        try {
            etm = (EntityTableModel) mm.getModelByName("EntityTableModel");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int portCount = 0;
        // Each pass places ports portCount and portCount+1 at x = j; for example, portCount 6
        // gives j = 84 + 3*7 = 105, so port 6 sits at (105, 13) and port 7 at (105, 8), and the
        // last pair, 38 and 39, lands at x = 217.
        for (int j = 84; portCount < NUM_PORTS; portCount += 2, j += 7) {
            int offset = 13;
            for (int i = 0; i < 2; i++) {
                offset = ((i == 0) ? 13 : 8);
                // If the lookup returns null, GigaPort draws that port light gray with the
                // not-present tooltip.
                IManagedObject mPortModel = etm.getObjectByID(ObjectIDUtils.getObjectID(
                        (short) 10, String.valueOf(portCount + i), mCardModel.getObjectID()));
                mPortGraphics[portCount + i] = new GigaPort(this, mPortModel, j, offset, 5, 5, PortGraphic.SMALLEST_MINI_PORT);
            }
        }
    }

    // some fancy math here calculates the location of the ports
    private void displayVerticalPorts() {
        ModelManager mm = ModelManager.instance();
        EntityTableModel etm = null;
        try {
            etm = (EntityTableModel) mm.getModelByName("EntityTableModel");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int portCount = 0;
        // Same stepping as the horizontal layout with the axes swapped: port 6 is at (8, 105) and
        // port 7 at (14, 105), each 6 wide and 5 high.
        for (int j = 84; portCount < NUM_PORTS; portCount += 2, j += 7) {
            int offset = 8;
            for (int i = 0; i < 2; i++) {
                offset = ((i == 0) ? 8 : 14);
                IManagedObject mPortModel = etm.getObjectByID(ObjectIDUtils.getObjectID(
                        (short) 10, String.valueOf(portCount + i), mCardModel.getObjectID()));
                mPortGraphics[portCount + i] = new GigaPort(this, mPortModel, offset, j, 6, 5, PortGraphic.SMALLEST_MINI_PORT);
            }
        }
    }

    @Override
    public String getCardLabel() {
        return CardFactory.getCardLabel(mCardModel);
    }

    public void paintIcon(Component comp, Graphics g, int xLoc, int yLoc) {
        // The card body is drawn first, so the ports paint on top of it.
        super.paintIcon(comp, g, xLoc, yLoc);
        Graphics2D g2d = (Graphics2D) g;
        for (int i = 0; i < mPortGraphics.length; i++) {
            mPortGraphics[i].draw(g2d);
        }
    }

    public String getTooltipText(MouseEvent e) {
        try {
            // The first port whose outline contains the point wins; a point outside every port
            // falls back to the card's own tooltip, and any exception gives an empty string.
            for (int i = 0; i < mPortGraphics.length; i++) {
                if (mPortGraphics[i] != null && mPortGraphics[i].contains(e.getPoint())) {
                    return mPortGraphics[i].getTooltipText();
                }
            }
            return super.getTooltipText(e);
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public void dispose() {
        // Each port detaches its observers before its entry is cleared, and the card releases its
        // own resources last.
        for (int i = 0; i < mPortGraphics.length; i++) {
            mPortGraphics[i].dispose();
            mPortGraphics[i] = null;
        }
        super.dispose();
    }

} // end of class FortyGigaCard
