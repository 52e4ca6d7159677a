/*
 * Right-aligned row of OK, Cancel and Apply buttons with no behaviour of its own; owners attach
 * listeners through the getters or the protected fields.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class OKCancelApplyPanel extends JPanel {

   protected JButton mOKButton = null;
   protected JButton mCancelButton = null;
   protected JButton mApplyButton = null;
   
  
   
   
   public OKCancelApplyPanel() {
      // Alignment 2 is FlowLayout.RIGHT, so the buttons sit at the right edge with 2-pixel gaps.
      setLayout(new FlowLayout(2,2,2));
      
      mOKButton = new JButton("OK");
      add(mOKButton);
      
   
      
      mCancelButton = new JButton("Cancel");
      add(mCancelButton);
      
      
     
      
      mApplyButton = new JButton("Apply");
      add(mApplyButton);
   }
   
   public JButton getOKButton() {
   	return mOKButton;
   }
   
   public JButton getCancelButton() {
   	return mCancelButton;
   }
   
   public JButton getApplyButton() {
   	return mApplyButton;
   }
}
