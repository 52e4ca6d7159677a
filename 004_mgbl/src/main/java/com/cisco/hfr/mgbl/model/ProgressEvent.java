package com.cisco.hfr.mgbl.model;

/**
 * This class represents an event that describes the progress of an operation 
 * Ex. A show command.
 */
public class ProgressEvent
{
    /**
     * The contstant that will indicate that a sub-task has begun
     */
    public final static int STEP_START = 1;
    /**
     * The contstant that will indicate that a sub-task has ended 
     */
    public final static int STEP_END = 2;
    /**
     * The contstant that will indicate that the current active sub-task   
     * has encountered a recoverable situation
     */
    public final static int STEP_WARNING = 3;
    /**
     * The contstant that will indicate that the current active sub-task   
     * has issued a general status pertaining message
     */    
    public final static int STEP_INFO = 4;
    /**
     * This will indicate that the entire process completed successfully      
     */
    public final static int ALL_COMPLETED_SUCCESS = 5;
    /**
     * This will indicate that the entire process encountered a fatal error      
     */
    public final static int ALL_COMPLETED_FATAL_ERROR = 6;
    /**
     * This will indicate that the entire process is beginning to login
     */
    public final static int BEGIN_LOGIN = 7;
    /**
     * The type of event being propogated.
     */
    public int eventCode = 0;
    /**
     * The message associated with the event
     */
    public ProgressText progressText;
    /** NE for which the progress relates to. */
    public String neName;
    
    /**
     * constructor
     */
    public ProgressEvent( String neName, ProgressText progressText, int eventCode)
    {
        // All three fields are public and can be reassigned after construction. eventCode is meant
        // to be one of the constants 1 to 7, but any int is stored as given.
        this.neName = neName;
        this.eventCode = eventCode;
        // progressText is stored as given and may be null.
        this.progressText = progressText;
        
    }
}
