/*
 * Drives the FTP dialog, built on the Swing event thread, against a fake FTP server that has one
 * account and a /home/pub directory and listens on port 21. The dialog's text fields get the host,
 * user, password, remote directory and local file in tree order, and Start is clicked. The test
 * then polls the dialog's last label until it says completed, stops the server, disposes the
 * dialog, and checks the status text and the uploaded bytes.
 */
package com.cisco.hfr.mgbl.install.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * The install pane's FTP dialog, filled in and started as a user does, uploads the file to
 * the FTP server of the host (port 21: run it under flock /tmp/fixed-ports.lock). Needs a display.
 */
public class FTPClientDialogTest {

    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();

    /** Gathers the parts of the component tree of the given type, in order. */
    private static <T> List<T> parts(Component component, Class<T> type, List<T> parts) {
        // Depth-first, with each component added before its children, so the list follows the
        // order in which containers hold their components; the test's input order relies on this.
        if (type.isInstance(component))
            parts.add(type.cast(component));
        if (component instanceof Container)
            for (Component child : ((Container) component).getComponents())
                parts(child, type, parts);
        return parts;
    }

    @Test
    public void startUploadsTheFileIntoTheRemoteDirectory() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("act.ini.file", mDir.newFile("act.ini").getPath());
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/home/pub"));
        FakeFtpServer server = new FakeFtpServer();
        server.setServerControlPort(21);
        // The account's home is /home, so the relative remote directory pub resolves to /home/pub.
        server.addUserAccount(new UserAccount("ftpuser", "secret", "/home"));
        server.setFileSystem(files);
        server.start();
        File pie = mDir.newFile("asr9k-mini.pie");
        Files.write(pie.toPath(), "package".getBytes());
        String[] input = { "127.0.0.1", "ftpuser", "secret", "pub", pie.getPath() };
        // One-element arrays let the event-thread lambdas set values that the test thread reads
        // afterwards.
        FTPClientDialog[] dialog = new FTPClientDialog[1];
        String[] status = { "" };
        try {
            SwingUtilities.invokeAndWait(() -> {
                dialog[0] = new FTPClientDialog(null);
                List<JTextField> fields = parts(dialog[0], JTextField.class, new ArrayList<JTextField>());
                for (int i = 0; i < input.length; i++)
                    fields.get(i).setText(input[i]);
                for (JButton button : parts(dialog[0], JButton.class, new ArrayList<JButton>()))
                    if (button.getText().equals("Start"))
                        button.doClick();
            });
            // Polls up to 100 times, 100 ms apart, for about 10 seconds in all; the last label in
            // tree order carries the transfer status.
            for (int i = 0; i < 100 && !status[0].contains("completed"); i++, Thread.sleep(100))
                SwingUtilities.invokeAndWait(() -> {
                    List<JLabel> labels = parts(dialog[0], JLabel.class, new ArrayList<JLabel>());
                    status[0] = labels.get(labels.size() - 1).getText();
                });
        } finally {
            // In finally, so the fixed port is released and the dialog disposed even when the wait
            // fails.
            server.stop();
            SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
        }
        assertTrue(status[0], status[0].startsWith("Transfer of " + pie.getPath() + " to 127.0.0.1:pub/asr9k-mini.pie"));
        FileEntry copy = (FileEntry) files.getEntry("/home/pub/asr9k-mini.pie");
        assertEquals("package", new String(copy.createInputStream().readAllBytes()));
    }
}
