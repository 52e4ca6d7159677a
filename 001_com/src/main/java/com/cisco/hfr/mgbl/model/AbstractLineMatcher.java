package com.cisco.hfr.mgbl.model;

/**
 * The LineMatchers purpose is to match a line or sequence of lines in a command
 * output and perform actions when they are found.
 * 
 * There are 2 basic ways to use the matchers. 1. Sequence. These match start to
 * end. Use matchStart to start, matchEnd to terminate. All how there actions.
 * Multiple LineMatchers using line sequences can be nested. 2. Match any line.
 * For these action will be performed for each line that is currently matched
 * 
 */
public abstract class AbstractLineMatcher {

    /** True if a mandatory match */
    private boolean mRequired;
    /**
     * One logger shared by every matcher instance, returned by getLogger.
     */
    private static ElementLogger mLogger = new ElementLogger("LineMatcher");

    /**
     * Construct a LineMatcher
     * 
     */
    public AbstractLineMatcher(boolean pRequired) {
        // Fixed at construction. isRequired only reports it and never changes it.
        mRequired = pRequired;
    }

    /**
     * @return True if a mandatory match
     */
    public boolean isRequired() {
        return mRequired;
    }
    
    /**
     * @return ILogger object
     */
    public ILogger getLogger() {
        return mLogger;
    }
    

    /**
     * @return True if the matcher is a multi line sequence matcher
     */
    public abstract boolean isMultiLine();

    /**
     * See if we match a start line
     * @param pLine Read the input line to check for a start match
     * @return true if a match, else false
     */
    public abstract boolean matchStart(String pLine);

    /**
     * See if we match the end line
     * @param pLine Read the input line to check for a end match
     * @return true if a match, else false
     */
    public abstract boolean matchEnd(String pLine);
    
    
    /**
     * See if we match any line
     * @param pLine The line to check
     * @return true if a match, else false
     */
    public abstract boolean match(String pLine);


    /**
     * Apply any data to the provided record
     * @param pLine Line that was matched
     * @param pRecord Record used to store compiled data
     * @return True if the data should be used
     */
    public abstract boolean match(String pLine, IKeyValueRecord pRecord);
}
