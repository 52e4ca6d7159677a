package com.cisco.hfr.mgbl.install.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.Socket;

import org.junit.Assume;
import org.junit.Test;

/**
 * A failed FTP connection leaves the reason for the dialog.
 */
public class FTPClientModelTest {

    @Test
    public void connectionRefusedGivesTheErrorText() {
        boolean ftpPortOpen;
        try {
            new Socket("127.0.0.1", 21).close();
            ftpPortOpen = true;
        } catch (Exception e) {
            ftpPortOpen = false;
        }
        Assume.assumeFalse("an FTP server listens on this machine", ftpPortOpen);

        FTPClientModel model = new FTPClientModel();
        model.setHost("127.0.0.1");
        model.setUser("user");
        model.setPassword("secret");
        model.setRemoteFile("pub/file.pie");

        assertFalse(model.connect());
        assertTrue(model.getLastErrorMessage(), model.getLastErrorMessage().startsWith("Unable to connect to 127.0.0.1: "));
    }
}
