/*
 * Wraps an ITableConfigurer and forwards reads of its data model, card and tab index, each fetched
 * at call time rather than stored.
 */
package com.cisco.hfr.mgbl.ui;

public class UndoRedoEvent{
	private ITableConfigurer mTableConfigurer;
	
	public UndoRedoEvent(ITableConfigurer tc){
		this.mTableConfigurer = tc;
	}
	
	public AbstractTableConfigureModel getTableModel(){
		return this.mTableConfigurer.getDataModel();
	}

	public String getCard(){
		return this.mTableConfigurer.getCard();
	}
	
	public int getIndex(){
		return this.mTableConfigurer.getTabIndex();
	}
	
}
