package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.ui.IHyperlinkMatch;
import com.cisco.hfr.mgbl.ui.IHyperlinkRule;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Utility class containing methods for coloring keywords and performing
 * other operations on IOS configuration text.
 */

public class KeywordColoringUtils
{
	private static DesktopLogger sLogger = new DesktopLogger("KeywordColoringUtils");
	
	private static final String START_COMMENT_DELIMITER = "/*";
	private static final String END_COMMENT_DELIMITER = "*/";
	private static final String SINGLE_LINE_COMMENT_DELIMITER = "!!";
	private static final String ESCAPE_DELIMITER = "\\";

	/**
	 * Colors text with style attributes in esat representing syntactic groupings
	 * such as interfaces, keywords, etc.
	 * 
	 * @param doc
	 * @param startOffset
	 * @param length
	 * @throws BadLocationException
	 */
	public static void performKeywordColoring(CLIDocument doc, int startOffset, int length) throws BadLocationException
	{
		performKeywordColoring(doc, startOffset, length, true, true);
	}
	
	/**
	 * Colors text with style attributes in esat representing syntactic groupings
	 * such as interfaces, keywords, etc.
	 * 
	 * @param doc
	 * @param startOffset
	 * @param length
	 * @param checkBlocks If true, matches braces if modified
	 * @param applyLinks If true, applies hyperlinks
	 * 
	 * @throws BadLocationException
	 */
	private static void performKeywordColoring(CLIDocument doc, int startOffset, int length, boolean checkBlocks, boolean applyLinks)
		throws BadLocationException
	{
		// Both bounds are inclusive line numbers, so a zero length still recolors the start line.
		int startLineNum = CLIEditorUtils.getLineNumberAtOffset(doc, startOffset);
		int endLineNum = CLIEditorUtils.getLineNumberAtOffset(doc, startOffset + length);
		
		for (int i = startLineNum; i <= endLineNum; i++)
		{
			applyHighlighting(doc, i);
		}
		
		// Order matters. applyHighlighting resets each line to the normal style with replace=true,
		// which clears mismatch and hyperlink styling, so block errors and links must be applied
		// after it.
		if (checkBlocks)
		{
			checkForBlockMatchErrors(doc, startLineNum, endLineNum);
		}
		
		if (applyLinks)
		{
			applyHyperlinks(doc, true, startLineNum, endLineNum);
		}
	}
	
	private static void applyHighlighting(CLIDocument doc, int lineNum) throws BadLocationException
	{
		int lineStart = CLIEditorUtils.getLineStartOffset(doc, lineNum);
		int lineEnd = CLIEditorUtils.getLineEndOffset(doc, lineNum);
		// One less than the offset span, so the last character of the span keeps its attributes;
		// e.g. start 10 and end 16 give 5.
		int lineLen = (lineEnd - 1) - lineStart;
		
		String text = CLIEditorUtils.getLine(doc, lineNum);
		HashMap styleList = doc.getCfgEditorModel().getStyles();
		
		// Determine if line is a submode line, in which case, apply italics
		IConfigModel iioConfigModel = doc.getCfgModel();
		
		if (iioConfigModel != null)
		{
			// enableItalics changes the shared style objects, so it must run before those styles
			// are applied to this line. With no model, or a two-stage one, the italic flag stays
			// as last set.
			if (iioConfigModel.isTwoStageConfiguration() == false)
			{
				final int SUBMODESTR =  doc.submodeEntriesAddedOrModified(lineNum);

				if (SUBMODESTR != -1)
				{
					enableItalics(true, styleList);
				}
				else
				{
					enableItalics(false, styleList);
				}
			}
		}
		
		// Set default style for line
		doc.setCharacterAttributes(lineStart, lineLen, (AttributeSet)styleList.get("StyleNormal"), true);
		
		// "!!" within a line means subsequent characters are comment
		
		int startCommentCol = text.indexOf(SINGLE_LINE_COMMENT_DELIMITER);
		
		// Comment detected, apply comment style
		if (startCommentCol > -1)
		{
			// Only the first "!!" counts, even inside a token. Tokens are styled afterwards with
			// replace=false, so their colors still override the comment style.
			int commentMark = lineStart + startCommentCol;
			doc.setCharacterAttributes(commentMark, lineLen - startCommentCol, (AttributeSet)styleList.get("StyleComment"), false);
		}
		
		// Parse and identify the different tokens in the line
		checkForTokens(doc, lineNum);
	}
	
	/**
	 * Applies any hyperlink rules to already matched lines in the document (if boolean = true)
	 * 
	 * @param doc
	 * @param recompute If true, always recomputes line matches. If false, uses previous set of matches
	 * @param startLineNum
	 * @param endLineNum
	 * @throws BadLocationException
	 */
	public static void applyHyperlinks(CLIDocument doc, boolean recompute, int startLineNum, int endLineNum) throws BadLocationException
	{
		DocRenderAttrs docAttrs = doc.getDocRenderAttrs();
		
		if (recompute)
		{
			// Recompute line hyperlinked line matches and apply hyperlinks
			
			hyperlinkLines(doc, startLineNum, endLineNum);
		}
		else
		{
			// Reuse previous matches
			
			TreeMap hyperlinkedLines = docAttrs.getHyperlinkedLines();
			
			// Skip re-coloring if no lines have been hyperlinked previously
			if (hyperlinkedLines != null)
			{
				// Re-apply color coding to previously matched hyperlinked lines
				
				Iterator keyIter = hyperlinkedLines.keySet().iterator();
				// Recoloring with applyLinks=false resets each stored line to the normal style,
				// and that is what removes its hyperlink styling.
				while (keyIter.hasNext())
				{
					int lineNum = ((Integer)keyIter.next()).intValue();
					int lineStart = CLIEditorUtils.getLineStartOffset(doc, lineNum);
					int lineEnd = CLIEditorUtils.getLineEndOffset(doc, lineNum);
				
					// Reapply line keyword coloring and braces matching
					performKeywordColoring(doc, lineStart, lineEnd - lineStart, true, false);
				}
			
				// NOTE: there is no need to reset hyperlink attributes - it would simply
				// erase them. Also the returned hyperlinked lines would be the same.
				
				docAttrs.setHyperlinkedLines(null);
			}
		}
		
		// Clean up rule-anchor mappings hash table to save memory
		if (!recompute)
		{
			// With the mappings gone, the next recompute rescans the whole document for anchors,
			// not just the given range.
			docAttrs.setRuleAnchorMappings(null);
		}
	}

	/**
	 * Goes through each line and hyperlinks the line if; (1) the line matches a
	 * hyperlink rule expression, and (2) a line at indent 0 matches the corresponding
	 * anchor expression of that rule.
	 * Line hyperlink matches are also recorded to improve performance. This information
	 * is provided in the hyperlinkedLines TreeMap.
	 * 
	 * @param doc
	 * @param startLineNum
	 * @param endLineNum
	 */
	private static void hyperlinkLines(CLIDocument doc, int startLineNum, int endLineNum)
	{
		DocRenderAttrs docAttrs = doc.getDocRenderAttrs();
		TreeMap hyperlinkedLines = docAttrs.getHyperlinkedLines();
		if (hyperlinkedLines == null)
		{
			hyperlinkedLines = new TreeMap();
		}
		
		// Anchors in the range, or the whole document when nothing is cached, are refreshed before
		// any link is matched against them.
		HashMap ruleAnchorMappings = updateRuleAnchorMappings(doc, startLineNum, endLineNum);
		
		HashMap styleList = doc.getCfgEditorModel().getStyles();

		// Create hyperlinks for line matches
		
		MutableAttributeSet hyperlinkStyle = (MutableAttributeSet)styleList.get("StyleHyperlink");
		
		for (int i = startLineNum; i <= endLineNum; i++)
		{
			String lineText = CLIEditorUtils.getLine(doc, i);
			
			// Get IHyperlinkRuleInfo array for line
			// Will be null if there are no hyperlink matches
			
			// Clear line if previously tagged as hyperlinked and recompile list
			Integer lineNum = new Integer(i);
			// Each line is dropped first and re-added only if some rule finds an anchor, so lines
			// that stopped matching leave the map.
			hyperlinkedLines.remove(lineNum);
			
			IHyperlinkInfo[] linkInfo = getHyperlinkInfo(doc, lineText);

			// If there are no hyperlink matches, continue on with next line
			if (linkInfo == null)
			{
				continue;
			}
			
			// For each IHyperlinkRuleInfo object in array, perform anchor expression matches
			// against the recorded anchor lines. If there are no anchor expression matches,
			// no hyperlinking is performed
			
			for (int j = 0; j < linkInfo.length; j++)
			{
				IHyperlinkRule hyperlinkRule = linkInfo[j].getHyperlinkRule();
				
				IHyperlinkMatch hyperlinkMatchData = linkInfo[j].getHyperlinkMatchData();
				
				// Keys are the rule objects from getHyperlinkRules, the same array
				// getHyperlinkInfo reads, so this lookup finds them.
				TreeMap matchingAnchors = (TreeMap)ruleAnchorMappings.get(hyperlinkRule);
				// If no matching anchor expressions are identified, continue on with next match
				if (matchingAnchors == null)
				{
					continue;
				}
				
				boolean foundMatch = false;
				Iterator matchingAnchorsIter = matchingAnchors.keySet().iterator();
				
				// Anchor lines iterate in ascending order, so the first matching anchor line wins
				// and each rule links a line at most once.
				while ((matchingAnchorsIter.hasNext()) && (foundMatch == false))
				{
					int anchorLineNum = ((Integer)matchingAnchorsIter.next()).intValue();
					String anchorLineText = CLIEditorUtils.getLine(doc, anchorLineNum);
					
					// Only need to check for any match of remaining textual arguments, if any
					if (hyperlinkRule.matchesAnchorExpression(anchorLineText, hyperlinkMatchData.getHyperlinkData()))
					{
						foundMatch = true;

						int lineStart = CLIEditorUtils.getLineStartOffset(doc, i);
						String hyperlinkStr = hyperlinkMatchData.getStringToHyperlink();
						// Takes the first occurrence in the line; if the text also appears
						// earlier, that earlier spot is styled.
						int strIdx = lineText.indexOf(hyperlinkStr);
						// hyperlinkStyle is the shared entry from styleList and is changed here,
						// so the info attribute must be set immediately before each
						// setCharacterAttributes call.
						hyperlinkStyle.addAttribute("HyperlinkRuleInfo", linkInfo[j]);
					
						doc.setCharacterAttributes(lineStart + strIdx, hyperlinkStr.length(), hyperlinkStyle, false);
						// Used as a sorted set of line numbers; values are always null.
						hyperlinkedLines.put(lineNum, null);
					}
				}
			}
		}
		
		docAttrs.setHyperlinkedLines(hyperlinkedLines);
	}
	
	/**
	 * Updates the hash map correlating each IHyperlinkRule with anchor expression
	 * matches. The hash map has key = IHyperlinkRule and value = TreeMap of the
	 * matching anchor line numbers.
	 * 
	 * @param doc
	 * @param startLineNum Starting line where anchor matches checked (if ruleAnchorMappings != null)
	 * @param endLineNum Ending line where anchor matches checked (if ruleAnchorMappings != null)
	 */
	private static HashMap updateRuleAnchorMappings(CLIDocument doc, int startLineNum, int endLineNum)
	{
		DocRenderAttrs docAttrs = doc.getDocRenderAttrs();
		HashMap ruleAnchorMappings = docAttrs.getRuleAnchorMappings();
		
		// If the mappings do not exist, create and populate them by matching all anchor expressions
		if (ruleAnchorMappings == null)
		{
			// Without a cache the given range is ignored and every line is scanned once to build
			// the mappings.
			startLineNum = 0;
			endLineNum = CLIEditorUtils.getLastLineNumber(doc);
			ruleAnchorMappings = new HashMap();
		}
			
		for (int i = startLineNum; i <= endLineNum; i++)
		{
			// Clear this entry from previous anchor tree map
			removeLineFromRuleAnchorMappings(i, ruleAnchorMappings);

			// Only match lines at indent = 0
			if (CLIEditorUtils.getIndentLevel(doc, i) == 0)
			{
				IHyperlinkRule[] rules = matchesHyperlinkAnchor(doc, CLIEditorUtils.getLine(doc, i));
				if (rules != null)
				{
					for (int j = 0; j < rules.length; j++)
					{
						TreeMap lineTree = (TreeMap)ruleAnchorMappings.get(rules[j]);
						if (lineTree == null)
						{
							lineTree = new TreeMap();
						}
						
						lineTree.put(new Integer(i), null);
						// Re-putting an existing set changes nothing; the put matters only when
						// the set was just created.
						ruleAnchorMappings.put(rules[j], lineTree);
					}
				}
			}
		}
		
		docAttrs.setRuleAnchorMappings(ruleAnchorMappings);
		
		return ruleAnchorMappings;
	}
	
	/**
	 * Emptied line sets stay in the map. hyperlinkLines then iterates them and finds no anchor
	 * line to test.
	 */
	private static void removeLineFromRuleAnchorMappings(int lineNum, HashMap ruleAnchorMappings)
	{
		Iterator keyIter = ruleAnchorMappings.keySet().iterator();
		Integer lineNumInt = new Integer(lineNum);
		
		while (keyIter.hasNext())
		{
			TreeMap lineTree = (TreeMap)ruleAnchorMappings.get(keyIter.next());
			if (lineTree != null)
			{
				lineTree.remove(lineNumInt);
			}
		}
	}
	
	/**
	 * Returns an array of IHyperlinkRule objects matching the anchor expression
	 * specified in line.
	 * 
	 * @param line
	 */
	private static IHyperlinkRule[] matchesHyperlinkAnchor(CLIDocument iioDoc, String line)
	{
		IHyperlinkRule[] hyperlinks = null;
		
		ArrayList hyperlinkList = new ArrayList();
		
		IHyperlinkRule[] rules = iioDoc.getHyperlinkRules();
		if (rules != null)
		{
			for (int i = 0; i < rules.length; i++)
			{
				IHyperlinkRule rule = rules[i];
				// Null hyperlink data asks for a plain anchor match, with no arguments carried
				// over from a hyperlink line.
				if (rule.matchesAnchorExpression(line, null) == true)
				{
					hyperlinkList.add(rule);
				}
			}
		}
		
		int size = hyperlinkList.size();
		if (size > 0)
		{
			hyperlinks = (IHyperlinkRule[])hyperlinkList.toArray(new IHyperlinkRule[size]);
		}

		return hyperlinks;
	}
	
	/**
	 * Re-colors block start lines around each line and highlights block nesting
	 * errors. Returns true if any block match error lines were found.
	 * 
	 * @param iioDoc
	 * @param startLineNum
	 * @param endLineNum
	 */
	private static boolean checkForBlockMatchErrors(CLIDocument iioDoc, int startLineNum, int endLineNum)
		throws BadLocationException
	{
		boolean retVal = false;
		
		// -1 is below every indent, so the first line always takes the top-level or deeper branch.
		// prevBlockLines is therefore set before the shrinking branch can read it.
		int prevIndent = -1;
		
		// Parent lines, innermost first: index 0 is the nearest enclosing line.
		LineInfo[] prevBlockLines = null;
		
		int lineNum = startLineNum;
		while (lineNum <= endLineNum)
		{
			// An indent equal to prevIndent matches no branch below and keeps the current parent
			// list.
			int reqIndent = CLIEditorUtils.getIndentLevel(iioDoc, lineNum);
			
			// Line is at top level
			if (reqIndent == 0)
			{
				// Reset in-block line list to empty
				prevBlockLines = new LineInfo[0];
			}
			// Line is indented - check that it is part of a block
			else if (reqIndent < prevIndent)
			{
				// Indicates index of prev block line with indent < required indent
				int blockLineIdx = -1;
				
				// Keeps the innermost entry with a smaller indent and everything outside it; e.g.
				// indents [4, 2, 0] with reqIndent 3 keep [2, 0].
				for (int i = 0; i < prevBlockLines.length; i++)
				{
					// Indent level of block line below required indent - stop
					if (prevBlockLines[i].getIndent() < reqIndent)
					{
						blockLineIdx = i;
						break;
					}
				}
				
				// Remove all previous lines above blockLineIdx in the previous lines list
				LineInfo[] newPrevObjs = new LineInfo[prevBlockLines.length - blockLineIdx];
				for (int i = blockLineIdx; i < prevBlockLines.length; i++)
				{
					newPrevObjs[i - blockLineIdx] = prevBlockLines[i];
				}
				
				prevBlockLines = newPrevObjs;
			}
			else if (reqIndent > prevIndent)
			{
				// Indent greater than prev - see if parent line exists at lower indent
				
				// If last line in block is not null, simply add this last line and prepend
				// to array
				if ((prevBlockLines != null) && (prevBlockLines.length != 0))
				{
					int arrLen = prevBlockLines.length;
					LineInfo[] newPrevObjs = new LineInfo[arrLen + 1];
					
					// Insert line at the start
					newPrevObjs[0] = new LineInfo(lineNum - 1, prevIndent);
					
					for (int i = 0; i < arrLen; i++)
					{
						newPrevObjs[i + 1] = prevBlockLines[i];
					}
					
					prevBlockLines = newPrevObjs;
				}
				// Otherwise search previous for parent block
				else
				{
					// After a top-level line the list is empty, so the parents are fetched from
					// CLIEditorUtils instead.
					prevBlockLines = CLIEditorUtils.getSubmodeLineNumbersAndIndentsToLine(iioDoc, lineNum, -1);
				}
			}
			
			int lineNumAtSameIndent = CLIEditorUtils.getLineAtSameIndent(iioDoc, lineNum, false);
			
			// First token - current line
			// Second token (if != -1) - line at same indent
			// Remaining tokens - parent lines
			int[] blockLines = null;
			
			// No previous line at same indent - lines at same indent do not need to be checked
			if (lineNumAtSameIndent == -1)
			{
				blockLines = new int[prevBlockLines.length + 1];
				blockLines[0] = lineNum;
				
				for (int i = 0; i < prevBlockLines.length; i++)
				{
					blockLines[i + 1] = prevBlockLines[i].getLineNumber();
				}
			}
			// Previous line at same indent exists - it's index = 1 in blockLines
			else
			{
				blockLines = new int[prevBlockLines.length + 2];
				blockLines[0] = lineNum;
				blockLines[1] = lineNumAtSameIndent;
				
				for (int i = 0; i < prevBlockLines.length; i++)
				{
					blockLines[i + 2] = prevBlockLines[i].getLineNumber();
				}
			}

			HashMap styleList = iioDoc.getCfgEditorModel().getStyles();
			
			// If any parent line mismatches, highlight error with block mismatch style - return true
			for (int i = 0; i < blockLines.length; i++)
			{
				int num = blockLines[i];
				String lineText = CLIEditorUtils.getLine(iioDoc, num);
				
				// Set to regular style, then modify parent lines if any mismatches detected
				if (CLIEditorUtils.isBlockStart(iioDoc, lineText))
				{
					int lineStart = CLIEditorUtils.getLineStartOffset(iioDoc, num);
					int lineLen = (CLIEditorUtils.getLineEndOffset(iioDoc, num) - 1) - lineStart;
					
					performKeywordColoring(iioDoc, lineStart, lineLen, false, false);
				}
				
				int[] errorLines = iioDoc.getBlockMatchErrorLines(num, num);
				if (errorLines != null)
				{			
					for (int j = 0; j < errorLines.length; j++)
					{					
						int lineStart = CLIEditorUtils.getLineStartOffset(iioDoc, errorLines[j]);
						int lineLen = (CLIEditorUtils.getLineEndOffset(iioDoc, errorLines[j]) - 1) - lineStart;
						
						iioDoc.setCharacterAttributes(lineStart, lineLen, (AttributeSet)styleList.get("StyleBlockMismatch"), false);
					}
					
					retVal = true;
				}
			}
			
			lineNum++;
			
			prevIndent = reqIndent;

		} // end while
		
		return retVal;
	}
	
	// Go through line and identify/analyze tokens, apply syntax coloring
	private static void checkForTokens(CLIDocument iioDoc, int lineNum)
	{
		String line = CLIEditorUtils.getLine(iioDoc, lineNum);
		int lineStart = CLIEditorUtils.getLineStartOffset(iioDoc, lineNum);
		
		int index = 0;
		
		while (index < line.length() - 1)
		{
			// establish starting character denoting a token
			
			String candidateStartChar = line.substring(index, index + 1);
			
			while (isDelimiter(candidateStartChar))
			{
				// if line only contains delimiters, we are done
				
				if (index >= line.length() - 1)
				{
					return;
				}
				
				index++;
				candidateStartChar = line.substring(index, index + 1);
			}
			
			// getToken returns the index just past the delimiter that ended the token.
			index = getToken(iioDoc, line, index, lineStart);
		}
	}

	// Return token found starting at index in line, set style coloring
	private static int getToken(CLIDocument iioDoc, String line, int startIndex, int lineStart)
	{
		HashMap styleList = iioDoc.getCfgEditorModel().getStyles();
		
		String candidate = null;
		
		// index points to the leading edge of the token
		
		int index = startIndex;
		
		// we must now establish length of token
		
		index++;
		
		// '.', '/' and '-' are not delimiters, so addresses and interface names stay one token.
		while ((index < line.length()) && (isDelimiter(line.substring(index, index + 1)) == false))
		{
			index++;
		}
		
		candidate = line.substring(startIndex, index);
		
		// set character attributes for token
		
		int tokenStart = startIndex + lineStart;
		
		// Keywords are recognized only at column 0, so a keyword on an indented line is never
		// keyword-colored.
		if ((startIndex == 0) && (isKeyword(candidate, iioDoc)))
		{
			iioDoc.setCharacterAttributes(tokenStart, index - startIndex, (AttributeSet)styleList.get("StyleKeyword"), false);
		}
		else if (isInterface(candidate))
		{
			iioDoc.setCharacterAttributes(tokenStart, index - startIndex, (AttributeSet)styleList.get("StyleInterface"), false);
		}
		else if (isIPAddress(candidate))
		{
			iioDoc.setCharacterAttributes(tokenStart, index - startIndex, (AttributeSet)styleList.get("StyleIPAddress"), false);
		}
		
		// increment and  return next token start
		
		index++;
		
		return index;
	}
	
	private static int indexOf(CLIDocument iioDoc, String srchStr, int offset)
	{
		int idx = -1;

		try
		{
			// Get entire document text and search
			
			int len = iioDoc.getLength();
			if (len > 0)
			{
				String allText = iioDoc.getText(0, len - 1);
				
				while ((idx = allText.indexOf(srchStr, offset)) != -1)
				{
					// Ensure that found occurrence is at the start or end of its trimmed line
					
					String lineStr = getLineWithoutEndOfLine(iioDoc, allText, idx).trim();
					if ((lineStr.startsWith(srchStr) == true) || (lineStr.endsWith(srchStr) == true))
					{
						break;
					}
					
					offset = idx + 1;
				}
			}
		}
		
		catch (BadLocationException e)
		{
			sLogger.writeException(e);
		}
		
		return idx;
	}
	
	private static int lastIndexOf(CLIDocument iioDoc, String allText, String srchStr, int offset)
	{
		int idx = -1;
					
		while ((idx = allText.lastIndexOf(srchStr, offset)) != -1)
		{
			// Ensure that found occurrence is at the start or end of its trimmed line
			
			String lineStr = getLineWithoutEndOfLine(iioDoc, allText, idx).trim();
			if ((lineStr.startsWith(srchStr) == true) || (lineStr.endsWith(srchStr) == true))
			{
				break;
			}
			
			offset = idx - 1;
		}
		
		return idx;
	}
	
	private static String getLineWithoutEndOfLine(CLIDocument iioDoc, String allText, int idx)
	{
		int lineNum = CLIEditorUtils.getLineNumberAtOffset(iioDoc, idx);
		
		int lineStart = CLIEditorUtils.getLineStartOffset(iioDoc, lineNum);
		int lineEnd = CLIEditorUtils.getLineEndOffset(iioDoc, lineNum) - CLIEditorUtils.EOL_STR_LEN;
		
		return allText.substring(lineStart, lineEnd);
	}

	// Return true if a delimiter encountered
	private static boolean isDelimiter(String token)
	{
		String delimiters = ";:{}()[]+%<=>!&|^~*";
		boolean isDelimiter = false;
		
		// token is always one character here; whitespace or any listed symbol ends a token.
		if (Character.isWhitespace(token.charAt(0)) || (delimiters.indexOf(token) != -1))
		{
			isDelimiter = true;
		}
		
		return isDelimiter;
	}
	
	// Return true if token is a Cisco IOS keyword
	private static boolean isKeyword(String token, CLIDocument iioDoc)
	{
		boolean isKeyword = false;
		
		HashSet keywords = iioDoc.getCfgEditorModel().getKeywords();
		if (keywords != null)
		{
			if (keywords.contains(token))
			{
				isKeyword = true;
			}
		}

		return isKeyword;
	}
	
	// Return true if token is a Cisco IOS interface. Cisco IOS interface format is
	// xxx/x/x/x where 'xxx' is prefix.
	// 
	// This interface detection approach is not rigorous enough to de-cipher between
	// static routes and ifaces
	private static boolean isInterface(String token)
    {
		boolean isInterface = false;
		
		StringTokenizer tok = new StringTokenizer(token, "/");
		
		// Needs exactly four non-empty '/'-separated parts, as in "GigabitEthernet0/0/0/1";
		// "Gi0/1" does not qualify.
		if (tok.countTokens() == 4)
		{
			isInterface = true;
		}
		
		return isInterface;
    }
	
	// Return true if token is an IP address 
	private static boolean isIPAddress(String token)
	{
		boolean isIPAddress = false;
		
		StringTokenizer tok = new StringTokenizer(token, "."); 
		if (tok.countTokens() == 4)
		{
			isIPAddress = true;
		}
		
		return isIPAddress;
	}
	
	
	/**
	 * Returns an array of IHyperlinkInfo objects detailing the matches
	 * between each hyperlink rule and the input string. Returns null if
	 * no matches with any hyperlink rule.
	 * 
	 * @param iioDoc
	 * @param str
	 */
	private static IHyperlinkInfo[] getHyperlinkInfo(CLIDocument iioDoc, String str)
	{
		// One entry per matching rule, in rule order; a line may match several rules.
		IHyperlinkInfo[] retArr = null;
		
		ArrayList linkList = new ArrayList();

		IHyperlinkRule[] rules = iioDoc.getHyperlinkRules();
		
		if (rules != null)
		{
			for (int i = 0; i < rules.length; i++)
			{
				IHyperlinkRule rule = rules[i];
				
				IHyperlinkMatch match = rule.matchesHyperlinkExpression(str);
				if (match != null)
				{
					linkList.add(new HyperlinkInfo(rule, match));							
				}
			}
		}
		
		if (linkList.size() > 0)
		{
			retArr = (IHyperlinkInfo[])linkList.toArray(new IHyperlinkInfo[linkList.size()]);
		}
		
		return retArr;
	}

	private String addMatchingBrace(Document doc, int offset) throws BadLocationException
	{
		StringBuffer whiteSpace = new StringBuffer();
		int lineNum = CLIEditorUtils.getLineNumberAtOffset(doc, offset);
		int startOfLine = CLIEditorUtils.getLineStartOffset(doc, lineNum);
		int whiteOffset = startOfLine;
		
		// Capture white-space on the line
		char whiteChar = doc.getText(whiteOffset, 1).charAt(0);
		while (Character.isWhitespace(whiteChar))
		{
			whiteSpace.append(whiteChar);
			whiteOffset++;
			whiteChar = doc.getText(whiteOffset, 1).charAt(0);
		}
		
		return "{\n" + whiteSpace.toString() + "\n" + whiteSpace.toString() + "}";
	}

	// Process italics for style entries in the styleList
	private static void enableItalics(boolean enableItalics, HashMap styleList)
    {
	    // Changes the shared style objects themselves, so every later use of these styles is
	    // affected. StyleHyperlink and StyleBlockMismatch are left unchanged.
	    if (enableItalics)
	    {
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleNormal"), true);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleComment"), true);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleKeyword"), true);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleInterface"), true);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleIPAddress"), true);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleError"), true);
	    }
	    else
	    {
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleNormal"), false);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleComment"), false);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleKeyword"), false);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleInterface"), false);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleIPAddress"), false);
	    	StyleConstants.setItalic((MutableAttributeSet)styleList.get("StyleError"), false);
	    }
    }

}
