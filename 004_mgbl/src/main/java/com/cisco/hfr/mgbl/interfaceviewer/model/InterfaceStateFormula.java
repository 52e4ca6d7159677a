/*
 * Normalizes a raw interface state string into one of the InterfaceConstants display values. The
 * formula reads inputFields[0], upper-cases it, and looks it up in a static table of raw names. A
 * mapped value is written to outputFields[0]. An unmapped non-null state is written upper-cased. A
 * null state leaves the output untouched.
 */
package com.cisco.hfr.mgbl.interfaceviewer.model;

import com.cisco.hfr.mgbl.model.AbstractDataFormula;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.HashMap;

public class InterfaceStateFormula extends AbstractDataFormula {

    /**
     * Keys are upper-case and lookups use the upper-cased state, so matching ignores case. For
     * example, "im_state_up" gives "UP" and "Administratively Down" gives "ADMINDOWN".
     */
    private static HashMap mStateLookup = new HashMap();
    static {
        mStateLookup.put("IM_STATE_UP",InterfaceConstants.STATE_UP);
        mStateLookup.put("IM_STATE_DOWN",InterfaceConstants.STATE_DOWN);
        mStateLookup.put("IM_STATE_UNKNOWN",InterfaceConstants.STATE_UNKNOWN);
        mStateLookup.put("IM_STATE_ADMINDOWN",InterfaceConstants.STATE_ADMINDOWN);
        mStateLookup.put("IM_STATE_DOWN_IMMEDIATE",InterfaceConstants.STATE_DOWN_IMMEDIATE);
        mStateLookup.put("IM_STATE_DOWN_IMMEDIATE_ADMIN",InterfaceConstants.STATE_DOWN_IMMEDIATE_ADMIN);
        mStateLookup.put("IM_STATE_DOWN_GRACEFUL",InterfaceConstants.STATE_DOWN_GRACEFUL);
        mStateLookup.put("IM_STATE_BEGIN_SHUTDOWN",InterfaceConstants.STATE_BEGIN_SHUTDOWN);
        mStateLookup.put("IM_STATE_BEGIN_DOWN_GRACEFUL",InterfaceConstants.STATE_BEGIN_DOWN_GRACEFUL);
        mStateLookup.put("IM_STATE_END_SHUTDOWN",InterfaceConstants.STATE_END_SHUTDOWN);
        mStateLookup.put("IM_STATE_RESET",InterfaceConstants.STATE_RESET);
        mStateLookup.put("IM_STATE_OPERATIONAL",InterfaceConstants.STATE_OPERATIONAL);
        mStateLookup.put("IM_STATE_NOT_OPERATIONAL",InterfaceConstants.STATE_NOT_OPERATIONAL);
        mStateLookup.put("ADMINISTRATIVELY DOWN",InterfaceConstants.STATE_ADMINDOWN);
    }
    public InterfaceStateFormula(String formulaName) {
        super(formulaName);
    }

    public final void applyFormula(IShowRecord showData, String[] inputFields,
            String[] outputFields, String[] modifierFields) {

        Object state = showData.getAttributeByName(inputFields[0]);

        if (state != null) {
            // Assumes the attribute is a String; any other type fails the cast.
            state = ((String)state).toUpperCase();
        }

        // A null state makes get return null, so the code takes the first branch and writes
        // nothing.
        Object value = mStateLookup.get(state);

        if (value == null) {
        	// unmapped states are passed through upper-cased
        	if(state != null) {
        		showData.setAttributeByName(outputFields[0],  ((String)state).toUpperCase());
        	}
        } else {
        	showData.setAttributeByName(outputFields[0], value);
        }
    }

}
