package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.StringTokenizer;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Singleton Model class for the all bridge domains residing on a node.
 * 
 */
public class BridgeModels
{

    /**
     * Index of name of the bridge group in the "BG_NAME/BD_NAME" token of
     * each line of the output acquired from the node.
     */
    private static final int BRIDGE_GROUP = 0;

    /**
     * Index of name of the bridge domain in the "BG_NAME/BD_NAME" token of
     * each line of the output acquired from the node.
     */
    private static final int BRIDGE_NAME = 1;

    /**
     * Map of bridge domain names:
     * KEY = Bridge name
     * VALUE = Bridge group name
     */
    private static TreeMap<String, String> mMap = new TreeMap<String, String>();

    /**
     * Refresh data from backend.
     * 
     * @throws ElementException
     */
    public static void refresh() throws ElementException
    {
        // The map is replaced before the query, so a failed query leaves the map empty and a
        // reference taken earlier keeps the old entries.
        mMap = new TreeMap<String, String>();

        String xmlStr = BridgeXMLUtil.getBridgeDomainsQueryStr();
        Element doc = XMLUtils.executeGetCLIQuery(xmlStr);
        NodeList nodeList = doc.getElementsByTagName("Exec");

        Element element = (Element) nodeList.item(0);

        String configStr = XMLDOMHelper.getElementText(element);
        String[] tokens = configStr.split("\\n");

        // The first two lines of the output are not bridge domain entries
        int length = tokens.length;
        // Output with only header lines yields an empty map.
        if (length >= 3)
        {
            for (int i = 2; i < length; i++)
            {
                // Only the first space-separated token is used; for example, "bg1/bd1 up" gives
                // key "bd1" and value "bg1".
                StringTokenizer tokenizer = new StringTokenizer(tokens[i], " ");
                if (tokenizer.hasMoreTokens())
                {
                    String[] groupDomain = tokenizer.nextToken().split("/");

                    // Tokens without exactly one slash are not bridge entries and are skipped.
                    if (groupDomain.length == 2)
                    {
                        String bridgeGroupName = groupDomain[BRIDGE_GROUP];

                        String bridgeName = groupDomain[BRIDGE_NAME];

                        // Keyed by domain name only, so the same domain name under two groups
                        // keeps the group read last.
                        mMap.put(bridgeName, bridgeGroupName);
                    }
                }
            }
        }
    }

    /**
     * Return model map, containing names of bridge domain as a key: KEY =
     * domain name VALUE = domain's bridge group
     * 
     * @return
     */
    public static TreeMap<String, String> getBridgeMap()
    {
        // This returns the live map, not a copy; the next refresh replaces it.
        return mMap;
    }
}
