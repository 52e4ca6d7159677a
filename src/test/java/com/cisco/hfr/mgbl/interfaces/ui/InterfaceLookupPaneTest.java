/*
 * Drives the interface lookup frame through Swing. login starts a fixture NE over XML and fetches
 * the interface menus of its card 0, openLookup clicks a menu item on the event thread and picks
 * up the visible lookup frame, and retrieve types a number and clicks Retrieve. Each test must
 * call login before openLookup and openLookup before retrieve, since the later steps use the
 * fields the earlier ones set; tearDown disposes the frame and stops the fixture.
 */
package com.cisco.hfr.mgbl.interfaces.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceAttributes;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.jidesoft.swing.JideMenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Interface lookup: a card's interface menu opens the lookup frame with the interface's attribute
 * document, and the frame retrieves a subinterface of it by number.
 */
public class InterfaceLookupPaneTest {

    private NEFixture mFixture;

    private NEConnectionParams mParams;

    /**
     * Set by openLookup and used by retrieve and tearDown; it stays null until a lookup frame is
     * opened.
     */
    private InterfaceLookupPane mPane;

    private JTextField mNumber;

    private AbstractButton mRetrieve;

    @After
    public void tearDown() throws Exception {
        // Disposed on the event thread, where Swing components are meant to be touched; skipped
        // when no frame was opened.
        if (mPane != null)
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    mPane.dispose();
                    mPane.setVisible(false);
                }
            });
        mFixture.stop(mParams);
    }

    /** Finds the subinterface number field and the Retrieve button. */
    private void findControls(Container c) {
        // A later match overwrites an earlier one, so the last text field and the last Retrieve
        // button in tree order are the ones kept.
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField)
                mNumber = (JTextField) child;
            if (child instanceof AbstractButton && "Retrieve".equals(((AbstractButton) child).getText()))
                mRetrieve = (AbstractButton) child;
            if (child instanceof Container)
                findControls((Container) child);
        }
    }

    /** Logs in to a new NE; returns the card menus of its first card. */
    private JideMenu[] login() throws Exception {
        mFixture = new NEFixture();
        String ne = mFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET);
        mParams = mFixture.params(ne, IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
        NEFixture.login(mParams);
        return InterfaceMenu.getCardInterfaceMenu("//" + ne + "/Rack.0/Slot.0/Card.0");
    }

    /** Clicks the interface's menu item, takes the lookup frame it opens and finds its controls. */
    private void openLookup(final JMenuItem item) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
        // This relies on the frame being visible once the click returns; if several lookup frames
        // are visible, the last one listed is taken.
        for (Window w : Window.getWindows())
            if (w instanceof InterfaceLookupPane && w.isVisible())
                mPane = (InterfaceLookupPane) w;
        findControls(mPane.getContentPane());
    }

    /** Types the subinterface number and clicks Retrieve. */
    private void retrieve(final String number) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                mNumber.setText(number);
                mRetrieve.doClick();
            }
        });
    }

    @Test
    public void cardMenuOpensTheLookupThatRetrievesASubinterface() throws Exception {
        JideMenu[] menus = login();
        assertEquals("GigabitEthernet", menus[0].getText());
        JMenuItem first = (JMenuItem) menus[0].getMenuComponent(0);
        assertEquals("0/0/0/0", first.getText());
        openLookup(first);
        assertTrue(mPane.getDocumentPane().isDocumentOpened("GigabitEthernet0/0/0/0"));

        // The spaces around 100 still open the .100 document, so the number is trimmed before it
        // is appended to the interface name.
        retrieve(" 100 ");
        assertTrue(mPane.getDocumentPane().isDocumentOpened("GigabitEthernet0/0/0/0.100"));

        InterfaceAttributes attrs = new InterfaceAttributes("GigabitEthernet0/0/0/0.100");
        attrs.refresh();
        // Reads the subinterface's state, MTU and parent back from the NE after refresh.
        assertEquals("Up 1518 GigabitEthernet0/0/0/0", attrs.getState() + " " + attrs.getMTU() + " " + attrs.getParentInterfaceName());
    }

    /** Retrieve with a blank subinterface number opens no tab for "GigabitEthernet0/0/0/0.". */
    @Test
    public void retrieveWithABlankNumberOpensNoTab() throws Exception {
        openLookup((JMenuItem) login()[0].getMenuComponent(0));
        retrieve("  ");
        assertFalse(mPane.getDocumentPane().isDocumentOpened("GigabitEthernet0/0/0/0."));
        // Only the parent interface's document stays open.
        assertEquals(1, mPane.getDocumentPane().getDocumentCount());
    }
}
