/*
 * A configurer that shows only the config panel, with no table or split pane. The hidden table's
 * selection and model events still drive the panel, and hasTable returning false keeps the toolbar
 * in its no-table state.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.BorderLayout;

public class TableConfigurerWithoutTable extends TableConfigurer  {
	
	public TableConfigurerWithoutTable(AbstractTableConfigureModel dataModel, ConfigPanel configPanel) {
		super(dataModel, configPanel);
	}
	
	final protected void initialize() {
		mTable.getSelectionModel().addListSelectionListener(this);				
		this.setLayout(new BorderLayout());
		this.add(mConfigPanel, BorderLayout.CENTER);
		mDataModel.addTableModelListener(this);
		this.validate();
	}	
			
	public boolean hasTable() {
	    return false;
	}

}
