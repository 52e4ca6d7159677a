package com.cisco.hfr.mgbl.model;

/**
 * This interface describes interface for interface names.
 * Interface names are represented using string extension rules. Interface names
 * are composed of a base name, and extensions (which are represented as
 * / separated tokens). Interface names are used to present 
 * interfaces for selection by user. Interface names are sorted
 * after transforming [based name/ext:token1/ext:token12] into
 * {baseName, order, token1, token2} tupple where:<br>
 * order 0,1 - logical/physical interfaces<br>
 * token1::IntegerToken;
 * token2::StringToken;
 * If interface name has more than 5 tokens, 5th token is a string token
 * that contains the rest of the interface name. If there are no more tokens
 * (logical interface) token5 is null.
 */
public interface IInterfaceName
{
    /**
     * Constant used to define total number of comparable
     * tokens that are integer.
     */
    public final static int TOTAL_COMPARABLE_TOKENS = 5;
    
    /**
     * Should return base name of the interface name.
     */
    public String getBaseName();
    
    /**
     * Should return the rack id of the interface name. If rack is not part
     * of the interface name the method should return zero (0);
     */
    public int getRack();
    
    /**
	 * Returns rack direct string
	 * @return
	 */
    public String getRackStr();
    
    /**
	 * Returns slot direct string
	 * @return
	 */
    public String getSlotStr();
    
    /**
     * Should return module number of the interface name. If the module is not
     * a part of the interface name it should return zero (0).
     */
    public String getModule();
    
    /**
     * Should return subslot number of the interface name. If the subslot is not
     * a part of the interface name it should return zero (0).
     */
    public int getSubSlot();
    
    /**
     * Should return the interface port number. If the port number is not
     * is not a part of the interface name it should return zero (0).
     */
    public int getPortNumber();
    
    /**
     * Should return full name of the interface name.
     */
    public String getName();
    
    /**
     * Should return true for logical interfaces.
     */
    public boolean isLogicalInterface();
    
    /**
     * Should return an array of tokens that can be compared to other
     * tokens. Comparable tokens are integer tokens: first0, order, first1
     * second1, tail.
     */
    public Comparable[] getComparableTokens();
}
