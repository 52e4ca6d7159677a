package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.JobScheduler;
import com.cisco.hfr.mgbl.model.WorkerThread;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Cursor;
import java.io.IOException;

import javax.swing.JFrame;

public class CommonAppUtils
{
   private static final String CONFIG_CHANGE_WARNING_TITLE = "Warning! : Config change";

   private static final String[] CONNECTION_DOWN_MESSAGE = {
      "The connection between ACT and the router has gone down.",
      "All applied but uncommitted changes have been lost.",
      "Please restart applications to resynchronize with",
      "the router."};
   
   /**
    * Returns null unless the event has type 0 and names this model's connection. In that case it
    * returns the connection's up state, and when the connection is down it warns the user and
    * clears any uncommitted configuration.
    */
   public static Boolean processConfigConnectionEvent (IConfigModel configModel,
                                               IConnectionStatusEvent event,
                                               JFrame frame,
                                               IModelManager modelManager,
                                               ILogger logger)
   {   
      Boolean retVal = null;
      
      String connName = configModel.getConnectionName();
   
      //  Check for a connection event for this connection
      if (event.getEventType() == IConnectionStatusEvent.EVENT_TYPE_STATE &&
          event.getConnectionName().equals(connName))
      {            
         retVal = new Boolean(event.isUp());
         //  If we just lost connection, inform user
         if (!retVal.booleanValue())
         {
            logger.writeDebugMessage("Connection is down. Launching dialog box to inform user.");
            MessageDialog.errorDialog(frame, CONNECTION_DOWN_MESSAGE);
   
            //  Clear the config model if it has any configuration
            if (configModel.hasUncommittedConfig())
            {
               configModel.configCleared();
            }
       
         }
      }
   
      return retVal;
   }
   
   public static void lookForConfigChangeEvent(IEventMessage msg, boolean isAdmin, IDesktop desktop, INEModelManager modelMgr, ILogger logger)
    {
        // If they match, then it is an alarm
        if (msg.getEventType() == IEventMessage.EVENT_TYPE_ALARM)
        {
            logger.writeDebugMessage("Event is alarm");
           
            // Only type 0 events are cast to IAlarmMessage.
            String eventCode = ((IAlarmMessage)msg).getEventCode();
           
            logger.writeDebugMessage("Event code is " + eventCode);
           
            // Outside ADMIN only DB_COMMIT matters; in ADMIN
            // only DB_COMMIT_ADMIN matters
            boolean commFrmUICfg = eventCode.equals("DB_COMMIT");
            boolean admFrmUICfg = eventCode.equals("DB_COMMIT_ADMIN");
            if ( (commFrmUICfg && isAdmin == false) ||
                 (admFrmUICfg && isAdmin == true))
            {
               String text = ((IAlarmMessage)msg).getAdditionalText();
               logger.writeDebugMessage("Additional text : " + text);
              
                // Extract the user id from the additional text,
                // e.g. "committed by user 'username123'."
                int startIndex = 19 + text.lastIndexOf("committed by user");
                int endIndex = text.indexOf("'",startIndex);
                String commitUser = text.substring(startIndex, endIndex);
                logger.writeDebugMessage("User ID : " + commitUser);
                                   
                // If the user committing the transaction is not
                // the user just logged in
                if (!commitUser.equals(modelMgr.getUserName()))
                {
                   String[] message = {"'" + commitUser + "' has committed a configuration change on the router.",
                              "Applying changed without refreshing your applications may",
                              "give unpredictable results.",
                              "Do you wish to see the changes that have just been committed?"};
                   boolean response = MessageDialog.yesNoDialog(desktop.getApplicationFrame(), message, CONFIG_CHANGE_WARNING_TITLE);
                        
                    if(response)
                    {               
                        // Attemp to get commit ID
                        // At this point, the only clue on the commit ID or
                        // transaction is on the additional text. The following
                        // are relevant tokens in which the ID must be
                        // determined, "... commit changes ID_.............'."
                        int index1 = text.lastIndexOf("commit changes ") + 15;
                        int index2 = text.indexOf("'", index1);
                        String commitId = text.substring(index1, index2);
                        logger.writeDebugMessage("Commit ID : " + commitId);
                           
                        // Retrieve and show the changes on a worker thread
                        JobScheduler scheduler = new JobScheduler(1);
                           
                        new Thread(new Runnable()
                                   {
                                      public void run()
                                      {
                                         scheduler.run();
                                      }
                                   }).start();
                           
                        scheduler.execute(new GetConfigChanges(commitId, admFrmUICfg, desktop, modelMgr, logger));
                     }
               }
            }
         }

    }
    /**
     * Carries the arguments of showConfigChanges into a job for the scheduler. doWork may throw
     * ElementException.
     */
    private static class GetConfigChanges extends WorkerThread
    {
       private String mCommitID = null;
       private boolean mIsAdminCommit = false;
       private IDesktop mDesktop = null;
       private INEModelManager mNEModelMgr = null;
       private ILogger mLogger;

       public GetConfigChanges(String commitId, boolean isAdminCommit, IDesktop desktop, INEModelManager modelMgr, ILogger logger)
       {
          mCommitID = commitId;
          mIsAdminCommit = isAdminCommit;
          mDesktop = desktop;
          mNEModelMgr = modelMgr;
          mLogger = logger;
       }

       public void doWork() throws ElementException
       {
          showConfigChanges(mCommitID, mIsAdminCommit, mDesktop, mNEModelMgr, mLogger);
       }
    }
    
    /**
     * This method obtains the configuration change from a particular revision
     * or commit ID and displays it in a text editor.
     * 
     * @param commitID      The commit ID whose changes are shown
     * @param isAdminCommit If <code>true</code>, retrieve history from the admin
     *                      view; otherwise from the user's config view
     * @param desktop       The top level desktop
     * @param neModelMgr    The local <code>INEModelManager</code>
     * @param logger        The local <code>ILogger</code>
     */
    private static void showConfigChanges(String commitID, boolean isAdminCommit, IDesktop desktop, 
                                          INEModelManager neModelMgr, ILogger logger)
    {
       String retString = null;
       IAgentConnection conn = null;
       
       IStatusBar statusBar = desktop.getStatusBar();
       JFrame parentFrame = desktop.getApplicationFrame();
       
       try
       {
          // Show the appropriate messages regarding preparing changes to be displayed
          statusBar.setText("Invoking Editor to display Configuration changes from commit ID : " + commitID);
       
          // The wait cursor is set before the CLI calls. Both the error return and the normal end
          // reset it to the default.
          parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

          conn = neModelMgr.getAgentConnection("APP_CLI");
          
          // Admin commits are shown from admin mode, entered before the show command and left with
          // "exit" after it.
          if (isAdminCommit)
          {
             // Enter into admin mode for viewing uncommitted configs
             conn.invoke("admin");
          }

          // Execute the commit change CLI command
          try
          {
             retString = conn.invoke("show configuration commit changes " + commitID);
          }
          finally
          {
             if (isAdminCommit)
             {
                // Return from admin exec mode for viewing uncommitted configs
                conn.invoke("exit");
             }
          }
       }
       catch (Exception exc)
       {
          // Report any errors with a dialog, 
          logger.writeException(exc);
          // On any failure the editor is not opened and the method returns early.
          MessageDialog.warningDialog(parentFrame, exc.getMessage(), "Unable to retrieve changed information!");
      
          // Reset cursor and return
          parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          return;
       }

       // Display result to user in an editor.
       UIUtils.startTextEditor(retString, null, false, 
                               "Configuration changes from commit ID : " + commitID, 
                               desktop, neModelMgr, logger);
       
       // Reset cursor and clear status bar
       statusBar.setText("");
       parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * This method simplifies sending in a commands using the CLI APP App interface of the model.
     *
     * @param cmd        The command to send in
     * @param conn       The CLI connection
     * @param logger     The logger to log any errors against
     *
     * @return     The output returned from the CLI
     */
    private static String executeCLICommand (String cmd, IAgentConnection conn, ILogger logger) throws IOException
    {
       // Stays null when invoke throws ElementException, so callers get null in that case. Output
       // that is null or contains "%" is logged as a failure but still returned.
       String outValue = null;
       
       try
       {
          // Send in the command to the APP CLI interface and obtain return
          outValue = conn.invoke(cmd);
          
          // If error string was returned by agent, report as it.
          if (outValue == null || outValue.indexOf("%") != -1)
          {
             // Log error
             logger.writeWarningMessage("Failed to perform command " + cmd + ": " + outValue);
          }
       }
       catch (ElementException exc)
       {
          logger.writeErrorMessage("Error executing " + cmd);
          logger.writeException(exc);
       }
       
       return outValue;
    }

}
