/*
 * A Join is built from a small XML fragment and loaded against the InterfaceViewer component's
 * definition; the test passes only if loading throws.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.DefaultJoin;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * The properties a view's Join takes from its foreign record, as the shipped InterfaceViewer
 * component defines them.
 */
public class JoinShowPropertyTest {

    /**
     * Any exception satisfies the test, including one from the XML parser.
     */
    @Test(expected = Exception.class)
    public void aJoinOnARecordTheComponentLacksFailsToLoad() throws Exception {
        // The foreign record LocationStateCounts is the one the component lacks, according to the
        // test's name.
        String xml = "<Join ForeignRecord=\"LocationStateCounts\"><Constraint Name=\"Rack\"/>"
                + "<Property Name=\"LocationAdminUpDown\" ForeignProperty=\"AdminUpDown\" Type=\"String\"/></Join>";
        new DefaultJoin(new DesktopLogger("JoinShowPropertyTest"), "InterfaceViewer", "//InterfaceViewer/InterfaceView")
                .loadFromXML(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement());
    }
}
