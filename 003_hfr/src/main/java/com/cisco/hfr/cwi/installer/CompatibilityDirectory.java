package com.cisco.hfr.cwi.installer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents a compatibility directory that is under 'com' directory.<br>Contents in this compatibility directory includes platform dependent/common directories that are intended for a particular backward compatible NE(Network Element) Version.
 */
public class CompatibilityDirectory {
	/** log */
	private Log            mLog               = LogFactory.getLog(CompatibilityDirectory.class);
	/** List of platform AD supports. Used for code readability purpose */
	private static final String[] sPlatforms = new String[]{"crs","c12k","asr9k","gsrios","800ios"};

	/** Default file for this CompatibilityDirectory */
	private File              mFile            = null;
	/** Map for the file name and its version */
	private HashMap           mFileVersionMap  = null;
	/** Map to represent contents of $ACT_HOME/install_file_log*/
	private HashMap           mInstallFileData = null;
	/**
	 * Constructor for CompatibilityDirectory
	 * @param pFile Default file pointing to a compatibility directory
	 */
	public CompatibilityDirectory(File pFile){
		mFile = pFile;
		// Both maps must exist before initialize runs, because the scan writes into
		// mFileVersionMap and may call removeFromInstallFileLog on mInstallFileData.
		mFileVersionMap = new HashMap();
		mInstallFileData= new HashMap(); 
		initialize();
		// Logs the resulting file-version table at debug level once the scan and the log read are
		// done.
		print();
	}
	/**
	 * Initialize this Compatibility directory
	 */
	private void initialize(){
		// The directory scan runs before the log is read. Any log entry removed during the scan
		// comes from the still-empty map, and readInstallFileLog replaces that map when the log
		// file can be read.
		initializeFileVersionInfo();
		readInstallFileLog();
	}
	
	/**
	 * Recursively initialize File - Version info.
	 * Logs error for false version path setup.
	 */
	private void initializeFileVersionInfo(){
		// Initialize File-Version info		        
	        File[] files = mFile.listFiles();
	        // listFiles returns null when mFile is not a directory or cannot be read, and the map
	        // then stays empty. Plain files at this level are ignored.
	        if(files != null){	        	
	            for(int i=0; i<files.length; i++){
	                if (files[i].isDirectory()) {
	                    // Check if this top level directory is a platform string
	                    String platString = files[i].getName();
	                    // A directory named like one of the sPlatforms entries holds version
	                    // directories for that platform. Any other directory is itself a version
	                    // directory with no platform.
	                    if(isPlatformString(platString)){	                        
	                        // Check version directories
	                        File[] verFiles = files[i].listFiles();
	                        if(verFiles != null){
	                            for(int j=0; j<verFiles.length; j++){
	                        		String verFileName = verFiles[j].getName();
	                        		try{
	                            		if(verFiles[j].isDirectory()){
	                            			// Only subdirectories with a version-format name are
	                            			// registered. Plain files directly under a platform
	                            			// directory are skipped.
	                            			if(VersionFactory.instance().isVersionStringFormat(verFiles[j].getName())){             			
		      	                            	// Add File-Version info
		      	                            	addFileVersionInfo(verFiles[j], platString);
		      	                          	}
		      	                    	}
		      	                    }catch(IncompatibleVersionStringException e){
		      	                    	mLog.warn("Directory under platform "+platString+" has name "+ verFileName + " which is not in Version format", e);
		      	                    	continue;
	                            	}
	                                
	                            } // End of version directories                        
	                        }
	                    } // End Platform handling	                    
	                    else{
	                    	try{
	                    		// Check if it is a Version format
	                    		if(VersionFactory.instance().isVersionStringFormat(platString)){
	                    			// Get common dependency information
		                    		addFileVersionInfo(files[i]);
	                            }	
	                    	}catch(IncompatibleVersionStringException e){
	                    		mLog.warn("Directory "+platString+" has name which is not in Version format", e);
	                    		continue;
                    		}	                    	
	                    }
		                
		            } // end if(files[i].isDirectory)
	            } // End for
	        }	        
            
	}
	
	/**
	 * Read install file log (install_file_log) to get Installation information - tells whether a file has been installed at given location or not
	 */
	private void readInstallFileLog() {
	    // Structure of file - $ACT_HOME/install_file_log
	    //                   - <<absolute location of file1>> : <<absolute location of actually installed file1>>
	    //                   - <<absolute location of file2>> : <<absolute location of actually installed file2>>
	    //                   - ...
    	final String installFileLogStr = getAbsolutePath() + File.separator + Constants.INSTALL_FILE_LOG;
    	File installFileLog = new File(installFileLogStr);
    	
    	// Get data only if file exists
    	if (installFileLog.exists()) {
    		// Get content in a map
    		try{
    			// Replaces the map wholesale. If the file is absent or an IOException occurs, the
    			// empty map created in the constructor remains.
    			mInstallFileData = InstallerUtil.readFileAsMap(installFileLogStr);
    		}catch (IOException e) {
    			mLog.warn("Unexpected IOException while reading file " + installFileLogStr, e);
    		}
    	}
	}
	
	/**
	 * Check if given string is one among the supported platforms
	 * @param pStr
	 * @return true if pStr is a platform string. False otherwise
	 */
	private boolean isPlatformString(String pStr){
	    boolean isPlat = false;
	    // This is an exact, case-sensitive match against sPlatforms, which holds the same five
	    // names as the *_PLATFORM constants in Constants.
	    for(int i=0; i<sPlatforms.length; i++){
            if( (sPlatforms[i]).equals(pStr) ){
                isPlat = true;
                break;
            }        
	    }
	    return isPlat;
	}
	
	/**
	 * Add File - Version map info. This info is defined by directory under ACT_CACHE
	 * @param pFile The version File [directory] which contains implementation specific files
	 */
	private void addFileVersionInfo(File pFile){
		// A null platform marks a version directory sitting directly under this compatibility
		// directory.
		addFileVersionInfo(pFile, null);
	}
	
	/**
	 * Add File - Version map info. This info is defined by directory under ACT_CACHE
	 * @param pFile The version File [directory] which contains implementation specific files
	 * @param pPlatform The platform string under which pFile is being added
	 */
	private void addFileVersionInfo(File pFile, String pPlatform){
		String fileStr   = pFile.getName();
		try{
			// verList is null when the version directory has no backward_compatible file, and it
			// is handed to getVersion as is.
			String verList = readVersionList(pFile.getPath());			
			IVersion version = VersionFactory.instance().getVersion(fileStr, pPlatform, verList);
			
			// Add file-version info
			File[] files = pFile.listFiles();
			// Every regular file in the version directory is registered under its own name,
			// backward_compatible included, which the called method then drops. Subdirectories are
			// not descended into, and pAddToLog is false, so the scan adds no log entries. If a
			// non-NE name was already registered from another version directory, the newer version
			// is kept and the older one's file goes through remove, whichever directory listFiles
			// gives first.
			for(int i=0; i<files.length; i++){
				if(files[i].isFile()){
					String verStr  = files[i].getName();
					IVersion[] known = getVersions(verStr);
					try{
						if(known != null && !verStr.equals(Constants.CWI_FILE_NE_JAR) && version.compareVersion(known[0]) < 0){
							remove(verStr, version);
						}else{
							addFileVersionInfo(verStr, version, false);	
						}
					}catch (IOException e) {
						mLog.warn("IOException occurred while adding file version for "+verStr + " that has version "+version.toString(), e);
					}catch (IncompatibleCWIFileVersionException e) {
						mLog.warn("Version "+version.toString()+" of "+verStr+" cannot be compared with "+known[0].toString(), e);
					}
                }
            }
		}catch(IncompatibleVersionStringException e){
			mLog.warn("Directory "+fileStr+" is not a Version directory",  e);
		}catch (IncompatibleVersionListException e) {
			mLog.warn("IncompatibleVersionListException occurred during addFileVersionInfo.",  e);
		}	
	}
	/**
	 * Read version list property file and return property value [versionList]
	 * @param pFile backward compatible file path
	 * @return Version list
	 */
	private String readVersionList(String pFile){
		// Path of the backward_compatible property file inside the given version directory.
		String pFileStr = pFile + File.separator + Constants.FILE_BACKWARD_COMPATIBLE;
		String verList  = null;
		File   file     = new File(pFileStr);
		
		// Returns null when the file is missing, when the path is a directory, or when the
		// property is not set.
		if(file.exists() && file.isFile()){
			Preferences pref = Preferences.getPreferenceInstance(pFileStr);
			verList = pref.getProperty(Constants.VERSION_LIST_PROPERTY_PREFIX,
			                           Constants.VERSION_LIST_PROPERTY_NAME,
			                           null);
		}
		
		return verList;
	}
	
	/**
	 * Get all IVersions that are mapped to pFileName
	 * @param pFileName File name for which version is needed
	 * @return IVersion[] array containing all versions that are mapped to pFileName
	 */
	public IVersion[] getVersions(String pFileName){
		// Returns the stored array itself, or null for a name never registered. Writing into the
		// returned array changes the map.
		return (IVersion[])mFileVersionMap.get(pFileName);
	}
	
	/**
	 * Delete the given file from its version directory, and the version directory too if it becomes empty.
	 * Nothing is deleted for cwi_ne.jar.
	 * @param pFileName
	 * @param pVersion
	 */
	private void remove(String pFileName, IVersion pVersion) {
		// cwi_ne.jar keeps every version side by side, so its files are never deleted here.
		if (!pFileName.equals(Constants.CWI_FILE_NE_JAR)) {
			String versionString = pVersion.toString();
	        File[] files = mFile.listFiles();
	        // Only top-level directories whose name equals the version's toString are searched,
	        // and only the first match is used.
	        for (int i = 0; i < files.length; i++) {
	        	//Find-out the directory for the given version string
	        	if (files[i].isDirectory() && files[i].getName().equals(versionString)) {
	        		//Find out the given file and remove it
	        		File[] subFiles = files[i].listFiles();        		
	        		for (int j = 0; j < subFiles.length; j++) {
	        			if (subFiles[j].getName().equals(pFileName)) {
	        				subFiles[j].delete();
	        				break;
	        			}
	        		}
	        		
					// if this directory is empty now, delete it too
					subFiles = files[i].listFiles();
					// The directory is listed again after the delete. The version directory itself
					// is removed only when nothing is left in it.
					if ((subFiles != null) && (subFiles.length == 0)) {
						files[i].delete();
					}
					break;
	        	}
	        }
		}
	}
	
	/**
	 * Add File Version info.
	 * For a given Version, pFileName will be mapped to appropriate Version.
	 * @param pFileName File name who's new version is being added
	 * @param pVersion The version to which this file corresponds to
	 * @param pAddToLog To denote if a new entry of file has to be added to $ACT_HOME/install_file_log
	 * @throws IOException If IOException occurs, while deleting the help directory
	 */
	public void addFileVersionInfo(String pFileName, IVersion pVersion, boolean pAddToLog) throws IOException{
        IVersion[] versions = null;
        
        // Modify install_file_log
        if (pAddToLog) {
        	// The log entry is added before the backward_compatible check, so that file is logged
        	// but never enters the version map. The key is dir/version/name and the value is this
        	// directory's path.
        	addToInstallFileLog(getAbsolutePath(pFileName, pVersion), getAbsolutePath());
        }
        
        // Return right away for 'backward_compatible' file
		if (pFileName.equals(Constants.FILE_BACKWARD_COMPATIBLE)) {
			return;
		}
        
        versions = (IVersion[])mFileVersionMap.get(pFileName);
        // cwi_ne.jar accumulates: the new version is appended after the existing ones, and
        // getCompatibleNEVersion searches them in this order.
        if( (versions != null) && pFileName.equals(Constants.CWI_FILE_NE_JAR) ){
            IVersion[] temp = new IVersion[versions.length+1];
            System.arraycopy(versions, 0, temp, 0, versions.length);
            temp[versions.length] = pVersion;
            mFileVersionMap.put(pFileName, temp);
        }else{ 
            // Any other file keeps one version. The previous version's file is removed from disk
            // and its log entry dropped before the new version is stored, unless it is the same
            // version, whose file is the new one. A first cwi_ne.jar also lands here with versions
            // null, so nothing is removed.
            if(versions != null && !versions[0].toString().equals(pVersion.toString())){
            	//First, just remove the previous installed version of the file
            	remove(pFileName, versions[0]);
            	 //Remove the corresponding entry, as well, from install_file
				removeFromInstallFileLog(getAbsolutePath(pFileName, versions[0]));
				// If it is help file, delete the previous installed help directory as well
				if (pFileName.equalsIgnoreCase(Constants.CWI_FILE_HELP_ZIP)) {
					// The extracted help directory goes with the previous help zip. If this throws
					// an IOException, it propagates and the new version is not stored.
					InstallerUtil.deleteDirectory(new File(getHelpPath()));
				} 
            }
            mFileVersionMap.put(pFileName, new IVersion[]{pVersion});
        }
    }
	/**
	 * Get Absolute path for given fileName and version
	 * @param pFileName
	 * @param pVersion
	 * @return String absolute path for given fileName and version. Eg., If compatibility directory is com/cisco, the Absolute path will be 'com/cisco/1.0.0/sam.jar'
	 */
	private String getAbsolutePath(String pFileName, IVersion pVersion){
		// Example: directory com/cisco, version 1.0.0 and name sam.jar give
		// com/cisco/1.0.0/sam.jar, and a null version gives com/cisco/sam.jar. The separator is
		// the platform's.
		StringBuffer path = new StringBuffer();
		path.append(getAbsolutePath());
		path.append(File.separator);
		if (pVersion != null) {
			path.append(pVersion.toString());
			path.append(File.separator);
		}
		path.append(pFileName);
		
		return path.toString();
	}
	/**
	 * Get Compatibility of this directory.
	 * @return String The compatibility string
	 */
    public String getCompatibility(){
    	// The directory's own name is the compatibility string.
    	return mFile.getName();
    }
    /**
     * Get Absolute path to this directory
     * @return String The absolute path to this directory
     */
    public String getAbsolutePath(){
        // This is File.getPath, so the result is relative whenever mFile was built from a relative
        // path.
        return mFile.getPath();
    }
    /**
     * Get Absolute help path to this directory
     * @return String The absolute path to this directory's help directory
     */
    public String getHelpPath(){
        return mFile.getPath()+File.separator+"help";
    }
    /**
     * Get Absolute path of the passed file name
     * @param pFileName The file name
     * @return String[] The absolute paths of this pFileName corresponding to all the versions it maps to.
     */
	public String[] getAbsolutePath(String pFileName) {
		// Null for an unregistered name. There is one path per stored version, in stored order,
		// and the version's toString is the directory name, as in getAbsolutePath(String,
		// IVersion).
		String[] paths = null;
		IVersion[] verArr = (IVersion[]) mFileVersionMap.get(pFileName);
		if (verArr != null) {
			int verlen = verArr.length;
			paths = new String[verlen];
			for (int i = 0; i < verlen; i++) {
				paths[i] = mFile.getPath() + File.separator + verArr[i] + File.separator + pFileName;
			}
		}
        
		return paths;
	}
    /**
     * Get all FileVersion info. for this directory
     * @return IFileVersion[] That contains file-version info
     */
    public IFileVersion[] getAllFileVersionInfo(){
        // Returns null rather than an empty array when nothing is registered. Order follows
        // HashMap iteration and is not fixed.
        IFileVersion[] fileVerArr = null;
        ArrayList list = new ArrayList();
        
        Set files = mFileVersionMap.keySet();
        for (Iterator iter = files.iterator(); iter.hasNext();){
        	final String key = (String) iter.next();
        	IVersion[] verArr = (IVersion[]) mFileVersionMap.get(key);
        	for (int i = 0; i < verArr.length; i++) {
        		final IVersion version = verArr[i];
        		// key and version are final locals so the anonymous entry can capture them; each
        		// entry holds one file-version pair.
        		list.add(new IFileVersion() {
	                public IVersion getVersion() {
		                return version;
	                }
	                public String getFileName() {
	                	return key;
	                }
	            });	
        	}
        }	
        if (list.size() > 0) {
        	fileVerArr = (IFileVersion[]) list.toArray(new IFileVersion[list.size()]);
        }
        
        return fileVerArr;

    }
    
    /**
     * Print file-version info to the debug log
     */
    public void print(){
    	IFileVersion[] arr = getAllFileVersionInfo();
    	if(arr != null){
	    	for(int i=0; i<arr.length; i++){
	    		// Entries with a null version are not logged.
	    		if(arr[i].getVersion() != null){
	    			mLog.debug("File : "+arr[i].getFileName() + "; Version:"+arr[i].getVersion().toString());    
	    		}
	    	}
    	}
    }
    
    /**
     * Compares all the NEVersion, backward compatibility list to given NE version
     * @param pVersion version to be compared
     * @return compatible NEVersion object - when compatible version objet is found for the given NEVersion object
     * @throws IncompatibleCWIFileVersionException If no compatible version found
     * @throws IncompatibleVersionStringException 
     * @throws IncompatibleVersionListException 
     */
    public INEVersion getCompatibleNEVersion(INEVersion pVersion) throws IncompatibleCWIFileVersionException, IncompatibleVersionStringException, IncompatibleVersionListException{
    	INEVersion compatibleVersion = null;
        // Only cwi_ne.jar versions are considered. If none were registered, the method throws.
        IVersion versions[] = (IVersion[])mFileVersionMap.get(Constants.CWI_FILE_NE_JAR);
        if (versions != null) {
	        for (int i = 0; i < versions.length; i++) {
	        	try {
	                //First, compare the versions...
	            	if (versions[i].compareVersion(pVersion) == 0) {
	            		compatibleVersion = (INEVersion) versions[i];
	            		break;
	            	}
	            } catch (IncompatibleCWIFileVersionException e) {
	            	//ERROR: Should be the same type! Such a case will not occur!!
	                mLog.info("Comparing ne version types...");
	            } catch (Exception e) {
	            	//ERROR - Shouldn't have come here
	            	mLog.error("Exception at NEVersion compare", e);
	            }
	        }
	        
	        if (compatibleVersion == null) {
		        // Second pass runs only when there is no exact match. The first version, in the
		        // order added, whose backward compatible list contains pVersion wins.
		        for (int i = 0; i < versions.length; i++) {
		        	//Check in backward compatibility list...
		        	if (versions[i].getBackwardCompatibleVersionList() != null) {
		        		if (versions[i].getBackwardCompatibleVersionList().contains(pVersion)) {
		        			compatibleVersion = (INEVersion) versions[i];
		        			break;
		        		}
		        	}
		        }
	        }
        }
		// The method never returns null.
		if (compatibleVersion == null) {
            throw new IncompatibleCWIFileVersionException("Compatible NE version object not found");
        }
        return compatibleVersion;
    }
    
	/**
     * Add to install file log
     * @param filename
     */
	public void addToInstallFileLog(String filename) {
		addToInstallFileLog(filename, null);
	}
	
	/**
	 * Remove an entry from install file log
	 * @param filename
	 */
	public void removeFromInstallFileLog(String filename) {
		// Changes only the in-memory map. The file on disk changes only when generateInstallFile
		// runs.
		mInstallFileData.remove(filename);
	}
	
	  /**
     * Add to install file log with a value. Gets added when you execute generateInstallFile() which can't be undone
     * @param filename filename which serves as a key
     * @param destination value for the filename,
     */
	public void addToInstallFileLog(String filename, String destination) {
		// A later put for the same file name replaces the earlier destination. A null destination
		// is written as the key alone.
		mInstallFileData.put(filename, destination);
	}
	/**
	 * Returns the contents to be saved with a file name from mInstallFileData
	 * @return contents string with filename and value for filename
	 */
	private String getInstallFileContents() {
		// Example: entries a/1.0/x.jar with value a, and b with a null value, give the lines
		// "a/1.0/x.jar: a" and "b", with no trailing newline. Line order follows HashMap
		// iteration.
		StringBuffer contents = new StringBuffer();
		
		for(Iterator iter = mInstallFileData.keySet().iterator(); iter.hasNext(); ) {
			String key = (String) iter.next();
			String value = (String) mInstallFileData.get(key);
			contents.append(key);
			if (value != null) {
				contents.append(Constants.COLUMN_DELIMITER).append(value);
			}
			if (iter.hasNext()) contents.append("\n");
		}

		return contents.toString();
	}

	/**
	 * Generate Install_file_log with the content stored in mInstallFileData
	 */
	public void generateInstallFile() {
		// The log lists itself: its own path is added as a key, with this directory as its value,
		// before the contents are built.
		final String installFileLogStr = getAbsolutePath() + File.separator + Constants.INSTALL_FILE_LOG;
		
		// Add entry for File corresponding to itself
		addToInstallFileLog(installFileLogStr, getAbsolutePath());
		
		String contents = getInstallFileContents();
		
		mLog.debug("Contents of " + installFileLogStr + " are: " +  contents);
		InstallerUtil.createFile(this, getAbsolutePath(), Constants.INSTALL_FILE_LOG, contents);
	}
}
