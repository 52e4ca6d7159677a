package com.cisco.hfr.mgbl.tshoot.model;

/**
 * Describes why a test failed and how to fix it; repair must only be called when isRepairable
 * returned true.
 */
public interface IAbstractTestFailure {
	
	/**
	* This is the textual description of the reason of the failure.
	*/
	String getReasonText();

	/**
	* This is the textual description of the possible causes of the failure.
	*/
	String getCausesText();

	/**
	* This is the textual description of the repair actions to be taken to resolve the failure.
	*/
	String getRepairActionText();

	/**
	* Returns the timeout, in seconds, for the longest repair operation
	*/
	int getRepairActionTimeout();

  /**
  * Returns the test context of the failed test
  */
  ITestContext getFailedTestContext();

	/**
	* Returns whether we can attempt to repair the failure
	*/
  boolean isRepairable();

	/** 
	* Attempts to repair the failure. This method is only called if isRepairable() returned true.
	*/
	void repair() throws Exception;
}
