/*
 * Mutable pair of message text and a type byte (normal, success or error) for progress display;
 * toString returns only the text.
 */
package com.cisco.hfr.mgbl.model;

/**
 * Holds a progress message with its type, {@link #TEXT_TYPE_NORMAL}, {@link #TEXT_TYPE_SUCCESS}, ...
 * 
 */
public class ProgressText
{
    public static final byte TEXT_TYPE_NORMAL = 0;

    public static final byte TEXT_TYPE_SUCCESS = 1;

    public static final byte TEXT_TYPE_ERROR = 2;

    private String mText = null;

    private byte mType = TEXT_TYPE_NORMAL;

    public ProgressText(final String text, final byte type)
    {
        mText = text;
        mType = type;
    }

    @Override
    public String toString()
    {
        return mText;
    }

    public byte getType()
    {
        return mType;
    }

    public void setType(byte type)
    {
        mType = type;
    }

    public void setText(String text)
    {
        mText = text;
    }

    public void appendText(String text)
    {
        // A null text concatenates as "null", e.g. null plus "ok" gives "nullok".
        mText += text;
    }
}
