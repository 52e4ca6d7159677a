/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.CommandMenuBar: plain Swing, only the members this
 * project calls. The command bar that holds a window's menus.
 */
package com.jidesoft.action;

public class CommandMenuBar extends CommandBar
{
	public CommandMenuBar()
	{
	}

	public CommandMenuBar(String key)
	{
		super(key);
	}
}
