package com.cisco.hfr.mgbl.tacsupport.model;

import com.cisco.hfr.cwi.installer.HTTPFileRetriever;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CoreCaptureModel {

	private static final ElementLogger	mLogger	= new ElementLogger("CoreCaptureModel");
	private static final String	CORE_LOCATION	= "core";
	private static final String	XML_TAG_FILE_TABLE	= "FileTable";
	private static final String	XML_TAG_FILE_INFO	= "FileInfo";
	private static final String	XML_TAG_FILE_NAME	= "Name";
	private static final String	XML_TAG_FILE_PATH	= "FilePath";
	private static final String	XML_TAG_FILE_SIZE	= "FileSize";
	private static final String	XML_TAG_TIMESTAMP	= "Timestamp";

	private HTTPFileRetriever mFileRetriever = null;
	private TreeMap		mMap			= null;
	private String		mNEName			= null;
	private String	mUsername	= null;
	private String	mPassword	= null;

	/**
	 * Constructor
	 */
	public CoreCaptureModel()
	{
		mNEName = ModelManager.instance().getNetworkElementName();
		mUsername = ModelManager.instance().getUserName();
		mPassword = ModelManager.instance().getPassword();
	}

	/**
	 * Capture the specified core file from the network element to the given local path
	 * @throws Exception 
	 */
	public void startCapture(CoreFileInfo info, String localPath) throws Exception
	{
		URL remoteURL = new URL("http://" + mNEName); //$NON-NLS-1$
		// create the source URL based on the node
		String srcURL = remoteURL.toString() + info.getPath();

		mFileRetriever = new HTTPFileRetriever(mUsername, mPassword, mNEName, remoteURL, null);
		mFileRetriever.copyFile(srcURL, localPath, null);

		mLogger.writeDebugMessage("Capturing " + srcURL + " and save it as " + localPath);
	}

	/**
	 * The core location listing is retrieved over HTTP into a
	 * temporary file, which is read into a local input stream.
	 */
	private InputStream getCoreFileLocation() throws Exception {
		InputStream bufIn = null;
		File oTempFile = null;
		String sourceURLString = null;
		
		try {
			// try and create the file in the default tmp folder
			oTempFile = File.createTempFile("corefilelocation", null); //$NON-NLS-1$
			String sTmpFn = oTempFile.getPath();
			URL nURL = new URL("http://" + mNEName + '/'); //$NON-NLS-1$

			// create the source URL based on the node
			sourceURLString = (new StringBuffer(nURL.toString())).append(CORE_LOCATION).toString();

			mFileRetriever = new HTTPFileRetriever(mUsername, mPassword, mNEName, nURL, null);
			mFileRetriever.copyFile(sourceURLString, sTmpFn, null);

			// once retrieved read in the file
			bufIn = new BufferedInputStream(new FileInputStream(sTmpFn));
			mLogger.writeDebugMessage("Capturing " + sourceURLString + " and save it as " + sTmpFn);
		} catch (Exception e) {
			mLogger.writeException(e);
			throw e;
		} finally {
			if (oTempFile != null) {
				// delete the temp file whenever we exit
				oTempFile.deleteOnExit();
			}
		}
		return bufIn;
	}

	/**
	 * Loads the core file location listing and fills the map from it.
	 * @throws Exception 
	 */
	private void loadCoreFileLocation() throws Exception {
		java.io.InputStream in = null;
		try {
			in = getCoreFileLocation();
			if(in == null)
			{
				mLogger.writeErrorMessage("loadCoreFileLocation: Input stream is null"); //$NON-NLS-1$
			}
			Element rElement = getCoreLocationRootElement(in);
			loadFromXML(rElement);
		} catch(Exception e) {
			mLogger.writeException(e);
			throw e;
		}
		finally {
			try{in.close();}catch(Exception e){
				mLogger.writeException(e);
			}
		}
	}
	private Element getCoreLocationRootElement(java.io.InputStream in) throws Exception {
		Document doc = null;
		try {
			javax.xml.parsers.DocumentBuilderFactory dbFactory =
				javax.xml.parsers.DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			javax.xml.parsers.DocumentBuilder builder = dbFactory.newDocumentBuilder();
			doc = builder.parse(in);
			
		} catch(org.xml.sax.SAXException e) {
			mLogger.writeErrorMessage("Errors while parsing the Response."); //$NON-NLS-1$
			mLogger.writeException(e);
			throw e;
		} catch(javax.xml.parsers.ParserConfigurationException e){
			mLogger.writeErrorMessage("Parser Configuration Exception occurred."); //$NON-NLS-1$
			mLogger.writeException(e);
			throw e;
		} catch(Exception e) {
			mLogger.writeErrorMessage("Unknown error while parsing the response."); //$NON-NLS-1$
			mLogger.writeException(e);
			throw e;
		}
		return doc.getDocumentElement();
	}
	
	/**
	 * Get available core file locations from remote nodes
	 * 
	 * @throws Exception
	 */
	public TreeMap getCoreLocationMap() throws Exception
	{
		mMap = new TreeMap();
		loadCoreFileLocation();
		return mMap;
	}

	/**
	 * Create a map (timestamp + filename , CoreFileInfo).
	 * @param rootElement
	 */
	private void loadFromXML(Element rootElement) {
		NodeList nodeList = null;

		nodeList = rootElement.getElementsByTagName(XML_TAG_FILE_TABLE);
		if (nodeList != null && nodeList.getLength() != 0) {
			for(int i=0; i<nodeList.getLength(); i++) {
				Element element = (Element)nodeList.item(i);
				NodeList nodeList2 = element.getElementsByTagName(XML_TAG_FILE_INFO);
				if (nodeList2 != null && nodeList2.getLength() != 0) {
					mLogger.writeDebugMessage("number of FileInfo elements: " + nodeList2.getLength());
					for(int j=0; j<nodeList2.getLength(); j++) {
						CoreFileInfo oCore = null;
						String sName = null;
						String sPath = null;
						String sSize = null;
						String sTimestamp = null;
						
						Element coreElement = (Element)nodeList2.item(j);
						NodeList coreNodeList = coreElement.getElementsByTagName(XML_TAG_FILE_NAME);
						// Get Name element value
						if (coreNodeList != null && coreNodeList.getLength() != 0) {
							sName = getText((Element)coreNodeList.item(0));
							mLogger.writeDebugMessage("Element " + XML_TAG_FILE_NAME + " value: " + sName);
							coreNodeList = coreElement.getElementsByTagName(XML_TAG_FILE_PATH);
							// Get Path element value
							if (coreNodeList != null && coreNodeList.getLength() != 0) {
								sPath = getText((Element)coreNodeList.item(0));
								mLogger.writeDebugMessage("Element " + XML_TAG_FILE_PATH + " value: " + sPath);
								coreNodeList = coreElement.getElementsByTagName(XML_TAG_FILE_SIZE);
								// Get Size element value
								if (coreNodeList != null && coreNodeList.getLength() != 0) {
									sSize = getText((Element)coreNodeList.item(0));
									mLogger.writeDebugMessage("Element " + XML_TAG_FILE_SIZE + " value: " + sSize);
									coreNodeList = coreElement.getElementsByTagName(XML_TAG_TIMESTAMP);
									// Get Timestamp element value
									if (coreNodeList != null && coreNodeList.getLength() != 0) {
										sTimestamp = getText((Element)coreNodeList.item(0));
										mLogger.writeDebugMessage("Element " + XML_TAG_TIMESTAMP + " value: " + sTimestamp);
										oCore = new CoreFileInfo(sName, sPath, sSize, sTimestamp);
										// use timestamp + filename as map key
										mMap.put(sTimestamp + oCore.getName(), oCore);
									}
								}
							}
						}
					}
				}
			}
		} else {
			mLogger.writeErrorMessage("Element " + XML_TAG_FILE_TABLE + " does not exist.");
		}
	}

	/**
	 * Get the DOM value of an element
	 * @return String
	 */
	private String getText(Element node) {
		NodeList nodeList = node.getChildNodes();
		for (int i=0; i<nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeType() == Node.TEXT_NODE) {
				// Get the value
				return (nodeList.item(i).getNodeValue()).trim();
			}
		}
		return null;
	}
}
