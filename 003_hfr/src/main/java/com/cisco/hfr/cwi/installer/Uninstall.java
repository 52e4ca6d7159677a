/*
 * Runs an uninstall driven by a manifest file whose path is the first command-line argument. The
 * manifest is read as a map from each installed file path to the top directory that bounds
 * cleanup. The program deletes each listed file, then removes any parent directories that are now
 * empty. Only when every required deletion succeeds does it delete the manifest itself and prune
 * its directories. The exit status is 0 on success, 2 if the user declines, and 1 through fatal
 * for any error.
 */
package com.cisco.hfr.cwi.installer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Uninstaller application.
 * 
 * 
 */
public class Uninstall {

    private Uninstall() {
        
    }
    private void begin(String[] args) throws Exception {
        // Without a manifest argument, nothing is deleted and the process exits with status 1.
        if (args.length > 0) {
            String msg = "To ensure a successful uninstall, please close" 
                    + " all\n" + "running copies of " + "ACT" + " and all"
                    + " open" + " browser windows.\nClick OK to proceed once"
                    + " this has been done.";
            // The dialog only informs the user; the uninstall goes ahead once it is dismissed.
            InstallerUtil.showInfoDialog(null, msg);
            String uninstallFileLocation = args[0];
            // Rebuilding the path through File normalizes it, so that the comparison with manifest
            // keys below matches the form used in the map.
            if (uninstallFileLocation.length() != 0) {
                File f = new File(uninstallFileLocation);
                uninstallFileLocation = f.getPath();
            }
            if (uninstallFileLocation.lastIndexOf(File.separator) >= 0) {
                uninstallFileLocation.substring(0, uninstallFileLocation.lastIndexOf(File.separator)); 
            }
            HashMap list = null;
            try {
                // If the manifest cannot be read, fatal exits the process, so list is only null
                // past this point when readFileAsMap itself returns null.
                list = InstallerUtil.readFileAsMap(uninstallFileLocation);
            } catch (IOException e) {
                msg = "Unable to read " + uninstallFileLocation + " successfully.";
                InstallerUtil.showErrorDialog(null, msg 
                        + "\nUnable to uninstall " + "ACT" + " successfully",
                        "ACT Uninstaller - Error");
                fatal(msg);
            }
            if (list != null) {
                // A listed file that does not exist is not counted as a failure. A file that
                // exists but cannot be deleted clears this flag, unless that file is named
                // installer.jar.
                boolean success = true;
                for (Iterator iter = list.keySet().iterator(); iter.hasNext();) {
                    String filePath = (String) iter.next();
                    // Skipping the manifest's own entry keeps it on disk until every other file is
                    // handled, and leaves it in place when any deletion fails.
                    if (!filePath.equals(uninstallFileLocation)) {
                        // The mapped value becomes the boundary for directory pruning. A null
                        // value leaves the file's directories untouched.
                        String parentDir = (String) list.get(filePath);
                        File file = new File(filePath);
                        if (file.exists()) {
                            if (file.delete()) {
                                System.out.println(" File " + filePath 
                                        + " successfully deleted.");
                            } else {
                                msg = "Could not delete " + filePath + ".";
                                System.out.println(msg);
                                // failing to delete the running installer jar is tolerated
                                if (!"installer.jar".equals(file
                                        .getName())) {
                                    success = false;
                                }
                            }
                        }
                        // Pruning runs even when the file was already missing or could not be
                        // deleted, but only empty directories are removed.
                        removeDirectories(parentDir, filePath);
                    }

                }
                // On success the manifest is deleted last, and its own mapped root bounds the
                // pruning of its directories.
                if (success) {
                    final String filePath = uninstallFileLocation;
                    String root = (String) list.get(filePath);
                    new File(filePath).delete();
                    removeDirectories(root, filePath);
                } else {
                    msg = "Unable to uninstall " + "ACT" 
                        + " successfully.";
                    InstallerUtil.showErrorDialog(null, msg,
                            "ACT Uninstaller - Error");
                    fatal(msg);
                }
            }
        } else {
            fatal("Incorrect generated uninstall file or jar locations" 
                    + " messed up.");
        }
    }

    /**
     * @param top Do not remove this directory; nothing is done if null.
     * @param filePath the file whose empty parent directories are removed.
     */
    private void removeDirectories(String top, String filePath) {
        // A null top disables pruning entirely, which is how entries without a root are handled.
        if (top != null) {
            String parent = InstallerUtil.getParentDirName(filePath);
            if (parent != null) {
                removeParentDirectories(parent, top);
            }
        }
    }
    
    /**
     * @param locn the location of a directory.
     * @param top Do not remove this directory, which is the common parent of
     *            all installed components.
     * 
     * Removes any empty parent directories.
     */
    private void removeParentDirectories(String locn, String top) {
        File d = new File(locn);
        // isDirectory short-circuits before list() is called. A directory that still holds files
        // is kept, yet the climb toward top continues past it.
        if (d.isDirectory() && d.list().length == 0) {
            d.delete();
        }
        // The climb stops at top, compared as an absolute path, or where getParentDirName returns
        // null. Because the emptiness check runs first, top itself is deleted when empty.
        if (!d.getAbsoluteFile().equals(new File(top).getAbsoluteFile())) {
            String parent = InstallerUtil.getParentDirName(locn);
            if (parent != null) {
                removeParentDirectories(parent, top);
            }
        }
    }
    public static void main(String[] args) {
        try {
            System.out.println("In Uninstall");
            String msg = "Uninstall will remove all user data and preferences" 
                + " files.\n" + "Do you wish to proceed with the uninstall?";
            // Declining exits with status 2 before the manifest is read or any file is touched.
            if (!InstallerUtil.showQuestionDialog(null, msg)) {
                System.out.println("Uninstall aborted by user.");
                System.out.println("Exit value is " 
                        + 2);
                System.exit(2);
            }
            // Reaching the next line means begin returned normally, because every failure inside
            // begin calls fatal, which exits with status 1.
            new Uninstall().begin(args);
            System.exit(0);
        } catch (ClassNotFoundException e) {
            System.err.println(e);
            e.printStackTrace();
            fatal("Load class failed to load a class..." + e); 
        } catch (IllegalAccessException e) {
            System.err.println(e);
            e.printStackTrace();
            fatal("cannot access the 'main(String[])' method");
        } catch (InstantiationException e) {
            System.err.println(e);
            e.printStackTrace();
            fatal("failed to instantiate a class loader");
        } catch (NoSuchMethodException e) {
            System.err.println(e + ": " + e.getMessage());
            e.printStackTrace();
            fatal("'setParent(CmsClassLoader)' not in ElementFactory OR"
                    + " 'main(String[])' not in class tagged as Main-Class");
        } catch (InvocationTargetException e) {
            /*
             * This exception is thrown in the main thread of
             * control, but it is also a rethrown exception of the real
             * exception that actually happened. Either one can be
             * printed.
             */
            e.getTargetException().printStackTrace();
            fatal("failed to invoke 'main(String[])'");
        } catch (MalformedURLException e) {
            System.err.println(e);
            e.printStackTrace();
            fatal("invalid URL parts on command line");
        } catch (IOException e) {
            System.err.println(e);
            e.printStackTrace();
            fatal("I/O error while caching JAR");
        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
            fatal("Error uninstalling ACT");
        }
    }
    
    /**
     * Flushing stderr before System.exit keeps the message from being lost. Callers rely on this
     * method never returning.
     */
    private static void fatal(String errMsg) {
        System.err.println(errMsg);
        System.err.println("Exit value is " 
                + 1);
        System.err.flush();
        System.exit(1);
    }
}
