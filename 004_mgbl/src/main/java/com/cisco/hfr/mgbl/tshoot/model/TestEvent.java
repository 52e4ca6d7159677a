/*
 * Carries one notification about the run of a test sequence: an event code from the constants
 * below, the test's ID and description, and an optional failure.
 */
package com.cisco.hfr.mgbl.tshoot.model;

/*
* This class describes a test event that can occur when a test
* is performed: test started, test completed, error, warning
*/
public class TestEvent {

	/**
	 * The codes run from 1 to 7, but the constructor stores the code without checking it, so any
	 * int is accepted as the event type.
	 */
	final static public int STEP_START	= 	1;
	final static public int STEP_END	= 	2;
	final static public int STEP_WARNING	= 	3;
  final static public int STEP_INFO       = 	4;
	final static public int ALL_COMPLETED_SUCCESS = 5;
	final static public int ALL_COMPLETED_FATAL_ERROR = 6;
	final static public int STEP_INTERRUPTED	= 	7;

  private int eventCode;
  private String stepID;
  private String stepDescriptor;
  private IAbstractTestFailure failure = null;

  public TestEvent(int type, String testID, String desc, IAbstractTestFailure f) {
  	eventCode = type;
  	stepID = testID;
  	stepDescriptor = desc;
  	failure = f;
	}

	public String getDescription() {
		return stepDescriptor;
	}

	public String getTestID() {
		return stepID;
	}

  public int getEventType() {
 	 return eventCode;
  }

  public IAbstractTestFailure getFailure() {
    return failure;
  }

  /**
   * The failure is left out of the string.
   */
  public String toString() {
  	return
  		"TestEvent [type=" + eventCode +
  	", testID=" + stepID +
  	", desc=" + stepDescriptor +
  	"]";
  }
}
