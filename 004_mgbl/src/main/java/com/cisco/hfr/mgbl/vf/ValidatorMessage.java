/*
 * Holds an immutable validation message with its line and column; -1 marks an unknown position,
 * which the single-argument constructor uses for both.
 */
package com.cisco.hfr.mgbl.vf;

/**
 * A validation message with its line and column position
 */
public class ValidatorMessage {

  private String mMsg;
  private int mLineNumber = -1;
  private int mColumnNumber = -1;

  public ValidatorMessage(String msg, int lineNumber, int colNumber) {
    mMsg = msg;
    mLineNumber = lineNumber;
    mColumnNumber = colNumber;
  }

  public ValidatorMessage(String msg) {
    this(msg, -1, -1);
  }

  public String getMessage() {
    return mMsg;
  }

  public int getColumnNumber() {
    return mColumnNumber;
  }

  public int getLineNumber() {
    return mLineNumber;
  }
}
