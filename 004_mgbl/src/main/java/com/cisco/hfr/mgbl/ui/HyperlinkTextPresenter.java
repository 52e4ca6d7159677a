package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.util.PresenterUtils;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows attribute values as hyperlink text. It works only inside a table,
 * not for multi-row charts.
 */
public class HyperlinkTextPresenter extends DefaultTableCellRenderer implements IPresenter {

	private String mLinkTarget ;
    private IPresentProperty mPresentProperty;

	public HyperlinkTextPresenter(String linkTarget, IPresentProperty presentProperty) {
		mLinkTarget = linkTarget;
        mPresentProperty = presentProperty;
	}
    
    // return true if this presentation mechanism can be applied directly to a data table to display attribute data
    public boolean isInTableCapable() {
        return true;
    }

    // return true if this presentation mechanism can be used to display the same attribute data
    // for more than one row at a time (e.g., bar chart or pie chart)
    public boolean isOutTableCapable() {
        return false;
    }
    
    public JComponent presentData(JTable table, Object value, boolean isSelected, boolean hasFocus, 
        int row, int column) {
        // Numbers are right-aligned and reduced to precision 3 before rendering; everything else
        // is left-aligned. Alignment is set on every call because one renderer instance paints
        // many cells.
        if(value instanceof Number) {
        	setHorizontalAlignment(SwingConstants.RIGHT);
        	value = PresenterUtils.applyPrecision((Number)value, 3);
        }
        else
        	setHorizontalAlignment(SwingConstants.LEFT);
        
        JComponent comp = (JComponent)getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        String toolTip = mPresentProperty.getToolTipText();
        if(toolTip != null)
        	comp.setToolTipText(PresenterHelper.formatToolTipText(toolTip));
        return comp;

    }
    
    // Don't support presentation of multiple records
    public IChart presentData(IShowRecord[] records) {
        return null;
    }

    //Decorates the cell value
    @Override
    protected void setValue(Object value) {
        // getTableCellRendererComponent calls setValue, so every value, including numbers already
        // formatted in presentData, passes through hyperlinkValue before display.
        value = PresenterHelper.hyperlinkValue(value, mLinkTarget);
        super.setValue(value);
    }
    
}
