/*
 * Installs the online help for the running build by extracting its help zip into that build's help
 * directory, showing progress in a HelpInstallerPanel. show() starts a worker thread that runs
 * installHelp and then enters the modal show. The worker finds the zip and the target directory
 * through the CWI home directory and a compatibility string derived from the build string, creates
 * the directory, and extracts the zip. Every panel update is posted to the event thread with
 * SwingUtilities. The Close button stays disabled until the install ends. Callers read
 * isHelpInstalled and getHelpPath after the dialog closes.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.cwi.installer.CompatibilityDirectory;
import com.cisco.hfr.cwi.installer.InstallerUtil;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class HelpInstallerDialog extends JDialog 
{
    private static final String TITLE = "Online Help Installer";
    
    private static final String HELP_FILE_URL = "cwi_help";
    private static final String HELP = "cwi_help";
    private static final String PREFS_HELP = "cwi.help";
    private static final String PREFS_HELP_PATH = "path";  
    
    private HelpInstallerPanel mPanel = null;
    private boolean mHelpInstalled = false;
    private String mHelpPath = null;
    private String HELP_FILE = HELP + ".zip";
	
    
 
    public HelpInstallerDialog(JFrame frame) 
    {
        super(frame, TITLE, true);
        initUI();
    }

    private void initUI() 
    {
        mPanel = new HelpInstallerPanel();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mPanel, BorderLayout.CENTER);

        // Close is the only control on the panel. It hides the dialog, which releases the modal
        // show, and then disposes it.
        mPanel.getCloseButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) 
            {
                setVisible(false);
                dispose();
            }
        });

        super.pack();
        // Packing before positioning lets setLocationRelativeTo centre on the parent using the
        // final size.
        super.setLocationRelativeTo(getParent());
    }

    public boolean isHelpInstalled() {
        return mHelpInstalled;
    }

    /**
     * Runs on the thread started in show(). Close is disabled while the install runs and
     * re-enabled when it finishes. mHelpInstalled records the outcome.
     */
    private void installHelp() 
    {
        try {

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mPanel.setButtonsEnabled(false);
                    mPanel.getProgressLabel().setText("Downloading help files");
                }
            });
            
            // get the cwi home directory
            InstallerUtil.getCWIHomeDirectory();

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mPanel.getInfoLabel().setText("Installing help...");
                }
            });
            
            // get the build str
            String buildStr = BuildInfo.instance().getBuildStr();
            // The zip is looked up as cwi_help.zip inside the build's compatibility directory.
            String helpPath = getHelpfilePath(buildStr, HELP_FILE);
            
            CompatibilityDirectory dir = getCompatibilityDir(buildStr);
            // The help path is stored before extraction, so getHelpPath returns it even if
            // extraction later fails.
            mHelpPath = dir.getHelpPath();

            InstallerUtil.createDirectoryIfNecessary(mHelpPath);

            // extract the help file into the help directory       
            extractHelp(helpPath, mHelpPath);
            

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mPanel.showInfo();
                    mPanel.getInfoLabel().setText("ACT Help installation complete.");
                    // The flag is set inside the posted runnable, so it reads true only once the
                    // event thread has run this block.
                    mHelpInstalled = true;
                    mPanel.setButtonsEnabled(true);
                }
            });
        }
        catch (final Exception e) 
        {
            // The error is captured as a final variable so the posted runnable can show its text
            // in an error dialog parented to this dialog's owner.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mPanel.showInfo();
                    mPanel.getInfoLabel().setText("ACT Help Installation faield.");
                    mPanel.setButtonsEnabled(true);
                    MessageDialog.errorDialog (getParent(), "Error while installing Online Help: " + e.toString(), "Help");
                }
            });

            // This write happens on the worker thread, unlike the success path.
            mHelpInstalled = false;
        }
    }

    
    /**
     * Builds the path <cwiHome>/versions/<compatibilityStr> with the platform separator and wraps
     * it in a CompatibilityDirectory.
     */
    private CompatibilityDirectory getCompatibilityDir(String buildStr)
    {
    	 String cwiHome = InstallerUtil.getCWIHomeDirectory();

         // get the compatibility string
         String compatibilityStr = InstallerUtil.getCompatibilityString(buildStr);

         // build the path of the directory named by the compatibility string
         String dirStr = cwiHome + File.separator + "versions" + File.separator
                 + compatibilityStr;

         File dir = new File(dirStr);
         return new CompatibilityDirectory(dir);
    }
    
    /**
     * Builds the same versions directory as getCompatibilityDir, then returns the first absolute
     * path it reports for fileName. An empty result throws ArrayIndexOutOfBoundsException, which
     * installHelp's catch reports as a failed install.
     */
    private String getHelpfilePath(String buildStr, String fileName)
    {
    	 String cwiHome = InstallerUtil.getCWIHomeDirectory();

         // get the compatibility string
         String compatibilityStr = InstallerUtil.getCompatibilityString(buildStr);

         // build the path of the directory named by the compatibility string
         String dirStr = cwiHome + File.separator + "versions" + File.separator
                 + compatibilityStr;

         File dir = new File(dirStr);
         CompatibilityDirectory compatDir = new CompatibilityDirectory(dir);
         String [] helpFiles = compatDir.getAbsolutePath(fileName);

         return helpFiles[0];
    }
    
    
    public String getHelpPath() 
    {
        return mHelpPath;
    }

    /**
     * The thread is started before super.show because a modal show blocks the caller until the
     * dialog is hidden.
     */
    public void show() {
        // start the installation
        Thread t = new Thread(new Runnable() {

            public void run() {
                installHelp();
            }

        });

        t.start();

        super.show();
    }

    private void extractHelp(String helpPath, String helpparentPath) throws Exception 
    {
        final ZipFileInstaller zipFileInstaller = new ZipFileInstaller(helpPath);
        // The entry count becomes the denominator for the progress percentage.
        final int numEntries = zipFileInstaller.getZipFile().size();
        // invokeAndWait registers the observer on the event thread before extraction starts, so no
        // progress notification is sent before the bar is set up.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                mPanel.getProgressLabel().setText("Extracting help files...");
                ZipExtractionUpdate update = new ZipExtractionUpdate(mPanel.getProgressBar(), numEntries);
                zipFileInstaller.addObserver(update);
            }
        });
        zipFileInstaller.extractZipFile(helpparentPath) ;
    }

    
  
    
    /**
     * Turns zip-entry index notifications into a 0 to 100 progress bar value on the event thread.
     */
    public class ZipExtractionUpdate implements Observer 
    {
        JProgressBar mProgressBar;
        int mNumEntries;

        public ZipExtractionUpdate(JProgressBar bar, int numEntries) 
        {
            mProgressBar = bar;
            mProgressBar.setMaximum(100);
            mProgressBar.setValue(0);
            mProgressBar.setMinimum(0);
            mProgressBar.setStringPainted(true);
            mNumEntries = numEntries;
        }

        /**
         * Uses integer arithmetic: entry 3 of 8 gives 100*3/8 = 37. An index of mNumEntries or
         * more is ignored, and with zero entries nothing ever updates, so no division by zero
         * occurs.
         */
        private void doUpdate(int idx) 
        {
            if (idx < mNumEntries) 
            {
                Double percent = new Double(100 * idx / mNumEntries);
                mProgressBar.setValue(percent.intValue());
            }
        }

        /**
         * The notification object must be an Integer entry index. invokeAndWait blocks the
         * extracting thread until the bar is updated, and any failure of that hand-off is dropped.
         */
        public void update(Observable observable, Object obj) 
        {
            UpdateDisplay r = new UpdateDisplay((Integer) obj);
            try 
            {
                SwingUtilities.invokeAndWait(r);
            }
            catch (Exception e) 
            {
               
            }
        }

        private class UpdateDisplay implements Runnable 
        {
            int mCurrentEntry = 0;

            UpdateDisplay(Integer integer) 
            {
                mCurrentEntry = integer.intValue();
            }

            public void run() 
            {
                doUpdate(mCurrentEntry);
            }
        }
    }
}
