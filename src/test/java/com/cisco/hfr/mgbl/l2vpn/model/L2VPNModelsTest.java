/*
 * Logs in over XML telnet and checks the L2VPN models against the NE's data: the bridge-domain
 * map, one domain's information and circuits, the bridge and XConnect summaries, and circuit
 * tables for entries that have no circuits. Each model's getters are read only after its
 * refresh().
 */
package com.cisco.hfr.mgbl.l2vpn.model;

import static org.junit.Assert.assertEquals;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Bridge-domain and XConnect lookup: the L2VPN models read the NE's bridge domains (from the CLI
 * brief), their information and attachment circuits, and the summaries.
 */
public class L2VPNModelsTest {

    private NEFixture mFixture;

    private NEConnectionParams mParams;

    /**
     * Stops the fixture with the params that this test logged in with.
     */
    @After
    public void tearDown() {
        mFixture.stop(mParams);
    }

    @Test
    public void bridgeDomainsWithTheirInformationAndCircuits() throws Exception {
        mFixture = new NEFixture();
        mParams = mFixture.params(mFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
                IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
        NEFixture.login(mParams);

        BridgeModels.refresh();
        // The map holds one entry, bridge domain bd1 in group bg1, which matches getGroupName
        // below.
        assertEquals("{bd1=bg1}", BridgeModels.getBridgeMap().toString());

        BridgeModel bd = new BridgeModel("bd1");
        // The information, circuit table and summary each refresh on their own; one refresh does
        // not fill another.
        bd.getBridgeInfo().refresh();
        assertEquals("bg1 Up 1500 1", bd.getBridgeInfo().getGroupName() + " " + bd.getBridgeInfo().getBridgeState() + " "
                + bd.getBridgeInfo().getBridgeMTU() + " " + bd.getBridgeInfo().getNumACs());
        bd.getBridgeACTable().refresh();
        assertEquals("[GigabitEthernet0/0/0/1]", Arrays.toString(bd.getBridgeACTable().getACs()));

        // The summaries come from static getters on BridgeModel and XConnectModel and still need
        // their own refresh.
        BridgeSummaryModel summary = BridgeModel.getBridgeSummary();
        summary.refresh();
        assertEquals("1 1", summary.getNumGroups() + " " + summary.getNumBridgeDomains());
        XConnectSummaryModel xconnects = XConnectModel.getXConnectSummary();
        xconnects.refresh();
        // "0 0": the NE has no XConnects, so both counts are zero.
        assertEquals("0 0", xconnects.getNumXConnects() + " " + xconnects.getNumXCsLocallySwitched());
    }

    /** A reply without a BridgeACTable (no circuits) gives an empty circuit table, not an error. */
    @Test
    public void circuitTablesWithoutCircuitsAreEmpty() throws Exception {
        mFixture = new NEFixture();
        mParams = mFixture.params(mFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
                IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
        NEFixture.login(mParams);

        XConnectTable xconnect = new XConnectModel("xg1", "xc1").getXConnectTable();
        xconnect.refresh();
        // With no circuits in the reply, getACs returns an empty array rather than null or an
        // exception.
        assertEquals(0, xconnect.getACs().length);
        BridgeACTable bridge = new BridgeModel("bd2").getBridgeACTable();
        bridge.refresh();
        assertEquals(0, bridge.getACs().length);
    }
}
