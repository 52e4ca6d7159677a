/*
 * Stand-in for the commercial JIDE class com.jidesoft.alert.Alert: plain Swing on the open JIDE JidePopup, only the
 * members this project calls. A popup that pops up its content; it shows at once, without an animation.
 */
package com.jidesoft.alert;

import com.jidesoft.animation.CustomAnimation;
import com.jidesoft.popup.JidePopup;

public class Alert extends JidePopup
{
	/**
	 * The popup shows at once here, so the animation is not played.
	 */
	public void setShowAnimation(CustomAnimation animation)
	{
	}
}
