package com.cisco.hfr.mgbl.tshoot.model;

/**
 * Runs an ordered list of tests against a context. testAll returns null, not an empty array, when
 * nothing failed, and addTestAt may throw ArrayIndexOutOfBoundsException for an index outside the
 * list.
 */
public interface ITestManager {
	
	/**
	* Sets the timeout, in seconds, for the test sequence
	* A timeout value of 0 indicates no timeout has been set.
	*/
	void setTimeout(int timeoutInSeconds);

	/**
	* Returns the timeout, in seconds, for the test sequence
	* A timeout value of 0 indicates no timeout has been set.
	*/
	int getTimeout();

	/**
	* Perform all the tests
	* Returns the list of test failures encountered. If there are no errors,
	* the return value is null
	*/
	IAbstractTestFailure[] testAll(ITestContext ctx);

	/**
	* Starts a single test identified by its ID.
	* Returns the testfailure if the test failed.
	**/
	IAbstractTestFailure testStep(String testId, ITestContext ctx);

	/**
	* Adds a test to be performed
	**/
	void addTest(IAbstractTest test);

	/**
	* Adds a test to be performed at a particular index
	**/
	void addTestAt(IAbstractTest test, int index) throws ArrayIndexOutOfBoundsException;

	/**
	* Removes a test to be performed
	* Returns true if the test has been removed.
	**/
	boolean removeTest(String ID);

	/**
	* Resets the Test Manager. After this call, initTestManager must be
	* be re-run
	**/
	void reset();

	/**
	* The Test Manager is reset and re-initialized
	*/
	void initTestManager(String context) throws IllegalArgumentException;

	/**
	* Indicates wheather the entire test sequence has been successfully passed
	*/
	boolean isSuccessfull();

	/**
	* Test Manager will query the test context to ascertain the testing context
	*/
	void setTestContext(ITestContext ctx);

}
