package com.cisco.hfr.mgbl.envmon.model;

import java.awt.Color;
import java.util.HashMap;

/**
 * Interface to encapsulate the LED state information.
 */
public interface ILEDInfo {

	/**
	 * LED states, meant for getState and setState.
	 */
	public static final int STATE_OFF		=0;
	
	public static final int STATE_STEADY	=1;
	
	public static final int STATE_BLINKING	=2;
	
	/**
	 * Key under which the brief sensor value is kept.
	 */
	public static final String LED_INFO_VALUE_BRIEF = "SensorValue";

	
	/**
	 * @return the LED color in java.awt.Color format
	 */
	public Color getColor();
	
	/**
	 * @param color specific color format using java.awt.Color
	 */
	public void setColor(Color color);

	/**
	 * @return the current state of the LED
	 */
	public int getState();
	
	/**
	 * @param state The new state of this LED
	 */
	public void setState(int state);
	
	/**
	 * Raw attribute map the LED was built from.
	 */
	public HashMap getRawAttributes();
}
