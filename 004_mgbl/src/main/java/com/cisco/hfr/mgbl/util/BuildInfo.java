/*
 * Holds the current build string in static state reached through a lazily created single instance.
 * From that string it derives a printable label and compatibility directory paths under the
 * installer home's versions folder. setBuildStr must be called before any of the string-derived
 * methods.
 */
package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.cwi.installer.InstallerUtil;
import com.cisco.hfr.mgbl.model.IBuildInfo;

import java.io.File;

/**
 * Contains information about the current build.
 *
 */
public final class BuildInfo implements IBuildInfo {

	public static final String version = "";
	/**
	 * Static, so every holder of the instance sees the same value; it is null until setBuildStr is
	 * called.
	 */
	private static String mBuildStr;
	private static BuildInfo sInstance = null;
	private static final String DEFINITIONS_DIR = "definitions";

	/**
	 * Build Date.
	 */
	public static final String BUILD_DATE = "06/01/2010";

	public static BuildInfo instance() {
		if (sInstance == null) {
			sInstance = new BuildInfo();
		}
		return sInstance;
	}

	private BuildInfo() {
		// Default constructor
	}

	public void setBuildStr(String aBuildStr) {
		mBuildStr = aBuildStr;
	}

	public String getBuildStr() {
		return mBuildStr;
	}

	/**
	 * Returns the build string in a printable form.
	 */
	public String getPrintableBuildStr() {
		String[] buildStrTokens = mBuildStr.split("\\.");
		return buildStrTokens[0] + "." + buildStrTokens[1] + " build "
				+ buildStrTokens[2] + "." + buildStrTokens[3] + "."
				+ buildStrTokens[4] + "." + buildStrTokens[5];

	}

	public String getBuildDateStr() {
		return BUILD_DATE;
	}
	
	public String getCompatibilityPath() {
		return InstallerUtil.getCWIHomeDirectory() + File.separator + "versions"
				+ File.separator + InstallerUtil.getCompatibilityString(mBuildStr);
	}

	/**
	 * Yields home/versions/<compatibility string>/definitions.
	 */
	public String getCompatibilityDefinitionsPath(){
		return getCompatibilityPath()+File.separator+DEFINITIONS_DIR;
	}

}
