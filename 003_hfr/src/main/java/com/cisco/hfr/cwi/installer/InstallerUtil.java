/*
 * Static helpers for the installer: option dialogs with bundled icons, OS detection, locating the
 * preference file and the stored home directory, creating directories, probing write permission
 * with temporary files, writing files (marked executable on non-Windows systems), simple text and
 * key/value readers, version-field extraction, and recursive copy and delete. createFile and
 * copyFile both call checkPermissions on the target directory before writing, and an unwritable
 * directory shows up as an IOException. copyDirectory deletes the destination first and then walks
 * the source tree, copying each plain file through copyFile. copyFile reports the size of each
 * chunk it writes to an optional IProgressObserver.
 */
package com.cisco.hfr.cwi.installer;

import com.cisco.hfr.mgbl.security.SSLInitializer;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InstallerUtil {

    private static Log sLog = LogFactory.getLog(InstallerUtil.class);

    private static final String ERROR_ICON = "/images/fatal_error32.gif";
    private static final String INFO_ICON = "/images/informational32.gif";
    private static final String QUESTION_ICON = "/images/question32.gif";

    /**
     * Uses a fixed default title.
     */
    public static void showErrorDialog(Component parent, String msg) {
        showErrorDialog(parent, msg, "ACT Installer - Error");
    }

    public static void showErrorDialog(Component parent, String msg,
            String title) {
        JOptionPane.showMessageDialog(parent, msg, title,
                JOptionPane.ERROR_MESSAGE, new ImageIcon(
                        InstallerUtil.class.getResource(ERROR_ICON)));
    }

    /**
     * True only when Yes is chosen; No or closing the dialog (CLOSED_OPTION) yields false.
     */
    public static boolean showQuestionDialog(Component parent, String msg) {
        int selection = JOptionPane.showConfirmDialog(parent, msg,
                "ACT Installer", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, new ImageIcon(
                        InstallerUtil.class.getResource(QUESTION_ICON)));
        return selection == JOptionPane.YES_OPTION;
    }

    public static void showInfoDialog(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, "ACT Installer",
                JOptionPane.INFORMATION_MESSAGE, new ImageIcon(
                        InstallerUtil.class.getResource(INFO_ICON)));
    }

    public static String getCWIHomeDirectory() {
        // Reads the home entry from the preference file named by getCWIPreferenceFileName, passing
        // an empty default.
        String cwiHome = Preferences.getPreferenceInstance(InstallerUtil.getCWIPreferenceFileName())
                .getProperty(Constants.PROP_CWI_PATH, "home", "");
        // A non-empty path is normalized through File.getPath, which for example drops a trailing
        // separator; an empty result is returned unchanged.
        if (cwiHome.length() != 0)
            cwiHome = (new File(cwiHome)).getPath();
        return cwiHome;
    }

    /**
     * Check write permissions by creating and deleting a temporary file in
     * the default temporary-file directory.
     */
    public static synchronized boolean checkPermissions() {
        return checkPermissions(null);
    }

    /**
     * Check write permissions to create/delete a file under the input directory
     * path, or the default temporary-file directory if it is null. Returns
     * 'true' if there are write permissions, otherwise 'false'.
     * 
     * @param directory
     *            where the check has to performed
     */
    public static synchronized boolean checkPermissions(File directory) {
        // Used only in the warning text; createTempFile adds its own random part to the real file
        // name.
        String temp = "ACT".toLowerCase() + ".txt";
        try {
            File testFile = null;
            // A null directory makes createTempFile use the system temporary directory
            // (java.io.tmpdir).
            if (directory == null)
                testFile = File.createTempFile("ACT".toLowerCase(), ".txt");
            else
                testFile = File.createTempFile("ACT".toLowerCase(), ".txt",
                        directory);
            // The result of delete is not checked, so success here means only that the file could
            // be created.
            testFile.delete();
        } catch (IOException e) {
            // createTempFile throws IOException when the directory cannot be written or does not
            // exist; that case is reported as no permission.
            sLog.warn("IOException occurred during creation/deletion of temporary file - "
                    + temp, e);
            return false;
        }
        return true;
    }

    /**
     * Creates the root and four subdirectories under it. mkdirs results are not checked, so a
     * directory that could not be made surfaces only when something is later written into it.
     */
    public static final void createCWIDirectoryStructure(String rootDir) {
        // create the <root> directory if it doesn't exist
        File dir = new File(rootDir);
        // mkdirs is also attempted when the path exists as a plain file; that attempt creates
        // nothing.
        if (!(dir.exists() && dir.isDirectory()))
            dir.mkdirs();

        // For root "/opt/x" this yields "/opt/x/versions", and likewise for bin, logger and
        // uninstall.
        String versionDirStr = rootDir + File.separator + "versions";
        String binDirStr = rootDir + File.separator + "bin";
        String logDirStr = rootDir + File.separator + "logger";
        String uninstallStr = rootDir + File.separator
                + "uninstall";

        // create <root>/versions
        dir = new File(versionDirStr);
        if (!(dir.exists() && dir.isDirectory()))
            dir.mkdirs();

        // create <root>/bin
        dir = new File(binDirStr);
        if (!(dir.exists() && dir.isDirectory()))
            dir.mkdirs();

        // create <root>/logger
        dir = new File(logDirStr);
        if (!(dir.exists() && dir.isDirectory()))
            dir.mkdirs();

        // create <root>/uninstall
        dir = new File(uninstallStr);
        if (!(dir.exists() && dir.isDirectory()))
            dir.mkdirs();
    }

    public static final boolean isWindows() {
        // Upper-casing makes the match case-insensitive; names such as "Windows 10" match the
        // prefix.
        return System.getProperty("os.name").toUpperCase().startsWith("WINDOWS");
    }

    public static final boolean isMacOS() {
        return System.getProperty("os.name").toUpperCase().startsWith("MAC OS");
    }

    public static final boolean isLinux() {
        // Unlike the other checks this tests for containment rather than a prefix.
        return System.getProperty("os.name").toUpperCase().indexOf("LINUX") >= 0;
    }

    public static String getOSName() {
        // The checks run in this order, and any OS matching none of them, such as "SunOS", is
        // reported as "Unix".
        return isWindows() ? "Windows" : isMacOS() ? "Mac" : isLinux() ? "Linux" : "Unix";
    }

    public static final void createDirectoryIfNecessary(String directory) {
        // create directory if it doesn't exist
        File dir = new File(directory);
        if (!(dir.exists() && dir.isDirectory()))
            dir.mkdirs();
    }

    public static void initializeProtocol(String protocol) {
        // Only https triggers SSL setup; any exception from it is logged and not rethrown, so the
        // caller goes on either way.
        if ("https".equalsIgnoreCase(protocol)) {
            try {
                SSLInitializer.instance();
            }
            catch (Exception e) {
                sLog.error("ACT: Error Initializing SSL libraries", e);
            }
        }
    }

    public static void createFile(CompatibilityDirectory compatibilityDir,
            String path, String name, String text) {
        createFile(compatibilityDir, path, name, text, null);
    }

    /**
     * Creates the directory if needed, probes write permission, writes the text, records the file
     * in compatibilityDir when one is given, and on non-Windows marks it executable. An
     * IOException at any step is logged rather than thrown, so callers cannot tell whether the
     * file was written.
     */
    public static void createFile(CompatibilityDirectory compatibilityDir,
            String path, String name, String text, String group) {
        BufferedWriter writer = null;
        try {
            // create the directory and make sure that we have the necessary
            // write permissions
            File directory = new File(path);
            if (!directory.exists())
                directory.mkdirs();
            // The IOException thrown here is caught below, so nothing is written to a read-only
            // directory.
            if (!checkPermissions(directory))
                throw new IOException(path + " has read-only access");

            String fileName = path + File.separator + name;
            writer = new BufferedWriter(new FileWriter(fileName));
            writer.write(text);
            // The file is recorded, and chmod runs, before the writer is closed in finally, so the
            // text may not yet be flushed to disk at that point.
            if (compatibilityDir != null)
                compatibilityDir.addToInstallFileLog(fileName, group);
            if (!isWindows()) {
                // pass the path as a single argument so spaces are kept
                String[] permissions = { "chmod", "oug+x", path + File.separator + name };
                Process chmod = Runtime.getRuntime().exec(permissions);
                try {
                    // Waiting makes sure the permission change has finished before the method
                    // returns.
                    chmod.waitFor();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller can still see the interruption.
                    Thread.currentThread().interrupt();
                } finally {
                    // Closing the process streams releases the handles that exec opened for them.
                    chmod.getInputStream().close();
                    chmod.getOutputStream().close();
                    chmod.getErrorStream().close();
                }
            }
        } catch (IOException e) {
            sLog.error("Error writing to the file: " + name, e);
        } finally {
            try {
                if (writer != null)
                    writer.close();
            } catch (Exception e) {
                sLog.error("Error while closing the file writer for " + name, e);
            }
        }
    }

    public static String getCWIPreferenceFileName() {
        String userHome = System.getProperty("user.home");
        StringBuffer buffer = new StringBuffer();
        // For example, user.home "/home/u" on Linux gives "/home/u/" followed by
        // Constants.PROP_UNIX_INI_FILE.
        if (isWindows())
            buffer.append(userHome).append(File.separator).append(
                    Constants.PROP_WINDOWS_INI_FILE);
        else
            buffer.append(userHome).append(File.separator).append(
                    Constants.PROP_UNIX_INI_FILE);
        return buffer.toString();
    }

    /**
     * Read the file and put the text within the file into a HashMap. The text
     * should be 'key: value' format.
     */
    public static HashMap readFileAsMap(String fileName)
            throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(fileName));
            return readReaderAsMap(reader);
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    sLog
                            .warn(
                                    "IOException occurred while closing the input stream attached to file "
                                            + fileName, e);
                }
        }
    }

    /**
     * Read the reader and put the text within the reader into a HashMap. The
     * text should be 'key: value' format. Reading stops at the first empty
     * line.
     */
    public static HashMap readReaderAsMap(BufferedReader reader)
            throws IOException {
        HashMap map = new HashMap();
        // Stops at end of input or at the first empty line. "k: v" maps "k" to "v"; "k: v: w"
        // splits at the first ": " and gives "k" mapped to "v: w"; a line with no ": ", such as
        // "a:b", becomes key "a:b" with a null value; for a repeated key the later line wins.
        for (String line = reader.readLine(); line != null && line.length() > 0; line = reader
                .readLine()) {
            int ind = line.indexOf(": ");
            if (ind != -1)
                map.put(line.substring(0, ind), line.substring(ind
                        + ": ".length()));
            else
                map.put(line, null);
        }
        return map;
    }

    /**
     * Read the file and return the contents in a String object
     * 
     * @param fileName
     *            the name of the file to be read
     */
    public static String readFile(String fileName) {
        // Stays empty when the file does not exist (that case is logged); read errors are handled
        // inside readFile(BufferedReader).
        String contents = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(fileName));
            contents = readFile(reader);
        } catch (FileNotFoundException e) {
            sLog.warn("FileNotFoundException occurred while reading "
                    + fileName, e);
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    sLog
                            .warn(
                                    "IOException occurred while closing the input stream attached to file "
                                            + fileName, e);
                }
        }
        return contents;
    }

    /**
     * Read the reader and return the contents in a String object
     * 
     * @param reader
     *            the reader to be read
     */
    public static String readFile(BufferedReader reader) {
        // Reads in 16384-character chunks until read returns -1. On an IOException the text read
        // so far is returned.
        char chars[] = new char[16384];
        StringBuffer buffer = new StringBuffer();
        // read from the reader and append to the StringBuffer
        try {
            int readChars = reader.read(chars, 0, chars.length);
            while (readChars > 0) {
                buffer.append(new String(chars, 0, readChars));
                readChars = reader.read(chars, 0, chars.length);
            }
        } catch (IOException e) {
            sLog
                    .error(
                            "Unexpected IOException occurred while reading through BufferedReader",
                            e);
        }
        return buffer.toString();
    }

    /**
     * Extract the third and fourth dot-separated fields from the full version
     * string, joined by a dot.
     */
    public static String getCompatibilityString(String version) {
        StringBuffer buf = new StringBuffer();
        // StringTokenizer skips empty fields, so "1..2.3.4" gives the tokens 1, 2, 3, 4.
        StringTokenizer versionTokenizer = new StringTokenizer(version, ".");
        int index = 0;
        while (versionTokenizer.hasMoreTokens()) {
            String token = versionTokenizer.nextToken();
            // "4.2.1.0.5" yields "1.0". With exactly three fields, as in "1.2.3", the result is
            // "3." with a trailing dot, and with fewer than three it is empty.
            if (index == 2 || index == 3) {
                buf.append(token);
                if (index == 2)
                    buf.append(".");
                else
                    break;
            }
            index++;
        }
        return buf.toString();
    }

    public static String getParentDirName(String fileName) {
        String parentDirName = null;

        // Splits on the platform separator: "/a/b/c.txt" gives "/a/b" on Unix, while a path with
        // no separator gives null.
        int ind = fileName.lastIndexOf(File.separator);
        if (ind != -1)
            parentDirName = fileName.substring(0, ind);

        return parentDirName;
    }
    
    public static void copyDirectory(File src, File dst) throws IOException {
        // A missing or non-directory source returns without touching the destination.
        if (!src.exists() || !src.isDirectory())
            return ;

        // if destination exists, delete all files
        if (dst.exists()) {
            // The destination is wiped first, so afterwards it holds only what the source
            // contains.
            deleteDirectory(dst);
        }

        // copy <src> to <dst>
        dst.mkdirs();
        copyDirectoryRecursively(src, dst);
    }

    /**
     * Recursively copy all files under src directory to dst directory. All
     * files under dst will be overwritten if they already exist. No deletion
     * done.
     */
    private static void copyDirectoryRecursively(File src, File dst)
            throws IOException {
        String dstPath = dst.getPath();
        // Subdirectories are created and recursed into; plain files go through copyFile with no
        // observer.
        File[] files = src.listFiles();
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            if (files[i].isDirectory()) {
                File subDir = new File(dstPath + File.separator + fileName);
                subDir.mkdirs();
                copyDirectoryRecursively(files[i], subDir);
            } else {
                String target = dstPath + File.separator + fileName;
                copyFile(files[i].getPath(), target);
            }
        }
    }
    
    private static void copyFile(String src, String dst) throws IOException {
        copyFile(src, dst, null);
    }
    
    public static void copyFile(String src, String dst, IProgressObserver observer) throws IOException {
        // A 16 KiB buffer (64 * 256 = 16384 bytes).
        byte[] buffer = new byte[64 * 256];
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(src));
        BufferedOutputStream outputStream = null;
        try {
            // The destination is created only after this first read, so a failure to read the
            // source leaves no destination file behind.
            int readBytes = inputStream.read(buffer, 0, buffer.length);
            // The destination is opened only after the first chunk is read. An empty source
            // gives an empty destination file and reports no progress.
            File dFile = new File(dst);
            File dstParentFile = new File(dFile.getParent());
            // Write permission is probed in the destination's parent directory; an unwritable
            // parent throws IOException before the destination is opened.
            if (!checkPermissions(dstParentFile)) {
                throw new IOException(dFile.getParent() + " has read-only access");
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(dst));
            while(readBytes > 0) {
                outputStream.write(buffer, 0, readBytes);
                if (observer != null)
                    observer.progressUpdate(readBytes);
                readBytes = inputStream.read(buffer, 0, buffer.length);
            }
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    sLog
                            .warn(
                                    "IOException occurred while closing the input stream attached to file "
                                            + src, e);
                }
            // Each stream is closed in its own try, so a failure closing the input does not stop
            // the output from being closed and flushed.
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException e) {
                    sLog
                            .warn(
                                    "IOException occurred while closing the output stream attached to file "
                                            + dst, e);
                }                
        }
    }

    public static void deleteDirectory(File src) {
        // Depth-first: children are removed before their parent, because File.delete cannot remove
        // a non-empty directory. For a plain file only the final delete runs; delete results are
        // not checked.
        if (src.isDirectory()) {
            File[] files = src.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteDirectory(files[i]);
            }
        }
        src.delete();
    }

}
