package com.cisco.hfr.mgbl.ui;

import javax.swing.event.ListSelectionListener;

//==============================================================================================================================
// PROGRAM:
//     Name:      ScriptDrivenShowWindow.java
//     Purpose:   Show window whose table data is produced by user scripts.

public class ScriptDrivenShowWindow extends AbstractCommonShowWindow
    implements ListSelectionListener, IApplication {

    @Override
    protected AbstractShowTableViewerModelNew createTableViewerModelImpl(
            String title, IDesktop desktop, IApplicationContext cxt,
            AbstractShowWindowNew showWindow) {
        // This is the only difference from the base window: rows come from a model that fills its
        // data by running user scripts.
        return new ScriptDrivenTableViewerModel(title, desktop, cxt, showWindow);
    }
    
}
