/*
 * Renders element-browser table cells, delegating to a column-specific IPresenter when one exists
 * and otherwise drawing the value as aligned text.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.model.NotApplicable;
import com.cisco.hfr.mgbl.util.PresenterUtils;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * Description:
 * Class that provides a table cell renderer to be used in a JTable.
 * 
 */

public class ElementBrowserRenderer extends DefaultTableCellRenderer
{
    IPresenter mPresenter = null;
    
    public ElementBrowserRenderer()
    {
        mPresenter = null;
    }
    
    public ElementBrowserRenderer(IPresentProperty pp, AbstractTableUtilityModel table)
    {
        // The presenter is looked up once per renderer for its property and table model. A null
        // result selects the plain-text path below.
        mPresenter = PresenterFactory.getInstance().getPresenter(pp, table);
    }
    
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // If there is no presenter associated to this column, just
        // return the value (with correct horizontal alignment)
        if (mPresenter==null || value==null || value instanceof NotApplicable)
        {
            // DefaultTableCellRenderer reuses one component for every cell, so each branch sets
            // the alignment it needs. A null value becomes an empty string and keeps whatever
            // alignment was last set.
            if (value == null) 
            {
                value = "";
            } 
            else if(value instanceof NotApplicable)
            {
                NotApplicable na = (NotApplicable)value ;
                setHorizontalAlignment(((NotApplicable)value).getHorizontalAlignment());
            }
            else if(value instanceof Number)
            {
                setHorizontalAlignment(SwingConstants.RIGHT);
                // Numbers are right-aligned and passed through PresenterUtils.applyPrecision with
                // 3 before display.
                value = PresenterUtils.applyPrecision((Number)value, 3);
            } 
            else 
            {
                setHorizontalAlignment(SwingConstants.LEFT);
            }
            
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
            
        return mPresenter.presentData(table, value, isSelected, hasFocus, row, column);
        
    }

}
