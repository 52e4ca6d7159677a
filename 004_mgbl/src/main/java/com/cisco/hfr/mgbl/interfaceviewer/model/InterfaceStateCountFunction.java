/*
 * Counts, over a group of interface records, how many are administratively up or down and how many
 * have their line up or down. Each record that passes the condition, or every record when it is
 * null, supplies its admin state from inputFields[0] and its line state from inputFields[1].
 * States in neither static set, including null, add to no counter. The four counts go to
 * outputFields[0..3] as Integers, and two "up / down" strings go to outputFields[4] and [5], so
 * outputFields needs at least six entries.
 */
package com.cisco.hfr.mgbl.interfaceviewer.model;

import com.cisco.hfr.mgbl.model.AbstractFunction;
import com.cisco.hfr.mgbl.model.IGroupCondition;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.HashSet;

public class InterfaceStateCountFunction extends AbstractFunction{
    /**
     * States counted as up. This set shares no entry with the down set, so the order of the checks
     * below cannot change a result.
     */
    private static HashSet mUpStateSet = new HashSet();
    static {
        mUpStateSet.add(InterfaceConstants.STATE_UP);
        mUpStateSet.add(InterfaceConstants.STATE_OPERATIONAL);
    }
    private static HashSet mDownStateSet = new HashSet();
    static {
        mDownStateSet.add(InterfaceConstants.STATE_ADMINDOWN);
        mDownStateSet.add(InterfaceConstants.STATE_BEGIN_DOWN_GRACEFUL);
        mDownStateSet.add(InterfaceConstants.STATE_BEGIN_SHUTDOWN);
        mDownStateSet.add(InterfaceConstants.STATE_DOWN);
        mDownStateSet.add(InterfaceConstants.STATE_DOWN_GRACEFUL);
        mDownStateSet.add(InterfaceConstants.STATE_DOWN_IMMEDIATE);
        mDownStateSet.add(InterfaceConstants.STATE_DOWN_IMMEDIATE_ADMIN);
        mDownStateSet.add(InterfaceConstants.STATE_END_SHUTDOWN);
        mDownStateSet.add(InterfaceConstants.STATE_NOT_OPERATIONAL);
        mDownStateSet.add(InterfaceConstants.STATE_RESET);
    }

    /**
     * These positions index both the counter array and outputFields.
     */
    private static final int POS_ADMINUP                = 0;
    private static final int POS_ADMINDOWN              = 1;
    private static final int POS_LINEUP                 = 2;
    private static final int POS_LINEDOWN               = 3;

    private static final int POS_ADMINUP_DOWN           = 4; // admin "up / down" summary
    private static final int POS_LINEUP_DOWN            = 5; // line "up / down" summary

    /**
     * Only the four real counts are stored. The two summary slots are strings built from them
     * afterwards.
     */
    private static final int COUNTER_ARRAY_SIZE = 4;

    public InterfaceStateCountFunction(String name) {
        super (name);
    }

    public void applyFunction(IShowRecord[] inputRecords, String[] inputFields, IShowRecord outputRecord, 
            String[] outputFields, IGroupCondition condition, ILogger _logger) {
        
        Object adminState;
        Object lineState;
        // Allocated on each call, so counts never carry over between groups.
        int[]  _counter = new int[COUNTER_ARRAY_SIZE];
        
        for (int i = 0; i < inputRecords.length; i++) {
            if (condition == null || condition.isConditionMet(inputRecords[i])) {
                adminState = inputRecords[i].getAttributeByName(inputFields[0]);
                lineState = inputRecords[i].getAttributeByName(inputFields[1]);
                if (mDownStateSet.contains(adminState)) {
                    _counter[POS_ADMINDOWN]++;
                } else if (mUpStateSet.contains(adminState)) {
                    _counter[POS_ADMINUP]++;
                }
        
                if (mDownStateSet.contains(lineState)) {
                    _counter[POS_LINEDOWN]++;
                } else if (mUpStateSet.contains(lineState)) {
                    _counter[POS_LINEUP]++;
                }
            }
        }
        
        for (int i = 0; i < _counter.length; i++) {
            outputRecord.setAttributeByName(outputFields[i], new Integer(_counter[i]));                 
        }
        
        // With 3 admin-up and 1 admin-down records this writes "3 / 1".
        outputRecord.setAttributeByName(outputFields[POS_ADMINUP_DOWN], _counter[POS_ADMINUP] + " / " + _counter[POS_ADMINDOWN]);
        outputRecord.setAttributeByName(outputFields[POS_LINEUP_DOWN], _counter[POS_LINEUP] + " / " + _counter[POS_LINEDOWN]);
    }

    public IGroupCondition getCondition() {
        return null;
    }

}
