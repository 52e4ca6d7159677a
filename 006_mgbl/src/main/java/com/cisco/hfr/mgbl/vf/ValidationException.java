/*
 * Gathers validation errors into one checked exception. The error list is created only on the
 * first add, so getValidationErrors returns null, not an empty array, until an error is added or a
 * list is set.
 */
package com.cisco.hfr.mgbl.vf;

import java.util.ArrayList;
import java.util.Arrays;

public class ValidationException extends Exception
{
    private ArrayList mValidationErrors = null;
    
    public IValidationError[] getValidationErrors()
    {
        IValidationError[] validationErrors = null;
        if(mValidationErrors != null)
            validationErrors = (IValidationError[])
                mValidationErrors.toArray(new IValidationError[mValidationErrors.size()]);
        return validationErrors;
    }

    public void addValidationError(IValidationError error)
    {
        if(mValidationErrors == null)
            mValidationErrors = new ArrayList();
        
        mValidationErrors.add(error);
    }
    
    public void addValidationErrors(IValidationError[] errors)
    {
        if(mValidationErrors == null)
            mValidationErrors = new ArrayList();
        
        mValidationErrors.addAll(Arrays.asList(errors));
    }

    /**
     * Replaces the list with the caller's own list; later adds append to that same list, and null
     * resets the exception to having no errors.
     */
    public void setValidationErrors(ArrayList errors) 
    {
        mValidationErrors = errors;
    }
}
