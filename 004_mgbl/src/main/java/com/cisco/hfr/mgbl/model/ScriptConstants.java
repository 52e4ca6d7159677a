package com.cisco.hfr.mgbl.model;

/**
 * Holds all constants used to communicate to/from script.
 * 
 */
public final class ScriptConstants
{
    /*
     * Characters Constants
     */
    /**
     * Some scripts use a row delimiter " / " this value is used to split results into lines
     */
    public static final String DELIMITER_ROW = "/";
    /**
     * Some scripts use a column delimiter " $ " this value is used to split results into columns.
     */
    public static final String DELIMITER_COLUMN = "$";
    /**
     * Some scripts use a column delimiter " $ " this reg exp is used to split results into columns.
     */
    public static final String DELIMITER_COLUMN_REGEXP = "\\$";
    /*
     * String Constants to be processed
     */
    /**
     * This tag is prepended to the result of a script which signals raw data.
     */
    public static final String SIG_CWI_DATA = "<SIG_CWI_DATA>";
    /**
     * This tag is appended to the result of a script which signals raw data.
     */
    public static final String SIG_CWI_DATA_END = "</SIG_CWI_DATA>";
    /**
     * This tag is prepended to the result of a script which signals CLI commands.
     */
    public static final String SIG_CWI_SEND_CLI = "<SIG_CWI_SEND_CLI>";
    /**
     * This tag is appended to the result of a script which signals CLI commands.
     */
    public static final String SIG_CWI_SEND_CLI_END = "</SIG_CWI_SEND_CLI>";
    /**
     * This tag is prepended to the result of a script which signals XML.
     */
    public static final String SIG_CWI_SEND_XML = "<SIG_CWI_SEND_XML>";
    /**
     * This tag is appended to the result of a script which signals XML.
     */
    public static final String SIG_CWI_SEND_XML_END = "</SIG_CWI_SEND_XML>";
    /**
     * This tag is prepended to a network element name.
     */
    public static final String SIG_CWI_NE_NAME = "<SIG_CWI_NE_NAME>";
    /**
     * This tag is appended to a network element name.
     */
    public static final String SIG_CWI_NE_NAME_END = "</SIG_CWI_NE_NAME>";
    /**
     * This tag is prepended to the result of a script which signals a request.
     */
    public static final String SIG_REQUEST = "<REQUEST>";
    /**
     * This tag is appended to the result of a script which signals a request.
     */
    public static final String SIG_REQUEST_END = "</REQUEST>";
    /*
     * This tag is prepended to the result of a script which signals a response
     */

    public static final String SIG_RESPONSE = "<RESPONSE>";
    /*
     * This tag is appended to the result of a script which signals a response
     */

    public static final String SIG_RESPONSE_END = "</RESPONSE>";
    /*
     * This tag is prepended to the result of a script which signals an error.
     */

    public static final String SIG_CWI_ERR = "<SIG_CWI_ERR>";
    /**
     * The error tags sit at index 3 of both signal lists, matching TYPE_FROMSCRIPT_ERR.
     */
    public static final String SIG_CWI_ERR_END = "</SIG_CWI_ERR>";

    /*
     * This tag is prepended to the result of a script which signals an ACK.
     */

    public static final String SIG_CWI_ACK = "<SIG_CWI_ACK>";
    /**
     * The ACK and NACK tags are in neither SCRIPT_START_SIGLIST nor SCRIPT_END_SIGLIST and have no
     * TYPE_FROMSCRIPT code.
     */
    public static final String SIG_CWI_ACK_END = "</SIG_CWI_ACK>";

    /*
     * This tag is prepended to the result of a script which signals an NACK.
     */

    public static final String SIG_CWI_NACK = "<SIG_CWI_NACK>";
    public static final String SIG_CWI_NACK_END = "</SIG_CWI_NACK>";

    /*
     * This tag is prepended to the result of a script which signals an exit.
     */

    public static final String SIG_CWI_EXIT = "<SIG_CWI_END>";
    /**
     * The exit pair's tag text is SIG_CWI_END, not SIG_CWI_EXIT; incoming text must match these
     * values, not the constant names.
     */
    public static final String SIG_CWI_EXIT_END = "</SIG_CWI_END>";

    /**
     * This string array holds all script signals that may end a command script execution. Each has a companion (the
     * script start signal) at the same position in {@link ScriptConstants#SCRIPT_START_SIGLIST}.
     * 
     * @see ScriptConstants#SCRIPT_START_SIGLIST
     */
    public static final String[] SCRIPT_END_SIGLIST = { SIG_CWI_DATA_END, SIG_CWI_SEND_CLI_END, SIG_CWI_SEND_XML_END, SIG_CWI_ERR_END,
            SIG_CWI_EXIT_END };

    /**
     * This constant identifies script return data of unknown type.
     */
    public static final int TYPE_FROMSCRIPT_UNKNOWN = -1;

    /**
     * This constant identifies script return data as of {@link ScriptConstants#SIG_CWI_DATA}.
     */
    public static final int TYPE_FROMSCRIPT_DATA = 0;

    /**
     * This constant identifies script return data as of {@link ScriptConstants#SIG_CWI_SEND_CLI}.
     */
    public static final int TYPE_FROMSCRIPT_SENDCLI = TYPE_FROMSCRIPT_DATA + 1;

    /**
     * This constant identifies script return data as of {@link ScriptConstants#SIG_CWI_SEND_XML}.
     */
    public static final int TYPE_FROMSCRIPT_SENDXML = TYPE_FROMSCRIPT_SENDCLI + 1;

    /**
     * Each TYPE_FROMSCRIPT value from 0 is the index of its tags in both signal lists: DATA 0,
     * SENDCLI 1, SENDXML 2, ERR 3. Reordering either array or these values breaks that pairing.
     */
    public static final int TYPE_FROMSCRIPT_ERR = TYPE_FROMSCRIPT_SENDXML + 1;

    /**
     * EXIT is 4, the last index. Both lists hold five entries, and a new type needs its tags
     * inserted at the same index in both arrays.
     */
    public static final int TYPE_FROMSCRIPT_EXIT = TYPE_FROMSCRIPT_ERR + 1;

    /**
     * This string array holds all script start signals that may start a command script execution. The string array
     * comprises the start tags and their position in the array matches that aliasing constants.
     * 
     * @see ScriptConstants#SCRIPT_END_SIGLIST
     */
    public static final String[] SCRIPT_START_SIGLIST = { SIG_CWI_DATA, SIG_CWI_SEND_CLI, SIG_CWI_SEND_XML, SIG_CWI_ERR, SIG_CWI_EXIT };

}
