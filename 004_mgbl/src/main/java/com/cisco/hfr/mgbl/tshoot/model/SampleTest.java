/*
 * Simulates a test for exercising the test machinery. Each instance gets a sequential ID, sleeps a
 * random time under ten seconds, then fails with even odds. Its failure is repairable at random,
 * and a repair sleeps three seconds, then throws or succeeds with even odds.
 */
package com.cisco.hfr.mgbl.tshoot.model;

public class SampleTest extends AbstractTest {
   /**
    * Shared by all instances. Each constructor takes the current value and then advances it, so
    * the first test's ID is "sample test 0" and the second's is "sample test 1".
    */
   static int counter = 0;
   int hashCode = 0;

 public SampleTest() {
  hashCode = counter; 
  ++counter;
 }

 public String getID() {
  return "sample test " + new Integer(hashCode).toString();
 }

 public String getDescription() {
  return "Looking for a restroom...";
 }

 public boolean continueIfFailed(ITestContext context) {
  return true;
 }

 public boolean toBeChecked(ITestContext context) {
  return true;
 }

 protected AbstractTestFailure testImpl(ITestContext context) {
		try {
			Thread.sleep((long)(Math.random() * 10000));
		}
	  catch(InterruptedException e) {
		  // An interruption counts as a pass, since null is returned.
		  System.err.println(">>> Thread of sample test interrupted... timeout?");
		  return null;
		}

  if(Math.random() < 0.5) {
    return new SampleTestFailure(context);
  }
  else {
    return null;
  }
 }

   //-----------------------------------------------------------------------------------
   class SampleTestFailure extends AbstractTestFailure {
   	private boolean isRepairable = false;
					   
   	public SampleTestFailure(ITestContext c) {
  	  super(c);
  	  // Decided once per failure, so repeated isRepairable calls give the same answer.
  	  isRepairable = (Math.random() < 0.5);
   	}

  	public String getReasonText() {
  		return "Cannot find the restroom";
  	}

  	public String getCausesText() {
      return "The restroom does not exist\n" +
      	       "You've forgotten to put your glasses"; 
  	 }

  	public String getRepairActionText() {
  	  return "Ask somebody to help\n" +
  	  	     "Enrich the nature\n" +
  	  	     "Call 911\n" +
  	  	     "See the first suggestion, idiot, ad do whatever it says, or otherwise ask somebody else";
  	}

  public boolean isRepairable() {
    return isRepairable;
  }

  protected void repairImpl(ITestContext c) throws Exception {
  	try {
  		Thread.sleep(3000);
  	}
     catch(Exception e) {
     System.err.println("Thread of sample test failure interrupted...");
     throw e;
    }
    // A thrown exception tells the caller that the repair failed.
    if(Math.random() < 0.5) {
      throw new Exception("Damnit! You'd have to try manually");
    }
    
  	System.out.println("SUCCESS: Restroom is straight across the building");
 }
 }
   //-----------------------------------------------------------------------------------
}
