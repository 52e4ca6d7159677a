/*
 * Shows the details of one selected bridge domain in a single-category property sheet. refresh
 * records the model and starts a worker thread that refreshes the model's bridge info off the
 * event thread. It then fills the sheet on the event thread from the refreshed BridgeInfo, or on
 * failure shows only the name. Each posted update first checks that its model is still the current
 * one, so results for a domain the user has already left are dropped.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.BridgeInfo;
import com.cisco.hfr.mgbl.l2vpn.model.BridgeModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BridgeInfoPane extends JPanel {
   
   private BridgeCommandBar mCmdBar = null;
   private SimplePropertyPane mPropertyPane = null;
   
   /**
    * Current model, written by refresh and compared by the posted updates to decide whether their
    * result is still wanted.
    */
   private BridgeModel mBridgeModel = null;

   /**
    * The property names are both row labels and the keys later passed to setValue, so each string
    * must match across addProperties, refreshUI and clearUI.
    */
   private static final String CATEGORY = "Information";
   private static final String NAME = "Name";
   private static final String GROUP = "Group";
   private static final String TIME_CREATED = "Time Created";
   private static final String CONFIGURED = "Configured";
   private static final String DOMAIN_ID = "Domain ID";
   private static final String MTU = "MTU";
   private static final String STATE = "State";
   private static final String SHUT_DOWN = "Shut Down";
   
   private static final String NUM_VFIS = "VFIs";
   private static final String NUM_ACS = "ACs";
   private static final String NUM_ACS_UP = "ACs Up";
   private static final String NUM_PWS = "PWs";
   private static final String NUM_PWS_UP = "PWs Up";
   
   /**
    * Constructor
    */
   public BridgeInfoPane(BridgeCommandBar cmdBar) {
      mCmdBar = cmdBar;
      
      mPropertyPane = new SimplePropertyPane();
      mPropertyPane.setShowToolBar(false);
      mPropertyPane.setShowDescription(false);
      addProperties(mPropertyPane);
      
      // create management panel
      setLayout(new BorderLayout());
      add(mPropertyPane, BorderLayout.CENTER);   
   }
   
   public void refresh(BridgeModel model) throws ElementException {
      // The background thread takes mBridgeModel when it is created and refreshUI reads it, so it
      // is stored before the thread starts.
      mBridgeModel = model;
      new RefreshFromModel().start();
   }
   
   private void refreshUI() {
      
      // Reads values the worker thread has just refreshed; it runs no query of its own.
      BridgeInfo bridgeInfo = mBridgeModel.getBridgeInfo();

      mPropertyPane.setValue(NAME, mBridgeModel.getName() );
      mPropertyPane.setValue(GROUP, bridgeInfo.getGroupName() );
      mPropertyPane.setValue(TIME_CREATED, bridgeInfo.getTimeCreated() );
      mPropertyPane.setValue(CONFIGURED, bridgeInfo.getConfigured() );

      mPropertyPane.setValue(MTU, bridgeInfo.getBridgeMTU() );

      mPropertyPane.setValue(SHUT_DOWN, bridgeInfo.getShutDown() );

      mPropertyPane.setValue(NUM_VFIS, bridgeInfo.getNumVFIs() );
      mPropertyPane.setValue(NUM_ACS, bridgeInfo.getNumACs() );
      mPropertyPane.setValue(NUM_ACS_UP, bridgeInfo.getNumACsUp() );
      mPropertyPane.setValue(NUM_PWS, bridgeInfo.getNumPWs() );
      mPropertyPane.setValue(NUM_PWS_UP, bridgeInfo.getNumPWsUp() );
   }

   /**
    * Shows the selected domain's name and empties the other values.
    */
   private void clearUI() {
      mPropertyPane.setValue(NAME, mBridgeModel.getName() );
      // These ten keys are every value refreshUI sets apart from the name, so a key added there
      // belongs here too.
      String[] keys = { GROUP, TIME_CREATED, CONFIGURED, MTU, SHUT_DOWN,
            NUM_VFIS, NUM_ACS, NUM_ACS_UP, NUM_PWS, NUM_PWS_UP };
      for (int i = 0; i < keys.length; i++) {
         mPropertyPane.setValue(keys[i], "");
      }
   }

   /**
    * Add properties to property pane
    * @param pane
    */
   private void addProperties(SimplePropertyPane pane) {
      pane.addProperty(NAME, CATEGORY);
      pane.addProperty(GROUP, CATEGORY);
      pane.addProperty(TIME_CREATED, CATEGORY);
      pane.addProperty(CONFIGURED, CATEGORY);
      pane.addProperty(DOMAIN_ID, CATEGORY);
      pane.addProperty(MTU, CATEGORY);
      pane.addProperty(STATE, CATEGORY);
      pane.addProperty(SHUT_DOWN, CATEGORY);

      pane.addProperty(NUM_VFIS, CATEGORY);
      pane.addProperty(NUM_ACS, CATEGORY);
      pane.addProperty(NUM_ACS_UP, CATEGORY);
      pane.addProperty(NUM_PWS, CATEGORY);
      pane.addProperty(NUM_PWS_UP, CATEGORY);

      // add properties to model
      pane.addPropertiesToModel();
   }   

   // Threads to call model
   class RefreshFromModel extends Thread {
      
      /**
       * Captured when the thread object is created, which refresh does right after storing the new
       * model, so each thread holds the model it was started for.
       */
      private final BridgeModel mModel = mBridgeModel;
      
      /**
       * The refresh runs off the event thread, and only the UI update is posted back. If the
       * refresh throws, the sheet shows the domain's name with its other values emptied.
       */
      public void run() {
         try {
            mModel.getBridgeInfo().refresh();
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                 // Example: select A, then B before A's query finishes; when A's update runs,
                 // mBridgeModel is B, so A's values never overwrite B's.
                 if (mModel == mBridgeModel) {
                    refreshUI();
                 }
              }
            });
         } catch (Exception ex) {
            ex.printStackTrace();
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                 // The same check keeps a late failure for an earlier domain from blanking the one
                 // now shown.
                 if (mModel == mBridgeModel) {
                    clearUI();
                 }
              }
            });
         }
      }
   }
}
