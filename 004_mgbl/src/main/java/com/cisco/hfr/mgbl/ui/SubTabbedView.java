/*
 * Tabbed view nested inside another ITabbedView, with its tabs along the top. It has no
 * observable, ignores updates and uses its parent's view controller.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ILogger;

import java.util.Observable;

import javax.swing.JTabbedPane;

public class SubTabbedView extends AbstractTabbedView {

  private ITabbedView parent;
  
  public SubTabbedView(ITabbedView parent, IDesktop desktop, String[] tabNames, ILogger logger) {
    super(desktop, tabNames, logger);
    this.parent = parent;
    
    setTabPlacement(JTabbedPane.TOP);
  }

  public void update(Observable o, Object arg) {

  }

  @Override
  public Observable getObservable() {
    return null;
  }
  
  public void setTitle(String title, String newTitle) {
    // Renames only when a tab with the old title exists; otherwise nothing changes.
    int index = indexOfTab(title);
    if (index != -1) {
      setTitleAt(index, newTitle);
    }
  }
  
  @Override
  public IViewController getViewController() {
    return parent.getViewController();
  }


}
