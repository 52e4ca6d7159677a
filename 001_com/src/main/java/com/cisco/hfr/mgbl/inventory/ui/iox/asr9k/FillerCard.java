package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.model.IManagedObject;

// this class allows empty slots to appear in the UI
public class FillerCard extends CardGraphic {

    private static final String CARD_LABEL = "UNK";

    public FillerCard(AbstractShelfLayout sl, IManagedObject theCardModel) {
        super(sl, theCardModel);
    }

    /**
     * Every filler shows this same label, whatever its model holds.
     */
    @Override
    public String getCardLabel() {
        return CARD_LABEL;
    }
}
