/*
 * A fixed-layout Swing panel lets the user pick display settings: background and foreground
 * colors, font name, style and size, a buffer size in lines, and a carriage-return option.
 * Construction runs jbInit to place every widget at absolute coordinates, then setBehavior to wire
 * listeners and seed the widgets from the m* fields. Because setBehavior reads those fields, the
 * parameterized constructor must assign them between the two calls. After that the widgets
 * themselves hold the state, and the public getters read widgets rather than fields. Every color
 * or font change ends in setSampleText, which rebuilds the sample field from the current widget
 * state.
 */
package com.cisco.hfr.mgbl.sshv2;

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

/*************************************************/
/**
 * JPanel with UI for setting Telnet Preferences
 */
/*************************************************/
public class SSHV2PreferencesPanel extends JPanel {
    //attributes
    private static final int DEFAULT_BUFFER_SIZE = 100;
    private static final Color DEFAULT_BK_COLOR = Color.white;
    private static final Color DEFAULT_FG_COLOR = Color.black;
    private static final String DEFAULT_SAMPLE_TEXT = "Hello World!";
    private static final String DEFAULT_FONT_NAME = "Monospaced";
    private static final int DEFAULT_FONT_STYLE = Font.PLAIN;
    private static final int DEFAULT_FONT_SIZE = 12;
    /**
     * Picked by the style combo's selected index, so its order must match fontStylesNames;
     * reordering either array breaks the sample font and getFontStyleString.
     */
    private static final int[] fontStyles = new int[] { Font.PLAIN,
            Font.BOLD, Font.ITALIC, Font.ITALIC | Font.BOLD };
    private static final String[] fontStylesNames = new String[] { "Plain",
            "Bold", "Italic", "Bold Italic" };
    /**
     * Kept as strings because the combo shows them; setSampleText parses the selected entry back
     * to an int. setBehavior selects by mSelectedFontSize + "", so a size not listed here, such as
     * 11, leaves the uneditable combo on its current entry.
     */
    private static final String[] fontSizes = new String[] { "8", "10", "12",
            "14", "16" };

    /**
     * Seed values only: setBehavior copies them into the widgets once and the getters never read
     * them, so changing them after construction has no visible effect.
     */
    private int mBufferSize = DEFAULT_BUFFER_SIZE;
    private Color mBGColor = DEFAULT_BK_COLOR;
    private Color mFGColor = DEFAULT_FG_COLOR;
    private String mSampleText = DEFAULT_SAMPLE_TEXT;
    private String mSelectedFontName = DEFAULT_FONT_NAME;
    private int mSelectedFontStyle = DEFAULT_FONT_STYLE;
    private int mSelectedFontSize = DEFAULT_FONT_SIZE;

    TitledBorder mColorsPanelBorder = new TitledBorder("Colors");
    TitledBorder mFontPanelBorder = new TitledBorder("Font");
    TitledBorder mSampleTextPanelBorder = new TitledBorder("Sample Text");
    JLabel mBkColorLabel = new JLabel();
    JTextField mBkColorValue = new JTextField();
    JButton mBkColorChooser = new JButton();
    JLabel mFgColorLabel = new JLabel();
    JPanel mColorsPanel = new JPanel();
    JButton mFgColorChooser = new JButton();
    JTextField mFgColorValue = new JTextField();
    JTextField mSampleValue = new JTextField();
    JLabel mBufferSizeLabel = new JLabel();
    JTextField mBufferSizeValue = new JTextField();
    JLabel mBufferSizeMeasureLabel = new JLabel();
    JPanel mFontPanel = new JPanel();
    JLabel mFontName = new JLabel();
    /**
     * Field initializers run before the constructor body, so getFixedWidthFonts runs on a partly
     * built instance; it reads no other field.
     */
    JComboBox mFontNameCombo = new JComboBox(getFixedWidthFonts());
    JLabel mFontSizeLabel = new JLabel();
    JComboBox mFontSizeCombo = new JComboBox(fontSizes);
    JLabel mFontStyleLabel = new JLabel();
    JComboBox mFontStyleCombo = new JComboBox(fontStylesNames);
    JPanel mSampleTextPanel = new JPanel();
    /**
     * One listener instance is shared by all three font combos, and each selection change rebuilds
     * the sample font.
     */
    private FontChangeActionListener mFontActListener = new FontChangeActionListener();
    JCheckBox mCRAppendCheckBox = new JCheckBox();
    private boolean mCRAppendFlag = false;

    //constructors
    /****************************************************************************/
    /**
     * Constructor
     */
    /****************************************************************************/
    public SSHV2PreferencesPanel() {
        // An exception from either step is printed and swallowed, so the caller still gets a
        // panel, possibly only partly wired.
        try {
            jbInit();
            setBehavior();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************************************************************************/
    /**
     * Constructor
     */
    /****************************************************************************/
    public SSHV2PreferencesPanel(final int bufferSize, final Color bgColor,
            final Color fgColor, final String fontName, final int fontStyle,
            final int fontSize, final boolean isCRAppendSel) {
        // jbInit does not read the m* fields, so it can run first; setBehavior does, so they are
        // assigned before it. A fontStyle outside 0 to 3 makes setBehavior throw, which the catch
        // below prints.
        try {
            jbInit();
            mBufferSize = bufferSize;
            mBGColor = bgColor;
            mFGColor = fgColor;
            mSelectedFontName = fontName;
            mSelectedFontStyle = fontStyle;
            mSelectedFontSize = fontSize;
            mCRAppendFlag = isCRAppendSel;
            setBehavior();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************************************************************************/
    /** jbInit() method initiates all UI elements and sets their properties
     *
     *
     * @throws Exception
     */
    /****************************************************************************/
    private void jbInit() throws Exception {
        // With a null layout nothing computes a preferred size, so 480 by 270 is set to cover the
        // font box's right edge (250 + 220 = 470) and the checkbox row (240 + 20 = 260).
        this.setLayout(null);
        this.setPreferredSize(new Dimension(480, 270));
        mBkColorLabel.setText("Background:");
        mBkColorLabel.setPreferredSize(new Dimension(30, 16));
        mBkColorLabel.setMinimumSize(new Dimension(30, 16));
        mBkColorLabel.setMaximumSize(new Dimension(30, 16));
        mBkColorLabel.setBounds(new Rectangle(15, 30, 95, 20));
        mBkColorValue.setBounds(new Rectangle(105, 30, 60, 20));
        mBkColorChooser.setText("...");
        mBkColorChooser.setBounds(new Rectangle(175, 30, 35, 20));
        mFgColorLabel.setText("Foreground:");
        mFgColorLabel.setPreferredSize(new Dimension(30, 16));
        mFgColorLabel.setMinimumSize(new Dimension(30, 16));
        mFgColorLabel.setMaximumSize(new Dimension(30, 16));
        mFgColorLabel.setBounds(new Rectangle(15, 65, 95, 25));
        mFgColorValue.setBounds(new Rectangle(105, 65, 60, 20));
        mFgColorChooser.setText("...");
        mFgColorChooser.setBounds(new Rectangle(175, 65, 35, 20));
        // Child bounds are relative to their parent, so the color rows at y 30 and 65 sit inside
        // this 230 by 120 box, not the outer panel.
        mColorsPanel.setBounds(new Rectangle(15, 20, 230, 120));
        mColorsPanel.setLayout(null);
        mColorsPanel.setBorder(mColorsPanelBorder);
        mBufferSizeLabel.setText("BufferSize:");
        mBufferSizeLabel.setPreferredSize(new Dimension(30, 16));
        mBufferSizeLabel.setMinimumSize(new Dimension(30, 16));
        mBufferSizeLabel.setMaximumSize(new Dimension(30, 16));
        mBufferSizeLabel.setBounds(new Rectangle(20, 210, 120, 20));
        mBufferSizeValue.setBounds(new Rectangle(95, 210, 120, 20));
        mBufferSizeMeasureLabel.setText("(lines)");
        mBufferSizeMeasureLabel.setBounds(new Rectangle(235, 210, 45, 20));
        mCRAppendCheckBox.setPreferredSize(new Dimension(30, 16));
        mCRAppendCheckBox.setMinimumSize(new Dimension(30, 16));
        mCRAppendCheckBox.setMaximumSize(new Dimension(30, 16));
        mCRAppendCheckBox.setBounds(new Rectangle(20, 240, 400, 20));
        mCRAppendCheckBox.setText("Append carriage-return to \'Last Selected Command\'");
        mFontPanel.setBounds(new Rectangle(250, 20, 220, 120));
        mFontPanel.setLayout(null);
        mFontPanel.setBorder(mFontPanelBorder);
        mFontName.setText("Name:");
        mFontName.setPreferredSize(new Dimension(30, 16));
        mFontName.setMinimumSize(new Dimension(30, 16));
        mFontName.setMaximumSize(new Dimension(30, 16));
        mFontName.setBounds(new Rectangle(10, 25, 65, 20));
        mFontNameCombo.setBounds(new Rectangle(65, 25, 140, 20));
        mFontSizeLabel.setText("Size:");
        mFontSizeLabel.setPreferredSize(new Dimension(30, 16));
        mFontSizeLabel.setMinimumSize(new Dimension(30, 16));
        mFontSizeLabel.setMaximumSize(new Dimension(30, 16));
        mFontSizeLabel.setBounds(new Rectangle(10, 55, 65, 20));
        mFontSizeCombo.setBounds(new Rectangle(65, 55, 50, 20));
        mFontStyleLabel.setText("Style:");
        mFontStyleLabel.setPreferredSize(new Dimension(30, 16));
        mFontStyleLabel.setMinimumSize(new Dimension(30, 16));
        mFontStyleLabel.setMaximumSize(new Dimension(30, 16));
        mFontStyleLabel.setBounds(new Rectangle(10, 85, 65, 20));
        mFontStyleCombo.setBounds(new Rectangle(65, 85, 105, 20));
        // Spans both columns below the colors and font boxes, which end at y 140 (20 + 120).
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

    /****************************************************************************/
    /** setBehavior() method initiates all static behaviors of the UI elements
     * at the initialization time.
     *
     */
    /****************************************************************************/
    private void setBehavior() {
        // The dialog opens on the color currently shown, and cancelling returns null, which
        // changes nothing. The background is set before setColorText and setSampleText because
        // both read it back as the chosen color.
        mBkColorChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(SSHV2PreferencesPanel.this,
                        "Choose Background Color", mBkColorValue
                        .getBackground());
                if (color != null) {
                    mBkColorValue.setBackground(color);
                    setColorText(mBkColorValue);
                    setSampleText();
                }
            }
        });
        // Same flow as the background chooser, using the foreground value field.
        mFgColorChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Color color = JColorChooser.showDialog(SSHV2PreferencesPanel.this,
                        "Choose Foreground Color", mFgColorValue
                        .getBackground());
                if (color != null) {
                    mFgColorValue.setBackground(color);
                    setColorText(mFgColorValue);
                    setSampleText();
                }
            }
        });
        // The color fields and the sample are display-only, so after setup the colors change only
        // through the chooser buttons.
        mBkColorValue.setEditable(false);
        mFgColorValue.setEditable(false);
        mSampleValue.setEditable(false);
        mBkColorValue.setBackground(mBGColor);
        setColorText(mBkColorValue);
        mFgColorValue.setBackground(mFGColor);
        setColorText(mFgColorValue);
        // Shows the seeded size; from here on the text is the value, parsed by
        // getTelnetBufferSize.
        mBufferSizeValue.setText(new Integer(mBufferSize).toString());
        mSampleValue.setText(DEFAULT_SAMPLE_TEXT);
        mCRAppendCheckBox.setSelected(mCRAppendFlag);
        // Each listener is added before its combo is seeded, so the seeding can already refresh
        // the sample; the setSampleText call after all three applies the seeded colors and font in
        // any case.
        mFontNameCombo.addActionListener(mFontActListener);
        mFontNameCombo.setSelectedItem(mSelectedFontName);
        mFontSizeCombo.addActionListener(mFontActListener);
        mFontSizeCombo.setSelectedItem(mSelectedFontSize + "");
        mFontStyleCombo.addActionListener(mFontActListener);
        // Maps the style value to its display name, e.g. Font.BOLD (1) gives "Bold".
        mFontStyleCombo.setSelectedItem(getFontStyleString(mSelectedFontStyle));
        setSampleText();
        // Checks only on permanent focus loss; a temporary loss, such as switching windows, is
        // skipped. Text that does not parse, e.g. "abc", is replaced by the text saved when the
        // field gained focus. Only parsing is checked, so 0 or -5 are kept.
        mBufferSizeValue.addFocusListener(new FocusListener() {
            // Text the field held when it last gained focus; null until the first focus gain.
            String buff = null;
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    try {
                        Integer.parseInt(mBufferSizeValue.getText());
                    } catch (Exception err) {
                        JOptionPane.showMessageDialog(SSHV2PreferencesPanel.this,
                                "The Buffer Size must have numeric value!",
                                "Invalid Buffer Size",
                                JOptionPane.ERROR_MESSAGE);
                                mBufferSizeValue.setText(buff);
                    }
                }
            }
            public void focusGained(FocusEvent e) {
                buff = mBufferSizeValue.getText();
            }
        });
    }

    /****************************************************************************/
    /** getTelnetBackgroundColor() method returns the background color selected
     *
     *
     * @return background color
     */
    /****************************************************************************/
    public Color getTelnetBackgroundColor() {
        // Reads the value field's background rather than mBGColor, so it reflects the latest
        // chooser pick.
        return mBkColorValue.getBackground();
    }

    /****************************************************************************/
    /** getTelnetForegroundColor() method returns the foreground color selected
     *
     *
     * @return foreground color
     */
    /****************************************************************************/
    public Color getTelnetForegroundColor() {
        return mFgColorValue.getBackground();
    }

    /****************************************************************************/
    /** getTelnetFont() method returns the newly font selected
     *
     *
     * @return font selected
     */
    /****************************************************************************/
    public Font getTelnetFont() { 
        // setSampleText rebuilds this font on each combo change, so it follows the current name,
        // style and size selection.
        return mSampleValue.getFont();
    }

    /****************************************************************************/
    /** getTelnetBufferSize() method returns the buffer size
     *
     *
     * @return buffer size
     */
    /****************************************************************************/
    public int getTelnetBufferSize() {
        // Falls back to 100 when the text does not parse, e.g. an empty field or "12a"; any
        // parseable value is returned as is.
        int buffSize = DEFAULT_BUFFER_SIZE;
        try {
            buffSize = Integer.parseInt(mBufferSizeValue.getText());
        } catch (Exception e) { }
        return buffSize;
    }

    /****************************************************************************/
    /** getCRAppendFlag() method returns whether the Command list will include
     * carriage-return or not
     * 
     * @return true if Command list will include carriage-return at the end of each line
     *         else it return false
     */
    /****************************************************************************/
    public boolean getCRAppendFlag() {
        // Reads the checkbox, not mCRAppendFlag, which only seeded it.
        return mCRAppendCheckBox.isSelected();
    }

    /****************************************************************************/
    /** setSampleText() method is used to set the sample text
     *
     *
     */
    /****************************************************************************/
    private void setSampleText() {
        // Style comes from fontStyles by the combo's index and size is parsed from its string:
        // "Courier New", index 1 and "14" give a bold 14-point Courier New. While setBehavior is
        // still seeding, combos not yet seeded supply their first entry.
        mSampleValue.setFont(new Font((String) mFontNameCombo
                .getSelectedItem(), fontStyles[mFontStyleCombo
                .getSelectedIndex()], Integer.parseInt(mFontSizeCombo
                .getSelectedItem().toString())));
        // Colors come from the value fields' backgrounds, which is why the chooser listeners set
        // the background before calling this.
        mSampleValue.setBackground(getTelnetBackgroundColor());
        mSampleValue.setForeground(getTelnetForegroundColor());
    }

    /****************************************************************************/
    /** setColorText() method is used to set the color text
     *
     *
     * @param tf text field whose background color is shown as text
     * 
     */
    /****************************************************************************/
    private void setColorText(JTextField tf) {
        // Channels are written as two hex digits each, so white gives ##ffffff and black gives
        // ##000000. The text is only shown, because the getters read the background.
        Color color = tf.getBackground();
        tf.setText("##" + String.format("%02x%02x%02x", color.getRed(),
                color.getGreen(), color.getBlue()));
    }

    /*************************************/
    /**
     * Action Listener to the font change
     */
    /*************************************/
    private class FontChangeActionListener implements ActionListener {
        public void actionPerformed(final ActionEvent evt) {
            setSampleText();
        }
    }

    /****************************************************************************/
    /**
     * Test Method
     * 
     * @param args arguments list
     */
    /****************************************************************************/
    public static void main(String[] args) {
        // Standalone harness showing the panel with default values; closing the window ends the
        // JVM.
        JFrame testFrame = new JFrame("Test Frame");
        testFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        SSHV2PreferencesPanel testPref = new SSHV2PreferencesPanel();
        testFrame.getContentPane().add(testPref, BorderLayout.CENTER);
        testFrame.pack();
        testFrame.setVisible(true);
    }

    /****************************************************************************/
    /**
     * 
     * @param fontStyle
     * @return string
     */
    /****************************************************************************/
    private static final String getFontStyleString(final int fontStyle) {
        // Uses the style value directly as an index, which works because Font.PLAIN, BOLD, ITALIC
        // and BOLD|ITALIC are 0 to 3 in the order of fontStylesNames; any other value throws
        // ArrayIndexOutOfBoundsException.
        return fontStylesNames[fontStyle];
    }

    /****************************************************************************/
    /**
     * 
     * @return array of fonts
     */
    /****************************************************************************/
    private String[] getFixedWidthFonts() {
        // These names go straight to the Font constructor, which falls back to a default font for
        // a name not installed on the machine.
        return new String[] { "Monospaced", "Courier New" };
    }
}
