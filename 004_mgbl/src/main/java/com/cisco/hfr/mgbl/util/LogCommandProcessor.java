/*
 * Runs a small text command console that changes logging settings and sends its output to every
 * registered stream. exec trims a line, expands history references that start with "!", splits it
 * into tokens, handles the quit words itself and hands everything else to processCommand, which
 * dispatches to the help, set, show, redirect, enable and save handlers that write straight into
 * LogPreferences.mInstance. println, print and printStackTrace write to each stream in one static
 * list. The console stream is added at the start of exec and createDefaultLogFile and removed at
 * their end, while the log file stream stays registered until closeLogFile runs or a redirect
 * replaces it. addConsolePrintStream must be called before exec or createDefaultLogFile, because
 * both register that stream.
 */
package com.cisco.hfr.mgbl.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class LogCommandProcessor
{
	/**
	 * Upper bound on stored history entries; History.save drops the oldest entry once the list
	 * grows past it.
	 */
	private static final int MAX_HISTORY = 30;
	
	private static final String NEW_LINE = "\n";
	private static final String mPromptStr = "> ";
	
	/**
	 * Lower-cased to "act"; createDefaultLogFile uses it with PROP_CWI_HOME as the preference path
	 * and key for the home directory.
	 */
	private static final String PROP_CWI_PATH = ("ACT").toLowerCase();
	private static final String PROP_CWI_HOME = "home";
	private static final String LOGGER_DIR = "logger";
	/**
	 * Resolves to "act.log", the file opened under the logger directory.
	 */
	private static final String LOG_FILE = ("ACT").toLowerCase() + ".log";
	private History mCommandHistory;
	private static LogCommandProcessor mInstance = null;
	/**
	 * Shared output targets; every print call loops over this list, and addPrintStream keeps each
	 * stream in it at most once.
	 */
	private static LinkedList mClientPrintStreamList = new LinkedList();
	private PrintStream mLogFilePrintStream = null;
	private PrintStream mConsolePrintStream = null;
	private FileOutputStream mLogFile = null;
	
	/**
	 * Throws if an instance already exists, so instance() is the only path that should create one.
	 */
	private LogCommandProcessor()
	{
		mCommandHistory = new History();
		if(mInstance != null)
		{
			throw new RuntimeException ( "Fatal Error: Multiple " +
										"LogCommandProcessor instances present!");
		}
		mInstance = this;
	}
	
	public static LogCommandProcessor instance()
	{
		if(mInstance == null)
		{
			mInstance = new LogCommandProcessor();
		}
		return mInstance;
	}
	
	public void addConsolePrintStream(PrintStream out)
	{
		// Only stores the stream; it receives output only while exec or createDefaultLogFile has
		// it registered.
		mConsolePrintStream = out;
	}

	public synchronized void addPrintStream(PrintStream out)
    {
		// The contains check means adding the console stream again in processCommand, after exec
		// already added it, does not print every line twice.
		if(!mClientPrintStreamList.contains(out))
		{
			mClientPrintStreamList.add(out);
		}
    }

	public synchronized void removePrintStream(PrintStream out)
    {
		// Removing a stream that is not in the list leaves the list unchanged.
		mClientPrintStreamList.remove(out);
    }
	
	public synchronized boolean exec(String req)
	{		
		// A null request becomes "", which gives zero tokens and returns false below after the
		// prompt is printed.
		String command = (req == null)? "" : req.trim();
		boolean bQuit = false;
		try	
		{
			addPrintStream(mConsolePrintStream);
			// A line such as "!2" is replaced by history entry 2; load returns null for "!?" or
			// when nothing matches, and then the history is listed and nothing runs or is saved.
			if (command.startsWith("!"))
			{
				command = mCommandHistory.load (command);
				if (command == null) 
				{
					mCommandHistory.print();
					return false;
				}
			}
	
			// Splits on whitespace, so "set severity error" gives three tokens.
			StringTokenizer tokenizer = new StringTokenizer(command);
			String[] tokens = new String[tokenizer.countTokens()];
			int curToken = 0;
	        while(tokenizer.hasMoreTokens())
	        {
	        	tokens[curToken++] = tokenizer.nextToken();
	        }
	        
			// A blank line does nothing, but the finally block still prints a new prompt.
			if(tokens.length == 0)	return false;
			
			// The quit words are matched case-insensitively and are never saved to history;
			// returning true tells the caller to end the session.
			if (tokens[0].equalsIgnoreCase("QUIT") 
					|| tokens[0].equalsIgnoreCase("BYE") 
					|| tokens[0].equalsIgnoreCase("EXIT"))
			{
				println ("Goodbye");
				bQuit = true;
			}
			else
			{
				if(processCommand(tokens) == true)
				{
					// The expanded text is saved, so running "!2" stores the command it stood for,
					// not "!2", and moves that command to index 0.
					mCommandHistory.save(command);
				}
				else
				{		
					println("Syntax error. Please use 'help' " +
								"command to get all supported commands.");		
				}
				
			}		
		}
		catch(NoSuchElementException e)
		{
			// A NoSuchElementException is dropped without a message.
			return false;
		}
		catch(Exception se)
		{
			// Any other failure is reported to all registered streams, and the line counts as not
			// quitting.
			println("Error executing command: " + se);
			return false;
		}
		finally
        {
			// The prompt is printed while the console is still registered, so it goes to the log
			// file as well; then the console is taken out of the list.
			print(mPromptStr);
			removePrintStream(mConsolePrintStream);
        }
		// True only for quit, bye or exit.
		return bQuit;
	}

	public synchronized void println(String message)
	{
	    Iterator iter = mClientPrintStreamList.iterator();
	    PrintStream client;
	    while(iter.hasNext())
	    {
	    	client = (PrintStream) iter.next();
	    	client.println(message);
	    }
	}
		
	/**
	 * Takes no lock itself; println provides the locking around the stream list.
	 */
	public void printNECommunication(String message, boolean forFormatting)
	{
		if(forFormatting == true)
		{
			// With formatting requested, the text is passed through XMLUtils.formatXMLString
			// before it is printed.
			message =
				XMLUtils.formatXMLString (message);
			println(message);
		}
		else
		{
			println(message);
		}
	}

	public synchronized void printStackTrace(Throwable e)
	{
	    Iterator iter = mClientPrintStreamList.iterator();
	    PrintStream client;
	    while(iter.hasNext())
	    {
	    	client = (PrintStream) iter.next();
	    	e.printStackTrace(client);
	    }
	}

	private void print(String message)
	{
	    Iterator iter = mClientPrintStreamList.iterator();
	    PrintStream client;
	    while(iter.hasNext())
	    {
	    	client = (PrintStream) iter.next();
	    	client.print(message);
	    }
	}

	private void printHelp(String command)
	{
		// An unknown command name falls back to the main help text.
		String[] helpTexts = LogHelpUtil.getHelpText(command);
		for (int i = 0; i < helpTexts.length; i++) 
		{
			println(helpTexts[i]);
		}
	}

	/**
	 * Returns true on every branch, including unknown commands, so exec saves each non-quit line
	 * to history.
	 */
	private boolean processCommand(String[] tokens)
	{
		addPrintStream(mConsolePrintStream);
		if(tokens[0].equalsIgnoreCase("HELP")
				|| tokens[0].equals("?"))
		{
			// "help set" or "? set" selects the SET help lines, while a bare "help" gives the main
			// list.
			String[] helpTexts = LogHelpUtil.getHelpText(tokens);
			for (int i = 0; i < helpTexts.length; i++) 
			{
				println(helpTexts[i]);
			}
		}
		else if (tokens[0].equalsIgnoreCase("SET")) 
		{
			processSetCommand(tokens);
		}
		else if(tokens[0].equalsIgnoreCase("SHOW"))
		{
			processShowCommand(tokens);
		}
		else if(tokens[0].equalsIgnoreCase("REDIRECT"))
		{
			processRedirectCommand(tokens);
		}
		else if(tokens[0].equalsIgnoreCase("ENABLE"))
		{
			processEnableCommand(tokens);
		}
		else if(tokens[0].equalsIgnoreCase("SAVE"))
		{
			// Reads LogPreferences.mInstance directly, so LogPreferences.instance() must already
			// have been called before SAVE.
			LogPreferences.mInstance.save();
			println("Preferences saved.");
		}
		else
		{
			println("Invalid Command: "+tokens[0]);
		}
		return true;
	}
	
	private void processSetCommand(String[] tokens)
	{
		// Needs at least three tokens; "set severity" alone prints the syntax error and the SET
		// help.
		if(tokens.length > 2)
		{
			if(tokens[1].equalsIgnoreCase("SEVERITY"))
			{
				// Maps names to levels: perf 5, fatal 4, error 3, warning 2, debug 1; for example
				// "set severity warning" stores 2.
				if(tokens[2].equalsIgnoreCase("PERF"))
				{
					LogPreferences.mInstance.mHighestSeverity = 5;
				}
				else if(tokens[2].equalsIgnoreCase("FATAL"))
				{
					LogPreferences.mInstance.mHighestSeverity = 4;
				}
				else if(tokens[2].equalsIgnoreCase("ERROR"))
				{
					LogPreferences.mInstance.mHighestSeverity = 3;
				}
				else if(tokens[2].equalsIgnoreCase("WARNING"))
				{
					LogPreferences.mInstance.mHighestSeverity = 2;
				}
				else if(tokens[2].equalsIgnoreCase("DEBUG"))
				{
					LogPreferences.mInstance.mHighestSeverity = 1;
				}
				else
				{
					println("Invalid Severity: "+tokens[2]);
				}
			}
			else
			{
				println("Invalid set parameter: "+tokens[1]);
			}
		}
		else
		{
			println("Invalid set command syntax. ");
			printHelp("SET");
		}
	}
	
	private void processEnableCommand(String[] tokens)
	{
		// Only "enable xml formatted|unformatted|none" is accepted; each valid form returns early,
		// and everything else falls through to the syntax message and the ENABLE help.
		if(tokens.length > 2)
		{
			if(tokens[1].equalsIgnoreCase("XML"))
			{
				if(tokens[2].equalsIgnoreCase("FORMATTED"))
				{
					LogPreferences.mInstance.mEnableXML = LogPreferences.XML_FORMATTED;
					return;
				}
				else if(tokens[2].equalsIgnoreCase("UNFORMATTED"))
				{
					LogPreferences.mInstance.mEnableXML = LogPreferences.XML_UNFORMATTED;
					return;
				}
				else if(tokens[2].equalsIgnoreCase("NONE"))
				{
					LogPreferences.mInstance.mEnableXML = LogPreferences.XML_NONE;
					return;
				}
			}
		}
	    println("Invalid Enable Syntax. ");
	    printHelp("ENABLE");
	}

	private void processShowCommand(String[] tokens)
	{
		// A bare "show" counts as showing everything; the short-circuit below keeps tokens[1] from
		// being read when there is only one token.
		boolean printAll = (tokens.length == 1)? true : false;
		
		if(printAll || tokens[1].equalsIgnoreCase("SEVERITY"))
		{
			// Only severity is reported, and a stored value outside 1 to 5 prints nothing.
			if(LogPreferences.mInstance.mHighestSeverity == 5) 
			{
				println("Severity = perf");
			}
			else if(LogPreferences.mInstance.mHighestSeverity == 4) 
			{
				println("Severity = fatal");
			}
			else if(LogPreferences.mInstance.mHighestSeverity == 3) 
			{
				println("Severity = error");
			}
			else if(LogPreferences.mInstance.mHighestSeverity == 2) 
			{
				println("Severity = warning");
			}				
			else if(LogPreferences.mInstance.mHighestSeverity == 1) 
			{
				println("Severity = debug");
			}				
		}
	}
	
	private void processRedirectCommand(String[] tokens)
	{
		// Needs exactly one filename; otherwise the help for tokens[0] (REDIRECT) is printed.
		if(tokens.length != 2)
		{
			printHelp(tokens[0]);
		}
		else
		{
			try
			{
				// The old stream is unregistered before its file is closed, so no later print
				// reaches the closed file.
				if(mLogFilePrintStream != null)
				{
					removePrintStream(mLogFilePrintStream);
					mLogFile.close();
				}
				// FileOutputStream truncates an existing file, which matches the help text's
				// "overwritten".
				mLogFile = new FileOutputStream(tokens[1]);
				// Autoflush makes each println reach the file straight away.
				mLogFilePrintStream = new PrintStream(mLogFile, true);
				addPrintStream(mLogFilePrintStream);
				println("Writing Log Messages to the file :" +tokens[1]);
			}
			catch(Exception e)
			{
				println("Error opening file for writing : "+tokens[1]);
			}
		}
	}

	/**
	 * Keeps past commands newest first, so index 0 is the latest and is what "!!" runs.
	 */
	class History 
	{
	    private LinkedList _history = new LinkedList();

	    void save (final String command) 
	    {
            // Removes an earlier case-insensitive duplicate first; saving "SHOW" while "show" sits
            // at index 3 removes it and puts "SHOW" at 0.
            for(ListIterator iter = _history.listIterator(); iter.hasNext();) 
            {
            	String itemStr = (String) iter.next();
            	if(command.equalsIgnoreCase(itemStr)) 
            	{
               		iter.remove();
               		break;
             	}
         	}
	        _history.addFirst(command);
			if (_history.size() > MAX_HISTORY) 
			{
				_history.removeLast();
			}
	    }
	
	    void print() 
	    {
	        for(int index=0; index < _history.size(); ++index) 
	        {
	            final String itemStr = (String) _history.get(index);
	            // Pads single-digit ranks so "[ 3]" lines up with "[12]".
	            final String prefix = (index < 10) ? " " : "";
				println("[" + prefix + index + "] " + itemStr);
	        }
	    }
	
	    /**
	     * Resolves "!x" as follows: "!?" or a bare "!" gives null, "!!" means rank 0, a number
	     * means that rank, and other text matches the newest entry containing it; extra tokens are
	     * appended, so "!1 all" with entry 1 "show" yields "show all".
	     */
	    String load (final String command) 
	    {
	        String buff = null;
	        // The caller only passes strings that start with "!", so dropping the first character
	        // leaves the reference.
	        String cmd = command.substring(1);
			if (cmd.startsWith("?")) 
			{
				return null;
			}
	        StringTokenizer st = new StringTokenizer(cmd);
	        if(!st.hasMoreTokens())
	        {
	            return null;
	        }
	        
	        String arg = st.nextToken();
	        // Here cmd is "!" after the first one was stripped, so "!!" becomes rank 0.
	        if(arg.equals("!"))
	        {
	            arg = "0";
	        }
	        
	        try 
	        {
	            int num = Integer.parseInt(arg);
	            // A number outside 0 to size-1 leaves buff null, and "->null" is echoed.
	            if(num >= 0 && num < _history.size()) 
	            {
	                buff = (String) _history.get(num);
	            }
	        }
	        catch(NumberFormatException ne) 
	        {
	            for(ListIterator iter = _history.listIterator(); iter.hasNext();) 
	            {
	        		String itemStr = (String) iter.next();
	                // The substring test is case-sensitive and searches from the newest entry.
	                if(itemStr.indexOf(arg) != -1) 
	                {
	                    buff = itemStr;
	                    break;
	                }
	            }
	        }
	        if(buff != null) 
	        {
	            while(st.hasMoreTokens()) 
	            {
	                buff += " " + st.nextToken();
	            }
	        }
	        
	        println("->" + buff);
	        return buff;
	    }
	}
	
	/**
	 * Prints the banner to the console, then reads the home directory from Preferences with "" as
	 * the default; with home "H" it opens H/logger/act.log.
	 */
	public void createDefaultLogFile()
	{
		addPrintStream(mConsolePrintStream);
		
		String acthome = Preferences.instance().getProperty(
				PROP_CWI_PATH, PROP_CWI_HOME,"");
		
		println("Welcome to ACT Log Server");
		println("Copyright \u00A9 2000-2010 Sample Corp.");
		
		if(acthome.length() == 0)
		{
			println("Unable to find ACT Home directory. " +
					"Please use redirect option to redirect " +
					"log file to a new location.");
		}
		else
		{
			//Create logger directory if it is not present
			String loggerDir = acthome +
				System.getProperty("file.separator") + LOGGER_DIR;
			
			String logFile = loggerDir +
				System.getProperty("file.separator") +
				LOG_FILE;
			
			try
			{
				File logDir = new File(loggerDir);
				// mkdir's result is not checked; if the directory is still missing,
				// FileOutputStream throws and the catch below reports it.
				if(!logDir.exists() || !logDir.isDirectory())
				{
					logDir.mkdir();
				}
				// Each call overwrites the file, and LogTelnetServer calls this once per
				// connection.
				mLogFile = new FileOutputStream(logFile);
				mLogFilePrintStream = new PrintStream(mLogFile, true);
				addPrintStream(mLogFilePrintStream);
				println("Writing Log Messages to the file :" +logFile);
			}
			catch(Exception e)
			{
				println("Error opening file " + logFile + " for writing." +
					" Please use redirect option to redirect " +
					"log file to a new location.");
			}
		}
		// Ends the same way exec does: a prompt, then the console stream is unregistered.
		print(mPromptStr);
		removePrintStream(mConsolePrintStream);
	}
	
	public void closeLogFile()
	{
		// Unregisters the stream, closes the file and clears both fields; calling it again with
		// nothing open does nothing.
		if(mLogFilePrintStream != null)
			removePrintStream(mLogFilePrintStream);
		if(mLogFile != null)
		{
			try
			{
				mLogFile.close();
			}
			catch(Exception e)
			{
				//Do nothing
			}
		}
		mLogFile = null;
		mLogFilePrintStream = null;
	}
}
