package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IRecord;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.undo.UndoableEditSupport;

/**
 * <P>
 * <CODE>TableConfigurer</CODE> encapsulates all of the functionality of a screen. It provides methods for other
 * classes to interact with the screen (e.g., reset). It processes and loads data from the host system. Thus,
 * <CODE>TableConfigurer</CODE> subclasses are part view and part controller with the exception of the fact that they
 * contain model components.
 * </P>
 */
public interface ITableConfigurer extends ListSelectionListener, TableModelListener {
  
  /** Get the main table **/
  public JTable getMainTable();

  /** Get config panel **/
  public ConfigPanel getConfigPanel();
  
  /** Get Data Model **/
  public AbstractTableConfigureModel getDataModel();
  
  /**
   * Inherited from ListSelectionListener. Implementations receive selection changes from every
   * selection model they are registered with, so they cannot assume the event comes from the main
   * table.
   */
  @Override
  public void valueChanged(ListSelectionEvent e);
  
  /**
   * Inherited from TableModelListener. It is called for each change the data model fires,
   * including those sent through fireTableChanged and fireTableRowsUpdated.
   */
  @Override
  public void tableChanged(final TableModelEvent e);
  
  public void destroy();
  
  /**
   * This method can be used to filter and sort the CI context.
   * 
   */
  public boolean processFilter();
  
  /**
   * This method is invoked to process the user's request for FIND.
   * 
   */
  public void processFind();
  
  /**
   * This method is invoked when user hits find again. It can be used to find the next instance of the searched item
   * 
   */
  public void processFindAgain();
  
  /**
   * This method is used to process the user preference associated with the screen
   */
  public void processPreference(String  preference);
  
  /**
   * This method should be invoked to check whether a filter is on
   */
  public boolean isFilterOn();
  
  /**
   * This method should be invoked to get table configurer
   */
  public ITableConfigurer getTableConfigurer();
  
  /** 
   * This method will return the users selected row.
   * @return
   */
  public int[] getSelectedRows();
  
  /**
   * This method will return the selected recors of the user.
   * @return
   */
  public IRecord[] getSelectedRecords();
  
  /**
   * This method will return the previously selected records of the user.
   * @return
   */
  public IRecord[] getPreviouslySelectedRecords();

  /**
   * This selector is triggered when the tab is selected.
   */
  public void processTabSelected();

  /**
   * Determine if the table is empty, i.e., contains no information
   *
   */
  public boolean isTableEmpty();


  /**
   * Turn on the filter button if a filter is applied and off if no filter has been applied.
   */
  public void toggleFilterButton(final IToolBar toolBar);

  /**
   * The card name for the table configurer.
   */
  public String getCard();
  
  /**
   * The tab index for the table configurer.
   */
  public int getTabIndex();

  /**
   * Invoke a command for for the command type
   */
  public void invoke(String cmdType, ITableParam tableParam);
  
  /**
   * The table configurer may or may not use a main table. This method should
   * be overridden to indicate if it does.
   * @return
   */
  public boolean hasTable();

  /**
   * Show or hide the main table.
   */
  public void showTable(boolean show);


  /**
   * Will remove the list that is holding the pending list of records that
   * have not been updated in the database due to a lost focus on a table cell.
   * @param showDialog
   * @return
   */
  public boolean hasPendingFocusLostError(final boolean showDialog);

  /**
   * Set the undoable edit support object
   */
  public void setUndoableEditSupport(final UndoableEditSupport undoableSupport, final String tableName, final int rowNo);

  /**
   * Post a undoable event
   */
  public void postUndoableEvent(final AbstractUndoRedoEventProducer eventProducer);
  
  /**
   * Add an empty item to the combos used by the table.
   */
  public boolean addEmptyItemInComboBox(final String comboName);
}
