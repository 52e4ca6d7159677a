package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.model.IBlockDef;
import com.cisco.hfr.mgbl.model.ModelUtils;
import com.cisco.hfr.mgbl.ui.IConfigEditorModel;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;

/**
 * Utility methods for the editor package.
 */
public class CLIEditorUtils
{
    private static final DesktopLogger sLogger = new DesktopLogger("CLIEditorUtils");

    public static final Font EDITOR_FONT = new Font("Monospaced", Font.PLAIN, 12);
    /**
     * Swing text documents store every line break as a single "\n", and the offset arithmetic
     * below relies on this when it steps by EOL_STR_LEN.
     */
    public static final String EOL_STR = "\n";
    public static final int EOL_STR_LEN = EOL_STR.length();

    /**
     * Get the line from the document that corresponds to the given line number.
     *
     * @param doc The document.
     * @param lineNumber The line number (starts from 0).
     * @return The line or null if no line is found.
     */
    public static String getLine(Document doc, int lineNumber)
    {
        // Passing -1 makes getLineToOffset take the whole element, so the returned text keeps the
        // line's trailing newline.
        return getLineToOffset(doc, lineNumber, -1);
    }

    /**
     * Determine which line the given offset falls in.
     * 
     * @param doc The document.
     * @param offset The offset to determine the line number for.
     * @return The line number.
     */
    public static int getLineNumberAtOffset(Document doc, int offset)
    {
        // getElementIndex gives the index of the line closest to the offset.
        return doc.getDefaultRootElement().getElementIndex(offset);
    }
    
    /**
     * Determine which line the given offset falls in.
     * 
     * @param doc The document.
     * @param offset The offset to determine the line number for.
     * @return The line.
     */
    public static String getLineAtOffset(Document doc, int offset)
    {
        int lineNumber = getLineNumberAtOffset(doc, offset);
        return getLine(doc, lineNumber);
    }

    /**
     * Get the line from the start of the line up to the given offset.
     *
     * @param doc The document.
     * @param lineNumber The line number (starts from 0).
     * @param endOffset The end offset to retrieve the line up to.  This offset must be in the specified line.
     * @return The line up to the given offset.
     */
    public static String getLineToOffset(Document doc, int lineNumber, int endOffset)
    {
        String line = null;
        // getElement returns null past the last line, which produces a null result rather than an
        // exception.
        Element e = doc.getDefaultRootElement().getElement(lineNumber);
        if (e != null)
        {
            int lineStart = e.getStartOffset();
            int lineEnd;
            // Only -1 selects the whole line. Any other endOffset is an absolute document offset
            // within this line; a larger one pulls in text from later lines, and a smaller one
            // gives a negative length that the document rejects.
            if (endOffset != -1)
            {
                lineEnd = endOffset;
            }
            else
            {
                lineEnd = e.getEndOffset();
            }

            try
            {
                // A range the document rejects leaves line null, the same result as a missing
                // line.
                line = doc.getText(lineStart, lineEnd - lineStart);
            }
            catch (BadLocationException ex)
            {
            }
        }

        return line;
    }

    /**
     * Determine if the given string contains all whitespace.
     *
     * @param s The string.
     * @return True if the string contains all whitespace, false otherwise.
     */
    public static boolean isWhitespace(String s)
    {
        // An empty string has no non-whitespace character and counts as whitespace. Newlines count
        // too, so a line from getLine holding only blanks passes.
        for (int i = 0; i < s.length(); ++i)
        {
            char c = s.charAt(i);
            if (!Character.isWhitespace(c))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Determine the offset the specified line starts at.
     * 
     * @param doc The document.
     * @param lineNumber The line to determine the start offset for.
     * @return The offset the specified line starts at.
     * @throws RuntimeException if the line number is not valid for the document.
     */
    public static int getLineStartOffset(Document doc, int lineNumber)
    {
        Element line = doc.getDefaultRootElement().getElement(lineNumber);
        return line.getStartOffset();
    }
    
    /**
     * Determine whether or not the specified line is the last line of the document.
     * 
     * @param doc The document.
     * @param lineNumber The line to determine if it is the last line of the document or not.
     * @return boolean.
     */
    public static boolean isLastLine(Document doc, int lineNumber)
    {
        // Relies on getElement returning null past the last line.
        Element elem = doc.getDefaultRootElement().getElement(lineNumber + 1);
        return elem == null;
    }
    
    /**
     * Get the number of the last line in the document.
     * 
     * @param doc the document
     * @return int The number of the last line in the document.
     */
    public static int getLastLineNumber(Document doc)
    {
        // A Swing document always has at least one line element, so this is 0 or more.
        return doc.getDefaultRootElement().getElementCount() - 1;
    }

    /**
     * Determine the offset the specified line ends at.
     * 
     * @param doc The document.
     * @param lineNumber The line to determine the end offset for.
     * @return The offset the specified line ends at.
     * @throws RuntimeException if the line number is not valid for the document.
     */
    public static int getLineEndOffset(Document doc, int lineNumber)
    {
        Element line = doc.getDefaultRootElement().getElement(lineNumber);
        // The end offset is exclusive and lies past the line's newline, so it equals the next
        // line's start offset.
        return line.getEndOffset();
    }
    
    /**
     * Get all the submode lines relevant to the given line.
     * They are retrieved in backwards order.
     *
     * @param doc The document.
     * @param lineNumber The line number (starts from 0).
     * @return The line numbers of the relevant submode lines to the given line.
     */
    public static Integer[] getSubmodeLineNumbersToLine(Document doc, int lineNumber)
    {
        return getSubmodeLineNumbersToLine(doc, lineNumber, -1);
    }

    /**
     * Get all the submode lines relevant to the given line.
     * They are retrieved in backwards order.  You may specify the indent level
     * of the line, otherwise (-1) it is determined from the document.
     *
     * @param doc The document.
     * @param lineNumber The line number (starts from 0).
     * @param indent The indent level of the line.
     * @return The line numbers of the relevant submode lines to the given line.
     */
    public static Integer[] getSubmodeLineNumbersToLine(Document doc, int lineNumber, int indent)
    {
        LineInfo[] infos = getSubmodeLineNumbersAndIndentsToLine(doc, lineNumber, indent);
        Integer[] lines = new Integer[infos.length];
        for (int i = 0; i < infos.length; ++i)
        {
            lines[i] = new Integer(infos[i].getLineNumber());
        }

        return lines;
    }

    /**
     * Get all the submode lines relevant to the given line.
     * They are retrieved in backwards order.  You may specify the indent level
     * of the line, otherwise (-1) it is determined from the document.
     *
     * @param doc The document.
     * @param lineNumber The line number (starts from 0).
     * @param indent The indent level of the line.
     * @return The line numbers and indent of the relevant submode lines to the given line.
     */
    public static LineInfo[] getSubmodeLineNumbersAndIndentsToLine(Document doc, int lineNumber, int indent)
    {
        LineInfo[] lineInfos = null;
        ArrayList lines = new ArrayList();
        // Any value other than -1 is used as given instead of the line's own indent.
        if (indent == -1)
        {
            indent = getIndentLevel(doc, lineNumber);
        }

        // Walks upwards and keeps each line whose indent is below the smallest indent kept so far,
        // so the enclosing submode lines come out innermost first. The walk stops once an indent-0
        // parent is kept or line 0 is reached. Example: "router x" (0), " a" (1), "  b" (2); from
        // line 2 the result is line 1 with indent 1, then line 0 with indent 0.
        while (indent != 0 && lineNumber > 0)
        {
            --lineNumber;
            int newIndent = getIndentLevel(doc, lineNumber);
            if (newIndent < indent)
            {
                LineInfo line = new LineInfo(lineNumber, newIndent);
                lines.add(line);
                indent = newIndent;
            }
        }

        lineInfos = (LineInfo[]) lines.toArray(new LineInfo[lines.size()]);

        return lineInfos;
    }

    /**
     * Get the text under the submode for the given line.
     *
     * @param doc The document.
     * @param lineNumber The line number (starts from 0).
     * @param linesToExcludeNums An optional map containing line numbers to
     * exclude under a submode.
     * @param addExitCommand Whether or not to return the exit after the submode lines.
     * @return The text under the submode to the given line.
     */
    public static String getLinesUnderSubmode(CLIDocument doc, int lineNumber, TreeMap linesToExcludeNums, boolean addExitCommand)
    {
        return getLinesUnderSubmode(doc, lineNumber, linesToExcludeNums, addExitCommand, true);
    }

    /**
     * Get the text under the submode for the given line.
     *
     * @param doc The document.
     * @param lineNumber The line number (starts from 0).
     * @param lineNumsToExcluded An optional map containing line numbers to
     * exclude under a submode.
     * @param addExitCommand Whether or not to return the exit after the submode lines.
     * @param trimLeading Whether or not to trim leading whitespace.
     * @return The text under the submode to the given line.
     */
    public static String getLinesUnderSubmode(CLIDocument doc, int lineNumber, TreeMap lineNumsToExcluded,
                                              boolean addExitCommand, boolean trimLeading)
    {
        // Each line from getLine keeps its newline, so the joined result still has one line per
        // line.
        Integer[] subModeLines = getSubmodeLineNumbersUnderLine(doc, lineNumber, lineNumsToExcluded, addExitCommand);
        StringBuffer lines = new StringBuffer();
        for (int i = 0; i < subModeLines.length; ++i)
        {
            String line = CLIEditorUtils.getLine(doc, subModeLines[i].intValue());
            if (trimLeading)
            {
                // Trim the line since leading indent will cause problems.
                line = trimLeadingWhitespace(line);
            }
            lines.append(line);
        }

        return lines.toString();
    }

    /**
     * Determine if the specified line is a submode exit point.  This is
     * true for '!', exit and block submode exit points defined in the config
     * model.
     * 
     * @param doc The CLI document.
     * @param lineNum The line number under test.
     * @return True if the specified line is a submode exit point, false otherwise.
     */
    public static boolean isSubmodeExitPoint(CLIDocument doc, int lineNum)
    {
        // lineNum must be an existing line, since the text is trimmed without a null check.
        // Trimming lets "  !" and " exit " match, but "exit foo" does not.
        String line = getLine(doc, lineNum).trim();
        return (line.equals("!") || line.equals("exit") || doc.getCfgEditorModel().isBlockSubmodeExitPoint(doc, lineNum));
    }

    /**
     * Determine which lines are inside the submode as far as the line given is concerned.
     *
     * @param doc The document to determine the submode lines from.
     * @param lineNum The line number (starts from 0).
     * @param linesToExclude The lines to exclude.
     * @param addExitPoint Whether or not to include the exit point lines that follow the submode.
     * @return The line numbers inside the given line's submode.
     */
    public static Integer[] getSubmodeLineNumbersUnderLine(CLIDocument doc, int lineNum, TreeMap linesToExclude, boolean addExitPoint)
    {
        ArrayList lines = new ArrayList();

        // Determine if that line is within a block submode or not.
        // If in a block submode, then we have to go by the block submode start and end
        // as opposed to just indentation.
        int lastLineNum = getLastLineNumber(doc);
        String line = getLine(doc, lineNum);
        // isBlockStart tests a prefix of the trimmed line, so any line merely beginning with a
        // block start string takes the block branch.
        if (isBlockStart(doc, line))
        {
            // The submode lines are all those within the block.
            IBlockDef[] blockDefs = doc.getCfgEditorModel().getBlockDefinitions();
            for (int i = 0; i < blockDefs.length; ++i)
            {
                IBlockDef def = blockDefs[i];
                // Same prefix test as isBlockStart. The first matching definition decides the
                // block ends, so definition order matters when block starts overlap.
                if (line.trim().startsWith(def.getBlockStart()))
                {
                    // Found matching block start.
                    boolean blockEnd = false;
                    // The end line itself is added before the loop stops. Excluded lines advance
                    // lineNum but are neither added nor tested as ends. With no end line,
                    // collection runs on to the last line.
                    do
                    {
                        // Check for block end.
                        ++lineNum;
                        if (lineNum <= lastLineNum)
                        {
                            Integer lineNo = new Integer(lineNum);
                            if (linesToExclude == null ||
                                    !linesToExclude.containsKey(lineNo))
                            {
                                String testLine = getLine(doc, lineNum).trim();

                                blockEnd = equals(testLine, def.getBlockEnd());
                                lines.add(lineNo);
                            }
                        }
                    }
                    while (!blockEnd && lineNum <= lastLineNum);

                    break;
                }
            }
        }
        else
        {
            // Lets go by the indent level.
            // Check for anything at a higher indentation.  If the line
            // after is at the same indentation and it isn't an exit
            // point, then it isn't in the submode.
            int indent = getIndentLevel(doc, lineNum);
            // In the indent branch, the run of following lines with a deeper indent forms the
            // submode. The line straight after is tested by indent even when it is excluded; it is
            // only left out of the result.
            ++lineNum;
            if (lineNum <= lastLineNum)
            {
                int newIndent = getIndentLevel(doc, lineNum);
                while (lineNum <= lastLineNum && newIndent > indent)
                {
                    if (linesToExclude == null || !linesToExclude.containsKey(new Integer(lineNum)))
                    {
                        lines.add(new Integer(lineNum));
                    }

                    // Skips excluded lines so that their indent cannot end the run.
                    do
                    {
                        ++lineNum;
                    }
                    while (linesToExclude != null && linesToExclude.containsKey(new Integer(lineNum)));

                    // Get next indent level.
                    if (lineNum <= lastLineNum)
                    {
                        // Past the last line newIndent is left as is; the loop condition ends on
                        // lineNum first.
                        newIndent = getIndentLevel(doc, lineNum);
                    }
                }

                // Add the exit point if required.
                if (addExitPoint)
                {
                    // This handles multiple exit points.
                    while (lineNum <= lastLineNum && isSubmodeExitPoint(doc, lineNum))
                    {
                        // Consecutive exit points right after the run are all added. Excluded
                        // lines are not skipped here, and the first line that is not an exit point
                        // ends the scan.
                        lines.add(new Integer(lineNum));
                        ++lineNum;
                    }
                }
            }
        }

        return (Integer[]) lines.toArray(new Integer[lines.size()]);
    }

    /**
     * Determine if any of the strings in the second argument exactly matches the first. 
     * 
     * @param line The line under test.
     * @param blockEnd The block end strings to compare against.
     * @return True if the line is equal to any of them, false otherwise.
     */
    private static boolean equals(String line, String[] blockEnd)
    {
        boolean result = false;
        // An empty blockEnd array never matches. The comparison is exact and case-sensitive, so
        // callers trim the line first.
        for (int j = 0; j < blockEnd.length; ++j)
        {
            if (line.equals(blockEnd[j]))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Get the line number of the last line in the given line's submode.
     * @param doc The document to get the range for.
     * @param lineNum The line number (starts from 0).
     * @return The line number of the last relevant line.
     */
    public static int getNumberOfLastLineInSubmode(CLIDocument doc, int lineNum)
    {
        return getNumberOfLastLineInSubmode(doc, lineNum, null);
    }

    /**
     * Get the line number of the last line in the given line's submode.
     * @param doc The document to get the range for.
     * @param lineNum The line number (starts from 0).
     * @param linesToExcludeNums An optional map containing line numbers to
     * exclude.
     * @return The line number of the last relevant line.
     */
    public static int getNumberOfLastLineInSubmode(CLIDocument doc, int lineNum, TreeMap linesToExcludeNums)
    {
        // The result must not be empty: a line with nothing under it makes the index below -1 and
        // the array access throws. Exit points are never counted because false is passed.
        Integer[] lines = getSubmodeLineNumbersUnderLine(doc, lineNum, linesToExcludeNums, false);

        // The last line is the last element of the array.
        return lines[lines.length - 1].intValue();
    }

    /**
     * Get successive lines of the document until one not included in the map is encountered.
     * 
     * @param lineNum The starting line number.
     * @param linesToExcludeNums A set of line numbers to exclude.
     * @return The next line number after this line that was not in the set.
     */
    private static int getNextNonExcludedLineNumber(int lineNum, TreeMap linesToExcludeNums)
    {
        // Starts at the line after lineNum. The result is not bounded by the document and can lie
        // past the last line.
        ++lineNum;
        if (linesToExcludeNums != null)
        {
            while (linesToExcludeNums.containsKey(new Integer(lineNum)))
            {
                ++lineNum;
            }
        }

        return lineNum;
    }

    /**
     * Determine whether or not the given line is the start of a multiline block.
     *
     * @param doc The document that contains the line.
     * @param line The line under test.
     * @return True if the line is the start of a multiline block, false otherwise.
     */
    public static boolean isBlockStart(CLIDocument doc, String line)
    {
        boolean isStart = false;
        IBlockDef[] defs = doc.getCfgEditorModel().getBlockDefinitions();
        // A model without block definitions means no line starts a block.
        if (defs != null)
        {
            for (int i = 0; i < defs.length; ++i)
            {
                IBlockDef def = defs[i];
                if (line.trim().startsWith(def.getBlockStart()))
                {
                    // Found matching block start.
                    isStart = true;
                    break;
                }
            }
        }

        return isStart;
    }

    public static String trimLeadingWhitespace(String line)
    {
        // An all-whitespace line, even "\n" alone, comes back unchanged. Otherwise only the
        // leading part is cut, so "  int x\n" becomes "int x\n" with its newline kept.
        int endIndex = 0;
        boolean nonBlank = false;
        for (endIndex = 0; endIndex < line.length(); ++endIndex)
        {
            if (!Character.isWhitespace(line.charAt(endIndex)))
            {
                nonBlank = true;
                break;
            }
        }

        if (nonBlank)
        {
            line = line.substring(endIndex);
        }

        return line;
    }

    /**
     * Determine whether or not the given line is a submode entry point.
     *
     * @param doc the document to get the line from.
     * @param lineNum The line number (starts from 0).
     * @return True if the given line is a submode entry point.
     */
    public static boolean isSubmodeEntryPoint(CLIDocument doc, int lineNum)
    {
        return isSubmodeEntryPoint(doc, lineNum, null);
    }

    /**
     * Determine whether or not the given line is a submode entry point.
     *
     * @param doc the document to get the line from.
     * @param lineNum The line number (starts from 0).
     * @param lineNumsToExclude A set of line numbers to exclude. For example, the line may have gotten
     * folded.
     * @return True if the given line is a submode entry point.
     */
    public static boolean isSubmodeEntryPoint(CLIDocument doc, int lineNum, TreeMap lineNumsToExclude)
    {
        boolean newMode = false;
        // A line number past the end is not an entry point.
        if (doc.getDefaultRootElement().getElement(lineNum) != null)
        {
            int indent = getIndentLevel(doc, lineNum);

            // Check the next line.  If it is indented further, then this
            // line is the beginning of a new submode.
            int lastLine = getLastLineNumber(doc);
            // The last line never opens a submode, since nothing follows it.
            if (lineNum < lastLine)
            {
                int nextLine = lineNum + 1; 

                if (lineNumsToExclude != null)
                {
                    // Skip over the excluded lines.
                    while (nextLine < lastLine && lineNumsToExclude.containsKey(new Integer(nextLine)))
                    {
                        ++nextLine;
                    }
                }

                int nextIndent = getIndentLevel(doc, nextLine);

                // An exit point at the same indent also marks a submode entry.
                newMode = (indent < nextIndent || (indent == nextIndent && isSubmodeExitPoint(doc, nextLine)));
            }
        }

        return newMode;
    }

    /**
     * Retrieve a string of spaces equal to the indent on the line specified.
     *
     * @param doc The document.
     * @param lineNum The line number (starts from 0).
     * @return A string of spaces.
     */
    public static String getIndentStringForLine(Document doc, int lineNum)
    {
        StringBuffer buf = new StringBuffer();
        int indent = getIndentLevel(doc, lineNum);
        // Adds one space per counted indent character, tabs included, so a "^" placed after it
        // lines up only under space indents.
        for (int j = 0; j < indent; ++j)
        {
            buf.append(" ");
        }

        return buf.toString();
    }

    /**
     * Get the line that starts at the same indent as the given line.
     *
     * @param doc The document.
     * @param lineNum The initial line number (starts from 0) to determine the indent from.
     * @param forward True if going forward, false otherwise.
     * @return The line number of the line that starts at the same indent as the
     * one given or -1 if no line can be found.
     */
    public static int getLineAtSameIndent(Document doc, int lineNum, boolean forward)
    {
        // Scans in one direction and returns the first line with exactly the same indent, passing
        // over deeper and shallower lines alike, so the hit may lie outside the original submode.
        // The start line itself is never returned.
        int lineNum2 = -1;
        int indent = getIndentLevel(doc, lineNum);
        if (forward)
        {
            int lastLine = getLastLineNumber(doc);
            while (lineNum < lastLine)
            {
                ++lineNum;
                int testIndent = getIndentLevel(doc, lineNum);
                if (indent == testIndent)
                {
                    lineNum2 = lineNum;
                    break;
                }
            }
        }
        else
        {
            while (lineNum > 0)
            {
                --lineNum;
                int testIndent = getIndentLevel(doc, lineNum);
                if (indent == testIndent)
                {
                    lineNum2 = lineNum;
                    break;
                }
            }
        }

        return lineNum2;
    }

    /**
     * Get the space indent length of the line given.
     *
     * @param doc The document to get the line from.
     * @param lineNum The line number (starts from 0).
     * @return The space indent length.
     */
    public static int getIndentLevel(Document doc, int lineNum)
    {
        int indent = 0;
        // lineNum must name an existing line, since the text is used without a null check.
        String line = getLine(doc, lineNum);
        for (indent = 0; indent < line.length(); ++indent)
        {
            char c = line.charAt(indent);
            if (!Character.isWhitespace(c))
            {
                break;
            }
        }

        // An all-whitespace line ran the loop off the end, so one is taken off to leave out the
        // trailing newline that getLine includes. Each whitespace character, tab included, counts
        // as one. Examples: "  ip\n" gives 2, "   \n" gives 3, "\n" gives 0.
        if (indent == line.length())
        {
            --indent;
        }

        return indent;
    }

    /**
     * Get the line up to the given offset, preceded by the lines of its
     * parent submodes.
     *
     * @param doc The document.
     * @param lineNum The line number (starts from 0).
     * @param endOffset The offset to end the line at.
     * @return The lines including the submode lines, if any.
     */
    public static String getLineWithContext(CLIDocument doc, int lineNum, int endOffset)
    {
        StringBuffer lineText = new StringBuffer();
        Integer[] lines = getSubmodeLineNumbersToLine(doc, lineNum);
        String endText = getLineToOffset(doc, lineNum, endOffset);

        int numLines = lines.length;
        if (numLines > 0)
        {
            IConfigEditorModel model = doc.getCfgEditorModel();

            // Parents come innermost first, so walking the array backwards emits them from
            // outermost to innermost.
            for (int i = numLines - 1; i >= 0; --i)
            {
                int line = lines[i].intValue();

                // This is the parent submode.
                String text = getLine(doc, line);
                
                // For an implied-modification parent, every line from it up to but not including
                // lineNum is added, siblings included. No deeper parent is added separately, since
                // each already lies in that range.
                if (model.isImpliedModificationSubmode(text))
                {
                    // Add all the text from this submode line up to the relevant line.
                    for (int j = line; j < lineNum; ++j)
                    {
                        String lineTxt = getLine(doc, j);
                        lineText.append(lineTxt);
                    }

                    // Done.
                    break;
                }
                
                lineText.append(text);
            }
        }

        // The current line goes last, cut at endOffset, which must lie inside lineNum.
        lineText.append(endText);

        return lineText.toString();
    }

    /**
     * Get the line up to the given offset, preceded by the lines of its
     * parent submodes.
     *
     * @param doc The document.
     * @param lineNum The line number (starts from 0).
     * @param endOffset The offset to end the line at.
     * @return The lines including any lines from the submodes, if required.
     */
    public static String getLineWithSubmodes(Document doc, int lineNum, int endOffset)
    {
        StringBuffer lineText = new StringBuffer();
        // Unlike getLineWithContext, only the parent lines themselves precede the current line,
        // never the lines between them.
        Integer[] lines = getSubmodeLineNumbersToLine(doc, lineNum);
        String endText = getLineToOffset(doc, lineNum, endOffset);

        int numLines = lines.length;
        if (numLines > 0)
        {
            for (int i = numLines - 1; i >= 0; --i)
            {
                int line = lines[i].intValue();
                String text = getLine(doc, line);
                lineText.append(text);
            }
        }
        
        lineText.append(endText);

        return lineText.toString();
    }

    /**
     * Do the insertion of a bulk amount of text into any already
     * highlighted line.
     *
     * @param doc The document to insert into.
     * @param pane The pane to insert into.
     * @param offset The location of the insertion.
     * @param text The text to insert.
     * @param attrs The attributes for the new text.
     * @param numLines The number of lines being inserted.
     * @param makeChanges Whether or not to mark the document changes.
     * @return True if the insertion was done, false otherwise.
     * @throws BadLocationException occurs if the insertion offset is not valid.
     */
    public static boolean doBulkInsertion(CLIDocument doc, JEditorPane pane, int offset, String text,
                                          AttributeSet attrs, int numLines, boolean makeChanges)
        throws BadLocationException
    {
        sLogger.writePerformanceMessage("Starting bulk insertion");
        
        // Before we do it though, we ask the user.
        if (makeChanges && numLines > 1000)
        {
            // Only recorded insertions of more than 1000 lines ask first. Answering no returns
            // false before any highlight, tracking row or text is changed.
            if (!MessageDialog.yesNoDialog(pane.getRootPane(),
                    "You are inserting a large number of lines.\nThis may take some time.\nDo you wish to continue?",
                    "Large insertion operation"))
            {
                return false;
            }
        }

        // Remove any highlight on the line first.
        int line = getLineNumberAtOffset(doc, offset);
        Highlighter.Highlight hl = doc.getHighlight(line);
        if (hl != null)
        {
            pane.getHighlighter().removeHighlight(hl);
        }

        // Need to do this before the insertion.
        // Start from the line below the current line, as it is shifted by this many.
        doc.modifyTrackingRowNumbers(line + 1, numLines);

        // Send the insertion command to the document.
        doc.insertStringSuper(offset, text, attrs);

        // Get the last line they will be inserted on.
        line = getLineNumberAtOffset(doc, offset + text.length());
        Integer lineNum = new Integer(line);
        int tokenOffset = text.length();
        for (int j = 0; j < numLines; ++j)
        {
            // Walks the inserted text backwards, one EOL-separated segment per pass, pairing each
            // segment with lineNum, which counts down from the line holding the end of the
            // insertion. The first segment is whatever follows the last EOL, so it is empty when
            // the text ends with one. When no earlier EOL exists, lastIndexOf gives -1 and the
            // segment starts at 0. Example: "a\nb" with numLines 2 takes "b" (chars 2..3) for the
            // last line, then "a" (chars 0..1) for the line above.
            String lineStr = text.substring(text.lastIndexOf(EOL_STR, tokenOffset - EOL_STR_LEN) + EOL_STR_LEN, tokenOffset);

            // Whitespace-only segments, including the empty one after a trailing EOL, get no
            // added-line highlight and no addition tracker, but the line counter still moves down.
            if (!CLIEditorUtils.isWhitespace(lineStr))
            {
                // Mark the line as inserted.
                ChangeTrackingObject ti = new ChangeTrackingObject("");
                Highlighter.Highlight hl2 = doc.highlightLine(lineNum, CLIDocument.HIGHLIGHT_ADDED);
                ti.setHighlight(hl2);

                HighlightInfo hi = new HighlightInfo(hl2);
                doc.addAdditionTracker(lineNum, ti);
            }

            // Steps back over the segment just read and the EOL before it, so the next lastIndexOf
            // search starts before that separator.
            tokenOffset = tokenOffset - lineStr.length() - EOL_STR_LEN;
            lineNum = new Integer(lineNum.intValue() - 1);
        }

        // Add the edit to the undo list.
        if (makeChanges)
        {
            ChangeTrackBulkInsertionEdit ed = new ChangeTrackBulkInsertionEdit(pane, offset, text, attrs, numLines);
            doc.addUndoEdit(ed);
        }

        sLogger.writePerformanceMessage("Finished bulk insertion");

        return true;
    }

    /**
     * Determine if the given text consists of only end of lines.
     *
     * @param text The text.
     * @return True if the string contains only end of lines, false otherwise.
     */
    public static boolean isAllEndOfLines(String text)
    {
        boolean retVal = true;
        // Steps by the separator length, so an empty string counts as all line ends. "\n\n" gives
        // true and "\n \n" false.
        for (int j = 0; j < text.length(); j += EOL_STR_LEN)
        {
            String test = text.substring(j, j + EOL_STR_LEN);
            if (!test.equals(EOL_STR))
            {
                retVal = false;
                break;
            }
        }

        return retVal;
    }

    /**
     * Determine whether or not the given offset is at a line start.
     *
     * @param doc The document.
     * @param offset The offset to test.
     * @return True if the offset is at a line start, false otherwise.
     */
    public static boolean isLineStart(Document doc, int offset)
    {
        int line = getLineNumberAtOffset(doc, offset);
        int startOffset = getLineStartOffset(doc, line);

        return offset == startOffset;
    }

    /**
     * Determine whether or not the given offset is at a line end.
     *
     * @param doc The document.
     * @param offset The offset to test.
     * @return True if the offset is at a line end, false otherwise.
     */
    public static boolean isLineEnd(Document doc, int offset)
    {
        int line = getLineNumberAtOffset(doc, offset);
        // Subtracting the separator gives the position just before the newline. Example: "ab\n"
        // starting at 10 ends at 13, so only offset 12 is a line end.
        int endOffset = getLineEndOffset(doc, line) - EOL_STR_LEN;

        return offset == endOffset;
    }

    /**
     * Count the number of end of lines in the given text.
     *
     * @param text The text.
     * @return The number of ends of lines.
     */
    public static int countEndOfLines(String text)
    {
        int count = 0;

        int index = text.indexOf(EOL_STR);
        while (index != -1)
        {
            ++count;
            // Each search resumes past the previous match, so "a\n\nb" counts 2 and a trailing
            // newline counts once.
            index = text.indexOf(EOL_STR, index + EOL_STR_LEN);
        }

        return count;
    }

    /**
     * Get the BLOCK - END mismatch errors formatted according to CLI
     * format in the given range.
     * 
     * @param doc The document to get the BLOCK - END mismatch errors in.
     * @param startLine The line number (starts from 0) to start checking from.
     * @param numLinesToCheck The last line number to check, or -1 for the end of the document.
     * @param linesToIgnore Lines to ignore.
     *
     * @return The errors found.
     */
    public static ICLIError[] getBlockMatchErrors(CLIDocument doc, int startLine, int numLinesToCheck,
                                                  TreeMap linesToIgnore)
    {
        return getBlockMatchErrorInfo(doc, startLine, numLinesToCheck, linesToIgnore).getCLIErrors();
    }

    /**
     * Get the BLOCK - END mismatch errors line numbers in the given range.
     * 
     * @param doc The document to get the BLOCK - END mismatch errors in.
     * @param startLine The line number (starts from 0) to check from.
     * @param numLinesToCheck The last line number to check, or -1 for the end of the document.
     * @param linesToIgnore Lines to ignore.
     *
     * @return The error line numbers found.
     */
    public static int[] getBlockMatchErrorLines(CLIDocument doc, int startLine, int numLinesToCheck,
            TreeMap linesToIgnore)
    {
        return getBlockMatchErrorInfo(doc, startLine, numLinesToCheck, linesToIgnore).getLineNumbers();
    }

    /**
     * Get the BLOCK - END mismatch errors and their line numbers in the given range.
     * 
     * @param doc The document to get the BLOCK - END mismatch errors in.
     * @param startLine The line number (starts from 0) to check from.
     * @param numLinesToCheck The last line number to check, or -1 for the end of the document.
     * @param linesToIgnore Lines to ignore.
     *
     * @return The errors found.
     */
    private static BlockMatchErrorInfo getBlockMatchErrorInfo(CLIDocument doc, int startLine, int numLinesToCheck,
                                                  TreeMap linesToIgnore)
    {
        ArrayList cliErrors = new ArrayList();
        ArrayList lineNumbers = new ArrayList();

        IBlockDef[] blocks = doc.getCfgEditorModel().getBlockDefinitions();
        if (blocks != null)
        {
            // numLinesToCheck holds the last line number to check, inclusive. -1 resolves it to
            // the line holding the document's final character.
            if (numLinesToCheck == -1)
            {
                numLinesToCheck = getLineNumberAtOffset(doc, doc.getLength() - 1);
            }
            for (int topLine = startLine; topLine <= numLinesToCheck; ++topLine)
            {
                // linesToIgnore is used without a null check here, so the public callers must pass
                // a map, even an empty one.
                if (!linesToIgnore.containsKey(new Integer(topLine)))
                {
                    // Get line info.
                    String line = getLine(doc, topLine).trim();
                    int indent = CLIEditorUtils.getIndentLevel(doc, topLine);
                    boolean topLevel = (indent == 0);

                    // Get the start of the line.
                    StringTokenizer st = new StringTokenizer(line);
                    if (st.hasMoreTokens())
                    {
                        String start = st.nextToken();

                        for (int j = 0; j < blocks.length; ++j)
                        {
                            IBlockDef def = blocks[j];
                            // Unlike isBlockStart, the first token must equal the block start
                            // exactly. A top-level definition applies only at indent 0 and any
                            // other definition only at deeper indents. The first fitting
                            // definition ends the search.
                            if ((def.isTopLevel() && topLevel && start.equals(def.getBlockStart())) ||
                                (!def.isTopLevel() && !topLevel && start.equals(def.getBlockStart())))
                            {   
                                sLogger.writeDebugMessage("Found line for block match : " + line);

                                // Found matching block start.
                                boolean blockEnd = false;
                                String firstTok = "";
                                // The end must be the next non-ignored line at exactly the same
                                // indent. Deeper and shallower lines are both passed over. When no
                                // such line exists, firstTok stays empty and the block is
                                // reported.
                                int nextLine = getNextLineAtSameIndent(doc, topLine, linesToIgnore);
                                if (nextLine != -1)
                                {
                                    // Check for block end.
                                    // Have to trim it, or it can cause problems.
                                    firstTok = getLine(doc, nextLine).trim();
                                    sLogger.writeDebugMessage("Equal indent line : " + firstTok);
                                    StringTokenizer st2 = new StringTokenizer(firstTok);
                                    if (st2.hasMoreTokens())
                                    {
                                        firstTok = st2.nextToken();
                                    }
                                    else
                                    {
                                        firstTok = "";
                                    }
                                }

                                sLogger.writeDebugMessage("First token : " + firstTok);

                                StringBuffer buf = new StringBuffer();
                                // buf holds every end string only when none matched, which is the
                                // only case in which it reaches the message.
                                for (int k = 0; k < def.getBlockEnd().length; ++k)
                                {
                                    if (k > 0)
                                    {
                                        buf.append(", ");
                                    }
                                    buf.append(def.getBlockEnd()[k]);

                                    sLogger.writeDebugMessage("Comparing start with : " + def.getBlockEnd()[k]);

                                    if (firstTok.equals(def.getBlockEnd()[k]))
                                    {
                                        sLogger.writeDebugMessage("Block end found");
                                        blockEnd = true;
                                        break;
                                    }
                                }

                                if (!blockEnd)
                                {
                                    // The anonymous error captures these copies, so its text stays
                                    // as it was when the check ran.
                                    final int lineNumFinal = topLine;
                                    final String endBlocks = buf.toString();
                                    final String lineFinal = line;
                                    // The marker has one space per indent character, so "^" sits
                                    // under the first token when the indent is made of spaces.
                                    final String positionMarker = getIndentStringForLine(doc, lineNumFinal) + "^";
                                    cliErrors.add(new ICLIError()
                                    {
                                        public String getCLI()
                                        {
                                            return lineFinal;
                                        }

                                        public String getErrorMessage()
                                        {
                                            return "% No matching end for this line at same indent ( " + endBlocks + " )";
                                        }

                                        public String getErrorPositionMarker()
                                        {
                                            return positionMarker;
                                        }
                                    });

                                    lineNumbers.add(new Integer(lineNumFinal));
                                }

                                // Don't need to process more.
                                break;
                            }
                        }
                    }
                }
            }
        }

        // When nothing is found both arrays stay null rather than empty, and callers of either
        // public method must check for that.
        ICLIError[] errors = null;
        int got = cliErrors.size();
        if (got > 0)
        {    
            errors = (ICLIError[]) cliErrors.toArray(new ICLIError[got]);
        }

        int[] lines = null;
        got = lineNumbers.size();
        if (got > 0)
        {
            lines = new int[got];
            for (int i = 0; i < got; ++i)
            {
               lines[i] = ((Integer) lineNumbers.get(i)).intValue();
            }
        }

        return new BlockMatchErrorInfo(lines, errors);
    }

    /**
     * Get the invalid commands errors formatted according to CLI
     * format for the given lines.
     * 
     * @param doc The document to check the invalid commands errors in.
     * @param linesToIgnore The line numbers to check for invalid commands.
     *
     * @return The errors found.
     */
    public static ICLIError[] getInvalidCommandErrors(CLIDocument doc, TreeMap linesToIgnore)
    {
        ArrayList cliErrors = new ArrayList();

        Set invalidCommands = doc.getCfgEditorModel().getInvalidCommands();
        if (invalidCommands != null)
        {
            // The keys of linesToIgnore are the lines checked here. The map must not be null, and
            // each key must be a line of the document.
            Iterator it = linesToIgnore.keySet().iterator();
            while (it.hasNext())
            {
                Integer key = (Integer) it.next();
                final int lineNum = key.intValue();
                final String line = getLine(doc, lineNum).trim();
    
                StringTokenizer st = new StringTokenizer(line);
                if (st.hasMoreTokens())
                {
                    String command = st.nextToken();
    
                    // Only the first token is compared, exactly, so arguments after the command
                    // make no difference.
                    if (invalidCommands.contains(command))
                    {
                        sLogger.writeDebugMessage("Found invalid command : " + line);
                        String positionMarker = getIndentStringForLine(doc, lineNum) + "^";
                        cliErrors.add(new ICLIError()
                        {
                            public String getCLI()
                            {
                                return line;
                            }
    
                            public String getErrorMessage()
                            {
                                return "% Command not permitted in configuration editor";
                            }
    
                            public String getErrorPositionMarker()
                            {
                                return positionMarker;
                            }
                        });
                    }
                }
            }
        }

        // The result is null, not empty, when no line holds an invalid command or the model has no
        // such set.
        ICLIError[] errors = null;
        int got = cliErrors.size();
        if (got > 0)
        {    
            errors = (ICLIError[]) cliErrors.toArray(new ICLIError[got]);
        }

        return errors;
    }

    /**
     * Get the next line that is at the same indent as the given line.
     * @param doc The document to get the line from.
     * @param lineNum The initial line number.
     * @param linesToIgnore Lines to ignore.
     * @return The next line number found or -1 if the last line was reached.
     */
    private static int getNextLineAtSameIndent(Document doc, int lineNum, TreeMap linesToIgnore)
    {
        int nextLine = -1;
        int indent = getIndentLevel(doc, lineNum);

        int nextindent = -1;
        // Ignored lines are skipped without updating nextindent. Lines at any other indent,
        // shallower ones included, are passed over. Reaching the last line without a match gives
        // -1.
        while (nextindent != indent && !isLastLine(doc, lineNum))
        {
            ++lineNum;
            if (linesToIgnore != null && linesToIgnore.containsKey(new Integer(lineNum)))
            {
                // Ignore this line.
            }
            else
            {
                nextindent = getIndentLevel(doc, lineNum);

                if (nextindent == indent)
                {
                    nextLine = lineNum;
                    break;
                }
            }
        }

        return nextLine;
    }

    /**
     * Negate the given CLI if required.
     *
     * @param cli The CLI to negate.
     * @return The negated CLI string.
     */
    public static String negateCLI(String cli)
    {
        String updatedCLI = null;

        // Toggles the "no " prefix: "shutdown" becomes "no shutdown" and "no shutdown" becomes
        // "shutdown". The test runs on the raw string and is case-sensitive, so leading blanks or
        // "No " get a second prefix added.
        if (!cli.startsWith("no "))
        {
            updatedCLI = "no " + cli;
        }
        else
        {
            updatedCLI = cli.substring("no ".length());
        }

        return updatedCLI;
    }

    /**
     * Get the hyperlink info at the given offset, if any.
     * @param doc The document containing the link, if any.
     * @param offset The offset.
     * @return The hyperlink info or null if no link found.
     */
    public static IHyperlinkInfo getHyperlinkInfo(CLIDocument doc, int offset)
    {
        IHyperlinkInfo linkInfo = null;
        Element elem = doc.getCharacterElement(offset);
        AttributeSet attrs = elem.getAttributes();
        // The value is looked up under the string key "HyperlinkRuleInfo". Whatever stores it
        // there must store an IHyperlinkInfo, or the cast throws ClassCastException.
        Object link = attrs.getAttribute("HyperlinkRuleInfo");
        if (link != null)
        {
            linkInfo = (IHyperlinkInfo) link;
        }

        return linkInfo;
    }

    /**
     * Convert the given string to HTML text.
     *
     * @param text The text to convert to HTML.
     * @param maxCount The maximum number of lines for the popup.
     * @param buf A buffer to add lines to as they are converted.
     * @return The actual number of lines used in the conversion.
     */
    public static int convertToHTML(String text, int maxCount, StringBuffer buf)
    {
        int linesUsed = 0;

        buf.append("<HTML>");
        // With "\n" as the delimiter, consecutive delimiters merge, so blank lines vanish from the
        // output and don't count toward maxCount.
        StringTokenizer st = new StringTokenizer(text, EOL_STR);
        // Three lines are held back for the dots. Example: maxCount 10 with 20 lines shows 7 text
        // lines plus three dot lines and returns 10. With maxCount of 3 or less no text line is
        // shown.
        while (st.hasMoreTokens() && linesUsed < maxCount - 3)
        {
            String oneLine = st.nextToken();

            buf.append("&nbsp;"); // Indent the lines by 1 space.

            // Replace any spaces at the beginning of the line with html replacement.
            int j = 0;
            // Only leading spaces are widened, each to two &nbsp; on top of the single one above.
            // A leading tab is not widened and is removed by the trim below.
            while (j < oneLine.length() && oneLine.charAt(j) == ' ')
            {
                buf.append("&nbsp;&nbsp;");
                ++j;
            }

            // The trim also drops trailing blanks before the text is escaped.
            oneLine = oneLine.trim();

            buf.append(ModelUtils.escape(oneLine));

            ++linesUsed;

            // When the limit stops the loop with lines left, this <BR> is still written, so the
            // dots begin on a new line.
            if (st.hasMoreTokens())
            {
                buf.append("<BR>");
            }
        }

        if (st.hasMoreTokens())
        {
            buf.append("&nbsp;&nbsp;&nbsp;&nbsp;.<BR>");
            buf.append("&nbsp;&nbsp;&nbsp;&nbsp;.<BR>");
            buf.append("&nbsp;&nbsp;&nbsp;&nbsp;.<BR>");
            linesUsed += 3;
        }

        buf.append("</HTML>");

        return linesUsed;
    }

    /**
     * Get the line elements for the given line number range.
     *
     * @param doc The document.
     * @param startLine The starting line element.
     * @param lastLine The last line element.
     * @return The elements found.
     */
    public static Element[] getParagraphElements(Document doc, int startLine, int lastLine)
    {
        Element root = doc.getDefaultRootElement();
        ArrayList lines = new ArrayList();
        for (int i = startLine; i <= lastLine; ++i)
        {
            // getElement gives null past the last line, so the array can hold null entries for
            // out-of-range numbers.
            lines.add(root.getElement(i));
        }

        return (Element[]) lines.toArray(new Element[lines.size()]);
    }

    public static boolean isLineHidden(Document doc, int lineNum, HashMap runningElementViews)
    {
        boolean isFolded = false;

        Element[] paras = getParagraphElements(doc, lineNum, lineNum);
        // runningElementViews is keyed by paragraph element. A line with no view in the map counts
        // as visible.
        AdvancedParagraphView view = (AdvancedParagraphView) runningElementViews.get(paras[0]);
        if (view != null)
        {
            isFolded = view.isHidden();
        }

        return isFolded;
    }

    /**
     * Determine if the line is hidden or not.
     *
     * @param pane The pane.
     * @param lineNum The line number to test.
     * @return boolean True if hidden, false otherwise.
     */
    public static boolean isLineHidden(JEditorPane pane, int lineNum)
    {
        // The pane's editor kit must use an AdvancedViewFactory, or the cast throws.
        AdvancedViewFactory viewFactory = (AdvancedViewFactory) pane.getEditorKit().getViewFactory();
        Document doc = pane.getDocument();

        return isLineHidden(doc, lineNum, viewFactory.getElementViewHash());
    }

    /**
     * Retrieve the nearest visible offset based on the line number of the given offset.
     *
     * @param pane The pane.
     * @param doc The document.
     * @param offset The offset under test.
     * @return The nearest visible offset amount the ones tested. If none found, then -1.
     */
    public static int getNearestVisibleOffset(JEditorPane pane, CLIDocument doc, int offset)
    {
        int newOffset = -1;
        int lineNum = getLineNumberAtOffset(doc, offset);
        // Searches forward only. A visible line keeps the offset as given, a hidden one moves to
        // the start of the next visible line, and hidden lines through to the end give -1.
        if (CLIEditorUtils.isLineHidden(pane, lineNum))
        {
            // Check successive lines for visibility.
            do
            {
                if (CLIEditorUtils.isLastLine(doc, lineNum))
                {
                    // Nothing found.
                    return newOffset;
                }

                ++lineNum;
            }
            while (isLineHidden(pane, lineNum));

            newOffset = getLineStartOffset(doc, lineNum);
        }
        else
        {
            newOffset = offset;
        }

        return newOffset;
    }
    
    /**
     * Set the tooltip text on the given toggle button.
     * @param button The button to set the tooltip text for, if not null.
     * @param selectedText The text to set as the tooltip if selected.
     * @param deselectedText The text to set as the tooltip if not selected.
     */
    public static void setToggleToolTip(AbstractButton button, String selectedText, String deselectedText)
    {
        if (button != null)
        {
            if (button.isSelected())
            {
                button.setToolTipText(selectedText);
            }
            else
            {
                button.setToolTipText(deselectedText);
            }
        }
    }

    /**
     * Structure to contain BLOCK - END mismatch error info.
     */
    private static class BlockMatchErrorInfo
    {
        /**
         * Constructor.
         * @param lineNumbers The line numbers.
         * @param errors The errors.
         */
        public BlockMatchErrorInfo(int[] lineNumbers, ICLIError[] errors)
        {
            // Either array may be null when no mismatch was found, so callers of both getters must
            // check for it.
            mLineNumbers = lineNumbers;
            mErrors = errors;
        }

        /**
         * Get the line numbers.
         * @return the line numbers.
         */
        public int[] getLineNumbers()
        {
            return mLineNumbers;
        }

        /**
         * Get the CLI errors.
         * @return the CLI errors.
         */
        public ICLIError[] getCLIErrors()
        {
            return mErrors;
        }

        private int[] mLineNumbers;
        private ICLIError[] mErrors;
    }

}
