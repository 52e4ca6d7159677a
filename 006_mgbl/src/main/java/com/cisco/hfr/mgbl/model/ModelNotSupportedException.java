/*
 * Exception that records which model could not be supplied and an optional cause, while getMessage
 * always returns the same connection text.
 */
package com.cisco.hfr.mgbl.model;

/**
 * Exception class for models which are not supported by manager yet.
 * 
 */
 
public class ModelNotSupportedException extends ElementException 
{

	private Throwable mRealException = null;

	private String modelName;
	
	public ModelNotSupportedException(String modelName, Throwable realEx) 
	{
		this.modelName = modelName;
		mRealException = realEx;
	}
    
    public ModelNotSupportedException(short modelID, Throwable realEx)
    {
        // Uses the ID's decimal text as the name, so 7 is stored as "7".
        this(new Short(modelID).toString(), realEx);
    }

	public Throwable getRealException()
	{
		return mRealException;
	}
	
	public String getMessage()
	{
		return "Could not connect to network element";
	}
}
