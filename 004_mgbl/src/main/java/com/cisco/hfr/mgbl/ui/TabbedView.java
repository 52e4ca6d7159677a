package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class TabbedView extends JideTabbedPane implements ChangeListener {
    public static final int kNETWORK_LEVEL = 0;
    public static final int kSHELF_LEVEL = 1;
    public static final int kCARD_LEVEL = 2;
    public static final int kPORT_LEVEL = 3;

    protected IManagedObject uiModel;
    protected boolean showing = false;
    
    public static final Dimension TABBED_VIEW_DIM = new Dimension(800,350);
    
    /**
     * Return the managed object associated with this view
     */
    abstract public IManagedObject getUiModel();
    
    /**
     * Minimum dimensions of the view.
     */
    public abstract Dimension getMinimumSize() ;

    /**
     * Return the currently selected pane
     */
    abstract public IAbstractPane getCurrentPane();
    
    /**
     * Called once the tabbed view is set up
     */
    abstract public void initialize();

    /**
     * Invoked when a tab changes
     * @param changeEvent
     */
    @Override
    public abstract void stateChanged(ChangeEvent changeEvent) ;
    
    /**
     * Invoked when the tabbed view is being shown
     * @param isShowing
     */
    public abstract void setShowing(boolean isShowing) throws Exception,  AbstractLeavePageException;
    
    
    /**
     * Clean up, remove observers...
     */
    public abstract void destroy();
    
    public abstract boolean changeTab(int index) throws AbstractLeavePageException;
    
    /**
     * Get the tab hierarchy of this tabbed view.
     * @return String[][]
     *   This will be an entry for each tabbed view, including the
     *   sub tabbed views.  Each item will be a stack of tab names
     *   corresponding to a single tabbed view.
     */
    public String[][] getTabHierarchy() {
      // Depth-first walk: each Pane gives the path of tab names from the top down to it. Tab A
      // with sub-tabs B and C yields {A}, {A,B}, {A,C}.
      ArrayList topEntry = new ArrayList();
      ArrayList result = new ArrayList();
      getTabHierarchyImpl(this, topEntry, result);
      String[][] strResult = new String[result.size()][];
      for (int i = 0; i < result.size(); i++) {
        Object[] o = ((ArrayList)result.get(i)).toArray();
        strResult[i] = new String[o.length];
        for (int j = 0; j < o.length; j++) {
          strResult[i][j] = (String)o[j];
        }
      }
      return strResult;
    }
    
    private void getTabHierarchyImpl(TabbedView t, ArrayList parentStack, ArrayList result) {
      Component[] comps = t.getComponents();
      for (int i = 0; i < comps.length; i++) {
        if (comps[i] instanceof Pane) {
          // Each entry gets its own copy of the parent path so that siblings never share one list.
          ArrayList stack = new ArrayList(parentStack);
          stack.add(comps[i].getName());
          result.add(stack);
          TabbedView sub = ((Pane)comps[i]).getSubTabs();
          if (sub != null) {
            // Children are added right after their parent's entry, keeping a pre-order.
            getTabHierarchyImpl(sub, stack, result);
          }
        }
      }
    }
        
    /**
     * Change to the tab specified.
     * @param tabList
     *   The stack of tab names.
     * @return boolean
     *   true if successful, false if not.
     */
    public boolean changeTab(String[] tabList) {
      // Follows one name per level and selects each tab on the way. A failure partway leaves the
      // earlier levels selected.
      TabbedView t = this;
      for (int i = 0; i < tabList.length;) {
        int tabIndex = t.indexOfTab(tabList[i]);
        if (tabIndex == -1) {
          return false;
        }
        t.setSelectedIndex(tabIndex);
        if (i == tabList.length - 1) {
          return true;
        } else {
          Component[] comps = t.getComponents();
          Pane nextPane = null;
          for (int j = 0; j < comps.length; j++) {
            // The Pane is matched by component name against the tab title, so pane names must
            // equal their tab titles.
            if ((comps[j] instanceof Pane) && comps[j].getName().equals(tabList[i])) {
              nextPane = (Pane)comps[j];
              break;
            }
          }
          if (nextPane == null) {
            return false;
          } else {
            t = nextPane.getSubTabs();
            if (t != null) {
              // Advances to the next name only when the matched pane has sub-tabs. Otherwise the
              // path cannot continue.
              i++;
            } else {
              return false;
            }
            
          }
        }
      }
      // Reached only when tabList is empty.
      return false;
    }
    
    public Observable getObservable() {
      return null;
    }
}
