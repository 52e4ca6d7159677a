package com.cisco.hfr.mgbl.ui;

/**
 * Interface that declare standard interface for All postPanel update in pane.
 * If a component need to update certain component's value according to most updated
 * pane's content, this component can implement this interface.
 */
public interface IPostPanelUpdate {
	/**
	 * Takes no arguments; each implementer reads whatever pane state it needs itself.
	 */
	public void update();
}
