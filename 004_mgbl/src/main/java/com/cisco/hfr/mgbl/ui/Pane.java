package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IManagedObject;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Base for pages inside a tabbed view. Each page is also an Observer of its model.
 */
public abstract class Pane extends JPanel implements Observer {
   public static final int MARGIN = 5;

   /**
    * Each page can potentially have TabbedView's below it (a TabView with only
    * one tab results in no display). Each page behaves differently and will
    * have to crack its Model to get the sub-tabs from it.
    */

   abstract public TabbedView getSubTabs();

   abstract public ITabbedView getParentView();

   abstract public void setParentTV(TabbedView inTV);

   abstract public IManagedObject getUiModel();
   abstract public JTable getTable();

   /**
    * Most View's do nothing but non-view panes will build and return a String
    * which represents the HTML output of the Pane
    */
   public String getHtmlReport() {
      // Null means the pane produces no HTML report.
      return null;
   }

   /**
    * Sets whether the page is showing.
    * 
    * @throws Exception
    */
   abstract public void setShowing(boolean inIsShowing) throws Exception;

   /**
    * Page is giving up control to another page in the tabbed view
    * 
    * @throws Exception
    */
   abstract public void leavingPage() throws Exception;

   /**
    * Tabbed view is switching to this page
    * 
    * @throws Exception
    */
   abstract public void enteringPage() throws Exception;

   /**
    * Refresh the information in this page
    * 
    * @throws Exception
    */
   abstract public void refresh() throws Exception;

   /**
    * Release memory and remove the tree listener
    */
   abstract public void destroy();

   /**
    * Redeclared abstract so every pane must handle model notifications itself.
    */
   abstract public void update(Observable o, Object arg);
}
