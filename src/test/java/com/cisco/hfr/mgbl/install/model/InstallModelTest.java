package com.cisco.hfr.mgbl.install.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Packages (Maintenance tab): the install model lists the NE's active, inactive and committed
 * packages from its CLI, and install operations change them.
 */
public class InstallModelTest {

    private NEFixture mFixture;

    private NEConnectionParams mParams;

    @After
    public void tearDown() {
        mFixture.stop(mParams);
    }

    @Test
    public void activateMovesAPackageToTheUncommittedActiveOnesUntilCommit() throws Exception {
        mFixture = new NEFixture();
        mParams = mFixture.params(mFixture.neName(3), 3, false);
        IInstallModel model = (IInstallModel) NEFixture.login(mParams).getModelByName("InstallModel");

        model.refresh();
        assertEquals("[disk0:asr9k-mini-p-1.0.0, disk0:asr9k-mgbl-p-1.0.0]", Arrays.toString(model.getActiveImages()));
        assertEquals("[disk0:asr9k-mpls-p-1.0.0]", Arrays.toString(model.getInActiveImages()));
        assertEquals(0, model.getUnCommittedImages().length);

        assertTrue(model.activateImages(model.getInActiveImages()) > 0);
        assertEquals(" ", model.getProgressUpdate());
        model.refresh();
        assertEquals(0, model.getInActiveImages().length);
        assertEquals("[disk0:asr9k-mpls-p-1.0.0]", Arrays.toString(model.getUnCommittedImages()));

        model.installCommit();
        model.refresh();
        assertEquals(0, model.getUnCommittedImages().length);
        assertTrue(model.getDetailedInstallLog(), model.getDetailedInstallLog().contains("'commit' by user 'admin'"));
    }
}
