/*
 * Holds fixed help tables for the log console and picks one by command name. The String form
 * matches case-insensitively and returns the main table for "help" and for any unknown name. The
 * token form skips the first token and looks up the second one. Callers receive the static arrays
 * themselves, not copies.
 */
package com.cisco.hfr.mgbl.util;

/*
 * Returns the help text for a particular parameter
 * 
 */
public final class LogHelpUtil
{
	private static final String[] HELP_TEXT =
		new String[]	{
				"?, help                 - Print this help message",
				"quit, exit, bye         - Terminate Logger session",
				"~echo                   - Toggle echo mode",
				"!!                      - Execute last command",
				"!?                      - Print command history",
				"!<number>               - Execute command at rank <number>",
				"!<text>                 - Execute previous command matching <text>",
				"reset                   - Reset current settings to default",				
				"show <param>            - Shows value of a Parameter",
				"set param_name value    - Set the value of a Parameter",
				"redirect filename       - Logs messages to specified file",
				"enable param_name value - Enables features such as XML and Modules"};	
	
	private static final String[] SHOW_HELP_TEXT = 
		new String[]	{
				"show <param>   - Shows value of a parameter",
				"List of supported parameters are ",
				"severity       - Shows the higest severity of log message filter",
				"module         - Shows whether module name is displayed with each log message",
				"timestamp      - Shows whether timestamp is displayed with each log message"};
	
	private static final String[] SET_HELP_TEXT = 
		new String[]	{
				"set param_name param_value   - Sets value of a parameter",
				"List of supported parameters are ",
				"severity  [ fatal | error | warning | debug ]",
				"module    [ true | false ] ",
				"timestamp [ true | false ] "};
	
	private static final String[] REDIRECT_HELP_TEXT = 
		new String[]	{
				"redirect filename   - Redirects log messages to specified file.",				
				"If there is a file already exists, the file is overwritten."};
	
	private static final String[] ENABLE_HELP_TEXT = 
		new String[]	{
				"enable param_name param_value   - Enables a feature",
				"List of supported features are ",
				"module  [ none | all | module_name ]",
				"xml     [ none | formatted | unformatted ] "};
	
	public static final String[] getHelpText(String command)
	{
		if(command.equalsIgnoreCase("HELP"))
		{	
			return HELP_TEXT;
		}
		else if(command.equalsIgnoreCase("SHOW"))
		{
			return SHOW_HELP_TEXT;
		}
		else if(command.equalsIgnoreCase("SET"))
		{
			return SET_HELP_TEXT;
		}
		else if(command.equalsIgnoreCase("REDIRECT"))
		{
			return REDIRECT_HELP_TEXT;
		}
		else if(command.equalsIgnoreCase("ENABLE"))
		{
			return ENABLE_HELP_TEXT;
		}
		else
		{
			return HELP_TEXT;
		}
	}

	/**
	 * A single token such as "help" gives the main list; "? enable" gives ENABLE_HELP_TEXT; "help
	 * bogus" also gives the main list.
	 */
	public static final String[] getHelpText(String[] tokens)
	{
		if(tokens.length < 2) return getHelpText("HELP");
		return getHelpText(tokens[1]);
	}
}
