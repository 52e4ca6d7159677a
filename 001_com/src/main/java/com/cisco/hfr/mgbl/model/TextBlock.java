package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;

/**
 * Utility class to parse command output, identifies issues or tables that span multiple lines. Implementation is based on ArrayList, and type of the Elements are String.
 * 
 */
public class TextBlock {

    private ArrayList mLines = null;

    /**
     * Used by getSubBlock to add lines directly, since they are already trimmed.
     */
    private TextBlock() {
        mLines = new ArrayList();
    }

    /**
     * <pre>
     * deviceOutput will be seperated by \n into a TextBlock whose lineCount is 5.
     *  line0 blueish whitish blackish 
     *  line1 
     *  line2 white black 
     *  line3 fool 1312 8
     *  line4
     * </pre>
     * @param deviceOutput //parse each line
     */
    public TextBlock(String deviceOutput) {
        this();
        int begIndex = 0;
        int endIndex;
        //scan the string to every '\n'; trailing whitespace such as \r is trimmed from each line
        for (endIndex = 0; endIndex < deviceOutput.length(); endIndex++) {
            if ('\n' == deviceOutput.charAt(endIndex)) {
                addLine(deviceOutput.substring(begIndex, endIndex));
                begIndex = endIndex + 1;
            }
        }
        // A trailing newline adds no empty last line: "a\nb\n" gives 2 lines, while "a\n\nb" gives
        // 3 with an empty middle one. An empty string gives 0 lines.
        if (begIndex < deviceOutput.length()) {
            addLine(deviceOutput.substring(begIndex));
        }
    }

    public int getLineCount() {
        return mLines.size();
    }

    /**append a line to the TextBlock
    * @param line //New line.
    */
    public void addLine(String line) {
        mLines.add(chopTrailingWhiteSpaces(line));
    }

    /**
    * @param linenum //Line to be removed.
    */
    public void removeLine(int linenum) {
        mLines.remove(linenum);
    }

    /**@param linenum //0-based index to be fetched.
    * @return the string of the index.
    */
    public String getLineAt(int linenum) {
        return (String) mLines.get(linenum);
    }

    /*other helper methods*/

    /**Remove all trailing whitespace and control characters (such as \r) from the String.
    @param line is each line of deviceOutput
    @return the trimmed string
    */
    public static String chopTrailingWhiteSpaces(String line) {
        String afterChopped = line;
        int offset;
        // Every char up to ' ' counts as blank, covering space, tab, \r and other control
        // characters, so an all-blank line becomes empty. E.g. "ab \r" becomes "ab".
        for (offset = line.length() - 1; offset >= 0 && line.charAt(offset) <= ' '; offset--)
            ;
        // When nothing is chopped, the same string is returned.
        if (offset < (line.length() - 1)) {
            afterChopped = line.substring(0, offset + 1);
        }
        return afterChopped;
    }

    /**Select a subTextBlock.
    * @param firstLine is the first line. The first element in the TextBlock is line 0 (inclusive)
    * @param lastLine is the last line. The first element in the TextBlock is line 0 (inclusive)
    * @return the subblock of the original TextBlock. If not existing, return null.
    */
    public TextBlock getSubBlock(int firstLine, int lastLine) {
        TextBlock subBlock = null;
        // The result is null only when firstLine is negative or lastLine is before firstLine.
        if (firstLine >= 0 && lastLine >= firstLine) //sanity checking
        {
            subBlock = new TextBlock();
            int length = getLineCount();
            // A lastLine past the end is clipped, and a firstLine past the end gives an empty
            // block rather than null.
            for (int i = firstLine; i <= lastLine && i < length; i++) //at most all the lines in the TextBlock
            {
                //append the line to the new sub block
                subBlock.mLines.add(getLineAt(i));
            }
        }
        return subBlock;
    }
}
