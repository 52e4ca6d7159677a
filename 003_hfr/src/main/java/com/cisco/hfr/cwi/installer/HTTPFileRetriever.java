package com.cisco.hfr.cwi.installer;

import com.cisco.hfr.mgbl.security.SSLInitializer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Base64;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Downloads the descriptor and the files of ACT from the network element's web server (HTTP or
 * HTTPS), relative to the installer's code base, driving the installer panel's progress display.
 * It also copies any other URL of the server to a local file.
 */
public class HTTPFileRetriever implements IFileRetriever,
                                        IDescriptorRetriever,
                                        ICopy {

	private Log mLog = LogFactory.getLog(HTTPFileRetriever.class);

	private String mUserName = null;
	private String mPassword = null;
	private String mNodeName = null;
	private URL mCodeBase = null;
	private InstallerPanel mInstallerPanel = null;

	/**
	 * @param user user name for the web server, or null to send none until the server asks
	 * @param password the user's password
	 * @param nodeName the network element, offered when the server asks for a login
	 * @param codeBase the URL that the descriptor and the files' context names are relative to
	 * @param installerPanel shows the progress of getFiles; may be null when only copyFile is used
	 */
	public HTTPFileRetriever(String user, String password, String nodeName, URL codeBase,
			InstallerPanel installerPanel) {
		mUserName = user;
		mPassword = password;
		mNodeName = nodeName;
		mCodeBase = codeBase;
		mInstallerPanel = installerPanel;
	}

	/**
	 * The descriptor is cwi.xml at the code base. The caller closes the returned stream.
	 */
	public InputStream getDescriptorFile() throws IOException {
		return new BufferedInputStream(open(new URL(mCodeBase, Constants.CWI_DESCRIPTOR)).getInputStream());
	}

	public void getFiles(CWIFile[] files, CompatibilityDirectory compatibilityDirectory) throws IOException {
		long totalSize = 0;
		for (int i = 0; i < files.length; i++)
			totalSize += ((Long) files[i].getProperty("size")).longValue();

		mInstallerPanel.showProgress();
		DownloadUpdate update = new DownloadUpdate(mInstallerPanel.getProgressBar());
		long current = 0;
		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getFileName();
			mInstallerPanel.setProgressLabel("Downloading " + fileName);
			String cacheFileName = CacheUtilities.getCacheFilePath(compatibilityDirectory.getAbsolutePath(),
					fileName, files[i].getVersion());
			String url = new URL(mCodeBase, (String) files[i].getProperty("contextname")).toString();
			mLog.info("Downloading " + url + " to " + cacheFileName);
			CachedFile cachedFile = new CachedFile(url, cacheFileName, totalSize, this);
			// the bar counts the bytes of all the files
			cachedFile.setCurrent(current);
			cachedFile.addObserver(update);
			try {
				cachedFile.init();
				compatibilityDirectory.addFileVersionInfo(fileName, files[i].getVersion(), true);
			} finally {
				cachedFile.deleteObserver(update);
			}
			current = cachedFile.getCurrent();
		}
		mInstallerPanel.setProgressMaximum();
		mInstallerPanel.setProgressLabel("");
		mInstallerPanel.showCiscoLogo();
	}

	/**
	 * @param src a URL, absolute or relative to the code base
	 */
	public void copyFile(String src, String dst, IProgressObserver observer) throws IOException {
		InputStream input = new BufferedInputStream(open(new URL(mCodeBase, src)).getInputStream());
		OutputStream output = null;
		try {
			output = new BufferedOutputStream(new FileOutputStream(dst));
			byte[] buffer = new byte[64 * 256];
			for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
				output.write(buffer, 0, read);
				if (observer != null)
					observer.progressUpdate(read);
			}
		} finally {
			input.close();
			if (output != null)
				output.close();
		}
	}

	/**
	 * Requests the URL, with basic authentication once a user name is known. When the server
	 * refuses the user, the login dialog asks for another and the request is sent again.
	 *
	 * @throws IOException if the server answers anything but OK, or the login is cancelled
	 */
	private HttpURLConnection open(URL url) throws IOException {
		while (true) {
			HttpURLConnection connection = null;
			if (Constants.HTTPS_PROTOCOL.equalsIgnoreCase(url.getProtocol())) {
				try {
					connection = SSLInitializer.instance().initializeHttpsProtocol(url.toString());
				} catch (GeneralSecurityException e) {
					throw new IOException("Unable to initialize SSL: " + e.getMessage(), e);
				}
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			if (mUserName != null) {
				String credentials = mUserName + ":" + mPassword;
				connection.setRequestProperty("Authorization",
						"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes()));
			}
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK)
				return connection;
			if (code != HttpURLConnection.HTTP_UNAUTHORIZED || !login())
				throw new IOException("Unable to retrieve " + url + ": " + code + " " + connection.getResponseMessage());
		}
	}

	/**
	 * @return true if the user entered a new login
	 */
	private boolean login() {
		LoginDialog dialog = new LoginDialog(null, mNodeName, mUserName);
		dialog.show();
		if (dialog.isLogin()) {
			mUserName = dialog.getUserName();
			mPassword = dialog.getPassword();
			dialog.saveLoginPreferences();
		}
		return dialog.isLogin();
	}
}
