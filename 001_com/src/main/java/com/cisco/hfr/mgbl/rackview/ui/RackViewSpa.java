/*
 * Represents a SPA in the rack view, built from an inventory ISpa under a parent subslot and drawn
 * into the rack's layered panel. After construction, init must run. It parses a datafile resource
 * named from the spa type, adds an overlay panel at the SPA layer, and draws the ports and LEDs.
 * Position and alarm are borrowed from the parent subslot. setSize stores the size and also sizes
 * the subslot's spa alarm. Selection is a plain flag reported through getSelectedObjectIDs, and
 * destroy removes the overlay from the panel.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.inventory.model.IObjectID;
import com.cisco.hfr.mgbl.inventory.model.ISpa;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.MetadataInitializationException;
import com.cisco.hfr.mgbl.rackview.model.ISelectable;
import com.cisco.hfr.mgbl.ui.IDesktop;

import java.util.ArrayList;

/**
 * RackViewSpa
 */
public class RackViewSpa extends RackViewLEDAndPortContainer implements IObjectID, ISelectable, IRackViewAlarm {

    private String mSpaType = null;
    private RackViewSubSlot mParentSubSlot = null;

    // Selectable components
    private boolean mIsSelected = false;

    private String mFilename = null;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Null until init calls renderSpa; destroy only removes it when it was created.
     */
    private SpaOverlayPanel mSpaOverlayPanel = null;

    private ElementLogger mLogger = new ElementLogger("RackViewSpa");


    /**
     * Construct a new RackViewSpa
     *
     * @param spaType - String type of spa
     * @param spa - internal representation of this spa
     * @param parentSubSlot - this spa object's parent subslot
     */
    public RackViewSpa(String spaType, ISpa spa, RackViewSubSlot parentSubSlot) {
        mSpaType = spaType;
        mManagedObject = spa;
        mParentSubSlot = parentSubSlot;
        // The parent chain from subslot through card and slot to rack must already be complete, or
        // construction fails here.
        mDisplayPanel = parentSubSlot.getParentCard().getParentSlot().getParentRack().getRackPanel();
    }

    public void init() {
        // The resource name comes straight from the type; a type "ABC" gives
        // "/rackview/SpaTypeABC.rdf".
        String file = "/rackview/SpaType" + mSpaType + ".rdf";
        RackViewDatafileParser parser = new RackViewDatafileParser(file);
        mLogger.writePerformanceMessage("Starting to parse card datafile for : " + mSpaType);
        // A parse failure is only logged; rendering continues with whatever state the parser left.
        try {
            parser.parseSpaFile(this);
        } catch (MetadataInitializationException mie) {
            mLogger.writeException(mie);
            mLogger.writeDebugMessage("Unable to parse spa datafile : " + mSpaType);
        }        
        mLogger.writePerformanceMessage("End of parsing spa datafile for : " + mSpaType);
        // Each call adds another overlay panel, so the overlay count follows the number of init
        // calls.
        renderSpa();
        refreshUI();
    }

    
    private void renderSpa() {
        mSpaOverlayPanel = new SpaOverlayPanel(this);
        // Layer 20 puts the overlay above cards and chassis and below alarms, ports, LEDs and the
        // LED display.
        mDisplayPanel.add(mSpaOverlayPanel, RackViewRackPanel.SPA_DEPTH);
    }
    
    /**
     * Synchronised because the subslot's change observer also calls it; it redraws ports and LEDs
     * and then repaints the whole rack panel.
     */
    public synchronized void refreshUI() {
        renderPorts();
        renderLEDs();
        mDisplayPanel.repaint();
    }

    @Override
    public RackViewAlarm getAlarm() {
        // The alarm belongs to the parent subslot, so replacing it there with setSpaAlarm changes
        // what this returns.
        return mParentSubSlot.getSpaAlarm();
    }

    @Override
    public int getAbsoluteXPos() {
        // The spa has no offset of its own and sits at its subslot's position.
        return mParentSubSlot.getAbsoluteXPos();
    }

    @Override
    public int getAbsoluteYPos() {
        return mParentSubSlot.getAbsoluteYPos();
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setIsSelected(boolean status) {
        mIsSelected = status;
    }

    /**
     * Gives a one-element list with this spa's ID when it is selected, otherwise an empty list.
     */
    public ArrayList getSelectedObjectIDs() {
        ArrayList objectIDs = new ArrayList();
        if(isSelected()) {
            objectIDs.add(getObjectID());
        }
        return objectIDs;
    }
    
    /**
     * @return String of the object being represented by this spa
     */
    @Override
    public String getObjectID() {
        return mManagedObject.getObjectID();
    }
    
    /**
     * @return The type of this spa
     */
    public String getSpaType() {
        return mSpaType;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }
    
    public String getFilename() {
        return mFilename;
    }
    
    public RackViewSubSlot getParentSubSlot() {
        return mParentSubSlot;
    }
    
    @Override
    protected IDesktop getParentDesktop() {
        return getParentSubSlot().getParentCard().getParentSlot().getParentRack().getParentDesktop();
    }

    /**
     * @return The width of the spa in pixels 
     */
    @Override
    public int getWidth() {
        return mWidth;
    }

    /**
     * @return The height of the spa in pixels 
     */
    @Override
    public int getHeight() {
        return mHeight;
    }
    
    /**
     * Example: w=40 and h=120 on a horizontal rack give alarm bounds (0, 0, 120, 40); the spa
     * itself keeps 40x120.
     */
    public void setSize(int w, int h) {
        mWidth = w;
        mHeight = h;
        
        // Size the alarm to the spa, with width and height swapped on a horizontal rack
        RackViewSlot slot = mParentSubSlot.getParentCard().getParentSlot();
        if(RackViewUtils.isRackHorizontal(slot.getParentRack())) {
            getAlarm().setBounds(0, 0, h, w);
        } else {
            getAlarm().setBounds(0, 0, w, h);
        }
    }
    


    
    @Override
    public void destroy() {
        // The parent cleanup runs first; then the overlay is taken off the panel and the panel is
        // repainted so it disappears from view.
        super.destroy();
        if(mSpaOverlayPanel != null) {
            mDisplayPanel.remove(mSpaOverlayPanel);
            mDisplayPanel.repaint();
        }
    }
}
