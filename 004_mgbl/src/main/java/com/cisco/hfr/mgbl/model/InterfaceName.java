/*
 * Parses an interface name into a base type and slash-separated numeric positions so names can be
 * ordered naturally and queried for rack, slot, module and port. The constructor first strips the
 * base name, then tokenizes the rest on "/", filling both the typed fields and a five-entry
 * mPositions array; compareTo orders by base name and then by those positions in turn. Names with
 * one or two tokens fill only positions 0 and 1, while three or more fill rack, slot and module,
 * and a fourth token gives the port.
 */
package com.cisco.hfr.mgbl.model;

import java.util.StringTokenizer;

public class InterfaceName
    implements Comparable, IInterfaceName
{
    private String mName;
    private String mBaseName;
    private int mRack = -1;
    private String mRackStr = null;
    private String mSlotStr = null;
    private IntWithPrefix mSlot = null;
    private String mModule = null;
    private int mSubSlot = -1;
    private int mPort = -1;
    private int mSubInterfaceIndex = -1;
    /**
     * Five comparison keys: entries 0 to 3 follow the slash tokens and entry 4 holds the
     * sub-interface index; unfilled entries keep Integer -1.
     */
    private Comparable[] mPositions;
    private boolean mLogical;

    // Interface types whose names themselves contain a digit
    private static String[] SPECIALTYPES =
        {
            "T1", "T3", "E1", "E3"
        };

    /**
     * Names starting with T1, T3, E1 or E3 keep those two characters as the base, because their
     * digit would otherwise end the base early; other names take every leading non-digit. Only the
     * second path sets mLogical. For example "GigabitEthernet0/1/2/3" gives base "GigabitEthernet"
     * and remainder "0/1/2/3".
     */
    private String analyzeBaseName()
    {
        String remainder = null;
        for (int i = 0; i < SPECIALTYPES.length; i++)
        {
            if (mName.startsWith(SPECIALTYPES[i]))
            {
                mBaseName = SPECIALTYPES[i];
                remainder = mName.substring(SPECIALTYPES[i].length());
                break;
            }
        }
        if (mBaseName == null)
        {
            StringBuffer typeBuff = new StringBuffer();
            for (int i = 0; i < mName.length(); i++)
            {
                char chr = mName.charAt(i);
                if (chr > '9' || chr < '0')
                    typeBuff.append(chr);
                else
                {
                    break;
                }
            }
            mBaseName = typeBuff.toString();

            mLogical = isLogicalInterfaceType(mBaseName);
            remainder = mName.substring(mBaseName.length());
        }
        return remainder;
    }

    /**
     * A case-insensitive prefix test, so both "Loopback" and "BUNDLE-Ether" count as logical.
     */
    public static boolean isLogicalInterfaceType(String baseName)
    {
        String baseNameLC = baseName.toLowerCase();
        return (baseNameLC.startsWith("null") || baseNameLC.startsWith("loopback") || baseNameLC.startsWith("bundle") || baseNameLC
            .startsWith("tunnel"));
    }

    /**
     * Splits an optional sub-interface suffix off at the first "." or, if there is none, the first
     * ":"; "3.100" stores 100 in mPositions[4] and 3 in mPositions[currTok]. The number becomes
     * the port only when manyTokens is set. Non-numeric parts throw NumberFormatException out to
     * the constructor's caller.
     */
    private void analyzeLastToken(String lastToken, int currTok, boolean manyTokens)
    {
        int subIntIdx = -1;
        int colPos = lastToken.indexOf(".");
        if (colPos < 0)
            colPos = lastToken.indexOf(":");
        int mySubIfatInt;
        if (colPos >= 0)
        {
            mSubInterfaceIndex = Integer.parseInt(lastToken.substring(colPos + 1));
            mPositions[4] = new Integer(mSubInterfaceIndex);
            mySubIfatInt = Integer.parseInt(lastToken.substring(0, colPos));
        }
        else
        {
            mySubIfatInt = Integer.parseInt(lastToken);
        }

        if (manyTokens)
        {
            mPort = mySubIfatInt;
        }
        mPositions[currTok] = new Integer(mySubIfatInt);
    }

/**
 * Constructor for InterfaceName.
 */
    public InterfaceName(String ifName)
    {
        mName = ifName;
        mLogical = false;

        Integer notFound = new Integer(-1);
        mPositions = new Comparable[5];
        for (int i = 0; i < mPositions.length; i++)
        {
            mPositions[i] = notFound;
        }
        String remainder = analyzeBaseName();

        if (remainder != null)
        {
            String toTok = "/";
            StringTokenizer strTok = new StringTokenizer(remainder, toTok);
            int currTok = 0;
            // Three or more tokens mean the rack/slot/module layout; with one or two, each token
            // is read as a plain number that may carry a sub-interface suffix, so
            // "Bundle-Ether1.5" yields position 0 = 1 and sub-interface 5.
            boolean manyTokens = strTok.countTokens() > 2;
            while (strTok.hasMoreTokens() == true)
            {
                String str = strTok.nextToken();

                switch (currTok)
                {
                    case 0 :
                        if (manyTokens == false)
                        {
                            analyzeLastToken(str, currTok, manyTokens);
                        }
                        else
                        {
                            mRackStr = str;
                            mRack = Integer.parseInt(str);
                            mPositions[currTok] = new Integer(mRack);
                        }
                        break;
                    case 1 :
                        if (manyTokens == false)
                        {
                            analyzeLastToken(str, currTok, manyTokens);
                        }
                        else
                        {
                            mSlotStr = str;
                            mSlot = new IntWithPrefix(str);
                            mPositions[currTok] = mSlot;
                        }
                        break;
                    case 2 :
                        // The module is stored as an IntWithPrefix so prefixed modules still sort,
                        // and mSubSlot falls back to 0 when the token is not a plain number.
                        mPositions[currTok] = new IntWithPrefix(str);
                        mModule = str;
                        try
                        {
                            mSubSlot = Integer.parseInt(str);
                        }
                        catch (NumberFormatException nfe)
                        {
                            mSubSlot = 0;
                        }
                        break;

                    case 3 :

                        analyzeLastToken(str, currTok, manyTokens);

                        break;

                    // Tokens past the fourth are ignored.
                    default :
                        break;
                }
                currTok++;
            }
        }
    }

    public String getBaseName()
    {
        return mBaseName;
    }

    /**
     * Gets the rack.
     * 
     * @return Returns a int
     */
    public int getRack()
    {
        return mRack;
    }

    /**
     * Gets the rack String representation.
     * 
     * @return Returns a String
     */
    public String getRackStr()
    {
        return mRackStr;
    }

    /**
     * Gets the slot String representation.
     * 
     * @return Returns a String
     */
    public String getSlotStr()
    {
        return mSlotStr;
    }

    /**
     * Gets the module.
     * 
     * @return Returns a String
     */
    public String getModule()
    {
        return mModule;
    }

    /**
     * Gets the subSlot.
     * 
     * @return Returns a int
     */
    public int getSubSlot()
    {
        return mSubSlot;
    }

    /**
     * Gets the port.
     * 
     * @return Returns a int
     */
    public int getPortNumber()
    {
        // Stays -1 unless the name had at least four tokens, because only the fourth token sets
        // it.
        return mPort;
    }

    public String getName()
    {
        return mName;
    }

    public boolean isLogicalInterface()
    {
        return mLogical;
    }
    
    public boolean equals(Object o)
    {
        boolean result = false;
        if (o != null)
        {
            if (o instanceof IInterfaceName)
                result = mName.equals(((IInterfaceName)o).getName());
        }
        return result;
    }

    public Comparable[] getComparableTokens()
    {
        // Returns the live array that compareTo uses, not a copy.
        return mPositions;
    }

    public int compareTo(Object o)
        throws ClassCastException
    {
        // Throws ClassCastException for any argument that is not an IInterfaceName.
        IInterfaceName iName = (IInterfaceName)o;

        int compResult = getBaseName().compareTo(iName.getBaseName());
        
        if (compResult == 0)
        {
            Comparable[] otherPositions = iName.getComparableTokens();
            // Compares positions in index order and stops at the first difference, so the rack
            // outranks the slot and the sub-interface index decides last.
            for (int i = 0; i < mPositions.length; i++)
            {
                // Positions of different kinds are ordered by kind so the order stays consistent.
                if (mPositions[i].getClass() != otherPositions[i].getClass())
                    compResult = mPositions[i].getClass().getName().compareTo(otherPositions[i].getClass().getName());
                else
                    compResult = mPositions[i].compareTo(otherPositions[i]);

                if (compResult != 0)
                    break;
            }
        }
        return compResult;
    }

    public String toString()
    {
        return mName;
    }
}
