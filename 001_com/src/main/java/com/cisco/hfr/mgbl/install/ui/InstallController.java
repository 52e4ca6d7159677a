/*
 * Runs install operations on a shared install model, looked up once at construction, and reports
 * their progress back to an install pane. Each public operation checks that the model exists, then
 * starts a new thread running one of the Async* runnables. That runnable posts a start message,
 * calls the model, and then polls the model's progress until it reports a single blank. All pane
 * updates go through SwingUtilities.invokeLater, and any exception ends in postErrorAndCleanup.
 * The image getters and refresh call the model directly on the caller's thread.
 */
package com.cisco.hfr.mgbl.install.ui;

import com.cisco.hfr.mgbl.install.model.IInstallEntry;
import com.cisco.hfr.mgbl.install.model.IInstallModel;
import com.cisco.hfr.mgbl.install.model.InstallXMLUtil;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.util.TreeMap;

import javax.swing.SwingUtilities;

/**
 * Controller class for the install pane.  Provides access to the
 * model (IInstallModel implementation) by delegating calls to the model.
 * Handles the startup of new threads to provide for potentially long
 * running operations on the model.  Provides for communication
 * between the model and the user interface via Runnable
 * implementations.
 */

public class InstallController {

  // logger instance
  private static ElementLogger mLogger = new ElementLogger("InstallController");

  // strings to display to user
  private static final String MSG_OPERATION_STARTS = "The requested operation is starting";
 
  // the install pane this controller updates.
  private ElementInstallPane mInstallPane = null;
  /**
   * Stays null if the lookup in the constructor fails. Every public method except refresh checks
   * this before touching the model.
   */
  private IInstallModel mInstallModel = null;

  /**
   * The model is fetched by the fixed name "InstallModel". Lookup failures are only logged, so the
   * controller is still created, with its getters returning null and its operations doing nothing.
   */
  public InstallController(ElementInstallPane instPane, String modelName){
    mInstallPane = instPane;
    try{
      mInstallModel = (IInstallModel)ModelManager.instance().getModelByName("InstallModel");
    }catch(Exception e){
      mLogger.writeException(e);
    }
  }

  /**
   * Returns null, not an empty array, when no model was found, so callers must handle null. The
   * same holds for the three getters below.
   */
  public IInstallEntry[] getActiveImages(){
    if ( mInstallModel != null )
      return mInstallModel.getActiveImages();
    return null;
  }

  public IInstallEntry[] getInActiveImages(){
    if ( mInstallModel != null )
      return mInstallModel.getInActiveImages();
    return null;
  }

  public IInstallEntry[] getCommittedImages(){
    if ( mInstallModel != null )
      return mInstallModel.getCommittedImages();
    return null;
  }

  public IInstallEntry[] getUnCommittedImages(){
    if ( mInstallModel != null )
      return mInstallModel.getUnCommittedImages();
    return null;
  }

  /**
   * Each call starts its own thread and returns at once. The outcome reaches the user only through
   * status updates, a pane refresh or an error dialog.
   */
  public void installImage(String pie, boolean actnow){
    if (mInstallModel != null) {
      Thread installImageThread = new Thread(new AsyncInstallImage(mInstallModel, pie, actnow));
      installImageThread.start();
    }
  }

  public void removeImages(IInstallEntry[] items){
    if (mInstallModel != null) {
      Thread removeImagesThread = new Thread(new AsyncRemoveImages(mInstallModel, items));
      removeImagesThread.start();
    }
  } 

  public void activateImages(IInstallEntry[] entries){
    if (mInstallModel != null) {
      Thread activateImagesThread = new Thread(new AsyncActivateImages(mInstallModel, entries));
      activateImagesThread.start();
    }
  }

  public void deactivateImages(IInstallEntry[] entries){
    if (mInstallModel != null) {
      Thread deactivateImagesThread = new Thread(new AsyncDeactivateImages(mInstallModel, entries));
      deactivateImagesThread.start();
    }
  }
  
  public void rollback(int rollbackPoint){
    if (mInstallModel != null) {
      Thread rollbackThread = new Thread(new AsyncRollback(mInstallModel, rollbackPoint)); 
      rollbackThread.start();
    }
  }

  public void installCommit(){
    if (mInstallModel != null) {
      Thread commitThread = new Thread(new AsyncInstallCommit(mInstallModel));
      commitThread.start();
    }
  }

  /**
   * Despite the name, nothing is returned. The log text is delivered later to the pane through
   * DetailedInstallLogUI on the event thread.
   */
  public void getDetailedInstallLog() {
    if (mInstallModel != null) {
      Thread getInstallLogThread = new Thread(new AsyncGetInstallLog());
      getInstallLogThread.start();
    }
  }

  public void getPackageDetail(){
    if (mInstallModel != null) {
      Thread getPackageDetailsThread = new Thread(new AsyncGetPackageDetail());
      getPackageDetailsThread.start();
    }
  }

  /**
   * This method is used when there is some exception from a model operation.
   * It takes care of posting the message to the user and clearing the 
   * progress status.
   */
  private void postErrorAndCleanup(Exception e){
    // Order matters here: invokeLater runs tasks in the order they are posted. The blank status
    // therefore clears the progress line and triggers refreshFromModel before the error dialog
    // appears.
    SwingUtilities.invokeLater(new UpdateUIStatus(" "));
    mLogger.writeException(e);
    SwingUtilities.invokeLater(new ErrorDialog(e.getMessage())); 
  }

  /**
   * Its mInstallModel field shadows the controller's field, but both hold the same model object.
   * AsyncProgressUpdate reads the controller's field.
   */
  class AsyncInstallImage implements Runnable {
   
    public AsyncInstallImage(IInstallModel installModel, String filePath, boolean activate) {
      mInstallModel = installModel;
      mFilePath = filePath;
      mActivate = activate;
    }

    public void run() {
      try {
        SwingUtilities.invokeLater(new UpdateUIStatus(MSG_OPERATION_STARTS));
        mInstallModel.installImage(mFilePath, mActivate);
        // The constructor blocks this worker thread until the model reports completion. Exceptions
        // from polling also fall into the catch below.
        new AsyncProgressUpdate();
      } catch(Exception e){
        postErrorAndCleanup(e);
      }
    }
    private IInstallModel mInstallModel;
    private String mFilePath;
    private boolean mActivate;
  }

  class AsyncActivateImages implements Runnable {

    public AsyncActivateImages(IInstallModel model, IInstallEntry[] entries){
      mInstallModel = model;
      this.entries = entries;
    }

    public void run() {
      try{
        SwingUtilities.invokeLater(new UpdateUIStatus(MSG_OPERATION_STARTS));
        mInstallModel.activateImages(entries);
        new AsyncProgressUpdate();
      } catch (Exception e) {
        postErrorAndCleanup(e);
      }
    }
    private IInstallModel mInstallModel;
    private IInstallEntry[] entries;
  }

  class AsyncDeactivateImages implements Runnable {

    public AsyncDeactivateImages(IInstallModel model, IInstallEntry[] entries){
      mInstallModel = model;
      this.entries = entries;
    }

    public void run() {
      try{
        SwingUtilities.invokeLater(new UpdateUIStatus(MSG_OPERATION_STARTS));
        mInstallModel.deactivateImages(entries);
        new AsyncProgressUpdate();
      } catch (Exception e) {
        postErrorAndCleanup(e);
      }
    }
    private IInstallModel mInstallModel;
    private IInstallEntry[] entries;
  }

  class AsyncRollback implements Runnable {

    public AsyncRollback( IInstallModel model, int rollbackpoint){
      mInstallModel = model;
      this.rollbackpoint = rollbackpoint;
    }

    public void run() {
      try{
        SwingUtilities.invokeLater(new UpdateUIStatus(MSG_OPERATION_STARTS));
        mInstallModel.rollback(rollbackpoint);
        new AsyncProgressUpdate();
      } catch (Exception e) {
        postErrorAndCleanup(e);
      }
    }

    private IInstallModel mInstallModel;
    private int rollbackpoint;
  }

  class AsyncInstallCommit implements Runnable {

    public AsyncInstallCommit( IInstallModel model){
      mInstallModel = model;
    }

    public void run() {
      try{
        SwingUtilities.invokeLater(new UpdateUIStatus(MSG_OPERATION_STARTS));
        mInstallModel.installCommit();
        new AsyncProgressUpdate(); 
      } catch (Exception e) {
        postErrorAndCleanup(e);
      }
    }

    private IInstallModel mInstallModel;
  }

  class AsyncRemoveImages implements Runnable {

    public AsyncRemoveImages(IInstallModel model, IInstallEntry[] entries){
      mInstallModel = model;
      this.entries = entries;
    }

    public void run() {
      try {
        SwingUtilities.invokeLater(new UpdateUIStatus(MSG_OPERATION_STARTS));
        mInstallModel.removeImages(entries);
        new AsyncProgressUpdate();
      } catch (Exception e) {
        postErrorAndCleanup(e);
      }
    }

    private IInstallModel mInstallModel;
    private IInstallEntry[] entries;
  }

  /**
   * A blocking poll loop run inside its constructor: it asks the model for a progress string every
   * 2 seconds and posts each one to the pane. For example, if the model returns "50%" and then "
   * ", two statuses are posted over about 4 seconds. The final blank is posted before the loop
   * breaks, so UpdateUIStatus also refreshes the pane.
   */
  class AsyncProgressUpdate {
    public AsyncProgressUpdate() throws Exception {
      while (true) {
        String progressStr = mInstallModel.getProgressUpdate();
        // update UI with progress string.
        SwingUtilities.invokeLater(new UpdateUIStatus(progressStr));
        // wait for 2 seconds before asking for update from model.
        try{
          // An interrupted sleep is ignored and polling simply continues, so interrupting the
          // thread does not stop the loop.
          Thread.currentThread().sleep(2000);
        } catch(Exception e){
	  
        }
        // Only an exact single space ends the loop; an empty string or other whitespace keeps
        // polling.
        if (progressStr.equals(" "))
          // a blank status means the operation has finished.
          break;
      }
    }
  }

  /**
   * Posts no start message. The three queries run one after another on this thread, and the
   * details window appears only if all three succeed. If any query throws, postErrorAndCleanup
   * handles it and no partial details are shown.
   */
  class AsyncGetPackageDetail implements Runnable {

    public void run() {
      try {
        // Retrive details for active entries.
        String activeQuery = InstallXMLUtil.createGetActivePieDetailQuery();
        TreeMap activemap = mInstallModel.getPackageDetails(activeQuery);
        // Retrive details for committed entries.
        String committedQuery = InstallXMLUtil.createGetCommittedPieDetailQuery();
        TreeMap committedmap = mInstallModel.getPackageDetails(committedQuery);
        // Retrive details for inactive entries.
        String inActiveQuery = InstallXMLUtil.createGetInActivePieDetailQuery();
        TreeMap inactivemap = mInstallModel.getPackageDetails(inActiveQuery);
       // Show the details on the ui.
        SwingUtilities.invokeLater(new PackageDetailUI(activemap, committedmap, inactivemap));

      } catch(Exception e){
        postErrorAndCleanup(e);
      }
    }
  } 

  class AsyncGetInstallLog implements Runnable {

    public void run() {
      try {
        SwingUtilities.invokeLater(new UpdateUIStatus(MSG_OPERATION_STARTS));
        // The blank status is posted before the log window, so the pane refreshes from the model
        // first and then shows the log.
        String installLog = mInstallModel.getDetailedInstallLog();
        SwingUtilities.invokeLater(new UpdateUIStatus(" "));
        SwingUtilities.invokeLater(new DetailedInstallLogUI(installLog));
      } catch(Exception e){
        postErrorAndCleanup(e);
      }
    }
  }

  /**
   * Runs on the event thread. A single-space status is both the cleared display text and the
   * signal to reload the pane's lists from the model.
   */
  class UpdateUIStatus implements Runnable {

    public UpdateUIStatus(String statusStr) {
      this.statusStr = statusStr;
    }

    public void run() {
      mInstallPane.setProgressStatus(statusStr);
      if (statusStr.equals(" ")) {
        mInstallPane.refreshFromModel();
      }
    }
    private String statusStr;
  }

  class DetailedInstallLogUI implements Runnable {

    public DetailedInstallLogUI(String log){
      this.log = log;
    }

    public void run() {
      mInstallPane.showDetailedInstallLog(log);
    }
    private String log;
  }

  /**
   * Anchors the error dialog to the install pane. The message comes from Exception.getMessage, so
   * it may be null.
   */
  class ErrorDialog implements Runnable {

    public ErrorDialog(String msg) {
      mErrorMsg = msg;
    }

    public void run() {
      MessageDialog.errorDialog(mInstallPane, mErrorMsg);
    }
    String mErrorMsg = null;
  } 

  class PackageDetailUI implements Runnable {
  
    /**
     * Holds the three maps exactly as the model returned them, so the pane receives them in
     * active, committed, inactive order.
     */
    public PackageDetailUI(TreeMap activemap, TreeMap committedmap, TreeMap inactivemap) {
      mActiveMap = activemap;
      mCommittedMap = committedmap;
      mInActiveMap = inactivemap;
    }

    public void run(){
      mInstallPane.showPackageDetails(mActiveMap, mCommittedMap, mInActiveMap);
    }

    private TreeMap mActiveMap;
    private TreeMap mCommittedMap;
    private TreeMap mInActiveMap;
  }
  
  /**
   * Runs synchronously on the caller's thread without the null check the other methods use. Any
   * exception, including one caused by a missing model, is logged and not rethrown.
   */
  public void refresh() {
    try {
      mInstallModel.refresh();
    } catch (Exception e) {
      mLogger.writeException(e);
    }
    return;
  }
}
