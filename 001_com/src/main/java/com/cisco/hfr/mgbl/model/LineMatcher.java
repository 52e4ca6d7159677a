package com.cisco.hfr.mgbl.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * <P> Single line matcher: a line matches when it matches the whole regexp
 * pattern; the matched groups are stored under the token names.
 *<P>Pattern matching is based on Matcher class from java.util.regex package
 *@see java.util.regex.Matcher
 * 
 */
public class LineMatcher extends AbstractLineMatcher {
    
    private Pattern mPattern;
    private String[] mTokenNames;
    private String mPatternStr;
    
    public LineMatcher(String pat, String[] tokenNames, boolean shouldDelegate) 
    throws PatternSyntaxException {
        super(shouldDelegate);
        try {
            // DOTALL lets "." match line terminators, so input with newlines can still match the
            // whole pattern.
            mPattern = Pattern.compile(pat, Pattern.DOTALL);
        } catch (PatternSyntaxException e) {
           getLogger().writeErrorMessage("Illeagal regexp pattern: " + pat);
           getLogger().writeException(e);
           // Logged, then rethrown so construction fails.
           throw e;
        }
        mTokenNames = tokenNames;
        mPatternStr = pat;
    }

    /**
     * is it a multiline regexp ?
     * @return boolean returns true, for multilne regexp, else false
     */
    public final boolean isMultiLine() {
        return false;
    }

    /**
     * match start
     */
    public final boolean matchStart(String s) {
        return match(s);
    }

    /**
     * match end
     */
    public final boolean matchEnd(String s) {
        // A single-line matcher ends where it starts, so any line ends it.
        return true;
    }

    /**
     * match the string pattern
     * @param s the string to be matched
     * @param record receives the matched groups under the token names
     * @return boolean matches:true, else false
     */
    public boolean match(String s, IKeyValueRecord record) {
        Matcher m = mPattern.matcher(s);
        // matches() requires the whole string to match, not a substring.
        boolean retVal = m.matches();
        getLogger().writeDebugMessage("Pattern:" + mPatternStr + 
                             " ( " + s + " ) " + retVal);
        if (retVal) {
            // Token i takes capture group i+1. The pattern needs at least as many groups as token
            // names, and a group that did not take part yields null.
            for (int i = 0; i < mTokenNames.length; i++) {
                record.put(mTokenNames[i], m.group(i+1));
            }
        }
        return retVal;
    }

    /**
     * match the string
     */
    public boolean match(String s) {
        // Same test without logging or storing groups.
        return mPattern.matcher(s).matches();
    }
    
    protected final Pattern getPattern() {
        return mPattern;
    }
    
}
