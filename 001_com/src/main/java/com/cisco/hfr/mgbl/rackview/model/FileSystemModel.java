/*
 * Runs a show filesystem CLI command wrapped in an Exec element, splits the returned text into
 * lines and records each file system in the static FileSystemInfo registry. refresh does the
 * parsing. getFileSystemInfo only reads the registry, so it reflects every refresh so far, not
 * just the latest.
 */
package com.cisco.hfr.mgbl.rackview.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import org.w3c.dom.Element;

/**
 * A class to get the file system information for the rack view
 */
public class FileSystemModel
{
	private static ElementLogger	mLogger		= new ElementLogger("FileSystemModel");
	/**
	 * Column positions in a whitespace-split output line: capacity is the first field, free the
	 * second and the name the fifth.
	 */
	private static int              COL_CAPACITY    = 0;
	private static int              COL_FREE        = 1;
	private static int              COL_NAME        = 4;

	private static final String SHOW_FILESYSTEM = 
	        "show filesystem | include \"harddisk:|compactflash:|disk0:|disk1:|bootflash:\" | exclude \"dumper_harddisk:|dumper_disk0:|dumper_disk1:|dumper_bootflash:\"";
	private static final String	EXEC			= "Exec";
	private static final String	EXEC_OPEN		= "<Exec>";
	private static final String	EXEC_CLOSE		= "</Exec>";

	public void refresh()
	{
		String resp = executeQuery(SHOW_FILESYSTEM);
		if (resp != null)
		{
			String[] lines = resp.split("\n");
			for (int i = 0; i < lines.length; i++)
			{
			    // Skip empty lines and lines containing "qsm"
			    if ((lines[i].length() > 0) && ( lines[i].indexOf("qsm") == -1 ) )
				{
			        String line = lines[i].trim();
    			    // Runs of whitespace are collapsed so that split gives one item per column.
    			    // For example, 1024 512 x y disk0: yields capacity 1024, free 512, used 512
    			    // and name disk0:.
    			    line = line.replaceAll("\\s+", " ");
					String[] items = line.split(" ");
					if (items.length > COL_NAME) 
					{
						long capacity = 0;
						long free     = 0;
						long used     = 0;
						// If either number fails to parse, the entry is still added. Capacity
						// keeps whatever value parsed, and used stays 0.
						try
						{
							capacity = Long.parseLong(items[COL_CAPACITY]);
							free     = Long.parseLong(items[COL_FREE]);
							used = capacity - free;
						}
						catch ( NumberFormatException nfe )
						{
							mLogger.writeException(nfe);
						}
						FileSystemInfo.add(items[COL_NAME], capacity, used);
					}
				}
			}
		}
	}

	public FileSystemInfo[] getFileSystemInfo()
	{
		return FileSystemInfo.getFileSystemInfo();
	}

	/**
	 * Any exception is logged and gives null, and refresh then adds nothing.
	 */
	private String executeQuery(String command)
	{
		String retVal = null;

		try
		{
			Element response = XMLUtils.executeGetCLIQuery(getQueryStr(command));
			Element e = (Element) response.getElementsByTagName(EXEC).item(0);
			retVal = XMLDOMHelper.getElementText(e);
		}
		catch (Exception e)
		{
			// Log and return null
			mLogger.writeException(e);
		}
		return retVal;

	}

	private String getQueryStr(String cmd)
	{
		StringBuffer xmlDoc = new StringBuffer();
		xmlDoc.append(EXEC_OPEN).append(cmd).append(EXEC_CLOSE);
		return xmlDoc.toString();
	}

}
