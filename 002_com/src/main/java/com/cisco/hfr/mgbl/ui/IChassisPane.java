package com.cisco.hfr.mgbl.ui;

/**
 * @class IChassisPane
 * 
 * @brief Marker interface for chassis panes.
 */

public interface IChassisPane {
 }
