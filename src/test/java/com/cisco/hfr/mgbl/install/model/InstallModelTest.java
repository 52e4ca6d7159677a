package com.cisco.hfr.mgbl.install.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Packages (Maintenance tab): the install model lists the NE's active, inactive and committed
 * packages from its CLI, and install operations change them; their progress is the NE's request
 * until it ends.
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
        mParams = mFixture.params(mFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
                IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
        IInstallModel model = (IInstallModel) NEFixture.login(mParams).getModelByName("InstallModel");

        model.refresh();
        assertEquals("[disk0:asr9k-mini-p-1.0.0, disk0:asr9k-mgbl-p-1.0.0]", Arrays.toString(model.getActiveImages()));
        assertEquals("[disk0:asr9k-mpls-p-1.0.0]", Arrays.toString(model.getInActiveImages()));
        assertEquals(0, model.getUnCommittedImages().length);

        assertTrue(model.activateImages(model.getInActiveImages()) > 0);
        assertTrue(model.getProgressUpdate().startsWith("The operation is"));
        for (int i = 0; i < 20 && !model.getProgressUpdate().equals(" "); i++)
            Thread.sleep(500);
        assertEquals(" ", model.getProgressUpdate());
        model.refresh();
        assertEquals(0, model.getInActiveImages().length);
        assertEquals("[disk0:asr9k-mpls-p-1.0.0]", Arrays.toString(model.getUnCommittedImages()));

        model.installCommit();
        model.refresh();
        assertEquals(0, model.getUnCommittedImages().length);
        assertTrue(model.getDetailedInstallLog(), model.getDetailedInstallLog().contains("'commit' by user 'admin'"));

        // Add Package: the dialog's bare "tftp://" names no package and fails; a package file is
        // listed by Package Details
        try {
            model.installImage("tftp://", false);
            fail("added a package without a name");
        } catch (ElementException e) {
            // refused, as a bad path is
        }
        model.installImage("tftp://127.0.0.1/pies/asr9k-k9sec-p-1.0.1.pie", false);
        assertTrue(model.getPackageDetails(InstallXMLUtil.createGetInActivePieDetailQuery()).toString()
                .contains("asr9k-k9sec-p-1.0.1"));
    }
}
