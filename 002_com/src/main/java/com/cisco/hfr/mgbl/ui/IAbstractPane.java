package com.cisco.hfr.mgbl.ui;

/**
 * @class IAbstractPane
 * 
 * @brief The IAbstractPane interface provides functionality
 *        common to panes.
 */
public interface IAbstractPane {

	/**
	 * Set whether or not the pane is showing or not and hence perform its relative task
	 * @param showing true if the pane is showing, false otherwise
	 * @throws Exception
	 */
    public void setShowing(boolean showing) throws Exception;
}
