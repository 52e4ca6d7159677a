/*
 * Tracks the last command typed at a router prompt by watching the bytes echoed back on an SSH
 * channel. Received bytes build up one line in a buffer. When a newline, '?' or tab arrives, a
 * line that contains a prompt such as "RP/...#" has the text after the prompt saved as the last
 * command. A tab in the sent data clears the buffer.
 */
package com.cisco.hfr.mgbl.sshv2;

import com.sshtools.j2ssh.connection.Channel;
import com.sshtools.j2ssh.connection.ChannelEventAdapter;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LastCommand extends ChannelEventAdapter
{
    /**
     * Bytes that arrive once the buffer holds 512 are dropped until the next reset.
     */
    private static final int MAX_LINE_SIZE = 512;
    /**
     * '#' is searched before '>', so a line holding both splits at the first '#'.
     */
    private static final char[] PROMPT_END_CHARS = {'#', '>'};

    private static final String NEW_LINE = "\n";

    private static final byte NEW_LINE_CHAR = (byte)'\n';

    private static final byte TAB_CHAR = (byte)'\t';

    private static final byte BS_CHAR = (byte)'\b';

    private static final byte QUESTION_CHAR = (byte)'?';

    private String mLastCommand;

    /**
     * Holds the bytes received since the last terminator or reset; mUserOutputCounter is the fill
     * level.
     */
    private byte[] mUserOutput = new byte[MAX_LINE_SIZE];

    private int mUserOutputCounter = 0;

    private static final String mPromptRegEx = "(RP/)\\S*[#>]";

    private static final Pattern mPromptMatcher = Pattern.compile(mPromptRegEx, Pattern.DOTALL);

    private boolean mIsIOS = false;

    public String getLastCommand() {
        return mLastCommand;
    }

    public void read(byte data[]) throws IOException
    {
        processUserOutput(data);
    }

    private void processUserOutput(byte []data)  throws IOException {
        int length = data.length;
        String temp;
        for (int i = 0; i < length; i++)
        {
            switch(data[i])
            {
                // Backspace removes the last buffered byte, and an empty buffer stays empty.
                case BS_CHAR:
                    if(mUserOutputCounter > 0)
                        mUserOutputCounter--;
                    break;

                // Each terminator clears the buffer afterwards, whether or not a prompt was found.
                case NEW_LINE_CHAR:
                case QUESTION_CHAR:
                case TAB_CHAR:
                    if(mUserOutputCounter > 0) {

                        temp = (new String(mUserOutput, 0, mUserOutputCounter)).trim();
                        //temp has 'prompt'line + a character

                        Matcher mPromptFound = mPromptMatcher.matcher(temp);

                        if(mPromptFound.find()&& !mIsIOS)
                        {
                            int k = 0;
                            for(int j=0; j < PROMPT_END_CHARS.length; j++) {
                                // For "RP/0/RP0/CPU0:r1#show run" the '#' index gives "show run".
                                int index = temp.indexOf(PROMPT_END_CHARS[j]);
                                if(index > 0)  {
                                    //In case router send no ending character, the command still works
                                    //this also acts as filter for telnet data stream string like
                                    //"\33[37;40m\33[5240;RZ-router/xr#\33[K". In such case \33[k is command

                                    String line = temp.substring(index + 1).trim();
                                    // A bare prompt leaves nothing after the '#', so the previous
                                    // command is kept.
                                    if(line.length() > 0)
                                        mLastCommand = line;
                                    break;
                                }
                            }
                        }
                    }

                    resetUserOutput();

                    break;

                default:
                    // Java bytes are signed, so values above 127 are negative and skipped here
                    // along with bytes below 30.
                    if (data[i] >= 30 && mUserOutputCounter >= 0 && mUserOutputCounter < MAX_LINE_SIZE)
                    {
                        mUserOutput[mUserOutputCounter++] = data[i];
                    }
            }
        }

    }

    public void write(byte data[]) throws IOException
    {

        processUserInput(data);

    }

    private void processUserInput(byte []data) {

        for (int i = 0; i < data.length; i++)
        {
            // A tab the user sends discards the partly buffered line.
            if(data[i] == TAB_CHAR )
            {
                resetUserOutput();
            }
        }

    }

    private void resetUserOutput() {
        mUserOutputCounter = 0; //start over
        mUserOutput = new byte[MAX_LINE_SIZE];

    }
    public void onDataReceived(Channel CHL,byte []data)
    {

        try
        {

            read(data);
        }
        catch(Exception e)
        {
            // A failure is only printed, and later data is still processed.
            e.printStackTrace();

        }   finally   {

        }
    } // end of method onDataReceived


    /**
     * Passes the data sent on the channel to the user input processing.
     *
     * @param CHL channel the data was sent on
     * @param data bytes sent
     */

    public void onDataSent(Channel CHL, byte []data)
    {
        try
        {
            write(data);

        }
        catch(Exception e)
        {
            e.printStackTrace();

        }
        finally
        {

        }
    } // end of method onDataSent

} // end of class LastCommand
