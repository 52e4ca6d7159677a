package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.ifconfig.model.IIFFilter;

import javax.swing.JTextField;

/**
 * Can validate an interface name like Interface(For example: POS1/0/0/0, Ethernet1/1/1/1)
 * or an interface name of some other type(For example: Loopback 100) or an IP address.
 * Can also validate a loopback name.
 */
public class InterfaceNameIPValidator extends InterfaceNameValidator
{
    /**
     * Constructor 
     * @param ifFilter the interface list filter that this validator is making use of
     * to find out the current interface names.
     * @param parent the text field holding the value
     */
    public InterfaceNameIPValidator(IIFFilter ifFilter, JTextField parent)
    {
        super(ifFilter, parent);
    }

    /**
     * Utility methods to check if an interface name or ip address is valid and returns an error if its invalid
     * @param ifName interface name
     * @param pathName path where the error occured
     */
    public static final IValidationError checkInterfaceOrIP(String ifName, String pathName)
    {
        // Null means the name is an IPv4 address or a valid interface name.
        IValidationError error = null;

        if (!isInterfaceOrIP(ifName))
        {
            // When this line runs, isInterface has just set sValidTypes to every IF_TYPES entry,
            // so the examples list all interface types.
            error = createError("Invalid interface name or IPv4 address, examples of valid names are: 1.2.3.4, " + getValidNameExamples(), pathName);
        }

        return error;
    }

    /**
     * Utility methods to check if a loopback name or ip address is valid and returns an error if its invalid
     * @param ifName interface name
     * @param pathName path where the error occured
     */
    public static final IValidationError checkLoopbackOrIP(String ifName, String pathName)
    {
        // Null means the name is an IPv4 address or a valid loopback name.
        IValidationError error = null;

        if (!isLoopbackOrIP(ifName))
        {
            error = createError("Invalid loopback name or IPv4 address, examples of valid names are: 1.2.3.4, " + getValidNameExamples(), pathName);
        }

        return error;
    }

    public static final boolean isInterfaceOrIP(String lName)
    {
        return IPAddressMaskValidator.isIPV4Address(lName) || isInterface(lName);
    }

    public static final boolean isLoopbackOrIP(String lName)
    {
        return IPAddressMaskValidator.isIPV4Address(lName) || isLoopback(lName);
    }


    /**
     * An IPv4 address is accepted without touching the text field. Any other value goes through
     * super.isValid, which rewrites the field text on a match. The examples list every interface
     * type, as isInterface sets sValidTypes before the message is built.
     */
    protected final void validateImpl(Object value)
    {
        // value must not be null.
        String s = value.toString();

        if (!IPAddressMaskValidator.isIPV4Address(s))
        {
            // not an IP address, fall back to the interface name check
            //
            if (super.isValid(s) == false)
            {
                // sets sValidTypes to every IF_TYPES entry for the examples
                isInterface(s);
                addError("Invalid interface name or IPv4 address, examples of valid names are: 1.2.3.4, " + getValidNameExamples());
            }
        }
    }
}
