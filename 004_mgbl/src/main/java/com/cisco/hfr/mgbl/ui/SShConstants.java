/*
 * Holds the key names used to look up style sheet entries in a resource bundle, such as the
 * application look and feel and per-component UI classes.
 */
package com.cisco.hfr.mgbl.ui;

//******************************************************************************************************************************
//  PROGRAM:
//      Name:       SShConstants.java
//      Type:       Java interface
//      Purpose:    Defines SStyle Sheet constants
//
//==============================================================================================================================

public interface SShConstants {
  public static final String    SSH_APPLICATION_LEVEL     = "application";
  /**
   * Resolves to "application.plaf", the key whose value names the look-and-feel class.
   */
  public static final String    SSH_APPLICATION_PLAF      = SSH_APPLICATION_LEVEL +".plaf";
  public static final String    SSH_2B_APPLIED            = "toBeApplied";
  public static final String    SSH_UI_SET                = "uisets";
  public static final String    SSH_ICON_PREFIX           = "icon";
}; // interface SShConstants
