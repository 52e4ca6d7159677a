package com.cisco.hfr.cwi.installer;

import java.io.File;
import java.io.IOException;

/**
 * Backup of a compatibility directory, kept beside it as &lt;dir&gt;.backup (a name the cache
 * never takes for a version). If the directory did not exist, restoring deletes it again.
 */
public class CacheBackup implements ICacheBackup {

	private File mCompatDir;
	/** null when the compatibility directory did not exist */
	private File mBackupDir = null;

	public CacheBackup(File compatDir) throws IOException {
		mCompatDir = compatDir;
		if (compatDir.isDirectory()) {
			mBackupDir = new File(compatDir.getPath() + ".backup");
			InstallerUtil.copyDirectory(compatDir, mBackupDir);
		}
	}

	public void clean() {
		if (mBackupDir != null) {
			InstallerUtil.deleteDirectory(mBackupDir);
		}
	}

	public void restore() throws IOException {
		if (mBackupDir != null) {
			InstallerUtil.copyDirectory(mBackupDir, mCompatDir);
			clean();
		} else {
			InstallerUtil.deleteDirectory(mCompatDir);
		}
	}
}
