/*
 * Builds the modal Find dialog over the desktop frame and moves search settings between its
 * widgets and a FindParameters object. createMainPanel fills the widgets from the parameters, and
 * the OK button tracks whether the text field holds anything. onOk copies the widget values back
 * into the same object, which the caller keeps reading after the dialog closes.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The Find dialog window.
 */
public class FindDlgBox extends OkCancelDlgBox implements CaretListener{

private FindParameters mFindParams;

private JCheckBox mCaseSensitiveCheckBox  = new JCheckBox("Case sensitive");

private JCheckBox mWholeWordOnlyCheckBox  = new JCheckBox("Whole word only");

private JRadioButton mForwardRadioButton  = new JRadioButton("Forward");

private JRadioButton mBackwardRadioButton  = new JRadioButton("Backward");

private JTextField mTextField             = new JTextField(20);

public FindDlgBox(IDesktop desktop, FindParameters params)
{
    super(desktop.getApplicationFrame(), "Find...", true, true);
    
    if(params == null)
    {
        // Defaults are created when no parameters are given, so later reads of mFindParams never
        // hit null.
        params = new FindParameters();
    }
    mFindParams = params;
    
    setResizable(false);
       
    jbInit(false);
}

/**
 * Creates the main panel.
 */
protected final JPanel createMainPanel() throws Exception
{
    // Null layouts place every component at fixed pixel bounds, which is why the dialog is
    // non-resizable and the panel's minimum and preferred sizes are both 350 by 110.
    JPanel mainPanel = new JPanel(null);
    
    JPanel tempPanel = new JPanel(null);
    UIHelper.addToNullLayout(new JLabel("Text to find : "), tempPanel, 5,  5, 100, 20);
    UIHelper.addToNullLayout(mTextField,                    tempPanel, 85, 5, 190, 20);
    UIHelper.addToNullLayout(tempPanel, mainPanel, 5, 5, 280, 25);
    
    tempPanel = new JPanel(null);
    tempPanel.setBorder(BorderFactory.createTitledBorder("Options"));
    tempPanel.add(mCaseSensitiveCheckBox);
    UIHelper.addToNullLayout(mCaseSensitiveCheckBox, tempPanel, 10, 15, 150, 20);
    UIHelper.addToNullLayout(mWholeWordOnlyCheckBox, tempPanel, 10, 40, 150, 20);
    UIHelper.addToNullLayout(tempPanel, mainPanel, 5, 35, 170, 70);
    
    tempPanel = new JPanel(null);
    tempPanel.setBorder(BorderFactory.createTitledBorder("Direction"));
    UIHelper.addToNullLayout(mForwardRadioButton,  tempPanel, 10, 15, 150, 20);
    UIHelper.addToNullLayout(mBackwardRadioButton, tempPanel, 10, 40, 150, 20);
    ButtonGroup group = new ButtonGroup();
    group.add(mForwardRadioButton);
    group.add(mBackwardRadioButton);
    UIHelper.addToNullLayout(tempPanel, mainPanel, 175, 35, 170, 70);
    
    mainPanel.setMinimumSize(new Dimension(350, 110));
    mainPanel.setPreferredSize(new Dimension(350, 110));
    
    String searchText = mFindParams.getSearchString();
    // OK starts enabled only when an earlier search string exists. From then on caretUpdate keeps
    // it in step with the field.
    if(searchText!=null)
    {
       mTextField.setText(searchText);     
       setOkEnabled(true); 
    }
    else
    {
        setOkEnabled(false);
    }
    mTextField.addCaretListener(this);
    
    mCaseSensitiveCheckBox.setSelected(mFindParams.isCaseSensitive());
    mWholeWordOnlyCheckBox.setSelected(mFindParams.isWholeWordOnly());
    // The two radio buttons share a ButtonGroup, so exactly one direction is selected, taken from
    // isBackward.
    mForwardRadioButton.setSelected(!mFindParams.isBackward());
    mBackwardRadioButton.setSelected(mFindParams.isBackward());

    return mainPanel;
}


/**
 * Called when the OK button is pushed.
 */
protected boolean onOk()
{
    
    mFindParams.setSearchString(mTextField.getText());
    mFindParams.setIsCaseSensitive(mCaseSensitiveCheckBox.isSelected());
    mFindParams.setIsWholeWordOnly(mWholeWordOnlyCheckBox.isSelected());
    // Only the Backward button is stored, because the group makes Forward its complement.
    mFindParams.setIsBackward(mBackwardRadioButton.isSelected());
    
    return true;
}


public void caretUpdate(CaretEvent e) {
    if(e.getSource() == mTextField) {
        // Any caret move in the field rechecks it: empty text disables OK and any text enables it.
        if(mTextField.getText() == null || mTextField.getText().length() == 0) {
            okBtn.setEnabled(false);
        } else {
            okBtn.setEnabled(true);
        }
    }	
}

public FindParameters getFindParameters()
{
    return mFindParams;
}
}
