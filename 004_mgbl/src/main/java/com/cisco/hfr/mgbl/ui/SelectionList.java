package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//===============================================================================================
/*
//  PROGRAM:
//      Name:     SelectionList.java
//      Purpose:  Moves selected items between two lists. 
//                Example, available items (left list) to selected items (right list).
*/

public class SelectionList extends JPanel implements ActionListener
{
    /**
     * Sentinel value for mMaxSelections. It turns off both the max check and the "(max N)" title
     * suffix.
     */
    public static final int UNLIMITED_SELECTIONS = -1;
  
    public final static String PROPERTY = "datachange";
  
    protected DefaultListModel mRightListModel;
    protected DefaultListModel mLeftListModel;
    protected JList mRightList = new JList();
    protected JList mLeftList = new JList();
    protected String mRightTitle = "";
    protected String mLeftTitle = "";
    protected JScrollPane mRightPane;
    
    //GUI component
    protected JButton mRightBtn = new JButton("Add >>>");
    protected JButton mLeftBtn = new JButton("<<< Delete");
    /**
     * Set only by user moves through the buttons. It is never cleared, and the constructors and
     * list setters do not set it.
     */
    protected boolean mIsChanged; // set to true when there is any change
  
    // Minimum of items in right-list. If it is 0, there can be no items in right-list
    protected int mMinSelections;
    
    // When it is -1, it means that right-list can have any number of items
    // When it is positive, it defines maximum items in right-list.    
    protected int mMaxSelections;
    /*
    //  public SelectionList(
    //      String rightTitle               // title above right list (used to move selections) to right
    //      String leftTitle                // title above left list (initially moved from at construction)
    //      DefaultListModel rightItems     // objects in right list
    //      DefaultListModel leftItems      // objects in left list
    //      int minSelect                   // minimum number of selected objects
    */
  
    public SelectionList (
      String rightTitle,
      String leftTitle,
      DefaultListModel rightItems,
      DefaultListModel leftItems,
      int minSelect)
    {
        // No upper limit on the number of items in the right list.
        this(rightTitle, leftTitle, rightItems, leftItems, minSelect, UNLIMITED_SELECTIONS);
    }
    //-----------------------------------------------------------------------------------------
    /*
    //  public SelectionList (
    //      String rightTitle               // title above right list (used to move selections) to right
    //      String leftTitle                // title above left list (initially moved from at construction)
    //      DefaultListModel rightItems     // objects in right list
    //      DefaultListModel leftItems      // objects in left list
    //      int minSelect                   // minimum number of selected objects
    //      int maxSelect                   // maximum number of selected objects
    */
    
    public SelectionList (
            String rightTitle,
            String leftTitle,
            DefaultListModel rightItems,
            DefaultListModel leftItems,
            int minSelect,
            int maxSelect) {
        
        // A null title keeps the empty default, so the labels never receive null.
        if (rightTitle != null) mRightTitle = rightTitle;
        if (leftTitle != null) mLeftTitle = leftTitle;
        // The given models are used directly, so the caller's models see every move and removal.
        mRightListModel = rightItems;
        mLeftListModel = leftItems;
        mMinSelections = minSelect;
        mMaxSelections = maxSelect;
    
        init();
        // The right list wins: any item in both models is removed from the left, so no item shows
        // on both sides. Button states are computed only after this.
        deleteItems(mRightListModel, mLeftListModel);
    
        manageButtons();
    }
    //-----------------------------------------------------------------------------------------
    /*
    //  public SelectionList (
    //      String rightTitle               // title above right list (used to move selections) to right
    //      String leftTitle                // title above left list (initially moved from at construction)
    //      Object [] rightItems            // objects in right list
    //      Object [] leftItems             // objects in left list
    //      int minSelect                   // minimum number of selected objects
    */
    
    public SelectionList (
            String rightTitle,
            String leftTitle,
            Object [] rightItems,
            Object [] leftItems,
            int minSelect)
    {
        // Each array is wrapped in a new model. A null array gives an empty model.
        this(rightTitle, leftTitle, getNewListModel(rightItems), getNewListModel(leftItems), minSelect, 
                UNLIMITED_SELECTIONS);
    }
    //-----------------------------------------------------------------------------------------
    /*
    //  public SelectionList (
    //      String rightTitle               // title above right list (used to move selections) to right
    //      String leftTitle                // title above left list (initially moved from at construction)
    //      Object [] rightItems            // objects in right list
    //      Object [] leftItems             // objects in left list
    //      int minSelect                   // minimum number of selected objects
    //      int maxSelect                   // maximum number of selected objects
    */
    
    public SelectionList (
            String rightTitle,
            String leftTitle,
            Object [] rightItems,
            Object [] leftItems,
            int minSelect,
            int maxSelect) {
        
        this(rightTitle, leftTitle, getNewListModel(rightItems), getNewListModel(leftItems), minSelect, maxSelect);
    }
    
    private static DefaultListModel getNewListModel(Object [] items) {
        DefaultListModel model = new DefaultListModel();
        if (items != null)
        {
            for (int i = 0; i < items.length; i++)
            {
                model.addElement(items[i]);
            }
        }
        return model;
    }
    
    //-----------------------------------------------------------------------------------------
    /*
    //  protected void deleteItems (DefaultListModel rightModel, DefaultListModel leftModel)
    //      Deletes items in the left list that are in the right list
    */
  
    protected void deleteItems (DefaultListModel rightModel, DefaultListModel leftModel)
    {
        // DefaultListModel.removeElement drops only the first equal element. A value that appears
        // twice on the left keeps its second copy.
        Object [] rightOs = rightModel.toArray();

        for (int i = 0; i < rightOs.length; i++)
        {
            leftModel.removeElement(rightOs[i]);
        }
    }
    //-----------------------------------------------------------------------------------------
    /*
    //  protected void init()
    //      Draws the panel: left list, Add/Delete buttons in the middle, right list
    */
    
    protected void init ()
    {
        // Three columns: left list at column 0, buttons at column 1, right list at column 2. The
        // lists span rows 1 and 2. Add is anchored SOUTH in row 1 and Delete NORTH in row 2, so
        // they meet at the middle.
        this.setLayout(new GridBagLayout());
    
        GridBagConstraints sgbc = new GridBagConstraints();
    
        // Left List title
        sgbc.gridx = 0;
        sgbc.gridy = 0;
        sgbc.gridwidth = 1;
        sgbc.gridheight = 1;
        sgbc.weightx = 1;
        sgbc.weighty = 0;
        sgbc.anchor = GridBagConstraints.WEST;
        sgbc.fill = GridBagConstraints.NONE;
    
        JLabel leftTitleLabel = new JLabel(mLeftTitle);
        this.add(leftTitleLabel, sgbc);
        
        // Left list
        sgbc.gridx = 0;
        sgbc.gridy = 1;
        sgbc.gridwidth = 1;
        sgbc.gridheight = 2;
        sgbc.weightx = 0.5;
        sgbc.weighty = 1;
        sgbc.anchor = GridBagConstraints.WEST;
        sgbc.fill = GridBagConstraints.BOTH;
    
        JScrollPane leftScrollPane = new JScrollPane(mLeftList);
        this.add(leftScrollPane, sgbc);
        
        // adding mLeftListModel to Left list section, which stores left list items.
        mLeftList.setModel(mLeftListModel);
    
        // Right List title
        sgbc.gridx = 2;
        sgbc.gridy = 0;
        sgbc.gridwidth = 1;
        sgbc.gridheight = 1;
        sgbc.weightx = 1;
        sgbc.weighty = 0;
        sgbc.anchor = GridBagConstraints.WEST;
        sgbc.fill = GridBagConstraints.NONE;
    
        StringBuffer rightTitleBuffer = new StringBuffer(mRightTitle);
    
        // For example, a title of "Selected" with max 5 becomes "Selected (max 5)".
        if(mMaxSelections != UNLIMITED_SELECTIONS)
        {
            rightTitleBuffer.append(" (max ").append(mMaxSelections).append(")");
        }
    
        JLabel rightTitleLabel = new JLabel(rightTitleBuffer.toString());
        this.add(rightTitleLabel, sgbc);
    
        // Right list
        sgbc.gridx = 2;
        sgbc.gridy = 1;
        sgbc.gridwidth = 1;
        sgbc.gridheight = 2;
        sgbc.weightx = 0.5;
        sgbc.weighty = 1;
        sgbc.anchor = GridBagConstraints.WEST;
        sgbc.fill = GridBagConstraints.BOTH;
    
        mRightPane = new JScrollPane(mRightList);
        this.add(mRightPane, sgbc);
        
        // adding mRightListModel to Right list section, which stores right list items.
        mRightList.setModel(mRightListModel);
    
        // Right button
        sgbc.gridx = 1;
        sgbc.gridy = 1;
        sgbc.gridwidth = 1;
        sgbc.gridheight = 1;
        sgbc.weightx = 0;
        sgbc.weighty = 0.50;
        sgbc.anchor = GridBagConstraints.SOUTH;
        sgbc.fill = GridBagConstraints.HORIZONTAL;
        sgbc.insets = new Insets(10, 10, 10, 10);
        // process buttons below
        this.add(mRightBtn, sgbc);
        mRightBtn.addActionListener(this);
    
        // Left button
        sgbc.gridx = 1;
        sgbc.gridy = 2;
        sgbc.gridwidth = 1;
        sgbc.gridheight = 1;
        sgbc.weightx = 0.0; 
        sgbc.weighty = 0.5; 
        sgbc.anchor = GridBagConstraints.NORTH;
        sgbc.fill = GridBagConstraints.HORIZONTAL;
        sgbc.insets = new Insets(10, 10, 10, 10);
        // process buttons below
        this.add(mLeftBtn, sgbc);
        mLeftBtn.addActionListener(this);  
    
        // Standardize the size of title labels in order to have selection list elements completely horizontally aligned.
        ArrayList<Double> lst = new ArrayList<Double>();
    
        lst.add(new Double(leftTitleLabel.getPreferredSize().getWidth()));
        lst.add(new Double(rightTitleLabel.getPreferredSize().getWidth()));
        lst.add(new Double(leftScrollPane.getPreferredSize().getWidth()));
        lst.add(new Double(mRightPane.getPreferredSize().getWidth()));
    
        // intValue drops any fractional part of the width.
        double maxWidth = Collections.max(lst).intValue();  // calculating max width of selection list elements.
    
        Dimension toDim = new Dimension((int)maxWidth, (int)rightTitleLabel.getPreferredSize().getHeight());
        rightTitleLabel.setPreferredSize(toDim);
        rightTitleLabel.setMinimumSize(toDim);
        rightTitleLabel.setMaximumSize(toDim);
    
        toDim = new Dimension((int)maxWidth, (int)leftTitleLabel.getPreferredSize().getHeight());
        leftTitleLabel.setPreferredSize(toDim);
        leftTitleLabel.setMinimumSize(toDim);
        leftTitleLabel.setMaximumSize(toDim);
    
        toDim = new Dimension((int)maxWidth, (int)mRightPane.getPreferredSize().getHeight());
        mRightPane.setPreferredSize(toDim);
        mRightPane.setMinimumSize(toDim);
        mRightPane.setMaximumSize(toDim);
    
        toDim = new Dimension((int)maxWidth, (int)leftScrollPane.getPreferredSize().getHeight());
        leftScrollPane.setPreferredSize(toDim);
        leftScrollPane.setMinimumSize(toDim);
        leftScrollPane.setMaximumSize(toDim);
    
        this.invalidate();
    }
    
    //-----------------------------------------------------------------------------------------
    /*
    //  public void actionPerformed(ActionEvent event)
    */
  
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == mRightBtn)
        {
            moveRight();
        }
        else if (event.getSource() == mLeftBtn)
        {
            moveLeft();
        }
        // Runs after every click, including a move that was refused.
        manageButtons();
    }
    
    //-----------------------------------------------------------------------------------------
    /*
    //  private void moveLeft()
    //      Moves selected right object(s) to the left
    */
  
    private void moveLeft()
    {
        int [] selectedIndices = mRightList.getSelectedIndices();
        // A click with nothing selected does nothing.
        if (selectedIndices == null || selectedIndices.length == 0) return;
    
        // Are we deleting to fewer than the min?
        if(mMinSelections > 0 && mRightListModel.getSize()-selectedIndices.length < mMinSelections)
        {
            MessageDialog.warningDialog(this, "You must select at least " + mMinSelections + " item(s).");
            return;
        }
        else
        {
            Object [] os = new Object[selectedIndices.length];
            // Moves deleted items to left
            for (int i = 0; i < selectedIndices.length; i++)
            {
                os[i] = mRightListModel.getElementAt(selectedIndices[i]);
                // Moved items are appended to the end of the left list, not returned to their
                // earlier positions.
                mLeftListModel.addElement(os[i]);
            }
            
            // Cannot do above inside next loop, as removal would reset indeces and selection index 2 would not 
            // be third element in the list, etc.
            for (int i = 0; i < selectedIndices.length; i++)
            {
                mRightListModel.removeElement(os[i]);
            }
        }
        mLeftList.invalidate();
        mRightList.invalidate();

        firePropertyChange(PROPERTY, false, true); 
        mIsChanged = true;
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  private void moveRight()
    //      Moves selected left object(s) to the right
    */
  
    private void moveRight()
    {
        int [] selectedIndices = mLeftList.getSelectedIndices();
        if (selectedIndices == null || selectedIndices.length == 0) return;
    
        // Are we going to have too many selections?
        if(mMaxSelections != UNLIMITED_SELECTIONS
                && mRightListModel.getSize() + selectedIndices.length > mMaxSelections)
        {
            MessageDialog.warningDialog(this, "You must select a maximum of " + mMaxSelections + " items.");
            return;
        }
        else
        {
            Object [] os = new Object[selectedIndices.length];
            // Moves added items to right
            for (int i = 0; i < selectedIndices.length; i++)
            {
                os[i] = mLeftListModel.getElementAt(selectedIndices[i]);
                // Added items go to the end of the right list in selection order.
                mRightListModel.addElement(os[i]);
            }
            
            // Cannot do above inside next loop, as removal would reset indeces and selection index 2 would not 
            // be third element in the list, etc.
            for (int i = 0; i < selectedIndices.length; i++)
            {
                mLeftListModel.removeElement(os[i]);
            }
        }
        mRightList.invalidate();
        mLeftList.invalidate();

        firePropertyChange(PROPERTY, false, true); 
        mIsChanged = true;
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  public void setRightList(Object [] items)
    //      Sets the right list to items
    //      Any items in the right list that may be in the left list will be removed from the left list
    */
  
    public void setRightList(Object [] items)
    {
        setListHelper(true, items);
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  public void setLeftList(Object [] items)
    //      Sets the left list to items
    //      Any items in the left list that may be in the right list will be removed from the right list
    */
  
    public void setLeftList(Object [] items)
    {
        setListHelper(false, items);
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  public void setRightList(String [] items)
    //      Sets the right list to items
    */
  
    public void setRightList(String [] items)
    {
        // Same behaviour as the Object[] overload; String[] is passed to the same helper.
        setListHelper(true, items);
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  public void setLeftList(String [] items)
    //      Sets the left list to items
    */
  
    public void setLeftList(String [] items)
    {
        setListHelper(false, items);
    }
    
    /***
    * Sets the list to items identified by isRight; true is right
    */
    private void setListHelper(boolean isRight, Object [] items)
    {
        // Replaces the chosen side entirely, then removes those items from the other side. The
        // other side is otherwise kept. items must not be null.
        DefaultListModel m = isRight ? getRightModel() : getLeftModel();
        m.removeAllElements();
        
        for (int i = 0; i < items.length; i++)
        {
            m.add(i, items[i]);
        }
    
        // The second argument is the opposite model from m.
        deleteItems(m, !isRight ? getRightModel() : getLeftModel());
        manageButtons();
    }
    
    //-----------------------------------------------------------------------------------------
    /*
    //  public boolean isChanged()
    //      Gets boolean to indicate if changes have been made
    */
  
    public boolean isChanged()
    {
        return (mIsChanged);
    }
    
    //-----------------------------------------------------------------------------------------
    /*
    //  public DefaultListModel getRightModel()
    //      Returns the right list model
    */
  
    public DefaultListModel getRightModel()
    {
        return (mRightListModel);
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  public DefaultListModel getLeftModel()
    //      Returns the left list model
    */
  
    public DefaultListModel getLeftModel()
    {
        return (mLeftListModel);
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  public JList getRightList()
    //      Returns right list
    */
  
    public JList getRightList()
    {
        return (mRightList);
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  public JList getLeftList()
    //      Returns left list
    */
  
    public JList getLeftList()
    {
        return (mLeftList);
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  public JScrollPane getRightScrollPane()
    //      Returns right scroll pane
    */
  
    public JScrollPane getRightScrollPane()
    {
        return (mRightPane);
    }
    
    //-----------------------------------------------------------------------------------------
    /*
    //  protected void manageButtons()
    //      Sets the state of the Add and Delete buttons
    //          Conditions to enable/disable add button:
    //              1.) No items in left scroll pane
    //              2.) Reached max items on right side of dialog window
    //          Condition to enable/disable delete button:
    //              1.) No items in right scroll pane
    */
  
    protected void manageButtons()
    {
        // Disable delete button, if there are no items in right scroll pane.
        if(getRightModel().size() == 0)
        {
            // Only an empty right list disables Delete. The minimum is enforced by moveLeft when
            // clicked.
            mLeftBtn.setEnabled(false);
        }
        else if(!mLeftBtn.isEnabled())
        {
            // Enable delete button, if there are items in right scroll pane.
            mLeftBtn.setEnabled(true);
        }
    
        // Disable add button, under 2 following conditions:
        //  -  No items in left scroll pane.
        //  -  Reached max items on right side of dialog window
        if(getLeftModel().size() == 0 || 
                (mMaxSelections != UNLIMITED_SELECTIONS && mRightListModel.getSize() == mMaxSelections)             
            )
        {
            mRightBtn.setEnabled(false);
        }
        else if(!mRightBtn.isEnabled())
        {
            // All other cases Enable add button.
            mRightBtn.setEnabled(true);
        }
    }
    
    //-----------------------------------------------------------------------------------------
    /*
    //  public Object [] getSelectedRightList()
    //  Returns all items in right list, or null if it is empty
    */
  
    public Object [] getSelectedRightList()
    {
        Object [] os = null;
        Object [] temp = mRightListModel.toArray();
    
        // An empty list gives null, not an empty array, so callers must check for null.
        if (temp != null && temp.length > 0)
        {
            os = new Object[temp.length];
            System.arraycopy(temp, 0, os, 0, temp.length);
        }
    
        return (os);
    }

    //-----------------------------------------------------------------------------------------
    /*
    //  public String [] getRightListAsStringArray()
    //  Returns all items in right list as strings, or null if it is empty
    */
  
    public String [] getRightListAsStringArray()
    {
        String [] ss = null;
        Object [] temp = mRightListModel.toArray();
    
        if (temp != null && temp.length > 0)
        {
            ss = new String[temp.length];
            // Every item must be a String; otherwise System.arraycopy throws ArrayStoreException.
            System.arraycopy(temp, 0, ss, 0, temp.length);
        }
    
        return (ss);
    }
}
