/*
 * A Throwable subtype with no members of its own, raised by name.
 */
package com.cisco.hfr.cwi.installer;

public class NoMainClassAttributeException extends Throwable {

}
