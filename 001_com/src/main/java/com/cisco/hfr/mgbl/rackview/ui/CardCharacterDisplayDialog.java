/*
 * Modal OK/Cancel dialog for editing the text shown on a card's alphanumeric display.
 * createMainPanel builds a 16-character text field seeded from the display info, plus two hint
 * labels. Typed whitespace and parentheses are dropped, and LimitedLengthDocument caps the length.
 * onOk rejects empty text with an error dialog; otherwise it writes the upper-cased text and the
 * mode for value 1 back into the same IAlphaNumericDisplayInfo, so the caller reads the result
 * from that object after the dialog closes.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.OkCancelDlgBox;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CardCharacterDisplayDialog extends OkCancelDlgBox
{
    private IAlphaNumericDisplayInfo mAlphaDisplayInfo = null;

	private JTextField mInputText = null;
	private ButtonGroup modeGroup = null;
	private Frame mParentFrame = null;


	public CardCharacterDisplayDialog(IDesktop iDesktop, IAlphaNumericDisplayInfo alphaDisplayInfo,
            Frame parentFrame)
    {
        super(iDesktop.getApplicationFrame(),
            "Set Character Display", true, true);

		mParentFrame = parentFrame;

		// Edited in place by onOk; the dialog keeps no copy of the message.
		mAlphaDisplayInfo = alphaDisplayInfo;

		setOkEnabled(true);
		try
		{
			// Any exception from jbInit is swallowed, so construction always completes.
			jbInit();
		}
		catch(Exception e)
		{}
	}

	/**
	 * One constraints object is reused for all three rows; only gridy changes, stacking the input
	 * field and the two hints at rows 0, 1 and 2.
	 */
	@Override
	public JPanel createMainPanel()
    {
        // Create outer panel
        JPanel outerPanel = new JPanel();

        // Create Info panel and add it to outer panel.
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new TitledBorder(" Card LED Display "));
		mainPanel.setLayout(new GridBagLayout());

        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth     = GridBagConstraints.REMAINDER;
        constraints.weightx       = 1.0;
        constraints.weighty       = 1.0;
        constraints.anchor        = GridBagConstraints.NORTH;
        constraints.fill          = GridBagConstraints.BOTH;
		// Also assigns mInputText, which onOk reads, so this panel must be built before OK can be
		// pressed.
		mainPanel.add(inputTextPanel(mAlphaDisplayInfo.getMessage()),constraints);

        constraints.gridy = 1;
		mainPanel.add(messagePanel("No brackets or spaces permitted. Messages cannot be blank."),constraints);

        constraints.gridy = 2;
		mainPanel.add(messagePanel("All text will be converted to upper-case on OK."),constraints);

        outerPanel.add(mainPanel);

        return outerPanel;

    }

    /**
     * Returns false and writes nothing when the field is empty; otherwise text such as "ab-1" is
     * stored as "AB-1".
     */
    protected final boolean onOk()
    {
		boolean retVal = true;
		// display mode is always normal
		int mValue = 1;

		if ( mInputText.getText().length()==0)
		{
			//Message text required and cannot be blank
			MessageDialog.errorDialog(mParentFrame, "Message text required and cannot be blank");
			retVal = false;
		}
		else
		{	// save the current values
			mAlphaDisplayInfo.setMessage(mInputText.getText().toUpperCase());
			// The mode is always stored as the string RackViewUtils gives for value 1, whatever
			// mode the info held before.
			mAlphaDisplayInfo.setDisplayMode(RackViewUtils.getDisplayModeString(mValue));
		}
        return retVal;
    }

    private JPanel inputTextPanel(String text)
    {
		JPanel inputPanel = new JPanel();

		JLabel mTextMsg = new JLabel("Text :");

		// message is limited to 16 characters
		mInputText = new JTextField(16);
		mInputText.addKeyListener(
			new KeyAdapter()
			{
				// Consuming the event stops a space, tab or bracket from reaching the field as it
				// is typed.
				public void keyTyped(KeyEvent e)
				{
					char ch = e.getKeyChar();
					if (Character.isWhitespace(ch) || ch =='(' || ch ==')')
					{
						e.consume();
					}
				}
			}
		);
		// The document is installed before setText so that the initial message is also capped; a
		// 20-character message keeps only its first 16 characters.
		mInputText.setDocument(new LimitedLengthDocument(16));
		mInputText.setText(text);
		mInputText.setBorder(BorderFactory.createEtchedBorder());

		inputPanel.add(mTextMsg);
		inputPanel.add(mInputText);

		return inputPanel;
	}

	private JPanel messagePanel(String text)
	{
		JPanel ioxPanel = new JPanel();
        ioxPanel.add(new JLabel(text));
		return ioxPanel;
	}

	/**
	 * Maps the radio buttons to values Normal=1, Scroll=2 and Blink=3 through their action
	 * commands; any other current value leaves no button selected.
	 */
	private JPanel displayModePanel(final int currentModeValue)
	{
		JPanel modePanel = new JPanel();
		modePanel.setBorder(new TitledBorder(" Mode "));

        modeGroup = new ButtonGroup();
        // Normal radio button
        final JRadioButton normalButton = new JRadioButton();
        normalButton.setText("Normal");
        normalButton.setActionCommand("1");

		// Blink radio button
        final JRadioButton blinkButton = new JRadioButton();
        blinkButton.setText("Blink");
        blinkButton.setActionCommand("3");

		// Scroll radio button
        final JRadioButton scrollButton = new JRadioButton();
        scrollButton.setText("Scroll");
        scrollButton.setActionCommand("2");

        // Display current mode
        switch (currentModeValue)
        {
           case 3:
              blinkButton.setSelected(true);
              break;
           case 1:
              normalButton.setSelected(true);
              break;
           case 2:
              scrollButton.setSelected(true);
              break;
           default:
        }

        // Add to the radio button group
        modeGroup.add(normalButton);
        modeGroup.add(blinkButton);
        modeGroup.add(scrollButton);

        // panel that holds the radio buttons
		modePanel.add(normalButton);
        modePanel.add(blinkButton);
        modePanel.add(scrollButton);

		return modePanel;
	}

	/**
	 * Document that holds at most mSize characters. Below the limit, an insert is cut to the
	 * remaining room: with 14 of 16 used, inserting "ABCD" adds only "AB". At the limit, the first
	 * mSize-1 characters are removed and reinserted at 0, which leaves the content as it was and
	 * drops the new string.
	 */
	private class LimitedLengthDocument extends PlainDocument
    {
        private int mSize = 0;

        public LimitedLengthDocument(int size)
        {
            super();
            mSize = size;
        }

        public void insertString(int offset, String  str, AttributeSet attrSet)
            throws BadLocationException
        {
            // if the text is less than length, allow insert of as much as fits
			if (super.getLength() < mSize)
            {
                int room = mSize - super.getLength();
                if (str != null && str.length() > room)
                {
                    str = str.substring(0, room);
                }
                super.insertString(offset, str, attrSet);
            }
            else
            {	// remove the current text from 0 to length-1
                // and insert from 0
                String text = super.getText(0, mSize-1);
			    super.remove(0, mSize-1);
            	super.insertString(0, text, attrSet);
            }
        }
    }

}
