/*
 * Narrows the generic validateImpl(Object) to records. The final override casts the value to
 * IRecord, so a non-record value throws ClassCastException, and subclasses implement the IRecord
 * variant.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IRecord;

/**
 * Base class for all RecordValidators
 */
public abstract class DefaultRecordValidator
    extends DefaultValidator
implements IValidator, Cloneable
{

    public DefaultRecordValidator()
    {
        super();
    }

    public DefaultRecordValidator(String validatorName)
    {
        super(validatorName);
    }

    @Override
    protected final void validateImpl(Object value)
    {
        validateImpl((IRecord)value);
    }
    
    protected abstract void validateImpl(IRecord record);

}
