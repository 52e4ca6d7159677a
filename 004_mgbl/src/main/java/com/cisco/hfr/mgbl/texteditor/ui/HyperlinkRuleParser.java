package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.ui.IHyperlinkRule;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Parses hyperlink rules specified in a text file of the following form:<br/>
 * <br/>
 * &lt;anchor expression *&gt; : &lt;hyperlink expression *&gt;<br/>
 * <br/>
 * e.g.<br/>
 * <br/>
 * &lt;^\s*crl service * firewall *$&gt; : &lt;^\s*zone-pair *$&gt;<br/>
 * <br/>
 * &lt;^\s*policy-map *$&gt; : &lt;^\s* service-policy *$&gt;<br/>
 */

public class HyperlinkRuleParser
{
	/**
	 * Reports the physical line where parsing stopped and throws instead of returning partial
	 * rules.
	 */
	private static DesktopLogger sLogger = new DesktopLogger("HyperlinkRuleParser");
	
    /**
     * Every ':' on a line splits it, so an expression cannot contain a colon; a colon inside a
     * pattern is reported as too many separators.
     */
    private static final String RULE_SEPARATOR = ":";
    
    private static final String ERROR_SEPARATOR_NONE = "Anchor/hyperlink separator (:) not found";
    private static final String ERROR_SEPARATOR_TOO_MANY = "Too many anchor/hyperlink separators (:) found";
    private static final String ERROR_HYPERLINK_MISSING = "Hyperlink expression not present after anchor/hyperlink separator";
    private static final String ERROR_ANCHOR_BRACKETS = "Anchor expression not enclosed in angle brackets";
    private static final String ERROR_HYPERLINK_BRACKETS = "Hyperlink expression not enclosed in angle brackets";
    private static final String ERROR_ANCHOR_ASTERISK = "Anchor expression does not end with isolated asterisk";
    private static final String ERROR_HYPERLINK_ASTERISK = "Hyperlink expression does not end with isolated asterisk";

    /**
     * Parses hyperlink rules specified in a text file and uses them to create
     * an array of hyperlink rules
     * 
     * @param fileName The name (including full path) of the text file to be parsed.
     * 
     * @throws HyperlinkParsingException Thrown if parsing error exists in file
     */
	public static IHyperlinkRule[] parseHyperlinkRules(String fileName) throws HyperlinkParsingException
	{
		// Pass in name of text file. File must contain anchor/hyperlink expressions
		// for hyperlink rule creation
		String errorStr = null;		// Non-null error string signifies problem in file
		IHyperlinkRule[] rules = null;
		
		ArrayList list = new ArrayList();
		
		int numLines = 0;
		
		try
		{
			FileReader reader = new FileReader(fileName);
			if (reader != null)
			{
				BufferedReader bufRdr = new BufferedReader(reader);
				if (bufRdr != null)
				{
					String line = null;
					ArrayList tokenList = new ArrayList();
					
					while ((line = bufRdr.readLine()) != null)
					{
						numLines++;
						sLogger.writeDebugMessage("Line " + numLines + " : " + line);
						
						// Blank and whitespace-only lines are skipped but still counted in
						// numLines, so reported line numbers match the file's physical lines.
						if (line.trim().length() > 0)
						{
							// Error if RULE_SEPARATOR is not present in this line
							if (line.indexOf(RULE_SEPARATOR) == -1)
							{
								errorStr = ERROR_SEPARATOR_NONE;
								// Each break leaves only the read loop, so the readers are still
								// closed before the error is thrown below.
								break;
							}
							
							// Valid rule expression must contain one instance of RULE_SEPARATOR
							// to separate anchor and hyperlink expressions
							StringTokenizer tok = new StringTokenizer(line, RULE_SEPARATOR);
							if (tok.hasMoreTokens())
							{
								// StringTokenizer drops empty tokens, so "<a *> : <b *>" gives 2
								// and "<a *> :" gives 1. A leading or doubled ':' adds no token.
								int numTokens = tok.countTokens();
								if (numTokens == 1)
								{
									// Error - hyperlink expression not present
									errorStr = ERROR_HYPERLINK_MISSING;
									break;
								}
								else if (numTokens != 2)
								{
									// Error - should be no more than one instance of RULE_SEPARATOR
									// separating anchor and hyperlink expressions
									errorStr = ERROR_SEPARATOR_TOO_MANY;
									break;
								}
								
								// Note the ordering - the first instance corresponds to first anchor token
								// then the hyperlink is second token
								String anchorTok = tok.nextToken().trim();
								String hyperlinkTok = tok.nextToken().trim();
							
								sLogger.writeDebugMessage("Anchor exp : " + anchorTok);
								sLogger.writeDebugMessage("Hyperlink exp : " + hyperlinkTok);
							
								// Anchor and hyperlink expressions both have to be enclosed in angle brackets
								if (isBracketed(anchorTok) == false)
								{
									errorStr = ERROR_ANCHOR_BRACKETS;
									break;
								}
							
								if (isBracketed(hyperlinkTok) == false)
								{
									errorStr = ERROR_HYPERLINK_BRACKETS;
									break;
								}
							
								// Trim the bracketed expressions
								anchorTok = trimBrackets(anchorTok);
								hyperlinkTok = trimBrackets(hyperlinkTok);
								
								sLogger.writeDebugMessage("Anchor exp 2 : " + anchorTok);
								sLogger.writeDebugMessage("Hyperlink exp 2 : " + hyperlinkTok);

								// Anchor and hyperlink expressions both have to be enclosed in angle brackets
								// and end with isolated asterisk wildcard
								if (endsInAsterisk(anchorTok) == false)
								{
									errorStr = ERROR_ANCHOR_ASTERISK;
									break;
								}
							
								if (endsInAsterisk(hyperlinkTok) == false)
								{
									errorStr = ERROR_HYPERLINK_ASTERISK;
									break;
								}

								// HyperlinkRule takes the hyperlink expression first and the
								// anchor second, the reverse of their order in the file.
								list.add(new HyperlinkRule(hyperlinkTok, anchorTok));
							}
						}
					}
					
					// Close failures are only logged; rules already read are still returned.
					try { bufRdr.close(); }
					
					catch (IOException e) 
					{ 
						sLogger.writeWarningMessage("Unable to close buffered reader");
						sLogger.writeException(e);
					}
				}
					
				try { reader.close(); }
					
				catch (IOException e)
				{ 
					sLogger.writeWarningMessage("Unable to close reader");
					sLogger.writeException(e);
				}
			}
		}
		
		catch (FileNotFoundException ex)
		{
			// numLines is still 0 here, so this message ends with "at line 0".
			errorStr = "File not found : " + fileName;
			sLogger.writeException(ex);	
		}
		
		catch (IOException ex)
		{
			errorStr = "I/O Exception reading file";
			sLogger.writeException(ex);
		}

		// Parsing failed - construct error message and throw Exception
		if (errorStr != null)
		{
			// For example "Anchor expression not enclosed in angle brackets at line 3". After an
			// I/O error it is the count of lines read so far.
			String errStr = errorStr + " at line " + numLines;
			sLogger.writeErrorMessage(errStr);
			throw new HyperlinkParsingException(errStr);
		}
		
		// Parsing successful - compile list into array of IHyperlinkRules
		int numRules = list.size();
		
		// Array stays null if there are zero rules
		if (numRules > 0)
		{
			rules = (IHyperlinkRule[])list.toArray(new IHyperlinkRule[numRules]);
		}

		// A file with no rule lines parses without error and yields null, not an empty array.
		return rules;
	}

	// Returns true if string is enclosed in angle brackets
	private static boolean isBracketed(String exp)
	{
		boolean is = false;
		
		// Guards charAt(0) on an empty token. A lone "<" fails because its first and last
		// character are the same.
		if (exp.length() == 0)
		{
			return is;
		}
		
		char beginChar = exp.charAt(0);
		char endChar = exp.charAt(exp.length() - 1);

		if ((beginChar == '<') && (endChar == '>'))
		{
			is = true;
		}
		
		return is;
	}
	
	// Returns true if string ends with asterisk wildcard (*)
	private static boolean endsInAsterisk(String exp)
	{
		return exp.endsWith(" *");
	}
	
	// Returns string with initial '<' and final '>' bracket characters removed
	private static String trimBrackets(String exp)
	{
		// The inner text is trimmed, so "< foo * >" becomes "foo *".
		return exp.substring(1, exp.length() - 1).trim();
	}
}
