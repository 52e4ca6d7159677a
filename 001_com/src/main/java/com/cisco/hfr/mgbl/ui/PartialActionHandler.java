package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ActionMap;
import com.cisco.hfr.mgbl.model.DefaultActionTableModel;
import com.cisco.hfr.mgbl.model.PartialActionMap;

/**
 * Specialized instance that can be used to handled database actions using a
 * PartialActionMap.
 */
public class PartialActionHandler extends ActionHandler {

    /**
     * Construct this action handler.
     * 
     * @param model
     *            the default table model to use.
     */
    public PartialActionHandler(DefaultActionTableModel model) {
        super(model);
    }

    /**
     * Construct this action handler.
     * 
     * @param model
     *            the default table model to use
     * @param configPanel
     *            the panel to use to configure actions
     * 
     */
    public PartialActionHandler(DefaultActionTableModel model,
            ActionConfigPanel configPanel) {
        super(model, configPanel);
    }

    /**
     * @see ActionHandler#getActionMap(String, String[])
     */
    @Override
    protected ActionMap getActionMap(String name, String[] entries) {
        // This is the only override, so every action map this handler builds is a
        // PartialActionMap. Everything else is inherited from ActionHandler.
        return new PartialActionMap(name, entries);
    }
}
