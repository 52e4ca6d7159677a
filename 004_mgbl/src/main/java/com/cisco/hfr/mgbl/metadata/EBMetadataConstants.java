/*
 * Holds shared integer and string constants for auto-refresh intervals and table export formats,
 * with no state or methods, so callers compare directly against these values.
 */
package com.cisco.hfr.mgbl.metadata;

/**
 * A container class used for global constants.
 */
public final class EBMetadataConstants
{
   /**
    * Used by the auto-refresh code to indicate no refresh interval was specified.
    */
   public static final int NO_AUTO_REFRESH_INTERVAL = 0;
   public static final int MIN_AUTO_REFRESH_INTERVAL = 1;

   /**
    * These two negative values cannot clash with NO_AUTO_REFRESH_INTERVAL (0) or any interval of
    * at least MIN_AUTO_REFRESH_INTERVAL (1).
    */
   public static final int AUTO_REFRESH_DISABLE = -1;
   public static final int AUTO_REFRESH_NULL = -2;
   public static final String AUTO_REFRESH_DISABLE_STR = "None";
   public static final String AUTO_REFRESH_DISABLE_FULLTABLE_STR = "0";
   public static final String AUTO_REFRESH_30SEC_STR = "30";
   public static final String AUTO_REFRESH_1MIN_STR = "60 (1 minute)";
   public static final String AUTO_REFRESH_5MIN_STR = "300 (5 minutes)";
   public static final String AUTO_REFRESH_10MIN_STR = "600 (10 minutes)";
   public static final String AUTO_REFRESH_30MIN_STR = "1800 (30 minutes)";

   /**
    * Each export type lines up with the extension below it, in the same order.
    */
   public static final int EXPORT_HTML_TYPE = 0;
   public static final int EXPORT_CSV_TYPE = 1;
   public static final int EXPORT_TSV_TYPE = 2;

   public static final String EXTENSION_HTML = ".html";
   public static final String EXTENSION_CSV = ".csv";
   public static final String EXTENSION_TSV = ".tsv";
}
