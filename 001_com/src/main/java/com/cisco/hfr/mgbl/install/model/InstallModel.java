/*
 * Sends install operations (add, activate, deactivate, rollback, abort, commit, remove) to the
 * device as XML requests built by InstallXMLUtil, checks each response for an error and returns
 * the operation id found in the reply. Progress and the detailed log are read from the text of the
 * first Exec element of a reply. refresh() runs three CLI queries and caches the committed, active
 * and inactive entry arrays, which the getters hand back as they stand, so callers see empty
 * arrays until refresh() has run. getPackageDetails parses an inventory reply into a map keyed by
 * rack/slot/instance location, where each value is a map of entries for that location.
 */
package com.cisco.hfr.mgbl.install.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.cwi.CWIModelManager;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.ArrayList;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Install model: sends the install XML requests and keeps the active, inactive and committed image lists.
 */
public class InstallModel implements IInstallModel
{
	//--------------------------------------------------------------------
    // ERROR MESSAGE for specific queries
    //--------------------------------------------------------------------
    private static final String ERR_MSG_INSTALL_IMAGE = "Error while executing an Install Add operation.";
    /**
     * Both activateImages and deactivateImages pass this message to checkXMLError.
     */
    private static final String ERR_MSG_ACTIVATE_IMAGE = "Error while executing an Install Activate operation.";
    private static final String ERR_MSG_INSTALL_ABORT = "Error while executing an Install Abort operation.";
    /**
     * Passed by rollback as well as by installCommit.
     */
    private static final String ERR_MSG_INSTALL_COMMIT = "Error while executing an Install Commit operation.";
    private static final String ERR_MSG_REMOVE_IMAGE = "Error while executing an Install Remove operation.";
    private static final String ERR_MSG_GET_IMAGES = "Error while trying to get images.";
    private static final String ERR_MSG_PROGRESS_UPDATE = "Error while trying to get progress update.";
    private static final String ERR_MSG_GET_DETAILED_INSTALL_LOG = "Error while trying to get detailed install log.";
    private static final String ERR_MSG_GET_PACKAGE_DETAIL = "Error while trying to get package detail.";
    /**
     * The NodeName, Rack, Slot and Instance tags are read by parseInventory to build the
     * "rack/slot/instance" location key.
     */
    private static final String XML_TAG_NODE_NAME = "NodeName";
    private static final String XML_TAG_RACK = "Rack";
    private static final String XML_TAG_SLOT = "Slot";
    private static final String XML_TAG_INSTANCE = "Instance";
    private static final String XML_TAG_ENTRY = "Entry";
    private static final String XML_TAG_PACKAGE = "Package";
    /**
     * Despite the ATTR prefix, these names are read as child element text through
     * XMLDOMHelper.getChildElementText, not as XML attributes.
     */
    private static final String XML_ATTR_DEVICE = "DeviceName";
    private static final String XML_ATTR_NAME = "Name";
    private static final String XML_ATTR_VERSION = "Version";
    private static final String XML_TAG_SUMMARY = "Summary";
    private static final String XML_TAG_INVENTORY_TABLE = "InventoryTable";
    private static final String XML_TAG_INVENTORY = "Inventory";
    /**
     * getRequestID reads the operation id of each install request from the first element with this
     * tag.
     */
    private static final String XML_TAG_INSTALL_OPERATION_ID = "InstallOperationID";
    private static final String XML_TAG_ADD = "Add";
    private static final String XML_TAG_PERCENTAGE = "Percentage";
    private static final String XML_TAG_EXEC = "Exec";
    //--------------------------------------------------------------------
    
    private CWIModelManager					mModelManager						= null;
    
    /**
     * Active list.
     */
    private IInstallEntry[] mActiveList = new IInstallEntry[0];
    
    /**
     * Inactive list.
     */
    private IInstallEntry[] mInActiveList = new IInstallEntry[0];
    
    /**
     * Committed list.
     */
    private IInstallEntry[] mCommittedList = new IInstallEntry[0];
    
    /**
     * Logger for this class.
     */
    private ElementLogger mLogger = new ElementLogger("InstallModel");
    

    //------------------------------------------------------------------------------------
    /**
     * Constructor - store model manager.
     */
    public InstallModel(IModelManager manager) throws ModelNotSupportedException
    {
        // The cast requires the manager to be a CWIModelManager; any other type fails here with a
        // ClassCastException rather than a ModelNotSupportedException. The field is only handed
        // back by getModelManager, because requests go through the static XMLUtils methods.
        mModelManager = (CWIModelManager)manager;
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#installImage(String, boolean)
     */
    @Override
    public int installImage(String file, boolean isDownloadFromFlash) throws ElementException 
    {
        // The query is built outside the try block, so an exception thrown while building it
        // reaches the caller unwrapped and unlogged.
        String xml = InstallXMLUtil.createInstallAddImageQuery(file,isDownloadFromFlash);
        
        try {
            // Install operations are sent with request codes 17 and 0, the same for every
            // operation in this class. Progress and log reads use 15 and 0, and sendXMLQuery uses
            // 0 and 4.
            Element rsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)17,(byte)0,xml), "MAIN", true);
            // An error in the reply raises an ElementException carrying this message, so it must
            // run before the id is read.
            XMLUtils.checkXMLError(rsp,ERR_MSG_INSTALL_IMAGE);
            return getRequestID(rsp);
		} catch (ElementException e) {
			// ElementExceptions are rethrown as they are so the message from checkXMLError reaches
			// the caller; only other exceptions are logged and wrapped below.
			throw e;
        } catch (Exception e) {
            String errorMsg = "Error while trying to install a PIE: "+e.getMessage();
            mLogger.writeErrorMessage(errorMsg); 
            mLogger.writeException(e);
            // The trailing braces create an anonymous subclass of ElementException to carry the
            // message.
            throw new ElementException(errorMsg) {};
        }
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#activateImages(IInstallEntry[])
     */
    @Override
    public int activateImages(IInstallEntry[] images) throws ElementException 
    {
        // Same flow as installImage: build the query, send it, check for an error, then return the
        // id, which is -1 if the reply holds none.
        String xml = InstallXMLUtil.createActivateImageQuery(images);
        try {
            Element rsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)17,(byte)0,xml), "MAIN", true);
            XMLUtils.checkXMLError(rsp,ERR_MSG_ACTIVATE_IMAGE);
            return getRequestID(rsp);
		} catch (ElementException e) {
			throw e;
        } catch (Exception e) {
            String errorMsg = "Error while trying to install a PIE: "+e.getMessage();
            mLogger.writeErrorMessage(errorMsg); 
            mLogger.writeException(e);
            throw new ElementException(errorMsg) {};
        }
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#deactivateImages(IInstallEntry[])
     */
    @Override
    public int deactivateImages(IInstallEntry[] images) throws ElementException 
    {
        String xml = InstallXMLUtil.createDeactivateImageQuery(images);
        try {
            Element rsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)17,(byte)0,xml), "MAIN", true);
            // The activate message is passed here as well, so a failed deactivate reports an
            // Install Activate error text.
            XMLUtils.checkXMLError(rsp,ERR_MSG_ACTIVATE_IMAGE);
            return getRequestID(rsp);
		} catch (ElementException e) {
			throw e;
        } catch (Exception e) {
            String errorMsg = "Error while trying to install a PIE: "+e.getMessage();
            mLogger.writeErrorMessage(errorMsg); 
            mLogger.writeException(e);
            throw new ElementException(errorMsg) {};
        }
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#rollback(int)
     */
    @Override
    public int rollback(int reqId) throws ElementException {
    	// Unlike the add, activate and remove methods, rollback, installAbort and installCommit
    	// have no try block. Any exception from sending or checking reaches the caller directly
    	// and is not logged.
    	String rollbackXMLQuery = InstallXMLUtil.createRollbackQuery(reqId);
    	Element sndRollbackRsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)17,(byte)0,rollbackXMLQuery), "MAIN", true);
        XMLUtils.checkXMLError(sndRollbackRsp,ERR_MSG_INSTALL_COMMIT);
        return getRequestID(sndRollbackRsp);
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#installAbort(int)
     */
    @Override
    public int installAbort(int reqId) throws ElementException {
    	// The given request id is written into the abort query, and the id returned is the one
    	// found in the reply to the abort itself.
    	String xmlQuery = InstallXMLUtil.createInstallAbortQuery(reqId);
    	Element rsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)17,(byte)0,xmlQuery), "MAIN", true);
        XMLUtils.checkXMLError(rsp,ERR_MSG_INSTALL_ABORT);
        return getRequestID(rsp);
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#installCommit()
     */
    @Override
    public int installCommit() throws ElementException {
    	// Commit takes no arguments; the query is built entirely by InstallXMLUtil.
    	String xmlQuery = InstallXMLUtil.createInstallCommitQuery();
        Element rsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)17,(byte)0,xmlQuery), "MAIN", true);
        XMLUtils.checkXMLError(rsp,ERR_MSG_INSTALL_COMMIT);
        return getRequestID(rsp);
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#removeImages(IInstallEntry[])
     */
    @Override
    public int removeImages(IInstallEntry[] images) throws ElementException 
    {
        // Mirrors activateImages, with the remove query and the remove error message.
        String xml = InstallXMLUtil.createRemoveImageQuery(images);
        try {
            Element rsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)17,(byte)0,xml), "MAIN", true);
            XMLUtils.checkXMLError(rsp,ERR_MSG_REMOVE_IMAGE);
            return getRequestID(rsp);
		} catch (ElementException e) {
			throw e;
        } catch (Exception e) {
            String errorMsg = "Error while trying to install a PIE: "+e.getMessage();
            mLogger.writeErrorMessage(errorMsg); 
            mLogger.writeException(e);
            throw new ElementException(errorMsg) {};
        }
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#getProgressUpdate()
     */
    @Override
    public String getProgressUpdate() throws ElementException
    {
      // Only the sentence that starts with this text is reported to the caller. For example, Exec
      // text "header\nThe operation is 40% complete\ntrailer" gives "The operation is 40%
      // complete".
      String startStr = "The operation is";
      String emptyStr = "There are no install requests";
      StringBuffer buffer = new StringBuffer();
      String query = InstallXMLUtil.createGetProgressQuery();
      
      try {
          Element rsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)15,(byte)0,query), "MAIN", true);
          XMLUtils.checkXMLError(rsp,ERR_MSG_PROGRESS_UPDATE);
          
          NodeList entries = rsp.getElementsByTagName(XML_TAG_EXEC);
          // With no Exec element there is nothing to report, so a single space is returned rather
          // than an empty string, matching the other no-progress returns.
          if(entries == null || entries.getLength()==0)
            return " "; 

          // Only the first child node of the first Exec element is read. If that element has no
          // children, item(0) is null and the call throws a NullPointerException, which the
          // generic catch below wraps in an ElementException.
          String progress = ((Element)entries.item(0)).getChildNodes().item(0).getNodeValue();
          
          if(progress == null) return " ";
          
          int strIndex = progress.indexOf(startStr);
          if(strIndex != -1) {
            // The text is cut so it starts at the progress sentence, dropping whatever comes
            // before it.
            progress = progress.substring(strIndex);
            strIndex = progress.indexOf("\n"); 
            if(strIndex != -1) {
              // The text is cut again at the first newline after the sentence. If there is no
              // newline, the whole remainder is returned at the next return.
              buffer.append(progress.substring(0, strIndex));
              return buffer.toString();
            }
            
            return progress;
          } else if (progress.indexOf(emptyStr) != -1) {
            // nothing to report; fall through and return a blank string
          }
          
          // Reached both when the text holds the "no install requests" sentence and when it holds
          // neither expected sentence.
          return " ";
      } catch (ElementException e) {
    	  throw e;
      } catch (Exception e) {
          String errorMsg = "Error while trying to get progress updates: "+e.getMessage();
          mLogger.writeErrorMessage(errorMsg); 
          mLogger.writeException(e);
          throw new ElementException(errorMsg) {};
      }
    }
    
    //------------------------------------------------------------------------------------
    /**
     * Helper Method. Extracts the request id from XML.
     * @return id of request.
     */
    private int getRequestID(Element rsp) 
    {
        // -1 is returned when the reply has no InstallOperationID element or its text does not
        // parse as an int. For example, text "12" gives 12, while "abc" is logged and gives -1.
        int reqId = -1;
        NodeList entries = rsp.getElementsByTagName(XML_TAG_INSTALL_OPERATION_ID);
        if(entries == null || entries.getLength()==0) return reqId;
        
        Element e = (Element)entries.item(0);
        
        try {
            // A missing text child makes item(0) null; the resulting exception is caught and
            // logged like a parse failure, so this method never throws.
            reqId = Integer.parseInt(e.getChildNodes().item(0).getNodeValue());
        } catch (Exception ex) {
            mLogger.writeException(ex);
        }
        return reqId ;
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#refresh()
     */
    @Override
    public void refresh() throws ElementException
    {
        // The three queries run in this order. If a later one throws, the earlier fields have
        // already been replaced, and the remaining fields keep their previous arrays.
        mCommittedList = getImagesFromCLI(InstallXMLUtil.createCLIGetCommittedPieQuery()); 
        mActiveList    = getImagesFromCLI(InstallXMLUtil.createCLIGetActivePieQuery()); 
        mInActiveList  = getImagesFromCLI(InstallXMLUtil.createCLIGetInActivePieQuery());
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#getActiveImages()
     */
    @Override
    public IInstallEntry[] getActiveImages() 
    {
      // The cached array itself is returned, so a caller that writes into it changes what later
      // calls see until the next refresh().
      return mActiveList;
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#getInActiveImages()
     */
    @Override
    public IInstallEntry[] getInActiveImages() 
    {
      return mInActiveList;
    }
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#getCommittedImages()
     */
    @Override
    public IInstallEntry[] getCommittedImages() 
    {
      return mCommittedList;
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#getUnCommittedImages()
     */
    @Override
    public IInstallEntry[] getUnCommittedImages() 
    {
      // A new map on each call keeps results from earlier calls out of this one.
      TreeMap tree = new TreeMap();
      return getUnCommittedImageList(mActiveList, mCommittedList, tree);
    }
    
    
    //------------------------------------------------------------------------------------
    public static IInstallEntry[] getUnCommittedImageList(IInstallEntry[] aList, IInstallEntry[] cList, TreeMap tree)
    {
        // given an active list and a committed list, just pick out the active PIEs that are not commmited.
        for(int i=0; i < aList.length; i++) {
            // A null active list fails here with a NullPointerException, since its length is read
            // before any check.
            compareEntries(aList[i], cList, tree);
        }
        
        // The typed empty array only sets the element type; toArray allocates a correctly sized
        // result.
        return (IInstallEntry[]) tree.values().toArray(new IInstallEntry[0]);
    }
    
    //------------------------------------------------------------------------------------
    static private void compareEntries(IInstallEntry e, IInstallEntry[] list, 
                                       TreeMap tree)
    {
        // Null arguments make the call do nothing. A null element inside the list, however, throws
        // at its toString() call.
        if(e!=null && list !=null && tree !=null) {
            boolean matchItem = false;
            for(int i=0; i < list.length; i++) {
                // Entries are matched by their toString() text, not by equals(), so two distinct
                // objects with the same text count as the same image.
                if(e.toString().equals(list[i].toString())) {
                    matchItem = true;
                    break;
                }
            }
            
            // no match in the list, so add the entry to the map
            if(!matchItem) {
                // The map key is the same text used for matching, so put() replaces an earlier
                // entry with an equal key.
                tree.put(e.toString(),e);
            }
        }
    }


    //------------------------------------------------------------------------------------
    /**
     * Helper Method that executes the CLI query and returns an array of Install Entries.
     * Each output line after the header is split at its first ':' into a name and a file.
     * 
     * @return array of IInstallEntry objects.
     * @exception ElementException thrown if an error occurs while executing query.
     */
    private IInstallEntry[] getImagesFromCLI(String cmd) throws ElementException
    {
        ArrayList list = new ArrayList(); 
        // The command goes out as a CLI query, and its output is the text of the first Exec
        // element in the reply.
        Element cliQueryRsp = XMLUtils.executeGetCLIQuery(cmd);   
        Element data = (Element)cliQueryRsp.getElementsByTagName( XML_TAG_EXEC ).item(0);
        String strOutput = XMLDOMHelper.getElementText(data);
        // Output of zero or one character is treated as empty and yields an empty array.
        if((strOutput != null) && (strOutput.length() > 1)) {
            // After splitting, each line is trimmed, which also removes a trailing carriage return
            // from CRLF output.
            String[] strEntries = strOutput.split("\n");
            
            // start at 1, since index 0 is the header
            for(int i=1; i <strEntries.length; i++) {
                String str = strEntries[i].trim();
                int index = str.indexOf(":");  
                if(index != -1) {
                    // The prefix keeps its colon, and the suffix is everything after the first
                    // colon. For example, "disk0:pkg-a" gives "disk0:" and "pkg-a". The prefix
                    // fills the constructor position that parseEntries fills with the device name,
                    // and the suffix fills the name position. The id and version are left null.
                    String name = str.substring(0,index+1);   
                    String file = str.substring(index+1);
                    list.add(new InstallEntry(null,name,file,null));
                }
            }
        }
        
        return (IInstallEntry[])list.toArray(new IInstallEntry[0]);
    }
    
    //------------------------------------------------------------------------------------
    /**
     * Helper Method that executes the xml query and returns an array of Install Entries.
     * @return array of IInstallEntry objects.
     * @exception ElementException thrown if an error occurs while executing query.
     */
    private IInstallEntry[] getImages(String query) throws ElementException
    {
        // Entries come from the first Summary element with no location id, so they are ordered and
        // deduplicated by toString() like any parseEntries result.
        Element rsp = sendXMLQuery(query,ERR_MSG_GET_IMAGES);
        Element summary = (Element)rsp.getElementsByTagName(XML_TAG_SUMMARY).item(0);
        TreeMap map = parseEntries(summary, null);
        
        return (IInstallEntry[])map.values().toArray(new IInstallEntry[0]);
    }
    
    
    //------------------------------------------------------------------------------------
    /**
     * Helper Method that parses the entries below the given element.
     * @param parent Element. 
     * @param id - location id given to each entry.
     * @return map of InstallEntry objects keyed by their string form.
     */
    private TreeMap parseEntries(Element parent, String id)
    {
        TreeMap map = new TreeMap();
        
        // getElementsByTagName searches all descendants, so Entry elements nested at any depth
        // under the parent are included.
        NodeList entries = parent.getElementsByTagName(XML_TAG_ENTRY);
        for(int i=0; i< entries.getLength(); i++) {
            Element entry = (Element)entries.item(i);
            NodeList packages = entry.getElementsByTagName(XML_TAG_PACKAGE);
            // Entries without a Package element are skipped, and when there are several, only the
            // first is read.
            if(packages == null || packages.getLength()==0) continue;
            Element pkg = (Element)packages.item(0);
                       
            String dev = XMLDOMHelper.getChildElementText(pkg, XML_ATTR_DEVICE);
            // An entry with no DeviceName text is skipped. The name and version may still be null
            // for the entries that are kept.
            if(dev == null) continue;
            
            String name    = XMLDOMHelper.getChildElementText(pkg,XML_ATTR_NAME); 
            // The version is read from the Entry element, while the device and name come from its
            // Package element.
            String version = XMLDOMHelper.getChildElementText(entry,XML_ATTR_VERSION); 
            InstallEntry e = new InstallEntry(id,dev,name,version);
            // Keys are the entry's text form, so a later entry with the same text replaces an
            // earlier one in the map.
            map.put(e.toString(),e);
        }
        
        return map;
    }
    
    //------------------------------------------------------------------------------------
    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#getDetailedInstallLog()
     */
    @Override
    public String getDetailedInstallLog() 
    {
      // Unlike getProgressUpdate, this method never throws. Error replies and any other failure
      // are logged and an empty string is returned.
      String query = InstallXMLUtil.createGetDetailedLogQuery();
      
      try {
          Element rsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)15,(byte)0,query), "MAIN", true);
          XMLUtils.checkXMLError(rsp,ERR_MSG_GET_DETAILED_INSTALL_LOG);
          
          NodeList entries = rsp.getElementsByTagName(XML_TAG_EXEC);
          if(entries == null || entries.getLength()==0)
            return ""; 

          // The first text child of the first Exec element is returned whole, with no trimming or
          // splitting.
          return ((Element)entries.item(0)).getChildNodes().item(0).getNodeValue();
      } catch (Exception e) {
          mLogger.writeException(e); 
          return "";
      }
    }

    /**
     * @see com.cisco.hfr.mgbl.install.model.IInstallModel#getPackageDetails(String)
     */
    @Override
    public TreeMap getPackageDetails(String query) throws ElementException 
    {
      // The query string is sent exactly as given. With no InventoryTable in the reply, an empty
      // map is returned rather than an error.
      TreeMap map = new TreeMap();
      
      // Passing null as the error message leaves the text of any raised error to checkXMLError.
      Element rsp = sendXMLQuery(query,null);
      
      if(rsp.getElementsByTagName(XML_TAG_INVENTORY_TABLE) == null ||
    		  rsp.getElementsByTagName(XML_TAG_INVENTORY_TABLE).getLength() == 0) {
    	  mLogger.writeDebugMessage("Could not find 'InventoryTable' tag in the Response");
    	  return map;
      }
	  
      // Only the first InventoryTable is read. Each Inventory element beneath it adds one location
      // entry to the map.
      Element invTable = (Element)rsp.getElementsByTagName(XML_TAG_INVENTORY_TABLE).item(0);
      
      NodeList inventories = invTable.getElementsByTagName(XML_TAG_INVENTORY);
      for(int i=0; i < inventories.getLength(); i++)              
      { 
    	  // Each call writes into the same map, so two inventories with the same location leave
    	  // only the later one.
    	  parseInventory(map,(Element)inventories.item(i));
      }
      
      return map;
    }
    
    //------------------------------------------------------------------------------------
    /**
     * Helper Method that parses the entries of an inventory node and puts them
     * into the given map under the node's rack/slot/instance location.
     * @param entry inventory Element
     */
    private void parseInventory(TreeMap map, Element entry)
    {
        // Only the first NodeName element of the inventory supplies the location parts.
        Element nodeName = (Element)entry.getElementsByTagName(XML_TAG_NODE_NAME).item(0);
        
        String rack     = XMLDOMHelper.getChildElementText(nodeName, XML_TAG_RACK); 
        String slot     = XMLDOMHelper.getChildElementText(nodeName, XML_TAG_SLOT); 
        String instance = XMLDOMHelper.getChildElementText(nodeName, XML_TAG_INSTANCE);
        
        // For example, rack "0", slot "1" and instance "2" give the key "0/1/2". String
        // concatenation turns any null part into the text "null".
        String loc = rack + "/" + slot + "/" + instance; 
        // The location is passed as the id of every entry in this inventory. The nested TreeMap
        // becomes the value stored under that key.
        TreeMap list = parseEntries(entry,loc);
        map.put(loc,list);
    }
    
    //------------------------------------------------------------------------------------
    /**
     * Helper method to send a get info request and check the resulting
     * Element for errors.
     * @param xml - the XML Query string
     * @param errorNode - error message used when the response holds an error
     * @return response Element.
     * @exception ElementException thrown if an error occurs while executing query.
     */
    private Element sendXMLQuery(String xml, String errorNode) throws ElementException
    {
        // Get requests use codes 0 and 4, unlike the 17 and 0 used for install operations.
        Element rsp = XMLUtils.sendXMLMDARequest( XMLMDARequest.createRequest((byte)0,(byte)4,xml), "MAIN", true);
        // An error in the reply raises an ElementException here, so callers only ever parse a
        // reply that passed this check.
        XMLUtils.checkXMLError(rsp,errorNode);
        return rsp; 
    }
    
    //------------------------------------------------------------------------------------
    /**
     * Do cleanup.
     */
    @Override
    public void destroy()
    {
    }
    
    //------------------------------------------------------------------------------------
    public IModelManager getModelManager()
    {
        // Returns the manager given to the constructor, already cast to CWIModelManager.
        return mModelManager;
    }
}
