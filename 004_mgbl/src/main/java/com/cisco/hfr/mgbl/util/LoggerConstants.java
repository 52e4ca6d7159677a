/*
 * Holds only upper-case String constants: command words, field names, severity names, and the
 * keywords and values for module and XML enabling.
 */
package com.cisco.hfr.mgbl.util;

public final class LoggerConstants
{

  public static final String CMD_HELP = "HELP";
  public static final String CMD_QUIT = "QUIT";
  public static final String CMD_EXIT = "EXIT";
  public static final String CMD_BYE = "BYE";
  public static final String CMD_SAVE = "SAVE";
  public static final String CMD_RESET = "RESET";
  public static final String CMD_SHOW = "SHOW";
  public static final String CMD_SET = "SET";
  public static final String CMD_REDIRECT = "REDIRECT";
  public static final String CMD_ENABLE = "ENABLE";

  public static final String SEVERITY = "SEVERITY";
  public static final String MODULE = "MODULE";
  public static final String TIMESTAMP = "TIMESTAMP";
  public static final String SEV_FATAL = "FATAL";
  public static final String SEV_ERROR = "ERROR";
  public static final String SEV_WARNING = "WARNING";
  public static final String SEV_DEBUG = "DEBUG";
  public static final String SEV_PERFORMANCE = "PERF";

  /**
   * ENABLE_MODULE has the same text as MODULE, so code comparing a received word cannot tell these
   * two apart by value alone.
   */
  public static final String ENABLE_MODULE = "MODULE";
  public static final String ENABLE_MODULE_ALL = "ALL";
  public static final String ENABLE_MODULE_NONE = "NONE";

  public static final String ENABLE_XML = "XML";
  /**
   * ENABLE_XML_NONE and ENABLE_MODULE_NONE are the same word, so either constant matches the same
   * input.
   */
  public static final String ENABLE_XML_NONE = "NONE";
  public static final String ENABLE_XML_FORMATTED = "FORMATTED";
  public static final String ENABLE_XML_UNFORMATTED = "UNFORMATTED";

}
