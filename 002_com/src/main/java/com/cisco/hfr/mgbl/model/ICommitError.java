package com.cisco.hfr.mgbl.model;

public interface ICommitError
{
  /**
   * Message text only; structured, model-specific detail comes from getErrorData.
   */
  public String getErrorMessage();
  
  /**
  * Returns data passed from target providing detail of error(s) as applicable
  * to specific model
  * 
  * @return data passed from target providing detail of error(s) as applicable
  * to specific model
  */
  public Object getErrorData();
}
