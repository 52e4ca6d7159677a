/*
 * Builds the XML and CLI request strings for software package install operations: inventory
 * queries, exec commands, add, activate, deactivate, remove, rollback, commit and abort. Most
 * methods concatenate the tag constants below into a StringBuffer and return its text, while the
 * three exec queries near the end build a JDOM element and serialize it with
 * DOMUtils.outputString. Text supplied by the caller, such as a source path, device or image name,
 * goes through escapeXmlText before it is embedded, and integer IDs are appended as decimal
 * digits. The class keeps no mutable state, since every field is a static final constant.
 */
package com.cisco.hfr.mgbl.install.model;

import com.cisco.hfr.mgbl.util.DOMUtils;

import org.jdom.Element;

public final class InstallXMLUtil
{
  /**
   * Codes that createGetPieQuery maps to a wrapper element; they only need to be distinct from
   * each other.
   */
  private static final int ACTIVE_IMAGES = 0;
  private static final int INACTIVE_IMAGES = 1;
  private static final int COMMITTED_IMAGES = 2;
  private static final int REQUEST_IDS = 3;

  /**
   * Open and close tags are built by concatenation, so "Install" yields "<Install>" and
   * "</Install>"; changing a name constant changes both tags.
   */
  private static final String XML_INSTALL = "Install";
  private static final String XML_INSTALL_OPEN = "<"+XML_INSTALL+">";
  private static final String XML_INSTALL_CLOSE = "</"+XML_INSTALL+">";

  private static final String XML_SOFTWARE_INVENTORY = "SoftwareInventory";
  private static final String XML_SOFTWARE_INVENTORY_OPEN = "<"+XML_SOFTWARE_INVENTORY+">"; 
  private static final String XML_SOFTWARE_INVENTORY_CLOSE = "</"+XML_SOFTWARE_INVENTORY+">";

  private static final String XML_ACTIVE = "Active";
  private static final String XML_ACTIVE_OPEN = "<"+XML_ACTIVE+">"; 
  private static final String XML_ACTIVE_CLOSE = "</"+XML_ACTIVE+">";

  private static final String XML_INACTIVE = "Inactive";
  private static final String XML_INACTIVE_OPEN = "<"+XML_INACTIVE+">"; 
  private static final String XML_INACTIVE_CLOSE = "</"+XML_INACTIVE+">";

  private static final String XML_COMMITTED = "Committed";
  private static final String XML_COMMITTED_OPEN = "<"+XML_COMMITTED+">"; 
  private static final String XML_COMMITTED_CLOSE = "</"+XML_COMMITTED+">";
  private static final String XML_REQUESTS_OPEN = "<Requests>"; 
  private static final String XML_REQUESTS_CLOSE = "</Requests>";

  /**
   * Self-closing request bodies: Summary is used by the plain inventory queries and InventoryTable
   * by the detail and rollback-point queries.
   */
  private static final String XML_SUMMARY_OPEN_CLOSE = "<Summary/>";
  private static final String XML_INVENTORY_TABLE_OPEN_CLOSE = "<InventoryTable/>";

  private static final String XML_ADD_OPEN = "<Add>";
  private static final String XML_ADD_CLOSE = "</Add>";

  private static final String XML_SPECIFIC_PACKAGES_OPEN = "<SpecificPackages>";
  private static final String XML_SPECIFIC_PACKAGES_CLOSE = "</SpecificPackages>";

  private static final String XML_PACKAGE_FILES = "PackageFiles";
  private static final String XML_PACKAGE_FILES_OPEN = "<"+XML_PACKAGE_FILES+">";
  private static final String XML_PACKAGE_FILES_CLOSE = "</"+XML_PACKAGE_FILES+">";

  private static final String XML_ACTIVATE_OPEN_CLOSE = "<Activate/>";
  private static final String XML_ACTIVATE_OPEN= "<Activate>";
  private static final String XML_ACTIVATE_CLOSE = "</Activate>";
  private static final String XML_DEACTIVATE_OPEN = "<Deactivate>";
  private static final String XML_DEACTIVATE_CLOSE = "</Deactivate>";
  private static final String XML_ROLLBACK_OPEN = "<Rollback>";
  private static final String XML_ROLLBACK_CLOSE = "</Rollback>";
  private static final String XML_PACKAGES_OPEN = "<Packages>";
  private static final String XML_PACKAGES_CLOSE = "</Packages>";
  private static final String XML_PACKAGE_OPEN = "<Package>";
  private static final String XML_PACKAGE_CLOSE = "</Package>";
  private static final String XML_DIRECTORY_OPEN = "<Directory>";
  private static final String XML_DIRECTORY_CLOSE = "</Directory>";
  private static final String XML_DEVICE_OPEN = "<Device>";
  private static final String XML_DEVICE_CLOSE = "</Device>";
  /**
   * Appended by the add, activate, deactivate, remove and rollback builders.
   */
  private static final String XML_NOPROMPT_OPEN_CLOSE = "<NoPrompt/>";
  private static final String XML_FILE_OPEN = "<File>";
  private static final String XML_FILE_CLOSE = "</File>";
  private static final String XML_REMOVE_OPEN = "<Remove>";
  private static final String XML_REMOVE_CLOSE = "</Remove>";

  /**
   * XML_EXEC names the element built through JDOM, while EXEC_OPEN and EXEC_CLOSE wrap the CLI
   * summary commands built by concatenation.
   */
  private static final String XML_EXEC = "Exec";
  private static final String EXEC_OPEN = "<Exec>";
  private static final String EXEC_CLOSE = "</Exec>";

  private static final String XML_ABORT_OPEN_CLOSE = "<Abort/>";
  private static final String XML_COMMIT_OPEN_CLOSE = "<Commit/>";

  private static final String XML_LAST_COMMITTED_OPEN_CLOSE = "<LastCommitted/>";
  private static final String XML_SPECIFIC_INSTALL_POINT_OPEN = "<SpecificInstallPoint>";
  private static final String XML_SPECIFIC_INSTALL_POINT_CLOSE = "</SpecificInstallPoint>";
  private static final String XML_INSTALL_OPERATION_ID_OPEN = "<InstallOperationID>";
  private static final String XML_INSTALL_OPERATION_ID_CLOSE = "</InstallOperationID>";

  /**
   * Create the CLI rpc query
   * @return dataQuery
   */
  public static String createCLIGetActivePieQuery()
  {
    // Produces "<Exec>sh install active summary</Exec>".
    return createCLIGetPieQuery("active");
  }

  /**
   * Create the CLI rpc query
   * @return dataQuery
   */
  public static String createCLIGetInActivePieQuery()
  {
    return createCLIGetPieQuery("inactive");
  }
  
  /**
   * Create the CLI rpc query 
   * @return dataQuery
   */
  public static String createCLIGetCommittedPieQuery()
  {
    return createCLIGetPieQuery("committed");
  }
  
  /**
   * Create the rpc xml query for CLI 
   * @param type
   * @return
   */
  private static String createCLIGetPieQuery(String type)
  {
    // The type word is placed between "sh install " and " summary" without escaping; the callers
    // here pass only the fixed words active, inactive and committed.
    StringBuffer dataQuery = new StringBuffer();
    dataQuery.append(EXEC_OPEN).append("sh install "+type+" summary").append(EXEC_CLOSE);
    return dataQuery.toString();
  }

  /**
   * Create the install active inventory query
   * 
   * @return
   */
  public static String createGetActivePieQuery()
  {
    // Produces
    // "<Install><SoftwareInventory><Active><Summary/></Active></SoftwareInventory></Install>".
    return createGetPieQuery(ACTIVE_IMAGES, XML_SUMMARY_OPEN_CLOSE);
  }

  /**
   * Create the install inactive inventory query
   * 
   * @return
   */
  public static String createGetInActivePieQuery()
  {
    return createGetPieQuery(INACTIVE_IMAGES, XML_SUMMARY_OPEN_CLOSE);
  }

  /**
   * Create the install committed inventory query
   * 
   * @return
   */
  public static String createGetCommittedPieQuery()
  {
    return createGetPieQuery(COMMITTED_IMAGES, XML_SUMMARY_OPEN_CLOSE);
  }

  /**
   * Create the install active inventory query
   * 
   * @return
   */
  public static String createGetActivePieDetailQuery()
  {
    // The detail variants differ from the summary ones only in carrying InventoryTable instead of
    // Summary.
    return createGetPieQuery(ACTIVE_IMAGES, XML_INVENTORY_TABLE_OPEN_CLOSE);
  }

  /**
   * Create the install inactive inventory query
   * 
   * @return
   */
  public static String createGetInActivePieDetailQuery()
  {
    return createGetPieQuery(INACTIVE_IMAGES, XML_INVENTORY_TABLE_OPEN_CLOSE);
  }

  /**
   * Create the install committed inventory query
   * 
   * @return
   */
  public static String createGetCommittedPieDetailQuery()
  {
    return createGetPieQuery(COMMITTED_IMAGES, XML_INVENTORY_TABLE_OPEN_CLOSE);
  }

  /**
   * Returns the xml query for rollback points
   * 
   * @return
   */
  public static final String createGetRollbackPointsQuery()
  {
    // Uses the Requests wrapper in place of an image state, still with the InventoryTable body.
    return createGetPieQuery(REQUEST_IDS, XML_INVENTORY_TABLE_OPEN_CLOSE);
  }
  
  /**
   * Create install PIE query based on type and inventory request
   * 
   * @param type
   * @param inventoryReq
   * @return
   */
  private static final String createGetPieQuery(int type, String inventoryReq)
  {
    String imageTypeOpen = null;
    String imageTypeClose = null;

    // Each branch sets a matched open and close pair so the nested element balances; the four
    // codes are the ones defined at the top.
    if (type == ACTIVE_IMAGES)
    {
      imageTypeOpen = XML_ACTIVE_OPEN;
      imageTypeClose = XML_ACTIVE_CLOSE;
    }
    else if (type == INACTIVE_IMAGES)
    {
      imageTypeOpen = XML_INACTIVE_OPEN;
      imageTypeClose = XML_INACTIVE_CLOSE;
    }
    else if (type == COMMITTED_IMAGES)
    {
      imageTypeOpen = XML_COMMITTED_OPEN;
      imageTypeClose = XML_COMMITTED_CLOSE;
    }
    else if (type == REQUEST_IDS)
    {
      imageTypeOpen = XML_REQUESTS_OPEN;
      imageTypeClose = XML_REQUESTS_CLOSE;
    }
    StringBuffer pieInstallQuery = new StringBuffer();
    // Nesting order is Install, then SoftwareInventory, then the state or Requests wrapper, then
    // the request body, with the closes in reverse.
    pieInstallQuery.append(XML_INSTALL_OPEN).append(XML_SOFTWARE_INVENTORY_OPEN).append(
        imageTypeOpen).append(inventoryReq).append(imageTypeClose).append(XML_SOFTWARE_INVENTORY_CLOSE).append(XML_INSTALL_CLOSE);
    return pieInstallQuery.toString();

  }

  /**
   * Create the install add query
   * 
   * @param src
   * @param activate
   * @return
   */
  public static final String createInstallAddImageQuery(String src, boolean activate)
  {
    // src is trimmed before escaping, so it must not be null; trim would throw
    // NullPointerException.
    StringBuffer pieInstallQuery = new StringBuffer();

    pieInstallQuery.append(XML_ADD_OPEN).append(XML_PACKAGE_FILES_OPEN).append(XML_FILE_OPEN)
        .append(escapeXmlText(src.trim())).append(XML_FILE_CLOSE).append(XML_NOPROMPT_OPEN_CLOSE);
    // With activate true, a self-closing Activate follows NoPrompt inside PackageFiles, e.g. ("
    // a&b ", true) gives
    // "<Add><PackageFiles><File>a&amp;b</File><NoPrompt/><Activate/></PackageFiles></Add>".
    if (activate)
    {
      pieInstallQuery.append(XML_ACTIVATE_OPEN_CLOSE);
    }
    pieInstallQuery.append(XML_PACKAGE_FILES_CLOSE).append(XML_ADD_CLOSE);
    return pieInstallQuery.toString();
  }
  
  /**Create activate query for the selected rows
   * @param entrys
   * @return
   */
  public static final String createActivateImageQuery(IInstallEntry[] entrys)
  {
    // Each entry becomes a Package holding Device (from getDeviceInfo) and Directory (from
    // getImageName), in array order; an empty array gives an empty Packages element, and a null
    // array throws.
    StringBuffer pieInstallQuery = new StringBuffer();
    pieInstallQuery.append(XML_ACTIVATE_OPEN).append(XML_PACKAGES_OPEN); 
    for(int i=0; i<entrys.length; i++)
    {
      pieInstallQuery.append(XML_PACKAGE_OPEN);
      pieInstallQuery.append(XML_DEVICE_OPEN).append(escapeXmlText(entrys[i].getDeviceInfo())).append(XML_DEVICE_CLOSE);
      pieInstallQuery.append(XML_DIRECTORY_OPEN).append(escapeXmlText(entrys[i].getImageName())).append(XML_DIRECTORY_CLOSE);
      pieInstallQuery.append(XML_PACKAGE_CLOSE);
    }
    // NoPrompt sits after the Packages list but still inside Activate.
    pieInstallQuery.append(XML_PACKAGES_CLOSE).append(XML_NOPROMPT_OPEN_CLOSE).append(
        XML_ACTIVATE_CLOSE);
    return pieInstallQuery.toString();
  }
  
  /**Create deactivate query for the selected rows
   * @param entrys
   * @return
   */
  public static final String createDeactivateImageQuery(IInstallEntry[] entrys)
  {
    // Same Package shape and order as the activate query, wrapped in Deactivate instead.
    StringBuffer pieInstallQuery = new StringBuffer();
    pieInstallQuery.append(XML_DEACTIVATE_OPEN).append(XML_PACKAGES_OPEN); 
    for(int i=0; i<entrys.length; i++)
    {
      pieInstallQuery.append(XML_PACKAGE_OPEN);
      pieInstallQuery.append(XML_DEVICE_OPEN).append(escapeXmlText(entrys[i].getDeviceInfo())).append(XML_DEVICE_CLOSE);
      pieInstallQuery.append(XML_DIRECTORY_OPEN).append(escapeXmlText(entrys[i].getImageName())).append(XML_DIRECTORY_CLOSE);
      pieInstallQuery.append(XML_PACKAGE_CLOSE);
    }
    pieInstallQuery.append(XML_PACKAGES_CLOSE).append(XML_NOPROMPT_OPEN_CLOSE).append(
        XML_DEACTIVATE_CLOSE);
    return pieInstallQuery.toString();
  }
  
  /**Create a rollback query; a negative operationID rolls back to the last committed point
   * @param operationID
   * @return
   */
  public static final String createRollbackQuery(int operationID)
  {
    StringBuffer pieInstallQuery = new StringBuffer();
    pieInstallQuery.append(XML_ROLLBACK_OPEN);
    // Zero and above pick a specific point, e.g. 5 gives
    // "<Rollback><SpecificInstallPoint><InstallOperationID>5</InstallOperationID></SpecificInstallPoint><NoPrompt/></Rollback>";
    // -1 or below gives "<Rollback><LastCommitted/><NoPrompt/></Rollback>".
    if(operationID > -1)
    {
      pieInstallQuery.append(XML_SPECIFIC_INSTALL_POINT_OPEN).append(XML_INSTALL_OPERATION_ID_OPEN).append(
          operationID).append(XML_INSTALL_OPERATION_ID_CLOSE).append(XML_SPECIFIC_INSTALL_POINT_CLOSE);  
    }
    else
    {
      pieInstallQuery.append(XML_LAST_COMMITTED_OPEN_CLOSE); 
    }
    
    pieInstallQuery.append(XML_NOPROMPT_OPEN_CLOSE).append(
    XML_ROLLBACK_CLOSE);
    return pieInstallQuery.toString();
  }

  /**Create remove query for the selected rows
   * @param entrys
   * @return
   */
  public static final String createRemoveImageQuery(IInstallEntry[] entrys)
  {
    // Remove wraps its list in SpecificPackages rather than Packages; each Package element is
    // built just as in activate and deactivate.
    StringBuffer pieInstallQuery = new StringBuffer();
    pieInstallQuery.append(XML_REMOVE_OPEN).append(XML_SPECIFIC_PACKAGES_OPEN); 
    for(int i=0; i<entrys.length; i++)
    {
      pieInstallQuery.append(XML_PACKAGE_OPEN);
      pieInstallQuery.append(XML_DEVICE_OPEN).append(escapeXmlText(entrys[i].getDeviceInfo())).append(XML_DEVICE_CLOSE);
      pieInstallQuery.append(XML_DIRECTORY_OPEN).append(escapeXmlText(entrys[i].getImageName())).append(XML_DIRECTORY_CLOSE);
      pieInstallQuery.append(XML_PACKAGE_CLOSE);
    }
    pieInstallQuery.append(XML_SPECIFIC_PACKAGES_CLOSE).append(XML_NOPROMPT_OPEN_CLOSE).append(
        XML_REMOVE_CLOSE);
    return pieInstallQuery.toString();
  }
  
  /**Returns the rpc get progress query
   * @return
   */
  public static final String createGetProgressQuery()
  {
    // The command text is set on a JDOM Exec element and the returned string is whatever
    // DOMUtils.outputString produces for it.
    Element exec = new Element(XML_EXEC);
    exec.setText("show install request");
    return DOMUtils.outputString(exec);
  }
  
  /**Returns the rpc detailed install log query
   * @return
   */
  public static final String createGetDetailedLogQuery()
  {
    // Same construction as the progress query, with a different command text.
    Element exec = new Element(XML_EXEC);
    exec.setText("show install log detail");
    return DOMUtils.outputString(exec);
  }
  
  /**Returns the rpc package detail query
   * @return
   */
  public static final String createPackageDetailQuery()
  {
    // Same construction as the progress query, with a different command text.
    Element exec = new Element(XML_EXEC);
    exec.setText("show install detail");
    return DOMUtils.outputString(exec);
  }

  /**Escapes the XML markup characters of element text
   * @param text
   * @return
   */
  private static String escapeXmlText(String text)
  {
    // Null is returned unchanged rather than raising an exception.
    if (text == null)
    {
      return null;
    }
    // The buffer starts at the input length because escaping only ever lengthens the text.
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      // Only the ampersand and angle brackets are replaced, which is enough for element content;
      // quotes and every other character are copied as is, so "a<b&c" becomes "a&lt;b&amp;c".
      switch (c)
      {
        case '&':
          escaped.append("&amp;");
          break;
        case '<':
          escaped.append("&lt;");
          break;
        case '>':
          escaped.append("&gt;");
          break;
        default:
          escaped.append(c);
      }
    }
    return escaped.toString();
  }
  
  public static final String createInstallCommitQuery()
  {
    StringBuffer pieInstallQuery = new StringBuffer();
    // Always returns the single element "<Commit/>".
    pieInstallQuery.append(XML_COMMIT_OPEN_CLOSE); 
    return pieInstallQuery.toString();
  }
  
  public static final String createInstallAbortQuery(int operationID)
  {
    StringBuffer pieInstallQuery = new StringBuffer();
    // The operation ID is appended as decimal with no range check, e.g. 7 gives
    // "<Abort><InstallOperationID>7</InstallOperationID></Abort>".
    pieInstallQuery.append("<Abort>")
    .append(XML_INSTALL_OPERATION_ID_OPEN+operationID+XML_INSTALL_OPERATION_ID_CLOSE).append("</Abort>"); 
    return pieInstallQuery.toString();
  }
}
