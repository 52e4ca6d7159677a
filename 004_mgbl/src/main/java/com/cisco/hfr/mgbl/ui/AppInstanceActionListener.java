/*
 * Launches an application when a desktop action fires. It first checks the application's
 * definition file info: it refuses to launch if a framework definition file was removed, and it
 * asks the user before applying a changed file, closing that application's open windows on
 * consent. It then resolves a descriptor, either the one given at construction or one looked up by
 * name and rebuilt and registered when needed, and reloads the cached preference when the file
 * changed or validation has not passed. Finally it hands the application manager a context built
 * from the component tree's selection as it stands at action time. The file info is marked
 * validated only when the sequence finishes without being blocked, declined or failing.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.elementbrowser.ui.ElementBrowserApplicationDescriptor;
import com.cisco.hfr.mgbl.metadata.ApplicationPreferenceFactory;
import com.cisco.hfr.mgbl.metadata.DefinitionFileInfo;
import com.cisco.hfr.mgbl.metadata.DefinitionFileInfoFactory;
import com.cisco.hfr.mgbl.metadata.IApplicationPreferenceNew;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * This class provides ActionListener methods for launching applications.
 * Note: the selected tree nodes are not cached; they are fetched when the
 * action is performed.
 */
public class AppInstanceActionListener implements ActionListener {
    /**
     * Descriptor to launch; null when constructed by name and set on the first launch in
     * actionPerformed, so later actions on the by-name path skip the lookup and only reload
     * preferences when needed.
     */
    private IApplicationDescriptor mAppDescriptor;
    private String mAppName;
    private IDesktop mDesktop;
    /**
     * Passed unchanged to the application context's getActionSource; its meaning is decided by
     * callers.
     */
    private byte mActionSource;

    /**
     * Constructor which uses Application descriptor
     */
    public AppInstanceActionListener(IApplicationDescriptor appD,
            byte actionSrc, IDesktop desktop) {
        mAppDescriptor = appD;
        // The descriptor must be non-null; the name is the key for definition file info,
        // preference and open-window lookups.
        mAppName = appD.getName();
        mActionSource = actionSrc;
        mDesktop = desktop;
    }

    /**
     * Constructor which uses Application class name
     */
    public AppInstanceActionListener(String name, byte actionSrc,
            IDesktop desktop) {
        mAppDescriptor = null;
        mAppName = name;
        mActionSource = actionSrc;
        mDesktop = desktop;
    }

    /**
     * Drops the factory's cached preference for this name and fetches it again, so a changed
     * definition file is read anew; exceptions reach actionPerformed's catch block.
     */
    private IApplicationPreferenceNew reloadApplicationPreference()
            throws Exception {
        ApplicationPreferenceFactory appPrefFactory = ApplicationPreferenceFactory
                .getInstance();
        appPrefFactory.removeApplicationPreference(mAppName);
        return appPrefFactory.getApplicationPreference(mAppName, false);
    }

    public void actionPerformed(ActionEvent e) {
        // launchSeqOK turns false when the file was removed, a launch is in progress or the user
        // declines; errorOccurred marks an exception; both gate the finally block.
        boolean launchSeqOK = true;
        DefinitionFileInfo fileInfo = null;
        boolean errorOccurred = false;
        try {
            // Check for changed metadata file.
            // The delete check could be moved to initialization, if necessary.
            boolean isFileChanged = false;
            // Null means no file info is tracked for this name; then no removal or change checks
            // run and the validation flag is never set.
            fileInfo = DefinitionFileInfoFactory.getInstance()
                                                .getDefinitionFileInfo(mAppName);
            IApplicationManager appManager = mDesktop.getApplicationManager();

            if (fileInfo != null) {
                // Only a framework file blocks the launch when removed; a user-defined file falls
                // through to the change check.
                if (!fileInfo.isUserDefined() &&
                      fileInfo.getFile() == null) {
                    // Do not allow launching application, if definition file
                    // removed.
                    StringBuffer msgBuff = new StringBuffer(
                            "Framework Application definition file " +
                            "has been removed for: [" + fileInfo.getAppName() +
                            "].\n");
                    msgBuff.append("This file must be replaced before " +
                                   "proceeding.");
                    MessageDialog.errorDialog(mDesktop.getApplicationFrame(),
                                              msgBuff.toString(),
                                              "ACT Application");
                    launchSeqOK = false;
                }
                else {
                    // Check for changes to metadata.
                    isFileChanged = fileInfo.isFileChanged();
                }
            }

            // Only reachable with a non-null fileInfo, since isFileChanged stays false otherwise.
            if (isFileChanged) {
                // Open windows of the application are closed once the change
                // is confirmed.
                IDesktopWindowController[] wControllers = FrameworkUtils.getOpenWindowControllers(
                      mDesktop, mAppName);
                StringBuffer msgBuff;
                String typeStr;

                if (fileInfo.isUserDefined()) {
                    typeStr = "User defined ";
                }
                else {
                    typeStr = "Framework ";
                }

                msgBuff = new StringBuffer( typeStr + "Application definition file " +
                                            "has been changed.\n<" +
                                            fileInfo.getFile().getAbsolutePath() + ">\n\n");
                // A launch already in progress gets a warning instead of a question, so no windows
                // are closed and the file status is left unchanged.
                if (appManager.isApplicationLaunching(mAppName)) {
                    launchSeqOK = false;
                    msgBuff.append("Application: <" + fileInfo.getDisplayName() +
                                   "> is currently being launched.\n\n");
                    msgBuff.append("Please wait for launch to complete before closing " +
                                   "and relaunching new application.\n\n");
                    MessageDialog.warningDialog(mDesktop.getApplicationFrame(),
                                                msgBuff.toString(),
                                                "ACT Application");
                }
                else {
                    if (wControllers.length > 0) {
                        msgBuff.append("All currently open: <" + fileInfo.getDisplayName() +
                                       "> windows will be closed.\n\n");
                    }
                    msgBuff.append("Do you wish to apply the change and launch the application?");
                    // The user's answer decides whether the change is applied; declining leaves
                    // the file status and the open windows as they are.
                    launchSeqOK = MessageDialog.yesNoDialog(mDesktop.getApplicationFrame(),
                                                            msgBuff.toString(),
                                                            "ACT Application");
                }

                // On consent the status is reset, then each window collected before the dialog is
                // closed with closeWindow(true).
                if (launchSeqOK) {
                    // Reset the definition file status.
                    fileInfo.setStatus((short) 0);

                    // Close all currently open windows for application.
                    for (int i = 0; i < wControllers.length; i++) {
                        wControllers[i].closeWindow(true);
                    }
                }
            }
            if (launchSeqOK) {
                if (mAppDescriptor == null) {
                    // Is custom application, which could already be loaded or not.
                    IApplicationDescriptor appDescriptor = appManager.
                                                  getElementBrowserApplication(mAppName);

                    // A by-name application is rebuilt when the manager has no descriptor for it,
                    // the file changed, or validation has not passed; otherwise the registered
                    // descriptor is reused.
                    if ((appDescriptor == null) || isFileChanged ||
                          ((fileInfo != null) && !fileInfo.isValidationPassed())) {
                        // Must reload application preference
                        IApplicationPreferenceNew appPref = reloadApplicationPreference();

                        // Deregister the old descriptor before creating a new one.
                        ElementBrowserApplicationDescriptor.deregisterApplicationDescriptor(mAppName);
                        // Order matters: reload the preference, deregister the old descriptor,
                        // create one from the new preference, then register it with the manager.
                        appDescriptor = ElementBrowserApplicationDescriptor
                          .getInstance(mAppName, appPref);

                        // Register the new descriptor with the application manager.
                        appManager.registerElementBrowserApplication(appDescriptor);
                    }

                    // Caching the descriptor sends later actions to the else-if branch below,
                    // which only reloads preferences.
                    mAppDescriptor = appDescriptor;
                }
                // Reload application preference if definition file has been changed
                else if (isFileChanged ||
                         ((fileInfo != null) && !fileInfo.isValidationPassed())) {
                    // For an existing descriptor only the preference cache is refreshed; the
                    // returned preference is discarded and the descriptor is kept.
                    reloadApplicationPreference();
                }

                // Build the application context and invoke launching of the application.
                final ITreeNode[] selectedNodes = mDesktop.getComponentTree().getSelectedNodes();
                // Null when nothing is selected or no selected node carries an object ID.
                final String[] selectedObjects = getSelectedObjects(selectedNodes);

                // The context captures the selection as it is now; getApplicationDescriptor reads
                // the outer field, so it returns the descriptor resolved above.
                IApplicationContext appContext = new IApplicationContext() {
                    public IApplicationDescriptor getApplicationDescriptor() {
                        return mAppDescriptor;
                    }

                    public ITreeNode[] getSelectedTreeNodes() {
                        return selectedNodes;
                    }

                    public String[] getSelectedObjectIDs() {
                        return selectedObjects;
                    }

                    public String getCurrentTreeViewType() {
                        return "Logical";
                    }

                    public byte getActionSource() {
                        return AppInstanceActionListener.this.mActionSource;
                    }

                    public IApplication getActionSourceApplication() {
                        return null;
                    }

                    public Object getActionApplicationParamters() {
                        return null;
                    }

                    // Recomputed on each call from the captured object IDs.
                    public String[] getNetworkElements() {
                        return getNENamesFromSelectedNodes(selectedObjects);
                    }

                    public IBuildInfo getBuildInfo() {
                        return BuildInfo.instance();
                    }
                };

                // Any exception thrown while invoking is handled by the catch block below, which
                // also keeps validation from being marked passed.
                mDesktop.getApplicationManager().
                        invokeApplication(mAppDescriptor, appContext, mDesktop);
            }
        }
        catch (Exception ex) {
            // Keeps the finally block from marking validation passed, so a failed launch never
            // counts as validated.
            errorOccurred = true;
            String appName = mAppName;

            // Use display name in exception message
            if (fileInfo != null) {
                // The display name from the file info is preferred in the error report; if the
                // failure came before the file info was fetched, the internal name is used.
                appName = fileInfo.getDisplayName();
            }
            FrameworkUtils.handleDefinitionException(appName, mDesktop, ex);
        }
        finally {
            // Validation is marked passed only when the launch was not blocked, declined or
            // failed; the isValidationPassed checks above use this flag to decide whether the next
            // action reloads.
            if (launchSeqOK && !errorOccurred &&
                (fileInfo != null)) {
                fileInfo.setValidationPassed(true);
            }
        }
    }

    /**
     * This method extracts the selected object IDs from the given Tree nodes
     */
    private String[] getSelectedObjects(ITreeNode[] selectedNodes) {
        String[] objNames;
        // Null or empty input yields null, not an empty array.
        if (selectedNodes == null || selectedNodes.length == 0) {
            objNames = null;
        }
        else {
            // Build a list of the selected object IDs.
            ArrayList nameList = new ArrayList(selectedNodes.length);
            IManagedObject mObj = null;
            for (int i = 0; i < selectedNodes.length; ++i) {
                // Each user object is cast to IManagedObject, and nodes whose object or ID is null
                // are skipped; with three nodes where one has no ID, the result holds two IDs.
                mObj = (IManagedObject) (selectedNodes[i].getUserObject());
                if ((mObj != null) && (mObj.getObjectID() != null)) {
                    nameList.add(mObj.getObjectID());
                }
            }

            if (nameList.size() > 0) {
                objNames = (String[])nameList.toArray(new String[nameList.size()]);
            }
            else {
                objNames = null;
            }
        }

        return objNames;
    }

    /**
     * This method extracts the selected NE names from the given Object IDs
     */
    private static final String[] getNENamesFromSelectedNodes(String[] objNames) {
        // Null when there are no IDs; each ID is reduced to a name by ObjectIDUtils and gathered
        // in a HashSet, so two IDs with the same name give a one-element array, in unspecified
        // order.
        if (objNames == null || objNames.length == 0) {
            return null;
        }
        else {
            // Build a list of unique NE names.
            HashSet neNameList = new HashSet();
            for (int i=0; i < objNames.length; ++i) {
                neNameList.add(ObjectIDUtils.getLRNameFromID(objNames[i]));
            }
            return (String[])neNameList.toArray(new String[neNameList.size()]);
        }
    }
}
