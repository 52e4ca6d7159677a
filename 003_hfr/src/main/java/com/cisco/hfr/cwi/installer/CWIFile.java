package com.cisco.hfr.cwi.installer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * One file of the descriptor (cwi.xml): an element with an href, such as
 * <pre>
 * &lt;jar href="asr9k/cwi_ne.jar" version="1.0" size="5678" netype="asr9k" backward_compatible_version_list="0.8-0.9"/&gt;
 * </pre>
 * Its attributes are its properties: "size" as a Long; "classpath", "bootclasspath" and
 * "librarypath" as Booleans (absent means false); the others, such as "compatibility", as Strings.
 * The href, the file's path relative to the descriptor, is also its "contextname"; its last part
 * is the file name. A file of one NE type names the type in "netype" and lies in the folder of
 * that name (see getContextName).
 */
public class CWIFile {

	private static final List FLAGS = Arrays.asList(new String[] { "classpath", "bootclasspath", "librarypath" });

	private String mFileName;
	private IVersion mVersion;
	private HashMap mProperties = new HashMap();

	/**
	 * @param element the descriptor element of the file
	 * @throws XMLParsingException if its version, version list or size cannot be read
	 */
	CWIFile(Element element) throws XMLParsingException {
		String href = element.getAttribute("href");
		NamedNodeMap attributes = element.getAttributes();
		try {
			for (int i = 0; i < attributes.getLength(); i++) {
				String name = attributes.item(i).getNodeName();
				String value = attributes.item(i).getNodeValue();
				if (name.equals("size")) {
					mProperties.put(name, Long.valueOf(value));
				} else if (FLAGS.contains(name)) {
					mProperties.put(name, Boolean.valueOf(value));
				} else {
					mProperties.put(name, value);
				}
			}
			mVersion = VersionFactory.instance().getVersion(element.getAttribute("version"),
					(String) mProperties.get("netype"),
					(String) mProperties.get(Constants.VERSION_LIST_PROPERTY_NAME));
		} catch (NumberFormatException e) {
			throw new XMLParsingException("Size of " + href + " is not a number", e);
		} catch (IncompatibleVersionStringException e) {
			throw new XMLParsingException("Version of " + href + ": " + e.getMessage(), e);
		} catch (IncompatibleVersionListException e) {
			throw new XMLParsingException("Version list of " + href + ": " + e.getMessage(), e);
		}
		mProperties.put("contextname", href);
		mFileName = href.substring(href.lastIndexOf('/') + 1);
	}

	/**
	 * @return the context name of a file: the file name, in the folder of its variant (NE type) if
	 *         it has one, e.g. "cwi_if.jar" or "crs/cwi_ne.jar"
	 */
	public static String getContextName(String fileName, String variant) {
		return (variant == null) ? fileName : variant + "/" + fileName;
	}

	public String getFileName() {
		return mFileName;
	}

	public IVersion getVersion() {
		return mVersion;
	}

	/**
	 * @return the property, or null if the file has none of that name
	 */
	public Object getProperty(String name) {
		return mProperties.get(name);
	}
}
