package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.MessageDialog;

/**
 * Utility class that provides common functions for UI components.
 */
public class UIUtils {

    /**
     * Starts the Text editor with the supplied input and/or a file name.
     * 
     * @param systemVersionText
     *            The initial text to display in the editor.
     * @param defaultFilename
     *            The initial file name.
     * @param readOnly
     *            If true, the text editor is opened to allow the user only
     *            browse the contents, without changes being permitted.
     * @param windowTitle
     *            The window title for text editor.
     * @param desktop
     *            The IDesktop object used to invoke the application
     * @param neModelMgr
     *            The INEModelManager object used to get information about the
     *            system.
     * @param log
     *            The ILogger object used to log information.
     */
    public static void startTextEditor(final String systemVersionText,
            final String defaultFilename, final boolean readOnly,
            final String windowTitle, IDesktop desktop,
            INEModelManager neModelMgr, ILogger log) {
        // Only the text, file name, read-only flag and title vary. The editor is always told the
        // text is CLI text and that it opens in its own window.
        ITextEditorParameters textEditor = new ITextEditorParameters() {
            public String getInitialText() {
                return systemVersionText;
            }

            public String getInitialFilename() {
                return defaultFilename;
            }

            public boolean isReadOnly() {
                return readOnly;
            }

            public boolean isCLIText() {
                return true;
            }

            public boolean isExternalWindow() {
                return true;
            }

            public String getWindowTitle() {
                return windowTitle;
            }
        };
        // Any failure here stops the launch, including the connection check. An Exception is shown
        // in a dialog and logged; any other Throwable, such as an Error, is only logged.
        try {
            // ensure a connection is available to the NE
            neModelMgr.getConnectionParams();

            // get the text editor application descriptor
            final IApplicationDescriptor appDesc = neModelMgr
                    .getApplicationDescriptorByID((short) 12001);

            // The context has no tree selection and no source application. The editor receives its
            // parameters through getActionApplicationParamters and targets only the current
            // network element.
            IApplicationContext context = new IApplicationContext() {
                @Override
                public IApplicationDescriptor getApplicationDescriptor() {
                    return appDesc;
                }

                @Override
                public ITreeNode[] getSelectedTreeNodes() {
                    return null;
                }

                @Override
                public String[] getSelectedObjectIDs() {
                    return null;
                }

                public String getCurrentTreeViewType() {
                    return "";
                }

                public IApplication getActionSourceApplication() {
                    return null;
                }

                @Override
                public byte getActionSource() {
                    return IApplicationContext.ACTION_SOURCE_APPLICATION;
                }

                @Override
                public Object getActionApplicationParamters() {
                    return textEditor;
                }

                @Override
                public String[] getNetworkElements() {
                    // The name is read each time this is called, not when the context was built.
                    return new String[] { neModelMgr.getNetworkElementName() };
                }

                @Override
                public IBuildInfo getBuildInfo() {
                    return BuildInfo.instance();
                }
            };
            desktop.getApplicationManager().invokeApplication(appDesc, context,
                    desktop);
        } catch (Exception ex) {
            MessageDialog.errorDialog(desktop.getApplicationFrame(),
                    ex.toString());
            log.writeException(ex);

        } catch (Throwable th) {
            log.writeException(th);
        }

        return;
    }

    /**
     * Show the target configuration.
     * 
     * @param desktop
     * @param configModel
     * @param neModelMgr
     * @param log
     */
    public static void showTargetConfiguration(IDesktop desktop,
            IConfigModel configModel, INEModelManager neModelMgr, ILogger log) {
        try {

            final String targetConfig = configModel.getTargetConfiguration();

            // No file name is passed and read-only is false, so the uncommitted configuration
            // opens as editable text.
            startTextEditor(targetConfig, null, false,
                    "All Uncommitted Configuration", desktop, neModelMgr, log);

        } catch (ElementException ce) {
            // Only a failure to read the configuration reaches this handler. Failures while
            // launching the editor are caught inside startTextEditor.
            MessageDialog.errorDialog(desktop.getApplicationFrame(),
                    "Error retrieving configuration changes" + ce.getMessage(),
                    "Error Loading Configuration Changes");
        }
    }

    /**
     * Utility method to determine if a given String is empty.
     * 
     * @param str
     *            the String to test.
     * @return true if null or empty.
     */
    public static final boolean isEmpty(Object str) {
        // Accepts any Object. Only null, or an object equal to the empty String, counts as empty;
        // whitespace such as " " does not.
        return (str == null || "".equals(str));
    }

    /**
     * Utility method to check if a string is null and return "" instead.
     * 
     * @param value
     *            the value to check.
     * @return "" if null, otherwise the string.
     */
    public static final String convertNullToString(String value) {
        String retVal = value;
        if (value == null)
            retVal = "";

        return retVal;

    }

    /**
     * Returns a string in html format with both inputs as parameters.
     * 
     * @param first
     *            first input string
     * @param second
     *            second input string
     * @return concatenated string per tip layout
     */
    public static String combineTextAsHTML(String first, String second) {
        // Example: ("<HTML>a</HTML>", "b") gives "<HTML>a<BR>b</HTML>"; ("a", null) gives
        // "<HTML>a</HTML>". Returns null when both inputs are null or empty. Only the first string
        // is unwrapped, so a wrapped second string ends up nested.
        String retVal = null;
        String tmp = null;

        // second is only relevant if a string exists
        if (UIUtils.isEmpty(second) == false) {
            // first string is empty, use only the second
            if (UIUtils.isEmpty(first) == true)
                tmp = second;
            else {
                // remove HTML tags, we will re-create them if needed
                if (first.startsWith("<HTML>"))
                    first = first.substring("<HTML>".length());
                // Each tag is stripped independently, and only the uppercase form is matched.
                if (first.endsWith("</HTML>"))
                    first = first.substring(0, first.length()
                            - "</HTML>".length());
                tmp = first + "<BR>" + second;
            }
        } else {
            // use the first string - will be null or valid
            if (UIUtils.isEmpty(first) == false)
                tmp = first;
        }

        if (tmp != null)
            retVal = "<HTML>" + tmp + "</HTML>";

        return retVal;
    }

}
