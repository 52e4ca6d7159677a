/*
 * Drives a device command line over a per-element agent connection, sending text line by line and
 * reading back the echoed output. Tab completion, "?" help, syntax checks, config dumps and
 * commits all go through sendCLI, which removes the echoed prompt and backspaces away any partial
 * command left on the device line. The last prompt seen is kept per element name in mLastPrompts
 * and copied into the single field mLastPrompt. returnToConfigRootImpl reads that field to choose
 * "exit" or "abort". A public operation takes the connection's transaction lock when the caller
 * passes none, and releases it in a finally block only if it took it.
 */
package com.cisco.hfr.mgbl.cli.model.iox;

import com.cisco.hfr.mgbl.cli.model.CLIHelp;
import com.cisco.hfr.mgbl.cli.model.CLIModel;
import com.cisco.hfr.mgbl.cli.model.CLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.CommandCompletionImpl;
import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelp;
import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.cli.model.ICLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.ICommandCompletion;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.cli.model.SendCLIResponse;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.iox.CLIParsingUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * CLI Model implementation for IOX
 */
public class TelnetCLIModel extends CLIModel
{
    private ElementLogger mLogger = new ElementLogger("TelnetCLIModel");

    /**
     * Device output is split on CRLF, while command input is split on a bare "\n"; the two
     * separators are not interchangeable in the parsing below.
     */
    private static final String NEWLINE = "\r\n";
    private static final String EXIT_COMMAND = "exit";
    private static final String ABORT_COMMAND = "abort";

    // Postfixes for prompts where the abort command is to be 
    // issued rather than exit command
    private static final String[] PROMPT_POSTFIX_RPL_ABORT = {"(config-as)#",
        "(config-comm)#",
        "(config-ext)#",
        "(config-pfx)#",
        "(config-rpl-"};

    /**
     * The prompt of the element in use, loaded from mLastPrompts and updated only when prompts
     * are stripped.
     */
    private String mLastPrompt = null;

    /**
     * Last prompt per element name, written after every prompt-stripping send and read back into
     * mLastPrompt before each send, so prompt state survives between calls for the same element.
     */
    private Map mLastPrompts = Collections.synchronizedMap(new HashMap());

    /**
     * Holds only the raw-output property key, mapped to null; it is merged into every
     * prompt-stripping invoke and passed directly for the backspace, syntax-check and cleanup
     * sends.
     */
    private static HashMap INVOKE_PROPS_RAW = new HashMap();
    static
    {
        INVOKE_PROPS_RAW.put(IAgentConnection.PROPERTY_GET_RAW_OUTPUT, null);
    }

    private static final String COMMIT_PROMPT_PREAMBLE =
        "One or more commits have occurred";
    /**
     * Passes the commit confirmation question as an expected prompt, so the commit invoke can
     * return while the device waits for an answer that commitImpl then supplies.
     */
    private static HashMap COMMIT_PROPS;
    static
    {
        COMMIT_PROPS = new HashMap();
        String[] prompts =
        {
            "Do you wish to proceed with this commit anyway? [no]:"}
        ;
        COMMIT_PROPS.put(IAgentConnection.PROPERTY_EXPCTD_PROMPTS, prompts);
    }

    public TelnetCLIModel(IModelManager manager) throws Exception
    {
        super(manager);
    }

    @Override
    public ISendCLIResponse replaceRunningConfigurationImpl(String elementName,
        String configuration)
    {
        return null;
    }

    /**
     * Sends the command followed by a tab and lets the device complete it. If the output contains
     * device errors they are returned; otherwise parseCompletionResponse derives the completed
     * text or the list of candidates. An ElementException is logged and yields null.
     */
    @Override
    protected ICommandCompletion commandCompletionImpl(String elementName,
        String command, Object transactionLock)
    {
        ICommandCompletion completion = null;
        IAgentConnection connection = null;
        boolean obtainedLock = false;
        try
        {
            connection = ModelManager.instance().getAgentConnection(elementName);
            if (transactionLock == null)
            {
                mLogger.writeDebugMessage("Obtaining transaction lock");
                transactionLock = connection.getTransactionLock();
                obtainedLock = true;
            }

            getNumberOfLines(command);

            // The tab must follow the last line with no newline, so the device completes that text
            // in place instead of executing it.
            String commandWithTab = command + "\t";
            mLogger.writeDebugMessage("Sending string :\n" + commandWithTab);

            String[] results = new String[1];
            sendCLI(elementName, commandWithTab, results, true, null, 
              transactionLock);
            // Earlier lines of a multi-line command may have moved the session into submodes, so
            // the session is brought back to the root config prompt before the output is examined.
            returnToConfigRootImpl(elementName, transactionLock);

            mLogger.writeDebugMessage("Output :\n" + results[0]);

            ICLIError[] errors = CLIParsingUtils.getErrors(results[0]);
            if (errors == null)
            {
                completion = parseCompletionResponse(command, results[0]);
            }
            else
            {
                mLogger.writeWarningMessage(
                    "Syntax error found in submode(s)");
                // On device errors the completion carries only the errors, with no completed text
                // and no help.
                completion = new CommandCompletionImpl(null, null, errors);
            }
        }
        catch(ElementException e)
        {
            mLogger.writeErrorMessage("Unable to get connection : " +
                elementName);
            mLogger.writeException(e);
        }
        finally
        {
            if (connection != null)
            {
                // The lock is released only when this method obtained it; a lock passed in by the
                // caller stays held.
                if (obtainedLock)
                {
                    mLogger.writeDebugMessage("Releasing transaction lock");
                    connection.releaseTransactionLock(transactionLock);
                }
            }
        }

        return completion;
    }

    /**
     * Drops lines beginning with "%" only while they sit at the very start of the text. The loop
     * keeps scanning, but it always tests the prefix from index 0, so once a normal line reaches
     * the front nothing more is removed. Example: "% a\r\n% b\r\nshow\r\n% c\r\n" becomes
     * "show\r\n% c\r\n".
     */
    private String skipErrorPrefixLines(String out)
    {
        String output = out;
        int offsetNL = output.indexOf(NEWLINE);
        while(offsetNL != -1)
        {
            String thisLine = output.substring(0, offsetNL);
            if (thisLine.startsWith("%"))
            {
                mLogger.writeDebugMessage("Skipping : " + thisLine);
                output = output.substring(offsetNL + NEWLINE.length());

                offsetNL = output.indexOf(NEWLINE);
            }
            else
            {
                offsetNL = output.indexOf(NEWLINE, offsetNL + 1);
            }
        }
        return output;
    }

    /**
     * Discards the echoed lines, then searches the rest for the command's last line (trimmed). A
     * match found more than once means the device listed candidates. A missing match means the
     * command could not be completed. A single match yields the completed text.
     */
    private ICommandCompletion parseCompletionResponse(String commandIn,
        String outputIn)
    {
        ICommandCompletion rc = null;
        String command = commandIn;
        String output = outputIn;

        int commandLines = getNumberOfLines(command);
        mLogger.writeDebugMessage("Number of lines is " + commandLines);

        String lastLine =
            command.substring(command.lastIndexOf("\n") + 1);

        mLogger.writeDebugMessage("Last line :\n" + lastLine);

        // Each command line except the last produces two lines to skip, and the last produces one,
        // giving 2n-1. Example: a 2-line command skips 3 lines, with leading "%" lines removed
        // before each skip. The loop stops early if fewer lines arrived.
        for(int i = 0; i < (commandLines * 2 - 1); i++)
        {
            output = skipErrorPrefixLines(output);
            int offsetNL = output.indexOf(NEWLINE);
            // It may be that the output does not contain all of input ...
            if (offsetNL == -1)
            {
                // Always a possibility - we received incomplete output ...
                break;
            }
            else
            {
                output = output.substring(offsetNL + NEWLINE.length());
            }
        }

        mLogger.writeDebugMessage("Skipped output :\n" + output);

        String lastLineTrimmed = lastLine.trim();
        // An empty trimmed last line gives first index 0 and last index equal to the output
        // length. That case is therefore treated as ambiguous unless the remaining output is
        // empty.
        int offsetFirst = output.indexOf(lastLineTrimmed);
        int offsetLast = output.lastIndexOf(lastLineTrimmed);

        mLogger.writeDebugMessage("First index of '" + lastLineTrimmed + "' : " +
            offsetFirst);
        mLogger.writeDebugMessage("Last index of '" + lastLineTrimmed + "' : " +
            offsetLast);

        // Repeated occurrences mean the device printed the candidate words before re-echoing the
        // partial text, so the first remaining line is parsed as help.
        if (offsetFirst != offsetLast)
        {
            mLogger.writeDebugMessage("Offsets are not the same - completion is ambiguous");
            int offsetNewline = output.indexOf(NEWLINE);
            if (offsetNewline == -1)
            {
                offsetNewline = output.length();
            }
            String possibleCompletions = output.substring(0, offsetNewline);

            ICLIHelp help = 
                CLIParsingUtils.getCLIHelp(possibleCompletions);
            rc = new CommandCompletionImpl(null, help, null);
        }
        else if (offsetLast == -1)
        {
            // The completion was unsuccessful
            // Perhaps output was incomplete ....
            mLogger.writeDebugMessage(
                "Did not find last line in output - completion unsuccessful");

            // Must trim whitespace from line
            String newCommand = lastLine;
            // Strips only leading whitespace from the original last line. A line made entirely of
            // whitespace is returned unchanged.
            boolean hitNonWhitespace = false;
            int i;
            for(i = 0; i < newCommand.length(); i++)
            {
                if (!Character.isWhitespace(newCommand.charAt(i)))
                {
                    hitNonWhitespace = true;
                    break;
                }
            }
            if (hitNonWhitespace)
            {
                newCommand = newCommand.substring(i);
            }
            rc = new CommandCompletionImpl(newCommand, null, null);
        }
        else
        {
            mLogger.writeDebugMessage("Completion is unique");
            // The completed text runs from the last match to the end of that line. Example: last
            // line "int" with remaining output "interface \r\n" gives "interface ".
            int endLine = output.indexOf(NEWLINE, offsetLast);
            if (endLine == -1)
            {
                // Output present but single chars are still left
                // over, which are not newline terminated
                endLine = output.length();
            }

            String nextLine = output.substring(offsetLast, endLine);
            mLogger.writeDebugMessage("Output :\n" + nextLine);

            mLogger.writeDebugMessage(
                "Found last line in output - cutting line to : " +
                nextLine);
            rc = new CommandCompletionImpl(nextLine, null, null);
        }

        return rc;
    }

    /**
     * Counts "\n" characters plus one. Examples: "a" gives 1, "a\nb" gives 2, "a\n" gives 2
     * because a trailing newline counts as a further line, and "" gives 1.
     */
    private int getNumberOfLines(String command)
    {
        int commandLines = 0;
        int offsetForNext = command.indexOf("\n");
        if (offsetForNext != -1)
        {
            while(offsetForNext != -1)
            {
                offsetForNext = command.indexOf("\n", offsetForNext + 1);
                commandLines++;
            }
        }
        commandLines++;
        return commandLines;
    }

    /**
     * Sends the backspaces and a newline in one raw invoke, erasing a partial command of that many
     * characters from the device line.
     */
    private void sendBackspaces(IAgentConnection connection, int backspaces,
        Object transactionLock)
        throws ElementException
    {
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < backspaces; i++)
        {
            buf.append("\b");
        }
        mLogger.writeDebugMessage("Sending " + backspaces + " backspaces");
        connection.invoke(buf.toString() + "\n",
                INVOKE_PROPS_RAW, transactionLock);
    }

    /**
     * Splits commands into lines that keep their "\n" (the last line may lack one) and sends each
     * line unless issueCommand suppresses it. Results are joined with CRLF into output[0]. With
     * stripPrompt the prompts are removed and the partial command is erased after each line.
     * ElementException is logged and rethrown; any other exception replaces output[0] with a "%"
     * message.
     */
    private void sendCLI(String elementName, String commands, String[] output,
        boolean stripPrompt, HashMap invokeProps, Object transactionLock)
    throws ElementException
    {
        boolean haveLock = false;
        IAgentConnection connection = null;
        try
        {
            // output[0] stays null if every line is suppressed, so callers can receive a null
            // output.
            output[0] = null;
            // The shared field is reloaded from this element's entry so issueCommand judges "exit"
            // and "abort" against the right prompt.
            mLastPrompt = (String) mLastPrompts.get(elementName);

            connection = ModelManager.instance().getAgentConnection(elementName);

            // Set up properties to issue command with raw output
            HashMap props = new HashMap();
            // Must put in place raw output property, so that we can
            // manually handle completions
            props.putAll(INVOKE_PROPS_RAW);
            if (invokeProps != null)
            {
                props.putAll(invokeProps);
            }

            int offsetStart = 0;
            // Each line's end index points one past its "\n", or at the string end when no "\n"
            // remains. Example: "a\nb" yields "a\n" and then "b". For "" the single line is "" and
            // the loop ends after sending it.
            int offsetEnd = commands.indexOf("\n");
            boolean atEndOfCommands = false;
            if (offsetEnd == -1)
            {
                offsetEnd = commands.length() - 1;
            }
            offsetEnd = offsetEnd + 1;

            String lineRaw = commands.substring(offsetStart, offsetEnd);
            while(!atEndOfCommands)
            {
                // The end flag is set before the line is sent, so the final line is still sent on
                // this pass.
                if (offsetEnd == commands.length())
                {
                    mLogger.writeDebugMessage("At end of string");
                    atEndOfCommands = true;
                }

                mLogger.writeDebugMessage("About to send line : " + lineRaw);

                // The trimmed line is used for the exit/abort check and for the plain invoke. The
                // raw line, with its newline, is sent when prompts are stripped.
                String line = lineRaw.trim();

                // Do not send exit or abort if we are in root config prompt
                if (issueCommand(line, mLastPrompt))
                {
                    // A lock is taken only when the first line is actually sent, so a call whose
                    // lines are all suppressed never locks.
                    if (transactionLock == null)
                    {
                        mLogger.writeDebugMessage("Obtaining transaction lock");
                        transactionLock = connection.getTransactionLock();
                        haveLock = true;
                    }

                    String resultTemp = null;
                    if (stripPrompt)
                    {
                        // removePrompts, through getPrompt, sets mLastPrompt from this output; the
                        // next line stores it for the element.
                        resultTemp = 
                            removePrompts(lineRaw,
                                connection.invoke(lineRaw, props, transactionLock));
                        mLastPrompts.put(elementName, mLastPrompt);
                    }
                    else
                    {
                        // Without prompt stripping, the trimmed line is sent with only the
                        // caller's properties, without the raw-output entry.
                        resultTemp = connection.invoke(line, invokeProps, 
                          transactionLock);
                    }

                    String result = resultTemp;

                    mLogger.writeDebugMessage("Line result : " + result);

                    if (output[0] == null)
                    {
                        output[0] = result;
                    }
                    else
                    {
                        output[0] = output[0] + NEWLINE + result;
                    }

                    if (stripPrompt)
                    {
                        // We must issue backspaces for each character of line result
                        mLogger.writeDebugMessage(
                            "Line result to locate partial command :\n" +
                            result);
                        // After tab or "?" the device leaves the partial command echoed on the
                        // last output line. That text follows the last CRLF, or is the whole
                        // result when there is none.
                        int offsetResultLastLine = result.lastIndexOf(NEWLINE);
                        int offsetResultLastLineStart = 0;
                        if (offsetResultLastLine == -1)
                        {
                            offsetResultLastLineStart = 0;
                        }
                        else
                        {
                            offsetResultLastLineStart =
                                offsetResultLastLine + NEWLINE.length();
                        }

                        // The last line must be non-empty to be
                        // erased.
                        if (offsetResultLastLineStart < 
                          result.length())
                        {
                            String partialCommand = 
                              result.substring(offsetResultLastLineStart);
                            mLogger.writeDebugMessage("Last line : " + partialCommand);
                            if (partialCommand.length() > 0)
                            {
                                // One backspace per character clears the line. Example: a last
                                // line of "show " sends five backspaces, so the next line starts
                                // on an empty command line.
                                sendBackspaces(connection, 
                                  partialCommand.length(), transactionLock);
                            }
                        }
                    }
                }
                else
                {
                    mLogger.writeDebugMessage(
                        "Did not send line because it is attempting to exit config mode!");
                }

                if (!atEndOfCommands)
                {
                    // The next line starts where the previous one ended and runs past the next
                    // "\n", or to the end of the string.
                    int previous = offsetEnd;
                    offsetEnd = commands.indexOf("\n", offsetEnd);
                    if (offsetEnd == -1)
                    {
                        offsetEnd = commands.length() - 1;
                    }
                    offsetEnd = offsetEnd + 1;
                    lineRaw = commands.substring(previous, offsetEnd);
                }

            }
        } // try
        catch(ElementException ie)
        {
            mLogger.writeErrorMessage("ElementException during sendCLI()");
            mLogger.writeException(ie);
            throw ie;
        }
        catch(Exception e)
        {
            // Earlier lines' output is discarded in favour of a "%" line, and the exception is not
            // rethrown.
            output[0] = "% Exception while sending CLI to device";
            mLogger.writeErrorMessage("Exception during sendCLI()");
            mLogger.writeException(e);
        }
        finally
        {
            //check what to release.
            if (haveLock)
            {
                // The lock is released only when this call took it; a lock supplied by the caller
                // is left held.
                mLogger.writeDebugMessage("Releasing transaction lock");
                connection.releaseTransactionLock(transactionLock);
            }
        }
    }

    /**
     * True only for a non-null prompt ending in "(config)#" or "(admin-config)#"; any submode or
     * null prompt is false.
     */
    private boolean isPromptConfigRoot(String prompt)
    {
        boolean configRoot = true;

        if (prompt == null ||
            (!(prompt.endsWith("(config)#") ||
            prompt.endsWith("(admin-config)#"))))
        {
            configRoot = false;
        }

        return configRoot;
    }

    /**
     * Uses the element's last known prompt and sends "exit", or "abort" inside the listed RPL
     * submodes, until the prompt ends as a root config prompt or ten commands have been sent.
     * Returns whether the root was reached.
     */
    @Override
    protected boolean returnToConfigRootImpl(String elementName, Object transactionLock) 
      throws ElementException
    {
        boolean success = false;
        // Check the last-known prompt
        mLastPrompt = (String) mLastPrompts.get(elementName);
        success = isPromptConfigRoot(mLastPrompt);
        String[] result = new String[1];

        int count = 0;
        // Each send updates mLastPrompt through prompt stripping, so the loop re-tests the prompt
        // the device just showed.
        while(!success && count < 10)
        {
            mLogger.writeDebugMessage("Last prompt : " + mLastPrompt);

            // With no known prompt, "exit" is sent, since issueCommand does not block "exit" when
            // the prompt is null.
            String command = EXIT_COMMAND;
            if (mLastPrompt != null)
            {
                // Parse prompt to determine appropriate command to issue ...
                if (isRPLAbortPrompt(mLastPrompt))
                {
                    command = ABORT_COMMAND;
                }
            }
            String cmdWithNL = command + NEWLINE;

            mLogger.writeDebugMessage("Issuing '" + cmdWithNL + "' on " +
                elementName);
            sendCLI(elementName, cmdWithNL, result, true, null, transactionLock);
            
            success = isPromptConfigRoot(mLastPrompt);

            count++;
        }

        // The error is logged whenever ten commands were sent, even if the last one reached the
        // root prompt.
        if (count >= 10)
        {
            mLogger.writeErrorMessage("Maximum iterations reach for returning to config prompt");
        }

        return success;
    }

    /**
     * Compares the trimmed line exactly. "exit" is blocked at a root config prompt. "abort" is
     * blocked only when a prompt is known and is not an RPL submode. Every other line is allowed.
     */
    private boolean issueCommand(String command, String lastPrompt)
    {
        boolean rc = true;
        if (command.equals(EXIT_COMMAND))
        {
            rc = !isPromptConfigRoot(lastPrompt);
            if (!rc)
            {
                mLogger.writeWarningMessage(
                    "Command 'exit' not being issued aswe are at root config prompt");
            }
        }
        else if (command.equals(ABORT_COMMAND))
        {
            if (lastPrompt != null)
            {
                boolean isRPLPrompt = isRPLAbortPrompt(lastPrompt);
                if (!isRPLPrompt)
                {
                    rc = false;
                    mLogger.writeWarningMessage(
                        "Command 'abort' not being issued as we are not in an RPL set");
                }
            }
        }
        return rc;
    }

    /**
     * Matches by substring, not suffix, so the partial entry "(config-rpl-" matches any prompt
     * that contains it. The prompt must not be null.
     */
    private boolean isRPLAbortPrompt(String lastPrompt)
    {
        boolean isRPLPrompt = false;
        for(int i = 0; i < PROMPT_POSTFIX_RPL_ABORT.length; i++)
        {
            if (lastPrompt.indexOf(PROMPT_POSTFIX_RPL_ABORT[i]) != -1)
            {
                isRPLPrompt = true;
                break;
            }
        }
        return isRPLPrompt;
    }

    /**
     * Finds the current prompt with getPrompt, removes every occurrence of it from the output,
     * then shifts caret error markers left by the prompt's length. A null or empty prompt leaves
     * the output untouched.
     */
    private String removePrompts(String line, String outputIn)
    {
        String result = outputIn;
        String firstPrompt = getPrompt(line, result);
        if (firstPrompt != null && firstPrompt.length() > 0)
        {
            // Now remove all other prompts ...
            int index = result.indexOf(firstPrompt);
            // The index-0 and index>0 branches both cut out the matched prompt. Searching again
            // after each cut also removes prompts that reappear in the middle of the output.
            while(index != -1)
            {
                if (index > 0)
                {
                    result =
                        result.substring(0, index) +
                        result.substring(index + firstPrompt.length(),
                            result.length());
                }
                else
                {
                    result = result.substring(firstPrompt.length());
                }
                index = result.indexOf(firstPrompt);
            }

            // The device places "^" under the bad character counting the prompt's width, so the
            // marker must move left by that width once the prompt is removed. Example: a caret
            // line with 15 leading spaces and an 11-character prompt keeps 4 spaces.
            result = repositionErrorMarkers(result, firstPrompt.length());
            mLogger.writeDebugMessage("Line result :\n" + result);
        }
        return result;
    }

    /**
     * Rebuilds the text line by line on CRLF, removing CR, LF and NUL characters from each line.
     * Only a line whose trimmed content is "^" is shifted. A CRLF goes between lines but not after
     * the last segment. Example: "a\r\nb" stays "a\r\nb".
     */
    private String repositionErrorMarkers(String text, int shiftLeft)
    {
        StringBuffer buf = new StringBuffer();

        int offsetNewline = text.indexOf(NEWLINE);
        int offset = 0;
        boolean atEnd = false;
        do
        {
            if (offsetNewline == -1)
            {
                atEnd = true;
                // Setting the end to length-2 makes the substring below run to the end of the
                // text, taking the final line that has no CRLF.
                offsetNewline = text.length() - 2;
            }
            String line = removeNLCRAndNulls(text.substring(offset,
                        offsetNewline + NEWLINE.length()));


            if (line.trim().equals("^"))
            {
                line = line.substring(shiftLeft);
            }

            buf.append(line);

            if (!atEnd)
            {
                buf.append(NEWLINE);
            }

            offset = offsetNewline + NEWLINE.length();
            // Searching from just past the current CRLF finds the next line break, or -1 for the
            // final segment.
            offsetNewline = text.indexOf(NEWLINE, offsetNewline + NEWLINE.length());

        }
        while(!atEnd);

        return buf.toString();
    }

    private String removeNLCRAndNulls(String s)
    {
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (!(c == '\0' || c == '\n' || c == '\r'))
            {
                buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Takes the prompt as the start of the last output line, up to where the sent line (minus its
     * final newline, tab or "?") reappears. If that echo is absent, lies before the last line, or
     * starts before a "#" on the last line, the whole last line is the prompt. The result,
     * possibly null, becomes mLastPrompt.
     */
    private String getPrompt(String line, String output)
    {
        String prompt = null;

        // The last line starts after the final CRLF, or at 0 when the output has none.
        int offsetLastNL = 0;
        int offsetNL = output.lastIndexOf(NEWLINE);
        if (offsetNL != -1)
        {
            offsetLastNL = offsetNL + NEWLINE.length();
        }

        // Locate the sent line (without its last character) in the output
        int offsetLastLine =
            output.lastIndexOf(line.substring(0, line.length() - 1));
        // Last hash in output
        int offsetPromptEnd = output.lastIndexOf("#");

        mLogger.writeDebugMessage("Line result :\n" + output);
        mLogger.writeDebugMessage("Last line start offset : " +
            offsetLastNL);
        mLogger.writeDebugMessage("Prompt end offset : " +
            offsetPromptEnd);

        // Example: output "show\r\nr1(config)#" for line "show\n" finds the echo before the last
        // line, so the whole trimmed last line "r1(config)#" is the prompt.
        if (offsetLastLine == -1 ||
            offsetLastLine < offsetLastNL ||
            (offsetPromptEnd > offsetLastNL && offsetLastLine < offsetPromptEnd))
        {
            offsetLastLine = output.length();
        }

        // Example: last line "r1(config)#interface " after sending "int\t" matches "int" after the
        // "#", giving the prompt "r1(config)#". A match at the very start of the last line, or
        // empty output, gives no prompt.
        if (offsetLastLine > offsetLastNL)
        {
            prompt = output.substring(offsetLastNL, offsetLastLine).trim();
            mLogger.writeDebugMessage("Prompt detected ! : " + prompt);
        }
        else
        {
            // No prompt
            mLogger.writeDebugMessage("Prompt NOT detected !");
        }

        mLastPrompt = prompt;
        mLogger.writeDebugMessage("Last prompt found is : " + mLastPrompt);

        return prompt;
    }

    /**
     * Sends the command followed by "?" and returns to the root config prompt. It cuts the output
     * at the re-echoed partial command and maps "Invalid input" and "Ambiguous command" errors to
     * fixed help codes. It then skips the 2n-1 echo lines and parses the rest as help. An
     * ElementException is logged and yields null.
     */
    @Override
    protected ICLIHelp getHelpImpl(String elementName, String command, 
      Object transactionLock)
        throws ElementException
    {
        ICLIHelp help = null;
        IAgentConnection connection = null;
        boolean obtainedLock = false;
        try
        {
            connection = ModelManager.instance().getAgentConnection(elementName);
            if (transactionLock == null)
            {
                mLogger.writeDebugMessage("Obtaining transaction lock");
                transactionLock = connection.getTransactionLock();
                obtainedLock = true;
            }

            String[] output = new String[1];
            String commandWithQ = command + "?";
            int commandLines = getNumberOfLines(command);

            // The end index equals the command's length, so this is exactly the command's last
            // line, without the "?".
            String lastLine =
                command.substring(command.lastIndexOf("\n") + 1,
                    commandWithQ.length() - 1);

            mLogger.writeDebugMessage("Sending string :\n" + commandWithQ);
            mLogger.writeDebugMessage("Number of lines is " + commandLines);

            // With prompt stripping on, the partial command the device re-echoes after the help
            // list is erased by backspaces before the next command.
            sendCLI(elementName, commandWithQ, output, true, null, transactionLock);
            mLogger.writeDebugMessage("Help output is : " + output[0]);
            returnToConfigRootImpl(elementName, transactionLock);

            // The device reprints the partial command after listing help, so everything from its
            // last occurrence onward is dropped, and then the text after the preceding CRLF.
            int offsetLastLine = output[0].lastIndexOf(lastLine);
            if (offsetLastLine != -1)
            {
                output[0] = output[0].substring(0, offsetLastLine);
            }
            int offset = output[0].lastIndexOf(NEWLINE);

            // Trim after last newline
            if (offset != -1)
            {
                output[0] = output[0].substring(0, offset);
            }

            ICLIError[] errors = CLIParsingUtils.getErrors(output[0]);
            //TODO: these strings are not yet technology independent 
            // - the parser needs to be taught how to handle errors from
            // the device ...
            if (errors != null)
            {
                // When errors are found but neither phrase appears, parsing continues and the
                // output is treated as help.
                if (output[0].indexOf("Invalid input") != -1)
                {
                    return new CLIHelp(ICLIModel.INVALID_COMMAND, null);
                }
                else if (output[0].indexOf("Ambiguous command") != -1)
                {
                    return new CLIHelp(ICLIModel.AMBIGUOUS_COMMAND, null);
                }
            }

            // Same echo-skipping rule as completion: 2n-1 lines for an n-line command, with
            // leading "%" lines removed first.
            for(int i = 0; i < (commandLines * 2 - 1); i++)
            {
                output[0] = skipErrorPrefixLines(output[0]);
                int offsetNL = output[0].indexOf(NEWLINE);
                if (offsetNL == -1)
                {
                    break;
                }
                output[0] = output[0].substring(offsetNL + NEWLINE.length());
            }

            mLogger.writeDebugMessage("Stripped help output is : " + output[0]);

            help = CLIParsingUtils.getCLIHelp(output[0]);
        }
        catch(ElementException e)
        {
            mLogger.writeErrorMessage("Unable to get connection : " +
                elementName);
            mLogger.writeException(e);
        }
        finally
        {
            // Only a lock obtained here is released.
            if (obtainedLock)
            {
                mLogger.writeDebugMessage("Releasing transaction lock");
                connection.releaseTransactionLock(transactionLock);
            }
        }

        return help;
    }

    /**
     * Returns the index of the first non-whitespace character. Example: "   foo" gives 3. Empty or
     * all-whitespace lines give 0.
     */
    private int getIndentLevel(String line)
    {
        int widthIndentWhitespace = 0;
        for(int i = 0; i < line.length(); i++)
        {
            if (!Character.isWhitespace(line.charAt(i)))
            {
                widthIndentWhitespace = i;
                break;
            }
        }
        return widthIndentWhitespace;
    }

    /**
     * Enters config mode non-exclusively if needed and sends each non-empty line, since
     * StringTokenizer collapses consecutive "\n". Errors anywhere give code 4, otherwise 0. If an
     * exception occurs, it is logged and an error line is added to the output gathered so far.
     */
    @Override
    protected ICLISyntaxCheck syntaxCheckImpl(String elementName, String lines, Object transactionLock)
    {
        ICLIError[] errors = null;

        mLogger.writeDebugMessage("Lines to syntax check :\n" + lines);

        StringBuffer buf = new StringBuffer();

        IAgentConnection connection = null;
        boolean obtainedLock = false;
        try
        {
            connection = ModelManager.instance().getAgentConnection(elementName);
            if (transactionLock == null)
            {
                mLogger.writeDebugMessage("Obtaining transaction lock");
                transactionLock = connection.getTransactionLock();
                obtainedLock = true;
            }

            // Config mode is entered without the exclusive option, and only when the element is
            // not already in it.
            if (!isInConfigMode(elementName))
            {
                enterConfigMode(elementName, false, transactionLock);
            }
            // Issue each command line by line ...
            StringTokenizer tokenizer = new StringTokenizer(lines, "\n");
            while(tokenizer.hasMoreTokens())
            {
                // Each token gets its newline back so the device executes it. The raw-output
                // property is passed directly, and prompts are removed from each result.
                String lineRaw = tokenizer.nextToken() + "\n";
                String result =
                    removePrompts(lineRaw,
                        connection.invoke(lineRaw, INVOKE_PROPS_RAW, transactionLock));
                // The prompt found for this line is stored so later calls for this element start
                // from it.
                mLastPrompts.put(elementName, mLastPrompt);
                buf.append(result).append("\n");
            }
        }
        catch(Exception e)
        {
            mLogger.writeErrorMessage("Exception during syntaxCheckImpl()");
            mLogger.writeException(e);
            buf.append("% Exception while sending CLI to device").append("\n");
        }
        finally
        {
            if (connection != null)
            {
                try
                {
                    // Runs even after an exception. It sends "clear\n" and then leaves config
                    // mode, including when config mode was already active before the call. Errors
                    // here are only logged, and the lock is still released.
                    connection.invoke("clear\n", INVOKE_PROPS_RAW, transactionLock);
                    exitConfigMode(elementName, transactionLock);
                }
                catch(ElementException ie)
                {
                    mLogger.writeException(ie);
                }
                if (obtainedLock)
                {
                    mLogger.writeDebugMessage("Releasing transaction lock");
                    connection.releaseTransactionLock(transactionLock);
                }
            }
        }

        ICLISyntaxCheck result = null;
        // Errors are searched across the collected output of all lines, including the exception
        // line added when sending failed.
        errors = CLIParsingUtils.getErrors(buf.toString());
        if (errors != null)
        {
            result = new CLISyntaxCheck(ICLIModel.NO_XML_PARSE_ERROR,
                    errors);
        }
        else
        {
            result = new CLISyntaxCheck(ICLIModel.NO_SYNTAX_ERROR, null);
        }

        return result;
    }


    @Override
    protected String getTargetConfigurationImpl(String elementName, Object transactionLock) 
      throws ElementException
    {
        // Issued as a config-mode command, so no "do" prefix is added, and output is read without
        // stripping prompts.
        String config =
            sendCLIImpl(elementName, "show configuration", true, false).
            getOutput();
        // Skip the first line of the output
        return CLIParsingUtils.skipLines(config, 1);
    }

    @Override
    protected String getRunningConfigurationImpl(String elementName, Object transactionLock) 
      throws ElementException
    {
        // Marked as not a config-mode command, so "do" is prepended to it when the element is
        // currently in config mode.
        String config =
            sendCLIImpl(elementName, "show configuration running-config", false, false, null, 
            transactionLock).
            getOutput();
        // Skip the first line of the output
        return CLIParsingUtils.skipLines(config, 1);
    }

    @Override
    protected String getMergedConfigurationImpl(String elementName, Object transactionLock)
      throws ElementException
    {
        // Issued as a config-mode command with no extra invoke properties, using the caller's
        // lock.
        String config =
            sendCLIImpl(elementName, "show configuration merge", true, false, null, 
            transactionLock).getOutput();
        // Skip the first line of the output
        return CLIParsingUtils.skipLines(config, 1);
    }

    @Override
    protected String getFailedConfigurationImpl(String elementName, Object transactionLock)
      throws ElementException
    {
        // Unlike the other configuration dumps, the first output line is kept.
        return sendCLIImpl(elementName, "show configuration failed", true, false, null, 
            transactionLock).
            getOutput();
    }

    protected ISendCLIResponse sendCLIImpl(String elementName, String command,
        boolean inConfigMode, boolean stripPrompts)
        throws ElementException
    {
        return sendCLIImpl(elementName, command, inConfigMode, stripPrompts,
          null, null);
    }
    
    //implementation when transaction lock is provided from outside.
    @Override
    protected ISendCLIResponse sendCLIImplWithTransactionLock(String elementName, 
      String command, boolean inConfigMode, boolean stripPrompts,
      Object transactionLock) throws ElementException
    {
        return sendCLIImpl(elementName, command, inConfigMode, stripPrompts,
                null, transactionLock);
    }


    /**
     * When the element is in config mode and the command is not a config-mode command, each line
     * is rewritten with "do " so it runs from config mode. The output, and the errors parsed from
     * it, are wrapped in a response that is always marked true.
     */
    private ISendCLIResponse sendCLIImpl(String elementName, String command,
        boolean inConfigMode, boolean stripPrompts, HashMap invokeProps, 
        Object transactionLock)
        throws ElementException
    {
        ISendCLIResponse result = null;
        String[] output = new String[1];

        String newCommand = command;
        if (isInConfigMode(elementName))
        {
            // Command will have been issued from config mode ..
            if (!inConfigMode)
            {
                // Command being issued must be prepended with "do"
                newCommand = prependDo(command);
            }
        }
        sendCLI(elementName, newCommand, output, stripPrompts, invokeProps,
            transactionLock);
        result =
            new SendCLIResponse(true, CLIParsingUtils.getErrors(output[0]),
                output[0]);

        return result;
    }

    /**
     * The tokenizer drops empty lines, and every kept line ends with "\n". Example: "show
     * a\n\nshow b" becomes "do show a\ndo show b\n".
     */
    private String prependDo(String commands)
    {
        StringBuffer newCommand = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(commands, "\n");
        while(tokenizer.hasMoreTokens())
        {
            String command = tokenizer.nextToken();
            newCommand.append("do ").append(command).append("\n");
        }
        return newCommand.toString();
    }

    protected ICLIError[] enterConfigModeImpl(String elementName, boolean exclusive)
        throws ElementException
    {
        return this.enterConfigModeImpl(elementName, exclusive, null);
    }
    
    @Override
    protected ICLIError[] enterConfigModeImpl(String elementName, boolean exclusive,
      Object transactionLock) throws ElementException
    {
        // Selects "configure exclusive" or "configure terminal"; it is sent without prompt
        // stripping, and its device errors are returned.
        String command = "configure ";
        if (exclusive)
        {
            command += "exclusive";
        }
        else
        {
            command += "terminal";
        }
        return sendCLIImpl(elementName, command, false, false, null, 
          transactionLock).
            getErrors();
    }

    protected ICLIError[] exitConfigModeImpl(String elementName)
        throws ElementException
    {
        return this.exitConfigModeImpl(elementName, null);
    }
    
    @Override
    protected ICLIError[] exitConfigModeImpl(String elementName, Object transactionLock)
        throws ElementException
    {
        // Sent with prompt stripping, so the element's stored prompt is updated to the one shown
        // after leaving config mode.
        return sendCLIImpl(elementName, "end\n", true, true, null, transactionLock).
            getErrors();
    }
    
    
    @Override
    protected ICLIError[] enterAdminModeImplWithTransactionLock(String elementName,
        Object transactionLock)
        throws ElementException
    {
        // Sent as a non-config command, so "do" is prepended to it when the element is in config
        // mode.
        return sendCLIImplWithTransactionLock(elementName, "admin", false, false, 
          transactionLock).
            getErrors();
    }
    
    @Override
    protected ICLIError[] exitAdminModeImplWithTransactionLock(String elementName,
      Object transactionLock) throws ElementException
    {
        // Sent as a config-mode command so no "do" is prepended to it.
        return sendCLIImplWithTransactionLock(elementName, "exit", true, false, 
          transactionLock).
            getErrors();
    }

    protected ICLIError[] exitAdminModeImpl(String elementName, Object transactionLock)
        throws ElementException
    {
        return sendCLIImpl(elementName, "exit", true, false, null, transactionLock).
            getErrors();
    }

    /**
     * Sends a commit command with the confirmation question registered as an expected prompt. If
     * the output contains the notice that other commits occurred, it answers "yes". Returns the
     * errors from the last response sent.
     */
    @Override
    protected ICLIError[] commitImpl(String elementName, boolean best, 
      Object transactionLock)
        throws ElementException
    {
        ISendCLIResponse response = null;
        IAgentConnection connection = null;
        boolean obtainedLock = false;
        try
        {
            // The connection is fetched only when a lock must be taken here, so the finally block
            // releases only a lock this method obtained.
            if (transactionLock == null)
            {
                connection = ModelManager.instance().getAgentConnection(elementName);
                mLogger.writeDebugMessage("Obtaining transaction lock");
                transactionLock = connection.getTransactionLock();
                obtainedLock = true;
            }
            String command = "commit";
            if (!best)
            {
                command = command + " best-effort";
            }
            response =
                sendCLIImpl(elementName, command, true, false, COMMIT_PROPS,
                    transactionLock);
            String output = response.getOutput();
            mLogger.writeDebugMessage("Output from commit : " + output);

            // The notice means the device is waiting at the confirmation question, so "yes" is
            // sent in the same locked session and its response replaces the commit response.
            int pos = output.indexOf(COMMIT_PROMPT_PREAMBLE);
            if (pos != -1)
            {
                mLogger.writeDebugMessage("Commit confirmation message found");
                response = sendCLIImpl(elementName, "yes", true, false, null,
                    transactionLock);
            }
        }
        finally
        {
            if (connection != null)
            {
                if (obtainedLock)
                {
                    mLogger.writeDebugMessage("Releasing transaction lock");
                    connection.releaseTransactionLock(transactionLock);
                }
            }

        }
        return response.getErrors();
    }

}
