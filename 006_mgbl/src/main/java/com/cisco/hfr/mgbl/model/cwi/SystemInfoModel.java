/*
 * Runs two CLI commands, each wrapped in Exec tags and sent through XMLUtils, and parses the
 * replies into version, uptime, hostname, date and time fields that the getters return. Until
 * refresh() succeeds, those getters return null, except the hostname, which starts as "". Each
 * field is only overwritten when its text is found, so a reply without it leaves the earlier value
 * in place. The admin flag is worked out separately on first request and then cached.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Retrieves System information such as Software Version and uptime.
 * 
 */

public class SystemInfoModel 
{
    private ElementLogger mLogger = new ElementLogger("SystemInfoModel");

    /**
     * The include filter keeps only the lines the parsers need, such as the Version text and the
     * "uptime is" line.
     */
    private final static String CLI_SYSTEM_INFO = "show version | include \"processor with|XR Software|Copyright|uptime is\"";
    private final static String CLI_SYSTEM_DATETIME = "show clock";
    private final static String UPTIME = "uptime is ";
    private static final String XML_TAG_EXEC = "Exec";
    private static final String EXEC_OPEN = "<" + XML_TAG_EXEC + ">";
    private static final String EXEC_CLOSE = "</" + XML_TAG_EXEC + ">";
    
    private String mVersion = null;
    private String mSysDate = null;    
    private String mSysTime = null;    
    private String mUpTime = null;
    private String mAdminUser = null;
    private String mHostname = "";
    
    public SystemInfoModel(){}


    /**
     * Will refresh the data.
     * @throws ElementException on any CLI problems.
     */
    public void refresh()throws ElementException{
    	// The info query runs first. If it throws, the clock is not read, and the date and time
    	// keep their earlier values.
    	getSystemInfo();
    	getSystemDateTime();
    }

    /**
     * Gets system information
     * @throws ElementException 
     */
    private void getSystemInfo() throws ElementException {         
    	  // Get some system info
		Element out = XMLUtils.executeGetCLIQuery(createSystemInfoQueryStr());
		
        String result = XMLDOMHelper.getElementText((Element)out.getElementsByTagName(XML_TAG_EXEC).item(0));

        if (result != null && result.length() > 0) {
        	int index = result.indexOf("Version ");
            if (index > -1){
                mLogger.writeDebugMessage("Found Version " + " at " + index); 
                // The version is the text after "Version " up to the next newline. For example,
                // "XR Software, Version 3.4.1\n" gives "3.4.1". With no newline after it, mVersion
                // is left unchanged.
                int newLinePos = result.indexOf("\n", index + "Version ".length());
                if (newLinePos > -1){
        			mVersion = result.substring(index + "Version ".length(),newLinePos);
                }
        	}
            
            getHostnameAndUptime(result);
        }
    }
    
    // The CLI may output hostname in this format   
    //     R1 uptime is 7 minutes
    // or
    //     admin@rp2 uptime is 7 minutes
    private void getHostnameAndUptime(String result){
    	if (result == null)
    		return;
    	// Each line containing "uptime is " sets the uptime to the rest of that line and the
    	// hostname to the text before the line's first space. For example, "admin@rp2 uptime is 7
    	// minutes" gives "7 minutes" and "admin@rp2". If several lines match, the last one wins.
    	String[] lines = result.split("\n");
        for (int i = 0; i < lines.length;i++) {
        	final String line = lines[i];
            int index = line.indexOf(UPTIME);
            if (index != -1){
                mLogger.writeDebugMessage("Found " + UPTIME + " at " + index);
                mUpTime = line.substring(index + UPTIME.length());
                int index2 = lines[i].indexOf(" ");
                if (index2 != -1){
                	mHostname = lines[i].substring(0,index2);
                }
            }
        }
    }

    /**
     * Gets system date and time.
     * @throws ElementException 
     */
    private void getSystemDateTime() throws ElementException {         
    	  // Get the system clock
		Element out = XMLUtils.executeGetCLIQuery(createSystemDateTimeQueryStr());

        String result = XMLDOMHelper.getElementText((Element)out.getElementsByTagName(XML_TAG_EXEC).item(0));

        // sample result:
        // 19:25:38.406 PDT Wed Apr 25 2007
        if (result != null && result.length() > 0) {
        	// The reply is split on single spaces. For example, "19:25:38.406 PDT Wed Apr 25 2007"
        	// gives time "19:25:38.406 PDT" and date "Wed Apr 25 2007 ", with a trailing space
        	// because every part is followed by one. At least three parts are needed, otherwise
        	// both fields are left as they were.
        	final String parts[] = result.split(" ");
        	if (parts.length > 2){
        		mSysTime = parts[0] + " " + parts[1];
        		mSysDate="";
        		for (int i = 2; i < parts.length; i++){
        			mSysDate +=  parts[i] + " ";
        		}
        		
        	}
        }
    }

    private String createSystemInfoQueryStr() {
        // The command goes between the Exec tags as written, and the reply text is read back from
        // the Exec element of the same name.
        StringBuffer buff = new StringBuffer();
        buff.append(EXEC_OPEN)
            .append(CLI_SYSTEM_INFO)
            .append(EXEC_CLOSE);
        return buff.toString();
	}
    
    private String createSystemDateTimeQueryStr() {
        StringBuffer buff = new StringBuffer();
        buff.append(EXEC_OPEN)
            .append(CLI_SYSTEM_DATETIME)
            .append(EXEC_CLOSE);
        return buff.toString();
	}

    public String getVersion(){
        return mVersion;
    }

	public String getUpTime() {
		return mUpTime;
	}
	
	public String getSysDate(){
		return mSysDate;
	}
	
	public String getSysTime(){
		return mSysTime;
	}

	public String getHostname() {
		return mHostname;
	}
	
	/**
	 * The authorization manager is asked only while no answer is cached. "Yes" or "No" is stored,
	 * but an exception returns "Unknown" without storing it, so the next call asks again.
	 */
	public String getAdminUser() {
	    try {
	        if (mAdminUser == null) {
	            if (UserAuthorizationManager.getInstance().hasCurrentUserAdminTask()) {
	                mAdminUser = "Yes";
	            } else {
	                mAdminUser = "No";
	            }
	        }
	        return  mAdminUser;
	    } catch (Exception e) {
	        return "Unknown";
	    }
	}
}
