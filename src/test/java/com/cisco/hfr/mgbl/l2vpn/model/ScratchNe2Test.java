package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceAttributes;
import com.cisco.hfr.mgbl.interfaces.ui.InterfaceMenu;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceTableCachedModel;

import org.junit.Test;

public class ScratchNe2Test {
    void tryit(String what, java.util.concurrent.Callable c) {
        try { System.out.println("SCRATCH " + what + " = " + c.call()); } catch (Throwable t) { System.out.println("SCRATCH " + what + " FAILED"); t.printStackTrace(System.out); }
    }
    @Test
    public void explore() throws Exception {
        NEFixture f = new NEFixture();
        final String ne = f.neName(3);
        NEConnectionParams p = f.params(ne, 3, false);
        final INEModelManager m = NEFixture.login(p);
        try {
            tryit("attrs", () -> { InterfaceAttributes a = new InterfaceAttributes("GigabitEthernet0/0/0/0"); a.refresh(); return a.getMTU() + " " + a.getMACAddress(); });
            tryit("hwifs", () -> ((IInterfaceTableCachedModel) m.getModelByName("InterfaceTableCachedModel")).getAllHardwareInterfaces("//" + ne + "/Rack.0/Slot.0/Card.0"));
            tryit("menu", () -> java.util.Arrays.toString(InterfaceMenu.getCardInterfaceMenu("//" + ne + "/Rack.0/Slot.0/Card.0")));
            tryit("bridgeModels", () -> { BridgeModels.refresh(); return BridgeModels.getBridgeMap(); });
            tryit("summary", () -> { BridgeSummaryModel s = new BridgeSummaryModel(); s.refresh(); return s.getNumBridgeDomains() + " " + s.getNumACs(); });
            tryit("info", () -> { BridgeInfo i = new BridgeModel("bd1").getBridgeInfo(); i.refresh(); return i.getGroupName() + " " + i.getBridgeState() + " " + i.getBridgeMTU(); });
            tryit("acs", () -> { BridgeACTable t = new BridgeModel("bd1").getBridgeACTable(); t.refresh(); return java.util.Arrays.toString(t.getACs()); });
            tryit("xsum", () -> { XConnectSummaryModel s = new XConnectSummaryModel(); s.refresh(); return s.getNumGroups() + " " + s.getNumXConnects(); });
            tryit("xtable", () -> { XConnectTable t = new XConnectModel("g1", "x1").getXConnectTable(); t.refresh(); return java.util.Arrays.toString(t.getACs()); });
            if (System.getProperty("ne2.gui") != null) {
                javax.swing.JMenuItem item = (javax.swing.JMenuItem) InterfaceMenu.getCardInterfaceMenu("//" + ne + "/Rack.0/Slot.0/Card.0")[0].getMenuComponent(0);
                javax.swing.SwingUtilities.invokeAndWait(() -> item.doClick());
                Thread.sleep(15000);
                for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
                javax.swing.SwingUtilities.invokeAndWait(() -> new com.cisco.hfr.mgbl.l2vpn.ui.BridgeDomainLookupPane());
                Thread.sleep(15000);
                javax.swing.SwingUtilities.invokeAndWait(() -> new com.cisco.hfr.mgbl.l2vpn.ui.XConnectLookupPane());
                Thread.sleep(15000);
            }
        } finally {
            f.stop(p);
        }
    }
}
