/*
 * Runs find, replace and replace-all on a JEditorPane's text, driven by a FindReplaceParameters
 * object that holds the search string, replacement, case sensitivity and direction. Every public
 * entry point relies on the private find, which searches from the caret or the current selection
 * and selects the next match. Each step therefore continues from where the last one left off.
 * Misses are reported in an info dialog over the desktop's frame.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.MessageDialog;

import javax.swing.JEditorPane;

/**
 * Contains Find and Replace features for editor panes.
 */
public class DocumentFindReplaceHelper 
{
    public static void findReplace(IDesktop desktop, JEditorPane jEditorPane, FindReplaceParameters params)
    {
        new FindReplaceDlgBox(desktop, jEditorPane, params);
    }
    
    public static void find(IDesktop desktop, JEditorPane jEditorPane, FindReplaceParameters params)
    {
        String str = params.getSearchString();
        // With no search string yet, the find-and-replace dialog is opened instead so the user can
        // enter one.
        if(str == null)
        {
            findReplace(desktop, jEditorPane, params);
        }
        else
        {
            if(!find(jEditorPane, params, false))
                showErrorMsg(desktop, str);
        }
    }
    
    public static void replace(IDesktop desktop, JEditorPane jEditorPane, FindReplaceParameters params)
    {
        String searchStr = params.getSearchString();
        String replaceStr = params.getReplaceString();
        boolean isBackward = params.isBackward();
        
        String str = null;
        str = jEditorPane.getSelectedText();
        
        if(str != null)
        {
            if(!params.isCaseSensitive())
            {
                searchStr = searchStr.toLowerCase();
                str = str.toLowerCase();
            }
            
            // Only replaces when the selection is exactly the search string, case-folded when
            // insensitive, which is the match selected by the previous find.
            if(str.equals(searchStr))
            {
                int selStart = jEditorPane.getSelectionStart();
                jEditorPane.replaceSelection(replaceStr);
                                
                // The caret goes before the replacement for backward search and after it for
                // forward search, so the following find skips the new text.
                if(isBackward)
                    jEditorPane.setCaretPosition(selStart);
                else
                    jEditorPane.setCaretPosition(jEditorPane.getSelectionEnd());
                
                if(!find(jEditorPane, params, false))
                    showErrorMsg(desktop, searchStr);
            }
        }
        else
        {
            if(!find(jEditorPane, params, false))
                showErrorMsg(desktop, searchStr);
        }
    }
    
    public static void replaceAll(IDesktop desktop, JEditorPane jEditorPane, FindReplaceParameters params)
    {
        String searchStr = params.getSearchString();
        String replaceStr = params.getReplaceString();
        
        boolean found = false;
        
        int i = jEditorPane.getCaretPosition();
        
        // Starts from the top and forces the forward direction. Moving the caret past each
        // replacement keeps inserted text from being matched again, so replacing "a" with "aa"
        // ends instead of looping.
        jEditorPane.setCaretPosition(0);
        
        while(find(jEditorPane, params, true))
        {
            jEditorPane.replaceSelection(replaceStr);
            jEditorPane.setCaretPosition(jEditorPane.getSelectionEnd());
            found = true;
        }
        if(!found)
        {
            showErrorMsg(desktop, searchStr);
        }
        // Clamped because replacements can shorten the document below the old caret position.
        jEditorPane.setCaretPosition(Math.min(i, jEditorPane.getDocument().getLength()));
    }
    
    private static boolean find(JEditorPane jEditorPane, FindReplaceParameters params, boolean forceForwardDirection)
    {
        String searchStr = params.getSearchString();
        boolean isCaseSensitive = params.isCaseSensitive();
        boolean isBackward = params.isBackward();
        
        if(forceForwardDirection) isBackward = false;
        
        String str = jEditorPane.getText();
        
        if(!isCaseSensitive)
        {
            str = str.toLowerCase();
            searchStr = searchStr.toLowerCase();
        }
        
        boolean wasFound = false;
        String wordString = "";
        String allLines = "";
        
        int endIndex = 0;
        int startIndex = 0;
        int matchStartIndex = 0;
        int matchEndIndex = 0;
        
        int matchLength = searchStr.length();
        
        // Backward search looks only at text before the selection start or caret and takes the
        // last occurrence there.
        if(isBackward)
        {
            //Backward search
            if(jEditorPane.getSelectedText() == null)
            {
                endIndex = jEditorPane.getCaretPosition();
            }
            else
            {
                endIndex = jEditorPane.getSelectionStart();
            }
            wordString = str.substring(0, endIndex);
            matchStartIndex = wordString.lastIndexOf(searchStr);
            if(matchStartIndex == -1)
                return false;
        }
        else
        {
            //Forward search
            if(jEditorPane.getSelectedText() == null)
            {
                startIndex = jEditorPane.getCaretPosition();
            }
            else
            {
                startIndex = jEditorPane.getSelectionEnd();
            }
            // indexOf is relative to the substring, so the start offset is added back: for text
            // "abcabc", caret 1 and search "bc", the index is 0 in "bcabc", giving a match from 1
            // to 3.
            wordString = str.substring(startIndex);
            matchStartIndex = wordString.indexOf(searchStr); 
            if(matchStartIndex == -1)
                return false;
            
            matchStartIndex += startIndex;
        }
        
        matchEndIndex = matchStartIndex + matchLength;
        wasFound = true;
        
        // Setting and then moving the caret selects the match, leaving its end as the selection
        // end for the next forward search.
        jEditorPane.setCaretPosition(matchStartIndex);
        jEditorPane.moveCaretPosition(matchStartIndex + matchLength);
        
        jEditorPane.getCaret().setSelectionVisible(true);
        
        return wasFound;
    }
    
    private static void showErrorMsg(IDesktop desktop, String searchStr)
    {
        MessageDialog.infoDialog(desktop.getApplicationFrame(), "Search string '" + searchStr + "' not found", "Find");
    }
}
