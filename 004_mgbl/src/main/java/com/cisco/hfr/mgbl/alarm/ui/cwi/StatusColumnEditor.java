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

	private final JCheckBox rendererBox = new JCheckBox();

	/**
	 * Constructor.
	 */
	public StatusColumnEditor()
	{
		// The editor and the renderer each have their own JCheckBox; every rendered cell is painted
		// with the renderer's component after setValue and the colour setters change it in place.
		super(new JCheckBox());
		rendererBox.setVerticalAlignment(SwingConstants.CENTER);
		rendererBox.setHorizontalAlignment(SwingConstants.CENTER);
		rendererBox.setBackground(Color.white);
		rendererBox.setForeground(Color.black);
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
		setValue((JCheckBox) editorComponent, value);
	}

	private void setValue(JCheckBox box, Object value)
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
		    		box.setSelected(true);
		    		box.setEnabled(true);
		    	}
		    	else if(((String)value).equals("false"))
		    	{
		    		box.setSelected(false);
		    		box.setEnabled(true);
		    	}
		    	else if(((String)value).equals("Cleared"))
		    	{
		    		box.setSelected(true);
		    		box.setEnabled(false);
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
	    	rendererBox.setForeground(table.getSelectionForeground());
	    	rendererBox.setBackground(table.getSelectionBackground());		        
	    } 
	    else 
	    {
	    	rendererBox.setBackground(Color.white);
	    	rendererBox.setForeground(Color.black);
	    }
	    
	   	setValue(rendererBox, value);

	    return rendererBox;
    }
}
