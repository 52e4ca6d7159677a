package com.cisco.hfr.mgbl.tshoot.model;

/**
 * One troubleshooting check. test returns null on success and a failure object otherwise, so
 * callers must treat null as a pass.
 */
public interface IAbstractTest {

	/**
	* Returns the unique string ID of the test
	*/
	String getID();

	/**
	* Returns the description of the test
	*/
	String getDescription();

	/**
	* Returns true if the test should be continued if this test has failed
	*/
	boolean continueIfFailed(ITestContext context);

	/**
	* Returns false if this test is inapplicable and should not be checked
	*/
	boolean toBeChecked(ITestContext context);

	/**
	* Performs the test. The context supplied contains various keys and their corresponding properties.
	* If the test has been run successfully, the function returns null (no exception is thrown).
	* If the test has failed, the failure is returned.
	*/
	AbstractTestFailure test(ITestContext context);
	

  /**
  * Returns the timeout, in seconds, for the test
  */
  int getTestTimeout();

}
