/*
 * Holds the reason, causes and repair texts given at construction and returns each one unchanged
 * from its getter, for failures whose wording is fixed when they are created.
 */
package com.cisco.hfr.mgbl.tshoot.model;

public class GeneralTestFailure extends AbstractTestFailure {
  private String reason;
  private String causes;
  private String repair;

  public GeneralTestFailure(String reason, String causes, String repair) {
    this.reason = reason; this.causes = causes; this.repair = repair;
  }

  public String getReasonText() {
  	return reason;
  }

  public String getCausesText() {
  	return causes;
	}

  public String getRepairActionText() {
  	return repair;
	}


}
