/*
 * Blocks use of the application behind a modal dialog until the user types the password that was
 * passed to the constructor. The constructor keeps the user name, password and NE name, turning a
 * null user name or password into an empty string, and then jbInit builds a fixed-position layout
 * with read-only user and NE fields, a password field and Exit and Unlock buttons. Unlock, from
 * the button or the Enter key, closes the dialog only when the typed text equals the stored
 * password. Exit asks for confirmation and ends the process. The window's close control is
 * ignored, so these are the only ways out.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal dialog class to block user access while the desktop is locked.
 */
public class DesktopLockDialog extends JDialog
{
    private static final String TITLE = "ACT - Locked";
    private static final String APP_VIGNETTE = "/images/app_dialogVignette.gif";
 
    private JPanel mMainPanel = new JPanel();
    private BorderLayout mMainPanelLayout = new BorderLayout();
    private JPanel mContentPanel = new JPanel();
    private JPanel mButtonPanel = new JPanel();
    private JButton mUnLockButton = new JButton();
    private JButton mExitButton = new JButton();
    private JLabel mImageLabel = new JLabel();
    private JLabel mLabel1 = new JLabel();
    private JLabel mLabel2 = new JLabel();
    private JLabel mLabel3 = new JLabel();
    private JLabel mUserNameLabel = new JLabel();
    private JTextField mUserNameTextField = new JTextField();
    private JLabel mPasswordLabel = new JLabel();
    private JPasswordField mPasswordField = new JPasswordField();
    private JLabel mNENameLabel = new JLabel();
    private JTextField mNENameTextField = new JTextField();
    
    private FlowLayout mButtonPanelLayout = new FlowLayout(FlowLayout.RIGHT, 10, 10);
 
    private ImageIcon mDialogVignette = null;
 
    private String mUserName = null;
    private String mPassword = null;
    private String mNEName = null;
 
    public DesktopLockDialog(Frame parent, String userName, String password, 
                             String neName)
    {
        // The true flag makes the dialog modal, so showing it blocks the caller until unlock
        // disposes it.
        super(parent, TITLE, true);
        
        mUserName = userName;
        if (mUserName == null)
        {
            mUserName = new String("");
        }
        
        mPassword = password;
        // With a null password the stored value is empty, so clicking Unlock with an empty field
        // closes the dialog.
        if (mPassword == null)
        {
            mPassword = new String("");
        }
        
        mNEName = neName;
        
        try
        {
            // If building the components throws, the stack trace is printed and the constructor
            // still returns, with only the steps done before the failure applied.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Answering yes ends the whole process with status 0; answering no returns to the locked
     * dialog unchanged.
     */
    private void exit()
    {
        if (MessageDialog.yesNoDialog(this, "Are you sure you want to Exit?", "ACT"))
        {
            System.exit(0);
        }
    }
    
    private void unlock()
    {
        // getPassword returns a char array, so it is turned into a String to compare with the
        // stored password using equals.
        String new_password = new String(mPasswordField.getPassword());
        
        if (new_password.equals(mPassword))
        {
            // Disposing the modal dialog releases the caller that showed it.
            dispose();
        }
        else
        { 
            Toolkit.getDefaultToolkit().beep();
        }
        
        // The field is cleared and refocused after both a match and a mismatch, so each attempt
        // starts empty.
        mPasswordField.setText("");
        mPasswordField.requestFocus();
    }
 
    private void jbInit() throws Exception
    {
        getContentPane().setBackground(Color.white);
        mMainPanel.setBackground(Color.white);
        mContentPanel.setBackground(Color.white);
        mButtonPanel.setBackground(Color.white);
        
        // The leading slash makes the path absolute on the classpath, and getResource returns null
        // when the image is not found.
        URL imagePath = this.getClass().getResource(APP_VIGNETTE);
        mDialogVignette = new ImageIcon(imagePath);
          
        mMainPanel.setLayout(mMainPanelLayout);
 
        // With a null layout, every child is placed by its own setBounds, and this preferred size
        // is what pack uses for the panel.
        mContentPanel.setLayout(null);
        mContentPanel.setPreferredSize(new Dimension(400, 220));
 
        mUnLockButton.setText("Unlock");
        mUnLockButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    unlock();
                }
            });
        
        mExitButton.setText("Exit ACT...");
        mExitButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    exit();
                }
            });
        
        mImageLabel.setBounds(new Rectangle(20, 20, 100, 205));
        mImageLabel.setIcon(mDialogVignette);
        
        mLabel1.setText("ACT Session has been locked.");
        mLabel1.setBounds(new Rectangle(125, 10, 270, 35));
        mLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
        
        mLabel2.setText("Please enter Password and click on");
        mLabel2.setBounds(new Rectangle(125, 40, 270, 35));
        mLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
        
        mLabel3.setText("Unlock button to unlock the session.");
        mLabel3.setBounds(new Rectangle(125, 70, 270, 35));
        mLabel3.setFont(new java.awt.Font("Dialog", 1, 14));
        
        mUserNameLabel.setText("User Name:");
        mUserNameLabel.setBounds(new Rectangle(130, 117, 85, 20));
        
        mUserNameTextField.setBounds(new Rectangle(220, 115, 145, 25));
        mUserNameTextField.setEditable(false);
        mUserNameTextField.setText(mUserName);
        
        mPasswordLabel.setText("Password:");
        mPasswordLabel.setBounds(new Rectangle(130, 145, 85, 20));
        
        mPasswordField.setBounds(new Rectangle(220, 145, 145, 25));
        mPasswordField.addKeyListener(new java.awt.event.KeyAdapter() {
                // Enter in the password field runs the same check as the Unlock button.
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    {
                        unlock();
                    }
                }
            });
        mPasswordField.requestFocus();
        
        mNENameLabel.setText("NE Name:");
        mNENameLabel.setBounds(new Rectangle(130, 180, 85, 15));
         
        mNENameTextField.setBounds(new Rectangle(220, 175, 145, 25));
        mNENameTextField.setEditable(false);
        mNENameTextField.setText(mNEName); 
        
        mButtonPanel.setLayout(mButtonPanelLayout);
        // The right-aligned FlowLayout keeps the order of adding, so Exit appears to the left of
        // Unlock.
        mButtonPanel.add(mExitButton, null);
        mButtonPanel.add(mUnLockButton, null);
        
        mContentPanel.add(mNENameTextField, null);
        mContentPanel.add(mNENameLabel, null);
        mContentPanel.add(mPasswordField, null);
        mContentPanel.add(mPasswordLabel, null);
        mContentPanel.add(mUserNameTextField, null);
        mContentPanel.add(mUserNameLabel, null);
        mContentPanel.add(mLabel3, null);
        mContentPanel.add(mLabel2, null);
        mContentPanel.add(mLabel1, null);
        mContentPanel.add(mImageLabel, null);
 
        mMainPanel.add(mContentPanel, BorderLayout.CENTER);
        mMainPanel.add(mButtonPanel, BorderLayout.SOUTH);
        
        getContentPane().add(mMainPanel, BorderLayout.CENTER);
        
        // Clicking the window's close control does nothing, so the dialog cannot be dismissed
        // without the password or Exit.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mMainPanel, BorderLayout.CENTER);
        // pack has to come first, because setLocationRelativeTo centers the dialog over its parent
        // using the dialog's current size.
        pack();
        setLocationRelativeTo(getParent());
    }
}
