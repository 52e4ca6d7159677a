package com.cisco.hfr.mgbl.model;

import java.util.regex.PatternSyntaxException;

/** Simple MultiLine matcher assume there is only one line where start match happen.
 * Currently, it doesn't support:
 * 1) multiple sub table within one block
 * 2) multiple lines where start match can happen
 *
 */
public class SimpleMultiLineMatcher extends AbstractLineMatcher{
	private LineMatcher mStartLine;
	private LineMatcher mTableLine;
	/** 
	 * @param startLineMatcher the text line represents start of the block
	 * @param tableLineMatcher the text line matcher represents sub table
	 * @param isOneRowPerBlock
	 * @throws PatternSyntaxException
	 */
	public SimpleMultiLineMatcher(LineMatcher startLineMatcher, LineMatcher tableLineMatcher, boolean isOneRowPerBlock)throws PatternSyntaxException{
		super(isOneRowPerBlock);
		mStartLine = startLineMatcher;
		mTableLine = tableLineMatcher;
	}
	public final boolean isMultiLine(){
		return true;
	} 
	/** Returns true if a line matches the start pattern 
	 * @param line
	 * @return true if line match pattern to start parsing a multiline record.
	 */
	public final boolean matchStart(String line){
		// Only the start matcher decides where a block begins; lines inside it are matched, and
		// the end found, by the table matcher.
		return mStartLine.match(line);
	}
	
	/** Returns true if a line matches end pattern 
	 * @param line
	 * @return true if line match end parsing a multiline record.
	 */
	public final boolean matchEnd(String line){
		//the block ends at the first line that is not a table row
		return !mTableLine.match(line);
	}
	
	/** Returns true if a line matches within a multiline record 
	 * @param line
	 * @return true if line matches within a multiline record.
	 */    
	public boolean match(String line, IKeyValueRecord collection){
		return mTableLine.match(line,collection);
	}
	
	public boolean match(String line){
		return mTableLine.match(line);
	}
	
}
