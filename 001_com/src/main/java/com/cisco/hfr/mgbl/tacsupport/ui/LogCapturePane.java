package com.cisco.hfr.mgbl.tacsupport.ui;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.tacsupport.model.LogFileInfo;
import com.cisco.hfr.mgbl.ui.DirectoryChooserDialog;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.TextAreaDialog;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The Class LogCapturePane contains UI for capturing logs.
 */
public class LogCapturePane
extends GenericDesktopWindow
implements ActionListener
{
   /**
    * Messages shown by actionPerformed when a capture cannot start.
    */
   private static final String ERR_MSG_OUT_DIR_EMPTY = "The output directory has not been specified.";  //$NON-NLS-1$
   private static final String ERR_MSG_OUT_DIR_NOT_EXIST = "The output directory does not exist."; //$NON-NLS-1$
   private static final String ERR_MSG_NO_ITEM_SELECTED = "There is no item selected to be captured."; //$NON-NLS-1$

   /** An element logger. */
   private static ElementLogger mLogger = new ElementLogger("LogCapturePane"); //$NON-NLS-1$

   private static final String CAPTURE_LOGS = "Start Capture"; //$NON-NLS-1$

   private static final String BROWSE = "Browse..."; //$NON-NLS-1$

   // The UI Elements
   private JList mAvailList = null;

   private JButton mCaptureButton = null;
   private JButton mBrowseButton = null;

   /**
    * Not editable, so the output directory can only be set through Browse.
    */
   private JTextField mDirTF = null;

   /**
    * Null until a directory is chosen, and reset to null when the chosen directory no longer
    * exists.
    */
   private File mSelectedDir = null;

   private LogCaptureController logCaptureController = null;

   private JProgressBar mProgressBar = null;


   
   /**
    * List model kept sorted by LogFileInfo name. It holds at most one entry per name.
    */
   public class SortableListModel extends AbstractListModel
   {
      ArrayList theList = new ArrayList();

      /* (non-Javadoc)
       * @see javax.swing.ListModel#getElementAt(int)
       */
      public Object getElementAt(int index)
      {
         return theList.get(index);
      }

      /* (non-Javadoc)
       * @see javax.swing.ListModel#getSize()
       */
      public int getSize()
      {
         return theList.size();
      }

      /*************************************************************************
       * Add element to the list in alphabetical order
       * @param  element
       * @return None
       * ************************************************************************/
      public void addElement(Object element)
      {
         int i = 0;
         LogFileInfo showerInfo = (LogFileInfo)element;
         if (showerInfo != null)
         {
            String showerName = showerInfo.getName();

            // Adds the specified element into the list
            synchronized (theList)
            {
               // Linear scan for the first entry whose name sorts after the new one. If none does,
               // i ends at size and the element is appended.
               for (i = 0; i < theList.size(); i++)
               {
                  int order = showerName.compareTo(((LogFileInfo)theList.get(i)).getName());

                  // Order contains an integer value indicating the order of
                  // the new element in relation to the array's entry.
                  if ( order < 0 )
                  {
                     // The new element comes before the array entry.
                     // We want to insert here.
                     break;
                  }
                  else if ( order == 0 )
                  {
                     // The array entry equals the new element and this
                     // is not allowed.
                     return;
                  }
               }

               // Insert the element.
               add(i, element);
            }
         }
      }

      /*************************************************************************
       * Return true if this list contains the specified element
       * @param  element
       * @return true - contains else false
       *************************************************************************/
      public boolean contains( Object element )
      {
         return theList.contains( element );
      }

      /****************************************************************
       * Inserts "value" element into the list at position index.
       * @param  index
       * @param element
       * @return  None
       ***************************************************************/
      private void add(int index, Object element)
      {
         theList.add(index, element);
         // Listeners must learn of each insertion, or the JList would not repaint the new row.
         fireIntervalAdded(this, index, index);
      }

      /****************************************************************
       * Removes the specified element from the list.
       * @param  element
       * @return  None
       ***************************************************************/
      public void remove( Object element )
      {
         // Get the index of 'element' in the array.
         int index = theList.indexOf( element );
         // The index is read before removing, because the removal event needs the position the
         // element occupied.
         theList.remove( element );

         // If it did contain the element then fire the event.
         if ( index >= 0 )
            fireIntervalRemoved(this, index, index);
      }

      /*************************************************************************
       * Remove element at index
       * @param  index
       * @return None
       *************************************************************************/
      public void removeElementAt( int index )
      {
         theList.remove( index );
         fireIntervalRemoved(this, index, index);
      }

      /*************************************************************************
       * Remove all elements
       * @return None
       *************************************************************************/
      public void removeAllElements()
      {
         // Clears the list so it is empty. This is done by removing
         // all elements from it.

         int size = theList.size() - 1;
         theList.clear();

         // Fire the event.
         if ( size >= 0 )
            fireIntervalRemoved(this, 0, size);
      }

   }

   
   /*************************************************************************
    * LogCapturePane constructs the LogCapturePane.
    ************************************************************************/
   public LogCapturePane(ITabbedView parent, String title)
   {
      // Components are built before the controller is created, so that populateList has a list
      // model to fill.
      super(title, parent);

      setLayout(new BorderLayout());
      setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      add(createTopPanel(), BorderLayout.CENTER);
      add(createBottomPanel(), BorderLayout.SOUTH);
      
      logCaptureController = new LogCaptureController(this);
   }

   /***************************************************************************
    * Creates the top panel.
    * @param None.
    * @return Top part of the Capture Panel.
    **************************************************************************/
   private JPanel createTopPanel()
   {
      JPanel topPanel = createHorizontalPanel(null);
      JPanel subPanel = createVerticalPanel("Select Log Files to Capture"); //$NON-NLS-1$
      // Create what we need to make the list work
      mAvailList = new JList(new SortableListModel());
      // A fixed-width font keeps the entries in the list aligned.
      mAvailList.setFont(new Font("Courier", Font.PLAIN, 12)); //$NON-NLS-1$
      subPanel.add(new JScrollPane(mAvailList));
      topPanel.add(subPanel);
      return topPanel;
   }

   /***************************************************************************
    * Creates the bottom panel.
    * @param None.
    * @return Bottom part of the Capture Panel.
    **************************************************************************/
   private JPanel createBottomPanel()
   {
      JPanel bottomPanel1 = createVerticalPanel(null);
      JPanel bottomPanel2 = new JPanel(new BorderLayout());
      JPanel subPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      JPanel subPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

      subPanel1.add(new JLabel("Output Directory"));       //$NON-NLS-1$
      subPanel1.add(mDirTF = new JTextField(30));
      subPanel1.add(mBrowseButton = makeActionButton(BROWSE));
      mDirTF.setEditable(false);

      mProgressBar = new JProgressBar();
      mProgressBar.setVisible(false);
      subPanel2.add(mCaptureButton = makeActionButton(CAPTURE_LOGS));
      subPanel2.add(mProgressBar);

      bottomPanel2.add(subPanel1, BorderLayout.NORTH);
      bottomPanel2.add(subPanel2, BorderLayout.SOUTH);

      bottomPanel1.add(bottomPanel2);
      return bottomPanel1;
   }

   /*************************************************************************
    * Make button and add to the listener.
    * @param  label
    * @return  reference to the button
    ************************************************************************/
   private JButton makeActionButton(String label)
   {
      JButton actionButton = new JButton(label);
      actionButton.addActionListener(this);
      return actionButton;
   }

   /*************************************************************************
    * Handle button clicks.
    * @param  e
    * @return None.
    ************************************************************************/
   public void actionPerformed(ActionEvent e)
   {
      Object o = e.getSource();
      if (o == mCaptureButton)
      {
         // Check to see if a directory has been specified for writing the logs to.
         if (mSelectedDir == null)
         {
            String errorMsg = ERR_MSG_OUT_DIR_EMPTY;
            MessageDialog.errorDialog(
                  parent.getDesktop().getApplicationFrame(), errorMsg);
            return;
         }

         if(!mSelectedDir.exists())
         {
            String errorMsg = mDirTF.getText() + ". " + ERR_MSG_OUT_DIR_NOT_EXIST; //$NON-NLS-1$
            MessageDialog.errorDialog(
                  parent.getDesktop().getApplicationFrame(), errorMsg);
            // Clears the stale choice so the next attempt reports that no directory has been
            // specified.
            mSelectedDir = null;
            mDirTF.setText(""); //$NON-NLS-1$
            return;
         }
         
         ListSelectionModel model = mAvailList.getSelectionModel();         
         if(model.isSelectionEmpty())
         {
            String errorMsg = ERR_MSG_NO_ITEM_SELECTED;
            MessageDialog.errorDialog(
                  parent.getDesktop().getApplicationFrame(), errorMsg);
            return;            
         }

         ArrayList list = new ArrayList();
         SortableListModel LM = (SortableListModel)mAvailList.getModel();
         // The scan runs from the lowest to the highest selected index and checks each row, so
         // non-contiguous selections are collected in list order.
         for (int i = model.getMinSelectionIndex(); i <= model.getMaxSelectionIndex(); i++)
         {
            if( model.isSelectedIndex( i ) )
            {
               list.add( LM.getElementAt(i)  );
            }
         }
         LogFileInfo[] selectedItems = (LogFileInfo[])list.toArray(new LogFileInfo[0]);
 
         // Prevent user from hitting Start Capture while processing an existing request
         mCaptureButton.setEnabled(false);

         // Send the request to capture files to the controller
         logCaptureController.startCapture(this, mSelectedDir, selectedItems);         
      }
      else if(o == mBrowseButton)
      {
         DirectoryChooserDialog dialog =
            new DirectoryChooserDialog(
                  parent.getDesktop().getApplicationFrame(),
                  mSelectedDir);

         // A cancelled dialog leaves the previous directory in place.
         if (dialog.getSelectedDirectory() != null)
         {
            mSelectedDir = dialog.getSelectedDirectory();
            mDirTF.setText(mSelectedDir.toString());
         }
      }
   }

   /**
    * 
    * @param count
    */
   protected void initProgressBar(int count)
   {
      mProgressBar.setValue(0);
      mProgressBar.setMinimum(0);
      mProgressBar.setMaximum(count);
      mProgressBar.setStringPainted(true);
      mProgressBar.setVisible(true);
   }

   /**
    * 
    * @param i
    */
   protected void setProgress(int i)
   {
      mProgressBar.setValue(i);
      // Reaching the maximum ends the run even before the worker calls setProgressDone itself.
      if(i >= mProgressBar.getMaximum())
      {
         setProgressDone();
      }
   }
   
   /**
    * 
    */
   protected void setProgressDone()
   {
      // Progress is done. Turn off the progress bar and enable the Start capture button
      mProgressBar.setVisible(false);
      mCaptureButton.setEnabled(true);
   }

   /*************************************************************************
    * Displays status dialog. 
    * @param errorMsg
    * @return  None
    ************************************************************************/
   protected void displayStatusDialog(String errorMsg)
   {
      // The dialog size is fixed at 600 by 300.
      new TextAreaDialog(parent.getDesktop().getApplicationFrame(),
                         "Log File Capture Status",  //$NON-NLS-1$
                         errorMsg,
                         600, 300);
   }

   /*************************************************************************
    * This method is called when the page is left
    * The panel can do any cleanup here
    ************************************************************************/
   public void leavingPane() throws Exception
   {
      // Called when the page is left through UI
      System.out.println("leavingPage" + getName());  //$NON-NLS-1$
   }

   /*************************************************************************
    * This method is called when a new page is entered
    * Get the list of commands from the model
    ************************************************************************/
   public void enteringPane() throws Exception
   {
      // Called when a new page is entered in UI. updates the commands to execute
      System.out.println("enteringPage" + getName());  //$NON-NLS-1$

      // The list is refreshed from the controller every time the pane is entered.
      logCaptureController.populateList(mAvailList);
   }

   /*************************************************************************
    * This method is called by the UI shell when refresh occurs
    ************************************************************************/
   public void refresh() throws Exception
   {
      // Called by UI when refresh occurs
      System.out.println("refresh" + getName());  //$NON-NLS-1$
   }

   /*************************************************************************
    * This method is called when page is being destroyed
    * Panel can do any cleanup here
    ************************************************************************/
   public void destroy()
   {
      // Called by UI when it's finished with a page.
      System.out.println("destroy" + getName());  //$NON-NLS-1$
   }
   
   
}
