/*
 * Swing action that shows interface lookup for a given IInterfaceModel. It hands the model to an
 * existing InterfaceLookupPane, or builds a new pane when none was given.
 */
package com.cisco.hfr.mgbl.interfaces.ui;

import com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class InterfaceLookupAction extends AbstractAction {

    private InterfaceLookupPane mIfLookupPane = null;
    private IInterfaceModel mIfModel= null;
    
    public InterfaceLookupAction (String name, IInterfaceModel ifModel, InterfaceLookupPane ifLookupPane) {
        super(name);
        mIfLookupPane = ifLookupPane;
        mIfModel = ifModel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
    	// The new pane is not stored, so each run without a given pane constructs another one.
    	if(mIfLookupPane == null){
    		new InterfaceLookupPane( mIfModel);
    	}
    	else{
    		mIfLookupPane.setModel(mIfModel);
    	}
    }
}
