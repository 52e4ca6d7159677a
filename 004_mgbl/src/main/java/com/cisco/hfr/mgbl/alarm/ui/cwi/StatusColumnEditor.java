package com.cisco.hfr.mgbl.alarm.ui.cwi;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * It is used for editing the status column with check box.
 *
 */
public class StatusColumnEditor extends DefaultCellEditor implements TableCellRenderer
{

	/**
	 * Constructor.
	 */
	public StatusColumnEditor()
	{
		// The one JCheckBox is shared by the editor and the renderer, so every cell is painted
		// with this same component after setValue and the colour setters change it in place.
		super(new JCheckBox());
		((JCheckBox) this.editorComponent).setVerticalAlignment(SwingConstants.CENTER);
		((JCheckBox) this.editorComponent).setHorizontalAlignment(SwingConstants.CENTER);
		this.editorComponent.setBackground(Color.white);
		this.editorComponent.setForeground(Color.black);
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value,
	                                             boolean isSelected, int row, int column)
	{
		setValue(value);
		return editorComponent;
		
	}
	
	/**
	 * value = true / false / Cleared
	 * @param value
	 */
	private void setValue(Object value)
	{
		// Null, non-String values and strings other than the three below leave the check box as
		// the previous call set it, because the component is shared.
		if(value != null)
		{
			//Setting the value in check box as per the status value.
		    if(value instanceof String)
		    {
		    	if(((String)value).equals("true"))
		    	{
		    		((JCheckBox)editorComponent).setSelected(true);
		    		((JCheckBox)editorComponent).setEnabled(true);
		    	}
		    	else if(((String)value).equals("false"))
		    	{
		    		((JCheckBox)editorComponent).setSelected(false);
		    		((JCheckBox)editorComponent).setEnabled(true);
		    	}
		    	else if(((String)value).equals("Cleared"))
		    	{
		    		((JCheckBox)editorComponent).setSelected(true);
		    		((JCheckBox)editorComponent).setEnabled(false);
		    	}
		    }
			
			
		}
	}

	
	public Component getTableCellRendererComponent(JTable table, Object value, 
                                          boolean isSelected, 
                                          boolean hasFocus, 
                                          int row, int column) 
    {
	    // Colours are set on every call because the shared component still carries the previous
	    // cell's colours.
	    if (isSelected) 
	    {
	    	this.editorComponent.setForeground(table.getSelectionForeground());
	    	this.editorComponent.setBackground(table.getSelectionBackground());		        
	    } 
	    else 
	    {
	    	this.editorComponent.setBackground(Color.white);
	    	this.editorComponent.setForeground(Color.black);
	    }
	    
	   	setValue(value);

	    return this.editorComponent;
    }
}
