/*
 * Checks that a LoginTreeModel written with writeToXML is rebuilt by a freshly constructed model,
 * and that the tree's right-click menu acts on the node clicked. Around every test, the login file
 * is read into memory and deleted, then deleted again and restored afterwards, so each test starts
 * with no saved tree and leaves the user's file as it was. The two XML tests build nodes, write
 * them, and assert on a new model's nodes. The GUI test shows a LoginTree in a frame, sends a
 * right-button press on the event thread, and checks the selection and popup items.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.ILoginScriptStep;
import com.cisco.hfr.mgbl.ui.ITreeNode;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The saved devices and groups of the login tree survive a restart through login.xml; the tree's
 * popup menu acts on the device clicked.
 */
public class LoginTreeModelTest {

    /**
     * Resolved once per test instance; setup and teardown both work on this path.
     */
    private File mFile = LoginTreeModel.getLoginFile();
    /**
     * Holds the file's bytes from before the test, or null when there was no file.
     */
    private byte[] mSaved;

    @Before
    public void saveLoginFile() throws Exception {
        // A missing file leaves null, so teardown deletes whatever the test wrote and writes
        // nothing back.
        mSaved = mFile.exists() ? Files.readAllBytes(mFile.toPath()) : null;
        // Without this, a user's saved nodes would be read in and break counts such as the three
        // root children asserted below.
        mFile.delete();
    }

    @After
    public void restoreLoginFile() throws Exception {
        // Deleting first also removes a file the test created when none existed before it.
        mFile.delete();
        if (mSaved != null)
            Files.write(mFile.toPath(), mSaved);
    }

    @Test
    public void groupsAndDevicesAreWrittenAndReadBack() throws Exception {
        LoginTreeModel model = new LoginTreeModel();
        ITreeNode root = (ITreeNode) model.getRoot();
        // The ampersand in the description checks that XML escaping round-trips for node text.
        ITreeNode group = model.add(root, "Lab & core", "Group", new LoginUserData(null, "lab routers"));
        // As the assertions below read them, the ninth and tenth flags are lite and show-admin,
        // here true and false; the last argument matches the user data description.
        model.add(group, "127.0.0.1:2323", "Device", new LoginUserData(LoginDialog.createConnectionParams(
                7, 1, "127.0.0.1:2323", null, null, null, null, null, true, false, null, "r1"), "r1"));
        model.add(root, "10.0.0.1", "Device", new LoginUserData(LoginDialog.createConnectionParams(
                3, 1, "10.0.0.1", null, null, null, null, null, false, true, null, null), null));
        // Scripted login steps travel in the properties map under "ScriptedLoginParams".
        HashMap script = new HashMap();
        // As the final assertion reads them, a send's arguments are action type, user text and
        // predefined action: the first step yields type 0 and predefined action 1, the second type
        // 1 and text "telnet r2".
        script.put("ScriptedLoginParams", new LoginScriptParams(new ILoginScriptStep[] {
                new LoginScriptStep("login:", new LoginScriptStepSend(0, null, 1)),
                new LoginScriptStep("$", new LoginScriptStepSend(1, "telnet r2", 0)) }, false, false));
        model.add(root, "r2", "Device", new LoginUserData(LoginDialog.createConnectionParams(
                3, 3, "r2", null, null, null, null, script, false, false, null, "via jump"), "via jump"));
        // The root's own user object, carrying the user name "admin", is also expected to be
        // persisted.
        root.setUserObject(new LoginUserData(LoginDialog.createConnectionParams(
                0x0010, 0, null, "admin", null, null, null, null, false, false, null, null), null));
        model.writeToXML();

        // A new model built after the write is expected to hold exactly what was written, which is
        // the round trip under test.
        LoginTreeModel reread = new LoginTreeModel();
        ITreeNode root2 = (ITreeNode) reread.getRoot();
        assertEquals("admin", ((LoginUserData) root2.getUserObject()).getConnectionParams().getUserName());
        assertEquals(3, root2.getChildCount());
        ITreeNode group2 = (ITreeNode) root2.getChildAt(0);
        assertEquals("Group", group2.getNodeType());
        assertEquals("Lab & core", group2.getDescription());
        assertEquals("lab routers", ((LoginUserData) group2.getUserObject()).getDescription());

        ITreeNode device = (ITreeNode) group2.getChildAt(0);
        LoginUserData data = (LoginUserData) device.getUserObject();
        IConnectionParams2 params = data.getConnectionParams();
        assertEquals("127.0.0.1:2323", device.getDescription());
        assertEquals("r1", data.getDescription());
        assertEquals(7, params.getConnectionType());
        assertEquals(1, params.getConnectionCategory());
        assertTrue(params.isLite());
        assertFalse(params.isShowAdmin());

        ITreeNode device2 = (ITreeNode) root2.getChildAt(1);
        assertEquals("10.0.0.1", device2.getDescription());
        assertEquals(3, ((LoginUserData) device2.getUserObject()).getConnectionParams().getConnectionType());
        assertTrue(((LoginUserData) device2.getUserObject()).getConnectionParams().isShowAdmin());

        IConnectionParams2 scripted = ((LoginUserData) ((ITreeNode) root2.getChildAt(2)).getUserObject()).getConnectionParams();
        assertEquals(3, scripted.getConnectionCategory());
        ILoginScriptStep[] steps = ((ILoginScriptParams) scripted.getProperties().get("ScriptedLoginParams")).getSteps();
        assertEquals("login: 0 1 $ 1 telnet r2", steps[0].getWaitFor() + " " + steps[0].getSend().getActionType() + " "
                + steps[0].getSend().getPreDefAction() + " " + steps[1].getWaitFor() + " " + steps[1].getSend().getActionType()
                + " " + steps[1].getSend().getUserText());

        // Deleting the group also drops its device, so after another write and read only the two
        // root devices remain.
        reread.delete(group2);
        reread.writeToXML();
        assertEquals(2, ((ITreeNode) new LoginTreeModel().getRoot()).getChildCount());
    }

    @Test
    public void scriptTextWithAmpersandOrLessThanIsReadBack() throws Exception {
        // Angle brackets and ampersands in a wait-for string and in send text must be escaped on
        // write and restored on read.
        LoginTreeModel model = new LoginTreeModel();
        HashMap script = new HashMap();
        script.put("ScriptedLoginParams", new LoginScriptParams(new ILoginScriptStep[] {
                new LoginScriptStep("<r1>$", new LoginScriptStepSend(1, "telnet r2 && exit", 0)) }, false, false));
        model.add((ITreeNode) model.getRoot(), "r2", "Device", new LoginUserData(LoginDialog.createConnectionParams(
                3, 3, "r2", null, null, null, null, script, false, false, null, null), null));
        model.writeToXML();

        ITreeNode device = (ITreeNode) ((ITreeNode) new LoginTreeModel().getRoot()).getChildAt(0);
        ILoginScriptStep step = ((ILoginScriptParams) ((LoginUserData) device.getUserObject()).getConnectionParams()
                .getProperties().get("ScriptedLoginParams")).getSteps()[0];
        assertEquals("<r1>$ telnet r2 && exit", step.getWaitFor() + " " + step.getSend().getUserText());
    }

    /** With one device selected, a right click on another opens the menu of the one clicked. */
    @Test
    public void rightClickOnAnotherDeviceOpensItsOwnMenu() throws Exception {
        // Skipped without a display because the test shows a real frame.
        assumeFalse(GraphicsEnvironment.isHeadless());
        LoginTreeModel model = new LoginTreeModel();
        ITreeNode root = (ITreeNode) model.getRoot();
        model.add(root, "10.0.0.1", "Device", new LoginUserData(LoginDialog.createConnectionParams(
                3, 1, "10.0.0.1", null, null, null, null, null, false, false, null, null), null));
        ITreeNode second = model.add(root, "10.0.0.2", "Device", new LoginUserData(LoginDialog.createConnectionParams(
                3, 1, "10.0.0.2", null, null, null, null, null, false, false, null, null), null));
        LoginTree tree = new LoginTree(model, true, null);
        JFrame frame = new JFrame();
        List<String> items = new ArrayList<String>();
        try {
            Gui.onEdt(() -> {
                frame.add(tree);
                frame.pack();
                frame.setVisible(true);
                JTree jtree = tree.getTree();
                // The selection assertion expects row 2 to be the second device, so selecting row
                // 1 first means the click has to change an existing selection.
                jtree.setSelectionRow(1);
                Rectangle row = jtree.getRowBounds(2);
                // The press is dispatched straight to the tree at a point inside row 2, flagged as
                // a popup trigger with button 3, so no real mouse is needed.
                jtree.dispatchEvent(new MouseEvent(jtree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                        row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
                assertEquals(Arrays.asList(second), Arrays.asList(tree.getSelectedNodes()));
                // A null container makes find search every window for the first showing popup
                // menu; each of its children is read as a menu item.
                for (Component item : Gui.find(null, JPopupMenu.class, m -> true).getComponents())
                    items.add(((JMenuItem) item).getText());
            });
        } finally {
            // Disposed in finally so the frame and its popup do not stay open for later tests when
            // an assertion fails.
            Gui.onEdt(() -> frame.dispose());
        }
        // Checked after onEdt returns, since invokeAndWait has finished filling the list by then.
        assertEquals(Arrays.asList("Clone", "Edit", "Delete"), items);
    }
}
