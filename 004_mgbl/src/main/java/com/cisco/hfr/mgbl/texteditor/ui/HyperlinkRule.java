package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.ui.IHyperlinkMatch;
import com.cisco.hfr.mgbl.ui.IHyperlinkRule;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.util.StringTokenizer;

/**
 * 
 * This class implements the IHyperlinkRule interface
 * and implements the matchesHyperlinkExpression() and
 * matchesAnchorExpression() methods to return hyperlinks
 * when they match a particular expression.
 * Also, makes sure that only tokens that do NOT match
 * the anchor expression are matched for the hyperlink
 * expression.
 *
 */

public class HyperlinkRule implements IHyperlinkRule{

    private DesktopLogger mLogger = new DesktopLogger("HyperlinkRule");

    private String mHyperlinkExp;
    private String mAnchorExp;
    
    public HyperlinkRule(String hyperExp, String anchExp){
        mLogger.writeDebugMessage("Hyp exp : " + hyperExp);
        mLogger.writeDebugMessage("Anch exp : " + anchExp);
        
        // Strip the trailing character
        mHyperlinkExp = hyperExp.substring(0, hyperExp.length()-1);
        mAnchorExp = anchExp.substring(0, anchExp.length()-1);
                
    }
    
    /**
     * @see com.cisco.hfr.mgbl.ui.IHyperlinkRule#matchesHyperlinkExpression(java.lang.String)
     */
    public IHyperlinkMatch matchesHyperlinkExpression(String doc) {

        String token = null;

        // Return a match if match found
        // else return null
        IHyperlinkMatch hyperlinkData = null;
        
        // Start looking for an index of the entire template string
        // within the handed off line.
        String mustMatch = " " + mHyperlinkExp;
        // Only the first occurrence of space plus expression is used.
        int index = doc.indexOf(mustMatch);

        // The line must start with a space, contain the expression
        // after a space & not match the anchor expression
        if (index > -1 && (doc.startsWith(" ")) && !isSubExpression(mAnchorExp, doc)) {
            mLogger.writeDebugMessage("Line : " + doc + ", matches " + mHyperlinkExp);
            // Turn the remaining part into a StringTokenizer that has
            // tokens separated by spaces or newlines
            String remainingStr = doc.substring(index + mustMatch.length());
            mLogger.writeDebugMessage("Remaining string : " + remainingStr);
            // Only spaces and newlines split tokens; a tab stays inside the token.
            StringTokenizer stTok = new StringTokenizer(remainingStr, " \n");
            if (stTok.hasMoreTokens()) {
                // Hyperlink exists.
                token = stTok.nextToken();
                mLogger.writeDebugMessage("Match : " + token);
            }
        }

        // A line beginning with the anchor expression never yields a hyperlink, even when a token
        // was found.
        if (token != null && !(doc.startsWith(mAnchorExp))) {
            final String matchString = token;
            // The same token serves as both the displayed text and the hyperlink data.
            hyperlinkData = new IHyperlinkMatch() {

                /**
                 * @see com.cisco.hfr.mgbl.ui.IHyperlinkMatch#getStringToHyperlink()
                 */
                public String getStringToHyperlink() {
                    return matchString;
                }

                /**
                 * @see com.cisco.hfr.mgbl.ui.IHyperlinkMatch#getHyperlinkData()
                 */
                public Object getHyperlinkData() {
                    return matchString;
                }
            };
        }

        return hyperlinkData;
    }

    /**
     * @see com.cisco.hfr.mgbl.ui.IHyperlinkRule#matchesAnchorExpression(java.lang.String, java.lang.Object)
     */
    public boolean matchesAnchorExpression(String doc, Object linkData) {

        boolean bRet = false;
        
        // Find out if doc matches the anchorExpression
        // With linkData if we want to match doc with mAnchorExp^linkData
        String anchor = mAnchorExp; 

        // linkData is appended through string concatenation, so its toString() form is what must
        // follow the anchor expression.
        if (linkData != null) {
            anchor += linkData;
        }
                
        if (doc.startsWith(anchor)) {
            bRet = true;

            // With linkData, only whitespace may follow. For anchor "id eth0", "id eth0  \n"
            // matches but "id eth0x" does not. Without linkData, any suffix is accepted.
            if (linkData != null) {

                // Check that the remainder of the doc Str is only whitespace
                String restOfDoc = doc.substring(anchor.length());

                int i = 0;
                while (i<restOfDoc.length() && bRet) {
                    if (!Character.isWhitespace(restOfDoc.charAt(i))) {
                        bRet = false;
                    }
                    i++;
                }
            }
        }

        if(bRet){
            mLogger.writeDebugMessage("Line : "+ doc + ", matches " + anchor);
        }
        
        return bRet;
    }

    /* Checks if 'expression' is a sub expression of 'doc':
     * it occurs in 'doc' followed by a space or a newline,
     * ends one character before the end of 'doc',
     * or equals 'doc'.
     */

    private boolean isSubExpression(String expression, String doc) {

        boolean bRet = false;

        mLogger.writeDebugMessage("Is " + expression + " a sub-expression of " + doc);
        // Only the first occurrence of the expression is examined.
        int pos = doc.indexOf(expression);
        mLogger.writeDebugMessage("Expression offset : " + pos);
        if (pos != -1) {
            pos += expression.length();
            mLogger.writeDebugMessage("Pos after Expression : " + pos);
            mLogger.writeDebugMessage("Line length : " + doc.length());
            // Exactly one character left after the expression counts as a match, whatever that
            // character is.
            if(doc.length() == pos+1){
                bRet = true;
            }else{        
                // With more than one character left, the character right after the expression must
                // be a space or a newline.
                if (doc.length() > pos+1){
                    // Then check that position of next character is whitespace
                    char ch = doc.charAt(pos);
                    if ((ch == ' ') || (ch == '\n')){
                        bRet = true;
                    }
                }else{
                    // Here the expression reaches the end of the line. This counts only when the
                    // whole line equals the expression, so "ab" within "xab" does not match.
                    bRet = doc.equals(expression);
                }
            }
        }
        mLogger.writeDebugMessage("Is sub-expression = " + bRet);
        return bRet;
    }
}
