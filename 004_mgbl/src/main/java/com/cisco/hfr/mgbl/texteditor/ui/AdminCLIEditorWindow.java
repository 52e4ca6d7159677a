package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.ui.CommonAppUtils;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.util.DesktopLogger;

/**
 * Specialized instance of an admin configuration editor window
 */
public class AdminCLIEditorWindow extends CLIEditorWindow implements IApplication {
    /**
     * Logger tagged with this class name. It is handed to the shared config-change helper below.
     */
    private DesktopLogger mLogger = new DesktopLogger("AdminCLIEditorWindow");

    private static final String WINDOW_TITLE = "Configuration Editor (Admin)";

    /**
     * Constructor for the AdminCLIEditorWindow class
     */
    public AdminCLIEditorWindow() {
        super();
        // The title is set after the base constructor, so it replaces any title the base sets.
        setTitle(WINDOW_TITLE);
    }

    /**
     * Retrieve the admin config model
     * 
     * @throws ElementException
     */
    protected IConfigModel getConfigModel() throws ElementException {
        // Looks up the model registered under the name "AdminConfigModel". Any ElementException
        // from the lookup propagates to the caller.
        return (IConfigModel) getNEModelManager().getModelByName("AdminConfigModel");
    }

    /**
     * Look for config change events
     * @param eventMessage event message
     */
    protected void lookForConfigChangeEvent(IEventMessage eventMessage) {
        // Passes true as the flag argument, along with this window's desktop, model manager and
        // logger.
        CommonAppUtils.lookForConfigChangeEvent(eventMessage, true, getParentDesktop(), getNEModelManager(), mLogger);
    }
}
