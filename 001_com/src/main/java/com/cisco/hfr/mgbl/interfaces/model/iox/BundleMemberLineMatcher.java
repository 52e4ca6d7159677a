/*
 * Line matcher that, when the whole line matches, appends capture group 1 to a list kept on the
 * record, so repeated member lines build one list instead of overwriting a single value.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.model.IKeyValueRecord;
import com.cisco.hfr.mgbl.model.LineMatcher;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

class BundleMemberLineMatcher
        extends LineMatcher
{

    public BundleMemberLineMatcher(String pattern, String[] saveKey, boolean isUnique)
            throws PatternSyntaxException
    {
        super(pattern, saveKey, isUnique);
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.model.LineMatcher#match(java.lang.String, com.cisco.hfr.mgbl.model.IKeyValueRecord)
     */
    public boolean match(String line, IKeyValueRecord record)
    {
        // The list is stored under this fixed key, not under the save key passed to the
        // constructor; postProcessOutput in the bundle helper reads it back from here.
        String key = "//Bundle/BundleMemberTable";
        boolean result = false;
        Matcher matcher = getPattern().matcher(line);
        result = matcher.matches();
        if (result)
        {
            // collect every matched member name into a list stored on the record
            ArrayList memberList = (ArrayList)record.get(key);
            if (memberList == null)
            {
                memberList = new ArrayList();
                record.put(key, memberList);
            }

            memberList.add(matcher.group(1));
        }

        return result;
    }

}
