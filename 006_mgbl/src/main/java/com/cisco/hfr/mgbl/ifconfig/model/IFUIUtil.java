package com.cisco.hfr.mgbl.ifconfig.model;

import com.cisco.hfr.mgbl.inventory.model.ICard;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.InventoryConstants;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;

import java.util.ArrayList;

/**
 * Static helpers for converting UI values and reducing interface ID lists. Every helper except
 * getRPCardID has no state and does no model lookups.
 */
public class IFUIUtil {

    public static String getString(Object o) {
        if (o == null) {
            return("");
        } else {
            return(o.toString());
        }
    }

    public static boolean getBooleanValue(Boolean b) {
        if (b == null) {
            return(false);
        } else {
            return(b.booleanValue());
        }
    }

    /**
     * Returns null for null, empty or unparsable text. A NumberFormatException is printed and
     * swallowed, so the caller only ever sees null.
     */
    public static Long convert2Long(String l) {
        Long lg = null;

        try {
            if (l != null && l.length() > 0) {
                lg = new Long(l);
            }
        } catch(NumberFormatException ne) {
            ne.printStackTrace();
        }

        return(lg);
    }

    /**
     * Returns null for null or empty text. Any other text gives TRUE only when it equals "true"
     * ignoring case, and FALSE otherwise.
     */
    public static Boolean convert2Boolean(String b) {
        Boolean bn = null;

        if (b != null && b.length() > 0) {
            bn = new Boolean(b);
        }

        return(bn);
    }

    /*
     * processIDs - strip out IDs that does not define the atomic IDs
     *
     * e.g. { 0/0, 0/1, 0/2,... 0 } will be strip to { 0 }
     */
    public static String[] processIDs(String[] entryIDs) {
        ArrayList nameList;
        String[] validIDs = entryIDs;

        /*
         * b/w each pass, the array changes and thus 
         * the shortest ID is taken from the current array so at
         * the next pass, we will not include the invalid IDs.
         */
        while (true) {
            nameList = new ArrayList();
            // Each pass keeps the current shortest ID and drops every other entry that contains it
            // anywhere as a substring. The loop ends on the first pass that removes nothing.
            // Example: {"0/0", "0/1", "0"} becomes {"0"}, and the next pass leaves it unchanged.
            int shortestID = getShortestStringIndex(validIDs);
            nameList = removeDuplicateID(shortestID, validIDs);

            // if there is no change to the array, break out of the loop
            // otherwise, the current new array will go through until
            // there is no change in the array.
            if (nameList.size() == validIDs.length) {
                break;
            } else {
                validIDs = new String[nameList.size()];
                nameList.toArray(validIDs);
            }
        }

        // construct the array if there is a change;
        String[] newIDs = new String[nameList.size()];
        nameList.toArray(newIDs);

        return(newIDs);
    }

    /*
     * removeDuplicateID
     * If any entries in the array contain the atomic ID
     * discard the entries. Keep the atomic ID.
     *
     */
    private static ArrayList removeDuplicateID(int length, 
                                               String[] entryIDs) {
        ArrayList strList = new ArrayList();
        int shortLen = length;

        for (int i = 0; i < entryIDs.length; i++) {
            // The shortest entry is added unconditionally because it would otherwise match itself
            // and be dropped.
            if (i == shortLen) {
                strList.add(entryIDs[i]);
            } else {
                int index = entryIDs[i].indexOf(entryIDs[shortLen]);
                if (index == -1) {
                    // id doesn't contain shortID
                    strList.add(entryIDs[i]);
                }
            }
        }

        return(strList);

    }

    private static int getShortestStringIndex(String[] entryIDs) {
        // On ties the first shortest entry wins because of the strict less-than. An empty array
        // yields index 0.
        int length = 10000;
        int shortestID = 0;

        for (int i = 0; i < entryIDs.length; i++) {
            int currentLength = entryIDs[i].length();

            if (currentLength < length) {
                shortestID = i;
                length = currentLength;
            }
        }

        return(shortestID);
    }

    public static String getRPCardID() 
    throws ModelNotSupportedException, ElementException {
        // get RP from inventory
        IEntityTableModel invTableModel = (IEntityTableModel) 
        ModelManager.instance().getModelByName("EntityTableModel");
        IManagedObject[] cards = invTableModel.getObjectsByType(InventoryConstants.TYPE_CARD);

        // find RP card
        for (int i = 0; i < cards.length; i++) {
            ICard card = (ICard) cards[i];
            // Returns the first card whose model type is "RP" and whose redundancy state is
            // active. Every type-4 object is cast to ICard first.
            if ("RP".equals(
                            card.getModelType())) {
                if (card.isRedundancyStateActive()) {
                    // return active RP
                    return(card.getObjectID());
                }
            }
        }

        // Reached when no active RP card exists, including when the model returns no objects.
        throw new ElementException("ACT Error: Unable to detect primary RP") {};
    }

}
