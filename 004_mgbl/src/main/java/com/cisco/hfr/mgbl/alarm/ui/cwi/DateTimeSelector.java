package com.cisco.hfr.mgbl.alarm.ui.cwi;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * User interface for a date/time selector dialog.
 *
 */
public class DateTimeSelector extends JDialog {

  public DateTimeSelector(Frame parent, String title) {
    // Always modal, so setVisible(true) blocks the caller until the dialog is hidden.
    super(parent, title, true);
    initialize();
    requestFocus();
  }
  
  private void initialize(){

  }

  
}
