/*
 * Installs a described release into a cache tree and writes the scripts that start and remove it.
 * The target directory is cache/versions/<compatibility>, and updateCache picks one of four
 * install actions by comparing that name with sibling directories of the same feature version.
 * downLoadRequiredFiles then either reuses, renames or creates the directory and has the file
 * retriever fetch the needed files. Afterwards definition files and an icon are extracted, and
 * launch, uninstall and desktop shortcut files are written from a template inside installer.jar. A
 * CompatibilityDirectory instance carries the directory through every step and collects created
 * paths through addToInstallFileLog.
 */
package com.cisco.hfr.cwi.installer;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CacheUtilities is a helper class to update the cache with the information
 * received on install invocation.
 */
public class CacheUtilities {

    private static Log sLog = LogFactory.getLog(CacheUtilities.class);
    
    /**
     * Leading and trailing spaces let this option be appended straight after earlier text in both
     * the uninstall script and the launch classpath without adding separators.
     */
    private static final String CLASSPATH           = " -classpath ";
    private static final String EXTENSION_CMD       = ".cmd";
    private static final String EXTENSION_SH        = ".sh";
    private static final String EXTENSION_URL       = ".url";
    /**
     * Main class run by the launch script; the leading space separates it from the classpath
     * option written before it.
     */
    private static final String BOOTSTRAP           = " com.cisco.hfr.cwi.installer.Bootstrap";
    /**
     * Has no leading space because getBootClassPath wraps it, together with the jar list, in one
     * pair of quotes.
     */
    private static final String BOOTCLASSPATH       = "-Xbootclasspath/a:";
    private static final String HEAPSIZE_OPTION     = " -Xmx";
    private static final String LIBRARYPATH         = " -Djava.library.path=";
    /**
     * The trailing space separates the class name from the quoted install_file_log path that
     * createUninstallFile appends next.
     */
    private static final String UNINSTALL           = " com.cisco.hfr.cwi.installer.Uninstall ";
    /**
     * Added to the launch base name to name the uninstall script, and passed as the postfix when
     * deleteCompatExecFiles removes uninstall scripts left by other maintenance versions.
     */
    private static final String UNINSTALL_POSTFIX   = "_uninstall";
    /**
     * Returned to the caller on Windows, on macOS and on a minor downgrade; other platforms build
     * their own message that includes the script path.
     */
    private static final String SHORTCUT_MSG        = "Shortcut to launch ACT has been installed on desktop.";

    /**
     * Install action codes chosen by updateCache: NO means the compatibility directory already
     * exists, NEW means no sibling shares its feature version, MINOR_COMPAT_UPGRADE means the
     * closest sibling has a lower maintenance version and is renamed, and MINOR_COMPAT_DOWNGRADE
     * means it has a higher one and is reused in place.
     */
    private static final int NO_COMPAT_UPGRADE    = 0;
    private static final int NEW_COMPAT_UPGRADE   = 1;
    private static final int MINOR_COMPAT_UPGRADE = 2;
    private static final int MINOR_COMPAT_DOWNGRADE = 3;

    /**
     * Captures the major number and an optional minor number at the start of java.version; for
     * example "1.8.0_292" gives "1" and "8", "17.0.2" gives "17" and "0", and "21" gives "21" with
     * no second group.
     */
    private static final Pattern javaVersionPttn = Pattern.compile("^(\\d+)(?:\\.(\\d+))?");

    /**
     * Fills an existing or inherited compatibility directory with just the descriptor files it
     * lacks. It first prepares the directory according to the action, then sorts each descriptor
     * file into an update list or an older list by comparing versions with those already cached,
     * asks before taking older files, and fetches everything chosen in one retriever call. Returns
     * the wrapped directory used by all later steps.
     */
    private static CompatibilityDirectory downloadToExistingCompat(int installAction, File compatDir, File oldCompatDir, IFileRetriever fileRetriever, CWIDescriptor descriptor, String cache, Component comp) throws Exception {
        
        CompatibilityDirectory compatDirectory = null;
        ArrayList<CWIFile> olderFiles = new ArrayList<CWIFile>();
        ArrayList<CWIFile> updateFiles = new ArrayList<CWIFile>();

        // rename oldest compatibility dir to the new compat dir on minor upgrade
        if (oldCompatDir != null) {
            // The rename keeps the files of the lower maintenance release so only changed ones
            // need downloading; File.renameTo reports failure by returning false rather than
            // throwing, so the false result is turned into an InstallFailException that stops the
            // whole install.
            if (installAction == MINOR_COMPAT_UPGRADE) {
                sLog.debug("Minor upgrade - renaming: " + oldCompatDir.getName() + " to: " + compatDir.getName());
                sLog.debug("oldCompatDir canRead: " + oldCompatDir.canRead() + " , canWrite: " + oldCompatDir.canWrite());
                boolean renameSuc = oldCompatDir.renameTo(compatDir);
                sLog.debug("oldCompatDir.renameTo sucess code: " + renameSuc);
                if (renameSuc == false) {
                    StringBuffer message = new StringBuffer();
                    message.append("Install can not proceed because an application currently has a file or directory");
                    message.append("\nopen within: ").append(oldCompatDir.getAbsolutePath()).append(".");
                    message.append("\n\nPlease close any currently open browsers or");
                    message.append("other applications and then retry.\n");
                    throw new InstallFailException(message.toString());
                }
            } else if (installAction == MINOR_COMPAT_DOWNGRADE) {
                // On a downgrade the newer sibling keeps its own name and compatDir is rebound to
                // it, so setupCompatibilityDirectory and the downloads work inside that directory
                // rather than the missing target.
                compatDir = oldCompatDir;
            }
        }
        
        // Must come after the rename so the wrapper points at the directory under its final name.
        compatDirectory = setupCompatibilityDirectory(descriptor, compatDir, cache);
        
        CWIFile[] cwiFiles = descriptor.getAllCWIFiles();
        for (int i = 0; i < cwiFiles.length; i++) {
            
            String filename = cwiFiles[i].getFileName();
            IVersion descVersion = cwiFiles[i].getVersion();
            sLog.debug("Getting version info for " + filename);
            
            //Special case for minor upgrade
            if (filename.equals("cwi_if.jar") && installAction == MINOR_COMPAT_UPGRADE) {
                sLog.debug("Minor Compatibility upgrade - Updating the " + filename);
                // On a minor upgrade cwi_if.jar is always fetched without looking at cached
                // versions, because the renamed directory still holds the interface file of the
                // lower release.
                updateFiles.add(cwiFiles[i]);
            } else {
                IVersion[] versions = compatDirectory.getVersions(filename);
                sLog.debug("Filename " + filename + " has the following " + "versions.\n");
                
                if (versions != null) {
                    for (int j = 0; j < versions.length; j++) {
                        sLog.debug("Version[" + j + "]=" + versions[j].toString() + "\n");
                    }
                }
                
                boolean fileFound = false;
                // comparedVal holds the result of the last comparison that did not throw, so only
                // the last listed version decides between newer and older; with cached versions
                // [v1, v2] returning 1 then -1, the file goes to the older list. If versions is
                // null or every comparison throws, it stays 0 and the file is treated as new.
                int comparedVal = 0;
                if (versions != null) {
                    fileFound = false;
                    for (int j = 0; j < versions.length; j++) {
                        IVersion version = versions[j];
                        try {
                            comparedVal = descVersion.compareVersion(version);
                            if (comparedVal == 0) {
                                fileFound = true;
                                break;
                            }
                        } catch (IncompatibleCWIFileVersionException e) {
                            // A comparison between incompatible version kinds is logged and
                            // skipped, leaving comparedVal from the previous entry in place.
                            sLog.warn("Version objects don't match : " + descVersion.toString() + "; " + version.toString());
                        }
                    }
                }
                
                if (fileFound) {
                    sLog.debug("Version for " + filename + " on descriptor is found in the cache.");
                } else if (installAction == MINOR_COMPAT_DOWNGRADE) {
                    if (filename.equals("cwi_ne.jar")) {
                        sLog.debug("Minor Compatibility downgrade - Updating the " + filename);
                        updateFiles.add(cwiFiles[i]);
                    }
                } else if (filename.equals("cwi_ne.jar") || comparedVal != -1) {
                    if (versions == null) {
                        sLog.debug("No version for " + filename + " found in cache. It seems to be a new file.");
                    } else {
                        sLog.debug("Version for " + filename + " on descriptor is more than the one in cache.");
                    }
                    
                    updateFiles.add(cwiFiles[i]);
                    
                } else {
                    sLog.debug("Version for "+ filename + " on descriptor is less than the one in cache.");
                    olderFiles.add(cwiFiles[i]);
                }
            }
            
        }//eo for loop
        
        // Older files are downloaded only after the user answers yes to the question dialog shown
        // over comp; answering no leaves them out while the newer files still download.
        if (olderFiles.size() > 0) {
            StringBuffer confirmInstallEarlierVersion = new StringBuffer();
            confirmInstallEarlierVersion.append("An earlier version of the ACT application is available to be installed.");
            confirmInstallEarlierVersion.append("\n\nDo you wish to install the older version before completing this installation?");
            if (InstallerUtil.showQuestionDialog(comp, confirmInstallEarlierVersion.toString())) {
                // 'Yes' option selected
                updateFiles.addAll(olderFiles);
            }
        }
        
        if (updateFiles.size() > 0) {
            // All selected files go to the retriever in a single getFiles call targeting the
            // compatibility directory.
            CWIFile[] computed = updateFiles.toArray(new CWIFile[updateFiles.size()]);
            if (computed != null) {
                fileRetriever.getFiles(computed, compatDirectory);
            }
        }

        return compatDirectory;
    }
    
    /**
     * Dispatches on the install action: the three existing-directory actions share
     * downloadToExistingCompat, while NEW creates the directory and downloads every descriptor
     * file without comparing versions. An unknown action is logged and null is returned.
     */
    private static CompatibilityDirectory downLoadRequiredFiles(int installAction, File compatDir, File oldCompatDir, IFileRetriever fileRetriever, CWIDescriptor descriptor, String cache, Component comp) throws Exception {
        
        CompatibilityDirectory compatDirectory = null;

        switch (installAction) {
            case NO_COMPAT_UPGRADE: case MINOR_COMPAT_UPGRADE: case MINOR_COMPAT_DOWNGRADE:
                compatDirectory = downloadToExistingCompat(installAction, compatDir, oldCompatDir, fileRetriever, descriptor, cache, comp);
                break;
                
            case NEW_COMPAT_UPGRADE:
                // mkdirs also creates cache/versions when it does not exist yet.
                compatDir.mkdirs();
                compatDirectory = setupCompatibilityDirectory(descriptor, compatDir, cache);
                CWIFile[] cwiFiles = descriptor.getAllCWIFiles();
                if (cwiFiles != null) {
                    // No version lookup happens here because the directory is brand new and holds
                    // nothing to compare against.
                    fileRetriever.getFiles(cwiFiles, compatDirectory);
                }
                break;

            default:
                sLog.error("Unsupported installAction: " + installAction);
                break;
        }

        return compatDirectory;
    }

    /**
     * Public entry point: chooses the install action, downloads through downLoadRequiredFiles,
     * then runs the post-download steps for that action. Returns the shortcut message for the
     * user, or null for an unsupported action; rename failures and download errors are thrown to
     * the caller.
     */
    public static String updateCache(IFileRetriever fileRetriever, CWIDescriptor descriptor, String cache, Component comp) throws Exception {

        /*
         * Look for the compatibility directory of the descriptor in the cache.
         * a) If found, download the files whose versions are not in the cache.
         * b) If not found, look for an older or newer maintenance release of the
         *    same feature release and upgrade or downgrade it; otherwise
         *    download all files into a new compatibility directory.
         */

        String launchMsg = null;
        int installAction = NO_COMPAT_UPGRADE;
        File oldCompatDir = null;
        // Resolves to cache/versions/<compatibility>, where compatibility comes from the
        // cwi_if.jar entry of the descriptor.
        File compatDir = CacheUtilities.getCompatibilityFile(descriptor, cache);

        // The directory name is parsed as a version, so its feature and maintenance parts drive
        // the comparison with sibling directories.
        IVersion compatVersion = new Version(compatDir.getName());
        if (!compatDir.exists()) {
            // listFiles returns null when the parent is missing or unreadable; treating that as
            // empty leads to a NEW install.
            File[] compatDirs = compatDir.getParentFile().listFiles();
            if (compatDirs == null) {
                compatDirs = new File[0];
            }
            // Keeps the sibling with the highest maintenance version among those sharing the
            // target's feature version, -1 meaning none; for example, with siblings at maintenance
            // 1 and 4 and a target at 3, the sibling with 4 wins and the action becomes a
            // downgrade.
            int olderMaintVersion = -1;
            for (int i = 0; i < compatDirs.length; i++) {
              if (compatDirs[i].isDirectory()) {
                IVersion oldVersion = null;
                try {
                  oldVersion = VersionFactory.instance().getVersion(compatDirs[i].getName());
                  // Non-directories are skipped by the check above and names that do not parse as
                  // versions are skipped by the catches below, so stray entries in versions do not
                  // break the scan.
                  if (oldVersion.getFeatureVersion() == compatVersion.getFeatureVersion()) {    // is this a previous patch release for this feature release ?
                    int maintVersion = oldVersion.getMaintenanceVersion();
                    if (maintVersion > olderMaintVersion) {
                      olderMaintVersion = maintVersion;
                      oldCompatDir = compatDirs[i];
                    }
                  }
                } catch(IncompatibleVersionStringException e) {
                  sLog.debug("IncompatibleVersionStringException - Skipping check on compatibility directory: " + compatDirs[i].getName());
                  // just skip this one
                } catch(IncompatibleVersionListException e) {
                  sLog.debug("IncompatibleVersionListException - Skipping check on compatibility directory: " + compatDirs[i].getName());
                  // just skip this one
                }
              }
            }
            // The chosen action depends only on the highest matching sibling: none gives NEW,
            // lower gives upgrade, higher gives downgrade. Equal maintenance numbers fall through
            // to the log, and installAction keeps its initial NO_COMPAT_UPGRADE.
            if (olderMaintVersion == -1) {
              installAction = NEW_COMPAT_UPGRADE;
            } else if (compatVersion.getMaintenanceVersion() > olderMaintVersion) {
              installAction = MINOR_COMPAT_UPGRADE;
            } else if (compatVersion.getMaintenanceVersion() < olderMaintVersion) {
              installAction = MINOR_COMPAT_DOWNGRADE;
            } else {
              sLog.error("Unexpected condition for: " + compatVersion.toString());
            }
        } else if (compatDir.isDirectory()) {
            // A non-directory at the target path also leaves the initial NO_COMPAT_UPGRADE in
            // place.
            installAction = NO_COMPAT_UPGRADE;
        }

        sLog.debug("updateCache::installAction = " + installAction);

        CompatibilityDirectory compatDirectory  = downLoadRequiredFiles(installAction, compatDir, oldCompatDir, fileRetriever, descriptor, cache, comp);

        // Existing directories get fresh definitions, launch and uninstall files but no icon and
        // no install file; new and upgraded directories also get the icon, and generateInstallFile
        // comes after the steps that add entries to the install file log.
        switch (installAction) {
            case NO_COMPAT_UPGRADE:
                extractDefinitions(descriptor, compatDirectory, comp);
            
                launchMsg = updateLaunchFile(installAction, compatVersion, descriptor, cache, compatDirectory, comp);
                createUninstallFile(installAction, compatVersion, descriptor, compatDirectory, cache);
                break;
                
            case NEW_COMPAT_UPGRADE:
            case MINOR_COMPAT_UPGRADE:
                extractDefinitions(descriptor, compatDirectory, comp);
                extractCWIIcon(descriptor, compatDirectory);
            
                launchMsg = updateLaunchFile(installAction, compatVersion, descriptor, cache, compatDirectory, comp);
                createUninstallFile(installAction, compatVersion, descriptor, compatDirectory, cache);
                compatDirectory.generateInstallFile();
                break;
                
            case MINOR_COMPAT_DOWNGRADE:
                // A downgrade extracts nothing and writes no scripts; it only reports the shortcut
                // message.
                launchMsg = SHORTCUT_MSG;
                break;
                
            default:
                sLog.error("Unsupported installAction: " + installAction);
                break;
        }

        return launchMsg;
    }
    
    /**
     * Copies images/<icon> out of the installer.jar held in the compatibility directory to the
     * root of that directory and records it in the install file log. IOExceptions are logged, not
     * thrown, so a missing icon does not stop the install.
     */
    private static void extractCWIIcon(CWIDescriptor descriptor, CompatibilityDirectory compatDirectory) {
        String compatibilityAbsPath = compatDirectory.getAbsolutePath();
        String destinationIconFile = compatibilityAbsPath + File.separator + Constants.CWI_ICON_FILE;
        InputStream iconInputStream = null;
        JarFile installerJarFileAsJar = null;
        String iconEntryInJar = "images" + "/" + Constants.CWI_ICON_FILE;
        try
        {
            // Get the installer.jar file from the cache and extract the icon file from it
            String installerJarFile = compatDirectory.getAbsolutePath("installer.jar")[0];
            // Only the first path returned for installer.jar is opened.
            installerJarFileAsJar = new JarFile(installerJarFile);

            ZipEntry jarEntryForIcon = installerJarFileAsJar.getEntry(iconEntryInJar);
            iconInputStream = installerJarFileAsJar.getInputStream(jarEntryForIcon);

            sLog.debug("Reading contents of " + iconInputStream + " from the Jar " + " at location " + installerJarFile  + " for writing " + "file " + destinationIconFile);
            // the icon is binary, so its bytes are copied as they are
            Files.copy(iconInputStream, new File(destinationIconFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The compatibility path is passed with the file so the log entry is tied to this
            // directory.
            compatDirectory.addToInstallFileLog(destinationIconFile, compatibilityAbsPath);
        }
        catch(IOException e)
        {
            sLog.error("Unexpected IOException while extracting out the ACT Icon File " + destinationIconFile, e);
        }
        finally {
            // Each close has its own try so a failure closing the stream still lets the jar file
            // close.
            if (iconInputStream != null) {
                try {
                    iconInputStream.close();
                } catch (IOException e) {
                    sLog.warn("IOException occurred while closing the input stream attached to file " + iconEntryInJar, e);
                }
            }
            if (installerJarFileAsJar != null) {
                try {
                    installerJarFileAsJar.close();
                } catch (IOException e) {
                    sLog.warn("IOException occurred while closing the installer jar file", e);
                }
            }
        }
    }
    
    /**
     * Decides the name an existing user-editable definition file is written under and returns the
     * action so the caller can pass it back for the next file. An *_ALL action from an earlier
     * file is reused without asking; otherwise the dialog is shown. Overwrite appends the original
     * name to fileNameToWrite, backup appends a numbered name, and skip, UNKNOWN or any other code
     * append nothing.
     */
    private static int getFileNameToWrite(int action, File outputDir, File file, StringBuffer fileNameToWrite, Component comp) {
        String filename = file.getName();
        int greatestExtNum = getMaximumFilenameNumber(outputDir, filename);
        // The backup number is one more than the highest numeric suffix in the directory; for
        // settings.xml next to settings.xml.1 and settings.xml.3 it is settings.xml.4.
        String backupFilename = filename + "." + (greatestExtNum + 1);
        
        switch (action) {
            // an action was already chosen for all remaining files
            case FileInstallDialog.OVERWRITE_ALL: case FileInstallDialog.BACKUP_ALL: case FileInstallDialog.SKIP_ALL:
                break;
                
            default:
                StringBuffer msg = new StringBuffer();
                msg.append("Definition file is already present: \n[").append(file.getPath()).append("]\n\n");
                msg.append("You are installing a version of ").append("ACT").append(" that already exists on your ");
                msg.append("computer.  If you have made modifications\nto this file then you ");
                msg.append("may choose not to overwrite it with the version from the ").append("installer").append(".\n\n");
                msg.append("Do you wish to overwrite this file?\n\n");
                msg.append("Selecting 'Overwrite' will overwrite the existing file.\n");
                msg.append("Selecting 'Backup' will write the file being installed as ").append(backupFilename).append(" in the same directory.\n");
                msg.append("Selecting 'Skip' will do nothing.");
                action = FileInstallDialog.showDialog(null, comp, msg.toString());
                break;
        }
        
        switch (action) {
            // overwrite
            case FileInstallDialog.OVERWRITE_FILE:
            case FileInstallDialog.OVERWRITE_ALL:
                fileNameToWrite.append(filename);
                sLog.debug("Overwriting file: " + filename);
                break;
                
           // backup
           case FileInstallDialog.BACKUP_FILE:
           case FileInstallDialog.BACKUP_ALL:
               fileNameToWrite.append(backupFilename);
               sLog.debug("Backing up file: " + backupFilename);
               break;
               
           // skip
           case FileInstallDialog.SKIP_FILE:
           case FileInstallDialog.SKIP_ALL:
               sLog.debug("Skipping file: " + filename);
               break;
                
           // UNKNOWN and unrecognised codes write nothing, just as a skip does, but are logged as
           // errors.
           case FileInstallDialog.UNKNOWN:
               sLog.error("Returned UNKNOWN action code for: " + file.getPath());
               break;
               
           default:
               sLog.error("Unsupported action code: " + action + " for: " + file.getPath());
               break;
        }
        
        return action;
    }
    
    /**
     * For each cwi_definitions.jar in the compatibility directory, reads its manifestdatafile,
     * which maps entry names to install locations, expands the location macros and writes each
     * entry as text to that location. Existing files tagged not user-editable are rewritten
     * silently; other existing files go through the overwrite, backup or skip choice. Any
     * IOException stops the remaining work, is logged and is not rethrown.
     */
    private static void extractDefinitions(CWIDescriptor descriptor, CompatibilityDirectory compatDirectory, Component comp) {

        String absolutePath = compatDirectory.getAbsolutePath();
        String[]  absDefFiles;
        
        BufferedReader manifestJarFileReader = null;
        BufferedReader definitionFileFromJar = null;
        JarFile definitionJarFileAsJar = null;
        int action = FileInstallDialog.UNKNOWN; // defaulting to unknown
        
        try {
            absDefFiles = compatDirectory.getAbsolutePath("cwi_definitions.jar");
            // The seen set spans all definitions jars, so when two jars list the same entry name
            // only the first jar's copy is installed.
            Set<String> alreadySeenDefsFiles = new HashSet<String>();
        //The same definition file may appear in more than one definitions jar,
        //so keep track of the file names and only install the first one found.
        for (int i = 0; i < absDefFiles.length; i++) {
            // get the definitions jar files as a JarFile so we can get the manifest file out of it
                definitionJarFileAsJar = new JarFile(absDefFiles[i]);
                ZipEntry manifestFileEntry = definitionJarFileAsJar.getEntry("manifestdatafile");
                InputStream zipInputStream = definitionJarFileAsJar.getInputStream(manifestFileEntry);
                manifestJarFileReader = new BufferedReader(new InputStreamReader(zipInputStream));
            
            // Keys are entry names inside the jar and values are install locations, possibly
            // starting with a tag and a macro.
            HashMap manifest = InstallerUtil.readReaderAsMap(manifestJarFileReader);
            
                Set<String> definitionFilesFromManifest = manifest.keySet();
                for (String definitionFileName : definitionFilesFromManifest) {
                    
                    if (alreadySeenDefsFiles.contains(definitionFileName)) {
                        continue;
                    }
                    alreadySeenDefsFiles.add(definitionFileName);
                    
                    // construct entry from the manifest's key
                    String entryName = definitionFileName;
                    String installationLocation = (String) manifest.get(entryName);
                    installationLocation.trim();
                    
                    // A location prefixed with this tag marks a file that is
                    // overwritten without asking the user; the tag is stripped here.
                    final String userEditable = "<$$not-user-editable$$>";
                    boolean userCanEditTheFile = true;
                    // For a location "<$$not-user-editable$$> <$$compatibility$$>/conf" the tag is
                    // removed, leaving "<$$compatibility$$>/conf", and the file is marked as not
                    // user-editable.
                    if (installationLocation.startsWith(userEditable)) {
                        userCanEditTheFile = false;
                        installationLocation = installationLocation.substring(userEditable.length()).trim();
                    }

                    //Use the location to perform variable substitution
                    installationLocation = expandMacroPath(installationLocation, descriptor, absolutePath);
                    // The entry name is appended as it is, so an entry name with its own
                    // directories places the file below the expanded location.
                    String installationFullPathAndFilename = installationLocation +
                                                                        File.separator + entryName;
                    
                    ZipEntry defFileFromJar = definitionJarFileAsJar.getEntry(definitionFileName);
                    InputStream defJarInputStream = definitionJarFileAsJar.getInputStream(defFileFromJar);
                
                    definitionFileFromJar = new BufferedReader(new InputStreamReader(defJarInputStream));
                    sLog.debug("Reading contents of " + definitionFileName + " from the Jar " 
                                        + " at location " + absDefFiles[0]);
                    
                    // InputStreamReader without a charset decodes with the platform default, and
                    // the whole entry is kept in memory as a String before being written.
                    String contents = InstallerUtil.readFile(definitionFileFromJar);
                    if (sLog.isDebugEnabled()) {
                        sLog.debug("Contents of " + definitionFileName + " are " + contents);
                    }
                    
                    File fInstallationLocation = new File(installationFullPathAndFilename);
                    
                    //If the file exists at the installation location, decide whether
                    //to overwrite it, back it up or skip it.
                    if (fInstallationLocation.exists() && fInstallationLocation.isFile()) {
                        
                        StringBuffer fileNameToWrite = null;
                        
                        // Non-editable files keep their own name and bypass the dialog, so they
                        // neither ask the user nor change the remembered action.
                        if (userCanEditTheFile == false) {
                            //The user can't edit the file, so do not give them UI confirmation hints
                            //Just pass through the file without editing
                            fileNameToWrite = new StringBuffer(definitionFileName);
                        } else {
                            //The user can edit the file, so give them an overwrite dialog box
                            File containingDir = new File(installationLocation);
                            fileNameToWrite = new StringBuffer();   // stays empty if the file is to be skipped
                            // action is carried across entries and jars, so choosing an *_ALL
                            // option once applies it to every later conflicting file.
                            action = getFileNameToWrite(action, containingDir, fInstallationLocation, fileNameToWrite, comp);
                        }
                        
                        // An empty buffer means the file is skipped and nothing is written.
                        if (fileNameToWrite != null && !fileNameToWrite.toString().equals("")) {
                            InstallerUtil.createFile(compatDirectory, installationLocation, fileNameToWrite.toString(), contents, absolutePath);
                        }
                    } else {
                        //If the file at the install location is actually a directory
                        //delete it and then write the file
                        if (fInstallationLocation.exists() && fInstallationLocation.isDirectory()) {
                            // File.delete removes only an empty directory and otherwise returns
                            // false, so a non-empty directory stays in place before createFile
                            // runs.
                            fInstallationLocation.delete();
                        }
                        
                        InstallerUtil.createFile(compatDirectory, installationLocation,
                                definitionFileName, contents, absolutePath);
                    }
                    // Closing and nulling the per-entry reader keeps the finally block from
                    // closing it a second time.
                    if (definitionFileFromJar != null) {
                        try {
                            definitionFileFromJar.close();
                            definitionFileFromJar = null;
                        } catch (IOException e) {
                            sLog.warn("IOException occurred while closing the input stream attached to file " + definitionFileName, e);
                        }
                    }
                }
                // The manifest reader and the jar are closed at the end of each jar iteration
                // because the same variables are reused for the next jar.
                if (manifestJarFileReader != null) {
                    try {
                        manifestJarFileReader.close();
                        manifestJarFileReader = null;
                    } catch (IOException e) {
                        sLog.warn("IOException occurred while closing the input stream attached to file " + "manifestdatafile", e);
                    }
                }
                if (definitionJarFileAsJar != null) {
                    try {
                        definitionJarFileAsJar.close();
                        definitionJarFileAsJar = null;
                    } catch (IOException e) {
                        sLog.warn("IOException occurred while closing the definitions jar file " + absDefFiles[i], e);
                    }
                }
            }
        } catch (IOException e) {
            sLog.warn("Unexpected IOException occurred while extracting out definition files.", e);
        } finally {
            // The finally block closes whatever an IOException left open part-way through a jar.
            if (manifestJarFileReader != null) {
                try {
                    manifestJarFileReader.close();
                } catch (IOException e) {
                    sLog.warn("IOException occurred while closing the input stream attached to file " + "manifestdatafile", e);
                }
            }
            
            if (definitionFileFromJar != null) {
                try {
                    definitionFileFromJar.close();
                    definitionFileFromJar = null;
                } catch (IOException e) {
                    sLog.warn("IOException occurred while closing the input stream attached to file ", e);
                }
            }
            
            if (definitionJarFileAsJar != null) {
                try {
                    definitionJarFileAsJar.close();
                } catch (IOException e) {
                    sLog.warn("IOException occurred while closing the definitions jar file", e);
                }
            }
        }
    }

    /**
     * Turns each '/' into the platform separator, then replaces a leading location macro with a
     * real directory. The swap is one character for one, so the macro lengths used as offsets stay
     * valid, and the prefix tests use the unchanged input. For example, on Windows
     * "<$$compatibility$$>/conf" with absolutePath C:\cache\versions\X becomes
     * C:\cache\versions\X\conf; a location without a macro only has its separators changed.
     */
    private static String expandMacroPath(String installLocation, CWIDescriptor descriptor, String absolutePath) {
        StringBuffer fixedPathBuffer = new StringBuffer(installLocation);
        
        // replace / with OS dependent File.separator
        for (int j = 0; j < fixedPathBuffer.length(); j++) {
            
            char ch = fixedPathBuffer.charAt(j);
            
            if (ch == '/') {
                fixedPathBuffer.setCharAt(j, File.separatorChar);
            }
        }
        
        if(installLocation.startsWith("<$$compatibility$$>")) {
            
            fixedPathBuffer.replace(0, "<$$compatibility$$>".length(), absolutePath);
            
        } else if(installLocation.startsWith("<$$ne_crs$$>") || installLocation.startsWith("<$$ne_c12k$$>")) {
            CWIFile cwiFile = null;
            int offset = 0;
            String variant = null;
            if(installLocation.startsWith("<$$ne_crs$$>")) {
                offset = "<$$ne_crs$$>".length();
                variant = "crs";
            } else {
                offset = "<$$ne_c12k$$>".length();
                variant = "c12k";
            }
            // The cwi_ne.jar entry of the chosen variant is looked up by context name, and the
            // macro becomes the parent directory of that file's cache path, which is
            // absolutePath/<version of that file>; getCacheFilePath also creates that directory if
            // it is missing.
            cwiFile = descriptor.getCWIFile(CWIFile.getContextName("cwi_ne.jar", variant));

            // replace the macro with the directory of the NE file in the cache
            fixedPathBuffer.replace(0, offset, InstallerUtil.getParentDirName(CacheUtilities.getCacheFilePath(absolutePath,
                                                                         cwiFile.getFileName(), cwiFile.getVersion())));
            
        }
        return fixedPathBuffer.toString();
    }

    /**
     * Returns the highest number found after the last dot of any directory entry that contains the
     * given name anywhere but is not equal to it. Suffixes that are not numbers count as 0 after a
     * warning, and a missing directory or no match gives 0; for a.txt.2 and a.txt.bak the result
     * is 2.
     */
    private static int getMaximumFilenameNumber(File dir, String filenameWithoutPostFix) {
        int max = 0;
        String matcherStr = filenameWithoutPostFix;
        
        String[] listFiles = dir.list();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].indexOf(matcherStr) != -1 && !listFiles[i].equals(matcherStr)) {
                    int lastIndexOf = listFiles[i].lastIndexOf(".");
                    String numericPart = listFiles[i].substring(lastIndexOf + 1);
                    int extensionNumber = 0;
                    try {
                        extensionNumber = Integer.valueOf(numericPart);
                    } catch (NumberFormatException e) {
                        // extension was not a number, so ignore as we only care about numbers
                        sLog.warn("Unexpected NumberFormatException while parsing filename " + listFiles[i], e);
                    }
                    if (max < extensionNumber) {
                        max = extensionNumber;
                    }
                }
            }
        }
        return max;
    }

    private static String getExtension(String path) {
        String extn = path;
        String dot = ".";
        int lastIndexOf = path.lastIndexOf(dot);
        if (lastIndexOf != -1) {
            extn = path.substring(lastIndexOf + dot.length());
        }
        return extn;
    }

    private final static String getFileNameWithoutExtension(String s) {

        String result = s;
        String dot = ".";
        int lastIndexOf = s.lastIndexOf(dot);
        if (lastIndexOf != -1) {
            result = s.substring(0, lastIndexOf);
        }
        return result;
    }

    //Setup compatibility directory passed in.
    private static CompatibilityDirectory setupCompatibilityDirectory(CWIDescriptor descriptor, File compatDir, 
                                                                            String cache) {

        // Wraps the directory, then writes backward-compatibility files for the cwi_ne.jar entries
        // before either download path fetches any files.
        CompatibilityDirectory compatDirectory = new CompatibilityDirectory(compatDir);

        // Create Backward compatible files
        CacheUtilities.createNEBackwardCompatibleFiles(descriptor, compatDirectory, cache);

        return compatDirectory;
    }

    /**
     * Writes cache/uninstall/<base>_uninstall with .sh or .cmd. The script sets the Java variables
     * and template prelude, runs the uninstall class with installer.jar and the install_file_log
     * path, and only if that exits with 0 removes the whole compatibility directory. If that
     * removal also succeeds it deletes the script itself; each failure prints a message instead.
     */
    private static void createUninstallFile(int action, IVersion version, CWIDescriptor descriptor, CompatibilityDirectory compatDirectory,
                                                String cache) {

        final boolean windowsOS = InstallerUtil.isWindows();
        
        String fileNameWithoutExt = getLaunchFileNameWithoutExtension(descriptor);
        fileNameWithoutExt += UNINSTALL_POSTFIX;

        String filename = null;
        if (!windowsOS) {
            filename = fileNameWithoutExt + EXTENSION_SH;
        } else {
            filename = fileNameWithoutExt + EXTENSION_CMD;
        }

        // Any earlier script of the same name is deleted first so the new contents fully replace
        // it.
        String uninstallLocation = cache + File.separator + "uninstall";
        
        File uninstallLaunchFile = new File(uninstallLocation
                                                     + File.separator + filename);

        if(uninstallLaunchFile.exists()) {
            uninstallLaunchFile.delete();
        }
        
        StringBuffer contents = new StringBuffer();
        if (windowsOS) {
            contents.append("@echo off\n");
        }
        // First generate the script contents. False -> gui = false
        String scriptContents = generateScriptContents(false, compatDirectory);
        contents.append(scriptContents);
        contents.append(CacheUtilities.CLASSPATH);
        // Only the first installer.jar path is placed on the classpath.
        String installerJarPath = compatDirectory.getAbsolutePath("installer.jar")[0];
        contents.append("\"").append(installerJarPath).append("\"");
        
        contents.append(CacheUtilities.UNINSTALL);
        String compatibility = CacheUtilities.getCompatibility(descriptor);
        // Rebuilt from cache and descriptor; for the actions that reach this method it names the
        // same directory as compatDirectory, since only a downgrade rebinds compatDir.
        String path = cache + File.separator + "versions" + File.separator + compatibility;
        String installLogFile = path + File.separator + "install_file_log";
        
        // Both script variants test the exit status twice: first of the uninstall class, then of
        // the directory removal, each branch printing its own outcome.
        if (windowsOS) {
            
            contents.append("\"").append(installLogFile).append("\"\n");    
            contents.append("if %errorlevel% EQU 0 ( \n");
            contents.append("echo ****** DELETING ").append(path).append(" ******\n");
            contents.append("rmdir  /s/q \"").append(path).append("\"\n");          
            contents.append("if %errorlevel% EQU 0 (\n");
            contents.append("echo ****** ").append(" SUCCESSFULLY UNINSTALLED ").append(compatibility).append(" ******\n");               
            contents.append("del \"").append(uninstallLaunchFile.getPath()).append("\"\n");
            contents.append(")");   
            contents.append(" else echo ****** UNABLE TO UNINSTALL ").append(compatibility)
                               .append(" COMPATIBILITY : Directory ").append(path).append(" not removed ******\n");
            contents.append(") else echo ****** UNABLE TO ")
                     .append(" UNINSTALL ").append(compatibility)
                                   .append(" COMPATIBILITY : ACT component in directory ").append(path).append(" not removed ******\n");
        } else {
            contents.append("\"").append(installLogFile).append("\"");
            contents.append("\nif [ $? -eq 0 ]; then \n");
            contents.append("\techo \"****** DELETING ").append(path).append(" ******\"\n");
            contents.append("\trm -rf \"").append(path).append("\"\n");
            contents.append("\tif [ $? -eq 0 ]; then\n");
            contents.append("\t\techo \"****** ").append(" SUCCESSFULLY UNINSTALLED ").append(compatibility).append(" ******\"\n");
            contents.append("\t\trm \"").append(uninstallLaunchFile.getPath()).append("\"\n");
            contents.append("\telse\n\t\techo \"****** UNABLE TO UNINSTALL ").append(compatibility)
                               .append(" COMPATIBILITY : Directory ").append(path).append(" not removed ******\"\n\tfi\n");
            contents.append("else\n\techo \"****** UNABLE TO ")
                               .append(" UNINSTALL ").append(compatibility) 
                               .append(" COMPATIBILITY : ACT component in directory ").append(path).append(" not removed ******\"\nfi");
        }

        if (sLog.isDebugEnabled()) {
            sLog.debug("Contents of uninstall file : " + contents.toString());
        }
    
        if (action == MINOR_COMPAT_UPGRADE) {
            // After a minor upgrade, uninstall scripts in that directory whose names carry another
            // maintenance version of the same feature version are deleted.
            CacheUtilities.deleteCompatExecFiles(new File(uninstallLocation), version, "_", UNINSTALL_POSTFIX);;
        }
        
        InstallerUtil.createFile(null, uninstallLocation, filename, contents.toString());
    }
    
    /**
     * Reads the compatibility property of the cwi_if.jar entry; the descriptor must contain that
     * entry.
     */
    public static String getCompatibility(CWIDescriptor descriptor) {
      CWIFile interfaceFile = descriptor.getCWIFile("cwi_if.jar");
      return (String) interfaceFile.getProperty("compatibility");
    }

    /**
     * Only builds the path cache/versions/<compatibility>; nothing is created on disk.
     */
    public static File getCompatibilityFile(CWIDescriptor descriptor, String cache) {
      String compatibility = CacheUtilities.getCompatibility(descriptor);
      return new File(cache + File.separator + "versions" + File.separator + compatibility);
    }

    /**
     * Creates the platform's desktop entry that runs the launch file and returns the message for
     * the user. Windows gets an internet shortcut file with the cached icon, macOS gets an .app
     * bundle holding a shell script, and other systems get an executable shell script on the
     * Desktop or, without one, in the home directory. After a minor upgrade, shortcuts of other
     * maintenance versions are removed from the directory written to.
     */
    private static String createDesktopFile(int action, IVersion version, CompatibilityDirectory compatDirectory
                                 , String desktopDir, String launchFileName, String launchFilePath, Component comp) {
        String file = null;
        String content = null;
        String msg = null;
        
        if (sLog.isDebugEnabled()) {
            sLog.debug("Contents of desktop file : " + launchFilePath);
        }
        // directory in which outdated shortcuts are removed on a minor upgrade
        String deleteDir = null;
        if (InstallerUtil.isWindows()) {
        
            deleteDir = desktopDir;
            content = launchFilePath;
            file = launchFileName + EXTENSION_URL;
            
            String iconFilePath = compatDirectory.getAbsolutePath() + File.separator + Constants.CWI_ICON_FILE;
            StringBuffer iconContent = new StringBuffer();
            // The shortcut's URL is the launch script path and IconFile points at the icon copied
            // by extractCWIIcon.
            iconContent.append("[InternetShortcut]\n");
            iconContent.append("URL=\"").append(content).append("\"");
            iconContent.append("\nIconIndex=0\n");
            iconContent.append("IconFile=\"").append(iconFilePath).append("\"\n");
            
            InstallerUtil.createFile(compatDirectory, desktopDir, file.replace("CWI", "ACT"), iconContent.toString());
            
            msg = CacheUtilities.SHORTCUT_MSG;
            
        } else if(InstallerUtil.isMacOS()) { 
            content = launchFilePath;
            file = launchFileName;
            
            String desktopFilePath = desktopDir + File.separator + file + ".app";
            String contentsFolder = desktopFilePath + File.separator + "Contents";
            String macOSFolder = contentsFolder + File.separator + "MacOS";
            // desktopDir is rebound so the script is written inside <name>.app/Contents/MacOS, and
            // deleteDir follows it for the cleanup below.
            desktopDir = macOSFolder;
            deleteDir = macOSFolder;
            
            InstallerUtil.createDirectoryIfNecessary(macOSFolder);
            
            InstallerUtil.createFile(compatDirectory, desktopDir, file, "#!/bin/sh" + "\n" + "\"" + content + "\"", desktopFilePath);
            
            //Set the permissions of the file.
            try {    
                String[] cmd = {"chmod", "u+x", desktopDir + File.separator + file};
                // The array form of exec passes the path as one argument without shell parsing, so
                // the space in the launch name does not split it; waitFor makes sure the
                // permission is set before returning, and the streams are closed to release the
                // process handles.
                Process chmod = Runtime.getRuntime().exec(cmd);
                chmod.waitFor();
                chmod.getInputStream().close();
                chmod.getOutputStream().close();
                chmod.getErrorStream().close();
            } catch(Exception e) {
                sLog.error("Error while changing the permissions for the shortcut.", e);
            }
            
            msg = CacheUtilities.SHORTCUT_MSG;
            
        } else {
            // for linux and solaris create icon
            deleteDir = desktopDir;
            content = launchFilePath;
            file = launchFileName;
            File dtFile = new File(desktopDir);
            if (dtFile.exists() && dtFile.isDirectory()) {
                sLog.debug("Creating ACT shortcut in user's Desktop directory :" + desktopDir);
            } else {
                // Without a Desktop directory the script goes to the home directory, and the
                // returned message names that location.
                desktopDir = System.getProperty("user.home");
                sLog.debug("Desktop directory not found.\n Creating ACT shortcut in user's home directory :" + desktopDir);
            }
            msg = "Script to launch ACT has been installed as :\n" + desktopDir + File.separator + file;
            sLog.debug("Creating shortcut in the directory: " + desktopDir);
            InstallerUtil.createFile(compatDirectory, desktopDir, file, "#!/bin/sh" + "\n" + "\"" + content + "\"");
            //Set the permissions of the file.
            try {    
                String[] cmd = {"chmod", "u+x", desktopDir + File.separator + file};
                Process chmod = Runtime.getRuntime().exec(cmd);
                chmod.waitFor();
                chmod.getInputStream().close();
                chmod.getOutputStream().close();
                chmod.getErrorStream().close();
            } catch(Exception e) {
                sLog.error("Error while changing the permissions for the shortcut.", e);
            }
        }

        if (action == MINOR_COMPAT_UPGRADE) {
            // Cleanup always uses the .url postfix, whatever the platform.
            CacheUtilities.deleteCompatExecFiles(new File(deleteDir), version, "_", EXTENSION_URL);;
        }
        
        return msg;
    }

    /**
     * The same fixed base name is used for the launch script, the uninstall script and the
     * shortcut.
     */
    private static String getLaunchFileNameWithoutExtension(CWIDescriptor descriptor) {
        return "ACT 1.0";
    }

    /**
     * For each plain file in dir, takes the text between the last pattern occurring before the
     * last postfix and that postfix as a version, and deletes the file when it has the same
     * feature version but a different maintenance version. For launch_V.cmd with pattern "_" and
     * postfix ".cmd", V is the text checked. A missing directory or a name without the pattern or
     * postfix leaves everything untouched.
     */
    private final static void deleteCompatExecFiles(File dir, IVersion version, String pattern, String postfix) {
    File[] list = dir.listFiles();
    if (list == null) {
      return;
    }
    for (int i = 0; i < list.length; i++) {
      if (!list[i].isDirectory()) {
        String fileName = list[i].getName();
        sLog.debug("Checking file for possible deletion: " + fileName + ", against version: " + version.toString());
        int post_index = fileName.lastIndexOf(postfix);
        if (post_index != -1) {
          // The search starts one character before the postfix so that a postfix beginning with
          // the pattern, as "_uninstall" does, does not match its own first character.
          int pre_index = fileName.lastIndexOf(pattern,(post_index-1));
          if (pre_index != -1) {
            String fileVersionStr = fileName.substring(pre_index + pattern.length(), post_index);

            try {
              // Text that is not in version format is skipped silently, so files named without a
              // version are kept.
              if (VersionFactory.instance().isVersionStringFormat(fileVersionStr)) {
                IVersion fileVersion = new Version(fileVersionStr);
                if (fileVersion.getFeatureVersion() == version.getFeatureVersion() &&
                     fileVersion.getMaintenanceVersion() != version.getMaintenanceVersion()) {
                  sLog.debug("Deleting file which is no longer required: " + fileName);
                  list[i].delete();    // delete candidate for removal
                }
              }
            } catch (IncompatibleVersionStringException e) {
              sLog.debug("Encountered exception on attempted deletion of file: " + fileName + ", ignoring this exception: " + e.getMessage());
              ;   // ignore version string exception...assume no match
            }
          }
        }
      }
    }
  }


    // Overwrites the launch file of the compatibility and creates the desktop shortcut for it
    private static String updateLaunchFile(int action, IVersion version, CWIDescriptor descriptor, 
                    String cache, CompatibilityDirectory compatDirectory, Component comp) throws Exception {
        
        // Writes cache/bin/<base>.cmd with the launch command, using the .cmd extension on every
        // platform, then creates the desktop shortcut pointing at it and returns that shortcut's
        // message. Failures while writing are logged and rethrown to updateCache.
        String content = null;
        
        // Remove the existing launch file before writing the new one
        String fileNameWithoutExt = getLaunchFileNameWithoutExtension(descriptor);
        String filename = fileNameWithoutExt + EXTENSION_CMD;
        String installLocation = cache + File.separator + "bin";
        File uninstallLaunchFile = new File(installLocation + File.separator + filename);
        if(uninstallLaunchFile.exists()) {
            uninstallLaunchFile.delete();
        }
        if (action == MINOR_COMPAT_UPGRADE) {
            // After a minor upgrade, launch scripts in bin carrying another maintenance version of
            // the same feature version are deleted.
            CacheUtilities.deleteCompatExecFiles(uninstallLaunchFile.getParentFile(), version, "_", EXTENSION_CMD);;
        }
        
        // Generate launch file (and create shortcut file using launch file)
        content = CacheUtilities.generateLaunchContents(descriptor, compatDirectory);
        try {
            // create launch file in bin directory
            InstallerUtil.createFile(compatDirectory, installLocation, filename, content);
            // create shortcut (will be different on solaris, linux, and windows), in this case use Desktop directory
            String userHomePath = System.getProperty("user.home");
            String desktopDir = userHomePath + File.separator + "Desktop";
            // The shortcut targets the launch script just written in bin.
            return createDesktopFile(action, version, compatDirectory, desktopDir, fileNameWithoutExt, uninstallLaunchFile.getPath(), comp);
            
        } catch (Exception e) {
            sLog.error("Exception when generating ACT launch file and shortcut  file: ", e);
            throw  e;
        }

    }

    /**
     * Assembles the launch script: an optional cd into the directory holding comm.jar, the
     * template prelude ending in the Java command, then boot class path and heap size, library
     * path, classpath, the Bootstrap class and the build string. On Unix-like systems the result
     * ends like "$JAVA_EXEC" "-Xbootclasspath/a:..." -Xmx... -Djava.library.path="..." -classpath
     * "..." com.cisco.hfr.cwi.installer.Bootstrap <build> 2> /dev/null.
     */
    private static String generateLaunchContents(CWIDescriptor descriptor, CompatibilityDirectory compatDirectory ) {
    
        StringBuffer contents = new StringBuffer();

        final boolean isWindowsOS = InstallerUtil.isWindows();
        
        if (isWindowsOS) {
            contents.append("@echo off\n");
        }
        
        // If COMM is available from the current feature release (if present it will have absolute path name),
        // then change to the directory where COMM is located.  Then invoke the next command to launch directly
        // from within that directory.
        CWIFile commFile = null;
        CWIFile[] cwiFiles = descriptor.getAllCWIFiles();
        for (int i = 0; i < cwiFiles.length; i++) {
        	// Only the first comm.jar entry of the descriptor is used.
        	if (cwiFiles[i].getFileName().equals("comm.jar")) {
        		commFile = cwiFiles[i];
        		break;
        	}
    	}
        if (commFile != null) {
          String commPath = compatDirectory.getAbsolutePath(commFile.getFileName())[0];
          // The cd is required because getClassPath lists comm.jar relative to the current
          // directory, as ./comm.jar.
          String commDir = commPath.substring(0, commPath.lastIndexOf(File.separator));
          contents.append("cd ");
          if (isWindowsOS) {     // need to handle case of potential drive change on Windows
            // cd /d lets cmd change drive as well as directory when the cache sits on another
            // drive.
            contents.append("/d ");
          }
          contents.append("\"" + commDir + "\"\n");
        }

        // First generate the script contents
        String scriptContents = generateScriptContents(true, compatDirectory);
        contents.append(scriptContents);
        String bootclasspath = getBootClassPath(descriptor, compatDirectory);
        // getBootClassPath always returns at least the heap option, so this part is always
        // written.
        if (bootclasspath != null) {
            contents.append(bootclasspath);
            contents.append(" ");
        }
        String librarypath = getLibraryPath(descriptor, compatDirectory );
        if (librarypath != null) {
            contents.append(librarypath);
            contents.append(" ");
        }
        String classpath = getClassPath(descriptor, compatDirectory);
        if(classpath != null) {
            contents.append(classpath);
            contents.append(" ");
        }
        contents.append(CacheUtilities.BOOTSTRAP);
        contents.append(" ");
        contents.append(getBuildString(descriptor, compatDirectory));
        

        // On non-Windows systems discard stderr output of the launched application.
        if (!isWindowsOS) {
            contents.append(" ");
            contents.append("2> /dev/null ");
        }
        
        String osName = System.getProperty("os.name");
        sLog.debug("OS Name = " + osName);
        
        sLog.debug("Generated launch file contents " + contents.toString());
        return contents.toString();
    }

    /**
     * Builds the start of a launch or uninstall script: variable assignments for JAVA_HOME, the
     * Java version and the command name, then the platform template read from templates/ in
     * installer.jar, then the start of the Java invocation. gui chooses javaw instead of java on
     * Windows; Unix-like scripts always use java. If reading the template fails the error is
     * logged and the script is returned without it.
     */
    private static String generateScriptContents( boolean gui, CompatibilityDirectory compatDirectory ) {
        final StringBuffer scriptContentBuffer = new StringBuffer();
        final boolean isWindowsOS = InstallerUtil.isWindows();
        final String javaHome = System.getProperty("java.home");
        final String javaVersion = System.getProperty("java.version");
        
		Matcher m = javaVersionPttn.matcher(javaVersion);
		m.find();
		String majorVer = m.group(1);
		sLog.info("Java Major Version " + majorVer);
        String minorVer = m.group(2) != null ? m.group(2) : "0";
        sLog.info("Java Minor Version " + minorVer);
		
        // Examples: java.version 1.8.0_292 gives JAVA_VER 1.8 and JAVA_VER_STR 1_8; 17.0.2 gives
        // 17.0 and 17_0; 21 gives 21.0 and 21_0.
        String javaVer = majorVer + "." + minorVer;
        String javaVerNoDots = majorVer + "_" + minorVer;
        
        if (isWindowsOS) {
            scriptContentBuffer.append("set JAVA_HOME=" + javaHome + "\n");
            scriptContentBuffer.append("set JAVA_VER=" + javaVer + "\n");
            scriptContentBuffer.append("set JAVA_VER_STR=" + javaVerNoDots + "\n");
            
            String javaCmdOption = null;
            if(gui) {
                javaCmdOption = "javaw";
            } else {
                javaCmdOption = "java";
            }
           
            scriptContentBuffer.append("set JAVA_CMD_NAME=" + javaCmdOption + "\n");
            scriptContentBuffer.append("set JAVA_EXEC=" + javaCmdOption + "\n");
        } else {
            scriptContentBuffer.append("#!/bin/sh" + "\n");
            scriptContentBuffer.append("JAVA_HOME=\"" + javaHome + "\"\n");
            scriptContentBuffer.append("JAVA_VER=" + javaVer + "\n");
            scriptContentBuffer.append("JAVA_VER_STR=" + javaVerNoDots + "\n");
            scriptContentBuffer.append("JAVA_CMD_NAME=java" + "\n");
            scriptContentBuffer.append("JAVA_EXEC=java" + "\n");
        }

        // Read the template script at this point.
        BufferedReader reader = null;
        JarFile installerJarFileAsJar = null;
        //The resource template
        String templateFileName = null;
        try {
            
            if (isWindowsOS) {
                templateFileName = "LauncherScriptTemplate_Windows";
            } else {
                templateFileName = "LauncherScriptTemplate_UnixLike";
            }

            compatDirectory.getAbsolutePath();
            // Jar entry names always use '/', whatever the platform.
            templateFileName = "templates" + "/" + templateFileName; // on all os a forward slash
            
            String[] absInstallerPath = compatDirectory.getAbsolutePath("installer.jar");
            installerJarFileAsJar = new JarFile(absInstallerPath[0]);
            ZipEntry scriptTemplateEntry = installerJarFileAsJar.getEntry(templateFileName);
            InputStream templateInputStream = installerJarFileAsJar.getInputStream(scriptTemplateEntry);
            sLog.error("Reading the script template file: " + templateFileName);
            reader = new BufferedReader(new InputStreamReader(templateInputStream));
        
            String line;
            while((line = reader.readLine()) != null) {
                scriptContentBuffer.append(line + "\n");
            }
            
        } catch (Exception e) {
            sLog.error("Error while reading the script template file " + templateFileName, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    sLog.warn("IOException occurred while closing the input stream attached to file " + templateFileName, e);
                }
            }
            if (installerJarFileAsJar != null) {
                try {
                    installerJarFileAsJar.close();
                } catch (IOException e) {
                    sLog.warn("IOException occurred while closing the installer jar file", e);
                }
            }
        }
        
        scriptContentBuffer.append("\n");

        if (isWindowsOS) {
            //GUI application need to start explicitly so that the command line is not
            //shown to the user. Need to specify the title.Otherwise the application does not launch.
            if (gui) {
                scriptContentBuffer.append("start \"\" ");
            }
            scriptContentBuffer.append("%JAVA_EXEC%");
        } else {
            // The variable is quoted so a command path containing spaces stays one word.
            scriptContentBuffer.append("\"$JAVA_EXEC\"");
        }
        // The trailing space lets callers append the next option directly.
        scriptContentBuffer.append(" ");
        
        return scriptContentBuffer.toString();
    }

    /**
     * Returns "<featurerelease>.<compatibility>.<cwi_desktop.jar version>", for example "F.C.D"
     * for those three values; the descriptor must contain cwi_desktop.jar and it is passed to the
     * Bootstrap class as its argument.
     */
    private static String getBuildString(CWIDescriptor descriptor, CompatibilityDirectory compatDirectory) {
        final CWIFile desktopFile = descriptor.getCWIFile("cwi_desktop.jar");
        final String desktopVersion = desktopFile.getVersion().toString();
        final String featureRelease = (String) descriptor.getProperty("featurerelease");
        return featureRelease + "." + compatDirectory.getCompatibility() + "." + desktopVersion;
    }

    /**
     * Joins every cached path of each descriptor file flagged bootclasspath, each followed by the
     * path separator; for two flagged jars on Unix the result is "/c/a.jar:/c/b.jar:", and with
     * none it is empty.
     */
    private static String getCWIBootClassPath(CWIDescriptor descriptor, CompatibilityDirectory compatDirectory) {

        final StringBuffer bcpBuffer = new StringBuffer();
        CWIFile[] cwiFiles = descriptor.getAllCWIFiles();
        for (int i = 0; i < cwiFiles.length; i++) {

            final String filename = cwiFiles[i].getFileName();
            final Boolean bcpFlag = (Boolean) cwiFiles[i].getProperty("bootclasspath");

            if (bcpFlag != null && bcpFlag.booleanValue()) {

                String[] bootclasspathLocations = compatDirectory.getAbsolutePath(cwiFiles[i].getFileName());
                
                if (bootclasspathLocations != null) {
                    for (int j = 0; j < bootclasspathLocations.length; j++) {
                        bcpBuffer.append(bootclasspathLocations[j]).append(File.pathSeparator);
                    }
                }
            }
        }
        sLog.debug("cwibootclasspath: " + bcpBuffer.toString());
        return bcpBuffer.toString();
    }

    /**
     * Collects the distinct parent directories of the files flagged librarypath and returns them
     * as one quoted -Djava.library.path option with a leading space, such as '
     * -Djava.library.path="/c/lib:/c/bin:"'. The HashSet removes duplicates but leaves the order
     * unspecified; with no flagged files it returns an empty string.
     */
    private static String getLibraryPath(CWIDescriptor descriptor, CompatibilityDirectory compatDirectory) {
        final HashSet<String> libraryPathSet = new HashSet<String>();
        final StringBuffer libraryPathBuffer = new StringBuffer();
        CWIFile[] cwiFiles = descriptor.getAllCWIFiles();
        for (int i = 0; i < cwiFiles.length; i++) {

            final String filename = cwiFiles[i].getFileName();
            final Boolean libPathFlag = (Boolean) cwiFiles[i].getProperty("librarypath");

            if (libPathFlag != null && libPathFlag.booleanValue()) {

                String[] librarypathLocations = compatDirectory.getAbsolutePath(cwiFiles[i].getFileName());

                if(librarypathLocations != null) {
                    for(int j = 0; j < librarypathLocations.length; j++) {

                        String absoluteFilename = librarypathLocations[j];

                        String libraryDir = absoluteFilename.substring(0, absoluteFilename.lastIndexOf(File.separator));

                        libraryPathSet.add(libraryDir);
                    }
                }
            }
        }

        if(libraryPathSet != null && libraryPathSet.size() > 0) {

            libraryPathBuffer.append(CacheUtilities.LIBRARYPATH);
            libraryPathBuffer.append("\"");
            for (String library : libraryPathSet) {
                libraryPathBuffer.append(library).append(File.pathSeparator);
            }
            libraryPathBuffer.append("\"");
        }


        String libraryPath = libraryPathBuffer.toString();

        sLog.debug("library path:" + libraryPath);
        return libraryPath;
    }    
    
    /**
     * Returns the quoted -Xbootclasspath/a: option, present only when getCWIBootClassPath found
     * flagged jars, followed by " -Xmx" and the max-heap-size property. With flagged jars and a
     * value of 512m it gives "\"-Xbootclasspath/a:/c/x.jar:\" -Xmx512m"; without them it gives "
     * -Xmx512m".
     */
    private static String getBootClassPath(CWIDescriptor descriptor, CompatibilityDirectory compatDirectory) {

        final StringBuffer bootclassPath = new StringBuffer();

        sLog.debug("Entering getBootClassPath()");
        
        // Only the ACT jars flagged for it are appended to the boot class path; the JRE's own
        // classes (no rt.jar or jsse.jar since Java 9) are left as they are.
        final String cwiBootClassPath = CacheUtilities.getCWIBootClassPath(descriptor, compatDirectory);
        if (cwiBootClassPath.length() > 0) {
            bootclassPath.append("\"").append(CacheUtilities.BOOTCLASSPATH + cwiBootClassPath).append("\"");
        }
        
        //Max Heap size
        String maxHeapSize = (String) descriptor.getProperty("max-heap-size");
        bootclassPath.append(CacheUtilities.HEAPSIZE_OPTION).append(maxHeapSize);
        
        String bootClassPath = bootclassPath.toString();

        sLog.debug("bootclasspath is: " + bootClassPath);

        return bootClassPath;
    }

    /**
     * Lists each file flagged classpath, comm.jar as ./comm.jar and all others by their absolute
     * cached paths, each followed by the path separator, wrapped as ' -classpath "..."'. With no
     * flagged files it returns an empty string.
     */
    private static String getClassPath(CWIDescriptor descriptor, CompatibilityDirectory compatDirectory) {
        
        StringBuffer classPath = new StringBuffer();
        CWIFile[] cwiFiles = descriptor.getAllCWIFiles();
        for (int i = 0; i < cwiFiles.length; i++) {
            Boolean cpFlag = (Boolean) cwiFiles[i].getProperty("classpath");

            if (cpFlag != null && cpFlag.booleanValue()) {
                
                String filename = cwiFiles[i].getFileName();
                if (filename.equals("comm.jar")) {
                	// COMM is referenced relative to the directory the launch script changes to
                	classPath.append("." + File.separator + filename).append(File.pathSeparator);
                } else {
	                String[] classpathLocations = compatDirectory.getAbsolutePath(filename);
	                for (int j = 0; j < classpathLocations.length; j++) {
	                	classPath.append(classpathLocations[j]).append(File.pathSeparator);                
	                }
                }
            }
        }
        StringBuffer finalValue = new StringBuffer();
        if(classPath.length() > 0) {
            finalValue.append(CacheUtilities.CLASSPATH);
            finalValue.append("\"").append(classPath.toString()).append("\"");
        }
        String cp = finalValue.toString();
        if ( sLog.isDebugEnabled()) {
            sLog.debug("classpath : " + cp);
        }
        
        return cp;
    }
    
    /**
     * For each cwi_ne.jar entry whose version has a backward-compatible list, writes that list
     * into a backward_compatible preferences file under cache/versions/<compatibility>/<ne
     * version>, creating the directory when needed, and records the file in the install file log.
     * An IOException is logged and the next entry is still processed.
     */
    private static void createNEBackwardCompatibleFiles(CWIDescriptor descriptor, 
                                    CompatibilityDirectory compatDirectory, String cache) {
        
        CWIFile[] neDescFiles = CacheUtilities.getNEFiles(descriptor);
        if(neDescFiles != null) {
            for (int i = 0; i < neDescFiles.length; i++) {
                IVersionList backVersionList = neDescFiles[i].getVersion().getBackwardCompatibleVersionList();
                if(backVersionList != null) {
                    String backCompVerList = backVersionList.toString();

                    String dirName = cache + File.separator + "versions"
                           + File.separator
                                + CacheUtilities.getCompatibility(descriptor);
                    String afs = dirName + File.separator
                            + neDescFiles[i].getVersion().toString();
                    
                    File dir = new File(afs);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    
                    String fileName = afs + File.separator + "backward_compatible";
                    
                    try {
                        // The list is stored under section ne, key
                        // backward_compatible_version_list.
                        Preferences p = Preferences.getPreferenceInstance(fileName);
                        p.setProperty("ne", "backward_compatible_version_list", backCompVerList);
                        p.store();
                                                
                        // dirName is given as the base path for the log entry.
                        compatDirectory.addToInstallFileLog(fileName, dirName);
                    } catch (IOException e) {
                        sLog.warn("Unexpected IOException when creating backward compatible file " + fileName, e);
                    }
                }
            }
        }
    }

    /**
     * Returns every cwi_ne.jar entry of the descriptor, or null rather than an empty array when
     * there are none; the caller checks for null.
     */
    private static CWIFile[] getNEFiles(CWIDescriptor descriptor) {
        CWIFile[] cwiFiles = descriptor.getAllCWIFiles();
        final ArrayList<CWIFile> cwiFilesList = new ArrayList<CWIFile>();
        
        CWIFile[] cwiFilesArray = null;
        
        for (int i = 0; i < cwiFiles.length; i++) {
            if(cwiFiles[i].getFileName().equals("cwi_ne.jar")) {
                cwiFilesList.add(cwiFiles[i]);
            }
        }
        if(cwiFilesList.size() > 0) {
            cwiFilesArray = cwiFilesList.toArray(new CWIFile[cwiFilesList.size()]);
        }
        
        return cwiFilesArray;
    }

    /**
     * Builds cache/<v>/fileName using v's toString, or cache/fileName when v is null. When v is
     * given, cache/<v> is created on disk as a side effect, even though the file itself is not.
     */
    public static String getCacheFilePath(String cache, String fileName, IVersion v) {
        StringBuffer fullPath = new StringBuffer();
        if (v != null) {

            File featureDir = new File(cache + File.separator + v);
            if (!featureDir.exists()) {
                featureDir.mkdirs();
            }
            fullPath.append(featureDir.getPath());
        } else {
            fullPath.append(cache);
        }
        fullPath.append(File.separator).append(fileName);
        sLog.info("Cache file name : " + fullPath);
        return fullPath.toString();
    }
}
