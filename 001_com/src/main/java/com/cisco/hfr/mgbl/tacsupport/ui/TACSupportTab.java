package com.cisco.hfr.mgbl.tacsupport.ui;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.SubTabbedView;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 *
 * <b>TACSupportTab</b> : The TAC Support tab
 */
public class TACSupportTab extends GenericDesktopWindow 
{   
   // Icon used for the sub tabs.
   private static ImageIcon ICON_CAPTURE = 
      ImageLoader.loadImage(UIConstants.CAPTURE_ICON);

   // SubTabs for getting FPD version information
   private static final String FPD_VERSIONS_TAB = "FPD Versions";
   
   // SubTabs for capturing logs
   private static final String CAPTURE_CMD_TAB = "CLI Command";
   /**
    * Used by getLogCaptureTab for the Capture Logs pane title.
    */
   private static final String CAPTURE_LOGS_TAB = "Capture Logs";

   // SubTab for capturing core files
   private static final String CAPTURE_CORE_FILES_TAB = "Core Files";


   
   /****************************************************************
    * Constructs TACSupportTab with the specified title and 
    * associates it with the specified ITabbedView.
    * @param title    title for the this TACSupportTab.
    * @param parent   parent ITabbedView which contains this
    *                 TACSupportTab.
    *****************************************************************/
   public TACSupportTab(ITabbedView parent, String title) {
      super(title, parent);
      
      // mSubTabs must exist before the panes are built, because each pane is constructed with it
      // as its parent view.
      mSubTabs = new SubTabbedView(parent, 
                                   parent.getDesktop(), 
                                   parent.getNENames(), 
                                   parent.getLogger());

      // Add command capture tab
      JPanel cmdCapture = getCmdCaptureTab();
      // A getter that returns null leaves its tab out. Tabs appear in the order they are added:
      // CLI Command, Core Files, FPD Versions, then Capture Logs.
      if (cmdCapture != null)
      {
         mSubTabs.addTab(CAPTURE_CMD_TAB, ICON_CAPTURE, cmdCapture);
      }

      // Add core File capture tab
      JPanel coreCapture = getCoreFileCaptureTab();
      if (coreCapture != null)
      {
         mSubTabs.addTab(CAPTURE_CORE_FILES_TAB, ICON_CAPTURE, coreCapture);
      }
      
      // Add FPD versions tab
      JPanel gVersion = getFPDVersionsTab();
      if (gVersion != null)
      {
         mSubTabs.addTab(FPD_VERSIONS_TAB, ICON_CAPTURE, gVersion);
      }

      // Add log capture tab
      JPanel logCapture = getLogCaptureTab();
      if (logCapture != null)
      {
         mSubTabs.addTab(CAPTURE_LOGS_TAB, ICON_CAPTURE, logCapture);
      }
      
      // Install into the UI
      setLayout(new BorderLayout());
      add(mSubTabs, BorderLayout.CENTER);
   }

   /*************************************************************************
    * Returns JPanel for FPD Versions Information.
    * @param None.
    * @return JPanel FPD Versions information.  
    * @throws None. 
    ************************************************************************/ 
   public JPanel getFPDVersionsTab()
   {
      // Every call builds a new pane, so each getter should be called once per tab.
      JPanel fpdPanel = null;
      fpdPanel = 
         new FPDPane(mSubTabs, 
                           FPD_VERSIONS_TAB);
      
      return fpdPanel;
   }
   
   /*************************************************************************
    * Returns JPanel for capturing specific commands.
    * @param None.
    * @return JPanel capture command Panel.  
    * @throws None. 
    ************************************************************************/ 
   public JPanel getCmdCaptureTab()
   {
      JPanel capturePanel = null;
      capturePanel = 
         new CmdCapturePane(mSubTabs, CAPTURE_CMD_TAB);
         
      return capturePanel;
   }

   /*************************************************************************
    * Returns JPanel for capturing logs.
    * @param None.
    * @return JPanel log capture Panel.  
    * @throws None. 
    ************************************************************************/ 
   public JPanel getLogCaptureTab()
   {
      JPanel capturePanel = null;
      capturePanel = 
         new LogCapturePane(mSubTabs, CAPTURE_LOGS_TAB);
         
      return capturePanel;
   }

   /*************************************************************************
    * Returns JPanel for capturing core files.
    * @param None.
    * @return JPanel core file capture Panel.  
    * @throws None. 
    ************************************************************************/ 
   public JPanel getCoreFileCaptureTab()
   {
      JPanel capturePanel = null;
      capturePanel = 
         new CoreCapturePane(mSubTabs, CAPTURE_CORE_FILES_TAB);
         
      return capturePanel;
   }

   /*************************************************************************
    * This method is called when leaving an existing tab.
    * @param None.
    * @return None.  
    * @throws None. 
    ************************************************************************/ 
   public void leavingPane() throws Exception
   {
   }
   
   /*************************************************************************
    * This method is called when entering a tab such as TAC.
    * @param None.
    * @return None.  
    * @throws None. 
    ************************************************************************/ 
   public void enteringPane() throws Exception
   {
   }
   
   /*************************************************************************
    * This method is called when user hits refresh.
    * @param None.
    * @return None.  
    * @throws None. 
    ************************************************************************/ 
   public void refresh() throws Exception
   {
   }
   
   /*************************************************************************
    * destroy
    * @param None.
    * @return None.  
    * @throws None. 
    ************************************************************************/ 
   public void destroy()
   {
   }
   
}
