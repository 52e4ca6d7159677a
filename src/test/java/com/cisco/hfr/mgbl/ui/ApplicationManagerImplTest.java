/*
 * Checks that application IDs and model names resolve to classes from the shipped metadata,
 * without any NE connection. Framework applications come from the ApplicationManagerImpl
 * singleton. NE applications and models come from a new ModelManager, initialized with placeholder
 * parameters and the default model manager. The second test shows that the same model name maps to
 * a different class depending on the connection type.
 */
package com.cisco.hfr.mgbl.ui;

import static org.junit.Assert.assertEquals;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.IModelDescriptor;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.rackview.ui.RackViewWindow;
import com.cisco.hfr.mgbl.sshv2.SSHV2;
import com.cisco.hfr.mgbl.telnet.Telnet;
import com.cisco.hfr.mgbl.texteditor.ui.CLIEditorWindow;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The tools menu, toolbar and tabs launch applications by ID and the NE models are
 * picked by name for the connection's type, all from the shipped metadata: the desktop's
 * DefaultDescriptor.xml and the NE's DeploymentDescriptor.xml with the application files.
 */
public class ApplicationManagerImplTest {

    @Test
    public void frameworkApplicationsResolveToTheirClasses() {
        // The singleton; the framework lookups need no NE.
        ApplicationManagerImpl manager = ApplicationManagerImpl.instance();
        // IDs are shorts, hence the cast; the second argument is given as null.
        IApplicationDescriptor telnet = manager.getFrameworkApplication((short) 16001, null);
        assertEquals(Telnet.class, telnet.getApplicationClass());
        assertEquals("Telnet", telnet.getDisplayName());
        assertEquals(SSHV2.class, manager.getFrameworkApplication((short) 16008, null).getApplicationClass());
        assertEquals("AllAlarmViewer", manager.getFrameworkApplication((short) 101, null).getName());
        assertEquals("Interfaces", manager.getFrameworkApplication((short) 5002, null).getName());
    }

    @Test
    public void networkElementFindsItsOwnAndTheDesktopsApplicationsAndModels() throws Exception {
        IModelManager ne = newModelManager(IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET);
        // The ModelManager resolves these IDs to their window classes.
        assertEquals(RackViewWindow.class, ne.getApplicationDescriptorByID((short) 2001).getApplicationClass());
        assertEquals(CLIEditorWindow.class, ne.getApplicationDescriptorByID((short) 21001).getApplicationClass());
        assertEquals("com.cisco.hfr.mgbl.inventory.model.iox.asr9k.CLIEntityTableModel",
                modelClass(ne, "EntityTableModel"));

        // A CORBA non-SSL manager maps EntityTableModel to the class without the CLI prefix that
        // the telnet one gets.
        ne = newModelManager(IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL);
        assertEquals("com.cisco.hfr.mgbl.inventory.model.iox.asr9k.EntityTableModel",
                modelClass(ne, "EntityTableModel"));
        assertEquals("com.cisco.hfr.mgbl.alarm.model.AlarmTableCachedModel", modelClass(ne, "AlarmCachedTableModel"));
    }

    private static IModelManager newModelManager(int connectionType) throws Exception {
        // Initializes without logging in. Only the connection type decides which metadata applies;
        // name, user and password are fixed values, and the table passed is empty.
        ModelManager manager = new ModelManager();
        manager.initialize(new NEConnectionParams(connectionType, IConnectionParams2.CONNECTION_CATEGORY_IP, "r1", "user",
                "pw", null, null, null, false, false, null, null), new Hashtable(), ObjectManager.instance().getDefaultModelManager());
        return manager;
    }

    private static String modelClass(IModelManager manager, String name) {
        // The cast reaches getMetaModelManager, which is called on ModelManager rather than on the
        // IModelManager interface.
        IModelDescriptor desc = ((ModelManager) manager).getMetaModelManager().getModelDescriptorByName(name);
        return desc.getModelClass().getName();
    }
}
