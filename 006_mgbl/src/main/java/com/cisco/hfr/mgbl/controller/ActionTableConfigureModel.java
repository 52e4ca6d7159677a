package com.cisco.hfr.mgbl.controller;

import com.cisco.hfr.mgbl.model.DefaultTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ITabDescriptor;

/**
 * <code>ActionTableConfigureModel</code> is the empty data model which is created for working with the
 * Action Table.
 */
public class ActionTableConfigureModel extends DefaultTableConfigureModel
{
    /** The main record of this Action Table. */
    private IRecord mMainRecord = null;

    /**
     * Constructs empty model and sets current Tab descriptor into base.
     */
    public ActionTableConfigureModel(String[] showColumns, DefaultTableModel model, String viewName,
                                     ITabDescriptor tabDescriptor) throws NullPointerException
    {
        // The base class receives the tab descriptor, so every table configure model knows which
        // tab it serves.
        super(showColumns, model, viewName, tabDescriptor);
    }

    /**
     * Sets main record for this model.
     *
     * @param mainRecord
     *            - main record for this model.
     */
    public final void setCurrentMainRecord(IRecord mainRecord)
    {
        // A null value is accepted and clears the main record, which makes validation return null.
        mMainRecord = mainRecord;
    }

    /**
     * Returns the records to be checked for duplicates, which is always null for the action table tab.
     *
     * @return always null.
     */
    protected final IRecord[] getRecordArrayForDuplicateValidation()
    {
        return null;
    }

    /**
     * Returns the records to be validated for this model.
     *
     * @return the main record in an array, or null if no main record is set.
     */
    public final IRecord[] getRecordArrayForValidation()
    {
        // Validation covers at most one record, the main record. A null result means nothing to
        // validate.
        return (mMainRecord == null) ? null : new IRecord[] { mMainRecord };
    }

    /**
     * Returns false as the Action table never has unapplied changes.
     *
     * @return false as the Action table never has unapplied changes.
     */
    public boolean isChanged()
    {
        // This stays false so the tab is never reported as having pending edits.
        return false;
    }

    /**
     * Apply is not supported for the Action table.
     *
     * @return Null as Action table does not supports apply operation.
     */
    public final IRecordsErrors processApply() throws ElementException
    {
        // Null is returned without touching the model, so apply has no effect on this tab.
        return null;
    }
}
