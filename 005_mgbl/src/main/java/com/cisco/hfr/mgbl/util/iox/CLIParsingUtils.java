package com.cisco.hfr.mgbl.util.iox;

import com.cisco.hfr.mgbl.cli.model.CLIError;
import com.cisco.hfr.mgbl.cli.model.CLIHelp;
import com.cisco.hfr.mgbl.cli.model.CLIHelpEntry;
import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelp;
import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.model.ElementLogger;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This is a set of useful methods that should be shared by all models that
 * send CLI requests and process CLI responses. These methods all involve
 * parsing the CLI response and returning a value based on the parsing.
 */
public class CLIParsingUtils {

   private static ElementLogger sLogger = new ElementLogger( "CLIParsingUtils" );

   /**
    * This list of prefixes is everything that we have seen start lines that
    * represent errors.
    */
   public static final String COMMON_ERROR_PREFIX = "%";
   /**
    * Matching uses startsWith and is case-sensitive, so leading whitespace before "%" stops a
    * match. The order of the prefixes does not matter because any single match counts.
    */
   public static final String[] ERROR_PREFIXES = new String[] {
      COMMON_ERROR_PREFIX,
      "Syntax/Authorization errors in one or more commands",
      "Can not enter exclusive mode.",
      "'CfgMgr' detected the 'fatal' condition 'The Configuration Namespace is locked by another agent.'",
      "'CfgMgr' detected the 'fatal' condition 'Operation not permitted on this node.'"
   };

   /**
    * This is a list of prefixes that will show up that match the error prefixes,
    * but that don't represent errors.
    */
   public static final String[] ERROR_PREFIX_EXCEPTIONS = new String[] {
      COMMON_ERROR_PREFIX + " WARNING",
   };


   /**
    * This method parses the response from a CLI command to get the errors from
    * the command line shell.
    *
    * sample response line
    * % Invalid input detected at '^' marker.
    *
    * @param response the raw response from the CLI command that was sent up
    * to IOS
    * @return the list of CLI errors found or null if none found.
    */
   public static ICLIError[] getErrors( String response ) {
      ICLIError[] cliErrors = null;
      ArrayList listOfErrors = new ArrayList();
      sLogger.writeDebugMessage( "Entire CLI response : " + response );

      /*
       * Tokenize the response into lines
       */
      StringTokenizer tokenizer = new StringTokenizer( response, "\n" );
      String currentLine = null, prevLine = null, prevPrevLine = null;
      // StringTokenizer skips empty lines, so blank lines never enter the prevLine or prevPrevLine
      // history.
      while ( tokenizer.hasMoreTokens() ) {
         currentLine = tokenizer.nextToken();

         /*
          * Start checking tokens when we find a line that starts with any of the
          * prefixes.
          */
         boolean foundLine = lineIsErrorLine( currentLine );
         if ( foundLine ) {
            sLogger.writeWarningMessage( "Found error : " + currentLine );
            String invalidStatement = null;

            sLogger.writeDebugMessage( "Prev line : " + prevLine );

            /*
             * At this point, we're starting on an error response. We might find
             * a line with an offending statement highlighted by a caret on the
             * next line or not.
             */
            if ( prevLine != null && prevLine.trim().equals( "^" ) ) {

               sLogger.writeDebugMessage( "Prev line was caret" );
               sLogger.writeDebugMessage( "Line before prev line : " + prevPrevLine );

               /*
                * Offending line reminder was in response
                */
               invalidStatement = prevLine;
               // When a caret line comes just before the error, the untrimmed caret line becomes
               // invalidStatement and the command is taken from two lines back. For example, "show
               // foo", "   ^", "% Invalid input" gives CLIError("show foo", "% Invalid input", "
               // ^").
               prevLine = prevPrevLine;
            }

            /*
             * Trim the previous line here at the end - if the caret was detected, then
             * 'prevLine' will hold the line with the correct statement.
             */
            if ( prevLine != null ) {
               prevLine = prevLine.trim();
            }

            // The command text is null when the error is the first line, or when a caret line has
            // no line before it.
            listOfErrors.add( new CLIError( prevLine, currentLine, invalidStatement ) );
         }

         /*
          * Update the history of the lines that we've passed through
          */
         prevPrevLine = prevLine;
         // The history advances on error lines too, so in a run of consecutive error lines, each
         // one is recorded as the command text of the next.
         prevLine = currentLine;

      }

      // Returns null rather than an empty array when no error line is found.
      if ( listOfErrors.size() > 0 ) {
         cliErrors = (ICLIError[]) listOfErrors.toArray( new ICLIError[listOfErrors.size()] );
      }

      return cliErrors;
   }

      /**
       * Determines whether a line represents a line of error text
       */
   private static boolean lineIsErrorLine( String line ) {

      boolean retVal = false;
      for ( int i = 0; i < ERROR_PREFIXES.length; i++ ) {
         if ( line.startsWith( ERROR_PREFIXES[i] ) ) {
            retVal = true;
            break;
         }
      }

      // The exceptions are checked only after a prefix match, so a line like "% WARNING ..." is
      // not reported.
      if ( retVal ) {
         // After we found an error line, make sure it's not one of the exceptions.
         for (int i=0; i<ERROR_PREFIX_EXCEPTIONS.length; ++i) {
            if (line.startsWith(ERROR_PREFIX_EXCEPTIONS[i])) {
               return false;
            }
         }
      }

      return retVal;
   }

   /**
    * This method parses the response from a CLI command to get the help items
    * from the command line shell. The response lines either come with the help
    * strings adjacent to their items (two spaces between the item and its
    * help string) or not.
    *
    * sample response line
    *   start A programming parameter related to HA
    *
    * @param response the raw response from the CLI command that was sent up
    * to IOS
    * @return information from the CLI help.
    */
   public static ICLIHelp getCLIHelp( String response ) {
      ICLIHelp cliHelp = null;
      /*
       * Tokenize the response into lines
       */
      StringTokenizer tokenizer = new StringTokenizer( response, "\n" );
      // A null result is returned when the response is empty or holds only newlines.
      if ( tokenizer.countTokens() > 0 ) {

         /*
          * Look for two spaces as a delimiter between the command name and help
          * text.
          */
         if( !tokenizer.nextToken().startsWith( "  " ) ) {
            // No help strings in response - these lines contain just the
            // sub-words with no space between.

            tokenizer = new StringTokenizer( response );
            // Only the first line decides the format for the whole response. Here any whitespace
            // splits entries, so every word becomes its own entry with no help text.
            int index = 0;
            CLIHelpEntry[] helpEntries = new CLIHelpEntry[tokenizer.countTokens()];
            while( tokenizer.hasMoreTokens() ) {

               helpEntries[index++] =
                  new CLIHelpEntry( tokenizer.nextToken(), null );
            }

            cliHelp = new CLIHelp( ICLIModel.NO_SYNTAX_ERROR, helpEntries );
         }
         else {

            int index = 0;
            tokenizer = new StringTokenizer( response, "\n" );
            CLIHelpEntry[] helpEntries = new CLIHelpEntry[tokenizer.countTokens()];
            while ( tokenizer.hasMoreTokens() ) {
               String nextString = tokenizer.nextToken();

               if ( nextString.length() > 0 ) {
                  nextString = nextString.trim();
                  // The first double space separates the name from the help text. For example, "
                  // start  A programming parameter" gives the name "start" and the help "A
                  // programming parameter".
                  int firstSpacePosition = nextString.indexOf( "  " );
                  if ( firstSpacePosition != -1 ) {
                     helpEntries[index++] = new CLIHelpEntry( nextString.substring( 0, firstSpacePosition ).trim(), nextString.substring( firstSpacePosition, nextString.length() ).trim() );
                  }
                  else {
                     helpEntries[index++] = new CLIHelpEntry( nextString, null );
                  }
               }
            }
            cliHelp = new CLIHelp( ICLIModel.NO_SYNTAX_ERROR, helpEntries );
         }
      }
      return cliHelp;
   }


   /*****************************************************************************************************
    * Skip "lineCount" lines of input "text" and return the rest.
    *****************************************************************************************************/
   public static String skipLines(String text, int lineCount) {
      // With fewer newlines than lineCount, the text after the last newline is returned, so
      // skipLines("a\nb", 5) gives "b". A lineCount of zero or less returns the whole text.
      int pos = 0;
      for (int i=0; i<lineCount; ++i) {
         int nextNewLinePos = text.indexOf("\n",pos);
         if (nextNewLinePos == -1) {
            break;
         }
         pos = nextNewLinePos+1;
      }
      return text.substring(pos);
   }
}
