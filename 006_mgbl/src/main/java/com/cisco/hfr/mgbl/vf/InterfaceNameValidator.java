package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.ifconfig.model.IIFFilter;
import com.cisco.hfr.mgbl.inventory.model.InventoryElemConstants;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.HashMap;

import javax.swing.JTextField;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Checks interface names against one anchored, case-insensitive pattern per interface type. On a
 * match, the text field is rewritten to the compact form.
 */
public class InterfaceNameValidator extends DefaultValidator {

    // contains array of all valid types to validate against for this validator
    private Object [] validTypes;

    // valid types last used by a check, also used to build the error examples
    private static Object [] sValidTypes;

    private JTextField field;

    /**
     * Key is the type name, value is its InterfaceType. Every entry in IF_TYPES and every filter
     * type must be a key here, because lookups cast the result and call match on it.
     */
    private static HashMap sInterfaceTypes;


    static
    {
        sInterfaceTypes = new HashMap();
        // Unslotted interfaces such as Loopback are named by a single number
        String numberPortion = "(\\s*\\d+)";

        // Four slash-separated parts with an optional ".n" subinterface. The first three parts may
        // start with letters, as in "MgmtEth0/RP1/CPU0/0". Whitespace is allowed around the parts.
        String SlotPortPortSubport = "(((\\s*\\w*\\d+)\\s*/){3}(\\s*\\d+)(\\.\\d+)?)";

        // Each pattern brackets everything after the prefix. InterfaceType cuts the prefix at the
        // first '(' and uses group 1 as the numbered part.
        sInterfaceTypes.put("Loopback", new InterfaceType("Loopback" + numberPortion, "Loopback0"));
        sInterfaceTypes.put("tunnel", new InterfaceType("tunnel" + numberPortion, "tunnel0"));
        sInterfaceTypes.put("tunnel-te", new InterfaceType("tunnel-te" + numberPortion, "tunnel-te23"));
        sInterfaceTypes.put("POS", new InterfaceType("POS" + SlotPortPortSubport, "POS0/1/0/0"));
        sInterfaceTypes.put("Null", new InterfaceType("Null" + numberPortion, "Null0"));
        sInterfaceTypes.put("Ethernet", new InterfaceType("Ethernet" + SlotPortPortSubport, "Ethernet0/0/0/0"));
        sInterfaceTypes.put("GigabitEthernet", new InterfaceType("GigabitEthernet" + SlotPortPortSubport, "GigabitEthernet0/2/0/0"));
        sInterfaceTypes.put("TenGigE", new InterfaceType("TenGigE" + SlotPortPortSubport, "TenGigE0/2/0/0"));
        sInterfaceTypes.put("FastEthernet", new InterfaceType("FastEthernet" + SlotPortPortSubport, "FastEthernet0/2/0/0"));
        sInterfaceTypes.put("MgmtEth", new InterfaceType("MgmtEth" + SlotPortPortSubport, "MgmtEth0/RP1/CPU0/0"));
        sInterfaceTypes.put("Bundle-Ether", new InterfaceType("Bundle-Ether" + numberPortion, "Bundle-Ether1"));
        sInterfaceTypes.put("Bundle-POS", new InterfaceType("Bundle-POS" + numberPortion, "Bundle-POS1"));

        // Fails at class initialization if IF_TYPES has types without a rule here
        if (sInterfaceTypes.size() != InventoryElemConstants.IF_TYPES.size())
             throw new IllegalArgumentException("InventoryElemConstants.IF_TYPES updated, need to add new constraint rule");
    }


    public  InterfaceNameValidator(IIFFilter ifFilter, JTextField parent) {
        // A null filter allows every IF_TYPES entry. Otherwise only the filter's
        // getInterfaceTypes(IIFFilter.ALL) are allowed.
        validTypes = (ifFilter == null) ? InventoryElemConstants.IF_TYPES.toArray() : ifFilter.getInterfaceTypes(IIFFilter.ALL).toArray();
        field = parent;
    }

    /**
     * An empty value counts as valid. The first type that matches wins, and its compact form
     * replaces the field text as a side effect.
     */
    protected final boolean isValid(Object value) {
        String s = value.toString();

        if (ApplicationUtils.isEmpty(s)) {
            return true;
        }

        for(int i=0; i<validTypes.length; i++) {
            InterfaceType type = (InterfaceType) sInterfaceTypes.get(validTypes[i]);

            if (type.match(s))
            {
                // getMDACompatibleString reads the groups of the last match on the same RE, so it
                // must follow a successful match.
                field.setText(type.getMDACompatibleString());
                return true;
            }
        }

        return false;
    }

    protected void validateImpl(Object value)
    {
        if (!isValid(value))
        {
            // Records this validator's types so that getValidNameExamples lists them.
            sValidTypes = validTypes;
            addError("Invalid interface name, examples of valid names are: " + getValidNameExamples());
        }
    }

    protected final void addError(String errorMsg)
    {
        // The error is reported under the text field's component name.
        addError(createError(errorMsg, field.getName()));
    }

    protected static final IValidationError createError(String errorMsg, String name)
    {
        return ValidationError.createInvalidDataError(name, errorMsg);
    }

    /**
     * Utility methods to check if an interface name is valid and returns an error if its invalid
     * @param ifName interface name
     * @param pathName path where the error occured
     */
    public static final IValidationError checkInterface(String ifName, String pathName)
    {
        // Null means the name matches some IF_TYPES entry.
        IValidationError error = null;

        if (!isInterface(ifName))
        {
           error = createError("Invalid interface name, examples of valid names are: " + getValidNameExamples(), pathName);
        }

        return error;
    }

    /**
     * Utility methods to check if a loopback interface name is valid and returns an error if its invalid
     * @param ifName interface name
     * @param pathName path where the error occured
     */
    public static final IValidationError checkLoopback(String ifName, String pathName)
    {
        IValidationError error = null;

        if (!isLoopback(ifName))
        {
           // Only "Loopback0" is listed, because isLoopback set sValidTypes to Loopback alone.
           error = createError("Invalid loopback name, examples of valid names are: " + getValidNameExamples(), pathName);
        }

        return error;
    }


    /**
     * Utility methods to check if a tunnel interface name is valid and returns an error if its invalid
     * @param ifName interface name
     * @param pathName path where the error occured
     */
    public static final IValidationError checkTunnel(String ifName, String pathName)
    {
        IValidationError error = null;

        if (!isTunnel(ifName))
        {
           // Only "tunnel0" is listed, because isTunnel set sValidTypes to tunnel alone.
           error = createError("Invalid tunnel name, examples of valid names are: " + getValidNameExamples(), pathName);
        }

        return error;
    }

    /**
     * Utility methods to check if a TE tunnel interface name is valid and returns an error if its invalid
     * @param ifName interface name
     * @param pathName path where the error occured
     */
    public static final IValidationError checkTETunnel(String ifName, String pathName)
    {
        IValidationError error = null;

        if (!isTETunnel(ifName))
        {
           // Only "tunnel-te23" is listed, because isTETunnel set sValidTypes to tunnel-te alone.
           error = createError("Invalid MPLS-TE tunnel name, examples of valid names are: " + getValidNameExamples(), pathName);
        }

        return error;
    }

    public static final boolean isInterface(String lName)
    {
        return isValid(lName, InventoryElemConstants.IF_TYPES.toArray());
    }

    public static final boolean isLoopback(String lName)
    {
        return isValid(lName, new String []{"Loopback"});
    }

    public static final boolean isTunnel(String lName)
    {
        // The pattern allows only digits after "tunnel", so "tunnel-te5" is rejected here.
        return isValid(lName, new String []{"tunnel"});
    }

    public static final boolean isTETunnel(String lName)
    {
        return isValid(lName, new String []{"tunnel-te"});
    }

    private static boolean isValid(String lName, Object[] lValidTypes)
    {
        // This is shared static state, read later by getValidNameExamples and
        // convertToMDACompatibleString. The most recent check wins.
        sValidTypes = lValidTypes;
        for(int i=0; i<lValidTypes.length; i++) {
            InterfaceType type = (InterfaceType) sInterfaceTypes.get(lValidTypes[i]);
            if (type.match(lName)) {
                return true;
            }
        }

        return false;
    }

    public static final boolean isP2PInterface(String lIfName)
    {
        // Only a case-insensitive "POS" prefix is checked; the rest of the name is not validated.
        return lIfName.toUpperCase().startsWith("POS");
    }


     /**
      * Joins the examples of sValidTypes in order. For {Loopback, tunnel, tunnel-te} the result is
      * "Loopback0, tunnel0 or tunnel-te23". sValidTypes must be non-null and non-empty, because
      * index 0 is always read.
      */
     public static final String getValidNameExamples()
     {
        StringBuffer sb = new StringBuffer();

        sb.append(getValidTypeExample(0));

        for(int i=1; i<sValidTypes.length-1; i++) {
            sb.append(", " + getValidTypeExample(i));
        }

        if (sValidTypes.length > 1)
        {
            sb.append(" or ");
            sb.append(getValidTypeExample(sValidTypes.length-1));
        }

        return sb.toString();
     }

    /**
     * Uses the types left by the last check. The input is returned unchanged when sValidTypes is
     * null or no type matches.
     */
    public static final String convertToMDACompatibleString(String lIfName)
     {
        if (sValidTypes != null)
        {
            for(int i=0; i<sValidTypes.length; i++)
            {
                 InterfaceType type = (InterfaceType) sInterfaceTypes.get(sValidTypes[i]);
                if (type.match(lIfName))
                    return type.getMDACompatibleString();
            }
        }
        return lIfName;
     }

    private static final String getValidTypeExample(int index)
    {
        Object lType = sInterfaceTypes.get(sValidTypes[index]);
        return lType.toString();
    }

    /**
     * One interface type: a compiled pattern, the fixed prefix used in output, and an example
     * name.
     */
    private static class InterfaceType {
        public String example;

        private String prefix;
        private RE re;

        private static RE removeWhiteSpaces;
        static
        {
            try {
                removeWhiteSpaces = new RE("\\s+");
            }
            catch (Exception e) {
                //Exception will not be thrown;
            }
        }

        public InterfaceType(String pattern, String example) {
            super();
            try {
                // Both the prefix cut and getParen(1) depend on the first '(' opening the
                // non-prefix part.
                if (pattern.indexOf('(') == -1)
                    throw new IllegalArgumentException("You must bracket the non-prefix portion of the name: " + pattern);
                // The pattern is anchored at both ends and allows surrounding whitespace, so " pos
                // 0/1/0/0 " matches.
                re = new RE("^\\s*" + pattern + "\\s*$", RE.MATCH_CASEINDEPENDENT);
                this.example = example;
                // The prefix comes from the pattern, not from the input, so output case is
                // normalised. For example, "pos 0/ 1/0/0.5" becomes "POS0/1/0/0.5".
                prefix = pattern.substring(0, pattern.indexOf('(')).trim();
            } catch (RESyntaxException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("Invalid new RE syntax: " + e.toString());
            }
        }

        public final String getMDACompatibleString()
        {
           String lIfNamePart = re.getParen(1);
           // Strips all whitespace inside the numbered part.
           lIfNamePart = removeWhiteSpaces.subst(lIfNamePart, "");
           return prefix + lIfNamePart;
        }

        public final boolean match(String ifName)
        {
            return re.match(ifName);
        }

        public String toString() {
            return this.example;
        }
    }

}
