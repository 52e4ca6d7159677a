/*
 * Reports a malformed test context by listing each missing or wrong key on its own line in the
 * causes text and naming the test in the repair text.
 */
package com.cisco.hfr.mgbl.tshoot.model;

public class TestContextFailure extends AbstractTestFailure {
  private String[] badKeys = null;
  private String testID = null;

  public TestContextFailure(String testId, String[] ctxKeys) {
    testID = testId;
    badKeys = ctxKeys;
  }

  public String getReasonText() {
    return "The Test Context is malformed";
  }

  public String getCausesText() {
    StringBuffer sb = new StringBuffer();
    sb.append("The following keys are missing or have wrong values:\n");
    // A null key array would throw here. Every caller shown passes a one-element array.
    for(int i = 0; i < badKeys.length; i++) {
      sb.append("   - " + badKeys[i] + "\n");
    }
    return sb.toString();
  }

  public String getRepairActionText() {
    return "Debug the test " + testID + ". Ensure that you have the right context";
  }


}
