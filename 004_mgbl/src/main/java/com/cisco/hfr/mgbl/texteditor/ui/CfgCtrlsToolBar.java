/*
 * Builds the text editor's "Configuration Controls" toolbar and keeps its buttons in step with an
 * IConfigModel. The constructor registers a private TargetCfgListener on the model. createToolBar
 * then adds the lock toggle and six action buttons and applies the enablement rule once. After
 * that, model events re-run the rule, swap the lock icon, or warn the user and ask the editor
 * application to refresh. Buttons whose label matches CFG_CTRL_TEXT are also wired to the shared
 * CfgCtrlsActionListener. destroy must be called to unregister the model listener.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ITargetConfigListener;
import com.cisco.hfr.mgbl.ui.CfgCtrlsActionListener;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

public class CfgCtrlsToolBar extends CLIEditorToolBar
{
  private DesktopLogger mLogger = new DesktopLogger("CfgCtrlsToolBar");
  /**
   * Labels that mark a button as a configuration control. Matching uses case-sensitive
   * String.equals, so these must stay identical to the labels passed in createToolBar and looked
   * up with getButton.
   */
  private static final String [] CFG_CTRL_TEXT = {"LockUnlock",
                                                  "Load from File",
                                                  "Save to File",
                                                  "View Uncommitted Configuration",
                                                  "Commit",
                                                  "Clear",
                                                  "Load Rollback Changes"};

  private IConfigModel mConfigModel = null;
  private CfgCtrlsActionListener mCfgCtrlsActionListener = null;
  private ITargetConfigListener mTargetConfigListener;
  private JFrame mParentFrame;
  private IApplication mConfigEditorApp;
  private IModelManager mModelMgr;

  /**
   * textEditingWindow is used only to reach the application frame, which becomes the parent of the
   * warning dialogs. The listener is registered right away, so model events can arrive before
   * createToolBar has built any buttons.
   */
  public CfgCtrlsToolBar(IConfigModel configModel, 
                         CfgCtrlsActionListener cfgCtrlsActionListener,
                         IApplication configEditorApp,
                         CLIEditorWindow textEditingWindow,
                         CLIEditorActionListener actionListener,
                         IModelManager modelMgr) 
  {
    super(actionListener);
    setName("CfgCtrls Toolbar");
    setFloatable(false);
    mCfgCtrlsActionListener = cfgCtrlsActionListener;
    mParentFrame = textEditingWindow.getParentDesktop().getApplicationFrame();
    mConfigEditorApp = configEditorApp;
    mModelMgr = modelMgr;
    mConfigModel = configModel;
    mTargetConfigListener = new TargetCfgListener();
    // Pairs with the removal in destroy. Until destroy runs, the model holds a reference to this
    // toolbar through the listener.
    mConfigModel.addTargetConfigListener(mTargetConfigListener);    
  }

  /**
   * Lets the base class create the button, then attaches the config-controls listener as an extra
   * listener when the label is a configuration control. The listener passed in is still handed to
   * the base.
   */
  protected AbstractButton addToolBarButton(String imgPath,
                                            String labelText,
                                            URL helpURL,
                                            ActionListener actionListener,
                                            boolean addToMenu)
  {
    AbstractButton button = super.addToolBarButton(imgPath,
                                                   labelText,
                                                   helpURL,
                                                   actionListener,
                                                   addToMenu);
    // labelText must not be null, because isCfgCtrlText calls equals on it.
    if (isCfgCtrlText(labelText)) 
    {
      button.addActionListener(mCfgCtrlsActionListener);
    }          
    
    return button;
  }

  /**
   * Linear scan over the seven labels that stops at the first match. For example, "Commit" matches
   * the fifth entry, while "commit" matches nothing.
   */
  private boolean isCfgCtrlText(String labelText)
  {
    boolean isCfgCtrl = false;
    for (int i = 0; i < CFG_CTRL_TEXT.length; i++)
    {
      if (labelText.equals(CFG_CTRL_TEXT[i]))
      {
        isCfgCtrl = true;
        break;
      }
    }
    
    return isCfgCtrl;
  }
  
  public void createToolBar()
  {
    super.createToolBar();
    addToolBarLabel("Configuration Controls : ");    
    // The lock toggle starts selected, with the lock icon, only when this session already holds
    // the configuration lock. Otherwise it starts unselected with the unlock icon.
    if (mConfigModel.thisSessionHasLock())
    {
      addToolBarButton(UIConstants.CONFIG_LOCK_ICON, 
                       "LockUnlock",
                       true).setSelected(true);
    }
    else
    {
      addToolBarButton(UIConstants.CONFIG_UNLOCK_ICON, 
                       "LockUnlock",
                       true).setSelected(false);
    }
    addSeparator();
    addToolBarButton(UIConstants.CONFIG_LOAD_ICON, "Load from File");
    addToolBarButton(UIConstants.CONFIG_SAVE_ICON, "Save to File");
    addSeparator();
    addToolBarButton(UIConstants.VIEW_UNCOMMITTED_ICON, "View Uncommitted Configuration");
    addToolBarButton(UIConstants.CONFIG_COMMIT_ICON, "Commit");
    addSeparator();
    addToolBarButton(UIConstants.CONFIG_CLEAR_ICON, "Clear");    
    addSeparator();
    addToolBarButton(UIConstants.CONFIG_ROLLBACK_ICON, "Load Rollback Changes");
    // resetConfigControls looks up all seven buttons by label, so it runs only after every button
    // has been added.
    resetToolBar();
 }
 
  
  /**
   * The descriptor is ignored; this behaves exactly like the no-argument reset.
   */
  public void resetToolBar(IApplicationDescriptor appDescriptor)
  {
    resetToolBar();
  }
   
  public void resetToolBar()
  {    
    resetConfigControls();
  }

  /**
   * Lock, load and rollback are always enabled. Save, view, commit and clear are enabled only
   * while the model reports uncommitted configuration; with none, those four are greyed out.
   */
  private void resetConfigControls()
  {
    getButton("LockUnlock").setEnabled(true);
    getButton("Load from File").setEnabled(true);
    getButton("Save to File").setEnabled(mConfigModel.hasUncommittedConfig());
    getButton("View Uncommitted Configuration").setEnabled(mConfigModel.hasUncommittedConfig());    
    getButton("Commit").setEnabled(mConfigModel.hasUncommittedConfig());
    getButton("Clear").setEnabled(mConfigModel.hasUncommittedConfig());
    getButton("Load Rollback Changes").setEnabled(true);
  }
  
  /**
   * Keeps the toggle's selected state and icon in agreement with the lock state. The icon is
   * loaded as a class resource relative to ImageLoader.
   */
  public void refreshLockStatus(boolean thisSessionhasLock)
  {
    AbstractButton lockButton = getButton("LockUnlock");
    String image = "";
    if (thisSessionhasLock)
    {
      image = UIConstants.CONFIG_LOCK_ICON;
      lockButton.setSelected(true);
    }
    else
    {
      image = UIConstants.CONFIG_UNLOCK_ICON;
      lockButton.setSelected(false);
    }

    lockButton.setIcon(ImageLoader.getImage(ImageLoader.class.getResource(image), image));
  }
  
  /**
   * Unregisters from the model before the base teardown, so no further events reach this toolbar.
   */
  public void destroy()
  {
    mConfigModel.removeTargetConfigListener(mTargetConfigListener);
    super.destroy();
  }
  
  /**
   * Routes model events into this toolbar: apply and commit re-run the enablement rule, lock
   * changes update the toggle, and clear and rollback warn the user before refreshing the editor.
   */
  private class TargetCfgListener implements ITargetConfigListener
  {
    public void configApplied(short result)
    {
      resetConfigControls();
    }
  
    public void configCommitted()
    {
      resetConfigControls();
    }
  
    /**
     * Recomputes the buttons first, then shows the warning, then refreshes the editor.
     */
    public void configCleared()
    {
      resetConfigControls();
      MessageDialog.warningDialog(mParentFrame, 
        "There has been a change in the target configuration.\n" +
        "The configuration editor will be refreshed so that\n" +
        "it reflects the changes that have taken place.",
        "Target Configuration Change");
      refreshCfgEditor();
    }
  
    public void configLocked(boolean thisSessionHasLock)
    {
      refreshLockStatus(thisSessionHasLock);
    }
  
    /**
     * Unlike configCleared, this does not recompute the button states; it only warns and
     * refreshes.
     */
    public void configRolledBack()
    {
      MessageDialog.warningDialog(mParentFrame,
        "A rollback has taken place.\n" + 
        "The configuration editor will be refreshed so that\n" +
        "it reflects the new running configuration.",
        "Rollback Event");
      refreshCfgEditor();
    }
  }
  
  /**
   * Asks the editor application to run its refresh operation with no argument. An ElementException
   * is logged and swallowed, so it never propagates into the model's listener callbacks.
   */
  private void refreshCfgEditor()
  {
    try
    {
      mConfigEditorApp.invoke(IApplication.OPNAME_REFRESH, null);
    }
    catch (ElementException ee)
    {
      mLogger.writeErrorMessage("Unable to refresh config editor");
      mLogger.writeException(ee);
    }    
  }
}
