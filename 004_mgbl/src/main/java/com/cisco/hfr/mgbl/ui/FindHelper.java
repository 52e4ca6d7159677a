/*
 * Searches a JTable cell by cell for the text in a FindParameters object, then selects and scrolls
 * to the match or reports a miss. The public find asks for the search string through FindDlgBox
 * unless this is a find-again with a known string. It then works out the starting cell from the
 * table selection. The private find walks the cells through moveToNextColumn with wraparound, and
 * the current row and column live in the parameters object between these steps.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.MessageDialog;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Contains Find features for tables.
 */
public class FindHelper {
    
public static void find(IDesktop desktop, JScrollPane scrollPane, JTable theTable, FindParameters params)
{
    // An empty table returns at once, before any dialog is shown.
    if(theTable.getRowCount()==0) return ;
    
    if ((!params.isFindAgain() || params.getSearchString() == null))
    {   
        if (!new FindDlgBox(desktop, params).isOK())
        {
            return;
        }
    }
    
    int row = theTable.getSelectedRow();
    int col = theTable.getSelectedColumn();
    
    if(row == -1) row = 0;
    
    // No selected row starts at row 0, and no selected column starts at column 0. With a selected
    // column, the start moves one cell on so that the selected cell is not found again: in a
    // 4-row, 3-column table, selected (1,2) searching forward starts at (2,0).
    params.setRow(row);
    if(col == -1)
    {
        params.setColumn(0);
    } 
    else
    {
        params.setColumn(col);
        moveToNextColumn(theTable, params);
    }
    
    // Do find
    find(theTable, params);
    
    if (params.wasFound())
    {
        selectTableCell(scrollPane, theTable, params.getRow(), params.getColumn());
    }
    else
    {
        MessageDialog.infoDialog(desktop.getApplicationFrame(), "Search string '" + params.getSearchString() + "' not found", "Find");
    }
}

private static void find(JTable theTable, FindParameters params)
{
    int startRow = params.getRow();
    int startColumn = params.getColumn();
    
    String searchString = params.getSearchString();
    boolean isCaseSensitive = params.isCaseSensitive();
    boolean isWholeWordOnly = params.isWholeWordOnly();
    
    boolean isFirst = true;
    
    boolean found = false;
    
    // Loops until a match or until the walk returns to the starting cell, so each cell is checked
    // at most once. isFirst lets the loop enter while still on the start cell.
    while(!found && (isFirst || ((params.getRow() != startRow) || (params.getColumn() != startColumn))))
    {
        isFirst = false;
        
        Object obj = theTable.getValueAt(params.getRow(), params.getColumn());
        
        if(obj != null)
        {
            String cellContent = ((obj.toString()));
            
            if(isCaseSensitive)
            {
                // Whole word only compares the entire cell text, so a cell "ab cd" does not match
                // "ab".
                if(isWholeWordOnly)
                {
                    if(cellContent.equals(searchString))
                    {
                        found = true;
                        break;
                    }
                }
                else
                {    
                    if(cellContent.indexOf(searchString) != -1)
                    {
                        found = true;
                        break;
                    }
                }
            }
            else
            {
                if(isWholeWordOnly)
                {
                    if(cellContent.equalsIgnoreCase(searchString))
                    {
                        found = true;
                        break;
                    }
                }
                else
                {    
                    if(cellContent.toLowerCase().indexOf(searchString.toLowerCase()) != -1)
                    {
                        found = true;
                        break;
                    }
                }
            }
        }
        
        moveToNextColumn(theTable, params);
    }
    
    if(!found)
    {
        // Both indices become -999 to mark a miss.
        params.setRow(-999);
        params.setColumn(-999);
    }
}

private static void moveScrollPane(JScrollPane scrollPane, JTable theTable , int row , int col)
{
    JScrollBar scrollBar;

    scrollBar = scrollPane.getHorizontalScrollBar();
    if(scrollBar!=null)
    {
        int tbWidth=theTable.getWidth();
        int newPos=0;
        for(int i=0;i<col;i++)
        {
            TableColumn tc = theTable.getColumnModel().getColumn(i);
            newPos+=tc.getPreferredWidth();
        }
        // Horizontal offset comes from the preferred widths of the columns left of col. Vertical
        // offset is the row height times row, so row 5 at height 16 scrolls to about 80.
        double percent = (double)newPos/(double)tbWidth;
        scrollBar.setValue((int)(percent*tbWidth));
    }
    
    scrollBar = scrollPane.getVerticalScrollBar();
    if(scrollBar!=null)
    {
        int tbHeight=theTable.getHeight();
        int newPos=0;
        newPos=theTable.getRowHeight()*row;
        double percent = (double)newPos/(double)tbHeight;
        scrollBar.setValue((int)(percent*tbHeight));
    }
}

private static void selectTableCell(JScrollPane scrollPane, JTable theTable,int r,int c)
{
    theTable.setRowSelectionAllowed(true);
    theTable.setColumnSelectionAllowed(true);
    // Clears the column selection first, so only the found cell's column stays selected after
    // setColumnSelectionInterval.
    theTable.removeColumnSelectionInterval(0, theTable.getColumnCount()-1);
    if(scrollPane!=null) moveScrollPane(scrollPane, theTable, r , c);
    theTable.setColumnSelectionInterval(c,c);
    theTable.setRowSelectionInterval(r,r);
}

/**
 *  Find the next column to search at.
 */ 
private static void moveToNextColumn(JTable theTable, FindParameters params)
{
    int col = params.getColumn();
    int row = params.getRow();
    
    // Steps one cell with wraparound: in a 4-row, 3-column table, backward from (0,0) goes to
    // (3,2), and forward from (3,2) goes to (0,0).
    if(params.isBackward())
    {
        if(col > 0)
        {
            params.setColumn(col - 1);
        }
        else
        {
            params.setColumn(theTable.getColumnCount() - 1);
            if(row > 0)
            {
                params.setRow(row - 1);
            }
            else
            {
                params.setRow(theTable.getRowCount() - 1);
            }
        }
    }
    else
    {
        if(col < theTable.getColumnCount() - 1)
        {
            params.setColumn(col + 1);
        }
        else
        {
            params.setColumn(0);
            if(row < theTable.getRowCount() - 1)
            {
                params.setRow(row + 1);
            }
            else
            {
                params.setRow(0);
            }
        }
    }
}
}
