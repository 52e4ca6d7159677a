/*
 * Collects XML validation messages taken from SAXParseExceptions into three lists, one per
 * severity, and reports on them. addMessage copies each exception's text, line and column into a
 * ValidatorMessage. It files the message under the list whose index equals the type code, so
 * TYPE_WARNING, TYPE_ERROR and TYPE_FATALERROR also serve as array indices. Callers then ask
 * hasErrorMessage or hasWarningMessage, fetch the messages of one type as an array, or build a
 * text report of fatal errors and errors.
 */
package com.cisco.hfr.mgbl.vf;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXParseException;

/**
 * Represents a list of ValidatorMessages
 *
 */
public class ValidatorMessageList 
{
    public static final short TYPE_WARNING = 0;
    public static final short TYPE_ERROR= 1;
    public static final short TYPE_FATALERROR= 2;

    private static final int LISTCOUNT = 3;
    /**
     * Indexed by the TYPE_ constants, 0 to 2. The constructor fills every slot, so no list is ever
     * null.
     */
    private ArrayList[] mMessageListContainer = new ArrayList[LISTCOUNT];

    /**
     * Creates a new instance of ValidatorMessageList
     */
    public ValidatorMessageList()
        {
        for (int i = 0; i < LISTCOUNT; i++)
            mMessageListContainer[i] =new ArrayList();
        }

    void addMessage(short type, SAXParseException e)
        {
        // SAX reports -1 for an unknown line or column, and appendMessages relies on that to leave
        // the position out.
        ValidatorMessage message = new ValidatorMessage(e.getMessage(),
                                                        e.getLineNumber(),
                                                        e.getColumnNumber());
        List l = getListByType(type);
        l.add(message);
        }

    
    public ValidatorMessage[] getValidatorMessages(short type)
        {
        ValidatorMessage[] msgArray = null;
        List l = getListByType(type);
        int nSize = l.size();

        // An empty list yields null rather than an empty array, so callers must check for null
        // before iterating.
        if (nSize > 0)
            msgArray = (ValidatorMessage[]) l.toArray(new ValidatorMessage[nSize]);

        return msgArray;
        }
        
    private List getListByType(short type)
        {
        // A type outside 0 to 2 throws ArrayIndexOutOfBoundsException, since no range check is
        // made.
        return mMessageListContainer[type];

        }
        
    /**
     *
     * @return true if the current ValidatorMessageList contains errors or
     * fatal errors.
     */
    public boolean hasErrorMessage()
        {
        return( (getListByType(TYPE_ERROR).size() > 0) ||
                (getListByType(TYPE_FATALERROR).size() > 0) );
        }

    public boolean hasWarningMessage()
        {
        return (getListByType(TYPE_WARNING).size() > 0 );
        }

    /**
     * Appends all messages in the input validatorMessages to buffer.
     * @param buffer
     */
    private void appendMessages(ValidatorMessage[] validatorMessages, StringBuffer buffer)
        {
        ValidatorMessage nMessage = null;
        for(int i=0; i<validatorMessages.length; i++)
            {
            nMessage = validatorMessages[i];
            int si = nMessage.getLineNumber();
            if (si >= 0)
                {
                buffer.append("Line " + si + " ");
                if (nMessage.getColumnNumber() >= 0)
                    buffer.append("Column " + nMessage.getColumnNumber());
                buffer.append(": ");
                }
            buffer.append(nMessage.getMessage()).append("\n");
            }
        }

    /**
     * Returns the text representation of the ValidatorMessages.
     */
    public String getValidatorMessageErrors()
        {
        StringBuffer buff = new StringBuffer();

        // The size check is needed because getValidatorMessages returns null for an empty list,
        // and appendMessages would then throw NullPointerException. Fatal errors come first, and
        // warnings are never included.
        if (getListByType(TYPE_FATALERROR).size() > 0)
            {
            buff.append("Fatal Errors:\n");
            appendMessages(getValidatorMessages(TYPE_FATALERROR), buff);
            }

        if (getListByType(TYPE_ERROR).size() > 0)
            {
            buff.append("Errors:\n");
            appendMessages(getValidatorMessages(TYPE_ERROR), buff);
            }

        return buff.toString();
        }


} // ValidatorMessageList
