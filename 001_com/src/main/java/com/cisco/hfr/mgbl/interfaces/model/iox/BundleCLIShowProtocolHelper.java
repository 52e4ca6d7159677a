/*
 * Parses the text output of a bundle show command into key-value records, then flattens them so
 * each record names one bundle and one of its members. The static parser is built once for all
 * instances and parseCommandOutput hands the text block to it; postProcessOutput then expands each
 * per-bundle record, using the member list that BundleMemberLineMatcher stores on the record.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.model.CLIShowProtocolHelper;
import com.cisco.hfr.mgbl.model.DefaultKeyValueRecord;
import com.cisco.hfr.mgbl.model.IKeyValueRecord;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.LineMatcher;
import com.cisco.hfr.mgbl.model.ParagraphTextBlockParser;
import com.cisco.hfr.mgbl.model.SimpleMultiLineMatcher;
import com.cisco.hfr.mgbl.model.TextBlock;

import java.util.ArrayList;

public class BundleCLIShowProtocolHelper
        extends CLIShowProtocolHelper
{
    /**
     * Shared by every instance and filled once in the static block, so matchers belong there and
     * not in the constructor.
     */
    private static ParagraphTextBlockParser mParser;

    static
    {
        mParser = new ParagraphTextBlockParser();
        String[] keys = new String[] { "//Bundle/BundleTable/BundleInterfaceName",
                                       "//Interface/InterfaceTable/InterfaceState",
                                       "//Interface/InterfaceTable/InterfaceLineState" };
        // The three capture groups map in order to the three keys; a header such as "BE1 is up,
        // line protocol is down" saves BE1, up and down.
        mParser.addMatcher("^(\\S+) is ([\\w\\s]+), line protocol is ([\\w\\s]+)", keys, true);

        LineMatcher lineMatcher1 = new LineMatcher("^\\s+No\\. of members in this bundle.*?",
                                                   null,
                                                   true);
        // A member row needs at least five leading spaces and three tokens, and only the first
        // token is kept, e.g. "      Gi0/0/0/1  Active  Local" yields Gi0/0/0/1.
        BundleMemberLineMatcher lineMatcher2 = new BundleMemberLineMatcher("^\\s{4}\\s+(\\S+)\\s+\\S+\\s+\\S+.*?$",
                                                                           new String[] { "//Bundle/BundleMemberTable/MemberInterfaceName" },
                                                                           true);
        mParser.addMatcher(new SimpleMultiLineMatcher(lineMatcher1, lineMatcher2, true));

    }

    public BundleCLIShowProtocolHelper(IModelManager manager)
    {
        super(manager);
    }

    protected final String getSelfName()
    {
        return "BundleCLIShowProtocolHelper";
    }

    protected final IKeyValueRecord[] parseCommandOutput(TextBlock textBlock)
    {
        return mParser.parseCommandOutput(textBlock);
    }

    protected IKeyValueRecord[] postProcessOutput(IKeyValueRecord[] records)
    {
        // Break the records(1 record per bundle) to multiple records, 1 record
        // per bundle member.
        IKeyValueRecord[] resultRecords = records;

        // Null or empty input is returned unchanged; otherwise the result holds only expanded
        // rows, so a bundle without members yields no row and the result may be an empty array.
        if (records != null && records.length > 0)
        {
            ArrayList bundleTable = new ArrayList();

            for (int ii = 0; ii < records.length; ii++)
            {
                IKeyValueRecord record = records[ii];
                ArrayList bundleMemberList = (ArrayList)record.get("//Bundle/BundleMemberTable");
                if (bundleMemberList != null && bundleMemberList.size() > 0)
                {
                    Object bundleName = record.get("//Bundle/BundleTable/BundleInterfaceName");
                    for (int jj = 0; jj < bundleMemberList.size(); jj++)
                    {
                        // Each row carries only the bundle name and one member name; the state
                        // keys of the source record are not copied, and two members under one
                        // bundle give two rows with the same bundle name.
                        IKeyValueRecord tableRow = new DefaultKeyValueRecord();
                        tableRow.put("//Bundle/BundleTable/BundleInterfaceName", bundleName);
                        tableRow.put("//Bundle/BundleMemberTable/MemberInterfaceName",
                                     bundleMemberList.get(jj));

                        bundleTable.add(tableRow);
                    }
                }
            }

            resultRecords = (IKeyValueRecord[])bundleTable.toArray(new IKeyValueRecord[bundleTable.size()]);
        }

        return resultRecords;
    }
}
