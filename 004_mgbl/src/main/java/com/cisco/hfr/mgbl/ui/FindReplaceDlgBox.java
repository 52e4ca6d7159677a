package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is to show the Find / Replace Dialog
 * <br>
 */
public class FindReplaceDlgBox extends JDialog implements ChangeListener, ActionListener, WindowListener
{
    /**
     * find field on find tab
     */
    private JTextField m_find_findText;

    /**
     * case sensitive checkbox on find tab
     */
    private JCheckBox m_find_caseSensitive;

    /**
     * find forward radio button on find tab
     */
    private JRadioButton m_find_directionForwardRadioButton;

    /**
     * find backward radio button
     */
    private JRadioButton m_find_directionBackwardRadioButton;

    /**
     * find next button on find tab
     */
    private JButton m_find_findNextButton;

    /**
     * cancel button on find tab
     */
    private JButton m_find_cancelButton;

    /**
     * find field on replace tab
     */
    private JTextField m_replace_findText;

    /**
     * replace field on replace tab
     */
    private JTextField m_replace_replaceText;

    /**
     * case sensitive checkbox on replace tab
     */
    private JCheckBox m_replace_caseSensitive;

    /**
     * find forward radio button on replace tab
     */
    private JRadioButton m_replace_directionForwardRadioButton;

    /**
     * find backward radio button on replace tab
     */
    private JRadioButton m_replace_directionBackwardRadioButton;

    /**
     * find next button on replace tab
     */
    private JButton m_replace_findNextButton;

    /**
     * cancel button on replace tab
     */
    private JButton m_replace_cancelButton;

    /**
     * replace button on replace tab
     */
    private JButton m_replace_replaceButton;

    /**
     * replace all button on replace tab
     */
    private JButton m_replace_replaceAllButton;

    /**
     * tabbed panel containing the Find and Replace options page
     */
    private JTabbedPane m_tabbedPane;

    /**
     * Tab indexes. They must match the order the tabs are added in the constructor (Find first,
     * Replace second). stateChanged compares the selected index against them, and find() uses them
     * to pick which tab's controls to read.
     */
    private final static int FIND = 0;
    private final static int REPLACE = 1;

    /**
     * The caller's instance, not a copy. Every find or replace writes the current tab's options
     * into it, so the caller sees the last choices after the dialog closes.
     */
    private FindReplaceParameters m_params;

    /**
     * the editor pane to be searched.
     */
    private JEditorPane m_editorPane;

    /**
     * The desktop passed on to the find and replace operations.
     */
    private IDesktop m_desktop;

    /**
     * Bound in the text fields' input maps so Enter runs FindAction there.
     */
    private final static KeyStroke ENTER_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
    /**
     * Keystroke for the question mark character.
     */
    private final static KeyStroke QUESTION_KEYSTROKE = KeyStroke.getKeyStroke( '?' );

    /**
     * Constructor for the Find/Replace dialog.
     * @param app the desktop owning the dialog
     * @param doc the document to search
     * @param params the find and replace options
     */
    public FindReplaceDlgBox(final IDesktop app, final JEditorPane doc,
                             FindReplaceParameters params)
    {
        // Modal dialog owned by the application frame.
        super(app.getApplicationFrame(), "Find/Replace...", true);

        m_desktop = app;
        m_editorPane = doc;
        m_params = params;

        //Close the dialog when Esc is pressed
        ActionListener escAction = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                dispose();
            }
        };
        KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW lets Esc close the dialog whichever field or button has focus.
        this.getRootPane().registerKeyboardAction(escAction, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Both panels must exist before setDefaultOptions, which writes into their fields.
        JPanel findPanel = createFindPanel();
        JPanel replacePanel = createReplacePanel();

        setDefaultOptions();

        m_tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        // Adding the first tab selects it, so stateChanged runs during these adds with index FIND.
        // This is harmless only because setDefaultOptions has already put the same text in both
        // find fields.
        m_tabbedPane.addChangeListener(this);
        m_tabbedPane.add("Find", findPanel);
        m_tabbedPane.add("Replace", replacePanel);
        this.getContentPane().add(m_tabbedPane);

        this.addWindowListener(this);
        this.setLocation(225, 160);

        this.setTitle("Find and Replace");

        this.setResizable(false);
        this.setSize(400,250);
        // The dialog is modal, so this call blocks until it is disposed. The constructor returns
        // only after the dialog closes.
        this.setVisible(true);
    }


    /**
     * Make sure the initial options entered from the user are reflected correctly.
     */
    protected void setDefaultOptions()
    {
        // A null search string leaves both find fields empty, so the Find Next and Replace buttons
        // stay disabled.
        if(m_params.getSearchString() != null)
        {
            m_find_findText.setText(m_params.getSearchString());
            m_replace_findText.setText(m_params.getSearchString());
        }
        if(m_params.getReplaceString() != null)
        {
             m_replace_replaceText.setText(m_params.getReplaceString());
        }
        // Both tabs get the same option values, and the handlers below keep them in step
        // afterwards.
        m_find_caseSensitive.setSelected( m_params.isCaseSensitive() );
        m_replace_caseSensitive.setSelected( m_params.isCaseSensitive() );

        // The radio buttons are in a ButtonGroup, so selecting one clears the other.
        if( m_params.isBackward() )
        {
            m_find_directionBackwardRadioButton.setSelected(true);
            m_replace_directionBackwardRadioButton.setSelected(true);
        }
        else
        {
            m_find_directionForwardRadioButton.setSelected(true);
            m_replace_directionForwardRadioButton.setSelected(true);
        }
    }

    /**
     * Create the "Find" panel, on the Find tab.
     *
     * @return JPanel the created panel
     */
    protected JPanel createFindPanel()
    {
        // Null layout, so every component needs explicit bounds or it gets zero size and is not
        // shown.
        JPanel textPanel = new JPanel(null);
        int x = 5;
        int y = 5;
        JLabel label = new JLabel("Text to find:");
        label.setBounds(x,y,110,20);
        textPanel.add(label);
        x = 115;
        m_find_findText = new JTextField(20);
        m_find_findText.setBounds(x, y, 150, 20);
        m_find_findText.addCaretListener( new FindTextHandler() );
        // Enter in this field searches using the Find tab's options.
        m_find_findText.getInputMap().put(ENTER_KEYSTROKE, new FindAction());

        textPanel.add( m_find_findText );

        JPanel optionsPanel = new JPanel(null);
        optionsPanel.setBorder( BorderFactory.createTitledBorder("Options") );
        m_find_caseSensitive = new JCheckBox("Match Case");
        m_find_caseSensitive.setMnemonic('M');
        m_find_caseSensitive.addActionListener( new CaseSensitiveHandler() );
        m_find_caseSensitive.setBounds(10,15,120,20);
        optionsPanel.add( m_find_caseSensitive );

        JPanel directionPanel = new JPanel(null);
        directionPanel.setBorder( BorderFactory.createTitledBorder("Direction") );
        m_find_directionForwardRadioButton = new JRadioButton("Forward");
        m_find_directionForwardRadioButton.setMnemonic('W');
        m_find_directionForwardRadioButton.addActionListener( new DirectionHandler() );
        m_find_directionForwardRadioButton.setBounds(10,15,120,20);

        m_find_directionBackwardRadioButton = new JRadioButton("Backward");
        m_find_directionBackwardRadioButton.setMnemonic('B');
        m_find_directionBackwardRadioButton.addActionListener( new DirectionHandler() );
        m_find_directionBackwardRadioButton.setBounds(10,40,120,20);
        directionPanel.add( m_find_directionForwardRadioButton );
        directionPanel.add( m_find_directionBackwardRadioButton );

        ButtonGroup group = new ButtonGroup();
        group.add( m_find_directionForwardRadioButton );
        group.add( m_find_directionBackwardRadioButton );


        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        //find next button
        m_find_findNextButton = createButton("Find Next", 100, 25, 'F', false, new FindNextHandler());
        buttonPanel.add(m_find_findNextButton);

        //cancel button
        m_find_cancelButton = createButton("Cancel", 75, 25, 'C', true, this);
        buttonPanel.add(m_find_cancelButton);

        // Fixed positions sized for the 400x250 non-resizable dialog.
        textPanel.setBounds(5, 5, 270, 30);
        optionsPanel.setBounds(5, 75, 140, 70);
        directionPanel.setBounds(150, 75, 140, 70);
        buttonPanel.setBounds(5, 150, 375, 30);

        //add the panels to the content panel.
        JPanel contentPanel = new JPanel(null);
        contentPanel.add(textPanel);
        contentPanel.add(optionsPanel);
        contentPanel.add(directionPanel);
        contentPanel.add(buttonPanel);
        return contentPanel;
    }


    /**
     * Create the "Replace" panel, on the Replace tab.
     *
     * @return JPanel the created panel
     */
    protected JPanel createReplacePanel()
    {
        JPanel findPanel = new JPanel(null);
        int x = 5;
        int y = 5;
        JLabel label = new JLabel("Text to find:");
        label.setBounds(x,y,110,20);
        findPanel.add(label);

        x = 115;
        m_replace_findText = new JTextField(20);
        m_replace_findText.setBounds(x, y, 150, 20);
        // The same handler class serves both tabs and tells them apart by event source.
        m_replace_findText.addCaretListener( new FindTextHandler() );
        m_replace_findText.getInputMap().put(ENTER_KEYSTROKE, new FindAction());

        findPanel.add( m_replace_findText );

        JPanel replacePanel = new JPanel(null);
        x = 5;
        label = new JLabel("Text to replace:");
        label.setBounds(x,y,110,20);
        replacePanel.add(label);

        x = 115;
        m_replace_replaceText = new JTextField(20);
        m_replace_replaceText.setBounds(x, y, 150, 20);
        // Enter here runs a find, not a replace.
        m_replace_replaceText.getInputMap().put(ENTER_KEYSTROKE, new FindAction());
        // Binding the typed '?' keystroke consumes it, so the character is not inserted and an
        // error message appears instead.
        m_replace_replaceText.getInputMap().put(QUESTION_KEYSTROKE, new InvalidCharAction());

        replacePanel.add( m_replace_replaceText );

        JPanel optionsPanel = new JPanel(null);
        optionsPanel.setBorder( BorderFactory.createTitledBorder("Options") );
        m_replace_caseSensitive = new JCheckBox("Match Case");
        m_replace_caseSensitive.setMnemonic('M');
        m_replace_caseSensitive.addActionListener( new CaseSensitiveHandler() );
        m_replace_caseSensitive.setBounds(10,15,120,20);
        optionsPanel.add( m_replace_caseSensitive );

        JPanel directionPanel = new JPanel(null);
        directionPanel.setBorder( BorderFactory.createTitledBorder("Direction") );
        m_replace_directionForwardRadioButton = new JRadioButton("Forward");
        m_replace_directionForwardRadioButton.setMnemonic('W');
        m_replace_directionForwardRadioButton.addActionListener( new DirectionHandler() );
        m_replace_directionForwardRadioButton.setBounds(10,15,120,20);

        m_replace_directionBackwardRadioButton = new JRadioButton("Backward");
        m_replace_directionBackwardRadioButton.setMnemonic('B');
        m_replace_directionBackwardRadioButton.addActionListener( new DirectionHandler() );
        m_replace_directionBackwardRadioButton.setBounds(10,40,120,20);
        directionPanel.add( m_replace_directionForwardRadioButton );
        directionPanel.add( m_replace_directionBackwardRadioButton );

        ButtonGroup group = new ButtonGroup();
        group.add( m_replace_directionForwardRadioButton );
        group.add( m_replace_directionBackwardRadioButton );


        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        //find next button
        m_replace_findNextButton = createButton("Find Next", 90, 25, 'F', false, new FindNextHandler());
        buttonPanel.add(m_replace_findNextButton);

        //replace button
        m_replace_replaceButton = createButton("Replace", 84, 25, 'R', false, new ReplaceHandler());
        buttonPanel.add(m_replace_replaceButton);

        //replace all button
        m_replace_replaceAllButton = createButton("Replace All", 106, 25, 'A', false, new ReplaceAllHandler());
        buttonPanel.add(m_replace_replaceAllButton);

        //cancel button
        m_replace_cancelButton = createButton("Cancel", 75, 25, 'C', true, this);
        buttonPanel.add(m_replace_cancelButton);

        findPanel.setBounds(5, 5, 270, 30);
        replacePanel.setBounds(5, 40, 270, 30);
        optionsPanel.setBounds(5, 75, 140, 70);
        directionPanel.setBounds(150, 75, 140, 70);
        buttonPanel.setBounds(5, 150, 375, 30);

        //add the panels to the content panel.
        JPanel contentPanel = new JPanel(null);
        contentPanel.add(findPanel);
        contentPanel.add(replacePanel);
        contentPanel.add(optionsPanel);
        contentPanel.add(directionPanel);
        contentPanel.add(buttonPanel);
        return contentPanel;
    }


    /**
     * Enables the buttons depending on whether there is text to find
     */
    class FindTextHandler implements CaretListener
    {
        /**
         * Keeps the action buttons disabled while the find field is empty, so no search runs with
         * an empty string from these buttons.
         */
        public void caretUpdate(final CaretEvent e)
        {
            Object source = e.getSource();
            if(source == m_find_findText)
            {
                if(m_find_findText.getText() == null || m_find_findText.getText().length() == 0)
                {
                    m_find_findNextButton.setEnabled(false);
                }
                else
                {
                    m_find_findNextButton.setEnabled(true);
                }
            }
            else if(source == m_replace_findText)
            {
                // All three Replace tab actions need search text, so they share one enabled state.
                if(m_replace_findText.getText() == null || m_replace_findText.getText().length() == 0)
                {
                    m_replace_findNextButton.setEnabled(false);
                    m_replace_replaceButton.setEnabled(false);
                    m_replace_replaceAllButton.setEnabled(false);
                }
                else
                {
                    m_replace_findNextButton.setEnabled(true);
                    m_replace_replaceButton.setEnabled(true);
                    m_replace_replaceAllButton.setEnabled(true);
                }
            }
        }
    }


    /**
     * handling of case sensitive check box selections
     */
    class CaseSensitiveHandler implements ActionListener
    {
        /**
         * Mirrors the checkbox onto the other tab. setSelected fires no ActionEvent, so this does
         * not bounce back and forth.
         */
        public void actionPerformed(final ActionEvent a)
        {
            JCheckBox source = (JCheckBox)a.getSource();
            boolean sensitive = source.isSelected();
            if(source == m_find_caseSensitive)
                m_replace_caseSensitive.setSelected(sensitive);
            else if(source == m_replace_caseSensitive)
                m_find_caseSensitive.setSelected(sensitive);
        }
    }


    /**
     * handling of direction radio button selections.
     */
    class DirectionHandler implements ActionListener
    {
        /**
         * Mirrors the direction choice onto the other tab. The reading is taken after the click,
         * so isSelected already reflects the new choice.
         */
        public void actionPerformed(final ActionEvent a)
        {
            Object source = a.getSource();
            if(source == m_find_directionForwardRadioButton || source == m_find_directionBackwardRadioButton)
            {
                if(m_find_directionForwardRadioButton.isSelected())
                    m_replace_directionForwardRadioButton.setSelected(true);
                else
                    m_replace_directionBackwardRadioButton.setSelected(true);
            }
            else if(source == m_replace_directionForwardRadioButton || source == m_replace_directionBackwardRadioButton)
            {
                if(m_replace_directionForwardRadioButton.isSelected())
                    m_find_directionForwardRadioButton.setSelected(true);
                else
                    m_find_directionBackwardRadioButton.setSelected(true);
            }
        }
    }


    /**
     * Handle the find next button selections.
     */
    class FindNextHandler implements ActionListener
    {
        /**
         * Any source other than the Find tab's button is treated as the Replace tab's button.
         */
        public void actionPerformed(final ActionEvent a)
        {
            if(a.getSource() == m_find_findNextButton)
                find(FIND);
            else
                find(REPLACE);
        }
    }

    /**
     * Handle the replace button selections.
     * Replace the selected found text with the replace text.
     */
    class ReplaceHandler implements ActionListener
    {
        public void actionPerformed(final ActionEvent a)
        {
            // The Replace tab's options are copied into the shared parameters before the helper
            // reads them.
            m_params.setIsBackward( m_replace_directionBackwardRadioButton.isSelected() );
            m_params.setIsCaseSensitive( m_replace_caseSensitive.isSelected() );
            m_params.setSearchString(m_replace_findText.getText());
            m_params.setReplaceString(m_replace_replaceText.getText());

            DocumentFindReplaceHelper.replace(m_desktop, m_editorPane, m_params);
        }
    }


    /**
     * Handle the replace all button selections.
     * Replace any found text with the replace text
     */
    class ReplaceAllHandler implements ActionListener
    {
        public void actionPerformed(final ActionEvent a)
        {
            // Same copying as the Replace handler, so Replace All uses the current Replace tab
            // settings.
            m_params.setIsBackward( m_replace_directionBackwardRadioButton.isSelected() );
            m_params.setIsCaseSensitive( m_replace_caseSensitive.isSelected() );
            m_params.setSearchString(m_replace_findText.getText());
            m_params.setReplaceString(m_replace_replaceText.getText());

            DocumentFindReplaceHelper.replaceAll(m_desktop, m_editorPane, m_params);
        }
    }


    /**
     * Creates a convenience button with standard settings.
     *
     * @param text the text to appear in the button
     * @param width the preferred horizontal size of the button
     * @param height the preferred vertical size of the button
     * @param mnemonicChar the mnemonic character to activate the button via the keyboard
     * @param enable true, if the button should be initially enabled, otherwise false
     * @param list the listener to associate with the button
     *
     * @return JButton the created button
     *
     */
    private JButton createButton(final String text, int width, int height,
                                 char mnemonicChar, boolean enable, ActionListener list)
    {
        JButton button = new JButton(text);
        button.setMargin(new Insets(5, 4, 5, 4));
        // FlowLayout sizes the button by this preferred size.
        button.setPreferredSize( new Dimension(width, height) );
        button.setMnemonic(mnemonicChar);
        button.setEnabled( enable );
        // With a null listener the button does nothing when pressed.
        if(list != null)
        {
            button.addActionListener( list );
        }
        return button;
    }


    /**
     * Copies the options of the given tab into the parameters and searches the editor pane.
     */
    private void find(int tabIndex)
    {
        // Any index other than FIND reads the Replace tab's controls. The replace string is not
        // copied here.
        if(tabIndex == FIND)
        {
            m_params.setIsBackward( m_find_directionBackwardRadioButton.isSelected() );
            m_params.setIsCaseSensitive( m_find_caseSensitive.isSelected() );
            // The whole-word flag is never set by this dialog, so it keeps whatever value the
            // caller put in the parameters.
            m_params.setSearchString(m_find_findText.getText());
            DocumentFindReplaceHelper.find(m_desktop, m_editorPane, m_params);
        }
        else // REPLACE
        {
            m_params.setIsBackward( m_replace_directionBackwardRadioButton.isSelected() );
            m_params.setIsCaseSensitive( m_replace_caseSensitive.isSelected() );
            m_params.setSearchString(m_replace_findText.getText());
            DocumentFindReplaceHelper.find(m_desktop, m_editorPane, m_params);
        }
    }

    private class FindAction extends AbstractAction
    {
        public FindAction()
        {
            super( "Find" );
        }

        public void actionPerformed(final ActionEvent e)
        {
            Object source = e.getSource();
            // Enter from any other component is ignored.
            if(source == m_find_findText)
            {
                find(FIND);
            }
            else if(source == m_replace_findText ||
                    source == m_replace_replaceText)
            {
                find(REPLACE);
            }
        }
    }


    private class InvalidCharAction extends AbstractAction
    {
        /**
         * "Not a permitted character for replacement"
         */
        private static final String INVALID_REPLACE_CHARACTER = "Not a permitted character for replacement";

        public InvalidCharAction()
        {
            super( "Invalid Character Action" );
        }

        public void actionPerformed(final ActionEvent e)
        {
            // Only the replacement field binds this action.
            if(e.getSource() == m_replace_replaceText)
            {
                MessageDialog.errorDialog(FindReplaceDlgBox.this.getRootPane(), INVALID_REPLACE_CHARACTER);
                // Returns focus to the replacement field after the error message.
                m_replace_replaceText.requestFocus();
            }
        }
    }

    /**
     * Closes the dialog.
     * @param e
     */
    public void actionPerformed(final ActionEvent e)
    {
        // Shared by both Cancel buttons, since the dialog is their listener.
        this.dispose();
    }



    /**
     * Handles the tab selections of the find and replace options.
     * @param c
     */
    public void stateChanged(final ChangeEvent c)
    {
        // Copies the search text into the tab just shown so both tabs search the same text. An
        // index of -1 matches neither branch. The replacement text has no counterpart on the Find
        // tab.
        int index = m_tabbedPane.getSelectedIndex();
        if(index == FIND)
        {
            m_find_findText.setText( m_replace_findText.getText() );
        }
        else if(index == REPLACE)
        {
            m_replace_findText.setText( m_find_findText.getText() );
        }
    }

    public final void windowActivated(final WindowEvent e)
    {
    }

    public final void windowClosed(final WindowEvent e)
    {
    }

    /**
     * Closes the dialog
     *
     * @param e
     */
    public void windowClosing(final WindowEvent e)
    {
        // The window close button disposes the dialog, the same as Cancel and Esc.
        this.dispose();
    }

    public final void windowDeactivated(final WindowEvent e)
    {
    }

    public final void windowDeiconified(final WindowEvent e)
    {
    }

    public final void windowIconified(final WindowEvent e)
    {
    }

    public final void windowOpened(final WindowEvent e)
    {
    }
}
