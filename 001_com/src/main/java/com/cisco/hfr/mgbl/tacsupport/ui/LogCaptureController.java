/*
 * Captures device command output into text files for the log-capture pane, with the work running
 * on a background thread. populateList fills the pane's list from the model's definition map,
 * giving one entry per log name that has commands. startCapture sizes the progress bar from the
 * total command count and starts AsyncCaptureLog. For each command, AsyncCaptureLog sends an Exec
 * query through getLogContent and writes the reply into one file per selected entry. The thread
 * posts progress, completion and a status report back to the pane through
 * SwingUtilities.invokeLater.
 */
package com.cisco.hfr.mgbl.tacsupport.ui;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.tacsupport.model.LogCaptureModel;
import com.cisco.hfr.mgbl.tacsupport.model.LogFileInfo;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.DOMUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class LogCaptureController handles log capture.
 */
public class LogCaptureController
{
   /**
    * Selector values for getHeaderOrFooter; FOOTER appends " complete" to the centred title.
    */
   private static final int HEADER = 0;
   private static final int FOOTER = 1;

   private static final ElementLogger mLogger = new ElementLogger("LogCaptureController"); //$NON-NLS-1$

   private static final String NEWLINE = System.getProperty("line.separator"); //$NON-NLS-1$
   /**
    * Width of the dashed rules that frame each header and footer.
    */
   private static final int HEADER_LEN = 80; 

   private static final String XML_TAG_EXEC = "Exec"; //$NON-NLS-1$
   private static final String ERR_MSG_GET_DETAILED_INSTALL_LOG = "Error while trying to get the log content."; //$NON-NLS-1$
   
   /**
    * Count of commands processed so far. The capture thread writes it and the event thread reads
    * it, and startCapture resets it before each run.
    */
   private int mProgress = 0;

   private LogCapturePane mCapturePane = null;

   private LogCaptureModel mLogCaptureModel = null;

   /**
    * Holds the finished status report so the runnable posted to the event thread can read it.
    */
   private StringBuffer mBuffer = null;

   /*************************************************************************
    * LogCaptureController.
    * @param  logCapturePane
    ************************************************************************/
   public LogCaptureController(LogCapturePane logCapturePane)
   {
      mCapturePane = logCapturePane;
      mLogCaptureModel = new LogCaptureModel();
   }

   /*************************************************************************
    * Load the log definitions into the given list.
    * @param  availList
    ************************************************************************/
   protected void populateList(JList availList)
   {
      // A TreeMap iterates its keys in sorted order, and the model re-sorts on insert anyway.
      TreeMap logFiles;
      StringBuffer err = null;
      try
      {
         logFiles = mLogCaptureModel.getDefinitionMap();
      }
      catch (Exception e)
      {
         // On failure the stack trace is shown to the user in the status dialog and the list keeps
         // its previous contents.
         err = new StringBuffer("Exception encountered\n");  //$NON-NLS-1$
         StringWriter sWriter = new StringWriter();
         PrintWriter pWriter = new PrintWriter(sWriter);
         e.printStackTrace(pWriter);
         err.append(sWriter.toString() + "\n"); //$NON-NLS-1$
         mCapturePane.displayStatusDialog(err.toString());
         return;
      }
      
      if (logFiles == null)
      {
         // A null map is only logged; the list is left untouched and nothing is shown to the user.
         mLogger.writeErrorMessage("Definition Map is empty"); //$NON-NLS-1$
         return;
      }
      LogCapturePane.SortableListModel model = (LogCapturePane.SortableListModel) availList.getModel();
      // The list is cleared before refilling, so repeated visits to the pane do not accumulate
      // entries.
      model.removeAllElements();
      
      Set items = logFiles.keySet();
      Iterator iter = items.iterator();
      String name = null;
      ArrayList commandList = null;
      while (iter.hasNext())
      {
         name = (String) iter.next();
         commandList = (ArrayList) logFiles.get(name);
         // Names with an empty command list are skipped, since capturing them would produce a file
         // with only a header and footer.
         if (commandList.size() > 0)
         {
            LogFileInfo item = new LogFileInfo(name);
            for (int i = 0; i < commandList.size(); i++)
            {
               item.add((String) commandList.get(i));
            }
            // SortableListModel.addElement inserts alphabetically and silently drops an entry
            // whose name already exists.
            model.addElement(item); 
         }
      }
   }

   /*************************************************************************
    * Start capturing logs. This method will start the Asynchronous Capture
    * thread.
    * @param  pane
    * @param  selectedDir
    * @param  selectedItems
    * @return  None 
    ************************************************************************/
   public void startCapture(
         LogCapturePane pane,
         File selectedDir, 
         LogFileInfo[] selectedItems)
   {
      int count = 0;

      if (selectedItems == null)
      {
         mLogger.writeErrorMessage("selectedItems == null");      //$NON-NLS-1$
         return;
      }

      for (int i = 0; i < selectedItems.length; i++)
      {
         // The progress total is the number of commands, not items. For example, two items with 3
         // and 2 commands give a maximum of 5.
         count += selectedItems[i].getCommandList().size(); 
      }

      mCapturePane.initProgressBar(count);
      mProgress = 0;
      // Capture runs off the event thread because each command is a blocking request to the
      // device.
      new Thread(new AsyncCaptureLog(selectedDir, selectedItems)).start();         
   }

   
   /*************************************************************************
    * Handles logs capture asynchronously.
    ************************************************************************/
   class AsyncCaptureLog implements Runnable
   {
      private String filePath;
      private File mDir = null;
      private LogFileInfo [] mSelectedItems;

      public AsyncCaptureLog(File dir, LogFileInfo [] selectedItems)
      {
         mDir = dir;
         mSelectedItems = selectedItems;
      }

      /* (non-Javadoc)
       * @see java.lang.Runnable#run()
       */
      public void run()
      {
         StringBuffer err = new StringBuffer();
         LogFileInfo itemInfo = null;
         String cmd = null;
         // Each item is handled independently. An exception ends that item's file early and is
         // recorded in the report, and the loop continues with the next item.
         for (int i = 0; i < mSelectedItems.length; i++)
         {
            BufferedWriter fileWriter = null;
            try
            {
               itemInfo = mSelectedItems[i];
               cmd = null;
               ArrayList commandList = itemInfo.getCommandList();

               // For example, an item named "Syslog Messages" in directory D is written to
               // D/Syslog_Messages.txt, and an existing file of that name is overwritten.
               filePath = getFileName(itemInfo) + ".txt"; //$NON-NLS-1$
               fileWriter = 
                  new BufferedWriter(new FileWriter(filePath));
               
               // Write header
               String headerOrFooter = getHeaderOrFooter(itemInfo.getName(), HEADER);
               fileWriter.write(headerOrFooter);
               fileWriter.write(NEWLINE + NEWLINE);

               // write body
               for(int j = 0; j < commandList.size(); j++)
               {
                  cmd = (String)commandList.get(j);
                  // A null reply, such as one with no Exec element, writes no section for that
                  // command, but the command still counts toward progress.
                  String log = getLogContent(cmd);
                  if (log != null)
                  {
                     headerOrFooter = getHeaderOrFooter(cmd, HEADER);
                     fileWriter.write(headerOrFooter);
                     fileWriter.write(log);
                     fileWriter.write(NEWLINE + NEWLINE);
                  }
                  
                  // Update progress
                  mProgress++;
                  // The runnable reads mProgress when it runs on the event thread, so it may show
                  // a later count than the one at the time it was posted.
                  SwingUtilities.invokeLater(new Runnable()
                  {
                     public void run()
                     {
                        mCapturePane.setProgress(mProgress);
                     }
                  });                  
               }
               
               // Write footer
               headerOrFooter = getHeaderOrFooter(itemInfo.getName(), FOOTER);
               fileWriter.write(headerOrFooter);
               
               // Closing here flushes the file before the success line is added. The close in the
               // finally block then has no further effect on a closed BufferedWriter.
               fileWriter.close();
               
               // The report collects one line per successful item plus the stack trace of each
               // failure, and is shown once after all items finish.
               err.append(
                     itemInfo.getName() + " - was captured successfully and saved as " + filePath + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch (Exception e)
            {
               mLogger.writeException(e);
               err.append("Exception encountered while capturing " +              //$NON-NLS-1$
                     itemInfo.getName() + " ("+cmd+")\n"); //$NON-NLS-1$ //$NON-NLS-2$ 
               StringWriter sWriter = new StringWriter();
               PrintWriter pWriter = new PrintWriter(sWriter);
               e.printStackTrace(pWriter);
               err.append(sWriter.toString() + "\n"); //$NON-NLS-1$
            }
            finally
            {
               if (fileWriter != null)
               {
                  try
                  {
                     fileWriter.close();
                  }
                  catch (Exception closeEx)
                  {
                     mLogger.writeException(closeEx);
                  }
               }
            }
         }
         
         // This is posted even when errors occurred, so the progress bar is hidden and the capture
         // button is re-enabled in every case.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               mCapturePane.setProgressDone();
            }
         });
         
         if (err != null)
         {
            // Display the status of all captured items
            mBuffer = err;
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                  mCapturePane.displayStatusDialog(mBuffer.toString());
               }
            });
         }
      }

      /**
       * Spaces in the item name become underscores; other characters are kept as they are.
       */
      private String getFileName(LogFileInfo itemInfo)
      {
         return mDir.getAbsolutePath() + 
                File.separator +
                itemInfo.getName().replace(' ', '_');         
      }
   }
   
   /**
    * Returns an empty string for a null name. Otherwise it returns three lines: a dashed rule, the
    * centred title, and another dashed rule.
    */
   private String getHeaderOrFooter(String name, int which)
   {
      String returnValue = "";
      String add = "";
      if (which == FOOTER)
      {
         add = " complete";
      }
      if (name != null)
      {
         // Add name
         returnValue += replicate('-', HEADER_LEN) + NEWLINE;
         // Example for a header named "abc": (80 - 3) / 2 = 38, so 37 spaces are placed on each
         // side of the name; a footer centres "abc complete" the same way.
         int spacein = (HEADER_LEN - (name.length() + add.length())) / 2;
         // Titles longer than 78 characters make the padding count zero or negative, and replicate
         // then returns no padding.
         returnValue += replicate(' ', spacein - 1) + name + add + replicate(' ', spacein - 1) + NEWLINE;
         returnValue += replicate('-', HEADER_LEN) + NEWLINE;
      }
      return returnValue;
   }
   
   /**
    * Builds a string of the character repeated number times; a count of zero or less yields "".
    */
   private String replicate(char what, int number)
   {
      String returnValue = "";
      for (int i = 0; i < number; i++)
      {
         returnValue += what;
      }
      return returnValue; 
   }
   
   /**
    * Sends cmd to the device and returns the text of the first child of the first Exec element in
    * the reply. It returns null when there is no Exec element or no child, and also when that
    * child is an element, because DOM gives elements a null node value.
    */
   private String getLogContent(String cmd) throws Exception
   {
      // Send the query to the device.
      String query = createGetLogQuery(cmd);
      XMLMDARequest getReq =
         XMLMDARequest.createRequest(
               (byte) 15,
               (byte) 0,
               query);

      // The call blocks until the device replies.
      Element root = XMLUtils.sendXMLMDARequest(getReq,
            "MAIN", true); //$NON-NLS-1$

      // Check the XML for errors.
      checkXMLError(root, ERR_MSG_GET_DETAILED_INSTALL_LOG);

      String returnValue = null;
      NodeList execList = root.getElementsByTagName(XML_TAG_EXEC);
      if ((execList != null) && (execList.getLength() != 0))
      {
         Element exec = (Element)execList.item(0);
         NodeList execChildren = exec.getChildNodes();
         if ((execChildren != null) && (execChildren.getLength() != 0))
         {
            Node execChild = execChildren.item(0);
            if (execChild != null)
            {
               returnValue = execChild.getNodeValue();                
            }
         }
      }
      
      return returnValue;
   }

   /*************************************************************************
    * Checks for authorization and other errors.
    * @param root
    * @param reason
    * @return None.
    * @throws ElementException
    ************************************************************************/
   private void checkXMLError(Element root, String reason)
   throws ElementException {
      StringBuffer sbErrors = new StringBuffer();
      boolean isAuthorizationError = 
         ApplicationUtils.hasAuthorizationError(root, sbErrors);
      // The authorisation flag is only acted on when error text was collected; an empty buffer
      // means the reply is accepted.
      if (sbErrors.length() > 0) {
         if (isAuthorizationError) {
            String errorMsg = "The user is not authorized"; //$NON-NLS-1$  
            mLogger.writeErrorMessage(errorMsg);
            throw new AAAAuthorizationException(errorMsg);                   
         }
         
         String errorMsg = "Error(s) in XML : " + sbErrors.toString(); //$NON-NLS-1$
         mLogger.writeErrorMessage(errorMsg);
         // The caller receives only the generic reason, while the collected error details go only
         // to the log.
         throw new ElementException(reason) {};
      }            
   }

   /*************************************************************************
    * Create the query that executes the given command.
    * @param cmd   command to execute
    * @return Query 
    ************************************************************************/
   private String createGetLogQuery(String cmd)
   {
      String query = null;
      
      // Produces an <Exec> element whose text is the command; the reply is read back from the
      // element of the same name.
      org.jdom.Element request = new org.jdom.Element(XML_TAG_EXEC);
      request.setText(cmd);
      
      query = DOMUtils.outputString(request);

      return query;
   }
   
}
