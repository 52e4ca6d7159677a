package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.cwi.installer.INEVersion;
import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.metadata.IUserScript;
import com.cisco.hfr.mgbl.metadata.ScriptProperty;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.vf.IShowProperty;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * This class is responsible for setting up the communication between the
 * external process and the user interface.
 */
public class ScriptRunner implements Observer, Runnable {
  /**
   * encode() and decode() both use this charset, so text sent to the script and text read back
   * must use the same one.
   */
  public static final String ENCODE_CHARSET = "UTF-8";
  /**
   * Label to indicate that data returned from script has some problems. 
   */
  private static final String SCRIPT_WARNING_STR = "Script Execution Warning";

  /*Holds the path to the user script*/
  private IUserScript mScript;
  /**
   * Passed as the argument string when run() starts the process; the constructor sets it to empty.
   */
  private String mParams;
  /*Handles the external process*/
  private ExternalProcessHandler mProcHandler;
  /*Error list*/
  private ArrayList mErrorList = new ArrayList();

  /*This static variable provides the logger facility*/
  private static ILogger mLogger = new DesktopLogger("ScriptRunner");
  /*This instance variable provides the logger facility for script messages*/
  private ILogger mScriptLogger = null;

  /*show data as received from the caller of this instance*/
  private IShowRecord[] mShowData;

  /*Flags indicating whether the script has completed*/
  private boolean mIsFinished;
  /*Flags indicating whether the script has errors*/
  private boolean mCompletionStatus;
  
  private static Set mScriptWarningDialogUp = Collections.synchronizedSet(new HashSet());

  /**
   * Constructs this instance of ScriptRunner
   * @param script      - user script instance
   * @param showData    - the row data received from user interface
   * @param scriptLogger- logger for the messages received from the script
   */
  public ScriptRunner(IUserScript script, IShowRecordList showData,
      ILogger scriptLogger) {
    mScript = script;
    initializeShowData(showData);
    this.mParams = "";
    mIsFinished = false;
    mCompletionStatus = true;
    // Each ScriptRunner keeps its own script logger.
    mScriptLogger = scriptLogger;
  }

  /**
   * initialized object level variables of showdata
   * passed from the user interface
   * @param showData the showdata passed by user interface
   */
  protected void initializeShowData(IShowRecordList showData){
    if(showData != null){
      mShowData = showData.toArray();
    }
  }
  /**
   * Provides the initial completion status of the
   * communication with the External process 
   * 
   * @return TRUE if no errors - else false in case of errors
   */
  public boolean getCompletionStatus() {
    return mCompletionStatus;
  }

  /**
   * 
   * @return ArrayList of errors encountered during the execution of the UserScript 
   */
  public ArrayList getErrorList() {
    return mErrorList;
  }

  /**
   * Waits until the execution of the user script is completed
   * This places the calling thread in a wait mode and becomes notified
   * when the setIsCompleted method is called from another thread
   */
  public synchronized void waitTillCompletion()
  {
    /*could be possible - before the caller arrives here
     * script got executed and isFinished is set to true*/
    if (!mIsFinished) {
      try {
        // The timeout is given in seconds; for example, 30 becomes 30000 ms. A value of 0 makes
        // wait() block until notified, with no time limit.
        this.wait(mScript.getTimeoutValue() * 1000);
      } catch (InterruptedException ie) {
        mLogger.writeException(ie);
        // An interrupt marks the run as failed. If the script has not finished, it then falls into
        // the timeout branch below and is killed.
        mCompletionStatus = false;
      }
    }
    /*TimeOut occurred so kill the process*/
    if (!mIsFinished) {
      // Reached when the wait ended without setIsCompleted(true), whether by timeout or interrupt.
      String errorStr = "Script failed to complete execution within" ;
      errorStr += " timeout period.";
      mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_GENERAL_ERROR, errorStr));
      killScript();
    }
  }

  /**
   * Synchronized so that notifyAll() holds the monitor and waitTillCompletion() can wake and see
   * the new flag.
   */
  public synchronized void setIsCompleted(boolean completed) {
    mIsFinished = completed;
    notifyAll();
  }

  /**
   * 
   * @return TRUE if the script execution is completed , FALSE otherwise
   */
  public boolean getIsCompleted() {
    return mIsFinished;
  }

  private String peelOutermostTags(String itemData, int msgType) {
    String tagStart = "";
    String tagEnd = "";

    // Maps message types 2, 3, 4 and 208 to indexes 0 to 3 of the signature lists. Any other type
    // keeps empty tags, so the text is only trimmed.
    int index = -1;
    switch (msgType) {
      case ObserverMsg.MSGTYPE_SCRIPTDATA:
        index = 0;
        break;
      case ObserverMsg.MSGTYPE_SCRIPT_SENDCLI:
        index = 1;
        break;
      case ObserverMsg.MSGTYPE_SCRIPT_SENDXML:
        index = 2;
        break;
      case ObserverMsg.MSGTYPE_SCRIPT_ERROR:
        index = 3;
        break;
      default:
        break;
    }

    if(index != -1){
      tagStart = ScriptConstants.SCRIPT_START_SIGLIST[index];
      tagEnd = ScriptConstants.SCRIPT_END_SIGLIST[index];
    }

    return peelTags(itemData, tagStart, tagEnd);
  }

  private String peelTags(String item, String startStr, String endStr){
    // Only the tag lengths are used; the tag text is never compared. For example, "<A> x </A>"
    // with "<A>" and "</A>" gives "x". Item must be at least as long as both tags together.
    return (item.substring(startStr.length(),item.length() - endStr.length())).trim();

 }
  private String encloseResponse(String item){
    // The NE output is URL-encoded so its text cannot be read as a tag or delimiter by the script.
    return "<RESPONSE>" + encode(item) + "</RESPONSE>";
  }

  private String encloseNEName(String item){
    return "<SIG_CWI_NE_NAME>" + encode(item) + "</SIG_CWI_NE_NAME>";
   }

  private String encloseTableData(String data){
    // The data is not encoded here; callers pass rows that serializeShowData already encoded.
    return "<SIG_CWI_DATA>" + data + "</SIG_CWI_DATA>";
  }

  private void handlePassthroughRequest(String data, int msgType) {
    String conType = "";
    // Stays null for types other than 3 and 4, which makes handleNERequest throw
    // InvalidRequestException.
    String appConType = null;
    String startTag = "";
    String endTag = "";

    switch (msgType) {
      case ObserverMsg.MSGTYPE_SCRIPT_SENDCLI:
        conType = "CLI";
        appConType = "APP_CLI";
        startTag = "<SIG_CWI_SEND_CLI>";
        endTag = "</SIG_CWI_SEND_CLI>";
        break;
      case ObserverMsg.MSGTYPE_SCRIPT_SENDXML:
        conType = "XML";
        appConType = "APP_XML";
        startTag = "<SIG_CWI_SEND_XML>";
        endTag = "</SIG_CWI_SEND_XML>";
        break;
      default:
        break;
    }

    String neName = null;
    String responseData = null;

    try {
      // Element 0 is the NE name and element 1 the NE response.
      String[] temp = handleNERequest(data, appConType);
      responseData = temp[1];
      neName = temp[0];
    }
    catch (ElementException ex) {
      mLogger.writeException(ex);
      String errorStr = " Received the following error when " ;
      errorStr += " handling pass-through " + conType + " request:\n" + ex.getMessage();
      mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_GENERAL_ERROR, errorStr));
      // After a NACK, responseData stays null, so the script gets exactly one reply per request: a
      // NACK or a response.
      sendNack(ex.toString());
    }
    catch (InvalidRequestException ex) {
      mLogger.writeException(ex);
      String errorStr = " Error while parsing the " + conType + " Cmd\n" + ex.getMessage();
      mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_GENERAL_ERROR, errorStr));
      sendNack(ex.toString());
    }

    if (responseData != null) {
      mScriptLogger.writeDebugMessage("Sending " + conType + " Response - Before Encoding: ");
      mScriptLogger.writeDebugMessage(responseData);
      // Name and response are encoded one by one inside enclose*, so encodeFlag is false;
      // otherwise the inner tags would be encoded too.
      sendToScript(startTag, endTag,  encloseNEName(neName) + encloseResponse(responseData),
         false);
    }
  }

  /**
   * @see  java.util.Observer#update(Observable, Object)
   **/
  public void update(Observable ctrlStream, Object errStream) {
    // Assumes every notification from the process handler carries an ObserverMsg.
    ObserverMsg incomingMsg = (ObserverMsg) errStream;

    int dataLength = incomingMsg.getDataLength();
    byte[] storedData = incomingMsg.getData();

    int msgType = incomingMsg.getMsgType();
    /*Data received on the script's error stream*/
    if (msgType == ObserverMsg.MSGTYPE_STDERR_ERROR) {
      if (storedData != null && dataLength > 0) {
        String tempString = new String(storedData, 0, dataLength);
        mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_STDERR_ERROR,tempString));
        mLogger.writeErrorMessage(" Received from Script Error Stream : \n" + tempString);
      }
    }
    else if(incomingMsg.isUngracefulErrorType()){
        mErrorList.add(incomingMsg);
        mLogger.writeErrorMessage("Received error from External Process Handler :\n" +
            incomingMsg.getMsgObject().toString());
        mCompletionStatus = false;
        setIsCompleted(true);
    }
    else if (msgType == ObserverMsg.MSGTYPE_SHUTDOWN){
      /*External Process Handler notifies that process termination was
       * performed as a part of its shutdown processing. Hence consider
       * the case as completed graceful*/
      mLogger.writeWarningMessage("Notified of process shutdown");
      setIsCompleted(true);
    }
    else {
      String dataStr = null;
      if (storedData != null && dataLength > 0) {
        dataStr = new String(storedData, 0, dataLength);
      }
      // An empty payload gets no reply at all.
      if (dataStr == null) {
        //discard - shouldn't happen
        mLogger.writeWarningMessage("NULL dataStr received.");
      }
      else if (msgType == ObserverMsg.MSGTYPE_SCRIPT_EXIT) {
        // The completion message is not acknowledged.
        setIsCompleted(true);
      }
      else if (msgType == ObserverMsg.MSGTYPE_SCRIPT_UNKNOWN) {
        String errorMessage = "Unrecognized data received: " + dataStr;
        mLogger.writeWarningMessage(errorMessage);
        mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_INVALID_SCRIPTDATA_ERROR, errorMessage));
        sendNack(errorMessage);
      }
      else if (msgType == ObserverMsg.MSGTYPE_SCRIPTDATA) {
        // The ACK is sent only after the returned rows have been applied.
        processScriptModifiedData(peelOutermostTags(dataStr,msgType));
        sendAck();
      }
      /*Pass-through XML or CLI request*/
      else if(msgType == ObserverMsg.MSGTYPE_SCRIPT_SENDXML ||
              msgType == ObserverMsg.MSGTYPE_SCRIPT_SENDCLI ){
          handlePassthroughRequest(peelOutermostTags(dataStr,msgType), msgType);
      }
      /*Error reported by the script*/
      else if(msgType == ObserverMsg.MSGTYPE_SCRIPT_ERROR){
        String receivedErrorMessage = peelOutermostTags(dataStr,msgType);
        // The script sends its error text URL-encoded.
        receivedErrorMessage = decode(receivedErrorMessage);
        mScriptLogger.writeDebugMessage("Received Error - Decoded : ");
        mScriptLogger.writeDebugMessage(receivedErrorMessage);
        mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_SCRIPT_ERROR, receivedErrorMessage));
        sendAck();
      }
      else {
        mScriptLogger.writeWarningMessage("Received Unknown message : " + dataStr);
        sendNack("Unknown message received!");
      }
    }
  }

  private final void sendToScript(String startTag, String endTag, String payLoad,
    boolean encodeFlag) {
    // Frame layout is startTag + payload + endTag + newline. For example, sendAck writes
    // "<SIG_CWI_ACK></SIG_CWI_ACK>\n". getBytes() uses the platform default charset.
    StringBuffer requestMsg = new StringBuffer();
    requestMsg.append(startTag);

    if(encodeFlag) {
      String encodedString = encode(payLoad);
      requestMsg.append(encodedString);
    } else{
      requestMsg.append(payLoad);
    }

    requestMsg.append(endTag);
    requestMsg.append("\n");

    // mProcHandler is created in run(), so sending is only possible once run() has started.
    mProcHandler.addOutboundRequest(requestMsg.toString().getBytes());
  }

  private final void sendNack(String payLoad){
    // The NACK text is URL-encoded; for example, "Unknown message received!" becomes
    // "Unknown+message+received%21".
    sendToScript("<SIG_CWI_NACK>",
        "</SIG_CWI_NACK>",
        payLoad,true);
  }

  private final void sendAck(){
    sendToScript("<SIG_CWI_ACK>",
        "</SIG_CWI_ACK>",
        "",false);
  }
  /**
   * The exception is thrown when a data Request is encountered that is
   * not properly structured or provides incomplete data
   */
   private class InvalidRequestException extends Exception {
    InvalidRequestException(String s) {
      super(s);
    }
  }

  /**
   * This method takes a data request of the form
   * &lt;SIG_CWI_NE_NAME&gt;neName&lt;/SIG_CWI_NE_NAME&gt;...&lt;REQUEST&gt;request&lt;/REQUEST&gt;
   * and sends the request to the NE over the given connection type.
   *
   * @param dataRequest : the tagged NE name and request
   * @param conType : the application connection type
   * @return the NE name and the response of the NE
   * @exception ElementException is thrown when there is a failure
   *   sending data to the NE.
   * @exception InvalidRequestException is thrown when a dataRequest
   *   is encountered that is not properly structured or provides
   *   incomplete data.
   * @see InvalidRequestException
   */
  private final String[] handleNERequest(String dataRequest, String conType)
      throws ElementException, InvalidRequestException {
    IModelManager modelManager = null;
    /*store the agent connection value*/
    IAgentConnection agentConnection = null;
    /*Get the NE name from the request*/
    String lrName = null;
    String request = null;
    boolean isAdminRequest = false;

    String responseData = "";

    // A null conType means the message type was neither 3 nor 4.
    if (dataRequest == null || conType == null) {
      String errMessage = "null parameter(s) provided\n" + "dataRequest: "
          + dataRequest + " conType: " + conType;
      mLogger.writeErrorMessage(errMessage);
      throw new InvalidRequestException(errMessage);
    }
    /*parse the dataRequest string for the NE name in it*/
    if (dataRequest.startsWith("<SIG_CWI_NE_NAME>")) {
      int index1 = dataRequest.indexOf("</SIG_CWI_NE_NAME>");

      if (index1 != -1) { //-1 -> the substring doesn't exist
        lrName = dataRequest.substring("<SIG_CWI_NE_NAME>".length(),index1);
        lrName = decode(lrName);
        lrName = lrName.trim();
        /*Peel the NEName tag from the xmlRequest and get the actual request*/
        int index2 = index1 + "</SIG_CWI_NE_NAME>".length();

        if (dataRequest.endsWith("</REQUEST>")) {
          index1 = dataRequest.indexOf("<REQUEST>",
                                       index2);
          if (index1 != -1) {
            // The request runs to the final </REQUEST>, so an earlier "</REQUEST>" stays part of
            // the request text.
            request = dataRequest.substring(index1 + "<REQUEST>".length(),
                                            dataRequest.length() -
                                            "</REQUEST>".length());
            request = decode(request);
          }
        }
      }
    }
    if (lrName == null || lrName.length() == 0) {
      mLogger.writeErrorMessage("Data request did not provide a NE name.");
      throw new InvalidRequestException(
          "ERROR: No defined NE name to perform request.");
    }
    if (request == null) {
      String errMessage = "dataRequest missing the NEName:request format.  dataRequest value: "
          + dataRequest;
          mLogger.writeErrorMessage(errMessage);
          throw new InvalidRequestException(
          "ERROR: There was a problem obtaining the request data.\n" +
          "Make sure that your request is well formed ");
    }
    mLogger.writeDebugMessage("handleNERequest: neName: " + lrName + " request: " + request + " conType: " + conType);
    mScriptLogger.writeDebugMessage("Decoded request: NEName: " + lrName +
                        " Request: " + request);

    /*Get the object id of the logical router*/
    String neid  = ObjectIDUtils.addRootPrefix(lrName);
    // A non-null admin part marks an admin-plane request. This sends CLI through admin mode below
    // and is rejected for IOS devices.
    String admin = ObjectIDUtils.getAdminFromID(neid);
    if (admin != null) {
      isAdminRequest = true;
    }

    /*get the lr name from the object id*/
    String routerName = ObjectIDUtils.getLRNameFromID(neid);

    /*Obtain the model manager corresponding to the logical router name*/
    try {
      modelManager = ObjectManager.instance().getModelManager(routerName);
    }catch (Exception e1) {
      mLogger.writeException(e1);
      throw new ElementException("Unable to obtain ModelManager for NE: " +
          routerName) {};
    }

    /*If no model manager exists for the NE then throw an exception*/
    if (modelManager == null)
    {
      throw new InvalidRequestException("Invalid NE Name specified in the request.");
    }

    // Assumes the loaded NE versions hold an entry for every router that has a model manager; a
    // missing entry raises NullPointerException here.
    String neType = ( (INEVersion)ObjectManager.instance().getLoadedNEVersions().get(routerName)).getNEType();
    /*Index 1 of NEOS_STRING denotes an IOS device*/
    if ( neType == FrameworkConstants.NEOS_STRING[1]) {
      if (conType == "APP_XML") {
        throw new InvalidRequestException("Cannot send XML request to an IOS device: " + routerName);
      }

      if (isAdminRequest) {
        throw new InvalidRequestException("Cannot send Admin Plane request to an IOS device: " + routerName);
      }
    }

    /*Get the AgentConnection corresponding to the agent connection parameter*/
    agentConnection = modelManager.getAgentConnection(conType);

    /*Gets the response for the request String from the NE*/
    if (conType == "APP_CLI" && isAdminRequest) {
      Object lock = null;
      try {
        lock = agentConnection.getTransactionLock();
        ICLIModel cli = (ICLIModel) modelManager.getModelByName(
            "TelnetCLIModel");
        ICLIError[] errors;

        /*Enter admin mode to obtain the admin plane data*/
        mLogger.writeDebugMessage("Entering Admin Mode ");
        errors = cli.enterAdminModeWithTransactionLock(conType,lock);
        if (errors != null) {
          logCLIErrors(errors);
          throw new ElementException("Error encountered while entering admin mode.") {};
        }

        responseData = cli.sendCLIWithTransactionLock(conType, request,
            false, false, lock).getOutput();

        /*Exit from Admin Mode*/
        mLogger.writeDebugMessage("Exiting Admin Mode ");
        errors = cli.exitAdminModeWithTransactionLock(conType,lock);
        if (errors != null) {
          logCLIErrors(errors);
          throw new ElementException("Error encountered while exiting admin mode.") {};
        }
      }
      finally {
        // Runs even when entering or leaving admin mode fails, so the lock is not kept past this
        // call.
        agentConnection.releaseTransactionLock(lock);
      }
    }
    else {
      responseData = agentConnection.invoke(request);
    }

    // Order is name then response, which handlePassthroughRequest relies on.
    return new String[]{lrName ,responseData};
  }

  private final void logCLIErrors(ICLIError[] errors) {
    if ( errors != null) {
      for( int i = 0; i < errors.length; ++i) {
        String errorMessage = "Error encountered while sending cli\n" +
                              "CLI: " + errors[i].getCLI() + "\n" +
                              "Message: " + errors[i].getErrorMessage();
        mLogger.writeErrorMessage(errorMessage);
      }
    }
  }

  /**
   * process the data received from the External process, adding data to the bridge
   * @param scriptData Data returned from the external process
   */
  private final void processScriptModifiedData(String scriptData) {
    /*De Serialize the data in the table to a proper form - a java bean*/
    IUserScriptRawData scriptRawData =
        deSerializeShowData(scriptData);
    /*Any pre-processing required before setting value to particular record*/
    IShowRecord[] dataFromScript = preprocessScriptData(scriptRawData);
    /*Get all the column names that are which returned by the script*/
    String columnsReturnedByScript[] = scriptRawData.getColumnNames();
    /*Get the number of actual rows returned by the script*/
    int actualRowsInScriptData = scriptRawData.getDataRowCount();
    /*check the number of rows returned by the script and return the count of the minimum*/
    int realCount = checkResultColumnData(dataFromScript.length, actualRowsInScriptData);
    /*Delta error string is a string which has the names of the cells which could not be set
     * with the script information*/
    String deltaErrorString = "";
    /*Information string stores the fact , for columns returned by script which are
     *not registered with ModelApplication*/
    String columnInfoString = "";

    for (int counter = 0; counter < columnsReturnedByScript.length; counter++) {
      String currentCol = columnsReturnedByScript[counter];
      /*Check whether the columnName is registered with application or not*/
      ScriptProperty scriptProperty = mScript.getScriptOutputProperty(currentCol);
      /*Column Name returned by script is NOT defined in function script*/
      if (scriptProperty == null) {
        /*Make a record of this error*/
        mLogger.writeErrorMessage("Extra Column encountered in column header - " +
                                  currentCol);

        // Unknown columns are collected as a comma-separated list and reported once after all
        // columns are processed.
        if (columnInfoString.length() == 0) {
          columnInfoString = currentCol;
        } else {
          columnInfoString += ("," + currentCol);
        }
      } else {
        for (int recordCtr = 0; recordCtr < realCount;recordCtr++) {
          /*Used in storing the exception thrown when data item becomes inconsistent*/
          boolean isExceptionThrown = false;
          Exception exceptionThrown = null;
          /*Used in storing the type of the current attribute if it is defined during error */
          short typeOfValue = -1;
          /*Get the data at row - recordCtr and column - currentCol*/
          String data = scriptRawData.getDataToken(currentCol, recordCtr);
          try {
            Object typeSafeData = null;
            /*Get the ShowProperty that matches
             * the column name returned by the script*/
              IShowProperty showProperty = null;
              showProperty = dataFromScript[recordCtr].getMetaRecord().
                  getPropertyByName(currentCol);
              /*If ShowProperty is available its type is used*/
              if (showProperty != null) {
                typeOfValue = showProperty.getType();
                // When the meta record defines the property, its type wins; a type set in the
                // output property is only logged.
                if (scriptProperty.getType() != -1) {
                  mLogger.writeErrorMessage("Property found for: " + currentCol +
                      " in metarecord - Type must" +
                      " NOT be set in OutputProperty");
                }
                typeSafeData = EBMetadataUtils.createTypedValue(data,
                    typeOfValue);
                /*Set the value in the corresponding record*/
                dataFromScript[recordCtr].setAttributeByName(currentCol,
                    typeSafeData);
              } else /*Type is defined in Script and Model is NOT defined*/ {
                /*If no type is defined in script, string type is used*/
                typeOfValue = scriptProperty.getType();
                // -1 means no type was declared; type 0 is then used.
                if (typeOfValue == -1) {
                  typeOfValue =
                      0; //Default type
                }
                typeSafeData = EBMetadataUtils.createTypedValue(data,
                    typeOfValue);
                /*Set the value in the corresponding record*/
                dataFromScript[recordCtr].setAttributeByNameBlind(
                    currentCol, typeSafeData);
              }
            }catch (NumberFormatException ne) {
              isExceptionThrown = true;
              exceptionThrown = ne;
            }catch (IllegalArgumentException ie) {
              isExceptionThrown = true;
              exceptionThrown = ie;
            }catch (Exception exception) {
              isExceptionThrown = true;
              exceptionThrown = exception;
            }


            // Adds one line per bad cell. The row is 1-based: recordCtr 0 is reported as "Row =
            // 1".
            if (isExceptionThrown == true) {
              String columnInfo =
                  "Column = " + currentCol + " Row = " + (recordCtr + 1);
              columnInfo += ", value= " + data;
              columnInfo += ", should be Type = ";
              columnInfo += MetadataUtils.getTypeString(typeOfValue);
              /*Store the delta error string for displaying later to the user*/
              deltaErrorString += columnInfo;
              deltaErrorString += "\n";
              /*String which will be added as script error to error List*/
              String error = "Invalid value supplied for the cell at ";

              error += columnInfo;
              /*Log the error and the exception to the script logger*/
              mScriptLogger.writeErrorMessage(error);
              mScriptLogger.writeErrorMessage(exceptionThrown.toString());
              /*Given value is invalid so keep the raw string value for a key property*/
              if (dataFromScript[recordCtr].getMetaRecord().isKeyProperty(
                  currentCol)) {
                // A key property keeps the raw script text when conversion fails, so the cell
                // still holds the value the script sent.
                dataFromScript[recordCtr].setAttributeByNameBlind(
                    currentCol, data);
              }

            }
          }
        }
      }
      /*Some cells could not be set with the script values*/
      if (deltaErrorString.length() > 0) {
        /*String which will be added as script error to error List*/
        String error = "Invalid value supplied for the following cell(s) \n";

        // All bad cells from every column go into one error entry.
        error += deltaErrorString;
        /*Dont add this to exception List - just append it to the Script Error List*/
        mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_GENERAL_ERROR, error));
      }
      /*Column Name returned by script is NOT defined in function script*/
      if (columnInfoString.length() > 0) {
        String error =
            "The User Script returned following columns which are unexpected according to the application's definition:\n";
        error += columnInfoString;
        /*Dont add this to exception List - just append it to the Script Error List*/
        mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_GENERAL_ERROR, error));
      }
      // Runs once, after every column has been applied to the records.
      postProcessScriptData(dataFromScript, scriptRawData.getOperationType());
  }

  /**
   * Method which will process the <b>mShowData</b>before actual modification
   * is done with Script data information
   * Default implementation returns the value as original <b>mShowData</b> information
   * @param scriptData Data returned by the external script
   * @return IShowRecord showRecord array which has been processed and ready to be
   * modified with Script data information
   */
  protected IShowRecord[] preprocessScriptData(IUserScriptRawData scriptData) {
    /*Return the original IShowRecord array*/
    return mShowData;
  }

  /**
   * Method is invoked after all modification of
   * showrecord have been done with script information
   * Default version does nothing
   * @param showData IShowRecord array which has been modified with script information
   * @param operationType operation type communicated by the script
   */
  protected void postProcessScriptData(IShowRecord[] showData, short operationType) {

  }

  /**
   * Method check whether the script result returned data to meet the
   * criteria of the application's requirement
   * Default version returns the smaller of <b>recordSize</b> and <b>dataRowCount</b>
   *
   * @param recordSize actual number of rows in Table
   * @param dataRowCount Number of rows that are returned by script
   * @return int number of rows to be modified with data value
   */
  protected int checkResultColumnData(int recordSize, int dataRowCount) {
    // Returns the smaller count and records a warning when they differ. For example, 5 records and
    // 3 script rows give 3; 5 and 7 give 5; equal counts give no message.
    int RecordsToBeProcessed = recordSize; //by default return actual row count
    if (recordSize > dataRowCount) {
      RecordsToBeProcessed = dataRowCount;
      /*Less number of rows returned by script*/
      String error =
          "Returned less rows than expected record count.\nOnly the first " +
          dataRowCount + " rows will be updated with";
      error += " script values.";
      /*Also add the error to Script Error List*/
      mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_GENERAL_ERROR, error));
      mLogger.writeWarningMessage(error);
    }
    else if (recordSize < dataRowCount) {
      RecordsToBeProcessed = recordSize;
      /*More number of rows returned by script*/
      String error = "Returned more rows than expected record count.\n" +
          "Only the available " + recordSize +
          " rows will be updated with the first " +
          recordSize + " script rows. " +
          "The remaining script rows will be discarded.";
      /*Also add the error to Script Error List*/
      mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_GENERAL_ERROR, error));
      mLogger.writeWarningMessage(error);
    }
    return RecordsToBeProcessed;
  }

 /**
  * Converts the IShowRecord[]
  * into String.
  * Special characters as part of data value will be hex coded with '%'
  * including '%' itself.. for avoiding clash with delimiter
  * Example: special character '$' will be encoded as '%24' by URLEncoder
  * Example way to recover raw data value from Table Element during getscriptdata -
  * String decodedValue = URLDecoder.decode(encodedValue, "UTF-8");
  * @param showData The IShowRecord[] to be serialized
  * @param colNames The names of the columns to be serialized
  * @return the serialized string of rows after encoding
  */
  protected static final String serializeShowData(IShowRecord[] showData, String[] colNames){
    StringBuffer serializedString = new StringBuffer();
    // Output form: for columns A and B and two records, "A$B/a1$b1/a2$b2". '$' separates cells and
    // '/' separates rows.
    int lastColInd = colNames.length - 1;
    /*Add the column name info to the begining of the String*/
    for(int counter = 0;counter < colNames.length;counter++){
      /*Column names can't have special characters so encode in case it has*/
      serializedString.append(encode( colNames[counter]));

      /*Delimiter should NOT be added to the last column*/
      if (counter < lastColInd) {
          serializedString.append("$");
      }

    }

    /*Serialize each IShowRecord*/
    for(int currentrecord = 0; currentrecord < showData.length; currentrecord++){
       /*Add the row delimiter ('/')*/
       serializedString.append("/");

       IShowRecord IShowRecord = showData[currentrecord];

       /*For each attribute in the IShowRecord*/
       for (int column = 0; column < colNames.length; column++) {
         /*get the current attribute*/
         Object currentData = IShowRecord.getAttributeByName(colNames[column]);

         /*Convert it to encoded string*/
         String dataString = "";
         if (currentData != null)
         {
            // A null attribute is written as an empty cell.
            dataString = currentData.toString();
         }
         /*Encode the string for any special characters*/
         dataString = encode(dataString);

        /*Append it to the serialized string*/
        serializedString.append(dataString);

        /*Delimiter should NOT be added to the last column*/
        if (column < lastColInd)
          serializedString.append("$");
      }
    }
   /*Return the serialized information*/
   return serializedString.toString();
  }

  public final IUserScriptRawData deSerializeShowData(String serString){
    /*Get the serialization information from the data string*/
    String rowInfo[] = serString.split("/");

    int totalRowLength = rowInfo.length;
    /*Ascertain the number of rows and column in each row*/
    mLogger.writeDebugMessage("Script data " + totalRowLength + " rows ");

    for (int counter1 = 0; counter1 < totalRowLength; counter1++) {
      mLogger.writeDebugMessage(rowInfo[counter1]);
    }

    // The header uses the default split, so trailing empty column names are dropped.
    String columnName[] = rowInfo[0].split("\\$");

    /*Create a UserScriptRawData instance*/
    DefaultUserScriptRawData mTableElementData =
        new DefaultUserScriptRawData(totalRowLength - 1, columnName);

    /*Values in the rows of the table*/
    for (int rowCount = 1; rowCount < rowInfo.length; rowCount++) {
      /*Get the cell values for each row*/
       String [] values = rowInfo[rowCount].
           split("\\$", -1);

      /*Mismatch in cell size of the row and the header*/
      if (values.length != columnName.length) {
        String errorString = "Data and header row mismatch: row " + rowCount +
            " has " + values.length + " columns, \n";

        errorString += "but the header has " + columnName.length;
        // The row is still added after a mismatch. Extra cells are ignored and missing ones become
        // "".
        mErrorList.add(new ObserverMsg(ObserverMsg.MSGTYPE_INVALID_SCRIPTDATA_ERROR, errorString));
      }

      /*Add the column value information for the row*/
      for (int valueCounter = 0; valueCounter < columnName.length;
           valueCounter++) {
        String data = "";
        /*value is left empty if the row has fewer cells than the header*/
        if (valueCounter < values.length) {
          // Each cell is decoded only after splitting, so %24 and %2F inside a value never act as
          // delimiters.
          data = decode(values[valueCounter]);
        }
        mTableElementData.addData(columnName[valueCounter], data);
      }
    }
    return mTableElementData;
  }
  /**
   * This method needs to be used to encode any data which will be flowing through
   * I/O streams to external scripts. Delimiter sensitive information will be encoded
   * using standard URL Utilities
   * @param data The string that will be encoded
   * @return encoded String
   */
  public static final String encode(String data)
  {
    try {
      /*Content will be encoded to UTF-8*/
      return URLEncoder.encode(data, ENCODE_CHARSET);
    }
    catch(UnsupportedEncodingException uee){
      mLogger.writeException(uee);
      // Every Java platform must support UTF-8, so this fallback does not return in practice.
      return data;
    }
  }

  /**
   * This method needs to be used to decode any data which will be flowing through
   * I/O streams to external scripts. Delimiter sensitive information will be decoded
   * using standard URL Utilities
   * @param data The string that will be decoded
   * @return decoded data
   */
  public static final String decode(String data)
  {
    try {
      /*Content will be decoded from UTF-8*/
      return URLDecoder.decode(data, ENCODE_CHARSET);
    }
    catch(UnsupportedEncodingException uee)
    {
      mLogger.writeException(uee);
      return data;
    }
  }

 /**
  * Initiates forceful destroy of script instance by calling
  * shutdown of ExternalProcessHandler
  */
  public void killScript(){
    mProcHandler.performShutDown();
    return;
  }

  /**
   * Runs the user script and waits for its completion
   */
  public void run(){
    /*construct the external process handler*/
    mProcHandler = new ExternalProcessHandler(mScript.getScriptPathName(),
                      mParams, mLogger,mScriptLogger);

    /*Add for notification of all the messages that are sent from the process */
    mProcHandler.addObserver(this);
    // The observer is registered before the handler thread starts, so no message from the process
    // is missed.
    Thread mThread = new Thread(mProcHandler, "ExternalProcessHandlerForScrip");
    /*Start the thread*/
    mThread.start();
    /*Send the initial data to the external process*/
    sendToScript("<SIG_CWI_DATA>",
        "</SIG_CWI_DATA>",
        getOutboundData(),false);
    /*wait until the process completes*/
    waitTillCompletion();
    /*Remove the registration from the process monitor for all the messages*/
    mProcHandler.deleteObserver(this);
  }
  /**
   * Simple method to be overridden by derived classes to
   * provide the outbound data in form of a String
   * @returns Data to be sent to the external process as a String
   */
  protected String getOutboundData() {
    // Only the script's input properties are sent, in the order getInputPropertyNames returns.
    return serializeShowData(mShowData, mScript.getInputPropertyNames());
  }
}
