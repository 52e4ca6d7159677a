/*
 * Turns configuration-control actions into work on an IConfigModel, each run on its own named
 * thread. actionPerformed filters the action command and passes known ones to
 * handleConfigControlAction. That method shows the parent frame's glass pane, then either starts a
 * worker thread or, when the user cancels or the command does nothing, hides the pane again. Each
 * worker reports results with dialogs or a text editor window, and in its finally block clears the
 * status bar and hides the glass pane, so the pane stays up while an operation runs. Status text
 * is posted to the Swing event thread through asyncSetStatusBar, and rollback runs in two stages:
 * a selection dialog's close event starts a second thread that applies the chosen point.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ICommitEntry;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

public class CfgCtrlsActionListener implements ActionListener
{
   protected ILogger mLogger;
   protected IDesktop mDesktop;
   protected JFrame mParentFrame;
   protected INEModelManager mNEModelMgr;
   /**
    * When true, the Commit command starts no work and only hides the glass pane; the CLI commit
    * runs only when this is false.
    */
   private boolean mIsXMLCommit;
   protected IStatusBar mStatusBar;

   /**
    * Glass pane of the application frame, shared by every worker thread; each worker hides it when
    * it finishes, whatever the outcome.
    */
   protected final Component  mGlassPane;

   private IConfigModel mConfigModel;
   /**
    * Holds the most recent rollback dialog; its close listener reads this field rather than a
    * local, so it sees whichever dialog the field holds when the window closes.
    */
   private RollbackSelectionDialog mRollbackDialog;

   
   public CfgCtrlsActionListener (IConfigModel configModel,
                                  boolean isXML,
                                  IDesktop desktop, 
                                  INEModelManager neModelMgr,
                                  IStatusBar statusBar,
                                  ILogger logger)
   {
      mIsXMLCommit = isXML;
      mDesktop = desktop;
      mLogger = logger;
      mNEModelMgr = neModelMgr;
      mConfigModel = configModel;
      mParentFrame = desktop.getApplicationFrame();
      mStatusBar = statusBar;
      
      mGlassPane = mParentFrame.getGlassPane();
      // An empty mouse listener is enough for Swing to deliver clicks to the glass pane instead of
      // the components beneath it while the pane is visible, which blocks input during an
      // operation.
      mGlassPane.addMouseListener(new MouseAdapter(){});
   }
   
   protected IConfigModel getConfigModel()
   {
      return mConfigModel;
   }
   
   public void actionPerformed (ActionEvent event)
   {
      String cmd = event.getActionCommand();
      // Events with no command, and commands outside the set below, are ignored, so the glass pane
      // is never raised for them.
      if (cmd != null)
      {
         if (cmd.equals("LockUnlock") ||
             cmd.equals("Load from File") ||
             cmd.equals("Save to File") ||
             cmd.equals("Clear") || 
             cmd.equals("View Uncommitted Configuration") ||
             cmd.equals("Commit") ||
             cmd.equals("Load Rollback Changes"))
         {
            handleConfigControlAction(cmd, event.getSource());
         }   
      }
   }
      
   protected void handleConfigControlAction(String cmd, Object source)
   {
      // Raised before any branch runs, so every path below must end with the pane hidden, either
      // directly when nothing is started or in the worker's finally block.
      mGlassPane.setVisible(true);
      if (cmd.equals("LockUnlock"))
      {
         final JToggleButton button = (JToggleButton)source;
         // Read here on the event thread, after the click has already toggled the button, and
         // passed to the worker; selected means the user asked to lock.
         final boolean isLock = button.isSelected();
         mLogger.writeDebugMessage("About to start lock/unlock operation");
         Thread thread = new Thread("Lock/Unlock Thread")
         {
            public void run()
            {
               lock(isLock, button);
            }
         };
         thread.start();
      }
      else if (cmd.equals("Load from File"))
      {
         // Returns null when no file is chosen; then no thread starts and the pane is hidden at
         // once.
         final String filename = ConfigFileSelector.getFile ((byte) 0, mDesktop);
         if (filename != null)
         {
            mLogger.writeDebugMessage("About to start load operation");
            Thread thread = new Thread("Load Thread")
            {
               public void run()
               {
                  load(filename);
               }
            };
            thread.start();
         }   
         else
         {
            mGlassPane.setVisible(false);
         }
      }
      else if (cmd.equals("Save to File"))
      {
         final String filename = ConfigFileSelector.getFile ((byte) 1, mDesktop);
         if (filename != null)
         {
            mLogger.writeDebugMessage("About to start save operation");
            Thread thread = new Thread("Save Thread")
            {
               public void run()
               {
                  save(filename);
               }
            };
            thread.start();
         }
         else
         {
            mGlassPane.setVisible(false);
         }
      }
      else if (cmd.equals("Clear"))
      {
         // Declining the confirmation leaves the model untouched and only hides the pane.
         if (MessageDialog.yesNoDialog(mParentFrame, new String[] {"A clear will lose all uncommitted changes.", 
                                                          "Are you sure you wish to continue?"}, "Continue?"))
         {
            mLogger.writeDebugMessage("About to start clear operation");
            Thread thread = new Thread("Clear Thread")
            {
               public void run()
               {
                  clear();
               }
            };
            thread.start();
         }
         else
         {
            mGlassPane.setVisible(false);
         }
      }
      else if (cmd.equals("View Uncommitted Configuration"))
      {
         mLogger.writeDebugMessage("About to start view uncom operation");
         Thread thread = new Thread("View Uncommitted Thread")
         {
            public void run()
            {
               viewUncommitted();
            }
         };
         thread.start();
      }
      else if (cmd.equals("Commit"))
      {
         // Only the case where mIsXMLCommit is false does any work; the started thread runs the
         // CLI commit path.
         if (!mIsXMLCommit)
         {
            mLogger.writeDebugMessage("About to start XML commit operation");
            Thread thread = new Thread("Commit Thread")
            {
               public void run()
               {
                   commit();
               }
            };
            thread.start();
         }
         else
         {
            mGlassPane.setVisible(false);
         }
      }
      else if (cmd.equals("Load Rollback Changes"))
      {
         mLogger.writeDebugMessage("About to start rollback operation");
         Thread thread = new Thread("Rollback Thread")
         {
            public void run()
            {
               rollback();
            }
         };
         thread.start();
      }
   }
   
   /**
    * A null string from lock or unlock means success, and any other value is the reason shown to
    * the user. On failure the toggle is put back: a failed lock deselects it and a failed unlock
    * reselects it, so the button keeps matching the model's lock state.
    */
   private void lock(boolean isLock, final JToggleButton button)
   {
      try
      {
         asyncSetStatusBar("Changing lock status.  Please wait...");
         Object obj = null;
         if (isLock)
         {
            String error = mConfigModel.lock();
            if (error == null)
            {//successful lock
               button.setIcon(ImageLoader.getImage(ImageLoader.class.getResource(UIConstants.CONFIG_LOCK_ICON), UIConstants.CONFIG_LOCK_ICON));
               MessageDialog.infoDialog(mParentFrame, "Configuration locked", "Operation Succeeded");
            }
            else
            {//unable to lock
               button.setSelected(false);
               MessageDialog.errorDialog(mParentFrame, "Unable to lock configuration : " + error);
            }
         }
         else
         {
            String error = mConfigModel.unlock();
            if (error == null)
            {
               button.setIcon(ImageLoader.getImage(ImageLoader.class.getResource(UIConstants.CONFIG_UNLOCK_ICON), UIConstants.CONFIG_UNLOCK_ICON));
               MessageDialog.infoDialog(mParentFrame, "Configuration unlocked", "Operation Succeeded");
            }
            else
            {
               button.setSelected(true);
               MessageDialog.errorDialog(mParentFrame, "Unable to unlock configuration : " + error);
            }
         }
      }
      catch (Exception e)
      {
         mLogger.writeErrorMessage("Error during lock/unlock");
         mLogger.writeException(e);
         // After an exception the toggle is reset to its state before the click; for example, a
         // click to lock (isLock true) that throws ends with the button deselected.
         button.setSelected(!isLock);
      }
      finally
      {
         // Runs after success, failure and exception alike, so the status text and the blocking
         // pane are released on every path.
         asyncSetStatusBar("");
         mLogger.writeDebugMessage("Deactivating cfg desktop glass pane");
         mGlassPane.setVisible(false);
      }   
   }
   
   private void load (String filename)
   {
      try
      {
         asyncSetStatusBar("Loading Configuration.  Please wait...");
         
         // The model returns null on success or the error text otherwise. On success configApplied
         // is called on the model; on failure the full error text opens in an editor window titled
         // with the file name.
         String errors = mConfigModel.load(filename);
         if (errors == null)
         {//successful load
            mConfigModel.configApplied((short) 0);
         }   
         else
         {
            MessageDialog.errorDialog(mParentFrame, "Error in loading config file : " + filename + "\n" +
                                                    "Errors will be displayed in a new window.");
            UIUtils.startTextEditor(errors, null, false, "Load Errors : " 
                                                             + filename, mDesktop, mNEModelMgr, mLogger);
         }
      }
      catch (Exception e)
      {
         mLogger.writeErrorMessage("Error during load");
         mLogger.writeException(e);
      }
      finally
      {
         asyncSetStatusBar("");
         mLogger.writeDebugMessage("Deactivating cfg desktop glass pane");
         mGlassPane.setVisible(false);
      }   
   }

   private void save (String filename)
   {
      try
      {
         asyncSetStatusBar("Saving Configuration.  Please wait...");
         // Null means the file was written; any other value is shown to the user as the reason.
         String error = mConfigModel.save(filename);
         if (error != null)
            MessageDialog.errorDialog(mParentFrame, "Error in saving config file : " + error);
      }
      catch (Exception e)
      {
         mLogger.writeErrorMessage("Error during save");
         mLogger.writeException(e);
      }
      finally
      {
         asyncSetStatusBar("");
         mLogger.writeDebugMessage("Deactivating cfg desktop glass pane");
         mGlassPane.setVisible(false);
      }   
   }
   
   private void clear()
   {
      try
      {
         asyncSetStatusBar("Clearing Target Configuration.  Please wait...");
         
         String error = mConfigModel.clear();
         if (error != null)
            MessageDialog.errorDialog(mParentFrame, "Clear failed : " + error);
         else
            MessageDialog.infoDialog(mParentFrame, "Clear operation successful", "Operation Succeeded");
      }
      catch (Exception e)
      {
         mLogger.writeErrorMessage("Error during clear");
         mLogger.writeException(e);
      }
      finally
      {
         asyncSetStatusBar("");
         mLogger.writeDebugMessage("Deactivating cfg desktop glass pane");
         mGlassPane.setVisible(false);
      }   
   }
   
   private void viewUncommitted()
   {
      try
      {
         asyncSetStatusBar("Retrieving Uncommitted Configuration.  Please wait...");
         // Fetching and displaying the target configuration both happen inside UIUtils, on this
         // worker thread.
         UIUtils.showTargetConfiguration(mDesktop, mConfigModel, mNEModelMgr, mLogger);
      }
      catch (Exception e)
      {
         mLogger.writeErrorMessage("Error during lock/unlock");
         mLogger.writeException(e); 
      }
      finally
      {
         asyncSetStatusBar("");
         mLogger.writeDebugMessage("Deactivating cfg desktop glass pane");
         mGlassPane.setVisible(false);
      }   
   }
   
   private void commit()
   {
      // Set before the try, and the finally block clears it, even when commitCLIConfig throws.
      asyncSetStatusBar("Committing Configuration.  Please wait...");

      try
      {
         commitCLIConfig();
      }
      catch (Exception e)
      {
         mLogger.writeErrorMessage("Error during CLI commit");
         mLogger.writeException(e);
      }
      finally
      {
         asyncSetStatusBar("");
         mLogger.writeDebugMessage("Deactivating cfg desktop glass pane");
         mGlassPane.setVisible(false);
      }   
   }
   
   private void rollback()
   {
      try
      {
         asyncSetStatusBar("Retrieving Rollback Points.  Please wait...");
         
         // Null and empty mean different things here: null is reported as a retrieval error, while
         // an empty array is a valid history with no rollback points.
         ICommitEntry[] entries = mConfigModel.getConfigurationHistory();
   
         if (entries == null)
         {
            mLogger.writeErrorMessage("Error retrieving rollback points");
            MessageDialog.errorDialog(mParentFrame,"Rollback History","Error retrieving rollback points");
         }   
         else
         {
            // Clears the retrieval message before the dialog is built; the finally block clears
            // the status bar again on every path.
            asyncSetStatusBar("");
            if (entries.length > 0)
            {
               // Building the dialog is the last step of this thread; the chosen point is applied
               // later, when the dialog window is closed.
               mRollbackDialog = new RollbackSelectionDialog(entries, mDesktop, mNEModelMgr, mLogger, mConfigModel);
               mRollbackDialog.addWindowListener(new WindowAdapter()
               {
                  public void windowClosed(WindowEvent e)
                  {
                     handleRollbackSelectionDialog(mRollbackDialog);
                  }
               });
            }   
            else
            {
               mLogger.writeWarningMessage("Number of rollback points is zero!");
               MessageDialog.infoDialog(mParentFrame, "No rollback points found", "Rollback History");
            }   
         }   
      }
      catch (Exception e)
      {
         mLogger.writeErrorMessage("Error during rollback loading");
         mLogger.writeException(e);
      }
      finally
      {
         asyncSetStatusBar("");
         mLogger.writeDebugMessage("Deactivating cfg desktop glass pane");
         // The pane is released once this first stage ends; handleRollbackSelectionDialog raises
         // it again only if a rollback point is confirmed.
         mGlassPane.setVisible(false);
      }   
   }
   
   private void handleRollbackSelectionDialog(final RollbackSelectionDialog dialog)
   {
      // If the dialog was not confirmed, nothing happens, because the pane was already hidden by
      // the first stage.
      if (dialog.isOK())
      {
         mGlassPane.setVisible(true);
         Thread thread = new Thread("Rollback Load Thread")
         {
            public void run()
            {
               try
               {
                  asyncSetStatusBar("Loading Rollback Changes.  Please wait...");
                  // The selected point's commit ID tells the model what to roll back; as with a
                  // file load, null from the model means success.
                  String error = mConfigModel.rollback(dialog.getSelectedRollbackPoint().getCommitID());
                  if (error != null)
                  {
                     MessageDialog.errorDialog(mParentFrame, "Error in loading rollback point : " + 
                                                   dialog.getSelectedRollbackPoint() + "\n" +
                                                   "Errors will be displayed in a new window.");
                     UIUtils.startTextEditor(error, null, false, "Load Errors : " + 
                                                                     dialog.getSelectedRollbackPoint(), mDesktop, mNEModelMgr, mLogger);
                  }   
                  else
                  {
                     // Same call to configApplied as after a successful file load, followed by a
                     // confirmation dialog.
                     mConfigModel.configApplied((short) 0);
                     MessageDialog.infoDialog(mParentFrame, "Rollback Changes Loaded Successfully", "Operation Succeeded");
                  }
               }
               catch (Exception e)
               {
                  mLogger.writeErrorMessage("Error during rollback changes loading");
                  mLogger.writeException(e);
               }
               finally
               {
                  asyncSetStatusBar("");
                  mLogger.writeDebugMessage("Deactivating cfg desktop glass pane");
                  mGlassPane.setVisible(false);
               }
            }
         };
         thread.start();
      }
   }
   
   protected void asyncSetStatusBar(final String text)
   {
      // Worker threads call this, so the text change is queued onto the Swing event thread. Queued
      // updates run in the order posted, so the empty text posted in each finally block lands
      // after that operation's earlier messages.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            mStatusBar.setText(text);
         }
      });
   }
   
   private void commitCLIConfig()
   {
      // commitCLI returns null when the commit succeeds. Otherwise a short failure dialog is shown
      // first, and then the returned error text opens in its own editor window.
      String errors = mConfigModel.commitCLI();
      if (errors != null)
      {
         MessageDialog.errorDialog(mParentFrame, "Commit failed");
         UIUtils.startTextEditor(errors, null, false, "Commit Errors", mDesktop, mNEModelMgr, mLogger);
      }
      else
      {
         MessageDialog.infoDialog(mParentFrame, "Commit successful", "Operation Succeeded");
      }   
   }
}
