/*
 * Works out which NE-side jar file and NE version a desktop session should use with a device,
 * starting from a build string and an open CLI session. A caller constructs the loader, calls
 * verifyNEVersionInfo, and then reads getNEJarFile and getNEVersion; both return null until a
 * verify step has set them. The CWI_DEV_DIR system property picks a production or a development
 * path. In full mode, each path reads the device's descriptor over the CLI session to find the
 * cwi_ne.jar version. In lite mode, each path detects the device OS with "show version" and copies
 * a bundled lite jar from the classpath into a directory. setNEVersionForDevModeLite sets only the
 * version, which it derives from the build string.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.cwi.installer.CWIDescriptor;
import com.cisco.hfr.cwi.installer.CWIFile;
import com.cisco.hfr.cwi.installer.CompatibilityDirectory;
import com.cisco.hfr.cwi.installer.INEVersion;
import com.cisco.hfr.cwi.installer.IVersion;
import com.cisco.hfr.cwi.installer.InstallerUtil;
import com.cisco.hfr.cwi.installer.NEVersion;
import com.cisco.hfr.mgbl.model.FrameworkConstants;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.util.CLIDescriptorRetriever;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;

import de.welvalor.jta.ICliSession;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * This class loads the Jar File and Version that are appropriate for the NE.
 */
public class NEVersionLoader {

	private DesktopLogger mLogger = new DesktopLogger("NEVersionLoader");
	private static final String DEAFULT_DESCRIPTOR_PROPERTY = "DefaultCWIDescriptor";
	public static final String DESKTOP_LITE_IOX_JAR = "cwi_ne_liteiox.jar";
	public static final String DESKTOP_LITE_IOS_JAR = "cwi_ne_liteios.jar";
	/**
	 * Indexed by NE_OS_IOX (0) or NE_OS_IOS (1), the values getNEOS returns, to name the platform
	 * in an NEVersion.
	 */
	public static final String[] NEOS_STRING = FrameworkConstants.NEOS_STRING;
	public static final int NE_OS_IOX = 0;
	public static final int NE_OS_IOS = 1;
	/**
	 * Token indexes into the build string after it is split on dots; BUILD_STR_PARTS caps the
	 * split at six tokens, so everything after the fifth dot stays in the last token.
	 */
	private static final int DTVER_PART1 = 4;
	private static final int DTVER_PART2 = 5;
	private static final int BUILD_STR_PARTS = 6;
	private String mNEName;
	private String mUserName;
	private String mPassword;
	private CWIDescriptor mDescriptor;
	private String mNEJarFile;
	private INEVersion mNEVersion = null;
	private String mBuildStr;
	private IConnectionParams mConnectionParams;
	private ICliSession mCliSession;
	/**
	 * Static, so it is shared by every loader in the JVM: only one lite-jar extraction runs at a
	 * time.
	 */
	private static final Object LITE_JAR_LOCK = new Object();

	/**
	 * Constructor for NEVersionLoader.
	 * 
	 * @param connectionParams
	 *            the connection information.
	 * @param buildStr
	 *            the build string.
	 * @param cliSession
	 *            the CLI session to the NE.
	 */
	public NEVersionLoader(IConnectionParams connectionParams, String buildStr,
			ICliSession cliSession) {
		mConnectionParams = connectionParams;
		// Only the host name part is kept; it is matched against the names of cached device
		// directories in getDescriptor.
		mNEName = FrameworkUtils
				.getHostnameOnly(connectionParams.getNetworkElementName());
		mUserName = connectionParams.getUserName();
		mPassword = connectionParams.getPassword();
		mBuildStr = buildStr;
		mCliSession = cliSession;

	}

	/**
	 * Verify the NE version information and locate the appropriate ne jar to
	 * be running against the NE.
	 *
	 * @param lite
	 *            whether lite mode is used.
	 * @throws Exception
	 *             if an error occurs in verifying the NE version.
	 */
	public void verifyNEVersionInfo(boolean lite) throws Exception {

		String devModeDir;

		// Any value of CWI_DEV_DIR, including an empty one, selects development mode and is used
		// as its base directory.
		if ((devModeDir = System.getProperty("CWI_DEV_DIR")) == null) {
			verifyNEVersionInfoProduction(lite);
		} else {
			verifyNEVersionInfoDevelopment(lite, devModeDir);
		}
	}

	private void verifyNEVersionInfoProduction(boolean lite) throws Exception {
		String cwihomedir = InstallerUtil.getCWIHomeDirectory();
		String compatibility = InstallerUtil.getCompatibilityString(mBuildStr);
		// The path is <CWI home>/versions/<compatibility string derived from the build string>;
		// each supported version has a subdirectory under it.
		String compatibilityDirPath = cwihomedir + File.separator
				+ "versions" + File.separator + compatibility;

		File cpdir = new File(compatibilityDirPath);
		CompatibilityDirectory cd = new CompatibilityDirectory(cpdir);
		if (!lite) {
			CLIDescriptorRetriever descriptorRetriever = new CLIDescriptorRetriever(
					mCliSession);
			CWIDescriptor neDescriptor = new CWIDescriptor(descriptorRetriever);
			CWIFile files[] = neDescriptor.getAllCWIFiles();
			INEVersion neVersion = null;

			// Takes the version of the first descriptor entry named cwi_ne.jar. If no entry has
			// that name, neVersion stays null and null is passed to getCompatibleNEVersion.
			for (int i = 0; i < files.length; i++) {
				if (files[i].getFileName().equals(
						"cwi_ne.jar")) {
					neVersion = (INEVersion) files[i].getVersion();
					break;
				}
			}
			INEVersion cneversion = cd.getCompatibleNEVersion(neVersion);
			// The jar path is <compatibility dir>/<compatible version>/cwi_ne.jar, made canonical.
			mNEJarFile = new File(compatibilityDirPath + File.separator
					+ cneversion.toString() + File.separator
					+ "cwi_ne.jar").getCanonicalPath();
			mNEVersion = cneversion;
		} else {
			mLogger.writeDebugMessage("Lite Mode chosen");
			int neos = getNEOS();
			mLogger.writeDebugMessage("Platform detected : " + neos);
			// extractLiteJar returns null if extraction fails, and that null is stored as is.
			mNEJarFile = extractLiteJar(neos, cd, false);
			IVersion[] versions = cd
					.getVersions("cwi_desktop.jar");
			// Takes the first listed cwi_desktop.jar version, the same choice extractLiteJar makes
			// when it picks its target subdirectory.
			String desktopUpgradeVersionStr = versions[0].toString();
			mNEVersion = new NEVersion(NEOS_STRING[neos],
					desktopUpgradeVersionStr);
		}

	}

	private void verifyNEVersionInfoDevelopment(boolean lite, String devModeDir)
			throws Exception {
		/*
		 * Development mode: the NE jar is taken from the development
		 * directory.
		 */
		mLogger.writeDebugMessage("Running in development mode");
		// The returned string is not used; the development directory takes the place of the
		// compatibility directory.
		InstallerUtil.getCompatibilityString(mBuildStr);

		File cpdir = new File(devModeDir);

		CompatibilityDirectory cd = new CompatibilityDirectory(cpdir);
		if (!lite) {
			CLIDescriptorRetriever descriptorRetriever = new CLIDescriptorRetriever(
					mCliSession);
			CWIDescriptor neDescriptor = new CWIDescriptor(descriptorRetriever);
			CWIFile files[] = neDescriptor.getAllCWIFiles();
			INEVersion neVersion = null;

			for (int i = 0; i < files.length; i++) {
				if (files[i].getFileName().equals(
						"cwi_ne.jar")) {
					neVersion = (INEVersion) files[i].getVersion();
					break;
				}
			}
			// The path is <dev dir>/<NE type>/<jar name>. If the descriptor lists no cwi_ne.jar,
			// neVersion is null and this line throws NullPointerException.
			String neJar = devModeDir + File.separator + neVersion.getNEType()
					+ File.separator + getJARFilename("cwi_ne");
			mNEJarFile = new File(neJar).getCanonicalPath();
			mNEVersion = neVersion;
		} else {
			mLogger.writeDebugMessage("Lite Mode chosen");
			int neos = getNEOS();
			mLogger.writeDebugMessage("Platform detected : " + neos);
			mNEJarFile = extractLiteJar(neos, cd, true);
			// A fixed "0.0" version is used because the development lite jar is written directly
			// into the dev directory, with no versioned subdirectory.
			mNEVersion = new NEVersion(NEOS_STRING[neos], "0.0");
		}
	}

	/**
	 * Appends "_preobf" unless the CWI_DEV_USE_OBF property is set: "cwi_ne" becomes
	 * "cwi_ne_preobf.jar" by default and "cwi_ne.jar" when the property is set.
	 */
	private String getJARFilename(String name) {
		if (System.getProperty("CWI_DEV_USE_OBF") == null)
			name += "_preobf";
		return name + ".jar";
	}

	private CWIDescriptor getDescriptor() throws Exception {
		Exception originalE = null;
		try {
			mLogger.writeDebugMessage("Trying to get "
					+ "ACT"
					+ "  Descriptor from the NE: ");
			return null;
		} catch (Exception e) {
			mLogger.writeWarningMessage("Unable to get "
					+ "ACT"
					+ " Descriptor from the NE: " + mNEName);
			mLogger.writeException(e);
			originalE = e;
		}

		// Show the dialog box to display the cached devices

		File fsdir = getDescriptorsDirectory();
		// A null directory means there are no cached descriptors to offer, so the method fails
		// with an exception.
		if (fsdir == null) {
			mLogger.writeErrorMessage("Unable to load "
					+ "ACT" + " Descriptors");
			throw new Exception("Unable to load "
					+ "ACT" + " Descriptors");
		}

		// Each subdirectory name is both a choice in the dialog and the key to its File in dirMap.
		File neDirs[] = fsdir.listFiles();
		HashMap dirMap = new HashMap();
		String neStrings[] = new String[neDirs.length];
		for (int i = 0; i < neDirs.length; i++) {
			dirMap.put(neDirs[i].getName(), neDirs[i]);
			neStrings[i] = neDirs[i].getName();
		}

		String dirToUse = "";
		// The dialog preselects the cached entry whose name equals this NE's host name, or nothing
		// if there is no match.
		if (dirMap.containsKey(mNEName)) {
			dirToUse = mNEName;
		}

		String choice = (String) MessageDialog.inputDialog(
				null,
				"Unable get version information using the connection to '"
						+ mNEName
						+ "'. \n"
						+ "ACT"
						+ " has previously cached the versions from the following devices.\n"
						+ "Please select the device whose version is closest to the device \n"
						+ "you are trying to connect to.", "Version Selector",
				neStrings, dirToUse);


		// A null or empty choice, as from cancelling the dialog, ends with a new exception.
		if ((choice != null) && (choice.length() != 0)) {
			File chosenDir = (File) dirMap.get(choice);
			File descriptorFile = new File(chosenDir,
					"cwi.xml");

			if (descriptorFile.exists()) {
				try {
					new FileInputStream(descriptorFile);
					return null;
				} catch (Exception readException) {
					mLogger.writeErrorMessage("Error reading the descriptor file:"
							+ descriptorFile.getAbsolutePath());
					mLogger.writeException(readException);
				}
			}
			// Reached when the chosen directory has no readable cwi.xml; the exception from the
			// first attempt is rethrown.
			throw originalE;
		} else {
			mLogger.writeErrorMessage("Unable to load "
					+ "ACT" + " Descriptors");
			throw new Exception("Unable to load "
					+ "ACT" + " Descriptors");
		}
	}

	/**
	 * Get the NE Jar file.
	 * 
	 * @return the ne device side file.
	 */
	public String getNEJarFile() {
		return mNEJarFile;
	}

	/**
	 * Get the NE device side version.
	 * 
	 * @return the ne side version.
	 */
	public INEVersion getNEVersion() {
		return mNEVersion;
	}

	/**
	 * Get the directory for the descriptors.
	 * 
	 * @return the directory for the descriptors, or null if none is
	 *         available.
	 */
	private static final File getDescriptorsDirectory() throws Exception {
		return null;
	}

	/**
	 * Picks the lite jar by OS (any value other than NE_OS_IOX gets the IOS jar) and copies that
	 * classpath resource into a file. The target is <cpdir>/<first desktop version>/<jar> in
	 * production and <cpdir>/<jar> in development. Returns the canonical path, or null if any step
	 * throws; the error is logged rather than rethrown.
	 */
	private String extractLiteJar(int neos, CompatibilityDirectory cpdir,
			boolean dev) {
		InputStream isr = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		String filePath = null;
		synchronized (LITE_JAR_LOCK) {
			try {
				String absolutePath = cpdir.getAbsolutePath();

				String jarFile = null;
				if (neos == NE_OS_IOX) {
					jarFile = DESKTOP_LITE_IOX_JAR;
				} else
					jarFile = DESKTOP_LITE_IOS_JAR;

				isr = getClass().getClassLoader().getResourceAsStream(jarFile);
				bis = new BufferedInputStream(isr);

				File file = null;
				if (!dev) {
					IVersion[] dtVers = cpdir
							.getVersions("cwi_desktop.jar");
					String version = dtVers[0].toString();
					file = new File(absolutePath + File.separator + version
							+ File.separator + jarFile);
				} else {
					file = new File(absolutePath + File.separator + jarFile);
				}
				int read = 0;
				fos = new FileOutputStream(file);
				byte[] readContent = new byte[1024];

				// read returns -1 at end of stream; only the bytes actually read (1 to 1024) are
				// written, so a short last chunk is not padded.
				while (read != -1) {
					read = bis.read(readContent, 0, 1024);
					if (read != -1) {
						fos.write(readContent, 0, read);
					}
				}
				// The streams are closed and set to null on success, so the finally block closes
				// them only when an exception skipped this step.
				if (bis != null) {
					bis.close();
					bis = null;
				}
				if (fos != null) {
					fos.close();
					fos = null;
				}
				filePath = file.getCanonicalPath();
			} catch (Exception e) {
				mLogger.writeErrorMessage("Error extracting lite JAR");
				mLogger.writeException(e);
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
				} catch (Exception closeException) {
					mLogger.writeException(closeException);
				}
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception closeException) {
					mLogger.writeException(closeException);
				}
			}
		}
		mLogger.writeDebugMessage("Extracted lite JAR : " + filePath);
		return filePath;
	}

	private int getNEOS() throws Exception {
		// Defaults to NE_OS_IOS and switches to NE_OS_IOX only when the command succeeds and its
		// output contains one of the two checked markers.
		int neos = NE_OS_IOS;
		String sOut[] = new String[1];
		// sendCommand puts the command output into the one-element sOut array.
		boolean bRet = mCliSession.sendCommand("show version", null, null,
				null, 0, sOut, null);
		if (bRet) {
			String sTemp = sOut[0];
			if (sTemp.indexOf("IOS-XR") != -1 || sTemp.indexOf("IOS XR") != -1) {
				mLogger.writeDebugMessage("IOS-XR/IOS XR string found in output");
				neos = NE_OS_IOX;
			}
		}
		return neos;
	}

	/**
	 * Sets mNEVersion from the detected OS and build-string tokens 4 and 5. For example,
	 * "a.b.c.d.7.2" gives "7.2", and "a.b.c.d.7.2.9" gives "7.2.9", because the split limit keeps
	 * the rest in token 5. A build string with fewer than six tokens, or a CLI error, is logged,
	 * and mNEVersion is left unchanged.
	 */
	public void setNEVersionForDevModeLite() {
		try {
			mLogger.writeDebugMessage("Lite Mode chosen");
			int neos = getNEOS();
			mLogger.writeDebugMessage("Platform detected : " + neos);
			String[] tokens = mBuildStr.split("[.]", BUILD_STR_PARTS);
			String neVersionStr = tokens[DTVER_PART1] + "." + tokens[DTVER_PART2];
			mLogger.writeDebugMessage("Deduced Desktop ver from buildstr: "
					+ neVersionStr);
			mNEVersion = new NEVersion(NEOS_STRING[neos], neVersionStr);
		} catch (Exception e) {
			mLogger.writeErrorMessage("Error reading neos");
			mLogger.writeException(e);
		}
	}
}
