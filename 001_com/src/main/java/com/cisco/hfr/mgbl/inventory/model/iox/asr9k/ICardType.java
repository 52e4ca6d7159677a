package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

/**
 * ICardType.java Purpose:
 * 
 * Model names of ASR9k cards, compared against the card's model name to
 * select the graphic and label used for the card in the shelf view.
 */
public interface ICardType
{
    /* ASR9k card types */
    static final String A9K_40GE_E = "A9K-40GE-E";
    /**
     * Each card has an -E and a -B model name. CardFactory always treats both names of a pair
     * alike.
     */
    static final String A9K_40GE_B = "A9K-40GE-B";

    static final String A9K_8T_4_E = "A9K-8T/4-E";
    static final String A9K_8T_4_B = "A9K-8T/4-B";

    static final String A9K_4T_E = "A9K-4T-E";
    static final String A9K_4T_B = "A9K-4T-B";

    static final String A9K_8T_E = "A9K-8T-E";
    static final String A9K_8T_B = "A9K-8T-B";

    /**
     * Interface fields are implicitly public static final, so these are constants just like the
     * ones above.
     */
    String A9K_SIP_700               = "A9K-SIP-700";
    String A9K_2T20GE_B = "A9K-2T20GE-B";
    String A9K_2T20GE_E = "A9K-2T20GE-E";

}
