/*
 * Wraps one interface name and its active value, and at construction splits the name into a type
 * prefix, rack and slot using the known type prefixes from the inventory constants. The parsed
 * parts stay null when no prefix matches or the name lacks the expected slashes, and such parse
 * failures are logged, not thrown.
 */
package com.cisco.hfr.mgbl.ifconfig.model;

import com.cisco.hfr.mgbl.inventory.model.InventoryElemConstants;
import com.cisco.hfr.mgbl.model.ElementLogger;

public class InterfaceObject {
    private String mInterfaceName;
    private String mRackNumber;
    private String mSlotNumber;
    private String mInterfaceType;
    private String mActiveVal;
    private ElementLogger mLogger;

    public InterfaceObject(String interfaceName, String activeVal) {
        mLogger = new ElementLogger("InterfaceObject");
        mInterfaceName = interfaceName;
        mActiveVal = activeVal;
        parseInterfaceName();
    }

    private void parseInterfaceName() {
        int size = InventoryElemConstants.IF_TYPES.size();
        int pos = mInterfaceName.indexOf("/");
        
        // There is no break after a match, so when several prefixes match, the last one in list
        // order sets the type, rack and slot.
        for (int i=0; i < size; i++) {
            if (mInterfaceName.startsWith(InventoryElemConstants.IF_TYPES.get(i).toString())) {
                mInterfaceType = InventoryElemConstants.IF_TYPES.get(i).toString();
                try {
                    // rack number lies between the type prefix and the first '/'
                    mRackNumber = mInterfaceName.substring(mInterfaceType.length(),pos);
                } catch (IndexOutOfBoundsException ie) {
                    mRackNumber = null;
                    mLogger.writeException(ie);
                }
                
                try {
                    // Slot lies between the first and second '/'. For POS0/1/0/2 with type POS,
                    // rack is 0 and slot is 1. With no second '/', indexOf gives -1, substring
                    // throws, and slot becomes null.
                    mSlotNumber = mInterfaceName.substring(pos+1,mInterfaceName.indexOf("/",pos+1));
                } catch (IndexOutOfBoundsException ie) {
                    mSlotNumber = null;
                    mLogger.writeException(ie);
                }
            }
        }
    }
    
    public String getInterfaceName() {
        return mInterfaceName;
    }

    public String getInterfaceType() {
        return mInterfaceType;
    }

    public String getRackNumber() {
        return mRackNumber;
    }
    
    public String getSlotNumber() {
        return mSlotNumber;
    }

    public String getActiveVal() {
        return mActiveVal;
    }
}
