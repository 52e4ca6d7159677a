/*
 * Lets the user pick a bridge domain by name from a filterable combo box and passes the choice to
 * the command bar as a new BridgeModel. A background thread loads the names through BridgeModels,
 * then fills the base combo model on the event thread. The filter field wraps that model, and the
 * visible combo box shows its filtered view. Typing filter text opens the drop-down and clearing
 * it closes it.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.BridgeModel;
import com.cisco.hfr.mgbl.l2vpn.model.BridgeModels;
import com.jidesoft.combobox.QuickComboBoxFilterField;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SearchableUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BridgeDomainSearchPane extends JPanel implements ItemListener {
   
   private BridgeCommandBar mBridgeCmdBar = null;
   private QuickComboBoxFilterField mFilterField = null;  
   private JComboBox mComboBox = null;
   private DefaultComboBoxModel mComboBoxModel = null;
   
   /**
    * Constructor
    */   
   public BridgeDomainSearchPane(BridgeCommandBar cmdBar) {
      mBridgeCmdBar = cmdBar;
      
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      
      mComboBoxModel = new DefaultComboBoxModel();
      // Items go into mComboBoxModel, while mComboBox is given the field's display model, so it
      // lists only names that match the typed text.
      mFilterField = new QuickComboBoxFilterField(mComboBoxModel);
      mFilterField.setHintText("Type here to filter bridge domains");
      mFilterField.addPropertyChangeListener(new FilterChangeListener());      

      mComboBox = new JComboBox(mFilterField.getDisplayComboBoxModel());
      mComboBox.addItemListener(this);
      mComboBox.setEditable(false);
      mFilterField.setComboBox(mComboBox);
      SearchableUtils.installSearchable(mComboBox);
     
      add(mFilterField);
      add(mComboBox);
      JideSwingUtilities.setOpaqueRecursively(this, false);
      
      // refresh bridge domain names
      new RefreshFromModel().start();    
   }
   
   private void refreshUI() {
      
      // Adds each key of the bridge map as a name without clearing the model first; it runs once,
      // posted from the thread the constructor starts.
      Iterator it = BridgeModels.getBridgeMap().keySet().iterator();
      while(it.hasNext()) {
         mComboBoxModel.addElement(it.next());
      }
   }
   
   @Override
   public void itemStateChanged(ItemEvent e) {
      // Only selections of String items build a model, and the deselection event for the previous
      // item is ignored, so one change of choice calls setModel once.
      if(e.getStateChange() == ItemEvent.SELECTED) {
         Object obj = e.getItem();
         if(obj instanceof String) {
            String name = (String)obj;
            // A fresh BridgeModel is built per selection from the name alone.
            BridgeModel model = new BridgeModel(name);
            mBridgeCmdBar.setModel(model);
         }
      }
   }
   
   // Threads to call model
   class RefreshFromModel extends Thread {
      
      public void run() {
         try {
            // The model query runs on this worker thread; only Swing updates are posted to the
            // event thread.
            BridgeModels.refresh();
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                 refreshUI();
              }
            });
         } catch (final Exception ex) {
            ex.printStackTrace();
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                 JOptionPane.showMessageDialog(BridgeDomainSearchPane.this,
                       "Unable to load bridge domains: " + ex.getMessage(),
                       "Bridge Domains", JOptionPane.ERROR_MESSAGE);
              }
            });
         }
      }
   }
   
   // Inner Class
   private class FilterChangeListener implements PropertyChangeListener {
    
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
         // Example: typing "a" gives non-empty text and opens the drop-down so matches are
         // visible; deleting back to empty closes it.
         if (evt.getPropertyName().equals("searchText")) {
            Object newValue = evt.getNewValue();
            if (newValue instanceof String) {
               if(((String)newValue).length() > 0) {
                  mComboBox.showPopup();
               }
               else {
                   mComboBox.hidePopup();
               }
            }
         }
      }
   }
}
