package com.cisco.hfr.mgbl.telnet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * Description: User Interface of Preferences Panel.
 * </p>
 */

public class TelnetPreferencesPanel extends JPanel
{
    /**
     * Default scroll buffer size constant.
     */
    private static final int DEFAULT_BUFFER_SIZE = 100;

    /**
     * Default background color constant.
     */
    private static final Color DEFAULT_BK_COLOR = Color.white;

    /**
     * Default foreground color constant.
     */
    private static final Color DEFAULT_FG_COLOR = Color.black;

    /**
     * Sample text constant.
     */
    private static final String DEFAULT_SAMPLE_TEXT = "Hello World!";

    /**
     * Default font name.
     */
    private static final String DEFAULT_FONT_NAME = "Monospaced";

    /**
     * Default font style.
     */
    private static final int DEFAULT_FONT_STYLE = Font.PLAIN;

    /**
     * Default font size.
     */
    private static final int DEFAULT_FONT_SIZE = 12;
    /**
     * Array of the font styles.  Used for the selection effect.
     */
    private static final int[] fontStyles = {Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD|Font.ITALIC};

    /**
     * Array of the names for the font styles.
     */
    private static final String[] fontStylesNames = {"Plain","Bold","Italic","Bold Italic"};

    /**
     * Array of the font sizes.
     */
    private static final String[] fontSizes = {"8", "10", "12", "14", "16"};

    /**
     * Holds the value of scroll buffer size.
     */
    private int mBufferSize = DEFAULT_BUFFER_SIZE;

    /**
     * Holds the value of background color of text area.
     */
    private Color mBGColor = DEFAULT_BK_COLOR;

    /**
     * Holds the value of foreground color of text area.
     */
    private Color mFGColor = DEFAULT_FG_COLOR;

    /**
     * Holds the value of sample text that is used in the panel.
     */
    private String mSampleText = DEFAULT_SAMPLE_TEXT;

    /**
     * Holds the value of selected font's name in the text area.
     */
    private String mSelectedFontName = DEFAULT_FONT_NAME;

    /**
     * Holds the value of selected font's style in the text area.
     */
    private int mSelectedFontStyle = DEFAULT_FONT_STYLE;

    /**
     * Holds the value of selected font's size in the text area.
     */
    private int mSelectedFontSize = DEFAULT_FONT_SIZE;

    /**
     * Title of Colors Panel.
     */
    TitledBorder mColorsPanelBorder = new TitledBorder("Colors");

    /**
     * Title of Font Panel.
     */
    TitledBorder mFontPanelBorder = new TitledBorder("Font");

    /**
     * Title of Sample Text Panel.
     */
    TitledBorder mSampleTextPanelBorder = new TitledBorder("Sample Text");

    /**
     * Label of background color.
     */
    JLabel mBkColorLabel = new JLabel();

    /**
     * Display area for displaying background color name.
     */
    JTextField mBkColorValue = new JTextField();

    /**
     * Button to display color picking panel.
     */
    JButton mBkColorChooser = new JButton();

    /**
     * Label of foreground color.
     */
    JLabel mFgColorLabel = new JLabel();

    /**
     * Colors panel.
     */
    JPanel mColorsPanel = new JPanel();

    /**
     * Button to display color picking panel.
     */
    JButton mFgColorChooser = new JButton();

    /**
     * Display area for displaying foreground color name.
     */
    JTextField mFgColorValue = new JTextField();

    /**
     * Display area for displaying selected font properties.
     */
    JTextField mSampleValue = new JTextField();

    /**
     * Label of buffer size.
     */
    JLabel mBufferSizeLabel = new JLabel();

    /**
     * Display area for displaying buffer size.
     */
    JTextField mBufferSizeValue = new JTextField();

    /**
     * Label of measurement for buffer size.
     */
    JLabel mBufferSizeMeasureLabel = new JLabel();

    /**
     * Font panel.
     */
    JPanel mFontPanel = new JPanel();

    /**
     * Label of font name.
     */
    JLabel mFontName = new JLabel();

    /**
     * Display area for selecting font name.
     */
    JComboBox mFontNameCombo;

    /**
     * Label of font size.
     */
    JLabel mFontSizeLabel = new JLabel();

    /**
     * Display area for selecting font size.
     */
    JComboBox mFontSizeCombo = new JComboBox(fontSizes);

    /**
     * Label of font style.
     */
    JLabel mFontStyleLabel = new JLabel();

    /**
     * Display area for selecting font style.
     */
    JComboBox mFontStyleCombo = new JComboBox(fontStylesNames);

    /**
     * Display area for displaying sample text.
     */
    JPanel mSampleTextPanel = new JPanel();

    /**
     * Internal ActionListener for the font objects.
     */
    private FontChangeActionListener mFontActListener = new FontChangeActionListener();

    /**
     * CheckBox to set whether to append carriage return to
     * the last selected command.
     */
    JCheckBox mCRAppendCheckBox = new JCheckBox();

    /**
     * CR append flag.
     */
    private boolean mCRAppendFlag = false;

    /**
     * Constructor for initializing Preferences Panel.
     */
    public TelnetPreferencesPanel()
    {
        // Construction errors are only printed. If jbInit fails, the panel is returned partly
        // built and without listeners.
        try
        {
            jbInit();
            setBehavior();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the panel from the given preferences instead of the defaults. fontStyle must be 0 to
     * 3, because it is used as an array index. fontName and fontSize take effect only if they
     * appear in the name and size lists.
     */
    public TelnetPreferencesPanel(int bufferSize,
                                  Color bkColor,
                                  Color fgColor,
                                  String fontName,
                                  int fontStyle,
                                  int fontSize,
                                  boolean crAppendFlag)
    {
        try
        {
            // jbInit runs first because it creates the font name combo. The fields are assigned
            // before setBehavior because setBehavior copies them into the components.
            jbInit();
            mBufferSize = bufferSize;
            mBGColor = bkColor;
            mFGColor = fgColor;
            mSelectedFontName = fontName;
            mSelectedFontStyle = fontStyle;
            mSelectedFontSize = fontSize;
            mCRAppendFlag = crAppendFlag;
            setBehavior();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Method to create GUI for Preferences Panel.
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // With a null layout every child is placed by the bounds set below, and the panel cannot
        // compute its own size. The preferred size is therefore set explicitly, and pack() in main
        // depends on it.
        this.setLayout(null);
        this.setPreferredSize(new Dimension(480, 270));

        // Only the names from getFixedWidthFonts can be selected. setBehavior must run after this
        // line, because it registers a listener on this combo.
        mFontNameCombo = new JComboBox(getFixedWidthFonts());

        mBkColorLabel.setText("Background:");
        mBkColorLabel.setPreferredSize(new Dimension(30,16));
        mBkColorLabel.setMinimumSize(new Dimension(30,16));
        mBkColorLabel.setMaximumSize(new Dimension(30,16));
        mBkColorLabel.setBounds(new Rectangle(15, 30, 95, 20));
        mBkColorValue.setBounds(new Rectangle(105, 30, 60, 20));
        mBkColorChooser.setText("...");
        mBkColorChooser.setBounds(new Rectangle(175, 30, 35, 20));
        mFgColorLabel.setText("Foreground:");
        mFgColorLabel.setPreferredSize(new Dimension(30,16));
        mFgColorLabel.setMinimumSize(new Dimension(30,16));
        mFgColorLabel.setMaximumSize(new Dimension(30,16));
        mFgColorLabel.setBounds(new Rectangle(15, 65, 95, 25));
        mFgColorValue.setBounds(new Rectangle(105, 65, 60, 20));
        mFgColorChooser.setText("...");
        mFgColorChooser.setBounds(new Rectangle(175, 65, 35, 20));
        mColorsPanel.setBounds(new Rectangle(15, 20, 230, 120));
        mColorsPanel.setLayout(null);
        mColorsPanel.setBorder(mColorsPanelBorder);
        mBufferSizeLabel.setText("BufferSize:");
        mBufferSizeLabel.setPreferredSize(new Dimension(30,16));
        mBufferSizeLabel.setMinimumSize(new Dimension(30,16));
        mBufferSizeLabel.setMaximumSize(new Dimension(30,16));
        mBufferSizeLabel.setBounds(new Rectangle(20, 210, 120, 20));
        mBufferSizeValue.setBounds(new Rectangle(95, 210, 120, 20));
        mBufferSizeMeasureLabel.setText("(lines)");
        mBufferSizeMeasureLabel.setBounds(new Rectangle(235, 210, 45, 20));
        mCRAppendCheckBox.setPreferredSize(new Dimension(30,16));
        mCRAppendCheckBox.setMinimumSize(new Dimension(30,16));
        mCRAppendCheckBox.setMaximumSize(new Dimension(30,16));
        mCRAppendCheckBox.setBounds(new Rectangle(20, 240, 400, 20));
        mCRAppendCheckBox.setText("Append carriage-return to 'Last Selected Command'");
        mFontPanel.setBounds(new Rectangle(250, 20, 220, 120));
        mFontPanel.setLayout(null);
        mFontPanel.setBorder(mFontPanelBorder);
        mFontName.setText("Name:");
        mFontName.setPreferredSize(new Dimension(30,16));
        mFontName.setMinimumSize(new Dimension(30,16));
        mFontName.setMaximumSize(new Dimension(30,16));
        mFontName.setBounds(new Rectangle(10, 25, 65, 20));
        mFontNameCombo.setBounds(new Rectangle(65, 25, 140, 20));
        mFontSizeLabel.setText("Size:");
        mFontSizeLabel.setPreferredSize(new Dimension(30,16));
        mFontSizeLabel.setMinimumSize(new Dimension(30,16));
        mFontSizeLabel.setMaximumSize(new Dimension(30,16));
        mFontSizeLabel.setBounds(new Rectangle(10, 55, 65, 20));
        mFontSizeCombo.setBounds(new Rectangle(65, 55, 50, 20));
        mFontStyleLabel.setText("Style:");
        mFontStyleLabel.setPreferredSize(new Dimension(30,16));
        mFontStyleLabel.setMinimumSize(new Dimension(30,16));
        mFontStyleLabel.setMaximumSize(new Dimension(30,16));
        mFontStyleLabel.setBounds(new Rectangle(10, 85, 65, 20));
        mFontStyleCombo.setBounds(new Rectangle(65, 85, 105, 20));
        mSampleTextPanel.setBounds(new Rectangle(15, 140, 455, 55));
        mSampleTextPanel.setBorder(mSampleTextPanelBorder);
        mSampleTextPanel.setLayout(null);
        mSampleValue.setBounds(new Rectangle(10, 20, 435, 20));

        mColorsPanel.add(mFgColorLabel, null);
        mColorsPanel.add(mBkColorValue, null);
        mColorsPanel.add(mBkColorLabel, null);
        mColorsPanel.add(mBkColorChooser, null);
        mColorsPanel.add(mFgColorChooser, null);
        mColorsPanel.add(mFgColorValue, null);
        mFontPanel.add(mFontName, null);
        mFontPanel.add(mFontNameCombo, null);
        mFontPanel.add(mFontSizeLabel, null);
        mFontPanel.add(mFontSizeCombo, null);
        mFontPanel.add(mFontStyleLabel, null);
        mFontPanel.add(mFontStyleCombo, null);
        this.add(mFontPanel, null);
        mSampleTextPanel.add(mSampleValue, null);
        this.add(mSampleTextPanel, null);
        this.add(mColorsPanel, null);
        this.add(mBufferSizeLabel);
        this.add(mBufferSizeValue);
        this.add(mBufferSizeMeasureLabel);
        this.add(mCRAppendCheckBox);
    }

    /**
     * Initialize components.
     */
    private void setBehavior()
    {
        mBkColorChooser.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Cancelling the dialog returns null, which leaves the current color unchanged.
                // The chosen color is stored as the value field's background, and
                // getTelnetBackgroundColor reads it from there.
                Color newColor = JColorChooser.showDialog(TelnetPreferencesPanel.this,
                                                          "Choose Background Color",
                                                          mBkColorValue.getBackground());
                if(newColor != null)
                {
                    mBkColorValue.setBackground(newColor);
                    setColorText(mBkColorValue);
                    setSampleText();
                }
            }
        });

        mFgColorChooser.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Works like the background chooser; the foreground color is likewise stored as
                // its value field's background.
                Color newColor = JColorChooser.showDialog(TelnetPreferencesPanel.this,
                                                          "Choose Foreground Color",
                                                          mFgColorValue.getBackground());
                if(newColor != null)
                {
                    mFgColorValue.setBackground(newColor);
                    setColorText(mFgColorValue);
                    setSampleText();
                }
            }
        });

        mBkColorValue.setEditable(false);
        mFgColorValue.setEditable(false);
        mSampleValue.setEditable(false);

        //: values
        mBkColorValue.setBackground(mBGColor);
        // setColorText reads the background that was just set, so these two calls must stay in
        // this order.
        setColorText(mBkColorValue);
        mFgColorValue.setBackground(mFGColor);
        setColorText(mFgColorValue);
        // From here on the buffer size is held only as text in the field. getTelnetBufferSize
        // parses it again.
        mBufferSizeValue.setText(new Integer(mBufferSize).toString());
        mSampleValue.setText(DEFAULT_SAMPLE_TEXT);
        mCRAppendCheckBox.setSelected(mCRAppendFlag);

        //: Fonts
        mFontNameCombo.addActionListener(mFontActListener);
        // Each listener is registered before its selection, so a successful selection fires
        // setSampleText. A non-editable JComboBox ignores an item that is not in its list, so an
        // unknown font name keeps the first entry.
        mFontNameCombo.setSelectedItem(mSelectedFontName);

        mFontSizeCombo.addActionListener(mFontActListener);
        // The size is matched as a string, so 12 becomes "12". A size other than 8, 10, 12, 14 or
        // 16 leaves the current selection, which is "8" at this point.
        mFontSizeCombo.setSelectedItem(mSelectedFontSize + "");

        mFontStyleCombo.addActionListener(mFontActListener);
        // A style outside 0 to 3 throws here. The constructor catches it, so the buffer size focus
        // listener is never added.
        mFontStyleCombo.setSelectedItem(getFontStyleString(mSelectedFontStyle));

        // Called once more after all three selections, so the sample also shows the colors when a
        // rejected selection fired no event.
        setSampleText();

        mBufferSizeValue.addFocusListener(new FocusListener()
        {
            // Holds the text the field had when it gained focus, so an invalid entry can be
            // reverted.
            String buff = null;

            public void focusLost(FocusEvent evt)
            {
                // Temporary focus loss, such as switching windows, is ignored. Validation only
                // runs when focus moves to another component.
                if(!evt.isTemporary())
                {
                    try
                    {
                        // check if the text fed is a number
                        Integer.parseInt(mBufferSizeValue.getText());
                    }
                    catch(Exception e)
                    {
                        JOptionPane.showMessageDialog(TelnetPreferencesPanel.this,
                                                      "The Buffer Size must have numeric value!",
                                                      "Invalid Buffer Size",
                                                      JOptionPane.ERROR_MESSAGE);
                        mBufferSizeValue.setText(buff);
                    }
                }
            }

            public void focusGained(FocusEvent evt)
            {
                buff = mBufferSizeValue.getText();
            }
        });

    }


    /**
     * Get the user selected background color.
     *
     * @return user selected background color
     */
    public Color getTelnetBackgroundColor()
    {
        // The chosen colors live in the value fields' backgrounds, not in mBGColor and mFGColor.
        // Those two only hold the initial values.
        return mBkColorValue.getBackground();
    }


    /**
     * Get the user selected foreground color.
     *
     * @return user selected foreground color
     */
    public Color getTelnetForegroundColor()
    {
        return mFgColorValue.getBackground();
    }

    /**
     * Get the user selected font.
     *
     * @return user selected font
     */
    public Font getTelnetFont()
    {
        // This is the font built by setSampleText from the three combos.
        return mSampleValue.getFont();
    }


    /**
     * Get the user selected buffer size.
     *
     * @return user selected buffer size
     */
    public int getTelnetBufferSize()
    {
        int buffSize;
        try
        {
            // Empty or non-numeric text yields DEFAULT_BUFFER_SIZE (100) instead of an exception.
            buffSize = Integer.parseInt(mBufferSizeValue.getText());
        }
        catch(Exception e)
        {
            buffSize = DEFAULT_BUFFER_SIZE;
        }
        return buffSize;
    }

    /**
     * Get whether to append carriage return to last command.
     *
     * @return whether to append carriage return
     */
    public boolean getCRAppendFlag()
    {
        return mCRAppendCheckBox.isSelected();
    }

    /**
     * Set the sample text in the sample text area with the current settings of the components.
     */
    private void setSampleText()
    {
        // fontStyles is in the same order as fontStylesNames, so the style combo's index maps
        // straight to a Font style; index 3, for example, gives Font.BOLD|Font.ITALIC. All three
        // combos must have a selection, or this line throws.
        mSampleValue.setFont(new Font((String)mFontNameCombo.getSelectedItem(),
                                      fontStyles[mFontStyleCombo.getSelectedIndex()],
                                      Integer.parseInt(mFontSizeCombo.getSelectedItem().toString())));
        mSampleValue.setBackground(getTelnetBackgroundColor());
        mSampleValue.setForeground(getTelnetForegroundColor());
    }

    /**
     * Utility method for setting the proper text for the color text fields.
     *
     * @param textArea Text field of the background or foreground color to be updated
     */
    private void setColorText(JTextField textArea)
    {
        // Writes each channel in hex after a "##" prefix; white gives ##ffffff.
        Color col = textArea.getBackground();
        textArea.setText("##" +
                         String.format("%02x%02x%02x",
                                       col.getRed(),
                                       col.getGreen(),
                                       col.getBlue()));
    }

    /**
     * An action listener class for the JComboBox to allow for setting the proper
     * characteristics of the sample text.
     */
    private class FontChangeActionListener implements ActionListener
    {
        /**
         * Updates the font characteristics of the sample text.
         *
         * @param e ActionEvent from the source of the event
         */
        public void actionPerformed(ActionEvent e)
        {
            setSampleText();
        }
    }

    /**
     * Test harness that shows the panel with default values and exits the VM when the frame
     * closes.
     */
    public static void main(String []args)
    {
        JFrame jFrame = new JFrame("Test Frame");

        jFrame.addWindowListener(
        new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                System.exit(0);
            }
        });

        TelnetPreferencesPanel telnetPrefDlg = new TelnetPreferencesPanel();
        jFrame.getContentPane().add(telnetPrefDlg, BorderLayout.CENTER);

        jFrame.pack();
        jFrame.setVisible(true);
    }

    /**
     * Font.PLAIN, BOLD, ITALIC and BOLD|ITALIC are 0, 1, 2 and 3, so the style value itself is the
     * index into fontStylesNames. Any other value throws ArrayIndexOutOfBoundsException.
     */
    private static final String getFontStyleString(int style)
    {
        return fontStylesNames[style];
    }

    private String[] getFixedWidthFonts()
    {
        // Only these two names can be selected. A font name passed to the constructor must match
        // one of them exactly to be shown.
        return new String[] { "Monospaced", "Courier New"};
    }

}
