package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Find the text segments in a text block by comparing the text lines to a prioritized (indexed) list of regular
 * expressions.
 */
public class ParagraphTextBlockParser extends AbstractTextBlockParser {

  /**
   * Order is significant: index 0 is the record-start matcher, and matches may only move forward
   * through the list.
   */
  private ArrayList mMatcherList;

  public ParagraphTextBlockParser() {
    mMatcherList = new ArrayList();
  }

  /**
   * Add a new matcher.
   *
   * @param matcher  LineMatcher
   */
  public void addMatcher(AbstractLineMatcher matcher) {
    mMatcherList.add(matcher);
  }

  /**
   * Add a new LineMatcher to the list of targets.
   *
   * @param matchPattern String
   * @param matchKeys    String[]
   * @param multiline    boolean
   */
  public void addMatcher(String matchPattern, String[] matchKeys,
                         boolean multiline) {
    try {
      // If building the matcher throws, nothing is added and the list stays as it was.
      addMatcher(new LineMatcher(matchPattern, matchKeys, multiline));
    }
    catch (Exception ex) {
      // report the failure so the matcher order is never silently shifted
      throw new RuntimeException("Invalid match pattern: " + matchPattern, ex);
    }
  }

  /**
   * Get the target (LineMatcher) with the corresponding to the specified index value.
   *
   * @param index int
   * @return LineMatcher
   */
  private AbstractLineMatcher getMatcher(int index) {
    return (AbstractLineMatcher)mMatcherList.get(index);
  }

  /**
   * Parse a list of command output lines for KeyValue pairs.
   *
   * @param lines CommandLines
   * @return IRecord[]
   */
  public IKeyValueRecord[] parseCommandOutput(TextBlock lines) {
    IKeyValueRecord[] records = null;
    int matcherListLength = mMatcherList.size();
    int lastMatcherIndex = matcherListLength - 1; //prepare for the zero-based index
    // At least one matcher must be registered, or get(0) throws IndexOutOfBoundsException.
    AbstractLineMatcher startMatcher = getMatcher(0);
    ArrayList recs = new ArrayList();
    IKeyValueRecord record = null;
    LinkedList unusedMatchers = null;
    //process the command lines
    //for each command line, match it against every matcher in the list
    //if a match is found, store the values and eliminate a range of matchers
    //specific to the index of the matching one, including it
    //if no match is found, skip the line
    int i = 0;
    int linesCount = lines.getLineCount();
    String line = null;
    while (i < linesCount) {
      line = lines.getLineAt(i);
      // Each start match opens a new record and restores the full matcher list. The start matcher
      // is also index 0 of that list, so the same line is then matched by it below.
      if (startMatcher.matchStart(line)) {
        //new record, create a record and reinitialize the unpassed matchers list
        record = createRecord();
        recs.add(record);
        unusedMatchers = new LinkedList(mMatcherList);
      }
      // Lines before the first start match belong to no record and are skipped.
      if (null == record) {
        //current command line does not apply
        i++;
        continue;
      }
      boolean isMatched = false;
      AbstractLineMatcher matcher = null;
      for (int j = 0; j  < unusedMatchers.size(); j++) {
        matcher = (AbstractLineMatcher)unusedMatchers.get(j);
        if (matcher.matchStart(line)) {
          //match found
          isMatched = true;
          if (matcher.isMultiLine()) {
            //any matches found on subsequent lines
            boolean wasPreviousLineMatched = true;
            while (wasPreviousLineMatched) {
              // The line that opened a multi-line match is not passed to match. Following lines
              // are consumed while match returns true; the first line that fails is left at i for
              // the next outer pass.
              if (++i < linesCount) {
                wasPreviousLineMatched =
                    matcher.match(lines.getLineAt(i), record);
              }
              else {
                //reached end of command output lines, don't add
                //one more to make loop end
                wasPreviousLineMatched = false;
              }
            }
          }
          else {
            //save the matched values, record and increment the line index
            matcher.match(line, record);
            i++;
          }
          //all prior matchers in the list have been passed
          //remove them from the temp matchers list before matching the next line
          for (int k = 0; k <= j; k++) {
            unusedMatchers.remove(0);
          }
          break;
        }
      } //end for inner loop
      if (!isMatched) {
        //increment the line index as a skip
        i++;
      }
    } //end for looping through the command output lines

    // Null, never an empty array, when no line matched the start matcher.
    if (recs.size() > 0) {
      records = (IKeyValueRecord[])recs.toArray(new IKeyValueRecord[recs.size()]);
    }
    return records;
  }

  /**
   * Instantiate a new record.
   *
   * @return IKeyValueRecord
   */
  protected IKeyValueRecord createRecord() {
    // Overridable factory; each record found by parseCommandOutput gets a fresh instance.
    return new DefaultKeyValueRecord();
  }

}
