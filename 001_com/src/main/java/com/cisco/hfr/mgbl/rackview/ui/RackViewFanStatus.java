/*
 * Shows fan speeds in a property pane with its toolbar and description hidden. refresh starts a
 * background thread that reloads FanStatusModel off the Swing event thread. That thread then
 * queues refreshUI on the event thread, which rebuilds every property from the model's fan map. If
 * the model refresh throws, the exception is logged and the pane keeps its previous contents.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.rackview.model.FanStatusModel;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class RackViewFanStatus extends JPanel implements IRackViewWidget {
	private static ElementLogger mLogger = new ElementLogger("RackViewFanStatus");
	private SimplePropertyPane mPropertyPane = null;
	private FanStatusModel mFanStatusModel = null;
	
	public RackViewFanStatus() {
		mPropertyPane = new SimplePropertyPane(200, 250);
        mPropertyPane.setShowToolBar(false);
        mPropertyPane.setShowDescription(false);
        mFanStatusModel = new FanStatusModel();
        
		setLayout(new BorderLayout());
		add(mPropertyPane, BorderLayout.CENTER);
	}

	/**
	 * Each call starts its own thread and returns at once, without waiting for the reload to
	 * finish.
	 */
	public void refresh() {
		RefreshFromModel refreshFromModel = new RefreshFromModel(); 
		refreshFromModel.start();
	}
	
	class RefreshFromModel extends Thread {
		public void run() {
			try {
				mFanStatusModel.refresh();
		        // Swing components are touched only on the event thread, so the pane rebuild is
		        // deferred with invokeLater until after the model has loaded.
		        SwingUtilities.invokeLater(new Runnable() {
	  			  	public void run() {
	  			  		refreshUI();
	  			  	}
	  			});				
			} catch (Exception e) {
				mLogger.writeException(e);
			}
		}
	}
	
	private void refreshUI() {
		// Clearing first means a fan or sensor that is no longer in the model disappears from the
		// pane instead of lingering.
		mPropertyPane.clearProperties();
        Map fanStatusMap = mFanStatusModel.getFans();
        Iterator iter = fanStatusMap.entrySet().iterator();
        while (iter.hasNext()) {
        	Entry entry= (Entry)iter.next ();
        	String fanId = (String)entry.getKey();
        	
        	// Each fan maps to a TreeMap of sensor id to speed, so sensors under one fan come out
        	// in key order. The sensor id becomes the property key and the label repeats the fan
        	// id; for example, fan FT0 yields the label "FT0 (Fan Speed - RPM)".
        	Set fanStatusEntries = ((TreeMap)entry.getValue()).entrySet();
            Iterator iter1 = fanStatusEntries.iterator();
            while (iter1.hasNext()) {
            	Entry entry1= (Entry)iter1.next ();
            	String sensorId = (String)entry1.getKey();
            	String propertyName = fanId +" (Fan Speed - RPM)";
            	mPropertyPane.addProperty(sensorId, propertyName);
                mPropertyPane.setValue(sensorId, entry1.getValue());
            }        	
        }         
        mPropertyPane.addPropertiesToModel();
	}
}
