/*
 * Runs a modal wizard that exports a table report to a CSV, TSV or HTML file, and also offers a
 * static helper that prints a report through the browser. A CardLayout switches between a
 * type-selection card and a Text or HTML card. mCurrentPanelName mirrors the visible card and
 * decides which text field getCurrentFile and setCurrentFile use, which extension
 * checkFileExtension appends and which generator Export runs. Choosing a type enables Next, a
 * non-empty file name enables Export, and Previous returns to the first card. The table model and
 * header come from the ITableReport passed to the constructor.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.help.BrowserLauncher;
import com.cisco.hfr.mgbl.util.CSVReportGenerator;
import com.cisco.hfr.mgbl.util.HTMLReportGenerator;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

public class TableExportDialog extends JDialog
{
    private static final String EXPORT_TITLE = "Export";

    private static final String PRINT_TITLE = "Print";

    private static final String EXPORT_TYPE_PANEL = "Export Type";

    private static final String TEXT_PANEL = "Text";

    private static final String HTML_PANEL = "HTML";

    private static final String EXTENSION_HTML = ".html";

    private static final String EXTENSION_CSV = ".csv";

    private static final String EXTENSION_TSV = ".tsv";

    /**
     * Name of the visible card. It must be changed together with every mCardLayout.show call,
     * because file lookup, extension handling and export all branch on this string rather than on
     * the layout.
     */
    private String mCurrentPanelName = EXPORT_TYPE_PANEL; // default.

    private BorderLayout mBorderLayout = new BorderLayout();

    private JPanel mMainPanel = new JPanel();

    private JPanel mButtonPanel = new JPanel();

    private JButton mPrevButton = new JButton();

    private JButton mExportButton = new JButton();

    private JButton mCancelButton = new JButton();

    private JButton mNextButton = new JButton();

    private CardLayout mCardLayout = new CardLayout();

    private JPanel mExportTypeSelectionPanel = new JPanel();

    private JPanel mTextPanel = new JPanel();

    private JPanel mHTMLPanel = new JPanel();

    private JPanel mExportTypeInnerPanel = new JPanel();

    private JRadioButton mTextRadioButton = new JRadioButton();

    private JRadioButton mHTMLRadioButton = new JRadioButton();

    private JRadioButton mXMLRadioButton = new JRadioButton();

    private ButtonGroup mButtonGroup = new ButtonGroup();

    private JPanel mTextFormatTypePanel = new JPanel();

    private JRadioButton mCSVRadioButton = new JRadioButton();

    private JRadioButton mTSVRadioButton = new JRadioButton();

    private ButtonGroup mTextTypeButtonGroup = new ButtonGroup();

    private JLabel mCSVFileNameLabel = new JLabel();

    private JTextField mCSVFileTextField = new JTextField();

    private JButton mCSVFileBrowse = new JButton();

    private JButton mHTMLFileBrowse = new JButton();

    private JTextField mHTMLFileTextField = new JTextField();

    private JLabel mHTMLFileNameLabel = new JLabel();

    private JCheckBox mViewHTMLFile = new JCheckBox();

    private JFileChooser mFileChooser = new JFileChooser();

    /**
     * Supplies the table model and report header for the export; it is set once in the
     * constructor.
     */
    private ITableReport mTableReport = null;

    /**
     * Right-aligned buttons with 10-pixel horizontal and vertical gaps.
     */
    private FlowLayout mButtonPanelFlowLayout = new FlowLayout(FlowLayout.RIGHT, 10, 10);

    /**
     * Builds a modal dialog owned by iFrame. Any exception raised while building the layout is
     * only printed, so the caller still gets a dialog that may be partly built.
     */
    public TableExportDialog(Frame iFrame, ITableReport iTableReport)
    {
        super(iFrame, true);

        try
        {
            mTableReport = iTableReport;

            jbInit();
            // Centering runs after jbInit has set the final 512x225 size, so the position is
            // computed from that size.
            displayAtCenter();
        }
        catch (Exception iEx)
        {
            iEx.printStackTrace();
        }
    }

    /**
     * Builds every component and wires its listeners. The card panels use null layouts with fixed
     * bounds, which is why the dialog has a fixed size and cannot be resized.
     */
    private void jbInit() throws Exception
    {
        setSize(new Dimension(512, 225));

        setResizable(false);

        getContentPane().setLayout(mBorderLayout);

        setTitle(EXPORT_TITLE);

        mButtonPanel.setLayout(mButtonPanelFlowLayout);

        mPrevButton.setText("<< Previous");

        // Previous, Export and Next all start disabled, so until a type is picked only Cancel does
        // anything.
        mPrevButton.setEnabled(false);

        mPrevButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mPrevButton_actionPerformed(e);
            }
        });

        mExportButton.setText(EXPORT_TITLE);

        mExportButton.setEnabled(false);

        mExportButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mExportButton_actionPerformed(e);
            }
        });

        mCancelButton.setText("Cancel");

        mCancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mCancelButton_actionPerformed(e);
            }
        });

        mNextButton.setText("Next >> ");

        mNextButton.setEnabled(false);

        mNextButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mNextButton_actionPerformed(e);
            }
        });

        mButtonPanel.add(mPrevButton, null);

        mButtonPanel.add(mExportButton, null);

        mButtonPanel.add(mCancelButton, null);

        mButtonPanel.add(mNextButton, null);

        mExportTypeSelectionPanel.setLayout(null);

        mTextPanel.setLayout(null);

        mHTMLPanel.setLayout(null);

        mExportTypeInnerPanel.setBounds(new Rectangle(25, 20, 340, 100));

        mExportTypeInnerPanel.setLayout(null);

        mExportTypeInnerPanel.setBorder(BorderFactory.createTitledBorder("Export To:"));

        mTextRadioButton.setText(TEXT_PANEL + " (CSV/TSV)");

        mTextRadioButton.setBounds(new Rectangle(55, 20, 135, 20));

        // The Text and HTML radios share one handler that enables Next. The XML radio has no
        // listener and is disabled, so it cannot be chosen.
        mTextRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                exportTypeRadioButton_actionPerformed(e);
            }
        });

        mHTMLRadioButton.setText("HTML");

        mHTMLRadioButton.setBounds(new Rectangle(55, 40, 135, 20));

        mHTMLRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                exportTypeRadioButton_actionPerformed(e);
            }
        });

        mXMLRadioButton.setText("XML");

        mXMLRadioButton.setBounds(new Rectangle(55, 65, 135, 20));

        mXMLRadioButton.setEnabled(false);

        mButtonGroup.add(mTextRadioButton);

        mButtonGroup.add(mHTMLRadioButton);

        mButtonGroup.add(mXMLRadioButton);

        mTextFormatTypePanel.setBounds(new Rectangle(10, 10, 440, 60));

        mTextFormatTypePanel.setBorder(BorderFactory.createTitledBorder("Text Format Type:"));

        mCSVRadioButton.setText("Comma Separated Values (CSV)");

        mTSVRadioButton.setText("Tab Separated Values (TSV)");

        // The group keeps the two text formats exclusive. Neither is selected here; Next selects
        // CSV each time the Text card opens.
        mTextTypeButtonGroup.add(mCSVRadioButton);

        mTextTypeButtonGroup.add(mTSVRadioButton);

        mCSVFileNameLabel.setText("File Name:");

        mCSVFileNameLabel.setBounds(new Rectangle(10, 80, 65, 25));

        mCSVFileTextField.setBounds(new Rectangle(10, 105, 340, 30));

        // Every edit re-evaluates Export, so the button is enabled only while this field is
        // non-empty. Calls to setText from Next and Browse also fire these events.
        mCSVFileTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                enableExportButton(mCSVFileTextField);
            }

            public void removeUpdate(DocumentEvent e)
            {
                enableExportButton(mCSVFileTextField);
            }

            public void changedUpdate(DocumentEvent e)
            {
                enableExportButton(mCSVFileTextField);
            }
        });

        mCSVFileBrowse.setText("Browse...");

        mCSVFileBrowse.setBounds(new Rectangle(360, 105, 90, 30));

        mCSVFileBrowse.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                browseButton_actionPerformed(e);
            }
        });

        mHTMLFileBrowse.setText("Browse...");

        mHTMLFileBrowse.setBounds(new Rectangle(355, 60, 90, 30));

        mHTMLFileBrowse.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                browseButton_actionPerformed(e);
            }
        });

        mHTMLFileTextField.setBounds(new Rectangle(5, 60, 340, 30));

        // Same rule as the CSV field: Export follows whether the HTML file name is empty.
        mHTMLFileTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                enableExportButton(mHTMLFileTextField);
            }

            public void removeUpdate(DocumentEvent e)
            {
                enableExportButton(mHTMLFileTextField);
            }

            public void changedUpdate(DocumentEvent e)
            {
                enableExportButton(mHTMLFileTextField);
            }
        });

        mHTMLFileNameLabel.setText("File Name:");

        mHTMLFileNameLabel.setBounds(new Rectangle(5, 35, 65, 25));

        mViewHTMLFile.setText("Open Exported file in a browser");

        mViewHTMLFile.setBounds(new Rectangle(5, 10, 240, 25));

        getContentPane().add(mMainPanel, BorderLayout.CENTER);

        getContentPane().add(mButtonPanel, BorderLayout.SOUTH);

        mExportTypeInnerPanel.add(mXMLRadioButton, null);

        mExportTypeInnerPanel.add(mHTMLRadioButton, null);

        mExportTypeInnerPanel.add(mTextRadioButton, null);

        mExportTypeSelectionPanel.add(mExportTypeInnerPanel, null);

        mTextFormatTypePanel.add(mCSVRadioButton, null);

        mTextFormatTypePanel.add(mTSVRadioButton, null);

        mTextPanel.add(mCSVFileBrowse, null);

        mTextPanel.add(mCSVFileTextField, null);

        mTextPanel.add(mCSVFileNameLabel, null);

        mTextPanel.add(mTextFormatTypePanel, null);

        mHTMLPanel.add(mViewHTMLFile, null);

        mHTMLPanel.add(mHTMLFileNameLabel, null);

        mHTMLPanel.add(mHTMLFileTextField, null);

        mHTMLPanel.add(mHTMLFileBrowse, null);

        // The cards are registered under the same constants that mCurrentPanelName holds.
        mMainPanel.setLayout(mCardLayout);

        mMainPanel.add(mExportTypeSelectionPanel, EXPORT_TYPE_PANEL);

        mMainPanel.add(mTextPanel, TEXT_PANEL);

        mMainPanel.add(mHTMLPanel, HTML_PANEL);

        mCardLayout.show(mMainPanel, EXPORT_TYPE_PANEL);
    }

    private void mCancelButton_actionPerformed(ActionEvent iActionEvent)
    {
        dispose();
    }

    /**
     * Takes the name from the current card's field, adds the extension, and asks before
     * overwriting. It then runs the HTML or CSV generator for the current card. On success it
     * shows a message and disposes the dialog. On failure it shows an error and leaves the dialog
     * open so the name can be changed: an IOException is reported as a write failure and any other
     * exception as a generic error.
     */
    private void mExportButton_actionPerformed(ActionEvent iActionEvent)
    {
        String aFileName = getCurrentFile();

        // For example, "report" with CSV selected becomes "report.csv".
        aFileName = checkFileExtension(aFileName);

        try
        {
            File aFile = new File(aFileName);

            if (aFile.exists())
            {
                if (MessageDialog.yesNoDialog(this, "Are you sure you want to overwrite the existing file?", EXPORT_TITLE) == false) {
                    // Declining leaves the dialog open with the name unchanged.
                    return; 
                }                   
            }

            if (mCurrentPanelName.equals(HTML_PANEL))
            {
                HTMLReportGenerator aReportGenerator = new HTMLReportGenerator(mTableReport.getTableModel(),
                        mTableReport.getReportHeader());

                aReportGenerator.generateReport(aFileName);

                MessageDialog.infoDialog(this, "Successfully exported to the file: " + aFileName, EXPORT_TITLE);

                if (mViewHTMLFile.isSelected() == true)
                {
                    // Only the HTML path can open a browser, and it passes the file path itself as
                    // the URL.
                    BrowserLauncher.openURL(aFileName);
                }
            }
            else
            {
                // Both CSV and TSV go through CSVReportGenerator. The delimiter is a comma unless
                // the TSV radio is selected, in which case it is a tab.
                String aDelimiter = ",";

                if (mTSVRadioButton.isSelected() == true)
                {
                    aDelimiter = "\t";
                }

                CSVReportGenerator aReportGenerator = new CSVReportGenerator(mTableReport.getTableModel(), aDelimiter);

                aReportGenerator.generateReport(aFileName);

                MessageDialog.infoDialog(this, "Successfully exported to the file: " + aFileName, EXPORT_TITLE);
            }

            dispose();
        }
        catch (IOException iIOEx)
        {
            MessageDialog.errorDialog(this, "Unable to write to the file: " + aFileName, EXPORT_TITLE);
        }
        catch (Exception iEx)
        {
            MessageDialog.errorDialog(this, "Error while generating report", EXPORT_TITLE);
        }
    }

    /**
     * Compares the text after the last dot with the expected extension, ignoring case, and appends
     * that extension when they differ. For example, "Report.HTML" on the HTML card is kept, while
     * "data.txt" with TSV selected becomes "data.txt.tsv". A dot in a directory name also counts:
     * "/tmp/a.b/out" yields the suffix ".b/out", so the extension is appended. On the
     * type-selection card the name is returned unchanged.
     */
    private String checkFileExtension(String iFileName)
    {
        int aPos = iFileName.lastIndexOf('.');

        String aExt = "";

        if (aPos != -1)
        {
            aExt = iFileName.substring(iFileName.lastIndexOf('.'));
        }

        if (mCurrentPanelName.equals(HTML_PANEL))
        {
            if (aExt.equalsIgnoreCase(EXTENSION_HTML) == false)
            {
                iFileName += EXTENSION_HTML;
            }
        }
        else if (mCurrentPanelName.equals(TEXT_PANEL))
        {
            if ((mCSVRadioButton.isSelected() == true) && (aExt.equalsIgnoreCase(EXTENSION_CSV) == false))
            {
                iFileName += EXTENSION_CSV;
            }
            else if ((mTSVRadioButton.isSelected() == true) && (aExt.equalsIgnoreCase(EXTENSION_TSV) == false))
            {
                iFileName += EXTENSION_TSV;
            }
        }

        return iFileName;
    }

    /**
     * Writes the report to a new temporary file with the prefix "cwiprint" and an .html suffix,
     * with auto-printing turned on. It then tells the user and opens the file in the browser. If
     * createTempFile itself throws, aFileName is still null, and the error text shows "null".
     */
    public static void print(JFrame iFrame, ITableReport iTableReport)
    {
        String aFileName = null;

        try
        {
            File aFile = File.createTempFile("cwiprint", EXTENSION_HTML);

            aFileName = aFile.getAbsolutePath();

            HTMLReportGenerator aReportGenerator = new HTMLReportGenerator(iTableReport.getTableModel(),
                    iTableReport.getReportHeader());

            aReportGenerator.setAutoPrintable(true);

            aReportGenerator.generateReport(aFileName);

            MessageDialog
                    .infoDialog(
                            iFrame,
                            "Table print feature will open the default browser with print option.\n Please close the browser window after printing is completed.",
                            PRINT_TITLE);

            BrowserLauncher.openURL(aFileName);
        }
        catch (IOException iIOEx)
        {
            MessageDialog.errorDialog(iFrame, "Unable to write to the temporary file: " + aFileName, PRINT_TITLE);
        }
        catch (Exception iEx)
        {
            MessageDialog.errorDialog(iFrame, "Error while printing. ", PRINT_TITLE);
        }
    }

    /**
     * Opens the card for the chosen type and resets its inputs each time. For Text it selects CSV
     * and clears the name; for HTML it ticks the browser checkbox and clears the name. Clearing
     * the field fires its document listener, which keeps Export disabled until a name is entered.
     * Next is disabled afterwards because it is the last step.
     */
    private void mNextButton_actionPerformed(ActionEvent iActionEvent)
    {
        if (mTextRadioButton.isSelected() == true)
        {
            mCSVRadioButton.setSelected(true);

            mCSVFileTextField.setText("");

            mCardLayout.show(mMainPanel, TEXT_PANEL);

            mCurrentPanelName = TEXT_PANEL;
        }
        else if (mHTMLRadioButton.isSelected() == true)
        {
            mViewHTMLFile.setSelected(true);
            
            mHTMLFileTextField.setText("");

            mCardLayout.show(mMainPanel, HTML_PANEL);

            mCurrentPanelName = HTML_PANEL;
        }

        mPrevButton.setEnabled(true);

        mNextButton.setEnabled(false);
    }

    /**
     * Export is disabled because the type card has no file field. Next is enabled again because
     * the button group keeps the earlier type selected.
     */
    private void mPrevButton_actionPerformed(ActionEvent iActionEvent)
    {
        mCardLayout.show(mMainPanel, EXPORT_TYPE_PANEL);

        mExportButton.setEnabled(false);

        mPrevButton.setEnabled(false);

        mCurrentPanelName = EXPORT_TYPE_PANEL;

        mNextButton.setEnabled(true);
    }

    /**
     * Next is enabled only while Text or HTML is selected; the disabled XML option never enables
     * it.
     */
    private void exportTypeRadioButton_actionPerformed(ActionEvent iActionEvent)
    {
        if ((mTextRadioButton.isSelected() == true) || (mHTMLRadioButton.isSelected() == true))
        {
            mNextButton.setEnabled(true);
        }
        else
        {
            mNextButton.setEnabled(false);
        }
    }

    private void browseButton_actionPerformed(ActionEvent iActionEvent)
    {
        String aExt = "";

        if (mCurrentPanelName.equals(HTML_PANEL) == true)
        {
            aExt = EXTENSION_HTML;
        }
        else if (mTSVRadioButton.isSelected() == true)
        {
            aExt = EXTENSION_TSV;
        }
        else
        {
            aExt = EXTENSION_CSV;
        }

        String aCurrentFileName = getCurrentFile();

        if ((aCurrentFileName != null) && (aCurrentFileName.length() > 0))
        {
            try
            {
                File aFile = new File(aCurrentFileName);

                mFileChooser.setSelectedFile(aFile);
            }
            catch (Exception iEx)
            {
                // ignored; the chooser keeps its previous selection.
            }
        }
        else
        {
            mFileChooser.setSelectedFile(new File(System.getProperty("user.home") + "/*" + aExt));
        }

        // Resetting first stops repeated browsing from piling up filters for other extensions.
        mFileChooser.resetChoosableFileFilters();

        mFileChooser.addChoosableFileFilter(createFileFilter(aExt));

        if (mFileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            File aFile = mFileChooser.getSelectedFile();

            try
            {
                aCurrentFileName = aFile.getCanonicalPath();
            }
            catch (Exception e)
            {
                aCurrentFileName = aFile.getAbsolutePath();
            }

            setCurrentFile(aFile.getAbsolutePath());
        }
    }

    /**
     * Returns the visible card's file field, or null on the type-selection card. Export is enabled
     * only on a file card, so the export path gets a non-null name.
     */
    private String getCurrentFile()
    {
        if (mCurrentPanelName.equals(HTML_PANEL) == true)
        {
            return mHTMLFileTextField.getText();
        }
        else if (mCurrentPanelName.equals(TEXT_PANEL) == true)
        {
            return mCSVFileTextField.getText();
        }

        return null;
    }

    /**
     * Has no effect while the type-selection card is shown.
     */
    private void setCurrentFile(String iFileName)
    {
        if (mCurrentPanelName.equals(HTML_PANEL) == true)
        {
            mHTMLFileTextField.setText(iFileName);
        }
        else if (mCurrentPanelName.equals(TEXT_PANEL) == true)
        {
            mCSVFileTextField.setText(iFileName);
        }
    }

    /**
     * Only the length counts, so a name made only of spaces still enables Export.
     */
    private void enableExportButton(JTextField iJTextField)
    {
        mExportButton.setEnabled(iJTextField.getText().length() != 0);
    }

    /**
     * On Windows only, wraps a name that contains a space in double quotes, adding just the quote
     * that is missing at either end. For example, C:\My Files\a.html becomes "C:\My Files\a.html".
     * Other names, and all names on other platforms, are returned unchanged.
     */
    private static final String formatFileName(String iFileName)
    {
        if (System.getProperty("os.name").startsWith("Win") && (iFileName.indexOf(" ") >= 0))
        {
            StringBuffer aBuffer = new StringBuffer();

            if (iFileName.startsWith("\"") == false)
            {
                aBuffer.append("\"");
            }

            aBuffer.append(iFileName);

            if (iFileName.endsWith("\"") == false)
            {
                aBuffer.append("\"");
            }

            return aBuffer.toString();
        }

        return iFileName;
    }

    private void displayAtCenter()
    {
        setLocationRelativeTo(getParent());
    }

    /**
     * The filter accepts every file, so the chooser lists everything and only the description
     * changes. An extension other than the three known ones gets an empty description.
     */
    private FileFilter createFileFilter(final String iExt)
    {
        return new FileFilter()
        {
            public boolean accept(File f)
            {
                return true;
            }

            public String getDescription()
            {
                if (iExt.equals(EXTENSION_HTML) == true)
                {
                    return "HTML Files (*" + EXTENSION_HTML + ")";
                }
                else if (iExt.equals(EXTENSION_CSV) == true)
                {
                    return "Comma Separated Files (*" + EXTENSION_CSV + ")";
                }
                else if (iExt.equals(EXTENSION_TSV) == true)
                {
                    return "Tab Separated Files (*" + EXTENSION_TSV + ")";
                }

                return "";
            }
        };
    }
}
