/*
 * Stand-in for the commercial JIDE class com.jidesoft.animation.CustomAnimation: only the members this project
 * calls. The Alert stand-in plays no animation, so the settings are not used.
 */
package com.jidesoft.animation;

import java.awt.Rectangle;

public class CustomAnimation
{
	public void setVisibleBounds(Rectangle bounds)
	{
	}

	public void setEffect(int effect)
	{
	}

	public void setSpeed(int speed)
	{
	}
}
