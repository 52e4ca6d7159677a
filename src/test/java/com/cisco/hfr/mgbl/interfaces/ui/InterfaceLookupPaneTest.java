package com.cisco.hfr.mgbl.interfaces.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceAttributes;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.jidesoft.swing.JideMenu;

import java.awt.Window;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Interface lookup: a card's interface menu opens the lookup frame with the interface's attribute
 * document, and the frame's own menu looks up another interface of the card.
 */
public class InterfaceLookupPaneTest {

    private NEFixture mFixture;

    private NEConnectionParams mParams;

    private InterfaceLookupPane mPane;

    @After
    public void tearDown() throws Exception {
        if (mPane != null)
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    mPane.dispose();
                    mPane.setVisible(false);
                }
            });
        mFixture.stop(mParams);
    }

    @Test
    public void cardMenuOpensTheLookupAndLooksUpAnotherInterface() throws Exception {
        mFixture = new NEFixture();
        String ne = mFixture.neName(3);
        mParams = mFixture.params(ne, 3, false);
        NEFixture.login(mParams);
        String card = "//" + ne + "/Rack.0/Slot.0/Card.0";

        JideMenu[] menus = InterfaceMenu.getCardInterfaceMenu(card);
        assertEquals("GigabitEthernet", menus[0].getText());
        final JMenuItem first = (JMenuItem) menus[0].getMenuComponent(0);
        assertEquals("0/0/0/0", first.getText());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                first.doClick();
            }
        });
        for (Window w : Window.getWindows())
            if (w instanceof InterfaceLookupPane && w.isVisible())
                mPane = (InterfaceLookupPane) w;
        assertTrue(mPane.getDocumentPane().isDocumentOpened("GigabitEthernet0/0/0/0"));

        final JMenuItem second = (JMenuItem) InterfaceMenu.getCardInterfaceMenu(card, mPane)[0].getMenuComponent(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                second.doClick();
            }
        });
        assertEquals("Interface Lookup - GigabitEthernet0/0/0/1", mPane.getTitle());
        assertTrue(mPane.getDocumentPane().isDocumentOpened("GigabitEthernet0/0/0/1"));
        assertFalse(mPane.getDocumentPane().isDocumentOpened("GigabitEthernet0/0/0/0"));

        InterfaceAttributes attrs = new InterfaceAttributes("GigabitEthernet0/0/0/1");
        attrs.refresh();
        assertEquals("AdminDown", attrs.getState());
        assertEquals("1514", attrs.getMTU());
        assertEquals("00:1b:53:00:00:02", attrs.getMACAddress());
    }
}
