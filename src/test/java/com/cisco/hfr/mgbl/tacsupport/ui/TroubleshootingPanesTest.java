/*
 * Tests the Troubleshooting panes against a router that NEFixture starts and logs into once for
 * the whole class. The panes read the FPD table, give CLI hints and completions, send a command,
 * and capture every TAC log group into files in a temporary folder that each test gets fresh. No
 * test passes connection parameters to a pane, so all of them rely on the session left by the
 * class-level login, and that login must run before any test.
 */
package com.cisco.hfr.mgbl.tacsupport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.tacsupport.model.LogFileInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Troubleshooting tab's panes against the router stand-in: FPD versions, CLI show commands
 * with hints and completion, and the capture of the TAC support log groups into files.
 */
public class TroubleshootingPanesTest {

    /**
     * Shared by every test; logout stops it with the same parameters that login used.
     */
    private static NEFixture sFixture;

    private static NEConnectionParams sParams;

    /**
     * Each test gets a new, empty folder. The capture test counts the files in its root, so
     * nothing else may write there.
     */
    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();

    @BeforeClass
    public static void login() throws Exception {
        sFixture = new NEFixture();
        // Parameters for an XML-over-telnet connection to the NE name the fixture gives for that
        // type.
        sParams = sFixture.params(sFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
                IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
        NEFixture.login(sParams);
    }

    @AfterClass
    public static void logout() {
        sFixture.stop(sParams);
    }

    @Test
    public void fpdPaneReadsTheFPDTableOfEveryCard() {
        // The pane is built with a null parent, and its text is read without showing it.
        String fpd = new FPDPane(null, "FPD Versions").getPFDPackageInfo();

        // The match includes the column spacing, so a change in the pane's padding breaks it even
        // if the values are right.
        assertTrue(fpd, fpd.contains("0/RSP0/CPU0  A9K-RSP-4G"));
        assertTrue(fpd, fpd.contains("0/0/CPU0     A9K-8T/4-E"));
    }

    @Test
    public void showCommandHintsCompletionsAndOutput() {
        ArrayList<HintEntry> hints = CmdUtils.getHints("show");
        // The first hint for "show" must be "version"; an unknown word gives an empty list rather
        // than an error.
        assertEquals("version", hints.get(0).getHint());
        assertEquals(0, CmdUtils.getHints("show nothing").size());

        // A unique abbreviation such as "sh ver" completes to the whole line. An ambiguous one
        // such as "sh c" gives the candidate words, in the order listed.
        assertEquals("[sh version]", CmdUtils.getCompletionList("sh ver").toString());
        assertEquals("[clock, configuration, controllers]", CmdUtils.getCompletionList("sh c").toString());

        assertTrue(CmdUtils.sendCommand("sh install inactive summary").contains("disk0:asr9k-mpls-p-1.0.0"));
    }

    @Test
    public void captureLogsWritesOneFilePerGroup() throws Exception {
        // Released by the overridden status dialog, which is how the test learns that the capture
        // has finished.
        final CountDownLatch done = new CountDownLatch(1);
        final String[] status = new String[1];
        // The override records the final message instead of showing a dialog, so the test gets no
        // modal window and can wait on the latch.
        LogCapturePane pane = new LogCapturePane(null, "Capture Logs") {
            protected void displayStatusDialog(String msg) {
                status[0] = msg;
                done.countDown();
            }
        };
        LogCaptureController controller = new LogCaptureController(pane);
        // SortableListModel is an inner class, so it needs the pane instance, hence pane.new.
        JList list = new JList(pane.new SortableListModel());
        controller.populateList(list);
        ListModel groups = list.getModel();
        // Copies every group out of the model so the capture covers all of them.
        LogFileInfo[] all = new LogFileInfo[groups.getSize()];
        for (int i = 0; i < all.length; i++)
            all[i] = (LogFileInfo) groups.getElementAt(i);

        // The test then waits up to 20 seconds on the latch for the status message, not for this
        // call to return.
        controller.startCapture(pane, mDir.getRoot(), all);

        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Expects six files, one per listed group. The status message is the failure text, so a
        // capture error shows why.
        assertEquals(status[0], 6, mDir.getRoot().list().length);
        for (File f : mDir.getRoot().listFiles())
            assertTrue(f.getName(), !new String(Files.readAllBytes(f.toPath())).contains("Invalid input"));
        // The group "Show Version" is written to Show_Version.txt.
        String version = new String(Files.readAllBytes(new File(mDir.getRoot(), "Show_Version.txt").toPath()));
        // That group's file holds both the clock command and the version reply.
        assertTrue(version, version.contains("show clock") && version.contains("IOS XR Software"));
        assertTrue(version, version.contains("Show Version complete"));
        // Each line naming the group, such as its completion banner, must fit in 80 columns. The
        // split handles both CRLF and LF endings.
        for (String line : version.split("\r?\n"))
            if (line.contains("Show Version"))
                assertTrue(line, line.length() <= 80);
    }
}
