package com.cisco.hfr.mgbl.model;

import java.util.HashMap;

/**
 * Read-only view of one error: its path, code, message and keys map.
 */
public interface IErrorPath  {

    /** get String XPath 
     * @return String
     */
    String getPath();

    /** get Error Message
     * @return String
     */
    String getErrorMessage();

    /** get Error Code
     * @return String
     */
    String getErrorCode();
    
    /** get keys map
     * @return HashMap
     */
    HashMap getKeysMap();
}
