/*
 * Installs from a local directory instead of a remote source: it returns the "cwi.xml" descriptor
 * from mFromDir and copies each listed file into the cache directory while driving the progress
 * card of an InstallerPanel. Each file goes through a CachedFile that is given this object, and
 * copyFile hands the byte copying to InstallerUtil.copyFile with the observer it receives.
 */
package com.cisco.hfr.cwi.installer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocalCopyFileRetriever implements IFileRetriever,
                                        IDescriptorRetriever,
                                        ICopy {

    private Log mLog = LogFactory.getLog(LocalCopyFileRetriever.class);

    private File mFromDir = null;
    private InstallerPanel mInstallerPanel = null;

    public LocalCopyFileRetriever(File fromDir, InstallerPanel installerPanel) {
        mFromDir = fromDir;
        mInstallerPanel = installerPanel;
    }

    public InputStream getDescriptorFile() throws IOException {
        String fileName = mFromDir.getPath() + File.separator + "cwi.xml";
        // The caller receives an open stream and is responsible for closing it.
        return new BufferedInputStream(new FileInputStream(fileName));
    }

    public void getFiles(CWIFile[] files, CompatibilityDirectory compatibilityDirectory) throws IOException {
        // compute the total size of the files to copy
        long totalSize = 0;
        // The sum of every file's "size" property, each of which must be a Long, is used as the
        // total for one overall progress bar across all files.
        for (int i = 0; i < files.length; i++)
            totalSize += ((Long)files[i].getProperty("size")).longValue();

        // show progress screen 
        mInstallerPanel.showProgress();
        DownloadUpdate update = new DownloadUpdate(mInstallerPanel.getProgressBar());
        long current = 0;
        CachedFile cachedFile = null;
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getFileName();
            mInstallerPanel.setProgressLabel("Copying " + fileName);
            IVersion fileVersion = files[i].getVersion();
            String cacheFileName = CacheUtilities.getCacheFilePath(compatibilityDirectory.getAbsolutePath(), fileName, fileVersion);
            String fromFileName = mFromDir.getPath() + File.separator + files[i].getProperty("contextname");
            mLog.info("File to be copied is : " + cacheFileName);
            mLog.info("Caching : " + fromFileName);
            cachedFile = new CachedFile(fromFileName, cacheFileName, totalSize, this);
            // The bytes already copied are carried into each CachedFile and read back afterwards,
            // so the bar continues across files instead of restarting for each one.
            cachedFile.setCurrent(current);
            cachedFile.addObserver(update);
            try {
                // The version is recorded only if init returns normally; the finally removes the
                // observer either way, so a failed file leaves no listener attached to the bar.
                cachedFile.init();
                compatibilityDirectory.addFileVersionInfo(fileName, files[i].getVersion(), true);
            } finally {
                cachedFile.deleteObserver(update);
            }
            current = cachedFile.getCurrent();
        }
        // show 100% complete
        mInstallerPanel.setProgressMaximum();
        mInstallerPanel.setProgressLabel("");
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            mLog.warn("Sleep before showing Cisco logo disrupted", e);
        }
        mInstallerPanel.showCiscoLogo();
    }

    public void copyFile(String src, String dst, IProgressObserver observer) throws IOException {
        InstallerUtil.copyFile(src, dst, observer);
    }
}
