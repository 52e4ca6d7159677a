package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006;

import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.AbstractShelfLayout;
import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.CardFactory;
import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.CardPanel;
import com.cisco.hfr.mgbl.ui.IconImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shelf panel for showing the ASR 9006 chassis
 * 
 */
public class ShelfLayout extends AbstractShelfLayout {

    /**
     * Returned by getCardPanelIndex for any card name that maps to no panel.
     */
    private static final int INVALID_INDEX                      = -1;
    private static final int SHELF_SLOT_COUNT                   = 6;
    private static final int FANTRAY_SLOT_COUNT                 = 2;
    private static final int POWER_MODULE_SLOT_COUNT            = 3;
    
    // Indexes 0-5 are the shelf slots: 0-1 for the RSPs, 2-5 for the line cards
    private static final int FANTRAY_START_INDEX               = 6;
    /**
     * Power modules follow the two fan trays (6 + 2 = 8), so they occupy panel indexes 8 to 10.
     */
    private static final int POWER_MODULE_START_INDEX          = 8;
    /**
     * 6 + 2 + 3 = 11 panels, so the valid indexes are 0 to 10 and getCardPanelIndex rejects
     * anything outside that range.
     */
    private static final int NUM_CARD_PANELS                   = 
        SHELF_SLOT_COUNT + FANTRAY_SLOT_COUNT + POWER_MODULE_SLOT_COUNT;
                                                               
    private static final Font TEXT_FONT                        = new Font("Arial", Font.PLAIN, 10);
    private JPanel mLabelsPanel;
    private JPanel mSlotsPanel;
    private JPanel mFantrayPanel;
    private JPanel mPowerModulePanel;

    /**
     * Text for each grid row from top to bottom: rows show panels 5 to 0, so the top row reads "3"
     * for line card 3 and the bottom row reads "0" for RSP0.
     */
    static String[] shelfLabels = {"3", "2", "1", "0", "1", "0"};
    /**
     * All six shelf slots share one column.
     */
    static int[] slot2x = {0, 0, 0, 0, 0, 0};
    /**
     * Rows run bottom-up: panel i goes to gridy 5 - i, so panel 0 (RSP0) is the bottom row and
     * panel 5 is the top row.
     */
    static int[] slot2y = {5, 4, 3, 2, 1, 0};
    
    /**
     * Constructor for the shelf layout
     */
    public ShelfLayout() {
        super();
    }
    
    /**
     * Method to create this shelf layout
     */
    protected void createShelf() {
        int i;
        
        // The array must exist before the create methods below fill their own index ranges.
        mCards = new CardPanel[NUM_CARD_PANELS];
        setBorder(BorderFactory.createLineBorder(Color.black, 2));
        
        createLabels();
        createSlotsPanel();
        createFantrayPanel();
        createPowerModulePanel();
        
        // Setting both preferred and minimum size to the icon size keeps the layout from shrinking
        // a card below its icon.
        for (i=0; i<mCards.length; i++) {
            if (mCards[i] != null) {
                Icon icon = mCards[i].getIcon();
                Dimension d = new Dimension(icon.getIconWidth(), icon.getIconHeight());
                mCards[i].setPreferredSize(d);
                mCards[i].setMinimumSize(d);
                mCards[i].setBorder(THIN_BORDER);
                mCards[i].setFont(getTextFont());
            }
        }
        
        // Runs only after every panel has been created and sized.
        populateShelf();
        repaint();
    }
    
    /**
     * Method to create the labels for each slot located on the far left side of the 
     * panel
     */
    protected void createLabels() {
        // The guard makes a repeated call add nothing.
        if (mLabelsPanel == null) {
            JLabel label;
            mLabelsPanel = new JPanel(new GridLayout(SHELF_SLOT_COUNT, 1, 0, 0));
            Dimension d = new Dimension(10, 12);
            int slot = 0;
            
            mLabels = new JLabel[SHELF_SLOT_COUNT];
            for (slot=0; slot< SHELF_SLOT_COUNT; slot++) {
                label = new JLabel(shelfLabels[slot]);
                label.setFont(TEXT_FONT);
                label.setPreferredSize(d);
                label.setMinimumSize(d);
                label.setHorizontalAlignment(JLabel.CENTER);
                // Labels are stored in reverse order of the rows, so mLabels[k] sits beside
                // mCards[k]; row 0 ("3") is stored at mLabels[5].
                mLabels[SHELF_SLOT_COUNT - (slot + 1)] = label;
                mLabelsPanel.add(label);
            }
            
            // Add this panel to the layout
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.VERTICAL;
            c.gridx = 0;
            // Grid row 1 sits between the fan tray row (0) and the power module row (2); column 0
            // is left of the slots panel in column 1.
            c.gridy = 1;
            c.gridwidth = 1;
            ((GridBagLayout) getLayout()).setConstraints(mLabelsPanel, c);
            add(mLabelsPanel);
        }
    }
    
    /**
     * Method to create the graphical panel which contains the LC slots.
     */
    protected void createSlotsPanel() {
        if (mSlotsPanel == null) {
            GridBagLayout layout = new GridBagLayout();
            mSlotsPanel = new JPanel(layout);
            // Every shelf slot, RSP or line card, uses the same 270 x 30 icon.
            Dimension d = new Dimension(270, Math.round(30.0f));
            
            for (int i=0; i<SHELF_SLOT_COUNT; i++) {
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = slot2x[i];
                c.gridy = slot2y[i];
                IconImpl icon = new IconImpl(d);
                mCards[i] =  new CardPanel(icon, this);
                mCards[i].setFont(TEXT_FONT);
                mCards[i].addMouseListener(mMouseListener);
                layout.setConstraints(mCards[i], c);
                mSlotsPanel.add(mCards[i]);
            }

            // Add this panel to the layout
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.VERTICAL;
            c.gridx = 1;
            c.gridy = 1;
            c.gridwidth = 1;
            ((GridBagLayout) getLayout()).setConstraints(mSlotsPanel, c);
            add(mSlotsPanel);
        }
    }
     
    /**
     * Method to create the panels showing the fantray
     */
    protected void createFantrayPanel() {
        int slot = 0;
        IconImpl i;
        
        JPanel mFantrayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // This spacer is 10 wide, the same width as the label column, so the fan trays line up
        // with the slots.
        JPanel p = getBlankPanel(10, 38);
        mFantrayPanel.add(p);
        
        Dimension d = new Dimension(70, 38);
        // Fills panel indexes 6 and 7.
        for (slot=FANTRAY_START_INDEX; slot<FANTRAY_START_INDEX + FANTRAY_SLOT_COUNT;slot++) {
            i = new IconImpl(d);
            mCards[slot] = new CardPanel(i, this);
            mFantrayPanel.add(mCards[slot]);
        }
        
        // We need to make a blank panel for the area to keep the fan tray
        // from taking up the complete width.
        p = getBlankPanel(130, 38);
        p.setBorder(THIN_BORDER);
        mFantrayPanel.add(p);
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        // Spans both the label column and the slots column.
        c.gridwidth = 2;
        ((GridBagLayout) getLayout()).setConstraints(mFantrayPanel, c);
        add(mFantrayPanel);
    }
    
    /**
     * Return an empty panel of a fixed size to be used as a filler.
     * @param width is the width of the panel
     * @param height is the height of the panel
     * @return JPanel
     */
    private JPanel getBlankPanel(int width, int height) {
        Dimension d = new Dimension(width, height);
        JPanel p = new JPanel();
        p.setPreferredSize(d);
        p.setMinimumSize(d);
        return p;
    }
    
    /**
     * Method to create the panels showing the power modules
     */
    protected void createPowerModulePanel() {
        int slot = 0;
        IconImpl icon;
        
        Dimension d = new Dimension(90, 25);
        GridBagConstraints c = new GridBagConstraints();
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        
        // Fills panel indexes 8, 9 and 10.
        for (slot=POWER_MODULE_START_INDEX; slot<POWER_MODULE_START_INDEX + POWER_MODULE_SLOT_COUNT;slot++) {
            icon = new IconImpl(d);
            mCards[slot] = new CardPanel(icon, this);
            p.add(mCards[slot]);
        }
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        // Aligns the power modules to the right edge under the slots.
        c.anchor = GridBagConstraints.EAST;
        ((GridBagLayout) getLayout()).setConstraints(p, c);
        add(p);
    }
    
    /**
     * Method to get the card panel index based on the card name
     * @param cardName card name to get the panel index for
     * @return index of the card panel that will display the card.  -1 if invalid
     */
    protected int getCardPanelIndex(String cardName) {
        int index = -1;
        // Indexes 0 and 1 hold the RSPs, so a line card id is shifted by 2: slot 0 becomes panel 2
        // and slot 3 becomes panel 5.
        index = CardFactory.getLineCardSlotID(cardName, SHELF_SLOT_COUNT);
        if (index != INVALID_INDEX) {
            index = index + 2;
        }
        else {
            // Reached only for names that are not line cards; a null name throws
            // NullPointerException here, and an unmatched name stays -1.
            if (cardName.equals("RSP0")) { 
                index = 0;
            }
            else if (cardName.equals("RSP1")) {
                index = 1;
            }
            else if (cardName.equals("FT0")) {
                index = FANTRAY_START_INDEX;
            }
            else if (cardName.equals("FT1")) {
                index = FANTRAY_START_INDEX + 1;
            }
            else if (cardName.equals("PM0")) {
                index = POWER_MODULE_START_INDEX;
            }
            else if (cardName.equals("PM1")) {
                index = POWER_MODULE_START_INDEX + 1;
            }
            else if (cardName.equals("PM2")) {
                index = POWER_MODULE_START_INDEX + 2;
            }
        }        
        
        // A line card id of 9 would give 11, which is past the last panel, so it becomes -1.
        if (index < 0 || index >= NUM_CARD_PANELS) {
            index = INVALID_INDEX;
        }
        return index;
    }
    
    /**
     * Get the font to be used by the labels
     * @return Font
     */
    protected Font getTextFont() {
        return TEXT_FONT;
    }
    
    /**
     * Get the number of card panels that should be in this shelf layout
     * @return int number of card panels
     */
    protected int getCardPanelCount() {
        return NUM_CARD_PANELS;
    }
}
